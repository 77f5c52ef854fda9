/*
 * Holds typed references to the children of the calendar_list layout under a LinearLayout root: an
 * add label, a cancel image, an ExpandableListView, and save, title and sync labels. inflate
 * creates the tree and hands its root to bind. bind searches for each child in a fixed order and
 * stops at the first absent one, so the private constructor runs only once all six are found and
 * every public field stays non-null.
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

public final class CalendarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarAddTv;

  @NonNull
  public final ImageView calendarCancelTv;

  @NonNull
  public final ExpandableListView calendarLv;

  @NonNull
  public final TextView calendarSaveTv;

  @NonNull
  public final TextView calendarTitleTv;

  @NonNull
  public final TextView syncCalendarTv;

  /**
   * Reached only from bind after every lookup has succeeded; the references are stored as given.
   */
  private CalendarListBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarAddTv,
      @NonNull ImageView calendarCancelTv, @NonNull ExpandableListView calendarLv,
      @NonNull TextView calendarSaveTv, @NonNull TextView calendarTitleTv,
      @NonNull TextView syncCalendarTv) {
    this.rootView = rootView;
    this.calendarAddTv = calendarAddTv;
    this.calendarCancelTv = calendarCancelTv;
    this.calendarLv = calendarLv;
    this.calendarSaveTv = calendarSaveTv;
    this.calendarTitleTv = calendarTitleTv;
    this.syncCalendarTv = syncCalendarTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_list, parent, false);
    if (attachToParent) {
      // Runs after inflation, so bind below always receives the layout's own root rather than the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarListBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for the error. If calendar_lv is absent, calendar_add_tv and
    // calendar_cancel_tv are found, the third lookup breaks with id still holding calendar_lv, and
    // that is the id reported.
    missingId: {
      id = R.id.calendar_add_tv;
      TextView calendarAddTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarAddTv == null) {
        break missingId;
      }

      id = R.id.calendar_cancel_tv;
      ImageView calendarCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarCancelTv == null) {
        break missingId;
      }

      id = R.id.calendar_lv;
      ExpandableListView calendarLv = ViewBindings.findChildViewById(rootView, id);
      if (calendarLv == null) {
        break missingId;
      }

      id = R.id.calendar_save_tv;
      TextView calendarSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarSaveTv == null) {
        break missingId;
      }

      id = R.id.calendar_title_tv;
      TextView calendarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleTv == null) {
        break missingId;
      }

      id = R.id.sync_calendar_tv;
      TextView syncCalendarTv = ViewBindings.findChildViewById(rootView, id);
      if (syncCalendarTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new CalendarListBinding((LinearLayout) rootView, calendarAddTv, calendarCancelTv,
          calendarLv, calendarSaveTv, calendarTitleTv, syncCalendarTv);
    }
    // getResourceName converts the numeric id into its resource name, so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
