/*
 * Binds the activity_calendar_list layout to a LinearLayout root, a ListView, a TextView and a
 * RelativeLayout, which bind resolves in that order. inflate always routes through bind, which
 * throws NullPointerException naming the first absent ID instead of returning a partial binding.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityCalendarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView CalenInfoLv;

  @NonNull
  public final TextView calTv;

  @NonNull
  public final RelativeLayout callistAddnewRl;

  private ActivityCalendarListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView CalenInfoLv, @NonNull TextView calTv,
      @NonNull RelativeLayout callistAddnewRl) {
    this.rootView = rootView;
    this.CalenInfoLv = CalenInfoLv;
    this.calTv = calTv;
    this.callistAddnewRl = callistAddnewRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that the inflated root, not the parent, reaches bind; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarListBinding bind(@NonNull View rootView) {
    int id;
    // On any missing view, break leaves the block with id set to the failing lookup; for example,
    // id is R.id.cal_tv when only that view is absent.
    missingId: {
      id = R.id.CalenInfo_lv;
      ListView CalenInfoLv = ViewBindings.findChildViewById(rootView, id);
      if (CalenInfoLv == null) {
        break missingId;
      }

      id = R.id.cal_tv;
      TextView calTv = ViewBindings.findChildViewById(rootView, id);
      if (calTv == null) {
        break missingId;
      }

      id = R.id.callist_addnew_rl;
      RelativeLayout callistAddnewRl = ViewBindings.findChildViewById(rootView, id);
      if (callistAddnewRl == null) {
        break missingId;
      }

      // All three children were found; the cast fails with ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ActivityCalendarListBinding((LinearLayout) rootView, CalenInfoLv, calTv,
          callistAddnewRl);
    }
    // The message uses the full resource name, so the absent view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
