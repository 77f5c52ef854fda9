/*
 * Binds the calendars_list_info_new_style layout, whose LinearLayout root contains a calendarGroup
 * TextView and a SubListView. Both are required: bind searches for calendar_group and then
 * calendars_in_every_group, and throws naming the first absent one. It constructs the binding only
 * when both exist, so neither public field is ever null.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.SubListView;

public final class CalendarsListInfoNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarGroup;

  /**
   * Non-null here because bind refuses to build a binding without calendars_in_every_group.
   */
  @NonNull
  public final SubListView calendarsInEveryGroup;

  private CalendarsListInfoNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarGroup, @NonNull SubListView calendarsInEveryGroup) {
    this.rootView = rootView;
    this.calendarGroup = calendarGroup;
    this.calendarsInEveryGroup = calendarsInEveryGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarsListInfoNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarsListInfoNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; attaching is left to the optional
    // addView below.
    View root = inflater.inflate(R.layout.calendars_list_info_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarsListInfoNewStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar_group;
      TextView calendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarGroup == null) {
        break missingId;
      }

      // If calendar_group was found but this list is missing, id already holds
      // calendars_in_every_group when the break happens, so that is the name reported.
      id = R.id.calendars_in_every_group;
      SubListView calendarsInEveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarsInEveryGroup == null) {
        break missingId;
      }

      return new CalendarsListInfoNewStyleBinding((LinearLayout) rootView, calendarGroup,
          calendarsInEveryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
