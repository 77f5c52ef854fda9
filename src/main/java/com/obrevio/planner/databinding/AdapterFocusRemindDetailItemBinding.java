/*
 * Holds the three required views of the adapter_focus_remind_detail_item layout, rooted in a
 * LinearLayout. Both inflate overloads inflate the layout and end in bind, and bind can also be
 * used directly on a view inflated elsewhere. bind checks each ID and builds the instance through
 * the private constructor, or throws a NullPointerException naming the missing ID.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterFocusRemindDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView remindIv;

  /**
   * Declared as plain View, so any widget with the remind_line ID satisfies the lookup.
   */
  @NonNull
  public final View remindLine;

  @NonNull
  public final TextView remindTv;

  private AdapterFocusRemindDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView remindIv, @NonNull View remindLine, @NonNull TextView remindTv) {
    this.rootView = rootView;
    this.remindIv = remindIv;
    this.remindLine = remindLine;
    this.remindTv = remindTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFocusRemindDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFocusRemindDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_focus_remind_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFocusRemindDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.remind_iv;
      ImageView remindIv = ViewBindings.findChildViewById(rootView, id);
      if (remindIv == null) {
        break missingId;
      }

      id = R.id.remind_line;
      View remindLine = ViewBindings.findChildViewById(rootView, id);
      if (remindLine == null) {
        break missingId;
      }

      id = R.id.remind_tv;
      TextView remindTv = ViewBindings.findChildViewById(rootView, id);
      if (remindTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, a check made only after all
      // three lookups succeed.
      return new AdapterFocusRemindDetailItemBinding((LinearLayout) rootView, remindIv, remindLine,
          remindTv);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
