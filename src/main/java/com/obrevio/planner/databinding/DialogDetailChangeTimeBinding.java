/*
 * Binds the dialog_detail_change_time layout, a RelativeLayout root holding an arrow icon, a
 * content LinearLayout and a NumberPicker, to three typed fields. Both inflate methods pass the
 * root to bind, which finds the three children in order and throws on the first one that is
 * missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogDetailChangeTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDownIv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final NumberPicker numberPicker;

  /**
   * Private; bind is its sole caller.
   */
  private DialogDetailChangeTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowDownIv, @NonNull LinearLayout contentLayout,
      @NonNull NumberPicker numberPicker) {
    this.rootView = rootView;
    this.arrowDownIv = arrowDownIv;
    this.contentLayout = contentLayout;
    this.numberPicker = numberPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDetailChangeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDetailChangeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root because attaching is handled below; with attachToParent
    // true, a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_detail_change_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDetailChangeTimeBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.arrow_down_iv;
      ImageView arrowDownIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // If only number_picker is missing, the first two lookups succeed, id becomes
      // R.id.number_picker, and the message names it.
      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new DialogDetailChangeTimeBinding((RelativeLayout) rootView, arrowDownIv,
          contentLayout, numberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
