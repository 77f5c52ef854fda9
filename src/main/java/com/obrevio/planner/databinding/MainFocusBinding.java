/*
 * Binds the main_focus layout, a NestedScrollView root holding text views, layouts, a
 * RecyclerView, a CardView and a custom FocusProgressView. Both inflate overloads end in bind.
 * bind looks up thirteen children by id, in alphabetical order of field name, and takes the
 * fourteenth, mainFocusLayout, from the root itself. The private constructor runs only after every
 * lookup succeeds, so all fields and getRoot are non-null on any instance. Lookup stops at the
 * first absent child, and the exception names that child's resource.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.focus.count_down.FocusProgressView;

public final class MainFocusBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView adjustTimeTv;

  @NonNull
  public final LinearLayout breakSkipLayout;

  @NonNull
  public final RecyclerView focusItemRecycler;

  @NonNull
  public final TextView focusItemTitleTv;

  /**
   * FocusProgressView comes from the project's focus.count_down package. Its lookup, like the
   * others, is by id with no further type check beyond the generic assignment.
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

  /**
   * Not looked up by id: bind assigns this from the root, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final NestedScrollView mainFocusLayout;

  @NonNull
  public final TextView overTimeTv;

  @NonNull
  public final TextView skipTimeTv;

  @NonNull
  public final TextView tapEnterTv;

  @NonNull
  public final LinearLayout topFocusLayout;

  /**
   * Many parameters share a type, nine of them TextView. Their order must match the call in bind
   * exactly, since a swap would compile and silently bind the wrong views.
   */
  private MainFocusBinding(@NonNull NestedScrollView rootView, @NonNull TextView adjustTimeTv,
      @NonNull LinearLayout breakSkipLayout, @NonNull RecyclerView focusItemRecycler,
      @NonNull TextView focusItemTitleTv, @NonNull FocusProgressView focusProgressView,
      @NonNull CardView focusStartLayout, @NonNull TextView focusStartTv,
      @NonNull TextView focusTimeTv, @NonNull TextView focusTitleTv,
      @NonNull NestedScrollView mainFocusLayout, @NonNull TextView overTimeTv,
      @NonNull TextView skipTimeTv, @NonNull TextView tapEnterTv,
      @NonNull LinearLayout topFocusLayout) {
    this.rootView = rootView;
    this.adjustTimeTv = adjustTimeTv;
    this.breakSkipLayout = breakSkipLayout;
    this.focusItemRecycler = focusItemRecycler;
    this.focusItemTitleTv = focusItemTitleTv;
    this.focusProgressView = focusProgressView;
    this.focusStartLayout = focusStartLayout;
    this.focusStartTv = focusStartTv;
    this.focusTimeTv = focusTimeTv;
    this.focusTitleTv = focusTitleTv;
    this.mainFocusLayout = mainFocusLayout;
    this.overTimeTv = overTimeTv;
    this.skipTimeTv = skipTimeTv;
    this.tapEnterTv = tapEnterTv;
    this.topFocusLayout = topFocusLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params. addView attaches the root afterwards when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.main_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFocusBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of field name. With only adjust_time_tv absent, the
      // method breaks at once, and none of the other twelve lookups run.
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

      // The root plays this role, so no lookup is needed and id keeps its previous value. A root
      // that is not a NestedScrollView throws ClassCastException at this cast, not the
      // missing-view exception.
      NestedScrollView mainFocusLayout = (NestedScrollView) rootView;

      id = R.id.over_time_tv;
      TextView overTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (overTimeTv == null) {
        break missingId;
      }

      id = R.id.skip_time_tv;
      TextView skipTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTimeTv == null) {
        break missingId;
      }

      id = R.id.tap_enter_tv;
      TextView tapEnterTv = ViewBindings.findChildViewById(rootView, id);
      if (tapEnterTv == null) {
        break missingId;
      }

      // This is the last lookup. If it succeeds, every one of the thirteen children was found.
      id = R.id.top_focus_layout;
      LinearLayout topFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFocusLayout == null) {
        break missingId;
      }

      // Arguments follow the same order as the constructor's parameters. rootView and
      // mainFocusLayout are passed as the same view.
      return new MainFocusBinding((NestedScrollView) rootView, adjustTimeTv, breakSkipLayout,
          focusItemRecycler, focusItemTitleTv, focusProgressView, focusStartLayout, focusStartTv,
          focusTimeTv, focusTitleTv, mainFocusLayout, overTimeTv, skipTimeTv, tapEnterTv,
          topFocusLayout);
    }
    // Reached only after a break, so id names the first absent child in lookup order. For example,
    // if only skip_time_tv is absent, tap_enter_tv and top_focus_layout are never checked and the
    // message reports skip_time_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
