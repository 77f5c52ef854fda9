package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.TaskFragment;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.rate.AppRater;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.view.TodayDrawable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Hosts the paged month, task and third views in a ViewPager, along with the side drawer, the
 * calendar list, the periodic server sync and the purchase status checks.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        ActivityInterface, SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {

    private Activity mActivity;
    private ViewPager viewPager;
    private MainFragmentPageAdapter adapter;
    private MainItemAdapter adapter2;
    private MainCalendarAdapter adapter3;
    private FragmentInterface fragmentInterface;
    private FirebaseEventHelper firebaseEventHelper;
    private PurchaseHelper purchaseHelper;
    private FloatingActionButton action_add;
    private ImageView setting_iv, toolbar_day_today, toolbar_page_iv1, toolbar_page_iv2, toolbar_page_iv3;
    private DrawerLayout drawer_layout;
    private AppBarLayout toolbarLayout;
    private ExpandableListView cal_lv;
    private SharedPreferences sp;
    private Toolbar toolbar;
    private Typeface typeface;
    private RelativeLayout today_rl, done_rl, more_rl;
    private FloatingActionButtonCollection floating_collection;
    /**
     * Calendar groups in key order, shared with the drawer's calendar adapter together with
     * mGroupList and mShowMore.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private int whichView = 0;
    private String userID;
    private String serverType;
    private Timer timer;
    private TimerTask timerTask;
    private boolean syncOk;
    /**
     * True while the drawer is closed; kept by the drawer callbacks.
     */
    private boolean isClose = true;
    private PlannerDb db;
    private DbManagerTasks dbManagerTasks;
    private String mDefaultCalendarId;
    private String mTimeZoneId;
    private Settingsdao doSetting;
    private int mStartWith;
    private int times;
    private boolean isGold;
    private boolean isDarkMode;
    private boolean isUseNewStyle;
    private int fontSize;
    private Dialog mDialog = null;
    private boolean hasSkip;
    private ArrayList<Boolean> mShowMore = new ArrayList<>();


    @Override
    protected void onResume() {
        // Any exception in a step skips every step after it in this pass.
        try {
            super.onResume();
            // A change to dark mode, the new style or the font size recreates the activity without
            // animation, so the new values are applied from scratch. Only one of these checks runs
            // per resume, and the rest of onResume is skipped.
            if (isDarkMode != sp.getBoolean("setting_dark_mode", false)) {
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
               // The upgrade dialog is dismissed as soon as the gold flag is set, for example on
               // returning from a purchase.
               if(sp.getBoolean("isgold", false)){
                   if (mDialog!=null && mDialog.isShowing()){
                       mDialog.dismiss();
                   }
                   MyApplication.vipStatus = 1;
               }
                showProIcon();

            // mTimeZoneId here is the value from the earlier load; it is reloaded from settings
            // further down.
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
                // The rate and register prompts appear once after new data was added, then the
                // flag is cleared.
                if (MyApplication.isNewAddData) {
                    AppRater.showRateMe(this);
                    AppRater.showRegisterDialog(this);
                    MyApplication.isNewAddData = false;
                }

                // In landscape the toolbar is hidden and an open drawer is closed. Portrait shows
                // the toolbar again and re-targets the fragment to refresh.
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
                    // Fragments are looked up by their pager position as a string key. The lookup
                    // can return null when that page has not been created.
                    if(adapter.getFragments()!=null) {
                        fragmentInterface = (FragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem() + "");
                    }
                }

                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                // The drawer's calendar list is filled only while READ_CALENDAR is granted. The
                // adapter is created once, and later resumes only swap its data.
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
                            // The height is measured after every group is expanded, so all child
                            // rows are counted.
                            Utils.setListViewHeightBasedOnChildren(cal_lv);
                        }
                    } else {
                        adapter3.setData( mData, mGroupList,mShowMore);
                    }
                }
                if (db == null) {
                    db = PlannerDb.getInstance(MainActivity.this);
                }
                // The first settings row wins. With no row, the device time zone and start value 0
                // are used. The default calendar falls back from the first shown Google calendar,
                // to the first calendar of all, to "-1" when none exist.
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
                syncOk = true;
                if (!TextUtils.isEmpty(userID)) {
                    try {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // syncOk stops overlapping fetches. A tick is skipped while the
                                // previous GET_DATA run has not set syncOk back to true. Each
                                // onResume sets it true again.
                                if (syncOk) {
                                    syncOk = false;
                                    dbManagerTasks.backgroundStart(DbManagerType.GET_DATA);
                                }
                            }
                        };
                        // The timer is created and scheduled only once. Later resumes build a new
                        // timerTask but never schedule it. It is a daemon timer with no initial
                        // delay and a 15 s period.
                        if (timer == null) {
                            timer = new Timer(true);
                            // Fetch server data every 15 seconds
                            timer.schedule(timerTask, 0, 15000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This block runs once per process while MyApplication.isOnCreate is false. It
                // also runs when the stored gold status no longer matches isGold, or when a
                // consent change was flagged; that flag is cleared here.
                if (!MyApplication.isOnCreate || (isGold != sp.getBoolean("isgold", false)) || sp.getBoolean("isChangeConsentStatus", false)) {
                    MyApplication.isOnCreate = true;
                    MyApplication.isCurrentEditView = false;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isChangeConsentStatus", false);
                    editor.apply();
                    isGold = sp.getBoolean("isgold", false);
                    if (MyApplication.isClickHome) {
                        MyApplication.isClickHome = false;
                        // The open counter under open_app_key grows only after a home-click start
                        // and only while mStartWith is below 3.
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

                changeTaskSize();

                // This is a one-shot repaint of the navigation icon after the month setting guide
                // was seen. The refresh flag is then stored as false so later resumes skip it. The
                // tint depends on the style and dark mode.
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

                // setting_guide is set when Settings is opened from the drawer. The settings icon
                // is repainted once afterwards, in the same way as the month guide.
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
                        // purchaseDate holds seconds since the epoch, possibly fractional, so it
                        // is scaled to milliseconds: "1700000000.5" gives 1700000000500. An empty
                        // or missing value becomes "0", which is the epoch. The time zone does not
                        // change the stored millisecond value.
                        gc.setTimeInMillis((long) (Double.parseDouble(purchaseDate) * 1000));
                        // Key names are used exactly as written: userID + "purchase" has no
                        // underscore, while the gold and Free7 keys do.
                        editor.putLong(userID + "purchase", gc.getTimeInMillis());


                        boolean isFree7Days;
                        if (null != object.get(0).get("purchaseDate_Free7")) {
                            isFree7Days = object.get(0).getBoolean("purchaseDate_Free7");
                        } else {
                            isFree7Days = false;
                        }
                        editor.putBoolean(userID + "_purchaseDate_Free7", isFree7Days);
                        editor.apply();


                        // The purchase time is compared with the device clock corrected by the
                        // stored network offset. A purchase time later than that sends message 4.
                        long netTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                        if (gc.getTimeInMillis() > netTime) {
                            mHandler.sendEmptyMessage(4);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onDrawerOpened(View view) {
        isClose = false;
        // A user already known as gold skips the server lookup. Otherwise the lookup runs on a
        // fresh thread each time the drawer opens.
        if (sp.getBoolean(userID + "_is_gold", false)) {
            mHandler.sendEmptyMessage(6);
        } else {
            new Thread(queryUserInfoRun2).start();
        }
    }

    @Override
    public void onDrawerClosed(View view) {
        isClose = true;
        // Set only by a drawer item click. The page switch is deferred until the drawer has
        // closed, and the flag is cleared so a plain open and close does nothing.
        if (closeRefreshView) {
            if (whichView == 0) {
                if (viewPager.getCurrentItem() % 3 != 0) {
                    // Page positions cycle through three view types by position % 3. Jumping to
                    // 6000, 6001 or 5999 (remainders 0, 1 and 2) lands on the wanted type far from
                    // either end, so the user can still swipe both ways. The jump happens only
                    // when the current page is of another type, so an already matching page keeps
                    // its place.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawer_layout.closeDrawers();
        // whichView uses the same 0 to 2 numbering as the page position % 3 mapping used on drawer
        // close.
        whichView = position;
        closeRefreshView = true;
        adapter2.setWhichView(whichView);
    }

    private boolean closeRefreshView = false;

    private void menuShow() {
        if (done_rl != null) {
            done_rl.setVisibility(View.GONE);
        }
        if (more_rl != null) {
            more_rl.setVisibility(View.GONE);
        }

        // whichView 0 shows the Today button and 2 shows the More button; both are hidden first so
        // only one shows.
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

        // Pages with position % 3 == 0 show the floating button collection; the other pages show
        // the single add button.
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

    @Override
    public void onClick(View view) {
        // The visible page's fragment is resolved first, so Today and Done act on the page being
        // shown.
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
                // This flag makes the next onResume repaint the settings icon once.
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
                String lastRegistrationDate = sp.getString(userID + "_version_info", "");
                // A non-gold user who is new by the "5.0.5" check, with shoufei equal to 2, gets
                // the upgrade screen instead of the export screen.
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

    private void feedbackEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("plain/text");
        String[] ccs = {"feedback@mail.example"};
        String content = Utils.contactUsInfo(mActivity);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, ccs);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Planner Pro Feedback");
        sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        // The mail intent is started only when some app can handle it, which avoids a crash when
        // no mail app is installed.
        if (getPackageManager().queryIntentActivities(sendIntent, 0).size() > 0) {
            startActivity(sendIntent);
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.no_mail_application), Toast.LENGTH_SHORT).show();
        }
    }


}
