/*
 * Binds the weekviewpager layout, whose RelativeLayout root holds three FloatingActionButtons, a
 * FloatingActionFabLayout, a FloatingActionButtonCollection, a ViewPager and three lock views. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves the six required
 * children in order and throws on the first one missing. It also looks up the lock views but
 * accepts null for them, so a binding can exist with some or all lock fields unset.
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

public final class WeekviewpagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionEvent;

  @NonNull
  public final FloatingActionButton actionNote;

  @NonNull
  public final FloatingActionButton actionTask;

  @NonNull
  public final FloatingActionFabLayout fabEventLayout;

  @NonNull
  public final FloatingActionButtonCollection floatingCollection;

  /**
   * Null when the bound hierarchy has no view with this id; the same holds for lockIv and
   * lockLayout, so every use needs a null check.
   */
  @Nullable
  public final LinearLayout lockCenterLayout;

  @Nullable
  public final ImageView lockIv;

  @Nullable
  public final RelativeLayout lockLayout;

  @NonNull
  public final ViewPager weekviewpage;

  private WeekviewpagerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionEvent, @NonNull FloatingActionButton actionNote,
      @NonNull FloatingActionButton actionTask, @NonNull FloatingActionFabLayout fabEventLayout,
      @NonNull FloatingActionButtonCollection floatingCollection,
      @Nullable LinearLayout lockCenterLayout, @Nullable ImageView lockIv,
      @Nullable RelativeLayout lockLayout, @NonNull ViewPager weekviewpage) {
    this.rootView = rootView;
    this.actionEvent = actionEvent;
    this.actionNote = actionNote;
    this.actionTask = actionTask;
    this.fabEventLayout = fabEventLayout;
    this.floatingCollection = floatingCollection;
    this.lockCenterLayout = lockCenterLayout;
    this.lockIv = lockIv;
    this.lockLayout = lockLayout;
    this.weekviewpage = weekviewpage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekviewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekviewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the view passed to bind, while a given parent still
    // supplies layout params. Because the view is attached by hand, attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.weekviewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekviewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup assigns id first, so a break reports the view that failed. Example: if
    // floating_collection is missing, the three action buttons and fabEventLayout are found, and
    // id names floating_collection.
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

      // The lock views are optional and may be absent from this layout.
      LinearLayout lockCenterLayout = ViewBindings.findChildViewById(rootView, R.id.lock_center_layout);
      // These lookups pass their ids directly and never assign id, so a missing lock view cannot
      // reach the error path. If weekviewpage is the view missing, id has already been overwritten
      // with its own id.
      ImageView lockIv = ViewBindings.findChildViewById(rootView, R.id.lock_iv);
      RelativeLayout lockLayout = ViewBindings.findChildViewById(rootView, R.id.lock_layout);

      id = R.id.weekviewpage;
      ViewPager weekviewpage = ViewBindings.findChildViewById(rootView, id);
      if (weekviewpage == null) {
        break missingId;
      }

      // Nullable lock references go straight into the binding; the RelativeLayout cast requires
      // that root type and throws ClassCastException otherwise.
      return new WeekviewpagerBinding((RelativeLayout) rootView, actionEvent, actionNote, actionTask,
          fabEventLayout, floatingCollection, lockCenterLayout, lockIv, lockLayout, weekviewpage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
