/*
 * Inflates the activity_new_gold layout, or wraps a view already inflated from it, and stores each
 * required descendant view in a final public field so callers need no lookups of their own.
 * Control runs from either inflate overload into bind. bind performs every lookup in a fixed order
 * and then calls the private constructor, the only place the fields are set. A binding object
 * exists only after every lookup has succeeded. The first ID that cannot be found ends bind with a
 * NullPointerException naming that resource, and the fields never change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Holds one reference per bound view. Instances come only from bind, because the constructor is
 * private, so each field is set exactly once and refers to a view found under the given root.
 */
public final class ActivityNewGoldBinding implements ViewBinding {
  /**
   * The view that bind received, kept private and exposed through getRoot. It is the same object
   * that dialogLayout holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field in this class, this is never null on a binding object, because
   * bind breaks out before construction whenever a lookup returns null.
   */
  @NonNull
  public final TextView basicTv;

  @NonNull
  public final TextView billed7dayFreeTv;

  @NonNull
  public final TextView billedLifeTimeDayFreeTv;

  @NonNull
  public final TextView billedLifeTimeTv;

  @NonNull
  public final TextView billedMonthDayFreeTv;

  @NonNull
  public final TextView billedMonthTv;

  @NonNull
  public final TextView billedYearTv;

  /**
   * Not looked up by ID: bind fills it with the root view itself, cast to RelativeLayout, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final RelativeLayout dialogLayout;

  @NonNull
  public final TextView featuresTv;

  @NonNull
  public final LinearLayout goldLayout;

  @NonNull
  public final LinearLayout lifeTimeLayout;

  @NonNull
  public final TextView lifeTimePriceTv;

  @NonNull
  public final TextView lifeTimeTv;

  @NonNull
  public final TextView monthPriceTv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final LinearLayout newRestrictLayout;

  @NonNull
  public final LinearLayout oneMonthLayout;

  @NonNull
  public final LinearLayout premiumBackLayout;

  @NonNull
  public final LinearLayout premiumBottomLayout;

  @NonNull
  public final TextView premiumBottomUpgradeTv;

  @NonNull
  public final TextView premiumGoldMessage;

  @NonNull
  public final RelativeLayout premiumLayout;

  @NonNull
  public final TextView premiumTimeTv;

  @NonNull
  public final TextView premiumTitleTv;

  @NonNull
  public final TextView premiumTitleTv1;

  /**
   * The only ImageView among the fields, and its lookup in bind is typed to match; changing the
   * view class in the layout means changing this declaration too.
   */
  @NonNull
  public final ImageView premiumTopImg;

  @NonNull
  public final RelativeLayout premiumTopLayout;

  @NonNull
  public final TextView premiumTv;

  @NonNull
  public final TextView premiumUpgradeMessageTv;

  @NonNull
  public final TextView premiumUpgradeTv;

  /**
   * The promotion-prefixed fields follow the same rule as the rest: each view must exist in the
   * inflated layout, or bind fails and no binding is returned.
   */
  @NonNull
  public final TextView promotionBilledLifeTimeDayFreeTv;

  @NonNull
  public final TextView promotionBilledLifeTimeTv;

  @NonNull
  public final TextView promotionBilledMonthDayFreeTv;

  @NonNull
  public final TextView promotionBilledYearDayFreeTv;

  @NonNull
  public final LinearLayout promotionLifeTimeLayout;

  @NonNull
  public final TextView promotionLifeTimePriceTv;

  @NonNull
  public final TextView promotionLifeTimeTv;

  @NonNull
  public final LinearLayout promotionMonthLayout;

  @NonNull
  public final TextView promotionMonthPriceTv;

  @NonNull
  public final TextView promotionMonthRealPriceTv;

  @NonNull
  public final TextView promotionMonthTv;

  @NonNull
  public final TextView promotionSaveMonthTv;

  @NonNull
  public final TextView promotionSaveYearTv;

  @NonNull
  public final LinearLayout promotionYearLayout;

  @NonNull
  public final TextView promotionYearPriceTv;

  @NonNull
  public final TextView promotionYearRealPriceTv;

  @NonNull
  public final TextView promotionYearTv;

  @NonNull
  public final LinearLayout restrictLayout;

  @NonNull
  public final TextView saveYearTv;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final RelativeLayout yearLayout;

  @NonNull
  public final TextView yearPriceTv;

  @NonNull
  public final TextView yearRealPriceTv;

  @NonNull
  public final TextView yearTv;

