/*
 * Binds one task list row: a title text, a priority text, and the sub-task RelativeLayout with its
 * image and text. inflate builds the layout and hands the root to bind, which resolves the five
 * children by id. bind returns a binding only when all five are present; otherwise it throws,
 * naming the first missing id.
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

public final class AdagenttasklistitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final ImageView subTaskIv;

  /**
   * Typed as RelativeLayout, so the view with id sub_task_layout must be a RelativeLayout or a
   * subclass. Any other class fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final TextView titleTv;

  private AdagenttasklistitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView priorityTv, @NonNull ImageView subTaskIv,
      @NonNull RelativeLayout subTaskLayout, @NonNull TextView subTaskTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.priorityTv = priorityTv;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdagenttasklistitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root then carries no layout params from a container until the
    // caller, for example a list adapter, attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdagenttasklistitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the return value is the row root rather than the
    // parent. The parent only provides layout params.
    View root = inflater.inflate(R.layout.adagenttasklistitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdagenttasklistitemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // priority_tv is checked first, so if it and title_tv are both absent, the message names
      // priority_tv.
      id = R.id.priority_tv;
      TextView priorityTv = ViewBindings.findChildViewById(rootView, id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.sub_task_iv;
      ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskIv == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      RelativeLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_tv;
      TextView subTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached after all five views were found. The cast requires the inflated or supplied root
      // to be a LinearLayout.
      return new AdagenttasklistitemBinding((LinearLayout) rootView, priorityTv, subTaskIv,
          subTaskLayout, subTaskTv, titleTv);
    }
    // id still holds the value that failed, because each id is assigned just before its lookup and
    // the break skips every later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
