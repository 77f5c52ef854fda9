/*
 * Binds the agenda_event_list_item layout, rooted in a RelativeLayout, to seven required children
 * and one optional TextView. bind resolves them in declaration order, and a missing required view
 * aborts binding. diverLineTv is stored as whatever the lookup returns, possibly null. Callers
 * using inflate get the same checks as those binding an existing view.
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

public final class AgendaEventListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout AgendaEventColorLayout;

  @NonNull
  public final TextView AgendaEventTimeTv;

  @NonNull
  public final TextView AgendaEventTitleTv;

  @NonNull
  public final ImageView descIv;

  /**
   * The only nullable field. Code using it must null-check, since bind accepts the layout whether
   * or not this view exists.
   */
  @Nullable
  public final TextView diverLineTv;

  @NonNull
  public final ImageView notificationIv;

  @NonNull
  public final ImageView repeatIv;

  @NonNull
  public final LinearLayout rightLayout;

  private AgendaEventListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout AgendaEventColorLayout, @NonNull TextView AgendaEventTimeTv,
      @NonNull TextView AgendaEventTitleTv, @NonNull ImageView descIv,
      @Nullable TextView diverLineTv, @NonNull ImageView notificationIv, @NonNull ImageView repeatIv,
      @NonNull LinearLayout rightLayout) {
    this.rootView = rootView;
    this.AgendaEventColorLayout = AgendaEventColorLayout;
    this.AgendaEventTimeTv = AgendaEventTimeTv;
    this.AgendaEventTitleTv = AgendaEventTitleTv;
    this.descIv = descIv;
    this.diverLineTv = diverLineTv;
    this.notificationIv = notificationIv;
    this.repeatIv = repeatIv;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgendaEventListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgendaEventListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is an AdapterView such as a ListView, attachToParent must stay false, because its
    // addView throws UnsupportedOperationException.
    View root = inflater.inflate(R.layout.agenda_event_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgendaEventListItemBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      // The order of these checks decides the reported id: with both AgendaEventColorLayout and
      // right_layout absent, the error names AgendaEventColorLayout.
      LinearLayout AgendaEventColorLayout = ViewBindings.findChildViewById(rootView, R.id.AgendaEventColorLayout);
      if (AgendaEventColorLayout == null) {
        id = R.id.AgendaEventColorLayout;
        break missingId;
      }

      TextView AgendaEventTimeTv = ViewBindings.findChildViewById(rootView, R.id.AgendaEventTime_tv);
      if (AgendaEventTimeTv == null) {
        id = R.id.AgendaEventTime_tv;
        break missingId;
      }

      TextView AgendaEventTitleTv = ViewBindings.findChildViewById(rootView, R.id.AgendaEventTitle_tv);
      if (AgendaEventTitleTv == null) {
        id = R.id.AgendaEventTitle_tv;
        break missingId;
      }

      ImageView descIv = ViewBindings.findChildViewById(rootView, R.id.desc_iv);
      if (descIv == null) {
        id = R.id.desc_iv;
        break missingId;
      }

      // Optional view: not present in every layout variant.
      TextView diverLineTv = ViewBindings.findChildViewById(rootView, R.id.diver_line_tv);

      // No id check follows the divider lookup, so a missing divider never reaches the break;
      // validation resumes here with notificationIv.
      ImageView notificationIv = ViewBindings.findChildViewById(rootView, R.id.notification_iv);
      if (notificationIv == null) {
        id = R.id.notification_iv;
        break missingId;
      }

      ImageView repeatIv = ViewBindings.findChildViewById(rootView, R.id.repeat_iv);
      if (repeatIv == null) {
        id = R.id.repeat_iv;
        break missingId;
      }

      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.right_layout);
      if (rightLayout == null) {
        id = R.id.right_layout;
        break missingId;
      }

      // diverLineTv may be null here; every other argument has passed its null check.
      return new AgendaEventListItemBinding((RelativeLayout) rootView, AgendaEventColorLayout,
          AgendaEventTimeTv, AgendaEventTitleTv, descIv, diverLineTv, notificationIv, repeatIv,
          rightLayout);
    }
    // getResourceName resolves the id through the root's Resources, giving a name of the form
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
