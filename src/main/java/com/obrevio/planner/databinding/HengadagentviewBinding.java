/*
 * Gives typed, non-null access to the nine id-bearing views of the hengadagentview layout through
 * one object. Either inflate overload builds the tree from that layout and passes its root to
 * bind. bind finds each view under the root and calls the private constructor only when all nine
 * are present; otherwise it throws. All fields are final, so a binding stays tied to the one tree
 * it was built from and can be kept for as long as that tree is in use.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.MlistView;
import com.google.android.material.appbar.AppBarLayout;

public final class HengadagentviewBinding implements ViewBinding {
  /**
   * Returned by getRoot for the ViewBinding interface; it is the very view handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MlistView listView;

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

  /**
   * Several parameters share a type, so the positional call at the end of bind must keep this
   * order, or views would be wired to the wrong fields while still compiling.
   */
  private HengadagentviewBinding(@NonNull RelativeLayout rootView, @NonNull MlistView listView,
      @NonNull RelativeLayout sortRl, @NonNull View statusBarZw, @NonNull RelativeLayout todayRl,
      @NonNull Toolbar toolbar, @NonNull ImageView toolbarDayTodayIv,
      @NonNull ImageView toolbarDayWeek, @NonNull AppBarLayout toolbarLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.listView = listView;
    this.sortRl = sortRl;
    this.statusBarZw = statusBarZw;
    this.todayRl = todayRl;
    this.toolbar = toolbar;
    this.toolbarDayTodayIv = toolbarDayTodayIv;
    this.toolbarDayWeek = toolbarDayWeek;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HengadagentviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HengadagentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root, which
    // bind needs, while parent still supplies layout params; attaching is done by hand below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.hengadagentview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HengadagentviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor and falling through
    // to the throw, where id still holds the id that was not found.
    missingId: {
      id = R.id.listView;
      // findChildViewById searches the descendants of rootView but not rootView itself, and gives
      // null when rootView is not a ViewGroup; such a root fails here first, and the error names
      // listView.
      MlistView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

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

      // The root is cast only after all lookups succeed, so a root of another type passes every
      // check and then throws ClassCastException here.
      return new HengadagentviewBinding((RelativeLayout) rootView, listView, sortRl, statusBarZw,
          todayRl, toolbar, toolbarDayTodayIv, toolbarDayWeek, toolbarLayout, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
