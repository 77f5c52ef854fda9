/*
 * Gives typed access to the views of the info_up layout: two text views, a relative layout and an
 * image view, under a LinearLayout root. Both inflate overloads end in bind, and bind calls the
 * private constructor only after every required child is found. So any instance has all fields
 * non-null, and getRoot returns the same LinearLayout that bind received.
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

import com.obrevio.planner.R;

public final class InfoUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTv;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView topTv;

  @NonNull
  public final ImageView up;

  /**
   * Private, so every instance has passed bind's lookups; the final fields are set once here and
   * never reassigned.
   */
  private InfoUpBinding(@NonNull LinearLayout rootView, @NonNull TextView infoTv,
      @NonNull RelativeLayout layout, @NonNull TextView topTv, @NonNull ImageView up) {
    this.rootView = rootView;
    this.infoTv = infoTv;
    this.layout = layout;
    this.topTv = topTv;
    this.up = up;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to addView below so
    // that bind receives the inflated root, not the parent. Passing true for attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.info_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.info_tv;
      TextView infoTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTv == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.top_tv;
      TextView topTv = ViewBindings.findChildViewById(rootView, id);
      if (topTv == null) {
        break missingId;
      }

      id = R.id.up;
      ImageView up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      return new InfoUpBinding((LinearLayout) rootView, infoTv, layout, topTv, up);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
