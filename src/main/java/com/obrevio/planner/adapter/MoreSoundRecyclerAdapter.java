/*
 * Shows a list of focus sounds, each with an icon, a name in Poppins Medium and a check mark when
 * the item is selected. Data comes from the constructor or from setData, which replaces the list
 * and redraws every row. Taps are forwarded through the optional OnItemClickListener with the
 * item's adapter position; when no listener is set, taps do nothing.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.FocusSoundItem;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class MoreSoundRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<FocusSoundItem> mSoundItems;
    private Typeface typeface;

    public MoreSoundRecyclerAdapter(Context mContext, ArrayList<FocusSoundItem> mSoundItems) {
        this.mContext = mContext;
        this.mSoundItems = mSoundItems;

        // Loaded once per adapter and reused for every row.
        typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Poppins-Medium.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_sound_item,parent,false);
        return new SoundViewHolder(itemView);
    }

    public void setData(ArrayList<FocusSoundItem> mSoundItems){
        this.mSoundItems = mSoundItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Uses the holder's adapter position rather than the position argument. The click listener
        // captures this value at bind time.
        final int index = holder.getAdapterPosition();
        FocusSoundItem soundItem = mSoundItems.get(index);
        final SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
        soundViewHolder.icon_iv.setImageResource(soundItem.getSoundIcon());
        // The icon is put into the selected state on every bind, regardless of the sound item's
        // own selected flag.
        soundViewHolder.icon_iv.setSelected(true);
        soundViewHolder.name_tv.setText(soundItem.getSoundName());
        soundViewHolder.name_tv.setTypeface(typeface);
        // The check mark follows the item's selected flag. Setting GONE explicitly matters because
        // holders are recycled.
        if (soundItem.isSelected()) {
            soundViewHolder.selected_iv.setVisibility(View.VISIBLE);
        }else {
            soundViewHolder.selected_iv.setVisibility(View.GONE);
        }
        soundViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(view,index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSoundItems.size();
    }

    static class SoundViewHolder extends RecyclerView.ViewHolder{
        ImageView icon_iv;
        TextView name_tv;
        ImageView selected_iv;

        public SoundViewHolder(View itemView) {
            super(itemView);
            icon_iv = (ImageView) itemView.findViewById(R.id.icon_iv);
            name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            selected_iv = (ImageView) itemView.findViewById(R.id.selected_iv);

        }
    }

    /**
     * Null until setOnItemClickListener is called. The click handler reads it at click time, so a
     * listener set after binding still receives taps.
     */
    private OnItemClickListener onItemClickListener = null;
    public void setOnItemClickListener (OnItemClickListener itemClickListener){
        this.onItemClickListener = itemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
}
