/*
 * Binds the month_item_view layout, whose LinearLayout root holds five required children: left_tv
 * typed only as View, the ImageView sub_task_iv, the RelativeLayout sub_task_layout, and the
 * TextViews sub_task_tv and tv. inflate creates the tree and passes it to bind. bind fetches each
 * child in a fixed order and builds the instance only once all five are found.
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

public final class MonthItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View leftTv;

  @NonNull
  public final ImageView subTaskIv;

  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final TextView tv;

  private MonthItemViewBinding(@NonNull LinearLayout rootView, @NonNull View leftTv,
      @NonNull ImageView subTaskIv, @NonNull RelativeLayout subTaskLayout,
      @NonNull TextView subTaskTv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.leftTv = leftTv;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. A true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.month_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthItemViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Order decides the error. With both sub_task_iv and tv missing, the break fires at
    // sub_task_iv, so only that name is reported.
    missingId: {
      id = R.id.left_tv;
      View leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.sub_task_iv;
      // The local variable's type sets the view type expected at this id. A view of another type
      // here fails at this assignment with a ClassCastException.
      ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskIv == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      RelativeLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_tv;
      TextView subTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskTv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new MonthItemViewBinding((LinearLayout) rootView, leftTv, subTaskIv, subTaskLayout,
          subTaskTv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
