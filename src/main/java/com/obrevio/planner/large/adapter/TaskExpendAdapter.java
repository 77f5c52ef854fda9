/*
 * Shows grouped tasks in an ExpandableListView. Each key in groupData names a group, and the same
 * key looks up that group's tasks in taskMap. Group rows show a header with the task count, and
 * child rows draw one task each, with its subtasks, icons, priority and due date. The constructor
 * works out today's midnight once. Each child bind compares the task's due date against it to pick
 * colors and the date text. Tapping a row's check area hands the task to PlannerDb.statusChange
 * and then asks ViewRefresh to reload, which is expected to call setData with fresh data.
 */
package com.obrevio.planner.large.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.SubTaskListAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class TaskExpendAdapter extends BaseExpandableListAdapter {

    private Activity context;

    private ArrayList<String> groupData;
    private TreeMap<String, ArrayList<Tasksdao>> taskMap;
    private ExpandableListView listView;
    private DateTrans dateTrans;
    /**
     * Today's midnight as a UTC calendar, fixed when the adapter is built. Due dates before it
     * count as overdue, and getDaySub measures from it.
     */
    private GregorianCalendar gc;
    private PlannerDb db;
    private Settingsdao doSetting;
    private ViewRefresh viewRefresh;
    /**
     * A clone of gc, so it holds the same instant. Because of this, the "today" case in
     * getChildView is hit only by a due date exactly at that midnight.
     */
    private GregorianCalendar dueGc;
    private String gTimeZone;
    /**
     * When true, the check area of every child row is disabled, so status taps are ignored while
     * the list is in edit mode.
     */
    private boolean isEdit = false;
    /**
     * Stays 1 when no settings are given, which keeps completed subtasks visible. The value 0
     * filters them out in getChildView.
     */
    private int showCompleted = 1;

    public TaskExpendAdapter(Activity activity, ArrayList<String> groupData,
                             TreeMap<String, ArrayList<Tasksdao>> taskMap, DateTrans dateTrans, Settingsdao doSetting, PlannerDb db, ViewRefresh viewRefresh, ExpandableListView listView) {
        this.context = activity;
        this.groupData = groupData;
        this.taskMap = taskMap;
        this.listView = listView;
        this.dateTrans = dateTrans;
        this.doSetting = doSetting;
        this.db = db;
        this.viewRefresh = viewRefresh;
        // Without settings, the device's current time zone is used and showCompleted keeps its
        // default.
        if (doSetting != null) {
            gTimeZone = doSetting.getgTimeZone();
            showCompleted = doSetting.gettShowCompleted();
        } else {
            gTimeZone = Time.getCurrentTimezone();
        }
//当前日期
        GregorianCalendar gc2 = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
//今天零点（UTC），逾期的分界线
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Copies the calendar date as seen in the user's zone into a UTC calendar. For example, if
        // it is day D in the user's zone while UTC is already at D+1, gc still becomes D at 00:00
        // UTC.
        gc.set(Calendar.YEAR, gc2.get(Calendar.YEAR));
        gc.set(Calendar.MONTH, gc2.get(Calendar.MONTH));
        gc.set(Calendar.DAY_OF_MONTH, gc2.get(Calendar.DAY_OF_MONTH));
        // HOUR is the 12-hour field. HOUR_OF_DAY is set after it so the hour resolves to 0 no
        // matter what AM/PM value was copied from the current time.
        gc.set(Calendar.HOUR, 0);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
//Due与其他总天数的分界线
        dueGc = (GregorianCalendar) gc.clone();

    }

    /**
     * Replaces both data sources and the edit flag together. It notifies the list before
     * expanding, so the expand calls work on the new group count. Every group, old or new, ends up
     * expanded.
     */
    public void setData(ArrayList<String> groupData,
                        TreeMap<String, ArrayList<Tasksdao>> taskMap, boolean isEdit) {
        this.groupData = groupData;
        this.taskMap = taskMap;
        this.isEdit = isEdit;
        notifyDataSetChanged();
        for (int i = 0; i < groupData.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when either source is null or a key has no list in taskMap. getChild and
        // getChildView do not make this check and expect a list for the key.
        if (groupData != null && taskMap != null && groupData.get(groupPosition) != null && taskMap.get(groupData.get(groupPosition)) != null)
            return taskMap.get(groupData.get(groupPosition)).size();
        else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return taskMap.get(groupData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions and child ids are positions within their group, so the same
        // child id repeats across groups. hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RelativeLayout title_rl;
        TextView title_tv;
        TextView num_tv;
        ImageView expend_iv;

        // A new header view is inflated on every call instead of reusing convertView. That way no
        // visibility or tag from an earlier group carries over.
        View groupview = LayoutInflater.from(context).inflate(R.layout.task_group, null);

        title_rl = groupview.findViewById(R.id.title_rl);
        title_tv = groupview.findViewById(R.id.title_tv);
        num_tv = groupview.findViewById(R.id.num_tv);
        expend_iv = groupview.findViewById(R.id.expend_iv);
        if (groupData != null && groupData.size() > 0 && taskMap != null && taskMap.get(groupData.get(groupPosition)) != null) {
            if (isExpanded) {
                expend_iv.setImageResource(R.drawable.expend);
            } else {
                expend_iv.setImageResource(R.drawable.unexpend);
            }


            //未完成任务的分组不显示标题行；其它显示
            if (groupData.get(groupPosition).equals("Uncompleted")) {
                title_rl.setVisibility(View.GONE);
            } else {
                title_rl.setVisibility(View.VISIBLE);
            }
            title_tv.setText(context.getResources().getString(R.string.completed));

            num_tv.setText(taskMap.get(groupData.get(groupPosition)).size() + "");
            // Tag 0 under fab_type marks this view as a group row. Code holding only the View can
            // use it to tell a group from a task row, which carries 1.
            groupview.setTag(R.id.fab_type, 0);

        }
        return groupview;
    }

    @SuppressLint({"ViewHolder", "SetTextI18n"})
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Task rows are recycled through the ViewHolder. Every element set conditionally below is
        // reset first or set in both branches, so a reused row never shows the previous task's
        // state.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title_tv = convertView.findViewById(R.id.taskitem_title_tv);
            viewHolder.date_tv = convertView.findViewById(R.id.taskitem_date_tv);
            viewHolder.check_rl = convertView.findViewById(R.id.taskitem_comp_rl);
            viewHolder.check_iv = convertView.findViewById(R.id.taskitem_comp_cb);
            viewHolder.priority_tv = convertView.findViewById(R.id.taskitem_pro_tv);
            viewHolder.line_tv = convertView.findViewById(R.id.task_line);
            viewHolder.all_rl = convertView.findViewById(R.id.all_rl);
            viewHolder.notification_iv = convertView.findViewById(R.id.taskitem_notification_iv);
            viewHolder.desc_iv = convertView.findViewById(R.id.taskitem_desc_iv);
            viewHolder.repeat_iv = convertView.findViewById(R.id.taskitem_repeat_iv);
            viewHolder.sub_task_lv = convertView.findViewById(R.id.sub_task_lv);
            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();
        // Stores the row type and both positions on the view, so the task can be found again from
        // the view alone.
        convertView.setTag(R.id.fab_type, 1);
        convertView.setTag(R.id.fab_child_position, childPosition);
        convertView.setTag(R.id.fab_group_position, groupPosition);

        Tasksdao ti = taskMap.get(groupData.get(groupPosition)).get(childPosition);

        // Hidden by default and shown again further down only when the task has an alert, a note,
        // or repeats while not completed.
        viewHolder.notification_iv.setVisibility(View.GONE);
        viewHolder.desc_iv.setVisibility(View.GONE);
        viewHolder.repeat_iv.setVisibility(View.GONE);

        if (MyApplication.isDarkMode){
            viewHolder.notification_iv.setImageResource(R.drawable.small_notification_dark);
            viewHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
            viewHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
        }else{
            viewHolder.notification_iv.setImageResource(R.drawable.small_notification);
            viewHolder.desc_iv.setImageResource(R.drawable.small_note);
            viewHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
        }


        String sub_tasks = ti.getSub_tasks();
        // An empty or null JSON string means there are no subtasks, and it also hides the
        // separator line.
        if (sub_tasks == null || "".equals(sub_tasks)){
            viewHolder.sub_task_lv.setVisibility(View.GONE);
            viewHolder.line_tv.setVisibility(View.GONE);
        }else {
            ArrayList<SubTaskDao> subTaskDaoList = (ArrayList<SubTaskDao>) JSON.parseArray(sub_tasks, SubTaskDao.class);
            ArrayList<SubTaskDao> subTaskDaoList2 = new ArrayList<>();

            // With showCompleted at 0, only subtasks whose status is false are kept. For example,
            // a task with three subtasks, one of them done, shows two. If all of them are done,
            // the list ends up empty and the nested list is hidden like having no subtasks.
            if (showCompleted == 0){
                for (SubTaskDao dao : subTaskDaoList){
                    if (!dao.isStatus()){
                        subTaskDaoList2.add(dao);
                    }
                }
            }else {
                subTaskDaoList2 = subTaskDaoList;
            }

            if (subTaskDaoList2.size() > 0){
                viewHolder.sub_task_lv.setVisibility(View.VISIBLE);
                if (MyApplication.isUseNewStyle) {
                    viewHolder.line_tv.setVisibility(View.GONE);
                } else {
                    viewHolder.line_tv.setVisibility(View.VISIBLE);
                }
                SubTaskListAdapter adapter = new SubTaskListAdapter(context, subTaskDaoList2, ti, viewRefresh,showCompleted);
                viewHolder.sub_task_lv.setAdapter(adapter);
                // The nested list is made non-interactive so taps land on the task row rather than
                // the subtasks. Utils then sizes it from its children, because it sits inside a
                // scrolling list.
                viewHolder.sub_task_lv.setFocusable(false);
                viewHolder.sub_task_lv.setClickable(false);
                viewHolder.sub_task_lv.setPressed(false);
                viewHolder.sub_task_lv.setEnabled(false);
                Utils.setListViewHeightBasedOnChildren(viewHolder.sub_task_lv);
            }else {
                viewHolder.sub_task_lv.setVisibility(View.GONE);
                viewHolder.line_tv.setVisibility(View.GONE);
            }
        }

        if (isEdit) {
            viewHolder.check_rl.setEnabled(false);
        } else
            viewHolder.check_rl.setEnabled(true);
        // The task's own edit flag picks a plain selection color. Otherwise a selector drawable is
        // chosen by new style and dark mode.
        if (ti.isEdit()) {
            if (MyApplication.isDarkMode){
                viewHolder.all_rl.setBackgroundColor(context.getResources().getColor(R.color.black_21));
            }else {
                viewHolder.all_rl.setBackgroundColor(context.getResources().getColor(R.color.task_check_color));
            }
        } else {
            if (MyApplication.isUseNewStyle) {
                if (MyApplication.isDarkMode){
                    viewHolder.all_rl.setBackgroundResource(R.drawable.planner_back_sel_dark_new_style);
                }else {
                    viewHolder.all_rl.setBackgroundResource(R.drawable.planner_back_sel_new_style);
                }
            } else {
                if (MyApplication.isDarkMode){
                    viewHolder.all_rl.setBackgroundResource(R.drawable.planner_back_sel_dark);
                }else {
                    viewHolder.all_rl.setBackgroundResource(R.drawable.planner_back_sel);
                }
            }
        }
        //状态
        if (ti.getTpStatus() == 4) { // 完成
            if (MyApplication.isDarkMode){
                viewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141)); //Due时间颜色
            }else {
                viewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209)); //Due时间颜色

            }
            viewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141)); //优先级颜色


            viewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
            viewHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
            //content  横线
            viewHolder.title_tv.setPaintFlags(viewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else { //====未完成啦====
            // This clears the strike-through a recycled completed row may still carry.
            viewHolder.title_tv.setPaintFlags(viewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            if (MyApplication.isDarkMode){
                viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else {
                viewHolder.title_tv.setTextColor(Color.rgb(55, 54, 61));
            }

            //任务优先级 优先级颜色
            viewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));

            if (ti.getTpDueDateNo() == 0) { // 没有DueDate ===::普通黑色
                viewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                //duedate颜色
                viewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141));
            } else { //有due

                //构造当前条目的抬头日期
                GregorianCalendar duegc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                duegc.setTimeInMillis(ti.getTpDueDate());
                // This uses the same UTC instant for both checks, so there are three cases. Before
                // midnight is overdue: red text and an overdue box. After midnight is the default
                // gray. Exactly midnight gives orange.
                if (duegc.before(gc)) { //逾期
                    viewHolder.check_iv.setImageResource(R.drawable.task_checkbox_overdue); //状态颜色
                    viewHolder.date_tv.setTextColor(Color.rgb(204, 72, 72)); //状态颜色

                } else if (duegc.after(dueGc)) { //今天零点之后
                    viewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    if (MyApplication.isDarkMode){
                        viewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                    }else {
                        viewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                    }
                } else {      //正好今天零点
                    viewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    viewHolder.date_tv.setTextColor(Color.rgb(244, 154, 25));
                }

            }


            // The repeat icon shows only for unfinished tasks with tpRepeat 1.
            if (ti.getTpRepeat() == 1) {
                viewHolder.repeat_iv.setVisibility(View.VISIBLE);
            }
        }

        //优先级显示部分
        String priority = ti.getTpPriority();
        // A priority whose second character is '0' loses that character. For example, "B03"
        // becomes "B3", while "B12" is left as it is.
        if (!TextUtils.isEmpty(priority))
            if (priority.charAt(1) == '0') priority = priority.charAt(0) + priority.substring(2, 3);
        viewHolder.title_tv.setText(ti.getTpTitle());
        viewHolder.priority_tv.setText(priority);
        if (ti.getTpDueDateNo() == 1) { //有 DueDate
            // The day difference that getDaySub returns between the due date and today's midnight
            // picks the text. Exactly 0 shows the localized today string, and any other value,
            // past or future, shows the month-day form.
            int dif = (int) dateTrans.getDaySub(ti.getTpDueDate(), gc.getTimeInMillis());
            if (dif >= 1) {  //明天或以后
                //格式化日期显示
                viewHolder.date_tv.setText(dateTrans.getMonthDay(context, ti.getTpDueDate()));
            } else if (dif == 0) { //今天
                viewHolder.date_tv.setText(context.getResources().getString(R.string.today));

            } else { //逾期
                viewHolder.date_tv.setText(dateTrans.getMonthDay(context, ti.getTpDueDate()));
            }
            viewHolder.date_tv.setVisibility(View.VISIBLE);

        } else { // 没有dueDate
            // INVISIBLE rather than GONE keeps the date's space in the layout for tasks without a
            // due date.
            viewHolder.date_tv.setVisibility(View.INVISIBLE);

        }
        if (ti.getTpAlert() == 1)
            viewHolder.notification_iv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(ti.getTpNote())) {
            viewHolder.desc_iv.setVisibility(View.VISIBLE);

        }


        // The listener is set again on every bind, so it always acts on this row's current task.
        // The refresh callback may be null, and then only the database changes until something
        // else reloads the list.
        viewHolder.check_rl.setOnClickListener(v -> {
            db.statusChange(ti, doSetting);
            if (viewRefresh != null)
                viewRefresh.viewRefresh();
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All task rows accept selection clicks. Status changes go only through the check area's
        // own listener.
        return true;
    }


    /**
     * Holds the child row's subviews, stored as the view's default tag. Reused rows skip the
     * findViewById lookups this way.
     */
    static class ViewHolder {
        ImageView check_iv;
        TextView date_tv;
        TextView priority_tv;
        TextView title_tv;
        RelativeLayout check_rl;
        TextView line_tv;
        LinearLayout all_rl;
        ImageView notification_iv;
        ImageView desc_iv;
        ImageView repeat_iv;
        ListView sub_task_lv;
    }
}
