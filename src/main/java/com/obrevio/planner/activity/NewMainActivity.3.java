package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.PurchaseNotificationService;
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
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface,
        DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener,
        ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {
    private ActivityNewMainBinding binding;
    private PlannerDb db;
    private DbManagerTasks dbManagerTasks;
    private int whichView = 0;

    private DateTrans dateTrans;
    private String gTimeZone = Time.getCurrentTimezone();
    private int mStartWith = 0;
    private int gFirstDay = 0;
    private String mDefaultCalendarId = "-1";

    private SharedPreferences sp;
    private String serverType;
    private String userID;
    private Typeface typeface0;
    private Typeface typeface;
    private Typeface medium_typeface;
    private boolean isGold;
    private int fontSize;                   //字体大小标识
    private Settingsdao doSetting;
    private int times;

    private Dialog mDialog = null;
    private boolean isDarkMode;

    private FirebaseEventHelper firebaseEventHelper;
    private PurchaseHelper purchaseHelper;

    private CustomizeTabBarHelper tabBarHelper;

    private boolean showMonthTxt; // 是否总是显示标题Month


    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };

    // Home key pressed: close the open dialog
    private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        final String SYSTEM_REASON = "reason";
        final String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws here and is swallowed by the catch. Only the home-key
                // reason closes the dialog.
                if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                        && TextUtils.equals(intent.getStringExtra(SYSTEM_REASON), SYSTEM_HOME_KEY)) {
                    MyApplication.isOnCreate = false;
                    MyApplication.isClickHome = true;
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    private final int TwitterLoginRequestCode = 10001;
    private boolean isShowDialog;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mActivity = NewMainActivity.this;
        MyApplication.invalidAccount = false;
        MyApplication.isOnCreate = true;
        MyApplication.isClickHome = false;
        dateTrans = new DateTrans(mActivity);
        db = PlannerDb.getInstance(mActivity);
        firebaseEventHelper = FirebaseEventHelper.getInstance(NewMainActivity.this);
        purchaseHelper = new PurchaseHelper(NewMainActivity.this, NewMainActivity.this);
        // With no settings row, the defaults above stay: current timezone, start view 0 and
        // calendar "-1".
        ArrayList<Settingsdao> doSettings_temp = db.getAllSetting();
        if (doSettings_temp != null && doSettings_temp.size() > 0) {
            doSetting = doSettings_temp.get(0);
            gTimeZone = doSetting.getgTimeZone();
            mStartWith = doSetting.getgStartWith();
            gFirstDay = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }
        tabBarHelper = new CustomizeTabBarHelper(mActivity);
        checkHomePage(mStartWith);
        whichView = mStartWith;

        // This is the same file name that Android's default shared preferences use for this
        // package.
        sp = NewMainActivity.this.getSharedPreferences(NewMainActivity.this.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        serverType = sp.getString("servertype", "");
        userID = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
        // The new-user flag is stored per user ID.
        MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);
        isDarkMode = sp.getBoolean("setting_dark_mode", false);
        fontSize = sp.getInt("setting_font_size", 1);
        showMonthTxt = sp.getBoolean("show_month_txt", false);

        String timeZone = sp.getString("timezone", "");
        SharedPreferences.Editor editor = sp.edit();
        // The timezone is only seeded when none is saved, so a value stored earlier is never
        // overwritten here.
        if (TextUtils.isEmpty(timeZone)) {
            editor.putString("timezone", gTimeZone);
            editor.apply();
        }

        typeface0 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Poppins-Regular.ttf");
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Poppins-Medium.ttf");
        medium_typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");


        initData();

        initView();

        dbManagerTasks = new DbManagerTasks(mActivity, db);
        dbManagerTasks.setUserID(userID);
        dbManagerTasks.setSyncImpl(this);
        dbManagerTasks.backgroundStart(DbManagerType.GET_USER);

        // Counts every creation of this activity, not just cold starts of the app.
        times = sp.getInt(getString(R.string.open_app_key), 0);
        ++times;
        editor.putInt(getString(R.string.open_app_key), times);
        editor.apply();

        new Thread(mMainRun).start();

        // Runs once, when the main queue first goes idle. Returning false removes it. Receivers
        // registered here miss any broadcast sent before then.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                String path = Environment.getExternalStorageDirectory() + "/PlannerPro/IMAGESFOLDER/";
                File file = new File(path);
                String newPath = mActivity.getExternalFilesDir(null) + "/ImageFolder/";
                File newFile = new File(newPath);
                // The new image folder is created only when the old external folder exists.
                if (file.exists()) {
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                }
                checkPermission();
                IntentFilter filter = new IntentFilter();
                filter.addAction("syncMainActivity");
                registerReceiver(receiveBroadCast, filter);

                IntentFilter filter2 = new IntentFilter();
                filter2.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(homeReceiver, filter2);
                loadConsentForm();
                MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        initShowAds();
                    }
                });
                checkUserLogin();
                return false;
            }
        };
        // MessageQueue is reachable from a Looper only from API 23. Before that, myQueue() is
        // used, which is the main queue because onCreate runs on the main thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getMainLooper().getQueue().addIdleHandler(idleHandler);
        } else {
            Looper.myQueue().addIdleHandler(idleHandler);
        }

        binder = MyApplication.getBinder();
        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_count_down");
        intentFilter.addAction("focus_pause");
        intentFilter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver, intentFilter);
        // Restores the focus timer UI from the bound service. A null binder or null timer data
        // leaves the UI as laid out. States other than the three below do nothing.
        if (binder != null) {
            if (binder.getCountDownTimerData() != null) {
                CountDownTimerDataModel model = binder.getCountDownTimerData();
                Log.i("m_test", "activity-model:" + model.getTimerState());
                if (model.getTimerState() == TimerState.START) {
                    countDownProgress();
                } else if (model.getTimerState() == TimerState.PAUSE) {
                    countDownPause();
                } else if (model.getTimerState() == TimerState.FINISH) {
                    countDownFinish();
                }
            }
        }
    }

    private BindFocusService.MyFocusBinder binder;
    private CountDownReceiver countDownReceiver;

    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 10: {
                    readCalendar();
                    break;
                }
                // Calendar and notification permissions are checked separately, because either one
                // may be granted without the other.
                case 100: {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        readCalendar();
                    }
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                        Intent notificationIntent = new Intent(mActivity, EventNotificationService.class);
                        startService(notificationIntent);
                        Intent noticationTaskIntent = new Intent(mActivity, TaskNotificationService.class);
                        startService(noticationTaskIntent);
                        Intent intent = new Intent(mActivity, FocusReminderService.class);
                        startService(intent);
                    } else {
                        // notifications not allowed: turn event and task alerts off
                        Settingsdao setting = new Settingsdao();
                        setting.setnEventOn(0);
                        db.updateSettingIsEventAlert(setting, "1");
                        setting.setnTaskOn(0);
                        db.updateSettingIsTaskAlert(setting, "1");
                    }
                }
            }
        }
    };

    private int noPurchaseCount = 0;
    /**
     * Purchase state machine, driven by message codes 0 to 4. Each message re-reads userID from
     * preferences, because login can change it after onCreate.
     */
    private final Handler purchaseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Expiry checks use local time plus the stored network-time difference, so purchase
            // times are compared in the same clock the server uses.
            long currentTimeL = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
            SharedPreferences.Editor editor = sp.edit();
            final ParseUser user = ParseUser.getCurrentUser();
            userID = sp.getString("userID", "");
            switch (msg.what) {
                case 0:
                    if (MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() > currentTimeL) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            isGold = true;

                            // A confirmed subscription resets the first-dialog counters and the
                            // expiry marker.
                            editor.putInt("first_dialog_count", 0);
                            editor.putBoolean("first_gold_dialog", true);
                            editor.putInt("expiredTime", 0);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            showAds();
                            changeLeftDrawerIcon(true);
                            MyApplication.vipStatus = 1;
                            //这里特殊处理：如果之前有暂停的提醒
                            if (sp.getBoolean("paymentOnHold", false)) {
                                String account = getResources().getString(R.string.auto_payment);
                                String ok = getResources().getString(R.string.ok);
                                AlertDialog dialog = getPaymentDialog(account, "", ok);
                                // isShowDialog keeps a second payment dialog from stacking on one
                                // already showing. The flag is cleared only on dismiss.
                                if (isExist_Living() && !isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                                // The pref is cleared only when the dialog is dismissed. If the
                                // dialog was never shown, the reminder stays pending for a later
                                // check.
                                dialog.setOnDismissListener(dialogInterface -> {
                                    editor.putBoolean("paymentOnHold", false);
                                    editor.apply();
                                    isShowDialog = false;
                                });
                            }

                            String purchaseSku = sp.getString("purchaseSku", "");
                            String purchaseToken = sp.getString("purchaseToken", "");
                            // Without a logged-in ParseUser, the user is looked up by the userID
                            // field. A failed or empty query leaves the server record unchanged.
                            if (user != null) {

                                updateSubsPurchaseDate(user,editor,purchaseToken,purchaseSku);

                            } else {
                                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                                query.whereEqualTo("userID", userID);
                                query.findInBackground((list, e) -> {
                                    if (e == null && list != null && list.size() > 0) {
                                        ParseUser user1 = list.get(0);
                                        updateSubsPurchaseDate(user1,editor,purchaseToken,purchaseSku);
                                    }
                                });
                            }

                            break;
                        } else {
                            // IabGc is set but already expired, so the same fallback check runs.
                            mHandler.sendEmptyMessage(1);
                            break;
                        }
                    }
                    // Reached when IabGc is null; message 1 then decides from the stored or remote
                    // purchase time.
                    mHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    long purchaseTime = sp.getLong(userID + "purchase", 0);
                    // With no user ID there is no remote lookup. A stored time of 0 means not
                    // gold. A time in the past shows the purchase dialog. A time still in the
                    // future changes nothing here.
                    if (TextUtils.isEmpty(userID)) {
                        if (purchaseTime == 0) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 2;
                            editor.putBoolean("isgold", false);
                            editor.apply();
                            changeLeftDrawerIcon(false);
                            MyApplication.vipStatus = 0;
                            showSpecialOfferDialog();

                        } else {
                            if (purchaseTime < currentTimeL) {
                                showPurchaseDialog();
                            }
                        }
                    } else {
                        if (purchaseTime < currentTimeL) { //如果之前没购买，就去网上拿同步（防止在其它设备购买）

                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((list, e) -> {
                                if (e == null && list != null && list.size() > 0) {
                                    ParseUser users = list.get(0);
                                    boolean hasPurchase = users.get("purchaseDate") != null;
                                    if (hasPurchase) {
                                        String purchaseDate = users.getString("purchaseDate");
                                        // An empty date becomes time 0, which is always at or
                                        // before now, so the purchase dialog is shown.
                                        if (purchaseDate == null || "".equals(purchaseDate)) { //避免为空
                                            purchaseDate = "0";
                                        } else if (purchaseDate.equals("gold")) {//关税用户，不再弹提示
                                            // Returns before writing anything, so the stored
                                            // purchase time and the dialog are both left untouched
                                            // for this value.
                                            return;
                                        }
                                        // The zone does not change the millisecond value that is
                                        // stored or compared; only the instant matters here.
                                        GregorianCalendar registerTime = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                        // purchaseDate holds seconds, possibly fractional, and is
                                        // turned into milliseconds; "1.5" becomes 1500 ms. The
                                        // cast drops any fraction of a millisecond.
                                        registerTime.setTimeInMillis((long) (1000 * (Double.parseDouble(purchaseDate))));
                                        editor.putLong(userID + "purchase", registerTime.getTimeInMillis());
                                        editor.apply();
                                        // An expiry exactly equal to now counts as expired.
                                        if (registerTime.getTimeInMillis() <= currentTimeL) {
                                            showPurchaseDialog();
                                        }
                                    }
                                }
                            });
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            isGold = true;
                            showAds();
                            changeLeftDrawerIcon(true);
                            MyApplication.vipStatus = 1;
                        }
                    }
                    break;
                case 2:
                    if (user != null) {
                        updateInAppPurchaseDate(user,editor);
                    } else {
                        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                        query.whereEqualTo("userID", userID);
                        query.findInBackground((list, e) -> {
                            if (e == null && list != null && list.size() > 0) {
                                ParseUser user1 = list.get(0);
                                updateInAppPurchaseDate(user1,editor);
                            }
                        });
                    }
                    break;
                case 3:
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    editor.putBoolean("isgold", false);
                    editor.apply();
                    // arg1 picks the wording: 0 asks to resume auto-renew, 1 reports payment on
                    // hold. Any other value leaves both texts empty.
                    int paymentState = msg.arg1;
                    // The account is marked not gold above whether or not this dialog is shown.
                    // The dialog itself appears only while first_auto_dialog is set.
                    if (sp.getBoolean("first_auto_dialog", false)) {
                        try {
                            String cancel = getResources().getString(R.string.cancel);
                            String resume = "";
                            String content = "";
                            if (paymentState == 0) {
                                content = getResources().getString(R.string.auto_message);
                                resume = getResources().getString(R.string.auto_resume);
                            } else if (paymentState == 1) {
                                content = getResources().getString(R.string.auto_on_hold);
                                resume = getResources().getString(R.string.ok);
                            }
                            AlertDialog dialog = getPaymentDialog(content, resume, cancel);
                            if (isExist_Living() && !isShowDialog) {
                                dialog.show();
                                isShowDialog = true;
                            }
                            dialog.setOnDismissListener(dialogInterface -> {
                                editor.putBoolean("first_auto_dialog", false);
                                editor.apply();
                                isShowDialog = false;
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4: {
                    //同步完成后有新的自动续订试用弹框就显示，没有就不显示
                    if (sp.getBoolean("free_trial_dialog", true)) {
                        // The flag is cleared before the dialog is built, so this dialog appears
                        // at most once even if message 4 arrives again.
                        editor.putBoolean("free_trial_dialog", false);
                        editor.apply();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(R.string.purchase_successful);
                        builder.setMessage(R.string.purchase_tips);
                        builder.setPositiveButton(R.string.purchase_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("free_trial_remind", false);
                                editor.apply();
                                //启动应用内扣费提醒的服务
                                Intent intent = new Intent(mActivity, PurchaseNotificationService.class);
                                startService(intent);
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.setCanceledOnTouchOutside(false);
                        alert.show();
                    }
                    break;
                }
            }
            return false;
        }
    });

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                long start = sp.getLong("show_special_start_time", 0);
                // show_special_start_time is stored in network time; subtracting the difference
                // converts it to the local clock used by System.currentTimeMillis.
                long netDiff = sp.getLong("network_time_difference", 0);
                long startTime = start - netDiff;
                long dayTime = 24 * 60 * 60 * 1000L;
                // endTime is the remaining part of a 24-hour window. Example: start 1,000,000 and
                // netDiff 5,000 give a local start of 995,000. At local time 86,395,000 that
                // leaves 86,400,000 − 85,400,000 = 1,000,000 ms.
                long endTime = dayTime - (System.currentTimeMillis() - startTime);
                if (endTime <= 0) {
                    // The switch happens only while the special layout is visible. Otherwise the
                    // ticking continues and nothing changes.
                    if (binding.specialLayout.getVisibility() == View.VISIBLE) {
                        // Stops the once-per-second tick; without this the offer banner would be
                        // rebuilt every second after expiry.
                        handler.removeCallbacks(runnable);
                        //底部先替换为24小时限时优惠的入口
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
     * Ticks once per second until removed from handler, each time asking the handler to re-check
     * the 24-hour window.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            // Reposting itself makes the loop. Only removeCallbacks(runnable) ends it.
            handler.postDelayed(this, 1000);
        }
    };
}
