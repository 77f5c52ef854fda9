/*
 * Gives typed references to the views of the guide screen layout, R.layout.activity_guide, whose
 * root is a RelativeLayout. The inflate overloads create the tree and delegate to bind. bind finds
 * five required children by id in order and throws a NullPointerException naming the first one
 * missing. Otherwise it passes them to the private constructor, and getRoot then exposes the root.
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

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final ImageView guide7Iv;

  @NonNull
  public final TextView guideMessageTv;

  @NonNull
  public final TextView guideTitleTv;

  private ActivityGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueLayout, @NonNull TextView continueTv,
      @NonNull ImageView guide7Iv, @NonNull TextView guideMessageTv,
      @NonNull TextView guideTitleTv) {
    this.rootView = rootView;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.guide7Iv = guide7Iv;
    this.guideMessageTv = guideMessageTv;
    this.guideTitleTv = guideTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so inflate returns the layout root rather than the parent.
    // Attaching, if requested, happens through addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was not found.
    int id;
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

      // The field guide7Iv maps to the view with id guide_7_iv.
      id = R.id.guide_7_iv;
      ImageView guide7Iv = ViewBindings.findChildViewById(rootView, id);
      if (guide7Iv == null) {
        break missingId;
      }

      id = R.id.guide_message_tv;
      TextView guideMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (guideMessageTv == null) {
        break missingId;
      }

      id = R.id.guide_title_tv;
      TextView guideTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleTv == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all five lookups succeed, so a root of
      // another type surfaces as a ClassCastException here, not as a missing-view error.
      return new ActivityGuideBinding((RelativeLayout) rootView, continueLayout, continueTv,
          guide7Iv, guideMessageTv, guideTitleTv);
    }
    // Reached only by a break; the resource name of the missing id goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
