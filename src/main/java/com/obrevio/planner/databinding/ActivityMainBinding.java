/*
 * Binds the activity_main layout to typed, final view references, so callers can reach each view
 * without their own findViewById calls. Either inflate method inflates R.layout.activity_main,
 * optionally adds the result to a parent, and passes the root to bind. bind looks up every
 * required id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names that id. Only when all lookups succeed does it call the private
 * constructor, which just stores each view. The object holds no other state and never changes any
 * view's content, listeners or visibility.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.gms.ads.AdView;

/**
 * Every public field is final and set once by the constructor, so a binding always points at the
 * views of the one hierarchy it was built from. Binding the same root twice gives two objects that
 * share the same views. Instances come only from bind, either directly or through inflate, because
 * the constructor is private.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and typed LinearLayout because bind casts the root it receives to LinearLayout;
   * getRoot is the only way out. A root of any other class fails that cast with a
   * ClassCastException, but only after all the lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the AdView found under R.id.adView. This class keeps only the reference and makes no
   * call on it.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final RelativeLayout adViewLayout;

  /**
   * closeIv and closeLayout are separate views with separate ids. bind finds each on its own and
   * does not check how they are nested.
   */
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Many fields come in pairs such as mainviewDayIv and mainviewDayIvPort, each bound to its own
   * id. bind demands both members of every pair from the same root, so a single inflated layout
   * has to contain both.
   */
  @NonNull
  public final ImageView mainviewDayIv;

  @NonNull
  public final ImageView mainviewDayIvPort;

  @NonNull
  public final RelativeLayout mainviewDayRl;

  @NonNull
  public final RelativeLayout mainviewDayRlPort;

  @NonNull
  public final TextView mainviewDayTv;

  @NonNull
  public final TextView mainviewDayTvPort;

  @NonNull
  public final ImageView mainviewFocusIv;

  @NonNull
  public final ImageView mainviewFocusIvPort;

  @NonNull
  public final RelativeLayout mainviewFocusRl;

  @NonNull
  public final RelativeLayout mainviewFocusRlPort;

  @NonNull
  public final TextView mainviewFocusTv;

  @NonNull
  public final TextView mainviewFocusTvPort;

  @NonNull
  public final ImageView mainviewHistoryIv;

  @NonNull
  public final RelativeLayout mainviewHistoryRl;

  /**
   * Typed FrameLayout, so the view under mainview_mianright_lin must be a FrameLayout or a
   * subclass. Changing that view's class in the layout to anything else makes the assignment in
   * bind throw a ClassCastException.
   */
  @NonNull
  public final FrameLayout mainviewMianrightLin;

  @NonNull
  public final ImageView mainviewMonthIv;

  @NonNull
  public final ImageView mainviewMonthIvPort;

  @NonNull
  public final RelativeLayout mainviewMonthRl;

  @NonNull
  public final RelativeLayout mainviewMonthRlPort;

  @NonNull
  public final TextView mainviewMonthTv;

  @NonNull
  public final TextView mainviewMonthTv1;

  @NonNull
  public final TextView mainviewMonthTv1Port;

  @NonNull
  public final ImageView mainviewMoreIv;

  @NonNull
  public final RelativeLayout mainviewMoreRl;

  @NonNull
  public final ImageView mainviewNotesIv;

  @NonNull
  public final ImageView mainviewNotesIvPort;

  @NonNull
  public final RelativeLayout mainviewNotesRl;

  @NonNull
  public final RelativeLayout mainviewNotesRlPort;

  @NonNull
  public final TextView mainviewNotesTv;

  @NonNull
  public final TextView mainviewNotesTvPort;

  /**
   * mainviewTaskTv and mainviewTasksTv1 are separate fields bound to separate ids,
   * mainview_task_tv and mainview_tasks_tv1. A change to one lookup leaves the other as it is.
   */
  @NonNull
  public final TextView mainviewTaskTv;

  @NonNull
  public final ImageView mainviewTasksIv;

  @NonNull
  public final ImageView mainviewTasksIvPort;

  @NonNull
  public final RelativeLayout mainviewTasksRl;

  @NonNull
  public final RelativeLayout mainviewTasksRlPort;

  @NonNull
  public final TextView mainviewTasksTv1;

  @NonNull
  public final TextView mainviewTasksTv1Port;

  @NonNull
  public final ImageView mainviewTodayIv;

  @NonNull
  public final RelativeLayout mainviewTodayRl;

  @NonNull
  public final TextView mainviewTodayTv;

  @NonNull
  public final ImageView mainviewWeekIv;

  @NonNull
  public final ImageView mainviewWeekIvPort;

  @NonNull
  public final RelativeLayout mainviewWeekRl;

  @NonNull
  public final RelativeLayout mainviewWeekRlPort;

  @NonNull
  public final TextView mainviewWeekTv;

  @NonNull
  public final TextView mainviewWeekTvPort;

  /**
   * mainviewYearTv, mainviewYearminusRl and mainviewYearplusRl are three independent required
   * views. bind only finds them and sets no text or listener on any of them.
   */
  @NonNull
  public final TextView mainviewYearTv;

  @NonNull
  public final RelativeLayout mainviewYearminusRl;

  @NonNull
  public final RelativeLayout mainviewYearplusRl;

  /**
   * Bound to R.id.mianview_all_rl. Renaming that id in the layout removes the constant, and this
   * file stops compiling until the lookup in bind is changed as well.
   */
  @NonNull
  public final RelativeLayout mianviewAllRl;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  /**
   * taskoverdueNumRl and taskoverdueNumTv each have a Port twin, and bind requires all four.
   */
  @NonNull
  public final RelativeLayout taskoverdueNumRl;

  @NonNull
  public final RelativeLayout taskoverdueNumRlPort;

  @NonNull
  public final TextView taskoverdueNumTv;

  @NonNull
  public final TextView taskoverdueNumTvPort;

  /**
   * The last three fields. toolbarTabLand and toolbarTabPort are distinct required views, and
   * their order here matches the last three constructor parameters.
   */
  @NonNull
  public final RelativeLayout toolbarBarLayout;

  @NonNull
  public final RelativeLayout toolbarTabLand;

  @NonNull
  public final RelativeLayout toolbarTabPort;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout adViewLayout, @NonNull ImageView closeIv,
      @NonNull LinearLayout closeLayout, @NonNull TextView goTv,
      @NonNull LinearLayout leftLayout, @NonNull ImageView mainviewDayIv,
      @NonNull ImageView mainviewDayIvPort, @NonNull RelativeLayout mainviewDayRl,
      @NonNull RelativeLayout mainviewDayRlPort, @NonNull TextView mainviewDayTv,
      @NonNull TextView mainviewDayTvPort, @NonNull ImageView mainviewFocusIv,
      @NonNull ImageView mainviewFocusIvPort, @NonNull RelativeLayout mainviewFocusRl,
      @NonNull RelativeLayout mainviewFocusRlPort, @NonNull TextView mainviewFocusTv,
      @NonNull TextView mainviewFocusTvPort, @NonNull ImageView mainviewHistoryIv,
      @NonNull RelativeLayout mainviewHistoryRl, @NonNull FrameLayout mainviewMianrightLin,
      @NonNull ImageView mainviewMonthIv, @NonNull ImageView mainviewMonthIvPort,
      @NonNull RelativeLayout mainviewMonthRl, @NonNull RelativeLayout mainviewMonthRlPort,
      @NonNull TextView mainviewMonthTv, @NonNull TextView mainviewMonthTv1,
      @NonNull TextView mainviewMonthTv1Port, @NonNull ImageView mainviewMoreIv,
      @NonNull RelativeLayout mainviewMoreRl, @NonNull ImageView mainviewNotesIv,
      @NonNull ImageView mainviewNotesIvPort, @NonNull RelativeLayout mainviewNotesRl,
      @NonNull RelativeLayout mainviewNotesRlPort, @NonNull TextView mainviewNotesTv,
      @NonNull TextView mainviewNotesTvPort, @NonNull TextView mainviewTaskTv,
      @NonNull ImageView mainviewTasksIv, @NonNull ImageView mainviewTasksIvPort,
      @NonNull RelativeLayout mainviewTasksRl, @NonNull RelativeLayout mainviewTasksRlPort,
      @NonNull TextView mainviewTasksTv1, @NonNull TextView mainviewTasksTv1Port,
      @NonNull ImageView mainviewTodayIv, @NonNull RelativeLayout mainviewTodayRl,
      @NonNull TextView mainviewTodayTv, @NonNull ImageView mainviewWeekIv,
      @NonNull ImageView mainviewWeekIvPort, @NonNull RelativeLayout mainviewWeekRl,
      @NonNull RelativeLayout mainviewWeekRlPort, @NonNull TextView mainviewWeekTv,
      @NonNull TextView mainviewWeekTvPort, @NonNull TextView mainviewYearTv,
      @NonNull RelativeLayout mainviewYearminusRl, @NonNull RelativeLayout mainviewYearplusRl,
      @NonNull RelativeLayout mianviewAllRl, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout specialLayout, @NonNull TextView specialTv,
      @NonNull RelativeLayout taskoverdueNumRl, @NonNull RelativeLayout taskoverdueNumRlPort,
      @NonNull TextView taskoverdueNumTv, @NonNull TextView taskoverdueNumTvPort,
      @NonNull RelativeLayout toolbarBarLayout, @NonNull RelativeLayout toolbarTabLand,
      @NonNull RelativeLayout toolbarTabPort) {
    // Plain stores with no checks. Whether these values are non-null depends entirely on the
    // caller, which is only bind.
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.goTv = goTv;
    this.leftLayout = leftLayout;
    this.mainviewDayIv = mainviewDayIv;
    this.mainviewDayIvPort = mainviewDayIvPort;
    this.mainviewDayRl = mainviewDayRl;
    this.mainviewDayRlPort = mainviewDayRlPort;
    this.mainviewDayTv = mainviewDayTv;
    this.mainviewDayTvPort = mainviewDayTvPort;
    this.mainviewFocusIv = mainviewFocusIv;
    this.mainviewFocusIvPort = mainviewFocusIvPort;
    this.mainviewFocusRl = mainviewFocusRl;
    this.mainviewFocusRlPort = mainviewFocusRlPort;
    this.mainviewFocusTv = mainviewFocusTv;
    this.mainviewFocusTvPort = mainviewFocusTvPort;
    this.mainviewHistoryIv = mainviewHistoryIv;
    this.mainviewHistoryRl = mainviewHistoryRl;
    this.mainviewMianrightLin = mainviewMianrightLin;
    this.mainviewMonthIv = mainviewMonthIv;
    this.mainviewMonthIvPort = mainviewMonthIvPort;
    this.mainviewMonthRl = mainviewMonthRl;
    this.mainviewMonthRlPort = mainviewMonthRlPort;
    this.mainviewMonthTv = mainviewMonthTv;
    this.mainviewMonthTv1 = mainviewMonthTv1;
    this.mainviewMonthTv1Port = mainviewMonthTv1Port;
    this.mainviewMoreIv = mainviewMoreIv;
    this.mainviewMoreRl = mainviewMoreRl;
    this.mainviewNotesIv = mainviewNotesIv;
    this.mainviewNotesIvPort = mainviewNotesIvPort;
    this.mainviewNotesRl = mainviewNotesRl;
    this.mainviewNotesRlPort = mainviewNotesRlPort;
    this.mainviewNotesTv = mainviewNotesTv;
    this.mainviewNotesTvPort = mainviewNotesTvPort;
    this.mainviewTaskTv = mainviewTaskTv;
    this.mainviewTasksIv = mainviewTasksIv;
    this.mainviewTasksIvPort = mainviewTasksIvPort;
    this.mainviewTasksRl = mainviewTasksRl;
    this.mainviewTasksRlPort = mainviewTasksRlPort;
    this.mainviewTasksTv1 = mainviewTasksTv1;
    this.mainviewTasksTv1Port = mainviewTasksTv1Port;
    this.mainviewTodayIv = mainviewTodayIv;
    this.mainviewTodayRl = mainviewTodayRl;
    this.mainviewTodayTv = mainviewTodayTv;
    this.mainviewWeekIv = mainviewWeekIv;
    this.mainviewWeekIvPort = mainviewWeekIvPort;
    this.mainviewWeekRl = mainviewWeekRl;
    this.mainviewWeekRlPort = mainviewWeekRlPort;
    this.mainviewWeekTv = mainviewWeekTv;
    this.mainviewWeekTvPort = mainviewWeekTvPort;
    this.mainviewYearTv = mainviewYearTv;
    this.mainviewYearminusRl = mainviewYearminusRl;
    this.mainviewYearplusRl = mainviewYearplusRl;
    this.mianviewAllRl = mianviewAllRl;
    this.rightLayout = rightLayout;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.taskoverdueNumRl = taskoverdueNumRl;
    this.taskoverdueNumRlPort = taskoverdueNumRlPort;
    this.taskoverdueNumTv = taskoverdueNumTv;
    this.taskoverdueNumTvPort = taskoverdueNumTvPort;
    this.toolbarBarLayout = toolbarBarLayout;
    this.toolbarTabLand = toolbarTabLand;
    this.toolbarTabPort = toolbarTabPort;
  }

  /**
   * Returns the root passed to bind. For either inflate method, that is the freshly inflated
   * activity_main root, which a caller can hand to setContentView or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when there is no parent: the layout is inflated on its own and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent from which to build layout parameters for the
    // root. Passing false keeps the three-argument method from calling addView on that null
    // parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_main and then binds it. When attachToParent is true, the root is appended as
   * the last child of parent before the lookups run, so a bind that throws still leaves the new
   * view attached to parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root itself rather than
    // parent. parent is still passed so that it can generate layout parameters for the root.
    // Attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent is marked @Nullable, but when attachToParent is true it must be non-null; otherwise
    // the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated layout goes through the same checks as any other root, so a layout that
    // lacks one of the ids fails here rather than later, when a field would be used.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and builds the binding only if all
   * of them are found. If any id is missing, the result is an exception and never a partly filled
   * binding. For example, if ad_view_layout is absent, adView is found first, id is then set to
   * R.id.ad_view_layout, that lookup returns null, and the break leaves the block with that id.
   * The message then names ad_view_layout, even if later views are missing too.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block gives every failed lookup a single exit: each break jumps past the return
    // to the code that reports id. The return at the end of the block is the only way out that
    // does not fall through to the throw.
    missingId: {
      // id is set before each lookup, not after it, so whenever a break happens, id holds the id
      // of the view that was not found.
      id = R.id.adView;
      // findChildViewById is generic and returns the type of the variable it is assigned to. If
      // the view under this id is not an AdView, the assignment throws a ClassCastException
      // instead of reaching the null check.
      AdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
      // Null means there is no view with this id under rootView. Every lookup below follows the
      // same three steps: set id, find the view, break on null.
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_layout;
      RelativeLayout adViewLayout = ViewBindings.findChildViewById(rootView, R.id.ad_view_layout);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, R.id.close_iv);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, R.id.close_layout);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, R.id.go_tv);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, R.id.left_layout);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.mainview_day_iv;
      ImageView mainviewDayIv = ViewBindings.findChildViewById(rootView, R.id.mainview_day_iv);
      if (mainviewDayIv == null) {
        break missingId;
      }

      // Each Port lookup has its own id and is checked like any other, so a layout that has
      // mainview_day_iv but lacks mainview_day_iv_port still fails at this point.
      id = R.id.mainview_day_iv_port;
      ImageView mainviewDayIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_day_iv_port);
      if (mainviewDayIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_day_rl;
      RelativeLayout mainviewDayRl = ViewBindings.findChildViewById(rootView, R.id.mainview_day_rl);
      if (mainviewDayRl == null) {
        break missingId;
      }

      id = R.id.mainview_day_rl_port;
      RelativeLayout mainviewDayRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_day_rl_port);
      if (mainviewDayRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_day_tv;
      TextView mainviewDayTv = ViewBindings.findChildViewById(rootView, R.id.mainview_day_tv);
      if (mainviewDayTv == null) {
        break missingId;
      }

      id = R.id.mainview_day_tv_port;
      TextView mainviewDayTvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_day_tv_port);
      if (mainviewDayTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_iv;
      ImageView mainviewFocusIv = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_iv);
      if (mainviewFocusIv == null) {
        break missingId;
      }

      id = R.id.mainview_focus_iv_port;
      ImageView mainviewFocusIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_iv_port);
      if (mainviewFocusIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_rl;
      RelativeLayout mainviewFocusRl = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_rl);
      if (mainviewFocusRl == null) {
        break missingId;
      }

      id = R.id.mainview_focus_rl_port;
      RelativeLayout mainviewFocusRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_rl_port);
      if (mainviewFocusRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_tv;
      TextView mainviewFocusTv = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_tv);
      if (mainviewFocusTv == null) {
        break missingId;
      }

      id = R.id.mainview_focus_tv_port;
      TextView mainviewFocusTvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_focus_tv_port);
      if (mainviewFocusTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_history_iv;
      ImageView mainviewHistoryIv = ViewBindings.findChildViewById(rootView, R.id.mainview_history_iv);
      if (mainviewHistoryIv == null) {
        break missingId;
      }

      id = R.id.mainview_history_rl;
      RelativeLayout mainviewHistoryRl = ViewBindings.findChildViewById(rootView, R.id.mainview_history_rl);
      if (mainviewHistoryRl == null) {
        break missingId;
      }

      // The only FrameLayout lookup. The local variable type, the field and the constructor
      // parameter must all stay FrameLayout for the call at the end of the block to compile.
      id = R.id.mainview_mianright_lin;
      FrameLayout mainviewMianrightLin = ViewBindings.findChildViewById(rootView, R.id.mainview_mianright_lin);
      if (mainviewMianrightLin == null) {
        break missingId;
      }

      id = R.id.mainview_month_iv;
      ImageView mainviewMonthIv = ViewBindings.findChildViewById(rootView, R.id.mainview_month_iv);
      if (mainviewMonthIv == null) {
        break missingId;
      }

      id = R.id.mainview_month_iv_port;
      ImageView mainviewMonthIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_month_iv_port);
      if (mainviewMonthIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_month_rl;
      RelativeLayout mainviewMonthRl = ViewBindings.findChildViewById(rootView, R.id.mainview_month_rl);
      if (mainviewMonthRl == null) {
        break missingId;
      }

      id = R.id.mainview_month_rl_port;
      RelativeLayout mainviewMonthRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_month_rl_port);
      if (mainviewMonthRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv;
      TextView mainviewMonthTv = ViewBindings.findChildViewById(rootView, R.id.mainview_month_tv);
      if (mainviewMonthTv == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv1;
      TextView mainviewMonthTv1 = ViewBindings.findChildViewById(rootView, R.id.mainview_month_tv1);
      if (mainviewMonthTv1 == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv1_port;
      TextView mainviewMonthTv1Port = ViewBindings.findChildViewById(rootView, R.id.mainview_month_tv1_port);
      if (mainviewMonthTv1Port == null) {
        break missingId;
      }

      id = R.id.mainview_more_iv;
      ImageView mainviewMoreIv = ViewBindings.findChildViewById(rootView, R.id.mainview_more_iv);
      if (mainviewMoreIv == null) {
        break missingId;
      }

      id = R.id.mainview_more_rl;
      RelativeLayout mainviewMoreRl = ViewBindings.findChildViewById(rootView, R.id.mainview_more_rl);
      if (mainviewMoreRl == null) {
        break missingId;
      }

      id = R.id.mainview_notes_iv;
      ImageView mainviewNotesIv = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_iv);
      if (mainviewNotesIv == null) {
        break missingId;
      }

      id = R.id.mainview_notes_iv_port;
      ImageView mainviewNotesIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_iv_port);
      if (mainviewNotesIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_notes_rl;
      RelativeLayout mainviewNotesRl = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_rl);
      if (mainviewNotesRl == null) {
        break missingId;
      }

      id = R.id.mainview_notes_rl_port;
      RelativeLayout mainviewNotesRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_rl_port);
      if (mainviewNotesRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_notes_tv;
      TextView mainviewNotesTv = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_tv);
      if (mainviewNotesTv == null) {
        break missingId;
      }

      id = R.id.mainview_notes_tv_port;
      TextView mainviewNotesTvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_notes_tv_port);
      if (mainviewNotesTvPort == null) {
        break missingId;
      }

      // mainview_task_tv is looked up separately from mainview_tasks_tv1 further down. Each has
      // its own null check, and either one can be the one that gets reported.
      id = R.id.mainview_task_tv;
      TextView mainviewTaskTv = ViewBindings.findChildViewById(rootView, R.id.mainview_task_tv);
      if (mainviewTaskTv == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_iv;
      ImageView mainviewTasksIv = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_iv);
      if (mainviewTasksIv == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_iv_port;
      ImageView mainviewTasksIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_iv_port);
      if (mainviewTasksIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_rl;
      RelativeLayout mainviewTasksRl = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_rl);
      if (mainviewTasksRl == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_rl_port;
      RelativeLayout mainviewTasksRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_rl_port);
      if (mainviewTasksRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_tv1;
      TextView mainviewTasksTv1 = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_tv1);
      if (mainviewTasksTv1 == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_tv1_port;
      TextView mainviewTasksTv1Port = ViewBindings.findChildViewById(rootView, R.id.mainview_tasks_tv1_port);
      if (mainviewTasksTv1Port == null) {
        break missingId;
      }

      id = R.id.mainview_today_iv;
      ImageView mainviewTodayIv = ViewBindings.findChildViewById(rootView, R.id.mainview_today_iv);
      if (mainviewTodayIv == null) {
        break missingId;
      }

      id = R.id.mainview_today_rl;
      RelativeLayout mainviewTodayRl = ViewBindings.findChildViewById(rootView, R.id.mainview_today_rl);
      if (mainviewTodayRl == null) {
        break missingId;
      }

      id = R.id.mainview_today_tv;
      TextView mainviewTodayTv = ViewBindings.findChildViewById(rootView, R.id.mainview_today_tv);
      if (mainviewTodayTv == null) {
        break missingId;
      }

      id = R.id.mainview_week_iv;
      ImageView mainviewWeekIv = ViewBindings.findChildViewById(rootView, R.id.mainview_week_iv);
      if (mainviewWeekIv == null) {
        break missingId;
      }

      id = R.id.mainview_week_iv_port;
      ImageView mainviewWeekIvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_week_iv_port);
      if (mainviewWeekIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_week_rl;
      RelativeLayout mainviewWeekRl = ViewBindings.findChildViewById(rootView, R.id.mainview_week_rl);
      if (mainviewWeekRl == null) {
        break missingId;
      }

      id = R.id.mainview_week_rl_port;
      RelativeLayout mainviewWeekRlPort = ViewBindings.findChildViewById(rootView, R.id.mainview_week_rl_port);
      if (mainviewWeekRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_week_tv;
      TextView mainviewWeekTv = ViewBindings.findChildViewById(rootView, R.id.mainview_week_tv);
      if (mainviewWeekTv == null) {
        break missingId;
      }

      id = R.id.mainview_week_tv_port;
      TextView mainviewWeekTvPort = ViewBindings.findChildViewById(rootView, R.id.mainview_week_tv_port);
      if (mainviewWeekTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_year_tv;
      TextView mainviewYearTv = ViewBindings.findChildViewById(rootView, R.id.mainview_year_tv);
      if (mainviewYearTv == null) {
        break missingId;
      }

      id = R.id.mainview_yearminus_rl;
      RelativeLayout mainviewYearminusRl = ViewBindings.findChildViewById(rootView, R.id.mainview_yearminus_rl);
      if (mainviewYearminusRl == null) {
        break missingId;
      }

      id = R.id.mainview_yearplus_rl;
      RelativeLayout mainviewYearplusRl = ViewBindings.findChildViewById(rootView, R.id.mainview_yearplus_rl);
      if (mainviewYearplusRl == null) {
        break missingId;
      }

      id = R.id.mianview_all_rl;
      RelativeLayout mianviewAllRl = ViewBindings.findChildViewById(rootView, R.id.mianview_all_rl);
      if (mianviewAllRl == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.right_layout);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, R.id.special_layout);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, R.id.special_tv);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_rl;
      RelativeLayout taskoverdueNumRl = ViewBindings.findChildViewById(rootView, R.id.taskoverdue_num_rl);
      if (taskoverdueNumRl == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_rl_port;
      RelativeLayout taskoverdueNumRlPort = ViewBindings.findChildViewById(rootView, R.id.taskoverdue_num_rl_port);
      if (taskoverdueNumRlPort == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_tv;
      TextView taskoverdueNumTv = ViewBindings.findChildViewById(rootView, R.id.taskoverdue_num_tv);
      if (taskoverdueNumTv == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_tv_port;
      TextView taskoverdueNumTvPort = ViewBindings.findChildViewById(rootView, R.id.taskoverdue_num_tv_port);
      if (taskoverdueNumTvPort == null) {
        break missingId;
      }

      id = R.id.toolbar_bar_layout;
      RelativeLayout toolbarBarLayout = ViewBindings.findChildViewById(rootView, R.id.toolbar_bar_layout);
      if (toolbarBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_tab_land;
      RelativeLayout toolbarTabLand = ViewBindings.findChildViewById(rootView, R.id.toolbar_tab_land);
      if (toolbarTabLand == null) {
        break missingId;
      }

      // The last required lookup. Getting past it means every view was found and the constructor
      // can be called.
      id = R.id.toolbar_tab_port;
      RelativeLayout toolbarTabPort = ViewBindings.findChildViewById(rootView, R.id.toolbar_tab_port);
      if (toolbarTabPort == null) {
        break missingId;
      }

      // The root's class is checked only here, after all the lookups: a root that is not a
      // LinearLayout throws a ClassCastException, not the NullPointerException below. The
      // arguments must follow the constructor's parameter order exactly.
      return new ActivityMainBinding((LinearLayout) rootView, adView, adViewLayout, closeIv,
          closeLayout, goTv, leftLayout, mainviewDayIv, mainviewDayIvPort, mainviewDayRl,
          mainviewDayRlPort, mainviewDayTv, mainviewDayTvPort, mainviewFocusIv, mainviewFocusIvPort,
          mainviewFocusRl, mainviewFocusRlPort, mainviewFocusTv, mainviewFocusTvPort,
          mainviewHistoryIv, mainviewHistoryRl, mainviewMianrightLin, mainviewMonthIv,
          mainviewMonthIvPort, mainviewMonthRl, mainviewMonthRlPort, mainviewMonthTv,
          mainviewMonthTv1, mainviewMonthTv1Port, mainviewMoreIv, mainviewMoreRl, mainviewNotesIv,
          mainviewNotesIvPort, mainviewNotesRl, mainviewNotesRlPort, mainviewNotesTv,
          mainviewNotesTvPort, mainviewTaskTv, mainviewTasksIv, mainviewTasksIvPort,
          mainviewTasksRl, mainviewTasksRlPort, mainviewTasksTv1, mainviewTasksTv1Port,
          mainviewTodayIv, mainviewTodayRl, mainviewTodayTv, mainviewWeekIv, mainviewWeekIvPort,
          mainviewWeekRl, mainviewWeekRlPort, mainviewWeekTv, mainviewWeekTvPort, mainviewYearTv,
          mainviewYearminusRl, mainviewYearplusRl, mianviewAllRl, rightLayout, specialLayout,
          specialTv, taskoverdueNumRl, taskoverdueNumRlPort, taskoverdueNumTv, taskoverdueNumTvPort,
          toolbarBarLayout, toolbarTabLand, toolbarTabPort);
    }
    // Turns the numeric id into its full resource name for the message. For the close icon that
    // reads "com.obrevio.planner:id/close_iv", which points directly at the layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view in lookup order. Views after it are never looked up, so
    // one failure names one id, and further gaps show up one at a time on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
