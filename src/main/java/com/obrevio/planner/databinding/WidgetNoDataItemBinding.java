/*
 * Binds the widget_no_data_item layout, a RelativeLayout root with one TextView found by id.
 * inflate creates the layout and hands it to bind, which returns the binding or throws if the
 * TextView is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetNoDataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noDataTv;

  private WidgetNoDataItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView noDataTv) {
    this.rootView = rootView;
    this.noDataTv = noDataTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the layout's own root for bind.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_no_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoDataItemBinding bind(@NonNull View rootView) {
    int id = R.id.no_data_tv;
    TextView noDataTv = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, a plain check is enough. The message uses the resource name of
    // no_data_tv so the missing view can be identified.
    if (noDataTv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetNoDataItemBinding((RelativeLayout) rootView, noDataTv);
  }
}
