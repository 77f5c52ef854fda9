/*
 * Gives typed, non-null references to the views of the new_day_view layout. Either inflate method
 * expands the layout and hands the resulting tree to bind, or a caller can use bind directly on a
 * tree that is already inflated. bind looks up each required child ID in a fixed order and builds
 * the object only when all of them are found. One child, calAllLin, is wrapped in its own nested
 * binding class rather than kept as a raw view. If any ID is absent, bind throws a
 * NullPointerException naming the first missing resource, so a layout that drops or renames one of
 * these IDs fails at bind time instead of later in use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so a returned instance has every reference non-null.
 */
public final class NewDayViewBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to LinearLayout, so binding a view of another type
   * fails with ClassCastException, even after all child lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAlldayLinearlayout;

  @NonNull
  public final LinearLayout alldayLinearlayout;

  @NonNull
  public final TextView alldayTextview;

  @NonNull
  public final CardView buy;

  @NonNull
  public final TextView buyTv;

  /**
   * Holds the binding made by DayCalendarNewStyleBinding.bind from the view with ID cal_all_lin,
   * not that view itself.
   */
  @NonNull
  public final DayCalendarNewStyleBinding calAllLin;

  @NonNull
  public final LinearLayout dayCalendarLayout;

  @NonNull
  public final LinearLayout dayEventLayout;

  @NonNull
  public final CardView dayListLayout;

  @NonNull
  public final RecyclerView dayNoteLv;

  @NonNull
  public final TextView dayPeopleTv;

  @NonNull
  public final TextView dayQuotesTv;

  @NonNull
  public final LinearLayout dayRightTwoLayout;

  @NonNull
  public final LinearLayout dayShowQuotesLayout;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView dayWeekLeftTv;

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

  @NonNull
  public final LinearLayout mobProLayout;

  @NonNull
  public final FrameLayout myFrame;

  @NonNull
  public final ScrollView myScroll;

  @NonNull
  public final ImageView noTaskIv;

  @NonNull
  public final RelativeLayout noTaskRl;

  @NonNull
  public final TextView timeZoneTV;

  @NonNull
  public final CardView updatetoproRl;

  @NonNull
  public final RelativeLayout upgradeLayout;

  @NonNull
  public final TextView upgradeTv;

  @NonNull
  public final TextView weekTv;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null
   * there; the constructor itself does no checks and only stores the references.
   */
  private NewDayViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAlldayLinearlayout, @NonNull LinearLayout alldayLinearlayout,
      @NonNull TextView alldayTextview, @NonNull CardView buy, @NonNull TextView buyTv,
      @NonNull DayCalendarNewStyleBinding calAllLin, @NonNull LinearLayout dayCalendarLayout,
      @NonNull LinearLayout dayEventLayout, @NonNull CardView dayListLayout,
      @NonNull RecyclerView dayNoteLv, @NonNull TextView dayPeopleTv, @NonNull TextView dayQuotesTv,
      @NonNull LinearLayout dayRightTwoLayout, @NonNull LinearLayout dayShowQuotesLayout,
      @NonNull TextView dayTv, @NonNull TextView dayWeekLeftTv,
      @NonNull RelativeLayout festivalLayout, @NonNull TextView festivalSummaryTv,
      @NonNull TextView festivalTitleTv, @NonNull TextView firstdayTv, @NonNull LinearLayout layout1,
      @NonNull LinearLayout mobProLayout, @NonNull FrameLayout myFrame, @NonNull ScrollView myScroll,
      @NonNull ImageView noTaskIv, @NonNull RelativeLayout noTaskRl, @NonNull TextView timeZoneTV,
      @NonNull CardView updatetoproRl, @NonNull RelativeLayout upgradeLayout,
      @NonNull TextView upgradeTv, @NonNull TextView weekTv) {
    this.rootView = rootView;
    this.addAlldayLinearlayout = addAlldayLinearlayout;
    this.alldayLinearlayout = alldayLinearlayout;
    this.alldayTextview = alldayTextview;
    this.buy = buy;
    this.buyTv = buyTv;
    this.calAllLin = calAllLin;
    this.dayCalendarLayout = dayCalendarLayout;
    this.dayEventLayout = dayEventLayout;
    this.dayListLayout = dayListLayout;
    this.dayNoteLv = dayNoteLv;
    this.dayPeopleTv = dayPeopleTv;
    this.dayQuotesTv = dayQuotesTv;
    this.dayRightTwoLayout = dayRightTwoLayout;
    this.dayShowQuotesLayout = dayShowQuotesLayout;
    this.dayTv = dayTv;
    this.dayWeekLeftTv = dayWeekLeftTv;
    this.festivalLayout = festivalLayout;
    this.festivalSummaryTv = festivalSummaryTv;
    this.festivalTitleTv = festivalTitleTv;
    this.firstdayTv = firstdayTv;
    this.layout1 = layout1;
    this.mobProLayout = mobProLayout;
    this.myFrame = myFrame;
    this.myScroll = myScroll;
    this.noTaskIv = noTaskIv;
    this.noTaskRl = noTaskRl;
    this.timeZoneTV = timeZoneTV;
    this.updatetoproRl = updatetoproRl;
    this.upgradeLayout = upgradeLayout;
    this.upgradeTv = upgradeTv;
    this.weekTv = weekTv;
  }

  /**
   * Returns the same root passed to bind, already typed as LinearLayout to match the cast made
   * there.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout parameters are applied and nothing is
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static NewDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so the root gets layout
   * parameters generated from parent while the inflater still returns the layout's own root rather
   * than parent. The root is then added by hand only when asked, which keeps bind working on the
   * right view. Passing attachToParent true with a null parent ends in a NullPointerException at
   * addView.
   */
  @NonNull
  public static NewDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of a new_day_view tree, or any view with the same child IDs beneath it; 31
   * children are looked up in turn and the search stops at the first one missing.
   */
  @NonNull
  public static NewDayViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so when a lookup returns null and break leaves this
    // block, id still holds the ID that failed; e.g. if only week_tv is absent, every earlier
    // lookup succeeds and id is R.id.week_tv when the exception is built.
    missingId: {
      id = R.id.add_allday_linearlayout;
      // findChildViewById searches among rootView's descendants and returns null when no view has
      // the ID. Its generic result is cast to the declared type on assignment, so a view of the
      // wrong class surfaces as ClassCastException, not as null.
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
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View calAllLin = ViewBindings.findChildViewById(rootView, id);
      if (calAllLin == null) {
        break missingId;
      }
      // Built at once, inside the block, before the remaining lookups run; if this nested bind
      // throws, the exception propagates out of this bind unchanged.
      DayCalendarNewStyleBinding bindingCalAllLin = DayCalendarNewStyleBinding.bind(calAllLin);

      id = R.id.day_calendar_layout;
      LinearLayout dayCalendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayCalendarLayout == null) {
        break missingId;
      }

      id = R.id.day_event_layout;
      LinearLayout dayEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayEventLayout == null) {
        break missingId;
      }

      id = R.id.day_list_layout;
      CardView dayListLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayListLayout == null) {
        break missingId;
      }

      id = R.id.day_note_lv;
      RecyclerView dayNoteLv = ViewBindings.findChildViewById(rootView, id);
      if (dayNoteLv == null) {
        break missingId;
      }

      id = R.id.day_people_tv;
      TextView dayPeopleTv = ViewBindings.findChildViewById(rootView, id);
      if (dayPeopleTv == null) {
        break missingId;
      }

      id = R.id.day_quotes_tv;
      TextView dayQuotesTv = ViewBindings.findChildViewById(rootView, id);
      if (dayQuotesTv == null) {
        break missingId;
      }

      id = R.id.day_right_two_layout;
      LinearLayout dayRightTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayRightTwoLayout == null) {
        break missingId;
      }

      id = R.id.day_show_quotes_layout;
      LinearLayout dayShowQuotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayShowQuotesLayout == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.day_week_left_tv;
      TextView dayWeekLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (dayWeekLeftTv == null) {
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

      id = R.id.no_task_iv;
      ImageView noTaskIv = ViewBindings.findChildViewById(rootView, id);
      if (noTaskIv == null) {
        break missingId;
      }

      id = R.id.no_task_rl;
      RelativeLayout noTaskRl = ViewBindings.findChildViewById(rootView, id);
      if (noTaskRl == null) {
        break missingId;
      }

      id = R.id.timeZoneTV;
      TextView timeZoneTV = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneTV == null) {
        break missingId;
      }

      id = R.id.updatetopro_rl;
      CardView updatetoproRl = ViewBindings.findChildViewById(rootView, id);
      if (updatetoproRl == null) {
        break missingId;
      }

      id = R.id.upgrade_layout;
      RelativeLayout upgradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upgradeLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_tv;
      TextView upgradeTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      // Reached only when all 31 lookups succeeded. Arguments must follow the constructor's
      // parameter order; many share a type such as TextView or LinearLayout, so a swap would still
      // compile and attach the wrong view to a field.
      return new NewDayViewBinding((LinearLayout) rootView, addAlldayLinearlayout,
          alldayLinearlayout, alldayTextview, buy, buyTv, bindingCalAllLin, dayCalendarLayout,
          dayEventLayout, dayListLayout, dayNoteLv, dayPeopleTv, dayQuotesTv, dayRightTwoLayout,
          dayShowQuotesLayout, dayTv, dayWeekLeftTv, festivalLayout, festivalSummaryTv,
          festivalTitleTv, firstdayTv, layout1, mobProLayout, myFrame, myScroll, noTaskIv,
          noTaskRl, timeZoneTV, updatetoproRl, upgradeLayout, upgradeTv, weekTv);
    }
    // Only reached through break. getResourceName turns the numeric ID into its full
    // package:type/entry name, e.g. com.obrevio.planner:id/week_tv, so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares nothing and callers are not forced to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
