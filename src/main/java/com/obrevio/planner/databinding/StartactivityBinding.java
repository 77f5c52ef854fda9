/*
 * Inflates or binds the start screen layout, R.layout.startactivity, and finds its fifteen
 * required child views by resource id. It keeps them in final fields next to the RelativeLayout
 * root. Both inflate overloads build the view tree and pass it to bind, and callers that already
 * hold a tree can call bind directly. bind checks each id in field order and throws on the first
 * one it cannot find, so every field of a returned binding is set. An instance never changes after
 * it is built.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public final class StartactivityBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to RelativeLayout, so a tree with a
   * root of another type throws ClassCastException when the binding is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LoginButton btnLoginByFacebook;

  @NonNull
  public final TwitterLoginButton btnLoginByTwitter;

  @NonNull
  public final CardView createAccountRl;

  @NonNull
  public final ImageView facebookIv;

  @NonNull
  public final ImageView googleIv;

  @NonNull
  public final RelativeLayout lineRl;

  @NonNull
  public final CardView signInRl;

  @NonNull
  public final TextView skipTv;

  @NonNull
  public final ImageView twitterIv;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final ImageView whichiv1;

  @NonNull
  public final ImageView whichiv2;

  @NonNull
  public final ImageView whichiv3;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   * Each argument is stored unchanged in the field of the same name.
   */
  private StartactivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backIv,
      @NonNull LinearLayout backLayout, @NonNull LoginButton btnLoginByFacebook,
      @NonNull TwitterLoginButton btnLoginByTwitter, @NonNull CardView createAccountRl,
      @NonNull ImageView facebookIv, @NonNull ImageView googleIv, @NonNull RelativeLayout lineRl,
      @NonNull CardView signInRl, @NonNull TextView skipTv, @NonNull ImageView twitterIv,
      @NonNull ViewPager viewpager, @NonNull ImageView whichiv1, @NonNull ImageView whichiv2,
      @NonNull ImageView whichiv3) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.backLayout = backLayout;
    this.btnLoginByFacebook = btnLoginByFacebook;
    this.btnLoginByTwitter = btnLoginByTwitter;
    this.createAccountRl = createAccountRl;
    this.facebookIv = facebookIv;
    this.googleIv = googleIv;
    this.lineRl = lineRl;
    this.signInRl = signInRl;
    this.skipTv = skipTv;
    this.twitterIv = twitterIv;
    this.viewpager = viewpager;
    this.whichiv1 = whichiv1;
    this.whichiv2 = whichiv2;
    this.whichiv3 = whichiv3;
  }

  /**
   * Returns the root as RelativeLayout rather than the plain View the ViewBinding contract asks
   * for, so callers can use layout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so no parent builds LayoutParams for the root's layout_
   * attributes and nothing is attached.
   */
  @NonNull
  public static StartactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent so it can build the root's LayoutParams, but with attach false it
   * returns the inflated root itself; attaching is done by addView below. If attachToParent is
   * true, parent must not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static StartactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.startactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static StartactivityBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource id.
    int id;
    // id is set before each lookup, so on an early exit it holds the id that was not found. For
    // example, if back_iv and back_layout are found but btn_login_by_facebook is not, the search
    // stops there, the message names btn_login_by_facebook, and the later twelve ids are never
    // checked.
    missingId: {
      id = R.id.back_iv;
      // findChildViewById is generic, so the class check happens at this assignment. A view with
      // this id that is not an ImageView throws ClassCastException before the null check is
      // reached.
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btn_login_by_facebook;
      LoginButton btnLoginByFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginByFacebook == null) {
        break missingId;
      }

      id = R.id.btn_login_by_twitter;
      TwitterLoginButton btnLoginByTwitter = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginByTwitter == null) {
        break missingId;
      }

      id = R.id.create_account_rl;
      CardView createAccountRl = ViewBindings.findChildViewById(rootView, id);
      if (createAccountRl == null) {
        break missingId;
      }

      id = R.id.facebook_iv;
      ImageView facebookIv = ViewBindings.findChildViewById(rootView, id);
      if (facebookIv == null) {
        break missingId;
      }

      id = R.id.google_iv;
      ImageView googleIv = ViewBindings.findChildViewById(rootView, id);
      if (googleIv == null) {
        break missingId;
      }

      id = R.id.line_rl;
      RelativeLayout lineRl = ViewBindings.findChildViewById(rootView, id);
      if (lineRl == null) {
        break missingId;
      }

      id = R.id.sign_in_rl;
      CardView signInRl = ViewBindings.findChildViewById(rootView, id);
      if (signInRl == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.twitter_iv;
      ImageView twitterIv = ViewBindings.findChildViewById(rootView, id);
      if (twitterIv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.whichiv1;
      ImageView whichiv1 = ViewBindings.findChildViewById(rootView, id);
      if (whichiv1 == null) {
        break missingId;
      }

      id = R.id.whichiv2;
      ImageView whichiv2 = ViewBindings.findChildViewById(rootView, id);
      if (whichiv2 == null) {
        break missingId;
      }

      id = R.id.whichiv3;
      ImageView whichiv3 = ViewBindings.findChildViewById(rootView, id);
      if (whichiv3 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have returned views.
      return new StartactivityBinding((RelativeLayout) rootView, backIv, backLayout,
          btnLoginByFacebook, btnLoginByTwitter, createAccountRl, facebookIv, googleIv, lineRl,
          signInRl, skipTv, twitterIv, viewpager, whichiv1, whichiv2, whichiv3);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the name of the id the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
