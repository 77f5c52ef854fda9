/*
 * Binds the all-day row layout, whose LinearLayout root doubles as the event container, along with
 * a single text view. inflate creates R.layout.day_allday_txt and passes the root to bind. bind
 * needs only one id lookup, so it does without the labeled break block the other binders use.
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

public final class DayAlldayTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allEventLayout;

  @NonNull
  public final TextView txtAll;

  private DayAlldayTxtBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allEventLayout, @NonNull TextView txtAll) {
    this.rootView = rootView;
    this.allEventLayout = allEventLayout;
    this.txtAll = txtAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayAlldayTxtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayAlldayTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching via addView requires a non-null parent.
    View root = inflater.inflate(R.layout.day_allday_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayAlldayTxtBinding bind(@NonNull View rootView) {
    // The root view itself is the all-event layout.
    LinearLayout allEventLayout = (LinearLayout) rootView;

    // txtAll is searched among the root's child views. If it is missing, the throw below names it
    // through its resource name.
    int id = R.id.txtAll;
    TextView txtAll = ViewBindings.findChildViewById(rootView, id);
    if (txtAll == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same object is passed as both the root and allEventLayout, so getRoot and the
    // allEventLayout field always return one view.
    return new DayAlldayTxtBinding(allEventLayout, allEventLayout, txtAll);
  }
}
