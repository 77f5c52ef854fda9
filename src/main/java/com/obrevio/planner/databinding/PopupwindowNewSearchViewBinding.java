/*
 * Binds the search popup's view tree, a LinearLayout root holding a search field, tabs, a list, a
 * RecyclerView and several labels and layouts, to public final fields. inflate creates the tree
 * from the layout resource and passes it to bind. bind resolves fifteen children by ID in a fixed
 * order and builds the object only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID. One field, allLin, is not looked up at all but
 * is the root itself, so it and getRoot return the same view.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.LoadMoreExpendListview;
import com.google.android.material.tabs.TabLayout;

public final class PopupwindowNewSearchViewBinding implements ViewBinding {
  /**
   * Holds the same object as allLin; both are set from the single root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child: bind assigns the cast root here, so layout changes made through allLin apply to
   * the whole popup tree.
   */
  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView dragDownTv;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final ImageView searchDefaultIv;

  @NonNull
  public final LinearLayout searchDefaultLayout;

  @NonNull
  public final TextView searchDefaultTv;

  @NonNull
  public final RelativeLayout searchDelete;

  @NonNull
  public final EditText searchEt;

  /**
   * Typed as LoadMoreExpendListview, so the view with search_lv must be that class or a subclass.
   * The generic lookup result is checked at assignment in bind, and a mismatch throws
   * ClassCastException there rather than the missing-view error.
   */
  @NonNull
  public final LoadMoreExpendListview searchLv;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout taskDateLayout;

  @NonNull
  public final TextView withDateTv;

  @NonNull
  public final TextView withoutDateTv;

  /**
   * Private; bind is the only caller, so rootView and allLin always arrive as the same reference.
   */
  private PopupwindowNewSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allLin, @NonNull ImageView cancelIv, @NonNull TextView dragDownTv,
      @NonNull TextView line, @NonNull TextView noDataTv, @NonNull ImageView searchDefaultIv,
      @NonNull LinearLayout searchDefaultLayout, @NonNull TextView searchDefaultTv,
      @NonNull RelativeLayout searchDelete, @NonNull EditText searchEt,
      @NonNull LoadMoreExpendListview searchLv, @NonNull RecyclerView searchRecycler,
      @NonNull TabLayout tabs, @NonNull LinearLayout taskDateLayout, @NonNull TextView withDateTv,
      @NonNull TextView withoutDateTv) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.cancelIv = cancelIv;
    this.dragDownTv = dragDownTv;
    this.line = line;
    this.noDataTv = noDataTv;
    this.searchDefaultIv = searchDefaultIv;
    this.searchDefaultLayout = searchDefaultLayout;
    this.searchDefaultTv = searchDefaultTv;
    this.searchDelete = searchDelete;
    this.searchEt = searchEt;
    this.searchLv = searchLv;
    this.searchRecycler = searchRecycler;
    this.tabs = tabs;
    this.taskDateLayout = taskDateLayout;
    this.withDateTv = withDateTv;
    this.withoutDateTv = withoutDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowNewSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowNewSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching is done by addView below so
    // that the returned view, and thus the binding, is the popup root and not the parent.
    View root = inflater.inflate(R.layout.popupwindow_new_search_view, parent, false);
    // Requires a non-null parent when true; a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowNewSearchViewBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its ID.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a LinearLayout fails with
      // ClassCastException immediately, even if children are also missing.
      LinearLayout allLin = (LinearLayout) rootView;

      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.drag_down_tv;
      TextView dragDownTv = ViewBindings.findChildViewById(rootView, id);
      if (dragDownTv == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.no_data_tv;
      TextView noDataTv = ViewBindings.findChildViewById(rootView, id);
      if (noDataTv == null) {
        break missingId;
      }

      id = R.id.search_default_iv;
      ImageView searchDefaultIv = ViewBindings.findChildViewById(rootView, id);
      if (searchDefaultIv == null) {
        break missingId;
      }

      id = R.id.search_default_layout;
      LinearLayout searchDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDefaultLayout == null) {
        break missingId;
      }

      id = R.id.search_default_tv;
      TextView searchDefaultTv = ViewBindings.findChildViewById(rootView, id);
      if (searchDefaultTv == null) {
        break missingId;
      }

      id = R.id.search_delete;
      RelativeLayout searchDelete = ViewBindings.findChildViewById(rootView, id);
      if (searchDelete == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_lv;
      LoadMoreExpendListview searchLv = ViewBindings.findChildViewById(rootView, id);
      if (searchLv == null) {
        break missingId;
      }

      id = R.id.search_recycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.task_date_layout;
      LinearLayout taskDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskDateLayout == null) {
        break missingId;
      }

      id = R.id.with_date_tv;
      TextView withDateTv = ViewBindings.findChildViewById(rootView, id);
      if (withDateTv == null) {
        break missingId;
      }

      id = R.id.without_date_tv;
      TextView withoutDateTv = ViewBindings.findChildViewById(rootView, id);
      if (withoutDateTv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as allLin; both arguments are the same
      // reference.
      return new PopupwindowNewSearchViewBinding((LinearLayout) rootView, allLin, cancelIv,
          dragDownTv, line, noDataTv, searchDefaultIv, searchDefaultLayout, searchDefaultTv,
          searchDelete, searchEt, searchLv, searchRecycler, tabs, taskDateLayout, withDateTv,
          withoutDateTv);
    }
    // id holds the last ID tried, which is the first one absent. For example, if cancel_iv exists
    // but drag_down_tv does not, the message names drag_down_tv and no later lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
