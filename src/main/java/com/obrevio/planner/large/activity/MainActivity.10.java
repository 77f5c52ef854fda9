package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.fragment.DayViewPageFragment;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.large.fragment.MiniMonthFragment;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.WeekViewPageFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Main screen with two parallel navigation bars, one used in landscape and one in portrait. Both
 * sets of views are kept in step, but only the bar for the current orientation is restacked.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private int orientation;

    private Activity mActivity;


    /**
     * Local view group: 0 for the calendar views (month, day, week), 1 for tasks, 2 for notes, 3
     * for focus. This is not the same numbering as MyApplication.whichView, which runs 1 to 6.
     */
    private int whichView = 0;
    /**
     * Last fragment built by doFragment. An index it does not handle leaves this value unchanged.
     */
    private Fragment fragment;


    private TextView year_tv, month_tv, today_tv;

    /**
     * Landscape navigation items. Each item is an icon, a container and a label, and these are
     * always restacked together.
     */
    private TextView day_tv, week_tv, month_tv1, tasks_tv1, notes_tv, focus_tv;
    private ImageView day_iv, week_iv, month_iv, tasks_iv, notes_iv, focus_iv;
    private RelativeLayout day_rl, week_rl, month_rl, tasks_rl, notes_rl, focus_rl;

    /**
     * Portrait copies of the landscape items. Every icon reset is applied to both sets, so
     * switching orientation never shows a stale highlight.
     */
    private TextView day_port_tv, week_port_tv, month_port_tv1, tasks_port_tv1, notes_port_tv, focus_port_tv;
    private ImageView day_port_iv, week_port_iv, month_port_iv, tasks_port_iv, notes_port_iv, focus_port_iv;
    private RelativeLayout day_port_rl, week_port_rl, month_port_rl, tasks_port_rl, notes_port_rl, focus_port_rl;

    /**
     * Restacked right after the tasks item in every branch, so it always stays above the tasks
     * views.
     */
    private RelativeLayout task_over_num_rl, task_over_num_rl_port;

    private RelativeLayout history_rl, today_rl, year_lin;

    private TextView task_tv;




    /**
     * Zone used for the day number shown on today_tv. TimeZone.getTimeZone falls back to GMT for
     * an unrecognised ID.
     */
    private String mTimeZoneId;









    // Highlights the selected drawer/tab item and updates the header for that view.
    private void clickDrawable(int index) {
        // The day number is refreshed on every tab click, not only at start-up, so it stays
        // current after midnight or a zone change.
        Calendar selectTime = Calendar.getInstance();
        selectTime.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        today_tv.setText(String.valueOf(selectTime.get(Calendar.DATE)));

        refreshDrawerTaskSize();


        // Every icon in both bars is reset to its unpressed drawable first, so after the switch
        // exactly one icon shows the pressed drawable.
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


        // Index to view: 0 month, 1 tasks, 2 notes, 3 day, 4 week, 5 focus. Any other index only
        // resets the icons and refreshes the header day number.
        switch (index) {
            case 0:
                whichView = 0;

                // MyApplication.whichView is always index + 1 here (month 1, tasks 2, notes 3, day
                // 4, week 5, focus 6). doFragment reads it back, so this method must run before
                // doFragment.
                MyApplication.whichView = 1;


                year_tv.setVisibility(View.GONE);

                task_tv.setVisibility(View.GONE);

                // The helper is given whichMonth minus one. For example, whichMonth 12 is passed
                // as 11, so whichMonth is held one higher than the month value the helper takes.
                String dateMonthYear_first = DateFormatHelper.formatMonthYear(mActivity, MyApplication.whichYear, MyApplication.whichMonth - 1, false);
                month_tv.setText(dateMonthYear_first);


                history_rl.setVisibility(View.GONE);
                today_rl.setVisibility(View.VISIBLE);

                // Each calendar view clears only its own counter: month clears firstPressMonthNum,
                // day clears firstPressDayNum, and week clears firstPressWeekNum.
                MyApplication.firstPressMonthNum = 0;

                // bringToFront moves a child to the top of its parent's drawing order, so the item
                // raised last draws over the others. The selected item is therefore always raised
                // last.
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

                    // The tasks badge is raised after the tasks views, so the tasks icon
                    // background cannot cover it.
                    task_over_num_rl.bringToFront();

                    notes_iv.bringToFront();
                    notes_rl.bringToFront();
                    notes_tv.bringToFront();

                    focus_iv.bringToFront();
                    focus_rl.bringToFront();
                    focus_tv.bringToFront();

                    // Month is selected, so it is raised last and its pressed background draws
                    // above its neighbours.
                    month_iv.bringToFront();
                    month_rl.bringToFront();
                    month_tv1.bringToFront();
                    // The pressed drawable and the label colour both follow the dark-mode flag.
                    // The other labels keep whatever colour they already have.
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
                // Tasks, notes and focus hide the month title and year row instead of rewriting
                // them.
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
                    // In this branch the badge is raised after the selected tasks views, so it
                    // stays above the pressed background.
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


                // Notes and focus reuse task_tv as the header title and only change its text.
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

            case 3:
                // Day and week share local view group 0 with month, because doFragment shows all
                // three through one calendar fragment in the new style.
                whichView = 0;
                // Only the day counter is reset here. firstPressMonthNum and firstPressWeekNum
                // keep their values.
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

                // Focus is the only view that shows history_rl; it hides today_rl. The three
                // calendar views do the opposite.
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

                    focus_port_iv.bringToFront();
                    focus_port_rl.bringToFront();
                    focus_port_tv.bringToFront();

                    notes_port_iv.bringToFront();
                    notes_port_rl.bringToFront();
                    notes_port_tv.bringToFront();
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
        // The new style sets whichView itself and maps the three calendar indices to one fragment
        // type. The old style uses one fragment class per index.
        if (MyApplication.isUseNewStyle) {
            switch (index){
                // MyApplication.whichView - 1 gives back the original index only if clickDrawable
                // has already run for it. For example, index 3 sets whichView 4, so newInstance
                // gets 3.
                case 0: case 3: case 4:
                    whichView = 0;
                    // A fresh fragment is created on every call, even when the same view is
                    // selected again.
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
            // This branch leaves the local whichView untouched and relies on clickDrawable to have
            // set it.
            switch (index){
                case 0:
                    // MiniMonthFragment is given this activity at construction. The other
                    // fragments here take no arguments.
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


        // There is no default case, so an index outside 0 to 5 passes the previous fragment (null
        // if none was built yet) to setFragment again.
        setFragment(fragment);
    }

}
