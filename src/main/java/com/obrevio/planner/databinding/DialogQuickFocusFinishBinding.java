/*
 * Binds the dialog_quick_focus_finish layout: two ImageViews, two TextViews and a CardView under a
 * LinearLayout root. inflate creates the layout and passes its root to bind. bind looks up the
 * five views in a fixed order and builds the instance only if all are present. Otherwise it throws
 * a NullPointerException naming the first absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogQuickFocusFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  /**
   * Typed as CardView, so focus_finish_layout must be a CardView, or a subclass of it, in the
   * layout, or bind throws ClassCastException.
   */
  @NonNull
  public final CardView focusFinishLayout;

  @NonNull
  public final TextView focusFinishMsgTv;

  @NonNull
  public final TextView focusFinishTv;

  @NonNull
  public final ImageView focusIconIv;

  private DialogQuickFocusFinishBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelIv, @NonNull CardView focusFinishLayout,
      @NonNull TextView focusFinishMsgTv, @NonNull TextView focusFinishTv,
      @NonNull ImageView focusIconIv) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.focusFinishLayout = focusFinishLayout;
    this.focusFinishMsgTv = focusFinishMsgTv;
    this.focusFinishTv = focusFinishTv;
    this.focusIconIv = focusIconIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickFocusFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickFocusFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's root, not parent, is returned.
    View root = inflater.inflate(R.layout.dialog_quick_focus_finish, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickFocusFinishBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first view in this
    // order that was not found.
    missingId: {
      id = R.id.cancel_iv;
      // Null here means no view with cancel_iv exists below the root, and the block is left at
      // once.
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.focus_finish_layout;
      CardView focusFinishLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusFinishLayout == null) {
        break missingId;
      }

      id = R.id.focus_finish_msg_tv;
      TextView focusFinishMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (focusFinishMsgTv == null) {
        break missingId;
      }

      id = R.id.focus_finish_tv;
      TextView focusFinishTv = ViewBindings.findChildViewById(rootView, id);
      if (focusFinishTv == null) {
        break missingId;
      }

      id = R.id.focus_icon_iv;
      ImageView focusIconIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIconIv == null) {
        break missingId;
      }

      // All five views were found; the root must still cast to LinearLayout.
      return new DialogQuickFocusFinishBinding((LinearLayout) rootView, cancelIv, focusFinishLayout,
          focusFinishMsgTv, focusFinishTv, focusIconIv);
    }
    // Turns the numeric id into a readable name, such as package:id/focus_icon_iv, for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
