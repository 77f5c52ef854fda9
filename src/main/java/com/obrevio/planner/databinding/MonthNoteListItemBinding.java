/*
 * Binds the month_note_list_item layout under a LinearLayout root, exposing two RelativeLayouts
 * and two TextViews as public final fields. Both inflate overloads load the layout and return
 * bind's result, and bind also serves callers holding an existing tree. The constructor is called
 * only from bind, after every child has been found, so a returned instance never has a null field.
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

public final class MonthNoteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout monthNoteItemFirstDayRl;

  @NonNull
  public final TextView monthNoteItemFirstDayTv;

  @NonNull
  public final RelativeLayout monthNoteItemFirstLin;

  @NonNull
  public final TextView monthNoteItemFirstTv;

  /**
   * Private; its only caller is bind, once every lookup has succeeded.
   */
  private MonthNoteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout monthNoteItemFirstDayRl, @NonNull TextView monthNoteItemFirstDayTv,
      @NonNull RelativeLayout monthNoteItemFirstLin, @NonNull TextView monthNoteItemFirstTv) {
    this.rootView = rootView;
    this.monthNoteItemFirstDayRl = monthNoteItemFirstDayRl;
    this.monthNoteItemFirstDayTv = monthNoteItemFirstDayTv;
    this.monthNoteItemFirstLin = monthNoteItemFirstLin;
    this.monthNoteItemFirstTv = monthNoteItemFirstTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthNoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root attached to nothing, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthNoteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent set the root's layout params without the inflater
    // adding it. addView below does that only when attachToParent is true.
    View root = inflater.inflate(R.layout.month_note_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthNoteListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Four lookups run in order: first_day_rl, first_day_tv, first_lin, first_tv. The first null
    // stops the search, and the later ids are not checked.
    missingId: {
      id = R.id.month_note_item_first_day_rl;
      RelativeLayout monthNoteItemFirstDayRl = ViewBindings.findChildViewById(rootView, id);
      if (monthNoteItemFirstDayRl == null) {
        break missingId;
      }

      id = R.id.month_note_item_first_day_tv;
      TextView monthNoteItemFirstDayTv = ViewBindings.findChildViewById(rootView, id);
      if (monthNoteItemFirstDayTv == null) {
        break missingId;
      }

      id = R.id.month_note_item_first_lin;
      RelativeLayout monthNoteItemFirstLin = ViewBindings.findChildViewById(rootView, id);
      if (monthNoteItemFirstLin == null) {
        break missingId;
      }

      id = R.id.month_note_item_first_tv;
      TextView monthNoteItemFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (monthNoteItemFirstTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or a ClassCastException is thrown.
      return new MonthNoteListItemBinding((LinearLayout) rootView, monthNoteItemFirstDayRl,
          monthNoteItemFirstDayTv, monthNoteItemFirstLin, monthNoteItemFirstTv);
    }
    // Reached only through a break, when id holds the missing view's id. getResourceName yields
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
