/*
 * Hosts the planner's day and week screens: in portrait it swaps a DayFragment or WeekFragment
 * into the context_view container, and in landscape it uses landscape fragments, keeping the
 * toolbar title, today icon and week toggle in step with what is shown. Alongside, it works out
 * membership status from stored preferences, network time and the Parse user record, and from that
 * decides whether to show banners, interstitials, the consent form, a 24-hour offer banner or the
 * upgrade screen. Fragments call back through getCalendar/setCalendar, updateToolbar and the
 * fragment-change callbacks, and the activity refreshes them through the FragmentInterface
 * captured on attach. While resumed with a signed-in user, a timer asks DbManagerTasks to sync
 * every 15 seconds, and syncRefresh re-arms that timer and refreshes the fragment.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.HengAdageFragment;
import com.obrevio.planner.fragment.HengWeekFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.PromotionActivity;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.rate.AppRater;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Implements the callback interfaces its fragments and the sync manager use, so most state here is
 * written by those callers as well as by its own lifecycle methods; all UI work runs on the main
 * thread, while membership checks and ad setup run on background threads and report back through
 * mHandler or shared static flags on MyApplication.
 */
public class DayActivity extends BaseAppCompatActivity implements ActivityInterface, ChangeFragmentInterface, SyncInterface, MainTitleInterface, View.OnClickListener {
    private Activity mActivity;

    /**
     * Start-view setting read from the first settings row in onCreate; values of 3 or more turn on
     * open counting, ads, the membership check and the return-to-main behaviour on back, and 4
     * makes the portrait screen open on the week view.
     */
    private int startWith = 0;
    private GregorianCalendar gc;
    /**
     * Which portrait view is current: 1 for the day view, 2 for the week view; setFragment and the
     * today button branch on it, so it must be updated before setFragment is called.
     */
    private int showWhich = 1;
    private LinearLayout special_layout;


    private AppBarLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView toolbar_day_week;
    private ImageView toolbar_day_search;
    private ImageView toolbar_day_today;

    private String[] month_short_label;
    /**
     * Last fragment placed in context_view; the today button casts it to DayFragment or
     * WeekFragment based on showWhich, so the two must stay in agreement.
     */
    private Fragment fragment;
    /**
     * Refresh target for onResume, syncRefresh and permission results, set in onAttachFragment
     * from the most recently attached fragment that implements FragmentInterface; it stays null
     * until such a fragment attaches.
     */
    private FragmentInterface fragmentInterface;

    private Settingsdao doSetting;
    /**
     * Defaults to the device zone and is replaced by the stored settings zone in onCreate;
     * onResume and initView use it to pick today's date.
     */
    private String timeZone = Time.getCurrentTimezone();
    private String userID;

    /**
     * Cached paid flag read once in onCreate from "isgold"; mHandler case 3 clears it, and
     * loadConsentForm and showAds read it to skip all ad work.
     */
    private boolean isGold;
    private SharedPreferences sp;
    /**
     * App open count, incremented and stored in onCreate only when startWith is 3 or more; it
     * drives the upgrade-screen interval in mHandler and the every-other-open interstitial rule.
     */
    private int times;
    /**
     * Set in loadConsentForm when the account was created after MyApplication.versionGc; showAds
     * only loads an interstitial for such users.
     */
    private boolean isNewCreatedUser;
    private DbManagerTasks dbManagerTasks;
    /**
     * Gate for the sync timer: it is cleared when a GET_DATA run starts and set back by
     * syncRefresh, so at most one sync is queued at a time.
     */
    private boolean syncOk;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Intent extra "alarmhowtoin"; initData turns the value 2 into 1, and a value of 1 makes back
     * and home return to MainActivity.
     */
    private int alarmHowToIn;
    private TextView special_tv;

