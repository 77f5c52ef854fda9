/*
 * Binds the widget_month layout: a RelativeLayout root with nine views found by id, namely six
 * image views, a TextView and two LinearLayouts. inflate creates the layout and passes its root to
 * bind, and bind also accepts a root inflated elsewhere. bind walks the ids in field order. It
 * returns one object holding all nine once each is found, and otherwise throws with the name of
 * the first absent id.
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

public final class WidgetMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addmonthevent;

  @NonNull
  public final ImageView addmonthnote;

  @NonNull
  public final ImageView addmonthtask;

  @NonNull
  public final TextView monthMonth;

  @NonNull
  public final LinearLayout monthhead;

  @NonNull
  public final ImageView monthleftDay;

  @NonNull
  public final ImageView monthrightDay;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final LinearLayout widgetmonthBelowLin;

  private WidgetMonthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addmonthevent,
      @NonNull ImageView addmonthnote, @NonNull ImageView addmonthtask,
      @NonNull TextView monthMonth, @NonNull LinearLayout monthhead,
      @NonNull ImageView monthleftDay, @NonNull ImageView monthrightDay,
      @NonNull ImageView settingIv, @NonNull LinearLayout widgetmonthBelowLin) {
    this.rootView = rootView;
    this.addmonthevent = addmonthevent;
    this.addmonthnote = addmonthnote;
    this.addmonthtask = addmonthtask;
    this.monthMonth = monthMonth;
    this.monthhead = monthhead;
    this.monthleftDay = monthleftDay;
    this.monthrightDay = monthrightDay;
    this.settingIv = settingIv;
    this.widgetmonthBelowLin = widgetmonthBelowLin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. Attaching, when requested, is done below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.widget_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id on the view that was not
    // found.
    missingId: {
      id = R.id.addmonthevent;
      ImageView addmonthevent = ViewBindings.findChildViewById(rootView, id);
      if (addmonthevent == null) {
        break missingId;
      }

      id = R.id.addmonthnote;
      ImageView addmonthnote = ViewBindings.findChildViewById(rootView, id);
      if (addmonthnote == null) {
        break missingId;
      }

      id = R.id.addmonthtask;
      ImageView addmonthtask = ViewBindings.findChildViewById(rootView, id);
      if (addmonthtask == null) {
        break missingId;
      }

      id = R.id.month_month;
      TextView monthMonth = ViewBindings.findChildViewById(rootView, id);
      if (monthMonth == null) {
        break missingId;
      }

      id = R.id.monthhead;
      LinearLayout monthhead = ViewBindings.findChildViewById(rootView, id);
      if (monthhead == null) {
        break missingId;
      }

      id = R.id.monthleft_day;
      ImageView monthleftDay = ViewBindings.findChildViewById(rootView, id);
      if (monthleftDay == null) {
        break missingId;
      }

      id = R.id.monthright_day;
      ImageView monthrightDay = ViewBindings.findChildViewById(rootView, id);
      if (monthrightDay == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.widgetmonth_below_lin;
      LinearLayout widgetmonthBelowLin = ViewBindings.findChildViewById(rootView, id);
      if (widgetmonthBelowLin == null) {
        break missingId;
      }

      // Reaching here means all nine lookups returned non-null. The root is cast, so a root of
      // another type throws ClassCastException instead.
      return new WidgetMonthBinding((RelativeLayout) rootView, addmonthevent, addmonthnote,
          addmonthtask, monthMonth, monthhead, monthleftDay, monthrightDay, settingIv,
          widgetmonthBelowLin);
    }
    // Example: with monthhead absent, the first four lookups pass, id becomes monthhead's id, that
    // lookup returns null, and this line names the resource in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
