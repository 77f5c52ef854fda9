/*
 * Gives typed references to the views of the activity_main_new_style layout, so callers never look
 * views up by id themselves. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds every required view under that root, then passes all of them to the private
 * constructor in a single call. The root must be a DrawerLayout, and every id that bind lists must
 * resolve below it. The first id that does not resolve ends in a NullPointerException naming that
 * resource, so a partly filled binding is never returned.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.gms.ads.AdView;

/**
 * After construction an instance only exposes final fields and getRoot. Each public field holds a
 * view that bind already checked for null, so callers can read any field without null checks for
 * as long as they keep the binding.
 */
public final class ActivityMainNewStyleBinding implements ViewBinding {
  /**
   * Kept private and reachable through getRoot, as the ViewBinding contract exposes it. It is the
   * same object as tabletDrawerLayout, because bind passes the one cast root for both.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed as the AdView class from the Google Mobile Ads library, so the adView id in the layout
   * must resolve to that class. Any other class fails with a ClassCastException at its assignment
   * in bind, not with the missing-view error.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final RelativeLayout adViewLayout;

  /**
   * The binding only finds views. It sets no text, images, listeners or visibility, so each
   * field's state is whatever the layout inflated until a caller changes it.
   */
  @NonNull
  public final ImageView calendarIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  /**
   * Declared as a TextView, while leftDiverLine is a plain View. Changing the widget class for
   * diver_line in the layout means changing the type here and in bind as well, or the implicit
   * cast in bind fails.
   */
  @NonNull
  public final TextView diverLine;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView exportIv;

  @NonNull
  public final RelativeLayout exportLayout;

  @NonNull
  public final LinearLayout exportProLayout;

  @NonNull
  public final TextView exportProTv;

  @NonNull
  public final ImageView festivalIv;

  @NonNull
  public final ImageView focusIv;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Declared as the base View type, so any widget class used for left_diver_line in the layout
   * satisfies the lookup in bind.
   */
  @NonNull
  public final View leftDiverLine;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView mainviewDayIv;

  /**
   * Each field ending in Port is a separate view with its own id. bind requires it as strictly as
   * its counterpart without the suffix, so the inflated layout must contain both views of every
   * such pair at the same time.
   */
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

  @NonNull
  public final TextView mainviewYearTv;

  @NonNull
  public final RelativeLayout mainviewYearminusRl;

  @NonNull
  public final RelativeLayout mainviewYearplusRl;

  @NonNull
  public final RelativeLayout mianviewAllRl;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final ImageView openDrawerIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  /**
   * Not looked up by id. bind assigns the root view itself here, so this field and getRoot return
   * the same DrawerLayout instance.
   */
  @NonNull
  public final DrawerLayout tabletDrawerLayout;

  @NonNull
  public final RelativeLayout tabletLeftDrawer;

  @NonNull
  public final ListView tabletLeftLv;

  @NonNull
  public final ImageView taskIv;

  @NonNull
  public final RelativeLayout taskLayout;

  @NonNull
  public final TextView taskNumTv;

  @NonNull
  public final RelativeLayout taskoverdueNumRl;

  @NonNull
  public final RelativeLayout taskoverdueNumRlPort;

  @NonNull
  public final TextView taskoverdueNumTv;

  @NonNull
  public final TextView taskoverdueNumTvPort;

  @NonNull
  public final RelativeLayout toolbarBarLayout;

  /**
   * toolbarTabLand and toolbarTabPort are both required by bind, so removing either id from the
   * layout makes binding fail.
   */
  @NonNull
  public final RelativeLayout toolbarTabLand;

  @NonNull
  public final RelativeLayout toolbarTabPort;

  @NonNull
  public final ImageView upgradeIv;

