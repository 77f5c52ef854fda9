/*
 * Builds the rows of a short "add new" pick list. With hasEvent false it shows only two rows, new
 * task and new note. With hasEvent true it shows those two, then an all-day row, then one row per
 * hour starting at start. getCount and getView rely on the same row layout, so a change to one
 * needs the same change in the other. Each row reuses a single TextView through the view holder.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.DateFormatHelper;

public class AddNewAdapter extends BaseAdapter {

    /**
     * Used to inflate the row layout and to read the label strings.
     */
    Activity context;
    boolean hasEvent;
    /**
     * Hour range for the hour rows; start is the first hour shown and end is exclusive.
     */
    int start,end;

    public AddNewAdapter(Activity context, int start, int end, boolean hasEvent){
        this.context=context;
        this.start=start;
        this.end=end;
        this.hasEvent=hasEvent;
    }

    @Override
    public int getCount() {

        // Three fixed rows plus one row for each hour from start up to end-1. For example, start 8
        // and end 10 gives 10-8+3=5 rows: rows 0–2 are fixed and rows 3–4 are hours 8 and 9.
        if(hasEvent)
            return end-start+3;
        else
            return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if(view==null){
            view=context.getLayoutInflater().inflate(R.layout.addnew_tv,null);
            viewHolder=new ViewHolder();
            viewHolder.tv=view.findViewById(R.id.addnew_tv);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }

        if(hasEvent){
            if(position==0){
                viewHolder.tv.setText(context.getResources().getString(R.string.new_task));
            }else if(position==1){
                viewHolder.tv.setText(context.getResources().getString(R.string.new_note));
            }else if(position ==2){
                viewHolder.tv.setText(context.getResources().getString(R.string.all_day));
            }else{
                // Position p maps to hour start+p-3, zero-padded to two digits. For example, start
                // 8 and position 4 gives "09", and "09:00" is then passed to set24hour for
                // display.
                String tv = (start+position-3>=10) ? (start+position-3)+"" : "0"+(start+position-3);
                tv = DateFormatHelper.set24hour(tv+":00");
                viewHolder.tv.setText(tv);
            }
        }else{
            if(position==0){
                viewHolder.tv.setText(context.getResources().getString(R.string.new_task));
            }else{
                viewHolder.tv.setText(context.getResources().getString(R.string.new_note));
            }

        }
        return view;
    }

    static class ViewHolder
    {
        TextView tv;
    }
}
