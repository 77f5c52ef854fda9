/*
 * Inflates or wraps the userinfo layout and exposes eleven views under a RelativeLayout root: four
 * RelativeLayouts, a CardView, a Toolbar, an AppBarLayout, a plain View, an ImageView and two
 * TextViews. Both inflate overloads call bind, which looks up the eleven ids in order and builds
 * the binding only if every one resolves; the first absent id ends the search and is reported by
 * resource name in a NullPointerException.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class UserinfoBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the passed view to RelativeLayout, so a root of a
   * different type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout changePasswordRl;

  @NonNull
  public final CardView signOut;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so bind accepts any view class under toolbar_line.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RelativeLayout userEmailLin;

  @NonNull
  public final TextView userEmailTv;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final RelativeLayout userIconRl;

  @NonNull
  public final RelativeLayout userNameLin;

  @NonNull
  public final TextView userNameTv;

  /**
   * Parameter order matches bind's lookup order, which runs alphabetically by id name; bind passes
   * the arguments by position, so both lists must stay aligned when a view is added.
   */
  private UserinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout changePasswordRl, @NonNull CardView signOut,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull RelativeLayout userEmailLin, @NonNull TextView userEmailTv,
      @NonNull ImageView userIcon, @NonNull RelativeLayout userIconRl,
      @NonNull RelativeLayout userNameLin, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.changePasswordRl = changePasswordRl;
    this.signOut = signOut;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.userEmailLin = userEmailLin;
    this.userEmailTv = userEmailTv;
    this.userIcon = userIcon;
    this.userIconRl = userIconRl;
    this.userNameLin = userNameLin;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container for resolving layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.userinfo, parent, false);
    // Requires a non-null parent when true, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserinfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // If user_icon is absent, the seven lookups before it have succeeded, the three after it are
    // skipped, and id still holds R.id.user_icon for the message.
    missingId: {
      id = R.id.change_password_rl;
      RelativeLayout changePasswordRl = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordRl == null) {
        break missingId;
      }

      id = R.id.sign_out;
      CardView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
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
      // Searched as a plain View, so only the presence of toolbar_line is checked, not its class.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.user_email_lin;
      RelativeLayout userEmailLin = ViewBindings.findChildViewById(rootView, id);
      if (userEmailLin == null) {
        break missingId;
      }

      id = R.id.user_email_tv;
      TextView userEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (userEmailTv == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_icon_rl;
      RelativeLayout userIconRl = ViewBindings.findChildViewById(rootView, id);
      if (userIconRl == null) {
        break missingId;
      }

      id = R.id.user_name_lin;
      RelativeLayout userNameLin = ViewBindings.findChildViewById(rootView, id);
      if (userNameLin == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Every argument here has passed its null check, so the @NonNull fields hold real views.
      return new UserinfoBinding((RelativeLayout) rootView, changePasswordRl, signOut, toolbar,
          toolbarLayout, toolbarLine, userEmailLin, userEmailTv, userIcon, userIconRl, userNameLin,
          userNameTv);
    }
    // Reached only through a break, so id is one of the eleven looked-up ids at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
