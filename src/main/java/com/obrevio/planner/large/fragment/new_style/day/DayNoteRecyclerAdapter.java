/*
 * Binds a day's mixed list of events to a RecyclerView, using a task row when an event's task flag
 * is 1 and a note row otherwise. Task rows show the title, the priority, a completed or overdue
 * state, marker icons and a nested, non-interactive list of sub-tasks parsed from JSON. Tapping a
 * task's checkbox area changes the matching task's status through the database and asks the owner
 * to refresh. Note rows show HTML-stripped text, an audio count and up to three image tiles; their
 * bitmaps come from the image loader, and the tiles are found again by view tag. setData swaps
 * both lists and redraws every row, and taps on whole rows go to the registered
 * DayRecyclerListener.
 */
package com.obrevio.planner.large.fragment.new_style.day;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * View type 1 maps to TaskViewHolder and any other value to NoteViewHolder. onBindViewHolder casts
 * the holder by that type, so getItemViewType, onCreateViewHolder and onBindViewHolder must stay
 * in step.
 */
public class DayNoteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private RecyclerView listView;
    private ArrayList<DOEvent> dataList;
    private PlannerDb db;
    private MSyncImageLoader imageLoader;
    private List<Tasksdao> taskList;
    /**
     * Only the checkbox click handler sets this. It becomes the task whose local key matches the
     * tapped event, and it is reset to null on each click so that a failed lookup skips the status
     * change.
     */
    private Tasksdao chooseTaskDao=null;
    /**
     * Stays 1 unless the settings give another value. When it is 0, completed sub-tasks are
     * filtered out before the sub-task list is built.
     */
    private int showCompleted = 1;
    private Settingsdao doSetting;
    /**
     * Midnight at the start of today. The date is taken in the settings time zone but stored in a
     * UTC calendar, so it compares directly against task timestamps read as UTC.
     */
    private GregorianCalendar gc;
    /**
     * Overdue styling applies only when this adapter shows today.
     */
    private boolean isToday;
    private DayRecyclerListener dayRecyclerListener;
    private ViewRefresh viewRefresh;
    private DateTrans dateTrans;
    /**
     * Pixel width of one note image tile, fixed at construction from the real screen width.
     */
    private int showImageWidth;
    /**
     * Image count of the note most recently passed through onLoadMore. onBindViewHolder reads it
     * right after that call, so it is meaningful only for the row being bound.
     */
    private int imageSize;

    public int getShowImageWidth() {
        return showImageWidth;
    }

    /**
     * With null settings, the device time zone is used and showCompleted keeps its default of 1.
     * The context must be an Activity so its window manager can report the real display size.
     */
    public DayNoteRecyclerAdapter(Activity context, ArrayList<DOEvent> dataList, List<Tasksdao> taskList, MSyncImageLoader imageLoader
            , RecyclerView recyclerView, PlannerDb db, Settingsdao doSetting, ViewRefresh viewRefresh, boolean isToday) {
        this.mContext = context;
        this.dataList = dataList;
        this.taskList = taskList;
        this.imageLoader = imageLoader;
        this.listView = recyclerView;
        this.db = db;
        this.doSetting = doSetting;
        String t_time_zone;
        if (doSetting == null) {
            t_time_zone = Time.getCurrentTimezone();
        } else {
            t_time_zone = doSetting.getgTimeZone();
            showCompleted = doSetting.gettShowCompleted();
        }
        this.viewRefresh = viewRefresh;
        this.isToday = isToday;
        GregorianCalendar mCalendar = new GregorianCalendar(TimeZone.getTimeZone(t_time_zone));
        // Only year, month and date are copied into the UTC calendar. A task stamped at UTC
        // midnight of yesterday therefore compares as before gc, while one for today does not.
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        gc.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
        gc.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
        gc.set(Calendar.DATE, mCalendar.get(Calendar.DATE));
        // Clearing every time field leaves gc at 00:00:00.000 of that date.
        gc.set(Calendar.HOUR, 0);
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        dateTrans = new DateTrans(mContext);
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);

        // The 67 dp and 86 dp are subtracted as fixed insets, 45 percent of what remains is kept,
        // and the result is split across three tiles. Example: on a 1080 px wide screen where
        // dip2px gives 201 and 258, (1080 - 201) * 0.45 - 258 = 137.55, which truncates to 137,
        // and 137 / 3 = 45 px.
        showImageWidth = (int) (((outMetrics.widthPixels - Utils.dip2px(mContext, 67)) * 0.45f- Utils.dip2px(mContext, 86)))/3;

    }

    /**
     * Replaces both lists by reference and redraws every row. The task list must be the one whose
     * local keys match the events, because checkbox clicks and sub-task parents are looked up in
     * it.
     */
    public void setData(ArrayList<DOEvent> _dataList, List<Tasksdao> _taskList) {
        dataList = _dataList;
        taskList = _taskList;
        notifyDataSetChanged();
    }

    /**
     * Returns 1 for events flagged as tasks and 2 for everything else, including null entries and
     * positions past the end of the list.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < dataList.size()&&dataList.get(position) != null) {
            if (dataList.get(position).getTask() == 1) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_day_task_item, parent, false);
            return new TaskViewHolder(view);
        } else {
            View agendaNoteView = LayoutInflater.from(mContext).inflate(R.layout.adapter_day_note_item, parent, false);
            NoteViewHolder noteViewHolder = new NoteViewHolder(agendaNoteView);
            return noteViewHolder;
        }
    }

    /**
     * Uses the holder's adapter position rather than the passed position, and binds nothing when
     * that index is out of range or the event is null. Every view a branch may turn on is first
     * reset or set explicitly, because recycled holders keep the state of whatever row they last
     * showed.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition < dataList.size()&&dataList.get(adapterPosition) != null){
            DOEvent event = dataList.get(adapterPosition);
            int viewType = holder.getItemViewType();
            if (viewType == 1) {
                TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
                // The overdue date and the three marker icons start hidden and are switched on
                // below only when the event calls for them.
                taskViewHolder.task_rl.setVisibility(View.VISIBLE);
                taskViewHolder.all_rl.setVisibility(View.VISIBLE);
                taskViewHolder.date_tv.setVisibility(View.GONE);
                taskViewHolder.alarm_iv.setVisibility(View.GONE);
                taskViewHolder.desc_iv.setVisibility(View.GONE);
                taskViewHolder.repeat_iv.setVisibility(View.GONE);
                if (MyApplication.isDarkMode) {
                    taskViewHolder.alarm_iv.setImageResource(R.drawable.small_notification_dark);
                    taskViewHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
                    taskViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
                }else {

                    taskViewHolder.alarm_iv.setImageResource(R.drawable.small_notification);
                    taskViewHolder.desc_iv.setImageResource(R.drawable.small_note);
                    taskViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
                }
                //初始化subTask
                String subTask = event.getSub_tasks();
                if (subTask != null && !"".equals(subTask)) {
                    // Sub-tasks arrive as a JSON array string, and fastjson maps each element to a
                    // SubTaskDao.
                    ArrayList<SubTaskDao> subTaskDaos = (ArrayList<SubTaskDao>) JSON.parseArray(subTask, SubTaskDao.class);
                    ArrayList<SubTaskDao> showSubTask = new ArrayList<>();
                    if (showCompleted == 0) {//如果不显示完成，则不展示状态是true的
                        for (int i = 0; i < subTaskDaos.size(); i++) {
                            if (!subTaskDaos.get(i).isStatus()) {
                                showSubTask.add(subTaskDaos.get(i));
                            }
                        }
                    } else {//显示
                        showSubTask = subTaskDaos;
                    }
                    if (showSubTask.size() > 0) {
                        // Under the new style the sub-task divider stays hidden even when
                        // sub-tasks are shown.
                        if(MyApplication.isUseNewStyle){
                            taskViewHolder.sub_task_line.setVisibility(View.GONE);
                        }else {
                            taskViewHolder.sub_task_line.setVisibility(View.VISIBLE);
                        }
                        taskViewHolder.sub_task_lv.setVisibility(View.VISIBLE);
                        // The parent task is found by the event's local key. It stays null when
                        // the event has no key or no task matches, and it is passed to the
                        // sub-task adapter either way.
                        Tasksdao subparentTask = null;
                        for (int j = 0; j < taskList.size(); j++) {
                            if (event.getTaskLocalPk() != null && event.getTaskLocalPk().equals(taskList.get(j).getTpLocalPK())) {
                                subparentTask = taskList.get(j);
                                break;
                            }
                        }
                        DaySubTaskListAdapter daySubTaskListAdapter = new DaySubTaskListAdapter(mContext, showSubTask, subparentTask, viewRefresh, showCompleted);
                        taskViewHolder.sub_task_lv.setAdapter(daySubTaskListAdapter);
                        // The nested list is made non-interactive so the row itself handles
                        // touches. Setting its height from its children lets it show every
                        // sub-task inside the row without scrolling.
                        taskViewHolder.sub_task_lv.setFocusable(false);
                        taskViewHolder.sub_task_lv.setClickable(false);
                        taskViewHolder.sub_task_lv.setPressed(false);
                        taskViewHolder.sub_task_lv.setEnabled(false);
                        Utils.setListViewHeightBasedOnChildren(taskViewHolder.sub_task_lv);
                    } else {
                        taskViewHolder.sub_task_line.setVisibility(View.GONE);
                        taskViewHolder.sub_task_lv.setVisibility(View.GONE);
                    }
                } else {
                    taskViewHolder.sub_task_line.setVisibility(View.GONE);
                    taskViewHolder.sub_task_lv.setVisibility(View.GONE);
                }

                if (event.getTaskStatus() == 4) {//complete

                    // Completed tasks get grey text, a strike-through title and the completed
                    // checkbox. The overdue date and repeat icon stay hidden for them.
                    taskViewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                    taskViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));//priority color
                    taskViewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
                    taskViewHolder.title_tv.setPaintFlags(taskViewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    taskViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                } else {
                    // Drops the strike-through a recycled completed row may carry.
                    taskViewHolder.title_tv.setPaintFlags(taskViewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    taskViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));//priority color
                    if (MyApplication.isDarkMode) {
                        taskViewHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));//title color
                    }else {
                        taskViewHolder.title_tv.setTextColor(Color.rgb(41, 44, 47));//title color
                    }
                    // Example: with gc at today's midnight, a task dated one day earlier is before
                    // gc. In the today view it then shows its month and day in red, with the
                    // overdue checkbox.
                    GregorianCalendar taskCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    taskCal.setTimeInMillis(event.getTaskDate());
                    if (taskCal.before(gc) && isToday) { //overdue
                        taskViewHolder.date_tv.setVisibility(View.VISIBLE);
                        taskViewHolder.date_tv.setText(dateTrans.getMonthDay(mContext, event.getTaskDate()));
                        taskViewHolder.date_tv.setTextColor(Color.rgb(204, 72, 72));
                        taskViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_overdue);
                    } else {
                        taskViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    }
                    if (event.isTaskRepeat() == 1) {
                        taskViewHolder.repeat_iv.setVisibility(View.VISIBLE);
                    }
                }

                // An empty priority shows as B1. Otherwise a '0' in the second character is
                // dropped by keeping the first and third characters, so A05 becomes A5 while A12
                // is shown as is. This path expects at least two characters, and three when the
                // second is '0'.
                String priority = event.getTaskPriority();
                if (TextUtils.isEmpty(priority)) {
                    priority = "B1";
                } else {
                    char apriority = priority.charAt(1);
                    if (apriority == '0') {
                        priority = priority.charAt(0) + priority.substring(2, 3);
                    }
                }
                taskViewHolder.priority_tv.setText(priority);

                // The alarm and note icons are shown for any task row, completed or not, when the
                // event has an alert or a note.
                if(event.getTpAlert()==1){
                    taskViewHolder.alarm_iv.setVisibility(View.VISIBLE);
                }
                if(!TextUtils.isEmpty(event.getTpNote())){
                    taskViewHolder.desc_iv.setVisibility(View.VISIBLE);
                }
                if (event.getTitle()!=null&&!event.getTitle().isEmpty()){
                    taskViewHolder.title_tv.setText(event.getTitle());
                }else {
                    taskViewHolder.title_tv.setText(mContext.getResources().getString(R.string.no_title));
                }

                // The last row hides the inner separator. The old style draws a closing line in
                // its place, and the new style draws none.
                if(dataList.size()-1==adapterPosition){
                    taskViewHolder.line_tv.setVisibility(View.GONE);
                    if(MyApplication.isUseNewStyle){
                        taskViewHolder.last_line_tv.setVisibility(View.GONE);
                    }else {
                        taskViewHolder.last_line_tv.setVisibility(View.VISIBLE);
                    }
                }else {
                    taskViewHolder.line_tv.setVisibility(View.VISIBLE);
                    taskViewHolder.last_line_tv.setVisibility(View.GONE);
                }
                // A fresh listener is attached on each bind so that it captures this row's event.
                // The matching task is looked up at click time, needUpdate is raised before
                // statusChange, and the owner is asked to refresh even when no task matched.
                taskViewHolder.check_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chooseTaskDao = null;
                        for (int i = 0; i < taskList.size(); i++) {
                            if(event.getTaskLocalPk()!=null) {
                                if (event.getTaskLocalPk().equals(taskList.get(i).getTpLocalPK())) {
                                    chooseTaskDao = taskList.get(i);
                                    break;
                                }
                            }
                        }
                        if(chooseTaskDao!=null) {
                            MyApplication.needUpdate = true;
                            db.statusChange(chooseTaskDao, doSetting);
                        }
                        if(viewRefresh!=null){
                            viewRefresh.viewRefresh();
                        }
                    }
                });


            } else {
                NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
                // The title is shown with all HTML tags removed, and the view is hidden entirely
                // when nothing remains.
                String title = HtmlTagsUtils.delAllHtmlTags(event.getTitle());
                if(TextUtils.isEmpty(title)){
                    noteViewHolder.note_title_tv.setVisibility(View.GONE);
                }else {
                    noteViewHolder.note_title_tv.setVisibility(View.VISIBLE);
                    noteViewHolder.note_title_tv.setText(title);
                }
                noteViewHolder.note_title_tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Medium.ttf"));
                // The body is cleaned with delHtmlTags rather than delAllHtmlTags. The no-content
                // placeholder appears only when both body and title are empty, so a note with only
                // a title shows an empty body.
                String content = HtmlTagsUtils.delHtmlTags(event.getDescription());
                if(TextUtils.isEmpty(content)&&TextUtils.isEmpty(title)){
                    content=mContext.getResources().getString(R.string.no_content);
                }
                noteViewHolder.note_content_tv.setText(content);

                // Each tile is showImageWidth wide and two thirds as tall; a 45 px width gives 45
                // by 30. The middle tile gets 16 dp side margins to space the three tiles apart.
                int height =  (2*showImageWidth)/3;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showImageWidth, height);
                noteViewHolder.default_layout.setLayoutParams(layoutParams);
                noteViewHolder.default_layout3.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(showImageWidth, height);
                layoutParams2.leftMargin = Utils.dip2px(mContext, 16);
                layoutParams2.rightMargin = Utils.dip2px(mContext, 16);
                noteViewHolder.default_layout2.setLayoutParams(layoutParams2);
                // Scales a 12 dp radius by the ratio of tile height to 96 dp. With height 30 and
                // dip2px giving 36 and 288, integer math gives 30 * 36 / 288 = 3 px. Only the
                // first tile's background is changed, and it must be a GradientDrawable for the
                // cast to hold.
                int finalRadius = height*Utils.dip2px(mContext,12)/Utils.dip2px(mContext,96);
                ((GradientDrawable)noteViewHolder.default_layout.getBackground()).setCornerRadius(finalRadius);


                // Must run before the imageSize check below, because it sets imageSize for this
                // note and first hides every tile.
                onLoadMore(noteViewHolder.default_layout, noteViewHolder.image_view1, noteViewHolder.image_center_view1
                        , noteViewHolder.default_layout2, noteViewHolder.image_view2, noteViewHolder.image_center_view2
                        , noteViewHolder.default_layout3, noteViewHolder.image_view3, noteViewHolder.image_center_view3, event.getNoteImageFiles(), adapterPosition);

                int audioSize = HtmlTagsUtils.getAudioSize(event.getDescription());
                // Images take priority. When a note has no images but at least one recording, the
                // first tile is reused to show a large recording icon instead of a picture.
                if (imageSize > 0) {
                    noteViewHolder.image_layout.setVisibility(View.VISIBLE);
                } else if (audioSize > 0) {
                    noteViewHolder.image_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.default_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.image_center_view1.setVisibility(View.VISIBLE);
                    noteViewHolder.image_center_view1.setBackgroundResource(R.drawable.recording_big);
                }else {

                    noteViewHolder.image_layout.setVisibility(View.GONE);
                }

                if(audioSize>0){
                    noteViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // icon's intrinsic size before the small recording icon is attached to the
                    // count label.
                    Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.recording_sm, null);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    noteViewHolder.audio_size_tv.setCompoundDrawables(drawable, null, null, null);
                    noteViewHolder.audio_size_tv.setText(String.valueOf(audioSize));
                }else {
                    noteViewHolder.audio_size_tv.setVisibility(View.GONE);
                }
                noteViewHolder.note_content_tv.setMaxLines(4);
                if(adapterPosition==dataList.size()-1){
                    noteViewHolder.diver_line_view.setVisibility(View.GONE);
                }else {
                    noteViewHolder.diver_line_view.setVisibility(View.VISIBLE);
                }
            }
            // Row taps report the position captured at bind time together with its current view
            // type, so the listener can tell task rows from note rows.
            holder.itemView.setOnClickListener(view -> {

                if (dayRecyclerListener != null) {
                    dayRecyclerListener.onNoteItemClick(view, adapterPosition, getItemViewType(adapterPosition));
                }
            });
            holder.itemView.setOnLongClickListener(view -> {
                if (dayRecyclerListener != null) {
                    dayRecyclerListener.onNoteItemLongClick(view, adapterPosition, getItemViewType(adapterPosition));
                }
                // Returning true consumes the long press, so the normal click does not also fire.
                return true;
            });

        }
    }

    /**
     * Fills at most the first three comma-separated image names, while imageSize records the full
     * count. Each image view is tagged with the name plus _s, and its placeholder with the name
     * plus _s_center. The bitmap that loadImage returns is applied at once, and a null result
     * shows the placeholder.
     */
    public void onLoadMore(RelativeLayout default_layout, ImageView iv_default
            , ImageView center_image
            , RelativeLayout default_layout2, ImageView iv_default2
            , ImageView center_image2
            , RelativeLayout default_layout3, ImageView iv_default3, ImageView center_image3, String noteImageFiles, int adpterPos) {

        // All tiles start hidden so that a recycled holder does not keep images from an earlier
        // note.
        default_layout.setVisibility(View.GONE);
        iv_default.setVisibility(View.GONE);
        center_image.setVisibility(View.GONE);

        default_layout2.setVisibility(View.GONE);
        iv_default2.setVisibility(View.GONE);
        center_image2.setVisibility(View.GONE);

        default_layout3.setVisibility(View.GONE);
        iv_default3.setVisibility(View.GONE);
        center_image3.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(noteImageFiles)) {
            // Example: a1,b2,c3,d4 sets imageSize to 4 and shows tiles for a1, b2 and c3 only.
            String[] images = noteImageFiles.split(",");
            imageSize = images.length;
            for (int i = 0; i < images.length; i++) {

                OnAvatarLoadListener onAvatarLoadListener = new OnAvatarLoadListener();
                if (i == 0) {
                    default_layout.setVisibility(View.VISIBLE);
                    iv_default.setVisibility(View.VISIBLE);

                    iv_default.setTag(images[i] + "_s");
                    center_image.setTag(images[i] + "_s_center");
                    Bitmap a = imageLoader.loadImage(mContext, images[i] + "_s", adpterPos);
                    onAvatarLoadListener.setDrawable(iv_default, center_image, a);
                }

                if (i == 1) {
                    default_layout2.setVisibility(View.VISIBLE);
                    iv_default2.setVisibility(View.VISIBLE);
                    iv_default2.setTag(images[i] + "_s");
                    center_image2.setTag((images[i] + "_s" + "_center"));
                    Bitmap b = imageLoader.loadImage(mContext, images[i] + "_s", adpterPos);
                    onAvatarLoadListener.setDrawable(iv_default2, center_image2, b);
                }

                if (i == 2) {
                    default_layout3.setVisibility(View.VISIBLE);
                    iv_default3.setVisibility(View.VISIBLE);
                    iv_default3.setTag(images[i] + "_s");
                    center_image3.setTag((images[i] + "_s" + "_center"));
                    Bitmap c = imageLoader.loadImage(mContext, images[i] + "_s", adpterPos);
                    onAvatarLoadListener.setDrawable(iv_default3, center_image3, c);
                }
            }
        }else{
            imageSize = 0;
        }
    }


    /**
     * Finds the target views by tag inside the RecyclerView, so only rows still attached with
     * matching tags are reached. When imageUrl is a name plus _s, appending _center gives the
     * placeholder's tag. If no view matches, setDrawable returns without change.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {
        @Override
        public void onLoaded(String imageUrl, Bitmap bitmap) {
            ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
            ImageView central_iv = (ImageView) listView.findViewWithTag(imageUrl + "_center");
            setDrawable(imageView, central_iv, bitmap);
        }

        public abstract void setDrawable(ImageView view, ImageView central_view, Bitmap bitmap);

        /**
         * Failures are ignored, leaving the tile as it is.
         */
        public void onFailed(IOException e, String imageUrl) {
        }
    }

    /**
     * Shows either the loaded picture or a placeholder, and never both.
     */
    private class OnAvatarLoadListener extends OnImageLoadListener {
        public void setDrawable(final ImageView view, ImageView central_view, final Bitmap bitmap) {
            if (view == null) {
                return;
            }
            if (bitmap != null) {

                // The bitmap is scaled to the tile width and given rounded corners before it
                // becomes the view's background, and the placeholder is hidden.
                Bitmap zoomImage = BitmapHelper.centerRectScaleBitmap(mContext, bitmap, showImageWidth, 1);
                Bitmap newbitmap = BitmapHelper.GetRoundedCornerBitmap(mContext, zoomImage, 1);
                central_view.setVisibility(View.GONE);
                view.setBackground(new BitmapDrawable(newbitmap));
            } else {
                // With no bitmap, the background is cleared so that a recycled tile shows no old
                // image, and the placeholder icon follows the current theme.
                view.setBackground(null);
                central_view.setVisibility(View.VISIBLE);
                if(MyApplication.isDarkMode) {
                    central_view.setImageResource(R.drawable.loaddefault_dark_new_style);
                }else {
                    central_view.setImageResource(R.drawable.loaddefault_new_style);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only one listener is held, so a later call replaces it; passing null stops all row tap
     * reporting.
     */
    public void setOnItemClickListener(DayRecyclerListener listener) {
        this.dayRecyclerListener = listener;
    }


    /**
     * Holds one note row's views: the title, body and audio count, plus three image tiles, each
     * made of a container, an image view and a centred placeholder.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {
        TextView note_title_tv;
        TextView note_content_tv;
        TextView audio_size_tv;
        LinearLayout image_layout;
        RelativeLayout default_layout;
        ImageView image_view1;
        ImageView image_center_view1;
        RelativeLayout default_layout2;
        ImageView image_view2;
        ImageView image_center_view2;
        RelativeLayout default_layout3;
        ImageView image_view3;
        ImageView image_center_view3;
        View diver_line_view;

        public NoteViewHolder(View itemView) {
            super(itemView);
            note_title_tv = itemView.findViewById(R.id.note_title_tv);
            note_content_tv = itemView.findViewById(R.id.note_content_tv);
            audio_size_tv = itemView.findViewById(R.id.note_audio_size_tv);
            image_layout=itemView.findViewById(R.id.image_layout);
            default_layout = itemView.findViewById(R.id.note_image_layout1);
            image_view1 = itemView.findViewById(R.id.note_image1);
            image_center_view1 = itemView.findViewById(R.id.note_center_image1);

            default_layout2 = itemView.findViewById(R.id.note_image_layout2);
            image_view2 = itemView.findViewById(R.id.note_image2);
            image_center_view2 = itemView.findViewById(R.id.note_center_image2);

            default_layout3 = itemView.findViewById(R.id.note_image_layout3);
            image_view3 = itemView.findViewById(R.id.note_image3);
            image_center_view3 = itemView.findViewById(R.id.note_center_image3);

            diver_line_view = itemView.findViewById(R.id.diver_line_view);
        }
    }


    /**
     * Caches the task row's views, including the nested sub-task list and both separator variants.
     */
    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;
        TextView date_tv;
        TextView priority_tv;
        ImageView check_iv;
        RelativeLayout check_rl;
        RelativeLayout task_rl;
        RelativeLayout all_rl;
        TextView line_tv;
        TextView last_line_tv;
        ImageView alarm_iv;
        ImageView desc_iv;
        ImageView repeat_iv;
        View sub_task_line;
        ListView sub_task_lv;



        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            priority_tv = itemView.findViewById(R.id.priority_tv);
            check_iv = itemView.findViewById(R.id.check_iv);
            check_rl = itemView.findViewById(R.id.check_rl);
            task_rl = itemView.findViewById(R.id.task_rl);
            all_rl = itemView.findViewById(R.id.all_rl);
            line_tv=itemView.findViewById(R.id.line_tv);
            last_line_tv=itemView.findViewById(R.id.last_line_tv);
            alarm_iv=itemView.findViewById(R.id.notification_iv);
            desc_iv=itemView.findViewById(R.id.desc_iv);
            repeat_iv=itemView.findViewById(R.id.repeat_iv);
            sub_task_line=itemView.findViewById(R.id.sub_task_line);
            sub_task_lv=itemView.findViewById(R.id.sub_task_lv);
        }
    }
}