  /**
   * Assigns each argument to its matching field without any checks, relying on bind having
   * rejected null lookups first. Arguments are positional and most share the TextView type, so
   * swapping two at the call in bind would still compile yet bind the wrong views.
   */
  private ActivityNewGoldBinding(@NonNull RelativeLayout rootView, @NonNull TextView basicTv,
      @NonNull TextView billed7dayFreeTv, @NonNull TextView billedLifeTimeDayFreeTv,
      @NonNull TextView billedLifeTimeTv, @NonNull TextView billedMonthDayFreeTv,
      @NonNull TextView billedMonthTv, @NonNull TextView billedYearTv,
      @NonNull RelativeLayout dialogLayout, @NonNull TextView featuresTv,
      @NonNull LinearLayout goldLayout, @NonNull LinearLayout lifeTimeLayout,
      @NonNull TextView lifeTimePriceTv, @NonNull TextView lifeTimeTv,
      @NonNull TextView monthPriceTv, @NonNull TextView monthTv,
      @NonNull LinearLayout newRestrictLayout, @NonNull LinearLayout oneMonthLayout,
      @NonNull LinearLayout premiumBackLayout, @NonNull LinearLayout premiumBottomLayout,
      @NonNull TextView premiumBottomUpgradeTv, @NonNull TextView premiumGoldMessage,
      @NonNull RelativeLayout premiumLayout, @NonNull TextView premiumTimeTv,
      @NonNull TextView premiumTitleTv, @NonNull TextView premiumTitleTv1,
      @NonNull ImageView premiumTopImg, @NonNull RelativeLayout premiumTopLayout,
      @NonNull TextView premiumTv, @NonNull TextView premiumUpgradeMessageTv,
      @NonNull TextView premiumUpgradeTv, @NonNull TextView promotionBilledLifeTimeDayFreeTv,
      @NonNull TextView promotionBilledLifeTimeTv,
      @NonNull TextView promotionBilledMonthDayFreeTv,
      @NonNull TextView promotionBilledYearDayFreeTv,
      @NonNull LinearLayout promotionLifeTimeLayout,
      @NonNull TextView promotionLifeTimePriceTv, @NonNull TextView promotionLifeTimeTv,
      @NonNull LinearLayout promotionMonthLayout, @NonNull TextView promotionMonthPriceTv,
      @NonNull TextView promotionMonthRealPriceTv, @NonNull TextView promotionMonthTv,
      @NonNull TextView promotionSaveMonthTv, @NonNull TextView promotionSaveYearTv,
      @NonNull LinearLayout promotionYearLayout, @NonNull TextView promotionYearPriceTv,
      @NonNull TextView promotionYearRealPriceTv, @NonNull TextView promotionYearTv,
      @NonNull LinearLayout restrictLayout, @NonNull TextView saveYearTv,
      @NonNull ScrollView scrollView, @NonNull LinearLayout specialLayout,
      @NonNull RelativeLayout yearLayout, @NonNull TextView yearPriceTv,
      @NonNull TextView yearRealPriceTv, @NonNull TextView yearTv) {
    // bind passes the same object here and as dialogLayout, so these two fields always name one
    // view.
    this.rootView = rootView;
    this.basicTv = basicTv;
    this.billed7dayFreeTv = billed7dayFreeTv;
    this.billedLifeTimeDayFreeTv = billedLifeTimeDayFreeTv;
    this.billedLifeTimeTv = billedLifeTimeTv;
    this.billedMonthDayFreeTv = billedMonthDayFreeTv;
    this.billedMonthTv = billedMonthTv;
    this.billedYearTv = billedYearTv;
    this.dialogLayout = dialogLayout;
    this.featuresTv = featuresTv;
    this.goldLayout = goldLayout;
    this.lifeTimeLayout = lifeTimeLayout;
    this.lifeTimePriceTv = lifeTimePriceTv;
    this.lifeTimeTv = lifeTimeTv;
    this.monthPriceTv = monthPriceTv;
    this.monthTv = monthTv;
    this.newRestrictLayout = newRestrictLayout;
    this.oneMonthLayout = oneMonthLayout;
    this.premiumBackLayout = premiumBackLayout;
    this.premiumBottomLayout = premiumBottomLayout;
    this.premiumBottomUpgradeTv = premiumBottomUpgradeTv;
    this.premiumGoldMessage = premiumGoldMessage;
    this.premiumLayout = premiumLayout;
    this.premiumTimeTv = premiumTimeTv;
    this.premiumTitleTv = premiumTitleTv;
    this.premiumTitleTv1 = premiumTitleTv1;
    this.premiumTopImg = premiumTopImg;
    this.premiumTopLayout = premiumTopLayout;
    this.premiumTv = premiumTv;
    this.premiumUpgradeMessageTv = premiumUpgradeMessageTv;
    this.premiumUpgradeTv = premiumUpgradeTv;
    this.promotionBilledLifeTimeDayFreeTv = promotionBilledLifeTimeDayFreeTv;
    this.promotionBilledLifeTimeTv = promotionBilledLifeTimeTv;
    this.promotionBilledMonthDayFreeTv = promotionBilledMonthDayFreeTv;
    this.promotionBilledYearDayFreeTv = promotionBilledYearDayFreeTv;
    this.promotionLifeTimeLayout = promotionLifeTimeLayout;
    this.promotionLifeTimePriceTv = promotionLifeTimePriceTv;
    this.promotionLifeTimeTv = promotionLifeTimeTv;
    this.promotionMonthLayout = promotionMonthLayout;
    this.promotionMonthPriceTv = promotionMonthPriceTv;
    this.promotionMonthRealPriceTv = promotionMonthRealPriceTv;
    this.promotionMonthTv = promotionMonthTv;
    this.promotionSaveMonthTv = promotionSaveMonthTv;
    this.promotionSaveYearTv = promotionSaveYearTv;
    this.promotionYearLayout = promotionYearLayout;
    this.promotionYearPriceTv = promotionYearPriceTv;
    this.promotionYearRealPriceTv = promotionYearRealPriceTv;
    this.promotionYearTv = promotionYearTv;
    this.restrictLayout = restrictLayout;
    this.saveYearTv = saveYearTv;
    this.scrollView = scrollView;
    this.specialLayout = specialLayout;
    this.yearLayout = yearLayout;
    this.yearPriceTv = yearPriceTv;
    this.yearRealPriceTv = yearRealPriceTv;
    this.yearTv = yearTv;
  }