    /**
     * Membership check run on a worker thread from onCreate. Users with a lifetime "_is_gold" flag
     * skip straight to the login check. Otherwise a stored purchase expiry later than network time
     * means paid; with an older expiry the Parse record is queried if a user ID exists; a network
     * time of 0 falls back to the cached "isgold" flag. Outcomes go to mHandler as message 2
     * (paid) or 3 (not paid) so preference and UI work happens on the main thread.
     */
    private Runnable mMainRun = new Runnable() {
        @Override
        public void run() {
            if (!sp.getBoolean(userID + "_is_gold", false)) {
                long networkTime = DateFormatHelper.getNetworkTime();
                // A network time of 0 is treated as no network clock being available, so only the
                // cached local flag can be trusted.
                if (networkTime != 0) {
                    long purchaseDate = sp.getLong(userID + "purchase", 0);
                    // Stored purchase value is an expiry in milliseconds written by queryUserInfo;
                    // e.g. an expiry of 2,000 against a network time of 1,500 counts as paid
                    // without a server call.
                    if (purchaseDate > networkTime) {
                        MyApplication.shoufei = 1;
                        MyApplication.vipStatus = 1;
                        mHandler.sendEmptyMessage(2);
                    } else {
                        // Without a signed-in user there is no server record to consult, so the
                        // user is treated as not paid straight away.
                        if (!TextUtils.isEmpty(userID)) {
                            queryUserInfo(networkTime);
                        } else {
                            MyApplication.shoufei = 2;
                            MyApplication.vipStatus = 2;
                            mHandler.sendEmptyMessage(3);
                        }
                    }

                } else {
                    boolean localIsGold = sp.getBoolean("isgold", false);
                    if (localIsGold) {
                        MyApplication.shoufei = 1;
                        MyApplication.vipStatus = 1;
                        mHandler.sendEmptyMessage(2);
                    } else {
                        MyApplication.shoufei = 2;
                        MyApplication.vipStatus = 2;
                        mHandler.sendEmptyMessage(3);
                    }
                }
            }
            // Runs for every user, paid or not, after the membership branches have queued their
            // messages.
            checkUserLogin();
        }
    };
    /**
     * Created on the main thread, so its messages are handled there. Message 2 records the paid
     * state. Message 3 records the unpaid state, sets the baseline open count for upgrade prompts,
     * and may open the upgrade or promotion screen.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Clears the upgrade-prompt baseline flag so that, if membership lapses later,
                // case 3 records a fresh baseline.
                case 2://set isgold none ads
                    SharedPreferences.Editor ed = sp.edit();
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        ed.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    ed.putBoolean("isgold", true);
                    ed.apply();
                    break;
                case 3:
                    SharedPreferences.Editor editor = sp.edit();
                    // On the first unpaid result for this user, the current open count is stored
                    // as the baseline for measuring opens since then; a first-ever open (times 1)
                    // stores 0 instead.
                    if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        if (times == 1) {
                            editor.putInt(userID + "_times", 0);
                        } else {
                            editor.putInt(userID + "_times", times);
                        }

                        editor.putBoolean(userID + "_init_gold_view_count", true);
                        editor.apply();

                    }
                    editor.putBoolean("isgold", false);
                    isGold = false;
                    MyApplication.shoufei = 2;

                    boolean showads = sp.getBoolean(userID + "_show_ads", false);
                    // The upgrade screen needs an interstitial to have been shown once
                    // ("_show_ads") and more than 6 opens since the baseline; e.g. times 10 with a
                    // stored baseline of 3 gives 7 and qualifies, while baseline 4 gives 6 and
                    // does not.
                    if (showads && (times - sp.getInt(userID + "_times", 0)) > 6) {
                        boolean showSubcribistType = sp.getBoolean(userID + "_show_subs", false);
                        int subsCount = sp.getInt(userID + "_show_subs_count", 0);
                        // Caps the prompt at two showings: count 0 shows it and stores 1; count 1
                        // shows it, sets "_show_subs" and stores 2, after which both conditions
                        // stop it.
                        if (!showSubcribistType && subsCount < 2) {
                            int count = sp.getInt(userID + "_show_subs_count", 0);
                            firebaseEventHelper.LogEvent(8, -1, 5, -1);
                            Intent intent = new Intent();

                            if (MyApplication.isChristmas) {
                                intent.setClass(mActivity, PromotionActivity.class);
                            } else {
                                intent.setClass(mActivity, NewGoldActivity.class);
                            }
                            intent.putExtra("from", 8);
                            startActivity(intent);


                            if (count == 1) {
                                editor.putBoolean(userID + "_show_subs", true);
                            }


                            count++;
                            editor.putInt(userID + "_show_subs_count", count);
                            // Moves the baseline to the current count, so the next prompt needs
                            // another 7 or more opens.
                            editor.putInt(userID + "_times", times);

                        }
                    }

                    // Commits the "isgold" reset and any counters changed above in one apply.
                    editor.apply();
                    break;
            }
            return false;


        }
    });
    /**
     * Loaded interstitial, or null after a load failure; onAdLoaded shows it straight away when
     * allowed.
     */
    private InterstitialAd interstitial;
    /**
     * Set by a helper thread WAIT_TIME after the load starts; an ad that finishes loading after
     * that is kept but not shown.
     */
    private boolean interstitialCanceled = false;
    private ConsentForm form;
    /**
     * Opens the promotion screen while the Christmas flag is on, otherwise the upgrade screen,
     * with source 9; it is posted on mHandler with a 2-second delay when a non-paying user reaches
     * the week view, and removed when the user leaves it first.
     */
    private Runnable runnable2=new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            Intent intent = new Intent();
            if (MyApplication.isChristmas) {
                intent.setClass(mActivity, PromotionActivity.class);
            } else {
                intent.setClass(mActivity, NewGoldActivity.class);
            }
            intent.putExtra("from", 9);
            mActivity.startActivity(intent);
        }
    };
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private long hours_time_24 = 24 * 60 * 60 * 1000L;

    /**
     * Handles the once-a-second tick from runnable and hides the 24-hour offer banner once its
     * time is up.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                // The stored start time is on the network clock; subtracting the stored clock
                // difference moves it to the device clock, so currentTimeMillis below is the time
                // the offer has been running.
                long show_special_start_time = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0L);
                long currentTimeMillis = System.currentTimeMillis() - show_special_start_time;


                // hide the 24-hour offer banner once it has expired
                if (hours_time_24 - currentTimeMillis <= 0) {
                    // Only acts while the banner is visible; e.g. after 25 hours, 86,400,000 −
                    // 90,000,000 is negative, so the offer is marked used, the banner flag is
                    // cleared and showSpecialLayout hides the banner.
                    if (special_layout != null && special_layout.getVisibility() == View.VISIBLE) {

                        // Stops the ticks before the preference change, so the expired state is
                        // handled only once.
                        handler.removeCallbacks(runnable);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("is_show_24_limited_offer", true);
                        editor.putBoolean("show_24_hour_promotion_banner", false);
                        editor.apply();
                        showSpecialLayout();
                    }

                }
            }
            return false;
        }
    });
    /**
     * Self-reposting one-second tick that drives the expiry check above; showSpecialLayout starts
     * it and onDestroy and the expiry path stop it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * Milliseconds an interstitial has to finish loading before it is no longer shown.
     */
    private static final int WAIT_TIME = 5000;

    /**
     * Reads settings and user state, builds the views and the first fragment, then starts the
     * Christmas promotion check. With startWith of 3 or more it also starts ads, counts this open,
     * starts consent and ad loading, runs the membership check and logs the chosen style once per
     * day. initView and initData need startWith, timeZone and userID, so the settings and
     * preference reads must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dayactivity);
        mActivity = this;
        sp = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE);
        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        PlannerDb plannerDb = PlannerDb.getInstance(this);
        ArrayList<Settingsdao> alls = plannerDb.getAllSetting();
        // With no settings row, startWith stays 0 and timeZone keeps the device zone.
        if (alls != null && alls.size() > 0) {
            doSetting = alls.get(0);
            startWith = doSetting.getgStartWith();
            timeZone = doSetting.getgTimeZone();
        }

        Resources resources = mActivity.getResources();
        month_short_label = resources.getStringArray(R.array.month_label_short);
        userID = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
        MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);
        // Sets the global paid flag from the cached value right away; mMainRun and queryUserInfo
        // may overwrite it once the server answer arrives.
        if (isGold) {
            MyApplication.shoufei = 1;
        } else {
            MyApplication.shoufei = 2;
        }
        // The sync manager reports back through syncRefresh; the user fetch starts before the
        // views are built.
        dbManagerTasks = new DbManagerTasks(this,plannerDb);
        dbManagerTasks.setUserID(userID);
        dbManagerTasks.setSyncImpl(this);

        dbManagerTasks.backgroundStart(DbManagerType.GET_USER);
        initView();
        initData();
        // Runs on a worker thread: refreshes the Christmas notification, then opens the promotion
        // screen with source -1 if the launch intent asked for it, the user is not paid and the
        // Christmas flag is on.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Utils.refreshChristmasNotification(DayActivity.this);
                if (getIntent().getBooleanExtra("show_christmas_view", false) && !sp.getBoolean("isgold", false)) {
                    if (MyApplication.isChristmas) {
                        final Intent intent = new Intent(mActivity, PromotionActivity.class);
                        intent.putExtra("from", -1);
                        mActivity.startActivity(intent);
                    }

                }
            }
        }).start();
        if (startWith >= 3) {

            MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });


            // Read, incremented and stored before mMainRun starts, so the open count it uses
            // already includes this open.
            times = sp.getInt(getString(R.string.open_app_key), 0);
            times++;


            MyApplication.isCurrentEditView = false;

            // Starts the async ad gating and consent flow, which reads times and isGold set above.
            loadConsentForm();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(getString(R.string.open_app_key), times);
            editor.apply();


            new Thread(mMainRun).start();


            // Logs the style event at most once per day, by comparing the stored last-use date
            // with today and storing today's date when they differ.
            String last_data = sp.getString("planner_last_use_date", "");
            if (last_data == null || !Utils.isDateInToday(last_data)) {

                editor.putString("planner_last_use_date", Utils.getUtcStringDate(System.currentTimeMillis()));
                editor.apply();

                // Event value 1 means the old style was chosen and 0 the new style, with the new
                // style as the default when the setting is absent.
                int what;
                if (!sp.getBoolean("setting_use_new_style", true)) {
                    what = 1;
                } else {
                    what = 0;
                }
                firebaseEventHelper.logNewStyleEvent(what);


            }

        }

    }

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List<String> needCheck = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_CALENDAR")
                    != PackageManager.PERMISSION_GRANTED) {
                needCheck.add("android.permission.READ_CALENDAR");
            }

            if (ContextCompat.checkSelfPermission(mActivity, "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                needCheck.add("android.permission.POST_NOTIFICATIONS");
            }

            if (needCheck.size() == 0) {
                return;
            }
            PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
        } else {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR")
                    != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(this, 10, mPermissionGrant);
            }
        }
    }

    /**
     * Re-validates the stored Parse session in the background. Social sign-ins have no stored
     * password, so a fixed value per server type is used. If the server answers with the
     * invalid-credentials message, a dialog that cannot be dismissed by tapping outside asks the
     * user to sign in again.
     */
    private void checkUserLogin() {
        if (sp == null) {
            sp = mActivity.getSharedPreferences(mActivity.getPackageName()
                    + "_preferences", MODE_PRIVATE);
        }
        String password = sp.getString("password", "");
        final String serverType = sp.getString("servertype", "");
        if (serverType.equals("Twitter")) {
            password = "twitter";
        } else if (serverType.equals("Google")) {
            password = "google+";
        } else if (serverType.equals("Facebook")) {
            password = "facebook";
        }
        // Needs a current Parse user and a non-empty password; otherwise nothing is checked.
        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(password)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), password,
                    new LogInCallback() {

                        @Override
                        public void done(ParseUser user, ParseException exception) {
                            // Only this exact server message opens the dialog; other errors and
                            // successful logins are ignored.
                            if (exception != null&&exception.getMessage().equals("Invalid username/password.")) {
                                try {
                                    ParseUser currentUser = ParseUser.getCurrentUser();
                                    String message = mActivity.getResources().getString(R.string.account_tips_message);
                                    // The dialog text's "XX" placeholder gets the account email
                                    // for plain accounts and the display name for social ones.
                                    if (serverType.equals("Parse")) {
                                        message = message.replace("XX",
                                                currentUser.getString("showEmail"));
                                    } else {
                                        message = message.replace("XX",
                                                currentUser.getString("showName"));
                                    }
                                    AlertDialog create = new AlertDialog.Builder(mActivity)
                                                    .setTitle(mActivity.getResources().getString(R.string.account_tips_title))
                                                    .setMessage(message)
                                                    .setPositiveButton(R.string.re_sign_in, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            String packageName = mActivity.getPackageName();
                                                            // Clears the sign-in state with commit, so it is
                                                            // written before WelcomeActivity starts and reads
                                                            // it, then refreshes the widget so it drops the
                                                            // signed-out user's data.
                                                            SharedPreferences.Editor ed = mActivity.getSharedPreferences(packageName
                                                                    + "_preferences", MODE_PRIVATE).edit();
                                                            ed.putBoolean("hassingin", false);
                                                            ed.putString("userID", "");
                                                            ed.putString("password", "");
                                                            ed.putString("servertype", "");
                                                            ed.commit();
                                                            final Intent intent = new Intent(mActivity, WelcomeActivity.class);
                                                            mActivity.startActivity(intent);
                                                            DateFormatHelper.refreshWidgetService(mActivity);//widget
                                                        }
                                                    }).create();
                                    create.setCanceledOnTouchOutside(false);
                                    // Skips showing when the activity is already finishing, since
                                    // a dialog needs a live window.
                                    if (!mActivity.isFinishing()) {
                                        create.show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        }
    }

    /**
     * Looks up the user's Parse record and turns its purchaseDate into the stored expiry and the
     * paid state, then reports to mHandler like mMainRun does. A record without purchaseDate means
     * not paid. An empty query result or an error leaves everything unchanged.
     */
    private void queryUserInfo(long networkTime) {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground((list, e) -> {
            if (e == null && list != null && list.size() > 0) {
                if (list.get(0).get("purchaseDate") == null) {
                    MyApplication.shoufei = 2;
                    MyApplication.vipStatus = 0;
                    mHandler.sendEmptyMessage(3);
                } else {
                    SharedPreferences.Editor ed = sp.edit();
                    String pdate = list.get(0).getString("purchaseDate");
                    if (pdate != null && !"".equals(pdate)) {
                        // The literal "gold" marks a permanent purchase; it is stored as
                        // "_is_gold", which makes mMainRun skip the check on later launches, and
                        // no handler message is sent.
                        if (pdate.equals("gold")) {
                            ed.putBoolean(userID + "_is_gold", true);
                            MyApplication.shoufei = 1;
                            ed.apply();
                            return;
                        }
                    } else {
                        // An empty purchaseDate becomes "0", the epoch, which can never be later
                        // than the network time, so the user is reported as not paid.
                        pdate = "0";
                    }
                    GregorianCalendar gc4_Difference = new GregorianCalendar(
                            TimeZone.getTimeZone(sp.getString("timezone", "")));
                    // purchaseDate holds seconds, possibly with a fraction; e.g. "1500.25" becomes
                    // 1,500,250 ms. The calendar's time zone does not change the millisecond
                    // value.
                    gc4_Difference
                            .setTimeInMillis((long) (Double.parseDouble(pdate) * 1000));
                    ed.putLong(userID + "purchase",
                            gc4_Difference.getTimeInMillis());
                    // Free-trial flag stored per user; it defaults to false when the field is
                    // absent.
                    boolean pf7 = false;
                    if (list.get(0).get("purchaseDate_Free7") != null) {
                        pf7 = list.get(0).getBoolean("purchaseDate_Free7");
                    }
                    ed.putBoolean(userID + "_purchaseDate_Free7", pf7);
                    ed.apply();
                    // Compares against the network time mMainRun passed in, so changing the device
                    // clock does not extend membership.
                    if (gc4_Difference.getTimeInMillis() > networkTime) {
                        MyApplication.shoufei = 1;
                        MyApplication.vipStatus = 1;
                        mHandler.sendEmptyMessage(2);
                    } else {
                        MyApplication.shoufei = 2;
                        MyApplication.vipStatus = 2;
                        mHandler.sendEmptyMessage(3);
                    }
                }
            }


        });
    }

    /**
     * Runs on an AsyncTask: it sets MyApplication's banner and interstitial flags from membership
     * and account age, then asks the consent SDK whether the user is in the EEA. EEA users see the
     * consent form once, and both paths lead to showAds. Exceptions are caught and only printed.
     */
    private void loadConsentForm() {

        class MyTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Estimated network time: the device clock plus the stored difference between
                    // network and device clocks.
                    long networkTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                    // Paid users get no ads and no consent request; the method returns before the
                    // consent code.
                    if (isGold) {
                        MyApplication.shoufei = 1;


                        MyApplication.isShowBannerAds = false;
                        MyApplication.isShowInterstitialAds = false;
                        return null;
                    } else {
                        MyApplication.shoufei = 2;

                        long createdAt = sp.getLong(userID + "_CreatedAt", 0L);
                        // Without a stored creation time, the ad flags keep whatever values they
                        // already had.
                        if (createdAt != 0) {

                            GregorianCalendar createdGc = new GregorianCalendar();
                            createdGc.setTimeInMillis(createdAt);
                            isNewCreatedUser = createdGc.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis();

                            if (isNewCreatedUser) {


                                // Builds the day-5 and day-7 marks from the creation time. Ads
                                // start off; after day 5 banners are allowed, and after day 7
                                // banners plus an interstitial on even open counts. E.g. created
                                // on day 0, now day 6: banners only; day 8 with times 4: both.
                                GregorianCalendar gregorianCalendar = (GregorianCalendar) createdGc.clone();
                                gregorianCalendar.add(Calendar.DAY_OF_MONTH, 5);
                                GregorianCalendar gregorianCalendar2 = (GregorianCalendar) createdGc.clone();
                                gregorianCalendar2.add(Calendar.DAY_OF_MONTH, 7);
                                MyApplication.isShowInterstitialAds = false;
                                MyApplication.isShowBannerAds = false;
                                if (networkTime > gregorianCalendar.getTimeInMillis() && networkTime <= gregorianCalendar2.getTimeInMillis() ) {
                                    MyApplication.isShowBannerAds = true;
                                } else if (networkTime > gregorianCalendar2.getTimeInMillis()) {
                                    MyApplication.isShowBannerAds = true;
                                    if (times % 2 == 0) {
                                        MyApplication.isShowInterstitialAds = true;
                                    }
                                }
                            } else {
                                // Accounts created before the version cutoff get banners only, and
                                // no interstitial through showAds.
                                MyApplication.isShowBannerAds = true;
                            }

                        }
                    }

                    // consent
                    String[] publisherIds = {"pub-0000000000000000"};
                    ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
                    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {

                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // User's consent status successfully updated.

                            if (ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown()) {
                                // The EEA result is stored so showInterstitialAd can decide on
                                // non-personalized ads later.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("isEEA",true);
                                editor.apply();

                                // The form is shown only once: "isShowConsentForm" starts true and
                                // is set to false when the form is shown; after that the EEA path
                                // goes straight to showAds.
                                if (sp.getBoolean("isShowConsentForm",true)) {
                                try {
                                    URL privacyUrl = new URL("http://www.company.example/privacy-policy/");
                                     form = new ConsentForm.Builder(mActivity, privacyUrl)
                                            .withListener(new ConsentFormListener() {
                                                @Override
                                                public void onConsentFormLoaded() {
                                                    // Consent form loaded successfully.
                                                    if (!mActivity.isFinishing() && !sp.getBoolean("isgold",false)) {
                                                        form.show();
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.putBoolean("isShowConsentForm", false);
                                                        editor.apply();
                                                    }
                                                }

                                                @Override
                                                public void onConsentFormOpened() {
                                                    // Consent form was displayed.
                                                }

                                                // Whatever the user picks, closing the form moves on
                                                // to the interstitial check.
                                                @Override
                                                public void onConsentFormClosed(
                                                        ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                    // Consent form was closed.
                                                    showAds();
                                                }


                                                @Override
                                                public void onConsentFormError(String errorDescription) {
                                                    // Consent form error.
                                                }

                                            })
                                            .withPersonalizedAdsOption()
                                            .withNonPersonalizedAdsOption()
                                            .withAdFreeOption()
                                            .build();
                                    form.load();
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                }
                                }else {
                                    showAds();
                                }
                            }else {
                                // Outside the EEA no form is needed, so ads are requested straight
                                // away.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("isEEA",false);
                                editor.apply();

                                showAds();
                            }

                        }

                        // On a failed update neither showAds nor the form runs, so no interstitial
                        // is loaded for this launch.
                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // User's consent status failed to update.
                        }
                    });
            // end consent



                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }
        new MyTask().execute();
    }

    /**
     * Loads an interstitial only for unpaid accounts created after the version cutoff whose ad
     * flag loadConsentForm turned on.
     */
    private void showAds() {
        if (!isGold) {

            if (isNewCreatedUser && MyApplication.isShowInterstitialAds ) {

                showInterstitialAd();
            }
        }
    }

    /**
     * Builds the ad request from consent state, loads the interstitial and shows it if it arrives
     * within WAIT_TIME while no edit screen is open and the user is still not paid. Showing one
     * sets "_show_ads", which mHandler case 3 needs before it shows the upgrade screen.
     */
    private void showInterstitialAd() {
        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        boolean isEEA = sp.getBoolean("isEEA",false);

        // EEA users with personalized consent get a plain request. Those without it get the
        // non-personalized extra "npa"="1" once "isShowConsentForm" is false, meaning the form was
        // shown; while it is still true the plain request is used. Outside the EEA the plain
        // request is used.
        if (isEEA) {
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                adRequest = new AdRequest.Builder().build();
            }else {
                if (!sp.getBoolean("isShowConsentForm",false)){
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                }else {
                    adRequest = new AdRequest.Builder().build();
                }
            }
        }else {
            adRequest = new AdRequest.Builder().build();
        }

        InterstitialAd.load(mActivity,getString(R.string.ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("m_test","===> DayActivity onAdFailedToLoad-InterstitialAd " +loadAdError.getMessage());
                        interstitial = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        interstitial = interstitialAd;
                        // Each condition is re-checked at load time, since the user may have
                        // opened an edit view or become paid during the load.
                        if (!interstitialCanceled &&
                                !MyApplication.isCurrentEditView &&
                                !sp.getBoolean("isgold",false)) {
                            interstitial.show(mActivity);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putBoolean(userID + "_show_ads", true);
                            ed.apply();
                        }
                    }
                });

        // Timeout thread: after WAIT_TIME it flips interstitialCanceled, so a late-loading ad is
        // not shown on top of whatever the user is doing.
        new Thread(() -> {
            try {
                Thread.sleep(WAIT_TIME);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            interstitialCanceled = true;
        }).start();
    }


    /**
     * Each attached fragment that implements FragmentInterface replaces the previous refresh
     * target, so the newest such fragment receives refreshes.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) fragment;
        }
    }

    /**
     * Handles the toolbar up arrow only. It cancels a pending upgrade screen, records that the day
     * guide was seen, returns to MainActivity on the first back for users with startWith of 3 or
     * more or when opened from an alarm, and finishes. Any menu item, handled or not, reports
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            mHandler.removeCallbacks(runnable2);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("day_setting_guide", true);
            editor.apply();


            // "first_back_main" limits the MainActivity return to the first back ever; e.g. after
            // it is set false, later backs only finish unless the screen was opened from an alarm.
            if ((doSetting != null && startWith >= 3 && sp.getBoolean("first_back_main", true))
                    || alarmHowToIn == 1
            ) {
                editor.putBoolean("first_back_main", false);
                editor.apply();
                final Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("fromday", true);
                startActivity(intent);
            }
            finish();
        }
        return true;
    }

    /**
     * Builds the toolbar and the 24-hour offer banner and applies the old or new style in light or
     * dark colours. month_short_label and timeZone must already be set, as onCreate does.
     */
    private void initView() {
        // The date to show comes from the "gc" intent extra, or today in the settings zone when
        // absent; a clone is kept so that changes made here do not alter the caller's calendar.
        GregorianCalendar gc1 = (GregorianCalendar) getIntent().getSerializableExtra("gc");
        if (gc1 == null) {
            gc1 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        }

        gc = (GregorianCalendar) gc1.clone();

        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        RelativeLayout search_rl = findViewById(R.id.search_rl);
        toolbar_day_search = findViewById(R.id.toolbar_day_search);
        RelativeLayout sort_rl = findViewById(R.id.sort_rl);
        toolbar_day_week = findViewById(R.id.toolbar_day_week);
        RelativeLayout today_rl = findViewById(R.id.today_rl);
        toolbar_day_today = findViewById(R.id.toolbar_day_today_iv);
        // Title is the short month label plus the year, e.g. month index 0 in 2024 gives the first
        // label followed by " 2024".
        String toolbarTitle = month_short_label[gc.get(Calendar.MONTH)] + " "
                + gc.get(Calendar.YEAR);
        toolbar_title.setText(toolbarTitle);
        // Only NoClassDefFoundError is caught here, so any other failure in setting up the action
        // bar still propagates.
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
        search_rl.setOnClickListener(this);
        sort_rl.setOnClickListener(this);  //设置监听事件
        today_rl.setOnClickListener(this);  //设置今天

        special_layout = findViewById(R.id.special_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) special_layout.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        layoutParams.width = displayMetrics.widthPixels;
        // Banner height is 32/360 of the screen width, with a minimum of 44 converted by
        // Utils.dip2px; e.g. a 720-px width gives 64 px, which the minimum replaces whenever it is
        // larger.
        int height = 32 * layoutParams.width / 360;
        if (height < Utils.dip2px(this, 44)) {
            height = Utils.dip2px(this, 44);
        }
        layoutParams.height = height;
        special_layout.requestLayout();
        special_tv = findViewById(R.id.special_tv);
        // Decides the banner's first visibility and starts the expiry ticks if it is shown.
        showSpecialLayout();
        // Tapping the banner opens the upgrade screen and turns the banner off for good; the close
        // button below turns it off without opening anything.
        special_layout.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, NewGoldActivity.class);
            startActivity(intent);
            special_layout.setVisibility(View.GONE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("show_24_hour_promotion_banner", false);
            ed.apply();
        });

        LinearLayout close_layout = findViewById(R.id.close_layout);

        close_layout.setOnClickListener(v -> {
            special_layout.setVisibility(View.GONE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putBoolean("show_24_hour_promotion_banner", false);
            ed.apply();
        });
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            toolbar_day_week.setImageResource(R.drawable.icon_week_new_style);

            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.background_color_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.background_color_dark));
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
                // Both branches apply the same white filter, so startWith makes no difference to
                // the navigation icon colour here.
                if (startWith >= 3) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_day_search.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);


            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.back_color_new_style), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.back_color_new_style));
                toolbar_title.setTextColor(getResources().getColor(R.color.title_color_new_style));
                if (startWith >= 3) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                } else
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                toolbar_day_search.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

            }
            // Removing the state-list animator drops the app bar's elevation animation in the new
            // style.
            toolbarLayout.setStateListAnimator(null);

        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar_day_week.setImageResource(R.drawable.main_sort);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                toolbar_day_search.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar_title.setTextColor(getResources().getColor(R.color.white));     //white
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);     //white
                toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar_day_search.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }


    }

    /**
     * Shows the 24-hour offer banner only for an unpaid user outside the Christmas period, with a
     * stored special price, the banner flag on and the day view current. The price replaces "X" in
     * the message text. Showing it restarts the one-second expiry tick; every other case hides it.
     */
    private void showSpecialLayout() {
        boolean isgold = sp.getBoolean("isgold", false);
        if (!isgold) {
            if (MyApplication.isChristmas) {
                special_layout.setVisibility(View.GONE);
            } else {

                String special_price = sp.getString("special_price", "");
                if (!TextUtils.isEmpty(special_price) && sp.getBoolean("show_24_hour_promotion_banner", false)) {
                    if (showWhich == 2) {
                        special_layout.setVisibility(View.GONE);
                    } else {
                        // Removes any pending tick before posting, so repeated calls keep a single
                        // tick chain.
                        handler.removeCallbacks(runnable);
                        Resources resources = getResources();
                        String special_message = resources.getString(R.string.banner_24_hour_promotion_message);
                        special_message = special_message.replace("X", special_price);

                        special_tv.setText(special_message);
                        special_layout.setVisibility(View.VISIBLE);
                        handler.post(runnable);
                    }
                } else {
                    special_layout.setVisibility(View.GONE);
                }


            }
        } else {
            special_layout.setVisibility(View.GONE);
        }


    }

    /**
     * Handles rotation without recreating the activity. showWhich is reset to 1 first, so a
     * rotation lands on the landscape day fragment or the portrait DayFragment, with the toolbar,
     * banner and up arrow matched to the new orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        showWhich = 1;

        if (toolbar_day_week != null) {
            setWeekDrawable(1);
        }


        // Landscape hides the toolbar and the offer banner and shows the landscape fragment;
        // portrait brings them back, rechecks the banner and cancels any pending upgrade screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbarLayout.setVisibility(View.GONE);
            special_layout.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            if (showWhich == 2) {
                String versionInfo = sp.getString(userID + "_version_info", "");
                MyApplication.isMobWeek = MyApplication.shoufei == 2 && Utils.isNewUser(versionInfo, "5.0.5");
                fragment = new HengWeekFragment();
            } else if (showWhich == 1) {
                MyApplication.isMobWeek = false;
                fragment = new HengAdageFragment();
            }
            setFragment(fragment);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarLayout.setVisibility(View.VISIBLE);
            showSpecialLayout();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mHandler.removeCallbacks(runnable2);
            if (showWhich == 2) {
                if (MyApplication.isDarkMode) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                } else
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                fragment = new WeekFragment();
            } else if (showWhich == 1) {

                if (MyApplication.isDarkMode) {
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                } else
                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                fragment = new DayFragment();
            }
            setFragment(fragment);
        }

        // The superclass call comes after the fragment swap; the swap reads the orientation from
        // getResources(), which is already updated at this point.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Updates the week toggle icon for the current showWhich and style, then replaces the fragment
     * in context_view. Callers must set showWhich before calling, or the icon will show the wrong
     * state. Exceptions are printed and swallowed, so a failed swap leaves the old fragment.
     */
    public void setFragment(Fragment fragment) {
        try {
            if (toolbar_day_week != null) {
                if (MyApplication.isUseNewStyle) {
                    if (showWhich == 1) {
                        toolbar_day_week.setImageResource(R.drawable.icon_week_new_style);
                        if (MyApplication.isDarkMode) {
                            toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        } else
                            toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

                    } else {
                        // The selected week icon uses one accent colour in both light and dark
                        // modes.
                        toolbar_day_week.setImageResource(R.drawable.icon_week_sel_new_style);
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color2), PorterDuff.Mode.SRC_IN);

                    }
                } else {
                    if (showWhich == 1) {
                        toolbar_day_week.setImageResource(R.drawable.main_sort_dark);
                    } else {
                        toolbar_day_week.setImageResource(R.drawable.main_sort_sel_dark);
                    }
                    if (MyApplication.isDarkMode) {
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                    } else
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }

            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction sft = sfm.beginTransaction();

            sft.replace(R.id.context_view,
                    fragment);
            // commitAllowingStateLoss lets a swap requested after onSaveInstanceState go through
            // instead of throwing, at the cost of not restoring it if the state is lost.
            sft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the launch extras and chooses the first fragment. An alarm launch with value 1 stores
     * the event in MyApplication; value 2 opens the task editor for the given local key and is
     * then treated as 1. Landscape starts on the landscape day fragment; portrait picks the day or
     * week view.
     */
    private void initData() {
        int whichView = getIntent().getIntExtra("whichview", -1);
        boolean frommonth = getIntent().getBooleanExtra("frommonth", false);
        this.alarmHowToIn = getIntent().getIntExtra("alarmhowtoin", 0);
        if (alarmHowToIn == 1) {
            DOEvent doEvent = (DOEvent) getIntent().getSerializableExtra("doevent");
            MyApplication.alarmHowInt = alarmHowToIn;
            MyApplication.doEvent = doEvent;
        } else if (alarmHowToIn == 2) {
            // Normalising 2 to 1 makes back and home return to MainActivity for task alarms too.
            alarmHowToIn = 1;
            String tpLocalPk = getIntent().getExtras().getString("tpLocalPk");
            if (!TextUtils.isEmpty(tpLocalPk)) {
                tpLocalPk = getIntent().getStringExtra("tpLocalPk");
                Intent intentEventView = new Intent(mActivity, NewTaskView.class);
                Bundle bundle = new Bundle();
                bundle.putString("tpLocalPK", tpLocalPk);
                bundle.putInt("update", 1);
                intentEventView.putExtras(bundle);
                startActivity(intentEventView);
            }
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toolbarLayout.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            fragment = new HengAdageFragment();
            setFragment(fragment);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            toolbarLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Unpaid users counted as new for version "5.0.5" always start on the day view,
            // whatever the start-view setting says.
            boolean isShow = false;
            String versionInfo = sp.getString(userID + "_version_info", "");
            boolean isgold = sp.getBoolean("isgold", false);
            if (!isgold && Utils.isNewUser(versionInfo, "5.0.5")) {
                isShow = true;
            }
            // A day-view request (new user, from month view, alarm, or whichview 0) wins first;
            // otherwise the week view is chosen when startWith is 4 with settings loaded, or when
            // whichview is 1.
            if (isShow || frommonth || alarmHowToIn == 1 || whichView == 0) {
                fragment = new DayFragment();
                showWhich = 1;
            } else {
                // && binds tighter than ||, so this reads (doSetting != null && startWith == 4) ||
                // whichView == 1.
                if (doSetting != null && startWith == 4
                        || whichView == 1) {
                    fragment = new WeekFragment();
                    showWhich = 2;
                } else {
                    fragment = new DayFragment();
                    showWhich = 1;
                }
            }
            setFragment(fragment);
        }
    }


    /**
     * Redraws the today icon with the current day number, shows the rate and register dialogs
     * after new data was added, refreshes the fragment, and for signed-in users starts the
     * 15-second sync timer that onPause stops.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // A local calendar is created for the icon only; the gc field keeps the date being viewed.
        GregorianCalendar gc = new GregorianCalendar(
                TimeZone.getTimeZone(timeZone));

        TodayDrawable todayDrawable = new TodayDrawable(this, (gc.get(Calendar.DATE)) + "");
        if(toolbar_day_today != null){
            toolbar_day_today.setImageDrawable(todayDrawable);
        }

        if (MyApplication.isNewAddData){
            AppRater.showRateMe(this);
            AppRater.showRegisterDialog(this);
            MyApplication.isNewAddData = false;
        }


        if(fragmentInterface != null){
            fragmentInterface.fragmentRefresh();
        }

        // Re-arms the sync gate on each resume, so the first timer run starts a fetch even if an
        // earlier one never reported back.
        syncOk = true;
        if (!TextUtils.isEmpty(userID)) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (syncOk) {
                        syncOk = false;
                        dbManagerTasks.backgroundStart(DbManagerType.GET_DATA);
                    }
                }
            };
            // The timer is a daemon running the task at once and then every 15,000 ms; each run
            // starts GET_DATA only when syncOk allows it.
            if (timer == null) {
                timer = new Timer(true);
                timer.schedule(timerTask, 0, 15000);
            }
        }

    }

    /**
     * Stops the sync timer and task and cancels DbManagerTasks work, so no sync runs while the
     * screen is hidden; onResume creates new ones.
     */
    @Override
    protected void onPause() {
        super.onPause();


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


    }


    /**
     * Fragments read the shared date through this; it is the same object set by initView or by the
     * setCalendar callbacks.
     */
    @Override
    public GregorianCalendar getCalendar() {
        return gc;
    }

    /**
     * Called by a fragment that becomes current; storing it keeps the today button's cast target
     * in step, and showWhich is forced back to the day view.
     */
    @Override
    public void setCalendar(GregorianCalendar gc, Fragment fragment) {
        this.gc = gc;
        this.fragment = fragment;
        showWhich = 1;
    }

    /**
     * Back button: cancels a pending upgrade screen, returns to MainActivity in portrait under the
     * same rule as the up arrow, then finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(runnable2);


            // In landscape back only finishes, without going to MainActivity.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if ((doSetting != null && startWith >= 3 && sp.getBoolean("first_back_main", true))
                        || alarmHowToIn == 1
                ) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("first_back_main", false);
                    editor.apply();
                    final Intent intent = new Intent();
                    intent.setClass(this, MainActivity.class);
                    intent.putExtra("fromday", true);
                    startActivity(intent);
                }
            }


            finish();
        }
        // Returning false passes the key on to the default handling even after finish.
        return false;
    }

    /**
     * Called by DbManagerTasks after a sync; re-opening the gate lets the next timer run start
     * another sync.
     */
    @Override
    public void syncRefresh() {
        syncOk = true;
        if(fragmentInterface != null){
            fragmentInterface.fragmentRefresh();
        }
    }

    @Override
    public void setCalendar(GregorianCalendar gc) {
        this.gc = gc;
    }

    /**
     * Search opens the search screen; the toggle swaps between day and week in portrait; today
     * moves the current fragment to today.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_rl:
                Intent intent = new Intent();
                intent.setClass(mActivity, NewSearchActivity.class);
                startActivity(intent);
                break;

            // In portrait the toggle flips showWhich and builds the other fragment; in landscape
            // showWhich and the fragment are unchanged and the current one is put in again.
            case R.id.sort_rl:
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (showWhich == 1) {
                        showWhich = 2;
                        fragment = new WeekFragment();
                        if (toolbar_day_week != null) {
                            setWeekDrawable(0);
                        }


                        String versionInfo = sp.getString(userID + "_version_info", "");
                        // Unpaid users new for version "5.0.5" get the limited week view and the
                        // upgrade screen after 2 seconds unless they leave the week view first.
                        if (MyApplication.shoufei == 2 && Utils.isNewUser(versionInfo, "5.0.5")) {
                            MyApplication.isMobWeek = true;
                            mHandler.postDelayed(runnable2,2000);
                        } else {
                            MyApplication.isMobWeek = false;
                            mHandler.removeCallbacks(runnable2);
                        }

                        if (Utils.isNewUser(versionInfo, "5.0.5")) {
                            firebaseEventHelper.LogEvent(12, -1, -1, 2);
                        }
                    } else {
                        // Going back to the day view cancels the pending upgrade screen and ends
                        // the limited week mode.
                        mHandler.removeCallbacks(runnable2);


                        MyApplication.isMobWeek = false;
                        showWhich = 1;
                        if (toolbar_day_week != null) {
                            setWeekDrawable(1);
                        }

                        fragment = new DayFragment();
                    }
                }
                // Called after showWhich changes, so the offer banner hides in the week view and
                // can return in the day view.
                showSpecialLayout();
                setFragment(fragment);
                break;

            case R.id.today_rl:
                try {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // The cast follows showWhich, so fragment must match it; a mismatch throws
                        // ClassCastException, which is caught and printed.
                        if (showWhich == 1) {
                            ((DayFragment)fragment).setToday();
                        } else {
                            // The limited week view has no today action.
                            if (!MyApplication.isMobWeek) {
                                ((WeekFragment)fragment).setToday();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Sets the week toggle icon: 0 for selected (week view), 1 for normal (day view), each in the
     * old or new style and in dark or light colours; other values change nothing. toolbar_day_week
     * must not be null.
     */
    private void setWeekDrawable(int which) {
        switch (which) {
            case 0:
                if (MyApplication.isUseNewStyle) {
                    toolbar_day_week.setImageResource(R.drawable.icon_week_sel_new_style);
                    toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color2), PorterDuff.Mode.SRC_IN);

                } else {
                    toolbar_day_week.setImageResource(R.drawable.main_sort_sel);
                    if (MyApplication.isDarkMode) {
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                    } else
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }

                break;
            case 1:
                if (MyApplication.isUseNewStyle) {
                    toolbar_day_week.setImageResource(R.drawable.icon_week_new_style);
                    if (MyApplication.isDarkMode) {
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    } else
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

                } else {
                    toolbar_day_week.setImageResource(R.drawable.main_sort);
                    if (MyApplication.isDarkMode) {
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                    } else
                        toolbar_day_week.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setMenuItem(boolean showMenuItem) {

    }

    /**
     * Fragments set the toolbar title through this; landscape calls are ignored because the
     * toolbar is hidden there.
     */
    @Override
    public void updateToolbar(int which, String title) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (toolbar_title != null) {
                toolbar_title.setText(title);
            }

        }
    }

    /** A tap on a day of the week view: the day view on that date. */
    @Override
    public void toDayFragment(GregorianCalendar gc) {
        // The new date is stored first so the DayFragment created here can read it through
        // getCalendar.
        this.gc = gc;
        showWhich = 1;
        fragment = new DayFragment();
        setFragment(fragment);
    }

    @Override
    public void setWhichFragment(Fragment whichFragment) {

    }

    /**
     * Swaps a landscape fragment into context_view without touching the toolbar icon, hiding the
     * offer banner. The first call for an unpaid new user turns on the limited week mode and
     * schedules the upgrade screen after 2 seconds.
     */
    @Override
    public void changeLandFragment(Fragment fragment, boolean isFirst) {

        try {

            special_layout.setVisibility(View.GONE);
            if (isFirst){
                String versionInfo = sp.getString(userID + "_version_info", "");
                if (MyApplication.shoufei == 2 && Utils.isNewUser(versionInfo, "5.0.5")) {
                    MyApplication.isMobWeek = true;
                    mHandler.postDelayed(runnable2,2000);
                }
            }

            this.fragment = fragment;

            FragmentManager sfm = getSupportFragmentManager();
            FragmentTransaction sft = sfm.beginTransaction();
            sft.replace(R.id.context_view,
                    this.fragment);
            sft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the result to PermissionUtils, which calls mPermissionGrant with the request code
     * when access is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner ticks, so the self-reposting runnable does not keep running after the
        // activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * Runs after permissions are granted: code 10 is the single calendar request; code 100 is the
     * combined calendar and notification request, where each permission is checked on its own
     * before loading calendars or starting the event and task notification services.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = requestCode -> {
        switch (requestCode) {
            case 10:
                getCalendarData();

                if(fragmentInterface != null){
                    fragmentInterface.fragmentRefresh();
                }
                break;
            case 100:
                if (ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_CALENDAR")
                        == PackageManager.PERMISSION_GRANTED) {
                    getCalendarData();

                    if(fragmentInterface != null){
                        fragmentInterface.fragmentRefresh();
                    }
                }

                if (ContextCompat.checkSelfPermission(mActivity, "android.permission.POST_NOTIFICATIONS")
                        == PackageManager.PERMISSION_GRANTED) {
                    Intent service = new Intent(mActivity, EventNotificationService.class);
                    startService(service);
                    Intent service2 = new Intent(mActivity, TaskNotificationService.class);
                    startService(service2);
                }
                break;
        }
    };


    /**
     * Reads the device calendars through CalendarHelper and groups them by account name, keeping
     * Google calendars only when they sync events. On the first call that gets a list, it also
     * stores each calendar's visible state under its ID as the default for showing it.
     */
    private void getCalendarData(){
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> calendarsList_server = calendarHelper.getAllCalendars(this);

        TreeMap iTem = new TreeMap<String, ArrayList<DOCalendar>>();
        if (calendarsList_server != null) {
            SharedPreferences.Editor ed = sp.edit();
            for (DOCalendar doCalendar : calendarsList_server) {
                String account_name = doCalendar.getAccount_name();
                if (doCalendar.getAccount_type().equals("com.google")) {
                    if (doCalendar.getSync_events() == 1) {
                        ArrayList<DOCalendar> doCalendar_sames = iTem.containsKey(account_name) ? (ArrayList<DOCalendar>) iTem.get(account_name) : new ArrayList<>();
                        doCalendar_sames.add(doCalendar);
                        iTem.put(account_name, doCalendar_sames);
                    }
                } else {
                    ArrayList<DOCalendar> doCalendar_sames = iTem.containsKey(account_name) ? (ArrayList<DOCalendar>) iTem.get(account_name) : new ArrayList<>();
                    doCalendar_sames.add(doCalendar);
                    iTem.put(account_name, doCalendar_sames);
                }
                //getCalendarsID
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    String idString = doCalendar.get_id() + "";
                    // Stores true for a calendar whose visible value is 1 and false for any other
                    // value, keyed by the calendar ID as text.
                    ed.putBoolean(idString, doCalendar.getVisible() == 1);
                }
            }
            ed.putBoolean("planner_calendar_checked", false);
            ed.apply();
        }
    }

}
