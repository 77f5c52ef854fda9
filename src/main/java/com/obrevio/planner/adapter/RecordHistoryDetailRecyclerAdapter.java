/*
 * Shows the focus session records of one group as cards. Each card has the day of month and short
 * weekday in a given time zone, the session's time range, a category icon and background colour,
 * the title, and the focus and break durations. The colour array, icon list and typeface are
 * loaded once in the constructor and indexed per item by its icon and background indices. Only
 * items flagged isShowLeftDate show the date labels, and their spacing above and below changes
 * with that flag and with being the last item.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class RecordHistoryDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FocusItem> mItemList;
    private ArrayList<Drawable> iconList;
    /**
     * Indexed by FocusItem.getBackgroundIndex(), which must be within the array when an icon is
     * set.
     */
    private int[] backgroundColor;
    private DateTrans dateTrans;
    /**
     * A zone ID string for TimeZone.getTimeZone, which falls back to GMT for IDs it does not
     * recognise.
     */
    private String timeZone;

    private Typeface medium_typeface;

    public RecordHistoryDetailRecyclerAdapter(Context context, ArrayList<FocusItem> mItemList, String timeZone) {
        this.mContext = context;
        this.mItemList = mItemList;
        this.timeZone = timeZone;

        dateTrans = new DateTrans(mContext);
        backgroundColor = mContext.getResources().getIntArray(R.array.focus_background_array);
        iconList = FocusHelper.getIconItems(mContext);
        medium_typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + "Poppins-Medium.ttf");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_record_detail_item, parent, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {

        // The data is looked up by the holder's adapter position, while the last-item check below
        // uses the index that is passed in.
        int position = holder.getAdapterPosition();

        ChildViewHolder recordHolder = (ChildViewHolder) holder;
        FocusItem itemData = mItemList.get(position);

        GregorianCalendar dateCalendar = new GregorianCalendar();
        // The calendar is put in the record's zone, so the day and weekday read below follow that
        // zone and not the device default.
        dateCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
        dateCalendar.setTimeInMillis(itemData.getCreateDate());
        recordHolder.day_tv.setText(dateCalendar.get(Calendar.DAY_OF_MONTH) + "");
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and that number is handed to
        // WeekHelper as it is.
        String weekStr = WeekHelper.getWeek2Show_abr(mContext, dateCalendar.get(Calendar.DAY_OF_WEEK));
        recordHolder.week_tv.setText(weekStr);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) recordHolder.root_layout.getLayoutParams();
        // Hidden labels are INVISIBLE rather than GONE, so they keep their width and cards stay
        // aligned. A dated item gets 12dp above it, and others get 8dp.
        if (mItemList.get(position).isShowLeftDate()) {
            recordHolder.day_tv.setVisibility(View.VISIBLE);
            recordHolder.week_tv.setVisibility(View.VISIBLE);
            layoutParams.topMargin = Utils.dip2px(mContext, 12);
        } else {
            recordHolder.day_tv.setVisibility(View.INVISIBLE);
            recordHolder.week_tv.setVisibility(View.INVISIBLE);
            layoutParams.topMargin = Utils.dip2px(mContext, 8);
        }

        // The last item gets 12dp below it; the rest get back the layout's own margin, which a
        // recycled holder would otherwise lose.
        if (index == mItemList.size() - 1) {
            layoutParams.bottomMargin = Utils.dip2px(mContext, 12);
        } else {
            layoutParams.bottomMargin = recordHolder.defaultBottomMargin;
        }


        String timeRangTxt = FocusHelper.getRecordTimeRange(dateTrans, itemData.getStartDate(), itemData.getEndDate(), timeZone);
        recordHolder.time_range_tv.setText(timeRangTxt);


        // This colour is the fallback for items whose icon index is -1, which show the quick focus
        // icon; their background index is not used for the card.
        int background_color = mContext.getResources().getColor(R.color._FDF1E9);
        if (itemData.getIconIndex() != -1) {
            recordHolder.icon_iv.setImageDrawable(iconList.get(itemData.getIconIndex()));
            background_color = backgroundColor[itemData.getBackgroundIndex()];
        } else {
            recordHolder.icon_iv.setImageResource(R.drawable.qsq_focus_category_quick_focus);
        }
        recordHolder.card_view.setCardBackgroundColor(background_color);

        if (MyApplication.isUseNewStyle) {
            recordHolder.card_view.setRadius(Utils.dip2px(mContext, 12));
        } else {
            recordHolder.card_view.setRadius(Utils.dip2px(mContext, 4));
        }


        recordHolder.title_tv.setText(itemData.getTitle());

        // The last argument selects the kind of text: 0 for focus time and 1 for break time.
        String focusTimeTxt = FocusHelper.getRecordTimeTxt(mContext, itemData.getFocusTime(), 0);
        focusTimeTxt = focusTimeTxt.replace("XX", focusTimeTxt);
        recordHolder.focus_time_tv.setText(focusTimeTxt);

        String breakTimeTxt = FocusHelper.getRecordTimeTxt(mContext, itemData.getBreakTime(), 1);
        recordHolder.break_time_tv.setText(breakTimeTxt);

        recordHolder.day_tv.setTypeface(medium_typeface);
        recordHolder.title_tv.setTypeface(medium_typeface);

        if (MyApplication.isDarkMode) {
            recordHolder.week_tv.setTextColor(mContext.getResources().getColor(R.color._B3EBE8F7));
            recordHolder.time_range_tv.setTextColor(mContext.getResources().getColor(R.color._B3EBE8F7));
        } else {
            recordHolder.week_tv.setTextColor(mContext.getResources().getColor(R.color._B33A2D6A));
            recordHolder.time_range_tv.setTextColor(mContext.getResources().getColor(R.color._B33A2D6A));
        }

        int default_text_color;
        // Titles and durations turn white on backgrounds that FocusHelper counts as deep, and use
        // main_text_color otherwise.
        if (FocusHelper.isDeepBackgroundColor(itemData.getBackgroundIndex())) {
            default_text_color = mContext.getResources().getColor(R.color.white);
        } else {
            default_text_color = mContext.getResources().getColor(R.color.main_text_color);
        }
        recordHolder.title_tv.setTextColor(default_text_color);
        recordHolder.focus_time_tv.setTextColor(default_text_color);
        recordHolder.break_time_tv.setTextColor(default_text_color);

    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Also keeps the bottom margin the row had when it was inflated, so each bind can restore it.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root_layout;
        TextView day_tv, week_tv, time_range_tv;
        CardView card_view;
        ImageView icon_iv;
        TextView title_tv, focus_time_tv, break_time_tv;
        int defaultBottomMargin;

        public ChildViewHolder(View itemView) {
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
            // Captured at creation, before any bind has changed the layout params.
            defaultBottomMargin = ((RecyclerView.LayoutParams) root_layout.getLayoutParams()).bottomMargin;
        }
    }

}