  @NonNull
  public final ImageView userIconIv;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. The
   * parameter order must match the argument list of the single call in bind. Many adjacent
   * parameters share a type, so a swapped pair would still compile and silently bind the wrong
   * view to a field.
   */
  private ActivityMainNewStyleBinding(@NonNull DrawerLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout adViewLayout, @NonNull ImageView calendarIv,
      @NonNull ImageView closeIv, @NonNull LinearLayout closeLayout, @NonNull TextView diverLine,
      @NonNull TextView emailTv, @NonNull ImageView exportIv, @NonNull RelativeLayout exportLayout,
      @NonNull LinearLayout exportProLayout, @NonNull TextView exportProTv,
      @NonNull ImageView festivalIv, @NonNull ImageView focusIv, @NonNull TextView goTv,
      @NonNull ImageView iconIv, @NonNull View leftDiverLine, @NonNull LinearLayout leftLayout,
      @NonNull ImageView mainviewDayIv, @NonNull ImageView mainviewDayIvPort,
      @NonNull RelativeLayout mainviewDayRl, @NonNull RelativeLayout mainviewDayRlPort,
      @NonNull TextView mainviewDayTv, @NonNull TextView mainviewDayTvPort,
      @NonNull ImageView mainviewFocusIv, @NonNull ImageView mainviewFocusIvPort,
      @NonNull RelativeLayout mainviewFocusRl, @NonNull RelativeLayout mainviewFocusRlPort,
      @NonNull TextView mainviewFocusTv, @NonNull TextView mainviewFocusTvPort,
      @NonNull ImageView mainviewHistoryIv, @NonNull RelativeLayout mainviewHistoryRl,
      @NonNull FrameLayout mainviewMianrightLin, @NonNull ImageView mainviewMonthIv,
      @NonNull ImageView mainviewMonthIvPort, @NonNull RelativeLayout mainviewMonthRl,
      @NonNull RelativeLayout mainviewMonthRlPort, @NonNull TextView mainviewMonthTv,
      @NonNull TextView mainviewMonthTv1, @NonNull TextView mainviewMonthTv1Port,
      @NonNull ImageView mainviewMoreIv, @NonNull RelativeLayout mainviewMoreRl,
      @NonNull ImageView mainviewNotesIv, @NonNull ImageView mainviewNotesIvPort,
      @NonNull RelativeLayout mainviewNotesRl, @NonNull RelativeLayout mainviewNotesRlPort,
      @NonNull TextView mainviewNotesTv, @NonNull TextView mainviewNotesTvPort,
      @NonNull TextView mainviewTaskTv, @NonNull ImageView mainviewTasksIv,
      @NonNull ImageView mainviewTasksIvPort, @NonNull RelativeLayout mainviewTasksRl,
      @NonNull RelativeLayout mainviewTasksRlPort, @NonNull TextView mainviewTasksTv1,
      @NonNull TextView mainviewTasksTv1Port, @NonNull ImageView mainviewTodayIv,
      @NonNull RelativeLayout mainviewTodayRl, @NonNull TextView mainviewTodayTv,
      @NonNull ImageView mainviewWeekIv, @NonNull ImageView mainviewWeekIvPort,
      @NonNull RelativeLayout mainviewWeekRl, @NonNull RelativeLayout mainviewWeekRlPort,
      @NonNull TextView mainviewWeekTv, @NonNull TextView mainviewWeekTvPort,
      @NonNull TextView mainviewYearTv, @NonNull RelativeLayout mainviewYearminusRl,
      @NonNull RelativeLayout mainviewYearplusRl, @NonNull RelativeLayout mianviewAllRl,
      @NonNull TextView nameTv, @NonNull ImageView noteIv, @NonNull ImageView openDrawerIv,
      @NonNull LinearLayout rightLayout, @NonNull ImageView searchIv, @NonNull ImageView settingIv,
      @NonNull LinearLayout specialLayout, @NonNull TextView specialTv,
      @NonNull DrawerLayout tabletDrawerLayout, @NonNull RelativeLayout tabletLeftDrawer,
      @NonNull ListView tabletLeftLv, @NonNull ImageView taskIv,
      @NonNull RelativeLayout taskLayout, @NonNull TextView taskNumTv,
      @NonNull RelativeLayout taskoverdueNumRl, @NonNull RelativeLayout taskoverdueNumRlPort,
      @NonNull TextView taskoverdueNumTv, @NonNull TextView taskoverdueNumTvPort,
      @NonNull RelativeLayout toolbarBarLayout, @NonNull RelativeLayout toolbarTabLand,
      @NonNull RelativeLayout toolbarTabPort, @NonNull ImageView upgradeIv,
      @NonNull ImageView userIconIv, @NonNull LinearLayout userInfoLayout) {
    // Plain assignments with no checks or copying. The binding stores the view objects that live
    // in the inflated tree, so anything changed through a field changes the view on screen.
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.calendarIv = calendarIv;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.diverLine = diverLine;
    this.emailTv = emailTv;
    this.exportIv = exportIv;
    this.exportLayout = exportLayout;
    this.exportProLayout = exportProLayout;
    this.exportProTv = exportProTv;
    this.festivalIv = festivalIv;
    this.focusIv = focusIv;
    this.goTv = goTv;
    this.iconIv = iconIv;
    this.leftDiverLine = leftDiverLine;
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
    this.nameTv = nameTv;
    this.noteIv = noteIv;
    this.openDrawerIv = openDrawerIv;
    this.rightLayout = rightLayout;
    this.searchIv = searchIv;
    this.settingIv = settingIv;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.tabletDrawerLayout = tabletDrawerLayout;
    this.tabletLeftDrawer = tabletLeftDrawer;
    this.tabletLeftLv = tabletLeftLv;
    this.taskIv = taskIv;
    this.taskLayout = taskLayout;
    this.taskNumTv = taskNumTv;
    this.taskoverdueNumRl = taskoverdueNumRl;
    this.taskoverdueNumRlPort = taskoverdueNumRlPort;
    this.taskoverdueNumTv = taskoverdueNumTv;
    this.taskoverdueNumTvPort = taskoverdueNumTvPort;
    this.toolbarBarLayout = toolbarBarLayout;
    this.toolbarTabLand = toolbarTabLand;
    this.toolbarTabPort = toolbarTabPort;
    this.upgradeIv = upgradeIv;
    this.userIconIv = userIconIv;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to DrawerLayout. This is a legal
   * covariant override, and it lets callers use drawer methods without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the stored root with no lookup, so repeated calls cost nothing and always give the
    // same instance.
    return rootView;
  }

