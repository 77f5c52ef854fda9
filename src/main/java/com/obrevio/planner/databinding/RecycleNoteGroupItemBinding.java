/*
 * Wraps R.layout.recycle_note_group_item, whose root is a LinearLayout, and exposes its single
 * required child, taskDateTv. The inflate methods build the tree and call bind. bind either
 * returns the binding or throws NullPointerException naming task_date_tv when that view is absent.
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

public final class RecycleNoteGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskDateTv;

  private RecycleNoteGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView taskDateTv) {
    this.rootView = rootView;
    this.taskDateTv = taskDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleNoteGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleNoteGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back and attaching happens only through addView.
    // That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.recycle_note_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleNoteGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.task_date_tv;
      TextView taskDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskDateTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other root type fails this cast with
      // ClassCastException after the lookup has succeeded.
      return new RecycleNoteGroupItemBinding((LinearLayout) rootView, taskDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
