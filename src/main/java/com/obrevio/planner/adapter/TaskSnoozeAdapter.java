/*
 * Feeds the snooze choices to a list. The labels are built once from a number plus a localized
 * unit string, and getView writes the label at the row's position into a reused or newly inflated
 * row.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevio.planner.R;

/**
 * The snooze choices of a task reminder, in the order NotificationSnoozeActivity maps them to
 * minutes: 15 and 30 minutes, 1 and 3 hours, 1 day.
 */
public class TaskSnoozeAdapter extends BaseAdapter {
    private final Activity context;
    private final String[] labels;

    public TaskSnoozeAdapter(Activity context) {
        this.context = context;
        // getItemId returns the position, so a choice is identified only by its index in this
        // array.
        labels = new String[]{
                "15 " + context.getString(R.string.minutes),
                "30 " + context.getString(R.string.minutes),
                "1 " + context.getString(R.string.hour),
                "3 " + context.getString(R.string.hours),
                "1 " + context.getString(R.string.day)};
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a null convertView is inflated once, otherwise only the text is
        // replaced.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tasksnoozeitem, parent, false);
        }
        TextView snoozeTime = convertView.findViewById(R.id.snoozetime);
        snoozeTime.setText(labels[position]);
        return convertView;
    }
}
