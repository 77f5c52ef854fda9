/*
 * Binds the notechildgridview_new_style layout, which must supply the same ten child ids and view
 * types as notechildgridview under a LinearLayout root. The two inflate methods create the view
 * tree and pass it on to bind. bind resolves each child in sequence and passes all ten to the
 * private constructor. If any child is absent, bind throws NullPointerException carrying that id's
 * resource name, and no binding is created. Fields are final and set once, so they keep pointing
 * at the views of one inflated tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.MixtureTextView;

public final class NotechildgridviewNewStyleBinding implements ViewBinding {
  /**
   * Private holder for the inflated top-level view; callers obtain it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView noteAudioSizeTv;

  @NonNull
  public final ImageView noteCenterImage;

  /**
   * The layout must place a MixtureTextView at note_content_tv; a different class there makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MixtureTextView noteContentTv;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final RelativeLayout noteImageLayout;

  @NonNull
  public final ImageView noteImageShadow;

  @NonNull
  public final TextView noteImageTv;

  @NonNull
  public final TextView noteTitleTv;

  /**
   * Reached only through bind, so every argument has already been checked for null.
   */
  private NotechildgridviewNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull TextView noteAudioSizeTv,
      @NonNull ImageView noteCenterImage, @NonNull MixtureTextView noteContentTv,
      @NonNull TextView noteDateTv, @NonNull ImageView noteImage,
      @NonNull RelativeLayout noteImageLayout, @NonNull ImageView noteImageShadow,
      @NonNull TextView noteImageTv, @NonNull TextView noteTitleTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteCenterImage = noteCenterImage;
    this.noteContentTv = noteContentTv;
    this.noteDateTv = noteDateTv;
    this.noteImage = noteImage;
    this.noteImageLayout = noteImageLayout;
    this.noteImageShadow = noteImageShadow;
    this.noteImageTv = noteImageTv;
    this.noteTitleTv = noteTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotechildgridviewNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller gets a detached root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotechildgridviewNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value the new root, since LayoutInflater
    // returns the parent when it attaches; passing parent still gives the root suitable layout
    // params.
    View root = inflater.inflate(R.layout.notechildgridview_new_style, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotechildgridviewNewStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Every lookup writes its id first, so when a break jumps to the throw, id names the view that
    // failed. For example, if the first four views resolve and note_date_tv does not, the break
    // happens with id equal to R.id.note_date_tv.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
        break missingId;
      }

      id = R.id.note_center_image;
      ImageView noteCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage == null) {
        break missingId;
      }

      id = R.id.note_content_tv;
      MixtureTextView noteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTv == null) {
        break missingId;
      }

      id = R.id.note_date_tv;
      TextView noteDateTv = ViewBindings.findChildViewById(rootView, id);
      if (noteDateTv == null) {
        break missingId;
      }

      id = R.id.note_image;
      ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
      if (noteImage == null) {
        break missingId;
      }

      id = R.id.note_image_layout;
      RelativeLayout noteImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteImageLayout == null) {
        break missingId;
      }

      id = R.id.note_image_shadow;
      ImageView noteImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (noteImageShadow == null) {
        break missingId;
      }

      id = R.id.note_image_tv;
      TextView noteImageTv = ViewBindings.findChildViewById(rootView, id);
      if (noteImageTv == null) {
        break missingId;
      }

      id = R.id.note_title_tv;
      TextView noteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTv == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the root is not a LinearLayout; this happens
      // only after every child was found.
      return new NotechildgridviewNewStyleBinding((LinearLayout) rootView, cardView, noteAudioSizeTv,
          noteCenterImage, noteContentTv, noteDateTv, noteImage, noteImageLayout, noteImageShadow,
          noteImageTv, noteTitleTv);
    }
    // Resolves the int id into its resource name so the thrown message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
