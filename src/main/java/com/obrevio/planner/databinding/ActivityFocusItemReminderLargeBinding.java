/*
 * Gives typed, final references to the views of the activity_focus_item_reminder_large layout,
 * which has a LinearLayout at its top. Either inflate method builds that tree and passes its root
 * to bind. bind checks eight child ids in order and throws a NullPointerException naming the first
 * one absent, or else passes the views to the private constructor. repeat_week_layout is not among
 * the ids looked up, so this layout does not need a view with that id. getRoot and rootLayout both
 * give the root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityFocusItemReminderLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView itemRemindMeTv;

  @NonNull
  public final TextView itemRemindTimeTv;

  @NonNull
  public final LinearLayout remindMeLayout;

  @NonNull
  public final TextView repeatTv;

  @NonNull
  public final RecyclerView repeatWeekRecycler;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Called only from bind with views already checked for null. Several parameters share a type, so
   * their order must match bind's call.
   */
  private ActivityFocusItemReminderLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView itemRemindMeTv,
      @NonNull TextView itemRemindTimeTv, @NonNull LinearLayout remindMeLayout,
      @NonNull TextView repeatTv, @NonNull RecyclerView repeatWeekRecycler,
      @NonNull LinearLayout rootLayout, @NonNull TextView saveTv,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.itemRemindMeTv = itemRemindMeTv;
    this.itemRemindTimeTv = itemRemindTimeTv;
    this.remindMeLayout = remindMeLayout;
    this.repeatTv = repeatTv;
    this.repeatWeekRecycler = repeatWeekRecycler;
    this.rootLayout = rootLayout;
    this.saveTv = saveTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusItemReminderLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusItemReminderLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind always sees the layout's own root. addView
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_focus_item_reminder_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusItemReminderLargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block without the return means a lookup returned null. Only the first missing
    // id is reported; for example, if close_iv is absent, nothing after it is searched for.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.item_remind_me_tv;
      TextView itemRemindMeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRemindMeTv == null) {
        break missingId;
      }

      id = R.id.item_remind_time_tv;
      TextView itemRemindTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemRemindTimeTv == null) {
        break missingId;
      }

      id = R.id.remind_me_layout;
      LinearLayout remindMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLayout == null) {
        break missingId;
      }

      id = R.id.repeat_tv;
      TextView repeatTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTv == null) {
        break missingId;
      }

      id = R.id.repeat_week_recycler;
      RecyclerView repeatWeekRecycler = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekRecycler == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another class throws
      // ClassCastException here, but only after the six earlier lookups have succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // rootView is cast again, so it and rootLayout are one object.
      return new ActivityFocusItemReminderLargeBinding((LinearLayout) rootView, closeIv,
          itemRemindMeTv, itemRemindTimeTv, remindMeLayout, repeatTv, repeatWeekRecycler, rootLayout,
          saveTv, topLayout);
    }
    // Converts the failed id into a package:id/entry name, for example one ending in id/save_tv,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
