/*
 * Lists alert sounds loaded once from FocusHelper at construction, showing a check icon on the row
 * at selectedIndex. A click reports the row index through ItemClickImpl, but the adapter never
 * changes selectedIndex itself; the caller calls setSoundIndex to move the mark, which redraws all
 * rows. Divider size, inset, visibility and colour, as well as the text colour, depend on
 * isUseNewStyle and isDarkMode.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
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
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.OnSingleClickListener;

import java.util.ArrayList;

public class AlertSoundRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<FocusSoundItem> list;
    /**
     * Index into list of the row that shows the check icon; an index outside the list marks no
     * row.
     */
    private int selectedIndex;
    private ItemClickImpl itemClick;


    public AlertSoundRecyclerAdapter(Context context,int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        this.list = FocusHelper.getAlertSoundItem(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_alert_sound_item,parent,false);
        return new SoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position read at bind time is used both for drawing and for the click callback.
        int index = holder.getAdapterPosition();
        SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
        soundViewHolder.name_tv.setText(list.get(index).getSoundName());
        if (index == selectedIndex){
            soundViewHolder.icon_iv.setVisibility(View.VISIBLE);
        }else {
            soundViewHolder.icon_iv.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams marginLayoutParams = (LinearLayout.LayoutParams)soundViewHolder.line.getLayoutParams();
        TypedValue typedValue = new TypedValue();
        // The new style uses a 0.5dp divider inset by 16dp, hidden under the last row, with text
        // from main_text_color. The old style uses a full-width 1dp divider on every row, coloured
        // for dark or light mode, with text from text_color.
        if (MyApplication.isUseNewStyle){
            context.getTheme().resolveAttribute(R.attr.main_text_color,typedValue,true);
            marginLayoutParams.height = Utils.dip2px(context,0.5f);
            marginLayoutParams.leftMargin = Utils.dip2px(context,16);
            if (index == list.size() - 1){
                soundViewHolder.line.setVisibility(View.GONE);
            }else {
                soundViewHolder.line.setVisibility(View.VISIBLE);
            }
        }else {
            context.getTheme().resolveAttribute(R.attr.text_color,typedValue,true);
            marginLayoutParams.height = Utils.dip2px(context,1);
            marginLayoutParams.leftMargin = Utils.dip2px(context,0);
            soundViewHolder.line.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode){
                soundViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.setting_divider_line_color_dark));
            }else {
                soundViewHolder.line.setBackgroundColor(context.getResources().getColor(R.color.setting_divider_line_color));
            }
        }
        // typedValue.data holds the colour resolved by whichever branch ran above.
        soundViewHolder.name_tv.setTextColor(typedValue.data);
        // The layout params were changed in place, so a layout pass is requested for the new
        // height and margin to take effect.
        soundViewHolder.line.requestLayout();
        
        soundViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // itemClick is read when the click happens, so a listener set after binding still
                // receives clicks.
                if (itemClick != null){
                    itemClick.onItemClick(index);
                }
            }
        });
        
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SoundViewHolder extends RecyclerView.ViewHolder{

        TextView name_tv;
        ImageView icon_iv;
        View line;


        public SoundViewHolder(@NonNull View itemView) {
            super(itemView);
            name_tv = itemView.findViewById(R.id.name_tv);
            icon_iv = itemView.findViewById(R.id.icon_iv);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Moves the check mark to index and rebinds every row, since both the old and the new marked
     * rows need redrawing.
     */
    public void setSoundIndex(int index){
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public void setItemClickImpl(ItemClickImpl itemClick){
        this.itemClick = itemClick;
    }


    /**
     * Callback that receives the list index of the clicked sound.
     */
    public interface ItemClickImpl{
        void onItemClick(int index);
    }
}
