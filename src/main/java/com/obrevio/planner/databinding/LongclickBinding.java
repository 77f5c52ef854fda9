/*
 * Binds the longclick layout, which holds a delete row and an edit row: each row is a
 * RelativeLayout with its own TextView, inside a LinearLayout root. Both inflate overloads funnel
 * into bind, which must find all four children before the private constructor runs. The binding
 * itself holds no listeners or state beyond these final view references, so callers wire behaviour
 * onto the rows after binding.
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

/**
 * LongClick在edit item delete的弹框
 */
public final class LongclickBinding implements ViewBinding {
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
   * Private, so instances come only from bind. The two RelativeLayout and the two TextView
   * parameters share types, so swapping them would still compile but bind the wrong rows.
   */
  private LongclickBinding(@NonNull LinearLayout rootView,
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
  public static LongclickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongclickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, goes to bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.longclick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongclickBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The delete views are checked before the edit views. If only longclickedit_tv is absent,
      // the first three lookups succeed, id ends on longclickedit_tv, and the exception names it.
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

      // The root cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown after all four lookups have succeeded.
      return new LongclickBinding((LinearLayout) rootView, longclickdeleteRl, longclickdeleteTv,
          longclickeditRl, longclickeditTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
