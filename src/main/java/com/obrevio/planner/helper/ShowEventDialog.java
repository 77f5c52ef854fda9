/*
 * Shows the details of one calendar event inside a caller-supplied dialog view, and handles taps
 * on its location, close, edit and delete controls. showDialog binds the views and wires the four
 * click targets to onClick. It then calls initData to fill the title, date, location, repeat
 * summary and the access-gated buttons. Next it loads the event's reminders, sorts them and hands
 * them to editNewInitReminder, which writes up to five reminder texts and rebuilds the shared
 * remindStringChoice list. For a repeating event, delete and edit first open a scope chooser, and
 * the chosen index decides which calendar-provider write or which edit-screen extras follow. The
 * allDay flag set in initData steers how reminders are formatted and parsed, so initData has to
 * run before any reminder text is produced.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.dao.DoEventNotification;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewEventActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An instance keeps per-dialog state: the chosen event, the two chooser selections and the
 * reminder slot arrays. showDialog overwrites myChoiceEvent and viewRefresh on every call, so one
 * instance describes only the most recently shown event.
 */
public class ShowEventDialog implements View.OnClickListener {
    private Context context;

    private AlertDialog mDialog;

    /**
     * Static, so every instance and any other reader share one list. Each editNewInitReminder run
     * clears it and refills it in this order: a "no notification" entry with minute -1 and type 1,
     * then the stored default notifications with type 0, then any of the event's own reminder
     * texts not already present. The list reflects whichever dialog was rendered last.
     */
    public static ArrayList<RemindItemDao> remindStringChoice = new ArrayList<>();

    /**
     * Assigned at the start of showDialog. initData, the click handlers and the chooser callbacks
     * all read it, and the callbacks capture this field rather than a copy.
     */
    private DOEvent myChoiceEvent;

    private TextView event_name_tv, event_email_tv, event_date_tv, event_repeat_which_tv,
            week_first, week_second, week_third, week_four, week_five, week_six, week_seven, event_which_repeat_tv,
            event_location_tv, event_description_tv;
    private LinearLayout event_repeat_lin, event_weekly_lin;
    private RelativeLayout event_location_lin, event_description_lin, title_rl, event_delete_rl, event_edit_rl;

    /**
     * Derived in initData from getAllDay() (any non-zero value counts as all-day). It decides
     * between the all-day and timed reminder wording, between the all-day and timed reminder
     * parsers, and whether the UNTIL cutoff is computed in UTC.
     */
    private boolean allDay;
    /**
     * Comes from the settings object when one is passed, otherwise from the device's current zone.
     * It is used to format the date line, as the fallback zone for the repeat calendar, and as the
     * starting zone when the series end is recomputed.
     */
    private String mTimeZoneId;

    private CalendarHelper mCalendarHelper = new CalendarHelper();
    /**
     * Index picked in the edit scope chooser, where -1 means nothing is picked yet. It is never
     * reset when the edit chooser reopens, so a later opening on the same instance starts with the
     * earlier row marked and OK already enabled.
     */
    private int saveWhich = -1;
    /**
     * Index picked in the delete scope chooser. Every delete tap resets it to -1, so the chooser
     * always opens with no row marked and OK disabled.
     */
    private int which;
    /**
     * Tablet check made once in the constructor. Both edit paths use it to choose NewEventActivity
     * over EventView.
     */
    private boolean isTable;
    private  PlannerDb db;


    /**
     * Callback supplied by the caller of showDialog. Every delete path that writes to the calendar
     * calls it afterwards, so the caller can reload its event list.
     */
    private ViewRefresh viewRefresh;
    /**
     * Labels of the reminder methods, loaded in showDialog before editNewInitReminder passes them
     * to EditEventHelper.getStringMethod to turn each stored method code into text.
     */
    private String[] mMethodArray;

    /**
     * Medium-weight font loaded once per instance and applied to the titles and buttons of both
     * scope choosers.
     */
    private Typeface typeface1;

    private DateTrans dateTrans;

    /**
     * mDialog may be null: every handler that dismisses it checks for null first. A null
     * settingsdao makes the instance fall back to the device's time zone.
     */
    public ShowEventDialog(Context context, AlertDialog mDialog, Settingsdao settingsdao) {
        this.context = context;
        this.mDialog = mDialog;
        isTable = Utils.isTablet(context);
        typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        dateTrans = new DateTrans(context);
        if (settingsdao != null) {
            mTimeZoneId = settingsdao.getgTimeZone();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
        }
        // Shared database instance. Here it only supplies the default notification presets that
        // feed remindStringChoice.
        db = PlannerDb.getInstance(context);
    }

    /**
     * Five reminder slots filled from the top in sorted order. Slot n shows minShow[n] and
     * methodShow[n].
     */
    private TextView remind_one, remind_two, remind_three, remind_four, remind_five;

