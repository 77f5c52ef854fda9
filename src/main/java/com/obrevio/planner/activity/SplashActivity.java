/*
 * Decides at launch which screen to open next, and sets up shared state first. onCreate loads the
 * default preference file and copies several flags into static fields of MyApplication. It then
 * runs one-time setup steps guarded by preference flags, posts message 0 to mHandler and starts
 * background services. The handler runs after onCreate returns and picks the next activity from
 * the same preferences. A PurchaseHelper is created with this activity as its listener: when
 * billing connects it queries purchases, and onPurchaseSetUsed writes gold status and a purchase
 * date into preferences and MyApplication on a worker thread.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.widget.AlarmRefreshService;
import com.obrevio.planner.widget.ServiceMonth;
import com.obrevio.planner.widget.ServiceWeek;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements PurchaseHelper.PurchaseHelperListener so billing callbacks arrive here; only
 * onServiceConnected, onPurchaseSetUsed and onNoPurchase have bodies.
 */
public class SplashActivity extends Activity implements PurchaseHelper.PurchaseHelperListener {
    /**
     * Product IDs compared with the first SKU of a purchase in onPurchaseSetUsed. lifetime and
     * special_lifetime grant permanent gold; the others are handled as time-limited purchases.
     */
    private static final String lifetime = "bs_pp_lt_t30";
    private static final String monthly = "planner_ars_monthly_t2";
    private static final String monthly1 = "planner_ars_monthly_t4";
    private static final String quarterly = "planner_ars_quarterly_t5";
    private static final String yearly = "planner_ars_yearly_t15";
    private static final String special_lifetime = "bs_pp_lt_discount";
    private static final String special_yearly = "planner_ars_yearly_t10";

    /**
     * These two IDs are handled in the same time-limited group in onPurchaseSetUsed.
     */
    private static final String Paid_Id_VF = "plannerpro_160324";
    private static final String Paid_Id_VF1 = "plannerpro_171211";

    private SharedPreferences sp;
    private Activity activity;

    /**
     * Loaded from "hasskip" in onCreate. It is set to true there when the version6first flag is
     * still unset, so the handler sees the new value in the same launch.
     */
    private boolean hasSkip; //是否已经跳过注册
    /**
     * Read from "userID" in onCreate, empty when absent. It is also the prefix of per-user keys
     * such as userID + "_is_gold" and userID + "purchase".
     */
    private String userID;

    private PurchaseHelper purchaseHelper;

    /**
     * Value of the "fromwhich" intent extra, 0 when absent; when it is 1 the handler closes this
     * screen without opening another.
     */
    private int fromFirstComing;

