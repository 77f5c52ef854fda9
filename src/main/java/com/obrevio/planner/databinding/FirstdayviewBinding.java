/*
 * Holds typed references to the views of the firstdayview layout, so callers need not look ids up
 * one by one. Either inflate overload builds the layout and passes its root to bind. bind resolves
 * each child id once and hands the results to the private constructor, so instances exist only
 * through inflate or bind. Required views that are absent make bind throw a NullPointerException
 * naming the first one missed, while the seven @Nullable fields are stored without a check and may
 * be null. The calendar block is exposed as its own nested binding rather than as a bare view.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * All fields are final and set once in the constructor, so a binding keeps pointing at the view
 * objects found at bind time even if the tree is later changed.
 */
public final class FirstdayviewBinding implements ViewBinding {
  /**
   * The inflated root, kept private and returned by getRoot as the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAlldayLinearlayout;

  @NonNull
  public final LinearLayout alldayLinearlayout;

  @NonNull
  public final TextView alldayTextview;

  /**
   * Optional: bind stores whatever the lookup returned without a check, so this is null when the
   * inflated variant lacks bottom_marks_iv and callers must test it before use.
   */
  @Nullable
  public final ImageView bottomMarksIv;

  @NonNull
  public final CardView buy;

  @NonNull
  public final TextView buyTv;

  /**
   * Not a view but a nested binding built from the view with id cal_all_lin, so views inside that
   * block are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final DayCalendarNewStyleBinding calAllLin;

  @NonNull
  public final RelativeLayout dayfragmentMinyanRl;

  @NonNull
  public final TextView dayfragmentMinyanTv;

  /**
   * Optional like bottomMarksIv; null whenever dayfragment_people_rl is not found under the root.
   */
  @Nullable
  public final RelativeLayout dayfragmentPeopleRl;

  @NonNull
  public final TextView dayfragmentPeopleTv;

  @NonNull
  public final RelativeLayout dayfragmentShowquates;

  @NonNull
  public final LinearLayout dayviewAllleftLin;

  @NonNull
  public final RelativeLayout dayviewAlltextLin;

  @NonNull
  public final TextView dayviewDayTv;

  @NonNull
  public final TextView dayviewMonthTv;

  @NonNull
  public final ListView dayviewTaskLv;

  @NonNull
  public final TextView dayviewWeekTv;

  @NonNull
  public final ImageView festivalInsetIv;

  @NonNull
  public final RelativeLayout festivalLayout;

  @NonNull
  public final TextView festivalSummaryTv;

  @NonNull
  public final TextView festivalTitleTv;

  @NonNull
  public final TextView firstdayTv;

  @NonNull
  public final LinearLayout layout1;

  /**
   * Optional; null when left_top_layout is not found, independently of rightTopLayout.
   */
  @Nullable
  public final LinearLayout leftTopLayout;

  @NonNull
  public final LinearLayout mobProLayout;

  @NonNull
  public final FrameLayout myFrame;

  @NonNull
  public final ScrollView myScroll;

  @NonNull
  public final RelativeLayout newLayout;

  @NonNull
  public final ImageView notaskIv;

  @NonNull
  public final RelativeLayout notaskRl;

  /**
   * Optional; null when right_top_layout is not found, independently of leftTopLayout.
   */
  @Nullable
  public final LinearLayout rightTopLayout;

  @NonNull
  public final TextView timeZoneTV;

  /**
   * Optional; null when top_marks_iv is not found, with no tie to bottomMarksIv.
   */
  @Nullable
  public final ImageView topMarksIv;

  @NonNull
  public final RelativeLayout updatetoproRl;

  /**
   * Optional; may be null on its own even when upgradeLayout1 is present.
   */
  @Nullable
  public final RelativeLayout upgradeLayout;

  /**
   * Optional; may be null on its own even when upgradeLayout is present.
   */
  @Nullable
  public final RelativeLayout upgradeLayout1;

  @NonNull
  public final TextView upgradeTv;

