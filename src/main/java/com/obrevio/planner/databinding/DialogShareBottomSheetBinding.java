/*
 * Wraps the dialog_share_bottom_sheet layout: a LinearLayout root holding image and pdf rows, each
 * with its own layout, icon and label, plus a title. inflate builds the tree and passes the root
 * to bind. bind takes the root itself as one field and finds the other seven children by ID,
 * throwing on the first that is absent. getRoot and bottomShareLayout return the same object.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogShareBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this and rootView refer to
   * one object.
   */
  @NonNull
  public final LinearLayout bottomShareLayout;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView imageTv;

  @NonNull
  public final ImageView pdfIv;

  @NonNull
  public final LinearLayout pdfLayout;

  @NonNull
  public final TextView pdfTv;

  @NonNull
  public final TextView titleTv;

  private DialogShareBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomShareLayout, @NonNull ImageView imageIv,
      @NonNull LinearLayout imageLayout, @NonNull TextView imageTv, @NonNull ImageView pdfIv,
      @NonNull LinearLayout pdfLayout, @NonNull TextView pdfTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomShareLayout = bottomShareLayout;
    this.imageIv = imageIv;
    this.imageLayout = imageLayout;
    this.imageTv = imageTv;
    this.pdfIv = pdfIv;
    this.pdfLayout = pdfLayout;
    this.pdfTv = pdfTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_share_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBottomSheetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a non-LinearLayout root fails with
      // ClassCastException first; it is never searched for by ID, so it cannot trigger the
      // missing-view exception.
      LinearLayout bottomShareLayout = (LinearLayout) rootView;

      // Six ID lookups follow in the order image_iv, image_layout, image_tv, pdf_iv, pdf_layout,
      // pdf_tv, then title_tv; a layout lacking both pdf_iv and title_tv is reported as missing
      // pdf_iv.
      id = R.id.image_iv;
      ImageView imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_tv;
      TextView imageTv = ViewBindings.findChildViewById(rootView, id);
      if (imageTv == null) {
        break missingId;
      }

      id = R.id.pdf_iv;
      ImageView pdfIv = ViewBindings.findChildViewById(rootView, id);
      if (pdfIv == null) {
        break missingId;
      }

      id = R.id.pdf_layout;
      LinearLayout pdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.pdf_tv;
      TextView pdfTv = ViewBindings.findChildViewById(rootView, id);
      if (pdfTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The same root goes in twice, once as rootView and once as bottomShareLayout.
      return new DialogShareBottomSheetBinding((LinearLayout) rootView, bottomShareLayout, imageIv,
          imageLayout, imageTv, pdfIv, pdfLayout, pdfTv, titleTv);
    }
    // The message carries the resource name of the failed ID rather than its integer value, so the
    // log shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
