/*
 * Binds the focus-session search row, layout adapter_search_focus_item. It gives direct access to
 * a CardView, an icon, an inner LinearLayout and six TextViews for title, day, week, time range,
 * focus time and break time. inflate builds the tree and calls bind. bind looks up all nine
 * children in alphabetical id order and creates the binding only after every lookup succeeds.
 * Nothing is cached between calls: each bind searches the given root afresh and returns a new
 * instance.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterSearchFocusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breakTimeTv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Unlike the root, this inner layout is found by the root_layout id, so it is a different view
   * from rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView timeRangeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView weekTv;

  private AdapterSearchFocusItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView breakTimeTv, @NonNull CardView cardView, @NonNull TextView dayTv,
      @NonNull TextView focusTimeTv, @NonNull ImageView iconIv, @NonNull LinearLayout rootLayout,
      @NonNull TextView timeRangeTv, @NonNull TextView titleTv, @NonNull TextView weekTv) {
    this.rootView = rootView;
    this.breakTimeTv = breakTimeTv;
    this.cardView = cardView;
    this.dayTv = dayTv;
    this.focusTimeTv = focusTimeTv;
    this.iconIv = iconIv;
    this.rootLayout = rootLayout;
    this.timeRangeTv = timeRangeTv;
    this.titleTv = titleTv;
    this.weekTv = weekTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchFocusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchFocusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but the row is not attached yet, so bind receives the
    // row's own root.
    View root = inflater.inflate(R.layout.adapter_search_focus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchFocusItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A null lookup breaks out with id still set to that view's id, so the exception names exactly
    // the first missing child; a row lacking both day_tv and week_tv reports day_tv.
    missingId: {
      id = R.id.break_time_tv;
      TextView breakTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeTv == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.time_range_tv;
      TextView timeRangeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new AdapterSearchFocusItemBinding((LinearLayout) rootView, breakTimeTv, cardView,
          dayTv, focusTimeTv, iconIv, rootLayout, timeRangeTv, titleTv, weekTv);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
