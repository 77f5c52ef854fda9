/*
 * Binds a list of events to agenda rows, one row per event, reusing inflated rows through a holder
 * stored in each view's tag. Each row shows either an all-day label or the start and end clock
 * times in the timezone from the settings, followed by the title, a color icon and a divider that
 * is hidden on the last row. The list is kept by reference and there is no setter, so callers who
 * change it must call notifyDataSetChanged themselves.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.view.EventIconView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SearchChildAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<DOEvent> events;
	/**
	 * One formatter serves both start and end times; its timezone is fixed in the constructor, so
	 * later changes to the settings do not reach existing rows.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
	private Typeface typeface;
	private Settingsdao doSetting;

	public SearchChildAdapter(Activity context, ArrayList<DOEvent> events,
			Typeface typeface,
			Settingsdao doSetting) {
		super();
		this.context = context;
		this.events = events;
		this.typeface = typeface;
		this.doSetting = doSetting;
		// The settings object must not be null here; unlike the other search adapter, there is no
		// fallback timezone.
		sdf.setTimeZone(TimeZone.getTimeZone(doSetting.getgTimeZone()));
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list offers no recycled view; otherwise the holder saved
		// in the tag avoids repeated findViewById lookups.
		if(view == null){
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.agenda_event_list_item, null);
			holder.AgendaEventColorLayout = (LinearLayout) view.findViewById(R.id.AgendaEventColorLayout);
			holder.AgendaEventTime_tv = (TextView) view.findViewById(R.id.AgendaEventTime_tv);
			holder.AgendaEventTitle_tv = (TextView) view.findViewById(R.id.AgendaEventTitle_tv);
			holder.line = (TextView)view.findViewById(R.id.yansuqing_yinchang);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}

		holder.AgendaEventTime_tv.setTypeface(typeface);
		holder.AgendaEventTitle_tv.setTypeface(typeface);
		
		
		DOEvent doe = events.get(position);
		// Only an all-day value of exactly 1 shows the label; any other value formats the begin
		// and end millisecond timestamps and stacks them with a newline, for example 09:00 above
		// 10:30.
		if(doe.getAllDay()==1){
			holder.AgendaEventTime_tv.setText(context.getResources().getString(R.string.all_day1));
		}else{
			String str = sdf.format(new Date(events.get(position).getBegin()));
			str = DateFormatHelper.set24hour(str);
			String str1 = sdf.format(new Date(events.get(position).getEnd()));
			str1 = DateFormatHelper.set24hour(str1);
			holder.AgendaEventTime_tv.setText(str+"\n"+str1);
		}
		holder.AgendaEventTitle_tv.setText(doe.getTitle());
		
		// Event color falls back to the calendar color when unset
		int eventColor;
		if(doe.getEventColor()==0){
			eventColor=doe.getCalendar_color();
		}else{
			eventColor=doe.getEventColor();
		}
		EventIconView eventIconView = new EventIconView(context,eventColor);
		// The old icon is removed first, because a recycled row would otherwise gain one more icon
		// on each bind.
		holder.AgendaEventColorLayout.removeAllViews();
		holder.AgendaEventColorLayout.addView(eventIconView);
		// Only the final position hides the divider; every other row must set it visible again,
		// since a recycled view may have been the last row before.
		if(position==events.size()-1){
			holder.line.setVisibility(View.GONE);
		}else {
			holder.line.setVisibility(View.VISIBLE);
		}
		return view;
	}

	public static class ViewHolder {
		public LinearLayout AgendaEventColorLayout;
		public TextView AgendaEventTime_tv,AgendaEventTitle_tv,line;
	}



}
