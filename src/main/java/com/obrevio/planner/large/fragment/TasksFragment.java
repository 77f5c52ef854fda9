/*
 * Builds the tablet task screen and keeps it in step with the database: onResume calls
 * viewRefresh, which reads the first settings row (time zone, due-soon span, show-completed) and
 * then runs loadLists and loadTasks. loadLists fills the project column and the three counters
 * from one pass over all tasks. loadTasks queries the chosen list, sorts it with order() and
 * splits it into the Uncompleted and Completed groups that TaskExpendAdapter draws from the shared
 * groupData and taskMap. Bulk edit and project rearranging are modes held in isEdit and isSort,
 * and each bulk action ends by leaving edit mode, which reloads everything.
 */
package com.obrevio.planner.large.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.ProjectAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.draglistview.DragSortController;
import com.obrevio.planner.draglistview.DragSortListView;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.large.adapter.TaskExpendAdapter;
import com.obrevio.planner.large.impl.ArrangeProjectInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Tasks on a tablet: the lists on the left (Inbox, Today, Due Soon with their counts, then the
 * projects) and the tasks of the chosen list on the right, unfinished before completed, in the
 * chosen order (0 default, 1 priority, 2 title), sorted as the phone's list sorts them.
 */
public class TasksFragment extends Fragment implements View.OnClickListener, ViewRefresh, FragmentInterface, ArrangeProjectInterface {
    /**
     * Group keys for taskMap and titles of the two groups; a task with status 4 goes under
     * COMPLETED.
     */
    private static final String UNCOMPLETED = "Uncompleted";
    private static final String COMPLETED = "Completed";
    /**
     * Lifetime of the 24-hour offer in milliseconds, checked in refreshSpecialLayout.
     */
    private static final long HOURS_24 = 24L * 60 * 60 * 1000;

    private Activity mActivity;
    private PlannerDb db;
    private DateTrans dateTrans;
    private Settingsdao doSetting;
    private SharedPreferences sp;
    private String userID;
    /**
     * The device zone until viewRefresh replaces it with the zone from the settings row;
     * todayStart, the date picker and the add button read it.
     */
    private String gTimeZone = Time.getCurrentTimezone();
    /**
     * Days beyond today that Due Soon covers; loadLists traces a worked span.
     */
    private int nextDay = 0;
    /**
     * Passed as it is to every task query; viewRefresh overwrites it from settings.
     */
    private int showCompleted = 1;

    /** 0 a project, 1 inbox, 2 today, 3 due soon: the same values TaskListFragment uses. */
    private int whichView = 1;
    /**
     * Chosen order for order() and the queries (0 default, 1 priority, 2 title); it stays when the
     * list is switched.
     */
    private int sortWhich = 0;
    /**
     * Local key of the open project, read only while whichView is 0.
     */
    private String projectPk;

