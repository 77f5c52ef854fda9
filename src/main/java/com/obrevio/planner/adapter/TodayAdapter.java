/*
 * Binds one mixed list of calendar events, tasks and notes into ListView rows, choosing one of
 * three row sections per item from its flags. The constructor and setData both set the display
 * time zone, the show-completed flag and a UTC midnight for today, which getView later uses for
 * time labels and overdue checks. getView fills a recycled row through a ViewHolder and resets
 * icons, colors and strike-through first, so nothing left from an earlier item shows through. It
 * also wires the row's checkbox to change a task's status in the database and ask the owner to
 * refresh. For notes, onLoad loads the first thumbnail and records the image count in a field that
 * getView reads straight after, and the nested listener classes apply a bitmap with rounded
 * corners or a placeholder.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.DayColorView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Stores the caller's lists by reference rather than copying them; setData swaps them wholesale
 * and redraws.
 */
public class TodayAdapter extends BaseAdapter {
    private Activity context;
    /**
     * Row source in on-screen order; its last index also decides which divider the final row gets.
     */
    private ArrayList<DOEvent> events;
    private DateTrans dateTrans;
    private Settingsdao doSetting;
    private PlannerDb db;
    /**
     * Full task records, matched against an item's task local key both to build the sub-task
     * adapter and to find the task whose checkbox was tapped.
     */
    private ArrayList<Tasksdao> taskList;
    /**
     * Midnight UTC carrying today's calendar date as seen in timeZoneId; task dates before it
     * count as overdue.
     */
    private GregorianCalendar gc;
    private Tasksdao chooseTaskDao = null;
    /**
     * Formats event start and end times; its zone is set from timeZoneId in the constructor and in
     * setData, so labels follow the settings zone rather than the device zone.
     */
    private SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");
    private ViewRefresh viewRefresh;
    /**
     * Overdue dates and the overdue checkbox are only shown when this is true.
     */
    private boolean isToday;
    /**
     * Stays 1 unless settings supply a value; 0 makes getView drop finished sub-tasks from the
     * nested list.
     */
    private int showCompleted = 1;
    /**
     * Starts as the device zone and is replaced by the settings zone whenever settings are
     * non-null.
     */
    private String timeZoneId = Time.getCurrentTimezone();
    private ListView mListView;
    /**
     * Number of image names found by the most recent onLoad call; getView reads it right after
     * calling onLoad for the same row, so it only describes the row being bound.
     */
    private int imageSize = 0;
    private MSyncImageLoader mSyncImageLoader;
    /**
     * Side length in pixels of the square note thumbnail, also used to work out how many content
     * lines fit beside it.
     */
    private int showImageWidth;


    /**
     * Settings may be null, in which case showCompleted stays 1 and the device time zone is kept.
     */
    public TodayAdapter(Activity context, ArrayList<DOEvent> events ,Settingsdao doSetting,ArrayList<Tasksdao> taskList, PlannerDb db, ViewRefresh viewRefresh, boolean isToday,
                        MSyncImageLoader mSyncImageLoader, ListView lv){
        this.context = context;
        this.events = events;
        this.doSetting = doSetting;
        if(doSetting!=null){
            showCompleted = doSetting.gettShowCompleted();
            timeZoneId = doSetting.getgTimeZone();
        }
        this.taskList = taskList;
        this.db = db;
        this.viewRefresh = viewRefresh;
        this.isToday = isToday;
        this.mSyncImageLoader = mSyncImageLoader;
        this.mListView = lv;

        sdfHour.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        // Today's year, month and day are read in the chosen zone and copied onto a UTC calendar.
        // For example, at 23:00 on the 3rd in a zone at UTC-5, which is already the 4th in UTC, gc
        // still becomes the 3rd at 00:00 UTC, so the overdue check follows the user's local date.
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        gc.set(Calendar.MONTH,cal.get(Calendar.MONTH));
        gc.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        gc.set(Calendar.HOUR, 0);
        // HOUR_OF_DAY is set after HOUR, so it decides the hour field, and together with the lines
        // below it makes the time exactly 00:00:00.000.
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        dateTrans = new DateTrans(context);
        DisplayMetrics metric = new DisplayMetrics();
        Display defaultDisplay = context.getWindowManager().getDefaultDisplay();
        // Real metrics include the area taken by system bars, so the width is the full physical
        // screen width.
        defaultDisplay.getRealMetrics(metric);
        // On tablets four thumbnails share half the screen minus a margin. If the screen is 1600
        // px wide and Utils.dip2px(context,100) returns 200, the width is (800 - 200) / 4 = 150
        // px.
        if (Utils.isTablet(context)) {
            showImageWidth = (metric.widthPixels/2-Utils.dip2px(context,100))/4;
        }else {
            showImageWidth = Utils.dip2px(context,72);
        }
    }

