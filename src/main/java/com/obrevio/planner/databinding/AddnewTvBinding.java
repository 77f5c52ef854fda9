/*
 * Wraps the addnew_tv layout so callers reach its single required TextView through a field instead
 * of repeated lookups. inflate reads the layout and hands the root to bind, which resolves the
 * text view once and keeps it alongside the root.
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

public final class AddnewTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addnewTv;

  private AddnewTvBinding(@NonNull LinearLayout rootView, @NonNull TextView addnewTv) {
    this.rootView = rootView;
    this.addnewTv = addnewTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddnewTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddnewTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only for layout params, and any attachment happens explicitly below, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.addnew_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddnewTvBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      TextView addnewTv = ViewBindings.findChildViewById(rootView, R.id.addnew_tv);
      if (addnewTv == null) {
        id = R.id.addnew_tv;
        break missingId;
      }
      return new AddnewTvBinding((LinearLayout) rootView, addnewTv);
    }
    // Reached only after the break; getResourceName turns the numeric id into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
