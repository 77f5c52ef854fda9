/*
 * Binds the activity_promotion layout, rooted in a RelativeLayout, to seventeen looked-up child
 * views plus the root itself. inflate builds the tree and calls bind, and bind may also be given a
 * tree inflated elsewhere. Lookups run in the order the fields are declared, and the first missing
 * one aborts with an exception naming it, so no instance exists with a null field. The root is
 * kept both as rootView, returned by getRoot, and as the public dialogLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityPromotionBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as RelativeLayout so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bgLayout;

  @NonNull
  public final TextView buyTip;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Not a child: bind fills this with the root cast to RelativeLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView lifetimeTitle;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView oldMoneyTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final ImageView promotionBackIv;

  @NonNull
  public final LinearLayout promotionBackLayout;

  @NonNull
  public final CardView promotionBuy;

  @NonNull
  public final TextView promotionBuyTv;

  @NonNull
  public final ImageView saveIv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView titleTv;

  private ActivityPromotionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bgLayout, @NonNull TextView buyTip,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout dialogLayout,
      @NonNull TextView lifetimeTitle, @NonNull LinearLayout moneyLayout,
      @NonNull TextView moneyTv, @NonNull TextView oldMoneyTv, @NonNull TextView privacyTv,
      @NonNull ImageView promotionBackIv, @NonNull LinearLayout promotionBackLayout,
      @NonNull CardView promotionBuy, @NonNull TextView promotionBuyTv, @NonNull ImageView saveIv,
      @NonNull TextView saveTv, @NonNull ScrollView scrollView, @NonNull TextView summaryTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.buyTip = buyTip;
    this.contentLayout = contentLayout;
    this.dialogLayout = dialogLayout;
    this.lifetimeTitle = lifetimeTitle;
    this.moneyLayout = moneyLayout;
    this.moneyTv = moneyTv;
    this.oldMoneyTv = oldMoneyTv;
    this.privacyTv = privacyTv;
    this.promotionBackIv = promotionBackIv;
    this.promotionBackLayout = promotionBackLayout;
    this.promotionBuy = promotionBuy;
    this.promotionBuyTv = promotionBuyTv;
    this.saveIv = saveIv;
    this.saveTv = saveTv;
    this.scrollView = scrollView;
    this.summaryTv = summaryTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of this call so the returned view is always the layout root,
    // which bind expects; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_promotion, parent, false);
    // parent must be non-null whenever this is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromotionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id first, so the break leaves the id of the view that was not found in
      // place for the message below.
      id = R.id.bg_layout;
      LinearLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.buy_tip;
      TextView buyTip = ViewBindings.findChildViewById(rootView, id);
      if (buyTip == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast sits after three lookups, so a tree lacking bg_layout reports that id, while a
      // tree that has the first three children but a non-RelativeLayout root throws
      // ClassCastException here.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = R.id.lifetime_title;
      TextView lifetimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (lifetimeTitle == null) {
        break missingId;
      }

      id = R.id.money_layout;
      LinearLayout moneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyLayout == null) {
        break missingId;
      }

      id = R.id.money_tv;
      TextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.old_money_tv;
      TextView oldMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (oldMoneyTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.promotion_back_iv;
      ImageView promotionBackIv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBackIv == null) {
        break missingId;
      }

      id = R.id.promotion_back_layout;
      LinearLayout promotionBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionBackLayout == null) {
        break missingId;
      }

      id = R.id.promotion_buy;
      // findChildViewById is generic, so if promotion_buy exists but is not a CardView, the
      // assignment throws ClassCastException rather than reaching the null check.
      CardView promotionBuy = ViewBindings.findChildViewById(rootView, id);
      if (promotionBuy == null) {
        break missingId;
      }

      id = R.id.promotion_buy_tv;
      TextView promotionBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBuyTv == null) {
        break missingId;
      }

      id = R.id.save_iv;
      ImageView saveIv = ViewBindings.findChildViewById(rootView, id);
      if (saveIv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary_tv;
      TextView summaryTv = ViewBindings.findChildViewById(rootView, id);
      if (summaryTv == null) {
        break missingId;
      }

      // title_tv is checked last, so it is reported only when every earlier view is present.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only once all seventeen lookups succeed; the root is passed twice, as rootView and
      // dialogLayout.
      return new ActivityPromotionBinding((RelativeLayout) rootView, bgLayout, buyTip,
          contentLayout, dialogLayout, lifetimeTitle, moneyLayout, moneyTv, oldMoneyTv, privacyTv,
          promotionBackIv, promotionBackLayout, promotionBuy, promotionBuyTv, saveIv, saveTv,
          scrollView, summaryTv, titleTv);
    }
    // getResourceName expands the id to its package:type/entry name; the NullPointerException
    // stops bind from ever returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
