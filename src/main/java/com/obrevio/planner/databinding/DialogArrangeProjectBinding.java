/*
 * Binds the dialog_arrange_project layout, a ScrollView root with a DragSortListView inside it,
 * exposing the list as projectLv. Both inflate methods pass the inflated root to bind, which finds
 * the list or throws.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.draglistview.DragSortListView;

public final class DialogArrangeProjectBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DragSortListView projectLv;

  private DialogArrangeProjectBinding(@NonNull ScrollView rootView,
      @NonNull DragSortListView projectLv) {
    this.rootView = rootView;
    this.projectLv = projectLv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArrangeProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArrangeProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through, so inflate returns the ScrollView rather than parent;
    // a non-null parent only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_arrange_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArrangeProjectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.project_lv;
      DragSortListView projectLv = ViewBindings.findChildViewById(rootView, id);
      if (projectLv == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new DialogArrangeProjectBinding((ScrollView) rootView, projectLv);
    }
    // project_lv is the single required child, so this message can name no other view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
