/*
 * Binds the week_view_item layout, a LinearLayout root holding an ImageView, a RelativeLayout and
 * two TextViews. Both inflate overloads end in bind, which can also take a root that is already
 * inflated. bind looks up each child by id and either returns a binding that holds the found views
 * or throws, naming the first id it could not find.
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

public final class WeekViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subTaskIv;

  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final TextView tv;

  private WeekViewItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView subTaskIv,
      @NonNull RelativeLayout subTaskLayout, @NonNull TextView subTaskTv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs, while a
    // non-null parent still supplies layout params. Attaching is then done by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.week_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // missing view; the lookups after it are never tried.
    missingId: {
      id = R.id.sub_task_iv;
      ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskIv == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      RelativeLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_tv;
      TextView subTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskTv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new WeekViewItemBinding((LinearLayout) rootView, subTaskIv, subTaskLayout, subTaskTv,
          tv);
    }
    // getResourceName turns the stored id into a package:id/name string, so the message names the
    // missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
