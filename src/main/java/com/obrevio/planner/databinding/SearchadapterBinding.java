/*
 * Binds the searchadapter layout, resolving two TextViews and a SubListView, a view class of this
 * app, under a LinearLayout root. Callers inflate through either overload, both of which delegate
 * to bind, or call bind on an existing tree. bind throws at the first required id it cannot find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.SubListView;

public final class SearchadapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the ids AgendaDate_tv and AgendaWeek_tv, keeping their leading capital.
   */
  @NonNull
  public final TextView AgendaDateTv;

  @NonNull
  public final TextView AgendaWeekTv;

  /**
   * Declared as SubListView, so a view with this id of a different class makes bind throw
   * ClassCastException instead of reporting it missing.
   */
  @NonNull
  public final SubListView calendarsInEveryGroup;

  private SearchadapterBinding(@NonNull LinearLayout rootView, @NonNull TextView AgendaDateTv,
      @NonNull TextView AgendaWeekTv, @NonNull SubListView calendarsInEveryGroup) {
    this.rootView = rootView;
    this.AgendaDateTv = AgendaDateTv;
    this.AgendaWeekTv = AgendaWeekTv;
    this.calendarsInEveryGroup = calendarsInEveryGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchadapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned view is the layout root rather than parent.
    View root = inflater.inflate(R.layout.searchadapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchadapterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // If AgendaDate_tv is present but AgendaWeek_tv is absent, id holds R.id.AgendaWeek_tv when
      // the block breaks.
      id = R.id.AgendaDate_tv;
      TextView AgendaDateTv = ViewBindings.findChildViewById(rootView, id);
      if (AgendaDateTv == null) {
        break missingId;
      }

      id = R.id.AgendaWeek_tv;
      TextView AgendaWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (AgendaWeekTv == null) {
        break missingId;
      }

      id = R.id.calendars_in_every_group;
      SubListView calendarsInEveryGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarsInEveryGroup == null) {
        break missingId;
      }

      return new SearchadapterBinding((LinearLayout) rootView, AgendaDateTv, AgendaWeekTv,
          calendarsInEveryGroup);
    }
    // Only the break paths reach here; the message uses the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
