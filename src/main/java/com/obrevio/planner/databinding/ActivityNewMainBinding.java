/*
 * Holds typed references to the views of the activity_new_main layout, so callers reach them as
 * fields instead of looking up ids. Every instance is built through bind: inflate builds the view
 * tree from R.layout.activity_new_main and hands its root to bind. bind looks up each required id
 * under that root, stops and throws at the first id that finds nothing, and otherwise passes every
 * found view to the private constructor. The root must be a DrawerLayout; it is kept both as the
 * value of getRoot and as the drawerLayout field. All fields are final, so one binding describes
 * exactly one inflated tree for its whole life.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding so shared code can call getRoot without knowing this class. Each public
 * field comes from a lookup in bind that was checked for null, so callers can use any field
 * without a null check of their own.
 */
public final class ActivityNewMainBinding implements ViewBinding {
  /**
   * The view the layout was inflated into, and the value returned by getRoot. bind passes the same
   * cast root for this field and for drawerLayout, so the two always refer to one object.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Typed as AdView from the Google Mobile Ads library. bind looks this id up first, so a tree
   * lacking it reports R.id.adView before any other missing id.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final RelativeLayout adViewLayout;

  /**
   * A FloatingActionButton from the Material library, so the view under R.id.add_iv must be that
   * class or a subclass of it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FloatingActionButton addIv;

  @NonNull
  public final TextView aprTv;

  @NonNull
  public final TextView augTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomNavLayout;

  /**
   * bind only finds this ExpandableListView and sets nothing on it, so any adapter or listeners
   * must be attached by the caller after binding.
   */
  @NonNull
  public final ExpandableListView calendarLv;

  @NonNull
  public final LinearLayout calendarTitleLayout;

  @NonNull
  public final TextView calendarTitleTv;

  @NonNull
  public final ImageView changeMonthIv;

  @NonNull
  public final LinearLayout changeMonthLayout;

  /**
   * The view under R.id.change_month_switch must be an AppCompat SwitchCompat. A platform
   * android.widget.Switch under the same id is not a subclass of it, so bind would fail with a
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final SwitchCompat changeMonthSwitch;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout contextView;

  @NonNull
  public final TextView currentYearTv;

  @NonNull
  public final TextView decTv;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same instance as
   * rootView and as what getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView emailTv;


  @NonNull
  public final ImageView exportIv;

  @NonNull
  public final LinearLayout exportProLayout;

  @NonNull
  public final RelativeLayout exportRl;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final TextView febTv;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final ImageView helpIv;

  /**
   * The field type, not the name, sets what the layout must hold here. helpRl and settingRl need
   * LinearLayouts, while exportRl needs a RelativeLayout.
   */
  @NonNull
  public final LinearLayout helpRl;

  @NonNull
  public final TextView helpTv;

  @NonNull
  public final TextView iapBannerTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView janTv;

  @NonNull
  public final TextView julTv;

  @NonNull
  public final TextView junTv;

  @NonNull
  public final LinearLayout leftBottomLayout;

  @NonNull
  public final RelativeLayout leftDrawer;

  @NonNull
  public final TextView marTv;

  @NonNull
  public final TextView mayTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView nextYearTv;

  @NonNull
  public final TextView novTv;

  @NonNull
  public final TextView octTv;

  @NonNull
  public final TextView preYearTv;

  /**
   * rightDrawer must be a LinearLayout while leftDrawer must be a RelativeLayout; changing either
   * element's type in the layout means changing the field type to match.
   */
  @NonNull
  public final LinearLayout rightDrawer;

  @NonNull
  public final TextView sepTv;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final LinearLayout settingRl;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  @NonNull
  public final TextView toolbarDoneTv;

  @NonNull
  public final ImageView toolbarHistoryIv;

  @NonNull
  public final ImageView toolbarHomeIv;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final ImageView toolbarMoreIv;

  @NonNull
  public final ImageView toolbarSearchIv;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final ImageView toolbarTodayIv;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout topNavLayout;

  @NonNull
  public final LinearLayout userInfoLayout;

