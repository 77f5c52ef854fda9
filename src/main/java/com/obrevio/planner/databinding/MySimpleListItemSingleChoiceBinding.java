/*
 * Wraps the my_simple_list_item_single_choice layout, whose root is a single CheckedTextView
 * exposed both by getRoot and as text1. inflate builds it and bind wraps it with no id lookup.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrevio.planner.R;

public final class MySimpleListItemSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private MySimpleListItemSingleChoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MySimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySimpleListItemSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_simple_list_item_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySimpleListItemSingleChoiceBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, a null root is reported directly as a
    // NullPointerException with message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException; text1 and rootView refer to the same
    // view.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new MySimpleListItemSingleChoiceBinding((CheckedTextView) rootView, text1);
  }
}
