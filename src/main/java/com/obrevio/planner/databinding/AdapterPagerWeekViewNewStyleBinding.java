/*
 * Gives typed, direct access to the views of the adapter_pager_week_view_new_style layout, so
 * callers need no view lookups of their own. Both inflate overloads create the view tree and pass
 * its root to bind, which also works on a tree inflated elsewhere. bind resolves every required
 * view by id in a fixed sequence. It then either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The root LinearLayout is held
 * twice: as the private root returned by getRoot and as the public weekfragmentAllviewLin field.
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
 * Immutable once built: each reference is final and assigned once by the private constructor, and
 * no method here changes the view tree.
 */
public final class AdapterPagerWeekViewNewStyleBinding implements ViewBinding {
  /**
   * Outermost view of the layout; the same object as weekfragmentAllviewLin, and what getRoot
   * hands back.
   */
  @NonNull
  private final LinearLayout rootView;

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
   * Declared as plain View, so bind accepts a view of any class carrying this id without a cast
   * failure.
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
   * Not resolved by id: bind casts the root view into this field, so it is always the very same
   * object as rootView.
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
   * Private, so the only way in is bind, which calls it only after every lookup returned a view;
   * it stores the references and does no checking of its own.
   */
  private AdapterPagerWeekViewNewStyleBinding(@NonNull LinearLayout rootView,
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
   * Returns the top of the tree, the view to add to a window or container; every other view field
   * except weekfragmentAllviewLin refers to a view inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout_ attributes from XML
   * are not turned into layout params.
   */
  @NonNull
  public static AdapterPagerWeekViewNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout params for that
   * container type; attachToParent separately decides whether the root is added to it.
   */
  @NonNull
  public static AdapterPagerWeekViewNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout's own root; passing true would
    // make LayoutInflater return parent instead, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.adapter_pager_week_view_new_style, parent, false);
    // Attaching needs a non-null parent: inflate(inflater, null, true) fails at addView with a
    // NullPointerException after the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the resulting binding refers to the same tree either way.
    return bind(root);
  }

  /**
   * Fails fast: either all required views are found with the right types, or no binding is
   * returned. rootView must be the root of this layout, a LinearLayout whose descendants carry the
   * ids looked up below.
   */
  @NonNull
  public static AdapterPagerWeekViewNewStyleBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved; each step sets it before searching, so after a break
    // it still names the view that was not found.
    int id;
    // Labeled block: any break skips the constructor call and falls to the error path after the
    // block; only a full pass reaches the return.
    missingId: {
      id = R.id.allDayFrame;
      // findChildViewById searches inside rootView, not rootView itself, and yields null when
      // nothing has the id; the first match found is used. The result is cast to the declared
      // type, so a view of another class under this id raises ClassCastException rather than the
      // not-found error.
      FrameLayout allDayFrame = ViewBindings.findChildViewById(rootView, id);
      if (allDayFrame == null) {
        break missingId;
      }

      // The lookups run in a fixed order that only matters for the error: with both day_mon and
      // week_sun absent, day_mon is checked first, so it is the one reported.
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

      // The root gets no lookup because the child search never matches it; it is cast instead. A
      // root that is some other ViewGroup holding all the earlier ids therefore fails here with
      // ClassCastException.
      LinearLayout weekfragmentAllviewLin = (LinearLayout) rootView;

      id = R.id.weekly_layout;
      LinearLayout weeklyLayout = ViewBindings.findChildViewById(rootView, id);
      if (weeklyLayout == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeded; rootView is cast once more for the root slot and
      // passed alongside weekfragmentAllviewLin, which holds the same object.
      return new AdapterPagerWeekViewNewStyleBinding((LinearLayout) rootView, allDayFrame, dayFri,
          dayMon, daySat, daySun, dayThu, dayTue, dayWen, friLayout, line1, monLayout, myScroll,
          myWeekFrame, newLayout, notalldayRl, satLayout, scrollinsi, sunLayout, taskviewwidth,
          thuLayout, tueLayout, upLinear, weekFirstCenTv, weekFri, weekMon, weekSat, weekSun,
          weekThu, weekTue, weekWen, weekbootomFram, weekbootomRl, weekfragmentAllviewLin,
          weeklyLayout, weeklyTextView, weektaskbelow, wenLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException even though nothing was dereferenced; it
    // marks a layout lacking a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
