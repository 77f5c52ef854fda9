/*
 * Binds the dialog_bottom_sheet layout to seven typed fields: a LinearLayout root holding control
 * icons, a title, an AudioProgressView and a SoundWaveView. Both inflate methods pass the root to
 * bind. bind finds each child in order and reuses the root as bottomSheetLayout. It then either
 * builds the object through the private constructor or throws with the name of the first missing
 * view.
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
import com.obrevio.planner.rich.record.view.AudioProgressView;
import com.obrevio.planner.rich.record.view.SoundWaveView;

public final class DialogBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomSheetCancelIv;

  /**
   * The same object as rootView and getRoot(), because bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final ImageView bottomSheetPauseIv;

  @NonNull
  public final AudioProgressView bottomSheetProgressView;

  @NonNull
  public final ImageView bottomSheetStopIv;

  @NonNull
  public final TextView bottomSheetTitleTv;

  @NonNull
  public final SoundWaveView bottomSheetWaveView;

  /**
   * Private, so bind is its only caller, and every looked-up view has already passed its null
   * check.
   */
  private DialogBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomSheetCancelIv, @NonNull LinearLayout bottomSheetLayout,
      @NonNull ImageView bottomSheetPauseIv, @NonNull AudioProgressView bottomSheetProgressView,
      @NonNull ImageView bottomSheetStopIv, @NonNull TextView bottomSheetTitleTv,
      @NonNull SoundWaveView bottomSheetWaveView) {
    this.rootView = rootView;
    this.bottomSheetCancelIv = bottomSheetCancelIv;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetPauseIv = bottomSheetPauseIv;
    this.bottomSheetProgressView = bottomSheetProgressView;
    this.bottomSheetStopIv = bottomSheetStopIv;
    this.bottomSheetTitleTv = bottomSheetTitleTv;
    this.bottomSheetWaveView = bottomSheetWaveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams; the caller sets
    // them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, so inflate returns the LinearLayout root rather than
    // parent; parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSheetBinding bind(@NonNull View rootView) {
    // Carries the ID of the current lookup past the break so that the error path can name it.
    int id;
    missingId: {
      id = R.id.bottom_sheet_cancel_iv;
      ImageView bottomSheetCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCancelIv == null) {
        break missingId;
      }

      // bottomSheetLayout is the root itself, so it is not looked up and id is left unchanged.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.bottom_sheet_pause_iv;
      ImageView bottomSheetPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetPauseIv == null) {
        break missingId;
      }

      // If bottom_sheet_progress_view is missing, cancel and pause have already been found, the
      // stop, title and wave lookups never run, and the message names the progress view.
      id = R.id.bottom_sheet_progress_view;
      AudioProgressView bottomSheetProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetProgressView == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_stop_iv;
      ImageView bottomSheetStopIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetStopIv == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_title_tv;
      TextView bottomSheetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTitleTv == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_wave_view;
      SoundWaveView bottomSheetWaveView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetWaveView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DialogBottomSheetBinding((LinearLayout) rootView, bottomSheetCancelIv,
          bottomSheetLayout, bottomSheetPauseIv, bottomSheetProgressView, bottomSheetStopIv,
          bottomSheetTitleTv, bottomSheetWaveView);
    }
    // id names the first lookup that returned null, such as
    // "com.obrevio.planner:id/bottom_sheet_wave_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
