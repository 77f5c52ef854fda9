/*
 * Holds typed references to the views of the widget_task layout. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order, then either builds the instance or throws
 * a NullPointerException naming the first id it could not find. The inflated root LinearLayout is
 * both getRoot's result and taskLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addtask;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final ListView taskLv;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final TextView widgetTaskTv;

  /**
   * Private, so instances only come from bind, and each field holds a view that bind has checked
   * for null.
   */
  private WidgetTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView addtask,
      @NonNull LinearLayout head, @NonNull ImageView settingIv, @NonNull LinearLayout taskLayout,
      @NonNull ListView taskLv, @NonNull TextView topLine, @NonNull TextView widgetTaskTv) {
    this.rootView = rootView;
    this.addtask = addtask;
    this.head = head;
    this.settingIv = settingIv;
    this.taskLayout = taskLayout;
    this.taskLv = taskLv;
    this.topLine = topLine;
    this.widgetTaskTv = widgetTaskTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static WidgetTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.widget_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTaskBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the failure: if setting_iv is
    // absent, addtask and head were found and the message reports setting_iv.
    missingId: {
      id = R.id.addtask;
      ImageView addtask = ViewBindings.findChildViewById(rootView, id);
      if (addtask == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      // This is the root itself, not a looked-up child; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout taskLayout = (LinearLayout) rootView;

      id = R.id.task_lv;
      ListView taskLv = ViewBindings.findChildViewById(rootView, id);
      if (taskLv == null) {
        break missingId;
      }

      id = R.id.top_line;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.widget_task_tv;
      TextView widgetTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetTaskTv == null) {
        break missingId;
      }

      return new WidgetTaskBinding((LinearLayout) rootView, addtask, head, settingIv, taskLayout,
          taskLv, topLine, widgetTaskTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
