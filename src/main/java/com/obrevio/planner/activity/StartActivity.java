/*
 * Serves as the launch screen. onCreate loads preferences and the first settings row, runs
 * one-time preference migrations, fills in default tones and vibration flags, starts widget and
 * notification services, and then posts message 0 to mHandler. The handler picks the next screen
 * from those values and finishes this activity. A billing helper created in onCreate reports back
 * through the listener callbacks: onPurchaseSetUsed updates gold status in MyApplication and the
 * preference file, and onNoPurchase clears the stored expiry. Two background threads run beside
 * the routing, one refreshing the Christmas notification and one that may count a user's local
 * tasks and notes against the server and start a data-analysis job, all sharing sp, the editor
 * from onCreate and MyApplication's static flags.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.notification.ChristmasNotificationService;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerLeaveReason;
import com.obrevio.planner.widget.AlarmRefreshService;
import com.obrevio.planner.widget.ServiceMonth;
import com.obrevio.planner.widget.ServiceWeek;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements PurchaseHelper.PurchaseHelperListener so the helper created in onCreate can report
 * billing connection and purchase results back to this activity.
 */
public class StartActivity extends Activity implements PurchaseHelper.PurchaseHelperListener {

    /**
     * Value of the fromwhich intent extra, 0 when absent; a value of 1 makes the handler just
     * finish instead of routing onward.
     */
    private int fromFirstComing;
    private SharedPreferences sp;
    private boolean hasSkip;
    private String userID;
    /**
     * Start-screen setting from the first settings row, kept at 0 if there is none; on phones,
     * values of 3 and above can route to DayActivity instead of MainActivity.
     */
    private int mStartWith=0;
    /**
     * First row of the settings table, or null when the table is empty, in which case the
     * time-zone migration falls back to older preferences.
     */
    private Settingsdao doSetting;
    /**
     * Only message 0 is handled. Returning false lets the Handler's own handleMessage run as well.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                case 0:
                    // A launch with fromwhich set to 1 closes this screen without starting
                    // anything, returning to whatever is below it in the back stack.
                    if (fromFirstComing==1){
                        finish();
                    }else {
                        if (Utils.isTablet(StartActivity.this)){//平板
                            Intent intent=new Intent();

                            // Signed in, skipped earlier, or marked as skipping the account: the
                            // user goes on into the app unless a passcode must be entered first.
                            if (sp.getBoolean("hassingin",false)||hasSkip||sp.getBoolean("skip_account",false)){
                                SharedPreferences.Editor editor = sp.edit();
                                // A passcode flag with no stored password cannot be checked, so
                                // the flag is cleared and the user goes straight on, as if no
                                // passcode were set.
                                if (sp.getBoolean("setpasscode",false)){
                                    if (TextUtils.isEmpty(sp.getString("apk_password",""))){
                                        editor.putBoolean("setpasscode",false);
                                        editor.putBoolean("user_check_permission",true);
                                        editor.apply();
                                        if (sp.getBoolean("user_check_new_interface",false)){
                                            intent.setClass(StartActivity.this, com.obrevio.planner.large.activity.MainActivity.class);
                                        }else {
                                            intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                        }
                                    }else {
                                        // A stored password sends the user to the passcode screen
                                        // with which set to 0; nothing is written to the editor on
                                        // this path.
                                        intent.setClass(StartActivity.this, SettingPasscodeActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putInt("which",0);
                                        intent.putExtras(bundle);
                                    }
                                }else {
                                    editor.putBoolean("user_check_permission",true);
                                    editor.apply();
                                    // The tablet opens its large-screen MainActivity only once
                                    // user_check_new_interface is set; otherwise the interface
                                    // check screen comes first.
                                    if (sp.getBoolean("user_check_new_interface",false)){
                                        intent.setClass(StartActivity.this, com.obrevio.planner.large.activity.MainActivity.class);
                                    }else {
                                        intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                    }
                                }
                            }else {
                                // Neither signed in nor skipped: the permission screen comes
                                // first. After it, a user with an ID or without back_icon_visible
                                // sees WelcomeActivity, and anyone else is marked as skipping the
                                // account and sent on.
                                if (sp.getBoolean("user_check_permission",false)){
                                    if (!TextUtils.isEmpty(userID) || !sp.getBoolean("back_icon_visible",false)){
                                        intent.setClass(StartActivity.this, WelcomeActivity.class);
                                    }else {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("skip_account",true);
                                        editor.apply();
                                        if (sp.getBoolean("user_check_new_interface",false)){
                                            intent.setClass(StartActivity.this, com.obrevio.planner.large.activity.MainActivity.class);
                                        }else {
                                            intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                        }
                                    }
                                }else {
                                    intent.setClass(StartActivity.this, UserCheckPermissionActivity.class);
                                }
                            }
                            // Every tablet path ends here, so the launch screen is removed from
                            // the back stack after routing.
                            startActivity(intent);
                            finish();
                        }else {//手机
                            Intent intent = new Intent();
                            // The phone branch repeats the tablet rules, except that it opens the
                            // phone MainActivity and, when the new interface is on, checks
                            // mStartWith to choose between MainActivity and DayActivity.
                            if (sp.getBoolean("hassingin", false) || hasSkip || sp.getBoolean("skip_account",false)) {
                                SharedPreferences.Editor editor = sp.edit();
                                if (sp.getBoolean("setpasscode", false)) {
                                    if (TextUtils.isEmpty(sp.getString("apk_password", ""))) {
                                        editor.putBoolean("setpasscode", false);
                                        editor.putBoolean("user_check_permission", true);
                                        editor.apply();
                                        if (sp.getBoolean("user_check_new_interface",false)){
                                            // Worked cases: mStartWith 2 opens MainActivity; 3
                                            // always opens DayActivity, since the new-user test
                                            // needs more than 3; 4 opens MainActivity for a new
                                            // user and DayActivity otherwise.
                                            if (mStartWith >= 3){
                                                // The version string is read under a userID-prefixed
                                                // key, and a user counts as new only without isgold
                                                // and when Utils.isNewUser accepts it against 5.0.5.
                                                String versionName = sp.getString(userID+"_version_info", "");
                                                //是否是新用户
                                                boolean isNewUser =  !sp.getBoolean("isgold",false)
                                                        && Utils.isNewUser(versionName, "5.0.5");
                                                if (isNewUser && mStartWith>3){
                                                    intent.setClass(StartActivity.this, MainActivity.class);
                                                }else {
                                                    // first_back_main is written true only on the paths
                                                    // that open DayActivity.
                                                    SharedPreferences.Editor editor1 = sp.edit();
                                                    editor1.putBoolean("first_back_main",true);
                                                    editor1.apply();
                                                    intent.setClass(StartActivity.this, DayActivity.class);
                                                }
                                            }else {
                                                intent.setClass(StartActivity.this, MainActivity.class);
                                            }
                                        }else {
                                            intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                        }
                                    } else {
                                        intent.setClass(StartActivity.this, SettingPasscodeActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("which", 0);
                                        intent.putExtras(bundle);
                                    }
                                } else {
                                    editor.putBoolean("user_check_permission", true);
                                    editor.apply();
                                    if (sp.getBoolean("user_check_new_interface",false)){
                                        // Same mStartWith rule as the passcode-cleared path above.
                                        if (mStartWith >= 3){
                                            String versionName = sp.getString(userID+"_version_info", "");
                                            //是否是新用户
                                            boolean isNewUser =  !sp.getBoolean("isgold",false)
                                                    && Utils.isNewUser(versionName, "5.0.5");
                                            if (isNewUser && mStartWith>3){
                                                intent.setClass(StartActivity.this, MainActivity.class);
                                            }else {
                                                SharedPreferences.Editor editor1 = sp.edit();
                                                editor1.putBoolean("first_back_main",true);
                                                editor1.apply();
                                                intent.setClass(StartActivity.this, DayActivity.class);
                                            }
                                        }else {
                                            intent.setClass(StartActivity.this, MainActivity.class);
                                        }
                                    }else {
                                        intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                    }
                                }
                            }else {
                                if (sp.getBoolean("user_check_permission",false)){
                                    if (!TextUtils.isEmpty(userID) || !sp.getBoolean("back_icon_visible",false)){
                                        intent.setClass(StartActivity.this, WelcomeActivity.class);
                                    }else {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("skip_account",true);
                                        editor.apply();
                                        if (sp.getBoolean("user_check_new_interface",false)){
                                            // In this branch the phone goes to MainActivity
                                            // without the mStartWith check.
                                            intent.setClass(StartActivity.this, MainActivity.class);
                                        }else {
                                            intent.setClass(StartActivity.this, UserCheckInterfaceActivity.class);
                                        }
                                    }
                                }else {
                                    intent.setClass(StartActivity.this, UserCheckPermissionActivity.class);
                                }
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Product IDs matched against the first SKU of a purchase in onPurchaseSetUsed.
     */
    static final String Paid_Id_VF = "plannerpro_160324";
    static final String Paid_Id_VF1 = "plannerpro_171211";
    private PurchaseHelper purchaseHelper;
    private static final String monthly = "planner_ars_monthly_t2";
    private static final String monthly1 = "planner_ars_monthly_t4";
    private static final String quarterly = "planner_ars_quarterly_t5";
    private static final String yearly = "planner_ars_yearly_t15";
    private static final String special_yearly = "planner_ars_yearly_t10";
    /**
     * These two values also appear as literals in onPurchaseSetUsed, where they grant gold without
     * any expiry check.
     */
    private static final String lifetime = "bs_pp_lt_t30";
    private static final String special_lifetime = "bs_pp_lt_discount";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Read first because the routing message checks it.
            fromFirstComing = getIntent().getIntExtra("fromwhich",0);
            // When Utils.getLocalLanguage returns null, resources for this context are switched to
            // English through updateConfiguration.
            if (Utils.getLocalLanguage() == null) {
                Configuration config = new Configuration();
                config.locale = Locale.ENGLISH;
                this.getBaseContext().getResources().updateConfiguration(config, null);
            }
            // A file named after the package plus _preferences is the one Android's default shared
            // preferences use, so screens writing default preferences and this activity see the
            // same keys.
            sp = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
            hasSkip = sp.getBoolean("hasskip",false);
            userID = sp.getString("userID","");

