/*
 * Shows the focus sounds as a list that mixes group header rows with sound rows, and each item's
 * type chooses which of the two layouts it gets. Outside edit mode, tapping a sound row reports
 * its position to the click listener, and the row shows a play or stop icon that follows
 * isPlaying. In edit mode taps do nothing, a long press hands the holder to the drag listener, and
 * rows show a sort handle. During a drag, onItemMove reorders the list step by step. At the end,
 * onItemDragFinish rebinds every row when the first or last position took part, so corners and
 * dividers are redrawn.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.focus.WhiteNoiseItemTouchHelperInterface;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class FocusWhiteNoiseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WhiteNoiseItemTouchHelperInterface {
    /**
     * Holds the caller's list by reference, so the moves made in onItemMove reorder the caller's
     * list as well.
     */
    private ArrayList<FocusSoundItem> mItems;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnDragStartListener mDragStartListener;
    /**
     * Chooses between edit (sorting) mode and play mode. It is read when a row is bound and again
     * inside the click listeners at the moment of the click, so setDataList changes how existing
     * listeners behave.
     */
    private boolean isEdit;

    public FocusWhiteNoiseRecyclerAdapter(Context context, ArrayList<FocusSoundItem> items, boolean isEdit) {
        this.mContext = context;
        this.mItems = items;
        this.isEdit = isEdit;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // The item's own type value becomes the view type passed to onCreateViewHolder, so the
        // list data alone decides which rows are headers.
        return mItems.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // view type 0 is a group header, anything else a sound item
        if (viewType == 0) {
            View viewGroup_view = LayoutInflater.from(mContext).inflate(R.layout.adapter_white_noise_group_item, viewGroup, false);
            return new FocusWhiteNoiseRecyclerAdapter.GroupViewHolder(viewGroup_view);
        } else {
            View viewChild_view = LayoutInflater.from(mContext).inflate(R.layout.adapter_white_noise_child_item, viewGroup, false);
            return new FocusWhiteNoiseRecyclerAdapter.ChildViewHolder(viewChild_view);
        }
    }



    /**
     * Replaces the list and the mode together and rebinds every row, because icons, text colours
     * and corner shapes all depend on the mode.
     */
    public void setDataList(ArrayList<FocusSoundItem> items, boolean isEdit) {
        this.mItems = items;
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Takes the entry out and puts it in at its new place, and the entries between shift by one,
        // as notifyItemMoved shows them, also when one move skips rows. notifyItemMoved animates the
        // move without rebinding, so the corners and dividers drawn in onBindViewHolder stay as they
        // were.
        mItems.add(toPosition, mItems.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDragFinish(int fromPosition, int toPosition) {
        // In edit mode only the first and last positions get a rounded shape and a hidden divider,
        // so only a drag that starts or ends there needs a full rebind. For example, with 6 items
        // a drag from 2 to 5 rebinds because 5 is size-1, while a drag from 2 to 3 leaves the
        // existing shapes in place.
        if (fromPosition==mItems.size()-1||toPosition==mItems.size()-1||fromPosition==0||toPosition==0){
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Kept final so the click listener can use it; it is the position at bind time.
        final int index = position;
        FocusSoundItem itemData = mItems.get(position);
        if (viewHolder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) viewHolder;
            groupViewHolder.title_tv.setText(itemData.getGroupName());
            // The colour comes from the current theme attribute, with references resolved, and
            // typedValue.data holds the resulting colour.
            final TypedValue typedValue = new TypedValue();
            if (MyApplication.isUseNewStyle) {
                mContext.getTheme().resolveAttribute(R.attr.focus_title_b3_color, typedValue, true);
            } else {
                mContext.getTheme().resolveAttribute(R.attr.hint_color, typedValue, true);
            }
            groupViewHolder.title_tv.setTextColor(typedValue.data);
        }
        if (viewHolder instanceof ChildViewHolder) {
            final ChildViewHolder childViewHolder = (ChildViewHolder) viewHolder;
            childViewHolder.icon_iv.setImageResource(itemData.getSoundIcon());
            childViewHolder.icon_iv.setSelected(true);
            childViewHolder.name_tv.setText(itemData.getSoundName());
            // Each bind builds a new drawable, so corner radii set for one row never carry over to
            // a recycled holder.
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);

            if (MyApplication.isDarkMode){
                background.setColor(mContext.getResources().getColor(R.color.dialog_background_color_dark));
            }else{
                background.setColor(mContext.getResources().getColor(R.color.white));
            }
            // A 12dp radius converted to pixels, used for every rounded corner below.
            int radius=Utils.dip2px(mContext,12);
            // Edit mode shows the name in the normal text colour and replaces the play icon with a
            // sort handle.
            if (isEdit) {
                final TypedValue typedValue = new TypedValue();
                if (MyApplication.isUseNewStyle) {
                    mContext.getTheme().resolveAttribute(R.attr.main_text_color, typedValue, true);
                } else {
                    mContext.getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
                }
                childViewHolder.name_tv.setTextColor(typedValue.data);
                if (MyApplication.isDarkMode) {
                    childViewHolder.play_iv.setImageResource(R.drawable.qsq_dark_customize_bar_sort);
                } else {
                    childViewHolder.play_iv.setImageResource(R.drawable.qsq_customize_bar_sort);
                }
            } else {
                // A playing sound is marked with a purple name and a stop icon; any other sound
                // gets the theme text colour and a play icon.
                if (itemData.isPlaying()){
                    childViewHolder.name_tv.setTextColor(mContext.getResources().getColor(R.color.purple_color));
                    childViewHolder.play_iv.setImageResource(R.drawable.qsq_setting_focus_stop);
                }else{
                    final TypedValue typedValue = new TypedValue();
                    if (MyApplication.isUseNewStyle) {
                        mContext.getTheme().resolveAttribute(R.attr.main_text_color, typedValue, true);
                    } else {
                        mContext.getTheme().resolveAttribute(R.attr.text_color, typedValue, true);
                    }
                    childViewHolder.name_tv.setTextColor(typedValue.data);
                    if (MyApplication.isDarkMode) {
                        childViewHolder.play_iv.setImageResource(R.drawable.qsq_setting_focus_play_dark);
                    }else{
                        childViewHolder.play_iv.setImageResource(R.drawable.qsq_setting_focus_play);
                    }
                }

            }
            // Only the new style shapes rows by position. The old style keeps every divider
            // visible, colours it by mode and never sets the row background.
            if (MyApplication.isUseNewStyle){
                if (isEdit){
                    // In edit mode the whole list is styled as one card: the last row hides its
                    // divider. Radii come in pairs for the top-left, top-right, bottom-right and
                    // bottom-left corners, so index 0 gets {r,r,r,r,0,0,0,0} and only its top
                    // corners are rounded. With a single item, index 0 matches first and gets only
                    // top corners.
                    if (index == mItems.size() - 1) {
                        childViewHolder.line.setVisibility(View.GONE);
                    } else {
                        childViewHolder.line.setVisibility(View.VISIBLE);
                    }
                    if (index == 0) {
                        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    } else if (index == (mItems.size()-1)) {
                        background.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                    } else {
                        background.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    }
                }else{
                    // Outside edit mode the shape is keyed to fixed positions: dividers are hidden
                    // at 4 and at the last index. Positions 1 and 6 get top corners, 4 and 9 get
                    // bottom corners, and any index not listed gets no radius, so its new drawable
                    // stays square.
                    if (index == 4 || index == (mItems.size() - 1)) {
                        childViewHolder.line.setVisibility(View.GONE);
                    } else {
                        childViewHolder.line.setVisibility(View.VISIBLE);
                    }
                    // rounded corners for the first and last item of each of the two groups
                    if (index == 1 || index == 6) {
                        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
                    } else if (index == 2 || index == 3 || index == 7 || index == 8) {
                        background.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
                    } else if (index==4 || index == 9) {
                        background.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
                    }
                }

                childViewHolder.root_layout.setBackground(background);
                childViewHolder.root_layout.requestLayout();

                // The cast requires the divider's parent to be a LinearLayout; the divider becomes
                // 0.5dp tall and is inset 16dp from the left.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childViewHolder.line.getLayoutParams();
                layoutParams.height = Utils.dip2px(mContext, 0.5f);
                layoutParams.leftMargin = Utils.dip2px(mContext, 16);
                childViewHolder.line.requestLayout();
            }else{
                childViewHolder.line.setVisibility(View.VISIBLE);
                if (MyApplication.isDarkMode) {
                    childViewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.setting_divider_line_color_dark));
                } else {
                    childViewHolder.line.setBackgroundColor(mContext.getResources().getColor(R.color.setting_divider_line_color));
                }
            }
            // A tap is reported only outside edit mode and only after a listener has been set.
            childViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (!isEdit) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(index);
                        }
                    }
                }
            });


            // A long press starts a drag only in edit mode with a drag listener set. Returning
            // false leaves the long click unconsumed.
            childViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mDragStartListener != null && isEdit) {
                        mDragStartListener.onDragStarted(childViewHolder);
                    }
                    return false;
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Looks up the child row's views once per holder so that binding does not search the view tree
     * again.
     */
    static class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView icon_iv;
        TextView name_tv;
        ImageView play_iv;
        View line;
        LinearLayout root_layout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            root_layout = itemView.findViewById(R.id.root_layout);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            name_tv = itemView.findViewById(R.id.name_tv);
            play_iv = itemView.findViewById(R.id.play_iv);
            line = itemView.findViewById(R.id.line);
        }
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView title_tv;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Can be called at any time, since every click listener reads this field when the click
     * happens.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setDragStartListener(OnDragStartListener dragStartListener) {
        this.mDragStartListener = dragStartListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Receives the holder to be dragged, typically so the caller can start a drag on it.
     */
    public interface OnDragStartListener {
        void onDragStarted(RecyclerView.ViewHolder holder);
    }
}
