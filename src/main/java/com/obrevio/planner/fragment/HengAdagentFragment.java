/*
 * Shows an agenda list of calendar events, tasks and notes, bucketed by "yyyy-MM-dd" day keys.
 * getdata fills mdata (day key to items) and mGroup (the ordered keys), and the AgendaListAdapter
 * is handed both. The first load covers today through one year ahead. Pulling at the top or the
 * bottom widens start or end by six months and merges in the new days. onResume and viewRefresh
 * clear both structures and reload the whole range. Scroll callbacks and refreshes post messages
 * to mHandler2, which sets the toolbar title to a day's month and year. getData changes the zone
 * of the shared sdf as a side effect.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.AgendaListAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.MlistView;
import com.obrevio.planner.view.TodayDrawable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class HengAdagentFragment extends Fragment implements AgendaListenerInterface, AbsListView.OnScrollListener, ViewRefresh, FragmentInterface, View.OnClickListener {
    /**
     * Bounds of the range loaded so far. onRefresh moves start earlier and onLoadMore moves end
     * later; onResume and viewRefresh reload everything between them.
     */
    private GregorianCalendar end,start;
    private PlannerDb db;
    private AgendaListAdapter adapter;
    private Settingsdao doSetting;
    private int mFirstDayOfWeek;
    private int mShowCompleted;
    private String mTimeZoneId;
    /**
     * TreeMap keeps the day keys in ascending order; getdata relies on this when it rebuilds
     * mGroup from the key set.
     */
    private TreeMap<String, ArrayList<DOEvent>> mdata = new TreeMap<String, ArrayList<DOEvent>>();
    /**
     * After each getdata call this holds exactly mdata's keys in ascending order, so a list
     * position maps to a day key for settoday and the scroll handler.
     */
    private ArrayList<String> mGroup = new ArrayList<String>();
    /**
     * True while the list is idle; onScroll only posts title updates when this is false.
     */
    private boolean stopscroll;
    /**
     * Number of months added to the range by each onRefresh or onLoadMore.
     */
    private int mGrouth = 6;
    private MlistView listView;
    private TextView toolbar_title;
    private ImageView toolbar_day_week,toolbar_day_today;
    private GregorianCalendar currentGc;
    private String[]  month_label;
    private SharedPreferences sp;
    private String userID;
    private RelativeLayout today_rl;
    private DateTrans dateTrans;
    private RelativeLayout sort_rl;
    private CalendarHelper calenHelper;
    private FirebaseEventHelper firebaseEventHelper;
    private Fragment fragment;
    private Activity context;
    private MainTitleInterface dayWeekTitleInterface;
    /**
     * getData switches this formatter's zone per event: UTC for all-day events, mTimeZoneId
     * otherwise. Later format calls use the zone of the last event processed unless they set it.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    /**
     * The host activity must implement MainTitleInterface, or the cast throws ClassCastException;
     * onClick later uses it to swap in the week fragment.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        this.context = context;
        dayWeekTitleInterface = (MainTitleInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateTrans=new DateTrans(context);
        db= PlannerDb.getInstance(context);
        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        calenHelper = new CalendarHelper();
        ArrayList<Settingsdao> settingsdaos=db.getAllSetting();

        // Only the first settings row is used. Without one, the device zone, first day 0 and
        // showCompleted 1 are used, and doSetting stays null when passed to the adapter.
        if(settingsdaos != null && settingsdaos.size() >0)
        {
            doSetting=settingsdaos.get(0);
            mTimeZoneId=doSetting.getgTimeZone();
            mFirstDayOfWeek=doSetting.getgFirstDay();
            mShowCompleted=doSetting.gettShowCompleted();
        }else {
            mTimeZoneId= Time.getCurrentTimezone();
            mFirstDayOfWeek=0;
            mShowCompleted=1;
        }
        String packageName = context.getPackageName();
        // userID defaults to an empty string and is passed to the task and note queries and used
        // in the version-info preference key.
        sp = context.getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        month_label = context.getResources().getStringArray(R.array.month_label);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches the adapter to the listView
        // that initView looks up.
        View view=LayoutInflater.from(context).inflate(R.layout.hengadagentview,container,false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        listView = (MlistView) view.findViewById(R.id.listview);
        // The fragment is registered as the list's listener, so its onRefresh and onLoadMore
        // extend the loaded range.
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(this);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        sort_rl = view.findViewById(R.id.sort_rl);
        toolbar_day_week = view.findViewById(R.id.toolbar_day_week);
        today_rl = view.findViewById(R.id.today_rl);
        toolbar_day_today = view.findViewById(R.id.toolbar_day_today_iv);

        sort_rl.setOnClickListener(this);
        today_rl.setOnClickListener(this);

        // The today icon and the initial title both come from the current date in the configured
        // zone.
        currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        TodayDrawable iconn = new TodayDrawable(context,currentGc.get(GregorianCalendar.DAY_OF_MONTH) + "");
        toolbar_day_today.setImageDrawable(iconn);
        toolbar_title.setText(month_label[currentGc.get(Calendar.MONTH)] + " " + currentGc.get(Calendar.YEAR));
        if (MyApplication.isDarkMode){
            toolbar_day_week.setImageResource(R.drawable.main_sort_dark);
        }else {
            toolbar_day_week.setImageResource(R.drawable.main_sort);
        }
    }

    /**
     * Loads one window [start, end] and merges it into mdata and mGroup. Calendar events come from
     * CalendarHelper and tasks and notes from PlannerDb, each wrapped as a DOEvent under its day
     * key. With refresh false, days already in mdata keep their existing lists, so overlapping
     * windows do not duplicate them. With refresh true, only missing days are added; callers clear
     * mdata first.
     */
    private void getdata(GregorianCalendar start, GregorianCalendar end, boolean after,boolean refresh) {
        ArrayList<DOEvent> list = calenHelper.getAllEventsList(context,start.getTimeInMillis(),end.getTimeInMillis(),null,mFirstDayOfWeek);
        // Events are sorted before bucketing, so each day's list keeps this order (weekall
        // descending, then begin, then title).
        Collections.sort(list, comparator);

        TreeMap<String,ArrayList<DOEvent>> treeMap = getData(list,start,end);
        // Clones are changed to UTC and pinned to the start and end of day for the task and note
        // queries, so the start and end passed in are not modified.
        GregorianCalendar start1 = (GregorianCalendar) start.clone();
        GregorianCalendar end1 = (GregorianCalendar) end.clone();

        start1.setTimeZone(TimeZone.getTimeZone("UTC"));
        end1.setTimeZone(TimeZone.getTimeZone("UTC"));
        start1.set(Calendar.HOUR, 0);
        start1.set(Calendar.HOUR_OF_DAY,0);
        start1.set(Calendar.MINUTE, 0);
        start1.set(Calendar.MILLISECOND, 0);
        end1.set(Calendar.HOUR, 11);
        end1.set(Calendar.HOUR_OF_DAY, 23);
        end1.set(Calendar.MINUTE, 59);
        end1.set(Calendar.MILLISECOND, 999);
        ArrayList<Tasksdao> adagent1Task = db.getAdagentTask(start1.getTimeInMillis(),end1.getTimeInMillis(),mShowCompleted,userID,null);

        ArrayList<Notesdao> adagent2Notes=db.getAdagentNotes(start1.getTimeInMillis(),end1.getTimeInMillis(),userID,null);

        for (int i=0;i<adagent1Task.size();i++){
            Tasksdao dotask = adagent1Task.get(i);

            // Tasks already carry their day key, while notes derive one from their date below.
            String daystr = dotask.getKeyString();
            DOEvent doEvent = new DOEvent();
            // Task fields are copied only when getIsType() is 1; otherwise an empty DOEvent is
            // still added under the task's day.
            if(dotask.getIsType() == 1){
                doEvent.setIstask(1);
                doEvent.setTaskpriority(dotask.getTpPriority());
                doEvent.setTasklocalpk(dotask.getTpLocalPK());
                doEvent.setTaskststus(dotask.getTpStatus());
                doEvent.setTasktitle(dotask.getTpTitle());
                doEvent.setTaskisprojectnum(dotask.getNum());
                doEvent.setTaskProject(dotask.getTpIsProject());
            }
            ArrayList<DOEvent> doEvents;
            if(!treeMap.containsKey(daystr)){
                doEvents = new ArrayList<>();
            }else {
                doEvents = treeMap.get(daystr);
            }
            doEvents.add(doEvent);
            treeMap.put(daystr,doEvents);
        }

        for (int i=0;i<adagent2Notes.size();i++){
            Notesdao donote = adagent2Notes.get(i);

            // The day key is the first 10 characters of the note date's UTC string.
            String daystr = dateTrans.getUtcStringTime(donote.getDate()).substring(0,10);
            DOEvent doEvent = new DOEvent();
            doEvent.setIsnote(1);
            doEvent.setNoteLocalPk(donote.getLocalPK());
            doEvent.setTitle(donote.getContent());

            ArrayList<DOEvent> doEvents;
            if(!treeMap.containsKey(daystr)){
                doEvents = new ArrayList<>();
            }else {
                doEvents = treeMap.get(daystr);
            }
            doEvents.add(doEvent);
            treeMap.put(daystr,doEvents);
        }
        // Collects the keys of this window in the TreeMap's ascending order.
        ArrayList<String> group = new ArrayList<>();

        for(Map.Entry<String, ArrayList<DOEvent>> doEvents : treeMap.entrySet()){
            String groupcc = doEvents.getKey();
            group.add(groupcc);
        }

        TreeMap<String, ArrayList<DOEvent>> mmdata = new TreeMap<>();
        ArrayList<String> mmGroup = new ArrayList<String>();

        if (!after){
            Collections.reverse(group);
        }

        // Incremental load: each new day's list is stably re-sorted by comparator1, so all-day
        // events come first, then timed events, then the rest. Within each rank the earlier order
        // is kept.
        if(!refresh ){
            for(String str : group){
                ArrayList<DOEvent> doEvents = treeMap.get(str);

                Collections.sort(doEvents, comparator1);
                mmdata.put(str,doEvents);
                mmGroup.add(str);
            }
            ArrayList<String> backGroup = (ArrayList<String>) mGroup.clone();

            Collections.reverse(mmGroup);
            mGroup = mmGroup;
            for(String str :backGroup){
                if (!mGroup.contains(str)){
                    mGroup.add(str);
                }
            }
            // Snapshot of the previous contents. The loop below writes it back over the new
            // entries, so a day present both before and in this window keeps its old list.
            TreeMap<String, ArrayList<DOEvent>> mmdataBack = (TreeMap<String, ArrayList<DOEvent>>) mdata.clone();

            for(String str : mmGroup){
                mdata.put(str,mmdata.get(str));
            }
            for(String str :backGroup){
                mdata.put(str,mmdataBack.get(str));
            }
        }else {
            for(String str : group){
                ArrayList<DOEvent> doEvents = treeMap.get(str);

                mmdata.put(str,doEvents);
                mmGroup.add(str);
            }
            for(String str :mmGroup){
                if (!mGroup.contains(str)){
                    mGroup.add(str);
                }
                if(mdata.get(str) == null){
                    mdata.put(str,mmdata.get(str));
                }
            }
        }
        // Whatever order was built above, mGroup ends up as mdata's keys in ascending order,
        // matching what the adapter and the handler expect.
        mGroup.clear();
        for( Map.Entry<String, ArrayList<DOEvent>> map : mdata.entrySet()){

            String daystr = map.getKey();

            mGroup.add(daystr);
        }
    }
    /**
     * The initial window runs from midnight today to 23:59:59.999 on the same day one year later,
     * in the configured zone.
     */
    private void initData() {
        start = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        start.set(GregorianCalendar.HOUR, 0);
        start.set(GregorianCalendar.HOUR_OF_DAY, 0);
        start.set(GregorianCalendar.MINUTE, 0);
        start.set(GregorianCalendar.SECOND, 0);
        start.set(GregorianCalendar.MILLISECOND, 0);
        end = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
        end.set(GregorianCalendar.HOUR_OF_DAY, 23);
        end.set(GregorianCalendar.MINUTE, 59);
        end.set(GregorianCalendar.SECOND, 59);
        end.set(GregorianCalendar.MILLISECOND, 999);

        end.add(Calendar.YEAR,1);

        getdata(start,end,true,false);

        // The adapter receives the current mGroup and mdata objects; later loads pass replacements
        // through setData because getdata can reassign mGroup.
        adapter = new AgendaListAdapter(context, mGroup, mdata,doSetting,this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    /**
     * Runs after onCreateView in the fragment lifecycle, so the initial range is queried again
     * here as a full reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.needUpdate = false;
        // Both are cleared so the refresh path of getdata rebuilds every day rather than keeping
        // stale lists.
        mGroup.clear();

        mdata.clear();
        getdata(start,end,true,true);
        if(adapter != null){
            adapter.setData(mGroup, mdata);

        }

    }

    /**
     * Scrolls to today's day key, or to the loaded day nearest to today when today has no items.
     */
    public void settoday(){
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));//获取当前时间日期

        // keyday is formatted in the configured zone.
        sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        String keyday  = sdf.format(calendar.getTime());


        int position=0;

        // getLatelyData resets the time fields of calendar to midnight; only its month and year
        // are read afterwards, for the title.
        if(!mGroup.contains(keyday) && mGroup.size() > 0){
            String nearDay=getLatelyData(calendar, mGroup);
            keyday = nearDay;
        }
        position = mGroup.indexOf(keyday);

        listView.setSelection(position);
        // The title always shows the current month, even when the selected row is a nearby day in
        // another month.
        toolbar_title.setText(month_label[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));

    }

    /**
     * Extends the range six months into the past. For example, if start is midnight on the 10th,
     * the new window runs from midnight on the 10th six months earlier to 23:59:59.999 on the 9th.
     */
    @Override
    public void onRefresh() {
        GregorianCalendar calendarst =   (GregorianCalendar) start.clone();
        GregorianCalendar calendaryt = (GregorianCalendar) calendarst.clone();
        calendaryt.add(Calendar.MONTH, -mGrouth);

        calendaryt.set(Calendar.HOUR, 0);
        calendaryt.set(GregorianCalendar.HOUR_OF_DAY, 0);
        calendaryt.set(Calendar.MINUTE, 0);
        calendaryt.set(Calendar.SECOND, 0);
        calendaryt.set(Calendar.MILLISECOND, 0);
        // Ending one millisecond before the old start keeps the new window from overlapping days
        // already loaded.
        calendarst.add(Calendar.MILLISECOND, -1);

        // start is moved before loading, so later full reloads cover the widened range.
        start = (GregorianCalendar) (calendaryt.clone());
        getdata(calendaryt, calendarst, false,false);
        if(adapter != null) {

            adapter.setData(mGroup, mdata);
        }
        // The selection is queued to mHandler2, so it runs after this call returns. It targets the
        // day just before the old start, formatted with sdf in whatever zone getData last set.
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("key", sdf.format(calendarst.getTime()));
        message.setData(bundle);
        mHandler2.sendMessage(message);
    }

    /**
     * Extends the range six months into the future, ending at 23:59:59.999 on the day six months
     * after the old end.
     */
    @Override
    public void onLoadMore() {
        GregorianCalendar calendarst =   (GregorianCalendar) end.clone();
        GregorianCalendar calendaryt = (GregorianCalendar) calendarst.clone();
        calendaryt.add(Calendar.MONTH, mGrouth);
        calendaryt.set(Calendar.HOUR, 11);
        calendaryt.set(Calendar.HOUR_OF_DAY, 23);
        calendaryt.set(Calendar.MINUTE, 59);
        calendaryt.set(Calendar.SECOND, 59);
        calendaryt.set(Calendar.MILLISECOND, 999);
        // This window begins one millisecond before the old end, inside the last loaded day; that
        // day's existing list is kept by getdata's merge.
        calendarst.add(Calendar.MILLISECOND, -1);

        end = (GregorianCalendar) (calendaryt.clone());
        getdata(calendarst, calendaryt, true,false);
        if (adapter != null){

            adapter.setData(mGroup, mdata);
        }

    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state suppresses title updates; flinging and touch scrolling both allow
        // them.
        if(scrollState == SCROLL_STATE_IDLE) {
            stopscroll = true;
        }else{
            stopscroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 滚动时更新标题中的月份和年份
        Message message = mHandler2.obtainMessage();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("item", firstVisibleItem);
        message.setData(bundle);
        // The message is obtained every time but sent only while the list is moving.
        if(!stopscroll){
            mHandler2.sendMessage(message);
        }
    }

    /**
     * Returns the key in itemKey whose date is closest to currentGc. Keys are parsed from their
     * yyyy-MM-dd characters. For example, with keys for days 3, 7 and 12 and currentGc on day 8,
     * the distances are 5, 1 and 4 days, so the day 7 key is returned.
     */
    private String getLatelyData(GregorianCalendar currentGc, ArrayList<String> itemKey){
        GregorianCalendar item1 = new GregorianCalendar(Integer.parseInt(itemKey.get(0).substring(0, 4)),
                Integer.parseInt(itemKey.get(0).substring(5, 7)) - 1,
                Integer.parseInt(itemKey.get(0).substring(8, 10)));
        // The first key's distance is the baseline and is measured before currentGc is truncated
        // to midnight.
        long dataskew = Math.abs(item1.getTimeInMillis() - currentGc.getTimeInMillis());

        int nearByIndex=0;
        for(int i=0;i<itemKey.size();i++) {
            String datekey=itemKey.get(i);
            GregorianCalendar item = new GregorianCalendar(Integer.parseInt(datekey.substring(0, 4)),
                    Integer.parseInt(datekey.substring(5, 7)) - 1,
                    Integer.parseInt(datekey.substring(8, 10)));

            // This changes the caller's calendar in place, leaving it at midnight of the same
            // date.
            currentGc.set(Calendar.HOUR, 0);
            currentGc.set(Calendar.HOUR_OF_DAY, 0);
            currentGc.set(Calendar.MINUTE, 0);
            currentGc.set(Calendar.SECOND, 0);
            currentGc.set(Calendar.MILLISECOND, 0);
            // The strict less-than keeps the earlier key when two keys are equally distant.
            if(Math.abs(item.getTimeInMillis() - currentGc.getTimeInMillis()) < dataskew){
                dataskew = Math.abs(item.getTimeInMillis() - currentGc.getTimeInMillis());
                nearByIndex=i;
            }
        }
        return itemKey.get(nearByIndex);
    }

    /**
     * Buckets calendar events by day, placing each event under its first day and under each
     * following day it covers. Returns an empty map for a null or empty list.
     */
    private TreeMap<String,ArrayList<DOEvent>> getData(ArrayList<DOEvent> events, GregorianCalendar start, GregorianCalendar end){
        TreeMap<String,ArrayList<DOEvent>> treeMap = new TreeMap<>();
        // Raw offset of the configured zone in milliseconds, without daylight saving. It shifts
        // the all-day cutoff and feeds fenFaData's year rule.
        int off = TimeZone.getTimeZone(mTimeZoneId).getRawOffset();

        if(events == null || events.isEmpty()){
            return treeMap;
        }

        for(DOEvent doEvent:events){
            GregorianCalendar begin = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            GregorianCalendar over = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            if(doEvent.getAllDay() == 1){
                begin.setTimeZone(TimeZone.getTimeZone("UTC"));
                over.setTimeZone(TimeZone.getTimeZone("UTC"));
                begin.setTimeInMillis(doEvent.getBegin());
                // The end is treated as exclusive, so the last day is taken from one millisecond
                // before it.
                over.setTimeInMillis(doEvent.getEnd()  - 1 );

                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // An all-day event is kept only if its last millisecond falls after start plus the
                // raw offset. In a UTC+8 zone, that cutoff is 8 hours after start's instant.
                long right = start.getTimeInMillis()+off;
                long left = doEvent.getEnd()  - 1;
                boolean con = right < left;
                if(con){
                    fenFaData(doEvent, treeMap, begin, over, start, end, off);
                }
            }else{
                // Timed events get no cutoff here and are keyed in the configured zone.
                begin.setTimeInMillis(doEvent.getBegin());
                over.setTimeInMillis(doEvent.getEnd());
                if (over.get(Calendar.HOUR) == 0 && over.get(Calendar.HOUR_OF_DAY) == 0
                        && over.get(Calendar.MINUTE) == 0
                        && over.get(Calendar.SECOND) == 0
                        && over.get(Calendar.MILLISECOND) == 0)
                    // if event ends at midnight, move the end back one day
                    // so that we don't get an extra day showing up in the
                    // agenda
                {
                    over.add(Calendar.DAY_OF_MONTH, -1);
                }
                // Day keys for timed events are formatted in the configured zone, while all-day
                // keys above use UTC.
                sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));

                fenFaData(doEvent, treeMap, begin, over, start, end, off);
            }

        }
        return treeMap;
    }
    /**
     * Adds doEvent to the map under its first day and each later day it spans, stopping at over's
     * date or end's date, whichever comes first. begin is modified in place.
     */
    private void fenFaData(DOEvent doEvent,TreeMap<String, ArrayList<DOEvent>> treeMap,GregorianCalendar begin,GregorianCalendar over,GregorianCalendar start, GregorianCalendar end, int off){

        String daystr;
        ArrayList<DOEvent> doEvents;
        // An event starting before the window is keyed on the window's first date, keeping its own
        // time of day.
        if(begin.before(start)){
            // The year is copied only when begin minus start is below off. With a non-negative raw
            // offset this holds for every begin before start.
            if(begin.getTimeInMillis() - start.getTimeInMillis() < off){
                begin.set(Calendar.YEAR, start.get(Calendar.YEAR));
            }

            begin.set(Calendar.MONTH, start.get(Calendar.MONTH));
            begin.set(Calendar.DAY_OF_MONTH, start.get(Calendar.DAY_OF_MONTH));
            daystr=sdf.format(begin.getTime());
        }else {
            daystr=sdf.format(begin.getTime());
        }

        ArrayList<String> totaldata = new ArrayList<>();
        if (!over.before(begin)) {
            // Advances begin one day at a time and records each key. For example, an event from
            // 10:00 on day 5 to 09:00 on day 7 yields the extra keys day 6 and day 7, so it
            // appears on three days.
            while (true) {
                boolean con1 = (over.get(Calendar.YEAR) != begin
                        .get(Calendar.YEAR)
                        || over.get(Calendar.MONTH) != begin
                        .get(Calendar.MONTH) || over.get(Calendar.DAY_OF_MONTH) != begin
                        .get(Calendar.DAY_OF_MONTH));
                boolean con2 = (end.get(Calendar.YEAR) != begin.get(Calendar.YEAR)
                        || end.get(Calendar.MONTH) != begin.get(Calendar.MONTH)
                        || end.get(Calendar.DAY_OF_MONTH) != begin.get(Calendar.DAY_OF_MONTH));
                if (con1 && con2) {
                    begin.add(Calendar.DAY_OF_MONTH, 1);
                    String keystr = sdf.format(begin.getTime());
                    totaldata.add(keystr);//存入所有日期字符串
                } else {
                    break;
                }
            }
        }
        // The same DOEvent instance is shared by every day it is added to.
        if(!treeMap.containsKey(daystr)){
            doEvents = new ArrayList<>();
        }else {
            doEvents = treeMap.get(daystr);
        }
        doEvents.add(doEvent);
        treeMap.put(daystr,doEvents);

        if (! totaldata.isEmpty()){
            for (String dayStr: totaldata) {
                //一个多日事件相关联的所有的日期字符串，循环添加到treeMap中
                ArrayList<DOEvent> lstDao;
                if (!treeMap.containsKey(dayStr)) {
                    lstDao = new ArrayList<>();
                } else {
                    lstDao = treeMap.get(dayStr);
                }
                lstDao.add(doEvent);
                treeMap.put(dayStr, lstDao);
            }

        }
    }
    /**
     * Puts all-day events ahead of timed ones, and both ahead of other items; equal ranks keep
     * their order.
     */
    static Comparator<DOEvent> comparator1 = new Comparator<DOEvent>() {
        @Override
        public int compare(DOEvent o1, DOEvent o2) {
            return Integer.compare(rank1(o1), rank1(o2));
        }
    };

    /**
     * Anything whose getIsevent() is not 1 ranks 2, whatever its all-day flag.
     */
    private static int rank1(DOEvent e) {
        if (e.getIsevent() != 1) {
            return 2;
        }
        return e.getAllDay() == 1 ? 0 : 1;
    }
    /**
     * Orders by getWeekall descending, then begin ascending, then title ascending.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
        // Overload for titles; a null on either side counts as equal, so sorting keeps the
        // existing order of those two items.
        public int compare(String s, String t1) {
            if(s == null || t1 == null){
                return 0;
            }
            return s.compareTo(t1);
        }

        @Override
        public int compare(DOEvent o1, DOEvent o2) {
            if (o1.getWeekall() ==  o2.getWeekall()) {
                Long s1 = o1.getBegin();
                Long s2 = o2.getBegin();
                if (s1.equals(s2)) {
                    String title1 = o1.getTitle();
                    String title2 = o2.getTitle();
                    return (compare(title1, title2));
                } else {
                    if(o1.getBegin() > o2.getBegin()){
                        return 1;
                    }
                    return -1;
                }
            }
            if(o1.getWeekall() > o2.getWeekall()){
                return -1;
            }
            return 1;
        }
    };

    /**
     * Handles two kinds of messages: what 1 comes from onRefresh and what 2 from onScroll. Keys in
     * mGroup are parsed by their yyyy-MM-dd positions to set the title.
     */
    private Handler mHandler2 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if(message.what == 1){
                String keystr = message.getData().getString("key");
                // The adapter is notified here because onRefresh only passes the new data through
                // setData before posting this message.
                adapter.notifyDataSetChanged();
                // The key is looked up in mGroup after the merge, so the selection lands on the
                // last day loaded by the refresh.
                listView.setSelection(mGroup.indexOf(keystr));
                GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if(mGroup.size() > 0 && mGroup != null){
                    String indexkey = mGroup.get(0);
                    gc.set(GregorianCalendar.YEAR,Integer.parseInt(indexkey.substring(0,4)));
                    gc.set(GregorianCalendar.MONTH,Integer.parseInt(indexkey.substring(5,7))-1);
                    gc.set(GregorianCalendar.DAY_OF_MONTH,Integer.parseInt(indexkey.substring(8,10)));
                }
                // The title follows the earliest loaded day, mGroup's first key, not the selected
                // row. With an empty mGroup it shows the current month.
                toolbar_title.setText(month_label[gc.get(GregorianCalendar.MONTH)] + " " + gc.get(GregorianCalendar.YEAR));
            }else if(message.what == 2){
                // firstVisibleItem is used directly as an index into mGroup, so the title tracks
                // the day at the top of the list.
                int firstVisibleItem = message.getData().getInt("item");
                GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                if(mGroup.size() > 0 && mGroup != null){
                    String indexkey = mGroup.get(firstVisibleItem);
                    gc.set(GregorianCalendar.YEAR,Integer.parseInt(indexkey.substring(0,4)));
                    gc.set(GregorianCalendar.MONTH,Integer.parseInt(indexkey.substring(5,7))-1);
                    gc.set(GregorianCalendar.DAY_OF_MONTH,Integer.parseInt(indexkey.substring(8,10)));
                }
                toolbar_title.setText(month_label[gc.get(GregorianCalendar.MONTH)] + " " + gc.get(GregorianCalendar.YEAR));
            }
            return false;
        }
    });

    /**
     * Full reload of the current start-to-end range, used after outside changes. It mirrors
     * onResume but leaves MyApplication.needUpdate untouched.
     */
    @Override
    public void viewRefresh() {
        mGroup.clear();
        mdata.clear();
        getdata(start,end,true,true);
        if (adapter != null){
            adapter.setData(mGroup, mdata);
        }
    }

    @Override
    public void fragmentRefresh() {
        viewRefresh();
    }

    /**
     * The sort button swaps in HengWeekFragment through the host activity; the today button
     * scrolls to today.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.sort_rl) {
            // isMobWeek is set true only when shoufei is 2 and Utils.isNewUser accepts the stored
            // version info for this user; otherwise it is reset to false.
            if (MyApplication.shoufei == 2 && Utils.isNewUser(sp.getString(userID + "_version_info", ""), "5.0.5")) {
                MyApplication.isMobWeek = true;
            } else {
                MyApplication.isMobWeek = false;
            }

            // The analytics event is logged under the same isNewUser check, independent of
            // shoufei.
            if (Utils.isNewUser(sp.getString(userID + "_version_info", ""), "5.0.5")) {
                firebaseEventHelper.LogEvent(12, -1, -1, 2);
            }

            fragment = new HengWeekFragment();
            dayWeekTitleInterface.changeLandFragment(fragment, true);
        } else if (i == R.id.today_rl) {
            settoday();
        }
    }
}
