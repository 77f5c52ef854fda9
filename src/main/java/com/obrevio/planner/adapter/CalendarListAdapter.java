/*
 * Lists calendars grouped under one header per group name, each row holding a nested list of that
 * group's calendars, so the user can pick the calendar of an event. getView looks each group name
 * up in the map and hands its calendars to a new Calendarinfoadapter. Tapping a calendar closes
 * the caller's dialog and writes the choice into views and static fields the adapter received from
 * its creator. The choice also sets the application-wide EVENT_COLOR, so adapters that compare
 * against it, such as the event color picker, see the new calendar color.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.SubListView;

import java.util.ArrayList;
import java.util.TreeMap;

public class CalendarListAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Calendars per group name; each name in mGroupList is looked up here when its row is bound.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData;
    /**
     * Group names in display order; its size is the row count, and each entry is both the header
     * text and the map key.
     */
    private ArrayList<String> mGroupList;

    private TextView textView;
    private AlertDialog alertDialog;
    private TextView color_name;
    private Toolbar mActionBar;

    /**
     * Chooses whether the picked calendar goes to NewEventActivity.mDoCalendar or to
     * EventView.mDoCalendar.
     */
    private boolean isPad;
    private ImageView color_iv;

    public CalendarListAdapter(Activity activity,
                               TreeMap<String, ArrayList<DOCalendar>> data,
                               ArrayList<String> groupList,
                               TextView tv_calendar, AlertDialog alertDialog,
                               ImageView color_iv, TextView color_name, Toolbar actionBar,
                               boolean isPad) {
        this.isPad = isPad;
        this.mActivity = activity;
        this.textView = tv_calendar;
        this.alertDialog = alertDialog;
        this.mData = data;
        this.mGroupList = groupList;
        this.color_iv = color_iv;
        this.color_name = color_name;
        this.mActionBar = actionBar;
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Object getItem(int i) {
        return mGroupList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_calendar_list_item, null);
            holder.calendar_group = (TextView) view.findViewById(R.id.itemgroupname);
            holder.myListView = (SubListView) view.findViewById(R.id.calendar_in_lv);
            view.setTag(holder);
            holder.myListView.setTag(position);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh inner adapter is set on every bind because a recycled row may have shown a
        // different group before.
        final ArrayList<DOCalendar> calendars = mData.get(mGroupList.get(position));
        Calendarinfoadapter calendarinadapt = new Calendarinfoadapter(mActivity, calendars);
        holder.myListView.setDivider(null);
        holder.myListView.setAdapter(calendarinadapt);
        holder.calendar_group.setText(mGroupList.get(position));
        /**
         * Listview的子项的点击事件处理
         */
        holder.myListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int postion1, long id) {
                        // The tapped position indexes the calendars list captured for this row,
                        // not the group list.
                        alertDialog.dismiss();
                        textView.setText(calendars.get(postion1).getCalendar_displayName());
                        MyApplication.EVENT_COLOR = calendars.get(postion1)
                                .getCalendar_color();
                        // Tints the caller's icon with the new color; SRC_IN keeps the drawable's
                        // shape and replaces its colors.
                        color_iv.getDrawable().setColorFilter(MyApplication.EVENT_COLOR, PorterDuff.Mode.SRC_IN);
                        if (isPad){
                            NewEventActivity.mDoCalendar = calendars.get(postion1);
                        }else {
                            EventView.mDoCalendar = calendars.get(postion1);
                        }
                        color_name.setText(mActivity.getResources().getString(R.string.privacy_default));
                        // The toolbar takes the calendar color only when neither dark mode nor the
                        // new style is on, and the status bar follows it only on devices that are
                        // not tablets.
                        if (!MyApplication.isDarkMode && !MyApplication.isUseNewStyle) {

                            mActionBar.setBackgroundColor(MyApplication.EVENT_COLOR);

                            if (!Utils.isTablet(mActivity)) {
                                StatusBarUtils.setColor(mActivity, MyApplication.EVENT_COLOR, false);
                            }

                        }
                    }
                });
        return view;
    }


    static class ViewHolder {
        TextView calendar_group;
        SubListView myListView;
    }

}
