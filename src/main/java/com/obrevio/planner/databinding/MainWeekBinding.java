/*
 * Gives typed access to the views of the main_week layout. inflate builds the tree from the
 * resource and passes its root to bind. bind finds seven required children by ID, including a
 * ViewPager, and hands them with the root to the private constructor. A missing child ends bind
 * with a NullPointerException naming it, so no instance is built with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;

public final class MainWeekBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot; unlike the children it is not searched for but cast
   * from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView mobWeekIv;

  @NonNull
  public final LinearLayout mobWeekLayout;

  @NonNull
  public final TextView mobWeekMsgTv;

  @NonNull
  public final TextView mobWeekTitleTv;

  @NonNull
  public final ViewPager viewpager;

  private MainWeekBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueLayout, @NonNull TextView continueTv,
      @NonNull ImageView mobWeekIv, @NonNull LinearLayout mobWeekLayout,
      @NonNull TextView mobWeekMsgTv, @NonNull TextView mobWeekTitleTv,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.mobWeekIv = mobWeekIv;
    this.mobWeekLayout = mobWeekLayout;
    this.mobWeekMsgTv = mobWeekMsgTv;
    this.mobWeekTitleTv = mobWeekTitleTv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate returning the layout root rather than the parent, which
    // bind needs. Attaching is done separately and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.main_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainWeekBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks to the throw below, so the message
    // names the first absent view. With continue_layout and continue_tv found but mob_week_iv
    // missing, it names mob_week_iv and skips the rest.
    missingId: {
      id = R.id.continue_layout;
      LinearLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.mob_week_iv;
      ImageView mobWeekIv = ViewBindings.findChildViewById(rootView, id);
      if (mobWeekIv == null) {
        break missingId;
      }

      id = R.id.mob_week_layout;
      LinearLayout mobWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobWeekLayout == null) {
        break missingId;
      }

      id = R.id.mob_week_msg_tv;
      TextView mobWeekMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (mobWeekMsgTv == null) {
        break missingId;
      }

      id = R.id.mob_week_title_tv;
      TextView mobWeekTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mobWeekTitleTv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root cast comes only after all seven lookups, so a root that is not a RelativeLayout
      // surfaces here as ClassCastException, not as a missing-ID error.
      return new MainWeekBinding((RelativeLayout) rootView, continueLayout, continueTv, mobWeekIv,
          mobWeekLayout, mobWeekMsgTv, mobWeekTitleTv, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
