/*
 * Binds the hengadagentitem layout: a RelativeLayout root holding two TextViews, a LinearLayout
 * and a ListView, each required and found by id. Both inflate overloads end in bind, which throws
 * with the first missing child's resource name. As a result, every instance has all four views
 * set.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class HengadagentitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final LinearLayout mlin;

  /**
   * Bound as a required ListView; this class only stores the reference and sets no adapter on it.
   */
  @NonNull
  public final ListView mlistview;

  @NonNull
  public final TextView weekTv;

  private HengadagentitemBinding(@NonNull RelativeLayout rootView, @NonNull TextView dayTv,
      @NonNull LinearLayout mlin, @NonNull ListView mlistview, @NonNull TextView weekTv) {
    this.rootView = rootView;
    this.dayTv = dayTv;
    this.mlin = mlin;
    this.mlistview = mlistview;
    this.weekTv = weekTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HengadagentitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, with parent used only for layout params, then attaches with addView when
   * asked, which requires parent to be non-null.
   */
  @NonNull
  public static HengadagentitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hengadagentitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run day_tv, mlin, mlistview, week_tv; if mlistview is absent, day_tv and mlin are
   * found, id stays at R.id.mlistview, and the thrown message names it. The final cast requires
   * the root to be a RelativeLayout.
   */
  @NonNull
  public static HengadagentitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.mlin;
      LinearLayout mlin = ViewBindings.findChildViewById(rootView, id);
      if (mlin == null) {
        break missingId;
      }

      id = R.id.mlistview;
      ListView mlistview = ViewBindings.findChildViewById(rootView, id);
      if (mlistview == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      return new HengadagentitemBinding((RelativeLayout) rootView, dayTv, mlin, mlistview, weekTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
