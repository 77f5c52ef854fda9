/*
 * Binds the dayview layout, whose root is a RelativeLayout holding an ImageView, a LinearLayout
 * and a ListView. bind takes the root itself as dayAllRl and looks up the other three by id in
 * order. It builds the binding only when all three are present, and otherwise throws
 * NullPointerException naming the first absent id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DayviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the same object as rootView: it refers to the root itself, not to a child of
   * it.
   */
  @NonNull
  public final RelativeLayout dayAllRl;

  @NonNull
  public final ImageView eventNoIv;

  @NonNull
  public final LinearLayout eventNolvLin;

  @NonNull
  public final ListView listview;

  private DayviewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dayAllRl,
      @NonNull ImageView eventNoIv, @NonNull LinearLayout eventNolvLin,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.dayAllRl = dayAllRl;
    this.eventNoIv = eventNoIv;
    this.eventNolvLin = eventNolvLin;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dayview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is used directly because findChildViewById only searches below the view it is
      // given. This step needs no id and no null check, but the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout dayAllRl = (RelativeLayout) rootView;

      id = R.id.event_no_iv;
      ImageView eventNoIv = ViewBindings.findChildViewById(rootView, id);
      if (eventNoIv == null) {
        break missingId;
      }

      id = R.id.event_nolv_lin;
      LinearLayout eventNolvLin = ViewBindings.findChildViewById(rootView, id);
      if (eventNolvLin == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and dayAllRl end up
      // referring to the same view.
      return new DayviewBinding((RelativeLayout) rootView, dayAllRl, eventNoIv, eventNolvLin,
          listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
