/*
 * Shows a list of tasks whose rows are colored by completion and by how the due date compares with
 * a window that starts today. Tapping the check area flips a task between done (status 4) and not
 * done, and it can cascade: reopening a subtask reopens its parent, completing a non-repeating
 * project completes the project's tasks, and completing a repeating task inserts its next
 * occurrence through the database. The today and window-end boundaries are computed once in the
 * constructor and are shared by every row. After each tap, the optional refresh callback lets the
 * owning screen reload.
 */
package com.obrevio.planner.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.UUID;

public class TaskAdapter extends BaseAdapter {
	private ArrayList<Tasksdao> taskDaos;
	private Activity context;
	private DateTrans dateTrans;
	/**
	 * Midnight of today's date, where today is taken in the settings timezone but stored as a UTC
	 * calendar so it compares directly with the UTC due dates.
	 */
	private GregorianCalendar gc;
	/**
	 * End of the due-soon window, gc plus the next-days setting plus one day, so a setting of 2
	 * puts it three days after today's midnight.
	 */
	private GregorianCalendar duegc;
	private Settingsdao doSetting;
	private PlannerDb db;
	private ViewRefresh viewRefresh;
	public TaskAdapter(Activity context,  ArrayList<Tasksdao> taskDaos, DateTrans dateTrans,
					   Settingsdao doSetting,PlannerDb db,ViewRefresh viewRefresh) {
		super();
		this.context = context;
    	this.taskDaos=taskDaos;
    	this.dateTrans = dateTrans;
    	this.doSetting = doSetting;
		this.db=db;
		this.viewRefresh = viewRefresh;
		// Only the year, month and day are copied from the local calendar; all time fields are
		// zeroed, so gc is that local date at 00:00 UTC.
		GregorianCalendar gcTem = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
		this.gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		gc.set(Calendar.YEAR, gcTem.get(Calendar.YEAR));
		gc.set(Calendar.MONTH, gcTem.get(Calendar.MONTH));
		gc.set(Calendar.DAY_OF_MONTH, gcTem.get(Calendar.DAY_OF_MONTH));
		gc.set(Calendar.HOUR, 0);
		gc.set(Calendar.HOUR_OF_DAY, 0);
		gc.set(Calendar.MINUTE, 0);
		gc.set(Calendar.SECOND, 0);
		gc.set(Calendar.MILLISECOND, 0);

		this.duegc = (GregorianCalendar) gc.clone();
		duegc.add(Calendar.DAY_OF_MONTH, doSetting.gettNextDay() + 1);


		
	}
	
