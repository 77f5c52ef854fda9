/*
 * Wraps the activity_subscription layout so callers reach its forty-four child views through typed
 * final fields instead of repeated ID lookups. Both inflate overloads inflate the layout detached,
 * attach it to the parent only when asked, and then pass the root to bind. bind resolves each view
 * in a fixed order and stops at the first absent one, throwing NullPointerException with that
 * view's resource name, so any binding it returns has every field set. The root must be a
 * RelativeLayout, because bind casts it before construction. Unlike ActivitySharePreViewBinding,
 * no field here holds the root itself, so the root is reachable only through getRoot.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;

/**
 * Holds only view references; all fields are final and assigned once by the private constructor,
 * which bind calls after every lookup succeeds.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adsFreeTv;

  @NonNull
  public final TextView basicFeaturesTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView commentBottomIv;

  @NonNull
  public final ImageView commentTopIv;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final TextView createProjectTv;

  @NonNull
  public final TextView exportScheduleTv;

  @NonNull
  public final RelativeLayout freeTrialLayout;

  @NonNull
  public final AppCompatCheckBox freeTrialRemind;

  @NonNull
  public final RelativeLayout freeTrialRemindLayout;

  @NonNull
  public final TextView freeTrialTv;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * planALayout is a LinearLayout while planBLayout is a RelativeLayout, so moving code between
   * the two plans needs a change of type as well as of name.
   */
  @NonNull
  public final LinearLayout planALayout;

  @NonNull
  public final RelativeLayout planBLayout;

  /**
   * Each pointIv field maps to its own ID, from point_iv1 to point_iv6, with the same digit
   * suffix; they are separate fields, not an array, so each one is addressed by name.
   */
  @NonNull
  public final ImageView pointIv1;

  @NonNull
  public final ImageView pointIv2;

  @NonNull
  public final ImageView pointIv3;

  @NonNull
  public final ImageView pointIv4;

  @NonNull
  public final ImageView pointIv5;

  @NonNull
  public final ImageView pointIv6;

  @NonNull
  public final ImageView premiumIv;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView recurringTasksTv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout scrollLayout;

  @NonNull
  public final TextView stepMsg4;

  @NonNull
  public final TextView stepTitle1;

  @NonNull
  public final TextView stepTitle2;

  @NonNull
  public final TextView stepTitle3;

  @NonNull
  public final TextView stepTitle4;

  @NonNull
  public final ImageView subsCancelIv;

  @NonNull
  public final TextView subsMsgTv;

  @NonNull
  public final TextView subsMsgTv1;

  @NonNull
  public final TextView subsMsgTv2;

  @NonNull
  public final TextView subsOver50k;

  @NonNull
  public final LinearLayout subsPagerLayout;

  @NonNull
  public final SwitchCompat subsSwitch;

  @NonNull
  public final TextView subsTitleTv;

  @NonNull
  public final TextView subsTv;

  @NonNull
  public final ViewPager subsViewPager;

  @NonNull
  public final TextView unlimitedPhotosTv;

  @NonNull
  public final TextView weekViewTv;

  /**
   * Stores the references as given, with no checks of its own; null-safety rests on bind, the only
   * caller, having rejected every null lookup first.
   */
  private ActivitySubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adsFreeTv, @NonNull TextView basicFeaturesTv,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView commentBottomIv,
      @NonNull ImageView commentTopIv, @NonNull LinearLayout continueLayout,
      @NonNull TextView continueTv, @NonNull TextView createProjectTv,
      @NonNull TextView exportScheduleTv, @NonNull RelativeLayout freeTrialLayout,
      @NonNull AppCompatCheckBox freeTrialRemind,
      @NonNull RelativeLayout freeTrialRemindLayout, @NonNull TextView freeTrialTv,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout planALayout,
      @NonNull RelativeLayout planBLayout, @NonNull ImageView pointIv1,
      @NonNull ImageView pointIv2, @NonNull ImageView pointIv3, @NonNull ImageView pointIv4,
      @NonNull ImageView pointIv5, @NonNull ImageView pointIv6, @NonNull ImageView premiumIv,
      @NonNull TextView privacyPolicyTv, @NonNull TextView recurringTasksTv,
      @NonNull LinearLayout rightLayout, @NonNull LinearLayout scrollLayout,
      @NonNull TextView stepMsg4, @NonNull TextView stepTitle1, @NonNull TextView stepTitle2,
      @NonNull TextView stepTitle3, @NonNull TextView stepTitle4,
      @NonNull ImageView subsCancelIv, @NonNull TextView subsMsgTv,
      @NonNull TextView subsMsgTv1, @NonNull TextView subsMsgTv2, @NonNull TextView subsOver50k,
      @NonNull LinearLayout subsPagerLayout, @NonNull SwitchCompat subsSwitch,
      @NonNull TextView subsTitleTv, @NonNull TextView subsTv, @NonNull ViewPager subsViewPager,
      @NonNull TextView unlimitedPhotosTv, @NonNull TextView weekViewTv) {
    this.rootView = rootView;
    this.adsFreeTv = adsFreeTv;
    this.basicFeaturesTv = basicFeaturesTv;
    this.bottomLayout = bottomLayout;
    this.commentBottomIv = commentBottomIv;
    this.commentTopIv = commentTopIv;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.createProjectTv = createProjectTv;
    this.exportScheduleTv = exportScheduleTv;
    this.freeTrialLayout = freeTrialLayout;
    this.freeTrialRemind = freeTrialRemind;
    this.freeTrialRemindLayout = freeTrialRemindLayout;
    this.freeTrialTv = freeTrialTv;
    this.leftLayout = leftLayout;
    this.planALayout = planALayout;
    this.planBLayout = planBLayout;
    this.pointIv1 = pointIv1;
    this.pointIv2 = pointIv2;
    this.pointIv3 = pointIv3;
    this.pointIv4 = pointIv4;
    this.pointIv5 = pointIv5;
    this.pointIv6 = pointIv6;
    this.premiumIv = premiumIv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.recurringTasksTv = recurringTasksTv;
    this.rightLayout = rightLayout;
    this.scrollLayout = scrollLayout;
    this.stepMsg4 = stepMsg4;
    this.stepTitle1 = stepTitle1;
    this.stepTitle2 = stepTitle2;
    this.stepTitle3 = stepTitle3;
    this.stepTitle4 = stepTitle4;
    this.subsCancelIv = subsCancelIv;
    this.subsMsgTv = subsMsgTv;
    this.subsMsgTv1 = subsMsgTv1;
    this.subsMsgTv2 = subsMsgTv2;
    this.subsOver50k = subsOver50k;
    this.subsPagerLayout = subsPagerLayout;
    this.subsSwitch = subsSwitch;
    this.subsTitleTv = subsTitleTv;
    this.subsTv = subsTv;
    this.subsViewPager = subsViewPager;
    this.unlimitedPhotosTv = unlimitedPhotosTv;
    this.weekViewTv = weekViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind cast and passed as the first constructor argument.
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no LayoutParams from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested; the inflater would
    // otherwise return the parent, and bind would search the parent's tree instead of this
    // layout's root.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so callers that
      // ask for attaching must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from activity_subscription, so it also serves callers that
   * inflate the layout themselves. The lookups run in alphabetical order of field name, which
   * decides which absent view is reported when several are absent.
   */
  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the labeled block at the first missing view and reports its ID.
    int id;
    missingId: {
      // Each step first stores the ID in id and only then searches, so when the block is left
      // early id names the view that failed.
      id = R.id.ads_free_tv;
      // findChildViewById walks the children of rootView and searches below them, never matching
      // the root itself; each call starts a fresh search, and none of the results is cached.
      TextView adsFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (adsFreeTv == null) {
        break missingId;
      }

      id = R.id.basic_features_tv;
      TextView basicFeaturesTv = ViewBindings.findChildViewById(rootView, id);
      if (basicFeaturesTv == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_bottom_iv;
      ImageView commentBottomIv = ViewBindings.findChildViewById(rootView, id);
      if (commentBottomIv == null) {
        break missingId;
      }

      id = R.id.comment_top_iv;
      ImageView commentTopIv = ViewBindings.findChildViewById(rootView, id);
      if (commentTopIv == null) {
        break missingId;
      }

      id = R.id.continue_layout;
      LinearLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.create_project_tv;
      TextView createProjectTv = ViewBindings.findChildViewById(rootView, id);
      if (createProjectTv == null) {
        break missingId;
      }

      id = R.id.export_schedule_tv;
      TextView exportScheduleTv = ViewBindings.findChildViewById(rootView, id);
      if (exportScheduleTv == null) {
        break missingId;
      }

      id = R.id.free_trial_layout;
      RelativeLayout freeTrialLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialLayout == null) {
        break missingId;
      }

      id = R.id.free_trial_remind;
      // The declared type must match the view class in the layout; findChildViewById returns its
      // result unchecked, so a mismatch shows up as ClassCastException at this assignment, not as
      // the missing-view error.
      AppCompatCheckBox freeTrialRemind = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRemind == null) {
        break missingId;
      }

      id = R.id.free_trial_remind_layout;
      RelativeLayout freeTrialRemindLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialRemindLayout == null) {
        break missingId;
      }

      id = R.id.free_trial_tv;
      TextView freeTrialTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTv == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.plan_a_layout;
      LinearLayout planALayout = ViewBindings.findChildViewById(rootView, id);
      if (planALayout == null) {
        break missingId;
      }

      id = R.id.plan_b_layout;
      RelativeLayout planBLayout = ViewBindings.findChildViewById(rootView, id);
      if (planBLayout == null) {
        break missingId;
      }

      id = R.id.point_iv1;
      ImageView pointIv1 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv1 == null) {
        break missingId;
      }

      id = R.id.point_iv2;
      ImageView pointIv2 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv2 == null) {
        break missingId;
      }

      id = R.id.point_iv3;
      ImageView pointIv3 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv3 == null) {
        break missingId;
      }

      id = R.id.point_iv4;
      ImageView pointIv4 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv4 == null) {
        break missingId;
      }

      id = R.id.point_iv5;
      ImageView pointIv5 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv5 == null) {
        break missingId;
      }

      id = R.id.point_iv6;
      ImageView pointIv6 = ViewBindings.findChildViewById(rootView, id);
      if (pointIv6 == null) {
        break missingId;
      }

      id = R.id.premium_iv;
      ImageView premiumIv = ViewBindings.findChildViewById(rootView, id);
      if (premiumIv == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTv == null) {
        break missingId;
      }

      id = R.id.recurring_tasks_tv;
      TextView recurringTasksTv = ViewBindings.findChildViewById(rootView, id);
      if (recurringTasksTv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      // IDs with an underscore before a digit, such as step_msg_4, map to fields without it, such
      // as stepMsg4, while point_iv1 keeps its digit attached; search for the ID as written here,
      // not as guessed from the field name.
      id = R.id.step_msg_4;
      TextView stepMsg4 = ViewBindings.findChildViewById(rootView, id);
      if (stepMsg4 == null) {
        break missingId;
      }

      id = R.id.step_title_1;
      TextView stepTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle1 == null) {
        break missingId;
      }

      id = R.id.step_title_2;
      TextView stepTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle2 == null) {
        break missingId;
      }

      id = R.id.step_title_3;
      TextView stepTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle3 == null) {
        break missingId;
      }

      id = R.id.step_title_4;
      TextView stepTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle4 == null) {
        break missingId;
      }

      id = R.id.subs_cancel_iv;
      ImageView subsCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (subsCancelIv == null) {
        break missingId;
      }

      id = R.id.subs_msg_tv;
      TextView subsMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (subsMsgTv == null) {
        break missingId;
      }

      id = R.id.subs_msg_tv1;
      TextView subsMsgTv1 = ViewBindings.findChildViewById(rootView, id);
      if (subsMsgTv1 == null) {
        break missingId;
      }

      id = R.id.subs_msg_tv2;
      TextView subsMsgTv2 = ViewBindings.findChildViewById(rootView, id);
      if (subsMsgTv2 == null) {
        break missingId;
      }

      // The ID subs_over_50k maps to the field subsOver50k; a search for the field name does not
      // find the ID form.
      id = R.id.subs_over_50k;
      TextView subsOver50k = ViewBindings.findChildViewById(rootView, id);
      if (subsOver50k == null) {
        break missingId;
      }

      id = R.id.subs_pager_layout;
      LinearLayout subsPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (subsPagerLayout == null) {
        break missingId;
      }

      id = R.id.subs_switch;
      SwitchCompat subsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subsSwitch == null) {
        break missingId;
      }

      id = R.id.subs_title_tv;
      TextView subsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subsTitleTv == null) {
        break missingId;
      }

      id = R.id.subs_tv;
      TextView subsTv = ViewBindings.findChildViewById(rootView, id);
      if (subsTv == null) {
        break missingId;
      }

      id = R.id.subs_view_pager;
      // Typed as the support-library ViewPager, so the layout must use that class for this lookup
      // to succeed without a ClassCastException.
      ViewPager subsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (subsViewPager == null) {
        break missingId;
      }

      id = R.id.unlimited_photos_tv;
      TextView unlimitedPhotosTv = ViewBindings.findChildViewById(rootView, id);
      if (unlimitedPhotosTv == null) {
        break missingId;
      }

      id = R.id.week_view_tv;
      TextView weekViewTv = ViewBindings.findChildViewById(rootView, id);
      if (weekViewTv == null) {
        break missingId;
      }

      // Reached only when all forty-four lookups return non-null. The cast of rootView happens
      // here, after the lookups, so a root of the wrong type fails with ClassCastException only
      // once every child was found.
      return new ActivitySubscriptionBinding((RelativeLayout) rootView, adsFreeTv, basicFeaturesTv,
          bottomLayout, commentBottomIv, commentTopIv, continueLayout, continueTv, createProjectTv,
          exportScheduleTv, freeTrialLayout, freeTrialRemind, freeTrialRemindLayout, freeTrialTv,
          leftLayout, planALayout, planBLayout, pointIv1, pointIv2, pointIv3, pointIv4, pointIv5,
          pointIv6, premiumIv, privacyPolicyTv, recurringTasksTv, rightLayout, scrollLayout,
          stepMsg4, stepTitle1, stepTitle2, stepTitle3, stepTitle4, subsCancelIv, subsMsgTv,
          subsMsgTv1, subsMsgTv2, subsOver50k, subsPagerLayout, subsSwitch, subsTitleTv, subsTv,
          subsViewPager, unlimitedPhotosTv, weekViewTv);
    }
    // Converts the failing integer ID into its "package:type/entry" name; for example, an absent
    // week_view_tv gives a message ending in "com.obrevio.planner:id/week_view_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported: with both ads_free_tv and week_view_tv absent, the
    // message names ads_free_tv, because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
