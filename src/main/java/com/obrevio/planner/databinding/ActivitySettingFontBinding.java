/*
 * Gives typed, direct access to the views of the activity_setting_font layout, whose root must be
 * a LinearLayout: three RadioButtons, their RadioGroup, an ImageView and toolbar views. inflate
 * builds the tree, optionally attaches it, and passes it to bind. bind checks each required id in
 * turn and throws NullPointerException naming the first one absent. The private constructor runs
 * only when all eight are found.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySettingFontBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton fontDefault;

  @NonNull
  public final ImageView fontImageShow;

  @NonNull
  public final RadioButton fontLarge;

  /**
   * The group and its three buttons are bound as separate fields. bind only checks that each id
   * exists; it does not verify that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup fontRadioGroup;

  @NonNull
  public final RadioButton fontSmall;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so any widget class under toolbar_line satisfies the lookup; only its
   * absence fails.
   */
  @NonNull
  public final View toolbarLine;

  private ActivitySettingFontBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton fontDefault, @NonNull ImageView fontImageShow,
      @NonNull RadioButton fontLarge, @NonNull RadioGroup fontRadioGroup,
      @NonNull RadioButton fontSmall, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.fontDefault = fontDefault;
    this.fontImageShow = fontImageShow;
    this.fontLarge = fontLarge;
    this.fontRadioGroup = fontRadioGroup;
    this.fontSmall = fontSmall;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFontBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters, and attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFontBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the exception, with id still set to the id that
    // was not found.
    missingId: {
      id = R.id.font_default;
      RadioButton fontDefault = ViewBindings.findChildViewById(rootView, id);
      if (fontDefault == null) {
        break missingId;
      }

      id = R.id.font_image_show;
      ImageView fontImageShow = ViewBindings.findChildViewById(rootView, id);
      if (fontImageShow == null) {
        break missingId;
      }

      id = R.id.font_large;
      RadioButton fontLarge = ViewBindings.findChildViewById(rootView, id);
      if (fontLarge == null) {
        break missingId;
      }

      id = R.id.font_radio_group;
      RadioGroup fontRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (fontRadioGroup == null) {
        break missingId;
      }

      id = R.id.font_small;
      RadioButton fontSmall = ViewBindings.findChildViewById(rootView, id);
      if (fontSmall == null) {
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

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of activity_setting_font is not a
      // LinearLayout.
      return new ActivitySettingFontBinding((LinearLayout) rootView, fontDefault, fontImageShow,
          fontLarge, fontRadioGroup, fontSmall, toolbar, toolbarLayout, toolbarLine);
    }
    // Example: if font_large is absent, id holds R.id.font_large after the two earlier lookups
    // succeed, and the message names that id's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
