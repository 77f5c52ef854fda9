/*
 * Binds the calendar_color_choicer layout: a LinearLayout root holding a GridView with id
 * colors_gridView. inflate inflates the layout and passes it to bind. bind finds the grid and
 * returns the binding, or throws NullPointerException naming colors_gridView if the grid is
 * absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarColorChoicerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the view reference is stored. Adapters and listeners for the grid are left for callers to
   * set.
   */
  @NonNull
  public final GridView colorsGridView;

  private CalendarColorChoicerBinding(@NonNull LinearLayout rootView,
      @NonNull GridView colorsGridView) {
    this.rootView = rootView;
    this.colorsGridView = colorsGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarColorChoicerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarColorChoicerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it before
    // bind runs.
    View root = inflater.inflate(R.layout.calendar_color_choicer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarColorChoicerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.colors_gridView;
      GridView colorsGridView = ViewBindings.findChildViewById(rootView, id);
      if (colorsGridView == null) {
        break missingId;
      }

      return new CalendarColorChoicerBinding((LinearLayout) rootView, colorsGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
