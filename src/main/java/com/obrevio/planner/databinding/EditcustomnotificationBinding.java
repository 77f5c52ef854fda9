/*
 * Wraps the editcustomnotification layout: a RelativeLayout root holding two ListViews, an
 * EditText, several TextViews and one LinearLayout. inflate builds the tree and passes its root to
 * bind. bind resolves eight IDs in turn and either builds the holder or throws naming the first ID
 * not found. The holder only stores references; it attaches no adapter or listener, so the lists
 * show nothing until something else sets them up.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class EditcustomnotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView byLine;

  @NonNull
  public final LinearLayout notifLin;

  /**
   * notificationBylv and notificationTimelv are two separate ListViews, each found by its own ID;
   * neither gets an adapter here.
   */
  @NonNull
  public final ListView notificationBylv;

  @NonNull
  public final TextView notificationDone;

  /**
   * The one editable view in this layout; the class never reads or writes its text.
   */
  @NonNull
  public final EditText notificationEt;

  @NonNull
  public final TextView notificationTimeLine;

  @NonNull
  public final TextView notificationTimeTv;

  @NonNull
  public final ListView notificationTimelv;

  private EditcustomnotificationBinding(@NonNull RelativeLayout rootView, @NonNull TextView byLine,
      @NonNull LinearLayout notifLin, @NonNull ListView notificationBylv,
      @NonNull TextView notificationDone, @NonNull EditText notificationEt,
      @NonNull TextView notificationTimeLine, @NonNull TextView notificationTimeTv,
      @NonNull ListView notificationTimelv) {
    this.rootView = rootView;
    this.byLine = byLine;
    this.notifLin = notifLin;
    this.notificationBylv = notificationBylv;
    this.notificationDone = notificationDone;
    this.notificationEt = notificationEt;
    this.notificationTimeLine = notificationTimeLine;
    this.notificationTimeTv = notificationTimeTv;
    this.notificationTimelv = notificationTimelv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditcustomnotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditcustomnotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes layout params; attachToParent is applied through addView
    // below, which fails on a null parent.
    View root = inflater.inflate(R.layout.editcustomnotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditcustomnotificationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run by_line, notif_lin, notification_bylv, notification_done, notification_et,
      // notification_time_line, notification_time_tv, notification_timelv; for example, if
      // notification_et and notification_timelv are both absent, notification_et is reported.
      id = R.id.by_line;
      TextView byLine = ViewBindings.findChildViewById(rootView, id);
      if (byLine == null) {
        break missingId;
      }

      id = R.id.notif_lin;
      LinearLayout notifLin = ViewBindings.findChildViewById(rootView, id);
      if (notifLin == null) {
        break missingId;
      }

      id = R.id.notification_bylv;
      ListView notificationBylv = ViewBindings.findChildViewById(rootView, id);
      if (notificationBylv == null) {
        break missingId;
      }

      id = R.id.notification_done;
      TextView notificationDone = ViewBindings.findChildViewById(rootView, id);
      if (notificationDone == null) {
        break missingId;
      }

      id = R.id.notification_et;
      EditText notificationEt = ViewBindings.findChildViewById(rootView, id);
      if (notificationEt == null) {
        break missingId;
      }

      id = R.id.notification_time_line;
      TextView notificationTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimeLine == null) {
        break missingId;
      }

      id = R.id.notification_time_tv;
      TextView notificationTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimeTv == null) {
        break missingId;
      }

      id = R.id.notification_timelv;
      // A view at notification_timelv that is not a ListView fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      ListView notificationTimelv = ViewBindings.findChildViewById(rootView, id);
      if (notificationTimelv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws even though all eight
      // children were found.
      return new EditcustomnotificationBinding((RelativeLayout) rootView, byLine, notifLin,
          notificationBylv, notificationDone, notificationEt, notificationTimeLine,
          notificationTimeTv, notificationTimelv);
    }
    // id holds whichever lookup returned null, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
