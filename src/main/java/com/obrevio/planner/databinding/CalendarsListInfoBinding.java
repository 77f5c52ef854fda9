/*
 * Binds the calendars_list_info layout: a LinearLayout root with a required calendarGroup TextView
 * and a SubListView that may be absent. inflate builds the tree and bind looks up both views, but
 * only a missing calendar_group stops construction. The SubListView field is stored as found,
 * possibly null, so callers must check it before use.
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

public final class CalendarsListInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarGroup;

  /**
   * Null whenever the bound layout has no calendars_in_every_group view.
   */
  @Nullable
  public final SubListView calendarsInEveryGroup;

  private CalendarsListInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarGroup,
      @Nullable SubListView calendarsInEveryGroup) {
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
  public static CalendarsListInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarsListInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; the addView below then needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendars_list_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarsListInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can break out, so the thrown message can name only
      // calendar_group.
      id = R.id.calendar_group;
      TextView calendarGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarGroup == null) {
        break missingId;
      }

      // Optional view: not every layout variant contains it.
      id = R.id.calendars_in_every_group;
      SubListView calendarsInEveryGroup = ViewBindings.findChildViewById(rootView, id);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CalendarsListInfoBinding((LinearLayout) rootView, calendarGroup,
          calendarsInEveryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
