/*
 * Typed holder for a list row with one required text child. inflate builds the row layout and
 * passes its root to bind. bind finds the title TextView below the FrameLayout root and wraps
 * both. If the title is missing, bind throws with the resource name of its id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TaskListRecyclerGroupItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView taskChildTitleTv;

  private TaskListRecyclerGroupItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView taskChildTitleTv) {
    this.rootView = rootView;
    this.taskChildTitleTv = taskChildTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListRecyclerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListRecyclerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the row itself. Attaching, when asked for,
    // happens by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.task_list_recycler_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListRecyclerGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup; on null, control leaves the block with id still set for the message.
      id = R.id.task_child_title_tv;
      TextView taskChildTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskChildTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row root is not a FrameLayout.
      return new TaskListRecyclerGroupItemBinding((FrameLayout) rootView, taskChildTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
