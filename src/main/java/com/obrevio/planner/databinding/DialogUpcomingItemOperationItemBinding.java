/*
 * Binds the dialog_upcoming_item_operation_item layout, a LinearLayout root holding one inner
 * LinearLayout and one TextView. inflate creates the tree and passes its root to bind, which finds
 * both children by ID and builds the holder or throws when either is absent.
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

public final class DialogUpcomingItemOperationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout diaLinearLayout1;

  @NonNull
  public final TextView diaTextView1;

  private DialogUpcomingItemOperationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout diaLinearLayout1, @NonNull TextView diaTextView1) {
    this.rootView = rootView;
    this.diaLinearLayout1 = diaLinearLayout1;
    this.diaTextView1 = diaTextView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpcomingItemOperationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpcomingItemOperationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent would reach addView on null, so callers wanting
    // attachment must pass the container.
    View root = inflater.inflate(R.layout.dialog_upcoming_item_operation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpcomingItemOperationItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups go beneath rootView in the order diaLinearLayout1, then diaTextView1; whichever is
      // absent first is the one reported.
      id = R.id.diaLinearLayout1;
      LinearLayout diaLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (diaLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.diaTextView1;
      TextView diaTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (diaTextView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogUpcomingItemOperationItemBinding((LinearLayout) rootView, diaLinearLayout1,
          diaTextView1);
    }
    // id still holds the failed lookup's ID, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
