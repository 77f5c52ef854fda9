/*
 * Binds a customise-list group header that has a single group text view under a LinearLayout root.
 * inflate builds the layout and calls bind. bind returns the binding only if group_tv is found,
 * and otherwise throws naming that id.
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

public final class AdapterCustomizeGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference. bind succeeds only when a TextView with id group_tv sits beneath the
   * root.
   */
  @NonNull
  public final TextView groupTv;

  private AdapterCustomizeGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupTv) {
    this.rootView = rootView;
    this.groupTv = groupTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomizeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets its layout params only when a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomizeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the return value the header root, not the parent, before bind casts it to
    // LinearLayout.
    View root = inflater.inflate(R.layout.adapter_customize_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomizeGroupItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, group_tv is the only id that can appear in the exception.
      id = R.id.group_tv;
      TextView groupTv = ViewBindings.findChildViewById(rootView, id);
      if (groupTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new AdapterCustomizeGroupItemBinding((LinearLayout) rootView, groupTv);
    }
    // Reached only when the group_tv lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
