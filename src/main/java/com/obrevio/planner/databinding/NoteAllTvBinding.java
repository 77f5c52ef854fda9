/*
 * Gives typed references to the views of the note_all_tv layout: two TextViews and a RecyclerView
 * under a LinearLayout root. bind checks note_line, note_recycle_view and task_date_tv in that
 * order. It throws a NullPointerException with the first missing ID's resource name. Both inflate
 * methods end by calling bind on the newly inflated root.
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

/**
 * Instances come only from bind through the private constructor, so noteLine, noteRecycleView and
 * taskDateTv are never null.
 */
public final class NoteAllTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noteLine;

  @NonNull
  public final RecyclerView noteRecycleView;

  @NonNull
  public final TextView taskDateTv;

  private NoteAllTvBinding(@NonNull LinearLayout rootView, @NonNull TextView noteLine,
      @NonNull RecyclerView noteRecycleView, @NonNull TextView taskDateTv) {
    this.rootView = rootView;
    this.noteLine = noteLine;
    this.noteRecycleView = noteRecycleView;
    this.taskDateTv = taskDateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteAllTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument form calls this with no parent and false. With a parent, the root takes
   * layout parameters from it but is attached only when attachToParent is true, and a null parent
   * with true fails at addView.
   */
  @NonNull
  public static NoteAllTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_all_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteAllTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always names the lookup in progress, so after a break the error message reports exactly
    // the view whose lookup returned null rather than a later or earlier one.
    missingId: {
      id = R.id.note_line;
      TextView noteLine = ViewBindings.findChildViewById(rootView, id);
      if (noteLine == null) {
        break missingId;
      }

      id = R.id.note_recycle_view;
      RecyclerView noteRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecycleView == null) {
        break missingId;
      }

      id = R.id.task_date_tv;
      TextView taskDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskDateTv == null) {
        break missingId;
      }

      return new NoteAllTvBinding((LinearLayout) rootView, noteLine, noteRecycleView, taskDateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
