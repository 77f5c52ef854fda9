/*
 * Gives typed, non-null access to the hengweekview layout's 45 id-bearing views through one object
 * whose root is a LinearLayout. Either inflate overload builds the tree and passes its root to
 * bind. bind looks up each id under the root, stops at the first one that is absent and throws a
 * NullPointerException naming it; otherwise it hands all 45 views to the private constructor. The
 * public fields are final and set once there, so a binding always refers to the tree it was built
 * from. Bind once and keep the result, since bind walks the tree again for every id.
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

public final class HengweekviewBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; unlike the other fields, it is not looked up by id
   * but is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allDayFrame;

  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final TextView dayFri;

  @NonNull
  public final TextView dayMon;

  @NonNull
  public final TextView daySat;

  @NonNull
  public final TextView daySun;

  @NonNull
  public final TextView dayThu;

  @NonNull
  public final TextView dayTue;

  @NonNull
  public final TextView dayWen;

  @NonNull
  public final RelativeLayout firBackRl;

  @NonNull
  public final RelativeLayout fivBackRl;

  @NonNull
  public final RelativeLayout fouBackRl;

  @NonNull
  public final LinearLayout friLayout;

  @NonNull
  public final LinearLayout hengweekAlldayLin;

  /**
   * Typed as plain View, so any view class carrying the line1 id passes bind; callers that need a
   * subclass must cast it themselves.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout monLayout;

  /**
   * The only field typed ScrollView; if the myScroll id sits on a view of another class, bind
   * throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ScrollView myScroll;

  @NonNull
  public final FrameLayout myWeekFrame;

  @NonNull
  public final RelativeLayout newLayout;

  @NonNull
  public final RelativeLayout notalldayRl;

  @NonNull
  public final LinearLayout satLayout;

  @NonNull
  public final RelativeLayout scrollinsi;

  @NonNull
  public final RelativeLayout secBackRl;

  @NonNull
  public final RelativeLayout sevBackRl;

  @NonNull
  public final RelativeLayout sixBackRl;

  @NonNull
  public final LinearLayout sunLayout;

  @NonNull
  public final TextView taskviewwidth;

  @NonNull
  public final RelativeLayout thrBackRl;

  @NonNull
  public final LinearLayout thuLayout;

  @NonNull
  public final LinearLayout tueLayout;

  @NonNull
  public final LinearLayout upLinear;

  @NonNull
  public final TextView weekFirstCenTv;

  @NonNull
  public final TextView weekFri;

  @NonNull
  public final TextView weekMon;

  @NonNull
  public final TextView weekSat;

  @NonNull
  public final TextView weekSun;

  @NonNull
  public final TextView weekThu;

  @NonNull
  public final TextView weekTue;

  @NonNull
  public final TextView weekWen;

  @NonNull
  public final FrameLayout weekbootomFram;

  @NonNull
  public final RelativeLayout weekbootomRl;

  @NonNull
  public final LinearLayout weeklyLayout;

  @NonNull
  public final TextView weeklyTextView;

  @NonNull
  public final RelativeLayout weektaskbelow;

  @NonNull
  public final LinearLayout wenLayout;

  /**
   * Takes the root plus the 45 views in the same order as the field declarations and the lookups
   * in bind. Seventeen of the parameters are TextViews, so a swapped pair still compiles; keep
   * this order in step with the call at the end of bind.
   */
  private HengweekviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout allDayFrame,
      @NonNull LinearLayout allLin,
      @NonNull TextView dayFri,
      @NonNull TextView dayMon,
      @NonNull TextView daySat,
      @NonNull TextView daySun,
      @NonNull TextView dayThu,
      @NonNull TextView dayTue,
      @NonNull TextView dayWen,
      @NonNull RelativeLayout firBackRl,
      @NonNull RelativeLayout fivBackRl,
      @NonNull RelativeLayout fouBackRl,
      @NonNull LinearLayout friLayout,
      @NonNull LinearLayout hengweekAlldayLin,
      @NonNull View line1,
      @NonNull LinearLayout monLayout,
      @NonNull ScrollView myScroll,
      @NonNull FrameLayout myWeekFrame,
      @NonNull RelativeLayout newLayout,
      @NonNull RelativeLayout notalldayRl,
      @NonNull LinearLayout satLayout,
      @NonNull RelativeLayout scrollinsi,
      @NonNull RelativeLayout secBackRl,
      @NonNull RelativeLayout sevBackRl,
      @NonNull RelativeLayout sixBackRl,
      @NonNull LinearLayout sunLayout,
      @NonNull TextView taskviewwidth,
      @NonNull RelativeLayout thrBackRl,
      @NonNull LinearLayout thuLayout,
      @NonNull LinearLayout tueLayout,
      @NonNull LinearLayout upLinear,
      @NonNull TextView weekFirstCenTv,
      @NonNull TextView weekFri,
      @NonNull TextView weekMon,
      @NonNull TextView weekSat,
      @NonNull TextView weekSun,
      @NonNull TextView weekThu,
      @NonNull TextView weekTue,
      @NonNull TextView weekWen,
      @NonNull FrameLayout weekbootomFram,
      @NonNull RelativeLayout weekbootomRl,
      @NonNull LinearLayout weeklyLayout,
      @NonNull TextView weeklyTextView,
      @NonNull RelativeLayout weektaskbelow,
      @NonNull LinearLayout wenLayout) {
    this.rootView = rootView;
    this.allDayFrame = allDayFrame;
    this.allLin = allLin;
    this.dayFri = dayFri;
    this.dayMon = dayMon;
    this.daySat = daySat;
    this.daySun = daySun;
    this.dayThu = dayThu;
    this.dayTue = dayTue;
    this.dayWen = dayWen;
    this.firBackRl = firBackRl;
    this.fivBackRl = fivBackRl;
    this.fouBackRl = fouBackRl;
    this.friLayout = friLayout;
    this.hengweekAlldayLin = hengweekAlldayLin;
    this.line1 = line1;
    this.monLayout = monLayout;
    this.myScroll = myScroll;
    this.myWeekFrame = myWeekFrame;
    this.newLayout = newLayout;
    this.notalldayRl = notalldayRl;
    this.satLayout = satLayout;
    this.scrollinsi = scrollinsi;
    this.secBackRl = secBackRl;
    this.sevBackRl = sevBackRl;
    this.sixBackRl = sixBackRl;
    this.sunLayout = sunLayout;
    this.taskviewwidth = taskviewwidth;
    this.thrBackRl = thrBackRl;
    this.thuLayout = thuLayout;
    this.tueLayout = tueLayout;
    this.upLinear = upLinear;
    this.weekFirstCenTv = weekFirstCenTv;
    this.weekFri = weekFri;
    this.weekMon = weekMon;
    this.weekSat = weekSat;
    this.weekSun = weekSun;
    this.weekThu = weekThu;
    this.weekTue = weekTue;
    this.weekWen = weekWen;
    this.weekbootomFram = weekbootomFram;
    this.weekbootomRl = weekbootomRl;
    this.weeklyLayout = weeklyLayout;
    this.weeklyTextView = weeklyTextView;
    this.weektaskbelow = weektaskbelow;
    this.wenLayout = wenLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached; the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static HengweekviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HengweekviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false whatever the caller chose, because inflating with true
    // returns parent instead of the layout root, and bind must receive the root; parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.hengweekview, parent, false);
    // Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HengweekviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the 45 checks below breaks out of this labeled block on a null result, skipping
    // every later lookup and the constructor; control then reaches the throw with id holding the
    // id that failed.
    missingId: {
      // id is assigned before the lookup rather than after, so at a break it already names the
      // view being sought.
      id = R.id.allDayFrame;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, returning the first match in child order when an id appears more than once. If
      // rootView is not a ViewGroup, it returns null and this first check reports allDayFrame.
      FrameLayout allDayFrame = ViewBindings.findChildViewById(rootView, id);
      if (allDayFrame == null) {
        break missingId;
      }

      id = R.id.all_lin;
      LinearLayout allLin = ViewBindings.findChildViewById(rootView, id);
      if (allLin == null) {
        break missingId;
      }

      // The day TextViews are looked up in alphabetical field order (Fri, Mon, Sat, Sun, Thu, Tue,
      // Wen), not weekday order. If both day_mon and day_tue were missing, the error would name
      // day_mon, since the first break ends the search.
      id = R.id.day_fri;
      TextView dayFri = ViewBindings.findChildViewById(rootView, id);
      if (dayFri == null) {
        break missingId;
      }

      id = R.id.day_mon;
      TextView dayMon = ViewBindings.findChildViewById(rootView, id);
      if (dayMon == null) {
        break missingId;
      }

      id = R.id.day_sat;
      TextView daySat = ViewBindings.findChildViewById(rootView, id);
      if (daySat == null) {
        break missingId;
      }

      id = R.id.day_sun;
      TextView daySun = ViewBindings.findChildViewById(rootView, id);
      if (daySun == null) {
        break missingId;
      }

      id = R.id.day_thu;
      TextView dayThu = ViewBindings.findChildViewById(rootView, id);
      if (dayThu == null) {
        break missingId;
      }

      id = R.id.day_tue;
      TextView dayTue = ViewBindings.findChildViewById(rootView, id);
      if (dayTue == null) {
        break missingId;
      }

      id = R.id.day_wen;
      TextView dayWen = ViewBindings.findChildViewById(rootView, id);
      if (dayWen == null) {
        break missingId;
      }

      // The seven back_rl views follow the same field-name order, so fir, fiv and fou come before
      // sec, sev, six and thr. A missing thr_back_rl is reported only when every view sorted
      // before it was found.
      id = R.id.fir_back_rl;
      RelativeLayout firBackRl = ViewBindings.findChildViewById(rootView, id);
      if (firBackRl == null) {
        break missingId;
      }

      id = R.id.fiv_back_rl;
      RelativeLayout fivBackRl = ViewBindings.findChildViewById(rootView, id);
      if (fivBackRl == null) {
        break missingId;
      }

      id = R.id.fou_back_rl;
      RelativeLayout fouBackRl = ViewBindings.findChildViewById(rootView, id);
      if (fouBackRl == null) {
        break missingId;
      }

      id = R.id.friLayout;
      LinearLayout friLayout = ViewBindings.findChildViewById(rootView, id);
      if (friLayout == null) {
        break missingId;
      }

      id = R.id.hengweek_allday_lin;
      LinearLayout hengweekAlldayLin = ViewBindings.findChildViewById(rootView, id);
      if (hengweekAlldayLin == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.monLayout;
      LinearLayout monLayout = ViewBindings.findChildViewById(rootView, id);
      if (monLayout == null) {
        break missingId;
      }

      id = R.id.myScroll;
      ScrollView myScroll = ViewBindings.findChildViewById(rootView, id);
      if (myScroll == null) {
        break missingId;
      }

      id = R.id.myWeekFrame;
      FrameLayout myWeekFrame = ViewBindings.findChildViewById(rootView, id);
      if (myWeekFrame == null) {
        break missingId;
      }

      id = R.id.newLayout;
      RelativeLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.notallday_rl;
      RelativeLayout notalldayRl = ViewBindings.findChildViewById(rootView, id);
      if (notalldayRl == null) {
        break missingId;
      }

      id = R.id.satLayout;
      LinearLayout satLayout = ViewBindings.findChildViewById(rootView, id);
      if (satLayout == null) {
        break missingId;
      }

      id = R.id.scrollinsi;
      RelativeLayout scrollinsi = ViewBindings.findChildViewById(rootView, id);
      if (scrollinsi == null) {
        break missingId;
      }

      id = R.id.sec_back_rl;
      RelativeLayout secBackRl = ViewBindings.findChildViewById(rootView, id);
      if (secBackRl == null) {
        break missingId;
      }

      id = R.id.sev_back_rl;
      RelativeLayout sevBackRl = ViewBindings.findChildViewById(rootView, id);
      if (sevBackRl == null) {
        break missingId;
      }

      id = R.id.six_back_rl;
      RelativeLayout sixBackRl = ViewBindings.findChildViewById(rootView, id);
      if (sixBackRl == null) {
        break missingId;
      }

      id = R.id.sunLayout;
      LinearLayout sunLayout = ViewBindings.findChildViewById(rootView, id);
      if (sunLayout == null) {
        break missingId;
      }

      id = R.id.taskviewwidth;
      TextView taskviewwidth = ViewBindings.findChildViewById(rootView, id);
      if (taskviewwidth == null) {
        break missingId;
      }

      id = R.id.thr_back_rl;
      RelativeLayout thrBackRl = ViewBindings.findChildViewById(rootView, id);
      if (thrBackRl == null) {
        break missingId;
      }

      id = R.id.thuLayout;
      LinearLayout thuLayout = ViewBindings.findChildViewById(rootView, id);
      if (thuLayout == null) {
        break missingId;
      }

      id = R.id.tueLayout;
      LinearLayout tueLayout = ViewBindings.findChildViewById(rootView, id);
      if (tueLayout == null) {
        break missingId;
      }

      id = R.id.upLinear;
      LinearLayout upLinear = ViewBindings.findChildViewById(rootView, id);
      if (upLinear == null) {
        break missingId;
      }

      id = R.id.week_first_cen_tv;
      TextView weekFirstCenTv = ViewBindings.findChildViewById(rootView, id);
      if (weekFirstCenTv == null) {
        break missingId;
      }

      // Like the day_ group, the week_ TextViews run Fri, Mon, Sat, Sun, Thu, Tue, Wen, so which
      // one is reported when several are missing follows that order.
      id = R.id.week_fri;
      TextView weekFri = ViewBindings.findChildViewById(rootView, id);
      if (weekFri == null) {
        break missingId;
      }

      id = R.id.week_mon;
      TextView weekMon = ViewBindings.findChildViewById(rootView, id);
      if (weekMon == null) {
        break missingId;
      }

      id = R.id.week_sat;
      TextView weekSat = ViewBindings.findChildViewById(rootView, id);
      if (weekSat == null) {
        break missingId;
      }

      id = R.id.week_sun;
      TextView weekSun = ViewBindings.findChildViewById(rootView, id);
      if (weekSun == null) {
        break missingId;
      }

      id = R.id.week_thu;
      TextView weekThu = ViewBindings.findChildViewById(rootView, id);
      if (weekThu == null) {
        break missingId;
      }

      id = R.id.week_tue;
      TextView weekTue = ViewBindings.findChildViewById(rootView, id);
      if (weekTue == null) {
        break missingId;
      }

      id = R.id.week_wen;
      TextView weekWen = ViewBindings.findChildViewById(rootView, id);
      if (weekWen == null) {
        break missingId;
      }

      // weekbootom_fram follows week_wen because field names are compared by character code, and
      // the upper-case W in weekWen sorts before the lower-case b in weekbootomFram.
      id = R.id.weekbootom_fram;
      FrameLayout weekbootomFram = ViewBindings.findChildViewById(rootView, id);
      if (weekbootomFram == null) {
        break missingId;
      }

      id = R.id.weekbootom_rl;
      RelativeLayout weekbootomRl = ViewBindings.findChildViewById(rootView, id);
      if (weekbootomRl == null) {
        break missingId;
      }

      id = R.id.weekly_layout;
      LinearLayout weeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLayout == null) {
        break missingId;
      }

      // weekly_TextView is checked after weekly_layout because the order follows the field names
      // weeklyLayout and weeklyTextView, where L comes before T, not the id spellings.
      id = R.id.weekly_TextView;
      TextView weeklyTextView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyTextView == null) {
        break missingId;
      }

      id = R.id.weektaskbelow;
      RelativeLayout weektaskbelow = ViewBindings.findChildViewById(rootView, id);
      if (weektaskbelow == null) {
        break missingId;
      }

      // wenLayout is the last lookup; reaching the constructor below means all 45 views were
      // found.
      id = R.id.wenLayout;
      LinearLayout wenLayout = ViewBindings.findChildViewById(rootView, id);
      if (wenLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type passes all 45 checks and then throws ClassCastException here. The arguments must stay
      // in constructor order, since like-typed ones could be swapped without a compile error.
      return new HengweekviewBinding((LinearLayout) rootView, allDayFrame, allLin, dayFri, dayMon,
          daySat, daySun, dayThu, dayTue, dayWen, firBackRl, fivBackRl, fouBackRl, friLayout,
          hengweekAlldayLin, line1, monLayout, myScroll, myWeekFrame, newLayout, notalldayRl,
          satLayout, scrollinsi, secBackRl, sevBackRl, sixBackRl, sunLayout, taskviewwidth,
          thrBackRl, thuLayout, tueLayout, upLinear, weekFirstCenTv, weekFri, weekMon, weekSat,
          weekSun, weekThu, weekTue, weekWen, weekbootomFram, weekbootomRl, weeklyLayout,
          weeklyTextView, weektaskbelow, wenLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing myScroll is reported with a name ending in id/myScroll
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException with that message, so neither
    // bind nor the inflate overloads declare a throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
