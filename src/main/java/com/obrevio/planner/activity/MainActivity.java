/*
 * Runs the phone home screen of the planner: a ViewPager whose pages cycle month, task and note
 * views, a navigation drawer with account info, a menu list with an overdue-task count and
 * calendar visibility toggles, floating add buttons, and the upgrade, promotion and ad surfaces.
 * onCreate reads the settings row and the SharedPreferences file sp, builds views in initView,
 * picks the start page in initData, asks for permissions, schedules notification alarms and starts
 * background checks. onResume re-reads state, starts a 15-second server sync timer and reloads ads
 * when needed. Gold (paid) status is worked out off the main thread from billing callbacks,
 * network time and Parse user rows, and the outcomes are sent as numbered messages to mHandler,
 * which updates sp, MyApplication statics and views on the main thread.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.large.activity.PromotionActivity;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.DateFormatHelper;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.TimeZone;
import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.parse.LogInCallback;
import com.parse.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Collections;
import java.util.Map;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.core.view.ViewCompat;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.provider.Settings;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.fragment.HengAdageFragment;
import java.util.List;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.TaskFragment;
import com.obrevio.planner.rate.AppRater;
import com.parse.FindCallback;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import androidx.fragment.app.FragmentManager;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.helper.BitmapHelper;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.parse.GetDataCallback;
import com.parse.ParseFile;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import android.net.Uri;
import android.util.Log;
import com.obrevio.planner.notification.ChristmasNotificationService;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import com.android.billingclient.api.BillingResult;

/**
 * Listens for its own clicks, pager page changes, drawer events, drawer list taps and billing
 * callbacks, and implements the app's activity, sync and title interfaces so child fragments and
 * DbManagerTasks can call back into it.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ActivityInterface, SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener,
        AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {
    /**
     * Renewal dialog built by showPurchaseDialog; the Home-key receiver, onResume for gold users
     * and the renewal dialog's own button dismiss it when it is showing.
     */
    private Dialog mDialog = null;

    /**
     * Set to this in onCreate and used as the Context everywhere, including inside background
     * threads, Parse callbacks and ad callbacks.
     */
    private Activity mActivity;

    private PopupMenu popupMenu;

    /**
     * Rebuilt in the settings time zone each time an add action fires and passed to the editor
     * screen as the start of the new item.
     */
    private GregorianCalendar currentGc;

    private String[] month_label;

    /**
     * whichView is the kind of page selected: 0 month, 1 tasks, 2 notes, the same value as the
     * pager position % 3. whichOld holds the pending note sort choice while the sort dialog is
     * open.
     */
    private int whichOld, whichView = 0;

    /**
     * Fragment last resolved as the current page; most code reassigns it from
     * adapter.getFragments(), keyed by the position as text, right before a refresh, because the
     * page may have changed since the last assignment.
     */
    private FragmentInterface fragmentInterface;

    private Settingsdao doSetting;

    private PurchaseHelper purchaseHelper;

    /**
     * Style flag taken at creation; onResume compares it with the stored setting and restarts the
     * activity when they differ, and fontSize below is handled the same way.
     */
    private boolean isUseNewStyle;

    /**
     * True while a payment or renewal dialog from this activity is on screen; it stops a second
     * one from showing, and the dialogs' dismiss listeners clear it.
     */
    private boolean isShowDialog = false;

    /**
     * Set when a drawer action changed what the pages should show (a menu row or a calendar
     * toggle); onDrawerClosed acts on it once and then clears it.
     */
    private boolean closeRefreshView = false;

    private int fontSize;

    /**
     * Set from Utils.isTablet in onCreate; initView builds the phone views only when it is false,
     * so on tablets the view fields stay null.
     */
    private boolean isTab = false ;

    /**
     * Main preference file, named after the package plus _preferences. Gold flags, per-user
     * purchase expiry (key userID + purchase), offer flags, the network time difference and sync
     * login data all live here.
     */
    private SharedPreferences sp ;

    /**
     * SKU ids whose prices give the normal discount percentage; built in initData only while
     * special_price is not cached yet, then queried in onServiceConnected.
     */
    private ArrayList<String> sku_list;

    /**
     * SKU ids whose prices give the seasonal discount percentage; built in initData only while
     * christmas_special_price is not cached yet.
     */
    private ArrayList<String> sku_list1;

    /**
     * SKU literals for the subscription and lifetime products; onPurchaseSetUsed and initData
     * compare against the same strings written inline.
     */
    static final String Paid_Id_VF = "plannerpro_171211";

    private final static String Paid_Id_VF1 = "plannerpro_160324";

    private static final int WAIT_TIME = 5000;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long days = 86400000L;

    private static final String monthly = "planner_ars_monthly_t2";

    private static final String yearly = "planner_ars_yearly_t15";

    private static final String lifetime = "bs_pp_lt_t30";

    private static final String monthly1 = "planner_ars_monthly_t4";

    private static final String quarterly = "planner_ars_quarterly_t5";

    private static final String special_yearly = "planner_ars_yearly_t10";

    private static final String special_lifetime = "bs_pp_lt_discount";

    private DrawerLayout drawer_layout;

    /**
     * hasSkip mirrors the hasskip pref, and userInfo only fills the account header while it is
     * false. isNewUser comes from the isNewUser pref; isNewCreatedUser is computed in
     * loadConsentForm from the account creation time.
     */
    private boolean hasSkip, isNewUser, isNewCreatedUser;

    private FloatingActionButton action_add;

    private MainFragmentPageAdapter adapter;

    private MainItemAdapter adapter2 ;

    private MainCalendarAdapter adapter3;

    /**
     * Expandable list in the drawer showing calendars grouped by account; its data lives in mData,
     * mGroupList and mShowMore.
     */
    private ExpandableListView cal_lv;

    private AlertDialog christmasDialog;

    private PlannerDb db;

    private DbManagerTasks dbManagerTasks;

    private RelativeLayout done_rl;

    private TextView email_tv;

    private FloatingActionFabLayout event_layout;

    private LinearLayout export_pro_layout;

    private FirebaseEventHelper firebaseEventHelper;

    private Dialog firstDialog;

    private FloatingActionButtonCollection floating_collection;

    private ConsentForm form;

    private Fragment fragment;

    /**
     * Intent extra fromday; when true, initData opens on the month page whatever the start setting
     * says.
     */
    private boolean fromDay;

    /**
     * Intent extra whichview read in onCreate: 0 follows the start setting, 2 opens the month page
     * and 3 the task page.
     */
    private int fromWhich;

    private InterstitialAd interstitial;

    private boolean isDarkMode;

    private boolean isGold;

    private RelativeLayout mAdLayout;

    private AdView mAdView;

    /**
     * Calendar id used for new events, kept as text; -1 means no calendar was found. It is parsed
     * with Integer.parseInt when an event is created.
     */
    private String mDefaultCalendarId;

    /**
     * Time zone id from the settings row, or the device zone when there is no row; used for
     * today's date, new item start times and the overdue task count.
     */
    private String mTimeZoneId;

    /**
     * Weak handle to this activity, created lazily before a dialog is shown; isExist_Living checks
     * it so no dialog is shown on a finishing activity.
     */
    private WeakReference<Activity> mWeakReference;

    private ListView main_lv;

    private TextView message_tv;

    private RelativeLayout more_rl;

    private TextView name_tv;

    private TextView off_24_hours_tv;

    private RelativeLayout pro_rl;

    private ReceiveBroadCast receiveBroadCast;

    private String serverType;

    private ImageView setting_iv;

    private LinearLayout special_layout;

    private TextView special_tv;

    /**
     * Gate for the sync timer: a tick starts a GET_DATA fetch only when this is true and sets it
     * false at once; syncRefresh and onResume set it back to true, so a new fetch waits for the
     * previous one to report.
     */
    private boolean syncOk;

    /**
     * Consent and ad set-up AsyncTask started by loadConsentForm; onPause cancels it.
     */
    private AsyncTask<Void, Void, Void> task;

    private TextView time_tv;

    /**
     * Timer and task for the periodic sync; onResume creates them and onPause cancels and nulls
     * both, so the next onResume schedules a fresh timer.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * App open count read from the open_app_key pref; it grows by one per launch or Home return
     * only while mStartWith < 3, and drives interstitial alternation, the first-run notice and
     * offer pacing.
     */
    private int times;

    private RelativeLayout today_rl;

    private Toolbar toolbar;

    private AppBarLayout toolbarLayout;

    private ImageView toolbar_day_today;

    private ImageView toolbar_page_iv1;

    private ImageView toolbar_page_iv2;

    private ImageView toolbar_page_iv3;

    private ImageView toolbar_pro_iv;

    private TextView toolbar_title;

    private Typeface typeface;

    private Typeface typeface1;

    private TextView upgrade_7_days_tv;

    private ImageView upgrade_iv;

    private LinearLayout upgrade_layout;

    private TextView upgrade_line;

    private String userID;

    private ImageView userIcon;

    private LinearLayout user_info_layout;

    private ViewPager viewPager;

    /**
     * Calendars grouped by account name; the TreeMap keeps the keys in natural order.
     * getCalendarData fills it and the drawer adapter reads it.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();

       //用于保存DOCalendar信息
    private ArrayList<String> mGroupList = new ArrayList<>();

    /**
     * True while the drawer is closed; onDrawerOpened and onDrawerClosed toggle it, and the
     * toolbar home button uses it to decide between opening and closing.
     */
    private boolean isClose = true;

       //用于保存组名
    private ArrayList<Boolean> mShowMore = new ArrayList<>();

    /**
     * Start page setting from the settings row: 0 month, 1 tasks, any other value notes (see
     * initData).
     */
    private int mStartWith;

    /**
     * Started on a background thread at the end of onCreate; anything that touches views goes
     * through mHandler, message 8 for the seasonal dialog and 10 for the pro icon and banner.
     */
    private Runnable mMainRun = new Runnable(){

        @Override
        public void run() {
            // Only makes sure the app-specific image folder exists when the old external folder is
            // present; no files are moved here.
            String oldFile = Environment.getExternalStorageDirectory()
                    + "/PlannerPro/IMAGESFOLDER/";
            File fold = new File(oldFile);
            String newFile = getExternalFilesDir(null)
                    + "/ImageFolder/";
            File fnew = new File(newFile);
            if(fold.exists()) {
                if(!fnew.exists()) {
                    fnew.mkdirs();
                }
            }

            // Refreshes the seasonal state before the checks below read MyApplication.isChristmas
            // and isNewYear.
            Utils.refreshChristmasNotification(MainActivity.this);
            // 非 gold 用户，在圣诞/新年活动期间且有特价时弹出活动窗口
            if(!sp.getBoolean("isgold", false)){
                // && binds tighter than ||, so this reads: in the seasonal period, and either (the
                // Christmas pop is still allowed and today is flagged as Christmas day) or (the
                // new-year pop is allowed and it is the new-year period).
                if(MyApplication.isChristmas && (sp.getBoolean("show_christmas_pop", true) && sp.getBoolean("isChristmasDay", false) || sp.getBoolean("show_new_year_pop", true) && MyApplication.isNewYear)){
                    // The dialog text embeds this percentage, so nothing is shown until message 9
                    // has computed and cached it.
                    if(!TextUtils.isEmpty(sp.getString("christmas_special_price", ""))){
                        mHandler.sendEmptyMessage(8);
                    }
                }
            }

            // Its login check runs from this worker thread; any dialog it needs is built later
            // inside the Parse callback.
            checkUserLogin();

            // Sent last, so the pro icon and banner reflect the flags changed by the steps above.
            mHandler.sendEmptyMessage(10);
        }
    };

    /**
     * Reacts to the system closing dialogs because Home was pressed; the flags it sets make the
     * next onResume treat the return like a fresh open, which reloads consent and ads and counts
     * an open.
     */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // An intent without an action would throw here; the surrounding catch absorbs it
                // and nothing is changed.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_REASON);
                    // 按“Home”按键
                    if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) { // "按下Home键"
                        MyApplication.isClickHome = true;
                        MyApplication.isOnCreate = false;
                        MyApplication.isCurrentEditView = true;
                        // 关闭正在显示的对话框
                        if(mDialog != null && mDialog.isShowing()){
                            mDialog.dismiss();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Orders the drawer's calendar groups: names containing gmail come before the others and are
     * ordered alphabetically among themselves; equal names compare as 0.
     */
    static Comparator<String> comparator = (s, t1) -> {
        if (s.equals(t1))
            return 0;
        if (s.contains("gmail") && t1.contains("gmail")) {
            return s.compareTo(t1);
        } else if (s.contains("gmail")) {
            return -1;
        } else {
            return 1;
        }

    };


    /**
     * Registered in onCreate for the action syncMainActivity and unregistered in onDestroy; each
     * broadcast runs syncRefresh so the pages redraw after a sync.
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            MainActivity.this.syncRefresh();

        }
    }

    //-------------------------------------------------- purchase
    private ArrayList<SkuDetails> skuDetails = new ArrayList<>();

    /**
     * Matched SkuDetails for sku_list and sku_list1, appended by onSkuQueryResponse in result
     * order; message 9 treats entry 0 as the discounted price and entry 1 as the reference price.
     */
    private ArrayList<SkuDetails> skuDetails1 = new ArrayList<>();

    /**
     * Main-thread dispatcher for billing and account outcomes. Background threads and Parse
     * callbacks send numbered messages so changes to views and statics happen here: 0 renewed
     * subscription, 1 fallback expiry check, 2 lifetime purchase, 4 grant gold, 5 show as free, 6
     * hide the upgrade row, 7 lapsed or held payment, 8 seasonal dialog, 9 discount percentages,
     * 10 icon and banner, 11 menu icon, 12 task count, 13 offer routing.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // One editor per message; several branches apply it, including lambdas and threads
            // that run after this method has returned.
            SharedPreferences.Editor editor = sp.edit();
            // network_time_difference is network time minus device time (stored by
            // show24HoursSpecialDialog), so adding it approximates server time; with no stored
            // difference this is plain device time.
            long time = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
            switch (msg.what) {
                case 0:
                    // IabGc holds the expiry taken from the last successful billing check; a
                    // future expiry grants gold, while a past one or a null value hands over to
                    // message 1.
                    if (MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() > time) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.putInt("first_dialog_count", 0);
                            editor.putBoolean("first_gold_dialog", true);
                            editor.putInt("expiredTime", 0);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            showProIcon();
                            MyApplication.vipStatus = 1;
                            String purchaseSku = sp.getString("purchaseSku", "");
                            String purchaseToken = sp.getString("purchaseToken", "");
                            // paymentOnHold is set by paymentState when the recorded state moved
                            // from 0 to 1; the notice is shown once and the flag cleared when it
                            // is dismissed.
                            boolean payment_deferred = sp.getBoolean("paymentOnHold", false);
                            if (payment_deferred) {
                                String message = getResources().getString(R.string.auto_payment);
                                String positive = getResources().getString(R.string.ok);
                                // An empty positive label makes getPaymentDialog add no store
                                // button, so this notice has only the OK button passed as the
                                // negative one.
                                AlertDialog dialog = getPaymentDialog(message, "", positive);
                                if (mWeakReference == null) {
                                    mWeakReference = new WeakReference<>(mActivity);
                                }
                                boolean living = isExist_Living(mWeakReference);
                                if (living && !isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                                dialog.setOnDismissListener(dialog1 -> {
                                    SharedPreferences.Editor editor1 = sp.edit();
                                    editor1.putBoolean("paymentOnHold", false);
                                    editor1.apply();
                                    isShowDialog = false;
                                });
                            }
                            // Mirrors the expiry to the server user: the formatted expiry, token
                            // and SKU are written only when the server value is missing, or when
                            // it differs and is not the lifetime marker gold.
                            final ParseUser currentUser = ParseUser.getCurrentUser();
                            if (currentUser != null) {
                                final GregorianCalendar gc = new GregorianCalendar();
                                if (MyApplication.IabGc != null) {
                                    gc.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                }
                                String input = DateFormatHelper.get15StringTime(gc.getTimeInMillis());
                                if (currentUser.getString("purchaseDate") != null) {
                                    if (!currentUser.getString("purchaseDate").equals("gold") && !input.equals(currentUser.getString("purchaseDate"))) {
                                        editor.putLong(userID + "purchase", gc.getTimeInMillis());
                                        editor.apply();
                                        currentUser.put("purchaseDate", input);
                                        currentUser.put("changeDate", true);
                                        currentUser.put("purchaseToken", purchaseToken);
                                        currentUser.put("purchaseSku", purchaseSku);
                                        currentUser.saveInBackground();
                                    }
                                } else {
                                    editor.putLong(userID + "purchase", gc.getTimeInMillis());
                                    editor.apply();
                                    currentUser.put("purchaseDate", input);
                                    currentUser.put("changeDate", true);
                                    currentUser.put("purchaseToken", purchaseToken);
                                    currentUser.put("purchaseSku", purchaseSku);
                                    currentUser.saveInBackground();
                                }
                            } else {
                                // No logged-in Parse session: the user row is looked up by its
                                // userID field instead, with the same update rules as above.
                                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                                query.whereEqualTo("userID", userID);
                                query.findInBackground((list, e) -> {
                                    if (e == null && list != null) {
                                        if (list.size() > 0) {
                                            final ParseUser user = list.get(0);
                                            user.setObjectId(user.getObjectId());
                                            final GregorianCalendar gc1 = new GregorianCalendar();
                                            if (MyApplication.IabGc != null) {
                                                gc1.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                            }
                                            String input1 = DateFormatHelper.get15StringTime(gc1.getTimeInMillis());
                                            if (user.getString("purchaseDate") != null) {
                                                if (!user.getString("purchaseDate").equals("gold") && !input1.equals(user.getString("purchaseDate"))) {
                                                    editor.putLong(userID + "purchase", gc1.getTimeInMillis());
                                                    editor.apply();
                                                    user.put("purchaseDate", input1);
                                                    user.put("changeDate", true);
                                                    user.put("purchaseToken", purchaseToken);
                                                    user.put("purchaseSku", purchaseSku);
                                                    user.saveInBackground();
                                                }
                                            } else {
                                                editor.putLong(userID + "purchase", gc1.getTimeInMillis());
                                                editor.apply();
                                                user.put("purchaseDate", input1);
                                                user.put("changeDate", true);
                                                user.put("purchaseToken", purchaseToken);
                                                user.put("purchaseSku", purchaseSku);
                                                user.saveInBackground();
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    // Expiry in millis cached under userID + purchase; 0 means nothing was ever
                    // recorded for this key.
                    long localPurchase = sp.getLong(userID + "purchase", 0);
                    // Without an account the cached value alone decides: none leads to the free
                    // state and offer routing through showRestrictionsGoldView, a past value to
                    // the renewal dialog, and a future value changes nothing here.
                    if (TextUtils.isEmpty(userID)) {
                        if (localPurchase == 0) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 2;
                            SharedPreferences.Editor editor1 = sp.edit();
                            editor1.putBoolean("isgold", false);
                            editor1.apply();
                            showProIcon();
                            MyApplication.vipStatus = 0;
                            showRestrictionsGoldView();
                        } else {
                            if (localPurchase < time) {
                                showPurchaseDialog();
                            }
                        }
                    } else {
                        // With an account and an expired cache, the server row is re-read. Its
                        // purchaseDate holds seconds as decimal text, so 1500.5 becomes 1,500,500
                        // ms after the × 1000 below, and it replaces the cache.
                        if (localPurchase < time) {
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((list, e) -> {
                                if (e == null && list != null) {
                                    if (list.size() > 0) {
                                        // A missing field ends the check; empty text becomes 0,
                                        // which lies in the past and so leads to the renewal
                                        // dialog; gold marks a lifetime buyer and ends the check.
                                        if (list.get(0).get("purchaseDate") == null) {
                                            return;
                                        }
                                        String s = list.get(0).getString("purchaseDate");
                                        if (s == null || "".equals(s)) {
                                            s = "0";
                                        }
                                        if (s.equals("gold")) {
                                            return;
                                        }
                                        double ds = Double.parseDouble(s);
                                        // The zone from the timezone pref only affects calendar
                                        // fields; the stored millis are the same in any zone.
                                        GregorianCalendar parseTime = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                        long ll = (long) (ds * 1000);
                                        parseTime.setTimeInMillis(ll);
                                        SharedPreferences.Editor editor2 = sp.edit();
                                        editor2.putLong(userID + "purchase", parseTime.getTimeInMillis());
                                        editor2.apply();
                                        if (parseTime.getTimeInMillis() <= time) {
                                            showPurchaseDialog();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Cached expiry still in the future: gold is granted without asking
                            // the server.
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            showProIcon();
                            MyApplication.vipStatus = 1;
                        }
                    }
                    break;
                // Lifetime purchase kept in MyApplication.lifeTimePurchase by onPurchaseSetUsed.
                // When the server user has no purchaseDate yet, Utils.getPurchaseDate2 checks it
                // on a worker thread: gold grants and writes gold to the server, cancel revokes
                // and consumes the purchase, any other answer changes nothing. An existing
                // purchaseDate grants gold directly.
                case 2:
                    final ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        if (currentUser.get("purchaseDate") == null) {
                            // The store check makes a network call, so it runs on its own thread
                            // after this message has been handled.
                            new Thread(() -> {
                                Purchase purchase = MyApplication.lifeTimePurchase;
                                String sku1 = purchase.getSkus().get(0);
                                String purchaseToken = purchase.getPurchaseToken();
                                String packageName = purchase.getPackageName();
                                String purchaseNum = Utils.getPurchaseDate2(sku1, purchaseToken, packageName);
                                if (purchaseNum.equals("gold")) {
                                    MyApplication.changeGold = true;
                                    MyApplication.shoufei = 1;
                                    editor.putBoolean("isgold", true);
                                    editor.putBoolean(userID + "_is_gold", true);
                                    editor.putInt("first_dialog_count", 0);
                                    editor.putBoolean("first_gold_dialog", true);
                                    editor.putInt("expiredTime", 0);
                                    editor.apply();
                                    MyApplication.isShowBannerAds = false;
                                    MyApplication.isShowInterstitialAds = false;
                                    isGold = true;
                                    showAds(false);
                                    currentUser.put("purchaseDate", "gold");
                                    currentUser.saveInBackground();
                                } else if (purchaseNum.equals("cancel")) {
                                    MyApplication.changeGold = false;
                                    MyApplication.shoufei = 2;
                                    editor.putBoolean("isgold", false);
                                    editor.putBoolean(userID + "_is_gold", false);
                                    editor.apply();
                                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                    MyApplication.lifeTimePurchase = null;
                                    showAds(true);
                                }
                            }).start();
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.putBoolean(userID + "_is_gold", true);
                            editor.putInt("first_dialog_count", 0);
                            editor.putBoolean("first_gold_dialog", true);
                            editor.putInt("expiredTime", 0);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            currentUser.put("purchaseDate", "gold");
                            currentUser.saveInBackground();
                        }
                    } else {
                        // Same logic when no Parse session exists, applied to the user row found
                        // by its userID field.
                        ParseQuery<ParseUser> query1 = ParseQuery.getQuery(ParseUser.class);
                        query1.whereEqualTo("userID", userID);
                        query1.findInBackground((objects, e) -> {
                            if (e == null && objects != null) {
                                if (objects.size() > 0) {
                                    ParseUser parseUser = objects.get(0);
                                    if (parseUser.get("purchaseDate") == null) {
                                        new Thread(() -> {
                                            Purchase purchase = MyApplication.lifeTimePurchase;
                                            String sku1 = purchase.getSkus().get(0);
                                            String purchaseToken = purchase.getPurchaseToken();
                                            String packageName = purchase.getPackageName();
                                            String purchaseNum = Utils.getPurchaseDate2(sku1, purchaseToken, packageName);
                                            if (purchaseNum.equals("gold")) {
                                                MyApplication.changeGold = true;
                                                MyApplication.shoufei = 1;
                                                editor.putBoolean("isgold", true);
                                                editor.putBoolean(userID + "_is_gold", true);
                                                editor.putInt("first_dialog_count", 0);
                                                editor.putBoolean("first_gold_dialog", true);
                                                editor.putInt("expiredTime", 0);
                                                editor.apply();
                                                MyApplication.isShowBannerAds = false;
                                                MyApplication.isShowInterstitialAds = false;
                                                isGold = true;
                                                showAds(false);
                                                parseUser.setObjectId(parseUser.getObjectId());
                                                parseUser.put("purchaseDate", "gold");
                                                parseUser.saveInBackground();
                                            } else if (purchaseNum.equals("cancel")) {
                                                MyApplication.changeGold = false;
                                                MyApplication.shoufei = 2;
                                                editor.putBoolean("isgold", false);
                                                editor.putBoolean(userID + "_is_gold", false);
                                                editor.apply();
                                                purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                                MyApplication.lifeTimePurchase = null;
                                                showAds(true);
                                            }
                                        }).start();
                                    } else {
                                        MyApplication.changeGold = true;
                                        MyApplication.shoufei = 1;
                                        editor.putBoolean("isgold", true);
                                        editor.putBoolean(userID + "_is_gold", true);
                                        editor.putInt("first_dialog_count", 0);
                                        editor.putBoolean("first_gold_dialog", true);
                                        editor.putInt("expiredTime", 0);
                                        editor.apply();
                                        MyApplication.isShowBannerAds = false;
                                        MyApplication.isShowInterstitialAds = false;
                                        isGold = true;
                                        showAds(false);
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        parseUser.put("purchaseDate", "gold");
                                        parseUser.saveInBackground();
                                    }
                                }
                            }
                        });
                    }
                    break;
                // Grant path used when the cache or the lifetime flag already says paid. Clearing
                // _init_gold_view_count makes showSpecialOfferDialog set a new pacing baseline
                // after a future lapse; the drawer upgrade row is hidden, ads are switched off and
                // the pro icon updated.
                case 4:
                    SharedPreferences.Editor editor5 = sp.edit();
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        editor5.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    editor5.putBoolean("isgold", true);
                    editor5.apply();
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.GONE);
                        upgrade_line.setVisibility(View.GONE);
                        upgrade_iv.setImageResource(R.drawable.vip1);
                    }
                    MyApplication.isShowInterstitialAds = false;
                    MyApplication.isShowBannerAds = false;
                    MyApplication.changeGold = true;
                    MyApplication.vipStatus = 1;
                    MyApplication.shoufei = 1;
                    isGold = true;
                    showAds(false);
                    showProIcon();
                    break;
                // Free state for the drawer: shows the upgrade row, line and message and the free
                // icon; unlike message 7 it does not touch changeGold.
                case 5:
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editor6 = sp.edit();
                    editor6.putBoolean("isgold", false);
                    editor6.apply();
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.VISIBLE);
                    }
                    if (upgrade_line != null) {
                        upgrade_line.setVisibility(View.VISIBLE);
                    }
                    if (upgrade_iv != null) {
                        upgrade_iv.setImageResource(R.drawable.vip2);
                    }
                    if (upgrade_7_days_tv != null) {
                        upgrade_7_days_tv.setText(mActivity.getResources().getString(R.string.upgrade_message));
                    }
                    showProIcon();
                    break;
                // Only hides the upgrade row; sent when the drawer opens for a user whose gold is
                // confirmed.
                case 6:
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.GONE);
                    }
                    if (upgrade_line != null) {
                        upgrade_line.setVisibility(View.GONE);
                    }
                    if (upgrade_iv != null) {
                        upgrade_iv.setImageResource(R.drawable.vip1);
                    }
                    break;
                // Subscription not renewed. arg1 0 means lapsed, with a resume button to the store
                // page; 1 means payment on hold, with OK. The dialog appears only while
                // first_auto_dialog is set (by paymentState on a 1 to 0 change or by
                // onPurchaseSetUsed), and dismissing it clears the flag, so it shows once per
                // arming.
                case 7:
                    int state = msg.arg1;
                    boolean autoMessage = sp.getBoolean("first_auto_dialog", false);
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editor4 = sp.edit();
                    editor4.putBoolean("isgold", false);
                    editor4.apply();
                    if (autoMessage) {
                        try {
                            String negative = getResources().getString(R.string.cancel);
                            String positive = "";
                            String message = "";
                            if (state == 0) {
                                message = getResources().getString(R.string.auto_message);
                                positive = getResources().getString(R.string.auto_resume);
                            } else if (state == 1) {
                                message = getResources().getString(R.string.auto_on_hold);
                                positive = getResources().getString(R.string.ok);
                            }
                            AlertDialog dialog = getPaymentDialog(message, positive, negative);
                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<>(mActivity);
                            }
                            boolean living = isExist_Living(mWeakReference);
                            if (living && !isShowDialog) {
                                dialog.show();
                                isShowDialog = true;
                            }
                            dialog.setOnDismissListener(dialog12 -> {
                                SharedPreferences.Editor editor12 = sp.edit();
                                editor12.putBoolean("first_auto_dialog", false);
                                editor12.apply();
                                isShowDialog = false;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // christmasDialog stays non-null once created, so this shows the seasonal sale
                // dialog at most once per activity instance.
                case 8:
                    if (christmasDialog == null) {
                        showChristmasDialog();
                    }
                    break;
                // Turns micro-unit prices into a whole percent off. Example: reference 10,000,000
                // and discounted 6,990,000 micros give (1 − 0.699) × 100 ≈ 30.1, and the part
                // before the dot, 30, is stored as 30%. A result of 0 is not stored, so the offers
                // that need the price stay hidden.
                case 9:
                    try {
                        if (skuDetails.size() > 1) {
                            SharedPreferences.Editor editor13 = sp.edit();
                            String priceAmountMicros = skuDetails.get(1).getPriceAmountMicros() + "";

                            String priceAmountMicros_discount_value = skuDetails.get(0).getPriceAmountMicros() + "";

                            double priceAmountMicros_discount_value_d = Double.parseDouble(priceAmountMicros);
                            double priceAmountMicros_discount_value_discount_d = Double.parseDouble(priceAmountMicros_discount_value);

                            double v = (1 - (priceAmountMicros_discount_value_discount_d / priceAmountMicros_discount_value_d)) * 100;

                            // Splitting the text of the double at the dot truncates toward zero
                            // instead of rounding, so 29.9 stores 29%.
                            String[] split = (v + "").split("\\.");

                            if (Utils.isNumeric(split[0])) {
                                if (!split[0].equals("0")) {
                                    editor13.putString("special_price", (Integer.parseInt(split[0]) + "%"));
                                    editor13.apply();
                                }
                            }
                        }

                        // Same computation for the seasonal pair, stored as
                        // christmas_special_price for the seasonal dialog and banner.
                        if (skuDetails1.size() > 1) {
                            SharedPreferences.Editor editor13 = sp.edit();
                            String priceAmountMicros = skuDetails1.get(1).getPriceAmountMicros() + "";
                            String priceAmountMicros_discount_value = skuDetails1.get(0).getPriceAmountMicros() + "";

                            double priceAmountMicros_discount_value_d = Double.parseDouble(priceAmountMicros);
                            double priceAmountMicros_discount_value_discount_d = Double.parseDouble(priceAmountMicros_discount_value);

                            double v = (1 - (priceAmountMicros_discount_value_discount_d / priceAmountMicros_discount_value_d)) * 100;

                            String[] split = (v + "").split("\\.");

                            if (Utils.isNumeric(split[0])) {
                                if (!split[0].equals("0")) {
                                    editor13.putString("christmas_special_price", (Integer.parseInt(split[0]) + "%"));
                                    editor13.apply();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    showProIcon();
                    showSpecialLayout();
                    break;
                // Redraws the navigation icon once after the drawer guide has been seen
                // (month_setting_guide is set by the home button), then clears the refresh flag;
                // icon and tint follow style and dark mode as in initView.
                case 11:
                    boolean first_setting_date = sp.getBoolean("month_setting_guide", false);
                    boolean refresh = sp.getBoolean("month_setting_guide_refresh", true);
                    if (first_setting_date && refresh) {
                        if (MyApplication.isUseNewStyle) {
                            toolbar.setNavigationIcon(R.drawable.icon_menu_new_style);
                            if (MyApplication.isDarkMode) {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            } else {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                            }
                        } else {
                            toolbar.setNavigationIcon(R.drawable.main_menu);
                            if (MyApplication.isDarkMode) {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                            } else {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            }
                        }
                        SharedPreferences.Editor editor13 = sp.edit();
                        editor13.putBoolean("month_setting_guide_refresh", false);
                        editor13.apply();
                    }
                    break;
                // obj is the Integer count sent by refreshDrawerTaskSize, parsed back from its
                // text. The drawer adapter is created here only if initView did not create it.
                case 12:
                    //刷新数量
                    int task_size = Integer.parseInt(msg.obj.toString());
                    if (adapter2 != null) {
                        adapter2.setTaskSize(task_size);
                    } else {
                        String[] stringArray = getResources().getStringArray(R.array.main_item);
                        adapter2 = new MainItemAdapter(mActivity, stringArray, task_size, whichView, typeface1);
                        if (main_lv != null) {
                            main_lv.setAdapter(adapter2);
                            main_lv.setDivider(null);
                            Utils.setListViewHeightBasedOnChildren(main_lv);
                        }
                    }
                    break;
                // Reached from showRestrictionsGoldView after the seasonal state has been
                // refreshed on a worker thread.
                case 13:
                    showSpecialOfferDialog();
                    break;
            }
            return false;
        }
    });

    /**
     * Startup gold check off the main thread, used when the per-user lifetime flag is not set. It
     * prefers network time; a getNetworkTime result of 0 is handled as unavailable, and then the
     * cached isgold flag chooses between messages 4 and 5.
     */
    Runnable queryUserInfoRun = new Runnable() {
        @Override
        public void run() {
            isGold = sp.getBoolean("isgold", false);
            long system_time  = DateFormatHelper.getNetworkTime();
            if (system_time == 0) {
                if (sp.getBoolean("isgold", false)) {
                    mHandler.sendEmptyMessage(4);
                } else {
                    mHandler.sendEmptyMessage(5);
                }
            } else {
                // Cached expiry after network time grants gold; otherwise a signed-in user is
                // checked on the server (queryUserInfo) and anyone without an account is shown as
                // free.
                long pur_time = sp.getLong(userID + "purchase", 0);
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

    /**
     * Drawer-open variant with the same inputs, but it only updates the upgrade row (6 hides it, 5
     * shows it) instead of granting gold; with network time available, a signed-in user is always
     * checked on the server through queryUserInfo2.
     */
    Runnable queryUserInfoRun2 = new Runnable() {
        @Override
        public void run() {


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

    /**
     * Opens the gold screen with source 9 after logging the event; changeLandFragment posts it 2 s
     * after a main-fragment change in landscape, and portrait rotation and Back remove it.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };

    /**
     * Becomes true 5 s after an interstitial load starts; a load that finishes later is kept but
     * not shown.
     */
    private boolean interstitialCanceled = false;

    /**
     * Called by PermissionUtils when permissions are granted. Code 10 is the single read-calendar
     * request below API 33; under code 100 each permission is checked again, so a partial grant is
     * handled.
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
                        // Notifications refused: event and task alerts are switched off in the
                        // settings row with id 1 instead of starting the notification services.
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

    /**
     * Counts onNoPurchase calls; only even-numbered calls act (see onNoPurchase).
     */
    private int noPurchaseCount = 0;

    /**
     * The 24-hour offer dialog; the countdown handler dismisses it when time runs out.
     */
    private AlertDialog alertDialog = null;

    /**
     * Set the first time show24HoursSpecialDialog runs and never cleared in this class, so the
     * 24-hour dialog is requested at most once per activity instance.
     */
    private boolean isShowSpecialDialog = false;

    // 0: refresh the 24 hour offer countdown, 1: show the special offer dialog
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // show_special_start_time was stored as network-adjusted time; subtracting the
                    // difference brings it back to device time to compare with currentTimeMillis.
                    // Example: started 23 h ago gives leftTime = 86,400,000 − 82,800,000 =
                    // 3,600,000 ms, formatted by getFormatHMS.
                    long startTime = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
                    long passedTime = System.currentTimeMillis() - startTime;
                    long leftTime = hours_time_24 - passedTime;
                    if (leftTime > 0) {
                        if (time_tv != null) {
                            time_tv.setText(Utils.getFormatHMS(leftTime));
                        }
                    } else {
                        // Countdown over: closes the dialog and, if the banner is showing, stops
                        // the ticking, marks the offer as used and lets showSpecialLayout hide the
                        // banner.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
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
            return false;
        }
    });

    /**
     * Length of the limited offer window: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private long hours_time_24 = 24 * 60 * 60 * 1000L;

	// Ticks the 24-hour offer countdown once a second
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself every second until removeCallbacks(runnable) is called;
			// showSpecialLayout removes it before posting again so only one chain ticks.
			handler.sendEmptyMessage(0);
			handler.postDelayed(this, 1000L);
		}
	};

    /**
     * Order matters: settings and sp are read before initView because the views depend on the
     * style flags and time zone; initData needs the pager, drawer list and calendar list made by
     * initView; checkPermission comes after so readCalendar can fill the calendar list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_phone);
        mActivity = this;
        isTab = Utils.isTablet(this);
        db = PlannerDb.getInstance(mActivity);


        firebaseEventHelper = FirebaseEventHelper.getInstance(this);

        MyApplication.isClickHome=false;

        // The first settings row wins. With no row, the device zone is used, and the default
        // calendar is the first from getAllShowGoogleCalendars, else the first of getAllCalendars,
        // else -1.
        ArrayList<Settingsdao> settings = db.getAllSetting();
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

        // sp is first assigned here, so nothing above this line may read it.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        serverType = sp.getString("servertype", "");
        userID = sp.getString("userID", "");
        MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);


        String timeZone = sp.getString("timezone", "");
        // The zone is stored only when the timezone pref is empty, so later settings changes do
        // not overwrite it; it is used when server purchase dates are turned into calendars.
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

        // Start-page extras consumed by initData.
        fromDay = getIntent().getBooleanExtra("fromday", false);
        fromWhich = getIntent().getIntExtra("whichview",0);
        // typeface1, used by the drawer list, upgrade text and dialogs, depends on the style;
        // typeface is Roboto Medium in both styles.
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

        // Opened from the seasonal notification (show_christmas_view extra): a free user in the
        // seasonal period goes straight to the promotion screen with source -1.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Utils.refreshChristmasNotification(MainActivity.this);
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


        // FLAG_NO_CREATE yields null when no matching PendingIntent exists, so each alarm is
        // scheduled only when none was set before; API 31 and later also need a mutability flag.
        int flag = PendingIntent.FLAG_NO_CREATE;
        int flag2 = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE;
            flag2 = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        }

        // Task notification alarm: it fires once right away and then repeats daily from the next
        // local midnight returned by getZeroTime.
        Intent alertIntent = new Intent(this, TaskNotificationService.class);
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


        // Event notification alarm, set up the same way: once now, then daily from the next local
        // midnight.
        Intent alertIntent2 = new Intent(this, EventNotificationService.class);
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


        // The sync manager needs userID and this SyncInterface before its first job; GET_USER runs
        // in the background and later syncs are started by the timer in onResume.
        dbManagerTasks = new DbManagerTasks(mActivity, db);
        dbManagerTasks.setUserID(userID);
        dbManagerTasks.setSyncImpl(this);

        dbManagerTasks.backgroundStart(DbManagerType.GET_USER);
        // Sync broadcasts and Home presses are received until onDestroy unregisters both
        // receivers.
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("syncMainActivity");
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


        // Open count: read, raised by one when mStartWith < 3, then stored through the editor
        // below.
        int openTimes = sp.getInt(getString(R.string.open_app_key), 0);
        times = openTimes;

        if (mStartWith < 3) {
            times = times + 1;
        }

        // Consent check and ad loading, with interstitials allowed on this launch.
        loadConsentForm(true);


        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(getString(R.string.open_app_key), times);

        // version_upgrade is cleared for gold users only; free users keep it so
        // showSpecialOfferDialog can offer the 24-hour deal.
        if (sp.getBoolean("version_upgrade", false)) {
            if(isGold) {
                editor.putBoolean("version_upgrade", false);
            }
        }
        editor.apply();

        MyApplication.isOnCreate=true;
        MyApplication.isCurrentEditView=false;


        // Opens the billing connection; onServiceConnected then queries owned purchases and
        // prices.
        purchaseHelper = new PurchaseHelper(this, this);




        // A stored lifetime flag for this user grants gold at once; otherwise the expiry check
        // runs on a worker thread.
        if (sp.getBoolean(userID + "_is_gold", false)){
            mHandler.sendEmptyMessage(4);
        }else {
            new Thread(queryUserInfoRun).start();

        }

        // Once per day, judged by isDateInToday on the stored UTC date text, logs which style is
        // in use: 0 new style, 1 old.
        String planner_last_use_date = sp.getString("planner_last_use_date", "");
        if (planner_last_use_date == null || !Utils.isDateInToday(planner_last_use_date)) {
            String last_use_date=Utils.getUtcStringDate(System.currentTimeMillis());
            editor.putString("planner_last_use_date", last_use_date);
            editor.apply();
            int view_type = sp.getBoolean("setting_use_new_style", true) ? 0 : 1;
            firebaseEventHelper.logNewStyleEvent(view_type);
        }


    }


    /**
     * Returns the next local midnight in ms: today's date is formatted and parsed back as
     * MM-dd-yyyy, which gives 00:00 today in the default zone, and one day is added. Example: at
     * 15:20 the result is 00:00 tomorrow. If parsing failed, cal keeps the time set just before it
     * (now plus one day), giving now plus two days.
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

    /**
     * Re-checks the stored Parse login from a worker thread: the saved password, or a fixed marker
     * for each of the three social server types, is sent with the current username. Only the exact
     * server message Invalid username/password. leads to the non-cancellable re-sign-in dialog;
     * other errors are ignored.
     */
    private void checkUserLogin() {
        if(sp == null) sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", MODE_PRIVATE);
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

                        if (message.equals("Invalid username/password.")) {
                            try {
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                String showMessage = mActivity.getResources().getString(R.string.account_tips_message);
                                if (serverType.equals("Parse")) {
                                    // The tip text has an XX placeholder, filled with the account
                                    // email for Parse accounts and with the display name for other
                                    // types.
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
                                                // commit writes synchronously, so the cleared login
                                                // is saved before WelcomeActivity starts and reads
                                                // it.
                                                editor.commit();

                                                Intent newIntent = new Intent(mActivity, WelcomeActivity.class);
                                                mActivity.startActivity(newIntent);
                                                DateFormatHelper.refreshWidgetService(mActivity);
                                            }
                                        }).
                                        create();
                                dialog.setCanceledOnTouchOutside(false);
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

    /**
     * The toolbar home button toggles the drawer using isClose. The first tap marks the drawer
     * guide as seen and sends message 11 to redraw the menu icon; the method returns true for
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                if (!isClose) {
                    drawer_layout.closeDrawers();
                } else {
                    drawer_layout.openDrawer(Gravity.START);
                }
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

    /**
     * One-time notice built from a plain TextView; OK clears showFirstDialog, which
     * loadConsentForm checks before showing it again.
     */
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
        // Window features have to be requested before the dialog's content is set up, so this
        // comes before show.
        firstDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        firstDialog.show();

    }


    /**
     * Stops background work tied to the visible screen: the sync timer and its task (recreated by
     * onResume), pending DbManagerTasks work and the consent AsyncTask.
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

        if (task != null) {
            task.cancel(true);
        }

    }


    /**
     * Keeps the last attached fragment that implements FragmentInterface as the one to refresh
     * until other code resolves the current page.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) fragment;
        }
    }

   //保存是否展开

    private void getCalendarData() {
        // Rebuilds the drawer's calendar model from the provider: mData maps account name to
        // calendars, mGroupList holds the sorted group names and mShowMore one collapsed flag per
        // group. The three are cleared together so group indexes stay aligned.
        ArrayList<DOCalendar> DOCalendarList = new CalendarHelper().getAllCalendars(MainActivity.this);
        mData.clear();
        mGroupList.clear();
        mShowMore.clear();
        if (DOCalendarList != null) {
            SharedPreferences.Editor editor = sp.edit();

            for (DOCalendar DOCalendar : DOCalendarList) {
                String groupname = DOCalendar.getAccount_name();
                // Calendars of google accounts are listed only when their events are synced; every
                // calendar of any other account type is listed.
                if (DOCalendar.getAccount_type().equals("com.google")) {
                    if (DOCalendar.getSync_events() == 1) {     //同步事件的账户才显示出来
                        ArrayList<DOCalendar> childlist;
                        if (!mData.containsKey(groupname)) {
                            childlist = new ArrayList<DOCalendar>();    //不存在就新建一个list
                        } else {
                            childlist = mData.get(groupname);
                        }
                        childlist.add(DOCalendar);      //把相同账户的放到同一组中
                        mData.put(groupname, childlist);
                    }
                } else {
                    ArrayList<DOCalendar> childlist;
                    if (!mData.containsKey(groupname)) {
                        childlist = new ArrayList<DOCalendar>();
                    } else {
                        childlist = mData.get(groupname);
                    }
                    childlist.add(DOCalendar);      //非google账户也按账户分组
                    mData.put(groupname, childlist);
                }
                // Only on the first build (planner_calendar_checked still true) does the
                // provider's visible flag seed a pref keyed by the calendar id as text; later
                // builds keep the user's toggles.
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    editor.putBoolean("" + DOCalendar.get_id(), DOCalendar.getVisible() == 1);
                }
            }
            editor.putBoolean("planner_calendar_checked", false);
            editor.apply();

            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {       //用于保存组名
                String key = entry.getKey();
                mGroupList.add(key);
            }
            for (int i = 0; i < mGroupList.size(); i++) {
                mShowMore.add(false);
            }
            // Names containing gmail move to the front; the TreeMap iteration above already gave
            // natural order.
            Collections.sort(mGroupList, comparator);       //对组名排序

        }
    }

    /**
     * Builds the phone layout only; everything is inside if (!isTab), so on tablets these fields
     * stay null. It finds the toolbar, drawer, pager, ad and FAB views, applies style and
     * dark-mode colours, and wires listeners to this activity.
     */
    private void initView(){
        try{
            if (!isTab) {
                toolbarLayout = (AppBarLayout) findViewById(R.id.toolbar_layout);
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                LinearLayout toolbar_title_layout = (LinearLayout) findViewById(R.id.toolbar_title_layout);
                toolbar_title = (TextView) findViewById(R.id.toolbar_title);
                if (MyApplication.isUseNewStyle){
                    toolbar.setNavigationIcon(R.drawable.icon_menu_new_style);
                    toolbar_title.setTypeface(typeface);
                    toolbarLayout.setStateListAnimator(null);
                } else {
                    toolbar.setNavigationIcon(R.drawable.main_menu);
                }

                setSupportActionBar(toolbar);
                LinearLayout toolbar_page_layout = (LinearLayout) findViewById(R.id.toolbar_page_layout);
                toolbar_page_iv1 = (ImageView) findViewById(R.id.toolbar_page_iv1);
                toolbar_page_iv2 = (ImageView) findViewById(R.id.toolbar_page_iv2);
                toolbar_page_iv3 = (ImageView) findViewById(R.id.toolbar_page_iv3);

                // The title is centred in the new style and left-aligned and vertically centred in
                // the old one.
                RelativeLayout.LayoutParams  lp1 = (RelativeLayout.LayoutParams) toolbar_title_layout.getLayoutParams();
                if (MyApplication.isUseNewStyle) {
                    lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                toolbar_title_layout.requestLayout();

                pro_rl = (RelativeLayout) findViewById(R.id.pro_rl);
                toolbar_pro_iv = (ImageView) findViewById(R.id.toolbar_day_pro_iv);
                today_rl = (RelativeLayout) findViewById(R.id.today_rl);
                toolbar_day_today = (ImageView) findViewById(R.id.toolbar_day_today_iv);

                done_rl = (RelativeLayout) findViewById(R.id.done_rl);
                TextView toolbar_done = (TextView) findViewById(R.id.toolbar_done);

                more_rl = (RelativeLayout) findViewById(R.id.more_rl);
                ImageView more_iv = (ImageView) findViewById(R.id.toolbar_more);

                GregorianCalendar newgc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                newgc.setTimeInMillis(System.currentTimeMillis());

                // Draws today's day number, in the settings time zone, on the today button;
                // onResume redraws it.
                TodayDrawable drawable = new TodayDrawable(this, "" + newgc.get(Calendar.DATE));
                toolbar_day_today.setImageDrawable(drawable);

                // Runs before initData creates the page adapter, so only the toolbar buttons are
                // set here; FAB visibility is set once a page is selected.
                menuShow();

                pro_rl.setOnClickListener(this);
                today_rl.setOnClickListener(this);
                done_rl.setOnClickListener(this);
                more_rl.setOnClickListener(this);


                drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
                RelativeLayout mleft = (RelativeLayout) findViewById(R.id.left_drawer);
                // Drawer content layout depends on the style; the ids looked up below must exist
                // in both layouts.
                if (MyApplication.isUseNewStyle) {
                    mleft.addView(LayoutInflater.from(this).inflate(R.layout.main_left_new_style, null));

                } else {
                    mleft.addView(LayoutInflater.from(this).inflate(R.layout.main_left, null));
                }

                ImageView search_iv = (ImageView) findViewById(R.id.search_iv);
                setting_iv = (ImageView) findViewById(R.id.setting_iv);
                ImageView help_iv = (ImageView) findViewById(R.id.help_iv);
                ImageView export_iv = (ImageView) findViewById(R.id.export_iv);

                user_info_layout = (LinearLayout) findViewById(R.id.user_info_layout);

                name_tv = (TextView) findViewById(R.id.name_tv);
                if (MyApplication.isUseNewStyle){
                    name_tv.setTypeface(typeface);
                } else {
                    name_tv.setTypeface(typeface1);
                }
                email_tv = (TextView) findViewById(R.id.email_tv);
                userIcon = (ImageView) findViewById(R.id.icon_iv);

                upgrade_iv = (ImageView) findViewById(R.id.upgrade_iv);

                LinearLayout search_rl = (LinearLayout) findViewById(R.id.search_rl);
                TextView search_tv = (TextView) findViewById(R.id.search_tv);
                LinearLayout setting_rl = (LinearLayout) findViewById(R.id.setting_rl);
                TextView setting_tv = (TextView) findViewById(R.id.setting_tv);
                LinearLayout help_rl = (LinearLayout) findViewById(R.id.help_rl);
                TextView help_tv = (TextView) findViewById(R.id.help_tv);
                TextView export_tv = (TextView) findViewById(R.id.export_tv);

                search_tv.setTypeface(typeface);
                setting_tv.setTypeface(typeface);
                help_tv.setTypeface(typeface);
                export_tv.setTypeface(typeface);

                main_lv = (ListView) findViewById(R.id.main_lv);
                cal_lv = (ExpandableListView) findViewById(R.id.calendar_lv);

                viewPager = (ViewPager) findViewById(R.id.viewpager);

                mAdLayout = (RelativeLayout) findViewById(R.id.ad_view_layout);
                mAdLayout.setVisibility(View.GONE);
                mAdView = (AdView) findViewById(R.id.adView);

                upgrade_layout = (LinearLayout) findViewById(R.id.upgrade_layout);
                TextView upgrade_premium_tv = (TextView) findViewById(R.id.premium_tv);
                upgrade_premium_tv.setTypeface(typeface1);
                upgrade_7_days_tv = (TextView) findViewById(R.id.upgrade_7_days);
                upgrade_line = (TextView) findViewById(R.id.upgrade_line);



                String[] data = getResources().getStringArray(R.array.main_item);

                // The drawer menu starts with a task count of 0; message 12 updates it when the
                // count query finishes.
                adapter2 = new MainItemAdapter(mActivity, data, 0,whichView, typeface1);
                main_lv.setAdapter(adapter2);
                main_lv.setDivider(null);
                Utils.setListViewHeightBasedOnChildren(main_lv);

                drawer_layout.addDrawerListener(this);

                viewPager.addOnPageChangeListener(this);

                help_rl.setOnClickListener(this);
                search_rl.setOnClickListener(this);
                setting_rl.setOnClickListener(this);

                main_lv.setOnItemClickListener(this);
                upgrade_layout.setOnClickListener(this);

                // New style gives the add button 16 dp rounded corners, its own icon and tint;
                // both styles set margins that RefreshView later changes when a banner appears.
                action_add = (FloatingActionButton) findViewById(R.id.action_add);
                RelativeLayout.LayoutParams action_add_lp = (RelativeLayout.LayoutParams) action_add.getLayoutParams();
                if (MyApplication.isUseNewStyle) {
                    ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel().toBuilder()
                            .setAllCornerSizes(Utils.dip2px(this, 16f)).build();
                    action_add.setShapeAppearanceModel(shapeAppearanceModel);
                    action_add.setImageResource(R.drawable.icon_menu_add_new_style);
                    action_add.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.purple_fab_color));
                    action_add_lp.rightMargin = Utils.dip2px(mActivity, 16f);
                    action_add_lp.bottomMargin = Utils.dip2px(mActivity, 26f);
                } else {
                    action_add_lp.rightMargin = Utils.dip2px(mActivity, 16f);
                    action_add_lp.bottomMargin = Utils.dip2px(mActivity, 18f);
                }
                action_add.requestLayout();

                floating_collection = (FloatingActionButtonCollection) findViewById(R.id.floating_collection);
                event_layout = (FloatingActionFabLayout) findViewById(R.id.fab_event_layout);
                FloatingActionButton action_task = (FloatingActionButton) findViewById(R.id.action_task);
                FloatingActionButton action_note = (FloatingActionButton) findViewById(R.id.action_note);

                // In the new style the event FAB row is hidden and events come through the
                // collection's own event callback; both paths build the same event bundle.
                if (MyApplication.isUseNewStyle) {
                    event_layout.setVisibility(View.GONE);
                    action_task.setImageResource(R.drawable.icon_action_task_new_style);
                    action_note.setImageResource(R.drawable.icon_action_note_new_style);
                    action_task.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
                    action_note.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);

                    floating_collection.setOnEventClickListener(new FloatingActionButtonCollection.onEventClickListener() {
                        @Override
                        public void OnEventClick() { //event
                            CalendarHelper calendarHelper = new CalendarHelper();
                            ArrayList<DOCalendar> list = calendarHelper.getShowCalendars(mActivity, 500);
                            currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                            // An event needs at least one shown calendar; the setting extra is the
                            // default calendar id parsed as an int.
                            if (list.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("update", 0);
                                bundle.putInt("allday", 0);
                                bundle.putString("title", "");
                                bundle.putSerializable("calendar", currentGc);
                                bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                                Intent event_it = new Intent(mActivity, EventView.class);
                                event_it.putExtras(bundle);
                                startActivity(event_it);
                            } else {
                                Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
                            }
                            floating_collection.extEndItems();
                        }
                    });
                } else {
                    event_layout.setVisibility(View.VISIBLE);
                }

                // Item codes from the collection: 0 event, 1 task, 2 note; each opens its editor
                // with the current time and update 0, then calls extEndItems on the collection.
                floating_collection.setOnItemClickListener(new FloatingActionButtonCollection.onItemClickListener() {
                    @Override
                    public void OnItemClick(int which) {
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        switch (which) {
                            case 0://event
                                CalendarHelper calendarHelper = new CalendarHelper();
                                ArrayList<DOCalendar> list = calendarHelper.getShowCalendars(mActivity, 500);
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                if (list.size() > 0) {
                                    bundle.putInt("update", 0);
                                    bundle.putInt("allday", 0);
                                    bundle.putString("title", "");
                                    bundle.putSerializable("calendar", currentGc);
                                    bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                                    it.putExtras(bundle);
                                    it.setClass(mActivity, EventView.class);
                                    startActivity(it);
                                } else {
                                    Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
                                }
                                floating_collection.extEndItems();
                                break;
                            case 1://task
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                bundle.putLong("startdate", currentGc.getTimeInMillis());
                                bundle.putInt("update", 0);
                                it.putExtras(bundle);
                                it.setClass(mActivity, TaskView.class);
                                startActivity(it);
                                floating_collection.extEndItems();
                                break;
                            case 2://note
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                bundle.putLong("startdate", currentGc.getTimeInMillis());
                                bundle.putInt("update", 0);
                                it.putExtras(bundle);
                                it.setClass(mActivity, NoteView.class);
                                startActivity(it);
                                floating_collection.extEndItems();
                                break;
                        }
                    }
                });

                // The single add button is visible only on task (position % 3 == 1) and note (==
                // 2) pages; the month page uses the FAB collection instead (see menuShow).
                action_add.setOnClickListener(view -> {
                    if (viewPager.getCurrentItem() % 3 == 1) {
                        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("update", 0);
                        bundle.putLong("startdate", gc.getTimeInMillis());
                        it.putExtras(bundle);
                        it.setClass(mActivity, TaskView.class);
                        startActivity(it);
                    } else if (viewPager.getCurrentItem() % 3 == 2) {
                        Intent it2 = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putLong("startdate", new GregorianCalendar().getTimeInMillis());
                        bundle.putInt("update", 0);
                        it2.putExtras(bundle);
                        it2.setClass(mActivity, NoteView.class);
                        startActivity(it2);
                    }
                });


//   special banner     //

                special_layout = (LinearLayout) findViewById(R.id.special_layout);
                special_tv = (TextView) findViewById(R.id.special_tv);

                // During the seasonal period a tap opens the promotion screen with source 21 and
                // clears the seasonal banner flag; otherwise it opens the gold screen and clears
                // the 24-hour banner flag, so showSpecialLayout will not show that banner again.
                special_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mActivity, NewGoldActivity.class);
                        String key ;
                        if (MyApplication.isChristmas) {
                            intent = new Intent(mActivity, PromotionActivity.class);
                            intent.putExtra("from", 21);
                            key = "show_christmas_banner";
                            firebaseEventHelper.LogEvent(21, -1, 4, -1);
                        }else {
                            key = "show_24_hour_promotion_banner";
                        }
                        startActivity(intent);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(key, false);
                        editor.apply();
                    }
                });

                LinearLayout close_layout = (LinearLayout) findViewById(R.id.close_layout);

                // Closing hides the banner now and clears the same flag a tap would, seasonal or
                // 24-hour.
                close_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        special_layout.setVisibility(View.GONE);
                        String key = "show_24_hour_promotion_banner";
                        SharedPreferences.Editor editor = sp.edit();
                        if (MyApplication.isChristmas) {
                            key = "show_christmas_banner";
                            editor.putBoolean(key, false);
                        }else {
                            editor.putBoolean(key, false);
                        }
                        editor.apply();
                    }
                });


                RelativeLayout export_rl = (RelativeLayout) findViewById(R.id.export_rl);

                export_pro_layout = (LinearLayout) findViewById(R.id.export_pro_layout);

                export_rl.setOnClickListener(this);



                showProIcon();


                // leftColor colours the toolbar and status bar, drawerColor the title text, and
                // style goes to StatusBarUtils; style is true only in the light new style.
                ShapeAppearanceModel shapeAppearanceModel;
                boolean style;
                int leftColor;
                int drawerColor;
                // fill color of the drawer background
                int drawerBackColorRes = R.color.white;

                if (MyApplication.isUseNewStyle) {
                    more_iv.setImageResource(R.drawable.icon_more_new_style);
                    drawerBackColorRes = R.color.back_color_new_style;
                    if (MyApplication.isDarkMode) {
                        leftColor = getResources().getColor(R.color.background_color_dark);
                        toolbar_done.setTextColor(getResources().getColor(R.color.white));
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
                        drawerBackColorRes = R.color.background_color_dark;
                    } else {
                        leftColor = mActivity.getResources().getColor(R.color.back_color_new_style);
                        toolbar_done.setTextColor(getResources().getColor(R.color.title_color_new_style));
                        drawerColor = getResources().getColor(R.color.title_color_new_style);
                        style = true;
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                    }

                    shapeAppearanceModel = new ShapeAppearanceModel().toBuilder().build();
                    toolbar_page_layout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isDarkMode) {
                        leftColor = getResources().getColor(R.color.title_bar_dark);
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        drawerBackColorRes = R.color.drawer_back_color_dark;
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
                    } else {
                        leftColor = mActivity.getResources().getColor(R.color.title_bar);
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                    }

                    shapeAppearanceModel = new ShapeAppearanceModel();
                    toolbar_page_layout.setVisibility(View.VISIBLE);
                }

                toolbar.setBackgroundColor(leftColor);
                toolbar_title.setTextColor(drawerColor);
                StatusBarUtils.setColor(mActivity, leftColor, style);

                // The drawer background is a MaterialShapeDrawable filled with drawerBackColorRes,
                // which depends on style and dark mode.
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, drawerBackColorRes));
                ViewCompat.setBackground(mleft, materialShapeDrawable);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The pro toolbar button and drawer export badge follow the isgold pref: both hidden for gold.
     * For free users the toolbar icon is the seasonal one only during Christmas outside New Year,
     * and the export badge shows only when Utils.isNewUser(stored version info, 5.0.5) is true.
     */
    private void showProIcon() {
        try {
            if (sp.getBoolean("isgold", false)) {
                pro_rl.setVisibility(View.GONE);
                export_pro_layout.setVisibility(View.GONE);
            } else {
                if (MyApplication.isChristmas) {
                    if (MyApplication.isNewYear) {
                        toolbar_pro_iv.setImageResource(R.drawable.upgrade);
                    } else {
                        toolbar_pro_iv.setImageResource(R.drawable.christmas);
                    }
                } else {
                    toolbar_pro_iv.setImageResource(R.drawable.upgrade);
                }

                pro_rl.setVisibility(View.VISIBLE);
                String versionPre = sp.getString(userID + "_version_info", "");
                boolean isNEwUser = false;
                if (!sp.getBoolean("isgold", false)) {
                    isNEwUser = Utils.isNewUser(versionPre, "5.0.5");
                }
                if (isNEwUser) {
                    export_pro_layout.setVisibility(View.VISIBLE);
                } else {
                    export_pro_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the top promotional banner for free users: the seasonal banner when
     * show_christmas_banner is set and a seasonal percentage is cached, otherwise the 24-hour
     * banner while its window is open. Gold users and missing prices hide it.
     */
    private void showSpecialLayout() {
        if (special_layout != null) {
            boolean isgold = sp.getBoolean("isgold", false);
            if ((!isgold)) {
                String christmasPrice;
                christmasPrice = sp.getString("christmas_special_price", "");
                String price;
                price = sp.getString("special_price", "");
                if (MyApplication.isChristmas) {
                    if (((sp.getBoolean("show_christmas_banner", false))) && !TextUtils.isEmpty(christmasPrice)) {
                        firebaseEventHelper.LogEvent(21, -1, 5, -1);
                        String text;
                        if (MyApplication.isNewYear) {
                            text = getResources().getString(R.string.new_year_label);
                            special_tv.setTextColor(getResources().getColor(R.color.white));
                            special_layout.setBackgroundResource(R.drawable.newyear_banner);
                        } else {
                            text = getResources().getString(R.string.christmas_label);
                            special_tv.setTextColor(getResources().getColor(R.color.white));
                            special_layout.setBackgroundResource(R.drawable.christmas_banner_bg);
                        }
                        text = text.replace("XX", christmasPrice);
                        special_tv.setText(text);
                        // Banner height keeps a 360:32 ratio with a 44 dp minimum. Example: width
                        // 1080 px gives 96 px; at density 3, 44 dp is 132 px, so 132 px is used.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) special_layout.getLayoutParams();
                        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                        int height = layoutParams.width * 32 / 360;
                        if (height < Utils.dip2px(MainActivity.this, 44)) {
                            layoutParams.height = Utils.dip2px(MainActivity.this, 44);
                        } else {
                            layoutParams.height = height;
                        }
                        special_layout.requestLayout();
                        special_layout.setVisibility(View.VISIBLE);
                    } else {
                        special_layout.setVisibility(View.GONE);
                    }
                } else {
                    if (((sp.getBoolean("show_24_hour_promotion_banner", false))) && !TextUtils.isEmpty(price)) {
                        String message;
                        special_tv.setTextColor(getResources().getColor(R.color.white));
                        special_layout.setBackgroundResource(R.drawable.limited_popup_window);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) special_layout.getLayoutParams();
                        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                        int height = layoutParams.width * 32 / 360;
                        if (height < Utils.dip2px(MainActivity.this, 44)) {
                            layoutParams.height = Utils.dip2px(MainActivity.this, 44);
                        } else {
                            layoutParams.height = height;
                        }
                        special_layout.requestLayout();
                        message = getResources().getString(R.string.banner_24_hour_promotion_message);
                        // Every X in the message is replaced with the cached percentage, such as
                        // 30%.
                        message = message.replace("X", price);
                        special_tv.setText(message);

                        // The window is over once more than 24 h have passed since the recorded
                        // start (converted back to device time); then the offer is marked used and
                        // the banner hidden from then on.
                        long showSpecialStartTime = sp.getLong("show_special_start_time", 0);
                        long networkTimeDifference = sp.getLong("network_time_difference", 0);
                        long show = showSpecialStartTime - networkTimeDifference;
                        boolean is_over_time = System.currentTimeMillis() - show > hours_time_24;
                        if (is_over_time) {
                            special_layout.setVisibility(View.GONE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("is_show_24_limited_offer", true);
                            edit.putBoolean("show_24_hour_promotion_banner", false);
                            edit.apply();
                        } else {
                            // Removed before posting, so repeated calls never start a second
                            // ticking chain.
                            handler.removeCallbacks(runnable);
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
    }

    /**
     * Moves the add button and FAB collection up when a banner ad is showing (flag true) and back
     * down otherwise: 74/76 dp versus 24/26 dp in the new style, 66/68 dp versus 16/18 dp in the
     * old one.
     */
    private void RefreshView(boolean flag) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) action_add.getLayoutParams();
            if (MyApplication.isUseNewStyle) {
                if (flag) {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 74));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 76));
                } else {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 24));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 26));
                }
            } else {
                if (flag) {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 66));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 68));
                } else {
                    floating_collection.setLayoutMargin(Utils.dip2px(mActivity, 0), Utils.dip2px(mActivity, 16));
                    layoutParams.setMargins(0, 0, Utils.dip2px(mActivity, 16), Utils.dip2px(mActivity, 18));
                }
            }
            action_add.setLayoutParams(layoutParams);
            action_add.requestLayout();
            floating_collection.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the system 12/24-hour setting only on the first launch and caches it in the first
     * prefs file; later launches use the cache, so a later change of the system setting does not
     * change MyApplication.syshour or systemhour here.
     */
    public void firstOpen() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("first", MODE_PRIVATE);
        boolean isFirstOpen = sharedPreferences.getBoolean("firstOpen", true);
        if (isFirstOpen) {
            get24TimeHour();
        }

        if (sharedPreferences.getBoolean("is24hour", true)) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }

        if (isFirstOpen) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("firstOpen", false);
            editor.apply();
        }
    }

    /**
     * systemhour 2 with syshour true means 24-hour, 1 with false means 12-hour; an unset system
     * value counts as 24-hour.
     */
    public void get24TimeHour() {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        final String TIME_12_24 = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        if (TIME_12_24 != null) {
            if (TIME_12_24.equals("24")) {
                MyApplication.systemhour = 2;
                MyApplication.syshour = true;
                editor.putBoolean("is24hour", true);
            } else {
                MyApplication.systemhour = 1;
                MyApplication.syshour = false;
                editor.putBoolean("is24hour", false);
            }
        } else {
            MyApplication.systemhour = 2;
            MyApplication.syshour = true;
            editor.putBoolean("is24hour", true);
        }
        editor.apply();
    }

    /**
     * Needs initView first (viewPager, adapter2, cal_lv). Draws account info, prepares the SKU
     * lists for prices not cached yet, attaches the page adapter, picks the start page and wires
     * calendar toggles; any exception is only logged.
     */
    private void initData() {
        try {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            hasSkip = sp.getBoolean("hasskip", false);
            serverType = sp.getString("servertype", "");
            userInfo();
            String christmasPrice;
            christmasPrice = sp.getString("christmas_special_price", "");
            if (TextUtils.isEmpty(christmasPrice)) {
                sku_list1 = new ArrayList<>();
                sku_list1.add("planner_ars_yearly_t10");
                sku_list1.add("plannerpro_171211");
            }

            String specialPirce;
            specialPirce = sp.getString("special_price", "");
            if (TextUtils.isEmpty(specialPirce)) {
                sku_list = new ArrayList<>();
                sku_list.add("plannerpro_160324");
                sku_list.add("plannerpro_171211");
            }

            // Positions start near 6000 so the user can swipe either way; position % 3 gives the
            // page kind, so 6000 is month, 6001 tasks and 5999 notes.
            adapter = new MainFragmentPageAdapter(getSupportFragmentManager());

            viewPager.setAdapter(adapter);
            // fromday forces the month page. Otherwise whichview 0 follows the start setting, 2
            // opens month and 3 tasks; other values keep position 0, which % 3 is also a month
            // page, and leave whichView as it was.
            if (fromDay) {
                viewPager.setCurrentItem(6000);
                whichView = 0;
            } else {
                if (fromWhich == 0) {
                    if (mStartWith == 0) {
                        viewPager.setCurrentItem(6000);
                        whichView = 0;
                    } else if (mStartWith == 1) {
                        viewPager.setCurrentItem(6001);
                        whichView = 1;
                    } else {
                        viewPager.setCurrentItem(5999);
                        whichView = 2;
                    }
                } else if (fromWhich == 2) {
                    viewPager.setCurrentItem(6000);
                    whichView = 0;
                } else if (fromWhich == 3) {
                    viewPager.setCurrentItem(6001);
                    whichView = 1;
                }
            }
            adapter2.setWhichView(whichView);
            Configuration configuration = getResources().getConfiguration();             //获取设置的配置信息
            int ori = configuration.orientation;
            // A phone that starts in landscape shows HengAdageFragment in context_view at once.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                setFragment(fragment = new HengAdageFragment());
            }
            cal_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    boolean isShowMoreOrHide = mShowMore.get(groupPosition);
                    // the fifth child row is the "show more" entry while the group is collapsed
                    if (!isShowMoreOrHide && childPosition == 4) {
                        mShowMore.set(groupPosition, true);
                        adapter3.setData(mData, mGroupList, mShowMore);
                    } else {
                        // A calendar tap flips its stored visibility: pref true gives 0 (hidden),
                        // otherwise 1. The provider row and the pref are both updated, and
                        // closeRefreshView makes the pages reload when the drawer closes.
                        closeRefreshView = true;
                        DOCalendar calendar = mData.get(mGroupList.get(groupPosition)).get(childPosition);
                        int visible = sp.getBoolean("" + calendar.get_id(), false) ? 0 : 1;
                        mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(visible);
                        adapter3.setData(mData, mGroupList, mShowMore);
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("visible", visible);
                        new CalendarHelper().modifyCalendarByID(mActivity, calendar.get_id(), calendar.getAccount_name(), calendar.getAccount_type(), contentValues);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("" + mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id(), visible == 1);
                        edit.apply();
                    }

                    // Returning false leaves the click unconsumed.
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API 33 and later: returns when calendar read and notifications are both granted, otherwise
     * asks through requestMultiPermissions. Older versions: a missing read permission is requested
     * with code 10; with read granted, write is asked with code 11 and the calendars are read at
     * once.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            List<String> allPermissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(mActivity, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                allPermissionList.add(READ_CALENDAR);
            }
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                allPermissionList.add(Manifest.permission.POST_NOTIFICATIONS);
            }
            if (allPermissionList.size() == 0) {
                return;
            }
            PermissionUtils.requestMultiPermissions(mActivity, mPermissionGrant);

        } else {
            if (ContextCompat.checkSelfPermission(mActivity, READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
            } else {
                if (ContextCompat.checkSelfPermission(this, WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission1(MainActivity.this, 11, mPermissionGrant);
                }
                readCalendar();
            }
        }
    }

    /**
     * True only when the reference exists, still points at an activity, and that activity is not
     * finishing.
     */
    private boolean isExist_Living(WeakReference<Activity> activity) {
        boolean result = false;
        if (activity != null) {
            Activity activity1 = activity.get();
            if (activity1 != null && !activity1.isFinishing()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Tablets hand over to Utils.ChangeFolderView. On phones landscape hides the toolbar, closes
     * and locks the drawer and shows HengAdageFragment; portrait removes it, unlocks the drawer
     * and refreshes the current page and its neighbours.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity);

        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (drawer_layout != null) {
                    if (!isClose) {
                        drawer_layout.closeDrawers();
                    }
                }

                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.GONE);
                }
                if (drawer_layout != null) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                setFragment(fragment = new HengAdageFragment());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                MyApplication.isMobWeek = false;
                mHandler.removeCallbacks(runnable2);

                if (toolbarLayout != null) {
                    toolbarLayout.setVisibility(View.VISIBLE);
                }
                if (fragment != null) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(fragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                if (drawer_layout != null) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                // Neighbours are refreshed too because the pager keeps adjacent pages alive and
                // they may show stale data after rotation.
                if (viewPager != null && adapter.getFragments() != null) {
                    fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + viewPager.getCurrentItem());
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }
                    FragmentInterface fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() - 1));
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }

                    fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() + 1));
                    if (fragmentInterface != null) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }
        }
    }

    /**
     * commitAllowingStateLoss does not throw after the state has been saved; the change may then
     * be lost if the activity is recreated.
     */
    public void setFragment(Fragment fragment) {
        try {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.context_view, fragment);
            beginTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A change of dark mode, style or font size restarts the activity with the same intent and no
     * animation, and nothing else runs. Otherwise it refreshes the today icon, banner, account
     * info, calendar list, settings fields and task counts, starts the sync timer, reloads ads
     * when needed and redraws guide icons.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
                // The static is updated first so the restarted instance reads the new value.
                MyApplication.isDarkMode = isDarkMode = sp.getBoolean("setting_dark_mode", false);
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            }else if(isUseNewStyle != sp.getBoolean("setting_use_new_style", true)){
                MyApplication.isUseNewStyle = isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            }else if(fontSize != sp.getInt("setting_font_size", 1)){
                Intent intent = getIntent();
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            }else {
               // A gold user has no use for the renewal dialog, so it is dismissed.
               if(sp.getBoolean("isgold", false)){
                   if (mDialog!=null && mDialog.isShowing()){
                       mDialog.dismiss();
                   }
                   MyApplication.vipStatus = 1;
               }
                showProIcon();

            GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            TodayDrawable todayDrawable = new TodayDrawable(MainActivity.this, gregorianCalendar.get(GregorianCalendar.DAY_OF_MONTH)+"");
            if(toolbar_day_today!=null) {
                toolbar_day_today.setImageDrawable(todayDrawable);
            }



            showSpecialLayout();
                if(sp == null){
                    sp = getSharedPreferences(getPackageName()+"_preferences",
                            Context.MODE_PRIVATE);
                }
                hasSkip = sp.getBoolean("hasskip", false);
                serverType = sp.getString("servertype", "");
                userInfo();
                // isNewAddData triggers the rate and register prompts once, then is cleared.
                if (MyApplication.isNewAddData) {
                    AppRater.showRateMe(this);
                    AppRater.showRegisterDialog(this);
                    MyApplication.isNewAddData = false;
                }

                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (drawer_layout != null && !isClose) {
                        drawer_layout.closeDrawers();
                    }
                    if(toolbarLayout!=null ){
                        toolbarLayout.setVisibility(View.GONE);
                    }
                } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if(toolbarLayout!=null ){
                        toolbarLayout.setVisibility(View.VISIBLE);
                    }
                    if(adapter.getFragments()!=null) {
                        fragmentInterface = (FragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem() + "");
                    }
                }

                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                // The drawer calendar list is rebuilt only with read permission; the first time an
                // adapter is created and every group expanded.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    getCalendarData();
                    if (adapter3 == null) {
                        adapter3 = new MainCalendarAdapter(mActivity, mData, mGroupList, cal_lv,mShowMore,typeface);
                        if (cal_lv != null) {
                            cal_lv.setAdapter(adapter3);
                            cal_lv.setDivider(null);
                            cal_lv.setGroupIndicator(null);
                            for (int i = 0; i < mGroupList.size(); i++) {
                                cal_lv.expandGroup(i);
                            }
                            Utils.setListViewHeightBasedOnChildren(cal_lv);
                        }
                    } else {
                        adapter3.setData( mData, mGroupList,mShowMore);
                    }
                }
                if (db == null) {
                    db = PlannerDb.getInstance(MainActivity.this);
                }
                // Settings are re-read on each resume so the time zone, start page and default
                // calendar follow the current settings row, with the same fallbacks as onCreate.
                ArrayList<Settingsdao> notifyList = db.getAllSetting();
                if (notifyList != null && notifyList.size() > 0) {
                    doSetting = notifyList.get(0);
                    mTimeZoneId = doSetting.getgTimeZone();
                    mStartWith = doSetting.getgStartWith();
                    mDefaultCalendarId = doSetting.geteDefaultCalendarID();
                } else {
                    mTimeZoneId = Time.getCurrentTimezone();
                    mStartWith = 0;
                    ArrayList<DOCalendar> calendars = new CalendarHelper().getAllCalendars(mActivity, 500);
                    ArrayList<DOCalendar> showCalendars = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
                    if (calendars != null && !calendars.isEmpty()) {
                        if (showCalendars != null && !showCalendars.isEmpty()) {
                            mDefaultCalendarId = showCalendars.get(0).get_id() + "";
                        } else {
                            mDefaultCalendarId = calendars.get(0).get_id() + "";
                        }
                    } else {
                        mDefaultCalendarId = "-1";
                    }
                }
                // Allows the first timer tick to sync right away.
                syncOk = true;
                if (!TextUtils.isEmpty(userID)) {
                    try {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (syncOk) {
                                    syncOk = false;
                                    dbManagerTasks.backgroundStart(DbManagerType.GET_DATA);
                                }
                            }
                        };
                        // A new timer exists only after onPause cleared the old one; delay 0 syncs
                        // at once, then every 15 s.
                        if (timer == null) {
                            timer = new Timer(true);
                            // Fetch server data every 15 seconds
                            timer.schedule(timerTask, 0, 15000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ads and consent reload after a Home or Back return (isOnCreate false), a change
                // of gold status, or a consent status change. A Home return counts as a new open
                // and restarts billing so purchases are checked again; other cases reload without
                // interstitials.
                if (!MyApplication.isOnCreate || (isGold != sp.getBoolean("isgold", false)) || sp.getBoolean("isChangeConsentStatus", false)) {
                    MyApplication.isOnCreate = true;
                    MyApplication.isCurrentEditView = false;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isChangeConsentStatus", false);
                    editor.apply();
                    isGold = sp.getBoolean("isgold", false);
                    if (MyApplication.isClickHome) {
                        MyApplication.isClickHome = false;
                        if (mStartWith < 3) {
                            times++;
                        }
                        editor.putInt(getString(R.string.open_app_key), times);
                        editor.apply();
                        loadConsentForm(true);
                        purchaseHelper = new PurchaseHelper(MainActivity.this, MainActivity.this);
                    } else {
                        loadConsentForm(false);
                    }
                }

                // Refreshes the drawer task count and the visible page, plus the task page when it
                // sits next to the current one.
                changeTaskSize();

                // The drawer guide icon is redrawn once after the guide was seen, then the refresh
                // flag is cleared.
                if(sp.getBoolean("month_setting_guide", false) && sp.getBoolean("month_setting_guide_refresh",true)){
                    if(MyApplication.isUseNewStyle){
                        toolbar.setNavigationIcon(R.drawable.icon_menu_new_style);
                        if(MyApplication.isDarkMode){
                            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        }else {
                            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        }
                    }else {
                        toolbar.setNavigationIcon(R.drawable.main_menu);
                        if(MyApplication.isDarkMode){
                            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        }else {
                            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        }
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("month_setting_guide_refresh",false);
                    editor.apply();
                }

                // setting_guide is set when Settings is opened from the drawer; on the next resume
                // the settings icon is redrawn once.
                if(sp.getBoolean("setting_guide", false) && sp.getBoolean("setting_guide_refresh",true)){
                    if(MyApplication.isUseNewStyle){
                        setting_iv.setImageResource(R.drawable.icon_menu_setting_new_style);
                        if(MyApplication.isDarkMode){
                            setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
                        }else {
                            setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
                        }
                    }else {
                        setting_iv.setImageResource(R.drawable.menu_setting);
                        if(MyApplication.isDarkMode){
                            setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark),PorterDuff.Mode.SRC_IN);
                        }else {
                            setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75),PorterDuff.Mode.SRC_IN);
                        }
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("setting_guide_refresh",false);
                    editor.apply();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Server expiry check for a signed-in user whose cached expiry has passed: gold stores the
     * lifetime flag; a seconds value is cached in ms together with the free-7-days flag, and
     * message 4 is sent only when it is still in the future. No message is sent otherwise.
     */
    private void queryUserInfo() {
        ParseQuery<ParseUser> userParseQuery = ParseQuery.getQuery(ParseUser.class);
        userParseQuery.whereEqualTo("userID", userID);
        userParseQuery.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> object, ParseException e) {
                if (e == null && object != null && object.size() > 0) {
                    if (null != object.get(0).get("purchaseDate")) {
                        SharedPreferences.Editor editor = sp.edit();
                        String purchaseDate = object.get(0).getString("purchaseDate");
                        if (purchaseDate == null || "".equals(purchaseDate)) {
                            purchaseDate = "0";
                        } else if (purchaseDate.equals("gold")) {
                            editor.putBoolean(userID + "_is_gold", true);
                            editor.apply();
                            return;
                        }
                        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                        gc.setTimeInMillis((long) (Double.parseDouble(purchaseDate) * 1000));
                        editor.putLong(userID + "purchase", gc.getTimeInMillis());


                        boolean isFree7Days;
                        if (null != object.get(0).get("purchaseDate_Free7")) {
                            isFree7Days = object.get(0).getBoolean("purchaseDate_Free7");
                        } else {
                            isFree7Days = false;
                        }
                        editor.putBoolean(userID + "_purchaseDate_Free7", isFree7Days);
                        editor.apply();


                        long netTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                        if (gc.getTimeInMillis() > netTime) {
                            mHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }


    /**
     * Opening the drawer re-checks gold only to show or hide the upgrade row: a stored lifetime
     * flag hides it at once, otherwise queryUserInfoRun2 decides on a worker thread.
     */
    @Override
    public void onDrawerOpened(View view) {
        isClose = false;
        if (sp.getBoolean(userID + "_is_gold", false)) {
            mHandler.sendEmptyMessage(6);
        } else {
            new Thread(queryUserInfoRun2).start();
        }
    }

    /**
     * When a drawer action asked for it, moves the pager to the base position of the chosen kind
     * (6000 month, 6001 tasks, 5999 notes) unless the current page is already that kind, then
     * refreshes it.
     */
    @Override
    public void onDrawerClosed(View view) {
        isClose = true;
        if (closeRefreshView) {
            if (whichView == 0) {
                if (viewPager.getCurrentItem() % 3 != 0) {
                    viewPager.setCurrentItem(6000);
                }
            } else if (whichView == 1) {
                if (viewPager.getCurrentItem() % 3 != 1) {
                    viewPager.setCurrentItem(6001);
                }
            } else if (whichView == 2) {
                if (viewPager.getCurrentItem() % 3 != 2) {
                    viewPager.setCurrentItem(5999);
                }
            }
            if(adapter.getFragments()!=null) {
                fragmentInterface = (FragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem() + "");
            }
            if (fragmentInterface != null) {
                fragmentInterface.fragmentRefresh();
            }
            closeRefreshView = false;
        }
    }

    /**
     * The drawer menu row position becomes whichView; the pager itself moves later in
     * onDrawerClosed through closeRefreshView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawer_layout.closeDrawers();
        whichView = position;
        closeRefreshView = true;
        adapter2.setWhichView(whichView);
    }

    /**
     * Sets toolbar buttons and page dots for whichView: today only on month, more only on notes,
     * done always hidden until setMenuItem shows it. Once the page adapter exists, the month page
     * shows the FAB collection and other pages the single add button.
     */
    private void menuShow() {
        if (done_rl != null) {
            done_rl.setVisibility(View.GONE);
        }
        if (more_rl != null) {
            more_rl.setVisibility(View.GONE);
        }

        if (whichView == 0) {
            today_rl.setVisibility(View.VISIBLE);
            toolbar_page_iv1.setImageResource(R.drawable.page_point_sel);
            toolbar_page_iv2.setImageResource(R.drawable.page_point);
            toolbar_page_iv3.setImageResource(R.drawable.page_point);
        } else if (whichView == 1) {
            today_rl.setVisibility(View.GONE);
            toolbar_page_iv1.setImageResource(R.drawable.page_point);
            toolbar_page_iv2.setImageResource(R.drawable.page_point_sel);
            toolbar_page_iv3.setImageResource(R.drawable.page_point);
        } else {
            today_rl.setVisibility(View.GONE);
            more_rl.setVisibility(View.VISIBLE);

            toolbar_page_iv1.setImageResource(R.drawable.page_point);
            toolbar_page_iv2.setImageResource(R.drawable.page_point);
            toolbar_page_iv3.setImageResource(R.drawable.page_point_sel);
        }

        if (adapter != null){
            if (viewPager.getCurrentItem() % 3 == 0) {
                floating_collection.setVisibility(View.VISIBLE);
                action_add.setVisibility(View.GONE);
            } else {
                floating_collection.setVisibility(View.GONE);
                action_add.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The current fragment is resolved first so today and done act on the visible page.
     */
    @Override
    public void onClick(View view) {
        if(adapter.getFragments()!=null) {
            fragmentInterface = (FragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem() + "");
        }
        switch (view.getId()) {
            case R.id.search_rl:
                drawer_layout.closeDrawers();
                Intent intent = new Intent();
                intent.setClass(mActivity, NewSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_rl:
                drawer_layout.closeDrawers();
                Intent intent1 = new Intent();
                intent1.setClass(mActivity, SettingActivity.class);
                startActivity(intent1);
                SharedPreferences.Editor editor1 = sp.edit();
                editor1.putBoolean("setting_guide", true);
                editor1.apply();
                break;
            case R.id.help_rl:
                feedbackEmail();
                break;
            case R.id.upgrade_layout:
                firebaseEventHelper.LogEvent(0, -1, 4, -1);
                showGoldView(0);
                break;
            case R.id.today_rl:
                if (fragmentInterface != null && fragmentInterface instanceof MonthFragment) {
                    ((MonthFragment) fragmentInterface).setToday();
                }
                break;
            case R.id.done_rl:
                done_rl.setVisibility(View.GONE);
                if (fragmentInterface != null && fragmentInterface instanceof TaskFragment) {
                    ((TaskFragment) fragmentInterface).setDoneClick();
                }
                break;
            case R.id.pro_rl:
                firebaseEventHelper.LogEvent(15, -1, -1, 2);
                showGoldView(15);
                break;
            case R.id.export_rl:
                // Free users for whom Utils.isNewUser(stored version info, 5.0.5) is true see the
                // gold screen with source 19 instead of export; everyone else opens export.
                String lastRegistrationDate = sp.getString(userID + "_version_info", "");
                boolean backup_prompt = MyApplication.shoufei == 2 && Utils.isNewUser(lastRegistrationDate, "5.0.5");
                if (!sp.getBoolean("isgold", false) && backup_prompt) {
                    firebaseEventHelper.LogEvent(19, -1, 4, -1);
                    showGoldView(19);
                } else {
                    startActivity(new Intent(mActivity, ExportActivity.class));
                }
                break;
            case R.id.more_rl:
                showMorePopupMenu();
                break;
        }
    }

    /**
     * Opens the mail app only when some activity handles the send intent, with a body from
     * Utils.contactUsInfo; otherwise a toast says no mail app is available.
     */
    private void feedbackEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        String[] ccs = {"feedback@mail.example"};
        String content = Utils.contactUsInfo(mActivity);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, ccs);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Planner Pro Feedback");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        if (getPackageManager().queryIntentActivities(sendIntent, 0).size() > 0) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.no_mail_application), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overflow menu of the notes page: sort order and view mode, both stored in sp and applied by
     * refreshing the current fragment.
     */
    private void showMorePopupMenu() {
        popupMenu = new PopupMenu(mActivity, more_rl);
        popupMenu.getMenuInflater().inflate(R.menu.main_note_menu, popupMenu.getMenu());
        MenuItem menuItem2 = popupMenu.getMenu().findItem(R.id.item_view_as);
        // The label offers the mode not in use: stored 1 shows the grid option, anything else the
        // list option.
        if (sp.getInt("note_select_view",1) ==1){
             menuItem2.setTitle(R.string.grid_view);
        }else {
             menuItem2.setTitle(R.string.list_view);
        }
        popupMenu.show();
        //注册菜单项点击事件
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_sort_by:
                    if (popupMenu != null){
                        popupMenu.dismiss();
                    }
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    // whichOld holds the tentative choice; only OK writes note_sort_by, and cancel
                    // drops it.
                    whichOld = sp.getInt("note_sort_by",0);
                    View dialog_view = inflater.inflate(R.layout.savewhicheventchoice, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setView(dialog_view);
                    final AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    ListView choice_lv = (ListView) dialog_view.findViewById(R.id.choice_item_lv);
                    RelativeLayout ok_rl = (RelativeLayout) dialog_view.findViewById(R.id.ok);
                    TextView titleText = (TextView)dialog_view.findViewById(R.id.choice_title);
                    TextView ok_text = (TextView)dialog_view.findViewById(R.id.ok_tv);
                    TextView cancel_text = (TextView)dialog_view.findViewById(R.id.cancel_tv);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(getResources().getString(R.string.task_due_date));
                    list.add(getResources().getString(R.string.task_alphabet));
                    titleText.setText(getResources().getString(R.string.order_by));
                    titleText.setTypeface(typeface1);
                    ok_text.setTypeface(typeface1);
                    cancel_text.setTypeface(typeface1);
                    EventChoiceItemAdapter adapter2 = new EventChoiceItemAdapter(mActivity, whichOld, list);
                    choice_lv.setAdapter(adapter2);
                    choice_lv.setDivider(null);
                    RelativeLayout cancel_rl = dialog_view.findViewById(R.id.cancel);
                    cancel_rl.setOnClickListener(v -> {
                        dialog.dismiss();
                    });
                    ok_rl.setOnClickListener(v -> {
                        dialog.dismiss();
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putInt("note_sort_by",whichOld);
                        edit.apply();
                        if (fragmentInterface!=null){
                            fragmentInterface.fragmentRefresh();
                        }
                    });
                    choice_lv.setOnItemClickListener((parent, view, which, id) -> {
                        whichOld = which;
                        // A new adapter is set on every tap so the checked row is redrawn for the
                        // new choice.
                        EventChoiceItemAdapter newadapter = new EventChoiceItemAdapter(mActivity, whichOld, list);
                        choice_lv.setAdapter(newadapter);
                    });
                    break;
                case R.id.item_view_as:
                    if (popupMenu != null){
                        popupMenu.dismiss();
                    }
                    int selectview;
                    // Toggles the stored value between 1 and 2 and relabels the item to the other
                    // option.
                    if (sp.getInt("note_select_view",1) ==1){
                        item.setTitle(R.string.list_view);
                        selectview = 2;
                    }else {
                        item.setTitle(R.string.grid_view);
                        selectview = 1;
                    }
                    SharedPreferences.Editor edit2 = sp.edit();
                    edit2.putInt("note_select_view",selectview);
                    edit2.apply();

                    // The stored fragment may belong to another page, so it is replaced with the
                    // one at the current position before refreshing.
                    if (fragmentInterface==null){
                        fragmentInterface = (FragmentInterface) (adapter.getFragments().get(""+ viewPager.getCurrentItem()));
                    }else {
                        if (!fragmentInterface.equals(adapter.getFragments().get(""+ viewPager.getCurrentItem()))){
                            fragmentInterface = (FragmentInterface) (adapter.getFragments().get(""+ viewPager.getCurrentItem()));
                        }
                    }

                    if (fragmentInterface!=null){
                        fragmentInterface.fragmentRefresh();
                    }
                    break;
            }
            return true;
        });

        //dismiss事件
        popupMenu.setOnDismissListener(menu -> {
            if (popupMenu != null){
                popupMenu.dismiss();
            }
        });

    }

    /**
     * Keeps whichView equal to position % 3, sets the toolbar title for the page kind and updates
     * the drawer menu and toolbar buttons.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            if (position%3==0){
                whichView = 0;
                if (toolbar != null) {

                    if (MyApplication.oldNum ==0){
                        MyApplication.oldNum = 6000;
                    }
                    GregorianCalendar monthGc= new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    // oldNum is the month page position last shown (0 means unset and is treated
                    // as 6000); its offset from 6000 is the number of months from now. Example:
                    // 6002 gives the month two ahead, labelled month_label[month] plus the year.
                    monthGc.add(Calendar.MONTH, (MyApplication.oldNum -6000));
                    String datestr = month_label[monthGc.get(Calendar.MONTH)]+" "+monthGc.get(Calendar.YEAR);
                    toolbar_title.setText(datestr);
                }
            }else if (position%3==1){
                whichView = 1 ;
                if (!isTab&&toolbar != null) {
                    toolbar_title.setText(getResources().getString(R.string.main_tasks));
                }
            }else {
                whichView = 2 ;
                if (!isTab&&toolbar != null) {
                    toolbar_title.setText(getResources().getString(R.string.main_notes));
                }
            }

            if (adapter2 !=null){
                adapter2.setWhichView(whichView);
            }
            menuShow();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back starts QuitActivity in a cleared task and finishes, and marks the app as left so resume
     * paths treat a later return as new; the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                &&event.getAction()== KeyEvent.ACTION_DOWN){
            MyApplication.isOnCreate=false;
            MyApplication.isCurrentEditView = true;
            mHandler.removeCallbacks(runnable2);
            Intent intent =  new Intent(this, QuitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * Lets a fragment register itself as the one this activity treats as current.
     */
    @Override
    public void setWhichFragment(Fragment fragment) {
        this.fragment = fragment;
        fragmentInterface =(FragmentInterface) fragment;
    }

    /**
     * Only the portrait month page takes a date title from fragments; the title id argument is not
     * read.
     */
    @Override
    public void updateToolbar(int title, String date) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            if (whichView ==0){
                if (toolbar_title != null){
                    toolbar_title.setText(date);
                }
            }
        }
    }




    /**
     * When the main fragment changed and the user is free with Utils.isNewUser(version info,
     * 5.0.5) true, schedules runnable2 to open the gold screen after 2 s; the fragment is then
     * placed in context_view.
     */
    @Override
    public void changeLandFragment(Fragment fragment, boolean isMainChagned) {
        try {
            if (isMainChagned){
                String prefKey = userID+"_version_info";
                String versionInfo = sp.getString(prefKey,"");
                if (MyApplication.shoufei == 2&& Utils.isNewUser(versionInfo,"5.0.5")){
                    MyApplication.isMobWeek = true;
                    // 显示弹窗引导
                    mHandler.postDelayed(runnable2,2000);
                }
            }
            this.fragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.context_view, this.fragment);
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Unregisters both receivers, ends the billing connection and stops the countdown; exceptions
     * from unregistering are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (receiveBroadCast !=null){
                unregisterReceiver(receiveBroadCast);
            }
            receiveBroadCast = null;
            if (purchaseHelper!=null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;
            handler.removeCallbacks(runnable);
            if (homeReceiver != null){
                unregisterReceiver(homeReceiver);
                homeReceiver = null;

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Called when a sync finishes: re-arms the timer gate, refreshes the current page and both
     * neighbours, updates the drawer task count and redraws account info from fresh prefs.
     */
    @Override
    public void syncRefresh() {
        syncOk = true;
        if (viewPager!=null && adapter!=null && adapter.getFragments()!=null){
            fragmentInterface = (FragmentInterface) adapter.getFragments().get(""+ viewPager.getCurrentItem());
            if (fragmentInterface!=null){
                fragmentInterface.fragmentRefresh();
            }
            FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get(""+ (viewPager.getCurrentItem()-1));
            if (fragmentInterface1!=null){
                fragmentInterface1.fragmentRefresh();
            }
            FragmentInterface fragmentInterface2 = (FragmentInterface) adapter.getFragments().get(""+ (viewPager.getCurrentItem()+1));
            if (fragmentInterface2!=null){
                fragmentInterface2.fragmentRefresh();
            }
        }
        refreshDrawerTaskSize();
        SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        hasSkip = sp.getBoolean("hasskip",false);
        serverType = sp.getString("servertype", "");
        userInfo();

    }

    /**
     * Fills the drawer account header unless the user skipped sign-in. No userID shows a
     * placeholder whose tap opens WelcomeActivity; Parse accounts show name, email and icon; other
     * server types show the cached name and icon and hide the email.
     */
    private void userInfo() {
        if (!hasSkip ){
            //1,我们未登录
            if (TextUtils.isEmpty(userID)){

                if (userIcon != null) {
                    userIcon.setImageResource(R.drawable.defaulticon);
                }
                if (name_tv != null) {
                    name_tv.setText(mActivity.getResources().getString(R.string.no_account_label));
                }
                if (email_tv != null) {
                    email_tv.setText(mActivity.getResources().getString(R.string.no_account_message));
                }
                if (user_info_layout != null) {
                    user_info_layout.setOnClickListener(v -> {
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("skip_account", false);
                        edit.putBoolean("back_icon_visible", true);
                        edit.putBoolean("skip_visible", false);
                        edit.putInt("registerType", 0);

                        edit.apply();
                        //跳转到account界面
                        Intent intent = new Intent();
                        intent.setClass(mActivity,WelcomeActivity.class);
                        startActivity(intent);

                    });
                }
            }else {
                //2，我们的登录类型为server
                if (serverType.equals("Parse")){
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null){
                        ParseFile file = user.getParseFile("userIconFile");
                        if (file!=null){

                            // The downloaded icon is rounded, shown, and cached as Base64 PNG
                            // under iconstring so later opens can draw it without a download.
                            file.getDataInBackground((GetDataCallback) (data, e) -> {
                                if (e == null) {

                                    try {

                                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);

                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                        if (userIcon != null) {
                                            userIcon.setImageDrawable(bitmapDrawable);
                                        }


                                        //store the image string in sharedprefrence
                                        ByteArrayOutputStream iconBAOS = new ByteArrayOutputStream();
                                        bitmapRound.compress(Bitmap.CompressFormat.PNG, 100, iconBAOS);
                                        byte[] byteArray =iconBAOS.toByteArray();
                                        String iconString = Base64.encodeToString(byteArray, 0);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("iconstring",iconString);
                                        editor.apply();

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }else {
                            //读取本地存储的有关于头像信息
                            String iconstring = sp.getString("iconstring", "");
                            if (!TextUtils.isEmpty(iconstring)){

                                byte[] byteArray = Base64.decode(iconstring, 0);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);

                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                if (userIcon != null) {
                                    userIcon.setImageDrawable(bitmapDrawable);
                                }
                            }else {
                                if (userIcon != null) {
                                    userIcon.setImageResource(R.drawable.defaulticon);
                                }
                            }
                        }
                        if (name_tv != null) {
                            name_tv.setText(user.getString("showName"));
                        }
                        if (email_tv != null) {
                            email_tv.setText(user.getString("showEmail"));
                        }
                    }
                }else {

                        // showname is cached on first use from the current Parse user; if there is
                        // no user, null is stored and shown.
                        String showName = sp.getString("showname", "");
                        String iconString = sp.getString("iconstring", "");
                        if (TextUtils.isEmpty(showName)){
                            ParseUser user = ParseUser.getCurrentUser();
                            if (user!=null){
                                showName = user.getString("showName");
                            }
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("showname",showName);
                            edit.apply();
                        }


                        if (name_tv!=null){
                            name_tv.setText(showName);
                        }

                        if (userIcon!=null){
                            if (TextUtils.isEmpty(iconString)){
                                userIcon.setImageResource(R.drawable.defaulticon);
                            }else {
                                byte[] byteArray = Base64.decode(iconString, 0);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                Bitmap bitmapRound = BitmapHelper.toRoundBitmap(bitmap);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmapRound);
                                userIcon.setImageDrawable(bitmapDrawable);
                            }
                        }
                        if (email_tv!=null){
                            email_tv.setVisibility(View.GONE);
                        }


                }
            }
        }
    }

    /**
     * Lets a fragment show or hide the toolbar's done button.
     */
    @Override
    public void setMenuItem(boolean showDone) {
        if (showDone){
            done_rl.setVisibility(View.VISIBLE);
        }else{
            done_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Runs in an AsyncTask: sets ad flags in MyApplication from gold status and account age, may
     * show the first-run notice, then asks the consent SDK about the user's region. For free
     * users, showAds runs when the consent form closes, when it was shown before, or outside the
     * EEA; isShowAds false suppresses interstitials only.
     */
    private void loadConsentForm(boolean isShowAds) {

         class MyTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... args) {
                try {
                    String country = Locale.getDefault().getCountry();

                    long net_time_difference = sp.getLong("network_time_difference", 0L);
                    long currentGMTTime = System.currentTimeMillis() + net_time_difference;
                    if (isGold){

                        MyApplication.shoufei =1;
                        MyApplication.isShowBannerAds = false;
                        MyApplication.isShowInterstitialAds = false;
                        mAdLayout.setVisibility(View.GONE);
                    }else {
                        MyApplication.shoufei =2;
                        // createdAt 0 (unknown) leaves isNewCreatedUser and the ad flags as they
                        // were.
                        long createdAt = sp.getLong(userID + "_CreatedAt", 0);
                        if (createdAt !=0){
                            GregorianCalendar userCreatCalendar = new GregorianCalendar();
                            userCreatCalendar.setTimeInMillis(createdAt);
                            // Accounts created after MyApplication.versionGc count as new: no ads
                            // for the first 5 days, a banner from day 5 to day 7, then banner plus
                            // interstitial on even open counts. Example: day 8 with times 4 gives
                            // both; times 5 gives the banner only.
                            isNewCreatedUser = userCreatCalendar.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis();//新用户
                            if (isNewCreatedUser){
                                //广告显示逻辑
                                GregorianCalendar userCreatCalendar_1 = (GregorianCalendar) userCreatCalendar.clone();
                                userCreatCalendar_1.add(Calendar.DATE,5);
                                GregorianCalendar userCreatCalendar_2 = (GregorianCalendar) userCreatCalendar.clone();
                                userCreatCalendar_2.add(Calendar.DATE,7);

                                MyApplication.isShowInterstitialAds = false;
                                MyApplication.isShowBannerAds = false;
                                if(currentGMTTime> userCreatCalendar_1.getTimeInMillis() &&currentGMTTime <= userCreatCalendar_2.getTimeInMillis()){
                                    //注册5天后开始展示banner广告
                                    MyApplication.isShowBannerAds = true;
                                } else if (currentGMTTime > userCreatCalendar_2.getTimeInMillis()){
                                    //注册7天后继续展示banner广告，并隔次展示全屏广告
                                    MyApplication.isShowBannerAds = true;
                                    if (times%2==0) {
                                        MyApplication.isShowInterstitialAds = true;
                                    }
                                }

                            } else {//旧用户都显示banner广告
                                MyApplication.isShowBannerAds = true;
                            }
                        }

                        // The first-run notice shows only for free users not flagged new, in the
                        // US, after an upgrade, on the first counted open, and until it is
                        // acknowledged.
                        if (sp.getBoolean("showFirstDialog",true)&&!isGold) {
                            if(!isNewUser) {
                                if (country.equals("US") && MyApplication.isUpgrade) {
                                    if (times==1) {
                                        runOnUiThread(() -> showFirstDialog());
                                    }
                                }
                            }
                        }

                        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
                        String[] publisherIds = {"pub-XXXXXXXXXXXXXXXX"};
                        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                                // The SDK reports the EEA or an unknown location; isEEA is stored
                                // for the ad request builders.
                                if (ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown()){
                                    SharedPreferences.Editor edit1 = sp.edit();
                                    edit1.putBoolean("isEEA",true);
                                    edit1.apply();

                                    boolean isShowConsentForm = sp.getBoolean("isShowConsentForm", true);
                                    // The form is shown at most once, and only if the activity is
                                    // still alive and the user is still free when it has loaded.
                                    if (isShowConsentForm){
                                        URL privacyUrl = null;
                                        try {
                                            privacyUrl = new URL("http://www.vendor.example/privacy-policy/");
                                            form = new ConsentForm.Builder(mActivity, privacyUrl)
                                                    .withListener(new ConsentFormListener() {
                                                        @Override
                                                        public void onConsentFormLoaded() {
                                                            if (!mActivity.isFinishing() && !sp.getBoolean("isgold", false)){
                                                                form.show();
                                                                SharedPreferences.Editor edit2 = sp.edit();
                                                                edit2.putBoolean("isShowConsentForm",false);
                                                                edit2.apply();
                                                            }
                                                        }
                                                        @Override
                                                        public void onConsentFormOpened() {

                                                        }
                                                        @Override
                                                        public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                            showAds(isShowAds);

                                                        }
                                                        @Override
                                                        public void onConsentFormError(String errorDescription) {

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
                                        showAds(isShowAds);

                                    }

                                }else {

                                    SharedPreferences.Editor edit2 = sp.edit();
                                    edit2.putBoolean("isEEA",false);
                                    edit2.apply();

                                    showAds(isShowAds);

                                }
                            }
                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }


         }
        task = new MyTask();
        task.execute();
    }

    /**
     * Loads one interstitial with personalization chosen from the stored consent state, and shows
     * it only if it loads within about 5 s.
     */
    private void showInterstitialAd(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest interAdRequest;
        if (sp.getBoolean("isEEA", false)) {
            // Non-personalized (npa=1) only inside the EEA when consent is not PERSONALIZED and
            // the consent form has already been shown (isShowConsentForm false); other cases use a
            // plain request.
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                interAdRequest = new AdRequest.Builder().build();
            } else {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    interAdRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    interAdRequest = new AdRequest.Builder().build();
                }
            }
        } else {
            interAdRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(mActivity, getString(R.string.ad_unit_id), interAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("m_test", "===> MainActivity onAdFailedToLoad-InterstitialAd " + loadAdError.getMessage());
                interstitial = null;
            }

            @Override
            public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                // Shown only inside the 5-second window, while the user is not in an edit view and
                // is still free; _show_ads records that ads were seen, which offer pacing reads.
                interstitial = interstitialAd;
                if (!interstitialCanceled &&
                        !MyApplication.isCurrentEditView && !sp.getBoolean("isgold", false)) {
                    interstitial.show(mActivity);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(userID + "_show_ads", true);
                    editor.apply();
                }

            }
        });
        // The flag is never reset in this class, so later interstitial loads in the same activity
        // instance are not shown.
        new Thread(() -> {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            interstitialCanceled = true;
        }).start();
    }

    /**
     * Same request rules as the interstitial. A loaded banner shows its layout, records _show_ads,
     * refreshes the page and lifts the FABs; a failure clears the banner flag, hides the layout
     * and lowers them.
     */
    private void showBannerAd(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest bannerAdRequest;
        if (sp.getBoolean("isEEA", false)) {
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                bannerAdRequest = new AdRequest.Builder().build();
            } else {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    bannerAdRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    bannerAdRequest = new AdRequest.Builder().build();
                }
            }
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(bannerAdRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Log.e("m_test", "===> MainActivity onAdFailedToLoad " + loadAdError.getMessage());
                MyApplication.isShowBannerAds = false;
                mAdLayout.setVisibility(View.GONE);
                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                RefreshView(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdLayout.setVisibility(View.VISIBLE);
                MyApplication.isShowBanner = true;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userID + "_show_ads", true);
                editor.apply();
                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                RefreshView(true);
            }
        });
    }

    /**
     * Gold hides ads. New accounts follow the flags from loadConsentForm, with interstitials only
     * when b is true and mStartWith < 3. Other free users get a banner only in the US.
     */
    private void showAds(boolean b) {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds){
                    showBannerAd();
                }
                if (MyApplication.isShowInterstitialAds && b) {
                    //Only show interstitial placements for a maximum of the first three boots
                    if (mStartWith < 3) {
                        showInterstitialAd();
                    }
                }
            }else {
                Locale locale = Locale.getDefault();
                String country = locale.getCountry();
                if (country.equals("US")){
                    showBannerAd();
                }else {
                    mAdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Results are handed to PermissionUtils, which calls mPermissionGrant for granted requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    /**
     * Needs read permission. Saves a default calendar in the settings row only when none is set
     * (-1), preferring the first from getAllShowGoogleCalendars; then rebuilds cal_lv with every
     * group expanded and its height fitted. The field itself is refreshed from the settings row on
     * the next onResume.
     */
    private void readCalendar() {

        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> cList = calendarHelper.getShowCalendars(mActivity, 500);
        ArrayList<DOCalendar> cList2 = calendarHelper.getAllShowGoogleCalendars(mActivity);
        if ((cList != null && !cList.isEmpty())) {
            if (mDefaultCalendarId.equals("-1")) {
                Settingsdao settingsdao = new Settingsdao();
                if ((cList2 != null && !cList2.isEmpty())) {
                    settingsdao.seteDefaultCalendarID("" + cList2.get(0).get_id());
                } else {
                    settingsdao.seteDefaultCalendarID("" + cList.get(0).get_id());
                }
                db.updateSettingDefCal(settingsdao, "1");
            }
        } else {
            Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
        }

        getCalendarData();
        if (cal_lv != null) {
            adapter3 = new MainCalendarAdapter(mActivity, mData, mGroupList, cal_lv, mShowMore, typeface);
            cal_lv.setAdapter(adapter3);
            cal_lv.setDivider(null);
            cal_lv.setGroupIndicator(null);
            for (int i = 0; i < mGroupList.size(); i++) {
                cal_lv.expandGroup(i);
            }
            Utils.setListViewHeightBasedOnChildren(cal_lv);
        }
    }

    /**
     * Once billing is connected, owned subscriptions and in-app items are queried, and price
     * details are fetched only for discounts not cached yet.
     */
    @Override
    public void onServiceConnected(int code) {
        if (purchaseHelper != null){
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
        }
        if (purchaseHelper != null) {
            String specialPrice = sp.getString("special_price", "");
            String christmasSpecialPrice = sp.getString("christmas_special_price", "");
            if (TextUtils.isEmpty(specialPrice)){
                purchaseHelper.getSkuDetails(sku_list, "subs");
            }
            if (TextUtils.isEmpty(christmasSpecialPrice)){
                purchaseHelper.getSkuDetails(sku_list1, "subs");
            }
        }

    }

    /**
     * Result i is compared with entry i of both SKU lists, so results are expected in list order;
     * matches go to skuDetails or skuDetails1, then message 9 computes the percentages.
     */
    @Override
    public void onSkuQueryResponse(List<SkuDetails> list) {
        if (list.size() > 0) {
            for (int i = 0; i<list.size(); i++){
                SkuDetails skuDetail = list.get(i);
                if (sku_list.get(i).equals(skuDetail.getSku())){
                    skuDetails.add(skuDetail);
                }
                if (sku_list1.get(i).equals(skuDetail.getSku())){
                    skuDetails1.add(skuDetail);
                }
            }
            Message localMessage9 = new Message();
            localMessage9.what = 9;
            mHandler.sendMessage(localMessage9);
        }
    }

    /**
     * Handles an owned purchase on a worker thread. Listed subscription SKUs are checked against
     * the cached expiry; lifetime SKUs grant gold and are kept for message 2. The outcome is sent
     * to mHandler.
     */
    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                long networkTimeDifference = sharedPreferences.getLong("network_time_difference", 0);
                long systemTimeMillis = System.currentTimeMillis();
                long systemTime = systemTimeMillis + networkTimeDifference;
                Log.e("m_test", "purchase:" + purchase.getSkus());
                int paymentState = 0;
                // The seven subscription SKUs; any other SKU skips this block and keeps
                // paymentState 0.
                if (purchase.getSkus().get(0).equals("planner_ars_monthly_t2") || purchase.getSkus().get(0).equals("planner_ars_monthly_t4") ||
                        purchase.getSkus().get(0).equals("planner_ars_quarterly_t5") || purchase.getSkus().get(0).equals("planner_ars_yearly_t15") ||
                        purchase.getSkus().get(0).equals("planner_ars_yearly_t10") || purchase.getSkus().get(0).equals("plannerpro_171211") ||
                        purchase.getSkus().get(0).equals("plannerpro_160324")) {
                    if (sharedPreferences.getBoolean("changePaymentState", false)){
                        editor.putBoolean("changePaymentState", false);
                        editor.apply();
                    }
                    // Cached expiry already past: the store is asked through paymentState. Still
                    // valid: the cache is trusted, IabGc is set from it and the one-time
                    // auto-renew notice is armed.
                    if (sharedPreferences.getLong(userID + "purchase", 0) <= systemTime) {
                        paymentState = paymentState(purchase.getSkus().get(0), purchase.getPurchaseToken(),
                                purchase.getPackageName(), systemTime);
                    }else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(sharedPreferences.getLong(userID + "purchase", 0));
                        MyApplication.IabGc = (GregorianCalendar) gc.clone();
                        if (!sharedPreferences.getBoolean("first_auto_dialog", false)){
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    }

                }

                boolean isLT = false;
                // The two lifetime SKUs; they also set the per-user lifetime flag so later
                // launches grant gold without a server check.
                if (purchase.getSkus().get(0).equals("bs_pp_lt_t30") || purchase.getSkus().get(0).equals("bs_pp_lt_discount")) {
                    isLT = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    MyApplication.lifeTimePurchase = purchase;
                }
                // Subscriptions save the IabGc expiry, token and SKU for later checks
                // (onNoPurchase reads token and SKU) and map paymentState to messages: 0 to 0, 1
                // to 7 with arg 0, 2 to 7 with arg 1, 3 to 1. Lifetime goes to message 2.
                if (!isLT) {
                    if (MyApplication.IabGc != null) {
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken", purchase.getPurchaseToken());
                        editor.putString("purchaseSku", purchase.getSkus().get(0));
                    }
                    if (paymentState == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else if (paymentState == 1) {
                        Message localMessage6 = new Message();
                        localMessage6.what = 7;
                        localMessage6.arg1 = 0;
                        mHandler.sendMessage(localMessage6);
                    } else if(paymentState == 2){
                        Message localMessage6 = new Message();
                        localMessage6.what = 7;
                        localMessage6.arg1 = 1;
                        mHandler.sendMessage(localMessage6);
                    } else if (paymentState == 3) {
                        mHandler.sendEmptyMessage(1);
                    }

                } else {
                    mHandler.sendEmptyMessage(2);
                }
                editor.apply();
                // apply has already updated the in-memory prefs, so this read sees the isgold
                // written above; gold users get the seasonal notification service started.
                if (sharedPreferences.getBoolean("isgold", false)){
                    startService(new Intent(this, ChristmasNotificationService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }

    /**
     * Acts only on even-numbered calls (2nd, 4th, ...); onServiceConnected issues two purchase
     * queries per connection. It clears IabGc, and when a past SKU and token are stored and the
     * cached expiry has passed, asks the store for their state.
     */
    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        if (noPurchaseCount % 2 == 0) {
            MyApplication.IabGc = null;
            long networkTimeDifference = sp.getLong("network_time_difference", 0);
            long systemTimeMillis = System.currentTimeMillis();
            long systemTime = systemTimeMillis + networkTimeDifference;
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (!TextUtils.isEmpty(purchaseSku) && !TextUtils.isEmpty(purchaseToken)) {
                if (sp.getLong(userID + "purchase", 0) < systemTime) {
                    new Thread(() -> {
                        // payment_state caches the store answer: it is queried only while
                        // changePaymentState is false, then stored with the flag set;
                        // onPurchaseSetUsed clears the flag when a subscription is seen again.
                        // Default 3 leads to message 1.
                        int paymentState = sp.getInt("payment_state", 3);
                        if (!sp.getBoolean("changePaymentState", false)){
                            paymentState = paymentState(purchaseSku, purchaseToken, getPackageName(), systemTime);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("changePaymentState", true);
                            editor.putInt("payment_state", paymentState);
                            editor.apply();
                        }
                        Log.i("m_test", "no purchase:" + "paymentState:" + paymentState);
                        if (paymentState == 0) {
                            mHandler.sendEmptyMessage(0);
                        } else if (paymentState == 1) {
                            Message localMessage6 = new Message();
                            localMessage6.what = 7;
                            localMessage6.arg1 = 0;
                            mHandler.sendMessage(localMessage6);
                        } else if(paymentState == 2){
                            Message localMessage6 = new Message();
                            localMessage6.what = 7;
                            localMessage6.arg1 = 1;
                            mHandler.sendMessage(localMessage6);
                        } else if (paymentState == 3) {
                            mHandler.sendEmptyMessage(1);
                        }

                    }).start();

                }
            } else {
                // No stored SKU or token: falls back to the cached-expiry check of message 1.
                mHandler.sendEmptyMessage(1);
            }

        }

    }

    /**
     * Drawer-open server check: gold stores the lifetime flag and sends nothing; a seconds value
     * is cached in ms with the free-7-days flag and chooses message 6 (still valid) or 5; a
     * missing purchaseDate sends 5.
     */
    private void queryUserInfo2() {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground((parseusers, e) -> {
            if (e == null) {
                if ((parseusers != null) && (parseusers.size() > 0)) {
                    if (parseusers.get(0).get("purchaseDate") != null) {
                        SharedPreferences.Editor localSharedPreferences = sp.edit();
                        String str = parseusers.get(0).getString("purchaseDate");
                        if (str == null || "".equals(str)) {
                            str = "0";
                        }
                        if (str.equals("gold")) {
                            localSharedPreferences.putBoolean(userID + "_is_gold", true);
                            localSharedPreferences.apply();
                        } else {
                            GregorianCalendar mIabGc = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                            mIabGc.setTimeInMillis((long) (Double.parseDouble(str) * 1000));
                            localSharedPreferences.putLong(userID + "purchase", mIabGc.getTimeInMillis());
                            boolean purchaseDate_Free7 = false;
                            if (parseusers.get(0).get("purchaseDate_Free7") != null) {
                                purchaseDate_Free7 = parseusers.get(0).getBoolean("purchaseDate_Free7");
                            }
                            localSharedPreferences.putBoolean(userID + "_purchaseDate_Free7", purchaseDate_Free7);
                            localSharedPreferences.apply();
                            long networkTimeDifference = sp.getLong("network_time_difference", 0);
                            long systemTimeMillis = System.currentTimeMillis();
                            long systemTime = systemTimeMillis + networkTimeDifference;
                            if (mIabGc.getTimeInMillis() > systemTime) {
                                mHandler.sendEmptyMessage(6);
                            } else {
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }


                }
            }
        });
    }

    /**
     * Builds a non-cancellable dialog; an empty label leaves that button out. The positive button
     * opens the store's subscription page for the stored SKU, the negative one only dismisses.
     */
    private AlertDialog getPaymentDialog(String message, String positiveButton,
                                         String negativeButton) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(mActivity);
        localBuilder.setCancelable(false).setMessage(message);
        if (!TextUtils.isEmpty(positiveButton)) {
            localBuilder.setPositiveButton(positiveButton, (dialog, which) -> {
                try {
                    String purchaseSku = sp.getString("purchaseSku", "");
                    // The store URL carries the stored SKU and this package as query parameters;
                    // if no activity can open it, the exception is swallowed and the dialog still
                    // closes.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/account/subscriptions?sku=" + purchaseSku + "&package=" +
                            getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            localBuilder.setNegativeButton(negativeButton, (dialog, which) -> dialog.dismiss());
        }
        return localBuilder.create();
    }

    /**
     * Asks the store through Utils.getPurchaseDate1 and returns a flag: 0 still paid (gold and the
     * new expiry are stored), 1 second time non-zero, 3 payment state not 0 (token kept as
     * expiredToken), 2 otherwise.
     */
    private int paymentState(String sku, String token, String packageName, long systemTime) {
        String strings = Utils.getPurchaseDate1(sku, token, packageName);
        long purchaseDate = 0, expiryTimeMillis = 0;
        int paymentState = -1;
        if (!TextUtils.isEmpty(strings)) {
            String[] purchaseDate_1 = strings.split(",");
            // The answer is three comma-separated numbers, read as an end time in ms, a second
            // time in ms and a payment state; an empty answer leaves 0, 0 and -1, which gives flag
            // 3.
            purchaseDate = Long.parseLong(purchaseDate_1[0]);
            expiryTimeMillis = Long.parseLong(purchaseDate_1[1]);
            paymentState = Integer.parseInt(purchaseDate_1[2]);
        }
        SharedPreferences.Editor sharedPreferences = sp.edit();
        // Compares with the state stored last time: 1 to 0 arms the auto-renew notice of message
        // 7, 0 to 1 arms the on-hold notice of message 0.
        if(sp.getInt("paymentState", -1) == 1 && paymentState == 0){
            sharedPreferences.putBoolean("first_auto_dialog", true);
        }
        if(sp.getInt("paymentState", -1) == 0 && paymentState == 1){
            sharedPreferences.putBoolean("paymentOnHold", true);
        }
        sharedPreferences.putInt("paymentState", paymentState);
        // Example with systemTime 4000: fields 5000,0,1 give flag 0; 3000,7000,0 give 1; 3000,0,1
        // give 3; 3000,0,0 give 2.
        int flag = 2;
        if (purchaseDate != 0 && purchaseDate > systemTime) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(purchaseDate);
            MyApplication.IabGc = (GregorianCalendar) gc.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            sharedPreferences.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            sharedPreferences.putBoolean("isgold", true);
            flag = 0;
        } else if (expiryTimeMillis != 0){
            flag = 1;
        } else if (paymentState != 0) {
            flag = 3;
            sharedPreferences.putString("expiredToken", token);
        }
        sharedPreferences.apply();
        return flag;
    }

	/**
	 * Marks the user as free and, while first_gold_dialog is set, shows a renewal dialog with
	 * renew (gold screen, source 6) and remind-later; once the dialog is turned off, offer routing
	 * runs instead.
	 */
	private void showPurchaseDialog() {
		boolean is = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE).getBoolean("first_gold_dialog", true);
		MyApplication.changeGold = true;
		MyApplication.shoufei = 2;
		SharedPreferences.Editor editor = this.sp.edit();
		editor.putBoolean("isgold", false);
		editor.apply();
		if (is) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setCancelable(false)
						.setMessage(R.string.renew_message)
						.setPositiveButton(R.string.renew, (dialog, which) -> {
							firebaseEventHelper.LogEvent(6, 1, 4, -1);
							showGoldView(6);
						})
						.setNegativeButton(R.string.remind_next_time, (dialog, which) -> {
							firebaseEventHelper.LogEvent(6, 0, 4, -1);
							boolean isgold = this.sp.getBoolean("isgold", false);
							if (isgold) {
								if (mDialog != null && mDialog.isShowing()) {
									mDialog.dismiss();
								}
								MyApplication.vipStatus = 1;
							} else {
								MyApplication.vipStatus = 2;
							}
							showProIcon();
						});
				mDialog = builder.create();
				if (mWeakReference == null) {
					mWeakReference = new WeakReference<>(mActivity);
				}
				if (isExist_Living(mWeakReference) && !isShowDialog) {
					mDialog.show();
					firebaseEventHelper.LogEvent(6, -1, 5, -1);
					isShowDialog = true;
				}
				mDialog.setOnDismissListener(dialog -> {
					SharedPreferences.Editor localEditor12 = this.sp.edit();
					// The open count at the first dismissal is kept as expiredTime; later
					// dismissals leave it.
					if (this.sp.getInt("expiredTime", 0) == 0) {
						localEditor12.putInt("expiredTime", this.times);
						localEditor12.apply();
					}
					int count = this.sp.getInt("first_dialog_count", 0);
					count++;
					// The second dismissal turns the dialog off, so from then on
					// showPurchaseDialog goes straight to showRestrictionsGoldView.
					if (count == 2) {
						localEditor12.putBoolean("first_gold_dialog", false);
					}
					localEditor12.putInt("first_dialog_count", count);
					localEditor12.apply();
					isShowDialog = false;
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			showRestrictionsGoldView();
		}
	}

	/**
	 * The seasonal state is refreshed off the main thread before message 13 routes offers on the
	 * main thread.
	 */
	private void showRestrictionsGoldView() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Utils.refreshChristmasNotification(MainActivity.this);
				mHandler.sendEmptyMessage(13);
			}
		}).start();
	}

	/**
	 * Shows the drawer upgrade row, then picks at most one offer: the seasonal dialog when its
	 * percentage and conditions hold, else the 24-hour deal for upgraded users who have not seen
	 * it, else a paced gold-screen nudge.
	 */
	private void showSpecialOfferDialog() {
		if (upgrade_layout != null) {
			upgrade_layout.setVisibility(View.VISIBLE);
		}
		if (upgrade_line != null) {
			upgrade_line.setVisibility(View.VISIBLE);
		}
		if (upgrade_iv != null) {
			upgrade_iv.setImageResource(R.drawable.vip2);
		}
		if (upgrade_7_days_tv != null) {
			upgrade_7_days_tv.setText(mActivity.getResources().getString(R.string.upgrade_message));
		}
		SharedPreferences.Editor localEditor12 = sp.edit();
		// The first call after each reset of _init_gold_view_count stores the open count as the
		// pacing baseline; a first open stores 0.
		if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
			if (times == 1) {
				localEditor12.putInt(userID + "_times", 0);
			} else {
				localEditor12.putInt(userID + "_times", times);
			}
			localEditor12.putBoolean(userID + "_init_gold_view_count", true);
			localEditor12.apply();
		}
		isGold = false;
		MyApplication.shoufei = 2;
		localEditor12.putBoolean("isgold", false);
		if (!isGold) {
			String christmasPrice = sp.getString("christmas_special_price", "");
			String specialPrice = sp.getString("special_price", "");
			if (MyApplication.isChristmas && !TextUtils.isEmpty(christmasPrice)) {
				if ((sp.getBoolean("show_christmas_pop", true) && sp.getBoolean("isChristmasDay", false)) || (sp.getBoolean("show_new_year_pop", true) && MyApplication.isNewYear)) {
					if (christmasDialog == null) {
						showChristmasDialog();
					} else {
						if (message_tv != null) {
							String message = mActivity.getResources().getString(R.string.promotion_message).replace("XX", christmasPrice);
							message_tv.setText(message);
						}
					}
				}
			} else if (sp.getBoolean("version_upgrade", false) && !TextUtils.isEmpty(specialPrice) && !sp.getBoolean("is_show_24_special_time", false)) {
				if (alertDialog == null) {
					show24HoursSpecialDialog();
				} else {
					if (off_24_hours_tv != null) {
						String message = mActivity.getResources().getString(R.string.off_24_hours).replace("X", specialPrice);
						off_24_hours_tv.setText(message);
					}
				}
			} else {
				boolean is24Special = sp.getBoolean("is_show_24_special_time", false);
				boolean is24LimitedOffer = sp.getBoolean("is_show_24_limited_offer", false);
				// True until the 24-hour dialog has been shown, and again once that offer has
				// expired.
				boolean is = !is24Special || is24LimitedOffer;
				if (is) {
					boolean is_show_gold_ads = sp.getBoolean(userID + "_show_ads", false);
					// Example: baseline 2 and times 9 give 7 > 6; with ads seen and fewer than 2
					// shows, the gold screen opens with source 8, the count goes 0 to 1 and the
					// baseline becomes 9. The next nudge needs times ≥ 16, then the count reaches
					// 2 and _show_subs stops further nudges.
					if (is_show_gold_ads && (times - sp.getInt(userID + "_times", 0)) > 6 && !sp.getBoolean(userID + "_show_subs", false) && sp.getInt(userID + "_show_subs_count", 0) < 2) {
						int show_count = sp.getInt(userID + "_show_subs_count", 0);
						firebaseEventHelper.LogEvent(8, -1, 5, -1);

						showGoldView(8);
						if (show_count == 1) {
							localEditor12.putBoolean(userID + "_show_subs", true);
						}
						int current_show_count = show_count + 1;
						localEditor12.putInt(userID + "_show_subs_count", current_show_count);
						localEditor12.putInt(userID + "_times", times);
					}
				}
			}
		}
		// One apply covers the baseline, the isgold false written above and the nudge counters.
		localEditor12.apply();
	}

	/**
	 * The seasonal period opens the promotion screen, otherwise the gold screen; from tells the
	 * screen which entry point was used.
	 */
	private void showGoldView(int from) {
		Intent intent = new Intent();

		if (MyApplication.isChristmas) {
			intent.setClass(mActivity, PromotionActivity.class);
		} else {
			intent.setClass(mActivity, NewGoldActivity.class);
		}
		intent.putExtra("from", from);
		startActivity(intent);
	}

	/**
	 * Builds the non-cancellable seasonal sale dialog with the cached percentage; both buttons
	 * stop this season's pop and set the banner state, and dismissal re-evaluates the banner.
	 */
	private void showChristmasDialog() {
		try {
			firebaseEventHelper.LogEvent(20, -1, 5, -1);

			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_christmas_sale, null);
			builder.setView(view);
			builder.setCancelable(false);
			RelativeLayout christmas_layout = view.findViewById(R.id.christmas_layout);
			LinearLayout christmasBackLayout = view.findViewById(R.id.christmas_back_layout);
			TextView title_tv = view.findViewById(R.id.christmas_title_tv);
			message_tv = view.findViewById(R.id.christmas_message_tv);
			LinearLayout christmas_buy_layout = view.findViewById(R.id.christmas_buy_layout);
			TextView buy_now_tv = view.findViewById(R.id.christmas_buy_now);

			title_tv.setTypeface(typeface);
			buy_now_tv.setTypeface(typeface);

			String message = mActivity.getResources().getString(R.string.promotion_message).replace("XX", sp.getString("christmas_special_price", ""));
			message_tv.setText(message);

			// Back keeps the seasonal banner on and stops the pop for the current season (new year
			// or Christmas).
			christmasBackLayout.setOnClickListener(v -> {
				christmasDialog.dismiss();
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("show_christmas_banner", true);
				if (MyApplication.isNewYear) {
					editor.putBoolean("show_new_year_pop", false);
				} else {
					editor.putBoolean("show_christmas_pop", false);
				}
				editor.apply();
			});

			// Buy opens the promotion screen with source 20 and turns the seasonal banner off.
			buy_now_tv.setOnClickListener(v -> {
				christmasDialog.dismiss();
				Intent intent = new Intent(mActivity, PromotionActivity.class);
				intent.putExtra("from", 20);
				startActivity(intent);
				firebaseEventHelper.LogEvent(20, -1, 4, -1);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("show_christmas_banner", false);
				if (MyApplication.isNewYear) {
					editor.putBoolean("show_new_year_pop", false);
				} else {
					editor.putBoolean("show_christmas_pop", false);
				}
				editor.apply();
			});

			christmasDialog = builder.create();
			christmasDialog.show();
			// Dismissal re-runs showSpecialLayout so the banner reflects the flags just written.
			christmasDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showSpecialLayout();
				}
			});

			ViewTreeObserver observer = view.getViewTreeObserver();
			// Sizes the artwork once after the first layout and then removes the listener. Width
			// 945 gives 945 × 270 / 315 = 810 for New Year, and 945 × 298 / 314 = 896 (integer
			// division) for Christmas.
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					int width = view.getMeasuredWidth();
					int height;
					if (MyApplication.isNewYear) {
						christmas_layout.setBackgroundResource(R.drawable.new_year1);
						height = width * 270 / 315;
						title_tv.setVisibility(View.INVISIBLE);
						message_tv.setVisibility(View.INVISIBLE);
						((LinearLayout.LayoutParams) christmas_buy_layout.getLayoutParams()).topMargin = Utils.dip2px(mActivity, 64);
						christmas_buy_layout.requestLayout();
					} else {
						christmas_layout.setBackgroundResource(R.drawable.christmas_sale_popup_window);
						height = width * 298 / 314;
						title_tv.setVisibility(View.VISIBLE);
						message_tv.setVisibility(View.VISIBLE);
						((LinearLayout.LayoutParams) christmas_buy_layout.getLayoutParams()).topMargin = Utils.dip2px(mActivity, 28);
						christmas_buy_layout.requestLayout();
					}

					Window dialogWindow = christmasDialog.getWindow();
					dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

					FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) christmas_layout.getLayoutParams();
					params1.height = height;
					params1.width = width;
					params1.gravity = Gravity.CENTER;
					christmas_layout.requestLayout();
					dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

					view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the 24-hour dialog once per activity instance. With no stored time difference (-1
	 * default), network time is fetched on a worker thread first and message 1 shows the dialog on
	 * the main thread; if the fetch gives 0, the difference stays unset and the dialog still
	 * shows.
	 */
	private void show24HoursSpecialDialog() {
		if (isShowSpecialDialog) {
			return;
		}
		isShowSpecialDialog = true;
		if (sp.getLong("network_time_difference", -1) == -1) {
			new Thread(() -> {
				long netWorkTime = DateFormatHelper.getNetworkTime();
				if (netWorkTime != 0) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putLong("network_time_difference", netWorkTime - System.currentTimeMillis());
					editor.apply();
				}
				handler.sendEmptyMessage(1);
			}).start();

		} else {
			showSpecialDialog();
		}
	}

	/**
	 * Records the offer start in network-adjusted time and clears version_upgrade so the offer
	 * starts only once, then shows the dialog with a live countdown driven by runnable.
	 */
	private void showSpecialDialog() {
		long currentTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0L);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("show_special_start_time", currentTime);
		editor.putBoolean("version_upgrade", false);
		editor.apply();
		firebaseEventHelper.log24SpecialEvent(0, 0);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_24_limited_time, null);
		builder.setView(view);
		builder.setCancelable(false);
		RelativeLayout top_layout = view.findViewById(R.id.top_layout);
		LinearLayout time_offer_back_layout = view.findViewById(R.id.premium_back_layout);
		time_offer_back_layout.setOnClickListener(v -> alertDialog.dismiss());
		TextView offer_tv = view.findViewById(R.id.time_offer_tv);

		offer_tv.setTypeface(typeface);
		off_24_hours_tv = view.findViewById(R.id.off_24_hours_tv);
		String special_price = mActivity.getResources().getString(R.string.off_24_hours).replace("X", sp.getString("special_price", ""));
		off_24_hours_tv.setText(special_price);
		time_tv = view.findViewById(R.id.time_tv);
		time_tv.setTypeface(typeface);

		handler.post(runnable);

		TextView learn_more = view.findViewById(R.id.learn_more_tv);
		learn_more.setOnClickListener(v -> {
			alertDialog.dismiss();
			firebaseEventHelper.log24SpecialEvent(0, 1);
			Intent intent = new Intent(mActivity, NewGoldActivity.class);
			intent.putExtra("from", 24);
			startActivity(intent);
		});
		alertDialog = builder.create();
		if (mWeakReference == null) {
			mWeakReference = new WeakReference<Activity>(mActivity);
		}
		if (isExist_Living(mWeakReference)) {
			alertDialog.show();
		}

		// Dismissal stops the countdown; the first time it also marks the 24-hour dialog as seen,
		// turns on the banner and lets showSpecialLayout show it for the rest of the window.
		alertDialog.setOnDismissListener(dialog -> {
			handler.removeCallbacks(runnable);
			if (!sp.getBoolean("is_show_24_special_time", false)) {
				editor.putBoolean("is_show_24_special_time", true);
				editor.putBoolean("show_24_hour_promotion_banner", true);
				editor.apply();
				showSpecialLayout();
			}
		});

		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Window dialogWindow = alertDialog.getWindow();
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

				int width = view.getMeasuredWidth();
				// Header keeps a 280:76 ratio: width 840 gives 840 × 76 / 280 = 228.
				int height = width * 76 / 280;
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
				params.height = height;
				params.width = width;
				top_layout.requestLayout();

				FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) view.getLayoutParams();
				params1.width = width;
				params1.gravity = Gravity.CENTER;
				view.requestLayout();

				dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			}
		});

	}

	/**
	 * Refreshes the drawer count and the current page; on the notes page (% 3 == 2) the page
	 * before it, and on the month page (% 3 == 0) the page after it, are refreshed too, which in
	 * both cases is a task page.
	 */
	private void changeTaskSize() {
		refreshDrawerTaskSize();
		fragmentInterface = (FragmentInterface) adapter.getFragments().get("" + viewPager.getCurrentItem());
		if (fragmentInterface != null) {
			fragmentInterface.fragmentRefresh();
		}
		if (viewPager.getCurrentItem() % 3 == 2) {
			FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() - 1));
			if (fragmentInterface1 != null) {
				fragmentInterface1.fragmentRefresh();
			}
		} else if (viewPager.getCurrentItem() % 3 == 0) {
			FragmentInterface fragmentInterface1 = (FragmentInterface) adapter.getFragments().get("" + (viewPager.getCurrentItem() + 1));
			if (fragmentInterface1 != null) {
				fragmentInterface1.fragmentRefresh();
			}
		}
	}

	/**
	 * Counts today's and overdue tasks off the main thread and hands the number to message 12 for
	 * the drawer list.
	 */
	private void refreshDrawerTaskSize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int task = db.getTodayOverDueTaskNumber(userID, mTimeZoneId);
				Message message = new Message();
				message.what = 12;
				message.obj = task;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Empty: required by ActivityInterface, and nothing here stores the calendar passed in.
	 */
	@Override
	public void setCalendar(GregorianCalendar calendar) {

	}

	@Override
	public void setCalendar(GregorianCalendar calendar, Fragment fragment) {

	}

	/**
	 * Always returns null; no calendar is kept by this activity.
	 */
	@Override
	public GregorianCalendar getCalendar() {
		return null;
	}


	/**
	 * Empty pager callbacks; only onPageSelected does work.
	 */
	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}


	@Override
	public void onPageScrollStateChanged(int i) {

	}


	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}



	@Override
	public void onDrawerStateChanged(int newState) {

	}


	/**
	 * Empty: purchase updates are handled through onPurchaseSetUsed and onNoPurchase.
	 */
	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

	}

}
