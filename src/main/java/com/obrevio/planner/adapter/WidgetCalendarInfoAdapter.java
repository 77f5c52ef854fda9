/*
 * Lists calendar groups; each row shows a group name from mGroupList and an inner SubListView
 * backed by a new WidgetCaleItemInfo over that group's calendars from mData. Tapping an inner row
 * flips its checkbox and writes the new state both to the provider's VISIBLE column through
 * CalendarHelper and to the per-calendar preference the inner adapter reads. The group is found
 * from the inner list's tag.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.view.SubListView;

import java.util.ArrayList;
import java.util.TreeMap;

public class WidgetCalendarInfoAdapter extends BaseAdapter{
    private Activity mActivity;
    private TreeMap<String, ArrayList<DOCalendar>> mData;
    private ArrayList<String> mGroupList;

    private LayoutInflater mLayoutInflater;
    /**
     * Group and child index of the last inner row tapped, -1 until the first tap; only the click
     * handler writes them.
     */
    private int mPARENT_INDEX = -1;
    private int mCHILD_INDEX = -1;

    public WidgetCalendarInfoAdapter(Activity mConxt
            , TreeMap<String, ArrayList<DOCalendar>> mData
            , ArrayList<String> mGroupList) {
        super();
        this.mActivity = mConxt;
        this.mData = mData;
        this.mGroupList = mGroupList;

        mLayoutInflater = LayoutInflater.from(mConxt);
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.widget_calendars_list_info, null);
            holder.calendar_group = (TextView) convertView.findViewById(R.id.calendar_group);
            holder.myListView = (SubListView) convertView.findViewById(R.id.calendars_in_every_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The inner list's tag holds the group position, set on every bind since a recycled row
        // shows another group. The item click handler below reads it back to find the group.
        holder.myListView.setTag(position);

        holder.calendar_group.setText(mGroupList.get(position));

        // The group name is the key into mData, so a name with no entry gives the inner adapter a
        // null list.
        WidgetCaleItemInfo adapter = new WidgetCaleItemInfo(this.mActivity,
                mData.get(mGroupList.get(position)));

        holder.myListView.setAdapter(adapter);
        holder.myListView.setDivider(null);
        holder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MyApplication.isChanged = true;
                // Takes the inner list's child at the clicked position and casts it, so the item
                // layout's root must be a RelativeLayout containing visible_checkbox.
                RelativeLayout relat = (RelativeLayout) parent.getChildAt(position);
                CheckBox checkBox = (CheckBox) relat.findViewById(R.id.visible_checkbox);
                // The checkbox is flipped and isChanged set before the bounds check below, so a
                // tap that returns early still changes what the row shows.
                checkBox.setChecked(!checkBox.isChecked());
                // The tag set in getView gives the group; this method's position parameter shadows
                // the outer one and is the index within that group.
                mPARENT_INDEX = (Integer) parent.getTag();
                mCHILD_INDEX = position;

                String key = mGroupList.get(mPARENT_INDEX);

                if (mData.get(key) == null || mData.get(key).size() <= mCHILD_INDEX) {
                    return;
                }

                DOCalendar mItem = mData.get(key).get(mCHILD_INDEX);

                ContentValues values = new ContentValues();
                // VISIBLE becomes 1 or 0 from the flipped checkbox, and the preference stores the
                // same state; the helper's return value is not read, so the preference is written
                // whatever it returns.
                values.put(CalendarContract.Calendars.VISIBLE,
                        checkBox.isChecked() ? 1 : 0);
                CalendarHelper calendarHelper = new CalendarHelper();
                calendarHelper.modifyCalendarByID(mActivity,mItem.get_id(), mItem.getAccount_name(),
                        mItem.getAccount_type(), values);

                SharedPreferences.Editor editor = mActivity.getSharedPreferences(
                        mActivity.getPackageName() + "_preferences",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean(mItem.get_id()+"", checkBox.isChecked());
                editor.apply();

            }
        });

        return convertView;
    }

    static class ViewHolder {
        TextView calendar_group;
        SubListView myListView;
    }


}
