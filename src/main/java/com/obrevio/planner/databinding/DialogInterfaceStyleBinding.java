/*
 * Binds the eight child views of the dialog_interface_style layout. These are a confirm card with
 * its text, plus two matching groups, each made of an image, a container and a radio button, named
 * for an old and a new style. inflate creates the layout, then calls bind. bind checks the ids in
 * a fixed order and builds the instance only when every one is present. Otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogInterfaceStyleBinding implements ViewBinding {
  /**
   * The same object that getRoot returns. bind casts the incoming root to LinearLayout before
   * storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView, so the layout must declare confirm_layout as a CardView or a subclass of
   * it. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView confirmLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView newStyleIv;

  @NonNull
  public final LinearLayout newStyleLayout;

  @NonNull
  public final RadioButton newStyleRadioBtn;

  @NonNull
  public final ImageView oldStyleIv;

  @NonNull
  public final LinearLayout oldStyleLayout;

  @NonNull
  public final RadioButton oldStyleRadioBtn;

  /**
   * Private, so bind is the only way in, and it reaches this point only once all eight views are
   * found.
   */
  private DialogInterfaceStyleBinding(@NonNull LinearLayout rootView,
      @NonNull CardView confirmLayout, @NonNull TextView confirmTv, @NonNull ImageView newStyleIv,
      @NonNull LinearLayout newStyleLayout, @NonNull RadioButton newStyleRadioBtn,
      @NonNull ImageView oldStyleIv, @NonNull LinearLayout oldStyleLayout,
      @NonNull RadioButton oldStyleRadioBtn) {
    this.rootView = rootView;
    this.confirmLayout = confirmLayout;
    this.confirmTv = confirmTv;
    this.newStyleIv = newStyleIv;
    this.newStyleLayout = newStyleLayout;
    this.newStyleRadioBtn = newStyleRadioBtn;
    this.oldStyleIv = oldStyleIv;
    this.oldStyleLayout = oldStyleLayout;
    this.oldStyleRadioBtn = oldStyleRadioBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInterfaceStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML layout parameters of the root are not applied, and the
    // root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterfaceStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as this layout's root instead of parent.
    View root = inflater.inflate(R.layout.dialog_interface_style, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterfaceStyleBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it names exactly the view that was not found.
    missingId: {
      id = R.id.confirm_layout;
      // findChildViewById returns null when no view with this id exists below rootView, which
      // sends control to the error path.
      CardView confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.new_style_iv;
      ImageView newStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (newStyleIv == null) {
        break missingId;
      }

      id = R.id.new_style_layout;
      LinearLayout newStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (newStyleLayout == null) {
        break missingId;
      }

      id = R.id.new_style_radio_btn;
      RadioButton newStyleRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (newStyleRadioBtn == null) {
        break missingId;
      }

      id = R.id.old_style_iv;
      ImageView oldStyleIv = ViewBindings.findChildViewById(rootView, id);
      if (oldStyleIv == null) {
        break missingId;
      }

      id = R.id.old_style_layout;
      LinearLayout oldStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldStyleLayout == null) {
        break missingId;
      }

      id = R.id.old_style_radio_btn;
      RadioButton oldStyleRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (oldStyleRadioBtn == null) {
        break missingId;
      }

      // Every lookup has succeeded; the root cast still requires a LinearLayout.
      return new DialogInterfaceStyleBinding((LinearLayout) rootView, confirmLayout, confirmTv,
          newStyleIv, newStyleLayout, newStyleRadioBtn, oldStyleIv, oldStyleLayout,
          oldStyleRadioBtn);
    }
    // getResourceName gives a readable name of the form package:id/confirm_layout for the message,
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
