/*
 * Fills a day-view home-screen widget list with one day's events, tasks and notes. Events come
 * from CalendarHelper and tasks and notes from the planner database. The factory's getData loads
 * three lists for the date saved in shared preferences and records their sizes in num1, num2 and
 * num3. getViewAt then maps each list position onto one of those blocks in that order, and gives a
 * single no-data row when all three are empty. Row styling follows the widget theme and font
 * preferences. Because the factory is also a BroadcastReceiver, a broadcast makes it reload its
 * data and ask the widget host to refresh.
 */
package com.obrevio.planner.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Service that the widget host binds to; each binding gets a new CalendarFactory built from the
 * host's intent, which carries the widget id.
 */
public class ServiceDay extends RemoteViewsService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // ServiceDay.this is passed as the Context, so the factory reads preferences and the
        // database through this service.
        return new CalendarFactory(ServiceDay.this, intent);
    }

    /**
     * Orders events for the widget: all-day events first, then earlier begin first, then by title.
     * A null title sorts before any non-null title, and two null titles tie; for example, two
     * all-day events beginning at the same instant and titled null and "Gym" give the null one
     * first.
     */
    static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {

        @Override
        public int compare(DOEvent event, DOEvent other) {

            if (event.getAllDay() == other.getAllDay()) {
                // Begin values are compared with equals, so equal instants fall through to the
                // title tie-break.
                if (event.getBegin().equals(other.getBegin())) {
                    if (event.getTitle() == null || other.getTitle() == null) {
                        if (event.getTitle() == other.getTitle()) {
                            return 0;
                        } else if (event.getTitle() != null) {
                            return 1;
                        } else {
                            return -1;
                        }

                    } else {
                        return compare(event.getTitle(), other.getTitle());
                    }
                } else {
                    // Equal begins were handled above, so this branch never returns 0.
                    if (event.getBegin() > other.getBegin()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            } else {
                // A higher getAllDay value goes first; with 1 for all-day, as getViewAt reads it,
                // all-day events lead the list.
                if (event.getAllDay() > other.getAllDay()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        }

        // Overload used only by the title tie-break above; it expects both strings to be non-null,
        // which its caller checks first.
        public int compare(String s1, String s2) {
            return s1.compareTo(s2);
        }
    };

    /**
     * Orders tasks by due date ascending, then by priority string in natural order, then by title.
     * For example, two tasks due at the same millisecond with priorities "A1" and "B2" put "A1"
     * first whatever their titles. Priority and title must be non-null, because equals and
     * compareTo are called on them.
     */
    static Comparator<Tasksdao> comparator1 = (tp1, tp2) ->
    {
        if (tp1.getTpDueDate() == tp2.getTpDueDate()) {
            if (tp1.getTpPriority().equals(tp2.getTpPriority())) {
                return tp1.getTpTitle().compareTo(tp2.getTpTitle());
            } else {
                return tp1.getTpPriority().compareTo(tp2.getTpPriority());
            }
        } else {
            return Long.compare(tp1.getTpDueDate(), tp2.getTpDueDate());
        }
    };

    /**
     * Builds the rows for one widget instance. Calls share state: the three lists and their counts
     * from getData, the today string used for overdue checks, and the timezone, showCompleted and
     * firstDay taken from settings. getData must run before getViewAt, from onCreate,
     * onDataSetChanged or onReceive. Until then the counts are zero and only the no-data row is
     * produced.
     */
    public static class CalendarFactory extends BroadcastReceiver implements RemoteViewsFactory {

        /**
         * Events for the shown day; setEvent adds the all-day ones first, and getData then
         * re-sorts the list with comparator.
         */
        private ArrayList<DOEvent> eventList = new ArrayList<>();
        /**
         * getData replaces this list wholesale with the getTodayTasks result when tasks are
         * enabled.
         */
        private ArrayList<Tasksdao> taskList = new ArrayList<>();
        private ArrayList<Notesdao> noteList = new ArrayList<>();
        /**
         * Settings flag passed to the task query; when it is 0, completed sub-tasks are also left
         * out of each task row.
         */
        private int showCompleted = 1;
        /**
         * First day of the week from settings, passed through to CalendarHelper.getAllEventsList.
         */
        private int firstDay = 0;
        private Context mContext;
        /**
         * Device timezone until a settings row overrides it; it sets the shown day's bounds and
         * the displayed event times.
         */
        private String timezone = Time.getCurrentTimezone();
        private PlannerDb db;
        private int mAppWidgetId;
        /**
         * Opened with MODE_MULTI_PROCESS so that values written by other processes are read again;
         * the styling methods reopen it if it is null.
         */
        public SharedPreferences sp;
        /**
         * HH:mm formatter; getViewAt resets its timezone to the settings timezone before each
         * event row.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        /**
         * Sizes of the event, task and note lists, stored at the end of each getData; getCount and
         * getViewAt split positions by these counts.
         */
        private int num1;
        private int num2;
        private int num3;
        /**
         * Current date in the settings timezone as year-month-day text, built in getData and
         * compared with each task's due date to pick the overdue checkbox.
         */
        private String today;
        private DateTrans dataTrans;
        private String userID;

        /**
         * Reads the widget id from the host intent, defaulting to INVALID_APPWIDGET_ID, and
         * preloads settings. No rows are loaded here; onCreate does that.
         */
        public CalendarFactory(Context context, Intent intent) {
            mContext = context;

            mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);

            db = PlannerDb.getInstance(mContext);
            ArrayList<Settingsdao> settingsList = db.getAllSetting();

            // Only the first settings row is used; a null or empty list leaves the device
            // timezone, showCompleted 1 and firstDay 0.
            if (settingsList != null && settingsList.size() > 0) {
                Settingsdao settingsdao = settingsList.get(0);
                timezone = settingsdao.getgTimeZone();
                showCompleted = settingsdao.gettShowCompleted();
                firstDay = settingsdao.getgFirstDay();
            }

            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            userID = sp.getString("userID", "");

            dataTrans = new DateTrans(mContext);
        }

        @Override
        public void onCreate() {
            // The host calls onCreate once for a new factory, and onDataSetChanged after
            // notifyAppWidgetViewDataChanged; both rebuild every list from scratch.
            getData();
        }

        @Override
        public void onDataSetChanged() {
            getData();
        }

        /**
         * The factory holds nothing beyond its lists and preferences, so there is nothing to
         * release here.
         */
        @Override
        public void onDestroy() {
        }


        @Override
        public int getCount() {

            // Never returns 0, so with no events, tasks or notes there is one position, which
            // getViewAt fills with the no-data row. For example, counts 2, 3 and 0 give 5 rows:
            // positions 0-1 are events and 2-4 are tasks.
            return (num1 + num2 + num3) == 0 ? 1 : (num1 + num2 + num3);
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Positions outside the range set by getCount yield null.
            if (position < 0 || position >= getCount()) {
                return null;
            }

            // Positions are split by cumulative counts: events, then tasks, then notes. The final
            // else is reached only when all counts are zero and the position is 0.
            if (position < num1) {
                sdf.setTimeZone(TimeZone.getTimeZone(timezone));

                RemoteViews eventView = new RemoteViews(mContext.getPackageName(), R.layout.widget_event_item);

                // Guard in case the list is shorter than num1; if it fails, an unfilled event
                // layout is returned.
                if (eventList.size() > position) {
                    DOEvent event = eventList.get(position);
                    setEventTimeColor(mContext, eventView);

                    String title = event.getTitle();
                    int isAllDay = event.getAllDay();
                    int eventColor = event.getEventColor();
                    // An event colour of 0 falls back to the calendar's colour for the dot.
                    if (eventColor == 0) {
                        eventColor = event.getCalendar_color();
                    }
                    long begin = event.getBegin();

                    // All-day events show a fixed label instead of a time. Timed ones format their
                    // begin time in the settings timezone and pass it through set24hour.
                    if (isAllDay == 1) {
                        eventView.setTextViewText(R.id.wigetevent_time, "ALL DAY");
                    } else {
                        eventView.setTextViewText(R.id.wigetevent_time, set24hour(sdf.format(new Date(begin))));
                    }

                    if (title == null || title.isEmpty()) {
                        eventView.setTextViewText(R.id.widgetevent_title, mContext.getResources().getString(R.string.no_title));
                    } else {
                        eventView.setTextViewText(R.id.widgetevent_title, title);
                    }

                    // The oval image is set first and then tinted with setColorFilter, so each
                    // row's dot takes the event's colour.
                    eventView.setInt(R.id.widgeteventcolor, "setImageResource", R.drawable.widget_event_oval);
                    eventView.setInt(R.id.widgeteventcolor, "setColorFilter", eventColor);

                    // The repeat, alarm and description icons show only when the event has a
                    // non-empty rrule, an alarm flag of 1, or a non-empty description.
                    if (!TextUtils.isEmpty(event.getRrule())) {
                        eventView.setViewVisibility(R.id.repeat_iv, View.VISIBLE);
                    } else {
                        eventView.setViewVisibility(R.id.repeat_iv, View.GONE);
                    }

                    if (event.getHasAlarm() == 1) {
                        eventView.setViewVisibility(R.id.notification_iv, View.VISIBLE);
                    } else {
                        eventView.setViewVisibility(R.id.notification_iv, View.GONE);
                    }

                    if (!TextUtils.isEmpty(event.getDescription())) {
                        eventView.setViewVisibility(R.id.desc_iv, View.VISIBLE);
                    } else {
                        eventView.setViewVisibility(R.id.desc_iv, View.GONE);
                    }

                    // Code 1 is passed with the event; the other rows use codes 2 and 4 for tasks,
                    // 3 for notes and 10 for sub-tasks.
                    final Intent fillInIntent = ProviderDay.getLaunchFillInIntent(mContext, 1, null, event, null);
                    eventView.setOnClickFillInIntent(R.id.event_alllin, fillInIntent);
                }
                return eventView;

            } else if (position < num1 + num2) {
                // Task rows use index position minus the event count, so position num1 maps to
                // taskList index 0.
                RemoteViews taskview = new RemoteViews(mContext.getPackageName(), R.layout.widgetday_task_item);

                // Like the event guard, this fills the row only when a task backs the position.
                if (position < (taskList.size() + eventList.size())) {
                    Tasksdao task = taskList.get(position - eventList.size());
                    setTaskItemColor(mContext, taskview);

                    String priority = task.getTpPriority();
                    int repeat = task.getTpRepeat();
                    String title = task.getTpTitle();
                    int status = task.getTpStatus();
                    int isProject = task.getTpIsProject();

                    // isProject 2 switches to the two-line child layout. It shows the first task
                    // returned by getAllDueTaskById for the task's local foreign key as the
                    // project line, and the task title, greyed and struck through when the status
                    // is 4.
                    if (isProject == 2) {
                        taskview.setViewVisibility(R.id.childtask_rl, View.VISIBLE);
                        taskview.setViewVisibility(R.id.taskitem_title_tv, View.GONE);
                        ArrayList<Tasksdao> projectByProjectId = db.getAllDueTaskById(task.getTpLocalFK());
                        if (projectByProjectId != null && projectByProjectId.size() > 0) {
                            taskview.setTextViewText(R.id.childtaskproject_tv, projectByProjectId.get(0).getTpTitle());
                        }
                        SpannableString styledTitle = new SpannableString(title);
                        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(209, 209, 209));
                        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                        if (task.getTpStatus() == 4) {
                            styledTitle.setSpan(greySpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            styledTitle.setSpan(strikethroughSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            taskview.setTextColor(R.id.childtaskproject_tv, Color.rgb(209, 209, 209));
                        }
                        taskview.setTextViewText(R.id.childtaskname_tv, styledTitle);
                    } else {
                        taskview.setViewVisibility(R.id.childtask_rl, View.GONE);
                        taskview.setViewVisibility(R.id.taskitem_title_tv, View.VISIBLE);
                    }
                    // isProject 1 appends the task's count, which is forced to 0 when the task is
                    // complete: "Trip" with num 3 shows "Trip(3)", or "Trip(0)" once done.
                    if (isProject == 1) {
                        int num = task.getNum();
                        if (status == 4) {
                            num = 0;
                        }
                        title = title + "(" + num + ")";
                    }
                    // When the priority's second character is '0', that character is dropped and
                    // only the next one is kept, so "A01" becomes "A1". The string needs at least
                    // two characters for charAt(1), and at least three when that character is '0'.
                    if (priority.charAt(1) == '0') {
                        priority = priority.charAt(0) + priority.substring(2, 3);
                    }

                    // The first ten characters of DateTrans.getUtcStringTime for the due date are
                    // compared with today by getDaySub.
                    String taskdate = DateTrans.getUtcStringTime(task.getTpDueDate()).substring(0, 10);
                    // Status 4 marks a completed task, which gets the completed checkbox and skips
                    // the overdue check. Otherwise, a positive getDaySub(taskdate, today) selects
                    // the overdue checkbox and a red date colour.
                    if (status == 4) {
                        taskview.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_complete);
                    } else {
                        if (dataTrans.getDaySub(taskdate, today) > 0) {
                            taskview.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_overdue);
                            taskview.setTextColor(R.id.taskitem_date_tv, Color.rgb(214, 86, 86));
                        } else {
                            taskview.setImageViewResource(R.id.taskitem_comp_cb, R.drawable.task_checkbox_default);
                            taskview.setTextColor(R.id.taskitem_date_tv, Color.rgb(162, 163, 164));
                        }
                    }

                    // The repeat, alert and note icons follow the task's repeat flag, its alert
                    // flag, and whether its note is non-empty.
                    if (repeat == 1) {
                        taskview.setViewVisibility(R.id.taskitem_repeat_iv, View.VISIBLE);
                    } else {
                        taskview.setViewVisibility(R.id.taskitem_repeat_iv, View.GONE);
                    }

                    if (task.getTpAlert() == 1) {
                        taskview.setViewVisibility(R.id.taskitem_notification_iv, View.VISIBLE);
                    } else {
                        taskview.setViewVisibility(R.id.taskitem_notification_iv, View.GONE);
                    }

                    if (!TextUtils.isEmpty(task.getTpNote())) {
                        taskview.setViewVisibility(R.id.taskitem_desc_iv, View.VISIBLE);
                    } else {
                        taskview.setViewVisibility(R.id.taskitem_desc_iv, View.GONE);
                    }

                    // The single-line title gets the same grey strikethrough for completed tasks,
                    // covering the whole title including any count suffix.
                    SpannableString styledTitle = new SpannableString(title);
                    ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.rgb(209, 209, 209));
                    StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                    if (task.getTpStatus() == 4) {
                        styledTitle.setSpan(greySpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledTitle.setSpan(strikethroughSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The date view is hidden on every task row, so the visible line is made up of
                    // the priority text, the title and the status icon.
                    taskview.setViewVisibility(R.id.taskitem_date_tv, View.GONE);
                    taskview.setTextViewText(R.id.taskitem_pro_tv, priority);
                    taskview.setTextViewText(R.id.taskitem_title_tv, styledTitle);
                    // Statuses 0 and 4 show no status icon; any other status is used as an index
                    // into MyApplication.mobStatusImages, so it must lie within that array.
                    if (status == 0 || status == 4) {
                        taskview.setViewVisibility(R.id.taskitem_status_iv, View.GONE);
                    } else {
                        taskview.setImageViewResource(R.id.taskitem_status_iv, MyApplication.mobStatusImages[status]);
                        taskview.setViewVisibility(R.id.taskitem_status_iv, View.VISIBLE);
                    }
                    taskview.setViewVisibility(R.id.taskitem_pro_tv, View.VISIBLE);
                    // A null or empty sub_tasks string hides the divider and the sub-task
                    // container; otherwise fastjson parses it as a JSON array of SubTaskDao.
                    if (task.getSub_tasks() == null || "".equals(task.getSub_tasks())) {
                        taskview.setViewVisibility(R.id.sub_task_line, View.GONE);
                        taskview.setViewVisibility(R.id.sub_task_layout, View.GONE);
                    } else {
                        // Clears any children left in the container from an earlier use of the row
                        // before the sub-task rows are added.
                        taskview.removeAllViews(R.id.sub_task_layout);
                        // The divider and the container show once a sub-task row is added below.
                        taskview.setViewVisibility(R.id.sub_task_line, View.GONE);
                        taskview.setViewVisibility(R.id.sub_task_layout, View.GONE);
                        ArrayList<SubTaskDao> subTasks = (ArrayList<SubTaskDao>) JSON.parseArray(task.getSub_tasks(), SubTaskDao.class);
                        for (int i = 0; i < subTasks.size(); i++) {
                            SubTaskDao subTask = subTasks.get(i);
                            // When showCompleted is 0, completed sub-tasks get no row; open ones
                            // are still shown.
                            if (showCompleted == 0 && subTask.isStatus()) {
                                continue;
                            }
                            taskview.setViewVisibility(R.id.sub_task_line, View.VISIBLE);
                            taskview.setViewVisibility(R.id.sub_task_layout, View.VISIBLE);
                            // Each sub-task that is kept gets its own nested RemoteViews, which is
                            // added into sub_task_layout.
                            RemoteViews subTaskview = new RemoteViews(mContext.getPackageName(), R.layout.widget_sub_task_item);
                            setSubTaskItemColor(mContext, subTaskview);
                            boolean checked;
                            // A completed parent task shows every sub-task as checked; otherwise
                            // each sub-task's own status decides.
                            if (task.getTpStatus() == 4) {
                                subTaskview.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_complete);
                                checked = true;
                            } else if (!subTask.isStatus()) {
                                subTaskview.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_default);
                                checked = false;
                            } else {
                                subTaskview.setImageViewResource(R.id.completed_iv, R.drawable.task_checkbox_complete);
                                checked = true;
                            }
                            SpannableString styledSubTaskTitle = new SpannableString(subTask.getTitle());
                            ForegroundColorSpan greySpan1 = new ForegroundColorSpan(Color.rgb(209, 209, 209));
                            StrikethroughSpan strikethroughSpan1 = new StrikethroughSpan();
                            if (checked) {
                                styledSubTaskTitle.setSpan(greySpan1, 0, subTask.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                styledSubTaskTitle.setSpan(strikethroughSpan1, 0, subTask.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            subTaskview.setTextViewText(R.id.title_tv, styledSubTaskTitle);
                            // These sizes (14, 16, 18) replace the 12, 14 and 16 that
                            // setSubTaskItemColor just set, because the later size action wins.
                            String font = sp.getString("preferences_widget_font_days", "");
                            if (font.equals("0"))//small
                            {
                                subTaskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                            } else if (font.equals("1")) {//medium
                                subTaskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                            } else {//large
                                subTaskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                            }
                            // Index i also counts skipped sub-tasks, so the separator is hidden
                            // only under the row of the last sub-task in the parsed array.
                            if (i == subTasks.size() - 1) {
                                subTaskview.setViewVisibility(R.id.line, View.GONE);
                            } else {
                                subTaskview.setViewVisibility(R.id.line, View.VISIBLE);
                            }

                            //点击 子任务完成
                            final Intent fillInIntent1 = ProviderDay.getLaunchFillInIntent2(mContext, 10, task, i);
                            // A row of a collection takes fill-in intents only: the host drops its own pending intents.
                            subTaskview.setOnClickFillInIntent(R.id.completed_iv_layout, fillInIntent1);

                            // Adds the finished sub-task row. The fill-in intent above carries
                            // code 10, the parent task and i, the sub-task's position in the
                            // parsed array with skipped ones counted.
                            taskview.addView(R.id.sub_task_layout, subTaskview);
                        }
                    }

                    //点击事件
                    final Intent fillInIntent = ProviderDay.getLaunchFillInIntent(mContext, 2, task, null, null);
                    // Code 2 on the whole row and code 4 on the checkbox area give each task two
                    // separate tap targets.
                    taskview.setOnClickFillInIntent(R.id.alllin, fillInIntent);
                    //点击完成
                    final Intent fillInIntent2 = ProviderDay.getLaunchFillInIntent(mContext, 4, task, null, null);
                    taskview.setOnClickFillInIntent(R.id.taskitem_comp_rl, fillInIntent2);
                }

                return taskview;
            } else if (position < num1 + num2 + num3) {
                // Note rows use index position minus the event and task counts, so the first note
                // sits at num1 + num2.
                RemoteViews noteview = new RemoteViews(mContext.getPackageName(), R.layout.widget_note_item);
                if (position < (eventList.size() + taskList.size() + noteList.size())) {
                    Notesdao notesdao = noteList.get((position) - eventList.size() - taskList.size());

                    setNoteItemColor(mContext, noteview);

                    // The title has all HTML tags stripped and the content is cleaned with
                    // delHtmlTags. Empty content falls back to the no_content string, while an
                    // empty title hides the title view.
                    String title = HtmlTagsUtils.delAllHtmlTags(notesdao.getTitle());
                    String content = HtmlTagsUtils.delHtmlTags(notesdao.getContent());

                    if (TextUtils.isEmpty(content)) {
                        content = mContext.getResources().getString(R.string.no_content);
                    }

                    noteview.setTextViewText(R.id.widgetnote_title, title);
                    if (TextUtils.isEmpty(title)) {
                        noteview.setViewVisibility(R.id.widgetnote_title, View.GONE);
                    } else {
                        noteview.setViewVisibility(R.id.widgetnote_title, View.VISIBLE);
                    }

                    noteview.setTextViewText(R.id.widgetnote_content, content);

                    //点击笔记事件
                    final Intent fillInIntent3 = ProviderDay.getLaunchFillInIntent(mContext, 3, null, null, notesdao);
                    // Code 3 is passed with the note, and null for the task and event.
                    noteview.setOnClickFillInIntent(R.id.note_alllin, fillInIntent3);
                }

                return noteview;
            } else {
                // Reached only at position 0 when getCount returned its floor of 1 because there
                // is no data.
                RemoteViews noDataView = new RemoteViews(mContext.getPackageName(), R.layout.widget_no_data_item);
                setNoDataItemColor(mContext, noDataView);
                return noDataView;
            }
        }

        @Override
        public RemoteViews getLoadingView() {

            // Returning null lets the host use its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {

            // There are four row layouts: event, task, note and no-data; sub-task rows are nested
            // inside task rows.
            return 4;
        }

        @Override
        public long getItemId(int position) {

            // Ids are just positions and hasStableIds is false, so the host does not track rows
            // across data changes.
            return position;
        }

        @Override
        public boolean hasStableIds() {

            return false;
        }

        /**
         * Broadcast refresh path. It takes the broadcast's Context and rebuilds the lists. It then
         * tells the host that the day_lv collection of this widget id changed, and runs
         * ProviderDay.performUpdate for every widget id of that provider.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mContext = context;
            getData();
            AppWidgetManager manager = AppWidgetManager.getInstance(mContext);
            // This makes the host call onDataSetChanged on the bound factory, which loads the data
            // again.
            manager.notifyAppWidgetViewDataChanged(mAppWidgetId, R.id.day_lv);

            ProviderDay.performUpdate(context, manager, manager.getAppWidgetIds(ProviderDay.getComponentName(mContext)), null);

        }

        /**
         * Updates the shared 24-hour flags first, then returns the result of
         * DateFormatHelper.set24hour for the HH:mm string.
         */
        private String set24hour(String date1) {
            get24TimeHour();
            String timeString = DateFormatHelper.set24hour(date1);
            return timeString;
        }

        /**
         * Reads is24hour from the "first" preferences, defaulting to true. It writes the value
         * into static fields of MyApplication: true sets syshour true and systemhour 2, false sets
         * false and 1. These fields are process-wide, so the change is seen outside this widget
         * too.
         */
        public void get24TimeHour() {
            SharedPreferences prefer = mContext.getSharedPreferences("first", MODE_PRIVATE);
            boolean is24hour = prefer.getBoolean("is24hour", true);
            if (is24hour) {
                MyApplication.syshour = true;
                MyApplication.systemhour = 2;
            } else {
                MyApplication.syshour = false;
                MyApplication.systemhour = 1;
            }
        }

        //-----设置组件上事件时间和事件相关控件的颜色
        public void setEventTimeColor(Context con, RemoteViews eventView) {
            // Each styling method reopens the shared preferences if sp is null.
            if (sp == null) {
                sp = con.getSharedPreferences(con.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            }
            String style = sp.getString("preferences_widget_theme_days", "");//设置的风格
            String font = sp.getString("preferences_widget_font_days", "");
            // Font "0" is small and "1" is medium; any other value, including the unset empty
            // default, gets the large sizes (time 16, title 18).
            if (font.equals("0"))//small
            {
                eventView.setTextViewTextSize(R.id.wigetevent_time, TypedValue.COMPLEX_UNIT_DIP, 12);
                eventView.setTextViewTextSize(R.id.widgetevent_title, TypedValue.COMPLEX_UNIT_DIP, 14);
            } else if (font.equals("1")) {//medium
                eventView.setTextViewTextSize(R.id.wigetevent_time, TypedValue.COMPLEX_UNIT_DIP, 14);
                eventView.setTextViewTextSize(R.id.widgetevent_title, TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {//large
                eventView.setTextViewTextSize(R.id.wigetevent_time, TypedValue.COMPLEX_UNIT_DIP, 16);
                eventView.setTextViewTextSize(R.id.widgetevent_title, TypedValue.COMPLEX_UNIT_DIP, 18);
            }

            // Theme "0" uses the light divider with dark text and icons. Themes "1" and "3" use
            // the translucent divider with light text and dark-variant icons, and "2" uses the
            // translucent divider with dark text. Any other value leaves the layout's own colours.
            switch (style) {
                case "0":
                {
                    eventView.setInt(R.id.event_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    eventView.setTextColor(R.id.wigetevent_time, Color.rgb(80, 80, 80));
                    eventView.setTextColor(R.id.widgetevent_title, Color.rgb(41, 44, 47));
                    eventView.setInt(R.id.notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    eventView.setInt(R.id.desc_iv, "setBackgroundResource", R.drawable.small_note);
                    eventView.setInt(R.id.repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                }

                break;

                case "1":
                case "3":
                {
                    eventView.setInt(R.id.event_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    eventView.setTextColor(R.id.wigetevent_time, Color.rgb(187, 187, 187));
                    eventView.setTextColor(R.id.widgetevent_title, Color.rgb(255, 255, 255));
                    eventView.setInt(R.id.notification_iv, "setBackgroundResource", R.drawable.small_notification_dark);
                    eventView.setInt(R.id.desc_iv, "setBackgroundResource", R.drawable.small_note_dark);
                    eventView.setInt(R.id.repeat_iv, "setBackgroundResource", R.drawable.small_repeat_dark);
                }

                break;

                case "2":
                {
                    eventView.setInt(R.id.event_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    eventView.setTextColor(R.id.wigetevent_time, Color.rgb(80, 80, 80));
                    eventView.setTextColor(R.id.widgetevent_title, Color.rgb(41, 44, 47));
                    eventView.setInt(R.id.notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    eventView.setInt(R.id.desc_iv, "setBackgroundResource", R.drawable.small_note);
                    eventView.setInt(R.id.repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                }
                break;
            }
        }

        //-----设置组件上任务条目字体大小及相关标志的颜色
        public void setTaskItemColor(Context con, RemoteViews taskview) {
            if (sp == null) {
                sp = con.getSharedPreferences(con.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            }
            String style = sp.getString("preferences_widget_theme_days", "");//设置的风格
            String font = sp.getString("preferences_widget_font_days", "");//设置的字体
            // For each font the child-task name is one dip below the title and the project label
            // four below it: small gives 14, 13 and 10.
            switch (font) {
                case "0":
                    //small
                {
                    taskview.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                    taskview.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    taskview.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                    taskview.setTextViewTextSize(R.id.childtaskname_tv, TypedValue.COMPLEX_UNIT_DIP, 13);
                    taskview.setTextViewTextSize(R.id.childtaskproject_tv, TypedValue.COMPLEX_UNIT_DIP, 10);
                }

                break;

                case "1":
                    //medium
                {
                    taskview.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    taskview.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                    taskview.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    taskview.setTextViewTextSize(R.id.childtaskname_tv, TypedValue.COMPLEX_UNIT_DIP, 15);
                    taskview.setTextViewTextSize(R.id.childtaskproject_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                }

                break;

                default:
                    //large
                {
                    taskview.setTextViewTextSize(R.id.taskitem_pro_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                    taskview.setTextViewTextSize(R.id.taskitem_title_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                    taskview.setTextViewTextSize(R.id.taskitem_date_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                    taskview.setTextViewTextSize(R.id.childtaskname_tv, TypedValue.COMPLEX_UNIT_DIP, 17);
                    taskview.setTextViewTextSize(R.id.childtaskproject_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                }

                break;
            }

            // Same theme mapping as for events, extended to the sub-task divider and the
            // child-task text.
            switch (style) {
                case "0":
                {
                    taskview.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskview.setTextColor(R.id.taskitem_pro_tv, Color.rgb(80, 80, 80));
                    taskview.setTextColor(R.id.taskitem_title_tv, Color.rgb(41, 44, 47));
                    taskview.setTextColor(R.id.childtaskname_tv, Color.rgb(41, 44, 47));
                    taskview.setTextColor(R.id.childtaskproject_tv, Color.rgb(41, 44, 47));
                    taskview.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    taskview.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note);
                    taskview.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                    taskview.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_light_color);
                }

                break;

                case "1":
                case "3":
                {
                    taskview.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.taskitem_pro_tv, Color.rgb(187, 187, 187));
                    taskview.setTextColor(R.id.taskitem_title_tv, Color.rgb(255, 255, 255));
                    taskview.setTextColor(R.id.childtaskname_tv, Color.rgb(255, 255, 255));
                    taskview.setTextColor(R.id.childtaskproject_tv, Color.rgb(255, 255, 255));
                    taskview.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification_dark);
                    taskview.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note_dark);
                    taskview.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat_dark);
                    taskview.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                }

                break;

                case "2":
                {
                    taskview.setInt(R.id.task_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.taskitem_pro_tv, Color.rgb(80, 80, 80));
                    taskview.setTextColor(R.id.taskitem_title_tv, Color.rgb(41, 44, 47));
                    taskview.setTextColor(R.id.childtaskname_tv, Color.rgb(41, 44, 47));
                    taskview.setTextColor(R.id.childtaskproject_tv, Color.rgb(41, 44, 47));
                    taskview.setInt(R.id.taskitem_notification_iv, "setBackgroundResource", R.drawable.small_notification);
                    taskview.setInt(R.id.taskitem_desc_iv, "setBackgroundResource", R.drawable.small_note);
                    taskview.setInt(R.id.taskitem_repeat_iv, "setBackgroundResource", R.drawable.small_repeat);
                    taskview.setInt(R.id.sub_task_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                }

                break;
            }
        }

        //设置子任务字体大小及颜色
        public void setSubTaskItemColor(Context con, RemoteViews taskview) {
            if (sp == null) {
                sp = con.getSharedPreferences(con.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            }
            String font = sp.getString("preferences_widget_font_days", "");//设置的字体
            switch (font) {
                case "0":
                    //small
                {
                    taskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 12);
                }
                break;
                case "1":
                    //middle
                    taskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                    break;
                default:
                    //large
                {
                    taskview.setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                break;
            }
            String style = sp.getString("preferences_widget_theme_days", "");//设置的风格
            // The theme sets only the row separator and the title colour; unknown values keep the
            // layout defaults.
            switch (style) {
                case "0":
                {
                    taskview.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskview.setTextColor(R.id.title_tv, Color.rgb(41, 44, 47));
                }
                break;
                case "1":
                case "3":
                {
                    taskview.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.title_tv, Color.rgb(255, 255, 255));
                }

                break;
                case "2":
                {
                    taskview.setInt(R.id.line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.title_tv, Color.rgb(41, 44, 47));
                }
                break;
            }
        }

        //-----设置组件上笔记条目字体大小
        public void setNoteItemColor(Context con, RemoteViews taskview) {
            if (sp == null) {
                sp = con.getSharedPreferences(con.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            }
            String font = sp.getString("preferences_widget_font_days", "");//设置的字体
            // Notes use larger text than tasks: the title is 16, 18 or 20 and the content two dips
            // smaller.
            switch (font) {
                case "0":
                    //small
                {
                    taskview.setTextViewTextSize(R.id.widgetnote_title, TypedValue.COMPLEX_UNIT_DIP, 16);
                    taskview.setTextViewTextSize(R.id.widgetnote_content, TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                break;
                case "1":
                    //middle
                {
                    taskview.setTextViewTextSize(R.id.widgetnote_title, TypedValue.COMPLEX_UNIT_DIP, 18);
                    taskview.setTextViewTextSize(R.id.widgetnote_content, TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                break;
                default:
                    //large
                {
                    taskview.setTextViewTextSize(R.id.widgetnote_title, TypedValue.COMPLEX_UNIT_DIP, 20);
                    taskview.setTextViewTextSize(R.id.widgetnote_content, TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                break;
            }
            String style = sp.getString("preferences_widget_theme_days", "");//设置的风格
            // Note colours come from colour resources rather than rgb literals, with black_29 for
            // the dark-text themes and white otherwise.
            switch (style) {
                case "0":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskview.setTextColor(R.id.widgetnote_title, con.getResources().getColor(R.color.black_29));
                    taskview.setTextColor(R.id.widgetnote_content, con.getResources().getColor(R.color.black_29));
                }
                break;
                case "1":
                case "3":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.widgetnote_title, con.getResources().getColor(R.color.white));
                    taskview.setTextColor(R.id.widgetnote_content, con.getResources().getColor(R.color.white));
                }

                break;
                case "2":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.widgetnote_title, con.getResources().getColor(R.color.black_29));
                    taskview.setTextColor(R.id.widgetnote_content, con.getResources().getColor(R.color.black_29));
                }
                break;
            }
        }

        //-----设置组件上不显示条目字体大小
        public void setNoDataItemColor(Context con, RemoteViews taskview) {
            if (sp == null) {
                sp = con.getSharedPreferences(con.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            }
            String style = sp.getString("preferences_widget_theme_days", "");//设置的风格
            String font = sp.getString("preferences_widget_font_days", "");//设置的字体
            // The no-data text uses the task title sizes: 14, 16 or 18.
            switch (font) {
                case "0":
                    //small
                {
                    taskview.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 14);
                }
                break;
                case "1":
                    //middle
                {
                    taskview.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                break;
                default:
                    //large
                {
                    taskview.setTextViewTextSize(R.id.no_data_tv, TypedValue.COMPLEX_UNIT_DIP, 18);
                }
                break;
            }
            switch (style) {
                case "0":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_light_color);
                    taskview.setTextColor(R.id.no_data_tv, con.getResources().getColor(R.color.black_29));
                }
                break;
                case "1":
                case "3":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.no_data_tv, con.getResources().getColor(R.color.white));
                }

                break;
                case "2":
                {
                    taskview.setInt(R.id.note_diver_line, "setBackgroundResource", R.color.widget_lv_alpha_color);
                    taskview.setTextColor(R.id.no_data_tv, con.getResources().getColor(R.color.black_29));
                }
                break;
            }
        }

        /**
         * Rebuilds the three lists for the day stored under the year, month and day preference
         * keys. It first refreshes userID and settings and clears the lists. It then computes
         * today and the day's bounds in the settings timezone and loads events if the user is
         * signed in or skipped sign-in. Last it loads tasks and notes according to the tab-bar
         * show state, setting each count once its list is final.
         */
        public void getData() {
            // Events load only when the "hassingin" or "skip_account" flag is true; otherwise num1
            // stays 0.
            boolean isSignIn = sp.getBoolean("hassingin", false) || sp.getBoolean("skip_account", false);

            userID = sp.getString("userID", "");
            if (db == null) {
                db = PlannerDb.getInstance(mContext);
            }
            // Settings are read again on each load, so changes to the timezone, showCompleted or
            // first day reach the widget without recreating the factory.
            ArrayList<Settingsdao> settingsList = db.getAllSetting();
            if (settingsList != null && settingsList.size() > 0) {
                Settingsdao settingsdao = settingsList.get(0);
                timezone = settingsdao.getgTimeZone();
                showCompleted = settingsdao.gettShowCompleted();
                firstDay = settingsdao.getgFirstDay();
            }
            // This local DateTrans shadows the field; both are built from the same Context.
            DateTrans dataTrans = new DateTrans(mContext);
            // 清除数据
            eventList.clear();
            taskList.clear();
            noteList.clear();

            // today uses the current date in the settings timezone, with the month shifted from
            // Calendar's 0-based value.
            Calendar cld = Calendar.getInstance(TimeZone.getTimeZone(timezone));
            int day = cld.get(Calendar.DATE);
            int month = cld.get(Calendar.MONTH) + 1;
            int year = cld.get(Calendar.YEAR);
            today = year + "-" + dataTrans.changeDate(month) + "-" + dataTrans.changeDate(day);

            SharedPreferences prefer = mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            // Missing keys default to 0, which never matches the current date, so isToday is
            // false.
            int tryear = prefer.getInt("year", 0);
            int trmonth = prefer.getInt("month", 0);
            int trday = prefer.getInt("day", 0);
            boolean isToday = false;
            if ((day == trday) && (month == trmonth) && (year == tryear)) {
                isToday = true;
            } else {
                isToday = false;
            }
            // Copy of isToday passed to getTodayTasks.
            boolean finalIsToday = isToday;

            GregorianCalendar gd_start;
            GregorianCalendar gd_end;

            // The day's bounds in the settings timezone run from 00:00:00.001 to 23:59:59.999.
            // setEvent compares against begin_cal - 1 and end_cal + 1, which are the exact
            // midnights at each end of the day.
            gd_start = new GregorianCalendar(TimeZone.getTimeZone(timezone));
            // The month is stored 1-based in preferences, so 1 is subtracted for Calendar.
            gd_start.set(tryear, trmonth - 1, trday, 0, 0);
            // Both HOUR and HOUR_OF_DAY are set, and Calendar uses the one set last, here
            // HOUR_OF_DAY.
            gd_start.set(Calendar.HOUR, 0);
            gd_start.set(Calendar.HOUR_OF_DAY, 0);
            gd_start.set(Calendar.MINUTE, 0);
            gd_start.set(Calendar.SECOND, 0);
            gd_start.set(Calendar.MILLISECOND, 1);
            // The end is cloned from the start so it shares the date and timezone, then moved to
            // the last millisecond of that day.
            gd_end = (GregorianCalendar) gd_start.clone();
            gd_end.set(Calendar.HOUR, 11);
            gd_end.set(Calendar.HOUR_OF_DAY, 23);
            gd_end.set(Calendar.MINUTE, 59);
            gd_end.set(Calendar.SECOND, 59);
            gd_end.set(Calendar.MILLISECOND, 999);

            if (isSignIn) {
                CalendarHelper calendarHelper = new CalendarHelper();
                // The calendar query covers the day's bounds; setEvent filters and flags the
                // results into eventList, which is then sorted with comparator.
                ArrayList<DOEvent> eventsList = calendarHelper.getAllEventsList(mContext, gd_start.getTimeInMillis(), gd_end.getTimeInMillis(), null, firstDay);
                setEvent(gd_start, gd_end, eventsList);
                Collections.sort(eventList, comparator);
            }
            num1 = eventList.size();

            // Tasks and notes are queried by the UTC midnight of the same year, month and day, not
            // by the local bounds used for events.
            GregorianCalendar gd_start2 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            gd_start2.set(Calendar.YEAR, gd_start.get(Calendar.YEAR));
            gd_start2.set(Calendar.MONTH, gd_start.get(Calendar.MONTH));
            gd_start2.set(Calendar.DAY_OF_MONTH, gd_start.get(Calendar.DAY_OF_MONTH));
            gd_start2.set(Calendar.HOUR, 0);
            gd_start2.set(Calendar.HOUR_OF_DAY, 0);
            gd_start2.set(Calendar.MINUTE, 0);
            gd_start2.set(Calendar.SECOND, 0);
            gd_start2.set(Calendar.MILLISECOND, 0);
            // Keys "1" and "2" of getShowState gate tasks and notes; their Boolean values are
            // unboxed, so both keys must be present.
            Map<String, Boolean> showState = CustomizeTabBarHelper.getShowState(mContext);
            if (showState.get("1")) {
                // The query takes the user, the UTC start of the day, whether that day is today,
                // and showCompleted; its result replaces taskList.
                taskList = db.getTodayTasks(userID, gd_start2.getTimeInMillis(), finalIsToday, showCompleted);
                Collections.sort(taskList, comparator1);
            } else {
                taskList.clear();
            }
            num2 = taskList.size();

            if (showState.get("2")) {
                // Notes are queried by the user and the UTC start of the day; when notes are
                // hidden the list is only cleared.
                noteList = db.getTodayNotes(userID, gd_start2.getTimeInMillis());
            } else {
                noteList.clear();
            }
            num3 = noteList.size();
        }

        /**
         * Filters the calendar results for the shown day into eventList and sets each kept event's
         * kuaDay, is_pre and is_next. All-day events go through a first pass in UTC and timed ones
         * a second pass in the settings timezone, so all-day events are appended first. begin_cal
         * and end_cal are the day's bounds from getData.
         */
        public void setEvent(GregorianCalendar gd_start, GregorianCalendar gd_end, ArrayList<DOEvent> eventsList) {
            long begin_cal = gd_start.getTimeInMillis();//时间
            long end_cal = gd_end.getTimeInMillis();

            if (eventsList != null && !eventsList.isEmpty()) {
                for (DOEvent event : eventsList) {
                    if (event.getAllDay() == 1) {

                        // All-day begin and end are read as UTC dates for the day count, and
                        // converted with Utils.convertAllDayUtcToLocal for the overlap tests.
                        GregorianCalendar gd_start0 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        gd_start0.setTimeInMillis(event.getBegin());

                        long begin = Utils.convertAllDayUtcToLocal(null, event.getBegin(), timezone);

                        GregorianCalendar gd_end0 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        gd_end0.setTimeInMillis(event.getEnd());
                        long end = Utils.convertAllDayUtcToLocal(null, event.getEnd(), timezone);

                        GregorianCalendar gd_0 = (GregorianCalendar) gd_start0.clone();
                        // kuaday counts the day steps from the begin date to the end date, and is
                        // 0 when begin is not before end. An all-day event from one UTC midnight
                        // to the next gives 1, and one spanning three such days gives 3.
                        int kuaday = 0;
                        if (gd_0.before(gd_end0)) {
                            while (!((gd_0.get(Calendar.YEAR) == gd_end0.get(Calendar.YEAR))
                                    && (gd_0.get(Calendar.MONTH) == gd_end0.get(Calendar.MONTH))
                                    && (gd_0.get(Calendar.DAY_OF_MONTH) == gd_end0.get(Calendar.DAY_OF_MONTH)))) {
                                gd_0.add(Calendar.DAY_OF_MONTH, 1);
                                kuaday++;
                            }
                        }
                        event.setKuaDay(kuaday);
                        // An event with kuaday 1 is kept only when its local span lies within the
                        // shown day, both midnights included; an event with kuaday 0 is never
                        // added.
                        if (kuaday == 1) {
                            if (begin >= (begin_cal - 1) && end <= (end_cal + 1)) {
                                event.setKuaDay(1);
                                eventList.add(event);
                            }
                        } else if (kuaday > 1) {
                            // For multi-day events: starting before the day and ending after it
                            // sets both flags, and starting before it but ending after its start
                            // sets only is_pre. Starting before its end and ending after it sets
                            // only is_next, and lying within it sets neither. Events that match
                            // none of these, lying wholly on other days, are dropped.
                            if (begin < begin_cal - 1 && end > end_cal + 1) {
                                event.setIs_pre(1);
                                event.setIs_next(1);
                                eventList.add(event);
                            } else if (begin < begin_cal - 1 && end > begin_cal - 1) {
                                event.setIs_pre(1);
                                event.setIs_next(0);
                                eventList.add(event);
                            } else if (begin < end_cal + 1 && end > end_cal + 1) {
                                event.setIs_pre(0);
                                event.setIs_next(1);
                                eventList.add(event);
                            } else if (begin >= begin_cal - 1 && end <= end_cal + 1) {
                                event.setIs_pre(0);
                                event.setIs_next(0);
                                eventList.add(event);
                            }
                        }
                    }
                }
                // Second pass, for timed events, in the settings timezone.
                for (DOEvent event : eventsList) {
                    if (event.getAllDay() == 0) {
                        GregorianCalendar gd_start0 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                        gd_start0.setTimeInMillis(event.getBegin());

                        GregorianCalendar gd_end0 = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                        gd_end0.setTimeInMillis(event.getEnd());
                        // An end at exactly midnight is moved back one day so that it does not
                        // count the next day: 22:00 to 00:00 gives kuaday 1, while 22:00 to 02:00
                        // the next day gives 2.
                        if (gd_end0.get(Calendar.HOUR) == 0 && gd_end0.get(Calendar.HOUR_OF_DAY) == 0 && gd_end0.get(Calendar.MINUTE) == 0
                                && gd_end0.get(Calendar.SECOND) == 0 && gd_end0.get(Calendar.MILLISECOND) == 0) {
                            gd_end0.add(Calendar.DAY_OF_MONTH, -1);
                        }

                        GregorianCalendar gd_1 = (GregorianCalendar) gd_start0.clone();
                        // Starts at 1, so an event that begins and ends on the same day has kuaday
                        // 1.
                        int kuaday = 1;
                        if (gd_1.before(gd_end0)) {
                            while (!((gd_1.get(Calendar.YEAR) == gd_end0.get(Calendar.YEAR))
                                    && (gd_1.get(Calendar.MONTH) == gd_end0.get(Calendar.MONTH))
                                    && (gd_1.get(Calendar.DAY_OF_MONTH) == gd_end0.get(Calendar.DAY_OF_MONTH)))) {
                                gd_1.add(Calendar.DAY_OF_MONTH, 1);
                                kuaday++;
                            }
                        }
                        event.setKuaDay(kuaday);
                        // Only multi-day events get flags: is_pre when begin is before the day's
                        // first midnight, is_next when end is after the next midnight. A flag not
                        // set here keeps the value the event already had.
                        if (kuaday > 1) {
                            if (event.getBegin() < begin_cal - 1 && event.getEnd() > end_cal + 1) {
                                event.setIs_pre(1);
                                event.setIs_next(1);
                            }

                            if (event.getBegin() < begin_cal - 1) {
                                event.setIs_pre(1);
                            }
                            if (event.getEnd() > end_cal + 1) {
                                event.setIs_next(1);
                            }
                        }
                        // Every timed event is added whatever the outcome of the tests above.
                        eventList.add(event);
                    }
                }
            }

        }
    }
}
