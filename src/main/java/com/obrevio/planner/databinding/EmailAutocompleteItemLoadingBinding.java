/*
 * Wraps the email_autocomplete_item_loading layout, a RelativeLayout root holding a ProgressBar
 * and a TextView, in typed final fields. Both inflate overloads inflate the layout and hand its
 * root to bind. bind looks up each child by id and either builds the binding or throws a
 * NullPointerException naming the first id it could not find. getRoot returns that same
 * RelativeLayout so callers can place it in a list row or parent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class EmailAutocompleteItemLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView text1;

  private EmailAutocompleteItemLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressCircular, @NonNull TextView text1) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailAutocompleteItemLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailAutocompleteItemLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. Attaching
    // happens afterwards, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.email_autocomplete_item_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailAutocompleteItemLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new EmailAutocompleteItemLoadingBinding((RelativeLayout) rootView, progressCircular,
          text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
