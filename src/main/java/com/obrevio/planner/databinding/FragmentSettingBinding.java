/*
 * Inflates the fragment_setting layout and resolves 27 of its descendant views by id into public
 * final fields, so callers get typed references without looking views up themselves. Control runs
 * from either inflate overload through LayoutInflater, an optional addView on the parent, then
 * bind, which looks up each id in a fixed order and only then calls the private constructor.
 * Binding is all-or-nothing: either every listed view is found and one immutable object holds
 * them, or a NullPointerException names the first missing id. The root view must be a
 * LinearLayout.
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

/**
 * Each field is assigned once in the constructor and there are no setters, so a binding instance
 * always points at the same view tree it was built from.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete LinearLayout
   * type.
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
  public final ImageView generalIv;

  @NonNull
  public final LinearLayout generalLayout;

  /**
   * icon0 through icon5 are each bound to their own id; nothing in this class groups, counts or
   * indexes them.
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
  public final ImageView iconIv;

  @NonNull
  public final ImageView taskIv;

  @NonNull
  public final LinearLayout taskLayout;

  @NonNull
  public final LinearLayout upgradeContentLayout;

  @NonNull
  public final ImageView upgradeIv;

  @NonNull
  public final LinearLayout upgradeLayout;

  @NonNull
  public final TextView upgradeMessageTv;

  /**
   * Typed as LinearLayout, so the view with id upgrade_rl must be a LinearLayout, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout upgradeRl;

  @NonNull
  public final TextView upgradeTv;

  @NonNull
  public final TextView userEmailTv;

  /**
   * The only RelativeLayout among the bound views, so the view with id user_layout must be of that
   * type.
   */
  @NonNull
  public final RelativeLayout userLayout;

  @NonNull
  public final TextView userNameTv;

  @NonNull
  public final TextView versionInfo;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so
   * swapping two ImageView or LinearLayout arguments would still compile but bind fields to the
   * wrong views; keep the argument order in step with the field order.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutIv,
      @NonNull LinearLayout aboutLayout, @NonNull ImageView customizeTabIv,
      @NonNull LinearLayout customizeTabLayout, @NonNull ImageView eventIv,
      @NonNull LinearLayout eventLayout, @NonNull ImageView generalIv,
      @NonNull LinearLayout generalLayout, @NonNull ImageView icon0, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView iconIv, @NonNull ImageView taskIv,
      @NonNull LinearLayout taskLayout, @NonNull LinearLayout upgradeContentLayout,
      @NonNull ImageView upgradeIv, @NonNull LinearLayout upgradeLayout,
      @NonNull TextView upgradeMessageTv, @NonNull LinearLayout upgradeRl,
      @NonNull TextView upgradeTv, @NonNull TextView userEmailTv,
      @NonNull RelativeLayout userLayout, @NonNull TextView userNameTv,
      @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.aboutIv = aboutIv;
    this.aboutLayout = aboutLayout;
    this.customizeTabIv = customizeTabIv;
    this.customizeTabLayout = customizeTabLayout;
    this.eventIv = eventIv;
    this.eventLayout = eventLayout;
    this.generalIv = generalIv;
    this.generalLayout = generalLayout;
    this.icon0 = icon0;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.iconIv = iconIv;
    this.taskIv = taskIv;
    this.taskLayout = taskLayout;
    this.upgradeContentLayout = upgradeContentLayout;
    this.upgradeIv = upgradeIv;
    this.upgradeLayout = upgradeLayout;
    this.upgradeMessageTv = upgradeMessageTv;
    this.upgradeRl = upgradeRl;
    this.upgradeTv = upgradeTv;
    this.userEmailTv = userEmailTv;
    this.userLayout = userLayout;
    this.userNameTv = userNameTv;
    this.versionInfo = versionInfo;
  }

  /**
   * Returns the outermost view of the layout, the same object that was passed to bind, which is
   * what a caller attaches or hands back as the content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params for the layout's top view
   * from, and nothing is attached.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent is still passed so the inflater can
    // build layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so a missing id fails the same way in
    // both cases.
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout, not only one from inflate, but
   * rootView itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported after the block.
    int id;
    // Leaving the block by break skips the return and falls through to the error path below;
    // finishing the block normally is impossible because it ends in a return.
    missingId: {
      // id is set before each lookup, so when a lookup returns null and the block breaks, id still
      // holds the id that failed.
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

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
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

      id = R.id.version_info;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null. The cast of rootView throws a
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentSettingBinding((LinearLayout) rootView, aboutIv, aboutLayout,
          customizeTabIv, customizeTabLayout, eventIv, eventLayout, generalIv, generalLayout, icon0,
          icon1, icon2, icon3, icon4, icon5, iconIv, taskIv, taskLayout, upgradeContentLayout,
          upgradeIv, upgradeLayout, upgradeMessageTv, upgradeRl, upgradeTv, userEmailTv, userLayout,
          userNameTv, versionInfo);
    }
    // Reached only through a break. Because the lookups run in a fixed order, only the first
    // missing id is reported: if both icon3 and version_info are absent, the message names icon3.
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name from getResourceName, in package:type/entry form, is appended to the
    // message, making it easy to match against the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
