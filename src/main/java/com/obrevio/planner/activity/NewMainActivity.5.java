package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.fragment.HengAdageFragment;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.rate.AppRater;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface,
        SyncInterface, DrawerLayout.DrawerListener,
        CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener,
        ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {
    private ActivityNewMainBinding binding;
    private GregorianCalendar gc;
    private GregorianCalendar todayGc;
    private GregorianCalendar currentYearGc;
    private boolean isDarkMode;
    private PlannerDb db;
    private Fragment fragment;
    private Fragment heng_fragment;
    /**
     * true while the drawer is closed. It is updated by onDrawerOpened and onDrawerClosed.
     */
    private boolean isClose = true;
    private int whichView = 0;
    private boolean syncOk;
    private BottomSheetDialog bottomSheetDialog;
    private boolean closeRefreshView;
    private Timer timer;
    private TimerTask timerTask;
    private SharedPreferences sp;
    private Settingsdao doSetting;
    private String gTimeZone = Time.getCurrentTimezone(); // 记录时区
    private int mStartWith = 0; //加载默认视图
    private int gFirstDay = 0;
    private String mDefaultCalendarId = "-1";
    private boolean isShowSpecialLayout = false;
    private boolean isGold;
    private Activity mActivity;
    private String shown_customize_tab;
    private boolean showMonthTxt;
    private String calendarFirstChild;
    /**
     * Keys are whichView values. 0, 3 and 4 are filled by showFirstCalendarChild, and onResume
     * also puts 4.
     */
    private SparseArray<Fragment> registerFragments = new SparseArray<>();
    private Dialog mDialog = null;
    private String userID;
    private FragmentInterface fragmentInterface;
    private DbManagerTasks dbManagerTasks;
    private int times;
    private int fontSize;
    private int fromWhichView;
    /**
     * Logs the event, then opens the gold view. onConfigurationChanged cancels it when returning
     * to portrait.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };

    private void initData() {
        try {
            firstOpen();
            refreshUserInfo();
            // -1 means the activity was not opened from an alarm, and no alarm extras are read.
            fromWhichView = getIntent().getIntExtra("whichview", -1);
            if (fromWhichView != -1) {
                int alarmIn = getIntent().getIntExtra("alarmhowtoin", 0);
                if (alarmIn == 1) {
                    DOEvent doEvent = (DOEvent) getIntent().getSerializableExtra("doevent");
                    MyApplication.alarmHowInt = alarmIn;
                    MyApplication.doEvent = doEvent;
                } else if (alarmIn == 2 && !TextUtils.isEmpty(getIntent().getExtras().getString("tpLocalPk"))) {
                    String tpLocalPk = getIntent().getStringExtra("tpLocalPk");
                    Intent intent = new Intent(mActivity, NewTaskView.class);
                    Bundle bundles = new Bundle();
                    bundles.putString("tpLocalPK", tpLocalPk);
                    bundles.putInt("update", 1);
                    intent.putExtras(bundles);
                    startActivity(intent);
                }
            }

            GregorianCalendar mGc = (GregorianCalendar) getIntent().getSerializableExtra("gc");
            gc = mGc == null ? new GregorianCalendar(TimeZone.getTimeZone(gTimeZone)) : mGc;
            // Work on a clone so that later moves of gc leave the calendar taken from the intent,
            // or the freshly built one, untouched.
            gc = (GregorianCalendar) gc.clone();
            // Snapshot of the starting date. onDrawerClosed compares its year with gc's year to
            // decide whether the year labels must be redrawn.
            currentYearGc = (GregorianCalendar) gc.clone();

            todayGc = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

            int currentOrientation = getResources().getConfiguration().orientation;
            // Starting in landscape shows HengAdageFragment at once, matching
            // onConfigurationChanged.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                heng_fragment = new HengAdageFragment();
                setFragment(heng_fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPermission() {
        Intent intent = getIntent();
        // A missing intent counts as false. A missing extra counts as true. Only an explicit
        // calendar_allow=false skips the calendar request.
        boolean isPermission = intent != null && intent.getBooleanExtra("calendar_allow", true);

        if (isPermission) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that,
            // only the calendar permission is asked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissions = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_CALENDAR);
                }
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                // The calendar is read immediately only when nothing is missing. Otherwise the
                // permission result is handled through mPermissionGrant.
                if (permissions.size() == 0) {
                    readCalendar();
                } else {
                    PermissionUtils.requestMultiPermissions(mActivity, mPermissionGrant);
                }
            } else {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(mActivity, 10, mPermissionGrant);
                } else {
                    readCalendar();
                }
            }

        } else {
            //通知权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissions = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
                if (permissions.size() == 0) {
                    return;
                } else {
                    PermissionUtils.requestPermission(mActivity, 13, mPermissionGrant);
                }
            }
        }
    }

    private boolean isExist_Living() {
        return MyApplication.isActivityAlive(NewMainActivity.this, getComponentName());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets return early, so they get no drawer locking and no landscape fragment.
        if (Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity);
            return;
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isClose) {
                binding.drawerLayout.closeDrawers();
            }

            // Landscape closes and locks the drawer, dismisses the bottom sheet and replaces the
            // content with HengAdageFragment.
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
            heng_fragment = new HengAdageFragment();
            setFragment(heng_fragment);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            boolean isTimerStarted = MyApplication.isMobWeek;
            if (isTimerStarted) {
                MyApplication.isMobWeek = false;
            }
            // Cancels any pending runnable2 so the gold view is not shown after returning to
            // portrait.
            mHandler.removeCallbacks(runnable2);
            if (heng_fragment != null) {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.remove(heng_fragment);
                mTransaction.commitAllowingStateLoss();
            }
            // Portrait removes the landscape fragment, unlocks the drawer and refreshes the
            // current view.
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            // No try block here, so a fragment that does not implement FragmentInterface throws
            // out of onConfigurationChanged.
            if (fragment != null) {
                fragmentInterface = (FragmentInterface) fragment;
                fragmentInterface.fragmentRefresh();
            }
        }
    }

    public void setFragment(Fragment framgent) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.context_view, framgent);
            // commitAllowingStateLoss lets the replace go through even after the state has been
            // saved, instead of throwing IllegalStateException. The change can be lost if the
            // state is later restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // A dark mode or font size change restarts the activity without animation. whichview
            // is reset to -1 so that initData skips the alarm and task handling on the relaunch
            // instead of replaying it.
            if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
                isDarkMode = sp.getBoolean("setting_dark_mode", false);
                MyApplication.isDarkMode = isDarkMode;
                Intent intent = getIntent();
                intent.putExtra("whichview", -1);
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            } else if (fontSize != sp.getInt("setting_font_size", 1)) {
                Intent intent = getIntent();
                intent.putExtra("whichview", -1);
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                overridePendingTransition(0, 0);
                startActivity(intent);
                finish();
            } else {
                // isZh is 1 exactly when isgold is set. In that case an open mDialog is dismissed
                // and vipStatus becomes 1.
                int isZh = sp.getBoolean("isgold", false) ? 1 : 0;
                if (isZh == 1) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    MyApplication.vipStatus = 1;
                }

                showSpecialLayout();
                refreshUserInfo();
                if (MyApplication.isNewAddData) {
                    AppRater.showRateMe(NewMainActivity.this);
                    AppRater.showRegisterDialog(NewMainActivity.this);
                    MyApplication.isNewAddData = false;
                }

                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                    readCalendar();
                }
                if (db == null) {
                    db = PlannerDb.getInstance(NewMainActivity.this);
                }

                ArrayList<Settingsdao> mStts = db.getAllSetting();
                if (mStts != null && mStts.size() > 0) {
                    doSetting = mStts.get(0);
                    mStartWith = doSetting.getgStartWith();
                    gFirstDay = doSetting.getgFirstDay();
                    mDefaultCalendarId = doSetting.geteDefaultCalendarID();

                    //更新时区
                    String doTimeZone = doSetting.getgTimeZone();
                    // After a timezone change, todayGc is rebuilt. The toolbar icon is redrawn
                    // with gc's day of month.
                    if (!gTimeZone.equals(doTimeZone)) {
                        gTimeZone = doSetting.getgTimeZone();
                        todayGc = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

                        int codetoday = gc.get(Calendar.DAY_OF_MONTH);
                        String codetodays = codetoday + "";
                        TodayDrawable mTodayDrawable = new TodayDrawable(NewMainActivity.this, codetodays);
                        binding.toolbarTodayIv.setImageDrawable(mTodayDrawable);
                    }
                }
                checkHomePage(mStartWith);

                // Re-arms the sync. The already-scheduled timer task reads this field, starts one
                // GET_DATA sync and clears it. Each tick therefore starts at most one sync until
                // syncOk is set true again.
                syncOk = true;
                if (!TextUtils.isEmpty(userID)) {
                    try {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                if (syncOk) {
                                    syncOk = false;
                                    //启动同步
                                    dbManagerTasks.backgroundStart(DbManagerType.GET_DATA);
                                }
                            }
                        };
                        // The timer is created and scheduled only once. Later resumes build a new
                        // timerTask that is never scheduled, and only the reset of syncOk above
                        // takes effect. The first run is immediate, then every 15000 ms (15 s).
                        // Timer(true) runs on a daemon thread.
                        if (timer == null) {
                            timer = new Timer(true);
                            timer.schedule(timerTask, 0, 15000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                boolean isOnCreate = MyApplication.isOnCreate;
                boolean isChangeConsentStatus = sp.getBoolean("isChangeConsentStatus", false);
                // This block runs on the first resume after MyApplication.isOnCreate is cleared,
                // when the stored isgold flag differs from the cached one, or when
                // isChangeConsentStatus was set. The consent flag is cleared here so it fires
                // once.
                if (!isOnCreate || (isGold != sp.getBoolean("isgold", false)) || isChangeConsentStatus) {
                    MyApplication.isOnCreate = true;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isChangeConsentStatus", false);
                    editor.apply();
                    // Must be computed before isGold is overwritten below.
                    boolean isGoldChanged = isGold != sp.getBoolean("isgold", false);
                    if (isGoldChanged) {
                        isGold = sp.getBoolean("isgold", false);
                        changeLeftDrawerIcon(isGold);
                        showAds();
                    }

                    if (MyApplication.isClickHome) {
                        MyApplication.isClickHome = false;
                        times++;
                        editor.putInt(getString(R.string.open_app_key), times);
                        editor.apply();
                        showAds();
                    }
                }

                if (CustomizeTabBarHelper.isChangeCustomizeTabBar) {
                    CustomizeTabBarHelper.isChangeCustomizeTabBar = false;
                    if (sp == null) {
                        sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
                    }
                    shown_customize_tab = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
                    initTopMenuItem(); //初始化上部顶部菜单
                    initNavigationMenuItem();
                    CustomizeTabBarHelper.startNotificationService(mActivity);
                }

                if (sp == null) {
                    sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                }
                if (fragment != null) {
                    // The week view is rebuilt when the lock state no longer matches
                    // MyApplication.isMobWeek. Any other shown fragment is only refreshed.
                    boolean isCreateWeek = MyApplication.isMobWeek != Utils.isLockFeatures(mActivity, sp) && whichView == 4;
                    if (isCreateWeek) {
                        fragment = new WeekFragment();
                        registerFragments.put(4, fragment);
                        switchContent(fragment);
                    } else {
                        // Every fragment kept in fragment must implement FragmentInterface, or
                        // this cast throws.
                        fragmentInterface = (FragmentInterface) fragment;
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only ids "0", "1", "2" and "4" have icons. Any other id returns null.
     */
    private Drawable getImageDrawable(String imageId) {
        Drawable mdrawable = null;
        switch (imageId) {
            case "0":
                if (MyApplication.isDarkMode) {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable_dark, null);
                } else {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable, null);
                }
                break;
            case "1":
                if (MyApplication.isDarkMode) {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable_dark, null);
                } else {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable, null);
                }
                break;
            case "2":
                if (MyApplication.isDarkMode) {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable_dark, null);
                } else {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable, null);
                }
                break;
            case "4":
                if (MyApplication.isDarkMode) {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable_dark, null);
                } else {
                    mdrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable, null);
                }
                break;
        }
        return mdrawable;
    }

    private void queryUserInfo() {
        ParseQuery<ParseUser> usersQuery = ParseQuery.getQuery(ParseUser.class);
        usersQuery.whereEqualTo("userID", userID);
        usersQuery.findInBackground((objects, e) -> {
            if (e == null) {
                if (objects != null) {
                    if (objects.size() > 0) {
                        if (objects.get(0).get("purchaseDate") != null) {
                            SharedPreferences.Editor edit = sp.edit();
                            String purchase = objects.get(0).getString("purchaseDate");
                            GregorianCalendar mgc;
                            if (purchase == null || "".equals(purchase)) {
                                purchase = "0";
                            } else if (purchase.equals("gold")) {
                                edit.putBoolean(userID + "_is_gold", true);
                                edit.apply();
                                return;
                            }
                            // An empty timezone string falls back to GMT in TimeZone.getTimeZone.
                            // The stored millis do not depend on the zone either way.
                            mgc = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                            // purchaseDate holds seconds, possibly fractional. For example, "12.5"
                            // becomes 12500 ms. An empty or null value becomes "0", which is never
                            // later than now, so no message is sent.
                            mgc.setTimeInMillis((long) (Double.parseDouble(purchase) * 1000));
                            edit.putLong((userID + "purchase"), mgc.getTimeInMillis());
                            edit.apply();
                            // Device time is corrected by the stored network_time_difference.
                            // Message 4 is sent only when the purchase time lies after that
                            // moment.
                            long ms = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                            if (mgc.getTimeInMillis() > ms) {
                                mHandler.sendEmptyMessage(4);
                            }
                        }


                    }
                }
            }
        });
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        isClose = false;
        // Either the per-user gold flag or the global isgold flag selects the gold drawer icon.
        changeLeftDrawerIcon(sp.getBoolean(userID + "_is_gold", false) || sp.getBoolean("isgold", false));
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        isClose = true;
        // A refresh requested while the drawer was open runs once, on close.
        if (closeRefreshView) {
            if (fragment != null) {
                fragmentInterface = (FragmentInterface) fragment;
                fragmentInterface.fragmentRefresh();
            }
            closeRefreshView = false;
        }

        // For year Y, the three labels show Y-1, Y and Y+1.
        if (currentYearGc.get(GregorianCalendar.YEAR) != gc.get(GregorianCalendar.YEAR)) {
            binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR) - 1));
            binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR)));
            binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR) + 1));
            ChangeDateSelected(gc.get(GregorianCalendar.MONTH));
        }
    }

    private void menuShow() {
        binding.toolbarDoneTv.setVisibility(View.GONE);
        binding.toolbarMoreIv.setVisibility(View.GONE);
        binding.toolbarHistoryIv.setVisibility(View.GONE);
        binding.toolbarSearchIv.setVisibility(View.VISIBLE);
        binding.toolbarTodayIv.setVisibility(View.GONE);
        boolean isCreateWeek;
        // The add button here is shown only when the bottom bar is hidden, and it can be hidden
        // again just below.
        if (!CustomizeTabBarHelper.isShowBottomBar) {
            binding.addIv.setVisibility(View.VISIBLE);
        }
        boolean isCalendarView;
        if (!sp.getBoolean("isgold", false)) {
            // A non-gold user on the week view with locked features sees no ads, no special layout
            // and no add button.
            isCreateWeek = whichView == 4 && Utils.isLockFeatures(mActivity, sp);
            if (isCreateWeek) {
                binding.adViewLayout.setVisibility(View.GONE);
                binding.specialLayout.setVisibility(View.GONE);
                if (!CustomizeTabBarHelper.isShowBottomBar) {
                    binding.addIv.setVisibility(View.GONE);
                }
            } else {
                if (isShowSpecialLayout) {
                    binding.specialLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.adViewLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The drawer is locked by default and unlocked only for the calendar views 0, 3 and 4.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        isCreateWeek = whichView == 0
                || whichView == 3
                || whichView == 4;
        if (isCreateWeek) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            binding.toolbarTodayIv.setVisibility(View.VISIBLE);
        } else if (whichView == 2) {
            binding.toolbarMoreIv.setVisibility(View.VISIBLE);
        } else if (whichView == 5) {
            binding.toolbarHistoryIv.setVisibility(View.VISIBLE);
        }
        // View 5 forces portrait and sets the focus flag. Other views rotate only if
        // Utils.canActivityAutoRotate allows it.
        if (whichView == 5) {
            FocusHelper.currentFocusView = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            FocusHelper.currentFocusView = false;
            if (Utils.canActivityAutoRotate(mActivity)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        isCalendarView = whichView == 0
                || whichView == 3
                || whichView == 4;
        if (isCalendarView) {
            if (MyApplication.isDarkMode) {
                binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_navbar_calendar);
            } else {
                binding.toolbarHomeIv.setImageResource(R.drawable.qsq_navbar_calendar);
            }
        } else {
            boolean isDarkMode1 = MyApplication.isDarkMode;
            if (isDarkMode1) {
                binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_tabbar_setting_sel);
            } else {
                binding.toolbarHomeIv.setImageResource(R.drawable.qsq_tabbar_setting_sel);
            }
        }
    }

    /**
     * Group positions 0, 3 and 4 map to "00", "01" and "02". Any other position keeps
     * calendarFirstChild.
     */
    private String getTopSelectedKey(int groupPosition) {
        String key = calendarFirstChild;
        if (groupPosition == 0) {
            key = "00";
        } else if (groupPosition == 3) {
            key = "01";
        } else if (groupPosition == 4) {
            key = "02";
        }
        return key;
    }

    /**
     * 显示一级列表到控制器
     */
    private void showFirstCalendarChild() {
        // Fragments are cached in registerFragments by whichView, so switching back reuses the
        // same instance. preShowViewType is set only on reuse. A key other than "00", "01" or "02"
        // leaves whichView and fragment unchanged.
        switch (calendarFirstChild) {
            case "00":
                whichView = 0;
                if (registerFragments.get(0) != null) {
                    MyApplication.preShowViewType = whichView;
                    fragment = registerFragments.get(whichView);
                } else {
                    fragment = MonthFragment.getInstances(showMonthTxt);
                    registerFragments.put(whichView, fragment);
                }
                break;
            case "01":
                whichView = 3;
                if (registerFragments.get(3) != null) {
                    MyApplication.preShowViewType = whichView;
                    fragment = registerFragments.get(whichView);
                } else {
                    fragment = new DayFragment();
                    registerFragments.put(whichView, fragment);
                }
                break;
            case "02":
                whichView = 4;
                if (registerFragments.get(4) != null) {
                    MyApplication.preShowViewType = whichView;
                    fragment = registerFragments.get(whichView);
                } else {
                    fragment = new WeekFragment();
                    registerFragments.put(whichView, fragment);
                }
                break;
        }
        switchContent(fragment);
        changeNavigationSelected(calendarFirstChild, 0);
    }

}
