/*
 * Holds typed references to the views of the activity_new_event layout, so callers can reach each
 * one without looking it up again. The inflate overloads build the view tree from that layout,
 * optionally add it to a parent, and then pass the root to bind. bind finds each required child by
 * ID and hands them all to the private constructor in one call. If any lookup comes back null,
 * bind stops and throws an exception that names the missing resource. The root must be a
 * LinearLayout, because bind casts it to one twice.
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

/**
 * Each public field is final and set once by the constructor, so a binding always describes the
 * single view tree it was built from. Inflating again produces a new, separate binding.
 */
public final class ActivityNewEventBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot. The same object is also exposed as the layout
     * field, because bind fills both from the one rootView argument.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText DescriptionEt;

    @NonNull
    public final TextView EventColorLayout;

    @NonNull
    public final EditText EventTitleEt;

    @NonNull
    public final EditText EventlocationEt;

    @NonNull
    public final LinearLayout FromAllDayLayout;

    @NonNull
    public final LinearLayout FromNotAllDayLayout;

    @NonNull
    public final CheckBox allDayCheckBox;

    @NonNull
    public final LinearLayout allLin;

    @NonNull
    public final ImageView calendarIv;

    @NonNull
    public final RelativeLayout calendarLayout;

    @NonNull
    public final TextView calendarTv;

    @NonNull
    public final ImageView descripIv;

    @NonNull
    public final ImageView eventcolor;

    @NonNull
    public final TextView fromDate;

    @NonNull
    public final TextView fromDateAllDay;

    @NonNull
    public final TextView fromTime;

    @NonNull
    public final ImageView inviteIv;

    /**
     * Uses the app's own RecipientEditTextView type, so bind's lookup needs the view with this ID
     * to be that class or a subclass of it.
     */
    @NonNull
    public final RecipientEditTextView invitePeople;

    /**
     * Not found by ID like the other fields: bind casts the root view itself into this field, so
     * it is always the same object as getRoot().
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView locationIv;

    @NonNull
    public final LinearLayout moreoptionLin;

    @NonNull
    public final ImageView privacyIv;

    @NonNull
    public final TextView privacyTv;

    @NonNull
    public final ImageView remindIv;

    @NonNull
    public final RecyclerView remindRecycler;

    @NonNull
    public final TextView repeatBtn;

    @NonNull
    public final ImageView repeatIv;

    /**
     * Declared as a CardView, as is timezoneLin. Changing the element type in the layout means
     * changing this declaration and the matching local in bind.
     */
    @NonNull
    public final CardView repeatLin;

    @NonNull
    public final TextView saveTv;

    /**
     * Uses the app's NoScrollFocusScrollView type rather than a framework scroll view, so the
     * layout element must be that class for the lookup in bind to succeed.
     */
    @NonNull
    public final NoScrollFocusScrollView scrollview;

    @NonNull
    public final ImageView showMeAsIv;

    @NonNull
    public final TextView showMeAsTv;

    @NonNull
    public final TextView smallfromdateTv;

    @NonNull
    public final TextView smallfromtimeTv;

    @NonNull
    public final TextView smalltodateTv;

    @NonNull
    public final TextView smalltotimeTv;

    @NonNull
    public final ImageView timeIv;

    @NonNull
    public final TextView timezoneBtn;

    @NonNull
    public final ImageView timezoneIv;

    @NonNull
    public final CardView timezoneLin;

    @NonNull
    public final TextView timezoneTv;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final LinearLayout toAllDayLayout;

    @NonNull
    public final TextView toDate;

    @NonNull
    public final TextView toDateAllDay;

    @NonNull
    public final LinearLayout toNotAllDayLayout;

    @NonNull
    public final TextView toTime;

    @NonNull
    public final Toolbar toolbar;

    /**
     * AppBarLayout is written with its full package name here, in the constructor and in bind,
     * instead of being imported.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout toolbarLayout;

    private ActivityNewEventBinding(@NonNull LinearLayout rootView, @NonNull EditText DescriptionEt,
            @NonNull TextView EventColorLayout, @NonNull EditText EventTitleEt,
            @NonNull EditText EventlocationEt, @NonNull LinearLayout FromAllDayLayout,
            @NonNull LinearLayout FromNotAllDayLayout, @NonNull CheckBox allDayCheckBox,
            @NonNull LinearLayout allLin, @NonNull ImageView calendarIv,
            @NonNull RelativeLayout calendarLayout, @NonNull TextView calendarTv,
            @NonNull ImageView descripIv, @NonNull ImageView eventcolor, @NonNull TextView fromDate,
            @NonNull TextView fromDateAllDay, @NonNull TextView fromTime,
            @NonNull ImageView inviteIv, @NonNull RecipientEditTextView invitePeople,
            @NonNull LinearLayout layout, @NonNull ImageView locationIv,
            @NonNull LinearLayout moreoptionLin, @NonNull ImageView privacyIv,
            @NonNull TextView privacyTv, @NonNull ImageView remindIv,
            @NonNull RecyclerView remindRecycler, @NonNull TextView repeatBtn,
            @NonNull ImageView repeatIv, @NonNull CardView repeatLin, @NonNull TextView saveTv,
            @NonNull NoScrollFocusScrollView scrollview, @NonNull ImageView showMeAsIv,
            @NonNull TextView showMeAsTv, @NonNull TextView smallfromdateTv,
            @NonNull TextView smallfromtimeTv, @NonNull TextView smalltodateTv,
            @NonNull TextView smalltotimeTv, @NonNull ImageView timeIv,
            @NonNull TextView timezoneBtn, @NonNull ImageView timezoneIv,
            @NonNull CardView timezoneLin, @NonNull TextView timezoneTv, @NonNull TextView titleTv,
            @NonNull LinearLayout toAllDayLayout, @NonNull TextView toDate,
            @NonNull TextView toDateAllDay, @NonNull LinearLayout toNotAllDayLayout,
            @NonNull TextView toTime, @NonNull Toolbar toolbar,
            @NonNull com.google.android.material.appbar.AppBarLayout toolbarLayout) {
        // Arguments are matched by position alone. Many share a type (TextView, ImageView,
        // LinearLayout), so swapping two of them at the call in bind still compiles and quietly
        // wires a field to the wrong view.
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
        this.fromTime = fromTime;
        this.inviteIv = inviteIv;
        this.invitePeople = invitePeople;
        this.layout = layout;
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
        this.toNotAllDayLayout = toNotAllDayLayout;
        this.toTime = toTime;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower return type LinearLayout. This works because
     * bind has already cast the root to that type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach. The caller must place the returned root
     * somewhere, for example by passing getRoot() to setContentView.
     */
    @NonNull
    public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it is passed to the inflater so the root's layout parameters can be
     * built for that parent. Attaching is done separately below.
     */
    @NonNull
    public static ActivityNewEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's own attach flag is always false here. With attach on, LayoutInflater
        // returns the parent instead of the layout's root, and bind needs the layout's root.
        View root = inflater.inflate(R.layout.activity_new_event, parent, false);
        // Precondition: attachToParent may be true only with a non-null parent. With a null
        // parent, the addView call throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing ID still throws even though the view
        // has already been added to the parent.
        return bind(root);
    }

    /**
     * Works on any view tree that contains these IDs, not only one created by inflate. Every ID
     * listed below is required: there are no optional views.
     */
    @NonNull
    public static ActivityNewEventBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed. The code after the block uses it to build the message.
        int id;
        // Each failed lookup breaks out of this labeled block and skips to the exception at the
        // end. The return inside the block is reached only when every lookup succeeded.
        missingId: {
            id = R.id.Description_et;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // has the ID. Its generic result is cast to the declared type, so a view of the wrong
            // class throws ClassCastException instead of taking the null path.
            EditText DescriptionEt = ViewBindings.findChildViewById(rootView, id);
            if (DescriptionEt == null) {
                break missingId;
            }

            // EventColorLayout is looked up as a TextView, matching its field type, not as a
            // layout container.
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

            // FromAllDayLayout and FromNotAllDayLayout are looked up separately, as are the two
            // "to" layouts further down. Each must exist in the tree whatever state the all-day
            // checkbox is in.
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

            // Lookups run in a fixed order and stop at the first miss. For example, if both
            // to_date and toolbar were absent, the message would name to_date, since it is checked
            // first.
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

            id = R.id.invite_people;
            // The lookup's generic result is cast to RecipientEditTextView, so the element with
            // this ID must be that custom class.
            RecipientEditTextView invitePeople = ViewBindings.findChildViewById(rootView, id);
            if (invitePeople == null) {
                break missingId;
            }

            // No lookup or null check here: the root itself is reused. A root that is not a
            // LinearLayout throws ClassCastException at this line rather than reaching the
            // missing-ID path.
            LinearLayout layout = (LinearLayout) rootView;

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

            id = R.id.remind_recycler;
            // Only the RecyclerView is found here. Its adapter and layout manager are not set in
            // this class, so whoever uses the binding must attach them.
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

            id = R.id.scrollview;
            // As with invitePeople, the cast fixes the expected class to NoScrollFocusScrollView.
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
            // CardView lookup, matching the timezoneLin field type. A change to the layout
            // element's class would need the same change here.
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

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Last lookup in the block. Only after it succeeds does control reach the constructor
            // call below.
            com.google.android.material.appbar.AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The root is cast again for the rootView parameter, and the same object goes in a
            // second time through the layout variable. The argument order must match the
            // constructor's parameter order exactly.
            return new ActivityNewEventBinding((LinearLayout) rootView, DescriptionEt,
                    EventColorLayout, EventTitleEt, EventlocationEt, FromAllDayLayout,
                    FromNotAllDayLayout, allDayCheckBox, allLin, calendarIv, calendarLayout,
                    calendarTv, descripIv, eventcolor, fromDate, fromDateAllDay, fromTime, inviteIv,
                    invitePeople, layout, locationIv, moreoptionLin, privacyIv, privacyTv, remindIv,
                    remindRecycler, repeatBtn, repeatIv, repeatLin, saveTv, scrollview, showMeAsIv,
                    showMeAsTv, smallfromdateTv, smallfromtimeTv, smalltodateTv, smalltotimeTv,
                    timeIv, timezoneBtn, timezoneIv, timezoneLin, timezoneTv, titleTv,
                    toAllDayLayout, toDate, toDateAllDay, toNotAllDayLayout, toTime, toolbar,
                    toolbarLayout);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name, so the message shows a readable ID such as the entry name of
        // the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as a NullPointerException that names the first required ID not
        // found. The partly built locals are discarded and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