  /**
   * Inflates without a parent, for example to set the root as an activity's content view.
   */
  @NonNull
  public static ActivityMainNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. The root
    // element's own layout_width and layout_height are therefore not turned into LayoutParams
    // until the root is added to a container that supplies them.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates into an optional parent. If attachToParent is true, the parent must be non-null,
   * since the method calls addView on it. If it is false, the parent only supplies layout params
   * and the root stays detached.
   */
  @NonNull
  public static ActivityMainNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true the inflater returns the parent
    // rather than the layout's own root, and bind needs that DrawerLayout root to search and cast.
    // Passing the parent here still lets the inflater build LayoutParams of the parent's type for
    // the root.
    View root = inflater.inflate(R.layout.activity_main_new_style, parent, false);
    if (attachToParent) {
      // Adding the root by hand gives the same attached result as attachToRoot true while keeping
      // a reference to the root itself. The view is attached before bind runs, so if bind then
      // throws, the tree stays inside the parent.
      parent.addView(root);
    }
    // A missing view, or a root or view of the wrong class, reaches the caller of inflate from
    // here as an exception.
    return bind(root);
  }

  /**
   * Binds an existing view tree whose root is the layout's DrawerLayout. Lookups run in a fixed
   * order and stop at the first failure. A root of the wrong class fails at the DrawerLayout cast
   * with ClassCastException, while a missing id fails with NullPointerException after the labeled
   * block.
   */
  @NonNull
  public static ActivityMainNewStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // The labeled block gives every failed lookup a single exit. Each break missingId skips the
    // constructor call and falls through to the code after the block, where id still holds the
    // lookup that failed. Only the first missing view is reported, because later ids are not
    // checked once one fails.
    missingId: {
      // findChildViewById searches below rootView but not rootView itself, so no id here can match
      // the root. The result type is inferred from the variable, so a view found under this id but
      // of another class throws ClassCastException at this assignment before the null check runs.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_layout;
      RelativeLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      // Example: if only calendar_iv were absent, the first two lookups succeed and id is set to
      // R.id.calendar_iv. The lookup then returns null and the break fires, so the exception
      // message names calendar_iv.
      id = R.id.calendar_iv;
      ImageView calendarIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.diver_line;
      TextView diverLine = ViewBindings.findChildViewById(rootView, id);
      if (diverLine == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.export_iv;
      ImageView exportIv = ViewBindings.findChildViewById(rootView, id);
      if (exportIv == null) {
        break missingId;
      }

      id = R.id.export_layout;
      RelativeLayout exportLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportLayout == null) {
        break missingId;
      }

      id = R.id.export_pro_layout;
      LinearLayout exportProLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportProLayout == null) {
        break missingId;
      }

      id = R.id.export_pro_tv;
      TextView exportProTv = ViewBindings.findChildViewById(rootView, id);
      if (exportProTv == null) {
        break missingId;
      }

      id = R.id.festival_iv;
      ImageView festivalIv = ViewBindings.findChildViewById(rootView, id);
      if (festivalIv == null) {
        break missingId;
      }

      id = R.id.focus_iv;
      ImageView focusIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // Unlike the lookups around it, this one accepts any View subclass, so left_diver_line can
      // only fail by being absent.
      id = R.id.left_diver_line;
      View leftDiverLine = ViewBindings.findChildViewById(rootView, id);
      if (leftDiverLine == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // The lookups run in alphabetical order of the field names, and that order decides which
      // view is reported when several are absent. If both mainview_day_iv and mainview_week_iv
      // were absent, only mainview_day_iv would appear in the message.
      id = R.id.mainview_day_iv;
      ImageView mainviewDayIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayIv == null) {
        break missingId;
      }

      // Each _port id is a separate required lookup. A layout without it fails here even if the
      // matching view without the suffix exists.
      id = R.id.mainview_day_iv_port;
      ImageView mainviewDayIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_day_rl;
      RelativeLayout mainviewDayRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayRl == null) {
        break missingId;
      }

      id = R.id.mainview_day_rl_port;
      RelativeLayout mainviewDayRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_day_tv;
      TextView mainviewDayTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayTv == null) {
        break missingId;
      }

      id = R.id.mainview_day_tv_port;
      TextView mainviewDayTvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewDayTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_iv;
      ImageView mainviewFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusIv == null) {
        break missingId;
      }

      id = R.id.mainview_focus_iv_port;
      ImageView mainviewFocusIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_rl;
      RelativeLayout mainviewFocusRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusRl == null) {
        break missingId;
      }

      id = R.id.mainview_focus_rl_port;
      RelativeLayout mainviewFocusRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_focus_tv;
      TextView mainviewFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusTv == null) {
        break missingId;
      }

      id = R.id.mainview_focus_tv_port;
      TextView mainviewFocusTvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewFocusTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_history_iv;
      ImageView mainviewHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewHistoryIv == null) {
        break missingId;
      }

      id = R.id.mainview_history_rl;
      RelativeLayout mainviewHistoryRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewHistoryRl == null) {
        break missingId;
      }

      // The only lookup typed as FrameLayout. A LinearLayout or another ViewGroup that is not a
      // FrameLayout under this id would fail the implicit cast.
      id = R.id.mainview_mianright_lin;
      FrameLayout mainviewMianrightLin = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMianrightLin == null) {
        break missingId;
      }

      id = R.id.mainview_month_iv;
      ImageView mainviewMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthIv == null) {
        break missingId;
      }

      id = R.id.mainview_month_iv_port;
      ImageView mainviewMonthIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_month_rl;
      RelativeLayout mainviewMonthRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthRl == null) {
        break missingId;
      }

      id = R.id.mainview_month_rl_port;
      RelativeLayout mainviewMonthRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv;
      TextView mainviewMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthTv == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv1;
      TextView mainviewMonthTv1 = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthTv1 == null) {
        break missingId;
      }

      id = R.id.mainview_month_tv1_port;
      TextView mainviewMonthTv1Port = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMonthTv1Port == null) {
        break missingId;
      }

      id = R.id.mainview_more_iv;
      ImageView mainviewMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMoreIv == null) {
        break missingId;
      }

      id = R.id.mainview_more_rl;
      RelativeLayout mainviewMoreRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewMoreRl == null) {
        break missingId;
      }

      id = R.id.mainview_notes_iv;
      ImageView mainviewNotesIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesIv == null) {
        break missingId;
      }

      id = R.id.mainview_notes_iv_port;
      ImageView mainviewNotesIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_notes_rl;
      RelativeLayout mainviewNotesRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesRl == null) {
        break missingId;
      }

      id = R.id.mainview_notes_rl_port;
      RelativeLayout mainviewNotesRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_notes_tv;
      TextView mainviewNotesTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesTv == null) {
        break missingId;
      }

      id = R.id.mainview_notes_tv_port;
      TextView mainviewNotesTvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewNotesTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_task_tv;
      TextView mainviewTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTaskTv == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_iv;
      ImageView mainviewTasksIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksIv == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_iv_port;
      ImageView mainviewTasksIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_rl;
      RelativeLayout mainviewTasksRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksRl == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_rl_port;
      RelativeLayout mainviewTasksRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_tv1;
      TextView mainviewTasksTv1 = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksTv1 == null) {
        break missingId;
      }

      id = R.id.mainview_tasks_tv1_port;
      TextView mainviewTasksTv1Port = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTasksTv1Port == null) {
        break missingId;
      }

      id = R.id.mainview_today_iv;
      ImageView mainviewTodayIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTodayIv == null) {
        break missingId;
      }

      id = R.id.mainview_today_rl;
      RelativeLayout mainviewTodayRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTodayRl == null) {
        break missingId;
      }

      id = R.id.mainview_today_tv;
      TextView mainviewTodayTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewTodayTv == null) {
        break missingId;
      }

      id = R.id.mainview_week_iv;
      ImageView mainviewWeekIv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekIv == null) {
        break missingId;
      }

      id = R.id.mainview_week_iv_port;
      ImageView mainviewWeekIvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekIvPort == null) {
        break missingId;
      }

      id = R.id.mainview_week_rl;
      RelativeLayout mainviewWeekRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekRl == null) {
        break missingId;
      }

      id = R.id.mainview_week_rl_port;
      RelativeLayout mainviewWeekRlPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekRlPort == null) {
        break missingId;
      }

      id = R.id.mainview_week_tv;
      TextView mainviewWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekTv == null) {
        break missingId;
      }

      id = R.id.mainview_week_tv_port;
      TextView mainviewWeekTvPort = ViewBindings.findChildViewById(rootView, id);
      if (mainviewWeekTvPort == null) {
        break missingId;
      }

      id = R.id.mainview_year_tv;
      TextView mainviewYearTv = ViewBindings.findChildViewById(rootView, id);
      if (mainviewYearTv == null) {
        break missingId;
      }

      id = R.id.mainview_yearminus_rl;
      RelativeLayout mainviewYearminusRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewYearminusRl == null) {
        break missingId;
      }

      id = R.id.mainview_yearplus_rl;
      RelativeLayout mainviewYearplusRl = ViewBindings.findChildViewById(rootView, id);
      if (mainviewYearplusRl == null) {
        break missingId;
      }

      id = R.id.mianview_all_rl;
      RelativeLayout mianviewAllRl = ViewBindings.findChildViewById(rootView, id);
      if (mianviewAllRl == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = ViewBindings.findChildViewById(rootView, id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.open_drawer_iv;
      ImageView openDrawerIv = ViewBindings.findChildViewById(rootView, id);
      if (openDrawerIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, id);
      if (specialTv == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so this step sets no id and has no null
      // check. The cast throws ClassCastException if the root is not a DrawerLayout or a subclass,
      // and that can only happen once every earlier lookup has succeeded.
      DrawerLayout tabletDrawerLayout = (DrawerLayout) rootView;

      // tablet_left_drawer and tablet_left_lv are searched below the root like the other ids, so
      // they must be descendants of the DrawerLayout rather than the DrawerLayout itself.
      id = R.id.tablet_left_drawer;
      RelativeLayout tabletLeftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (tabletLeftDrawer == null) {
        break missingId;
      }

      id = R.id.tablet_left_lv;
      ListView tabletLeftLv = ViewBindings.findChildViewById(rootView, id);
      if (tabletLeftLv == null) {
        break missingId;
      }

      id = R.id.task_iv;
      ImageView taskIv = ViewBindings.findChildViewById(rootView, id);
      if (taskIv == null) {
        break missingId;
      }

      id = R.id.task_layout;
      RelativeLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.task_num_tv;
      TextView taskNumTv = ViewBindings.findChildViewById(rootView, id);
      if (taskNumTv == null) {
        break missingId;
      }

      // taskoverdue_num_rl, taskoverdue_num_tv and their _port counterparts follow the same pair
      // rule, so all four views must exist.
      id = R.id.taskoverdue_num_rl;
      RelativeLayout taskoverdueNumRl = ViewBindings.findChildViewById(rootView, id);
      if (taskoverdueNumRl == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_rl_port;
      RelativeLayout taskoverdueNumRlPort = ViewBindings.findChildViewById(rootView, id);
      if (taskoverdueNumRlPort == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_tv;
      TextView taskoverdueNumTv = ViewBindings.findChildViewById(rootView, id);
      if (taskoverdueNumTv == null) {
        break missingId;
      }

      id = R.id.taskoverdue_num_tv_port;
      TextView taskoverdueNumTvPort = ViewBindings.findChildViewById(rootView, id);
      if (taskoverdueNumTvPort == null) {
        break missingId;
      }

      id = R.id.toolbar_bar_layout;
      RelativeLayout toolbarBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBarLayout == null) {
        break missingId;
      }

      // Both toolbar tab ids are required, as with the other _port pairs, so a layout that holds
      // only one of them cannot be bound.
      id = R.id.toolbar_tab_land;
      RelativeLayout toolbarTabLand = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTabLand == null) {
        break missingId;
      }

      id = R.id.toolbar_tab_port;
      RelativeLayout toolbarTabPort = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTabPort == null) {
        break missingId;
      }

      id = R.id.upgrade_iv;
      ImageView upgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIv == null) {
        break missingId;
      }

      id = R.id.user_icon_iv;
      ImageView userIconIv = ViewBindings.findChildViewById(rootView, id);
      if (userIconIv == null) {
        break missingId;
      }

      // The last lookup. The constructor call is reached only if this view is also non-null.
      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Casting rootView again gives the same object as tabletDrawerLayout, so the new binding's
      // root and tabletDrawerLayout are identical. Adding a view means adding a field, a
      // constructor parameter and assignment, a lookup above, and an argument here in the matching
      // position.
      return new ActivityMainNewStyleBinding((DrawerLayout) rootView, adView, adViewLayout,
          calendarIv, closeIv, closeLayout, diverLine, emailTv, exportIv, exportLayout,
          exportProLayout, exportProTv, festivalIv, focusIv, goTv, iconIv, leftDiverLine, leftLayout,
          mainviewDayIv, mainviewDayIvPort, mainviewDayRl, mainviewDayRlPort, mainviewDayTv,
          mainviewDayTvPort, mainviewFocusIv, mainviewFocusIvPort, mainviewFocusRl,
          mainviewFocusRlPort, mainviewFocusTv, mainviewFocusTvPort, mainviewHistoryIv,
          mainviewHistoryRl, mainviewMianrightLin, mainviewMonthIv, mainviewMonthIvPort,
          mainviewMonthRl, mainviewMonthRlPort, mainviewMonthTv, mainviewMonthTv1,
          mainviewMonthTv1Port, mainviewMoreIv, mainviewMoreRl, mainviewNotesIv,
          mainviewNotesIvPort, mainviewNotesRl, mainviewNotesRlPort, mainviewNotesTv,
          mainviewNotesTvPort, mainviewTaskTv, mainviewTasksIv, mainviewTasksIvPort,
          mainviewTasksRl, mainviewTasksRlPort, mainviewTasksTv1, mainviewTasksTv1Port,
          mainviewTodayIv, mainviewTodayRl, mainviewTodayTv, mainviewWeekIv, mainviewWeekIvPort,
          mainviewWeekRl, mainviewWeekRlPort, mainviewWeekTv, mainviewWeekTvPort, mainviewYearTv,
          mainviewYearminusRl, mainviewYearplusRl, mianviewAllRl, nameTv, noteIv, openDrawerIv,
          rightLayout, searchIv, settingIv, specialLayout, specialTv, tabletDrawerLayout,
          tabletLeftDrawer, tabletLeftLv, taskIv, taskLayout, taskNumTv, taskoverdueNumRl,
          taskoverdueNumRlPort, taskoverdueNumTv, taskoverdueNumTvPort, toolbarBarLayout,
          toolbarTabLand, toolbarTabPort, upgradeIv, userIconIv, userInfoLayout);
    }
    // Reached only through a break, so id is the resource id of the first lookup that returned
    // null. getResourceName turns it into the full package:type/entry form, for example a name
    // ending in id/user_info_layout, which is what makes the message useful.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so the @NonNull return of bind and of both
    // inflate overloads holds. Callers see the failure at binding time, not at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
