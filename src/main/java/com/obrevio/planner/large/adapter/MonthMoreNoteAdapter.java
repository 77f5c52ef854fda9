/*
 * Lists notes grouped by day. mGroup gives the ordered day keys, and mData maps each key to that
 * day's notes. Each row shows a formatted day header, a theme-coloured divider and a nested
 * vertical list backed by MoreNoteRecycleAdapter. Tapping a note opens NoteView, and a long press
 * opens LongClickDialog with the shared database, settings and refresh callback. setData replaces
 * both structures together and redraws.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.LongClickDialog;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.s3helper.MSyncImageLoader;

import java.util.ArrayList;
import java.util.TreeMap;

public class MonthMoreNoteAdapter extends RecyclerView.Adapter<MonthMoreNoteAdapter.ViewHolder> {
    private Activity context;
    /**
     * This map is keyed by the same strings that mGroup lists.
     */
    private TreeMap<String, ArrayList<Notesdao>> mData;
    /**
     * The order of this list sets the row order, and its size is the item count.
     */
    private ArrayList<String> mGroup;
    private DateTrans dateTrans;
    private ViewRefresh viewRefresh;
    private Settingsdao settingsdao;
    private PlannerDb db;
    private Typeface typeface;


    private MSyncImageLoader syncImageLoader;


    public MonthMoreNoteAdapter(Activity context, TreeMap<String, ArrayList<Notesdao>> mData, ArrayList<String> mGroup, PlannerDb db, DateTrans dateTrans, Settingsdao settingsdao, ViewRefresh viewRefresh, Typeface typeface, MSyncImageLoader syncImageLoader) {
        this.context = context;
        this.dateTrans = dateTrans;
        this.mData = mData;
        this.mGroup = mGroup;
        this.db = db;
        this.viewRefresh = viewRefresh;
        this.settingsdao = settingsdao;
        this.typeface = typeface;

        this.syncImageLoader = syncImageLoader;


    }

    @Override
    public MonthMoreNoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.morenote_lv_ietm, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MonthMoreNoteAdapter.ViewHolder holder, int position) {
        // The holder's current adapter position is used for both the header text and the note
        // lookup.
        int index = holder.getAdapterPosition();
        // The header text comes from dateTrans.getEventForDate, applied to the day key.
        holder.more_note_day_tv.setText(dateTrans.getEventForDate(mGroup.get(index)));
        if (MyApplication.isDarkMode) {
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
        } else {
            holder.line.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
        }
        final ArrayList<Notesdao> noteList = mData.get(mGroup.get(index));
        // A new inner adapter and layout manager are created on every bind, so the nested list is
        // rebuilt from scratch each time.
        MoreNoteRecycleAdapter noteAdapter = new MoreNoteRecycleAdapter(context, noteList, typeface, holder.more_note_day_lv, syncImageLoader);
        final LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        holder.more_note_day_lv.setLayoutManager(manager);
        holder.more_note_day_lv.setItemAnimator(new DefaultItemAnimator());
        holder.more_note_day_lv.setAdapter(noteAdapter);
        // The position in this callback indexes the inner list, that is, this day's noteList
        // captured for the row.
        noteAdapter.setOnItemClickListener(new MoreNoteRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("localpk", noteList.get(position).getLocalPK());
                // The update flag here is 2, whereas the month grid passes 1 when it opens
                // NoteView.
                bundle.putInt("update", 2);
                intent.setClass(context, NoteView.class);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });

        noteAdapter.setOnItemLongClickListener(new MoreNoteRecycleAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // The handler does nothing beyond constructing the dialog with the pressed note
                // and the shared db, settings and viewRefresh.
                new LongClickDialog(context, null, noteList.get(position), false, viewRefresh, db, settingsdao);
            }
        });
    }

    /**
     * Both structures are replaced in one call because every key in mGroup must be present in
     * mData.
     */
    public void setData(TreeMap<String, ArrayList<Notesdao>> mData, ArrayList<String> mGroup) {
        this.mData = mData;
        this.mGroup = mGroup;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mGroup.size();
    }


    /**
     * The holder caches the day header, the divider and the nested note list of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        TextView more_note_day_tv;
        TextView line;
        RecyclerView more_note_day_lv;

        public ViewHolder(View itemView) {
            super(itemView);
            more_note_day_tv = (TextView) itemView.findViewById(R.id.morenote_lv_item_tv);
            line = (TextView) itemView.findViewById(R.id.line1);
            more_note_day_lv = (RecyclerView) itemView.findViewById(R.id.morenote_lv_item_lv);


        }
    }
}
