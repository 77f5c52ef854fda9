/*
 * Wraps the dialog_add_type layout so callers reach its twelve child views through typed final
 * fields instead of repeated lookups. Both inflate methods end in bind, and callers with an
 * already inflated root can call bind directly. bind searches for the children in a fixed order
 * and calls the private constructor only when every lookup succeeds, so each public view field of
 * a live instance is non-null. The root must be a RelativeLayout, because bind casts it to that
 * type.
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

public final class DialogAddTypeBinding implements ViewBinding {
  /**
   * The view handed to bind, kept private and exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowDownIv;

  @NonNull
  public final ImageView arrowUpIv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView eventIv;

  @NonNull
  public final LinearLayout eventLayout;

  @NonNull
  public final TextView eventTv;

  @NonNull
  public final ImageView noteIv;

  @NonNull
  public final LinearLayout noteLayout;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final ImageView taskIv;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final TextView taskTv;

  /**
   * Private, so bind is the sole way to build an instance, and it passes only views that have
   * already passed their null checks.
   */
  private DialogAddTypeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowDownIv,
      @NonNull ImageView arrowUpIv, @NonNull LinearLayout contentLayout,
      @NonNull ImageView eventIv, @NonNull LinearLayout eventLayout, @NonNull TextView eventTv,
      @NonNull ImageView noteIv, @NonNull LinearLayout noteLayout, @NonNull TextView noteTv,
      @NonNull ImageView taskIv, @NonNull LinearLayout taskLayout, @NonNull TextView taskTv) {
    this.rootView = rootView;
    this.arrowDownIv = arrowDownIv;
    this.arrowUpIv = arrowUpIv;
    this.contentLayout = contentLayout;
    this.eventIv = eventIv;
    this.eventLayout = eventLayout;
    this.eventTv = eventTv;
    this.noteIv = noteIv;
    this.noteLayout = noteLayout;
    this.noteTv = noteTv;
    this.taskIv = taskIv;
    this.taskLayout = taskLayout;
    this.taskTv = taskTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns RelativeLayout rather than ViewBinding's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static DialogAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller supplies them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so that inflate returns the layout root rather than
    // parent, and parent only supplies LayoutParams; attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_add_type, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTypeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the ID of the failed lookup survives the break;
    // each lookup assigns it before searching.
    int id;
    missingId: {
      // Lookups stop at the first miss: if note_iv were absent, the six lookups before it succeed,
      // id becomes R.id.note_iv, the break skips note_layout through task_tv, and the message
      // names note_iv.
      id = R.id.arrow_down_iv;
      ImageView arrowDownIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowDownIv == null) {
        break missingId;
      }

      id = R.id.arrow_up_iv;
      ImageView arrowUpIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowUpIv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.event_iv;
      ImageView eventIv = ViewBindings.findChildViewById(rootView, id);
      if (eventIv == null) {
        break missingId;
      }

      id = R.id.event_layout;
      LinearLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.event_tv;
      TextView eventTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTv == null) {
        break missingId;
      }

      id = R.id.note_iv;
      ImageView noteIv = ViewBindings.findChildViewById(rootView, id);
      if (noteIv == null) {
        break missingId;
      }

      id = R.id.note_layout;
      LinearLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.task_iv;
      ImageView taskIv = ViewBindings.findChildViewById(rootView, id);
      if (taskIv == null) {
        break missingId;
      }

      id = R.id.task_layout;
      LinearLayout taskLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskLayout == null) {
        break missingId;
      }

      id = R.id.task_tv;
      TextView taskTv = ViewBindings.findChildViewById(rootView, id);
      if (taskTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new DialogAddTypeBinding((RelativeLayout) rootView, arrowDownIv, arrowUpIv,
          contentLayout, eventIv, eventLayout, eventTv, noteIv, noteLayout, noteTv, taskIv,
          taskLayout, taskTv);
    }
    // Turns the numeric ID into its resource name, such as "com.obrevio.planner:id/task_tv", so the
    // error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
