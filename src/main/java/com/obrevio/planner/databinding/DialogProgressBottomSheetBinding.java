/*
 * Binds the dialog_progress_bottom_sheet layout: three TextViews, one plain View and the
 * LinearLayout root, which is also exposed as rootLayout. inflate builds the layout and calls
 * bind. bind looks up the four child views in a fixed order and constructs the binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class DialogProgressBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressGotItTv;

  /**
   * Declared as a plain View, so any widget type with this id satisfies bind without a
   * ClassCastException.
   */
  @NonNull
  public final View progressLine;

  @NonNull
  public final TextView progressMsgTv;

  @NonNull
  public final TextView progressTitleTv;

  /**
   * The same object as rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogProgressBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressGotItTv, @NonNull View progressLine,
      @NonNull TextView progressMsgTv, @NonNull TextView progressTitleTv,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.progressGotItTv = progressGotItTv;
    this.progressLine = progressLine;
    this.progressMsgTv = progressMsgTv;
    this.progressTitleTv = progressTitleTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root; the manual attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_bottom_sheet, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // id is updated before each lookup, so on break it identifies the view that was missing.
    missingId: {
      id = R.id.progress_got_it_tv;
      TextView progressGotItTv = ViewBindings.findChildViewById(rootView, id);
      if (progressGotItTv == null) {
        break missingId;
      }

      id = R.id.progress_line;
      // Because the target type is View, this check fails only when no view has the id at all.
      View progressLine = ViewBindings.findChildViewById(rootView, id);
      if (progressLine == null) {
        break missingId;
      }

      id = R.id.progress_msg_tv;
      TextView progressMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (progressMsgTv == null) {
        break missingId;
      }

      id = R.id.progress_title_tv;
      TextView progressTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTitleTv == null) {
        break missingId;
      }

      // Placed after all the lookups and never null, so it has no check of its own and does not
      // change id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogProgressBottomSheetBinding((LinearLayout) rootView, progressGotItTv,
          progressLine, progressMsgTv, progressTitleTv, rootLayout);
    }
    // Resolves the failed id into a name such as package:id/progress_line for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
