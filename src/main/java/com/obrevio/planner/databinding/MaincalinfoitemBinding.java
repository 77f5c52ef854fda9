/*
 * Gives typed access to the views of the maincalinfoitem layout, whose root is a LinearLayout.
 * inflate builds the tree and passes its root to bind. bind finds four required children, a
 * TextView, two ImageViews and a RelativeLayout, and builds the binding or throws naming the first
 * one absent.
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

public final class MaincalinfoitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarDisplayName;

  @NonNull
  public final ImageView colorIv;

  @NonNull
  public final RelativeLayout colorRl;

  @NonNull
  public final ImageView eventcolor;

  private MaincalinfoitemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarDisplayName, @NonNull ImageView colorIv,
      @NonNull RelativeLayout colorRl, @NonNull ImageView eventcolor) {
    this.rootView = rootView;
    this.calendarDisplayName = calendarDisplayName;
    this.colorIv = colorIv;
    this.colorRl = colorRl;
    this.eventcolor = eventcolor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaincalinfoitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaincalinfoitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root, not the parent. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.maincalinfoitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaincalinfoitemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null breaks past the return with id still set
    // to that view's ID. For example, with calendar_display_name and color_iv found but color_rl
    // missing, the message names color_rl and eventcolor is never searched for.
    missingId: {
      id = R.id.calendar_display_name;
      TextView calendarDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (calendarDisplayName == null) {
        break missingId;
      }

      id = R.id.color_iv;
      ImageView colorIv = ViewBindings.findChildViewById(rootView, id);
      if (colorIv == null) {
        break missingId;
      }

      id = R.id.color_rl;
      RelativeLayout colorRl = ViewBindings.findChildViewById(rootView, id);
      if (colorRl == null) {
        break missingId;
      }

      id = R.id.eventcolor;
      ImageView eventcolor = ViewBindings.findChildViewById(rootView, id);
      if (eventcolor == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a root of another type
      // throws ClassCastException at this point.
      return new MaincalinfoitemBinding((LinearLayout) rootView, calendarDisplayName, colorIv,
          colorRl, eventcolor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
