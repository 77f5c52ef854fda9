/*
 * Gives typed access to the views of the main_month layout. inflate builds the tree from the
 * layout resource and hands its root to bind. bind finds each of the nine required children by ID
 * and passes them, with the root, to the private constructor. bind throws rather than returning a
 * partial binding, so every public field is non-null once an instance exists.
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
import com.obrevio.planner.view.VerticalViewPager;

public final class MainMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind fills it by casting the root itself, not by searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView monthFirstTv;

  @NonNull
  public final TextView monthFiveTv;

  @NonNull
  public final TextView monthFourTv;

  @NonNull
  public final LinearLayout monthLin;

  @NonNull
  public final TextView monthSecondTv;

  @NonNull
  public final TextView monthSevenTv;

  @NonNull
  public final TextView monthSixTv;

  @NonNull
  public final TextView monthThirdTv;

  @NonNull
  public final VerticalViewPager monthVercalVg;

  private MainMonthBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
      @NonNull TextView monthFirstTv, @NonNull TextView monthFiveTv, @NonNull TextView monthFourTv,
      @NonNull LinearLayout monthLin, @NonNull TextView monthSecondTv,
      @NonNull TextView monthSevenTv, @NonNull TextView monthSixTv, @NonNull TextView monthThirdTv,
      @NonNull VerticalViewPager monthVercalVg) {
    this.rootView = rootView;
    this.layout = layout;
    this.monthFirstTv = monthFirstTv;
    this.monthFiveTv = monthFiveTv;
    this.monthFourTv = monthFourTv;
    this.monthLin = monthLin;
    this.monthSecondTv = monthSecondTv;
    this.monthSevenTv = monthSevenTv;
    this.monthSixTv = monthSixTv;
    this.monthThirdTv = monthThirdTv;
    this.monthVercalVg = monthVercalVg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left detached and the layout params written on it in
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the call returns the layout's own root rather than
    // the parent. The parent, if given, only supplies layout params. Attaching is done below, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMonthBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a RelativeLayout fails with ClassCastException
    // before any ID is checked.
    RelativeLayout layout = (RelativeLayout) rootView;

    int id;
    // Each step records its ID in id before searching. A null result breaks out of this block past
    // the return, leaving id on the first missing view in lookup order. For example, if
    // month_first_tv and month_five_tv are found but month_four_tv is not, the message names
    // month_four_tv and the later IDs are never checked.
    missingId: {
      id = R.id.month_first_tv;
      TextView monthFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstTv == null) {
        break missingId;
      }

      id = R.id.month_five_tv;
      TextView monthFiveTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFiveTv == null) {
        break missingId;
      }

      id = R.id.month_four_tv;
      TextView monthFourTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFourTv == null) {
        break missingId;
      }

      id = R.id.month_lin;
      LinearLayout monthLin = ViewBindings.findChildViewById(rootView, id);
      if (monthLin == null) {
        break missingId;
      }

      id = R.id.month_second_tv;
      TextView monthSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSecondTv == null) {
        break missingId;
      }

      id = R.id.month_seven_tv;
      TextView monthSevenTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSevenTv == null) {
        break missingId;
      }

      id = R.id.month_six_tv;
      TextView monthSixTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSixTv == null) {
        break missingId;
      }

      id = R.id.month_third_tv;
      TextView monthThirdTv = ViewBindings.findChildViewById(rootView, id);
      if (monthThirdTv == null) {
        break missingId;
      }

      id = R.id.month_vercal_vg;
      VerticalViewPager monthVercalVg = ViewBindings.findChildViewById(rootView, id);
      if (monthVercalVg == null) {
        break missingId;
      }

      return new MainMonthBinding((RelativeLayout) rootView, layout, monthFirstTv, monthFiveTv,
          monthFourTv, monthLin, monthSecondTv, monthSevenTv, monthSixTv, monthThirdTv, monthVercalVg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
