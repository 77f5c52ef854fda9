/*
 * Binds the project item layout: a LinearLayout root whose children include several nested
 * layouts, a sort ImageView and three TextViews. inflate creates the tree from the layout resource
 * and passes it to bind. bind looks up eight children by ID in a fixed order and constructs the
 * binding only when every one is present; otherwise it throws a NullPointerException naming the
 * first absent ID. Callers then set text and visibility through the public fields.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ProjectitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout and found by the ID all_rl beneath the root, so it is a separate view from
   * rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout allRl;

  @NonNull
  public final ImageView listSortIv;

  @NonNull
  public final RelativeLayout listSortRl;

  @NonNull
  public final LinearLayout projectProLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * A TextView, not a plain View; bind requires the view with task_line to be a TextView or
   * subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView taskLine;

  @NonNull
  public final TextView taskitemNumTv;

  @NonNull
  public final TextView taskitemTitleTv;

  private ProjectitemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allRl,
      @NonNull ImageView listSortIv, @NonNull RelativeLayout listSortRl,
      @NonNull LinearLayout projectProLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView taskLine, @NonNull TextView taskitemNumTv,
      @NonNull TextView taskitemTitleTv) {
    this.rootView = rootView;
    this.allRl = allRl;
    this.listSortIv = listSortIv;
    this.listSortRl = listSortRl;
    this.projectProLayout = projectProLayout;
    this.rightLayout = rightLayout;
    this.taskLine = taskLine;
    this.taskitemNumTv = taskitemNumTv;
    this.taskitemTitleTv = taskitemTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the branch below so that the
    // layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.projectitem, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectitemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its ID.
    int id;
    missingId: {
      // The search covers only views beneath rootView, so the root itself never matches all_rl
      // even if it carries that ID.
      id = R.id.all_rl;
      LinearLayout allRl = ViewBindings.findChildViewById(rootView, id);
      if (allRl == null) {
        break missingId;
      }

      id = R.id.list_sort_iv;
      ImageView listSortIv = ViewBindings.findChildViewById(rootView, id);
      if (listSortIv == null) {
        break missingId;
      }

      id = R.id.list_sort_rl;
      RelativeLayout listSortRl = ViewBindings.findChildViewById(rootView, id);
      if (listSortRl == null) {
        break missingId;
      }

      id = R.id.project_pro_layout;
      LinearLayout projectProLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectProLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.task_line;
      TextView taskLine = ViewBindings.findChildViewById(rootView, id);
      if (taskLine == null) {
        break missingId;
      }

      id = R.id.taskitem_num_tv;
      TextView taskitemNumTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemNumTv == null) {
        break missingId;
      }

      id = R.id.taskitem_title_tv;
      TextView taskitemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (taskitemTitleTv == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ProjectitemBinding((LinearLayout) rootView, allRl, listSortIv, listSortRl,
          projectProLayout, rightLayout, taskLine, taskitemNumTv, taskitemTitleTv);
    }
    // id holds the failing ID. For example, with all_rl and list_sort_iv present but list_sort_rl
    // absent, the message names list_sort_rl and the remaining five lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
