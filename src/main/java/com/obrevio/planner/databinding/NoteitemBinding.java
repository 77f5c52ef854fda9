/*
 * Binds the noteitem layout, whose root is a LinearLayout, to ten typed child views: images,
 * relative layouts and text views. inflate creates the view tree and delegates to bind. bind finds
 * every child by id before constructing the binding, so the fields are never null once an instance
 * exists. A missing child stops bind with an exception naming that child's id.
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

public final class NoteitemBinding implements ViewBinding {
  /**
   * The only reference to the root. No public field exposes it, unlike the grid bindings, so
   * callers use getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  /**
   * image1, image1Layout and image1Shadow are found independently by id. bind checks that each
   * exists, not that image1 sits inside image1Layout.
   */
  @NonNull
  public final RelativeLayout image1Layout;

  @NonNull
  public final ImageView image1Shadow;

  @NonNull
  public final TextView lineTv;

  @NonNull
  public final TextView noteAudioSizeTv;

  @NonNull
  public final TextView noteContext;

  @NonNull
  public final RelativeLayout noteImageLayout;

  @NonNull
  public final RelativeLayout noteRl;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView noteTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private NoteitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1,
      @NonNull RelativeLayout image1Layout, @NonNull ImageView image1Shadow,
      @NonNull TextView lineTv, @NonNull TextView noteAudioSizeTv, @NonNull TextView noteContext,
      @NonNull RelativeLayout noteImageLayout, @NonNull RelativeLayout noteRl,
      @NonNull TextView noteTitle, @NonNull TextView noteTv) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image1Layout = image1Layout;
    this.image1Shadow = image1Shadow;
    this.lineTv = lineTv;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteContext = noteContext;
    this.noteImageLayout = noteImageLayout;
    this.noteRl = noteRl;
    this.noteTitle = noteTitle;
    this.noteTv = noteTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteitemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes from XML go unresolved, and the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.noteitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ten lookups run in this order, and id always holds the one being tried. The first null
      // ends the block. For example, a layout lacking both line_tv and note_title reports line_tv,
      // since it is checked first.
      id = R.id.image1;
      // findChildViewById returns a generic type that is cast to ImageView on assignment. A view
      // with this id but of another class throws ClassCastException instead of taking the
      // missing-id path.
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

      id = R.id.line_tv;
      TextView lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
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

      id = R.id.note_image_layout;
      RelativeLayout noteImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteImageLayout == null) {
        break missingId;
      }

      id = R.id.note_rl;
      RelativeLayout noteRl = ViewBindings.findChildViewById(rootView, id);
      if (noteRl == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found. A missing child is therefore
      // reported before a root that is not a LinearLayout would raise ClassCastException.
      return new NoteitemBinding((LinearLayout) rootView, image1, image1Layout, image1Shadow,
          lineTv, noteAudioSizeTv, noteContext, noteImageLayout, noteRl, noteTitle, noteTv);
    }
    // Converts the numeric id left by the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
