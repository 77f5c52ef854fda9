/*
 * Holds typed references to the views of the widget_week layout, whose root is a RelativeLayout.
 * inflate funnels into bind, which checks eleven children by id in a fixed order and then casts
 * the root while constructing the instance. The first child not found stops bind with a
 * NullPointerException carrying that id's resource name. No public field refers to the root, which
 * is reachable only through getRoot.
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

public final class WidgetWeekBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addweekevent;

  @NonNull
  public final ImageView addweeknote;

  @NonNull
  public final ImageView addweektask;

  @NonNull
  public final LinearLayout dateLin;

  @NonNull
  public final TextView dayMonth;

  @NonNull
  public final TextView dayWeek;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final ImageView weekleftDay;

  @NonNull
  public final ImageView weekrightDay;

  @NonNull
  public final LinearLayout widgetweekBelowLin;

  /**
   * Private; bind is the only caller, so all eleven child fields are non-null views.
   */
  private WidgetWeekBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addweekevent,
      @NonNull ImageView addweeknote, @NonNull ImageView addweektask, @NonNull LinearLayout dateLin,
      @NonNull TextView dayMonth, @NonNull TextView dayWeek, @NonNull LinearLayout head,
      @NonNull ImageView settingIv, @NonNull ImageView weekleftDay, @NonNull ImageView weekrightDay,
      @NonNull LinearLayout widgetweekBelowLin) {
    this.rootView = rootView;
    this.addweekevent = addweekevent;
    this.addweeknote = addweeknote;
    this.addweektask = addweektask;
    this.dateLin = dateLin;
    this.dayMonth = dayMonth;
    this.dayWeek = dayWeek;
    this.head = head;
    this.settingIv = settingIv;
    this.weekleftDay = weekleftDay;
    this.weekrightDay = weekrightDay;
    this.widgetweekBelowLin = widgetweekBelowLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static WidgetWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns this layout's root, which bind requires. If the
    // caller asked to attach, addView does it next and then requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeekBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in this order, so when several children are missing only the first is reported:
    // without both day_week and head, the message names day_week.
    missingId: {
      id = R.id.addweekevent;
      ImageView addweekevent = ViewBindings.findChildViewById(rootView, id);
      if (addweekevent == null) {
        break missingId;
      }

      id = R.id.addweeknote;
      ImageView addweeknote = ViewBindings.findChildViewById(rootView, id);
      if (addweeknote == null) {
        break missingId;
      }

      id = R.id.addweektask;
      ImageView addweektask = ViewBindings.findChildViewById(rootView, id);
      if (addweektask == null) {
        break missingId;
      }

      id = R.id.date_lin;
      LinearLayout dateLin = ViewBindings.findChildViewById(rootView, id);
      if (dateLin == null) {
        break missingId;
      }

      id = R.id.day_month;
      TextView dayMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayMonth == null) {
        break missingId;
      }

      id = R.id.day_week;
      TextView dayWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayWeek == null) {
        break missingId;
      }

      // head and setting_iv use the same id constants as WidgetTaskBinding, so this layout must
      // give those ids to a LinearLayout and an ImageView respectively, or the typed assignments
      // throw ClassCastException.
      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.weekleft_day;
      ImageView weekleftDay = ViewBindings.findChildViewById(rootView, id);
      if (weekleftDay == null) {
        break missingId;
      }

      id = R.id.weekright_day;
      ImageView weekrightDay = ViewBindings.findChildViewById(rootView, id);
      if (weekrightDay == null) {
        break missingId;
      }

      id = R.id.widgetweek_below_lin;
      LinearLayout widgetweekBelowLin = ViewBindings.findChildViewById(rootView, id);
      if (widgetweekBelowLin == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a root that is not a RelativeLayout
      // passes every null check and then throws ClassCastException.
      return new WidgetWeekBinding((RelativeLayout) rootView, addweekevent, addweeknote, addweektask,
          dateLin, dayMonth, dayWeek, head, settingIv, weekleftDay, weekrightDay, widgetweekBelowLin);
    }
    // getResourceName maps the id saved before the failed lookup to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
