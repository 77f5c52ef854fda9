/*
 * Binds the calendarviewactivity layout: a LinearLayout root whose one bound child is the ListView
 * calviewac_lv. inflate creates the layout, and bind confirms the list exists before building the
 * binding.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarviewactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView calviewacLv;

  private CalendarviewactivityBinding(@NonNull LinearLayout rootView,
      @NonNull ListView calviewacLv) {
    this.rootView = rootView;
    this.calviewacLv = calviewacLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarviewactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated standalone and the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarviewactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendarviewactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarviewactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup means the exception below can only report calviewac_lv.
      id = R.id.calviewac_lv;
      ListView calviewacLv = ViewBindings.findChildViewById(rootView, id);
      if (calviewacLv == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw.
      return new CalendarviewactivityBinding((LinearLayout) rootView, calviewacLv);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
