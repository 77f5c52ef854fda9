/*
 * Builds the typed view holder for the week pager layout: either inflate turns the layout resource
 * into a view tree and hands its root to bind, or a caller passes an already inflated root
 * straight to bind. bind searches the root for every required child by id, in a fixed order, and
 * either builds the holder through the private constructor or throws a NullPointerException that
 * names the first id it could not find. The root must be a LinearLayout, because bind casts it
 * twice, once as the root and once for the weekfragmentAllviewLin field. No state is shared
 * between instances; each holder only points into the one tree it was bound to.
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

/**
 * A view binding container which holds references to a layout's views and specifies how to create and bind instances of it to the UI.
 * Call {@link #getRoot()} to retrieve the root {@link View} of the bound layout.
 */
public final class AdapterPagerWeekViewBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class, so a layout whose root is
   * another class fails with a ClassCastException instead of producing a holder.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once and never reassigned; the NonNull marks hold because bind
   * reaches the constructor only after every lookup has returned a view, so callers can use these
   * fields without null checks.
   */
  @NonNull
  public final FrameLayout allDayFrame;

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
  public final LinearLayout friLayout;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup, unlike the
   * fields around it, which each need a specific widget class.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout monLayout;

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
  public final LinearLayout sunLayout;

  @NonNull
  public final TextView taskviewwidth;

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

  /**
   * Holds the same object as rootView; bind takes it from the root itself rather than searching
   * the tree for it.
   */
  @NonNull
  public final LinearLayout weekfragmentAllviewLin;

  @NonNull
  public final LinearLayout weeklyLayout;

  @NonNull
  public final TextView weeklyTextView;

  @NonNull
  public final RelativeLayout weektaskbelow;

  @NonNull
  public final LinearLayout wenLayout;

  /**
   * Private, so bind is the only way to create an instance, and it performs all the checks; the
   * constructor itself only stores what it is given.
   */
  private AdapterPagerWeekViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout allDayFrame, @NonNull TextView dayFri, @NonNull TextView dayMon,
      @NonNull TextView daySat, @NonNull TextView daySun, @NonNull TextView dayThu,
      @NonNull TextView dayTue, @NonNull TextView dayWen, @NonNull LinearLayout friLayout,
      @NonNull View line1, @NonNull LinearLayout monLayout, @NonNull ScrollView myScroll,
      @NonNull FrameLayout myWeekFrame, @NonNull RelativeLayout newLayout,
      @NonNull RelativeLayout notalldayRl, @NonNull LinearLayout satLayout,
      @NonNull RelativeLayout scrollinsi, @NonNull LinearLayout sunLayout,
      @NonNull TextView taskviewwidth, @NonNull LinearLayout thuLayout,
      @NonNull LinearLayout tueLayout, @NonNull LinearLayout upLinear,
      @NonNull TextView weekFirstCenTv, @NonNull TextView weekFri, @NonNull TextView weekMon,
      @NonNull TextView weekSat, @NonNull TextView weekSun, @NonNull TextView weekThu,
      @NonNull TextView weekTue, @NonNull TextView weekWen, @NonNull FrameLayout weekbootomFram,
      @NonNull RelativeLayout weekbootomRl, @NonNull LinearLayout weekfragmentAllviewLin,
      @NonNull LinearLayout weeklyLayout, @NonNull TextView weeklyTextView,
      @NonNull RelativeLayout weektaskbelow, @NonNull LinearLayout wenLayout) {
    // Fields, parameters, the lookups in bind and the arguments in bind's constructor call all
    // follow one order, so adding or removing a view means editing all four places in step.
    this.rootView = rootView;
    this.allDayFrame = allDayFrame;
    this.dayFri = dayFri;
    this.dayMon = dayMon;
    this.daySat = daySat;
    this.daySun = daySun;
    this.dayThu = dayThu;
    this.dayTue = dayTue;
    this.dayWen = dayWen;
    this.friLayout = friLayout;
    this.line1 = line1;
    this.monLayout = monLayout;
    this.myScroll = myScroll;
    this.myWeekFrame = myWeekFrame;
    this.newLayout = newLayout;
    this.notalldayRl = notalldayRl;
    this.satLayout = satLayout;
    this.scrollinsi = scrollinsi;
    this.sunLayout = sunLayout;
    this.taskviewwidth = taskviewwidth;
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
    this.weekfragmentAllviewLin = weekfragmentAllviewLin;
    this.weeklyLayout = weeklyLayout;
    this.weeklyTextView = weeklyTextView;
    this.weektaskbelow = weektaskbelow;
    this.wenLayout = wenLayout;
  }

  /**
   * Narrows the return type from View to LinearLayout, so callers get the concrete root class
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPagerWeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a parent and is not
    // added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPagerWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; when a parent is given it is used only to build
    // the root's layout parameters, and attaching is done separately below so that the returned
    // root is the inflated view itself.
    View root = inflater.inflate(R.layout.adapter_pager_week_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after addView makes no difference to the lookups, which search only within the
    // inflated root.
    return bind(root);
  }

  /**
   * Gets its result by trying each id in turn against the root's descendants, keeping the id last
   * tried in a variable that outlives the labelled block, so the code after the block can report
   * it.
   */
  @NonNull
  public static AdapterPagerWeekViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first one missing is reported by its resource name.
    int id;
    // A break leaves this block with id still holding the lookup that failed. For example, if
    // allDayFrame and day_fri are found but day_mon is not, id equals R.id.day_mon, and the
    // exception message ends with the resource name for day_mon; lookups after it are never tried.
    missingId: {
      id = R.id.allDayFrame;
      // findChildViewById is generic, so the target class comes from this local variable's type;
      // if a view with this id exists but is of another class, a ClassCastException is thrown here
      // rather than the missing-view exception.
      FrameLayout allDayFrame = ViewBindings.findChildViewById(rootView, id);
      if (allDayFrame == null) {
        break missingId;
      }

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

      id = R.id.friLayout;
      LinearLayout friLayout = ViewBindings.findChildViewById(rootView, id);
      if (friLayout == null) {
        break missingId;
      }

      // Because the local is typed as View, no narrowing takes place here and only a missing id
      // can fail this step.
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

      // Needs a ScrollView specifically; a different scrolling container under this id would fail
      // at the assignment.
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

      // Takes the root itself instead of searching, with no null check. This cast runs before the
      // remaining lookups, so a root that is not a LinearLayout throws a ClassCastException here,
      // even if later ids are also missing.
      LinearLayout weekfragmentAllviewLin = (LinearLayout) rootView;

      id = R.id.weekly_layout;
      LinearLayout weeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLayout == null) {
        break missingId;
      }

      // The id is written with mixed case in the resource, and the field name is derived from it;
      // both spellings must match the layout exactly.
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

      id = R.id.wenLayout;
      LinearLayout wenLayout = ViewBindings.findChildViewById(rootView, id);
      if (wenLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again for the private
      // root field.
      return new AdapterPagerWeekViewBinding((LinearLayout) rootView, allDayFrame, dayFri, dayMon,
          daySat, daySun, dayThu, dayTue, dayWen, friLayout, line1, monLayout, myScroll,
          myWeekFrame, newLayout, notalldayRl, satLayout, scrollinsi, sunLayout, taskviewwidth,
          thuLayout, tueLayout, upLinear, weekFirstCenTv, weekFri, weekMon, weekSat, weekSun,
          weekThu, weekTue, weekWen, weekbootomFram, weekbootomRl, weekfragmentAllviewLin,
          weeklyLayout, weeklyTextView, weektaskbelow, wenLayout);
    }
    // Runs only after a break. getResourceName returns the full package:type/entry form of the id,
    // which is appended to the message so the missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
