/*
 * Fills a small pick list for a reminder setting. With type 1 it lists time units (day and week
 * for all-day items, otherwise minute, hour, day and week); any other type lists the two delivery
 * channels. The label array is built once in the constructor from type, allDay and isOne, and its
 * length is the row count. getView marks the row at cur with a check icon and blue text and, for
 * time units, replaces its label with the matching "before" phrase from setCheckedTxt.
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

public class NotificationListAdapter extends BaseAdapter {

	int type;// 1: time units, otherwise: notification or e-mail
	int cur;// currently selected position
	/**
	 * isOne picks singular labels in the list only when it is 1. In setCheckedTxt, only 0 gives
	 * plural, so a value of 2 shows plural labels but a singular "before" text on the selected
	 * row.
	 */
	int isOne;
	boolean allDay;
	Activity context;
	/**
	 * Labels by row position. These positions match the indices setCheckedTxt switches on.
	 */
	String[] string;
	public NotificationListAdapter(Activity context, int type, int cur,int isOne,boolean allDay) {
		this.context=context;
		this.type=type;
		this.cur=cur;
		this.isOne=isOne;
		this.allDay=allDay;
		if(type==1){
			if(allDay){
				string=new String[2];
				if(isOne==1){
					string[0] = context.getResources().getString(R.string.day);
					string[1] = context.getResources().getString(R.string.week);
				}else {
					string[0] = context.getResources().getString(R.string.days);
					string[1] = context.getResources().getString(R.string.weeks);
				}
			}
			else{
				string=new String[4];
				if(isOne==1){
					string[0] = context.getResources().getString(R.string.minute);
					string[1] = context.getResources().getString(R.string.hour);
					string[2] = context.getResources().getString(R.string.day);
					string[3] = context.getResources().getString(R.string.week);
				}else {
					string[0] = context.getResources().getString(R.string.minutes);
					string[1] = context.getResources().getString(R.string.hours);
					string[2] = context.getResources().getString(R.string.days);
					string[3] = context.getResources().getString(R.string.weeks);
				}
			}
		}else{
			string=new String[2];
			string[0]=context.getResources().getString(R.string.as_notification);
			string[1]=context.getResources().getString(R.string.as_email);
		}
	}

	@Override
	public int getCount() {
		return string.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself is the item, and all item ids are 0.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Holds the plain unit label for type 1. The selected row ignores it and gets its text
		// from setCheckedTxt instead.
		String lastRem = null;
		if(convertView==null){
			convertView= context.getLayoutInflater().inflate(R.layout.remind_pop_list_item, null);
			viewHolder=new ViewHolder();
			viewHolder.remind_tv=convertView.findViewById(R.id.reming_pop_listitem_tv);
			viewHolder.remind_iv=convertView.findViewById(R.id.reming_pop_listitem_iv);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// For type 1 the text is set later in one of the two branches, so each row shows either
		// the plain unit or the before phrase.
		if(type==1){
			lastRem = string[position];
		}
		else{
			viewHolder.remind_tv.setText(string[position]);
		}
		// Both branches set text colour and icon visibility, because a recycled row may have been
		// the selected one. Example: type 1, not all-day, cur 1 and isOne 0 shows "hours before"
		// checked on row 1, with plain plural units on the other rows.
		if(cur==position){
			if(type==1){
				setCheckedTxt(position,isOne,viewHolder.remind_tv,allDay);
			}
			viewHolder.remind_iv.setVisibility(View.VISIBLE);
			viewHolder.remind_tv.setTextColor(Color.rgb(66, 133, 244));
		}
		else{
			if(type==1){
				viewHolder.remind_tv.setText(lastRem);
			}
			viewHolder.remind_iv.setVisibility(View.GONE);
			if (MyApplication.isDarkMode) {
				viewHolder.remind_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			}else {
				viewHolder.remind_tv.setTextColor(Color.rgb(17, 17, 17));
			}
		}
		return convertView;
	}

	static class ViewHolder{
		TextView remind_tv;
		ImageView remind_iv;
	}

	/**
	 * Chooses the before phrase by unit position. A position with no matching case leaves the text
	 * as it was.
	 */
	private void setCheckedTxt(int position, int isOne, TextView remindTv, boolean isallDay){
		if (isallDay) {
			// In the all-day list, position 0 is days and position 1 is weeks, matching the
			// constructor's two-entry array.
			if (position == 0) {
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.days_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.day_before)));
				}
			}else if (position == 1){
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.weeks_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.week_before)));
				}
			}
		}else {
			// In the timed list, positions 0 to 3 are minutes, hours, days and weeks, in the same
			// order as the constructor's four-entry array.
			if (position == 0){
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.minutes_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.minute_before)));
				}
			}else if (position == 1) {
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.hours_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.hour_before)));
				}
			}else if (position == 2){
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.days_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.day_before)));
				}
			}else if (position == 3){
				if (isOne == 0){
					remindTv.setText(context.getResources().getString((R.string.weeks_before)));
				}else {
					remindTv.setText(context.getResources().getString((R.string.week_before)));
				}
			}
		}

	}
}
