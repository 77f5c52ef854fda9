/*
 * Inflates or wraps the txt_month_guide_layout3 layout and exposes two LinearLayout containers, a
 * TextView and an ImageView below its LinearLayout root. Construction is routed through bind,
 * which both inflate overloads call after inflating; bind searches each id in turn and either
 * returns the binding or throws a NullPointerException carrying the resource name of the first one
 * it failed to find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TxtMonthGuideLayout3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout goItLayout;

  @NonNull
  public final TextView goItTv;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout messageLayout;

  private TxtMonthGuideLayout3Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout goItLayout, @NonNull TextView goItTv, @NonNull ImageView iv,
      @NonNull LinearLayout messageLayout) {
    this.rootView = rootView;
    this.goItLayout = goItLayout;
    this.goItTv = goItTv;
    this.iv = iv;
    this.messageLayout = messageLayout;
  }

  /**
   * Returns the same root view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxtMonthGuideLayout3Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller is responsible for placing the
    // returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxtMonthGuideLayout3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.txt_month_guide_layout3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxtMonthGuideLayout3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.go_it_layout;
      LinearLayout goItLayout = ViewBindings.findChildViewById(rootView, id);
      if (goItLayout == null) {
        break missingId;
      }

      id = R.id.go_it_tv;
      TextView goItTv = ViewBindings.findChildViewById(rootView, id);
      if (goItTv == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      return new TxtMonthGuideLayout3Binding((LinearLayout) rootView, goItLayout, goItTv, iv,
          messageLayout);
    }
    // Builds the error text from the resource name rather than the numeric id, e.g. the name for
    // R.id.go_it_tv when go_it_layout was found but go_it_tv was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
