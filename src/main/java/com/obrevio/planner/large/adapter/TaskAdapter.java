/*
 * Binds Tasksdao rows to task list item views, padding the list with blank rows so at least twelve
 * are shown. The constructor fixes two reference instants from the settings time zone: today's
 * calendar date as midnight in UTC, and a later cutoff set by gettNextDay. It also builds a today
 * string. getView compares each due date against these to choose colours, checkbox images and a
 * relative date label, and it queries PlannerDb for a child count on project rows. Tapping a row's
 * check area passes that task to PlannerDb.statuschange and then asks the ViewRefresh callback, if
 * one is set, to redraw.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.notification.TaskNotificationService;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TaskAdapter extends BaseAdapter {

	private Activity context;
	private ArrayList<Tasksdao> taskDaos;// Task集合
	private GregorianCalendar gc;// 当天的UTC的午夜时间
	private DateTrans dateTrans;
	private Settingsdao doSetting;
	/**
	 * Today's year, month and day in the settings time zone, joined by underscores; passed as the
	 * second argument to getDaySub.
	 */
	private String today;
	/**
	 * End of the near-due window: gc moved forward by gettNextDay() + 1 days. Due dates after it
	 * get the normal colour.
	 */
	private GregorianCalendar duegc;
	private PlannerDb db;

	/**
	 * May be null; it is only invoked after a status change, and only when set.
	 */
	private ViewRefresh viewRefresh;

	public TaskAdapter(Activity context, ArrayList<Tasksdao> taskDaos, DateTrans dateTrans, Settingsdao doSetting, PlannerDb db, ViewRefresh viewRefresh) {
		this.context = context;
		this.taskDaos = taskDaos;

		this.dateTrans = dateTrans;
		this.doSetting = doSetting;
		this.db = db;
		this.viewRefresh = viewRefresh;

		// Takes the current date in the user's configured zone and copies its year, month and day
		// into a UTC calendar, so gc is that date's midnight in UTC, the zone due dates are
		// decoded in below.
		GregorianCalendar nowgc = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
		gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		gc.set(GregorianCalendar.YEAR, nowgc.get(GregorianCalendar.YEAR));
		gc.set(GregorianCalendar.MONTH, nowgc.get(GregorianCalendar.MONTH));
		gc.set(GregorianCalendar.DATE, nowgc.get(GregorianCalendar.DATE));
		// Both hour fields are zeroed; HOUR_OF_DAY, set last, is the one the calendar resolves by,
		// which gives midnight.
		gc.set(GregorianCalendar.HOUR, 0);
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
		gc.set(GregorianCalendar.SECOND, 0);
		gc.set(GregorianCalendar.MILLISECOND, 0);

		// Calendar months are zero-based, hence the + 1.
		today = nowgc.get(GregorianCalendar.YEAR) + "_" + DateTrans.changeDate(nowgc.get(GregorianCalendar.MONTH) + 1) + "_" + DateTrans.changeDate(nowgc.get(GregorianCalendar.DATE));

		// Cloned so that adding days to duegc leaves gc unchanged.
		duegc = (GregorianCalendar) gc.clone();

		// Example: if gettNextDay() returns 2, duegc is gc plus 3 days.
		duegc.add(GregorianCalendar.DAY_OF_MONTH, doSetting.gettNextDay() + 1);



	}

	@Override
	public int getCount() {
		int lenth;
		// Pads to a minimum of twelve rows. For example, 5 tasks give 12 rows, 7 of them blank,
		// while 15 tasks give 15.
		if (taskDaos.size() < 12) {
			lenth = 12;
		} else {
			lenth = taskDaos.size();
		}

		return lenth;
	}

	/**
	 * Replaces the list reference rather than copying it; click handlers read the field at tap
	 * time, so they act on the new list.
	 */
	public void setdata(ArrayList<Tasksdao> taskDaos){
		this.taskDaos = taskDaos;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and caches child views only for a fresh row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.newtasks_list_item, null);
			holder = new ViewHolder();
			holder.status_iv = (ImageView) convertView.findViewById(R.id.taskitem_status_iv);
			holder.pripro_tv = (TextView) convertView.findViewById(R.id.taskitem_pro_tv);
			holder.title_tv = (TextView) convertView.findViewById(R.id.taskitem_title_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.taskitem_date_tv);

			holder.check_rl = (RelativeLayout) convertView.findViewById(R.id.taskitem_comp_rl);
			holder.cBox = (ImageView) convertView.findViewById(R.id.taskitem_comp_cb);

			holder.childproject_rl=(RelativeLayout) convertView.findViewById(R.id.childtask_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions past the list are padding rows; all their content is hidden in the else
		// branch.
		if (position < taskDaos.size()) {
			// A recycled view may come from a padding row or from a row that hid its date or
			// status icon, so every view is made visible again before binding.
			holder.childproject_rl.setVisibility(View.GONE);
			holder.status_iv.setVisibility(View.VISIBLE);
			holder.pripro_tv.setVisibility(View.VISIBLE);
			holder.title_tv.setVisibility(View.VISIBLE);
			holder.date_tv.setVisibility(View.VISIBLE);
			holder.cBox.setVisibility(View.VISIBLE);

			Tasksdao tasksdao = taskDaos.get(position);
			// Status 4 rows are greyed and struck through whatever their due date.
			if (tasksdao.getTpStatus() == 4) {// 根据任务状态显示不同的样式
				holder.date_tv.setTextColor(Color.rgb(155, 155, 155));
				holder.title_tv.setTextColor(Color.rgb(155, 155, 155));
				holder.cBox.setImageResource(R.drawable.hui_completed_drawable);
				holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				// The strike flag is cleared explicitly because a recycled view may still carry it
				// from a status 4 row.
				holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				// Due-date flag 0: default dark colours; the checkbox image differs only by
				// whether tpRepeat is 1.
				if (tasksdao.getTpDueDateNo() == 0) {
					if (tasksdao.getTpRepeat() == 1) {
						holder.cBox.setImageResource(R.drawable.hui_recurring_drawable);
					} else {
						holder.cBox.setImageResource(R.drawable.hui_drawable);
					}

					holder.date_tv.setTextColor(Color.rgb(27, 27, 27));
					holder.title_tv.setTextColor(Color.rgb(27, 27, 27));
				} else {
					// The due date is decoded in UTC so it is compared on the same basis as gc and
					// duegc.
					GregorianCalendar temp = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
					temp.setTimeInMillis(tasksdao.getTpDueDate());
					// Due strictly before today's midnight: red overdue styling.
					if (temp.before(gc)) {
						if (tasksdao.getTpRepeat() == 1) {
							holder.cBox.setImageResource(R.drawable.hong_recurring_drawable);
						} else {
							holder.cBox.setImageResource(R.drawable.hong_drawable);
						}

						holder.date_tv.setTextColor(Color.rgb(213, 63, 55));
						holder.title_tv.setTextColor(Color.rgb(213, 63, 55));
					} else {
						// Due strictly after duegc: normal styling; otherwise orange. With
						// gettNextDay() of 2, dues from gc up to and including gc plus 3 days are
						// orange.
						if (temp.after(duegc)) {
							if (tasksdao.getTpRepeat() == 1) {
								holder.cBox.setImageResource(R.drawable.hui_recurring_drawable);
							} else {
								holder.cBox.setImageResource(R.drawable.hui_drawable);
							}

							holder.date_tv.setTextColor(Color.rgb(27, 27, 27));
							holder.title_tv.setTextColor(Color.rgb(27, 27, 27));
						} else {
							if (tasksdao.getTpRepeat() == 1) {
								holder.cBox.setImageResource(R.drawable.cheng_recurring_drawable);
							} else {
								holder.cBox.setImageResource(R.drawable.cheng_drawable);
							}

							holder.date_tv.setTextColor(Color.rgb(231, 126, 34));
							holder.title_tv.setTextColor(Color.rgb(231, 126, 34));
						}
					}
				}
			}
			// Project rows show their child task count, looked up in PlannerDb each time the row
			// is bound.
			if (tasksdao.getTpIsProject() == 1) {
				ArrayList<Tasksdao> tasksdaos = db.getAllprojecttasksByYear(tasksdao.getTpLocalPK(), 0);
				int num = tasksdaos.size();
				// A status 4 project always shows (0).
				if (tasksdao.getTpStatus() == 4) {
					num = 0;
				}
				holder.title_tv.setText(tasksdao.getTpTitle() + "(" + num + ")");
			} else {
				holder.title_tv.setText(tasksdao.getTpTitle());
			}
			// Needs a priority of at least three characters. A "0" in the second position is
			// dropped: "A05" becomes "A5", while "A15" stays unchanged.
			String priority = tasksdao.getTpPriority();
			if (priority.substring(1, 2).equals("0")) {
				priority = priority.substring(0, 1) + priority.substring(2, 3);
			}
			holder.pripro_tv.setText(priority);

			// Only flag 1 shows a date; any other value hides the date text.
			if (tasksdao.getTpDueDateNo() == 1) {

				String date = dateTrans.getUtcStringTime(tasksdao.getTpDueDate()).substring(0, 10);
				// A difference of 1 is labelled Yesterday, 0 Today and -1 Tomorrow; any other
				// value falls back to getEventForDate.
				int due = dateTrans.getDaySub(date, today);
				if (due == 1) {
					holder.date_tv.setText("Yesterday");
				} else if (due == 0) {
					holder.date_tv.setText("Today");
				} else if (due == -1) {
					holder.date_tv.setText("Tomorrow");
				} else {
					holder.date_tv.setText(dateTrans.getEventForDate(date));
				}
			} else {
				// INVISIBLE rather than GONE keeps the row layout the same width.
				holder.date_tv.setVisibility(View.INVISIBLE);
			}

			// Statuses 0 and 4 show no icon; any other status indexes MyApplication.statusimages,
			// so it must be within that array.
			if (tasksdao.getTpStatus() == 4 | tasksdao.getTpStatus() == 0) {
				holder.status_iv.setVisibility(View.INVISIBLE);
			} else {
				holder.status_iv.setImageResource(MyApplication.statusimages[tasksdao.getTpStatus()]);
			}

		} else {
			// Blank padding row: every child view is removed from layout.
			holder.status_iv.setVisibility(View.GONE);
			holder.pripro_tv.setVisibility(View.GONE);
			holder.title_tv.setVisibility(View.GONE);
			holder.date_tv.setVisibility(View.GONE);
			holder.cBox.setVisibility(View.GONE);
			holder.childproject_rl.setVisibility(View.GONE);
		}

		// The listener is re-attached on each bind so it captures this row's current position.
		holder.check_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards padding rows, and lists that shrank through setdata after the row was
				// drawn.
				if (position < taskDaos.size()) {
					Tasksdao tasDao = taskDaos.get(position);
					// The status change is written first, then the callback redraws the list.
					db.statuschange(tasDao, doSetting);
					if (viewRefresh != null) {
						viewRefresh.viewRefresh();
					}
				}


			}
		});

		return convertView;
	}



	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView status_iv;
		TextView pripro_tv;
		TextView title_tv;
		TextView date_tv;
		ImageView cBox;
		RelativeLayout check_rl;
		RelativeLayout childproject_rl;

	}


	/**
	 * Padding rows cannot be selected; only positions backed by a task are enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		if (position < taskDaos.size()) {
			return true;
		} else {
			return false;
		}

	}

	private void startservice() {
		Intent service = new Intent(context, TaskNotificationService.class);
		context.startService(service);
		// 更新widget
		try {
			AlarmManager alertManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent2 = new Intent(context, ProviderWeek.class);
			intent2.setAction("week_need_update");
			long triggerTime2 = System.currentTimeMillis();
			PendingIntent pi2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
			alertManager2.set(AlarmManager.RTC, triggerTime2, pi2);


			AlarmManager alertManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent1 = new Intent(context, ProviderDay.class);
			intent1.setAction("day_need_update");
			long triggerTime1 = System.currentTimeMillis();
			PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
			alertManager1.set(AlarmManager.RTC, triggerTime1, pi1);

			AlarmManager alertManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent4 = new Intent(context, ProviderTask.class);
			intent4.setAction("task_need_update");
			long triggerTime = System.currentTimeMillis();
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent4, PendingIntent.FLAG_CANCEL_CURRENT);
			alertManager.set(AlarmManager.RTC, triggerTime, pi);


			AlarmManager alertManager3 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent31 = new Intent(context, ProviderMonth.class);
			intent31.setAction("month_need_update");
			long triggerTime3 = System.currentTimeMillis();
			PendingIntent pi3 = PendingIntent.getBroadcast(context, 0, intent31, PendingIntent.FLAG_CANCEL_CURRENT);
			alertManager3.set(AlarmManager.RTC, triggerTime3, pi3);
		} catch (Exception e) {
		}
	}
}
