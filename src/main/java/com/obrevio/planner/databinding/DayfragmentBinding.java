/*
 * Wraps the dayfragment layout: a LinearLayout root with a FrameLayout, a RelativeLayout and a
 * TextView, all three required. inflate builds the tree and passes its root to bind. bind resolves
 * frame_layout, month_first_rl and month_first_tv in that order, then either returns a binding or
 * throws NullPointerException naming the first of them it cannot find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DayfragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout monthFirstRl;

  @NonNull
  public final TextView monthFirstTv;

  private DayfragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull RelativeLayout monthFirstRl, @NonNull TextView monthFirstTv) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.monthFirstRl = monthFirstRl;
    this.monthFirstTv = monthFirstTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind; when attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dayfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayfragmentBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.month_first_rl;
      RelativeLayout monthFirstRl = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstRl == null) {
        break missingId;
      }

      id = R.id.month_first_tv;
      TextView monthFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstTv == null) {
        break missingId;
      }

      // This line runs only after all three lookups succeed; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new DayfragmentBinding((LinearLayout) rootView, frameLayout, monthFirstRl,
          monthFirstTv);
    }
    // id keeps the value set before the failed lookup. For example, if month_first_rl and
    // month_first_tv are both absent, the message names month_first_rl, because the search stopped
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
