/*
 * Binds the edit_dialog layout: a LinearLayout root with an ImageView, an EditText and a TextView.
 * inflate creates the tree and hands its root to bind, which finds each child by ID and either
 * returns the holder or throws on the first absent one.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class EditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  /**
   * The only input field in this holder; reading or clearing its text is left to code outside this
   * class.
   */
  @NonNull
  public final EditText sendName;

  @NonNull
  public final TextView titleTv;

  private EditDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull EditText sendName, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.sendName = sendName;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView below instead of the inflater, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Checked in the order clear_iv, send_name, title_tv; a layout lacking both send_name and
      // title_tv is reported as missing send_name.
      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.send_name;
      EditText sendName = ViewBindings.findChildViewById(rootView, id);
      if (sendName == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new EditDialogBinding((LinearLayout) rootView, clearIv, sendName, titleTv);
    }
    // The exception names the ID through getResourceName, so the message gives a readable name,
    // not a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
