/*
 * Binds the fragment_new_style layout by finding six required descendants of its RelativeLayout
 * root by id and holding them in final fields. The inflate overloads feed bind, which stops at the
 * first child it cannot find and throws with that child's resource name. Otherwise the private
 * constructor stores the references once.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentNewStyleBinding implements ViewBinding {
  /**
   * Root returned by getRoot; no public field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton actionEvent;

  @NonNull
  public final FloatingActionButton actionNote;

  @NonNull
  public final FloatingActionButton actionTask;

  @NonNull
  public final ViewPager dayPager;

  @NonNull
  public final FloatingActionFabLayout fabEventLayout;

  @NonNull
  public final FloatingActionButtonCollection floatingCollection;

  private FragmentNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton actionEvent, @NonNull FloatingActionButton actionNote,
      @NonNull FloatingActionButton actionTask, @NonNull ViewPager dayPager,
      @NonNull FloatingActionFabLayout fabEventLayout,
      @NonNull FloatingActionButtonCollection floatingCollection) {
    this.rootView = rootView;
    this.actionEvent = actionEvent;
    this.actionNote = actionNote;
    this.actionTask = actionTask;
    this.dayPager = dayPager;
    this.fabEventLayout = fabEventLayout;
    this.floatingCollection = floatingCollection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container supplies layout params and the root is left unattached.
   */
  @NonNull
  public static FragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation; attaching is done
    // separately by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children from action_event to floating_collection; if action_event and action_note
   * exist but action_task does not, id ends at R.id.action_task and that name goes into the
   * message. The root must be a RelativeLayout for the final cast.
   */
  @NonNull
  public static FragmentNewStyleBinding bind(@NonNull View rootView) {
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

      id = R.id.day_pager;
      ViewPager dayPager = ViewBindings.findChildViewById(rootView, id);
      if (dayPager == null) {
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

      // Reached only after all six lookups returned non-null views.
      return new FragmentNewStyleBinding((RelativeLayout) rootView, actionEvent, actionNote,
          actionTask, dayPager, fabEventLayout, floatingCollection);
    }
    // The name comes from the root's Resources, so the message shows the resource entry rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
