/*
 * Lists an event's reminders and, while there are fewer than five, adds a trailing row that
 * invites adding one. Row clicks and delete taps go to the OnItemClickListener with the row index.
 * The add row reports an index equal to the list size. Text color comes from a theme attribute
 * chosen by the new-style flag and whether the device is a tablet, and margins follow the same two
 * checks.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class EventReminderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<RemindItemDao> remindList;
    private EventReminderRecyclerAdapter.OnItemClickListener itemClick;
    /**
     * Decides whether reminder rows show the delete icon. setData replaces it together with the
     * list.
     */
    private boolean allDay;

    public EventReminderRecyclerAdapter(Context context, ArrayList<RemindItemDao> remindList, boolean allDay) {
        this.context = context;
        this.remindList = remindList;
        this.allDay = allDay;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.adapter_reminder_item, parent, false);
        return new EventReminderRecyclerAdapter.ItemViewHolder(root);
    }

    public void setData(ArrayList<RemindItemDao> list, boolean allDay){
        this.remindList=list;
        this.allDay = allDay;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventReminderRecyclerAdapter.ItemViewHolder) {
            EventReminderRecyclerAdapter.ItemViewHolder itemHolder = (EventReminderRecyclerAdapter.ItemViewHolder) holder;
            // The position is read once here and captured by both listeners below, so clicks
            // report the index as it was at bind time.
            int index = itemHolder.getAdapterPosition();
            // Example: with 3 reminders, getItemCount gives 4, and index 3 equals the size, so
            // that row is the add row.
            if (index == remindList.size()) {
                itemHolder.tv.setText(R.string.add_a_notification);
                itemHolder.delete_iv.setVisibility(View.GONE);
                itemHolder.line.setVisibility(View.GONE);

                // The attribute is resolved against the current theme, and typedValue.data is then
                // used as the text color.
                int colorAttr = R.attr.hint_color;
                if(MyApplication.isUseNewStyle && !Utils.isTablet(context)) {
                    colorAttr = R.attr.focus_title_b3_color;
                }
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(colorAttr, typedValue, true);
                itemHolder.tv.setTextColor(typedValue.data);

            } else {
                itemHolder.tv.setText(remindList.get(index).getName());
                itemHolder.delete_iv.setVisibility(View.VISIBLE);

                // Index 4 can only be the fifth reminder, since getItemCount adds no add row once
                // there are five. Its divider is hidden because it is the last row.
                if (index == 4) {
                    itemHolder.line.setVisibility(View.GONE);
                } else {
                    itemHolder.line.setVisibility(View.VISIBLE);
                }
                int colorAttr = R.attr.edit_color;
                if(MyApplication.isUseNewStyle && !Utils.isTablet(context)) {
                    colorAttr = R.attr.main_text_color;
                }
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(colorAttr, typedValue, true);
                itemHolder.tv.setTextColor(typedValue.data);

                // Overrides the VISIBLE set above, so the delete icon shows only for all-day
                // events.
                if (allDay) {
                    itemHolder.delete_iv.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.delete_iv.setVisibility(View.GONE);
                }
            }
            if (MyApplication.isDarkMode) {
                itemHolder.delete_iv.setImageResource(R.drawable.icon_text_delete_dark);
            } else {
                itemHolder.delete_iv.setImageResource(R.drawable.icon_text_delete);
            }
            // These casts need tv and line to sit directly inside a LinearLayout in
            // adapter_reminder_item.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.tv.getLayoutParams();
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) itemHolder.line.getLayoutParams();
            if (Utils.isTablet(context)) {
                if (MyApplication.isUseNewStyle) {
                    params.leftMargin = Utils.dip2px(context, 16);
                    params1.leftMargin = Utils.dip2px(context, 16f);
                } else {
                    params.leftMargin = Utils.dip2px(context, 0f);
                    // On a tablet with the old style, the divider is hidden on every row,
                    // overriding the choices made above.
                    itemHolder.line.setVisibility(View.GONE);
                }
            } else {
                params.leftMargin = Utils.dip2px(context, 16f);
                params1.leftMargin = Utils.dip2px(context, 16f);
            }

            // requestLayout makes the changed margins take effect.
            itemHolder.tv.requestLayout();
            itemHolder.line.requestLayout();
            itemHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null){
                        itemClick.onRemindItemClick(index);
                    }
                }
            });
            itemHolder.delete_iv.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null){
                        itemClick.onRemindItemDelete(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At five reminders no add row is appended; below five, one extra row is. Example: 5 items
        // give 5 rows, and 2 items give 3.
        if (remindList.size() == 5) {
            return remindList.size();
        }
        return remindList.size() + 1;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView delete_iv;
        View line;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.tv = itemView.findViewById(R.id.tv);
            this.delete_iv= itemView.findViewById(R.id.delete_iv);
            this.line= itemView.findViewById(R.id.line);
        }
    }
    public void setOnItemClickListener(EventReminderRecyclerAdapter.OnItemClickListener itemClick){
        this.itemClick = itemClick;
    }
    public interface OnItemClickListener{
        void onRemindItemClick(int position);
        void onRemindItemDelete(int position);
    }

}
