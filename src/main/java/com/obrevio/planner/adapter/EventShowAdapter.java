/*
 * Fills a popup list with the given strings and marks the entry equal to str, ignoring case, with
 * a check icon and blue text. Other rows use the dark-mode color resource or a near-black rgb
 * value. Row views are recycled through a holder stored in the view's tag.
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

public class EventShowAdapter extends BaseAdapter{
	private Activity context;
	private String[] mString;
	private String str;
	
	/**
	 * str must not be null, because getView calls equalsIgnoreCase on it.
	 */
	public EventShowAdapter(Activity context, String[] mString, String str) {
		this.context = context;
		this.mString = mString;
		this.str = str;
	}

	@Override
	public int getCount() {

		return mString.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns null for every position, and getItemId returns 0 for every id.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.remind_pop_list_item, null);
			holder = new ViewHolder(); 
			holder.remind_tv = (TextView)convertView.findViewById(R.id.reming_pop_listitem_tv);
			holder.remind_iv = (ImageView) convertView.findViewById(R.id.reming_pop_listitem_iv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		holder.remind_tv.setText(mString[position]);
		// If several entries match str ignoring case, each one is marked. If none match, no row is
		// marked.
		if (str.equalsIgnoreCase(mString[position])) {
			holder.remind_iv.setVisibility(View.VISIBLE);
			holder.remind_tv.setTextColor(Color.rgb(66, 133, 244));
		}else {
			holder.remind_iv.setVisibility(View.GONE);
			if(MyApplication.isDarkMode){
				holder.remind_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			}else{
				holder.remind_tv.setTextColor(Color.rgb(17, 17, 17));
			}
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView remind_tv;
		ImageView remind_iv;
	}

}
