/*
 * Binds one group's calendars into list rows, each showing the name, a colour icon and a
 * visibility checkbox. A row's checked state comes from a boolean preference keyed by the calendar
 * id as text, not from the DOCalendar. Tapping the checkbox flips that preference, writes the
 * VISIBLE column through CalendarHelper, updates the DOCalendar when the write does not return -1,
 * and rebinds the list.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.view.CalenIconView;

import java.util.ArrayList;

public class WidgetCaleItemInfo extends BaseAdapter{
    private SharedPreferences sp;
    private Activity mContext;
    private ArrayList<DOCalendar> mGroupItems;
    private LayoutInflater mLayoutInflater;
    public WidgetCaleItemInfo(Activity mContext, ArrayList<DOCalendar> mGroupItems) {
        super();
        this.mContext = mContext;
        this.mGroupItems = mGroupItems;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Opens the preference file named after the package plus _preferences, the same file the
        // click listener and WidgetCalendarInfoAdapter write.
        sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);

    }


    @Override
    public int getCount() {
        return mGroupItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate( R.layout.widget_calendar_list_item
                    , null);
            holder.calendarColorLayout=(LinearLayout)convertView.findViewById(R.id.calendarColorLayout);
            holder.calendar_display_name = (TextView) convertView
                    .findViewById(R.id.calendar_display_name);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.visible_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String show_name = "";
        // Only an access level exactly equal to CAL_ACCESS_READ gets the read_only string
        // appended; any other level shows the plain name.
        if(mGroupItems.get(position).getCalendar_access_level() == CalendarContract.Calendars.CAL_ACCESS_READ){
            show_name = mGroupItems.get(position).getCalendar_displayName()+
                    mContext.getResources().getString(R.string.read_only);
        }else{
            show_name =mGroupItems.get(position).getCalendar_displayName();
        }
        holder.calendar_display_name.setText(show_name);
        // A new CalenIconView is built on each bind, so the container is cleared first to keep a
        // recycled row from showing its previous calendar's icon as well.
        CalenIconView calenIconView=new CalenIconView(mContext,null
                , mGroupItems.get(position).getCalendar_color());
        holder.calendarColorLayout.removeAllViews();
        holder.calendarColorLayout.addView(calenIconView);
        // A missing key reads as false, so a calendar never toggled here shows unchecked whatever
        // its provider visibility is.
        if(!sp.getBoolean(mGroupItems.get(position).get_id() +"", false)){
            holder.checkbox.setChecked(false);
        }else{
            holder.checkbox.setChecked(true);
        }
        
        // A new listener is attached on each bind and captures this bind's position, replacing the
        // one left by the row's previous item.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                MyApplication.isChanged = true;
                Boolean isChecked = true;
                // The branch follows the stored preference, not the checkbox. From true, the model
                // is set invisible only when the helper does not return -1, and the preference
                // becomes false either way.
                if(sp.getBoolean(mGroupItems.get(position).get_id() +"", false)){
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Calendars.VISIBLE, 0);
                    CalendarHelper calendarHelper = new CalendarHelper();
                    int i = calendarHelper.modifyCalendarByID(mContext,mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(),
                            mGroupItems.get(position).getAccount_type(), values);
                    if(i != -1){
                        mGroupItems.get(position).setVisible(0);
                    }
                    isChecked = false;
                }else{
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Calendars.VISIBLE, 1);
                    CalendarHelper calendarHelper = new CalendarHelper();
                    int i = calendarHelper.modifyCalendarByID(mContext,mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(),
                            mGroupItems.get(position).getAccount_type(), values);
                    // From false, -1 keeps the preference false; any other result stores true and
                    // marks the model visible, e.g. a result of 1 stores true.
                    if(i == -1){
                        isChecked = false;
                    }else{
                        isChecked = true;
                        mGroupItems.get(position).setVisible(1);
                    }
                }
                SharedPreferences.Editor editor = mContext.getSharedPreferences(
                        mContext.getPackageName() + "_preferences",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean(mGroupItems.get(position).get_id() +"", isChecked);
                editor.apply();
                // Rebinding redraws every checkbox from the preference just applied, so after a -1
                // result the box shows unchecked again.
                notifyDataSetChanged();

            }
        });

        return convertView;

    }

    /**
     * Holds the row's views in the row tag so getView looks them up only when it inflates.
     */
    static class ViewHolder {
        LinearLayout calendarColorLayout;
        TextView calendar_display_name;
        CheckBox checkbox;
    }
}
