/*
 * Binds the fragment_new_style_month layout, holding its root RelativeLayout, sixteen required
 * descendants, and a second reference to the root itself in final fields. Both inflate overloads
 * load the layout and hand the root to bind. bind looks up each child in a fixed order, throws
 * naming the first one missing, and only then calls the private constructor. Instances do not
 * change after construction and share no state with each other.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentNewStyleMonthBinding implements ViewBinding {
  /**
   * Root returned by getRoot; miniMonthContentLayout refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionEvent;

  @NonNull
  public final FloatingActionButton actionNote;

  @NonNull
  public final FloatingActionButton actionTask;

  /**
   * column0 through column7 are eight separate TextViews, each required and bound from its own id.
   */
  @NonNull
  public final TextView column0;

  @NonNull
  public final TextView column1;

  @NonNull
  public final TextView column2;

  @NonNull
  public final TextView column3;

  @NonNull
  public final TextView column4;

  @NonNull
  public final TextView column5;

  @NonNull
  public final TextView column6;

  @NonNull
  public final TextView column7;

  @NonNull
  public final FloatingActionFabLayout fabEventLayout;

  @NonNull
  public final FloatingActionButtonCollection floatingCollection;

  @NonNull
  public final LinearLayout mWeekLayout;

  /**
   * Same object as the root: bind casts rootView rather than finding a child, so this field and
   * getRoot return one view.
   */
  @NonNull
  public final RelativeLayout miniMonthContentLayout;

  @NonNull
  public final ViewPager monthPager;

  @NonNull
  public final TextView weekOfYearZwTv;

  private FragmentNewStyleMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionEvent, @NonNull FloatingActionButton actionNote,
      @NonNull FloatingActionButton actionTask, @NonNull TextView column0, @NonNull TextView column1,
      @NonNull TextView column2, @NonNull TextView column3, @NonNull TextView column4,
      @NonNull TextView column5, @NonNull TextView column6, @NonNull TextView column7,
      @NonNull FloatingActionFabLayout fabEventLayout,
      @NonNull FloatingActionButtonCollection floatingCollection,
      @NonNull LinearLayout mWeekLayout, @NonNull RelativeLayout miniMonthContentLayout,
      @NonNull ViewPager monthPager, @NonNull TextView weekOfYearZwTv) {
    this.rootView = rootView;
    this.actionEvent = actionEvent;
    this.actionNote = actionNote;
    this.actionTask = actionTask;
    this.column0 = column0;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.column5 = column5;
    this.column6 = column6;
    this.column7 = column7;
    this.fabEventLayout = fabEventLayout;
    this.floatingCollection = floatingCollection;
    this.mWeekLayout = mWeekLayout;
    this.miniMonthContentLayout = miniMonthContentLayout;
    this.monthPager = monthPager;
    this.weekOfYearZwTv = weekOfYearZwTv;
  }

  /**
   * Returns the RelativeLayout type directly, narrowing the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach: the root's own layout attributes have no container to resolve
   * against, and the caller must place getRoot in a hierarchy.
   */
  @NonNull
  public static FragmentNewStyleMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewStyleMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards with addView, so parent must be non-null whenever
    // attachToParent is true; bind then runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.fragment_new_style_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so a break leaves id at the child not found. For
   * example, a layout lacking month_pager passes the fourteen earlier lookups and the root cast,
   * then breaks with id at R.id.month_pager, and the message carries that name.
   */
  @NonNull
  public static FragmentNewStyleMonthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_event;
      FloatingActionButton actionEvent = ViewBindings.findChildViewById(rootView, id);
      if (actionEvent == null) {
        break missingId;
      }

      id = R.id.action_note;
      FloatingActionButton actionNote = ViewBindings.findChildViewById(rootView, id);
      if (actionNote == null) {
        break missingId;
      }

      id = R.id.action_task;
      FloatingActionButton actionTask = ViewBindings.findChildViewById(rootView, id);
      if (actionTask == null) {
        break missingId;
      }

      id = R.id.column0;
      TextView column0 = ViewBindings.findChildViewById(rootView, id);
      if (column0 == null) {
        break missingId;
      }

      id = R.id.column1;
      TextView column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.column4;
      TextView column4 = ViewBindings.findChildViewById(rootView, id);
      if (column4 == null) {
        break missingId;
      }

      id = R.id.column5;
      TextView column5 = ViewBindings.findChildViewById(rootView, id);
      if (column5 == null) {
        break missingId;
      }

      id = R.id.column6;
      TextView column6 = ViewBindings.findChildViewById(rootView, id);
      if (column6 == null) {
        break missingId;
      }

      id = R.id.column7;
      TextView column7 = ViewBindings.findChildViewById(rootView, id);
      if (column7 == null) {
        break missingId;
      }

      id = R.id.fab_event_layout;
      FloatingActionFabLayout fabEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabEventLayout == null) {
        break missingId;
      }

      id = R.id.floating_collection;
      FloatingActionButtonCollection floatingCollection = ViewBindings.findChildViewById(rootView, id);
      if (floatingCollection == null) {
        break missingId;
      }

      id = R.id.mWeek_Layout;
      LinearLayout mWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (mWeekLayout == null) {
        break missingId;
      }

      // The root cast sits between the mWeek_Layout and month_pager lookups, so a root that is not
      // a RelativeLayout throws ClassCastException there, after fourteen children were found.
      RelativeLayout miniMonthContentLayout = (RelativeLayout) rootView;

      id = R.id.month_pager;
      ViewPager monthPager = ViewBindings.findChildViewById(rootView, id);
      if (monthPager == null) {
        break missingId;
      }

      id = R.id.week_of_year_zw_tv;
      TextView weekOfYearZwTv = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearZwTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as miniMonthContentLayout.
      return new FragmentNewStyleMonthBinding((RelativeLayout) rootView, actionEvent, actionNote,
          actionTask, column0, column1, column2, column3, column4, column5, column6, column7,
          fabEventLayout, floatingCollection, mWeekLayout, miniMonthContentLayout, monthPager,
          weekOfYearZwTv);
    }
    // Converts the id to its package:type/entry name for the message; an id unknown to these
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so no caller ever sees a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
