/*
 * Shows a planner day view as two synchronised ViewPagers: a day pager whose page index minus 6000
 * is the day offset from today, and a month pager whose index minus 6000 is the month offset from
 * the current month. Selecting a page in either pager updates the calendar shared through the host
 * activity, moves the other pager, and posts a delayed Runnable that binds an AddDayView to the
 * visible day page. The two pagers share selectPosition, month_selectPosition and the
 * dayPageSelected flag, which stops a day-driven month change from moving the day pager back. A
 * "downloadok" broadcast swaps finished image downloads into the visible page, and a one-time
 * guide cover is shown after the first layout until it is dismissed.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.DayFragmentAdapter;
import com.obrevio.planner.adapter.DayMonthFragmentAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddDayView;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.alrarix.guide.RGuideViewManager;
import com.alrarix.guide.cover.CoverViewHelp;
import com.alrarix.guide.cover.RCoverViewParams;
import com.alrarix.guide.cover.callback.OnCViewInflateListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DayFragment extends Fragment implements ViewPager.OnPageChangeListener, FragmentInterface {

    private Activity context;
    private ChangeFragmentInterface activityInterface;

    /**
     * Starts as the device zone and is replaced by the stored settings zone in onCreate and
     * refreshSettingChange; every "today" calendar in this class is built with it.
     */
    private String mTimeZoneId = Time.getCurrentTimezone();
    private PlannerDb db;
    private Settingsdao doSetting;
    private GregorianCalendar currentGc;
    private DateTrans dateTrans;
    private String userID;

    private ViewPager pager;
    /**
     * Day pager index; 6000 is today, so 6003 is three days ahead and 5999 is yesterday.
     */
    private int selectPosition = 6000;

    private ViewPager month_viewPager;
    private DayMonthFragmentAdapter month_adapter;



    /**
     * Month pager index on the same scheme: 6001 is next month, 5998 two months back.
     */
    private int month_selectPosition = 6000;

    private DayFragmentAdapter adapter;
    private AddDayView dayView;
    /**
     * Set just before a day change moves the month pager, so the month listener takes its sync
     * branch instead of moving the day pager again.
     */
    private boolean dayPageSelected = false;

    private CoverViewHelp coverViewHelp;
    private SharedPreferences sp;
    private DownloadOkReceiver downloadOkReceiver;

    /**
     * Lets the first onResume skip the page refresh, because initData has just built the pages.
     */
    private boolean isFirst;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MyApplication.preShowViewType = 3;
        // The host activity must implement ChangeFragmentInterface, otherwise this cast throws
        // ClassCastException during attach.
        activityInterface = (ChangeFragmentInterface) activity;
        dateTrans = new DateTrans(activity);
        sp = activity.getSharedPreferences(activity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        // An empty string is stored when no user is saved; it is handed unchanged to every
        // AddDayView.
        userID = sp.getString("userID","");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        db = PlannerDb.getInstance(context);
        // Only the first settings row is used; with no rows doSetting stays null and the device
        // time zone is kept.
        ArrayList<Settingsdao> settings = db.getAllSetting();
        if(null!=settings&&settings.size()>0){
            doSetting = settings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
        }
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID","");

        isFirst = true;

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment; from API 33 it is not exported and only gets broadcasts sent from this app.
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(downloadOkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(downloadOkReceiver, filter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.main_day, container, false);
        // initView must run first, because initData sets adapters on the pagers it looks up.
        initView(rootView);
        initData();

        return rootView;
    }

    private void initView(View rootView) {
        pager = rootView.findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(this);

        month_viewPager = rootView.findViewById(R.id.month_viewpager);
        ViewTreeObserver viewTreeObserver = month_viewPager.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the guide check runs once per
                // view, after the month pager has been laid out.
                month_viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean aBoolean = sp.getBoolean("day_show_cover", false);
                if (!aBoolean){
                    coverViewHelp = RGuideViewManager.createCoverViewHelp();
                    addViewToLayout();
                }
            }
        });
        month_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs both for user swipes on the month pager and for month changes driven by the
                // day pager; dayPageSelected tells the two apart.
                GregorianCalendar current_time = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                GregorianCalendar fragment_time = activityInterface.getCalendar();
                if(!dayPageSelected) {
                    GregorianCalendar checkGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                    // Position 6002 gives the month two ahead of now; a different month opens on
                    // day 1, while re-selecting the same index keeps the day of the activity's
                    // calendar.
                    checkGc.add(Calendar.MONTH, position - 6000);
                    if (position != month_selectPosition) {
                        checkGc.set(Calendar.DAY_OF_MONTH, 1);
                    }else{
                        checkGc.set(Calendar.DAY_OF_MONTH, fragment_time.get(Calendar.DAY_OF_MONTH));
                    }
                    month_selectPosition = position;

                    // Gets the day distance from today to checkGc by passing both dates as
                    // year-month-day strings; 6000 plus that distance is the matching day pager
                    // index.
                    int daySub = dateTrans.getDaySub(current_time.get(Calendar.YEAR) + "-" + dateTrans.changeDate(current_time.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(current_time.get(Calendar.DATE)), checkGc.get(Calendar.YEAR) + "-" + dateTrans.changeDate(checkGc.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(checkGc.get(Calendar.DATE)));
                    // Moving the day pager only on a real change avoids a redundant onPageSelected
                    // and rebinding.
                    if (selectPosition != daySub + 6000) {
                        selectPosition = daySub + 6000;
                        pager.setCurrentItem(selectPosition);
                    }
                }else{
                    // The change came from the day pager: clear the flag, recompute the index from
                    // the activity's calendar and let the month adapter mark that day.
                    month_selectPosition = position;
                    dayPageSelected = false;
                    int monthSub = dateTrans.getMonthSub(current_time, fragment_time);
                    month_selectPosition = monthSub+6000;
                    month_adapter.setCurrentTime(fragment_time,month_selectPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves both pagers to index 6000 and resets the shared calendar and toolbar title to now;
     * each part is skipped while its view or the interface is not yet set.
     */
    public void setToday(){
        if (pager != null) {
            pager.setCurrentItem(6000);
        }
        if (month_viewPager != null){
            month_viewPager.setCurrentItem(6000);
        }
        if (activityInterface != null) {
            currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            activityInterface.setCalendar(currentGc);
            String monthYear = DateFormatHelper.formatMonthYear(context,currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),false);
            activityInterface.updateToolbar(3,monthYear);
        }
    }

    private void initData() {
        try {
            // Opens on the date held by the activity, not necessarily today; for example, if today
            // is the 10th and the calendar holds the 13th of the same month, daySub is 3 and the
            // pager opens at 6003.
            currentGc = activityInterface.getCalendar();
            GregorianCalendar currentDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            adapter = new DayFragmentAdapter(context);
            pager.setAdapter(adapter);
            int daySub = dateTrans.getDaySub(currentDate.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentDate.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentDate.get(Calendar.DATE)), currentGc.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentGc.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentGc.get(Calendar.DATE)));
            selectPosition = 6000 + daySub;
            pager.setCurrentItem(selectPosition);

            month_selectPosition = dateTrans.getMonthSub(currentDate,currentGc) + 6000;
            // Created after the day pager has its position; the adapter receives the day pager,
            // the settings row and the start calendar.
            month_adapter = new DayMonthFragmentAdapter(context,doSetting,pager,currentGc);
            month_viewPager.setAdapter(month_adapter);
            month_viewPager.setCurrentItem(month_selectPosition);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.isMobWeek = false;
        // The flag is consumed once: both adapters are rebuilt and repositioned from the
        // activity's calendar, and the toolbar title is refreshed.
        if(MyApplication.changeGold){
            MyApplication.changeGold = false;
            currentGc = activityInterface.getCalendar();
            GregorianCalendar currentDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            adapter = new DayFragmentAdapter(context);
            pager.setAdapter(adapter);
            int daySub = dateTrans.getDaySub(currentDate.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentDate.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentDate.get(Calendar.DATE)), currentGc.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentGc.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentGc.get(Calendar.DATE)));
            selectPosition = 6000 + daySub;
            pager.setCurrentItem(selectPosition);

            month_selectPosition = dateTrans.getMonthSub(currentDate,currentGc) + 6000;
            month_adapter = new DayMonthFragmentAdapter(context,doSetting,pager,currentGc);
            month_viewPager.setAdapter(month_adapter);
            month_viewPager.setCurrentItem(month_selectPosition);

            String monthYear = DateFormatHelper.formatMonthYear(context,currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),false);
            activityInterface.updateToolbar(3,monthYear);
        }

        // Later resumes refresh the visible day page 100 ms after resuming; the first resume
        // relies on initData.
        if (isFirst){
            isFirst = false;
        }else{
            mHandler.postDelayed(runnable2,100);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; it is only undone here, not when the view is
        // destroyed.
        context.unregisterReceiver(downloadOkReceiver);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns the index back into a date: position 5998 gives two days before today in the
        // settings time zone.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        currentGc.add(Calendar.DATE, position-6000);
        selectPosition = position;
        // Binding of the new page is posted 100 ms later instead of running inline.
        mHandler.postDelayed(runnable,100);
        if (activityInterface != null){
            activityInterface.setCalendar(currentGc);
            String monthYear = DateFormatHelper.formatMonthYear(context,currentGc.get(Calendar.YEAR), currentGc.get(Calendar.MONTH),false);
            activityInterface.updateToolbar(3,monthYear);
        }

        if (month_adapter != null){
            GregorianCalendar current_time = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            int monthSub = dateTrans.getMonthSub(current_time, currentGc);
            // If the month changed, the flag is set before setCurrentItem, because that call can
            // fire the month listener at once; in the same month only the highlighted day is
            // updated.
            if (month_selectPosition != monthSub + 6000){
                dayPageSelected = true;
                month_selectPosition = monthSub + 6000;
                month_viewPager.setCurrentItem(month_selectPosition);
            }else{
                month_adapter.setCurrentTime(currentGc,month_selectPosition);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Looks up the page view whose tag equals selectPosition and builds a fresh AddDayView for
     * that date each time; nothing happens if the page is not found.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            View v = pager.findViewWithTag(selectPosition);
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            gc.add(Calendar.DATE, selectPosition-6000);
            if(null!=v)
                dayView = new AddDayView(context, v, db, gc, doSetting,userID);
        }
    };

    /**
     * Unlike runnable, reuses an existing AddDayView by calling viewRefresh and only creates one
     * when none exists yet.
     */
    private Runnable runnable2 = new Runnable() {

        @Override
        public void run() {
            View v = pager.findViewWithTag(selectPosition);
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            gc.add(Calendar.DATE, selectPosition-6000);
            if(null!=v){
                if(null==dayView){
                    dayView = new AddDayView(context, v, db, gc, doSetting,userID);
                }else{
                    dayView.viewRefresh();
                }
            }

        }
    };
    /**
     * Posts the refresh only while the fragment is attached, with a 300 ms delay.
     */
    @Override
    public void fragmentRefresh() {
        if(getActivity()!=null){
            mHandler.postDelayed(runnable2,300);
        }
    }

    /**
     * Takes an offset from today, not a pager index: -1 selects 5999, yesterday.
     */
    public void setCurrentPage(int selectPosition) {
        if (pager != null) {
            pager.setCurrentItem(selectPosition+6000);
        }
    }

    private void addViewToLayout(){
        // The cover does not remove itself; it stays until the dismiss layout is tapped.
        RCoverViewParams params = RCoverViewParams.create(context)
                .setAutoRemoveAndShowNextView(false)
                .setCoverLayoutId(R.layout.day_info_up)
                .setOnCViewInflateListener(new OnCViewInflateListener() {
                    @Override
                    public void onInflateFinish(RCoverViewParams coverParams, View coverView) {
                        TextView top_tv = coverView.findViewById(R.id.top_tv);
                        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) top_tv.getLayoutParams();
                        // Sizes the top text to cover the bars above the content: status bar plus
                        // 56dp, plus 44dp when special_layout is visible, otherwise plus 50dp
                        // unless "isgold" is set; at density 2 with a 48px status bar that is
                        // 48+112+88 = 248px when special_layout is visible.
                        int height = Utils.getStatusBarHeight(context)+ Utils.dip2px(context,56f);
                        LinearLayout viewById = context.findViewById(R.id.special_layout);
                        if (viewById != null && viewById.getVisibility() == View.VISIBLE){
                            height += Utils.dip2px(context,44f);
                        }else{
                            boolean isgold = sp.getBoolean("isgold", false);
                            if(!isgold){
                                height += Utils.dip2px(context,50f);
                            }
                        }
                        params1.height = height;
                        top_tv.requestLayout();

                        LinearLayout got_layout = coverView.findViewById(R.id.got_layout);
                        // Removes the cover and stores "day_show_cover", so the layout check in
                        // initView does not show it again.
                        got_layout.setOnClickListener(v -> {
                            coverViewHelp.removeCoverView();
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putBoolean("day_show_cover",true);
                            edit.apply();
                        });
                    }
                });
        coverViewHelp.addCoverView(params).showCoverView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding removes any showing cover; showing reloads settings and realigns both pagers with
        // the activity's calendar, which another view may have changed.
        if(hidden){
            if (coverViewHelp != null){
                coverViewHelp.removeCoverView(true);
            }
        }else{
            refreshSettingChange();
            currentGc = activityInterface.getCalendar();
            GregorianCalendar currentDate = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            int daySub = dateTrans.getDaySub(currentDate.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentDate.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentDate.get(Calendar.DATE)), currentGc.get(Calendar.YEAR) + "-" + dateTrans.changeDate(currentGc.get(Calendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentGc.get(Calendar.DATE)));
            if (selectPosition != 6000 + daySub){
                selectPosition = 6000+daySub;
                pager.setCurrentItem(selectPosition);
            }else{
                // setCurrentItem on the current index fires no onPageSelected, so the page refresh
                // is posted directly.
                mHandler.post(runnable2);
            }

            // month_selectPosition is set before the move, so if the month listener fires it takes
            // its first branch with position equal to month_selectPosition and keeps the
            // calendar's day instead of day 1.
            month_selectPosition = dateTrans.getMonthSub(currentDate,currentGc) + 6000;
            month_viewPager.setCurrentItem(month_selectPosition);
        }
    }

    private void refreshSettingChange() {

        // Gets the database again if it is not set yet, then applies the first settings row as
        // onCreate does.
        if (db == null){
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> settings = db.getAllSetting();
        if(null!=settings&&settings.size()>0){
            doSetting = settings.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
        }
    }

    /**
     * Handles "downloadok" broadcasts: needs a "uuid" extra and reads "position" with -1 as its
     * default. For names not ending in ".aac" it finds the ImageView tagged with that name in the
     * visible day page's list and sets a rounded copy of the loaded bitmap; it returns early when
     * the page, the image view or the bitmap is missing.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String imageName = intent.getStringExtra("uuid");
            if (imageName == null) {
                return;
            }
            int update_id = intent.getIntExtra("position",-1);
            if(null!=pager){
                View v = pager.findViewWithTag(selectPosition);
                if(null!=v){
                    if(!imageName.endsWith(".aac")){
                        ListView listView = v.findViewById(R.id.listview);
                        ImageView viewWithTag = (ImageView) listView.findViewWithTag(imageName);
                        if(null!=viewWithTag){
                            Bitmap bitmap = BitmapHelper.getBitmapByUuid(context, imageName, update_id);
                            if(null!=bitmap){
                                Bitmap newBitmap = BitmapHelper.GetRoundedCornerBitmap0(context, bitmap);
                                viewWithTag.setImageBitmap(newBitmap);
                            }
                        }
                    }
                }
            }
        }
    }

}
