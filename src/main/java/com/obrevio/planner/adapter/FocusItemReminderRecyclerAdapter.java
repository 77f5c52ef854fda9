/*
 * Lists up to five repeat reminders, each with an on/off checkbox, a time-and-weekday label and a
 * delete icon, followed by an add row while fewer than five exist. getItemViewType marks the
 * position equal to the list size as the add row, and getItemCount drops that row once the list
 * holds five. Layouts come in two sizes chosen by MyApplication.isUseNewStyle when a holder is
 * created. The adapter only reads the reminders; toggles, label taps, deletes and the add row are
 * reported through OnItemClickListener, and the caller changes the list and passes it back with
 * setDataList.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FocusItemReminderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FocusRepeatReminder> mReminders;
    private DateTrans dateTrans;
    /**
     * Matches the stored reminder date strings, a date part then hour and minute; only the hour
     * and minute are shown.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");

    public FocusItemReminderRecyclerAdapter(Context context1, ArrayList<FocusRepeatReminder> list) {
        context = context1;
        mReminders = list;
        dateTrans = new DateTrans(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mReminders.size()) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each pair of layouts must contain the ids the holders look up, since the same holder
        // classes serve both sizes.
        if (MyApplication.isUseNewStyle) {
            if (viewType == 0) {
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_add_reminder_item, parent, false));
            } else {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_reminder_item, parent, false));
            }
        } else {
            if (viewType == 0) {
                return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_add_reminder_item_large, parent, false));
            } else {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_reminder_item_large, parent, false));
            }
        }

    }

    public void setDataList(ArrayList<FocusRepeatReminder> list) {
        mReminders = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list reference, the same object last passed in, not a copy.
     */
    public ArrayList<FocusRepeatReminder> getReminderList() {
        return mReminders;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            FocusRepeatReminder reminder = mReminders.get(position);
            // Only getOn() equal to 1 counts as on; any other value shows the box unchecked.
            if (reminder.getOn() == 1) {
                viewHolder.reminder_cb.setChecked(true);
            } else {
                viewHolder.reminder_cb.setChecked(false);
            }
            Date remindDate = null;
            try {
                remindDate = sdf.parse(reminder.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The calendar takes the parsed time so HOUR_OF_DAY and MINUTE can be read and handed
            // to DateFormatHelper.set24hour for display.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(remindDate);
            String timeStr = DateFormatHelper.set24hour(dateTrans, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            String weekStr = FocusHelper.parseReminderWeek(context, reminder.getWeek());
            String timeWeekStr = "";
            // With weekday text the label becomes the time, a comma and a space, then the days;
            // with none it is just the time.
            if (!TextUtils.isEmpty(weekStr)) {
                timeWeekStr = timeStr + ", " + weekStr;
            } else {
                timeWeekStr = timeStr;
            }
            viewHolder.reminder_tv.setText(timeWeekStr);
            if (MyApplication.isDarkMode) {
                viewHolder.reminder_iv.setImageResource(R.drawable.icon_text_delete_dark);
            } else {
                viewHolder.reminder_iv.setImageResource(R.drawable.icon_text_delete);
            }
            // Resolved with references followed, so typedValue.data holds the colour itself; the
            // new style uses main_text_color, the old style text_color.
            TypedValue typedValue = new TypedValue();
            if (MyApplication.isUseNewStyle) {
                context.getTheme().resolveAttribute(R.attr.main_text_color, typedValue, true);
            } else {
                context.getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
            }
            viewHolder.reminder_tv.setTextColor(typedValue.data);
            viewHolder.reminder_cb_layout.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The checkbox is flipped on screen and the new state reported; the adapter
                    // does not write it into the reminder, so the listener must, or the next bind
                    // restores the box from getOn().
                    boolean isChanged;
                    if (viewHolder.reminder_cb.isChecked()) {
                        viewHolder.reminder_cb.setChecked(false);
                        isChanged = false;
                    } else {
                        viewHolder.reminder_cb.setChecked(true);
                        isChanged = true;
                    }
                    if (itemClick != null) {
                        itemClick.onItemChangeState(position, isChanged);
                    }
                }
            });
            viewHolder.reminder_tv.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position);
                    }
                }
            });
            viewHolder.reminder_iv.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemDelete(position);
                    }
                }
            });
        }
        if (holder instanceof AddViewHolder) {
            AddViewHolder viewHolder = (AddViewHolder) holder;
            TypedValue typedValue = new TypedValue();
            if (MyApplication.isUseNewStyle) {
                context.getTheme().resolveAttribute(R.attr.main_text_color, typedValue, true);
            } else {
                context.getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
            }
            viewHolder.add_tv.setTextColor(typedValue.data);
            viewHolder.add_tv.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null) {
                        // -1 marks the add row, letting the listener tell a new reminder apart
                        // from editing one at a real position.
                        itemClick.onItemClick(-1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With 5 reminders the add row is not counted, so no sixth can be added from the list; for
        // example 3 reminders give 4 rows, and 5 give 5.
        if (mReminders.size() == 5) {
            return mReminders.size();
        }
        return mReminders.size() + 1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout reminder_cb_layout;
        CheckBox reminder_cb;
        TextView reminder_tv;
        ImageView reminder_iv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            reminder_cb_layout = itemView.findViewById(R.id.reminder_cb_layout);
            reminder_cb = itemView.findViewById(R.id.reminder_cb);
            reminder_tv = itemView.findViewById(R.id.reminder_tv);
            reminder_iv = itemView.findViewById(R.id.reminder_iv);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        TextView add_tv;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            add_tv = itemView.findViewById(R.id.add_tv);
        }
    }

    private OnItemClickListener itemClick;

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);

        void onItemChangeState(int position, boolean isChanged);
    }

}
