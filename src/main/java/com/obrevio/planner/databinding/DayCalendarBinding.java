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

/**
 * Holds the root LinearLayout of R.layout.day_calendar, which has the same views as
 * day_calendar_new_style: the 49 TextViews cal11Tv to cal77Tv, each of the two digits from 1 to
 * 7, and the LinearLayouts hang5Lin and hang6Lin. DayMonthViewBinding and FirstdayviewBinding
 * bind it for their included cal_all_lin.
 */
public final class DayCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cal11Tv;

  @NonNull
  public final TextView cal12Tv;

  @NonNull
  public final TextView cal13Tv;

  @NonNull
  public final TextView cal14Tv;

  @NonNull
  public final TextView cal15Tv;

  @NonNull
  public final TextView cal16Tv;

  @NonNull
  public final TextView cal17Tv;

  @NonNull
  public final TextView cal21Tv;

  @NonNull
  public final TextView cal22Tv;

  @NonNull
  public final TextView cal23Tv;

  @NonNull
  public final TextView cal24Tv;

  @NonNull
  public final TextView cal25Tv;

  @NonNull
  public final TextView cal26Tv;

  @NonNull
  public final TextView cal27Tv;

  @NonNull
  public final TextView cal31Tv;

  @NonNull
  public final TextView cal32Tv;

  @NonNull
  public final TextView cal33Tv;

  @NonNull
  public final TextView cal34Tv;

  @NonNull
  public final TextView cal35Tv;

  @NonNull
  public final TextView cal36Tv;

  @NonNull
  public final TextView cal37Tv;

  @NonNull
  public final TextView cal41Tv;

  @NonNull
  public final TextView cal42Tv;

  @NonNull
  public final TextView cal43Tv;

  @NonNull
  public final TextView cal44Tv;

  @NonNull
  public final TextView cal45Tv;

  @NonNull
  public final TextView cal46Tv;

  @NonNull
  public final TextView cal47Tv;

  @NonNull
  public final TextView cal51Tv;

  @NonNull
  public final TextView cal52Tv;

  @NonNull
  public final TextView cal53Tv;

  @NonNull
  public final TextView cal54Tv;

  @NonNull
  public final TextView cal55Tv;

  @NonNull
  public final TextView cal56Tv;

  @NonNull
  public final TextView cal57Tv;

  @NonNull
  public final TextView cal61Tv;

  @NonNull
  public final TextView cal62Tv;

  @NonNull
  public final TextView cal63Tv;

  @NonNull
  public final TextView cal64Tv;

  @NonNull
  public final TextView cal65Tv;

  @NonNull
  public final TextView cal66Tv;

  @NonNull
  public final TextView cal67Tv;

  @NonNull
  public final TextView cal71Tv;

  @NonNull
  public final TextView cal72Tv;

  @NonNull
  public final TextView cal73Tv;

  @NonNull
  public final TextView cal74Tv;

  @NonNull
  public final TextView cal75Tv;

  @NonNull
  public final TextView cal76Tv;

  @NonNull
  public final TextView cal77Tv;

  @NonNull
  public final LinearLayout hang5Lin;

  @NonNull
  public final LinearLayout hang6Lin;

  private DayCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView cal11Tv,
      @NonNull TextView cal12Tv, @NonNull TextView cal13Tv, @NonNull TextView cal14Tv,
      @NonNull TextView cal15Tv, @NonNull TextView cal16Tv, @NonNull TextView cal17Tv,
      @NonNull TextView cal21Tv, @NonNull TextView cal22Tv, @NonNull TextView cal23Tv,
      @NonNull TextView cal24Tv, @NonNull TextView cal25Tv, @NonNull TextView cal26Tv,
      @NonNull TextView cal27Tv, @NonNull TextView cal31Tv, @NonNull TextView cal32Tv,
      @NonNull TextView cal33Tv, @NonNull TextView cal34Tv, @NonNull TextView cal35Tv,
      @NonNull TextView cal36Tv, @NonNull TextView cal37Tv, @NonNull TextView cal41Tv,
      @NonNull TextView cal42Tv, @NonNull TextView cal43Tv, @NonNull TextView cal44Tv,
      @NonNull TextView cal45Tv, @NonNull TextView cal46Tv, @NonNull TextView cal47Tv,
      @NonNull TextView cal51Tv, @NonNull TextView cal52Tv, @NonNull TextView cal53Tv,
      @NonNull TextView cal54Tv, @NonNull TextView cal55Tv, @NonNull TextView cal56Tv,
      @NonNull TextView cal57Tv, @NonNull TextView cal61Tv, @NonNull TextView cal62Tv,
      @NonNull TextView cal63Tv, @NonNull TextView cal64Tv, @NonNull TextView cal65Tv,
      @NonNull TextView cal66Tv, @NonNull TextView cal67Tv, @NonNull TextView cal71Tv,
      @NonNull TextView cal72Tv, @NonNull TextView cal73Tv, @NonNull TextView cal74Tv,
      @NonNull TextView cal75Tv, @NonNull TextView cal76Tv, @NonNull TextView cal77Tv,
      @NonNull LinearLayout hang5Lin, @NonNull LinearLayout hang6Lin) {
    this.rootView = rootView;
    this.cal11Tv = cal11Tv;
    this.cal12Tv = cal12Tv;
    this.cal13Tv = cal13Tv;
    this.cal14Tv = cal14Tv;
    this.cal15Tv = cal15Tv;
    this.cal16Tv = cal16Tv;
    this.cal17Tv = cal17Tv;
    this.cal21Tv = cal21Tv;
    this.cal22Tv = cal22Tv;
    this.cal23Tv = cal23Tv;
    this.cal24Tv = cal24Tv;
    this.cal25Tv = cal25Tv;
    this.cal26Tv = cal26Tv;
    this.cal27Tv = cal27Tv;
    this.cal31Tv = cal31Tv;
    this.cal32Tv = cal32Tv;
    this.cal33Tv = cal33Tv;
    this.cal34Tv = cal34Tv;
    this.cal35Tv = cal35Tv;
    this.cal36Tv = cal36Tv;
    this.cal37Tv = cal37Tv;
    this.cal41Tv = cal41Tv;
    this.cal42Tv = cal42Tv;
    this.cal43Tv = cal43Tv;
    this.cal44Tv = cal44Tv;
    this.cal45Tv = cal45Tv;
    this.cal46Tv = cal46Tv;
    this.cal47Tv = cal47Tv;
    this.cal51Tv = cal51Tv;
    this.cal52Tv = cal52Tv;
    this.cal53Tv = cal53Tv;
    this.cal54Tv = cal54Tv;
    this.cal55Tv = cal55Tv;
    this.cal56Tv = cal56Tv;
    this.cal57Tv = cal57Tv;
    this.cal61Tv = cal61Tv;
    this.cal62Tv = cal62Tv;
    this.cal63Tv = cal63Tv;
    this.cal64Tv = cal64Tv;
    this.cal65Tv = cal65Tv;
    this.cal66Tv = cal66Tv;
    this.cal67Tv = cal67Tv;
    this.cal71Tv = cal71Tv;
    this.cal72Tv = cal72Tv;
    this.cal73Tv = cal73Tv;
    this.cal74Tv = cal74Tv;
    this.cal75Tv = cal75Tv;
    this.cal76Tv = cal76Tv;
    this.cal77Tv = cal77Tv;
    this.hang5Lin = hang5Lin;
    this.hang6Lin = hang6Lin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cal_11_tv;
      TextView cal11Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal11Tv == null) {
        break missingId;
      }

      id = R.id.cal_12_tv;
      TextView cal12Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal12Tv == null) {
        break missingId;
      }

      id = R.id.cal_13_tv;
      TextView cal13Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal13Tv == null) {
        break missingId;
      }

      id = R.id.cal_14_tv;
      TextView cal14Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal14Tv == null) {
        break missingId;
      }

      id = R.id.cal_15_tv;
      TextView cal15Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal15Tv == null) {
        break missingId;
      }

      id = R.id.cal_16_tv;
      TextView cal16Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal16Tv == null) {
        break missingId;
      }

      id = R.id.cal_17_tv;
      TextView cal17Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal17Tv == null) {
        break missingId;
      }

      id = R.id.cal_21_tv;
      TextView cal21Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal21Tv == null) {
        break missingId;
      }

      id = R.id.cal_22_tv;
      TextView cal22Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal22Tv == null) {
        break missingId;
      }

      id = R.id.cal_23_tv;
      TextView cal23Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal23Tv == null) {
        break missingId;
      }

      id = R.id.cal_24_tv;
      TextView cal24Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal24Tv == null) {
        break missingId;
      }

      id = R.id.cal_25_tv;
      TextView cal25Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal25Tv == null) {
        break missingId;
      }

      id = R.id.cal_26_tv;
      TextView cal26Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal26Tv == null) {
        break missingId;
      }

      id = R.id.cal_27_tv;
      TextView cal27Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal27Tv == null) {
        break missingId;
      }

      id = R.id.cal_31_tv;
      TextView cal31Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal31Tv == null) {
        break missingId;
      }

      id = R.id.cal_32_tv;
      TextView cal32Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal32Tv == null) {
        break missingId;
      }

      id = R.id.cal_33_tv;
      TextView cal33Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal33Tv == null) {
        break missingId;
      }

      id = R.id.cal_34_tv;
      TextView cal34Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal34Tv == null) {
        break missingId;
      }

      id = R.id.cal_35_tv;
      TextView cal35Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal35Tv == null) {
        break missingId;
      }

      id = R.id.cal_36_tv;
      TextView cal36Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal36Tv == null) {
        break missingId;
      }

      id = R.id.cal_37_tv;
      TextView cal37Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal37Tv == null) {
        break missingId;
      }

      id = R.id.cal_41_tv;
      TextView cal41Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal41Tv == null) {
        break missingId;
      }

      id = R.id.cal_42_tv;
      TextView cal42Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal42Tv == null) {
        break missingId;
      }

      id = R.id.cal_43_tv;
      TextView cal43Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal43Tv == null) {
        break missingId;
      }

      id = R.id.cal_44_tv;
      TextView cal44Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal44Tv == null) {
        break missingId;
      }

      id = R.id.cal_45_tv;
      TextView cal45Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal45Tv == null) {
        break missingId;
      }

      id = R.id.cal_46_tv;
      TextView cal46Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal46Tv == null) {
        break missingId;
      }

      id = R.id.cal_47_tv;
      TextView cal47Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal47Tv == null) {
        break missingId;
      }

      id = R.id.cal_51_tv;
      TextView cal51Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal51Tv == null) {
        break missingId;
      }

      id = R.id.cal_52_tv;
      TextView cal52Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal52Tv == null) {
        break missingId;
      }

      id = R.id.cal_53_tv;
      TextView cal53Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal53Tv == null) {
        break missingId;
      }

      id = R.id.cal_54_tv;
      TextView cal54Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal54Tv == null) {
        break missingId;
      }

      id = R.id.cal_55_tv;
      TextView cal55Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal55Tv == null) {
        break missingId;
      }

      id = R.id.cal_56_tv;
      TextView cal56Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal56Tv == null) {
        break missingId;
      }

      id = R.id.cal_57_tv;
      TextView cal57Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal57Tv == null) {
        break missingId;
      }

      id = R.id.cal_61_tv;
      TextView cal61Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal61Tv == null) {
        break missingId;
      }

      id = R.id.cal_62_tv;
      TextView cal62Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal62Tv == null) {
        break missingId;
      }

      id = R.id.cal_63_tv;
      TextView cal63Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal63Tv == null) {
        break missingId;
      }

      id = R.id.cal_64_tv;
      TextView cal64Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal64Tv == null) {
        break missingId;
      }

      id = R.id.cal_65_tv;
      TextView cal65Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal65Tv == null) {
        break missingId;
      }

      id = R.id.cal_66_tv;
      TextView cal66Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal66Tv == null) {
        break missingId;
      }

      id = R.id.cal_67_tv;
      TextView cal67Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal67Tv == null) {
        break missingId;
      }

      id = R.id.cal_71_tv;
      TextView cal71Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal71Tv == null) {
        break missingId;
      }

      id = R.id.cal_72_tv;
      TextView cal72Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal72Tv == null) {
        break missingId;
      }

      id = R.id.cal_73_tv;
      TextView cal73Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal73Tv == null) {
        break missingId;
      }

      id = R.id.cal_74_tv;
      TextView cal74Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal74Tv == null) {
        break missingId;
      }

      id = R.id.cal_75_tv;
      TextView cal75Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal75Tv == null) {
        break missingId;
      }

      id = R.id.cal_76_tv;
      TextView cal76Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal76Tv == null) {
        break missingId;
      }

      id = R.id.cal_77_tv;
      TextView cal77Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal77Tv == null) {
        break missingId;
      }

      id = R.id.hang5_lin;
      LinearLayout hang5Lin = ViewBindings.findChildViewById(rootView, id);
      if (hang5Lin == null) {
        break missingId;
      }

      id = R.id.hang6_lin;
      LinearLayout hang6Lin = ViewBindings.findChildViewById(rootView, id);
      if (hang6Lin == null) {
        break missingId;
      }

      return new DayCalendarBinding((LinearLayout) rootView, cal11Tv, cal12Tv, cal13Tv,
          cal14Tv, cal15Tv, cal16Tv, cal17Tv, cal21Tv, cal22Tv, cal23Tv, cal24Tv, cal25Tv, cal26Tv,
          cal27Tv, cal31Tv, cal32Tv, cal33Tv, cal34Tv, cal35Tv, cal36Tv, cal37Tv, cal41Tv, cal42Tv,
          cal43Tv, cal44Tv, cal45Tv, cal46Tv, cal47Tv, cal51Tv, cal52Tv, cal53Tv, cal54Tv, cal55Tv,
          cal56Tv, cal57Tv, cal61Tv, cal62Tv, cal63Tv, cal64Tv, cal65Tv, cal66Tv, cal67Tv, cal71Tv,
          cal72Tv, cal73Tv, cal74Tv, cal75Tv, cal76Tv, cal77Tv, hang5Lin, hang6Lin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
