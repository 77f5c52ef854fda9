/*
 * Binds the widget_calendar_list_item layout: a RelativeLayout root holding a colour LinearLayout,
 * a display-name TextView and a visibility CheckBox. Either inflate overload inflates the layout
 * and passes its root to bind. bind resolves the three children in order and returns the binding
 * only when all exist.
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

public final class WidgetCalendarListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarColorLayout;

  @NonNull
  public final TextView calendarDisplayName;

  @NonNull
  public final CheckBox visibleCheckbox;

  private WidgetCalendarListItemBinding(@NonNull RelativeLayout rootView,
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
  public static WidgetCalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root, not the parent, as the view bind receives; the manual addView
    // means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCalendarListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving the block carries the failing id. Example:
    // if calendar_display_name is absent, calendarColorLayout is found, id holds
    // R.id.calendar_display_name, and visible_checkbox is never searched.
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

      // This is reached only when all three lookups succeed; the root must be a RelativeLayout or
      // the cast throws ClassCastException.
      return new WidgetCalendarListItemBinding((RelativeLayout) rootView, calendarColorLayout,
          calendarDisplayName, visibleCheckbox);
    }
    // The id is turned into its resource name, so the error names the missing view instead of an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
