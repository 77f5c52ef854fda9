/*
 * Gives typed, direct access to the views of the activity_setting layout, whose root must be a
 * LinearLayout. inflate builds the tree from that layout, optionally adds it to a parent, and
 * passes it to bind. bind looks up each required child by id in alphabetical order of id name and
 * stops at the first one absent, throwing NullPointerException with that id's resource name. The
 * root is held twice: as the private rootView returned by getRoot and as the public settingLayout.
 * The private constructor runs only after every lookup succeeds, so each field of an instance is
 * non-null.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implementing ViewBinding lets code that only knows the interface obtain the root view through
 * getRoot.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's root; it is the same object that is later exposed publicly as settingLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutIv;

  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final ImageView customizeTabIv;

  @NonNull
  public final LinearLayout customizeTabLayout;

  @NonNull
  public final ImageView eventIv;

  @NonNull
  public final LinearLayout eventLayout;

  @NonNull
  public final ImageView focusIv;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final ImageView generalIv;

  @NonNull
  public final LinearLayout generalLayout;

  @NonNull
  public final ImageView guideIcon;

  /**
   * icon0 through icon6 are seven separate ImageViews, each found by its own id. No array groups
   * them, so code that handles all seven has to name each field.
   */
  @NonNull
  public final ImageView icon0;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this is the same LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout settingLayout;

  @NonNull
  public final ImageView taskIv;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the Material components AppBarLayout, so the view with id toolbar_layout must be that
   * class or a subclass.
   */
  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final LinearLayout upgradeContentLayout;

  @NonNull
  public final ImageView upgradeIv;

  @NonNull
  public final LinearLayout upgradeLayout;

  @NonNull
  public final TextView upgradeMessageTv;

  /**
   * Typed as LinearLayout, so the element with id upgrade_rl must be a LinearLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout upgradeRl;

  @NonNull
  public final TextView upgradeTv;

  @NonNull
  public final TextView userEmailTv;

  /**
   * Unlike the other containers this is a RelativeLayout, and bind casts the view with id
   * user_layout to it.
   */
  @NonNull
  public final RelativeLayout userLayout;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final ImageView userUpgradeIv;

  @NonNull
  public final TextView versionInfo;

  /**
   * Thirty-seven positional parameters, many of the same type. A call with two same-typed
   * arguments swapped still compiles and silently binds the wrong views, so bind's argument order
   * must match this list exactly.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIv,
      @NonNull LinearLayout aboutLayout, @NonNull ImageView customizeTabIv,
      @NonNull LinearLayout customizeTabLayout, @NonNull ImageView eventIv,
      @NonNull LinearLayout eventLayout, @NonNull ImageView focusIv,
      @NonNull LinearLayout focusLayout, @NonNull ImageView generalIv,
      @NonNull LinearLayout generalLayout, @NonNull ImageView guideIcon,
      @NonNull ImageView icon0, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
      @NonNull ImageView icon6, @NonNull ImageView iconIv, @NonNull LinearLayout rightLayout,
      @NonNull LinearLayout settingLayout, @NonNull ImageView taskIv, @NonNull LinearLayout taskLayout,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull LinearLayout upgradeContentLayout, @NonNull ImageView upgradeIv,
      @NonNull LinearLayout upgradeLayout, @NonNull TextView upgradeMessageTv,
      @NonNull LinearLayout upgradeRl, @NonNull TextView upgradeTv, @NonNull TextView userEmailTv,
      @NonNull RelativeLayout userLayout, @NonNull TextView userNameTv,
      @NonNull ImageView userUpgradeIv, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
    this.aboutLayout = aboutLayout;
    this.customizeTabIv = customizeTabIv;
    this.customizeTabLayout = customizeTabLayout;
    this.eventIv = eventIv;
    this.eventLayout = eventLayout;
    this.focusIv = focusIv;
    this.focusLayout = focusLayout;
    this.generalIv = generalIv;
    this.generalLayout = generalLayout;
    this.guideIcon = guideIcon;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.iconIv = iconIv;
    this.rightLayout = rightLayout;
    this.settingLayout = settingLayout;
    this.taskIv = taskIv;
    this.taskLayout = taskLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.upgradeContentLayout = upgradeContentLayout;
    this.upgradeIv = upgradeIv;
    this.upgradeLayout = upgradeLayout;
    this.upgradeMessageTv = upgradeMessageTv;
    this.upgradeRl = upgradeRl;
    this.upgradeTv = upgradeTv;
    this.userEmailTv = userEmailTv;
    this.userLayout = userLayout;
    this.userNameTv = userNameTv;
    this.userUpgradeIv = userUpgradeIv;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for its layout parameters. Attaching happens through the explicit
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return; id then still holds
    // the id that was not found.
    missingId: {
      id = R.id.about_iv;
      ImageView aboutIv = ViewBindings.findChildViewById(rootView, id);
      if (aboutIv == null) {
        break missingId;
      }

      id = R.id.about_layout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.customize_tab_iv;
      ImageView customizeTabIv = ViewBindings.findChildViewById(rootView, id);
      if (customizeTabIv == null) {
        break missingId;
      }

      id = R.id.customize_tab_layout;
      LinearLayout customizeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (customizeTabLayout == null) {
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

      id = R.id.focus_iv;
      ImageView focusIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIv == null) {
        break missingId;
      }

      id = R.id.focus_layout;
      LinearLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.general_iv;
      ImageView generalIv = ViewBindings.findChildViewById(rootView, id);
      if (generalIv == null) {
        break missingId;
      }

      id = R.id.general_layout;
      LinearLayout generalLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalLayout == null) {
        break missingId;
      }

      id = R.id.guide_icon;
      ImageView guideIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideIcon == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, so the value that reaches the exception always
      // belongs to the lookup that failed, never to an earlier success.
      id = R.id.icon0;
      ImageView icon0 = ViewBindings.findChildViewById(rootView, id);
      if (icon0 == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // The root is taken as settingLayout without a lookup, so id is not updated here. A root
      // that is not a LinearLayout throws ClassCastException at this cast, not the missing-view
      // exception.
      LinearLayout settingLayout = (LinearLayout) rootView;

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

      // The generic lookup result is cast to the declared local type on assignment. A view of the
      // wrong class under an expected id therefore throws ClassCastException instead of being
      // reported as missing.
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

      id = R.id.upgrade_content_layout;
      LinearLayout upgradeContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContentLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_iv;
      ImageView upgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeIv == null) {
        break missingId;
      }

      id = R.id.upgrade_layout;
      LinearLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_message_tv;
      TextView upgradeMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMessageTv == null) {
        break missingId;
      }

      id = R.id.upgrade_rl;
      LinearLayout upgradeRl = ViewBindings.findChildViewById(rootView, id);
      if (upgradeRl == null) {
        break missingId;
      }

      id = R.id.upgrade_tv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      id = R.id.user_email_tv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.user_layout;
      RelativeLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_upgrade_iv;
      ImageView userUpgradeIv = ViewBindings.findChildViewById(rootView, id);
      if (userUpgradeIv == null) {
        break missingId;
      }

      id = R.id.version_info;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only after all thirty-five lookups succeed; rootView is passed both as the root
      // and again as settingLayout.
      return new ActivitySettingBinding((LinearLayout) rootView, aboutIv, aboutLayout,
          customizeTabIv, customizeTabLayout, eventIv, eventLayout, focusIv, focusLayout, generalIv,
          generalLayout, guideIcon, icon0, icon1, icon2, icon3, icon4, icon5, icon6, iconIv,
          rightLayout, settingLayout, taskIv, taskLayout, toolbar, toolbarLayout,
          upgradeContentLayout, upgradeIv, upgradeLayout, upgradeMessageTv, upgradeRl, upgradeTv,
          userEmailTv, userLayout, userNameTv, userUpgradeIv, versionInfo);
    }
    // Example: if every lookup up to user_layout succeeds and user_name_tv is absent, id equals
    // R.id.user_name_tv. The message then ends with that id's full resource name, of the form
    // package:id/user_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
