/*
 * Typed view holder for the task list screen layout. inflate turns the layout into a view tree and
 * hands its root to bind. bind looks up fourteen required descendant views by id and keeps them,
 * with the root, in final fields. Callers either inflate a fresh tree or bind an existing one,
 * then use getRoot as the screen content and the public fields to reach the toolbar, list, sort
 * text views, notice views and add button. Binding stops at the first missing id and throws, so a
 * binding with null fields is never returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityTaskListBinding implements ViewBinding {
  /**
   * The inflated root, cast to RelativeLayout in bind; getRoot hands it out unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addIv;

  @NonNull
  public final LinearLayout tabsLayout;

  @NonNull
  public final AppBarLayout taskListAppbarLayout;

  @NonNull
  public final ImageView taskListSortIv;

  @NonNull
  public final Toolbar taskListToolbar;

  @NonNull
  public final RecyclerView taskLv;

  @NonNull
  public final RelativeLayout taskNolvLin;

  @NonNull
  public final ImageView taskNoticeIv;

  @NonNull
  public final TextView taskNoticeTv;

  @NonNull
  public final TextView taskSortAlphabetTv;

  @NonNull
  public final TextView taskSortDueDateTv;

  @NonNull
  public final TextView taskSortPriorityTv;

  @NonNull
  public final TextView toolbarEditTv;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so every instance comes from bind after each view has been found.
   */
  private ActivityTaskListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addIv, @NonNull LinearLayout tabsLayout,
      @NonNull AppBarLayout taskListAppbarLayout, @NonNull ImageView taskListSortIv,
      @NonNull Toolbar taskListToolbar, @NonNull RecyclerView taskLv,
      @NonNull RelativeLayout taskNolvLin, @NonNull ImageView taskNoticeIv,
      @NonNull TextView taskNoticeTv, @NonNull TextView taskSortAlphabetTv,
      @NonNull TextView taskSortDueDateTv, @NonNull TextView taskSortPriorityTv,
      @NonNull TextView toolbarEditTv, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.addIv = addIv;
    this.tabsLayout = tabsLayout;
    this.taskListAppbarLayout = taskListAppbarLayout;
    this.taskListSortIv = taskListSortIv;
    this.taskListToolbar = taskListToolbar;
    this.taskLv = taskLv;
    this.taskNolvLin = taskNolvLin;
    this.taskNoticeIv = taskNoticeIv;
    this.taskNoticeTv = taskNoticeTv;
    this.taskSortAlphabetTv = taskSortAlphabetTv;
    this.taskSortDueDateTv = taskSortDueDateTv;
    this.taskSortPriorityTv = taskSortPriorityTv;
    this.toolbarEditTv = toolbarEditTv;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent; the returned root is detached, and the caller must add it to a
   * hierarchy.
   */
  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent is used only for layout params. Attaching by hand below
    // means bind receives the layout root itself, not the parent that the inflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.activity_task_list, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView runs on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskListBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // failed lookup.
    int id;
    // Each step sets id, then breaks on null, so the first absent view ends the search. For
    // example, if add_iv exists but tabs_layout does not, id is R.id.tabs_layout when control
    // reaches the error below. findChildViewById searches below rootView, not rootView itself.
    missingId: {
      id = R.id.add_iv;
      FloatingActionButton addIv = ViewBindings.findChildViewById(rootView, id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      LinearLayout tabsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      id = R.id.task_list_appbar_layout;
      AppBarLayout taskListAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskListAppbarLayout == null) {
        break missingId;
      }

      id = R.id.task_list_sort_iv;
      ImageView taskListSortIv = ViewBindings.findChildViewById(rootView, id);
      if (taskListSortIv == null) {
        break missingId;
      }

      id = R.id.task_list_toolbar;
      Toolbar taskListToolbar = ViewBindings.findChildViewById(rootView, id);
      if (taskListToolbar == null) {
        break missingId;
      }

      id = R.id.task_lv;
      RecyclerView taskLv = ViewBindings.findChildViewById(rootView, id);
      if (taskLv == null) {
        break missingId;
      }

      id = R.id.task_nolv_lin;
      RelativeLayout taskNolvLin = ViewBindings.findChildViewById(rootView, id);
      if (taskNolvLin == null) {
        break missingId;
      }

      id = R.id.task_notice_iv;
      ImageView taskNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (taskNoticeIv == null) {
        break missingId;
      }

      id = R.id.task_notice_tv;
      TextView taskNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (taskNoticeTv == null) {
        break missingId;
      }

      id = R.id.task_sort_alphabet_tv;
      TextView taskSortAlphabetTv = ViewBindings.findChildViewById(rootView, id);
      if (taskSortAlphabetTv == null) {
        break missingId;
      }

      id = R.id.task_sort_due_date_tv;
      TextView taskSortDueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskSortDueDateTv == null) {
        break missingId;
      }

      id = R.id.task_sort_priority_tv;
      TextView taskSortPriorityTv = ViewBindings.findChildViewById(rootView, id);
      if (taskSortPriorityTv == null) {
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

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the bound view is not a RelativeLayout.
      return new ActivityTaskListBinding((RelativeLayout) rootView, addIv, tabsLayout,
          taskListAppbarLayout, taskListSortIv, taskListToolbar, taskLv, taskNolvLin,
          taskNoticeIv, taskNoticeTv, taskSortAlphabetTv, taskSortDueDateTv, taskSortPriorityTv,
          toolbarEditTv, toolbarTitle);
    }
    // Turns the numeric id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
