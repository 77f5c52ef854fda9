/*
 * Binds the forgetpassword layout, exposing a TextView and an EditText found under its
 * LinearLayout root. Each inflate overload builds the layout and delegates to bind. bind looks up
 * both views in order and throws with the resource name of the first one missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ForgetpasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView receivedEmailTv;

  @NonNull
  public final EditText sendEmail;

  private ForgetpasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView receivedEmailTv,
      @NonNull EditText sendEmail) {
    this.rootView = rootView;
    this.receivedEmailTv = receivedEmailTv;
    this.sendEmail = sendEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here; attachment, when requested, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.forgetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetpasswordBinding bind(@NonNull View rootView) {
    int id;
    // received_email_tv is checked first, so if both views are absent the message names it rather
    // than send_email.
    missingId: {
      id = R.id.received_email_tv;
      TextView receivedEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (receivedEmailTv == null) {
        break missingId;
      }

      id = R.id.send_email;
      EditText sendEmail = ViewBindings.findChildViewById(rootView, id);
      if (sendEmail == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type raises ClassCastException
      // instead of the missing-view error.
      return new ForgetpasswordBinding((LinearLayout) rootView, receivedEmailTv, sendEmail);
    }
    // id still holds the id of the lookup that broke out, and it is turned into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