  /**
   * Returns the root typed as RelativeLayout rather than plain View, narrowing the ViewBinding
   * return type so callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into LayoutParams for any
    // container and nothing is attached; the caller must install getRoot itself.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true. With a null parent and
   * true, the addView call below throws NullPointerException before any binding is attempted.
   */
  @NonNull
  public static ActivityNewGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true LayoutInflater
    // returns the parent rather than the inflated layout, and bind would then treat the parent as
    // the root. Passing parent here still lets it supply LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_new_gold, parent, false);
    // Adding the view by hand after inflation keeps root pointing at the layout's own top view
    // while still attaching it when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so the views already sit in the parent when the caller gets the
    // binding. If bind throws, the root stays added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. It expects that root to be a RelativeLayout and
   * every listed ID to exist below it.
   */
  @NonNull
  public static ActivityNewGoldBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it is exactly the ID that failed.
    // Example: if basic_tv is found but billed_7day_free_tv is not, id equals
    // R.id.billed_7day_free_tv when the block exits, and the message ends with that resource's
    // name.
    int id;
    // Labelled block: apart from a thrown exception, its only exit is the return at its end. Every
    // break skips that return and falls through to the throw after the block. If several views are
    // missing, only the first one in this order is reported.
    missingId: {
      id = R.id.basic_tv;
      // findChildViewById searches the views under rootView and returns null when nothing matches.
      // Its generic result is cast to the declared local type at assignment, so a view of another
      // class under this ID throws ClassCastException instead of taking the break.
      TextView basicTv = ViewBindings.findChildViewById(rootView, id);
      if (basicTv == null) {
        break missingId;
      }

      id = R.id.billed_7day_free_tv;
      TextView billed7dayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (billed7dayFreeTv == null) {
        break missingId;
      }

      id = R.id.billed_life_time_day_free_tv;
      TextView billedLifeTimeDayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (billedLifeTimeDayFreeTv == null) {
        break missingId;
      }

      id = R.id.billed_life_time_tv;
      TextView billedLifeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (billedLifeTimeTv == null) {
        break missingId;
      }

      id = R.id.billed_month_day_free_tv;
      TextView billedMonthDayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (billedMonthDayFreeTv == null) {
        break missingId;
      }

      id = R.id.billed_month_tv;
      TextView billedMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (billedMonthTv == null) {
        break missingId;
      }

      id = R.id.billed_year_tv;
      TextView billedYearTv = ViewBindings.findChildViewById(rootView, id);
      if (billedYearTv == null) {
        break missingId;
      }

      // The root itself, not a lookup. If rootView is not a RelativeLayout, this cast throws
      // ClassCastException, which escapes bind instead of reaching the missing-ID throw. The cast
      // runs only after the seven lookups above have succeeded.
      RelativeLayout dialogLayout = (RelativeLayout) rootView;

      id = R.id.features_tv;
      TextView featuresTv = ViewBindings.findChildViewById(rootView, id);
      if (featuresTv == null) {
        break missingId;
      }

      id = R.id.gold_layout;
      LinearLayout goldLayout = ViewBindings.findChildViewById(rootView, id);
      if (goldLayout == null) {
        break missingId;
      }

      id = R.id.life_time_layout;
      LinearLayout lifeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeLayout == null) {
        break missingId;
      }

