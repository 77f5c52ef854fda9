package com.obrevio.planner.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MainActivity extends BaseAppCompatActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, ActivityInterface,
        SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener,
        PurchaseHelper.PurchaseHelperListener {

    // Account names containing "gmail" are sorted first
    static Comparator<String> comparator = (s, t1) -> {
        if (s.equals(t1)) {
            return 0;
        } else {
            if (s.contains("gmail") && t1.contains("gmail")) {
                return s.compareTo(t1);
            } else if (s.contains("gmail")) {
                return -1;
            } else {
                return 1;
            }
        }
    };

    private SharedPreferences sp;
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();       //用于保存DOCalendar信息
    private ArrayList<String> mGroupList = new ArrayList<>();       //用于保存组名
    private ArrayList<Boolean> mShowMore = new ArrayList<>();   //保存是否展开

    private void getCalendarData() {
        ArrayList<DOCalendar> DOCalendarList = new CalendarHelper().getAllCalendars(MainActivity.this);
        // Cleared first so repeated loads don't duplicate groups or children.
        mData.clear();
        mGroupList.clear();
        mShowMore.clear();
        // A null list leaves all three collections empty and the flag unchanged.
        if (DOCalendarList != null) {
            SharedPreferences.Editor editor = sp.edit();

            for (DOCalendar DOCalendar : DOCalendarList) {
                String groupname = DOCalendar.getAccount_name();
                if (DOCalendar.getAccount_type().equals("com.google")) {
                    if (DOCalendar.getSync_events() == 1) {     //同步事件的账户才显示出来
                        ArrayList<DOCalendar> childlist;
                        if (!mData.containsKey(groupname)) {
                            childlist = new ArrayList<DOCalendar>();    //不存在就新建一个list
                        } else {
                            childlist = mData.get(groupname);
                        }
                        childlist.add(DOCalendar);      //把相同账户的放到同一组中
                        // Needed for a new group; for an existing one it re-stores the same list.
                        mData.put(groupname, childlist);
                    }
                } else {
                    ArrayList<DOCalendar> childlist;
                    if (!mData.containsKey(groupname)) {
                        childlist = new ArrayList<DOCalendar>();
                    } else {
                        childlist = mData.get(groupname);
                    }
                    childlist.add(DOCalendar);      //非google账户也按账户分组
                    mData.put(groupname, childlist);
                }
                // Only while this flag is unset or true, each calendar's visible state is copied
                // into prefs under its id. This runs for every calendar, including unsynced Google
                // ones that are not grouped.
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    editor.putBoolean("" + DOCalendar.get_id(), DOCalendar.getVisible() == 1);
                }
            }
            // Cleared after the first load, so later loads keep the visibility stored under each
            // calendar id instead of resetting it.
            editor.putBoolean("planner_calendar_checked", false);
            editor.apply();

            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {       //用于保存组名
                String key = entry.getKey();
                mGroupList.add(key);
            }
            // One collapsed flag per group. All are false, so the sort below can't misalign them.
            for (int i = 0; i < mGroupList.size(); i++) {
                mShowMore.add(false);
            }
            // The TreeMap gave ascending keys; this reorders them so names containing "gmail" come
            // first.
            Collections.sort(mGroupList, comparator);       //对组名排序

        }
    }


}
