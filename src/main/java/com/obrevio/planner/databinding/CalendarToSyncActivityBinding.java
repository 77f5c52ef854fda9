/*
 * Gives typed access to the calendar_to_sync_activity layout: an ExpandableListView, an appcompat
 * Toolbar, a material AppBarLayout and a toolbar line, all under a LinearLayout root. inflate
 * creates the views and passes the root to bind. bind finds the four children in order and
 * constructs the binding only when none is missing; otherwise it throws, naming the first absent
 * id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class CalendarToSyncActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView calendarSyncListview;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for
   * toolbar_line.
   */
  @NonNull
  public final View toolbarLine;

  private CalendarToSyncActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView calendarSyncListview, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.calendarSyncListview = calendarSyncListview;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarToSyncActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarToSyncActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_to_sync_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Receives the layout root even when attached, because inflate was called with attachToRoot
    // false.
    return bind(root);
  }

  @NonNull
  public static CalendarToSyncActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run list, toolbar, toolbar layout, then line. If both toolbar and toolbar_line were
    // absent, only toolbar would be reported, since the first failure breaks out.
    missingId: {
      id = R.id.calendar_sync_listview;
      ExpandableListView calendarSyncListview = ViewBindings.findChildViewById(rootView, id);
      if (calendarSyncListview == null) {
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

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new CalendarToSyncActivityBinding((LinearLayout) rootView, calendarSyncListview,
          toolbar, toolbarLayout, toolbarLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
