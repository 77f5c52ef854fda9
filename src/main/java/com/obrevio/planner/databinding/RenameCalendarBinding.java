/*
 * Inflates the rename_calendar layout and keeps typed, final references to its ten identified
 * child views, so callers reach them without repeated lookups. Both inflate overloads end in bind,
 * and bind can also be called on a tree that already exists. It looks the ids up in a fixed order
 * and builds the object only if every one is found; otherwise it throws, naming the first absent
 * id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class RenameCalendarBinding implements ViewBinding {
  /**
   * Top of the bound tree, handed out by getRoot. bind casts the incoming view to RelativeLayout,
   * so the layout's outermost element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final ImageView colorIv;

  @NonNull
  public final RelativeLayout colorRl;

  @NonNull
  public final TextView colorTv;

  @NonNull
  public final TextView newtitle;

  @NonNull
  public final RelativeLayout ok;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final EditText renameEt;

  /**
   * Private so that the only way in is bind, which has already checked every argument for null.
   */
  private RenameCalendarBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull TextView cancelTv, @NonNull ImageView clearIv, @NonNull ImageView colorIv,
      @NonNull RelativeLayout colorRl, @NonNull TextView colorTv, @NonNull TextView newtitle,
      @NonNull RelativeLayout ok, @NonNull TextView okTv, @NonNull EditText renameEt) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelTv = cancelTv;
    this.clearIv = clearIv;
    this.colorIv = colorIv;
    this.colorRl = colorRl;
    this.colorTv = colorTv;
    this.newtitle = newtitle;
    this.ok = ok;
    this.okTv = okTv;
    this.renameEt = renameEt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root receives no parent-derived layout params and stays detached.
   */
  @NonNull
  public static RenameCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenameCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. With attachToRoot true the inflater would return
    // the parent instead of the new root, which bind could not use, so attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.rename_calendar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RenameCalendarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Each id is stored before its lookup so that after a break it still names the view that
      // failed. If cancel and cancel_tv exist but clear_iv does not, id ends as R.id.clear_iv and
      // the remaining seven are never searched.
      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.color_iv;
      ImageView colorIv = ViewBindings.findChildViewById(rootView, id);
      if (colorIv == null) {
        break missingId;
      }

      id = R.id.color_rl;
      RelativeLayout colorRl = ViewBindings.findChildViewById(rootView, id);
      if (colorRl == null) {
        break missingId;
      }

      id = R.id.color_tv;
      TextView colorTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTv == null) {
        break missingId;
      }

      id = R.id.newtitle;
      TextView newtitle = ViewBindings.findChildViewById(rootView, id);
      if (newtitle == null) {
        break missingId;
      }

      id = R.id.ok;
      RelativeLayout ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.rename_et;
      EditText renameEt = ViewBindings.findChildViewById(rootView, id);
      if (renameEt == null) {
        break missingId;
      }

      return new RenameCalendarBinding((RelativeLayout) rootView, cancel, cancelTv, clearIv,
          colorIv, colorRl, colorTv, newtitle, ok, okTv, renameEt);
    }
    // Converts the numeric id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
