/*
 * Lists everything on a single day in one RecyclerView: events first, then tasks, then notes, each
 * group under a header row. onCreate reads the first settings row (zone, first weekday,
 * show-completed) and registers a receiver for finished image downloads. It then takes the day
 * from the "date" extra, or uses today in the settings zone. onResume, each task status change and
 * each download broadcast all run initData, which clears and rebuilds the shared mData list and
 * then posts message 0. On that message the handler creates the adapter the first time and
 * afterwards only hands it the rebuilt list. Clicks index into mData by adapter position to open
 * the detail screens.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.databinding.ActivityMonthMoreDataBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.adapter.MoreDataRecycleAdapter;
import com.obrevio.planner.large.dao.MoreDataDao;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MonthMoreDataActivity extends BaseAppCompatActivity implements ViewRefresh, MoreDataRecycleAdapter.OnItemClickListener {
    private ActivityMonthMoreDataBinding binding;
    private Activity activity;
    private Typeface typeface;
    private int year;
    private int month;
    private int day;
    private String gTimeZone;
    private int gFirstDay;
    private PlannerDb db;
    private Settingsdao doSetting;
    private String userID;
    private MSyncImageLoader mSyncImageLoader;
    private DownloadOkReceiver downloadOkReceiver;

    private MoreDataRecycleAdapter adapter;
    private String title;
    /**
     * Passed to the task query; keeps 1 when no settings row exists.
     */
    private int mShowCompleted = 1;

    /**
     * Rows in display order; type 0 is a header, 1 a task, 2 an event, 3 a note. The adapter
     * receives this same list, so positions it reports index into it.
     */
    private ArrayList<MoreDataDao> mData = new ArrayList<>();
    /**
     * Entries with kuaDay above 1 go before single-day ones. With equal kuaDay, two timed events
     * sort by begin and all-day events go before timed ones. Non-event pairs tie, and entries with
     * different kuaDay sort by the larger kuaDay first.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>()
    {
        @Override
        public int compare(DOEvent lhs, DOEvent rhs)
        {
            if (lhs.getKuaDay()>1 && rhs.getKuaDay()==1){
                return -1;
            }

            if (lhs.getKuaDay()==rhs.getKuaDay()){
                if (lhs.isEvent()==1&&rhs.isEvent()==1){
                    if(lhs.getAllDay()==0&&rhs.getAllDay()==0){
                        // Two timed events sort by begin time, earliest first. The long difference
                        // is tested for its sign rather than returned, since it may not fit in an
                        // int.
                        long offset = lhs.getBegin() - rhs.getBegin();
                        if(offset >0){
                            return 1;
                        }else if(lhs.getBegin()-rhs.getBegin()==0){
                            return 0;
                        }else {
                            return -1;
                        }
                    }else{
                        // At least one of the pair is all-day here. A timed lhs returns 1 and
                        // sorts after, a timed rhs returns -1, and two all-day events tie.
                        return lhs.getAllDay()==0 ? 1 : (rhs.getAllDay()==0 ? -1 : 0);
                    }

                }else {
                    return 0;
                }
            }
            // Reached when kuaDay differs and the first test did not apply. For example, kuaDay 3
            // against 2 gives Long.compare(2, 3) = -1, so 3 sorts first; 1 against 3 gives 1.
            return Long.compare(rhs.getKuaDay(), lhs.getKuaDay());
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivityMonthMoreDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        db = PlannerDb.getInstance(activity);
        ArrayList<Settingsdao> doSettings = db.getAllSetting();
        // Without a settings row, doSetting stays null, gFirstDay stays 0 and gTimeZone falls back
        // below. The null doSetting is still passed to the adapter and to statusChange.
        if(doSettings != null && doSettings.size() > 0){
            doSetting = doSettings.get(0);
            mShowCompleted = doSetting.gettShowCompleted();
            gTimeZone = doSetting.getgTimeZone();
            gFirstDay = doSetting.getgFirstDay();
        }
        // Covers both a missing settings row and a row with no stored zone.
        if (gTimeZone == null) gTimeZone = TimeZone.getDefault().getID();
        mSyncImageLoader = new MSyncImageLoader();
        // Downloaded thumbnails are cached under the app's external files directory.
        mSyncImageLoader.setCacheDir(this.getExternalFilesDir(null)+"/ImageFolder/");
        IntentFilter filter = new IntentFilter();
        filter.addAction("downloadok");
        downloadOkReceiver = new DownloadOkReceiver();
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // "downloadok" to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadOkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadOkReceiver, filter);
        }


        SharedPreferences sp = getSharedPreferences(getPackageName()
                + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID","");

        Intent intent = getIntent();
        if(intent != null&&intent.getExtras() != null){
            title = intent.getExtras().getString("date");
        }

        // The extra is read by fixed positions in a yyyy-MM-dd layout. For example, a month field
        // "03" parses to 3 and is stored as 2, because Calendar months start at 0. A shorter
        // string throws from substring.
        if(!TextUtils.isEmpty(title)){
            year = Integer.parseInt(title.substring(0,4));
            month = Integer.parseInt(title.substring(5,7))-1;
            day = Integer.parseInt(title.substring(8,10));
        }else {
            TimeZone local = TimeZone.getTimeZone(gTimeZone);
            GregorianCalendar gregorianCalendar=  new GregorianCalendar(local);
            year = gregorianCalendar.get(Calendar.YEAR);
            month = gregorianCalendar.get(Calendar.MONTH);
            day = gregorianCalendar.get(Calendar.DAY_OF_MONTH);
            // This fallback title has no zero padding, so month 3, day 9 shows as "-3-9" rather
            // than "-03-09".
            title = year+"-"+(month+1)+"-"+day;
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        mData.clear();
        TimeZone local = TimeZone.getTimeZone(gTimeZone);
        TimeZone utc = TimeZone.getTimeZone("UTC");

        // The day runs from 00:00:00.000 to 23:59:59.999 in the settings zone. HOUR_OF_DAY is set
        // after HOUR, so Calendar takes the hour from HOUR_OF_DAY.
        GregorianCalendar localStartCalendar = new GregorianCalendar(local);
        localStartCalendar.set(localStartCalendar.YEAR, year);//设置年
        localStartCalendar.set(localStartCalendar.MONTH, month);//设置月
        localStartCalendar.set(localStartCalendar.DAY_OF_MONTH, day);//设置日
        localStartCalendar.set(localStartCalendar.HOUR, 0 );//设置时
        localStartCalendar.set(localStartCalendar.HOUR_OF_DAY, 0);//设置时
        localStartCalendar.set(localStartCalendar.MINUTE, 0);//设置分
        localStartCalendar.set(localStartCalendar.SECOND, 0);//设置秒
        localStartCalendar.set(localStartCalendar.MILLISECOND, 0);//设置毫秒

        // Cloning keeps the same date and zone for the end of the range; only the time fields are
        // then changed.
        GregorianCalendar localEndCalendar = (GregorianCalendar) localStartCalendar.clone();
        localEndCalendar.set(localStartCalendar.HOUR, 11 );//设置时
        localEndCalendar.set(localStartCalendar.HOUR_OF_DAY, 23);//设置时
        localEndCalendar.set(localStartCalendar.MINUTE, 59);//设置分
        localEndCalendar.set(localStartCalendar.SECOND, 59);//设置秒
        localEndCalendar.set(localStartCalendar.MILLISECOND, 999);//设置毫秒

        // This is the zone's offset at the day's start, DST included. All-day begin and end are shifted back by it before
        // the local-day test. In a UTC+8 zone the shift is 28,800,000 ms.
        long offset = localStartCalendar.getTimeZone().getOffset(localStartCalendar.getTimeInMillis());
        CalendarHelper myCalendar=  new CalendarHelper();
        ArrayList<DOEvent> kuaDays = myCalendar.getAllEventsList(this,localStartCalendar.getTimeInMillis(),localEndCalendar.getTimeInMillis(),null,gFirstDay);
        // Sorted before the loop, so the rows and their first/last flags follow comparator order.
        Collections.sort(kuaDays,comparator);
        boolean isEvent = false;
        for (int i = 0; i < kuaDays.size(); i++) {
            DOEvent event = kuaDays.get(i);
            if(event.getAllDay()==1){
                // Keeps an all-day event only if its shifted span overlaps the local day. In UTC+8
                // with day start S, begin S+28,800,000 shifts to S, and end
                // S+86,400,000+28,800,000 shifts to S+86,400,000; both tests pass. The next day's
                // event shifts to begin S+86,400,000, past the day's end S+86,399,999, and is left
                // out.
                if(localEndCalendar.getTimeInMillis() >= event.getBegin()-offset&&localStartCalendar.getTimeInMillis() < event.getEnd() - offset){
                    MoreDataDao dao = new MoreDataDao();
                    dao.setType(2);
                    // First and last are decided by index in kuaDays, not among the rows added. If
                    // an all-day entry at either end fails the test, no row gets that flag.
                    if(i==0){
                        dao.setFirst(true);
                    }
                    if(i == kuaDays.size()-1){
                        dao.setLast(true);
                    }

                    dao.setEvent(event);
                    mData.add(dao);
                    isEvent = true;
                }

            }else {
                // Timed events are added as returned, with no range test here.
                MoreDataDao dao = new MoreDataDao();
                dao.setType(2);
                if(i==0){
                    dao.setFirst(true);
                }
                if(i == kuaDays.size()-1){
                    dao.setLast(true);
                }
                dao.setEvent(event);
                mData.add(dao);
                isEvent = true;
            }
        }
        if (isEvent){
            MoreDataDao dao = new MoreDataDao();
            dao.setType(0);
            dao.setKey(getResources().getString(R.string.events));
            // Inserted after the rows have been added; since mData was cleared at the start, the
            // header lands before every event row.
            mData.add(0,dao);
        }


        // Tasks and notes are looked up by midnight UTC of the same calendar date, not by the
        // local day start used for events.
        GregorianCalendar localTStartCalendar = new GregorianCalendar(utc);
        localTStartCalendar.set(localTStartCalendar.YEAR, year);//设置年
        localTStartCalendar.set(localTStartCalendar.MONTH, month);//设置月
        localTStartCalendar.set(localTStartCalendar.DAY_OF_MONTH, day);//设置日
        localTStartCalendar.set(localTStartCalendar.HOUR, 0);//设置时
        localTStartCalendar.set(localTStartCalendar.HOUR_OF_DAY, 0);//设置时
        localTStartCalendar.set(localTStartCalendar.MINUTE, 0);//设置分
        localTStartCalendar.set(localTStartCalendar.SECOND, 0);//设置秒
        localTStartCalendar.set(localTStartCalendar.MILLISECOND, 0);//设置毫秒

        ArrayList<Tasksdao> todayTasks = db.getTodayTasks(userID,localTStartCalendar.getTimeInMillis(),false,mShowCompleted);

        // The header appears only when there are tasks, after any event rows.
        if (todayTasks.size()>0){
            MoreDataDao dao = new MoreDataDao();
            dao.setType(0);
            dao.setKey(getResources().getString(R.string.main_tasks));
            mData.add(dao);
        }
        for (int i = 0; i < todayTasks.size(); i++) {
            Tasksdao tasksdao = todayTasks.get(i);
            MoreDataDao dao = new MoreDataDao();
            dao.setType(1);
            dao.setTask(tasksdao);
            // Only the final task row is flagged, as last; no task row is flagged first.
            if(i == todayTasks.size()-1){
                dao.setLast(true);
            }
            mData.add(dao);
        }

        ArrayList<Notesdao> todayNotes = db.getTodayNotes(userID,localTStartCalendar.getTimeInMillis());

        if (todayNotes.size()>0){
            MoreDataDao dao = new MoreDataDao();
            dao.setType(0);
            dao.setKey(getResources().getString(R.string.main_notes));
            mData.add(dao);
        }
        for (int i = 0; i < todayNotes.size(); i++) {
            Notesdao notesdao = todayNotes.get(i);
            MoreDataDao dao = new MoreDataDao();
            dao.setType(3);
            dao.setNote(notesdao);
            // Notes flag only their first row, and no note row is flagged last.
            dao.setFirst(i==0);
            mData.add(dao);
        }
        // Posting defers binding to the handler's looper, so the adapter is created or updated
        // after initData returns.
        handler.sendEmptyMessage(0);
    }

    private void initView() {
        binding.titleTv.setText(title);
        binding.titleTv.setTypeface(typeface);
        binding.cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(MyApplication.isDarkMode){
            StatusBarUtils.setColor(activity, activity.getResources().getColor(R.color.background_color_dark), false);
            Drawable exit = binding.cancelIv.getDrawable();
            exit.setColorFilter(activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }else {
            StatusBarUtils.setColor(activity, activity.getResources().getColor(R.color.white), true);
            Drawable exit = binding.cancelIv.getDrawable();
            exit.setColorFilter(activity.getResources().getColor(R.color.black_21), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * The handler is created on the thread that constructs the activity and runs its messages on
     * that thread's looper.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                // The first message builds the adapter, layout manager and animator; later ones
                // only pass the rebuilt list and settings to the existing adapter.
                if (adapter != null) {
                    adapter.setData(mData,doSetting);

                }else {
                    adapter = new MoreDataRecycleAdapter(activity,mData,doSetting,binding.recyclerView,mSyncImageLoader,MonthMoreDataActivity.this,MonthMoreDataActivity.this);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity,RecyclerView.VERTICAL,false);
                    binding.recyclerView.setLayoutManager(linearLayoutManager1);
                    binding.recyclerView.setItemAnimator( new DefaultItemAnimator());
                    binding.recyclerView.setAdapter(adapter);
                }
            }

            // Sent after a task status change, so the list is rebuilt from the database.
            if(msg.what == 1){
                initData();
            }
            return false;
        }
    });

    @Override
    public void viewRefresh() {
        initData();
    }

    @Override
    public void onStatusChange(int type,int position) {
        // Type 1 is a task row. Position indexes mData including header rows, so it must come from
        // the adapter bound to this list.
        if(type ==1){
            Tasksdao task = mData.get(position).getTask();

            db.statusChange(task, doSetting);
            // Rebuilds through the handler rather than directly, so the adapter callback returns
            // before mData is cleared.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onItemClick(int from, int position) {
        MoreDataDao moreDataDao = mData.get(position);
        // The from values match row types: 1 task, 2 event, 3 note.
        if(from==1){
            Tasksdao task = moreDataDao.getTask();
            Intent intent = new Intent(activity, TaskView.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("tpLocalPK", task.getTpLocalPK());
            // For a task whose project flag is 2, its local FK is also passed as "pk".
            if (task.getTpIsProject() == 2) {
                mBundle.putString("pk", task.getTpLocalFK());
            }
            mBundle.putInt("update", 1);
            intent.putExtras(mBundle);
            activity.startActivity(intent);
        }

        if(from==2){
            Intent intent3 = new Intent(activity, EventDetailActivity.class);
            intent3.putExtra("doEvent", moreDataDao.getEvent());
            activity.startActivity(intent3);
        }

        if(from==3){
            Notesdao note = moreDataDao.getNote();
            Intent intent = new Intent(activity, NoteView.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("localpk", note.getLocalPK());

            mBundle.putInt("update", 1);
            intent.putExtras(mBundle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int from, int position) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; each created instance registers exactly one
        // receiver.
        unregisterReceiver(downloadOkReceiver);
    }

    /**
     * A thumbnail that the image loader had to download has arrived ("downloadok"), so the list is
     * rebuilt and its note rows load it.
     */
    public class DownloadOkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewRefresh();
        }
    }
}
