/*
 * Holds typed references to the root RelativeLayout of the tasksfragment_new_style layout and to
 * 47 of its child views, so that callers use fields instead of repeated id lookups. An instance
 * comes either from inflate, which inflates the layout and passes its root to bind, or from
 * calling bind directly on a view that already holds this layout. bind looks up each child by id
 * in a fixed order. It then either builds the binding with one constructor call or throws, naming
 * the first id it could not find. Every field is final and set once, so a binding keeps pointing
 * at the same views for its whole life.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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

public final class TasksfragmentNewStyleBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot. It is the same view object bind
   * received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is final and is assigned only in the constructor, from a lookup in
   * bind that has already rejected null. Callers can therefore read these fields without null
   * checks for as long as the binding exists.
   */
  @NonNull
  public final LinearLayout addProjectLayout;

  @NonNull
  public final ImageView addproject;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final ImageView comIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView doneIv;

  @NonNull
  public final ImageView dueDateIv;

  @NonNull
  public final ImageView dueIv;

  @NonNull
  public final RelativeLayout dueLayout;

  @NonNull
  public final TextView dueNum;

  @NonNull
  public final LinearLayout dueRl;

  @NonNull
  public final TextView dueTv;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final ImageView inboxIv;

  @NonNull
  public final RelativeLayout inboxLayout;

  @NonNull
  public final TextView inboxNum;

  @NonNull
  public final LinearLayout inboxRl;

  @NonNull
  public final TextView inboxTv;

  @NonNull
  public final TextView leftTitleTv;

  @NonNull
  public final ImageView moveIv;

  @NonNull
  public final LinearLayout noSelectedLayout;

  @NonNull
  public final LinearLayout projectProLayout;

  @NonNull
  public final LinearLayout projectRl;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final TextView sortByAlphabetTv;

  @NonNull
  public final TextView sortByDueDateTv;

  @NonNull
  public final TextView sortByPriorityTv;

  @NonNull
  public final HorizontalScrollView sortLayout;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  /**
   * A Material Components view. Its lookup in bind is assigned to this type, so a task_add_new
   * view of another class fails there with a ClassCastException, not with the missing-id error.
   */
  @NonNull
  public final FloatingActionButton taskAddNew;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final RelativeLayout taskLongClickLayout;

  @NonNull
  public final ListView taskLv;

  @NonNull
  public final RelativeLayout taskNolvLin;

  @NonNull
  public final ImageView taskNoticeIv;

  @NonNull
  public final TextView taskNoticeTv;

  /**
   * This is the only field whose type is a class from this app's own view package rather than from
   * the platform or the Material library.
   */
  @NonNull
  public final TaskExpendListview taskSelLv;

  @NonNull
  public final LinearLayout taskSelectedLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView todayIv;

  @NonNull
  public final RelativeLayout todayLayout;

  @NonNull
  public final TextView todayNum;

  @NonNull
  public final LinearLayout todayRl;

  @NonNull
  public final TextView todayTv;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, such as
   * the runs of ImageView and TextView, so swapping two of them in the call inside bind would
   * still compile but wire the wrong views to the fields. The argument order there must match this
   * parameter list exactly.
   */
  private TasksfragmentNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addProjectLayout, @NonNull ImageView addproject,
      @NonNull ImageView closeIv, @NonNull LinearLayout closeLayout, @NonNull ImageView comIv,
      @NonNull ImageView deleteIv, @NonNull ImageView doneIv, @NonNull ImageView dueDateIv,
      @NonNull ImageView dueIv, @NonNull RelativeLayout dueLayout, @NonNull TextView dueNum,
      @NonNull LinearLayout dueRl, @NonNull TextView dueTv, @NonNull TextView editTv,
      @NonNull TextView goTv, @NonNull ImageView inboxIv, @NonNull RelativeLayout inboxLayout,
      @NonNull TextView inboxNum, @NonNull LinearLayout inboxRl, @NonNull TextView inboxTv,
      @NonNull TextView leftTitleTv, @NonNull ImageView moveIv,
      @NonNull LinearLayout noSelectedLayout, @NonNull LinearLayout projectProLayout,
      @NonNull LinearLayout projectRl, @NonNull TextView projectTitle,
      @NonNull TextView sortByAlphabetTv, @NonNull TextView sortByDueDateTv,
      @NonNull TextView sortByPriorityTv, @NonNull HorizontalScrollView sortLayout,
      @NonNull LinearLayout specialLayout, @NonNull TextView specialTv,
      @NonNull FloatingActionButton taskAddNew, @NonNull LinearLayout taskLayout,
      @NonNull RelativeLayout taskLongClickLayout, @NonNull ListView taskLv,
      @NonNull RelativeLayout taskNolvLin, @NonNull ImageView taskNoticeIv,
      @NonNull TextView taskNoticeTv, @NonNull TaskExpendListview taskSelLv,
      @NonNull LinearLayout taskSelectedLayout, @NonNull TextView titleTv,
      @NonNull ImageView todayIv, @NonNull RelativeLayout todayLayout, @NonNull TextView todayNum,
      @NonNull LinearLayout todayRl, @NonNull TextView todayTv) {
    this.rootView = rootView;
    this.addProjectLayout = addProjectLayout;
    this.addproject = addproject;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.comIv = comIv;
    this.deleteIv = deleteIv;
    this.doneIv = doneIv;
    this.dueDateIv = dueDateIv;
    this.dueIv = dueIv;
    this.dueLayout = dueLayout;
    this.dueNum = dueNum;
    this.dueRl = dueRl;
    this.dueTv = dueTv;
    this.editTv = editTv;
    this.goTv = goTv;
    this.inboxIv = inboxIv;
    this.inboxLayout = inboxLayout;
    this.inboxNum = inboxNum;
    this.inboxRl = inboxRl;
    this.inboxTv = inboxTv;
    this.leftTitleTv = leftTitleTv;
    this.moveIv = moveIv;
    this.noSelectedLayout = noSelectedLayout;
    this.projectProLayout = projectProLayout;
    this.projectRl = projectRl;
    this.projectTitle = projectTitle;
    this.sortByAlphabetTv = sortByAlphabetTv;
    this.sortByDueDateTv = sortByDueDateTv;
    this.sortByPriorityTv = sortByPriorityTv;
    this.sortLayout = sortLayout;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.taskAddNew = taskAddNew;
    this.taskLayout = taskLayout;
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
    this.todayTv = todayTv;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers get the
   * root with its concrete type and need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes in the XML have no parent to build
   * LayoutParams from. The returned root is left detached, and the caller is responsible for
   * adding it somewhere.
   */
  @NonNull
  public static TasksfragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksfragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. With true, LayoutInflater would
    // attach the view and return parent rather than the layout root, and bind would then be handed
    // the wrong view. Passing parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.tasksfragment_new_style, parent, false);
    // When attachToParent is true, parent must not be null, because addView is then called on it
    // directly. When attachToParent is false, parent may be null and serves only for LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the layout root itself, so getRoot on the result returns that root, never
    // parent.
    return bind(root);
  }

  @NonNull
  public static TasksfragmentNewStyleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the id of the failed lookup after a
    // break, when the error message is built.
    int id;
    // A labeled block, so any failed lookup can jump straight past the constructor call to the
    // error path with a single break, without nested ifs.
    missingId: {
      // id is set before each lookup rather than after. As a result, when a lookup returns null
      // and breaks out, id is exactly the one that was missing.
      id = R.id.add_project_layout;
      LinearLayout addProjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (addProjectLayout == null) {
        break missingId;
      }

      // The lookups follow the sorted order of the id names: add_project_layout comes before
      // addproject because the underscore sorts before letters. This is also the order in which
      // absences are found, so when several ids are missing, only the first in this order is
      // reported.
      id = R.id.addproject;
      ImageView addproject = ViewBindings.findChildViewById(rootView, id);
      if (addproject == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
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

      id = R.id.due_tv;
      TextView dueTv = ViewBindings.findChildViewById(rootView, id);
      if (dueTv == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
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

      id = R.id.inbox_tv;
      TextView inboxTv = ViewBindings.findChildViewById(rootView, id);
      if (inboxTv == null) {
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

      id = R.id.sort_by_alphabet_tv;
      TextView sortByAlphabetTv = ViewBindings.findChildViewById(rootView, id);
      if (sortByAlphabetTv == null) {
        break missingId;
      }

      id = R.id.sort_by_due_date_tv;
      TextView sortByDueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (sortByDueDateTv == null) {
        break missingId;
      }

      id = R.id.sort_by_priority_tv;
      TextView sortByPriorityTv = ViewBindings.findChildViewById(rootView, id);
      if (sortByPriorityTv == null) {
        break missingId;
      }

      id = R.id.sort_layout;
      HorizontalScrollView sortLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortLayout == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, id);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.task_add_new;
      // findChildViewById returns a generic type inferred from this declaration. A view with this
      // id that is not a FloatingActionButton therefore fails with a ClassCastException on this
      // assignment, not through the null check.
      FloatingActionButton taskAddNew = ViewBindings.findChildViewById(rootView, id);
      if (taskAddNew == null) {
        break missingId;
      }

      id = R.id.task_layout;
      LinearLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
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
      // The same typed-assignment rule applies to the app's own view class: the view with
      // task_sel_lv must be an instance of TaskExpendListview or a subclass of it.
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

      id = R.id.today_rl;
      LinearLayout todayRl = ViewBindings.findChildViewById(rootView, id);
      if (todayRl == null) {
        break missingId;
      }

      // This is the last of the 47 lookups. Reaching the constructor call means each of them
      // returned a non-null view.
      id = R.id.today_tv;
      TextView todayTv = ViewBindings.findChildViewById(rootView, id);
      if (todayTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout,
      // even when every child was found. No partially built binding is ever returned.
      return new TasksfragmentNewStyleBinding((RelativeLayout) rootView, addProjectLayout,
          addproject, closeIv, closeLayout, comIv, deleteIv, doneIv, dueDateIv, dueIv, dueLayout,
          dueNum, dueRl, dueTv, editTv, goTv, inboxIv, inboxLayout, inboxNum, inboxRl, inboxTv,
          leftTitleTv, moveIv, noSelectedLayout, projectProLayout, projectRl, projectTitle,
          sortByAlphabetTv, sortByDueDateTv, sortByPriorityTv, sortLayout, specialLayout,
          specialTv, taskAddNew, taskLayout, taskLongClickLayout, taskLv, taskNolvLin, taskNoticeIv,
          taskNoticeTv, taskSelLv, taskSelectedLayout, titleTv, todayIv, todayLayout, todayNum,
          todayRl, todayTv);
    }
    // Reached only through a break from the block. The local variable missingId and the label
    // share a name, which Java allows because labels and variables live in separate namespaces.
    // Example: if close_iv is absent, the first two lookups succeed, id becomes R.id.close_iv, and
    // its lookup returns null. The break then arrives here with that id, and getResourceName gives
    // its full name in the form package:id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
