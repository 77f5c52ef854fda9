/*
 * Holds typed references to the views of the widget_calendars_list_info layout: a LinearLayout
 * root with a TextView and a SubListView under it. Either inflate overload creates the layout and
 * hands its root to bind, which looks up both children by id and throws an exception naming the
 * first one absent. bind can also be called on a root inflated elsewhere.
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

public final class WidgetCalendarsListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarGroup;

  @NonNull
  public final SubListView calendarsInEveryGroup;

  private WidgetCalendarsListInfoBinding(@NonNull LinearLayout rootView,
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
  public static WidgetCalendarsListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCalendarsListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that fit it, but attaching is left
    // to the next step. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.widget_calendars_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCalendarsListInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed, and the
    // message below names that view.
    missingId: {
      id = R.id.calendar_group;
      TextView calendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarGroup == null) {
        break missingId;
      }

      id = R.id.calendars_in_every_group;
      SubListView calendarsInEveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarsInEveryGroup == null) {
        break missingId;
      }

      return new WidgetCalendarsListInfoBinding((LinearLayout) rootView, calendarGroup,
          calendarsInEveryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
