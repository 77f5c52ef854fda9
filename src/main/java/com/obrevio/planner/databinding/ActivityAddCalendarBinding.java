/*
 * Gives typed access to the views of the activity_add_calendar layout. inflate builds the view
 * tree and passes its root to bind, which looks up each required child by ID in a fixed order and
 * throws on the first one missing. A successful bind yields an instance holding final references
 * to the root LinearLayout and eleven child views, so callers read fields instead of repeating
 * lookups. The constructor is private, so instances come only from inflate or bind.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityAddCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout CalenColorLayout;

  @NonNull
  public final RelativeLayout addcalCancelRl;

  @NonNull
  public final RelativeLayout addcalSaveRl;

  @NonNull
  public final TextView addcalSaveTv;

  @NonNull
  public final TextView addcalTv;

  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final TextView calendarName;

  @NonNull
  public final EditText calendarNameEt;

  @NonNull
  public final RelativeLayout calendarNameLayout;

  @NonNull
  public final TextView chooseColor;

  @NonNull
  public final RelativeLayout chooseColorLayout;

  /**
   * Only stores references; every null check has already been done in bind.
   */
  private ActivityAddCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout CalenColorLayout, @NonNull RelativeLayout addcalCancelRl,
      @NonNull RelativeLayout addcalSaveRl, @NonNull TextView addcalSaveTv,
      @NonNull TextView addcalTv, @NonNull LinearLayout allLin, @NonNull TextView calendarName,
      @NonNull EditText calendarNameEt, @NonNull RelativeLayout calendarNameLayout,
      @NonNull TextView chooseColor, @NonNull RelativeLayout chooseColorLayout) {
    this.rootView = rootView;
    this.CalenColorLayout = CalenColorLayout;
    this.addcalCancelRl = addcalCancelRl;
    this.addcalSaveRl = addcalSaveRl;
    this.addcalSaveTv = addcalSaveTv;
    this.addcalTv = addcalTv;
    this.allLin = allLin;
    this.calendarName = calendarName;
    this.calendarNameEt = calendarNameEt;
    this.calendarNameLayout = calendarNameLayout;
    this.chooseColor = chooseColor;
    this.chooseColorLayout = chooseColorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the root itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so bind receives the inflated root and
    // not the parent that LayoutInflater returns when it attaches; the parent still supplies
    // LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_add_calendar, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCalendarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single failure exit: each break skips construction and falls to the
    // error path below, with id still holding the ID whose lookup just failed.
    missingId: {
      id = R.id.CalenColorLayout;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID. Its generic result is cast to the declared type, so a view of another class with this
      // ID throws ClassCastException.
      LinearLayout CalenColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (CalenColorLayout == null) {
        break missingId;
      }

      id = R.id.addcal_cancel_rl;
      RelativeLayout addcalCancelRl = ViewBindings.findChildViewById(rootView, id);
      if (addcalCancelRl == null) {
        break missingId;
      }

      id = R.id.addcal_save_rl;
      RelativeLayout addcalSaveRl = ViewBindings.findChildViewById(rootView, id);
      if (addcalSaveRl == null) {
        break missingId;
      }

      id = R.id.addcal_save_tv;
      TextView addcalSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (addcalSaveTv == null) {
        break missingId;
      }

      id = R.id.addcal_tv;
      TextView addcalTv = ViewBindings.findChildViewById(rootView, id);
      if (addcalTv == null) {
        break missingId;
      }

      id = R.id.all_lin;
      LinearLayout allLin = ViewBindings.findChildViewById(rootView, id);
      if (allLin == null) {
        break missingId;
      }

      id = R.id.calendar_name;
      TextView calendarName = ViewBindings.findChildViewById(rootView, id);
      if (calendarName == null) {
        break missingId;
      }

      id = R.id.calendar_name_et;
      EditText calendarNameEt = ViewBindings.findChildViewById(rootView, id);
      if (calendarNameEt == null) {
        break missingId;
      }

      id = R.id.calendar_name_layout;
      RelativeLayout calendarNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarNameLayout == null) {
        break missingId;
      }

      id = R.id.choose_color;
      TextView chooseColor = ViewBindings.findChildViewById(rootView, id);
      if (chooseColor == null) {
        break missingId;
      }

      id = R.id.choose_color_layout;
      RelativeLayout chooseColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (chooseColorLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; getRoot returns this same
      // object.
      return new ActivityAddCalendarBinding((LinearLayout) rootView, CalenColorLayout,
          addcalCancelRl, addcalSaveRl, addcalSaveTv, addcalTv, allLin, calendarName,
          calendarNameEt, calendarNameLayout, chooseColor, chooseColorLayout);
    }
    // getResourceName turns the numeric ID into its full package:id/name form for the message. If
    // both addcal_save_rl and choose_color are absent, the message names addcal_save_rl because
    // that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
