/*
 * Wraps the notegridviewitem layout so callers reach its views through typed final fields instead
 * of repeated lookups. inflate builds the layout and passes its root to bind. bind finds each
 * required child by id in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first id it could not find.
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
import com.obrevio.planner.view.MixtureTextView;

public final class NotegridviewitemBinding implements ViewBinding {
  /**
   * Same object as cardView: bind passes the one cast root for both, so getRoot and cardView
   * return one instance.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final MixtureTextView noteContentTv;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final ImageView noteImageShadow;

  private NotegridviewitemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull MixtureTextView noteContentTv, @NonNull TextView noteDateTv,
      @NonNull ImageView noteImage, @NonNull ImageView noteImageShadow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noteContentTv = noteContentTv;
    this.noteDateTv = noteDateTv;
    this.noteImage = noteImage;
    this.noteImageShadow = noteImageShadow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotegridviewitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotegridviewitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.notegridviewitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotegridviewitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any id is checked.
      CardView cardView = (CardView) rootView;

      id = R.id.note_content_tv;
      // Each step sets id before the lookup, so a break leaves id at the view just tried. For
      // example, with note_content_tv present and note_date_tv absent, id is R.id.note_date_tv
      // when the block exits.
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

      return new NotegridviewitemBinding((CardView) rootView, cardView, noteContentTv, noteDateTv,
          noteImage, noteImageShadow);
    }
    // getResourceName gives the id's full package:type/entry name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
