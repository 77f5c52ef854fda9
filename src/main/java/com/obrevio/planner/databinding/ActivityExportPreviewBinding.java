/*
 * Holds typed references to the views of the export preview layout, whose LinearLayout root
 * contains a PDF viewer and toolbar parts. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up each required child by id and only then builds the immutable holder. A lookup that finds
 * nothing aborts with a NullPointerException naming the missing id.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityExportPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfview;

  /**
   * The root view itself rather than a child found by id, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout previewLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarType;

  @NonNull
  public final RelativeLayout typeRl;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ActivityExportPreviewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfview,
      @NonNull LinearLayout previewLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull TextView toolbarTitle, @NonNull TextView toolbarType,
      @NonNull RelativeLayout typeRl) {
    this.rootView = rootView;
    this.pdfview = pdfview;
    this.previewLayout = previewLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.toolbarType = toolbarType;
    this.typeRl = typeRl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root layout parameters are not resolved against any
    // container, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so bind sees the same root
    // either way; parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_export_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportPreviewBinding bind(@NonNull View rootView) {
    // id is set before every required lookup, so after a break it holds the id of the first view
    // that was not found.
    int id;
    missingId: {
      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so the root is taken by cast instead; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout previewLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_type;
      TextView toolbarType = ViewBindings.findChildViewById(rootView, id);
      if (toolbarType == null) {
        break missingId;
      }

      id = R.id.type_rl;
      RelativeLayout typeRl = ViewBindings.findChildViewById(rootView, id);
      if (typeRl == null) {
        break missingId;
      }

      return new ActivityExportPreviewBinding((LinearLayout) rootView, pdfview, previewLayout,
          toolbar, toolbarLayout, toolbarLine, toolbarTitle, toolbarType, typeRl);
    }
    // Example: if pdfview and toolbar resolve but toolbar_layout does not, id is
    // R.id.toolbar_layout here, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
