/*
 * Holds typed references to the crop-photo layout's four named child views: the CropIwaView, the
 * save container and its text, and the toolbar. inflate creates the tree from the layout and
 * passes it to bind, which looks up each child by ID in a fixed order and throws on the first one
 * not found.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.steelkiwi.cropiwa.CropIwaView;

public final class ActivityCropPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CropIwaView cropView;

  @NonNull
  public final LinearLayout saveRl;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private ActivityCropPhotoBinding(@NonNull LinearLayout rootView, @NonNull CropIwaView cropView,
      @NonNull LinearLayout saveRl, @NonNull TextView saveTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.saveRl = saveRl;
    this.saveTv = saveTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only supplies layout params; attaching, when
    // requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks here with id set to the failing ID, so the order of lookups decides
    // which view the error reports when several are missing. If both save_rl and toolbar are
    // absent, save_rl is named.
    missingId: {
      id = R.id.crop_view;
      CropIwaView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.save_rl;
      LinearLayout saveRl = ViewBindings.findChildViewById(rootView, id);
      if (saveRl == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout or this cast throws.
      return new ActivityCropPhotoBinding((LinearLayout) rootView, cropView, saveRl, saveTv,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
