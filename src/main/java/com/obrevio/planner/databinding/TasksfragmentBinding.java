/*
 * Connects the tasks screen layout (R.layout.tasksfragment) to typed Java references for its
 * views. Callers either inflate the layout through one of the two inflate overloads, or hand an
 * already inflated root to bind. Both routes end in bind, which looks up each required child by ID
 * in a fixed order and stops at the first one missing. Only when every lookup succeeds does it
 * call the private constructor, which stores the root and the children in final fields. After
 * that, the object holds no other state, so each field points at the same view for the object's
 * whole life.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.TaskExpendListview;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * An instance can only be obtained through bind, directly or via inflate. The constructor is
 * private and bind checks each child for null before calling it, so every public field is non-null
 * once a caller holds the object.
 */
public final class TasksfragmentBinding implements ViewBinding {
    //tasksfragment
    @NonNull
    private final RelativeLayout rootView;
    //add_project_layout
    @NonNull
    public final LinearLayout addProjectLayout;
    //addproject
    @NonNull
    public final ImageView addproject;
    //com_iv
    @NonNull
    public final ImageView comIv;
    //delete_iv
    @NonNull
    public final ImageView deleteIv;
    //done_iv
    @NonNull
    public final ImageView doneIv;
    //due_date_iv
    @NonNull
    public final ImageView dueDateIv;
    //due_iv
    @NonNull
    public final ImageView dueIv;
    //due_layout
    @NonNull
    public final RelativeLayout dueLayout;
    //due_num
    @NonNull
    public final TextView dueNum;
    //due_rl
    @NonNull
    public final LinearLayout dueRl;
    //edit_tv
    @NonNull
    public final TextView editTv;
    //inbox_iv
    @NonNull
    public final ImageView inboxIv;
    //inbox_layout
    @NonNull
    public final RelativeLayout inboxLayout;
    //inbox_num
    @NonNull
    public final TextView inboxNum;
    //inbox_rl
    @NonNull
    public final LinearLayout inboxRl;
    //left_title_tv
    @NonNull
    public final TextView leftTitleTv;
    //move_iv
    @NonNull
    public final ImageView moveIv;
    //no_selected_layout
    @NonNull
    public final LinearLayout noSelectedLayout;
    //project_pro_layout
    @NonNull
    public final LinearLayout projectProLayout;
    //project_rl
    @NonNull
    public final LinearLayout projectRl;
    //project_title
    @NonNull
    public final TextView projectTitle;
    //task_add_new
    @NonNull
    public final FloatingActionButton taskAddNew;
    //task_long_click_layout
    @NonNull
    public final RelativeLayout taskLongClickLayout;
    //task_lv
    @NonNull
    public final ListView taskLv;
    //task_nolv_lin
    @NonNull
    public final RelativeLayout taskNolvLin;
    //task_notice_iv
    @NonNull
    public final ImageView taskNoticeIv;
    //task_notice_tv
    @NonNull
    public final TextView taskNoticeTv;
    //task_sel_lv
    @NonNull
    public final TaskExpendListview taskSelLv;
    //task_selected_layout
    @NonNull
    public final LinearLayout taskSelectedLayout;
    //title_tv
    @NonNull
    public final TextView titleTv;
    //today_iv
    @NonNull
    public final ImageView todayIv;
    //today_layout
    @NonNull
    public final RelativeLayout todayLayout;
    //today_num
    @NonNull
    public final TextView todayNum;
    //today_rl
    @NonNull
    public final LinearLayout todayRl;

