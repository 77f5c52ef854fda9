/*
 * Binds the email_autocomplete_item layout, a RelativeLayout root with two TextViews. inflate
 * creates the tree and passes its root to bind, which finds both by ID and returns the holder or
 * throws on the first absent one.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class EmailAutocompleteItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * text1 and text2 are resolved through the app's own R class, not android.R, so the layout must
   * declare these IDs in the app namespace for the lookups to succeed.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private EmailAutocompleteItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView text1,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.email_autocomplete_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAutocompleteItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // text1 is looked up before text2, so if both are absent only text1 is named.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new EmailAutocompleteItemBinding((RelativeLayout) rootView, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