  /**
   * Private, so bind is the only path to an instance, and it calls this only after every lookup
   * succeeded. All arguments are positional and many share a type such as TextView, so swapping
   * two of them still compiles but wires a field to the wrong view; the order here must match the
   * call in bind.
   */
  private ActivityNewMainBinding(@NonNull DrawerLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout adViewLayout, @NonNull FloatingActionButton addIv,
      @NonNull TextView aprTv, @NonNull TextView augTv, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout bottomNavLayout, @NonNull ExpandableListView calendarLv,
      @NonNull LinearLayout calendarTitleLayout, @NonNull TextView calendarTitleTv,
      @NonNull ImageView changeMonthIv, @NonNull LinearLayout changeMonthLayout,
      @NonNull SwitchCompat changeMonthSwitch, @NonNull ImageView closeIv,
      @NonNull LinearLayout closeLayout, @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout contextView, @NonNull TextView currentYearTv, @NonNull TextView decTv,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView emailTv,
      @NonNull ImageView exportIv, @NonNull LinearLayout exportProLayout,
      @NonNull RelativeLayout exportRl, @NonNull TextView exportTv, @NonNull TextView febTv,
      @NonNull TextView goTv, @NonNull ImageView helpIv, @NonNull LinearLayout helpRl,
      @NonNull TextView helpTv, @NonNull TextView iapBannerTv, @NonNull ImageView iconIv,
      @NonNull TextView janTv, @NonNull TextView julTv, @NonNull TextView junTv,
      @NonNull LinearLayout leftBottomLayout, @NonNull RelativeLayout leftDrawer,
      @NonNull TextView marTv, @NonNull TextView mayTv, @NonNull TextView nameTv,
      @NonNull TextView nextYearTv, @NonNull TextView novTv, @NonNull TextView octTv,
      @NonNull TextView preYearTv, @NonNull LinearLayout rightDrawer, @NonNull TextView sepTv,
      @NonNull ImageView settingIv, @NonNull LinearLayout settingRl, @NonNull TextView settingTv,
      @NonNull LinearLayout specialLayout, @NonNull TextView specialTv,
      @NonNull TextView toolbarDoneTv, @NonNull ImageView toolbarHistoryIv,
      @NonNull ImageView toolbarHomeIv, @NonNull RelativeLayout toolbarLayout,
      @NonNull ImageView toolbarMoreIv, @NonNull ImageView toolbarSearchIv,
      @NonNull TextView toolbarTitleTv, @NonNull ImageView toolbarTodayIv,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout topNavLayout,
      @NonNull LinearLayout userInfoLayout) {
    // Fields are assigned once and never reassigned. The binding therefore keeps its views
    // reachable for as long as the binding itself is referenced.
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.addIv = addIv;
    this.aprTv = aprTv;
    this.augTv = augTv;
    this.bottomLayout = bottomLayout;
    this.bottomNavLayout = bottomNavLayout;
    this.calendarLv = calendarLv;
    this.calendarTitleLayout = calendarTitleLayout;
    this.calendarTitleTv = calendarTitleTv;
    this.changeMonthIv = changeMonthIv;
    this.changeMonthLayout = changeMonthLayout;
    this.changeMonthSwitch = changeMonthSwitch;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.contentLayout = contentLayout;
    this.contextView = contextView;
    this.currentYearTv = currentYearTv;
    this.decTv = decTv;
    // Receives the same object already stored in rootView, because bind passes the cast root for
    // both parameters.
    this.drawerLayout = drawerLayout;
    this.emailTv = emailTv;
    this.exportIv = exportIv;
    this.exportProLayout = exportProLayout;
    this.exportRl = exportRl;
    this.exportTv = exportTv;
    this.febTv = febTv;
    this.goTv = goTv;
    this.helpIv = helpIv;
    this.helpRl = helpRl;
    this.helpTv = helpTv;
    this.iapBannerTv = iapBannerTv;
    this.iconIv = iconIv;
    this.janTv = janTv;
    this.julTv = julTv;
    this.junTv = junTv;
    this.leftBottomLayout = leftBottomLayout;
    this.leftDrawer = leftDrawer;
    this.marTv = marTv;
    this.mayTv = mayTv;
    this.nameTv = nameTv;
    this.nextYearTv = nextYearTv;
    this.novTv = novTv;
    this.octTv = octTv;
    this.preYearTv = preYearTv;
    this.rightDrawer = rightDrawer;
    this.sepTv = sepTv;
    this.settingIv = settingIv;
    this.settingRl = settingRl;
    this.settingTv = settingTv;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.toolbarDoneTv = toolbarDoneTv;
    this.toolbarHistoryIv = toolbarHistoryIv;
    this.toolbarHomeIv = toolbarHomeIv;
    this.toolbarLayout = toolbarLayout;
    this.toolbarMoreIv = toolbarMoreIv;
    this.toolbarSearchIv = toolbarSearchIv;
    this.toolbarTitleTv = toolbarTitleTv;
    this.toolbarTodayIv = toolbarTodayIv;
    this.topLayout = topLayout;
    this.topNavLayout = topNavLayout;
    this.userInfoLayout = userInfoLayout;
  }

