/*
 * Shows one day's tasks and notes in a fixed-size popup built on a RecyclerView. getData rebuilds
 * mData from PlannerDb each time it runs: a tasks header, the day's task rows, a notes header and
 * the day's note rows. It then posts message 0, so the handler either creates the adapter once or
 * hands it the new list. onCreate must set db, date, userID and mShowCompleted before the first
 * getData. Later rebuilds come from onResume, viewRefresh, status changes and the "downloadok"
 * broadcast, and item callbacks look up the clicked row by its index in mData.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.adapter.MoreDataRecycleAdapter;
import com.obrevio.planner.large.dao.MoreDataDao;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Popup listing one day's tasks and notes as one mixed list. mData is rebuilt from the database on
 * create, on resume, on refresh, after a status change and when a downloaded thumbnail arrives.
 */
public class MoreTaskView extends BaseActivity implements ViewRefresh, MoreDataRecycleAdapter.OnItemClickListener {

    /**
     * Day to show, read from the "date" extra; getData takes the year, month and day from fixed
     * character positions in it.
     */
    private String date;
    private DateTrans dateTrans;
    private PlannerDb db;
    private Typeface typeface;
    private Settingsdao settingsdao;
    private String userID;
    /**
     * Passed to getTodayTasks to control whether completed tasks are listed; it is 1 when no
     * settings row exists.
     */
    private int mShowCompleted;
    private MoreDataRecycleAdapter adapter;
    private Activity mActivity = this;
    /**
     * Rows shared with the adapter by index, so positions from adapter callbacks are read against
     * this list; getData clears and refills it in place.
     */
    private ArrayList<MoreDataDao> mData = new ArrayList<>();
    private RecyclerView recyclerView;
    private MSyncImageLoader mSyncImageLoader;
    private DownloadOkReceiver downloadOkReceiver;

