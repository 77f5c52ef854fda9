/*
 * Binds the dayview_calendar_textview_item layout: a RelativeLayout root with a RelativeLayout and
 * a TextView below it, both required. inflate produces the tree, and bind checks dayview_cal_rl
 * and then dayview_calendar_tv. It returns the binding, or throws NullPointerException for the
 * first absent id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DayviewCalendarTextviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by searching beneath the root, so it is a RelativeLayout distinct from rootView, not the
   * root itself.
   */
  @NonNull
  public final RelativeLayout dayviewCalRl;

  @NonNull
  public final TextView dayviewCalendarTv;

  private DayviewCalendarTextviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dayviewCalRl, @NonNull TextView dayviewCalendarTv) {
    this.rootView = rootView;
    this.dayviewCalRl = dayviewCalRl;
    this.dayviewCalendarTv = dayviewCalendarTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayviewCalendarTextviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayviewCalendarTextviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the item root, which bind casts; parent
    // supplies only layout parameters, and attaching happens through addView.
    View root = inflater.inflate(R.layout.dayview_calendar_textview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayviewCalendarTextviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dayview_cal_rl;
      RelativeLayout dayviewCalRl = ViewBindings.findChildViewById(rootView, id);
      if (dayviewCalRl == null) {
        break missingId;
      }

      // This lookup runs only once dayview_cal_rl has been found, so if both views are absent, the
      // message names dayview_cal_rl.
      id = R.id.dayview_calendar_tv;
      TextView dayviewCalendarTv = ViewBindings.findChildViewById(rootView, id);
      if (dayviewCalendarTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new DayviewCalendarTextviewItemBinding((RelativeLayout) rootView, dayviewCalRl,
          dayviewCalendarTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
