/*
 * Inflates or wraps the timezonepickerview layout and holds its clear button, AutoCompleteTextView
 * search box and ListView, each found by id under a LinearLayout root. Callers go through inflate
 * or bind; inflate funnels into bind, which either returns a binding with all three views present
 * or throws naming the first id it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TimezonepickerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton clearSearch;

  @NonNull
  public final AutoCompleteTextView searchBox;

  @NonNull
  public final ListView timezonelist;

  private TimezonepickerviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton clearSearch, @NonNull AutoCompleteTextView searchBox,
      @NonNull ListView timezonelist) {
    this.rootView = rootView;
    this.clearSearch = clearSearch;
    this.searchBox = searchBox;
    this.timezonelist = timezonelist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimezonepickerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout parameters from a container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimezonepickerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timezonepickerview, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimezonepickerviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Lookups run in field order clear_search, searchBox, timezonelist; if both searchBox and
    // timezonelist are absent, only searchBox is reported because the block exits at the first
    // null.
    missingId: {
      id = R.id.clear_search;
      ImageButton clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.searchBox;
      AutoCompleteTextView searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.timezonelist;
      ListView timezonelist = ViewBindings.findChildViewById(rootView, id);
      if (timezonelist == null) {
        break missingId;
      }

      return new TimezonepickerviewBinding((LinearLayout) rootView, clearSearch, searchBox,
          timezonelist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
