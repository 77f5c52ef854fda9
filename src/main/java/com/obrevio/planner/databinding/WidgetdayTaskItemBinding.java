/*
 * Gives typed access to the views of the widgetday_task_item layout, so callers reach each child
 * without their own lookups. Both inflate overloads create the view tree and pass its root to
 * bind. bind finds every required child by ID and builds the instance through the private
 * constructor, so all fields are final and set once. If any child is absent, bind throws a
 * NullPointerException naming the first missing ID. getRoot returns the outer LinearLayout, which
 * is also exposed as alllin.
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

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class WidgetdayTaskItemBinding implements ViewBinding {
  /**
   * The same object as alllin; kept separately so getRoot can satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child lookup: bind fills this by casting the root view itself.
   */
  @NonNull
  public final LinearLayout alllin;

  @NonNull
  public final LinearLayout childtaskRl;

  @NonNull
  public final TextView childtasknameTv;

  @NonNull
  public final TextView childtaskprojectTv;

  @NonNull
  public final LinearLayout contentLayout;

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

  private WidgetdayTaskItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alllin,
      @NonNull LinearLayout childtaskRl, @NonNull TextView childtasknameTv,
      @NonNull TextView childtaskprojectTv, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout subTaskLayout, @NonNull TextView subTaskLine,
      @NonNull TextView taskDiverLine, @NonNull ImageView taskitemCompCb,
      @NonNull RelativeLayout taskitemCompRl, @NonNull TextView taskitemDateTv,
      @NonNull ImageView taskitemDescIv, @NonNull ImageView taskitemNotificationIv,
      @NonNull TextView taskitemProTv, @NonNull ImageView taskitemRepeatIv,
      @NonNull LinearLayout taskitemRightLayout, @NonNull ImageView taskitemStatusIv,
      @NonNull TextView taskitemTitleTv) {
    this.rootView = rootView;
    this.alllin = alllin;
    this.childtaskRl = childtaskRl;
    this.childtasknameTv = childtasknameTv;
    this.childtaskprojectTv = childtaskprojectTv;
    this.contentLayout = contentLayout;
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
    // Returns the LinearLayout given to bind, with no lookup or copy.
    return rootView;
  }

  @NonNull
  public static WidgetdayTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the LayoutInflater cannot resolve the root element's layout_ attributes
    // against a container, so the caller must supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetdayTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root rather than the parent; attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.widgetday_task_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child still fails even though the view is
    // already in the parent.
    return bind(root);
  }

  @NonNull
  public static WidgetdayTaskItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given root is not a LinearLayout; no ID is checked for the
    // root.
    LinearLayout alllin = (LinearLayout) rootView;

    // Holds the ID currently being looked up, so the code after the block can report which one was
    // missing.
    int id;
    // Any break leaves this labeled block and skips the return. Falling out of the block therefore
    // always means a lookup failed, and the failure path below needs no flag.
    missingId: {
      id = R.id.childtask_rl;
      // Lookups run in a fixed order and stop at the first null. For example, if childtaskname_tv
      // is absent, id still holds that ID at the break, and later IDs are never checked.
      LinearLayout childtaskRl = ViewBindings.findChildViewById(rootView, R.id.childtask_rl);
      if (childtaskRl == null) {
        break missingId;
      }

      id = R.id.childtaskname_tv;
      TextView childtasknameTv = ViewBindings.findChildViewById(rootView, R.id.childtaskname_tv);
      if (childtasknameTv == null) {
        break missingId;
      }

      id = R.id.childtaskproject_tv;
      TextView childtaskprojectTv = ViewBindings.findChildViewById(rootView, R.id.childtaskproject_tv);
      if (childtaskprojectTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      LinearLayout subTaskLayout = ViewBindings.findChildViewById(rootView, R.id.sub_task_layout);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_line;
      TextView subTaskLine = ViewBindings.findChildViewById(rootView, R.id.sub_task_line);
      if (subTaskLine == null) {
        break missingId;
      }

      id = R.id.task_diver_line;
      TextView taskDiverLine = ViewBindings.findChildViewById(rootView, R.id.task_diver_line);
      if (taskDiverLine == null) {
        break missingId;
      }

      id = R.id.taskitem_comp_cb;
      ImageView taskitemCompCb = ViewBindings.findChildViewById(rootView, R.id.taskitem_comp_cb);
      if (taskitemCompCb == null) {
        break missingId;
      }

      id = R.id.taskitem_comp_rl;
      RelativeLayout taskitemCompRl = ViewBindings.findChildViewById(rootView, R.id.taskitem_comp_rl);
      if (taskitemCompRl == null) {
        break missingId;
      }

      id = R.id.taskitem_date_tv;
      TextView taskitemDateTv = ViewBindings.findChildViewById(rootView, R.id.taskitem_date_tv);
      if (taskitemDateTv == null) {
        break missingId;
      }

      id = R.id.taskitem_desc_iv;
      ImageView taskitemDescIv = ViewBindings.findChildViewById(rootView, R.id.taskitem_desc_iv);
      if (taskitemDescIv == null) {
        break missingId;
      }

      id = R.id.taskitem_notification_iv;
      ImageView taskitemNotificationIv = ViewBindings.findChildViewById(rootView, R.id.taskitem_notification_iv);
      if (taskitemNotificationIv == null) {
        break missingId;
      }

      id = R.id.taskitem_pro_tv;
      TextView taskitemProTv = ViewBindings.findChildViewById(rootView, R.id.taskitem_pro_tv);
      if (taskitemProTv == null) {
        break missingId;
      }

      id = R.id.taskitem_repeat_iv;
      ImageView taskitemRepeatIv = ViewBindings.findChildViewById(rootView, R.id.taskitem_repeat_iv);
      if (taskitemRepeatIv == null) {
        break missingId;
      }

      id = R.id.taskitem_right_layout;
      LinearLayout taskitemRightLayout = ViewBindings.findChildViewById(rootView, R.id.taskitem_right_layout);
      if (taskitemRightLayout == null) {
        break missingId;
      }

      id = R.id.taskitem_status_iv;
      ImageView taskitemStatusIv = ViewBindings.findChildViewById(rootView, R.id.taskitem_status_iv);
      if (taskitemStatusIv == null) {
        break missingId;
      }

      id = R.id.taskitem_title_tv;
      TextView taskitemTitleTv = ViewBindings.findChildViewById(rootView, R.id.taskitem_title_tv);
      if (taskitemTitleTv == null) {
        break missingId;
      }

      // rootView is passed twice, once for the root field and once as alllin (already cast above),
      // so both fields refer to the same object.
      return new WidgetdayTaskItemBinding((LinearLayout) rootView, alllin, childtaskRl,
          childtasknameTv, childtaskprojectTv, contentLayout, subTaskLayout, subTaskLine,
          taskDiverLine, taskitemCompCb, taskitemCompRl, taskitemDateTv, taskitemDescIv,
          taskitemNotificationIv, taskitemProTv, taskitemRepeatIv, taskitemRightLayout,
          taskitemStatusIv, taskitemTitleTv);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // com.obrevio.planner:id/taskitem_title_tv, so the message names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with a NullPointerException rather than returning null, so callers never receive a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
