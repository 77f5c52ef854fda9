/*
 * Gives typed access to the views of the widgetmonth_eventitem layout: a RelativeLayout root with
 * an ImageView below it. Callers either inflate the layout here or hand an inflated root to bind,
 * which looks the child up once and throws if it is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetmonthEventitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root view to both fields.
   */
  @NonNull
  public final RelativeLayout eventAlllin;

  @NonNull
  public final ImageView widgeteventcolor;

  private WidgetmonthEventitemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout eventAlllin, @NonNull ImageView widgeteventcolor) {
    this.rootView = rootView;
    this.eventAlllin = eventAlllin;
    this.widgeteventcolor = widgeteventcolor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetmonthEventitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetmonthEventitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. When attachToParent is true, addView attaches
    // it afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.widgetmonth_eventitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetmonthEventitemBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException instead of the missing-view error.
    RelativeLayout eventAlllin = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.widgeteventcolor;
      ImageView widgeteventcolor = ViewBindings.findChildViewById(rootView, id);
      if (widgeteventcolor == null) {
        break missingId;
      }

      return new WidgetmonthEventitemBinding((RelativeLayout) rootView, eventAlllin,
          widgeteventcolor);
    }
    // Only reached through the break, with id still holding the lookup that returned null. Its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
