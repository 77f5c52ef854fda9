/*
 * Holds typed references to the views of the user permission layout: the welcome, permission,
 * personal data and privacy policy texts, the deny text, and the accept-and-continue row with its
 * text. Callers get an instance from inflate, which builds the layout and passes its root to bind,
 * or they call bind on a view tree they already have. bind looks up each child by id in a fixed
 * order. It either returns a binding with every field filled or throws at the first id it cannot
 * find, so no public field is null after construction.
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

public final class ActivityUserCheckPermissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so the layout's root
   * element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acceptContinueLayout;

  @NonNull
  public final TextView acceptContinueTv;

  @NonNull
  public final TextView denyTv;

  @NonNull
  public final TextView permissionTv;

  @NonNull
  public final TextView personalDataTv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView welcomeTv;

  /**
   * Private, so instances come only from bind, which has already found every view before calling
   * this.
   */
  private ActivityUserCheckPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acceptContinueLayout, @NonNull TextView acceptContinueTv,
      @NonNull TextView denyTv, @NonNull TextView permissionTv,
      @NonNull TextView personalDataTv, @NonNull TextView privacyPolicyTv,
      @NonNull TextView welcomeTv) {
    this.rootView = rootView;
    this.acceptContinueLayout = acceptContinueLayout;
    this.acceptContinueTv = acceptContinueTv;
    this.denyTv = denyTv;
    this.permissionTv = permissionTv;
    this.personalDataTv = personalDataTv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCheckPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching. With a null parent the inflater has no container to build
    // layout params from, so the root's layout_ attributes are dropped until the caller adds the
    // view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCheckPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here. With true, LayoutInflater would return the parent instead of the
    // new root, and bind needs the root itself. The parent, when given, still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_user_check_permission, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps the parent-derived params and still leaves the
      // layout root as the value handed to bind. A true flag requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCheckPermissionBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked in this order. When several views are missing, the error names the first
      // one reached: accept_continue_layout comes before any of the text views.
      id = R.id.accept_continue_layout;
      LinearLayout acceptContinueLayout = ViewBindings.findChildViewById(rootView, id);
      if (acceptContinueLayout == null) {
        break missingId;
      }

      id = R.id.accept_continue_tv;
      TextView acceptContinueTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptContinueTv == null) {
        break missingId;
      }

      id = R.id.deny_tv;
      TextView denyTv = ViewBindings.findChildViewById(rootView, id);
      if (denyTv == null) {
        break missingId;
      }

      id = R.id.permission_tv;
      TextView permissionTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionTv == null) {
        break missingId;
      }

      id = R.id.personal_data_tv;
      TextView personalDataTv = ViewBindings.findChildViewById(rootView, id);
      if (personalDataTv == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view. The cast throws ClassCastException if
      // the view passed in is not a LinearLayout.
      return new ActivityUserCheckPermissionBinding((LinearLayout) rootView, acceptContinueLayout,
          acceptContinueTv, denyTv, permissionTv, personalDataTv, privacyPolicyTv, welcomeTv);
    }
    // Reached only through a break, while id still holds the id whose lookup came back null.
    // getResourceName turns that int into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
