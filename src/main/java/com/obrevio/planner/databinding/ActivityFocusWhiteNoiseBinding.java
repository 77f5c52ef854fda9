/*
 * Gives typed, non-null references to the views of the white noise screen layout, inflated from
 * R.layout.activity_focus_white_noise. Either inflate overload passes the new root to bind. bind
 * resolves the recycler, the toolbar views and the tips text by id in a fixed order. It throws a
 * NullPointerException naming the first view it cannot find, and otherwise builds the binding
 * through the private constructor. getRoot and rootLayout both return the root LinearLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityFocusWhiteNoiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarEditTv;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final TextView whiteNoiseTipsTv;

  private ActivityFocusWhiteNoiseBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarEditTv, @NonNull AppBarLayout toolbarLayout,
      @NonNull TextView toolbarTitleTv, @NonNull TextView whiteNoiseTipsTv) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarEditTv = toolbarEditTv;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitleTv = toolbarTitleTv;
    this.whiteNoiseTipsTv = whiteNoiseTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller is responsible for placing
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusWhiteNoiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the returned view is the layout root that bind expects.
    // A parent, when given, only supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_focus_white_noise, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusWhiteNoiseBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the code after the labeled block can report which id was
    // absent.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up; a root that is not a LinearLayout raises a
      // ClassCastException here, after the recycler has already been found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_edit_tv;
      TextView toolbarEditTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarEditTv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // Last required view; only when this one is also found does the method construct the
      // binding.
      id = R.id.white_noise_tips_tv;
      TextView whiteNoiseTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (whiteNoiseTipsTv == null) {
        break missingId;
      }

      return new ActivityFocusWhiteNoiseBinding((LinearLayout) rootView, recycler, rootLayout,
          toolbar, toolbarEditTv, toolbarLayout, toolbarTitleTv, whiteNoiseTipsTv);
    }
    // Runs only after a break; converts the missing id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
