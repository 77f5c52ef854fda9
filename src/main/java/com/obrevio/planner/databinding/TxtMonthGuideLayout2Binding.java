/*
 * Inflates or wraps the txt_month_guide_layout2 layout under a LinearLayout root and exposes an
 * ImageView, two LinearLayout containers and a TextView as final fields. inflate builds the tree
 * and passes it to bind, which locates each view by id in a fixed order and constructs the binding
 * only when none is missing; otherwise it throws and no binding is returned.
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

public final class TxtMonthGuideLayout2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final TextView nextTv;

  /**
   * Takes the root plus the four children in bind's lookup order and keeps them unchanged for the
   * binding's lifetime.
   */
  private TxtMonthGuideLayout2Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout messageLayout, @NonNull LinearLayout nextLayout,
      @NonNull TextView nextTv) {
    this.rootView = rootView;
    this.iv = iv;
    this.messageLayout = messageLayout;
    this.nextLayout = nextLayout;
    this.nextTv = nextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxtMonthGuideLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxtMonthGuideLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.txt_month_guide_layout2, parent, false);
    // Adding by hand after inflating yields the same tree as letting the inflater attach, but
    // keeps the inflated layout, not the parent, as the value passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxtMonthGuideLayout2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // Views are searched as iv, message_layout, next_layout, next_tv; with message_layout missing,
    // the thrown message names message_layout and the later ids go unchecked.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.next_layout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      return new TxtMonthGuideLayout2Binding((LinearLayout) rootView, iv, messageLayout, nextLayout,
          nextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
