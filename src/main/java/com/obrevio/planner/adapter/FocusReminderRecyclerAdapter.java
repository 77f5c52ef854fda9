/*
 * Lists the weekdays from the focus_week_reminder string array as rows, showing a check icon on
 * each day whose flag in weekList is 1. The row count comes from the string array, so weekList is
 * read at the same positions and must have at least that many entries. A tap only reports the
 * position through OnItemClickListener; the caller changes the flags and passes the new array back
 * with setDataList, which redraws every row.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class FocusReminderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Integer[] weekList;
    private String[] weekArray;

    public FocusReminderRecyclerAdapter(Context context1, Integer[] list) {
        context = context1;
        weekList = list;
        weekArray = context.getResources().getStringArray(R.array.focus_week_reminder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout size is fixed per holder at creation from MyApplication.isUseNewStyle, so a
        // change needs new holders to take effect.
        if (MyApplication.isUseNewStyle) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_remind_detail_item, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_focus_remind_detail_item_large, parent, false));
        }
    }

    public void setDataList(Integer[] list) {
        weekList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tv.setText(weekArray[position]);
            if (weekList[position] == 1) {
                viewHolder.iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv.setVisibility(View.GONE);
            }
            // The divider under each row is hidden on the last one, so the list ends without a
            // trailing line.
            if (position == weekArray.length - 1) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            // Attached on each bind so a recycled row reports the day it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return weekArray.length;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        ImageView iv;
        View line;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.remind_tv);
            iv = itemView.findViewById(R.id.remind_iv);
            line = itemView.findViewById(R.id.remind_line);
        }
    }

    private OnItemClickListener itemClick;

    public void setOnItemClickListener(OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
