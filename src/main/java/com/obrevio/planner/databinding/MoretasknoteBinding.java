/*
 * Gives typed access to the moretasknote layout, a LinearLayout root holding line1, the
 * RecyclerView more_task_note_lv and the TextView week_moredate_tv. inflate builds the tree and
 * forwards the root to bind. bind finds the children and returns a binding that also exposes the
 * root as moretasknoteAllLin.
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

public final class MoretasknoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final RecyclerView moreTaskNoteLv;

  @NonNull
  public final LinearLayout moretasknoteAllLin;

  @NonNull
  public final TextView weekMoredateTv;

  private MoretasknoteBinding(@NonNull LinearLayout rootView, @NonNull TextView line1,
      @NonNull RecyclerView moreTaskNoteLv, @NonNull LinearLayout moretasknoteAllLin,
      @NonNull TextView weekMoredateTv) {
    this.rootView = rootView;
    this.line1 = line1;
    this.moreTaskNoteLv = moreTaskNoteLv;
    this.moretasknoteAllLin = moretasknoteAllLin;
    this.weekMoredateTv = weekMoredateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoretasknoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoretasknoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout params at this step; attaching happens through addView.
    View root = inflater.inflate(R.layout.moretasknote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoretasknoteBinding bind(@NonNull View rootView) {
    int id;
    // Every break skips the return and falls through to the error lines after this block, where id
    // names the lookup that came back null.
    missingId: {
      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.more_task_note_lv;
      RecyclerView moreTaskNoteLv = ViewBindings.findChildViewById(rootView, id);
      if (moreTaskNoteLv == null) {
        break missingId;
      }

      // This cast comes before the week_moredate_tv lookup, so a root of the wrong type throws
      // ClassCastException even if week_moredate_tv is also missing.
      LinearLayout moretasknoteAllLin = (LinearLayout) rootView;

      id = R.id.week_moredate_tv;
      TextView weekMoredateTv = ViewBindings.findChildViewById(rootView, id);
      if (weekMoredateTv == null) {
        break missingId;
      }

      return new MoretasknoteBinding((LinearLayout) rootView, line1, moreTaskNoteLv,
          moretasknoteAllLin, weekMoredateTv);
    }
    // For a missing more_task_note_lv the message ends in id/more_task_note_lv, the entry part of
    // the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