    /**
     * The view passed in must contain every id looked up below. The order of steps matters: first
     * the fields and listeners, then initData, which sets allDay, and only then the reminder
     * rendering, whose wording depends on allDay.
     */
    public void showDialog(View view, final DOEvent myChoiceEvent, ViewRefresh viewRefresh) {
        this.myChoiceEvent = myChoiceEvent;
        this.viewRefresh = viewRefresh;
        RelativeLayout event_notification_lin = view.findViewById(R.id.event_notification_lin);
        remind_one = view.findViewById(R.id.dialog_remin1);
        remind_two = view.findViewById(R.id.dialog_remin2);
        remind_three = view.findViewById(R.id.dialog_remin3);
        remind_four = view.findViewById(R.id.dialog_remin4);
        remind_five = view.findViewById(R.id.dialog_remin5);
        event_name_tv = view.findViewById(R.id.event_name_tv);
        title_rl = view.findViewById(R.id.dialog_title_rl);
        event_email_tv = view.findViewById(R.id.event_email_tv);
        event_date_tv = view.findViewById(R.id.event_date_tv);
        event_repeat_which_tv = view.findViewById(R.id.event_repeatwhich_tv);
        week_first = view.findViewById(R.id.week_first);
        week_second = view.findViewById(R.id.week_second);
        week_third = view.findViewById(R.id.week_third);
        week_four = view.findViewById(R.id.week_four);
        week_five = view.findViewById(R.id.week_five);
        week_six = view.findViewById(R.id.week_six);
        week_seven = view.findViewById(R.id.week_seven);
        event_which_repeat_tv = view.findViewById(R.id.manyweek_tv);
        event_location_tv = view.findViewById(R.id.event_location_tv);
        event_location_lin = view.findViewById(R.id.event_location_lin);
        event_weekly_lin = view.findViewById(R.id.weekly_which);
        event_repeat_lin = view.findViewById(R.id.event_repeat_lin);
        event_description_tv = view.findViewById(R.id.event_description_tv);
        RelativeLayout event_closedailog_rl = view.findViewById(R.id.event_closedailog_rl);
        event_edit_rl = view.findViewById(R.id.event_edit_rl);
        event_delete_rl = view.findViewById(R.id.event_delete_rl);
        event_description_lin = view.findViewById(R.id.event_description_lin);
        event_location_tv.setOnClickListener(this);
        event_closedailog_rl.setOnClickListener(this);
        event_edit_rl.setOnClickListener(this);
        event_delete_rl.setOnClickListener(this);
        // Runs before the reminders are loaded because setRemindText and getRemindItemDao both
        // branch on the allDay value that initData sets.
        initData();
        // 选择提醒
        ArrayList<DOReminder> remindList = new ReminderHelper(context).getAllReminder(this.myChoiceEvent.getEvent_id());
        // Loaded here, before editNewInitReminder, which needs these labels to name each
        // reminder's method.
        mMethodArray = context.getResources().getStringArray(R.array.reminder_method_labels);
        EditEventHelper.getReminderView(remindList.size(), remind_one, remind_two, remind_three, remind_four, remind_five);
        // With no reminders the whole notification row is hidden; editNewInitReminder then only
        // resets the show flags and rebuilds the choice list.
        if (remindList.size() == 0) {
            event_notification_lin.setVisibility(View.GONE);
        } else {
            event_notification_lin.setVisibility(View.VISIBLE);
        }
        // After sorting, the largest offset lands in remind_one. For example, reminders of 10,
        // 1440 and 60 minutes end up in the order 1440, 60, 10 across the first three slots.
        Collections.sort(remindList, comparator);
        editNewInitReminder(remindList);

        ImageView iv1 = view.findViewById(R.id.event_date_iv);
        ImageView iv2 = view.findViewById(R.id.event_location_iv);
        ImageView iv3 = view.findViewById(R.id.event_notification_iv);
        ImageView iv4 = view.findViewById(R.id.event_description_iv);
        ImageView iv5 = view.findViewById(R.id.event_email_iv);
        ImageView iv6 = view.findViewById(R.id.event_close_iv);
        ImageView iv7 = view.findViewById(R.id.event_edit_iv);
        ImageView iv8 = view.findViewById(R.id.event_delete_iv);
        // In dark mode the five info icons get the dark icon color and the close, edit and delete
        // icons turn white. In light mode only the five info icons are tinted gray, and the three
        // action icons keep their own drawable colors.
        if (MyApplication.isDarkMode) {
            iv1.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark),  PorterDuff.Mode.SRC_IN);
            iv2.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark),  PorterDuff.Mode.SRC_IN);
            iv3.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark),  PorterDuff.Mode.SRC_IN);
            iv4.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark),  PorterDuff.Mode.SRC_IN);
            iv5.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark),  PorterDuff.Mode.SRC_IN);
            iv6.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),  PorterDuff.Mode.SRC_IN);
            iv7.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),  PorterDuff.Mode.SRC_IN);
            iv8.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),  PorterDuff.Mode.SRC_IN);
        }else {
            iv1.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75),  PorterDuff.Mode.SRC_IN);
            iv2.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75),  PorterDuff.Mode.SRC_IN);
            iv3.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75),  PorterDuff.Mode.SRC_IN);
            iv4.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75),  PorterDuff.Mode.SRC_IN);
            iv5.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75),  PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Turns a minute offset into text using the largest unit that divides it evenly, and puts the
     * count in place of "XX" in a singular or plural template. For example, 0 gives the at-time
     * text, 90 gives 90 minutes, 60 gives 1 hour, 1500 gives 25 hours (not a whole number of
     * days), 2880 gives 2 days, and 20160 gives 2 weeks. Only the default presets in
     * editNewInitReminder are named this way, and they never carry an email suffix.
     */
    private String getDefaultNotificationTxt(int minutes) {
        String notificationTxt = "";
        if (minutes % 60 == 0) {
            int hours = minutes / 60;
            if (minutes == 0) {
                notificationTxt = context.getResources().getString(R.string.at_time_of_event);
            } else {
                if ((hours) % 24 == 0) {
                    int days = hours / 24;
                    if (days % 7 == 0) {
                        int weeks = days / 7;
                        if (weeks == 1) {
                            notificationTxt = context.getResources().getString(R.string.week_before1).replace("XX", "" + weeks);
                        } else {
                            notificationTxt = context.getResources().getString(R.string.weeks_before2).replace("XX", "" + weeks);
                        }
                    } else {
                        if (days == 1) {
                            notificationTxt = context.getResources().getString(R.string.day_before1).replace("XX", "" + days);
                        } else {
                            notificationTxt = context.getResources().getString(R.string.days_before2).replace("XX", "" + days);
                        }
                    }
                } else {
                    if (hours == 1) {
                        notificationTxt = context.getResources().getString(R.string.hour_before1).replace("XX", "" + hours);
                    } else {
                        notificationTxt = context.getResources().getString(R.string.hours_before2).replace("XX", "" + hours);
                    }
                }
            }
        } else {
            if (minutes == 1) {
                notificationTxt = context.getResources().getString(R.string.minute_before1).replace("XX", "" + minutes);
            } else {
                notificationTxt = context.getResources().getString(R.string.minutes_before2).replace("XX", "" + minutes);
            }
        }

        return notificationTxt;
    }

    /**
     * Dispatches on the clicked view's id. Only the four views registered in showDialog can reach
     * it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_location_tv:
                Location location = new Location(myChoiceEvent.getEventLocation());
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                try {
                    // The location text goes into the q parameter of a geo URI so a map app can
                    // search for it. If no app handles the intent, startActivity throws
                    // ActivityNotFoundException, which is caught and logged, and the tap does
                    // nothing.
                    Uri geo = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(myChoiceEvent.getEventLocation()));
                    Intent it = new Intent(Intent.ACTION_VIEW, geo);
                    context.startActivity(it);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.event_closedailog_rl:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            // Closes the details dialog before opening the delete UI, and resets the selection so
            // OK starts disabled.
            case R.id.event_delete_rl:
                which = -1;
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                // A zero DtEnd is what this code treats as a repeating series. It gets a scope
                // chooser, while any other event gets a plain yes/no confirmation further down.
                if (myChoiceEvent.getDtEnd() == 0) {

                    final ArrayList<String> choiceList;
                    // The OK handler acts on positions 0 to 2 for events with a sync id and on
                    // positions 0 to 1 otherwise, so each label array is read together with its
                    // matching switch below.
                    if (myChoiceEvent.get_sync_id() != null) {
                        choiceList = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels1)));
                    } else {
                        choiceList = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels)));
                    }
                    View mdView = LayoutInflater.from(context).inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder deleteDBuilder = new AlertDialog.Builder(context);
                    deleteDBuilder.setView(mdView);
                    final AlertDialog deletedDialog = deleteDBuilder.create();
                    deletedDialog.setCanceledOnTouchOutside(true);
                    deletedDialog.show();
                    final ListView choice_item_lv = (ListView) mdView.findViewById(R.id.choice_item_lv);
                    final RelativeLayout ok = (RelativeLayout) mdView.findViewById(R.id.ok);
                    TextView choice_title_tv = mdView.findViewById(R.id.choice_title);
                    final TextView okTextView = mdView.findViewById(R.id.ok_tv);
                    TextView cancelTextView = mdView.findViewById(R.id.cancel_tv);
                    choice_title_tv.setText(context.getResources().getString(R.string.action_delete));
                    choice_title_tv.setTypeface(typeface1);
                    okTextView.setTypeface(typeface1);
                    cancelTextView.setTypeface(typeface1);

                    // The adapter receives the current selection so it can mark that row. It is
                    // replaced on every row tap instead of being notified of the change.
                    choice_item_lv.setAdapter(new EventChoiceItemAdapter((Activity) context, which, choiceList));
                    choice_item_lv.setDivider(null);
                    RelativeLayout cancel = (RelativeLayout) mdView
                            .findViewById(R.id.cancel);
                    // This is always true here, because which was just reset. OK is disabled and
                    // its text drawn in the same RGB at alpha 77 out of 255 until a row is tapped.
                    if (which == -1) {
                        ok.setEnabled(false);
                        okTextView.setTextColor(Color.argb(77, 0, 150, 136));
                    }
                    choice_item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            // Stores the tapped position, redraws the list with that row marked,
                            // and restores OK to full alpha with clicks enabled.
                            which = position;
                            EventChoiceItemAdapter eventChoiceItemAdapter = new EventChoiceItemAdapter((Activity) context, which, choiceList);
                            choice_item_lv.setAdapter(eventChoiceItemAdapter);
                            ok.setEnabled(true);
                            okTextView.setTextColor(Color.argb(255, 0, 150, 136));
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletedDialog.dismiss();
                        }
                    });
                    deletedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });

                    // Reads the series rule, the series start (getDtStart) and the event id, then
                    // acts on the stored selection. getBegin() is the start of the tapped
                    // occurrence, which is what the exception row and the UNTIL cutoff are built
                    // from.
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletedDialog.dismiss();
                            String rrule = myChoiceEvent.getRrule();
                            long dateStart = myChoiceEvent.getDtStart();
                            long calEventId = myChoiceEvent.getEvent_id();
                            if (myChoiceEvent.get_sync_id() != null) {
                                switch (which) {
                                    case 0:
                                        if (myChoiceEvent.get_sync_id() != null) {
                                            // Position 0 for a synced event removes only this
                                            // occurrence. It inserts a new row that points to the
                                            // series through ORIGINAL_SYNC_ID and
                                            // ORIGINAL_INSTANCE_TIME (the occurrence start) with
                                            // STATUS_CANCELED, so the calendar provider hides that
                                            // one instance while the series row stays unchanged.
                                            ContentValues exceptionValues = new ContentValues();
                                            exceptionValues.put(Events.TITLE, myChoiceEvent.getTitle());
                                            exceptionValues.put(Events.EVENT_TIMEZONE, myChoiceEvent.getEventTimezone());
                                            exceptionValues.put(Events.ALL_DAY, allDay ? 1 : 0);
                                            exceptionValues.put(Events.CALENDAR_ID, myChoiceEvent.getCalendar_id());
                                            exceptionValues.put(Events.DTSTART, myChoiceEvent.getBegin());
                                            exceptionValues.put(Events.DTEND, myChoiceEvent.getEnd());
                                            exceptionValues.put(Events.ORIGINAL_SYNC_ID, myChoiceEvent.get_sync_id());
                                            exceptionValues.put(Events.ORIGINAL_INSTANCE_TIME, myChoiceEvent.getBegin());
                                            exceptionValues.put(Events.STATUS, Events.STATUS_CANCELED);
                                            // ORIGINAL_ALL_DAY is written only for all-day series;
                                            // for timed series the column is left unset.
                                            if (myChoiceEvent.getAllDay() == 1) {
                                                exceptionValues.put(Events.ORIGINAL_ALL_DAY, 1);
                                            }
                                            mCalendarHelper.insertEventForCalendar(context, exceptionValues);
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 1:
                                        // When this instance is the first one of the series, the
                                        // whole event is deleted and nothing else is written.
                                        if (dateStart == myChoiceEvent.getBegin()) {
                                            int result = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                            if (result == -1) {
                                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                            }
                                            viewRefresh.viewRefresh();
                                            break;
                                        }

                                        // Ends the series just before the tapped occurrence. The
                                        // stored rule is parsed, its UNTIL is replaced with one
                                        // second before the occurrence start, and the rule is
                                        // written back. For example, an occurrence at 09:00:00
                                        // leaves an UNTIL of 08:59:59 the same day, converted to
                                        // UTC.
                                        EventRecurrence recurrence = new EventRecurrence();
                                        recurrence.parse(rrule);
                                        Time time1 = new Time();
                                        time1.switchTimezone(mTimeZoneId);
                                        // All-day occurrences begin at UTC midnight, so the time
                                        // is read in UTC to keep the one-second step on the
                                        // correct calendar day. Timed events are read in the
                                        // configured zone.
                                        if (allDay) {
                                            time1.timezone = "UTC";
                                        }
                                        time1.set(myChoiceEvent.getBegin());
                                        time1.second--;
                                        // normalize carries the negative second into minutes,
                                        // hours and days. For example, 00:00:00 minus one second
                                        // becomes 23:59:59 of the previous day.
                                        time1.normalize(false);
                                        // The time is switched to UTC before format2445, so the
                                        // UNTIL string is written in its UTC form.
                                        time1.switchTimezone("UTC");
                                        // 得到改变后的until
                                        String untilString = time1.format2445();
                                        recurrence.until = untilString;
                                        // DTSTART is written back with its existing value, so
                                        // RRULE is the only column whose content changes.
                                        long newDtStart = dateStart;
                                        ContentValues values1 = new ContentValues();
                                        values1.put(Events.DTSTART, newDtStart);
                                        values1.put(Events.RRULE, recurrence.toString());
                                        mCalendarHelper.modifyEventForCalendar(context, calEventId, values1);
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 2:
                                        // The last position deletes the whole series. A result of
                                        // -1 shows a failure toast, and the list is refreshed
                                        // either way.
                                        int calres = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                        if (calres == -1) {
                                            Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                }
                            } else {
                                // Events without a sync id have a two-row chooser. Position 0
                                // trims the series with the same UNTIL cutoff as the synced
                                // branch, and position 1 deletes the whole event.
                                switch (which) {
                                    case 0:
                                        if (dateStart == myChoiceEvent.getBegin()) {
                                            int result = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                            if (result == -1) {
                                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // Same cutoff computation as above: one second before the
                                        // tapped occurrence, taken in UTC for all-day events, then
                                        // written as a UTC UNTIL.
                                        EventRecurrence recurrence = new EventRecurrence();
                                        recurrence.parse(rrule);
                                        Time time1 = new Time();
                                        time1.switchTimezone(mTimeZoneId);
                                        if (allDay) {
                                            time1.timezone = "UTC";
                                        }
                                        time1.set(myChoiceEvent.getBegin());
                                        time1.second--;
                                        time1.normalize(false);
                                        time1.switchTimezone("UTC");
                                        // 得到改变后的until
                                        String untilString = time1.format2445();
                                        recurrence.until = untilString;
                                        long newDtStart = dateStart;
                                        ContentValues values1 = new ContentValues();
                                        values1.put(Events.DTSTART, newDtStart);
                                        values1.put(Events.RRULE, recurrence.toString());
                                        mCalendarHelper.modifyEventForCalendar(context, calEventId, values1);
                                        viewRefresh.viewRefresh();
                                        break;
                                    case 1:
                                        // Deletes the entire event row, shows a toast on a -1
                                        // result, then refreshes the caller's view.
                                        int calres = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                                        if (calres == -1) {
                                            Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                                        }
                                        viewRefresh.viewRefresh();
                                        break;
                                }
                            }
                        }
                    });
                } else {
                    // A non-repeating event gets a simple confirmation. OK deletes by event id,
                    // refreshes the caller, and only then dismisses the confirmation.
                    View deleteView = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
                    AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(context);
                    deleteBuilder.setView(deleteView);
                    final AlertDialog deleteDialog = deleteBuilder.create();
                    deleteDialog.show();
                    TextView delete_title = deleteView.findViewById(R.id.delete_title);
                    RelativeLayout cancel = deleteView.findViewById(R.id.cancel);
                    RelativeLayout ok = deleteView.findViewById(R.id.ok);
                    TextView okTextView = deleteView.findViewById(R.id.ok_tv);
                    TextView cancelTextView = deleteView.findViewById(R.id.cancel_tv);
                    cancelTextView.setTypeface(typeface1);
                    okTextView.setTypeface(typeface1);
                    delete_title.setText(context.getResources().getString(R.string.delete_event));
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deleteDialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int result = mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id());
                            if (result == -1) {
                                Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
                            }
                            viewRefresh.viewRefresh();
                            deleteDialog.dismiss();
                        }
                    });
                }
                break;

            // Closes the details dialog before either opening the scope chooser or launching the
            // edit screen directly.
            case R.id.event_edit_rl:
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                // Repeating events choose an edit scope first; the chooser is built like the
                // delete one but tracks saveWhich.
                if (myChoiceEvent.getDtEnd() == 0) {
                    final ArrayList<String> labelArray;
                    if (myChoiceEvent.get_sync_id() != null) {
                        labelArray = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels1)));
                    } else {
                        labelArray = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.delete_repeating_labels)));
                    }

                    View mdView = LayoutInflater.from(context).inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder deleteDBuilder = new AlertDialog.Builder(context);
                    deleteDBuilder.setView(mdView);
                    final AlertDialog deletedDialog = deleteDBuilder.create();
                    deletedDialog.setCanceledOnTouchOutside(true);
                    deletedDialog.show();
                    TextView choice_title_tv = mdView.findViewById(R.id.choice_title);
                    final ListView choice_item_lv = (ListView) mdView.findViewById(R.id.choice_item_lv);
                    final RelativeLayout ok = (RelativeLayout) mdView.findViewById(R.id.ok);
                    final TextView okTextView = mdView.findViewById(R.id.ok_tv);
                    TextView cancelTextView = mdView.findViewById(R.id.cancel_tv);
                    choice_title_tv.setText(context.getResources().getString(R.string.action_edit));
                    choice_title_tv.setTypeface(typeface1);
                    okTextView.setTypeface(typeface1);
                    cancelTextView.setTypeface(typeface1);
                    choice_item_lv.setAdapter(new EventChoiceItemAdapter((Activity) context, saveWhich, labelArray));
                    choice_item_lv.setDivider(null);
                    RelativeLayout cancel = (RelativeLayout) mdView
                            .findViewById(R.id.cancel);
                    // OK starts disabled only when no earlier edit choice is remembered on this
                    // instance; otherwise the stored row is marked and OK is usable straight away.
                    if (saveWhich == -1) {
                        ok.setEnabled(false);
                        okTextView.setTextColor(Color.argb(77, 0, 150, 136));
                    }

                    choice_item_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            saveWhich = position;
                            EventChoiceItemAdapter eventChoiceItemAdapter = new EventChoiceItemAdapter((Activity) context, saveWhich, labelArray);
                            choice_item_lv.setAdapter(eventChoiceItemAdapter);
                            okTextView.setTextColor(Color.argb(255, 0, 150, 136));
                            ok.setEnabled(true);
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            deletedDialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deletedDialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // Turns the chooser position into the savewhich extra. Synced
                            // positions 0, 1 and 2 send 2, 0 and 1; unsynced positions 0 and 1
                            // send 0 and 1 unchanged. For example, the first synced row sends 2. A
                            // position outside these cases sends no savewhich key.
                            if (myChoiceEvent.get_sync_id() != null) {
                                switch (saveWhich) {
                                    case 0:
                                        bundle.putInt("savewhich", 2);
                                        break;
                                    case 1:
                                        bundle.putInt("savewhich", 0);
                                        break;
                                    case 2:
                                        bundle.putInt("savewhich", 1);
                                        break;
                                }
                            } else {
                                switch (saveWhich) {
                                    case 0:
                                        bundle.putInt("savewhich", 0);
                                        break;
                                    case 1:
                                        bundle.putInt("savewhich", 1);
                                        break;
                                }
                            }
                            if (isTable) {
                                intent.setClass(context, NewEventActivity.class);
                            } else {
                                intent.setClass(context, EventView.class);
                            }
                            // The whole event is passed serialized under "choice", and neworupdate
                            // 1 goes to the edit screen in both edit paths.
                            bundle.putSerializable("choice", myChoiceEvent);
                            bundle.putInt("neworupdate", 1);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // Non-repeating events skip the chooser. They always send savewhich 1 and also
                    // add repeat 0, which the chooser path does not send.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("savewhich", 1);
                    bundle.putInt("neworupdate", 1);
                    if (isTable) {
                        intent.setClass(context, NewEventActivity.class);
                    } else {
                        intent.setClass(context, EventView.class);
                    }
                    bundle.putSerializable("choice", myChoiceEvent);
                    bundle.putInt("repeat", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Comparing obj2 to obj1 reverses the natural Integer order. Static, so every instance shares
     * the one comparator.
     */
    static Comparator<DOReminder> comparator = new Comparator<DOReminder>() {
        @Override
        public int compare(DOReminder obj1, DOReminder obj2) {
            return obj2.getMinutes().compareTo(obj1.getMinutes());//降序
        }
    };

    /**
     * For 0 to 5 reminders, this sets the shared MyApplication slot flags, stores each reminder's
     * minutes and method label in slots 1 to n, and renders each slot's text. The default branch
     * covers one reminder and any count not listed, and fills only the first slot. It then
     * rebuilds remindStringChoice. Any exception is logged and stops the rest of the work.
     */
    private void editNewInitReminder(ArrayList<DOReminder> newList) {
        try {
            // Holds the text actually rendered in each slot, indexed from 0 in parallel with
            // newList, so the matching below compares exact displayed strings.
            String[] dateString = new String[newList.size()];
            switch (newList.size()) {
                case 5:
                    MyApplication.oneShow = true;
                    MyApplication.twoShow = true;
                    MyApplication.threeShow = true;
                    MyApplication.fourShow = true;
                    MyApplication.fiveShow = true;
                    // Slot arrays start at index 1, so newList.get(k) goes to index k+1 and index
                    // 0 stays unused.
                    minShow[1] = newList.get(0).getMinutes();
                    minShow[2] = newList.get(1).getMinutes();
                    minShow[3] = newList.get(2).getMinutes();
                    minShow[4] = newList.get(3).getMinutes();
                    minShow[5] = newList.get(4).getMinutes();
                    methodShow[1] = EditEventHelper.getStringMethod(newList.get(0).getMethod(), mMethodArray);
                    methodShow[2] = EditEventHelper.getStringMethod(newList.get(1).getMethod(), mMethodArray);
                    methodShow[3] = EditEventHelper.getStringMethod(newList.get(2).getMethod(), mMethodArray);
                    methodShow[4] = EditEventHelper.getStringMethod(newList.get(3).getMethod(), mMethodArray);
                    methodShow[5] = EditEventHelper.getStringMethod(newList.get(4).getMethod(), mMethodArray);
                    setRemindText(minShow[1], remind_one, methodShow[1]);
                    setRemindText(minShow[2], remind_two, methodShow[2]);
                    setRemindText(minShow[3], remind_three, methodShow[3]);
                    setRemindText(minShow[4], remind_four, methodShow[4]);
                    setRemindText(minShow[5], remind_five, methodShow[5]);

                    // The text is read back from the views after setRemindText, so it has the same
                    // all-day or timed wording and email suffix the user sees.
                    dateString[0] = remind_one.getText().toString();
                    dateString[1] = remind_two.getText().toString();
                    dateString[2] = remind_three.getText().toString();
                    dateString[3] = remind_four.getText().toString();
                    dateString[4] = remind_five.getText().toString();
                    break;
                case 4:
                    MyApplication.oneShow = true;
                    MyApplication.twoShow = true;
                    MyApplication.threeShow = true;
                    MyApplication.fourShow = true;
                    MyApplication.fiveShow = false;
                    minShow[1] = newList.get(0).getMinutes();
                    minShow[2] = newList.get(1).getMinutes();
                    minShow[3] = newList.get(2).getMinutes();
                    minShow[4] = newList.get(3).getMinutes();
                    methodShow[1] = EditEventHelper.getStringMethod(newList.get(0).getMethod(), mMethodArray);
                    methodShow[2] = EditEventHelper.getStringMethod(newList.get(1).getMethod(), mMethodArray);
                    methodShow[3] = EditEventHelper.getStringMethod(newList.get(2).getMethod(), mMethodArray);
                    methodShow[4] = EditEventHelper.getStringMethod(newList.get(3).getMethod(), mMethodArray);
                    setRemindText(minShow[1], remind_one, methodShow[1]);
                    setRemindText(minShow[2], remind_two, methodShow[2]);
                    setRemindText(minShow[3], remind_three, methodShow[3]);
                    setRemindText(minShow[4], remind_four, methodShow[4]);
                    dateString[0] = remind_one.getText().toString();
                    dateString[1] = remind_two.getText().toString();
                    dateString[2] = remind_three.getText().toString();
                    dateString[3] = remind_four.getText().toString();
                    break;
                case 3:
                    MyApplication.oneShow = true;
                    MyApplication.twoShow = true;
                    MyApplication.threeShow = true;
                    MyApplication.fourShow = false;
                    MyApplication.fiveShow = false;
                    minShow[1] = newList.get(0).getMinutes();
                    minShow[2] = newList.get(1).getMinutes();
                    minShow[3] = newList.get(2).getMinutes();
                    methodShow[1] = EditEventHelper.getStringMethod(newList.get(0).getMethod(), mMethodArray);
                    methodShow[2] = EditEventHelper.getStringMethod(newList.get(1).getMethod(), mMethodArray);
                    methodShow[3] = EditEventHelper.getStringMethod(newList.get(2).getMethod(), mMethodArray);
                    setRemindText(minShow[1], remind_one, methodShow[1]);
                    setRemindText(minShow[2], remind_two, methodShow[2]);
                    setRemindText(minShow[3], remind_three, methodShow[3]);

                    dateString[0] = remind_one.getText().toString();
                    dateString[1] = remind_two.getText().toString();
                    dateString[2] = remind_three.getText().toString();
                    break;
                case 2:
                    MyApplication.oneShow = true;
                    MyApplication.twoShow = true;
                    MyApplication.threeShow = false;
                    MyApplication.fourShow = false;
                    MyApplication.fiveShow = false;
                    minShow[1] = newList.get(0).getMinutes();
                    minShow[2] = newList.get(1).getMinutes();
                    methodShow[1] = EditEventHelper.getStringMethod(newList.get(0).getMethod(), mMethodArray);
                    methodShow[2] = EditEventHelper.getStringMethod(newList.get(1).getMethod(), mMethodArray);
                    setRemindText(minShow[1], remind_one, methodShow[1]);
                    setRemindText(minShow[2], remind_two, methodShow[2]);

                    dateString[0] = remind_one.getText().toString();
                    dateString[1] = remind_two.getText().toString();
                    break;
                case 0:
                    MyApplication.oneShow = false;
                    MyApplication.twoShow = false;
                    MyApplication.threeShow = false;
                    MyApplication.fourShow = false;
                    MyApplication.fiveShow = false;
                    break;
                default:
                    MyApplication.oneShow = true;
                    MyApplication.twoShow = false;
                    MyApplication.threeShow = false;
                    MyApplication.fourShow = false;
                    MyApplication.fiveShow = false;
                    minShow[1] = newList.get(0).getMinutes();
                    methodShow[1] = EditEventHelper.getStringMethod(newList.get(0).getMethod(), mMethodArray);
                    setRemindText(minShow[1], remind_one, methodShow[1]);

                    dateString[0] = remind_one.getText().toString();
                    break;
            }
            // The list is cleared first, so it never keeps items from an earlier event. The
            // leading item uses minute -1 to mean "no notification".
            remindStringChoice.clear();
            RemindItemDao noItem = new RemindItemDao();
            noItem.setMinute(-1);
            noItem.setName(context.getResources().getString(R.string.no_notification));
            noItem.setType(1);
            remindStringChoice.add(noItem);
            // Every stored preset is added with type 0, named in the timed wording of
            // getDefaultNotificationTxt no matter whether the event is all-day.
            ArrayList<DoEventNotification> doEventNotifications = db.getEventNotification();

            for (int i = 0; i < doEventNotifications.size(); i++) {
                RemindItemDao defaultRemindItem = new RemindItemDao();
                defaultRemindItem.setMinute(doEventNotifications.get(i).getSortTime());
                defaultRemindItem.setName(getDefaultNotificationTxt(doEventNotifications.get(i).getSortTime()));
                defaultRemindItem.setType(0);
                remindStringChoice.add(defaultRemindItem);
            }
            boolean flag = false;
            // Each reminder's text is checked against every item present, including reminder items
            // added earlier in this loop, so two reminders with identical text add only one entry.
            // An empty text skips the search and always goes to parsing.
            for (int i = 0; i < newList.size(); i++) {
                flag = false;
                String currentString = dateString[i];
                if (!TextUtils.isEmpty(currentString)) {
                    for (int j = 0; j < remindStringChoice.size(); j++) {
                        if (!TextUtils.isEmpty(remindStringChoice.get(j).getName())) {
                            if (remindStringChoice.get(j).getName().equals(currentString)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                // Unmatched texts are parsed back into minutes and a type. A text that cannot be
                // parsed keeps the reminder's own minutes and method.
                if (!flag) {
                    RemindItemDao remindItemDao;
                    try {
                        remindItemDao = getRemindItemDao(currentString);
                    } catch (Exception parseException) {
                        remindItemDao = new RemindItemDao();
                        remindItemDao.setName(currentString);
                        remindItemDao.setMinute(newList.get(i).getMinutes());
                        // methodShow is read at i + 1 because the slots start at index 1.
                        // getDayRemindItemDao catches its own errors and returns a partly filled
                        // item, so in practice this fallback is reached only when the all-day
                        // parser throws.
                        remindItemDao.setType(methodShow[i + 1].equals(context.getResources().getString(R.string.notification)) ? 1 : 2);
                    }
                    remindStringChoice.add(remindItemDao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the allDay value from the most recent initData call. The two parsers reverse
     * allDayText and notAllDayText respectively.
     */
    public RemindItemDao getRemindItemDao(String value) {
        if (allDay) {
            return getAllDayRemindItemDao(value);
        } else {
            return getDayRemindItemDao(value);
        }
    }

    /**
     * Reverses the all-day custom wording into minutes. The type is 2 if the lowercased text
     * contains the as_email label, and the text is cut just before it; otherwise the type is 1.
     * The time token is taken from the end of the space-split text, and the offset is chosen by
     * which phrase appears. For example, a day-before text at 18:00 gives 1440 - 1080 = 360, and
     * allDayText maps 360 back to the day before at 18:00. Malformed text throws, and the caller
     * catches it.
     */
    private RemindItemDao getAllDayRemindItemDao(String value) {
        RemindItemDao allDayRemindItem = new RemindItemDao();
        allDayRemindItem.setName(value);
        String hour;
        String minute;
        if (value.toLowerCase().contains(context.getResources().getString(R.string.as_email).toLowerCase())) {
            allDayRemindItem.setType(2);
            value = value.substring(0, value.toLowerCase().indexOf(context.getResources().getString(R.string.as_email).toLowerCase()));
        } else {
            allDayRemindItem.setType(1);
        }
        // For an empty text the token array stays empty, and the index arithmetic below then
        // throws, which sends the caller to its fallback.
        String[] strings = new String[]{};
        if (!TextUtils.isEmpty(value)) {
            strings = value.split(" ");
        }
        String timeString = "";
        // In 24-hour mode the time is the last token, or the second to last when the as_email1
        // text is still present in the value.
        if (MyApplication.syshour) {//24 小时制
            if (value.contains(context.getResources().getString(R.string.as_email1))) {
                timeString = strings[strings.length - 2];
            } else {
                timeString = strings[strings.length - 1];
            }
        } else {
            //AM PM
            String suffixAMPM;
            if (value.contains(context.getResources().getString(R.string.as_email1))) {
                timeString = strings[strings.length - 3];
                suffixAMPM = strings[strings.length - 2];
            } else {
                timeString = strings[strings.length - 2];
                suffixAMPM = strings[strings.length - 1];
            }
            String[] parts = timeString.split(":");
            // Converts the 12-hour form to 24-hour. For example, 12:15 AM becomes 0:15, 12:15 PM
            // becomes 12:15, and 6:30 PM becomes 18:30. The minute part is kept as written.
            int hour12 = Integer.parseInt(parts[0].trim()) % 12;
            if ("PM".equalsIgnoreCase(suffixAMPM.trim())) {
                hour12 += 12;
            }
            timeString = hour12 + ":" + parts[1];
        }
        if (value.toLowerCase().contains(context.getResources().getString(R.string.on_the_day_at).toLowerCase())) {// on the day at
            String[] temps = timeString.split(":");
            hour = temps[0].trim();
            minute = temps[1].trim();
            // A time on the day of the event is stored as a negative minute of the day. For
            // example, 9:30 becomes -(540 + 30) = -570, which allDayText reads back through
            // getShowTime(570).
            allDayRemindItem.setMinute(-(Integer.parseInt(hour) * 60 + Integer.parseInt(minute)));
        } else if (value.toLowerCase().contains(context.getResources().getString(R.string.the_day_before_at).toLowerCase())) {//the day before at
            String[] temps = timeString.split(":");
            hour = temps[0].trim();
            minute = temps[1].trim();
            int inttime = 1440 - (Integer.parseInt(hour) * 60 + Integer.parseInt(minute));
            allDayRemindItem.setMinute(inttime);
        } else if (value.toLowerCase().contains(context.getResources().getString(R.string.days_before_at).toLowerCase())) {// days before at
            String days = strings[0];
            String[] temps = timeString.split(":");
            hour = temps[0].trim();
            minute = temps[1].trim();
            // The day count is the first token. For example, 2 days before at 18:00 gives 2 × 1440
            // - 1080 = 1800; allDayText takes ceil(1800 / 1440) = 2 days and 2880 - 1800 = 1080,
            // which is 18:00.
            int inttime = (1440 * Integer.parseInt(days.trim())) - (Integer.parseInt(hour) * 60 + Integer.parseInt(minute));
            allDayRemindItem.setMinute(inttime);
        } else {// week before at
            String weeks = strings[0];
            String[] temps = timeString.split(":");
            hour = temps[0].trim();
            minute = temps[1].trim();
            // Any text not matched above is treated as a week count. For example, 1 week before at
            // 18:00 gives 10080 - 1080 = 9000; allDayText gets ceil(9000 / 1440) = 7 days, which
            // is 1 week, at 10080 - 9000 = 1080.
            int inttime = (10080 * Integer.parseInt(weeks.trim())) - (Integer.parseInt(hour) * 60 + Integer.parseInt(minute));
            allDayRemindItem.setMinute(inttime);
        }
        return allDayRemindItem;
    }

    /**
     * Reverses the timed wording. A text that starts with the at-time phrase, ignoring case, means
     * 0 minutes: type 1 when it is exactly that phrase, type 2 when more follows. Otherwise the
     * digits are pulled out and scaled by the first unit word found, checking week, day, hour and
     * minute in that order. For example, a text reading 2 hours gives 2 × 60 = 120. Errors are
     * logged and the partly filled item is still returned.
     */
    private RemindItemDao getDayRemindItemDao(String value) {
        RemindItemDao day_RemindItem = new RemindItemDao();
        try {
            day_RemindItem.setName(value);
            String at_time = context.getResources().getString(R.string.at_time_of_event);
            int length = at_time.length();
            if (value.regionMatches(true, 0, at_time, 0, length)) {
                if (value.equalsIgnoreCase(context.getResources().getString(R.string.at_time_of_event))) {
                    day_RemindItem.setMinute(0);
                    day_RemindItem.setType(1);
                } else {
                    day_RemindItem.setMinute(0);
                    day_RemindItem.setType(2);
                }
            } else {
                int time = getNumTxt(value);
                //week
                if (matcherTxt(value, context.getResources().getString(R.string.week)) || matcherTxt(value, context.getResources().getString(R.string.weeks))) {
                    time = time * 60 * 24 * 7;
                }
                //day
                else if (matcherTxt(value, context.getResources().getString(R.string.day)) || matcherTxt(value, context.getResources().getString(R.string.days))) {
                    time = time * 60 * 24;
                }
                //h
                else if (matcherTxt(value, context.getResources().getString(R.string.hour)) || matcherTxt(value, context.getResources().getString(R.string.hours))) {
                    time = time * 60;
                }
                //m
                else if (matcherTxt(value, context.getResources().getString(R.string.minute)) || matcherTxt(value, context.getResources().getString(R.string.minutes))) {
                    // With no unit word found, the bare digit count is kept as minutes.
                    time = time;
                }
                day_RemindItem.setMinute(time);
                // The type is 2 when the as_email1 label appears anywhere in the text, else 1.
                if (matcherTxt(value, context.getResources().getString(R.string.as_email1))) {
                    day_RemindItem.setType(2);
                } else {
                    day_RemindItem.setType(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day_RemindItem;
    }

    /**
     * Joins every ASCII digit in the text, in order, into one number; a text with no digits gives
     * 0. For example, a text reading 15 minutes gives 15. A digit run beyond int range makes
     * parseInt throw, which getDayRemindItemDao catches.
     */
    private int getNumTxt(String value) {
        StringBuilder sb = new StringBuilder();
        if (value != null && !("").equals(value)) {
            for (int i = 0; i < value.length(); i++) {
                if ((value.charAt(i) >= 48) && (value.charAt(i) <= 57)) {
                    sb.append(value.charAt(i));
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return 0;
        } else {
            return Integer.parseInt(sb.toString());
        }
    }

    /**
     * Reports whether keyName occurs anywhere in str, ignoring case. keyName is compiled as a
     * regular expression, so it is matched as a pattern rather than as literal text.
     */
    private boolean matcherTxt(String str, String keyName) {
        Pattern p = Pattern.compile(keyName.toUpperCase(), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        boolean flag = m.find();
        if (flag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the static parts of the dialog from myChoiceEvent and sets allDay. Nothing happens
     * when no event is set.
     */
    public void initData() {
        if (myChoiceEvent != null) {

            int mEventColor = myChoiceEvent.getEventColor();
            // An event color of 0 falls back to the calendar's color. In dark mode the title bar
            // ignores both and uses a fixed dark color.
            if (mEventColor == 0) {
                mEventColor = myChoiceEvent.getCalendar_color();
            }
            String title = myChoiceEvent.getTitle();
            allDay = myChoiceEvent.getAllDay() == 0 ? false : true;
            if (MyApplication.isDarkMode) {
                title_rl.setBackgroundColor(context.getResources().getColor(R.color.account_black));
            } else {
                title_rl.setBackgroundColor(mEventColor);
            }
            event_date_tv.setText(DateFormatHelper.dateTime2Show(context, dateTrans, myChoiceEvent, mTimeZoneId));
            event_email_tv.setText(myChoiceEvent.getCalendar_displayName());
            // A null or empty location hides the whole location row, so a tap on the location text
            // can only happen when there is text to search for.
            if (myChoiceEvent.getEventLocation() != null) {
                if (TextUtils.isEmpty(myChoiceEvent.getEventLocation())) {
                    event_location_lin.setVisibility(View.GONE);
                } else {
                    event_location_lin.setVisibility(View.VISIBLE);
                    event_location_tv.setText(myChoiceEvent.getEventLocation());
                }
            } else {
                event_location_lin.setVisibility(View.GONE);
            }
            // For repeating events, a calendar is set to the occurrence start in the zone the rule
            // was written for: UTC for all-day events, otherwise the event's own zone, falling
            // back to the configured zone. A clone is used for weekday highlighting and for
            // formatting the UNTIL date.
            if (myChoiceEvent.getDtEnd() == 0) {
                GregorianCalendar gregorianCalendar;
                if (myChoiceEvent.getAllDay() == 1) {
                    gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                } else {
                    if (myChoiceEvent.getEventTimezone() != null) {
                        gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(myChoiceEvent.getEventTimezone()));
                    } else {
                        gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    }
                }
                gregorianCalendar.setTimeInMillis(myChoiceEvent.getBegin());

                event_repeat_lin.setVisibility(View.VISIBLE);
                String rrule = myChoiceEvent.getRrule();
                GregorianCalendar newCalendar = (GregorianCalendar) gregorianCalendar.clone();
                //频率 几天 几周 几月 几年
                // 天数还是一周还是一个月 一年
                String frequence = "";
                String mon = "";
                StringBuilder intervalStr = new StringBuilder();
                // The interval digits are read from a window that starts at "INTERVAL=" and spans
                // 11 characters, which leaves room for at most two digits after the equals sign.
                // For example, FREQ=WEEKLY;INTERVAL=2;BYDAY=MO gives 2. A missing or digitless
                // interval counts as 1.
                if (rrule != null) {
                    if (rrule.contains("INTERVAL")) {
                        int begin = rrule.indexOf("INTERVAL=");
                        int len = begin + 11;
                        if (rrule.length() < len) {
                            len = rrule.length();
                        }
                        for (int i = begin; i < len; i++) {
                            if (rrule.charAt(i) >= 48 && rrule.charAt(i) <= 57) {
                                intervalStr.append(rrule.charAt(i));
                            }
                        }
                        if (TextUtils.isEmpty(intervalStr.toString())) {
                            intervalStr = new StringBuilder("1");
                        }
                    } else {
                        intervalStr = new StringBuilder("1");
                    }

                    // 频率
                    if (rrule.contains("DAILY")) {
                        if (Integer.parseInt(intervalStr.toString()) > 1) {
                            frequence = context.getResources().getString(R.string.repeat_days);
                        } else {
                            frequence = context.getResources().getString(R.string.repeat_day);
                        }
                        event_repeat_which_tv.setText(context.getResources().getString(R.string.daily));
                        event_weekly_lin.setVisibility(View.GONE);
                    } else if (rrule.contains("WEEKLY")) {
                        if (Integer.parseInt(intervalStr.toString()) > 1) {
                            frequence = context.getResources().getString(R.string.repeat_weeks);
                        } else {
                            frequence = context.getResources().getString(R.string.repeat_week);
                        }
                        event_repeat_which_tv.setText(context.getResources().getString(R.string.weekly));
                        event_weekly_lin.setVisibility(View.VISIBLE);
                        getOn(rrule, week_first, week_second, week_third, week_four, week_five
                                , week_six, week_seven, newCalendar);
                    } else if (rrule.contains("MONTHLY")) {
                        if (Integer.parseInt(intervalStr.toString()) > 1) {
                            frequence = context.getResources().getString(R.string.repeat_months);
                        } else {
                            frequence = context.getResources().getString(R.string.repeat_month);
                        }
                        event_repeat_which_tv.setText(context.getResources().getString(R.string.monthly));
                        event_weekly_lin.setVisibility(View.GONE);
                        if (rrule.contains("BYDAY=")) {
                            mon = EditEventHelper.getMon(context, newCalendar);
                        }
                    } else if (rrule.contains("YEARLY")) {
                        if (Integer.parseInt(intervalStr.toString()) > 1) {
                            frequence = context.getResources().getString(R.string.repeat_years);
                        } else {
                            frequence = context.getResources().getString(R.string.repeat_year);
                        }
                        event_repeat_which_tv.setText(context.getResources().getString(R.string.yearly));
                        event_weekly_lin.setVisibility(View.GONE);
                    }

                    // 其他说明
                    String until = "";
                    // The eight characters after "UNTIL=" are read as year, month and day
                    // (yyyyMMdd). They are set on the clone, with the month shifted by one because
                    // Calendar months start at 0, so the clone keeps its zone and time of day. The
                    // date is then formatted as yyyy-MM-dd in that same zone and placed where
                    // "XXXX" appears in the template.
                    if (rrule.contains("UNTIL=")) {
                        int after = rrule.indexOf("UNTIL=");
                        String d = rrule.substring(after + 6, after + 14);
                        int year = Integer.parseInt(d.substring(0, 4));
                        int month = Integer.parseInt(d.substring(4, 6));
                        int day = Integer.parseInt(d.substring(6, 8));
                        newCalendar.set(Calendar.YEAR, year);
                        newCalendar.set(Calendar.MONTH, month - 1);
                        newCalendar.set(Calendar.DATE, day);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        dateFormat.setTimeZone(newCalendar.getTimeZone());
                        until = dateFormat.format(newCalendar.getTime());
                        until = context.getResources().getString(R.string.repeat_until1).replace("XXXX", until);
                    } else if (rrule.contains("COUNT=")) {
                        // Scans five characters starting at the "=" after COUNT and keeps the
                        // digits, so COUNT=10 gives 10. No digits gives 5. A count above 1 is put
                        // in place of the first "2" in the plural template.
                        StringBuilder stringBuilder = new StringBuilder();
                        int beginIndex = rrule.indexOf("COUNT") + 5;
                        for (int i = beginIndex; i < beginIndex + 5; i++) {
                            if (i < rrule.length()) {
                                if (rrule.charAt(i) >= 48 && rrule.charAt(i) <= 57) {
                                    stringBuilder.append(rrule.charAt(i));
                                }
                            } else {
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(stringBuilder.toString())) {
                            stringBuilder = new StringBuilder("5");
                        }
                        if (Integer.parseInt(stringBuilder.toString()) > 1) {
                            String temp = context.getResources().getString(R.string.after_2_occurrences);
                            int times = temp.indexOf("2");
                            until = temp.substring(0, times) + stringBuilder + temp.substring(times + 1);
                        } else {
                            until = context.getResources().getString(R.string.after_1_occurrences);
                        }
                    } else {
                        until = context.getResources().getString(R.string.repeat_forever).toLowerCase();
                    }
                    // With interval 1 the text is the monthly weekday part (if any) followed by
                    // ";" and the end text. Otherwise the text is the interval label, the count,
                    // the frequency unit and the weekday part, then ";" and the end text. For
                    // example, weekly every 2 weeks with no end gives the interval label, then 2,
                    // then the weeks label, then ";" and the lowercased forever text.
                    if (intervalStr.toString().equals("1")) {
                        if (!TextUtils.isEmpty(mon))
                            mon = mon + ";";
                        until = mon + until;
                    } else {
                        until = context.getResources().getString(R.string.repeat_interval) + " " + intervalStr + " " + frequence + mon + ";" + until;
                    }
                    event_which_repeat_tv.setText(until);
                    event_which_repeat_tv.setVisibility(View.VISIBLE);
                } else {

                    event_which_repeat_tv.setVisibility(View.GONE);
                    event_repeat_lin.setVisibility(View.GONE);
                }

            } else {
                event_which_repeat_tv.setVisibility(View.GONE);
                event_repeat_lin.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(title)) {
                event_name_tv.setText(context.getResources().getString(R.string.no_title));
            } else {
                event_name_tv.setText(myChoiceEvent.getTitle());
            }

            if (!TextUtils.isEmpty(myChoiceEvent.getDescription())) {
                event_description_lin.setVisibility(View.VISIBLE);
                event_description_tv.setText(myChoiceEvent.getDescription());
            } else {
                event_description_lin.setVisibility(View.GONE);
            }
            // Edit and delete are offered only when the calendar grants at least contributor
            // access, so read-only calendars show the details alone.
            if (myChoiceEvent.getCalendar_access_level() >= Calendars.CAL_ACCESS_CONTRIBUTOR) {
                event_delete_rl.setVisibility(View.VISIBLE);
                event_edit_rl.setVisibility(View.VISIBLE);
            } else {
                event_delete_rl.setVisibility(View.GONE);
                event_edit_rl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Six entries, where index 0 is unused and indexes 1 to 5 belong to remind_one through
     * remind_five. Values stay from the last render until overwritten.
     */
    private Integer[] minShow = new Integer[]{0, 0, 0, 0, 0, 0};
    private String[] methodShow = new String[]{"", "", "", "", "", ""};

    /**
     * The int parameter hides the minShow field of the same name. The view is made visible
     * whatever text it gets.
     */
    public void setRemindText(int minShow, TextView view, String method) {
        if (allDay) {
            allDayText(method, minShow, view);
        } else {
            notAllDayText(method, minShow, view);
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same largest-whole-unit ladder as getDefaultNotificationTxt, and appends a space
     * plus the as_email1 label whenever the method label is not the notification label. For
     * example, 30 minutes by email gives the 30-minutes text followed by that label, and 120 gives
     * 2 hours.
     */
    private void notAllDayText(String method, int mM, TextView notifyView) {
        String text = "";
        String email = "";
        if (method.equals(context.getResources().getString(R.string.notification))) {
            email = "";
        } else {
            email = " " + context.getResources().getString(R.string.as_email1);
        }
        if (mM % 60 == 0) {
            int hours = mM / 60;
            if (mM == 0) {
                text = context.getResources().getString(R.string.at_time_of_event) + email;
            } else {
                if ((hours) % 24 == 0) {
                    int days = hours / 24;
                    if (days % 7 == 0) {
                        int weeks = days / 7;
                        if (weeks == 1) {
                            text = context.getResources().getString(R.string.week_before1).replace("XX", "" + weeks) + email;
                        } else {
                            text = context.getResources().getString(R.string.weeks_before2).replace("XX", "" + weeks) + email;
                        }
                    } else {
                        if (days == 1) {
                            text = context.getResources().getString(R.string.day_before1).replace("XX", "" + days) + email;
                        } else {
                            text = context.getResources().getString(R.string.days_before2).replace("XX", "" + days) + email;
                        }
                    }
                } else {
                    if (hours == 1) {
                        text = context.getResources().getString(R.string.hour_before1).replace("XX", "" + hours) + email;
                    } else {
                        text = context.getResources().getString(R.string.hours_before2).replace("XX", "" + hours) + email;
                    }
                }
            }
        } else {
            if (mM == 1) {
                text = context.getResources().getString(R.string.minute_before1).replace("XX", "" + mM) + email;
            } else {
                text = context.getResources().getString(R.string.minutes_before2).replace("XX", "" + mM) + email;
            }
        }
        notifyView.setText(text);
    }

    private void allDayText(String method, int mM, TextView notifyView) {
        String email = "";
        if (method.equals(context.getResources().getString(R.string.notification))) {
            email = "";
        } else {
            email = " " + context.getResources().getString(R.string.as_email1);
        }
        String text = "";
        // custom times: positive values count back from the end of the day before, negative ones are times on the day
        if (mM != 0 && mM != 1440 && mM != 2880 && mM != 10080) {
            if (mM > 0) {
                // Positive values are rounded up to whole days before the event, and the clock
                // time is whatever remains of that span. For example, 360 gives 1 day and 1440 -
                // 360 = 1080, which is 18:00 the day before.
                int days = (int) Math.ceil(mM / 1440f);
                if (days > 6) {
                    if (days % 7 == 0) {
                        int weeks = days / 7;
                        if (weeks == 1) {
                            // "XX" is replaced before "X"; in the other order the single-X
                            // replacement would also consume both characters of the time
                            // placeholder.
                            text = context.getResources().getString(R.string.week_before_at_x)
                                    .replace("XX", getShowTime(weeks * 1440 * 7 - mM)).replace("X", "" + weeks) + email;
                        } else {
                            text = context.getResources().getString(R.string.weeks_before_at_x)
                                    .replace("XX", getShowTime(weeks * 1440 * 7 - mM)).replace("X", "" + weeks) + email;
                        }
                    } else {
                        // Spans of more than six days that are not whole weeks keep the day-count
                        // wording. For example, 12000 gives ceil(8.33) = 9 days, at 9 × 1440 -
                        // 12000 = 960, which is 16:00.
                        text = context.getResources().getString(R.string.days_before_at_x)
                                .replace("XX", getShowTime(days * 1440 - mM)).replace("X", "" + days) + email;
                    }
                } else {
                    int time = days * 1440 - mM;
                    if (days == 1) {
                        text = context.getResources().getString(R.string.the_day_before_at_x)
                                .replace("XX", getShowTime(time)) + email;
                    } else {
                        text = context.getResources().getString(R.string.days_before_at_x)
                                .replace("XX", getShowTime(time)).replace("X", "" + days) + email;
                    }
                }
            } else {
                // Negative values are a time on the event day itself. For example, -570 is shown
                // as 9:30 through getShowTime(570).
                text = context.getResources().getString(R.string.on_the_day_at_x).replace("XX", getShowTime(-mM)) + email;
            }
        } else {
            // For the four preset values the day-based texts carry the fixed " (9:00)" suffix. For
            // example, 1440 gives 1 day before and 10080 gives 1 week before.
            if (mM % 60 == 0) {
                if (mM == 0) {
                    text = context.getResources().getString(R.string.on_day_of_event) + " (9:00)";
                } else {
                    int hours = mM / 60;
                    if ((hours) % 24 == 0) {
                        int days = (int) Math.ceil(hours / 24f);
                        if (days % 7 == 0) {
                            int weeks = (int) Math.ceil(days / 7f);
                            if (weeks == 1) {
                                text = weeks + " " + context.getResources().getString(R.string.week_before).toLowerCase() + " (9:00)";
                            } else {
                                text = weeks + " " + context.getResources().getString(R.string.weeks_before).toLowerCase() + " (9:00)";
                            }
                        } else {
                            if (days == 1) {
                                text = days + " " + context.getResources().getString(R.string.day_before).toLowerCase() + " (9:00)";
                            } else {
                                text = days + " " + context.getResources().getString(R.string.days_before).toLowerCase() + " (9:00)";
                            }
                        }
                    } else {
                        if (hours == 1) {
                            text = hours + " " + context.getResources().getString(R.string.hour_before).toLowerCase();
                        } else {
                            text = hours + " " + context.getResources().getString(R.string.hours_before).toLowerCase();
                        }
                    }
                }
            } else {
                if (mM == 1) {
                    text = mM + " " + context.getResources().getString(R.string.minute_before).toLowerCase();
                } else {
                    text = mM + " " + context.getResources().getString(R.string.minutes_before).toLowerCase();
                }
            }
        }
        notifyView.setText(text);

    }

    /**
     * Turns minutes after midnight into a clock string. In 24-hour mode 1080 gives 18 and the
     * formatted minute. In 12-hour mode hour 0 becomes 12 AM, hours 1 to 11 stay AM, 12 is PM, and
     * 13 to 23 lose 12 and are PM. For example, 30 gives 12 AM and 1080 gives 6 PM. The minute
     * part is formatted by dateTrans.changeDate.
     */
    private String getShowTime(int minute) {
        String suffixAMPM = "";
        int hour = minute / 60;
        int minuteOfHour = minute % 60;
        if (!MyApplication.syshour) {
            if (hour == 0) {
                hour = 12;
                suffixAMPM = " AM";
            } else if (hour < 12) {
                suffixAMPM = " AM";
            } else if (hour == 12) {
                suffixAMPM = " PM";
            } else {
                hour = hour - 12;
                suffixAMPM = " PM";
            }
        } else {
            suffixAMPM = "";
        }
        String minuteString = dateTrans.changeDate(minuteOfHour);
        return hour + ":" + minuteString + suffixAMPM;
    }

    /**
     * Highlights the weekday labels a weekly rule repeats on, using the highlight color and a
     * medium font. With BYDAY, the list is cut to the text before the next ";". For example,
     * BYDAY=MO,WE;WKST=SU yields MO,WE, so the WKST part cannot mark Sunday. Without BYDAY, only
     * the weekday of the occurrence start is marked. Labels are only ever marked here, never
     * cleared.
     */
    private void getOn(String date, TextView sunday, TextView monday, TextView tuesday, TextView wed,
                       TextView thursday, TextView fridayText, TextView saturday, GregorianCalendar calendar) {
        int color = context.getResources().getColor(R.color.week_today_text_color);
        Typeface faceThin = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto_Medium.ttf");
        if (date.contains("BYDAY=")) {
            int begin = date.indexOf("BYDAY=");
            date = date.substring(begin + 6);
            begin = date.indexOf(";");
            if (begin != -1) {
                date = date.substring(0, begin);
            }
            if (date.contains("SU")) {

                sunday.setTextColor(color);
                sunday.setTypeface(faceThin);
            }
            if (date.contains("MO")) {

                monday.setTextColor(color);
                monday.setTypeface(faceThin);
            }
            if (date.contains("TU")) {

                tuesday.setTextColor(color);
                tuesday.setTypeface(faceThin);
            }
            if (date.contains("WE")) {

                wed.setTextColor(color);
                wed.setTypeface(faceThin);
            }
            if (date.contains("TH")) {

                thursday.setTextColor(color);
                thursday.setTypeface(faceThin);
            }
            if (date.contains("FR")) {

                fridayText.setTextColor(color);
                fridayText.setTypeface(faceThin);
            }
            if (date.contains("SA")) {

                saturday.setTextColor(color);
                saturday.setTypeface(faceThin);
            }
        } else {
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the
            // order of the seven label parameters.
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            switch (day) {
                case 1:

                    sunday.setTextColor(color);
                    sunday.setTypeface(faceThin);
                    break;
                case 2:

                    monday.setTextColor(color);
                    monday.setTypeface(faceThin);
                    break;
                case 3:
                    tuesday.setTextColor(color);
                    tuesday.setTypeface(faceThin);
                    break;
                case 4:

                    wed.setTextColor(color);
                    wed.setTypeface(faceThin);
                    break;
                case 5:

                    thursday.setTextColor(color);
                    thursday.setTypeface(faceThin);
                    break;
                case 6:

                    fridayText.setTextColor(color);
                    fridayText.setTypeface(faceThin);
                    break;
                case 7:

                    saturday.setTextColor(color);
                    saturday.setTypeface(faceThin);
                    break;

            }
        }
    }
}
