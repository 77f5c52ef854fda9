/*
 * Feeds a home-screen task list widget: the service hands the launcher a CalendarFactory, which
 * loads tasks from PlannerDb, groups them into sections and renders one row per entry. getData
 * reads the settings row and preferences, builds the "today" and due-soon date strings, fetches
 * tasks and passes them to TaskSortByDate. TaskSortByDate flattens the sections into taskList, a
 * single list of header rows and task rows that getCount and getViewAt read by position. The same
 * factory is also a BroadcastReceiver whose onReceive reloads the data and pushes a refresh to
 * every widget of ProviderTask. Font size and theme come from shared preferences on each row
 * build.
 */
package com.obrevio.planner.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Task模块widget的业务处理的核心类
 */
public class ServiceTask extends RemoteViewsService {
    /**
     * Orders tasks within a section by ascending due date, then by the priority string's natural
     * order, then by title. Two tasks due at the same time with priorities "A1" and "B2" put "A1"
     * first, whatever their titles.
     */
    static Comparator<Tasksdao> comparator1 = (tasksdao, t1) -> {
        if (tasksdao.getTpDueDate() == t1.getTpDueDate()) {
            if (tasksdao.getTpPriority().equals(t1.getTpPriority()))
                return tasksdao.getTpTitle().compareTo(t1.getTpTitle());
            else
                return tasksdao.getTpPriority().compareTo(t1.getTpPriority());
        }
        return Long.compare(tasksdao.getTpDueDate(), t1.getTpDueDate());
    };

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // Each request builds a new factory tied to the widget id carried in the intent, so
        // per-widget state is never shared across factories.
        return new CalendarFactory(this, intent);
    }

    /**
     * The section lists, the date strings and the display flags are all rebuilt by getData; every
     * row method reads them, so getData must have run (onCreate or onDataSetChanged) before
     * getCount or getViewAt.
     */
    public static class CalendarFactory extends BroadcastReceiver implements RemoteViewsService.RemoteViewsFactory {
        private ArrayList<String> taskGroup = new ArrayList<>();//存储section List
        private TreeMap<String, ArrayList<Tasksdao>> taskDataMap = new TreeMap<>();//存储section中内容的数据集合
        /**
         * Flattened rows: for each section, one synthetic header (isType 1) followed by that
         * section's tasks (isType 0).
         */
        private ArrayList<Tasksdao> taskList;
        public SharedPreferences sp;
        /**
         * Number of days added to today to get dueSoonDate; getData overwrites it with the
         * settings value plus one.
         */
        public int dueSoon = 1;
        private String userID;
        /**
         * Device time zone until a settings row supplies one; getData builds today's date in this
         * zone.
         */
        private String timezone = Time.getCurrentTimezone();
        /**
         * 1 when completed tasks are shown, 0 when hidden; it goes to the database query and also
         * filters sub-task rows.
         */
        private int mShowCompleted = 1;

        private Context mContext;
        private int mAppWidgetId;
        /**
         * Today and the end of the due-soon window, both built by getData as year, month and day
         * joined by dashes, for comparison with the first ten characters of a task's UTC due-date
         * string.
         */
        public String today;
        public String dueSoonDate;
        private DateTrans dateTrans;

        protected CalendarFactory(Context context, Intent intent) {
            this.mContext = context;
            // This id is used in onReceive to notify the list.
            mAppWidgetId = intent.getIntExtra( AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            // MODE_MULTI_PROCESS asks the platform to reload the preferences file when another
            // process has changed it, so settings made in the app reach the widget process.
            sp = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences",
                    Context.MODE_MULTI_PROCESS);

            userID = sp.getString("userID","");
            dateTrans = new DateTrans(mContext);
        }

        /**
         * Rebuilds taskList with the receiving context, tells the host that the list view of this
         * factory's widget changed, then re-runs ProviderTask's full update for every instance of
         * that widget.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            this.mContext = context;
            getData();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
            appWidgetManager.notifyAppWidgetViewDataChanged(
                    mAppWidgetId, R.id.task_lv);
            int[] appWidgetIdsNew = appWidgetManager.getAppWidgetIds(ProviderTask.getComponentName(context));
            ProviderTask.performUpdate(context, appWidgetManager,appWidgetIdsNew, null);
        }

        /**
         * Never returns 0: an empty taskList still yields one position, which getViewAt fills with
         * the no-data row.
         */
        @Override
        public int getCount() {
            if (taskList.size() == 0) {
                return 1;
            } else {
                return taskList.size();
            }
        }


        /**
         * Picks one of three layouts for a position: the no-data row when taskList is empty, a
         * section header when isType is 1, otherwise a task row with its sub-tasks and click
         * targets.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews remoteView = null;
            // Positions outside getCount return null; for an empty list only position 0 passes
            // this check.
            if (position < 0 || position >= getCount()) {
                return null;
            }
            if (taskList.size() == 0) {//数据集合为空时 no_data布局
                remoteView = new RemoteViews(mContext.getPackageName(),
                        R.layout.widget_no_data_item);
                setNoDataItemColor(mContext, remoteView);
                return remoteView;
            }
            if (position < taskList.size()) {
                // Header rows are synthetic Tasksdao objects with only isType and typename set, so
                // no task fields are read from them here.
                if (taskList.get(position).getIsType() == 1) {
                    remoteView = new RemoteViews(mContext.getPackageName(),
                            R.layout.widgettasktype);

                    String date = null;
                    // typename is the section key set by TaskSortByDate ("1" to "4"); any other
                    // value leaves the header text null.
                    switch (Integer.parseInt(taskList.get(position).getTypename())) {
                        case 1://未计划的任务布局
                            date = mContext.getResources().getString(R.string.
                                    widget_task_group_undated);
                            break;
                        case 2://未来时间的任务布局
                            date = mContext.getResources().getString(R.string.
                                    widget_task_group_future);
                            break;
                        case 3://即将到期的任务布局
                            date = mContext.getResources().getString(R.string.due_soon);
                            break;
                        case 4://已过去的任务布局
                            date = mContext.getResources().getString(R.string.overdue);
                            break;
                        default:
                            break;
                    }
                    remoteView.setTextViewText(R.id.task_type_tv, date);
                    setTypeItem(mContext, remoteView);
                } else {
                    remoteView = new RemoteViews(mContext.getPackageName(),
                            R.layout.widget_task_item);
                    setTaskItem(mContext, remoteView);
                    // All task fields are read once from the same list entry; the title may be
                    // extended and the priority shortened before they are shown.
                    int tpDueDateNo = taskList.get(position).getTpDueDateNo();
                    String tpTitle = taskList.get(position).getTpTitle();
                    int tpStatus = taskList.get(position).getTpStatus();
                    String tpPriority = taskList.get(position).getTpPriority();
                    int tpRepeat = taskList.get(position).getTpRepeat();
                    int tpIsProject = taskList.get(position).getTpIsProject();
                    int tpAlert = taskList.get(position).getTpAlert();
                    String tpNote = taskList.get(position).getTpNote();
                    remoteView.setViewVisibility(R.id.taskitem_pro_tv, View.VISIBLE);

                    // Projects show a count after the title, forced to 0 when the project is
                    // completed: title "Move" with num 3 shows "Move(3)", or "Move(0)" once its
                    // status is 4.
                    if (tpIsProject == 1) {
                        int num = taskList.get(position).getNum();
                        tpTitle += "(" + (tpStatus == 4 ? 0 : num) + ")";
                    }

                    // A '0' in the second place is dropped and only the third character is kept
                    // after the first: "A05" becomes "A5"; "A15" is left as it is.
                    if (tpPriority.charAt(1) == '0') {
                        tpPriority = tpPriority.charAt(0) + tpPriority.substring(2, 3);
                    }
                    // Only tasks flagged with a due date get a date label; others hide the label
                    // but keep its space (INVISIBLE, not GONE).
                    if (tpDueDateNo == 1) {//设置过DueDate
                        String tpDueDate = DateTrans.getUtcStringTime(taskList.get(position).getTpDueDate()).substring(0, 10);
                        // As this code reads it, a positive result means the due date lies before
                        // today: 1 shows "yesterday", 0 "today", -1 "tomorrow", and any other gap
                        // shows month and day.
                        int daySub = dateTrans.getDaySub(tpDueDate, today);

                        if (daySub == 1) {
                            remoteView.setTextViewText(R.id.taskitem_date_tv, mContext.getResources().getString(R.string.yesterday));
                        } else if (daySub == 0) {
                            remoteView.setTextViewText(R.id.taskitem_date_tv, mContext.getResources().getString(R.string.today));
                        } else if (daySub == -1) {
                            remoteView.setTextViewText(R.id.taskitem_date_tv, mContext.getResources().getString(R.string.tomorrow));
                        } else {
                            remoteView.setTextViewText(R.id.taskitem_date_tv, dateTrans.getMonthDay(mContext,
                                    taskList.get(position).getTpDueDate()));

                        }

                        // Completion (status 4) wins over lateness: a completed overdue task gets
                        // the complete checkbox and grey date, not the overdue red.
                        if (tpStatus == 4) {
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_complete);
                            remoteView.setTextColor(R.id.taskitem_date_tv, Color.rgb(0xD1, 0xD1, 0xD1));
                        } else if (daySub > 0) {
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_overdue);
                            remoteView.setTextColor(R.id.taskitem_date_tv, Color.rgb(0xD6, 0x56, 0x56));
                        } else if (daySub == 0) {
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_today);
                            remoteView.setTextColor(R.id.taskitem_date_tv, Color.rgb(0xF7, 0xA6, 0x09));
                        } else {
                            // Future due dates keep the date colour that setTaskItem set for the
                            // theme.
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_default);
                        }
                        remoteView.setViewVisibility(R.id.taskitem_date_tv, View.VISIBLE);
                    } else {//未设置过DueDate
                        remoteView.setViewVisibility(R.id.taskitem_date_tv, View.INVISIBLE);
                        if (tpStatus == 4) {
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_complete);
                        } else {
                            remoteView.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_default);
                        }

                    }

                    if (tpRepeat == 1) {
                        remoteView.setViewVisibility(R.id.taskitem_repeat_iv, View.VISIBLE);
                    } else {
                        remoteView.setViewVisibility(R.id.taskitem_repeat_iv, View.GONE);
                    }

                    if (tpAlert == 1) {
                        remoteView.setViewVisibility(R.id.taskitem_notification_iv, View.VISIBLE);
                    } else {
                        remoteView.setViewVisibility(R.id.taskitem_notification_iv, View.GONE);
                    }

                    if (!TextUtils.isEmpty(tpNote)) {
                        remoteView.setViewVisibility(R.id.taskitem_desc_iv, View.VISIBLE);
                    } else {
                        remoteView.setViewVisibility(R.id.taskitem_desc_iv, View.GONE);
                    }

                    //删除线
                    SpannableString spannableString2 = new SpannableString(tpTitle);
                    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.rgb(0xD1, 0xD1, 0xD1));
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    // Completed titles are greyed and struck through over their full length;
                    // others keep the theme colour from setTaskItem.
                    if (taskList.get(position).getTpStatus() == 4) {
                        spannableString2.setSpan(colorSpan2, 0, tpTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString2.setSpan(strikethroughSpan, 0, tpTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    remoteView.setTextViewText(R.id.taskitem_pro_tv, tpPriority);
                    remoteView.setTextViewText(R.id.taskitem_title_tv, spannableString2);
                    // Status 0 and 4 show no status icon; any other status indexes
                    // MyApplication.mobStatusImages, so the status value must be a valid index
                    // there.
                    if (tpStatus == 0 || tpStatus == 4) {
                        remoteView.setViewVisibility(R.id.taskitem_status_iv, View.INVISIBLE);
                    } else {
                        remoteView.setImageViewResource(R.id.taskitem_status_iv, MyApplication.mobStatusImages[tpStatus]);
                        remoteView.setViewVisibility(R.id.taskitem_status_iv, View.VISIBLE);

                    }


                    // A null or empty sub-task string hides both the divider and the container.
                    if (taskList.get(position).getSub_tasks() == null || "".equals(taskList.get(position).getSub_tasks())) {
                        remoteView.setViewVisibility(R.id.sub_task_line, View.GONE);
                        remoteView.setViewVisibility(R.id.sub_task_layout, View.GONE);
                    } else {
                        // Clears any child rows already in the container before this task's
                        // sub-task rows are appended, so rows are not duplicated across bindings.
                        remoteView.removeAllViews(R.id.sub_task_layout);
                        // The divider and the container show once a sub-task row is added below.
                        remoteView.setViewVisibility(R.id.sub_task_line, View.GONE);
                        remoteView.setViewVisibility(R.id.sub_task_layout, View.GONE);
                        // Sub-tasks are stored as a JSON array string and parsed with fastjson
                        // into SubTaskDao objects each time the row is built.
                        List<SubTaskDao> subData = JSON.parseArray(taskList.get(position).getSub_tasks(), SubTaskDao.class);
                        for (int i = 0; i < subData.size(); i++) {
                            SubTaskDao subTaskDao = subData.get(i);
                            //布局加载
                            // With completed items hidden, only open sub-tasks get a row.
                            if (mShowCompleted != 0 || !subTaskDao.isStatus()) {
                                // Reaching here means at least one sub-task row will be added, so
                                // the divider and container are shown.
                                remoteView.setViewVisibility(R.id.sub_task_line, View.VISIBLE);
                                remoteView.setViewVisibility(R.id.sub_task_layout, View.VISIBLE);
                                RemoteViews subView = new RemoteViews(mContext.getPackageName(),
                                        R.layout.widget_sub_task_item);
                                setSubTaskItemColor(mContext, subView);
                                // A completed parent shows every sub-task as done; otherwise each
                                // sub-task's own status decides. checked drives the strike-through
                                // below.
                                int checked = 0;
                                if (taskList.get(position).getTpStatus() == 4) {
                                    subView.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_complete);
                                    checked = 1;
                                } else {
                                    if (!subTaskDao.isStatus()) {
                                        subView.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_default);
                                    } else {
                                        subView.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_complete);
                                        checked = 1;
                                    }
                                }

                                SpannableString spannableString = new SpannableString(subTaskDao.getTitle());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(0xD1, 0xD1, 0xD1));
                                StrikethroughSpan strikethroughSpan2 = new StrikethroughSpan();
                                if (checked != 0) {
                                    spannableString.setSpan(colorSpan, 0, subTaskDao.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    spannableString.setSpan(strikethroughSpan2, 0, subTaskDao.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                subView.setTextViewText(R.id.title_tv, spannableString);
                                // This size, two steps larger than the one setSubTaskItemColor
                                // applied above, is the one that takes effect because it is set
                                // later.
                                String task_title_size = sp.getString("preferences_widget_font_day", "");
                                if (task_title_size.equals("0")) {
                                    subView.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                                } else if (task_title_size.equals("1")) {
                                    subView.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                                } else {
                                    subView.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                                }
                                // The divider is hidden on the entry at the last index of the
                                // parsed list.
                                if (i == subData.size() - 1) {
                                    subView.setViewVisibility(R.id.line, View.GONE);
                                } else {
                                    subView.setViewVisibility(R.id.line, View.VISIBLE);
                                }

                                // The index passed is the sub-task's position in the parsed JSON
                                // list, not its position among the rows shown.
                                Intent iSub = ProviderTask.getLaunchFillInIntent2(mContext, 10, taskList.get(position), i);
                                // A row of a collection takes fill-in intents only: the host drops its own pending intents.
                                subView.setOnClickFillInIntent(R.id.completed_iv_layout, iSub);

                                remoteView.addView(R.id.sub_task_layout, subView);
                            }
                        }
                    }
                    // The whole row and the checkbox area carry fill-in intents built with
                    // different codes (2 and 4), so ProviderTask's template intent can tell the
                    // two taps apart.
                    Intent iTaskView = ProviderTask.getLaunchFillInIntent(mContext, taskList.get(position), 2);
                    remoteView.setOnClickFillInIntent(R.id.alllin, iTaskView);

                    Intent iTaskComp = ProviderTask.getLaunchFillInIntent(mContext, taskList.get(position), 4);
                    remoteView.setOnClickFillInIntent(R.id.taskitem_comp_rl, iTaskComp);

                }
                return remoteView;
            }

            return null;
        }

        /**
         * Three layouts can appear in the list: the no-data row, the section header and the task
         * row.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Ids are positions, which change whenever sections are rebuilt, so they are not declared
         * stable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Loads data before the host asks for the first row.
         */
        @Override
        public void onCreate() {
            getData();
        }

        /**
         * Called by the host after notifyAppWidgetViewDataChanged, including the one sent from
         * onReceive, to reload taskList.
         */
        @Override
        public void onDataSetChanged() {
            getData();
        }

        /**
         * Position serves as the id, matching hasStableIds returning false.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public void onDestroy() {

        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host use its default loading view.
            return null;
        }

        /**
         * Applies the preferred font size and theme to a section header row; an unknown theme
         * value leaves the layout's own colours.
         */
        public void setTypeItem(Context context, RemoteViews taskListViews) {

            // The preferences handle is a public field, so it is re-created here if it has been
            // set to null.
            if (sp ==null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
            }

            String size = sp.getString("preferences_widget_font_day", "");
            String color = sp.getString("preferences_widget_theme_day","");
            // Size "0" is the smallest and "1" the middle step; any other stored value, including
            // the empty default, gives the largest size.
            if (size.equals("0")) {
                taskListViews.setTextViewTextSize(R.id.task_type_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (size.equals("1")) {
                taskListViews.setTextViewTextSize(R.id.task_type_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                taskListViews.setTextViewTextSize(R.id.task_type_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            // Theme "0" uses the light divider colour; "1" to "3" use the translucent one, with
            // "1" and "3" also taking the lighter grey text.
            switch (color){
                case "0":
                    taskListViews.setInt(R.id.task_type_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskListViews.setTextColor(R.id.task_type_tv, Color.rgb(0x4F, 0x4F, 0x4F));
                    break;
                case "1":
                    taskListViews.setInt(R.id.task_type_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskListViews.setTextColor(R.id.task_type_tv, Color.rgb(0xA0, 0xA0, 0xA0));
                    break;
                case "2":
                    taskListViews.setInt(R.id.task_type_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskListViews.setTextColor(R.id.task_type_tv, Color.rgb(0x4F, 0x4F, 0x4F));
                    break;
                case "3":
                    taskListViews.setInt(R.id.task_type_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskListViews.setTextColor(R.id.task_type_tv, Color.rgb(0xA0, 0xA0, 0xA0));
                    break;
                default:
                    break;
            }
        }

        /**
         * Sets font sizes and theme colours for a task row before getViewAt fills in its content,
         * which then overrides some of these colours for completed, overdue and today tasks.
         */
        public void setTaskItem(Context context, RemoteViews taskItemViews) {
            if (sp ==null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
            }
            String color = sp.getString("preferences_widget_theme_day","");
            String size = sp.getString("preferences_widget_font_day", "");
            if (size.equals("0")) {
                taskItemViews.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                taskItemViews.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                taskItemViews.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (size.equals("1")) {
                taskItemViews.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                taskItemViews.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                taskItemViews.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                taskItemViews.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                taskItemViews.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                taskItemViews.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            // Themes "1" and "3" share the dark variant, light text and the "_dark" icons; "0" and
            // "2" share the dark text and plain icons and differ only in the divider colours.
            switch (color){
                case "0":
                    taskItemViews.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskItemViews.setTextColor(R.id.taskitem_pro_tv, Color.rgb(0x50, 0x50, 0x50));
                    taskItemViews.setTextColor(R.id.taskitem_title_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    taskItemViews.setTextColor(R.id.taskitem_date_tv, Color.rgb(0x8D, 0x8D, 0x8D));
                    taskItemViews.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    taskItemViews.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note);
                    taskItemViews.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                    taskItemViews.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    break;
                case "1":
                case "3":
                    taskItemViews.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskItemViews.setTextColor(R.id.taskitem_pro_tv, Color.rgb(0xBB, 0xBB, 0xBB));
                    taskItemViews.setTextColor(R.id.taskitem_title_tv, Color.rgb(0xFF, 0xFF, 0xFF));
                    taskItemViews.setTextColor(R.id.taskitem_date_tv, Color.rgb(0xD1, 0xD1, 0xD1));
                    taskItemViews.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification_dark);
                    taskItemViews.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note_dark);
                    taskItemViews.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat_dark);
                    taskItemViews.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    break;
                case "2":
                    taskItemViews.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskItemViews.setTextColor(R.id.taskitem_pro_tv, Color.rgb(0x50, 0x50, 0x50));
                    taskItemViews.setTextColor(R.id.taskitem_title_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    taskItemViews.setTextColor(R.id.taskitem_date_tv, Color.rgb(0x8D, 0x8D, 0x8D));
                    taskItemViews.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    taskItemViews.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note);
                    taskItemViews.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                    taskItemViews.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    break;
                default:
                    break;
            }

        }

        /**
         * Styles one sub-task row; getViewAt later overrides the size set here with its own sizes.
         */
        public void setSubTaskItemColor(Context context, RemoteViews subTaskViews) {
            if (sp ==null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
            }
            String size = sp.getString("preferences_widget_font_day", "");
            if (size.equals("0")) {
                subTaskViews.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
            } else if (size.equals("1")) {
                subTaskViews.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                subTaskViews.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
            }

            String color = sp.getString("preferences_widget_theme_day","");
            // Themes "1" and "3" give white sub-task text; "0" and "2" give dark text.
            switch (color){
                case "0":
                    subTaskViews.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_light_color);
                    subTaskViews.setTextColor(R.id.title_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    break;
                case "2":
                    subTaskViews.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    subTaskViews.setTextColor(R.id.title_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    break;
                case "1":
                case "3":
                    subTaskViews.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    subTaskViews.setTextColor(R.id.title_tv, Color.rgb(0xFF, 0xFF, 0xFF));
                    break;
                default:
                    break;
            }
        }

        /**
         * Styles the single row shown when there are no tasks, with the same size steps and theme
         * mapping as the task title.
         */
        public void setNoDataItemColor(Context context, RemoteViews noDataItemViews) {
            if (sp ==null) {
                sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                        Context.MODE_MULTI_PROCESS);
            }
            String color = sp.getString("preferences_widget_theme_day","");
            String size = sp.getString("preferences_widget_font_day", "");
            switch (size) {
                case "0":
                    noDataItemViews.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    break;
                case "1":
                    noDataItemViews.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                    break;
                default:
                    noDataItemViews.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                    break;
            }
            switch (color){
                case "0":
                    noDataItemViews.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    noDataItemViews.setTextColor(R.id.no_data_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    break;
                case "1":
                case "3":
                    noDataItemViews.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    noDataItemViews.setTextColor(R.id.no_data_tv, Color.rgb(0xFF, 0xFF, 0xFF));
                    break;
                case "2":
                    noDataItemViews.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    noDataItemViews.setTextColor(R.id.no_data_tv, Color.rgb(0x29, 0x2C, 0x2F));
                    break;
                default:
                    break;
            }
        }

        /**
         * 读取Task数据
         */
        public void getData() {
            // The tab-bar show state under key "1" gates the whole list; when it is off the lists
            // are emptied and the widget shows only the no-data row.
            Boolean showState = CustomizeTabBarHelper.getShowState(mContext).get("1");
            if (showState){
                PlannerDb plannerDb = PlannerDb.getInstance(mContext);
                ArrayList<Settingsdao> allSet = plannerDb.getAllSetting();
                // Only the first settings row is used; with no rows, the previous time zone and
                // dueSoon values stay in place.
                if (allSet != null && allSet.size() > 0) {
                    Settingsdao settingsdao = allSet.get(0);
                    timezone = settingsdao.getgTimeZone();
                    dueSoon = settingsdao.gettNextDay() + 1;
                }
                Calendar calendar;
                // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
                if (timezone == null) {
                    calendar = Calendar.getInstance();
                }else {
                    TimeZone timeZone = TimeZone.getTimeZone(timezone);
                    calendar = Calendar.getInstance(timeZone);
                }

                int day_c = calendar.get(Calendar.DAY_OF_MONTH);
                int mouth_c = calendar.get(Calendar.MONTH) + 1;
                int year_c = calendar.get(Calendar.YEAR);
                // Month is 0-based in Calendar, hence the +1 above; today is built in the settings
                // time zone.
                today = year_c + "-" + dateTrans.changeDate(mouth_c) + "-" + dateTrans.changeDate(day_c);

                // Moves at most one month forward: day 30 of a 31-day month plus 3 gives 33, which
                // becomes day 2 of the next month; month 12 wraps to month 1 of the next year.
                day_c += dueSoon;
                if (day_c > dateTrans.getMaxDay(mouth_c, year_c)) {
                    day_c = day_c - dateTrans.getMaxDay(mouth_c, year_c);
                    mouth_c++;
                    if (mouth_c > 12) {
                        mouth_c = 1;
                        year_c++;
                    }
                }
                dueSoonDate = year_c + "-" + dateTrans.changeDate(mouth_c) + "-" + dateTrans.changeDate(day_c);

                // The user id and the hide-completed flag are re-read on every load, so preference
                // changes apply on the next refresh.
                userID = sp.getString("userID","");
                if (!sp.getBoolean("preferences_widget_hide_completed", false)) {
                    mShowCompleted =1;
                } else {
                    mShowCompleted =0;
                }

                // Completed tasks are filtered by the query according to mShowCompleted;
                // TaskSortByDate then builds taskList from the result.
                ArrayList<Tasksdao> alltasks = plannerDb.getServiceTasks(userID,mShowCompleted);
                TaskSortByDate(alltasks);
            }else {
                taskList = new ArrayList<>();
                taskGroup = new ArrayList<>();
            }
        }


        /**
         * Task根据不同逻辑筛选，结果按section存入taskDataMap，再按section顺序展开到taskList
         * @param alltasks ：数据库查询到的所有taskdao
         */
        public void TaskSortByDate(ArrayList<Tasksdao> alltasks) {
            // The map is reused between loads, so it is emptied first to keep earlier tasks out of
            // the new sections.
            taskDataMap.clear();//先清空全部缓存数据Map.
            for (Tasksdao tasksdao : alltasks) {
                String section = "";//初始化section分组字段。
                int tpDueDateNo = tasksdao.getTpDueDateNo();
                // Section "1": tasks with no due date, kept without any further filter.
                if (tpDueDateNo == 0) {//第一组：未设置Duedate时间。该组逻辑：不做任何限制过滤
                    ArrayList<Tasksdao> taskDataArray;
                    if (!taskDataMap.containsKey("1")) {//如果缓存中对应Section无数据
                        taskDataArray = new ArrayList<>();
                    } else {//如果缓存中对应Section有数据。字段提取出来重新设置
                        taskDataArray = taskDataMap.get("1");
                    }
                    taskDataArray.add(tasksdao);
                    taskDataMap.put("1", taskDataArray);
                }else {
                    // The due date is compared by its UTC date part only, so the time of day does
                    // not affect the section.
                    String tpDueDate = DateTrans.getUtcStringTime(tasksdao.getTpDueDate()).substring(0, 10);
                    long daysubT = dateTrans.getDaySub( tpDueDate, today);
                    // Section "4": due before today and not completed. A completed task due before
                    // today gets no section and is left out of the list entirely.
                    if (daysubT > 0) {
                        if (tasksdao.getTpStatus() != 4) {
                            section = "4";
                        }
                    } else {
                        // Due today or later: a positive gap means dueSoonDate lies before the due
                        // date, so the task is beyond the window (section "2"); otherwise it falls
                        // inside it (section "3").
                        long daysubD = dateTrans.getDaySub(dueSoonDate, tpDueDate);
                        if (daysubD > 0) {
                            section = "2";
                        } else {
                            section = "3";
                        }
                    }
                    if (!TextUtils.isEmpty(section)) {
                        ArrayList<Tasksdao> taskDataArray;
                        if (!taskDataMap.containsKey(section)) {//如果缓存中对应Section无数据,去建立一个List列表
                            taskDataArray = new ArrayList<>();
                        } else {//如果缓存中对应Section有数据。字段提取出来重新设置
                            taskDataArray = taskDataMap.get(section);
                        }
                        taskDataArray.add(tasksdao);
                        taskDataMap.put(section, taskDataArray);
                    }
                }
            }

            // taskGroup collects the section keys present, in the TreeMap's ascending key order.
            taskGroup.clear();
            for (Map.Entry<String, ArrayList<Tasksdao>> entry : taskDataMap.entrySet()) {
                String mapKey = entry.getKey();
                taskGroup.add(mapKey);
            }

            // Keys are parsed to numbers and bubble-sorted descending, so sections come out
            // overdue, due soon, future, undated: keys {1, 3, 4} become [4, 3, 1]. Sections with
            // no tasks never appear.
            int len = taskGroup.size();
            Integer[] tasklen = new Integer[len];
            for (int i = 0; i < len; i++) {
                tasklen[i] = Integer.parseInt(taskGroup.get(i));
            }
            for (int i = 0; i < len - 1; i++) {//冒泡降序排列
                for (int j = 0; j < len - i - 1; j++) {
                    if (tasklen[j] < tasklen[j + 1]) {
                        int temp = tasklen[j];
                        tasklen[j] = tasklen[j + 1];
                        tasklen[j + 1] = temp;
                    }
                }
            }
            // taskGroup is replaced with the descending keys as strings, which are also the map
            // keys read below.
            taskGroup = new ArrayList<>();
            for (Integer integer : tasklen) {
                taskGroup.add(integer + "");
            }

            // A fresh list is built on each call, so getViewAt never sees a half-filled one while
            // the old list is still referenced.
            taskList = new ArrayList<>();
            for (int i = 0; i < taskGroup.size(); i++) {
                // Synthetic header entry: only isType and the section key are set, which is all
                // getViewAt reads for a header.
                Tasksdao task2 = new Tasksdao();
                task2.setIsType(1);
                task2.setTypename(taskGroup.get(i));
                taskList.add(task2);
                ArrayList<Tasksdao> list1 = taskDataMap.get(taskGroup.get(i));
                // Sorts the section's list in place inside the map, so the reads below see the
                // sorted order.
                Collections.sort(list1, comparator1);
                for (int j = 0; j < list1.size(); j++) {
                    taskList.add(taskDataMap.get(taskGroup.get(i)).get(j));
                    // Each real task is marked as a task row so getViewAt does not treat it as a
                    // header.
                    taskList.get(taskList.size() - 1).setIsType(0);
                    // isLast is 1 only for the final task in its section and 0 for the others.
                    if (j == taskDataMap.get(taskGroup.get(i)).size() - 1) {
                        taskList.get(taskList.size() - 1).setIsLast(1);
                    } else {
                        taskList.get(taskList.size() - 1).setIsLast(0);
                    }

                }
            }


        }
    }

}
