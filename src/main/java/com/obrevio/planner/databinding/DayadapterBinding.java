/*
 * Binds the dayadapter layout: a LinearLayout root holding 27 required child views, among them
 * TextViews, ImageViews, RelativeLayouts, a ListView, a plain View, a nested LinearLayout and a
 * custom DayColorView. inflate creates the view tree and hands its root to bind. bind looks up
 * each child by id, in alphabetical order of the id names, and stops at the first one absent. A
 * complete lookup yields an instance whose public fields all point into that one tree; otherwise
 * it throws NullPointerException with the resource name of the absent id.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.DayColorView;

public final class DayadapterBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout; getRoot returns it, and every other
   * field is a view found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allRl;

  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final RelativeLayout checkRl;

  /**
   * Typed as the app's DayColorView, so the view carrying color_view must be of that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DayColorView colorView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final RelativeLayout eventRl;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RelativeLayout image1Layout;

  @NonNull
  public final ImageView image1Shadow;

  @NonNull
  public final TextView lastLineTv;

  @NonNull
  public final TextView lineTv;

  @NonNull
  public final TextView noteAudioSizeTv;

  @NonNull
  public final TextView noteContext;

  @NonNull
  public final RelativeLayout noteRl;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Kept as a plain View, so any widget type is accepted under sub_task_line, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View subTaskLine;

  @NonNull
  public final ListView subTaskLv;

  @NonNull
  public final RelativeLayout taskRl;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private DayadapterBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout allRl,
      @NonNull ImageView checkIv, @NonNull RelativeLayout checkRl,
      @NonNull DayColorView colorView, @NonNull TextView dateTv, @NonNull ImageView descIv,
      @NonNull RelativeLayout eventLayout, @NonNull RelativeLayout eventRl,
      @NonNull ImageView image1, @NonNull RelativeLayout image1Layout,
      @NonNull ImageView image1Shadow, @NonNull TextView lastLineTv, @NonNull TextView lineTv,
      @NonNull TextView noteAudioSizeTv, @NonNull TextView noteContext,
      @NonNull RelativeLayout noteRl, @NonNull TextView noteTitle, @NonNull TextView noteTv,
      @NonNull ImageView notificationIv, @NonNull TextView priorityTv, @NonNull ImageView repeatIv,
      @NonNull LinearLayout rightLayout, @NonNull View subTaskLine, @NonNull ListView subTaskLv,
      @NonNull RelativeLayout taskRl, @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allRl = allRl;
    this.checkIv = checkIv;
    this.checkRl = checkRl;
    this.colorView = colorView;
    this.dateTv = dateTv;
    this.descIv = descIv;
    this.eventLayout = eventLayout;
    this.eventRl = eventRl;
    this.image1 = image1;
    this.image1Layout = image1Layout;
    this.image1Shadow = image1Shadow;
    this.lastLineTv = lastLineTv;
    this.lineTv = lineTv;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteContext = noteContext;
    this.noteRl = noteRl;
    this.noteTitle = noteTitle;
    this.noteTv = noteTv;
    this.notificationIv = notificationIv;
    this.priorityTv = priorityTv;
    this.repeatIv = repeatIv;
    this.rightLayout = rightLayout;
    this.subTaskLine = subTaskLine;
    this.subTaskLv = subTaskLv;
    this.taskRl = taskRl;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayadapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout parameters and is not attached anywhere;
    // the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayadapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind casts, rather than
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.dayadapter, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayadapterBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step stores an id and then searches for it, so a break always leaves id naming the view
    // that failed, and later views are never searched for. For example, if both date_tv and
    // note_tv are absent, the search stops at date_tv and only that name is reported.
    missingId: {
      id = R.id.all_rl;
      // findChildViewById is generic in its result type, so each assignment inserts a cast. A view
      // of the wrong class under one of these ids fails with ClassCastException rather than the
      // missing-view error.
      RelativeLayout allRl = ViewBindings.findChildViewById(rootView, id);
      if (allRl == null) {
        break missingId;
      }

      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.check_rl;
      RelativeLayout checkRl = ViewBindings.findChildViewById(rootView, id);
      if (checkRl == null) {
        break missingId;
      }

      id = R.id.color_view;
      DayColorView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.desc_iv;
      ImageView descIv = ViewBindings.findChildViewById(rootView, id);
      if (descIv == null) {
        break missingId;
      }

      id = R.id.event_layout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.event_rl;
      RelativeLayout eventRl = ViewBindings.findChildViewById(rootView, id);
      if (eventRl == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1_layout;
      RelativeLayout image1Layout = ViewBindings.findChildViewById(rootView, id);
      if (image1Layout == null) {
        break missingId;
      }

      id = R.id.image1_shadow;
      ImageView image1Shadow = ViewBindings.findChildViewById(rootView, id);
      if (image1Shadow == null) {
        break missingId;
      }

      id = R.id.last_line_tv;
      TextView lastLineTv = ViewBindings.findChildViewById(rootView, id);
      if (lastLineTv == null) {
        break missingId;
      }

      id = R.id.line_tv;
      TextView lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
        break missingId;
      }

      id = R.id.note_context;
      TextView noteContext = ViewBindings.findChildViewById(rootView, id);
      if (noteContext == null) {
        break missingId;
      }

      id = R.id.note_rl;
      RelativeLayout noteRl = ViewBindings.findChildViewById(rootView, id);
      if (noteRl == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      id = R.id.notification_iv;
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
      if (notificationIv == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = ViewBindings.findChildViewById(rootView, id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.repeat_iv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      // findChildViewById searches only the children of rootView and their subtrees, never
      // rootView itself, so the LinearLayout root cannot satisfy right_layout. If an id occurs
      // more than once, the match comes from the earliest child subtree that holds it.
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_line;
      View subTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLine == null) {
        break missingId;
      }

      id = R.id.sub_task_lv;
      ListView subTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (subTaskLv == null) {
        break missingId;
      }

      id = R.id.task_rl;
      RelativeLayout taskRl = ViewBindings.findChildViewById(rootView, id);
      if (taskRl == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // All 27 lookups have succeeded when this line runs; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new DayadapterBinding((LinearLayout) rootView, allRl, checkIv, checkRl, colorView,
          dateTv, descIv, eventLayout, eventRl, image1, image1Layout, image1Shadow, lastLineTv,
          lineTv, noteAudioSizeTv, noteContext, noteRl, noteTitle, noteTv, notificationIv,
          priorityTv, repeatIv, rightLayout, subTaskLine, subTaskLv, taskRl, timeTv, titleTv);
    }
    // id still holds the value set just before the failed lookup; getResourceName converts that
    // integer into the full name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
