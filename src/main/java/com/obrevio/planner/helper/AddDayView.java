/*
 * Builds and refreshes one day's agenda list: calendar events for the date held in gc, followed by
 * that day's tasks and notes, all wrapped as DOEvent rows in one shared events list. The
 * constructor reads settings, binds the views and click listeners, then queues GetDataRunnable and
 * then message 0 on mHandler2. Because the queue runs in order, the pending alarm event (message
 * 0) is handled before the load's message 1 binds the adapter. Clicks index into events to open an
 * event, task or note screen, and viewRefresh reruns the same load.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventDetailActivity;
import com.obrevio.planner.activity.NoteView;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.adapter.TodayAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements ViewRefresh so that the dialogs and the adapter, which all receive AddDayView.this,
 * can call viewRefresh to reload the list after a change.
 */
public class AddDayView implements ViewRefresh {

	/**
	 * Date being shown, taken from gc with a 1-based month; compared with now_* to decide isToday.
	 */
	private int year, month, day;
	private GregorianCalendar gc;

	private boolean isToday;
	/**
	 * Current date in the settings time zone, or the device zone when settings are null, also with
	 * a 1-based month.
	 */
	private int now_year, now_month, now_day;

	private LinearLayout no_date_layout;
	private ListView listView;
	private TodayAdapter adapter;

	private Settingsdao doSetting;
	private Activity context;
	private MSyncImageLoader mSyncImageLoader;
	private PlannerDb db;
	/**
	 * Merged display rows: calendar events first, then tasks, then notes. The click listeners use
	 * the list position as an index here, so the adapter must keep the same order.
	 */
	private ArrayList<DOEvent> events = new ArrayList<>();
	/**
	 * Raw task rows from the last load; long-click looks tasks up here by local key, because rows
	 * in events only carry copied fields.
	 */
	private ArrayList<Tasksdao> tasks = new ArrayList<>();
	/**
	 * Passed unchanged to getTodayTasks; it is 1 when no settings object is given.
	 */
	private int mShowCompleted;
	private int firstDayOfWeek;
	private String mTimeZoneId;

	private String userID;
	private AlertDialog mClickDialog;

	public AddDayView(Activity context, View day_View, PlannerDb plannerDb2, GregorianCalendar gc,
					  Settingsdao doSetting, String userID) {
		this.context = context;
		this.db = plannerDb2;
		this.gc = gc;

		year = gc.get(Calendar.YEAR);
		month = gc.get(Calendar.MONTH) + 1;
		day = gc.get(Calendar.DAY_OF_MONTH);

		this.doSetting = doSetting;
		if (doSetting != null) {
			firstDayOfWeek = doSetting.getgFirstDay();
			mTimeZoneId = doSetting.getgTimeZone();
			mShowCompleted = doSetting.gettShowCompleted();
		} else {
			firstDayOfWeek = 0;
			mTimeZoneId = Time.getCurrentTimezone();
			mShowCompleted = 1;
		}

		// Today is taken in the settings zone, so isToday can differ from the device's own date
		// near midnight.
		GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
		now_year = today.get(Calendar.YEAR);
		now_month = today.get(Calendar.MONTH) + 1;
		now_day = today.get(Calendar.DAY_OF_MONTH);
		this.userID = userID;
		mSyncImageLoader = new MSyncImageLoader();
		// Image cache sits under the app's external files directory, in ImageFolder.
		String sdPath = context.getExternalFilesDir(null) + "/" + "ImageFolder" + "/";
		mSyncImageLoader.setCacheDir(sdPath);
		initView(day_View);
		// The runnable is queued before message 0, so the data load runs first and its message 1
		// lands after message 0.
		mHandler2.post(GetDataRunnable);
		mHandler2.sendEmptyMessage(0);
	}

