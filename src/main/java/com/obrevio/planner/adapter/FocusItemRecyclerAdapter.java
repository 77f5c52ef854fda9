/*
 * Shows the focus items as cards followed by one extra card that starts adding a new item.
 * getItemCount is the list size plus one, and getItemViewType marks the position equal to the list
 * size as type 0, the add card, with every other position type 1; onCreateViewHolder and
 * onBindViewHolder pick layout and holder from that type. Each card takes its icon and colour from
 * arrays loaded once in the constructor, looked up by the item's icon and background indexes. The
 * item whose primary key matches mCountDownFocus shows its countdown overlay. Taps go out through
 * ItemClickImpl as onAddClick or onItemClick with the position.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class FocusItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FocusItem> mFocusItems;
    /**
     * Item currently counting down, or null when none; matched against list items by primary key,
     * not by reference.
     */
    private FocusItem mCountDownFocus;
    private Typeface medium_typeface;
    private ArrayList<Drawable> iconArray;
    private int[] backgroundArray;

    public FocusItemRecyclerAdapter(Context context, ArrayList<FocusItem> items, FocusItem countDownFocus) {
        mContext = context;
        mFocusItems = items;
        mCountDownFocus = countDownFocus;
        medium_typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Medium.ttf");
        // Loaded once here; each item's getIconIndex and getBackgroundIndex must fall inside these
        // arrays for binding to work.
        iconArray = FocusHelper.getIconItems(mContext);
        backgroundArray = mContext.getResources().getIntArray(R.array.focus_background_array);
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (position == mFocusItems.size()) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_focus_item, parent, false);
            return new FocusItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_focus_item_add, parent, false);
            return new FocusItemAddViewHolder(view);
        }

    }

    /**
     * Replaces both the list and the countdown item and rebinds every card, since the add card's
     * position moves with the list size.
     */
    public void setData(ArrayList<FocusItem> items, FocusItem countDownFocus) {
        mFocusItems = items;
        mCountDownFocus = countDownFocus;
        notifyDataSetChanged();
    }

    /**
     * A full rebind redraws both the card losing the overlay and the card gaining it.
     */
    public void setCountDownFocus(FocusItem countDownFocus) {
        mCountDownFocus = countDownFocus;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bind argument drives both the view type and the click index.
        int index = position;
        if (getItemViewType(index) == 0) {
            FocusItemAddViewHolder viewHolder = (FocusItemAddViewHolder) holder;
            viewHolder.add_tv.setTypeface(medium_typeface);
            GradientDrawable addLayout = (GradientDrawable) viewHolder.add_layout.getBackground();
            int borderColor;
            int tvColor;
            // MyApplication's dark-mode and new-style flags are read at bind time, so a change
            // shows only after the cards are bound again.
            if (MyApplication.isDarkMode) {
                borderColor = Color.parseColor("#848381");
                tvColor = Color.parseColor("#848381");
                viewHolder.add_iv.setImageResource(R.drawable.focus_item_add_dark);
            } else {
                // These light-mode values carry an alpha byte before the RGB, so the border and
                // label are drawn translucent.
                borderColor = Color.parseColor("#5C23102E");
                tvColor = Color.parseColor("#8023102E");
                viewHolder.add_iv.setImageResource(R.drawable.focus_item_add);
            }
            if (MyApplication.isUseNewStyle) {
                viewHolder.add_card.setRadius(Utils.dip2px(mContext, 16f));
                addLayout.setCornerRadius(Utils.dip2px(mContext, 16f));
            } else {
                viewHolder.add_card.setRadius(Utils.dip2px(mContext, 4f));
                addLayout.setCornerRadius(Utils.dip2px(mContext, 4f));
            }
            // Draws a dashed outline 2dp wide, with 6dp dashes separated by 6dp gaps, in the
            // colour chosen above.
            addLayout.setStroke(Utils.dip2px(mContext, 2), borderColor, Utils.dip2px(mContext, 6), Utils.dip2px(mContext, 6));
            viewHolder.add_tv.setTextColor(tvColor);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null) {
                        itemClick.onAddClick();
                    }
                }
            });
        } else {
            FocusItemViewHolder viewHolder = (FocusItemViewHolder) holder;
            // Reset first because holders are recycled; the overlay is shown again below only for
            // the counting-down item.
            viewHolder.count_down_layout.setVisibility(View.GONE);
            FocusItem item = mFocusItems.get(index);
            viewHolder.icon_iv.setImageDrawable(iconArray.get(item.getIconIndex()));
            viewHolder.focus_card.setCardBackgroundColor(backgroundArray[item.getBackgroundIndex()]);
            if (MyApplication.isUseNewStyle) {
                viewHolder.focus_card.setRadius(Utils.dip2px(mContext, 16f));
            } else {
                viewHolder.focus_card.setRadius(Utils.dip2px(mContext, 4f));
            }
            // isStickyTop returns an int, and only the value 1 shows the pin icon.
            if (item.isStickyTop() == 1) {
                viewHolder.sticky_top_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sticky_top_iv.setVisibility(View.GONE);
            }
            // TextUtils.isEmpty treats both null and an empty string as no reminders, hiding the
            // bell.
            if (TextUtils.isEmpty(item.getReminders())) {
                viewHolder.reminder_iv.setVisibility(View.GONE);
            } else {
                viewHolder.reminder_iv.setVisibility(View.VISIBLE);
            }
            viewHolder.time_tv.setText(FocusHelper.getTimeTxt(mContext, item.getFocusTime(), 0));
            viewHolder.pomodoro_tv.setText(Utils.formatNumString(mContext, item.getAmount()));
            viewHolder.name_tv.setText(item.getTitle());
            // Compares by primary key so a separately loaded copy of the same item still matches;
            // a null countdown item shows no overlay.
            if (mCountDownFocus != null && mCountDownFocus.getPrimaryKey().equals(item.getPrimaryKey())) {
                viewHolder.count_down_layout.setVisibility(View.VISIBLE);
            }
            viewHolder.time_tv.setTypeface(medium_typeface);
            viewHolder.pomodoro_tv.setTypeface(medium_typeface);
            viewHolder.name_tv.setTypeface(medium_typeface);
            int textColor;
            int textColor2;
            int iconRes;
            // Dark card colours get white text and the dark reminder icon, light ones get darker
            // text colours and the normal icon, keeping text readable on the card colour.
            if (FocusHelper.isDeepBackgroundColor(item.getBackgroundIndex())) {
                textColor = mContext.getResources().getColor(R.color.white_alpha);
                textColor2 = mContext.getResources().getColor(R.color.white);
                iconRes = R.drawable.qsq_focus_card_reminder_dark;
            } else {
                textColor = mContext.getResources().getColor(R.color._B33A2D6A);
                textColor2 = mContext.getResources().getColor(R.color.main_text_color);
                iconRes = R.drawable.qsq_focus_card_reminder;
            }
            viewHolder.name_tv.setTextColor(textColor2);
            viewHolder.pomodoro_tv.setTextColor(textColor);
            viewHolder.time_tv.setTextColor(textColor);
            viewHolder.reminder_iv.setImageResource(iconRes);
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mFocusItems.size() + 1;
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets values.
     */
    static class FocusItemViewHolder extends RecyclerView.ViewHolder {
        CardView focus_card;
        ImageView sticky_top_iv;
        LinearLayout content_layout;
        ImageView icon_iv;
        TextView time_tv;
        TextView pomodoro_tv;
        ImageView reminder_iv;
        TextView name_tv;
        RelativeLayout count_down_layout;
        TextView count_down_tv;

        public FocusItemViewHolder(@NonNull View itemView) {
            super(itemView);
            focus_card = itemView.findViewById(R.id.focus_card_view);
            sticky_top_iv = itemView.findViewById(R.id.focus_sticky_top_iv);
            content_layout = itemView.findViewById(R.id.content_layout);
            icon_iv = itemView.findViewById(R.id.focus_icon_iv);
            time_tv = itemView.findViewById(R.id.focus_time_tv);
            pomodoro_tv = itemView.findViewById(R.id.focus_pomodoro_num_tv);
            reminder_iv = itemView.findViewById(R.id.focus_reminder_iv);
            name_tv = itemView.findViewById(R.id.focus_name_tv);
            count_down_layout = itemView.findViewById(R.id.count_down_layout);
            count_down_tv = itemView.findViewById(R.id.count_down_tv);
        }
    }

    static class FocusItemAddViewHolder extends RecyclerView.ViewHolder {
        CardView add_card;
        LinearLayout add_layout;
        ImageView add_iv;
        TextView add_tv;

        public FocusItemAddViewHolder(@NonNull View itemView) {
            super(itemView);
            add_card = itemView.findViewById(R.id.focus_add_card_view);
            add_layout = itemView.findViewById(R.id.focus_add_layout);
            add_iv = itemView.findViewById(R.id.focus_add_iv);
            add_tv = itemView.findViewById(R.id.focus_add_tv);
        }
    }

    private ItemClickImpl itemClick;

    public void setItemClickImpl(ItemClickImpl itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * onAddClick comes from the trailing card, onItemClick from a focus card with its list
     * position.
     */
    public interface ItemClickImpl {
        void onAddClick();

        void onItemClick(int position);
    }

}
