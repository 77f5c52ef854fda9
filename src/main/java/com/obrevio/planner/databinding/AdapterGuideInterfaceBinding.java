/*
 * Wraps the two required views of the adapter_guide_interface layout, an image and a message text
 * under a RelativeLayout root. inflate produces the view and passes it to bind, which looks up
 * both IDs and builds the instance through the private constructor. If either lookup fails, bind
 * throws a NullPointerException naming that ID, guide_iv first since it is checked first.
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

public final class AdapterGuideInterfaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView guideMessageTv;

  private AdapterGuideInterfaceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView guideIv,
      @NonNull TextView guideMessageTv) {
    this.rootView = rootView;
    this.guideIv = guideIv;
    this.guideMessageTv = guideMessageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterGuideInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterGuideInterfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_guide_interface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterGuideInterfaceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.guide_message_tv;
      TextView guideMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (guideMessageTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new AdapterGuideInterfaceBinding((RelativeLayout) rootView, guideIv, guideMessageTv);
    }
    // For example, the message ends in ...:id/guide_message_tv when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
