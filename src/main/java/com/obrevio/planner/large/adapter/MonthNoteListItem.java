/*
 * Fills a list with one row per note of a month, each row showing the note's day of month and a
 * plain-text summary built from its title and content. The constructor works out how many rows of
 * note text fit in the given pixel height. getCount caps the row count at the smaller of the
 * requested limit and the number of notes. When there are more notes than fit, the last row shows
 * a red "+N" label in place of a note. getView relies on getCount having already lowered
 * list_num_low, because it compares positions against that field.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MonthNoteListItem extends BaseAdapter {
    private Activity context;

    /**
     * Upper bound on rows. getCount lowers it to the note count when the list holds no more notes
     * than this, and the lowered value is kept.
     */
    private int list_num_low;
    private ArrayList<Notesdao> monthNoteList;
    /**
     * One UTC calendar is reused by every row to turn a note's millisecond date into a day of
     * month, so days are counted in UTC rather than in the device's zone.
     */
    private GregorianCalendar gc;
    /**
     * Number of rows of note text that fit in childHeight.
     */
    private int height;
    private int  childHeight;

    public MonthNoteListItem(Activity context, int list_num_low, ArrayList<Notesdao> monthNoteList,int  childHeight) {
        this.context = context;
        this.list_num_low = list_num_low;
        this.monthNoteList = monthNoteList;
        this.childHeight =childHeight;
        gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Landscape rows are taken as 20dp and portrait rows as 24dp. Integer division drops
        // partial rows: childHeight 300px over a row that converts to 60px gives 5.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            height = this.childHeight/Utils.dip2px(context,20);
        }else {
            height = this.childHeight/ Utils.dip2px(context,24);
        }
    }

    @Override
    public int getCount() {
        // A null list leaves the limit unchanged.
        if(monthNoteList!=null){
            if(monthNoteList.size()<=list_num_low){
                list_num_low = monthNoteList.size();
            }
        }
        return list_num_low;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(
                    R.layout.month_note_list_item, null);
            holder = new ViewHolder();
            holder.note_day = (TextView) convertView
                    .findViewById(R.id.month_note_item_first_day_tv);
            holder.note_name = (TextView) convertView
                    .findViewById(R.id.month_note_item_first_tv);
            holder.note_lin = (RelativeLayout) convertView.findViewById(R.id.month_note_item_first_lin);
            holder.lv_lin = (RelativeLayout) convertView.findViewById(R.id.month_note_item_first_day_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every row is forced to 20dp high, whatever the orientation.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.dip2px(context,20));
        convertView.setLayoutParams(params);
        // Only the last row can become the overflow row.
        if (position == (list_num_low - 1)) {
            if (monthNoteList.size() > height) {
                holder.lv_lin.setVisibility(View.GONE);
                holder.note_day.setText("");
                // With 8 notes and a height of 5 this shows "+4". The day cell is hidden so the
                // label stands alone.
                holder.note_name.setText("+"
                        + (monthNoteList.size() - height+1));
                holder.note_name.setTextColor(Color.rgb(193, 21, 21));
            } else {
                gc.setTimeInMillis(monthNoteList.get(position).getDate());

                holder.note_day.setText(gc.get(Calendar.DAY_OF_MONTH) + "");
                String note_content = HtmlTagsUtils.getNoteContent(monthNoteList.get(position).getTitle(), monthNoteList.get(position).getContent(), true);
                // A note whose title and content reduce to nothing shows the no_content string
                // instead of a blank row.
                if (TextUtils.isEmpty(note_content)) {
                    note_content = context.getResources().getString(R.string.no_content);
                }
                holder.note_name.setText(note_content);
                holder.lv_lin.setVisibility(View.VISIBLE);
                // The text colour is set on every bind because a recycled row may still carry the
                // red overflow colour.
                if (MyApplication.isDarkMode) {

                    holder.note_name.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                }else {
                    holder.note_name.setTextColor(Color.rgb(62, 62, 62));
                }
            }
        } else {
            // Any row before the last is always bound as a plain note, the same way as a last row
            // with no overflow.
            gc.setTimeInMillis(monthNoteList.get(position).getDate());
            holder.note_day.setText(gc.get(Calendar.DAY_OF_MONTH) + "");
            String note_content = HtmlTagsUtils.getNoteContent(monthNoteList.get(position).getTitle(),monthNoteList.get(position).getContent(),true);
            if (TextUtils.isEmpty(note_content)) {
                note_content = context.getResources().getString(R.string.no_content);
            }
            holder.note_name
                    .setText(note_content);
            holder.lv_lin.setVisibility(View.VISIBLE);
            if (MyApplication.isDarkMode) {

                holder.note_name.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else {
                holder.note_name.setTextColor(Color.rgb(62, 62, 62));
            }
        }
        return convertView;
    }


    /**
     * Holds the row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView note_name;
        TextView note_day;
        RelativeLayout note_lin;
        RelativeLayout lv_lin;
    }
}
