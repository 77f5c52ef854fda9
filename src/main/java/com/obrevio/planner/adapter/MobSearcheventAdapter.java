/*
 * Builds an agenda-style search result list where each row is one day: the row shows the weekday
 * and a formatted date for a group key, then fills a nested SubListView with that day's events
 * through a SearchChildAdapter. mGroup gives the order of day keys and mData maps each key to its
 * events, so every key in mGroup is expected to have an entry in mData. Tapping an event in the
 * nested list opens an AlertDialog filled by ShowEventDialog, passing viewRefresh on so the dialog
 * can trigger a refresh.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.SubListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class MobSearcheventAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<String> mGroup;
	private TreeMap<String, ArrayList<DOEvent>> mData;
	GregorianCalendar mGregorianCalendar ;
	private Typeface typeface;
	private DateTrans dateTrans;
	private Settingsdao doSetting;
	private ViewRefresh viewRefresh;
	
	
	
	public MobSearcheventAdapter(Activity context, ArrayList<String> mgroup,
			TreeMap<String, ArrayList<DOEvent>> mdata,Typeface typeface,DateTrans dateTrans,Settingsdao doSetting,
			ViewRefresh viewRefresh) {
		super();
		this.doSetting=doSetting;
		// Built in the time zone from the settings, so the weekday is computed in the user's
		// chosen zone; one calendar is reused for every row.
		mGregorianCalendar =new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
		this.context = context;
		mGroup = mgroup;
		mData = mdata;
		this.typeface=typeface;
		this.dateTrans=dateTrans;
		this.viewRefresh=viewRefresh;
	}

	@Override
	public int getCount() {
		return mGroup.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sub_fragment_agenda, null);
			viewHolder.AgendaWeek_tv = (TextView) convertView
					.findViewById(R.id.AgendaWeek_tv);
			viewHolder.AgendaDate_tv = (TextView) convertView
					.findViewById(R.id.AgendaDate_tv);
			viewHolder.myListView = (SubListView) convertView
					.findViewById(R.id.calendars_in_every_group);
			convertView.setTag(viewHolder);
			// The nested list's tag is set to the row position on both branches, because a
			// recycled row now shows a different day.
			viewHolder.myListView.setTag(position);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.myListView = (SubListView) convertView
					.findViewById(R.id.calendars_in_every_group);
			viewHolder.myListView.setTag(position);
		}
		// The group key is read at fixed offsets: four year digits at 0 to 3, two month digits at
		// 5 and 6, and two day digits at 8 and 9. For example, month digits "03" are set as 2,
		// because Calendar months start at 0.
		String y = mGroup.get(position).substring(0, 0 + 4);
		String m = mGroup.get(position).substring(0 + 5, 5 + 2);
		String d = mGroup.get(position).substring(0 + 8, 8 + 2);
		mGregorianCalendar.set(Calendar.YEAR, Integer.parseInt(y));
		mGregorianCalendar.set(Calendar.MONTH, Integer.parseInt(m) - 1);
		mGregorianCalendar.set(Calendar.DATE, Integer.parseInt(d));
		// DAY_OF_WEEK is read only after year, month and date have all been set, so the weekday
		// matches this row's key.
		viewHolder.AgendaWeek_tv.setText(WeekHelper
				.getWeek2Show_all(mGregorianCalendar.get(Calendar.DAY_OF_WEEK)));

		viewHolder.AgendaDate_tv.setText(dateTrans.getEventForDate(mGroup
				.get(position)));

		final ArrayList<DOEvent> dayEvents = mData.get(mGroup.get(position));
		// A new child adapter is created on every getView, so a recycled row never keeps the
		// previous day's events.
		SearchChildAdapter adapter = new SearchChildAdapter(context, dayEvents, typeface, doSetting);

		viewHolder.myListView.setAdapter(adapter);
		viewHolder.myListView.setDivider(null);

		viewHolder.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						View v=View.inflate(context, R.layout.event_dialog, null);
						AlertDialog.Builder builder =new AlertDialog.Builder(context);
						builder.setView(v);
						AlertDialog mClickDialog=builder.create();
		 		        mClickDialog.show();
		 		         // The dialog is shown first, then ShowEventDialog fills the inflated view
		 		         // with the tapped event.
		 		         new ShowEventDialog(context,mClickDialog,doSetting).showDialog(v,dayEvents.get(position),viewRefresh);
		 		        mClickDialog.setCancelable(true);
		 		        mClickDialog.setCanceledOnTouchOutside(true);
					}
				});
		return convertView;
	}

	class ViewHolder {
		TextView AgendaWeek_tv;
		TextView AgendaDate_tv;
		SubListView myListView;
	}

}
