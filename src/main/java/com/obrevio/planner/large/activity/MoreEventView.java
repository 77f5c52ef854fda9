/*
 * Shows a dialog-sized list of all events and tasks for one day. onCreate reads the "date" extra
 * and the first settings row, which supplies the time zone, first day of week and show-completed
 * flag, with defaults when no row exists. getData then builds mData as a flat list: a header row
 * of type 0, event rows of type 2, then another header and task rows of type 1. It posts message 0
 * so the handler can create or refresh the adapter. Task status changes and viewRefresh rebuild
 * the list through getData, and clicks open the task editor or an event view. Because onResume
 * also calls getData, the list is built twice on first open.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.ShowEventDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.adapter.MoreDataRecycleAdapter;
import com.obrevio.planner.large.dao.MoreDataDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MoreEventView extends BaseActivity implements ViewRefresh, MoreDataRecycleAdapter.OnItemClickListener{
	private Activity mActivity;
	/**
	 * getData reads the year, month and day from character positions 0-3, 5-6 and 8-9, so the
	 * value must follow a yyyy-MM-dd layout.
	 */
	private String date;
	private PlannerDb db;
	private DateTrans dateTrans;
	private RecyclerView recyclerView;
	/**
	 * Rows are typed 0 for a header, 1 for a task and 2 for an event. Positions reported by the
	 * adapter index directly into this list.
	 */
	private ArrayList<MoreDataDao> mData = new ArrayList<MoreDataDao>();
	private Typeface typeface;
	private MoreDataRecycleAdapter adapter;
	private String mTimeZoneId;
	private int mFirstDayOfWeek;
	private String userID;
	private int mShowCompleted;
	private Settingsdao settingsdao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreevent_pop);
		mActivity = this;
		db = PlannerDb.getInstance(MoreEventView.this);
		dateTrans = new DateTrans(MoreEventView.this);
		Bundle bundle = this.getIntent().getExtras();
		date = bundle.getString("date");
		ArrayList<Settingsdao> settingsList = db.getAllSetting();
		// Without a settings row, the device zone, first day 0 and showing completed tasks are
		// used. settingsdao stays null and is passed to the adapter and dialogs as it is.
		if (settingsList == null || settingsList.size() <= 0) {
			mTimeZoneId = Time.getCurrentTimezone();
			mFirstDayOfWeek = 0;
			mShowCompleted = 1;
		} else {
			settingsdao = settingsList.get(0);
			mTimeZoneId = settingsdao.getgTimeZone();
			mFirstDayOfWeek = settingsdao.getgFirstDay();
			mShowCompleted = settingsdao.gettShowCompleted();
		}
		SharedPreferences sa = getSharedPreferences(getPackageName()+"_preferences", Context.MODE_PRIVATE);
		userID = sa.getString("userID", "");

		typeface = Typeface.createFromAsset(getAssets(), "fonts/HelveticaLTPro-Md.otf");


		initView();
		getData();
	}

	private void initView() {
		TextView dateTextView = (TextView) findViewById(R.id.month_moredate_tv);
		LinearLayout moreeventviewAllLin=(LinearLayout)findViewById(R.id.moreeventview_all_lin);
		TextView line1=(TextView)findViewById(R.id.line1);		//线
		recyclerView = (RecyclerView) findViewById(R.id.more_event_task_lv);
		dateTextView.setTypeface(typeface);
				
		dateTextView.setText(dateTrans.getEventForDate(date));
		
		FrameLayout.LayoutParams moreeventviewLp;
		if(MyApplication.screenInches<8.2){
			 moreeventviewLp = new FrameLayout.LayoutParams(
					 Utils.dip2px(MoreEventView.this,480),
					 Utils.dip2px(MoreEventView.this,500));
		}else{
			 moreeventviewLp=new FrameLayout.LayoutParams(
					 Utils.dip2px(MoreEventView.this,480),
					 Utils.dip2px(MoreEventView.this,656));
		}
		moreeventviewAllLin.setLayoutParams(moreeventviewLp);
		if(MyApplication.isDarkMode){
			moreeventviewAllLin.setBackgroundColor(getResources().getColor(R.color.dialog_background_color_dark));
			line1.setBackgroundColor(getResources().getColor(R.color.diver_line_color_dark));
		}else{
			moreeventviewAllLin.setBackgroundColor(getResources().getColor(R.color.white));
			line1.setBackgroundColor(getResources().getColor(R.color.gray_da));
		}
	}

	public void getData() {

		mData.clear();
		// Midnight of the day in UTC, which is used only for the task query below. The events use
		// localCalendar in the user's zone.
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5,7)) - 1, Integer.parseInt(date.substring(8,10)));
		calendar.set(Calendar.HOUR,0);
		// HOUR_OF_DAY is set after HOUR, which makes it the field Calendar resolves the hour from.
		calendar.set(Calendar.HOUR_OF_DAY,0);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.MILLISECOND,0);
		Calendar localCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
		localCalendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5,7)) - 1, Integer.parseInt(date.substring(8,10)));
		localCalendar.set(Calendar.HOUR,0);
		localCalendar.set(Calendar.HOUR_OF_DAY,0);
		localCalendar.set(Calendar.MINUTE,0);
		localCalendar.set(Calendar.SECOND,0);
		localCalendar.set(Calendar.MILLISECOND,0);

		// An inclusive end bound of 23:59:59.999 on the same local day. The clone keeps the same
		// zone and date.
		Calendar localCalendar2 = (Calendar)localCalendar.clone();
		localCalendar2.set(Calendar.HOUR,11);
		localCalendar2.set(Calendar.HOUR_OF_DAY,23);
		localCalendar2.set(Calendar.MINUTE,59);
		localCalendar2.set(Calendar.SECOND,59);
		localCalendar2.set(Calendar.MILLISECOND,999);
		boolean isanyevent = false;
		CalendarHelper calendarHelper = new CalendarHelper();


		ArrayList<DOEvent> events = calendarHelper.getAllEventsList(MoreEventView.this, localCalendar.getTimeInMillis(), localCalendar2.getTimeInMillis(), null, mFirstDayOfWeek);
		// This is the zone's offset on the selected day, including daylight saving. All-day begin
		// and end are shifted by it to compare them with local bounds. In UTC+8 (28,800,000 ms),
		// a begin at UTC midnight maps to local midnight of the same day.
		int daylightOffset = localCalendar.getTimeZone().getOffset(localCalendar.getTimeInMillis());
		DOEvent tempEvent;
		for (int j = 0; j < events.size(); j++) {
			tempEvent = events.get(j);
			if (tempEvent.getAllDay()==1) {
				// all-day events outside the selected day are skipped
				if (localCalendar2.getTimeInMillis() < (tempEvent.getBegin()-daylightOffset)) {
					continue;
				} else if (localCalendar.getTimeInMillis() >= (tempEvent.getEnd()-daylightOffset)){
					continue;
				}
				MoreDataDao Dao = new MoreDataDao();
				Dao.setType(2);
				// First/last follow the rows actually added, not the index in events.
				if(!isanyevent){
					Dao.setFirst(true);
				}
				if(j==events.size()-1){
					Dao.setLast(true);
				}
				Dao.setEvent(tempEvent);
				mData.add(Dao);
				isanyevent = true;
			} else {
				MoreDataDao Dao = new MoreDataDao();
				Dao.setType(2);
				if(!isanyevent){
					Dao.setFirst(true);
				}
				if(j==events.size()-1){
					Dao.setLast(true);
				}
				Dao.setEvent(tempEvent);
				mData.add(Dao);
				isanyevent = true;
			}
		}

		if (isanyevent) {
			mData.get(mData.size()-1).setLast(true);
			MoreDataDao Dao = new MoreDataDao();
			Dao.setType(0);
			Dao.setKey(getResources().getString(R.string.events));
			// The header is inserted at index 0 only after the event rows exist, so it comes
			// before them and no header appears for an empty event list.
			mData.add(0,Dao);
		}
		// Tasks are fetched for the UTC midnight of the date. The tasks header is appended after
		// the event section only when at least one task exists.
		ArrayList<Tasksdao> tasks = db.getTodayTasks(userID, calendar.getTimeInMillis(), false, mShowCompleted);
		if (tasks.size() > 0) {
			MoreDataDao Dao = new MoreDataDao();
			Dao.setType(0);
			Dao.setKey(getResources().getString(R.string.main_tasks));
			mData.add(Dao);
		}
		for(Tasksdao tasksdao: tasks){
			MoreDataDao Dao = new MoreDataDao();
			Dao.setType(1);
			Dao.setTask(tasksdao);
			mData.add(Dao);
		}
		// The adapter is updated from the handler's message rather than directly inside getData.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * The Handler is created during construction without an explicit Looper, so it uses the
	 * creating thread's looper.
	 */
	private final Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(adapter != null){
					adapter.setData(mData,settingsdao);
				}else{
					// On the first pass the adapter is built with this activity as both the
					// refresh target and the click listener. Later passes only swap the data.
					adapter = new MoreDataRecycleAdapter(mActivity,mData, settingsdao, recyclerView, null,MoreEventView.this,MoreEventView.this);
					recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					recyclerView.setAdapter(adapter);
				}
				break;
			case 1:
				getData();
				break;
			default:
				break;

			}
			return false;
		}
	});

	@Override
	public void viewRefresh() {
		getData();
	}

	@Override
	public void onStatusChange(int type, int position) {
		if(type == 1){
			// Only task rows change status. Message 1 then re-runs getData so the list reflects
			// the new state.
			db.statusChange(mData.get(position).getTask(), settingsdao);
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onItemClick(int type, int position) {
		if(type == 1){
			Intent intent = new Intent(MoreEventView.this, NewTaskView.class);
			Bundle bundle = new Bundle();
			Tasksdao task = mData.get(position).getTask();
			bundle.putString("tpLocalPK", task.getTpLocalPK());
			// When getTpIsProject() returns 2, the task's local FK is also sent as "pk" alongside
			// its own key.
			if (task.getTpIsProject() == 2) {
				bundle.putString("pk", task.getTpLocalFK());
			}
			bundle.putInt("update", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		}else if(type == 2){
			// With the new style, the event opens in EventDetailActivity. Otherwise an AlertDialog
			// with the event_dialog layout is shown and filled by ShowEventDialog.
			if (MyApplication.isUseNewStyle) {
				Intent intent4 = new Intent(mActivity, EventDetailActivity.class);
				intent4.putExtra("doEvent", mData.get(position).getEvent());
			startActivity(intent4);
			}else{
				View eventview = View.inflate(MoreEventView.this, R.layout.event_dialog, null);
				AlertDialog.Builder build=new AlertDialog.Builder(MoreEventView.this);
				build.setView(eventview);
				AlertDialog alertDialog = build.create();
				alertDialog.show();

				new ShowEventDialog(MoreEventView.this, alertDialog,settingsdao).showDialog(eventview, mData.get(position).getEvent(),this);
				alertDialog.setCancelable(true);
				alertDialog.setCanceledOnTouchOutside(true);
			}
		}
	}

	@Override
	public void onItemLongClick(int type, int position) {
		if(type == 1){
			// Long press has an effect only on task rows. Headers and events ignore it.
			new LongClickDialog(MoreEventView.this, mData.get(position).getTask(), null, true,MoreEventView.this, db, settingsdao);
		}
	}

}