    /**
     * The parameters follow the same order as the lookups in bind and the argument list at the end
     * of it. Adding or removing a view means changing the field, this parameter list, the
     * assignments below and that call together. Mixing up two neighbours of the same type, such as
     * two ImageViews, would still compile but bind the wrong view.
     */
    private TasksfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addProjectLayout, @NonNull ImageView addproject,
      @NonNull ImageView comIv, @NonNull ImageView deleteIv, @NonNull ImageView doneIv,
      @NonNull ImageView dueDateIv, @NonNull ImageView dueIv, @NonNull RelativeLayout dueLayout,
      @NonNull TextView dueNum, @NonNull LinearLayout dueRl, @NonNull TextView editTv,
      @NonNull ImageView inboxIv, @NonNull RelativeLayout inboxLayout, @NonNull TextView inboxNum,
      @NonNull LinearLayout inboxRl, @NonNull TextView leftTitleTv, @NonNull ImageView moveIv,
      @NonNull LinearLayout noSelectedLayout, @NonNull LinearLayout projectProLayout,
      @NonNull LinearLayout projectRl, @NonNull TextView projectTitle,
      @NonNull FloatingActionButton taskAddNew, @NonNull RelativeLayout taskLongClickLayout,
      @NonNull ListView taskLv, @NonNull RelativeLayout taskNolvLin,
      @NonNull ImageView taskNoticeIv, @NonNull TextView taskNoticeTv,
      @NonNull TaskExpendListview taskSelLv, @NonNull LinearLayout taskSelectedLayout,
      @NonNull TextView titleTv, @NonNull ImageView todayIv, @NonNull RelativeLayout todayLayout,
      @NonNull TextView todayNum, @NonNull LinearLayout todayRl) {
    this.rootView = rootView;
    this.addProjectLayout = addProjectLayout;
    this.addproject = addproject;
    this.comIv = comIv;
    this.deleteIv = deleteIv;
    this.doneIv = doneIv;
    this.dueDateIv = dueDateIv;
    this.dueIv = dueIv;
    this.dueLayout = dueLayout;
    this.dueNum = dueNum;
    this.dueRl = dueRl;
    this.editTv = editTv;
    this.inboxIv = inboxIv;
    this.inboxLayout = inboxLayout;
    this.inboxNum = inboxNum;
    this.inboxRl = inboxRl;
    this.leftTitleTv = leftTitleTv;
    this.moveIv = moveIv;
    this.noSelectedLayout = noSelectedLayout;
    this.projectProLayout = projectProLayout;
    this.projectRl = projectRl;
    this.projectTitle = projectTitle;
    this.taskAddNew = taskAddNew;
    this.taskLongClickLayout = taskLongClickLayout;
    this.taskLv = taskLv;
    this.taskNolvLin = taskNolvLin;
    this.taskNoticeIv = taskNoticeIv;
    this.taskNoticeTv = taskNoticeTv;
    this.taskSelLv = taskSelLv;
    this.taskSelectedLayout = taskSelectedLayout;
    this.titleTv = titleTv;
    this.todayIv = todayIv;
    this.todayLayout = todayLayout;
    this.todayNum = todayNum;
    this.todayRl = todayRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the narrower RelativeLayout type rather than View. That is valid only because
    // bind casts the root to RelativeLayout before constructing the object.
    return rootView;
  }

  @NonNull
  public static TasksfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent, so the layout's root element gets no layout params
    // from a container. The caller must attach the root and set params itself if it needs them.
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached, and attaching is done by hand afterwards. This way the
   * same path through bind is used whether or not a parent is given.
   */
  @NonNull
  public static TasksfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params for the root from the
    // parent's type, without adding it. When parent is null, the root has no params from a
    // container.
    View root = inflater.inflate(R.layout.tasksfragment, parent, false);
    // If attachToParent is true, parent must be non-null. Otherwise the addView call below fails
    // on a null reference.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing child view is reported only after
    // the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up every required child under the given root and fails on the first one that cannot be
   * found. The root must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static TasksfragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed. The error message below reads it from here.
    int id;
    // A break out of this block skips the return and falls through to the throw. This lets one
    // exit point report any of the missing views.
    missingId: {
      // Lookups run in this fixed order, and only the first missing ID is reported. With both
      // task_lv and today_num absent, the exception names task_lv, the 24th of 34 lookups, and
      // today_num is never checked.
      id = R.id.add_project_layout;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. The result is converted to the declared local type. A view with the right ID
      // but a different class therefore fails with a ClassCastException rather than the
      // missing-view error.
      LinearLayout addProjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProjectLayout == null) {
        break missingId;
      }

      id = R.id.addproject;
      ImageView addproject = ViewBindings.findChildViewById(rootView, id);
      if (addproject == null) {
        break missingId;
      }

      id = R.id.com_iv;
      ImageView comIv = ViewBindings.findChildViewById(rootView, id);
      if (comIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.done_iv;
      ImageView doneIv = ViewBindings.findChildViewById(rootView, id);
      if (doneIv == null) {
        break missingId;
      }

      id = R.id.due_date_iv;
      ImageView dueDateIv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateIv == null) {
        break missingId;
      }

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
      LinearLayout dueRl = ViewBindings.findChildViewById(rootView, id);
      if (dueRl == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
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
      LinearLayout inboxRl = ViewBindings.findChildViewById(rootView, id);
      if (inboxRl == null) {
        break missingId;
      }

      id = R.id.left_title_tv;
      TextView leftTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleTv == null) {
        break missingId;
      }

      id = R.id.move_iv;
      ImageView moveIv = ViewBindings.findChildViewById(rootView, id);
      if (moveIv == null) {
        break missingId;
      }

      id = R.id.no_selected_layout;
      LinearLayout noSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSelectedLayout == null) {
        break missingId;
      }

      id = R.id.project_pro_layout;
      LinearLayout projectProLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectProLayout == null) {
        break missingId;
      }

      id = R.id.project_rl;
      LinearLayout projectRl = ViewBindings.findChildViewById(rootView, id);
      if (projectRl == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      id = R.id.task_add_new;
      // A FloatingActionButton is a Material Components type, so the view at this ID has to be
      // that class or a subclass for the assignment to hold.
      FloatingActionButton taskAddNew = ViewBindings.findChildViewById(rootView, id);
      if (taskAddNew == null) {
        break missingId;
      }

      id = R.id.task_long_click_layout;
      RelativeLayout taskLongClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLongClickLayout == null) {
        break missingId;
      }

      id = R.id.task_lv;
      ListView taskLv = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.task_sel_lv;
      // This assignment requires the view at task_sel_lv to be a TaskExpendListview, the one
      // project-specific type in this binding.
      TaskExpendListview taskSelLv = ViewBindings.findChildViewById(rootView, id);
      if (taskSelLv == null) {
        break missingId;
      }

      id = R.id.task_selected_layout;
      LinearLayout taskSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskSelectedLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      // This is the last of the 34 lookups. Reaching the next statement means every child was
      // found and none of the constructor arguments is null.
      id = R.id.today_rl;
      LinearLayout todayRl = ViewBindings.findChildViewById(rootView, id);
      if (todayRl == null) {
        break missingId;
      }

      // The cast turns a root of any other class into a ClassCastException here, after all
      // children were found. The argument order must match the constructor's parameter order
      // exactly.
      return new TasksfragmentBinding((RelativeLayout) rootView, addProjectLayout, addproject,
          comIv, deleteIv, doneIv, dueDateIv, dueIv, dueLayout, dueNum, dueRl, editTv, inboxIv,
          inboxLayout, inboxNum, inboxRl, leftTitleTv, moveIv, noSelectedLayout, projectProLayout,
          projectRl, projectTitle, taskAddNew, taskLongClickLayout, taskLv, taskNolvLin,
          taskNoticeIv, taskNoticeTv, taskSelLv, taskSelectedLayout, titleTv, todayIv, todayLayout,
          todayNum, todayRl);
    }
    // getResourceName returns the full "package:type/entry" form. A missing task_lv, for example,
    // produces a message ending in "com.obrevio.planner:id/task_lv".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, not a checked exception. Callers of
    // bind or inflate get no compile-time warning and must handle it themselves if a layout
    // variant can lack one of these IDs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
