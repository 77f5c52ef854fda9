/*
 * Typed holder for a list row whose whole layout is a single TextView. bind needs no child
 * lookups, and the same view serves as both the root and emptyTv.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.planner.R;

public final class TaskListRecyclerEndItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView emptyTv;

  private TaskListRecyclerEndItemBinding(@NonNull TextView rootView, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListRecyclerEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListRecyclerEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_list_recycler_end_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListRecyclerEndItemBinding bind(@NonNull View rootView) {
    // Explicit check, so a null argument fails with a message naming rootView rather than at a
    // cast or call on null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the bound view is not a TextView; emptyTv and rootView
    // end up as one object.
    TextView emptyTv = (TextView) rootView;

    return new TaskListRecyclerEndItemBinding((TextView) rootView, emptyTv);
  }
}
