/*
 * Wraps the activity_share_pre_view layout so callers reach its views through typed final fields
 * instead of repeated ID lookups. A caller either inflates a new layout with one of the inflate
 * overloads or passes an existing root to bind; both overloads end in bind. bind looks up each
 * child by ID in a fixed order and throws NullPointerException naming the first ID it cannot find,
 * so any binding it returns has every field set. The root itself must be a RelativeLayout, because
 * bind casts it and also stores it as rootLayout.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Every field is final and set once in the private constructor, so inflate and bind are the only
 * ways to obtain an instance.
 */
public final class ActivitySharePreViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachRecordingLayout;

  @NonNull
  public final SwitchCompat attachRecordingSwitch;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView homeIv;

  @NonNull
  public final SubsamplingScaleImageView imgLargeView;

  @NonNull
  public final ImageViewTouch imgSmallView;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView pdfPage;

  @NonNull
  public final PDFView pdfView;

  /**
   * bind assigns the root view itself to this field rather than a looked-up child, so rootLayout
   * and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView saveImgTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivitySharePreViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachRecordingLayout, @NonNull SwitchCompat attachRecordingSwitch,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView emailTv, @NonNull ImageView homeIv,
      @NonNull SubsamplingScaleImageView imgLargeView, @NonNull ImageViewTouch imgSmallView,
      @NonNull TextView moreTv, @NonNull TextView pdfPage, @NonNull PDFView pdfView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView saveImgTv, @NonNull TextView titleTv,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.attachRecordingLayout = attachRecordingLayout;
    this.attachRecordingSwitch = attachRecordingSwitch;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.emailTv = emailTv;
    this.homeIv = homeIv;
    this.imgLargeView = imgLargeView;
    this.imgSmallView = imgSmallView;
    this.moreTv = moreTv;
    this.pdfPage = pdfPage;
    this.pdfView = pdfView;
    this.rootLayout = rootLayout;
    this.saveImgTv = saveImgTv;
    this.titleTv = titleTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and attachToParent false, so the root comes back detached with no
    // LayoutParams from a parent, and the caller must place it, for example by handing getRoot()
    // to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false; parent still supplies LayoutParams, and the
    // addView below does any attaching. Passing true to the inflater would return the parent
    // instead of the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_share_pre_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePreViewBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.attach_recording_layout;
      // findChildViewById searches below rootView through its children, so it never matches the
      // root itself; rootLayout is therefore taken by cast further down.
      LinearLayout attachRecordingLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachRecordingLayout == null) {
        break missingId;
      }

      id = R.id.attach_recording_switch;
      SwitchCompat attachRecordingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (attachRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.img_large_view;
      SubsamplingScaleImageView imgLargeView = ViewBindings.findChildViewById(rootView, id);
      if (imgLargeView == null) {
        break missingId;
      }

      id = R.id.img_small_view;
      ImageViewTouch imgSmallView = ViewBindings.findChildViewById(rootView, id);
      if (imgSmallView == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.pdf_page;
      TextView pdfPage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPage == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Uses a cast rather than a lookup; a root of any other type throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.save_img_tv;
      TextView saveImgTv = ViewBindings.findChildViewById(rootView, id);
      if (saveImgTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed.
      return new ActivitySharePreViewBinding((RelativeLayout) rootView, attachRecordingLayout,
          attachRecordingSwitch, bottomLayout, contentLayout, emailTv, homeIv, imgLargeView,
          imgSmallView, moreTv, pdfPage, pdfView, rootLayout, saveImgTv, titleTv, topLayout);
    }
    // id still holds the ID that failed. getResourceName gives the "package:type/entry" form, so
    // if pdf_view is absent the message ends with "com.obrevio.planner:id/pdf_view". If both
    // email_tv and pdf_view are absent, only email_tv is reported, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
