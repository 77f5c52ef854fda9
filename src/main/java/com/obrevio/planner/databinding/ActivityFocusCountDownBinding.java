/*
 * Binds the views of the count-down layout to typed fields: the progress view and its texts, tips,
 * quit, stop, skip and sound controls, and the screen option icons. The root is kept as a plain
 * View and exposed twice, through getRoot and the rootLayout field. bind resolves each child by id
 * in a fixed order, and every child except rightLayout is required. The first required child that
 * is missing aborts construction with a NullPointerException naming its id. rightLayout is looked
 * up without that check and may be stored as null.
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
import com.obrevio.planner.focus.count_down.FocusProgressView;

public final class ActivityFocusCountDownBinding implements ViewBinding {
  /**
   * Typed as View rather than a container, so bind makes no cast and accepts a root of any view
   * type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final LinearLayout bottomLayout;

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
  public final RelativeLayout recordProgressLayout;

  @NonNull
  public final TextView recordProgressTv;

  @NonNull
  public final FocusProgressView recordProgressView;

  @NonNull
  public final TextView recordTitleTv;

  /**
   * The only nullable field: bind stores whatever the lookup returns, so code using it must check
   * for null first.
   */
  @Nullable
  public final LinearLayout rightLayout;

  /**
   * The same object as rootView, offered as a public field alongside getRoot.
   */
  @NonNull
  public final View rootLayout;

  @NonNull
  public final ImageView screenAwakeIv;

  @NonNull
  public final ImageView screenBgIv;

  @NonNull
  public final ImageView screenOriIv;

  @NonNull
  public final LinearLayout skipTimeLayout;

  @NonNull
  public final TextView skipTimeTv;

  @NonNull
  public final LinearLayout soundLayout;

  /**
   * Private; bind is the only caller and passes non-null values for every parameter except
   * rightLayout.
   */
  private ActivityFocusCountDownBinding(@NonNull View rootView,
      @NonNull RelativeLayout actionbarLayout, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout breakSkipLayout, @NonNull RelativeLayout centerLayout,
      @NonNull TextView countDownAmountTv, @NonNull TextView focusOverTime,
      @NonNull LinearLayout focusQuitLayout, @NonNull TextView focusQuitTv,
      @NonNull ImageView focusStopIv, @NonNull TextView focusTipsTv, @NonNull ImageView homeIv,
      @NonNull TextView recordFocusView, @NonNull RelativeLayout recordProgressLayout,
      @NonNull TextView recordProgressTv, @NonNull FocusProgressView recordProgressView,
      @NonNull TextView recordTitleTv, @Nullable LinearLayout rightLayout,
      @NonNull View rootLayout, @NonNull ImageView screenAwakeIv, @NonNull ImageView screenBgIv,
      @NonNull ImageView screenOriIv, @NonNull LinearLayout skipTimeLayout,
      @NonNull TextView skipTimeTv, @NonNull LinearLayout soundLayout) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.bottomLayout = bottomLayout;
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
    this.recordProgressLayout = recordProgressLayout;
    this.recordProgressTv = recordProgressTv;
    this.recordProgressView = recordProgressView;
    this.recordTitleTv = recordTitleTv;
    this.rightLayout = rightLayout;
    this.rootLayout = rootLayout;
    this.screenAwakeIv = screenAwakeIv;
    this.screenBgIv = screenBgIv;
    this.screenOriIv = screenOriIv;
    this.skipTimeLayout = skipTimeLayout;
    this.skipTimeTv = skipTimeTv;
    this.soundLayout = soundLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the layout file are not
    // resolved and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; it is added to parent afterwards only on request. Passing
    // a null parent with attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_focus_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusCountDownBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the throw after the block can name whichever
    // required view was missing.
    int id;
    missingId: {
      // Lookups run in field-name order, so when several views are missing, the error reports the
      // first one in this sequence.
      id = R.id.actionbar_layout;
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.record_progress_layout;
      RelativeLayout recordProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordProgressLayout == null) {
        break missingId;
      }

      id = R.id.record_progress_tv;
      TextView recordProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (recordProgressTv == null) {
        break missingId;
      }

      id = R.id.record_progress_view;
      FocusProgressView recordProgressView = ViewBindings.findChildViewById(rootView, id);
      if (recordProgressView == null) {
        break missingId;
      }

      id = R.id.record_title_tv;
      TextView recordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleTv == null) {
        break missingId;
      }

      // right_layout is optional and may be null
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.right_layout);

      // The rightLayout lookup above neither sets id nor breaks, so its absence never aborts, and
      // id still holds R.id.record_title_tv until the next required lookup resets it. The root is
      // used directly as rootLayout with no cast, since both are typed View.
      View rootLayout = rootView;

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

      id = R.id.screen_ori_iv;
      ImageView screenOriIv = ViewBindings.findChildViewById(rootView, id);
      if (screenOriIv == null) {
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

      // Every argument except rightLayout was checked non-null above; rightLayout is passed
      // through as found, possibly null.
      return new ActivityFocusCountDownBinding(rootView, actionbarLayout, bottomLayout,
          breakSkipLayout, centerLayout, countDownAmountTv, focusOverTime, focusQuitLayout,
          focusQuitTv, focusStopIv, focusTipsTv, homeIv, recordFocusView, recordProgressLayout,
          recordProgressTv, recordProgressView, recordTitleTv, rightLayout, rootLayout,
          screenAwakeIv, screenBgIv, screenOriIv, skipTimeLayout, skipTimeTv, soundLayout);
    }
    // Example: if every view up to record_title_tv resolves and screen_awake_iv is missing, id was
    // last set to R.id.screen_awake_iv, so that name is reported even when right_layout is also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