    /**
     * Created on the thread that builds the activity, so both messages run on the UI thread's
     * queue. Message 0 sets up the adapter, layout manager and animator on the first pass and only
     * swaps the data afterwards; message 1 reruns getData.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    if (adapter != null) {
                        adapter.setData(mData, settingsdao);
                    }else{
                        adapter = new MoreDataRecycleAdapter(mActivity, mData, settingsdao, recyclerView, mSyncImageLoader, MoreTaskView.this, MoreTaskView.this);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                    }
                    break;
                case 1:
                    getData();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.moretasknote);
        db = PlannerDb.getInstance(this);
        dateTrans = new DateTrans(this);
        date = getIntent().getExtras().getString("date");
        mSyncImageLoader = new MSyncImageLoader();
        // Cache folder for downloaded thumbnails, under the app's external files directory.
        mSyncImageLoader.setCacheDir(mActivity.getExternalFilesDir(null) + "/ImageFolder/");
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadOkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadOkReceiver, filter);
        }
        ArrayList<Settingsdao> settings = db.getAllSetting();
        // Only the first settings row is used; when there is none, settingsdao stays null and is
        // passed on as null to the adapter and the long-click dialog.
        if (settings != null && settings.size() > 0) {
            settingsdao = settings.get(0);
            mShowCompleted = settingsdao.gettShowCompleted();
        } else {
            mShowCompleted = 1;
        }
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaLTPro-Md.otf");
        SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        // The user ID scopes both the task and the note queries and is read from the app's default
        // preferences file.
        userID = sp.getString("userID", "");
        initView();
        getData();
    }

    private void initView() {
        LinearLayout laytask = findViewById(R.id.moretasknote_all_lin);
        TextView text = findViewById(R.id.week_moredate_tv);
        TextView line1 = findViewById(R.id.line1);
        recyclerView = findViewById(R.id.more_task_note_lv);
        // Popup size depends on the screen diagonal: under 8.2 inches it is 480 by 500 dp,
        // otherwise 480 by 656 dp, converted to pixels by Utils.dip2px.
        if (MyApplication.screenInches < 8.2) {
            laytask.setLayoutParams(new FrameLayout.LayoutParams(
                    Utils.dip2px(this, 480), Utils.dip2px(this, 500)));

        } else {
            laytask.setLayoutParams(new FrameLayout.LayoutParams(
                    Utils.dip2px(this, 480), Utils.dip2px(this, 656)));
        }
        String eventDate = dateTrans.getEventForDate(date);
        text.setText(eventDate);
        text.setTypeface(typeface);
        if (MyApplication.isDarkMode) {
            laytask.setBackgroundColor(getResources().getColor(R.color.dialog_background_color_dark));
            line1.setBackgroundColor(getResources().getColor(R.color.diver_line_color_dark));
        } else {
            laytask.setBackgroundColor(getResources().getColor(R.color.white));
            line1.setBackgroundColor(getResources().getColor(R.color.gray_da));
        }
    }

    public void getData() {
        // Cleared first so repeated calls from resume, refresh and broadcasts never stack
        // duplicate rows.
        mData.clear();
        // Midnight UTC of the chosen day is the key for both queries. Characters 0–3 give the
        // year, 5–6 the month and 8–9 the day; the month is lowered by one because Calendar months
        // start at 0, so "03" becomes 2.
        GregorianCalendar date1 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        int year = Integer.parseInt(date.substring(0, 4));
        date1.set(Calendar.YEAR, year);
        String month = date.substring(5, 7);
        date1.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        String day = date.substring(8, 10);
        date1.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        // HOUR and HOUR_OF_DAY are both zeroed together with minutes, seconds and milliseconds, so
        // getTimeInMillis is exactly the start of the day.
        date1.set(Calendar.HOUR, 0);
        date1.set(Calendar.HOUR_OF_DAY, 0);
        date1.set(Calendar.MINUTE, 0);
        date1.set(Calendar.SECOND, 0);
        date1.set(Calendar.MILLISECOND, 0);
        // Type 0 rows are section headers carrying only a title; both headers are added even when
        // their section is empty, so mData always holds at least two rows.
        MoreDataDao typeDao = new MoreDataDao();
        typeDao.setType(0);
        typeDao.setKey(getResources().getString(R.string.main_tasks));
        mData.add(typeDao);
        ArrayList<Tasksdao> tasksdaos = db.getTodayTasks(userID, date1.getTimeInMillis(), false, mShowCompleted);
        for (int i = 0; i < tasksdaos.size(); i++) {
            Tasksdao tAlltasksdao = tasksdaos.get(i);
            MoreDataDao dao = new MoreDataDao();
            dao.setType(1);
            dao.setTask(tAlltasksdao);
            // Only the final task row is flagged last; with three tasks the flags run false,
            // false, true.
            if (i == (tasksdaos.size() - 1)) {
                dao.setLast(true);
            }
            mData.add(dao);
        }
        typeDao = new MoreDataDao();
        typeDao.setType(0);
        typeDao.setKey(getResources().getString(R.string.main_notes));
        mData.add(typeDao);
        ArrayList<Notesdao> notesdaos = db.getTodayNotes(userID, date1.getTimeInMillis());
        for (int i = 0; i < notesdaos.size(); i++) {
            Notesdao notesdao = notesdaos.get(i);
            MoreDataDao dao = new MoreDataDao();
            dao.setType(3);
            dao.setNote(notesdao);
            // Only the first note row is flagged first; with three notes the flags run true,
            // false, false.
            dao.setFirst(i == 0);
            mData.add(dao);
        }
        // The adapter update goes through the handler rather than being applied here.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void viewRefresh() {
        // Sets the app-wide needUpdate flag before the list is rebuilt.
        MyApplication.needUpdate = true;
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onItemClick(int type, int position) {
        // position indexes mData with headers included; type 1 opens NewTaskView for that task and
        // type 3 opens NoteView for that note, each with "update" set to 1.
        if (type == 1) {
            Intent intent = new Intent(this, NewTaskView.class);
            Bundle bundle = new Bundle();
            Tasksdao tasksdao = mData.get(position).getTask();
            bundle.putString("tpLocalPK", tasksdao.getTpLocalPK());
            // When getTpIsProject() is 2, the task's tpLocalFK is also passed as "pk".
            if (tasksdao.getTpIsProject() == 2) {
                bundle.putString("pk", tasksdao.getTpLocalFK());
            }
            bundle.putInt("update", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (type == 3) {
            Intent intent = new Intent(this, NoteView.class);
            Bundle bundle = new Bundle();
            Notesdao notesdao = mData.get(position).getNote();
            bundle.putString("localpk", notesdao.getLocalPK());
            bundle.putInt("update", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int type, int position) {
        if (type == 1) {
            Tasksdao tasksdao = mData.get(position).getTask();
            // The dialog receives the task, or for notes the note, with the other slot null and a
            // boolean that is true for tasks and false for notes, plus db and settingsdao;
            // needUpdate is set as soon as the dialog is created.
            new LongClickDialog(this, tasksdao, null, true, this, db, settingsdao);
            MyApplication.needUpdate = true;
        } else if (type == 3) {
            Notesdao notesdao = mData.get(position).getNote();
            new LongClickDialog(this, null, notesdao, false, this, db, settingsdao);
            MyApplication.needUpdate = true;
        }
    }

    @Override
    public void onStatusChange(int type, int position) {
        if (type == 1) {
            Tasksdao tasksdao = mData.get(position).getTask();
            // Only task rows react here; after db.statusChange the rebuild is queued as message 1,
            // so getData runs on a later pass of the UI loop.
            db.statusChange(tasksdao, settingsdao);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(downloadOkReceiver);
    }

    /**
     * A thumbnail that the image loader had to download has arrived ("downloadok"), so the list is
     * rebuilt and its note rows load it.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every "downloadok" broadcast triggers a full rebuild; the intent's extras are not
            // read.
            getData();
        }
    }
}
