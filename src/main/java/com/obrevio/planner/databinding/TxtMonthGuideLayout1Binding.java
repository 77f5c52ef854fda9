/*
 * Inflates or wraps the txt_month_guide_layout1 layout, whose root is a RelativeLayout, and
 * exposes an ImageView, a LinearLayout container and two TextViews found inside it. inflate
 * creates the view tree and hands it to bind; bind can also be called on a view tree inflated
 * elsewhere. Either way, the result exists only if all four ids are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TxtMonthGuideLayout1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView stepTv;

  private TxtMonthGuideLayout1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout nextLayout, @NonNull TextView nextTv, @NonNull TextView stepTv) {
    this.rootView = rootView;
    this.iv = iv;
    this.nextLayout = nextLayout;
    this.nextTv = nextTv;
    this.stepTv = stepTv;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxtMonthGuideLayout1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxtMonthGuideLayout1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that adding to parent is controlled solely by
    // attachToParent below, not by the inflater.
    View root = inflater.inflate(R.layout.txt_month_guide_layout1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxtMonthGuideLayout1Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // If the root's tree has next_layout but lacks next_tv, the block breaks with id set to
    // next_tv, and step_tv is never searched.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.step_tv;
      TextView stepTv = ViewBindings.findChildViewById(rootView, id);
      if (stepTv == null) {
        break missingId;
      }

      return new TxtMonthGuideLayout1Binding((RelativeLayout) rootView, iv, nextLayout, nextTv,
          stepTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
