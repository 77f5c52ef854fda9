/*
 * Binds the calendar_color_dialog_item layout: a RelativeLayout root with a LinearLayout and an
 * ImageView beneath it. inflate inflates the layout and calls bind. bind looks up both children by
 * id and throws NullPointerException naming the first id that is missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CalendarColorDialogItemBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, this root is a RelativeLayout, so getRoot returns
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarColorLayout;

  @NonNull
  public final ImageView colorChecked;

  private CalendarColorDialogItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarColorLayout, @NonNull ImageView colorChecked) {
    this.rootView = rootView;
    this.calendarColorLayout = calendarColorLayout;
    this.colorChecked = colorChecked;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarColorDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarColorDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the item view itself. Attaching is a separate
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_color_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarColorDialogItemBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked before color_checked, so if both views are missing, the message names
      // calendarColorLayout.
      id = R.id.calendarColorLayout;
      LinearLayout calendarColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarColorLayout == null) {
        break missingId;
      }

      id = R.id.color_checked;
      ImageView colorChecked = ViewBindings.findChildViewById(rootView, id);
      if (colorChecked == null) {
        break missingId;
      }

      // Reached only when both lookups found a view, so neither field is ever null.
      return new CalendarColorDialogItemBinding((RelativeLayout) rootView, calendarColorLayout,
          colorChecked);
    }
    // Reached only through a break. The message gives the missing id as "package:id/entry", for
    // example "com.obrevio.planner:id/color_checked".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
