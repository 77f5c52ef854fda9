/*
 * Binds the name-change dialog layout to typed fields. Both inflate overloads build the view tree
 * from R.layout.changenamedialog and pass its root to bind. bind finds the clear icon, the name
 * field and the title by id and stores them in final fields next to the LinearLayout root. Callers
 * reach the widgets through those fields and the root through getRoot.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ChangenamedialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final EditText sendName;

  @NonNull
  public final TextView titleTv;

  private ChangenamedialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull EditText sendName, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.sendName = sendName;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangenamedialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangenamedialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. So when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.changenamedialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangenamedialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      // Example: if clear_iv is found but send_name is not, id still holds R.id.send_name at the
      // break, so the exception below names send_name.
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.send_name;
      EditText sendName = ViewBindings.findChildViewById(rootView, id);
      if (sendName == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ChangenamedialogBinding((LinearLayout) rootView, clearIv, sendName, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
