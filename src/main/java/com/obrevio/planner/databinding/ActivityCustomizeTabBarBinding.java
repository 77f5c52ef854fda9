/*
 * Gives typed access to the customize-tab-bar layout: its RecyclerView, Toolbar and AppBarLayout,
 * found as descendants of a LinearLayout root. inflate builds the view tree and defers to bind,
 * which either finds all three by ID or throws.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCustomizeTabBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Takes views that bind has already checked; the root parameter is what getRoot returns.
   */
  private ActivityCustomizeTabBarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycler, @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout params, and is added to
    // parent separately when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeTabBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run recycler, then toolbar, then toolbar_layout; the first null jumps past the
    // return with id naming that view. For example, a missing toolbar ends the search before
    // toolbar_layout is checked.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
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

      return new ActivityCustomizeTabBarBinding((LinearLayout) rootView, recycler, toolbar,
          toolbarLayout);
    }
    // Converts the ID into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
