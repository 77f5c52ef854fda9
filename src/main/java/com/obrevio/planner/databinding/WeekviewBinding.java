/*
 * Binds the weekview layout, whose RelativeLayout root holds three day TextViews, a time-zone
 * TextView, an all-day FrameLayout and LinearLayout, and a ScrollView beside a FrameLayout and a
 * RelativeLayout. The inflate overloads inflate it and pass the root to bind. bind resolves all
 * nine children in declaration order and builds the binding only when every one is present. On a
 * miss it throws, naming the resource of the first id that failed.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WeekviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout allDayFrame;

  @NonNull
  public final TextView day1Tv;

  @NonNull
  public final TextView day2Tv;

  @NonNull
  public final TextView day3Tv;

  @NonNull
  public final LinearLayout hengweekAlldayLin;

  @NonNull
  public final FrameLayout hengweekNotalldayFr;

  @NonNull
  public final ScrollView hengweekNotalldaySc;

  @NonNull
  public final RelativeLayout scrollinsi;

  @NonNull
  public final TextView whichtimezoneTv;

  private WeekviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout allDayFrame,
      @NonNull TextView day1Tv, @NonNull TextView day2Tv, @NonNull TextView day3Tv,
      @NonNull LinearLayout hengweekAlldayLin, @NonNull FrameLayout hengweekNotalldayFr,
      @NonNull ScrollView hengweekNotalldaySc, @NonNull RelativeLayout scrollinsi,
      @NonNull TextView whichtimezoneTv) {
    this.rootView = rootView;
    this.allDayFrame = allDayFrame;
    this.day1Tv = day1Tv;
    this.day2Tv = day2Tv;
    this.day3Tv = day3Tv;
    this.hengweekAlldayLin = hengweekAlldayLin;
    this.hengweekNotalldayFr = hengweekNotalldayFr;
    this.hengweekNotalldaySc = hengweekNotalldaySc;
    this.scrollinsi = scrollinsi;
    this.whichtimezoneTv = whichtimezoneTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root that bind casts and searches, while a
    // passed parent still provides layout params; the manual addView means attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.weekview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it identifies exactly the view that was not
    // found. Example: with day2_tv absent, allDayFrame and day1Tv succeed, id is R.id.day2_tv, and
    // nothing after it is looked up.
    missingId: {
      id = R.id.allDayFrame;
      FrameLayout allDayFrame = ViewBindings.findChildViewById(rootView, id);
      if (allDayFrame == null) {
        break missingId;
      }

      id = R.id.day1_tv;
      TextView day1Tv = ViewBindings.findChildViewById(rootView, id);
      if (day1Tv == null) {
        break missingId;
      }

      id = R.id.day2_tv;
      TextView day2Tv = ViewBindings.findChildViewById(rootView, id);
      if (day2Tv == null) {
        break missingId;
      }

      id = R.id.day3_tv;
      TextView day3Tv = ViewBindings.findChildViewById(rootView, id);
      if (day3Tv == null) {
        break missingId;
      }

      id = R.id.hengweek_allday_lin;
      LinearLayout hengweekAlldayLin = ViewBindings.findChildViewById(rootView, id);
      if (hengweekAlldayLin == null) {
        break missingId;
      }

      id = R.id.hengweek_notallday_fr;
      FrameLayout hengweekNotalldayFr = ViewBindings.findChildViewById(rootView, id);
      if (hengweekNotalldayFr == null) {
        break missingId;
      }

      id = R.id.hengweek_notallday_sc;
      // Each lookup is typed by its target variable, so a view found under this id but of another
      // class would fail with ClassCastException rather than return null.
      ScrollView hengweekNotalldaySc = ViewBindings.findChildViewById(rootView, id);
      if (hengweekNotalldaySc == null) {
        break missingId;
      }

      id = R.id.scrollinsi;
      RelativeLayout scrollinsi = ViewBindings.findChildViewById(rootView, id);
      if (scrollinsi == null) {
        break missingId;
      }

      id = R.id.whichtimezone_tv;
      TextView whichtimezoneTv = ViewBindings.findChildViewById(rootView, id);
      if (whichtimezoneTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type; any other root class
      // fails this cast.
      return new WeekviewBinding((RelativeLayout) rootView, allDayFrame, day1Tv, day2Tv, day3Tv,
          hengweekAlldayLin, hengweekNotalldayFr, hengweekNotalldaySc, scrollinsi, whichtimezoneTv);
    }
    // The thrown message names the first missing resource, such as id/day2_tv in the example
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
