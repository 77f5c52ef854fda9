/*
 * Binds the widget_logo layout, a RelativeLayout root with an ImageView and a nested
 * RelativeLayout found by id. inflate builds the layout and calls bind, which resolves both
 * children or throws an exception naming the first id it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout logoallRl;

  private WidgetLogoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull RelativeLayout logoallRl) {
    this.rootView = rootView;
    this.icon = icon;
    this.logoallRl = logoallRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here. Adding to it happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLogoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id on the lookup that failed; for example, icon present and logoall_rl absent
    // gives a message naming logoall_rl.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logoall_rl;
      RelativeLayout logoallRl = ViewBindings.findChildViewById(rootView, id);
      if (logoallRl == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new WidgetLogoBinding((RelativeLayout) rootView, icon, logoallRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
