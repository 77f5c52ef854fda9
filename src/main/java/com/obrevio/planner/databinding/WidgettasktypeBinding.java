/*
 * Binds the widgettasktype layout, giving typed access to two TextViews and an inner LinearLayout
 * under a LinearLayout root. bind looks the three children up in a fixed order and stops at the
 * first one absent, so the exception names exactly one id.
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

public final class WidgettasktypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView taskTypeLine;

  @NonNull
  public final LinearLayout taskTypeRl;

  @NonNull
  public final TextView taskTypeTv;

  private WidgettasktypeBinding(@NonNull LinearLayout rootView, @NonNull TextView taskTypeLine,
      @NonNull LinearLayout taskTypeRl, @NonNull TextView taskTypeTv) {
    this.rootView = rootView;
    this.taskTypeLine = taskTypeLine;
    this.taskTypeRl = taskTypeRl;
    this.taskTypeTv = taskTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgettasktypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgettasktypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. Attaching is done by addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.widgettasktype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgettasktypeBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so after a break id names the missing view. For
    // example, if task_type_line exists but task_type_rl does not, the message names task_type_rl
    // and task_type_tv is never searched.
    missingId: {
      id = R.id.task_type_line;
      TextView taskTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeLine == null) {
        break missingId;
      }

      id = R.id.task_type_rl;
      LinearLayout taskTypeRl = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeRl == null) {
        break missingId;
      }

      id = R.id.task_type_tv;
      TextView taskTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (taskTypeTv == null) {
        break missingId;
      }

      return new WidgettasktypeBinding((LinearLayout) rootView, taskTypeLine, taskTypeRl,
          taskTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
