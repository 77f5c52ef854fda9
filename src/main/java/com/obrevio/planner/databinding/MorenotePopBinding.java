/*
 * Gives typed access to the morenote_pop layout: a LinearLayout root with line1, the RecyclerView
 * month_morenote_lv and the TextView note_tv. inflate builds the tree and hands the root to bind,
 * which looks up the three children and creates the binding. The root appears both as rootView and
 * as morenoteAllLin.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MorenotePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final RecyclerView monthMorenoteLv;

  @NonNull
  public final LinearLayout morenoteAllLin;

  @NonNull
  public final TextView noteTv;

  private MorenotePopBinding(@NonNull LinearLayout rootView, @NonNull TextView line1,
      @NonNull RecyclerView monthMorenoteLv, @NonNull LinearLayout morenoteAllLin,
      @NonNull TextView noteTv) {
    this.rootView = rootView;
    this.line1 = line1;
    this.monthMorenoteLv = monthMorenoteLv;
    this.morenoteAllLin = morenoteAllLin;
    this.noteTv = noteTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MorenotePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorenotePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; addView does it below when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.morenote_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorenotePopBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves it at the failing id.
    int id;
    missingId: {
      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.month_morenote_lv;
      RecyclerView monthMorenoteLv = ViewBindings.findChildViewById(rootView, id);
      if (monthMorenoteLv == null) {
        break missingId;
      }

      // The root cast runs between the lookups: a root that is not a LinearLayout throws
      // ClassCastException here, before note_tv is checked.
      LinearLayout morenoteAllLin = (LinearLayout) rootView;

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      return new MorenotePopBinding((LinearLayout) rootView, line1, monthMorenoteLv, morenoteAllLin,
          noteTv);
    }
    // The message carries the full resource name, so a missing note_tv gives a message ending in
    // id/note_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
