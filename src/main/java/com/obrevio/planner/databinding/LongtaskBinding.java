/*
 * Binds the longtask layout, which offers five text entries (completed, delete, edit, rearrange
 * and subtask) in a LinearLayout root. inflate creates the views and passes the root to bind. bind
 * looks up each entry in alphabetical order and stops at the first absent one, so a binding is
 * only built when all five exist.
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

import com.obrevio.planner.R;

/**
 * LongClick在task的弹框
 */
public final class LongtaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskCompleted;

  @NonNull
  public final TextView taskDelete;

  @NonNull
  public final TextView taskEdit;

  @NonNull
  public final TextView taskRearrange;

  @NonNull
  public final TextView taskSubtask;

  /**
   * All five entries share the TextView type, so the argument order alone decides which field gets
   * which view. It must match the order bind passes them.
   */
  private LongtaskBinding(@NonNull LinearLayout rootView, @NonNull TextView taskCompleted,
      @NonNull TextView taskDelete, @NonNull TextView taskEdit, @NonNull TextView taskRearrange,
      @NonNull TextView taskSubtask) {
    this.rootView = rootView;
    this.taskCompleted = taskCompleted;
    this.taskDelete = taskDelete;
    this.taskEdit = taskEdit;
    this.taskRearrange = taskRearrange;
    this.taskSubtask = taskSubtask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongtaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongtaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params during inflation. Attaching happens separately
    // through addView, so the returned view is the layout's root.
    View root = inflater.inflate(R.layout.longtask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongtaskBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // id changes before each lookup so that a break reports the one that failed. With task_edit
      // absent, the completed and delete lookups succeed, rearrange and subtask are never
      // searched, and the message names task_edit.
      id = R.id.task_completed;
      TextView taskCompleted = ViewBindings.findChildViewById(rootView, id);
      if (taskCompleted == null) {
        break missingId;
      }

      id = R.id.task_delete;
      TextView taskDelete = ViewBindings.findChildViewById(rootView, id);
      if (taskDelete == null) {
        break missingId;
      }

      id = R.id.task_edit;
      TextView taskEdit = ViewBindings.findChildViewById(rootView, id);
      if (taskEdit == null) {
        break missingId;
      }

      id = R.id.task_rearrange;
      TextView taskRearrange = ViewBindings.findChildViewById(rootView, id);
      if (taskRearrange == null) {
        break missingId;
      }

      id = R.id.task_subtask;
      TextView taskSubtask = ViewBindings.findChildViewById(rootView, id);
      if (taskSubtask == null) {
        break missingId;
      }

      // Only reached when all five lookups returned views. The cast then requires the root to be a
      // LinearLayout.
      return new LongtaskBinding((LinearLayout) rootView, taskCompleted, taskDelete, taskEdit,
          taskRearrange, taskSubtask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
