/*
 * Gives typed access to the my_planner_rate layout: a LinearLayout root with two RelativeLayouts,
 * feedback_layout and rate_layout, three TextViews and an ImageView, rate_close_iv. inflate builds
 * the tree and hands the root to bind. bind finds the six children by id in a fixed order and only
 * then creates the binding, whose fields stay fixed afterwards.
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

public final class MyPlannerRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout feedbackLayout;

  @NonNull
  public final TextView feedbackTv;

  @NonNull
  public final ImageView rateCloseIv;

  @NonNull
  public final RelativeLayout rateLayout;

  @NonNull
  public final TextView rateTitleTv;

  @NonNull
  public final TextView rateTv;

  private MyPlannerRateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout feedbackLayout, @NonNull TextView feedbackTv,
      @NonNull ImageView rateCloseIv, @NonNull RelativeLayout rateLayout,
      @NonNull TextView rateTitleTv, @NonNull TextView rateTv) {
    this.rootView = rootView;
    this.feedbackLayout = feedbackLayout;
    this.feedbackTv = feedbackTv;
    this.rateCloseIv = rateCloseIv;
    this.rateLayout = rateLayout;
    this.rateTitleTv = rateTitleTv;
    this.rateTv = rateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPlannerRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPlannerRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root. addView below attaches it when attachToParent is true,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.my_planner_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPlannerRateBinding bind(@NonNull View rootView) {
    // Written before each lookup, so a break leaves it holding the id that came back null.
    int id;
    // Lookups run feedback_layout, feedback_tv, rate_close_iv, rate_layout, rate_title_tv, then
    // rate_tv. The first one missing stops the rest, so with both rate_close_iv and rate_tv absent
    // the error names rate_close_iv.
    missingId: {
      id = R.id.feedback_layout;
      RelativeLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      TextView feedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.rate_close_iv;
      ImageView rateCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (rateCloseIv == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      RelativeLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rate_title_tv;
      TextView rateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rateTitleTv == null) {
        break missingId;
      }

      id = R.id.rate_tv;
      TextView rateTv = ViewBindings.findChildViewById(rootView, id);
      if (rateTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, and it runs
      // only after all six children were found.
      return new MyPlannerRateBinding((LinearLayout) rootView, feedbackLayout, feedbackTv,
          rateCloseIv, rateLayout, rateTitleTv, rateTv);
    }
    // getResourceName yields the package:type/entry form, so a missing rate_tv produces a message
    // ending in id/rate_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
