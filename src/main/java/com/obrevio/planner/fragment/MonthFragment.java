/*
 * Shows a vertically paged month calendar in which each pager index stands for a month offset from
 * the current month, with index 6000 as the current month. When a page is selected, its index
 * becomes a GregorianCalendar in the configured time zone. That calendar goes to the host activity
 * through ChangeFragmentInterface for the toolbar title, and a posted runnable then fills the page
 * with AddMonthView or AddTxtMonthView, depending on the showMonthTxt argument. Time zone and
 * first weekday come from the first PlannerDb settings row, reloaded on refresh and when the
 * fragment is unhidden, and the weekday header marks today. In text mode a three-step guide
 * overlay appears until it is dismissed, which is recorded in SharedPreferences.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MonthPageAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddMonthView;
import com.obrevio.planner.helper.AddTxtMonthView;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.view.VerticalViewPager;
import com.alrarix.guide.RGuideViewManager;
import com.alrarix.guide.cover.CoverViewHelp;
import com.alrarix.guide.cover.RCoverViewParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

//月视图
public class MonthFragment extends Fragment implements VerticalViewPager.OnPageChangeListener,FragmentInterface {
    private PlannerDb db;
    private Activity context;
    private ChangeFragmentInterface activityInterface;
    /**
     * Read from the arguments in onAttach; it chooses text-month or grid-month content for pages,
     * inflated neighbour layouts and whether the guide overlay is offered.
     */
    private boolean showMonthTxt=false;//是否是month—txt

    private MonthPageAdapter adapter;

    private GregorianCalendar currentGc;

    /**
     * Starts at 6000 but is reassigned in initData and onHiddenChanged to the index of the month
     * first shown; the runnable's first pass fills the pages on either side of it.
     */
    private int defaultPosition = 6000;
    /**
     * True from onCreate until mRunnable has run once; it is then cleared and passed to the
     * adapter through setFirst.
     */
    private boolean firstComing;//是否是第一次进

    private SharedPreferences sp;//用以存储是否第一个打开txt_month  true 表示有
    private String userID;
    private Typeface typeface;


    private VerticalViewPager viewPager;

    private TextView first_tv,second_tv,third_tv,four_tv,five_tv,six_tv,seven_tv;
    private Settingsdao doSetting;

    /**
     * Device time zone until a settings row overrides it; every calendar built here uses it, so
     * "now" and "today" follow the configured zone.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();// 时区id
    /**
     * Index into MyApplication.weekString, used both for the header labels and for the calendar's
     * first day of week.
     */
    private int mFirstDayOfWeek=0;// 一周开始的第一天

    private Runnable mRunnable;
    /**
     * Pager index of the page last selected; mRunnable draws into the page tagged with this value.
     */
    private int selectPosition = defaultPosition;//第一次进入默认位置

    private CoverViewHelp coverViewHelp;


    /**
     * The callback handles no messages; the handler is used here only to post mRunnable on the
     * main thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback(){

        @Override
        public boolean handleMessage(@NonNull Message message) {

            return false;
        }
    });

    /**
     * The flag travels in the arguments Bundle so it is restored with the fragment; onAttach reads
     * it back into showMonthTxt.
     */
    public static MonthFragment getInstances(boolean showMonthTxt) {
        MonthFragment monthFragment = new MonthFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("showMonthTxt",showMonthTxt);
        monthFragment.setArguments(bundle);
        return monthFragment;
    }


    /**
     * If the settings table has no rows, doSetting stays null and the default time zone and first
     * day (0) are kept.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        db = PlannerDb.getInstance(context);
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if(null!=settingsdaos&&settingsdaos.size()>0){
            doSetting = settingsdaos.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            mFirstDayOfWeek = doSetting.getgFirstDay();
        }

        // This file name matches what PreferenceManager's default preferences use; userID falls
        // back to an empty string when absent.
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID","");

        firstComing=true;
        // Loaded once and passed to the adapter and to every page view, so pages do not reload the
        // font asset.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf");

        // Draws the selected page and, on its first run only, inflates the two neighbouring pages;
        // it runs after page selection, refresh or unhiding.
        mRunnable = () -> {

            View view = viewPager.findViewWithTag(selectPosition);
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            gc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[mFirstDayOfWeek]));
            // Adds the index offset to today in the configured zone, e.g. selectPosition 6002
            // gives two months ahead; the day of month is today's, clamped by GregorianCalendar
            // when the target month is shorter.
            gc.add(Calendar.MONTH, selectPosition - 6000);

            // A null view means the page is not instantiated yet, so nothing is drawn for it on
            // this run.
            if (null != view) {
                if (showMonthTxt) {
                    new AddTxtMonthView(context, view, gc, doSetting, true,userID,typeface, MyApplication.oldNum);
                } else {
                    new AddMonthView(context, view, gc, doSetting, true,userID,typeface, MyApplication.oldNum);
                }

            }
            if(firstComing){
                int previous_position = defaultPosition-1;
                View previous_selectView = viewPager.findViewWithTag(previous_position);
                if(null!=previous_selectView){
                    // The child container is looked up by an id equal to the page position; if the
                    // page has no such view, the neighbour is left empty.
                    RelativeLayout previous_relativeLayout = previous_selectView.findViewById(previous_position);
                    if(null!=previous_relativeLayout){
                        View previous_childView;
                        if(showMonthTxt){
                            previous_childView = View.inflate(context,R.layout.month_txt_view,null);
                        }else {
                            previous_childView = View.inflate(context,R.layout.monthcalendar_view,null);
                        }
                        if(null!=previous_childView){
                            previous_relativeLayout.addView(previous_childView);
                            // Registers the inflated child with the adapter under that position so
                            // the adapter can reach it later.
                            adapter.setView(previous_position,previous_childView);
                        }
                    }
                }

                int next_position = defaultPosition+1;
                View next_selectView = viewPager.findViewWithTag(next_position);
                if(null!=next_selectView){
                    RelativeLayout next_relativeLayout = next_selectView.findViewById(next_position);
                    if(null!=next_relativeLayout){
                        View next_childView;
                        if(showMonthTxt){
                            next_childView = View.inflate(context,R.layout.month_txt_view,null);
                        }else {
                            next_childView = View.inflate(context,R.layout.monthcalendar_view,null);
                        }
                        if(null!=next_childView){
                            next_relativeLayout.addView(next_childView);
                            adapter.setView(next_position,next_childView);
                        }
                    }
                }

                // Cleared so later runs only draw the selected page and the adapter stops treating
                // pages as the first load.
                firstComing = false;
                adapter.setFirst(firstComing);
            }



        };

    }

    //点击today，回到当前的月
    public void setToday(){
        if(null!=viewPager&&viewPager.getCurrentItem()!=6000){
            viewPager.setCurrentItem(6000);
        }

        if(null!=activityInterface){
            currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            activityInterface.setCalendar(currentGc);
            String title = DateFormatHelper.formatMonthYear(context, currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),false);
            activityInterface.updateToolbar(0, title);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData sets the adapter on the pager and
        // fills the weekday TextViews found there.
        View layout = inflater.inflate(R.layout.main_month,container,false);
        layout.setBackgroundColor(Utils.getBackgroundColor(context));
        initView(layout);

        initData();
        return layout;
    }

    private void initView(View layout){
        first_tv = layout.findViewById(R.id.month_first_tv);
        second_tv = layout.findViewById(R.id.month_second_tv);
        third_tv = layout.findViewById(R.id.month_third_tv);
        four_tv = layout.findViewById(R.id.month_four_tv);
        five_tv = layout.findViewById(R.id.month_five_tv);
        six_tv = layout.findViewById(R.id.month_six_tv);
        seven_tv = layout.findViewById(R.id.month_seven_tv);

        viewPager = layout.findViewById(R.id.month_vercal_vg);

        viewPager.setOnPageChangeListener(this);

        RelativeLayout layout_layout = layout.findViewById(R.id.layout);

        layout_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the guide check runs once, after the first
                // layout pass.
                layout_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if(null==sp){
                    sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
                }
                // The guide is shown only in text mode and only until removeCoverView stores true
                // under this key.
                if(showMonthTxt&&!sp.getBoolean("txt_month_show_cover",false)){
                        coverViewHelp = RGuideViewManager.createCoverViewHelp();
                        addViewToLayout();

                }
            }
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        MyApplication.preShowViewType=0;
        // The host activity must implement ChangeFragmentInterface, otherwise this cast throws
        // ClassCastException.
        activityInterface = (ChangeFragmentInterface)context;
        if(null!=getArguments()) {
            showMonthTxt = getArguments().getBoolean("showMonthTxt",false);
        }
    }

    /**
     * Maps the activity's calendar to a pager index: 6000 plus MonthHelper's month offset from
     * now. onPageSelected reverses this by adding (index - 6000) months to now.
     */
    private void initData(){
        currentGc = activityInterface.getCalendar();
        GregorianCalendar tempStart = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        selectPosition = defaultPosition =MonthHelper.getMonthsOffset(tempStart,currentGc)+ 6000;
        adapter = new MonthPageAdapter(context,doSetting,userID,typeface,showMonthTxt,defaultPosition);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectPosition);
        setWeekTxt();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the global week flag each time this fragment resumes.
        MyApplication.isMobWeek = false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Example: i = 5999 gives one month before now. The index is also stored in
     * MyApplication.oldNum, which mRunnable passes to the page views.
     */
    @Override
    public void onPageSelected(int i) {
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        selectPosition = i;
        MyApplication.oldNum = selectPosition;
        currentGc.add(Calendar.MONTH, i-6000);
        // Posted with a 100 ms delay instead of running directly; if the page still has no view by
        // then, the runnable draws nothing for it.
        mHandler.postDelayed(mRunnable,100);

        if(null!=activityInterface) {
            activityInterface.setCalendar(currentGc);
            String title = DateFormatHelper.formatMonthYear(context, currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),false);
            activityInterface.updateToolbar(0, title);
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void fragmentRefresh() {
        // Skipped while detached; otherwise settings are reloaded and the current page is redrawn
        // immediately, without changing page.
        if(getActivity()!=null) {
            if(null==db){
                db = PlannerDb.getInstance(context);
            }

            gFirstDayChange();

            mHandler.post(mRunnable);
        }
    }

    /**
     * num is a month offset from the current month, so 0 selects 6000 and -1 the previous month.
     */
    public void setCurrentPage(int num) {
        if(null!=viewPager){
            viewPager.setCurrentItem(num+6000);
        }
    }

    /**
     * Queues three overlays with auto-advance off. The first two advance through their next
     * button, which calls showCoverView again; the third ends the guide through its button or a
     * tap on the decor.
     */
    private void addViewToLayout(){
        RCoverViewParams params1 = RCoverViewParams.create(context)
                .setAutoRemoveAndShowNextView(false)
                .setCoverLayoutId(R.layout.txt_month_guide_layout1)
                .setOnCViewInflateListener((rCoverViewParams, view) -> {
                    ImageView iv = view.findViewById(R.id.iv);
                    if(MyApplication.isDarkMode){
                        // Dark mode uses alpha (int)(255 * 0.6) = 153 over a grey; light mode
                        // below uses (int)(255 * 0.7) = 178 over black.
                        view.setBackgroundColor(Color.argb((int) (255 * 0.6), 69, 68, 74));
                        iv.setImageResource(R.drawable.qsq_dark_gesture_1);
                    }else{
                        view.setBackgroundColor(Color.argb((int) (255 * 0.7), 0, 0, 0));
                        iv.setImageResource(R.drawable.qsq_gesture_1);
                    }
                    LinearLayout next_layout = view.findViewById(R.id.next_layout);
                    next_layout.setOnClickListener(v -> coverViewHelp.showCoverView());
                });

        RCoverViewParams params2 = RCoverViewParams.create(context)
                .setAutoRemoveAndShowNextView(false)//设置为false 不在 addCoverView内部自动展示下一个view
                .setCoverLayoutId(R.layout.txt_month_guide_layout2)//遮罩view的布局 id
                .setOnCViewInflateListener((rCoverViewParams, view) -> {
                    //遮罩view布局inflate后的回调

                    ImageView iv = view.findViewById(R.id.iv);
                    if(MyApplication.isDarkMode){
                        view.setBackgroundColor(Color.argb((int) (255 * 0.6), 69, 68, 74));
                        iv.setImageResource(R.drawable.qsq_dark_gesture_2);
                    }else{
                        view.setBackgroundColor(Color.argb((int) (255 * 0.7), 0, 0, 0));
                        iv.setImageResource(R.drawable.qsq_gesture_2);
                    }
                    LinearLayout next_layout = view.findViewById(R.id.next_layout);
                    next_layout.setOnClickListener(v -> coverViewHelp.showCoverView());
                });

        RCoverViewParams params3 = RCoverViewParams.create(context)
                .setAutoRemoveAndShowNextView(false)//设置为false 不在 addCoverView内部自动展示下一个view
                .setCoverLayoutId(R.layout.txt_month_guide_layout3)//遮罩view的布局 id
                .setOnCViewInflateListener((rCoverViewParams, view) -> {
                    //遮罩view布局inflate后的回调

                    ImageView iv = view.findViewById(R.id.iv);

                    if(MyApplication.isDarkMode){
                        view.setBackgroundColor(Color.argb((int) (255 * 0.6), 69, 68, 74));
                        iv.setImageResource(R.drawable.qsq_dark_gesture_3);
                    }else{
                        view.setBackgroundColor(Color.argb((int) (255 * 0.7), 0, 0, 0));
                        iv.setImageResource(R.drawable.qsq_gesture_3);
                    }
                    // Both this button and the decor click end the guide and persist that it was
                    // seen.
                    LinearLayout goIt_layout = view.findViewById(R.id.go_it_layout);
                    goIt_layout.setOnClickListener(v -> {
                        removeCoverView();
                    });
                })
                .setOnDecorClickListener(() -> {
                    removeCoverView();
                });


        coverViewHelp
                .addCoverView(params1)
                .addCoverView(params2)
                .addCoverView(params3)
                .showCoverView();

    }
    /**
     * Writing the flag makes the guide a one-time event; apply commits it asynchronously.
     */
    private void removeCoverView(){
        coverViewHelp.removeCoverView();

        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("txt_month_show_cover",true);
        edit.apply();
    }


    /**
     * Hiding removes the overlay without setting the flag, so the guide can appear again the next
     * time the view is created.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(null!=coverViewHelp){
                coverViewHelp.removeCoverView();
            }

        }else{
            MyApplication.isMobWeek = false;

            gFirstDayChange();
            currentGc = activityInterface.getCalendar();
            GregorianCalendar tempStart = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

            // Recomputes the index from the activity's calendar, which another view may have
            // changed while this one was hidden.
            int position = MonthHelper.getMonthsOffset(tempStart,currentGc)+ 6000;
            // A different index is shown through setCurrentItem. When the index is unchanged no
            // page change fires, so the runnable is posted directly to redraw with the reloaded
            // settings.
            if(selectPosition!=position){
                selectPosition = position;
                defaultPosition = selectPosition;
                viewPager.setCurrentItem(selectPosition);
            }else {
                mHandler.post(mRunnable);
            }

        }
    }

    /**
     * Refreshes doSetting and the time zone from the first settings row, and rebuilds the weekday
     * header only when the first day of week differs; with no rows nothing changes.
     */
    private void gFirstDayChange(){
        if(null==db){
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        boolean isFirstDayChange = false;
        if (null != settingsdaos && settingsdaos.size() > 0) {
            doSetting = settingsdaos.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            if (mFirstDayOfWeek != doSetting.getgFirstDay()) {
                isFirstDayChange=true;
                mFirstDayOfWeek = doSetting.getgFirstDay();
            }
        }
        if(isFirstDayChange){
            setWeekTxt();
        }
    }

    //设置星期数
    private void  setWeekTxt(){

        String[] currentShow;
        if(MyApplication.isUseNewStyle){
            currentShow = WeekHelper.getFirstDayOfWeekShow(context,MyApplication.weekString[mFirstDayOfWeek]);
        }else {
            currentShow = WeekHelper.getFirstDayOfWeek2Show(context,MyApplication.weekString[mFirstDayOfWeek]);
        }

        first_tv.setText(currentShow[0]);
        second_tv.setText(currentShow[1]);
        third_tv.setText(currentShow[2]);
        four_tv.setText(currentShow[3]);
        five_tv.setText(currentShow[4]);
        six_tv.setText(currentShow[5]);
        seven_tv.setText(currentShow[6]);

        //获取今天的值
        GregorianCalendar todayGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

        // Today's weekday is taken in the configured zone and converted to a column index relative
        // to the first day, so the purple mark lands on the matching header position.
        int week = todayGc.get(Calendar.DAY_OF_WEEK);
        String currentDay = WeekHelper.getCurrentWeekTxt(week);
        int currentChoose =  WeekHelper.getCurrentWeekIndex(currentDay,MyApplication.weekString[mFirstDayOfWeek]);

        int[] colors = WeekHelper.getFirstDayOfWeek2ShowColor(context,MyApplication.weekString[mFirstDayOfWeek]);
        // Overrides only today's slot in the colour array returned by WeekHelper; the other six
        // keep their default colours.
        colors[currentChoose]= context.getResources().getColor(R.color.purple_color);
        first_tv.setTextColor(colors[0]);
        second_tv.setTextColor(colors[1]);
        third_tv.setTextColor(colors[2]);
        four_tv.setTextColor(colors[3]);
        five_tv.setTextColor(colors[4]);
        six_tv.setTextColor(colors[5]);
        seven_tv.setTextColor(colors[6]);

    }


}
