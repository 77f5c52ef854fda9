/*
 * Binds the widget_sub_task_item layout, a LinearLayout root holding an ImageView, a
 * RelativeLayout and two TextViews found by id. inflate creates the layout and calls bind. bind
 * resolves the four children in order and either returns the binding or throws with the name of
 * the first one missing.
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

public final class WidgetSubTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView completedIv;

  @NonNull
  public final RelativeLayout completedIvLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView titleTv;

  private WidgetSubTaskItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView completedIv, @NonNull RelativeLayout completedIvLayout,
      @NonNull TextView line, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.completedIv = completedIv;
    this.completedIvLayout = completedIvLayout;
    this.line = line;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSubTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSubTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching is left to the check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_sub_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSubTaskItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id set to the lookup that failed, since id is assigned before each
    // lookup.
    missingId: {
      id = R.id.completed_iv;
      ImageView completedIv = ViewBindings.findChildViewById(rootView, id);
      if (completedIv == null) {
        break missingId;
      }

      id = R.id.completed_iv_layout;
      RelativeLayout completedIvLayout = ViewBindings.findChildViewById(rootView, id);
      if (completedIvLayout == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All four children were found. The root is cast, so this binding requires the inflated root
      // to be a LinearLayout.
      return new WidgetSubTaskItemBinding((LinearLayout) rootView, completedIv, completedIvLayout,
          line, titleTv);
    }
    // Example: if completed_iv_layout is absent, completed_iv is found, id becomes
    // completed_iv_layout's id, that lookup returns null, and the message carries that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
