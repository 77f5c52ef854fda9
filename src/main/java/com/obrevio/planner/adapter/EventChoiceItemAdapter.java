/*
 * EventChoiceItemAdapter returns list positions as IDs and reuses convertView for rows.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

import java.util.List;

/**
 * Radio list of the choices for saving or deleting a repeating event. Row "which" is marked; -1
 * marks none. Callers build a new adapter with the tapped row to move the mark.
 */
public class EventChoiceItemAdapter extends BaseAdapter {
    private final Activity context;
    private final int which;
    private final List<String> items;

    /**
     * which is fixed for this adapter's life.
     */
    public EventChoiceItemAdapter(Activity context, int which, List<String> items) {
        this.context = context;
        this.which = which;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.choice_item, parent, false);
        }
        ImageView itemIv = convertView.findViewById(R.id.item_iv);
        TextView itemString = convertView.findViewById(R.id.item_string);
        itemString.setText(items.get(position));
        // Only dark mode sets a text colour; otherwise the colour from choice_item is kept.
        if (MyApplication.isDarkMode) {
            itemString.setTextColor(context.getResources().getColor(R.color.title_color_dark));
        }
        // For example, with which = 1 and three items, row 1 shows the filled radio and rows 0 and
        // 2 the empty one; -1 matches no position, so all three are empty.
        itemIv.setImageResource(position == which ? android.R.drawable.radiobutton_on_background
                : android.R.drawable.radiobutton_off_background);
        return convertView;
    }
}
