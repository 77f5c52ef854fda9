/*
 * Offers snooze choices for a task reminder. It dismisses the notification whose id came in the
 * intent, reloads the task from the database, and on a tap schedules an alarm broadcast to
 * AlarmReceiver that will show the reminder again. Each snooze also increments a "tasknum" counter
 * in shared preferences and closes the screen, and any exception during setup is logged before the
 * activity finishes.
 */
package com.obrevio.planner.activity;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.TaskSnoozeAdapter;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.notification.AlarmReceiver;

public class NotificationSnoozeActivity extends BaseAppCompatActivity{
	private ListView lv;
	private Tasksdao taskDao;
	private int id;
	private PlannerDb db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.tasksnooze);
			Utils.ChangeEventStatusBarColor(this, getResources().getColor(R.color.title_bar_sel));
			db = PlannerDb.getInstance(this);
			initView();
			Bundle bundle = getIntent().getExtras();
			taskDao = (Tasksdao)bundle.getSerializable("taskdao");
			id = bundle.getInt("id");
			NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// The "id" extra is both the notification id cancelled here and the PendingIntent
			// request code below, so snoozing again for the same id replaces the pending alarm.
			manager.cancel(id);
			if(taskDao!=null){
				// Reloads the task by its local key; the query must return at least one row.
				taskDao = db.getAllDueTaskById(taskDao.getTpLocalPK()).get(0);
				TaskSnoozeAdapter adapter = new TaskSnoozeAdapter(this);
				lv.setAdapter(adapter);
				lv.setDivider(null);
			}

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					long time = 0;
					Intent intent = new Intent(NotificationSnoozeActivity.this,AlarmReceiver.class);
					intent.setAction("shownotification");
					intent.putExtra("tpLocalPk",taskDao.getTpLocalPK());
					intent.putExtra("tpTitle",taskDao.getTpTitle());
					intent.putExtra("tpDueDate", taskDao.getTpDueDate());
					// Rows 0 to 4 mean 15, 30, 60, 180 and 1440 minutes; any other row leaves 0,
					// so the alarm is due at once. Row 2 gives 60 * 60 * 1000 = 3,600,000 ms from
					// now.
					switch (position) {
						case 0:
							time = 15;
							break;
						case 1:
							time = 30;
							break;
						case 2:
							time = 60;
							break;
						case 3:
							time = 180;
							break;
						case 4:
							time = 1440;
							break;
						default:
							break;
					}
					int flags;
					// From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is
					// added.
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
						flags= PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_MUTABLE;
					}else {
						flags=PendingIntent.FLAG_UPDATE_CURRENT;
					}
					AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
					long triggerAtTime = System.currentTimeMillis()+time*60*1000;
					// The field is reached through NotificationSnoozeActivity.this because the
					// click's own id parameter hides it.
					PendingIntent sender = PendingIntent.getBroadcast(NotificationSnoozeActivity.this, NotificationSnoozeActivity.this.id, intent, flags);
					// From API 23 the alarm may also fire while the device is in Doze.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
					}else {
						am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
					}

					SharedPreferences sharedPreferences=getSharedPreferences("tasknotification",
							Context.MODE_PRIVATE);
					int tasknum =sharedPreferences.getInt("tasknum", 0);
					tasknum++;
					SharedPreferences.Editor editor=sharedPreferences.edit();//获取编辑器

					editor.putInt("tasknum", tasknum);
					editor.apply();//提交修改
					finish();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			finish();

		}

	}

	public void initView(){
		lv = findViewById(R.id.tasknotification_lv);

	}
}
