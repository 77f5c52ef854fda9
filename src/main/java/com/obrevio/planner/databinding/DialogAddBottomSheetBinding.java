/*
 * Holds typed references to the dialog_add_bottom_sheet layout: event, note and task groups, each
 * made of an ImageView, a LinearLayout and a TextView found by id, plus the LinearLayout root.
 * Both inflate overloads build the tree and call bind, which looks up the nine children and
 * returns a binding only when all are found. The root is exposed twice, through getRoot and
 * through the public bottomSheetLayout field.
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

public final class DialogAddBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomEventIv;

  @NonNull
  public final LinearLayout bottomEventLayout;

  @NonNull
  public final TextView bottomEventTv;

  @NonNull
  public final ImageView bottomNoteIv;

  @NonNull
  public final LinearLayout bottomNoteLayout;

  @NonNull
  public final TextView bottomNoteTv;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final ImageView bottomTaskIv;

  @NonNull
  public final LinearLayout bottomTaskLayout;

  @NonNull
  public final TextView bottomTaskTv;

  private DialogAddBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomEventIv, @NonNull LinearLayout bottomEventLayout,
      @NonNull TextView bottomEventTv, @NonNull ImageView bottomNoteIv,
      @NonNull LinearLayout bottomNoteLayout, @NonNull TextView bottomNoteTv,
      @NonNull LinearLayout bottomSheetLayout, @NonNull ImageView bottomTaskIv,
      @NonNull LinearLayout bottomTaskLayout, @NonNull TextView bottomTaskTv) {
    this.rootView = rootView;
    this.bottomEventIv = bottomEventIv;
    this.bottomEventLayout = bottomEventLayout;
    this.bottomEventTv = bottomEventTv;
    this.bottomNoteIv = bottomNoteIv;
    this.bottomNoteLayout = bottomNoteLayout;
    this.bottomNoteTv = bottomNoteTv;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomTaskIv = bottomTaskIv;
    this.bottomTaskLayout = bottomTaskLayout;
    this.bottomTaskTv = bottomTaskTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached, and its container layout parameters are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView, not by the inflater, so bind always gets the layout root.
    // attachToParent true with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.dialog_add_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result breaks out with id naming the view that was not
    // found. The order is the event views, the note views, the root cast, then the task views.
    missingId: {
      id = R.id.bottom_event_iv;
      ImageView bottomEventIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomEventIv == null) {
        break missingId;
      }

      id = R.id.bottom_event_layout;
      LinearLayout bottomEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomEventLayout == null) {
        break missingId;
      }

      id = R.id.bottom_event_tv;
      TextView bottomEventTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomEventTv == null) {
        break missingId;
      }

      id = R.id.bottom_note_iv;
      ImageView bottomNoteIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomNoteIv == null) {
        break missingId;
      }

      id = R.id.bottom_note_layout;
      LinearLayout bottomNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNoteLayout == null) {
        break missingId;
      }

      id = R.id.bottom_note_tv;
      TextView bottomNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomNoteTv == null) {
        break missingId;
      }

      // bottomSheetLayout comes from a cast of the root, not a lookup, so no id is set for it. If
      // the root is not a LinearLayout, this throws ClassCastException after the event and note
      // views were found and before any task view is searched.
      LinearLayout bottomSheetLayout = (LinearLayout) rootView;

      id = R.id.bottom_task_iv;
      ImageView bottomTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskIv == null) {
        break missingId;
      }

      id = R.id.bottom_task_layout;
      LinearLayout bottomTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskLayout == null) {
        break missingId;
      }

      id = R.id.bottom_task_tv;
      TextView bottomTaskTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTaskTv == null) {
        break missingId;
      }

      // The constructor receives the root twice, as rootView and as bottomSheetLayout.
      return new DialogAddBottomSheetBinding((LinearLayout) rootView, bottomEventIv,
          bottomEventLayout, bottomEventTv, bottomNoteIv, bottomNoteLayout, bottomNoteTv,
          bottomSheetLayout, bottomTaskIv, bottomTaskLayout, bottomTaskTv);
    }
    // For example, if every view but bottom_task_tv is found, id still holds R.id.bottom_task_tv
    // here, and the message ends with its resource name, of the form package:id/bottom_task_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
