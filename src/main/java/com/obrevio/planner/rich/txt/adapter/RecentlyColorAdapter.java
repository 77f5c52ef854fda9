/*
 * Shows recently used color pairs in a RecyclerView. Each item tints its image with the pair's
 * background color and sets its label's text color to the font color, using the same nine-per-row
 * square size as the color grid. A click reports the item's index to RecentlyItemClickImpl.
 * setRecentlyColorList swaps the backing list and rebinds all items.
 */
package com.obrevio.planner.rich.txt.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.RecentlyColor;

import java.util.ArrayList;

public class RecentlyColorAdapter extends RecyclerView.Adapter<RecentlyColorAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored directly, so its contents are what each bind reads.
     */
    private ArrayList<RecentlyColor> list;
    private RecentlyItemClickImpl itemClick;
    /**
     * Swatch side in pixels: screen width, halved on tablets, minus 16dp on each side and eight
     * 8dp gaps, divided by nine.
     */
    private int color_width;

    public RecentlyColorAdapter(Context context, ArrayList<RecentlyColor> list, RecentlyItemClickImpl itemClick) {
        this.context = context;
        this.list = list;
        this.itemClick = itemClick;
        int dip=8;
        // Nine items per row: screen width minus 16dp side padding and 8dp gaps between items
        color_width = ((Utils.isTablet(context) ? (context.getResources().getDisplayMetrics().widthPixels / 2) : context.getResources().getDisplayMetrics().widthPixels)
                - Utils.dip2px(context, 16) * 2 - Utils.dip2px(context, dip) * (9-1)) / 9;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's XML layout_ attributes are ignored.
        View headView = LayoutInflater.from(context).inflate(R.layout.adapter_recently_color_item, null);
        return new ViewHolder(headView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Captured so the click listener reports the index from this bind.
        int index = holder.getAdapterPosition();
        // SRC_IN tint recolors the image while keeping its shape.
        holder.backColorIv.getDrawable().setColorFilter(list.get(index).getBackColor(), PorterDuff.Mode.SRC_IN);
        holder.fontColorTv.setTextColor(list.get(index).getFontColor());
        // The cast requires a RelativeLayout parent; the margins here are 4dp vertical and 6dp
        // horizontal.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.backColorIv.getLayoutParams();
        layoutParams.width = color_width;
        layoutParams.height = color_width;
        layoutParams.topMargin = Utils.dip2px(context,4);
        layoutParams.bottomMargin= Utils.dip2px(context,4);
        layoutParams.leftMargin = Utils.dip2px(context,6);
        layoutParams.rightMargin = Utils.dip2px(context,6);
        holder.backColorIv.requestLayout();

        // Replaced on each bind so recycled views report their current index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onRecentlyItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Ids equal positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView backColorIv;
        public TextView fontColorTv;
        public ViewHolder(View view) {
            super(view);
            backColorIv = (ImageView) view.findViewById(R.id.back_color_iv);
            fontColorTv = (TextView) view.findViewById(R.id.font_color_tv);
        }
    }

    public interface RecentlyItemClickImpl {
        void onRecentlyItemClick(int position);
    }

    /**
     * Replaces the list reference and rebinds every item.
     */
    public void setRecentlyColorList(ArrayList<RecentlyColor> list){
        this.list=list;
        notifyDataSetChanged();
    }

}
