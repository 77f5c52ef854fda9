/*
 * Binds the addtask_repeat_pop layout, whose LinearLayout root is exposed twice, to five required
 * children: two RelativeLayouts, two TextViews and an ImageView. Callers obtain an instance from
 * inflate or bind, and both end in bind. bind either returns a fully populated binding or throws
 * before any object is built, so no instance has a null field.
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

public final class AddtaskRepeatPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not a child; rootView and this field are the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout addtasksAllviewLin;

  @NonNull
  public final RelativeLayout duedatePopNorepeatRl;

  @NonNull
  public final TextView duedatePopNorepeatTv;

  @NonNull
  public final ImageView duedatePopRepeatIv;

  @NonNull
  public final RelativeLayout duedatePopRepeatRl;

  @NonNull
  public final TextView duedatePopRepeatTv;

  private AddtaskRepeatPopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addtasksAllviewLin, @NonNull RelativeLayout duedatePopNorepeatRl,
      @NonNull TextView duedatePopNorepeatTv, @NonNull ImageView duedatePopRepeatIv,
      @NonNull RelativeLayout duedatePopRepeatRl, @NonNull TextView duedatePopRepeatTv) {
    this.rootView = rootView;
    this.addtasksAllviewLin = addtasksAllviewLin;
    this.duedatePopNorepeatRl = duedatePopNorepeatRl;
    this.duedatePopNorepeatTv = duedatePopNorepeatTv;
    this.duedatePopRepeatIv = duedatePopRepeatIv;
    this.duedatePopRepeatRl = duedatePopRepeatRl;
    this.duedatePopRepeatTv = duedatePopRepeatTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddtaskRepeatPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddtaskRepeatPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addtask_repeat_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddtaskRepeatPopBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      // Taken as the root itself because the child search in ViewBindings does not test the root
      // view.
      LinearLayout addtasksAllviewLin = (LinearLayout) rootView;

      // Each id is stored before its lookup, so the break below needs no assignment of its own;
      // the last stored id is the one reported.
      id = R.id.duedate_pop_norepeat_rl;
      RelativeLayout duedatePopNorepeatRl = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_norepeat_rl);
      if (duedatePopNorepeatRl == null) {
        break missingId;
      }

      id = R.id.duedate_pop_norepeat_tv;
      TextView duedatePopNorepeatTv = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_norepeat_tv);
      if (duedatePopNorepeatTv == null) {
        break missingId;
      }

      id = R.id.duedate_pop_repeat_iv;
      ImageView duedatePopRepeatIv = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_repeat_iv);
      if (duedatePopRepeatIv == null) {
        break missingId;
      }

      id = R.id.duedate_pop_repeat_rl;
      RelativeLayout duedatePopRepeatRl = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_repeat_rl);
      if (duedatePopRepeatRl == null) {
        break missingId;
      }

      id = R.id.duedate_pop_repeat_tv;
      TextView duedatePopRepeatTv = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_repeat_tv);
      if (duedatePopRepeatTv == null) {
        break missingId;
      }

      // rootView is cast twice, once above for addtasksAllviewLin and once here, so both fields
      // point at the same object.
      return new AddtaskRepeatPopBinding((LinearLayout) rootView, addtasksAllviewLin,
          duedatePopNorepeatRl, duedatePopNorepeatTv, duedatePopRepeatIv, duedatePopRepeatRl,
          duedatePopRepeatTv);
    }
    // The NullPointerException here marks a layout that does not match this binding, not a null
    // argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
