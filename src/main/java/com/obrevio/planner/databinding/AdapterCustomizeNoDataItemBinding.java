/*
 * Binds the empty-state row of the customise list: one title text under a LinearLayout root.
 * inflate inflates the layout and passes the root to bind. bind returns the binding if title_tv is
 * found, and otherwise throws with that id's resource name.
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

public final class AdapterCustomizeNoDataItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the id name title_tv with other layouts, but bind searches only beneath this root, so
   * the reference belongs to this row.
   */
  @NonNull
  public final TextView titleTv;

  private AdapterCustomizeNoDataItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomizeNoDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes wait for a container to resolve them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomizeNoDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the empty-state root itself, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.adapter_customize_no_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomizeNoDataItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Only one view is required, so this lookup alone decides between returning and throwing.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Runs when title_tv was found. A root that is not a LinearLayout throws ClassCastException
      // here.
      return new AdapterCustomizeNoDataItemBinding((LinearLayout) rootView, titleTv);
    }
    // Reached only when the title_tv lookup returned null; the message then carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
