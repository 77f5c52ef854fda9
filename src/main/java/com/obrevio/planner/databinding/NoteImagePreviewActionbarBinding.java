/*
 * Gives typed references to a LinearLayout and two TextViews from the note_image_preview_actionbar
 * layout. Either inflate method expands the layout and binds it. bind looks up
 * actionbar_back_layout, actionbar_sub_title_tv and actionbar_title_tv in that order. It stops
 * with a NullPointerException at the first ID it cannot find.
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

public final class NoteImagePreviewActionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionbarBackLayout;

  @NonNull
  public final TextView actionbarSubTitleTv;

  @NonNull
  public final TextView actionbarTitleTv;

  /**
   * Private and reached only from bind once all three views are found, so each public field is
   * non-null.
   */
  private NoteImagePreviewActionbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionbarBackLayout, @NonNull TextView actionbarSubTitleTv,
      @NonNull TextView actionbarTitleTv) {
    this.rootView = rootView;
    this.actionbarBackLayout = actionbarBackLayout;
    this.actionbarSubTitleTv = actionbarSubTitleTv;
    this.actionbarTitleTv = actionbarTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteImagePreviewActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root, then adds it
   * to parent only on request; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static NoteImagePreviewActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.note_image_preview_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteImagePreviewActionbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup jumps past the return with id left at that view's ID; e.g. if only
    // actionbar_title_tv is absent, the message ends in id/actionbar_title_tv.
    missingId: {
      id = R.id.actionbar_back_layout;
      LinearLayout actionbarBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBackLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_sub_title_tv;
      TextView actionbarSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionbarSubTitleTv == null) {
        break missingId;
      }

      id = R.id.actionbar_title_tv;
      TextView actionbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleTv == null) {
        break missingId;
      }

      return new NoteImagePreviewActionbarBinding((LinearLayout) rootView, actionbarBackLayout,
          actionbarSubTitleTv, actionbarTitleTv);
    }
    // getResourceName expands the numeric ID into package:type/entry form, so the message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
