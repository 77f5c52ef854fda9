/*
 * Holds the addtask_status_pop layout's LinearLayout root and its one required ListView. inflate
 * and bind share the same check. A layout lacking status_pop_lv therefore fails with a
 * NullPointerException at binding time rather than later, when the list is used.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AddtaskStatusPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView statusPopLv;

  private AddtaskStatusPopBinding(@NonNull LinearLayout rootView, @NonNull ListView statusPopLv) {
    this.rootView = rootView;
    this.statusPopLv = statusPopLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddtaskStatusPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddtaskStatusPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addtask_status_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddtaskStatusPopBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      // The lookup runs over the root's descendants. If the root is not a ViewGroup, it finds
      // nothing and status_pop_lv is reported missing.
      ListView statusPopLv = ViewBindings.findChildViewById(rootView, R.id.status_pop_lv);
      if (statusPopLv == null) {
        id = R.id.status_pop_lv;
        break missingId;
      }
      return new AddtaskStatusPopBinding((LinearLayout) rootView, statusPopLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
