/*
 * Binds the notechildgridview layout, a LinearLayout root whose ten child views, among them a
 * CardView and the app's MixtureTextView, are exposed as final public fields. Either inflate
 * overload builds the tree and passes it to bind. bind fetches the children in a fixed order and
 * constructs the binding only when all are present. A missing child stops the search at that point
 * and raises NullPointerException with the resource name of its id, so a partly filled binding is
 * never returned.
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

public final class NotechildgridviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is how callers reach the top-level view.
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
   * Typed as MixtureTextView, so the view at note_content_tv must be that class; a view of another
   * type fails the assignment in bind with ClassCastException.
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
   * Called only from bind, after every lookup has returned a non-null view.
   */
  private NotechildgridviewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView noteAudioSizeTv, @NonNull ImageView noteCenterImage,
      @NonNull MixtureTextView noteContentTv, @NonNull TextView noteDateTv,
      @NonNull ImageView noteImage, @NonNull RelativeLayout noteImageLayout,
      @NonNull ImageView noteImageShadow, @NonNull TextView noteImageTv,
      @NonNull TextView noteTitleTv) {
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
  public static NotechildgridviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotechildgridviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because LayoutInflater returns the parent, not the inflated view,
    // when it attaches; the parent is still passed so the root's layout params are generated for
    // it.
    View root = inflater.inflate(R.layout.notechildgridview, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotechildgridviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A failed lookup leaves this block through break, so the return is skipped and the throw
    // below runs with id naming that view. For example, when card_view and note_audio_size_tv
    // resolve but note_center_image does not, id is R.id.note_center_image at the break.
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

      // A rootView that is not a LinearLayout throws ClassCastException here, only after all ten
      // lookups have passed.
      return new NotechildgridviewBinding((LinearLayout) rootView, cardView, noteAudioSizeTv,
          noteCenterImage, noteContentTv, noteDateTv, noteImage, noteImageLayout, noteImageShadow,
          noteImageTv, noteTitleTv);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the exception
    // message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
