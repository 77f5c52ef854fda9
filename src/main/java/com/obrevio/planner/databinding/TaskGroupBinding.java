/*
 * Inflates or binds R.layout.task_group under a RelativeLayout root and finds four required
 * children: expendIv, numTv, titleRl and titleTv. bind looks them up in that order, throws at the
 * first id it cannot find, and otherwise builds an instance whose final fields never change.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class TaskGroupBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so a tree whose root is not a RelativeLayout throws
   * ClassCastException when the binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView expendIv;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView titleTv;

  private TaskGroupBinding(@NonNull RelativeLayout rootView, @NonNull ImageView expendIv,
      @NonNull TextView numTv, @NonNull RelativeLayout titleRl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.expendIv = expendIv;
    this.numTv = numTv;
    this.titleRl = titleRl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attach false, the inflater uses parent only to build LayoutParams and returns the
   * inflated root; addView attaches it when asked. If attachToParent is true, parent must not be
   * null.
   */
  @NonNull
  public static TaskGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows addView, so a missing view throws after the root has already joined parent.
    return bind(root);
  }

  @NonNull
  public static TaskGroupBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource id.
    int id;
    // id always names the current lookup. For example, if expend_iv itself is absent, the message
    // names expend_iv and the other three ids are never checked.
    missingId: {
      id = R.id.expend_iv;
      // The generic lookup checks the class at this assignment. A view under expend_iv that is not
      // an ImageView throws ClassCastException.
      ImageView expendIv = ViewBindings.findChildViewById(rootView, id);
      if (expendIv == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TaskGroupBinding((RelativeLayout) rootView, expendIv, numTv, titleRl, titleTv);
    }
    // getResourceName turns the missing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
