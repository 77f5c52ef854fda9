/*
 * Holds typed references to the settings screen layout: a LinearLayout root with an AppBarLayout
 * and Toolbar, title and subtitle TextViews, an OK TextView and a FrameLayout container. inflate
 * builds the view tree and hands it to bind, which looks up all six children in a fixed order and
 * stops at the first one that is absent. The constructor only runs once every lookup has
 * succeeded, so each public field is non-null for the life of the instance.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class WidgetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * There is one field per required child; all are final and set once in the constructor.
   */
  @NonNull
  public final TextView okTv;

  @NonNull
  public final FrameLayout settingFl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  private WidgetSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView okTv,
      @NonNull FrameLayout settingFl, @NonNull TextView subTitleTv, @NonNull TextView titleTv,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.okTv = okTv;
    this.settingFl = settingFl;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; use the three-argument
    // overload when the view will go into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_setting, parent, false);
    // The view is added after inflation rather than through the inflater, because inflating with
    // true returns the parent, and bind must receive the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order listed, and id is overwritten before each one. If, say, title_tv is
    // missing, the three earlier checks have passed, the exception names title_tv, and toolbar and
    // toolbar_layout are left unchecked.
    missingId: {
      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.setting_fl;
      FrameLayout settingFl = ViewBindings.findChildViewById(rootView, id);
      if (settingFl == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a different root type fails with ClassCastException
      // rather than the missing-ID error.
      return new WidgetSettingBinding((LinearLayout) rootView, okTv, settingFl, subTitleTv, titleTv,
          toolbar, toolbarLayout);
    }
    // Converts the numeric ID to its package:type/name resource name so the message points at the
    // layout entry rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
