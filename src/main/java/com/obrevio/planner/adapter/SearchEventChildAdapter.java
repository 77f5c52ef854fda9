/*
 * Renders search-result events as agenda rows and reuses each inflated row through a holder kept
 * in its tag. Each row shows an all-day label or the start and end times in HH:mm, then the title,
 * a color icon, a divider hidden on the last row and text colors chosen by the dark-mode flag. The
 * time format uses the settings timezone, or the device's current timezone when no settings are
 * given. setdata swaps in a new list and triggers a redraw, so the adapter can be kept across
 * searches.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.view.EventIconView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class SearchEventChildAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<DOEvent> doEvents;
	/**
	 * The timezone of this formatter is set once in the constructor; both begin and end times of
	 * every row use it.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

	public SearchEventChildAdapter(Activity context, ArrayList<DOEvent> doEvents, Settingsdao settingsdao) {
		super();
		this.context = context;
		this.doEvents = doEvents;
		// A null settings object is allowed and falls back to the device's current timezone
		// instead of failing.
		if (settingsdao != null){
			sdf.setTimeZone(TimeZone.getTimeZone(settingsdao.getgTimeZone()));
		} else {
			sdf.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
		}
	}

	/**
	 * Replaces the list reference, not its contents, and then asks the list view to rebind every
	 * visible row.
	 */
	public void setdata(ArrayList<DOEvent> doEvents) {
		this.doEvents = doEvents;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return doEvents.size();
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
		// A new row is inflated only when no recycled view is passed in; otherwise the holder
		// saved in the tag is reused.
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

		DOEvent doe = doEvents.get(position);
		// An all-day value of exactly 1 shows the label; otherwise the begin and end timestamps
		// are printed on two lines, start above end.
		if(doe.getAllDay()==1){
			holder.AgendaEventTime_tv.setText(context.getResources().getString(R.string.all_day1));
		}else{
			String str = sdf.format(new Date(doEvents.get(position).getBegin()));
			str = DateFormatHelper.set24hour(str);
			String str1 = sdf.format(new Date(doEvents.get(position).getEnd()));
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
		// Clearing the color container before adding the new icon stops recycled rows from piling
		// up icons.
		holder.AgendaEventColorLayout.removeAllViews();
		holder.AgendaEventColorLayout.addView(eventIconView);
		// If the layout has no divider view, the lookup leaves this field null and the visibility
		// step is skipped.
		if (holder.line!=null) {
			if (position==doEvents.size()-1) {
				holder.line.setVisibility(View.GONE);
			}else {
				holder.line.setVisibility(View.VISIBLE);
			} 
		}


		// Both text colors are set on every bind, so a recycled row never keeps colors from the
		// other mode.
		if(MyApplication.isDarkMode){
			holder.AgendaEventTime_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			holder.AgendaEventTitle_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
		}else{
			holder.AgendaEventTime_tv.setTextColor(context.getResources().getColor(R.color.black_21));
			holder.AgendaEventTitle_tv.setTextColor(context.getResources().getColor(R.color.black_21));
		}


		return view;
	}
	
	
	public static class ViewHolder {
		public LinearLayout AgendaEventColorLayout;
		public TextView AgendaEventTime_tv,AgendaEventTitle_tv,line;
	}



	
	
}
