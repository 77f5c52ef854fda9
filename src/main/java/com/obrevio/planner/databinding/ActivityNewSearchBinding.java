/*
 * Binds the views of the activity_new_search layout to typed final fields, so callers can reach
 * them without their own findViewById calls. Both inflate overloads inflate that layout and pass
 * the root to bind. bind casts the root to LinearLayout, looks up each remaining view by id
 * beneath it, and builds the binding through the private constructor. If any lookup fails, bind
 * throws instead of returning, so an instance exists only with every field set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.LoadMoreExpendListview;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNewSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes this same root object into allLin as well, so the two fields
   * always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView dragDownTv;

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

  @NonNull
  public final LoadMoreExpendListview searchLv;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final LinearLayout taskDateLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView withDateTv;

  @NonNull
  public final TextView withoutDateTv;

  private ActivityNewSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allLin,
      @NonNull ImageView cancelIv, @NonNull TextView dragDownTv, @NonNull TextView noDataTv,
      @NonNull ImageView searchDefaultIv, @NonNull LinearLayout searchDefaultLayout,
      @NonNull TextView searchDefaultTv, @NonNull RelativeLayout searchDelete,
      @NonNull EditText searchEt, @NonNull LoadMoreExpendListview searchLv,
      @NonNull RecyclerView searchRecycler, @NonNull TabLayout tabs,
      @NonNull LinearLayout taskDateLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull TextView withDateTv,
      @NonNull TextView withoutDateTv) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.cancelIv = cancelIv;
    this.dragDownTv = dragDownTv;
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
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.withDateTv = withDateTv;
    this.withoutDateTv = withoutDateTv;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root from its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the result is the layout root, not the parent.
    // parent is still passed so the root's LayoutParams are built for it, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_new_search, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This field is the root itself, not a lookup, so no id check applies. A root of another
      // class fails here with ClassCastException before any child is searched.
      LinearLayout allLin = (LinearLayout) rootView;
      // Each step stores the id before searching, so on a break id holds the missing view. Lookups
      // run in this fixed order and stop at the first miss: if both cancel_iv and tabs are absent,
      // only cancel_iv is reported.
      id = R.id.cancel_iv;
      // findChildViewById searches below rootView. The result is cast to the declared type on
      // assignment, so a view with the right id but another class throws ClassCastException
      // instead of breaking out.
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.drag_down_tv;
      TextView dragDownTv = ViewBindings.findChildViewById(rootView, id);
      if (dragDownTv == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.with_date_tv;
      TextView withDateTv = ViewBindings.findChildViewById(rootView, id);
      if (withDateTv == null) {
        break missingId;
      }

      // Last check; getting past it means all sixteen lookups succeeded.
      id = R.id.without_date_tv;
      TextView withoutDateTv = ViewBindings.findChildViewById(rootView, id);
      if (withoutDateTv == null) {
        break missingId;
      }

      return new ActivityNewSearchBinding((LinearLayout) rootView, allLin, cancelIv, dragDownTv,
          noDataTv, searchDefaultIv, searchDefaultLayout, searchDefaultTv, searchDelete, searchEt,
          searchLv, searchRecycler, tabs, taskDateLayout, toolbar, toolbarLayout, withDateTv,
          withoutDateTv);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing search_et gives a message ending in id/search_et.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a complete binding or this exception, never a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
