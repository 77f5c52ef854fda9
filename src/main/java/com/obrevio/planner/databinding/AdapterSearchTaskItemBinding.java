/*
 * Binds the task search-result row, layout adapter_search_task_item, through fourteen child views.
 * These cover a check icon and its container, title, date and priority text, description,
 * notification and repeat icons, a separator, the task and event containers, a right-hand layout,
 * and a sub-task ListView with its own separator line. inflate creates the tree and passes it to
 * bind, which finds every child once and returns a binding whose final fields callers use to fill
 * the row. bind fails as soon as one child is missing, so a layout that drops or renames any of
 * these ids fails on its first bind.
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

public final class AdapterSearchTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final RelativeLayout checkRl;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final View subTaskLine;

  /**
   * A ListView nested inside the row; this class only holds the reference and sets no adapter on
   * it.
   */
  @NonNull
  public final ListView subTaskLv;

  @NonNull
  public final RelativeLayout taskRl;

  @NonNull
  public final TextView titleTv;

  private AdapterSearchTaskItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkIv,
      @NonNull RelativeLayout checkRl, @NonNull TextView dateTv, @NonNull ImageView descIv,
      @NonNull RelativeLayout eventLayout, @NonNull View line, @NonNull ImageView notificationIv,
      @NonNull TextView priorityTv, @NonNull ImageView repeatIv, @NonNull LinearLayout rightLayout,
      @NonNull View subTaskLine, @NonNull ListView subTaskLv, @NonNull RelativeLayout taskRl,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkIv = checkIv;
    this.checkRl = checkRl;
    this.dateTv = dateTv;
    this.descIv = descIv;
    this.eventLayout = eventLayout;
    this.line = line;
    this.notificationIv = notificationIv;
    this.priorityTv = priorityTv;
    this.repeatIv = repeatIv;
    this.rightLayout = rightLayout;
    this.subTaskLine = subTaskLine;
    this.subTaskLv = subTaskLv;
    this.taskRl = taskRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still reads parent's layout parameters but returns the
    // row; adding the row to parent, when asked, happens in the next step.
    View root = inflater.inflate(R.layout.adapter_search_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchTaskItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each of the fourteen lookups sets id before searching, so when the block is left by a break,
    // id names the child that failed; with check_iv and check_rl present but date_tv absent, the
    // message names date_tv.
    missingId: {
      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.check_rl;
      RelativeLayout checkRl = ViewBindings.findChildViewById(rootView, id);
      if (checkRl == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.event_layout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = ViewBindings.findChildViewById(rootView, id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.repeat_iv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_line;
      View subTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLine == null) {
        break missingId;
      }

      id = R.id.sub_task_lv;
      // The lookup's inferred type is ListView; a view with this id of another type throws
      // ClassCastException on assignment instead of taking the missing-id path.
      ListView subTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLv == null) {
        break missingId;
      }

      id = R.id.task_rl;
      RelativeLayout taskRl = ViewBindings.findChildViewById(rootView, id);
      if (taskRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Every argument is non-null at this point, matching the constructor's @NonNull parameters.
      return new AdapterSearchTaskItemBinding((LinearLayout) rootView, checkIv, checkRl, dateTv,
          descIv, eventLayout, line, notificationIv, priorityTv, repeatIv, rightLayout,
          subTaskLine, subTaskLv, taskRl, titleTv);
    }
    // The message uses the full resource name rather than the raw int, so the failing id is
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
