/*
 * Holds typed references to the views of the dialog_record_choice_date layout. Either inflate
 * overload builds that layout and passes its root to bind. bind can also wrap a tree inflated
 * elsewhere; it looks up nine children by ID, checks each against null, then calls the private
 * constructor. A holder therefore only exists when every lookup succeeded, and its fields are set
 * once and never reassigned. getRoot hands back the RelativeLayout root so it can be placed on
 * screen.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogRecordChoiceDateBinding implements ViewBinding {
  /**
   * Same object bind received, narrowed to RelativeLayout by the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final LinearLayout dateChooseLayout;

  @NonNull
  public final CardView doneLayout;

  @NonNull
  public final TextView doneTv;

  @NonNull
  public final TextView endDateTv;

  /**
   * monthPicker and yearPicker are only found by ID here; nothing in this class sets their ranges
   * or values, so they keep whatever the layout gives them.
   */
  @NonNull
  public final NumberPicker monthPicker;

  @NonNull
  public final TextView startDateTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final NumberPicker yearPicker;

  private DialogRecordChoiceDateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cancelIv, @NonNull LinearLayout dateChooseLayout,
      @NonNull CardView doneLayout, @NonNull TextView doneTv, @NonNull TextView endDateTv,
      @NonNull NumberPicker monthPicker, @NonNull TextView startDateTv, @NonNull TextView titleTv,
      @NonNull NumberPicker yearPicker) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.dateChooseLayout = dateChooseLayout;
    this.doneLayout = doneLayout;
    this.doneTv = doneTv;
    this.endDateTv = endDateTv;
    this.monthPicker = monthPicker;
    this.startDateTv = startDateTv;
    this.titleTv = titleTv;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordChoiceDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordChoiceDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attaching is
    // always left false here and done by addView below; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_record_choice_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordChoiceDateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and fall through to the
    // throw, with id still holding the ID that failed.
    missingId: {
      // Lookups run in a fixed order from cancel_iv to year_picker; if month_picker and
      // year_picker are both absent, only month_picker is reported.
      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.date_choose_layout;
      LinearLayout dateChooseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateChooseLayout == null) {
        break missingId;
      }

      id = R.id.done_layout;
      CardView doneLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.done_tv;
      TextView doneTv = ViewBindings.findChildViewById(rootView, id);
      if (doneTv == null) {
        break missingId;
      }

      id = R.id.end_date_tv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.month_picker;
      NumberPicker monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.start_date_tv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.year_picker;
      NumberPicker yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new DialogRecordChoiceDateBinding((RelativeLayout) rootView, cancelIv,
          dateChooseLayout, doneLayout, doneTv, endDateTv, monthPicker, startDateTv, titleTv,
          yearPicker);
    }
    // getResourceName returns the package:type/entry form, so a missing year_picker shows up in
    // the message ending in id/year_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
