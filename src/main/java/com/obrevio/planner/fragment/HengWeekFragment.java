/*
 * Shows the planner one week per page in a ViewPager, where page 6000 is the week containing today
 * and every other page is a whole number of weeks away from it. The time zone comes from the first
 * saved settings row when one exists, and from the device otherwise. Each page change updates
 * currentGc and the toolbar's month-year title, then posts mRunnable. mRunnable finds the page
 * view tagged with the selected position and builds an AddHengWeeks for that week's date.
 * fragmentRefresh later redraws through the adapter and that AddHengWeeks, and the toolbar offers
 * a jump back to today or a switch to HengAdageFragment.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.HengWeekAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddHengWeeks;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.ViewDateUtil;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.view.TodayDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class HengWeekFragment extends Fragment implements ViewPager.OnPageChangeListener,FragmentInterface,View.OnClickListener {

    /**
     * Date behind the toolbar title; it is stepped seven days per page change rather than
     * recomputed from the position.
     */
    private GregorianCalendar currentGc;
    private ViewPager viewPager;
    private TextView toolbar_title;
    private ImageView toolbar_day_today;

    private HengWeekAdapter adapter;
    private AddHengWeeks addHengWeeks;

    private PlannerDb db;
    /**
     * Replaced in onCreate and setToday by the first settings row's zone when such a row exists.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    private ArrayList<Settingsdao> allSetting;
    private Settingsdao doSetting;
    private Activity context;
    private SharedPreferences sp;
    private String userID;
    private DateTrans dateTrans;
    /**
     * Position of the last page reported selected; onPageSelected compares new positions against
     * it to tell a backward move from a forward one.
     */
    private int selectPosition = 6000;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment; it is used only to delay or cancel mRunnable.
     */
    private Handler mHandler2 = new Handler();
    /**
     * Screen width in pixels, captured at attach and handed to the adapter and to each
     * AddHengWeeks.
     */
    private int width;
    private ChangeFragmentInterface dayWeekTitleInterface;
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException if the host activity does not implement
        // ChangeFragmentInterface, so this fragment only works inside such an activity.
        dayWeekTitleInterface = (ChangeFragmentInterface) context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        width = dm.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = PlannerDb.getInstance(context);

        dateTrans = new DateTrans(context);
        allSetting = db.getAllSetting();
        // With no settings rows, doSetting stays null and that null is later passed to the
        // adapter, ViewDateUtil and AddHengWeeks.
        if (allSetting != null&&allSetting.size() > 0) {
            doSetting=allSetting.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
        }else {
            mTimeZoneId = Time.getCurrentTimezone();
        }
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Empty string when no user is stored; the value also prefixes the version-info key read
        // in onResume.
        userID = sp.getString("userID", "");
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The page is looked up by a tag equal to its position; if no such view is
                // attached yet, nothing is built and any earlier AddHengWeeks stays in place.
                View view = viewPager.findViewWithTag(selectPosition);
                // Page 6000 is the current week; each page step is one week
                GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                // For example, selectPosition 6003 adds 21 days and 5998 subtracts 14, both
                // counted from the current moment in the chosen zone.
                gc.add(Calendar.DATE,(selectPosition-6000)*7);
                if(view != null) {
                    // ViewDateUtil gets its own clone, so changes to its calendar cannot move the
                    // gc passed to AddHengWeeks.
                    GregorianCalendar gcCopy=(GregorianCalendar)gc.clone();
                    ViewDateUtil viewDateUtil =new ViewDateUtil(gcCopy,0,0,0,0,0,doSetting);
                    addHengWeeks= new AddHengWeeks(context,view,gc,doSetting,dateTrans,viewDateUtil,userID, width);
                }

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.weekfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager)view.findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        Toolbar toolbar    = view.findViewById(R.id.toolbar);
        toolbar_title= (TextView) view.findViewById(R.id.toolbar_title);
        RelativeLayout sort_rl= (RelativeLayout) view.findViewById(R.id.sort_rl);
        ImageView toolbar_day_week= (ImageView) view.findViewById(R.id.toolbar_day_week);
        RelativeLayout today_rl= (RelativeLayout)view.findViewById(R.id.today_rl);
        toolbar_day_today= (ImageView) view.findViewById(R.id.toolbar_day_today_iv);
        sort_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);
        if (MyApplication.isUseNewStyle) {
            toolbar_day_week.setImageResource(R.drawable.icon_week_sel_new_style);
            if (MyApplication.isDarkMode) {
                toolbar_title.setTextColor(getResources().getColor(R.color.white));
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
            } else {
                toolbar_title.setTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } else {
            toolbar_day_week.setImageResource(R.drawable.main_sort_sel);
            if (MyApplication.isDarkMode) {
                toolbar_day_week.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
            } else {
                toolbar_day_week.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
            toolbar_title.setTextColor(getResources().getColor(R.color.white));
        }
    }
    private void initData() {
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        // Reset so that a page selection triggered by setCurrentItem(6000) below compares against
        // the same page and leaves currentGc unchanged.
        selectPosition = 6000;

        String str=DateFormatHelper.formatMonthYear(context, currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),true);
        toolbar_title.setText(str);
        // The today icon shows the current day of the month as text.
        TodayDrawable todayDrawable = new TodayDrawable(context,currentGc.get(Calendar.DATE)+"");
        toolbar_day_today.setImageDrawable(todayDrawable);

        adapter = new HengWeekAdapter(context,doSetting,dateTrans, width);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(6000);
    }


    @Override
    public void onResume() {
        super.onResume();
        String v= sp.getString(userID + "_version_info", "");
        // isMobWeek is true only when shoufei is 2 and Utils.isNewUser accepts the stored version
        // info against the fixed version string; while it is true, the today button does nothing.
        if(MyApplication.shoufei == 2 && Utils.isNewUser(v,"5.0.5")){
            MyApplication.isMobWeek = true;
        } else {
            MyApplication.isMobWeek = false;
        }
        // Rebuilds the selected page through mRunnable after a 200 ms delay, but only when the
        // app-wide needUpdate flag is set.
        if(MyApplication.needUpdate){
            mHandler2.postDelayed(mRunnable,200);
        }

    }
    /**
     * Reloads settings only when doSetting is null, then jumps back to page 6000.
     */
    public void setToday() {
        if(doSetting!=null){
            mTimeZoneId = doSetting.getgTimeZone();
        }else {
            if(db==null){
                db = PlannerDb.getInstance(context);
            }
            allSetting = db.getAllSetting();
            if (allSetting != null&&allSetting.size() > 0) {
                doSetting=allSetting.get(0);
                mTimeZoneId = doSetting.getgTimeZone();
            }else {
                mTimeZoneId = Time.getCurrentTimezone();
            }
        }
        // setCurrentItem can call onPageSelected synchronously, which steps the old currentGc by a
        // week; currentGc is replaced right after, so this order leaves the title on today's
        // month.
        viewPager.setCurrentItem(6000);
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        String str=DateFormatHelper.formatMonthYear(context, currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),true);
        toolbar_title.setText(str);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves currentGc one week toward the new page: going from 6000 to 5999 subtracts 7 days,
        // going from 6000 to 6001 adds 7, and the same position leaves it unchanged.
        if (selectPosition > position) {
            currentGc.add(Calendar.DATE, -7);
        } else if (position > selectPosition) {
            currentGc.add(Calendar.DATE, 7);
        }
        selectPosition = position;

        // The page content is built by mRunnable 100 ms later; selectPosition must be updated
        // first because the runnable reads it.
        mHandler2.postDelayed(mRunnable,100);
        String str = DateFormatHelper.formatMonthYear(context, currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),true);
        toolbar_title.setText(str);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        // Drops any pending build so mRunnable does not run against the pager of a destroyed view.
        mHandler2.removeCallbacks(mRunnable);
        super.onDestroyView();
    }

    private Runnable mRunnable;
    /**
     * 刷新界面
     */

    @Override
    public void fragmentRefresh() {
        // Either target can still be null, before the view is created or before mRunnable first
        // finds a page.
        if (adapter!= null)
            adapter.setCurrentTime(selectPosition);
        if (addHengWeeks!= null)
            addHengWeeks.viewRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sort_rl:
                // Clears the flag set in onResume before handing the host a new HengAdageFragment
                // to show.
                MyApplication.isMobWeek=false;
                HengAdageFragment fragment = new HengAdageFragment();
                dayWeekTitleInterface.changeLandFragment(fragment,false);
                break;
            case R.id.today_rl:
                try{
                    // When isMobWeek is set, the today button is ignored; any exception from
                    // setToday is printed rather than crashing the click.
                    if(!MyApplication.isMobWeek) {
                        setToday();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


}
