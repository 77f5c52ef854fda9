package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.rate.AppRater;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseAppCompatActivity implements  View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private int whichView = 0;
    private Activity mActivity;
    private boolean isDarkMode;
    private boolean isNewCreatedUser;//是否是在MyApplication.versionGc之后创建的新用户，如果是，banner要在创建5天后才显示
    private boolean isUseNewStyle;
    private boolean sync_ok;
    private int times;
    private String mDefaultCalendarId;
    private String mTimeZoneId;
    private int mFirstDayOfWeek;
    private int fontSize;
    private boolean isGold;
    private int orientation;
    private String userID;

    private RelativeLayout mAdLayout;

    private PlannerDb db;
    private Settingsdao settingsdao;
    private DbManagerTasks dbManagerTasks;

    private TextView today_tv;
    private TextView month_tv;

    private ImageView user_icon_iv;
    private RelativeLayout week_rl;

    private ImageView icon_iv;


    private ImageView calendar_iv;
    private ImageView task_iv;
    private ImageView note_iv;
    private ImageView drawer_focus_iv;
    private boolean focusRedRadius;


    /**
     * Any broadcast it receives runs syncRefresh.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    private SharedPreferences sp;
    private Timer timer;
    Runnable runnable;

    private Dialog mDialog;

    private ConsentForm form;

    private PurchaseHelper purchaseHelper;


    /**
     * Updates the task count shown in the drawer.
     */
    public class ChangeTaskSizeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDrawerTaskSize();

        }
    }

    private ChangeTaskSizeReceiver changeTaskSizeReceiver;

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
            // This stays false for gold users, so when shoufei is not 1 they still see week_rl.
            boolean version506gten = false;

            String lastinfo = sp.getString(userID + "_version_info", "");
            if (!isgold) {
                version506gten = Utils.isNewUser(lastinfo, "5.0.5");
            }

            if (week_rl != null) {
                if (version506gten) {//版本是5.0.5后更新的用户
                    week_rl.setVisibility(View.GONE);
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
        // The current-focus flag is set before the replace, so it already matches the fragment
        // being shown.
        if (fragment instanceof FocusFragment) {
            FocusHelper.currentFocusView = true;
        } else {
            FocusHelper.currentFocusView = false;
        }

        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace( R.id.mainview_mianright_lin, fragment);
        // commitAllowingStateLoss does not throw after the state has been saved, but the
        // replacement can then be lost when the activity is restored.
        mFragmentTransaction.commitAllowingStateLoss();
    }


    private FragmentInterface fragmentInterface;


    /**
     * Highlights the drawer icon for MyApplication.whichView with a rounded fill of 50 dp corners.
     * Views 1, 4 and 5 all highlight the calendar icon, and every other icon's background is
     * cleared.
     */
    private void refreshListSelected() {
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
                // Selecting the focus tab clears focusRedRadius and swaps in the selected focus
                // icon, tinted white in dark mode and black otherwise.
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


    @Override
    public void onResume() {
        super.onResume();
        try {

            // A dark-mode change restarts this activity from its own intent, with fromwidget set
            // to -1 and alarmhowtoin set to 0. The return keeps the rest of onResume from running
            // on the finishing instance.
            if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
                isDarkMode = sp.getBoolean("setting_dark_mode", false);
                MyApplication.isDarkMode = isDarkMode;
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

            // fontSize is not updated here; the restarted instance compares against the stored
            // value.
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

            // Gold users have any open dialog dismissed and vipStatus set to 1.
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


            // This uses mTimeZoneId as it stood before this resume; the settings read further down
            // may change it afterwards.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
            String date = calendar.get(Calendar.DAY_OF_MONTH) + "";
            today_tv.setText(date);


            // The stored icon is decoded only when changeUseIcon is set, and the flag is then
            // cleared. An empty string falls back to the default icon.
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

            showSpecialLayout();

            if (db == null) {
                db = PlannerDb.getInstance(this);
            }

            ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
            if (settingsdaos != null && settingsdaos.size() > 0) {
                settingsdao = settingsdaos.get(0);
                // A stored zone of "default" is replaced by the device zone, and mTimeZoneId below
                // takes that value.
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
                // Index 0 is used when no settings row exists; it selects
                // MyApplication.weekString[0] when the calendar is built below.
                mFirstDayOfWeek = 0;
                mTimeZoneId = Time.getCurrentTimezone();

                // The default calendar is the first shown Google calendar, else the first of up to
                // 500 calendars, else "-1" when none exist.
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

            // This allows the next timer tick to fetch after every resume.
            sync_ok = true;
            if (!TextUtils.isEmpty(userID)) {
                try {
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
                    if (timer == null) {
                        timer = new Timer(true);
                        // The timer is created only once; later resumes build a task but never
                        // schedule it. Every 15000 ms the task starts a GET_DATA fetch only while
                        // sync_ok is true and clears it first, so a new fetch waits until
                        // syncRefresh or the next resume sets sync_ok again. Timer(true) runs on a
                        // daemon thread.
                        timer.schedule(task, 0, 15000);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The rate and register prompts are shown once per isNewAddData flag.
            if (MyApplication.isNewAddData) {
                AppRater.showRateMe(this);
                AppRater.showRegisterDialog(this);
                MyApplication.isNewAddData = false;

            }

            if (fragmentInterface != null) {
                // isGold still holds the value from before this resume, so both this check and the
                // consent check below see the purchase change. isGold is updated only after both
                // have run.
                if (isGold != isgold) {
                    MyApplication.refreshBannerAds = true;
                }
                GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                cal.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));

                switch (MyApplication.whichView) {
                    case 1:
                        // The pager is centred at Loop / 2. For example, with Loop 10 and oldNum 7
                        // the date moves 7 - 5 = 2 months. The day view steps in days and the week
                        // view steps in multiples of 7 days.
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

            // The consent form is reloaded on the first resume, after a purchase-state change, or
            // when isChangeConsentStatus is set. The flag is cleared at once, so one request
            // triggers one reload.
            if (!MyApplication.isOnCreate || isGold != isgold || sp.getBoolean("isChangeConsentStatus", false)) {
                MyApplication.isOnCreate = true;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isChangeConsentStatus", false);
                editor.apply();
                isGold = isgold;
                // After a home-button return, the open counter under open_app_key goes up by one
                // and a new PurchaseHelper is created.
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

        // The last attached FragmentInterface receives the refresh calls.
        if (fragment instanceof FragmentInterface){
            fragmentInterface = (FragmentInterface) fragment;
        }

    }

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
                        if (sp.getBoolean("isShowConsentForm", true)) {
                            URL privacyUrl = null;
                            try {
                                privacyUrl = new URL("https://www.privacy.example/privacy-policy");
                                form = new ConsentForm.Builder(mActivity, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormLoaded() {
                                                // Consent form loaded successfully.
                                                if (!mActivity.isFinishing()) {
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
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", false);
                        editor.apply();
                        showAds();
                    }
                }

                // On failure nothing is stored and showAds is not called from here.
                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // User's consent status failed to update.

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On phones only the folder view is changed. On tablets the layout is redone for the new
        // orientation.
        if (!Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity);

        } else {
            orientation = newConfig.orientation;  //检测变化之后的方向
            viewVisible();

            // whichView is 1-based; clickDrawable and doFragment take a 0-based index.
            clickDrawable(MyApplication.whichView - 1);
            doFragment(MyApplication.whichView - 1);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {


            // Each receiver is nulled after it is unregistered. unregisterReceiver throws for a
            // receiver that is not registered, and that ends the whole try block.
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
            broadcastReceiver = null;

            if (purchaseHelper != null){
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;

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
     * A null system setting counts as 24-hour. systemhour is 2 for 24-hour and 1 for 12-hour, and
     * is24hour is stored to match.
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
     * The system time format is read only on the first open. After that the stored is24hour value
     * is used, defaulting to 24-hour. firstOpen is cleared after is24hour has been read.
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
     * Gold users get shoufei 1 and no banner. All other users get shoufei 2. If the creation time
     * is unknown (0), isShowBannerAds keeps its current value.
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
                // Users created after versionGc see the banner only 5 days after creation. The
                // current time is corrected by network_time_difference. For example, an account
                // created at noon on day 0 sees the banner from noon on day 5.
                isNewCreatedUser = createDate.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis();
                if (isNewCreatedUser) {
                    GregorianCalendar gc = (GregorianCalendar) createDate.clone();
                    gc.add(Calendar.DATE, 5);
                    long serverTime = sp.getLong("network_time_difference",0);
                    serverTime = serverTime + System.currentTimeMillis();
                    MyApplication.isShowBannerAds = serverTime > gc.getTimeInMillis();
                } else {
                    // Users created before versionGc see the banner immediately.
                    MyApplication.isShowBannerAds = true;
                }
            }
            showAds();
        }

    }

}
