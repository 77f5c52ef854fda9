/*
 * Draws one month as up to six week rows of seven day cells, and fills each row with events, tasks
 * and notes. The constructor moves the given date back to the grid's first cell, sizes the rows
 * from the screen and inflates the layout. startLoad then runs the worker runnable on a new
 * thread; the worker builds the day list, queries notes, events and tasks, and groups them per
 * week. When it finishes it sends message 1 to mHandler, which draws the result on the thread that
 * built this object. mLoading and mRefreshPending fold overlapping load requests into one rerun,
 * and cell clicks are ignored while a load runs. A quick second tap on a cell opens that day's
 * view, and a long press opens a dialog for creating a task, note or event on that day.
 */
package com.obrevio.planner.large.fragment.new_style.month;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.AddNewAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.MoreNoteView;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.RefreshCalendarTitleImpl;
import com.obrevio.planner.large.fragment.new_style.day.NewDayFragment;
import com.obrevio.planner.large.helper.EventDataHelper;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * 新的月布局
 */
public class AddNewMonthView implements View.OnLongClickListener, View.OnClickListener, ViewRefresh {

    /**
     * Host frame for the inflated month layout. viewRefresh empties it and adds a freshly inflated
     * layout, so every container and cell field below is looked up again after a refresh.
     */
    private FrameLayout mViewFlipper;
    /**
     * Label taken from the caller's view; the handler sets it to the is_have_label string after
     * each drawn load.
     */
    private TextView cen_tv;
    /**
     * One note row per week, bound by initView after the cells; addNoteViewLayout clears and
     * refills them from monthNoteList keys "0" to "5".
     */
    private LinearLayout note_week_layout1, note_week_layout2, note_week_layout3, note_week_layout4, note_week_layout5, note_week_layout6;
    /**
     * Week row frames. intent() inserts a placeholder at child index 1 and mRunnable removes that
     * index again, while event views from getDataView are appended after the existing children.
     */
    private FrameLayout weekContainer1, weekContainer2, weekContainer3,
            weekContainer4, weekContainer5, weekContainer6;

    /**
     * First-row cells; besides being in mTextList, their measured widths form the mLine list that
     * the handler passes to getDataView for every week.
     */
    private TextView weekDateView1, weekDateView2, weekDateView3,
            weekDateView4, weekDateView5, weekDateView6, weekDateView7;
    /**
     * Week-number labels; the handler hides rows 5 and 6 and shows them again only when the grid
     * has that many rows.
     */
    private TextView weekOfYear1, weekOfYear2, weekOfYear3,
            weekOfYear4, weekOfYear5, weekOfYear6;
    /**
     * All 42 cells in row-major order (MiniDate11 to MiniDate17, then MiniDate21 and so on), so
     * index = (row - 1) * 7 + (column - 1), the same index that onClick, onLongClick and
     * mDayNumberList use.
     */
    private ArrayList<TextView> mTextList = new ArrayList<>();
    /**
     * Copy of the caller's date that getWeek moves back to midnight of the grid's first cell; each
     * load counts mDayNumber days forward from it.
     */
    private GregorianCalendar mStartCalendar;
    private PlannerDb db;

    /**
     * Number of leading cells that belong to the previous month, set by getWeek; setDayViewTxt
     * greys those cells.
     */
    private int mDaysOfLastMonth = 0;
    /**
     * Length of the displayed month from MonthHelper; cells from index mDaysOfLastMonth + this
     * value onward belong to the following month.
     */
    private int mDAYS_OF_SOME_MONTH = 0;
    /**
     * Day-of-month labels written by getCalendarWeek. It has 49 slots, seven more than there are
     * cells; getStartDate reads slot rowIndex * 7.
     */
    public String[] dayNumber = new String[49];
    /**
     * Set by getCalendar as inputs to getCalendarWeek: leading cell count under the settings'
     * first weekday, days in the month, and days in the month before.
     */
    private int dayOfWeek;
    private int daysOfMonth;
    private int lastDaysOfMonth;
    private DateTrans dateTrans;
    private Activity mActivity;
    /**
     * Compared with MyApplication.oldNum when a load finishes; the handler draws the result only
     * while the two values match.
     */
    private int old_num;

    private int orientation;
    /**
     * Per-week lists of the seven day keys, formatted by sdf as yyyy-MM-dd. They decide which keys
     * addNonAllDayData merges and are passed to getDataView. Groups 5 and 6 stay empty unless the
     * grid has exactly 35 or 42 days.
     */
    private final ArrayList<String> mGroup1 = new ArrayList<>();
    private final ArrayList<String> mGroup2 = new ArrayList<>();
    private final ArrayList<String> mGroup3 = new ArrayList<>();
    private final ArrayList<String> mGroup4 = new ArrayList<>();
    private final ArrayList<String> mGroup5 = new ArrayList<>();
    private final ArrayList<String> mGroup6 = new ArrayList<>();
    /**
     * Left x offset of each of the seven columns, rebuilt from calendarWidth by the worker and
     * handed to getDataView.
     */
    private ArrayList<Integer> mLin = new ArrayList<>();
    /**
     * One midnight calendar per grid cell, cleared and rebuilt by each load on the worker thread.
     * The click handlers index into it by cell position.
     */
    private final ArrayList<GregorianCalendar> mDayNumberList = new ArrayList<>();
    /**
     * Grid length in days from getWeek. mDayNumber / 7 is used as the row count for note heights,
     * note queries and row visibility.
     */
    private int mDayNumber = 0;
    /**
     * Formats day keys for the mGroup lists in the zone stored under the timezone preference,
     * which is read separately from gTimeZone.
     */
    private SimpleDateFormat sdf;
    /**
     * Per-week map from day key to that day's events, filled in the worker by getMonthData and
     * addNonAllDayData and read by the handler when drawing.
     */
    private TreeMap<String, ArrayList<DOEvent>> mAllData1, mAllData2, mAllData3, mAllData4, mAllData5
            , mAllData6;
    /**
     * Bound to the thread that constructs this object; its only use is to delay mRunnable after
     * the create dialog opens.
     */
    private Handler mHandler2 = new Handler();
    private String userID;
    private EventDataHelper mEventDataHelper;
    /**
     * Removes child 1 of the week container chosen by whichFragment, taking out the placeholder
     * that intent() inserted.
     */
    private Runnable mRunnable;
    /**
     * Row 1 to 6 whose container received the most recent placeholder; mRunnable reads it when it
     * runs, not when it was posted.
     */
    private int whichFragment;

    /**
     * Time of the previous cell tap, shared by all cells; doubleClick measures the next tap
     * against it.
     */
    private long mCurTime = 0;
    /**
     * Cell text size in sp for screens larger than 8.2 inches. The constructor changes it from
     * this default only on such screens.
     */
    private int fontTextSize = 15;
    /**
     * Current moment in gTimeZone, taken once at construction; setDayViewTxt highlights the cell
     * whose year, month and day match it.
     */
    private GregorianCalendar NowGre;
    /**
     * Per-week maps that each load clears; the handler passes each one to getDataView with the
     * matching group.
     */
    private final HashMap<String, ArrayList<Integer>> dayIndexMap1 = new HashMap<>();
    private final HashMap<String, ArrayList<Integer>> dayIndexMap2 = new HashMap<>();
    private final HashMap<String, ArrayList<Integer>> dayIndexMap3 = new HashMap<>();
    private final HashMap<String, ArrayList<Integer>> dayIndexMap4 = new HashMap<>();
    private final HashMap<String, ArrayList<Integer>> dayIndexMap5 = new HashMap<>();
    private final HashMap<String, ArrayList<Integer>> dayIndexMap6 = new HashMap<>();

    private SharedPreferences sp;
    /**
     * First weekday from the settings, 0 without settings. getCalendar and the week-number column
     * use it, while getWeek uses the calendar's own getFirstDayOfWeek.
     */
    private int firstDayOfWeek;
    /**
     * Hour range passed to AddNewAdapter; hourStart also turns a picked dialog row into an event
     * hour.
     */
    private int hourStart;
    private int hourEnd;
    /**
     * Zone ID used for date strings, week bounds and NowGre.
     */
    private String gTimeZone;
    /**
     * Passed to getWeekTasksNew for every week; 1 when there are no settings.
     */
    private int showCompleted;
    /**
     * Pixel sizes of 1 to 7 dp, computed once and added to the column offsets in mLin.
     */
    private int dip1, dip2, dip3, dip4, dip6, dip7;
    private Typeface typeface;
    private RefreshCalendarTitleImpl calendarTitleImpl;
    /**
     * Notes grouped by dispenseNote under string keys such as "0" and "1"; addNoteViewLayout looks
     * a row up by its index turned into a string.
     */
    private TreeMap<String, ArrayList<Notesdao>> monthNoteList;
    private Settingsdao settingsdao;
    /**
     * Grid width in pixels: screen width less 72, 24 and 8 dp. A column is an eighth or a seventh
     * of it, depending on style and orientation.
     */
    private int calendarWidth;
    /**
     * True from startLoad until the handler receives message 1. Clicks and long presses do nothing
     * while it is set, because mDayNumberList is being rebuilt.
     */
    private boolean mLoading;
    /**
     * Set when a load is requested while another runs; the handler then starts one more load
     * instead of drawing the older result.
     */
    private boolean mRefreshPending;

    /**
     * Takes the month to show, storage and helpers, and the root view holding month_first_tv and
     * frame_layout. The order of steps matters: getWeek must run before noteContentHeight, which
     * divides by mDayNumber / 7, and before addViewInMonthView, whose initView reads mDayNumber.
     * mHandler and mHandler2 are created with the object, so it must be built on a thread with a
     * Looper; results are drawn on that thread.
     */
    public AddNewMonthView(Activity context, GregorianCalendar calendar, PlannerDb db, DateTrans dateTrans, View view
            , int old_num, final FloatingActionButtonCollection floatingActionButtonCollection, Settingsdao settingsdao
            , Typeface typeface, String userID, RefreshCalendarTitleImpl calendarTitleImpl) {
        cen_tv = view.findViewById(R.id.month_first_tv);
        mViewFlipper = view.findViewById(R.id.frame_layout);
        mActivity = context;
        // Cloned because getWeek moves the date in place; the caller's calendar is left unchanged.
        mStartCalendar = (GregorianCalendar) calendar.clone();
        this.db = db;
        this.dateTrans = dateTrans;
        this.old_num = old_num;
        this.userID = userID;
        this.settingsdao = settingsdao;
        this.typeface = typeface;
        // 事件区域使用的字体
        Typeface eventTypeface;
        // The new style uses the bundled Roboto Medium font for event text; otherwise events use
        // the same typeface as the day numbers.
        if (MyApplication.isUseNewStyle) {
            eventTypeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/Roboto_Medium.ttf");
        } else {
            eventTypeface = typeface;
        }
        this.calendarTitleImpl = calendarTitleImpl;

        // Real metrics include the system bars, so the status and navigation bar heights are
        // subtracted explicitly for the height below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        // Example: a 1200 px wide screen where dip2px doubles its input gives 1200 - 144 - 48 - 16
        // = 992 px.
        calendarWidth = outMetrics.widthPixels - Utils.dip2px(context, 72) - Utils.dip2px(context, 24) - Utils.dip2px(context, 8);
        // Screen height less the status bar, the navigation bar and 56, 44, 56 and 4 dp of fixed
        // bars; the two flags below take away 40 dp and 100 dp more.
        int calendarHeight = outMetrics.heightPixels - Utils.getStatusBarHeight(context) - Utils.getNavigationBarHeight(context) - Utils.dip2px(context, 56) - Utils.dip2px(context, 44) - Utils.dip2px(context, 56) - Utils.dip2px(context, 4);
        if (MyApplication.isShowSpecial) {
            calendarHeight = calendarHeight - Utils.dip2px(context, 40);
        }
        if (MyApplication.isShowCalendarBannerAds) {
            calendarHeight = calendarHeight - Utils.dip2px(context, 100);
        }
        // Published to MyApplication; getMaxNoteNum reads the height back to decide how many notes
        // fit in a row.
        MyApplication.calendarNoteWidth = calendarWidth;
        MyApplication.calendarNoteHeight = calendarHeight;

        orientation = context.getResources().getConfiguration().orientation;
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        // Font size setting 0, 1 or 2, defaulting to 1, picks 13, 15 or 17 sp, but only above 8.2
        // inches; smaller screens get 13 sp in setDayView.
        int fontSize = sp.getInt("setting_font_size", 1);
        if (fontSize == 0) {
            if (MyApplication.screenInches > 8.2) {
                fontTextSize = 13;
            }
        } else if (fontSize == 2) {
            if (MyApplication.screenInches > 8.2) {
                fontTextSize = 17;
            }
        } else {
            if (MyApplication.screenInches > 8.2) {
                fontTextSize = 15;
            }
        }
        // Without settings, weeks start at 0, the dialog offers hours 0 to 24, the device zone is
        // used and showCompleted is 1.
        if (settingsdao != null) {
            firstDayOfWeek = settingsdao.getgFirstDay();
            hourStart = settingsdao.geteHourStart();
            hourEnd = settingsdao.geteHourEnd();
            gTimeZone = settingsdao.getgTimeZone();
            showCompleted = settingsdao.gettShowCompleted();
        } else {
            firstDayOfWeek = 0;
            hourStart = 0;
            hourEnd = 24;
            gTimeZone = Time.getCurrentTimezone();
            showCompleted = 1;
        }
        // Captured once; a view kept across midnight still highlights the day it was built on.
        NowGre = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(sp.getString("timezone", "")));
        // Moves mStartCalendar in place to the grid's first cell and sets mDaysOfLastMonth,
        // mDAYS_OF_SOME_MONTH and mDayNumber; the returned clone is discarded.
        getWeek(mStartCalendar).clone();

