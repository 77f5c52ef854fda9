/*
 * Binds the calendar_tv_pop layout, a LinearLayout root whose only bound child is the ListView
 * status_pop_lv. inflate builds the tree, and bind checks for that list before constructing the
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

public final class CalendarTvPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView statusPopLv;

  private CalendarTvPopBinding(@NonNull LinearLayout rootView, @NonNull ListView statusPopLv) {
    this.rootView = rootView;
    this.statusPopLv = statusPopLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTvPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTvPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root; the attaching that
    // follows needs parent to be non-null.
    View root = inflater.inflate(R.layout.calendar_tv_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTvPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a failure here is the only way to reach the throw below, so the
      // message always names status_pop_lv.
      id = R.id.status_pop_lv;
      ListView statusPopLv = ViewBindings.findChildViewById(rootView, id);
      if (statusPopLv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CalendarTvPopBinding((LinearLayout) rootView, statusPopLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
