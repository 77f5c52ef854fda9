/*
 * Displays a read-only list of calendars, each row showing the display name and a dot tinted with
 * the calendar's color. Rows are recycled through a holder kept in the view tag, and nothing in a
 * row reacts to clicks.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;

import java.util.ArrayList;

public class Calendarinfoadapter extends BaseAdapter {
    private ArrayList<DOCalendar> mGroupItems;
    private Activity mContext;

    public Calendarinfoadapter(Activity mContext, ArrayList<DOCalendar> mGroupItems) {
        this.mContext = mContext;
        this.mGroupItems = mGroupItems;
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
        // The position doubles as the item id.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;


        // Inflates with a null parent, so layout parameters on the item's root are not applied
        // from a parent; later calls reuse the holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.calendar_info_item, null);
            viewHolder.calendar_display_name = (TextView) convertView.findViewById(R.id.calendar_display_name);
            viewHolder.color_iv = (ImageView) convertView.findViewById(R.id.eventcolor);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int calendarColor = mGroupItems.get(position).getCalendar_color();
        // SRC_IN keeps the shape of the drawable's pixels and replaces their color with the
        // calendar color. For example, a grey circle drawn with the color 0xFFFF0000 shows as a
        // red circle.
        viewHolder.color_iv.getDrawable().setColorFilter(calendarColor, PorterDuff.Mode.SRC_IN);
        viewHolder.calendar_display_name.setText(mGroupItems.get(position).getCalendar_displayName());


        return convertView;
    }

    /**
     * Holds the name view and the color dot for one row.
     */
    private class ViewHolder {
        private TextView calendar_display_name;
        private ImageView color_iv;
    }
}