  /**
   * Returns the root whether or not inflate attached it to a parent. With attachToParent true the
   * root already has a parent, so adding getRoot() to another ViewGroup would throw an
   * IllegalStateException, since a view can have only one parent.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's LayoutParams are not built from any container and the
    // tree stays detached until the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, inflation
   * completes and then parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's LayoutParams from it, but always with
    // attach false. With attach false, inflate returns the layout's own root rather than parent,
    // which is the view bind needs. Attaching is then done by the addView below.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if an id is missing, the exception is thrown while the tree
    // is already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an activity_new_main tree, or of a layout with the same ids and
   * view types. Lookups run in the same order as the fields are declared, so the first missing id
   * in that order is the one reported.
   */
  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // id is set before each lookup so that, if this lookup breaks out, the value left in id is
      // the one named in the error message.
      id = R.id.adView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns the first match in child order. If rootView is not a ViewGroup, every
      // lookup returns null, so such a root fails here with the message for adView and never
      // reaches the DrawerLayout cast. The result is cast to the variable's type on assignment, so
      // a view of another type under this id throws a ClassCastException instead.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_layout;
      RelativeLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.add_iv;
      FloatingActionButton addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.apr_tv;
      TextView aprTv = ViewBindings.findChildViewById(rootView, id);
      if (aprTv == null) {
        break missingId;
      }

      id = R.id.aug_tv;
      TextView augTv = ViewBindings.findChildViewById(rootView, id);
      if (augTv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_nav_layout;
      LinearLayout bottomNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavLayout == null) {
        break missingId;
      }

      id = R.id.calendar_lv;
      ExpandableListView calendarLv = ViewBindings.findChildViewById(rootView, id);
      if (calendarLv == null) {
        break missingId;
      }

