/*
 * Binds the dialog_audio_long_click layout, a RelativeLayout root with eight required child views,
 * to typed final fields. Both inflate methods end in bind, which searches for each child in turn.
 * It builds the object through the private constructor only if none is missing, and otherwise
 * throws with the name of the first absent view. The delete entry binds an icon and a layout but,
 * unlike the rename entry, no TextView.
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

public final class DialogAudioLongClickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDownIv;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final ImageView renameIv;

  @NonNull
  public final LinearLayout renameLayout;

  @NonNull
  public final TextView renameTv;

  /**
   * Private, so instances come only from bind, after every view argument has been checked for
   * null.
   */
  private DialogAudioLongClickBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowDownIv, @NonNull ImageView arrowIv,
      @NonNull LinearLayout contentLayout, @NonNull ImageView deleteIv,
      @NonNull LinearLayout deleteLayout, @NonNull ImageView renameIv,
      @NonNull LinearLayout renameLayout, @NonNull TextView renameTv) {
    this.rootView = rootView;
    this.arrowDownIv = arrowDownIv;
    this.arrowIv = arrowIv;
    this.contentLayout = contentLayout;
    this.deleteIv = deleteIv;
    this.deleteLayout = deleteLayout;
    this.renameIv = renameIv;
    this.renameLayout = renameLayout;
    this.renameTv = renameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind, typed more narrowly than ViewBinding's View.
    return rootView;
  }

  @NonNull
  public static DialogAudioLongClickBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioLongClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout root; attaching, when
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_audio_long_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioLongClickBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it names the view that was
    // missing.
    int id;
    missingId: {
      // Order decides which missing view is reported: with both delete_iv and rename_tv absent,
      // the search stops at delete_iv after three successful lookups and never reaches rename_tv.
      id = R.id.arrow_down_iv;
      ImageView arrowDownIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownIv == null) {
        break missingId;
      }

      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.rename_iv;
      ImageView renameIv = ViewBindings.findChildViewById(rootView, id);
      if (renameIv == null) {
        break missingId;
      }

      id = R.id.rename_layout;
      LinearLayout renameLayout = ViewBindings.findChildViewById(rootView, id);
      if (renameLayout == null) {
        break missingId;
      }

      id = R.id.rename_tv;
      TextView renameTv = ViewBindings.findChildViewById(rootView, id);
      if (renameTv == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; the cast throws ClassCastException otherwise.
      return new DialogAudioLongClickBinding((RelativeLayout) rootView, arrowDownIv, arrowIv,
          contentLayout, deleteIv, deleteLayout, renameIv, renameLayout, renameTv);
    }
    // Reports the resource name, such as "com.obrevio.planner:id/rename_tv", rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
