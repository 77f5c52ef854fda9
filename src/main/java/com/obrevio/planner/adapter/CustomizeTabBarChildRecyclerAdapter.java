/*
 * Shows the entries of a tab-bar customization list and lets the user reorder them by dragging and
 * remove them through the state button. A long press starts a drag through the MyItemTouchHelper
 * given with setItemTouchHelper. The helper calls onItemMove for each step, and the backing list
 * is moved in place, so getDataList() returns the new order. Removal is handed to the hosting
 * context, which must implement TabBarChangeItemImpl. The home-page entry and a lone remaining
 * entry can be neither dragged nor removed.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.CustomizeData;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.helper.customize.MyItemTouchHelper;
import com.obrevio.planner.helper.customize.RecyclerItemTouchHelperInterface;
import com.obrevio.planner.implement.TabBarChangeItemImpl;

import java.util.ArrayList;

public class CustomizeTabBarChildRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerItemTouchHelperInterface {

    private ArrayList<CustomizeData> mList;
    private Context mContext;
    private TabBarChangeItemImpl changeItemInterface;
    private MyItemTouchHelper mItemTouchHelper;


    public CustomizeTabBarChildRecyclerAdapter(Context mContext, ArrayList<CustomizeData> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The cast makes a context that does not implement TabBarChangeItemImpl fail here with
        // ClassCastException.
        changeItemInterface = (TabBarChangeItemImpl) mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_customize_child_item, parent, false);
        return new ChildViewHolder(itemView);
    }

    @Override
    public void onItemMove(int sourcePosition, int targetPosition) {
        // Records in a static flag that the tab bar order changed, before the list is touched.
        CustomizeTabBarHelper.isChangeCustomizeTabBar = true;
        // The backing list is reordered in place, so getDataList() returns the dragged order: the
        // entry is taken out and put in at its new place, and the entries between shift by one, as
        // notifyItemMoved shows them, also when one move skips entries.
        mList.add(targetPosition, mList.remove(sourcePosition));
        this.notifyItemMoved(sourcePosition, targetPosition);
    }

    /**
     * Nothing happens when a drag ends, because onItemMove has already put the list in order.
     */
    @Override
    public void onItemDragFinish(int sourcePosition, boolean hasRemoved) {

    }

    /**
     * Until this is called, long presses never start a drag.
     */
    public void setItemTouchHelper(MyItemTouchHelper mItemTouchHelper) {
        this.mItemTouchHelper = mItemTouchHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the holder's current adapter position rather than the position argument.
        int index = holder.getAdapterPosition();
        if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;

            if (mList.get(index).isHomePage()) {
                viewHolder.sort_iv.setVisibility(View.GONE);
                viewHolder.state_iv.setEnabled(false);
                if (MyApplication.isDarkMode) {
                    viewHolder.state_iv.setImageResource(R.drawable.qsq_dark_customize_bar_disabled);
                } else viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_disabled);
                String s = mList.get(index).getTitle();
                SpannableString spannableString = new SpannableString(s);
                // Greys the title from its first '(' to the end. Home-page titles must contain '('
                // because indexOf returns -1 otherwise and setSpan rejects that start. Example:
                // "Month (Home)" gets "(Home)" in grey.
                int start = s.indexOf("(");
                int end = s.length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#C9C9C9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.title_tv.setText(spannableString);
            } else {
                // When this is the only entry, it gets no sort handle and a disabled remove
                // button, so the last entry cannot be removed through this button.
                if (mList.size() == 1) {
                    viewHolder.sort_iv.setVisibility(View.GONE);
                    viewHolder.state_iv.setEnabled(false);
                    if (MyApplication.isDarkMode) {
                        viewHolder.state_iv.setImageResource(R.drawable.qsq_dark_customize_bar_disabled);
                    } else
                        viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_disabled);

                } else {
                    viewHolder.sort_iv.setVisibility(View.VISIBLE);
                    viewHolder.state_iv.setEnabled(true);
                    viewHolder.state_iv.setImageResource(R.drawable.qsq_customize_bar_delete);
                }
                viewHolder.title_tv.setText(mList.get(index).getTitle());
            }

            if (MyApplication.isDarkMode) {
                viewHolder.sort_iv.setImageResource(R.drawable.qsq_dark_customize_bar_sort);
            } else
                viewHolder.sort_iv.setImageResource(R.drawable.qsq_customize_bar_sort);


            ((RelativeLayout.LayoutParams) viewHolder.sort_iv.getLayoutParams()).rightMargin = Utils.dip2px(mContext, 36);
            // The 36 dp margin is set on the handle's layout params, which do not relayout by
            // themselves; requestLayout applies it.
            viewHolder.sort_iv.requestLayout();

            viewHolder.state_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time because drags shift entries after they
                    // were bound.
                    int pos = holder.getAdapterPosition();
                    if (changeItemInterface != null && pos != RecyclerView.NO_POSITION) {
                        // Passes the current adapter position, with action code 1.
                        changeItemInterface.changeItemIndex(pos, 1);
                    }
                }
            });


            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int pos = holder.getAdapterPosition();
                    // A drag starts only for non-home entries while more than one entry exists,
                    // matching the hidden sort handle; returning false leaves the long click
                    // unconsumed.
                    if (mItemTouchHelper != null && pos != RecyclerView.NO_POSITION && !mList.get(pos).isHomePage() && mList.size() > 1) {
                        mItemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView state_iv;
        TextView title_tv;
        ImageView sort_iv;
        View divider_line;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            state_iv = itemView.findViewById(R.id.state_iv);
            title_tv = itemView.findViewById(R.id.title_tv);
            sort_iv = itemView.findViewById(R.id.sort_iv);
            divider_line = itemView.findViewById(R.id.divider_line);
        }
    }


    /**
     * Returns the adapter's own list, not a copy, in the order left by any drags.
     */
    public ArrayList<CustomizeData> getDataList() {
        return mList;
    }
}
