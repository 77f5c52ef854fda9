/*
 * Holds typed references to the views of the day_month_view layout: a LinearLayout root with one
 * FrameLayout, two TextViews and a nested DayCalendarNewStyleBinding. Both inflate overloads end
 * in bind, which resolves each required child by id in a fixed order. It then either builds the
 * binding through the private constructor or throws NullPointerException naming the first id it
 * could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DayMonthViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allcalendarLin;

  @NonNull
  public final DayCalendarNewStyleBinding calAllLin;

  @NonNull
  public final TextView dayDayTv;

  @NonNull
  public final TextView dayMeseeTv;

  private DayMonthViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout allcalendarLin,
      @NonNull DayCalendarNewStyleBinding calAllLin, @NonNull TextView dayDayTv,
      @NonNull TextView dayMeseeTv) {
    this.rootView = rootView;
    this.allcalendarLin = allcalendarLin;
    this.calAllLin = calAllLin;
    this.dayDayTv = dayDayTv;
    this.dayMeseeTv = dayMeseeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new layout root, which bind needs, rather
    // than parent; parent still supplies layout parameters. When attachToParent is true, parent
    // must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.day_month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayMonthViewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.allcalendar_lin;
      FrameLayout allcalendarLin = ViewBindings.findChildViewById(rootView, id);
      if (allcalendarLin == null) {
        break missingId;
      }

      id = R.id.cal_all_lin;
      View calAllLin = ViewBindings.findChildViewById(rootView, id);
      if (calAllLin == null) {
        break missingId;
      }
      // The cal_all_lin view is bound as a nested DayCalendarNewStyleBinding. That call throws its own
      // error if a view it requires is absent.
      DayCalendarNewStyleBinding binding_calAllLin = DayCalendarNewStyleBinding.bind(calAllLin);

      // The nested bind runs before this lookup, so an incomplete cal_all_lin subtree is reported
      // by that call even when day_day_tv is also absent.
      id = R.id.day_day_tv;
      TextView dayDayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayDayTv == null) {
        break missingId;
      }

      id = R.id.day_mesee_tv;
      TextView dayMeseeTv = ViewBindings.findChildViewById(rootView, id);
      if (dayMeseeTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DayMonthViewBinding((LinearLayout) rootView, allcalendarLin, binding_calAllLin,
          dayDayTv, dayMeseeTv);
    }
    // Only a break reaches this line, so id holds the lookup that failed, and getResourceName
    // turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
