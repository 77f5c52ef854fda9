/*
 * Binds one font colour option: a strike image and a colour text inside a RelativeLayout root.
 * inflate creates the layout and passes its root to bind, which resolves color_strike and then
 * color_tv. bind either returns a binding with both views or throws naming the missing id.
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

/**
 * getRoot is declared to return RelativeLayout, matching the cast bind makes on the root view.
 */
public final class AdapterChooseFontColorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView colorStrike;

  @NonNull
  public final TextView colorTv;

  private AdapterChooseFontColorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView colorStrike, @NonNull TextView colorTv) {
    this.rootView = rootView;
    this.colorStrike = colorStrike;
    this.colorTv = colorTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChooseFontColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChooseFontColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false ensures inflate returns this layout's root, not the parent passed in.
    View root = inflater.inflate(R.layout.adapter_choose_font_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChooseFontColorItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // R.id.color_strike is the same id used by the background colour layout. The search runs
      // only beneath this rootView, so the result comes from this layout.
      id = R.id.color_strike;
      ImageView colorStrike = ViewBindings.findChildViewById(rootView, id);
      if (colorStrike == null) {
        break missingId;
      }

      id = R.id.color_tv;
      TextView colorTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTv == null) {
        break missingId;
      }

      // Runs only when both lookups found a view. A root that is not a RelativeLayout throws
      // ClassCastException.
      return new AdapterChooseFontColorItemBinding((RelativeLayout) rootView, colorStrike, colorTv);
    }
    // id still holds the id whose lookup returned null, because the break skips any later
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
