/*
 * Shows a picker of either icons or background colours, fixed by the type given at construction:
 * type 0 loads icon drawables from FocusHelper, and any other type loads colour ints from the
 * focus_background_array resource. Only the list for the chosen mode is loaded, so getCount and
 * getView must branch on the same mType. The cell at mSelectedIndex is drawn in its selected
 * state, and setData moves that highlight and redraws. Taps go back through ItemClickImpl as the
 * position plus the mode, so one listener can serve both pickers.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.R;
import com.obrevio.planner.focus.FocusHelper;

import java.util.ArrayList;

public class FocusIconRecyclerAdapter extends BaseAdapter {

    /**
     * Position drawn as selected; a value outside 0..getCount()-1, such as -1, leaves every cell
     * unselected.
     */
    private int mSelectedIndex;
    private Context mContext;
    private ArrayList<Drawable> mIconItems;
    private int[] mBackgroundItems;
    private int mType;

    public FocusIconRecyclerAdapter(Context context, int type, int selectedIndex) {
        mContext = context;
        mSelectedIndex = selectedIndex;
        mType = type;
        if (mType == 0) {
            mIconItems = FocusHelper.getIconItems(context);
        } else {
            mBackgroundItems = context.getResources().getIntArray(R.array.focus_background_array);
        }
    }

    /**
     * Only the highlight changes; the icon or colour list loaded in the constructor stays as it
     * was.
     */
    public void setData(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mType == 0) {
            return mIconItems.size();
        }
        return mBackgroundItems.length;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mType == 0) {
            FocusIconViewHolder viewHolder;
            // Views are reused through the holder stored as the tag, so findViewById runs once per
            // inflated cell.
            if (convertView == null) {
                viewHolder = new FocusIconViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_focus_icon_item, null);
                viewHolder.icon_layout = convertView.findViewById(R.id.icon_layout);
                viewHolder.icon_iv = convertView.findViewById(R.id.icon_iv);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (FocusIconViewHolder) convertView.getTag();
            }
            // Set on every bind, true or false, because a reused view may still carry the
            // selection of an earlier position.
            viewHolder.icon_layout.setSelected(mSelectedIndex == position);
            viewHolder.icon_iv.setImageDrawable(mIconItems.get(position));
            // A new listener is attached on each bind so a recycled view reports its current
            // position.
            viewHolder.icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position, mType);
                    }
                }
            });
            return convertView;
        } else {
            FocusIconViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new FocusIconViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_focus_background_item, null);
                viewHolder.icon_layout = convertView.findViewById(R.id.background_layout);
                viewHolder.icon_iv = convertView.findViewById(R.id.background_iv);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (FocusIconViewHolder) convertView.getTag();
            }
            viewHolder.icon_layout.setSelected(mSelectedIndex == position);
            // The cast needs background_iv's background in the layout to be a GradientDrawable;
            // setColor then fills that shape with this position's colour.
            GradientDrawable gd = (GradientDrawable) (viewHolder.icon_iv.getBackground());
            gd.setColor(mBackgroundItems[position]);
            viewHolder.icon_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onItemClick(position, mType);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Shared by both modes: in colour mode icon_layout holds background_layout and icon_iv holds
     * the swatch view.
     */
    public class FocusIconViewHolder {
        LinearLayout icon_layout;
        ImageView icon_iv;
    }

    private ItemClickImpl itemClick;

    public void setItemClickImpl(ItemClickImpl itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClickImpl {
        /**
         * mType carries the adapter's mode, 0 for icons, so the listener knows which list the
         * position indexes.
         */
        void onItemClick(int position, int mType);
    }

}
