/*
 * Backs a month grid in which each position is one week row, so getCount is the row count and
 * dayNumber holds seven day labels per row. Each row hosts a nested ListView, filled through
 * MonthNoteListItem with the notes stored under the row index in allNoteMap. listNum is how many
 * note lines fit in the row height. Tapping a line opens NoteView for that note. Tapping the last
 * visible slot of a row that has more notes than fit opens MoreNoteView instead, starting at the
 * date built by getStartDate.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MoreNoteView;
import com.obrevio.planner.large.activity.NoteView;

import java.util.ArrayList;
import java.util.TreeMap;

public class MonthFragmentNote extends BaseAdapter {
    private Activity context;
    private TreeMap<String, ArrayList<Notesdao>> allNoteMap;
    /**
     * This is the number of week rows returned by getCount.
     */
    private int num_low;
    private int year, month;
    /**
     * These are day-of-month labels, seven per row; row p starts at index p*7.
     */
    private String[] dayNumber;
    private int listNum;
    private int itemHeight;
    private FloatingActionButtonCollection floatingActionButtonCollection;
    private DateTrans dateTrans;

    public MonthFragmentNote(Activity c, int y, int m, TreeMap<String, ArrayList<Notesdao>> noteMap, int num, String[] number, FloatingActionButtonCollection floatingActionButtonCollection, int itemHeight) {
        this.floatingActionButtonCollection = floatingActionButtonCollection;
        this.allNoteMap = noteMap;
        year = y;
        month = m;
        num_low = num;
        dayNumber = number;
        context = c;
        this.itemHeight = itemHeight;
        // Integer division floors the result. For example, with itemHeight 300 px in portrait and
        // 24dp equal to 60 px, listNum is 5.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listNum = this.itemHeight/ Utils.dip2px(context, 20);
        } else {
            listNum = this.itemHeight/ Utils.dip2px(context, 24);
        }

        dateTrans = new DateTrans(context);
    }

    @Override
    public int getCount() {
        return num_low;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.monthfragment_note_item, null);
            holder = new ViewHolder();
            holder.cal_lv = convertView.findViewById(R.id.month_fragment_note_lv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The nested list gets the row height minus 18dp, and this is reapplied on every bind
        // because the view may be recycled.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight- Utils.dip2px(context, 18));
        holder.cal_lv.setLayoutParams(ll);
        // Keys are row indexes as strings, such as "2" for the third row. A missing key means no
        // notes, and the null adapter clears a recycled list.
        final ArrayList<Notesdao> noteList = allNoteMap.get("" + position);
        if (noteList != null) {
            MonthNoteListItem adapter = new MonthNoteListItem(context, listNum, noteList, itemHeight);
            holder.cal_lv.setAdapter(adapter);
        } else {
            holder.cal_lv.setAdapter(null);
        }

        // A new listener is set on every bind so that it captures this row's noteList and
        // position.
        holder.cal_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                floatingActionButtonCollection.setVisibility(View.GONE);
                if (noteList != null && noteList.size() > 0) {
                    // With listNum 4 and six notes, a tap on index 3 opens MoreNoteView. With
                    // listNum 4 and exactly four notes, the same tap opens the fourth note.
                    if (i == listNum - 1) {
                        if (noteList.size() > listNum) {
                            String stdate = getStartDate(position);
                            Intent intent = new Intent();
                            intent.setClass(context, MoreNoteView.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("startdate", stdate);
                            intent.putExtras(bundle);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, NoteView.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("localpk", noteList.get(i).getLocalPK());
                            bundle.putInt("update", 1);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, NoteView.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("localpk", noteList.get(i).getLocalPK());
                        bundle.putInt("update", 1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }

                }
            }
        });


        return convertView;
    }

    /**
     * Only row 0 can begin in the previous month. If its first cell is not "1", the month is
     * decremented, and month 1 wraps to month 12 of the previous year. For example, month 1 with a
     * first cell of "29" gives month 12 of the previous year, day 29.
     */
    public String getStartDate(int p) {
        int change_y = year;
        int change_m = month;
        if (p == 0) {

            if (!dayNumber[p * 7]
                    .equals("1")) {
                change_m -= 1;

                if (change_m < 1) {
                    change_y -= 1;
                    change_m = 12;
                }
            }
        }
        String changedate = "";
        // The day label is parsed with Integer.parseInt, so a non-numeric label throws
        // NumberFormatException.
        changedate = change_y + "-" + dateTrans.changeDate((change_m)) + "-"
                + dateTrans.changeDate(Integer.parseInt(dayNumber[p * 7]));
        return changedate;
    }

    /**
     * A null observer is ignored, and only non-null observers reach the base class.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    static class ViewHolder {
        ListView cal_lv;
    }

}
