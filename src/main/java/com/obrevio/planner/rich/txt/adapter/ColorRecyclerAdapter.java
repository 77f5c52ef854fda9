/*
 * Binds an array of color ints to a RecyclerView grid of square swatches in one of two modes. Type
 * 1 shows each color as the text color of a label, and type 2 shows a background swatch tinted
 * with the color, with position 0 drawn as a separate untinted entry. The entry whose int equals
 * checkedColor gets a visible 2dp stroke ring. Clicks report the bound index and the mode to
 * ItemClickImpl. changeSelectedColor and setColorList reset the checked color, falling back to the
 * first entry, and rebind every item.
 */
package com.obrevio.planner.rich.txt.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

import java.util.HashSet;
import java.util.Set;

public class ColorRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * One list item per entry; replaced wholesale by setColorList.
     */
    private int[] color_list;
    private ItemClickImpl itemClick;
    /**
     * Chooses both the inflated layout and the binding branch, and is passed back unchanged in
     * each click callback.
     */
    private int type;
    /**
     * Compared by exact int equality, so every entry equal to it is ringed.
     */
    private int checkedColor;
    /**
     * Side length in pixels shared by every swatch, computed once at construction.
     */
    private int color_width;

    public ColorRecyclerAdapter(Context context, int[] color_list, ItemClickImpl itemClick, int checkedColor, int type) {
        this.context = context;
        this.color_list = color_list;
        this.itemClick = itemClick;
        this.type = type;
        this.checkedColor = checkedColor;
        // Gap between items in dp. For a 1080 px wide phone where dip2px gives 48 px for 16dp and
        // 24 px for 8dp: (1080 - 96 - 192) / 9 = 88 px; tablets start from half the width, and
        // integer division truncates.
        int dip=8;
        // Nine items per row: screen width minus 16dp side padding and 8dp gaps between items
        color_width = ((Utils.isTablet(context) ? (context.getResources().getDisplayMetrics().widthPixels / 2) : context.getResources().getDisplayMetrics().widthPixels)
                - Utils.dip2px(context, 16) * 2 - Utils.dip2px(context, dip) * (9-1)) / 9;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets the background layout. Inflating with a null parent means the
        // root's XML layout_ attributes are not applied.
        if(type==1){
            View oneView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_font_color_item, null);
            return new OneViewHolder(oneView);
        }else{
            View twoView = LayoutInflater.from(context).inflate(R.layout.adapter_choose_back_color_item, null);
            return new TwoViewHolder(twoView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The index is captured here so the click listener below reports the position this bind
        // used.
        int index = holder.getAdapterPosition();
        if(type==1){
            OneViewHolder oneViewHolder = (OneViewHolder) holder;
            int iconColor = color_list[index];
            oneViewHolder.color_tv.setTextColor(iconColor);
            if(iconColor==checkedColor){
                GradientDrawable drawable = (GradientDrawable) oneViewHolder.color_strike.getDrawable();
                drawable.setStroke(Utils.dip2px(context,2), iconColor);
                oneViewHolder.color_strike.setVisibility(View.VISIBLE);
            }else{
                oneViewHolder.color_strike.setVisibility(View.INVISIBLE);
            }
            // The cast requires the ring's parent to be a RelativeLayout; requestLayout makes the
            // new size and 6dp margins take effect on recycled views.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) oneViewHolder.color_strike.getLayoutParams();
            layoutParams.width = color_width;
            layoutParams.height = color_width;
            layoutParams.topMargin = Utils.dip2px(context,6);
            layoutParams.bottomMargin= Utils.dip2px(context,6);
            oneViewHolder.color_strike.requestLayout();
        }
        if(type==2){
            TwoViewHolder twoViewHolder = (TwoViewHolder) holder;
            int iconColor = color_list[index];
            // Position 0 uses its own drawable and gets no tint, so its color value only matters
            // for the checked comparison.
            if(position==0){
                twoViewHolder.color_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.notecolor_touming));
            }else{
                twoViewHolder.color_bg.setImageDrawable(context.getResources().getDrawable(R.drawable.note_bg_oval1));
                // SRC_IN keeps the oval's shape and alpha but replaces its pixels with the entry
                // color.
                twoViewHolder.color_bg.getDrawable().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            if(iconColor==checkedColor){
                int checkedColors=iconColor;
                // A checked position 0 is ringed with the purple_color resource instead of its own
                // color.
                if(position==0){
                    checkedColors=context.getResources().getColor(R.color.purple_color);
                }
                GradientDrawable drawable = (GradientDrawable) twoViewHolder.color_strike.getDrawable();
                drawable.setStroke(Utils.dip2px(context,2), checkedColors);
                twoViewHolder.color_strike.setVisibility(View.VISIBLE);
            }else{
                twoViewHolder.color_strike.setVisibility(View.INVISIBLE);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) twoViewHolder.color_strike.getLayoutParams();
            layoutParams.width = color_width;
            layoutParams.height = color_width;

            layoutParams.topMargin = Utils.dip2px(context,6);
            layoutParams.bottomMargin= Utils.dip2px(context,6);
            twoViewHolder.color_strike.requestLayout();
        }

        // The listener is replaced on every bind so it always carries the latest captured index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.onItemClick(index,type);
            }
        });
    }


    @Override
    public int getItemCount() {
        return color_list.length;
    }

    /**
     * Ids equal positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for type 1: the ring image plus the label whose text color shows the swatch.
     */
    static class OneViewHolder extends RecyclerView.ViewHolder {
        public ImageView color_strike;
        public TextView color_tv;

        public OneViewHolder(View view) {
            super(view);
            color_strike = (ImageView) view.findViewById(R.id.color_strike);
            color_tv =  view.findViewById(R.id.color_tv);
        }
    }

    /**
     * Holder for type 2: the ring image plus the tinted background image.
     */
    static class TwoViewHolder extends RecyclerView.ViewHolder {
        public ImageView color_strike;
        public ImageView color_bg;

        public TwoViewHolder(View view) {
            super(view);
            color_strike = (ImageView) view.findViewById(R.id.color_strike);
            color_bg =  view.findViewById(R.id.color_bg);
        }
    }


    /**
     * Receives the clicked index and the adapter's type.
     */
    public interface ItemClickImpl {
        void onItemClick(int position,int type);
    }

    /**
     * With list {red, blue} and color green, green is absent so red becomes checked. The fallback
     * needs a non-empty list.
     */
    public void changeSelectedColor(int color){
        checkedColor = color;
        if(!contains(color_list, color)) {
            checkedColor = color_list[0];
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps the array, applies the same fallback to the first entry, then rebinds everything.
     */
    public void setColorList(int[] colorList,int color) {
        color_list = colorList;
        checkedColor = color;
        if(!contains(color_list, color)) {
            checkedColor = color_list[0];
        }
        notifyDataSetChanged();
    }

    /**
     * Boxes every element into a HashSet and then tests membership, so each call is linear in the
     * array length.
     */
    private static boolean contains(final int[] arr, final int value) {

        final Set set = new HashSet();

        for (final int element : arr) {
            set.add(element);
        }

        return set.contains(value);
    }
}