	/**
	 * 刷新数据的方法
	 *
	 */
	public void setdata(ArrayList<Tasksdao> taskDaos){
		this.taskDaos = taskDaos;
		TaskAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return taskDaos.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(final int position, View view, ViewGroup arg2) {

		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
			holder = new ViewHolder();
			holder.title_tv = (TextView) view.findViewById(R.id.taskitem_title_tv);
			holder.date_tv = (TextView) view.findViewById(R.id.taskitem_date_tv);
			holder.check_rl = (RelativeLayout) view.findViewById(R.id.taskitem_comp_rl);
			holder.check_iv = (ImageView) view.findViewById(R.id.taskitem_comp_cb);
			holder.priority_tv = (TextView) view.findViewById(R.id.taskitem_pro_tv);
			holder.line_tv=(TextView) view.findViewById(R.id.task_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		final Tasksdao taskdao=taskDaos.get(position);
		// Status 4 means completed, and such rows are always pale grey with a strike-through
		// title, whatever their due date.
		if(taskdao.getTpStatus()==4){//已经完成，以汉白为主
			holder.date_tv.setTextColor(Color.rgb(209, 209, 209));
			holder.priority_tv.setTextColor(Color.rgb(209, 209, 209));
			holder.title_tv.setTextColor(Color.rgb(209, 209, 209));
			holder.check_iv.setImageResource(R.drawable.mob_hui_completed_drawable);
			holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}else{//未完成，三总状态
			// This clears a strike-through left over from a recycled completed row.
			holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			if (MyApplication.isDarkMode) {
				holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
			}else {
				holder.title_tv.setTextColor(Color.rgb(55, 54, 61)); 
			}
			holder.priority_tv.setTextColor(Color.rgb(141, 141, 141)); 
			
			// A due-date flag of 0 means the task has no date, so it gets the grey icon (the
			// repeating variant when the repeat flag is 1) and no date color logic.
			if(taskdao.getTpDueDateNo()==0){//没有日期
				if (taskdao.getTpRepeat()==1) {
					holder.check_iv.setImageResource(R.drawable.mob_hui_recu_drawable);
				}else {
					holder.check_iv.setImageResource(R.drawable.mob_hui_drawable);
				}
				holder.date_tv.setTextColor(Color.rgb(141, 141, 141));
			}else{//有日期
				GregorianCalendar gcc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
				gcc.setTimeInMillis(taskdao.getTpDueDate());
				// Due dates before today's midnight are overdue (red); dates after duegc are grey;
				// anything from gc through duegc, inclusive, is due soon and gets the orange date
				// text.
				if(gcc.before(gc)){//在今天之前为红色
					if (taskdao.getTpRepeat()==1) {
						holder.check_iv.setImageResource(R.drawable.mob_hong_recu_drawable);
					}else {
						holder.check_iv.setImageResource(R.drawable.mob_hong_drawable);
					}
					holder.date_tv.setTextColor(Color.rgb(204, 72, 72)); 
				}else if(gcc.after(duegc)){//起始天到系统设置的没有日期任务天数之外的灰色
					if (taskdao.getTpRepeat()==1) {
						holder.check_iv.setImageResource(R.drawable.mob_hui_recu_drawable);
					}else {
						holder.check_iv.setImageResource(R.drawable.mob_hui_drawable);
					}
					holder.date_tv.setTextColor(Color.rgb(141, 141, 141));

				}else{//设置天数内的状态
					if (taskdao.getTpRepeat()==1) {
						holder.check_iv.setImageResource(R.drawable.mob_lan_recu_drawable);
					}else {
						holder.check_iv.setImageResource(R.drawable.mob_lan_drawable);
					}
					holder.date_tv.setTextColor(Color.rgb(244, 154, 25));
				}
			}
		}
		// The priority code needs at least two characters; when its second character is "0" that
		// character is dropped, so "A01" shows as "A1" and then needs a third character, while
		// "B12" is shown unchanged.
		String priority = taskDaos.get(position).getTpPriority();
		String pri = priority.substring(1, 2);
		if(pri.equals("0")){
			priority = priority.substring(0, 1)+priority.substring(2, 3);
		}
		holder.title_tv.setText(taskDaos.get(position).getTpTitle());
		holder.priority_tv.setText(priority);

		// The day difference between the due date and today's midnight picks the label: 1 shows
		// yesterday, 0 today, -1 tomorrow, and any other value shows a month-and-day string.
		if(taskdao.getTpDueDateNo()==1){
			int daysPast = (int) dateTrans.getDaySub(taskdao.getTpDueDate(), gc.getTimeInMillis());
			
			if(daysPast==1){
				holder.date_tv.setText(context.getResources().getString(R.string.yesterday));
			}else if(daysPast==0){
				holder.date_tv.setText(context.getResources().getString(R.string.today));
			}else if(daysPast==-1){
				holder.date_tv.setText(context.getResources().getString(R.string.tomorrow));
			}else{
				String date = dateTrans.getMonthDay(context, taskdao.getTpDueDate());
				holder.date_tv.setText(date);
			}
			holder.date_tv.setVisibility(View.VISIBLE);
		}else{
			holder.date_tv.setVisibility(View.INVISIBLE);
		}
		
		// A new listener is attached on every bind and captures this row's position and task, so
		// it replaces the one left by a recycled row.
		holder.check_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The task taken from the list is the same object that was bound, so changing its
				// status here also changes what the list shows on the next redraw.
				if (taskdao.getTpStatus()==4) {//已经完成,变为未完成
					Tasksdao task=new Tasksdao();
					task=taskDaos.get(position);
					task.setTpStatus(0);
					justupdatestatue(task, taskDaos.get(position).getTpLocalPK());
					
					// A subtask (project type 2) that is reopened also reopens the first parent
					// found under its foreign key, so a project is never left marked done over an
					// open subtask.
					if (taskDaos.get(position).getTpIsProject()==2) {//为子任务
						ArrayList<Tasksdao> projectName = db.getProjectName(taskDaos.get(position).getTpLocalFK(), 1);
						if (projectName.size()!=0) {
							Tasksdao task1=new Tasksdao();
							task1=projectName.get(0);
							task1.setTpStatus(0);
							justupdatestatue(task1, task1.getTpLocalPK());
						}
					}
				}else{//未完成，变为已完成
					Tasksdao task=new Tasksdao();
					task=taskDaos.get(position);
					task.setTpStatus(4);
					justupdatestatue(task, taskDaos.get(position).getTpLocalPK());
					
					// Completing a repeating task that is not itself a project (type 1) also
					// inserts the next occurrence, dated by getdate and given a new random local
					// key.
					if (taskDaos.get(position).getTpRepeat()==1) {//重复的任务
						long date = getdate(taskDaos.get(position));
						if (taskDaos.get(position).getTpIsProject()!=1) {//不为母任务
						Tasksdao task1=new Tasksdao();
						task1=taskDaos.get(position);
						task1.setTpDueDate(date);
						task1.setTpStatus(0);
						task1.setTpDueDateNo(1);
							// A subtask keeps its parent's foreign key so the next occurrence
							// stays in the same project; a plain task gets a fresh random foreign
							// key instead.
							if (taskDaos.get(position).getTpIsProject()==2) {//是子任务
								String parentID = taskDaos.get(position).getTpLocalFK();
								insertToData(task1, date, UUID.randomUUID().toString(), parentID, db);
							}else {//是普通任务
								insertToData(task1, date, UUID.randomUUID().toString(), UUID.randomUUID().toString(), db);
							}
						}
					}else {//非重复的任务
						// Completing a non-repeating project marks every task returned for it as
						// done, using the show-completed setting in the lookup.
						if (taskDaos.get(position).getTpIsProject()==1) {//项目
							ArrayList<Tasksdao> projects = db.getAllProjectTasksByYear(taskDaos.get(position).getTpLocalPK(), doSetting.gettShowCompleted());
							for(int i = 0;i<projects.size();i++){
								projects.get(i).setTpStatus(4);
								justupdatestatue(projects.get(i), projects.get(i).getTpLocalPK());
							}

						}
					}
					
				}
				// The refresh callback is optional; with none, the screen only updates when
				// something else rebinds the list.
				if (viewRefresh !=null) {
					viewRefresh.viewRefresh();
				}
			}
			
		});
		return view;
	}
	/**
	 * Marks the given task with sync status 1; the status change made by the caller already lives
	 * on that same object.
	 */
	public void justupdatestatue(Tasksdao tasksdao,String id) {

		tasksdao.setSyncStatus(1);
	}
	/**
	 * Returns the next due date of a repeating task, counted from its current due date or, if it
	 * has none, from today's midnight built the same way as gc.
	 */
	public long getdate(Tasksdao taskDao){
		GregorianCalendar gcTem = new GregorianCalendar(TimeZone.getTimeZone(doSetting.getgTimeZone()));
		GregorianCalendar changegc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		if (taskDao.getTpDueDateNo()==1) {//有日期的重复任务
			changegc.setTimeInMillis(taskDao.getTpDueDate());
		}else {
			changegc.set(Calendar.YEAR, gcTem.get(Calendar.YEAR));
			changegc.set(Calendar.MONTH, gcTem.get(Calendar.MONTH));
			changegc.set(Calendar.DAY_OF_MONTH, gcTem.get(Calendar.DAY_OF_MONTH));
			changegc.set(Calendar.HOUR, 0);
			changegc.set(Calendar.HOUR_OF_DAY, 0);
			changegc.set(Calendar.MINUTE, 0);
			changegc.set(Calendar.SECOND, 0);
			changegc.set(Calendar.MILLISECOND, 0);
		}
		
		// The stored cycle is one less than the step: type 0 adds cycle+1 days, type 1 adds
		// (cycle+1)*7 days, and any other type adds cycle+1 months, so a weekly task with cycle 0
		// moves by 7 days.
		int repeatModule = taskDao.getTpRepeatCycle();
		int repeatType = taskDao.getTpRepeatType();
		if (repeatType==0) {//日
			changegc.add(Calendar.DAY_OF_MONTH, repeatModule+1);
		}else if (repeatType==1) {//周
			changegc.add(Calendar.DAY_OF_MONTH, (repeatModule+1)*7);
		}else{
			changegc.add(Calendar.MONTH, repeatModule+1);
		}
		return changegc.getTimeInMillis();
	}
	
	/**
	 * Gets a task ready for insertion as a new occurrence on the given date and writes it through
	 * the database with the supplied local keys.
	 */
	public void insertToData(Tasksdao tasksdao,long date,String localPK,String localFK,PlannerDb db) {
		GregorianCalendar gcF = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		gcF.setTimeInMillis(tasksdao.getTpAlertTime());
		GregorianCalendar changegc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		changegc.setTimeInMillis(date);
		// The alert keeps its hour and minute but moves to the new date, so an alert at 09:30 UTC
		// and a new date at midnight give an alert at 09:30 on that day.
		changegc.set(Calendar.HOUR_OF_DAY, gcF.get(Calendar.HOUR_OF_DAY));
		changegc.set(Calendar.MINUTE, gcF.get(Calendar.MINUTE));
		tasksdao.setTpAlertTime(changegc.getTimeInMillis());
		tasksdao.setSyncStatus(1);
		tasksdao.setTpDueDate(date);
		tasksdao.setTpDueDateNo(1);
		tasksdao.setTpLocalFK(localFK);
		// The fresh primary key makes the database write a new record rather than overwrite the
		// completed occurrence.
		tasksdao.setTpLocalPK(localPK);
		tasksdao.setTpRecordDate(System.currentTimeMillis());
		db.insertTasks(tasksdao,true,false);
	}

	class ViewHolder {
		TextView title_tv;
		RelativeLayout check_rl;
		TextView priority_tv;
		TextView date_tv; 
		TextView line_tv;
		ImageView check_iv;
	}

}
