/*
 * Shows one list of tasks split into an Uncompleted and a Completed group, with a long-press
 * multi-select mode for bulk actions on the selected tasks. Every load goes through
 * GetDataRunnable posted to mHandler: it queries PlannerDb according to whichView, sorts with
 * comparator, groups tasks by status into mAllTask and mGroupData, then sends a message whose what
 * value (0 rebind, 1 rebind and leave edit mode, 2 build the adapter) tells handleMessage how to
 * update the list. The host activity gets edit-state, selection and empty-state callbacks through
 * TaskListRefreshInterface. onAttach must run before onCreateView, because the first load needs
 * the arguments, settings and database it reads.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.adapter.TaskExpendAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.implement.AgendaListenerInterface;
import com.obrevio.planner.implement.LongClickInterface;
import com.obrevio.planner.implement.TaskListRefreshInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.TaskExpendListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Fragment for one task view (project, inbox, today or due soon), chosen by the "whichview"
 * argument; it is also the list's group, child and long-click listener and the pull/load-more
 * listener of TaskExpendListview.
 */
public class TaskListFragment extends Fragment implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener, AdapterView.OnItemLongClickListener, AgendaListenerInterface,
        LongClickInterface, ViewRefresh {
    /**
     * Static, so edit mode is one flag shared by every TaskListFragment instance rather than held
     * per fragment.
     */
    private static boolean isEdit = false;
    private Activity mActivity;
    private TaskExpendListview listView;
    private RelativeLayout taskNoDataLayout;
    private String lpLocalOk;
    /**
     * Group keys in display order; the index here is the group position the list and the click
     * callbacks use to look up mAllTask.
     */
    private ArrayList<String> mGroupData = new ArrayList<String>();
    /**
     * Tasks keyed by "Completed" or "Uncompleted"; as a TreeMap its keys iterate alphabetically,
     * so "Completed" comes first unless mGroupData reorders them.
     */
    private TreeMap<String, ArrayList<Tasksdao>> mAllTask = new TreeMap<String, ArrayList<Tasksdao>>();
    private String mTimeZoneId;
    private int mShowCompleted;
    /**
     * Sort mode for comparator and the database queries, taken from the "position" argument: 0
     * default, 1 priority, 2 title.
     */
    private int sortWhich;
    /**
     * Extra days added to the due-soon window; the window ends nNextDay + 1 days after today's
     * midnight.
     */
    private int nNextDay;

    private PlannerDb db;
    private Settingsdao doSetting;
    private ArrayList<Tasksdao> taskList = new ArrayList<Tasksdao>();
    private ArrayList<Tasksdao> projects = new ArrayList<Tasksdao>();

    private TaskExpendAdapter adapter;
    private DateTrans dateTrans;

    /**
     * Selects the query in GetDataRunnable: 0 project tasks, 1 inbox, 2 today, 3 due soon; only 0
     * and 1 are paged.
     */
    private int whichView;
    /**
     * Number of rows the next full reload asks for, starting at offset 0.
     */
    private int queryCount;
    /**
     * Pages loaded by onLoadMore beyond the first; reloads use (count + 1) * limit rows so
     * already-loaded pages stay on screen.
     */
    private int count;
    private int offset = 0;
    private final int limit = 50;
    /**
     * Set by onGroupClick; onLoadMore only fetches while this is true.
     */
    private boolean isCompletedShow = true;
    private String userID;
    private TaskListRefreshInterface taskRefresh;
    /**
     * Turns the chosen sort into a boolean "s1 goes first", returned as -1 or 1; 0 is returned
     * only when every compared key, including record date, ties, or when a getter throws.
     */
    Comparator<Tasksdao> comparator = new Comparator<Tasksdao>() {

        @Override
        public int compare(Tasksdao s1, Tasksdao s2) {
            boolean result = false;
            try {
                switch (sortWhich) {
                    case 0:// 默认排序
                        // Default order: higher getTpDueDateNo first, then earlier due date, then
                        // title ascending, then earlier record date. Example: DueDateNo 1 vs 0
                        // gives 1 > 0, result true, -1, so the first task sorts ahead.
                        if (s1.getTpDueDateNo() == s2.getTpDueDateNo()) {
                            if (s1.getTpDueDate() == s2.getTpDueDate()) {
                                if (!s1.getTpTitle().equals(s2.getTpTitle())) {
                                    result = s1.getTpTitle().compareTo(s2.getTpTitle()) < 0 ? true : false;
                                } else {
                                    if (Long.compare(s1.getTpRecordDate(), s2.getTpRecordDate()) == 0) {
                                        return 0;
                                    }
                                    if (s1.getTpRecordDate() <= s2.getTpRecordDate()) {
                                        result = true;
                                    } else {
                                        result = false;
                                    }
                                }

                            } else if (s1.getTpDueDate() <= s2.getTpDueDate()) {
                                result = true;
                            } else {
                                result = false;
                            }
                        } else if (s1.getTpDueDateNo() > s2.getTpDueDateNo()) {
                            result = true;
                        } else {
                            result = false;
                        }
                        break;
                    case 1:// 重要性
                        // Priority order compares getTpPriority as strings ascending; equal
                        // priorities fall back to DueDateNo descending, due date ascending, record
                        // date ascending, skipping the title.
                        if (!s1.getTpPriority().equals(s2.getTpPriority())) {
                            result = s1.getTpPriority().compareTo(s2.getTpPriority()) < 0 ? true : false;
                        } else {
                            if (s1.getTpDueDateNo() == s2.getTpDueDateNo()) {
                                if (s1.getTpDueDate() == s2.getTpDueDate()) {
                                    if (Long.compare(s1.getTpRecordDate(), s2.getTpRecordDate()) == 0) {
                                        return 0;
                                    }
                                    if (s1.getTpRecordDate() <= s2.getTpRecordDate()) {
                                        result = true;
                                    } else {
                                        result = false;
                                    }
                                } else if (s1.getTpDueDate() <= s2.getTpDueDate()) {
                                    result = true;
                                } else {
                                    result = false;
                                }

                            } else if (s1.getTpDueDateNo() > s2.getTpDueDateNo()) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                        break;
                    case 2:// 名字排序
                        // Title order compares titles with String.compareTo, so it is
                        // case-sensitive; equal titles fall back to the same due-date and
                        // record-date chain as the priority sort.
                        if (!s1.getTpTitle().equals(s2.getTpTitle())) {
                            result = s1.getTpTitle().compareTo(s2.getTpTitle()) < 0 ? true : false;
                        } else {
                            if (s1.getTpDueDateNo() == s2.getTpDueDateNo()) {
                                if (s1.getTpDueDate() == s2.getTpDueDate()) {
                                    if (Long.compare(s1.getTpRecordDate(), s2.getTpRecordDate()) == 0) {
                                        return 0;
                                    }
                                    if (s1.getTpRecordDate() <= s2.getTpRecordDate()) {
                                        result = true;
                                    } else {
                                        result = false;
                                    }
                                } else if (s1.getTpDueDate() <= s2.getTpDueDate()) {
                                    result = true;
                                } else {
                                    result = false;
                                }

                            } else if (s1.getTpDueDateNo() > s2.getTpDueDateNo()) {
                                result = true;
                            } else {
                                result = false;
                            }
                        }
                        break;
                    default:
                        return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return result ? -1 : 1;

        }
    };
    /**
     * Orders projects so the index passed to LongClickRefreshMoveView picks from this newest-first
     * list.
     */
    static Comparator<Tasksdao> comparator1 = new Comparator<Tasksdao>() {

        @Override
        public int compare(Tasksdao s1, Tasksdao s2) {// newest record date first
            return Long.compare(s2.getTpRecordDate(), s1.getTpRecordDate());
        }
    };

    public TaskListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Packs the arguments onAttach reads back; the keys here must match the ones used there.
     */
    public static Fragment getFragment(int position, int whichView, String localOk, String title) {
        Bundle bundle = new Bundle();
        Fragment fragment = new TaskListFragment();
        bundle.putInt("position", position);
        bundle.putInt("whichview", whichView);
        bundle.putString("tplocalok", localOk);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires the host activity to implement TaskListRefreshInterface, since the cast throws
     * ClassCastException otherwise.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mActivity == null) {
            mActivity = activity;
        }
        taskRefresh = (TaskListRefreshInterface) mActivity;
        int position = getArguments().getInt("position");
        whichView = getArguments().getInt("whichview");
        lpLocalOk = getArguments().getString("tplocalok");
        db = PlannerDb.getInstance(mActivity);
        // 设置表的代码：
        ArrayList<Settingsdao> allSetting = db.getAllSetting();
        // Only the first settings row is used; with no rows the device time zone is used,
        // completed tasks are shown (1), the due-soon window gets no extra days, and doSetting
        // stays null.
        if (allSetting != null && allSetting.size() > 0) {
            doSetting = allSetting.get(0);
            mTimeZoneId = doSetting.getgTimeZone();
            nNextDay = doSetting.gettNextDay();
            mShowCompleted = doSetting.gettShowCompleted();
        } else {
            mTimeZoneId = Time.getCurrentTimezone();
            mShowCompleted = 1;
            nNextDay = 0;
        }
        sortWhich = position;
        // Reads userID from the app's default shared-preferences file; an empty string makes the
        // bulk actions skip db.updateDateList.
        userID = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences",
                Context.MODE_PRIVATE).getString("userID", "");
        dateTrans = new DateTrans(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.task_list_fragment, null);
        initView(view);
        // The first load asks for one page of limit (50) rows.
        queryCount = limit;
        GetDataRunnable getDataRunnable = new GetDataRunnable();
        // Type 2 makes handleMessage create the adapter; the posted runnable runs after
        // onCreateView returns, so the view is returned before any data is queried.
        getDataRunnable.setType(2);
        mHandler.post(getDataRunnable);
        return view;
    }

    private void initView(View view) {
        listView = (TaskExpendListview) view.findViewById(R.id.task_lv);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        listView.setOnGroupClickListener(this);
        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(this);

        taskNoDataLayout = (RelativeLayout) view.findViewById(R.id.task_nolv_lin);
        ImageView noTaskIcon = (ImageView) view.findViewById(R.id.task_notice_iv);
        // The empty-state icon and text depend on the view type, so they are set once here.
        noTaskIcon.setImageDrawable(getDrawableByType(whichView));
        TextView noTaskTv = view.findViewById(R.id.task_notice_tv);
        noTaskTv.setText(getTextByType(whichView));
    }

    private Drawable getDrawableByType(int whichView) {
        // The today view has its own empty icon, with a dark variant picked from
        // MyApplication.isDarkMode; every other view uses the inbox icon.
        if (whichView == 2) {
            return MyApplication.isDarkMode ? mActivity.getResources().getDrawable(R.drawable.qsq_dark_empty_today) : mActivity.getResources().getDrawable(R.drawable.qsq_empty_today);
        }
        return mActivity.getResources().getDrawable(R.drawable.qsq_empty_inbox);
    }

    private String getTextByType(int whichView) {
        if (whichView == 2) {
            return mActivity.getResources().getString(R.string.no_task_data_today);
        } else if (whichView == 3) {
            return mActivity.getResources().getString(R.string.no_task_data_due_soon);
        }
        return mActivity.getResources().getString(R.string.no_task_data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // In edit mode a child tap flips that task's selection and reports whether any task is
        // still selected, instead of opening the task.
        if (isEdit) {
            if (mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).isEdit()) {
                mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).setEdit(false);
            } else {
                mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).setEdit(true);
            }
            if (adapter != null) {
                adapter.setData(mGroupData, mAllTask, isEdit);
            }
            if (taskRefresh != null) {
                boolean enable = enable();
                taskRefresh.ChangedEnableState(enable, mAllTask);
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, TaskView.class);
            Bundle bundle = new Bundle();
            Tasksdao tasksdao = mAllTask.get(mGroupData.get(groupPosition)).get(childPosition);
            bundle.putString("tpLocalPK", tasksdao.getTpLocalPK());
            // Tasks with getTpIsProject() == 2 also pass their getTpLocalFK value as "pk" to
            // TaskView.
            if (tasksdao.getTpIsProject() == 2) {
                bundle.putString("pk", tasksdao.getTpLocalFK());
            }
            bundle.putInt("update", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Per the ExpandableListView contract collapseGroup returns true only if the group was
        // expanded and this call collapsed it; isCompletedShow records that and controls
        // onLoadMore.
        boolean b = parent.collapseGroup(groupPosition);
        if (b) {
            isCompletedShow = false;
        } else {
            isCompletedShow = true;
        }
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press only acts outside edit mode; the row's tags say whether it is a child row
        // (type 1) and where it sits.
        if (!isEdit) {
            int type = !TextUtils.isEmpty(view.getTag(R.id.fab_type).toString()) ?
                    Integer.parseInt(view.getTag(R.id.fab_type).toString()) : 0;
            if (type == 1) {
                int childPosition = Integer.parseInt(view.getTag(R.id.fab_child_position).toString());
                int groupPosition = Integer.parseInt(view.getTag(R.id.fab_group_position).toString());
                // Entering edit mode also selects the pressed task, so the first long press starts
                // multi-select with one item chosen.
                isEdit = true;
                if (null != taskRefresh) {
                    taskRefresh.ChangedEditState(true);
                }
                if (mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).isEdit()) {
                    mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).setEdit(false);
                } else {
                    mAllTask.get(mGroupData.get(groupPosition)).get(childPosition).setEdit(true);
                }
                if (adapter != null) {
                    adapter.setData(mGroupData, mAllTask, isEdit);
                }
                if (taskRefresh != null) {
                    boolean enable = enable();
                    taskRefresh.ChangedEnableState(enable, mAllTask);
                }
            }
        }
        // Always consumes the long press, so no click event follows it.
        return true;
    }

    public void RefreshView() {

        offset = 0;
        // Reloads all pages shown so far from offset 0; with count = 2 this asks for (2 + 1) * 50
        // = 150 rows.
        queryCount = (count + 1) * limit;
        GetDataRunnable readRunnable = new GetDataRunnable();
        // Type 0 only rebinds the adapter and leaves edit mode as it is.
        readRunnable.setType(0);
        mHandler.post(readRunnable);

    }

    /**
     * Looks up the given map by the current group keys, so mGroupData must describe it; tasks
     * already at status 4 are skipped.
     */
    public void LongClickRefreshCompletedView(TreeMap<String, ArrayList<Tasksdao>> mAllTask) {
        for (int i = 0; i < mGroupData.size(); i++) {
            if (mAllTask != null) {
                ArrayList<Tasksdao> tasks = mAllTask.get(mGroupData.get(i));
                if (tasks != null) {
                    for (int j = 0; j < tasks.size(); j++) {
                        Tasksdao task = tasks.get(j);
                        if (task.isEdit()) {
                            if (task.getTpStatus() != 4) {
                                // db.statusChange gets the settings row, which is null when no
                                // settings exist.
                                db.statusChange(task,doSetting);
                            }
                        }

                    }
                }
            }
        }

        // Every bulk action ends with a type 1 reload, which rebinds the list and leaves edit
        // mode.
        LongClickRefreshData();
    }

    public void LongClickRefreshDueDateView(TreeMap<String, ArrayList<Tasksdao>> mAllTask, GregorianCalendar tpDueDate) {
        ArrayList<Tasksdao> tasksdaos = new ArrayList<>();
        for (int i = 0; i < mGroupData.size(); i++) {
            if (mAllTask != null) {
                ArrayList<Tasksdao> tasks = mAllTask.get(mGroupData.get(i));
                if (tasks != null) {
                    for (int j = 0; j < tasks.size(); j++) {
                        if (tasks.get(j).isEdit()) {
                            // Updates the database and the in-memory task, setting DueDateNo to 1
                            // so the sort treats it as having a due date.
                            db.updateTasksDueDate(tasks.get(j), tpDueDate.getTimeInMillis());
                            Tasksdao tasksdao = tasks.get(j);
                            tasksdao.setTpDueDate(tpDueDate.getTimeInMillis());
                            tasksdao.setTpDueDateNo(1);
                            tasksdaos.add(tasks.get(j));
                        }

                    }
                }
            }
        }
        // The changed tasks are also passed to db.updateDateList, but only when a userID is
        // stored.
        if (!TextUtils.isEmpty(userID)) {
            db.updateDateList(tasksdaos);
        }

        LongClickRefreshData();
    }

    public void LongClickRefreshMoveView(TreeMap<String, ArrayList<Tasksdao>> mAllTask, int pro) {
        ArrayList<Tasksdao> tasksdaos = new ArrayList<>();
        // Projects are read only when the cached list is empty, then sorted newest first with
        // comparator1 so pro indexes that order; pro must be within projects.size().
        if (projects.size() == 0) {
            projects = db.getAllProjects(userID);
        }
        Collections.sort(projects, comparator1);
        for (int i = 0; i < mGroupData.size(); i++) {
            if (mAllTask != null) {
                ArrayList<Tasksdao> tasks = mAllTask.get(mGroupData.get(i));
                if (tasks != null) {
                    for (int j = 0; j < tasks.size(); j++) {
                        Tasksdao task = tasks.get(j);
                        if (task.isEdit()) {
                            db.updateTasksMoveProject(task, projects.get(pro).getTpLocalPK());
                            // Marks the task as belonging to a project (2) and links it through
                            // getTpLocalFK to the chosen project.
                            task.setTpIsProject(2);
                            task.setTpLocalFK(projects.get(pro).getTpLocalPK());
                            tasksdaos.add(task);
                        }

                    }
                }
            }
        }
        if (!TextUtils.isEmpty(userID)) {
            db.updateDateList(tasksdaos);
        }

        LongClickRefreshData();
    }

    public void LongClickRefreshDeleteView(TreeMap<String, ArrayList<Tasksdao>> mAllTask) {
        ArrayList<Tasksdao> tasksdaos = new ArrayList<>();
        for (int i = 0; i < mGroupData.size(); i++) {
            if (mAllTask != null) {
                ArrayList<Tasksdao> tasks = mAllTask.get(mGroupData.get(i));
                if (tasks != null) {
                    for (int j = 0; j < tasks.size(); j++) {
                        if (tasks.get(j).isEdit()) {
                            Tasksdao tasksdao = tasks.get(j);
                            // Deletion goes through updateDeleteTask and the in-memory flag
                            // setIsDelete(1); the reload then fetches the list again from the
                            // database.
                            db.updateDeleteTask(tasks.get(j), false);
                            tasksdao.setIsDelete(1);
                            tasksdaos.add(tasksdao);
                        }

                    }
                }
            }
        }
        if (!TextUtils.isEmpty(userID)) {
            db.updateDateList(tasksdaos);
        }

        LongClickRefreshData();
    }


    /**
     * Shared tail of the bulk actions: resets paging like RefreshView but posts type 1, so
     * handleMessage also clears edit mode and tells the host.
     */
    private void LongClickRefreshData() {
        offset = 0;
        queryCount = (count + 1) * limit;
        GetDataRunnable readRunnable = new GetDataRunnable();
        readRunnable.setType(1);
        mHandler.post(readRunnable);
    }

    /**
     * Leaves or sets edit mode from the host without a reload: clears every selection and rebuilds
     * the group order as Uncompleted, then Completed.
     */
    public void LongClickRefreshBackView(boolean isedit) {
        isEdit = isedit;
        boolean show = false;
        for (int i = 0; i < mGroupData.size(); i++) {
            ArrayList<Tasksdao> tasks = mAllTask.get(mGroupData.get(i));
            if (tasks != null) {
                for (int j = 0; j < tasks.size(); j++) {
                    mAllTask.get(mGroupData.get(i)).get(j).setEdit(false);
                }
            }

        }
        mGroupData.clear();
        if (mAllTask.containsKey("Uncompleted")) {
            mGroupData.add("Uncompleted");
        }
        if (mAllTask.containsKey("Completed")) {
            mGroupData.add("Completed");
        }

        adapter.setData(mGroupData, mAllTask, isedit);
        // Shows the empty-state layout and hides the host's strip when nothing is left to show.
        if (mGroupData.size() == 0 || mAllTask.size() == 0) {
            taskNoDataLayout.setVisibility(View.VISIBLE);
            show = false;
        } else {
            taskNoDataLayout.setVisibility(View.GONE);
            show = true;
        }
        if (taskRefresh != null) {
            taskRefresh.showStrip(show);
        }
    }


    /**
     * Returns true if at least one task in any group is selected; the host uses it to enable or
     * disable the bulk actions.
     */
    private boolean enable() {
        boolean canenable = false;
        if (mGroupData != null && mGroupData.size() > 0) {
            for (String groupname : mGroupData) {
                for (int i = 0; i < mAllTask.get(groupname).size(); i++) {
                    if (mAllTask.get(groupname) != null && mAllTask.get(groupname).size() > 0) {
                        if (mAllTask.get(groupname).get(i).isEdit()) {
                            canenable = true;
                            break;
                        }
                    }
                }
            }
        }

        return canenable;
    }

    /**
     * Like RefreshView, this reloads every page loaded so far from offset 0.
     */
    public void RefreshData() {
        // Resets the start offset; queryCount covers every page loaded so far.
        offset = 0;
        queryCount = (count + 1) * limit;
        GetDataRunnable readRunnable = new GetDataRunnable();
        // Type 0 only rebinds the adapter and leaves edit mode as it is.
        readRunnable.setType(0);
        mHandler.post(readRunnable);
    }

    /**
     * One full load; type is the message sent when it ends and picks how handleMessage updates the
     * list.
     */
    private class GetDataRunnable implements Runnable {
        private int type;

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            // Takes today's date in the user's time zone and builds midnight of that same date in
            // UTC; that value is the lower bound for the today and due-soon queries.
            GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));

            GregorianCalendar baseCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            baseCalendar.set(GregorianCalendar.YEAR, calendar.get(GregorianCalendar.YEAR));
            baseCalendar.set(GregorianCalendar.MONTH, calendar.get(GregorianCalendar.MONTH));
            baseCalendar.set(GregorianCalendar.DAY_OF_MONTH,
                    calendar.get(GregorianCalendar.DAY_OF_MONTH));

            // Zeroing every time field makes baseCalendar an exact day start, so tasks due at any
            // time on that day compare at or after it.
            baseCalendar.set(GregorianCalendar.HOUR, 0);
            baseCalendar.set(GregorianCalendar.HOUR_OF_DAY, 0);
            baseCalendar.set(GregorianCalendar.MINUTE, 0);
            baseCalendar.set(GregorianCalendar.SECOND, 0);
            baseCalendar.set(GregorianCalendar.MILLISECOND, 0);

            GregorianCalendar tempCalendar = (GregorianCalendar) baseCalendar.clone();
            // With nNextDay = 2 the due-soon window ends 3 days after baseCalendar's midnight.
            tempCalendar.add(GregorianCalendar.DAY_OF_MONTH, (nNextDay + 1));
            taskList.clear();
            switch (whichView) {
                case 0:
                    // Project and inbox queries are paged with queryCount and offset; today and
                    // due-soon return their whole range.
                    taskList = db.getAllProjectTasksByYear(lpLocalOk, mShowCompleted, sortWhich, queryCount, offset);
                    break;
                case 1:
                    taskList = db.getInboxTasks(userID, mShowCompleted, sortWhich, queryCount, offset);
                    break;
                case 2:
                    taskList = db.getTodayTasks(userID, baseCalendar.getTimeInMillis(), true, mShowCompleted);
                    break;
                case 3:
                    taskList = db.getDueSoonTasks(userID, baseCalendar.getTimeInMillis(),
                            tempCalendar.getTimeInMillis(), mShowCompleted);
                    break;

                default:
                    break;
            }
            // Sorts the whole result once; grouping then keeps that order inside each group.
            Collections.sort(taskList, comparator);
            mGroupData.clear();
            mAllTask.clear();
            for (int i = 0; i < taskList.size(); i++) {
                String key = "Completed";
                ArrayList<Tasksdao> listtemp = null;
                // Status 4 goes to "Completed"; every other status goes to "Uncompleted".
                if (taskList.get(i).getTpStatus() != 4) {
                    key = "Uncompleted";
                }
                if (mAllTask.containsKey(key)) {
                    listtemp = mAllTask.get(key);

                } else {
                    listtemp = new ArrayList<Tasksdao>();

                }
                listtemp.add(taskList.get(i));
                mAllTask.put(key, listtemp);
            }

            // Group order first follows the TreeMap's alphabetical key order.
            for (Map.Entry<String, ArrayList<Tasksdao>> m : mAllTask.entrySet()) {
                String groupName = m.getKey();
                mGroupData.add(groupName);
            }
            // With both groups present the order is forced to Uncompleted, then Completed, since
            // alphabetical order would put Completed first.
            if (mGroupData.size() == 2) {
                mGroupData.clear();
                mGroupData.add("Uncompleted");
                mGroupData.add("Completed");

            }

            // Refreshes the cached project list used by LongClickRefreshMoveView.
            projects = db.getAllProjects(userID);
            // Results reach the list only through this message; the what value is the runnable's
            // type.
            mHandler.sendEmptyMessage(type);
        }

    }

    /**
     * Built with no explicit Looper, so it uses the looper of the thread that created the
     * fragment, and both the posted runnables and these messages run there.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean show = false;
            // The empty state and the host strip are updated before any adapter work, for every
            // message type.
            if (mGroupData.size() == 0) {
                taskNoDataLayout.setVisibility(View.VISIBLE);
                show = false;
            } else {
                taskNoDataLayout.setVisibility(View.GONE);
                show = true;
            }
            if (taskRefresh != null) {
                taskRefresh.showStrip(show);
            }
            switch (msg.what) {
                case 0:
                    // Types 0 and 1 need the adapter from an earlier type 2 message; before that
                    // they only update the empty state.
                    if (adapter != null) {
                        adapter.setData(mGroupData, mAllTask, isEdit);
                    }
                    break;
                case 1:
                    if (adapter != null) {
                        adapter.setData(mGroupData, mAllTask, isEdit);
                    }

                    if (taskRefresh != null) {
                        // Leaves edit mode only when a host is attached to be told.
                        TaskListFragment.isEdit = false;
                        taskRefresh.ChangedEditState(false);
                    }
                    break;
                case 2:

                    // Creates the adapter once over the same mGroupData and mAllTask objects, then
                    // expands every group so both lists start open.
                    adapter = new TaskExpendAdapter(mActivity, mGroupData, mAllTask, dateTrans, doSetting, db, taskRefresh, listView, TaskListFragment.this);
                    listView.setAdapter(adapter);
                    listView.setGroupIndicator(null);
                    for (int i = 0; i < mGroupData.size(); i++) {
                        listView.expandGroup(i);
                    }
                    listView.setDivider(null);

                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        try {
            if (isCompletedShow) {
                // Offset is one page past what is loaded; with count = 0 this fetches rows 50 to
                // 99.
                offset = (count + 1) * limit;
                ArrayList<Tasksdao> tasks = new ArrayList<>();
                // Only project and inbox views page; other views get an empty list, so the adapter
                // is rebound unchanged.
                switch (whichView) {
                    case 0:
                        tasks = db.getAllProjectTasksByYear(lpLocalOk, mShowCompleted, sortWhich, limit, offset);
                        break;
                    case 1:
                        tasks = db.getInboxTasks(userID, mShowCompleted, sortWhich, limit, offset);
                        break;

                    default:
                        break;
                }
                // Sorts only this page before appending it, so tasks are not re-sorted across page
                // boundaries.
                Collections.sort(tasks, comparator);
                for (int i = 0; i < tasks.size(); i++) {
                    String key = "Completed";
                    ArrayList<Tasksdao> listtemp = null;
                    if (tasks.get(i).getTpStatus() != 4) {
                        key = "Uncompleted";
                    }
                    if (mAllTask.containsKey(key)) {
                        listtemp = mAllTask.get(key);

                    } else {
                        listtemp = new ArrayList<Tasksdao>();

                    }
                    listtemp.add(tasks.get(i));
                    mAllTask.put(key, listtemp);
                }
                for (Map.Entry<String, ArrayList<Tasksdao>> m : mAllTask.entrySet()) {
                    String groupName = m.getKey();
                    // A group first seen on a later page is added at the end of the group order.
                    if (!mGroupData.contains(groupName)) {
                        mGroupData.add(groupName);
                    }

                }
                adapter.setData(mGroupData, mAllTask, isEdit);
                // count grows only after a page was added, and full reloads use it to ask for
                // every loaded page.
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enters edit mode without toggling any task, then reports whether a task is already selected.
     */
    @Override
    public void refresh() {
        isEdit = true;
        if (null != taskRefresh) {
            taskRefresh.ChangedEditState(true);
        }
        if (adapter != null) {
            adapter.setData(mGroupData, mAllTask, isEdit);
        }
        if (taskRefresh != null) {
            boolean enable = enable();
            taskRefresh.ChangedEnableState(enable, mAllTask);
        }
    }

    @Override
    public void viewRefresh() {
        RefreshView();
    }
}
