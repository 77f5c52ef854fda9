/*
 * Runs the tablet main screen. It picks the starting view from stored settings and intent extras,
 * builds the old tab bar or the new side drawer depending on the active layout style, and swaps
 * one content fragment into a single container whenever a tab or drawer entry is chosen.
 * Membership state arrives from the billing callbacks and from Parse user queries, and flows into
 * the message codes of mHandler, which write the shared preferences, set MyApplication flags and
 * redraw the pro icons and banner ads. onCreate must keep its order: preferences and settings load
 * before checkHomePage and changeStartWith adjust startWith, then initData and initView create the
 * values and views that clickDrawable and mRunnable need, and an idle handler defers permissions,
 * consent, ads and most receiver registration until the queue first goes idle. onResume recreates
 * the activity when the dark mode, style or font size preference changes, and for signed-in users
 * it starts a 15-second sync timer.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.dao.DOFragmentNeed;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.adapter.LeftDrawerItemAdapter;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.large.fragment.MiniMonthFragment;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.WeekViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import com.android.billingclient.api.Purchase;
import com.obrevio.planner.R;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.notification.PurchaseNotificationService;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.format.Time;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.io.File;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.QuitActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.parse.LogInCallback;
import com.parse.ParseException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.widget.AdapterView;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.utils.StatusBarUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import com.obrevio.planner.helper.BitmapHelper;
import com.parse.GetDataCallback;
import com.parse.ParseFile;
import java.io.ByteArrayOutputStream;
import android.content.res.Configuration;
import android.view.Gravity;
import com.obrevio.planner.helper.WeekHelper;
import android.provider.Settings;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.rate.AppRater;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.TimerTask;
import android.net.Uri;
import android.util.TypedValue;
import com.obrevio.planner.fragment.MonthFragment;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import java.util.Locale;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import com.android.billingclient.api.BillingResult;
import com.obrevio.planner.activity.TwitterLoginActivity;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.db.ReminderHelper;

public class MainActivity extends BaseAppCompatActivity implements
        View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    /**
     * True while the header shows the month title and false while it shows the year with its plus
     * and minus arrows. The header click toggles it, and every tab change sets it back to true.
     */
    private boolean press = true;

    /**
     * Set while one of the payment or renewal dialogs is on screen, so that a second message
     * arriving before that dialog is dismissed does not stack another one on top. Each such
     * dialog's dismiss listener clears it.
     */
    private boolean isShowDialog;

    /**
     * Daemon timer created on the first onResume of a signed-in user and reused on later resumes.
     * onDestroy cancels it and sets it back to null.
     */
    private Timer timer;

    /**
     * Count of app opens. onCreate reads it from preferences and increments it, and onResume
     * increments it again after a return through the home key. showSpecialOfferDialog compares it
     * with a stored per-user baseline.
     */
    private int times;

    /**
     * Private preferences file named after the package plus "_preferences". It holds the login,
     * membership, promotion and UI flags. Most methods assume onCreate has set it, and a few
     * reopen the file when it is still null.
     */
    private SharedPreferences sp;

    private RelativeLayout toolbar_tab_land;

    private RelativeLayout toolbar_tab_port;

    private TextView day_tv;

    private RelativeLayout day_rl;

    private TextView week_tv;

    private RelativeLayout week_rl;

    private TextView month_tv;

    private RelativeLayout month_rl;

    private RelativeLayout today_rl;

    private RelativeLayout tasks_rl;

    private RelativeLayout notes_rl;

    private RelativeLayout day_port_rl;

    private RelativeLayout week_port_rl;

    private RelativeLayout month_port_rl;

    private RelativeLayout tasks_port_rl;

    private RelativeLayout notes_port_rl;

    private RelativeLayout year_lin;

    private RelativeLayout year_plus_rl;

    private RelativeLayout year_minus_rl;

    private TextView year_tv;

    private ImageView calendar_iv;

    private ImageView day_iv;

    private ImageView week_iv;

    private ImageView month_iv;

    private ImageView task_iv;

    private ImageView note_iv;

    private ImageView notes_iv;

    private ImageView day_port_iv;

    private ImageView week_port_iv;

    private ImageView month_port_iv;

    private ImageView tasks_port_iv;

    private ImageView notes_port_iv;

    private TextView day_port_tv;

    private TextView week_port_tv;

    private TextView month_port_tv1;

    private TextView tasks_port_tv1;

    private TextView notes_port_tv;

    private TextView today_tv;

    private TextView tasks_tv1;

    private TextView notes_tv;

    private Dialog mDialog;

    private TextView email_tv;

    private int mFirstDayOfWeek;

    /**
     * Index of the selected drawer entry in the new style: 0 calendars, 1 tasks, 2 notes, 3 focus.
     * It is passed to the search screen and to the drawer adapter, and it is separate from
     * MyApplication.whichView, which numbers views differently.
     */
    private int whichView=0;

    private TextView month_tv1;

    private ImageView tasks_iv;

   //获取当前时区
    private int mSumDaysHeight;

    /**
     * Fixed at 100 when the month tab is chosen, together with a summed day height of 1000, and
     * passed to the month fragment parameters.
     */
    private int mWeekHeight;

    /**
     * Id of the default calendar as text, or "-1" while no calendar is known. readCalendar
     * replaces "-1" with a visible calendar and saves that choice to settings.
     */
    private String mDefaultCalendarId;




    /**
     * Time zone id from settings, with a stored "default" replaced by the device zone. Today's
     * date, the month header and the task count query all use it.
     */
    private String mTimeZoneId;

    /**
     * Billing wrapper created with this activity as its listener. It is created again after a
     * return through the home key, and onDestroy ends its connection.
     */
    private PurchaseHelper purchaseHelper;

    /**
     * Product ids whose prices are fetched to compute the festival discount. It stays null once
     * that discount text has been stored, which makes onServiceConnected skip the price query and
     * message 9 skip the calculation.
     */
    private ArrayList<String> sku_list;

    private static final String special_lifetime = "bs_pp_lt_discount";

    private static final String lifetime = "bs_pp_lt_t30";

    private static final String yearly = "planner_ars_yearly_t15";

    private static final String special_yearly = "planner_ars_yearly_t10";

    private static final String quarterly = "planner_ars_quarterly_t5";

    private static final String monthly = "planner_ars_monthly_t2";

    private static final String monthly1 = "planner_ars_monthly_t4";

    private static final String Paid_Id_VF1 = "plannerpro_160324";

    static final String Paid_Id_VF = "plannerpro_171211";

    /**
     * Membership as this activity last saw it. onResume compares it with the stored flag to detect
     * a change made while the activity was in the background.
     */
    private boolean isGold=false;

    /**
     * Index of the view to show, in the fragment order of mRunnable: 0 month or calendars, 1
     * tasks, 2 notes, 3 day, 4 week, 5 focus. MyApplication.whichView holds this index plus one.
     */
    private int startWith;

    /**
     * This activity, used as the context inside listeners and runnables, where this would refer to
     * the anonymous class.
     */
    private Activity mActivity;

    /**
     * Old-style task count badge in the landscape bar. Its container task_over_num_rl is made
     * invisible when the count is 0.
     */
    private TextView task_over_num;

    private RelativeLayout task_over_num_rl;

    private RelativeLayout task_over_num_rl_port;

    /**
     * Portrait counterpart of the task count badge, with its container task_over_num_rl_port.
     */
    private TextView task_over_num_port;

    /**
     * Weak reference to this activity, created the first time a dialog is about to be shown.
     * isExist_Living uses it to check that the activity is still alive and not finishing.
     */
    private WeakReference<Activity> mWeakReference;

    /**
     * Festival gift icon in the new-style header, shown to free users on Christmas or New Year. It
     * is assigned only in the new style, so old-style code finds it null.
     */
    private ImageView festival_iv;

    // month 上的fragment的参数
    private DOFragmentNeed mDoFragmentNeed;

    private ImageView user_icon_iv;

    /**
     * Signed-in user id from preferences, empty when there is no account. Many preference keys are
     * this id followed by a suffix, so with an empty id those keys consist of the suffix alone.
     */
    private String userID;

    /**
     * Set by initShowAds when the account was created after MyApplication.versionGc. Such users
     * get banners only once MyApplication.isShowBannerAds allows them.
     */
    private boolean isNewCreatedUser;

    private TextView focus_tv;

    private RelativeLayout focus_rl;

    private RelativeLayout focus_port_rl;

    private ImageView focus_iv;

    private ImageView focus_port_iv;

    private TextView focus_port_tv;

    private ImageView icon_iv;

    private TextView name_tv;

    private TextView task_tv;

    private TextView task_num_tv;

    /**
     * Dark mode setting as read at creation. onResume restarts the activity when the stored value
     * no longer matches.
     */
    private boolean isDarkMode;

    private PlannerDb db;

    /**
     * Drawer list adapter in the new style. Message 11 creates it when it is missing and otherwise
     * only updates its task count.
     */
    private LeftDrawerItemAdapter adapter;

    private DrawerLayout drawerLayout;

    private ListView tablet_left_lv;

//是否是在MyApplication.versionGc之后创建的新用户，如果是，banner要在创建5天后才显示
    private boolean isUseNewStyle;

    /**
     * Receiver for "change_task_size" broadcasts. It is registered in the idle setup and
     * unregistered in onDestroy.
     */
    private ChangeTaskSizeReceiver changeTaskSizeReceiver;

    /**
     * Fragment last chosen by mRunnable or doFragment and committed by setFragment.
     * showSpecialLayout checks its type to forward banner refreshes to it.
     */
    private Fragment fragment;

    /**
     * Last attached fragment that implements FragmentInterface, set by onAttachFragment. It is
     * used to refresh the visible content after syncs, drawer closes and resumes.
     */
    private FragmentInterface fragmentInterface;

    /**
     * Focus timer binder taken from MyApplication in onCreate. countDownFinish reads the timer
     * data from it.
     */
    private BindFocusService.MyFocusBinder binder;

    /**
     * Focus timer receiver. onCreate registers it with this activity as its listener, and
     * onDestroy unregisters it.
     */
    private CountDownReceiver countDownReceiver;

    /**
     * Focus icon on the new-style rail. Its image switches to a large variant when the timer
     * pauses or finishes while another view is selected.
     */
    private ImageView drawer_focus_iv;

    /**
     * Focus history button in the old header. It is visible only while the focus view is shown.
     */
    private RelativeLayout history_rl;

    private DbManagerTasks dbManagerTasks;

    /**
     * Banner container. It stays hidden until an ad loads, and it is hidden again for gold users
     * and for users outside the ad rules.
     */
    private RelativeLayout mAdLayout;

    /**
     * Whether the user skipped account creation. userInfo and the drawer header click act only
     * when this is false.
     */
    private boolean hasSkip;

    /**
     * VIP image in the drawer header: vip1 for gold users, vip2 otherwise. It is only assigned in
     * the new style.
     */
    private ImageView upgrade_iv;

    //=====================ad==========================
    private AdView mAdView;

    /**
     * Consent form kept in a field so that its own load listener can show it.
     */
    private ConsentForm form;

    /**
     * Analytics helper. Each upgrade prompt calls LogEvent with its source number as the first
     * argument, the same number it passes to showGoldView.
     */
    private FirebaseEventHelper firebaseEventHelper;

    /**
     * Set true in onCreate. The day, week and month tab clicks do nothing while it is false.
     */
    private boolean isInCorrectState;

    /**
     * Settings row loaded in onCreate and onResume. ChangeDate loads it itself when it is still
     * null.
     */
    private Settingsdao settingsdao;

    /**
     * Badge on the export entry. showProIcon shows it only for free users whose version info
     * counts as new.
     */
    private LinearLayout export_pro_layout;

    /**
     * Font size setting at creation. onResume restarts the activity when the stored value differs.
     */
    private int fontSize;

    /**
     * Current orientation as a Configuration constant, where 2 is landscape. It selects the
     * landscape or portrait tab bar and is updated in onConfigurationChanged.
     */
    private int orientation;

    /**
     * Old-style 24-hour offer banner. In the new style it stays hidden and the fragments draw
     * their own banner.
     */
    private LinearLayout special_layout;

    private TextView special_tv;

    /**
     * Gate for the periodic sync. A timer tick starts a download only while this is true and
     * clears it at once. syncRefresh and onResume set it back, so ticks do not pile up requests
     * while one download is outstanding.
     */
    private boolean sync_ok;

