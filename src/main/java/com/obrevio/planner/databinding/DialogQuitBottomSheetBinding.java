/*
 * Binds the dialog_quit_bottom_sheet layout: two plain Views, three TextViews and the LinearLayout
 * root, which is also exposed as rootLayout. inflate builds the layout and hands its root to bind.
 * bind looks up the five child views in a fixed order and constructs the binding only when every
 * one is found. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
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

public final class DialogQuitBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so whatever widget type carries quit_cancel_line satisfies the
   * lookup.
   */
  @NonNull
  public final View quitCancelLine;

  @NonNull
  public final TextView quitCancelTv;

  @NonNull
  public final View quitOkLine;

  @NonNull
  public final TextView quitOkTv;

  @NonNull
  public final TextView quitTitleTv;

  /**
   * The same LinearLayout as rootView, obtained by a cast instead of an id lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private DialogQuitBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View quitCancelLine, @NonNull TextView quitCancelTv, @NonNull View quitOkLine,
      @NonNull TextView quitOkTv, @NonNull TextView quitTitleTv, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.quitCancelLine = quitCancelLine;
    this.quitCancelTv = quitCancelTv;
    this.quitOkLine = quitOkLine;
    this.quitOkTv = quitOkTv;
    this.quitTitleTv = quitTitleTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuitBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuitBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as this layout's root; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_quit_bottom_sheet, parent, false);
    // Requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuitBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Since id is set before each lookup, the break leaves it naming the view that failed. For
    // example, if quit_ok_tv and quit_title_tv are both absent, quit_ok_tv is reported.
    missingId: {
      id = R.id.quit_cancel_line;
      View quitCancelLine = ViewBindings.findChildViewById(rootView, id);
      if (quitCancelLine == null) {
        break missingId;
      }

      id = R.id.quit_cancel_tv;
      TextView quitCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (quitCancelTv == null) {
        break missingId;
      }

      id = R.id.quit_ok_line;
      View quitOkLine = ViewBindings.findChildViewById(rootView, id);
      if (quitOkLine == null) {
        break missingId;
      }

      id = R.id.quit_ok_tv;
      TextView quitOkTv = ViewBindings.findChildViewById(rootView, id);
      if (quitOkTv == null) {
        break missingId;
      }

      id = R.id.quit_title_tv;
      TextView quitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (quitTitleTv == null) {
        break missingId;
      }

      // Cannot fail the null check, so it sits after the lookups and does not change id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new DialogQuitBottomSheetBinding((LinearLayout) rootView, quitCancelLine, quitCancelTv,
          quitOkLine, quitOkTv, quitTitleTv, rootLayout);
    }
    // Resolves the failed id into a name such as package:id/quit_ok_tv for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
