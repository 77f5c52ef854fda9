/*
 * Wraps an inflated day_info_up layout with a LinearLayout root and gives typed access to its
 * got_layout LinearLayout and top_tv TextView. Both inflate overloads end in bind, which looks up
 * got_layout, then top_tv. It throws naming the first id not found, so a returned binding never
 * holds null.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DayInfoUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout gotLayout;

  @NonNull
  public final TextView topTv;

  private DayInfoUpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout gotLayout,
      @NonNull TextView topTv) {
    this.rootView = rootView;
    this.gotLayout = gotLayout;
    this.topTv = topTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayInfoUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayInfoUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so bind always gets the layout root,
    // not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.day_info_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayInfoUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.got_layout;
      LinearLayout gotLayout = ViewBindings.findChildViewById(rootView, id);
      if (gotLayout == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root fails with
      // ClassCastException rather than with the missing-view error.
      return new DayInfoUpBinding((LinearLayout) rootView, gotLayout, topTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
