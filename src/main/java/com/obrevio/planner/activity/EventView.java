/*
 * Creates a new calendar event or edits an existing one through a single form, and writes the
 * result to the device calendar provider through CalendarHelper. onCreate reads the settings and
 * notification defaults from PlannerDb and uses the intent extras to choose between new and edit.
 * It then groups the calendars and fills the form through initData or editInitData. Start and end
 * live in two GregorianCalendar fields kept in UTC for all-day events and in the event zone
 * otherwise; the date pickers, the all-day switch and the zone picker all rewrite them. Reminders
 * are held as display text and turned back into minutes only when saving. saveData inserts,
 * editSaveData updates, splits or replaces according to saveWhich, and the save paths pass the
 * resulting event id to saveReminder and saveAttendee.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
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
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.obrevio.planner.databinding.ActivityNewEvent0Binding;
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
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Activity that hosts the event form and listens for its clicks, the all-day switch, the zone
 * picker and the reminder list and dialogs. Every callback works on the shared fields below, so
 * the init paths must have filled mFromGre, m2Gre and the reminder lists before any user input
 * arrives.
 */
public class EventView extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, TimeZonePickerDialog.OnTimeZoneSetListener
        , EventReminderRecyclerAdapter.OnItemClickListener, EventReminderCallback{
    /**
     * The activity itself, used wherever a Context or a dialog host is needed, including the
     * resource lookups that build and parse reminder text.
     */
    private Activity mContext = this;

    /**
     * View binding created in onCreate before any other method touches a view; every view
     * reference in the class goes through it.
     */
    private ActivityNewEvent0Binding binding;

    /**
     * Created in both init paths; saveAttendee and saveData use it to delete and write attendee
     * rows.
     */
    private AttendeeHelper mAttendeeHelper;
    /**
     * Shared by the invite field and saveAttendee; saveAttendee turns its remove-invalid mode on
     * only for one validation pass.
     */
    private Rfc822Validator mEmailValidator;
    /**
     * Static, so one filter array is shared by every instance; initMultiAutoCompleteTextView
     * applies it to the invite field.
     */
    private static InputFilter[] sRecipientFilters = new InputFilter[] { new Rfc822InputFilter() };
    private Typeface bold_typeface;
    private Typeface medium_typeface;
    /**
     * Event start. Kept in UTC for all-day events and in timeZoneId otherwise; pickers, the
     * all-day switch and the zone picker rewrite it, and the save paths read it last.
     */
    private GregorianCalendar mFromGre;
    /**
     * Event end, held in the same zone as mFromGre. For an edited all-day event it shows the last
     * day, one day before the stored end; both save paths add that day back before writing.
     */
    private GregorianCalendar m2Gre;
    private InputMethodManager mInputMethodManager;
    /**
     * 1 means an existing event from the "choice" extra is edited; any other value creates a new
     * event.
     */
    private int newOrUpdate;
    private ReminderHelper mReminderHelper;
    /**
     * Stored reminders of the edited event, sorted by comparator so the largest lead time comes
     * first; saveReminder pairs them by index with remindTxtList.
     */
    private ArrayList<DOReminder> mReminderList;  //数据库的提醒list
    /**
     * Labels for reminder methods, used to turn a stored method number into the label that the
     * text builders compare with the notification label.
     */
    private String[] mMethodArray;
    /**
     * Chooses UTC or zone handling for the two calendars, whether times appear in the date text,
     * and which reminder text builder and parser run.
     */
    private boolean mIsAllDay;

    /**
     * Names parallel by index to MyApplication.COLOR_RGB_EVENT; the label for the current color is
     * found by matching that array.
     */
    private String[] mEventColorName;
    private DOEvent mDoEvent;
    private ArrayList<DOCalendar> mCalendarsList;
    private ArrayList<DOCalendar> mShowCalendarsList;

    /**
     * Static target calendar for the save paths. initData clears it before choosing, while
     * editInitData searches without clearing it, so a value left by an earlier screen stays when
     * no id matches.
     */
    public static DOCalendar mDoCalendar;

    /**
     * Slots 1 to 5 hold the minutes of up to five stored reminders in editNewInitReminder; slot 0
     * is not written.
     */
    private Integer[] minShow = {0, 0, 0, 0, 0, 0};
    /**
     * Method labels for the same slots as minShow, passed together to setRemindText.
     */
    private String[] methodShow = {"", "", "", "", "", ""};

    private String[] mShowArray;
    /**
     * One-element holder for the chosen availability label; on save EditEventHelper maps it back
     * to a value through mShowArray.
     */
    private String[] mShow={""};

    private String[] mPrivacyArray;
    /**
     * Same kind of holder for the chosen privacy label, mapped back through mPrivacyArray on save.
     */
    private String[] mPrivacy2Show = {""};
    /**
     * Last repeat dialog opened. When set, its getRule() is the rule that gets saved and the rule
     * offered the next time the dialog opens.
     */
    private RepeatDialog mRepeatDialogFragment;
    /**
     * Duration written for repeating events: whole days as "P<n>D" for all-day events and seconds
     * as "P<n>S" otherwise, so a 90-minute event gives "P5400S".
     */
    private String DURATION = "";
    /**
     * Event-alert setting read in onCreate; when it is 0, addReminder switches the stored setting
     * on before opening a reminder dialog.
     */
    private int nEventOn = 1;  //设置中


    /**
     * How an edit is written. 0 cuts the series at this occurrence and starts a new one, and 1
     * changes the event itself. Any other value, 2 in editInitData, cancels one occurrence and
     * inserts a single event.
     */
    private int saveWhich;
    /**
     * Raw UTC offset in milliseconds of the zone mFromGre had before a zone change; timeSet shifts
     * both calendars by its difference to the new zone.
     */
    private long oldTimeZone;
    /**
     * Home zone from the settings row; the small secondary date labels show the event times in
     * this zone.
     */
    private String mTimeZoneId;   //存在设置中的timezone
    /**
     * Zone of this event. It starts as the stored event zone when editing and as the home zone for
     * a new event, and the zone picker replaces it.
     */
    private String timeZoneId;  //这个event的timezone
    /**
     * Fragment tag that lets showTimezoneDialog find and dismiss a picker that is still showing.
     */
    private final static String FRAG_TAG_TIME_ZONE_PICKER = "TimeZonePicker";
    private CalendarHelper mCalendarHelper = new CalendarHelper();
    /**
     * Set when the user picks a date or a zone; in a whole-series save it makes the new start come
     * from mFromGre instead of the stored series start.
     */
    private boolean isChangeDate = false;
    /**
     * Set whenever the all-day switch changes; a whole-series save of a timed event then copies
     * the time of day from mFromGre onto the stored start date.
     */
    private boolean isChangeTime = false;
    /**
     * Read from the "fromwidget" extra; finishActivity then opens the main screen with whichWidget
     * before finishing.
     */
    private boolean fromWidget;
    private int whichWidget;

    private DateTrans dateTrans;
    private PlannerDb db;
    private Settingsdao doSetting;
    /**
     * Length of the edited event in minutes, kept so moving one end moves the other by the same
     * amount; new events use the default duration instead.
     */
    private long eventDuration;


    /**
     * saveData writes one extra attendee row per entry, using the string as both name and email.
     */
    private ArrayList<String> mAttendeeListStr = new ArrayList<>();


    /**
     * Text of the default reminder. It starts as the fifteen-minute text and is replaced by the
     * chosen notification row in onCreate and onCheckedChanged.
     */
    private String DefaultNotificationTxt;

    /**
     * Index into the durations 5, 15, 30, 45, 60, 90 and 120 minutes, with 7 meaning one day; the
     * default 4 gives one hour.
     */
    private int defaultDuration = 4;//setting中的
    /**
     * First day of the week from settings, passed to the date and repeat dialogs.
     */
    private int firstDayOfWeek = 0;

    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Builds the form. Order matters: settings and fonts load before initView, calendars are
     * grouped before either init path picks one, and color names are read before the init paths
     * look up the label of the current color.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        binding = ActivityNewEvent0Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        db = PlannerDb.getInstance(EventView.this);

        // Only the first settings row is used; with no row the field defaults stay and mTimeZoneId
        // remains null.
        ArrayList<Settingsdao> doSettingList = db.getAllSetting();
        if (doSettingList != null && doSettingList.size() > 0) {
            doSetting = doSettingList.get(0);
            defaultDuration = doSetting.geteDuration();
            firstDayOfWeek = doSetting.getgFirstDay();
            nEventOn = doSetting.getnEventOn();
            mTimeZoneId = doSetting.getgTimeZone();
        }

        // The last notification row marked chosen wins, and with none marked the fifteen-minute
        // text stays. A chosen row with sort time 30 yields the minutes-before text carrying 30.
        ArrayList<DoEventNotification> notficationList = db.getEventNotification();
        DefaultNotificationTxt = 15 + " " + getResources().getString(R.string.minutes_before);
        for (int i = 0; i < notficationList.size(); i++) {
            if (notficationList.get(i).getIsChoose() == 1) {
                String notificationTxt = getDefaultNotificationTxt(notficationList.get(i).getSortTime());
                DefaultNotificationTxt = notificationTxt;
            }
        }

        dateTrans = new DateTrans(EventView.this);
        firebaseEventHelper = FirebaseEventHelper.getInstance(EventView.this);

        int mAllday = 0;

        // Extras decide the mode. Editing reads the event and saveWhich and takes all-day from the
        // event, creating reads the "allday" flag, and no extras at all means a new event.
        if (getIntent().getExtras() != null) {
            newOrUpdate = getIntent().getExtras().getInt("neworupdate");
            if (newOrUpdate == 1) {
                mDoEvent = (DOEvent) getIntent().getSerializableExtra("choice");
                saveWhich = getIntent().getExtras().getInt("savewhich");
                if (mDoEvent.getAllDay() == 1) {
                    mAllday = 1;
                }
            } else {
                mAllday = getIntent().getIntExtra("allday", 0);
            }
        } else {
            newOrUpdate = 0;
        }
        mIsAllDay = mAllday != 0;

        // Widget flags are read separately so they apply in both modes.
        if (getIntent().getExtras() != null) {
            fromWidget = getIntent().getExtras().getBoolean("fromwidget", false);
            whichWidget = getIntent().getExtras().getInt("fromwhich");
        }

        medium_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Medium.ttf");
        bold_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-SemiBold.ttf");

        // initView sets the two fonts on views, so they must already be created.
        initView();


        // Calendars come from the provider through CalendarHelper; getCalendarData groups them by
        // account for the picker.
        mCalendarsList = mCalendarHelper.getAllCalendars(mContext, 500);

        getCalendarData();

        mEventColorName = getResources().getStringArray(R.array.event_color_name);

        // The edit path also needs the event object; without it the form is filled as a new event.
        if(newOrUpdate == 1 && mDoEvent != null){
            editInitData();
        }else{
            initData();
        }


    }



    /**
     * For a new event the keyboard opens on the title after 100 ms through the handler field;
     * editing leaves it closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(newOrUpdate != 1){
            handler.postDelayed(new Runnable() {
                public void run() {
                    Utils.showKeyboard(mContext, binding.eventTitleEt);
                }
            }, 100);
        }

    }

    /**
     * Wires listeners before either init path runs, so the setChecked and setText calls made
     * during init already reach onCheckedChanged and the title watcher.
     */
    private void initView() {

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setSupportActionBar(binding.toolbar);
        // Save starts disabled and dimmed at alpha 77; the title watcher enables it.
        binding.saveTv.setEnabled(false);
        binding.eventTitleEt.setFocusable(true);
        binding.eventTitleEt.setFocusableInTouchMode(true);
        binding.eventTitleEt.requestFocus();

        binding.eventTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming means a title of only spaces keeps save disabled; alpha 255 marks it
                // active and alpha 77 dims it again.
                if(!TextUtils.isEmpty(charSequence.toString().trim())){
                    binding.saveTv.setEnabled(true);
                    if(MyApplication.isDarkMode){
                        binding.saveTv.setTextColor(Color.argb(255,255,255,255));
                    }else{
                        binding.saveTv.setTextColor(Color.argb(255,58,45,106));
                    }
                }else{
                    binding.saveTv.setEnabled(false);
                    if(MyApplication.isDarkMode){
                        binding.saveTv.setTextColor(Color.argb(77,255,255,255));
                    }else{
                        binding.saveTv.setTextColor(Color.argb(77,58,45,106));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.homeIv.setImageResource(R.drawable.icon_cancel_new_style);

        binding.titleTv.setTypeface(bold_typeface);
        binding.saveTv.setTypeface(medium_typeface);
        // Dark and light mode differ only in the colors given to the status bar, toolbar, close
        // icon and title.
        if(MyApplication.isDarkMode){
            binding.saveTv.setTextColor(Color.argb(77,255,255,255));
            StatusBarUtils.setColor(EventView.this,getResources().getColor(R.color.new_bg_color_dark),false);
            binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
            binding.titleTv.setTextColor(getResources().getColor(R.color.main_text_color_dark));
        }else{
            binding.saveTv.setTextColor(Color.argb(77,58,45,106));
            StatusBarUtils.setColor(EventView.this,getResources().getColor(R.color.new_bg_color),true);
            binding.toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
            binding.homeIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
            binding.titleTv.setTextColor(getResources().getColor(R.color.main_text_color));
        }

        binding.homeIv.setOnClickListener(this);
        binding.saveTv.setOnClickListener(this);
        binding.calendarLayout.setOnClickListener(this);
        binding.allDayCheckBox.setOnCheckedChangeListener(this);
        binding.fromLayout.setOnClickListener(this);
        binding.toLayout.setOnClickListener(this);

        binding.timeZoneLin.setOnClickListener(this);
        binding.repeatLin.setOnClickListener(this);
        binding.eventColorTv.setOnClickListener(this);
        binding.showMeAsTv.setOnClickListener(this);
        binding.privacyTv.setOnClickListener(this);

        // Focusing the invite field asks for READ_CONTACTS with request code 9 and no grant
        // callback, so nothing in this class reruns when it is granted.
        binding.invitePeople.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(ContextCompat.checkSelfPermission(EventView.this, android.Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED){
                        PermissionUtils.requestPermission(EventView.this, 9, null);
                    }

                }
            }
        });

    }


    /**
     * Keyed by account name; the TreeMap keeps the groups sorted by that name.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    /**
     * Account names in mData key order, used as the group headers of the calendar picker.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();
    /**
     * Rebuilds mData, mGroupList and the flat mShowCalendarsList from mCalendarsList. Calendars of
     * account type "com.google" are kept only when sync_events is 1, and calendars of every other
     * type are kept. With accounts "Work" and "Home" the groups come out as Home, then Work. A
     * null list leaves all three empty.
     */
    private void getCalendarData() {
        mData.clear();
        mGroupList.clear();
        mShowCalendarsList = new ArrayList<>();
        if (mCalendarsList != null) {
            Iterator<DOCalendar> iteratorAll = mCalendarsList.iterator();
            while (iteratorAll.hasNext()) {
                DOCalendar mcal = iteratorAll.next();
                String account_name = mcal.getAccount_name();
                if (mcal.getAccount_type().equals("com.google")) {
                    if (mcal.getSync_events() == 1) {
                        ArrayList<DOCalendar> alist;
                        // The first calendar of an account starts a new list; later calendars of
                        // the same account are added to that list.
                        if (!mData.containsKey(account_name))
                        {
                            alist = new ArrayList<>();
                        } else {
                            alist = mData.get(account_name);
                        }
                        alist.add(mcal);
                        mData.put(account_name, alist);
                        mShowCalendarsList.add(mcal);

                    }
                } else {
                    ArrayList<DOCalendar> alist;
                    if (!mData.containsKey(account_name))
                    {
                        alist = new ArrayList<>();
                    } else {
                        alist = mData.get(account_name);
                    }
                    alist.add(mcal);
                    mData.put(account_name, alist);
                    mShowCalendarsList.add(mcal);

                }
            }

            // Group names are taken after grouping, so each account appears once.
            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String account_name = entry.getKey();
                mGroupList.add(account_name);
            }

        }
    }

    /**
     * Dispatches taps by view id. The date cases receive the new date through a dialog callback
     * after the user confirms, and the list cases open small dialogs that write their choice into
     * fields and labels.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_layout:
                // This picker edits the end; the callback runs only after the user confirms.
                ChooseDateTimeDialog mDialog2 = new ChooseDateTimeDialog(mContext, m2Gre, firstDayOfWeek,mIsAllDay);
                mDialog2.show(getSupportFragmentManager(),"");
                mDialog2.OnChooseDateTimeCallback(new ChooseDateTimeDialog.CallBack() {
                    @Override
                    public void setOk(GregorianCalendar gre) {
                        // Clones keep the picker's calendar object from being shared with the
                        // fields.
                        GregorianCalendar newdate = (GregorianCalendar) gre.clone();
                        m2Gre = (GregorianCalendar) gre.clone();
                        // An end that is not after the start, equal included, pulls the start back
                        // by the event length when editing or by the default duration when
                        // creating. Example: start 10:00, end picked 9:00, default index 4: the
                        // start becomes 8:00.
                        if(!newdate.after(mFromGre)){
                            mFromGre = (GregorianCalendar) m2Gre.clone();
                            if(newOrUpdate == 1){
                                mFromGre.add(Calendar.MINUTE, -(int)eventDuration);
                            }else{
                                switch (defaultDuration) {   //5 15 30 45 60 90 120 all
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
                                    case 7: // 全天
                                        mFromGre.add(Calendar.DATE, -1);
                                        break;

                                }

                            }

                        }

                        // justTimeSet reapplies the event zone and refreshes the home-zone labels
                        // without shifting the wall time.
                        isChangeDate = true;
                        binding.toTv.setText(getDateTimeTxt(m2Gre, ""));
                        binding.fromTv.setText(getDateTimeTxt(mFromGre,""));
                        justTimeSet();
                    }
                });

                break;
            case R.id.from_layout:
                // Mirror of the end case, this time for the start.
                ChooseDateTimeDialog mDialog = new ChooseDateTimeDialog(mContext, mFromGre, firstDayOfWeek,mIsAllDay);
                mDialog.show(getSupportFragmentManager(),"");
                mDialog.OnChooseDateTimeCallback(new ChooseDateTimeDialog.CallBack() {
                    @Override
                    public void setOk(GregorianCalendar gre) {
                        GregorianCalendar newdate = (GregorianCalendar) gre.clone();
                        mFromGre = (GregorianCalendar) gre.clone();
                        // A start not before the end pushes the end forward. Example:
                        // eventDuration 45 and a start moved to 14:00 give an end of 14:45.
                        if(!newdate.before(m2Gre)){
                            m2Gre = (GregorianCalendar) mFromGre.clone();
                            if(newOrUpdate == 1){
                                m2Gre.add(Calendar.MINUTE, (int)eventDuration);
                            }else{
                                switch (defaultDuration) {   //5 15 30 45 60 90 120 all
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
                                    case 7: // 全天
                                        m2Gre.add(Calendar.DATE, 1);
                                        break;

                                }

                            }




                        }

                        isChangeDate = true;
                        binding.toTv.setText(getDateTimeTxt(m2Gre, ""));
                        binding.fromTv.setText(getDateTimeTxt(mFromGre,""));
                        justTimeSet();


                    }
                });

                break;
            case R.id.home_iv:
                finishActivity();
                break;
            case R.id.event_color_tv:
                // With no calendar chosen the dialog gets 0 as the calendar color, along with the
                // views it receives.
                int mdoCalendar = 0;
                if(mDoCalendar!=null){
                    mdoCalendar = mDoCalendar.getCalendar_color();
                }
                NewChooseEventColorDialog mEventColorDialog = new NewChooseEventColorDialog(EventView.this,mdoCalendar,binding.eventColorIv,binding.eventColorTv,binding.toolbar);
                mEventColorDialog.show(getFragmentManager(), "");
                break;
            case R.id.repeat_lin:

                // Rule offered to the dialog: the one-time label for a new event or the stored
                // rule when editing. When a dialog was opened before, its rule wins.
                String oldRRule = getString(R.string.one_time_event);
                if(newOrUpdate == 1){
                    oldRRule = mDoEvent.getRrule();
                }

                if(mRepeatDialogFragment != null){
                    oldRRule = mRepeatDialogFragment.getRule();
                }

                // The dialog receives the repeat label view; the save paths compare that label
                // with the one-time label to choose between writing dtend and writing rrule.
                mRepeatDialogFragment = new RepeatDialog(mContext,binding.repeatBtn.getText().toString(), mFromGre, binding.repeatBtn, mInputMethodManager, firstDayOfWeek,oldRRule,doSetting);
                mRepeatDialogFragment.show(getFragmentManager(), "");

                break;
            case R.id.save_tv:
                // Without WRITE_CALENDAR the permission is requested with code 11, and
                // mPermissionGrant then runs the same save.
                if (ContextCompat.checkSelfPermission(EventView.this, android.Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED){
                    PermissionUtils.requestPermission1(EventView.this, 11, mPermissionGrant);
                }else{
                    if(newOrUpdate == 1){
                        editSaveData();
                    }else{
                        saveData();
                    }
                }
                break;
            case R.id.show_me_as_tv:
                // Availability list. The adapter marks the current choice, and a tap stores the
                // label in mShow[0] and on the view before closing.
                View inflate3 = getLayoutInflater().inflate(R.layout.addtask_status_pop, null);
                AlertDialog.Builder window3 = new AlertDialog.Builder(EventView.this);
                window3.setView(inflate3);
                AlertDialog alertDialog3 = window3.create();
                alertDialog3.setCanceledOnTouchOutside(true);
                alertDialog3.show();
                ListView listview3 = (ListView) inflate3.findViewById(R.id.status_pop_lv);


                EventShowAdapter mAdapter3 = new EventShowAdapter(EventView.this, mShowArray, mShow[0]);
                listview3.setAdapter(mAdapter3);
                listview3.setDivider(null);

                listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        alertDialog3.dismiss();
                        mShow[0] = mShowArray[arg2];
                        binding.showMeAsTv.setText(mShowArray[arg2]);
                    }
                });
                break;
            case R.id.privacy_tv:
                // Privacy list, handled the same way through mPrivacy2Show.
                View inflate2 = getLayoutInflater().inflate(R.layout.addtask_status_pop, null);
                AlertDialog.Builder window2 = new AlertDialog.Builder(EventView.this);
                window2.setView(inflate2);
                AlertDialog alertDialog2 =  window2.create();
                alertDialog2.setCanceledOnTouchOutside(true);
                alertDialog2.show();
                ListView listview2 = (ListView) inflate2.findViewById(R.id.status_pop_lv);


                EventShowAdapter mAdapter2 = new EventShowAdapter(EventView.this, mPrivacyArray, mPrivacy2Show[0]);
                listview2.setAdapter(mAdapter2);
                listview2.setDivider(null);

                listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        alertDialog2.dismiss();
                        mPrivacy2Show[0] = mPrivacyArray[arg2];
                        binding.privacyTv.setText(mPrivacyArray[arg2]);


                    }
                });
                break;

            case R.id.time_zone_lin:
                showTimezoneDialog();
                break;
            case R.id.calendar_layout:
                View inflate = getLayoutInflater().inflate(R.layout.calendar_tv_pop, null);
                AlertDialog.Builder window = new AlertDialog.Builder(EventView.this);
                window.setView(inflate);
                AlertDialog alertDialog =  window.create();

                alertDialog.setCanceledOnTouchOutside(true);
                alertDialog.show();

                // Height estimate of 60 dp per account header and 48 dp per calendar row. At 500
                // dp or more the window is fixed to 350 by 500 dp: two accounts and seven
                // calendars give 456 dp and keep the default size, three and seven give 516 dp.
                if((mData.size() * Utils.dip2px(mContext,60)) + (mShowCalendarsList.size() * Utils.dip2px(mContext,48))>= Utils.dip2px(mContext,500)){
                    WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
                    layoutParams.width = Utils.dip2px(EventView.this,350);
                    layoutParams.height = Utils.dip2px(EventView.this,500);
                    alertDialog.getWindow().setAttributes(layoutParams);
                }
                ListView listview = (ListView) inflate.findViewById(R.id.status_pop_lv);

                // Selection is handled inside the adapter, which receives the dialog and the views
                // to update.
                CalendarListAdapter mAdapter = new CalendarListAdapter(EventView.this, mData, mGroupList, binding.calendarTv,alertDialog,binding.eventColorIv,binding.eventColorTv,binding.toolbar,false);
                listview.setAdapter(mAdapter);
                listview.setDivider(null);
                break;
        }
    }

    /**
     * Empty body required by AdapterView.OnItemSelectedListener, as is onNothingSelected below.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Switches between all-day and timed. It also runs during init whenever setChecked changes the
     * box, and it always rebuilds the reminders, so toggling drops any reminders the user had set.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        ArrayList<DoEventNotification> notficationList = db.getEventNotification();
        DefaultNotificationTxt = 15 + " " + mContext.getResources().getString(R.string.minutes_before);
        // mIsAllDay must be set before newInitReminder, which adds the default reminder only for
        // timed events.
        mIsAllDay = b;
        for (int i = 0; i < notficationList.size(); i++) {
            if (notficationList.get(i).getIsChoose() == 1) {
                String notificationTxt = getDefaultNotificationTxt(notficationList.get(i).getSortTime());
                DefaultNotificationTxt = notificationTxt;
            }
        }

        newInitReminder();

        if (b) {
            mIsAllDay = true;
            isChangeTime = true;
            binding.timeZoneLin.setVisibility(View.GONE);
            binding.smallFromTv.setVisibility(View.GONE);
            binding.smallToTv.setVisibility(View.GONE);

            // The date the user sees is read before the zone changes and written back after, so it
            // survives the switch to UTC. Example: 01:00 on the 5th at UTC+8 is 17:00 on the 4th
            // in UTC, and setting day 5 again keeps the 5th.
            int syear = mFromGre.get(Calendar.YEAR);
            int smonthofyear = mFromGre.get(Calendar.MONTH);
            int sdayofmonth = mFromGre.get(Calendar.DAY_OF_MONTH);


            mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
            m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

            mFromGre.set(Calendar.YEAR, syear);
            mFromGre.set(Calendar.MONTH, smonthofyear);
            mFromGre.set(Calendar.DAY_OF_MONTH, sdayofmonth);

            // The end takes the start's date and the save paths add one day, so the event covers
            // that single day. In initData this overwrites the next-day end set just before
            // setChecked.
            m2Gre.set(Calendar.YEAR, syear);
            m2Gre.set(Calendar.MONTH, smonthofyear);
            m2Gre.set(Calendar.DAY_OF_MONTH, sdayofmonth);
        } else {
            mIsAllDay = false;
            isChangeTime = true;
            binding.timeZoneLin.setVisibility(View.VISIBLE);
            // Timed mode always returns to the home zone, not to the zone the event had before.
            timeZoneId = mTimeZoneId;

            mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            // The offset is taken after the zone is set, so the shift in timeSet is zero and
            // timeSet here only refreshes the home-zone labels.
            oldTimeZone = mFromGre.getTimeZone().getRawOffset();
            setTimeZoneTxt();

            timeSet();

            // The start takes the current hour in the home zone and keeps its minutes, and the end
            // is the start plus the default duration. With current hour 15, minutes 20 and index
            // 2, the event runs 15:20 to 15:50.
            GregorianCalendar curDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            mFromGre.set(Calendar.HOUR_OF_DAY, curDate.get(Calendar.HOUR_OF_DAY));
            m2Gre = (GregorianCalendar) mFromGre.clone();
            switch (defaultDuration) {   //5 15 30 45 60 90 120 all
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
                case 7: // 全天
                    m2Gre.add(Calendar.DATE, 1);
                    break;

            }

        }

        binding.fromTv.setText(getDateTimeTxt(mFromGre,""));
        binding.toTv.setText(getDateTimeTxt(m2Gre,""));
        setReminderList();
    }

    /**
     * Fills the form from mDoEvent. Both calendars are created in the event zone and oldTimeZone
     * comes from it, so the later timeSet call causes no shift.
     */
    private void editInitData() {
        timeZoneId = mDoEvent.getEventTimezone();
        binding.titleTv.setText(getResources().getString(R.string.edit_event));
        mFromGre = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        m2Gre = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));

        oldTimeZone = mFromGre.getTimeZone().getRawOffset();

        // dtEnd 0 marks a repeating event whose row stores a duration, so its instance begin and
        // end are used; otherwise dtStart and dtEnd are used. All-day events are read in UTC so
        // the fields show the stored date.
        if (mDoEvent.getDtEnd() == 0) {

            if (mIsAllDay) {   //全天
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

                // For an all-day event this setChecked fires onCheckedChanged; the setTimeInMillis
                // calls below then overwrite what it changed.
                binding.allDayCheckBox.setChecked(true);
            } else {
                binding.allDayCheckBox.setChecked(false);
            }
            mFromGre.setTimeInMillis(mDoEvent.getBegin());
            m2Gre.setTimeInMillis(mDoEvent.getEnd());

        } else {
            if (mIsAllDay) {   //全天
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));
                binding.allDayCheckBox.setChecked(true);
            } else {
                binding.allDayCheckBox.setChecked(false);
            }
            mFromGre.setTimeInMillis(mDoEvent.getDtStart());
            m2Gre.setTimeInMillis(mDoEvent.getDtEnd());

        }

        timeSet();
        // Computed before the all-day end loses a day, so a one-day all-day event gives 1440 and
        // 10:00 to 11:30 gives 90.
        eventDuration = (m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 1000 / 60;


        mReminderHelper = new ReminderHelper(mContext);
        mReminderList = mReminderHelper.getAllReminder(mDoEvent.getEvent_id());
        mMethodArray = getResources().getStringArray(R.array.reminder_method_labels);
        // Sorting puts the largest lead time first, the order saveReminder later pairs against
        // remindTxtList.
        Collections.sort(mReminderList, comparator);
        editNewInitReminder(mReminderList);

        mAttendeeHelper = new AttendeeHelper(mContext);
        // Existing attendees are written into the invite field as text; saveAttendee rebuilds the
        // rows from that text.
        ArrayList<DOAttendee> mDoAttendeeList = mAttendeeHelper.getAllAttendee(mDoEvent.getEvent_id());

        mEmailValidator = new Rfc822Validator(null);
        initMultiAutoCompleteTextView(binding.invitePeople);
        if (mDoAttendeeList != null && !mDoAttendeeList.isEmpty()) {
            updateAttendees(mDoAttendeeList);
        }


        mShowArray = getResources().getStringArray(R.array.availability);
        mShow[0] =EditEventHelper.getStringShow(mDoEvent.getAvailability(),mShowArray);
        mPrivacyArray = getResources().getStringArray(R.array.privacy);
        mPrivacy2Show[0] = EditEventHelper.getStringAccess(mDoEvent.getAccessLevel(),mPrivacyArray);

        // The stored calendar id is searched in the full list, not only the visible one; the first
        // visible calendar is the fallback.
        long calendarId = mDoEvent.getCalendar_id();
        for (int i = 0; i < mCalendarsList.size(); i++) {
            if (mCalendarsList.get(i).get_id() == calendarId) {
                mDoCalendar = mCalendarsList.get(i);
                break;
            }
        }
        if (mDoCalendar == null && mShowCalendarsList.size() > 0) {
            mDoCalendar = mShowCalendarsList.get(0);
        }
        // A stored color of 0 means the event uses its calendar's color.
        if(mDoEvent.getEventColor()==0){
            if(mDoCalendar!=null){
                MyApplication.EVENT_COLOR = mDoCalendar.getCalendar_color();
            }

        }else{
            MyApplication.EVENT_COLOR = mDoEvent.getEventColor();
        }

        binding.calendarTv.setText(mDoCalendar.getCalendar_displayName());
        binding.showMeAsTv.setText(mShow[0]);
        binding.privacyTv.setText(mPrivacy2Show[0]);
        binding.eventColorIv.getDrawable().setColorFilter(MyApplication.EVENT_COLOR, PorterDuff.Mode.SRC_IN);

        // The toolbar and status bar take the event color only in light mode with the old style.
        if(!MyApplication.isDarkMode && !MyApplication.isUseNewStyle){
            binding.toolbar.setBackgroundColor(MyApplication.EVENT_COLOR);
            StatusBarUtils.setColor(EventView.this,MyApplication.EVENT_COLOR,false);
        }

        // Slot 0 of the shared palette becomes the calendar color, so choosing the calendar color
        // maps to index 0. The loop does not stop at a match, so the last matching slot names the
        // color.
        MyApplication.COLOR_RGB_EVENT[0] = mDoCalendar.getCalendar_color();
        for (int i=0;i<MyApplication.COLOR_RGB_EVENT.length;i++){
            if(MyApplication.COLOR_RGB_EVENT[i] == MyApplication.EVENT_COLOR){
                binding.eventColorTv.setText(mEventColorName[i]);
            }
        }

        binding.eventLocationEt.setText(mDoEvent.getEventLocation());
        setTimeZoneTxt();

        // The stored all-day end is the following midnight. One day is removed so the form shows
        // the last day, and the save paths add it back.
        if(mIsAllDay){
            m2Gre.add(GregorianCalendar.DAY_OF_MONTH, -1);
        }
        binding.fromTv.setText(getDateTimeTxt(mFromGre,""));
        binding.toTv.setText(getDateTimeTxt(m2Gre,""));
        if(!TextUtils.isEmpty(mDoEvent.getDescription())){
            binding.eventDescEt.setText(mDoEvent.getDescription());
        }

        if(!TextUtils.isEmpty(mDoEvent.getTitle())){
            binding.eventTitleEt.setText(mDoEvent.getTitle());
            binding.eventTitleEt.setSelection(mDoEvent.getTitle().length());
        }

        // Only repeating rows have their rule turned into text; the helper also receives the start
        // and the home zone id.
        if(mDoEvent.getDtEnd() == 0){
            binding.repeatBtn.setText(EditEventHelper.getRRule2Show(mContext,mDoEvent.getRrule(),mFromGre,mTimeZoneId));
        }else{
            binding.repeatBtn.setText(getString(R.string.one_time_event));
        }

        if(mIsAllDay){
            binding.timeZoneLin.setVisibility(View.GONE);
        }else{
            // This visibility is overridden below, where every timed event ends with the zone row
            // visible.
            if(timeZoneId.equals(mTimeZoneId)){
                binding.timeZoneLin.setVisibility(View.GONE);
            }else{
                binding.timeZoneLin.setVisibility(View.VISIBLE);
            }
        }

        // Editing a single occurrence shows it as a one-time event.
        if(saveWhich==2){
            binding.repeatBtn.setText(getString(R.string.one_time_event));
        }
        if(!mIsAllDay){
            binding.timeZoneLin.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Fills the form for a new event from the intent. The body sits in a try, so a missing
     * "calendar" extra or any other failure prints a stack trace and leaves the form partly set.
     */
    private void initData() {

        try {
            timeZoneId = mTimeZoneId;
            binding.titleTv.setText(getResources().getString(R.string.new_event));
            String title = getIntent().getStringExtra("title");

            binding.eventTitleEt.setText(title);
            if(!TextUtils.isEmpty(title)){
                binding.eventTitleEt.setSelection(title.length());//将光标移至文字末尾
            }


            mAttendeeHelper = new AttendeeHelper(mContext);
            mReminderHelper = new ReminderHelper(mContext);

            // Seconds and milliseconds are cleared so stored times fall on whole minutes.
            mFromGre = (GregorianCalendar) getIntent().getSerializableExtra("calendar");
            mFromGre.set(Calendar.SECOND, 0);
            mFromGre.set(Calendar.MILLISECOND, 0);

            m2Gre = (GregorianCalendar) mFromGre.clone();
            m2Gre.set(Calendar.SECOND, 0);
            m2Gre.set(Calendar.MILLISECOND, 0);

            // The extra is read again and viewed in the home zone to get the date the user saw,
            // and that date is written into the UTC calendars at midnight. The end's day plus one
            // rolls over through Calendar's lenient fields, e.g. the 31st of January becomes the
            // 1st of February.
            if (mIsAllDay) {   //全天
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                m2Gre.setTimeZone(TimeZone.getTimeZone("UTC"));

                GregorianCalendar mDate =  (GregorianCalendar) getIntent().getSerializableExtra("calendar");


                mDate.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                mFromGre.set(Calendar.YEAR, mDate.get(Calendar.YEAR));
                mFromGre.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
                mFromGre.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH));
                mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                mFromGre.set(Calendar.HOUR, 0);
                mFromGre.set(Calendar.MINUTE, 0);

                m2Gre.set(Calendar.YEAR, mDate.get(Calendar.YEAR));
                m2Gre.set(Calendar.MONTH, mDate.get(Calendar.MONTH));
                m2Gre.set(Calendar.DAY_OF_MONTH, mDate.get(Calendar.DAY_OF_MONTH) + 1);
                m2Gre.set(Calendar.HOUR_OF_DAY, 0);
                m2Gre.set(Calendar.HOUR, 0);
                m2Gre.set(Calendar.MINUTE, 0);
                binding.timeZoneLin.setVisibility(View.GONE);

                // The box starts unchecked, so this fires onCheckedChanged, which resets the end
                // to the start date and rebuilds the reminder list.
                binding.allDayCheckBox.setChecked(true);


            } else {
                // Timed events end after the default duration, e.g. 09:00 with index 4 ends at
                // 10:00.
                switch (defaultDuration) {   //5 15 30 45 60 90 120 all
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
                    case 7: // 全天
                        m2Gre.add(Calendar.DATE, 1);
                        break;
                }

                binding.allDayCheckBox.setChecked(false);
            }

            mEmailValidator = new Rfc822Validator(null);
            initMultiAutoCompleteTextView(binding.invitePeople);

            mMethodArray = getResources().getStringArray(R.array.reminder_method_labels);

            // For a timed event this adds the single default reminder row.
            newInitReminder();


            mShowArray = getResources().getStringArray(R.array.availability);
            mShow[0] = mShowArray[0];
            mPrivacyArray = getResources().getStringArray(R.array.privacy);
            mPrivacy2Show[0] = mPrivacyArray[0];


            // "setting" carries a calendar id, -1 when absent. The loop does not stop at a match,
            // so the last match wins.
            int whichCalendarId = getIntent().getIntExtra("setting", -1);

            mDoCalendar = null;
            for (int i = 0; i < mShowCalendarsList.size(); i++) {
                if (mShowCalendarsList.get(i).get_id() ==whichCalendarId) {
                    mDoCalendar = mShowCalendarsList.get(i);
                }
            }
            // With no match the first visible calendar becomes the default and is saved both to
            // the settings table and to the "default_calendar" preference.
            if (mDoCalendar == null && mShowCalendarsList.size() > 0) {
                mDoCalendar = mShowCalendarsList.get(0);
                Settingsdao doSetting = new Settingsdao();
                doSetting.seteDefaultCalendarID(""+mDoCalendar.get_id());
                db.updateSettingDefCal(doSetting,"1");
                SharedPreferences preferences = getSharedPreferences(getPackageName()+"_preferences",MODE_MULTI_PROCESS);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("default_calendar",""+mDoCalendar.get_id());
                edit.apply();
            }
            if(mDoCalendar!=null){
                binding.calendarTv.setText(mDoCalendar.getCalendar_displayName());
                MyApplication.EVENT_COLOR = mDoCalendar.getCalendar_color();
            }


            binding.showMeAsTv.setText(mShow[0]);
            binding.privacyTv.setText(mPrivacy2Show[0]);
            binding.eventColorIv.getDrawable().setColorFilter(MyApplication.EVENT_COLOR, PorterDuff.Mode.SRC_IN);

            if(!MyApplication.isDarkMode && !MyApplication.isUseNewStyle){
                binding.toolbar.setBackgroundColor(MyApplication.EVENT_COLOR);
                StatusBarUtils.setColor(EventView.this,MyApplication.EVENT_COLOR,false);
            }

            if (mDoCalendar != null) {
                MyApplication.COLOR_RGB_EVENT[0] = mDoCalendar.getCalendar_color();
            }
            // Labels the color by its palette index; slot 0 was set to the calendar color just
            // above.
            for (int i=0;i<MyApplication.COLOR_RGB_EVENT.length;i++){
                if(MyApplication.COLOR_RGB_EVENT[i] == MyApplication.EVENT_COLOR){
                    binding.eventColorTv.setText(mEventColorName[i]);
                }
            }

            setTimeZoneTxt();
            // 初始化时区
            if (!mIsAllDay) {
                // Timed events move into the home zone; setTimeZone keeps the instant and only
                // changes the fields.
                mFromGre.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                m2Gre.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            }





            binding.toTv.setText(getDateTimeTxt(m2Gre,""));
            binding.fromTv.setText(getDateTimeTxt(mFromGre,""));


            binding.repeatBtn.setText(getString(R.string.one_time_event));
            if(!mIsAllDay){
                binding.timeZoneLin.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the edited event. It builds one set of values from the form, then chooses by
     * saveWhich whether to split a series, change the event or cancel one occurrence. Reminders
     * and attendees go to whichever event id ends up holding the new values.
     */
    private void editSaveData() {
        try {
            // Save is refused only when start equals end on a timed event; both sides of the & are
            // always evaluated.
            if (!((mFromGre.getTimeInMillis()==m2Gre.getTimeInMillis())&(!mIsAllDay))) {
                boolean noReminder = (remindTxtList.size() == 0);
                ContentValues mContentValues = new ContentValues();
                int hasReminder;

                long dt = mFromGre.getTimeInMillis();
                // A preference named by the calendar id records that the calendar was already made
                // visible. The first save to a calendar sets VISIBLE in the provider and records
                // it.
                SharedPreferences mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName()+"_preferences",MODE_PRIVATE);
                boolean isDisplay = mSharedPreferences.getBoolean(""+mDoCalendar.get_id(),false);
                if(!isDisplay){
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Calendars.VISIBLE, 1);
                    new CalendarHelper().modifyCalendarByID(mContext,mDoCalendar.get_id(),mDoCalendar.getAccount_name(),mDoCalendar.getAccount_type(),values);

                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putBoolean(""+mDoCalendar.get_id(),true);
                    edit.apply();
                }


                mContentValues.put("calendar_id", mDoCalendar.get_id());
                // For "com.google" calendars the switch maps the palette index to a color key,
                // e.g. index 2 gives key 1. Index 0, which is also the result when no slot
                // matches, adds no key.
                if (mDoCalendar.getAccount_type().equals("com.google")) {
                    int eventColor_index = 0;
                    for(int i=0;i<MyApplication.COLOR_RGB_EVENT.length;i++){
                        if(MyApplication.EVENT_COLOR == MyApplication.COLOR_RGB_EVENT[i]){
                            eventColor_index = i;
                            break;
                        }
                    }
                    switch (eventColor_index){
                        case 0:
                            break;
                        case 1:
                            eventColor_index = 9;
                            break;
                        case 2:
                            eventColor_index = 1;
                            break;
                        case 3:
                            eventColor_index = 7;
                            break;
                        case 4:
                            eventColor_index = 2;
                            break;
                        case 5:
                            eventColor_index = 10;
                            break;
                        case 6:
                            eventColor_index = 5;
                            break;
                        case 7:
                            eventColor_index = 6;
                            break;
                        case 8:
                            eventColor_index = 4;
                            break;
                        case 9:
                            eventColor_index = 11;
                            break;
                        case 10:
                            eventColor_index = 3;
                            break;
                        case 11:
                            eventColor_index = 8;
                            break;

                    }
                    if(eventColor_index >0 ){
                        mContentValues.put(CalendarContract.Events.EVENT_COLOR_KEY, eventColor_index);
                    }
                }

                mContentValues.put("eventColor", MyApplication.EVENT_COLOR);
                hasReminder = noReminder ? 0 : 1;
                mContentValues.put("hasAlarm", hasReminder);
                mContentValues.put("title", binding.eventTitleEt.getText().toString());
                mContentValues.put("description", binding.eventDescEt.getText().toString());

                mContentValues.put("eventLocation", binding.eventLocationEt.getText().toString());

                // The day removed for display is added back and the duration counted in whole
                // days. Example: start the 5th at 00:00 UTC and end shown as the 5th make the end
                // the 6th and DURATION "P1D". The start is then forced to midnight.
                if (mIsAllDay) {   //全天
                    m2Gre.add(GregorianCalendar.DAY_OF_MONTH, 1);
                    DURATION = "P" + (int) ((m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 86400000) + "D";
                    mContentValues.put(CalendarContract.Events.ALL_DAY, 1);

                    mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                    mFromGre.set(Calendar.MINUTE, 0);
                    mFromGre.set(Calendar.SECOND, 0);
                    mFromGre.set(Calendar.MILLISECOND, 0);
                    dt = mFromGre.getTimeInMillis();
                    mContentValues.put("dtstart", dt);
                    mContentValues.put("eventTimezone", "UTC");
                } else {   //非全天
                    mContentValues.put("allDay", 0);
                    // Seconds between the two ends; the stored zone is mFromGre's zone id.
                    DURATION = "P" + (int) (m2Gre.getTimeInMillis() / 1000 - mFromGre.getTimeInMillis() / 1000) + "S";
                    mContentValues.put("dtstart", dt);
                    mContentValues.put("eventTimezone", mFromGre.getTimeZone().getID());
                }
                // A one-time label stores dtend. Otherwise the rule and duration are stored, using
                // the event's stored rule when the dialog was never opened.
                if(binding.repeatBtn.getText().toString().equals(getString(R.string.one_time_event))){
                    mContentValues.put("dtend", m2Gre.getTimeInMillis());
                }else{
                    if(mRepeatDialogFragment == null){
                        mContentValues.put("rrule", mDoEvent.getRrule());
                    }else{
                        mContentValues.put("rrule", mRepeatDialogFragment.getRule());
                    }
                    mContentValues.put("duration", DURATION);
                }

                mContentValues.put("availability", EditEventHelper.getAvailabilityBySpinner(mShow[0],mShowArray));
                mContentValues.put("accessLevel", EditEventHelper.getAccessBySpinner(mPrivacy2Show[0],mPrivacyArray));


                mContentValues.put("eventColor", MyApplication.EVENT_COLOR);

                // Taken from the stored event and used for the cancelled-occurrence row below.
                boolean IsAllDay = mDoEvent.getAllDay() != 0;
                // Splits the series at the edited occurrence: the new series takes the form
                // values, and the old one is cut so it ends before this occurrence.
                if (saveWhich == 0) {
                    String oldRule = mDoEvent.getRrule();
                    boolean rruleChanged = (mRepeatDialogFragment != null) && (!oldRule.equals(mRepeatDialogFragment.getRule()));
                    // With the rule unchanged and a COUNT present, the new series keeps the
                    // remaining count. Up to five characters after "COUNT" are scanned for digits,
                    // which skips "=". Example: COUNT=10 and countIndex 3 give COUNT=7 for the new
                    // series.
                    if (!rruleChanged && oldRule.contains("COUNT")) {
                        int countleftvalue = 0;
                        int indexcount;
                        indexcount = oldRule.indexOf("COUNT") + "COUNT".length();
                        StringBuilder sb = new StringBuilder();
                        for (int i = indexcount; i < (indexcount + 5) && i < oldRule.length(); i++) {
                            if (oldRule.charAt(i) >= '0' && oldRule.charAt(i) <= '9') {
                                sb.append(oldRule.charAt(i));
                            }
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            countleftvalue = Integer.parseInt(sb.toString());
                        }
                        int countValueIndex = oldRule.indexOf("COUNT=") + "COUNT=".length();
                        // The splice replaces exactly the digits of the old number after "COUNT=".
                        mContentValues.put("rrule", oldRule.substring(0, countValueIndex) + (countleftvalue - mDoEvent.getCountIndex()) + oldRule.substring(countValueIndex + ("" + countleftvalue).length()));
                    } else {
                        if (mRepeatDialogFragment != null) {
                            mContentValues.put("rrule", mRepeatDialogFragment.getRule());
                        } else {
                            mContentValues.put("rrule", oldRule);
                        }
                    }
                    long oldStart = mDoEvent.getDtStart();
                    long oldevent_id = mDoEvent.getEvent_id();
                    // When the edited occurrence is the series start, the old row is deleted.
                    if (oldStart == mDoEvent.getBegin()) {
                        mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());
                    }
                    EventRecurrence mEventRecurrence = new EventRecurrence();
                    mEventRecurrence.parse(oldRule);
                    String until3 = null;
                    // UNTIL is 23:59:59 on the day before the occurrence in the device default
                    // zone, converted to UTC and formatted as RFC 2445 text. Setting HOUR and then
                    // HOUR_OF_DAY leaves 23 in effect.
                    Time untiltime = new Time();
                    GregorianCalendar untilstart = new GregorianCalendar();
                    untilstart.setTimeInMillis(mDoEvent.getBegin());
                    untilstart.add(GregorianCalendar.DAY_OF_MONTH, -1);
                    untilstart.set(Calendar.HOUR, 11);
                    untilstart.set(Calendar.HOUR_OF_DAY, 23);
                    untilstart.set(Calendar.MINUTE, 59);
                    untilstart.set(Calendar.SECOND, 59);
                    untiltime.timezone = "UTC";
                    untiltime.set(untilstart.getTimeInMillis());
                    untiltime.normalize(false);
                    until3 = untiltime.format2445();

                    // A rule with COUNT gets no UNTIL; its count is cut below instead.
                    if (!oldRule.contains("COUNT")) {
                        mEventRecurrence.until = until3;
                    }

                    ContentValues uservalues = new ContentValues();
                    uservalues.put("dtstart", oldStart);
                    String newrule = mEventRecurrence.toString();

                    // The old series keeps countIndex occurrences, so COUNT=10 with countIndex 3
                    // becomes COUNT=3. Together with the new COUNT=7 the total stays 10.
                    if (newrule.contains("COUNT")) {
                        int countleftvalue = 0;
                        int indexcount;
                        indexcount = newrule.indexOf("COUNT") + "COUNT".length();
                        StringBuilder sb = new StringBuilder();
                        for (int i = indexcount; i < (indexcount + 5) && i < newrule.length(); i++) {
                            if (newrule.charAt(i) >= '0' && newrule.charAt(i) <= '9') {
                                sb.append(newrule.charAt(i));
                            }
                        }
                        if (!TextUtils.isEmpty(sb.toString())) {
                            countleftvalue = Integer.parseInt(sb.toString());
                        }
                        int countValueIndex = newrule.indexOf("COUNT=") + "COUNT=".length();
                        uservalues.put("rrule", newrule.substring(0, countValueIndex) + (mDoEvent.getCountIndex()) + newrule.substring(countValueIndex + ("" + countleftvalue).length()));
                    } else {
                        uservalues.put("rrule", mEventRecurrence.toString());
                    }
                    // The old row keeps its original start and the new series is inserted with the
                    // reminders and attendees. Its id differs from the edited id, so saveReminder
                    // inserts rather than updates and saveAttendee deletes nothing.
                    mCalendarHelper.modifyEventForCalendar(mContext, oldevent_id, uservalues);

                    long mNewCalendarId = mCalendarHelper.insertEventForCalendar(mContext, mContentValues);
                    saveReminder(mNewCalendarId);
                    saveAttendee(mNewCalendarId);
                } else if (saveWhich == 1) {
                    // Changes the event itself: repeating rows first, then rows that have a fixed
                    // end.
                    if (mDoEvent.getDtEnd() == 0) {
                        // A repeating event turned one-time is deleted and inserted again as a new
                        // row.
                        if (binding.repeatBtn.getText().toString().equals(getString(R.string.one_time_event))) {
                            mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());

                            long mNewCalendarId = mCalendarHelper.insertEventForCalendar(mContext, mContentValues);
                            saveReminder(mNewCalendarId);
                            saveAttendee(mNewCalendarId);
                        }else{
                            // A repeating event keeps its series start unless a date was picked,
                            // in which case mFromGre replaces it. For a timed event after the
                            // all-day switch changed, the time of day is copied from mFromGre in
                            // the home zone. Example: stored start the 1st at 09:00 and form time
                            // 14:30 give the 1st at 14:30.
                            long startDate = -1;

                            if(isChangeDate){
                                mFromGre.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                                startDate = (mFromGre.getTimeInMillis());

                            }else{
                                if(mDoEvent.getDtStart() != null){
                                    startDate = mDoEvent.getDtStart();
                                }
                                if(!mIsAllDay && isChangeTime){
                                    GregorianCalendar startdate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                    startdate.setTimeInMillis(startDate);
                                    mFromGre.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
                                    startdate.set(Calendar.HOUR, mFromGre.get(Calendar.HOUR));
                                    startdate.set(Calendar.HOUR_OF_DAY, mFromGre.get(Calendar.HOUR_OF_DAY));
                                    startdate.set(Calendar.MINUTE, mFromGre.get(Calendar.MINUTE));
                                    startdate.set(Calendar.SECOND, mFromGre.get(Calendar.SECOND));
                                    startdate.set(Calendar.MILLISECOND, mFromGre.get(Calendar.MILLISECOND));
                                    startDate = startdate.getTimeInMillis();
                                }
                            }



                            mContentValues.put("dtstart", startDate);

                            boolean ruleChanged = !mDoEvent.getRrule().equals( mRepeatDialogFragment==null? mDoEvent.getRrule():mRepeatDialogFragment.getRule());
                            if(ruleChanged){
                                mContentValues.put("rrule", mRepeatDialogFragment.getRule());
                            }

                            // -1 means the update failed. The toast shows, but reminders and
                            // attendees are still saved and the screen still closes.
                            int updated = mCalendarHelper.modifyEventForCalendar(mContext, mDoEvent.getEvent_id(), mContentValues);
                            if (updated == -1) {
                                Toast.makeText(mContext, R.string.update_failure, Toast.LENGTH_LONG).show();
                            }

                            saveReminder(mDoEvent.getEvent_id());
                            saveAttendee(mDoEvent.getEvent_id());
                        }



                    } else {
                        // A one-time event that stays one-time is updated in place; one that
                        // became repeating is deleted and reinserted.
                        if (binding.repeatBtn.getText().toString().equals(getString(R.string.one_time_event))) {
                            int updated = mCalendarHelper.modifyEventForCalendar(mContext, mDoEvent.getEvent_id(), mContentValues);
                            if (updated == -1) {
                                Toast.makeText(mContext, R.string.update_failure, Toast.LENGTH_LONG).show();
                            }

                            saveReminder(mDoEvent.getEvent_id());
                            saveAttendee(mDoEvent.getEvent_id());
                        } else {
                            mCalendarHelper.delEvents(mContext, mDoEvent.getEvent_id());

                            long mNewCalendarId = mCalendarHelper.insertEventForCalendar(mContext, mContentValues);
                            saveReminder(mNewCalendarId);
                            saveAttendee(mNewCalendarId);
                        }

                    }

                } else {
                    // Any other saveWhich cancels one occurrence. Only events with a sync id are
                    // handled; without one nothing is written, yet the screen still closes.
                    if (mDoEvent.get_sync_id() != null) {
                        // The exception row points at the original through ORIGINAL_SYNC_ID and
                        // ORIGINAL_INSTANCE_TIME, and STATUS 2 is
                        // CalendarContract.Events.STATUS_CANCELED. A separate single event then
                        // carries the new values.
                        ContentValues mValues = new ContentValues();

                        mValues.put("title", mDoEvent.getTitle());
                        mValues.put("eventTimezone", mDoEvent.getEventTimezone());
                        mValues.put(CalendarContract.Events.ALL_DAY, IsAllDay ? 1 : 0);
                        mValues.put("calendar_id", mDoEvent.getCalendar_id());

                        mValues.put("dtstart", mDoEvent.getBegin());
                        mValues.put("dtend", mDoEvent.getEnd());
                        mValues.put(CalendarContract.Events.ORIGINAL_SYNC_ID, mDoEvent.get_sync_id());
                        mValues.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, mDoEvent.getBegin());
                        mValues.put(CalendarContract.Events.STATUS, 2);

                        if (mDoEvent.getAllDay() == 1) {
                            mValues.put(CalendarContract.Events.ORIGINAL_ALL_DAY, 1);
                        }
                        mCalendarHelper.insertEventForCalendar(this, mValues);
                        long mNewCalendarId = mCalendarHelper.insertEventForCalendar(this, mContentValues);
                        saveReminder(mNewCalendarId);
                        saveAttendee(mNewCalendarId);
                    }
                }
            } else {
                Toast.makeText(mContext, R.string.same_time_event, Toast.LENGTH_SHORT).show();
                return;
            }
            // This runs only after a save; the same-time toast keeps the screen open.
            MyApplication.needUpdate = true;
            finishActivity();
        }catch (Exception e){
            // Any exception is only printed, so the screen stays open.
            e.printStackTrace();
        }
    }

    /**
     * Inserts a new event. Unlike editSaveData it has no try, checks the insert result, and
     * afterwards raises a per-user creation counter.
     */
    private void saveData() {

        if (!((mFromGre.getTimeInMillis()==m2Gre.getTimeInMillis())&(!mIsAllDay))) {
            // Disabled during the save; only a failed insert enables it again.
            binding.saveTv.setEnabled(false);
            boolean noReminder = (remindTxtList.size() == 0);

            ContentValues mContentValues = new ContentValues();
            int hasReminder;

            long dt = mFromGre.getTimeInMillis();

            SharedPreferences mSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName()+"_preferences",MODE_PRIVATE);

            // With no calendar, calendar_id and the color key are left out of the values.
            if (mDoCalendar != null) {
                boolean isDisplay = mSharedPreferences.getBoolean(""+mDoCalendar.get_id(),false);
                // This local CalendarHelper hides the field of the same name inside the block.
                CalendarHelper mCalendarHelper = new CalendarHelper();
                if(!isDisplay){
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Calendars.VISIBLE, 1);
                    mCalendarHelper.modifyCalendarByID(mContext,mDoCalendar.get_id(),mDoCalendar.getAccount_name(),mDoCalendar.getAccount_type(),values);

                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putBoolean(""+mDoCalendar.get_id(),true);
                    edit.apply();
                }


                mContentValues.put("calendar_id", mDoCalendar.get_id());
                if (mDoCalendar.getAccount_type().equals("com.google")) {
                    int eventColor_index = 0;
                    for(int i=0;i<MyApplication.COLOR_RGB_EVENT.length;i++){
                        if(MyApplication.EVENT_COLOR == MyApplication.COLOR_RGB_EVENT[i]){
                            eventColor_index = i;
                            break;
                        }
                    }
                    switch (eventColor_index){
                        case 0:
                            break;
                        case 1:
                            eventColor_index = 9;
                            break;
                        case 2:
                            eventColor_index = 1;
                            break;
                        case 3:
                            eventColor_index = 7;
                            break;
                        case 4:
                            eventColor_index = 2;
                            break;
                        case 5:
                            eventColor_index = 10;
                            break;
                        case 6:
                            eventColor_index = 5;
                            break;
                        case 7:
                            eventColor_index = 6;
                            break;
                        case 8:
                            eventColor_index = 4;
                            break;
                        case 9:
                            eventColor_index = 11;
                            break;
                        case 10:
                            eventColor_index = 3;
                            break;
                        case 11:
                            eventColor_index = 8;
                            break;

                    }
                    if(eventColor_index >0 ){
                        mContentValues.put(CalendarContract.Events.EVENT_COLOR_KEY, eventColor_index);
                    }
                }

            }

            hasReminder = noReminder ? 0 : 1;
            mContentValues.put("hasAlarm", hasReminder);
            mContentValues.put("eventColor", MyApplication.EVENT_COLOR);
            mContentValues.put("title", binding.eventTitleEt.getText().toString());

            mContentValues.put("eventLocation", binding.eventLocationEt.getText().toString());
            mContentValues.put("description", binding.eventDescEt.getText().toString());

            if (mIsAllDay) {   //全天
                m2Gre.add(GregorianCalendar.DAY_OF_MONTH, 1);
                DURATION = "P" + (int) ((m2Gre.getTimeInMillis() - mFromGre.getTimeInMillis()) / 86400000) + "D";
                mContentValues.put(CalendarContract.Events.ALL_DAY, 1);
                // Same all-day handling as in editSaveData, with the start explicitly moved to UTC
                // first.
                mFromGre.setTimeZone(TimeZone.getTimeZone("UTC"));
                mFromGre.set(Calendar.HOUR_OF_DAY, 0);
                mFromGre.set(Calendar.MINUTE, 0);
                mFromGre.set(Calendar.SECOND, 0);
                mFromGre.set(Calendar.MILLISECOND, 0);
                dt = mFromGre.getTimeInMillis();
                mContentValues.put("dtstart", dt);
                mContentValues.put("eventTimezone", "UTC");
            } else {   //非全天
                // dt was read before the zone change, and setTimeZone keeps the instant, so
                // dtstart is the same value.
                mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
                mContentValues.put("allDay", 0);
                DURATION = "P" + (int) (m2Gre.getTimeInMillis() / 1000 - mFromGre.getTimeInMillis() / 1000) + "S";
                mContentValues.put("dtstart", dt);
                mContentValues.put("eventTimezone", mFromGre.getTimeZone().getID());
            }

            if(binding.repeatBtn.getText().toString().equals(getString(R.string.one_time_event))){
                mContentValues.put("dtend", m2Gre.getTimeInMillis());
            }else{
                // The rule is written only when the repeat dialog exists; the duration is written
                // either way.
                if(mRepeatDialogFragment != null){
                    mContentValues.put("rrule", mRepeatDialogFragment.getRule());
                }

                mContentValues.put("duration", DURATION);
            }

            mContentValues.put("availability", EditEventHelper.getAvailabilityBySpinner(mShow[0],mShowArray));
            mContentValues.put("accessLevel", EditEventHelper.getAccessBySpinner(mPrivacy2Show[0],mPrivacyArray));


            mContentValues.put("eventColor", MyApplication.EVENT_COLOR);

            long mNewCalendarId = mCalendarHelper.insertEventForCalendar(mContext, mContentValues);

            // A failed insert stops here and keeps the screen open.
            if (mNewCalendarId == -1) {
                Toast.makeText(mContext, R.string.event_created_failure, Toast.LENGTH_LONG).show();
                binding.saveTv.setEnabled(true);
                return;
            }


            saveReminder(mNewCalendarId);
            saveAttendee(mNewCalendarId);

            DOAttendee mdoAttendee;
            // Attendees from mAttendeeListStr are added after those parsed from the invite field.
            for (String mdoAttendeeString : mAttendeeListStr) {
                mdoAttendee = new DOAttendee();
                mdoAttendee.setEvent_id(mNewCalendarId);
                mdoAttendee.setAttendeeEmail(mdoAttendeeString);
                mdoAttendee.setAttendeeName(mdoAttendeeString);
                mAttendeeHelper.newAttendee(EventView.this, mdoAttendee);
            }

            // Result code 2 goes back to the caller. The counter is stored under the user id plus
            // "_create_data_count", so for id "u1" holding 4 it becomes 5.
            setResult(2);
            MyApplication.needUpdate = true;
            SharedPreferences.Editor edit = mSharedPreferences.edit();
            String thisId = mSharedPreferences.getString("userID", "");
            int dataCount = mSharedPreferences.getInt(thisId+"_create_data_count",0);
            dataCount++;
            edit.putInt(thisId+"_create_data_count",dataCount);
            edit.apply();
            MyApplication.isNewAddData = true;
            firebaseEventHelper.LogUserEvent(7,3);
            finishActivity();
        } else {
            Toast.makeText(mContext, R.string.same_time_event, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes up to five reminders for the given event id, ignoring any texts beyond the fifth.
     * Each text becomes minutes and a type through getRemindDao, and setRemindMethod turns that
     * type into a provider method.
     */
    private void saveReminder(long mNewCalendarId) {

        // Editing pairs slot i of remindTxtList with slot i of mReminderList. A text and a stored
        // row of the same event update that row; a stored row of another event, or none, lead to
        // an insert; a same-event row without text is deleted. Example: three stored rows and one
        // text update slot 0 and delete slots 1 and 2.
        if (newOrUpdate == 1) {


            if (remindTxtList.size() >= 1) {
                DOReminder dOReminder = null;
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(0).getName());
                if (mReminderList.size() >= 1) {
                    dOReminder = mReminderList.get(0);
                    // After a split or reinsert the ids differ, so the old row is left alone and a
                    // new one is inserted.
                    if (dOReminder.getEvent_id()==mNewCalendarId) {
                        dOReminder.setMinutes(remindItemDao.getMinute());
                        dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(mContext, dOReminder);
                    } else {
                        DOReminder dOReminder1 = new DOReminder();
                        dOReminder1.setEvent_id(mNewCalendarId);
                        dOReminder1.setMinutes(remindItemDao.getMinute());
                        dOReminder1.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(mContext, dOReminder1);
                    }

                } else {
                    dOReminder = new DOReminder();
                    dOReminder.setEvent_id(mNewCalendarId);
                    dOReminder.setMinutes(remindItemDao.getMinute());
                    dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));

                    mReminderHelper.newReminder(mContext, dOReminder);
                }


            } else {
                if (mReminderList.size() >= 1) {
                    DOReminder dOReminder2 = mReminderList.get(0);
                    if (dOReminder2.getEvent_id()==mNewCalendarId) {
                        mReminderHelper.delReminder(mContext, dOReminder2.get_id());
                    }


                }

            }


            if (remindTxtList.size() >= 2) {
                DOReminder dOReminder = null;
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(1).getName());
                if (mReminderList.size() >= 2) {
                    dOReminder = mReminderList.get(1);
                    if (dOReminder.getEvent_id()==mNewCalendarId) {
                        dOReminder.setMinutes(remindItemDao.getMinute());
                        dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(mContext, dOReminder);
                    } else {
                        DOReminder dOReminder1 = new DOReminder();
                        dOReminder1.setEvent_id(mNewCalendarId);
                        dOReminder1.setMinutes(remindItemDao.getMinute());
                        dOReminder1.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(mContext, dOReminder1);
                    }


                } else {
                    dOReminder = new DOReminder();
                    dOReminder.setEvent_id(mNewCalendarId);
                    dOReminder.setMinutes(remindItemDao.getMinute());
                    dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(mContext, dOReminder);
                }


            } else {
                if (mReminderList.size() >= 2) {
                    DOReminder dOReminder2 = mReminderList.get(1);
                    if (dOReminder2.getEvent_id()==mNewCalendarId) {
                        mReminderHelper.delReminder(mContext, dOReminder2.get_id());
                    }

                }

            }

            if (remindTxtList.size() >= 3) {
                DOReminder dOReminder = null;
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(2).getName());
                if (mReminderList.size() >= 3) {

                    dOReminder = mReminderList.get(2);
                    if (dOReminder.getEvent_id()==mNewCalendarId) {
                        dOReminder.setMinutes(remindItemDao.getMinute());
                        dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(mContext, dOReminder);
                    } else {
                        DOReminder dOReminder1 = new DOReminder();
                        dOReminder1.setEvent_id(mNewCalendarId);
                        dOReminder1.setMinutes(remindItemDao.getMinute());
                        dOReminder1.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(mContext, dOReminder1);
                    }


                } else {
                    dOReminder = new DOReminder();
                    dOReminder.setEvent_id(mNewCalendarId);
                    dOReminder.setMinutes(remindItemDao.getMinute());
                    dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(mContext, dOReminder);
                }

            } else {
                if (mReminderList.size() >= 3) {
                    DOReminder dOReminder2 = mReminderList.get(2);
                    if (dOReminder2.getEvent_id()==mNewCalendarId) {
                        mReminderHelper.delReminder(mContext, dOReminder2.get_id());
                    }


                }

            }


            if (remindTxtList.size() >= 4) {
                DOReminder dOReminder = null;
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(3).getName());
                if (mReminderList.size() >= 4) {

                    dOReminder = mReminderList.get(3);
                    if (dOReminder.getEvent_id()==mNewCalendarId) {
                        dOReminder.setMinutes(remindItemDao.getMinute());
                        dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(mContext, dOReminder);
                    } else {
                        DOReminder dOReminder1 = new DOReminder();
                        dOReminder1.setEvent_id(mNewCalendarId);
                        dOReminder1.setMinutes(remindItemDao.getMinute());
                        dOReminder1.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(mContext, dOReminder1);
                    }

                } else {
                    dOReminder = new DOReminder();
                    dOReminder.setEvent_id(mNewCalendarId);
                    dOReminder.setMinutes(remindItemDao.getMinute());
                    dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(mContext, dOReminder);
                }

            } else {
                if (mReminderList.size() >= 4) {
                    DOReminder dOReminder2 = mReminderList.get(3);
                    if (dOReminder2.getEvent_id()==mNewCalendarId) {
                        mReminderHelper.delReminder(mContext, dOReminder2.get_id());
                    }

                }

            }


            if (remindTxtList.size() >= 5) {
                DOReminder dOReminder = null;
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(4).getName());
                if (mReminderList.size() >= 5) {

                    dOReminder = mReminderList.get(4);
                    if (dOReminder.getEvent_id()==mNewCalendarId) {
                        dOReminder.setMinutes(remindItemDao.getMinute());
                        dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.upDateReminder(mContext, dOReminder);
                    } else {
                        DOReminder dOReminder1 = new DOReminder();
                        dOReminder1.setEvent_id(mNewCalendarId);
                        dOReminder1.setMinutes(remindItemDao.getMinute());
                        dOReminder1.setMethod(setRemindMethod(remindItemDao.getType()));
                        mReminderHelper.newReminder(mContext, dOReminder1);
                    }

                } else {
                    dOReminder = new DOReminder();
                    dOReminder.setEvent_id(mNewCalendarId);
                    dOReminder.setMinutes(remindItemDao.getMinute());
                    dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                    mReminderHelper.newReminder(mContext, dOReminder);
                }

            } else {
                if (mReminderList.size() >= 5) {
                    DOReminder dOReminder2 = mReminderList.get(4);
                    if (dOReminder2.getEvent_id()==mNewCalendarId) {
                        mReminderHelper.delReminder(mContext, dOReminder2.get_id());
                    }


                }

            }

        } else {
            // A new event has no stored rows, so each text is inserted in list order.
            DOReminder dOReminder = null;
            RemindItemDao remindItemDao = null;
            if (remindTxtList.size() >= 1) {
                dOReminder = new DOReminder();
                dOReminder.setEvent_id(mNewCalendarId);
                remindItemDao = getRemindDao(remindTxtList.get(0).getName());
                dOReminder.setMinutes(remindItemDao.getMinute());
                dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, dOReminder);
            }
            if (remindTxtList.size() >= 2) {
                dOReminder = new DOReminder();
                dOReminder.setEvent_id(mNewCalendarId);
                remindItemDao = getRemindDao(remindTxtList.get(1).getName());
                dOReminder.setMinutes(remindItemDao.getMinute());
                dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, dOReminder);
            }
            if (remindTxtList.size() >= 3) {
                dOReminder = new DOReminder();
                dOReminder.setEvent_id(mNewCalendarId);
                remindItemDao = getRemindDao(remindTxtList.get(2).getName());
                dOReminder.setMinutes(remindItemDao.getMinute());
                dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, dOReminder);
            }
            if (remindTxtList.size() >= 4) {
                dOReminder = new DOReminder();
                dOReminder.setEvent_id(mNewCalendarId);
                remindItemDao = getRemindDao(remindTxtList.get(3).getName());
                dOReminder.setMinutes(remindItemDao.getMinute());
                dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, dOReminder);
            }
            if (remindTxtList.size() >= 5) {
                dOReminder = new DOReminder();
                dOReminder.setEvent_id(mNewCalendarId);
                remindItemDao = getRemindDao(remindTxtList.get(4).getName());
                dOReminder.setMinutes(remindItemDao.getMinute());
                dOReminder.setMethod(setRemindMethod(remindItemDao.getType()));
                mReminderHelper.newReminder(mContext, dOReminder);
            }
        }
    }


    /**
     * The picker gets the current time and the device's current zone, not the event zone. A picker
     * still shown under the same tag is dismissed first so only one is open.
     */
    private void showTimezoneDialog() {

        Bundle b = new Bundle();
        b.putLong("bundle_event_start_time", System.currentTimeMillis());
        b.putString("bundle_event_time_zone", Time.getCurrentTimezone());

        FragmentManager fm = getFragmentManager();
        TimeZonePickerDialog tzpd = (TimeZonePickerDialog) fm.findFragmentByTag(
                FRAG_TAG_TIME_ZONE_PICKER);
        if (tzpd != null) {
            tzpd.dismiss();
        }

        tzpd = new TimeZonePickerDialog();
        tzpd.setArguments(b);
        tzpd.setOnTimeZoneSetListener(this);
        tzpd.show(fm, FRAG_TAG_TIME_ZONE_PICKER);
    }

    /**
     * The old offset is read before timeZoneId changes, because timeSet needs both to keep the
     * wall-clock time.
     */
    @Override
    public void onTimeZoneSet(TimeZoneInfo tzi) {
        oldTimeZone = mFromGre.getTimeZone().getRawOffset();
        timeZoneId = tzi.mTzId;
        // Counts as a date change, so a whole-series save takes the start from mFromGre.
        isChangeDate = true;
        setTimeZoneTxt();
        timeSet();
    }

    /**
     * Moves both calendars into timeZoneId and adds the difference of raw offsets so they keep
     * their wall-clock time. Example: 10:00 at UTC+8 is 02:00 UTC and shows 03:00 at UTC+1; the
     * offsets differ by 420 minutes, so both move forward to 10:00. Raw offsets leave daylight
     * saving out. The home-zone labels are hidden when both zones match.
     */
    public void timeSet() {
        mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        long time2 = mFromGre.getTimeZone().getRawOffset();
        int min = (int) ((oldTimeZone - time2)/(1000*60));
        mFromGre.add(Calendar.MINUTE,min);
        m2Gre.add(Calendar.MINUTE,min);

        GregorianCalendar mFromGre4 = (GregorianCalendar) mFromGre.clone();
        GregorianCalendar m2Gre4 = (GregorianCalendar) m2Gre.clone();
        mFromGre4.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        m2Gre4.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        if (timeZoneId.equals(mTimeZoneId)) {
            binding.smallFromTv.setVisibility(View.GONE);
            binding.smallToTv.setVisibility(View.GONE);

        } else {
            binding.smallFromTv.setVisibility(View.VISIBLE);
            binding.smallToTv.setVisibility(View.VISIBLE);
            binding.smallFromTv.setText(getDateTimeTxt(mFromGre4, mTimeZoneId));
            binding.smallToTv.setText(getDateTimeTxt(m2Gre4, mTimeZoneId));


        }

    }

    /**
     * Applies the zone without any shift, used after a picker has set new times; it updates the
     * home-zone labels but leaves their visibility alone.
     */
    public void justTimeSet() {
        mFromGre.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        m2Gre.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        GregorianCalendar mFromGre4 = (GregorianCalendar) mFromGre.clone();
        GregorianCalendar m2Gre4 = (GregorianCalendar) m2Gre.clone();
        mFromGre4.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        m2Gre4.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        binding.smallFromTv.setText(getDateTimeTxt(mFromGre4, mTimeZoneId));
        binding.smallToTv.setText(getDateTimeTxt(m2Gre4, mTimeZoneId));

    }

    /**
     * Turns a stored reminder into list text. The builder depends on mIsAllDay, since all-day
     * minutes count back from the event's midnight start.
     */
    public String setRemindText(int NumVal, String methodValue) {
        String remindTxt = "";
        if (mIsAllDay) {
            remindTxt = allDayText(methodValue, NumVal);

        } else {
            remindTxt = notAllDayText(methodValue, NumVal);
        }

        return remindTxt;
    }

    /**
     * Minutes count back from the all-day event's midnight. Values other than 0, 1440, 2880 and
     * 10080 become "at" texts: positive values round up to whole days and the time is days × 1440
     * minus the value. Example: 900 gives the day before at 540, that is 9:00; 9540 rounds up to 7
     * days and shows one week before at 9:00.
     */
    private String allDayText(String methodValue, int NumVal) {
        String allDayTxt = "";
        // Any method label other than the notification label appends the email suffix.
        String mVaule = methodValue.equals(mContext.getResources().getString(R.string.notification)) ? "" : (" " + mContext.getResources().getString(R.string.as_email1));

        if (NumVal != 0 && NumVal != (24 * 60) && NumVal != (2 * 24 * 60) && NumVal != (7 * 24 * 60)) {
            if (NumVal > 0) {
                int dayCount = (int) (Math.ceil(NumVal / (24 * 60.0f)));

                if (dayCount > 6) {
                    if (dayCount % 7 == 0) {
                        int weekCount = dayCount / 7;

                        // "XX" is replaced before "X", so the single-letter replacement does not
                        // eat the double placeholder.
                        allDayTxt = mContext.getResources().getString(weekCount == 1 ? R.string.week_before_at_x : R.string.weeks_before_at_x).replace("XX", getShowTime(weekCount * 7 * 24 * 60 - NumVal)).replace("X", weekCount + "");
                    } else {
                        allDayTxt = mContext.getResources().getString(R.string.days_before_at_x).replace("XX", getShowTime(dayCount * 24 * 60 - NumVal)).replace("X", dayCount + "");
                    }
                } else {
                    allDayTxt = dayCount == 1 ? mContext.getResources().getString(R.string.the_day_before_at_x).replace("XX", getShowTime(dayCount * 24 * 60 - NumVal)) : mContext.getResources().getString(R.string.days_before_at_x).replace("XX", getShowTime(dayCount * 24 * 60 - NumVal)).replace("X", dayCount + "");
                }
            } else {
                // Negative values fall on the event day itself, e.g. -600 shows 10:00.
                allDayTxt = mContext.getResources().getString(R.string.on_the_day_at_x).replace("XX", getShowTime(-NumVal));
            }
            allDayTxt = allDayTxt + mVaule;

        } else if (NumVal % 60 == 0) {
            // the fixed values show as "(9:00)" texts without the email suffix
            if (NumVal == 0) {
                allDayTxt = getResources().getString(R.string.on_day_of_event) + " (9:00)";
            } else {
                // Whole hours become hours, days or weeks: 1440 gives 1 day, 2880 gives 2 days and
                // 10080 gives 1 week.
                int hourCount = NumVal / 60;
                if (hourCount % 24 == 0) {
                    int dayCount = (int) (Math.ceil(hourCount / 24.0f));
                    if (dayCount % 7 == 0) {
                        int weekCount = (int) (Math.ceil(dayCount / 7.0f));
                        allDayTxt = weekCount == 1 ? (weekCount + " " + getResources().getString(R.string.week_before).toLowerCase() + " (9:00)") : (weekCount + " " + getResources().getString(R.string.weeks_before).toLowerCase() + " (9:00)");
                    } else {
                        allDayTxt = dayCount == 1 ? (dayCount + " " + getResources().getString(R.string.day_before).toLowerCase() + " (9:00)") : (dayCount + " " + getResources().getString(R.string.days_before).toLowerCase() + " (9:00)");
                    }
                } else {
                    allDayTxt = hourCount == 1 ? (hourCount + " " + getResources().getString(R.string.hour_before).toLowerCase() + " (9:00)") : (hourCount + " " + getResources().getString(R.string.hours_before).toLowerCase() + " (9:00)");
                }
            }
        } else {
            allDayTxt = NumVal == 1 ? (NumVal + " " + getResources().getString(R.string.minute_before).toLowerCase() + " (9:00)") : (NumVal + " " + getResources().getString(R.string.minutes_before).toLowerCase() + " (9:00)");
        }


        return allDayTxt;
    }

    /**
     * Picks the largest exact unit. 0 is at the event time, multiples of 10080 are weeks, of 1440
     * days and of 60 hours, and anything else stays in minutes. Examples: 120 shows 2 hours, 2880
     * shows 2 days, 90 shows 90 minutes.
     */
    private String notAllDayText(String methodValue, int NumVal) {
        String mVaule = methodValue.equals(mContext.getResources().getString(R.string.notification)) ? "" : (" " + mContext.getResources().getString(R.string.as_email1));
        String dayText = "";
        if (NumVal % 60 == 0) {   //小时
            int HourCeil = (NumVal / 60);

            if (NumVal == 0) {
                dayText = mContext.getResources().getString(R.string.at_time_of_event);
                dayText = dayText + mVaule;
            } else if (HourCeil % 24 == 0) {   //天
                int daysCeil = (HourCeil / 24);

                if (daysCeil % 7 == 0) {  //周
                    int weeksCeil = (daysCeil / 7);
                    dayText = weeksCeil == 1 ? mContext.getResources().getString(R.string.week_before1).replace("XX", "" + weeksCeil) : mContext.getResources().getString(R.string.weeks_before2).replace("XX", "" + weeksCeil);
                    dayText = dayText + mVaule;
                } else {    //不是周是天
                    dayText = daysCeil == 1 ? mContext.getResources().getString(R.string.day_before1).replace("XX", "" + daysCeil) : mContext.getResources().getString(R.string.days_before2).replace("XX", "" + daysCeil);
                    dayText = dayText + mVaule;
                }
            } else {  //不是天是小时
                dayText = HourCeil == 1 ? mContext.getResources().getString(R.string.hour_before1).replace("XX", "" + HourCeil) : mContext.getResources().getString(R.string.hours_before2).replace("XX", "" + HourCeil);

                dayText = dayText + mVaule;
            }

            //奇数分钟
        } else {

            dayText = NumVal == 1 ? mContext.getResources().getString(R.string.minute_before1).replace("XX", "" + NumVal) : mContext.getResources().getString(R.string.minutes_before2).replace("XX", "" + NumVal);
            dayText = dayText + mVaule;
        }
        return dayText;
    }

    /**
     * Converts minutes after midnight into a time text: the hour is min / 60 and the minutes go
     * through dateTrans.changeDate. With MyApplication.syshour false it uses 12-hour form, so 540
     * gives 9 AM, 0 gives 12 AM and 780 gives 1 PM.
     */
    private String getShowTime(int min) {
        String pmandam = "";
        int hour = min / 60;


        if (!MyApplication.syshour) {
            if (hour > 12) {
                hour = hour - 12;
                pmandam = " PM";
            } else if (hour == 12) {
                pmandam = " PM";
            } else {
                hour = hour == 0 ? 12 : hour;
                pmandam = " AM";
            }
        }

        return hour + ":" + dateTrans.changeDate(min % 60) + pmandam;
    }

    /**
     * Reverses the text builders. Empty or null text is read as the default reminder text, and the
     * parser follows the current all-day mode.
     */
    public RemindItemDao getRemindDao(String remindTxt) {
        RemindItemDao remindItemDao = null;
        String reminderText = (TextUtils.isEmpty(remindTxt) ? DefaultNotificationTxt : remindTxt);
        remindItemDao = mIsAllDay ? getAllDayRemindItemDao(reminderText) : getDayRemindItemDao(reminderText);
        return remindItemDao;


    }

    /**
     * Type 2 when the email label appears, with the text cut there, otherwise 1. "(9:00)" texts
     * get type 0: the on-day and at-time texts give -540, others are read as number and unit, e.g.
     * "1 day before (9:00)" gives 1440 − 540 = 900. "at" texts are read by the position of their
     * time token.
     */
    private RemindItemDao getAllDayRemindItemDao(String remindTxt) {
        RemindItemDao remindItemDao = new RemindItemDao();
        remindItemDao.setName(remindTxt);

        if (remindTxt.toLowerCase().contains(mContext.getResources().getString(R.string.as_email).toLowerCase())) {
            remindItemDao.setType(2);
            remindTxt = remindTxt.substring(0, remindTxt.toLowerCase().indexOf(mContext.getResources().getString(R.string.as_email).toLowerCase()));

        } else {
            remindItemDao.setType(1);
        }

        String[] remindTxts = {};

        if (remindTxt.contains("(9:00)")) {
            String substring =getResources().getString(R.string.on_day_of_event);
            String substring1 = getResources().getString(R.string.at_time_of_event);

            if (remindTxt.regionMatches(true, 0, substring, 0, substring.length())||remindTxt.regionMatches(true, 0, substring1, 0, substring1.length())) {

                remindItemDao.setMinute(-540);
                remindItemDao.setType(0);


            } else {

                if (!TextUtils.isEmpty(remindTxt)) {
                    remindTxts = remindTxt.split(" ");
                }

                // The second word holds the unit, tried in the order day, week, minute, hour.
                if (remindTxts.length > 0) {
                    int num = getNumTxt(remindTxts[0]);
                    int time1 = 0;
                    String subtemp = remindTxts[1].toLowerCase();
                    if (subtemp.contains(mContext.getResources().getString(R.string.day).toLowerCase()) || subtemp.contains(mContext.getResources().getString(R.string.days).toLowerCase())) {
                        time1 = num * 60 * 24 - 540;
                    } else if (subtemp.contains(mContext.getResources().getString(R.string.week).toLowerCase()) || subtemp.contains(mContext.getResources().getString(R.string.weeks).toLowerCase())) {
                        time1 = num * 60 * 24 * 7 - 540;
                    } else if (subtemp.contains(mContext.getResources().getString(R.string.minute).toLowerCase()) || subtemp.contains(mContext.getResources().getString(R.string.minutes).toLowerCase())) {
                        time1 = num;
                    } else if (subtemp.contains(mContext.getResources().getString(R.string.hour).toLowerCase()) || subtemp.contains(mContext.getResources().getString(R.string.hours).toLowerCase())) {
                        time1 = num * 60;
                    }

                    remindItemDao.setMinute(time1);
                    remindItemDao.setType(0);
                }
            }


        } else {
            if (!TextUtils.isEmpty(remindTxt)) {
                remindTxts = remindTxt.split(" ");
            }

            // The time token is the last word, or the one before the email suffix. In 12-hour form
            // the AM or PM word follows it, so the index moves back one more. PM adds 12 except at
            // 12, and AM turns 12 into 0.
            int HH = 0;
            int MM = 0;
            if (MyApplication.syshour) {   //24小时
                if (remindTxt.contains(mContext.getResources().getString(R.string.as_email1))) {
                    String[] timeTxts = remindTxts[remindTxts.length - 2].split(":");


                    HH = getNumTxt(timeTxts[0].trim());
                    MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                } else {
                    String[] timeTxts = remindTxts[remindTxts.length - 1].split(":");


                    HH = getNumTxt(timeTxts[0].trim());
                    MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                }

            } else {
                if (remindTxt.contains(mContext.getResources().getString(R.string.as_email1))) {
                    String[] timeTxts = remindTxts[remindTxts.length - 3].split(":");

                    if (remindTxt.contains("PM")) {
                        HH = getNumTxt(timeTxts[0].trim());
                        HH = HH == 12 ? HH : (HH + 12);
                        MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                    } else {
                        HH = getNumTxt(timeTxts[0].trim());
                        HH = HH == 12 ? 0 : HH;
                        MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                    }

                } else {
                    String[] timeTxts = remindTxts[remindTxts.length - 2].split(":");

                    if (remindTxt.contains("PM")) {
                        HH = getNumTxt(timeTxts[0].trim());
                        HH = HH == 12 ? HH : (HH + 12);
                        MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                    } else {
                        HH = getNumTxt(timeTxts[0].trim());
                        HH = HH == 12 ? 0 : HH;
                        MM = timeTxts.length > 1 ? getNumTxt(timeTxts[1].trim()) : 0;
                    }

                }
            }

            // Example: "2 days before at 8:30 PM" gives HH 20, MM 30 and 2 × 1440 − 1230 = 1650,
            // which allDayText turns back into 2 days before at 8:30 PM. On-the-day texts give
            // negative values, e.g. 10:00 gives -600.
            if (remindTxt.toLowerCase().contains(mContext.getResources().getString(R.string.on_the_day_at).toLowerCase())) {

                remindItemDao.setMinute(-HH * 60 - MM);

            } else if (remindTxt.toLowerCase().contains(mContext.getResources().getString(R.string.the_day_before_at).toLowerCase())) {
                remindItemDao.setMinute(24 * 60 - HH * 60 - MM);


            } else {
                // Anything that is not a days-before text is read as weeks.
                if (remindTxt.toLowerCase().contains(mContext.getResources().getString(R.string.days_before_at).toLowerCase())) {
                    int templ = getNumTxt(remindTxts[0].trim());
                    remindItemDao.setMinute(templ * 60 * 24 - HH * 60 - MM);

                } else {
                    int templ = getNumTxt(remindTxts[0].trim());
                    remindItemDao.setMinute(templ * 60 * 24 * 7 - HH * 60 - MM);

                }


            }
        }


        return remindItemDao;
    }

    /**
     * Concatenates every digit in the string, wherever it appears: "10 minutes" gives 10 and "1
     * day 2" gives 12. No digits gives 0, and more digits than an int holds make parseInt throw.
     */
    private int getNumTxt(String string) {
        int len = 0;
        StringBuilder sb = new StringBuilder();
        if (string != null && !"".equals(string)) {
            for (int i = 0; i < string.length(); i++) {
                if (string.charAt(i) >= '0' && string.charAt(i) <= '9') {
                    sb.append(string.charAt(i));
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            len = 0;
        } else {
            len = Integer.parseInt(sb.toString());
        }

        return len;
    }

    /**
     * Compiles the label as a case-insensitive regular expression and reports any occurrence, so
     * regex metacharacters in a label act as pattern syntax.
     */
    private boolean matcherTxt(String remindTxt, String string) {
        Pattern pattern = Pattern.compile(string.toUpperCase(), Pattern.CASE_INSENSITIVE);
        java.util.regex.Matcher matcher = pattern.matcher(remindTxt);
        return matcher.find();
    }

    /**
     * Parses timed reminder text. Text starting with the at-time label gives 0, with type 1 when
     * it is exactly the label and type 2 when more follows. Otherwise the number is scaled by the
     * first unit found in the order week, day, hour, minute, so "2 hours before" gives 120. The
     * email label sets type 2, and an exception returns the partly filled object.
     */
    private RemindItemDao getDayRemindItemDao(String remindTxt) {
        RemindItemDao remindItemDao = new RemindItemDao();
        try {
            remindItemDao.setName(remindTxt);
            String at = mContext.getResources().getString(R.string.at_time_of_event);
            if (remindTxt.regionMatches(true, 0, at, 0, at.length())) {
                if (remindTxt.equalsIgnoreCase(mContext.getResources().getString(R.string.at_time_of_event))) {
                    remindItemDao.setMinute(0);
                    remindItemDao.setType(1);
                } else {

                    remindItemDao.setMinute(0);
                    remindItemDao.setType(2);
                }
            } else {
                int tempLen = getNumTxt(remindTxt);

                if (matcherTxt(remindTxt, mContext.getResources().getString(R.string.week)) || matcherTxt(remindTxt, mContext.getResources().getString(R.string.weeks))) {
                    tempLen = tempLen * 60 * 24 * 7;
                } else if (matcherTxt(remindTxt, mContext.getResources().getString(R.string.day)) || matcherTxt(remindTxt, mContext.getResources().getString(R.string.days))) {
                    tempLen = tempLen * 60 * 24;
                } else if (matcherTxt(remindTxt, mContext.getResources().getString(R.string.hour)) || matcherTxt(remindTxt, mContext.getResources().getString(R.string.hours))) {
                    tempLen = tempLen * 60;
                } else if (matcherTxt(remindTxt, mContext.getResources().getString(R.string.minute)) || matcherTxt(remindTxt, mContext.getResources().getString(R.string.minutes))) {
                    tempLen = tempLen;
                }
                remindItemDao.setMinute(tempLen);
                if (matcherTxt(remindTxt, mContext.getResources().getString(R.string.as_email1))) {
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
     * Sets up the invite field with contact suggestions from RecipientAdapter, an Rfc822Tokenizer
     * to split addresses, the shared validator and the input filters.
     */
    private void initMultiAutoCompleteTextView(
            RecipientEditTextView view) {
        RecipientAdapter adapter = new RecipientAdapter(mContext);
        view.setAdapter((BaseRecipientAdapter) adapter);
        view.setOnFocusListShrinkRecipients(false);
        view.setTokenizer(new Rfc822Tokenizer());
        view.setValidator(mEmailValidator);
        view.setFilters(sRecipientFilters);
    }

    /**
     * Replaces the field text with each email followed by ", ", so the text ends with a separator.
     */
    private void updateAttendees(ArrayList<DOAttendee> mDoAttendeeList) {
        binding.invitePeople.setText(null);
        Iterator<DOAttendee> iterator = mDoAttendeeList.iterator();
        while (iterator.hasNext()) {
            DOAttendee attendee = iterator.next();
            binding.invitePeople.append(attendee.getAttendeeEmail()+", ");
        }
    }

    /**
     * When the original event is saved in place, its attendees are deleted first. The invite
     * field is then written against eventId.
     */
    private void saveAttendee(long eventId) {
        if(newOrUpdate == 1 && eventId == mDoEvent.getEvent_id()){
            ArrayList<DOAttendee> mDoAttendeeList = mAttendeeHelper.getAllAttendee(mDoEvent.getEvent_id());
            if(mDoAttendeeList != null && !mDoAttendeeList.isEmpty()){
                Iterator<DOAttendee> iterator = mDoAttendeeList.iterator();
                while (iterator.hasNext()) {
                    DOAttendee attendee = iterator.next();
                    mAttendeeHelper.delAttendee(EventView.this,attendee.get_id());
                }
            }
        }

        // Invalid addresses are removed only during this validation pass; the flag is reset at the
        // end so later typing is not cut.
        mEmailValidator.setRemoveInvalid(true);
        binding.invitePeople.performValidation();
        // The LinkedHashSet drops duplicate addresses and keeps their order.
        LinkedHashSet<Rfc822Token> recips = EditEventHelper.getAddressesFromList(
                binding.invitePeople.getText().toString(), mEmailValidator);

        // Holds the activity's monitor while the rows are written.
        synchronized (this) {
            for (Rfc822Token recip : recips) {
                CalendarEventModel.Attendee attendee = new CalendarEventModel.Attendee(
                        recip.getName(), recip.getAddress());
                if (TextUtils.isEmpty(attendee.mName)) {
                    attendee.mName = attendee.mEmail;
                }

                DOAttendee mdoAttendee = new DOAttendee();
                mdoAttendee.setEvent_id(eventId);
                mdoAttendee.setAttendeeName(recip.getName());
                mdoAttendee.setAttendeeEmail(attendee.mEmail);
                // In CalendarContract.Attendees these numbers are RELATIONSHIP_ATTENDEE,
                // ATTENDEE_STATUS_INVITED and TYPE_OPTIONAL.
                mdoAttendee.setAttendeeRelationship(1);
                mdoAttendee.setAttendeeStatus(3);
                mdoAttendee.setAttendeeType(2);
                mAttendeeHelper.newAttendee(this, mdoAttendee);

            }
        }

        mEmailValidator.setRemoveInvalid(false);

    }

    /**
     * Back closes through finishActivity, so a widget launch returns to the main screen; every key
     * press returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                {
                    finishActivity();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }




    /**
     * Accessors for the repeat label and the event color views.
     */
    public TextView getTextView() {
        return binding.repeatBtn;
    }
    public ImageView getColorView() {
        return binding.eventColorIv;
    }


    public TextView getEventText() {
        return binding.eventColorTv;
    }

    /**
     * Created with the activity on its main thread and used by onResume to delay the keyboard.
     */
    private final Handler handler = new Handler();

    /**
     * Resumes an action once its permission is granted: code 11 runs the save, and code 13 reopens
     * the reminder dialog with the type and position that itemClick stored.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 11:
                    if(newOrUpdate == 1){
                        editSaveData();
                    }else{
                        saveData();
                    }
                    break;
                case 13:
                    addReminder(remindType,remindPosition);
                    break;
            }
        }
    };
    /**
     * Hands the result to PermissionUtils, which calls mPermissionGrant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }


    /**
     * Same unit rules as notAllDayText without the email suffix: 10080 gives 1 week, 4320 gives 3
     * days and 45 gives 45 minutes.
     */
    private String getDefaultNotificationTxt( int sorttime) {
        String dttime = "";
        if (sorttime % 60 == 0) {   //小时
            int HourCeil = (sorttime / 60);

            if (sorttime == 0) {
                dttime = mContext.getResources().getString(R.string.at_time_of_event);
            } else if (HourCeil % 24 == 0) {   //天
                int daysCeil = (HourCeil / 24);

                if (daysCeil % 7 == 0) {  //周
                    int weeksCeil = (daysCeil / 7);
                    dttime = weeksCeil == 1 ? mContext.getResources().getString(R.string.week_before1).replace("XX", "" + weeksCeil) : mContext.getResources().getString(R.string.weeks_before2).replace("XX", "" + weeksCeil);
                } else {    //不是周是天
                    dttime = daysCeil == 1 ? mContext.getResources().getString(R.string.day_before1).replace("XX", "" + daysCeil) : mContext.getResources().getString(R.string.days_before2).replace("XX", "" + daysCeil);
                }
            } else {  //不是天是小时
                dttime = HourCeil == 1 ? mContext.getResources().getString(R.string.hour_before1).replace("XX", "" + HourCeil) : mContext.getResources().getString(R.string.hours_before2).replace("XX", "" + HourCeil);
            }

            //奇数分钟
        } else {

            dttime = sorttime == 1 ? mContext.getResources().getString(R.string.minute_before1).replace("XX", "" + sorttime) : mContext.getResources().getString(R.string.minutes_before2).replace("XX", "" + sorttime);
        }
        return dttime;
    }

    /**
     * A widget launch reopens the main screen with the widget's view index before finishing;
     * otherwise the activity just finishes.
     */
    private void finishActivity() {
        if (fromWidget) {
            Intent mainintent = new Intent(EventView.this, NewMainActivity.class);
            mainintent.putExtra("whichview", whichWidget);
            mainintent.putExtra("alarmhowtoin", 2);
            startActivity(mainintent);
        }
        finish();
    }

    /**
     * The GMT display name for timeZoneId at the current time is split on a double space into the
     * two labels. A name without a double space has no second part, and split[1] throws.
     */
    private void setTimeZoneTxt(){
        String timezoneValue = new TimeZonePickerUtils(EventView.this)
                .getGmtDisplayName(EventView.this, timeZoneId,
                        System.currentTimeMillis(), false).toString();
        String[] split = timezoneValue.split(" {2}");
        binding.timeZoneLeftTv.setText(split[0].trim());
        binding.timeZoneRightTv.setText(split[1].trim());
    }

    /**
     * The weekday date is always shown; timed events add hour and minute and, when one is given, a
     * zone id.
     */
    private String getDateTimeTxt(GregorianCalendar date ,String timeZoneTxt){
        String dateTxtStr = DateFormatHelper.formatWeekDate(mContext,date.get(Calendar.YEAR),date.get(Calendar.MONTH),date.get(Calendar.DATE),date.get(Calendar.DAY_OF_WEEK));
        if(!mIsAllDay){
            int minute = date.get(Calendar.MINUTE);
            String timeTxt = DateFormatHelper.set24hour(dateTrans,date.get(Calendar.HOUR_OF_DAY),minute);
            dateTxtStr = dateTxtStr + " "+timeTxt;
            if(!TextUtils.isEmpty(timeZoneTxt)){
                dateTxtStr = dateTxtStr +" "+timeZoneTxt;
            }
        }

        return dateTxtStr;
    }

    /**
     * Larger minutes come first and equal minutes compare as 0, so [10, 60, 0] sorts to [60, 10,
     * 0].
     */
    static Comparator<DOReminder> comparator = (o1, o2) -> Objects.equals(o1.getMinutes(), o2.getMinutes()) ? 0 : o1.getMinutes() > o2.getMinutes() ? -1 : 1;
    /**
     * Rebuilds the shared choice list as "no notification" with -1 followed by one entry per
     * notification row. It then resets the reminders: a timed event gets one row with the default
     * text, an all-day event none.
     */
    private void newInitReminder() {


        remindStringChoice.clear();
        RemindItemDao remindItemDao = new RemindItemDao();
        remindItemDao.setMinute(-1);
        remindItemDao.setName(getResources().getString(R.string.no_notification));
        remindItemDao.setType(1);
        remindStringChoice.add(remindItemDao);

        ArrayList<DoEventNotification> notficationList = db.getEventNotification();

        for (int i = 0; i < notficationList.size(); i++) {

            RemindItemDao remindItemDao1 = new RemindItemDao();
            remindItemDao1.setMinute(notficationList.get(i).getSortTime());
            String notificationTxt = getDefaultNotificationTxt(notficationList.get(i).getSortTime());
            remindItemDao1.setName(notificationTxt);
            remindItemDao1.setType(0);
            remindStringChoice.add(remindItemDao1);

        }

        remindTxtList.clear();
        if(!mIsAllDay){
            RemindItemDao dao = new RemindItemDao();
            dao.setName(DefaultNotificationTxt);
            remindTxtList.add(dao);
            setReminderList();
        }


    }

    /**
     * Turns stored reminders into texts through setRemindText and appends them to remindTxtList,
     * which is empty at this point. Counts above five fall through the switch and leave the names
     * null.
     */
    private void editNewInitReminder(ArrayList<DOReminder> mReminderList) {
        int remNum = mReminderList.size();
        String[] rem = new String[remNum];

        switch (mReminderList.size()) {

            case 1:

                minShow[1] = mReminderList.get(0).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                rem[0] = setRemindText(minShow[1], methodShow[1]);
                break;
            case 2:

                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                rem[0] = setRemindText(minShow[1], methodShow[1]);
                rem[1] = setRemindText(minShow[2], methodShow[2]);

                break;
            case 3:

                minShow[1] = mReminderList.get(0).getMinutes();
                minShow[2] = mReminderList.get(1).getMinutes();
                minShow[3] = mReminderList.get(2).getMinutes();
                methodShow[1] = EditEventHelper.getStringMethod(mReminderList.get(0).getMethod(), mMethodArray);
                methodShow[2] = EditEventHelper.getStringMethod(mReminderList.get(1).getMethod(), mMethodArray);
                methodShow[3] = EditEventHelper.getStringMethod(mReminderList.get(2).getMethod(), mMethodArray);

                rem[0] = setRemindText(minShow[1], methodShow[1]);
                rem[1] = setRemindText(minShow[2], methodShow[2]);
                rem[2] = setRemindText(minShow[3], methodShow[3]);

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

                rem[0] = setRemindText(minShow[1], methodShow[1]);
                rem[1] = setRemindText(minShow[2], methodShow[2]);
                rem[2] = setRemindText(minShow[3], methodShow[3]);
                rem[3] = setRemindText(minShow[4], methodShow[4]);

                break;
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

                rem[0] = setRemindText(minShow[1], methodShow[1]);
                rem[1] = setRemindText(minShow[2], methodShow[2]);
                rem[2] = setRemindText(minShow[3], methodShow[3]);
                rem[3] = setRemindText(minShow[4], methodShow[4]);
                rem[4] = setRemindText(minShow[5], methodShow[5]);

                break;


        }
        remindStringChoice.clear();
        RemindItemDao remindItemDao = new RemindItemDao();
        remindItemDao.setMinute(-1);
        remindItemDao.setName(getResources().getString(R.string.no_notification));
        remindItemDao.setType(1);
        remindStringChoice.add(remindItemDao);

        ArrayList<DoEventNotification> notficationList = db.getEventNotification();

        for (int i = 0; i < notficationList.size(); i++) {

            RemindItemDao remindItemDao1 = new RemindItemDao();
            remindItemDao1.setMinute(notficationList.get(i).getSortTime());
            String notificationTxt = getDefaultNotificationTxt(notficationList.get(i).getSortTime());
            remindItemDao1.setName(notificationTxt);
            remindItemDao1.setType(0);
            remindStringChoice.add(remindItemDao1);

        }

        // Texts not already in the choice list are added to it, so the picker can offer the stored
        // custom values.
        for (int i = 0; i < remNum; i++) {
            String reminder = rem[i];
            RemindItemDao dao = new RemindItemDao();
            dao.setName(reminder);
            remindTxtList.add(dao);
            boolean isExist = false;
            for (int j = 0; j < remindStringChoice.size(); j++) {
                if (remindStringChoice.get(j).getName()!=null&& remindStringChoice.get(j).getName().equals(reminder)) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                remindStringChoice.add(getRemindDao(reminder));
            }
        }
        setReminderList();

    }
    /**
     * Static and shared beyond this activity; each init path clears and refills it.
     */
    public static   ArrayList<RemindItemDao> remindStringChoice = new ArrayList<>();


    /**
     * Texts of the current reminders in list order; saveReminder parses them into numbers only at
     * save time.
     */
    private ArrayList<RemindItemDao> remindTxtList = new ArrayList<>();

    /**
     * Held while the notification permission request is pending, together with remindPosition.
     */
    private int remindType = 0;
    private int remindPosition = -1;
    /**
     * The position one past the last reminder is the add row, opened with type 0 and position -1;
     * any other position edits that reminder.
     */
    @Override
    public void onRemindItemClick(int position) {
        if(position == remindTxtList.size()){
            itemClick(0,-1);
        }else{
            itemClick(1,position);
        }
    }

    /**
     * From Android 13 POST_NOTIFICATIONS is needed. Without it the request carries code 13, and
     * the grant callback reopens the dialog with the stored type and position.
     */
    private void itemClick(int type,int position) {
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(mContext,Manifest.permission.POST_NOTIFICATIONS)!= PackageManager.PERMISSION_GRANTED){
                remindType = type;
                remindPosition = position;
                PermissionUtils.requestPermission(mContext, 13, mPermissionGrant);
            }else{
                addReminder(type,position);
            }
        }else{
            addReminder(type,position);
        }
    }

    /**
     * Turns event alerts on in settings when they were off, then opens the add or edit dialog for
     * the current mode. The dialogs get this activity as callback and report back through
     * editReminder and deleteReminder.
     */
    private void addReminder(int type, int position) {
        if (nEventOn == 0) {
            Settingsdao doSetting = new Settingsdao();
            doSetting.setnEventOn(1);
            db.updateSettingIsEventAlert(doSetting,"1");
        }
        if (type == 0) {
            if (mIsAllDay) {
                AllDayRemindDialog remindDialog =
                        new AllDayRemindDialog(mContext,1 , 1, position,this);
                remindDialog.show(getFragmentManager(), "");
            } else {
                RemindDialog remindDialog = new RemindDialog(mContext,DefaultNotificationTxt,1 , position,this);
                remindDialog.show(getFragmentManager(), "");
            }
        } else {
            if(mIsAllDay){
                RemindItemDao remindItemDao = getRemindDao(remindTxtList.get(position).getName());
                // Method 2 when the text contains the email label, 1 otherwise.
                int method = (remindTxtList.get(position).getName().contains(mContext.getResources().getString(R.string.as_email1))) ? 2 :1;
                EditAllDayRemindDialog remindDialog = new EditAllDayRemindDialog(mContext,remindItemDao.getMinute(),method,1 , position,this);
                remindDialog.show(getFragmentManager(), "");
            }else{
                RemindDialog remindDialog = new RemindDialog(mContext,remindTxtList.get(position).getName(),1 , position,this);
                remindDialog.show(getFragmentManager(), "");
            }



        }
    }

    /**
     * -1 removes nothing, but the list is still refreshed.
     */
    @Override
    public void onRemindItemDelete(int position) {
        if (position != -1) {
            remindTxtList.remove(position);
        }
        setReminderList();

    }



    private EventReminderRecyclerAdapter adapter;

    /**
     * -1 appends a new text; any other position replaces the text at that position.
     */
    @Override
    public void editReminder(int position, String reminderText) {
        if(position == -1){
            RemindItemDao dao = new RemindItemDao();
            dao.setName(reminderText);
            remindTxtList.add(dao);
        }else{
            remindTxtList.get(position).setName(reminderText);
        }

        setReminderList();
    }

    @Override
    public void deleteReminder(int position) {
        if (position != -1) {
            remindTxtList.remove(position);
        }
        setReminderList();
    }



    /**
     * Creates the adapter once and afterwards only hands it new data. The height is 48 dp per row
     * plus an add row unless all five slots are used, so two reminders give 144 dp. The cast
     * expects a FrameLayout parent.
     */
    private void setReminderList(){
        if(adapter !=null){
            adapter.setData(remindTxtList,mIsAllDay);
        }else{
            adapter = new EventReminderRecyclerAdapter(mContext,remindTxtList,mIsAllDay);
            binding.remindRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            binding.remindRecycler.setItemAnimator(null);
            binding.remindRecycler.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }

        int itemCount = 0;
        if(remindTxtList.size() == 5){
            itemCount = remindTxtList.size() ;
        }else{
            itemCount = remindTxtList.size() + 1;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.remindRecycler.getLayoutParams();
        layoutParams.height = Utils.dip2px(mContext,48) * itemCount;
        binding.remindRecycler.requestLayout();

    }
    /**
     * Type 2 maps to 2 and every other type to 0; in CalendarContract.Reminders these are
     * METHOD_EMAIL and METHOD_DEFAULT.
     */
    public int setRemindMethod(int type) {
        int method2 =0;
        if(type == 1){
            method2 = 0;
        }else if(type == 2){
            method2 = 2;
        }
        return method2;
    }

}
