/*
 * Gives typed access to the views of the monthwidget_item layout. inflate builds the view tree
 * from the layout and passes the root to bind, and bind can also be called on a view inflated
 * elsewhere. bind finds eight descendants by id in a fixed order and, once all are found, creates
 * the binding, whose fields never change afterwards. The root must be a RelativeLayout and is kept
 * twice, as rootView and as monthwidghetItemAll.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MonthwidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemDayTv;

  @NonNull
  public final ImageView itemHasnote;

  @NonNull
  public final TextView itemTaskNum;

  @NonNull
  public final RelativeLayout itemWeekRl;

  @NonNull
  public final TextView itemWhichweekTv;

  @NonNull
  public final RelativeLayout itemhastaskRl;

  @NonNull
  public final LinearLayout monthitemLin1;

  @NonNull
  public final LinearLayout monthitemLin2;

  /**
   * Same object as rootView, because bind assigns the one cast root to both.
   */
  @NonNull
  public final RelativeLayout monthwidghetItemAll;

  private MonthwidgetItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemDayTv,
      @NonNull ImageView itemHasnote, @NonNull TextView itemTaskNum,
      @NonNull RelativeLayout itemWeekRl, @NonNull TextView itemWhichweekTv,
      @NonNull RelativeLayout itemhastaskRl, @NonNull LinearLayout monthitemLin1,
      @NonNull LinearLayout monthitemLin2, @NonNull RelativeLayout monthwidghetItemAll) {
    this.rootView = rootView;
    this.itemDayTv = itemDayTv;
    this.itemHasnote = itemHasnote;
    this.itemTaskNum = itemTaskNum;
    this.itemWeekRl = itemWeekRl;
    this.itemWhichweekTv = itemWhichweekTv;
    this.itemhastaskRl = itemhastaskRl;
    this.monthitemLin1 = monthitemLin1;
    this.monthitemLin2 = monthitemLin2;
    this.monthwidghetItemAll = monthwidghetItemAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthwidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthwidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the root. Attaching is then
    // done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.monthwidget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthwidgetItemBinding bind(@NonNull View rootView) {
    // Declared outside the block and set before every lookup, so after a break it still names the
    // id that failed.
    int id;
    // A break jumps past the return to the error code below. Lookups run in the listed order, so
    // if item_day_tv and item_task_num are both absent the error names item_day_tv.
    missingId: {
      id = R.id.item_day_tv;
      TextView itemDayTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDayTv == null) {
        break missingId;
      }

      id = R.id.item_hasnote;
      ImageView itemHasnote = ViewBindings.findChildViewById(rootView, id);
      if (itemHasnote == null) {
        break missingId;
      }

      id = R.id.item_task_num;
      TextView itemTaskNum = ViewBindings.findChildViewById(rootView, id);
      if (itemTaskNum == null) {
        break missingId;
      }

      id = R.id.item_week_rl;
      RelativeLayout itemWeekRl = ViewBindings.findChildViewById(rootView, id);
      if (itemWeekRl == null) {
        break missingId;
      }

      id = R.id.item_whichweek_tv;
      TextView itemWhichweekTv = ViewBindings.findChildViewById(rootView, id);
      if (itemWhichweekTv == null) {
        break missingId;
      }

      id = R.id.itemhastask_rl;
      RelativeLayout itemhastaskRl = ViewBindings.findChildViewById(rootView, id);
      if (itemhastaskRl == null) {
        break missingId;
      }

      id = R.id.monthitem_lin1;
      LinearLayout monthitemLin1 = ViewBindings.findChildViewById(rootView, id);
      if (monthitemLin1 == null) {
        break missingId;
      }

      id = R.id.monthitem_lin2;
      LinearLayout monthitemLin2 = ViewBindings.findChildViewById(rootView, id);
      if (monthitemLin2 == null) {
        break missingId;
      }

      // Cast, not looked up: a root of another type throws ClassCastException here, after all
      // eight lookups have succeeded.
      RelativeLayout monthwidghetItemAll = (RelativeLayout) rootView;

      return new MonthwidgetItemBinding((RelativeLayout) rootView, itemDayTv, itemHasnote,
          itemTaskNum, itemWeekRl, itemWhichweekTv, itemhastaskRl, monthitemLin1, monthitemLin2,
          monthwidghetItemAll);
    }
    // getResourceName returns the package:type/entry form, so a missing item_hasnote gives a
    // message ending in id/item_hasnote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
