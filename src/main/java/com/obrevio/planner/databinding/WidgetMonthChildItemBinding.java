/*
 * Typed holder for one item of a month widget list. bind looks up eight required descendants of
 * the FrameLayout root by id, made up of image, layout and text views, and stores them in final
 * fields. inflate builds the item layout detached, optionally adds it to a parent, then binds. The
 * first missing id stops binding with an exception that names it.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetMonthChildItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView allDayColorIv;

  @NonNull
  public final ImageView eventColorIv;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final ImageView subTaskIv;

  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so every instance comes from bind after all eight views were found.
   */
  private WidgetMonthChildItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView allDayColorIv, @NonNull ImageView eventColorIv,
      @NonNull RelativeLayout leftLayout, @NonNull ImageView noteIv,
      @NonNull ImageView subTaskIv, @NonNull RelativeLayout subTaskLayout,
      @NonNull TextView subTaskTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allDayColorIv = allDayColorIv;
    this.eventColorIv = eventColorIv;
    this.leftLayout = leftLayout;
    this.noteIv = noteIv;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMonthChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMonthChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root; attaching is done separately below.
    View root = inflater.inflate(R.layout.widget_month_child_item, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMonthChildItemBinding bind(@NonNull View rootView) {
    // Declared before the block so the error path can read the last id tried.
    int id;
    // Lookups run from all_day_color_iv to title_tv and stop at the first null. For example, if
    // the first five exist but sub_task_layout does not, id holds R.id.sub_task_layout and the
    // message names it.
    missingId: {
      id = R.id.all_day_color_iv;
      ImageView allDayColorIv = ViewBindings.findChildViewById(rootView, id);
      if (allDayColorIv == null) {
        break missingId;
      }

      id = R.id.event_color_iv;
      ImageView eventColorIv = ViewBindings.findChildViewById(rootView, id);
      if (eventColorIv == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = ViewBindings.findChildViewById(rootView, id);
      if (noteIv == null) {
        break missingId;
      }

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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when no lookup failed; the cast throws ClassCastException if the item root is
      // not a FrameLayout.
      return new WidgetMonthChildItemBinding((FrameLayout) rootView, allDayColorIv, eventColorIv,
          leftLayout, noteIv, subTaskIv, subTaskLayout, subTaskTv, titleTv);
    }
    // Converts the failed numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
