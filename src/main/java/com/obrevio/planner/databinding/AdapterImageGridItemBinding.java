/*
 * Binds the adapter_image_grid_item layout, a RelativeLayout cell with a photo and a check box.
 * Callers inflate through either inflate overload, which ends in bind, or bind a view they
 * inflated themselves. bind finds each child by ID in a fixed order and either constructs the
 * instance with every field set or throws a NullPointerException naming the first missing ID.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterImageGridItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up among the root's descendants, so this is a nested RelativeLayout, not the root.
   */
  @NonNull
  public final RelativeLayout enableRl;

  @NonNull
  public final CheckBox photoChecked;

  @NonNull
  public final LinearLayout photoCheckedLayout;

  @NonNull
  public final ImageView photoIv;

  private AdapterImageGridItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout enableRl, @NonNull CheckBox photoChecked,
      @NonNull LinearLayout photoCheckedLayout, @NonNull ImageView photoIv) {
    this.rootView = rootView;
    this.enableRl = enableRl;
    this.photoChecked = photoChecked;
    this.photoCheckedLayout = photoCheckedLayout;
    this.photoIv = photoIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent; attaching is done below
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_image_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.enable_rl;
      RelativeLayout enableRl = ViewBindings.findChildViewById(rootView, id);
      if (enableRl == null) {
        break missingId;
      }

      id = R.id.photo_checked;
      CheckBox photoChecked = ViewBindings.findChildViewById(rootView, id);
      if (photoChecked == null) {
        break missingId;
      }

      id = R.id.photo_checked_layout;
      LinearLayout photoCheckedLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoCheckedLayout == null) {
        break missingId;
      }

      id = R.id.photo_iv;
      ImageView photoIv = ViewBindings.findChildViewById(rootView, id);
      if (photoIv == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only after all four lookups succeed; a root of another
      // type throws ClassCastException.
      return new AdapterImageGridItemBinding((RelativeLayout) rootView, enableRl, photoChecked,
          photoCheckedLayout, photoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
