/*
 * Binds one bottom-bar item from main_bottom_item_view. It holds a TabBarFocusProgressView, a
 * GifImageView from the pl.droidsonroids.gif library and a title TextView, all under a
 * LinearLayout root. Each inflate overload ends in bind, which resolves all three children before
 * constructing. Callers therefore receive either a fully populated binding or an exception naming
 * the first view it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.focus.count_down.TabBarFocusProgressView;

import pl.droidsonroids.gif.GifImageView;

public final class MainBottomItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabBarFocusProgressView focusProgress;

  @NonNull
  public final GifImageView iconIv;

  @NonNull
  public final TextView titleTv;

  private MainBottomItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TabBarFocusProgressView focusProgress, @NonNull GifImageView iconIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.focusProgress = focusProgress;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A separate binding is created per inflation, so each bottom item owns its own three views.
    // Attaching goes through addView only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.main_bottom_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomItemViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The custom progress view is checked first. If it is absent, the icon and title are never
      // searched and the exception names focus_progress.
      id = R.id.focus_progress;
      TabBarFocusProgressView focusProgress = ViewBindings.findChildViewById(rootView, id);
      if (focusProgress == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      GifImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The constructor receives the three children in lookup order. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new MainBottomItemViewBinding((LinearLayout) rootView, focusProgress, iconIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
