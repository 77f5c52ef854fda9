/*
 * Wraps the empty_time_zone_item layout, a FrameLayout root with one TextView, in a binding:
 * inflate inflates the layout and passes the root to bind, which finds the TextView by id or
 * throws a NullPointerException naming empty_item, and getRoot returns the FrameLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class EmptyTimeZoneItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyItem;

  private EmptyTimeZoneItemBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyItem) {
    this.rootView = rootView;
    this.emptyItem = emptyItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. attachToRoot false
    // keeps the return value the FrameLayout itself rather than the parent.
    View root = inflater.inflate(R.layout.empty_time_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTimeZoneItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.empty_item;
      TextView emptyItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyItem == null) {
        break missingId;
      }

      // With only one lookup, reaching this line means empty_item was found; a root of any class
      // other than FrameLayout fails here with ClassCastException.
      return new EmptyTimeZoneItemBinding((FrameLayout) rootView, emptyItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
