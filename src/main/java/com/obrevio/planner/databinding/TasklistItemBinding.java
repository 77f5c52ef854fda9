/*
 * Binds one row of the task list, the tasklist_item layout, to typed fields for its text views,
 * indicator icons, nested ListView and layout containers. Unlike the screen-level bindings, the
 * root itself is exposed as allRl, so only twelve children are looked up. inflate and bind follow
 * the same path as the other bindings. The tree is built or supplied, each child is resolved in a
 * fixed order, and a missing child aborts with its resource name.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class TasklistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView and getRoot(). bind assigns the root to it directly rather than
   * searching the children, so changes through either reference affect one view.
   */
  @NonNull
  public final LinearLayout allRl;

  /**
   * This binding only holds the reference to the nested list; setting an adapter on it is left to
   * whoever fills the row.
   */
  @NonNull
  public final ListView subTaskLv;

  @NonNull
  public final TextView taskLine;

  @NonNull
  public final TextView taskLine2;

  /**
   * Typed as ImageView rather than a CompoundButton, so it carries no checked state of its own.
   * Any checked state has to be tracked by the caller.
   */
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
  public final TextView taskitemTitleTv;

  /**
   * Private, and reached only from bind once all twelve lookups have succeeded. The root arrives
   * twice, as rootView and as allRl.
   */
  private TasklistItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allRl,
      @NonNull ListView subTaskLv, @NonNull TextView taskLine, @NonNull TextView taskLine2,
      @NonNull ImageView taskitemCompCb, @NonNull RelativeLayout taskitemCompRl,
      @NonNull TextView taskitemDateTv, @NonNull ImageView taskitemDescIv,
      @NonNull ImageView taskitemNotificationIv, @NonNull TextView taskitemProTv,
      @NonNull ImageView taskitemRepeatIv, @NonNull LinearLayout taskitemRightLayout,
      @NonNull TextView taskitemTitleTv) {
    this.rootView = rootView;
    this.allRl = allRl;
    this.subTaskLv = subTaskLv;
    this.taskLine = taskLine;
    this.taskLine2 = taskLine2;
    this.taskitemCompCb = taskitemCompCb;
    this.taskitemCompRl = taskitemCompRl;
    this.taskitemDateTv = taskitemDateTv;
    this.taskitemDescIv = taskitemDescIv;
    this.taskitemNotificationIv = taskitemNotificationIv;
    this.taskitemProTv = taskitemProTv;
    this.taskitemRepeatIv = taskitemRepeatIv;
    this.taskitemRightLayout = taskitemRightLayout;
    this.taskitemTitleTv = taskitemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TasklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the row's root, so width and
    // height attributes on it are not applied until a parent assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TasklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row's own root instead of the parent,
    // which bind requires.
    View root = inflater.inflate(R.layout.tasklist_item, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TasklistItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout allRl = (LinearLayout) rootView;

    // The root was cast to LinearLayout just above, so a root of another type fails with
    // ClassCastException before any child is searched for.
    int id;
    // Lookups stop at the first miss. For example, if taskitem_desc_iv is absent, the first six
    // lookups succeed, id is left at R.id.taskitem_desc_iv, and the remaining five are skipped.
    missingId: {
      id = R.id.sub_task_lv;
      ListView subTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLv == null) {
        break missingId;
      }

      id = R.id.task_line;
      TextView taskLine = ViewBindings.findChildViewById(rootView, id);
      if (taskLine == null) {
        break missingId;
      }

      id = R.id.task_line2;
      TextView taskLine2 = ViewBindings.findChildViewById(rootView, id);
      if (taskLine2 == null) {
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

      id = R.id.taskitem_title_tv;
      TextView taskitemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemTitleTv == null) {
        break missingId;
      }

      // Both the root and allRl are passed here, so the binding holds the same LinearLayout in two
      // fields. This second cast cannot fail, because the first one already passed.
      return new TasklistItemBinding((LinearLayout) rootView, allRl, subTaskLv, taskLine, taskLine2,
          taskitemCompCb, taskitemCompRl, taskitemDateTv, taskitemDescIv, taskitemNotificationIv,
          taskitemProTv, taskitemRepeatIv, taskitemRightLayout, taskitemTitleTv);
    }
    // Only reachable through a break, and the message carries the full resource name of the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
