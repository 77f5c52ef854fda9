/*
 * Lays out the event bars of a calendar grid whose columns are days. getMonthData files events
 * into lists keyed by "yyyy-MM-dd" dates and stamps each event with its visible day span and its
 * carried-in and carried-out flags. getDataView then walks the dates column by column, and
 * drawMonthView gives each event the lowest free row, drawing either a bar or a "+N" overflow
 * label. The taken rows for each date are tracked in mark_height_treeMap, and a multi-day event
 * reserves its row on every later visible date. Tap handlers share whichKua, mCurTime and
 * doEvents: a single tap opens the event after a delay, and a quick second tap opens the day view.
 */
package com.obrevio.planner.large.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.PlanImageSpan;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.MoreEventView;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.RefreshCalendarTitleImpl;
import com.obrevio.planner.large.fragment.new_style.day.NewDayFragment;
import com.obrevio.planner.view.ColorPointTv;
import com.obrevio.planner.view.TextViewBorder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Holds state across calls. getDataView stores mLine and dayNumber, which the drawing helpers
 * read, so it must run before any of them. The shared sdf is re-zoned by several methods, so each
 * caller sets its zone just before formatting.
 */
public class EventDataHelper {

    /**
     * Pixel sizes taken from the constructor. mEveryHeight is one event row and also the header
     * offset above row 0. mWeekHeight is the height of one day cell, and row capacity is derived
     * from mWeekHeight / mEveryHeight. mWidth is the grid width; divided by eight, it sizes the
     * overflow labels and maps touch positions to columns.
     */
    public int mEveryHeight;
    public int mWidth;
    public int mWeekHeight;

    private Activity mActivity;
    private ViewRefresh viewRefresh;
    /**
     * Posted 200 ms after each tap as the single-tap action. It reads doEvents, so the tap handler
     * assigns doEvents before posting it.
     */
    private Runnable mLongPressRunnable;
    private AlertDialog mClickDialog;

    /**
     * Built with the constructing thread's looper, so the posted runnables run on that thread.
     * That thread must be the UI thread, because the runnables show dialogs and start activities.
     */
    private Handler handler = new Handler();

    /**
     * Reset to false for each date in getDataView. MiniMore2Show adds its label only while this is
     * false and then sets it, so each date gets at most one "+N" label per pass, even when several
     * events reach an overflow branch.
     */
    boolean isPainted = false;
    private Animation animation;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private Typeface typeface;
    /**
     * Cell count passed to getDataView. MiniMore2Show uses it for the label's Y position: with 42
     * it leaves out the one-pixel-per-row term that event bars get.
     */
    private int dayNumber;
    /**
     * One formatter shared by all methods. Its zone flips between UTC for all-day events and the
     * display zone, and every format call uses whichever zone was set last.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Left X edge of each column, indexed by column. drawEventTxt also reads mLine.get(6 -
     * columnNumber), so the list needs at least seven entries.
     */
    private ArrayList<Integer> mLine;
    private RefreshCalendarTitleImpl refreshCalendarTitleImpl;

    //colorspan
    private CharacterStyle span_1;
    /**
     * span_3 greys a finished task's whole line, span_1 turns an open task's priority prefix
     * orange, and span_4 strikes through a finished task's title after the line break.
     */
    private CharacterStyle span_3;
    private StrikethroughSpan span_4;

    /**
     * Font choice read from preferences: 0 gives 11 sp, 2 gives 15 sp, and any other value,
     * including the default 1, gives 13 sp. Task and event bars ignore this setting on screens
     * under 8.2 inches.
     */
    private int fontSize;
    private DateTrans dateTrans;

    /**
     * Copies the layout sizes and collaborators, then loads the hour range, zone and default
     * calendar. It also prebuilds the spans and the fade-in animation that the drawn views reuse.
     * Nothing is drawn here, and mLine and dayNumber stay unset until getDataView runs.
     */
    public EventDataHelper(Activity mActivity, int width, int weekHeight, int everyHeight, FloatingActionButtonCollection floatingActionButtonCollection, Typeface typeface, Settingsdao settingsdao, ViewRefresh viewRefresh, RefreshCalendarTitleImpl refreshCalendarTitleImpl) {
        this.viewRefresh = viewRefresh;
        this.settingsdao = settingsdao;
        // With settings present, the hour range, zone and default calendar come from them. Without
        // settings, the code uses the whole day 0 to 24, the device zone, and a calendar looked up
        // below.
        if (settingsdao != null) {
            hourEnd = settingsdao.geteHourEnd();
            hourStart = settingsdao.geteHourStart();
            gTimeZone = settingsdao.getgTimeZone();
            eDefaultCalendarID = settingsdao.geteDefaultCalendarID();
        } else {
            hourEnd = 24;
            hourStart = 0;
            gTimeZone = Time.getCurrentTimezone();
            // The default calendar is the first shown Google calendar, but only when the general
            // calendar list is non-empty; otherwise it is that list's first entry, or "-1" when
            // the list is empty. The ID is later read with Integer.parseInt for new events, so it
            // must stay a numeric string.
            ArrayList<DOCalendar> allCalendars = new CalendarHelper().getAllCalendars(mActivity, 500);
            ArrayList<DOCalendar> allGoogleCalendars = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            if (allCalendars.size() > 0) {
                if (allGoogleCalendars.size() > 0) {
                    eDefaultCalendarID = allGoogleCalendars.get(0).get_id() + "";
                } else {
                    eDefaultCalendarID = allCalendars.get(0).get_id() + "";
                }
            } else {
                eDefaultCalendarID = "-1";
            }
        }

        this.mActivity = mActivity;
        this.floatingActionButtonCollection = floatingActionButtonCollection;

        // A single fade-in animation, started on every bar, dot and label this helper adds.
        animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);

        this.mWidth = width;
        this.mWeekHeight = weekHeight;
        this.mEveryHeight = everyHeight;

        this.typeface = typeface;
        this.refreshCalendarTitleImpl = refreshCalendarTitleImpl;

