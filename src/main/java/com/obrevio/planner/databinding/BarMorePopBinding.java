/*
 * Holds typed references to the views of the bar_more_pop layout, so callers can use those views
 * without looking them up themselves. A caller gets an instance in one of two ways: from an
 * inflate method, which inflates the layout and hands the result to bind, or by calling bind
 * directly on a view already inflated from that layout. bind looks up 21 child views by id in a
 * fixed order and passes them, along with the root cast to LinearLayout, to the private
 * constructor. If any lookup returns null, binding stops with a NullPointerException that names
 * that id. All fields are final and set once, so an instance never changes after bind returns it.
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
 * Each public field maps one id in the layout to a view of the declared type. The declared types
 * must match the real views, or the assignment inside bind fails with ClassCastException.
 */
public final class BarMorePopBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed through getRoot. Unlike the public fields, it is not
   * looked up by id but cast directly from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child bound as a RelativeLayout. All the others are LinearLayout or TextView.
   */
  @NonNull
  public final RelativeLayout barMorePopClear;

  @NonNull
  public final TextView barMorePopClearTv;

  @NonNull
  public final LinearLayout barMorePopDeleteList;

  @NonNull
  public final TextView barMorePopDeleteListTv;

  @NonNull
  public final LinearLayout barMorePopExportLin;

  @NonNull
  public final TextView barMorePopExportTv;

  @NonNull
  public final LinearLayout barMorePopNewlist;

  @NonNull
  public final TextView barMorePopNewlistTv;

  @NonNull
  public final LinearLayout barMorePopOrderbyLin;

  @NonNull
  public final TextView barMorePopOrderbyTv;

  @NonNull
  public final LinearLayout barMorePopRenameList;

  @NonNull
  public final TextView barMorePopRenamelistTv;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor just stores them.
   */
  private BarMorePopBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout barMorePopClear, @NonNull TextView barMorePopClearTv,
      @NonNull LinearLayout barMorePopDeleteList, @NonNull TextView barMorePopDeleteListTv,
      @NonNull LinearLayout barMorePopExportLin, @NonNull TextView barMorePopExportTv,
      @NonNull LinearLayout barMorePopNewlist, @NonNull TextView barMorePopNewlistTv,
      @NonNull LinearLayout barMorePopOrderbyLin, @NonNull TextView barMorePopOrderbyTv,
      @NonNull LinearLayout barMorePopRenameList, @NonNull TextView barMorePopRenamelistTv,
      @NonNull LinearLayout barMorePopSearchLin, @NonNull TextView barMorePopSearchTv,
      @NonNull LinearLayout barMorePopSettingLin, @NonNull TextView barMorePopSettingTv,
      @NonNull LinearLayout barMorePopSync, @NonNull TextView barMorePopSyncTv,
      @NonNull LinearLayout clearallcom, @NonNull LinearLayout exportProLayout,
      @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.barMorePopClear = barMorePopClear;
    this.barMorePopClearTv = barMorePopClearTv;
    this.barMorePopDeleteList = barMorePopDeleteList;
    this.barMorePopDeleteListTv = barMorePopDeleteListTv;
    this.barMorePopExportLin = barMorePopExportLin;
    this.barMorePopExportTv = barMorePopExportTv;
    this.barMorePopNewlist = barMorePopNewlist;
    this.barMorePopNewlistTv = barMorePopNewlistTv;
    this.barMorePopOrderbyLin = barMorePopOrderbyLin;
    this.barMorePopOrderbyTv = barMorePopOrderbyTv;
    this.barMorePopRenameList = barMorePopRenameList;
    this.barMorePopRenamelistTv = barMorePopRenamelistTv;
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

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to resolve the root's layout_ attributes
   * against, so the returned root carries no parent-specific layout parameters and is attached to
   * nothing.
   */
  @NonNull
  public static BarMorePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for two things: generating the root's layout parameters during inflation, and
   * the optional addView. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static BarMorePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the inflated layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.bar_more_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If bind throws, the inflated view has already been added to parent
    // and stays there.
    return bind(root);
  }

  /**
   * Expects a view inflated from bar_more_pop, or any view tree with the same ids and view types.
   * If the root is not a LinearLayout, binding fails with ClassCastException at the final cast,
   * and only after all 21 lookups have succeeded.
   */
  @NonNull
  public static BarMorePopBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      // The lookups run in the order below, so when several views are missing, the message names
      // the earliest one. For example, if both bar_more_pop_clear and pop_layout are absent, the
      // exception names bar_more_pop_clear.
      id = R.id.bar_more_pop_clear;
      // findChildViewById searches the descendants of rootView and skips rootView itself, so the
      // root cannot satisfy any of these lookups.
      RelativeLayout barMorePopClear = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopClear == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_clear_tv;
      TextView barMorePopClearTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopClearTv == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_delete_list;
      LinearLayout barMorePopDeleteList = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopDeleteList == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_delete_list_tv;
      TextView barMorePopDeleteListTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopDeleteListTv == null) {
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

      id = R.id.bar_more_pop_newlist;
      LinearLayout barMorePopNewlist = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopNewlist == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_newlist_tv;
      TextView barMorePopNewlistTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopNewlistTv == null) {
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

      id = R.id.bar_more_pop_rename_list;
      LinearLayout barMorePopRenameList = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopRenameList == null) {
        break missingId;
      }

      id = R.id.bar_more_pop_renamelist_tv;
      TextView barMorePopRenamelistTv = ViewBindings.findChildViewById(rootView, id);
      if (barMorePopRenamelistTv == null) {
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
      // Because rootView is skipped, this lookup succeeds only if pop_layout is a descendant of
      // the root. BarMorePopNewStyleBinding handles its popLayout differently.
      LinearLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so every field of the new instance is
      // non-null, as its annotation states.
      return new BarMorePopBinding((LinearLayout) rootView, barMorePopClear, barMorePopClearTv,
          barMorePopDeleteList, barMorePopDeleteListTv, barMorePopExportLin, barMorePopExportTv,
          barMorePopNewlist, barMorePopNewlistTv, barMorePopOrderbyLin, barMorePopOrderbyTv,
          barMorePopRenameList, barMorePopRenamelistTv, barMorePopSearchLin, barMorePopSearchTv,
          barMorePopSettingLin, barMorePopSettingTv, barMorePopSync, barMorePopSyncTv, clearallcom,
          exportProLayout, popLayout);
    }
    // Reached only through a break. getResourceName returns "package:type/entry", for example
    // "com.obrevio.planner:id/clearallcom", and that name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
