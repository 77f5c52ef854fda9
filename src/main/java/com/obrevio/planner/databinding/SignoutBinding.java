/*
 * Binds the signout layout, a LinearLayout root with two required TextViews; both inflate
 * overloads pass the new tree to bind, which throws naming the first absent id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class SignoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView here, unlike the RelativeLayout container bound under the same id in the
   * rename_calendar and savewhicheventchoice layouts.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView signout;

  private SignoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView signout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.signout = signout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so it, not the parent, reaches bind; attaching follows only
    // on request.
    View root = inflater.inflate(R.layout.signout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // If cancel exists but signout does not, id is R.id.signout when the block breaks.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.signout;
      TextView signout = ViewBindings.findChildViewById(rootView, id);
      if (signout == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout.
      return new SignoutBinding((LinearLayout) rootView, cancel, signout);
    }
    // The resource name of the absent id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
