/*
 * Holds the views of one note entry whose root is a CardView. Code that fills an entry reads the
 * title, date, content, audio size, image and image shadow views from fields instead of searching
 * the tree each time. Both inflate methods create R.layout.recycle_note_child_item and pass the
 * root to bind, the only caller of the private constructor. bind either returns a binding with
 * every view present or throws, naming the first missing id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.MixtureTextView;

public final class RecycleNoteChildItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * cardView and the private rootView refer to the same object, the root itself. getRoot() and
   * cardView are therefore interchangeable.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView noteAudioSizeTv;

  /**
   * This is the project's own MixtureTextView. The layout must declare that class for
   * note_content_tv, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MixtureTextView noteContentTv;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final ImageView noteImageShadow;

  @NonNull
  public final TextView noteTitleTv;

  private RecycleNoteChildItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull RelativeLayout imageLayout, @NonNull TextView noteAudioSizeTv,
      @NonNull MixtureTextView noteContentTv, @NonNull TextView noteDateTv,
      @NonNull ImageView noteImage, @NonNull ImageView noteImageShadow,
      @NonNull TextView noteTitleTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageLayout = imageLayout;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteContentTv = noteContentTv;
    this.noteDateTv = noteDateTv;
    this.noteImage = noteImage;
    this.noteImageShadow = noteImageShadow;
    this.noteTitleTv = noteTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleNoteChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleNoteChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters. When attachToParent
    // is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.recycle_note_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleNoteChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CardView throws
      // ClassCastException at once instead of reporting a missing id. The root itself is not
      // searched by id, which is why it has no id step.
      CardView cardView = (CardView) rootView;

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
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

      return new RecycleNoteChildItemBinding((CardView) rootView, cardView, imageLayout,
          noteAudioSizeTv, noteContentTv, noteDateTv, noteImage, noteImageShadow, noteTitleTv);
    }
    // The message carries the full resource name. For example, if only the date view is absent, it
    // ends with "com.obrevio.planner:id/note_date_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
