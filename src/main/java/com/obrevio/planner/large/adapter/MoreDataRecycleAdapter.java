/*
 * Shows a mixed list of section titles, tasks, calendar events and notes, where each row's
 * MoreDataDao type picks the layout: 1 is a task, 2 an event, 3 a note, and any other value a
 * title. The settings object gives two things: the time zone for event times, and whether
 * completed subtasks are listed. setData swaps both the list and the settings and reads them
 * again. onBindViewHolder fills each holder from its row, and clicks, long clicks and checkbox
 * taps go back through OnItemClickListener with the row type and position. For notes, onLoad
 * fetches the first image thumbnail through MSyncImageLoader and records the image count in
 * imageSize, which the note branch reads straight after.
 */
package com.obrevio.planner.large.adapter;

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
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.SubTaskListAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.dao.MoreDataDao;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.obrevio.planner.s3helper.MSyncImageLoader;
import com.obrevio.planner.view.EventIconView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class MoreDataRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is stored by reference and every position is looked up in it at bind and
     * click time, so changes to it need a notify call to show.
     */
    private ArrayList<MoreDataDao> mData;
    /**
     * May be null, in which case readSetting uses defaults.
     */
    private Settingsdao doSetting;
    /**
     * Used only by OnImageLoadListener.onLoaded, which finds the target ImageView in this list by
     * its tag.
     */
    private RecyclerView mRecyclerView;
    private MSyncImageLoader mSyncImageLoader;
    private OnItemClickListener onItemClickListener;
    private ViewRefresh viewRefresh;
    private Typeface typeface;
    /**
     * One shared 24-hour formatter for all event rows; its zone is set by readSetting, so it must
     * be read again whenever the settings change.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * 0 hides subtasks whose status is true; any other value lists all of them. It is also passed
     * on to each SubTaskListAdapter.
     */
    private int showCompleted;
    /**
     * Side of the square note image box, 64dp converted to pixels by Utils.dip2px.
     */
    private int showImageWidth;
    /**
     * Scratch value holding the image count of the note last passed to onLoad. It is not tied to a
     * row, so the note branch must call onLoad before it reads this.
     */
    private int imageSize = 0;

    /**
     * Stores the collaborators, loads the title font once, and reads the settings so that sdf and
     * showCompleted are ready before the first bind.
     */
    public MoreDataRecycleAdapter(Context context, ArrayList<MoreDataDao> moreDataDaos, Settingsdao settingsdao, 
                                  RecyclerView recyclerView, MSyncImageLoader mLocalImageLoader,
                                  OnItemClickListener onItemClickListener,ViewRefresh viewRefresh) {
        this.mContext = context;
        this.mData = moreDataDaos;
        this.doSetting = settingsdao;
        this.mRecyclerView = recyclerView;
        this.mSyncImageLoader = mLocalImageLoader;
        this.onItemClickListener = onItemClickListener;
        this.viewRefresh = viewRefresh;
        // Reused for title rows and note descriptions rather than reloaded from assets on each
        // bind.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        showImageWidth = Utils.dip2px(mContext, 64);
        readSetting();
    }

    /**
     * showCompleted and the zone of sdf, read here and again in setData. Without settings,
     * completed subtasks are shown (1) and the device zone is used.
     */
    private void readSetting() {
        if (doSetting != null) {
            showCompleted = doSetting.gettShowCompleted();
            sdf.setTimeZone(TimeZone.getTimeZone(doSetting.getgTimeZone()));
        } else {
            showCompleted = 1;
            // With no settings, the device's current zone id is used.
            sdf.setTimeZone(TimeZone.getTimeZone(Time.getCurrentTimezone()));
        }
    }

    /**
     * The row's own type field is returned, so the branches in onCreateViewHolder must match the
     * values stored in MoreDataDao.
     */
    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types 1, 2 and 3 give task, event and note rows; any other value, including 0, falls
        // through to a title row.
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.tasklist_item, parent, false);
            return new TaskViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.agenda_event_list_item, parent, false);
            return new EventViewHolder(view);
        } else if(viewType == 3){
            view = LayoutInflater.from(mContext).inflate(R.layout.noteitem, parent, false);
            return new NoteViewHolder(view);
        }else {
            view = LayoutInflater.from(mContext).inflate(R.layout.more_title_view, parent, false);
            return new TitleViewHolder(view);
        }
    }

    /**
     * Replaces the list and settings together, then rereads the settings before the full refresh,
     * so the rebound event rows use the new zone and the task rows use the new subtask filter.
     */
    public void setData(ArrayList<MoreDataDao> data,Settingsdao settingsdao){
        this.mData = data;
        this.doSetting = settingsdao;
        readSetting();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is read once here, and the click lambdas below capture it, so each click
        // reports the position the row had when it was last bound.
        int pos = holder.getAdapterPosition();
        // Branches on the holder's class, which onCreateViewHolder picked from the row type.
        if (holder instanceof TitleViewHolder){
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.title_tv.setText(mData.get(pos).getKey());
            titleViewHolder.title_tv.setTypeface(typeface);
        } else if (holder instanceof TaskViewHolder) {
            TaskViewHolder taildViewHolder = (TaskViewHolder) holder;
            Tasksdao tasksdao = mData.get(pos).getTask();
            // The theme is checked on every bind, so a rebind after a mode change repaints
            // recycled rows with the right icons and divider colour.
            if (MyApplication.isDarkMode) {
                taildViewHolder.line_tv.setBackgroundColor(mContext.getResources().getColor(R.color.diver_line_color_dark));
                taildViewHolder.notification_iv.setImageResource(R.drawable.small_notification_dark);
                taildViewHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
                taildViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
            } else {
                taildViewHolder.line_tv.setBackgroundColor(mContext.getResources().getColor(R.color.gray_da));
                taildViewHolder.notification_iv.setImageResource(R.drawable.small_notification);
                taildViewHolder.desc_iv.setImageResource(R.drawable.small_note);
                taildViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
            }

            // The subtask field is a JSON array string parsed by fastjson; null or empty skips the
            // nested list.
            String sub_task = tasksdao.getSub_tasks();
            if ((sub_task != null) && (!"".equals(sub_task))) {
                List<SubTaskDao> list = JSON.parseArray(sub_task, SubTaskDao.class);
                ArrayList<SubTaskDao> newList = new ArrayList<SubTaskDao>();
                // Example: three subtasks with one completed show two rows when showCompleted is
                // 0. For any other value the parsed list is used as is, cast to ArrayList.
                if (showCompleted == 0) {
                    for (final SubTaskDao dao : list) {
                        if (!dao.isStatus()) {
                            newList.add(dao);
                        }
                    }
                } else {
                    newList = (ArrayList<SubTaskDao>) list;
                }

                // If filtering leaves nothing, the nested list and its divider are hidden just as
                // when there are no subtasks.
                if (newList.size() > 0) {
                    taildViewHolder.sub_task_lv.setVisibility(View.VISIBLE);
                    taildViewHolder.line_tv.setVisibility(View.VISIBLE);
                    // A new adapter is built on every bind, with viewRefresh and the
                    // show-completed value handed on to it.
                    SubTaskListAdapter subTaskListAdapter =
                            new SubTaskListAdapter(mContext, newList, tasksdao, viewRefresh,showCompleted);
                    taildViewHolder.sub_task_lv.setAdapter(subTaskListAdapter);
                    // The nested list is made non-focusable, non-clickable and disabled so it
                    // takes no touch or focus of its own inside the row.
                    taildViewHolder.sub_task_lv.setFocusable(false);
                    taildViewHolder.sub_task_lv.setClickable(false);
                    taildViewHolder.sub_task_lv.setPressed(false);
                    taildViewHolder.sub_task_lv.setEnabled(false);
                    // Sets the nested ListView's height from its children through Utils, since it
                    // sits inside a recycled row.
                    Utils.setListViewHeightBasedOnChildren(taildViewHolder.sub_task_lv);
                } else {
                    taildViewHolder.sub_task_lv.setVisibility(View.GONE);
                    taildViewHolder.line_tv.setVisibility(View.GONE);
                }
            } else {
                taildViewHolder.sub_task_lv.setVisibility(View.GONE);
                taildViewHolder.line_tv.setVisibility(View.GONE);
            }


            // Both branches set the title, priority and date colours and the checkbox image,
            // because a recycled view keeps whatever the previous task set.
            if (tasksdao.getTpStatus() == 4) {
                taildViewHolder.date_tv.setTextColor(Color.rgb(0xd1, 0xd1, 0xd1));
                taildViewHolder.priority_tv.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
                taildViewHolder.title_tv.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
                taildViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_complete);
                // Status 4 draws the task as completed: grey text, checked box, struck-through
                // title.
                taildViewHolder.title_tv.setPaintFlags(taildViewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // Clears a strike-through left by a completed task that used this recycled view
                // before.
                taildViewHolder.title_tv.setPaintFlags(taildViewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                if (MyApplication.isDarkMode) {
                    taildViewHolder.title_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
                } else {
                    taildViewHolder.title_tv.setTextColor(Color.rgb(0x37, 0x36, 0x3d));
                }
                taildViewHolder.priority_tv.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
                if (tasksdao.getTpDueDateNo() == 0) {
                    taildViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    taildViewHolder.date_tv.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
                } else {
                    GregorianCalendar tpdue = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                    tpdue.setTimeInMillis(tasksdao.getTpDueDate());
                    taildViewHolder.check_iv.setImageResource(R.drawable.task_checkbox_default);
                    taildViewHolder.date_tv.setTextColor(Color.rgb(0x8d, 0x8d, 0x8d));
                }

            }

            // Each of the three icons shows only when its flag or text is present: repeat and
            // alert only for the value 1, and the note icon for non-empty text.
            if (tasksdao.getTpRepeat() == 1) {
                taildViewHolder.repeat_iv.setVisibility(View.VISIBLE);
            } else {
                taildViewHolder.repeat_iv.setVisibility(View.GONE);
            }

            if (tasksdao.getTpAlert() == 1) {
                taildViewHolder.notification_iv.setVisibility(View.VISIBLE);
            } else {
                taildViewHolder.notification_iv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tasksdao.getTpNote())) {
                taildViewHolder.desc_iv.setVisibility(View.VISIBLE);
            } else {
                taildViewHolder.desc_iv.setVisibility(View.GONE);
            }

            // A '0' in the second character is dropped, keeping the first and third characters:
            // "A05" becomes "A5" and "B12" stays "B12". The string needs at least two characters,
            // and three when the second is '0'.
            String priority_no = tasksdao.getTpPriority();
            if (priority_no.charAt(1) == '0') {
                priority_no = priority_no.charAt(0) + priority_no.substring(2, 3);
            }
            taildViewHolder.title_tv.setText(tasksdao.getTpTitle());
            taildViewHolder.priority_tv.setText(priority_no);
            // The date line is hidden for every task in this list.
            taildViewHolder.date_tv.setVisibility(View.GONE);
            // isLast hides the divider under the last row, and every other row shows it.
            if (mData.get(pos).isLast()) {
                taildViewHolder.sub_task_line.setVisibility(View.GONE);
            } else {
                taildViewHolder.sub_task_line.setVisibility(View.VISIBLE);
            }

            // Tapping the checkbox area reports a status change instead of a row click, passing
            // the row type and bound position.
            taildViewHolder.check_rl.setOnClickListener(v -> onItemClickListener.onStatusChange(mData.get(pos).getType(),pos));

        } else if (holder instanceof EventViewHolder){
            EventViewHolder eventViewHolder = (EventViewHolder) holder;
            DOEvent doEvent = mData.get(pos).getEvent();
            // Flag 1 shows the all-day text. Otherwise begin and end are formatted in the settings
            // zone, passed through DateFormatHelper.set24hour, and joined by a newline so they sit
            // on two lines.
            if (doEvent.getAllDay() == 1) {
                eventViewHolder.AgendaEventTime_tv.setText(mContext.getResources().getString(R.string.all_day));
            } else {
                String begin = sdf.format(new Date(doEvent.getBegin()));
                begin = DateFormatHelper.set24hour(begin);
                String end = sdf.format(new Date(doEvent.getEnd()));
                end = DateFormatHelper.set24hour(end);
                begin = begin + "\n" + end;
                eventViewHolder.AgendaEventTime_tv.setText(begin);
            }
            eventViewHolder.AgendaEventTitle_tv.setText(doEvent.getTitle());
            // An event colour of 0 falls back to the calendar's colour.
            int color = doEvent.getEventColor() == 0 ? doEvent.getCalendar_color() : doEvent.getEventColor();
            EventIconView eventIconView = new EventIconView(mContext, color);
            // Old icons are cleared before the new one is added, because recycled holders would
            // otherwise pile up one icon per bind.
            if (eventViewHolder.AgendaEventColorLayout.getChildCount() > 0) {
                eventViewHolder.AgendaEventColorLayout.removeAllViews();
            }
            eventViewHolder.AgendaEventColorLayout.addView(eventIconView);

            // findViewById can return null, so the divider is only touched when the view was
            // found.
            if (eventViewHolder.line != null) {
                if (mData.get(pos).isLast()){
                    eventViewHolder.line.setVisibility(View.GONE);
                }else {
                    eventViewHolder.line.setVisibility(View.VISIBLE);
                }
            }

            if (MyApplication.isDarkMode) {
                eventViewHolder.AgendaEventTime_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
                eventViewHolder.AgendaEventTitle_tv.setTextColor(mContext.getResources().getColor(R.color.title_color_dark));
                eventViewHolder.notification_iv.setImageResource(R.drawable.small_notification_dark);
                eventViewHolder.desc_iv.setImageResource(R.drawable.small_note_dark);
                eventViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
            } else {
                eventViewHolder.AgendaEventTime_tv.setTextColor(mContext.getResources().getColor(R.color.black_21));
                eventViewHolder.AgendaEventTitle_tv.setTextColor(mContext.getResources().getColor(R.color.black_21));
                eventViewHolder.notification_iv.setImageResource(R.drawable.small_notification);
                eventViewHolder.desc_iv.setImageResource(R.drawable.small_note);
                eventViewHolder.repeat_iv.setImageResource(R.drawable.small_repeat);
            }

            // Repeat shows for a non-empty rule, alarm for flag 1, and the note icon for a
            // non-empty description.
            if (!TextUtils.isEmpty(doEvent.getRrule())) {
                eventViewHolder.repeat_iv.setVisibility(View.VISIBLE);
            } else {
                eventViewHolder.repeat_iv.setVisibility(View.GONE);
            }

            if (doEvent.getHasAlarm() == 1) {
                eventViewHolder.notification_iv.setVisibility(View.VISIBLE);
            } else {
                eventViewHolder.notification_iv.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(doEvent.getDescription())) {
                eventViewHolder.desc_iv.setVisibility(View.VISIBLE);
            } else {
                eventViewHolder.desc_iv.setVisibility(View.GONE);
            }

        } else if (holder instanceof NoteViewHolder) {
            NoteViewHolder noteViewHolder = (NoteViewHolder) holder;
            Notesdao notesdao = mData.get(pos).getNote();
            noteViewHolder.desc_tv.setTypeface(typeface);
            // All HTML tags are stripped from the title; if nothing is left, the title view is
            // hidden rather than left blank.
            String note_title = HtmlTagsUtils.delAllHtmlTags(notesdao.getTitle());
            if (TextUtils.isEmpty(note_title)) {
                noteViewHolder.note_title.setVisibility(View.GONE);
            } else {
                noteViewHolder.note_title.setVisibility(View.VISIBLE);
                noteViewHolder.note_title.setText(note_title);
            }
            // This font is loaded from assets on every note bind, unlike the title font cached in
            // the constructor.
            noteViewHolder.note_title.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto_Medium.ttf"));
            // Content goes through delHtmlTags, a different helper from the title's, and empty
            // content is replaced by the no_content string.
            String content = HtmlTagsUtils.delHtmlTags(notesdao.getContent());

            if (TextUtils.isEmpty(content)) {
                content = mContext.getResources().getString(R.string.no_content);
            }
            noteViewHolder.desc_tv.setText(content);
            // Fixes the image box to a showImageWidth square on every bind.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(showImageWidth, showImageWidth);
            noteViewHolder.note_image_layout.setLayoutParams(params);

            // Must run before imageSize is read below, since it sets imageSize for this note.
            onLoad(noteViewHolder.note_iv, notesdao);
            // Counted from the raw HTML content, not the stripped text.
            int audio_size = HtmlTagsUtils.getAudioSize(notesdao.getContent());
            // With no images, the shadow and audio count are hidden. If there is also no audio,
            // the whole box is hidden; otherwise it shows recording_big on the audio background
            // with square corners. The cast assumes that background is a GradientDrawable.
            if (imageSize == 0) {
                noteViewHolder.note_iv_shadow.setVisibility(View.GONE);
                noteViewHolder.audio_size_tv.setVisibility(View.GONE);
                if (audio_size == 0) {
                    noteViewHolder.note_iv.setVisibility(View.GONE);
                    noteViewHolder.note_image_layout.setVisibility(View.GONE);
                } else {
                    noteViewHolder.note_iv.setVisibility(View.VISIBLE);
                    noteViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                    noteViewHolder.note_image_layout.setBackgroundResource(R.drawable.note_audio_list_drawable);
                    ((GradientDrawable) noteViewHolder.note_image_layout.getBackground()).setCornerRadius(0f);
                    noteViewHolder.note_iv.setImageResource(R.drawable.recording_big);

                }
            } else {
                noteViewHolder.note_iv.setVisibility(View.VISIBLE);
                noteViewHolder.note_image_layout.setVisibility(View.VISIBLE);
                // Example: imageFiles "a,b" gives imageSize 2, so the shadow layer appears behind
                // the thumbnail; a single image hides it.
                if (imageSize > 1) {
                    noteViewHolder.note_iv_shadow.setVisibility(View.VISIBLE);
                    if (MyApplication.isDarkMode) {
                        noteViewHolder.note_iv_shadow.setBackgroundResource(R.drawable.touying_dark);
                    } else {
                        noteViewHolder.note_iv_shadow.setBackgroundResource(R.drawable.touying);
                    }
                } else {
                    noteViewHolder.note_iv_shadow.setVisibility(View.GONE);
                }
            }


            // setCompoundDrawables uses the bounds it is given, so the small recording icon gets
            // its intrinsic size first and then sits left of the count.
            if (audio_size == 0) {
                noteViewHolder.audio_size_tv.setVisibility(View.GONE);
            } else {
                noteViewHolder.audio_size_tv.setVisibility(View.VISIBLE);
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.recording_sm, null);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                noteViewHolder.audio_size_tv.setCompoundDrawables(drawable, null, null, null);
                noteViewHolder.audio_size_tv.setText(String.valueOf(audio_size));
            }

            if (MyApplication.isDarkMode) {
                noteViewHolder.line_tv.setBackgroundColor(mContext.getResources().getColor(R.color.diver_line_color_dark));
            } else {
                noteViewHolder.line_tv.setBackgroundColor(mContext.getResources().getColor(R.color.gray_da));
            }


        }
        // Every row type, titles included, gets a row click and a long click; returning true
        // consumes the long press.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(mData.get(pos).getType(),pos));
        holder.itemView.setOnLongClickListener(v -> {
            onItemClickListener.onItemLongClick(mData.get(pos).getType(),pos);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the single text view of a section header row.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder{
        private TextView title_tv;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Caches the task row's views; sub_task_lv holds the nested subtask list and sub_task_line the
     * divider under the row.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder{
        private TextView title_tv;
        private TextView date_tv;
        private RelativeLayout check_rl;
        private ImageView check_iv;
        private TextView priority_tv;
        private TextView line_tv;
        private ImageView notification_iv;
        private ImageView desc_iv;
        private ImageView repeat_iv;
        private ListView sub_task_lv;
        private TextView sub_task_line;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.taskitem_title_tv);
            date_tv = itemView.findViewById(R.id.taskitem_date_tv);
            check_rl = itemView.findViewById(R.id.taskitem_comp_rl);
            check_iv = itemView.findViewById(R.id.taskitem_comp_cb);
            priority_tv = itemView.findViewById(R.id.taskitem_pro_tv);
            line_tv = itemView.findViewById(R.id.task_line);
            notification_iv = itemView.findViewById(R.id.taskitem_notification_iv);
            desc_iv = itemView.findViewById(R.id.taskitem_desc_iv);
            repeat_iv = itemView.findViewById(R.id.taskitem_repeat_iv);
            sub_task_lv = itemView.findViewById(R.id.sub_task_lv);
            sub_task_line = itemView.findViewById(R.id.task_line2);
        }
    }

    /**
     * AgendaEventColorLayout holds the one EventIconView added at bind; line is the divider, which
     * may be null.
     */
    class EventViewHolder extends RecyclerView.ViewHolder{
        private TextView AgendaEventTime_tv;
        private LinearLayout AgendaEventColorLayout;
        private TextView AgendaEventTitle_tv;
        private ImageView notification_iv;
        private ImageView desc_iv;
        private ImageView repeat_iv;
        private TextView line;

        public EventViewHolder(@NonNull View itemView) {
            super(itemView);
            AgendaEventColorLayout = itemView.findViewById(R.id.AgendaEventColorLayout);
            AgendaEventTime_tv = itemView.findViewById(R.id.AgendaEventTime_tv);
            AgendaEventTitle_tv = itemView.findViewById(R.id.AgendaEventTitle_tv);
            line = itemView.findViewById(R.id.diver_line_tv);
            notification_iv = itemView.findViewById(R.id.notification_iv);
            desc_iv = itemView.findViewById(R.id.desc_iv);
            repeat_iv = itemView.findViewById(R.id.repeat_iv);
        }
    }

    /**
     * Caches the note row's views; note_iv shows the first thumbnail and note_iv_shadow the layer
     * used when there are several images.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView note_title;
        private TextView desc_tv;
        private RelativeLayout note_image_layout;
        private ImageView note_iv_shadow;
        private ImageView note_iv;
        private TextView note_tv;
        private TextView audio_size_tv;
        private TextView line_tv;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            note_tv = itemView.findViewById(R.id.note_tv);
            note_title = itemView.findViewById(R.id.note_title);
            desc_tv = itemView.findViewById(R.id.note_context);
            note_image_layout = itemView.findViewById(R.id.note_image_layout);
            note_iv = itemView.findViewById(R.id.image1);
            note_iv_shadow = itemView.findViewById(R.id.image1_shadow);
            audio_size_tv = itemView.findViewById(R.id.note_audio_size_tv);
            line_tv = itemView.findViewById(R.id.line_tv);
        }
    }

    /**
     * onLoaded finds the ImageView whose tag equals the loaded name. If the row has been recycled
     * under another tag, the lookup finds nothing and setDrawable receives null. Failures leave
     * the view as it is.
     */
    private abstract class OnImageLoadListener implements MSyncImageLoader.OnImageLoadListener {
        @Override
        public void onLoaded(String tag, Bitmap bitmap) {
            ImageView image = (ImageView) mRecyclerView.findViewWithTag(tag);
            setDrawable(image, bitmap);
        }

        @Override
        public void onFailed(IOException e, String tag) {

        }

        public abstract void setDrawable(ImageView imageView, Bitmap bitmap);
    }

    private class OnAvatarLoadListener extends OnImageLoadListener {
        /**
         * A null view is ignored, and a null bitmap shows the placeholder for the current theme.
         */
        public void setDrawable(ImageView imageView, Bitmap bitmap) {
            if (imageView == null) {
                return;
            }
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                if (MyApplication.isDarkMode) {
                    imageView.setImageResource(R.drawable.loaddefault_dark);
                } else {
                    imageView.setImageResource(R.drawable.load_default);
                }
            }
        }
    }

    /**
     * Reads the note's comma-separated image names, sets imageSize to their count, and loads only
     * the first one. The "_s" suffix is appended to the name, and the view is tagged with it so a
     * later callback can find it. The loader's return value goes straight to setDrawable, so a
     * null result shows the placeholder.
     */
    public void onLoad(ImageView imageView, Notesdao notesdao) {
        String imageString = notesdao.getImageFiles();
        if (TextUtils.isEmpty(imageString)) {
            imageSize = 0;
            imageView.setVisibility(View.GONE);

        } else {
            String[] imgs = imageString.split(",");
            imageSize = imgs.length;
            // Example: ",," splits into zero names, so imageSize becomes 0 and the view stays
            // invisible; any real name makes it visible in the loop.
            imageView.setVisibility(View.INVISIBLE);
            // A listener is created for each name, but only index 0 tags and fills the view.
            for (int i = 0; i < imgs.length; i++) {
                OnAvatarLoadListener onAvatarLoadListener = new OnAvatarLoadListener();

                // Only the first image's thumbnail is shown in the list
                if (i == 0) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(imgs[i] + "_s");
                    onAvatarLoadListener.setDrawable(imageView, mSyncImageLoader.loadImage(mContext, imgs[i] + "_s", -1));

                }
            }
        }
    }

    /**
     * Each callback gets the row type and the position captured at bind, so the receiver can tell
     * tasks, events, notes and titles apart.
     */
    public interface OnItemClickListener{
         void onItemClick(int type,int position);
         void onStatusChange(int type,int position);
         void onItemLongClick(int type,int position);
     }
}
