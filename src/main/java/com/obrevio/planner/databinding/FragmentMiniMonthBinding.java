/*
 * Wraps an inflated fragment_mini_month view tree and exposes its required descendants as final
 * fields, so callers need no repeated lookups. Both inflate overloads build the tree from the
 * layout resource and pass it to bind. bind finds each child by id in a fixed order and throws
 * with the resource name of the first one absent. Only the private constructor sets the fields,
 * and it runs once bind has found every child; after that the fields never change.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.obrevio.planner.view.LargeRelative;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentMiniMonthBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the same object is also exposed as miniMonthContentLayout.
   */
  @NonNull
  private final LargeRelative rootView;

  @NonNull
  public final ViewPager MiniMonthViewPager;

  @NonNull
  public final FloatingActionButton actionEvent;

  @NonNull
  public final FloatingActionButton actionNote;

  @NonNull
  public final FloatingActionButton actionTask;

  /**
   * column0 through column7 are eight separate TextViews, each required and bound from its own id
   * in that order.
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

  /**
   * Not looked up by id: bind casts the root view itself, so this field and getRoot return the
   * same LargeRelative.
   */
  @NonNull
  public final LargeRelative miniMonthContentLayout;

  @NonNull
  public final LinearLayout weekLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores
   * references and checks nothing itself.
   */
  private FragmentMiniMonthBinding(@NonNull LargeRelative rootView,
      @NonNull ViewPager MiniMonthViewPager, @NonNull FloatingActionButton actionEvent,
      @NonNull FloatingActionButton actionNote, @NonNull FloatingActionButton actionTask,
      @NonNull TextView column0, @NonNull TextView column1, @NonNull TextView column2,
      @NonNull TextView column3, @NonNull TextView column4, @NonNull TextView column5,
      @NonNull TextView column6, @NonNull TextView column7,
      @NonNull FloatingActionFabLayout fabEventLayout,
      @NonNull FloatingActionButtonCollection floatingCollection,
      @NonNull LargeRelative miniMonthContentLayout, @NonNull LinearLayout weekLayout) {
    this.rootView = rootView;
    this.MiniMonthViewPager = MiniMonthViewPager;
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
    this.miniMonthContentLayout = miniMonthContentLayout;
    this.weekLayout = weekLayout;
  }

  /**
   * The covariant return narrows ViewBinding's View to LargeRelative, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public LargeRelative getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container resolves the root's own layout attributes and the
   * root is attached nowhere; the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentMiniMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMiniMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so parent only supplies layout params here; the
    // attach is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mini_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach above, the root stays in parent.
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the root's descendants rather than the
   * root itself. For example, if column3 is absent, MiniMonthViewPager through column2 are found,
   * id is left at R.id.column3, and the exception names that resource.
   */
  @NonNull
  public static FragmentMiniMonthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.MiniMonthViewPager;
      ViewPager MiniMonthViewPager = ViewBindings.findChildViewById(rootView, id);
      if (MiniMonthViewPager == null) {
        break missingId;
      }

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

      // This cast sits between the floating_collection and week_layout lookups, so a root that is
      // not a LargeRelative throws ClassCastException only after the earlier children were found.
      LargeRelative miniMonthContentLayout = (LargeRelative) rootView;

      id = R.id.week_layout;
      LinearLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as miniMonthContentLayout.
      return new FragmentMiniMonthBinding((LargeRelative) rootView, MiniMonthViewPager, actionEvent,
          actionNote, actionTask, column0, column1, column2, column3, column4, column5, column6,
          column7, fabEventLayout, floatingCollection, miniMonthContentLayout, weekLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name; an id unknown to
    // these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
