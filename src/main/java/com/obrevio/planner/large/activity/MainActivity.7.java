package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.dao.DOFragmentNeed;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.adapter.LeftDrawerItemAdapter;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.large.fragment.MiniMonthFragment;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.WeekViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Main screen for the large layout. It hosts a tab bar for day, week, month, tasks, notes and
 * focus, built once for landscape and once for portrait. It also hosts a side drawer for calendar,
 * tasks, notes and focus. Each switch restyles the tabs, updates the header and today and history
 * controls, then replaces the content fragment.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private TextView month_tv;
    private ImageView month_iv;
    private TextView task_tv;
    private TextView week_tv;
    private ImageView week_iv;
    private TextView year_tv;
    private RelativeLayout week_rl;
    private RelativeLayout month_rl;
    private RelativeLayout year_minus_rl;
    private RelativeLayout year_plus_rl;
    private RelativeLayout task_over_num_rl;
    private ImageView tasks_iv;
    private TextView tasks_tv1;
    private RelativeLayout tasks_rl;
    private ImageView calendar_iv;
    private ImageView day_iv;
    private TextView day_tv;
    private RelativeLayout day_rl;
    private ImageView notes_iv;
    private TextView notes_tv;
    private RelativeLayout notes_rl;
    private ImageView note_iv;
    private ImageView focus_iv;
    private RelativeLayout focus_rl;
    private TextView focus_tv;
    private TextView month_tv1;
    /**
     * True means the header shows the month title; false means it shows the year with minus and
     * plus controls. Every view switch resets it to true, so the next header tap always opens year
     * mode.
     */
    private boolean press = true;
    private RelativeLayout year_lin;
    private RelativeLayout today_rl;
    private RelativeLayout history_rl;
    private DrawerLayout drawerLayout;
    private ImageView week_port_iv;
    private RelativeLayout week_port_rl;
    private TextView week_port_tv;
    private ImageView month_port_iv;
    private RelativeLayout month_port_rl;
    private TextView month_port_tv1;
    private RelativeLayout task_over_num_rl_port;
    private ImageView tasks_port_iv;
    private TextView tasks_port_tv1;
    private RelativeLayout tasks_port_rl;
    private ImageView day_port_iv;
    private RelativeLayout day_port_rl;
    private TextView day_port_tv;
    private ImageView notes_port_iv;
    private RelativeLayout notes_port_rl;
    private TextView notes_port_tv;
    private ImageView focus_port_iv;
    private RelativeLayout focus_port_rl;
    private TextView focus_port_tv;
    private LeftDrawerItemAdapter adapter;
    private SharedPreferences sp;
    private Activity mActivity;

    /**
     * This is the drawer selection index, separate from MyApplication.whichView. As set here: 0 is
     * calendar, 1 tasks, 2 notes, 3 focus. MyApplication.whichView identifies the shown view: 1
     * month, 2 tasks, 3 notes, 4 day, 5 week, 6 focus.
     */
    private int whichView=0;
    private int orientation;
    private boolean isDarkMode;
    private RelativeLayout mAdLayout;
    private boolean isGold=false;
    private int startWith;
    private String userID;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * When this is false, taps on the day, week and month buttons are ignored. The tasks, notes
     * and focus buttons do not check it.
     */
    private boolean isInCorrectState;

    // month 上的fragment的参数
    private DOFragmentNeed mDoFragmentNeed;
    private int mFirstDayOfWeek;
    private String mTimeZoneId;   //获取当前时区
    private int mSumDaysHeight;
    private int mWeekHeight;

    // 周视图延时弹出 gold 页面
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };
    private boolean focusRedRadius;

    @Override
    public void onClick(View v) {
        // Only the settings and export branches use this intent; the search branch builds its own.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.mainview_day_iv:
            case R.id.mainview_day_iv_port:
                if (MyApplication.whichView != 4 && isInCorrectState){
                    // The whichView check runs at tap time, but the state change runs in this
                    // block 3 ms later on the main thread's queue. A second tap inside that window
                    // still sees the old MyApplication.whichView and can post a second switch.
                    new Handler().postDelayed(() -> {
                        year_lin.setVisibility(View.VISIBLE);
                        year_lin.setEnabled(true);
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
                            // The chosen tab's views are brought to front last, so they end up
                            // above the other tabs' overlapping siblings. Within a tab the order
                            // is icon, then container, then text, so the label sits on top of the
                            // pressed drawable. If you reorder these calls, keep the selected tab
                            // at the end of the list.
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

                            // Only the other five icons return to their unpressed drawables here.
                            // The selected icon gets the pressed drawable chosen by dark mode
                            // below.
                            focus_iv.setImageResource(R.drawable.focus_un_press_drawable);
                            notes_iv.setImageResource(R.drawable.notes_un_press_drawable);
                            tasks_iv.setImageResource(R.drawable.tasks_un_press_drawable);
                            week_iv.setImageResource(R.drawable.week_un_press_drawable);
                            month_iv.setImageResource(R.drawable.month_un_press_drawable);

                            // Dark mode pairs the dark pressed drawable with white label text;
                            // light mode uses the light drawable with the black_21 color resource.
                            if (MyApplication.isDarkMode){
                                day_iv.setImageResource(R.drawable.press_drawable_dark);
                                day_tv.setTextColor(Color.WHITE);
                            }else {
                                day_iv.setImageResource(R.drawable.press_drawable);
                                day_tv.setTextColor(mActivity.getResources().getColor(R.color.black_21));
                            }

                        }else {
                            // The portrait bar repeats the landscape sequence on the _port views;
                            // a change to one layout's ordering has to be made in both.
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
                        // This counter is reset before the day fragment is created; the week and
                        // month branches reset their own counters the same way.
                        MyApplication.firstPressDayNum = 0;
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        MyApplication.whichView = 4;
                        // The flag is cleared before changeFragment, so it is false while the new
                        // fragment is being attached.
                        MyApplication.fragmentCreate = false;
                        press = true;
                        year_minus_rl.setVisibility(View.GONE);
                        year_plus_rl.setVisibility(View.GONE);

                        // Day, week and month all show the today control and hide history.
                        today_rl.setVisibility(View.VISIBLE);
                        history_rl.setVisibility(View.GONE);
                        mHandler.removeCallbacks(runnable2);

                        changeFragment(new DayViewPageFragment());
                    }, 3);
                }
                break;
            case R.id.mainview_week_iv:
            case R.id.mainview_week_iv_port:
                if (MyApplication.whichView != 5 && isInCorrectState){
                    // Same deferral as the day branch. Visibility changes and the runnable2
                    // scheduling all happen inside the posted block, not at tap time.
                    new Handler().postDelayed(() -> {
                        MyApplication.firstPressWeekNum = 0;
                        year_lin.setEnabled(true);
                        year_lin.setVisibility(View.VISIBLE);
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        // Same ordering rule as the day branch: the week views are brought forward
                        // last.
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

                        // The version info is stored per user under userID followed by
                        // "_version_info". A missing entry reads as an empty string.
                        String weekVersionInfo = sp.getString(userID + "_version_info", "");
                        // isMobWeek always mirrors whether runnable2 is scheduled. The else branch
                        // clears both, so re-entering the week view never leaves an earlier
                        // delayed post pending.
                        if (MyApplication.shoufei == 2 && Utils.isNewUser(weekVersionInfo, "5.0.5")){
                            MyApplication.isMobWeek = true;
                            // The 2000 ms delay is counted from when the week fragment is
                            // requested. A switch to any other view before then cancels it.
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
                if (MyApplication.whichView != 1 && isInCorrectState){
                    new Handler().postDelayed(() -> {
                        MyApplication.firstPressMonthNum = 0;
                        MyApplication.fragmentCreate = false;
                        year_lin.setVisibility(View.VISIBLE);
                        year_lin.setEnabled(true);
                        month_tv.setVisibility(View.VISIBLE);
                        task_tv.setVisibility(View.GONE);
                        year_tv.setVisibility(View.GONE);
                        // Same ordering rule: the month views are brought forward last.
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

                        // The calendar starts half of MyApplication.Loop months before now, in the
                        // stored time zone. For example, with Loop at 24 it moves back 12 months.
                        // mFirstDayOfWeek indexes MyApplication.weekString, so it must stay within
                        // that array.
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        calendar.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
                        calendar.add(GregorianCalendar.MONTH, -MyApplication.Loop / 2);
                        mDoFragmentNeed = new DOFragmentNeed();
                        // Fixed heights are stored in a fresh DOFragmentNeed each time the month
                        // view is entered; earlier values are not kept.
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

                        // Inside the lambda, this still refers to the activity, because Java
                        // lambdas do not rebind this.
                        changeFragment(new MiniMonthFragment(this));
                    }, 3);
                }
                break;
            case R.id.mainview_tasks_iv://tasks
            case R.id.mainview_tasks_iv_port:
                // Tasks, notes and focus switch immediately with no delay and no isInCorrectState
                // or current-view check. Tapping the active one replaces its fragment again. They
                // also disable and hide the month and year header.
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
                    // The task count badge is brought forward right after the tasks views so it
                    // stays above the tasks icon.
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

                // Tasks and notes have no date navigation, so the today control is hidden along
                // with the header.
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
                // Focus is the only view that shows the history control; tasks and notes hide both
                // the today and history controls.
                history_rl.setVisibility(View.VISIBLE);
                mHandler.removeCallbacks(runnable2);

                changeFragment(new FocusFragment());
                break;

            // The calendar drawer entry resets the drawer index to 0 and marks the month view as
            // current. It also hides the ad layout and cancels any pending week gold popup before
            // replacing the fragment.
            case R.id.calendar_iv://---------calendar
                whichView=0;
                MyApplication.whichView = 1;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);
                mAdLayout.setVisibility(View.GONE);
                // If startWith is 1, 2 or 5, it becomes the previous view type, falling back to 3
                // when that is -1. In every other case it copies MyApplication.preShowViewType
                // directly, so -1 can reach CalendarsFragment.newInstance there.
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
                // The toggle is posted to the drawer's own queue so it runs after pending layout.
                // The adapter and task count are refreshed only when opening, not when closing.
                drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (drawerLayout.isDrawerOpen(Gravity.START)){
                            drawerLayout.closeDrawers();
                        }else {
                            drawerLayout.openDrawer(Gravity.START);
                            // Passing focusRedRadius with the index lets the drawer adapter redraw
                            // the selected row and the focus marker together.
                            adapter.setWhichView(whichView,focusRedRadius);
                            refreshDrawerTaskSize();
                        }
                    }
                });
                break;
            // This toggles the header between month title and year mode; press tracks which of the
            // two is showing.
            case R.id.mianview_all_rl://-------------------------月 年切换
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
                // The search screen receives the drawer index, not MyApplication.whichView, so its
                // values run 0 to 3.
                intent1.putExtra("search_type",whichView);
                startActivity(intent1);
                break;
            case R.id.setting_iv:// -----------------------setting
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.task_layout:
                // This tasks entry sets the drawer index to 1 and marks tasks as the current view
                // before swapping fragments.
                whichView =1;
                MyApplication.whichView = 2;
                refreshListSelected();
                mHandler.removeCallbacks(runnable2);

                // This refreshes the cached isGold field from preferences; the missing key counts
                // as not gold.
                isGold = sp.getBoolean("isgold", false);
                // The ad layout is shown only when it is not already visible and the stored gold
                // flag is false. The flag is re-read from preferences on each tap, so a purchase
                // made during the session takes effect here.
                if (mAdLayout.getVisibility()!=View.VISIBLE && !isGold ) {
                            showAdsView();
                }
                changeFragment(new TasksFragment());
                break;
            case R.id.note_iv:
                // This notes entry sets the drawer index to 2 and marks notes as the current view.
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
                // This focus entry sets the drawer index to 3 and marks focus as the current view.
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
            // A gold gate applies only when MyApplication.shoufei is 2 and the stored version info
            // passes Utils.isNewUser. In that case a non-gold user is sent to NewGoldActivity with
            // from set to 19 instead of the export screen.
            case R.id.export_layout://导入导出
                String versionInfo = sp.getString(userID + "_version_info", "");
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

                // The shared intent created at the top of onClick is launched here with whichever
                // target class was set above.
                this.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
