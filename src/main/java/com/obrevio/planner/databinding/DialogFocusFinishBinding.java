/*
 * Binds the dialog_focus_finish layout to one object whose public fields are typed, non-null
 * references to its views, so calling code reads and updates them directly. Inflation goes through
 * the two inflate methods, which end in bind. bind looks up each child id in turn and either
 * builds the instance or throws with the resource name of the first id it could not find. The root
 * is a LinearLayout, returned by getRoot and also held in dialogRootLayout.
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

public final class DialogFocusFinishBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breakTimeTv;

  @NonNull
  public final TextView breakTv;

  @NonNull
  public final ImageView cancelIv;

  /**
   * Same object as the root view: bind casts rootView for it instead of searching the children.
   */
  @NonNull
  public final LinearLayout dialogRootLayout;

  @NonNull
  public final LinearLayout focusContentLayout;

  /**
   * Declared as CardView, so the view with this id in the layout must be a CardView or subclass
   * for bind to succeed.
   */
  @NonNull
  public final CardView focusFinishLayout;

  @NonNull
  public final TextView focusFinishMsgTv;

  @NonNull
  public final TextView focusFinishTv;

  @NonNull
  public final ImageView focusIconIv;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final TextView focusTitleTv;

  @NonNull
  public final TextView focusTv;

  @NonNull
  public final TextView tomatoNumTv;

  @NonNull
  public final TextView tomatoTv;

  @NonNull
  public final TextView totalTimeTv;

  @NonNull
  public final TextView totalTv;

  /**
   * Only bind calls this, after every view has been found, which keeps the non-null annotations
   * true.
   */
  private DialogFocusFinishBinding(@NonNull LinearLayout rootView, @NonNull TextView breakTimeTv,
      @NonNull TextView breakTv, @NonNull ImageView cancelIv, @NonNull LinearLayout dialogRootLayout,
      @NonNull LinearLayout focusContentLayout, @NonNull CardView focusFinishLayout,
      @NonNull TextView focusFinishMsgTv, @NonNull TextView focusFinishTv,
      @NonNull ImageView focusIconIv, @NonNull TextView focusTimeTv, @NonNull TextView focusTitleTv,
      @NonNull TextView focusTv, @NonNull TextView tomatoNumTv, @NonNull TextView tomatoTv,
      @NonNull TextView totalTimeTv, @NonNull TextView totalTv) {
    this.rootView = rootView;
    this.breakTimeTv = breakTimeTv;
    this.breakTv = breakTv;
    this.cancelIv = cancelIv;
    this.dialogRootLayout = dialogRootLayout;
    this.focusContentLayout = focusContentLayout;
    this.focusFinishLayout = focusFinishLayout;
    this.focusFinishMsgTv = focusFinishMsgTv;
    this.focusFinishTv = focusFinishTv;
    this.focusIconIv = focusIconIv;
    this.focusTimeTv = focusTimeTv;
    this.focusTitleTv = focusTitleTv;
    this.focusTv = focusTv;
    this.tomatoNumTv = tomatoNumTv;
    this.tomatoTv = tomatoTv;
    this.totalTimeTv = totalTimeTv;
    this.totalTv = totalTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFocusFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFocusFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, because LayoutInflater would then return the parent while
    // bind needs the layout's root. The parent serves only for the root's layout parameters until
    // the addView below.
    View root = inflater.inflate(R.layout.dialog_focus_finish, parent, false);
    // Requires a non-null parent whenever the flag is true, since addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFocusFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before searching, so after a break the id still names the missing
    // view. The cast of the root between the cancel_iv and focus_content_layout steps does not
    // touch id.
    missingId: {
      id = R.id.break_time_tv;
      TextView breakTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeTv == null) {
        break missingId;
      }

      id = R.id.break_tv;
      TextView breakTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTv == null) {
        break missingId;
      }

      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      // Cast rather than looked up, because dialogRootLayout is the root. If the root is not a
      // LinearLayout this throws ClassCastException and no id message is produced.
      LinearLayout dialogRootLayout = (LinearLayout) rootView;

      id = R.id.focus_content_layout;
      LinearLayout focusContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusContentLayout == null) {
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

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.focus_title_tv;
      TextView focusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTitleTv == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTv == null) {
        break missingId;
      }

      id = R.id.tomato_num_tv;
      TextView tomatoNumTv = ViewBindings.findChildViewById(rootView, id);
      if (tomatoNumTv == null) {
        break missingId;
      }

      id = R.id.tomato_tv;
      TextView tomatoTv = ViewBindings.findChildViewById(rootView, id);
      if (tomatoTv == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView totalTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTv == null) {
        break missingId;
      }

      // The root is cast once more here for the private rootView field, so rootView and
      // dialogRootLayout refer to one object.
      return new DialogFocusFinishBinding((LinearLayout) rootView, breakTimeTv, breakTv, cancelIv,
          dialogRootLayout, focusContentLayout, focusFinishLayout, focusFinishMsgTv, focusFinishTv,
          focusIconIv, focusTimeTv, focusTitleTv, focusTv, tomatoNumTv, tomatoTv, totalTimeTv,
          totalTv);
    }
    // Converts the numeric id to its full resource name. For example, the message ends in
    // id/total_tv when only that last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
