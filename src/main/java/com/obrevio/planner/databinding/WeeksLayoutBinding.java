/*
 * Binds the weeks_layout layout: a LinearLayout root holding eight TextViews, column0 through
 * column7. The inflate overloads inflate the layout and hand its root to bind. bind checks the
 * eight columns in order and throws on the first one that is missing. If all are present, it
 * exposes the root twice, as rootView and as weeksLayout.
 */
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

public final class WeeksLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView column0;

  @NonNull
  public final TextView column1;

  @NonNull
  public final TextView column2;

  @NonNull
  public final TextView column3;

  @NonNull
  public final TextView column4;

  @NonNull
  public final TextView column5;

  @NonNull
  public final TextView column6;

  @NonNull
  public final TextView column7;

  @NonNull
  public final LinearLayout weeksLayout;

  private WeeksLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView column0,
      @NonNull TextView column1, @NonNull TextView column2, @NonNull TextView column3,
      @NonNull TextView column4, @NonNull TextView column5, @NonNull TextView column6,
      @NonNull TextView column7, @NonNull LinearLayout weeksLayout) {
    this.rootView = rootView;
    this.column0 = column0;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.column5 = column5;
    this.column6 = column6;
    this.column7 = column7;
    this.weeksLayout = weeksLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflated root stays the returned view, so bind receives the layout root
    // itself and not the parent. Because of that, a true attachToParent must come with a non-null
    // parent for the manual addView.
    View root = inflater.inflate(R.layout.weeks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeksLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every column id is written to id before its lookup, so a break always carries the id that
    // failed. Example: if column5 is absent, column0 through column4 succeed, id holds
    // R.id.column5, and column6 and column7 are not searched.
    missingId: {
      id = R.id.column0;
      TextView column0 = ViewBindings.findChildViewById(rootView, id);
      if (column0 == null) {
        break missingId;
      }

      id = R.id.column1;
      TextView column1 = ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column2;
      TextView column2 = ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      TextView column3 = ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.column4;
      TextView column4 = ViewBindings.findChildViewById(rootView, id);
      if (column4 == null) {
        break missingId;
      }

      id = R.id.column5;
      TextView column5 = ViewBindings.findChildViewById(rootView, id);
      if (column5 == null) {
        break missingId;
      }

      id = R.id.column6;
      TextView column6 = ViewBindings.findChildViewById(rootView, id);
      if (column6 == null) {
        break missingId;
      }

      id = R.id.column7;
      TextView column7 = ViewBindings.findChildViewById(rootView, id);
      if (column7 == null) {
        break missingId;
      }

      // The root view itself is the weeks layout.
      LinearLayout weeksLayout = (LinearLayout) rootView;

      // weeksLayout and rootView are the same object. The root is taken by cast rather than by id
      // lookup because findChildViewById searches only below the root and could never return it. A
      // root that is not a LinearLayout throws ClassCastException at the earlier cast.
      return new WeeksLayoutBinding((LinearLayout) rootView, column0, column1, column2, column3,
          column4, column5, column6, column7, weeksLayout);
    }
    // Only the first missing column is reported; fixing it may expose the next missing one on a
    // later bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
