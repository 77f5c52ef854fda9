/*
 * Holds typed references to the views of the widget_task_item layout. inflate inflates that layout
 * without attaching it and hands its root to bind. bind first treats the root as alllin, then
 * looks up fifteen children by id, and returns an instance only when every one is found. A missing
 * child ends bind with a NullPointerException whose message carries that id's resource name.
 * getRoot and alllin return the same LinearLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetTaskItemBinding implements ViewBinding {
  /**
   * The same object as alllin; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alllin;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout subTaskLayout;

  @NonNull
  public final TextView subTaskLine;

  @NonNull
  public final TextView taskDiverLine;

  @NonNull
  public final ImageView taskitemCompCb;

  @NonNull
  public final RelativeLayout taskitemCompRl;

  @NonNull
  public final TextView taskitemDateTv;

  @NonNull
  public final ImageView taskitemDescIv;

  @NonNull
  public final ImageView taskitemNotificationIv;

  @NonNull
  public final TextView taskitemProTv;

  @NonNull
  public final ImageView taskitemRepeatIv;

  @NonNull
  public final LinearLayout taskitemRightLayout;

  @NonNull
  public final ImageView taskitemStatusIv;

  @NonNull
  public final TextView taskitemTitleTv;

  /**
   * Private, so bind is the only way to build one, and every argument has passed its null check
   * there.
   */
  private WidgetTaskItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alllin,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout subTaskLayout, @NonNull TextView subTaskLine,
      @NonNull TextView taskDiverLine, @NonNull ImageView taskitemCompCb,
      @NonNull RelativeLayout taskitemCompRl, @NonNull TextView taskitemDateTv,
      @NonNull ImageView taskitemDescIv, @NonNull ImageView taskitemNotificationIv,
      @NonNull TextView taskitemProTv, @NonNull ImageView taskitemRepeatIv,
      @NonNull LinearLayout taskitemRightLayout, @NonNull ImageView taskitemStatusIv,
      @NonNull TextView taskitemTitleTv) {
    this.rootView = rootView;
    this.alllin = alllin;
    this.contentLayout = contentLayout;
    this.rightLayout = rightLayout;
    this.subTaskLayout = subTaskLayout;
    this.subTaskLine = subTaskLine;
    this.taskDiverLine = taskDiverLine;
    this.taskitemCompCb = taskitemCompCb;
    this.taskitemCompRl = taskitemCompRl;
    this.taskitemDateTv = taskitemDateTv;
    this.taskitemDescIv = taskitemDescIv;
    this.taskitemNotificationIv = taskitemNotificationIv;
    this.taskitemProTv = taskitemProTv;
    this.taskitemRepeatIv = taskitemRepeatIv;
    this.taskitemRightLayout = taskitemRightLayout;
    this.taskitemStatusIv = taskitemStatusIv;
    this.taskitemTitleTv = taskitemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached, and the root's layout_ attributes are not turned
    // into LayoutParams, since there is no container to resolve them against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the new root, not parent. The
    // addView below attaches it only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTaskItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before any id is checked.
      LinearLayout alllin = (LinearLayout) rootView;

      id = R.id.content_layout;
      // findChildViewById is generic, so its result is cast to the declared type at assignment; a
      // view with this id but of another class throws ClassCastException instead of breaking out.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      LinearLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_line;
      TextView subTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLine == null) {
        break missingId;
      }

      id = R.id.task_diver_line;
      TextView taskDiverLine = ViewBindings.findChildViewById(rootView, id);
      if (taskDiverLine == null) {
        break missingId;
      }

      id = R.id.taskitem_comp_cb;
      ImageView taskitemCompCb = ViewBindings.findChildViewById(rootView, id);
      if (taskitemCompCb == null) {
        break missingId;
      }

      id = R.id.taskitem_comp_rl;
      RelativeLayout taskitemCompRl = ViewBindings.findChildViewById(rootView, id);
      if (taskitemCompRl == null) {
        break missingId;
      }

      id = R.id.taskitem_date_tv;
      TextView taskitemDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemDateTv == null) {
        break missingId;
      }

      id = R.id.taskitem_desc_iv;
      ImageView taskitemDescIv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemDescIv == null) {
        break missingId;
      }

      id = R.id.taskitem_notification_iv;
      ImageView taskitemNotificationIv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemNotificationIv == null) {
        break missingId;
      }

      id = R.id.taskitem_pro_tv;
      TextView taskitemProTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemProTv == null) {
        break missingId;
      }

      id = R.id.taskitem_repeat_iv;
      ImageView taskitemRepeatIv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemRepeatIv == null) {
        break missingId;
      }

      id = R.id.taskitem_right_layout;
      LinearLayout taskitemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskitemRightLayout == null) {
        break missingId;
      }

      id = R.id.taskitem_status_iv;
      ImageView taskitemStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemStatusIv == null) {
        break missingId;
      }

      // This is the last of the fifteen lookups. If only this one is missing, the fourteen views
      // found above are dropped and id still holds R.id.taskitem_title_tv for the message.
      id = R.id.taskitem_title_tv;
      TextView taskitemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemTitleTv == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once via alllin, so both fields point to
      // one view.
      return new WidgetTaskItemBinding((LinearLayout) rootView, alllin, contentLayout, rightLayout,
          subTaskLayout, subTaskLine, taskDiverLine, taskitemCompCb, taskitemCompRl, taskitemDateTv,
          taskitemDescIv, taskitemNotificationIv, taskitemProTv, taskitemRepeatIv,
          taskitemRightLayout, taskitemStatusIv, taskitemTitleTv);
    }
    // Only reached through a break; getResourceName turns the saved id into its package:type/entry
    // name, e.g. one ending in id/taskitem_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