    /**
     * Created on the main thread, so message 0, posted near the end of onCreate, is handled only
     * after onCreate returns. Returning false lets the message go on to Handler.handleMessage.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (fromFirstComing == 1){
                    finish();
                }else {
                    // user_check_permission is always set true here. isGuideOver is reset to false
                    // and set true again only by the branches that open a main screen.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("user_check_permission", true);

                    editor.putBoolean("isGuideOver", false);

                    Intent intent = new Intent();
                    // Account gate: entered only when the user has not signed in, has not skipped
                    // (field value) and has not set skip_account.
                    if (!sp.getBoolean("hassingin", false) && !hasSkip && !sp.getBoolean("skip_account", false)) {    //检查账号
                        // The else branch is reached only with an empty userID and
                        // back_icon_visible true; it marks skip_account and skips the account
                        // screens. Example: userID "" with back_icon_visible true opens a main
                        // screen if user_check_new_subscription is set, otherwise GuideActivity.
                        if (!(TextUtils.isEmpty(userID)) || !sp.getBoolean("back_icon_visible", false)) {
                            if (sp.getBoolean("user_check_new_subscription", false)) {
                                // A missing calendar read permission sends the user to
                                // CheckCalendarPermissionActivity instead of WelcomeActivity.
                                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                    intent.setClass(activity, CheckCalendarPermissionActivity.class);
                                } else {
                                    intent.setClass(activity, WelcomeActivity.class);
                                }
                            } else {
                                intent.setClass(activity, PushSubscriptionActivity.class);
                            }
                        } else {
                            editor.putBoolean("skip_account", true);
                            if (sp.getBoolean("user_check_new_subscription", false)) {
                                editor.putBoolean("isGuideOver", true);

                                // Tablets open MainActivity from the large package and other
                                // devices open NewMainActivity; the same choice repeats in the
                                // branches below.
                                if (Utils.isTablet(activity)) {
                                    intent.setClass(activity, MainActivity.class);
                                }else {
                                    intent.setClass(activity, NewMainActivity.class);
                                }

                            } else {
                                intent.setClass(activity, GuideActivity.class);
                            }
                        }
                    } else {
                        // setpasscode with an empty apk_password counts as no passcode: the flag
                        // is cleared and the launch continues as if it were off.
                        if (sp.getBoolean("setpasscode", false)) {
                            if (TextUtils.isEmpty(sp.getString("apk_password", ""))) {
                                editor.putBoolean("setpasscode", false);
                                if (sp.getBoolean("user_check_new_subscription", false)) {
                                    editor.putBoolean("isGuideOver", true);

                                    if (Utils.isTablet(activity)) {
                                        intent.setClass(activity, MainActivity.class);
                                    }else {
                                        intent.setClass(activity, NewMainActivity.class);
                                    }

                                } else {
                                    intent.setClass(activity, GuideActivity.class);
                                }
                            } else {
                                // A stored password sends the user to SettingPasscodeActivity,
                                // with which set to 0, before any main screen.
                                intent.setClass(activity, SettingPasscodeActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("which", 0);
                                intent.putExtras(b);
                            }

                        } else {
                            if (sp.getBoolean("user_check_new_subscription", false)) {
                                editor.putBoolean("isGuideOver", true);
                                if (Utils.isTablet(activity)) {
                                    intent.setClass(activity, MainActivity.class);
                                }else {
                                    intent.setClass(activity, NewMainActivity.class);
                                }

                            } else {
                                intent.setClass(activity, GuideActivity.class);
                            }
                        }
                    }

                    // Applied before the next activity starts, so that screen reads the updated
                    // isGuideOver and skip_account from the shared in-memory preferences.
                    editor.apply();

                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not come here.
                    finish();
                }
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            activity = this;

            fromFirstComing = getIntent().getIntExtra("fromwhich", 0);

            // When Utils.getLocalLanguage() returns null, the base context's resources are
            // switched to the English locale.
            if (Utils.getLocalLanguage() == null) {
                Configuration config = new Configuration();
                config.locale = Locale.ENGLISH;
                getBaseContext().getResources().updateConfiguration(config, null);
            }

            // package name + "_preferences" is the file
            // PreferenceManager.getDefaultSharedPreferences uses, so this code shares its store
            // with the default preference screens.
            String sp_name = this.getPackageName() + "_preferences";
            sp = getSharedPreferences(sp_name, MODE_PRIVATE);

            hasSkip = sp.getBoolean("hasskip", false);
            userID = sp.getString("userID", "");

            // Clears the selected task held in static state, so each launch starts with no task
            // selected.
            MyApplication.task_selected_index = -1;
            MyApplication.task_selected_pk = "";

            MyApplication.isChristmasDay = sp.getBoolean("isChristmasDay", false);   //是否是圣诞节
            MyApplication.isNewYear = sp.getBoolean("isNewYear", false);

            MyApplication.isDarkMode = sp.getBoolean("setting_dark_mode", false);    //是否为夜间模式

            // Phones always use the new style; tablets follow setting_use_new_style, which
            // defaults to true.
            if (!Utils.isTablet(activity)) {
                MyApplication.isUseNewStyle = true;
            }else {
                MyApplication.isUseNewStyle = sp.getBoolean("setting_use_new_style",true);
            }


            // One editor collects the setup edits below and is applied before message 0 is posted.
            SharedPreferences.Editor editor = sp.edit();
            //更新时区
            if (sp.getBoolean("updateTimeZone", true)) {
                PlannerDb db = PlannerDb.getInstance(SplashActivity.this);
                ArrayList<Settingsdao> arrayList = db.getAllSetting();
                if (arrayList != null && arrayList.size() > 0) {
                    editor.putString("timezone", arrayList.get(0).getgTimeZone());
                } else {
                    SharedPreferences shared = getSharedPreferences("itcast", Activity.MODE_PRIVATE);
                    if (TextUtils.isEmpty(shared.getString("timezone", ""))) {
                        editor.putString("timezone", Time.getCurrentTimezone());
                    } else {
                        editor.putString("timezone", shared.getString("timezone", ""));
                    }
                }
                editor.putBoolean("updateTimeZone", false);
            }


            //初始化提醒设置
            if (sp.getBoolean("setting_notification", true)) {
                editor.putBoolean("setting_notification", false);
                //默认铃声uri
                String add;
                // Uses the default ringtone URI of type 2, or an empty string when the system
                // returns null.
                if (RingtoneManager.getActualDefaultRingtoneUri(SplashActivity.this, 2) != null) {
                    add = RingtoneManager.getActualDefaultRingtoneUri(SplashActivity.this, 2).toString();
                } else {
                    add = "";
                }
                // The defaults "none" and "event_tone" mark a tone that was never set, so only
                // unset tones are replaced and a chosen tone stays.
                if (sp.getString("tone", "none").equals("none")) {
                    editor.putString("tone", add);
                }

                if (sp.getString("event_tone", "event_tone").equals("event_tone")) {
                    editor.putString("event_tone", add);
                }

                //震动
                editor.putBoolean("vibrate", true);
                editor.putBoolean("event_vibrate", true);
            }


            //版本升级之后第一次
            if (!sp.getBoolean("version6first", false)) {
                editor.putBoolean("version6first", true);

                //是否已经购买
                if (this.getPackageName().equals(MyApplication.proPackageName)) {
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                } else {
                    editor.putBoolean("isgold", false);
                    editor.putBoolean(userID + "_is_gold", false);
                }

                //默认跳过注册
                editor.putBoolean("hasskip", true);
                // Keeps the field in step with the stored value, so this launch's handler already
                // treats registration as skipped.
                hasSkip = true;

            }


            // These four conditions are the cases where the handler does not route into the
            // account screens, so the first-run UI flags below are set only for users headed to
            // the main screens. The else branch marks the same init flags as done, so those steps
            // will not run on later launches either.
            if (sp.getBoolean("hassingin", false) || hasSkip || sp.getBoolean("skip_account", false) || (TextUtils.isEmpty(userID) && sp.getBoolean("back_icon_visible", false))) {
                //显示月份view上面各自text
                editor.putBoolean("init_show_text_month", false);
                //是否是新看到周布局
                if (sp.getBoolean("init_layout_of_week", true)) {
                    editor.putBoolean("show_week_pop", false);
                    // 是否已经购买
                    if (sp.getBoolean("isgold", false) || sp.getBoolean(userID + "_is_gold", false)) {
                        editor.putBoolean("show_week_pop", true);
                    }
                    editor.putBoolean("init_layout_of_week", false);
                }

                //是否在月视图显示Note说明share to笔记的
                if (sp.getBoolean("init_note_share_guide", true)) {
                    editor.putBoolean("show_note_share_guide", true);
                    editor.putBoolean("init_note_share_guide", false);
                }

                // Rewrites the tab lists once; see initCustomizeFocus.
                if (sp.getBoolean("init_custom_tab_setting", true)) {
                    initCustomizeFocus(sp, editor);
                    editor.putBoolean("init_custom_tab_setting", false);
                    editor.apply();
                }
            } else {
                //显示月份view上面各自text
                if (sp.getBoolean("init_show_text_month", true)) {
                    editor.putBoolean("show_month_txt", true);
                    editor.putBoolean("init_show_text_month", false);
                }

                editor.putBoolean("init_layout_of_week", false);
                editor.putBoolean("init_note_share_guide", false);
                editor.putBoolean("init_custom_tab_setting", false);
            }


            editor.apply();

            purchaseHelper = new PurchaseHelper(SplashActivity.this, this);

            // Queues the navigation; the steps after this line still run first, because the
            // message is handled only after onCreate returns.
            mHandler.sendEmptyMessage(0);

            //判断系统是否是24小时
            SharedPreferences sharedPreferences = getSharedPreferences("first", MODE_PRIVATE);
            // is24hour in the "first" preference file defaults to true. True gives syshour true
            // and systemhour 2; false gives syshour false and systemhour 1.
            if (sharedPreferences.getBoolean("is24hour", true)) {
                MyApplication.syshour = true;
                MyApplication.systemhour = 2;
            } else {
                MyApplication.syshour = false;
                MyApplication.systemhour = 1;
            }

            Intent menuIntent = new Intent(this, AlarmRefreshService.class);
            startService(menuIntent);

            //初始化last error widget
            if (sp.getBoolean("lasterror", true)) {
                Intent intent2 = new Intent(SplashActivity.this, ServiceWeek.class);
                startService(intent2);

                Intent intent3 = new Intent(SplashActivity.this, ServiceMonth.class);
                startService(intent3);

                editor.putBoolean("lasterror", false);
                editor.apply();
            }

            // These three services are started on every launch, unlike the widget services above.
            startService(new Intent(this, EventNotificationService.class));
            startService(new Intent(this, TaskNotificationService.class));
            startService(new Intent(this, FocusReminderService.class));

            // The Christmas notification refresh runs on a plain worker thread, so onCreate does
            // not wait for it.
            new Thread(() -> Utils.refreshChristmasNotification(this)).start();



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null){
            // Queries subscriptions with "subs" and one-time products with "inapp", so two result
            // callbacks can follow.
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> list) {

    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {

        // Runs off the main thread. It opens its own handle to the same preference file as
        // onCreate and applies all edits at the end.
        new Thread(() -> {
            try {

                String spname = getPackageName() + "_preferences";
                SharedPreferences sp = getSharedPreferences(spname, MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();

                // Device time corrected by the stored network_time_difference. For example, a
                // difference of 60000 puts fNetTime one minute ahead of the device clock; purchase
                // dates are compared with this value.
                long fNetTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);              //主要用来判断purchase是否过期的

                // Time-limited products; only the first SKU of the purchase is checked.
                if (purchase.getSkus().get(0).equals(monthly) || purchase.getSkus().get(0).equals(monthly1) || purchase.getSkus().get(0).equals(quarterly) || purchase.getSkus().get(0).equals(yearly) || purchase.getSkus().get(0).equals(special_yearly) || purchase.getSkus().get(0).equals(Paid_Id_VF) || purchase.getSkus().get(0).equals(Paid_Id_VF1)) {
                    // The date stored under userID + "purchase" counts as valid while it is later
                    // than fNetTime. When it is 0 or in the past, the date is fetched again
                    // through Utils.getPurchaseDate.
                    if (sp.getLong(userID + "purchase", 0L) <= fNetTime) {

                        long purchaseTime = Utils.getPurchaseDate(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPackageName());
                        // A result of 0 changes nothing. Any other date sets IabGc, so it is saved
                        // below, but gold is granted only when that date is later than fNetTime.
                        if (purchaseTime != 0L) {
                            GregorianCalendar gc = new GregorianCalendar();
                            gc.setTimeInMillis(purchaseTime);
                            MyApplication.IabGc = (GregorianCalendar) gc.clone();
                            if (purchaseTime > fNetTime) {
                                MyApplication.googleAccountHasBuy = true;
                                MyApplication.shoufei = 1;
                                editor.putBoolean("isgold", true);
                            }
                        }

                    } else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);

                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(sp.getLong(userID + "purchase", 0L));
                        MyApplication.IabGc = (GregorianCalendar) gc.clone();
                    }
                }

                // Lifetime products grant gold without a date check and also set the per-user gold
                // flag, which the time-limited branch never sets.
                if (purchase.getSkus().get(0).equals(lifetime) || purchase.getSkus().get(0).equals(special_lifetime)) {
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                }

                // IabGc is static and can already be set before this call. Whenever it is
                // non-null, its time is written under userID + "purchase" together with this
                // purchase's token and SKU, which the next call reads in the check above.
                if (MyApplication.IabGc != null) {
                    //保存到本地，用于判断订阅是否有效
                    editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                    //保存订阅数据
                    editor.putString("purchaseToken", purchase.getPurchaseToken());
                    editor.putString("purchaseSku", purchase.getSkus().get(0));
                }

                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    /**
     * Counts onNoPurchase callbacks received by this activity instance.
     */
    private int noPurchaseCount = 0;

