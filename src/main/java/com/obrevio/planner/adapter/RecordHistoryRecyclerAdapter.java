/*
 * Shows focus history as one flat list whose rows are of three kinds, chosen per item by
 * RecordHistoryItem.getType(). Type 2 is an end row with a text, type 1 is a card holding a nested
 * list of that item's FocusItems, and any other type is a group header with a date title and a
 * total time. mType is given by the caller, and a value of 1 hides the headers' totals.
 * setDataList swaps the list and mode and redraws every row. Each bind of a card row builds a new
 * RecordHistoryDetailRecyclerAdapter for the nested list.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.RecordHistoryItem;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;

public class RecordHistoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<RecordHistoryItem> mDataList;
    private int mType;

    private Typeface medium_typeface;
    private String timeZone;

    public RecordHistoryRecyclerAdapter(Context context, ArrayList<RecordHistoryItem> mDataList, int mType, String timeZone) {
        this.mContext = context;
        this.mDataList = mDataList;
        this.mType = mType;
        this.timeZone = timeZone;

        medium_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + "Poppins-Medium.ttf");
    }


    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item, so onCreateViewHolder and onBindViewHolder both rely
        // on it.
        return mDataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 maps to the end row and type 1 to the card. Every other value, including 0,
        // becomes a group header.
        if (viewType == 2) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_record_end_item, parent, false);
            holder = new EndViewHolder(contentView);
        } else if (viewType == 1) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_record_child_item, parent, false);
            holder = new ChildViewHolder(contentView);
        } else {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.adapter_record_group_item, parent, false);
            holder = new GroupViewHolder(contentView);
        }

        return holder;
    }

    /**
     * Replaces both the list and the mode, then refreshes all rows because no finer change is
     * known.
     */
    public void setDataList(ArrayList<RecordHistoryItem> mDataList, int mType) {
        this.mDataList = mDataList;
        this.mType = mType;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Three separate instanceof checks; each holder matches exactly one of them.
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            int group_back_color = Utils.getBackgroundColor(mContext);
            groupHolder.root_layout.setBackgroundColor(group_back_color);
            String title = mDataList.get(position).getDateKeyTxt();
            groupHolder.title_tv.setText(title);

            String totalTimeTxt = mDataList.get(position).getTotalTimeTxt();

            groupHolder.time_tv.setText(totalTimeTxt);

            // With mType 1 the header's total time is hidden, although the text is still set.
            if (mType == 1) {
                groupHolder.time_tv.setVisibility(View.GONE);
            } else {
                groupHolder.time_tv.setVisibility(View.VISIBLE);
            }

            groupHolder.title_tv.setTypeface(medium_typeface);
            groupHolder.time_tv.setTypeface(medium_typeface);

        }

        if (holder instanceof ChildViewHolder) {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childHolder.record_detail_layout.getLayoutParams();

            // Only position 0 gets the extra 8dp on top; every card keeps 16dp at the sides and
            // 8dp below. requestLayout makes the changed params take effect on a reused view.
            if (position == 0) {
                layoutParams.topMargin = Utils.dip2px(mContext, 8);
            } else {
                layoutParams.topMargin = Utils.dip2px(mContext, 0);
            }
            layoutParams.leftMargin = Utils.dip2px(mContext, 16);
            layoutParams.rightMargin = Utils.dip2px(mContext, 16);
            layoutParams.bottomMargin = Utils.dip2px(mContext, 8);
            childHolder.record_detail_layout.requestLayout();

            // The cast assumes the card's background is a GradientDrawable; its colour and corner
            // radius are then set directly on it.
            GradientDrawable drawable = (GradientDrawable) childHolder.record_detail_layout.getBackground();

            // Tablets read the card colour from card_radius_12_bg_color_1 and phones from
            // card_radius_12_bg_color.
            int colorAttr = Utils.isTablet(mContext) ? R.attr.card_radius_12_bg_color_1 : R.attr.card_radius_12_bg_color;
            TypedValue typedValue = new TypedValue();
            mContext.getTheme().resolveAttribute(colorAttr, typedValue, true);
            drawable.setColor(typedValue.data);
            if (MyApplication.isUseNewStyle) {
                drawable.setCornerRadius(Utils.dip2px(mContext, 12));
            } else {
                drawable.setCornerRadius(Utils.dip2px(mContext, 4));
            }

            ArrayList<FocusItem> itemList = mDataList.get(position).getItemList();

            // A new adapter, layout manager and animator are made on every bind, so the nested
            // list always shows this item's records.
            RecordHistoryDetailRecyclerAdapter recordDetailAdapter = new RecordHistoryDetailRecyclerAdapter(mContext, itemList, timeZone);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            childHolder.record_detail_recycler.setLayoutManager(mLayoutManager);
            DefaultItemAnimator mItemAnimator = new DefaultItemAnimator();
            childHolder.record_detail_recycler.setItemAnimator(mItemAnimator);
            childHolder.record_detail_recycler.setAdapter(recordDetailAdapter);

        }

        // End rows show the item's getDateKeyTxt as their text.
        if (holder instanceof EndViewHolder) {
            EndViewHolder endViewHolder = (EndViewHolder) holder;
            String title = mDataList.get(position).getDateKeyTxt();
            endViewHolder.end_tv.setText(title);
        }

    }


    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root_layout;
        TextView title_tv, time_tv;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);

            root_layout = itemView.findViewById(R.id.group_root_layout);
            title_tv = itemView.findViewById(R.id.title_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            // Header views get the tag Boolean true, and the card and end views get false, so the
            // tag tells headers apart from the other rows.
            itemView.setTag(true);

        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout record_detail_layout;
        RecyclerView record_detail_recycler;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);

            record_detail_layout = itemView.findViewById(R.id.record_detail_layout);
            record_detail_recycler = itemView.findViewById(R.id.record_detail_recycler);
            itemView.setTag(false);
        }
    }

    static class EndViewHolder extends RecyclerView.ViewHolder {

        TextView end_tv;

        public EndViewHolder(@NonNull View itemView) {
            super(itemView);

            end_tv = itemView.findViewById(R.id.end_tv);
            itemView.setTag(false);
        }
    }

}