      id = R.id.life_time_price_tv;
      TextView lifeTimePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimePriceTv == null) {
        break missingId;
      }

      id = R.id.life_time_tv;
      TextView lifeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (lifeTimeTv == null) {
        break missingId;
      }

      id = R.id.month_price_tv;
      TextView monthPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (monthPriceTv == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.new_restrict_layout;
      LinearLayout newRestrictLayout = ViewBindings.findChildViewById(rootView, id);
      if (newRestrictLayout == null) {
        break missingId;
      }

      id = R.id.one_month_layout;
      LinearLayout oneMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneMonthLayout == null) {
        break missingId;
      }

      id = R.id.premium_back_layout;
      LinearLayout premiumBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumBackLayout == null) {
        break missingId;
      }

      id = R.id.premium_bottom_layout;
      LinearLayout premiumBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumBottomLayout == null) {
        break missingId;
      }

      id = R.id.premium_bottom_upgrade_tv;
      TextView premiumBottomUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumBottomUpgradeTv == null) {
        break missingId;
      }

      id = R.id.premium_gold_message;
      TextView premiumGoldMessage = ViewBindings.findChildViewById(rootView, id);
      if (premiumGoldMessage == null) {
        break missingId;
      }

      // Declared as RelativeLayout, so the view under this ID must be that class or a subclass for
      // the implicit cast to succeed.
      id = R.id.premium_layout;
      RelativeLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.premium_time_tv;
      TextView premiumTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumTimeTv == null) {
        break missingId;
      }

      id = R.id.premium_title_tv;
      TextView premiumTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleTv == null) {
        break missingId;
      }

      id = R.id.premium_title_tv1;
      TextView premiumTitleTv1 = ViewBindings.findChildViewById(rootView, id);
      if (premiumTitleTv1 == null) {
        break missingId;
      }

      id = R.id.premium_top_img;
      // Typed as ImageView; a view of a different class under this ID fails at the cast, not at
      // the null check.
      ImageView premiumTopImg = ViewBindings.findChildViewById(rootView, id);
      if (premiumTopImg == null) {
        break missingId;
      }

      id = R.id.premium_top_layout;
      RelativeLayout premiumTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumTopLayout == null) {
        break missingId;
      }

      id = R.id.premium_tv;
      TextView premiumTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumTv == null) {
        break missingId;
      }

      id = R.id.premium_upgrade_message_tv;
      TextView premiumUpgradeMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumUpgradeMessageTv == null) {
        break missingId;
      }

      id = R.id.premium_upgrade_tv;
      TextView premiumUpgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (premiumUpgradeTv == null) {
        break missingId;
      }

      // Each lookup overwrites id before searching, which keeps the reported ID accurate however
      // far the sequence gets.
      id = R.id.promotion_billed_life_time_day_free_tv;
      TextView promotionBilledLifeTimeDayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBilledLifeTimeDayFreeTv == null) {
        break missingId;
      }

      // Required view: checked like the others, so a missing view here ends binding.
      id = R.id.promotion_billed_life_time_tv;
      TextView promotionBilledLifeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBilledLifeTimeTv == null) {
        break missingId;
      }

      // The lookup above sets id and has a null check, so a missing view there ends binding and
      // is reported by its own ID.
      id = R.id.promotion_billed_month_day_free_tv;
      TextView promotionBilledMonthDayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBilledMonthDayFreeTv == null) {
        break missingId;
      }

      id = R.id.promotion_billed_year_day_free_tv;
      TextView promotionBilledYearDayFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionBilledYearDayFreeTv == null) {
        break missingId;
      }

      id = R.id.promotion_life_time_layout;
      LinearLayout promotionLifeTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLifeTimeLayout == null) {
        break missingId;
      }

      id = R.id.promotion_life_time_price_tv;
      TextView promotionLifeTimePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionLifeTimePriceTv == null) {
        break missingId;
      }

      id = R.id.promotion_life_time_tv;
      TextView promotionLifeTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionLifeTimeTv == null) {
        break missingId;
      }

      id = R.id.promotion_month_layout;
      LinearLayout promotionMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionMonthLayout == null) {
        break missingId;
      }

      id = R.id.promotion_month_price_tv;
      TextView promotionMonthPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionMonthPriceTv == null) {
        break missingId;
      }

      id = R.id.promotion_month_real_price_tv;
      TextView promotionMonthRealPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionMonthRealPriceTv == null) {
        break missingId;
      }

      id = R.id.promotion_month_tv;
      TextView promotionMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionMonthTv == null) {
        break missingId;
      }

      id = R.id.promotion_save_month_tv;
      TextView promotionSaveMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionSaveMonthTv == null) {
        break missingId;
      }

      id = R.id.promotion_save_year_tv;
      TextView promotionSaveYearTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionSaveYearTv == null) {
        break missingId;
      }

      id = R.id.promotion_year_layout;
      LinearLayout promotionYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionYearLayout == null) {
        break missingId;
      }

      id = R.id.promotion_year_price_tv;
      TextView promotionYearPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionYearPriceTv == null) {
        break missingId;
      }

      id = R.id.promotion_year_real_price_tv;
      TextView promotionYearRealPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionYearRealPriceTv == null) {
        break missingId;
      }

      id = R.id.promotion_year_tv;
      TextView promotionYearTv = ViewBindings.findChildViewById(rootView, id);
      if (promotionYearTv == null) {
        break missingId;
      }

      id = R.id.restrict_layout;
      LinearLayout restrictLayout = ViewBindings.findChildViewById(rootView, id);
      if (restrictLayout == null) {
        break missingId;
      }

      id = R.id.save_year_tv;
      TextView saveYearTv = ViewBindings.findChildViewById(rootView, id);
      if (saveYearTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Typed as ScrollView; like the other typed lookups, a class mismatch here ends bind with
      // ClassCastException rather than the missing-view message.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      // Declared as RelativeLayout, while the month and life-time containers above are
      // LinearLayout. A layout change that swaps a container type must change the matching
      // declaration and field as well.
      id = R.id.year_layout;
      RelativeLayout yearLayout = ViewBindings.findChildViewById(rootView, id);
      if (yearLayout == null) {
        break missingId;
      }

      id = R.id.year_price_tv;
      TextView yearPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (yearPriceTv == null) {
        break missingId;
      }

      id = R.id.year_real_price_tv;
      TextView yearRealPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (yearRealPriceTv == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local is non-null, so the constructor call below never
      // receives a null view.
      id = R.id.year_tv;
      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      // The root is cast again here rather than reusing dialogLayout, which holds the same object.
      // The argument order mirrors the constructor's parameter list one for one.
      return new ActivityNewGoldBinding((RelativeLayout) rootView, basicTv, billed7dayFreeTv,
          billedLifeTimeDayFreeTv, billedLifeTimeTv, billedMonthDayFreeTv, billedMonthTv,
          billedYearTv, dialogLayout, featuresTv, goldLayout, lifeTimeLayout, lifeTimePriceTv,
          lifeTimeTv, monthPriceTv, monthTv, newRestrictLayout, oneMonthLayout, premiumBackLayout,
          premiumBottomLayout, premiumBottomUpgradeTv, premiumGoldMessage, premiumLayout,
          premiumTimeTv, premiumTitleTv, premiumTitleTv1, premiumTopImg, premiumTopLayout,
          premiumTv, premiumUpgradeMessageTv, premiumUpgradeTv, promotionBilledLifeTimeDayFreeTv,
          promotionBilledLifeTimeTv, promotionBilledMonthDayFreeTv, promotionBilledYearDayFreeTv,
          promotionLifeTimeLayout, promotionLifeTimePriceTv, promotionLifeTimeTv,
          promotionMonthLayout, promotionMonthPriceTv, promotionMonthRealPriceTv, promotionMonthTv,
          promotionSaveMonthTv, promotionSaveYearTv, promotionYearLayout, promotionYearPriceTv,
          promotionYearRealPriceTv, promotionYearTv, restrictLayout, saveYearTv, scrollView,
          specialLayout, yearLayout, yearPriceTv, yearRealPriceTv, yearTv);
    }
    // Reached only through a break, with id set to the failing lookup. getResourceName turns the
    // integer into the full package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as an unchecked NullPointerException, so callers need no throws
    // clause. Code that wants to recover must catch NullPointerException around bind or either
    // inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
