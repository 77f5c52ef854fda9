/*
 * Typed view holder for one detail row of the task list. bind checks that the row's thirteen
 * descendant views exist and stores them, and it exposes the root FrameLayout twice, as the root
 * and as allRl. Rows come either from inflate, which builds the row layout and passes its root to
 * bind, or from bind on a tree inflated elsewhere. A missing descendant raises an exception naming
 * its id instead of yielding a binding with null fields.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.RadiusCardView;

public final class TaskListRecyclerDetailItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout allRl;

  @NonNull
  public final TextView line;

  /**
   * Typed as the project's RadiusCardView; if a view of another class carries this id, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RadiusCardView radiusLayout;

  @NonNull
  public final ImageView taskItemCompCb;

  @NonNull
  public final RelativeLayout taskItemCompRl;

  @NonNull
  public final TextView taskItemDateTv;

  @NonNull
  public final ImageView taskItemDescIv;

  @NonNull
  public final TextView taskItemLine;

  @NonNull
  public final ImageView taskItemNotificationIv;

  @NonNull
  public final TextView taskItemProTv;

  @NonNull
  public final ImageView taskItemRepeatIv;

  @NonNull
  public final LinearLayout taskItemRightLayout;

  @NonNull
  public final ListView taskItemSubTaskLv;

  @NonNull
  public final TextView taskItemTitleTv;

  /**
   * Private, so rows are built only through bind after all thirteen lookups have passed.
   */
  private TaskListRecyclerDetailItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout allRl, @NonNull TextView line, @NonNull RadiusCardView radiusLayout,
      @NonNull ImageView taskItemCompCb, @NonNull RelativeLayout taskItemCompRl,
      @NonNull TextView taskItemDateTv, @NonNull ImageView taskItemDescIv,
      @NonNull TextView taskItemLine, @NonNull ImageView taskItemNotificationIv,
      @NonNull TextView taskItemProTv, @NonNull ImageView taskItemRepeatIv,
      @NonNull LinearLayout taskItemRightLayout, @NonNull ListView taskItemSubTaskLv,
      @NonNull TextView taskItemTitleTv) {
    this.rootView = rootView;
    this.allRl = allRl;
    this.line = line;
    this.radiusLayout = radiusLayout;
    this.taskItemCompCb = taskItemCompCb;
    this.taskItemCompRl = taskItemCompRl;
    this.taskItemDateTv = taskItemDateTv;
    this.taskItemDescIv = taskItemDescIv;
    this.taskItemLine = taskItemLine;
    this.taskItemNotificationIv = taskItemNotificationIv;
    this.taskItemProTv = taskItemProTv;
    this.taskItemRepeatIv = taskItemRepeatIv;
    this.taskItemRightLayout = taskItemRightLayout;
    this.taskItemSubTaskLv = taskItemSubTaskLv;
    this.taskItemTitleTv = taskItemTitleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskListRecyclerDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskListRecyclerDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here plus the manual addView below keeps bind working on the row root rather than on
    // the parent.
    View root = inflater.inflate(R.layout.task_list_recycler_detail_item, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskListRecyclerDetailItemBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path still knows which lookup failed.
    int id;
    missingId: {
      // The root is taken by cast because findChildViewById looks only below rootView. The cast
      // throws ClassCastException if the row root is not a FrameLayout.
      FrameLayout allRl = (FrameLayout) rootView;
      // Lookups run in field order and stop at the first null, leaving id on the failed one. For
      // example, with line and radius_layout present but task_item_comp_cb absent, the error names
      // task_item_comp_cb.
      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.radius_layout;
      RadiusCardView radiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (radiusLayout == null) {
        break missingId;
      }

      id = R.id.task_item_comp_cb;
      ImageView taskItemCompCb = ViewBindings.findChildViewById(rootView, id);
      if (taskItemCompCb == null) {
        break missingId;
      }

      id = R.id.task_item_comp_rl;
      RelativeLayout taskItemCompRl = ViewBindings.findChildViewById(rootView, id);
      if (taskItemCompRl == null) {
        break missingId;
      }

      id = R.id.task_item_date_tv;
      TextView taskItemDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemDateTv == null) {
        break missingId;
      }

      id = R.id.task_item_desc_iv;
      ImageView taskItemDescIv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemDescIv == null) {
        break missingId;
      }

      id = R.id.task_item_line;
      TextView taskItemLine = ViewBindings.findChildViewById(rootView, id);
      if (taskItemLine == null) {
        break missingId;
      }

      id = R.id.task_item_notification_iv;
      ImageView taskItemNotificationIv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemNotificationIv == null) {
        break missingId;
      }

      id = R.id.task_item_pro_tv;
      TextView taskItemProTv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemProTv == null) {
        break missingId;
      }

      id = R.id.task_item_repeat_iv;
      ImageView taskItemRepeatIv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemRepeatIv == null) {
        break missingId;
      }

      id = R.id.task_item_right_layout;
      LinearLayout taskItemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskItemRightLayout == null) {
        break missingId;
      }

      id = R.id.task_item_sub_task_lv;
      ListView taskItemSubTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemSubTaskLv == null) {
        break missingId;
      }

      id = R.id.task_item_title_tv;
      TextView taskItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskItemTitleTv == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups; rootView and allRl are the same FrameLayout
      // passed twice.
      return new TaskListRecyclerDetailItemBinding((FrameLayout) rootView, allRl, line, radiusLayout,
          taskItemCompCb, taskItemCompRl, taskItemDateTv, taskItemDescIv, taskItemLine,
          taskItemNotificationIv, taskItemProTv, taskItemRepeatIv, taskItemRightLayout,
          taskItemSubTaskLv, taskItemTitleTv);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
