/*
 * Gives typed access to the moreevent_pop layout, a LinearLayout root with two TextViews and a
 * RecyclerView. inflate builds the tree and passes the root to bind. bind finds line1,
 * month_moredate_tv and more_event_task_lv by id in that order, then builds the binding, which
 * exposes the root both through getRoot and as moreeventviewAllLin.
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

public final class MoreeventPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView monthMoredateTv;

  @NonNull
  public final RecyclerView moreEventTaskLv;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout moreeventviewAllLin;

  private MoreeventPopBinding(@NonNull LinearLayout rootView, @NonNull TextView line1,
      @NonNull TextView monthMoredateTv, @NonNull RecyclerView moreEventTaskLv,
      @NonNull LinearLayout moreeventviewAllLin) {
    this.rootView = rootView;
    this.line1 = line1;
    this.monthMoredateTv = monthMoredateTv;
    this.moreEventTaskLv = moreEventTaskLv;
    this.moreeventviewAllLin = moreeventviewAllLin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreeventPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreeventPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops inflation from attaching the root. With attachToParent true the root is
    // added by addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.moreevent_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreeventPopBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left at the id it was looking for. The
    // return inside is reached only when all three lookups succeed.
    missingId: {
      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.month_moredate_tv;
      TextView monthMoredateTv = ViewBindings.findChildViewById(rootView, id);
      if (monthMoredateTv == null) {
        break missingId;
      }

      id = R.id.more_event_task_lv;
      RecyclerView moreEventTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (moreEventTaskLv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      LinearLayout moreeventviewAllLin = (LinearLayout) rootView;

      return new MoreeventPopBinding((LinearLayout) rootView, line1, monthMoredateTv,
          moreEventTaskLv, moreeventviewAllLin);
    }
    // Builds the message from the resource's full package:type/entry name, so it ends in
    // id/month_moredate_tv when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
