/*
 * Holds typed references to the dialog_24_limited_time layout: five TextViews, four LinearLayouts
 * and one RelativeLayout found under a LinearLayout root. Both inflate overloads build the tree
 * and pass its root to bind, which looks up the ten children by id. bind returns a binding only
 * when every one is present. The public fields are final and set once in the constructor, so a
 * caller reads them directly and cannot swap a view afterwards.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class Dialog24LimitedTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView learnMoreTv;

  @NonNull
  public final TextView off24HoursTv;

  @NonNull
  public final LinearLayout premiumBackLayout;

  @NonNull
  public final LinearLayout retainBackLayout;

  @NonNull
  public final LinearLayout retainLayout;

  @NonNull
  public final LinearLayout retainLeaveLayout;

  @NonNull
  public final TextView retainMessageTv;

  @NonNull
  public final TextView timeOfferTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so instances come only from bind, which has already checked every view argument
   * against null.
   */
  private Dialog24LimitedTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView learnMoreTv,
      @NonNull TextView off24HoursTv, @NonNull LinearLayout premiumBackLayout,
      @NonNull LinearLayout retainBackLayout, @NonNull LinearLayout retainLayout,
      @NonNull LinearLayout retainLeaveLayout, @NonNull TextView retainMessageTv,
      @NonNull TextView timeOfferTv, @NonNull TextView timeTv, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.learnMoreTv = learnMoreTv;
    this.off24HoursTv = off24HoursTv;
    this.premiumBackLayout = premiumBackLayout;
    this.retainBackLayout = retainBackLayout;
    this.retainLayout = retainLayout;
    this.retainLeaveLayout = retainLeaveLayout;
    this.retainMessageTv = retainMessageTv;
    this.timeOfferTv = timeOfferTv;
    this.timeTv = timeTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Dialog24LimitedTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's container-dependent layout_ attributes are not
    // applied, and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Dialog24LimitedTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters for the root. Attaching is done by
    // addView instead, so bind receives the layout root rather than the parent, and attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_24_limited_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Dialog24LimitedTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the ten lookups, which run in field order, and a null ends
    // the block with id on that lookup. For example, if learn_more_tv through retain_leave_layout
    // are found but retain_message_tv is not, the error names retain_message_tv and the last three
    // ids are never searched.
    missingId: {
      id = R.id.learn_more_tv;
      TextView learnMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTv == null) {
        break missingId;
      }

      id = R.id.off_24_hours_tv;
      TextView off24HoursTv = ViewBindings.findChildViewById(rootView, id);
      if (off24HoursTv == null) {
        break missingId;
      }

      id = R.id.premium_back_layout;
      LinearLayout premiumBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumBackLayout == null) {
        break missingId;
      }

      id = R.id.retain_back_layout;
      LinearLayout retainBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (retainBackLayout == null) {
        break missingId;
      }

      id = R.id.retain_layout;
      LinearLayout retainLayout = ViewBindings.findChildViewById(rootView, id);
      if (retainLayout == null) {
        break missingId;
      }

      id = R.id.retain_leave_layout;
      LinearLayout retainLeaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (retainLeaveLayout == null) {
        break missingId;
      }

      id = R.id.retain_message_tv;
      TextView retainMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (retainMessageTv == null) {
        break missingId;
      }

      id = R.id.time_offer_tv;
      TextView timeOfferTv = ViewBindings.findChildViewById(rootView, id);
      if (timeOfferTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast only once all ten children are found, so a root that is not a
      // LinearLayout throws ClassCastException, not the missing-view error.
      return new Dialog24LimitedTimeBinding((LinearLayout) rootView, learnMoreTv, off24HoursTv,
          premiumBackLayout, retainBackLayout, retainLayout, retainLeaveLayout, retainMessageTv,
          timeOfferTv, timeTv, topLayout);
    }
    // getResourceName returns a name of the form package:id/entry, which is appended to the fixed
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
