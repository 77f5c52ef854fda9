/*
 * Shows the planner's week view as a ViewPager whose page index counts weeks from today's week at
 * 6000. When Utils.isLockFeatures reports locked features, it shows a locked layout instead, whose
 * button opens NewGoldActivity. The host activity owns the displayed date through
 * ChangeFragmentInterface. Page changes move the shared currentGc by a week and push it back with
 * a new toolbar title, while showing the fragment pulls the date in and re-selects the matching
 * page. Redrawing is done by a runnable, posted through mHandler, that builds an AddWeekView into
 * the page tagged with selectPosition; first day and time zone come from the first PlannerDb
 * settings row.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.adapter.WeekPopPagerAdapter;
import com.obrevio.planner.adapter.WeekViewPagerAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.AddWeekView;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.view.WeekPopViewPager;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class WeekFragment extends Fragment implements ViewPager.OnPageChangeListener, FragmentInterface{

    private ViewPager pager;
    private PlannerDb db;
    private Activity context;
    private DateTrans dateTrans;
    private Settingsdao doSetting;
    /**
     * First day of the week as an index into MyApplication.weekString; initData compares it
     * against DAY_OF_WEEK minus one, where 0 is Sunday and 6 is Saturday. It stays 0 until a
     * settings row replaces it.
     */
    private int gFirstDay=0;
    /**
     * Time zone ID used for every "today" calendar; the device zone applies until settings load.
     */
    private String gTimeZone= Time.getCurrentTimezone();
    /**
     * Pager index of the week on screen: 6000 is the week containing today, 6001 is next week and
     * 5999 is last week. onPageSelected compares the new index against it to pick the direction of
     * the calendar shift.
     */
    private int selectPosition=6000;

    private String userID;
    private SharedPreferences sp;
    private ChangeFragmentInterface activityInterface;
    /**
     * Displayed date shared with the host; initData and onHiddenChanged replace it with the
     * activity's calendar.
     */
    private GregorianCalendar currentGc;

    private Typeface typeface;
    private Typeface bold_typeface;
    private Typeface regular_typeface;

    private LinearLayout mobWeekLayout;

    /**
     * Rebuilds the week content of the page view tagged with selectPosition, and does nothing when
     * no view carries that tag.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            View view = pager.findViewWithTag(selectPosition);
            GregorianCalendar selectedGc=new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            selectedGc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[gFirstDay]));
            // Moves today by whole weeks from page 6000, so selectPosition 6002 adds 14 days and
            // 5999 subtracts 7; the resulting date falls inside the target week.
            selectedGc.add(GregorianCalendar.DAY_OF_MONTH, (selectPosition-6000)*7);
            int selected_day=selectedGc.get(GregorianCalendar.DATE);
            int selected_year=selectedGc.get(GregorianCalendar.YEAR);
            // Calendar months are zero-based, so one is added to hand AddWeekView a month from 1
            // to 12.
            int selected_month=selectedGc.get(GregorianCalendar.MONTH)+1;
            if (view!=null){
                new AddWeekView(context,selected_year, selected_month,selected_day , dateTrans,
                        db, gFirstDay, view, doSetting,activityInterface,userID,typeface);
            }
        }
    };

    /**
     * Used only to post the runnable; the callback handles no messages itself.
     */
    private android.os.Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            return false;
        }
    });

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // 4 is also the view type this fragment passes to every updateToolbar call.
        MyApplication.preShowViewType=4;
        // Throws ClassCastException if the host does not implement ChangeFragmentInterface; all
        // calendar and toolbar updates go through this reference.
        activityInterface= (ChangeFragmentInterface) activity;
    }

    public void setToday(){
        // The pager moves first because its onPageSelected shifts currentGc by a week; the fresh
        // calendar built below then overwrites that shift.
        if (pager!=null&&pager.getCurrentItem()!=6000){
            pager.setCurrentItem(6000);
        }
        if (activityInterface!=null){
            currentGc=new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            activityInterface.setCalendar(currentGc);
            activityInterface.updateToolbar(4, DateFormatHelper.formatWeekRange(context, currentGc, gFirstDay));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =getActivity();
        db= PlannerDb.getInstance(context);
        // Only the first settings row is read. With no rows, the field defaults remain and
        // doSetting stays null.
        ArrayList<Settingsdao> daoSettingsList=db.getAllSetting();
        if (daoSettingsList!=null&&daoSettingsList.size()>0){
            doSetting=daoSettingsList.get(0);
            gFirstDay=doSetting.getgFirstDay();
            gTimeZone=doSetting.getgTimeZone();
        }
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/HelveticaLTPro-Roman.otf");
        bold_typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Bold.ttf");
        regular_typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Regular.ttf");
        dateTrans =new DateTrans(context);
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences",Context.MODE_PRIVATE);
        userID = sp.getString("userID","");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_week,container,false);
        initView(rootView);
        initData();
        return rootView;
    }

    private void initView(View root){
        pager= (ViewPager)root.findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(this);
        mobWeekLayout = root.findViewById(R.id.mob_week_layout);
        // Kept in a global flag that resume, refresh and show re-check, so the two layouts can be
        // swapped when the lock state changes.
        MyApplication.isMobWeek = Utils.isLockFeatures(context, sp);
        LinearLayout continueLayout = root.findViewById(R.id.continue_layout);

        if (MyApplication.isMobWeek){
            mobWeekLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        } else {
            mobWeekLayout.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
        // Rounded purple background with 27 dp corners behind the button that opens
        // NewGoldActivity.
        ShapeAppearanceModel appearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(context, 27)).build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(appearanceModel);
        materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(context, R.color.purple_color));
        ViewCompat.setBackground(continueLayout,materialShapeDrawable);
        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newGoldActivity = new Intent(context, NewGoldActivity.class);
                startActivity(newGoldActivity);
            }
        });

        ImageView imageView = root.findViewById(R.id.mob_week_iv);
        if (MyApplication.isDarkMode){
            imageView.setImageResource(R.drawable.qsq_img_dark_calendar_week);
        } else {
            imageView.setImageResource(R.drawable.qsq_img_calendar_week);
        }

        TextView titleTv = root.findViewById(R.id.mob_week_title_tv);
        titleTv.setTypeface(bold_typeface);

        TextView msgTv = root.findViewById(R.id.mob_week_msg_tv);
        msgTv.setTypeface(regular_typeface);

        // The layout chooser keeps appearing until one of its two exits clears show_week_pop.
        if (sp.getBoolean("show_week_pop",false)){
            showWeekPop();
        }
    }

    /**
     * Dialog with a two-page preview: page 0 is the vertical week layout and page 1 the horizontal
     * one. Leaving by the back key or the button stores the shown page as isShowHorizontalWeek,
     * clears show_week_pop and refreshes the fragment.
     */
    private void showWeekPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_week_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        Typeface bold_typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Bold.ttf");
        Typeface medium_typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Medium.ttf");

        WeekPopViewPager viewPager = view.findViewById(R.id.view_pager);
        TextView pager_tv = view.findViewById(R.id.pager_tv);
        pager_tv.setTypeface(bold_typeface);

        ImageView point_iv1 = view.findViewById(R.id.point_iv1);
        ImageView point_iv2 = view.findViewById(R.id.point_iv2);

        LinearLayout week_pop_layout = view.findViewById(R.id.week_pop_layout);
        TextView week_pop_tv = view.findViewById(R.id.week_pop_tv);
        week_pop_tv.setTypeface(medium_typeface);

        TextView weekPopTipsTv = view.findViewById(R.id.week_pop_tips_tv);
        if (MyApplication.isDarkMode){
            weekPopTipsTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            weekPopTipsTv.setTextColor(context.getResources().getColor(R.color.tips_txt_color));
        }

        viewPager.setAdapter(new WeekPopPagerAdapter(context,gFirstDay));

        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Acting only on key release means one back press writes once. Returning false
                // still lets the dialog handle the back key itself.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP){
                    SharedPreferences.Editor editor = sp.edit();
                    if (viewPager.getCurrentItem() == 0){
                        editor.putBoolean("isShowHorizontalWeek",false);
                    }
                    if (viewPager.getCurrentItem() == 1){
                        editor.putBoolean("isShowHorizontalWeek",true);
                    }
                    editor.putBoolean("show_week_pop",false);
                    fragmentRefresh();
                    editor.apply();
                }
                return false;
            }
        });

        final AlertDialog dialog = builder.create();
        // Only the back key or the button can close it; touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the dots, title and button text in step with the previewed layout.
                if (i == 0){
                    point_iv1.setImageResource(R.drawable.page_control_selected);
                    point_iv2.setImageResource(R.drawable.page_control_unselected);
                    pager_tv.setText(R.string.layout_of_week_vertical);
                    week_pop_tv.setText(R.string.keep_vertical);
                }
                if (i == 1){
                    point_iv1.setImageResource(R.drawable.page_control_unselected);
                    point_iv2.setImageResource(R.drawable.page_control_selected);
                    pager_tv.setText(R.string.layout_of_week_horizontal);
                    week_pop_tv.setText(R.string.change_to_horizontal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Dismisses first, then saves the same choice as the back-key path.
        week_pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SharedPreferences.Editor editor = sp.edit();
                if (viewPager.getCurrentItem() == 0){
                    editor.putBoolean("isShowHorizontalWeek",false);
                }
                if (viewPager.getCurrentItem() == 1){
                    editor.putBoolean("isShowHorizontalWeek",true);
                }
                editor.putBoolean("show_week_pop",false);
                fragmentRefresh();
                editor.apply();
            }
        });

    }

    /**
     * Pulls the displayed date from the activity. If the pager is shown, it then counts the weeks
     * between today's week and that date and selects that page.
     */
    private void initData(){
        if (activityInterface!=null){
            currentGc=activityInterface.getCalendar();
            activityInterface.updateToolbar(4, DateFormatHelper.formatWeekRange(context, currentGc, gFirstDay));
        }
        if(!MyApplication.isMobWeek) {
            GregorianCalendar mCalendar = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            mCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
            mCalendar.set(GregorianCalendar.MINUTE, 0);
            mCalendar.set(GregorianCalendar.SECOND, 0);
            mCalendar.set(GregorianCalendar.MILLISECOND, 0);
            // 0 for Sunday through 6 for Saturday, the same scale gFirstDay is compared against.
            int todayWOY = mCalendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
            int correctDays = 0;

            try {
                // Day difference d between today and currentGc, computed from year-month-day
                // strings; on any exception it stays 0 and today's week is selected.
                correctDays = dateTrans.getDaySub(mCalendar.get(GregorianCalendar.YEAR) + "-" + dateTrans.changeDate(mCalendar.get(GregorianCalendar.MONTH) + 1) + "-" + dateTrans.changeDate(mCalendar.get(GregorianCalendar.DAY_OF_MONTH)), currentGc.get(GregorianCalendar.YEAR) + "-" + dateTrans.changeDate(currentGc.get(GregorianCalendar.MONTH) + 1) + "-" + dateTrans.changeDate(currentGc.get(GregorianCalendar.DAY_OF_MONTH)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (correctDays < 0) {//今天周几，开头周几
                // Converts d into whole weeks counted from the start of today's week. Negative
                // totals need a floor, but Java division truncates toward zero, so six is
                // subtracted first. With first day 0 and today 3, d = -4 gives (-4+3+1-7)/7 = -1,
                // while d = -3 gives -6/7 = 0, which is still this week.
                if (gFirstDay <= todayWOY) { //处理今天的offset
                    correctDays = (correctDays + (todayWOY + 1 - gFirstDay - 7)) / 7;
                } else {
                    // Same floor when today lies before gFirstDay in the 0 to 6 scale: with first
                    // day 1 and today 0, d = -7 gives -7/7 = -1 and d = -6 gives 0.
                    correctDays = (correctDays - (gFirstDay - todayWOY - 1)) / 7;
                }

            } else {
                // For d >= 0, truncation already floors; today is todayWOY - gFirstDay days into
                // its week. With first day 0 and today 3, d = 4 gives (4+3)/7 = 1 and d = 3 gives
                // 6/7 = 0.
                if (gFirstDay <= todayWOY) {
                    correctDays = (correctDays + (todayWOY - gFirstDay)) / 7;
                } else {
                    // Here today is todayWOY - gFirstDay + 7 days into its week. With first day 1
                    // and today 0, d = 1 gives (1+0-1+7)/7 = 1, which is next week.
                    correctDays = (correctDays + todayWOY - gFirstDay + 7) / 7;
                }
            }
            correctDays += 6000;
            // Set before setCurrentItem so onPageSelected sees no change in position and leaves
            // currentGc alone.
            selectPosition = correctDays;

            WeekViewPagerAdapter viewpagerAdapter = new WeekViewPagerAdapter(context);
            pager.setAdapter(viewpagerAdapter);
            pager.setCurrentItem(correctDays);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the stored lock flag is updated here; layout visibility is left as it is.
        MyApplication.isMobWeek = Utils.isLockFeatures(context, sp);

        if (MyApplication.needUpdate) {
            // Redraws the current page when the global needUpdate flag is set.
            mHandler.postDelayed(runnable, 100);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Moves the shared date exactly one week in the direction of travel, whatever the page
        // distance. setCurrentPage, initData and onHiddenChanged set selectPosition first, so this
        // shift is skipped for their jumps.
        if (selectPosition > i) {
            currentGc.add(GregorianCalendar.DATE, -7);
        } else if (selectPosition < i) {
            currentGc.add(GregorianCalendar.DATE, 7);
        }
        selectPosition = i;
        // Each page change posts a rebuild of the newly selected page.
        mHandler.postDelayed(runnable, 100);
        if (activityInterface!=null){
            activityInterface.setCalendar(currentGc);
            activityInterface.updateToolbar(4, DateFormatHelper.formatWeekRange(context, currentGc, gFirstDay));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void fragmentRefresh() {
        // Returns when detached, since the work below needs the activity context.
        if (getActivity()==null){
            return;
        }
        gFirstDayChange();
        // Layouts are swapped only when the lock state has changed. Unlocking also re-runs
        // initData so the pager gets its adapter and the right page.
        if (MyApplication.isMobWeek != Utils.isLockFeatures(context, sp)) {
            MyApplication.isMobWeek = Utils.isLockFeatures(context, sp);
            if (MyApplication.isMobWeek){
                mobWeekLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
            } else {
                mobWeekLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                initData();
            }

        }
        // Redraws the current page in every case, picking up a new first day or time zone.
        mHandler.postDelayed(runnable, 100);
    }

    /**
     * Re-reads the first settings row so later calendars use the current first day and time zone;
     * db is fetched again if it is null.
     */
    private void gFirstDayChange(){
        if (db==null){
            db= PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> daoSettingsList=db.getAllSetting();
        if (daoSettingsList!=null&&daoSettingsList.size()>0){
            doSetting=daoSettingsList.get(0);
            gTimeZone=doSetting.getgTimeZone();
            gFirstDay=doSetting.getgFirstDay();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            try {
                //REFRESH TOOLBAR
                currentGc=activityInterface.getCalendar();
                activityInterface.updateToolbar(4, DateFormatHelper.formatWeekRange(context, currentGc, gFirstDay));
                if (sp==null){
                    sp = context.getSharedPreferences(context.getPackageName()+"_preferences",Context.MODE_PRIVATE);
                }
                if (MyApplication.isMobWeek != Utils.isLockFeatures(context, sp)) {
                    MyApplication.isMobWeek = Utils.isLockFeatures(context, sp);
                    if (MyApplication.isMobWeek){
                        mobWeekLayout.setVisibility(View.VISIBLE);
                        pager.setVisibility(View.GONE);
                    } else {
                        mobWeekLayout.setVisibility(View.GONE);
                        pager.setVisibility(View.VISIBLE);
                        initData();
                    }
                }

                // MonthHelper gives the week offset of currentGc from today's week. A different
                // page is selected and then redrawn through onPageSelected; the same page is
                // redrawn at once.
                if(!MyApplication.isMobWeek){
                    gFirstDayChange();
                    //SELECT VIEWPAGER ITEM FROM CALENDAR
                    int pos= MonthHelper.getWeeksOffset(dateTrans,currentGc, gFirstDay, gTimeZone);
                    if (selectPosition != pos + 6000) {
                        selectPosition = pos + 6000;
                        pager.setCurrentItem(selectPosition);
                    } else {
                        mHandler.post(runnable);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a null activityInterface, is printed and stops the update
                // part way.
                e.printStackTrace();
            }
        }
    }

    /**
     * page is a week offset from today's week, so -2 selects 5998. selectPosition is set first so
     * onPageSelected does not move currentGc.
     */
    public void setCurrentPage(int page){
        if (pager!=null){
            selectPosition=page+6000;
            pager.setCurrentItem(selectPosition);
        }
    }
}
