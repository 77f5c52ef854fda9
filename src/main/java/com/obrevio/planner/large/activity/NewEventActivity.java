/*
 * Builds the create-and-edit screen for one calendar event and writes the result to the device
 * calendar provider through CalendarHelper, ReminderHelper and AttendeeHelper. onCreate reads
 * settings and intent extras, sets one of two layouts, binds views in initView, groups the
 * calendars in getCalendarData, then fills the form with initData for a new event or editInitData
 * for an existing one. Start and end live in two GregorianCalendar fields whose zone and instant
 * are moved by timeSet, justTimeSet and the all-day checkbox handler, while each date or time
 * picker pushes the other bound when the order breaks. Reminders are held as display labels in
 * remindTxtList and are parsed back to minutes by getRemindDao when saveReminder writes them.
 * Saving runs through saveData for new events or editSaveData for edits, both reached only once
 * the calendar-write permission is held, and both finish the activity afterwards.
 */
package com.obrevio.planner.large.activity;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.CalendarListAdapter;
import com.obrevio.planner.adapter.EventReminderRecyclerAdapter;
import com.obrevio.planner.adapter.EventShowAdapter;
import com.obrevio.planner.attentent.BaseRecipientAdapter;
import com.obrevio.planner.attentent.CalendarEventModel;
import com.obrevio.planner.attentent.RecipientAdapter;
import com.obrevio.planner.attentent.RecipientEditTextView;
import com.obrevio.planner.attentent.Rfc822InputFilter;
import com.obrevio.planner.attentent.Rfc822Validator;
import com.obrevio.planner.dao.DOAttendee;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.dao.DoEventNotification;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.AttendeeHelper;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.helper.AllDayRemindDialog;
import com.obrevio.planner.helper.ChooseDateTimeDialog;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.EditAllDayRemindDialog;
import com.obrevio.planner.helper.EditEventHelper;
import com.obrevio.planner.helper.EventRecurrence;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.NewChooseEventColorDialog;
import com.obrevio.planner.helper.RemindDialog;
import com.obrevio.planner.helper.RepeatDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.EventReminderCallback;
import com.obrevio.planner.timezone.TimeZoneInfo;
import com.obrevio.planner.timezone.TimeZonePickerDialog;
import com.obrevio.planner.timezone.TimeZonePickerUtils;
import com.obrevio.planner.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is the listener for its own views, the time-zone picker and the reminder list, so
 * user input arrives in onClick, onCheckedChanged, onTimeZoneSet and the reminder callbacks
 * further down rather than in separate listener classes.
 */
@SuppressLint("NonConstantResourceId")
public class NewEventActivity extends BaseDialogActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, TimeZonePickerDialog.OnTimeZoneSetListener, EventReminderRecyclerAdapter.OnItemClickListener, EventReminderCallback {


    /**
     * Value of the 'fromwhich' extra, passed on as 'whichview' when a widget-started session goes
     * back to MainActivity; the three return paths replace 1 with 0 under the same user condition
     * before passing it on.
     */
    private int whichWidget;
    private Activity mContext = this;
    /**
     * 1 means mDoEvent is being edited; any other value, including the 0 set when no extras
     * arrive, creates a new event. Save, reminder and duration logic all branch on this value.
     */
    private int newOrUpdate;
    /**
     * True when a widget started the screen; closing, saving and pressing back then also start
     * MainActivity before finishing.
     */
    private boolean fromWidget;
    private EditText mEventTitle_et, mEventLocation_et, mEventDescription_et;
    private CheckBox mCheckBox;
    /**
     * Raw UTC offset in milliseconds of the zone the two calendars were in before a zone change;
     * timeSet subtracts the new zone's raw offset from it to work out how far to move both
     * instants.
     */
    private long oldTimeZone;
    private LinearLayout mFromNotAllDayLayout, mFromAllDayLayout, m2NotAllDayLayout, m2AllDayLayout;
    private TextView save_tv, calendar_tv, mFromDateAllDay_btn, m2DateAllDay_btn, timezoneTv, timezone_btn, mRepeat_btn;
    private TextView mFromDate_btn, mFromTime_btn, m2Date_btn, m2Time_btn;
    private TextView title_tv, smallFromDate, smallFromTime, smallToDate, smallToTime;
    private TextView mEventColor, show_tv, privacy_tv;
    private ImageView colorView;
    private RelativeLayout calendar_layout;
    private CardView timeZone_lin, repeat_lin;
    private LinearLayout more_option;
    private PlannerDb db;
    private SharedPreferences sp;
    private boolean mIsAllDay;
    /**
     * Start and end of the event. For all-day events both sit in UTC at midnight and the end is
     * shown one day earlier than it is stored; for timed events both carry timeZoneId.
     */
    private GregorianCalendar mFromGre, m2Gre;
    private String[] mEventColorName, mPrivacyArray, mMethodArray, mShowArray;
    /**
     * Reminder lead times read from the stored event, written from index 1 upward by
     * editNewInitReminder; index 0 is never written.
     */
    private Integer[] minShow = {0, 0, 0, 0, 0, 0};
    /**
     * Method labels matching minShow by index, also filled from index 1.
     */
    private String[] methodShow = {"", "", "", "", "", ""};
    /**
     * timeZoneId is the zone the event is edited in. DefaultNotificationTxt is the label of the
     * default reminder: 15 minutes before, unless a stored preset is marked as chosen.
     */
    private String userId, timeZoneId, DefaultNotificationTxt;
    /**
     * One-slot holders for the availability and privacy labels currently chosen; the pop-up list
     * listeners write slot 0 and the save methods map it back to provider values.
     */
    private String[] mShow = new String[]{""};
    private String[] mPrivacy2Show = new String[]{""};
    /**
     * Duration string built at save time, 'P<n>D' for all-day and 'P<n>S' for timed events; it is
     * only written when the event repeats, since one-time events get DTEND instead.
     */
    private String DURATION = "";
    private CalendarHelper mCalendarHelper = new CalendarHelper();

    private DateTrans dateTrans;
    /**
     * Set by the pickers, the all-day toggle and the time-zone callback; the whole-series branch
     * of editSaveData uses them to decide whether the new start instant replaces the series start.
     */
    private boolean isChangeDate = false, isChangeTime = false;

    private ArrayList<String> mAttendeeListStr = new ArrayList<String>();
    private RecipientEditTextView mAttendeesList;
    private Rfc822Validator mEmailValidator;

    /**
     * saveWhich comes from the edit intent and selects the save branch. defaultDuration is an
     * index 0 to 7 for 5, 15, 30, 45, 60, 90, 120 minutes or one day, so the 4 here means 60
     * minutes until settings load. firstDayOfWeek is zero-based and gets 1 added for the date
     * pickers. nEventOn mirrors the event-alert setting.
     */
    private int saveWhich, defaultDuration = 4, firstDayOfWeek = 0, nEventOn = 1;
    /**
     * Default zone used for new events and for the secondary labels; it starts as the device zone
     * and is replaced by the stored setting in onCreate.
     */
    private String gTimeZone = Time.getCurrentTimezone();
    private static final String FRAG_TAG_TIME_ZONE_PICKER = "TimeZonePicker";
    /**
     * Length of the edited event in minutes, fixed when editing starts; pickers reuse it so that
     * moving one bound keeps the original length.
     */
    private long eventDuration;
    /**
     * Static, so one filter array is shared by every instance of this screen.
     */
    private static InputFilter[] sRecipientFilters = new InputFilter[]{new Rfc822InputFilter()};
    private AttendeeHelper mAttendeeHelper;
    private DOEvent mDoEvent;
    /**
     * Target calendar for the save. Being public and static it outlives the activity and other
     * classes can read or replace it; initData clears it before choosing, editInitData does not.
     */
    public static DOCalendar mDoCalendar;
    /**
     * mCalendarsList holds every calendar CalendarHelper returns; mShowCalendarsList holds only
     * those getCalendarData keeps, and both init methods fall back to its first entry.
     */
    private ArrayList<DOCalendar> mCalendarsList, mShowCalendarsList;
    /**
     * Kept calendars grouped by account name. The TreeMap keeps the names in ascending order, and
     * mGroupList copies that order.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    /**
     * Static so the calendar and colour dialogs can recolour it; the init methods set its colour
     * only in the old light style.
     */
    public static Toolbar toolbar;
    /**
     * Last repeat dialog opened on this screen. Its getRule() is the source of the repeat rule
     * when saving, and null means the user never opened it.
     */
    private RepeatDialog mRepeatDialogFragment;
    private InputMethodManager mInputMethodManager;
    /**
     * Becomes 1 once the repeat and time-zone rows are revealed, either by the 'more' row or by
     * the new style; unchecking all-day then shows the time-zone row again.
     */
    private int hasPressMore = 0;
    /**
     * Created while the activity's fields are initialised on the main thread, so the work it posts
     * runs there and can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Reminders stored for the edited event, sorted longest lead time first; saveReminder pairs
     * them by position with remindTxtList.
     */
    private ArrayList<DOReminder> mReminderList;
    private ReminderHelper mReminderHelper;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Static list of selectable reminder labels: 'no notification' at minute -1, then the stored
     * presets, then any of the edited event's own labels not already present. It is shared with
     * other classes and rebuilt each time a reminder init runs.
     */
    public static ArrayList<RemindItemDao> remindStringChoice = new ArrayList<>();


    /**
     * Resumes the action that needed a permission once it is granted: request code 11 resumes the
     * save started from the save button, 13 resumes opening the reminder dialog with the type and
     * position that itemClick stored. Other codes, such as the contacts request, do nothing.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 11:
                    if (newOrUpdate == 1) {
                        editSaveData();
                    } else {
                        saveData();
                    }
                    break;
                case 13:
                    addReminder(remindType, remindPosition);
                    break;
            }
        }
    };

    /**
     * Sorts reminders by minutes descending, so lead times 10, 60 and 30 become 60, 30 and 10.
     */
    static Comparator<DOReminder> comparator = (lhs, rhs) ->
            rhs.getMinutes().compareTo(lhs.getMinutes());

    private RecyclerView remindRecycler;
    private EventReminderRecyclerAdapter adapter;
    /**
     * Reminder labels shown in the list, at most five. This is the list the user edits and the
     * only source saveReminder reads; each label is parsed back to minutes and method by
     * getRemindDao.
     */
    private ArrayList<RemindItemDao> remindTxtList = new ArrayList<>();
    /**
     * First settings row, or null when the table is empty; it is handed to RepeatDialog.
     */
    private Settingsdao doSetting;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog-styled window leave it open, so unsaved input is not dropped by
        // a stray touch.
        setFinishOnTouchOutside(false);
        db = PlannerDb.getInstance(this);
        dateTrans = new DateTrans(NewEventActivity.this);
        // The userID read from this file also prefixes the version-info key read on the way back
        // to MainActivity.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userId = sp.getString("userID", "");

        // Only the first settings row is used. Without one, the field defaults stay: 60-minute
        // duration, first weekday index 0, alerts on, device zone.
        ArrayList<Settingsdao> all = db.getAllSetting();
        if (all != null && all.size() > 0) {
            doSetting = all.get(0);
            defaultDuration = doSetting.geteDuration();
            firstDayOfWeek = doSetting.getgFirstDay();
            nEventOn = doSetting.getnEventOn();
            gTimeZone = doSetting.getgTimeZone();
        }

        ArrayList<DoEventNotification> eventNotifications = db.getEventNotification();
        // Starts at 15 minutes before; the loop then replaces it with the label of a preset marked
        // chosen, and if several presets are marked the last one wins.
        DefaultNotificationTxt = 15 + " " + NewEventActivity.this.getResources().getString(R.string.minutes_before);
        for (int i = 0; i < eventNotifications.size(); i++) {
            if (eventNotifications.get(i).getIsChoose() == 1) {
                DefaultNotificationTxt = getDefaultNotificationTxt(eventNotifications.get(i).getSortTime());
            }
        }
        firebaseEventHelper = FirebaseEventHelper.getInstance(NewEventActivity.this);
        //如果定义的Bundle类且初始化好
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the screen creates a timed event.
        if (null != bundle) {
            newOrUpdate = bundle.getInt("neworupdate");
            // Editing: the event arrives serialized under 'choice', and its stored all-day flag
            // decides the mode, where only the value 1 means all-day.
            if (newOrUpdate == 1) {
                mDoEvent = (DOEvent) bundle.getSerializable("choice");
                saveWhich = bundle.getInt("savewhich");
                if (mDoEvent.getAllDay() == 1) {
                    mIsAllDay = true;
                } else {
                    mIsAllDay = false;
                }
            } else {
                // New events are all-day when the 'allday' extra is non-zero; a missing extra
                // counts as 0.
                int allDay = bundle.getInt("allday", 0);
                mIsAllDay = (allDay != 0);
            }

            fromWidget = bundle.getBoolean("fromwidget", false);
            whichWidget = bundle.getInt("fromwhich");
        } else {
            newOrUpdate = 0;
            int allDay = 0;
            mIsAllDay = (allDay != 0);
        }

        // The layout has to be set before initView, which looks every view up in it.
        if (MyApplication.isUseNewStyle) {
            setContentView(R.layout.activity_new_event_new_style);
        }else {
            setContentView(R.layout.activity_new_event);
        }

        initView();


        // Calendars are loaded before getCalendarData groups them and before the init methods
        // choose mDoCalendar from them.
        mCalendarsList = mCalendarHelper.getAllCalendars(mContext, 500);

        getCalendarData();


        // Loaded before either init method, because both index it by palette position to label the
        // event colour.
        mEventColorName = this.getResources().getStringArray(R.array.event_color_name);
        // Edit mode also needs the serialized event; without one the new-event path runs instead.
        if (newOrUpdate == 1 && mDoEvent != null) {
            editInitData();
        } else {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only new events get the keyboard. Posting with a short delay makes the request run after
        // the window has come up; editing leaves the keyboard hidden.
        if (newOrUpdate != 1) {

            // 100毫秒后弹出软键盘
            handler.postDelayed(() -> Utils.showKeyboard(mContext, mEventTitle_et), 100);
        }
    }

