/*
 * Binds the six required views of the adapter_focus_reminder_item layout, rooted in a
 * LinearLayout, including a CheckBox and the layouts around it. The inflate overloads inflate the
 * layout and pass the result to bind, and bind may also be called on a view inflated elsewhere.
 * bind resolves each ID in declaration order and builds an instance only when all are present, so
 * every public field is non-null and fixed for the instance's life.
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

public final class AdapterFocusReminderItemBinding implements ViewBinding {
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

  /**
   * Plain View, so this line may be any widget type in the layout.
   */
  @NonNull
  public final View reminderLine;

  @NonNull
  public final TextView reminderTv;

  private AdapterFocusReminderItemBinding(@NonNull LinearLayout rootView,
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
  public static AdapterFocusReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFocusReminderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, which bind
    // needs; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.adapter_focus_reminder_item, parent, false);
    // Requires parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both reminder_cb and reminder_tv are missing, the exception names reminder_cb, since it is
   * checked first.
   */
  @NonNull
  public static AdapterFocusReminderItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.reminder_cb;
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

      // The LinearLayout cast runs last, so a wrong root type gives ClassCastException only when
      // all six views exist.
      return new AdapterFocusReminderItemBinding((LinearLayout) rootView, reminderCb,
          reminderCbLayout, reminderIv, reminderLayout, reminderLine, reminderTv);
    }
    // getResourceName gives the full package:type/entry name, for example
    // ...:id/reminder_cb_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
