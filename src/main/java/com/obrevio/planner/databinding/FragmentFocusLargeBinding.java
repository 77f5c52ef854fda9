/*
 * Binds the fragment_focus_large layout to typed fields along the same inflate-then-bind path:
 * inflate builds the view tree and hands its root to bind, which looks up required ids in a fixed
 * order and throws on the first one missing. Two ids, layout_01 and layout_02, are looked up
 * without a check and may be null, so the class works for layout variants that leave them out. The
 * root is exposed both privately through getRoot and publicly as rootLayout. Nothing beyond the
 * stored references is kept, and the constructor is reachable only from bind.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.focus.count_down.FocusProgressView;

/**
 * Required view fields are final and non-null once an instance exists; only layout01 and layout02
 * may be null, and callers must check them before use.
 */
public final class FragmentFocusLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adjustTimeTv;

  @NonNull
  public final LinearLayout breakSkipLayout;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final RecyclerView focusItemRecycler;

  @NonNull
  public final TextView focusItemTitleTv;

  /**
   * A view class from this app's focus package; if the layout puts a different class under
   * focus_progress_view, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FocusProgressView focusProgressView;

  @NonNull
  public final CardView focusStartLayout;

  @NonNull
  public final TextView focusStartTv;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final TextView focusTitleTv;

  @NonNull
  public final TextView goTv;

  /**
   * Nullable because bind never checks it; null means the inflated variant has no layout_01, and
   * the same holds for layout02.
   */
  @Nullable
  public final RelativeLayout layout01;

  @Nullable
  public final RelativeLayout layout02;

  @NonNull
  public final TextView overTimeTv;

  /**
   * Same object as the private rootView, taken by casting the root rather than by id lookup, since
   * findChildViewById searches only the root's descendants.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView skipTimeTv;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  @NonNull
  public final TextView tapEnterTv;

  @NonNull
  public final ImageView toolbarHistoryIv;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final LinearLayout topFocusLayout;

  /**
   * Accepts null only for layout01 and layout02; every other argument has already passed a null
   * check in bind.
   */
  private FragmentFocusLargeBinding(@NonNull LinearLayout rootView, @NonNull TextView adjustTimeTv,
      @NonNull LinearLayout breakSkipLayout, @NonNull ImageView closeIv,
      @NonNull LinearLayout closeLayout, @NonNull RecyclerView focusItemRecycler,
      @NonNull TextView focusItemTitleTv, @NonNull FocusProgressView focusProgressView,
      @NonNull CardView focusStartLayout, @NonNull TextView focusStartTv,
      @NonNull TextView focusTimeTv, @NonNull TextView focusTitleTv, @NonNull TextView goTv,
      @Nullable RelativeLayout layout01, @Nullable RelativeLayout layout02,
      @NonNull TextView overTimeTv, @NonNull LinearLayout rootLayout,
      @NonNull TextView skipTimeTv, @NonNull LinearLayout specialLayout,
      @NonNull TextView specialTv, @NonNull TextView tapEnterTv,
      @NonNull ImageView toolbarHistoryIv, @NonNull LinearLayout toolbarLayout,
      @NonNull TextView toolbarTitleTv, @NonNull LinearLayout topFocusLayout) {
    this.rootView = rootView;
    this.adjustTimeTv = adjustTimeTv;
    this.breakSkipLayout = breakSkipLayout;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.focusItemRecycler = focusItemRecycler;
    this.focusItemTitleTv = focusItemTitleTv;
    this.focusProgressView = focusProgressView;
    this.focusStartLayout = focusStartLayout;
    this.focusStartTv = focusStartTv;
    this.focusTimeTv = focusTimeTv;
    this.focusTitleTv = focusTitleTv;
    this.goTv = goTv;
    this.layout01 = layout01;
    this.layout02 = layout02;
    this.overTimeTv = overTimeTv;
    this.rootLayout = rootLayout;
    this.skipTimeTv = skipTimeTv;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.tapEnterTv = tapEnterTv;
    this.toolbarHistoryIv = toolbarHistoryIv;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleTv = toolbarTitleTv;
    this.topFocusLayout = topFocusLayout;
  }

  /**
   * Returns the same LinearLayout instance that rootLayout holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach.
   */
  @NonNull
  public static FragmentFocusLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFocusLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root, not parent, which bind
    // needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_focus_large, parent, false);
    // Attaching is done by hand; true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // An inflated layout missing any required id throws here rather than returning.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required id; a missing layout_01 or
   * layout_02 never throws.
   */
  @NonNull
  public static FragmentFocusLargeBinding bind(@NonNull View rootView) {
    // Holds the id being checked so the throw after the block can name it.
    int id;
    // Any failed check breaks out to the throw below; success leaves only through the return.
    missingId: {
      // Lookups run in alphabetical id order, so the first missing id in that order is the one
      // reported.
      id = R.id.adjust_time_tv;
      TextView adjustTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (adjustTimeTv == null) {
        break missingId;
      }

      id = R.id.break_skip_layout;
      LinearLayout breakSkipLayout = ViewBindings.findChildViewById(rootView, id);
      if (breakSkipLayout == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.focus_item_recycler;
      RecyclerView focusItemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (focusItemRecycler == null) {
        break missingId;
      }

      id = R.id.focus_item_title_tv;
      TextView focusItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (focusItemTitleTv == null) {
        break missingId;
      }

      id = R.id.focus_progress_view;
      FocusProgressView focusProgressView = ViewBindings.findChildViewById(rootView, id);
      if (focusProgressView == null) {
        break missingId;
      }

      id = R.id.focus_start_layout;
      CardView focusStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusStartLayout == null) {
        break missingId;
      }

      id = R.id.focus_start_tv;
      TextView focusStartTv = ViewBindings.findChildViewById(rootView, id);
      if (focusStartTv == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.focus_title_tv;
      TextView focusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTitleTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      // Optional views: present only in some layout variants
      RelativeLayout layout01 = ViewBindings.findChildViewById(rootView, R.id.layout_01);

      // Neither optional lookup assigns id, so id still holds go_tv here, which is harmless
      // because no break comes before id is set to over_time_tv.
      RelativeLayout layout02 = ViewBindings.findChildViewById(rootView, R.id.layout_02);

      id = R.id.over_time_tv;
      TextView overTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (overTimeTv == null) {
        break missingId;
      }

      // This cast sits mid-sequence, so a root that is not a LinearLayout fails here with
      // ClassCastException before skip_time_tv and later ids are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.skip_time_tv;
      TextView skipTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTimeTv == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, id);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.tap_enter_tv;
      TextView tapEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (tapEnterTv == null) {
        break missingId;
      }

      id = R.id.toolbar_history_iv;
      ImageView toolbarHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHistoryIv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.top_focus_layout;
      LinearLayout topFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFocusLayout == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; layout01 and layout02 pass through as
      // found, possibly null, and the root is passed both as rootView and as rootLayout.
      return new FragmentFocusLargeBinding((LinearLayout) rootView, adjustTimeTv, breakSkipLayout,
          closeIv, closeLayout, focusItemRecycler, focusItemTitleTv, focusProgressView,
          focusStartLayout, focusStartTv, focusTimeTv, focusTitleTv, goTv, layout01, layout02,
          overTimeTv, rootLayout, skipTimeTv, specialLayout, specialTv, tapEnterTv,
          toolbarHistoryIv, toolbarLayout, toolbarTitleTv, topFocusLayout);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
