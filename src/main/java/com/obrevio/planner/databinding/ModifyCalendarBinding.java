/*
 * Binds the modify_calendar layout: a LinearLayout root holding one required ListView,
 * dia_listview. inflate creates the tree from the layout resource and defers to bind. bind finds
 * the ListView, checks that it exists, and stores both views in final fields that getRoot and
 * callers read.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ModifyCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView diaListview;

  /**
   * Private, so instances come only from bind, after the child has been found.
   */
  private ModifyCalendarBinding(@NonNull LinearLayout rootView, @NonNull ListView diaListview) {
    this.rootView = rootView;
    this.diaListview = diaListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, shapes the root's layout params, but adding the root to parent is left
    // to the addView call below.
    View root = inflater.inflate(R.layout.modify_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyCalendarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    missingId: {
      // If dia_listview is absent, getResourceName turns this id into the full resource name used
      // in the exception message.
      id = R.id.dia_listview;
      ListView diaListview = ViewBindings.findChildViewById(rootView, id);
      if (diaListview == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ModifyCalendarBinding((LinearLayout) rootView, diaListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
