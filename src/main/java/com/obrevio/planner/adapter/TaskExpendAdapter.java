/*
 * Binds tasks grouped by a string key to an ExpandableListView. groupData gives the group order,
 * and taskList maps each key to that group's tasks. The constructor fixes today's midnight once
 * from the user's time zone, and getChildView compares each task's due time with it to pick the
 * checkbox art and date colour. setData swaps both collections, redraws and expands every group.
 * Each task row may hold a nested sub-task list parsed from JSON. Tapping a row's checkbox changes
 * the task's status through the database, then asks the owner to refresh.
 */
package com.obrevio.planner.adapter;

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
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.TaskListRefreshInterface;
import com.obrevio.planner.implement.ViewRefresh;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class TaskExpendAdapter extends BaseExpandableListAdapter {

    /**
     * Group keys in display order: position i is group i, and its key selects that group's tasks
     * in taskList.
     */
    private ArrayList<String> groupData;
    /**
     * Tasks per group key; a key with no entry here yields zero children.
     */
    private TreeMap<String, ArrayList<Tasksdao>> taskList;
    private Activity context;
    private ExpandableListView listView;
    /**
     * Edit mode, set through setData; while true, the row checkbox areas are disabled.
     */
    private boolean isEdit = false;
    private DateTrans dateTrans;
    private Settingsdao doSetting;
    /**
     * Midnight UTC carrying today's calendar date in the configured time zone, fixed at
     * construction; due times before it count as overdue.
     */
    private GregorianCalendar gc;
    /**
     * Holds the same instant as gc; due times after it get the default look.
     */
    private GregorianCalendar dueGc;
    private PlannerDb db;
    private TaskListRefreshInterface taskRefresh;
    /**
     * Copied from settings; 0 hides completed sub tasks and any other value shows all of them. It
     * stays 1 when settings are null.
     */
    private int showCompleted = 1;
    private ViewRefresh viewRefresh;


    /**
     * Without settings, the device's current time zone is used and completed sub tasks stay shown.
     */
    public TaskExpendAdapter(Activity context, ArrayList<String> groupData, TreeMap<String, ArrayList<Tasksdao>> taskList, DateTrans dateTrans, Settingsdao doSetting, PlannerDb db, TaskListRefreshInterface Refresh, ExpandableListView myview,ViewRefresh viewRefresh) {

        this.context = context;
        this.groupData = groupData;
        this.taskList = taskList;
        this.listView = myview;
        this.dateTrans = dateTrans;
        this.doSetting = doSetting;
        this.db = db;
        this.taskRefresh = Refresh;
        this.viewRefresh = viewRefresh;
        String gTimeZoneId;
        if (doSetting != null) {
            showCompleted = doSetting.gettShowCompleted();
            gTimeZoneId = doSetting.getgTimeZone();
        } else {
            gTimeZoneId = Time.getCurrentTimezone();
        }
        GregorianCalendar mgc;
        // Today's year, month and day are read in the user's zone and written into a UTC calendar.
        // The boundary is therefore midnight UTC of the local date. For example, late on the 4th
        // in a zone behind UTC, mgc still reads the 4th while UTC may already be on the 5th; gc
        // becomes the 4th at 00:00 UTC.
        mgc = new GregorianCalendar(TimeZone.getTimeZone(gTimeZoneId));
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(GregorianCalendar.YEAR, mgc.get(GregorianCalendar.YEAR));
        gc.set(GregorianCalendar.MONTH, mgc.get(GregorianCalendar.MONTH));
        gc.set(GregorianCalendar.DAY_OF_MONTH, mgc.get(GregorianCalendar.DAY_OF_MONTH));
        gc.set(GregorianCalendar.HOUR, 0);
        // HOUR_OF_DAY is set after HOUR, so it takes precedence and the time is 00:00 whatever the
        // AM/PM field holds.
        gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc.set(GregorianCalendar.MINUTE, 0);
        gc.set(GregorianCalendar.SECOND, 0);
        gc.set(GregorianCalendar.MILLISECOND, 0);
        // Cloned, so it is a separate calendar object holding the same instant.
        dueGc = ((GregorianCalendar) gc.clone());
    }

    /**
     * Replaces both collections and the edit flag, redraws, then expands every group so that no
     * group is left collapsed after new data arrives.
     */
    public void setData(ArrayList<String> groupData, TreeMap<String, ArrayList<Tasksdao>> taskList, boolean editTemp) {
        this.groupData = groupData;
        this.taskList = taskList;
        this.isEdit = editTemp;
        this.notifyDataSetChanged();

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
        // Returns 0 rather than throwing when either collection, the key or its task list is
        // missing.
        if (groupData != null && taskList != null && groupData.get(groupPosition) != null && taskList.get(groupData.get(groupPosition)) != null) {
            return taskList.get(groupData.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does no null checks, so the group key must be present in
        // taskList.
        return taskList.get(groupData.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; hasStableIds returns false, so the list does
        // not rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder;
        if (convertView == null) {
            // The row layout is inflated once, and its child views are cached in a holder kept as
            // the tag; recycled rows reuse that holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.task_group, null);
            holder = new ViewGroupHolder();
            holder.title_rl = convertView.findViewById(R.id.title_rl);
            holder.tv = convertView.findViewById(R.id.title_tv);
            holder.num_tv = convertView.findViewById(R.id.num_tv);
            holder.iv = convertView.findViewById(R.id.expend_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewGroupHolder) convertView.getTag();
        }
        if (groupData != null && groupData.size() > 0) {
            if (taskList != null && groupPosition < groupData.size() && taskList.get(groupData.get(groupPosition)) != null) {
                // the "Uncompleted" group has no header row
                if (groupData.get(groupPosition).equals("Uncompleted")) {
                    holder.title_rl.setVisibility(View.GONE);
                } else {
                    holder.title_rl.setVisibility(View.VISIBLE);
                    // The arrow art follows the expanded state that the list passes in.
                    if (isExpanded) {
                        holder.iv.setImageResource(R.drawable.expend);
                    } else {
                        holder.iv.setImageResource(R.drawable.unexpend);
                    }
                    // Every group other than "Uncompleted" is titled with the completed string and
                    // shows its task count; for example, a list of 3 tasks shows "3".
                    holder.tv.setText(context.getResources().getString(R.string.completed));
                    String num = taskList.get(groupData.get(groupPosition)).size() + "";
                    holder.num_tv.setText(num);
                }
            }
        }


        // This keyed tag is separate from the holder tag and marks the view as a group header (0);
        // task rows set 1 and also store their positions.
        convertView.setTag(R.id.fab_type, 0);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tasklist_item, null);
            holder = new ViewHolder();
            holder.title_tv = convertView.findViewById(R.id.taskitem_title_tv);
            holder.date_tv = convertView.findViewById(R.id.taskitem_date_tv);
            holder.check_rl = convertView.findViewById(R.id.taskitem_comp_rl);
            holder.check_iv = convertView.findViewById(R.id.taskitem_comp_cb);
            holder.priority_tv = convertView.findViewById(R.id.taskitem_pro_tv);
            holder.line_tv = convertView.findViewById(R.id.task_line);
            holder.all_rl = convertView.findViewById(R.id.all_rl);
            holder.alarm_iv = convertView.findViewById(R.id.taskitem_notification_iv);
            holder.desc_iv = convertView.findViewById(R.id.taskitem_desc_iv);
            holder.repeat_iv = convertView.findViewById(R.id.taskitem_repeat_iv);
            holder.sub_task_lv = convertView.findViewById(R.id.sub_task_lv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflation, because a recycled row may now stand at
        // another position.
        convertView.setTag(R.id.fab_type, 1);
        convertView.setTag(R.id.fab_child_position, childPosition);
        convertView.setTag(R.id.fab_group_position, groupPosition);
        try {
            // In edit mode the checkbox area is disabled, so taps cannot toggle the task's status.
            if (isEdit) {
                holder.check_rl.setEnabled(false);
            } else {
                holder.check_rl.setEnabled(true);
            }

            // A position past the end of the group's list returns the row without rebinding it.
            if (childPosition >= taskList.get(groupData.get(groupPosition)).size())
                return convertView;
            final Tasksdao tasDao = taskList.get(groupData.get(groupPosition)).get(childPosition);
            // Tasks flagged for editing get a flat highlight colour, and the others get the
            // selector background; each comes in a dark and a light variant.
            if (tasDao.isEdit()) {
                if (MyApplication.isDarkMode) {
                    holder.all_rl.setBackgroundColor(context.getResources().getColor(R.color.black_21));
                } else {
                    holder.all_rl.setBackgroundColor(context.getResources().getColor(R.color.task_check_color));
                }
            } else {
                if (MyApplication.isDarkMode) {
                    holder.all_rl.setBackgroundResource(R.drawable.planner_back_sel_dark);
                } else {
                    holder.all_rl.setBackgroundResource(R.drawable.planner_back_sel);
                }
            }
            // The three indicator icons are hidden first and shown again below only when the task
            // calls for them, so a recycled row never keeps another task's icons.
            holder.alarm_iv.setVisibility(View.GONE);
            holder.desc_iv.setVisibility(View.GONE);
            holder.repeat_iv.setVisibility(View.GONE);
            if (MyApplication.isDarkMode) {
                holder.alarm_iv.setImageResource(R.drawable.small_notification_dark);
                holder.desc_iv.setImageResource(R.drawable.small_note_dark);
                holder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
            } else {
                holder.alarm_iv.setImageResource(R.drawable.small_notification);
                holder.desc_iv.setImageResource(R.drawable.small_note);
                holder.repeat_iv.setImageResource(R.drawable.small_repeat);
            }
            String sub_task = tasDao.getSub_tasks();
            if (sub_task != null && !"".equals(sub_task)) {
                // Sub tasks are stored as a JSON array string and parsed into SubTaskDao objects.
                ArrayList parse = (ArrayList<SubTaskDao>) JSON.parseArray(sub_task, SubTaskDao.class);
                ArrayList<SubTaskDao> tempSub = new ArrayList<SubTaskDao>();
                // Sub tasks whose status flag is false are copied. For example, statuses [true,
                // false, false] leave two entries.
                if (showCompleted == 0) {
                    // hide completed sub tasks
                    for (int i = 0; i < parse.size(); i++) {
                        SubTaskDao subTaskDao = (SubTaskDao) parse.get(i);
                        if (!subTaskDao.isStatus()) {
                            tempSub.add(subTaskDao);
                        }
                    }
                } else {
                    // Otherwise the parsed list is used as it is.
                    tempSub = (ArrayList<SubTaskDao>) parse;

                }
                // An empty result hides the nested list, the same as when the task has no sub-task
                // string.
                if (tempSub.size() > 0) {
                    holder.sub_task_lv.setVisibility(View.VISIBLE);
                    holder.line_tv.setVisibility(View.GONE);
                    // A new adapter is built on each bind and carries the parent task, the refresh
                    // callback and the filter setting.
                    SubTaskListAdapter subTaskListAdapter = new SubTaskListAdapter(context, tempSub, tasDao, viewRefresh, showCompleted);
                    holder.sub_task_lv.setAdapter(subTaskListAdapter);
                    // The nested list is made non-focusable, non-clickable, unpressed and
                    // disabled, so it takes no focus or presses of its own.
                    holder.sub_task_lv.setFocusable(false);
                    holder.sub_task_lv.setClickable(false);
                    holder.sub_task_lv.setPressed(false);
                    holder.sub_task_lv.setEnabled(false);
                    // Runs after setAdapter, so the helper works from the new items.
                    Utils.setListViewHeightBasedOnChildren(holder.sub_task_lv);
                } else {
                    holder.sub_task_lv.setVisibility(View.GONE);
                    holder.line_tv.setVisibility(View.GONE);
                }
            } else {
                holder.sub_task_lv.setVisibility(View.GONE);
                holder.line_tv.setVisibility(View.GONE);
            }

            // Status 4 draws the task as done: grey text, the completed checkbox and a
            // struck-through title. The due-date colouring and the repeat icon are skipped.
            if (tasDao.getTpStatus() == 4) {
                if (MyApplication.isDarkMode) {
                    holder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                } else {
                    holder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                }
                holder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                holder.title_tv.setTextColor(Color.rgb(141, 141, 141));
                holder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // This clears a strike-through left on a recycled row.
                holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if (MyApplication.isDarkMode) {
                    holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                } else {
                    holder.title_tv.setTextColor(Color.rgb(55, 54, 61));
                }
                holder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                // A due-date flag of 0 means the task has no due date, so it gets the default
                // checkbox and grey date text.
                if (tasDao.getTpDueDateNo() == 0) {
                    holder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    holder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                } else {
                    // The due time is read as UTC millis and compared with today's midnight;
                    // anything before it is overdue (red text, overdue checkbox). Because dueGc
                    // holds the same instant as gc, the orange branch is taken only when the due
                    // time equals that midnight exactly, and later times get the default look.
                    GregorianCalendar gcTemp = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    gcTemp.setTimeInMillis(tasDao.getTpDueDate());
                    if (gcTemp.before(gc)) {
                        holder.check_iv.setImageResource(R.drawable.task_checkbox_overdue);
                        holder.date_tv.setTextColor(Color.rgb(204, 72, 72));
                    } else {
                        if (gcTemp.after(dueGc)) {
                            holder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                            if (MyApplication.isDarkMode) {
                                holder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                            } else {
                                holder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                            }
                        } else {
                            holder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                            holder.date_tv.setTextColor(Color.rgb(244, 154, 25));
                        }
                    }
                    // The repeat icon appears only for tasks that are not done and that have a due
                    // date.
                    if (tasDao.getTpRepeat() == 1) {
                        holder.repeat_iv.setVisibility(View.VISIBLE);
                    }
                }
            }
            String pri = tasDao.getTpPriority();
            // When the second character is '0', it is dropped and the first and third characters
            // are kept; for example, "A05" becomes "A5". Anything after the third character is
            // discarded.
            if (!TextUtils.isEmpty(pri) && pri.charAt(1) == '0') {
                pri = pri.charAt(0) + pri.substring(2, 3);
            }
            holder.title_tv.setText(tasDao.getTpTitle());
            holder.priority_tv.setText(pri);
            // The day difference from dateTrans picks the label: 0 shows the "today" string, and
            // any other value shows the month and day. Without a due date the label is INVISIBLE,
            // which keeps its space in the layout.
            if (tasDao.getTpDueDateNo() == 1) {
                int days = (int) dateTrans.getDaySub(tasDao.getTpDueDate(), gc.getTimeInMillis());
                if (days >= 1) {
                    holder.date_tv.setText(dateTrans.getMonthDay(context, tasDao.getTpDueDate()));
                } else if (days == 0) {
                    holder.date_tv.setText(context.getResources().getString(R.string.today));
                } else {
                    holder.date_tv.setText(dateTrans.getMonthDay(context, tasDao.getTpDueDate()));
                }
                holder.date_tv.setVisibility(View.VISIBLE);
            } else {
                holder.date_tv.setVisibility(View.INVISIBLE);
            }
            if (tasDao.getTpAlert() == 1) {
                holder.alarm_iv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(tasDao.getTpNote())) {
                holder.desc_iv.setVisibility(View.VISIBLE);
            }

            // A new listener is attached on every bind, so it captures this row's current task.
            holder.check_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status change is written first, then the app-wide update flag is set,
                    // and then the owner's refresh callback runs if one was given.
                    db.statusChange(tasDao, doSetting);
                    MyApplication.needUpdate = true;
                    if (taskRefresh != null) {
                        taskRefresh.viewRefresh();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the row is returned partly bound rather
            // than crashing the list.
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every task row is selectable, so the list delivers child clicks.
        return true;
    }


    /**
     * Cached header views of a group row.
     */
    static class ViewGroupHolder {
        TextView tv;
        ImageView iv;
        TextView num_tv;
        RelativeLayout title_rl;
    }

    /**
     * Cached views of one task row, stored as the row's tag so findViewById is skipped on reuse.
     */
    static class ViewHolder {
        LinearLayout all_rl;
        TextView title_tv;
        TextView date_tv;
        RelativeLayout check_rl;
        ImageView check_iv;
        TextView priority_tv;
        TextView line_tv;
        ImageView repeat_iv;
        ImageView desc_iv;
        ImageView alarm_iv;
        ListView sub_task_lv;
    }
}
