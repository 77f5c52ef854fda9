/*
 * Renders an agenda with one row per day key in mGroup, using the items that mData holds for that
 * day. Each row shows the day number and short weekday, lays out events as horizontal coloured
 * 60dp blocks, and puts tasks and notes into a nested ListView backed by AgendaTaskListAdapter.
 * The time zone comes from the settings object, or from the device when there is none. nowGc is
 * refreshed by setData and marks today's row in orange. Tapping an event opens either a detail
 * screen or a dialog, depending on isUseNewStyle; tapping a task or note opens TaskView or
 * NoteView.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.LinearLayoutBorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;


public class AgendaListAdapter extends BaseAdapter{
	/**
	 * Ordered day keys. getView parses each key by position: a four-digit year at 0–3, the month
	 * at 5–6 and the day at 8–9.
	 */
	private ArrayList<String> mGroup;
	/**
	 * Maps each day key to that day's items. getView calls size() on the looked-up list without a
	 * null check, so every key in mGroup needs an entry here.
	 */
	private TreeMap<String,ArrayList<DOEvent>> mData;
	private Activity context;
    private ViewRefresh viewRefresh;
	private String mTimeZoneId;
	private SimpleDateFormat sdf;
	private String[] week_start_short;
    private int fontSize;
    /**
     * Snapshot of "now" in the chosen zone, compared by year, month and day to decide which row
     * gets the today colour.
     */
    private GregorianCalendar nowGc;
    private Settingsdao doSetting;

	public AgendaListAdapter(Activity context, ArrayList<String> mGroup,
			TreeMap<String, ArrayList<DOEvent>> mData, Settingsdao doSetting, ViewRefresh viewRefresh) {
		this.context=context;
		this.mGroup=mGroup;
		this.mData=mData;
		this.doSetting=doSetting;
        this.viewRefresh=viewRefresh;
        // Falls back to the device's current time zone when no settings object is given.
        if(doSetting!=null) {
            mTimeZoneId=doSetting.getgTimeZone();
        }else {
            mTimeZoneId= Time.getCurrentTimezone();
        }

        nowGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

		// Formats event start times as hour and minute in the same zone as the day rows, so times
		// and days agree.
		sdf = new SimpleDateFormat("HH:mm");
		sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
		week_start_short = context.getResources().getStringArray(R.array.week_start_short);

        // Font size preference, read only once here; 0 picks the smallest text, 1 (the default)
        // the largest, and any other value the middle size.
        SharedPreferences spf = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = spf.getInt("setting_font_size",1);

	}

	/**
	 * Replaces both collections and takes a new nowGc, so the today marker follows the current
	 * date after a refresh; notifyDataSetChanged then rebinds every visible row.
	 */
	public void setData(ArrayList<String> mGroup, TreeMap<String,ArrayList<DOEvent>> mData) {
		nowGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

	    this.mGroup = mGroup;
	    this.mData = mData;
	    notifyDataSetChanged();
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
		ViewHolder viewHolder;
		if(convertView==null){

			convertView= LayoutInflater.from(context).inflate(R.layout.hengadagentitem, null);
			viewHolder=new ViewHolder();
			viewHolder.mLayout=convertView.findViewById(R.id.mlin);
			viewHolder.mListView=convertView.findViewById(R.id.mlistview);
			viewHolder.week_tv=convertView.findViewById(R.id.week_tv);
			viewHolder.day_tv=convertView.findViewById(R.id.day_tv);
			convertView.setTag(viewHolder);

		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}


		ArrayList<DOEvent> doEvents=mData.get(mGroup.get(position));
		final ArrayList<DOEvent> eventList=new ArrayList<>();
		final ArrayList<DOEvent> task=new ArrayList<>();
		// gc starts at the current instant, and only its year, month and day are overwritten from
		// the key. MONTH is zero-based, hence the -1, so a key month of 01 sets January.
		GregorianCalendar gc=new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
		String groupName = mGroup.get(position);
		gc.set(gc.YEAR, Integer.parseInt(groupName.substring(0,4)));
		gc.set(gc.MONTH, Integer.parseInt(groupName.substring(5,7))-1);
		gc.set(gc.DAY_OF_MONTH, Integer.parseInt(groupName.substring(8,10)));
		// Today's row gets orange day text; other rows use the dark-mode title colour or a dark
		// grey.
		if(gc.get(gc.YEAR) == nowGc.get(gc.YEAR) && gc.get(gc.MONTH) == nowGc.get(gc.MONTH) && gc.get(gc.DAY_OF_MONTH) == nowGc.get(gc.DAY_OF_MONTH)){
			viewHolder.day_tv.setTextColor(Color.rgb(244,154,25));
		}else{
			if(MyApplication.isDarkMode){
				viewHolder.day_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			}else{
				viewHolder.day_tv.setTextColor(Color.rgb(55,54,61));
			}

		}
		String day = gc.get(gc.DAY_OF_MONTH)+"";
		viewHolder.day_tv.setText(day);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes week_start_short, which
		// therefore needs at least seven entries.
		viewHolder.week_tv.setText(week_start_short[gc.get(gc.DAY_OF_WEEK) - 1]);
		// Items with isEvent()==1 become event blocks; everything else goes to the nested task and
		// note list.
		for(int i=0; i<doEvents.size(); i++){
			if(doEvents.get(i).isEvent()==1){
				eventList.add(doEvents.get(i));
			}else{
				task.add(doEvents.get(i));
			}
		}

		// A recycled row still holds the previous day's event blocks, so they are cleared before
		// new ones are added.
		viewHolder.mLayout.removeAllViews();

		for(int j=0; j<eventList.size(); j++){
			int eventColor;
            final DOEvent myChoiceEvent = eventList.get(j);
			// A non-zero event colour takes priority; otherwise the block takes its colour from
			// the calendar colour.
			if(myChoiceEvent.getEventColor()!=0){
				eventColor= DescColorHelper.getEventColor2Show(context, myChoiceEvent.getEventColor(), 1);
			}else{
				eventColor=DescColorHelper.getCalendarColor2Show(context, myChoiceEvent.getCalendar_color(), 1);
			}
			View view= LayoutInflater.from(context).inflate(R.layout.hengadagentilinitem,null);
			LinearLayoutBorder mLin=view.findViewById(R.id.all_lin);
			mLin.setBackgroundColor(eventColor);
			mLin.setColor(context,myChoiceEvent.getCalendar_color(),true);
			TextView title_tv=view.findViewById(R.id.title_tv);
			TextView time_tv=view.findViewById(R.id.time_tv);
			int color=eventColor;
			// Splits eventColor into three bytes, lowest first, and passes them to rgb2hsb. Only
			// hsb[2] is then used: below 0.8 the text is light with a translucent time line,
			// otherwise it is dark.
			int r = (color) & 0xff;
			int g = (color >> 8) & 0xff;
			int b = (color >> 16) & 0xff;
			float[] hsb = DescColorHelper.rgb2hsb(r, g, b);
			float[] hsb2 = hsb.clone();
			hsb2[2] = (float) (hsb2[2] - 0.6);
			if (hsb[2] < .8) {
				title_tv.setTextColor(Color.rgb(241,241,241));
				time_tv.setTextColor(Color.argb(125,241,241,241));

			} else {
				title_tv.setTextColor(Color.rgb(29,29,29));
				time_tv.setTextColor(Color.argb(125,0,0,0));
            }
			// Each event block is 60dp wide and fills the row height.
			mLin.setLayoutParams(new LinearLayout.LayoutParams(Utils.dip2px(context,60), LinearLayout.LayoutParams.MATCH_PARENT));

            // Font size 0 gives 10/8, 1 gives 14/12, and anything else gives 12/10 for the title
            // and time.
            if(fontSize==0) {
                title_tv.setTextSize(10);
                time_tv.setTextSize(8);
            }else if(fontSize==1) {
                title_tv.setTextSize(14);
                time_tv.setTextSize(12);
            }else {
                title_tv.setTextSize(12);
                time_tv.setTextSize(10);
            }
			// All-day events show the all-day label instead of a time; other events show
			// getBegin(), read as epoch milliseconds, formatted in the chosen zone and passed
			// through set24hour.
			if(myChoiceEvent.getAllDay()==1){
                time_tv.setText(context.getResources().getString(R.string.all_day));
			}else{
                time_tv.setText(DateFormatHelper.set24hour(sdf.format(new Date(myChoiceEvent.getBegin()))));
			}

            title_tv.setText(myChoiceEvent.getTitle());
            // myChoiceEvent is a fresh final per loop pass, so each block's listener opens its own
            // event.
            mLin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The new style opens EventDetailActivity with the event as an extra.
                    // Otherwise a dialog is shown first, and ShowEventDialog then fills its view,
                    // with doSetting and viewRefresh passed along.
                    if(MyApplication.isUseNewStyle){
                        Intent mintent = new Intent(context, EventDetailActivity.class);
                        mintent.putExtra("doEvent",myChoiceEvent);
                        context.startActivity(mintent);
                    }else{
                        View eventView = View.inflate(context, R.layout.event_dialog, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setView(eventView);
                        AlertDialog eventDialog = builder.create();
                        eventDialog.show();
                        ShowEventDialog showEventDialog = new ShowEventDialog(context,eventDialog,doSetting);
                        showEventDialog.showDialog(eventView,myChoiceEvent,viewRefresh);
                        eventDialog.setCancelable(true);
                        eventDialog.setCanceledOnTouchOutside(true);
                    }
                }
            });

			// Blocks are added in the order of eventList, which keeps the order they had in mData.
			viewHolder.mLayout.addView(mLin);
		}

		// A new adapter is built on every bind, because the task list differs per day and per
		// recycled row.
		AgendaTaskListAdapter agendaTaskListAdapter=new AgendaTaskListAdapter(context,task);
		viewHolder.mListView.setAdapter(agendaTaskListAdapter);
		viewHolder.mListView.setDivider(null);

		viewHolder.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// getTask()==1 opens TaskView with the task key, and adds the foreign key as "pk"
				// only when isTaskProject()==2; any other item opens NoteView with its note key.
				// Both set update to 1.
				if(task.get(i).getTask()==1){
					bundle.putString("tpLocalPK", task.get(i).getTaskLocalPk());
					if(task.get(i).isTaskProject()==2){
						bundle.putString("pk", task.get(i).getTaskLocalFk());
					}
					bundle.putInt("update", 1);
					intent.setClass(context, TaskView.class);
				}else{
					bundle.putString("localpk", task.get(i).getNoteLocalPk());
					bundle.putInt("update", 1);
					intent.setClass(context, NoteView.class);
				}
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// The ListView sits inside another list row, so its height is fixed from its children;
		// this lets every task and note show without inner scrolling.
		Utils.setListViewHeightBasedOnChildren(viewHolder.mListView);

		return convertView;
	}


	/**
	 * Cached views of one day row, stored in the row's tag.
	 */
	static class ViewHolder
	{
		LinearLayout mLayout;
		ListView mListView;
		TextView week_tv;
		TextView day_tv;
	}
}
