/*
 * Holds typed references to the delete_account_dialog layout: its LinearLayout root plus an
 * ImageView, a nested LinearLayout and a TextView found by id. inflate creates the tree and passes
 * its root to bind. bind can also take a root obtained elsewhere, and it either returns a binding
 * whose fields are all non-null or throws.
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

public final class DeleteAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteAccountIv;

  @NonNull
  public final LinearLayout deleteAccountLayout;

  @NonNull
  public final TextView deleteAccountTv;

  private DeleteAccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteAccountIv, @NonNull LinearLayout deleteAccountLayout,
      @NonNull TextView deleteAccountTv) {
    this.rootView = rootView;
    this.deleteAccountIv = deleteAccountIv;
    this.deleteAccountLayout = deleteAccountLayout;
    this.deleteAccountTv = deleteAccountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does, so the root passed to bind is always the layout's
    // own root and can be cast. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.delete_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order, and the first null breaks out with id still set to
    // that lookup, so only the first missing view is reported.
    missingId: {
      id = R.id.delete_account_iv;
      ImageView deleteAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIv == null) {
        break missingId;
      }

      id = R.id.delete_account_layout;
      LinearLayout deleteAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountLayout == null) {
        break missingId;
      }

      id = R.id.delete_account_tv;
      TextView deleteAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new DeleteAccountDialogBinding((LinearLayout) rootView, deleteAccountIv,
          deleteAccountLayout, deleteAccountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
