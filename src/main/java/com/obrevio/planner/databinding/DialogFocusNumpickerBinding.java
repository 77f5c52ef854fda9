/*
 * Binds the dialog_focus_numpicker layout, a RelativeLayout root holding a NumberPicker and a
 * TextView, and exposes both as non-null fields. inflate builds the tree and passes the root to
 * bind, which finds the two children by id and throws, naming the first one missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogFocusNumpickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final TextView unitTv;

  private DialogFocusNumpickerBinding(@NonNull RelativeLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull TextView unitTv) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.unitTv = unitTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFocusNumpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFocusNumpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout root; a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_focus_numpicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFocusNumpickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // number_picker is checked before unit_tv, so if both are absent the message names
    // number_picker.
    missingId: {
      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.unit_tv;
      TextView unitTv = ViewBindings.findChildViewById(rootView, id);
      if (unitTv == null) {
        break missingId;
      }

      // The root is cast only here; a root that is not a RelativeLayout throws ClassCastException
      // after both lookups succeed.
      return new DialogFocusNumpickerBinding((RelativeLayout) rootView, numberPicker, unitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
