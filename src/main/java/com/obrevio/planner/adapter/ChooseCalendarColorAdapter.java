/*
 * Shows the calendar palette as a grid, marks the entry equal to the edited calendar's current
 * color, and on a tap saves the new color for that calendar through CalendarHelper. After a save
 * that does not return -1, it reloads every calendar and groups them by account name using the
 * same filter rules as the calendar screen. It then replaces the adapter of the caller's
 * ExpandableListView so the new color shows at once. The dialog is dismissed after every tap,
 * whether or not the save worked.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.large.fragment.new_style.NewCalendarListAdapter;
import com.obrevio.planner.view.CalenCircleItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ChooseCalendarColorAdapter extends BaseAdapter {
    private Activity mActivity;
    private Dialog mDialog;
    private ExpandableListView mListView;
    private DOCalendar mDOCalendar;
    private Typeface typeface;
    private Typeface typeface1;
    private Settingsdao doSetting;
    private boolean isSync;
    private LayoutInflater mLayoutInflater;
    /**
     * 0 rebuilds the list with CalendarActivityAdapter; any other value uses
     * NewCalendarListAdapter.
     */
    private int type;

    public ChooseCalendarColorAdapter(Activity activity, DOCalendar doCalendar,
                                      Dialog dialog, ExpandableListView listView, Typeface typeface, Typeface typeface1,
                                      Settingsdao setting, boolean sync, int type) {
        this.mActivity = activity;
        this.typeface1 = typeface1;
        this.mDOCalendar = doCalendar;
        mDialog = dialog;
        // The list whose adapter is replaced after a successful save.
        mListView = listView;
        mLayoutInflater = LayoutInflater.from(activity);
        this.typeface = typeface;
        doSetting = setting;
        isSync = sync;
        this.type = type;
    }

    @Override
    public int getCount() {
        // One cell per entry of the shared calendar palette, so palette order is grid order.
        return MyApplication.COLOR_RGB_CALENDAR.length;
    }

    @Override
    public Object getItem(int position) {
        return MyApplication.COLOR_RGB_CALENDAR[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.calendar_color_dialog_item, null);
            holder.calendarColorLayout = (LinearLayout) view.findViewById(R.id.calendarColorLayout);
            holder.color_checked = (ImageView) view.findViewById(R.id.color_checked);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        CalenCircleItemView circleItemView = new CalenCircleItemView(mActivity, null,
                MyApplication.COLOR_RGB_CALENDAR[position]);
        // The circle is rebuilt on each bind and old children are cleared first; otherwise a
        // recycled cell would show the circles of earlier positions.
        holder.calendarColorLayout.removeAllViews();
        holder.calendarColorLayout.addView(circleItemView);
        // Compares color values, not positions, so a calendar whose color is not in the palette
        // shows no check mark.
        if (MyApplication.COLOR_RGB_CALENDAR[position] == mDOCalendar.getCalendar_color().intValue()) {
            holder.color_checked.setVisibility(View.VISIBLE);
        } else {
            holder.color_checked.setVisibility(View.GONE);
        }
        holder.calendarColorLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("calendar_color", MyApplication.COLOR_RGB_CALENDAR[position]);

                // Only the calendar_color column is written; the row is picked by id together with
                // account name and type.
                int isUpdate = new CalendarHelper().modifyCalendarByID(mActivity,
                        mDOCalendar.get_id(), mDOCalendar.getAccount_name(), mDOCalendar.getAccount_type(), values);

                // -1 is taken as a failed update, in which case the list keeps its old adapter.
                if (isUpdate != -1) {
                    TreeMap<String, ArrayList<DOCalendar>> calendarmaps = new TreeMap<String, ArrayList<DOCalendar>>();
                    ArrayList<String> groupLists = new ArrayList<String>();
                    ArrayList<DOCalendar> mCalendars = new CalendarHelper().getAllCalendars(mActivity);
                    for (DOCalendar mCalendar : mCalendars) {
                        String account_name = mCalendar.getAccount_name();
                        // With isSync, every Google-type calendar is kept whatever its sync flag,
                        // and other account types are dropped. Without it, Google calendars are
                        // kept only when getSync_events() is 1, and all other account types are
                        // kept. Example: a com.google calendar with sync_events 0 is listed only
                        // when isSync is true, and a local one only when it is false.
                        if (isSync) {
                            if (mCalendar.getAccount_type().equals("com.google")) {
                                ArrayList<DOCalendar> calendarslist;
                                // Gets or creates the account's list; putting it back is harmless
                                // when it already exists.
                                if (!calendarmaps.containsKey(account_name)) {
                                    calendarslist = new ArrayList<DOCalendar>();

                                } else {
                                    calendarslist = calendarmaps.get(account_name);

                                }
                                calendarslist.add(mCalendar);
                                calendarmaps.put(account_name, calendarslist);
                            }
                        } else {
                            if (mCalendar.getAccount_type().equals("com.google")) {
                                if (mCalendar.getSync_events() == 1) {
                                    ArrayList<DOCalendar> calendarslist;
                                    if (!calendarmaps.containsKey(account_name)) {
                                        calendarslist = new ArrayList<DOCalendar>();

                                    } else {
                                        calendarslist = calendarmaps.get(account_name);

                                    }
                                    calendarslist.add(mCalendar);
                                    calendarmaps.put(account_name, calendarslist);
                                }
                            } else {
                                ArrayList<DOCalendar> calendarslist;
                                if (!calendarmaps.containsKey(account_name)) {
                                    calendarslist = new ArrayList<DOCalendar>();

                                } else {
                                    calendarslist = calendarmaps.get(account_name);

                                }
                                calendarslist.add(mCalendar);
                                calendarmaps.put(account_name, calendarslist);
                            }
                        }
                    }

                    // TreeMap iterates keys in ascending order, so group index i of the new
                    // adapter is the i-th account name in sorted order.
                    Iterator it = calendarmaps.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry entry = (Map.Entry) it.next();
                        groupLists.add((String) entry.getKey());
                    }
                    if (type == 0) {
                        CalendarActivityAdapter adapter = new CalendarActivityAdapter(mActivity, calendarmaps, groupLists,
                                mListView, typeface, typeface1, doSetting, isSync);
                        mListView.setAdapter(adapter);
                    } else {
                        NewCalendarListAdapter adapter = new NewCalendarListAdapter(mActivity, calendarmaps, groupLists,
                                mListView, doSetting, isSync, typeface);
                        mListView.setAdapter(adapter);
                    }
                    mListView.setDivider(null);
                    mListView.setGroupIndicator(null);
                    // Every group is expanded so all calendars are visible right after the reload;
                    // the loop count matches the new adapter's groups.
                    for (int i = 0; i < groupLists.size(); i++) {
                        mListView.expandGroup(i);
                    }

                }
                mDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Caches the cell's views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        LinearLayout calendarColorLayout;
        ImageView color_checked;
    }


}
