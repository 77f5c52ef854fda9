/*
 * Lists a parent task's sub tasks with a checkbox each and lets a tap toggle one. The in-memory
 * list drives what is shown, while the parent task keeps its sub tasks as a JSON string. A toggle
 * updates both, stamps the parent's sync and update times, and writes the parent through the
 * PlannerDb singleton. The ViewRefresh callback is asked to reload only when a sub task is
 * unchecked, or when one is checked while showCompleted is 0.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.ViewRefresh;

import java.util.ArrayList;

public class SubTaskListAdapter extends BaseAdapter {

    private ArrayList<SubTaskDao> data;
    private PlannerDb db;
    private Context context;
    private Tasksdao parentTask;
    private ViewRefresh viewRefresh;
    /**
     * Compared only against 0 in the click handler; at 0, checking a sub task triggers a
     * ViewRefresh.
     */
    private int showCompleted;

    public SubTaskListAdapter(Context context, ArrayList<SubTaskDao> list, Tasksdao parentTask, ViewRefresh viewRefresh, int showCompleted) {
        this.context = context;
        data = list;
        this.parentTask = parentTask;
        this.viewRefresh = viewRefresh;
        this.showCompleted = showCompleted;
        db = PlannerDb.getInstance(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an item across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Each row's views are looked up once and cached in a ViewHolder tag, so recycled rows
            // skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_sub_task_item2, null);
            viewHolder = new ViewHolder();
            viewHolder.completed_iv_layout = (RelativeLayout) convertView.findViewById(R.id.completed_iv_layout);
            viewHolder.completed_iv = (ImageView) convertView.findViewById(R.id.completed_iv);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.title_tv.setImeOptions(EditorInfo.IME_ACTION_DONE);
            viewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final SubTaskDao subTaskDao = data.get(position);

        // A parent with status 4 shows every sub task checked, struck through and grey, whatever
        // the sub task's own status.
        if(parentTask != null && parentTask.getTpStatus() == 4){
            viewHolder.completed_iv.setImageResource(R.drawable.task_checkbox_complete);
            final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            SpannableString spannableString = new SpannableString(subTaskDao.getTitle());
            spannableString.setSpan(strikethroughSpan, 0, subTaskDao.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title_tv.setText(spannableString);
            viewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
        } else if (subTaskDao.isStatus()) {
            viewHolder.completed_iv.setImageResource(R.drawable.task_checkbox_complete);
            final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            SpannableString spannableString = new SpannableString(subTaskDao.getTitle());
            spannableString.setSpan(strikethroughSpan, 0, subTaskDao.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.title_tv.setText(spannableString);
            viewHolder.title_tv.setTextColor(Color.rgb(141, 141, 141));
        } else {
            viewHolder.title_tv.setText(subTaskDao.getTitle());
            viewHolder.completed_iv.setImageResource(R.drawable.task_checkbox_default);
            if(MyApplication.isDarkMode){
                viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else {
                viewHolder.title_tv.setTextColor(Color.rgb(55, 54,61));
            }
        }
        // The divider is hidden only under the last row; it is set both ways because rows are
        // recycled.
        if(position == data.size() - 1){
            viewHolder.line.setVisibility(View.GONE);
        }else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        // The listener captures the position and the item bound at that time, and is replaced on
        // every bind.
        viewHolder.completed_iv_layout.setOnClickListener(v -> {
            boolean old_status = data.get(position).isStatus();
            data.get(position).setStatus(!subTaskDao.isStatus());
            boolean needRefresh = false;
            // Without a parent or with empty stored JSON, only the in-memory item flips; nothing
            // is saved and no external refresh happens.
            if (parentTask!= null && !TextUtils.isEmpty(parentTask.getSub_tasks())){
                ArrayList<SubTaskDao> tasks = (ArrayList<SubTaskDao>) JSON.parseArray(parentTask.getSub_tasks(), SubTaskDao.class);
                // Matching is by title, so every stored sub task with this title gets the new
                // status; two entries with the same title both change.
                for (SubTaskDao subTaskDao1 : tasks){
                    if (subTaskDao1.getTitle().equals(subTaskDao.getTitle())){
                        subTaskDao1.setStatus(!old_status);
                    }
                }
                // Serializes the edited list and parses it back as a JSONArray before storing its
                // text on the parent.
                JSONArray jsonArray = JSON.parseArray(JSONObject.toJSONString(tasks));
                parentTask.setSub_tasks(jsonArray.toJSONString());
                // old_status is the value before the flip, so this branch runs only on unchecking;
                // the parent's status then becomes 0 whatever it was, and the view must reload.
                if (old_status && !data.get(position).isStatus()){
                    // Unchecking a sub task marks the parent task as not completed.
                    parentTask.setTpStatus(0);
                    needRefresh = true;
                }else {
                    if (showCompleted == 0) {
                        if (data.get(position).isStatus()) {
                            needRefresh = true;
                        }
                    }

                }
                parentTask.setTpSyncDate(System.currentTimeMillis());
                parentTask.setTpLastUpdateDate(System.currentTimeMillis());
                // Persists the whole parent row by its local key, carrying the new JSON, status
                // and timestamps.
                db.updateTasksAll(parentTask, parentTask.getTpLocalPK(), true);
            }
            // Redraws this list first; the external refresh, when needed, follows.
            notifyDataSetChanged();
            if (viewRefresh != null && needRefresh) {
                viewRefresh.viewRefresh();
            }

        });

        return convertView;
    }

    /**
     * Replaces the backing list and redraws; click handlers index into whichever list is current
     * when they run.
     */
    public void setData(ArrayList<SubTaskDao> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView completed_iv;
        RelativeLayout completed_iv_layout;
        TextView title_tv;
        View line;
    }
}