  private FirstdayviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAlldayLinearlayout, @NonNull LinearLayout alldayLinearlayout,
      @NonNull TextView alldayTextview, @Nullable ImageView bottomMarksIv, @NonNull CardView buy,
      @NonNull TextView buyTv, @NonNull DayCalendarNewStyleBinding calAllLin,
      @NonNull RelativeLayout dayfragmentMinyanRl, @NonNull TextView dayfragmentMinyanTv,
      @Nullable RelativeLayout dayfragmentPeopleRl, @NonNull TextView dayfragmentPeopleTv,
      @NonNull RelativeLayout dayfragmentShowquates, @NonNull LinearLayout dayviewAllleftLin,
      @NonNull RelativeLayout dayviewAlltextLin, @NonNull TextView dayviewDayTv,
      @NonNull TextView dayviewMonthTv, @NonNull ListView dayviewTaskLv,
      @NonNull TextView dayviewWeekTv, @NonNull ImageView festivalInsetIv,
      @NonNull RelativeLayout festivalLayout, @NonNull TextView festivalSummaryTv,
      @NonNull TextView festivalTitleTv, @NonNull TextView firstdayTv, @NonNull LinearLayout layout1,
      @Nullable LinearLayout leftTopLayout, @NonNull LinearLayout mobProLayout,
      @NonNull FrameLayout myFrame, @NonNull ScrollView myScroll, @NonNull RelativeLayout newLayout,
      @NonNull ImageView notaskIv, @NonNull RelativeLayout notaskRl,
      @Nullable LinearLayout rightTopLayout, @NonNull TextView timeZoneTV,
      @Nullable ImageView topMarksIv, @NonNull RelativeLayout updatetoproRl,
      @Nullable RelativeLayout upgradeLayout, @Nullable RelativeLayout upgradeLayout1,
      @NonNull TextView upgradeTv) {
    this.rootView = rootView;
    this.addAlldayLinearlayout = addAlldayLinearlayout;
    this.alldayLinearlayout = alldayLinearlayout;
    this.alldayTextview = alldayTextview;
    this.bottomMarksIv = bottomMarksIv;
    this.buy = buy;
    this.buyTv = buyTv;
    this.calAllLin = calAllLin;
    this.dayfragmentMinyanRl = dayfragmentMinyanRl;
    this.dayfragmentMinyanTv = dayfragmentMinyanTv;
    this.dayfragmentPeopleRl = dayfragmentPeopleRl;
    this.dayfragmentPeopleTv = dayfragmentPeopleTv;
    this.dayfragmentShowquates = dayfragmentShowquates;
    this.dayviewAllleftLin = dayviewAllleftLin;
    this.dayviewAlltextLin = dayviewAlltextLin;
    this.dayviewDayTv = dayviewDayTv;
    this.dayviewMonthTv = dayviewMonthTv;
    this.dayviewTaskLv = dayviewTaskLv;
    this.dayviewWeekTv = dayviewWeekTv;
    this.festivalInsetIv = festivalInsetIv;
    this.festivalLayout = festivalLayout;
    this.festivalSummaryTv = festivalSummaryTv;
    this.festivalTitleTv = festivalTitleTv;
    this.firstdayTv = firstdayTv;
    this.layout1 = layout1;
    this.leftTopLayout = leftTopLayout;
    this.mobProLayout = mobProLayout;
    this.myFrame = myFrame;
    this.myScroll = myScroll;
    this.newLayout = newLayout;
    this.notaskIv = notaskIv;
    this.notaskRl = notaskRl;
    this.rightTopLayout = rightTopLayout;
    this.timeZoneTV = timeZoneTV;
    this.topMarksIv = topMarksIv;
    this.updatetoproRl = updatetoproRl;
    this.upgradeLayout = upgradeLayout;
    this.upgradeLayout1 = upgradeLayout1;
    this.upgradeTv = upgradeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not build layout params for the root, so layout_width
   * and layout_height on the root are dropped until it is added to a container.
   */
  @NonNull
  public static FirstdayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstdayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply LayoutParams for the root while attachment is left to
    // the explicit addView below, so the root is attached at most once.
    View root = inflater.inflate(R.layout.firstdayview, parent, false);
    // attachToParent true requires a non-null parent; with a null parent, addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, but bind only searches below root, so the result is the same
    // whether or not the root was attached.
    return bind(root);
  }

  /**
   * Looks up each id below rootView in a fixed order inside the labeled block missingId. A
   * required lookup that returns null breaks out with id still set to that view's id, so the error
   * path can name it. Reaching the return means every required view was found. Example: if
   * allday_linearlayout and buy are both absent, the break happens at allday_linearlayout, and the
   * message names only that one.
   */
  @NonNull
  public static FirstdayviewBinding bind(@NonNull View rootView) {
    // Some views exist only in certain layout variants, so they may be null.
    int id;
    // Leaving this block by break skips the constructor call and falls through to the error path
    // after it.
    missingId: {
      id = R.id.add_allday_linearlayout;
      LinearLayout addAlldayLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (addAlldayLinearlayout == null) {
        break missingId;
      }

      id = R.id.allday_linearlayout;
      LinearLayout alldayLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (alldayLinearlayout == null) {
        break missingId;
      }

      id = R.id.allday_textview;
      TextView alldayTextview = ViewBindings.findChildViewById(rootView, id);
      if (alldayTextview == null) {
        break missingId;
      }

      // No null check: id is overwritten by the next assignment, so an absent optional view is
      // never reported.
      id = R.id.bottom_marks_iv;
      ImageView bottomMarksIv = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.cal_all_lin;
      // Fetched as a plain View because only its nested binding is stored, not the view itself.
      View calAllLin = ViewBindings.findChildViewById(rootView, id);
      if (calAllLin == null) {
        break missingId;
      }
      // Built only after the null check, so DayCalendarNewStyleBinding.bind never receives null;
      // anything it throws propagates out of this method instead of going through the missingId
      // path.
      DayCalendarNewStyleBinding binding_calAllLin = DayCalendarNewStyleBinding.bind(calAllLin);

      id = R.id.dayfragment_minyan_rl;
      RelativeLayout dayfragmentMinyanRl = ViewBindings.findChildViewById(rootView, id);
      if (dayfragmentMinyanRl == null) {
        break missingId;
      }

      id = R.id.dayfragment_minyan_tv;
      TextView dayfragmentMinyanTv = ViewBindings.findChildViewById(rootView, id);
      if (dayfragmentMinyanTv == null) {
        break missingId;
      }

      id = R.id.dayfragment_people_rl;
      // Optional: a null result passes straight into the @Nullable field.
      RelativeLayout dayfragmentPeopleRl = ViewBindings.findChildViewById(rootView, id);

      id = R.id.dayfragment_people_tv;
      TextView dayfragmentPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (dayfragmentPeopleTv == null) {
        break missingId;
      }

      id = R.id.dayfragment_showquates;
      RelativeLayout dayfragmentShowquates = ViewBindings.findChildViewById(rootView, id);
      if (dayfragmentShowquates == null) {
        break missingId;
      }

      id = R.id.dayview_allleft_lin;
      LinearLayout dayviewAllleftLin = ViewBindings.findChildViewById(rootView, id);
      if (dayviewAllleftLin == null) {
        break missingId;
      }

      id = R.id.dayview_alltext_lin;
      RelativeLayout dayviewAlltextLin = ViewBindings.findChildViewById(rootView, id);
      if (dayviewAlltextLin == null) {
        break missingId;
      }

      id = R.id.dayview_day_tv;
      TextView dayviewDayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayviewDayTv == null) {
        break missingId;
      }

      id = R.id.dayview_month_tv;
      TextView dayviewMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (dayviewMonthTv == null) {
        break missingId;
      }

      id = R.id.dayview_task_lv;
      ListView dayviewTaskLv = ViewBindings.findChildViewById(rootView, id);
      if (dayviewTaskLv == null) {
        break missingId;
      }

      id = R.id.dayview_week_tv;
      TextView dayviewWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (dayviewWeekTv == null) {
        break missingId;
      }

      id = R.id.festival_inset_iv;
      ImageView festivalInsetIv = ViewBindings.findChildViewById(rootView, id);
      if (festivalInsetIv == null) {
        break missingId;
      }

      id = R.id.festival_layout;
      RelativeLayout festivalLayout = ViewBindings.findChildViewById(rootView, id);
      if (festivalLayout == null) {
        break missingId;
      }

      id = R.id.festival_summary_tv;
      TextView festivalSummaryTv = ViewBindings.findChildViewById(rootView, id);
      if (festivalSummaryTv == null) {
        break missingId;
      }

      id = R.id.festival_title_tv;
      TextView festivalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (festivalTitleTv == null) {
        break missingId;
      }

      id = R.id.firstday_tv;
      TextView firstdayTv = ViewBindings.findChildViewById(rootView, id);
      if (firstdayTv == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // Optional: left_top_layout, right_top_layout and top_marks_iv below are all stored as
      // found, null or not.
      id = R.id.left_top_layout;
      LinearLayout leftTopLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mob_pro_layout;
      LinearLayout mobProLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobProLayout == null) {
        break missingId;
      }

      id = R.id.myFrame;
      FrameLayout myFrame = ViewBindings.findChildViewById(rootView, id);
      if (myFrame == null) {
        break missingId;
      }

      id = R.id.myScroll;
      ScrollView myScroll = ViewBindings.findChildViewById(rootView, id);
      if (myScroll == null) {
        break missingId;
      }

      id = R.id.newLayout;
      RelativeLayout newLayout = ViewBindings.findChildViewById(rootView, id);
      if (newLayout == null) {
        break missingId;
      }

      id = R.id.notask_iv;
      ImageView notaskIv = ViewBindings.findChildViewById(rootView, id);
      if (notaskIv == null) {
        break missingId;
      }

      id = R.id.notask_rl;
      RelativeLayout notaskRl = ViewBindings.findChildViewById(rootView, id);
      if (notaskRl == null) {
        break missingId;
      }

      id = R.id.right_top_layout;
      LinearLayout rightTopLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.timeZoneTV;
      TextView timeZoneTV = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTV == null) {
        break missingId;
      }

      id = R.id.top_marks_iv;
      ImageView topMarksIv = ViewBindings.findChildViewById(rootView, id);

      id = R.id.updatetopro_rl;
      RelativeLayout updatetoproRl = ViewBindings.findChildViewById(rootView, id);
      if (updatetoproRl == null) {
        break missingId;
      }

      // Both upgrade layouts are optional and checked by neither lookup, so each may be null
      // independently.
      id = R.id.upgrade_layout;
      RelativeLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);

      id = R.id.upgrade_layout1;
      RelativeLayout upgradeLayout1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.upgrade_tv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FirstdayviewBinding((LinearLayout) rootView, addAlldayLinearlayout,
          alldayLinearlayout, alldayTextview, bottomMarksIv, buy, buyTv, binding_calAllLin,
          dayfragmentMinyanRl, dayfragmentMinyanTv, dayfragmentPeopleRl, dayfragmentPeopleTv,
          dayfragmentShowquates, dayviewAllleftLin, dayviewAlltextLin, dayviewDayTv,
          dayviewMonthTv, dayviewTaskLv, dayviewWeekTv, festivalInsetIv, festivalLayout,
          festivalSummaryTv, festivalTitleTv, firstdayTv, layout1, leftTopLayout, mobProLayout,
          myFrame, myScroll, newLayout, notaskIv, notaskRl, rightTopLayout, timeZoneTV, topMarksIv,
          updatetoproRl, upgradeLayout, upgradeLayout1, upgradeTv);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/entry
    // name such as com.obrevio.planner:id/buy_tv, which keeps the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a required id can be named here, because the optional lookups never break out of the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
