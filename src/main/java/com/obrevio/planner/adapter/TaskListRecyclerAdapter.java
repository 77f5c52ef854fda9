/*
 * Adapts a flat list of TaskListDao rows into a RecyclerView task list, where each row's type
 * value picks one of four layouts: a collapsible "completed" header, a group title, a task card,
 * or an end row. On phones, the constructor and setData append an end row whenever the list is
 * non-empty. Task cards are styled from the task's status, its due date compared with today's
 * midnight, any sub-tasks, and their place in the group. Collapsing the header moves every later
 * row into a side list, and expanding puts those rows back. Clicks are passed to
 * TaskListItemListener, and completing a task writes through PlannerDb before ViewRefresh is
 * called.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.TaskListDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.TaskListItemListener;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.view.RadiusCardView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TaskListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list shown by RecyclerView; setData replaces it with the caller's list and may append an
     * end row to that same list.
     */
    private ArrayList<TaskListDao> mDataList;
    private Context mContext;
    private PlannerDb db;
    private Settingsdao doSetting;
    private DateTrans dateTrans;
    private GregorianCalendar gc;
    private GregorianCalendar dueGc;
    /**
     * Defaults to 1, which keeps every sub-task; a value of 0 from settings filters out sub-tasks
     * whose status is true.
     */
    private int tShowCompleted = 1;
    /**
     * Holds the rows taken out of mDataList by the last collapse until the next expand puts them
     * back.
     */
    private ArrayList<TaskListDao> expendList = new ArrayList<>();
    private ViewRefresh viewRefresh;
    private TaskListItemListener listener;
    /**
     * When true, the completion tap area of task cards is disabled, and setData adds no end row.
     */
    private boolean isEdit = false;
    private boolean isTablet;

    public TaskListRecyclerAdapter(Context context, ArrayList<TaskListDao> allDataList, PlannerDb db, Settingsdao settingsdao, ViewRefresh viewRefresh, TaskListItemListener listener) {
        this.mContext = context;
        this.mDataList = allDataList;
        this.db = db;
        this.doSetting = settingsdao;
        // Starts from the device's current zone, and the settings zone replaces it when settings
        // are given, so "today" follows the user's chosen zone.
        String gTimeZone = Time.getCurrentTimezone();
        if (this.doSetting != null) {
            this.tShowCompleted = this.doSetting.gettShowCompleted();
            gTimeZone = this.doSetting.getgTimeZone();
        }
        this.viewRefresh = viewRefresh;
        this.listener = listener;
        dateTrans = new DateTrans(this.mContext);
        // Reads today's date in the chosen zone, then copies only year, month and day into a UTC
        // calendar at 00:00:00.000. For example, at 00:30 on 5 March in a zone ahead of UTC, UTC
        // is still 4 March, yet gc becomes 5 March 00:00 UTC, matching the date the user sees.
        GregorianCalendar gccal = new GregorianCalendar(TimeZone.getTimeZone(gTimeZone));
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(Calendar.YEAR, gccal.get(Calendar.YEAR));
        gc.set(Calendar.MONTH, gccal.get(Calendar.MONTH));
        gc.set(Calendar.DATE, gccal.get(Calendar.DAY_OF_MONTH));
        gc.set(Calendar.HOUR, 0);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        // dueGc is a clone at the same instant as gc, so in onBindViewHolder a due time counts as
        // "today" only when it equals that midnight exactly.
        dueGc = (GregorianCalendar) gc.clone();
        isTablet = Utils.isTablet(mContext);
        // The end row (type 3) is added only on phones and only to a non-empty list, so an empty
        // list stays at zero items.
        if (mDataList.size() > 0) {
            if (!isTablet) {
                TaskListDao dao = new TaskListDao();
                dao.setType(3);
                mDataList.add(dao);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type is returned unchanged, so the values set on TaskListDao must be the ones
        // onCreateViewHolder checks: 3, 2 and 0, with any other value giving a group row.
        TaskListDao dao = mDataList.get(position);
        return dao.getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 3, 2 or 0 falls through to the group layout.
        if (viewType == 3) {
            return new EndEmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_list_recycler_end_item, parent, false));
        } else if (viewType == 2) {
            return new TaskListDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_list_recycler_detail_item, parent, false));
        } else if (viewType == 0) {
            return new ParentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_list_recycler_parent_item, parent, false));
        }
        return new GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_list_recycler_group_item, parent, false));
    }

    /**
     * Replaces the data and then either notifies an inserted range or, when positionStart is -1,
     * redraws everything. In edit mode no end row is appended, so the count stays equal to the
     * caller's list.
     */
    public void setData(ArrayList<TaskListDao> allDataList, boolean isEdit, int positionStart, int itemCount) {
        mDataList = allDataList;
        this.isEdit = isEdit;
        if (mDataList.size() > 0) {
            if (!isEdit) {
                if (!isTablet) {
                    TaskListDao dao = new TaskListDao();
                    dao.setType(3);
                    mDataList.add(dao);
                }
            }
        }
        // A positionStart of -1 is the signal for a full refresh; any other value is taken as the
        // start of itemCount newly inserted rows.
        if (positionStart != -1) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is past the current list, which can happen after a
        // collapse has shrunk mDataList.
        if (position < mDataList.size()) {
            if (holder instanceof ParentViewHolder) {
                ParentViewHolder parentViewHolder = (ParentViewHolder) holder;
                // The bind-time position is captured for the click handler, which uses it to find
                // this header in mDataList.
                int adapterPosition = position;
                TaskListDao listDao = mDataList.get(adapterPosition);
                parentViewHolder.task_parent_title_tv.setText(mContext.getResources().getString(R.string.completed));
                String childNum = "" + listDao.getChildSize();
                parentViewHolder.task_child_num_tv.setText(childNum);
                if (listDao.isExpend()) {//展开了
                    parentViewHolder.task_child_expend_iv.setImageResource(R.drawable.expend);
                } else {//折叠了
                    parentViewHolder.task_child_expend_iv.setImageResource(R.drawable.unexpend);
                }
                // Tapping the header flips its expanded flag, moves rows between mDataList and
                // expendList, and then reports the new state to the listener.
                parentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isExpend = listDao.isExpend();
                        mDataList.get(adapterPosition).setExpend(!isExpend);
                        if (!isExpend) {//展开
                            parentViewHolder.task_child_expend_iv.setImageResource(R.drawable.expend);
                            // A collapse leaves the header as the last row, so appending the
                            // stored rows to the end places them right after it, and position
                            // adapterPosition + 1 + i matches where each one lands.
                            for (int i = 0; i < expendList.size(); i++) {
                                mDataList.add(expendList.get(i));
                                notifyItemInserted(adapterPosition + 1 + i);
                            }
                            // The side list is emptied so a later collapse starts from nothing and
                            // rows are not added twice.
                            expendList.clear();
                        } else {//折叠
                            // Collapse takes every row after the header, up to the end of the
                            // list, not only its own children; the range is fixed before any
                            // removal.
                            int start = adapterPosition + 1;
                            int end = mDataList.size();
                            // Reading from a copy keeps indices start..end valid while rows are
                            // removed from mDataList, whose indices shift after each removal.
                            ArrayList<TaskListDao> allDataList = new ArrayList<>(mDataList);
                            for (int i = start; i < end; i++) {
                                expendList.add(allDataList.get(i));
                                mDataList.remove(allDataList.get(i));
                            }
                            // One range notification covers all removed rows, with count end -
                            // start; for example, a header at 4 in a list of 10 removes rows 5 to
                            // 9, a count of 5.
                            notifyItemRangeRemoved(start, end - start);
                        }
                        if (listener != null) {
                            listener.onParenClick(mDataList.get(adapterPosition).isExpend());
                        }
                    }
                });
                // Phones and tablets use different theme attributes for the header background, and
                // the attribute is resolved to a colour value at bind time.
                int resid;
                if (!isTablet) {
                    resid = R.attr.new_back_color;
                } else {
                    resid = R.attr.back_color_new_style;
                }
                TypedValue tv = new TypedValue();
                // resolveAttribute is called with resolveRefs true, so tv.data holds the final
                // colour and not a reference to another resource.
                mContext.getTheme().resolveAttribute(resid, tv, true);
                int new_back_color = tv.data;
                parentViewHolder.task_parent_root_layout.setBackgroundColor(new_back_color);
            }

            if (holder instanceof GroupViewHolder) {
                GroupViewHolder groupHolder = (GroupViewHolder) holder;
                TaskListDao listDao = mDataList.get(position);
                groupHolder.task_child_title_tv.setVisibility(View.VISIBLE);
                groupHolder.task_child_title_tv.setText(listDao.getGroupName());
                int resid;
                // Group titles use the same attribute pair as the header, picked in reverse order
                // of the test, with the tablet attribute on tablets.
                if (isTablet) {
                    resid = R.attr.back_color_new_style;
                } else {
                    resid = R.attr.new_back_color;
                }
                TypedValue tv = new TypedValue();
                mContext.getTheme().resolveAttribute(resid, tv, true);
                int new_back_color = tv.data;
                groupHolder.task_child_title_tv.setBackgroundColor(new_back_color);
            }

            if (holder instanceof TaskListDetailViewHolder) {
                // The holder's adapter position is read here and used both to fetch the row and,
                // through the click handlers below, to report which row was tapped.
                final int adapterPosition = holder.getAdapterPosition();
                TaskListDetailViewHolder detailViewHolder = (TaskListDetailViewHolder) holder;
                TaskListDao listDao = mDataList.get(adapterPosition);
                final Tasksdao tasDao = listDao.getTask();
                detailViewHolder.check_rl.setEnabled(!isEdit);
                // All three small icons are hidden first because holders are reused; each is shown
                // again further down only when this task needs it.
                detailViewHolder.alarm_iv.setVisibility(View.GONE);
                detailViewHolder.desc_iv.setVisibility(View.GONE);
                detailViewHolder.repeat_iv.setVisibility(View.GONE);
                if (MyApplication.isDarkMode) {
                    detailViewHolder.alarm_iv.setImageResource(R.drawable.small_notification_dark);
                    detailViewHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
                    detailViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
                } else {
                    detailViewHolder.alarm_iv.setImageResource(R.drawable.small_notification);
                    detailViewHolder.desc_iv.setImageResource(R.drawable.small_note);
                    detailViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
                }
                String subTask = tasDao.getSub_tasks();
                // Sub-tasks are stored as a JSON array string; a null or empty string means no
                // sub-task list is shown.
                if (subTask != null && !"".equals(subTask)) {
                    ArrayList<SubTaskDao> subTasks = (ArrayList<SubTaskDao>) JSON.parseArray(subTask, SubTaskDao.class);
                    ArrayList<SubTaskDao> userSub = new ArrayList<>();
                    // With tShowCompleted at 0, only sub-tasks whose status is false are kept; any
                    // other value shows all parsed sub-tasks.
                    if (tShowCompleted == 0) {
                        for (int j = 0; j < subTasks.size(); j++) {
                            if (!subTasks.get(j).isStatus()) {
                                userSub.add(subTasks.get(j));
                            }
                        }
                    } else {
                        userSub = subTasks;
                    }
                    // If filtering leaves nothing, the nested list is hidden just as when there
                    // are no sub-tasks at all.
                    if (userSub.size() > 0) {
                        detailViewHolder.sub_task_lv.setVisibility(View.VISIBLE);
                        detailViewHolder.line_tv.setVisibility(View.GONE);
                        // The nested ListView gets a new SubTaskListAdapter on each bind and is
                        // made non-focusable, non-clickable and disabled before Utils sizes its
                        // height.
                        SubTaskListAdapter subAdapter = new SubTaskListAdapter(mContext, userSub, tasDao, viewRefresh, tShowCompleted);
                        detailViewHolder.sub_task_lv.setAdapter(subAdapter);
                        detailViewHolder.sub_task_lv.setFocusable(false);
                        detailViewHolder.sub_task_lv.setClickable(false);
                        detailViewHolder.sub_task_lv.setPressed(false);
                        detailViewHolder.sub_task_lv.setEnabled(false);
                        Utils.setListViewHeightBasedOnChildren(detailViewHolder.sub_task_lv);
                    } else {
                        detailViewHolder.sub_task_lv.setVisibility(View.GONE);
                        detailViewHolder.line_tv.setVisibility(View.GONE);
                    }
                } else {
                    detailViewHolder.sub_task_lv.setVisibility(View.GONE);
                    detailViewHolder.line_tv.setVisibility(View.GONE);
                }

                // Status 4 is styled as complete: grey text, the complete checkbox and a
                // strike-through title, whatever the due date.
                if (tasDao.getTpStatus() == 4) {//事项状态为complete
                    if (MyApplication.isDarkMode) {
                        detailViewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                    } else {
                        detailViewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                    }
                    detailViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                    detailViewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
                    detailViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                    detailViewHolder.title_tv.setPaintFlags(detailViewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {//事项状态未完成
                    // This clears any strike-through left from a recycled completed row.
                    detailViewHolder.title_tv.setPaintFlags(detailViewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    if (MyApplication.isDarkMode) {
                        detailViewHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
                    } else {
                        detailViewHolder.title_tv.setTextColor(Color.rgb(55, 54, 61));
                    }
                    detailViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                    // A due-date flag of 0 means no due date, so the row gets the default checkbox
                    // and grey date text.
                    if (tasDao.getTpDueDateNo() == 0) {//事项没有截止日期
                        detailViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                        detailViewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                    } else {//事项有截止日期
                        // The due time is read as UTC millis so it can be compared directly with
                        // gc, which is today's midnight in UTC.
                        GregorianCalendar tempgc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        tempgc.setTimeInMillis(tasDao.getTpDueDate());
                        // Due before today's midnight counts as overdue, and after it counts as
                        // upcoming. Because gc and dueGc are equal, only a due time of exactly
                        // today's midnight reaches the orange "due" branch.
                        if (tempgc.before(gc)) {//事项已经过期了
                            detailViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_overdue);
                            detailViewHolder.date_tv.setTextColor(Color.rgb(204, 72, 72));
                        } else if (tempgc.after(dueGc)) {//事项还未发生
                            detailViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                            if (MyApplication.isDarkMode) {
                                detailViewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                            } else {
                                detailViewHolder.date_tv.setTextColor(Color.rgb(141, 141, 141));
                            }
                        } else {//事项到期了
                            detailViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                            detailViewHolder.date_tv.setTextColor(Color.rgb(244, 154, 25));
                        }
                        // The repeat icon is shown only for unfinished tasks that have a due date,
                        // since it is never set visible in the other branches.
                        if (tasDao.getTpRepeat() == 1) {
                            detailViewHolder.repeat_iv.setVisibility(View.VISIBLE);
                        }
                    }
                }

                String pro = tasDao.getTpPriority();
                // When the second character is '0', the first and third characters are kept and
                // the rest dropped; for example "A05" becomes "A5".
                if (!TextUtils.isEmpty(pro) && pro.charAt(1) == '0') {
                    pro = pro.charAt(0) + pro.substring(2, 3);
                }
                detailViewHolder.title_tv.setText(tasDao.getTpTitle());
                detailViewHolder.priority_tv.setText(pro);
                // The date text comes from the day difference between the due date and today's
                // midnight: 0 shows the "today" string, and future and past dates both show the
                // month and day.
                if (tasDao.getTpDueDateNo() == 1) {
                    int diff = (int) dateTrans.getDaySub(tasDao.getTpDueDate(), gc.getTimeInMillis());
                    if (diff >= 1) {// future
                        detailViewHolder.date_tv.setText(dateTrans.getMonthDay(mContext, tasDao.getTpDueDate()));
                    } else if (diff == 0) {// today
                        detailViewHolder.date_tv.setText(mContext.getResources().getString(R.string.today));
                    } else {// past
                        detailViewHolder.date_tv.setText(dateTrans.getMonthDay(mContext, tasDao.getTpDueDate()));
                    }
                    detailViewHolder.date_tv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the date's space in the layout when a task
                    // has no due date.
                    detailViewHolder.date_tv.setVisibility(View.INVISIBLE);
                }

                // The alarm icon needs both an alert and a due date, so an alert on an undated
                // task shows no icon.
                if (tasDao.getTpAlert() == 1 && tasDao.getTpDueDateNo() == 1) {
                    detailViewHolder.alarm_iv.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(tasDao.getTpNote())) {
                    detailViewHolder.desc_iv.setVisibility(View.VISIBLE);
                }

                // The divider is shown by default and hidden below for cards whose isLast value is
                // 1 or 2.
                detailViewHolder.line.setVisibility(View.VISIBLE);
                // A new drawable is made on every bind so corner radii and fill colour from
                // another row never carry over to a reused holder.
                GradientDrawable gradientDrawable = new GradientDrawable();
                if (!isTablet) {
                    int dp_12 = Utils.dip2px(mContext, 12);
                    // On phones, isLast picks the card shape: 0 rounds the top, 1 rounds the
                    // bottom and hides the divider, 2 rounds all corners and hides the divider,
                    // and any other value gives square corners. The radii array runs in pairs from
                    // the top left clockwise.
                    if (tasDao.getIsLast() == 0) {
                        gradientDrawable.setCornerRadii(new float[]{dp_12, dp_12, dp_12, dp_12, 0, 0, 0, 0});
                        detailViewHolder.radius_layout.setRadius(dp_12, dp_12, 0, 0);
                    } else if (tasDao.getIsLast() == 1) {
                        detailViewHolder.line.setVisibility(View.GONE);
                        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, dp_12, dp_12, dp_12, dp_12});
                        detailViewHolder.radius_layout.setRadius(0, 0, dp_12, dp_12);
                    } else if (tasDao.getIsLast() == 2) {
                        detailViewHolder.line.setVisibility(View.GONE);
                        gradientDrawable.setCornerRadii(new float[]{dp_12, dp_12, dp_12, dp_12, dp_12, dp_12, dp_12, dp_12});
                        detailViewHolder.radius_layout.setRadius(dp_12, dp_12, dp_12, dp_12);
                    } else {
                        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                        detailViewHolder.radius_layout.setRadius(0, 0, 0, 0);
                    }
                    // This cast expects all_rl to be the item's root view inside the RecyclerView,
                    // so its params are RecyclerView.LayoutParams; phone cards get 16dp side
                    // margins.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) detailViewHolder.all_rl.getLayoutParams();
                    layoutParams.leftMargin = Utils.dip2px(mContext, 16);
                    layoutParams.rightMargin = Utils.dip2px(mContext, 16);
                } else {
                    // On tablets the drawable keeps square corners and no margins are set; only
                    // the divider follows isLast.
                    if (tasDao.getIsLast() == 1) {
                        detailViewHolder.line.setVisibility(View.GONE);
                    } else if (tasDao.getIsLast() == 2) {
                        detailViewHolder.line.setVisibility(View.GONE);
                    }
                }
                // A task whose own edit flag is set gets a highlight fill; other tasks get the
                // plain card colour, each with a dark-mode variant.
                if (tasDao.isEdit()) {
                    if (MyApplication.isDarkMode) {
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.dialog_background_color_dark));
                    } else {
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.task_check_color));
                    }
                } else {
                    if (MyApplication.isDarkMode) {
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.black_21));
                    } else {
                        gradientDrawable.setColor(mContext.getResources().getColor(R.color.white));
                    }
                }
                detailViewHolder.all_rl.setBackground(gradientDrawable);
                // requestLayout makes the margins changed above take effect, since they were set
                // directly on the existing params object.
                detailViewHolder.all_rl.requestLayout();
                //single item click
                detailViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The position reported is the one captured when this row was bound.
                            listener.onTaskItemClick(adapterPosition);
                        }
                    }
                });

                //single item LongClick
                detailViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onTaskItemLongClick(adapterPosition);
                        }
                        // Returning true consumes the long press, so no normal click fires after
                        // it.
                        return true;
                    }
                });

                //点击完成Task
                detailViewHolder.check_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that Utils.isNoFastClick rejects are dropped, so a quick double tap
                        // does not change the status twice.
                        if (!Utils.isNoFastClick()) {
                            return;
                        }
                        // The status change is written first, and MyApplication.needUpdate is set
                        // before viewRefresh, so the refresh sees the new state.
                        db.statusChange(tasDao, doSetting);
                        MyApplication.needUpdate = true;
                        if (viewRefresh != null) {
                            viewRefresh.viewRefresh();
                        }
                    }
                });
            }

            // The end row only needs its text shown; it has no data or listeners.
            if (holder instanceof EndEmptyViewHolder) {
                EndEmptyViewHolder emptyViewHolder = (EndEmptyViewHolder) holder;
                emptyViewHolder.empty_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the appended end row and shrinks or grows as the header collapses or
        // expands.
        return mDataList.size();
    }


    /**
     * Holds the views of the collapsible header row; its tag is set to false.
     */
    static class ParentViewHolder extends RecyclerView.ViewHolder {
        FrameLayout task_parent_root_layout;
        TextView task_parent_title_tv;
        TextView task_child_num_tv;
        ImageView task_child_expend_iv;

        public ParentViewHolder(View convertView) {
            super(convertView);
            task_parent_root_layout = convertView.findViewById(R.id.task_parent_root_layout);
            task_parent_title_tv = convertView.findViewById(R.id.task_parent_title_tv);
            task_child_num_tv = convertView.findViewById(R.id.task_child_num_tv);
            task_child_expend_iv = convertView.findViewById(R.id.task_child_expend_iv);
            convertView.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * Holds the single title view of a group row; group rows are the only holders tagged true.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView task_child_title_tv;

        public GroupViewHolder(View convertView) {
            super(convertView);
            task_child_title_tv = convertView.findViewById(R.id.task_child_title_tv);
            convertView.setTag(Boolean.valueOf(true));
        }
    }

    /**
     * Holds every view of a task card, including the tap area for completion and the nested
     * sub-task ListView.
     */
    static class TaskListDetailViewHolder extends RecyclerView.ViewHolder {
        FrameLayout all_rl;
        RadiusCardView radius_layout;
        TextView title_tv;
        RelativeLayout check_rl;
        ImageView check_iv;
        TextView date_tv;
        ImageView alarm_iv;
        ImageView desc_iv;
        ImageView repeat_iv;
        TextView priority_tv;
        TextView line_tv;
        TextView line;
        ListView sub_task_lv;

        public TaskListDetailViewHolder(View convertView) {
            super(convertView);
            all_rl = convertView.findViewById(R.id.all_rl);
            radius_layout = convertView.findViewById(R.id.radius_layout);
            title_tv = convertView.findViewById(R.id.task_item_title_tv);
            date_tv = convertView.findViewById(R.id.task_item_date_tv);
            check_rl = convertView.findViewById(R.id.task_item_comp_rl);
            check_iv = convertView.findViewById(R.id.task_item_comp_cb);
            priority_tv = convertView.findViewById(R.id.task_item_pro_tv);
            line_tv = convertView.findViewById(R.id.task_item_line);
            line = convertView.findViewById(R.id.line);
            alarm_iv = convertView.findViewById(R.id.task_item_notification_iv);
            desc_iv = convertView.findViewById(R.id.task_item_desc_iv);
            repeat_iv = convertView.findViewById(R.id.task_item_repeat_iv);
            sub_task_lv = convertView.findViewById(R.id.task_item_sub_task_lv);
            convertView.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * Holds the text of the end row that the constructor and setData append on phones.
     */
    static class EndEmptyViewHolder extends RecyclerView.ViewHolder {
        TextView empty_tv;

        public EndEmptyViewHolder(View convertView) {
            super(convertView);
            empty_tv = convertView.findViewById(R.id.empty_tv);
            convertView.setTag(Boolean.valueOf(false));
        }
    }
}
