package com.obrevio.planner.large.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {

    private int times;
    private SharedPreferences sp;
    private boolean isGold;
    private boolean hasSkip;
    private String serverType;
    private int whichView = 0;
    private String mDefaultCalendarId;
    private String mTimeZoneId;
    private int mFirstDayOfWeek;
    private String userID;
    private PlannerDb db;
    private int orientation;
    private Activity mActivity;
    private BindFocusService.MyFocusBinder binder;
    private CountDownReceiver countDownReceiver;
    private ChangeTaskSizeReceiver changeTaskSizeReceiver;
    private LinearLayout special_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception here is only printed. The activity stays on screen with whatever fields
        // were set before the failure.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (MyApplication.isUseNewStyle) {
                setContentView(R.layout.activity_main_new_style);
            } else {
                setContentView(R.layout.activity_main);
            }

            orientation = getResources().getConfiguration().orientation;

            mActivity = this;
            MyApplication.isClickHome = false;
            MyApplication.invalidAccount = false;
            MyApplication.isOnCreate = true;

            isInCorrectState = true;

            firebaseEventHelper = FirebaseEventHelper.getInstance(this);

            purchaseHelper = new PurchaseHelper(this, this);

            // Mode 0 is MODE_PRIVATE. This is the package-named file that the default shared
            // preferences also use.
            sp = getSharedPreferences(getPackageName() + "_preferences", 0);
            userID = sp.getString("userID", "");
            isGold = sp.getBoolean("isgold", false);
            hasSkip = sp.getBoolean("hasskip", false);
            serverType = sp.getString("servertype", "");

            // The new-user flag is stored per user, under the user ID as a key prefix.
            MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);
            isDarkMode = sp.getBoolean("setting_dark_mode", false);

            isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
            fontSize = sp.getInt("setting_font_size", 1);
            db = PlannerDb.getInstance(this);
            ArrayList<Settingsdao> settings = db.getAllSetting();

            if (settings != null && settings.size() > 0) {

                settingsdao = settings.get(0);
                // "default" means follow the device, so it is replaced by the current time zone
                // before being copied into mTimeZoneId.
                if (settingsdao.getgTimeZone().equals("default")) {
                    settingsdao.setgTimeZone(Time.getCurrentTimezone());
                }

                MyApplication.showCompleted = settingsdao.gettShowCompleted();
                MyApplication.showQuotes = settingsdao.getgShowQuotes();
                startWith = settingsdao.getgStartWith();
                mFirstDayOfWeek = settingsdao.getgFirstDay();
                mTimeZoneId = settingsdao.getgTimeZone();
                mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
            } else {

                MyApplication.showCompleted = 1;
                MyApplication.showQuotes = 1;
                startWith = 0;
                mFirstDayOfWeek = 0;
                mTimeZoneId = Time.getCurrentTimezone();

                ArrayList<DOCalendar> Calendars = new CalendarHelper().getAllCalendars(mActivity, 500);
                ArrayList<DOCalendar> gooCalendars = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
                if (Calendars != null && !Calendars.isEmpty() ) {
                    if ( gooCalendars!= null && !(gooCalendars.isEmpty())) {
                        mDefaultCalendarId = gooCalendars.get(0).get_id() + "";
                    } else {
                        mDefaultCalendarId = Calendars.get(0).get_id() + "";
                    }
                } else {
                    mDefaultCalendarId = "-1";
                }
            }

            // The time zone is written only when none is stored, so the first value stays.
            // queryUserInfo reads it back.
            String localTimeZone = sp.getString("timezone", "");
            if (TextUtils.isEmpty(localTimeZone)) {
                SharedPreferences.Editor sed = sp.edit();
                sed.putString("timezone", mTimeZoneId);
                sed.apply();
            }

            // A widget launch with fromwidget 0 forces start view 0 and takes the date from the
            // extras, keeping the current values when an extra is absent. initData and initView
            // see these values, but today's date replaces them afterwards.
            if (getIntent().getIntExtra("fromwidget", -1) == 0) {
                startWith = 0;
                MyApplication.isPad = 1;

                MyApplication.whichDay = getIntent().getIntExtra("whichday", MyApplication.whichDay);
                MyApplication.whichMonth = getIntent().getIntExtra("whichmonth", MyApplication.whichMonth);
                MyApplication.whichYear = getIntent().getIntExtra("whichyear", MyApplication.whichYear);

            }
            // -1 means no view was requested. View 0 maps to start 0 and view 1 to start 5; any
            // other value keeps the configured start.
            int schedule = getIntent().getIntExtra("whichview", -1);

            if (schedule != -1) {
                int hastoenter = getIntent().getIntExtra("alarmhowtoin", 0);
                if (hastoenter == 1) {
                    MyApplication.alarmHowInt = 1;
                    MyApplication.doEvent = (DOEvent) getIntent().getSerializableExtra("doevent");
                } else if (hastoenter == 2) {
                    if (!TextUtils.isEmpty(getIntent().getExtras().getString("tpLocalPk"))) {
                        String taskLocalID = getIntent().getStringExtra("tpLocalPk");
                        Intent tintent = new Intent(mActivity, NewTaskView.class);
                        Bundle tbundle = new Bundle();
                        tbundle.putString("tpLocalPK", taskLocalID);
                        tbundle.putInt("update", 1);
                        tintent.putExtras(tbundle);
                        startActivity(tintent);// 切换View
                    }
                }

                switch (schedule) {
                    case 0:
                        startWith = 0;
                        break;
                    case 1:
                        startWith = 5;
                        break;
                }
            }
            checkHomePage(startWith);
            changeStartWith();
            // whichView is one more than startWith.
            MyApplication.whichView = startWith + 1;

            initData();
            initView();


            GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            MyApplication.whichDay = cal.get(Calendar.DATE);
            MyApplication.whichWeek = cal.get(Calendar.WEEK_OF_YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives 1–12.
            MyApplication.whichMonth = cal.get(Calendar.MONTH) + 1;
            MyApplication.whichYear = cal.get(Calendar.YEAR);
            // 现在是星期几
            MyApplication.weekWhich = cal.get(Calendar.DAY_OF_WEEK);
            // 当前为年中第几天
            MyApplication.whichDayOfYear = cal.get(Calendar.DAY_OF_YEAR);

            clickDrawable(startWith);
            // A zero delay still posts, so mRunnable runs only after onCreate returns.
            mHandler.postDelayed(mRunnable, 0);

            dbManagerTasks = new DbManagerTasks(this, db);
            dbManagerTasks.setUserID(userID);
            dbManagerTasks.setSyncImpl(this);
            dbManagerTasks.backgroundStart(DbManagerType.GET_USER);

            SharedPreferences.Editor editor = sp.edit();
            // This counts app opens; it goes up by one on every onCreate that reaches this point.
            times = sp.getInt(this.getString(R.string.open_app_key), 0);
            times++;
            editor.putInt(this.getString(R.string.open_app_key), times);
            editor.apply();


            new Thread(mMainRun).start();

            MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    final String SD_PATH = Environment
                            .getExternalStorageDirectory() + "/PlannerPro/IMAGESFOLDER/";
                    File file = new File(SD_PATH);
                    final String SD_PATH2 = MainActivity.this.getExternalFilesDir(null)
                            + "/ImageFolder/";
                    File file2 = new File(SD_PATH2);

                    // The app image folder is only created when the old external-storage folder
                    // exists.
                    if (file.exists() && !file2.exists()) {
                        file2.mkdirs();
                    }

                    checkPermission();

                    loadConsentForm();

                    // Initialize the Mobile Ads SDK.
                    MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                            initShowAds();
                        }
                    });

                    IntentFilter filter00 = new IntentFilter();
                    filter00.addAction("syncMainActivity");
                    registerReceiver(broadcastReceiver, filter00);

                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    registerReceiver(homeReceiver, intentFilter);

                    IntentFilter changeTaskSize = new IntentFilter();
                    changeTaskSize.addAction("change_task_size");
                    changeTaskSizeReceiver = new ChangeTaskSizeReceiver();
                    registerReceiver(changeTaskSizeReceiver, changeTaskSize);

                    checkUserLogin();
                    mHandler.sendEmptyMessage(10);

                    // Returning false removes this idle handler, so the deferred setup and
                    // receiver registration run once per onCreate, when the main queue first goes
                    // idle.
                    return false;
                }
            };
            // Looper.getQueue() needs API 23. On older versions Looper.myQueue() reaches the same
            // main queue because onCreate runs on the main thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getMainLooper().getQueue().addIdleHandler(idleHandler);
            } else {
                Looper.myQueue().addIdleHandler(idleHandler);
            }

            binder = MyApplication.getBinder();

            // The receiver is registered before the timer state is read, so broadcasts sent after
            // the read still update the UI.
            countDownReceiver = new CountDownReceiver();
            //动态注册intentFilter
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("focus_count_down");
            intentFilter2.addAction("focus_pause");
            intentFilter2.addAction("focus_stop");
            countDownReceiver.setOnCountDownUpdateUIListener(this);
            registerReceiver(countDownReceiver, intentFilter2);
            // The timer UI is only restored when a binder is already held and has data. Any other
            // timer state changes nothing.
            if (binder != null && binder.getCountDownTimerData() != null) {
                CountDownTimerDataModel data = binder.getCountDownTimerData();
                if (data.getTimerState() == TimerState.START) {
                    countDownProgress();
                } else if (data.getTimerState() == TimerState.PAUSE) {
                    countDownPause();
                } else if (data.getTimerState() == TimerState.FINISH) {
                    countDownFinish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A "syncMainActivity" broadcast refreshes the screen after a sync.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // Code 10 is the single calendar request made below API 33.
            switch (requestCode) {
                case 10:
                    readCalendar();
                    break;
                case 100:
                    // Either permission of the combined request may have been denied, so each one
                    // is checked again.
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        readCalendar();
                    }


                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Intent alarmIntent = new Intent(mActivity, EventNotificationService.class);
                        startService(alarmIntent);

                        Intent taskIntent = new Intent(mActivity, TaskNotificationService.class);
                        startService(taskIntent);

                        Intent focusReminderIntent = new Intent(mActivity, FocusReminderService.class);
                        startService(focusReminderIntent);
                    } else {
                        // Without notification permission, event and task alerts are switched off
                        // in settings row "1".
                        Settingsdao settingsdao1 = new Settingsdao();
                        settingsdao1.setnEventOn(0);
                        db.updateSettingIsEventAlert(settingsdao1, "1");
                        settingsdao1.setnTaskOn(0);
                        db.updateSettingIsTaskAlert(settingsdao1, "1");
                    }

                    break;
                default:
                    break;
            }
        }
    };


    private void checkPermission() {
        boolean isNeedCalendar = false;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as true. With false, API 33+ asks only for notifications and
            // older versions ask for nothing.
            isNeedCalendar = intent.getBooleanExtra("calendar_allow", true);
        }
        if (!isNeedCalendar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                // The list is only used to skip the request when nothing is missing.
                if (permissionList.size() == 0) {
                    return;
                }
                PermissionUtils.requestPermission(mActivity, 13, mPermissionGrant);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.READ_CALENDAR);
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                if (permissionList.size() == 0) {
                    readCalendar();
                    return;
                }

                PermissionUtils.requestMultiPermissions(mActivity, mPermissionGrant);
            } else {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
                } else {
                    readCalendar();
                }
            }
        }

    }

    private void readCalendar() {
        // Code 11 falls to the default case in mPermissionGrant, so nothing extra runs on grant.
        // Reading continues either way.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(mActivity, 11, mPermissionGrant);
        }
        ArrayList<DOCalendar> visCalendars = new CalendarHelper().getShowCalendars(this, 500);
        ArrayList<DOCalendar> googleCalendars = new CalendarHelper().getAllShowGoogleCalendars(this);
        if (visCalendars != null && !visCalendars.isEmpty()) {
            // No default calendar yet: prefer a visible Google calendar
            if (mDefaultCalendarId.equals("-1")) {
                Settingsdao settingsdao1 = new Settingsdao();
                if (googleCalendars != null && !(googleCalendars.isEmpty())) {
                    mDefaultCalendarId = googleCalendars.get(0).get_id() + "";
                    settingsdao1.seteDefaultCalendarID(googleCalendars.get(0).get_id() + "");
                } else {
                    mDefaultCalendarId = visCalendars.get(0).get_id() + "";
                    settingsdao1.seteDefaultCalendarID(visCalendars.get(0).get_id() + "");
                }
                db.updateSettingDefCal(settingsdao1, "1");
            }
        } else {
            // With no visible calendars a dialog is shown and the default calendar ID is left
            // unchanged.
            Utils.isNoCalendarDialog(this);
        }

        ArrayList<DOCalendar> planCals = new CalendarHelper().getAllCalendars(this);
        if (planCals != null) {
            SharedPreferences.Editor sed = sp.edit();
            Iterator<DOCalendar> iterator = planCals.iterator();
            while (iterator.hasNext()) {
                DOCalendar localCal = iterator.next();
                // The flag is cleared only after the loop. On the first run every calendar's
                // visibility is copied under its ID key; later runs only write the flag again.
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    if ( localCal.getVisible() == 1) {
                        sed.putBoolean(localCal.get_id() + "", true);
                    } else {
                        sed.putBoolean(localCal.get_id() + "", false);
                    }
                }
            }
            sed.putBoolean("planner_calendar_checked", false);
            sed.apply();

        }
    }

    private void queryUserInfo() {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground((objects, e) -> {
            // Only the first matching user is read. A query error or no match leaves shoufei and
            // vipStatus as they were.
            if (e == null && objects != null && objects.size() > 0) {
                if (objects.get(0).get("purchaseDate") != null) {
                    SharedPreferences.Editor editor = sp.edit();

                    String futureTime = objects.get(0).getString("purchaseDate");
                    if (futureTime != null && !"".equals(futureTime)) {
                        // "gold" is stored in place of a timestamp. It sets the per-user gold flag
                        // and returns before the timestamp and Free7 fields are written.
                        if (futureTime.equals("gold")) {
                            editor.putBoolean(userID + "_is_gold", true);
                            MyApplication.shoufei = 1;
                            editor.apply();
                            return;
                        }
                    } else {
                        futureTime = "0";
                    }

                    GregorianCalendar purchase = new GregorianCalendar(
                            TimeZone.getTimeZone(sp.getString("timezone", "")));
                    // purchaseDate is read as seconds in a decimal string and scaled to
                    // milliseconds; "86400" becomes 86,400,000. An empty or missing value was
                    // replaced by "0", the epoch, which always compares as expired below.
                    purchase.setTimeInMillis((long) (1000 * (Double.parseDouble(futureTime))));

                    editor.putLong(userID + "purchase", purchase.getTimeInMillis());

                    boolean isFree7 = false;
                    if (objects.get(0).get("purchaseDate_Free7") != null) {
                        isFree7 = objects.get(0).getBoolean("purchaseDate_Free7");
                    }

                    editor.putBoolean(userID + "_purchaseDate_Free7", isFree7);
                    editor.apply();

                    long net_time_differenct = sp.getLong("network_time_difference", 0);
                    long currenttime = System.currentTimeMillis() + net_time_differenct;
                    // The purchase end is compared with device time plus the saved network offset.
                    // A future end sets status 1 and sends message 4; a past one sets status 2.
                    if (purchase.getTimeInMillis() > currenttime) {
                        MyApplication.shoufei = 1;
                        MyApplication.vipStatus = 1;
                        mHandler.sendEmptyMessage(4);
                    } else {
                        MyApplication.shoufei = 2;
                        MyApplication.vipStatus = 2;
                    }

                } else {
                    // No purchaseDate at all gives vipStatus 0, which is kept apart from an
                    // expired purchase (2).
                    MyApplication.shoufei = 2;
                    MyApplication.vipStatus = 0;
                }
            }
        });
    }



    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };


    private int noPurchaseCount = 0;



    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // 每秒跑一次
                long current_time = System.currentTimeMillis();
                long start_time = sp.getLong("show_special_start_time", 0);
                long net_time_differenct = sp.getLong("network_time_difference", 0);
                // The stored start is shifted back by the saved network offset so it can be
                // compared with the raw device clock in current_time. With no offset stored, the
                // difference is 0 and the start is used as is.
                start_time = start_time - net_time_differenct;
                // Time left on the 24-hour offer is one day minus the time since it started. For
                // example, if it started 23 hours ago, 86,400,000 − 82,800,000 leaves 3,600,000 ms
                // (one hour). Zero or less means it has expired.
                long remain_time = days - (current_time - start_time);
                if (remain_time <= 0) {
                    // Expiry is only acted on while the banner is visible. Otherwise the ticks
                    // keep running and nothing is written.
                    if (null != special_layout && special_layout.getVisibility() == View.VISIBLE) {
                        handler.removeCallbacks(runnable);
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putBoolean("is_show_24_limited_offer", true);
                        ed.putBoolean("show_24_hour_promotion_banner", false);
                        ed.apply();
                        showSpecialLayout();
                    }
                }
            }
            return false;
        }
    });
    /**
     * This is 86,400,000 ms. The product is computed in int and fits below 2,147,483,647, so it
     * does not overflow before widening to long.
     */
    private final long days = 1000 * 60 * 60 * 24;
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            // Re-posts itself every 1000 ms, so the check runs once a second. The only
            // removeCallbacks for it is in the expiry branch of the handler.
            handler.postDelayed(this, 1000);
        }
    };
    private final int TwitterLoginRequestCode = 10001;
    private int startWith;
    private boolean isInCorrectState;
    private FirebaseEventHelper firebaseEventHelper;
    private int fontSize;
    private boolean isUseNewStyle;
    private DbManagerTasks dbManagerTasks;
    private boolean isDarkMode;

    private Settingsdao settingsdao;


    /**
     * Refreshes the drawer task count on a "change_task_size" broadcast.
     */
    public class ChangeTaskSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            refreshDrawerTaskSize();
        }
    }

    private PurchaseHelper purchaseHelper;

    private boolean focusRedRadius = false;
}
