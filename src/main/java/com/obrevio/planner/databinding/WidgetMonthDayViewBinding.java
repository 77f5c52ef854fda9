/*
 * Wraps the month-day cell layout, a RelativeLayout root holding a day TextView and a
 * LinearLayout, and exposes those views as final fields. Both inflate overloads end in bind, and
 * bind checks every required child before the constructor runs, so a built instance never holds a
 * null view.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetMonthDayViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDayTv;

  @NonNull
  public final LinearLayout monthItemLayout;

  /**
   * Refers to the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout monthWidgetItemAll;

  private WidgetMonthDayViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemDayTv,
      @NonNull LinearLayout monthItemLayout, @NonNull RelativeLayout monthWidgetItemAll) {
    this.rootView = rootView;
    this.itemDayTv = itemDayTv;
    this.monthItemLayout = monthItemLayout;
    this.monthWidgetItemAll = monthWidgetItemAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMonthDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMonthDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attachToParent false even when attaching, because passing true would
    // return the parent instead of this row's root; parent only supplies layout params. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.widget_month_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMonthDayViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, so a break out of this block leaves id holding the
    // child that was not found, which the message below reports.
    missingId: {
      id = R.id.item_day_tv;
      TextView itemDayTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDayTv == null) {
        break missingId;
      }

      id = R.id.month_item_layout;
      LinearLayout monthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthItemLayout == null) {
        break missingId;
      }

      // No lookup is done here because this view is the root itself; a root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout monthWidgetItemAll = (RelativeLayout) rootView;

      return new WidgetMonthDayViewBinding((RelativeLayout) rootView, itemDayTv, monthItemLayout,
          monthWidgetItemAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
