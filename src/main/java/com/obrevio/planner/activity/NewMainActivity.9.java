package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.focus.count_down.TabBarFocusProgressView;
import com.obrevio.planner.fragment.DayFragment;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.fragment.FocusFragment;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.fragment.NoteFragment;
import com.obrevio.planner.fragment.TaskFragment;
import com.obrevio.planner.fragment.WeekFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.rich.record.utils.AudioHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener,
        CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener,
        ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface,CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;

    private Activity mActivity;
    private Fragment fragment;
    private Fragment mContent;
    private GregorianCalendar gc;
    private BottomSheetDialog bottomSheetDialog;

    private Map<String, ArrayList<View>> bottomNavMaps;

    private Typeface typeface;
    private CustomizeTabBarHelper tabBarHelper;

    private boolean showMonthTxt;

    private MainCalendarAdapter adapter3;
    /**
     * Kept parallel to mGroupList: one expand flag per calendar group, same index.
     */
    private ArrayList<Boolean> mShowMore = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private boolean closeRefreshView;

    private boolean isHasChildView;

    private int whichView = 0;
    /**
     * Keyed by showType: 0 month, 1 tasks, 2 notes, 3 day, 4 week, 5 focus.
     */
    private SparseArray<Fragment> registerFragments = new SparseArray<>();

    private BindFocusService.MyFocusBinder binder;
    private SharedPreferences sp;
    private int mStartWith = 0;
    private int gFirstDay = 0;
    private String mDefaultCalendarId = "-1";

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> list) {

    }

    private void addBottomSheetDialog(){
        bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        @SuppressLint("InflateParams") View view = View.inflate(mActivity, R.layout.dialog_add_bottom_sheet, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        // This is a copy so the date passed to the editors stays fixed if gc changes while the
        // sheet is open.
        final GregorianCalendar temp = (GregorianCalendar) gc.clone();
        LinearLayout eventLayout = (LinearLayout) view.findViewById(R.id.bottom_event_layout);

        TextView event_tv = (TextView) view.findViewById(R.id.bottom_event_tv);
        event_tv.setTypeface(typeface);
        eventLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                CalendarHelper calendarHelper=new CalendarHelper();
                // A new event needs at least one shown calendar; with none, a no-calendar dialog
                // appears instead.
                ArrayList<DOCalendar> list=calendarHelper.getShowCalendars(mActivity, 500);
                if (list.size()>0){
                    Bundle bundle=new Bundle();
                    bundle.putInt("update", 0);
                    bundle.putInt("allday", 0);
                    bundle.putString("title","");
                    bundle.putSerializable("calendar",temp);
                    // The default calendar id must parse as an int ("-1" when unset). Any other
                    // text throws NumberFormatException.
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
        // The task and note rows appear only when their tab keys ("1", "2") are in the bottom bar.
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

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // While a group is collapsed, child 4 is the "show more" row, not a calendar. Tapping it
        // expands that group instead of toggling a calendar.
        if (!mShowMore.get(groupPosition) && childPosition == 4) {
            mShowMore.set(groupPosition, true);
            adapter3.setData(mData, mGroupList, mShowMore);
        } else {
            closeRefreshView = true;
            DOCalendar bean = mData.get(mGroupList.get(groupPosition)).get(childPosition);
            // A stored true means the calendar is shown now, so the new value is its opposite:
            // stored true gives 0 (hide), absent or false gives 1 (show).
            int visible = sp.getBoolean(bean.get_id() + "", false) ? 0:1;

            mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(visible);
            adapter3.setData(mData, mGroupList,mShowMore);

            // The new visibility goes to the calendar provider and to the preference under the
            // calendar id. The preference is what the next toggle reads.
            ContentValues cv = new ContentValues();
            cv.put("visible", visible);
            CalendarHelper calendarHelper = new CalendarHelper();
            calendarHelper.modifyCalendarByID(mActivity, bean.get_id(), bean.getAccount_name(), bean.getAccount_type(), cv);
            SharedPreferences.Editor sp_edit = sp.edit();
            sp_edit.putBoolean(mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id() + "", visible == 1);
            sp_edit.apply();
        }
        // Returning false lets the list view handle the click as well.
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binding.drawerLayout.closeDrawers();
        MonthFragment monthFragment = MonthFragment.getInstances(isChecked);
        // The month fragment is rebuilt with the new flag and replaces the cached one, so any
        // later switch to month view uses it. It is shown at once only while month view is
        // current.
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

    private void doFragment(int showType) {
        // Fragments are cached per showType (0 to 5) and created only once. Calendar views (0, 3,
        // 4) record preShowViewType only when reused from the cache.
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
                // The top selector is synced only when a calendar fragment is first created and
                // the calendar title has child views.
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
            // The side drawer opens only in calendar views; all other views keep it locked closed.
            DrawerLayoutLocked(false);
        }else {
            binding.calendarTitleLayout.setVisibility(View.GONE);
            binding.toolbarTitleTv.setVisibility(View.VISIBLE);
            binding.toolbarTitleTv.setText(title);
            DrawerLayoutLocked(true);
        }
    }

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

    private void DrawerLayoutLocked(boolean isLocked) {
        if(isLocked){
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
        }
    }

    /**
     * Fragments are hidden and shown, never replaced, so each keeps its state and scroll position.
     * commitAllowingStateLoss lets a switch after onSaveInstanceState go through instead of
     * throwing.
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
            // Both fields must track the shown fragment. The next call hides mContent, and a
            // second call with the same fragment does nothing.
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


    private void checkHomePage(int viewPosition){
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String UserID = sp.getString("userID", "");
        boolean isGold = sp.getBoolean("isgold", false);
        String version_info = sp.getString(UserID + "_version_info", "");
        // Non-gold users whose stored version info makes Utils.isNewUser true against "5.0.5" get
        // the free start-view list.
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

        // The saved start list can be one entry longer or shorter than the current view array.
        // Each branch maps the saved choice at viewPosition onto the current list, and
        // viewPosition must be within the saved array.
        if (!TextUtils.isEmpty(startStr)){
            String arr = startStr;
            startWith = arr.split(",");
            if (startWith.length==6&&viewArray.length==5){
                if (startWith[viewPosition].equals(mActivity.getResources().getString(R.string.week_view))){
                    mStartWith = 0;
                }
            }else if (startWith.length==5&&viewArray.length==6){
                if (startWith[viewPosition].equals(mActivity.getResources().getString(R.string.focus_view))){
                    mStartWith = 5;
                }
            }else if (startWith.length==viewArray.length&&startWith.length==5){
                // With two 5-entry lists, a start index of 4 is moved to 5.
                if (mStartWith== 4){
                    mStartWith = 5;
                }
            }
        }
    }

    @Override
    public void countDownProgress() {
        CountDownTimerDataModel countDownTimerDataModel = binder.getCountDownTimerData();
        long millisInFuture = countDownTimerDataModel.getMillisInFuture();
        long mil = countDownTimerDataModel.getMillisUntilFinished();
        // Progress is in degrees of the ring, 0 to 360. With 60000 ms total and 15000 ms left:
        // 45000 / (60000 / 360) = 270.
        float progress = (millisInFuture - mil ) / (millisInFuture / 360f) ;
        String graduationStr = AudioHelper.getFormatHMS(mil);
        //底部栏
        ArrayList<View> views = bottomNavMaps.get("4");
        if (views != null) {
            for (View view : views) {
                // Away from the focus page, the focus tab swaps its icon for the progress ring and
                // the remaining time. On the focus page only the ring is updated.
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
            // No focus tab in the bottom bar: the countdown is stopped only when the tab-bar
            // settings also hide key "4".
            Map<String, Boolean> hashMap = CustomizeTabBarHelper.getShowState(this);
            boolean aBoolean = hashMap.get("4");
            if(!aBoolean){
                //取消
                binder.stop();
            }

        }
    }

    @Override
    public void countDownPause() {
        restoreFocusProgress(false);
    }

    @Override
    public void countDownFinish() {
        // Finishing is handled here only away from the focus page. Either the finished flag or
        // zero time left counts as done.
        if (whichView!=5){
            FocusHelper.currentFocusView = false;
            CountDownTimerDataModel countDownTimerDataModel = binder.getCountDownTimerData();
            if (countDownTimerDataModel != null && (countDownTimerDataModel.isCountDownFinished() ||  countDownTimerDataModel.getMillisUntilFinished() == 0)){
                FocusHelper.isFocusFinished = true;
                restoreFocusProgress(true);
            }
        }
    }

    private void restoreFocusProgress(boolean finished){
        //底部栏
        Map<String, ArrayList<View>> bottomNavMaps = this.bottomNavMaps;
        ArrayList<View> views = bottomNavMaps.get("4");
        if (views != null) {
            for (View view : views) {
                if (whichView!=5){
                    // Finished: the tab returns to its icon and label. Paused: it shows a full
                    // ring and a zero time.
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
    private String getBottomSelectedKey(int showType) {
        // Month, day and week views all share the calendar tab "0", which is also the fallback for
        // unknown types.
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
