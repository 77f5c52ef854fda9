/*
 * Gives callers typed, non-null references to the views of the dialog_festival_sale layout, so
 * they can work with those views without searching the tree themselves. Either inflate overload
 * builds the view tree and hands its root to bind. bind resolves each child by id in a fixed order
 * and either returns a complete instance or throws, naming the first id it could not find. The
 * root RelativeLayout is reachable through getRoot and through the rootLayout field, which hold
 * the same object.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DialogFestivalSaleBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which is how the ViewBinding interface hands out the
   * whole tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout allRl;

  @NonNull
  public final CardView buy;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final RelativeLayout cancelRl;

  @NonNull
  public final CardView cardMain;

  @NonNull
  public final TextView lifeTimeTitleTv;

  @NonNull
  public final LinearLayout moneyLayout;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView oldMoneyTv;

  /**
   * Not a separate child: bind fills it by casting the root view, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView saleOffTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView summaryTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView topBgIv;

  private DialogFestivalSaleBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout allRl,
      @NonNull CardView buy, @NonNull TextView buyTv, @NonNull ImageView cancelIv,
      @NonNull RelativeLayout cancelRl, @NonNull CardView cardMain, @NonNull TextView lifeTimeTitleTv,
      @NonNull LinearLayout moneyLayout, @NonNull TextView moneyTv, @NonNull TextView oldMoneyTv,
      @NonNull RelativeLayout rootLayout, @NonNull TextView saleOffTv,
      @NonNull ScrollView scrollView, @NonNull TextView summaryTv, @NonNull TextView titleTv,
      @NonNull ImageView topBgIv) {
    this.rootView = rootView;
    this.allRl = allRl;
    this.buy = buy;
    this.buyTv = buyTv;
    this.cancelIv = cancelIv;
    this.cancelRl = cancelRl;
    this.cardMain = cardMain;
    this.lifeTimeTitleTv = lifeTimeTitleTv;
    this.moneyLayout = moneyLayout;
    this.moneyTv = moneyTv;
    this.oldMoneyTv = oldMoneyTv;
    this.rootLayout = rootLayout;
    this.saleOffTv = saleOffTv;
    this.scrollView = scrollView;
    this.summaryTv = summaryTv;
    this.titleTv = titleTv;
    this.topBgIv = topBgIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFestivalSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the layout_
    // attributes on the XML root are not applied and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFestivalSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the call returns the layout's own root. If attachToParent were
    // passed through, LayoutInflater would return the parent instead and bind would search the
    // wrong view. A given parent still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.dialog_festival_sale, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFestivalSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow a fixed order and each one assigns id before searching, so if both buy and
    // title_tv were absent only buy would be reported.
    missingId: {
      id = R.id.all_rl;
      // Returns null when no view under rootView carries this id. A view with the id but of
      // another class fails the implicit cast instead, with a ClassCastException rather than the
      // message below.
      FrameLayout allRl = ViewBindings.findChildViewById(rootView, id);
      if (allRl == null) {
        break missingId;
      }

      id = R.id.buy;
      CardView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.buy_tv;
      TextView buyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.cancel_iv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.cancel_rl;
      RelativeLayout cancelRl = ViewBindings.findChildViewById(rootView, id);
      if (cancelRl == null) {
        break missingId;
      }

      id = R.id.card_main;
      CardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.life_time_title_tv;
      TextView lifeTimeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeTitleTv == null) {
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

      // The root itself is the rootLayout view, so it is cast instead of searched for. A root that
      // is not a RelativeLayout throws ClassCastException here, ahead of the lookups that follow.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sale_off_tv;
      TextView saleOffTv = ViewBindings.findChildViewById(rootView, id);
      if (saleOffTv == null) {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_bg_iv;
      ImageView topBgIv = ViewBindings.findChildViewById(rootView, id);
      if (topBgIv == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so no field of the result is null.
      return new DialogFestivalSaleBinding((RelativeLayout) rootView, allRl, buy, buyTv, cancelIv,
          cancelRl, cardMain, lifeTimeTitleTv, moneyLayout, moneyTv, oldMoneyTv, rootLayout,
          saleOffTv, scrollView, summaryTv, titleTv, topBgIv);
    }
    // getResourceName gives the package:type/entry form of the id, so a missing top_bg_iv yields a
    // message ending in id/top_bg_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
