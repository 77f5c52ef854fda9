/*
 * Shows the calendar palette for the new-calendar dialog and keeps the picked entry as an index in
 * the static AddNewCalendarDialog.whichColor. A tap closes the dialog, tints the caller's image
 * with that palette color and stores the index. The check mark therefore follows the position, not
 * a color value.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.AddNewCalendarDialog;
import com.obrevio.planner.view.CalenCircleItemView;

public class ChooseCalendarDialogColorAdapter extends BaseAdapter {
    private Activity mActivity;
    private AlertDialog mDialog;
    private ImageView iv;


    public ChooseCalendarDialogColorAdapter(Activity activity, ImageView imageView, final AlertDialog dialog) {
        this.mActivity = activity;
        this.iv = imageView;
        this.mDialog = dialog;
    }

    @Override
    public int getCount() {
        return MyApplication.COLOR_RGB_CALENDAR.length;
    }

    @Override
    public Object getItem(int i) {
        // Rows carry no item object or id; callers work with the position only.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mActivity).inflate(R.layout.calendar_color_dialog_item, null);
            holder.calendarColorLayout = (LinearLayout) view.findViewById(R.id.calendarColorLayout);
            holder.color_checked = (ImageView) view.findViewById(R.id.color_checked);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // The holder remembers its own circle, so a recycled cell drops only that view and keeps
        // the layout's other children instead of stacking circles.
        if (holder.circleItemView != null) {
            holder.calendarColorLayout.removeView(holder.circleItemView);
        }
        CalenCircleItemView circleItemView = new CalenCircleItemView(mActivity, null,
                MyApplication.COLOR_RGB_CALENDAR[position]);
        holder.calendarColorLayout.addView(circleItemView);
        holder.circleItemView = circleItemView;
        // whichColor is read at bind time; a value outside 0 to getCount()-1 leaves every cell
        // unchecked.
        if (position == AddNewCalendarDialog.whichColor) {
            holder.color_checked.setVisibility(View.VISIBLE);
        } else {
            holder.color_checked.setVisibility(View.GONE);
        }


        holder.calendarColorLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the tint, so the new color is seen on the
                // caller's image, not in this grid.
                mDialog.dismiss();
                iv.getDrawable().setColorFilter(MyApplication.COLOR_RGB_CALENDAR[position], PorterDuff.Mode.SRC_IN);
                AddNewCalendarDialog.whichColor = position;
            }
        });
        return view;
    }

    static class ViewHolder {
        LinearLayout calendarColorLayout;
        ImageView color_checked;
        CalenCircleItemView circleItemView;
    }


}
