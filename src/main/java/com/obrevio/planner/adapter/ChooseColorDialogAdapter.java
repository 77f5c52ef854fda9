/*
 * Lists the event colors with their names and marks the one equal to the global
 * MyApplication.EVENT_COLOR. It only renders rows; the caller handles taps and passes the array
 * whose length sets the row count.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class ChooseColorDialogAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private String[] mEventColorName;
    /**
     * Only its length is used, since names come from the event_color_name resource and colors from
     * MyApplication.COLOR_RGB_EVENT at the same position; both must have at least as many entries.
     */
    private int[] mColorArray;

    public ChooseColorDialogAdapter(Activity activity, int[] colorArray) {
        this.mColorArray = colorArray;
        mLayoutInflater = LayoutInflater.from(activity);
        // Loaded once in the constructor; names are matched to colors by index.
        mEventColorName = activity.getResources().getStringArray(R.array.event_color_name);

    }

    @Override
    public int getCount() {
        return mColorArray.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.newcolor_item, null);
            holder.name_tv = (TextView) view.findViewById(R.id.color_name);

            holder.color_selected = (ImageView) view.findViewById(R.id.color_selected);
            holder.color_iv = (ImageView) view.findViewById(R.id.eventoval);
            holder.color_in_iv = (ImageView) view.findViewById(R.id.eventovalin);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name_tv.setText(mEventColorName[position]);
        holder.color_iv.getDrawable().setColorFilter(MyApplication.COLOR_RGB_EVENT[position], PorterDuff.Mode.SRC_IN);
        // EVENT_COLOR is also set when a calendar is picked, so after that the row whose event
        // color equals the calendar color, if any, is checked; if none matches, no row is checked.
        if (MyApplication.COLOR_RGB_EVENT[position] == MyApplication.EVENT_COLOR) {
            holder.color_selected.setVisibility(View.VISIBLE);
            holder.color_in_iv.setVisibility(View.GONE);
            // The selected row's name is drawn in a fixed blue; unselected names use light grey in
            // dark mode and near black otherwise.
            holder.name_tv.setTextColor(Color.rgb(66, 133, 244));
        } else {
            holder.color_in_iv.setVisibility(View.VISIBLE);
            holder.color_selected.setVisibility(View.GONE);
            if (MyApplication.isDarkMode) {
                holder.name_tv.setTextColor(Color.rgb(214, 214, 214));
            } else {
                holder.name_tv.setTextColor(Color.rgb(17, 17, 17));
            }
        }
        return view;
    }

    static class ViewHolder {
        ImageView color_iv;
        TextView name_tv;
        ImageView color_selected;
        ImageView color_in_iv;
    }
}
