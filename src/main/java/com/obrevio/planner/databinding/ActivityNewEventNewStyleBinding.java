/*
 * Binds the views of the activity_new_event_new_style layout to typed final fields, so callers
 * reach each widget directly instead of looking it up again. Both inflate overloads inflate the
 * layout and can add it to a parent, then pass the root to bind. bind looks up every required
 * child by id and builds the instance through the private constructor. If any lookup fails it
 * stops at once with an exception naming that id, so a binding exists only when every child field
 * is non-null. After construction nothing changes, because every field is final.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.attentent.RecipientEditTextView;
import com.obrevio.planner.view.NoScrollFocusScrollView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds one final reference per required child view of the layout, plus the root. The references
 * point at views that live in the inflated hierarchy, so the binding and the hierarchy share them.
 */
public final class ActivityNewEventNewStyleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts whatever view it receives to LinearLayout, so a root of
   * another type fails with a ClassCastException, but only after all child lookups have succeeded.
   */
  private final LinearLayout rootView;

  public final EditText DescriptionEt;

  public final TextView EventColorLayout;

  public final EditText EventTitleEt;

  public final EditText EventlocationEt;

  public final LinearLayout FromAllDayLayout;

  public final LinearLayout FromNotAllDayLayout;

  public final CheckBox allDayCheckBox;

  public final LinearLayout allLin;

  public final ImageView calendarIv;

  public final RelativeLayout calendarLayout;

  public final TextView calendarTv;

  public final ImageView descripIv;

  public final ImageView eventcolor;

  public final TextView fromDate;

  public final TextView fromDateAllDay;

  public final LinearLayout fromLayout;

  public final TextView fromTime;

  public final ImageView inviteIv;

  /**
   * The declared type is the project's RecipientEditTextView. Since findChildViewById is generic,
   * the cast happens at the assignment in bind, so a layout view of a different class there throws
   * ClassCastException rather than being reported as missing.
   */
  public final RecipientEditTextView invitePeople;

  public final ImageView locationIv;

  public final LinearLayout moreoptionLin;

  public final ImageView privacyIv;

  public final TextView privacyTv;

  public final ImageView remindIv;

  public final RecyclerView remindRecycler;

  public final TextView repeatBtn;

  public final ImageView repeatIv;

  public final CardView repeatLin;

  public final TextView saveTv;

  /**
   * Typed as the project's NoScrollFocusScrollView. As with the other fields, a layout view of
   * another class under this id fails with a cast error in bind, not with the missing-view
   * message.
   */
  public final NoScrollFocusScrollView scrollview;

  public final ImageView showMeAsIv;

  public final TextView showMeAsTv;

  public final TextView smallfromdateTv;

  public final TextView smallfromtimeTv;

  public final TextView smalltodateTv;

  public final TextView smalltotimeTv;

  public final ImageView timeIv;

  public final TextView timezoneBtn;

  public final ImageView timezoneIv;

  public final CardView timezoneLin;

  public final TextView timezoneTv;

  public final TextView titleTv;

  public final LinearLayout toAllDayLayout;

  public final TextView toDate;

  public final TextView toDateAllDay;

  public final LinearLayout toLayout;

  public final LinearLayout toNotAllDayLayout;

  public final TextView toTime;

  /**
   * This is the androidx appcompat Toolbar, not android.widget.Toolbar. The layout must declare
   * the matching class for the cast in bind to succeed.
   */
  public final Toolbar toolbar;

  public final AppBarLayout toolbarLayout;

  public final TextView tv;

  public final TextView tv0;

  /**
   * Private, so the only way to get an instance is through bind (directly or via inflate). bind
   * passes non-null arguments only, which is what lets callers use every field without null
   * checks.
   */
  private ActivityNewEventNewStyleBinding(LinearLayout rootView, EditText DescriptionEt,
      TextView EventColorLayout, EditText EventTitleEt, EditText EventlocationEt,
      LinearLayout FromAllDayLayout, LinearLayout FromNotAllDayLayout, CheckBox allDayCheckBox,
      LinearLayout allLin, ImageView calendarIv, RelativeLayout calendarLayout,
      TextView calendarTv, ImageView descripIv, ImageView eventcolor, TextView fromDate,
      TextView fromDateAllDay, LinearLayout fromLayout, TextView fromTime, ImageView inviteIv,
      RecipientEditTextView invitePeople, ImageView locationIv, LinearLayout moreoptionLin,
      ImageView privacyIv, TextView privacyTv, ImageView remindIv, RecyclerView remindRecycler,
      TextView repeatBtn, ImageView repeatIv, CardView repeatLin, TextView saveTv,
      NoScrollFocusScrollView scrollview, ImageView showMeAsIv, TextView showMeAsTv,
      TextView smallfromdateTv, TextView smallfromtimeTv, TextView smalltodateTv,
      TextView smalltotimeTv, ImageView timeIv, TextView timezoneBtn, ImageView timezoneIv,
      CardView timezoneLin, TextView timezoneTv, TextView titleTv, LinearLayout toAllDayLayout,
      TextView toDate, TextView toDateAllDay, LinearLayout toLayout,
      LinearLayout toNotAllDayLayout, TextView toTime, Toolbar toolbar, AppBarLayout toolbarLayout,
      TextView tv, TextView tv0) {
    // Plain reference stores with no copying or validation. Any checks have already happened in
    // bind before this runs.
    this.rootView = rootView;
    this.DescriptionEt = DescriptionEt;
    this.EventColorLayout = EventColorLayout;
    this.EventTitleEt = EventTitleEt;
    this.EventlocationEt = EventlocationEt;
    this.FromAllDayLayout = FromAllDayLayout;
    this.FromNotAllDayLayout = FromNotAllDayLayout;
    this.allDayCheckBox = allDayCheckBox;
    this.allLin = allLin;
    this.calendarIv = calendarIv;
    this.calendarLayout = calendarLayout;
    this.calendarTv = calendarTv;
    this.descripIv = descripIv;
    this.eventcolor = eventcolor;
    this.fromDate = fromDate;
    this.fromDateAllDay = fromDateAllDay;
    this.fromLayout = fromLayout;
    this.fromTime = fromTime;
    this.inviteIv = inviteIv;
    this.invitePeople = invitePeople;
    this.locationIv = locationIv;
    this.moreoptionLin = moreoptionLin;
    this.privacyIv = privacyIv;
    this.privacyTv = privacyTv;
    this.remindIv = remindIv;
    this.remindRecycler = remindRecycler;
    this.repeatBtn = repeatBtn;
    this.repeatIv = repeatIv;
    this.repeatLin = repeatLin;
    this.saveTv = saveTv;
    this.scrollview = scrollview;
    this.showMeAsIv = showMeAsIv;
    this.showMeAsTv = showMeAsTv;
    this.smallfromdateTv = smallfromdateTv;
    this.smallfromtimeTv = smallfromtimeTv;
    this.smalltodateTv = smalltodateTv;
    this.smalltotimeTv = smalltotimeTv;
    this.timeIv = timeIv;
    this.timezoneBtn = timezoneBtn;
    this.timezoneIv = timezoneIv;
    this.timezoneLin = timezoneLin;
    this.timezoneTv = timezoneTv;
    this.titleTv = titleTv;
    this.toAllDayLayout = toAllDayLayout;
    this.toDate = toDate;
    this.toDateAllDay = toDateAllDay;
    this.toLayout = toLayout;
    this.toNotAllDayLayout = toNotAllDayLayout;
    this.toTime = toTime;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tv = tv;
    this.tv0 = tv0;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout. It always returns
   * the same root object that was given to bind.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root stays detached. The layout_ attributes on
   * the XML root then have no parent to resolve against.
   */
  public static ActivityNewEventNewStyleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true,
   * parent.addView runs on it and a null parent throws NullPointerException.
   */
  public static ActivityNewEventNewStyleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested. With
    // attachToRoot true, LayoutInflater returns the parent rather than the layout's own root, and
    // bind would then search from, and cast, the wrong view. Passing parent still lets its layout
    // params apply to the root.
    View root = inflater.inflate(R.layout.activity_new_event_new_style, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view, whatever
    // happens to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view in the freshly inflated tree surfaces here as the exception from bind. When
    // attachToParent was true, the root is already in parent by the time that is thrown.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, for example one created by the activity itself. Each
   * required id is checked in a fixed order, and the instance is built only if every lookup
   * returns a view.
   */
  public static ActivityNewEventNewStyleBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block rather than a loop or early return. Any break jumps past the constructor
    // call straight to the exception code at the end of the method.
    missingId: {
      // The order of these lookups decides which id is reported. For example, if both calendar_iv
      // and tv0 were absent, the check for calendar_iv runs first, breaks, and the message names
      // only calendar_iv.
      id = R.id.Description_et;
      // findChildViewById walks the children of rootView, calling findViewById on each, so it does
      // not match rootView itself. It returns null when no descendant has the id.
      EditText DescriptionEt = ViewBindings.findChildViewById(rootView, id);
      // Each null check exits immediately, so later ids are not looked up once one is missing.
      if (DescriptionEt == null) {
        break missingId;
      }

      id = R.id.EventColorLayout;
      TextView EventColorLayout = ViewBindings.findChildViewById(rootView, id);
      if (EventColorLayout == null) {
        break missingId;
      }

      id = R.id.EventTitle_et;
      EditText EventTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (EventTitleEt == null) {
        break missingId;
      }

      id = R.id.Eventlocation_et;
      EditText EventlocationEt = ViewBindings.findChildViewById(rootView, id);
      if (EventlocationEt == null) {
        break missingId;
      }

      id = R.id.FromAllDayLayout;
      LinearLayout FromAllDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (FromAllDayLayout == null) {
        break missingId;
      }

      id = R.id.FromNotAllDayLayout;
      LinearLayout FromNotAllDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (FromNotAllDayLayout == null) {
        break missingId;
      }

      id = R.id.all_day_checkBox;
      CheckBox allDayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allDayCheckBox == null) {
        break missingId;
      }

      id = R.id.all_lin;
      LinearLayout allLin = ViewBindings.findChildViewById(rootView, id);
      if (allLin == null) {
        break missingId;
      }

      id = R.id.calendar_iv;
      ImageView calendarIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarIv == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      RelativeLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_tv;
      TextView calendarTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTv == null) {
        break missingId;
      }

      id = R.id.descrip_iv;
      ImageView descripIv = ViewBindings.findChildViewById(rootView, id);
      if (descripIv == null) {
        break missingId;
      }

      id = R.id.eventcolor;
      ImageView eventcolor = ViewBindings.findChildViewById(rootView, id);
      if (eventcolor == null) {
        break missingId;
      }

      id = R.id.from_date;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.from_date_all_day;
      TextView fromDateAllDay = ViewBindings.findChildViewById(rootView, id);
      if (fromDateAllDay == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.from_time;
      TextView fromTime = ViewBindings.findChildViewById(rootView, id);
      if (fromTime == null) {
        break missingId;
      }

      id = R.id.invite_iv;
      ImageView inviteIv = ViewBindings.findChildViewById(rootView, id);
      if (inviteIv == null) {
        break missingId;
      }

      // This lookup yields the custom recipient field. A view with this id but a different class
      // fails on the implicit cast rather than on this null check.
      id = R.id.invite_people;
      RecipientEditTextView invitePeople = ViewBindings.findChildViewById(rootView, id);
      if (invitePeople == null) {
        break missingId;
      }

      id = R.id.location_iv;
      ImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.moreoption_lin;
      LinearLayout moreoptionLin = ViewBindings.findChildViewById(rootView, id);
      if (moreoptionLin == null) {
        break missingId;
      }

      id = R.id.privacy_iv;
      ImageView privacyIv = ViewBindings.findChildViewById(rootView, id);
      if (privacyIv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.remind_iv;
      ImageView remindIv = ViewBindings.findChildViewById(rootView, id);
      if (remindIv == null) {
        break missingId;
      }

      // The RecyclerView is only found here. No adapter or layout manager is set, so the caller
      // must configure it before items appear.
      id = R.id.remind_recycler;
      RecyclerView remindRecycler = ViewBindings.findChildViewById(rootView, id);
      if (remindRecycler == null) {
        break missingId;
      }

      id = R.id.repeat_btn;
      TextView repeatBtn = ViewBindings.findChildViewById(rootView, id);
      if (repeatBtn == null) {
        break missingId;
      }

      id = R.id.repeat_iv;
      ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
      if (repeatIv == null) {
        break missingId;
      }

      id = R.id.repeat_lin;
      CardView repeatLin = ViewBindings.findChildViewById(rootView, id);
      if (repeatLin == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      // The scroll container is a custom subclass. Its id is checked like any other required view,
      // so replacing it with a plain ScrollView in the layout would break the cast here.
      id = R.id.scrollview;
      NoScrollFocusScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.show_me_as_iv;
      ImageView showMeAsIv = ViewBindings.findChildViewById(rootView, id);
      if (showMeAsIv == null) {
        break missingId;
      }

      id = R.id.show_me_as_tv;
      TextView showMeAsTv = ViewBindings.findChildViewById(rootView, id);
      if (showMeAsTv == null) {
        break missingId;
      }

      id = R.id.smallfromdate_tv;
      TextView smallfromdateTv = ViewBindings.findChildViewById(rootView, id);
      if (smallfromdateTv == null) {
        break missingId;
      }

      id = R.id.smallfromtime_tv;
      TextView smallfromtimeTv = ViewBindings.findChildViewById(rootView, id);
      if (smallfromtimeTv == null) {
        break missingId;
      }

      id = R.id.smalltodate_tv;
      TextView smalltodateTv = ViewBindings.findChildViewById(rootView, id);
      if (smalltodateTv == null) {
        break missingId;
      }

      id = R.id.smalltotime_tv;
      TextView smalltotimeTv = ViewBindings.findChildViewById(rootView, id);
      if (smalltotimeTv == null) {
        break missingId;
      }

      id = R.id.time_iv;
      ImageView timeIv = ViewBindings.findChildViewById(rootView, id);
      if (timeIv == null) {
        break missingId;
      }

      id = R.id.timezone_btn;
      TextView timezoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (timezoneBtn == null) {
        break missingId;
      }

      id = R.id.timezone_iv;
      ImageView timezoneIv = ViewBindings.findChildViewById(rootView, id);
      if (timezoneIv == null) {
        break missingId;
      }

      id = R.id.timezone_lin;
      CardView timezoneLin = ViewBindings.findChildViewById(rootView, id);
      if (timezoneLin == null) {
        break missingId;
      }

      id = R.id.timezone_tv;
      TextView timezoneTv = ViewBindings.findChildViewById(rootView, id);
      if (timezoneTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toAllDayLayout;
      LinearLayout toAllDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (toAllDayLayout == null) {
        break missingId;
      }

      id = R.id.to_date;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      id = R.id.to_date_all_day;
      TextView toDateAllDay = ViewBindings.findChildViewById(rootView, id);
      if (toDateAllDay == null) {
        break missingId;
      }

      id = R.id.to_layout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.toNotAllDayLayout;
      LinearLayout toNotAllDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (toNotAllDayLayout == null) {
        break missingId;
      }

      id = R.id.to_time;
      TextView toTime = ViewBindings.findChildViewById(rootView, id);
      if (toTime == null) {
        break missingId;
      }

      // The id toolbar must belong to an androidx.appcompat Toolbar for the generic assignment to
      // succeed.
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

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Last check; reaching the next statement means all required ids resolved to non-null views.
      id = R.id.tv0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      // The LinearLayout cast of rootView happens only here, after every child lookup has passed.
      // Arguments follow the constructor's parameter order exactly, and because many share the
      // type TextView or ImageView, a swap would compile silently.
      return new ActivityNewEventNewStyleBinding((LinearLayout) rootView, DescriptionEt,
          EventColorLayout, EventTitleEt, EventlocationEt, FromAllDayLayout, FromNotAllDayLayout,
          allDayCheckBox, allLin, calendarIv, calendarLayout, calendarTv, descripIv, eventcolor,
          fromDate, fromDateAllDay, fromLayout, fromTime, inviteIv, invitePeople, locationIv,
          moreoptionLin, privacyIv, privacyTv, remindIv, remindRecycler, repeatBtn, repeatIv,
          repeatLin, saveTv, scrollview, showMeAsIv, showMeAsTv, smallfromdateTv, smallfromtimeTv,
          smalltodateTv, smalltotimeTv, timeIv, timezoneBtn, timezoneIv, timezoneLin, timezoneTv,
          titleTv, toAllDayLayout, toDate, toDateAllDay, toLayout, toNotAllDayLayout, toTime,
          toolbar, toolbarLayout, tv, tv0);
    }
    // Reached only through a break, so id is the first required id that was not found.
    // getResourceName turns the integer into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding. The
    // message carries the resource name, which makes the offending layout entry easy to find.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
