/*
 * Binds the addtask_duedate_pop layout, whose LinearLayout root also serves as the
 * addtasksAllviewLin field, to two RelativeLayouts and two TextViews. inflate produces the root
 * view, and bind resolves each required child in a fixed order, stopping at the first one absent.
 * The resulting object holds the root and its children together, so callers use fields rather than
 * findViewById.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AddtaskDuedatePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout addtasksAllviewLin;

  @NonNull
  public final RelativeLayout duedatePopDateLin;

  @NonNull
  public final TextView duedatePopDateTv;

  @NonNull
  public final RelativeLayout duedatePopNodueLin;

  @NonNull
  public final TextView duedatePopNoduedateTv;

  private AddtaskDuedatePopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addtasksAllviewLin, @NonNull RelativeLayout duedatePopDateLin,
      @NonNull TextView duedatePopDateTv, @NonNull RelativeLayout duedatePopNodueLin,
      @NonNull TextView duedatePopNoduedateTv) {
    this.rootView = rootView;
    this.addtasksAllviewLin = addtasksAllviewLin;
    this.duedatePopDateLin = duedatePopDateLin;
    this.duedatePopDateTv = duedatePopDateTv;
    this.duedatePopNodueLin = duedatePopNodueLin;
    this.duedatePopNoduedateTv = duedatePopNoduedateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddtaskDuedatePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddtaskDuedatePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps parent's layout params while leaving attachment to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.addtask_duedate_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddtaskDuedatePopBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      // findChildViewById searches only beneath the root, so the root's own view is taken by
      // casting rather than by lookup.
      LinearLayout addtasksAllviewLin = (LinearLayout) rootView;

      // id is set before each lookup, so a break at any check carries the id of the view just
      // searched. For example, if only duedate_pop_date_tv is absent, id holds
      // R.id.duedate_pop_date_tv when the block exits.
      id = R.id.duedate_pop_date_lin;
      RelativeLayout duedatePopDateLin = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_date_lin);
      if (duedatePopDateLin == null) {
        break missingId;
      }

      id = R.id.duedate_pop_date_tv;
      TextView duedatePopDateTv = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_date_tv);
      if (duedatePopDateTv == null) {
        break missingId;
      }

      id = R.id.duedate_pop_nodue_lin;
      RelativeLayout duedatePopNodueLin = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_nodue_lin);
      if (duedatePopNodueLin == null) {
        break missingId;
      }

      id = R.id.duedate_pop_noduedate_tv;
      TextView duedatePopNoduedateTv = ViewBindings.findChildViewById(rootView, R.id.duedate_pop_noduedate_tv);
      if (duedatePopNoduedateTv == null) {
        break missingId;
      }

      return new AddtaskDuedatePopBinding((LinearLayout) rootView, addtasksAllviewLin,
          duedatePopDateLin, duedatePopDateTv, duedatePopNodueLin, duedatePopNoduedateTv);
    }
    // Reached only through a break. With several views absent, the message names whichever comes
    // first in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
