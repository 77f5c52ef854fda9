/*
 * Fills a popup list with either reminder time units or delivery choices, and marks one row as
 * selected. When type is 1 it shows four rows built from the minute, hour, day and week strings,
 * singular or plural according to isOne. Any other type shows two rows, as_notification and
 * as_email. The row at cur gets a check icon and blue text, and for type 1 its text becomes the
 * matching "before" string through setCheckedTxt. Every other row shows its plain label in the
 * default color for the current mode.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class EventNotificationListAdapter extends BaseAdapter{
	Activity context;
	String[] string;
	/**
	 * cur is the index of the selected row. A value outside 0 to getCount() - 1 leaves every row
	 * unselected.
	 */
	int cur,isOne;
	int type;
	public EventNotificationListAdapter(Activity context, int type, int cur,int isOne) {
		this.context=context;
		this.type = type;
		this.cur = cur;
		this.isOne = isOne;
		// Here isOne == 1 picks singular unit names, but setCheckedTxt treats only isOne == 0 as plural.
		// getView maps isOne to 1 or 0 before calling setCheckedTxt, so the two agree.
		if (type == 1) {
			string = new String[4];
			if (isOne == 1) {
				string[0] = context.getResources().getString(R.string.minute);
				string[1] = context.getResources().getString(R.string.hour);
				string[2] = context.getResources().getString(R.string.day);
				string[3] = context.getResources().getString(R.string.week);
	    	}else{
	    		string[0] = context.getResources().getString(R.string.minutes);
	    		string[1] = context.getResources().getString(R.string.hours);
	    		string[2] = context.getResources().getString(R.string.days);
	    		string[3] = context.getResources().getString(R.string.weeks);
	    	}
		}else{
			string = new String[2];
			string[0] = context.getResources().getString(R.string.as_notification);
			string[1] = context.getResources().getString(R.string.as_email);
		}
	}

	@Override
	public int getCount() {
		
		return string.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed. Every item id is 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String s = null;
		// Rows are recycled: a new view stores its holder in the tag, and a reused view reads it
		// back.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.notification_list_item, null);
			holder = new ViewHolder();
			holder.remind_tv = (TextView)convertView.findViewById(R.id.reming_pop_listitem_tv);
			holder.remind_iv = (ImageView) convertView.findViewById(R.id.reming_pop_listitem_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// For type 1 the plain label is held in s and set only on unselected rows, since the
		// selected row gets the "before" string instead. Other types set the label here.
		if (type == 1) {
			s = string[position];
		}else{
			holder.remind_tv.setText(string[position]);
		}
		// Example: with type 1, isOne 0 and cur 2, row 2 shows the days_before string in blue with
		// the icon, and rows 0, 1 and 3 show the plural unit strings.
		if (cur==position) {
			if (type == 1) {
				setCheckedTxt(position,isOne == 1 ? 1 : 0,holder.remind_tv);
			}
			holder.remind_iv.setVisibility(View.VISIBLE);
			holder.remind_tv.setTextColor(Color.rgb(66, 133, 244));
		}else {
			if (type == 1) {
				holder.remind_tv.setText(s);
			}
			holder.remind_iv.setVisibility(View.GONE);
			if(MyApplication.isDarkMode){
				holder.remind_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			}else{
				holder.remind_tv.setTextColor(Color.rgb(17, 17, 17));
			}
		}
		return convertView;
	}
	
	/**
	 * Positions 0 to 3 map to minute, hour, day and week "before" labels. isOne 0 gives the plural,
	 * any other value the singular.
	 */
	private void setCheckedTxt(int positon,int isOne,TextView t) {
		
		// A position above 3 leaves the text unchanged.
		if (positon==0) {
			if (isOne==0) {
				t.setText(context.getResources().getString(R.string.minutes_before));
			}else{
				t.setText(context.getResources().getString(R.string.minute_before));
			}
		}else if (positon==1) {
			if (isOne==0) {
				t.setText(context.getResources().getString(R.string.hours_before));
			}else{
				t.setText(context.getResources().getString(R.string.hour_before));
			}
			
		}else if (positon==2) {
			if (isOne==0) {
				t.setText(context.getResources().getString(R.string.days_before));
			}else{
				t.setText(context.getResources().getString(R.string.day_before));
			}
			
		}else if (positon==3) {
			if (isOne==0) {
				t.setText(context.getResources().getString(R.string.weeks_before));
			}else{
				t.setText(context.getResources().getString(R.string.week_before));
			}
			
		}
		
	}
	
	static class ViewHolder{
		TextView remind_tv;
		ImageView remind_iv;

	}

}
