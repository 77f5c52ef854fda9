/*
 * Gives typed references to the views of the month overflow layout,
 * R.layout.activity_month_more_data: a cancel icon, a RecyclerView, a title and a header
 * RelativeLayout. Either inflate overload builds the tree and delegates to bind. bind looks up the
 * four children in order, throws a NullPointerException naming the first one missing, and
 * otherwise constructs the binding. getRoot returns the root LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityMonthMoreDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTv;

  /**
   * Named toobarLayout as its id toobar_layout is spelled; code referring to it must use this
   * spelling.
   */
  @NonNull
  public final RelativeLayout toobarLayout;

  private ActivityMonthMoreDataBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelIv, @NonNull RecyclerView recyclerView, @NonNull TextView titleTv,
      @NonNull RelativeLayout toobarLayout) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
    this.toobarLayout = toobarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonthMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so getRoot() must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonthMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed at false so the returned view is the layout root, not the parent.
    // When attachToParent is true, addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_month_more_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonthMoreDataBinding bind(@NonNull View rootView) {
    // Carries the id being looked up so the code after the block can report which one failed.
    int id;
    missingId: {
      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toobar_layout;
      RelativeLayout toobarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toobarLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four lookups succeed, so a root of another
      // type shows up as a ClassCastException here.
      return new ActivityMonthMoreDataBinding((LinearLayout) rootView, cancelIv, recyclerView,
          titleTv, toobarLayout);
    }
    // Reached only via a break; the missing id's resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