        int noteNumHeight;
        // Landscape uses a 19 dp day-number strip per row, portrait 22 dp.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            noteNumHeight = Utils.dip2px(context, 19);
        } else {
            noteNumHeight = Utils.dip2px(context, 22);
        }

        // Height of one row less its day-number strip; e.g. a 1000 px grid with 35 days and a 44
        // px strip gives 1000 / 5 - 44 = 156 px.
        int noteContentHeight = calendarHeight / (mDayNumber / 7) - noteNumHeight;
        mEventDataHelper = new EventDataHelper(context, calendarWidth, noteContentHeight, noteNumHeight, floatingActionButtonCollection, eventTypeface, settingsdao, this, calendarTitleImpl);

        dip1 = Utils.dip2px(mActivity, 1);
        dip2 = Utils.dip2px(mActivity, 2);
        dip3 = Utils.dip2px(mActivity, 3);
        dip4 = Utils.dip2px(mActivity, 4);
        dip6 = Utils.dip2px(mActivity, 6);
        dip7 = Utils.dip2px(mActivity, 7);
        // Inflates the grid and starts the first load. mRunnable is assigned only after this,
        // which works because nothing posts it before a long press.
        addViewInMonthView();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Only rows 1 to 6 remove a child; any other whichFragment value leaves the
                // containers as they are.
                switch (whichFragment) {
                    case 1:
                        weekContainer1.removeViewAt(1);
                        break;
                    case 2:
                        weekContainer2.removeViewAt(1);
                        break;
                    case 3:
                        weekContainer3.removeViewAt(1);
                        break;
                    case 4:
                        weekContainer4.removeViewAt(1);
                        break;
                    case 5:
                        weekContainer5.removeViewAt(1);
                        break;
                    case 6:
                        weekContainer6.removeViewAt(1);
                        break;
                }
            }
        };

    }

    /**
     * Sets MyApplication.calendarNumLow, how many notes a row lists before the +N item. Example:
     * calendarNoteHeight 1000 px, 35 days (5 rows) and a 38 px line give 1000 / 5 / 38 - 1 = 4, or
     * 3 when ads or the special bar are shown. All divisions are integer, so short rows can give 0
     * or less.
     */
    private void getMaxNoteNum() {
        int noteNumHeight;
        if (sp.getInt("setting_font_size", 1) <= 1) {
            noteNumHeight = Utils.dip2px(mActivity, 19);
        } else {
            noteNumHeight = Utils.dip2px(mActivity, 22);
        }

        MyApplication.calendarNumLow = MyApplication.calendarNoteHeight / (mDayNumber / 7) / noteNumHeight - 1;
        if (MyApplication.isShowCalendarBannerAds || MyApplication.isShowSpecial) {
            MyApplication.calendarNumLow = MyApplication.calendarNumLow - 1;
        }
    }

    /**
     * Colours and labels the cells after a load in three passes: today gets the today background,
     * Saturday and Sunday a lighter colour, other days the plain colour; then the leading and
     * trailing cells of other months are recoloured, which overrides the first pass, today
     * included if it falls there.
     */
    private void setDayViewTxt() {
        int todayColor,numberTxtColor,otherDayNumberColor,otherMonthNumberColor;
        if (MyApplication.isDarkMode) {
            todayColor = mActivity.getResources().getColor(R.color.today_dark);
            numberTxtColor = mActivity.getResources().getColor(R.color.white);
            otherDayNumberColor = mActivity.getResources().getColor(R.color.white_alpha_99);
            otherMonthNumberColor = mActivity.getResources().getColor(R.color.widget_alpha_light3);
        } else {
            todayColor  = mActivity.getResources().getColor(R.color.today);
            numberTxtColor = mActivity.getResources().getColor(R.color.black);
            otherDayNumberColor = mActivity.getResources().getColor(R.color.black_alpha_99);
            otherMonthNumberColor = mActivity.getResources().getColor(R.color.black_alpha_70);
        }
        for (int i = 0; i < mDayNumberList.size(); i++) {
            TextView textView = mTextList.get(i);
            // Compares year, month and day fields rather than milliseconds, because the cells hold
            // midnight and NowGre holds the construction time.
            if (NowGre.get(Calendar.YEAR) == mDayNumberList.get(i).get(Calendar.YEAR) && NowGre.get(Calendar.MONTH) == mDayNumberList.get(i).get(Calendar.MONTH) && NowGre.get(Calendar.DAY_OF_MONTH) == mDayNumberList.get(i).get(Calendar.DAY_OF_MONTH)) {
                textView.setTextColor(mActivity.getResources().getColor(R.color.week_today_text_color));
                textView.setBackgroundColor(todayColor);
            } else {
                if (mDayNumberList.get(i).get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || mDayNumberList.get(i).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    textView.setTextColor(otherDayNumberColor);
                } else {
                    textView.setTextColor(numberTxtColor);
                }
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (i < mDayNumberList.size()) {
                textView.setText(mDayNumberList.get(i).get(Calendar.DAY_OF_MONTH) + "");
            }
        }
        // Leading cells, e.g. indices 0 to 2 when mDaysOfLastMonth is 3.
        for (int i = 0; i < mDaysOfLastMonth; i++) {
            mTextList.get(i).setTextColor(otherMonthNumberColor);
        }
        // The start reduces to mDaysOfLastMonth + mDAYS_OF_SOME_MONTH; with 3 leading days and a
        // 31-day month it is 34, so cells 34 to 41 get the other-month colour, hidden sixth-row
        // cells included.
        for (int i = (mDayNumber - (mDayNumber - mDaysOfLastMonth - mDAYS_OF_SOME_MONTH)); i < mTextList.size(); i++) {
            mTextList.get(i).setTextColor(otherMonthNumberColor);
        }
    }

    /**
     * Rebuilds one week's note row from monthNoteList. Up to calendarNumLow notes appear with
     * their day and text, then one item reads +N for the rest and the loop stops. Example: 6 notes
     * and calendarNumLow 4 show notes 0 to 3 and then +2. A row with no entry is left empty but
     * made visible.
     */
    private void addNoteViewLayout(LinearLayout noteWeekLayout, int rowIndex) {
        noteWeekLayout.removeAllViews();
        ArrayList<Notesdao> notesdaoArrayList = monthNoteList.get(rowIndex + "");
        noteWeekLayout.setVisibility(View.VISIBLE);
        // Note dates are read in UTC, the zone dispenseNote uses for its reference date.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        if (notesdaoArrayList != null) {
            for (int i = 0; i < notesdaoArrayList.size(); i++) {
                final Notesdao notesdao = notesdaoArrayList.get(i);
                calendar.setTimeInMillis(notesdao.getDate());
                View month_note_item = LayoutInflater.from(mActivity).inflate(R.layout.month_note_list_item, null);
                TextView dayTxt = month_note_item.findViewById(R.id.month_note_item_first_day_tv);
                TextView noteTxt = month_note_item.findViewById(R.id.month_note_item_first_tv);
                final int index = i;
                month_note_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // calendarNumLow is read at tap time. The overflow item, whose index
                        // equals it, opens MoreNoteView for the week starting at
                        // getStartDate(rowIndex).
                        if (index < MyApplication.calendarNumLow) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity, NoteView.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("localpk", notesdao.getLocalPK());
                            bundle.putInt("update", 1);
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        } else {
                            String startDate = getStartDate( rowIndex);
                            Intent moreNoteView = new Intent(mActivity, MoreNoteView.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("startdate", startDate);
                            moreNoteView.putExtras(bundle);
                            mActivity.startActivity(moreNoteView);
                        }
                    }
                });
                if (i < MyApplication.calendarNumLow) {
                    dayTxt.setVisibility(View.VISIBLE);
                    dayTxt.setText(calendar.get(Calendar.DAY_OF_MONTH) + "");
                    // Builds the display text from title and body; an empty result falls back to
                    // the no_content string.
                    String content = HtmlTagsUtils.getNoteContent(notesdao.getTitle(), notesdao.getContent(), true);
                    if (TextUtils.isEmpty(content)) {
                        content = mActivity.getResources().getString(R.string.no_content);
                    }
                    noteTxt.setText(content);
                    if (MyApplication.isDarkMode){
                        noteTxt.setTextColor(mActivity.getResources().getColor(R.color.title_color_dark));
                    }else {
                        noteTxt.setTextColor(Color.rgb(62, 62, 62));
                    }

                    noteWeekLayout.addView(month_note_item);
                } else {
                    dayTxt.setVisibility(View.GONE);
                    // Count of notes left unlisted, the one at this index included.
                    noteTxt.setText("+" + (notesdaoArrayList.size() - i));
                    noteTxt.setTextColor(Color.rgb(193, 21, 21));
                    noteWeekLayout.addView(month_note_item);
                    break;
                }
            }
        }
    }

    /**
     * Returns the yyyy-MM-dd date of a row's first cell for MoreNoteView. Row 0 is rebuilt from
     * dayNumber[0] and the month of the first cell's date string; other rows read mDayNumberList
     * directly. Both arrays must already be filled by a finished load.
     */
    public String getStartDate(int rowIndex) {
        String firstDayOfMonth =  dateTrans.getStringTime(mDayNumberList.get(0).getTimeInMillis(), gTimeZone).substring(0, 10);
        int year1 = Integer.parseInt(firstDayOfMonth.substring(0, 4));
        int month1 = Integer.parseInt(firstDayOfMonth.substring(5, 7));
        // One is added here and taken off again below when dayNumber[0] is not "1", so month ends
        // as month1. Example: a first cell of 2024-01-29 gives month 1 and day 29, so 2024-01-29.
        int month = month1 + 1;
        String startDate;
        if (rowIndex == 0) {
            // A first cell other than day 1 belongs to the previous month.
            if (!dayNumber[rowIndex * 7].equals("1")) {
                month = month - 1;
                if (month < 1) {
                    month = 12;
                    year1 = year1 - 1;
                }
                startDate = year1 + "-" + dateTrans.changeDate(month) + "-" + dateTrans.changeDate(Integer.parseInt(dayNumber[rowIndex * 7]));
            } else {
                startDate = firstDayOfMonth;
            }
        } else {
            startDate = dateTrans.getStringTime(mDayNumberList.get(rowIndex * 7).getTimeInMillis(), gTimeZone).substring(0, 10);
        }
        return startDate;
    }

    /**
     * Public entry that inflates the grid layout into mViewFlipper, binds it and starts a load.
     */
    public void addViewInMonthView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_fragment_month, null);
        initView(view);
        mViewFlipper.addView(view);
        startLoad();

    }

    /**
     * Starts at most one worker at a time. A request made during a load only sets mRefreshPending,
     * and the handler then runs a single follow-up load however many requests arrived.
     */
    private void startLoad() {
        if (mLoading) {
            mRefreshPending = true;
            return;
        }
        mLoading = true;
        new Thread(runnable).start();
    }

    /**
     * 将日期移到月视图的第一天，并计算月视图显示的天数
     *
     * @param date 当前月份中的日期，会被修改为月视图的第一天
     * @return 修改后的 date
     */
    private GregorianCalendar getWeek(GregorianCalendar date) {
        int mYEAR = date.get(Calendar.YEAR);
        int mMONTH = date.get(Calendar.MONTH);
        int mDAY_OF_WEEK1;
        int mDaysOfLastMonthTemp;
        // 获得当前月的天数
        mDAYS_OF_SOME_MONTH = MonthHelper.getDaysOfMonth(
                date.isLeapYear(mYEAR), mMONTH);
        // 获得第一天的星期编号
        mDAY_OF_WEEK1 = MonthHelper.getWeekdayOfMonth1(mYEAR, mMONTH) - (date.getFirstDayOfWeek() - 1);
        // A negative offset is brought into range by adding 7: 7 - (b - a) equals a - b + 7, where
        // a is the weekday of the 1st and b is getFirstDayOfWeek() - 1.
        if (mDAY_OF_WEEK1 < 0) {
            mDaysOfLastMonth = 7 - (date.getFirstDayOfWeek() - 1 - MonthHelper.getWeekdayOfMonth1(
                    mYEAR, mMONTH));
        } else {
            mDaysOfLastMonth = mDAY_OF_WEEK1;
        }
        // 获得最后一天的星期编号
        int mDAY_OF_WEEK2 = MonthHelper.getWeekdayOfMonth2(mYEAR, mMONTH, mDAYS_OF_SOME_MONTH) - (date.getFirstDayOfWeek() - 1);
        // Moves to the 1st, steps back by the leading count, then clears the time so the grid
        // starts at midnight.
        date.set(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH), 1);
        date.add(Calendar.DATE, -mDaysOfLastMonth);
        date.set(Calendar.HOUR, 0);
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        GregorianCalendar mTempDate_Start = (GregorianCalendar) date.clone();
        // mDaysOfLastMonthTemp is one more than the number of cells after the month's last day,
        // because the end moves by mDaysOfLastMonthTemp - 1.
        if (mDAY_OF_WEEK2 < 0) {
            mDaysOfLastMonthTemp = (date.getFirstDayOfWeek() - 1) - MonthHelper.getWeekdayOfMonth2(mYEAR, mMONTH, mDAYS_OF_SOME_MONTH);
        } else {
            mDaysOfLastMonthTemp = 7 - mDAY_OF_WEEK2;
        }

        GregorianCalendar mTempDate_End = (GregorianCalendar) mTempDate_Start.clone();
        // With leading days the start lies in the previous month, so a month is added before
        // pinning the date to the displayed month's last day; with none, the start is already the
        // 1st.
        if (mDaysOfLastMonth > 0) {
            mTempDate_End.add(Calendar.MONTH, 1);
        }
        mTempDate_End.set(Calendar.DATE,
                mDAYS_OF_SOME_MONTH);
        mTempDate_End
                .add(Calendar.DATE, mDaysOfLastMonthTemp - 1);
        mTempDate_End.set(Calendar.HOUR_OF_DAY, 23);
        mTempDate_End.set(Calendar.MINUTE, 59);
        mTempDate_End.set(Calendar.SECOND, 59);
        mTempDate_End.set(Calendar.MILLISECOND, 999);

        // Counts days inclusively from start to end, one day at a time. Example: 3 leading days, a
        // 31-day month and an end one day past its last day give 3 + 31 + 1 = 35.
        int numDay = 1;
        GregorianCalendar df = (GregorianCalendar) mTempDate_Start.clone();
        while (df.get(Calendar.DAY_OF_MONTH) != mTempDate_End.get(Calendar.DAY_OF_MONTH)
                || df.get(Calendar.MONTH) != mTempDate_End.get(Calendar.MONTH)
                || df.get(Calendar.YEAR) != mTempDate_End.get(Calendar.YEAR)) {
            df.add(Calendar.DAY_OF_MONTH, 1);
            numDay++;
        }
        mDayNumber = numDay;
        return date;
    }

    /**
     * Binds a freshly inflated grid. Row visibility follows mDayNumber: above 35 shows six rows,
     * above 28 five, otherwise four. In the new style or landscape the matching note areas
     * month_note5_rl and month_note6_rl are toggled too; in old-style portrait only the week
     * containers are.
     */
    private void initView(View v) {
        weekContainer1 = v.findViewById(R.id.WeekOfMini1);
        weekContainer2 = v.findViewById(R.id.WeekOfMini2);
        weekContainer3 = v.findViewById(R.id.WeekOfMini3);
        weekContainer4 = v.findViewById(R.id.WeekOfMini4);
        weekContainer5 = v.findViewById(R.id.WeekOfMini5);
        weekContainer6 = v.findViewById(R.id.WeekOfMini6);
        RelativeLayout null5RL = v.findViewById(R.id.month_note5_rl);
        RelativeLayout null6RL = v.findViewById(R.id.month_note6_rl);
        if (MyApplication.isUseNewStyle) {
            if (mDayNumber > 35) {
                weekContainer6.setVisibility(View.VISIBLE);
                weekContainer5.setVisibility(View.VISIBLE);
                null5RL.setVisibility(View.VISIBLE);
                null6RL.setVisibility(View.VISIBLE);
            } else if (mDayNumber > 28) {
                null5RL.setVisibility(View.VISIBLE);
                null6RL.setVisibility(View.GONE);
                weekContainer5.setVisibility(View.VISIBLE);
                weekContainer6.setVisibility(View.GONE);
            } else {

                null5RL.setVisibility(View.GONE);
                null6RL.setVisibility(View.GONE);
                weekContainer5.setVisibility(View.GONE);
                weekContainer6.setVisibility(View.GONE);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDayNumber > 35) {
                weekContainer6.setVisibility(View.VISIBLE);
                weekContainer5.setVisibility(View.VISIBLE);
                null5RL.setVisibility(View.VISIBLE);
                null6RL.setVisibility(View.VISIBLE);
            } else if (mDayNumber > 28) {
                null5RL.setVisibility(View.VISIBLE);
                null6RL.setVisibility(View.GONE);
                weekContainer5.setVisibility(View.VISIBLE);
                weekContainer6.setVisibility(View.GONE);
            } else {

                null5RL.setVisibility(View.GONE);
                null6RL.setVisibility(View.GONE);
                weekContainer5.setVisibility(View.GONE);
                weekContainer6.setVisibility(View.GONE);
            }
        } else {
            if (mDayNumber > 35) {
                weekContainer6.setVisibility(View.VISIBLE);
                weekContainer5.setVisibility(View.VISIBLE);
            } else if (mDayNumber > 28) {

                weekContainer5.setVisibility(View.VISIBLE);
                weekContainer6.setVisibility(View.GONE);
            } else {

                weekContainer5.setVisibility(View.GONE);
                weekContainer6.setVisibility(View.GONE);
            }

        }
        LinearLayout week_of_year_layout = v.findViewById(R.id.week_of_year_layout);
        // The week-number column gets the dark background in dark mode and the purple calendar
        // background otherwise.
        if (MyApplication.isDarkMode){
            week_of_year_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.background_color_dark));
        }else {
            week_of_year_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.calendar_purple_bg_color));
        }
        weekOfYear1 = v.findViewById(R.id.week_of_year_tv1);
        weekOfYear2 = v.findViewById(R.id.week_of_year_tv2);
        weekOfYear3 = v.findViewById(R.id.week_of_year_tv3);
        weekOfYear4 = v.findViewById(R.id.week_of_year_tv4);
        weekOfYear5 = v.findViewById(R.id.week_of_year_tv5);
        weekOfYear6 = v.findViewById(R.id.week_of_year_tv6);
        weekDateView1 = v.findViewById(R.id.MiniDate11);
        weekDateView2 = v.findViewById(R.id.MiniDate12);
        weekDateView3 = v.findViewById(R.id.MiniDate13);
        weekDateView4 = v.findViewById(R.id.MiniDate14);
        weekDateView5 = v.findViewById(R.id.MiniDate15);
        weekDateView6 = v.findViewById(R.id.MiniDate16);
        weekDateView7 = v.findViewById(R.id.MiniDate17);
        TextView weekDateView8 = v.findViewById(R.id.MiniDate21);
        TextView weekDateView9 = v.findViewById(R.id.MiniDate22);
        TextView weekDateView10 = v.findViewById(R.id.MiniDate23);
        TextView weekDateView11 = v.findViewById(R.id.MiniDate24);
        TextView weekDateView12 = v.findViewById(R.id.MiniDate25);
        TextView weekDateView13 = v.findViewById(R.id.MiniDate26);
        TextView weekDateView14 = v.findViewById(R.id.MiniDate27);
        TextView weekDateView15 = v.findViewById(R.id.MiniDate31);
        TextView weekDateView16 = v.findViewById(R.id.MiniDate32);
        TextView weekDateView17 = v.findViewById(R.id.MiniDate33);
        TextView weekDateView18 = v.findViewById(R.id.MiniDate34);
        TextView weekDateView19 = v.findViewById(R.id.MiniDate35);
        TextView weekDateView20 = v.findViewById(R.id.MiniDate36);
        TextView weekDateView21 = v.findViewById(R.id.MiniDate37);
        TextView weekDateView22 = v.findViewById(R.id.MiniDate41);
        TextView weekDateView23 = v.findViewById(R.id.MiniDate42);
        TextView weekDateView24 = v.findViewById(R.id.MiniDate43);
        TextView weekDateView25 = v.findViewById(R.id.MiniDate44);
        TextView weekDateView26 = v.findViewById(R.id.MiniDate45);
        TextView weekDateView27 = v.findViewById(R.id.MiniDate46);
        TextView weekDateView28 = v.findViewById(R.id.MiniDate47);
        TextView weekDateView29 = v.findViewById(R.id.MiniDate51);
        TextView weekDateView30 = v.findViewById(R.id.MiniDate52);
        TextView weekDateView31 = v.findViewById(R.id.MiniDate53);
        TextView weekDateView32 = v.findViewById(R.id.MiniDate54);
        TextView weekDateView33 = v.findViewById(R.id.MiniDate55);
        TextView weekDateView34 = v.findViewById(R.id.MiniDate56);
        TextView weekDateView35 = v.findViewById(R.id.MiniDate57);
        TextView weekDateView36 = v.findViewById(R.id.MiniDate61);
        TextView weekDateView37 = v.findViewById(R.id.MiniDate62);
        TextView weekDateView38 = v.findViewById(R.id.MiniDate63);
        TextView weekDateView39 = v.findViewById(R.id.MiniDate64);
        TextView weekDateView40 = v.findViewById(R.id.MiniDate65);
        TextView weekDateView41 = v.findViewById(R.id.MiniDate66);
        TextView weekDateView42 = v.findViewById(R.id.MiniDate67);
        // Cleared first because viewRefresh calls initView again; without it the list would grow
        // past 42 and the indices would point at views from the old layout.
        mTextList.clear();
        mTextList.add(weekDateView1);
        mTextList.add(weekDateView2);
        mTextList.add(weekDateView3);
        mTextList.add(weekDateView4);
        mTextList.add(weekDateView5);
        mTextList.add(weekDateView6);
        mTextList.add(weekDateView7);
        mTextList.add(weekDateView8);
        mTextList.add(weekDateView9);
        mTextList.add(weekDateView10);
        mTextList.add(weekDateView11);
        mTextList.add(weekDateView12);
        mTextList.add(weekDateView13);
        mTextList.add(weekDateView14);
        mTextList.add(weekDateView15);
        mTextList.add(weekDateView16);
        mTextList.add(weekDateView17);
        mTextList.add(weekDateView18);
        mTextList.add(weekDateView19);
        mTextList.add(weekDateView20);
        mTextList.add(weekDateView21);
        mTextList.add(weekDateView22);
        mTextList.add(weekDateView23);
        mTextList.add(weekDateView24);
        mTextList.add(weekDateView25);
        mTextList.add(weekDateView26);
        mTextList.add(weekDateView27);
        mTextList.add(weekDateView28);
        mTextList.add(weekDateView29);
        mTextList.add(weekDateView30);
        mTextList.add(weekDateView31);
        mTextList.add(weekDateView32);
        mTextList.add(weekDateView33);
        mTextList.add(weekDateView34);
        mTextList.add(weekDateView35);
        mTextList.add(weekDateView36);
        mTextList.add(weekDateView37);
        mTextList.add(weekDateView38);
        mTextList.add(weekDateView39);
        mTextList.add(weekDateView40);
        mTextList.add(weekDateView41);
        mTextList.add(weekDateView42);

        // Runs only after all 42 cells are in mTextList, since it styles every entry.
        setDayView();
        note_week_layout1 = v.findViewById(R.id.note_week_layout1);
        note_week_layout2 = v.findViewById(R.id.note_week_layout2);
        note_week_layout3 = v.findViewById(R.id.note_week_layout3);
        note_week_layout4 = v.findViewById(R.id.note_week_layout4);
        note_week_layout5 = v.findViewById(R.id.note_week_layout5);
        note_week_layout6 = v.findViewById(R.id.note_week_layout6);

    }

    /**
     * Gives every cell 4 dp start padding, the grid typeface, a text size of 13 sp below 8.2
     * inches or fontTextSize otherwise, and this object as click and long-click listener.
     */
    private void setDayView() {
        for (int i = 0; i < mTextList.size(); i++) {
            TextView textView = mTextList.get(i);
            textView.setPadding(Utils.dip2px(mActivity, 4), 0, 0, 0);
            textView.setTypeface(typeface);
            if (MyApplication.screenInches < 8.2) {
                textView.setTextSize(13);
            } else {
                textView.setTextSize(fontTextSize);
            }

            textView.setGravity(Gravity.START);
            textView.setOnLongClickListener(this);
            textView.setOnClickListener(this);
        }
    }

    /**
     * For each day key of one week, merges otherData into allData: a day only in otherData takes
     * that list, and a day in both gets otherData's events appended after its own. A key found in
     * neither map is stored with a null list. The lists are shared, not copied, so the appends
     * change the list already held in allData.
     */
    private void addNonAllDayData(ArrayList<String> dayNumberList, TreeMap<String, ArrayList<DOEvent>> allData
            , TreeMap<String, ArrayList<DOEvent>> otherData) {
        for (String dayIndex : dayNumberList) {
            ArrayList<DOEvent> monthDataList;
            if (!allData.containsKey(dayIndex)) {
                monthDataList = otherData.get(dayIndex);
            } else {
                monthDataList = allData.get(dayIndex);
                ArrayList<DOEvent> otherGroupDataList = otherData.get(dayIndex);
                if (otherGroupDataList != null && !otherGroupDataList.isEmpty()) {
                    for (DOEvent event : otherGroupDataList) {
                        monthDataList.add(event);
                    }
                }
            }
            allData.put(dayIndex, monthDataList);
        }
    }

    /**
     * Maps the pressed cell's ID to its row-major index and opens the create dialog for that day.
     * It returns true even while loading, so the press is consumed and no click follows.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mLoading) {
            return true;
        }
        switch (v.getId()) {
            case R.id.MiniDate11:
                intent(mDayNumberList.get(0), 0);
                break;
            case R.id.MiniDate12:
                intent(mDayNumberList.get(1), 1);
                break;
            case R.id.MiniDate13:
                intent(mDayNumberList.get(2), 2);
                break;
            case R.id.MiniDate14:
                intent(mDayNumberList.get(3), 3);
                break;
            case R.id.MiniDate15:
                intent(mDayNumberList.get(4), 4);
                break;
            case R.id.MiniDate16:
                intent(mDayNumberList.get(5), 5);
                break;
            case R.id.MiniDate17:
                intent(mDayNumberList.get(6), 6);
                break;

            case R.id.MiniDate21:
                intent(mDayNumberList.get(7), 7);
                break;
            case R.id.MiniDate22:
                intent(mDayNumberList.get(8), 8);
                break;
            case R.id.MiniDate23:
                intent(mDayNumberList.get(9), 9);
                break;
            case R.id.MiniDate24:
                intent(mDayNumberList.get(10), 10);
                break;

            case R.id.MiniDate25:
                intent(mDayNumberList.get(11), 11);
                break;
            case R.id.MiniDate26:
                intent(mDayNumberList.get(12), 12);
                break;
            case R.id.MiniDate27:
                intent(mDayNumberList.get(13), 13);
                break;
            case R.id.MiniDate31:
                intent(mDayNumberList.get(14), 14);
                break;
            case R.id.MiniDate32:
                intent(mDayNumberList.get(15), 15);
                break;
            case R.id.MiniDate33:
                intent(mDayNumberList.get(16), 16);
                break;
            case R.id.MiniDate34:
                intent(mDayNumberList.get(17), 17);
                break;
            case R.id.MiniDate35:
                intent(mDayNumberList.get(18), 18);
                break;
            case R.id.MiniDate36:
                intent(mDayNumberList.get(19), 19);
                break;
            case R.id.MiniDate37:
                intent(mDayNumberList.get(20), 20);
                break;
            case R.id.MiniDate41:
                intent(mDayNumberList.get(21), 21);
                break;
            case R.id.MiniDate42:
                intent(mDayNumberList.get(22), 22);
                break;
            case R.id.MiniDate43:
                intent(mDayNumberList.get(23), 23);
                break;
            case R.id.MiniDate44:
                intent(mDayNumberList.get(24), 24);
                break;
            case R.id.MiniDate45:
                intent(mDayNumberList.get(25), 25);
                break;
            case R.id.MiniDate46:
                intent(mDayNumberList.get(26), 26);
                break;
            case R.id.MiniDate47:
                intent(mDayNumberList.get(27), 27);
                break;
            case R.id.MiniDate51:
                intent(mDayNumberList.get(28), 28);
                break;
            case R.id.MiniDate52:
                intent(mDayNumberList.get(29), 29);
                break;
            case R.id.MiniDate53:
                intent(mDayNumberList.get(30), 30);
                break;
            case R.id.MiniDate54:
                intent(mDayNumberList.get(31), 31);
                break;
            case R.id.MiniDate55:
                intent(mDayNumberList.get(32), 32);
                break;
            case R.id.MiniDate56:
                intent(mDayNumberList.get(33), 33);
                break;
            case R.id.MiniDate57:
                intent(mDayNumberList.get(34), 34);
                break;
            case R.id.MiniDate61:
                intent(mDayNumberList.get(35), 35);
                break;
            case R.id.MiniDate62:
                intent(mDayNumberList.get(36), 36);
                break;
            case R.id.MiniDate63:
                intent(mDayNumberList.get(37), 37);
                break;
            case R.id.MiniDate64:
                intent(mDayNumberList.get(38), 38);
                break;
            case R.id.MiniDate65:
                intent(mDayNumberList.get(39), 39);
                break;
            case R.id.MiniDate66:
                intent(mDayNumberList.get(40), 40);
                break;
            case R.id.MiniDate67:
                intent(mDayNumberList.get(41), 41);
                break;
        }
        return true;
    }

    /**
     * Called by the worker with a month from 1 to 12; sets dayOfWeek, daysOfMonth and
     * lastDaysOfMonth and fills dayNumber. The weekday of the 1st is shifted by the settings'
     * first weekday modulo 7, e.g. weekday 3 with firstDayOfWeek 5 gives 7 - 5 + 3 = 5 leading
     * cells.
     */
    public void getCalendar(int year, int month) {

        boolean isLeapyear = dateTrans.isLeapYear(year);
        daysOfMonth = dateTrans.getDaysOfMonth(isLeapyear, month);
        dayOfWeek = dateTrans.getWeekdayOfMonth(year, month);
        if (firstDayOfWeek <= dayOfWeek) {
            dayOfWeek = dayOfWeek - firstDayOfWeek;
        } else {
            dayOfWeek = 7 - firstDayOfWeek + dayOfWeek;
        }
        // Length of the month before, used for the leading labels; month - 1 is passed unchanged,
        // so for January the lookup receives 0.
        lastDaysOfMonth = dateTrans.getDaysOfMonth(isLeapyear, month - 1);
        getCalendarWeek();

    }

    /**
     * Fills all 49 slots: the first dayOfWeek count up to lastDaysOfMonth, the next daysOfMonth
     * run 1, 2 and so on, and the rest restart at 1. Example: dayOfWeek 3, lastDaysOfMonth 30,
     * daysOfMonth 31 gives 28, 29, 30, then 1 to 31, then 1 to 15.
     */
    private void getCalendarWeek() {
        int i;
        int j = 1;

        for (i = 0; i < dayNumber.length; i++) {

            if (i < dayOfWeek) {
                dayNumber[i] = (lastDaysOfMonth - dayOfWeek + 1 + i) + "";
            } else if (i < daysOfMonth + dayOfWeek) {
                dayNumber[i] = i - dayOfWeek + 1 + "";
            } else {
                dayNumber[i] = j + "";
                j++;
            }
        }
    }

    /**
     * Uses the same ID-to-index mapping as onLongClick but hands the day to doubleClick, which
     * acts only on a second quick tap.
     */
    @Override
    public void onClick(View v) {
        if (mLoading) {
            return;
        }
        switch (v.getId()) {
            case R.id.MiniDate11:
                doubleClick(mDayNumberList.get(0));
                break;
            case R.id.MiniDate12:
                doubleClick(mDayNumberList.get(1));
                break;
            case R.id.MiniDate13:
                doubleClick(mDayNumberList.get(2));
                break;
            case R.id.MiniDate14:
                doubleClick(mDayNumberList.get(3));
                break;
            case R.id.MiniDate15:
                doubleClick(mDayNumberList.get(4));
                break;
            case R.id.MiniDate16:
                doubleClick(mDayNumberList.get(5));
                break;
            case R.id.MiniDate17:
                doubleClick(mDayNumberList.get(6));
                break;

            case R.id.MiniDate21:
                doubleClick(mDayNumberList.get(7));
                break;
            case R.id.MiniDate22:
                doubleClick(mDayNumberList.get(8));
                break;
            case R.id.MiniDate23:
                doubleClick(mDayNumberList.get(9));
                break;
            case R.id.MiniDate24:
                doubleClick(mDayNumberList.get(10));
                break;

            case R.id.MiniDate25:
                doubleClick(mDayNumberList.get(11));
                break;
            case R.id.MiniDate26:
                doubleClick(mDayNumberList.get(12));
                break;
            case R.id.MiniDate27:
                doubleClick(mDayNumberList.get(13));
                break;
            case R.id.MiniDate31:
                doubleClick(mDayNumberList.get(14));
                break;
            case R.id.MiniDate32:
                doubleClick(mDayNumberList.get(15));
                break;
            case R.id.MiniDate33:
                doubleClick(mDayNumberList.get(16));
                break;
            case R.id.MiniDate34:
                doubleClick(mDayNumberList.get(17));
                break;
            case R.id.MiniDate35:
                doubleClick(mDayNumberList.get(18));
                break;
            case R.id.MiniDate36:
                doubleClick(mDayNumberList.get(19));
                break;
            case R.id.MiniDate37:
                doubleClick(mDayNumberList.get(20));
                break;
            case R.id.MiniDate41:
                doubleClick(mDayNumberList.get(21));
                break;
            case R.id.MiniDate42:
                doubleClick(mDayNumberList.get(22));
                break;
            case R.id.MiniDate43:
                doubleClick(mDayNumberList.get(23));
                break;
            case R.id.MiniDate44:
                doubleClick(mDayNumberList.get(24));
                break;
            case R.id.MiniDate45:
                doubleClick(mDayNumberList.get(25));
                break;
            case R.id.MiniDate46:
                doubleClick(mDayNumberList.get(26));
                break;
            case R.id.MiniDate47:
                doubleClick(mDayNumberList.get(27));
                break;
            case R.id.MiniDate51:
                doubleClick(mDayNumberList.get(28));
                break;
            case R.id.MiniDate52:
                doubleClick(mDayNumberList.get(29));
                break;
            case R.id.MiniDate53:
                doubleClick(mDayNumberList.get(30));
                break;
            case R.id.MiniDate54:
                doubleClick(mDayNumberList.get(31));
                break;
            case R.id.MiniDate55:
                doubleClick(mDayNumberList.get(32));
                break;
            case R.id.MiniDate56:
                doubleClick(mDayNumberList.get(33));
                break;
            case R.id.MiniDate57:
                doubleClick(mDayNumberList.get(34));
                break;
            case R.id.MiniDate61:
                doubleClick(mDayNumberList.get(35));
                break;
            case R.id.MiniDate62:
                doubleClick(mDayNumberList.get(36));
                break;
            case R.id.MiniDate63:
                doubleClick(mDayNumberList.get(37));
                break;
            case R.id.MiniDate64:
                doubleClick(mDayNumberList.get(38));
                break;
            case R.id.MiniDate65:
                doubleClick(mDayNumberList.get(39));
                break;
            case R.id.MiniDate66:
                doubleClick(mDayNumberList.get(40));
                break;
            case R.id.MiniDate67:
                doubleClick(mDayNumberList.get(41));
                break;
        }

    }

    /**
     * Shows the create dialog for one day. First it inserts an empty TextView, one column wide, at
     * child 1 of the day's week container and records the row in whichFragment; mRunnable removes
     * it 200 ms after the dialog opens. Indices 0-6, 7-13 up to 35-41 select rows 1 to 6.
     */
    public void intent(final GregorianCalendar gc, final int i) {
        final TextView temp = new TextView(mActivity);
        if (i <= 6) {
            weekContainer1.addView(temp, 1);
            whichFragment = 1;
        } else if (i <= 13) {
            weekContainer2.addView(temp, 1);
            whichFragment = 2;
        } else if (i <= 20) {
            weekContainer3.addView(temp, 1);
            whichFragment = 3;
        } else if (i <= 27) {
            weekContainer4.addView(temp, 1);
            whichFragment = 4;
        } else if (i <= 34) {
            weekContainer5.addView(temp, 1);
            whichFragment = 5;
        } else if (i <= 41) {
            weekContainer6.addView(temp, 1);
            whichFragment = 6;
        }
        // The params come from the defaults addView supplied; the width becomes one column,
        // calendarWidth / 8 in landscape or the new style and / 7 otherwise, e.g. 992 / 8 = 124
        // px.
        ViewGroup.LayoutParams layoutParams = temp.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = calendarWidth / 8;
        } else {
            if (MyApplication.isUseNewStyle) {
                layoutParams.width = calendarWidth / 8;
            } else {
                layoutParams.width = calendarWidth / 7;
            }
        }
        temp.setLayoutParams(layoutParams);

        final Dialog dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(R.layout.addnew, null);
        AddNewAdapter addNewAdapter = new AddNewAdapter(mActivity, hourStart, hourEnd, true);
        ListView addnew_lv = view.findViewById(R.id.addnew_lv);
        addnew_lv.setAdapter(addNewAdapter);
        addnew_lv.setDivider(null);
        addnew_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                // The dialog is dismissed before the calendar query and the launch of the next
                // screen.
                dialog.dismiss();
                CalendarHelper calendarHelper = new CalendarHelper();
                // Queried on each pick, on the UI thread. An event can be created only when at
                // least one calendar is listed; otherwise isNoCalendarDialog is shown.
                ArrayList<DOCalendar> calendars = calendarHelper.getShowCalendars(mActivity, 500);
                // Row 0 creates a task and row 1 a note, both passing the day's midnight as
                // startdate and update 0.
                if (position == 0) {
                    intent1.setClass(mActivity, NewTaskView.class);
                    bundle.putLong("startdate", gc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent1.putExtras(bundle);
                    mActivity.startActivity(intent1);
                } else if (position == 1) {
                    intent1.setClass(mActivity, NoteView.class);
                    bundle.putLong("startdate", gc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent1.putExtras(bundle);
                    mActivity.startActivity(intent1);
                } else if (position == 2) {
                    if (calendars.size() > 0) {
                        intent1.setClass(mActivity,
                                NewEventActivity.class);
                        if (settingsdao != null) {
                            bundle.putInt("setting", Integer.parseInt(settingsdao.geteDefaultCalendarID()));
                        }
                        bundle.putInt("allday", 1);
                        bundle.putString("title", "");
                        bundle.putInt("halfHour", 0);
                        bundle.putSerializable("calendar", gc);
                        intent1.putExtras(bundle);
                        mActivity.startActivity(intent1);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }
                } else {
                    if (calendars.size() > 0) {
                        intent1.setClass(mActivity,
                                NewEventActivity.class);
                        // Rows from 3 on map to hours: with hourStart 8, row 3 gives 08:00 and row
                        // 5 gives 10:00. gc is the cell's own calendar from mDayNumberList, so the
                        // hour is written into that instance.
                        gc.set(Calendar.HOUR_OF_DAY, hourStart + position - 3);
                        if (settingsdao != null) {
                            bundle.putInt("setting", Integer.parseInt(settingsdao.geteDefaultCalendarID()));
                        }
                        bundle.putInt("allday", 0);
                        bundle.putInt("halfHour", 0);
                        bundle.putString("title", "");
                        bundle.putSerializable("calendar", gc);
                        intent1.putExtras(bundle);
                        mActivity.startActivity(intent1);
                    } else {
                        Utils.isNoCalendarDialog(mActivity);
                    }
                }

            }
        });
        dialog.setContentView(view);
        dialog.show();
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams1 = dialogWindow.getAttributes();
        DisplayMetrics d = mActivity.getResources().getDisplayMetrics(); // 获取屏幕信息
        int height = d.heightPixels;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait takes an integer third of the height times 1.8, e.g. 2400 px gives 800 *
            // 1.8 = 1440 px; landscape uses 95 percent.
            layoutParams1.height = (int) ((height / 3) * 1.8F); //高度设置为屏幕的0.6
        } else {
            layoutParams1.height = (int) (height * 0.95F); //高度设置为屏幕的0.95
        }
        dialogWindow.setAttributes(layoutParams1);
        // Schedules removal of the placeholder once the dialog is showing.
        mHandler2.postDelayed(mRunnable, 200);
    }

    /**
     * Opens the day view for the tapped day when this tap comes within 250 ms of the previous one.
     * mCurTime is shared by all cells, so two quick taps on different cells open the second cell's
     * day, and each tap becomes the reference for the next one.
     */
    public void doubleClick(GregorianCalendar layout) {
        // 此处判断按钮点击时间之差是否小于双击事件设定值
        long mLastMonthDown = mCurTime;
        mCurTime = System.currentTimeMillis();
        if (mCurTime - mLastMonthDown < 250) {
            // Splits the gTimeZone date string at digits 0-3, 5-6 and 8-9 into the global year,
            // month and day that the day view reads.
            String longDate = dateTrans.getStringTime(
                    layout.getTimeInMillis(), gTimeZone);
            MyApplication.whichYear = Integer.parseInt(longDate.substring(0, 4));
            MyApplication.whichMonth = Integer.parseInt(longDate.substring(5, 7));
            MyApplication.whichDay = Integer.parseInt(longDate.substring(8, 10));
            MyApplication.formMonth = true;
            if (MyApplication.isUseNewStyle) {
                NewDayFragment newDayFragment = new NewDayFragment(calendarTitleImpl);
                calendarTitleImpl.changeFragment(newDayFragment, true);
            } else {
                DayViewPageFragment dayViewPageFragment = new DayViewPageFragment();
                FragmentTransaction transaction = ((MainActivity) mActivity).getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.mainview_mianright_lin, dayViewPageFragment);
                transaction.commitAllowingStateLoss();
            }
            // Records the day view as the current view in the global state.
            MyApplication.whichView = 4;
        }
    }

    /**
     * Worker body for startLoad, run on a new thread. It rebuilds the column offsets and the day
     * list, groups the notes by row, then for each week gathers overlapping events and that week's
     * tasks and splits them into per-day maps. Finally it sends message 1 so mHandler draws on the
     * owning thread. This block itself makes no view calls.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            mLin = new ArrayList<>();
            mDayNumberList.clear();
            dayIndexMap1.clear();
            dayIndexMap2.clear();
            dayIndexMap3.clear();
            dayIndexMap4.clear();
            dayIndexMap5.clear();
            dayIndexMap6.clear();
            mGroup1.clear();
            mGroup2.clear();
            mGroup3.clear();
            mGroup4.clear();
            mGroup5.clear();
            mGroup6.clear();
            // Column start offsets: 0, then k columns of calendarWidth / 8 (or / 7 in old-style
            // portrait) plus a small dp correction. Example: calendarWidth 992 and dip2 of 4 px
            // give 0, 124 + dip1, 252, 376 and so on.
            mLin.add(0);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (MyApplication.screenInches < 8.2) {
                    mLin.add(calendarWidth / 8 + dip1);
                    mLin.add(calendarWidth / 8 * 2 + dip2);
                    mLin.add(calendarWidth / 8 * 3 + dip2);
                    mLin.add(calendarWidth / 8 * 4 + dip2);
                    mLin.add(calendarWidth / 8 * 5 + dip2);
                    mLin.add(calendarWidth / 8 * 6 + dip2);
                } else {
                    // padSize 1 adds a correction that grows with the column, 1, 2, 3, 4, 6 and 7
                    // dp, instead of the flat 2 dp.
                    if (MyApplication.padSize == 1) {
                        mLin.add(calendarWidth / 8 + dip1);
                        mLin.add(calendarWidth / 8 * 2 + dip2);
                        mLin.add(calendarWidth / 8 * 3 + dip3);
                        mLin.add(calendarWidth / 8 * 4 + dip4);
                        mLin.add(calendarWidth / 8 * 5 + dip6);
                        mLin.add(calendarWidth / 8 * 6 + dip7);
                    } else {
                        mLin.add(calendarWidth / 8 + dip1);
                        mLin.add(calendarWidth / 8 * 2 + dip2);
                        mLin.add(calendarWidth / 8 * 3 + dip2);
                        mLin.add(calendarWidth / 8 * 4 + dip2);
                        mLin.add(calendarWidth / 8 * 5 + dip2);
                        mLin.add(calendarWidth / 8 * 6 + dip2);
                    }
                }
            } else {
                if (MyApplication.isUseNewStyle) {
                    mLin.add(calendarWidth / 8 + dip1);
                    mLin.add(calendarWidth / 8 * 2 + dip2);
                    mLin.add(calendarWidth / 8 * 3 + dip2);
                    mLin.add(calendarWidth / 8 * 4 + dip2);
                    mLin.add(calendarWidth / 8 * 5 + dip2);
                    mLin.add(calendarWidth / 8 * 6 + dip2);
                } else {
                    mLin.add(calendarWidth / 7 + dip1);
                    mLin.add(calendarWidth / 7 * 2 + dip2);
                    mLin.add(calendarWidth / 7 * 3 + dip2);
                    mLin.add(calendarWidth / 7 * 4 + dip2);
                    mLin.add(calendarWidth / 7 * 5 + dip2);
                    mLin.add(calendarWidth / 7 * 6 + dip2);
                }

            }

            // Fresh maps for each load; maps for rows 5 and 6 stay empty when the grid has fewer
            // rows.
            mAllData1 = new TreeMap<>();
            mAllData2 = new TreeMap<>();
            mAllData3 = new TreeMap<>();
            mAllData4 = new TreeMap<>();
            mAllData5 = new TreeMap<>();
            mAllData6 = new TreeMap<>();
            mAllData1.clear();
            mAllData2.clear();
            mAllData3.clear();
            mAllData4.clear();
            mAllData5.clear();
            mAllData6.clear();

            // Each cell gets its own clone, so moving the cursor gc does not change entries
            // already stored.
            GregorianCalendar gc = (GregorianCalendar) mStartCalendar.clone();
            for (int i = 0; i < mDayNumber; i++) {

                GregorianCalendar calendar = (GregorianCalendar) gc.clone();
                mDayNumberList.add(calendar);

                gc.add(Calendar.DATE, 1);
            }

            // Rows 1 to 4 are read for every grid, so the grid must hold at least 28 days.
            mGroup1.add(sdf.format(mDayNumberList.get(0).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(1).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(2).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(3).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(4).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(5).getTime()));
            mGroup1.add(sdf.format(mDayNumberList.get(6).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(7).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(8).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(9).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(10).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(11).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(12).getTime()));
            mGroup2.add(sdf.format(mDayNumberList.get(13).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(14).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(15).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(16).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(17).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(18).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(19).getTime()));
            mGroup3.add(sdf.format(mDayNumberList.get(20).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(21).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(22).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(23).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(24).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(25).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(26).getTime()));
            mGroup4.add(sdf.format(mDayNumberList.get(27).getTime()));

            // Global counter raised once per load.
            MyApplication.firstPressMonthNum = MyApplication.firstPressMonthNum + 1;
            // Rows 5 and 6 are filled only for exactly 35 or 42 days; any other length leaves them
            // empty.
            if (mDayNumber == 35) {
                mGroup5.add(sdf.format(mDayNumberList.get(28).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(29).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(30).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(31).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(32).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(33).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(34).getTime()));

            } else if (mDayNumber == 42) {

                mGroup5.add(sdf.format(mDayNumberList.get(28).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(29).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(30).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(31).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(32).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(33).getTime()));
                mGroup5.add(sdf.format(mDayNumberList.get(34).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(35).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(36).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(37).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(38).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(39).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(40).getTime()));
                mGroup6.add(sdf.format(mDayNumberList.get(41).getTime()));

            }
            // Finds the displayed month: a first cell other than day 1 belongs to the previous
            // month, so the month moves forward by one and December wraps to January of the next
            // year, e.g. 2023-12-27 gives 2024-01.
            String monthStart = dateTrans.getStringTime(mDayNumberList.get(0).getTimeInMillis(), gTimeZone).substring(0, 10);
            int year1 = Integer.parseInt(monthStart.substring(0, 4));
            int month1 = Integer.parseInt(monthStart.substring(5, 7));
            int day1 = Integer.parseInt(monthStart.substring(8, 10));
            if (day1 != 1) {
                month1 = month1 + 1;
                if (month1 > 12) {
                    month1 = 1;
                    year1 = year1 + 1;
                }
            }

            // Must run before getStartDate below, and before note rows call getStartDate(int),
            // since both read dayNumber.
            getCalendar(year1, month1);
            String startDate = dateTrans.getStartDate(dayOfWeek, year1, month1, dayNumber);
            // Notes for mDayNumber / 7 weeks from startDate, then grouped by row into
            // monthNoteList.
            ArrayList<Notesdao> monthNotesList = db.getMonthNotesList(startDate, mDayNumber / 7, userID);

            dispenseNote(startDate, monthNotesList);

            mAllData1.clear();
            // One event query for the whole grid, from the first cell's midnight to 23:59:59.999
            // on the last cell; each week then filters this list.
            GregorianCalendar weekStart = (GregorianCalendar) mDayNumberList.get(0).clone();
            GregorianCalendar weekEnd = (GregorianCalendar) mDayNumberList.get(mDayNumberList.size() - 1).clone();
            weekEnd.set(Calendar.HOUR, 11);
            weekEnd.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd.set(Calendar.MINUTE, 59);
            weekEnd.set(Calendar.SECOND, 59);
            weekEnd.set(Calendar.MILLISECOND, 999);
            CalendarHelper calendarHelper = new CalendarHelper();
            ArrayList<DOEvent> allEventsList = calendarHelper.getAllEventsList(mActivity, weekStart.getTimeInMillis(), weekEnd.getTimeInMillis(), "", firstDayOfWeek);

            // setTimeZone keeps the instant, so the end's clock fields below are set in gTimeZone.
            GregorianCalendar weekStart1 = (GregorianCalendar) mDayNumberList.get(0).clone();
            GregorianCalendar weekEnd1 = (GregorianCalendar) mDayNumberList.get(6).clone();
            weekStart1.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd1.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd1.set(Calendar.HOUR, 11);
            weekEnd1.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd1.set(Calendar.MINUTE, 59);
            weekEnd1.set(Calendar.MILLISECOND, 999);

            ArrayList<DOEvent> weekEveryList = new ArrayList<>();
            // An event joins the week when it begins before the week's end and ends after its
            // start, so an event spanning a row boundary lands in both rows. Each row receives its
            // own copies from getCopyEvent.
            for (int i = 0; i < allEventsList.size(); i++) {
                DOEvent event = getCopyEvent(allEventsList.get(i));
                if (event.getBegin() < weekEnd1.getTimeInMillis() && event.getEnd() > weekStart1.getTimeInMillis()) {
                    weekEveryList.add(event);
                }
            }
            String startDate1 = dateTrans.getStringTime(weekStart1.getTimeInMillis(), gTimeZone).substring(0, 10);
            // Tasks come from getWeekTasksNew for the week's first date and are added without the
            // overlap test.
            ArrayList<Tasksdao> weekTasksList = db.getWeekTasksNew(startDate1, showCompleted, userID);
            for (int i = 0; i < weekTasksList.size(); i++) {
                DOEvent event = new DOEvent();
                Tasksdao tasksdao = weekTasksList.get(i);
                String keyString = tasksdao.getKeyString();
                event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                // Only records with getIsType() == 1 receive task fields; others enter the list
                // with just a begin and an end.
                if (tasksdao.getIsType() == 1) {
                    event.isTask(1);
                    event.setAllDay(0);
                    event.setTaskStatus(tasksdao.getTpStatus());
                    event.setTaskPriority(tasksdao.getTpPriority());
                    event.setTaskProject(tasksdao.getTpIsProject());
                    event.setTaskLocalPk(tasksdao.getTpLocalPK());
                    event.setTaskLocalFk(tasksdao.getTpLocalFK());
                    event.setTpAlert(tasksdao.getTpAlert());
                    event.setTpNote(tasksdao.getTpNote());
                    // Project titles carry a count in parentheses from getAllProjectTasksByYear,
                    // set to 0 when the status is 4, e.g. "Plan(3)".
                    if (tasksdao.getTpIsProject() == 1) {
                        int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                        if (tasksdao.getTpStatus() == 4) {
                            allProjectTasksByYear = 0;
                        }
                        event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                    } else {
                        event.setTitle(tasksdao.getTpTitle());
                    }
                    event.setSub_tasks(tasksdao.getSub_tasks());
                }
                weekEveryList.add(event);
            }

            // getMonthData runs with modes 0 and 1 on the same list; addNonAllDayData then appends
            // the mode-1 lists after the mode-0 lists for each day of the week.
            mAllData1 = mEventDataHelper.getMonthData(0, weekEveryList, weekStart1, weekEnd1, TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> otherData1 = mEventDataHelper.getMonthData(1, weekEveryList, weekStart1, weekEnd1, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroup1, mAllData1, otherData1);

            // Weeks 2 to 4 repeat week 1's steps on cells 7-13, 14-20 and 21-27.
            GregorianCalendar weekStart2 = (GregorianCalendar) mDayNumberList.get(7).clone();
            GregorianCalendar weekEnd2 = (GregorianCalendar) mDayNumberList.get(13).clone();
            weekStart2.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd2.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd2.set(Calendar.HOUR, 11);
            weekEnd2.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd2.set(Calendar.MINUTE, 59);
            weekEnd2.set(Calendar.MILLISECOND, 999);

            ArrayList<DOEvent> weekEveryList2 = new ArrayList<>();
            for (int i = 0; i < allEventsList.size(); i++) {
                DOEvent event = getCopyEvent(allEventsList.get(i));
                if (event.getBegin() < weekEnd2.getTimeInMillis() && event.getEnd() > weekStart2.getTimeInMillis()) {
                    weekEveryList2.add(event);
                }
            }

            String startDate2 = dateTrans.getStringTime(weekStart2.getTimeInMillis(), gTimeZone).substring(0, 10);
            ArrayList<Tasksdao> weekTasksList2 = db.getWeekTasksNew(startDate2, showCompleted, userID);
            for (int i = 0; i < weekTasksList2.size(); i++) {
                DOEvent event = new DOEvent();
                Tasksdao tasksdao = weekTasksList2.get(i);
                String keyString = tasksdao.getKeyString();
                event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                if (tasksdao.getIsType() == 1) {
                    event.isTask(1);
                    event.setAllDay(0);
                    event.setTaskStatus(tasksdao.getTpStatus());
                    event.setTaskPriority(tasksdao.getTpPriority());
                    event.setTaskProject(tasksdao.getTpIsProject());
                    event.setTaskLocalPk(tasksdao.getTpLocalPK());
                    event.setTaskLocalFk(tasksdao.getTpLocalFK());
                    event.setTpAlert(tasksdao.getTpAlert());
                    event.setTpNote(tasksdao.getTpNote());
                    if (tasksdao.getTpIsProject() == 1) {
                        int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                        if (tasksdao.getTpStatus() == 4) {
                            allProjectTasksByYear = 0;
                        }
                        event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                    } else {
                        event.setTitle(tasksdao.getTpTitle());
                    }
                    event.setSub_tasks(tasksdao.getSub_tasks());
                }
                weekEveryList2.add(event);
            }
            mAllData2 = mEventDataHelper.getMonthData(0, weekEveryList2, weekStart2, weekEnd2, TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> otherData2 = mEventDataHelper.getMonthData(1, weekEveryList2, weekStart2, weekEnd2, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroup2, mAllData2, otherData2);

            GregorianCalendar weekStart3 = (GregorianCalendar) mDayNumberList.get(14).clone();
            GregorianCalendar weekEnd3 = (GregorianCalendar) mDayNumberList.get(20).clone();
            weekStart3.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd3.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd3.set(Calendar.HOUR, 11);
            weekEnd3.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd3.set(Calendar.MINUTE, 59);
            weekEnd3.set(Calendar.MILLISECOND, 999);

            ArrayList<DOEvent> weekEveryList3 = new ArrayList<>();
            for (int i = 0; i < allEventsList.size(); i++) {
                DOEvent event = getCopyEvent(allEventsList.get(i));
                if (event.getBegin() < weekEnd3.getTimeInMillis() && event.getEnd() > weekStart3.getTimeInMillis()) {
                    weekEveryList3.add(event);
                }
            }

            String startDate3 = dateTrans.getStringTime(weekStart3.getTimeInMillis(), gTimeZone).substring(0, 10);
            ArrayList<Tasksdao> weekTasksList3 = db.getWeekTasksNew(startDate3, showCompleted, userID);
            for (int i = 0; i < weekTasksList3.size(); i++) {
                DOEvent event = new DOEvent();
                Tasksdao tasksdao = weekTasksList3.get(i);
                String keyString = tasksdao.getKeyString();
                event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                if (tasksdao.getIsType() == 1) {
                    event.isTask(1);
                    event.setAllDay(0);
                    event.setTaskStatus(tasksdao.getTpStatus());
                    event.setTaskPriority(tasksdao.getTpPriority());
                    event.setTaskProject(tasksdao.getTpIsProject());
                    event.setTaskLocalPk(tasksdao.getTpLocalPK());
                    event.setTaskLocalFk(tasksdao.getTpLocalFK());
                    event.setTpAlert(tasksdao.getTpAlert());
                    event.setTpNote(tasksdao.getTpNote());
                    if (tasksdao.getTpIsProject() == 1) {
                        int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                        if (tasksdao.getTpStatus() == 4) {
                            allProjectTasksByYear = 0;
                        }
                        event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                    } else {
                        event.setTitle(tasksdao.getTpTitle());
                    }
                    event.setSub_tasks(tasksdao.getSub_tasks());
                }
                weekEveryList3.add(event);
            }
            mAllData3 = mEventDataHelper.getMonthData(0, weekEveryList3, weekStart3, weekEnd3, TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> otherData3 = mEventDataHelper.getMonthData(1, weekEveryList3, weekStart3, weekEnd3, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroup3, mAllData3, otherData3);

            GregorianCalendar weekStart4 = (GregorianCalendar) mDayNumberList.get(21).clone();
            GregorianCalendar weekEnd4 = (GregorianCalendar) mDayNumberList.get(27).clone();
            weekStart4.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd4.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            weekEnd4.set(Calendar.HOUR, 11);
            weekEnd4.set(Calendar.HOUR_OF_DAY, 23);
            weekEnd4.set(Calendar.MINUTE, 59);
            weekEnd4.set(Calendar.MILLISECOND, 999);

            ArrayList<DOEvent> weekEveryList4 = new ArrayList<>();
            for (int i = 0; i < allEventsList.size(); i++) {
                DOEvent event = getCopyEvent(allEventsList.get(i));
                if (event.getBegin() < weekEnd4.getTimeInMillis() && event.getEnd() > weekStart4.getTimeInMillis()) {
                    weekEveryList4.add(event);
                }
            }

            String startDate4 = dateTrans.getStringTime(weekStart4.getTimeInMillis(), gTimeZone).substring(0, 10);
            ArrayList<Tasksdao> weekTasksList4 = db.getWeekTasksNew(startDate4, showCompleted, userID);
            for (int i = 0; i < weekTasksList4.size(); i++) {
                DOEvent event = new DOEvent();
                Tasksdao tasksdao = weekTasksList4.get(i);
                String keyString = tasksdao.getKeyString();
                event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                if (tasksdao.getIsType() == 1) {
                    event.isTask(1);
                    event.setAllDay(0);
                    event.setTaskStatus(tasksdao.getTpStatus());
                    event.setTaskPriority(tasksdao.getTpPriority());
                    event.setTaskProject(tasksdao.getTpIsProject());
                    event.setTaskLocalPk(tasksdao.getTpLocalPK());
                    event.setTaskLocalFk(tasksdao.getTpLocalFK());
                    event.setTpAlert(tasksdao.getTpAlert());
                    event.setTpNote(tasksdao.getTpNote());
                    if (tasksdao.getTpIsProject() == 1) {
                        int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                        if (tasksdao.getTpStatus() == 4) {
                            allProjectTasksByYear = 0;
                        }
                        event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                    } else {
                        event.setTitle(tasksdao.getTpTitle());
                    }
                    event.setSub_tasks(tasksdao.getSub_tasks());
                }
                weekEveryList4.add(event);
            }
            mAllData4 = mEventDataHelper.getMonthData(0, weekEveryList4, weekStart4, weekEnd4, TimeZone.getTimeZone(gTimeZone));
            TreeMap<String, ArrayList<DOEvent>> otherData4 = mEventDataHelper.getMonthData(1, weekEveryList4, weekStart4, weekEnd4, TimeZone.getTimeZone(gTimeZone));
            addNonAllDayData(mGroup4, mAllData4, otherData4);

            // Week 5 is built only when the grid has more than 28 days.
            if (mDayNumber > 28) {
                GregorianCalendar weekStart5 = (GregorianCalendar) mDayNumberList.get(28).clone();
                GregorianCalendar weekEnd5 = (GregorianCalendar) mDayNumberList.get(34).clone();
                weekStart5.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                weekEnd5.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                weekEnd5.set(Calendar.HOUR, 11);
                weekEnd5.set(Calendar.HOUR_OF_DAY, 23);
                weekEnd5.set(Calendar.MINUTE, 59);
                weekEnd5.set(Calendar.MILLISECOND, 999);

                ArrayList<DOEvent> weekEveryList5 = new ArrayList<>();
                for (int i = 0; i < allEventsList.size(); i++) {
                    DOEvent event = getCopyEvent(allEventsList.get(i));
                    if (event.getBegin() < weekEnd5.getTimeInMillis() && event.getEnd() > weekStart5.getTimeInMillis()) {
                        weekEveryList5.add(event);
                    }
                }

                String startDate5 = dateTrans.getStringTime(weekStart5.getTimeInMillis(), gTimeZone).substring(0, 10);
                ArrayList<Tasksdao> weekTasksList5 = db.getWeekTasksNew(startDate5, showCompleted, userID);
                for (int i = 0; i < weekTasksList5.size(); i++) {
                    DOEvent event = new DOEvent();
                    Tasksdao tasksdao = weekTasksList5.get(i);
                    String keyString = tasksdao.getKeyString();
                    event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                    event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                    if (tasksdao.getIsType() == 1) {
                        event.isTask(1);
                        event.setAllDay(0);
                        event.setTaskStatus(tasksdao.getTpStatus());
                        event.setTaskPriority(tasksdao.getTpPriority());
                        event.setTaskProject(tasksdao.getTpIsProject());
                        event.setTaskLocalPk(tasksdao.getTpLocalPK());
                        event.setTaskLocalFk(tasksdao.getTpLocalFK());
                        event.setTpAlert(tasksdao.getTpAlert());
                        event.setTpNote(tasksdao.getTpNote());
                        if (tasksdao.getTpIsProject() == 1) {
                            int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                            if (tasksdao.getTpStatus() == 4) {
                                allProjectTasksByYear = 0;
                            }
                            event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                        } else {
                            event.setTitle(tasksdao.getTpTitle());
                        }
                        event.setSub_tasks(tasksdao.getSub_tasks());
                    }
                    weekEveryList5.add(event);
                }
                mAllData5 = mEventDataHelper.getMonthData(0, weekEveryList5, weekStart5, weekEnd5, TimeZone.getTimeZone(gTimeZone));
                TreeMap<String, ArrayList<DOEvent>> otherData5 = mEventDataHelper.getMonthData(1, weekEveryList5, weekStart5, weekEnd5, TimeZone.getTimeZone(gTimeZone));
                addNonAllDayData(mGroup5, mAllData5, otherData5);
            }
            // Week 6 is built only when the grid has more than 35 days.
            if (mDayNumber > 35) {
                GregorianCalendar weekStart6 = (GregorianCalendar) mDayNumberList.get(35).clone();
                GregorianCalendar weekEnd6 = (GregorianCalendar) mDayNumberList.get(41).clone();
                weekStart6.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                weekEnd6.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                weekEnd6.set(Calendar.HOUR, 11);
                weekEnd6.set(Calendar.HOUR_OF_DAY, 23);
                weekEnd6.set(Calendar.MINUTE, 59);
                weekEnd6.set(Calendar.MILLISECOND, 999);

                ArrayList<DOEvent> weekEveryList6 = new ArrayList<>();
                for (int i = 0; i < allEventsList.size(); i++) {
                    DOEvent event = getCopyEvent(allEventsList.get(i));
                    if (event.getBegin() < weekEnd6.getTimeInMillis() && event.getEnd() > weekStart6.getTimeInMillis()) {
                        weekEveryList6.add(event);
                    }
                }

                String startDate6 = dateTrans.getStringTime(weekStart6.getTimeInMillis(), gTimeZone).substring(0, 10);
                ArrayList<Tasksdao> weekTasksList6 = db.getWeekTasksNew(startDate6, showCompleted, userID);
                for (int i = 0; i < weekTasksList6.size(); i++) {
                    DOEvent event = new DOEvent();
                    Tasksdao tasksdao = weekTasksList6.get(i);
                    String keyString = tasksdao.getKeyString();
                    event.setBegin(dateTrans.getMillSecond(keyString + "-01-01", settingsdao));
                    event.setEnd(dateTrans.getMillSecond(keyString + "-02-01", settingsdao));
                    if (tasksdao.getIsType() == 1) {
                        event.isTask(1);
                        event.setAllDay(0);
                        event.setTaskStatus(tasksdao.getTpStatus());
                        event.setTaskPriority(tasksdao.getTpPriority());
                        event.setTaskProject(tasksdao.getTpIsProject());
                        event.setTaskLocalPk(tasksdao.getTpLocalPK());
                        event.setTaskLocalFk(tasksdao.getTpLocalFK());
                        event.setTpAlert(tasksdao.getTpAlert());
                        event.setTpNote(tasksdao.getTpNote());
                        if (tasksdao.getTpIsProject() == 1) {
                            int allProjectTasksByYear = db.getAllProjectTasksByYear(tasksdao.getTpLocalPK(), 0).size();
                            if (tasksdao.getTpStatus() == 4) {
                                allProjectTasksByYear = 0;
                            }
                            event.setTitle(tasksdao.getTpTitle() + "(" + allProjectTasksByYear + ")");
                        } else {
                            event.setTitle(tasksdao.getTpTitle());
                        }
                        event.setSub_tasks(tasksdao.getSub_tasks());
                    }
                    weekEveryList6.add(event);
                }
                mAllData6 = mEventDataHelper.getMonthData(0, weekEveryList6, weekStart6, weekEnd6, TimeZone.getTimeZone(gTimeZone));
                TreeMap<String, ArrayList<DOEvent>> otherData6 = mEventDataHelper.getMonthData(1, weekEveryList6, weekStart6, weekEnd6, TimeZone.getTimeZone(gTimeZone));
                addNonAllDayData(mGroup6, mAllData6, otherData6);
            }

            // Hands off to mHandler, which reads the fields written above.
            mHandler.sendEmptyMessage(1);
        }
    };
    /**
     * Runs on the thread that built this object. A pending refresh restarts the load and skips
     * drawing. Otherwise, only while old_num equals MyApplication.oldNum, it colours the cells,
     * sets week numbers, appends each week's event view and rebuilds the note rows.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                mLoading = false;
                if (mRefreshPending) {
                    mRefreshPending = false;
                    startLoad();
                    return true;
                }
                if (old_num == MyApplication.oldNum) {
                    setDayViewTxt();

                    // Row bounds for getDataView, kept in the cells' own zone here, unlike the
                    // worker's bounds in gTimeZone.
                    GregorianCalendar startOne = (GregorianCalendar) mDayNumberList.get(0).clone();
                    GregorianCalendar endOne = (GregorianCalendar) mDayNumberList.get(6).clone();
                    endOne.set(Calendar.HOUR, 11);
                    endOne.set(Calendar.HOUR_OF_DAY, 23);
                    endOne.set(Calendar.MINUTE, 59);
                    endOne.set(Calendar.MILLISECOND, 999);
                    GregorianCalendar startTow = (GregorianCalendar) mDayNumberList.get(7).clone();
                    GregorianCalendar endTow = (GregorianCalendar) mDayNumberList.get(13).clone();
                    endTow.set(Calendar.HOUR, 11);
                    endTow.set(Calendar.HOUR_OF_DAY, 23);
                    endTow.set(Calendar.MINUTE, 59);
                    endTow.set(Calendar.MILLISECOND, 999);
                    GregorianCalendar startThree = (GregorianCalendar) mDayNumberList.get(14).clone();
                    GregorianCalendar endThree = (GregorianCalendar) mDayNumberList.get(20).clone();
                    endThree.set(Calendar.HOUR, 11);
                    endThree.set(Calendar.HOUR_OF_DAY, 23);
                    endThree.set(Calendar.MINUTE, 59);
                    endThree.set(Calendar.MILLISECOND, 999);
                    GregorianCalendar startFour = (GregorianCalendar) mDayNumberList.get(21).clone();
                    GregorianCalendar endFour = (GregorianCalendar) mDayNumberList.get(27).clone();
                    endFour.set(Calendar.HOUR, 11);
                    endFour.set(Calendar.HOUR_OF_DAY, 23);
                    endFour.set(Calendar.MINUTE, 59);
                    endFour.set(Calendar.MILLISECOND, 999);

                    // Measured widths of the first-row cells; getWidth returns 0 until the view
                    // has been laid out.
                    ArrayList<Integer> mLine = new ArrayList<>();
                    mLine.add(weekDateView1.getWidth());
                    mLine.add(weekDateView2.getWidth());
                    mLine.add(weekDateView3.getWidth());
                    mLine.add(weekDateView4.getWidth());
                    mLine.add(weekDateView5.getWidth());
                    mLine.add(weekDateView6.getWidth());
                    mLine.add(weekDateView7.getWidth());
                    // Picks which cell of each row supplies the week number: firstDayOfWeek 0
                    // takes the second cell, 2 the seventh and 6 the third; 1 and any unlisted
                    // value keep the first. WEEK_OF_YEAR follows the calendar's own week rules.
                    int diffDay = 0;
                    switch (firstDayOfWeek) {
                        case 0:
                            diffDay = 1;
                            break;
                        case 2:
                            diffDay = 6;
                            break;
                        case 3:
                            diffDay = 5;
                            break;
                        case 4:
                            diffDay = 4;
                            break;
                        case 5:
                            diffDay = 3;
                            break;
                        case 6:
                            diffDay = 2;
                            break;
                    }
                    String weekOfYear4Str = (mDayNumberList.get(21 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                    weekOfYear4.setText(weekOfYear4Str);
                    String weekOfYear3Str = (mDayNumberList.get(14 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                    weekOfYear3.setText(weekOfYear3Str);
                    String weekOfYear2Str = (mDayNumberList.get(7 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                    weekOfYear2.setText(weekOfYear2Str);
                    String weekOfYear1Str = (mDayNumberList.get(diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                    weekOfYear1.setText(weekOfYear1Str);

                    // getDataView results are appended after the container's existing children.
                    weekContainer1.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap1, mGroup1, mAllData1
                            , startOne, endOne, TimeZone.getTimeZone(gTimeZone)));
                    weekContainer2.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap2, mGroup2, mAllData2
                            , startTow, endTow, TimeZone.getTimeZone(gTimeZone)));
                    weekContainer3.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap3, mGroup3, mAllData3
                            , startThree, endThree, TimeZone.getTimeZone(gTimeZone)));
                    weekContainer4.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap4, mGroup4, mAllData4
                            , startFour, endFour, TimeZone.getTimeZone(gTimeZone)));

                    // Must run before addNoteViewLayout, which reads calendarNumLow.
                    getMaxNoteNum();

                    addNoteViewLayout(note_week_layout1, 0);
                    addNoteViewLayout(note_week_layout2, 1);
                    addNoteViewLayout(note_week_layout3, 2);
                    addNoteViewLayout(note_week_layout4, 3);
                    // Rows 5 and 6 are hidden first and shown again below when the grid length
                    // needs them.
                    weekOfYear5.setVisibility(View.GONE);
                    note_week_layout5.setVisibility(View.GONE);
                    weekOfYear6.setVisibility(View.GONE);
                    note_week_layout6.setVisibility(View.GONE);

                    if (mDayNumber > 35) {
                        GregorianCalendar startFive = (GregorianCalendar) mDayNumberList.get(28).clone();
                        GregorianCalendar endFive = (GregorianCalendar) mDayNumberList.get(34).clone();
                        endFive.set(Calendar.HOUR, 11);
                        endFive.set(Calendar.HOUR_OF_DAY, 23);
                        endFive.set(Calendar.MINUTE, 59);
                        endFive.set(Calendar.MILLISECOND, 999);
                        GregorianCalendar startSix = (GregorianCalendar) mDayNumberList.get(35).clone();
                        GregorianCalendar endSix = (GregorianCalendar) mDayNumberList.get(41).clone();
                        endSix.set(Calendar.HOUR, 11);
                        endSix.set(Calendar.HOUR_OF_DAY, 23);
                        endSix.set(Calendar.MINUTE, 59);
                        endSix.set(Calendar.MILLISECOND, 999);
                        weekContainer5.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap5, mGroup5, mAllData5
                                , startFive, endFive, TimeZone.getTimeZone(gTimeZone)));
                        weekContainer6.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap6, mGroup6, mAllData6
                                , startSix, endSix, TimeZone.getTimeZone(gTimeZone)));
                        weekOfYear5.setVisibility(View.VISIBLE);
                        String weekOfYear5Str = (mDayNumberList.get(28 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                        weekOfYear5.setText(weekOfYear5Str);
                        weekOfYear6.setVisibility(View.VISIBLE);
                        String weekOfYear6Str = (mDayNumberList.get(35 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                        weekOfYear6.setText(weekOfYear6Str);
                        addNoteViewLayout(note_week_layout5, 4);
                        addNoteViewLayout(note_week_layout6, 5);
                    } else if (mDayNumber > 28) {

                        GregorianCalendar startFive = (GregorianCalendar) mDayNumberList.get(28).clone();
                        GregorianCalendar endFive = (GregorianCalendar) mDayNumberList.get(34).clone();
                        endFive.set(Calendar.HOUR, 11);
                        endFive.set(Calendar.HOUR_OF_DAY, 23);
                        endFive.set(Calendar.MINUTE, 59);
                        endFive.set(Calendar.MILLISECOND, 999);
                        weekContainer5.addView(mEventDataHelper.getDataView(mLine, mLin, mDayNumber, dayIndexMap5, mGroup5, mAllData5
                                , startFive, endFive, TimeZone.getTimeZone(gTimeZone)));
                        weekOfYear5.setVisibility(View.VISIBLE);
                        String weekOfYear5Str = (mDayNumberList.get(28 + diffDay).get(Calendar.WEEK_OF_YEAR)) + "";
                        weekOfYear5.setText(weekOfYear5Str);
                        addNoteViewLayout(note_week_layout5, 4);
                    }
                    // Sets the caller's label once drawing has finished.
                    cen_tv.setText(mActivity.getResources().getString(R.string.is_have_label));
                }

            }
            return true;
        }
    });

    /**
     * Builds a new DOEvent marked with setEvent(1) and copies the calendar-event fields plus
     * begin, end and count index; task fields are not copied. Each week filter makes its own
     * copies, so a change made to one week's events stays out of the other weeks' lists.
     */
    private DOEvent getCopyEvent(DOEvent firstEvent) {
        DOEvent event = new DOEvent();
        event.setEvent(1);
        event.setEvent_id(firstEvent.getEvent_id());
        event.setCalendar_id(firstEvent.getCalendar_id());
        event.setOrganizer(firstEvent.getOrganizer());
        event.setTitle(firstEvent.getTitle());
        event.setEventLocation(firstEvent.getEventLocation());
        event.setDescription(firstEvent.getDescription());
        event.setEventColor(firstEvent.getEventColor());
        event.setDtStart(firstEvent.getDtStart());
        event.setDtEnd(firstEvent.getDtEnd());
        event.setEventTimezone(firstEvent.getEventTimezone());
        event.setDuration(firstEvent.getDuration());
        event.setAllDay(firstEvent.getAllDay());
        event.set_sync_id(firstEvent.get_sync_id());
        event.setRrule(firstEvent.getRrule());
        event.setAccessLevel(firstEvent.getAccessLevel());
        event.setAvailability(firstEvent.getAvailability());
        event.setGuestsCanModify(firstEvent.getGuestsCanModify());
        event.setGuestsCanInviteOthers(firstEvent.getGuestsCanInviteOthers());
        event.setGuestsCanSeeGuests(firstEvent.getGuestsCanSeeGuests());
        event.setHasAlarm(firstEvent.getHasAlarm());
        event.setHasAttendeeData(firstEvent.getHasAttendeeData());
        event.setCalendar_color(firstEvent.getCalendar_color());
        event.setCalendar_displayName(firstEvent.getCalendar_displayName());
        event.setOwnerAccount(firstEvent.getOwnerAccount());
        event.setAccount_name(firstEvent.getAccount_name());
        event.setCanOrganizerRespond(firstEvent.getCanOrganizerRespond());
        event.setCalendar_access_level(firstEvent.getCalendar_access_level());
        event.setOriginal_sync_id(firstEvent.getOriginal_sync_id());
        event.setStatus(firstEvent.getStatus());

        event.setBegin(firstEvent.getBegin());
        event.setEnd(firstEvent.getEnd());
        event.setCountIndex(firstEvent.getCountIndex());
        return event;
    }

    /**
     * Replaces the whole grid layout and reloads. mStartCalendar and mDayNumber are kept, so the
     * same month is shown, and initView rebinds every view field to the new layout.
     */
    @Override
    public void viewRefresh() {
        mViewFlipper.removeAllViews();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_fragment_month, null);
        initView(view);
        mViewFlipper.addView(view);
        startLoad();

    }

    /**
     * Groups notes into monthNoteList by their distance in days from startDate at UTC midnight.
     * The new style and landscape use the row index diff / 7, e.g. 9.5 days gives row 1.
     */
    private void dispenseNote(String startDate, ArrayList<Notesdao> monthNotesList) {
        GregorianCalendar referDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        referDate.set(Calendar.YEAR, Integer.parseInt(startDate.substring(0, 4)));
        referDate.set(Calendar.MONTH, Integer.parseInt(startDate.substring(5, 7)) - 1);
        referDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startDate.substring(8, 10)));
        referDate.set(Calendar.HOUR, 0);
        referDate.set(Calendar.HOUR_OF_DAY, 0);
        referDate.set(Calendar.MINUTE, 0);
        referDate.set(Calendar.SECOND, 0);
        referDate.set(Calendar.MILLISECOND, 0);
        monthNoteList = new TreeMap<>();
        for (int i = 0; i < monthNotesList.size(); i++) {
            Notesdao notesdao = monthNotesList.get(i);
            GregorianCalendar notedate = new GregorianCalendar();
            notedate.setTimeInMillis(notesdao.getDate());
            // Fractional days between the note time and the reference midnight; a note before
            // startDate gives a negative diff.
            float diff = (notesdao.getDate() - referDate.getTimeInMillis()) / (float) (24 * 60 * 60 * 1000);
            ArrayList<Notesdao> list;
            int position = 0;
            if (MyApplication.isUseNewStyle) {
                // 按周分行
                position = (int) (diff / 7);
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    position = (int) (diff / 7);
                } else {
                    // Old-style portrait derives the position differently. The int cast applies
                    // before %, so (int) diff % 7 is (int) diff modulo 7. Examples: 3 days gives
                    // 3, 14 gives 0, 13 gives 6, and 9.5 gives (int) 10.5 % 7 - 1 = 2.
                    int row = (int) (diff / 7);
                    if (row > 0) {
                        if (diff % 7 == 0) {
                            position = (int) diff % 7;
                        } else {
                            if ((diff + 1) % 7 == 0) {
                                position = (int) diff % 7;
                            } else {
                                position = (int) (diff + 1) % 7 - 1;
                            }
                        }

                    } else {
                        position = (int) diff;
                    }
                }
            }
            // Keys are the position as a string, matching the rowIndex + "" lookups in
            // addNoteViewLayout; within a key the notes keep the query order.
            if (monthNoteList.containsKey(position + "")) {
                list = monthNoteList.get(position + "");
            } else {
                list = new ArrayList<>();
            }
            list.add(notesdao);
            monthNoteList.put(position + "", list);

        }
    }

}