        // Reads the app's default-named preference file (package name plus "_preferences") to get
        // setting_font_size.
        SharedPreferences sh = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = sh.getInt("setting_font_size", 1);
        span_3 = new ForegroundColorSpan(Color.rgb(155, 155, 155));
        span_1 = new ForegroundColorSpan(Color.rgb(229, 122, 10));
        span_4 = new StrikethroughSpan();
        // Image spans need their bounds set to the drawable's intrinsic size, or the icon that
        // replaces the task prefix has no size. span_5 marks an open type-2 task and span_6 a
        // completed one.
        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.week_gtask);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        span_5 = new PlanImageSpan(drawable);
        Drawable drawable2 = mActivity.getResources().getDrawable(R.drawable.week_gtask_completed);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        span_6 = new PlanImageSpan(drawable2);
        dateTrans = new DateTrans(mActivity);


        // Single-tap action on doEvents. Type 1 tasks open NewTaskView in update mode, adding the
        // parent key when isTaskProject() is 2. Type 2 tasks open NewTaskView with whichtask 0.
        // Other events open EventDetailActivity in the new style, or an event dialog in the old
        // style.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                Bundle ExtraBundle = new Bundle();
                if (doEvents.getTask() == 1) {
                    ExtraBundle.putString("tpLocalPK", doEvents.getTaskLocalPk());
                    if (doEvents.isTaskProject() == 2) {
                        ExtraBundle.putString("pk", doEvents.getTaskLocalFk());
                    }
                    ExtraBundle.putInt("update", 1);
                    intent.setClass(mActivity, NewTaskView.class);
                    intent.putExtras(ExtraBundle);
                    mActivity.startActivity(intent);
                } else if (doEvents.getTask() == 2) {
                    ExtraBundle.putString("tpLocalPK", doEvents.getTaskLocalPk());
                    ExtraBundle.putInt("update", 1);
                    ExtraBundle.putInt("whichtask", 0);
                    intent.setClass(mActivity, NewTaskView.class);
                    intent.putExtras(ExtraBundle);
                    mActivity.startActivity(intent);
                } else {
                    if (MyApplication.isUseNewStyle) {
                        intent.setClass(mActivity, EventDetailActivity.class);
                        intent.putExtra("doEvent", doEvents);
                        mActivity.startActivity(intent);
                    } else {
                        View view = View.inflate(mActivity, R.layout.event_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setView(view);
                        mClickDialog = builder.create();
                        mClickDialog.show();
                        ShowEventDialog showEventDialog = new ShowEventDialog(mActivity, mClickDialog, settingsdao);
                        showEventDialog.showDialog(view, doEvents, viewRefresh);
                        mClickDialog.setCancelable(true);
                        mClickDialog.setCanceledOnTouchOutside(true);
                    }

                }

            }
        };

    }

    /**
     * The working-hour range sets the timed rows offered in the long-press menu. gTimeZone is the
     * zone for long-pressed dates, and eDefaultCalendarID goes into new-event extras as an int.
     */
    private int hourStart;
    private int hourEnd;
    private String gTimeZone;
    private String eDefaultCalendarID;

    /**
     * Groups events by visible date for the range begin_cal to end_cal, cloning both calendars
     * before use. monthVersion 0 keeps events that span days, start before the range or are
     * all-day, listing them under every visible date they cover. Any other value keeps only
     * single-day timed events, listed under their start date. Null or empty input gives an empty
     * map, and each kept event has its span and flags set in place.
     */
    public TreeMap<String, ArrayList<DOEvent>> getMonthData(int monthVersion, ArrayList<DOEvent> mEvent, GregorianCalendar begin_cal, GregorianCalendar end_cal, java.util.TimeZone mTimezone) {
        TreeMap<String, ArrayList<DOEvent>> eventsTreeMap = new TreeMap<>();
        GregorianCalendar copy_begin_cal = (GregorianCalendar) begin_cal.clone();
        GregorianCalendar copy_end_cal = (GregorianCalendar) end_cal.clone();
        if (mEvent != null && !mEvent.isEmpty()) {
            ArrayList<DOEvent> kua_events_list = new ArrayList<>();
            for (DOEvent one_event : mEvent) {
                // Both calendars start in the display zone. All-day events switch to UTC, where
                // their stored instants fall on UTC midnights, so the date fields read back the
                // calendar day itself.
                GregorianCalendar one_event_copy_begin = new GregorianCalendar(mTimezone);
                GregorianCalendar one_event_copy_end = new GregorianCalendar(mTimezone);
                if ((one_event.getAllDay()) == 1) {
                    one_event_copy_begin.setTimeZone(TimeZone.getTimeZone("UTC"));
                    one_event_copy_end.setTimeZone(TimeZone.getTimeZone("UTC"));

                    one_event_copy_begin.setTimeInMillis(one_event.getBegin());
                    // The end is exclusive, so 1 ms is taken off. An all-day event from one UTC
                    // midnight to the next then ends at 23:59:59.999 of the same day and covers
                    // one date, not two.
                    one_event_copy_end.setTimeInMillis(one_event.getEnd() - 1);

                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // Shifts the range start by mTimezone's raw offset plus the range zone's DST
                    // savings to reach the UTC midnight of the first visible date. Example at
                    // UTC+8 without DST: local midnight is 16:00 UTC of the day before, and adding
                    // 8 h gives 00:00 UTC of the first date. An all-day event whose end equals
                    // that instant finished the day before and is skipped.
                    long dstSavings = copy_begin_cal.getTimeZone().getDSTSavings();
                    long rawOffset = mTimezone.getRawOffset();

                    long showtime = copy_begin_cal.getTimeInMillis() + rawOffset + dstSavings;
                    if (showtime < one_event.getEnd()) {
                        addMonthData(monthVersion, kua_events_list, one_event, eventsTreeMap, one_event_copy_begin, one_event_copy_end, copy_begin_cal, copy_end_cal, mTimezone);
                    }
                } else {
                    one_event_copy_begin.setTimeInMillis(one_event.getBegin());
                    one_event_copy_end.setTimeInMillis(one_event.getEnd());
                    // A timed event ending exactly at midnight (hour, minute and millisecond zero;
                    // seconds are not checked) is pulled back 1 ms. This keeps an event running
                    // 22:00 to 00:00 on its start date instead of adding the next day to its span.
                    if (one_event_copy_end.get(Calendar.HOUR_OF_DAY) == 0 && one_event_copy_end.get(Calendar.MINUTE) == 0 && one_event_copy_end.get(Calendar.MILLISECOND) == 0) {
                        one_event_copy_end.setTimeInMillis(one_event.getEnd() - 1);
                    }
                    // addMonthData formats dates with sdf, so sdf's zone must match the calendars
                    // before the call: UTC in the all-day branch, mTimezone here.
                    sdf.setTimeZone(mTimezone);
                    addMonthData(monthVersion, kua_events_list, one_event, eventsTreeMap, one_event_copy_begin, one_event_copy_end, copy_begin_cal, copy_end_cal, mTimezone);

                }
            }

        }

        return eventsTreeMap;
    }

    /**
     * Works out one event's visible span and flags and files the event into eventsTreeMap. The
     * begin calendar is advanced in place while counting days. The event's is_pre, is_next and
     * kuaDay are overwritten, so they reflect the latest range the event was passed through.
     */
    private void addMonthData(int monthVersion, ArrayList<DOEvent> kua_events_list, DOEvent one_event, TreeMap<String, ArrayList<DOEvent>> eventsTreeMap, GregorianCalendar one_event_copy_begin, GregorianCalendar one_event_copy_end, GregorianCalendar copy_begin_cal, GregorianCalendar copy_end_cal, java.util.TimeZone mTimezone) {
        ArrayList<DOEvent> rectsArrayList = null;
        long one_event_copy_end_mill = one_event_copy_end.getTimeInMillis();
        long copy_end_cal_mill = copy_end_cal.getTimeInMillis();
        if (one_event.getAllDay() == 1) {
            // For all-day events, only the millisecond end used in the is_next test goes through
            // Utils.convertAllDayUtcToLocal with gTimeZone. The calendar used for the day count
            // stays in UTC.
            one_event_copy_end_mill = Utils.convertAllDayUtcToLocal(null, one_event_copy_end_mill, gTimeZone);
        }
        // The flags below are only ever set to 1, so clearing them first stops values from an
        // earlier range from carrying over.
        one_event.setIs_pre(0);
        one_event.setIs_next(0);
        int rawOffset = mTimezone.getRawOffset();
        // Threshold for is_pre: 0 for timed events, so any start before the range counts, and the
        // raw offset for all-day events. Example at UTC-5: the range starts at 05:00 UTC, and an
        // all-day event on the first date starts at 00:00 UTC, a difference of -5 h. That
        // difference equals the offset rather than being below it, so the event is not marked as
        // carried in.
        int offset = one_event.getAllDay() == 0 ? 0 : rawOffset;

        if (one_event_copy_begin.before(copy_begin_cal)) {
            long diffrenceTime = one_event_copy_begin.getTimeInMillis() - copy_begin_cal.getTimeInMillis();

            if (diffrenceTime < offset) {
                one_event.setIs_pre(1);
            }
            // Moves an early start onto the range's first date by copying the year, month and date
            // field values, keeping its time of day. begin_date and the day count then start at
            // the first visible column.
            one_event_copy_begin.set(one_event_copy_begin.YEAR, copy_begin_cal.get(one_event_copy_begin.YEAR));
            one_event_copy_begin.set(one_event_copy_begin.MONTH, copy_begin_cal.get(one_event_copy_begin.MONTH));
            one_event_copy_begin.set(one_event_copy_begin.DATE, copy_begin_cal.get(one_event_copy_begin.DATE));

        }
        String begin_date = sdf.format(one_event_copy_begin.getTime());

        // the event continues more than 59 seconds past the visible range
        long timeDifference = one_event_copy_end_mill - copy_end_cal_mill;
        // A difference of 59 000 ms or less counts as ending with the range. A difference of 60
        // 000 ms or more sets is_next.
        if (timeDifference > 59000L) {
            one_event.setIs_next(1);
        }
        ArrayList<String> between_date_str = new ArrayList<>();
        int which_kua_day = 1;
        // Counts visible days by stepping the start one date at a time until it reaches the end's
        // date or the range end's date, collecting each later date string. Example: Monday 10:00
        // to Wednesday 09:00 inside the range adds Tuesday and Wednesday and gives 3. An end
        // before the start leaves 1 and no extra dates.
        if (!one_event_copy_end.before(one_event_copy_begin)) {
            which_kua_day = 1;
            while (true) {
                if ((one_event_copy_end.get(one_event_copy_end.YEAR) == one_event_copy_begin.get(one_event_copy_begin.YEAR)) &&
                        (one_event_copy_end.get(one_event_copy_end.MONTH) == one_event_copy_begin.get(one_event_copy_begin.MONTH)) &&
                        (one_event_copy_end.get(one_event_copy_end.DATE) == one_event_copy_begin.get(one_event_copy_begin.DATE)))
                    break;
                // Checking the range end stops a span that runs past the range at its last visible
                // date. For example, a ten-day event starting on the range's second-to-last date
                // counts 2.
                if ((copy_end_cal.get(one_event_copy_end.YEAR) == one_event_copy_begin.get(one_event_copy_begin.YEAR)) &&
                        (copy_end_cal.get(one_event_copy_end.MONTH) == one_event_copy_begin.get(one_event_copy_begin.MONTH)) &&
                        (copy_end_cal.get(one_event_copy_end.DATE) == one_event_copy_begin.get(one_event_copy_begin.DATE)))
                    break;

                one_event_copy_begin.add(Calendar.DAY_OF_MONTH, 1);
                String date_str = sdf.format(one_event_copy_begin.getTime());
                between_date_str.add(date_str);
                which_kua_day++;
            }
        }
        one_event.setKuaDay(which_kua_day);


        // The two modes split the same events into disjoint sets. Mode 0 takes every event that is
        // carried in, spans more than one day or is all-day, and the other mode takes exactly the
        // rest.
        if (monthVersion == 0) {
            if ((one_event.getIs_pre()) == 1 || which_kua_day > 1 || (one_event.getAllDay()) == 1) {
                //添加begin小于copy_begin的事件
                if (!eventsTreeMap.containsKey(begin_date)) {
                    rectsArrayList = new ArrayList<>();
                } else {
                    rectsArrayList = eventsTreeMap.get(begin_date);
                }
                rectsArrayList.add(one_event);
                eventsTreeMap.put(begin_date, rectsArrayList);
                // Spanning events are also listed under each later visible date, so the per-date
                // counts in getDataView include them.
                if (!between_date_str.isEmpty()) {
                    for (String date_str : between_date_str) {
                        if (!eventsTreeMap.containsKey(date_str)) {
                            rectsArrayList = new ArrayList<>();
                        } else {
                            rectsArrayList = eventsTreeMap.get(date_str);
                        }
                        rectsArrayList.add(one_event);
                        eventsTreeMap.put(date_str, rectsArrayList);
                    }
                }
            }

        } else {
            // These events all have kuaDay 1, so only their start date is used.
            if ((one_event.getIs_pre()) != 1 && which_kua_day <= 1 && (one_event.getAllDay()) != 1) {
                if (!eventsTreeMap.containsKey(begin_date)) {
                    rectsArrayList = new ArrayList<>();
                } else {
                    rectsArrayList = eventsTreeMap.get(begin_date);
                }
                rectsArrayList.add(one_event);
                eventsTreeMap.put(begin_date, rectsArrayList);
            }
        }

    }

    /**
     * Adds a "+lastNumber" label in a column's row slot; a count of zero or less adds nothing. The
     * label uses the same row arithmetic as event bars, and tapping it opens MoreEventView for
     * begin_dateStr.
     */
    private void MiniMore2Show(final int columnNumber, final int heightNumber, FrameLayout mainLayout, final ArrayList<DOEvent> moreList, final String begin_dateStr, final int lastNumber) {
        int last = lastNumber;
        if (last > 0) {
            TextView mora_txt = new TextView(mActivity);
            mora_txt.setTextColor(Color.rgb(193, 21, 21));
            mora_txt.setText("+" + lastNumber);
            mora_txt.setSingleLine();
            if (fontSize == 0) {
                mora_txt.setTextSize(11);
            } else if (fontSize == 2) {
                mora_txt.setTextSize(15);
            } else {
                mora_txt.setTextSize(13);
            }
            // The label is one eighth of mWidth wide and one row tall. For example, mWidth 800 and
            // row height 30 give a 100 by 30 label.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth / 8, mEveryHeight);
            mora_txt.setLayoutParams(params);
            mora_txt.setX(mLine.get(columnNumber));


            // Bars sit at mEveryHeight + row * mEveryHeight + row. For a 42-cell grid the label
            // leaves out the last term. Example with row height 30 at row 3: 120 for 42 cells, 123
            // otherwise.
            if (dayNumber == 42) {
                mora_txt.setY(mEveryHeight + mEveryHeight * heightNumber);
            } else {
                mora_txt.setY(mEveryHeight + mEveryHeight * heightNumber + heightNumber);
            }
            mora_txt.setTypeface(typeface);
            mora_txt.setPadding(Utils.dip2px(mActivity, 7), 0, 0, 0);

            mora_txt.setGravity(Gravity.CENTER_VERTICAL);

            mora_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Hides the floating buttons before opening the list screen. Only the date
                    // string is put into the extras.
                    floatingActionButtonCollection.setVisibility(View.GONE);
                    ArrayList<DOEvent> dateEvents = new ArrayList<DOEvent>();
                    ArrayList<DOEvent> tasksEvents = new ArrayList<DOEvent>();
                    Intent mIntent = new Intent();
                    for (int q = 0; q < moreList.size(); q++) {
                        if (moreList.get(q).getTask() == 1) {
                            tasksEvents.add(moreList.get(q));
                        } else if (moreList.get(q).getTask() == 2) {
                            continue;
                        } else {
                            dateEvents.add(moreList.get(q));
                        }
                    }

                    mIntent.setClass(mActivity, MoreEventView.class);
                    Bundle mExtras = new Bundle();
                    mExtras.putString("date", begin_dateStr);

                    mIntent.putExtras(mExtras);
                    mActivity.startActivity(mIntent);
                }

            });
            mora_txt.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View mv) {

                    int mYear = Integer.parseInt(begin_dateStr.substring(0, 4));
                    int mMonth = Integer.parseInt(begin_dateStr.substring(5, 7));
                    int mDay = Integer.parseInt(begin_dateStr.substring(8, 10));
                    GregorianCalendar temp = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                    temp.set(Calendar.YEAR, mYear);
                    temp.set(Calendar.MONTH, mMonth - 1);
                    temp.set(Calendar.DAY_OF_MONTH, mDay);
                    return true;
                }

            });
            // The flag is set even when this label was skipped, so later calls for the same date
            // stay silent until getDataView resets it.
            if (!isPainted) {
                mora_txt.startAnimation(animation);
                mainLayout.addView(mora_txt);
            }
            isPainted = true;
        }

    }

    /**
     * Builds a new FrameLayout that holds every bar and label for one row of dates. Column i is
     * mDate.get(i), so mDate may hold at most seven dates, the size of More. mark_height_treeMap
     * is updated in place, and any rows it already holds for a date count as taken. A null or
     * empty eventsTreeMap gives an empty layout.
     */
    public View getDataView(ArrayList<Integer> width_list, ArrayList<Integer> mLine, int dayNumber, HashMap<String, ArrayList<Integer>> mark_height_treeMap, ArrayList<String> mDate, TreeMap<String, ArrayList<DOEvent>> eventsTreeMap, GregorianCalendar begin_cal, GregorianCalendar end_cal, java.util.TimeZone mTimezone) {

        this.mLine = mLine;
        this.dayNumber = dayNumber;
        FrameLayout mainLayout = new FrameLayout(mActivity);
        FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainParams);

        // More[c] marks column c as crossed by a spanning event that was hidden behind a label.
        // Later events in that column then produce a "+N" label instead of a bar.
        Boolean[] More = new Boolean[]{false, false, false, false, false, false, false};

        if (eventsTreeMap != null && !eventsTreeMap.isEmpty()) {

            TreeMap<String, Integer> total_treeMap = new TreeMap<String, Integer>();

            // Per-date event counts, including spanning events listed under later dates.
            // drawMonthView uses them to test whether any column a bar would cross is over
            // capacity.
            for (int b = 0; b < mDate.size(); b++) {
                ArrayList<DOEvent> mDOEvents = eventsTreeMap.get(mDate.get(b));
                if (mDOEvents != null) {
                    total_treeMap.put(mDate.get(b), mDOEvents.size());
                } else {
                    total_treeMap.put(mDate.get(b), 0);
                }

            }


            for (int i = 0; i < mDate.size(); i++) {
                // Cleared for each date so MiniMore2Show may add one label for this column.
                isPainted = false;
                String date = mDate.get(i);
                ArrayList<DOEvent> dateEvents = eventsTreeMap.get(date);
                if (dateEvents != null) {
                    // Sorts the list in place so spanning events are placed first and take the
                    // lowest rows, which keeps each bar at one row across columns.
                    // Collections.sort is stable, so the order within each group is kept.
                    Collections.sort(dateEvents, comparator);
                    for (int j = 0; j < dateEvents.size(); j++) {
                        DOEvent tempEvent = dateEvents.get(j);
                        drawMonthView(width_list, mLine, dayNumber, i, j, tempEvent, date, mainLayout, mark_height_treeMap, dateEvents, begin_cal, end_cal, total_treeMap, mDate, More, mTimezone);
                    }
                }
            }
        }

        return mainLayout;
    }


    /**
     * Places one event on one date. It finds the row capacity, the highest taken row and any gaps
     * below it. It then fills the lowest gap, stacks on top, or, at the top row, shows a "+N"
     * label and reserves rows on later dates. A bar is drawn only on the event's start date, or on
     * the first visible date for a carried-in event; on other dates the event's row is already
     * reserved.
     */
    private void drawMonthView(ArrayList<Integer> width_list, ArrayList<Integer> mLine, int dayNumber, int columnNumber, int rowNumber, DOEvent tempEvent, String dateStr, FrameLayout mainLayout, HashMap<String, ArrayList<Integer>> mark_height_treeMap, ArrayList<DOEvent> dateEvents, GregorianCalendar begin_cal, GregorianCalendar end_cal, TreeMap<String, Integer> total_treeMap, ArrayList<String> mDate, Boolean[] More, java.util.TimeZone mTimezone) {
        GregorianCalendar eventCopy_begin = new GregorianCalendar(mTimezone);

        // Formats the range start's date in the display zone before sdf may switch to UTC below.
        // This string identifies the first column for carried-in events.
        sdf.setTimeZone(mTimezone);
        String copy_begin_cal_date = sdf.format(begin_cal.getTime());

        if ((tempEvent.getAllDay()) == 1) {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            eventCopy_begin.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        eventCopy_begin.setTimeInMillis(tempEvent.getBegin());

        String eventbegin_date = sdf.format(eventCopy_begin.getTime());

        ArrayList<Integer> mark_height_list = mark_height_treeMap.get(dateStr);
        // Row capacity. The new style keeps a spare row when more than 0.6 of a row is left over,
        // and two spare rows otherwise. Example: a cell of 200 with rows of 30 gives 6.67, so
        // capacity 6 drops to 5, while a cell of 190 gives 6.33 and capacity 4. The old style
        // loses one row in landscape.
        int max_height = (int) Math.floor(mWeekHeight / mEveryHeight);
        if (MyApplication.isUseNewStyle) {
            float weekHeightWithRow = mWeekHeight / (mEveryHeight * 1f);
            if (weekHeightWithRow > max_height + 0.6f) {
                max_height--;
            } else {
                max_height -= 2;

            }
        } else {
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                max_height = max_height - 1;
            }

        }

        int mark_height = 0;
        if (mark_height_list == null || mark_height_list.isEmpty()) {
            mark_height = 0;
        } else {
            // The highest taken row is the last element after an ascending sort, capped at
            // capacity.
            Collections.sort(mark_height_list, comparator2);
            mark_height = mark_height_list.get(mark_height_list.size() - 1);
        }

        if (mark_height > max_height) {
            mark_height = max_height;
        }

        // Lists rows 0 to mark_height and keeps those not taken as gaps. Example: taken rows [0,
        // 2] give gaps [1], and taken rows [0, 1] give none. When the date has no list, the gaps
        // stay empty and the stacking branch below is used.
        ArrayList<Integer> total_hight = new ArrayList<Integer>();
        for (int p = 0; p <= mark_height; p++) {
            total_hight.add(p);
        }

        ArrayList<Integer> whichToAdd_height = new ArrayList<Integer>();
        if (!total_hight.isEmpty()) {
            for (Integer deep_height : total_hight) {
                if (mark_height_list != null && !mark_height_list.contains(deep_height)) {
                    whichToAdd_height.add(deep_height);
                }
            }
        }


        if (!whichToAdd_height.isEmpty()) {
            // Gap case in a column already marked More at full height. It counts the gaps below
            // capacity and subtracts one for each event that starts here or is carried into the
            // first column. It then removes the top row from the taken list and shows the overflow
            // count at the top row.
            if (mark_height == max_height && More[columnNumber]) {
                int which_heightMore = 0;
                for (int a = 0; a < whichToAdd_height.size(); a++) {
                    if (whichToAdd_height.get(a) < max_height) {
                        which_heightMore++;
                    }
                }

                for (int a = 0; a < dateEvents.size(); a++) {
                    DOEvent ee = dateEvents.get(a);
                    GregorianCalendar tempcal = new GregorianCalendar(mTimezone);
                    SimpleDateFormat ms = new SimpleDateFormat("yyyy-MM-dd");

                    ms.setTimeZone(mTimezone);
                    if ((ee.getAllDay()) == 1) {
                        ms.setTimeZone(TimeZone.getTimeZone("UTC"));
                        tempcal.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    tempcal.setTimeInMillis(ee.getBegin());
                    String tempdatestr = ms.format(tempcal.getTime());
                    if (tempdatestr.equals(dateStr) || (ee.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date))) {
                        which_heightMore--;
                        if (which_heightMore < 0) {
                            break;
                        }
                    }
                }

                if (which_heightMore <= 0) {
                    which_heightMore = 0;
                }

                // Because this is an Integer, List.remove(Object) is chosen, removing the value
                // max_height rather than the element at that index.
                Integer max_mark_height = max_height;
                mark_height_treeMap.get(dateStr).remove(max_mark_height);
                // Events that do not fit: the total minus the rows still usable. Example: 8
                // events, capacity 4 and 1 free gap give 8 - 3 = 5. Results below 1 become 1, so
                // the label never reads +0.
                int hasMore_num = dateEvents.size() - (max_height - which_heightMore);

                if (hasMore_num < 1) {
                    hasMore_num = 1;
                }
                MiniMore2Show(columnNumber, max_height, mainLayout, dateEvents, dateStr, hasMore_num);
            }


            // A first gap at or above capacity can occur when the top row was capped. For example,
            // taken rows [0, 1, 2, 3, 7] with capacity 4 leave gap 4. No bar fits, and a label
            // shows the total minus capacity.
            if (whichToAdd_height.get(0) >= max_height) {

                int hasMore_num = dateEvents.size() - max_height;
                MiniMore2Show(columnNumber, whichToAdd_height.get(0), mainLayout, dateEvents, dateStr, hasMore_num);

            } else {
                // Fills the lowest gap. mark_height_list cannot be null here, because gaps are
                // only collected from an existing list.
                if (eventbegin_date.equals(dateStr) || (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date))) {

                    addMonthView2Show(width_list, tempEvent, columnNumber, whichToAdd_height.get(0), mainLayout, dateStr, mTimezone);
                    mark_height_list.add(whichToAdd_height.get(0));
                    Collections.sort(mark_height_list, comparator2);
                    mark_height_treeMap.put(dateStr, mark_height_list);

                    // For a spanning event, the visible span is recounted from the range start.
                    // The same row is then reserved on each later date, so other bars are not
                    // drawn over it there.
                    if (tempEvent.getKuaDay() != 1) {
                        GregorianCalendar beginCal = new GregorianCalendar(mTimezone);
                        GregorianCalendar endCal = new GregorianCalendar(mTimezone);

                        if (tempEvent.getAllDay() == 1) {
                            beginCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                            endCal.setTimeZone(TimeZone.getTimeZone("UTC"));

                            beginCal.setTimeInMillis(tempEvent.getBegin());
                            endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                        } else {
                            beginCal.setTimeInMillis(tempEvent.getBegin());
                            endCal.setTimeInMillis(tempEvent.getEnd());
                            if (endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0 && endCal.get(Calendar.MILLISECOND) == 0) {
                                endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                            }
                            sdf.setTimeZone(mTimezone);
                        }

                        // begin_cal here is the range start; a start before it is moved onto that
                        // date, as in addMonthData.
                        if (beginCal.before(begin_cal)) {
                            beginCal.set(beginCal.YEAR, begin_cal.get(beginCal.YEAR));
                            beginCal.set(beginCal.MONTH, begin_cal.get(beginCal.MONTH));
                            beginCal.set(beginCal.DATE, begin_cal.get(beginCal.DATE));
                        }

                        ArrayList<String> between_date_str = new ArrayList<String>();
                        int which_kua_day = 1;
                        if (!endCal.before(beginCal)) {
                            which_kua_day = 1;
                            while (true) {
                                if ((endCal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                                        (endCal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                                        (endCal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                                    break;
                                if ((end_cal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                                        (end_cal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                                        (end_cal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                                    break;
                                beginCal.add(Calendar.DAY_OF_MONTH, 1);
                                String date_str = sdf.format(beginCal.getTime());
                                between_date_str.add(date_str);
                                which_kua_day++;
                            }
                        }

                        tempEvent.setKuaDay(which_kua_day);


                        if (!between_date_str.isEmpty()) {
                            for (String date_str : between_date_str) {


                                ArrayList<Integer> mark_height_medium;
                                mark_height_medium = new ArrayList<Integer>();
                                if (mark_height_treeMap.containsKey(date_str)) {
                                    mark_height_medium = mark_height_treeMap.get(date_str);
                                } else {
                                    mark_height_medium = new ArrayList<Integer>();
                                }
                                mark_height_medium.add(whichToAdd_height.get(0));
                                mark_height_treeMap.put(date_str, mark_height_medium);
                            }
                        }
                    }
                }
            }

        } else {

            // No gaps, so the event stacks on top of the highest taken row. When the date has no
            // list, the row stays the event's index in the sorted list; for example, the third
            // event on a new date goes to row 2.
            if (mark_height_list != null) {
                rowNumber = mark_height + 1;
            }


            // Below capacity the event always fits. It is drawn on its start date, or on the first
            // column if it is carried in.
            if (rowNumber < max_height) {


                if (eventbegin_date.equals(dateStr) || (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date))) {

                    drawView(width_list, mark_height_treeMap, tempEvent, columnNumber, rowNumber, dateStr, mark_height_list, mainLayout, eventCopy_begin, begin_cal, end_cal, mTimezone);
                }


            } else if (rowNumber == max_height) {
                // Top row in a column already marked More. The code shows the label, then finds
                // the columns this event spans, clamped to column 6. If any of those dates holds
                // more than capacity + 1 events, it marks the remaining spanned columns More too.
                if (More[columnNumber]) {

                    MiniMore2Show(columnNumber, rowNumber, mainLayout, dateEvents, dateStr, dateEvents.size() - max_height);

                    int rawBegin, rawEnd;

                    if (eventbegin_date.equals(dateStr)) {
                        rawBegin = columnNumber;
                        rawEnd = columnNumber + tempEvent.getKuaDay() - 1;
                        if (rawEnd > 6) {
                            rawEnd = 6;
                        }
                    } else if (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date)) {
                        rawBegin = 0;
                        rawEnd = 0 + tempEvent.getKuaDay() - 1;
                        if (rawEnd > 6) {
                            rawEnd = 6;
                        }
                    } else {
                        rawBegin = 0;
                        rawEnd = 0;
                    }

                    // A column sum of zero means either a one-column span starting in column 0 or
                    // a date where the event does not start. Neither case propagates More.
                    if ((rawBegin + rawEnd) != 0) {
                        boolean isKua_continue = true;
                        for (int aa = rawBegin; aa <= rawEnd; aa++) {
                            // Ends true as soon as any spanned date exceeds capacity + 1. A false
                            // set for an earlier date is overwritten by a later overflowing one,
                            // so the result means "any date overflows".
                            if (total_treeMap.get(mDate.get(aa)) > max_height + 1) {
                                isKua_continue = true;
                                break;
                            } else {
                                isKua_continue = false;
                                continue;
                            }
                        }
                        if (isKua_continue) {
                            for (int flag = rawBegin + 1; flag <= rawEnd; flag++) {
                                More[flag] = true;
                            }
                        }
                    }

                    // Records the top row as taken, and the span's later dates reserve it too.
                    // Events processed after this one on those dates then fall into the
                    // over-capacity branch.
                    if (mark_height_list == null) {
                        mark_height_list = new ArrayList<Integer>();
                    }
                    mark_height_list.add(rowNumber);
                    mark_height_treeMap.put(dateStr, mark_height_list);

                    AfterMoreData(rowNumber, tempEvent, dateStr, mark_height_treeMap, end_cal, mTimezone);
                } else {

                    // Top row without More. A single-day event is drawn when exactly capacity + 1
                    // events exist, because the last row then holds the event itself instead of a
                    // "+1" label. With more events, a label is shown. Example with capacity 4: 5
                    // events draw the bar, 7 events show +3.
                    if (tempEvent.getKuaDay() <= 1) {
                        if (max_height + 1 == dateEvents.size()) {
                            drawView(width_list, mark_height_treeMap, tempEvent, columnNumber, rowNumber, dateStr, mark_height_list, mainLayout, eventCopy_begin, begin_cal, end_cal, mTimezone);

                        } else {
                            int hasMore_num = dateEvents.size() - max_height;
                            MiniMore2Show(columnNumber, rowNumber, mainLayout, dateEvents, dateStr, hasMore_num);

                            if (mark_height_list == null) {
                                mark_height_list = new ArrayList<Integer>();
                            }
                            mark_height_list.add(rowNumber);
                            mark_height_treeMap.put(dateStr, mark_height_list);

                            AfterMoreData(rowNumber, tempEvent, dateStr, mark_height_treeMap, end_cal, mTimezone);
                        }
                    } else {

                        //判断是否有kua天——not more
                        int column_start = 0;
                        int column_end = 0;
                        if (eventbegin_date.equals(dateStr)) {
                            column_start = columnNumber;
                            column_end = columnNumber + tempEvent.getKuaDay() - 1;
                            if (column_end > 6) {
                                column_end = 6;
                            }
                        } else if (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date)) {
                            column_start = 0;
                            column_end = 0 + tempEvent.getKuaDay() - 1;
                            if (column_end > 6) {
                                column_end = 6;
                            }
                        } else {
                            column_start = 0;
                            column_end = 0;
                        }

                        // A spanning event on the top row is drawn only if no date it crosses has
                        // more than capacity + 1 events. Otherwise a label is shown and every
                        // later crossed column is marked More. A column sum of zero draws nothing
                        // here.
                        if (column_start + column_end != 0) {
                            boolean notShow = false;
                            for (int i = column_start; i <= column_end; i++) {

                                if (total_treeMap.get(mDate.get(i)) > max_height + 1) {
                                    notShow = true;
                                    break;

                                } else {
                                    continue;

                                }

                            }

                            if (notShow) {
                                int hasMore_num = dateEvents.size() - max_height;

                                MiniMore2Show(columnNumber, rowNumber, mainLayout, dateEvents, dateStr, hasMore_num);

                                for (int flag = column_start + 1; flag <= column_end; flag++) {
                                    More[flag] = true;
                                }
                                if (mark_height_list == null) {
                                    mark_height_list = new ArrayList<Integer>();
                                }
                                mark_height_list.add(rowNumber);
                                mark_height_treeMap.put(dateStr, mark_height_list);
                                AfterMoreData(rowNumber, tempEvent, dateStr, mark_height_treeMap, end_cal, mTimezone);
                            } else {

                                drawView(width_list, mark_height_treeMap, tempEvent, columnNumber, rowNumber, dateStr, mark_height_list, mainLayout, eventCopy_begin, begin_cal, end_cal, mTimezone);
                            }
                        }
                    }

                }
            } else {

                // Over capacity with More set. The label is clamped to the top row. When this
                // event starts here and crosses an overflowing date, its later columns are flagged
                // and its row is reserved on them.
                if (More[columnNumber]) {
                    int moreRow = rowNumber;
                    if (moreRow > max_height) {
                        moreRow = max_height;
                    }
                    MiniMore2Show(columnNumber, moreRow, mainLayout, dateEvents, dateStr, dateEvents.size() - max_height);
                    //找到事件连接的点
                    int rawBegin, rawEnd;

                    boolean notShow = false;
                    if (eventbegin_date.equals(dateStr)) {
                        rawBegin = columnNumber;
                        rawEnd = columnNumber + tempEvent.getKuaDay() - 1;
                        if (rawEnd > 6) {
                            rawEnd = 6;
                        }
                    } else if (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date)) {
                        rawBegin = 0;
                        rawEnd = 0 + tempEvent.getKuaDay() - 1;
                        if (rawEnd > 6) {
                            rawEnd = 6;
                        }
                    } else {
                        rawBegin = 0;
                        rawEnd = 0;
                    }

                    if ((rawBegin + rawEnd) != 0) {
                        for (int b = rawBegin; b <= rawEnd; b++) {
                            if (total_treeMap.get(mDate.get(b)) > max_height + 1) {
                                notShow = true;
                                break;
                            }
                        }

                        if (notShow) {
                            for (int flag = rawBegin + 1; flag <= rawEnd; flag++) {
                                More[flag] = true;
                            }
                            AfterMoreData(rowNumber, tempEvent, dateStr, mark_height_treeMap, end_cal, mTimezone);
                        }


                    }


                } else {
                    // Over capacity without More. Only on the event's own start column does it
                    // show the label at the top row and reserve the event's row on its later
                    // dates.
                    if (eventbegin_date.equals(dateStr) || (tempEvent.getIs_pre() == 1 && dateStr.equals(copy_begin_cal_date))) {
                        //填充mark_height

                        int moreRow = rowNumber;
                        if (moreRow > max_height) {
                            moreRow = max_height;
                        }

                        int hasMore_num = dateEvents.size() - max_height;

                        MiniMore2Show(columnNumber, moreRow, mainLayout, dateEvents, dateStr, hasMore_num);

                        if (mark_height_list == null) {
                            mark_height_list = new ArrayList<Integer>();
                        }
                        mark_height_list.add(rowNumber);
                        mark_height_treeMap.put(dateStr, mark_height_list);

                        AfterMoreData(rowNumber, tempEvent, dateStr, mark_height_treeMap, end_cal, mTimezone);
                    }
                }
            }
        }

    }

    /**
     * Draws one event bar at rowNumber and records that row as taken for dateStr. For a spanning
     * event, it recounts the visible days from the range start and reserves the same row on each
     * later date. The direct-draw branches of drawMonthView use this method.
     */
    private void drawView(ArrayList<Integer> width_list, HashMap<String, ArrayList<Integer>> mark_height_treeMap, DOEvent tempEvent, int columnNumber, int rowNumber, String dateStr, ArrayList<Integer> mark_height_list, FrameLayout mainLayout, GregorianCalendar eventCopy_begin, GregorianCalendar begin_cal, GregorianCalendar end_cal, java.util.TimeZone mTimezone) {

        addMonthView2Show(width_list, tempEvent, columnNumber, rowNumber, mainLayout, dateStr, mTimezone);
        if (mark_height_list == null) {
            mark_height_list = new ArrayList<Integer>();
        }
        mark_height_list.add(rowNumber);

        mark_height_treeMap.put(dateStr, mark_height_list);
        if (tempEvent.getKuaDay() != 1) {
            GregorianCalendar beginCal = new GregorianCalendar(mTimezone);
            GregorianCalendar endCal = new GregorianCalendar(mTimezone);

            if (tempEvent.getAllDay() == 1) {
                beginCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                endCal.setTimeZone(TimeZone.getTimeZone("UTC"));

                beginCal.setTimeInMillis(tempEvent.getBegin());
                endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                beginCal.setTimeInMillis(tempEvent.getBegin());
                endCal.setTimeInMillis(tempEvent.getEnd());

                // Same midnight-end rule as getMonthData, so the reserved dates match the dates
                // the event was listed under.
                if (endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0 && endCal.get(Calendar.MILLISECOND) == 0) {
                    endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                }

                sdf.setTimeZone(mTimezone);
            }

            if (beginCal.before(begin_cal)) {
                beginCal.set(beginCal.YEAR, begin_cal.get(beginCal.YEAR));
                beginCal.set(beginCal.MONTH, begin_cal.get(beginCal.MONTH));
                beginCal.set(beginCal.DATE, begin_cal.get(beginCal.DATE));
            }

            ArrayList<String> between_date_str = new ArrayList<String>();
            int which_kua_day = 1;

            // Stops at the event's end date or the range end date. Example: a bar starting in
            // column 4 of a range whose last date is column 6 adds the next two dates and sets
            // kuaDay to 3.
            if (!endCal.before(beginCal)) {
                which_kua_day = 1;
                while (true) {
                    if ((endCal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                            (endCal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                            (endCal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                        break;
                    if ((end_cal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                            (end_cal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                            (end_cal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                        break;
                    beginCal.add(Calendar.DAY_OF_MONTH, 1);
                    String date_str = sdf.format(beginCal.getTime());
                    between_date_str.add(date_str);
                    which_kua_day++;
                }
            }
            tempEvent.setKuaDay(which_kua_day);

            if (!between_date_str.isEmpty()) {
                for (String date_str : between_date_str) {
                    ArrayList<Integer> mark_height_medium = new ArrayList<Integer>();
                    if (mark_height_treeMap.containsKey(date_str)) {
                        mark_height_medium = mark_height_treeMap.get(date_str);
                    }
                    mark_height_medium.add(rowNumber);
                    mark_height_treeMap.put(date_str, mark_height_medium);
                }
            }

        }

    }

    /**
     * Sends tasks (types 1 and 2) to drawTaskTxt with a fixed colour value of 100. Everything else
     * goes to drawEventTxt with the event colour, or the calendar colour when the event colour is
     * 0.
     */
    private void addMonthView2Show(ArrayList<Integer> width_list, DOEvent tempEvent, int columnNumber, int rowNumber, FrameLayout mainLayout, final String dateStr, java.util.TimeZone mTimezone) {
        int blue = 0;
        if (tempEvent.getTask() == 1 || tempEvent.getTask() == 2) {
            drawTaskTxt(100, tempEvent, width_list, columnNumber, rowNumber, dateStr, mainLayout);
        } else {
            GregorianCalendar eventCopy_begin = new GregorianCalendar(mTimezone);
            GregorianCalendar eventCopy_end = new GregorianCalendar(mTimezone);

            eventCopy_begin.setTimeInMillis(tempEvent.getBegin());//针对0-0的事件
            eventCopy_end.setTimeInMillis(tempEvent.getEnd());//针对0-0的事件

            boolean special = false;
            // An event running from exactly midnight to a different midnight in the display zone,
            // such as 00:00 one day to 00:00 the next, is flagged special. drawEventTxt then gives
            // it a filled bar instead of an in-cell line.
            if (eventCopy_end.get(Calendar.HOUR_OF_DAY) == 0 && eventCopy_end.get(Calendar.MINUTE) == 0 && eventCopy_end.get(Calendar.MILLISECOND) == 0 &&
                    eventCopy_begin.get(Calendar.HOUR_OF_DAY) == 0 && eventCopy_begin.get(Calendar.MINUTE) == 0 && eventCopy_begin.get(Calendar.MILLISECOND) == 0 && !eventCopy_begin.equals(eventCopy_end)) {
                special = true;
            }
            int odColor = tempEvent.getEventColor();

            if (odColor != 0) {
                blue = DescColorHelper.getEventColor2Show(mActivity, odColor, 1);
            } else {
                blue = DescColorHelper.getCalendarColor2Show(mActivity, tempEvent.getCalendar_color(), 1);
            }

            drawEventTxt(blue, tempEvent, special, width_list, columnNumber, rowNumber, dateStr, mainLayout);

        }
    }

    /**
     * Inflates a week_view_item row for a task and builds its title from a prefix and the task
     * name, with spans. It sizes the row with getRectWidth, places it with the same row formula as
     * event bars, and wires the touch, tap and long-press handlers. The text is set single-line,
     * so prefix and title appear on one line.
     */
    private void drawTaskTxt(int type, DOEvent tempEvent, ArrayList<Integer> width_list, int columnNumber, int rowNumber, final String dateStr, FrameLayout mainLayout) {


        float[] p = DescColorHelper.rgb2hsb(type & 0xff, type >> 8 & 0xff, type >> 16 & 0xff);
        float[] p2 = p.clone();
        p2[2] = (float) (p[2] - 0.6);

        View taskView = LayoutInflater.from(mActivity).inflate(R.layout.week_view_item, null);
        TextView textView = taskView.findViewById(R.id.tv);
        String title;
        if (tempEvent.getTask() == 2) {
            // Type 2 tasks get a placeholder prefix that span_5 or span_6 covers with an icon.
            // Everything before the first line break is treated as the prefix.
            title = "ima" + "\n" + tempEvent.getTitle();
        } else {

            String tempTitle = tempEvent.getTitle();
            String taskPriority = tempEvent.getTaskPriority();
            // Drops a zero in the second position and anything after the third character; for
            // example, "A03" becomes "A3". The priority string needs at least two characters, and
            // at least three when that zero is present.
            if (taskPriority.charAt(1) == '0') {
                taskPriority = taskPriority.charAt(0) + taskPriority.substring(2, 3);
            }
            title = taskPriority + "\n" + tempTitle;
        }
        SpannableString title_span = new SpannableString(title);
        int n = title.indexOf("\n");

        // Type 1: status 4 greys the whole line and strikes through the title; otherwise the
        // prefix is orange. Type 2: status 1 greys the line, strikes through it and shows the
        // completed icon; otherwise the open icon is shown.
        if (tempEvent.getTask() == 1) {
            if (tempEvent.getTaskStatus() == 4) {
                title_span.setSpan(span_3, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title_span.setSpan(span_4, n + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                if (n != -1) {
                    title_span.setSpan(span_1, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            textView.setText(title_span);
        } else if (tempEvent.getTask() == 2) {
            if (tempEvent.getTaskStatus() == 1) {
                title_span.setSpan(span_3, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title_span.setSpan(span_4, n + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title_span.setSpan(span_6, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                title_span.setSpan(span_5, 0, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(title_span);
        }

        textView.setTypeface(typeface);
        textView.setSingleLine();
        textView.setEllipsize(TruncateAt.END);


        // Screens under 8.2 inches always get 11 sp; larger screens follow fontSize.
        if (MyApplication.screenInches < 8.2) {
            textView.setTextSize(11);
        } else {
            if (fontSize == 0) {
                textView.setTextSize(11);
            } else if (fontSize == 2) {
                textView.setTextSize(15);
            } else {
                textView.setTextSize(13);
            }
        }

        textView.setPadding(Utils.dip2px(mActivity, 5), -Utils.dip2px(mActivity, 2), Utils.dip2px(mActivity, 5), 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int widthNumber;
        // Width is the sum of kuaDay columns, plus one pixel per spanned column, minus 3. For
        // example, one column of 100 gives 98.
        widthNumber = getRectWidth(tempEvent.getKuaDay(), width_list, columnNumber) + tempEvent.getKuaDay() - 3;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthNumber, this.mEveryHeight);
        taskView.setLayoutParams(params);
        // Adds columnNumber pixels, one for each grid line to the left. The Y position uses the
        // shared row formula; for example, row 2 with row height 30 sits at 92.
        taskView.setX(mLine.get(columnNumber) + columnNumber);
        final int mmH = rowNumber * mEveryHeight;
        taskView.setY(mEveryHeight + mmH + rowNumber);

        // Records which eighth of mWidth the touch X falls in, measured from the view's left edge,
        // as the column offset into a spanning bar (0 to 6). Touches past seven eighths keep the
        // previous value. Returning false lets the click and long-press handlers still run and
        // read whichKua.
        taskView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eid = (int) event.getX();
                if (eid <= (mWidth / 8)) {
                    whichKua = 0;
                } else if (eid <= mWidth / 8 * 2) {
                    whichKua = 1;

                } else if (eid <= mWidth / 8 * 3) {
                    whichKua = 2;

                } else if (eid <= mWidth / 8 * 4) {
                    whichKua = 3;

                } else if (eid <= mWidth / 8 * 5) {
                    whichKua = 4;

                } else if (eid <= mWidth / 8 * 6) {
                    whichKua = 5;
                } else if (eid <= mWidth / 8 * 7) {
                    whichKua = 6;
                }
                return false;
            }
        });


        taskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap posts mLongPressRunnable with a 200 ms delay. A second tap within 250
                // ms of the previous one removes the runnable if it is still pending and opens the
                // day view for the touched column's date instead.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                doEvents = tempEvent;

                handler.postDelayed(mLongPressRunnable, 200);
                if (mCurTime - mLastTime < 250) {
                    handler.removeCallbacks(mLongPressRunnable);

                    MyApplication.whichYear = Integer.parseInt(dateStr.substring(0, 4));
                    MyApplication.whichMonth = Integer.parseInt(dateStr.substring(5, 7));

                    MyApplication.whichDay = Integer.parseInt(dateStr.substring(8, 10));

                    // Adds the column offset and rolls the date over into the next month or year.
                    // Example: day 30 of a 31-day month plus 3 gives day 2 of the next month, and
                    // month 12 rolls to month 1 of the next year. One rollover is enough because
                    // the offset is at most 6.
                    MyApplication.whichDay = MyApplication.whichDay + whichKua;
                    if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {
                        MyApplication.whichDay = MyApplication.whichDay - dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
                        MyApplication.whichMonth = MyApplication.whichMonth + 1;
                        if (MyApplication.whichMonth > 12) {
                            MyApplication.whichMonth = 1;
                            MyApplication.whichYear = MyApplication.whichYear + 1;
                        }
                    }

                    // In the new style, the day view is opened through refreshCalendarTitleImpl,
                    // and nothing happens when that is null. The old style casts mActivity to
                    // MainActivity and replaces its right pane, with the commit allowed after
                    // state is saved.
                    MyApplication.formMonth = true;
                    if (MyApplication.isUseNewStyle) {
                        if (refreshCalendarTitleImpl != null) {
                            NewDayFragment dayFragment = new NewDayFragment(refreshCalendarTitleImpl);
                            refreshCalendarTitleImpl.changeFragment(dayFragment, true);
                        }
                    }else {
                        FragmentTransaction transaction = ((MainActivity) mActivity).getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainview_mianright_lin, new DayViewPageFragment());
                        transaction.commitAllowingStateLoss();
                    }

                    MyApplication.whichView = 4;


                }
            }
        });
        taskView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                // Builds the pressed date, dateStr plus whichKua days, in gTimeZone. Minutes and
                // seconds are zeroed, but the hour and milliseconds keep the current clock until a
                // timed menu row sets the hour.
                int mYear = Integer.parseInt(dateStr.substring(0, 4));
                int mMonth = Integer.parseInt(dateStr.substring(5, 7));
                int mDay = Integer.parseInt(dateStr.substring(8, 10));
                GregorianCalendar temp = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                temp.set(Calendar.YEAR, mYear);
                temp.set(Calendar.MONTH, mMonth - 1);
                temp.set(Calendar.DAY_OF_MONTH, mDay);
                temp.set(Calendar.MINUTE, 0);
                temp.set(Calendar.SECOND, 0);
                temp.add(Calendar.DATE, whichKua);
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater inflater = mActivity.getLayoutInflater();
                View newevent = inflater.inflate(R.layout.addnew, null);
                AddNewAdapter m_adapter = new AddNewAdapter(mActivity, hourStart, hourEnd, true);
                ListView mLinearLayoutList = ((ListView) newevent.findViewById(R.id.addnew_lv));
                mLinearLayoutList.setAdapter(m_adapter);
                mLinearLayoutList.setDivider(null);
                mLinearLayoutList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        Intent intent = new Intent();
                        Bundle mExtras = new Bundle();
                        dialog.dismiss();
                        // Menu positions: 0 is a new task, 1 a note, 2 an all-day event, and 3
                        // onward a timed event at hour hourStart + pos - 3. For example, hourStart
                        // 8 and pos 5 give 10:00. eDefaultCalendarID must parse as an int.
                        if (pos == 0) {
                            intent.setClass(mActivity, NewTaskView.class);
                            mExtras.putLong("startdate", temp.getTimeInMillis());
                            mExtras.putInt("update", 0);
                        } else if (pos == 1) {
                            intent.setClass(mActivity, NoteView.class);
                            mExtras.putLong("startdate", temp.getTimeInMillis());
                            mExtras.putInt("update", 0);
                        } else if (pos == 2) {
                            intent.setClass(mActivity, NewEventActivity.class);
                            mExtras.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                            mExtras.putInt("allday", 1);
                            mExtras.putString("title", "");
                            mExtras.putInt("halfHour", 0);
                            mExtras.putSerializable("calendar", temp);
                        } else {
                            intent.setClass(mActivity, NewEventActivity.class);
                            temp.set(Calendar.HOUR_OF_DAY, hourStart + pos - 3);
                            mExtras.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                            mExtras.putInt("allday", 0);
                            mExtras.putInt("halfHour", 0);
                            mExtras.putString("title", "");
                            mExtras.putSerializable("calendar", temp);
                        }
                        intent.putExtras(mExtras);

                        mActivity.startActivity(intent);
                    }
                });
                dialog.setContentView(newevent);
                dialog.show();

                return true;
            }
        });
        taskView.startAnimation(animation);

        // Sub-tasks arrive as a JSON array. Unfinished ones are counted and shown as "+n", unless
        // the task itself has status 4, in which case the icon shows; with none unfinished, the
        // icon shows as well.
        if (tempEvent.getSub_tasks() != null && !"".equals(tempEvent.getSub_tasks())) {
            RelativeLayout sub_task_layout = taskView.findViewById(R.id.sub_task_layout);
            TextView sub_task_tv = taskView.findViewById(R.id.sub_task_tv);
            ImageView sub_task_iv = taskView.findViewById(R.id.sub_task_iv);
            sub_task_layout.setVisibility(View.VISIBLE);
            List<SubTaskDao> subTaskDaos= JSON.parseArray(tempEvent.getSub_tasks(),SubTaskDao.class);
            int unTimerNumber = 0;
            for (SubTaskDao subTaskDao : subTaskDaos) {
                if (!subTaskDao.isStatus()) {
                    unTimerNumber++;
                }
            }
            if (unTimerNumber > 0) {
                if (tempEvent.getTaskStatus() != 4) {
                    sub_task_tv.setText("+" + unTimerNumber);
                    sub_task_tv.setVisibility(View.VISIBLE);
                    sub_task_iv.setVisibility(View.GONE);
                } else {
                    sub_task_iv.setVisibility(View.VISIBLE);
                    sub_task_tv.setVisibility(View.GONE);
                }
            } else {
                sub_task_iv.setVisibility(View.VISIBLE);
                sub_task_tv.setVisibility(View.GONE);
            }
        }
        mainLayout.addView(taskView);


    }

    /**
     * Orders spanning events before single-day ones. Example: lhs with span 3 and rhs with span 1
     * gives compare(false, true) = -1, so lhs comes first; two events in the same group give 0.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent lhs, DOEvent rhs) {
            return Boolean.compare(rhs.getKuaDay() > 1, lhs.getKuaDay() > 1);
        }
    };

    /**
     * Ascending order for lists of taken rows, so the last element is the highest row.
     */
    static Comparator<Integer> comparator2 = new Comparator<Integer>() {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return lhs < rhs ? -1 : 1;
        }
    };

    /**
     * Creates the TextViewBorder for one event. All-day events, and timed events that span days,
     * are carried in or out, or are special, get a filled bar, rounded in the new style. Other
     * timed events show as plain text beside a coloured dot. Width, position and handlers follow
     * the same rules as drawTaskTxt.
     */
    private void drawEventTxt(int i, DOEvent tempEvent, boolean isSpecial, ArrayList<Integer> width_list, int columnNumber, int rowNumber, final String dateStr, FrameLayout mainLayout) {
        int type = i;//i = odColor =event

        // The colour's bytes, low byte first, go through DescColorHelper.rgb2hsb, and p[2] is read
        // as brightness. p2 is the same triple with brightness lowered by 0.6 and is passed to
        // setColor in the old style and for in-cell events.
        float[] p = DescColorHelper.rgb2hsb(type & 0xff, type >> 8 & 0xff, type >> 16 & 0xff);
        float[] p2 = p.clone();
        p2[2] = (float) (p[2] - 0.6);

        TextViewBorder single_month_view;
        single_month_view = new TextViewBorder(mActivity, tempEvent);
        String title;

        int ld = tempEvent.getKuaDay();
        title = TextUtils.isEmpty(tempEvent.getTitle()) ? mActivity.getResources().getString(R.string.no_title) : tempEvent.getTitle();

        boolean isInColumn = false;

        if ((tempEvent.getAllDay()) == 1) {

            if (MyApplication.isUseNewStyle) {
                single_month_view.setColor(mActivity, type, true);
            } else {
                single_month_view.setColor(mActivity, Color.HSVToColor(p2), true);
            }
            if (MyApplication.isUseNewStyle) {
                ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(mActivity, 4)).build();
                MaterialShapeDrawable bodyDefaultDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                bodyDefaultDrawable.setFillColor(ColorStateList.valueOf(type));
                single_month_view.setBackground(bodyDefaultDrawable);
            } else {
                single_month_view.setBackgroundColor(type);
            }


            // Brightness below 0.8 gets light text, otherwise dark text, so the title stays
            // readable on the fill.
            if (p[2] < 0.8) {
                single_month_view.setTextColor(Color.rgb(241, 241, 241));
            } else {
                single_month_view.setTextColor(Color.rgb(29, 29, 29));
            }
            // "<<" marks a bar that continues from before the range. For an event continuing past
            // the range, the title goes through Utils.getRightOfTitle with the X value from
            // mLine.get(6 - columnNumber).
            if ((tempEvent.getIs_pre()) == 1) {
                title = "<<" + title;
            }

            if ((tempEvent.getIs_next() == 1)) {

                title = Utils.getRightOfTitle(mActivity, 10, single_month_view, title, mLine.get(7 - columnNumber - 1));
            }
        } else {
            // In-cell case: a single-day timed event with neither carry flag set that is not
            // special.
            if (ld <= 1 && (tempEvent.getIs_pre()) != 1 && (tempEvent.getIs_next()) != 1 && !isSpecial) {
                isInColumn = true;

                if (MyApplication.isDarkMode) {
                    single_month_view.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
                } else {
                    single_month_view.setTextColor(Color.rgb(62, 62, 62));
                }

                single_month_view.setColor(mActivity, Color.HSVToColor(p2), false);

                title = "" + title;

            } else {
                if (MyApplication.isUseNewStyle) {
                    single_month_view.setColor(mActivity, type, true);
                } else {
                    single_month_view.setColor(mActivity, Color.HSVToColor(p2), true);
                }
                if (MyApplication.isUseNewStyle) {
                    ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(mActivity, 4)).build();
                    MaterialShapeDrawable bodyDefaultDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                    bodyDefaultDrawable.setFillColor(ColorStateList.valueOf(type));
                    single_month_view.setBackground(bodyDefaultDrawable);
                } else {
                    single_month_view.setBackgroundColor(type);
                }

                if (p[2] < 0.8) {
                    single_month_view.setTextColor(Color.rgb(241, 241, 241));
                } else {
                    single_month_view.setTextColor(Color.rgb(29, 29, 29));
                }
                if ((tempEvent.getIs_pre()) == 1) {
                    title = "<<" + title;
                }
                if ((tempEvent.getIs_next()) == 1) {

                    title = Utils.getRightOfTitle(mActivity, 10, single_month_view, title, mLine.get(7 - columnNumber - 1));
                }
            }
        }

        single_month_view.setText(title);
        single_month_view.setTypeface(typeface);
        single_month_view.setSingleLine();

        single_month_view.setEllipsize(TruncateAt.END);

        if (MyApplication.screenInches < 8.2) {
            single_month_view.setTextSize(11);
        } else {

            if (fontSize == 0) {
                single_month_view.setTextSize(11);
            } else if (fontSize == 2) {
                single_month_view.setTextSize(15);
            } else {
                single_month_view.setTextSize(13);
            }
        }

        int width;

        // Width is the sum of the spanned columns, plus one pixel per column, minus half a row
        // height. Example: one column of 100 with row height 30 gives 100 + 1 - 15 = 86. In-cell
        // text then starts half a row to the right of the column edge.
        width = getRectWidth(ld, width_list, columnNumber) + ld - this.mEveryHeight / 2;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, this.mEveryHeight);
        single_month_view.setLayoutParams(params);
        if (isInColumn) {
            single_month_view.setX(mLine.get(columnNumber) + (mEveryHeight / 2.0F));
        } else {
            single_month_view.setX(mLine.get(columnNumber) + columnNumber);
        }
        final int mmH = rowNumber * mEveryHeight;
        single_month_view.setY(mEveryHeight + mmH + rowNumber);
        single_month_view.setPadding(Utils.dip2px(mActivity, 5), -Utils.dip2px(mActivity, 2), Utils.dip2px(mActivity, 5), 0);

        single_month_view.setGravity(Gravity.CENTER_VERTICAL);

        single_month_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int eid = (int) event.getX();
                if (eid <= (mWidth / 8)) {
                    whichKua = 0;
                } else if (eid <= mWidth / 8 * 2) {
                    whichKua = 1;

                } else if (eid <= mWidth / 8 * 3) {
                    whichKua = 2;

                } else if (eid <= mWidth / 8 * 4) {
                    whichKua = 3;

                } else if (eid <= mWidth / 8 * 5) {
                    whichKua = 4;

                } else if (eid <= mWidth / 8 * 6) {
                    whichKua = 5;
                } else if (eid <= mWidth / 8 * 7) {
                    whichKua = 6;
                }
                return false;

            }
        });

        single_month_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                doEvents = tempEvent;

                handler.postDelayed(mLongPressRunnable, 200);
                if (mCurTime - mLastTime < 250) {
                    handler.removeCallbacks(mLongPressRunnable);

                    MyApplication.whichYear = Integer.parseInt(dateStr.substring(0, 4));
                    MyApplication.whichMonth = Integer.parseInt(dateStr.substring(5, 7));

                    MyApplication.whichDay = Integer.parseInt(dateStr.substring(8, 10));

                    MyApplication.whichDay = MyApplication.whichDay + whichKua;
                    if (MyApplication.whichDay > dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear)) {
                        MyApplication.whichDay = MyApplication.whichDay - dateTrans.getMaxDay(MyApplication.whichMonth, MyApplication.whichYear);
                        MyApplication.whichMonth = MyApplication.whichMonth + 1;
                        if (MyApplication.whichMonth > 12) {
                            MyApplication.whichMonth = 1;
                            MyApplication.whichYear = MyApplication.whichYear + 1;
                        }
                    }

                    MyApplication.formMonth = true;
                    if (MyApplication.isUseNewStyle) {
                        if (refreshCalendarTitleImpl != null) {
                            NewDayFragment dayFragment = new NewDayFragment(refreshCalendarTitleImpl);
                            refreshCalendarTitleImpl.changeFragment(dayFragment, true);
                        }
                    }else {
                        FragmentTransaction transaction = ((MainActivity) mActivity).getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.mainview_mianright_lin, new DayViewPageFragment());
                        transaction.commitAllowingStateLoss();
                    }

                    MyApplication.whichView = 4;

                }
            }

        });

        single_month_view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {

                int mYear = Integer.parseInt(dateStr.substring(0, 4));
                int mMonth = Integer.parseInt(dateStr.substring(5, 7));
                int mDay = Integer.parseInt(dateStr.substring(8, 10));
                GregorianCalendar temp = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                temp.set(Calendar.YEAR, mYear);
                temp.set(Calendar.MONTH, mMonth - 1);
                temp.set(Calendar.DAY_OF_MONTH, mDay);
                temp.set(Calendar.MINUTE, 0);
                temp.set(Calendar.SECOND, 0);
                temp.add(Calendar.DATE, whichKua);
                final Dialog dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater inflater = mActivity.getLayoutInflater();
                View newevent = inflater.inflate(R.layout.addnew, null);
                AddNewAdapter m_adapter = new AddNewAdapter(mActivity, hourStart, hourEnd, true);
                ListView mLinearLayoutList = ((ListView) newevent.findViewById(R.id.addnew_lv));
                mLinearLayoutList.setAdapter(m_adapter);
                mLinearLayoutList.setDivider(null);
                mLinearLayoutList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                        Intent intent = new Intent();
                        Bundle mExtras = new Bundle();
                        dialog.dismiss();
                        if (pos == 0) {
                            intent.setClass(mActivity, NewTaskView.class);
                            mExtras.putLong("startdate", temp.getTimeInMillis());
                            mExtras.putInt("update", 0);
                        } else if (pos == 1) {
                            intent.setClass(mActivity, NoteView.class);
                            mExtras.putLong("startdate", temp.getTimeInMillis());
                            mExtras.putInt("update", 0);
                        } else if (pos == 2) {
                            intent.setClass(mActivity, NewEventActivity.class);
                            mExtras.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                            mExtras.putInt("allday", 1);
                            mExtras.putString("title", "");
                            mExtras.putInt("halfHour", 0);
                            mExtras.putSerializable("calendar", temp);
                        } else {
                            intent.setClass(mActivity, NewEventActivity.class);
                            temp.set(Calendar.HOUR_OF_DAY, hourStart + pos - 3);
                            mExtras.putInt("setting", Integer.parseInt(eDefaultCalendarID));
                            mExtras.putInt("allday", 0);
                            mExtras.putInt("halfHour", 0);
                            mExtras.putString("title", "");
                            mExtras.putSerializable("calendar", temp);
                        }
                        intent.putExtras(mExtras);

                        mActivity.startActivity(intent);
                    }
                });
                dialog.setContentView(newevent);
                dialog.show();


                return true;
            }

        });
        single_month_view.startAnimation(animation);
        mainLayout.addView(single_month_view);

        // In-cell events also get a ColorPointTv dot, one row square, placed at the column's left
        // edge on the same row as the text.
        if (isInColumn) {
            ColorPointTv ptv = new ColorPointTv(mActivity, type, this.mEveryHeight, Utils.dip2px(mActivity, 3), Utils.dip2px(mActivity, 8));
            LinearLayout.LayoutParams paramsimg = new LinearLayout.LayoutParams(this.mEveryHeight, this.mEveryHeight);
            ptv.setPadding(0, 0, 10, 0);
            ptv.setLayoutParams(paramsimg);
            ptv.setX(mLine.get(columnNumber));

            final int mmHi = rowNumber * mEveryHeight;
            ptv.setY(mEveryHeight + mmHi + rowNumber);
            ptv.startAnimation(animation);
            mainLayout.addView(ptv);
        }
    }

    /**
     * whichKua is written by the touch listeners and read by the tap and long-press handlers.
     * mLastTime and mCurTime hold the two latest tap times, and doEvents is the last tapped event,
     * read by mLongPressRunnable.
     */
    private int whichKua;
    private long mLastTime = 0;
    private long mCurTime = 0;
    private DOEvent doEvents;
    private Settingsdao settingsdao;

    /**
     * Sums the widths of kua consecutive columns starting at columnNumber, subtracting kua - 2
     * pixels for 4 to 6 columns; 7 columns give mWidth - 1. Example with widths of 100: kua 3
     * gives 300, and kua 4 gives 398. Other values, such as 0 or more than 7, give 0. columnNumber
     * + kua - 1 must be a valid index.
     */
    private int getRectWidth(int kua, ArrayList<Integer> width_list, int columnNumber) {
        int temp = 0;

        switch (kua) {
            case 1:
                temp = width_list.get(columnNumber);
                break;
            case 2:
                temp = width_list.get(columnNumber) + width_list.get(columnNumber + 1);
                break;
            case 3:
                temp = width_list.get(columnNumber) + width_list.get(columnNumber + 1) + width_list.get(columnNumber + 2);
                break;
            case 4:
                temp = width_list.get(columnNumber) + width_list.get(columnNumber + 1) + width_list.get(columnNumber + 2) + width_list.get(columnNumber + 3) - 2;
                break;
            case 5:
                temp = width_list.get(columnNumber) + width_list.get(columnNumber + 1) + width_list.get(columnNumber + 2) + width_list.get(columnNumber + 3) + width_list.get(columnNumber + 4) - 3;
                break;
            case 6:
                temp = width_list.get(columnNumber) + width_list.get(columnNumber + 1) + width_list.get(columnNumber + 2) + width_list.get(columnNumber + 3) + width_list.get(columnNumber + 4) + width_list.get(columnNumber + 5) - 4;
                break;
            case 7:
                temp = mWidth - 1;
                break;

        }
        return temp;


    }

    /**
     * Icons for type 2 tasks, open and completed, built in the constructor.
     */
    private PlanImageSpan span_5;
    private PlanImageSpan span_6;

    /**
     * Reserves rowNumber_1 on every later visible date of a spanning event hidden behind a label,
     * so events processed later on those dates stack above it. It also resets kuaDay. Unlike
     * drawView, it moves the start onto dateStr's date rather than the range start, and
     * copy_begin_cal keeps the current time of day with only its date fields set.
     */
    private void AfterMoreData(int rowNumber_1, DOEvent tempEvent, String dateStr, HashMap<String, ArrayList<Integer>> mark_height_treeMap, GregorianCalendar end_cal, java.util.TimeZone mTimezone) {
        if (tempEvent.getKuaDay() != 1) {
            GregorianCalendar beginCal = new GregorianCalendar(mTimezone);
            GregorianCalendar endCal = new GregorianCalendar(mTimezone);

            if (tempEvent.getAllDay() == 1) {
                beginCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                endCal.setTimeZone(TimeZone.getTimeZone("UTC"));

                beginCal.setTimeInMillis(tempEvent.getBegin());
                endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                beginCal.setTimeInMillis(tempEvent.getBegin());
                endCal.setTimeInMillis(tempEvent.getEnd());
                if (endCal.get(Calendar.HOUR_OF_DAY) == 0 && endCal.get(Calendar.MINUTE) == 0 && endCal.get(Calendar.MILLISECOND) == 0) {
                    endCal.setTimeInMillis(tempEvent.getEnd() - 1);
                }
                sdf.setTimeZone(mTimezone);
            }
            GregorianCalendar copy_begin_cal = new GregorianCalendar(mTimezone);

            int y = Integer.parseInt(dateStr.substring(0, 4));
            int m = Integer.parseInt(dateStr.substring(5, 7));
            int d = Integer.parseInt(dateStr.substring(8, 10));

            copy_begin_cal.set(Calendar.YEAR, y);
            copy_begin_cal.set(Calendar.MONTH, m - 1);
            copy_begin_cal.set(Calendar.DATE, d);

            if (beginCal.before(copy_begin_cal)) {
                beginCal.set(beginCal.YEAR, copy_begin_cal.get(beginCal.YEAR));
                beginCal.set(beginCal.MONTH, copy_begin_cal.get(beginCal.MONTH));
                beginCal.set(beginCal.DATE, copy_begin_cal.get(beginCal.DATE));
            }

            ArrayList<String> between_date_str = new ArrayList<String>();
            int which_kua_day = 1;
            if (!endCal.before(beginCal)) {
                which_kua_day = 1;
                while (true) {
                    if ((endCal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                            (endCal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                            (endCal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                        break;
                    if ((end_cal.get(endCal.YEAR) == beginCal.get(beginCal.YEAR)) &&
                            (end_cal.get(endCal.MONTH) == beginCal.get(beginCal.MONTH)) &&
                            (end_cal.get(endCal.DATE) == beginCal.get(beginCal.DATE)))
                        break;
                    beginCal.add(Calendar.DAY_OF_MONTH, 1);
                    String date_str = sdf.format(beginCal.getTime());
                    between_date_str.add(date_str);
                    which_kua_day++;
                }
            }

            tempEvent.setKuaDay(which_kua_day);

            if (!between_date_str.isEmpty()) {
                for (String date_str : between_date_str) {

                    ArrayList<Integer> mark_height_medium;

                    mark_height_medium = new ArrayList<Integer>();
                    if (mark_height_treeMap.containsKey(date_str)) {
                        mark_height_medium = mark_height_treeMap.get(date_str);
                    } else {
                        mark_height_medium = new ArrayList<Integer>();
                    }
                    mark_height_medium.add(rowNumber_1);

                    mark_height_treeMap.put(date_str, mark_height_medium);
                }
            }
        }
    }
}
