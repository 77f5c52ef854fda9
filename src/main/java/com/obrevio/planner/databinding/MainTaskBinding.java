/*
 * Gives typed access to the views of the main_task layout, whose root is a LinearLayout. inflate
 * builds the tree and passes the root to bind. bind looks up eighteen children in a fixed order
 * and, only when all are found, passes them to the private constructor. The first missing child
 * stops the lookups and is named in a NullPointerException, so a constructed binding never holds a
 * null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.draglistview.DragSortListView;

public final class MainTaskBinding implements ViewBinding {
  /**
   * The layout root; unlike the children it is not searched for, and bind takes it by casting the
   * view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dueIv;

  @NonNull
  public final RelativeLayout dueLayout;

  @NonNull
  public final TextView dueNum;

  @NonNull
  public final RelativeLayout dueRl;

  @NonNull
  public final TextView dueTv;

  @NonNull
  public final ImageView inboxIv;

  @NonNull
  public final RelativeLayout inboxLayout;

  @NonNull
  public final TextView inboxNum;

  @NonNull
  public final RelativeLayout inboxRl;

  @NonNull
  public final TextView inboxTv;

  @NonNull
  public final TextView mainTaskProjects;

  @NonNull
  public final LinearLayout projectRl;

  @NonNull
  public final DragSortListView taskLv;

  @NonNull
  public final ImageView todayIv;

  @NonNull
  public final RelativeLayout todayLayout;

  @NonNull
  public final TextView todayNum;

  @NonNull
  public final RelativeLayout todayRl;

  @NonNull
  public final TextView todayTv;

  /**
   * Arguments are positional and several share a type, seven TextViews and six RelativeLayouts. A
   * swapped pair in the call at the end of bind would compile and bind the wrong views, so the
   * call order must match this parameter list.
   */
  private MainTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView dueIv,
      @NonNull RelativeLayout dueLayout, @NonNull TextView dueNum, @NonNull RelativeLayout dueRl,
      @NonNull TextView dueTv, @NonNull ImageView inboxIv, @NonNull RelativeLayout inboxLayout,
      @NonNull TextView inboxNum, @NonNull RelativeLayout inboxRl, @NonNull TextView inboxTv,
      @NonNull TextView mainTaskProjects, @NonNull LinearLayout projectRl,
      @NonNull DragSortListView taskLv, @NonNull ImageView todayIv,
      @NonNull RelativeLayout todayLayout, @NonNull TextView todayNum, @NonNull RelativeLayout todayRl,
      @NonNull TextView todayTv) {
    this.rootView = rootView;
    this.dueIv = dueIv;
    this.dueLayout = dueLayout;
    this.dueNum = dueNum;
    this.dueRl = dueRl;
    this.dueTv = dueTv;
    this.inboxIv = inboxIv;
    this.inboxLayout = inboxLayout;
    this.inboxNum = inboxNum;
    this.inboxRl = inboxRl;
    this.inboxTv = inboxTv;
    this.mainTaskProjects = mainTaskProjects;
    this.projectRl = projectRl;
    this.taskLv = taskLv;
    this.todayIv = todayIv;
    this.todayLayout = todayLayout;
    this.todayNum = todayNum;
    this.todayRl = todayRl;
    this.todayTv = todayTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind gets the layout root, not the parent. The parent, if any, only
    // contributes layout params, and attaching below requires it to be non-null.
    View root = inflater.inflate(R.layout.main_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTaskBinding bind(@NonNull View rootView) {
    // No cast precedes the lookups here, unlike the month and note bindings, where the root is
    // also a named field. A root that is not a LinearLayout only fails at the constructor call,
    // after all eighteen children are found.
    int id;
    // id is overwritten before each search, so on a break it names the first absent child. With
    // due_iv and due_layout present but due_num missing, the message names due_num and nothing
    // after it is checked.
    missingId: {
      id = R.id.due_iv;
      ImageView dueIv = ViewBindings.findChildViewById(rootView, id);
      if (dueIv == null) {
        break missingId;
      }

      id = R.id.due_layout;
      RelativeLayout dueLayout = ViewBindings.findChildViewById(rootView, id);
      if (dueLayout == null) {
        break missingId;
      }

      id = R.id.due_num;
      TextView dueNum = ViewBindings.findChildViewById(rootView, id);
      if (dueNum == null) {
        break missingId;
      }

      id = R.id.due_rl;
      RelativeLayout dueRl = ViewBindings.findChildViewById(rootView, id);
      if (dueRl == null) {
        break missingId;
      }

      id = R.id.due_tv;
      TextView dueTv = ViewBindings.findChildViewById(rootView, id);
      if (dueTv == null) {
        break missingId;
      }

      id = R.id.inbox_iv;
      ImageView inboxIv = ViewBindings.findChildViewById(rootView, id);
      if (inboxIv == null) {
        break missingId;
      }

      id = R.id.inbox_layout;
      RelativeLayout inboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (inboxLayout == null) {
        break missingId;
      }

      id = R.id.inbox_num;
      TextView inboxNum = ViewBindings.findChildViewById(rootView, id);
      if (inboxNum == null) {
        break missingId;
      }

      id = R.id.inbox_rl;
      RelativeLayout inboxRl = ViewBindings.findChildViewById(rootView, id);
      if (inboxRl == null) {
        break missingId;
      }

      id = R.id.inbox_tv;
      TextView inboxTv = ViewBindings.findChildViewById(rootView, id);
      if (inboxTv == null) {
        break missingId;
      }

      id = R.id.main_task_projects;
      TextView mainTaskProjects = ViewBindings.findChildViewById(rootView, id);
      if (mainTaskProjects == null) {
        break missingId;
      }

      id = R.id.project_rl;
      LinearLayout projectRl = ViewBindings.findChildViewById(rootView, id);
      if (projectRl == null) {
        break missingId;
      }

      id = R.id.task_lv;
      // ViewBindings.findChildViewById is generic, so the assignment casts the found view. A view
      // with this ID but of another class throws ClassCastException here rather than breaking to
      // the missing-ID path.
      DragSortListView taskLv = ViewBindings.findChildViewById(rootView, id);
      if (taskLv == null) {
        break missingId;
      }

      id = R.id.today_iv;
      ImageView todayIv = ViewBindings.findChildViewById(rootView, id);
      if (todayIv == null) {
        break missingId;
      }

      id = R.id.today_layout;
      RelativeLayout todayLayout = ViewBindings.findChildViewById(rootView, id);
      if (todayLayout == null) {
        break missingId;
      }

      id = R.id.today_num;
      TextView todayNum = ViewBindings.findChildViewById(rootView, id);
      if (todayNum == null) {
        break missingId;
      }

      id = R.id.today_rl;
      RelativeLayout todayRl = ViewBindings.findChildViewById(rootView, id);
      if (todayRl == null) {
        break missingId;
      }

      id = R.id.today_tv;
      TextView todayTv = ViewBindings.findChildViewById(rootView, id);
      if (todayTv == null) {
        break missingId;
      }

      return new MainTaskBinding((LinearLayout) rootView, dueIv, dueLayout, dueNum, dueRl, dueTv,
          inboxIv, inboxLayout, inboxNum, inboxRl, inboxTv, mainTaskProjects, projectRl, taskLv,
          todayIv, todayLayout, todayNum, todayRl, todayTv);
    }
    // Reached only through a break; getResourceName converts the int ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
