/*
 * Binds the note search-result row, layout adapter_search_note_item. The row has a title TextView,
 * a content TextView, an audio-size TextView, a separator view, and an image with its shadow
 * inside a RelativeLayout. inflate creates the tree and hands it to bind, and bind can equally be
 * applied to an existing row. All seven children are required: bind returns an instance only after
 * each one is found and otherwise throws before any binding exists, so callers never receive a
 * partly filled binding.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterSearchNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RelativeLayout image1Layout;

  /**
   * Looked up by its own id, independently of image1 and image1Layout, so it can be reported
   * missing even when those two are present.
   */
  @NonNull
  public final ImageView image1Shadow;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView noteAudioSizeTv;

  @NonNull
  public final TextView noteContext;

  @NonNull
  public final TextView noteTitle;

  private AdapterSearchNoteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1,
      @NonNull RelativeLayout image1Layout, @NonNull ImageView image1Shadow, @NonNull View lineView,
      @NonNull TextView noteAudioSizeTv, @NonNull TextView noteContext,
      @NonNull TextView noteTitle) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image1Layout = image1Layout;
    this.image1Shadow = image1Shadow;
    this.lineView = lineView;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteContext = noteContext;
    this.noteTitle = noteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; whether the row joins the
    // parent is decided by attachToParent just below.
    View root = inflater.inflate(R.layout.adapter_search_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchNoteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run image1, image1_layout, image1_shadow, line_view, note_audio_size_tv,
    // note_context, note_title; the first null ends the block with id pointing at that view, and
    // the message then names it.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1_layout;
      RelativeLayout image1Layout = ViewBindings.findChildViewById(rootView, id);
      if (image1Layout == null) {
        break missingId;
      }

      id = R.id.image1_shadow;
      ImageView image1Shadow = ViewBindings.findChildViewById(rootView, id);
      if (image1Shadow == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
        break missingId;
      }

      id = R.id.note_context;
      TextView noteContext = ViewBindings.findChildViewById(rootView, id);
      if (noteContext == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      return new AdapterSearchNoteItemBinding((LinearLayout) rootView, image1, image1Layout,
          image1Shadow, lineView, noteAudioSizeTv, noteContext, noteTitle);
    }
    // Reached only through a break, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
