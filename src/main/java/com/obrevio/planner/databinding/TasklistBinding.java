/*
 * Binds the tasklist layout, whose root is a RelativeLayout, to typed fields for its app bar area,
 * tabs, pager and floating add button. inflate builds the view tree from R.layout.tasklist and
 * hands it to bind. bind resolves the seven children by id and only then runs the private
 * constructor, so every field of a built binding is set. TasklistNewStyleBinding has the same ids
 * and fields, but the two are distinct types and one cannot be passed where the other is expected.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class TasklistBinding implements ViewBinding {
  /**
   * Kept private, so callers reach the root only through getRoot, which returns it with its
   * concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addIv;

  @NonNull
  public final ViewPager sortTabViewpager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppBarLayout taskListAppbarlayout;

  @NonNull
  public final Toolbar taskListToolbar;

  @NonNull
  public final TextView toolbarEditTv;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view.
   */
  private TasklistBinding(@NonNull RelativeLayout rootView, @NonNull FloatingActionButton addIv,
      @NonNull ViewPager sortTabViewpager, @NonNull TabLayout tabs,
      @NonNull AppBarLayout taskListAppbarlayout, @NonNull Toolbar taskListToolbar,
      @NonNull TextView toolbarEditTv, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.sortTabViewpager = sortTabViewpager;
    this.tabs = tabs;
    this.taskListAppbarlayout = taskListAppbarlayout;
    this.taskListToolbar = taskListToolbar;
    this.toolbarEditTv = toolbarEditTv;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a standalone tree. No parent is given, so the inflater cannot turn the root's layout
   * attributes into layout params, and nothing is attached.
   */
  @NonNull
  public static TasklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasklistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // instead of the inflated root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.tasklist, parent, false);
    // Attaching manually keeps the root in hand for bind. With attachToParent true, a null parent
    // throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasklistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A single labelled block replaces nested ifs. Each failed lookup breaks out with id still
    // set; for example, if tabs is absent, id equals R.id.tabs and the toolbar and text lookups
    // after it never run.
    missingId: {
      id = R.id.add_iv;
      FloatingActionButton addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.sort_tab_viewpager;
      ViewPager sortTabViewpager = ViewBindings.findChildViewById(rootView, id);
      if (sortTabViewpager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.task_list_appbarlayout;
      AppBarLayout taskListAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (taskListAppbarlayout == null) {
        break missingId;
      }

      id = R.id.task_list_toolbar;
      Toolbar taskListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskListToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_tv;
      TextView toolbarEditTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditTv == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given view is not a RelativeLayout, even when
      // all seven children were found.
      return new TasklistBinding((RelativeLayout) rootView, addIv, sortTabViewpager, tabs,
          taskListAppbarlayout, taskListToolbar, toolbarEditTv, toolbarTitle);
    }
    // Reached only through a break, so id is always the identifier whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
