/*
 * Binds the widget_event_item layout: a LinearLayout root with eight child views found by id, plus
 * the root held a second time as eventAlllin. Inflation goes through inflate, which creates the
 * layout and calls bind; bind can also wrap a root inflated elsewhere. Lookups run in field order.
 * The first absent id stops the walk and produces an exception naming it, so a returned instance
 * has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView descIv;

  /**
   * Refers to the root view, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout eventAlllin;

  @NonNull
  public final TextView eventDiverLine;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView widgeteventTitle;

  @NonNull
  public final ImageView widgeteventcolor;

  @NonNull
  public final TextView wigeteventTime;

  private WidgetEventItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView descIv,
      @NonNull LinearLayout eventAlllin, @NonNull TextView eventDiverLine,
      @NonNull ImageView notificationIv, @NonNull ImageView repeatIv,
      @NonNull LinearLayout rightLayout, @NonNull TextView widgeteventTitle,
      @NonNull ImageView widgeteventcolor, @NonNull TextView wigeteventTime) {
    this.rootView = rootView;
    this.descIv = descIv;
    this.eventAlllin = eventAlllin;
    this.eventDiverLine = eventDiverLine;
    this.notificationIv = notificationIv;
    this.repeatIv = repeatIv;
    this.rightLayout = rightLayout;
    this.widgeteventTitle = widgeteventTitle;
    this.widgeteventcolor = widgeteventcolor;
    this.wigeteventTime = wigeteventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here so the addView below decides it. A null parent with attachToParent
    // true throws at that call.
    View root = inflater.inflate(R.layout.widget_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEventItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks to the code after this block, with id still set to the id just
    // tried.
    missingId: {
      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup, so id still holds desc_iv here. Any later
      // lookup reassigns id first, so the message stays correct.
      LinearLayout eventAlllin = (LinearLayout) rootView;

      id = R.id.event_diver_line;
      TextView eventDiverLine = ViewBindings.findChildViewById(rootView, id);
      if (eventDiverLine == null) {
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

      id = R.id.widgetevent_title;
      TextView widgeteventTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgeteventTitle == null) {
        break missingId;
      }

      id = R.id.widgeteventcolor;
      ImageView widgeteventcolor = ViewBindings.findChildViewById(rootView, id);
      if (widgeteventcolor == null) {
        break missingId;
      }

      id = R.id.wigetevent_time;
      TextView wigeteventTime = ViewBindings.findChildViewById(rootView, id);
      if (wigeteventTime == null) {
        break missingId;
      }

      return new WidgetEventItemBinding((LinearLayout) rootView, descIv, eventAlllin, eventDiverLine,
          notificationIv, repeatIv, rightLayout, widgeteventTitle, widgeteventcolor, wigeteventTime);
    }
    // Example: if only repeat_iv is absent, the lookups for desc_iv, event_diver_line and
    // notification_iv succeed. The repeat_iv lookup then returns null, and the message ends with
    // that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
