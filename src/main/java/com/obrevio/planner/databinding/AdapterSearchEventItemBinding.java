/*
 * Binds the event search-result row, layout adapter_search_event_item, and exposes nine child
 * views: a DayColorView, title and time text, description, notification and repeat icons, a
 * separator and two container layouts. inflate creates the row and delegates to bind. bind walks
 * the required ids in a fixed order and builds the binding only when all nine are present. A
 * caller that reuses a row can call bind on it directly; because the fields are final, each
 * binding belongs to one view tree, and a new tree needs a new binding.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.DayColorView;

public final class AdapterSearchEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own DayColorView, so the generic findChildViewById result is assigned
   * without an explicit cast.
   */
  @NonNull
  public final DayColorView colorView;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private AdapterSearchEventItemBinding(@NonNull LinearLayout rootView,
      @NonNull DayColorView colorView, @NonNull ImageView descIv,
      @NonNull RelativeLayout eventLayout, @NonNull View line, @NonNull ImageView notificationIv,
      @NonNull ImageView repeatIv, @NonNull LinearLayout rightLayout, @NonNull TextView timeTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.descIv = descIv;
    this.eventLayout = eventLayout;
    this.line = line;
    this.notificationIv = notificationIv;
    this.repeatIv = repeatIv;
    this.rightLayout = rightLayout;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout parameters; attachToParent decides separately
    // whether the row is added to it.
    View root = inflater.inflate(R.layout.adapter_search_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchEventItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup jump to a single error path. id always holds the
    // last id tried, so if color_view and desc_iv are found but event_layout is not, the message
    // names event_layout.
    missingId: {
      id = R.id.color_view;
      // If a view with this id exists but is not a DayColorView, the inferred cast fails with
      // ClassCastException instead of reaching the missing-id path.
      DayColorView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.event_layout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.repeat_iv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new AdapterSearchEventItemBinding((LinearLayout) rootView, colorView, descIv,
          eventLayout, line, notificationIv, repeatIv, rightLayout, timeTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
