/*
 * Wraps the inflated calendar-permission layout and keeps typed references to its seven named
 * child views, so callers read fields instead of repeating lookups. An instance comes either from
 * inflate, which builds the tree and hands it to bind, or from bind on a tree that already exists.
 * bind resolves every child by ID and either returns the binding or throws, naming the first
 * absent view.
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

public final class ActivityCheckCalendarPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allowLayout;

  @NonNull
  public final TextView allowTv;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final LinearLayout notAllowLayout;

  @NonNull
  public final TextView notAllowTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances only come from bind, after each argument has been found non-null.
   */
  private ActivityCheckCalendarPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allowLayout, @NonNull TextView allowTv, @NonNull ImageView guideIv,
      @NonNull TextView messageTv, @NonNull LinearLayout notAllowLayout,
      @NonNull TextView notAllowTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allowLayout = allowLayout;
    this.allowTv = allowTv;
    this.guideIv = guideIv;
    this.messageTv = messageTv;
    this.notAllowLayout = notAllowLayout;
    this.notAllowTv = notAllowTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckCalendarPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only for layout params; the explicit
    // addView below does the attaching when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_check_calendar_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckCalendarPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that failed. For
    // example, if guide_iv is absent, the third check exits, the exception names guide_iv, and the
    // later IDs are not tried.
    missingId: {
      id = R.id.allow_layout;
      LinearLayout allowLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowLayout == null) {
        break missingId;
      }

      id = R.id.allow_tv;
      TextView allowTv = ViewBindings.findChildViewById(rootView, id);
      if (allowTv == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.not_allow_layout;
      LinearLayout notAllowLayout = ViewBindings.findChildViewById(rootView, id);
      if (notAllowLayout == null) {
        break missingId;
      }

      id = R.id.not_allow_tv;
      TextView notAllowTv = ViewBindings.findChildViewById(rootView, id);
      if (notAllowTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityCheckCalendarPermissionBinding((LinearLayout) rootView, allowLayout,
          allowTv, guideIv, messageTv, notAllowLayout, notAllowTv, titleTv);
    }
    // getResourceName maps the integer ID back to a name of the form package:id/entry, so the
    // message shows the view's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
