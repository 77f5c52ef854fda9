/*
 * Binds the calendar_list_item layout, whose RelativeLayout root contains a LinearLayout called
 * calendarColorLayout, a name TextView and a CheckBox named visibleCheckbox. Callers get an
 * instance from inflate or bind. bind checks the three children in turn and throws on the first
 * one missing, so the constructor sees only non-null views.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarColorLayout;

  @NonNull
  public final TextView calendarDisplayName;

  @NonNull
  public final CheckBox visibleCheckbox;

  /**
   * Private, so bind's presence checks cannot be bypassed.
   */
  private CalendarListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarColorLayout, @NonNull TextView calendarDisplayName,
      @NonNull CheckBox visibleCheckbox) {
    this.rootView = rootView;
    this.calendarColorLayout = calendarColorLayout;
    this.calendarDisplayName = calendarDisplayName;
    this.visibleCheckbox = visibleCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Adding the root happens next
    // and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the missing view:
    // calendarColorLayout is checked first, then calendar_display_name, then visible_checkbox.
    missingId: {
      id = R.id.calendarColorLayout;
      LinearLayout calendarColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarColorLayout == null) {
        break missingId;
      }

      id = R.id.calendar_display_name;
      TextView calendarDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (calendarDisplayName == null) {
        break missingId;
      }

      id = R.id.visible_checkbox;
      CheckBox visibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (visibleCheckbox == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast fails.
      return new CalendarListItemBinding((RelativeLayout) rootView, calendarColorLayout,
          calendarDisplayName, visibleCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
