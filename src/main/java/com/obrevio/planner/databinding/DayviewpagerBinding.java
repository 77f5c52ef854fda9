/*
 * Holds typed references to the dayviewpager layout: a RelativeLayout root with three
 * FloatingActionButtons, a ViewPager, one FloatingActionFabLayout, one
 * FloatingActionButtonCollection and three lock views. bind requires the first six views and
 * checks them in the order action_event, action_note, action_task, dayviewpage, fab_event_layout,
 * floating_collection. It throws NullPointerException naming the first one absent. The lock views
 * are looked up last and may be null, so callers must test lockCenterLayout, lockIv and lockLayout
 * before use.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class DayviewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionEvent;

  @NonNull
  public final FloatingActionButton actionNote;

  @NonNull
  public final FloatingActionButton actionTask;

  @NonNull
  public final ViewPager dayviewpage;

  @NonNull
  public final FloatingActionFabLayout fabEventLayout;

  @NonNull
  public final FloatingActionButtonCollection floatingCollection;

  /**
   * Null when the inflated layout has no lock_center_layout below the root; lockIv and lockLayout
   * follow the same rule.
   */
  @Nullable
  public final LinearLayout lockCenterLayout;

  @Nullable
  public final ImageView lockIv;

  @Nullable
  public final RelativeLayout lockLayout;

  /**
   * Null is accepted only for the last three parameters; the first seven arrive from bind after
   * their null checks.
   */
  private DayviewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionEvent, @NonNull FloatingActionButton actionNote,
      @NonNull FloatingActionButton actionTask, @NonNull ViewPager dayviewpage,
      @NonNull FloatingActionFabLayout fabEventLayout,
      @NonNull FloatingActionButtonCollection floatingCollection,
      @Nullable LinearLayout lockCenterLayout, @Nullable ImageView lockIv,
      @Nullable RelativeLayout lockLayout) {
    this.rootView = rootView;
    this.actionEvent = actionEvent;
    this.actionNote = actionNote;
    this.actionTask = actionTask;
    this.dayviewpage = dayviewpage;
    this.fabEventLayout = fabEventLayout;
    this.floatingCollection = floatingCollection;
    this.lockCenterLayout = lockCenterLayout;
    this.lockIv = lockIv;
    this.lockLayout = lockLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayviewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayviewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout root comes back for bind; when
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dayviewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayviewpagerBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.action_event;
      // The generic lookup casts to FloatingActionButton here; a view of another class under
      // action_event throws ClassCastException instead of the missing-view error.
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

      id = R.id.dayviewpage;
      ViewPager dayviewpage = ViewBindings.findChildViewById(rootView, id);
      if (dayviewpage == null) {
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

      // The lock views are optional in this layout.
      LinearLayout lockCenterLayout = ViewBindings.findChildViewById(rootView, R.id.lock_center_layout);

      // These lookups pass the id directly and never assign id or break, so a missing lock view
      // cannot trigger the exception; its null result goes straight into the binding.
      ImageView lockIv = ViewBindings.findChildViewById(rootView, R.id.lock_iv);

      RelativeLayout lockLayout = ViewBindings.findChildViewById(rootView, R.id.lock_layout);

      // Reached once all six required views are found, whatever the lock lookups returned; the
      // root must be a RelativeLayout or the cast fails.
      return new DayviewpagerBinding((RelativeLayout) rootView, actionEvent, actionNote, actionTask,
          dayviewpage, fabEventLayout, floatingCollection, lockCenterLayout, lockIv, lockLayout);
    }
    // Only the six required lookups can break out to here, so the reported name is always one of
    // their ids, never a lock view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
