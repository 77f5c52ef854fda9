/*
 * Wraps the privacy layout. The binding holds only its RelativeLayout root and no child fields, so
 * bind does no ID lookups and cannot fail for a missing child.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.planner.R;

public final class PrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private PrivacyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
    // Needed because no child lookup would reject a null root, and casting null below would
    // succeed and yield a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a RelativeLayout throws ClassCastException here.
    return new PrivacyBinding((RelativeLayout) rootView);
  }
}
