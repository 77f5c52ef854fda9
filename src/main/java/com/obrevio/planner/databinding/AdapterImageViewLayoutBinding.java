/*
 * Binds the adapter_image_view_layout layout, a RelativeLayout root with an image and a zoomable
 * photo view among its children. Both inflate overloads inflate the layout and end in bind, which
 * looks up the three children by ID in order and builds the instance through the private
 * constructor. A missing child makes bind throw a NullPointerException naming the first ID not
 * found.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class AdapterImageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backRl;

  @NonNull
  public final ImageView iv;

  /**
   * Uses the same photo ID as AdapterImageShowBinding, but here under a RelativeLayout root.
   */
  @NonNull
  public final ImageViewTouch photo;

  private AdapterImageViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backRl, @NonNull ImageView iv, @NonNull ImageViewTouch photo) {
    this.rootView = rootView;
    this.backRl = backRl;
    this.iv = iv;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than parent; a true attachToParent
    // adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_image_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.back_rl;
      RelativeLayout backRl = ViewBindings.findChildViewById(rootView, id);
      if (backRl == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageViewTouch photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The cast is reached only after all three lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new AdapterImageViewLayoutBinding((RelativeLayout) rootView, backRl, iv, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
