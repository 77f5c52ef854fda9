/*
 * Binds the adapter_image_show layout, a LinearLayout root holding one ImageViewTouch from the
 * imagezoom library. inflate feeds the inflated view to bind, which finds the photo view by ID and
 * constructs the instance, or throws a NullPointerException naming the photo ID if it is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class AdapterImageShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewTouch photo;

  private AdapterImageShowBinding(@NonNull LinearLayout rootView, @NonNull ImageViewTouch photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_image_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageShowBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing so its ID can be reported.
    int id;
    missingId: {
      id = R.id.photo;
      ImageViewTouch photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new AdapterImageShowBinding((LinearLayout) rootView, photo);
    }
    // id is still R.id.photo here, the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