      id = R.id.calendar_title_layout;
      LinearLayout calendarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleLayout == null) {
        break missingId;
      }

      id = R.id.calendar_title_tv;
      TextView calendarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleTv == null) {
        break missingId;
      }

      id = R.id.change_month_iv;
      ImageView changeMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (changeMonthIv == null) {
        break missingId;
      }

      id = R.id.change_month_layout;
      LinearLayout changeMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeMonthLayout == null) {
        break missingId;
      }

      id = R.id.change_month_switch;
      SwitchCompat changeMonthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (changeMonthSwitch == null) {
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

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.context_view;
      FrameLayout contextView = ViewBindings.findChildViewById(rootView, id);
      if (contextView == null) {
        break missingId;
      }

      id = R.id.current_year_tv;
      TextView currentYearTv = ViewBindings.findChildViewById(rootView, id);
      if (currentYearTv == null) {
        break missingId;
      }

      id = R.id.dec_tv;
      TextView decTv = ViewBindings.findChildViewById(rootView, id);
      if (decTv == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of any other ViewGroup type throws a
      // ClassCastException here, but only after all the earlier lookups have succeeded; a tree
      // that is also missing one of those ids reports that id instead.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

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

      id = R.id.export_pro_layout;
      LinearLayout exportProLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportProLayout == null) {
        break missingId;
      }

      id = R.id.export_rl;
      RelativeLayout exportRl = ViewBindings.findChildViewById(rootView, id);
      if (exportRl == null) {
        break missingId;
      }

      id = R.id.export_tv;
      TextView exportTv = ViewBindings.findChildViewById(rootView, id);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.feb_tv;
      TextView febTv = ViewBindings.findChildViewById(rootView, id);
      if (febTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      // Same pattern as every other lookup. If two views in the tree share an id, the first one
      // found in child order is bound and the other is ignored.
      id = R.id.help_rl;
      LinearLayout helpRl = ViewBindings.findChildViewById(rootView, id);
      if (helpRl == null) {
        break missingId;
      }

      id = R.id.help_tv;
      TextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.iap_banner_tv;
      TextView iapBannerTv = ViewBindings.findChildViewById(rootView, id);
      if (iapBannerTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.jan_tv;
      TextView janTv = ViewBindings.findChildViewById(rootView, id);
      if (janTv == null) {
        break missingId;
      }

      id = R.id.jul_tv;
      TextView julTv = ViewBindings.findChildViewById(rootView, id);
      if (julTv == null) {
        break missingId;
      }

      id = R.id.jun_tv;
      TextView junTv = ViewBindings.findChildViewById(rootView, id);
      if (junTv == null) {
        break missingId;
      }

      id = R.id.left_bottom_layout;
      LinearLayout leftBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomLayout == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      RelativeLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.mar_tv;
      TextView marTv = ViewBindings.findChildViewById(rootView, id);
      if (marTv == null) {
        break missingId;
      }

      id = R.id.may_tv;
      TextView mayTv = ViewBindings.findChildViewById(rootView, id);
      if (mayTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.next_year_tv;
      TextView nextYearTv = ViewBindings.findChildViewById(rootView, id);
      if (nextYearTv == null) {
        break missingId;
      }

      id = R.id.nov_tv;
      TextView novTv = ViewBindings.findChildViewById(rootView, id);
      if (novTv == null) {
        break missingId;
      }

      id = R.id.oct_tv;
      TextView octTv = ViewBindings.findChildViewById(rootView, id);
      if (octTv == null) {
        break missingId;
      }

      id = R.id.pre_year_tv;
      TextView preYearTv = ViewBindings.findChildViewById(rootView, id);
      if (preYearTv == null) {
        break missingId;
      }

      id = R.id.right_drawer;
      LinearLayout rightDrawer = ViewBindings.findChildViewById(rootView, id);
      if (rightDrawer == null) {
        break missingId;
      }

      id = R.id.sep_tv;
      TextView sepTv = ViewBindings.findChildViewById(rootView, id);
      if (sepTv == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.setting_rl;
      LinearLayout settingRl = ViewBindings.findChildViewById(rootView, id);
      if (settingRl == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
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

      id = R.id.toolbar_done_tv;
      TextView toolbarDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDoneTv == null) {
        break missingId;
      }

      id = R.id.toolbar_history_iv;
      ImageView toolbarHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoryIv == null) {
        break missingId;
      }

      id = R.id.toolbar_home_iv;
      ImageView toolbarHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeIv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_more_iv;
      ImageView toolbarMoreIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMoreIv == null) {
        break missingId;
      }

      id = R.id.toolbar_search_iv;
      ImageView toolbarSearchIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchIv == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_today_iv;
      ImageView toolbarTodayIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTodayIv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_nav_layout;
      LinearLayout topNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (topNavLayout == null) {
        break missingId;
      }

      // Last required id. Each lookup starts a new search from rootView's children, so bind walks
      // the tree once per id; calling it once per inflated tree and keeping the binding avoids
      // repeating that work.
      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again for the rootView
      // parameter and passed a second time as drawerLayout, matching the constructor's positional
      // order.
      return new ActivityNewMainBinding((DrawerLayout) rootView, adView, adViewLayout, addIv,
          aprTv, augTv, bottomLayout, bottomNavLayout, calendarLv, calendarTitleLayout,
          calendarTitleTv, changeMonthIv, changeMonthLayout, changeMonthSwitch, closeIv,
          closeLayout, contentLayout, contextView, currentYearTv, decTv, drawerLayout, emailTv,
          exportIv, exportProLayout, exportRl, exportTv, febTv, goTv, helpIv, helpRl, helpTv,
          iapBannerTv, iconIv, janTv, julTv, junTv, leftBottomLayout, leftDrawer, marTv, mayTv,
          nameTv, nextYearTv, novTv, octTv, preYearTv, rightDrawer, sepTv, settingIv, settingRl,
          settingTv, specialLayout, specialTv, toolbarDoneTv, toolbarHistoryIv, toolbarHomeIv,
          toolbarLayout, toolbarMoreIv, toolbarSearchIv, toolbarTitleTv, toolbarTodayIv, topLayout,
          topNavLayout, userInfoLayout);
    }
    // For example, if add_iv is absent while adView and ad_view_layout are found, id still holds
    // R.id.add_iv when the block is left. getResourceName turns it into the package:id/add_iv form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a binding with a null field never exists. Callers see
    // the missing view as a NullPointerException naming the resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
