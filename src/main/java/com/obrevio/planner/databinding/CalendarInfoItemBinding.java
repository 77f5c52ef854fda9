/*
 * Wraps one inflated calendar_info_item layout: a LinearLayout root holding a TextView for a
 * calendar name and an ImageView named eventcolor. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child and only then calls the private constructor, so
 * a returned binding always holds both views.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarDisplayName;

  @NonNull
  public final ImageView eventcolor;

  private CalendarInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarDisplayName, @NonNull ImageView eventcolor) {
    this.rootView = rootView;
    this.calendarDisplayName = calendarDisplayName;
    this.eventcolor = eventcolor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than the parent, while the
    // parent still supplies layout parameters. Attaching is done on the next lines, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first child that
    // was not found.
    missingId: {
      id = R.id.calendar_display_name;
      TextView calendarDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (calendarDisplayName == null) {
        break missingId;
      }

      id = R.id.eventcolor;
      ImageView eventcolor = ViewBindings.findChildViewById(rootView, id);
      if (eventcolor == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout.
      return new CalendarInfoItemBinding((LinearLayout) rootView, calendarDisplayName, eventcolor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
