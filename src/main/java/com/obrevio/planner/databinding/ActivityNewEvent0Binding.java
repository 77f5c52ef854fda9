/*
 * Turns the activity_new_event0 layout into one object with a typed, non-null field for each of 31
 * required child views, implementing the ViewBinding interface. Callers either call inflate, which
 * inflates the layout, may attach it to a parent, and then hands the root to bind, or call bind
 * directly on a view tree they already have. bind looks up every child by ID, and only when all of
 * them are found does it call the private constructor. The constructor stores them in final
 * fields. A missing child stops binding with an exception naming its resource ID, so no
 * half-filled binding is ever returned.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.attentent.RecipientEditTextView;
import com.obrevio.planner.view.NoScrollFocusScrollView;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityNewEvent0Binding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; its LinearLayout type is why bind casts the
   * view it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and is non-null for
   * the life of the binding, because bind constructs the object only after every lookup has
   * returned a view.
   */
  @NonNull
  public final CheckBox allDayCheckBox;

  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final TextView calTv;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final TextView calendarTv;

  @NonNull
  public final ImageView eventColorIv;

  @NonNull
  public final TextView eventColorTv;

  @NonNull
  public final EditText eventDescEt;

  @NonNull
  public final EditText eventLocationEt;

  @NonNull
  public final EditText eventTitleEt;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final TextView fromTv;

  @NonNull
  public final ImageView homeIv;

  /**
   * Typed as the project's RecipientEditTextView, so the view with ID invite_people in the layout
   * must be of that class or a subclass for bind to succeed.
   */
  @NonNull
  public final RecipientEditTextView invitePeople;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final RecyclerView remindRecycler;

  @NonNull
  public final TextView repeatBtn;

  @NonNull
  public final CardView repeatLin;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final NoScrollFocusScrollView scrollview;

  @NonNull
  public final TextView showMeAsTv;

  @NonNull
  public final TextView smallFromTv;

  @NonNull
  public final TextView smallToTv;

  @NonNull
  public final TextView timeZoneLeftTv;

  @NonNull
  public final CardView timeZoneLin;

  @NonNull
  public final TextView timeZoneRightTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout toLayout;

  @NonNull
  public final TextView toTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so bind is the only way to build an instance. The call in bind passes arguments by
   * position, and many of them share a type (TextView, LinearLayout, CardView). Swapping two of
   * them would still compile but would put the wrong views in the fields.
   */
  private ActivityNewEvent0Binding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allDayCheckBox, @NonNull LinearLayout allLin, @NonNull TextView calTv,
      @NonNull LinearLayout calendarLayout, @NonNull TextView calendarTv,
      @NonNull ImageView eventColorIv, @NonNull TextView eventColorTv,
      @NonNull EditText eventDescEt, @NonNull EditText eventLocationEt,
      @NonNull EditText eventTitleEt, @NonNull LinearLayout fromLayout, @NonNull TextView fromTv,
      @NonNull ImageView homeIv, @NonNull RecipientEditTextView invitePeople,
      @NonNull TextView privacyTv, @NonNull RecyclerView remindRecycler,
      @NonNull TextView repeatBtn, @NonNull CardView repeatLin, @NonNull TextView saveTv,
      @NonNull NoScrollFocusScrollView scrollview, @NonNull TextView showMeAsTv,
      @NonNull TextView smallFromTv, @NonNull TextView smallToTv, @NonNull TextView timeZoneLeftTv,
      @NonNull CardView timeZoneLin, @NonNull TextView timeZoneRightTv, @NonNull TextView titleTv,
      @NonNull LinearLayout toLayout, @NonNull TextView toTv, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.allDayCheckBox = allDayCheckBox;
    this.allLin = allLin;
    this.calTv = calTv;
    this.calendarLayout = calendarLayout;
    this.calendarTv = calendarTv;
    this.eventColorIv = eventColorIv;
    this.eventColorTv = eventColorTv;
    this.eventDescEt = eventDescEt;
    this.eventLocationEt = eventLocationEt;
    this.eventTitleEt = eventTitleEt;
    this.fromLayout = fromLayout;
    this.fromTv = fromTv;
    this.homeIv = homeIv;
    this.invitePeople = invitePeople;
    this.privacyTv = privacyTv;
    this.remindRecycler = remindRecycler;
    this.repeatBtn = repeatBtn;
    this.repeatLin = repeatLin;
    this.saveTv = saveTv;
    this.scrollview = scrollview;
    this.showMeAsTv = showMeAsTv;
    this.smallFromTv = smallFromTv;
    this.smallToTv = smallToTv;
    this.timeZoneLeftTv = timeZoneLeftTv;
    this.timeZoneLin = timeZoneLin;
    this.timeZoneRightTv = timeZoneRightTv;
    this.titleTv = titleTv;
    this.toLayout = toLayout;
    this.toTv = toTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, matching the cast done in
   * bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, which suits passing the result's root to
   * setContentView. With a null parent, LayoutInflater does not apply the root element's layout_
   * attributes.
   */
  @NonNull
  public static ActivityNewEvent0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewEvent0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent, and bind receives that root. Any parent passed in only supplies
    // layout parameters here; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_new_event0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so if a required child is missing, the exception
    // comes after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewEvent0Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing ends the block and is reported.
    int id;
    // Each lookup that returns null breaks out of this labelled block to the throw below; falling
    // through to the return inside the block is the success path.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. For
      // example, if cal_tv is absent, the lookups for all_day_checkBox and all_lin succeed, the
      // break happens with id equal to R.id.cal_tv, and the message names cal_tv.
      id = R.id.all_day_checkBox;
      // findChildViewById is generic, so its result is cast to CheckBox on assignment. A view that
      // exists but has the wrong type throws a ClassCastException here, rather than being reported
      // as missing.
      CheckBox allDayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allDayCheckBox == null) {
        break missingId;
      }

      id = R.id.all_lin;
      LinearLayout allLin = ViewBindings.findChildViewById(rootView, id);
      if (allLin == null) {
        break missingId;
      }

      id = R.id.cal_tv;
      TextView calTv = ViewBindings.findChildViewById(rootView, id);
      if (calTv == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_tv;
      TextView calendarTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTv == null) {
        break missingId;
      }

      id = R.id.event_color_iv;
      ImageView eventColorIv = ViewBindings.findChildViewById(rootView, id);
      if (eventColorIv == null) {
        break missingId;
      }

      id = R.id.event_color_tv;
      TextView eventColorTv = ViewBindings.findChildViewById(rootView, id);
      if (eventColorTv == null) {
        break missingId;
      }

      id = R.id.event_desc_et;
      EditText eventDescEt = ViewBindings.findChildViewById(rootView, id);
      if (eventDescEt == null) {
        break missingId;
      }

      id = R.id.event_location_et;
      EditText eventLocationEt = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationEt == null) {
        break missingId;
      }

      id = R.id.event_title_et;
      EditText eventTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleEt == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = ViewBindings.findChildViewById(rootView, id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.from_tv;
      TextView fromTv = ViewBindings.findChildViewById(rootView, id);
      if (fromTv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.invite_people;
      // Same search as the other lookups; only the declared type differs, so the layout must give
      // invite_people the RecipientEditTextView class.
      RecipientEditTextView invitePeople = ViewBindings.findChildViewById(rootView, id);
      if (invitePeople == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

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

      // The ID and the field share the name scrollview, so this ID has no underscore form the way
      // the other IDs do.
      id = R.id.scrollview;
      NoScrollFocusScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.show_me_as_tv;
      TextView showMeAsTv = ViewBindings.findChildViewById(rootView, id);
      if (showMeAsTv == null) {
        break missingId;
      }

      id = R.id.small_from_tv;
      TextView smallFromTv = ViewBindings.findChildViewById(rootView, id);
      if (smallFromTv == null) {
        break missingId;
      }

      id = R.id.small_to_tv;
      TextView smallToTv = ViewBindings.findChildViewById(rootView, id);
      if (smallToTv == null) {
        break missingId;
      }

      id = R.id.time_zone_left_tv;
      TextView timeZoneLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLeftTv == null) {
        break missingId;
      }

      id = R.id.time_zone_lin;
      CardView timeZoneLin = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneLin == null) {
        break missingId;
      }

      id = R.id.time_zone_right_tv;
      TextView timeZoneRightTv = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneRightTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.to_layout;
      LinearLayout toLayout = ViewBindings.findChildViewById(rootView, id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.to_tv;
      TextView toTv = ViewBindings.findChildViewById(rootView, id);
      if (toTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The final lookup. Reaching the return below means all 31 children were found in the order
      // listed, and the first absent ID in that order is the one reported.
      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so bind requires the layout root to be a
      // LinearLayout; any other root type fails with a ClassCastException even when every child is
      // present.
      return new ActivityNewEvent0Binding((LinearLayout) rootView, allDayCheckBox, allLin, calTv,
          calendarLayout, calendarTv, eventColorIv, eventColorTv, eventDescEt, eventLocationEt,
          eventTitleEt, fromLayout, fromTv, homeIv, invitePeople, privacyTv, remindRecycler,
          repeatBtn, repeatLin, saveTv, scrollview, showMeAsTv, smallFromTv, smallToTv,
          timeZoneLeftTv, timeZoneLin, timeZoneRightTv, titleTv, toLayout, toTv, toolbar,
          toolbarLayout);
    }
    // Reached only after a break. getResourceName gives the full package:type/entry form of the
    // failing ID, which is more readable in the message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so both inflate overloads also throw this exception when
    // the layout is missing any required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
