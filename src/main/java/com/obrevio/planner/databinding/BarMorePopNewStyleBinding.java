/*
 * Binds the bar_more_pop_new_style layout: a LinearLayout root and the two sync views found
 * beneath it. inflate inflates the layout and calls bind. bind looks up the two children by id and
 * throws NullPointerException naming the first id that is missing.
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

public final class BarMorePopNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout barMorePopSync;

  @NonNull
  public final TextView barMorePopSyncTv;

  @NonNull
  public final LinearLayout popLayout;

  /**
   * Private, so instances come only from bind. Here rootView and popLayout receive the same
   * object.
   */
  private BarMorePopNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout barMorePopSync, @NonNull TextView barMorePopSyncTv,
      @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.barMorePopSync = barMorePopSync;
    this.barMorePopSyncTv = barMorePopSyncTv;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarMorePopNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarMorePopNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root stays the inflated layout. Attaching, if requested, is
    // done by the addView below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.bar_more_pop_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarMorePopNewStyleBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked before bar_more_pop_sync_tv, so if both are missing, the message names
      // bar_more_pop_sync.
      id = R.id.bar_more_pop_sync;
      LinearLayout barMorePopSync = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSync == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_sync_tv;
      TextView barMorePopSyncTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSyncTv == null) {
        break missingId;
      }

      // popLayout comes from casting rootView, not from an id lookup. As a result, popLayout and
      // getRoot() refer to the same LinearLayout, and no id is checked for it.
      LinearLayout popLayout = (LinearLayout) rootView;

      return new BarMorePopNewStyleBinding((LinearLayout) rootView, barMorePopSync, barMorePopSyncTv,
          popLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
