/*
 * Binds the adapter_recently_color_item layout, a RelativeLayout root holding an ImageView and a
 * TextView, into final typed fields. inflate builds the tree and attaches it by hand when asked.
 * bind then looks up back_color_iv and then font_color_tv, and either constructs the binding or
 * throws a NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterRecentlyColorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backColorIv;

  @NonNull
  public final TextView fontColorTv;

  private AdapterRecentlyColorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backColorIv, @NonNull TextView fontColorTv) {
    this.rootView = rootView;
    this.backColorIv = backColorIv;
    this.fontColorTv = fontColorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecentlyColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecentlyColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root even when parent is
    // given; parent only shapes the root's layout params, and attaching with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.adapter_recently_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecentlyColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_color_iv;
      ImageView backColorIv = ViewBindings.findChildViewById(rootView, id);
      if (backColorIv == null) {
        break missingId;
      }

      id = R.id.font_color_tv;
      TextView fontColorTv = ViewBindings.findChildViewById(rootView, id);
      if (fontColorTv == null) {
        break missingId;
      }

      // Reached only if both lookups found views; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new AdapterRecentlyColorItemBinding((RelativeLayout) rootView, backColorIv,
          fontColorTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
