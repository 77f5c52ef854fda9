/*
 * Binds the views of the activity_focus_count_down_large layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate methods build the view tree from that layout
 * and hand its root to bind. bind finds each required child by id, in a fixed order, and stops
 * with an exception naming the first one it cannot find. If all are found, it builds the instance
 * through the private constructor. The root must be a RelativeLayout, and it is stored both as the
 * value getRoot returns and as rootLayout.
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
 * Holds one reference per required view of a single inflated tree; the fields are final, so a new
 * tree needs a new binding.
 */
public final class ActivityFocusCountDownLargeBinding implements ViewBinding {
  /**
   * Same object as rootLayout, because bind passes the root cast to RelativeLayout for both
   * arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final LinearLayout breakSkipLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final TextView countDownAmountTv;

  @NonNull
  public final TextView focusOverTime;

  @NonNull
  public final LinearLayout focusQuitLayout;

  @NonNull
  public final TextView focusQuitTv;

  @NonNull
  public final ImageView focusStopIv;

  @NonNull
  public final TextView focusTipsTv;

  @NonNull
  public final ImageView homeIv;

  @NonNull
  public final TextView recordFocusView;

  @NonNull
  public final TextView recordTitleTv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView screenAwakeIv;

  @NonNull
  public final ImageView screenBgIv;

  @NonNull
  public final LinearLayout skipTimeLayout;

  @NonNull
  public final TextView skipTimeTv;

  @NonNull
  public final LinearLayout soundLayout;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private ActivityFocusCountDownLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbarLayout, @NonNull LinearLayout breakSkipLayout,
      @NonNull RelativeLayout centerLayout, @NonNull TextView countDownAmountTv,
      @NonNull TextView focusOverTime, @NonNull LinearLayout focusQuitLayout,
      @NonNull TextView focusQuitTv, @NonNull ImageView focusStopIv, @NonNull TextView focusTipsTv,
      @NonNull ImageView homeIv, @NonNull TextView recordFocusView, @NonNull TextView recordTitleTv,
      @NonNull LinearLayout rightLayout, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView screenAwakeIv, @NonNull ImageView screenBgIv,
      @NonNull LinearLayout skipTimeLayout, @NonNull TextView skipTimeTv,
      @NonNull LinearLayout soundLayout) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.breakSkipLayout = breakSkipLayout;
    this.centerLayout = centerLayout;
    this.countDownAmountTv = countDownAmountTv;
    this.focusOverTime = focusOverTime;
    this.focusQuitLayout = focusQuitLayout;
    this.focusQuitTv = focusQuitTv;
    this.focusStopIv = focusStopIv;
    this.focusTipsTv = focusTipsTv;
    this.homeIv = homeIv;
    this.recordFocusView = recordFocusView;
    this.recordTitleTv = recordTitleTv;
    this.rightLayout = rightLayout;
    this.rootLayout = rootLayout;
    this.screenAwakeIv = screenAwakeIv;
    this.screenBgIv = screenBgIv;
    this.skipTimeLayout = skipTimeLayout;
    this.skipTimeTv = skipTimeTv;
    this.soundLayout = soundLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusCountDownLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusCountDownLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that root is the layout's own root rather than parent; a
    // given parent is still used to build the root's layout params before the manual addView
    // below.
    View root = inflater.inflate(R.layout.activity_focus_count_down_large, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusCountDownLargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.actionbar_layout;
      // The generic result of findChildViewById is cast at this assignment, so a view with this id
      // but an unrelated class throws ClassCastException instead of counting as missing.
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.break_skip_layout;
      LinearLayout breakSkipLayout = ViewBindings.findChildViewById(rootView, id);
      if (breakSkipLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.count_down_amount_tv;
      TextView countDownAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownAmountTv == null) {
        break missingId;
      }

      id = R.id.focus_over_time;
      TextView focusOverTime = ViewBindings.findChildViewById(rootView, id);
      if (focusOverTime == null) {
        break missingId;
      }

      id = R.id.focus_quit_layout;
      LinearLayout focusQuitLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusQuitLayout == null) {
        break missingId;
      }

      id = R.id.focus_quit_tv;
      TextView focusQuitTv = ViewBindings.findChildViewById(rootView, id);
      if (focusQuitTv == null) {
        break missingId;
      }

      id = R.id.focus_stop_iv;
      ImageView focusStopIv = ViewBindings.findChildViewById(rootView, id);
      if (focusStopIv == null) {
        break missingId;
      }

      id = R.id.focus_tips_tv;
      TextView focusTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTipsTv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.record_focus_view;
      TextView recordFocusView = ViewBindings.findChildViewById(rootView, id);
      if (recordFocusView == null) {
        break missingId;
      }

      id = R.id.record_title_tv;
      TextView recordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleTv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a layout whose root is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.screen_awake_iv;
      ImageView screenAwakeIv = ViewBindings.findChildViewById(rootView, id);
      if (screenAwakeIv == null) {
        break missingId;
      }

      id = R.id.screen_bg_iv;
      ImageView screenBgIv = ViewBindings.findChildViewById(rootView, id);
      if (screenBgIv == null) {
        break missingId;
      }

      id = R.id.skip_time_layout;
      LinearLayout skipTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (skipTimeLayout == null) {
        break missingId;
      }

      id = R.id.skip_time_tv;
      TextView skipTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTimeTv == null) {
        break missingId;
      }

      id = R.id.sound_layout;
      LinearLayout soundLayout = ViewBindings.findChildViewById(rootView, id);
      if (soundLayout == null) {
        break missingId;
      }

      // Reached only after every lookup above returned a non-null view.
      return new ActivityFocusCountDownLargeBinding((RelativeLayout) rootView, actionbarLayout,
          breakSkipLayout, centerLayout, countDownAmountTv, focusOverTime, focusQuitLayout,
          focusQuitTv, focusStopIv, focusTipsTv, homeIv, recordFocusView, recordTitleTv,
          rightLayout, rootLayout, screenAwakeIv, screenBgIv, skipTimeLayout, skipTimeTv,
          soundLayout);
    }
    // id still holds the lookup that failed. For example, if actionbar_layout is found but
    // break_skip_layout is not, the message ends in the full resource name of break_skip_layout,
    // and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
