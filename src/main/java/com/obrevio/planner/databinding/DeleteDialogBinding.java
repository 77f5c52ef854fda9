/*
 * Holds typed references to the delete_dialog layout under a LinearLayout root: a title TextView
 * and two RelativeLayouts, cancel and ok, each paired with a TextView. inflate builds the tree
 * from that resource and calls bind, which finds the five children and throws on the first one
 * that is absent. It looks up the same ids as DeleteCalendarBinding, but in delete_dialog.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView deleteTitle;

  @NonNull
  public final RelativeLayout ok;

  @NonNull
  public final TextView okTv;

  private DeleteDialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull TextView cancelTv, @NonNull TextView deleteTitle, @NonNull RelativeLayout ok,
      @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelTv = cancelTv;
    this.deleteTitle = deleteTitle;
    this.ok = ok;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes that need a container are not
    // turned into layout parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is left to addView so that bind
    // gets the layout root and not the parent; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.delete_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cancel, cancel_tv, delete_title, ok, then ok_tv. The labeled block ends at the
    // first null with id left on that lookup, so the thrown message names exactly one missing
    // view.
    missingId: {
      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.delete_title;
      TextView deleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteTitle == null) {
        break missingId;
      }

      id = R.id.ok;
      RelativeLayout ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      return new DeleteDialogBinding((LinearLayout) rootView, cancel, cancelTv, deleteTitle, ok,
          okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
