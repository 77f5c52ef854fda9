package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ActivityInterface, SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {

    private PlannerDb db;

    private Activity mActivity;

    private String mTimeZoneId;

    private int mStartWith;

    private boolean isDarkMode;

    private boolean fromDay;
    private boolean isClose = true;

    private AsyncTask<Void, Void, Void> task;
    private String serverType;
    private SharedPreferences sp;
    private boolean isNewUser;
    private String[] month_label;
    private String userID;
    private boolean isUseNewStyle;
    private boolean isTab = false;
    private boolean isGold;
    private Typeface typeface;
    private String mDefaultCalendarId;

    private PurchaseHelper purchaseHelper;

    private TextView time_tv;

    private DrawerLayout drawer_layout;
    private LinearLayout special_layout;
    private Timer timer;
    private TimerTask timerTask;
    private int times;

    public class ReceiveBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }


    }

    private ReceiveBroadCast receiveBroadCast;





    private DbManagerTasks dbManagerTasks;

    private Dialog mDialog = null;
    Runnable queryUserInfoRun = new Runnable() {
        @Override
        public void run() {
            isGold = sp.getBoolean("isgold", false);
            // A network time of 0 means it could not be fetched. The decision then falls back to
            // the cached "isgold" flag.
            long system_time  = DateFormatHelper.getNetworkTime();
            if (system_time == 0) {
                if (sp.getBoolean("isgold", false)) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            } else {
                long pur_time = sp.getLong(userID + "purchase", 0);
                // A stored per-user purchase time later than the network time counts as still
                // valid, so the remote user query is skipped.
                if (pur_time > system_time) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    if (!TextUtils.isEmpty(userID)) {
                        queryUserInfo();
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }

                }

            }


        }
    };
    Runnable queryUserInfoRun2 = new Runnable() {
        @Override
        public void run() {


            // Unlike queryUserInfoRun, a non-empty userID always goes to the remote query first.
            // The cached purchase time is checked only when there is no userID.
            long system_time  = DateFormatHelper.getNetworkTime();
            if (system_time == 0) {
                if (sp.getBoolean("isgold", false)) {
                    mHandler.sendEmptyMessage(6);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            } else {
                if (!TextUtils.isEmpty(userID)) {
                    queryUserInfo2();
                } else {
                    long pur_time = sp.getLong(userID + "purchase", 0);
                    if (pur_time > system_time) {
                        mHandler.sendEmptyMessage(6);
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }

                }

            }


        }
    };


    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9,-1,5,-1);
            showGoldView(9);
        }
    };
    private FragmentInterface fragmentInterface;

    private boolean interstitialCanceled = false;
    /**
     * Request code 10 reads calendars. Code 100 covers a combined request, so each permission is
     * checked again on its own.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 10:
                    readCalendar();
                    break;
                case 100:
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        readCalendar();
                    }

                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent2 = new Intent(mActivity, EventNotificationService.class);
                        startService(intent2);
                        Intent intent3 = new Intent(mActivity, TaskNotificationService.class);
                        startService(intent3);
                    } else {
                        // Without notification permission, event and task alerts are switched off
                        // in the stored settings instead of starting the notification services.
                        Settingsdao setting = new Settingsdao();
                        setting.setnEventOn(0);
                        db.updateSettingIsEventAlert(setting, "1");
                        setting.setnTaskOn(0);
                        db.updateSettingIsTaskAlert(setting, "1");
                    }
                    break;


            }
        }
    };

    private ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    private ArrayList<SkuDetails> skuDetails1 = new ArrayList<>();
    private int noPurchaseCount = 0;

    private AlertDialog alertDialog = null;
    private boolean isShowSpecialDialog = false;

    // 0: refresh the 24 hour offer countdown, 1: show the special offer dialog
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The stored start time is shifted by the saved network-to-device clock
                    // difference so that it can be compared with System.currentTimeMillis(). For
                    // example, 23 h passed gives leftTime = 86,400,000 - 82,800,000 = 3,600,000
                    // ms.
                    long startTime = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
                    long passedTime = System.currentTimeMillis() - startTime;
                    long leftTime = hours_time_24 - passedTime;
                    if (leftTime > 0) {
                        if (time_tv != null) {
                            time_tv.setText(Utils.getFormatHMS(leftTime));
                        }
                    } else {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        // The ticking runnable is removed and the offer flags are flipped only
                        // while the special layout is visible. Otherwise only the dialog is
                        // dismissed.
                        if (special_layout != null && special_layout.getVisibility() == View.VISIBLE) {
                            handler.removeCallbacks(runnable);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("is_show_24_limited_offer", true);
                            editor.putBoolean("show_24_hour_promotion_banner", false);
                            editor.apply();
                            showSpecialLayout();
                        }
                    }
                    break;
                case 1:
                    showSpecialDialog();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * 86,400,000 ms, the length of the limited offer window.
     */
    private long hours_time_24 = 24 * 60 * 60 * 1000L;

    // ticks the countdown every second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_phone);
        mActivity = this;
        isTab = Utils.isTablet(this);
        db = PlannerDb.getInstance(mActivity);


        firebaseEventHelper = FirebaseEventHelper.getInstance(this);

        MyApplication.isClickHome=false;

        ArrayList<Settingsdao> settings = db.getAllSetting();
        // The first settings row holds the time zone, week start and default calendar. With no
        // settings row, the device time zone and 0 are used.
        if (settings != null && settings.size() > 0) {
            doSetting = settings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mStartWith = doSetting.getgStartWith();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mStartWith = 0;

            ArrayList<DOCalendar> doCalendars = new CalendarHelper().getAllCalendars(mActivity, 500);
            ArrayList<DOCalendar> doCalendars2 = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
            // A visible Google calendar is preferred as the default. The first calendar of all is
            // used otherwise, and "-1" when the device has no calendars.
            if ((doCalendars != null && !doCalendars.isEmpty())) {
                if (doCalendars2 != null && !doCalendars2.isEmpty()) {
                    mDefaultCalendarId = doCalendars2.get(0).get_id() + "";

                } else {
                    mDefaultCalendarId = doCalendars.get(0).get_id() + "";
                }
            } else {
                mDefaultCalendarId = "-1";
            }


        }

        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        serverType = sp.getString("servertype", "");
        userID = sp.getString("userID", "");
        MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);


        String timeZone = sp.getString("timezone", "");
        // The time zone is stored only once, so a later change of the setting is not overwritten
        // here.
        if (TextUtils.isEmpty(timeZone)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("timezone", mTimeZoneId);
            editor.apply();
        }

        isGold = sp.getBoolean("isgold", false);
        isNewUser = sp.getBoolean("isNewUser", false);

        isDarkMode = sp.getBoolean("setting_dark_mode", false);
        isUseNewStyle=sp.getBoolean("setting_use_new_style", true);
        fontSize = sp.getInt("setting_font_size", 1);

        fromDay = getIntent().getBooleanExtra("fromday", false);
        fromWhich = getIntent().getIntExtra("whichview",0);
        if (MyApplication.isUseNewStyle) {
            typeface1 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");
        } else {
            typeface1 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        }

        typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");
        month_label = getResources().getStringArray(R.array.month_label);

        initView();


        firstOpen();

        initData();

        checkPermission();

        new Thread(new Runnable() {
            @Override
            public void run() {

                Utils.refreshChristmasNotification(MainActivity.this, 1);
                // Starts the promotion screen only for non-gold users, only during the Christmas
                // period, and only when launched with the show_christmas_view extra.
                if (getIntent().getBooleanExtra("show_christmas_view", false)) {
                    if (!sp.getBoolean("isgold", false)) {
                        boolean isChristmas = MyApplication.isChristmas;
                        if (isChristmas) {
                            Intent christmasIntent = new Intent(mActivity, PromotionActivity.class);
                            christmasIntent.putExtra("from", -1);
                            mActivity.startActivity(christmasIntent);
                        }
                    }
                }

            }
        }).start();


        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so
        // the daily alarms are set only once. From Android 12 (S) on, a mutability flag must be
        // given explicitly.
        int flag = PendingIntent.FLAG_NO_CREATE;
        int flag2 = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
            flag2 = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        Intent alertIntent = new Intent(this, TaskNotificationService.class);
        // Both services use request code 0. Their PendingIntents stay distinct because the Intents
        // name different service classes.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, alertIntent, flag);
        if (pendingIntent == null) {
            try {
                PendingIntent pendingIntent2 = PendingIntent.getService(this, 0, alertIntent, flag2);
                long firstTime = SystemClock.elapsedRealtime();
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent2);
                am.setRepeating(AlarmManager.RTC_WAKEUP, getZeroTime(), 24 * 60 * 60 * 1000, pendingIntent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        Intent alertIntent2 = new Intent(this, EventNotificationService.class);
        // Fires once right away, then repeats every 86,400,000 ms starting at the next local
        // midnight from getZeroTime().
        PendingIntent pendingIntent1 = PendingIntent.getService(this, 0, alertIntent2, flag);
        if (pendingIntent1 == null) {
            try {
                PendingIntent pendingIntent2 = PendingIntent.getService(this, 0, alertIntent2, flag2);
                long firstTime = System.currentTimeMillis();
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent2);
                am.setRepeating(AlarmManager.RTC_WAKEUP, getZeroTime(), 24 * 60 * 60 * 1000, pendingIntent2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        dbManagerTasks = new DbManagerTasks(mActivity, db);
        dbManagerTasks.setUserID(userID);
        dbManagerTasks.setSyncImpl(this);

        dbManagerTasks.backgroundStart(DbManagerType.GET_USER);
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("syncMainActivity");
        // A "syncMainActivity" broadcast makes the activity run syncRefresh().
        registerReceiver(receiveBroadCast, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeReceiver, intentFilter);


        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        new Thread(mMainRun).start();


        int openTimes = sp.getInt(getString(R.string.open_app_key), 0);
        times = openTimes;

        // The open count grows only when mStartWith is below 3.
        if (mStartWith < 3) {
            times = times + 1;
        }

        loadConsentForm(true);


        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getString(R.string.open_app_key), times);

        // The upgrade flag is cleared only for gold users. Other users keep it set.
        if (sp.getBoolean("version_upgrade", false)) {
            if(isGold) {
                editor.putBoolean("version_upgrade", false);
            }
        }
        editor.apply();

        MyApplication.isOnCreate=true;
        MyApplication.isCurrentEditView=false;


        purchaseHelper = new PurchaseHelper(this, this);




        // A cached per-user gold flag skips the network purchase check entirely.
        if (sp.getBoolean(userID + "_is_gold", false)){
            mHandler.sendEmptyMessage(4);
        }else {
            new Thread(queryUserInfoRun).start();

        }

        String planner_last_use_date = sp.getString("planner_last_use_date", "");
        // Logs the view-style event at most once per day. The date is stored as a UTC string.
        if (planner_last_use_date == null || !Utils.isDateInToday(planner_last_use_date)) {
            String last_use_date=Utils.getUtcStringDate(System.currentTimeMillis());
            editor.putString("planner_last_use_date", last_use_date);
            editor.apply();
            int view_type = sp.getBoolean("setting_use_new_style", true) ? 0 : 1;
            firebaseEventHelper.logNewStyleEvent(view_type);
        }


    }


    /**
     * Returns the next local midnight. Formatting today as MM-dd-yyyy and parsing it back drops
     * the time of day, and 24 h is then added. For example, 15:30 on 5 March gives 00:00 on 6
     * March. If parsing fails, cal keeps the current time moved one day ahead, and the result
     * lands 48 h from now. On a daylight-saving change day, the extra 24 h can miss midnight by an
     * hour.
     */
    public long getZeroTime() {
        Date date_now = new Date();
        SimpleDateFormat ds = new SimpleDateFormat("MM-dd-yyyy");
        String dateTime_2 = ds.format(date_now); // 当前日期
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DATE);
        cal.set(Calendar.DATE, day + 1);
        try {
            cal.setTime(ds.parse(dateTime_2));
        } catch (Exception e) {
            e.printStackTrace();
        }
        long first24 = cal.getTimeInMillis() + 1000 * 60 * 60 * 24;
        return first24;

    }

    private void checkUserLogin() {
        if(sp == null) sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", MODE_PRIVATE);
        // For social logins the stored password is replaced by the provider name before logging in
        // again. An empty result skips the check.
        String last = sp.getString("password", "");
        String serverType = sp.getString("servertype", "");

        if (serverType.equals("Twitter")) {
            last = "twitter";
        } else if (serverType.equals("Google")) {
            last = "google+";
        } else if (serverType.equals("Facebook")) {
            last = "facebook";
        }

        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(last)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), last, new LogInCallback() {
                @Override
                public void done(ParseUser parseUser, ParseException e) {
                    if (e != null) {
                        String message = e.getMessage();

                        // Only this exact server message leads to the re-sign-in prompt. Other
                        // login errors are ignored.
                        if (message.equals("Invalid username/password.")) {
                            try {
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                String showMessage = mActivity.getResources().getString(R.string.account_tips_message);
                                // The "XX" placeholder in the message is filled with showEmail for
                                // Parse accounts and with showName for all other server types.
                                if (serverType.equals("Parse")) {
                                    showMessage = showMessage.replace("XX", currentUser.getString("showEmail"));
                                } else {
                                    showMessage = showMessage.replace("XX", currentUser.getString("showName"));
                                }

                                AlertDialog dialog = new AlertDialog.Builder(mActivity).
                                        setTitle(mActivity.getResources().getString(R.string.account_tips_title)).
                                        setMessage(showMessage).setPositiveButton(R.string.re_sign_in
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String PACKAGE_NAME = mActivity.getPackageName();
                                                SharedPreferences sp = mActivity.getSharedPreferences(PACKAGE_NAME + "_preferences", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.putBoolean("hassingin", false);
                                                editor.putString("userID", "");
                                                editor.putString("password", "");
                                                editor.putString("servertype", "");
                                                // commit is used so the cleared credentials are
                                                // written before WelcomeActivity starts.
                                                editor.commit();

                                                Intent newIntent = new Intent(mActivity, WelcomeActivity.class);
                                                mActivity.startActivity(newIntent);
                                                DateFormatHelper.refreshWidgetService(mActivity);
                                            }
                                        }).
                                        create();
                                dialog.setCanceledOnTouchOutside(false);
                                // Showing a dialog on a finishing activity would fail, because the
                                // login callback can arrive late.
                                if (!mActivity.isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                    }
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                // isClose decides whether the toolbar home button closes or opens the drawer.
                if (!isClose) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(Gravity.START);
                }
                // The guide flag is saved before message 11 is sent, so the guide is triggered
                // only on the first press.
                if (!sp.getBoolean("month_setting_guide", false)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("month_setting_guide", true);
                    editor.apply();
                    mHandler.sendEmptyMessage(11);
                }


                break;
        }
        return true;
    }

    private void showFirstDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        TextView view_dialog = new TextView(mActivity);
        builder.setView(view_dialog);
        view_dialog.setText(getResources().getString(R.string.first_show_dialog_message));
        view_dialog.setLineSpacing(0, 1.3f);
        view_dialog.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Regular.ttf"));
        view_dialog.setTextSize(Utils.dip2sp(mActivity, 15));
        view_dialog.setPadding(Utils.dip2px(mActivity, 20), Utils.dip2px(mActivity, 20), Utils.dip2px(mActivity, 20), 0);
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog1, which) -> {
            firstDialog.dismiss();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("showFirstDialog", false);
            editor.apply();
        });
        firstDialog = builder.create();
        // requestWindowFeature has to come before show(). After the dialog has been shown, the
        // call fails.
        firstDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        firstDialog.show();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, so both are nulled so that new ones are
        // created later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (dbManagerTasks != null) {
            dbManagerTasks.cancel();
        }

        if (task != null) {
            task.cancel(true);
        }

    }


    private Dialog firstDialog;

    private int fromWhich;

    private Settingsdao doSetting;
    private FirebaseEventHelper firebaseEventHelper;
    private int fontSize;
    private Typeface typeface1;


    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Only the most recently attached fragment that implements FragmentInterface is kept.
        if (fragment instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) fragment;
        }
    }
}
