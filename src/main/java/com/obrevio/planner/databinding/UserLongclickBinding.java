/*
 * Inflates or wraps the user_longclick layout and exposes two RelativeLayouts and two TextViews
 * held under a LinearLayout root. inflate creates the tree and defers to bind; bind searches each
 * of the four ids and returns a binding only when all are present, otherwise reporting the first
 * missing one by resource name in a NullPointerException.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class UserLongclickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout longclickdeleteRl;

  @NonNull
  public final TextView longclickdeleteTv;

  @NonNull
  public final RelativeLayout longclickeditRl;

  @NonNull
  public final TextView longclickeditTv;

  /**
   * Receives views already checked non-null by bind and assigns them to the public final fields in
   * declaration order.
   */
  private UserLongclickBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout longclickdeleteRl, @NonNull TextView longclickdeleteTv,
      @NonNull RelativeLayout longclickeditRl, @NonNull TextView longclickeditTv) {
    this.rootView = rootView;
    this.longclickdeleteRl = longclickdeleteRl;
    this.longclickdeleteTv = longclickdeleteTv;
    this.longclickeditRl = longclickeditRl;
    this.longclickeditTv = longclickeditTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLongclickBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root whose layout parameters were not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLongclickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_longclick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserLongclickBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Order matters only for the error: with both longclickedit_rl and longclickedit_tv absent,
    // the exception names longclickedit_rl.
    missingId: {
      id = R.id.longclickdelete_rl;
      RelativeLayout longclickdeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (longclickdeleteRl == null) {
        break missingId;
      }

      id = R.id.longclickdelete_tv;
      TextView longclickdeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (longclickdeleteTv == null) {
        break missingId;
      }

      id = R.id.longclickedit_rl;
      RelativeLayout longclickeditRl = ViewBindings.findChildViewById(rootView, id);
      if (longclickeditRl == null) {
        break missingId;
      }

      id = R.id.longclickedit_tv;
      TextView longclickeditTv = ViewBindings.findChildViewById(rootView, id);
      if (longclickeditTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even after all
      // four lookups succeeded.
      return new UserLongclickBinding((LinearLayout) rootView, longclickdeleteRl, longclickdeleteTv,
          longclickeditRl, longclickeditTv);
    }
    // getResourceName yields the package-qualified name of the form package:id/entry, e.g. ending
    // in id/longclickdelete_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
