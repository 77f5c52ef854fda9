/*
 * Holds the views of a note entry in a second item style, again rooted in a CardView. This style
 * has three numbered groups of image, centre image and default layout views alongside the title,
 * date, content and audio size views. Both inflate methods create
 * R.layout.recycle_note_child_new_style_item and hand the root to bind. bind performs 15 id
 * lookups in a fixed order and either returns a binding with every field set or throws, naming the
 * first missing id.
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

/**
 * Every field is final and is set only by the private constructor. getRoot and cardView both
 * return the root.
 */
public final class RecycleNoteChildNewStyleItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Here image_layout is bound as a LinearLayout, while the other note item binds the same id as a
   * RelativeLayout. Each binding must be used only with its own layout, or the typed assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView noteAudioSizeTv;

  /**
   * noteCenterImage, noteDefaultLayout and noteImage each come in three separate fields, with the
   * second and third bound from ids ending in 2 and 3. They are not an array, so code that treats
   * the three groups alike must name each field.
   */
  @NonNull
  public final ImageView noteCenterImage;

  @NonNull
  public final ImageView noteCenterImage2;

  @NonNull
  public final ImageView noteCenterImage3;

  /**
   * A plain TextView bound from note_content_tv_new, unlike the MixtureTextView bound from
   * note_content_tv in the other note item.
   */
  @NonNull
  public final TextView noteContentTvNew;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final RelativeLayout noteDefaultLayout;

  @NonNull
  public final RelativeLayout noteDefaultLayout2;

  @NonNull
  public final RelativeLayout noteDefaultLayout3;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final ImageView noteImage2;

  @NonNull
  public final ImageView noteImage3;

  @NonNull
  public final ImageView noteImageShadow;

  @NonNull
  public final TextView noteTitleTv;

  /**
   * Private so that only bind, after all lookups succeed, can create an instance. The arguments
   * follow field declaration order.
   */
  private RecycleNoteChildNewStyleItemBinding(@NonNull CardView rootView,
      @NonNull CardView cardView, @NonNull LinearLayout imageLayout,
      @NonNull TextView noteAudioSizeTv, @NonNull ImageView noteCenterImage,
      @NonNull ImageView noteCenterImage2, @NonNull ImageView noteCenterImage3,
      @NonNull TextView noteContentTvNew, @NonNull TextView noteDateTv,
      @NonNull RelativeLayout noteDefaultLayout, @NonNull RelativeLayout noteDefaultLayout2,
      @NonNull RelativeLayout noteDefaultLayout3, @NonNull ImageView noteImage,
      @NonNull ImageView noteImage2, @NonNull ImageView noteImage3,
      @NonNull ImageView noteImageShadow, @NonNull TextView noteTitleTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageLayout = imageLayout;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteCenterImage = noteCenterImage;
    this.noteCenterImage2 = noteCenterImage2;
    this.noteCenterImage3 = noteCenterImage3;
    this.noteContentTvNew = noteContentTvNew;
    this.noteDateTv = noteDateTv;
    this.noteDefaultLayout = noteDefaultLayout;
    this.noteDefaultLayout2 = noteDefaultLayout2;
    this.noteDefaultLayout3 = noteDefaultLayout3;
    this.noteImage = noteImage;
    this.noteImage2 = noteImage2;
    this.noteImage3 = noteImage3;
    this.noteImageShadow = noteImageShadow;
    this.noteTitleTv = noteTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleNoteChildNewStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleNoteChildNewStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned and the parent only shapes its layout
    // parameters. A true attachToParent with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.recycle_note_child_new_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleNoteChildNewStyleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-id check.
      CardView cardView = (CardView) rootView;

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
        break missingId;
      }

      // The three centre images are looked up one after another. If note_center_image2 and
      // note_center_image3 are both missing, the message names note_center_image2, the first one
      // checked.
      id = R.id.note_center_image;
      ImageView noteCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage == null) {
        break missingId;
      }

      id = R.id.note_center_image2;
      ImageView noteCenterImage2 = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage2 == null) {
        break missingId;
      }

      id = R.id.note_center_image3;
      ImageView noteCenterImage3 = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage3 == null) {
        break missingId;
      }

      id = R.id.note_content_tv_new;
      TextView noteContentTvNew = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTvNew == null) {
        break missingId;
      }

      id = R.id.note_date_tv;
      TextView noteDateTv = ViewBindings.findChildViewById(rootView, id);
      if (noteDateTv == null) {
        break missingId;
      }

      id = R.id.note_default_layout;
      RelativeLayout noteDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteDefaultLayout == null) {
        break missingId;
      }

      id = R.id.note_default_layout2;
      RelativeLayout noteDefaultLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (noteDefaultLayout2 == null) {
        break missingId;
      }

      id = R.id.note_default_layout3;
      RelativeLayout noteDefaultLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (noteDefaultLayout3 == null) {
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

      id = R.id.note_title_tv;
      TextView noteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTv == null) {
        break missingId;
      }

      // Reached only when all 15 child lookups have found their views. rootView and cardView
      // receive the same object.
      return new RecycleNoteChildNewStyleItemBinding((CardView) rootView, cardView, imageLayout,
          noteAudioSizeTv, noteCenterImage, noteCenterImage2, noteCenterImage3, noteContentTvNew,
          noteDateTv, noteDefaultLayout, noteDefaultLayout2, noteDefaultLayout3, noteImage,
          noteImage2, noteImage3, noteImageShadow, noteTitleTv);
    }
    // Converts the numeric id to its full resource name for the message, such as
    // "com.obrevio.planner:id/note_image3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
