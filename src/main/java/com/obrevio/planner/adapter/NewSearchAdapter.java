/*
 * Feeds search results into an expandable list, with one header row per string in mGroup and,
 * under each header, the DOEvent list that mAllData holds for that same string. getChildView shows
 * each child as an event, a task or a note, testing the flags in that order, and recycles row
 * views through a ViewHolder, so every branch resets the visibility it relies on. The settings
 * read in the constructor fix whether completed subtasks are shown and which time zone formats
 * event times. onLoad writes the imageSize field, and the same getChildView call reads it straight
 * after. A tap on a task's checkbox finds the matching Tasksdao in taskList, has PlannerDb change
 * its status, then calls ViewRefresh.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.DayColorView;
import com.obrevio.planner.view.LoadMoreExpendListview;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class NewSearchAdapter extends BaseExpandableListAdapter {
    /**
     * Keys are the header strings from mGroup; the display order comes from mGroup, not from the
     * sorted order of this map.
     */
    private TreeMap<String, ArrayList<DOEvent>> mAllData; // 二级列表显示数据
    /**
     * Header titles in display order; every index here is also a lookup key into mAllData.
     */
    private ArrayList<String> mGroup; //一级列表显示数据
    private Activity context;
    private Settingsdao doSetting;
    /**
     * Tasks searched by local primary key, both to build the subtask adapter and when a checkbox
     * is tapped.
     */
    private ArrayList<Tasksdao> taskList;
    private PlannerDb db;
    private ViewRefresh viewRefresh;
    /**
     * Event start and end times are formatted as hours and minutes; the constructor moves the zone
     * to the one in the settings.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Defaults to 1, so completed subtasks are shown unless the settings supply a value; a value
     * of 0 filters them out in getChildView.
     */
    private int showCompleted = 1;
    private int mLastPosition = 0;
    /**
     * Side length in pixels of the square note thumbnail, 72dp; it also sets how many lines of
     * note text fit beside the image.
     */
    private int showImageWidth;
    /**
     * Image count for the note row being bound; onLoad sets it and getChildView reads it at once,
     * so it is valid only within one bind.
     */
    private int imageSize;
    private MSyncImageLoader mSyncImageLoader;
    private LoadMoreExpendListview mListView;

    /**
     * Set on each checkbox tap to the task matching the tapped row, or null if none matches.
     */
    private Tasksdao chooseTaskDao;

    public NewSearchAdapter(Activity context, TreeMap<String, ArrayList<DOEvent>> mAllData,
                            ArrayList<String> mGroup, ArrayList<Tasksdao> taskList, Settingsdao doSetting,
                            PlannerDb db, Typeface typeface, ViewRefresh viewRefresh, MSyncImageLoader mSyncImageLoader,LoadMoreExpendListview mListView) {
        super();
        this.context = context;
        this.mAllData = mAllData;
        this.mGroup = mGroup;
        this.taskList = taskList;
        this.doSetting = doSetting;
        this.db = db;
        this.viewRefresh = viewRefresh;
        this.mSyncImageLoader = mSyncImageLoader;
        this.mListView = mListView;
        // With no settings, showCompleted stays 1 and sdf keeps the device default time zone.
        if (doSetting != null) {
            showCompleted = doSetting.gettShowCompleted();
            sdf.setTimeZone(TimeZone.getTimeZone(doSetting.getgTimeZone()));
        }

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        showImageWidth = Utils.dip2px(context, 72);
    }

    /**
     * Replaces all three data sources and the list view, then redraws; mGroup and mListView must
     * be non-null here or the expand loop throws.
     */
    public void setData(TreeMap<String, ArrayList<DOEvent>> mAllData,
                        ArrayList<String> mGroup, ArrayList<Tasksdao> taskList,LoadMoreExpendListview mListView){  // 改变数据源
        this.mAllData = mAllData;
        this.mGroup = mGroup;
        this.taskList = taskList;
        this.mListView = mListView;
        // Runs before the expand loop so the list view already knows the new group count when each
        // index is expanded.
        notifyDataSetChanged();
        // 展开二级列表
        for(int i=0;i<mGroup.size();i++){
            mListView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in mAllData, or a position past the end, counts as zero children
        // instead of throwing.
        if (isNoEmpty(groupPosition)) {
            return mAllData.get(mGroup.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    /**
     * True only when both collections exist, the position is in range and the header has a
     * non-null child list; any exception during the check also yields false.
     */
    private boolean isNoEmpty(int groupPosition) {
        boolean flag = false;
        try {
            if (mGroup != null && mAllData != null
                    && groupPosition < mGroup.size()
                    && mGroup.get(groupPosition) != null
                    && mAllData.get(mGroup.get(groupPosition)) != null) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No bounds check here, unlike getChildrenCount: an invalid position throws.
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unguarded lookup: a header missing from mAllData throws a NullPointerException.
        return mAllData.get(mGroup.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id repeats across groups; hasStableIds returns false, so the list view does not
        // depend on ids to track rows.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new header view is inflated on every call and convertView is ignored, so no header
        // state carries over between rows.
        convertView = inflater.inflate(R.layout.task_group,null);
        TextView title_tv = convertView.findViewById(R.id.title_tv);
        TextView num_tv = convertView.findViewById(R.id.num_tv);
        ImageView expend_iv = convertView.findViewById(R.id.expend_iv);

        // The count badge and the expand arrow never appear, because every group is kept expanded
        // by setData.
        num_tv.setVisibility(View.GONE);
        expend_iv.setVisibility(View.GONE);
        // Guards against a stale position after mGroup was replaced; the view then comes back with
        // no title.
        if (mGroup.size() > groupPosition){
            title_tv.setText(mGroup.get(groupPosition));
            // Type tag 0 marks a header row; child rows get 1 for events, 2 for tasks and 3 for
            // notes further down.
            convertView.setTag(R.id.fab_type, 0);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder vh;
        // Views are looked up only when a row is first inflated; recycled rows take the cached
        // holder from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dayadapter,null);
            vh = new ViewHolder();
            vh.title_tv = convertView.findViewById(R.id.title_tv);
            vh.time_tv = convertView.findViewById(R.id.time_tv);
            vh.date_tv = convertView.findViewById(R.id.date_tv);
            vh.priority_tv = convertView.findViewById(R.id.priority_tv);
            vh.check_iv = convertView.findViewById(R.id.check_iv);
            vh.check_rl = convertView.findViewById(R.id.check_rl);
            vh.task_rl = convertView.findViewById(R.id.task_rl);
            vh.event_rl = convertView.findViewById(R.id.event_rl);
            vh.dayColorView = convertView.findViewById(R.id.color_view);
            vh.all_rl = convertView.findViewById(R.id.all_rl);
            vh.note_rl = convertView.findViewById(R.id.note_rl);
            vh.note_title = convertView.findViewById(R.id.note_title);
            vh.note_context = convertView.findViewById(R.id.note_context);
            vh.line_tv = convertView.findViewById(R.id.line_tv);
            vh.last_line_tv = convertView.findViewById(R.id.last_line_tv);
            vh.imageView_layout = convertView.findViewById(R.id.image1_layout);
            vh.imageView1 = convertView.findViewById(R.id.image1);
            vh.imageView_shadow = convertView.findViewById(R.id.image1_shadow);
            vh.audio_size_tv = convertView.findViewById(R.id.note_audio_size_tv);
            vh.notification_iv = convertView.findViewById(R.id.notification_iv);
            vh.desc_iv = convertView.findViewById(R.id.desc_iv);
            vh.repeat_iv = convertView.findViewById(R.id.repeat_iv);
            vh.sub_task_line = convertView.findViewById(R.id.sub_task_line);
            vh.sub_task_lv = convertView.findViewById(R.id.sub_task_lv);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Any exception while binding is caught, so the recycled view can come back partly bound,
        // keeping whatever the earlier row set.
        try {
            final DOEvent doEvent = mAllData.get(mGroup.get(groupPosition)).get(childPosition);
            vh.date_tv.setVisibility(View.GONE);
            // The row stores its own positions so code holding only the View can find its DOEvent
            // again.
            convertView.setTag(R.id.fab_child_position,childPosition);
            convertView.setTag(R.id.fab_group_position,groupPosition);
            // The three small indicator icons start hidden on each bind, and each branch shows
            // only those its item needs.
            vh.notification_iv.setVisibility(View.GONE);
            vh.desc_iv.setVisibility(View.GONE);
            vh.repeat_iv.setVisibility(View.GONE);
            if (MyApplication.isDarkMode){
                vh.notification_iv.setImageResource(R.drawable.small_notification_dark);
                vh.desc_iv.setImageResource(R.drawable.small_note_dark);
                vh.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
            }else {
                vh.notification_iv.setImageResource(R.drawable.small_notification);
                vh.desc_iv.setImageResource(R.drawable.small_note);
                vh.repeat_iv.setImageResource(R.drawable.small_repeat);
            }
            vh.sub_task_lv.setVisibility(View.GONE);
            vh.line_tv.setVisibility(View.GONE);
            // The event test comes first, so an item flagged as both an event and a task is drawn
            // as an event.
            if (doEvent.isEvent() == 1) {
                convertView.setTag(R.id.fab_type, 1);
                vh.event_rl.setVisibility(View.VISIBLE);
                vh.task_rl.setVisibility(View.GONE);
                vh.note_rl.setVisibility(View.GONE);
                vh.all_rl.setVisibility(View.VISIBLE);
                // This clears a strike-through left on a recycled row by a completed task.
                vh.title_tv.setPaintFlags(vh.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if (MyApplication.isDarkMode){
                    vh.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                }else {
                    vh.title_tv.setTextColor(Color.rgb(41, 44, 47));
                }
                if (doEvent.getAllDay() == 1) {
                    vh.time_tv.setText(R.string.all_day1);
                } else {
                    // The time is formatted in the settings time zone, for example 09:30, and then
                    // passed through set24hour.
                    String beginTime = sdf.format(new Date(doEvent.getBegin()));
                    beginTime = DateFormatHelper.set24hour(beginTime);
                    // For an event flagged is_pre, the row shows the end time with a leading '>'
                    // instead of the start, for example ">11:00".
                    if (doEvent.getIs_pre() == 1) {
                        String endTime = sdf.format(new Date(doEvent.getEnd()));
                        endTime = DateFormatHelper.set24hour(endTime);
                        beginTime = ">" + endTime;
                    }
                    vh.time_tv.setText(beginTime);
                }
                int color = doEvent.getEventColor();
                // An event colour of 0 means none is set, so the colour of the event's calendar is
                // shown instead.
                if (color == 0) {
                    color = DescColorHelper.getCalendarColor2Show(context, doEvent.getCalendar_color(), 1);
                } else {
                    color = DescColorHelper.getEventColor2Show(context, color, 1);
                }
                vh.dayColorView.setColor(color,context,doEvent,doSetting);
                if (doEvent.getHasAlarm() == 1) {
                    vh.notification_iv.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(doEvent.getDescription())) {
                    vh.desc_iv.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(doEvent.getRrule())) {
                    vh.repeat_iv.setVisibility(View.VISIBLE);
                }
            } else if (doEvent.getTask() == 1) {
                convertView.setTag(R.id.fab_type, 2);
                vh.event_rl.setVisibility(View.GONE);
                vh.task_rl.setVisibility(View.VISIBLE);
                vh.all_rl.setVisibility(View.VISIBLE);
                vh.note_rl.setVisibility(View.GONE);

                String sub_tasks = doEvent.getSub_tasks();
                // A null or empty subtask string hides the subtask list; otherwise the string is
                // parsed as a JSON array of SubTaskDao.
                if (sub_tasks != null && !"".equals(sub_tasks)) {
                    ArrayList<SubTaskDao> subTaskDaoArrayList = (ArrayList<SubTaskDao>) JSON.parseArray(sub_tasks, SubTaskDao.class);
                    ArrayList<SubTaskDao> subTaskDaoArrayList2 = new ArrayList<>();
                    // With showCompleted set to 0, only subtasks whose status is false stay in the
                    // list; otherwise the parsed list is used unchanged.
                    if (showCompleted == 0){
                        for (SubTaskDao subTaskDao : subTaskDaoArrayList){
                            if (!subTaskDao.isStatus()){
                                subTaskDaoArrayList2.add(subTaskDao);
                            }
                        }
                    }else {
                        subTaskDaoArrayList2 = subTaskDaoArrayList;
                    }

                    if (subTaskDaoArrayList2.size() > 0){
                        vh.sub_task_line.setVisibility(View.VISIBLE);
                        vh.sub_task_lv.setVisibility(View.VISIBLE);
                        Tasksdao tasksdao = null;
                        // Finds the parent Tasksdao by local primary key; if none matches, null
                        // goes to the subtask adapter.
                        for (int i = 0;i<taskList.size();i++){
                            if (doEvent.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())){
                                tasksdao = taskList.get(i);
                                break;
                            }
                        }
                        SubTaskListAdapter subTaskListAdapter = new SubTaskListAdapter(context, subTaskDaoArrayList2, tasksdao,viewRefresh,showCompleted);
                        vh.sub_task_lv.setAdapter(subTaskListAdapter);
                        // The nested list is switched off for input, so taps land on the outer row
                        // and not on subtask items.
                        vh.sub_task_lv.setFocusable(false);
                        vh.sub_task_lv.setClickable(false);
                        vh.sub_task_lv.setPressed(false);
                        vh.sub_task_lv.setEnabled(false);
                        // The inner ListView is sized to fit all of its rows, so every subtask
                        // shows inside the outer row without a scroll of its own.
                        Utils.setListViewHeightBasedOnChildren(vh.sub_task_lv);
                    }else {
                        vh.sub_task_line.setVisibility(View.GONE);
                        vh.sub_task_lv.setVisibility(View.GONE);
                    }
                }else {
                    vh.sub_task_line.setVisibility(View.GONE);
                    vh.sub_task_lv.setVisibility(View.GONE);
                }

                // Status 4 draws the task as done: grey text, strike-through title and a ticked
                // checkbox.
                if (doEvent.getTaskStatus() == 4) {
                    vh.date_tv.setTextColor(Color.rgb(209, 209, 209));
                    vh.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                    vh.title_tv.setTextColor(Color.rgb(141, 141, 141));
                    vh.title_tv.setPaintFlags(vh.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                } else {
                    // The strike-through must be cleared here because a recycled row may have come
                    // from a completed task.
                    vh.title_tv.setPaintFlags(vh.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    vh.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                    if (MyApplication.isDarkMode){
                        vh.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                    }else {
                        vh.title_tv.setTextColor(Color.rgb(41, 44, 47));
                    }
                    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    calendar.setTimeInMillis(doEvent.getTaskDate());
                    vh.check_iv.setImageResource(R.drawable.task_checkbox_default);

                    // The repeat icon is shown only for tasks that are not done.
                    if (doEvent.isTaskRepeat() == 1) {
                        vh.repeat_iv.setVisibility(View.VISIBLE);
                    }
                }
                if (doEvent.getTpAlert() == 1) {
                    vh.notification_iv.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(doEvent.getTpNote())) {
                    vh.desc_iv.setVisibility(View.VISIBLE);
                }
                String priority = doEvent.getTaskPriority();
                String priority2 = priority;
                // A zero in the second character is dropped, so "A05" becomes "A5" while "A15"
                // stays as it is; a string shorter than three characters throws there, and the
                // outer catch takes it.
                if (priority.charAt(1) == '0') {
                    priority2 = priority.charAt(0) + priority.substring(2, 3);
                }
                vh.priority_tv.setText(priority2);
            }else if (doEvent.isNote() == 1){
                convertView.setTag(R.id.fab_type, 3);
                // Note rows hide the shared event and task layout and use their own note layout.
                vh.all_rl.setVisibility(View.GONE);
                vh.note_rl.setVisibility(View.VISIBLE);

                // Builds the square thumbnail box of showImageWidth on each side, with 12dp at the
                // left and 5dp above and below.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showImageWidth,showImageWidth);
                params.leftMargin = Utils.dip2px(context, 12);
                params.topMargin = Utils.dip2px(context, 5);
                params.bottomMargin = Utils.dip2px(context, 5);
                vh.imageView_layout.setLayoutParams(params);
                // Clears any audio background left by a recycled row before onLoad decides what
                // the box shows.
                vh.imageView_layout.setBackgroundResource(0);
                // Must run before the imageSize checks below, because it sets imageSize for this
                // note.
                onLoad(vh.imageView1,vh.imageView_layout,doEvent);

                int audioSize = HtmlTagsUtils.getAudioSize(doEvent.getDescription());
                // With no images, the box stays only if the note has audio, and then shows a
                // recording icon on a rounded background.
                if (imageSize == 0){
                    vh.imageView_shadow.setVisibility(View.GONE);
                    vh.audio_size_tv.setVisibility(View.GONE);
                    // 无图片
                    if ( audioSize == 0){
                        vh.imageView1.setVisibility(View.GONE);
                        vh.imageView_layout.setVisibility(View.GONE);
                    }else { // 有音频无图片
                        vh.imageView1.setVisibility(View.VISIBLE);
                        vh.imageView_layout.setVisibility(View.VISIBLE);
                        vh.imageView_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                        GradientDrawable drawable = (GradientDrawable) vh.imageView_layout.getBackground();
                        float roundOrCircle = BitmapHelper.getBitmapRound(context, showImageWidth,0);
                        drawable.setCornerRadius(roundOrCircle);
                        vh.imageView1.setImageResource(R.drawable.recording_big);
                    }
                }else {
                    vh.imageView1.setVisibility(View.VISIBLE);
                    vh.imageView_layout.setVisibility(View.VISIBLE);
                    // More than one image adds a shadow layer behind the thumbnail, drawn to suit
                    // the dark or light theme.
                    if (imageSize > 1){
                        vh.imageView_shadow.setVisibility(View.VISIBLE);
                        if (MyApplication.isDarkMode){
                            vh.imageView_shadow.setBackgroundResource(R.drawable.note_shadow_dark);
                        }else {
                            vh.imageView_shadow.setBackgroundResource(R.drawable.note_shadow);
                        }
                    }else {
                        vh.imageView_shadow.setVisibility(View.GONE);
                    }
                }
                // The audio count label is shown whenever the note has audio, with an image or
                // without one, and a small recording icon sits to its left.
                if (audioSize == 0){
                    vh.audio_size_tv.setVisibility(View.GONE);
                }else {
                    vh.audio_size_tv.setVisibility(View.VISIBLE);
                    Drawable left = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recording_sm, null);
                    left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                    vh.audio_size_tv.setCompoundDrawables(left,null,null,null);
                    vh.audio_size_tv.setText(String.valueOf(audioSize));
                }

                if (!TextUtils.isEmpty(doEvent.getTitle())){
                    // The title is shown with every HTML tag removed; if nothing is left, the
                    // title line is hidden.
                    String title = HtmlTagsUtils.delAllHtmlTags(doEvent.getTitle());
                    if (!TextUtils.isEmpty(title)){
                        vh.note_title.setVisibility(View.VISIBLE);
                        vh.note_title.setText(title);
                    }else {
                        vh.note_title.setVisibility(View.GONE);
                    }
                }else {
                    vh.note_title.setVisibility(View.GONE);
                }
                vh.note_title.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf"));
                if (!TextUtils.isEmpty(doEvent.getDescription())){
                    // If the description is empty after tags are removed, the no_content text is
                    // shown in its place.
                    String description = HtmlTagsUtils.delHtmlTags(doEvent.getDescription());
                    if (!TextUtils.isEmpty(description)){
                        vh.note_context.setText(description);
                    }else {
                        vh.note_context.setText(context.getResources().getString(R.string.no_content));
                    }
                }else {
                    vh.note_context.setText(context.getResources().getString(R.string.no_content));
                }

                // Limits the note text so it stays about as tall as the thumbnail beside it.
                int titleLine = 0;
                int showWidth = showImageWidth;
                if (vh.note_title.getVisibility() == View.VISIBLE){
                    // A visible title takes up one title line of that height.
                    showWidth = showImageWidth - vh.note_title.getLineHeight();
                }
                // Lines = round(showWidth / title_tv line height), and one more is then allowed;
                // for example 144 px minus a 40 px title leaves 104, 104 / 38 rounds to 3, so 4
                // lines.
                titleLine = Math.round((float)showWidth / vh.title_tv.getLineHeight());
                vh.note_context.setMaxLines(titleLine+1);
            }

            // Runs for every row type; an empty or null title shows the no_title text.
            if (doEvent.getTitle() != null && !doEvent.getTitle().isEmpty()) {
                vh.title_tv.setText(doEvent.getTitle());
            } else {
                vh.title_tv.setText(context.getResources().getString(R.string.no_title));
            }
            // The last child of a group gets the closing divider in place of the normal separator.
            if (mAllData.get(mGroup.get(groupPosition)).size()-1 == childPosition){
                vh.line_tv.setVisibility(View.GONE);
                vh.last_line_tv.setVisibility(View.VISIBLE);
            }else {
                vh.line_tv.setVisibility(View.VISIBLE);
                vh.last_line_tv.setVisibility(View.GONE);
            }
            // A new listener is set on each bind and captures this row's doEvent, so a recycled
            // view never acts on an older item.
            vh.check_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // taskList is read when the tap happens, so after setData the tap is matched
                    // against the new task list.
                    chooseTaskDao = null;
                    for (int i = 0; i < taskList.size(); i++) {
                        if (doEvent.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())) {
                            chooseTaskDao = taskList.get(i);
                            break;
                        }
                    }
                    // If no task matches this row's local primary key, the tap does nothing.
                    if (chooseTaskDao == null) {
                        return;
                    }
                    // The status change is written first, and only then is the host asked to
                    // refresh the view.
                    db.statusChange(chooseTaskDao, doSetting);
                    if (viewRefresh != null) {
                        viewRefresh.viewRefresh();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }



    /**
     * Holds the child row's views so that a recycled row skips the findViewById lookups; it is
     * stored as the row's tag.
     */
    static class ViewHolder{
        TextView title_tv;
        TextView time_tv;
        TextView date_tv;
        TextView priority_tv;
        ImageView check_iv;

        RelativeLayout check_rl;
        RelativeLayout task_rl;
        RelativeLayout event_rl;
        DayColorView dayColorView;
        RelativeLayout all_rl;
        RelativeLayout note_rl;
        TextView note_title;
        TextView note_context;
        TextView line_tv;
        TextView last_line_tv;

        RelativeLayout imageView_layout;
        ImageView imageView1;
        ImageView imageView_shadow;
        TextView audio_size_tv;

        ImageView notification_iv;
        ImageView desc_iv;
        ImageView repeat_iv;

        /**
         * The divider and the nested list that show a task's subtasks, both hidden unless there
         * are subtasks to show.
         */
        View sub_task_line;
        ListView sub_task_lv;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    /**
     * Splits the comma-separated image names, stores their count in imageSize and loads only the
     * first one, with the suffix _s.
     */
    public void onLoad(ImageView mImageView, RelativeLayout mImageLayout, DOEvent doEvent) {
        String imgMStr = doEvent.getNoteImageFiles();
        if (!TextUtils.isEmpty(imgMStr)){
            String[] imgMS = imgMStr.split(",");
            imageSize = imgMS.length;
            // The box stays invisible, still holding its layout space, until the first image name
            // is reached and shown.
            mImageView.setVisibility(View.INVISIBLE);
            mImageLayout.setVisibility(View.INVISIBLE);
            for (int j = 0; j < imgMS.length; j++){
                OnAvatarLoadListener listener = new OnAvatarLoadListener();
                if (j == 0){
                    mImageView.setVisibility(View.VISIBLE);
                    mImageLayout.setVisibility(View.VISIBLE);
                    // The view is tagged with the name it loads, so a later lookup by that tag
                    // reaches only the row still showing this image.
                    mImageView.setTag(imgMS[j]+ "_s");
                    // Whatever loadImage returns right away is applied now; null gives the default
                    // placeholder image.
                    listener.setDrawable(mImageView, mSyncImageLoader.loadImage(context,imgMS[j]+ "_s", -1));
                }
            }
        }else {
            // With no images, the count is reset to 0 so getChildView picks the audio-only or
            // empty layout.
            imageSize = 0;
            mImageView.setVisibility(View.GONE);
            mImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shared callback for image loads: it finds the target view by tag and hands the bitmap to the
     * subclass.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageUrl, Bitmap loadedImage) {
            ImageView imageView = null;
            // The view is found by tag, not held as a reference, so a row recycled for another
            // image is not found and so not overwritten.
            imageView = mListView.findViewWithTag(imageUrl);
            setDrawable(imageView, loadedImage);
        }

        @Override
        public void onFailed(IOException e, String imageUrl) {

        }

        /**
         * Subclasses decide how a loaded bitmap, or a null one, is drawn on the found view.
         */
        public abstract void setDrawable(ImageView imageView, Bitmap loadedImage);

    }

    /**
     * Avatar autoLoad listener
     */
    private class OnAvatarLoadListener extends OnImageLoadListener {

        @Override
        public void setDrawable(ImageView imageView, Bitmap loadedImage) {
            if (imageView == null) {
                return;
            }
            if (loadedImage != null) {
                // A loaded bitmap is drawn with rounded corners; a null bitmap gets the
                // placeholder that suits the current theme.
                imageView.setImageBitmap(BitmapHelper.GetRoundedCornerBitmap0(context,loadedImage));
            } else {
                if (MyApplication.isDarkMode){
                    imageView.setImageResource(R.drawable.loaddefault_dark_new_style);
                }else {
                    imageView.setImageResource(R.drawable.loaddefault_new_style);
                }
            }
        }

    }


}
