/*
 * Binds the maincalitem_new_style layout, which has one required child, the TextView
 * itemgroupname, under a LinearLayout root. Both inflate overloads build the tree and pass it to
 * bind. bind can also be used alone on an existing tree, and it is the one place that checks the
 * child and builds the instance.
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

public final class MaincalitemNewStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemgroupname;

  private MaincalitemNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemgroupname) {
    this.rootView = rootView;
    this.itemgroupname = itemgroupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaincalitemNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaincalitemNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is attached afterwards by addView, so
    // a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.maincalitem_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaincalitemNewStyleBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // With only one lookup, the break can fire only for itemgroupname, and the message then names
    // that id's resource.
    missingId: {
      id = R.id.itemgroupname;
      TextView itemgroupname = ViewBindings.findChildViewById(rootView, id);
      if (itemgroupname == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new MaincalitemNewStyleBinding((LinearLayout) rootView, itemgroupname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