	private void initView(View day_View) {

		listView = (ListView) day_View.findViewById(R.id.listview);
		no_date_layout = (LinearLayout) day_View.findViewById(R.id.event_nolv_lin);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// Positions past events.size() are ignored.
				if (i < events.size()) {
					if (events.get(i).isEvent() == 1) {
						if (MyApplication.isUseNewStyle) {
							intent.setClass(context, EventDetailActivity.class);
							intent.putExtra("doEvent", events.get(i));
							context.startActivity(intent);
						} else {
							View dialogView = View.inflate(context, R.layout.event_dialog, null);
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							builder.setView(dialogView);
							mClickDialog = builder.create();
							mClickDialog.show();
							// showDialog gets this view so it can call viewRefresh after the event
							// changes.
							new ShowEventDialog(context, mClickDialog, doSetting).showDialog(dialogView, events.get(i), AddDayView.this);
							mClickDialog.setCancelable(true);
							mClickDialog.setCanceledOnTouchOutside(true);
						}
					} else if (events.get(i).getTask() == 1) {
						data.putString("tpLocalPK", events.get(i).getTaskLocalPk());
						// When isTaskProject() returns 2, the row's local foreign key is also sent
						// as pk.
						if (events.get(i).isTaskProject() == 2) {
							data.putString("pk", events.get(i).getTaskLocalFk());
						}
						data.putInt("update", 1);
						intent.setClass(context, TaskView.class);
						intent.putExtras(data);
						context.startActivity(intent);
					} else if (events.get(i).isNote() == 1) {

						data.putString("localpk", events.get(i).getNoteLocalPk());
						data.putInt("update", 1);
						intent.setClass(context, NoteView.class);
						intent.putExtras(data);
						context.startActivity(intent);

					}
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int i, long id) {
				if (i < events.size()) {
					// Calendar events have no long-click action, but the listener still returns
					// true, so the long press is consumed and no click follows.
					if (events.get(i).isEvent() == 1) {

					} else {
						DOEvent event = events.get(i);

						if (events.get(i).getTask() == 1) {

							// Finds the full Tasksdao by local key; if no row in tasks matches, no
							// dialog opens.
							Tasksdao tasksdao = null;
							for (int j = 0; j < tasks.size(); j++) {
								if (events.get(i).getTaskLocalPk().equals(tasks.get(j).getTpLocalPK())) {
									tasksdao = tasks.get(j);
									break;
								}
							}
							if (tasksdao != null) {
								new LongClickDialog(context, tasksdao, null, true, AddDayView.this, db, doSetting);
							}

						} else if (events.get(i).isNote() == 1) {

							// The note dialog gets a new Notesdao holding only the local key and,
							// as content, the row's title.
							Notesdao notesdao = new Notesdao();
							notesdao.setLocalPK(event.getNoteLocalPk());
							notesdao.setContent(event.getTitle());

							new LongClickDialog(context, null, notesdao, false, AddDayView.this, db, doSetting);

						}
					}
				}
				return true;
			}
		});
	}

	/**
	 * Built without a Looper argument, so it binds to the thread that constructs AddDayView; the
	 * runnable and both messages run there, in the order they were queued.
	 */
	private Handler mHandler2 = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

				case 0:
					// A pending alarm is handled once: alarmHowInt is reset to 0 even when doEvent
					// is null.
					if (MyApplication.alarmHowInt == 1) {
						if (MyApplication.doEvent != null) {
							if (MyApplication.isUseNewStyle) {
								Intent newIntent = new Intent(context, EventDetailActivity.class);
								newIntent.putExtra("doEvent", MyApplication.doEvent);
								context.startActivity(newIntent);
							} else {
								View dialogView = View.inflate(context, R.layout.event_dialog, null);
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setView(dialogView);
								final AlertDialog dialog = builder.create();

								// The dialog is shown only while the activity is alive, but
								// showDialog is still called to fill its view.
								if (!context.isFinishing()) {
									dialog.show();
								}

								ShowEventDialog mClickDialog = new ShowEventDialog(context, dialog, doSetting);
								mClickDialog.showDialog(dialogView, MyApplication.doEvent, AddDayView.this);

								dialog.setCancelable(true);
								dialog.setCanceledOnTouchOutside(true);

							}


						}
						MyApplication.alarmHowInt = 0;
					}

					break;
				case 1:
					try {
						// The first load creates and attaches the adapter; later loads push the
						// new lists into the same adapter.
						if (adapter != null) {
							adapter.setData(events, tasks, doSetting);
						} else {
							adapter = new TodayAdapter(context, events, doSetting, tasks, db, AddDayView.this, isToday, mSyncImageLoader, listView);
							listView.setAdapter(adapter);
							listView.setDivider(null);

						}
						// The empty layout replaces the list only when both events and tasks are
						// empty.
						if (events.size() == 0 && tasks.size() == 0) {
							no_date_layout.setVisibility(LinearLayout.VISIBLE);
							listView.setVisibility(ListView.GONE);
						} else {
							no_date_layout.setVisibility(LinearLayout.GONE);
							listView.setVisibility(ListView.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
			}
			return false;
		}
	});

	private Runnable GetDataRunnable = new Runnable() {

		@Override
		public void run() {
			// The load is skipped once the activity is gone, so no message 1 is sent.
			if (context == null || context.isFinishing()) {
				return;
			}
			try {
				long begin, end;
				// The window covers the day in gc's zone. HOUR_OF_DAY is set after HOUR, so the
				// 24-hour value applies. Begin is 00:00:00.001, so beginDate - 1 is midnight, and
				// endDate + 1 is the next midnight; the range tests below use these edges.
				GregorianCalendar beginDate = (GregorianCalendar) gc.clone();
				beginDate.set(GregorianCalendar.HOUR, 0);
				beginDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
				beginDate.set(GregorianCalendar.MINUTE, 0);
				beginDate.set(GregorianCalendar.SECOND, 0);
				beginDate.set(GregorianCalendar.MILLISECOND, 1);
				begin = beginDate.getTimeInMillis();
				GregorianCalendar endDate = (GregorianCalendar) gc.clone();
				endDate.set(GregorianCalendar.HOUR, 11);
				endDate.set(GregorianCalendar.HOUR_OF_DAY, 23);
				endDate.set(GregorianCalendar.MINUTE, 59);
				endDate.set(GregorianCalendar.SECOND, 59);
				endDate.set(GregorianCalendar.MILLISECOND, 999);
				end = endDate.getTimeInMillis();
				CalendarHelper calendarHelper = new CalendarHelper();
				//系统日历处理，目前可以获得list  数据，调用统一的list展现形式
				ArrayList<DOEvent> calEvents = calendarHelper.getAllEventsList(context, begin, end, null, firstDayOfWeek);
				// Cleared before refilling; tasks and notes are appended after the calendar rows.
				events.clear();
				for (int i = 0; i < calEvents.size(); i++) {
					DOEvent event = calEvents.get(i);

					if (event.getAllDay() == 1) {
						//全天日程
						GregorianCalendar startTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
						startTime.setTimeInMillis(event.getBegin());//这里的入参是utc时间的时间戳
						// The window tests use the local start and end2, while the span in days is
						// counted on the UTC calendar dates.
						long start = Utils.convertAllDayUtcToLocal(null, event
								.getBegin(), mTimeZoneId);

						GregorianCalendar endTime = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
						endTime.setTimeInMillis(event.getEnd());//这里的入参是utc时间的时间戳
						long end2 = Utils.convertAllDayUtcToLocal(null, event
								.getEnd(), mTimeZoneId);

						GregorianCalendar xiaBiao = (GregorianCalendar) startTime.clone();
						// The count starts at 0. A one-day all-day event from D 00:00 UTC to D+1
						// 00:00 UTC gives 1. If start equals end, the count stays 0 and neither
						// branch adds the event.
						int kuaDay = 0;

						if (xiaBiao.before(endTime)) {
							while (true) {
								if (xiaBiao.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) &&
										xiaBiao.get(Calendar.MONTH) == endTime.get(Calendar.MONTH) &&
										xiaBiao.get(Calendar.DAY_OF_MONTH) == endTime.get(Calendar.DAY_OF_MONTH)) {
									break;
								} else {
									xiaBiao.add(Calendar.DAY_OF_MONTH, 1);
									kuaDay++;
								}
							}
						}

						event.setKuaDay(kuaDay);
						// A one-day all-day event is kept only if its local span lies inside this
						// day's midnight-to-midnight window.
						if (kuaDay == 1) {
							if (start >= beginDate.getTimeInMillis() - 1 && end2 <= endDate.getTimeInMillis() + 1) {
								event.setKuaDay(1);
								events.add(event);
							}
						} else if (kuaDay > 1) {
							// Example: an event from Monday to Thursday, viewed on Tuesday, starts
							// before Tuesday midnight and ends after Wednesday midnight, so it
							// gets both is_pre and is_next. If none of the four cases match, the
							// event is not added.
							if (start < beginDate.getTimeInMillis() - 1 && end2 > endDate.getTimeInMillis() + 1) {
								event.setIs_pre(1);
								event.setIs_next(1);
								events.add(event);
							} else if (start < beginDate.getTimeInMillis() - 1 && end2 > beginDate.getTimeInMillis() - 1) {
								event.setIs_pre(1);
								event.setIs_next(0);
								events.add(event);
							} else if (start < endDate.getTimeInMillis() + 1 && end2 > endDate.getTimeInMillis() + 1) {
								event.setIs_pre(0);
								event.setIs_next(1);
								events.add(event);
							} else if (start >= beginDate.getTimeInMillis() - 1 && end2 <= endDate.getTimeInMillis() + 1) {
								event.setIs_pre(0);

								event.setIs_next(0);

								events.add(event);
							}
						}

					} else {
						//普通日程
						GregorianCalendar startTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
						startTime.setTimeInMillis(event.getBegin());
						GregorianCalendar endTime = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
						endTime.setTimeInMillis(event.getEnd());

						//结束时间如果是0:0:0，按前一天计算
						if (endTime.get(GregorianCalendar.HOUR) == 0 && endTime.get(GregorianCalendar.HOUR_OF_DAY) == 0
								&& endTime.get(GregorianCalendar.MINUTE) == 0 && endTime.get(GregorianCalendar.SECOND) == 0
								&& endTime.get(GregorianCalendar.MILLISECOND) == 0) {
							// Example: 09:00 Monday to 00:00 Tuesday counts as a single day, so
							// kuaDay stays 1.
							endTime.add(Calendar.DAY_OF_MONTH, -1);
						}

						GregorianCalendar xiaBiao = (GregorianCalendar) startTime.clone();
						// Counting starts at 1 here. For example, 22:00 to 02:00 the next day
						// walks one step, giving kuaDay 2.
						int kuaDay = 1;

						if (xiaBiao.before(endTime)) {
							while (true) {
								if (xiaBiao.get(Calendar.YEAR) == endTime.get(Calendar.YEAR) &&
										xiaBiao.get(Calendar.MONTH) == endTime.get(Calendar.MONTH) &&
										xiaBiao.get(Calendar.DAY_OF_MONTH) == endTime.get(Calendar.DAY_OF_MONTH)) {
									break;
								} else {
									xiaBiao.add(Calendar.DAY_OF_MONTH, 1);
									kuaDay++;
								}
							}
						}

						event.setKuaDay(kuaDay);
						// For spans over one day, the flags are set by comparing the raw begin and
						// end with the window edges: starting before midnight sets is_pre, ending
						// after the next midnight sets is_next.
						if (kuaDay > 1) {
							if (event.getBegin() < beginDate.getTimeInMillis() - 1 && event.getEnd() > endDate.getTimeInMillis() + 1) {
								event.setIs_pre(1);
								event.setIs_next(1);
							}
							if (event.getBegin() < beginDate.getTimeInMillis() - 1) {
								event.setIs_pre(1);
							}
							if (event.getEnd() > endDate.getTimeInMillis() + 1) {
								event.setIs_next(1);
							}
						}
						// Every timed event returned by the query is kept, whatever its flags.
						events.add(event);
					}
				}
				// Sorting happens before tasks and notes are appended, so those rows always follow
				// the calendar events, in their load order.
				Collections.sort(events, comparator);
				// isToday feeds getTodayTasks and is given to the adapter when it is first
				// created.
				if (year == now_year && month == now_month && day == now_day) {
					isToday = true;
				} else {
					isToday = false;
				}
				// Timestamp with gc's time fields zeroed under the UTC zone; it is the key for
				// both the task and note queries.
				GregorianCalendar today = (GregorianCalendar) gc.clone();
				today.setTimeZone(TimeZone.getTimeZone("UTC"));
				today.set(GregorianCalendar.HOUR, 0);
				today.set(GregorianCalendar.HOUR_OF_DAY, 0);
				today.set(GregorianCalendar.MINUTE, 0);
				today.set(GregorianCalendar.SECOND, 0);
				today.set(GregorianCalendar.MILLISECOND, 0);


				Map<String, Boolean> tabBarState = CustomizeTabBarHelper.getShowState(context);

				tasks.clear();

				// A missing key unboxes null and throws. The catch below then sends message 1, so
				// the list binds whatever was loaded so far.
				if (tabBarState.get("1")) {
					// Replaces the tasks list with the query result, sorted by comparator1 before
					// the rows are wrapped.
					tasks = db.getTodayTasks(userID, today.getTimeInMillis(), isToday, mShowCompleted);
					Collections.sort(tasks, comparator1);


					ArrayList<Tasksdao> taskscompleted = new ArrayList<>();
					// Rows with status 4 are held back and appended after all others; each group
					// keeps the comparator1 order.
					for (int i = 0; i < tasks.size(); i++) {
						Tasksdao taskdao = tasks.get(i);
						if (taskdao.getTpStatus() != 4) {

							DOEvent doEvent = new DOEvent();
							doEvent.setTaskRepeat(taskdao.getTpRepeat());
							doEvent.setTaskLocalPk(taskdao.getTpLocalPK());
							doEvent.setTaskPriority(taskdao.getTpPriority());
							doEvent.setTaskStatus(taskdao.getTpStatus());
							doEvent.setTitle(taskdao.getTpTitle());
							doEvent.setTaskDate(taskdao.getTpDueDate());
							doEvent.setTaskProject(taskdao.getTpIsProject());
							doEvent.setTpAlert(taskdao.getTpAlert());
							doEvent.setTpNote(taskdao.getTpNote());
							doEvent.setSub_tasks(taskdao.getSub_tasks());
							doEvent.setTaskLocalFk(taskdao.getTpLocalFK());
							doEvent.isTask(1);
							events.add(doEvent);
						} else {
							taskscompleted.add(taskdao);
						}

					}

					for (Tasksdao taskdao : taskscompleted) {

						DOEvent doEvent = new DOEvent();
						doEvent.setTaskRepeat(taskdao.getTpRepeat());
						doEvent.setTaskLocalPk(taskdao.getTpLocalPK());
						doEvent.setTaskPriority(taskdao.getTpPriority());
						doEvent.setTaskStatus(taskdao.getTpStatus());
						doEvent.setTitle(taskdao.getTpTitle());
						doEvent.setTaskDate(taskdao.getTpDueDate());
						doEvent.setTaskProject(taskdao.getTpIsProject());
						doEvent.setTpAlert(taskdao.getTpAlert());
						doEvent.setTpNote(taskdao.getTpNote());
						doEvent.setSub_tasks(taskdao.getSub_tasks());
						doEvent.setTaskLocalFk(taskdao.getTpLocalFK());
						doEvent.isTask(1);
						events.add(doEvent);

					}
				}
				// Notes are loaded only when the tab state for key "2" is true, and they go at the
				// very end.
				if (tabBarState.get("2")) {
					ArrayList<Notesdao> notes = db.getTodayNotes(userID, today.getTimeInMillis());
					for (int i = 0; i < notes.size(); i++) {
						Notesdao note = notes.get(i);
						DOEvent doEvent = new DOEvent();
						doEvent.setTitle(note.getTitle());
						doEvent.setDescription(note.getContent());
						doEvent.setNoteLocalPk(note.getLocalPK());
						doEvent.setNoteImageFiles(note.getImageFiles());
						doEvent.setNote(1);
						events.add(doEvent);
					}
				}
				// Message 1 is sent after both success and failure, so the list is always rebound.
				mHandler2.sendEmptyMessage(1);

			} catch (Exception e) {
				e.printStackTrace();
				mHandler2.sendEmptyMessage(1);
			}
		}
	};

	@Override
	public void viewRefresh() {
		// The reload is posted rather than run inline, so it runs after any work already queued on
		// the handler; the existing adapter is reused.
		mHandler2.post(GetDataRunnable);
	}

	/**
	 * Example: an all-day row against a timed row gives -1, and a timed row against an all-day row
	 * gives 1. Two all-day rows compare equal, so the stable sort keeps their query order. Timed
	 * rows go by ascending begin.
	 */
	static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
		/*
		 *  全天日程排在 不全天的上面
		 */
		@Override
		public int compare(DOEvent s1, DOEvent s2) {

			if (s1.getAllDay() == 1 && s2.getAllDay() == 0) {
				return -1;
			} else if (s1.getAllDay() == 0 && s2.getAllDay() == 0) {
				if (s1.getBegin() - s2.getBegin() > 0) {
					return 1;
				}
				if (s1.getBegin() - s2.getBegin() == 0) {
					return 0;
				}
				return -1;

			} else if (s1.getAllDay() == 1 && s2.getAllDay() == 1) {
				return 0;
			} else {
				return 1;
			}
		}
	};

	/**
	 * Orders by due date first, then by priority's natural order, then by title. For example, two
	 * tasks due at the same time with equal priority are ordered by title.
	 */
	static Comparator<Tasksdao> comparator1 = new Comparator<Tasksdao>() {
		@Override
		public int compare(Tasksdao tasksdao, Tasksdao t1) {

			if (tasksdao.getTpDueDate() == t1.getTpDueDate()) {

				if (tasksdao.getTpPriority().equals(t1.getTpPriority())) {

					return tasksdao.getTpTitle().compareTo(t1.getTpTitle());
				} else {

					return tasksdao.getTpPriority().compareTo(t1.getTpPriority());
				}
			} else {
				return Long.compare(tasksdao.getTpDueDate(), t1.getTpDueDate());
			}

		}
	};


}
