/*
 * Binds the notegridviewitem_new_style layout to typed fields: a CardView root, a text view and a
 * date view, three numbered images and a shadow image. inflate builds the layout and hands the
 * root to bind. bind checks the six children one after another and returns a binding only when all
 * are found. Otherwise it throws with the resource name of the first missing id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class NotegridviewitemNewStyleBinding implements ViewBinding {
  /**
   * Same instance as cardView, since bind casts the root once and passes it for both parameters.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Found under note_content_tv_new rather than note_content_tv and held as a plain TextView.
   */
  @NonNull
  public final TextView noteContentTvNew;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final ImageView noteImage;

  /**
   * noteImage, noteImage2 and noteImage3 are separate lookups; bind only checks that each exists,
   * not how they are arranged in the layout.
   */
  @NonNull
  public final ImageView noteImage2;

  @NonNull
  public final ImageView noteImage3;

  @NonNull
  public final ImageView noteImageShadow;

  private NotegridviewitemNewStyleBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView noteContentTvNew, @NonNull TextView noteDateTv, @NonNull ImageView noteImage,
      @NonNull ImageView noteImage2, @NonNull ImageView noteImage3,
      @NonNull ImageView noteImageShadow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noteContentTvNew = noteContentTvNew;
    this.noteDateTv = noteDateTv;
    this.noteImage = noteImage;
    this.noteImage2 = noteImage2;
    this.noteImage3 = noteImage3;
    this.noteImageShadow = noteImageShadow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotegridviewitemNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent, so the root's layout_ attributes are not turned into
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotegridviewitemNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The manual addView that follows
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.notegridviewitem_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotegridviewitemNewStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A root of another class throws ClassCastException here, before any child id is tried.
      CardView cardView = (CardView) rootView;

      id = R.id.note_content_tv_new;
      // The six lookups run in this fixed order, and the first null decides the reported id. For
      // example, a layout lacking both note_image2 and note_image_shadow reports note_image2,
      // because it is checked earlier.
      TextView noteContentTvNew = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTvNew == null) {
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

      id = R.id.note_image2;
      ImageView noteImage2 = ViewBindings.findChildViewById(rootView, id);
      if (noteImage2 == null) {
        break missingId;
      }

      id = R.id.note_image3;
      ImageView noteImage3 = ViewBindings.findChildViewById(rootView, id);
      if (noteImage3 == null) {
        break missingId;
      }

      id = R.id.note_image_shadow;
      ImageView noteImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (noteImageShadow == null) {
        break missingId;
      }

      return new NotegridviewitemNewStyleBinding((CardView) rootView, cardView, noteContentTvNew,
          noteDateTv, noteImage, noteImage2, noteImage3, noteImageShadow);
    }
    // id still holds the failed lookup's value, which getResourceName turns into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
