/*
 * Gives typed, non-null access to the hengbottom layout's root and the four id-bearing views under
 * it. inflate builds the tree and passes its root to bind. bind finds each view and returns a
 * binding, or throws NullPointerException naming the first id it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class HengbottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final LinearLayout noteLin;

  @NonNull
  public final TextView noteNum;

  @NonNull
  public final LinearLayout taskLin;

  @NonNull
  public final TextView taskNum;

  private HengbottomBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomRl,
      @NonNull LinearLayout noteLin, @NonNull TextView noteNum, @NonNull LinearLayout taskLin,
      @NonNull TextView taskNum) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.noteLin = noteLin;
    this.noteNum = noteNum;
    this.taskLin = taskLin;
    this.taskNum = taskNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HengbottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HengbottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply layout params while the call
    // returns the layout root itself; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.hengbottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HengbottomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is itself bottomRl: child lookups never match the root, so it is taken directly.
      // If the root is not a RelativeLayout, this cast throws ClassCastException before any id is
      // checked.
      RelativeLayout bottomRl = (RelativeLayout) rootView;

      // Lookups run in field-name order, so with both note_lin and task_num absent the error names
      // note_lin.
      id = R.id.note_lin;
      LinearLayout noteLin = ViewBindings.findChildViewById(rootView, id);
      if (noteLin == null) {
        break missingId;
      }

      id = R.id.note_num;
      TextView noteNum = ViewBindings.findChildViewById(rootView, id);
      if (noteNum == null) {
        break missingId;
      }

      id = R.id.task_lin;
      LinearLayout taskLin = ViewBindings.findChildViewById(rootView, id);
      if (taskLin == null) {
        break missingId;
      }

      id = R.id.task_num;
      TextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      // The same root object fills both rootView and bottomRl, so getRoot and bottomRl always
      // return the same view.
      return new HengbottomBinding((RelativeLayout) rootView, bottomRl, noteLin, noteNum, taskLin,
          taskNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
