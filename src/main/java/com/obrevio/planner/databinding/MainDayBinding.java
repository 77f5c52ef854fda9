/*
 * Binds the main_day layout, whose RelativeLayout root holds two ViewPagers: monthViewpager and
 * viewpager. inflate builds the tree and bind resolves both pagers by id before constructing.
 * getRoot therefore returns a RelativeLayout, unlike the LinearLayout roots of the other bindings.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;

public final class MainDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager monthViewpager;

  @NonNull
  public final ViewPager viewpager;

  private MainDayBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager monthViewpager,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.monthViewpager = monthViewpager;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params while
    // still returning the root itself for bind.
    View root = inflater.inflate(R.layout.main_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDayBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Both pagers have the same type, so a lookup by the wrong id would still type-check. The id
      // order here fixes which field each pager lands in.
      id = R.id.month_viewpager;
      ViewPager monthViewpager = ViewBindings.findChildViewById(rootView, id);
      if (monthViewpager == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; a different root type throws
      // ClassCastException even though both pagers were found.
      return new MainDayBinding((RelativeLayout) rootView, monthViewpager, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
