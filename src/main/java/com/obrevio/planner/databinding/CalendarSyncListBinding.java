/*
 * Binds the calendar_sync_list layout: a LinearLayout root with a back ImageView, an
 * ExpandableListView and a title TextView. inflate turns the layout into views and bind fills the
 * three public fields. bind refuses to build an instance unless each view is present, so code
 * holding a binding can use every field without null checks.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarSyncListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView calendarBackIv;

  @NonNull
  public final ExpandableListView calendarLv;

  @NonNull
  public final TextView calendarTitleTv;

  private CalendarSyncListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView calendarBackIv, @NonNull ExpandableListView calendarLv,
      @NonNull TextView calendarTitleTv) {
    this.rootView = rootView;
    this.calendarBackIv = calendarBackIv;
    this.calendarLv = calendarLv;
    this.calendarTitleTv = calendarTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSyncListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout parameters and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSyncListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_sync_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSyncListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single failure exit: any lookup returning null breaks out with
    // id holding that view's id, skipping the return.
    missingId: {
      id = R.id.calendar_back_iv;
      ImageView calendarBackIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarBackIv == null) {
        break missingId;
      }

      id = R.id.calendar_lv;
      ExpandableListView calendarLv = ViewBindings.findChildViewById(rootView, id);
      if (calendarLv == null) {
        break missingId;
      }

      id = R.id.calendar_title_tv;
      TextView calendarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleTv == null) {
        break missingId;
      }

      return new CalendarSyncListBinding((LinearLayout) rootView, calendarBackIv, calendarLv,
          calendarTitleTv);
    }
    // Turns the id of the absent view into its resource name, for example a name ending in
    // calendar_lv if the list is missing, so the exception message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
