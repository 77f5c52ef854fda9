/*
 * Gives typed, non-null references to the views of the focus record history layout, so callers
 * need not look them up by id. Both inflate overloads build the view tree from
 * R.layout.activity_focus_record_history and pass its root to bind. bind looks up each required
 * child in a fixed order and stops at the first one missing with a NullPointerException that names
 * it. If all are found, it hands them to the private constructor. The resulting object never
 * changes, and getRoot returns the root LinearLayout, which is also exposed as rootLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFocusRecordHistoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object as rootLayout because
   * bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView recordHistoryEmptyIv;

  @NonNull
  public final RecyclerView recordHistoryRecycler;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarChoiceDateTv;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final TextView toolbarTotalTimeTv;

  private ActivityFocusRecordHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView recordHistoryEmptyIv,
      @NonNull RecyclerView recordHistoryRecycler, @NonNull LinearLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarChoiceDateTv,
      @NonNull TextView toolbarTitleTv, @NonNull TextView toolbarTotalTimeTv) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recordHistoryEmptyIv = recordHistoryEmptyIv;
    this.recordHistoryRecycler = recordHistoryRecycler;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarChoiceDateTv = toolbarChoiceDateTv;
    this.toolbarTitleTv = toolbarTitleTv;
    this.toolbarTotalTimeTv = toolbarTotalTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false, even when attachToParent is true,
    // because passing true makes inflate return the parent instead of the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_focus_record_history, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusRecordHistoryBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break out of the labeled block, it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.appBar_layout;
      // Lookups run in this order, so when several views are absent the message names the first:
      // with both appBar_layout and toolbar missing, it cites appBar_layout.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.record_history_empty_iv;
      ImageView recordHistoryEmptyIv = ViewBindings.findChildViewById(rootView, id);
      if (recordHistoryEmptyIv == null) {
        break missingId;
      }

      id = R.id.record_history_recycler;
      RecyclerView recordHistoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordHistoryRecycler == null) {
        break missingId;
      }

      // rootLayout is not looked up; it is the root cast to LinearLayout, so a root of another
      // type fails here with a ClassCastException rather than the missing-view message.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_choice_date_tv;
      TextView toolbarChoiceDateTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarChoiceDateTv == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_total_time_tv;
      TextView toolbarTotalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTotalTimeTv == null) {
        break missingId;
      }

      return new ActivityFocusRecordHistoryBinding((LinearLayout) rootView, appBarLayout,
          recordHistoryEmptyIv, recordHistoryRecycler, rootLayout, toolbar, toolbarChoiceDateTv,
          toolbarTitleTv, toolbarTotalTimeTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
