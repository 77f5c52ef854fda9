/*
 * Inflates or binds R.layout.task_list_fragment under a RelativeLayout root and finds four
 * required children: taskLv, taskNolvLin, taskNoticeIv and taskNoticeTv. bind looks them up in
 * that order and throws with the name of the first id it cannot find. Otherwise it passes all four
 * to the private constructor, which keeps them in final fields.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.TaskExpendListview;

public final class TaskListFragmentBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a tree whose root is not a RelativeLayout throws
   * ClassCastException when the binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind accepts only a TaskExpendListview, or a subclass of it, under task_lv.
   */
  @NonNull
  public final TaskExpendListview taskLv;

  @NonNull
  public final RelativeLayout taskNolvLin;

  @NonNull
  public final ImageView taskNoticeIv;

  @NonNull
  public final TextView taskNoticeTv;

  private TaskListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TaskExpendListview taskLv, @NonNull RelativeLayout taskNolvLin,
      @NonNull ImageView taskNoticeIv, @NonNull TextView taskNoticeTv) {
    this.rootView = rootView;
    this.taskLv = taskLv;
    this.taskNolvLin = taskNolvLin;
    this.taskNoticeIv = taskNoticeIv;
    this.taskNoticeTv = taskNoticeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent so it can build the root's LayoutParams, but it does not attach;
   * addView does that when asked. If attachToParent is true, parent must not be null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static TaskListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static TaskListFragmentBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource id.
    int id;
    // id follows each lookup. For example, if task_lv and task_nolv_lin are found but
    // task_notice_iv is not, the message names task_notice_iv and task_notice_tv is never checked.
    missingId: {
      id = R.id.task_lv;
      // The generic lookup checks the class at this assignment. A view under task_lv of another
      // class throws ClassCastException instead of reaching the null check.
      TaskExpendListview taskLv = ViewBindings.findChildViewById(rootView, id);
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

      return new TaskListFragmentBinding((RelativeLayout) rootView, taskLv, taskNolvLin,
          taskNoticeIv, taskNoticeTv);
    }
    // getResourceName gives the package:type/entry name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
