/*
 * Gives typed access to the more_title_view layout: a LinearLayout root that holds a plain View,
 * title_line, and a TextView, title_tv. inflate creates the tree and hands its root to bind, which
 * finds both children by id before building the binding.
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

public final class MoreTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView titleTv;

  private MoreTitleViewBinding(@NonNull LinearLayout rootView, @NonNull View titleLine,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.titleLine = titleLine;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here, and the addView below attaches the root when
    // asked.
    View root = inflater.inflate(R.layout.more_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreTitleViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break the message names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // Reached only if title_line was found, so with both views absent the error names
      // title_line.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new MoreTitleViewBinding((LinearLayout) rootView, titleLine, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
