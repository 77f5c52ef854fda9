/*
 * Binds one background colour swatch: a colour image and a strike image, both held in a
 * RelativeLayout root. inflate builds the layout and calls bind. bind finds color_bg, then
 * color_strike, and throws, naming the first id missing.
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

public final class AdapterChooseBackColorItemBinding implements ViewBinding {
  /**
   * A RelativeLayout, unlike most roots in this package, so getRoot returns RelativeLayout and
   * bind casts to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorBg;

  @NonNull
  public final ImageView colorStrike;

  private AdapterChooseBackColorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorBg, @NonNull ImageView colorStrike) {
    this.rootView = rootView;
    this.colorBg = colorBg;
    this.colorStrike = colorStrike;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChooseBackColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root's layout params to whichever container it is
    // later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChooseBackColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the swatch root instead of the parent, which bind then
    // needs.
    View root = inflater.inflate(R.layout.adapter_choose_back_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChooseBackColorItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // color_bg comes first, so a layout missing both images reports color_bg.
      id = R.id.color_bg;
      ImageView colorBg = ViewBindings.findChildViewById(rootView, id);
      if (colorBg == null) {
        break missingId;
      }

      id = R.id.color_strike;
      ImageView colorStrike = ViewBindings.findChildViewById(rootView, id);
      if (colorStrike == null) {
        break missingId;
      }

      // The cast requires the root element of the layout, or of the view passed to bind, to be a
      // RelativeLayout.
      return new AdapterChooseBackColorItemBinding((RelativeLayout) rootView, colorBg, colorStrike);
    }
    // Reached only by a break, so id holds the failed lookup's id when it is turned into a
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
