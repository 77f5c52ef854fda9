/*
 * Binds a layout whose root view is itself a Button. No child lookup is made, so getRoot and
 * button1 return the same object.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.planner.R;

public final class CopyChipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button button1;

  private CopyChipDialogLayoutBinding(@NonNull Button rootView, @NonNull Button button1) {
    this.rootView = rootView;
    this.button1 = button1;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyChipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the button detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyChipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.copy_chip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyChipDialogLayoutBinding bind(@NonNull View rootView) {
    // A null root is rejected here before either cast, with an exception naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root, not a child, so it is cast directly instead of found by id. The cast
    // fails if the root is not a Button.
    Button button1 = (Button) rootView;

    return new CopyChipDialogLayoutBinding((Button) rootView, button1);
  }
}
