/*
 * Binds the week-list row layout, whose RelativeLayout root holds a main icon, an all-day icon,
 * title and priority TextViews, and a subtask section with its own icon and text. The inflate
 * overloads feed into bind, which resolves seven children by ID plus the root itself, then passes
 * them all to the private constructor. A missing child aborts with a NullPointerException that
 * names that child, so code holding an instance can use every field without null checks.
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

public final class WidgetWeekItem1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView subTaskIv;

  @NonNull
  public final RelativeLayout subTaskLayout;

  @NonNull
  public final TextView subTaskTv;

  @NonNull
  public final ImageView weekitemAllDayIv;

  /**
   * This is the same object as rootView, taken from the root rather than found by ID.
   */
  @NonNull
  public final RelativeLayout weekitemAlllin;

  @NonNull
  public final ImageView weekitemIv;

  @NonNull
  public final TextView weekitemPri;

  @NonNull
  public final TextView weekitemTitle;

  private WidgetWeekItem1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView subTaskIv,
      @NonNull RelativeLayout subTaskLayout, @NonNull TextView subTaskTv,
      @NonNull ImageView weekitemAllDayIv, @NonNull RelativeLayout weekitemAlllin,
      @NonNull ImageView weekitemIv, @NonNull TextView weekitemPri,
      @NonNull TextView weekitemTitle) {
    this.rootView = rootView;
    this.subTaskIv = subTaskIv;
    this.subTaskLayout = subTaskLayout;
    this.subTaskTv = subTaskTv;
    this.weekitemAllDayIv = weekitemAllDayIv;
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
  public static WidgetWeekItem1Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params; the three-argument form is for
    // inflating against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetWeekItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, since inflating with true returns the
    // parent instead of the row root that bind expects.
    View root = inflater.inflate(R.layout.widget_week_item1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetWeekItem1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the failing resource ID.
    missingId: {
      id = R.id.sub_task_iv;
      ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskIv == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      RelativeLayout subTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_tv;
      TextView subTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskTv == null) {
        break missingId;
      }

      id = R.id.weekitem_all_day_iv;
      ImageView weekitemAllDayIv = ViewBindings.findChildViewById(rootView, id);
      if (weekitemAllDayIv == null) {
        break missingId;
      }

      // Unlike the other fields this needs no lookup and cannot fail the missing-ID check, so id
      // keeps weekitem_all_day_iv until the next assignment; a root that is not a RelativeLayout
      // throws ClassCastException here.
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

      // Reached only when all seven lookups returned views; the root is passed twice, as rootView
      // and as weekitemAlllin.
      return new WidgetWeekItem1Binding((RelativeLayout) rootView, subTaskIv, subTaskLayout,
          subTaskTv, weekitemAllDayIv, weekitemAlllin, weekitemIv, weekitemPri, weekitemTitle);
    }
    // getResourceName turns the integer ID into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
