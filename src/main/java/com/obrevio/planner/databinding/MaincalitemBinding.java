/*
 * Wraps the maincalitem layout. Both inflate overloads build the view tree and hand it to bind,
 * which also works on a tree that already exists. bind looks up the ImageView and TextView
 * children by id and keeps them, with the LinearLayout root, in final fields. A tree lacking
 * either child fails in bind with a NullPointerException naming that child's resource.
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

public final class MaincalitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemgroupiv;

  @NonNull
  public final TextView itemgroupname;

  private MaincalitemBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemgroupiv,
      @NonNull TextView itemgroupname) {
    this.rootView = rootView;
    this.itemgroupiv = itemgroupiv;
    this.itemgroupname = itemgroupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaincalitemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaincalitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching, when asked, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.maincalitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaincalitemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Lookups run in field order. A break skips the return and falls through to the throw, so the
    // throw is reached only when a child is missing.
    missingId: {
      id = R.id.itemgroupiv;
      ImageView itemgroupiv = ViewBindings.findChildViewById(rootView, id);
      if (itemgroupiv == null) {
        break missingId;
      }

      id = R.id.itemgroupname;
      TextView itemgroupname = ViewBindings.findChildViewById(rootView, id);
      if (itemgroupname == null) {
        break missingId;
      }

      // The cast expects the root of the bound tree to be a LinearLayout.
      return new MaincalitemBinding((LinearLayout) rootView, itemgroupiv, itemgroupname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
