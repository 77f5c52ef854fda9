/*
 * Binds the right_note_detail_show_image layout, exposing its one required child, photo, as an
 * ImageViewTouch from the imagezoom library under a RelativeLayout root; every inflate path ends
 * in bind.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class RightNoteDetailShowImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageViewTouch, so in bind a view with id photo of another class fails the
   * implicit cast with ClassCastException instead of being reported as missing.
   */
  @NonNull
  public final ImageViewTouch photo;

  private RightNoteDetailShowImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewTouch photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightNoteDetailShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightNoteDetailShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens next so that the root, not
    // the parent, is what bind receives.
    View root = inflater.inflate(R.layout.right_note_detail_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightNoteDetailShowImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.photo;
      ImageViewTouch photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout.
      return new RightNoteDetailShowImageBinding((RelativeLayout) rootView, photo);
    }
    // Reached only when photo was not found; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
