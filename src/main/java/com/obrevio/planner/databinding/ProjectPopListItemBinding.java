/*
 * Binds one row of the project popup list: a LinearLayout root holding a divider view, an
 * ImageView and a name TextView. inflate builds the row from its layout resource and hands it to
 * bind. bind resolves the three children in a fixed order and throws a NullPointerException naming
 * the first missing ID.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ProjectPopListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget class with divider_line satisfies bind; only View methods
   * are available without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView projectCheckedIv;

  @NonNull
  public final TextView projectNameTv;

  private ProjectPopListItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull ImageView projectCheckedIv, @NonNull TextView projectNameTv) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.projectCheckedIv = projectCheckedIv;
    this.projectNameTv = projectNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectPopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectPopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For rows inside an AdapterView, attachToParent must be false, since AdapterView.addView
    // throws UnsupportedOperationException. The parent still supplies layout params here.
    View root = inflater.inflate(R.layout.project_pop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectPopListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its ID.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.project_checked_iv;
      ImageView projectCheckedIv = ViewBindings.findChildViewById(rootView, id);
      if (projectCheckedIv == null) {
        break missingId;
      }

      id = R.id.project_name_tv;
      TextView projectNameTv = ViewBindings.findChildViewById(rootView, id);
      if (projectNameTv == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a non-LinearLayout root throws
      // ClassCastException here.
      return new ProjectPopListItemBinding((LinearLayout) rootView, dividerLine, projectCheckedIv,
          projectNameTv);
    }
    // Lookup order is divider_line, project_checked_iv, project_name_tv, so a row missing both of
    // the last two reports project_checked_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
