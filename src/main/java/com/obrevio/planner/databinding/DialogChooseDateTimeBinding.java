/*
 * Binds the dialog_choose_date_time layout, a LinearLayout root holding a CalendarView and a time
 * row, to three typed fields. Both inflate methods end in bind, which finds calendar, time_layout
 * and time_tv in that order. It builds the object only if all three exist and throws otherwise.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogChooseDateTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeTv;

  /**
   * Private, so instances come only from bind, after its three null checks.
   */
  private DialogChooseDateTimeBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarView calendar, @NonNull LinearLayout timeLayout, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.timeLayout = timeLayout;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the returned view is the layout root; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_choose_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseDateTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If calendar is missing, the break fires before time_layout and time_tv are looked up, so
      // the message names calendar even when they are missing too.
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogChooseDateTimeBinding((LinearLayout) rootView, calendar, timeLayout, timeTv);
    }
    // Turns the numeric ID into a readable name, such as "com.obrevio.planner:id/time_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
