/*
 * Wraps the firstmonthview layout, whose root LinearLayout is itself the only bound view, so bind
 * performs no child lookups and only checks the root for null before casting.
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

public final class FirstmonthviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout monthviewAllLin;

  private FirstmonthviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout monthviewAllLin) {
    this.rootView = rootView;
    this.monthviewAllLin = monthviewAllLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstmonthviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstmonthviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firstmonthview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstmonthviewBinding bind(@NonNull View rootView) {
    // This replaces the missingId path: with no child lookups, the only view that can be absent is
    // the root itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object is stored as both rootView and monthviewAllLin, so the two fields always
    // refer to one view; a root that is not a LinearLayout throws ClassCastException.
    LinearLayout monthviewAllLin = (LinearLayout) rootView;

    return new FirstmonthviewBinding((LinearLayout) rootView, monthviewAllLin);
  }
}
