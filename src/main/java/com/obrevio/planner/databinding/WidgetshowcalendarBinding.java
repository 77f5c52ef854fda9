/*
 * Binds the widgetshowcalendar layout, a LinearLayout root with one ListView, so callers reach the
 * list without repeated lookups. Both inflate paths end in the single check made in bind.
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

public final class WidgetshowcalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView CalenInfoLv;

  private WidgetshowcalendarBinding(@NonNull LinearLayout rootView,
      @NonNull ListView CalenInfoLv) {
    this.rootView = rootView;
    this.CalenInfoLv = CalenInfoLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetshowcalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetshowcalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true the view is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.widgetshowcalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetshowcalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.CalenInfo_lv;
      // Searches the views below the root for this id. A null result means the layout lacks it,
      // and control jumps past the constructor call to the exception.
      ListView CalenInfoLv = ViewBindings.findChildViewById(rootView, id);
      if (CalenInfoLv == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other type throws ClassCastException here.
      return new WidgetshowcalendarBinding((LinearLayout) rootView, CalenInfoLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