    private TextView inboxNum, todayNum, dueNum, titleTv, specialTv;
    private View noDataLayout, specialLayout, doneView;
    private DragSortController sortController;
    /**
     * True while the project column is in drag mode; taps and long presses on projects do nothing
     * then.
     */
    private boolean isSort;
    /** Bulk edit: the tasks tapped meanwhile are marked with setEdit and acted on together. */
    private boolean isEdit;
    private View editBar;
    private ExpandableListView taskListView;
    /**
     * Projects in display order, newest record date first; it is shared with projectAdapter, so it
     * is cleared and refilled in place.
     */
    private final ArrayList<Tasksdao> projectList = new ArrayList<>();
    private ProjectAdapter projectAdapter;
    private TaskExpendAdapter taskAdapter;
    /**
     * Group titles and their tasks, shared with taskAdapter; loadTasks clears and refills both and
     * then hands them over again with setData.
     */
    private final ArrayList<String> groupData = new ArrayList<>();
    private final TreeMap<String, ArrayList<Tasksdao>> taskMap = new TreeMap<>();

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        db = PlannerDb.getInstance(activity);
        dateTrans = new DateTrans(activity);
        // The package name plus _preferences is the file name Android uses for default shared
        // preferences, so this reads the app's default settings.
        sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Read only here; every per-user key and query below uses it.
        userID = sp.getString("userID", "");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tasksfragment_new_style, container, false);
        inboxNum = root.findViewById(R.id.inbox_num);
        todayNum = root.findViewById(R.id.today_num);
        dueNum = root.findViewById(R.id.due_num);
        titleTv = root.findViewById(R.id.title_tv);
        noDataLayout = root.findViewById(R.id.task_nolv_lin);
        specialLayout = root.findViewById(R.id.special_layout);
        specialTv = root.findViewById(R.id.special_tv);
        editBar = root.findViewById(R.id.task_long_click_layout);
        // Every one of these controls goes to onClick, which tells them apart by id.
        for (int id : new int[]{R.id.inbox_rl, R.id.today_rl, R.id.due_rl, R.id.task_add_new,
                R.id.sort_by_due_date_tv, R.id.sort_by_priority_tv, R.id.sort_by_alphabet_tv,
                R.id.edit_tv, R.id.close_iv, R.id.com_iv, R.id.due_date_iv, R.id.move_iv, R.id.delete_iv,
                R.id.addproject, R.id.add_project_layout}) {
            root.findViewById(id).setOnClickListener(this);
        }

        DragSortListView projectListView = root.findViewById(R.id.task_lv);
        projectAdapter = new ProjectAdapter(mActivity, projectList);
        projectListView.setAdapter(projectAdapter);
        projectListView.setOnItemClickListener((parent, view, position, id) -> {
            // Positions past the last project belong to the add row; while rearranging, taps do
            // nothing.
            if (!isSort && position < projectList.size()) {
                // whichView and projectPk are set before loadTasks, which reads both to query the
                // project.
                whichView = 0;
                projectPk = projectList.get(position).getTpLocalPK();
                titleTv.setText(projectList.get(position).getTpTitle());
                loadTasks();
            } else if (!isSort) {
                addProject(); // the "Add a project" row after the lists, as on the phone
            }
        });
        // A long press on a list offers rename, delete and rearrange, as on the phone.
        projectListView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (!isSort && position < projectList.size()) {
                // LongClickDialog can call back arrangeProject through setArrangeProjectImpl to
                // start drag mode.
                new LongClickDialog(mActivity, projectList.get(position), null, true, this, db, doSetting).setArrangeProjectImpl(this);
            }
            // Returning true consumes the press, so no click follows it.
            return true;
        });
        // The floating copy shown while dragging is a fresh row view built by the adapter.
        sortController = new DragSortController(projectListView) {
            @Override
            public View onCreateFloatView(int position) {
                return projectAdapter.getView(position, null, projectListView);
            }
        };
        sortController.setDragHandleId(R.id.list_sort_rl);
        // Dragging starts off and is switched on only by arrangeProject.
        sortController.setSortEnabled(false);
        projectListView.setFloatViewManager(sortController);
        projectListView.setOnTouchListener(sortController);
        // The order is the record dates, newest first: the dragged list takes the date of the
        // place it is dropped on, and the lists between move by one.
        projectListView.setDropListener((from, to) -> {
            // Example: A, B and C with record dates 30, 20 and 10. Dropping C at 0 gives C, A, B,
            // and reassigning the dates by position makes C 30, A 20 and B 10, so the newest-first
            // sort in loadLists keeps the new order.
            long[] dates = new long[projectList.size()];
            for (int i = 0; i < dates.length; i++) {
                dates[i] = projectList.get(i).getTpRecordDate();
            }
            projectList.add(to, projectList.remove(from));
            for (int i = 0; i < dates.length; i++) {
                projectList.get(i).setTpRecordDate(dates[i]);
            }
            projectAdapter.notifyDataSetChanged();
        });
        doneView = root.findViewById(R.id.done_iv);
        doneView.setOnClickListener(this);

        taskListView = root.findViewById(R.id.task_sel_lv);
        taskListView.setGroupIndicator(null);
        taskListView.setDivider(null);
        taskAdapter = new TaskExpendAdapter(mActivity, groupData, taskMap, dateTrans, doSetting, db, this, taskListView);
        taskListView.setAdapter(taskAdapter);
        // In edit mode a tap only toggles the task's mark. Otherwise it opens the editor in mode 1
        // for that task, and a task with tpIsProject 2 also passes its tpLocalFK as pk.
        taskListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Tasksdao task = (Tasksdao) taskAdapter.getChild(groupPosition, childPosition);
            if (isEdit) {
                task.setEdit(!task.isEdit());
                taskAdapter.notifyDataSetChanged();
                return true;
            }
            Intent intent = new Intent(mActivity, NewTaskView.class);
            intent.putExtra("update", 1);
            intent.putExtra("tpLocalPK", task.getTpLocalPK());
            if (task.getTpIsProject() == 2) {
                intent.putExtra("pk", task.getTpLocalFK());
            }
            startActivity(intent);
            return true;
        });
        // Matches the default whichView of 1.
        titleTv.setText(R.string.inbox);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Settings are loaded before any query, so doSetting and the time zone are current for the
        // lists; the banner is checked again on each return because its 24 hours can run out
        // meanwhile.
        viewRefresh();
        refreshSpecialLayout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.done_iv) {
            // Leaves rearranging and stores the new order.
            isSort = false;
            sortController.setSortEnabled(false);
            projectAdapter.isSort(false);
            doneView.setVisibility(View.GONE);
            // Record dates changed by drops reach the database here, with one update per project.
            for (Tasksdao project : projectList) {
                db.updateCreateTime(project);
            }
        } else if (id == R.id.edit_tv || id == R.id.close_iv) {
            // edit_tv enters bulk edit and close_iv leaves it; either way the lists reload.
            setEdit(id == R.id.edit_tv);
        } else if (isEdit && id == R.id.com_iv) {
            for (Tasksdao task : selected()) {
                // Marked tasks already at status 4 are skipped.
                if (task.getTpStatus() != 4) {
                    db.statusChange(task, doSetting);
                }
            }
            setEdit(false);
        } else if (isEdit && id == R.id.delete_iv) {
            for (Tasksdao task : selected()) {
                db.updateDeleteTask(task, true);
            }
            setEdit(false);
        } else if (isEdit && id == R.id.due_date_iv) {
            // As on the phone, the picked day is stored as midnight UTC.
            GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
            // The picker opens on today in the settings zone. Picking a day stores that day's
            // 00:00 UTC, the same instant todayStart gives for it, so Today and Due Soon compare
            // it as a whole day.
            new DatePickerDialog(mActivity, (view, year, month, day) -> {
                GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                utc.clear();
                utc.set(year, month, day);
                ArrayList<Tasksdao> tasks = selected();
                for (Tasksdao task : tasks) {
                    db.updateTasksDueDate(task, utc.getTimeInMillis());
                }
                // updateDateList receives the whole changed set after the per-task updates.
                db.updateDateList(tasks);
                setEdit(false);
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
        } else if (isEdit && id == R.id.move_iv) {
            // The titles follow projectList order, so the picked index selects the project at the
            // same position.
            String[] titles = new String[projectList.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = projectList.get(i).getTpTitle();
            }
            new AlertDialog.Builder(mActivity).setTitle(R.string.move).setItems(titles, (dialog, which) -> {
                ArrayList<Tasksdao> tasks = selected();
                for (Tasksdao task : tasks) {
                    db.updateTasksMoveProject(task, projectList.get(which).getTpLocalPK());
                }
                db.updateDateList(tasks);
                setEdit(false);
            }).show();
        } else if (id == R.id.inbox_rl || id == R.id.today_rl || id == R.id.due_rl) {
            // 1 Inbox, 2 Today, 3 Due Soon, the same values whichView uses elsewhere.
            whichView = id == R.id.inbox_rl ? 1 : id == R.id.today_rl ? 2 : 3;
            titleTv.setText(id == R.id.inbox_rl ? R.string.inbox : id == R.id.today_rl ? R.string.today : R.string.due_soon);
            loadTasks();
        } else if (id == R.id.sort_by_due_date_tv || id == R.id.sort_by_priority_tv || id == R.id.sort_by_alphabet_tv) {
            // The new order applies to the current list and stays for lists opened later.
            sortWhich = id == R.id.sort_by_due_date_tv ? 0 : id == R.id.sort_by_priority_tv ? 1 : 2;
            loadTasks();
        } else if (id == R.id.addproject || id == R.id.add_project_layout) {
            addProject();
        } else if (id == R.id.task_add_new) {
            // As on the phone: inside a project the editor gets mode 3 and the project key.
            Intent intent = new Intent(mActivity, NewTaskView.class);
            if (whichView == 0) {
                intent.putExtra("update", 3);
                intent.putExtra("pk", projectPk);
            } else {
                intent.putExtra("update", 0);
            }
            // The start date passed is the current instant.
            intent.putExtra("startdate", new GregorianCalendar(TimeZone.getTimeZone(gTimeZone)).getTimeInMillis());
            startActivity(intent);
        }
    }

    /**
     * As the phone's TaskFragment.addProject: while MyApplication.shoufei is 2 the list limit holds
     * (none for a user new since 5.0.5, 20 with a stored version or for a 2019 user, else the count
     * kept at the first sync plus 20) and reaching it opens the paywall; otherwise the name dialog.
     */
    private void addProject() {
        if (MyApplication.shoufei == 2) {
            String versionInfo = sp.getString(userID + "_version_info", "");
            // Example: a stored version that Utils.isNewUser counts as new since 5.0.5 gives a
            // limit of 0, so any count reaches it. With no stored version, a user who is not a
            // 2019 user and had 3 lists at the first sync gets 23.
            int limit = !TextUtils.isEmpty(versionInfo) ? (Utils.isNewUser(versionInfo, "5.0.5") ? 0 : 20)
                    : MyApplication.isNewUser_2019 ? 20 : sp.getInt(userID + "_first_save_project_count", 0) + 20;
            if (db.getAllProjectsCount(userID).size() >= limit) {
                FirebaseEventHelper.getInstance(mActivity).LogEvent(4, -1, 4, -1);
                startActivity(new Intent(mActivity, NewGoldActivity.class).putExtra("from", 4));
                return;
            }
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.changenamedialog, null);
        EditText name = view.findViewById(R.id.send_name);
        View clear = view.findViewById(R.id.clear_iv);
        ((TextView) view.findViewById(R.id.title_tv)).setText(R.string.new_project);
        name.setHint(R.string.project_name);
        // Disabling OK needs the button, which exists only after show(); it starts disabled so an
        // empty name cannot be saved.
        AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view)
                .setPositiveButton(R.string.ok, (d, which) -> saveProject(name.getText().toString()))
                .setNegativeButton(R.string.cancel, null).show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        clear.setOnClickListener(v -> name.setText(""));
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Whitespace-only text keeps OK disabled, but a name that is accepted is saved as
                // typed, without trimming. The clear icon shows only while there is a name.
                boolean named = !TextUtils.isEmpty(text.toString().trim());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(named);
                clear.setVisibility(named ? View.VISIBLE : View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
    }

    /** As the phone's TaskFragment.saveProject: a new list, newest first among the lists. */
    private void saveProject(String title) {
        // The same instant serves as record date and last update date; as the largest record date,
        // it puts the new list first in loadLists.
        long now = System.currentTimeMillis();
        Tasksdao project = new Tasksdao();
        project.setIsDelete(0);
        project.setTpLastUpdateDate(now);
        project.setTpLocalPK(UUID.randomUUID().toString());
        // tpIsProject 1 marks a list; loadLists moves such rows into the project column instead of
        // counting them.
        project.setTpIsProject(1);
        project.setTpRecordDate(now);
        project.setTpTitle(title);
        db.insertTasks(project, true, false);
        FirebaseEventHelper.getInstance(mActivity).LogUserEvent(10, 3);
        sp.edit().putBoolean(userID + "_created_project", true).apply();
        // Reloads lists and tasks so the new project shows at once.
        viewRefresh();
    }

    /**
     * Collects marked tasks from the currently loaded groups only.
     */
    private ArrayList<Tasksdao> selected() {
        ArrayList<Tasksdao> tasks = new ArrayList<>();
        for (ArrayList<Tasksdao> group : taskMap.values()) {
            for (Tasksdao task : group) {
                if (task.isEdit()) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }

    /**
     * Entering or leaving edit mode reloads everything, and loadTasks passes isEdit on to the
     * adapter.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        editBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        viewRefresh();
    }

    @Override
    public void arrangeProject() {
        isSort = true;
        sortController.setSortEnabled(true);
        projectAdapter.isSort(true);
        doneView.setVisibility(View.VISIBLE);
    }

    @Override
    public void viewRefresh() {
        // With no settings row the previous values stay, including the device zone default. Lists
        // load before tasks, and both use the values just read.
        ArrayList<Settingsdao> settings = db.getAllSetting();
        if (settings != null && settings.size() > 0) {
            doSetting = settings.get(0);
            gTimeZone = doSetting.getgTimeZone();
            nextDay = doSetting.gettNextDay();
            showCompleted = doSetting.gettShowCompleted();
        }
        loadLists();
        loadTasks();
    }

    @Override
    public void fragmentRefresh() {
        // The same full reload when the host asks for a refresh.
        viewRefresh();
    }

    /** Today's date in the settings zone, at 00:00 UTC, the instant task due dates are stored at. */
    private long todayStart() {
        // Example: at 23:00 in the settings zone, local reads that day, and the result is that
        // day's 00:00 UTC, even when UTC has already reached the next day.
        GregorianCalendar local = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /** Projects and the counts beside Inbox, Today and Due Soon, counted as the phone task screen does. */
    private void loadLists() {
        long start = todayStart();
        // Example: nextDay 2 makes dueEnd start plus 72 hours, and the check below is inclusive,
        // so due dates from today through three days later count.
        long dueEnd = start + (nextDay + 1) * 24L * 60 * 60 * 1000;
        int inboxOverdue = 0, inboxOpen = 0, todayOverdue = 0, todayOpen = 0, dueSoon = 0;
        projectList.clear();
        // One pass over the user's task rows: rows with tpIsProject 1 become projects and the rest
        // feed the counters.
        for (Tasksdao task : db.getAllTasks(userID, 0)) {
            if (task.getTpIsProject() == 1) {
                projectList.add(task);
                continue;
            }
            // Only tasks whose status is not 4 are counted.
            boolean open = task.getTpStatus() != 4;
            // Only tasks whose tpDueDateNo is 1 enter the date counters.
            if (open && task.getTpDueDateNo() == 1) {
                // A due date before today is overdue; Inbox counts overdue tasks only when their
                // tpIsProject is not 2.
                if (task.getTpDueDate() < start) {
                    todayOverdue++;
                    if (task.getTpIsProject() != 2) {
                        inboxOverdue++;
                    }
                }
                // Today's second number counts overdue and today's tasks together, since a task
                // due today has exactly start as its due date.
                if (task.getTpDueDate() <= start) {
                    todayOpen++;
                }
                if (task.getTpDueDate() >= start && task.getTpDueDate() <= dueEnd) {
                    dueSoon++;
                }
            }
            // Inbox's second number counts every open task outside projects, with or without a due
            // date.
            if (open && task.getTpIsProject() != 2) {
                inboxOpen++;
            }
        }
        // Newest record date first, the order the drop listener and saveProject rely on.
        projectList.sort((a, b) -> Long.compare(b.getTpRecordDate(), a.getTpRecordDate()));
        projectAdapter.notifyDataSetChanged();
        // Inbox and Today show overdue/total, while Due Soon shows a single count.
        inboxNum.setText(inboxOverdue + "/" + inboxOpen);
        todayNum.setText(todayOverdue + "/" + todayOpen);
        dueNum.setText(String.valueOf(dueSoon));
    }

    private void loadTasks() {
        long start = todayStart();
        ArrayList<Tasksdao> tasks;
        // Each case fetches one list, and order() re-sorts it below whatever order the query
        // returns. Any value other than 0, 2 or 3 falls back to Inbox.
        switch (whichView) {
            case 0:
                tasks = db.getAllProjectTasksByYear(projectPk, showCompleted, sortWhich, Integer.MAX_VALUE, 0);
                break;
            case 2:
                tasks = db.getTodayTasks(userID, start, true, showCompleted);
                break;
            case 3:
                // The same end as in loadLists, so this list covers the span of the Due Soon
                // count.
                tasks = db.getDueSoonTasks(userID, start, start + (nextDay + 1) * 24L * 60 * 60 * 1000, showCompleted);
                break;
            default:
                tasks = db.getInboxTasks(userID, showCompleted, sortWhich, Integer.MAX_VALUE, 0);
                break;
        }
        tasks.sort(order());
        // Clearing in place keeps the collections the adapter holds.
        taskMap.clear();
        groupData.clear();
        for (Tasksdao task : tasks) {
            // Tasks are appended in sorted order, so each group keeps that order.
            String key = task.getTpStatus() == 4 ? COMPLETED : UNCOMPLETED;
            ArrayList<Tasksdao> list = taskMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                taskMap.put(key, list);
            }
            list.add(task);
        }
        // Groups are added by hand, with Uncompleted first, because the TreeMap's own key order
        // would put Completed first.
        if (taskMap.containsKey(UNCOMPLETED)) {
            groupData.add(UNCOMPLETED);
        }
        if (taskMap.containsKey(COMPLETED)) {
            groupData.add(COMPLETED);
        }
        // The empty view shows only when neither group has a task.
        noDataLayout.setVisibility(groupData.isEmpty() ? View.VISIBLE : View.GONE);
        taskAdapter.setData(groupData, taskMap, isEdit);
    }

    /**
     * The phone's orders (TaskListFragment's comparator): 0 by due date then title, 1 by priority,
     * 2 by title; then the due date, then the record date.
     */
    private Comparator<Tasksdao> order() {
        // Null titles and priorities sort last.
        Comparator<String> text = Comparator.nullsLast(Comparator.naturalOrder());
        // Tasks with tpDueDateNo 1 come before those with lower values, and then earlier due dates
        // come first.
        Comparator<Tasksdao> due = Comparator.comparingInt(Tasksdao::getTpDueDateNo).reversed()
                .thenComparingLong(Tasksdao::getTpDueDate);
        // Priority is compared as text, not as a number.
        Comparator<Tasksdao> first = sortWhich == 1 ? Comparator.comparing(Tasksdao::getTpPriority, text)
                : sortWhich == 2 ? Comparator.comparing(Tasksdao::getTpTitle, text)
                : due.thenComparing(Tasksdao::getTpTitle, text);
        // Ties fall to the due date and then to the record date, oldest first.
        return first.thenComparing(due).thenComparingLong(Tasksdao::getTpRecordDate);
    }

    /**
     * The 24-hour offer banner: shown to users without gold, outside the holiday sales, while the
     * offer flag is on, a price is known and the 24 hours since it started have not run out.
     */
    public void refreshSpecialLayout() {
        // Before onCreateView the views are null, so a call made then does nothing.
        if (specialLayout == null) {
            return;
        }
        String specialPrice = sp.getString("special_price", "");
        // The stored start time is shifted by the stored network time difference before it is
        // compared with the device clock.
        long started = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
        boolean show = !sp.getBoolean("isgold", false) && !MyApplication.isChristmasDay && !MyApplication.isNewYear
                && sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(specialPrice);
        if (show && System.currentTimeMillis() - started > HOURS_24) {
            // Once the offer expires, the flags are turned so that later calls find the banner off
            // without checking the time again.
            sp.edit().putBoolean("is_show_24_limited_offer", true).putBoolean("show_24_hour_promotion_banner", false).apply();
            show = false;
        }
        if (show) {
            // The price replaces each X in the message.
            specialTv.setText(mActivity.getString(R.string.banner_24_hour_promotion_message).replace("X", specialPrice));
        }
        specialLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
