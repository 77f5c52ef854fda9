/*
 * Holds the views of the dialog_week_pop layout, including a WeekPopViewPager, two ImageViews, and
 * several text and layout views under a LinearLayout root. inflate builds the tree and passes its
 * root to bind. bind checks nine IDs in sequence and either constructs the holder with all of them
 * or throws naming the first that is absent. The holder only stores references; it sets no
 * adapter, page or text on any view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.WeekPopViewPager;

public final class DialogWeekPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pagerLayout;

  @NonNull
  public final TextView pagerTv;

  @NonNull
  public final ImageView pointIv1;

  @NonNull
  public final ImageView pointIv2;

  /**
   * Typed as the app's own WeekPopViewPager, so the view at view_pager must be that class or a
   * subclass.
   */
  @NonNull
  public final WeekPopViewPager viewPager;

  @NonNull
  public final LinearLayout weekPopLayout;

  @NonNull
  public final TextView weekPopMsgTv;

  @NonNull
  public final TextView weekPopTipsTv;

  @NonNull
  public final TextView weekPopTv;

  private DialogWeekPopBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pagerLayout,
      @NonNull TextView pagerTv, @NonNull ImageView pointIv1, @NonNull ImageView pointIv2,
      @NonNull WeekPopViewPager viewPager, @NonNull LinearLayout weekPopLayout,
      @NonNull TextView weekPopMsgTv, @NonNull TextView weekPopTipsTv, @NonNull TextView weekPopTv) {
    this.rootView = rootView;
    this.pagerLayout = pagerLayout;
    this.pagerTv = pagerTv;
    this.pointIv1 = pointIv1;
    this.pointIv2 = pointIv2;
    this.viewPager = viewPager;
    this.weekPopLayout = weekPopLayout;
    this.weekPopMsgTv = weekPopMsgTv;
    this.weekPopTipsTv = weekPopTipsTv;
    this.weekPopTv = weekPopTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; attaching is done separately by addView and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_week_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeekPopBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The nine lookups run in a fixed order from pager_layout to week_pop_tv, so the reported ID
      // is the earliest absent one in that list.
      id = R.id.pager_layout;
      LinearLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = R.id.pager_tv;
      TextView pagerTv = ViewBindings.findChildViewById(rootView, id);
      if (pagerTv == null) {
        break missingId;
      }

      id = R.id.point_iv1;
      ImageView pointIv1 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv1 == null) {
        break missingId;
      }

      id = R.id.point_iv2;
      ImageView pointIv2 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv2 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // findChildViewById is generic, so if the view at view_pager is some other class, the
      // ClassCastException surfaces at this assignment rather than as a null.
      WeekPopViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.week_pop_layout;
      LinearLayout weekPopLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekPopLayout == null) {
        break missingId;
      }

      id = R.id.week_pop_msg_tv;
      TextView weekPopMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (weekPopMsgTv == null) {
        break missingId;
      }

      id = R.id.week_pop_tips_tv;
      TextView weekPopTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (weekPopTipsTv == null) {
        break missingId;
      }

      id = R.id.week_pop_tv;
      TextView weekPopTv = ViewBindings.findChildViewById(rootView, id);
      if (weekPopTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws here after all nine lookups
      // passed.
      return new DialogWeekPopBinding((LinearLayout) rootView, pagerLayout, pagerTv, pointIv1,
          pointIv2, viewPager, weekPopLayout, weekPopMsgTv, weekPopTipsTv, weekPopTv);
    }
    // Only reached via a break, with id set to the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
