/*
 * Wraps an inflated day_month_kong layout whose root is a LinearLayout. It binds no child views;
 * bind only checks the root and casts it.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.planner.R;

public final class DayMonthKongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DayMonthKongBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayMonthKongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayMonthKongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_month_kong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayMonthKongBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null test. A null rootView throws
    // NullPointerException with the message rootView, and a root of another class fails the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DayMonthKongBinding((LinearLayout) rootView);
  }
}
