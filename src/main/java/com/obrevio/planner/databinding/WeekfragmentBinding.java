/*
 * Binds the weekfragment layout, whose LinearLayout root holds an AppBarLayout, a Toolbar with a
 * title and two image buttons, two RelativeLayouts, a plain View and a ViewPager. Either inflate
 * overload inflates the layout and passes its root to bind, which resolves the nine children in a
 * fixed order. It returns a binding with every child set, or throws on the first child it cannot
 * find. The binding holds the same view objects as the hierarchy, so changes made through its
 * fields show on screen directly.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class WeekfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout sortRl;

  @NonNull
  public final View statusBarZw;

  @NonNull
  public final RelativeLayout todayRl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarDayTodayIv;

  @NonNull
  public final ImageView toolbarDayWeek;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ViewPager viewpager;

  private WeekfragmentBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout sortRl,
      @NonNull View statusBarZw, @NonNull RelativeLayout todayRl, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarDayTodayIv, @NonNull ImageView toolbarDayWeek,
      @NonNull AppBarLayout toolbarLayout, @NonNull TextView toolbarTitle,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.sortRl = sortRl;
    this.statusBarZw = statusBarZw;
    this.todayRl = todayRl;
    this.toolbar = toolbar;
    this.toolbarDayTodayIv = toolbarDayTodayIv;
    this.toolbarDayWeek = toolbarDayWeek;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps the inflated root, not the parent, as the value handed to bind, while
    // a given parent still supplies layout params. Because the view is added by hand,
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.weekfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekfragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block is left early on the first null lookup. Example: if today_rl is absent, sortRl and
    // statusBarZw are found first, id then holds R.id.today_rl, and the lookups for toolbar
    // through viewpager are skipped.
    missingId: {
      id = R.id.sort_rl;
      RelativeLayout sortRl = ViewBindings.findChildViewById(rootView, id);
      if (sortRl == null) {
        break missingId;
      }

      id = R.id.status_bar_zw;
      View statusBarZw = ViewBindings.findChildViewById(rootView, id);
      if (statusBarZw == null) {
        break missingId;
      }

      id = R.id.today_rl;
      RelativeLayout todayRl = ViewBindings.findChildViewById(rootView, id);
      if (todayRl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById searches only below the root, so a view carrying one of these ids on the
      // root itself would not be found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_day_today_iv;
      ImageView toolbarDayTodayIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDayTodayIv == null) {
        break missingId;
      }

      id = R.id.toolbar_day_week;
      ImageView toolbarDayWeek = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDayWeek == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails here with
      // ClassCastException even after every child was found.
      return new WeekfragmentBinding((LinearLayout) rootView, sortRl, statusBarZw, todayRl, toolbar,
          toolbarDayTodayIv, toolbarDayWeek, toolbarLayout, toolbarTitle, viewpager);
    }
    // The message ends in id/ followed by the entry name of the first missing view, such as
    // id/today_rl in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
