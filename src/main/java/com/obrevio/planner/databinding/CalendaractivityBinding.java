/*
 * Gives typed references to the calendaractivity layout, whose RelativeLayout root contains an
 * ExpandableListView, a sync Button, a RelativeLayout named syncRl, a Toolbar, an AppBarLayout and
 * a toolbar line View. inflate produces the view tree and bind looks up the six views in order,
 * stopping at the first one missing. The private constructor therefore only ever receives non-null
 * views, and all six public fields can be used directly.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class CalendaractivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView CalenInfoLv;

  @NonNull
  public final Button syncBtn;

  @NonNull
  public final RelativeLayout syncRl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final View toolbarLine;

  private CalendaractivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView CalenInfoLv, @NonNull Button syncBtn,
      @NonNull RelativeLayout syncRl, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.CalenInfoLv = CalenInfoLv;
    this.syncBtn = syncBtn;
    this.syncRl = syncRl;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendaractivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null for parent leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendaractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. The manual addView below does
    // the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.calendaractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendaractivityBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order CalenInfo_lv, sync_btn, sync_rl, toolbar, toolbar_layout,
    // toolbar_line. For example, a layout lacking sync_rl passes two lookups, then breaks with id
    // set to sync_rl, which the exception then reports.
    missingId: {
      id = R.id.CalenInfo_lv;
      ExpandableListView CalenInfoLv = ViewBindings.findChildViewById(rootView, id);
      if (CalenInfoLv == null) {
        break missingId;
      }

      id = R.id.sync_btn;
      Button syncBtn = ViewBindings.findChildViewById(rootView, id);
      if (syncBtn == null) {
        break missingId;
      }

      id = R.id.sync_rl;
      RelativeLayout syncRl = ViewBindings.findChildViewById(rootView, id);
      if (syncRl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout; any other type makes the cast fail.
      return new CalendaractivityBinding((RelativeLayout) rootView, CalenInfoLv, syncBtn, syncRl,
          toolbar, toolbarLayout, toolbarLine);
    }
    // getResourceName gives the readable resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
