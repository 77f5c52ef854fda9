/*
 * Binds the addnew layout, a LinearLayout root holding one required ListView, to typed fields.
 * Both inflate overloads end in bind, which looks up the list and throws a NullPointerException
 * naming the missing id when the layout lacks it.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AddnewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addnewLv;

  private AddnewBinding(@NonNull LinearLayout rootView, @NonNull ListView addnewLv) {
    this.rootView = rootView;
    this.addnewLv = addnewLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddnewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddnewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false defers attaching.
    // When attachToParent is true, parent must be non-null, and the root is added only after
    // inflation.
    View root = inflater.inflate(R.layout.addnew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddnewBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      ListView addnewLv = ViewBindings.findChildViewById(rootView, R.id.addnew_lv);
      if (addnewLv == null) {
        id = R.id.addnew_lv;
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AddnewBinding((LinearLayout) rootView, addnewLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