    @Override
    public int getCount() {
        return events.size();// 总的个数，即Listview的长度。
    }

    @Override
    public Object getItem(int position) {
        return events.get(position); //Listview中item的内容
    }

    @Override
    public long getItemId(int position) {
        return position; //Listview中当前位置元素的id
    }



    /**
     * Repeats the constructor's zone, flag and gc setup, so a change to either copy has to be made
     * in both. With null settings the previous showCompleted and zone are kept.
     * notifyDataSetChanged at the end makes the list call getView again.
     */
    public void setData(ArrayList<DOEvent> events , ArrayList<Tasksdao> taskList,Settingsdao doSetting){
        this.events = events;
        this.taskList = taskList;
        this.doSetting = doSetting;
        if(doSetting!=null){
            showCompleted = doSetting.gettShowCompleted();
            timeZoneId = this.doSetting.getgTimeZone();
        }
        // The formatter is re-zoned before gc is rebuilt, so both use the same settings zone.
        sdfHour.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(timeZoneId));
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        gc.set(Calendar.MONTH,cal.get(Calendar.MONTH));
        gc.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));
        gc.set(Calendar.HOUR, 0);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 判断View是否为空,用到viewHolder
        ViewHolder holder = null;
        // Only a newly inflated row pays for the findViewById lookups; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.dayadapter, null);
            holder.title_tv = convertView.findViewById(R.id.title_tv);
            holder.time_tv = convertView.findViewById(R.id.time_tv);
            holder.date_tv = convertView.findViewById(R.id.date_tv);
            holder.priority_tv = convertView.findViewById(R.id.priority_tv);
            holder.check_iv = convertView.findViewById(R.id.check_iv);
            holder.check_rl = convertView.findViewById(R.id.check_rl);
            holder.task_rl = convertView.findViewById(R.id.task_rl);
            holder.event_rl = convertView.findViewById(R.id.event_rl);

            holder.dayColorView = convertView.findViewById(R.id.color_view);
            holder.all_rl = convertView.findViewById(R.id.all_rl);


            holder.note_rl = convertView.findViewById(R.id.note_rl);
            holder.note_title =convertView.findViewById(R.id.note_title);
            holder.note_context = convertView.findViewById(R.id.note_context);

            // 基本view
            holder.line_tv = convertView.findViewById(R.id.line_tv);
            holder.last_line_tv = convertView.findViewById(R.id.last_line_tv);

            //note image

            holder.imageView_layout = convertView.findViewById(R.id.image1_layout);
            holder.imageView1 = convertView.findViewById(R.id.image1);
            holder.imageView_shadow = convertView.findViewById(R.id.image1_shadow);
            holder.audio_size_tv = convertView.findViewById(R.id.note_audio_size_tv);
            //alarm,desc,repeat


            holder.alarm_iv = convertView.findViewById(R.id.notification_iv);
            holder.desc_iv = convertView.findViewById(R.id.desc_iv);
            holder.repeat_iv = convertView.findViewById(R.id.repeat_iv);

            holder.sub_task_line = convertView.findViewById(R.id.sub_task_line);
            holder.sub_task_lv = convertView.findViewById(R.id.sub_task_lv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalHolder = holder;
        // All binding runs inside one try, so an exception such as a short priority string or a
        // missing note record leaves the row partly filled and the list keeps scrolling.
        try {
            if (position < events.size()) {
                final DOEvent doEvent = events.get(position);
                // Optional labels and icons start hidden, and each branch below turns on only what
                // its item needs.
                finalHolder.date_tv.setVisibility(View.GONE);

                finalHolder.alarm_iv.setVisibility(View.GONE);
                finalHolder.desc_iv.setVisibility(View.GONE);
                finalHolder.repeat_iv.setVisibility(View.GONE);

                // Icon images are chosen per theme on every bind, because a recycled row may have
                // been drawn under the other mode.
                if (MyApplication.isDarkMode){
                    finalHolder.alarm_iv.setImageResource(R.drawable.small_notification_dark);
                    finalHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
                    finalHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
                }else {
                    finalHolder.alarm_iv.setImageResource(R.drawable.small_notification);
                    finalHolder.desc_iv.setImageResource(R.drawable.small_note);
                    finalHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
                }

                finalHolder.sub_task_line.setVisibility(View.GONE);
                finalHolder.sub_task_lv.setVisibility(View.GONE);
                // The default title color is set before the branches, so a completed task can
                // still override it with gray further down.
                if ( Utils.isTablet(context)) {
                    if (MyApplication.isDarkMode){
                        finalHolder.title_tv.setTextColor(context.getResources().getColor(R.color.white));
                    }else {
                        finalHolder.title_tv.setTextColor(context.getResources().getColor(R.color.black_11));
                    }

                }else {
                    if (MyApplication.isDarkMode) {
                        finalHolder.title_tv.setTextColor(Color.rgb(235, 232, 247));
                    } else {
                        finalHolder.title_tv.setTextColor(Color.rgb(44, 30, 96));
                    }
                }
                // The flags are tested in order: event, then task, then note, and only the first
                // match is bound.
                if (doEvent.isEvent() == 1) {
                    finalHolder.event_rl.setVisibility(View.VISIBLE);
                    finalHolder.task_rl.setVisibility(View.GONE);
                    finalHolder.note_rl.setVisibility(View.GONE);
                    finalHolder.all_rl.setVisibility(View.VISIBLE);
                    // All-day events show a fixed label. Otherwise the start time is formatted in
                    // the settings zone and passed through DateFormatHelper.set24hour.
                    if (doEvent.getAllDay() == 1) {
                        finalHolder.time_tv.setText(R.string.all_day1);
                    } else {
                        String parseTime = DateFormatHelper.set24hour(sdfHour.format(new Date(doEvent.getBegin())));
                        // When getIs_pre is 1 the label becomes ">" followed by the end time
                        // instead, for example ">10:30".
                        if (doEvent.getIs_pre() == 1) {
                            parseTime = ">" + DateFormatHelper.set24hour(sdfHour.format(new Date(doEvent.getEnd())));
                        }
                        finalHolder.time_tv.setText(parseTime);
                    }

                    int dynamic;
                    // An event color of 0 falls back to the calendar's color; any other code is
                    // resolved as an event color.
                    int colorCode = doEvent.getEventColor();
                    if (colorCode == 0) {
                        dynamic = DescColorHelper.getCalendarColor2Show(context, doEvent.getCalendar_color(), 1);
                    } else {
                        dynamic = DescColorHelper.getEventColor2Show(context, colorCode, 1);
                    }

                    // This clears a strike-through left on a recycled view by a completed task row.
                    finalHolder.title_tv.setPaintFlags(finalHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    // The color bar receives the event and the settings along with the resolved
                    // color, not just the color value.
                    finalHolder.dayColorView.setColor(dynamic, context, doEvent, doSetting);
                    if ( doEvent.getHasAlarm() == 1)
                        finalHolder.alarm_iv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(doEvent.getDescription()))
                        finalHolder.desc_iv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(doEvent.getRrule()))
                        finalHolder.repeat_iv.setVisibility(View.VISIBLE);
                } else if (doEvent.getTask() == 1) {
                    finalHolder.event_rl.setVisibility(View.GONE);
                    finalHolder.task_rl.setVisibility(View.VISIBLE);
                    finalHolder.all_rl.setVisibility(View.VISIBLE);
                    finalHolder.note_rl.setVisibility(View.GONE);
                    ArrayList<SubTaskDao> subTaskDaos;
                    String subTasks = doEvent.getSub_tasks();
                    // Sub-tasks arrive as a JSON array of SubTaskDao; a null or empty string
                    // leaves the nested list hidden.
                    if (subTasks!=null&&!"".equals(subTasks)){
                        subTaskDaos = (ArrayList<SubTaskDao>) JSON.parseArray(subTasks,SubTaskDao.class);
                        ArrayList<SubTaskDao> buttomSubTaskDaos = new ArrayList<>();
                        // With showCompleted 0 only sub-tasks whose status is false are kept; for
                        // example, three sub-tasks with one finished show two. Otherwise the
                        // parsed list is used as is.
                        if (showCompleted==0){
                            for (SubTaskDao subTaskDao:subTaskDaos){
                                if (!subTaskDao.isStatus()){
                                    buttomSubTaskDaos.add(subTaskDao);
                                }
                            }
                        }else {
                            buttomSubTaskDaos = subTaskDaos;
                        }
                        if (buttomSubTaskDaos.size()>0){
                            finalHolder.sub_task_line.setVisibility(View.GONE);
                            finalHolder.sub_task_lv.setVisibility(View.VISIBLE);
                            Tasksdao tasksdaoNew = null;
                            // Finds the parent task record by local key; if no record matches,
                            // null is passed to the sub-task adapter.
                            for (int i = 0; i < taskList.size(); i++) {
                                if (doEvent.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())) {
                                    tasksdaoNew = taskList.get(i);
                                    break;
                                }
                            }
                            SubTaskListAdapter subTaskListAdapter = new SubTaskListAdapter(context,buttomSubTaskDaos,tasksdaoNew,viewRefresh, showCompleted);
                            finalHolder.sub_task_lv.setAdapter(subTaskListAdapter);
                            // A focusable child inside a ListView row stops the row's own item
                            // clicks, so the nested list is made non-focusable, non-clickable and
                            // disabled.
                            finalHolder.sub_task_lv.setFocusable(false);
                            finalHolder.sub_task_lv.setClickable(false);
                            finalHolder.sub_task_lv.setPressed(false);
                            finalHolder.sub_task_lv.setEnabled(false);
                            // Sets the nested list's height from its children after the adapter is
                            // attached, so the rows exist when it is measured.
                            Utils.setListViewHeightBasedOnChildren(finalHolder.sub_task_lv);
                        }else {
                            finalHolder.sub_task_line.setVisibility(View.GONE);
                            finalHolder.sub_task_lv.setVisibility(View.GONE);
                        }
                    }else {
                        finalHolder.sub_task_line.setVisibility(View.GONE);
                        finalHolder.sub_task_lv.setVisibility(View.GONE);
                    }


                    // A task status of 4 is drawn as completed: gray text, strike-through title
                    // and the completed checkbox.
                    if (doEvent.getTaskStatus() == 4) {
                        finalHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                        finalHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                        finalHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
                        finalHolder.title_tv.setPaintFlags(finalHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        finalHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);


                    } else {
                        // Strike-through is cleared here because a recycled row may have drawn a
                        // completed task before.
                        finalHolder.title_tv.setPaintFlags(finalHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                        finalHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                        // The task date is read as a UTC instant and compared with gc. For
                        // example, a task dated the 2nd at 00:00 UTC on the 3rd's list shows a red
                        // month-day label and the overdue checkbox, but only when isToday is true.
                        GregorianCalendar doEventGc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        doEventGc.setTimeInMillis(doEvent.getTaskDate());
                        if (doEventGc.before(gc) && isToday) {
                            finalHolder.date_tv.setVisibility(View.VISIBLE);
                            finalHolder.date_tv.setText(dateTrans.getMonthDay(context, doEvent.getTaskDate()));
                            finalHolder.date_tv.setTextColor(Color.rgb(204, 72, 72));
                            finalHolder.check_iv.setImageResource(R.drawable.task_checkbox_overdue);
                        } else {
                            finalHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                        }
                        if (doEvent.isTaskRepeat() == 1) {
                            finalHolder.repeat_iv.setVisibility(View.VISIBLE);
                        }


                    }
                    String priority = doEvent.getTaskPriority();
                    // A second character of '0' is removed: "A01" becomes "A1", while "A10" is
                    // shown unchanged. A string shorter than three characters throws and is caught
                    // by the outer try.
                    if (priority.charAt(1) == '0') {
                        priority = priority.charAt(0)  + priority.substring(2,3);
                    }
                    finalHolder.priority_tv.setText(priority);

                    // Alarm and note icons for tasks come from the task's own alert flag and note
                    // text, not from the event fields.
                    if (doEvent.getTpAlert() == 1) {
                        finalHolder.alarm_iv.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(doEvent.getTpNote())) {
                        finalHolder.desc_iv.setVisibility(View.VISIBLE);
                    }
                } else if (doEvent.isNote() == 1) {

                    // Notes use only the note section, so the shared event and task container is
                    // hidden.
                    finalHolder.all_rl.setVisibility(View.GONE);
                    finalHolder.note_rl.setVisibility(View.VISIBLE);

                    int imageMaxWidth = showImageWidth;
                    // The thumbnail box is a square of showImageWidth with fixed margins, and its
                    // background is cleared so an audio background from an earlier bind does not
                    // remain.
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(imageMaxWidth, imageMaxWidth);
                    layout.leftMargin = Utils.dip2px(context,12);
                    layout.topMargin = Utils.dip2px(context,5);
                    layout.bottomMargin = Utils.dip2px(context,5);
                    finalHolder.imageView_layout.setLayoutParams(layout);
                    finalHolder.imageView_layout.setBackgroundResource(0);

                    // Must run before the imageSize checks below, because onLoad is what sets
                    // imageSize for this row.
                    onLoad(finalHolder.imageView1,finalHolder.imageView_layout,doEvent);



                    // Audio count taken from the description markup; 0 means the note has no
                    // recordings.
                    int auSize = HtmlTagsUtils.getAudioSize(doEvent.getDescription());

                    // With no images, the box shows a recording icon when there is audio and is
                    // hidden otherwise. With images, the picture stays and a stacked shadow is
                    // added when there is more than one.
                    if (imageSize == 0) {
                        finalHolder.imageView_shadow.setVisibility(View.GONE);
                        finalHolder.audio_size_tv.setVisibility(View.GONE);

                        if (auSize == 0) {
                            finalHolder.imageView1.setVisibility(View.GONE);
                            finalHolder.imageView_layout.setVisibility(View.GONE);
                        } else {
                            finalHolder.imageView1.setVisibility(View.VISIBLE);
                            finalHolder.imageView_layout.setVisibility(View.VISIBLE);
                            // The background is set before getBackground is cast to
                            // GradientDrawable to round its corners to match the thumbnail size.
                            finalHolder.imageView_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                            ((GradientDrawable) finalHolder.imageView_layout.getBackground()).setCornerRadius(BitmapHelper.getBitmapRound(context,showImageWidth,0));
                            finalHolder.imageView1.setImageResource(R.drawable.recording_big);
                        }
                    } else {
                        finalHolder.imageView1.setVisibility(View.VISIBLE);
                        finalHolder.imageView_layout.setVisibility(View.VISIBLE);
                        if (imageSize > 1) {
                            finalHolder.imageView_shadow.setVisibility(View.VISIBLE);
                            if (MyApplication.isDarkMode){
                                finalHolder.imageView_shadow.setBackgroundResource(R.drawable.note_shadow_dark);
                            }else {
                                finalHolder.imageView_shadow.setBackgroundResource(R.drawable.note_shadow);
                            }

                        } else {
                            finalHolder.imageView_shadow.setVisibility(View.GONE);
                        }
                    }

                    if (auSize == 0) {
                        finalHolder.audio_size_tv.setVisibility(View.GONE);
                    } else {
                        finalHolder.audio_size_tv.setVisibility(View.VISIBLE);
                        // setCompoundDrawables draws nothing from a drawable without bounds, so
                        // the intrinsic size is applied first.
                        final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recording_sm, null);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        finalHolder.audio_size_tv.setCompoundDrawables(drawable, null, null, null);
                        // The audio count is shown as text next to the small recording icon.
                        finalHolder.audio_size_tv.setText(String.valueOf(auSize));
                    }



                    Calendar parentGc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    String notePK = events.get(position).getNoteLocalPk();
                    // Looks up the note record by its local key; get(0) throws on an empty result,
                    // which the outer try catches.
                    ArrayList<Notesdao> notesdaos = db.getNotesById(notePK);
                    Notesdao parentNote = notesdaos.get(0);
                    parentGc.setTimeInMillis(parentNote.getDate());

                    // The title has all HTML tags removed, and if nothing is left the title view
                    // is hidden instead of showing a blank line.
                    if ( doEvent.getTitle() != null&&!TextUtils.isEmpty(doEvent.getTitle())) {
                        String noteTtile = doEvent.getTitle();
                        noteTtile = HtmlTagsUtils.delAllHtmlTags(noteTtile);
                        if (!TextUtils.isEmpty(noteTtile)){
                            finalHolder.note_title.setVisibility(View.VISIBLE);
                            finalHolder.note_title.setText(noteTtile);
                        }else {
                            finalHolder.note_title.setVisibility(View.GONE);
                        }
                    } else {
                        finalHolder.note_title.setVisibility(View.GONE);
                    }
                    Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
                    finalHolder.note_title.setTypeface(tf);

                    // The description has its tags stripped for preview; an empty result falls
                    // back to the "no content" string.
                    if (!TextUtils.isEmpty(doEvent.getDescription())) {
                        String noteDescription = doEvent.getDescription();
                        noteDescription = HtmlTagsUtils.delHtmlTags(noteDescription);
                        if (!TextUtils.isEmpty(noteDescription)){
                            finalHolder.note_context.setText(noteDescription);
                        }else {
                            finalHolder.note_context.setText(context.getResources().getString(R.string.no_content));
                        }
                    } else {
                        finalHolder.note_context.setText(context.getResources().getString(R.string.no_content));
                    }

                    // Lines of content fitting beside the image, below the title if shown
                    float titleHeigh;
                    if (finalHolder.note_title.getVisibility() == View.VISIBLE) {
                        titleHeigh = showImageWidth - finalHolder.note_title.getLineHeight();
                    } else {
                        titleHeigh = showImageWidth;
                    }
                    float contentHeigh = finalHolder.note_context.getLineHeight();
                    float heighAll = titleHeigh;
                    // For example, with a 216 px thumbnail, a 48 px title line and 42 px content
                    // lines, (216 - 48) / 42 = 4, so up to 5 lines are allowed.
                    int num = Math.round(heighAll / contentHeigh);
                    finalHolder.note_context.setMaxLines(num + 1);

                    // Tablets take the content color from a theme attribute, chosen by
                    // isUseNewStyle; phones use fixed translucent colors per mode.
                    if (Utils.isTablet(context)){
                        int textColor;
                        if (MyApplication.isUseNewStyle){
                            textColor = R.attr.text_color;
                        }else {
                            textColor = R.attr.note_content_text_color;
                        }
                        TypedValue typedValue2 = new TypedValue();
                        context.getTheme().resolveAttribute(textColor,typedValue2,true);
                        finalHolder.note_context.setTextColor(typedValue2.data);
                    }else {
                        if (MyApplication.isDarkMode) {
                            finalHolder.note_context.setTextColor(Color.argb(193, 255, 255, 255));
                        } else {
                            finalHolder.note_context.setTextColor(Color.argb(193, 58, 45, 106));
                        }
                    }

                }

                // Applies to every item kind; a null or empty title shows the "no title" string.
                if (doEvent.getTitle() != null) {
                    if (!doEvent.getTitle().isEmpty()) {
                        finalHolder.title_tv.setText(doEvent.getTitle());
                    } else {
                        finalHolder.title_tv.setText(context.getResources().getString(R.string.no_title));
                    }
                } else {
                    finalHolder.title_tv.setText(context.getResources().getString(R.string.no_title));
                }


                // The last row hides the normal divider and shows the closing one only in the old
                // style.
                if ((events.size() - 1) == position) {
                    finalHolder.line_tv.setVisibility(View.GONE);
                    if (MyApplication.isUseNewStyle){
                        finalHolder.last_line_tv.setVisibility(View.GONE);

                    }else {
                        finalHolder.last_line_tv.setVisibility(View.VISIBLE);
                    }

                } else {
                    finalHolder.line_tv.setVisibility(View.VISIBLE);
                    finalHolder.last_line_tv.setVisibility(View.GONE);
                }
                // The listener is set again on every bind, so it always refers to the doEvent now
                // in this row rather than one from before recycling.
                finalHolder.check_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // chooseTaskDao is an adapter field and is reset here. With no
                        // matching key nothing is changed.
                        chooseTaskDao = null;
                        for (int i = 0; i < taskList.size(); i++) {
                            if (doEvent.getTaskLocalPk() != null && doEvent.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())) {
                                chooseTaskDao = taskList.get(i);
                                break;
                            }
                        }
                        if (chooseTaskDao == null) {
                            return;
                        }
                        // After the status change, needUpdate is set and the owner's refresh
                        // callback runs, if one was given, so the list can be rebuilt.
                        db.statusChange(chooseTaskDao,doSetting);
                        MyApplication.needUpdate = true;
                        if (viewRefresh!=null){
                            viewRefresh.viewRefresh();
                        }

                    }
                });
            }
            // In the new style on tablets, the first and last rows get rounded top or bottom
            // backgrounds, and a lone row gets one rounded on all sides.
            if (MyApplication.isUseNewStyle){
                if (Utils.isTablet(context)){
                    if (events.size()>1){
                        if (position==0){
                            convertView.setBackgroundResource(R.drawable.radius_top_24_ripple_drawable);
                        }else if (position==(events.size() - 1)){
                            convertView.setBackgroundResource(R.drawable.radius_bottom_24_ripple_drawable);
                        }else {
                            // The theme attribute may resolve to a drawable resource or to a plain
                            // color, so both forms are handled.
                            TypedValue typedValue2 = new TypedValue();
                            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,typedValue2,true);
                            if (typedValue2.resourceId != 0){
                                convertView.setBackgroundResource(typedValue2.resourceId);
                            }else {
                                convertView.setBackgroundColor(typedValue2.data);
                            }
                        }
                    }else {
                        convertView.setBackgroundResource(R.drawable.radius_24_ripple_drawable);
                    }

                }else {
                    TypedValue typedValue2 = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,typedValue2,true);
                    if (typedValue2.resourceId != 0){
                        convertView.setBackgroundResource(typedValue2.resourceId);
                    }else {
                        convertView.setBackgroundColor(typedValue2.data);
                    }
                }
            }else {
                TypedValue typedValue2 = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground,typedValue2,true);
                if (typedValue2.resourceId != 0){
                    convertView.setBackgroundResource(typedValue2.resourceId);
                }else {
                    convertView.setBackgroundColor(typedValue2.data);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the row is returned however far binding got.
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Caches the row's child views and is stored as the row's tag so that recycled rows skip the
     * lookups.
     */
    static class ViewHolder {
        TextView title_tv;
        TextView time_tv;
        TextView date_tv;
        TextView priority_tv;
        ImageView check_iv;
        RelativeLayout all_rl;
        RelativeLayout check_rl;
        RelativeLayout task_rl;
        RelativeLayout event_rl;
        RelativeLayout note_rl;
        TextView note_title;
        TextView note_context;

        TextView line_tv;
        TextView last_line_tv;


        RelativeLayout imageView_layout;
        ImageView imageView1;
        ImageView imageView_shadow;
        TextView audio_size_tv;
        ImageView alarm_iv;
        ImageView desc_iv;
        ImageView repeat_iv;

        DayColorView dayColorView;
        View sub_task_line;
        ListView sub_task_lv;
    }
    /**
     * Splits the comma-separated image names, records how many there are in imageSize, and loads
     * only the first. For example, "a,b,c" sets imageSize to 3 and loads "a_s".
     */
    public void onLoad(ImageView imageView,RelativeLayout imageLayout,DOEvent doEvent) {
        String noteImageFiles = doEvent.getNoteImageFiles();
        if (!TextUtils.isEmpty(noteImageFiles)) {
            String[] splitS = noteImageFiles.split(",");
            imageSize = splitS.length;
            // Both views start invisible and are made visible when the first name is handled.
            imageLayout.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            for (int i = 0; i < splitS.length; i++) {
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if (i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.VISIBLE);
                    // The tag matches the key passed to the loader, which lets onLoaded find this
                    // view by that key.
                    imageView.setTag(splitS[i] + "_s");
                    // The loader's return value is applied at once, so a null result gives the
                    // placeholder image.
                    listener.setDrawable(imageView, mSyncImageLoader.loadImage(context, splitS[i] + "_s", -1));
                }
            }
        }else {
            // With no image names the count is reset to 0 and both views are removed from layout.
            imageSize = 0;
            imageView.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared loader callback that finds the target view by tag and passes the bitmap to the
     * subclass's setDrawable.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            // findViewWithTag returns null when no row currently carries that key, for example
            // after the row scrolled away and was reused.
            ImageView imageView = mListView.findViewWithTag(imageUrl);
            setDrawable(imageView, bitmap);
        }

        @Override
        public void onFailed(IOException e, String imageUrl) {
        }

        /**
         * Subclasses decide how a bitmap, or a null bitmap, is shown in the view.
         */
        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);
    }
    /**
     * Shows note thumbnails with rounded corners, or a theme placeholder when there is no bitmap.
     */
    private class OnAvatarLoadListener extends OnImageLoadListener {

        @Override
        public void setDrawable(ImageView imageView, Bitmap bitmap) {
            // A null view means the target row no longer shows this image, so nothing is drawn.
            if (imageView == null) {
                return;
            }
            if (bitmap != null) {
                // The bitmap is passed through BitmapHelper.GetRoundedCornerBitmap0 before it is
                // shown.
                Bitmap imageFilte = BitmapHelper.GetRoundedCornerBitmap0(context, bitmap);
                imageView.setImageBitmap(imageFilte);
            } else {
                // The placeholder matches the current dark or light mode.
                if (MyApplication.isDarkMode){
                    imageView.setImageResource(R.drawable.loaddefault_dark_new_style);
                }else {
                    imageView.setImageResource(R.drawable.loaddefault_new_style);
                }

            }
        }
    }

}