    /**
     * Binds every view, installs listeners and applies one of the two visual styles. It must run
     * after setContentView and before initData or editInitData, which write into these views.
     */
    private void initView() {
        toolbar = findViewById(R.id.toolbar);


        // Close button: when launched from a widget it first opens MainActivity on the widget's
        // view, then finishes without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromWidget) {
                    Intent intent = new Intent();
                    intent.setClass(NewEventActivity.this, MainActivity.class);
                    String userIDString = sp.getString(userId + "_version_info", "");
                    boolean isgold = sp.getBoolean("isgold", false);
                    // For users without the gold flag for whom Utils.isNewUser returns true, view
                    // 1 is swapped for 0 before it is passed on; the same rule repeats after
                    // saving and on back.
                    boolean bb = !isgold && Utils.isNewUser(userIDString, "5.0.5");
                    if (bb) {
                        if (whichWidget == 1) {
                            whichWidget = 0;
                        }
                    }
                    intent.putExtra("whichview", whichWidget);
                    startActivity(intent);
                }
                NewEventActivity.this.finish();

            }
        });

        title_tv = findViewById(R.id.title_tv);

        save_tv = findViewById(R.id.save_tv);
        save_tv.setOnClickListener(this);

        mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        mEventTitle_et = findViewById(R.id.EventTitle_et);
        mEventLocation_et = findViewById(R.id.Eventlocation_et);
        mEventDescription_et = findViewById(R.id.Description_et);
        mCheckBox = findViewById(R.id.all_day_checkBox);
        mFromNotAllDayLayout = findViewById(R.id.FromNotAllDayLayout);
        mFromAllDayLayout = findViewById(R.id.FromAllDayLayout);
        m2NotAllDayLayout = findViewById(R.id.toNotAllDayLayout);
        m2AllDayLayout = findViewById(R.id.toAllDayLayout);
        smallFromDate = findViewById(R.id.smallfromdate_tv);
        smallFromTime = findViewById(R.id.smallfromtime_tv);
        smallToDate = findViewById(R.id.smalltodate_tv);
        smallToTime = findViewById(R.id.smalltotime_tv);
        mFromDateAllDay_btn = findViewById(R.id.from_date_all_day);
        m2DateAllDay_btn = findViewById(R.id.to_date_all_day);
        mFromDate_btn = findViewById(R.id.from_date);
        m2Date_btn = findViewById(R.id.to_date);
        mFromTime_btn = findViewById(R.id.from_time);
        m2Time_btn = findViewById(R.id.to_time);

        timeZone_lin = findViewById(R.id.timezone_lin);
        timezoneTv = findViewById(R.id.timezone_tv);
        timezone_btn = findViewById(R.id.timezone_btn);
        repeat_lin = findViewById(R.id.repeat_lin);
        mRepeat_btn = findViewById(R.id.repeat_btn);
        more_option = findViewById(R.id.moreoption_lin);

        mEventColor = findViewById(R.id.EventColorLayout);
        colorView = findViewById(R.id.eventcolor);


        mAttendeesList = findViewById(R.id.invite_people);
        // Asks for contacts access when the invite field gains focus without it. Request code 9
        // has no case in mPermissionGrant, so nothing continues automatically after the user
        // answers.
        mAttendeesList.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int hasPermissionContact = ContextCompat.checkSelfPermission(NewEventActivity.this,
                            Manifest.permission.READ_CONTACTS);
                    if (hasPermissionContact != PERMISSION_GRANTED) {
                        PermissionUtils.requestPermission(NewEventActivity.this, 9, null);
                    }
                }
            }
        });

        remindRecycler = findViewById(R.id.remind_recycler);


        calendar_layout = findViewById(R.id.calendar_layout);
        calendar_tv = findViewById(R.id.calendar_tv);
        show_tv = findViewById(R.id.show_me_as_tv);
        privacy_tv = findViewById(R.id.privacy_tv);

        // Loaded from the app's assets; the new style replaces it on the save button a few lines
        // further down.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Md.otf");

        title_tv.setTypeface(type);
        save_tv.setTypeface(type);

        mCheckBox.setOnCheckedChangeListener(this);
        more_option.setOnClickListener(this);

        show_tv.setOnClickListener(this);
        privacy_tv.setOnClickListener(this);

        mEventColor.setOnClickListener(this);


        // Secondary labels showing the times in the default zone start hidden; timeSet shows them
        // once the event zone differs from the default zone.
        smallFromDate.setVisibility(View.GONE);
        smallFromTime.setVisibility(View.GONE);
        smallToDate.setVisibility(View.GONE);
        smallToTime.setVisibility(View.GONE);

        mEventTitle_et.setFocusable(true);
        mEventTitle_et.setFocusableInTouchMode(true);
        // Focus goes to the title so the keyboard posted in onResume opens on it.
        mEventTitle_et.requestFocus();

        // Save starts disabled; the title watcher below enables it once the title has visible
        // text.
        save_tv.setEnabled(false);


        mEventTitle_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Blank or whitespace-only titles keep save disabled with its text at alpha 77 of
                // 255; any visible character enables it at full alpha in the colour for the active
                // style and mode.
                if (!TextUtils.isEmpty(arg0.toString().trim())) {
                    save_tv.setEnabled(true);
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.isDarkMode) {
                            save_tv.setTextColor(Color.argb(255, 255, 255, 255));
                        }else {
                            save_tv.setTextColor(Color.argb(255, 29, 25, 43));
                        }
                    }else {
                        save_tv.setTextColor(Color.argb(255, 255, 255, 255));
                    }
                } else {
                    save_tv.setEnabled(false);
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.isDarkMode) {
                            save_tv.setTextColor(Color.argb(77, 255, 255, 255));
                        }else {
                            save_tv.setTextColor(Color.argb(77, 29, 25, 43));
                        }
                    }else {
                        save_tv.setTextColor(Color.argb(77, 255, 255, 255));
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {


            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }

        });

        // The new style only sets the close icon, the save font and the toolbar colours; the old
        // style additionally tints each row icon for dark or light mode.
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_cancel_new_style);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");
            save_tv.setTypeface(typeface);
            if (MyApplication.isDarkMode) {
                save_tv.setTextColor(Color.argb(77, 255, 255, 255));
                toolbar.setBackgroundColor(getResources().getColor(R.color.background_color_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                title_tv.setTextColor(getResources().getColor(R.color.white));
            }else {
                save_tv.setTextColor(Color.argb(77, 29, 25, 43));
                toolbar.setBackgroundColor(getResources().getColor(R.color.back_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                title_tv.setTextColor(getResources().getColor(R.color.title_color_new_style));
            }
        } else {
            // Row icons exist only in the old layout, so they are looked up inside this branch.
            ImageView calendar_iv = findViewById(R.id.calendar_iv);
            ImageView time_iv = findViewById(R.id.time_iv);
            ImageView timezone_iv = findViewById(R.id.timezone_iv);
            ImageView repeat_iv = findViewById(R.id.repeat_iv);
            ImageView location_iv = findViewById(R.id.location_iv);
            ImageView remind_iv = findViewById(R.id.remind_iv);
            ImageView invite_iv = findViewById(R.id.invite_iv);
            ImageView descrip_iv = findViewById(R.id.descrip_iv);
            ImageView show_iv = findViewById(R.id.show_me_as_iv);
            ImageView privacy_iv = findViewById(R.id.privacy_iv);

            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            save_tv.setTextColor(Color.argb(77, 255, 255, 255));
            title_tv.setTextColor(this.getResources().getColor(R.color.white));
            if (MyApplication.isDarkMode) {
                toolbar.setBackgroundColor(mContext.getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);

                calendar_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                time_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                timezone_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                repeat_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                location_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                remind_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                invite_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                descrip_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                show_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
                privacy_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.icon_color_dark), Mode.SRC_IN);
            } else {
                // In the old light style the toolbar takes the event colour; the init methods set
                // it again once the calendar colour is known.
                toolbar.setBackgroundColor(MyApplication.EVENT_COLOR);
                toolbar.getNavigationIcon().setColorFilter(this.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                calendar_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                time_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                timezone_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                repeat_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                location_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                remind_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                invite_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                descrip_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                show_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
                privacy_iv.getDrawable().setColorFilter(this.getResources().getColor(R.color.gray_75), Mode.SRC_IN);
            }
        }

        // The new style reacts to taps on whole rows, the old style to the individual buttons;
        // onClick handles both sets of ids.
        if (MyApplication.isUseNewStyle) {
            calendar_layout.setOnClickListener(this);
            timeZone_lin.setOnClickListener(this);
            repeat_lin.setOnClickListener(this);
            LinearLayout from_layout = findViewById(R.id.from_layout);
            LinearLayout to_layout = findViewById(R.id.to_layout);
            from_layout.setOnClickListener(this);
            to_layout.setOnClickListener(this);
        } else {
            calendar_tv.setOnClickListener(this);
            timezone_btn.setOnClickListener(this);

            mRepeat_btn.setOnClickListener(this);

            mFromDateAllDay_btn.setOnClickListener(this);
            m2DateAllDay_btn.setOnClickListener(this);
            mFromDate_btn.setOnClickListener(this);
            m2Date_btn.setOnClickListener(this);
            mFromTime_btn.setOnClickListener(this);
            m2Time_btn.setOnClickListener(this);
        }

    }

    /**
     * Rebuilds mData, mGroupList and mShowCalendarsList from mCalendarsList. Calendars of the
     * account type compared below are kept only when their sync flag is 1, and all other calendars
     * are kept. With a null list, all three end up empty.
     */
    private void getCalendarData() {
        mData.clear();
        mGroupList.clear();
        mShowCalendarsList = new ArrayList<>();
        if (mCalendarsList != null) {
            for (DOCalendar doCalendar : mCalendarsList) {
                ArrayList<DOCalendar> groups;
                String key = doCalendar.getAccount_name();
                if (doCalendar.getAccount_type().equals("com.google")) {
                    if (doCalendar.getSync_events() == 1) {
                        // Reuses the group list for this account name or starts a new one; the put
                        // stores it, which matters only for a new list.
                        if (!mData.containsKey(key)) {
                            groups = new ArrayList<>();
                        } else {
                            groups = mData.get(key);
                        }
                        groups.add(doCalendar);
                        mData.put(key, groups);

                        mShowCalendarsList.add(doCalendar);
                    }
                } else {
                    if (!mData.containsKey(key)) {
                        groups = new ArrayList<>();
                    } else {
                        groups = mData.get(key);
                    }
                    groups.add(doCalendar);
                    mData.put(key, groups);
                    mShowCalendarsList.add(doCalendar);
                }
            }

            // Iterating the TreeMap yields account names in ascending order, so mGroupList ends
            // sorted the same way as mData's keys.
            Set<Map.Entry<String, ArrayList<DOCalendar>>> entries = mData.entrySet();
            for (Map.Entry<String, ArrayList<DOCalendar>> stringArrayListEntry : entries) {
                String key = stringArrayListEntry.getKey();
                mGroupList.add(key);
            }

        }

    }

    /**
     * Fills the form from mDoEvent: times, reminders, attendees, availability, privacy, calendar,
     * colour, text fields, repeat label and which optional rows show. It must run after initView
     * and getCalendarData.
     */
    @SuppressLint({"DefaultLocale", "NonConstantResourceId", "UseCompatLoadingForColorStateLists"})
    private void editInitData() {
        timeZoneId = mDoEvent.getEventTimezone();
        title_tv.setText(this.getResources().getString(R.string.edit_event));
        // Both calendars start in the event's own zone, and oldTimeZone records that zone's raw
        // offset, so the timeSet call below shifts by zero and only reapplies the zone and
        // refreshes the secondary labels.
        mFromGre = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        m2Gre = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        oldTimeZone = mFromGre.getTimeZone().getRawOffset();
        // A stored end of 0 is treated as a repeating event: the chosen instance's begin and end
        // are shown. Otherwise the event's own DTSTART and DTEND are used. The same test later
        // decides whether the repeat row shows the rule.
        if (mDoEvent.getDtEnd() == 0L) {
            if (mIsAllDay) {
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

                mFromNotAllDayLayout.setVisibility(View.GONE);
                m2NotAllDayLayout.setVisibility(View.GONE);
                mFromAllDayLayout.setVisibility(View.VISIBLE);
                m2AllDayLayout.setVisibility(View.VISIBLE);
                // The box starts unchecked and the listener from initView is already set, so this
                // fires onCheckedChanged. That handler clears the reminder list before
                // editNewInitReminder refills it, and the setTimeInMillis call below overwrites
                // the dates it sets.
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
                mFromNotAllDayLayout.setVisibility(View.VISIBLE);
                m2NotAllDayLayout.setVisibility(View.VISIBLE);
                mFromAllDayLayout.setVisibility(View.GONE);
                m2AllDayLayout.setVisibility(View.GONE);
            }
            mFromGre.setTimeInMillis(mDoEvent.getBegin());
            m2Gre.setTimeInMillis(mDoEvent.getEnd());
        } else {
            if (mIsAllDay) {
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

                mFromNotAllDayLayout.setVisibility(View.GONE);
                m2NotAllDayLayout.setVisibility(View.GONE);
                mFromAllDayLayout.setVisibility(View.VISIBLE);
                m2AllDayLayout.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
                mFromNotAllDayLayout.setVisibility(View.VISIBLE);
                m2NotAllDayLayout.setVisibility(View.VISIBLE);
                mFromAllDayLayout.setVisibility(View.GONE);
                m2AllDayLayout.setVisibility(View.GONE);
            }
            mFromGre.setTimeInMillis(mDoEvent.getDtStart());
            m2Gre.setTimeInMillis(mDoEvent.getDtEnd());
        }
        // With oldTimeZone taken from the same zone, the shift is zero; the call sets the zones
        // and shows or hides the secondary labels.
        timeSet();
        // Minutes between start and end, e.g. 10:00 to 11:30 gives 90. For all-day events this is
        // taken before the end is moved back a day, so a one-day event gives 1440.
        eventDuration = ((m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 1000) / 60;

        mReminderHelper = new ReminderHelper(NewEventActivity.this);
        mReminderList = mReminderHelper.getAllReminder(mDoEvent.getEvent_id());
        mAttendeeHelper = new AttendeeHelper(NewEventActivity.this);
        ArrayList<DOAttendee> mAttendeeList = mAttendeeHelper.getAllAttendee(mDoEvent.getEvent_id());
        // The validator is built with a null domain; saveAttendee switches its remove-invalid mode
        // on and off around validation.
        mEmailValidator = new Rfc822Validator(null);
        initMultiAutoCompleteTextView(mAttendeesList);

        // Only an event that has attendees rewrites the invite field.
        if (mAttendeeList != null && !mAttendeeList.isEmpty()) {
            updateAttendees(mAttendeeList);
        }
        mMethodArray = getResources().getStringArray(R.array.reminder_method_labels);
        mShowArray = getResources().getStringArray(R.array.availability);
        mPrivacyArray = this.getResources().getStringArray(R.array.privacy);

        // Sorting first means minShow[1] and the first list row hold the longest lead time, and
        // saveReminder later pairs rows with stored reminders in this same order.
        Collections.sort(mReminderList, comparator);

        editNewInitReminder(mReminderList);
        // The stored availability and access level are turned into labels from the resource
        // arrays; the save methods map them back.
        mShow[0] = EditEventHelper.getStringShow(mDoEvent.getAvailability(), mShowArray);
        mPrivacy2Show[0] = EditEventHelper.getStringAccess(mDoEvent.getAccessLevel(), mPrivacyArray);
        // Searches every calendar, including ones getCalendarData dropped. If none matches and
        // mDoCalendar is still null, the first listed calendar is used.
        long cID = mDoEvent.getCalendar_id();
        for (DOCalendar doCalendar : mCalendarsList) {
            if (doCalendar.get_id() == cID) {
                mDoCalendar = doCalendar;
                break;
            }
        }
        if (mDoCalendar == null && mShowCalendarsList.size() > 0) {
            mDoCalendar = mShowCalendarsList.get(0);
        }
        // An event colour of 0 means the event follows its calendar's colour.
        // MyApplication.EVENT_COLOR is the shared value the colour views show and both save
        // methods write.
        if (mDoEvent.getEventColor() == 0) {
            if (mDoCalendar != null) {
                MyApplication.EVENT_COLOR = mDoCalendar.getCalendar_color();
            }

        } else {
            MyApplication.EVENT_COLOR = mDoEvent.getEventColor();
        }

        calendar_tv.setText(mDoCalendar.getCalendar_displayName());
        show_tv.setText(mShow[0]);
        privacy_tv.setText(mPrivacy2Show[0]);


        colorView.getDrawable().setColorFilter(MyApplication.EVENT_COLOR, Mode.SRC_IN);
        if (!MyApplication.isDarkMode && !MyApplication.isUseNewStyle) {
            toolbar.setBackgroundColor(MyApplication.EVENT_COLOR);
        }
        // Palette slot 0 is overwritten with the calendar colour, so a calendar-coloured event
        // gets the first colour name. The loop does not stop at a match, so the last equal slot
        // decides the label.
        MyApplication.COLOR_RGB_EVENT[0] = mDoCalendar.getCalendar_color();
        for (int i = 0; i < MyApplication.COLOR_RGB_EVENT.length; i++) {
            if (MyApplication.COLOR_RGB_EVENT[i] == MyApplication.EVENT_COLOR) {
                mEventColor.setText(mEventColorName[i]);
            }
        }

        mEventLocation_et.setText(mDoEvent.getEventLocation());

        setTimeZoneTxt();

        // Pairs with the one-day add in the save methods: a one-day event stored from day D 00:00
        // to D+1 00:00 UTC is shown as D to D.
        if (mIsAllDay) {
            // All Day 数据库带回来的数据是 UTC Minus a day
            m2Gre.add(Calendar.DATE, -1);
        }
        setDateTimeTxt();
        if (!TextUtils.isEmpty(mDoEvent.getDescription())) {
            mEventDescription_et.setText(mDoEvent.getDescription());
        }
        if (!TextUtils.isEmpty(mDoEvent.getTitle())) {
            mEventTitle_et.setText(mDoEvent.getTitle());
            // The cursor goes to the end of the loaded title.
            mEventTitle_et.setSelection(mDoEvent.getTitle().length());
        }


        // Only the stored-end-0 case shows the rule text; otherwise the label is 'one time' and
        // the row is hidden.
        if (mDoEvent.getDtEnd() == 0L) {
            mRepeat_btn.setText(
                    EditEventHelper.getRRule2Show(mContext, mDoEvent.getRrule(), mFromGre, gTimeZone));
            repeat_lin.setVisibility(View.VISIBLE);
        } else {
            mRepeat_btn.setText(getString(R.string.one_time_event));
            repeat_lin.setVisibility(View.GONE);
        }
        // All-day events hide the zone row, and a repeating all-day one also hides the 'more' row.
        // Timed events show the zone row and the repeat row only when the event zone differs from
        // the default, and in exactly that case the 'more' row is hidden.
        if (mIsAllDay) {
            timeZone_lin.setVisibility(View.GONE);
            if (mDoEvent.getDtEnd() == 0L) {
                more_option.setVisibility(View.GONE);
            } else {
                more_option.setVisibility(View.VISIBLE);
            }
        } else {
            if (timeZoneId.equals(gTimeZone)) {
                timeZone_lin.setVisibility(View.GONE);
            } else {
                timeZone_lin.setVisibility(View.VISIBLE);
                repeat_lin.setVisibility(View.VISIBLE);
            }
            if (mDoEvent.getDtEnd() == 0L && !timeZoneId.equals(gTimeZone)) {
                more_option.setVisibility(View.GONE);
            } else {
                if (!timeZoneId.equals(gTimeZone)) {
                    more_option.setVisibility(View.GONE);
                } else {
                    more_option.setVisibility(View.VISIBLE);
                }
            }
        }


        // For saveWhich 2 the label is forced to 'one time' whatever the stored rule, and with
        // that label editSaveData writes DTEND instead of a rule.
        if (saveWhich == 2) {
            mRepeat_btn.setText(getString(R.string.one_time_event));
        }

        // The new style always shows the optional rows, so the 'more' row is hidden and
        // hasPressMore marks them as revealed.
        if (MyApplication.isUseNewStyle) {
            repeat_lin.setVisibility(View.VISIBLE);
            if (!mIsAllDay) {
                timeZone_lin.setVisibility(View.VISIBLE);
            }
            more_option.setVisibility(View.GONE);
            hasPressMore = 1;
        }
    }

    /**
     * Fills the form for a new event from intent extras: 'title', 'calendar' (a GregorianCalendar
     * that must be present) and 'setting' (a calendar id). Any exception, including a missing
     * 'calendar' extra, is printed and leaves the form partly filled.
     */
    @SuppressLint({"UseCompatLoadingForColorStateLists", "DefaultLocale"})
    private void initData() {
        try {
            timeZoneId = gTimeZone;
            title_tv.setText(this.getResources().getString(R.string.new_event));
            mEventTitle_et.setText(getIntent().getStringExtra("title"));
            String s = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(s)) {
                mEventTitle_et.setSelection(s.length());
            }
            mAttendeeHelper = new AttendeeHelper(NewEventActivity.this);
            mReminderHelper = new ReminderHelper(NewEventActivity.this);

            mFromGre = (GregorianCalendar) getIntent().getSerializableExtra("calendar");

            // The end is a clone, so later changes to it never move the start.
            m2Gre = (GregorianCalendar) mFromGre.clone();

            // Seconds and milliseconds are cleared so that start and end are whole minutes and the
            // equality check at save time compares whole minutes.
            mFromGre.set(Calendar.SECOND, 0);
            mFromGre.set(Calendar.MILLISECOND, 0);

            m2Gre.set(Calendar.SECOND, 0);
            m2Gre.set(Calendar.MILLISECOND, 0);

            // The date is read from a second copy set to the default zone, so a time near midnight
            // gives the day the user saw; it is then written onto the UTC calendars at 00:00. The
            // end is the next midnight, and DAY_OF_MONTH + 1 relies on lenient rollover, so day 31
            // of a 31-day month becomes day 1 of the next.
            if (mIsAllDay) {
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));
                GregorianCalendar mFromGre2 = (GregorianCalendar) getIntent().getSerializableExtra("calendar");
                mFromGre2.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                mFromGre.set(Calendar.YEAR, mFromGre2.get(Calendar.YEAR));
                mFromGre.set(Calendar.MONTH, mFromGre2.get(Calendar.MONTH));
                mFromGre.set(Calendar.DAY_OF_MONTH, mFromGre2.get(Calendar.DAY_OF_MONTH));
                mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                mFromGre.set(Calendar.HOUR, 0);
                mFromGre.set(Calendar.MINUTE, 0);

                m2Gre.set(Calendar.YEAR, mFromGre2.get(Calendar.YEAR));
                m2Gre.set(Calendar.MONTH, mFromGre2.get(Calendar.MONTH));
                m2Gre.set(Calendar.DAY_OF_MONTH, mFromGre2.get(Calendar.DAY_OF_MONTH) + 1);
                m2Gre.set(Calendar.HOUR_OF_DAY, 0);
                m2Gre.set(Calendar.HOUR, 0);
                m2Gre.set(Calendar.MINUTE, 0);

                timeZone_lin.setVisibility(View.GONE);

                mFromNotAllDayLayout.setVisibility(View.GONE);
                m2NotAllDayLayout.setVisibility(View.GONE);
                mFromAllDayLayout.setVisibility(View.VISIBLE);
                m2AllDayLayout.setVisibility(View.VISIBLE);
                mCheckBox.setChecked(true);
            } else {
                // Index 0 to 7 maps to 5, 15, 30, 45, 60, 90, 120 minutes or one day. Any other
                // index leaves end equal to start, which the save methods then refuse for a timed
                // event.
                switch (defaultDuration) {
                    case 0:
                        m2Gre.add(Calendar.MINUTE, 5);
                        break;
                    case 1:
                        m2Gre.add(Calendar.MINUTE, 15);
                        break;
                    case 2:
                        m2Gre.add(Calendar.MINUTE, 30);
                        break;
                    case 3:
                        m2Gre.add(Calendar.MINUTE, 45);
                        break;
                    case 4:
                        m2Gre.add(Calendar.MINUTE, 60);
                        break;
                    case 5:
                        m2Gre.add(Calendar.MINUTE, 90);
                        break;
                    case 6:
                        m2Gre.add(Calendar.MINUTE, 120);
                        break;
                    case 7:
                        m2Gre.add(Calendar.DATE, 1);
                        break;
                }
                mCheckBox.setChecked(false);
                mFromNotAllDayLayout.setVisibility(View.VISIBLE);
                m2NotAllDayLayout.setVisibility(View.VISIBLE);
                mFromAllDayLayout.setVisibility(View.GONE);
                m2AllDayLayout.setVisibility(View.GONE);
            }

            mEmailValidator = new Rfc822Validator(null);
            initMultiAutoCompleteTextView(mAttendeesList);
            mMethodArray = getResources().getStringArray(R.array.reminder_method_labels);
            mShowArray = getResources().getStringArray(R.array.availability);
            mPrivacyArray = this.getResources().getStringArray(R.array.privacy);
            // Runs after mIsAllDay is final, so a timed event gets one default reminder and an
            // all-day event none.
            newInitReminder();
            // The first entries of the availability and privacy arrays are the defaults for a new
            // event.
            mShow[0] = mShowArray[0];
            mPrivacy2Show[0] = mPrivacyArray[0];


            // Picks the listed calendar whose id matches the 'setting' extra, -1 when absent.
            // Without a match the first listed calendar becomes the default and is written both to
            // the settings table and to the 'default_calendar' preference.
            int defCalendar = getIntent().getIntExtra("setting", -1);
            mDoCalendar = null;
            for (int i = 0; i < mShowCalendarsList.size(); i++) {
                if (mShowCalendarsList.get(i).get_id() == defCalendar) {
                    mDoCalendar = mShowCalendarsList.get(i);
                }
            }
            if (mDoCalendar == null && mShowCalendarsList.size() > 0) {
                mDoCalendar = mShowCalendarsList.get(0);
                Settingsdao settingsdao = new Settingsdao();
                settingsdao.seteDefaultCalendarID("" + mDoCalendar.get_id());
                db.updateSettingDefCal(settingsdao, "1");
                SharedPreferences userSettings = getSharedPreferences(getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putString("default_calendar", "" + mDoCalendar.get_id());
                editor.apply();
            }

            // A new event starts with its calendar's colour.
            if (mDoCalendar != null) {
                calendar_tv.setText(mDoCalendar.getCalendar_displayName());
                MyApplication.EVENT_COLOR = mDoCalendar.getCalendar_color();
            }
            show_tv.setText(mShow[0]);
            privacy_tv.setText(mPrivacy2Show[0]);

            colorView.getDrawable().setColorFilter(MyApplication.EVENT_COLOR, Mode.SRC_IN);
            if (!MyApplication.isDarkMode && !MyApplication.isUseNewStyle) {
                toolbar.setBackgroundColor(MyApplication.EVENT_COLOR);
            }

            // Same palette labelling as in editInitData: slot 0 becomes the calendar colour and
            // the last matching slot names the colour.
            MyApplication.COLOR_RGB_EVENT[0] = mDoCalendar.getCalendar_color();
            for (int i = 0; i < MyApplication.COLOR_RGB_EVENT.length; i++) {
                if (MyApplication.COLOR_RGB_EVENT[i] == MyApplication.EVENT_COLOR) {
                    mEventColor.setText(mEventColorName[i]);
                }
            }


            // Timed events move to the default zone without changing their instant; all-day events
            // stay in UTC.
            if (!mIsAllDay) {
                mFromGre.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                m2Gre.setTimeZone(TimeZone.getTimeZone(gTimeZone));
            }

            setTimeZoneTxt();
            setDateTimeTxt();
            mRepeat_btn.setText(getString(R.string.one_time_event));
            // As in editInitData, the new style reveals the optional rows up front.
            if (MyApplication.isUseNewStyle) {
                repeat_lin.setVisibility(View.VISIBLE);
                if (!mIsAllDay) {
                    timeZone_lin.setVisibility(View.VISIBLE);
                }
                more_option.setVisibility(View.GONE);
                hasPressMore = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the shared choice list and resets the shown reminders: timed events start with one
     * reminder labelled DefaultNotificationTxt, all-day events with none. It runs on create and on
     * every all-day toggle, so toggling drops reminders the user had set.
     */
    private void newInitReminder() {
        remindStringChoice.clear();

        {
            RemindItemDao remindItemDao = new RemindItemDao();
            // -1 marks the 'no notification' choice, and type 1 sets it apart from the stored
            // presets, which get type 0.
            remindItemDao.setMinute(-1);
            remindItemDao.setName(this.getResources().getString(R.string.no_notification));
            remindItemDao.setType(1);
            remindStringChoice.add(remindItemDao);
        }
        ArrayList<DoEventNotification> eventNotifications = db.getEventNotification();
        for (int i = 0; i < eventNotifications.size(); i++) {
            RemindItemDao remindItemDao = new RemindItemDao();
            remindItemDao.setMinute(eventNotifications.get(i).getSortTime());
            // Preset labels come from getDefaultNotificationTxt, the timed-event wording, whatever
            // the current mode.
            remindItemDao.setName(getDefaultNotificationTxt(eventNotifications.get(i).getSortTime()));
            remindItemDao.setType(0);
            remindStringChoice.add(remindItemDao);
        }



        remindTxtList.clear();

        // Only timed events get the default row and a list refresh here; for all-day events the
        // caller refreshes the list itself, as onCheckedChanged does.
        if (!mIsAllDay) {
            RemindItemDao remindItemDao = new RemindItemDao();
            remindItemDao.setName(DefaultNotificationTxt);
            remindTxtList.add(remindItemDao);
            setReminderList();
        }
    }

    /**
     * Turns the stored reminders into labels through setRemindText, which uses the current all-day
     * mode. The switch handles one to five reminders; with none, nothing is labelled and the loop
     * below does not run. Each label is appended to remindTxtList, and labels missing from the
     * choice list are added to it so the dialogs can offer them.
     */
    private void editNewInitReminder(ArrayList<DOReminder> mReminderList) {
        int size = mReminderList.size();
        String[] strings = new String[size];
        switch (mReminderList.size()) {
            case 5:
                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                minShow[3] = mReminderList.get(2).getMinutes();
                minShow[4] = mReminderList.get(3).getMinutes();
                minShow[5] = mReminderList.get(4).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                methodShow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);
                methodShow[4] = EditEventHelper.getStringMethod(mReminderList.get(3).getMethod(), mMethodArray);
                methodShow[5] = EditEventHelper.getStringMethod(mReminderList.get(4).getMethod(), mMethodArray);

                strings[0] = setRemindText(minShow[1], methodShow[1]);
                strings[1] = setRemindText(minShow[2], methodShow[2]);
                strings[2] = setRemindText(minShow[3], methodShow[3]);
                strings[3] = setRemindText(minShow[4], methodShow[4]);
                strings[4] = setRemindText(minShow[5], methodShow[5]);
                break;
            case 4:
                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                minShow[3] = mReminderList.get(2).getMinutes();
                minShow[4] = mReminderList.get(3).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                methodShow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);
                methodShow[4] = EditEventHelper.getStringMethod(mReminderList.get(3).getMethod(), mMethodArray);

                strings[0] = setRemindText(minShow[1], methodShow[1]);
                strings[1] = setRemindText(minShow[2], methodShow[2]);
                strings[2] = setRemindText(minShow[3], methodShow[3]);
                strings[3] = setRemindText(minShow[4], methodShow[4]);
                break;
            case 3:
                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                minShow[3] = mReminderList.get(2).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                methodShow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);

                strings[0] = setRemindText(minShow[1], methodShow[1]);
                strings[1] = setRemindText(minShow[2], methodShow[2]);
                strings[2] = setRemindText(minShow[3], methodShow[3]);
                break;
            case 2:
                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);

                strings[0] = setRemindText(minShow[1], methodShow[1]);
                strings[1] = setRemindText(minShow[2], methodShow[2]);
                break;
            case 1:
                minShow[1] = mReminderList.get(0).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);

                strings[0] = setRemindText(minShow[1], methodShow[1]);
                break;
        }
        // The choice list is rebuilt the same way as in newInitReminder before the event's own
        // labels are checked against it.
        remindStringChoice.clear();

        {
            RemindItemDao remindItemDao = new RemindItemDao();
            remindItemDao.setMinute(-1);
            remindItemDao.setName(this.getResources().getString(R.string.no_notification));
            remindItemDao.setType(1);
            remindStringChoice.add(remindItemDao);
        }
        ArrayList<DoEventNotification> eventNotifications = db.getEventNotification();
        for (int i = 0; i < eventNotifications.size(); i++) {
            RemindItemDao remindItemDao = new RemindItemDao();
            remindItemDao.setMinute(eventNotifications.get(i).getSortTime());
            remindItemDao.setName(getDefaultNotificationTxt(eventNotifications.get(i).getSortTime()));
            remindItemDao.setType(0);
            remindStringChoice.add(remindItemDao);
        }
        // Example: stored reminders of 60 and 10 minutes in a timed event give two labels, the
        // hour label with 1 and the minutes label with 10, in that order.
        for (int i = 0; i < size; i++) {
            String remindStr = strings[i];
            RemindItemDao remindItemDao = new RemindItemDao();
            remindItemDao.setName(remindStr);
            remindTxtList.add(remindItemDao);

            // Matching is by label; entries with a null name are skipped. A label not yet offered
            // is parsed by getRemindDao into minutes and type and appended.
            boolean isIn = false;
            for (int j = 0; j < remindStringChoice.size(); j++) {
                if (remindStringChoice.get(j).getName()!=null&&remindStringChoice.get(j).getName().equals(remindStr)){
                    isIn = true;
                    break;
                }
            }

            if (!isIn) {
                remindStringChoice.add(getRemindDao(remindStr));
            }
        }

        setReminderList();
    }


    /**
     * Central dispatcher for the form's taps. Each date or time case updates one bound and, when
     * the order breaks, moves the other bound by eventDuration when editing or by the default
     * duration for a new event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_layout:
            case R.id.calendar_tv:
                View view = getLayoutInflater().inflate(R.layout.calendar_tv_pop, null);
                AlertDialog.Builder builders = new AlertDialog.Builder(this);
                builders.setView(view);
                AlertDialog dialog = builders.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The list is capped at 350 by 500 dp when 60 dp per account plus 48 dp per
                // calendar reaches 500 dp: e.g. 3 accounts and 8 calendars give 180 + 384 = 564
                // dp, so the cap applies; 2 and 5 give 360 dp and the dialog keeps its own size.
                if (mData.size() * Utils.dip2px(mContext, 60) +
                        mShowCalendarsList.size() * Utils.dip2px(mContext, 48) >= Utils.dip2px(mContext, 500)) {
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = Utils.dip2px(NewEventActivity.this, 350);
                    params.height = Utils.dip2px(NewEventActivity.this, 500);
                    dialog.getWindow().setAttributes(params);
                }

                ListView lv = view.findViewById(R.id.status_pop_lv);
                // The adapter receives the calendar label, colour views and toolbar so a pick can
                // update them directly, plus the dialog so it can close it.
                CalendarListAdapter adapter = new CalendarListAdapter(this, mData, mGroupList,
                        calendar_tv, dialog, colorView, mEventColor, toolbar,true);
                lv.setAdapter(adapter);
                lv.setDivider(null);
                break;
            // Reveals the repeat row and, for timed events, the zone row, then hides the 'more'
            // row for good.
            case R.id.moreoption_lin:
                repeat_lin.setVisibility(View.VISIBLE);
                if (!mIsAllDay) {
                    timeZone_lin.setVisibility(View.VISIBLE);
                }
                more_option.setVisibility(View.GONE);
                hasPressMore = 1;
                break;
            case R.id.EventColorLayout:
                // The calendar colour, or 0 without a calendar, goes to the colour dialog together
                // with the views it updates.
                int id;
                if (mDoCalendar != null) {
                    id = mDoCalendar.getCalendar_color();
                } else {
                    id = 0;
                }
                NewChooseEventColorDialog fragment = new NewChooseEventColorDialog(NewEventActivity.this, id,
                        colorView, mEventColor, toolbar);
                fragment.show(this.getFragmentManager(), "");
                break;
            // Picking a row stores its label in mShow[0] and shows it; the save methods map the
            // label back to a provider value.
            case R.id.show_me_as_tv:
                View showPop = getLayoutInflater().inflate(R.layout.addtask_status_pop, null);
                AlertDialog.Builder builderShow = new AlertDialog.Builder(this);
                builderShow.setView(showPop);
                AlertDialog dialogShow = builderShow.create();
                dialogShow.setCanceledOnTouchOutside(true);
                dialogShow.show();
                ListView lvShow = showPop.findViewById(R.id.status_pop_lv);
                EventShowAdapter adapter1 = new EventShowAdapter(this, mShowArray, mShow[0]);
                lvShow.setAdapter(adapter1);
                lvShow.setDivider(null);
                lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        dialogShow.dismiss();
                        mShow[0] = mShowArray[arg2];
                        show_tv.setText(mShowArray[arg2]);

                    }
                });

                break;
            // Same pattern as availability, writing mPrivacy2Show[0] for the access level.
            case R.id.privacy_tv:
                View popPrivacy = getLayoutInflater().inflate(R.layout.addtask_status_pop, null);
                AlertDialog.Builder builderPrivacy = new AlertDialog.Builder(this);
                builderPrivacy.setView(popPrivacy);
                AlertDialog dialogPrivacy = builderPrivacy.create();
                dialogPrivacy.setCanceledOnTouchOutside(true);
                dialogPrivacy.show();
                ListView lvPrivacy = popPrivacy.findViewById(R.id.status_pop_lv);
                EventShowAdapter adapter2 = new EventShowAdapter(this, mPrivacyArray, mPrivacy2Show[0]);
                lvPrivacy.setAdapter(adapter2);
                lvPrivacy.setDivider(null);
                lvPrivacy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        dialogPrivacy.dismiss();
                        mPrivacy2Show[0] = mPrivacyArray[arg2];
                        privacy_tv.setText(mPrivacyArray[arg2]);
                    }
                });
                break;
            case R.id.repeat_btn:
            case R.id.repeat_lin:
                // The starting rule is 'one time' for a new event, the stored rule when editing,
                // and whatever the previous repeat dialog produced once one has been opened.
                String rule = getString(R.string.one_time_event);
                if (newOrUpdate == 1) {
                    rule = mDoEvent.getRrule();
                }
                if (mRepeatDialogFragment != null) {
                    rule = mRepeatDialogFragment.getRule();
                }
                mRepeatDialogFragment = new RepeatDialog(mContext, mRepeat_btn.getText()
                        .toString(), mFromGre, mRepeat_btn, mInputMethodManager, firstDayOfWeek, rule, doSetting);
                android.app.FragmentManager fragmentManager = this.getFragmentManager();
                mRepeatDialogFragment.show(fragmentManager, "");
                break;
            case R.id.timezone_lin:
            case R.id.timezone_btn:
                showTimezoneDialog();
                break;
            case R.id.save_tv:
                // Without calendar-write access the save is deferred: request code 11 makes
                // mPermissionGrant call the matching save method once access is granted.
                int hasPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_CALENDAR);
                if (hasPermission == PERMISSION_GRANTED) {
                    Utils.hideKeyboard(mEventTitle_et);
                    if (newOrUpdate == 1) {
                        editSaveData();
                    } else {
                        saveData();
                    }
                } else {
                    PermissionUtils.requestPermission1(NewEventActivity.this,
                            11, mPermissionGrant);
                }
                break;
            case R.id.from_date_all_day:
                // All-day start picker: start and end both take the picked date, so a multi-day
                // all-day span collapses to one day when the start changes.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, 0, (view1, year, monthOfYear, dayOfMonth) -> {
                    mFromGre.set(Calendar.YEAR, year);
                    mFromGre.set(Calendar.MONTH, monthOfYear);
                    mFromGre.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    isChangeDate = true;
                    CharSequence time = DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK), year,
                            monthOfYear, dayOfMonth);
                    mFromDateAllDay_btn.setText(time);

                    // 结束日期与开始日期一致
                    m2Gre.set(Calendar.YEAR, year);
                    m2Gre.set(Calendar.MONTH, monthOfYear);
                    m2Gre.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // When a timed event is being edited, eventDuration - 1440 keeps its original
                    // span: 1440 minutes adds 0, 2880 adds one day.
                    if (newOrUpdate == 1 && !mIsAllDay) {
                        m2Gre.add(Calendar.MINUTE, (int) eventDuration - 1440);
                    }
                    m2DateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK),
                            m2Gre.get(Calendar.YEAR), m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));
                }, mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH),
                        mFromGre.get(Calendar.DAY_OF_MONTH));
                // DatePicker expects Calendar weekday constants, which start at 1, so the
                // zero-based setting is shifted; 0 becomes Calendar.SUNDAY.
                datePickerDialog.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog.show();
                break;
            case R.id.to_date_all_day:
                // temp1 carries the picked date at the current clock time in the default zone and
                // is compared with the start.
                DatePickerDialog datePickerDialog_2 = new DatePickerDialog(mContext, 0, (view12, year, monthOfYear, dayOfMonth) -> {
                    GregorianCalendar temp1 = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                    temp1.set(Calendar.YEAR, year);
                    temp1.set(Calendar.MONTH, monthOfYear);
                    temp1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m2Gre.set(Calendar.YEAR, year);
                    m2Gre.set(Calendar.MONTH, monthOfYear);
                    m2Gre.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    CharSequence time1 = DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK), year,
                            monthOfYear, dayOfMonth);
                    m2DateAllDay_btn.setText(time1);

                    // 如果结束时间不在开始时间之后 就把开始时间设为结束时间
                    if (!temp1.after(mFromGre)) {
                        // When the picked end is not later than the start, the start takes the
                        // end's value so the range never runs backwards.
                        mFromGre = (GregorianCalendar) m2Gre.clone();
                        mFromDateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                                mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
                        isChangeDate = true;
                    }


                }, m2Gre.get(Calendar.YEAR), m2Gre.get(Calendar.MONTH),
                        m2Gre.get(Calendar.DAY_OF_MONTH));
                datePickerDialog_2.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog_2.show();
                break;
            case R.id.to_layout:
                // New-style end picker; the dialog edits a copy and the callback below replaces
                // m2Gre with a clone of its result.
                ChooseDateTimeDialog chooseDateTimeDialog = new ChooseDateTimeDialog(mContext, m2Gre, firstDayOfWeek, mIsAllDay);
                chooseDateTimeDialog.show(getSupportFragmentManager(), "");
                chooseDateTimeDialog.OnChooseDateTimeCallback(new ChooseDateTimeDialog.CallBack() {
                    @Override
                    public void setOk(GregorianCalendar mgre) {
                        GregorianCalendar temp1 = (GregorianCalendar) mgre.clone();
                        m2Gre = (GregorianCalendar) mgre.clone();

                        // 如果结束时间不在开始时间之后 就把开始时间往前推
                        if (!temp1.after(mFromGre)) {
                            // Example for a new event with default index 4: an end picked at 09:00
                            // while the start is 10:00 gives a start of 08:00. When editing, a
                            // 90-minute event keeps its 90 minutes.
                            mFromGre = (GregorianCalendar) m2Gre.clone();
                            if (newOrUpdate == 1) {
                                mFromGre.add(Calendar.MINUTE, -(int) eventDuration);
                            } else {
                                switch (defaultDuration) {
                                    case 0:
                                        mFromGre.add(Calendar.MINUTE, -5);
                                        break;
                                    case 1:
                                        mFromGre.add(Calendar.MINUTE, -15);
                                        break;
                                    case 2:
                                        mFromGre.add(Calendar.MINUTE, -30);
                                        break;
                                    case 3:
                                        mFromGre.add(Calendar.MINUTE, -45);
                                        break;
                                    case 4:
                                        mFromGre.add(Calendar.MINUTE, -60);
                                        break;
                                    case 5:
                                        mFromGre.add(Calendar.MINUTE, -90);
                                        break;
                                    case 6:
                                        mFromGre.add(Calendar.MINUTE, -120);
                                        break;
                                    case 7:
                                        mFromGre.add(Calendar.DATE, -1);
                                        break;
                                }
                            }

                        }
                        // isChangeDate lets a whole-series save take this new start;
                        // setDateTimeTxt redraws both bounds and justTimeSet the secondary labels.
                        isChangeDate = true;
                        setDateTimeTxt();
                        justTimeSet();
                    }
                });
                break;
            case R.id.from_layout:
                // New-style start picker; the mirror of the end picker above.
                ChooseDateTimeDialog chooseDateTimeDialog1 = new ChooseDateTimeDialog(mContext, mFromGre, firstDayOfWeek, mIsAllDay);
                chooseDateTimeDialog1.show(getSupportFragmentManager(), "");
                chooseDateTimeDialog1.OnChooseDateTimeCallback(new ChooseDateTimeDialog.CallBack() {
                    @Override
                    public void setOk(GregorianCalendar mgre) {
                        GregorianCalendar temp2 = (GregorianCalendar) mgre.clone();
                        mFromGre = (GregorianCalendar) mgre.clone();

                        // 如果目前的结束时间在开始时间之前 就把结束时间往后推 推到开始时间之后
                        if (!temp2.before(m2Gre)) {
                            // 开始时间不能往后推 向后推结束时间
                            m2Gre = (GregorianCalendar) mFromGre.clone();
                            // Example: start and end at 10:00 and 11:00, start moved to 12:00, new
                            // event with index 4, gives an end of 13:00. An equal start and end
                            // also triggers this, since the test is 'not before'.
                            if (newOrUpdate == 1) {
                                m2Gre.add(Calendar.MINUTE, (int) eventDuration);
                            } else {
                                switch (defaultDuration) {
                                    case 0:
                                        m2Gre.add(Calendar.MINUTE, 5);
                                        break;
                                    case 1:
                                        m2Gre.add(Calendar.MINUTE, 15);
                                        break;
                                    case 2:
                                        m2Gre.add(Calendar.MINUTE, 30);
                                        break;
                                    case 3:
                                        m2Gre.add(Calendar.MINUTE, 45);
                                        break;
                                    case 4:
                                        m2Gre.add(Calendar.MINUTE, 60);
                                        break;
                                    case 5:
                                        m2Gre.add(Calendar.MINUTE, 90);
                                        break;
                                    case 6:
                                        m2Gre.add(Calendar.MINUTE, 120);
                                        break;
                                    case 7:
                                        m2Gre.add(Calendar.DATE, 1);
                                        break;
                                }
                            }
                        }
                        isChangeDate = true;
                        setDateTimeTxt();
                        justTimeSet();
                    }
                });
                break;
            case R.id.from_date:
                // Old-style start date: the new date is tried on a copy first, and the start keeps
                // its time of day.
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(mContext, 0, (view13, year, monthOfYear, dayOfMonth) -> {
                    GregorianCalendar temp2 = (GregorianCalendar) mFromGre.clone();
                    temp2.set(Calendar.YEAR, year);
                    temp2.set(Calendar.MONTH, monthOfYear);
                    temp2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    mFromGre.set(Calendar.YEAR, year);
                    mFromGre.set(Calendar.MONTH, monthOfYear);
                    mFromGre.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    isChangeDate = true;
                    CharSequence time2 = DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK), year,
                            monthOfYear, dayOfMonth);
                    mFromDate_btn.setText(time2);

                    // 如果目前的结束时间在开始时间之前 就把结束时间往后推 推到开始时间之后
                    if (!temp2.before(m2Gre)) {
                        // 开始时间不能往后推 向后推结束时间
                        m2Gre = (GregorianCalendar) mFromGre.clone();
                        // Example with default index 4: start and end on day 5 at 10:00 and 11:00,
                        // start moved to day 9, gives an end of day 9 at 11:00.
                        if (newOrUpdate == 1) {
                            m2Gre.add(Calendar.MINUTE, (int) eventDuration);
                        } else {
                            switch (defaultDuration) {
                                case 0:
                                    m2Gre.add(Calendar.MINUTE, 5);
                                    break;
                                case 1:
                                    m2Gre.add(Calendar.MINUTE, 15);
                                    break;
                                case 2:
                                    m2Gre.add(Calendar.MINUTE, 30);
                                    break;
                                case 3:
                                    m2Gre.add(Calendar.MINUTE, 45);
                                    break;
                                case 4:
                                    m2Gre.add(Calendar.MINUTE, 60);
                                    break;
                                case 5:
                                    m2Gre.add(Calendar.MINUTE, 90);
                                    break;
                                case 6:
                                    m2Gre.add(Calendar.MINUTE, 120);
                                    break;
                                case 7:
                                    m2Gre.add(Calendar.DATE, 1);
                                    break;
                            }
                        }
                    }
                    m2Date_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK), m2Gre.get(Calendar.YEAR),
                            m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));
                    // Both end labels are redrawn because the end may have moved even when only
                    // the start date was picked.
                    m2Time_btn.setText(DateFormatHelper.set24hour(dateTrans, m2Gre.get(Calendar.HOUR_OF_DAY), m2Gre.get(Calendar.MINUTE)));
                    justTimeSet();

                }, mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH),
                        mFromGre.get(Calendar.DAY_OF_MONTH));
                datePickerDialog2.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog2.show();
                break;
            case R.id.to_date:
                // Old-style end date: the new date is tried on a copy and compared with the start.
                DatePickerDialog datePickerDialog3 = new DatePickerDialog(mContext, 0, (view1, year, monthOfYear, dayOfMonth) -> {
                    GregorianCalendar temp3 = (GregorianCalendar) m2Gre.clone();
                    temp3.set(Calendar.YEAR, year);
                    temp3.set(Calendar.MONTH, monthOfYear);
                    temp3.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    m2Gre.set(Calendar.YEAR, year);
                    m2Gre.set(Calendar.MONTH, monthOfYear);
                    m2Gre.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    CharSequence time3 = DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK), year,
                            monthOfYear, dayOfMonth);
                    m2Date_btn.setText(time3);

                    // 如果目前的结束时间不在开始时间之后 就把开始时间往前推 推到结束时间之前
                    if (!temp3.after(mFromGre)) {
                        // 结束时间不能往前推 向前推开始时间
                        mFromGre = (GregorianCalendar) m2Gre.clone();
                        // The start is rebuilt from the end minus the duration, e.g. end moved to
                        // day 3 at 11:00 before a day-5 start gives a day-3 10:00 start with index
                        // 4.
                        if (newOrUpdate == 1) {
                            mFromGre.add(Calendar.MINUTE, -(int) eventDuration);
                        } else {
                            switch (defaultDuration) {
                                case 0:
                                    mFromGre.add(Calendar.MINUTE, -5);
                                    break;
                                case 1:
                                    mFromGre.add(Calendar.MINUTE, -15);
                                    break;
                                case 2:
                                    mFromGre.add(Calendar.MINUTE, -30);
                                    break;
                                case 3:
                                    mFromGre.add(Calendar.MINUTE, -45);
                                    break;
                                case 4:
                                    mFromGre.add(Calendar.MINUTE, -60);
                                    break;
                                case 5:
                                    mFromGre.add(Calendar.MINUTE, -90);
                                    break;
                                case 6:
                                    mFromGre.add(Calendar.MINUTE, -120);
                                    break;
                                case 7:
                                    mFromGre.add(Calendar.DATE, -1);
                                    break;
                            }
                        }
                        isChangeDate = true;
                        mFromDate_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                                mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
                        mFromTime_btn.setText(DateFormatHelper.set24hour(dateTrans, mFromGre.get(Calendar.HOUR_OF_DAY),
                                mFromGre.get(Calendar.MINUTE)));

                        justTimeSet();
                    }

                }, m2Gre.get(Calendar.YEAR), m2Gre.get(Calendar.MONTH),
                        m2Gre.get(Calendar.DAY_OF_MONTH));
                datePickerDialog3.getDatePicker().setFirstDayOfWeek(firstDayOfWeek + 1);
                datePickerDialog3.show();
                break;
            case R.id.from_time:
                // Start time picker, shown in 24-hour form when MyApplication.syshour is true.
                TimePickerDialog tpd2 = new TimePickerDialog(mContext, 0, (view14, arg1, arg2) -> {
                    mFromGre.set(Calendar.HOUR_OF_DAY, arg1);
                    mFromGre.set(Calendar.MINUTE, arg2);

                    isChangeTime = true;
                    // 如果目前的结束时间在开始时间之前 就把结束时间往后推 推到开始时间之后
                    if (m2Gre.before(mFromGre)) {
                        // 开始时间不能往后推 向后推结束时间
                        m2Gre = (GregorianCalendar) mFromGre.clone();
                        // Reached only when the end is strictly earlier than the new start; an
                        // equal start and end is left alone here, and the save methods then refuse
                        // that timed event with a toast.
                        if (newOrUpdate == 1) {
                            m2Gre.add(Calendar.MINUTE, (int) eventDuration);
                        } else {
                            switch (defaultDuration) {
                                case 0:
                                    m2Gre.add(Calendar.MINUTE, 5);
                                    break;
                                case 1:
                                    m2Gre.add(Calendar.MINUTE, 15);
                                    break;
                                case 2:
                                    m2Gre.add(Calendar.MINUTE, 30);
                                    break;
                                case 3:
                                    m2Gre.add(Calendar.MINUTE, 45);
                                    break;
                                case 4:
                                    m2Gre.add(Calendar.MINUTE, 60);
                                    break;
                                case 5:
                                    m2Gre.add(Calendar.MINUTE, 90);
                                    break;
                                case 6:
                                    m2Gre.add(Calendar.MINUTE, 120);
                                    break;
                                case 7:
                                    m2Gre.add(Calendar.DATE, 1);
                                    break;
                            }
                        }
                    }
                    m2Date_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK), m2Gre.get(Calendar.YEAR),
                            m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));
                    mFromDate_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                            mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
                    m2Time_btn.setText(DateFormatHelper.set24hour(dateTrans, m2Gre.get(Calendar.HOUR_OF_DAY), m2Gre.get(Calendar.MINUTE)));
                    // The start label uses the picked hour and minute directly.
                    mFromTime_btn.setText(DateFormatHelper.set24hour(dateTrans, arg1, arg2));
                    justTimeSet();
                }, mFromGre.get(Calendar.HOUR_OF_DAY), mFromGre.get(Calendar.MINUTE),
                        MyApplication.syshour);
                tpd2.show();
                break;
            case R.id.to_time:
                // End time picker; the mirror of the start time picker.
                TimePickerDialog tpd3 = new TimePickerDialog(mContext, 0, (view14, arg1, arg2) -> {
                    m2Gre.set(Calendar.HOUR_OF_DAY, arg1);
                    m2Gre.set(Calendar.MINUTE, arg2);
                    isChangeTime = true;
                    // 如果目前的结束时间在开始时间之前 就把开始时间往前推 推到结束时间之前
                    if (m2Gre.before(mFromGre)) {

                        // Reached only when the new end is strictly earlier than the start; the
                        // start is then set to the end minus the duration.
                        mFromGre = (GregorianCalendar) m2Gre.clone();
                        if (newOrUpdate == 1) {
                            mFromGre.add(Calendar.MINUTE, -(int) eventDuration);
                        } else {
                            switch (defaultDuration) {
                                case 0:
                                    mFromGre.add(Calendar.MINUTE, -5);
                                    break;
                                case 1:
                                    mFromGre.add(Calendar.MINUTE, -15);
                                    break;
                                case 2:
                                    mFromGre.add(Calendar.MINUTE, -30);
                                    break;
                                case 3:
                                    mFromGre.add(Calendar.MINUTE, -45);
                                    break;
                                case 4:
                                    mFromGre.add(Calendar.MINUTE, -60);
                                    break;
                                case 5:
                                    mFromGre.add(Calendar.MINUTE, -90);
                                    break;
                                case 6:
                                    mFromGre.add(Calendar.MINUTE, -120);
                                    break;
                                case 7:
                                    mFromGre.add(Calendar.DATE, -1);
                                    break;
                            }
                        }
                    }
                    mFromDate_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                            mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
                    mFromTime_btn.setText(DateFormatHelper.set24hour(dateTrans, mFromGre.get(Calendar.HOUR_OF_DAY), mFromGre.get(Calendar.MINUTE)));
                    m2Time_btn.setText(DateFormatHelper.set24hour(dateTrans, arg1, arg2));

                    justTimeSet();

                }, m2Gre.get(Calendar.HOUR_OF_DAY), m2Gre.get(Calendar.MINUTE),
                        MyApplication.syshour);
                tpd3.show();
                break;
            default:
                break;
        }

    }

    /**
     * Runs on user toggles and also when the init methods call setChecked(true). It reloads the
     * default reminder label, rebuilds the reminder list for the new mode, then converts the two
     * calendars.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<DoEventNotification> eventNotifications = db.getEventNotification();
        // Same default-label rule as in onCreate, recomputed because the list rebuilt below uses
        // it.
        DefaultNotificationTxt = 15 + " " + this.mContext.getResources().getString(R.string.minutes_before);
        mIsAllDay = isChecked;
        for (int i = 0; i < eventNotifications.size(); i++) {
            if (eventNotifications.get(i).getIsChoose() == 1) {
                DefaultNotificationTxt = getDefaultNotificationTxt(eventNotifications.get(i).getSortTime());
            }
        }
        // mIsAllDay is already updated, so the rebuild uses the new mode: all-day empties the
        // reminder list, timed restores the single default.
        newInitReminder();
        if (isChecked) {
            mIsAllDay = true;
            isChangeTime = true;
            // When editing, the 'more' row shows only while the repeat row is hidden.
            if (newOrUpdate == 1) {
                if (repeat_lin.isShown()) {
                    more_option.setVisibility(View.GONE);
                } else {
                    more_option.setVisibility(View.VISIBLE);
                }
            }

            timeZone_lin.setVisibility(View.GONE);

            mFromNotAllDayLayout.setVisibility(View.GONE);
            m2NotAllDayLayout.setVisibility(View.GONE);
            mFromAllDayLayout.setVisibility(View.VISIBLE);
            m2AllDayLayout.setVisibility(View.VISIBLE);

            // The date is read in the current zone before switching to UTC and then written back,
            // so the all-day day is the day the user was looking at; the end takes the same date
            // and shows as a one-day event.
            int year = mFromGre.get(Calendar.YEAR);
            int month = mFromGre.get(Calendar.MONTH);
            int day = mFromGre.get(Calendar.DAY_OF_MONTH);

            mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
            m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

            mFromGre.set(Calendar.YEAR, year);
            mFromGre.set(Calendar.MONTH, month);
            mFromGre.set(Calendar.DAY_OF_MONTH, day);
            m2Gre.set(Calendar.YEAR, year);
            m2Gre.set(Calendar.MONTH, month);
            m2Gre.set(Calendar.DAY_OF_MONTH, day);
            mFromDateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                    mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
            m2DateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK),
                    m2Gre.get(Calendar.YEAR), m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));

        } else {
            mIsAllDay = false;
            isChangeTime = true;
            // The zone row returns only if the optional rows were revealed earlier.
            if (hasPressMore == 1) {
                timeZone_lin.setVisibility(View.VISIBLE);
            } else {
                timeZone_lin.setVisibility(View.GONE);
            }

            // When editing, the 'more' row stays visible unless both the zone and repeat rows
            // show.
            if (newOrUpdate == 1) {
                if (timeZone_lin.isShown() && repeat_lin.isShown()) {
                    more_option.setVisibility(View.GONE);
                } else {
                    more_option.setVisibility(View.VISIBLE);

                }
            }
            // Unchecking goes back to the default zone. oldTimeZone holds the UTC offset of the
            // all-day times, so timeSet keeps the calendar date.
            oldTimeZone = mFromGre.getTimeZone().getRawOffset();
            // timeZoneId resets to the default zone before timeSet, so a custom zone chosen before
            // the event became all-day is not restored.
            timeZoneId = gTimeZone;
            mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));

            setTimeZoneTxt();

            // Example: start 00:00 UTC, default zone with raw offset +8 h: the shift is 0 - 8 h =
            // -480 minutes, giving 16:00 UTC the day before, which reads 00:00 on the same date in
            // the default zone.
            timeSet();

            // The start takes the current hour of the default zone while keeping the minutes left
            // by the conversion.
            GregorianCalendar mgre3 = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            mFromGre.set(Calendar.HOUR_OF_DAY, mgre3.get(Calendar.HOUR_OF_DAY));

            // The end is rebuilt from the default duration even when editing; eventDuration is not
            // used here.
            m2Gre = (GregorianCalendar) mFromGre.clone();
            switch (defaultDuration) {
                case 0:
                    m2Gre.add(Calendar.MINUTE, 5);
                    break;
                case 1:
                    m2Gre.add(Calendar.MINUTE, 15);
                    break;
                case 2:
                    m2Gre.add(Calendar.MINUTE, 30);
                    break;
                case 3:
                    m2Gre.add(Calendar.MINUTE, 45);
                    break;
                case 4:
                    m2Gre.add(Calendar.MINUTE, 60);
                    break;
                case 5:
                    m2Gre.add(Calendar.MINUTE, 90);
                    break;
                case 6:
                    m2Gre.add(Calendar.MINUTE, 120);
                    break;
                case 7:
                    m2Gre.add(Calendar.DATE, 1);
                    break;
            }

            mFromNotAllDayLayout.setVisibility(View.VISIBLE);
            m2NotAllDayLayout.setVisibility(View.VISIBLE);
            mFromAllDayLayout.setVisibility(View.GONE);
            m2AllDayLayout.setVisibility(View.GONE);
            setDateTimeTxt();
        }

        // Both branches finish by redrawing the reminder list for the new mode.
        setReminderList();

    }


    /**
     * Writes the edited event. A timed event whose start equals its end is refused with a toast
     * and the screen stays open. Otherwise one ContentValues set is built and, by saveWhich, the
     * series is split (0), the event updated or replaced (1), or a cancelled copy of the instance
     * is inserted with a new event (other values), then reminders and attendees are written
     * against the resulting id.
     */
    @SuppressLint("ShowToast")
    private void editSaveData() {
        try {
            // & evaluates both sides; all-day events pass because their end gets a day added
            // below.
            if (mFromGre.getTimeInMillis() == m2Gre.getTimeInMillis() & !mIsAllDay) {
                Toast.makeText(mContext, R.string.same_time_event, Toast.LENGTH_SHORT).show();
                return;
            } else {
                int hasAlarm = 1;
                // hasAlarm follows whether any reminder row is left.
                if (remindTxtList.size() == 0) {
                    hasAlarm = 0;
                } else {
                    hasAlarm = 1;
                }
                ContentValues event = new ContentValues();
                long begin = mFromGre.getTimeInMillis();
                // Calendars not yet marked in the preferences file are set visible in the provider
                // once, and the calendar id is recorded so this happens only the first time.
                SharedPreferences userSettings = mContext.getSharedPreferences(
                        mContext.getPackageName() + "_preferences", MODE_PRIVATE);
                boolean visible = userSettings.getBoolean("" + mDoCalendar.get_id(), false);
                if (!visible) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(Calendars.VISIBLE, 1);
                    CalendarHelper mCalendarHelper1 = new CalendarHelper();
                    mCalendarHelper1.modifyCalendarByID(mContext, mDoCalendar.get_id(),
                            mDoCalendar.getAccount_name(), mDoCalendar.getAccount_type(), contentValues);
                    SharedPreferences.Editor editor = userSettings.edit();
                    editor.putBoolean("" + mDoCalendar.get_id(), true);
                    editor.apply();
                }
                event.put("calendar_id", mDoCalendar.get_id());
                event.put("hasAlarm", hasAlarm);
                // For this account type the palette position is translated into a provider colour
                // index; position 0 and colours not in the palette put no index, leaving only the
                // raw colour written below.
                if (mDoCalendar.getAccount_type().equals("com.google")) {
                    int colorIndex = 0;
                    for (int i = 0; i < MyApplication.COLOR_RGB_EVENT.length; i++) {
                        if (MyApplication.EVENT_COLOR == MyApplication.COLOR_RGB_EVENT[i]) {
                            colorIndex = i;
                            break;
                        }
                    }
                    switch (colorIndex) {
                        case 0:
                        default:
                            colorIndex = 0;
                            break;
                        case 1:
                            colorIndex = 9;
                            break;
                        case 2:
                            colorIndex = 1;
                            break;
                        case 3:
                            colorIndex = 7;
                            break;
                        case 4:
                            colorIndex = 2;
                            break;
                        case 5:
                            colorIndex = 10;
                            break;
                        case 6:
                            colorIndex = 5;
                            break;
                        case 7:
                            colorIndex = 6;
                            break;
                        case 8:
                            colorIndex = 4;
                            break;
                        case 9:
                            colorIndex = 11;
                            break;
                        case 10:
                            colorIndex = 3;
                            break;
                        case 11:
                            colorIndex = 8;
                            break;
                    }
                    if (colorIndex > 0) {
                        event.put("eventColor_index", colorIndex);
                    }
                }
                event.put(Events.EVENT_COLOR, MyApplication.EVENT_COLOR);

                event.put(Events.TITLE, mEventTitle_et.getText().toString());
                event.put(Events.DESCRIPTION, mEventDescription_et.getText().toString());
                event.put(Events.EVENT_LOCATION, mEventLocation_et.getText().toString());

                // Example: a shown range of day D to D+2 becomes D to D+3 after the add, so the
                // duration is 3 days, 'P3D', and DTSTART is D at 00:00 of the calendar's zone.
                if (mIsAllDay) {
                    m2Gre.add(Calendar.DATE, 1);
                    DURATION = "P" + (int) ((m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 86400000) + "D";
                    event.put(Events.ALL_DAY, 1);
                    mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                    mFromGre.set(Calendar.MINUTE, 0);
                    mFromGre.set(Calendar.SECOND, 0);
                    mFromGre.set(Calendar.MILLISECOND, 0);
                    event.put(Events.DTSTART, mFromGre.getTimeInMillis());
                    event.put(Events.EVENT_TIMEZONE, "UTC");
                } else {
                    event.put(Events.ALL_DAY, 0);
                    // Duration in whole seconds, e.g. 09:00 to 10:30 gives 'P5400S'.
                    DURATION = "P" + (int) (m2Gre.getTimeInMillis() / 1000 - mFromGre.getTimeInMillis() / 1000) + "S";
                    event.put(Events.DTSTART, begin);
                    event.put(Events.EVENT_TIMEZONE, mFromGre.getTimeZone().getID());
                }

                // A 'one time' label writes DTEND; any other label writes a rule, taken from the
                // repeat dialog if it was opened and otherwise from the stored event, together
                // with DURATION.
                if (mRepeat_btn.getText().toString().equals(getString(R.string.one_time_event))) {
                    event.put(Events.DTEND, m2Gre.getTimeInMillis());
                } else {
                    if (mRepeatDialogFragment == null) {
                        event.put(Events.RRULE, mDoEvent.getRrule());
                    } else {
                        event.put(Events.RRULE, mRepeatDialogFragment.getRule());
                    }
                    event.put(Events.DURATION, DURATION);
                }


                event.put(Events.AVAILABILITY, EditEventHelper.getAvailabilityBySpinner(mShow[0],
                        mShowArray));
                event.put(Events.ACCESS_LEVEL, EditEventHelper.getAccessBySpinner(mPrivacy2Show[0],
                        mPrivacyArray));

                event.put(Events.EVENT_COLOR, MyApplication.EVENT_COLOR);


                // The stored all-day flag, used only for the single-instance branch below.
                int isAllday = 0;
                if (mDoEvent.getAllDay().intValue() == 0) {
                    isAllday = 0;
                } else {
                    isAllday = 1;
                }
                // saveWhich 0: the rule for the new event is the dialog's rule when it changed;
                // otherwise a counted rule is reduced by the instances already past, and any other
                // rule is kept.
                if (saveWhich == 0) {
                    String oldRrule = mDoEvent.getRrule();
                    boolean isChangeRrule = false;
                    if (mRepeatDialogFragment != null) {
                        isChangeRrule = !oldRrule.equals(mRepeatDialogFragment.getRule());
                    }
                    if (isChangeRrule) {
                        if (mRepeatDialogFragment != null) {
                            event.put(Events.RRULE, mRepeatDialogFragment.getRule());
                        } else {
                            event.put(Events.RRULE, oldRrule);
                        }
                    } else {

                        // Example: 'COUNT=10' with count index 4 gives 'COUNT=6' for the new
                        // event. The scan starts at the '=' sign, collects up to five digits, and
                        // the replacement cuts out exactly as many characters as the old count has
                        // digits.
                        if (oldRrule.contains("COUNT")) {
                            int countStart = oldRrule.indexOf("COUNT") + 5;
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int i = countStart; i < countStart + 5; i++) {
                                if (i < oldRrule.length()) {
                                    if (oldRrule.charAt(i) >= 48 && oldRrule.charAt(i) <= 57) {
                                        stringBuilder.append(oldRrule.charAt(i));
                                    }
                                }
                            }
                            int a = 0;
                            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                                a = Integer.parseInt(stringBuilder.toString());
                            }
                            int b = oldRrule.indexOf("COUNT=") + 6;
                            String rruleString = oldRrule.substring(0, b) + (a - mDoEvent.getCountIndex()) + oldRrule
                                    .substring(b + ("" + a).length());
                            event.put(Events.RRULE, rruleString);
                        } else {
                            if (mRepeatDialogFragment != null) {
                                event.put(Events.RRULE, mRepeatDialogFragment.getRule());
                            } else {
                                event.put(Events.RRULE, oldRrule);
                            }
                        }
                    }

                    // upperId is the series start and lowerId the original event row. When the
                    // edited instance is the first one, its begin equals the series start and the
                    // original row is deleted before the modification below.
                    long upperId = mDoEvent.getDtStart();

                    long lowerId = mDoEvent.getEvent_id();
                    boolean fromUpper = upperId == mDoEvent.getBegin();
                    if (fromUpper) {
                        mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());
                    }

                    EventRecurrence r = new EventRecurrence();
                    r.parse(oldRrule);
                    Time time = new Time();
                    // c uses the device default zone: the day before the edited instance is set to
                    // 23:59:59 there, converted to UTC and written in the RFC 2445 form, so the
                    // old series ends before this instance. Counted rules keep their COUNT
                    // instead.
                    GregorianCalendar c = new GregorianCalendar();
                    c.setTimeInMillis(mDoEvent.getBegin());
                    c.add(GregorianCalendar.DATE, -1);
                    c.set(GregorianCalendar.HOUR, 11);
                    c.set(GregorianCalendar.HOUR_OF_DAY, 23);
                    c.set(GregorianCalendar.MINUTE, 59);
                    c.set(GregorianCalendar.SECOND, 59);
                    time.timezone = "UTC";
                    time.set(c.getTimeInMillis());
                    time.normalize(false);
                    if (!oldRrule.contains("COUNT")) {
                        r.until = time.format2445();
                    }
                    ContentValues values1 = new ContentValues();
                    values1.put(Events.DTSTART, upperId);
                    String rruleString = r.toString();
                    // Counted rules keep only the instances before the edited one: 'COUNT=10' with
                    // index 4 gives 'COUNT=4' on the original row.
                    if (rruleString.contains("COUNT")) {
                        int countStart = rruleString.indexOf("COUNT") + 5;
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = countStart; i < countStart + 5; i++) {
                            if (i < rruleString.length()) {
                                if (rruleString.charAt(i) >= 48 && rruleString.charAt(i) <= 57) {
                                    stringBuilder.append(rruleString.charAt(i));
                                }
                            }
                        }
                        int a = 0;
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            a = Integer.parseInt(stringBuilder.toString());
                        }
                        int b = rruleString.indexOf("COUNT=") + 6;
                        values1.put(Events.RRULE, rruleString.substring(0, b) + mDoEvent.getCountIndex() + rruleString.substring(b + ("" + a).length()));
                    } else {
                        values1.put(Events.RRULE, r.toString());
                    }
                    mCalendarHelper.modifyEventForCalendar(mContext, lowerId, values1);


                    // The edited instance and everything after it become a new event, and
                    // reminders and attendees are written against the new id.
                    long eventId = mCalendarHelper.insertEventForCalendar(mContext, event);

                    saveReminder(eventId);
                    saveAttendee(eventId);
                } else if (saveWhich == 1) {
                    // saveWhich 1 on a repeating event: switching it to 'one time' deletes the
                    // series and inserts a fresh single event.
                    if (mDoEvent.getDtEnd() == 0L) {
                        if (mRepeat_btn.getText().toString().equals(getString(R.string.one_time_event))) {
                            mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());
                            long eventId = mCalendarHelper.insertEventForCalendar(mContext, event);
                            saveReminder(eventId);
                            saveAttendee(eventId);

                        } else {
                            long g = -1;
                            // After a date change the new start instant is used. Otherwise the
                            // series start is kept, and for timed events with a changed time its
                            // clock time is replaced: a series starting Monday 09:00 edited to
                            // 14:30 gets Monday 14:30 in the default zone.
                            if (isChangeDate) {
                                mFromGre.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                                g = mFromGre.getTimeInMillis();
                            } else {
                                if (mDoEvent.getDtStart() != null) {
                                    g = mDoEvent.getDtStart();
                                }

                                if (!mIsAllDay) {
                                    if (isChangeTime) {
                                        GregorianCalendar tempGreg = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
                                        tempGreg.setTimeInMillis(g);
                                        mFromGre.setTimeZone(TimeZone.getTimeZone(gTimeZone));
                                        tempGreg.set(GregorianCalendar.HOUR, mFromGre.get(GregorianCalendar.HOUR));
                                        tempGreg.set(GregorianCalendar.HOUR_OF_DAY,
                                                mFromGre.get(GregorianCalendar.HOUR_OF_DAY));
                                        tempGreg.set(GregorianCalendar.MINUTE, mFromGre.get(GregorianCalendar.MINUTE));
                                        tempGreg.set(GregorianCalendar.SECOND, mFromGre.get(GregorianCalendar.SECOND));
                                        tempGreg.set(GregorianCalendar.MILLISECOND,
                                                mFromGre.get(GregorianCalendar.MILLISECOND));
                                        g = tempGreg.getTimeInMillis();
                                    }
                                }
                            }
                            event.put(Events.DTSTART, g);

                            String oldRrule = mDoEvent.getRrule();
                            boolean isChangeRrule = false;
                            if (mRepeatDialogFragment != null) {
                                isChangeRrule = !oldRrule.equals(mRepeatDialogFragment.getRule());
                            }
                            // The rule is only overwritten when the dialog produced a different
                            // one; otherwise the rule put earlier stays.
                            if (isChangeRrule) {
                                event.put(Events.RRULE, mRepeatDialogFragment.getRule());
                            }

                            // A return of -1 is reported with a toast, but reminders and attendees
                            // are still written.
                            int num = mCalendarHelper.modifyEventForCalendar(mContext, mDoEvent.getEvent_id(),
                                    event);
                            if (num == -1) {
                                Toast.makeText(mContext, R.string.update_failure, Toast.LENGTH_LONG).show();
                            }
                            saveReminder(mDoEvent.getEvent_id());
                            saveAttendee(mDoEvent.getEvent_id());
                        }
                    } else {
                        // A single event that stays 'one time' is updated in place; one that gains
                        // a rule is deleted and re-inserted so it starts as a new repeating event.
                        if (mRepeat_btn.getText().toString().equals(getString(R.string.one_time_event))) {
                            int num = mCalendarHelper.modifyEventForCalendar(mContext, mDoEvent.getEvent_id(),
                                    event);
                            if (num == -1) {
                                Toast.makeText(mContext, R.string.update_failure, Toast.LENGTH_LONG).show();
                            }
                            saveReminder(mDoEvent.getEvent_id());
                            saveAttendee(mDoEvent.getEvent_id());
                        } else {
                            mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());
                            long eventId = mCalendarHelper.insertEventForCalendar(mContext, event);
                            saveReminder(eventId);
                            saveAttendee(eventId);
                        }
                    }


                } else {
                    // Other saveWhich values act only when the event has a sync id; without one
                    // nothing is written and the screen still closes.
                    if (mDoEvent.get_sync_id() != null) {
                        ContentValues values = new ContentValues();
                        values.put(Events.TITLE, mDoEvent.getTitle());
                        values.put(Events.EVENT_TIMEZONE, mDoEvent.getEventTimezone());
                        values.put(Events.ALL_DAY, (isAllday == 0) ? 0 : 1);
                        values.put(Events.CALENDAR_ID, mDoEvent.getCalendar_id());
                        values.put(Events.DTSTART, mDoEvent.getBegin());
                        values.put(Events.DTEND, mDoEvent.getEnd());
                        values.put(Events.ORIGINAL_SYNC_ID, mDoEvent.get_sync_id());
                        values.put(Events.ORIGINAL_INSTANCE_TIME, mDoEvent.getBegin());
                        // Status 2 is the provider's cancelled status; ORIGINAL_SYNC_ID with
                        // ORIGINAL_INSTANCE_TIME tie this row to the single instance being
                        // replaced, and the edited values are inserted as a separate event.
                        values.put(Events.STATUS, 2);
                        if (mDoEvent.getAllDay() == 1) {
                            values.put(Events.ORIGINAL_ALL_DAY, 1);
                        }
                        mCalendarHelper.insertEventForCalendar(NewEventActivity.this, values);
                        long eventId = mCalendarHelper.insertEventForCalendar(NewEventActivity.this, event);
                        saveReminder(eventId);
                        saveAttendee(eventId);
                    }

                }
            }

            // Runs after the save branches above. The same-time toast path returns before this and
            // keeps the screen open.
            MyApplication.needUpdate = true;
            // Same return-to-MainActivity rule as the close button.
            if (fromWidget) {
                Intent intent = new Intent();
                intent.setClass(NewEventActivity.this, MainActivity.class);
                String userIDString = sp.getString(userId + "_version_info", "");

                boolean isgold = sp.getBoolean("isgold", false);
                boolean bb = !isgold && Utils.isNewUser(userIDString, "5.0.5");
                if (bb) {
                    if (whichWidget == 1) {
                        whichWidget = 0;
                    }
                }
                intent.putExtra("whichview", whichWidget);
                startActivity(intent);
            }
            this.finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Inserts a new event. A timed event whose start equals its end is refused with a toast;
     * otherwise it writes the event, its reminders and attendees, updates counters and closes the
     * screen.
     */
    private void saveData() {
        long begin = mFromGre.getTimeInMillis();
        long end = m2Gre.getTimeInMillis();
        if (begin == end & !mIsAllDay) {
            Toast.makeText(mContext, R.string.same_time_event, Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before writing so a second tap cannot insert the event twice; the refused
            // case above leaves it enabled.
            save_tv.setEnabled(false);
            int hasAlarm;
            if (remindTxtList.size() == 0) {
                hasAlarm = 0;
            } else {
                hasAlarm = 1;
            }


            ContentValues event = new ContentValues();
            // Captured before the zone changes below; setTimeZone keeps the instant, so it equals
            // the timed start written later.
            long timeInMillis = mFromGre.getTimeInMillis();
            SharedPreferences userSettings = mContext.getSharedPreferences(
                    mContext.getPackageName() + "_preferences", MODE_PRIVATE);
            boolean visible = userSettings.getBoolean("" + mDoCalendar.get_id(), false);
            if (!visible) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(Calendars.VISIBLE, 1);
                CalendarHelper mCalendarHelper1 = new CalendarHelper();
                mCalendarHelper1.modifyCalendarByID(mContext, mDoCalendar.get_id(),
                        mDoCalendar.getAccount_name(), mDoCalendar.getAccount_type(), contentValues);
                SharedPreferences.Editor editor = userSettings.edit();
                editor.putBoolean("" + mDoCalendar.get_id(), true);
                editor.apply();
            }
            event.put("calendar_id", mDoCalendar.get_id());
            event.put("hasAlarm", hasAlarm);
            if (mDoCalendar.getAccount_type().equals("com.google")) {
                int colorIndex = 0;
                for (int i = 0; i < MyApplication.COLOR_RGB_EVENT.length; i++) {
                    if (MyApplication.EVENT_COLOR == MyApplication.COLOR_RGB_EVENT[i]) {
                        colorIndex = i;
                        break;
                    }
                }
                switch (colorIndex) {
                    case 0:
                    default:
                        colorIndex = 0;
                        break;
                    case 1:
                        colorIndex = 9;
                        break;
                    case 2:
                        colorIndex = 1;
                        break;
                    case 3:
                        colorIndex = 7;
                        break;
                    case 4:
                        colorIndex = 2;
                        break;
                    case 5:
                        colorIndex = 10;
                        break;
                    case 6:
                        colorIndex = 5;
                        break;
                    case 7:
                        colorIndex = 6;
                        break;
                    case 8:
                        colorIndex = 4;
                        break;
                    case 9:
                        colorIndex = 11;
                        break;
                    case 10:
                        colorIndex = 3;
                        break;
                    case 11:
                        colorIndex = 8;
                        break;
                }
                if (colorIndex > 0) {
                    event.put("eventColor_index", colorIndex);
                }
            }
            event.put(Events.EVENT_COLOR, MyApplication.EVENT_COLOR);

            event.put(Events.TITLE, mEventTitle_et.getText().toString());
            event.put(Events.EVENT_LOCATION, mEventLocation_et.getText().toString());
            event.put(Events.DESCRIPTION, mEventDescription_et.getText().toString());


            // Example: a shown range of day D to D+1 becomes D to D+2, giving 'P2D', and DTSTART
            // is D at 00:00 UTC.
            if (mIsAllDay) {
                m2Gre.add(Calendar.DATE, 1);
                DURATION = "P" + (int) ((m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 86400000) + "D";
                event.put(Events.ALL_DAY, 1);
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                mFromGre.set(Calendar.MINUTE, 0);
                mFromGre.set(Calendar.SECOND, 0);
                mFromGre.set(Calendar.MILLISECOND, 0);
                event.put(Events.DTSTART, mFromGre.getTimeInMillis());
                event.put(Events.EVENT_TIMEZONE, "UTC");
            } else {
                // Both calendars take the chosen zone, whose id is written as EVENT_TIMEZONE.
                mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                event.put(Events.ALL_DAY, 0);
                DURATION = "P" + (int) (m2Gre.getTimeInMillis() / 1000 - mFromGre.getTimeInMillis() / 1000) + "S";
                event.put(Events.DTSTART, timeInMillis);
                event.put(Events.EVENT_TIMEZONE, mFromGre.getTimeZone().getID());
            }
            // Same rule as in editSaveData, except that a repeating label without a dialog writes
            // no rule, only DURATION.
            if (mRepeat_btn.getText().toString().equals(getString(R.string.one_time_event))) {
                event.put(Events.DTEND, m2Gre.getTimeInMillis());
            } else {
                if (mRepeatDialogFragment != null) {
                    event.put(Events.RRULE, mRepeatDialogFragment.getRule());
                }
                event.put(Events.DURATION, DURATION);
            }

            event.put(Events.AVAILABILITY, EditEventHelper.getAvailabilityBySpinner(mShow[0],
                    mShowArray));
            event.put(Events.ACCESS_LEVEL, EditEventHelper.getAccessBySpinner(mPrivacy2Show[0],
                    mPrivacyArray));
            event.put(Events.EVENT_COLOR, MyApplication.EVENT_COLOR);
            long id = mCalendarHelper.insertEventForCalendar(mContext, event);
            // A failed insert shows a toast; the code then carries on with id -1.
            if (id == -1) {
                Toast.makeText(mContext, R.string.event_created_failure, Toast.LENGTH_LONG).show();
            }
            saveReminder(id);


            saveAttendee(id);
            for (String singleEmail : mAttendeeListStr) {
                DOAttendee mDoAttendee_child = new DOAttendee();
                mDoAttendee_child.setEvent_id(id);
                mDoAttendee_child.setAttendeeEmail(singleEmail);
                mDoAttendee_child.setAttendeeName(singleEmail);
                mAttendeeHelper.newAttendee(mContext, mDoAttendee_child);
            }
            // Result code 2 is returned to the caller that started this screen.
            setResult(2);
            MyApplication.needUpdate = true;
            SharedPreferences.Editor editor = userSettings.edit();
            String currentUserId = userSettings.getString("userID", "");
            // Counts events created per user under '<userID>_create_data_count', e.g. a stored 4
            // becomes 5.
            int NumberOfFreeuse = userSettings.getInt(currentUserId + "_create_data_count", 0);
            NumberOfFreeuse++;
            editor.putInt(currentUserId + "_create_data_count", NumberOfFreeuse);
            editor.apply();
            MyApplication.isNewAddData = true;
            // Records the creation through the event-logging helper.
            firebaseEventHelper.LogUserEvent(7, 3);
            if (fromWidget) {
                Intent intent = new Intent();
                intent.setClass(NewEventActivity.this, MainActivity.class);
                String userIDString = userSettings.getString(userId + "_version_info", "");
                boolean isgold = userSettings.getBoolean("isgold", false);
                boolean bb = !isgold && Utils.isNewUser(userIDString, "5.0.5");
                if (bb) {
                    if (whichWidget == 1) {
                        whichWidget = 0;
                    }
                }
                intent.putExtra("whichview", whichWidget);
                startActivity(intent);
            }
            this.finish();
        }
    }

    /**
     * Writes up to five reminders. When editing, row i of remindTxtList is paired with stored
     * reminder i: if both exist and the stored one belongs to this id it is updated, otherwise a
     * new one is inserted; a stored reminder with no row is deleted if it belongs to this id. New
     * events insert one reminder per row.
     */
    private void saveReminder(long id) {
        if (newOrUpdate == 1) {
            if (remindTxtList.size() >= 1) {
                // Each label is parsed back to minutes and method by getRemindDao in the current
                // all-day mode.
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(0).getName());

                if (mReminderList.size() >= 1) {
                    DOReminder doReminder = mReminderList.get(0);
                    // After a delete and re-insert the id differs from the stored reminders' event
                    // id, so every row is inserted fresh for the new event.
                    if (doReminder.getEvent_id() == id) {
                        doReminder.setMinutes(remindItemDao.getMinute());
                        doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(NewEventActivity.this, doReminder);
                    } else {
                        DOReminder mDoReminder_child = new DOReminder();
                        mDoReminder_child.setEvent_id(id);
                        mDoReminder_child.setMinutes(remindItemDao.getMinute());
                        mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                    }
                } else {
                    DOReminder mDoReminder_child = new DOReminder();
                    mDoReminder_child.setEvent_id(id);
                    mDoReminder_child.setMinutes(remindItemDao.getMinute());
                    mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                }

            } else {
                // A stored reminder whose row was removed is deleted only when it still belongs to
                // this event.
                if (mReminderList.size() >= 1) {
                    DOReminder doReminder = mReminderList.get(0);
                    if (doReminder.getEvent_id() == id) {
                        mReminderHelper.delReminder(NewEventActivity.this, doReminder.get_id());
                    }
                }
            }
            // Slots two to five repeat the first slot's rules with the next index.
            if (remindTxtList.size() >= 2) {
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(1).getName());

                if (mReminderList.size() >= 2) {
                    DOReminder doReminder = mReminderList.get(1);
                    if (doReminder.getEvent_id() == id) {
                        doReminder.setMinutes(remindItemDao.getMinute());
                        doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(NewEventActivity.this, doReminder);
                    } else {
                        DOReminder mDoReminder_child = new DOReminder();
                        mDoReminder_child.setEvent_id(id);
                        mDoReminder_child.setMinutes(remindItemDao.getMinute());
                        mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                    }
                } else {
                    DOReminder mDoReminder_child = new DOReminder();
                    mDoReminder_child.setEvent_id(id);
                    mDoReminder_child.setMinutes(remindItemDao.getMinute());
                    mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);

                }

            } else {
                if (mReminderList.size() >= 2) {
                    DOReminder doReminder = mReminderList.get(1);
                    if (doReminder.getEvent_id() == id) {
                        mReminderHelper.delReminder(NewEventActivity.this, doReminder.get_id());
                    }
                }
            }
            if (remindTxtList.size() >= 3) {
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(2).getName());

                if (mReminderList.size() >= 3) {
                    DOReminder doReminder = mReminderList.get(2);
                    if (doReminder.getEvent_id() == id) {
                        doReminder.setMinutes(remindItemDao.getMinute());
                        doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(NewEventActivity.this, doReminder);
                    } else {
                        DOReminder mDoReminder_child = new DOReminder();
                        mDoReminder_child.setEvent_id(id);
                        mDoReminder_child.setMinutes(remindItemDao.getMinute());
                        mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);

                    }
                } else {
                    DOReminder mDoReminder_child = new DOReminder();
                    mDoReminder_child.setEvent_id(id);
                    mDoReminder_child.setMinutes(remindItemDao.getMinute());
                    mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                }

            } else {
                if (mReminderList.size() >= 3) {
                    DOReminder doReminder = mReminderList.get(2);
                    if (doReminder.getEvent_id() == id) {
                        mReminderHelper.delReminder(NewEventActivity.this, doReminder.get_id());
                    }
                }
            }
            if (remindTxtList.size() >= 4) {

                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(3).getName());
                if (mReminderList.size() >= 4) {
                    DOReminder doReminder = mReminderList.get(3);
                    if (doReminder.getEvent_id() == id) {
                        doReminder.setMinutes(remindItemDao.getMinute());
                        doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(NewEventActivity.this, doReminder);
                    } else {
                        DOReminder mDoReminder_child = new DOReminder();
                        mDoReminder_child.setEvent_id(id);
                        mDoReminder_child.setMinutes(remindItemDao.getMinute());
                        mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);

                    }
                } else {
                    DOReminder mDoReminder_child = new DOReminder();
                    mDoReminder_child.setEvent_id(id);
                    mDoReminder_child.setMinutes(remindItemDao.getMinute());
                    mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                }

            } else {
                if (mReminderList.size() >= 4) {
                    DOReminder doReminder = mReminderList.get(3);
                    if (doReminder.getEvent_id() == id) {
                        mReminderHelper.delReminder(NewEventActivity.this, doReminder.get_id());
                    }
                }
            }
            if (remindTxtList.size() >= 5) {
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(4).getName());

                if (mReminderList.size() >= 5) {
                    DOReminder doReminder = mReminderList.get(4);
                    if (doReminder.getEvent_id() == id) {
                        doReminder.setMinutes(remindItemDao.getMinute());
                        doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(NewEventActivity.this, doReminder);
                    } else {
                        DOReminder mDoReminder_child = new DOReminder();
                        mDoReminder_child.setEvent_id(id);
                        mDoReminder_child.setMinutes(remindItemDao.getMinute());
                        mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);

                    }
                } else {
                    DOReminder mDoReminder_child = new DOReminder();
                    mDoReminder_child.setEvent_id(id);
                    mDoReminder_child.setMinutes(remindItemDao.getMinute());
                    mDoReminder_child.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(NewEventActivity.this, mDoReminder_child);
                }

            } else {
                if (mReminderList.size() >= 5) {
                    DOReminder doReminder = mReminderList.get(4);
                    if (doReminder.getEvent_id() == id) {
                        mReminderHelper.delReminder(NewEventActivity.this, doReminder.get_id());
                    }
                }
            }
        } else {
            // New events: one reminder per label for the first five labels.
            if (remindTxtList.size() >= 1) {
                DOReminder doReminder = new DOReminder();
                doReminder.setEvent_id(id);
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(0).getName());
                doReminder.setMinutes(remindItemDao.getMinute());
                doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, doReminder);
            }

            if (remindTxtList.size() >= 2) {
                DOReminder doReminder = new DOReminder();
                doReminder.setEvent_id(id);
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(1).getName());
                doReminder.setMinutes(remindItemDao.getMinute());
                doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(NewEventActivity.this, doReminder);
            }

            if (remindTxtList.size() >= 3) {
                DOReminder doReminder = new DOReminder();
                doReminder.setEvent_id(id);
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(2).getName());
                doReminder.setMinutes(remindItemDao.getMinute());
                doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, doReminder);
            }

            if (remindTxtList.size() >= 4) {

                DOReminder doReminder = new DOReminder();
                doReminder.setEvent_id(id);
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(3).getName());
                doReminder.setMinutes(remindItemDao.getMinute());
                doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(NewEventActivity.this, doReminder);
            }

            if (remindTxtList.size() >= 5) {
                DOReminder doReminder = new DOReminder();
                doReminder.setEvent_id(id);
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(4).getName());
                doReminder.setMinutes(remindItemDao.getMinute());
                doReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, doReminder);
            }
        }

    }

    /**
     * Replaces any picker already shown under the same tag; the picker starts from the current
     * time and the device zone, not from the event's zone.
     */
    private void showTimezoneDialog() {
        Bundle bundle = new Bundle();
        bundle.putLong("bundle_event_start_time", System.currentTimeMillis());
        bundle.putString("bundle_event_time_zone", Time.getCurrentTimezone());
        android.app.FragmentManager fm = this.getFragmentManager();
        TimeZonePickerDialog tzpd = (TimeZonePickerDialog) fm.findFragmentByTag(FRAG_TAG_TIME_ZONE_PICKER);
        if (tzpd != null) {
            tzpd.dismiss();
        }
        tzpd = new TimeZonePickerDialog();
        tzpd.setArguments(bundle);
        tzpd.setOnTimeZoneSetListener(this);
        tzpd.show(fm, FRAG_TAG_TIME_ZONE_PICKER);
    }

    /**
     * oldTimeZone is read before timeZoneId changes, so timeSet keeps the clock time. Example:
     * 09:00 in a +1 h zone switched to a +3 h zone shifts by -120 minutes, 08:00 UTC becomes 06:00
     * UTC, still 09:00 on the clock.
     */
    @Override
    public void onTimeZoneSet(TimeZoneInfo tzi) {
        oldTimeZone = mFromGre.getTimeZone().getRawOffset();
        timeZoneId = tzi.mTzId;

        // Marked as a date change so a whole-series save takes the new instant.
        isChangeDate = true;
        setTimeZoneTxt();
        timeSet();


    }

    /**
     * Applies timeZoneId to both calendars and moves them by oldTimeZone minus the new raw offset,
     * so the clock time stays while the instant changes. Raw offsets exclude daylight saving. The
     * secondary labels show the times in the default zone only when the zones differ.
     */
    public void timeSet() {
        mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        long newZone = mFromGre.getTimeZone().getRawOffset();
        long zoneDifMill = oldTimeZone - newZone;
        // Example: from UTC (0) to a +8 h zone gives -28,800,000 ms, i.e. -480 minutes.
        int zoneDifMin = (int) (zoneDifMill / (60 * 1000));
        mFromGre.add(Calendar.MINUTE, zoneDifMin);
        m2Gre.add(Calendar.MINUTE, zoneDifMin);
        GregorianCalendar temp = (GregorianCalendar) mFromGre.clone();
        GregorianCalendar temp2 = (GregorianCalendar) m2Gre.clone();
        temp.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        temp2.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        if (timeZoneId.equals(gTimeZone)) {
            smallFromDate.setVisibility(View.GONE);
            smallFromTime.setVisibility(View.GONE);
            smallToDate.setVisibility(View.GONE);
            smallToTime.setVisibility(View.GONE);

        } else {
            smallFromDate.setVisibility(View.VISIBLE);
            smallFromTime.setVisibility(View.VISIBLE);
            smallToDate.setVisibility(View.VISIBLE);
            smallToTime.setVisibility(View.VISIBLE);
            setSmallDateTimeTxt(temp, temp2);
        }

    }

    /**
     * Reapplies timeZoneId without moving the instant, then refreshes the secondary labels with
     * copies converted to the default zone; their visibility is left as timeSet set it.
     */
    public void justTimeSet() {
        mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        GregorianCalendar temp = (GregorianCalendar) mFromGre.clone();
        GregorianCalendar temp2 = (GregorianCalendar) m2Gre.clone();

        // 换算成默认时区下的时间
        temp.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        temp2.setTimeZone(TimeZone.getTimeZone(gTimeZone));
        setSmallDateTimeTxt(temp, temp2);
    }


    /**
     * Labels a reminder with the all-day or timed wording depending on the current mode.
     */
    public String setRemindText(int min, String type) {
        if (mIsAllDay) {
            return allDayText(type, min);
        } else {
            return notAllDayText(type, min);
        }
    }

    /**
     * Builds the all-day label for a lead time in minutes, counted back from midnight of the event
     * day. Labels get the email suffix unless the method is the notification label.
     */
    private String allDayText(String type, int min) {
        String str = "";

        String EMAIL = "";
        if (type.equals(this.mContext.getResources().getString(R.string.notification))) {
            EMAIL = "";
        } else {
            EMAIL = " " + this.mContext.getResources().getString(R.string.as_email1);
        }


        // Exactly 0, 1, 2 or 7 days get a '(9:00)' label: 0 says 'on the day', 1440 gives '1' plus
        // the day-before text, 2880 gives '2' plus the days-before text, and 10080 gives '1' plus
        // the week-before text.
        if (min == 0 || min == 24 * 60 || min == 24 * 60 * 2 || min == 24 * 60 * 7) {
            if (min % 60 == 0) {
                int min1 = 0;
                if (min == 0) {
                    min1 = 0;
                    str = getResources().getString(R.string.on_day_of_event) + " (9:00)";
                } else {
                    min1 = min / 60;
                    if (min1 % 24 == 0) {
                        // e.g. 2880 minutes gives 48 hours and 2 days; 10080 gives 7 days and then
                        // 1 week.
                        int min2 = (int) Math.ceil(min1 / 24.0f);
                        if (min2 % 7 == 0) {
                            min2 = (int) Math.ceil(min2 / 7.0f);

                            if (min2 == 1) {
                                str = min2 + " " + getResources().getString(R.string.week_before).toLowerCase() + " (9:00)";
                            } else {
                                str = min2 + " " + getResources().getString(R.string.weeks_before).toLowerCase() + " (9:00)";
                            }

                        } else {
                            if (min2 == 1) {
                                str = min2 + " " + getResources().getString(R.string.day_before).toLowerCase() + " (9:00)";
                            } else {
                                str = min2 + " " + getResources().getString(R.string.days_before).toLowerCase() + " (9:00)";
                            }
                        }
                    } else {
                        if (min1 == 1) {
                            str = min1 + " " + getResources().getString(R.string.hour_before).toLowerCase() + " (9:00)";
                        } else {
                            str = min1 + " " + getResources().getString(R.string.hours_before).toLowerCase() + " (9:00)";
                        }
                    }
                }
            } else {
                if (min == 1) {
                    str = min + " " + getResources().getString(R.string.minute_before).toLowerCase() + " (9:00)";
                } else {
                    str = min + " " + getResources().getString(R.string.minutes_before).toLowerCase() + " (9:00)";
                }
            }
        } else {
            // Any other positive lead time becomes a day count and a clock time: 900 minutes
            // rounds up to 1 day and 1440 - 900 = 540 gives 9:00 the day before; 9540 minutes
            // rounds up to 7 days, i.e. 1 week, at 10080 - 9540 = 540, 9:00.
            if (min > 0) {
                int min2 = 24 * 60;
                String timeShow1 = "";
                int day = (int) Math.ceil((min / (min2 * 1.0f)));
                if (day > 6) {
                    if (day % 7 == 0) {
                        day = day / 7;

                        timeShow1 = getShowTime(day * min2 * 7 - min);
                        if (day == 1) {
                            // 'XX' is replaced before 'X', so the single-letter replacement cannot
                            // break the time placeholder.
                            timeShow1 = getResources().getString(R.string.week_before_at_x).replace("XX", timeShow1)
                                    .replace("X", "" + day);
                        } else {
                            timeShow1 = getResources().getString(R.string.weeks_before_at_x).replace("XX", timeShow1)
                                    .replace("X", "" + day);

                        }
                        str = timeShow1 + EMAIL;
                    } else {

                        // Day counts of 7 or more that are not whole weeks use the days-before
                        // wording, e.g. 8 days.
                        timeShow1 = getShowTime(day * min2 - min);

                        timeShow1 = getResources().getString(R.string.days_before_at_x).replace("XX", timeShow1)
                                .replace("X", "" + day);
                        str = timeShow1 + EMAIL;
                    }
                } else {

                    timeShow1 = getShowTime(day * min2 - min);
                    if (day == 1) {
                        timeShow1 = getResources().getString(R.string.the_day_before_at_x).replace("XX", timeShow1);

                    } else {
                        timeShow1 = getResources().getString(R.string.days_before_at_x).replace("XX", timeShow1)
                                .replace("X", "" + day);

                    }
                    str = timeShow1 + EMAIL;

                }

            } else {
                // Zero or negative lead times mean a time on the event day: -540 gives 9:00.
                String timeShow1 = getShowTime(-min);
                timeShow1 = getResources().getString(R.string.on_the_day_at_x).replace("XX", timeShow1);
                str = timeShow1 + EMAIL;
            }


        }
        return str;
    }

    /**
     * Builds the timed-event label: 0 is 'at time of event'; whole weeks, days and hours use those
     * units with singular forms for 1, e.g. 60 gives the hour label with 1, 1440 the day label
     * with 1, 10080 the week label with 1; anything else stays in minutes, e.g. 90.
     */
    private String notAllDayText(String type, int min) {
        String str = "";

        String EMAIL = "";
        if (type.equals(this.mContext.getResources().getString(R.string.notification))) {
            EMAIL = "";
        } else {
            EMAIL = " " + this.mContext.getResources().getString(R.string.as_email1);
        }


        if (min % 60 == 0) {
            int min1 = min / 60;
            if (min == 0) {
                str = this.mContext.getResources().getString(R.string.at_time_of_event) + EMAIL;
            } else {
                if (min1 % 24 == 0) {
                    min1 = min1 / 24;
                    if (min1 % 7 == 0) {
                        min1 = min1 / 7;
                        if (min1 == 1) {
                            String timeShow = this.getResources().getString(R.string.week_before1);
                            timeShow = timeShow.replace("XX", "" + min1);
                            str = timeShow + EMAIL;

                        } else {
                            String timeShow = this.getResources().getString(R.string.weeks_before2);
                            timeShow = timeShow.replace("XX", "" + min1);
                            str = timeShow + EMAIL;

                        }
                    } else {
                        if (min1 == 1) {
                            String timeShow = this.getResources().getString(R.string.day_before1);
                            timeShow = timeShow.replace("XX", "" + min1);
                            str = timeShow + EMAIL;

                        } else {
                            String timeShow = this.getResources().getString(R.string.days_before2);
                            timeShow = timeShow.replace("XX", "" + min1);
                            str = timeShow + EMAIL;

                        }
                    }
                } else {
                    if (min1 == 1) {
                        String timeShow = this.getResources().getString(R.string.hour_before1);
                        timeShow = timeShow.replace("XX", "" + min1);
                        str = timeShow + EMAIL;

                    } else {
                        String timeShow = this.getResources().getString(R.string.hours_before2);
                        timeShow = timeShow.replace("XX", "" + min1);
                        str = timeShow + EMAIL;

                    }

                }

            }

        } else {

            if (min == 1) {
                String timeShow = this.getResources().getString(R.string.minute_before1);
                timeShow = timeShow.replace("XX", "" + min);
                str = timeShow + EMAIL;

            } else {
                String timeShow = this.getResources().getString(R.string.minutes_before2);
                timeShow = timeShow.replace("XX", "" + min);
                str = timeShow + EMAIL;

            }

        }
        return str;
    }

    /**
     * Formats minutes after midnight as a clock time: 540 gives 9:…; in 12-hour mode 780 gives 1:…
     * PM, 720 gives 12:… PM and 0 gives 12:… AM. The minute part comes from dateTrans.changeDate.
     */
    private String getShowTime(int min) {
        int info_spot_hour = min / 60;
        String timeShow = "";
        if (!MyApplication.syshour) {
            if (info_spot_hour > 12) {
                timeShow = info_spot_hour - 12 + ":" + dateTrans.changeDate(min % 60) + " PM";
            } else if (info_spot_hour == 12) {
                timeShow = 12 + ":" + dateTrans.changeDate(min % 60) + " PM";
            } else if (info_spot_hour == 0) {
                timeShow = 12 + ":" + dateTrans.changeDate(min % 60) + " AM";
            } else {
                timeShow = info_spot_hour + ":" + dateTrans.changeDate(min % 60) + " AM";
            }
        } else {
            timeShow = info_spot_hour + ":" + dateTrans.changeDate(min % 60);
        }
        return timeShow;
    }


    /**
     * Parses a reminder label back into minutes and type; an empty label is replaced by
     * DefaultNotificationTxt first, and the current all-day mode picks the parser.
     */
    public RemindItemDao getRemindDao(String reminder) {
        if (TextUtils.isEmpty(reminder)) {
            reminder = DefaultNotificationTxt;
        }

        if (mIsAllDay) {
            return getAllDayRemindItemDao(reminder);
        } else {
            return getDayRemindItemDao(reminder);
        }
    }

    /**
     * Reverses allDayText: type 2 when the label contains the email text, which is cut off before
     * parsing; otherwise type 1, changed to 0 for '(9:00)' labels.
     */
    private RemindItemDao getAllDayRemindItemDao(String reminder) {
        RemindItemDao remindItemDao = new RemindItemDao();
        remindItemDao.setName(reminder);
        boolean isContainsEmail = reminder.toLowerCase().contains(this.mContext.getResources().getString(R
                .string.as_email).toLowerCase());
        if (isContainsEmail) {
            remindItemDao.setType(2);
            int index = reminder.toLowerCase().indexOf(this.mContext.getResources().getString(R.string.as_email).toLowerCase());
            reminder = reminder.substring(0, index);

        } else {
            remindItemDao.setType(1);
        }


        String[] timeTxt = new String[]{};
        // '(9:00)' labels: 'on the day' or 'at time of event' give -540. Otherwise the first word
        // is the count and the second the unit, e.g. '2' + days-before text + ' (9:00)' gives 2 *
        // 1440 - 540 = 2340.
        if (reminder.contains("(9:00)")) {
            String[] compare = new String[]{getResources().getString(R.string.on_day_of_event), this.mContext
                    .getResources().getString(R.string.at_time_of_event)};
            int type = 0;
            boolean hasMatch = false;
            hasMatch = reminder.regionMatches(true, type, compare[0], 0, compare[0].length());
            boolean matchAndTime = reminder.regionMatches(true, type, compare[1], 0, compare[1].length());
            int min = 0;
            if (hasMatch || matchAndTime) {
                remindItemDao.setMinute(-9 * 60);
                remindItemDao.setType(0);
            } else {
                timeTxt = reminder.split(" ");
                if (timeTxt.length > 0) {
                    int time = getNumTxt(timeTxt[0]);
                    String txt1 = timeTxt[1].toLowerCase();

                    if (txt1.contains(this.mContext.getResources().getString(R.string.day).toLowerCase()) || txt1.contains
                            (this.mContext.getResources().getString(R.string.days).toLowerCase())) {
                        min = time * 60 * 24 - 9 * 60;
                    } else if (txt1.contains(this.mContext.getResources().getString(R.string.week).toLowerCase())
                            || txt1.contains(this.mContext.getResources().getString(R.string.weeks).toLowerCase())) {
                        min = time * 60 * 24 * 7 - 9 * 60;
                    } else if (txt1.contains(this.mContext.getResources().getString(R.string.minute).toLowerCase())
                            || txt1.contains(this.mContext.getResources().getString(R.string.minutes).toLowerCase())) {

                        min = time;
                    } else if (txt1.contains(this.mContext.getResources().getString(R.string.hour).toLowerCase()) || txt1
                            .contains(this.mContext.getResources().getString(R.string.hours).toLowerCase())) {
                        min = time * 60;
                    }
                    remindItemDao.setMinute(min);
                    remindItemDao.setType(0);
                }
            }

        } else {
            // Other labels end in a clock time: the last word in 24-hour mode, the word before
            // AM/PM in 12-hour mode, one word further back when the email text is present.
            int info_spot_hour = 0;
            int info_spot_min = 0;
            if (!TextUtils.isEmpty(reminder)) {
                timeTxt = reminder.split(" ");
            }

            if (MyApplication.syshour) {
                String[] time;
                if (reminder.contains(this.mContext.getResources().getString(R
                        .string.as_email1))) {
                    time = timeTxt[timeTxt.length - 2].split(":");
                } else {
                    time = timeTxt[timeTxt.length - 1].split(":");
                }
                info_spot_hour = getNumTxt(time[0].trim());
                if (time.length > 1) {
                    info_spot_min = getNumTxt(time[1].trim());
                }


            } else {
                String[] time = null;
                if (reminder.contains(this.mContext.getResources().getString(R
                        .string.as_email1))) {
                    time = timeTxt[timeTxt.length - 3].split(":");
                } else {
                    time = timeTxt[timeTxt.length - 2].split(":");
                }

                // PM adds 12 to hours other than 12; AM turns 12 into 0. e.g. '9:00 PM' gives
                // 21:00.
                if (reminder.contains("PM")) {
                    info_spot_hour = getNumTxt(time[0].trim());
                    if (info_spot_hour != 12) {
                        info_spot_hour = info_spot_hour + 12;
                    }
                    if (time.length > 1) {
                        info_spot_min = getNumTxt(time[1].trim());
                    }
                } else {
                    info_spot_hour = getNumTxt(time[0].trim());
                    if (info_spot_hour == 12) {
                        info_spot_hour = 0;
                    }

                    if (time.length > 1) {
                        info_spot_min = getNumTxt(time[1].trim());
                    }
                }
            }
            // The wording picks the base: on the day gives -(h*60+m), the day before gives 1440 -
            // (h*60+m), n days before gives n*1440 - (h*60+m), and anything else is read as n
            // weeks. e.g. the day before at 9:00 gives 1440 - 540 = 900.
            if (reminder.toLowerCase().contains(this.mContext.getResources().getString(R.string.on_the_day_at).toLowerCase())) {
                remindItemDao.setMinute(-info_spot_hour * 60 - info_spot_min);
            } else if (reminder.toLowerCase().contains(this.mContext.getResources().getString(R.string.the_day_before_at).toLowerCase())) {
                remindItemDao.setMinute(60 * 24 - info_spot_hour * 60 - info_spot_min);
            } else if (reminder.toLowerCase().contains(this.mContext.getResources().getString(R.string.days_before_at).toLowerCase())) {

                int day = getNumTxt(timeTxt[0].trim());
                remindItemDao.setMinute(60 * 24 * day - info_spot_hour * 60 - info_spot_min);
            } else {
                int week = getNumTxt(timeTxt[0].trim());
                remindItemDao.setMinute(60 * 24 * 7 * week - info_spot_hour * 60 - info_spot_min);
            }
        }

        return remindItemDao;
    }

    /**
     * Reverses notAllDayText: labels starting with 'at time of event' give 0 minutes, type 1 when
     * exact and type 2 when followed by more text. Others take the label's digits and scale by
     * week, day or hour, defaulting to minutes: a '2' with the hours text gives 120. Exceptions
     * are printed and return what was set so far.
     */
    private RemindItemDao getDayRemindItemDao(String reminder) {
        RemindItemDao remindItemDao = new RemindItemDao();
        try {
            remindItemDao.setName(reminder);
            String compare = this.mContext.getResources().getString(R.string.at_time_of_event);
            int min = 0;
            if (reminder.regionMatches(true, 0, compare, 0, compare.length())) {
                if (reminder.equalsIgnoreCase(this.mContext.getResources().getString(R.string.at_time_of_event))) {
                    remindItemDao.setMinute(0);
                    remindItemDao.setType(1);
                } else {
                    remindItemDao.setMinute(0);
                    remindItemDao.setType(2);
                }
            } else {
                int time = getNumTxt(reminder);
                if (matcherTxt(reminder, this.mContext.getResources().getString(R.string.week)) || matcherTxt(reminder, this.mContext
                        .getResources().getString(R.string.weeks))) {
                    min = time * 60 * 24 * 7;
                } else if (matcherTxt(reminder, this.mContext.getResources().getString(R.string.day)) || matcherTxt(reminder, this.mContext
                        .getResources().getString(R.string.days))) {
                    min = time * 60 * 24;
                } else if (matcherTxt(reminder, this.mContext.getResources().getString(R.string.hour)) || matcherTxt(reminder, this.mContext
                        .getResources().getString(R.string.hours))) {
                    min = time * 60;
                } else {
                    // 分钟或无单位时按分钟计
                    min = time;
                }
                remindItemDao.setMinute(min);
                if (matcherTxt(reminder, this.mContext.getResources().getString(R.string.as_email1))) {
                    //as email
                    remindItemDao.setType(2);
                } else {
                    remindItemDao.setType(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return remindItemDao;
    }


    /**
     * Concatenates every ASCII digit in the string and parses the result: '2 hours' gives 2,
     * '12:30' gives 1230, and a string without digits, empty or null gives 0. More digits than an
     * int holds make parseInt throw.
     */
    private int getNumTxt(String time) {
        StringBuilder num = new StringBuilder();
        if (time != null && !"".equals(time)) {
            for (int i = 0; i < time.length(); i++) {
                if (time.charAt(i) >= 48 && time.charAt(i) <= 57) {
                    num.append(time.charAt(i));
                }
            }
        }
        int strTime = 0;
        if (TextUtils.isEmpty(num.toString())) {
            return 0;
        }
        strTime = Integer.parseInt(num.toString());
        return strTime;
    }

    /**
     * True when the target occurs anywhere in the text, ignoring case; the target is compiled as a
     * regular expression, so special characters in it act as pattern syntax.
     */
    private boolean matcherTxt(String thiz, String target) {
        boolean bl = false;
        Pattern p = Pattern.compile(target.toUpperCase(), Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(thiz);
        while (m.find()) {
            bl = true;
            break;
        }
        return bl;
    }

    /**
     * Sets up the invite field for comma-separated addresses: contact suggestions from
     * RecipientAdapter, RFC 822 tokenising and validation, and the shared input filter.
     */
    private void initMultiAutoCompleteTextView(RecipientEditTextView mulAct) {
        BaseRecipientAdapter mRecipientAdapter = new RecipientAdapter(mContext);
        mulAct.setAdapter(mRecipientAdapter);
        mulAct.setOnFocusListShrinkRecipients(false);
        mulAct.setTokenizer(new Rfc822Tokenizer());
        mulAct.setValidator(mEmailValidator);
        mulAct.setFilters(sRecipientFilters);
    }

    /**
     * Rebuilds the invite text from stored attendees, each email followed by ', ' so the tokenizer
     * sees separate entries.
     */
    private void updateAttendees(ArrayList<DOAttendee> mAttendeeList) {
        mAttendeesList.setText(null);
        for (DOAttendee attendee : mAttendeeList) {
            mAttendeesList.append(attendee.getAttendeeEmail() + ", ");
        }
    }

    /**
     * When editing, every attendee stored for the original event is deleted first; then each valid
     * address in the invite field is inserted for eventId. That id may differ from the original
     * one when the save re-inserted the event.
     */
    private void saveAttendee(long eventId) {
        if (newOrUpdate == 1) {
            ArrayList<DOAttendee> mAttendeeList = mAttendeeHelper.getAllAttendee(mDoEvent.getEvent_id());
            if (mAttendeeList != null && !mAttendeeList.isEmpty()) {
                for (DOAttendee attendee : mAttendeeList) {
                    mAttendeeHelper.delAttendee(mContext, attendee.get_id());
                }
            }
        }

        if (mAttendeesList != null) {
            // Invalid entries are dropped while the field is validated and parsed, and the
            // validator then returns to its normal mode.
            mEmailValidator.setRemoveInvalid(true);
            mAttendeesList.performValidation();
            String attendees = mAttendeesList.getText().toString();
            LinkedHashSet<Rfc822Token> addresses = EditEventHelper.getAddressesFromList(attendees,
                    mEmailValidator);
            synchronized (this) {
                for (Rfc822Token address : addresses) {
                    CalendarEventModel.Attendee attendee = new CalendarEventModel.Attendee(address.getName(), address.getAddress());
                    // An address without a display name uses its email as the name on the attendee
                    // model; the stored name is the token's own name.
                    if (TextUtils.isEmpty(attendee.mName)) {
                        attendee.mName = attendee.mEmail;
                    }
                    DOAttendee mDoAttendee_child = new DOAttendee();
                    mDoAttendee_child.setEvent_id(eventId);
                    mDoAttendee_child.setAttendeeName(address.getName());
                    mDoAttendee_child.setAttendeeEmail(attendee.mEmail);
                    mDoAttendee_child.setAttendeeRelationship(1);
                    mDoAttendee_child.setAttendeeStatus(3);
                    mDoAttendee_child.setAttendeeType(2);
                    mAttendeeHelper.newAttendee(NewEventActivity.this, mDoAttendee_child);
                }
            }
            mEmailValidator.setRemoveInvalid(false);
        }
    }


    /**
     * Back on key-down leaves without saving, going through MainActivity first when launched from
     * a widget. It returns false for every key, reporting the key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (fromWidget) {
                        Intent intent = new Intent();
                        intent.setClass(NewEventActivity.this, MainActivity.class);
                        String userIDString = sp.getString(userId + "_version_info", "");
                        boolean isgold = sp.getBoolean("isgold", false);
                        boolean bb = !isgold && Utils.isNewUser(userIDString, "5.0.5");
                        if (bb) {
                            if (whichWidget == 1) {
                                whichWidget = 0;
                            }
                        }
                        intent.putExtra("whichview", whichWidget);
                        startActivity(intent);
                    }
                    this.finish();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Hands the result to PermissionUtils with mPermissionGrant, which resumes a save or the
     * reminder dialog for codes 11 and 13.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(NewEventActivity.this, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    /**
     * Same wording rules as notAllDayText without the email suffix: 0 is 'at time of event', 60
     * gives the hour label with 1, 120 gives the hours label with 2, 2880 the days label with 2,
     * 20160 the weeks label with 2, and 45 the minutes label with 45.
     */
    private String getDefaultNotificationTxt(int sortTime) {
        String remindStr = "";
        if (sortTime % 60 == 0) {
            int min1 = sortTime / 60;
            if (sortTime == 0) {
                remindStr = this.mContext.getResources().getString(R.string.at_time_of_event);
            } else {
                if (min1 % 24 == 0) {
                    min1 = min1 / 24;
                    if (min1 % 7 == 0) {
                        min1 = min1 / 7;
                        if (min1 == 1) {
                            String timeShow = this.mContext.getResources().getString(R.string.week_before1);
                            remindStr = timeShow.replace("XX", "" + min1);
                        } else {
                            String timeShow = this.mContext.getResources().getString(R.string.weeks_before2);
                            remindStr = timeShow.replace("XX", "" + min1);
                        }
                    } else {
                        if (min1 == 1) {
                            String timeShow = this.mContext.getResources().getString(R.string.day_before1);
                            remindStr = timeShow.replace("XX", "" + min1);
                        } else {
                            String timeShow = this.mContext.getResources().getString(R.string.days_before2);
                            remindStr = timeShow.replace("XX", "" + min1);
                        }
                    }
                } else {
                    if (min1 == 1) {
                        String timeShow = this.mContext.getResources().getString(R.string.hour_before1);
                        remindStr = timeShow.replace("XX", "" + min1);
                    } else {
                        String timeShow = this.mContext.getResources().getString(R.string.hours_before2);
                        remindStr = timeShow.replace("XX", "" + min1);
                    }
                }
            }
        } else {
            if (sortTime == 1) {
                String timeShow = this.mContext.getResources().getString(R.string.minute_before1);
                remindStr = timeShow.replace("XX", "" + sortTime);
            } else {
                String timeShow = this.mContext.getResources().getString(R.string.minutes_before2);
                remindStr = timeShow.replace("XX", "" + sortTime);
            }
        }
        return remindStr;
    }

    /**
     * Exposes the repeat label so other classes can read or set the repeat text.
     */
    public TextView getTextView() {
        return mRepeat_btn;
    }

    /**
     * Shows the GMT display name of timeZoneId. The new style splits it on two consecutive spaces
     * into a label and a button text, so it needs at least one such separator.
     */
    private void setTimeZoneTxt() {
        TimeZonePickerUtils mTzpu = new TimeZonePickerUtils(this);
        CharSequence tzname = mTzpu.getGmtDisplayName(this, timeZoneId,
                System.currentTimeMillis(), false);
        if (MyApplication.isUseNewStyle) {
            String[] split2 = tzname.toString().split(" {2}");
            timezoneTv.setText(split2[0].trim());
            timezone_btn.setText(split2[1].trim());
        } else {
            timezone_btn.setText(tzname);
        }
    }

    /**
     * Redraws both bounds in the active style. The new style shows date and time in one text and
     * hides the separate time buttons; the old style fills the date and time buttons apart.
     */
    private void setDateTimeTxt() {
        if (MyApplication.isUseNewStyle) {
            mFromDateAllDay_btn.setText(getDateTimeTxt(mFromGre, ""));
            m2DateAllDay_btn.setText(getDateTimeTxt(m2Gre, ""));
            mFromDate_btn.setText(getDateTimeTxt(mFromGre, ""));
            m2Date_btn.setText(getDateTimeTxt(m2Gre, ""));
            mFromTime_btn.setVisibility(View.GONE);
            m2Time_btn.setVisibility(View.GONE);
        }else {
            mFromDateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                    mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH),
                    mFromGre.get(Calendar.DAY_OF_MONTH)));
            m2DateAllDay_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK), m2Gre.get(Calendar.YEAR),
                    m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));
            m2Date_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, m2Gre.get(Calendar.DAY_OF_WEEK),
                    m2Gre.get(Calendar.YEAR), m2Gre.get(Calendar.MONTH), m2Gre.get(Calendar.DAY_OF_MONTH)));
            mFromDate_btn.setText(DateFormatHelper.NewEventDate2Show(mContext, mFromGre.get(Calendar.DAY_OF_WEEK),
                    mFromGre.get(Calendar.YEAR), mFromGre.get(Calendar.MONTH), mFromGre.get(Calendar.DAY_OF_MONTH)));
            mFromTime_btn.setText(DateFormatHelper.set24hour(dateTrans, mFromGre.get(Calendar.HOUR_OF_DAY), mFromGre.get(Calendar.MINUTE)));
            m2Time_btn.setText(DateFormatHelper.set24hour(dateTrans, m2Gre.get(Calendar.HOUR_OF_DAY), m2Gre.get(Calendar.MINUTE)));
        }
    }

    /**
     * Fills the secondary labels with the given calendars, already converted to the default zone
     * by the caller; both styles append the default zone id.
     */
    private void setSmallDateTimeTxt(GregorianCalendar gregorianCalendar, GregorianCalendar gregorianCalendar1) {
        if (MyApplication.isUseNewStyle) {
            smallFromDate.setText(getDateTimeTxt(gregorianCalendar, gTimeZone));
            smallToDate.setText(getDateTimeTxt(gregorianCalendar1, gTimeZone));

        }else {
            smallFromDate.setText(DateFormatHelper.NewEventDate2Show(mContext, gregorianCalendar.get(Calendar.DAY_OF_WEEK), gregorianCalendar.get(Calendar.YEAR),
                    gregorianCalendar.get(Calendar.MONTH), gregorianCalendar.get(Calendar.DAY_OF_MONTH)));
            smallToDate.setText(DateFormatHelper.NewEventDate2Show(mContext, gregorianCalendar1.get(Calendar.DAY_OF_WEEK), gregorianCalendar1.get(Calendar.YEAR),
                    gregorianCalendar1.get(Calendar.MONTH), gregorianCalendar1.get(Calendar.DAY_OF_MONTH)));
            String formatTime = DateFormatHelper.set24hour(dateTrans, gregorianCalendar.get(Calendar.HOUR_OF_DAY), gregorianCalendar.get(Calendar.MINUTE)) + gTimeZone;
            smallFromTime.setText(formatTime);

            String formatTime1 = DateFormatHelper.set24hour(dateTrans, gregorianCalendar1.get(Calendar.HOUR_OF_DAY), gregorianCalendar1.get(Calendar.MINUTE)) + gTimeZone;
            smallToTime.setText(formatTime1);
        }
    }

    /**
     * Formats a date with its weekday, then adds the time for timed events and the zone text when
     * one is given; all-day events get the date only.
     */
    private String getDateTimeTxt(GregorianCalendar gregorianCalendar, String timeZone) {
        String week = DateFormatHelper.formatWeekDate(mContext, gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH),
                gregorianCalendar.get(Calendar.DAY_OF_MONTH), gregorianCalendar.get(Calendar.DAY_OF_WEEK));
        if (!mIsAllDay) {
            String formatTime = DateFormatHelper.set24hour(dateTrans, gregorianCalendar.get(Calendar.HOUR_OF_DAY), gregorianCalendar.get(Calendar.MINUTE));
            week = week + " " + formatTime;
            if (!TextUtils.isEmpty(timeZone)) {
                week = week + " " + timeZone;
            }
        }

        return week;
    }


    /**
     * Type and row of the reminder action waiting for the notification permission;
     * mPermissionGrant reads them for request code 13.
     */
    private int remindType;
    private int remindPosition = -1;

    /**
     * The row after the last reminder is the add row, so a position equal to the list size adds a
     * reminder and any other position edits that row.
     */
    @Override
    public void onRemindItemClick(int position) {
        if (position == remindTxtList.size()) {
            itemClick(0, -1);
        } else {
            itemClick(1, position);
        }
    }

    /**
     * On API 33 and above the notification permission is requested first and the action resumes
     * from mPermissionGrant; older versions go straight to addReminder.
     */
    private void itemClick(int type, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasPermission = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.POST_NOTIFICATIONS);
            if (hasPermission != PERMISSION_GRANTED) {
                this.remindType = type;
                this.remindPosition = position;
                PermissionUtils.requestPermission(mContext, 13, mPermissionGrant);
            } else {
                addReminder(type, position);
            }
        } else {
            addReminder(type, position);
        }
    }

    private void addReminder(int type, int position) {
        // Opening a reminder switches the event-alert setting on in the database when it was off.
        if (nEventOn == 0) {
            Settingsdao dao = new Settingsdao();
            dao.setnEventOn(1);
            db.updateSettingIsEventAlert(dao, "1");
        }
        //选择提醒
        if (type == 0) {
            // Adding: all-day events get the all-day dialog, timed ones the timed dialog seeded
            // with the default label; position -1 tells editReminder to append.
            if (mIsAllDay) {
                AllDayRemindDialog allDayRemindDialog = new AllDayRemindDialog(mContext, 1, 2, position, NewEventActivity.this);
                android.app.FragmentManager fragmentManager = this.getFragmentManager();
                allDayRemindDialog.show(fragmentManager, "");
            } else {
                RemindDialog remindDialog = new RemindDialog(mContext, DefaultNotificationTxt, 2, position, NewEventActivity.this);
                android.app.FragmentManager fragmentManager = this.getFragmentManager();
                remindDialog.show(fragmentManager, "");
            }
        } else {
            //编辑提醒
            if (mIsAllDay) {
                // Editing an all-day row: the label is parsed to minutes, and its method is 2 with
                // the email text and 1 without.
                String str = remindTxtList.get(position).getName();
                RemindItemDao remindItemDao = getRemindDao(str);
                int finalType;
                if (remindTxtList.get(position).getName().contains(this.mContext.getResources().getString(R.string.as_email1))) {
                    finalType = 2;
                } else {
                    finalType = 1;
                }
                EditAllDayRemindDialog editAllDayRemindDialog = new EditAllDayRemindDialog(mContext, remindItemDao.getMinute(), finalType, 2, position, NewEventActivity.this);
                android.app.FragmentManager fragmentManager = NewEventActivity.this.getFragmentManager();
                editAllDayRemindDialog.show(fragmentManager, "");
            } else {
                RemindDialog remindDialog = new RemindDialog(mContext, remindTxtList.get(position).getName(), 2, position, NewEventActivity.this);
                android.app.FragmentManager fragmentManager = this.getFragmentManager();
                remindDialog.show(fragmentManager, "");
            }
        }
    }

    /**
     * Removes the given row unless it is -1, then redraws the list.
     */
    @Override
    public void onRemindItemDelete(int position) {
        if (position != -1) {
            remindTxtList.remove(position);
        }

        setReminderList();
    }


    /**
     * Callback from the reminder dialogs: -1 appends a new label, any other index renames that
     * row.
     */
    @Override
    public void editReminder(int which, String rT) {
        if (which == -1) {
            RemindItemDao itemDao = new RemindItemDao();
            itemDao.setName(rT);
            remindTxtList.add(itemDao);
        } else {
            remindTxtList.get(which).setName(rT);
        }
        setReminderList();
    }

    @Override
    public void deleteReminder(int which) {
        if (which != -1) {
            remindTxtList.remove(which);
        }
        setReminderList();
    }

    /**
     * Creates the adapter on first use, later only swaps its data. The list's height is 48 dp per
     * row plus the add row, e.g. 2 reminders give 3 rows, 144 dp; at 5 reminders there is no add
     * row, so 5 rows.
     */
    private void setReminderList() {
        if (adapter != null) {
            adapter.setData(remindTxtList, mIsAllDay);
        } else {
            adapter = new EventReminderRecyclerAdapter(mContext, remindTxtList, mIsAllDay);
            remindRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            remindRecycler.setItemAnimator(null);
            remindRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(NewEventActivity.this);
        }

        int count = remindTxtList.size() == 5 ? remindTxtList.size() : remindTxtList.size() + 1;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) remindRecycler.getLayoutParams();
        layoutParams.height = count * Utils.dip2px(mContext, 48);
        remindRecycler.requestLayout();
    }


    /**
     * Spinner callbacks kept empty to satisfy the listener interface.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Maps a reminder type to a provider method: type 2, the email type, gives 2; every other type
     * gives 0.
     */
    public int setRemindMethod(int position) {
        if (position == 1) {
            return 0;
        } else if (position == 2) {
            return 2;
        } else {
            return 0;
        }
    }

}
