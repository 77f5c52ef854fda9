/*
 * Wraps the tasksnoozeitem layout in a binding whose only child field is the snoozetime TextView,
 * with a LinearLayout root. Instances come only from inflate or bind, because the constructor is
 * private.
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

public final class TasksnoozeitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView snoozetime;

  private TasksnoozeitemBinding(@NonNull LinearLayout rootView, @NonNull TextView snoozetime) {
    this.rootView = rootView;
    this.snoozetime = snoozetime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasksnoozeitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasksnoozeitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. When the caller asks for attaching,
    // addView is then called on parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.tasksnoozeitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasksnoozeitemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snoozetime;
      TextView snoozetime = ViewBindings.findChildViewById(rootView, id);
      if (snoozetime == null) {
        break missingId;
      }

      return new TasksnoozeitemBinding((LinearLayout) rootView, snoozetime);
    }
    // Reached only when the snoozetime lookup returns null. The exception names that id instead of
    // returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