// 是否跳过twitter 登录
    private String serverType;

    /**
     * Refreshes the task count in the drawer when the task count changes
     */
    public class ChangeTaskSizeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The count is queried on a worker thread and delivered as message 11, so the receiver
            // returns at once.
            refreshDrawerTaskSize();
        }
    }

    /**
     * Chooses the first content fragment from startWith and hands it to message 12. The new style
     * maps 0, 3 and 4 to a single calendars fragment that receives startWith to pick its sub-view,
     * and records the drawer entry in whichView. The old style has a separate fragment for each
     * index. Any other startWith value leaves fragment as it was.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if(MyApplication.isUseNewStyle){
                switch (startWith) {
                    case 0:
                    case 3:
                    case 4:
                        whichView = 0;
                        fragment = CalendarsFragment.newInstance(startWith);
                        break;
                    case 1:
                        whichView = 1;
                        fragment = new TasksFragment();
                        break;
                    case 2:
                        whichView = 2;
                        fragment = new NoteFragment();
                        break;
                    case 5:
                        whichView = 3;
                        fragment = new FocusFragment();
                        break;
                }
            } else {
                switch (startWith) {
                    case 0:
                        fragment = new MiniMonthFragment(MainActivity.this);
                        break;
                    case 1:
                        fragment = new TasksFragment();
                        break;
                    case 2:
                        fragment = new NoteFragment();
                        break;
                    case 3:
                        fragment = new DayViewPageFragment();
                        break;
                    case 4:
                        fragment = new WeekViewPageFragment();
                        break;
                    case 5:
                        fragment = new FocusFragment();
                        break;
                }
            }
            // Committing through message 12 queues the transaction behind anything already posted
            // to mHandler during onCreate.
            mHandler.sendEmptyMessage(12);
        }
    };

    /**
     * Decides membership without relying on the cached gold flag. With network time available, it
     * asks the server for a signed-in user, or compares the account-less expiry with that time.
     * Without network time, it falls back to the stored gold flag. A positive result goes to
     * message 4 so the views update on the main thread.
     */
    Runnable queryUserInfoRun=new Runnable() {
        @Override
        public void run() {
            // A result of 0 is treated as no network time being available.
            long currentTime= DateFormatHelper.getNetworkTime();
            if(currentTime!=0){
                if(!TextUtils.isEmpty(userID)) {
                    queryUserInfo();
                }else {
                    // userID is empty in this branch, so the key read is just "purchase".
                    long purchase = sp.getLong(userID+"purchase",0);
                    if(purchase>currentTime){
                        MyApplication.shoufei=1;
                        MyApplication.vipStatus=1;
                        mHandler.sendEmptyMessage(4);
                    }else {
                        MyApplication.shoufei=2;
                        MyApplication.vipStatus=2;
                    }
                }
            }else {
                // Offline fallback: the last stored gold flag decides.
                if(sp.getBoolean("isgold",false)){
                    MyApplication.shoufei=1;
                    MyApplication.vipStatus=1;
                    mHandler.sendEmptyMessage(4);
                }else {
                    MyApplication.shoufei=2;
                    MyApplication.vipStatus=2;
                }
            }
        }
    };

    /**
     * SKU details keyed by product id. onSkuQueryResponse fills the map, and message 9 reads the
     * lifetime and discount prices from it.
     */
    private HashMap<String, SkuDetails> skuDetails = new HashMap<>();

    /**
     * Watches system-dialog close broadcasts to notice a home-key press. On one it marks the app
     * as left through the home key, clears MyApplication.isOnCreate so onResume reloads consent
     * and billing, and dismisses the renewal dialog. Any exception, such as a missing action, is
     * printed and ignored.
     */
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String action = intent.getAction();
                String SYSTEM_DIALOG_REASON_KEY = "reason";
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    // Only the reason extra "homekey" counts. Other reasons carried by the same
                    // broadcast are ignored.
                    if (TextUtils.equals(reason, "homekey")) {
                        // 短按Home键
                        MyApplication.isClickHome = true;
                        MyApplication.isOnCreate = false;
                        if (mDialog != null && mDialog.isShowing()) {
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
     * Runs on a worker thread started from onCreate. It trusts the per-user lifetime flag first,
     * then the cached subscription expiry against network-corrected time. Only when both fail does
     * it start queryUserInfoRun on a further thread. It ends by asking for the festival pop-up 100
     * ms later through message 8.
     */
    private final Runnable mMainRun = new Runnable() {
        @Override
        public void run() {
            Utils.refreshChristmasNotification(MainActivity.this);
            boolean isGold = sp.getBoolean(userID+"_is_gold",false);
            if(isGold){
                MyApplication.vipStatus=1;
            }else {
                // network_time_difference is the stored offset from the device clock to network
                // time, and adding it corrects a device clock that is off. For example, an offset
                // of 60,000 ms and a device clock of 1,000,000 ms give a network time of 1,060,000
                // ms.
                long difference = sp.getLong("network_time_difference", 0);
                long currentTimeMillis = System.currentTimeMillis();
                long networkTime =difference+currentTimeMillis;
                long purchase = sp.getLong(userID + "purchase",0);
                if(purchase>networkTime){
                    MyApplication.vipStatus=1;
                }else {
                    // Expired or never bought: the server is asked before anything is decided.
                    new Thread(queryUserInfoRun).start();
                }
            }
            mHandler.sendEmptyMessageDelayed(8,100);
        }
    };

    /**
     * Main-thread dispatcher for message codes posted by worker threads, billing callbacks and
     * Parse callbacks. It is created with the activity on the main thread, so its callback runs
     * there. Each call opens a fresh editor and computes trueTime as device time plus the stored
     * network offset. Codes: 0 in-memory subscription check, 1 cached-expiry check, 2 lifetime
     * purchase, 4 grant gold, 5 purchase notice, 7 payment problem dialog, 8 festival pop-up, 9
     * discount text, 10 icon refresh, 11 task count, 12 commit fragment, 14 social sign-in prompt.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences.Editor editorSP = sp.edit();
            long trueTime = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
            switch (msg.what) {
                case 0:
                    // Code 0: an expiry in MyApplication.IabGc later than trueTime means the
                    // subscription is active. Gold is stored, and the renewal-dialog counters are
                    // reset so that a later lapse shows the renewal dialog again.
                    if (MyApplication.IabGc != null && MyApplication.IabGc.getTimeInMillis() > trueTime) {
                        MyApplication.changeGold = true;
                        MyApplication.shoufei = 1;
                        editorSP.putBoolean("isgold", true);
                        editorSP.putInt("first_dialog_count", 0);
                        editorSP.putBoolean("first_gold_dialog", true);
                        editorSP.putInt("expiredTime", 0);
                        editorSP.apply();
                        MyApplication.isShowBannerAds = false;
                        isGold = true;
                        showAds();
                        showProIcon();
                        MyApplication.vipStatus = 1;

                        // Sku and token saved by onPurchaseSetUsed. They are copied to the server
                        // record below.
                        String auto_purchaseSku = sp.getString("purchaseSku", "");
                        String auto_purchaseToken = sp.getString("purchaseToken", "");


                        // paymentOnHold is set by paymentState when the stored payment state moves
                        // from 0 to 1. The notice has only a dismiss button because the positive
                        // label passed is empty, and dismissing it clears the flag.
                        boolean payment_onHold = sp.getBoolean("paymentOnHold", false);
                        if (payment_onHold) {
                            String auto_msg = MainActivity.this.getResources().getString(R.string.auto_payment);
                            String cancel = getResources().getString(R.string.ok);
                            AlertDialog dialog = getPaymentDialog(auto_msg, "", cancel);

                            // Created only once. It lets isExist_Living refuse to show a dialog on
                            // a finishing activity.
                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<Activity>(mActivity);
                            }
                            if (isExist_Living(mWeakReference)) {
                                if (!isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                            }
                            // The listener is attached after show(), which still works because
                            // dismissal happens later. It clears isShowDialog so the next dialog
                            // can appear.
                            dialog.setOnDismissListener(dialog1 -> {
                                SharedPreferences.Editor editorSP1 = sp.edit();
                                editorSP1.putBoolean("paymentOnHold", false);
                                editorSP1.apply();

                                isShowDialog = false;
                            });

                        }

                        // Mirrors the active expiry to the server record. A record marked "gold"
                        // is left alone, and an unchanged formatted date causes no write.
                        // Otherwise the local expiry is cached, and the date, token and sku are
                        // saved to the server in the background.
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        if (currentUser != null) {
                            GregorianCalendar calendar = new GregorianCalendar();
                            if (MyApplication.IabGc != null) {
                                calendar.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                            }
                            String calendarTime = DateFormatHelper.get15StringTime(calendar.getTimeInMillis());

                            if (currentUser.getString("purchaseDate") != null) {
                                if (!currentUser.getString("purchaseDate").equals("gold")) {
                                    if (!calendarTime.equals(currentUser.getString("purchaseDate"))) {
                                        editorSP.putLong(userID + "purchase", calendar.getTimeInMillis());
                                        editorSP.apply();
                                        currentUser.put("purchaseDate", calendarTime);
                                        currentUser.put("purchaseToken", auto_purchaseToken);
                                        currentUser.put("purchaseSku", auto_purchaseSku);
                                        currentUser.saveInBackground();
                                    }
                                }

                            } else {
                                editorSP.putLong(userID + "purchase", calendar.getTimeInMillis());
                                editorSP.apply();
                                currentUser.put("purchaseDate", calendarTime);
                                currentUser.put("purchaseToken", auto_purchaseToken);
                                currentUser.put("purchaseSku", auto_purchaseSku);
                                currentUser.saveInBackground();
                            }
                        } else {
                            // No cached Parse user: the record is found by userID and given the
                            // same update. Errors and empty results change nothing.
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((list, e) -> {
                                if (e == null) {
                                    if (list != null && list.size() > 0) {
                                        ParseUser parseUser = list.get(0);
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        GregorianCalendar calendar1 = new GregorianCalendar();
                                        if (MyApplication.IabGc != null) {
                                            calendar1.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                        }
                                        String calendarTime1 = DateFormatHelper.get15StringTime(calendar1.getTimeInMillis());
                                        if (parseUser.getString("purchaseDate") != null) {
                                            if (!parseUser.getString("purchaseDate").equals("gold")) {
                                                if (!calendarTime1.equals(parseUser.getString("purchaseDate"))) {
                                                    editorSP.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                                    editorSP.apply();
                                                    parseUser.put("purchaseDate", calendarTime1);
                                                    parseUser.put("purchaseToken", auto_purchaseToken);
                                                    parseUser.put("purchaseSku", auto_purchaseSku);
                                                    parseUser.saveInBackground();
                                                }

                                            }
                                        } else {
                                            editorSP.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                            editorSP.apply();
                                            parseUser.put("purchaseDate", calendarTime1);
                                            parseUser.put("purchaseToken", auto_purchaseToken);
                                            parseUser.put("purchaseSku", auto_purchaseSku);
                                            parseUser.saveInBackground();
                                        }
                                    }


                                }
                            });


                        }


                    } else {
                        // No active subscription is known in memory, so code 1 decides from the
                        // cached expiry.
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    // Code 1: cached expiry for this user, or 0 when none was ever stored.
                    long purchaseTil = sp.getLong(userID + "purchase", 0);
                    if (TextUtils.isEmpty(userID)) {
                        // No account and never purchased: the user is marked as free with
                        // vipStatus 0, and the special offer is considered instead of a renewal
                        // prompt. An account-less expiry that is still in the future does nothing
                        // here.
                        if (purchaseTil == 0) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 2;
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("isgold", false);
                            editor.apply();
                            showProIcon();
                            MyApplication.vipStatus = 0;
                            showSpecialOfferDialog();
                        } else if (purchaseTil < trueTime) {//证明已经过期了
                            showPurchaseDialog();
                        }
                    } else {
                        // For signed-in users whose cached expiry has passed, the server record is
                        // checked before the renewal dialog appears.
                        if (purchaseTil < trueTime) {
                            ParseQuery<ParseUser> innerQuery = ParseQuery.getQuery(ParseUser.class);
                            innerQuery.whereEqualTo("userID", userID);
                            innerQuery.findInBackground((list, e) -> {
                                if (e == null) {
                                    if (list != null && list.size() > 0) {
                                        if (list.get(0).get("purchaseDate") != null) {
                                            String purchaseDateStr = list.get(0).getString("purchaseDate");

                                            // A missing or empty date becomes "0", which is an
                                            // expiry at time zero and therefore already past.
                                            // "gold" marks a lifetime account and ends the check.
                                            if (purchaseDateStr == null || "".equals(purchaseDateStr)) {
                                                purchaseDateStr = "0";
                                            }
                                            if (purchaseDateStr.equals("gold")) {
                                                return;
                                            }
                                            GregorianCalendar calendar1 = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                            // purchaseDate holds seconds, possibly fractional, so
                                            // "12.5" becomes 12,500 ms. The calendar's time zone
                                            // does not change the stored milliseconds.
                                            calendar1.setTimeInMillis((long) (1000.0 * Double.parseDouble(purchaseDateStr)));
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putLong(userID + "purchase", calendar1.getTimeInMillis());
                                            editor.apply();

                                            // The refreshed expiry is cached before this
                                            // comparison, so the next code 1 uses it.
                                            if (calendar1.getTimeInMillis() <= trueTime) {
                                                showPurchaseDialog();
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Cached expiry still ahead of trueTime: the user is treated as gold
                            // without asking the server.
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editorSP.putBoolean("isgold", true);
                            editorSP.apply();
                            MyApplication.isShowBannerAds = false;
                            isGold = true;
                            showAds();
                            showProIcon();

                            MyApplication.vipStatus = 1;
                        }

                    }
                    break;
                case 2:
                    // Code 2: onPurchaseSetUsed reported a lifetime purchase. When the user record
                    // already has a purchase date, it is marked "gold" at once. Otherwise the
                    // purchase is verified first.
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        if (currentUser.get("purchaseDate") == null) {
                            // Verification needs network access, so it runs on a worker thread. It
                            // reads MyApplication.lifeTimePurchase, which onPurchaseSetUsed set
                            // before posting this code.
                            new Thread(() -> {
                                Purchase purchase = MyApplication.lifeTimePurchase;
                                String isLifetime = Utils.getPurchaseDate2(purchase.getSkus().get(0),
                                        purchase.getPurchaseToken(), purchase.getPackageName());
                                // "gold" confirms the purchase. "cancel" consumes it through the
                                // billing helper and removes the membership. Any other result
                                // leaves everything unchanged.
                                if (isLifetime.equals("gold")) {
                                    MyApplication.changeGold = true;
                                    MyApplication.shoufei = 1;
                                    editorSP.putBoolean("isgold", true);
                                    editorSP.putBoolean(userID + "_is_gold", true);
                                    editorSP.putInt("first_dialog_count", 0);
                                    editorSP.putBoolean("first_gold_dialog", true);
                                    editorSP.putInt("expiredTime", 0);
                                    editorSP.apply();
                                    MyApplication.isShowBannerAds = false;
                                    isGold = true;
                                    showAds();
                                    currentUser.put("purchaseDate", "gold");
                                    currentUser.saveInBackground();
                                } else if (isLifetime.equals("cancel")) {
                                    MyApplication.changeGold = false;
                                    MyApplication.shoufei = 2;
                                    editorSP.putBoolean("isgold", false);
                                    editorSP.putBoolean(userID + "_is_gold", false);
                                    editorSP.apply();
                                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                    MyApplication.lifeTimePurchase = null;
                                    showAds();
                                }
                            }).start();
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editorSP.putBoolean("isgold", true);
                            editorSP.putBoolean(userID + "_is_gold", true);
                            editorSP.putInt("first_dialog_count", 0);
                            editorSP.putBoolean("first_gold_dialog", true);
                            editorSP.putInt("expiredTime", 0);
                            editorSP.apply();
                            MyApplication.isShowBannerAds = false;
                            isGold = true;
                            showAds();
                            currentUser.put("purchaseDate", "gold");
                            currentUser.saveInBackground();

                        }

                    } else {
                        // No cached Parse user: the record is found by userID and gets the same
                        // verification or marking.
                        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                        query.whereEqualTo("userID", userID);
                        query.findInBackground((list, e) -> {
                            if (e == null) {
                                if (list != null && list.size() > 0) {
                                    ParseUser parseUser = list.get(0);
                                    if (parseUser.get("purchaseDate") == null) {

                                        new Thread(() -> {
                                            Purchase purchase = MyApplication.lifeTimePurchase;
                                            String isLifetime = Utils.getPurchaseDate2(purchase.getSkus().get(0),
                                                    purchase.getPurchaseToken(), purchase.getPackageName());
                                            if (isLifetime.equals("gold")) {
                                                MyApplication.changeGold = true;
                                                MyApplication.shoufei = 1;
                                                editorSP.putBoolean("isgold", true);
                                                editorSP.putBoolean(userID + "_is_gold", true);
                                                editorSP.putInt("first_dialog_count", 0);
                                                editorSP.putBoolean("first_gold_dialog", true);
                                                editorSP.putInt("expiredTime", 0);
                                                editorSP.apply();
                                                MyApplication.isShowBannerAds = false;
                                                isGold = true;
                                                showAds();
                                                parseUser.setObjectId(parseUser.getObjectId());
                                                parseUser.put("purchaseDate", "gold");
                                                parseUser.saveInBackground();
                                            } else if (isLifetime.equals("cancel")) {
                                                MyApplication.changeGold = false;
                                                MyApplication.shoufei = 2;
                                                editorSP.putBoolean("isgold", false);
                                                editorSP.putBoolean(userID + "_is_gold", false);
                                                editorSP.apply();
                                                purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                                MyApplication.lifeTimePurchase = null;
                                                showAds();
                                            }
                                        }).start();
                                    } else {
                                        MyApplication.changeGold = true;
                                        MyApplication.shoufei = 1;
                                        editorSP.putBoolean("isgold", true);
                                        editorSP.putBoolean(userID + "_is_gold", true);
                                        editorSP.putInt("first_dialog_count", 0);
                                        editorSP.putBoolean("first_gold_dialog", true);
                                        editorSP.putInt("expiredTime", 0);
                                        editorSP.apply();
                                        MyApplication.isShowBannerAds = false;
                                        isGold = true;
                                        showAds();
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        parseUser.put("purchaseDate", "gold");
                                        parseUser.saveInBackground();
                                    }


                                }
                            }
                        });

                    }
                    break;
                case 4:
                    // Code 4: membership was confirmed elsewhere. Clearing the per-user init flag
                    // makes showSpecialOfferDialog take a new open-count baseline if the
                    // membership lapses later.
                    SharedPreferences.Editor editor2 = sp.edit();
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        editor2.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    editor2.putBoolean("isgold", true);
                    editor2.apply();
                    MyApplication.isShowBannerAds = false;
                    MyApplication.shoufei = 1;
                    isGold = true;
                    showAds();
                    showProIcon();
                    MyApplication.vipStatus = 1;
                    break;
                case 5:
                    // Code 5: the dialog appears once per install because the flag is set to false
                    // before it is shown. Confirming turns off the trial reminder and starts the
                    // purchase notification service.
                    boolean firstDialog = sp.getBoolean("free_trial_dialog", true);
                    if (firstDialog) {
                        editorSP.putBoolean("free_trial_dialog", false);  //已弹出付费成功，
                        editorSP.apply();

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(R.string.purchase_successful);
                        builder.setMessage(R.string.purchase_tips);
                        builder.setPositiveButton(R.string.purchase_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("free_trial_remind", false);
                                editor.apply();

                                Intent intent = new Intent(mActivity,
                                        PurchaseNotificationService.class);
                                startService(intent);
                            }
                        });
                        AlertDialog builder1 = builder.create();
                        builder1.setCanceledOnTouchOutside(false);
                        builder1.show();
                    }

                    break;
                case 7:
                    // Code 7: arg1 0 and arg1 1 select two message and button sets, and both mark
                    // the user as free right away. The dialog appears only while first_auto_dialog
                    // is set, and dismissing it clears that flag.
                    int chance_type = msg.arg1;
                    String auto_msg = "";
                    boolean first_auto_dialog = sp.getBoolean("first_auto_dialog", false);
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editorSP2 = sp.edit();
                    editorSP2.putBoolean("isgold", false);
                    editorSP2.apply();
                    if (first_auto_dialog) {

                        try {
                            String resume = "";
                            String cancel = "";
                            if (chance_type == 0) {
                                auto_msg = MainActivity.this.getResources().getString(R.string.auto_message);
                                resume = getResources().getString(R.string.auto_resume);
                                cancel = getResources().getString(R.string.cancel);

                            } else if (chance_type == 1) {
                                auto_msg = getResources().getString(R.string.auto_on_hold);
                                resume = getResources().getString(R.string.ok);
                                cancel = mActivity.getResources().getString(R.string.cancel);
                            }
                            // When the positive label is present, that button opens the store's
                            // subscription page for the saved sku.
                            AlertDialog dialog = getPaymentDialog(auto_msg, resume, cancel);

                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<Activity>(mActivity);
                            }
                            if (isExist_Living(mWeakReference)) {
                                if (!isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                            }
                            dialog.setOnDismissListener(dialog1 -> {
                                SharedPreferences.Editor editorSP1 = sp.edit();
                                editorSP1.putBoolean("first_auto_dialog", false);
                                editorSP1.apply();

                                isShowDialog = false;
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                    break;
                case 11:
                    // Code 11: msg.obj is the boxed count from refreshDrawerTaskSize, read back
                    // through its text form.
                    int task_nums = Integer.parseInt(msg.obj.toString());
                    // New style: the count goes to the drawer adapter and to the badge next to the
                    // task icon, which is hidden at 0.
                    if (MyApplication.isUseNewStyle) {
                        if (adapter != null) {
                            adapter.setTaskSize(task_nums);
                        } else {
                            // When no adapter exists yet, one is created with the same labels
                            // initView uses and attached to the drawer list.
                            String[] strings = getResources().getStringArray(R.array.tablet_left_array);
                            adapter = new LeftDrawerItemAdapter(mActivity, strings, task_nums);
                            if (tablet_left_lv != null) {
                                tablet_left_lv.setAdapter(adapter);
                            }
                        }

                        if (task_num_tv != null) {
                            if (task_nums == 0) {
                                task_num_tv.setVisibility(View.GONE);
                            } else {
                                task_num_tv.setVisibility(View.VISIBLE);
                                String a_s = "" + task_nums;
                                task_num_tv.setText(a_s);
                            }

                        }
                    } else {
                        String a_s = "" + task_nums;
                        // Old style: 2 is landscape, and the count goes to the badge of the
                        // visible tab bar. INVISIBLE keeps the badge's space in the layout when
                        // the count is 0.
                        if (orientation == 2) {
                            if (task_over_num != null) {
                                task_over_num.setText(a_s);
                                if (task_nums == 0) {
                                    task_over_num_rl.setVisibility(View.INVISIBLE);
                                } else {
                                    task_over_num_rl.setVisibility(View.VISIBLE);

                                }
                            }
                        } else {
                            if (task_over_num_port != null) {
                                task_over_num_port.setText(a_s);
                                if (task_nums == 0) {
                                    task_over_num_rl_port.setVisibility(View.INVISIBLE);
                                } else {
                                    task_over_num_rl_port.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                    break;
                case 12:
                    // Code 12: commits the fragment picked by mRunnable.
                    setFragment(fragment);
                    break;
                case 14:
                    // Code 14: social sign-in prompt. It is posted after a successful login check
                    // and again when the sign-in screen returns cancelled.
                    showTwitterRegister();
                    break;
                case 8:
                    // Code 8: combines the stored gold flag, the Christmas and New Year flags of
                    // MyApplication, their per-holiday show preferences and the finished guide to
                    // decide on the festival pop-up.
                    boolean show_pop_up_state = !sp.getBoolean("isgold", false) && (sp.getBoolean("show_christmas_pop", true) && (MyApplication.isChristmasDay) || (sp.getBoolean("show_new_year_pop", true) && (MyApplication.isNewYear)));
                    boolean guide_over_state = sp.getBoolean("isGuideOver", false);

                    if (show_pop_up_state && guide_over_state) {
                        try {
                            if (festival_iv != null) {
                                festival_iv.setVisibility(View.VISIBLE);
                            }
                            if (fragmentInterface != null) {
                                fragmentInterface.fragmentRefresh();
                            }
                            FestivalSpecialDialogFragment festivalSpecialDialogFragment = new FestivalSpecialDialogFragment();
                            // Shown through the platform fragment manager. Any error from the
                            // icon, the refresh or the dialog is printed and ignored.
                            festivalSpecialDialogFragment.show(getFragmentManager(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 9:
                    // Code 9 needs the SKU details of both lifetime products. The discount is the
                    // percentage saved, with everything after the decimal point dropped. With
                    // prices of 30,000,000 and 20,000,000 micros the rate is 33.33..., which is
                    // stored as "33%".
                    if (sku_list != null) {
                        double price_num = Double.parseDouble("" + skuDetails.get("bs_pp_lt_t30").getPriceAmountMicros());
                        double price_num1 = Double.parseDouble("" + skuDetails.get("bs_pp_lt_discount").getPriceAmountMicros());
                        String rate_d = (((1 - price_num1 / price_num) * 100) + "").split("\\.")[0];

                        // A rate of "0" (equal prices) or a text that is not numeric is not
                        // stored. The price query then runs again on the next billing connection,
                        // because the stored price is still empty.
                        if (Utils.isNumeric(rate_d) && !rate_d.equals("0")) {
                            int a = Integer.parseInt(rate_d);
                            editorSP.putString("festival_special_price", "" + a + "%");
                            editorSP.apply();
                        }


                    }
                    break;
                case 10:
                    // Code 10: sent at the end of the idle setup to redraw the membership icons
                    // and the promotion banner.
                    showProIcon();
                    showSpecialLayout();
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });

    /**
     * The startup order matters. The layout style flag picks the content view, preferences and
     * settings supply startWith, intent extras can override it, and the views must exist before
     * clickDrawable and the fragment runnable use them. Everything runs inside one try, so an
     * exception skips the rest of the setup and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Must come before setContentView, or the platform throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (MyApplication.isUseNewStyle) {
                setContentView(R.layout.activity_main_new_style);
            } else {
                setContentView(R.layout.activity_main);
            }

            // Kept in a field because landscape and portrait use separate tab bars with their own
            // views.
            orientation = getResources().getConfiguration().orientation;

            mActivity = this;
            // Resets the app-wide navigation flags. isOnCreate true tells onResume that this is a
            // fresh start, so consent is reloaded only if membership or the consent status
            // changed.
            MyApplication.isClickHome = false;
            MyApplication.invalidAccount = false;
            MyApplication.isOnCreate = true;

            isInCorrectState = true;

            firebaseEventHelper = FirebaseEventHelper.getInstance(this);

            purchaseHelper = new PurchaseHelper(this, this);

            // Mode 0 is MODE_PRIVATE. checkUserLogin, checkHomePage and onActivityResult reopen
            // this same file when sp is null.
            sp = getSharedPreferences(getPackageName() + "_preferences", 0);
            userID = sp.getString("userID", "");
            isGold = sp.getBoolean("isgold", false);
            hasSkip = sp.getBoolean("hasskip", false);
            serverType = sp.getString("servertype", "");

            MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);
            isDarkMode = sp.getBoolean("setting_dark_mode", false);

            // Defaults to the new style when the preference was never written. onResume restarts
            // the activity when the value changes.
            isUseNewStyle = sp.getBoolean("setting_use_new_style", true);
            fontSize = sp.getInt("setting_font_size", 1);
            db = PlannerDb.getInstance(this);
            // Only the first settings row is read. The updates elsewhere in this class target the
            // row with id "1".
            ArrayList<Settingsdao> settings = db.getAllSetting();

            if (settings != null && settings.size() > 0) {

                settingsdao = settings.get(0);
                // "default" is replaced only in this in-memory copy, so the stored value stays
                // "default" and is resolved again on each load.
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

                // No settings row yet: defaults are used, and the default calendar is the first
                // visible Google calendar, then any calendar, else "-1".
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

            // The zone is stored only when none was saved before. The purchase-date calendars read
            // it back later.
            String localTimeZone = sp.getString("timezone", "");
            if (TextUtils.isEmpty(localTimeZone)) {
                SharedPreferences.Editor sed = sp.edit();
                sed.putString("timezone", mTimeZoneId);
                sed.apply();
            }

            // A launch from the widget with fromwidget 0 opens the month view. It takes the
            // selected day, month and year from the extras and keeps the current values for
            // missing ones.
            if (getIntent().getIntExtra("fromwidget", -1) == 0) {
                startWith = 0;
                MyApplication.isPad = 1;

                MyApplication.whichDay = getIntent().getIntExtra("whichday", MyApplication.whichDay);
                MyApplication.whichMonth = getIntent().getIntExtra("whichmonth", MyApplication.whichMonth);
                MyApplication.whichYear = getIntent().getIntExtra("whichyear", MyApplication.whichYear);

            }
            // whichview marks a launch from a notification. alarmhowtoin 1 passes the event on
            // through MyApplication.doEvent, and 2 opens the task editor for the given task on
            // top. whichview 0 then starts on the month view and 1 on focus; other values keep
            // startWith.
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
            // checkHomePage may adjust startWith when the saved start-view list was built for a
            // different number of views. changeStartWith then remaps it once per install.
            checkHomePage(startWith);
            changeStartWith();
            // The app-wide view number is startWith plus one, so 0 (month) becomes 1 and 5 (focus)
            // becomes 6.
            MyApplication.whichView = startWith + 1;

            // initData must run before initView because it sets the 24-hour flag, the screen size
            // class and the SKU list.
            initData();
            initView();


            // Today's date fields come from the settings time zone, not the device zone.
            GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            MyApplication.whichDay = cal.get(Calendar.DATE);
            MyApplication.whichWeek = cal.get(Calendar.WEEK_OF_YEAR);
            MyApplication.whichMonth = cal.get(Calendar.MONTH) + 1;
            MyApplication.whichYear = cal.get(Calendar.YEAR);
            // 现在是星期几
            MyApplication.weekWhich = cal.get(Calendar.DAY_OF_WEEK);
            // 当前为年中第几天
            MyApplication.whichDayOfYear = cal.get(Calendar.DAY_OF_YEAR);

            // The tab for startWith is highlighted now, while the fragment itself is created by
            // mRunnable on the next pass of the message loop.
            clickDrawable(startWith);
            mHandler.postDelayed(mRunnable, 0);

            // The task manager is given this activity as its SyncInterface and starts by fetching
            // the user in the background.
            dbManagerTasks = new DbManagerTasks(this, db);
            dbManagerTasks.setUserID(userID);
            dbManagerTasks.setSyncImpl(this);
            dbManagerTasks.backgroundStart(DbManagerType.GET_USER);

            SharedPreferences.Editor editor = sp.edit();
            // The open counter is keyed by a string resource. Each start adds one, so the very
            // first open stores 1.
            times = sp.getInt(this.getString(R.string.open_app_key), 0);
            times++;
            editor.putInt(this.getString(R.string.open_app_key), times);
            editor.apply();


            new Thread(mMainRun).start();

            // Deferred setup that runs once the main queue first goes idle. Returning false
            // removes the handler after that single run. It covers work the first frame does not
            // need: the image folder, permissions, consent, the ads SDK, three broadcast receivers
            // and the login check.
            MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    final String SD_PATH = Environment
                            .getExternalStorageDirectory() + "/PlannerPro/IMAGESFOLDER/";
                    File file = new File(SD_PATH);
                    final String SD_PATH2 = MainActivity.this.getExternalFilesDir(null)
                            + "/ImageFolder/";
                    File file2 = new File(SD_PATH2);

                    // The app-specific image folder is created only when the old shared-storage
                    // folder exists and the new one does not. Nothing is copied here.
                    if (file.exists() && !file2.exists()) {
                        file2.mkdirs();
                    }

                    checkPermission();

                    loadConsentForm();

                    // Initialize the Mobile Ads SDK.
                    MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                        // Banners are requested only after the ads SDK has finished initialising.
                        @Override
                        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                            initShowAds();
                        }
                    });

                    // These three receivers are registered here and unregistered in onDestroy.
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
                    // Redraws the membership icons and the promotion banner now that views and
                    // preferences are set up.
                    mHandler.sendEmptyMessage(10);

                    return false;
                }
            };
            // Both branches reach the main thread's queue because onCreate runs on the main
            // thread. Looper.getQueue exists only from API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getMainLooper().getQueue().addIdleHandler(idleHandler);
            } else {
                Looper.myQueue().addIdleHandler(idleHandler);
            }

            binder = MyApplication.getBinder();

            // The receiver gets this activity as its listener for the focus timer's count-down,
            // pause and stop actions.
            countDownReceiver = new CountDownReceiver();
            //动态注册intentFilter
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("focus_count_down");
            intentFilter2.addAction("focus_pause");
            intentFilter2.addAction("focus_stop");
            countDownReceiver.setOnCountDownUpdateUIListener(this);
            registerReceiver(countDownReceiver, intentFilter2);
            // A timer started before this activity existed is reflected in the focus icon right
            // away, according to its current state.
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
     * Handles the "syncMainActivity" broadcast registered in the idle setup by running the same
     * refresh as a finished sync.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    /**
     * Callback from PermissionUtils for granted requests. Code 10 is the calendar request on older
     * systems. Code 100 checks calendar and notification access separately, then either starts the
     * event, task and focus reminder services or switches event and task alerts off in settings.
     * Other codes, such as 11 and 13, do nothing here.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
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
                        Intent alarmIntent = new Intent(mActivity, EventNotificationService.class);
                        startService(alarmIntent);

                        Intent taskIntent = new Intent(mActivity, TaskNotificationService.class);
                        startService(taskIntent);

                        Intent focusReminderIntent = new Intent(mActivity, FocusReminderService.class);
                        startService(focusReminderIntent);
                    } else {
                        // Without notification access, the event and task alert switches in
                        // settings row "1" are set to 0.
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


    /**
     * Decides which runtime permissions to request. The launching intent can pass calendar_allow
     * false to skip calendar access. By default calendar access is needed, plus notification
     * access from API 33. When everything needed is already granted, calendar data is read at
     * once.
     */
    private void checkPermission() {
        boolean isNeedCalendar = false;
        Intent intent = getIntent();
        if (intent != null) {
            isNeedCalendar = intent.getBooleanExtra("calendar_allow", true);
        }
        if (!isNeedCalendar) {
            // Notification permission exists only from API 33, so older systems request nothing in
            // this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissionList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                // The list is only checked for emptiness. The request itself is made with code 13.
                if (permissionList.size() == 0) {
                    return;
                }
                PermissionUtils.requestPermission(mActivity, 13, mPermissionGrant);
            }
        } else {
            // From API 33, calendar and notification access are checked together. Older systems
            // need only calendar access, which is requested with code 10.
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

                // A combined request for whatever is missing. Results come back through
                // onRequestPermissionsResult.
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

    /**
     * Requests calendar write access with code 11 without waiting for the answer, then reads the
     * calendars with whatever access exists. The default calendar is filled in only while it is
     * still "-1", and the per-calendar visibility preferences are seeded only once.
     */
    private void readCalendar() {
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
                // Only the default calendar field is set on this fresh settings object before row
                // "1" is updated.
                db.updateSettingDefCal(settingsdao1, "1");
            }
        } else {
            // No visible calendar at all: the user is told, and no default is chosen.
            Utils.isNoCalendarDialog(this);
        }

        ArrayList<DOCalendar> planCals = new CalendarHelper().getAllCalendars(this);
        if (planCals != null) {
            SharedPreferences.Editor sed = sp.edit();
            Iterator<DOCalendar> iterator = planCals.iterator();
            while (iterator.hasNext()) {
                DOCalendar localCal = iterator.next();
                // planner_calendar_checked stays true until this loop has run once, and it is
                // written false afterwards so later calls keep the user's own visibility choices.
                // Each key is the calendar id, so id 7 writes "7", set to true when the calendar's
                // visible value is 1.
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

    /**
     * Asks the server for the user's record and caches what it finds. purchaseDate may be "gold"
     * for a lifetime purchase, the seconds of an expiry, or empty. A future expiry sets the paid
     * state and posts message 4, a past one marks the user as lapsed (vipStatus 2), and no date at
     * all means never paid (vipStatus 0). Errors and empty results leave everything unchanged.
     */
    private void queryUserInfo() {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground((objects, e) -> {
            if (e == null && objects != null && objects.size() > 0) {
                if (objects.get(0).get("purchaseDate") != null) {
                    SharedPreferences.Editor editor = sp.edit();

                    String futureTime = objects.get(0).getString("purchaseDate");
                    if (futureTime != null && !"".equals(futureTime)) {
                        // Lifetime purchase: only the per-user gold flag and MyApplication.shoufei
                        // change, and the method returns before the expiry handling.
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
                    // Seconds to milliseconds, so "3600.25" gives 3,600,250 ms. An empty date has
                    // become "0", which is always in the past.
                    purchase.setTimeInMillis((long) (1000 * (Double.parseDouble(futureTime))));

                    editor.putLong(userID + "purchase", purchase.getTimeInMillis());

                    // purchaseDate_Free7 is copied into a per-user preference, and it is false
                    // when the record has no such field.
                    boolean isFree7 = false;
                    if (objects.get(0).get("purchaseDate_Free7") != null) {
                        isFree7 = objects.get(0).getBoolean("purchaseDate_Free7");
                    }

                    editor.putBoolean(userID + "_purchaseDate_Free7", isFree7);
                    editor.apply();

                    long net_time_differenct = sp.getLong("network_time_difference", 0);
                    long currenttime = System.currentTimeMillis() + net_time_differenct;
                    // The comparison uses network-corrected time, so a device clock that is off
                    // does not extend or shorten the membership.
                    if (purchase.getTimeInMillis() > currenttime) {
                        MyApplication.shoufei = 1;
                        MyApplication.vipStatus = 1;
                        mHandler.sendEmptyMessage(4);
                    } else {
                        MyApplication.shoufei = 2;
                        MyApplication.vipStatus = 2;
                    }

                } else {
                    MyApplication.shoufei = 2;
                    MyApplication.vipStatus = 0;
                }
            }
        });
    }


    /**
     * Opens the upgrade screen with source 9 after logging the event. It is posted 2000 ms after a
     * qualifying free user selects the week tab, and it is removed whenever another tab is chosen
     * or the activity is left with back.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };


    /**
     * Counts onNoPurchase calls. onServiceConnected queries two purchase types, and only every
     * second empty report (the 2nd, 4th, ...) runs the expiry check.
     */
    private int noPurchaseCount = 0;



    /**
     * Ticks once a second while the old-style promotion banner runs, and ends the 24-hour offer
     * when its time is up. It then stops the ticker, records the limited offer as shown and
     * switches the banner flag off, and showSpecialLayout hides the banner.
     */
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                // 每秒跑一次
                long current_time = System.currentTimeMillis();
                // The start time is stored in network time. Subtracting the offset converts it to
                // device time so it can be compared with the device clock. For example, a start 25
                // hours ago gives remain_time 86,400,000 - 90,000,000 = -3,600,000 ms, so the
                // offer ends.
                long start_time = sp.getLong("show_special_start_time", 0);
                long net_time_differenct = sp.getLong("network_time_difference", 0);
                start_time = start_time - net_time_differenct;
                long remain_time = days - (current_time - start_time);
                if (remain_time <= 0) {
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
     * One day in milliseconds, 86,400,000. The product fits in an int before it is widened to
     * long.
     */
    private final long days = 1000 * 60 * 60 * 24;

    /**
     * Sends tick 0 and re-posts itself every 1000 ms until removeCallbacks stops it.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Request code for the sign-in screen opened from the social sign-in prompt. onActivityResult
     * matches it.
     */
    private final int TwitterLoginRequestCode = 10001;

    /**
     * Set when the focus timer pauses or finishes while the focus entry is not selected. It is
     * passed to the drawer adapter when the drawer opens and cleared when the focus entry is
     * selected.
     */
    private boolean focusRedRadius = false;


    // Re-validates the stored login in the background; on invalid credentials asks the user to sign in again.
    private void checkUserLogin() {
        if (sp == null) {
            sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String password = sp.getString("password", "");
        final String serverType = sp.getString("servertype", "");

        // Social accounts have no stored password, so a fixed value per server type is used
        // instead. Other types keep the saved password.
        switch (serverType) {
            case "Facebook":
                password = "facebook";
                break;
            case "Twitter":
                password = "twitter";
                break;
            case "Google":
                password = "google+";
                break;
        }

        // No cached user or no password: nothing is checked.
        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(password)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), password, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    if (e != null) {
                        try {
                            // Only this exact error text counts as bad credentials. Other errors
                            // leave the login as it is.
                            if (e.getMessage().equals("Invalid username/password.")) {
                                MyApplication.invalidAccount = true;
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                String showEmail = "";
                                AlertDialog.Builder builder;

                                // Social accounts are sent to the sign-in screen with iscreate 0.
                                // Other accounts see their email (for "Parse") or their display
                                // name in place of "XX", and are sent to the welcome screen.
                                if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                                    String title = getResources().getString(R.string.twitter_account_title);
                                    String message = getResources().getString(R.string.twitter_account_message);
                                    if (serverType.equals("Facebook")) {
                                        message = getResources().getString(R.string.facebook_account_message);
                                    }
                                    builder = new AlertDialog.Builder(mActivity)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent(mActivity, CreateOrSignActivity.class);
                                                    intent.putExtra("iscreate", 0);
                                                    startActivity(intent);
                                                }
                                            });
                                } else {
                                    String title = mActivity.getResources().getString(R.string.account_tips_title);
                                    String message = mActivity.getResources().getString(R.string.account_tips_message);
                                    if (serverType.equals("Parse")) {
                                        showEmail = currentUser.getString("showEmail");
                                        message = message.replace("XX", showEmail);
                                    } else {
                                        showEmail = currentUser.getString("showName");
                                        message = message.replace("XX", showEmail);
                                    }
                                    builder = new AlertDialog.Builder(mActivity)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.re_sign_in, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                                                    mActivity.startActivity(intent);
                                                    DateFormatHelper.refreshWidgetService(mActivity);
                                                }
                                            });
                                }

                                // The dialog cannot be cancelled, so the button is the only way
                                // out. Dismissal then clears the saved login and closes this
                                // activity.
                                AlertDialog alertDialog = builder.create();
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("hassingin", false);
                                        editor.putString("userID", "");
                                        editor.putString("password", "");
                                        editor.putString("servertype", "");
                                        editor.apply();
                                        finish();
                                    }
                                });
                                // The callback can arrive after the activity has started
                                // finishing, and no dialog is shown in that case.
                                if (!mActivity.isFinishing()) {
                                    alertDialog.show();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // Valid social login: the social sign-in prompt is shown through message
                        // 14.
                        if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                            mHandler.sendEmptyMessage(14);
                        }
                    }
                }
            });
        }
    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back leaves through QuitActivity, started in a new task with the activities above it
        // cleared, and this activity finishes. The pending upgrade screen is cancelled first so it
        // cannot open afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            MyApplication.isOnCreate = false;

            mHandler.removeCallbacks(runnable2);

            Intent i = new Intent(this, QuitActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }

        // false is returned for every key, including back, and super is not called.
        return false;

    }


    /**
     * True only when the reference is set, the activity has not been collected, and it is not
     * finishing. The payment and renewal dialogs are shown only in that case.
     */
    private boolean isExist_Living(WeakReference<Activity> mRefActivity) {
        boolean ret = false;
        if (mRefActivity != null) {
            Activity tmpact = mRefActivity.get();
            if (tmpact == null) {
                ret = false;
            } else if (!tmpact.isFinishing()) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }





    /**
     * Redraws the membership markers from the stored gold flag. Gold hides the festival icon and
     * export badge and shows the first VIP image. Free users see the festival icon only on
     * Christmas or New Year after the guide, get the second VIP image, and see the export badge
     * when Utils.isNewUser reports their version info as new relative to "5.0.5". Each view is
     * null-checked because the old-style layout never assigns them.
     */
    private void showProIcon(){
        try{
            if (sp.getBoolean("isgold", false)) {
                if (festival_iv != null) {
                    festival_iv.setVisibility(View.GONE);
                }
                if (upgrade_iv != null){
                    upgrade_iv.setImageResource(R.drawable.vip1);
                }
                if (export_pro_layout != null) {
                    export_pro_layout.setVisibility(View.GONE);
                }
            } else {
                if (festival_iv != null) {
                    if(MyApplication.isChristmasDay || MyApplication.isNewYear){
                        if(sp.getBoolean("isGuideOver", false)){
                            festival_iv.setVisibility(View.VISIBLE);

                            if(MyApplication.isChristmasDay){
                                festival_iv.setImageResource(R.drawable.christmas_box);
                            }else {
                                festival_iv.setImageResource(R.drawable.newyear_box);
                            }

                        }else {
                            festival_iv.setVisibility(View.GONE);
                        }

                    }else {
                        festival_iv.setVisibility(View.GONE);
                    }

                }

                if (upgrade_iv != null){
                    upgrade_iv.setImageResource(R.drawable.vip2);
                }

                boolean needshow = false;
                String versionname = "5.0.5";
                String versionInfo = sp.getString(  userID+ "_version_info" , "");
                if( !sp.getBoolean("isgold", false)){
                    needshow = Utils.isNewUser(versionInfo, versionname);
                }
                if (export_pro_layout != null) {
                    if(needshow){
                        export_pro_layout.setVisibility(View.VISIBLE);
                    }else {
                        export_pro_layout.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Runs before initView and sets up app-wide values. The reminder rebuild thread starts only on
     * the first launch, guarded by a flag in the "itcast" preferences.
     */
    private void initData() {
        firstOpen();
        SharedPreferences preferences = getSharedPreferences("itcast", MODE_PRIVATE);
        int firstE = preferences.getInt("firstcomeing", 0);
        if (firstE == 0) {
            ChangeDate cd = new ChangeDate();
            cd.start();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("firstcomeing", 1);
            editor.apply();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; // 屏幕宽度像素
        MyApplication.isPad = 1;
        // Screen width class: up to 1280 px gives 1, up to 1920 px gives 2, and anything wider
        // gives 3, so 1600 px gives 2. MyApplication.isPad is always set to 1 here.
        if (screenWidth <= 1280) {
            MyApplication.padSize = 1;
        } else {
            if (screenWidth <= 1920) {
                MyApplication.padSize = 2;
            } else {
                MyApplication.padSize = 3;
            }
        }

        // Diagonal in inches from pixels and dots per inch. For example, 2560 by 1600 px at 320
        // dpi on both axes gives sqrt(8² + 5²), about 9.43.
        MyApplication.screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        MyApplication.oldNum = 6000;

         // The product list is built only while no festival discount text is stored, so the price
         // query and message 9 keep running until one is saved.
         String formattedPrice = sp.getString("festival_special_price", "");
         if(TextUtils.isEmpty(formattedPrice)){
             sku_list = new ArrayList<>();
             sku_list.add("bs_pp_lt_discount");
             sku_list.add("bs_pp_lt_t30");
         }

    }
    
    

    
    

    /**
     * Looks up the views of whichever layout was inflated, applies colours for the style and dark
     * mode, and wires the clicks. In the new style it also builds the drawer and the user header.
     * It ends with viewVisible, which needs all the tab views assigned.
     */
    public void initView() {



        // Both fonts come from assets. The bold one is used for the month and task titles and the
        // regular one for the year.
        Typeface typeface_thin= Typeface.createFromAsset(getAssets(), "fonts/PalatinesLTStd-Bold.otf");
        Typeface typeface_normal= Typeface.createFromAsset(getAssets(), "fonts/PalatinesLTStd-Roman.otf");

        RelativeLayout toolbar_bar_layout= findViewById(R.id.toolbar_bar_layout);


        if (!sp.getBoolean("isgold",false)){
            showProIcon();
        }

        this.task_tv= (TextView) findViewById(R.id.mainview_task_tv);
        this.year_plus_rl= (RelativeLayout) findViewById(R.id.mainview_yearplus_rl);
        this.year_minus_rl= (RelativeLayout) findViewById(R.id.mainview_yearminus_rl);
        this.month_tv= (TextView) findViewById(R.id.mainview_month_tv);
        this.today_rl= (RelativeLayout) findViewById(R.id.mainview_today_rl);
        this.year_tv= (TextView) findViewById(R.id.mainview_year_tv);
        this.year_lin= (RelativeLayout) findViewById(R.id.mianview_all_rl);
        this.history_rl= (RelativeLayout) findViewById(R.id.mainview_history_rl);

        this.month_tv.setTypeface(typeface_thin);
        this.task_tv.setTypeface(typeface_thin);
        this.year_tv.setTypeface(typeface_normal);

        this.today_tv= (TextView) findViewById(R.id.mainview_today_tv);
        this.toolbar_tab_land= (RelativeLayout) findViewById(R.id.toolbar_tab_land);
        this.toolbar_tab_port= (RelativeLayout) findViewById(R.id.toolbar_tab_port);



        this.day_rl= (RelativeLayout) findViewById(R.id.mainview_day_rl);
        this.day_port_rl= (RelativeLayout) findViewById(R.id.mainview_day_rl_port);
        this.day_iv= (ImageView) findViewById(R.id.mainview_day_iv);
        this.day_port_iv= (ImageView) findViewById(R.id.mainview_day_iv_port);
        this.day_tv= (TextView) findViewById(R.id.mainview_day_tv);
        this.day_port_tv= (TextView) findViewById(R.id.mainview_day_tv_port);

        this.week_rl= (RelativeLayout) findViewById(R.id.mainview_week_rl);
        this.week_port_rl= (RelativeLayout) findViewById(R.id.mainview_week_rl_port);
        this.week_iv= (ImageView) findViewById(R.id.mainview_week_iv);
        this.week_port_iv= (ImageView) findViewById(R.id.mainview_week_iv_port);
        this.week_tv= (TextView) findViewById(R.id.mainview_week_tv);
        this.week_port_tv= (TextView) findViewById(R.id.mainview_week_tv_port);


        this.month_rl= (RelativeLayout) findViewById(R.id.mainview_month_rl);
        this.month_port_rl= (RelativeLayout) findViewById(R.id.mainview_month_rl_port);
        this.month_iv= (ImageView) findViewById(R.id.mainview_month_iv);
        this.month_port_iv= (ImageView) findViewById(R.id.mainview_month_iv_port);
        this.month_tv1= (TextView) findViewById(R.id.mainview_month_tv1);
        this.month_port_tv1= (TextView) findViewById(R.id.mainview_month_tv1_port);

        this.tasks_rl= (RelativeLayout) findViewById(R.id.mainview_tasks_rl);
        this.tasks_port_rl= (RelativeLayout) findViewById(R.id.mainview_tasks_rl_port);
        this.tasks_iv= (ImageView) findViewById(R.id.mainview_tasks_iv);
        this.tasks_port_iv= (ImageView) findViewById(R.id.mainview_tasks_iv_port);
        this.tasks_tv1= (TextView) findViewById(R.id.mainview_tasks_tv1);
        this.tasks_port_tv1= (TextView) findViewById(R.id.mainview_tasks_tv1_port);


        

        task_over_num_rl= (RelativeLayout) findViewById(R.id.taskoverdue_num_rl);
        task_over_num_rl_port= (RelativeLayout) findViewById(R.id.taskoverdue_num_rl_port);
        task_over_num= (TextView) findViewById(R.id.taskoverdue_num_tv);
        task_over_num_port= (TextView) findViewById(R.id.taskoverdue_num_tv_port);



        
        this.notes_rl= (RelativeLayout) findViewById(R.id.mainview_notes_rl);
        this.notes_port_rl= (RelativeLayout) findViewById(R.id.mainview_notes_rl_port);
        this.notes_iv= (ImageView) findViewById(R.id.mainview_notes_iv);
        this.notes_port_iv= (ImageView) findViewById(R.id.mainview_notes_iv_port);
        this.notes_tv= (TextView) findViewById(R.id.mainview_notes_tv);
        this.notes_port_tv= (TextView) findViewById(R.id.mainview_notes_tv_port);


        this.focus_rl= (RelativeLayout) findViewById(R.id.mainview_focus_rl);
        this.focus_port_rl= (RelativeLayout) findViewById(R.id.mainview_focus_rl_port);
        this.focus_iv = (ImageView) findViewById(R.id.mainview_focus_iv);
        this.focus_port_iv = (ImageView) findViewById(R.id.mainview_focus_iv_port);
        this.focus_tv = (TextView) findViewById(R.id.mainview_focus_tv);
        this.focus_port_tv = (TextView) findViewById(R.id.mainview_focus_tv_port);
        this.mAdLayout = (RelativeLayout) findViewById(R.id.ad_view_layout);
        // The banner container starts hidden. showBannerAd makes it visible only after an ad
        // loads.
        this.mAdLayout.setVisibility(View.GONE);
        this.mAdView = (AdView) findViewById(R.id.adView);

        registerListener();
        ImageView today_iv= (ImageView) findViewById(R.id.mainview_today_iv);
        ImageView more_iv = findViewById(R.id.mainview_more_iv);
        ImageView mainview_history_iv = findViewById(R.id.mainview_history_iv);
        special_layout = findViewById(R.id.special_layout);
        special_tv = findViewById(R.id.special_tv);

        // Tapping the promotion banner opens the upgrade screen and turns the banner preference
        // off, so the banner is not offered again.
        special_layout.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, NewGoldActivity.class);
            startActivity(intent);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("show_24_hour_promotion_banner", false);
            edit.apply();
        });

        LinearLayout close_layout = findViewById(R.id.close_layout);
        // Closing hides the banner at once and stores the same off flag.
        close_layout.setOnClickListener(v -> {
            special_layout.setVisibility(View.GONE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("show_24_hour_promotion_banner", false);
            edit.apply();
        });

        // The new style colours only the status bar and the banner. The old style also tints the
        // toolbar, the today icon, and the history and more icons.
        if (MyApplication.isUseNewStyle){
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.background_color_dark),false);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            }else {
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.back_color_new_style),true);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
            }
        }else {
            more_iv.setImageResource(R.drawable.icon_more_new_style);
            mainview_history_iv.setImageResource(R.drawable.icon_focus_history);

            if (MyApplication.isDarkMode){

                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar_bar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                today_iv.setImageResource(R.drawable.bar_today_dark);
                today_tv.setTextColor(getResources().getColor(R.color.icon_color_dark));
                mainview_history_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            }else {
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.title_bar),false);
                toolbar_bar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                today_iv.setImageResource(R.drawable.bar_today);
                today_tv.setTextColor(getResources().getColor(R.color.white));
                mainview_history_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
            }
        }

        // New style: the old toolbar is hidden, and a side drawer with an icon rail takes its
        // place.
        if (MyApplication.isUseNewStyle){
            toolbar_bar_layout.setVisibility(View.GONE);

            user_icon_iv = findViewById(R.id.user_icon_iv);
            calendar_iv = findViewById(R.id.calendar_iv);
            RelativeLayout task_layout = findViewById(R.id.task_layout);
            task_iv = findViewById(R.id.task_iv);
            task_num_tv = findViewById(R.id.task_num_tv);
            note_iv = findViewById(R.id.note_iv);
            drawer_focus_iv = findViewById(R.id.focus_iv);
            ImageView search_iv = findViewById(R.id.search_iv);
            ImageView setting_iv = findViewById(R.id.setting_iv);
            RelativeLayout export_layout = findViewById(R.id.export_layout);
            ImageView export_iv = findViewById(R.id.export_iv);
            export_pro_layout = findViewById(R.id.export_pro_layout);

            // Highlights the icon for the current MyApplication.whichView, which onCreate has
            // already set from startWith.
            refreshListSelected();

            View left_diver_line = findViewById(R.id.left_diver_line);
            ImageView open_drawer_iv = findViewById(R.id.open_drawer_iv);

            if (MyApplication.isDarkMode){
                left_diver_line.setBackgroundColor(Color.parseColor("#404040"));
                open_drawer_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                calendar_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                task_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                note_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                left_diver_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                open_drawer_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                calendar_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                task_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                note_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }



            drawerLayout = (DrawerLayout) findViewById(R.id.tablet_drawer_layout);

            LinearLayout user_info_layout = findViewById(R.id.user_info_layout);
            // Only an account-less user who has not skipped is sent to the welcome screen. The
            // flags written before that show a back icon, hide the skip option and select
            // registration type 0.
            user_info_layout.setOnClickListener(v -> {
                if (!hasSkip && TextUtils.isEmpty(userID)){
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("skip_account", false);
                    edit.putBoolean("back_icon_visible", true);
                    edit.putBoolean("skip_visible", false);
                    edit.putInt("registerType", 0);
                    edit.apply();
                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                    startActivity(intent);
                }
            });
            icon_iv = findViewById(R.id.icon_iv);
            name_tv = findViewById(R.id.name_tv);
            email_tv = findViewById(R.id.email_tv);
            upgrade_iv = findViewById(R.id.upgrade_iv);

            tablet_left_lv = findViewById(R.id.tablet_left_lv);

            String[] tabletLeftArray = getResources().getStringArray(R.array.tablet_left_array);


            // The drawer starts with a task count of 0, and message 11 fills in the real number.
            adapter = new LeftDrawerItemAdapter(mActivity,tabletLeftArray,0);
            tablet_left_lv.setAdapter(adapter);

            calendar_iv.setOnClickListener(this);
            task_layout.setOnClickListener(this);
            note_iv.setOnClickListener(this);
            drawer_focus_iv.setOnClickListener(this);
            search_iv.setOnClickListener(this);
            export_layout.setOnClickListener(this);
            setting_iv.setOnClickListener(this);
            open_drawer_iv.setOnClickListener(this);

            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    if (fragmentInterface!=null){
                        fragmentInterface.fragmentRefresh();
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            // Drawer positions: 0 calendars, 1 tasks, 2 notes, 3 focus, 4 search, 5 export, 6
            // settings. The first four switch the content fragment and the icon highlight.
            // Calendars also hides the banner, while tasks, notes and focus request a banner for
            // free users when none is showing.
            tablet_left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    drawerLayout.closeDrawers();
                    Intent intent = new Intent();
                    int shoufei_2 = 0;
                    switch (position){
                        case 0:
                            whichView=position;
                            MyApplication.whichView=1;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            mAdLayout.setVisibility(View.GONE);
                            // view types 1, 2 and 5 fall back to 3 when no previous view type is stored
                            if (startWith==1||startWith==2||startWith==5){
                                if (MyApplication.preShowViewType==-1){
                                    startWith=3;
                                }else {
                                    startWith=MyApplication.preShowViewType;
                                }
                            }else {
                                // From a calendar index, the previous sub-view is taken as it is,
                                // without the fallback to 3.
                                startWith=MyApplication.preShowViewType;
                            }

                            changeFragment(CalendarsFragment.newInstance(startWith));
                            break;
                        case 1:
                            whichView=position;
                            MyApplication.whichView=2;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            // The stored flag is read again so that a purchase made since creation
                            // is respected.
                            isGold =sp.getBoolean("isgold",false);
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new TasksFragment());
                            break;
                        case 2:
                            whichView=position;
                            MyApplication.whichView=3;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            isGold =sp.getBoolean("isgold",false);
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new NoteFragment());
                            break;
                        case 3:
                            whichView=position;
                            MyApplication.whichView=6;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            isGold =sp.getBoolean("isgold",false);
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new FocusFragment());
                            break;
                        case 4:
                            intent.setClass(mActivity, SearchActivity.class);
                            intent.putExtra("search_type",whichView);
                            startActivity(intent);
                            break;
                        case 5:
                            // Export is gated for free users (MyApplication.shoufei 2) whose
                            // version info counts as new relative to "5.0.5". Everyone else,
                            // including gold users, goes straight to the export screen.
                            String versionInfo = sp.getString(userID+"_version_info","");
                            if (MyApplication.shoufei==2&& Utils.isNewUser(versionInfo,"5.0.5")){
                                shoufei_2=1;
                            }
                            if (sp.getBoolean("isgold",false)||shoufei_2==0){
                                intent.setClass(mActivity, LargeExportActivity.class);
                            }else {
                                firebaseEventHelper.LogEvent(19, -1, 4, -1);
                                intent.setClass(mActivity, NewGoldActivity.class);
                                intent.putExtra("from",19);
                            }
                            startActivity(intent);
                            break;
                        case 6:
                            intent.setClass(mActivity, SettingActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
            // The header is filled after the drawer is wired. A server icon may arrive later from
            // a background download.
            userInfo();

            festival_iv = findViewById(R.id.festival_iv);
            // Festival icon: hidden for gold users, and shown with the Christmas or New Year box
            // on those days. Tapping it opens the promotion screen.
            if (sp.getBoolean("isgold", false)) {
                festival_iv.setVisibility(View.GONE);
            } else if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                festival_iv.setVisibility(View.VISIBLE);
                if (MyApplication.isChristmasDay) {
                    festival_iv.setImageResource(R.drawable.christmas_box);
                } else {
                    festival_iv.setImageResource(R.drawable.newyear_box);
                }
            } else {
                festival_iv.setVisibility(View.GONE);
            }
            festival_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, PromotionActivity.class);
                    startActivity(intent);

                }
            });
        }


        // Runs for both styles to pick the tab bar and text sizes for the current orientation.
        viewVisible();
    }



    /**
     * Fills the account header for a signed-in user who has not skipped. "Parse" accounts use the
     * server user's icon file, name and email. Other server types use the cached name and icon
     * only and hide the email. Signed-out users who have not skipped get the default icon and the
     * no-account texts, and users who skipped are left unchanged.
     */
    private void userInfo(){
        if (!hasSkip && !TextUtils.isEmpty(userID)) {
            if (serverType.equals("Parse")) {
                ParseUser parseUser = ParseUser.getCurrentUser();
                if (parseUser != null) {
                    ParseFile parseFile = parseUser.getParseFile("userIconFile");
                    if (parseFile != null){
                        // The download runs in the background. On success the icon is rounded,
                        // shown in both places, and cached as Base64 PNG text in "iconstring",
                        // which the branches below read when there is no icon file.
                        parseFile.getDataInBackground((GetDataCallback) (data, e) -> {
                            if (e == null) {
                                try {
                                    // Decoding or rounding failures are printed and leave the
                                    // current icon in place.
                                    Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                                    BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                                    if (icon_iv != null){
                                        icon_iv.setImageDrawable(db);
                                    }
                                    if (user_icon_iv != null){
                                        user_icon_iv.setImageDrawable(db);
                                    }
                                    // Cache the downloaded icon locally
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    iconBit.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] appicon = baos.toByteArray();
                                    String iconstring = Base64.encodeToString(appicon, Base64.DEFAULT);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("iconstring", iconstring);
                                    editor.apply();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                    }else {
                        // No icon file on the server: the cached icon is used, or the default
                        // image when nothing is cached.
                        String iconstring = sp.getString("iconstring", "");
                        if (!TextUtils.isEmpty(iconstring)) {
                            byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                            Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                            BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                            if (icon_iv != null){
                                icon_iv.setImageDrawable(db);
                            }
                            if (user_icon_iv != null){
                                user_icon_iv.setImageDrawable(db);
                            }
                        }else {
                            if (icon_iv != null){
                                icon_iv.setImageResource(R.drawable.defaulticon);
                            }
                            if (user_icon_iv != null){
                                user_icon_iv.setImageResource(R.drawable.defaulticon);
                            }
                        }
                    }

                    if (name_tv != null){
                        name_tv.setText(parseUser.getString("showName"));
                    }
                    if (email_tv != null){
                        email_tv.setVisibility(View.VISIBLE);
                        email_tv.setText(parseUser.getString("showEmail"));
                    }
                }
            }else {
                String showName = sp.getString("showname", "");
                String iconstring = sp.getString("iconstring", "");
                // No cached name yet: it is taken from the cached Parse user and stored for later
                // calls.
                if (TextUtils.isEmpty(showName)) {
                    ParseUser parseUser = ParseUser.getCurrentUser();
                    if (parseUser != null){
                        showName = parseUser.getString("showName");
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("showname", showName);
                    editor.apply();
                }
                if (name_tv != null){
                    name_tv.setText(showName);
                }

                if (icon_iv != null){
                    if (TextUtils.isEmpty(iconstring)) {
                        icon_iv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                        Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                        BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                        icon_iv.setImageDrawable(db);
                    }
                }
                if (user_icon_iv != null){
                    if (TextUtils.isEmpty(iconstring)) {
                        user_icon_iv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                        Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                        BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                        user_icon_iv.setImageDrawable(db);
                    }
                }
                if (email_tv != null){
                    email_tv.setVisibility(View.GONE);
                }
            }

            // The upgrade image here follows the isGold field, while showProIcon uses the stored
            // flag.
            if (upgrade_iv != null){
                if (isGold){
                    upgrade_iv.setImageResource(R.drawable.vip1);
                }else {
                    upgrade_iv.setImageResource(R.drawable.vip2);
                }
            }
        }else {
            if (!hasSkip){
                if (icon_iv != null){
                    icon_iv.setImageResource(R.drawable.defaulticon);
                }
                if (user_icon_iv != null){
                    user_icon_iv.setImageResource(R.drawable.defaulticon);
                }
                if (name_tv != null){
                    name_tv.setText(mActivity.getResources().getString(R.string.no_account_label));
                }
                if (email_tv != null){
                    email_tv.setText(mActivity.getResources().getString(R.string.no_account_message));
                }
            }

        }

    }

    /**
     * In the new style, the activity's banner stays hidden, and the calendars, notes or tasks
     * fragment redraws its own banner; the focus fragment is not told. In the old style, a free
     * user outside the holidays sees the 24-hour offer while its preference is on and a special
     * price is stored.
     */
    private void showSpecialLayout() {
        if (special_layout != null) {
            if (MyApplication.isUseNewStyle) {
                special_layout.setVisibility(View.GONE);
                if (fragment != null) {
                    if (fragment instanceof CalendarsFragment) {
                        ((CalendarsFragment) fragment).refreshSpecialLayout();
                    } else if (fragment instanceof NoteFragment) {
                        ((NoteFragment) fragment).refreshSpecialLayout();
                    } else if (fragment instanceof TasksFragment) {
                        ((TasksFragment) fragment).refreshSpecialLayout();
                    }
                }
            } else {
                {
                    if (!sp.getBoolean("isgold", false)) {
                        String specail_price = sp.getString("special_price", "");
                        if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                            special_layout.setVisibility(View.GONE);
                        } else {
                            if (sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(specail_price)) {
                                special_tv.setTextColor(getResources().getColor(R.color.white));
                                special_layout.setBackgroundResource(R.drawable.limited_window_pad);
                                // The price text replaces "X" in the message.
                                CharSequence banner_24_hour = getResources().getString(R.string.banner_24_hour_promotion_message).replace("X", specail_price);
                                special_tv.setText(banner_24_hour);
                                // Elapsed time is measured on the device clock after the stored
                                // network-time start is converted. A start 23 hours ago gives diff
                                // 82,800,000 ms, below 86,400,000, so the banner shows and the
                                // ticker restarts. A start 25 hours ago gives 90,000,000, so the
                                // offer is closed.
                                long showSpecialTime = sp.getLong("show_special_start_time", 0);
                                long netTimeDev = sp.getLong("network_time_difference", 0);
                                long startTime = showSpecialTime - netTimeDev;
                                long diff = System.currentTimeMillis() - startTime;
                                // The promotion banner expires 24 hours after it was first shown
                                if (diff > 24 * 60 * 60 * 1000) {
                                    special_layout.setVisibility(View.GONE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("is_show_24_limited_offer", true);
                                    editor.putBoolean("show_24_hour_promotion_banner", false);
                                    editor.apply();
                                } else {
                                    // Removing the callback before posting keeps a single
                                    // one-second loop when this method runs again.
                                    handler.removeCallbacks(runnable);
                                    special_layout.setVisibility(View.VISIBLE);
                                    handler.post(runnable);
                                }
                            } else {
                                special_layout.setVisibility(View.GONE);
                            }
                        }

                    }else {
                        special_layout.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * Old-style tab clicks for both landscape and portrait, all handled by onClick. Each view is
     * dereferenced here, so the inflated layout must contain them all.
     */
    public void registerListener(){
        today_rl.setOnClickListener(this);
        year_lin.setOnClickListener(this);
        day_iv.setOnClickListener(this);
        week_iv.setOnClickListener(this);
        month_iv.setOnClickListener(this);
        tasks_iv.setOnClickListener(this);

        notes_iv.setOnClickListener(this);

        focus_iv.setOnClickListener(this);


        day_port_iv.setOnClickListener(this);
        week_port_iv.setOnClickListener(this);
        month_port_iv.setOnClickListener(this);
        tasks_port_iv.setOnClickListener(this);
        notes_port_iv.setOnClickListener(this);

        focus_port_iv.setOnClickListener(this);
    }

    /**
     * Handles every tab, drawer-rail and header click. Day, week and month are ignored when
     * already selected and run 3 ms later. Tasks, notes and focus switch at once. Each old-style
     * branch raises the other tabs and then the chosen one, so the chosen tab is drawn on top, and
     * resets the other icons to unpressed. It also sets MyApplication.whichView: month 1, tasks 2,
     * notes 3, day 4, week 5, focus 6.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.mainview_day_iv:
            case R.id.mainview_day_iv_port:
                if (MyApplication.whichView != 4 && isInCorrectState){
                    // Posted on a new handler of the main looper, since onClick runs on the main
                    // thread. The header changes and the fragment switch happen together in this
                    // delayed task.
                    new Handler().postDelayed(() -> {
                        year_lin.setVisibility(View.VISIBLE);
                        year_lin.setEnabled(true);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                            week_iv.bringToFront();
                            week_rl.bringToFront();
                            week_tv.bringToFront();
                            month_iv.bringToFront();
                            month_rl.bringToFront();
                            month_tv1.bringToFront();
                            tasks_iv.bringToFront();
                            tasks_rl.bringToFront();
                            tasks_tv1.bringToFront();
                            task_over_num_rl.bringToFront();
                            notes_iv.bringToFront();
                            notes_rl.bringToFront();
                            notes_tv.bringToFront();
                            focus_iv.bringToFront();
                            focus_rl.bringToFront();
                            focus_tv.bringToFront();
                            day_iv.bringToFront();
                            day_rl.bringToFront();
                            day_tv.bringToFront();

                            focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            week_iv.setImageResource(R.drawable.week_un_press_drawable);
                            month_iv.setImageResource(R.drawable.month_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                day_iv.setImageResource(R.drawable.press_drawable_dark);
                                day_tv.setTextColor(Color.WHITE);
                            }else {
                                day_iv.setImageResource(R.drawable.press_drawable);
                                day_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }

                        }else {
                            week_port_iv.bringToFront();
                            week_port_rl.bringToFront();
                            week_port_tv.bringToFront();
                            month_port_iv.bringToFront();
                            month_port_rl.bringToFront();
                            month_port_tv1.bringToFront();
                            tasks_port_iv.bringToFront();
                            tasks_port_rl.bringToFront();
                            tasks_port_tv1.bringToFront();
                            task_over_num_rl_port.bringToFront();
                            notes_port_iv.bringToFront();
                            notes_port_rl.bringToFront();
                            notes_port_tv.bringToFront();
                            focus_port_iv.bringToFront();
                            focus_port_rl.bringToFront();
                            focus_port_tv.bringToFront();
                            day_port_iv.bringToFront();
                            day_port_rl.bringToFront();
                            day_port_tv.bringToFront();

                            focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
                            month_port_iv.setImageResource(R.drawable.month_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                day_port_iv.setImageResource(R.drawable.press_drawable_dark);
                                day_port_tv.setTextColor(Color.WHITE);
                            }else {
                                day_port_iv.setImageResource(R.drawable.press_drawable);
                                day_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }
                        }
                        MyApplication.firstPressDayNum = 0;
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        MyApplication.whichView = 4;
                        MyApplication.fragmentCreate = false;
                        press = true;
                        year_minus_rl.setVisibility(View.GONE);
                        year_plus_rl.setVisibility(View.GONE);

                        today_rl.setVisibility(View.VISIBLE);
                        history_rl.setVisibility(View.GONE);
                        mHandler.removeCallbacks(runnable2);

                        changeFragment(new DayViewPageFragment());
                    }, 3);
                }
                break;
            case R.id.mainview_week_iv:
            case R.id.mainview_week_iv_port:
                // Ignored while the week view is already showing.
                if (MyApplication.whichView != 5 && isInCorrectState){
                    new Handler().postDelayed(() -> {
                        MyApplication.firstPressWeekNum = 0;
                        year_lin.setEnabled(true);
                        year_lin.setVisibility(View.VISIBLE);
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                            day_iv.bringToFront();
                            day_rl.bringToFront();
                            day_tv.bringToFront();
                            month_iv.bringToFront();
                            month_rl.bringToFront();
                            month_tv1.bringToFront();
                            tasks_iv.bringToFront();
                            tasks_rl.bringToFront();
                            tasks_tv1.bringToFront();
                            task_over_num_rl.bringToFront();
                            notes_iv.bringToFront();
                            notes_rl.bringToFront();
                            notes_tv.bringToFront();
                            focus_iv.bringToFront();
                            focus_rl.bringToFront();
                            focus_tv.bringToFront();
                            week_iv.bringToFront();
                            week_rl.bringToFront();
                            week_tv.bringToFront();

                            focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            day_iv.setImageResource(R.drawable.day_un_press_drawable);
                            month_iv.setImageResource(R.drawable.month_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                week_iv.setImageResource(R.drawable.press_drawable_dark);
                                week_tv.setTextColor(Color.WHITE);
                            }else {
                                week_iv.setImageResource(R.drawable.press_drawable);
                                week_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }

                        }else {
                            day_port_iv.bringToFront();
                            day_port_rl.bringToFront();
                            day_port_tv.bringToFront();
                            month_port_iv.bringToFront();
                            month_port_rl.bringToFront();
                            month_port_tv1.bringToFront();
                            tasks_port_iv.bringToFront();
                            tasks_port_rl.bringToFront();
                            tasks_port_tv1.bringToFront();
                            task_over_num_rl_port.bringToFront();
                            notes_port_iv.bringToFront();
                            notes_port_rl.bringToFront();
                            notes_port_tv.bringToFront();
                            focus_port_iv.bringToFront();
                            focus_port_rl.bringToFront();
                            focus_port_tv.bringToFront();
                            week_port_iv.bringToFront();
                            week_port_rl.bringToFront();
                            week_port_tv.bringToFront();

                            focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
                            month_port_iv.setImageResource(R.drawable.month_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                week_port_iv.setImageResource(R.drawable.press_drawable_dark);
                                week_port_tv.setTextColor(Color.WHITE);
                            }else {
                                week_port_iv.setImageResource(R.drawable.press_drawable);
                                week_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }
                        }
                        MyApplication.whichView = 5;
                        MyApplication.fragmentCreate = false;
                        press = true;
                        year_minus_rl.setVisibility(View.GONE);
                        year_plus_rl.setVisibility(View.GONE);

                        today_rl.setVisibility(View.VISIBLE);
                        history_rl.setVisibility(View.GONE);

                        String weekVersionInfo = sp.getString(userID + "_version_info", "");
                        // Free users whose version info counts as new relative to "5.0.5" get the
                        // limited week flag and the upgrade screen 2000 ms later. For everyone
                        // else, any pending upgrade screen is cancelled.
                        if (MyApplication.shoufei == 2 && Utils.isNewUser(weekVersionInfo, "5.0.5")){
                            MyApplication.isMobWeek = true;
                            mHandler.postDelayed(runnable2, 2000);
                        }else {
                            MyApplication.isMobWeek = false;
                            mHandler.removeCallbacks(runnable2);
                        }

                        changeFragment(new WeekViewPageFragment());
                    }, 3);
                }
                break;
            case R.id.mainview_month_iv:
            case R.id.mainview_month_iv_port:
                // Ignored while the month view is already showing.
                if (MyApplication.whichView != 1 && isInCorrectState){
                    new Handler().postDelayed(() -> {
                        MyApplication.firstPressMonthNum = 0;
                        MyApplication.fragmentCreate = false;
                        year_lin.setVisibility(View.VISIBLE);
                        year_lin.setEnabled(true);
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                            day_iv.bringToFront();
                            day_rl.bringToFront();
                            day_tv.bringToFront();
                            week_iv.bringToFront();
                            week_rl.bringToFront();
                            week_tv.bringToFront();
                            tasks_iv.bringToFront();
                            tasks_rl.bringToFront();
                            tasks_tv1.bringToFront();
                            task_over_num_rl.bringToFront();
                            notes_iv.bringToFront();
                            notes_rl.bringToFront();
                            notes_tv.bringToFront();
                            focus_iv.bringToFront();
                            focus_rl.bringToFront();
                            focus_tv.bringToFront();
                            month_iv.bringToFront();
                            month_rl.bringToFront();
                            month_tv1.bringToFront();

                            notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            day_iv.setImageResource(R.drawable.day_un_press_drawable);
                            week_iv.setImageResource(R.drawable.week_un_press_drawable);
                            focus_iv.setImageResource(R.drawable.focus_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                month_iv.setImageResource(R.drawable.press_drawable_dark);
                                month_tv1.setTextColor(Color.WHITE);
                            }else {
                                month_iv.setImageResource(R.drawable.press_drawable);
                                month_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }

                        }else {
                            day_port_iv.bringToFront();
                            day_port_rl.bringToFront();
                            day_port_tv.bringToFront();
                            week_port_iv.bringToFront();
                            week_port_rl.bringToFront();
                            week_port_tv.bringToFront();
                            tasks_port_iv.bringToFront();
                            tasks_port_rl.bringToFront();
                            tasks_port_tv1.bringToFront();
                            task_over_num_rl_port.bringToFront();
                            notes_port_iv.bringToFront();
                            notes_port_rl.bringToFront();
                            notes_port_tv.bringToFront();
                            focus_port_iv.bringToFront();
                            focus_port_rl.bringToFront();
                            focus_port_tv.bringToFront();
                            month_port_iv.bringToFront();
                            month_port_rl.bringToFront();
                            month_port_tv1.bringToFront();

                            focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
                            week_port_iv.setImageResource(R.drawable.week_un_press_drawable);

                            if (MyApplication.isDarkMode){
                                month_port_iv.setImageResource(R.drawable.press_drawable_dark);
                                month_port_tv1.setTextColor(Color.WHITE);
                            }else {
                                month_port_iv.setImageResource(R.drawable.press_drawable);
                                month_port_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }
                        }

                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        calendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                        calendar.add(GregorianCalendar.MONTH, -MyApplication.Loop / 2);
                        mDoFragmentNeed = new DOFragmentNeed();
                        // Fixed heights for the month fragment parameters: 1000 for the days and
                        // 100 per week.
                        mSumDaysHeight = 1000;
                        mWeekHeight = 100;
                        mDoFragmentNeed.setSumDaysHeight(mSumDaysHeight);
                        mDoFragmentNeed.setWeekHeight(mWeekHeight);

                        press = true;
                        MyApplication.whichView = 1;
                        year_minus_rl.setVisibility(View.GONE);
                        year_plus_rl.setVisibility(View.GONE);

                        today_rl.setVisibility(View.VISIBLE);
                        history_rl.setVisibility(View.GONE);
                        mHandler.removeCallbacks(runnable2);

                        // Inside the lambda, this still refers to the activity, so the fragment
                        // gets the activity as its constructor argument.
                        changeFragment(new MiniMonthFragment(this));
                    }, 3);
                }
                break;
            case R.id.mainview_tasks_iv://tasks
            case R.id.mainview_tasks_iv_port:
                // Tasks, notes and focus have no month or year header, so the header tap is
                // disabled and the header hidden.
                year_lin.setEnabled(false);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();
                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();
                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();
                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();
                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();
                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();
                    task_over_num_rl.bringToFront();

                    focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                    notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                    day_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        tasks_iv.setImageResource(R.drawable.press_drawable_dark);
                        tasks_tv1.setTextColor(Color.WHITE);
                    }else {
                        tasks_iv.setImageResource(R.drawable.press_drawable);
                        tasks_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }

                }else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();
                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();
                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();
                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();
                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();
                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();
                    task_over_num_rl_port.bringToFront();

                    focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                    notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                    day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_port_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        tasks_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        tasks_port_tv1.setTextColor(Color.WHITE);
                    }else {
                        tasks_port_iv.setImageResource(R.drawable.press_drawable);
                        tasks_port_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }

                }


                MyApplication.whichView=2;
                press = true;
                year_lin.setVisibility(View.GONE);
                year_minus_rl.setVisibility(View.GONE);
                year_plus_rl.setVisibility(View.GONE);
                year_tv.setVisibility(View.GONE);
                month_tv.setVisibility(View.GONE);

                today_rl.setVisibility(View.GONE);
                history_rl.setVisibility(View.GONE);
                mHandler.removeCallbacks(runnable2);

                changeFragment(new TasksFragment());
                break;
            case R.id.mainview_notes_iv://---------note
            case R.id.mainview_notes_iv_port:
                year_lin.setEnabled(false);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();
                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();
                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();
                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();
                    task_over_num_rl.bringToFront();
                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();
                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                    tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                    day_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        notes_iv.setImageResource(R.drawable.press_drawable_dark);
                        notes_tv.setTextColor(Color.WHITE);
                    }else {
                        notes_iv.setImageResource(R.drawable.press_drawable);
                        notes_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }

                }else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();
                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();
                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();
                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();
                    task_over_num_rl_port.bringToFront();
                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();
                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);
                    tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                    day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_port_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        notes_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        notes_port_tv.setTextColor(Color.WHITE);
                    }else {
                        notes_port_iv.setImageResource(R.drawable.press_drawable);
                        notes_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                MyApplication.whichView=3;
                press = true;
                year_lin.setVisibility(View.GONE);
                year_minus_rl.setVisibility(View.GONE);
                year_plus_rl.setVisibility(View.GONE);
                year_tv.setVisibility(View.GONE);
                month_tv.setVisibility(View.GONE);

                today_rl.setVisibility(View.GONE);
                history_rl.setVisibility(View.GONE);
                mHandler.removeCallbacks(runnable2);

                changeFragment(new NoteFragment());
                break;
            case R.id.mainview_focus_iv:
            case R.id.mainview_focus_iv_port:
                year_lin.setEnabled(false);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();
                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();
                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();
                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();
                    task_over_num_rl.bringToFront();
                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();
                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                    tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                    day_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        focus_iv.setImageResource(R.drawable.press_drawable_dark);
                        focus_tv.setTextColor(Color.WHITE);
                    }else {
                        focus_iv.setImageResource(R.drawable.press_drawable);
                        focus_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }

                }else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();
                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();
                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();
                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();
                    task_over_num_rl_port.bringToFront();
                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();
                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
                    tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                    day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
                    week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
                    month_port_iv.setImageResource(R.drawable.month_un_press_drawable);

                    if (MyApplication.isDarkMode){
                        focus_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        focus_port_tv.setTextColor(Color.WHITE);
                    }else {
                        focus_port_iv.setImageResource(R.drawable.press_drawable);
                        focus_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }

                }
                MyApplication.whichView=6;
                press = true;
                year_lin.setVisibility(View.GONE);
                year_minus_rl.setVisibility(View.GONE);
                year_plus_rl.setVisibility(View.GONE);
                year_tv.setVisibility(View.GONE);
                month_tv.setVisibility(View.GONE);

                today_rl.setVisibility(View.GONE);
                // Focus is the only view that shows the history button, and it hides the today
                // button.
                history_rl.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(runnable2);

                changeFragment(new FocusFragment());
                break;

            case R.id.calendar_iv://---------calendar
                whichView=0;
                MyApplication.whichView = 1;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);
                mAdLayout.setVisibility(View.GONE);
                // Same calendar restore rule as drawer position 0. From tasks, notes or focus it
                // uses the previous sub-view, or the day view (3) when none was recorded.
                if (startWith == 1 || startWith == 2 || startWith == 5){
                    if (MyApplication.preShowViewType == -1){
                        startWith = 3;
                    }else {
                        startWith = MyApplication.preShowViewType;
                    }
                }else {
                    startWith = MyApplication.preShowViewType;
                }
                changeFragment(CalendarsFragment.newInstance(startWith));
                break;
            case R.id.open_drawer_iv://---------------drawer
                // Posted to the drawer so the toggle runs after the current event finishes.
                // Opening also sends the selected entry and the focus badge flag to the adapter,
                // and queries the task count again.
                drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawerLayout.isDrawerOpen(Gravity.START)){
                            drawerLayout.closeDrawers();
                        }else {
                            drawerLayout.openDrawer(Gravity.START);
                            adapter.setWhichView(whichView,focusRedRadius);
                            refreshDrawerTaskSize();
                        }
                    }
                });
                break;
            case R.id.mianview_all_rl://-------------------------月 年切换
                // Header toggle between the month title and the year with arrows. press tells
                // which one is showing.
                if (press){
                    year_minus_rl.setVisibility(View.VISIBLE);
                    year_plus_rl.setVisibility(View.VISIBLE);
                    month_tv.setVisibility(View.GONE);
                    year_tv.setVisibility(View.VISIBLE);
                    press = false;
                }else {
                    year_minus_rl.setVisibility(View.GONE);
                    year_plus_rl.setVisibility(View.GONE);
                    month_tv.setVisibility(View.VISIBLE);
                    year_tv.setVisibility(View.GONE);
                    press = true;
                }
                break;
            case R.id.search_iv://------------------------搜索
                Intent intent1 = new Intent(mActivity, SearchActivity.class);
                intent1.putExtra("search_type",whichView);
                startActivity(intent1);
                break;
            case R.id.setting_iv:// -----------------------setting
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            // The rail icons for tasks, notes and focus mirror drawer positions 1 to 3, including
            // the banner request for free users.
            case R.id.task_layout:
                whichView =1;
                MyApplication.whichView = 2;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);

                isGold = sp.getBoolean("isgold", false);
                if (mAdLayout.getVisibility()!=View.VISIBLE && !isGold ) {
                            showAdsView();
                }
                changeFragment(new TasksFragment());
                break;
            case R.id.note_iv:
                whichView =2;
                MyApplication.whichView = 3;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);

                isGold = sp.getBoolean("isgold", false);
                if (mAdLayout.getVisibility()!=View.VISIBLE && !isGold ) {
                            showAdsView();
                }
                changeFragment(new NoteFragment());
                break;
            case R.id.focus_iv:
                whichView =3;
                MyApplication.whichView = 6;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);

                isGold = sp.getBoolean("isgold", false);
                if (mAdLayout.getVisibility()!=View.VISIBLE && !isGold ) {
                            showAdsView();
                }
                changeFragment(new FocusFragment());
                break;
            case R.id.export_layout://导入导出
                String versionInfo = sp.getString(userID + "_version_info", "");
                // Same gate as drawer position 5. A free user (MyApplication.shoufei 2) with new
                // version info who is not gold goes to the upgrade screen with source 19 instead
                // of the export screen.
                boolean isCharged = (MyApplication.shoufei == 2);

                boolean needGold;
                if (!isCharged){
                    needGold = false;
                }else {
                    needGold = Utils.isNewUser(versionInfo,"5.0.5");
                }
                if (!sp.getBoolean("isgold", false)&&needGold){
                  firebaseEventHelper.LogEvent(19, -1, 4, -1);
                  intent.setClass(mActivity, NewGoldActivity.class);
                  intent.putExtra("from", 19);
                }else {
                    intent.setClass(mActivity, LargeExportActivity.class);
                }

                this.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the task manager through SyncInterface and by the "syncMainActivity" broadcast. It
     * lets the timer start the next download, works out again whether the old-style landscape week
     * tab is shown, and refreshes the task count and the visible fragment.
     */
    @Override
    public void syncRefresh() {
        sync_ok = true;
        MyApplication.isMobWeek = false;
        boolean isgold = sp.getBoolean("isgold", false);
        if (MyApplication.shoufei == 1 && isgold) {
            if (week_rl != null) {
                week_rl.setVisibility(View.VISIBLE);
            }
        } else {
            boolean version506gten = false;

            String lastinfo = sp.getString(userID + "_version_info", "");
            if (!isgold) {
                version506gten = Utils.isNewUser(lastinfo, "5.0.5");
            }

            if (week_rl != null) {
                if (version506gten) {//版本是5.0.5后更新的用户
                    week_rl.setVisibility(View.GONE);
                    // Users new relative to "5.0.6" get the week tab back in limited form, with
                    // MyApplication.isMobWeek true. Those new only relative to "5.0.5" keep it
                    // hidden.
                    boolean isChangeVersion506 = Utils.isNewUser(lastinfo, "5.0.6");
                    if (isChangeVersion506) {
                        MyApplication.isMobWeek = true;
                        week_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    week_rl.setVisibility(View.VISIBLE);
                }
            }
        }
        refreshDrawerTaskSize();
        if (fragmentInterface != null) {
            fragmentInterface.fragmentRefresh();
        }

    }


    // 用于替换Fragment
    private void changeFragment(Fragment fragment) {
        // FocusHelper.currentFocusView records whether the focus screen is showing, and it is
        // updated before the switch.
        if (fragment instanceof FocusFragment) {
            FocusHelper.currentFocusView = true;
        } else {
            FocusHelper.currentFocusView = false;
        }

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace( R.id.mainview_mianright_lin, fragment);
        // commitAllowingStateLoss avoids the exception that commit throws after the state has been
        // saved, for example when a delayed tab click lands after onSaveInstanceState. The new
        // fragment then reaches onAttachFragment.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    private void refreshListSelected() {
        // Builds a pill background with 50 dp corners, tinted for dark or light mode. It is set on
        // the icon of the current view and cleared from the others. Month, day and week all
        // highlight the calendar icon.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(Utils.dip2px(mActivity, 50.0f)).build();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearanceModel);
        int big_select_id = MyApplication.isDarkMode ? R.color.drawer_item_checked_background_tab_dark : R.color.drawer_item_checked_background;
        drawable.setFillColor(ContextCompat.getColorStateList(mActivity, big_select_id));

        switch (MyApplication.whichView) {
            case 1:
            case 4:
            case 5:
                calendar_iv.setBackground((drawable));
                task_iv.setBackgroundResource(0);
                note_iv.setBackgroundResource(0);
                drawer_focus_iv.setBackgroundResource(0);

                break;
            case 2:
                calendar_iv.setBackgroundResource(0);
                task_iv.setBackground((drawable));
                note_iv.setBackgroundResource(0);
                drawer_focus_iv.setBackgroundResource(0);

                break;
            case 3:
                calendar_iv.setBackgroundResource(0);
                task_iv.setBackgroundResource(0);
                note_iv.setBackground((drawable));
                drawer_focus_iv.setBackgroundResource(0);

                break;
            case 6:
                // Selecting focus clears the paused or finished badge and restores the normal
                // focus icon with its tint.
                focusRedRadius = false;
                if (drawer_focus_iv != null) {
                    drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_sel);
                    if (MyApplication.isDarkMode) {
                        drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                    }

                }
                calendar_iv.setBackgroundResource(0);
                task_iv.setBackgroundResource(0);
                note_iv.setBackgroundResource(0);
                drawer_focus_iv.setBackground((drawable));

                break;
            default:
                break;

        }
    }



    // 用语替换Fragment
    public void setFragment(Fragment fragment) {
        // Same switch as changeFragment, except that any exception is printed and ignored.
        try {
            if (fragment instanceof FocusFragment) {
                FocusHelper.currentFocusView = true;
            } else {
                FocusHelper.currentFocusView = false;
            }
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace( R.id.mainview_mianright_lin, fragment);
            mFragmentTransaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Applies settings that may have changed on other screens. A changed dark mode, style or font
     * size restarts the activity. Otherwise it refreshes the membership icons, today's date, the
     * user icon, the banner, the settings values and the visible fragment, starts the sync timer
     * for signed-in users, and may reload consent and billing.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {

            // Compared with the value read at creation. MyApplication.isDarkMode is updated before
            // the restart, so the new instance's views use the new mode.
            if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
                isDarkMode = sp.getBoolean("setting_dark_mode", false);
                MyApplication.isDarkMode = isDarkMode;
                // recreate the page
                Intent intent = getIntent();
                // The intent is reused, so its widget and alarm extras are set to values onCreate
                // ignores. Otherwise the restart would jump to the widget date or open the task
                // editor again.
                intent.putExtra("fromwidget",-1);
                intent.putExtra("alarmhowtoin",0);
                // The transition overrides and NO_ANIMATION make the restart look like an in-place
                // redraw.
                overridePendingTransition(0,0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0,0);
                startActivity(intent);
                finish();
                return;
            }

            // MyApplication.isUseNewStyle is updated first because onCreate picks the layout from
            // it.
            if(isUseNewStyle != sp.getBoolean("setting_use_new_style",true)){
                isUseNewStyle = sp.getBoolean("setting_use_new_style",true);
                MyApplication.isUseNewStyle = isUseNewStyle;
                // recreate the page
                Intent intent = getIntent();
                intent.putExtra("fromwidget",-1);
                intent.putExtra("alarmhowtoin",0);
                overridePendingTransition(0,0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0,0);
                startActivity(intent);
                finish();
                return;
            }

            // Font size has no app-wide copy, and the new instance reads it from preferences.
            if(fontSize != sp.getInt("setting_font_size",1)){
                Intent intent = getIntent();
                intent.putExtra("fromwidget",-1);
                intent.putExtra("alarmhowtoin",0);
                overridePendingTransition(0,0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0,0);
                startActivity(intent);
                finish();
                return;
            }

            // With gold stored, the renewal dialog is closed and vipStatus is raised. Both
            // branches redraw the icons.
            boolean isgold = sp.getBoolean("isgold", false);
            if (isgold) {
                if (mDialog != null) {
                    if (mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
                showProIcon();
                MyApplication.vipStatus = 1;
            } else {
                showProIcon();
            }


            // Today's day number is refreshed in the settings time zone, in case the date changed
            // while the activity was paused.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            String date = calendar.get(Calendar.DAY_OF_MONTH) + "";
            today_tv.setText(date);


            // When MyApplication.changeUseIcon is set, the cached Base64 icon is decoded, rounded
            // and shown, or the default image when none is cached. The flag is then cleared.
            if (MyApplication.changeUseIcon){
                String iconstr = sp.getString("iconstring", "");
                if (TextUtils.isEmpty(iconstr)) {
                    if (user_icon_iv != null){
                        user_icon_iv.setImageResource(R.drawable.defaulticon);
                    }

                    if (icon_iv != null){
                        icon_iv.setImageResource(R.drawable.defaulticon);
                    }

                } else {
                    byte[] data = Base64.decode(iconstr, Base64.DEFAULT);
                    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                    Bitmap roundBitmap = BitmapHelper.toRoundBitmap(bm);
                    BitmapDrawable draw_a = new BitmapDrawable(getResources(), roundBitmap);

                    if (user_icon_iv != null){
                        user_icon_iv.setImageDrawable(draw_a);
                    }
                    if (icon_iv != null){
                        icon_iv.setImageDrawable(draw_a);
                    }
                }

                MyApplication.changeUseIcon = false;
            }

            // Recomputes the offer banner, which can also restart its one-second ticker.
            showSpecialLayout();

            if (db == null) {
                db = PlannerDb.getInstance(this);
            }

            // Settings are reloaded except startWith, which is not read here.
            ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
            if (settingsdaos != null && settingsdaos.size() > 0) {
                settingsdao = settingsdaos.get(0);
                if (settingsdao.getgTimeZone().equals("default")) {
                    settingsdao.setgTimeZone(Time.getCurrentTimezone());
                }
                MyApplication.showCompleted = settingsdao.gettShowCompleted();
                MyApplication.showQuotes = settingsdao.getgShowQuotes();
                mFirstDayOfWeek = settingsdao.getgFirstDay();
                mTimeZoneId = settingsdao.getgTimeZone();
                mDefaultCalendarId = settingsdao.geteDefaultCalendarID();

            } else {
                MyApplication.showCompleted = 1;
                MyApplication.showQuotes = 1;
                mFirstDayOfWeek = 0;
                mTimeZoneId = Time.getCurrentTimezone();

                ArrayList<DOCalendar> doCalendarArrayList = new CalendarHelper().getAllCalendars(mActivity, 500);
                ArrayList<DOCalendar> showgoogledocalendarlist = new CalendarHelper().getAllShowGoogleCalendars(mActivity);

                if (doCalendarArrayList != null && !doCalendarArrayList.isEmpty()) {
                    if (showgoogledocalendarlist != null && !showgoogledocalendarlist.isEmpty()) {
                        mDefaultCalendarId = "" + showgoogledocalendarlist.get(0).get_id();
                    } else {
                        mDefaultCalendarId = "" + doCalendarArrayList.get(0).get_id();
                    }
                } else {
                    mDefaultCalendarId = "-1";
                }
            }

            sync_ok = true;
            // Only signed-in users sync.
            if (!TextUtils.isEmpty(userID)) {
                try {
                    // Runs first at once and then every 15,000 ms. A download starts only when
                    // sync_ok has been set back since the previous start.
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            if (sync_ok) {
                                sync_ok = false;
                                if(dbManagerTasks != null) {
                                    dbManagerTasks.backgroundStart(DbManagerType.GET_DATA);
                                }
                            }
                        }
                    };
                    // The timer is created once. Later resumes build a task that is not scheduled,
                    // and the first task keeps running.
                    if (timer == null) {
                        timer = new Timer(true);
                        timer.schedule(task, 0, 15000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // After new data was added, the rate and register prompts get a chance to show, and
            // the flag is cleared.
            if (MyApplication.isNewAddData) {
                AppRater.showRateMe(this);
                AppRater.showRegisterDialog(this);
                MyApplication.isNewAddData = false;

            }

            if (fragmentInterface != null) {
                if (isGold != isgold) {
                    MyApplication.refreshBannerAds = true;
                }
                GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                cal.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));

                // Each known view number from 1 to 6 refreshes its fragment.
                switch (MyApplication.whichView) {
                    case 1:
                        cal.add(Calendar.MONTH, (MyApplication.oldNum - MyApplication.Loop / 2));
                        fragmentInterface.fragmentRefresh();
                        break;

                    case 2:
                    case 3:
                        fragmentInterface.fragmentRefresh();
                        break;

                    case 4:
                        cal.add(Calendar.DATE, (MyApplication.dayOldNum - MyApplication.Loop / 2));
                        fragmentInterface.fragmentRefresh();
                        break;

                    case 5:
                        cal.add(Calendar.DATE, (MyApplication.weekOldNum - MyApplication.Loop / 2) * 7);
                        fragmentInterface.fragmentRefresh();
                        break;

                    case 6:
                        fragmentInterface.fragmentRefresh();
                        break;


                }

                // fragment 刷新后更新标题
                String yearMonth = DateFormatHelper.formatMonthYear(mActivity, MyApplication.whichYear, MyApplication.whichMonth - 1, false);
                month_tv.setText(yearMonth);


            }

            // Consent and billing are reloaded after a home-key or back exit (isOnCreate false),
            // after a membership change, or when the consent status was marked as changed. A
            // return through the home key also counts as an app open and creates a new billing
            // helper.
            if (!MyApplication.isOnCreate || isGold != isgold || sp.getBoolean("isChangeConsentStatus", false)) {
                MyApplication.isOnCreate = true;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isChangeConsentStatus", false);
                editor.apply();
                isGold = isgold;
                if (MyApplication.isClickHome){
                    MyApplication.isClickHome = false;
                    times = times + 1;
                    editor.putInt(getString(R.string.open_app_key), times);
                    editor.apply();

                    loadConsentForm();
                    purchaseHelper = new PurchaseHelper(this, this);
                }else {
                    loadConsentForm();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // A fragment that does not implement FragmentInterface leaves the previous reference in
        // place.
        if (fragment instanceof FragmentInterface){
            fragmentInterface = (FragmentInterface) fragment;
        }

    }

    /**
     * Requests the ad consent status. Inside the EEA or an unknown region, the form is shown to
     * free users until it has been shown once, and showAds runs when the form closes. Elsewhere,
     * ads are shown directly. The region result is stored as isEEA for showBannerAd, and a failed
     * update changes nothing.
     */
    private void loadConsentForm() {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // User's consent status successfully updated.
                    if (ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown()) {
                        //如果在eea区域
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", true);
                        editor.apply();
                        // isShowConsentForm starts true and is set false once the form has been
                        // shown, so later calls go straight to showAds.
                        if (sp.getBoolean("isShowConsentForm", true)) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://www.privacy.example/privacy-policy");
                                // The form offers personalised, non-personalised and ad-free
                                // choices. It is shown only after it has loaded, and only if the
                                // activity is not finishing.
                                form = new ConsentForm.Builder(mActivity, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormLoaded() {
                                                // Consent form loaded successfully.
                                                if (!mActivity.isFinishing()) {
                                                    // The form is not shown to gold users, so the flag
                                                    // stays true and the form is offered again on a
                                                    // later load.
                                                    if (!sp.getBoolean("isgold", false)) {
                                                        form.show();
                                                        SharedPreferences.Editor editor = sp.edit();
                                                        editor.putBoolean("isShowConsentForm", false);
                                                        editor.apply();
                                                    }

                                                }


                                            }

                                            @Override
                                            public void onConsentFormOpened() {
                                                // Consent form was displayed.
                                            }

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

                            } catch (MalformedURLException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            showAds();
                        }
                    } else {
                        // Outside the EEA the stored flag is cleared, so showBannerAd sends a
                        // default request.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", false);
                        editor.apply();
                        showAds();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Called only when the activity handles configuration changes itself. Phones go through
     * Utils.ChangeFolderView. Tablets take the new orientation, swap the tab bar, and rebuild the
     * highlight and the fragment for the current view, where MyApplication.whichView minus one
     * gives back the startWith index.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity);

        } else {
            orientation = newConfig.orientation;  //检测变化之后的方向
            viewVisible();

            clickDrawable(MyApplication.whichView - 1);
            doFragment(MyApplication.whichView - 1);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Each item is released and then nulled, so a repeated call skips it.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            if (countDownReceiver != null) {
                unregisterReceiver(countDownReceiver);
            }
            countDownReceiver = null;

            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiver = null;

            if (purchaseHelper != null){
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;

            // Stops the one-second promotion ticker, which would otherwise keep posting to a
            // finished activity.
            handler.removeCallbacks(runnable);

            if (changeTaskSizeReceiver != null) {
                unregisterReceiver(changeTaskSizeReceiver);
            }
            changeTaskSizeReceiver = null;

            if (homeReceiver != null) {
                unregisterReceiver(homeReceiver);
            }
            homeReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Reads the system 12/24-hour setting. "24", or no setting at all (null), means 24-hour, and
     * anything else means 12-hour. systemhour 2 goes with 24-hour and 1 with 12-hour, and the
     * result is stored as is24hour in the "first" preferences.
     */
    public void get24TimeHour() {
        String strTimeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (strTimeFormat != null) {
            if (strTimeFormat.equals("24")) {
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
     * The system setting is read only on the first launch. Later launches use the stored is24hour
     * flag, which defaults to true.
     */
    public void firstOpen() {
        SharedPreferences preferences = getSharedPreferences("first", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("firstOpen", true);
        if (isFirst) {
            get24TimeHour();
        }
        boolean is24hour = preferences.getBoolean("is24hour", true);
        if (is24hour) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }
        if (isFirst) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firstOpen", false);
            editor.apply();
        }

    }

    /**
     * Runs when the ads SDK finishes initialising. Free accounts created after
     * MyApplication.versionGc get banners only five days after creation, measured in network time:
     * an account created at time C qualifies once now exceeds C + 432,000,000 ms. Older accounts
     * always qualify. When no creation time is stored, isShowBannerAds keeps its previous value.
     */
    private void initShowAds() {
        if (isGold) {
            MyApplication.shoufei = 1;
            MyApplication.isShowBannerAds = false;
            mAdLayout.setVisibility(View.GONE);
        } else {
            MyApplication.shoufei = 2;
            long createdAt = sp.getLong(userID + "_CreatedAt", 0);
            if (createdAt != 0) {
                GregorianCalendar createDate = new GregorianCalendar();
                createDate.setTimeInMillis(createdAt);
                isNewCreatedUser = createDate.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis();
                if (isNewCreatedUser) {
                    GregorianCalendar gc = (GregorianCalendar) createDate.clone();
                    gc.add(Calendar.DATE, 5);
                    long serverTime = sp.getLong("network_time_difference",0);
                    serverTime = serverTime + System.currentTimeMillis();
                    MyApplication.isShowBannerAds = serverTime > gc.getTimeInMillis();
                } else {
                    MyApplication.isShowBannerAds = true;
                }
            }
            showAds();
        }

    }

    /**
     * Builds and loads a banner request. EEA users without personalised consent get
     * non-personalised ads (npa = 1) once the consent form has been shown, and everyone else gets
     * a default request. The listener records a loaded ad for the user, which the special offer
     * requires, and refreshes a month fragment whenever the banner appears or fails.
     */
    private void showBannerAd() {
        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        boolean isEEA = sp.getBoolean("isEEA", false);
        if (isEEA) {
            // Compares the enum name with the text of PERSONALIZED, so only that status gets a
            // personalised request.
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                adRequest = new AdRequest.Builder().build();
            } else {
                // isShowConsentForm false means the form has already been shown. Until then a
                // default request is sent.
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                            .build();

                } else {
                    adRequest = new AdRequest.Builder().build();
                }
            }

        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load hides the container and clears the app-wide
                // MyApplication.isShowBannerAds.
                MyApplication.isShowBannerAds = false;
                mAdLayout.setVisibility(View.GONE);
                if (fragmentInterface != null) {
                    if (fragmentInterface instanceof MonthFragment) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(userID + "_show_ads", true);
                edit.apply();
                if (fragmentInterface != null) {
                    if (fragmentInterface instanceof MonthFragment) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }
        });
    }

    /**
     * Shows or hides the banner according to the account. Gold users get none. Accounts created
     * after MyApplication.versionGc get one once MyApplication.isShowBannerAds allows it. Older
     * accounts get one only when the default locale's country is "US". In the new style, the
     * banner is requested only on the tasks (2) or notes (3) view.
     */
    private void showAds() {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds) {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            } else {
                String adCountryCode = Locale.getDefault().getCountry();
                if (!adCountryCode.equals("US")) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rules as showAds. It is called by tab switches that find no banner showing.
     */
    private void showAdsView() {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds) {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            } else {
                String adCountryCode = Locale.getDefault().getCountry();
                if (!adCountryCode.equals("US")) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    /**
     * Once billing is connected, both subscription and one-time purchases are queried. Prices for
     * the discount are fetched only while no festival price is stored.
     */
    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
            if (TextUtils.isEmpty(sp.getString("festival_special_price", ""))) {
                purchaseHelper.getSkuDetails(sku_list, "inapp");
            }
        }
    }

    /**
     * Details are stored by product id, and message 9 computes the discount on the main thread. An
     * empty list does nothing.
     */
    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList.size() > 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails skuDetails = skuDetailsList.get(i);
                this.skuDetails.put(skuDetails.getSku(), skuDetails);
            }
            Message message = new Message();
            message.what = 9;
            mHandler.sendMessage(message);

        }
    }

    /**
     * Handles one owned purchase on a worker thread. Subscription and legacy products trust the
     * cached expiry while it lies in the future, and ask the store through paymentState once it
     * has passed. Lifetime products mark gold and post code 2. For other purchases the resulting
     * state is posted: 0 as code 0, 1 and 2 as code 7 with arg1 0 and 1, and 3 as code 1.
     */
    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                // A separate preferences handle on the same file, used from this worker thread.
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName()
                        + "_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int payment_state = 0;
                long differenceTime = sharedPreferences.getLong("network_time_difference", 0);
                long systemTime = System.currentTimeMillis() + differenceTime;
                List<String> skusList = purchase.getSkus();
                String sku = skusList.get(0);
                if (sku.equals("planner_ars_monthly_t2") || sku.equals("planner_ars_monthly_t4") || sku.equals("planner_ars_quarterly_t5") || sku.equals("planner_ars_yearly_t15") || sku.equals("planner_ars_yearly_t10") || sku.equals("plannerpro_171211") || sku.equals("plannerpro_160324")) {
                    // Seeing a subscription again clears changePaymentState, so the next
                    // onNoPurchase check asks the store again.
                    if (sharedPreferences.getBoolean("changePaymentState", false)) {
                        editor.putBoolean("changePaymentState", false);
                    }
                    // When the expiry has passed, or none is cached (which reads as 0), the store
                    // is asked. Otherwise the cached expiry is kept, gold is marked, and
                    // payment_state stays 0.
                    if (sharedPreferences.getLong(userID + "purchase", 0) <= systemTime) {

                        String purchaseToken = purchase.getPurchaseToken();
                        String packageName = purchase.getPackageName();
                        payment_state = paymentState(sku, purchaseToken, packageName, systemTime);
                    } else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gc_init = new GregorianCalendar();
                        gc_init.setTimeInMillis(sharedPreferences.getLong(userID + "purchase", 0));
                        // IabGc is rebuilt from the cached expiry, so code 0 sees an active
                        // subscription.
                        MyApplication.IabGc = (GregorianCalendar) gc_init.clone();

                        // Arms the code 7 dialog for a later lapse.
                        if (!sharedPreferences.getBoolean("first_auto_dialog", false)) {
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    }
                    // Trial reminder for this product: it is shown only when more than 74 hours
                    // remain (72 h + 2 h = 266,400,000 ms). With 80 hours left code 5 is posted;
                    // with 70 hours it is not.
                    if (sku.equals("plannerpro_171211") && sharedPreferences.getBoolean("free_trial_remind", false)) {
                        if (MyApplication.IabGc != null) {

                            long expirationDate = MyApplication.IabGc.getTimeInMillis() - systemTime;
                            if (expirationDate > 1000 * 60 * 60 * 72L + 1000 * 60 * 60 * 2L) {
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    }

                }
                boolean hasINAPPPurchase = false;
                if (sku.equals("bs_pp_lt_t30") || sku.equals("bs_pp_lt_discount")) {
                    hasINAPPPurchase = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    //初始化永久会员购买
                    MyApplication.lifeTimePurchase = purchase;
                }
                // Lifetime purchases skip the expiry handling, and code 2 verifies and records
                // them.
                if (hasINAPPPurchase) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    // Expiry, token and sku are cached only when an expiry is known. onNoPurchase
                    // later needs the token and sku.
                    if (MyApplication.IabGc != null) {
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken",purchase.getPurchaseToken());
                        editor.putString("purchaseSku",sku);
                    }
                    if (payment_state == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else if (payment_state == 1) {
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = 0;
                        mHandler.sendMessage(message);
                    } else if (payment_state == 2) {
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = 1;
                        mHandler.sendMessage(message);
                    } else if (payment_state == 3) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Runs when a purchase query returns nothing. On every second call it drops the in-memory
     * expiry and then determines the payment state, unless a saved sku or token is missing (code
     * 1) or the cached expiry is still ahead. The store is asked only while changePaymentState is
     * false. The answer is cached as payment_state, which defaults to 3, and reused until a
     * subscription is seen again.
     */
    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        // Calls 1 and 3 return at once, while calls 2 and 4 run the check.
        if (noPurchaseCount % 2 == 0) {
            MyApplication.IabGc = null;
            long systemTime = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (TextUtils.isEmpty(purchaseSku) || TextUtils.isEmpty(purchaseToken)) {
                mHandler.sendEmptyMessage(1);
                return;
            }
            if (sp.getLong(userID + "purchase", 0) >= systemTime) {
                return;
            }
            new Thread(() -> {
                int payment_state = sp.getInt("payment_state", 3);
                boolean changePaymentState = sp.getBoolean("changePaymentState", false);
                if (!changePaymentState) {
                    payment_state = paymentState(purchaseSku, purchaseToken, getPackageName(), systemTime);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("changePaymentState", true);
                    edit.putInt("payment_state", payment_state);
                    edit.apply();
                }
                if (payment_state == 0) {
                    mHandler.sendEmptyMessage(0);
                } else if (payment_state == 1) {
                    Message message = new Message();
                    message.what = 7;
                    message.arg1 = 0;
                    mHandler.sendMessage(message);
                } else if (payment_state == 2) {
                    Message message = new Message();
                    message.what = 7;
                    message.arg1 = 1;
                    mHandler.sendMessage(message);
                } else if (payment_state == 3) {
                    mHandler.sendEmptyMessage(1);
                }
            }).start();

        }
    }

    /**
     * Builds a dialog that cannot be cancelled, and an empty label leaves out its button. The
     * positive button opens the store's subscription management page for the saved sku and this
     * package.
     */
    private android.app.AlertDialog getPaymentDialog(String message, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false)
                .setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                try {
                    String purchaseSku = sp.getString("purchaseSku", "");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + purchaseSku + "&package=" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }

    /**
     * Turns the store's answer into a code. Utils.getPurchaseDate1 returns "expiry,timing,state",
     * and an empty answer counts as 0, 0 and -1. A future expiry gives 0 and caches gold and the
     * expiry. Otherwise a non-zero timing gives 1, a non-zero state gives 3 and stores the token
     * as expired, and state 0 gives 2. So "0,0,1" and an empty answer give 3, while "0,0,0" gives
     * 2.
     */
    private int paymentState(String sku, String purchaseToken, String packageName, long systemTime) {
        int payment_state;
        String data = Utils.getPurchaseDate1(sku, purchaseToken, packageName);
        long expireTime = 0;
        long timingTime = 0;
        int paymentState = -1;
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            expireTime = Long.parseLong(split[0]);
            timingTime = Long.parseLong(split[1]);
            paymentState = Integer.parseInt(split[2]);
        }
        SharedPreferences.Editor edit = sp.edit();
        // A change of the stored state from 1 to 0 arms the code 7 dialog, and a change from 0 to
        // 1 arms the on-hold notice of code 0.
        if (sp.getInt("paymentState", -1) == 1 && paymentState == 0) {
            edit.putBoolean("first_auto_dialog", true);
        }
        if (sp.getInt("paymentState", -1) == 0 && paymentState == 1) {
            edit.putBoolean("paymentOnHold", true);
        }
        edit.putInt("paymentState", paymentState);
        if (expireTime != 0 && expireTime > systemTime) {
            GregorianCalendar gc_init = new GregorianCalendar();
            gc_init.setTimeInMillis(expireTime);
            MyApplication.IabGc = (GregorianCalendar) gc_init.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            edit.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            edit.putBoolean("isgold", true);
            payment_state = 0;
        } else if (timingTime != 0) {
            payment_state = 1;
        } else if (paymentState != 0) {
            edit.putString("expiredToken", purchaseToken);
            payment_state = 3;
        } else {
            payment_state = 2;
        }
        edit.apply();
        return payment_state;
    }

    /**
     * Marks the user as free and shows the renewal dialog at most twice, counted on dismissal.
     * After that, or whenever first_gold_dialog is off, the special offer is considered instead.
     * Both buttons log an event. Renew opens the upgrade screen with source 6, and remind-later
     * recomputes vipStatus from the stored flag.
     */
    private void showPurchaseDialog() {
        MyApplication.changeGold = true;
        MyApplication.shoufei = 2;
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isgold", false);
        edit.apply();
        // first_gold_dialog defaults to true and is set true again whenever codes 0 and 2 grant
        // gold.
        if (sp.getBoolean("first_gold_dialog", true)) {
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
                            if (sp.getBoolean("isgold", false)) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                MyApplication.vipStatus = 1;
                            } else {
                                MyApplication.vipStatus = 2;
                            }
                            showProIcon();
                        });

                // mDialog is kept so that the home key, a resume with gold, and remind-later can
                // dismiss it.
                mDialog = builder.create();
                if (mWeakReference == null) {
                    mWeakReference = new WeakReference<>(mActivity);
                }
                if (isExist_Living(mWeakReference)) {
                    if (!isShowDialog) {
                        mDialog.show();
                        firebaseEventHelper.LogEvent(6, -1, 5, -1);
                        isShowDialog = true;
                    }
                }
                mDialog.setOnDismissListener(dialog -> {
                    SharedPreferences.Editor edit1 = sp.edit();
                    // expiredTime records the open count at the first dismissal after gold was
                    // last granted, since granting resets it to 0.
                    if (sp.getInt("expiredTime", 0) == 0) {
                        edit1.putInt("expiredTime", times);
                    }
                    int firstDialogCount = sp.getInt("first_dialog_count", 0);
                    firstDialogCount = firstDialogCount + 1;
                    // The counter goes from 0 to 1 on the first dismissal and from 1 to 2 on the
                    // second, which turns the dialog off until gold is granted again.
                    if (firstDialogCount == 2) {
                        edit1.putBoolean("first_gold_dialog", false);
                    }
                    edit1.putInt("first_dialog_count", firstDialogCount);
                    edit1.apply();
                    isShowDialog = false;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSpecialOfferDialog();

        }
    }

    // Initialises the count before the gold view is first shown, then shows it when the conditions hold
    private void showSpecialOfferDialog() {
        // The first call per user records the baseline of opens: 0 on the very first app open,
        // otherwise the current count.
        SharedPreferences.Editor edit = sp.edit();
        if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
            if (times == 1) {
                edit.putInt(userID + "_times", 0);
            } else {
                edit.putInt(userID + "_times", times);
            }
            edit.putBoolean(userID + "_init_gold_view_count", true);
            edit.apply();
        }
        // isGold is reset to false here, and the stored flag is written by the final apply.
        isGold = false;
        MyApplication.shoufei = 2;
        edit.putBoolean("isgold", isGold);
        // The offer is blocked while the 24-hour special time is active and its limited offer has
        // not been shown. It also needs a banner to have loaded before. For example, baseline 10
        // and times 17 give 7, which is more than 6, so the upgrade screen opens with source 8 and
        // the baseline moves to 17. The second showing sets _show_subs, which stops any further
        // showings.
        boolean isShow = !(sp.getBoolean("is_show_24_special_time", false) && !sp.getBoolean("is_show_24_limited_offer", false));
        if (!isGold && !MyApplication.isChristmasDay && !MyApplication.isNewYear && isShow

                && sp.getBoolean(userID + "_show_ads", false)
                && times - sp.getInt(userID + "_times", 0) > 6
                && !sp.getBoolean(userID + "_show_subs", false)
                && sp.getInt(userID + "_show_subs_count", 0) < 2) {
            int showSubsCount = sp.getInt(userID + "_show_subs_count", 0);
            firebaseEventHelper.LogEvent(8, -1, 5, -1);
            showGoldView(8);
            if (showSubsCount == 1) {
                edit.putBoolean(userID + "_show_subs", true);
            }
            showSubsCount = showSubsCount + 1;
            edit.putInt(userID + "_show_subs_count", showSubsCount);
            edit.putInt(userID + "_times", times);

        }
        edit.apply();

    }

    /**
     * The from extra tells the upgrade screen which prompt opened it.
     */
    private void showGoldView(int fromWhich) {
        Intent intent = new Intent(mActivity, NewGoldActivity.class);
        intent.putExtra("from", fromWhich);
        startActivity(intent);

    }

    /**
     * Lays out the tab bar for the current orientation. Landscape uses larger header text (30, 34
     * and 30 sp) than portrait (20, 24 and 24 sp). The week tab follows the same version rule as
     * syncRefresh, applied to whichever bar is showing, and the year toggle returns to the month
     * title.
     */
    private void viewVisible() {
        boolean isNewUserForBasicLayout = false;
        String versionName = sp.getString(userID + "_version_info", "");
        boolean isShow = sp.getBoolean("isgold", false);
        // The version rule applies only to free users, so gold users are not counted as new here.
        if (!isShow) {
            isNewUserForBasicLayout = Utils.isNewUser(versionName, "5.0.5");
        }
        showSpecialLayout();
        press = true;
        year_minus_rl.setVisibility(View.GONE);
        year_plus_rl.setVisibility(View.GONE);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (toolbar_tab_land != null) {
                toolbar_tab_land.setVisibility(View.VISIBLE);
            }
            if (toolbar_tab_port != null) {
                toolbar_tab_port.setVisibility(View.GONE);
            }
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            year_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34.0F);
            task_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            // Paid means MyApplication.shoufei 1 together with the stored gold flag.
            if (MyApplication.shoufei == 1 && isShow) {
                //gold
                if (week_rl != null) {
                    week_rl.setVisibility(View.VISIBLE);
                    MyApplication.isMobWeek = false;
                }
            } else {
                //basic
                MyApplication.isMobWeek = false;
                if (isNewUserForBasicLayout) {
                    if (week_rl != null) {
                        week_rl.setVisibility(View.GONE);

                        boolean isNewUser = Utils.isNewUser(versionName, "5.0.6");
                        if (isNewUser) {
                            MyApplication.isMobWeek = true;
                            week_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (week_rl != null) {
                        week_rl.setVisibility(View.VISIBLE);
                    }
                }


            }
        } else {
            if (toolbar_tab_port != null) {
                toolbar_tab_port.setVisibility(View.VISIBLE);
            }
            if (toolbar_tab_land != null) {
                toolbar_tab_land.setVisibility(View.GONE);
            }
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            year_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            task_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            if (MyApplication.shoufei == 1 && isShow) {
                //gold
                if (week_port_rl != null) {
                    week_port_rl.setVisibility(View.VISIBLE);
                    MyApplication.isMobWeek = false;
                }

            } else {
                //basic
                MyApplication.isMobWeek = false;
                if (isNewUserForBasicLayout) {
                    if (week_port_rl != null) {
                        week_port_rl.setVisibility(View.GONE);

                        boolean isNewUser = Utils.isNewUser(versionName, "5.0.6");
                        if (isNewUser) {
                            MyApplication.isMobWeek = true;
                            week_port_rl.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    if (week_port_rl != null) {
                        week_port_rl.setVisibility(View.VISIBLE);
                    }
                }


            }
        }

    }









    // Highlights the selected drawer/tab item and updates the header for that view.
    private void clickDrawable(int index) {
        // Takes an index in startWith order, resets every tab to unpressed, and highlights the
        // chosen one in the visible bar. It also sets both view numbers and the header, and
        // queries the task count again. An index outside 0 to 5 changes only the date, the count
        // and the tab images.
        Calendar selectTime = Calendar.getInstance();
        selectTime.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        today_tv.setText(String.valueOf(selectTime.get(Calendar.DATE)));

        refreshDrawerTaskSize();


        day_iv.setImageResource(R.drawable.day_un_press_drawable);
        day_port_iv.setImageResource(R.drawable.day_un_press_drawable);
        week_iv.setImageResource(R.drawable.week_un_press_drawable);
        week_port_iv.setImageResource(R.drawable.week_un_press_drawable);
        month_iv.setImageResource(R.drawable.month_un_press_drawable);
        month_port_iv.setImageResource(R.drawable.month_un_press_drawable);
        tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
        tasks_port_iv.setImageResource(R.drawable.tasks_un_press_drawable);
        notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
        notes_port_iv.setImageResource(R.drawable.notes_un_press_drawable);
        focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
        focus_port_iv.setImageResource(R.drawable.focus_un_press_drawable);


        switch (index) {
            // Month: drawer index 0, view number 1, and the header shows month and year.
            case 0:
                whichView = 0;

                MyApplication.whichView = 1;


                year_tv.setVisibility(View.GONE);

                task_tv.setVisibility(View.GONE);

                String dateMonthYear_first = DateFormatHelper.formatMonthYear(mActivity, MyApplication.whichYear, MyApplication.whichMonth - 1, false);
                month_tv.setText(dateMonthYear_first);


                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.VISIBLE);

                MyApplication.firstPressMonthNum = 0;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();

                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();

                    task_over_num_rl.bringToFront();

                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();
                    if (MyApplication.isDarkMode) {
                        month_iv.setImageResource(R.drawable.press_drawable_dark);
                        month_tv1.setTextColor(Color.WHITE);
                    } else {
                        month_iv.setImageResource(R.drawable.press_drawable);
                        month_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();

                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();
                    if (MyApplication.isDarkMode) {
                        month_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        month_port_tv1.setTextColor(Color.WHITE);
                    } else {
                        month_port_iv.setImageResource(R.drawable.press_drawable);
                        month_port_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;
            case 1:
                whichView = 1;

                MyApplication.whichView = 2;

                year_tv.setVisibility(View.GONE);

                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.GONE);
                month_tv.setVisibility(View.GONE);
                year_lin.setVisibility(View.GONE);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();

                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();

                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();
                    task_over_num_rl.bringToFront();
                    if (MyApplication.isDarkMode) {
                        tasks_iv.setImageResource(R.drawable.press_drawable_dark);
                        tasks_tv1.setTextColor(Color.WHITE);
                    } else {
                        tasks_iv.setImageResource(R.drawable.press_drawable);
                        tasks_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();

                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();

                    notes_port_rl.bringToFront();
                    notes_port_iv.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();
                    if (MyApplication.isDarkMode) {
                        tasks_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        tasks_port_tv1.setTextColor(Color.WHITE);
                    } else {
                        tasks_port_iv.setImageResource(R.drawable.press_drawable);
                        tasks_port_tv1.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;
            case 2:
                whichView = 2;

                year_tv.setVisibility(View.GONE);

                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.GONE);
                month_tv.setVisibility(View.GONE);
                year_lin.setVisibility(View.GONE);

                MyApplication.whichView = 3;


                // task_tv serves as the section title, and notes and focus put their label in it.
                task_tv.setText(getResources().getString(R.string.main_notes));
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();

                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();

                    task_over_num_rl.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        notes_iv.setImageResource(R.drawable.press_drawable_dark);
                        notes_tv.setTextColor(Color.WHITE);
                    } else {
                        notes_iv.setImageResource(R.drawable.press_drawable);
                        notes_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();

                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        notes_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        notes_port_tv.setTextColor(Color.WHITE);
                    } else {
                        notes_port_iv.setImageResource(R.drawable.press_drawable);
                        notes_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;

            // Day and week both count as the calendars drawer entry (0).
            case 3:
                whichView = 0;
                MyApplication.firstPressDayNum = 0;
                MyApplication.whichView = 4;


                year_tv.setVisibility(View.GONE);

                task_tv.setVisibility(View.GONE);
                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.VISIBLE);
                String dateMonthYear = DateFormatHelper.formatMonthYear(mActivity, MyApplication.whichYear, MyApplication.whichMonth - 1, false);
                month_tv.setText(dateMonthYear);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();

                    task_over_num_rl.bringToFront();


                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        day_iv.setImageResource(R.drawable.press_drawable_dark);
                        day_tv.setTextColor(Color.WHITE);
                    } else {
                        day_iv.setImageResource(R.drawable.press_drawable);
                        day_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        day_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        day_port_tv.setTextColor(Color.WHITE);
                    } else {
                        day_port_iv.setImageResource(R.drawable.press_drawable);
                        day_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;

            case 4:
                whichView = 0;
                MyApplication.firstPressWeekNum = 0;
                MyApplication.whichView = 5;

                year_tv.setVisibility(View.GONE);

                task_tv.setVisibility(View.GONE);
                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.VISIBLE);
                String dateMonthYear_today = DateFormatHelper.formatMonthYear(mActivity, MyApplication.whichYear, MyApplication.whichMonth - 1, false);
                month_tv.setText(dateMonthYear_today);
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();

                    task_over_num_rl.bringToFront();


                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        week_iv.setImageResource(R.drawable.press_drawable_dark);
                        week_tv.setTextColor(Color.WHITE);
                    } else {
                        week_iv.setImageResource(R.drawable.press_drawable);
                        week_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        week_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        week_port_tv.setTextColor(Color.WHITE);
                    } else {
                        week_port_iv.setImageResource(R.drawable.press_drawable);
                        week_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;

            case 5:
                whichView = 3;

                year_tv.setVisibility(View.GONE);

                month_tv.setVisibility(View.GONE);
                year_lin.setVisibility(View.GONE);

                history_rl.setVisibility(View.VISIBLE);
                today_rl.setVisibility(View.GONE);

                MyApplication.whichView = 6;


                task_tv.setText(getResources().getString(R.string.main_focus));
                if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                    day_iv.bringToFront();
                    day_rl.bringToFront();
                    day_tv.bringToFront();

                    week_iv.bringToFront();
                    week_rl.bringToFront();
                    week_tv.bringToFront();

                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();

                    tasks_iv.bringToFront();
                    tasks_rl.bringToFront();
                    tasks_tv1.bringToFront();

                    task_over_num_rl.bringToFront();

                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        focus_iv.setImageResource(R.drawable.press_drawable_dark);
                        focus_tv.setTextColor(Color.WHITE);
                    } else {
                        focus_iv.setImageResource(R.drawable.press_drawable);
                        focus_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                } else {
                    day_port_iv.bringToFront();
                    day_port_rl.bringToFront();
                    day_port_tv.bringToFront();

                    week_port_iv.bringToFront();
                    week_port_rl.bringToFront();
                    week_port_tv.bringToFront();

                    month_port_iv.bringToFront();
                    month_port_rl.bringToFront();
                    month_port_tv1.bringToFront();

                    tasks_port_iv.bringToFront();
                    tasks_port_rl.bringToFront();
                    tasks_port_tv1.bringToFront();

                    task_over_num_rl_port.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();
                    if (MyApplication.isDarkMode) {
                        focus_port_iv.setImageResource(R.drawable.press_drawable_dark);
                        focus_port_tv.setTextColor(Color.WHITE);
                    } else {
                        focus_port_iv.setImageResource(R.drawable.press_drawable);
                        focus_port_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                    }
                }

                break;



            default:
                break;
        }
    }


    // Creates the fragment for the selected view and shows it.
    private void doFragment(int index){
        // Rebuilds the fragment for an index in startWith order after a rotation. In the new
        // style, CalendarsFragment receives MyApplication.whichView minus one, which equals the
        // index for 0, 3 and 4.
        if (MyApplication.isUseNewStyle) {
            switch (index){
                case 0: case 3: case 4:
                    whichView = 0;
                    fragment = CalendarsFragment.newInstance(MyApplication.whichView - 1);

                    break;
                case 1:
                    whichView = 1;
                    fragment = new TasksFragment();

                    break;
                case 2:
                    whichView = 2;
                    fragment = new NoteFragment();

                    break;

                case 5:
                    whichView = 3;
                    fragment = new FocusFragment();

                    break;
            }
        } else {
            switch (index){
                case 0:
                    fragment = new MiniMonthFragment(this);

                    break;
                case 1:
                    fragment = new TasksFragment();

                    break;
                case 2:
                    fragment = new NoteFragment();

                    break;
                case 3:
                    fragment = new DayViewPageFragment();

                    break;
                case 4:
                    fragment = new WeekViewPageFragment();

                    break;
                case 5:
                    fragment = new FocusFragment();

                    break;
            }
        }


        setFragment(fragment);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    // Loads the settings if needed, then re-creates the reminders of the events in the next 30 days
    class ChangeDate extends Thread {
        @Override
        public void run() {
            GregorianCalendar cal = new GregorianCalendar();
            // onCreate has normally loaded settingsdao before initData starts this thread. It is
            // loaded here only when no settings row existed at that point.
            if (settingsdao == null) {
                if (db == null) {
                    db = PlannerDb.getInstance(mActivity);
                }
                ArrayList<Settingsdao> allsetting = db.getAllSetting();
                if (allsetting != null && allsetting.size() > 0) {
                    settingsdao = allsetting.get(0);
                    mFirstDayOfWeek = settingsdao.getgFirstDay();
                    mTimeZoneId = settingsdao.getgTimeZone();
                    if(settingsdao.getgTimeZone().equals("default")){
                        settingsdao.setgTimeZone(Time.getCurrentTimezone());
                    }
                    MyApplication.showCompleted = settingsdao.gettShowCompleted();
                    MyApplication.showQuotes = settingsdao.getgShowQuotes();
                    startWith = settingsdao.getgStartWith();
                    mDefaultCalendarId = settingsdao.geteDefaultCalendarID();
                } else {
                    mFirstDayOfWeek = 0;
                    mTimeZoneId = Time.getCurrentTimezone();
                    MyApplication.showCompleted = 1;
                    MyApplication.showQuotes = 1;
                    startWith = 0;
                    ArrayList<DOCalendar> cals = new CalendarHelper().getAllCalendars(mActivity, 500);
                    ArrayList<DOCalendar> showCals = new CalendarHelper().getAllShowGoogleCalendars(mActivity);
                    if (cals != null && !cals.isEmpty()) {
                        if (showCals != null && !showCals.isEmpty()) {
                            mDefaultCalendarId = showCals.get(0).get_id() + "";
                        } else {
                            mDefaultCalendarId = cals.get(0).get_id() + "";
                        }
                    } else {
                        mDefaultCalendarId = "-1";
                    }
                }
            }

            // The event range runs from now to now + 2,592,000,000 ms (30 days). The 30L makes the
            // product 86,400,000 × 30 a long, which matters because the result exceeds the int
            // maximum of 2,147,483,647.
            ArrayList<DOEvent> eventsByRange = new CalendarHelper().getAllEventsList(MainActivity.this,
                    cal.getTimeInMillis(), cal.getTimeInMillis() + 1000 * 60 * 60 * 24 * 30L, null,
                    mFirstDayOfWeek);
            ReminderHelper reminderHelper = new ReminderHelper(MainActivity.this);

            if (eventsByRange != null && !eventsByRange.isEmpty()) {
                for (DOEvent event: eventsByRange) {
                    ArrayList<DOReminder> allReminder = reminderHelper.getAllReminder(event.getEvent_id());
                    if (allReminder == null || allReminder.isEmpty()) {
                        continue;
                    }
                    // Each reminder is deleted and added again with method 1. Events without
                    // reminders are skipped.
                    for (DOReminder reminder : allReminder) {
                        reminderHelper.delReminder(mActivity, reminder.get_id());
                        reminder.setMethod(1);
                        reminderHelper.newReminder(mActivity, reminder);
                    }
                }
            }
        }

    }

    /**
     * Runs once per install while change_start_with is still true, remaps startWith, and saves it
     * to settings row "1". Traced: 0 becomes 3; 1 becomes 4 for gold, else 0; 2 becomes 1 for free
     * users, else 0; 3 becomes 1 for gold, else 2; 4 becomes 2 for gold, else 0; 5 and any other
     * value become 0.
     */
    private void changeStartWith() {
        if (sp.getBoolean("change_start_with", true)) {
            int which=0;
            if(startWith==0){
                which=3;
            }
            if(startWith==1&&isGold){
                which=4;
            }
            if(startWith==2&&!isGold){
                which=1;
            }
            if(startWith==3){
                if(isGold){
                    which=1;
                }else{
                    which=2;
                }
            }
            if(startWith==4&&isGold){
                which=2;
            }
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("change_start_with",false);
            edit.apply();
            startWith=which;
            Settingsdao settingsdao=new Settingsdao();
            settingsdao.setgStartWith(startWith);
            db.updateSettingStartWith(settingsdao,"1");
        }
    }

    /**
     * 刷新侧滑中Task的数量
     */
    private void refreshDrawerTaskSize() {
        // The count is taken from the database on a worker thread, and message 11 carries the
        // number to the main thread for the drawer and tab badges.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int todayOverDueTaskNumber = db.getTodayOverDueTaskNumber(userID,mTimeZoneId);
                Message msg = new Message();
                msg.what = 11;
                msg.obj = todayOverDueTaskNumber;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Prompt, which cannot be cancelled, asking a social account to sign in; the "Facebook" server
     * type swaps the text and image. The contact label inside the second message becomes
     * clickable, coloured and bold, and sends an email. The message must contain the label,
     * because indexOf returning -1 would give setSpan a negative start. The button opens the
     * sign-in screen for a result.
     */
    private void showTwitterRegister(){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.twitter_register_layout, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        String tv1String=mActivity.getResources().getString(R.string.twitter_register_message1);
        int color;
        if(MyApplication.isDarkMode) {
            iv.setImageResource(R.drawable.dark_twitter_img);
            color=mActivity.getResources().getColor(R.color.white);
        }else{
            iv.setImageResource(R.drawable.twitter_img);
            color=mActivity.getResources().getColor(R.color.twitter_register_txt_color);
        }
        if(serverType.equals("Facebook")){
            tv1String=mActivity.getResources().getString(R.string.facebook_register_message1);
            if(MyApplication.isDarkMode) {
                iv.setImageResource(R.drawable.dark_facebook_img);
                color=mActivity.getResources().getColor(R.color.white);
            }else{
                iv.setImageResource(R.drawable.facebook_img);
                color=mActivity.getResources().getColor(R.color.twitter_register_txt_color);
            }
        }
        tv1.setText(tv1String);
        tv1.setTextColor(color);
        String tv2String=mActivity.getResources().getString(R.string.twitter_register_message2);
        SpannableString span=new SpannableString(tv2String);
        String contact=getResources().getString(R.string.setting_contact);
        int spanStart=tv2String.indexOf(contact);
        int spanEndl=spanStart+contact.length();
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Utils.sendEmail(mActivity);
            }
        },spanStart,spanEndl,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        span.setSpan(blackSpan, 0,spanStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.purple_color));
        span.setSpan(greenSpan, spanStart,spanEndl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        span.setSpan(boldSpan, spanStart,spanEndl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(span);
        // LinkMovementMethod lets the clickable span receive taps.
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setView(view);
        builder.setPositiveButton(R.string.twitter_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, TwitterLoginActivity.class);
                mActivity.startActivityForResult(intent, TwitterLoginRequestCode);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A cancelled sign-in shows the prompt again through code 14, so the prompt returns until
     * sign-in succeeds. On success the skip flag and server type are read again and the header is
     * redrawn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TwitterLoginRequestCode&&resultCode == RESULT_CANCELED) {
            mHandler.sendEmptyMessage(14);
        }
        if (requestCode == TwitterLoginRequestCode && resultCode == RESULT_OK){
            if(sp==null) {
                sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
            }
            hasSkip= sp.getBoolean("hasskip", false);
            serverType= sp.getString("servertype", "");
            userInfo();
        }
    }

    /**
     * Reconciles the saved start-view list with the current option list, which has 5 entries for
     * free new users and 6 otherwise. A 6-entry saved list against 5 options turns a week choice
     * at index which into month (0). A 5-entry list against 6 options turns a focus choice into 5.
     * Equal 5-entry lists map index 4 to focus (5). An empty saved list changes nothing, and which
     * must be a valid index into the saved list.
     */
    private void checkHomePage(int which) {
        if(sp==null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String userId = sp.getString("userID", "");
        boolean isGold= sp.getBoolean("isgold", false);
        String string =  sp.getString(userId+"_version_info", "");
        // Free new users get the shorter option list, mob_start_view_free.
        boolean isNewUser=!isGold && Utils.isNewUser(string,"5.0.5");

        String[] mobStartView;
        if(isNewUser){
            mobStartView=mActivity.getResources().getStringArray(R.array.mob_start_view_free);
        }else{
            mobStartView=mActivity.getResources().getStringArray(R.array.mob_start_view);
        }
        String startView=sp.getString("start_with_set","");
        if(TextUtils.isEmpty(startView)){
            return;
        }
        String []startViewStrings=startView.split(",");
        if(startViewStrings.length==6&&mobStartView.length==5){
            String focus=mActivity.getResources().getString(R.string.week_view);
            if(startViewStrings[which].equals(focus)){
                startWith=0;
            }
        }else  if(startViewStrings.length==5&&mobStartView.length==6){
            String focus=mActivity.getResources().getString(R.string.focus_view);
            if(startViewStrings[which].equals(focus)){
                startWith=5;
            }
        }else{
            if(startViewStrings.length==mobStartView.length){
                if(startViewStrings.length==5&&which==4){
                    startWith=5;
                }
            }
        }
    }

    /**
     * While focus is not the selected drawer entry, a paused timer switches the focus icon to its
     * large variant and sets the badge flag for the drawer.
     */
    @Override
    public void countDownPause() {
        if(whichView!=3){
            if (drawer_focus_iv!=null){
                if (MyApplication.isDarkMode){
                    drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large_dark);
                }else {
                    drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large);
                }
            }
            focusRedRadius=true;
        }
    }

    /**
     * While focus is not selected, marks the focus view as not showing. When the timer data
     * reports the count-down finished or 0 ms left, it records the finish and sets the badge flag.
     * binder must be set, because its timer data is read without a null check.
     */
    @Override
    public void countDownFinish() {
        if(whichView!=3){
            FocusHelper.currentFocusView=false;
            CountDownTimerDataModel countDownTimerData = binder.getCountDownTimerData();
            if (countDownTimerData != null){
                if (countDownTimerData.isCountDownFinished() || countDownTimerData.getMillisUntilFinished()==0){
                    FocusHelper.isFocusFinished=true;
                    if (drawer_focus_iv!=null){
                        if (MyApplication.isDarkMode){
                            drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large_dark);
                        }else {
                            drawer_focus_iv.setImageResource(R.drawable.qsq_tabbar_focus_large);
                        }
                    }
                    focusRedRadius=true;
                }
            }
        }
    }

    /**
     * Running-timer ticks need no drawer change here. onCreate still calls this for a timer that
     * was already started.
     */
    @Override
    public void countDownProgress() {

    }

}