    //没有购买过
    @Override
    public void onNoPurchase() {
        noPurchaseCount ++;
        // IabGc is cleared only on even counts, such as the 2nd and 4th callbacks; the 1st and 3rd
        // leave it as it is.
        if (noPurchaseCount % 2 == 0){
            MyApplication.IabGc = null;
        }
    }

    /**
     * Edits tab lists stored as comma-separated tokens. It removes token "3" from the shown list
     * when that string contains "3", otherwise from the hidden list, then ensures "4" is shown and
     * drops a trailing comma. Example: shown "1,2,3,5" becomes "1,2,5," and then "1,2,5,4"; shown
     * "1,2" with hidden "3,6" gives shown "1,2,4" and hidden "6". The caller applies the editor.
     */
    private void initCustomizeFocus(SharedPreferences sharedPreferences, SharedPreferences.Editor editor) {
        String tabOrderInfo = sharedPreferences.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        String tabHiddenInfo = sharedPreferences.getString("setting_customize_tab_hidden", "");

        StringBuilder tabOrderBuilder = new StringBuilder();
        StringBuilder tabHiddenBuilder = new StringBuilder();
        if (tabOrderInfo.contains("3")) {
            String tabOrderArray[] = tabOrderInfo.split(",");
            for (String string : tabOrderArray) {
                if (!string.equals("3")) {
                    tabOrderBuilder.append(string).append(",");
                }
            }
            tabHiddenBuilder.append(tabHiddenInfo);
        } else {
            String tabhiddenArray[] = tabHiddenInfo.split(",");
            for (String string : tabhiddenArray) {
                if (!string.equals("3")) {
                    tabHiddenBuilder.append(string).append(",");
                }
            }
            tabOrderBuilder.append(tabOrderInfo);
        }

        // A comma is added before "4" only when the builder does not already end with one.
        if (!tabOrderBuilder.toString().contains("4")) {
            if (tabOrderBuilder.toString().endsWith(",")) {
                tabOrderBuilder.append("4");
            } else {
                tabOrderBuilder.append(",").append("4");
            }
        }

        if (!TextUtils.isEmpty(tabOrderBuilder.toString())) {
            // Only one trailing comma is cut: the last comma is removed only when it is the final
            // character.
            int dividerIndex = tabOrderBuilder.lastIndexOf(",");
            if (dividerIndex == tabOrderBuilder.length() - 1) {
                tabOrderBuilder = new StringBuilder(tabOrderBuilder.substring(0, dividerIndex));
            }
        }
        if (!TextUtils.isEmpty(tabHiddenBuilder.toString())) {
            int dividerIndex = tabHiddenBuilder.lastIndexOf(",");
            if (dividerIndex == tabHiddenBuilder.length() - 1) {
                tabHiddenBuilder = new StringBuilder(tabHiddenBuilder.substring(0, dividerIndex));
            }
        }

        editor.putString("setting_customize_tab_shown", tabOrderBuilder.toString());
        editor.putString("setting_customize_tab_hidden", tabHiddenBuilder.toString());
    }

}
