/*
 * Gives typed access to the views of the maincalinfoitem_new_style layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind finds a LinearLayout,
 * a TextView and a CheckBox by ID and builds the binding, or throws a NullPointerException naming
 * the first one missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MaincalinfoitemNewStyleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendarColorLayout;

  @NonNull
  public final TextView calendarDisplayName;

  @NonNull
  public final CheckBox visibleCheckbox;

  private MaincalinfoitemNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendarColorLayout, @NonNull TextView calendarDisplayName,
      @NonNull CheckBox visibleCheckbox) {
    this.rootView = rootView;
    this.calendarColorLayout = calendarColorLayout;
    this.calendarDisplayName = calendarDisplayName;
    this.visibleCheckbox = visibleCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaincalinfoitemNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaincalinfoitemNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root rather than the parent.
    // Attaching below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.maincalinfoitem_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaincalinfoitemNewStyleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup uses the ID calendarColorLayout as written. If it is absent, id already
      // holds it and the break sends control straight to the throw, so the other two IDs are not
      // checked.
      id = R.id.calendarColorLayout;
      LinearLayout calendarColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarColorLayout == null) {
        break missingId;
      }

      id = R.id.calendar_display_name;
      TextView calendarDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (calendarDisplayName == null) {
        break missingId;
      }

      id = R.id.visible_checkbox;
      CheckBox visibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (visibleCheckbox == null) {
        break missingId;
      }

      // Cast only after all three lookups succeed, so a root that is not a RelativeLayout throws
      // ClassCastException here instead of a missing-ID error.
      return new MaincalinfoitemNewStyleBinding((RelativeLayout) rootView, calendarColorLayout,
          calendarDisplayName, visibleCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