            // Static app-wide flags are copied from preferences so other screens can read them
            // without opening the file; setting_use_new_style defaults to true when never set.
            MyApplication.isChristmas = sp.getBoolean("isChristmas",false);
            MyApplication.isNewYear = sp.getBoolean("isNewYear",false);
            MyApplication.isDarkMode = sp.getBoolean("setting_dark_mode",false);
            MyApplication.isUseNewStyle = sp.getBoolean("setting_use_new_style",true);

            // Only the first settings row is used; a null or empty list leaves doSetting null and
            // mStartWith 0.
            final PlannerDb db = PlannerDb.getInstance(this);
            ArrayList<Settingsdao> arryS = db.getAllSetting();
            if (arryS != null) {
                if (arryS.size() > 0) {
                    doSetting = arryS.get(0);
                    mStartWith = doSetting.getgStartWith();
                }
            }

            // One-time time-zone migration. The key defaults to true, so a first run copies a time
            // zone in and then stores false so later launches skip it. Sources are tried in order:
            // the settings row, then the old itcast preferences, then the device's current zone
            // when itcast holds an empty string.
            if (sp.getBoolean("updateTimeZone", true)) {
                SharedPreferences.Editor editor = sp.edit();
                if (doSetting != null) {
                    editor.putString("timezone", doSetting.getgTimeZone());
                } else {
                    SharedPreferences oldSp = getSharedPreferences("itcast", MODE_PRIVATE);
                    if ("".equals(oldSp.getString("timezone", ""))) {
                        editor.putString("timezone", Time.getCurrentTimezone());
                    } else {
                        editor.putString("timezone", oldSp.getString("timezone", ""));
                    }

                }
                editor.putBoolean("updateTimeZone",false);
                editor.apply();
            }
            // The device's default notification sound URI, or an empty string if none is set; it
            // fills the two tone keys only while they still hold their unset markers.
            String localuri="";
            if (RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION)!=null){
                localuri = RingtoneManager.getActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION).toString();
            }else {
                localuri = "";
            }
            SharedPreferences.Editor editor = sp.edit();
            // none and event_tone are the defaults returned for a missing key, so only never-set
            // tones are replaced and a chosen tone is left alone.
            if (sp.getString("tone","none").equals("none")){
                editor.putString("tone",localuri);
            }
            if (sp.getString("event_tone","event_tone").equals("event_tone")){
                editor.putString("event_tone",localuri);
            }
            // Writes true when the key is missing or already true, storing the default explicitly;
            // a stored false is kept.
            if (sp.getBoolean("vibrate",true)){
                editor.putBoolean("vibrate",true);
            }
            if (sp.getBoolean("event_vibrate",true)){
                editor.putBoolean("event_vibrate",true);
            }
            // Runs once per preference file. Gold status is set from whether this is the pro
            // package, both globally and under the userID-prefixed key, and hasskip is forced on
            // so the routing treats the user as past the sign-in step.
            if (!sp.getBoolean("version6first",false)){
                editor.putBoolean("version6first",true);
                String packageName = getPackageName();
                if (packageName.equals(MyApplication.proPackageName)){
                    editor.putBoolean("isgold",true);
                    editor.putBoolean(userID+"_is_gold",true);
                }else {
                    editor.putBoolean("isgold",false);
                    editor.putBoolean(userID+"_is_gold",false);
                }
                editor.putBoolean("hasskip",true);
                hasSkip = true;
            }
            // This editor stays in use after apply: the lasterror block and the analysis thread
            // keep writing through it.
            editor.apply();

            // The listener callbacks below run once the billing service connects.
            purchaseHelper = new PurchaseHelper(this,this);

            // The message is posted, not handled inline, so routing runs on the main thread after
            // the rest of onCreate, including the service starts below.
            mHandler.sendEmptyMessage(0);

            MyApplication.task_selected_index = -1;
            MyApplication.task_selected_pk = "";

            // is24hour is read from a separate preferences file named first and defaults to true,
            // giving systemhour 2; false gives 1.
            if (getSharedPreferences("first", MODE_PRIVATE).getBoolean("is24hour", true)){
                MyApplication.syshour = true;
                MyApplication.systemhour = 2;
            }else {
                MyApplication.syshour = false;
                MyApplication.systemhour = 1;
            }
            startService(new Intent(StartActivity.this,AlarmRefreshService.class));

            // lasterror defaults to true, so the week and month widget services start on the first
            // launch and afterwards only if the flag is set back to true.
            if (sp.getBoolean("lasterror",true)){
                startService(new Intent(StartActivity.this,ServiceWeek.class));
                startService(new Intent(StartActivity.this,ServiceMonth.class));
                editor.putBoolean("lasterror",false);
                editor.apply();
            }
            startService(new Intent(StartActivity.this, EventNotificationService.class));
            startService(new Intent(StartActivity.this, TaskNotificationService.class));

            // Runs off the main thread so the Christmas refresh does not hold up startup.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.refreshChristmasNotification(StartActivity.this);
                }
            }).start();


            // ParseQuery.find blocks on the network, so this check runs on its own thread; any
            // exception is only printed and the launch continues.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Only a signed-in user whose ID matches errorUserID on the single User
                        // Data Analysis record, and who lacks the _analytics flag, goes further.
                        if (!TextUtils.isEmpty(userID)){
                            ParseQuery<PlannerLeaveReason> query = PlannerLeaveReason.getQuery();
                            query.whereEqualTo("type", "User Data Analysis");
                            query.whereExists("errorUserID");
                            query.setLimit(1);
                            List<PlannerLeaveReason> userData = query.find();
                            if (userData.size()>0){
                                String errorUserID = userData.get(0).getErrorUserID();
                                if (userID.equals(errorUserID) && !sp.getBoolean(userID+"_analytics",false)){
                                    // Read before the counting loops and passed to the analysis
                                    // job; 0 when no sync time is stored.
                                    long lastSyncTime = sp.getLong(userID + "lastsynctime", 0);
                                    ParseQuery<PlannerData> dataParseQuery = PlannerData.getQuery();
                                    dataParseQuery.whereEqualTo("dataUserID",userID);
                                    dataParseQuery.whereExists("dataCreateDate");
                                    dataParseQuery.setLimit(1);
                                    // Newest server row for this user by dataCreateDate; local
                                    // tasks and notes created after it are serialized with
                                    // fastjson into need_upload_task0 and need_upload_note0.
                                    dataParseQuery.orderByDescending("dataCreateDate");
                                    List<PlannerData> dateCreateList = dataParseQuery.find();
                                    if (dateCreateList.size() > 0){
                                        Date dataCreateDate = dateCreateList.get(0).getDataCreateDate();
                                        Tasksdao tasksdao = db.getTasksAfterCreateDate(userID, dataCreateDate);
                                        Notesdao notesdao = db.getNotesAfterCreateDate(userID,dataCreateDate);
                                        if (tasksdao != null){
                                            editor.putString("need_upload_task0", JSONObject.toJSONString(tasksdao));
                                        }
                                        if (notesdao != null){
                                            editor.putString("need_upload_note0",JSONObject.toJSONString(notesdao));
                                        }
                                    }
                                    ArrayList<Tasksdao> tasksdaoArrayList = db.getTasksLimit100(userID);
                                    ArrayList<Notesdao> notesdaoArrayList = db.getNotesLimit100(userID);
                                    // Each local task is looked up on the server by its local
                                    // primary key; found ones add 1 to task_size_uploaded, others
                                    // to task_size. Counters start from stored values and apply
                                    // updates the in-memory copy at once, so the next read sees
                                    // the new count, e.g. a stored 2 plus three found tasks gives
                                    // 5.
                                    for (int i = 0; i < tasksdaoArrayList.size(); i++) {
                                        Tasksdao tasksdao = tasksdaoArrayList.get(i);
                                        ParseQuery<PlannerData> query1 = PlannerData.getQuery();
                                        query1.whereEqualTo("dataPrimaryKey",tasksdao.getTpLocalPK());
                                        List<PlannerData> newUserData = query1.find();
                                        if (newUserData.size() > 0){
                                            int task_size_uploaded = sp.getInt("task_size_uploaded", 0);
                                            editor.putInt("task_size_uploaded",task_size_uploaded+1);
                                        }else {
                                            int task_size = sp.getInt("task_size", 0);
                                            editor.putInt("task_size",task_size+1);
                                        }
                                        editor.apply();
                                    }
                                    // Same counting for notes, using note_size_uploaded and
                                    // note_size.
                                    for (int i = 0; i < notesdaoArrayList.size(); i++) {
                                        Notesdao notesdao = notesdaoArrayList.get(i);
                                        ParseQuery<PlannerData> query1 = PlannerData.getQuery();
                                        query1.whereEqualTo("dataPrimaryKey",notesdao.getLocalPK());
                                        List<PlannerData> newUserData = query1.find();
                                        if (newUserData.size() > 0){
                                            int note_size_uploaded = sp.getInt("note_size_uploaded", 0);
                                            editor.putInt("note_size_uploaded",note_size_uploaded+1);
                                        }else {
                                            int note_size = sp.getInt("note_size", 0);
                                            editor.putInt("note_size",note_size+1);
                                        }
                                        editor.apply();
                                    }

                                    // The analysis job starts only after both counting loops have
                                    // finished and their counts are applied.
                                    DbManagerTasks dbManagerTasks = new DbManagerTasks(StartActivity.this, db);
                                    dbManagerTasks.setUserDataAnalysis(lastSyncTime);
                                    dbManagerTasks.backgroundStart(DbManagerType.USER_DATA_ANALYSIS);

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.SUBS, "");
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP, "");
        }
    }

    /**
     * No SKU details are used at launch, so this callback does nothing.
     */
    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {

    }

    @Override
    public void onPurchaseSetUsed(final Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sp = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor =sp.edit();
                // Current time corrected by the stored offset; e.g. a clock at 1,000,000 with a
                // stored difference of -5,000 gives 995,000, and without a stored offset the
                // device clock is used as is.
                long networkTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0); //unit is milliseconds
                if (purchase.getSkus().get(0).equals("planner_ars_monthly_t2") ||
                        purchase.getSkus().get(0).equals(monthly1) ||
                        purchase.getSkus().get(0).equals(quarterly) ||
                        purchase.getSkus().get(0).equals(yearly) ||
                        purchase.getSkus().get(0).equals(special_yearly) ||
                        purchase.getSkus().get(0).equals(Paid_Id_VF) ||
                        purchase.getSkus().get(0).equals(Paid_Id_VF1)) {
                    // A stored expiry not later than the corrected time, including the default 0
                    // when none is stored, triggers a fresh lookup of the next billing time; a
                    // later stored expiry grants gold directly from the stored value.
                    if (sp.getLong(userID+"purchase", 0)<=networkTime){
                        long nextBillingTime = Utils.getPurchaseDate(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPackageName());
                        // A lookup result of 0 changes nothing; a nonzero one is kept in IabGc and
                        // grants gold only if it is still after the corrected time.
                        if (nextBillingTime != 0){
                            MyApplication.IabGc = new GregorianCalendar();
                            MyApplication.IabGc.setTimeInMillis(nextBillingTime);
                            if (nextBillingTime>networkTime){
                                MyApplication.googleAccountHasBuy = true;
                                MyApplication.shoufei = 1;
                                editor.putBoolean("isgold", true);
                            }
                        }
                    }else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        MyApplication.IabGc = new GregorianCalendar();
                        MyApplication.IabGc.setTimeInMillis(sp.getLong(userID+"purchase", 0));
                    }
                }
                // These values match lifetime and special_lifetime and grant gold, also under the
                // userID key, with no expiry check and without touching IabGc.
                if(purchase.getSkus().get(0).equals("bs_pp_lt_t30")
                        || purchase.getSkus().get(0).equals("bs_pp_lt_discount")){
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID+"_is_gold",true);
                }
                // Whatever IabGc holds, including a value set by an earlier call, is stored as
                // this user's expiry together with this purchase's token and first SKU.
                if (MyApplication.IabGc!=null){
                    editor.putLong(userID+"purchase", MyApplication.IabGc.getTimeInMillis());
                    editor.putString("purchaseToken",purchase.getPurchaseToken());
                    editor.putString("purchaseSku",purchase.getSkus().get(0));
                }
                editor.apply();
                // Reads back through sp after apply, which already sees the new isgold value in
                // memory, so a purchase just granted here also starts the Christmas notification
                // service.
                if (sp.getBoolean("isgold",false)){
                    Intent serviceNote = new Intent(this, ChristmasNotificationService.class);
                    startService(serviceNote);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

    /**
     * Counts onNoPurchase calls for the life of this activity.
     */
    private int noPurchaseCount = 0;
    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        // Only even counts clear IabGc: calls 1 and 3 do nothing, calls 2 and 4 clear it.
        if (noPurchaseCount %2 ==0){
            MyApplication.IabGc = null;
            Log.e("m_test", "Start-No Purchase");
        }
    }
}
