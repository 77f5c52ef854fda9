/*
 * Inflates or wraps the time_zone_item layout and exposes its three TextViews as final fields,
 * with the LinearLayout root available through getRoot. Both inflate overloads end in bind, which
 * resolves every child by id and either builds the binding or throws, so an instance always holds
 * non-null views.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TimeZoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView timeOffset;

  @NonNull
  public final TextView timeZone;

  /**
   * Private, so bind is the only way to obtain an instance; it stores the views it receives
   * without checking them.
   */
  private TimeZoneItemBinding(@NonNull LinearLayout rootView, @NonNull TextView location,
      @NonNull TextView timeOffset, @NonNull TextView timeZone) {
    this.rootView = rootView;
    this.location = location;
    this.timeOffset = timeOffset;
    this.timeZone = timeZone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeZoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, passing parent only so the root's
    // layout parameters are resolved against it; the add happens on the next line.
    View root = inflater.inflate(R.layout.time_zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeZoneItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.time_offset;
      TextView timeOffset = ViewBindings.findChildViewById(rootView, id);
      if (timeOffset == null) {
        break missingId;
      }

      id = R.id.time_zone;
      TextView timeZone = ViewBindings.findChildViewById(rootView, id);
      if (timeZone == null) {
        break missingId;
      }

      return new TimeZoneItemBinding((LinearLayout) rootView, location, timeOffset, timeZone);
    }
    // Turns the numeric id left by the break into its resource name, e.g. the name for
    // R.id.time_offset when only location was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
