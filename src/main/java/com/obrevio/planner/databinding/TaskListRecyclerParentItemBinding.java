/*
 * Typed holder for a parent row in the task list. bind resolves four required descendants by id,
 * takes the FrameLayout root itself as taskParentRootLayout, and returns a binding whose fields
 * are all non-null. inflate builds the row layout detached, optionally adds it to a parent, and
 * defers to bind. A missing descendant ends bind with an exception naming that id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TaskListRecyclerParentItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView taskChildExpendIv;

  @NonNull
  public final TextView taskChildNumTv;

  @NonNull
  public final LinearLayout taskParentLayout;

  /**
   * Same object as rootView, set by a cast in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout taskParentRootLayout;

  @NonNull
  public final TextView taskParentTitleTv;

  private TaskListRecyclerParentItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView taskChildExpendIv, @NonNull TextView taskChildNumTv,
      @NonNull LinearLayout taskParentLayout, @NonNull FrameLayout taskParentRootLayout,
      @NonNull TextView taskParentTitleTv) {
    this.rootView = rootView;
    this.taskChildExpendIv = taskChildExpendIv;
    this.taskChildNumTv = taskChildNumTv;
    this.taskParentLayout = taskParentLayout;
    this.taskParentRootLayout = taskParentRootLayout;
    this.taskParentTitleTv = taskParentTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListRecyclerParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListRecyclerParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the row root; a true attachToParent then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.task_list_recycler_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListRecyclerParentItemBinding bind(@NonNull View rootView) {
    // Outside the labelled block so the failing id survives the break.
    int id;
    missingId: {
      // Lookups stop at the first null. For example, if task_child_expend_iv and task_child_num_tv
      // exist but task_parent_layout does not, the error names task_parent_layout.
      id = R.id.task_child_expend_iv;
      ImageView taskChildExpendIv = ViewBindings.findChildViewById(rootView, id);
      if (taskChildExpendIv == null) {
        break missingId;
      }

      id = R.id.task_child_num_tv;
      TextView taskChildNumTv = ViewBindings.findChildViewById(rootView, id);
      if (taskChildNumTv == null) {
        break missingId;
      }

      id = R.id.task_parent_layout;
      LinearLayout taskParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskParentLayout == null) {
        break missingId;
      }

      // Taken from the root by cast, because the child lookup never returns rootView itself. It
      // cannot be null, so no break follows, but it throws ClassCastException for a root that is
      // not a FrameLayout.
      FrameLayout taskParentRootLayout = (FrameLayout) rootView;

      id = R.id.task_parent_title_tv;
      TextView taskParentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskParentTitleTv == null) {
        break missingId;
      }

      // rootView and taskParentRootLayout are passed as the same view.
      return new TaskListRecyclerParentItemBinding((FrameLayout) rootView, taskChildExpendIv,
          taskChildNumTv, taskParentLayout, taskParentRootLayout, taskParentTitleTv);
    }
    // Maps the failed id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
