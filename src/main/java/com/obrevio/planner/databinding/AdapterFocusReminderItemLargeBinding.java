/*
 * Provides typed references to the six required views of the adapter_focus_reminder_item_large
 * layout, whose root is a LinearLayout. It checks the same IDs as AdapterFocusReminderItemBinding
 * and differs only in the layout resource inflated. Either inflate overload leads to bind, which
 * either hands all found views to the private constructor or throws a NullPointerException naming
 * the first missing ID; instances hold no other state.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterFocusReminderItemLargeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox reminderCb;

  @NonNull
  public final LinearLayout reminderCbLayout;

  @NonNull
  public final ImageView reminderIv;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final View reminderLine;

  @NonNull
  public final TextView reminderTv;

  private AdapterFocusReminderItemLargeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox reminderCb, @NonNull LinearLayout reminderCbLayout,
      @NonNull ImageView reminderIv, @NonNull LinearLayout reminderLayout,
      @NonNull View reminderLine, @NonNull TextView reminderTv) {
    this.rootView = rootView;
    this.reminderCb = reminderCb;
    this.reminderCbLayout = reminderCbLayout;
    this.reminderIv = reminderIv;
    this.reminderLayout = reminderLayout;
    this.reminderLine = reminderLine;
    this.reminderTv = reminderTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFocusReminderItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFocusReminderItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the call returns the inflated root, not the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.adapter_focus_reminder_item_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds by ID and root type alone, so a view from the non-large reminder layout with the same
   * IDs would bind too.
   */
  @NonNull
  public static AdapterFocusReminderItemLargeBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.reminder_cb;
      // findChildViewById searches the root's descendants, so these IDs must be on children, not
      // on the root.
      CheckBox reminderCb = ViewBindings.findChildViewById(rootView, id);
      if (reminderCb == null) {
        break missingId;
      }

      id = R.id.reminder_cb_layout;
      LinearLayout reminderCbLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderCbLayout == null) {
        break missingId;
      }

      id = R.id.reminder_iv;
      ImageView reminderIv = ViewBindings.findChildViewById(rootView, id);
      if (reminderIv == null) {
        break missingId;
      }

      id = R.id.reminder_layout;
      LinearLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.reminder_line;
      View reminderLine = ViewBindings.findChildViewById(rootView, id);
      if (reminderLine == null) {
        break missingId;
      }

      id = R.id.reminder_tv;
      TextView reminderTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTv == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AdapterFocusReminderItemLargeBinding((LinearLayout) rootView, reminderCb,
          reminderCbLayout, reminderIv, reminderLayout, reminderLine, reminderTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
