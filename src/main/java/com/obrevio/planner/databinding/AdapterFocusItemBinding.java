/*
 * Gives typed, non-null access to the views of the adapter_focus_item layout, whose root is a
 * CardView. Callers either inflate the layout with one of the inflate overloads, which always
 * finish in bind, or hand an inflated view straight to bind. bind finds each required child by ID,
 * casts the root, and passes everything to the private constructor, so no instance exists with a
 * view missing. Instances keep only references to the views they were built from and share no
 * state.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterFocusItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout countDownLayout;

  @NonNull
  public final TextView countDownTv;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot return the same
   * CardView.
   */
  @NonNull
  public final CardView focusCardView;

  @NonNull
  public final ImageView focusIconIv;

  @NonNull
  public final TextView focusNameTv;

  @NonNull
  public final ImageView focusPomodoroIv;

  @NonNull
  public final TextView focusPomodoroNumTv;

  @NonNull
  public final ImageView focusReminderIv;

  @NonNull
  public final ImageView focusStickyTopIv;

  @NonNull
  public final TextView focusTimeTv;

  /**
   * Private, so the only way to get an instance is bind, after every view has passed its null
   * check.
   */
  private AdapterFocusItemBinding(@NonNull CardView rootView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout countDownLayout, @NonNull TextView countDownTv,
      @NonNull CardView focusCardView, @NonNull ImageView focusIconIv,
      @NonNull TextView focusNameTv, @NonNull ImageView focusPomodoroIv,
      @NonNull TextView focusPomodoroNumTv, @NonNull ImageView focusReminderIv,
      @NonNull ImageView focusStickyTopIv, @NonNull TextView focusTimeTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.countDownLayout = countDownLayout;
    this.countDownTv = countDownTv;
    this.focusCardView = focusCardView;
    this.focusIconIv = focusIconIv;
    this.focusNameTv = focusNameTv;
    this.focusPomodoroIv = focusPomodoroIv;
    this.focusPomodoroNumTv = focusPomodoroNumTv;
    this.focusReminderIv = focusReminderIv;
    this.focusStickyTopIv = focusStickyTopIv;
    this.focusTimeTv = focusTimeTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFocusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFocusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.adapter_focus_item, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, so when several IDs are missing the exception names the
   * earliest, content_layout ahead of count_down_layout and so on.
   */
  @NonNull
  public static AdapterFocusItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches only the root's descendants, which is why the root itself is
      // cast rather than looked up.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      RelativeLayout countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.count_down_tv;
      TextView countDownTv = ViewBindings.findChildViewById(rootView, id);
      if (countDownTv == null) {
        break missingId;
      }

      // The cast comes after three lookups: if those succeed but the root is not a CardView, bind
      // throws ClassCastException instead of the missing-ID exception.
      CardView focusCardView = (CardView) rootView;

      id = R.id.focus_icon_iv;
      ImageView focusIconIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIconIv == null) {
        break missingId;
      }

      id = R.id.focus_name_tv;
      TextView focusNameTv = ViewBindings.findChildViewById(rootView, id);
      if (focusNameTv == null) {
        break missingId;
      }

      id = R.id.focus_pomodoro_iv;
      ImageView focusPomodoroIv = ViewBindings.findChildViewById(rootView, id);
      if (focusPomodoroIv == null) {
        break missingId;
      }

      id = R.id.focus_pomodoro_num_tv;
      TextView focusPomodoroNumTv = ViewBindings.findChildViewById(rootView, id);
      if (focusPomodoroNumTv == null) {
        break missingId;
      }

      id = R.id.focus_reminder_iv;
      ImageView focusReminderIv = ViewBindings.findChildViewById(rootView, id);
      if (focusReminderIv == null) {
        break missingId;
      }

      id = R.id.focus_sticky_top_iv;
      ImageView focusStickyTopIv = ViewBindings.findChildViewById(rootView, id);
      if (focusStickyTopIv == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      return new AdapterFocusItemBinding((CardView) rootView, contentLayout, countDownLayout,
          countDownTv, focusCardView, focusIconIv, focusNameTv, focusPomodoroIv, focusPomodoroNumTv,
          focusReminderIv, focusStickyTopIv, focusTimeTv);
    }
    // getResourceName returns the full package:type/entry form, so a missing count_down_tv is
    // reported as ...:id/count_down_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
