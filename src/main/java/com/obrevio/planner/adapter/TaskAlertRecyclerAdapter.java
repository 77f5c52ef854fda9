/*
 * Shows a task's reminder times in a RecyclerView, followed by a trailing "add a notification" row
 * unless five reminders already exist. Each reminder row formats its hour and minute through
 * DateFormatHelper and shows a delete icon. Text colour comes from theme attributes, and margins
 * depend on whether the device is a tablet and the new style is on. Row and delete taps are
 * forwarded by row index to an OnItemClickListener set by the caller.
 */
package com.obrevio.planner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.TaskReminder;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class TaskAlertRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<TaskReminder> mList;
    private DateTrans dateTrans;
    /**
     * Receives taps; while null, taps do nothing.
     */
    private OnItemClickListener itemClick;

    public TaskAlertRecyclerAdapter(Context context, ArrayList<TaskReminder> list){
        mContext = context;
        mList = list;
        dateTrans = new DateTrans(context);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_reminder_item, parent,false);
        return new ItemViewHolder(view);

    }

    public void setData(ArrayList<TaskReminder> list){
        mList = list;
        notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The holder's adapter position is captured and used both for binding and inside the
            // click listeners below.
            final int index = itemViewHolder.getAdapterPosition();
            // A row is a reminder only when its index is inside the list; index equal to the size
            // is the add row, and an empty list makes row 0 the add row. For example, three
            // reminders give rows 0 to 2 as times and row 3 as add.
            if((index != mList.size()) && (mList.size() != 0)){
                TaskReminder reminder = mList.get(index);
                itemViewHolder.tv.setText(DateFormatHelper.set24hour(dateTrans,reminder.getHour(),reminder.getMinute()));
                itemViewHolder.delete_iv.setVisibility(View.VISIBLE);
                // Index 4 is the fifth reminder, the last row when the list is full, so its
                // divider is hidden.
                if (index == 4) {
                    itemViewHolder.line.setVisibility(View.GONE);
                } else {
                    itemViewHolder.line.setVisibility(View.VISIBLE);
                }
                // The new style's colour attribute applies only on phones; tablets always use
                // text_color.
                int themeTextColor = MyApplication.isUseNewStyle && !Utils.isTablet(mContext) ? R.attr.main_text_color : R.attr.text_color;
                TypedValue typedValue = new TypedValue();
                // resolveAttribute with resolveRefs true leaves the final colour value in
                // typedValue.data.
                mContext.getTheme().resolveAttribute(themeTextColor, typedValue, true);
                itemViewHolder.tv.setTextColor(typedValue.data);
            }else {
                // Trailing row used to add a new reminder.
                itemViewHolder.tv.setText(R.string.add_a_notification);
                itemViewHolder.delete_iv.setVisibility(View.GONE);
                itemViewHolder.line.setVisibility(View.GONE);
                int hintTextColor = MyApplication.isUseNewStyle && !Utils.isTablet(mContext) ? R.attr.focus_title_b3_color : R.attr.hint_color;
                TypedValue typedValue = new TypedValue();
                mContext.getTheme().resolveAttribute(hintTextColor, typedValue, true);
                itemViewHolder.tv.setTextColor(typedValue.data);
            }
            LinearLayout.LayoutParams tvLayoutParams= (LinearLayout.LayoutParams) itemViewHolder.tv.getLayoutParams();
            LinearLayout.LayoutParams lineLayoutParams=(LinearLayout.LayoutParams) itemViewHolder.line.getLayoutParams();
            // Phones and new-style tablets indent text and divider by 16dp; old-style tablets get
            // no indent and no divider, overriding the visibility set above.
            if (Utils.isTablet(mContext)) {
                if (MyApplication.isUseNewStyle) {
                    tvLayoutParams.leftMargin= Utils.dip2px(mContext, 16.0F);
                    lineLayoutParams.leftMargin= Utils.dip2px(mContext, 16.0F);
                } else {
                    tvLayoutParams.leftMargin= Utils.dip2px(mContext, 0.0F);
                    itemViewHolder.line.setVisibility(View.GONE);
                }
            } else {
                tvLayoutParams.leftMargin= Utils.dip2px(mContext, 16.0F);
                lineLayoutParams.leftMargin= Utils.dip2px(mContext, 16.0F);
            }

            // Margins were changed on the existing params objects, so layout must be requested for
            // them to apply, also on recycled views.
            itemViewHolder.tv.requestLayout();
            itemViewHolder.line.requestLayout();
            if(MyApplication.isDarkMode){
                itemViewHolder.delete_iv.setImageResource(R.drawable.icon_text_delete_dark);
            } else {
                itemViewHolder.delete_iv.setImageResource(R.drawable.icon_text_delete);
            }
            itemViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (itemClick != null){
                        // On the add row the index equals the list size, so the listener can tell
                        // an add from an edit by comparing with its own list.
                        itemClick.onRemindItemClick(index);
                    }
                }
            });
            itemViewHolder.delete_iv.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (itemClick != null){
                        // Only reached for reminder rows, since the icon is hidden on the add row.
                        itemClick.onRemindItemDelete(index);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // At most five reminders; otherwise one extra row for adding.
        if (mList.size()==5){
            return mList.size();
        }else {

            return mList.size() + 1;

        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView tv;
        ImageView delete_iv;
        View line;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            delete_iv = (ImageView) itemView.findViewById(R.id.delete_iv);
            line = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener{
        void onRemindItemClick(int position);
        void onRemindItemDelete(int position);
    }

    /**
     * Replaces any earlier listener; rows bound before still call through this field, so they
     * reach the new one.
     */
    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }
}
