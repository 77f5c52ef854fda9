/*
 * Holds typed references to the views of the widget_week_item layout, whose root is a
 * RelativeLayout. bind looks up six children by id and uses the root itself as weekitemAlllin. It
 * returns an instance only when all six are found; otherwise it throws a NullPointerException
 * naming the first missing id. Both inflate overloads inflate without attaching and then call
 * bind.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetWeekItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView subTaskIv;

  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final RelativeLayout weekitemAlllin;

  @NonNull
  public final ImageView weekitemIv;

  @NonNull
  public final TextView weekitemPri;

  @NonNull
  public final TextView weekitemTitle;

  /**
   * Private, so every instance comes from bind, with each child already checked for null.
   */
  private WidgetWeekItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView subTaskIv,
      @NonNull RelativeLayout subTaskLayout, @NonNull TextView subTaskTv,
      @NonNull RelativeLayout weekitemAlllin, @NonNull ImageView weekitemIv,
      @NonNull TextView weekitemPri, @NonNull TextView weekitemTitle) {
    this.rootView = rootView;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.weekitemAlllin = weekitemAlllin;
    this.weekitemIv = weekitemIv;
    this.weekitemPri = weekitemPri;
    this.weekitemTitle = weekitemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetWeekItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeekItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's root for bind; attaching is left to the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_week_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeekItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.sub_task_iv;
      ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskIv == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      // WidgetTaskItemBinding reads the same id, sub_task_layout, as a LinearLayout; here the view
      // must be a RelativeLayout, or the typed assignment throws ClassCastException.
      RelativeLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_tv;
      TextView subTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskTv == null) {
        break missingId;
      }

      // The cast comes after the first three lookups, so a root that is not a RelativeLayout gives
      // ClassCastException only if sub_task_iv, sub_task_layout and sub_task_tv all exist.
      RelativeLayout weekitemAlllin = (RelativeLayout) rootView;

      id = R.id.weekitem_iv;
      ImageView weekitemIv = ViewBindings.findChildViewById(rootView, id);
      if (weekitemIv == null) {
        break missingId;
      }

      id = R.id.weekitem_pri;
      TextView weekitemPri = ViewBindings.findChildViewById(rootView, id);
      if (weekitemPri == null) {
        break missingId;
      }

      id = R.id.weekitem_title;
      TextView weekitemTitle = ViewBindings.findChildViewById(rootView, id);
      if (weekitemTitle == null) {
        break missingId;
      }

      // rootView and weekitemAlllin are the same view, so getRoot and weekitemAlllin return one
      // object.
      return new WidgetWeekItemBinding((RelativeLayout) rootView, subTaskIv, subTaskLayout,
          subTaskTv, weekitemAlllin, weekitemIv, weekitemPri, weekitemTitle);
    }
    // id still holds the value set before the failed lookup, e.g. R.id.weekitem_pri if that view
    // alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
