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
 * Binds the barmore_popfree layout: the same ids as BarMorePopBinding, minus the delete-list,
 * new-list and rename-list rows and their text views. That leaves 15 child views under a
 * LinearLayout root, and bind requires all of them.
 */
public final class BarmorePopfreeBinding implements ViewBinding {
  /**
   * The root view, taken by a cast in bind rather than by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a RelativeLayout, as in BarMorePopBinding. The layout must use that type for this id,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout barMorePopClear;

  @NonNull
  public final TextView barMorePopClearTv;

  @NonNull
  public final LinearLayout barMorePopExportLin;

  @NonNull
  public final TextView barMorePopExportTv;

  @NonNull
  public final LinearLayout barMorePopOrderbyLin;

  @NonNull
  public final TextView barMorePopOrderbyTv;

  @NonNull
  public final LinearLayout barMorePopSearchLin;

  @NonNull
  public final TextView barMorePopSearchTv;

  @NonNull
  public final LinearLayout barMorePopSettingLin;

  @NonNull
  public final TextView barMorePopSettingTv;

  @NonNull
  public final LinearLayout barMorePopSync;

  @NonNull
  public final TextView barMorePopSyncTv;

  @NonNull
  public final LinearLayout clearallcom;

  @NonNull
  public final LinearLayout exportProLayout;

  @NonNull
  public final LinearLayout popLayout;

  /**
   * Private, so instances come only from bind, after all 15 views have been found.
   */
  private BarmorePopfreeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barMorePopClear, @NonNull TextView barMorePopClearTv,
      @NonNull LinearLayout barMorePopExportLin, @NonNull TextView barMorePopExportTv,
      @NonNull LinearLayout barMorePopOrderbyLin, @NonNull TextView barMorePopOrderbyTv,
      @NonNull LinearLayout barMorePopSearchLin, @NonNull TextView barMorePopSearchTv,
      @NonNull LinearLayout barMorePopSettingLin, @NonNull TextView barMorePopSettingTv,
      @NonNull LinearLayout barMorePopSync, @NonNull TextView barMorePopSyncTv,
      @NonNull LinearLayout clearallcom, @NonNull LinearLayout exportProLayout,
      @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.barMorePopClear = barMorePopClear;
    this.barMorePopClearTv = barMorePopClearTv;
    this.barMorePopExportLin = barMorePopExportLin;
    this.barMorePopExportTv = barMorePopExportTv;
    this.barMorePopOrderbyLin = barMorePopOrderbyLin;
    this.barMorePopOrderbyTv = barMorePopOrderbyTv;
    this.barMorePopSearchLin = barMorePopSearchLin;
    this.barMorePopSearchTv = barMorePopSearchTv;
    this.barMorePopSettingLin = barMorePopSettingLin;
    this.barMorePopSettingTv = barMorePopSettingTv;
    this.barMorePopSync = barMorePopSync;
    this.barMorePopSyncTv = barMorePopSyncTv;
    this.clearallcom = clearallcom;
    this.exportProLayout = exportProLayout;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarmorePopfreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarmorePopfreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the inflated layout itself. When
    // attachToParent is true, parent must be non-null, and the view is added before bind runs, so
    // a failing bind leaves it attached.
    View root = inflater.inflate(R.layout.barmore_popfree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarmorePopfreeBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in this fixed order, and only the first missing id is reported. If
      // bar_more_pop_clear_tv and clearallcom are both absent, the message names
      // bar_more_pop_clear_tv.
      id = R.id.bar_more_pop_clear;
      RelativeLayout barMorePopClear = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopClear == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_clear_tv;
      TextView barMorePopClearTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopClearTv == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_export_lin;
      LinearLayout barMorePopExportLin = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopExportLin == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_export_tv;
      TextView barMorePopExportTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopExportTv == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_orderby_lin;
      LinearLayout barMorePopOrderbyLin = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopOrderbyLin == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_orderby_tv;
      TextView barMorePopOrderbyTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopOrderbyTv == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_search_lin;
      LinearLayout barMorePopSearchLin = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSearchLin == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_search_tv;
      TextView barMorePopSearchTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSearchTv == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_setting_lin;
      LinearLayout barMorePopSettingLin = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSettingLin == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_setting_tv;
      TextView barMorePopSettingTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopSettingTv == null) {
        break missingId;
      }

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

      id = R.id.clearallcom;
      LinearLayout clearallcom = ViewBindings.findChildViewById(rootView, id);
      if (clearallcom == null) {
        break missingId;
      }

      id = R.id.export_pro_layout;
      LinearLayout exportProLayout = ViewBindings.findChildViewById(rootView, id);
      if (exportProLayout == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      // findChildViewById skips rootView, so pop_layout must be a descendant for this lookup to
      // succeed.
      LinearLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      // Reached only when all 15 lookups found a view, so each @NonNull field really is non-null.
      return new BarmorePopfreeBinding((LinearLayout) rootView, barMorePopClear, barMorePopClearTv,
          barMorePopExportLin, barMorePopExportTv, barMorePopOrderbyLin, barMorePopOrderbyTv,
          barMorePopSearchLin, barMorePopSearchTv, barMorePopSettingLin, barMorePopSettingTv,
          barMorePopSync, barMorePopSyncTv, clearallcom, exportProLayout, popLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
