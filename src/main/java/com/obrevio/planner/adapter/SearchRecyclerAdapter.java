/*
 * Shows mixed search results in a RecyclerView, where each SearchDataDao entry carries a type that
 * picks one of four row layouts: a group header, a task, a note or a focus record. getItemViewType
 * hands that type to onCreateViewHolder, which inflates the matching holder, and onBindViewHolder
 * then fills it by checking the holder's class. Display rules come from the settings given to the
 * constructor (whether completed subtasks show, and the time zone for dates), else all subtasks
 * show and the device zone is used. Note rows need onLoad to run first in the same bind, because
 * it writes the shared imageSize field the rest of the note branch reads.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.SearchDataDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.implement.OnSingleClickListener;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<SearchDataDao> mDataList;
    private OnItemClickListener itemClick;
    /**
     * 1 keeps every subtask in task rows; 0, read from settings, drops those whose status is set.
     * It stays 1 when no settings object is passed.
     */
    private int showCompleted = 1;
    private Settingsdao doSetting;
    /**
     * Zone for header and focus dates: the device zone unless the settings supply one.
     */
    private String timeZone = Time.getCurrentTimezone();
    private ViewRefresh viewRefresh;
    private MSyncImageLoader mSyncImageLoader;
    private RecyclerView recyclerView;
    /**
     * Side of the square note thumbnail in pixels (72 dp converted for the screen), also used to
     * work out how many content lines a note shows.
     */
    private int showImageWidth;
    /**
     * Image file count of the note being bound, written by onLoad and read right after it in
     * onBindViewHolder, so it only holds for the current bind.
     */
    private int imageSize;
    private DateTrans dateTrans;
    /**
     * Card colors chosen by a focus record's background index.
     */
    private int[] backgroundColor;
    /**
     * Focus icons chosen by a focus record's icon index.
     */
    private ArrayList<Drawable> iconList;
    private Typeface medium_typeface;

    public SearchRecyclerAdapter(Context context, ArrayList<SearchDataDao> dataList, Settingsdao doSetting, ViewRefresh viewRefresh, MSyncImageLoader mSyncImageLoader, RecyclerView recyclerView) {
        mContext = context;
        mDataList = dataList;
        this.doSetting = doSetting;
        // Without settings the field defaults above stay in place.
        if (doSetting != null) {
            showCompleted = this.doSetting.gettShowCompleted();
            timeZone = this.doSetting.getgTimeZone();
        }
        this.viewRefresh = viewRefresh;
        this.mSyncImageLoader = mSyncImageLoader;
        this.recyclerView = recyclerView;
        showImageWidth = Utils.dip2px(mContext, 72);
        // Used only to build the start–end time text of focus rows.
        dateTrans = new DateTrans(context);
        backgroundColor = context.getResources().getIntArray(R.array.focus_background_array);
        iconList = FocusHelper.getIconItems(mContext);
        // Applied to the day number and title of focus rows.
        medium_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Medium.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // The entry type is the view type: 0 header, 1 task, 2 note, 3 focus, matching the
        // branches of onCreateViewHolder.
        return mDataList.get(position).getType();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SearchRecyclerAdapter.GroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_search_group_item, parent, false));
        } else if (viewType == 1) {
            return new TaskViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_search_task_item, parent, false));
        } else if (viewType == 2) {
            return new NoteViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_search_note_item, parent, false));
        } else if (viewType == 3) {
            return new FocusViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_search_focus_item, parent, false));
        }
        // Any other type gets no holder.
        return null;
    }

    /**
     * Swaps in a new list and redraws every row; the list is held by reference, so later edits to
     * it need another notify call.
     */
    public void setData(ArrayList<SearchDataDao> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Taken once here and used by both click listeners below, so a click reports the position
        // the row had when it was bound.
        final int index = holder.getAdapterPosition();
        SearchDataDao mData = mDataList.get(position);
        // The holder's class picks the branch, so only one of the four blocks runs for a holder.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            String groupTitle = mData.getGroupKey();
            // Keys holding a dash are read as year-month-day text at fixed spots: characters 0 to
            // 3 are the year, 5 to 6 the month and 8 to 9 the day. Other keys are shown as they
            // are.
            if (!TextUtils.isEmpty(groupTitle) && groupTitle.contains("-")) {
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                int year = Integer.parseInt(groupTitle.substring(0, 4));
                int month = Integer.parseInt(groupTitle.substring(5, 7));
                // Calendar months count from 0, so a month text of 03 becomes 2.
                month = month - 1;
                int day = Integer.parseInt(groupTitle.substring(8, 10));
                calendar.set(year, month, day);

                // Reading the fields back lets the lenient calendar roll an out-of-range day into
                // the next month before DateFormatHelper formats it.
                int yearOfMonth = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                groupTitle = DateFormatHelper.formatDate(mContext, yearOfMonth, month, day, false);
            }
            groupViewHolder.tv.setText(groupTitle);
            // Dark mode uses its own header color.
            if (MyApplication.isDarkMode) {
                groupViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color._AD96FF));
            } else {
                groupViewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.main_text_color));
            }
        }
        if (holder instanceof TaskViewHolder) {
            TaskViewHolder taskViewHolder = (TaskViewHolder) holder;
            Tasksdao taskItem = mData.getTask();
            // Subtasks are stored as a JSON array of SubTaskDao; null or empty text hides the
            // subtask area and its divider.
            String temp = taskItem.getSub_tasks();
            if (temp != null && !"".equals(temp)) {
                ArrayList<SubTaskDao> sts = (ArrayList<SubTaskDao>) JSON.parseArray(temp, SubTaskDao.class);
                ArrayList<SubTaskDao> sts2 = new ArrayList<>();
                // With showCompleted at 0 only subtasks whose status is false are kept; otherwise
                // the parsed list is used as it is.
                if (showCompleted == 0) {
                    for (SubTaskDao st : sts) {
                        if (!st.isStatus()) {
                            sts2.add(st);
                        }
                    }
                } else {
                    sts2 = sts;
                }

                // If filtering leaves nothing, the area is hidden as if there were no subtasks.
                if (sts2.size() > 0) {
                    taskViewHolder.sub_task_line.setVisibility(View.VISIBLE);
                    taskViewHolder.sub_task_lv.setVisibility(View.VISIBLE);
                    // A new adapter is built on every bind from the filtered list, the parent
                    // task, viewRefresh and the same showCompleted value.
                    SubTaskListAdapter sta = new SubTaskListAdapter(mContext, sts2, taskItem, viewRefresh, showCompleted);
                    taskViewHolder.sub_task_lv.setAdapter(sta);
                    // The nested list is made unfocusable, unclickable and disabled so it does not
                    // react to presses itself.
                    taskViewHolder.sub_task_lv.setFocusable(false);
                    taskViewHolder.sub_task_lv.setClickable(false);
                    taskViewHolder.sub_task_lv.setPressed(false);
                    taskViewHolder.sub_task_lv.setEnabled(false);
                    // Called after the adapter is set, because the height is taken from the rows
                    // that adapter supplies.
                    Utils.setListViewHeightBasedOnChildren(taskViewHolder.sub_task_lv);
                } else {
                    taskViewHolder.sub_task_line.setVisibility(View.GONE);
                    taskViewHolder.sub_task_lv.setVisibility(View.GONE);
                }
            } else {
                taskViewHolder.sub_task_line.setVisibility(View.GONE);
                taskViewHolder.sub_task_lv.setVisibility(View.GONE);
            }
            // Status 4 draws the row greyed, struck through, with the complete checkbox and no
            // repeat icon; any other status gets normal title colors, the default checkbox and a
            // repeat icon only when tpRepeat is 1.
            if (taskItem.getTpStatus() == 4) {
                taskViewHolder.date_tv.setTextColor(Color.rgb(209, 209, 209));
                taskViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));
                taskViewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
                taskViewHolder.title_tv.setPaintFlags(taskViewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                taskViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                taskViewHolder.repeat_iv.setVisibility(View.GONE);
            } else {
                // This drops the strike-through a recycled holder may still carry from a
                // completed task.
                taskViewHolder.title_tv.setPaintFlags(taskViewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                taskViewHolder.priority_tv.setTextColor(Color.rgb(141, 141, 141));

                if (MyApplication.isDarkMode) {
                    taskViewHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
                } else {
                    taskViewHolder.title_tv.setTextColor(Color.rgb(41, 44, 47));
                }
                GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                calendar.setTimeInMillis(taskItem.getTpDueDate());

                taskViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);

                if (taskItem.getTpRepeat() == 1) {
                    taskViewHolder.repeat_iv.setVisibility(View.VISIBLE);
                } else {
                    taskViewHolder.repeat_iv.setVisibility(View.GONE);
                }
            }
            // The alert icon needs tpAlert equal to 1; the note icon needs a non-empty tpNote.
            if (taskItem.getTpAlert() == 1) {
                taskViewHolder.notification_iv.setVisibility(View.VISIBLE);
            } else {
                taskViewHolder.notification_iv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(taskItem.getTpNote())) {
                taskViewHolder.desc_iv.setVisibility(View.VISIBLE);
            } else {
                taskViewHolder.desc_iv.setVisibility(View.GONE);
            }
            temp = taskItem.getTpPriority();

            // A priority whose second character is 0 loses that 0: B02 becomes B2, while B12 is
            // kept. The text needs at least two characters, and three when the second one is 0.
            StringBuilder s = new StringBuilder(temp);

            if (temp.charAt(1) == '0') {
                StringBuilder temp2 = new StringBuilder();
                temp2.append(temp.charAt(0));
                temp2.append(temp.substring(2, 3));
                s = temp2;
            }


            taskViewHolder.priority_tv.setText(s.toString());

            // An empty title shows the no_title string.
            if (TextUtils.isEmpty(taskItem.getTpTitle())) {
                taskViewHolder.title_tv.setText(mContext.getResources().getString(R.string.no_title));
            } else {
                taskViewHolder.title_tv.setText(taskItem.getTpTitle());
            }

            // The divider is hidden when the entry is flagged as last.
            if (mData.isLast()) {
                taskViewHolder.line.setVisibility(View.GONE);
            } else {
                taskViewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        if (holder instanceof NoteViewHolder) {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            Notesdao mNotesdao = mData.getNote();
            // Fresh square params on each bind: showImageWidth on each side, with a 12 dp left
            // margin and 5 dp top and bottom margins.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);
            layoutParams.leftMargin = Utils.dip2px(mContext, 12);
            layoutParams.topMargin = Utils.dip2px(mContext, 5);
            layoutParams.bottomMargin = Utils.dip2px(mContext, 5);
            noteViewHolder.imageView_layout.setLayoutParams(layoutParams);
            // Clears any audio background left by a recycled row before this note decides what it
            // shows.
            noteViewHolder.imageView_layout.setBackgroundResource(0);
            // Must run before the checks below, since it sets imageSize for this note.
            onLoad(noteViewHolder.imageView1, noteViewHolder.imageView_layout, mNotesdao);

            // Number of audio items found in the note's HTML content.
            int audioSize = HtmlTagsUtils.getAudioSize(mNotesdao.getContent());
            // Four cases: no images and no audio hide the thumbnail; audio alone shows the
            // recording icon on an audio background; one image shows it without a shadow; more
            // than one image adds a shadow, dark or light by theme.
            if (imageSize == 0) {
                noteViewHolder.imageView_shadow.setVisibility(View.GONE);
                noteViewHolder.audio_size_tv.setVisibility(View.GONE);
                if (audioSize == 0) {
                    noteViewHolder.imageView1.setVisibility(View.GONE);
                    noteViewHolder.imageView_layout.setVisibility(View.GONE);
                } else {
                    noteViewHolder.imageView1.setVisibility(View.VISIBLE);
                    noteViewHolder.imageView_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.imageView_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                    // The cast needs note_audio_list_drawable to load as a GradientDrawable; its
                    // corner radius is derived from the thumbnail width.
                    GradientDrawable drawable = (GradientDrawable) noteViewHolder.imageView_layout.getBackground();
                    drawable.setCornerRadius(BitmapHelper.getBitmapRound(mContext, showImageWidth, 0));
                    noteViewHolder.imageView1.setImageResource(R.drawable.recording_big);
                }
            } else {
                noteViewHolder.imageView1.setVisibility(View.VISIBLE);
                noteViewHolder.imageView_layout.setVisibility(View.VISIBLE);
                if (imageSize > 1) {
                    noteViewHolder.imageView_shadow.setVisibility(View.VISIBLE);
                    if (MyApplication.isDarkMode) {
                        noteViewHolder.imageView_shadow.setBackgroundResource(R.drawable.note_shadow_dark);
                    } else {
                        noteViewHolder.imageView_shadow.setBackgroundResource(R.drawable.note_shadow);
                    }
                } else {
                    noteViewHolder.imageView_shadow.setVisibility(View.GONE);
                }
            }
            // The audio count label shows whenever the content has audio, next to images as well.
            if (audioSize == 0) {
                noteViewHolder.audio_size_tv.setVisibility(View.GONE);
            } else {
                noteViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                Drawable audioDrawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.recording_sm, null);
                // Bounds must be set for setCompoundDrawables to draw the icon; the drawable's own
                // size is used.
                audioDrawable.setBounds(0, 0, audioDrawable.getIntrinsicWidth(), audioDrawable.getIntrinsicHeight());
                noteViewHolder.audio_size_tv.setCompoundDrawables(audioDrawable, null, null, null);
                noteViewHolder.audio_size_tv.setText(String.valueOf(audioSize));
            }

            // Titles lose all HTML tags and are hidden when nothing remains, which also changes
            // the line budget below.
            if (!TextUtils.isEmpty(mNotesdao.getTitle())) {
                String titleStr = HtmlTagsUtils.delAllHtmlTags(mNotesdao.getTitle());
                if (!TextUtils.isEmpty(titleStr)) {
                    noteViewHolder.note_title.setVisibility(View.VISIBLE);
                    noteViewHolder.note_title.setText(titleStr);
                } else {
                    noteViewHolder.note_title.setVisibility(View.GONE);
                }
            } else {
                noteViewHolder.note_title.setVisibility(View.GONE);
            }

            Typeface medium_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Medium.ttf");
            noteViewHolder.note_title.setTypeface(medium_typeface);

            // Content is cleaned with delHtmlTags; null, empty or tag-only content shows the
            // no_content string.
            if (!TextUtils.isEmpty(mNotesdao.getContent())) {
                String contentStr = HtmlTagsUtils.delHtmlTags(mNotesdao.getContent());
                if (!TextUtils.isEmpty(contentStr)) {
                    noteViewHolder.note_context.setText(contentStr);
                } else {
                    noteViewHolder.note_context.setText(mContext.getResources().getString(R.string.no_content));
                }
            } else {
                noteViewHolder.note_context.setText(mContext.getResources().getString(R.string.no_content));
            }
            // Content lines fit into the thumbnail height, less one line when a title is shown
            int contentMaxMargin = showImageWidth;
            if (noteViewHolder.note_title.getVisibility() == View.VISIBLE) {
                contentMaxMargin = showImageWidth - noteViewHolder.note_title.getLineHeight();
            }
            int contentMaxLine = Math.round((float) contentMaxMargin / noteViewHolder.note_title.getLineHeight());
            noteViewHolder.note_context.setMaxLines(contentMaxLine + 1);
            if (mData.isLast()) {
                noteViewHolder.line_view.setVisibility(View.GONE);
            } else {
                noteViewHolder.line_view.setVisibility(View.VISIBLE);
            }
        }

        if (holder instanceof FocusViewHolder) {
            FocusViewHolder focusViewHolder = (FocusViewHolder) holder;
            FocusItem focusItem = mData.getFocus();
            // Day of month and weekday come from the creation time, read in the configured zone.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            calendar.setTimeInMillis(focusItem.getCreateDate());
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            focusViewHolder.day_tv.setText(day + "");
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and goes to WeekHelper as it
            // is.
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            String weekStr = WeekHelper.getWeek2Show_abr(mContext, week);
            focusViewHolder.week_tv.setText(weekStr);
            // The layout params object is changed in place, so both margins are set on every bind
            // to undo values left by a recycled row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) focusViewHolder.root_layout.getLayoutParams();
            // Rows that hide the date keep its views INVISIBLE, so they still take their space and
            // the cards stay aligned; such rows use an 8 dp top margin instead of 12 dp.
            if (focusItem.isShowLeftDate()) {
                focusViewHolder.day_tv.setVisibility(View.VISIBLE);
                focusViewHolder.week_tv.setVisibility(View.VISIBLE);
                params.topMargin = Utils.dip2px(mContext, 12);
            } else {
                focusViewHolder.day_tv.setVisibility(View.INVISIBLE);
                focusViewHolder.week_tv.setVisibility(View.INVISIBLE);
                params.topMargin = Utils.dip2px(mContext, 8);
            }
            if (mData.isLast()) {
                params.bottomMargin = Utils.dip2px(mContext, 12);
            } else {
                // The layout's own bottom margin, read when the holder was built before any bind
                // changed it.
                params.bottomMargin = focusViewHolder.defaultBottomMargin;
            }
            // Start and end times are formatted together in the configured zone.
            String timeRange = FocusHelper.getRecordTimeRange(dateTrans, focusItem.getStartDate(), focusItem.getEndDate(), timeZone);
            focusViewHolder.time_range_tv.setText(timeRange);
            int iconBackground = mContext.getResources().getColor(R.color._FDF1E9);
            // Icon index -1 means the quick focus icon on the default color; any other value looks
            // up both the icon and the card color, and both indexes must fall inside their arrays.
            if (focusItem.getIconIndex() != -1) {
                Drawable mDrawable = iconList.get(focusItem.getIconIndex());
                focusViewHolder.icon_iv.setImageDrawable(mDrawable);
                iconBackground = backgroundColor[focusItem.getBackgroundIndex()];
            } else {
                focusViewHolder.icon_iv.setImageResource(R.drawable.qsq_focus_category_quick_focus);
            }
            focusViewHolder.card_view.setCardBackgroundColor(iconBackground);
            focusViewHolder.title_tv.setText(focusItem.getTitle());

            String focusTimeStr = FocusHelper.getRecordTimeTxt(mContext, focusItem.getFocusTime(), 0);
            String temptxt = focusTimeStr.replace("XX", focusTimeStr);
            focusViewHolder.focus_time_tv.setText(temptxt);
            // The last argument is 0 for the focus time text and 1 for the break time text.
            String breakTimeStr = FocusHelper.getRecordTimeTxt(mContext, focusItem.getBreakTime(), 1);
            focusViewHolder.break_time_tv.setText(breakTimeStr);
            focusViewHolder.day_tv.setTypeface(medium_typeface);
            focusViewHolder.title_tv.setTypeface(medium_typeface);

            if (MyApplication.isDarkMode) {
                focusViewHolder.week_tv.setTextColor(mContext.getResources().getColor(R.color._B3EBE8F7));
                focusViewHolder.time_range_tv.setTextColor(mContext.getResources().getColor(R.color._B3EBE8F7));
            } else {
                focusViewHolder.week_tv.setTextColor(mContext.getResources().getColor(R.color._B33A2D6A));
                focusViewHolder.time_range_tv.setTextColor(mContext.getResources().getColor(R.color._B33A2D6A));
            }
            int textColor;
            // White text on backgrounds FocusHelper marks as deep, the main text color otherwise;
            // the check uses the background index even when the icon index is -1.
            if (FocusHelper.isDeepBackgroundColor(focusItem.getBackgroundIndex())) {
                textColor = mContext.getResources().getColor(R.color.white);
            } else {
                textColor = mContext.getResources().getColor(R.color.main_text_color);
            }
            focusViewHolder.title_tv.setTextColor(textColor);
            focusViewHolder.focus_time_tv.setTextColor(textColor);
            focusViewHolder.break_time_tv.setTextColor(textColor);
        }

        // Listeners are replaced on every bind; while no item listener is set, a tap does nothing.
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (null != itemClick) {
                    itemClick.onItemClick(index);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != itemClick) {
                    itemClick.onItemLongClick(index);
                }
                // Returning true consumes the long press, so no tap is reported after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Header row holding a single title text.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Task row: checkbox, priority, title, status icons, nested subtask list and divider.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        ImageView check_iv;
        TextView priority_tv;
        TextView title_tv;
        TextView date_tv;
        ImageView notification_iv;
        ImageView desc_iv;
        ImageView repeat_iv;
        ListView sub_task_lv;
        View sub_task_line;
        View line;


        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            check_iv = (ImageView) itemView.findViewById(R.id.check_iv);
            priority_tv = (TextView) itemView.findViewById(R.id.priority_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            notification_iv = (ImageView) itemView.findViewById(R.id.notification_iv);
            desc_iv = (ImageView) itemView.findViewById(R.id.desc_iv);
            repeat_iv = (ImageView) itemView.findViewById(R.id.repeat_iv);
            sub_task_line = itemView.findViewById(R.id.sub_task_line);
            sub_task_lv = (ListView) itemView.findViewById(R.id.sub_task_lv);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Note row: thumbnail with shadow, audio count, title, content and divider.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imageView_layout;
        ImageView imageView1;
        ImageView imageView_shadow;
        TextView audio_size_tv;
        TextView note_title;
        TextView note_context;
        View line_view;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView_layout = itemView.findViewById(R.id.image1_layout);
            imageView1 = itemView.findViewById(R.id.image1);
            imageView_shadow = itemView.findViewById(R.id.image1_shadow);
            audio_size_tv = itemView.findViewById(R.id.note_audio_size_tv);
            note_title = itemView.findViewById(R.id.note_title);
            note_context = itemView.findViewById(R.id.note_context);
            line_view = itemView.findViewById(R.id.line_view);
        }
    }

    /**
     * Focus record row: date column, time range and a colored card with icon, title and times.
     */
    class FocusViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root_layout;
        TextView day_tv;
        TextView week_tv;
        TextView time_range_tv;
        CardView card_view;
        ImageView icon_iv;
        TextView title_tv;
        TextView focus_time_tv;
        TextView break_time_tv;
        int defaultBottomMargin;

        public FocusViewHolder(@NonNull View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            day_tv = itemView.findViewById(R.id.day_tv);
            week_tv = itemView.findViewById(R.id.week_tv);
            time_range_tv = itemView.findViewById(R.id.time_range_tv);
            card_view = itemView.findViewById(R.id.card_view);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            focus_time_tv = itemView.findViewById(R.id.focus_time_tv);
            break_time_tv = itemView.findViewById(R.id.break_time_tv);
            // Read before any bind edits the params, giving the bottom margin used by rows that
            // are not last.
            defaultBottomMargin = ((LinearLayout.LayoutParams) root_layout.getLayoutParams()).bottomMargin;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        itemClick = itemClickListener;
    }

    /**
     * Receives the position taken at bind time, for a tap and for a long press.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    /**
     * Reads a comma-separated list of image file names, sets imageSize to their count and loads
     * only the first, with an _s suffix, into the thumbnail. For a list a,b imageSize becomes 2
     * and a_s is loaded. An empty list sets imageSize to 0 and hides the thumbnail.
     */
    public void onLoad(ImageView imageView, RelativeLayout imageViewLayout, Notesdao mNotesdao) {
        String imageSearchFiles = mNotesdao.getImageFiles();
        if (!TextUtils.isEmpty(imageSearchFiles)) {
            String[] imagesFiles = imageSearchFiles.split(",");
            imageSize = imagesFiles.length;
            imageView.setVisibility(View.INVISIBLE);
            imageViewLayout.setVisibility(View.INVISIBLE);
            for (int i = 0; i < imagesFiles.length; i++) {
                OnAvatarLoadListener loadListener = new OnAvatarLoadListener();
                if (i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageViewLayout.setVisibility(View.VISIBLE);
                    // The tag uses the same name as the load request, so a later callback can find
                    // this view with findViewWithTag.
                    imageView.setTag(imagesFiles[i] + "_s");
                    // The loader's return value is applied at once; a null result shows the
                    // theme's placeholder.
                    Bitmap mBitmap = mSyncImageLoader.loadImage(mContext,
                            imagesFiles[i] + "_s", -1);
                    loadListener.setDrawable(imageView, mBitmap);
                }
            }
        } else {
            imageSize = 0;
            imageView.setVisibility(View.GONE);
            imageViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onLoaded looks the target view up by tag in the RecyclerView instead of holding a reference,
     * so a row since recycled for another note no longer matches and the bitmap is dropped.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {

        @Override
        public void onLoaded(String imageFile, Bitmap mBitmap) {
            ImageView imageView = recyclerView.findViewWithTag(imageFile);
            setDrawable(imageView, mBitmap);
        }

        @Override
        public void onFailed(IOException e, String imageURL) {

        }

        public abstract void setDrawable(ImageView imageView, Bitmap mBitmap);
    }

    /**
     * Shows the bitmap with rounded corners, or a dark or light placeholder when there is none; a
     * null view, as from a tag lookup that found nothing, is ignored.
     */
    private class OnAvatarLoadListener extends OnImageLoadListener {

        @Override
        public void setDrawable(ImageView imageView, Bitmap mBitmap) {
            if (imageView == null) {
                return;
            }
            if (mBitmap != null) {
                imageView.setImageBitmap(BitmapHelper.GetRoundedCornerBitmap0(
                        mContext, mBitmap));
            } else {
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.loaddefault_dark_new_style);
                } else {
                    imageView.setImageResource(R.drawable.loaddefault_new_style);
                }
            }
        }
    }
}
