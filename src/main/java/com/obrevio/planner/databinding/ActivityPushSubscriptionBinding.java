/*
 * Binds the activity_push_subscription layout, whose root is a RelativeLayout, to seven typed
 * child views. The inflate overloads create the tree and delegate to bind, which finds each child
 * by id in declaration order and throws on the first one absent, so every field of a built
 * instance is non-null.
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

public final class ActivityPushSubscriptionBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the seven public fields it is the root itself, not a looked-up
   * child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerLayout;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView pushSubscriptionIv;

  @NonNull
  public final TextView pushSubscriptionMessageTv;

  @NonNull
  public final TextView pushSubscriptionTitleTv;

  @NonNull
  public final TextView pushSubscriptionTv;

  private ActivityPushSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerLayout, @NonNull LinearLayout continueLayout,
      @NonNull TextView continueTv, @NonNull ImageView pushSubscriptionIv,
      @NonNull TextView pushSubscriptionMessageTv, @NonNull TextView pushSubscriptionTitleTv,
      @NonNull TextView pushSubscriptionTv) {
    this.rootView = rootView;
    this.centerLayout = centerLayout;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.pushSubscriptionIv = pushSubscriptionIv;
    this.pushSubscriptionMessageTv = pushSubscriptionMessageTv;
    this.pushSubscriptionTitleTv = pushSubscriptionTitleTv;
    this.pushSubscriptionTv = pushSubscriptionTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are then not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root itself; when true was passed,
    // attaching happens on the next lines instead.
    View root = inflater.inflate(R.layout.activity_push_subscription, parent, false);
    if (attachToParent) {
      // NullPointerException here if parent was passed as null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing id available after the break; a tree
      // missing only continue_tv exits with id equal to R.id.continue_tv.
      id = R.id.center_layout;
      LinearLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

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

      id = R.id.push_subscription_iv;
      // A view with this id that is not an ImageView throws ClassCastException at this assignment,
      // before the null check.
      ImageView pushSubscriptionIv = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscriptionIv == null) {
        break missingId;
      }

      id = R.id.push_subscription_message_tv;
      TextView pushSubscriptionMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscriptionMessageTv == null) {
        break missingId;
      }

      id = R.id.push_subscription_title_tv;
      TextView pushSubscriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.push_subscription_tv;
      TextView pushSubscriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (pushSubscriptionTv == null) {
        break missingId;
      }

      // Runs only if all seven children were found; the root is cast to RelativeLayout, which
      // throws if the layout's root is another type.
      return new ActivityPushSubscriptionBinding((RelativeLayout) rootView, centerLayout,
          continueLayout, continueTv, pushSubscriptionIv, pushSubscriptionMessageTv,
          pushSubscriptionTitleTv, pushSubscriptionTv);
    }
    // The resource name, in package:type/entry form, makes the message identify the missing view
    // by its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
