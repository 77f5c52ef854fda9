/*
 * Gives typed, final references to the views of the activity_focus_item_reminder layout, with a
 * LinearLayout at its top. Either inflate method builds the tree and passes its root to bind. bind
 * finds each required child by id in a fixed order and stops at the first that is missing,
 * throwing a NullPointerException that names it. Otherwise it passes all the views to the private
 * constructor, and getRoot returns the root, which rootLayout also points to.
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

public final class ActivityFocusItemReminderBinding implements ViewBinding {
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
  public final LinearLayout repeatWeekLayout;

  @NonNull
  public final RecyclerView repeatWeekRecycler;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Reached only from bind after every lookup has succeeded. The three TextView parameters that
   * come first are easy to swap without a compile error, so their order must match bind's call.
   */
  private ActivityFocusItemReminderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView itemRemindMeTv,
      @NonNull TextView itemRemindTimeTv, @NonNull LinearLayout remindMeLayout,
      @NonNull TextView repeatTv, @NonNull LinearLayout repeatWeekLayout,
      @NonNull RecyclerView repeatWeekRecycler, @NonNull LinearLayout rootLayout,
      @NonNull TextView saveTv, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.itemRemindMeTv = itemRemindMeTv;
    this.itemRemindTimeTv = itemRemindTimeTv;
    this.remindMeLayout = remindMeLayout;
    this.repeatTv = repeatTv;
    this.repeatWeekLayout = repeatWeekLayout;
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
  public static ActivityFocusItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that bind always gets the layout's own root. The parent still
    // supplies LayoutParams for the root's layout_ attributes, and a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_focus_item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusItemReminderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only a null lookup leaves this block without returning. The first missing id in the order
    // below is the one reported; for example, if repeat_tv and save_tv are both absent, only
    // repeat_tv is named.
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

      id = R.id.repeat_week_layout;
      LinearLayout repeatWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekLayout == null) {
        break missingId;
      }

      id = R.id.repeat_week_recycler;
      RecyclerView repeatWeekRecycler = ViewBindings.findChildViewById(rootView, id);
      if (repeatWeekRecycler == null) {
        break missingId;
      }

      // The root is cast, not searched for, and id keeps the last looked-up value. A root that is
      // not a LinearLayout throws ClassCastException here, but only once the seven earlier lookups
      // have succeeded.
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

      // The root is cast again, so rootView and rootLayout end up as the same object.
      return new ActivityFocusItemReminderBinding((LinearLayout) rootView, closeIv, itemRemindMeTv,
          itemRemindTimeTv, remindMeLayout, repeatTv, repeatWeekLayout, repeatWeekRecycler,
          rootLayout, saveTv, topLayout);
    }
    // Builds a name of the form package:id/entry from the last id tried, for example one ending in
    // id/top_layout if that view was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
