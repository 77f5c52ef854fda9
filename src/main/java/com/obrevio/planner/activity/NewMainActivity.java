/*
 * Runs the main screen: a toolbar, a drawer with a year and month picker and the device calendar
 * list, month/day/week top tabs and a customizable bottom tab bar, all swapping cached fragments
 * into one container. Each screen is a view code in whichView (0 month, 1 tasks, 2 notes, 3 day, 4
 * week, 5 focus) that maps to a registerFragments entry, a top-tab key ("00", "01", "02") and a
 * bottom-tab key ("0", "1", "2", "4"). onCreate builds the views and leaves permissions,
 * receivers, ad consent and the login check to the main looper's first idle moment. Billing
 * callbacks run off the main thread and post purchaseHandler messages that update "isgold",
 * MyApplication flags, ads and the VIP icon.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.table.DbManagerTasks;
import com.google.ads.consent.ConsentForm;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.GravityCompat;
import com.obrevio.planner.R;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FocusFragment;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.NoteFragment;
import com.obrevio.planner.fragment.TaskFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.implement.OnSingleClickListener;
import java.util.Calendar;
import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.notification.EventNotificationService;
import com.obrevio.planner.notification.FocusReminderService;
import com.obrevio.planner.notification.PurchaseNotificationService;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.io.File;
import java.util.TimeZone;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.widget.LinearLayout;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.parse.LogInCallback;
import com.parse.ParseException;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.fragment.HengAdageFragment;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.activity.PromotionActivity;
import com.obrevio.planner.rate.AppRater;
import java.util.List;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import java.net.URL;
import java.util.Iterator;
import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import android.net.Uri;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import java.util.Collections;
import java.util.Locale;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import androidx.appcompat.content.res.AppCompatResources;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.dao.CustomizeTabBar;
import com.obrevio.planner.focus.count_down.TabBarFocusProgressView;
import com.obrevio.planner.helper.MonthHelper;
import java.util.HashMap;
import android.content.ContentValues;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.rich.record.utils.AudioHelper;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface,
        DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener, ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;

    /**
     * Sync timer created in onResume for signed-in users, running timerTask at once and then every
     * 15 seconds; onPause cancels and nulls both, so each resume builds a new Timer, since a
     * cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Font size preference read once in onCreate: 0, 1 and 2 give the calendar title 11, 13 and
     * 15; onResume relaunches the activity when the stored value no longer matches this copy.
     */
    private int fontSize;

    /**
     * Adapter for the drawer's calendar list, built by mHandler message 9 the first time
     * readCalendar finishes; later loads only hand it the rebuilt mData, mGroupList and mShowMore.
     */
    private MainCalendarAdapter adapter3;

    /**
     * Copy of the "hasskip" preference, reread by refreshUserInfo; while true, userInfo leaves the
     * drawer's account header as it is.
     */
    private boolean hasSkip;

    /**
     * True when the tab customization yields more than one calendar sub-view: the top tab strip
     * then exists, and calendar titles go into calendarTitleTv instead of the plain toolbar title.
     */
    private boolean isHasChildView;

    /**
     * Set by initShowAds when the account's stored creation time is later than
     * MyApplication.versionGc; such accounts get banners only once MyApplication.isShowBannerAds
     * allows, while older accounts are gated by device country in showAds.
     */
    private boolean isNewCreatedUser;

    /**
     * Mirrors the drawer: onDrawerOpened clears it and onDrawerClosed sets it. It starts true
     * because the drawer starts closed, and the toolbar home button uses it to choose between
     * opening and closing.
     */
    private boolean isClose = true;

    /**
     * The twelve month labels in January-to-December order, added once by initMonthList, so a list
     * index equals the Calendar.MONTH value that ChangeDateSelected and refreshFragmentPage work
     * with.
     */
    private ArrayList<TextView> monthTvList = new ArrayList<>();

    /**
     * Top tab key ("00" month, "01" day, "02" week) to its label, rebuilt from scratch by
     * initTopMenuItem; an absent key means that calendar sub-view is not offered as a tab.
     */
    private Map<String, TextView> topNavMaps;

    /**
     * Bottom tab key to the tab's icon, title and focus progress views, added in that order by
     * initNavigationMenuItem; countDownProgress and restoreFocusProgress tell them apart by type,
     * not by position.
     */
    private Map<String, ArrayList<View>> bottomNavMaps;

    /**
     * Set when a calendar's visibility is toggled in the drawer list; onDrawerClosed then
     * refreshes the current fragment once and clears it, so events are reloaded only after the
     * drawer is put away.
     */
    private boolean closeRefreshView;

    /**
     * The date the calendar views are positioned on, taken from the "gc" intent extra or the
     * current time in gTimeZone. Fragments replace it through setCalendar, and month taps in the
     * drawer rewrite its year, month and day.
     */
    private GregorianCalendar gc;


    /**
     * Current time in gTimeZone when built; it is the reference point for month, day and week page
     * offsets and for the toolbar's today icon, and onResume rebuilds it after a timezone setting
     * change.
     */
    private GregorianCalendar todayGc;

    /**
     * The year the drawer's year picker shows. The previous and next year labels move only this
     * copy; gc takes its year when a month label is tapped, and onDrawerClosed puts the labels
     * back on gc's year if no month was picked.
     */
    private GregorianCalendar currentYearGc;

    private PopupMenu popupMenu;

    /**
     * Passed to MonthFragment.getInstances; tapping change_month_layout flips it and sets the
     * switch, whose onCheckedChanged rebuilds the month fragment and stores the value under
     * "show_month_txt".
     */
    private boolean showMonthTxt;

    /**
     * Medium weight font for titles and the selected top tab; typeface0 is the regular weight
     * given to unselected top tabs and to bottom tab titles.
     */
    private Typeface typeface;

    private Typeface typeface0;

    private Activity mActivity;

    /**
     * Keeps payment, renew and on-hold dialogs from stacking: each is shown only while this is
     * false, sets it true when shown, and clears it in its dismiss listener.
     */
    private boolean isShowDialog = false;

    /**
     * Dark mode preference as read in onCreate; onResume compares it with the stored value and
     * relaunches the activity on a change so every view is built again with the other theme.
     */
    private boolean isDarkMode;

    /**
     * Lifetime product ids; onPurchaseSetUsed treats a purchase with either value as permanent
     * gold and routes it to purchaseHandler message 2.
     */
    private static final String lifetime = "bs_pp_lt_t30";

    private static final String special_lifetime = "bs_pp_lt_discount";

    /**
     * Subscription product ids; a purchase with one of these values is checked in
     * onPurchaseSetUsed against the stored expiry or, once that has passed, through paymentState.
     */
    private static final String monthly = "planner_ars_monthly_t2";

    private static final String monthly1 = "planner_ars_monthly_t4";

    private static final String quarterly = "planner_ars_quarterly_t5";

    private static final String yearly = "planner_ars_yearly_t15";

    private static final String special_yearly = "planner_ars_yearly_t10";

    private Typeface medium_typeface;

    private FirebaseEventHelper firebaseEventHelper;

    private static final long days = 24 * 60 * 60 * 1000;

    //是否显示特殊通知栏
    private boolean isShowSpecialLayout = false;

    /**
     * Add-item sheet from addBottomSheetDialog, kept so onConfigurationChanged can dismiss it when
     * the screen turns to landscape.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Renew dialog built by showPurchaseDialog; it is dismissed when the home key is pressed, when
     * onResume finds the user has become gold, and from its own negative button when gold.
     */
    private Dialog mDialog = null;

    /**
     * Cached "isgold" value. showAds reads it, and onResume compares it with the stored flag so
     * the VIP icon and ads are refreshed only when gold status changed since the last check.
     */
    private boolean isGold = false;

    private ConsentForm form;

    /**
     * Stored tab customization string; an empty value is filled from "setting_customize_tab_shown"
     * (default CustomizeTabBarHelper.defaultCustomize), and toDayFragment checks it for the day
     * key "01".
     */
    private String shown_customize_tab;

    private CustomizeTabBarHelper tabBarHelper;

    private CountDownReceiver countDownReceiver;

    /**
     * The "whichview" intent extra, -1 when absent: initView opens the day view for 0 and the
     * focus view for 1, and any value other than -1 lets initTopMenuItem take the first top tab
     * from the opened view.
     */
    private int fromWhichView;

    /**
     * The fragment treated as current by clicks, refreshes and page moves. It usually equals
     * mContent, but setCalendar(gc, fragment) can point it at another fragment without any
     * transaction.
     */
    private Fragment fragment;

    /**
     * The fragment switchContent last made visible; switchContent hides it before adding or
     * showing the next one and does nothing when asked to show it again.
     */
    private Fragment mContent;

    /**
     * Landscape-only fragment placed in context_view by setFragment or changeLandFragment, and
     * removed again when onConfigurationChanged sees portrait.
     */
    private Fragment heng_fragment;

    /**
     * Menu type of the first top tab, or of the calendar view the activity was opened on;
     * showFirstCalendarChild switches to it and getTopSelectedKey falls back to it for
     * non-calendar view codes.
     */
    private String calendarFirstChild;

    private DateTrans dateTrans;

    private SharedPreferences sp
            ;

    private String userID;

    private String serverType;

    private PlannerDb db;

    private DbManagerTasks dbManagerTasks;

                   //字体大小标识
    private Settingsdao doSetting;

    /**
     * Choice in the note sort dialog, as a list index: 0 for due date and 1 for alphabet; it is
     * written to "note_sort_by" only when OK is pressed.
     */
    private int note_sort_by;


    /**
     * App open count stored under the open_app_key string, incremented in onCreate and again in
     * onResume after a home-key return; showPurchaseDialog and showSpecialOfferDialog use it as
     * the clock for their prompts.
     */
    private int times = 0;

    /**
     * Current view code (0 month, 1 tasks, 2 notes, 3 day, 4 week, 5 focus); menuShow, the titles,
     * the add button and the search screen all act on it.
     */
    private int whichView = 0;

    /**
     * Starts as the device zone; onCreate and onResume replace it with the zone stored in the
     * settings table.
     */
    private String gTimeZone = Time.getCurrentTimezone();

 //加载默认视图
    private int gFirstDay = 0;

    /**
     * Default calendar id from the settings table, kept as a string; event creation passes it
     * through Integer.parseInt as the "setting" extra, so the "-1" default arrives as -1 until
     * settings load.
     */
    private String mDefaultCalendarId = "-1";

    /**
     * Runs on a plain thread started in onCreate, so every UI effect goes through mHandler. For
     * users without the lifetime flag it compares the stored expiry with network-adjusted time: an
     * expiry ahead posts message 4; otherwise a signed-in user is checked against the server by
     * queryUserInfo and a signed-out user gets message 5.
     */
    private final Runnable mMainRun = new Runnable() {

        @Override
        public void run() {

            Utils.refreshChristmasNotification(mActivity);

            // The per-user "_is_gold" flag marks a lifetime purchase, which skips every expiry
            // check below.
            boolean isGoldapp = sp.getBoolean(userID + "_is_gold", false);
            if (!isGoldapp) {
                long currentTime = System.currentTimeMillis();
                // Reading the offset twice tells a stored 0 apart from no entry: the -1 default
                // only appears when the key was never written. Example: with 5,000 ms stored,
                // getNetWorkTime is the current time plus 5,000.
                long netWorkTime = sp.getLong("network_time_difference", 0L);
                long getNetWorkTime = currentTime + netWorkTime;
                long time = sp.getLong("network_time_difference", -1);
                if (time == -1) {
                    // No stored offset yet, ask the network for the time
                    getNetWorkTime = DateFormatHelper.getNetworkTime();
                }

                // Stored subscription expiry in ms for this user; 0 when nothing was ever
                // recorded, which is never later than the current time.
                long timep = sp.getLong(userID + "purchase", 0L);
                if (timep > getNetWorkTime) {
                    mHandler.sendEmptyMessage(4);
                } else {

                    if (!TextUtils.isEmpty(userID)) {
                        queryUserInfo();
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }
                }

            }
            // Posted for every outcome; message 10 rereads "isgold", so a message 4 queued earlier
            // has already marked the user gold by the time it runs.
            mHandler.sendEmptyMessageDelayed(10, 100);

        }
    };

    /**
     * Focus timer binder from MyApplication; when it is null, onCreate skips restoring the
     * countdown state.
     */
    private BindFocusService.MyFocusBinder binder;

    // 4: gold active, 5: not gold, 9: refresh calendar list, 10: festival offer popup
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // An editor is made for every message, but only messages 4 and 5 write through it.
            SharedPreferences.Editor edit1 = sp.edit();
            switch (msg.what) {

                case 4: {

                    // Clearing "_init_gold_view_count" lets showSpecialOfferDialog record a new
                    // open-count baseline if gold lapses later.
                    boolean is_view_gold = sp.getBoolean(userID + "_init_gold_view_count", false);
                    if (is_view_gold) {
                        edit1.putBoolean(userID + "_init_gold_view_count", false);
                    }

                    edit1.putBoolean("isgold", true);
                    edit1.apply();
                    // Gold switches off both banner flags and hides the ad container straight
                    // away, without going through showAds.
                    MyApplication.changeGold = true;
                    MyApplication.vipStatus = 1;
                    MyApplication.shoufei = 1;

                    isGold = true;
                    MyApplication.isShowBannerAds = false;
                    MyApplication.isShowBanner = false;
                    binding.adViewLayout.setVisibility(View.GONE);
                    changeLeftDrawerIcon(true);

                }
                break;
                case 5: {

                    MyApplication.shoufei = 2;
                    edit1.putBoolean("isgold", false);
                    edit1.apply();
                    changeLeftDrawerIcon(false);
                }
                break;
                case 9: {
                    // The first load builds the adapter, drops dividers and indicators and expands
                    // every group; later loads only pass the rebuilt lists to setData.
                    if (adapter3 == null) {
                        adapter3 = new MainCalendarAdapter(mActivity, mData, mGroupList, binding.calendarLv, mShowMore, typeface);
                        binding.calendarLv.setAdapter(adapter3);
                        binding.calendarLv.setDivider(null);
                        binding.calendarLv.setGroupIndicator(null);
                        for (int i = 0; i < mGroupList.size(); i++){
                            binding.calendarLv.expandGroup(i);
                        }
                        Utils.setListViewHeightBasedOnChildren(binding.calendarLv);
                    } else {

                        adapter3.setData(mData, mGroupList, mShowMore);

                    }
                }
                break;
                case 10: {
                    // The festival popup needs a non-gold user who has finished the guide
                    // ("isGuideOver") and either the Christmas flag with "show_christmas_pop" on
                    // or New Year with "show_new_year_pop" on; the special banner is hidden first
                    // so both are not shown together.
                    boolean isGold1 = sp.getBoolean("isgold", false);
                    if (!isGold1) {

                        boolean show_christmas_pop = sp.getBoolean("show_christmas_pop",true);
                        boolean isChristmas = sp.getBoolean("isChristmasDay", false);
                        boolean isNewYear = MyApplication.isNewYear;
                        boolean show_new_year_pop = sp.getBoolean("show_new_year_pop",true);
                        boolean isOpengl = sp.getBoolean("isGuideOver",false);
                        if (((show_christmas_pop&&isChristmas)||(show_new_year_pop&&isNewYear))&& isOpengl) {
                            try {
                                binding.specialLayout.setVisibility(View.GONE);
                                FestivalSpecialDialogFragment festivalDFragment = new FestivalSpecialDialogFragment();
                                festivalDFragment.show(getFragmentManager(), "");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

            }

            // Returning false lets Handler's own handleMessage run too, which does nothing by
            // default.
            return false;
        }

    });

    /**
     * Gate for the periodic sync: the timer task clears it before starting GET_DATA, and only
     * onResume or syncRefresh set it again, so a new sync begins only after the previous one
     * reported back or the screen resumed.
     */
    private boolean syncOk = false;

    private PurchaseHelper purchaseHelper;

    private FragmentInterface fragmentInterface;

    private static final String Paid_Id_VF1 = "plannerpro_160324";

    static final String Paid_Id_VF = "plannerpro_171211";


    /**
     * View code to its fragment. Fragments are created once and kept here so switchContent can
     * hide and show them with their state, except where the month or week fragment is replaced on
     * purpose.
     */
    private SparseArray<Fragment> registerFragments = new SparseArray<>();

    /**
     * Account names in display order, rebuilt by readCalendar and sorted with comparator; group
     * positions in the drawer list index into this list.
     */
    private ArrayList<String> mGroupList = new ArrayList<>();

    /**
     * Account name to its calendars. The TreeMap keeps keys in natural order, which readCalendar
     * copies into mGroupList before re-sorting it.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();

    /**
     * One flag per group, all false after each readCalendar; onChildClick sets a group's flag when
     * child position 4 is tapped while it is false.
     */
    private ArrayList<Boolean> mShowMore = new ArrayList<>();

 // 记录时区
    private int mStartWith = 0;

    // Sorts gmail accounts first, the rest after them
    static Comparator<String> comparator = (s1, s2) -> {
        if (s1.equals(s2)){
            return 0;
        }
        if (s1.contains("gmail") && s2.contains("gmail")){
            return s1.compareTo(s2);
        }else if (s1.contains("gmail")){
            return -1;
        }else {
            return 1;
        }
    };


    /**
     * Click dispatcher shared by the toolbar, drawer, month labels and every top and bottom tab,
     * branching on the view id. Tab branches follow one pattern: set whichView, mark the tab, set
     * the title, take the fragment from registerFragments or create and cache it, switchContent,
     * then menuShow to reset the toolbar.
     */
    private final OnSingleClickListener singleClick = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            Intent intent = new Intent();
            SharedPreferences.Editor editor = sp.edit();
            int type;
            boolean ishas;
            int id = v.getId();
            int i = id;
            if (i == R.id.navigation_calendar) {
                // Runs only when the current view is not the remembered calendar sub-view, so
                // tapping the calendar tab while on it just reruns menuShow.
                if (whichView != MyApplication.preShowViewType) {
                    changeNavigationSelected("0", 1);

                    // The title is set for view code 0 first; a restored day or week view keeps
                    // this month-and-year text until its fragment reports another.
                    String strtop = DateFormatHelper.formatMonthYear(mActivity, gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), false);
                    updateTitle(0, strtop);

                    String top_month = getTopSelectedKey(MyApplication.preShowViewType);


                    // Falls back to the first top tab when no calendar sub-view has been
                    // remembered (-1), or when top tabs exist but the remembered one is not among
                    // them. Example: preShowViewType 4 with no "02" tab goes to
                    // showFirstCalendarChild.
                    if (MyApplication.preShowViewType == -1 || (topNavMaps.get(top_month) == null && isHasChildView)) {


                        showFirstCalendarChild();


                    } else {
                        whichView = MyApplication.preShowViewType;
                        if (registerFragments.get(MyApplication.preShowViewType) != null) {

                            fragment = registerFragments.get(MyApplication.preShowViewType);
                        } else {

                            // Codes other than 3 and 4 give the month fragment.
                            if (MyApplication.preShowViewType == 3) {
                                fragment = new DayFragment();
                            } else if (MyApplication.preShowViewType == 4) {
                                fragment = new WeekFragment();
                            } else {
                                fragment = MonthFragment.getInstances(showMonthTxt);
                            }

                            registerFragments.put(whichView, fragment);
                        }
                        switchContent(fragment);

                        changeNavigationSelected(top_month, 0);


                    }


                }
                menuShow();

            } else if (i == R.id.navigation_task) {
                if (whichView != 1) {
                    whichView = 1;
                    changeNavigationSelected("1", 1);

                    updateTitle(1, mActivity.getResources().getString(R.string.main_tasks));
                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new TaskFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();
            } else if (i == R.id.navigation_note) {
                if (whichView != 2) {
                    whichView = 2;
                    changeNavigationSelected("2", 1);

                    updateTitle(2, mActivity.getResources().getString(R.string.main_notes));

                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new NoteFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();
            } else if (i == R.id.navigation_focus) {

                if (whichView != 5) {
                    whichView = 5;


                    // whichView is already 5 here, so restoreFocusProgress takes its focus-view
                    // branch and gives the tab its plain icon and title back, since the focus
                    // screen shows the countdown itself.
                    if (FocusHelper.isCountDown || FocusHelper.isFocusFinished) {
                        restoreFocusProgress(false);
                    }
                    // Focus uses bottom key "4" although its view code is 5.
                    changeNavigationSelected("4", 1);

                    updateTitle(5, mActivity.getResources().getString(R.string.main_focus));
                    if (registerFragments.get(whichView) != null) {

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new FocusFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);
                }
                menuShow();

            } else if (i == R.id.add_iv) {
                // An event needs at least one shown calendar, as counted by CalendarHelper with a
                // limit of 500; gc becomes the new event's date.
                if (new CalendarHelper().getShowCalendars(mActivity, 500).size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("update", 0);
                    bundle.putInt("allday", 0);
                    bundle.putString("title", "");
                    bundle.putSerializable("calendar", gc);
                    bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));

                    intent.setClass(mActivity, EventView.class);

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {

                    Utils.isNoCalendarDialog(mActivity);
                }
            } else if (i == R.id.jan_tv) {
                // Month labels pass Calendar.MONTH values: ChangeDateSelected highlights the
                // label, and refreshFragmentPage closes the drawer and turns gc and the visible
                // page to the first of that month.
                ChangeDateSelected(0);
                refreshFragmentPage(0);
            } else if (i == R.id.feb_tv) {
                ChangeDateSelected(1);
                refreshFragmentPage(1);
            } else if (i == R.id.mar_tv) {
                ChangeDateSelected(2);
                refreshFragmentPage(2);
            } else if (i == R.id.apr_tv) {
                ChangeDateSelected(3);
                refreshFragmentPage(3);
            } else if (i == R.id.may_tv) {
                ChangeDateSelected(4);
                refreshFragmentPage(4);
            } else if (i == R.id.jun_tv) {
                ChangeDateSelected(5);
                refreshFragmentPage(5);
            } else if (i == R.id.jul_tv) {
                ChangeDateSelected(6);
                refreshFragmentPage(6);
            } else if (i == R.id.aug_tv) {
                ChangeDateSelected(7);
                refreshFragmentPage(7);
            } else if (i == R.id.sep_tv) {
                ChangeDateSelected(8);
                refreshFragmentPage(8);
            } else if (i == R.id.oct_tv) {
                ChangeDateSelected(9);
                refreshFragmentPage(9);
            } else if (i == R.id.nov_tv) {
                ChangeDateSelected(10);
                refreshFragmentPage(10);
            } else if (i == R.id.dec_tv) {
                ChangeDateSelected(11);
                refreshFragmentPage(11);

            } else if (i == R.id.setting_rl) {

                binding.drawerLayout.closeDrawers();
                intent.setClass(mActivity, SettingActivity.class);
                startActivity(intent);
            } else if (i == R.id.help_rl) {

                binding.drawerLayout.closeDrawers();

                Utils.sendEmail(mActivity);

            } else if (i == R.id.pre_year_tv) {
                // Moves only the picker's year and relabels the three year texts around it.
                // ChangeDateSelected(-1) then selects today's month if the new year is this year,
                // otherwise no month.
                currentYearGc.add(Calendar.YEAR, -1);
                binding.preYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) - 1));
                binding.currentYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR)));
                binding.nextYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) + 1));
                ChangeDateSelected(-1);
            } else if (i == R.id.next_year_tv) {
                currentYearGc.add(Calendar.YEAR, +1);
                binding.preYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) - 1));
                binding.currentYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR)));
                binding.nextYearTv.setText(Utils.formatNumString(mActivity, currentYearGc.get(Calendar.YEAR) + 1));
                ChangeDateSelected(-1);
            } else if (i == R.id.export_rl) {

                binding.drawerLayout.closeDrawers();
                // Free users (shoufei 2) whose stored version Utils.isNewUser reports as new
                // against "5.0.5", and who are not gold, go to the gold screen with source 19
                // instead of the export screen.
                boolean isnew = false;
                String user_version = sp.getString(userID + "_version_info", "");
                if (MyApplication.shoufei == 2 && Utils.isNewUser(user_version, "5.0.5")) {
                    isnew = true;
                }
                ishas = sp.getBoolean("isgold", false);
                if (isnew && !ishas) {
                    type = 19;

                    firebaseEventHelper.LogEvent(type, -1, 4, -1);
                    showGoldView(type);

                } else {

                    intent.setClass(mActivity, ExportActivity.class);
                    startActivity(intent);
                }

            } else if (i == R.id.toolbar_more_iv) {

                showMorePopupMenu();


            } else if (i == R.id.toolbar_today_iv) {

                // Only the year labels are reset here; moving to today is left to the fragment's
                // setToday. A fragment that is not month, week or day ignores the button.
                if (fragment != null) {
                    if (gc.get(Calendar.YEAR) != todayGc.get(Calendar.YEAR)) {
                        binding.preYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR) - 1));
                        binding.currentYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR)));
                        binding.nextYearTv.setText(Utils.formatNumString(mActivity, todayGc.get(Calendar.YEAR) + 1));
                    }
                    if (fragment instanceof MonthFragment) {
                        ((MonthFragment) fragment).setToday();
                    } else if (fragment instanceof WeekFragment) {
                        ((WeekFragment) fragment).setToday();
                    } else if (fragment instanceof DayFragment) {
                        ((DayFragment) fragment).setToday();
                    }
                }

            } else if (i == R.id.toolbar_search_iv) {
                intent.setClass(mActivity, NewSearchActivity.class);
                // The view code tells the search screen which kind of item to search.
                intent.putExtra("search_type", whichView);

                startActivity(intent);

            } else if (i == R.id.toolbar_history_iv) {


                intent.setClass(mActivity, FocusRecordHistoryActivity.class);
                startActivity(intent);


            } else if (i == R.id.toolbar_home_iv) {
                // Calendar views (month, day, week) toggle the drawer; other views open settings
                if ((whichView == 0 || whichView == 3 || whichView == 4)) {
                    if (!isClose) {

                        binding.drawerLayout.closeDrawers();
                    } else {
                        binding.drawerLayout.openDrawer(GravityCompat.START);
                    }


                } else {

                    intent.setClass(mActivity, SettingActivity.class);
                    startActivity(intent);
                }



            } else if (i == R.id.toolbar_done_tv) {
                // The done button hides itself before the task fragment handles it; setMenuItem
                // shows it again when the fragment asks.
                binding.toolbarDoneTv.setVisibility(View.GONE);

                if (fragment != null) {
                    if (fragment instanceof TaskFragment) {
                        ((TaskFragment) fragment).setDoneClick();
                    }
                }


            } else if (i == R.id.navigation_add) {
                Bundle bundle = new Bundle();
                // In calendar views the choice sheet is offered only when a task or note tab is
                // shown; otherwise the add goes straight to a new event starting at todayGc,
                // whereas add_iv starts it at gc.
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    if (tabBarHelper.isCheckView(bottomNavMaps, "1") || tabBarHelper.isCheckView(bottomNavMaps, "2")) {

                        addBottomSheetDialog();

                    } else {
                        if (new CalendarHelper().getShowCalendars(mActivity, 500).size() > 0) {
                            bundle.putInt("update", 0);
                            bundle.putInt("allday", 0);
                            bundle.putString("title", "");
                            bundle.putSerializable("calendar", todayGc);
                            bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));

                            intent.setClass(mActivity, EventView.class);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {

                            Utils.isNoCalendarDialog(mActivity);
                        }
                    }


                } else if (whichView == 1) {
                    // Tasks and notes start from todayGc whatever date the calendar shows.
                    bundle.putLong("startdate", todayGc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    intent.setClass(mActivity, TaskView.class);

                    startActivity(intent);
                }
                if (whichView == 2) {
                    bundle.putLong("startdate", todayGc.getTimeInMillis());
                    bundle.putInt("update", 0);
                    intent.putExtras(bundle);
                    intent.setClass(mActivity, NoteView.class);
                    startActivity(intent);
                }
                if (whichView == 5) {
                    intent.setClass(mActivity, FocusItemActivity.class);

                    startActivity(intent);
                }



            } else if (i == R.id.user_info_layout) {
                // Only a signed-out user is sent to the welcome flow; the stored flags ask it for
                // a back icon, no skip option and register type 0.
                if (TextUtils.isEmpty(userID)) {
                    editor.putBoolean("skip_account", false);

                    editor.putBoolean("back_icon_visible", true);
                    editor.putBoolean("skip_visible", false);
                    editor.putInt("registerType", 0);
                    editor.apply();

                    intent.setClass(mActivity, WelcomeActivity.class);
                    startActivity(intent);
                }
            } else if (i == R.id.special_layout) {

                // During the Christmas or New Year promotion the banner opens the promotion screen
                // with source 21; otherwise it opens the gold screen and turns the 24-hour banner
                // off for good.
                if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                    intent.setClass(mActivity, PromotionActivity.class);
                    intent.putExtra("from", 21);
                    firebaseEventHelper.LogEvent(21, -1, 4, -1);
                } else {
                    intent.setClass(mActivity, NewGoldActivity.class);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.apply();
                }

                startActivity(intent);

            } else if (i == R.id.close_layout) {


                // Closing applies only to the 24-hour banner. isShowSpecialLayout is cleared
                // before showAds so the ad container may take the banner's place.
                if (sp.getBoolean("show_24_hour_promotion_banner", false)) {
                    isShowSpecialLayout = false;
                    showAds();
                    binding.specialLayout.setVisibility(View.GONE);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.apply();
                }


            } else if (i == R.id.iap_banner_tv) {
                intent.setClass(mActivity, NewGoldActivity.class);
                startActivity(intent);
            } else if (i == R.id.top_navigation_day) {
                // The tab is marked at once, but the fragment changes only if the day view is not
                // already current. preShowViewType is written only when a cached fragment is
                // reused; a first visit leaves it as it was. The week and month branches below
                // work the same way.
                changeNavigationSelected("01", 0);
                if (!(fragment instanceof DayFragment)) {
                    whichView = 3;
                    updateTitle(3, getTitleTxt(3));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        MyApplication.preShowViewType = 3;

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new DayFragment();

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.top_navigation_week) {
                changeNavigationSelected("02", 0);
                if (!(fragment instanceof WeekFragment)) {
                    whichView = 4;
                    updateTitle(4, getTitleTxt(4));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        MyApplication.preShowViewType = whichView;

                        fragment = registerFragments.get(whichView);
                    } else {

                        fragment = new WeekFragment();
                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.top_navigation_month) {
                changeNavigationSelected("00", 0);
                if (!(fragment instanceof MonthFragment)) {
                    whichView = 0;
                    updateTitle(0, getTitleTxt(0));
                    menuShow();
                    if (registerFragments.get(whichView) != null) {
                        MyApplication.preShowViewType = whichView;

                        fragment = registerFragments.get(whichView);
                    } else {
                        fragment = MonthFragment.getInstances(showMonthTxt);

                        registerFragments.put(whichView, fragment);
                    }
                    switchContent(fragment);

                }
            } else if (i == R.id.change_month_layout) {
                // Setting the switch fires onCheckedChanged, which rebuilds and stores the month
                // fragment; the switch and showMonthTxt stay in step because both start from
                // "show_month_txt".
                showMonthTxt = !showMonthTxt;
                binding.changeMonthSwitch.setChecked(showMonthTxt);
            }
        }

    };

    /**
     * Opens the gold screen with source 9. changeLandFragment posts it 2 seconds after a landscape
     * switch for new free users; turning back to portrait or pressing back removes it before it
     * runs.
     */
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
                // ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" is a home key press. Clearing
                // isOnCreate and setting isClickHome make the next onResume count an app open and
                // call showAds.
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

    /**
     * Registered for the "syncMainActivity" action in the idle handler; each broadcast reopens the
     * sync gate and refreshes the fragment and account header.
     */
    private BroadcastReceiver receiveBroadCast = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            syncRefresh();
        }
    };

    /**
     * Request code for TwitterLoginActivity; onActivityResult shows the register dialog again on
     * cancel and refreshes the account header on success.
     */
    private final int TwitterLoginRequestCode = 10001;

    /**
     * Startup order matters: settings and preferences are read first, initData creates gc, todayGc
     * and currentYearGc, and only then can initView build the month list, toolbar drawable and
     * tabs that read them. Permissions, receivers, consent and ads wait for the idle handler;
     * timer state is restored at the end.
     */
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
        // Only the first settings row is used; an empty table leaves timezone, start view, first
        // weekday and default calendar at their field defaults.
        ArrayList<Settingsdao> doSettings_temp = db.getAllSetting();
        if (doSettings_temp != null && doSettings_temp.size() > 0) {
            doSetting = doSettings_temp.get(0);
            gTimeZone = doSetting.getgTimeZone();
            mStartWith = doSetting.getgStartWith();
            gFirstDay = doSetting.getgFirstDay();
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }
        tabBarHelper = new CustomizeTabBarHelper(mActivity);
        // Runs before sp is assigned below, so checkHomePage opens the preferences itself while sp
        // is still null. It may remap mStartWith, which whichView then copies.
        checkHomePage(mStartWith);
        whichView = mStartWith;

        // Same file name that PreferenceManager uses for an app's default preferences.
        sp = NewMainActivity.this.getSharedPreferences(NewMainActivity.this.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        serverType = sp.getString("servertype", "");
        userID = sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
        MyApplication.isNewUser_2019 = sp.getBoolean(userID + "_isNewUser_2019", false);
        isDarkMode = sp.getBoolean("setting_dark_mode", false);
        fontSize = sp.getInt("setting_font_size", 1);
        showMonthTxt = sp.getBoolean("show_month_txt", false);

        String timeZone = sp.getString("timezone", "");
        SharedPreferences.Editor editor = sp.edit();
        // The "timezone" preference is seeded once with the settings zone; queryUserInfo and
        // purchaseHandler later build calendars in it.
        if (TextUtils.isEmpty(timeZone)) {
            editor.putString("timezone", gTimeZone);
            editor.apply();
        }

        typeface0 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Poppins-Regular.ttf");
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Poppins-Medium.ttf");
        medium_typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");


        // initData must run before initView: it creates gc, todayGc and currentYearGc, which the
        // month list and the toolbar's today drawable read.
        initData();

        initView();

        dbManagerTasks = new DbManagerTasks(mActivity, db);
        dbManagerTasks.setUserID(userID);
        dbManagerTasks.setSyncImpl(this);
        // Fetches the user record in the background, with this activity as the sync callback.
        dbManagerTasks.backgroundStart(DbManagerType.GET_USER);

        // Counts this launch as one app open for the prompt logic.
        times = sp.getInt(getString(R.string.open_app_key), 0);
        ++times;
        editor.putInt(getString(R.string.open_app_key), times);
        editor.apply();

        // The gold check runs off the main thread because it may fetch network time; its results
        // come back as mHandler messages.
        new Thread(mMainRun).start();

        // Runs once at the main queue's first idle moment (returning false removes it), so
        // permission dialogs, receivers, consent and ad start-up do not hold up the first screen.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                String path = Environment.getExternalStorageDirectory() + "/PlannerPro/IMAGESFOLDER/";
                File file = new File(path);
                String newPath = mActivity.getExternalFilesDir(null) + "/ImageFolder/";
                File newFile = new File(newPath);
                // Creates the app-specific image folder only when the old shared-storage folder
                // exists; nothing is copied here.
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
                // initShowAds runs only after the ads SDK reports initialization complete.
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
        // Looper.getQueue needs API 23; older releases use Looper.myQueue, which is the main queue
        // because onCreate runs on the main thread.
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
        // The listener is attached before registering so no countdown broadcast arrives without a
        // target.
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        registerReceiver(countDownReceiver, intentFilter);
        // Restores the focus tab from a countdown the timer service already holds: started draws
        // progress, paused shows the paused state, finished shows the done icon.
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

    /**
     * Permission callback. Code 10 is the calendar-only request; code 100 checks calendar and
     * notification permissions one by one, so either can be granted alone.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 10: {
                    readCalendar();
                    break;
                }
                case 100: {
                    if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        readCalendar();
                    }
                    // Event, task and focus reminder services start only when notifications may be
                    // posted.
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

    /**
     * Counts onNoPurchase calls; only every second call (2, 4, ...) acts.
     */
    private int noPurchaseCount = 0;

    /**
     * Main-thread side of the billing checks. what 0: the billing expiry in MyApplication.IabGc is
     * ahead, so grant gold and sync the date; 1: check the stored expiry and prompt; 2: grant
     * lifetime gold; 3: subscription paused or held, with arg1 0 or 1 choosing the text; 4: the
     * first free-trial notice.
     */
    private final Handler purchaseHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Network-adjusted current time, the same clock used when expiries are stored.
            long currentTimeL = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
            SharedPreferences.Editor editor = sp.edit();
            final ParseUser user = ParseUser.getCurrentUser();
            // userID is reread because sign-in may have changed since onCreate.
            userID = sp.getString("userID", "");
            switch (msg.what) {
                case 0:
                    if (MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() > currentTimeL) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            isGold = true;

                            // A fresh gold grant resets the renew-dialog counters that
                            // showPurchaseDialog uses.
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
                                // With an empty positive label only the "ok" button appears, and
                                // it just dismisses.
                                AlertDialog dialog = getPaymentDialog(account, "", ok);
                                if (isExist_Living() && !isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                                // "paymentOnHold" is cleared only on dismissal, so a notice that
                                // could not be shown is offered again on the next grant.
                                dialog.setOnDismissListener(dialogInterface -> {
                                    editor.putBoolean("paymentOnHold", false);
                                    editor.apply();
                                    isShowDialog = false;
                                });
                            }

                            // Sends the expiry with the stored token and sku to the server user:
                            // the signed-in ParseUser when present, otherwise the user found by
                            // userID.
                            String purchaseSku = sp.getString("purchaseSku", "");
                            String purchaseToken = sp.getString("purchaseToken", "");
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
                            mHandler.sendEmptyMessage(1);
                            break;
                        }
                    }
                    mHandler.sendEmptyMessage(1);
                    break;
                case 1:
                    // Stored expiry in ms; 0 means no purchase was ever recorded.
                    long purchaseTime = sp.getLong(userID + "purchase", 0);
                    // Signed out: no record means never bought, so the user is marked free and the
                    // special offer is considered; a record already in the past gets the renew
                    // dialog.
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
                                        if (purchaseDate == null || "".equals(purchaseDate)) { //避免为空
                                            purchaseDate = "0";
                                        } else if (purchaseDate.equals("gold")) {//关税用户，不再弹提示
                                            return;
                                        }
                                        // purchaseDate is kept on the server in seconds, possibly
                                        // fractional; example: "86400.5" becomes 86,400,500 ms.
                                        // The date is cached locally first, and the renew dialog
                                        // shows only if it has passed.
                                        GregorianCalendar registerTime = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                        registerTime.setTimeInMillis((long) (1000 * (Double.parseDouble(purchaseDate))));
                                        editor.putLong(userID + "purchase", registerTime.getTimeInMillis());
                                        editor.apply();
                                        if (registerTime.getTimeInMillis() <= currentTimeL) {
                                            showPurchaseDialog();
                                        }
                                    }
                                }
                            });
                        } else {
                            // A stored expiry still ahead grants gold without asking the server.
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
                    // Lifetime purchases go through updateInAppPurchaseDate with the signed-in
                    // user or the one found by userID.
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
                    // A paused or held subscription clears gold before the optional notice.
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    editor.putBoolean("isgold", false);
                    editor.apply();
                    int paymentState = msg.arg1;
                    // The notice shows only while "first_auto_dialog" is set, and its dismissal
                    // clears the flag, so each state change that sets it yields one notice.
                    if (sp.getBoolean("first_auto_dialog", false)) {
                        try {
                            String cancel = getResources().getString(R.string.cancel);
                            String resume = "";
                            String content = "";
                            // arg1 0 gives the paused text with a resume button that opens the
                            // store's subscription page; arg1 1 gives the on-hold text with an ok
                            // button.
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
                        // The flag is cleared before showing, so this notice appears once even if
                        // it is never answered.
                        editor.putBoolean("free_trial_dialog", false);
                        editor.apply();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(R.string.purchase_successful);
                        builder.setMessage(R.string.purchase_tips);
                        builder.setPositiveButton(R.string.purchase_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                // Confirming turns off the trial reminder flag and starts the
                                // charge reminder service.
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

    /**
     * Countdown check for the 24-hour banner. The stored start is in network-adjusted time, so
     * subtracting the offset gives local time; endTime is what remains of 86,400,000 ms. Example:
     * local start 1,000 and now 86,401,000 give endTime 0, so a visible banner switches to the
     * limited-offer entry.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                long start = sp.getLong("show_special_start_time", 0);
                long netDiff = sp.getLong("network_time_difference", 0);
                long startTime = start - netDiff;
                long dayTime = 24 * 60 * 60 * 1000L;
                long endTime = dayTime - (System.currentTimeMillis() - startTime);
                if (endTime <= 0) {
                    if (binding.specialLayout.getVisibility() == View.VISIBLE) {
                        // Stops the loop: runnable posted itself again right after sending this
                        // message, so its next run is already queued and is removed here.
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
     * Ticks once a second while the 24-hour banner is up; showSpecialLayout starts it and
     * onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Signs the current ParseUser in again in the background. The "Twitter", "Facebook" and
     * "Google" server types use a fixed password per type; others use the stored password. Nothing
     * happens without a current user or a password.
     */
    private void checkUserLogin() {
        if (sp == null) {
            sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        }
        final String serverType = sp.getString("servertype", "");
        String pwd = sp.getString("password", "");
        switch (serverType) {
            case "Twitter":
                pwd = "twitter";
                break;
            case "Facebook":
                pwd = "facebook";
                break;
            case "Google":
                pwd = "google+";
                break;
        }
        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(pwd)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), pwd, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    if (e != null) {
                        try {
                            // Only the exact "Invalid username/password." message leads to the
                            // forced sign-out; other errors are only logged.
                            if (e.getMessage().equals("Invalid username/password.")) {
                                MyApplication.invalidAccount = true;
                                ParseUser user1 = ParseUser.getCurrentUser();
                                String newline = getString(R.string.account_tips_message);
                                String title = getString(R.string.account_tips_title);
                                AlertDialog dialog = null;
                                String accounttxt = "";
                                // Social accounts get a type-specific message and a button to the
                                // sign-in screen; other accounts see their email (for "Parse") or
                                // display name put in place of "XX".
                                if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                                    title = getResources().getString(R.string.twitter_account_title);
                                    if (serverType.equals("Facebook")) {
                                        newline = getResources().getString(R.string.facebook_account_message);
                                    } else {
                                        newline = getResources().getString(R.string.twitter_account_message);
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(title)
                                            .setMessage(newline)
                                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int i) {

                                                    Intent intent = new Intent(mActivity, CreateOrSignActivity.class);
                                                    intent.putExtra("iscreate", 0);
                                                    startActivity(intent);
                                                }

                                            });
                                    dialog = builder.create();
                                } else {
                                    if (serverType.equals("Parse")) {
                                        accounttxt = user1.getString("showEmail");
                                    } else {
                                        accounttxt = user1.getString("showName");
                                    }
                                    newline = newline.replace("XX", accounttxt);
                                    dialog = new AlertDialog.Builder(mActivity).setTitle(title)
                                            .setMessage(newline)
                                            .setPositiveButton(R.string.re_sign_in, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int i) {
                                                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                                                    mActivity.startActivity(intent);
                                                    DateFormatHelper.refreshWidgetService(mActivity);
                                                }

                                            }).create();
                                }
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                // The dialog cannot be cancelled, so it closes only through its
                                // button; closing clears the stored login and finishes this
                                // activity after the button has started the next screen.
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("hassingin", false);
                                        editor.putString("userID", "");
                                        editor.putString("password", "");
                                        editor.putString("servertype", "");
                                        editor.apply();

                                        finish();
                                    }
                                });

                                if (!mActivity.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // A successful sign-in with a social type still gets the register prompt.
                        if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                            showTwitterRegister();
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the last attached fragment that implements FragmentInterface; most callers overwrite
     * it with the current fragment before refreshing.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) fragment;
        }
    }



    /**
     * Stops the periodic sync while in the background and cancels any running database task.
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
     * Wires the drawer, toolbar, month picker and tabs, then applies theme colors. The whole setup
     * sits in one try block, so an exception skips the rest of it.
     */
    private void initView() {
        try {
            binding.drawerLayout.addDrawerListener(this);
            binding.nameTv.setTypeface(typeface);
            binding.userInfoLayout.setOnClickListener(singleClick);
            binding.changeMonthLayout.setOnClickListener(singleClick);
            binding.changeMonthSwitch.setChecked(showMonthTxt);
            binding.changeMonthSwitch.setOnCheckedChangeListener(this);
            binding.calendarLv.setOnChildClickListener(this);
            binding.settingTv.setTypeface(typeface);
            binding.exportTv.setTypeface(typeface);
            binding.helpTv.setTypeface(typeface);
            binding.settingRl.setOnClickListener(singleClick);
            binding.exportRl.setOnClickListener(singleClick);
            binding.helpRl.setOnClickListener(singleClick);

            // A lifetime purchase posts message 4, handled after onCreate returns.
            if (sp.getBoolean(userID + "_is_gold", false)) {
                mHandler.sendEmptyMessage(4);
            }
            // The month list must exist before ChangeDateSelected, which walks it.
            initMonthList();
            ChangeDateSelected(gc.get(Calendar.MONTH));


            binding.preYearTv.setOnClickListener(singleClick);
            binding.janTv.setOnClickListener(singleClick);
            binding.febTv.setOnClickListener(singleClick);
            binding.marTv.setOnClickListener(singleClick);
            binding.aprTv.setOnClickListener(singleClick);
            binding.mayTv.setOnClickListener(singleClick);
            binding.junTv.setOnClickListener(singleClick);
            binding.julTv.setOnClickListener(singleClick);
            binding.augTv.setOnClickListener(singleClick);
            binding.sepTv.setOnClickListener(singleClick);
            binding.octTv.setOnClickListener(singleClick);
            binding.novTv.setOnClickListener(singleClick);
            binding.decTv.setOnClickListener(singleClick);
            binding.nextYearTv.setOnClickListener(singleClick);

           menuShow();

            //**初始化ToolBar title
            TodayDrawable drawable = new TodayDrawable(this, todayGc.get(Calendar.DAY_OF_MONTH) + "");
            binding.toolbarTodayIv.setImageDrawable(drawable);
            binding.toolbarTitleTv.setTypeface(typeface);

            //**设置点击事件
            binding.toolbarHomeIv.setOnClickListener(singleClick);
            binding.toolbarSearchIv.setOnClickListener(singleClick);
            binding.toolbarTodayIv.setOnClickListener(singleClick);
            binding.toolbarDoneTv.setOnClickListener(singleClick);
            binding.toolbarMoreIv.setOnClickListener(singleClick);
            binding.toolbarHistoryIv.setOnClickListener(singleClick);
            binding.iapBannerTv.setOnClickListener(singleClick);
            binding.specialLayout.setOnClickListener(singleClick);
            binding.closeLayout.setOnClickListener(singleClick);

            binding.specialTv.setTypeface(medium_typeface);
            binding.goTv.setTypeface(medium_typeface);
            // Font size codes 0, 1 and 2 map to 11, 13 and 15 for the calendar title.
            if(fontSize == 0){//**小
                binding.calendarTitleTv.setTextSize(11);
            }else if(fontSize == 1){//**中
                binding.calendarTitleTv.setTextSize(13);
            }else if(fontSize == 2){//**大
                binding.calendarTitleTv.setTextSize(15);

            }
            binding.addIv.setOnClickListener(singleClick);
            // An alarm or focus launch picks the day or focus view; any other start uses the
            // configured view.
            if (fromWhichView == 0) {
                whichView = 3;
            } else if (fromWhichView == 1) {
                whichView = 5;
            }else {
                whichView = mStartWith;
            }
            int tempbgcolor = -1;
            // initTopMenuItem must come first: initNavigationMenuItem reads isHasChildView,
            // calendarFirstChild and topNavMaps, and may change whichView.
            initTopMenuItem();
            //**初始化侧边栏
            initNavigationMenuItem();

            // initNavigationMenuItem already called doFragment; for the same view switchContent
            // does nothing here and only the title is set again.
            doFragment(whichView);
            boolean isLight = false;
            //**设置夜间模式时的状态
            if (MyApplication.isDarkMode) {
                tempbgcolor = getResources().getColor(R.color.new_bg_color_dark);
                binding.toolbarDoneTv.setTextColor(getResources().getColor(R.color.white));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_navbar_calendar);
                } else {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_tabbar_setting_sel);
                }
                binding.toolbarMoreIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count_dark);
                binding.changeMonthIv.setImageResource(R.drawable.qsq_calendar_view_strip_dark);
                binding.toolbarSearchIv.setImageResource(R.drawable.qsq_dark_navbar_search);
                binding.settingIv.setImageResource(R.drawable.qsq_dark_tabbar_setting_sel);
                binding.helpIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.exportIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.specialLayout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            } else {
                tempbgcolor = mActivity.getResources().getColor(R.color.new_bg_color);
                binding.toolbarDoneTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_navbar_calendar);
                } else {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_tabbar_setting_sel);
                }
                binding.toolbarMoreIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count);
                binding.changeMonthIv.setImageResource(R.drawable.qsq_calendar_view_strip);
                binding.toolbarSearchIv.setImageResource(R.drawable.qsq_navbar_search);
                binding.settingIv.setImageResource(R.drawable.qsq_tabbar_setting_sel);
                binding.helpIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.exportIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.specialLayout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                isLight = true;
            }
            //**toolbar背景
            binding.toolbarLayout.setBackgroundColor(tempbgcolor);
            // isLight is true only for the light theme.
            StatusBarUtils.setColor(mActivity, tempbgcolor, isLight);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //***展示特殊通知栏，主要包括圣诞节、元旦和24小时限时优惠
    private void showSpecialLayout() {

        // Picks at most one banner for users whose "isgold" is false: the Christmas or New Year
        // banner during those periods, otherwise the 24-hour offer. Each needs its own flag and a
        // non-empty price; without them the banner is hidden.
        if (!sp.getBoolean("isgold", false)) {
            String priceStr = sp.getString("festival_special_price", "");
            String hourPriceStr = sp.getString("special_price","");
            if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                if (sp.getBoolean("show_festival_banner", false) && !TextUtils.isEmpty(priceStr)) {
                    firebaseEventHelper.LogEvent(21, -1, 5, -1);
                    binding.specialTv.setTextColor(getResources().getColor(R.color.white));
                    binding.specialTv.setPadding(0, 0, 0, 0);
                    String message = "";
                    int bgColor = 0;
                    int goColor = 0;
                    if (MyApplication.isNewYear) {
                        binding.specialLayout.setBackgroundResource(R.drawable.banner_newyear_bg);
                        message = getResources().getString(R.string.new_year_label);
                        bgColor = getResources().getColor(R.color.white);
                        goColor = getResources().getColor(R.color.main_text_color);
                    }else {
                        binding.specialLayout.setBackgroundResource(R.drawable.banner_christmas_bg);
                        message = getResources().getString(R.string.christmas_label);
                        bgColor = getResources().getColor(R.color.banner_go_bg_color);
                        goColor = getResources().getColor(R.color.banner_go_txt_color);
                    }
                    // Every "XX" in the label becomes the stored price.
                    message = message.replace("XX",priceStr);
                    binding.specialTv.setText(message);
                    GradientDrawable myGrad = (GradientDrawable) binding.goTv.getBackground();
                    myGrad.setColor(bgColor);
                    binding.goTv.setTextColor(goColor);
                    binding.goTv.setPadding(Utils.dip2px(mActivity,15),Utils.dip2px(mActivity,5),Utils.dip2px(mActivity,15),Utils.dip2px(mActivity,5));
                    //**节日背景图宽高比为824：96
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) binding.specialLayout.getLayoutParams();
                    // Full-width banner at the 824:96 ratio; example: 1080 px wide gives 1080 × 96
                    // / 824 = 125 px high with integer division.
                    linearParams2.width = getResources().getDisplayMetrics().widthPixels;
                    linearParams2.height = linearParams2.width * 96 / 824;
                    binding.specialLayout.requestLayout();
                    isShowSpecialLayout = true;
                    binding.specialLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.specialLayout.setVisibility(View.GONE);
                }
            }else {
                if (sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(hourPriceStr)) {
                    binding.specialTv.setTextColor(getResources().getColor(R.color.white));
                    binding.specialLayout.setBackgroundResource(R.drawable.limited_popup_window);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) binding.specialLayout.getLayoutParams();
                    linearParams2.width = getResources().getDisplayMetrics().widthPixels;
                    //***宽高比为360：32，同时高度要大于等于Utils.dip2px(this, 44.0F)的高度
                    int temp = linearParams2.width * 32 / 360;
                    if (temp < Utils.dip2px(this, 44.0F)) {
                        temp = Utils.dip2px(this, 44.0F);
                    }
                    linearParams2.height = temp;
                    binding.specialLayout.requestLayout();
                    String messageStr = getResources().getString(R.string.banner_24_hour_promotion_message);
                    // String.replace swaps every "X" in the message for the price.
                    messageStr = messageStr.replace("X",hourPriceStr);
                    binding.specialTv.setText(messageStr);

                    SharedPreferences.Editor editor = sp.edit();
                    // Elapsed time since the network-adjusted start. Past 24 hours the banner is
                    // retired and the limited offer flag set; otherwise the one-second countdown
                    // restarts, removed first so two loops never run together.
                    long startTime = sp.getLong("show_special_start_time",0) - sp.getLong("network_time_difference",0);
                    long l = System.currentTimeMillis() - startTime;
                    if (l > 24 * 60 * 60 * 1000L) {
                        binding.specialLayout.setVisibility(View.GONE);
                        editor.putBoolean("is_show_24_limited_offer", true);
                        editor.putBoolean("show_24_hour_promotion_banner", false);
                        editor.apply();
                    } else {
                        handler.removeCallbacks(runnable);
                        isShowSpecialLayout = true;
                        binding.closeLayout.setVisibility(View.VISIBLE);
                        binding.specialLayout.setVisibility(View.VISIBLE);
                        handler.post(runnable);
                    }
                }else {
                    binding.specialLayout.setVisibility(View.GONE);
                }
            }
        }else {
            binding.specialLayout.setVisibility(View.GONE);
        }
        //**MOB周时不显示banner，并且会屏蔽广告
        if(whichView == 4 && MyApplication.isMobWeek){
            binding.specialLayout.setVisibility(View.GONE);
            MyApplication.isShowBanner = false;
            binding.adViewLayout.setVisibility(View.GONE);
        }else {
            //**showAds需要知道特殊通知栏是否在显示
            isShowSpecialLayout =binding.specialLayout.getVisibility() == View.VISIBLE;
            showAds();
        }

    }

    /**
     * 判断系统是24时 还是12 以决定 时间格式显示
     */
    public void firstOpen() {
        // Uses the separate "first" preference file. The system 12/24-hour setting is read only on
        // the first launch; later launches reuse the stored "is24hour", so a later system change
        // is not picked up. systemhour 2 means 24-hour and 1 means 12-hour.
        SharedPreferences sp = mActivity.getSharedPreferences("first", Activity.MODE_PRIVATE);
        boolean isFirstOpen = sp.getBoolean("firstOpen", true);
        if (isFirstOpen) {
            get24TimeHour();
        }
        boolean is24Hour = sp.getBoolean("is24hour", true);
        if (is24Hour) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }
        if (isFirstOpen) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("firstOpen", false);
            editor.apply();
        }
    }


    /**
     * A null TIME_12_24 counts as 24-hour; "24" is 24-hour and any other value 12-hour. Both the
     * MyApplication fields and "is24hour" are written.
     */
    public void get24TimeHour() {
        String strTimeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        SharedPreferences sp = mActivity.getSharedPreferences("first", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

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

    private void initData() {
        try {
            firstOpen();
            refreshUserInfo();
            // Alarm launches carry "whichview" and "alarmhowtoin": 1 keeps the event in
            // MyApplication for a later screen, 2 with a task key opens that task for editing at
            // once.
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
            // A "gc" extra picks the start date, otherwise now in gTimeZone. The clone keeps this
            // activity's calendar apart from the extra, and currentYearGc is a separate clone for
            // the year picker.
            gc = mGc == null ? new GregorianCalendar(TimeZone.getTimeZone(gTimeZone)) : mGc;
            gc = (GregorianCalendar) gc.clone();
            currentYearGc = (GregorianCalendar) gc.clone();

            todayGc = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

            int currentOrientation = getResources().getConfiguration().orientation;
            // Starting in landscape places the adage fragment straight away.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                heng_fragment = new HengAdageFragment();
                setFragment(heng_fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for permissions unless the intent carries "calendar_allow" false. From API 33 calendar
     * and notification permissions are asked together when either is not granted; earlier releases
     * ask for calendar alone with code 10. When already granted, readCalendar runs directly.
     */
    private void checkPermission() {
        Intent intent = getIntent();
        boolean isPermission = intent != null && intent.getBooleanExtra("calendar_allow", true);

        if (isPermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<String> permissions = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_CALENDAR);
                }
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.POST_NOTIFICATIONS);
                }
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
                // With calendar access not wanted, API 33 and later still ask for notifications
                // alone with code 13.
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

    /**
     * True while MyApplication reports this activity as alive; dialogs check it before showing.
     */
    private boolean isExist_Living() {
        return MyApplication.isActivityAlive(NewMainActivity.this, getComponentName());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets hand the change to Utils.ChangeFolderView and skip the phone handling.
        if (Utils.isTablet(mActivity)) {
            Utils.ChangeFolderView(mActivity);
            return;
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        // Landscape: close and lock the drawer, drop the add sheet and place the adage fragment in
        // context_view.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isClose) {
                binding.drawerLayout.closeDrawers();
            }

            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
            heng_fragment = new HengAdageFragment();
            setFragment(heng_fragment);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait: clear the week lock flag and the pending gold prompt, remove the adage
            // fragment, unlock the drawer and refresh the current fragment.
            boolean isTimerStarted = MyApplication.isMobWeek;
            if (isTimerStarted) {
                MyApplication.isMobWeek = false;
            }
            mHandler.removeCallbacks(runnable2);
            if (heng_fragment != null) {
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.remove(heng_fragment);
                mTransaction.commitAllowingStateLoss();
            }
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            if (fragment != null) {
                fragmentInterface = (FragmentInterface) fragment;
                fragmentInterface.fragmentRefresh();
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the activity state was saved.
     */
    public void setFragment(Fragment framgent) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.context_view, framgent);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // A changed theme or font size relaunches the activity through its own intent with
            // "whichview" -1, so the relaunch opens the configured view; the no-animation flag and
            // zero transitions hide the swap.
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
                // isZh is 1 for gold users, whose renew dialog is dismissed.
                int isZh = sp.getBoolean("isgold", false) ? 1 : 0;
                if (isZh == 1) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    MyApplication.vipStatus = 1;
                }

                showSpecialLayout();
                refreshUserInfo();
                // After new data was added, the rating and register prompts get one chance.
                if (MyApplication.isNewAddData) {
                    AppRater.showRateMe(NewMainActivity.this);
                    AppRater.showRegisterDialog(NewMainActivity.this);
                    MyApplication.isNewAddData = false;
                }

                // The calendar list is reloaded on every resume once permission is granted,
                // picking up calendars added elsewhere.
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
                    // with todayGc's day of month.
                    if (!gTimeZone.equals(doTimeZone)) {
                        gTimeZone = doSetting.getgTimeZone();
                        todayGc = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));

                        int codetoday = todayGc.get(Calendar.DAY_OF_MONTH);
                        String codetodays = codetoday + "";
                        TodayDrawable mTodayDrawable = new TodayDrawable(NewMainActivity.this, codetodays);
                        binding.toolbarTodayIv.setImageDrawable(mTodayDrawable);
                    }
                }
                checkHomePage(mStartWith);

                // Sync starts at once and then every 15 s while a user is signed in; timer is null
                // after each onPause, so a new one is made here.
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
                // Runs after a home or back return (isOnCreate false), when gold changed
                // elsewhere, or after the consent choice changed; isOnCreate is set again so it
                // runs once per return.
                if (!isOnCreate || (isGold != sp.getBoolean("isgold", false)) || isChangeConsentStatus) {
                    MyApplication.isOnCreate = true;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isChangeConsentStatus", false);
                    editor.apply();
                    boolean isGoldChanged = isGold != sp.getBoolean("isgold", false);
                    if (isGoldChanged) {
                        isGold = sp.getBoolean("isgold", false);
                        changeLeftDrawerIcon(isGold);
                        showAds();
                    }

                    // A return from the home key counts as one more app open.
                    if (MyApplication.isClickHome) {
                        MyApplication.isClickHome = false;
                        times++;
                        editor.putInt(getString(R.string.open_app_key), times);
                        editor.apply();
                        showAds();
                    }
                }

                // Tab customization changed on another screen: reread it and rebuild both tab
                // bars.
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
                    // On the week view, the fragment is rebuilt when isMobWeek no longer matches
                    // Utils.isLockFeatures; example: isMobWeek false with features locked puts a
                    // new WeekFragment in place of the cached one. Other fragments are only
                    // refreshed.
                    boolean isCreateWeek = MyApplication.isMobWeek != Utils.isLockFeatures(mActivity, sp) && whichView == 4;
                    if (isCreateWeek) {
                        fragment = new WeekFragment();
                        registerFragments.put(4, fragment);
                        switchContent(fragment);
                    } else {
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
     * Static icon for a bottom tab key in the current theme; the add key "-1" and unknown keys
     * give null.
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

    /**
     * Reads the server purchase date for userID in the background. "gold" marks a lifetime
     * purchase; otherwise the value in seconds is stored in ms, and a date still ahead posts
     * message 4. An empty date becomes 0, which is never ahead.
     */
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
                            mgc = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                            mgc.setTimeInMillis((long) (Double.parseDouble(purchase) * 1000));
                            edit.putLong((userID + "purchase"), mgc.getTimeInMillis());
                            edit.apply();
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

    /**
     * The VIP icon is refreshed from either gold flag each time the drawer opens.
     */
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        isClose = false;
        changeLeftDrawerIcon(sp.getBoolean(userID + "_is_gold", false) || sp.getBoolean("isgold", false));
    }

    /**
     * Applies pending calendar visibility changes, then puts the year picker back on gc's year if
     * the user browsed to another year without picking a month.
     */
    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        isClose = true;
        if (closeRefreshView) {
            if (fragment != null) {
                fragmentInterface = (FragmentInterface) fragment;
                fragmentInterface.fragmentRefresh();
            }
            closeRefreshView = false;
        }

        if (currentYearGc.get(GregorianCalendar.YEAR) != gc.get(GregorianCalendar.YEAR)) {
            binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR) - 1));
            binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR)));
            binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(GregorianCalendar.YEAR) + 1));
            ChangeDateSelected(gc.get(GregorianCalendar.MONTH));
        }
    }

    /**
     * Resets the toolbar to its base state (only search visible), then enables per view: today for
     * calendar views, more for notes, history for focus. The drawer unlocks only for calendar
     * views, and focus forces portrait.
     */
    private void menuShow() {
        binding.toolbarDoneTv.setVisibility(View.GONE);
        binding.toolbarMoreIv.setVisibility(View.GONE);
        binding.toolbarHistoryIv.setVisibility(View.GONE);
        binding.toolbarSearchIv.setVisibility(View.VISIBLE);
        binding.toolbarTodayIv.setVisibility(View.GONE);
        boolean isCreateWeek;
        if (!CustomizeTabBarHelper.isShowBottomBar) {
            binding.addIv.setVisibility(View.VISIBLE);
        }
        boolean isCalendarView;
        // For free users, a locked week view loses the ad slot, the banner and the floating add
        // button.
        if (!sp.getBoolean("isgold", false)) {
            isCreateWeek = whichView == 4 && Utils.isLockFeatures(mActivity, sp);
            if (isCreateWeek) {
                binding.adViewLayout.setVisibility(View.GONE);
                binding.specialLayout.setVisibility(View.GONE);
                if (!CustomizeTabBarHelper.isShowBottomBar) {
                    binding.addIv.setVisibility(View.GONE);
                }
            } else {
                // The special banner and the ad share one slot; the banner wins while it is
                // showing.
                if (isShowSpecialLayout) {
                    binding.specialLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.adViewLayout.setVisibility(View.VISIBLE);
                }
            }
        }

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
        if (whichView == 5) {
            FocusHelper.currentFocusView = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            FocusHelper.currentFocusView = false;
            // Other views rotate only when Utils.canActivityAutoRotate allows.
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
     * Maps a view code to its top tab key: 0 gives "00", 3 "01", 4 "02", and other codes the first
     * calendar child.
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
        // Switches to the first top tab's view. preShowViewType is written only when a cached
        // fragment is reused; an unmatched key leaves whichView and fragment as they were.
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

    // Plays the tab's animation once, then restores its static icon
    private GifDrawable getGifDrawable(ImageView view, String nav_type) {
        GifDrawable gifDrawable = null;
        switch (nav_type) {
            case "0":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_calendar);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_calendar);
                }
                break;
            case "1":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_task);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_task);
                }
                break;
            case "2":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_note);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_note);
                }
                break;
            case "4":
                if (MyApplication.isDarkMode) {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_dark_focus);
                } else {
                    gifDrawable = GifDrawable.createFromResource(getResources(), R.drawable.qsq_focus);
                }
                break;
        }
        if (gifDrawable != null) {
            // One play only; the listener then puts back the static icon from getImageDrawable.
            gifDrawable.setLoopCount(1);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    Drawable drawable = getImageDrawable(nav_type);
                    view.setImageDrawable(drawable);
                }
            });
        }
        return gifDrawable;
    }

    /**
     * type 1 marks bottom tabs, type 0 top tabs. Bottom: an icon still holding a GIF gets its
     * static icon, then the selected tab gets a fresh animation, and every view in each tab gets
     * setSelected. Top: the selected label gets the medium font, the rest the regular one.
     */
    private void changeNavigationSelected(String navt, int type) {
        if (type == 1) {
            Iterator<Map.Entry<String, ArrayList<View>>> iterator = bottomNavMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ArrayList<View>> entry = iterator.next();
                String nav_type = entry.getKey();
                boolean isSelected = nav_type.equals(navt);
                ArrayList<View> views = bottomNavMaps.get(nav_type);
                if (views != null) {
                    for (View view : views) {
                        if (view instanceof ImageView) {
                            ImageView imageView = (ImageView) view;
                            if (imageView.getDrawable() instanceof GifDrawable) {
                                imageView.setImageDrawable(getImageDrawable(nav_type));
                            }
                            if (isSelected) {
                                imageView.setImageDrawable(getGifDrawable(imageView, nav_type));
                            }
                        }
                        view.setSelected(isSelected);
                    }
                }
            }
        }
        if (type == 0) {
            Iterator<Map.Entry<String, TextView>> iterator = topNavMaps.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, TextView> entry = iterator.next();
                String nav_type = entry.getKey();
                boolean isSelected = nav_type.equals(navt);
                TextView textView = topNavMaps.get(nav_type);
                if (textView != null) {
                    textView.setSelected(isSelected);
                    if (isSelected) {
                        textView.setTypeface(typeface);
                    } else {
                        textView.setTypeface(typeface0);
                    }
                }
            }
        }
    }

    /**
     * Overflow menu for notes. The view-as item names the layout to switch to: stored
     * "note_select_view" 1 shows "grid view" and switches to 2, any other value switches back to
     * 1. Sort by opens a choice dialog.
     */
    private void showMorePopupMenu() {
        popupMenu = new PopupMenu(mActivity, binding.toolbarMoreIv);
        popupMenu.getMenuInflater().inflate(R.menu.main_note_menu, popupMenu.getMenu());
        MenuItem menuItem = popupMenu.getMenu().findItem(R.id.item_view_as);

        SharedPreferences.Editor editor = sp.edit();
        int note_select_type = sp.getInt("note_select_view", 1);

        if (note_select_type == 1) {
            menuItem.setTitle(R.string.grid_view);
        } else {
            menuItem.setTitle(R.string.list_view);
        }
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == R.id.item_sort_by) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                note_sort_by = sp.getInt("note_sort_by", 0);
                View view = inflater.inflate(R.layout.savewhicheventchoice, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setView(view);
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                ListView listView = view.findViewById(R.id.choice_item_lv);
                RelativeLayout ok = view.findViewById(R.id.ok);
                TextView title = view.findViewById(R.id.choice_title);
                TextView ok_tv = view.findViewById(R.id.ok_tv);
                TextView cancel_tv = view.findViewById(R.id.cancel_tv);

                ArrayList<String> lists = new ArrayList<>();
                lists.add(getResources().getString(R.string.task_due_date));
                lists.add(getResources().getString(R.string.task_alphabet));

                title.setText(getResources().getString(R.string.order_by));
                title.setTypeface(typeface);
                ok_tv.setTypeface(typeface);
                cancel_tv.setTypeface(typeface);

                EventChoiceItemAdapter eventChoiceItemAdapter = new EventChoiceItemAdapter(mActivity, note_sort_by, lists);
                listView.setAdapter(eventChoiceItemAdapter);
                listView.setDivider(null);
                RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
                cancel.setOnClickListener(v -> dialog.dismiss());
                // The choice is stored only on OK; tapping a row just redraws the list with the
                // new mark.
                ok.setOnClickListener(v -> {
                    dialog.dismiss();
                    editor.putInt("note_sort_by", note_sort_by);
                    editor.apply();
                    if (fragment != null) {
                        fragmentInterface = (FragmentInterface) fragment;
                        fragmentInterface.fragmentRefresh();
                    }
                });
                // A new adapter per tap redraws the mark on the chosen row.
                listView.setOnItemClickListener((parent, view1, position, id) -> {
                    note_sort_by = position;
                    EventChoiceItemAdapter eventChoiceItemAdapter1 = new EventChoiceItemAdapter(mActivity, note_sort_by, lists);
                    listView.setAdapter(eventChoiceItemAdapter1);
                });
            } else if (itemId == R.id.item_view_as) {
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                int note_select_type2 = sp.getInt("note_select_view", 1);
                int type_flay = 1;
                if (note_select_type2 == 1) {
                    item.setTitle(R.string.list_view);
                    type_flay = 2;
                } else {
                    item.setTitle(R.string.grid_view);
                    type_flay = 1;
                }
                editor.putInt("note_select_view", type_flay);
                editor.apply();
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }
            return true;
        });

        popupMenu.setOnDismissListener(menu -> {
            if (popupMenu != null) {
                popupMenu.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts QuitActivity in a new task that clears the old one, then finishes;
        // isOnCreate is cleared and the pending gold prompt removed so it cannot fire after
        // leaving.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            MyApplication.isOnCreate = false;
            mHandler.removeCallbacks(runnable2);
            Intent intent = new Intent(this, QuitActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        return false;
    }

    /**
     * Returns the very gc object this activity holds, so changes a fragment makes to it are seen
     * here.
     */
    @Override
    public GregorianCalendar getCalendar() {
        return gc;
    }

    /**
     * Records the date, marks the day top tab, sets view code 3 and takes the given fragment as
     * current, without any fragment transaction here.
     */
    @Override
    public void setCalendar(GregorianCalendar gc, Fragment fragment) {
        this.gc = gc;
        this.currentYearGc = (GregorianCalendar) gc.clone();
        this.fragment = fragment;
        this.whichView = 3;
        changeNavigationSelected("01", 0);
        refreshRightMonthSelected();

    }

    /**
     * Fragments report titles; only the current view's title is applied, and only in portrait, so
     * a hidden or landscape fragment cannot overwrite it.
     */
    @Override
    public void updateToolbar(int whichView, String title) {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            if (whichView == this.whichView) {
                updateTitle(whichView, title);
            }
        }
    }


    /**
     * Puts a landscape fragment in context_view. For new free users (shoufei 2, new per
     * Utils.isNewUser) it also sets isMobWeek and schedules the gold prompt in 2 s.
     */
    @Override
    public void changeLandFragment(Fragment fragment, boolean mIsLand) {
        try {
            if (mIsLand) {
                String current_version_code = sp.getString(userID + "_version_info", "");
                if (MyApplication.shoufei == 2) {
                    if (Utils.isNewUser(current_version_code, "5.0.5")) {
                        MyApplication.isMobWeek = true;
                        mHandler.postDelayed(runnable2, 2000);
                    }
                }
            }
            heng_fragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            // 开启Fragment事务
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.context_view, fragment);
            // 提交事务
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver never registered, as when
     * the idle handler did not run; the try block covers that, and nulling each field prevents a
     * second attempt.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (receiveBroadCast != null) {
                unregisterReceiver(receiveBroadCast);
            }
            receiveBroadCast = null;

            if (purchaseHelper != null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;


            handler.removeCallbacks(runnable);
            if (homeReceiver != null) {
                unregisterReceiver(homeReceiver);
            }
            homeReceiver = null;
            if (countDownReceiver != null) {
                unregisterReceiver(countDownReceiver);
            }
            countDownReceiver = null;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sync callback and broadcast target: reopens the sync gate, then refreshes the fragment and
     * the account header.
     */
    @Override
    public void syncRefresh() {
        syncOk = true;
        if (fragment != null) {
            fragmentInterface = (FragmentInterface) fragment;
            fragmentInterface.fragmentRefresh();
        }
        refreshUserInfo();
    }

    /**
     * Fills the drawer's account header unless skipped. Signed out shows the no-account text.
     * "Parse" accounts load the icon file in the background, round it and cache it as Base64 PNG
     * in "iconstring"; without a file the cached icon or the default is used. Other types use the
     * cached name, filled once from the ParseUser, and hide the email.
     */
    private void userInfo() {

        SharedPreferences.Editor editor = sp.edit();

        if (!hasSkip) {
            if (TextUtils.isEmpty(userID)) {
                binding.iconIv.setImageResource(R.drawable.defaulticon);
                binding.nameTv.setText(mActivity.getResources().getString(R.string.no_account_label));
                binding.emailTv.setText(mActivity.getResources().getString(R.string.no_account_message));
            } else {
                if (serverType.equals("Parse")) {
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null) {
                        ParseFile file = user.getParseFile("userIconFile");
                        if (file != null) {
                            file.getDataInBackground((GetDataCallback) (data, e) -> {
                                if (e == null) {

                                    try {
                                        Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                                        binding.iconIv.setImageDrawable(bitmapDrawable);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        roundBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        editor.putString("iconstring", Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                                        editor.apply();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            String userIconString = sp.getString("iconstring", "");
                            if (!TextUtils.isEmpty(userIconString)) {
                                byte[] bytearray = Base64.decode(userIconString, Base64.DEFAULT);
                                Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                                Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                                binding.iconIv.setImageDrawable(bitmapDrawable);
                            } else {
                                binding.iconIv.setImageResource(R.drawable.defaulticon);
                            }
                        }
                        String name = user.getString("showName");
                        binding.nameTv.setText(name);
                        binding.emailTv.setVisibility(View.VISIBLE);
                        binding.emailTv.setText(user.getString("showEmail"));
                    }

                } else {

                    String userName = sp.getString("showname", "");
                    String userIconString = sp.getString("iconstring", "");


                    if (TextUtils.isEmpty(userName)) {
                        ParseUser user = ParseUser.getCurrentUser();
                        if (user != null) {
                            userName = user.getString("showName");
                        }
                        editor.putString("showname", userName);
                        editor.apply();
                    }
                    binding.nameTv.setText(userName);

                    if (TextUtils.isEmpty(userIconString)) {
                        binding.iconIv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] bytearray = Base64.decode(userIconString, Base64.DEFAULT);
                        Bitmap zipBitmapResource = BitmapFactory.decodeByteArray(bytearray, 0, bytearray.length);
                        Bitmap roundBitmap = BitmapHelper.toRoundBitmap(zipBitmapResource);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), roundBitmap);
                        binding.iconIv.setImageDrawable(bitmapDrawable);
                    }

                    binding.emailTv.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Rereads skip state and server type before filling the header.
     */
    private void refreshUserInfo() {
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        hasSkip = sp.getBoolean("hasskip", false);
        serverType = sp.getString("servertype", "");
        userInfo();
    }

    /**
     * Records the date a fragment moved to and updates the drawer's month and year labels.
     */
    @Override
    public void setCalendar(GregorianCalendar gc) {
        this.gc = gc;
        this.currentYearGc = (GregorianCalendar) gc.clone();
        refreshRightMonthSelected();

    }

    /**
     * Opens the day view for a date, only when "01" occurs anywhere in shown_customize_tab.
     */
    @Override
    public void toDayFragment(GregorianCalendar toGc) {
        if (shown_customize_tab.contains("01")) {
            this.gc = toGc;
            this.currentYearGc = (GregorianCalendar) gc.clone();
            this.whichView = 3;
            changeNavigationSelected("01", 0);
            if (registerFragments.get(whichView) != null) {
                MyApplication.preShowViewType = whichView;
                fragment = registerFragments.get(whichView);
            } else {
                fragment = new DayFragment();
                registerFragments.put(whichView, fragment);
            }
            switchContent(fragment);
        }
    }

    @Override
    public void setMenuItem(boolean showMenus) {
        if (showMenus) {
            binding.toolbarDoneTv.setVisibility(View.VISIBLE);
        } else {
            binding.toolbarDoneTv.setVisibility(View.GONE);
        }
    }

    /**
     * Queries consent status. In or possibly in the EEA: store "isEEA" true and, unless shown
     * before, load the consent form, which is shown only to non-gold users once loaded and then
     * marked shown. Outside: store false and call showAds. Closing the form also calls showAds.
     */
    private void loadConsentForm() {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    boolean inEEA = ConsentInformation.getInstance(mActivity).isRequestLocationInEeaOrUnknown();
                    if (inEEA) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", true);
                        editor.apply();
                        if (sp.getBoolean("isShowConsentForm", true)) {
                            try {
                                URL privacyUrl = new URL("http://www.company.example/privacy-policy/");
                                form = new ConsentForm.Builder(mActivity, privacyUrl)
                                        .withListener(new ConsentFormListener() {
                                            @Override
                                            public void onConsentFormLoaded() {
                                                if (!mActivity.isFinishing()) {
                                                    if (!sp.getBoolean("isgold", false)) {
                                                        form.show();
                                                        editor.putBoolean("isShowConsentForm", false);
                                                        editor.apply();
                                                    }
                                                }

                                            }

                                            @Override
                                            public void onConsentFormOpened() {

                                            }

                                            @Override
                                            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                showAds();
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isEEA", false);
                        editor.apply();
                        showAds();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs after ad SDK start-up. Gold hides the container. Otherwise an account created after
     * MyApplication.versionGc waits 5 days for banners: created on day D, isShowBannerAds turns
     * true after D + 5 in network-adjusted time. A zero creation time leaves both flags as they
     * were.
     */
    private void initShowAds() {

        if (isGold) {
            MyApplication.shoufei = 1;
            MyApplication.isShowBannerAds = false;
            binding.adViewLayout.setVisibility(View.GONE);
        } else {
            MyApplication.shoufei = 2;
            long user_create_at_s = sp.getLong(userID + "_CreatedAt", 0);
            if (user_create_at_s != 0) {
                GregorianCalendar createAt = new GregorianCalendar();
                createAt.setTimeInMillis(user_create_at_s);
                isNewCreatedUser = createAt.getTimeInMillis() > MyApplication.versionGc.getTimeInMillis() ? true : false;
                if (isNewCreatedUser) {
                    GregorianCalendar goldGc = (GregorianCalendar) createAt.clone();
                    goldGc.add(GregorianCalendar.DAY_OF_MONTH, 5);
                    long current = System.currentTimeMillis() + sp.getLong("network_time_difference", 0L);
                    MyApplication.isShowBannerAds = (current > goldGc.getTimeInMillis()) ? true : false;
                } else {
                    MyApplication.isShowBannerAds = true;
                }
            }
            showAds();
        }
    }




    /**
     * Hides the ad slot for gold or while the special banner shows. Otherwise the slot is visible
     * and a banner loads for new accounts when isShowBannerAds allows, or for older accounts only
     * when the device country is "US".
     */
    private void showAds() {
        try {
            if (isGold || isShowSpecialLayout) {
                MyApplication.isShowBanner = false;
                binding.adViewLayout.setVisibility(View.GONE);
            } else {
                binding.adViewLayout.setVisibility(View.VISIBLE);
                if (isNewCreatedUser) {
                    if (MyApplication.isShowBannerAds) {
                        showBannerAd();
                    }
                } else {
                    if (Locale.getDefault().getCountry().equals("US")) {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-personalized ads (npa "1") are requested only for EEA users without personalized consent
     * whose form has already been shown; every other case sends a plain request.
     */
    private void showBannerAd() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest adRequest;
        if (sp.getBoolean("isEEA", false)) {
            if (!consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

            } else {
                adRequest = new AdRequest.Builder().build();
            }
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        binding.adView.loadAd(adRequest);
        binding.adView.setAdListener(new AdListener() {
            // A failed load stops further banner loads for new accounts and refreshes the
            // fragment.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                MyApplication.isShowBannerAds = false;
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }

            @Override
            public void onAdLoaded() {
                // A loaded banner for a free user records "_show_ads", which
                // showSpecialOfferDialog requires before opening the gold screen.
                super.onAdLoaded();
                if (!sp.getBoolean("isgold", false)) {
                    if (MyApplication.isDarkMode) {
                        binding.adViewLayout.setBackgroundResource(R.color.new_bg_color_dark);
                    } else {
                        binding.adViewLayout.setBackgroundResource(R.color.new_bg_color);
                    }
                    binding.iapBannerTv.setVisibility(View.GONE);
                    MyApplication.isShowBanner = true;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(userID + "_show_ads", true);
                    editor.apply();
                }
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }
        });

    }

    /**
     * Hands results to PermissionUtils together with mPermissionGrant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);

    }

    /**
     * Groups device calendars by account name: "com.google" accounts keep only calendars with
     * sync_events 1, others keep all. On the first run ("planner_calendar_checked" true) each
     * calendar's visibility is copied to a preference keyed by its id. Groups are sorted with
     * comparator, and message 9 rebuilds the list on the main thread.
     */
    private void readCalendar() {
        if (!(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            PermissionUtils.requestPermission(mActivity, 11, mPermissionGrant);
        }
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> calendarList = calendarHelper.getAllCalendars(this);
        mData.clear();
        mGroupList.clear();
        mShowMore.clear();
        if (calendarList != null) {
            SharedPreferences.Editor editor = sp.edit();
            String account_name;
            for (DOCalendar calendar : calendarList) {
                account_name = calendar.getAccount_name();
                if (calendar.getAccount_type().equals("com.google")) {
                    if (calendar.getSync_events()==1) {
                        ArrayList<DOCalendar> child;
                        if (!mData.containsKey(account_name)) {
                            child = new ArrayList<>();
                        } else {
                            child = mData.get(account_name);
                        }
                        child.add(calendar);
                        mData.put(account_name, child);
                    }

                } else {
                    ArrayList<DOCalendar> child;
                    if (!mData.containsKey(account_name)) {
                        child = new ArrayList<>();
                    } else {
                        child = mData.get(account_name);
                    }
                    child.add(calendar);
                    mData.put(account_name, child);
                }
                // After this first seed, the preference toggled in onChildClick is what decides
                // visibility.
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    String calendarId = calendar.get_id() +"";
                    editor.putBoolean(calendarId, calendar.getVisible() == 1);
                }
            }

            editor.putBoolean("planner_calendar_checked", false);

            editor.apply();


            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String groupName = entry.getKey();
                mGroupList.add(groupName);
            }

            for (int i = 0; i < mGroupList.size(); ++i) {
                mShowMore.add(false);
            }

            Collections.sort(mGroupList, comparator);


        }
        mHandler.sendEmptyMessage(9);

    }

    /**
     * Once billing connects, asks for both subscription and one-time purchases; answers come back
     * through onPurchaseSetUsed or onNoPurchase.
     */
    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.SUBS, "");
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP, "");
        }
    }

    /**
     * Runs on a new thread, where paymentState calls Utils.getPurchaseDate1. Subscriptions: a
     * stored expiry still ahead restores gold and MyApplication.IabGc; otherwise paymentState
     * decides. Lifetime ids grant gold. Results map to purchaseHandler: state 0 to message 0, 1
     * and 2 to message 3 with arg1 0 or 1, 3 to message 1, lifetime to message 2.
     */
    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                long timeDifference = sp.getLong("network_time_difference", 0);
                long currentTime = System.currentTimeMillis() + timeDifference;
                boolean isSetGold = false;
                int paymentState = 0;
                String purchaseSku = purchase.getSkus().get(0);
                if (purchaseSku.equals("planner_ars_monthly_t2") || purchaseSku.equals("planner_ars_monthly_t4")
                        || purchaseSku.equals("planner_ars_quarterly_t5") || purchaseSku.equals("planner_ars_yearly_t15")
                        || purchaseSku.equals("planner_ars_yearly_t10") || purchaseSku.equals("plannerpro_171211")
                        || purchaseSku.equals("plannerpro_160324")) {
                    if (sp.getBoolean("changePaymentState", false)) {
                        editor.putBoolean("changePaymentState", false);
                    }
                    // The stored expiry is checked first so a still-valid subscription needs no
                    // payment lookup.
                    if (sp.getLong(userID + "purchase", 0) > currentTime) {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.setTimeInMillis(sp.getLong(userID + "purchase", 0));
                        MyApplication.IabGc = (GregorianCalendar) gregorianCalendar.clone();
                        if (!sp.getBoolean("first_auto_dialog", false)) {
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    } else {
                        paymentState = paymentState(purchaseSku, purchase.getPurchaseToken(), purchase.getPackageName(), currentTime);
                    }
                    // For the id equal to Paid_Id_VF, the free-trial notice is posted when more
                    // than 3 days and 2 hours remain: 3 × 86,400,000 + 7,200,000 = 266,400,000 ms.
                    if (purchaseSku.equals("plannerpro_171211") && sp.getBoolean("free_trial_remind", false) && MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() - currentTime > 24 * 60 * 60 * 1000 * 3 + 2 * 60 * 60 * 1000) {
                            purchaseHandler.sendEmptyMessage(4);
                        }
                    }
                }

                if (purchaseSku.equals("bs_pp_lt_t30")
                        || purchaseSku.equals("bs_pp_lt_discount")) {
                    isSetGold = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    MyApplication.lifeTimePurchase = purchase;
                }
                // Subscription results keep the expiry, token and sku for later checks whenever an
                // expiry is known.
                if (!isSetGold) {
                    if(MyApplication.IabGc!=null){
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken", purchase.getPurchaseToken());
                        editor.putString("purchaseSku", purchaseSku);
                    }

                    if (paymentState == 0) {
                        purchaseHandler.sendEmptyMessage(0);
                    } else if (paymentState == 1) {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = 0;
                        purchaseHandler.sendMessage(message);
                    } else if (paymentState == 2) {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = 1;
                        purchaseHandler.sendMessage(message);
                    } else if (paymentState == 3) {
                        purchaseHandler.sendEmptyMessage(1);
                    }
                } else {
                    purchaseHandler.sendEmptyMessage(2);
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Acts on every second call and clears the billing expiry. With no stored sku or token,
     * message 1 checks the stored expiry. With an expired stored purchase, the state is looked up
     * once ("changePaymentState" then stays true and "payment_state", default 3, caches the
     * result) and dispatched as in onPurchaseSetUsed.
     */
    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        if (noPurchaseCount % 2 == 0) {
            MyApplication.IabGc = null;
            long currentTime = System.currentTimeMillis();
            long timeDifference = sp.getLong("network_time_difference", 0);
            long tmpTime = currentTime + timeDifference;
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (TextUtils.isEmpty(purchaseSku) || TextUtils.isEmpty(purchaseToken)) {
                purchaseHandler.sendEmptyMessage(1);
            } else {
                if (sp.getLong(userID + "purchase", 0) < tmpTime) {
                    new Thread(() -> {
                        int paymentState = sp.getInt("payment_state", 3);
                        if (!sp.getBoolean("changePaymentState", false)) {
                            paymentState = paymentState(purchaseSku, purchaseToken, getPackageName(), tmpTime);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("changePaymentState", true);
                            editor.putInt("payment_state", paymentState);
                            editor.apply();
                        }
                        if (paymentState == 0) {
                            purchaseHandler.sendEmptyMessage(0);
                        } else if (paymentState == 1) {
                            Message message = new Message();
                            message.what = 3;
                            message.arg1 = 0;
                            purchaseHandler.sendMessage(message);
                        } else if (paymentState == 2) {
                            Message message = new Message();
                            message.what = 3;
                            message.arg1 = 1;
                            purchaseHandler.sendMessage(message);
                        } else if (paymentState == 3) {
                            purchaseHandler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Non-cancelable dialog; an empty label leaves its button out. The positive button opens the
     * store's subscription page for the stored sku and package.
     */
    private AlertDialog getPaymentDialog(String mess, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false)
                .setMessage(mess);


        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                try {
                    String sku = sp.getString("purchaseSku", "");
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku
                            + "&package=" + getPackageName()));
                    startActivity(it);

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

    // Returns 0 when the subscription is active, 1 when a hold time is reported,
    // 3 when it has expired, and 2 otherwise.
    private int paymentState(String purchaseSku, String purchaseToken, String packageName, long currentTime) {
        // Utils.getPurchaseDate1 gives "expiry,hold,state"; an empty answer leaves expiry 0, hold
        // 0 and state -1, which yields 3 and stores the token as expired. A stored state of 1
        // turning 0 sets "first_auto_dialog"; 0 turning 1 sets "paymentOnHold".
        int paymentState = 2;
        long expiryTimeMillis = 0L, paymentHoldTimeMillis = 0L;
        int paymentStateSub = -1;
        String info = Utils.getPurchaseDate1(purchaseSku, purchaseToken, packageName);
        if (!TextUtils.isEmpty(info)) {
            String[] str = info.split(",");
            expiryTimeMillis = Long.parseLong(str[0]);
            paymentHoldTimeMillis = Long.parseLong(str[1]);
            paymentStateSub = Integer.parseInt(str[2]);

        }

        SharedPreferences.Editor editor = sp.edit();
        if (sp.getInt("paymentState", -1) == 1 && paymentStateSub == 0) {
            editor.putBoolean("first_auto_dialog", true);
        }
        if (sp.getInt("paymentState", -1) == 0 && paymentStateSub == 1) {
            editor.putBoolean("paymentOnHold", true);
        }
        // Kept under "paymentState", a different key from the "payment_state" cache that
        // onNoPurchase reads.
        editor.putInt("paymentState", paymentStateSub);
        // An expiry of 0 is unknown and never counts as active; an expiry ahead becomes the new
        // stored expiry and grants gold.
        if (expiryTimeMillis != 0 && expiryTimeMillis > currentTime) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTimeInMillis(expiryTimeMillis);
            MyApplication.IabGc = (GregorianCalendar) gregorianCalendar.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            editor.putBoolean("isgold", true);
            paymentState = 0;
        } else if (paymentHoldTimeMillis != 0) {
            paymentState = 1;
        } else if (paymentStateSub != 0) {
            paymentState = 3;
            editor.putString("expiredToken", purchaseToken);
        }

        editor.apply();
        return paymentState;
    }

    /**
     * Formats the billing expiry (the current time when none is known) with get15StringTime and
     * writes it with token and sku to the server user only when its date is absent or different; a
     * "gold" user is left alone. The local expiry is stored with it.
     */
    private void updateSubsPurchaseDate(ParseUser currentUser, SharedPreferences.Editor editor, String purchaseToken, String purchaseSku) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        if (MyApplication.IabGc != null) {
            gregorianCalendar.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
        }
        String date = DateFormatHelper.get15StringTime(gregorianCalendar.getTimeInMillis());
        if (currentUser.getString("purchaseDate") != null) {
            if (!currentUser.getString("purchaseDate").equals("gold") && !date.equals(currentUser.getString("purchaseDate"))) {
                editor.putLong(userID + "purchase", gregorianCalendar.getTimeInMillis());
                editor.apply();
                currentUser.put("purchaseDate", date);
                currentUser.put("purchaseToken", purchaseToken);
                currentUser.put("purchaseSku", purchaseSku);
                currentUser.saveInBackground();
            }
        } else {
            editor.putLong(userID + "purchase", gregorianCalendar.getTimeInMillis());
            editor.apply();
            currentUser.put("purchaseDate", date);
            currentUser.put("purchaseToken", purchaseToken);
            currentUser.put("purchaseSku", purchaseSku);
            currentUser.saveInBackground();
        }


    }

    /**
     * A server purchaseDate of any value grants lifetime gold and writes "gold". Without one, the
     * lifetime purchase is checked on a thread: "gold" grants it, "cancel" revokes gold and
     * consumes the purchase so it can be bought again.
     */
    private void updateInAppPurchaseDate(ParseUser currentUser, SharedPreferences.Editor editor) {
        if (currentUser.get("purchaseDate") == null) {
            new Thread(() -> {
                Purchase purchase = MyApplication.lifeTimePurchase;
                String cancelState = Utils.getPurchaseDate2(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPackageName());
                if (cancelState.equals("gold")) {
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    editor.putInt("first_dialog_count", 0);
                    editor.putBoolean("first_gold_dialog", true);
                    editor.putInt("expiredTime", 0);
                    editor.apply();
                    MyApplication.isShowBannerAds = false;
                    isGold = true;
                    showAds();
                    currentUser.put("purchaseDate", "gold");
                    currentUser.saveInBackground();
                } else if (cancelState.equals("cancel")) {
                    MyApplication.changeGold = false;
                    MyApplication.shoufei = 2;
                    editor.putBoolean("isgold", false);
                    editor.putBoolean(userID + "_is_gold", false);
                    editor.apply();
                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                    MyApplication.lifeTimePurchase = null;
                    showAds();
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
            isGold = true;
            showAds();
            currentUser.put("purchaseDate", "gold");
            currentUser.saveInBackground();
        }
    }




    /**
     * Marks the user free and shows the renew dialog while "first_gold_dialog" is true; otherwise
     * the special offer logic runs instead. The first dismissal also stores the open count in
     * "expiredTime".
     */
    private void showPurchaseDialog() {
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        }
        MyApplication.changeGold = true;
        MyApplication.shoufei = 2;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isgold", false);
        editor.apply();

        if (sp.getBoolean("first_gold_dialog", true)) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false)
                        .setMessage(R.string.renew_message)
                        .setPositiveButton(R.string.renew, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 1, 4,-1);
                            showGoldView(6);
                        })
                        .setNegativeButton(R.string.remind_next_time, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 0, 4,-1);
                            if (sp.getBoolean("isgold", false)) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                MyApplication.vipStatus = 1;
                            } else {
                                MyApplication.vipStatus = 2;
                            }
                            changeLeftDrawerIcon(false);
                        });

                mDialog = builder.create();
                if (isExist_Living() && !isShowDialog) {
                    mDialog.show();
                    firebaseEventHelper.LogEvent(6, -1, 5,-1);
                    isShowDialog = true;
                }
                mDialog.setOnDismissListener( dialog -> {
                    if (sp.getInt("expiredTime", 0) == 0) {
                        editor.putInt("expiredTime", times);
                        editor.apply();
                    }
                    int dialogCount = sp.getInt("first_dialog_count", 0);
                    dialogCount++;
                    // Example: count 1 after the first dismissal and 2 after the second, which
                    // turns the dialog off.
                    if (dialogCount == 2) {
                        editor.putBoolean("first_gold_dialog", false);
                    }
                    editor.putInt("first_dialog_count", dialogCount);
                    editor.apply();
                    isShowDialog = false;

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSpecialOfferDialog();
        }
    }

    /**
     * Records an open-count baseline once per user (0 on the very first open). Outside holiday and
     * 24-hour offers, a user who has had an ad loaded gets the gold screen when more than 6 opens
     * passed since the baseline, at most twice. Example: baseline 3 and times 10 open it, the
     * count becomes 1 and the baseline 10; the second time sets "_show_subs".
     */
    private void showSpecialOfferDialog() {
        changeLeftDrawerIcon(false);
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

        isGold = false;
        MyApplication.shoufei = 2;
        edit.putBoolean("isgold", false);
        boolean b = isGold || MyApplication.isChristmasDay || MyApplication.isNewYear ||
                (sp.getBoolean("is_show_24_special_time", false) && !sp.getBoolean("is_show_24_limited_offer", false));
        if (!b) {
            if (sp.getBoolean(userID + "_show_ads", false)) {

                if ((times - sp.getInt(userID + "_times", 0) > 6) && !sp.getBoolean(userID + "_show_subs", false) && sp.getInt(userID + "_show_subs_count", 0) < 2) {
                    int click_time = sp.getInt(userID + "_show_subs_count", 0);
                    Intent intent = new Intent(NewMainActivity.this, NewGoldActivity.class);
                    startActivity(intent);
                    if (click_time == 1) {
                        edit.putBoolean(userID + "_show_subs", true);
                    }
                    click_time++;
                    edit.putInt(userID + "_show_subs_count", click_time);
                    edit.putInt(userID + "_times", times);
                }
            }
        }
        edit.apply();
    }

    private void showGoldView(int from) {
        Intent intent = new Intent(mActivity, NewGoldActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    /**
     * Register prompt for social accounts, with image and text chosen by server type and theme.
     * The contact word in the second message becomes a bold purple link that opens an email; text
     * before it takes the theme color. It closes only through the register button.
     */
    private void showTwitterRegister() {
        String resultContent;
        int color;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.twitter_register_layout, null);
        ImageView iv = view.findViewById(R.id.iv);
        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        String result = mActivity.getResources().getString(R.string.twitter_register_message1);
        if (MyApplication.isDarkMode) {
            iv.setImageResource(R.drawable.dark_twitter_img);
            color = mActivity.getResources().getColor(R.color.white);
        } else {
            iv.setImageResource(R.drawable.twitter_img);
            color = mActivity.getResources().getColor(R.color.twitter_register_txt_color);
        }
        if (serverType.equals("Facebook")) {
            result = mActivity.getResources().getString(R.string.facebook_register_message1);
            if (MyApplication.isDarkMode) {
                iv.setImageResource(R.drawable.dark_facebook_img);
                color = mActivity.getResources().getColor(R.color.white);
            } else {
                iv.setImageResource(R.drawable.facebook_img);
                color = mActivity.getResources().getColor(R.color.twitter_register_txt_color);
            }
        }
        tv1.setText(result);
        tv1.setTextColor(color);
        resultContent = mActivity.getResources().getString(R.string.twitter_register_message2);
        SpannableString spanString = new SpannableString(resultContent);
        String contactStr = getResources().getString(R.string.setting_contact);
        int contactIndex = resultContent.indexOf(contactStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Utils.sendEmail(mActivity);
            }
        };
        // The setting_contact text has to occur in twitter_register_message2 for these spans to
        // get a valid range.
        spanString.setSpan(clickableSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(color);
        spanString.setSpan(blackSpan, 0, contactIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan purpleSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.purple_color));
        spanString.setSpan(purpleSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spanString.setSpan(styleSpan, contactIndex, contactIndex + contactStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv2.setText(spanString);
        //设置超链接文本可点击
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setView(view);
        builder.setPositiveButton(R.string.twitter_register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(mActivity, TwitterLoginActivity.class);
                // Started through mActivity for a result; onActivityResult reopens this prompt on
                // cancel.
                mActivity.startActivityForResult(intent, TwitterLoginRequestCode);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        if (isExist_Living()) {
            alertDialog.show();
        }
    }

    /**
     * A cancelled social registration shows the prompt again; success refreshes the header.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TwitterLoginRequestCode) {
            if (resultCode == RESULT_CANCELED) {
                showTwitterRegister();
            }
            if (resultCode == RESULT_OK) {
                refreshUserInfo();
            }
        }
    }

    /**
     * VIP icon to the right of the name: vip1 for gold, vip2 otherwise. The export pro hint shows
     * only to non-gold users whose version Utils.isNewUser reports as new against "5.0.5".
     */
    private void changeLeftDrawerIcon(boolean isBuyed) {
        Drawable drawable;
        if (isBuyed) {
            drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.vip1, null);
            binding.exportProLayout.setVisibility(View.GONE);
        } else {
            drawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.vip2, null);
            String userversion = sp.getString(userID + "_version_info", "");
            boolean isDo = (sp.getBoolean("isgold", false) || !Utils.isNewUser(userversion, "5.0.5"));
            if (isDo) {
                binding.exportProLayout.setVisibility(View.GONE);
            } else {
                binding.exportProLayout.setVisibility(View.VISIBLE);
            }
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.nameTv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Sets the three year labels around gc's year with theme arrows above and below, and fills
     * monthTvList once.
     */
    private void initMonthList() {

        binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) - 1));
        binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR)));
        binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) + 1));
        binding.preYearTv.setTypeface(typeface);
        binding.currentYearTv.setTypeface(typeface);
        binding.nextYearTv.setTypeface(typeface);
        Drawable preDrawable;
        Drawable nextDrawable;
        if (MyApplication.isDarkMode) {
            preDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_dark_navbar_month_before, null);
            nextDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_dark_navbar_month_after, null);
        } else {
            preDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_navbar_month_before, null);
            nextDrawable = ResourcesCompat.getDrawable(mActivity.getResources(), R.drawable.qsq_navbar_month_after, null);
        }
        preDrawable.setBounds(0, 0, preDrawable.getIntrinsicWidth(), preDrawable.getIntrinsicHeight());
        binding.preYearTv.setCompoundDrawables(null, preDrawable, null, null);
        nextDrawable.setBounds(0, 0, nextDrawable.getIntrinsicWidth(), nextDrawable.getIntrinsicHeight());
        binding.nextYearTv.setCompoundDrawables(null, null, null, nextDrawable);
        monthTvList.add(binding.janTv);
        monthTvList.add(binding.febTv);
        monthTvList.add(binding.marTv);
        monthTvList.add(binding.aprTv);
        monthTvList.add(binding.mayTv);
        monthTvList.add(binding.junTv);
        monthTvList.add(binding.julTv);
        monthTvList.add(binding.augTv);
        monthTvList.add(binding.sepTv);
        monthTvList.add(binding.octTv);
        monthTvList.add(binding.novTv);
        monthTvList.add(binding.decTv);
    }


    /**
     * Colors the current month only when the picker shows today's year, and selects selectMonth.
     * Example: on another year, -1 selects nothing; on this year, -1 selects today's month.
     */
    private void ChangeDateSelected(int selectMonth) {
        int currentMonth = -1;
        if (currentYearGc.get(Calendar.YEAR) == todayGc.get(Calendar.YEAR)) {
            currentMonth = todayGc.get(Calendar.MONTH);
            if (selectMonth == -1) {
                selectMonth = currentMonth;
            }
        }
        ColorStateList textColors = AppCompatResources.getColorStateList(mActivity, R.color.month_text_color);
        ColorStateList currentTextColors = AppCompatResources.getColorStateList(mActivity, R.color.month_current_text_color);
        for (int i = 0; i < monthTvList.size(); i++) {
            if (i == currentMonth) {
                monthTvList.get(i).setTextColor(currentTextColors);
            } else {
                monthTvList.get(i).setTextColor(textColors);
            }
            if (i == selectMonth) {
                monthTvList.get(i).setSelected(true);
            } else {
                monthTvList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Moves gc to the first of the picked month in the picker's year and turns the current
     * fragment to that page: months by offset from todayGc, days and weeks through MonthHelper.
     * Day 1 keeps the date valid for every month.
     */
    private void refreshFragmentPage(int monthIndex) {
        binding.drawerLayout.closeDrawers();
        gc.set(Calendar.YEAR, currentYearGc.get(Calendar.YEAR));
        gc.set(Calendar.MONTH, monthIndex);
        gc.set(Calendar.DATE, 1);
        if (fragment instanceof MonthFragment) {
            int position = MonthHelper.getMonthsOffset(todayGc, gc);
            ((MonthFragment) fragment).setCurrentPage(position);
        } else if (fragment instanceof DayFragment) {
            int position = MonthHelper.getDaysOffset(dateTrans, gc, gTimeZone);
            ((DayFragment) fragment).setCurrentPage(position);
        } else if (fragment instanceof WeekFragment) {
            int position = MonthHelper.getWeeksOffset(dateTrans, gc, gFirstDay, gTimeZone);
            ((WeekFragment) fragment).setCurrentPage(position);
        }
    }

    /**
     * Selects gc's month and relabels the years when gc lies outside today's year.
     */
    private void refreshRightMonthSelected() {
        ChangeDateSelected(gc.get(Calendar.MONTH));
        if (gc.get(Calendar.YEAR) != todayGc.get(Calendar.YEAR)) {
            binding.preYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) - 1));
            binding.currentYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR)));
            binding.nextYearTv.setText(Utils.formatNumString(mActivity, gc.get(Calendar.YEAR) + 1));
        }
    }

    /**
     * Rebuilds the top tabs. One or no calendar sub-view hides them and stores that single view in
     * preShowViewType. Otherwise each entry gets a label with the day, week or month id and goes
     * into topNavMaps; the first entry, or the opened calendar view, becomes calendarFirstChild.
     */
    private void initTopMenuItem() {
        binding.topNavLayout.removeAllViews();
        topNavMaps = new HashMap<>();
        if (TextUtils.isEmpty(shown_customize_tab)) {
            shown_customize_tab = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        }
        ArrayList<CustomizeData> customizeList = tabBarHelper.getCalendarCustomize(shown_customize_tab, mStartWith);
        if (customizeList.size() <= 1) {
            isHasChildView = false;
            MyApplication.preShowViewType = tabBarHelper.getOnlyShowChildViewIndex(customizeList);
            binding.calendarTitleLayout.setVisibility(View.GONE);
            binding.toolbarTitleTv.setVisibility(View.VISIBLE);
        } else {
            isHasChildView = true;
            calendarFirstChild = customizeList.get(0).getMenuType();
            if (fromWhichView != -1 && (whichView == 0 || whichView == 3 || whichView == 4)) {
                calendarFirstChild = getTopSelectedKey(whichView);
            }
            for (int i = 0; i < customizeList.size(); i++) {
                CustomizeData childData = customizeList.get(i);
                TextView tvItem = (TextView) View.inflate(mActivity, R.layout.main_top_item_view, null);
                if (childData.getMenuType().equals("01")) {
                    tvItem.setId(R.id.top_navigation_day);
                } else if (childData.getMenuType().equals("02")) {
                    tvItem.setId(R.id.top_navigation_week);
                } else {
                    tvItem.setId(R.id.top_navigation_month);
                }
                tvItem.setTypeface(typeface0);
                tvItem.setText(childData.getTitle());
                tvItem.setOnClickListener(singleClick);
                binding.topNavLayout.addView(tvItem);
                topNavMaps.put(childData.getMenuType(), tvItem);
            }
            if (whichView == 0 || whichView == 3 || whichView == 4) {
                binding.calendarTitleLayout.setVisibility(View.VISIBLE);
                binding.toolbarTitleTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the bottom bar. With one tab or none the bar hides and the floating add shows.
     * Otherwise an add item joins: appended to an odd count, put in the middle of an even one.
     * Example: 3 tabs become 4 with add last; 4 become 5 with add at index 2.
     */
    private void initNavigationMenuItem() {

        binding.bottomNavLayout.removeAllViews();
        bottomNavMaps = new HashMap<>();
        if (TextUtils.isEmpty(shown_customize_tab)) {
            shown_customize_tab = sp.getString("setting_customize_tab_shown", CustomizeTabBarHelper.defaultCustomize);
        }
        ArrayList<CustomizeTabBar> bottomCustomizeList = tabBarHelper.getShownCustomize(shown_customize_tab, mStartWith, 1);
        CustomizeTabBar tabBarData = tabBarHelper.getAddCustomize();
        if (bottomCustomizeList.size() <= 1) {
            CustomizeTabBarHelper.isShowBottomBar = false;
            binding.bottomLayout.setVisibility(View.GONE);
            binding.addIv.setVisibility(View.VISIBLE);
        } else {
            CustomizeTabBarHelper.isShowBottomBar = true;
            binding.bottomLayout.setVisibility(View.VISIBLE);
            binding.addIv.setVisibility(View.GONE);
            if (bottomCustomizeList.size() % 2 == 1) {
                bottomCustomizeList.add(tabBarData);
            } else {
                bottomCustomizeList.add(bottomCustomizeList.size() / 2, tabBarData);
            }
        }
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // Items share the shorter screen side; example: 1080 px over 5 items gives 216 px each.
        int screenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        int itemWidth = screenWidth / bottomCustomizeList.size();
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Unknown menu types keep the id and icon of the previous item
        Drawable drawable = null;
        int viewId = 0;
        for (int i = 0; i < bottomCustomizeList.size(); i++) {
            @SuppressLint("InflateParams")
            View tabBarItem = View.inflate(mActivity, R.layout.main_bottom_item_view, null);
            ImageView iv = tabBarItem.findViewById(R.id.icon_iv);
            TextView tv = tabBarItem.findViewById(R.id.title_tv);
            TabBarFocusProgressView progressView = tabBarItem.findViewById(R.id.focus_progress);
            CustomizeData customizeData = bottomCustomizeList.get(i).getCustomize();
            switch (customizeData.getMenuType()) {
                case "0":
                    viewId = R.id.navigation_calendar;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_calendar_drawable, null);
                    }
                    break;
                case "1":
                    viewId = R.id.navigation_task;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_task_drawable, null);
                    }
                    break;
                case "2":
                    viewId = R.id.navigation_note;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_note_drawable, null);
                    }
                    break;
                case "4":
                    viewId = R.id.navigation_focus;
                    if (MyApplication.isDarkMode) {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable_dark, null);
                    } else {
                        drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.tabbar_focus_drawable, null);
                    }
                    break;
                case "-1":
                    viewId = R.id.navigation_add;
                    drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.qsq_tabbar_add, null);
                    break;
                default:
                    break;
            }
            tabBarItem.setId(viewId);
            if (drawable != null) {
                if (!customizeData.getMenuType().equals("-1")) {
                    // Tab icons are tinted white in dark mode and black otherwise and sized 22 dp;
                    // the add icon keeps its own look and size.
                    if (isDarkMode) {
                        drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    } else {
                        drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                    }
                    RelativeLayout.LayoutParams ivLayout = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                    ivLayout.width = Utils.dip2px(mActivity, 22);
                    ivLayout.height = Utils.dip2px(mActivity, 22);

                }
                iv.setImageDrawable(drawable);
                iv.requestLayout();
            }
            if (TextUtils.isEmpty(customizeData.getTitle())) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
                tv.setText(customizeData.getTitle());
            }
            tv.setTypeface(typeface0);
            tabBarItem.setOnClickListener(singleClick);
            binding.bottomNavLayout.addView(tabBarItem, itemLayoutParams);
            ArrayList<View> viewList = new ArrayList<>();
            viewList.add(iv);
            viewList.add(tv);
            viewList.add(progressView);
            bottomNavMaps.put(customizeData.getMenuType(), viewList);
        }
        // If the current view's tab is absent, a calendar start view with top tabs falls back to
        // the remembered sub-view when its tab exists, otherwise to the start view; then the
        // matching bottom and top tabs are marked.
        String selectedKey = getBottomSelectedKey(whichView);
        String topSelectedKey = "";

        if (bottomNavMaps.get(selectedKey) == null) {
            if (isHasChildView && (mStartWith == 0 || mStartWith == 3 || mStartWith == 4)) {
                if (MyApplication.preShowViewType != -1 && topNavMaps.get(getTopSelectedKey(MyApplication.preShowViewType)) != null) {
                    whichView = MyApplication.preShowViewType;
                } else {
                    whichView = mStartWith;
                }
            } else {
                whichView = mStartWith;
            }
            selectedKey = getBottomSelectedKey(whichView);
            if ((whichView == 0 || whichView == 3 || whichView == 4) && isHasChildView) {
                topSelectedKey = getTopSelectedKey(whichView);
            }
        } else {
            if ((whichView == 0 || whichView == 3 || whichView == 4) && isHasChildView) {
                topSelectedKey = calendarFirstChild;
            }
        }
        doFragment(whichView);
        menuShow();
        changeNavigationSelected(selectedKey, 1);
        if (!TextUtils.isEmpty(topSelectedKey)) {
            changeNavigationSelected(topSelectedKey, 0);
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> list) {

    }

    /**
     * All three choices use a clone of gc taken when the sheet opens. Task and note rows are
     * hidden when their tab is not shown.
     */
    private void addBottomSheetDialog(){
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") View view = View.inflate(mActivity, R.layout.dialog_add_bottom_sheet, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        final GregorianCalendar temp = (GregorianCalendar) gc.clone();
        LinearLayout eventLayout = (LinearLayout) view.findViewById(R.id.bottom_event_layout);

        TextView event_tv = (TextView) view.findViewById(R.id.bottom_event_tv);
        event_tv.setTypeface(typeface);
        eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                CalendarHelper calendarHelper=new CalendarHelper();
                ArrayList<DOCalendar> list=calendarHelper.getShowCalendars(mActivity, 500);
                if (list.size()>0){
                    Bundle bundle=new Bundle();
                    bundle.putInt("update", 0);
                    bundle.putInt("allday", 0);
                    bundle.putString("title","");
                    bundle.putSerializable("calendar",temp);
                    bundle.putInt("setting",Integer.parseInt(mDefaultCalendarId));
                    Intent it=new Intent(mActivity, EventView.class);
                    it.putExtras(bundle);
                    startActivity(it);
                }else {
                    Utils.isNoCalendarDialog(mActivity);
                }
            }
        });

        LinearLayout taskLayout = (LinearLayout) view.findViewById(R.id.bottom_task_layout);
        if (!(tabBarHelper.isCheckView(bottomNavMaps, "1"))){
            taskLayout.setVisibility(View.GONE);
        }

        TextView task_tv = (TextView) view.findViewById(R.id.bottom_task_tv);
        task_tv.setTypeface(typeface);
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                Intent it = new Intent(mActivity, TaskView.class);
                Bundle b = new Bundle();
                b.putLong("startdate", temp.getTimeInMillis());
                b.putInt("update", 0);
                it.putExtras(b);
                it.setClass(mActivity, TaskView.class);
                startActivity(it);
            }
        });

        LinearLayout noteLayout = (LinearLayout) view.findViewById(R.id.bottom_note_layout);
        if (!(tabBarHelper.isCheckView(bottomNavMaps, "2"))){
            noteLayout.setVisibility(View.GONE);
        }

        TextView note_tv = (TextView) view.findViewById(R.id.bottom_note_tv);
        note_tv.setTypeface(typeface);
        noteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                Intent it = new Intent(mActivity, NoteView.class);
                Bundle b = new Bundle();
                b.putLong("startdate", temp.getTimeInMillis());
                b.putInt("update", 0);
                it.putExtras(b);
                startActivity(it);
            }
        });
    }

    /**
     * Tapping child 4 of a collapsed group expands it. Any other tap flips the calendar's
     * visibility from its stored preference and writes it to the calendar provider and the
     * preference. Example: stored true gives visible 0 and stores false. The fragment refreshes
     * when the drawer closes.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (!mShowMore.get(groupPosition) && childPosition == 4) {
            mShowMore.set(groupPosition, true);
            adapter3.setData(mData, mGroupList, mShowMore);
        } else {
            closeRefreshView = true;
            DOCalendar bean = mData.get(mGroupList.get(groupPosition)).get(childPosition);
            int visible = sp.getBoolean(bean.get_id() + "", false) ? 0:1;

            mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(visible);
            adapter3.setData(mData, mGroupList,mShowMore);

            ContentValues cv = new ContentValues();
            cv.put("visible", visible);
            CalendarHelper calendarHelper = new CalendarHelper();
            // Writing to the provider relies on WRITE_CALENDAR, which readCalendar requests when
            // it is not granted.
            calendarHelper.modifyCalendarByID(mActivity, bean.get_id(), bean.getAccount_name(), bean.getAccount_type(), cv);
            SharedPreferences.Editor sp_edit = sp.edit();
            sp_edit.putBoolean(mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id() + "", visible == 1);
            sp_edit.apply();
        }
        return false;
    }

    /**
     * A new month fragment replaces the cached one each time; it is shown now only on the month
     * view, otherwise on the next visit there.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.drawerLayout.closeDrawers();
        MonthFragment monthFragment = MonthFragment.getInstances(isChecked);
        registerFragments.put(0, monthFragment);
        if (whichView == 0) {
            switchContent(monthFragment);
        }
        if (sp == null) {
            sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", MODE_PRIVATE);
        }
        SharedPreferences.Editor sp_edit = sp.edit();
        sp_edit.putBoolean("show_month_txt", isChecked);
        sp_edit.apply();

    }

    @Override
    public void showFestivalSpecialBanner() {
        showSpecialLayout();
    }

    /**
     * Takes the cached fragment for a view code or creates and caches one, marking its top tab
     * when calendar tabs exist, then shows it and sets the title. preShowViewType is written only
     * on reuse.
     */
    private void doFragment(int showType) {
        if(registerFragments.get(showType)!=null){
            if(showType==0||showType==3||showType==4){
                MyApplication.preShowViewType = showType;
            }
            fragment=registerFragments.get(showType);
        }else {
            if(showType==0||showType==3||showType==4){
                if (showType == 0){
                    fragment = MonthFragment.getInstances(showMonthTxt);
                }
                if (showType == 3){
                    fragment = new DayFragment();
                }
                if (showType == 4){
                    fragment = new WeekFragment();
                }
                if (isHasChildView){
                    changeNavigationSelected(getTopSelectedKey(showType), 0);
                }
            }else {
                if (showType == 1){
                    fragment = new TaskFragment();
                }
                if (showType == 2){
                    fragment = new NoteFragment();
                }
                if (showType == 5){
                    fragment = new FocusFragment();
                }
            }
            registerFragments.put(showType, fragment);
        }
        switchContent(fragment);
        updateToolbar(showType,getTitleTxt(showType));
    }


    /**
     * Calendar views with top tabs write into calendarTitleTv; other views use the plain toolbar
     * title. The drawer lock mode is undefined for calendar views and locked closed elsewhere.
     */
    private void updateTitle(int showType, String title) {
        if(showType == 0||showType==3||showType==4){
            if (isHasChildView){
                binding.toolbarTitleTv.setVisibility(View.GONE);
                binding.calendarTitleLayout.setVisibility(View.VISIBLE);
                binding.calendarTitleTv.setText(title);
            }else {
                binding.calendarTitleLayout.setVisibility(View.GONE);
                binding.toolbarTitleTv.setVisibility(View.VISIBLE);
                binding.toolbarTitleTv.setText(title);
            }
            DrawerLayoutLocked(false);
        }else {
            binding.calendarTitleLayout.setVisibility(View.GONE);
            binding.toolbarTitleTv.setVisibility(View.VISIBLE);
            binding.toolbarTitleTv.setText(title);
            DrawerLayoutLocked(true);
        }
    }

    /**
     * Month and day views show gc's month and year, the week view its week range starting on
     * gFirstDay, and other views fixed labels.
     */
    private String getTitleTxt(int showType) {
        String gTitle = "";
        if(showType==0||showType==3){
            gTitle = DateFormatHelper.formatMonthYear(mActivity, gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH), false);
        }else if(showType==1){
            gTitle = getResources().getString(R.string.main_tasks);
        }else if(showType==2){
            gTitle = getResources().getString(R.string.main_notes);
        }if(showType==4){
            gTitle = DateFormatHelper.formatWeekRange(mActivity,gc,gFirstDay);
        }else if(showType==5){
            gTitle = getResources().getString(R.string.main_focus);
        }
        return gTitle;
    }

    /**
     * LOCK_MODE_UNDEFINED returns the drawer to its default behaviour rather than forcing it open
     * or closed.
     */
    private void DrawerLayoutLocked(boolean isLocked) {
        if(isLocked){
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }

    /**
     * Hides the current fragment and adds or shows the next, so fragments keep their state between
     * tabs; committing with state loss allowed lets it run after the state was saved.
     */
    public void switchContent(Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            if (!to.isAdded()) { // 先判断是否被add过
                if (mContent != null) {
                    transaction.hide(mContent).add(R.id.content_layout, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.add(R.id.content_layout, to).commitAllowingStateLoss();
                }
            } else {
                transaction.hide(mContent).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
            fragment = to;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    /**
     * Reconciles the stored start-view labels ("start_with_set", comma separated) with the current
     * option array, whose length differs for new free users. 6 stored against 5 options: the week
     * view label at this position maps to month (0). 5 against 6: the focus view label maps to 5.
     * Both 5: code 4 maps to 5.
     */
    private void checkHomePage(int viewPosition){
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String UserID = sp.getString("userID", "");
        boolean isGold = sp.getBoolean("isgold", false);
        String version_info = sp.getString(UserID + "_version_info", "");
        boolean isNewUser = !isGold && Utils.isNewUser(version_info, "5.0.5");

        String[] startWith;
        String[] viewArray = null;
        if (isNewUser){
            viewArray = mActivity.getResources()
                    .getStringArray(R.array.mob_start_view_free);
        }else {
            viewArray = mActivity.getResources()
                    .getStringArray(R.array.mob_start_view);

        }
        String startStr = sp.getString("start_with_set", "");

        if (!TextUtils.isEmpty(startStr)){
            startWith = startStr.split(",");
            if (startWith.length==6&&viewArray.length==5){
                if (startWith[viewPosition].equals(mActivity.getResources().getString(R.string.week_view))){
                    mStartWith = 0;
                }
            }else if (startWith.length==5&&viewArray.length==6){
                if (startWith[viewPosition].equals(mActivity.getResources().getString(R.string.focus_view))){
                    mStartWith = 5;
                }
            }else if (startWith.length==viewArray.length&&startWith.length==5){
                if (mStartWith== 4){
                    mStartWith = 5;
                }
            }
        }
    }

    /**
     * Draws the running countdown in the focus tab. Progress is in degrees: elapsed / (total /
     * 360). Example: 1,500,000 ms total with 1,125,000 left gives 375,000 / 4,166.67 = 90. Off the
     * focus view the icon hides and the title shows the time left; on it only the ring moves.
     * Without a focus tab, the timer stops when that tab is set hidden.
     */
    @Override
    public void countDownProgress() {
        CountDownTimerDataModel countDownTimerDataModel = binder.getCountDownTimerData();
        long millisInFuture = countDownTimerDataModel.getMillisInFuture();
        long mil = countDownTimerDataModel.getMillisUntilFinished();
        float progress = (millisInFuture - mil ) / (millisInFuture / 360f) ;
        String graduationStr = AudioHelper.getFormatHMS(mil);
        //底部栏
        ArrayList<View> views = bottomNavMaps.get("4");
        if (views != null) {
            for (View view : views) {
                if (whichView!=5){
                    if (view instanceof ImageView) {
                        view.setVisibility(View.GONE);
                    }
                    if (view instanceof TabBarFocusProgressView) {
                        TabBarFocusProgressView tabBarFocusProgressView = (TabBarFocusProgressView) view;
                        tabBarFocusProgressView.setVisibility(View.VISIBLE);
                        tabBarFocusProgressView.update(progress, false);
                    }
                    if (view instanceof TextView) {
                        ((TextView) view).setText(graduationStr);
                    }
                }else {
                    if (view instanceof TabBarFocusProgressView) {
                        TabBarFocusProgressView tabBarFocusProgressView = (TabBarFocusProgressView) view;
                        tabBarFocusProgressView.update(progress, false);
                    }
                }

            }
        }else{
            Map<String, Boolean> hashMap = CustomizeTabBarHelper.getShowState(this);
            boolean aBoolean = hashMap.get("4");
            if(!aBoolean){
                //取消
                binder.stop();
            }

        }
    }

    /**
     * Shows the paused state: off the focus view, a full ring with zero time.
     */
    @Override
    public void countDownPause() {
        restoreFocusProgress(false);
    }

    /**
     * Off the focus view, a finished countdown marks focus done and shows the update icon in the
     * tab.
     */
    @Override
    public void countDownFinish() {
        if (whichView!=5){
            FocusHelper.currentFocusView = false;
            CountDownTimerDataModel countDownTimerDataModel = binder.getCountDownTimerData();
            if (countDownTimerDataModel != null && (countDownTimerDataModel.isCountDownFinished() ||  countDownTimerDataModel.getMillisUntilFinished() == 0)){
                FocusHelper.isFocusFinished = true;
                restoreFocusProgress(true);
            }
        }
    }

    /**
     * Off the focus view: finished shows the done icon and title and clears isCountDown, while not
     * finished shows a full ring and zero time. On the focus view the tab always shows its plain
     * icon and title.
     */
    private void restoreFocusProgress(boolean finished){
        //底部栏
        Map<String, ArrayList<View>> bottomNavMaps = this.bottomNavMaps;
        ArrayList<View> views = bottomNavMaps.get("4");
        if (views != null) {
            for (View view : views) {
                if (whichView!=5){
                    if (finished){
                        FocusHelper.isCountDown = false;
                        if (view instanceof ImageView) {
                            view.setVisibility(View.VISIBLE);
                            if (MyApplication.isDarkMode) {
                                ((ImageView) view).setImageResource(R.drawable.qsq_setting_focus_update_dark);
                            } else {
                                ((ImageView) view).setImageResource(R.drawable.qsq_setting_focus_update);
                            }

                        }
                        if (view instanceof TabBarFocusProgressView) {
                            TabBarFocusProgressView tabBarFocusProgressView = (TabBarFocusProgressView) view;
                            tabBarFocusProgressView.setVisibility(View.GONE);
                        }
                        if (view instanceof TextView) {
                            ((TextView) view).setText(R.string.main_focus);
                        }
                    }else {
                        if (view instanceof ImageView) {
                            view.setVisibility(View.GONE);
                        }
                        if (view instanceof TabBarFocusProgressView) {
                            TabBarFocusProgressView tabBarFocusProgressView = (TabBarFocusProgressView) view;
                            tabBarFocusProgressView.setVisibility(View.VISIBLE);
                            tabBarFocusProgressView.update(360, true);
                        }
                        if (view instanceof TextView) {
                            ((TextView) view).setText(AudioHelper.getFormatHMS(0));
                        }
                    }

                }else {
                    if (view instanceof ImageView) {
                        view.setVisibility(View.VISIBLE);
                    }
                    if (view instanceof TabBarFocusProgressView) {
                        TabBarFocusProgressView tabBarFocusProgressView = (TabBarFocusProgressView) view;
                        tabBarFocusProgressView.setVisibility(View.GONE);
                    }
                    if (view instanceof TextView) {
                        ((TextView) view).setText(R.string.main_focus);
                    }
                }

            }
        }
    }

    /**
     * Maps a view code to its bottom tab key: every calendar view to "0", focus to "4", unknown
     * codes to "0".
     */
    private String getBottomSelectedKey(int showType) {
        if (showType == 0 || showType == 3 || showType == 4) {
            return "0";
        } else if (showType == 1) {
            return "1";
        } else if (showType == 2) {
            return "2";
        } else if (showType == 5) {
            return "4";
        } else {
            return "0";
        }
    }
}
