/*
 * Wraps the dialog_focus_item_detail layout: one instance holds typed, non-null references to its
 * views, including a SwitchCompat and a NestedScrollView, for the code that fills and reacts to
 * them. Both inflate overloads produce the view tree and pass its root to bind. bind resolves the
 * child ids one after another and either returns a complete binding or throws a
 * NullPointerException naming the first id not found. The root LinearLayout is returned by getRoot
 * and is also the rootLayout field.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogFocusItemDetailBinding implements ViewBinding {
  /**
   * The top of the inflated tree; kept private, with getRoot as the way out.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout must declare this view as SwitchCompat or a subclass; a platform Switch with the
   * same id would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat autoContinueSwitch;

  @NonNull
  public final TextView autoContinueTv;

  @NonNull
  public final TextView breakTimeNumTv;

  @NonNull
  public final TextView breakTimeTv;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView focusEndTipsTv;

  @NonNull
  public final CardView focusStartLayout;

  @NonNull
  public final TextView focusStartTv;

  @NonNull
  public final TextView focusTimeNumTv;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final TextView goalFocusTimeTv;

  @NonNull
  public final TextView goalFocusTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView pomodoroNumTv;

  @NonNull
  public final TextView pomodoroTv;

  /**
   * Not a child lookup: bind assigns the root view here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Typed as the AndroidX NestedScrollView, so a platform ScrollView with this id would not
   * satisfy bind.
   */
  @NonNull
  public final NestedScrollView scrollLayout;

  /**
   * Reached only from bind once all twenty views are in hand; the constructor stores them
   * unchanged.
   */
  private DialogFocusItemDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoContinueSwitch, @NonNull TextView autoContinueTv,
      @NonNull TextView breakTimeNumTv, @NonNull TextView breakTimeTv, @NonNull ImageView cancelIv,
      @NonNull LinearLayout contentLayout, @NonNull TextView editTv,
      @NonNull TextView focusEndTipsTv, @NonNull CardView focusStartLayout,
      @NonNull TextView focusStartTv, @NonNull TextView focusTimeNumTv, @NonNull TextView focusTimeTv,
      @NonNull TextView goalFocusTimeTv, @NonNull TextView goalFocusTv, @NonNull ImageView iconIv,
      @NonNull TextView nameTv, @NonNull TextView pomodoroNumTv, @NonNull TextView pomodoroTv,
      @NonNull LinearLayout rootLayout, @NonNull NestedScrollView scrollLayout) {
    this.rootView = rootView;
    this.autoContinueSwitch = autoContinueSwitch;
    this.autoContinueTv = autoContinueTv;
    this.breakTimeNumTv = breakTimeNumTv;
    this.breakTimeTv = breakTimeTv;
    this.cancelIv = cancelIv;
    this.contentLayout = contentLayout;
    this.editTv = editTv;
    this.focusEndTipsTv = focusEndTipsTv;
    this.focusStartLayout = focusStartLayout;
    this.focusStartTv = focusStartTv;
    this.focusTimeNumTv = focusTimeNumTv;
    this.focusTimeTv = focusTimeTv;
    this.goalFocusTimeTv = goalFocusTimeTv;
    this.goalFocusTv = goalFocusTv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.pomodoroNumTv = pomodoroNumTv;
    this.pomodoroTv = pomodoroTv;
    this.rootLayout = rootLayout;
    this.scrollLayout = scrollLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFocusItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout parameters from a parent; the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFocusItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off even when attachToParent is true. The returned view is then the
    // layout root that bind expects, rather than the parent LayoutInflater would hand back.
    View root = inflater.inflate(R.layout.dialog_focus_item_detail, parent, false);
    // Only valid with a non-null parent; a true flag with a null parent fails inside this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFocusItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order of the fields and id is updated before each one, so with both
    // edit_tv and name_tv absent the exception names edit_tv.
    missingId: {
      id = R.id.auto_continue_switch;
      // findChildViewById searches below rootView and yields null on no match. A match of an
      // unrelated class instead fails the assignment with ClassCastException.
      SwitchCompat autoContinueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoContinueSwitch == null) {
        break missingId;
      }

      id = R.id.auto_continue_tv;
      TextView autoContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (autoContinueTv == null) {
        break missingId;
      }

      id = R.id.break_time_num_tv;
      TextView breakTimeNumTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeNumTv == null) {
        break missingId;
      }

      id = R.id.break_time_tv;
      TextView breakTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeTv == null) {
        break missingId;
      }

      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.focus_end_tips_tv;
      TextView focusEndTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (focusEndTipsTv == null) {
        break missingId;
      }

      id = R.id.focus_start_layout;
      CardView focusStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusStartLayout == null) {
        break missingId;
      }

      id = R.id.focus_start_tv;
      TextView focusStartTv = ViewBindings.findChildViewById(rootView, id);
      if (focusStartTv == null) {
        break missingId;
      }

      id = R.id.focus_time_num_tv;
      TextView focusTimeNumTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeNumTv == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.goal_focus_time_tv;
      TextView goalFocusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (goalFocusTimeTv == null) {
        break missingId;
      }

      id = R.id.goal_focus_tv;
      TextView goalFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (goalFocusTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pomodoro_num_tv;
      TextView pomodoroNumTv = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroNumTv == null) {
        break missingId;
      }

      id = R.id.pomodoro_tv;
      TextView pomodoroTv = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroTv == null) {
        break missingId;
      }

      // The root is cast in place of a lookup, since rootLayout is the root. A root of another
      // class throws ClassCastException here, after the eighteen lookups above have already
      // succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // Only reached when no lookup broke out, so every constructor argument is non-null and
      // rootLayout is the same object as the first argument.
      return new DialogFocusItemDetailBinding((LinearLayout) rootView, autoContinueSwitch,
          autoContinueTv, breakTimeNumTv, breakTimeTv, cancelIv, contentLayout, editTv,
          focusEndTipsTv, focusStartLayout, focusStartTv, focusTimeNumTv, focusTimeTv,
          goalFocusTimeTv, goalFocusTv, iconIv, nameTv, pomodoroNumTv, pomodoroTv, rootLayout,
          scrollLayout);
    }
    // Resolves the id recorded at the failing step to its resource name; for example, it ends in
    // id/scroll_layout when that is the only view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
