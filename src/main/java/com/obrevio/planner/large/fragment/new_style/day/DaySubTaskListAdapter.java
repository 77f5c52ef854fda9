/*
 * Shows the sub tasks of one parent task as rows with a checkbox and title. A row is struck
 * through and greyed when the sub task is done or the parent has status 4. Tapping a checkbox
 * flips that item in the list, rewrites the parent's sub_tasks JSON string to match, stamps the
 * parent's sync and update times and saves the parent through PlannerDb. The list and the parent
 * object are shared with the caller and changed in place. The ViewRefresh callback fires only when
 * un-completing an item, or when completing one while showCompleted is 0.
 */
package com.obrevio.planner.large.fragment.new_style.day;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

public class DaySubTaskListAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<SubTaskDao> data;
    private PlannerDb db;
    private Tasksdao parentTask;
    private ViewRefresh viewRefresh;
    /**
     * Only compared against 0: when it is 0, completing a sub task also triggers viewRefresh.
     */
    private int showCompleted;


    public DaySubTaskListAdapter(Context context,ArrayList<SubTaskDao> data,Tasksdao parentTask,ViewRefresh viewRefresh, int showCompleted){
        this.context=context;
        this.data=data;
        this.parentTask=parentTask;
        this.viewRefresh=viewRefresh;
        this.showCompleted=showCompleted;

        // The shared database instance is used only to save the parent task after a checkbox tap.
        db= PlannerDb.getInstance(context);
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
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // The holder is stored in the view's tag so that recycled rows skip the findViewById
            // lookups.
            convertView= LayoutInflater.from(context).inflate(R.layout.adapter_sub_task_item3,null);
            holder=new ViewHolder();

            holder.completed_iv_layout=convertView.findViewById(R.id.completed_iv_layout);
            holder.completed_iv=convertView.findViewById(R.id.completed_iv);
            holder.title_tv=convertView.findViewById(R.id.title_tv);
            holder.title_tv.setImeOptions(EditorInfo.IME_ACTION_DONE);
            holder.line=convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else{
            holder=(ViewHolder) convertView.getTag();
        }

        SubTaskDao subTask=data.get(position);
        // status 4: the parent task is done, so every sub task shows as completed
        if (parentTask!=null&&parentTask.getTpStatus()== 4){
            holder.completed_iv.setImageResource(R.drawable.task_checkbox_complete);
            StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
            SpannableString mSpannableString = new SpannableString(subTask.getTitle());
            // The span covers the whole title; for example, "Buy milk" is struck from 0 to 8.
            mSpannableString.setSpan(mStrikethroughSpan, 0, subTask.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title_tv.setText(mSpannableString);
            holder.title_tv.setTextColor(Color.rgb(141,141,141));
        }
        else if(subTask.isStatus()){
            holder.completed_iv.setImageResource(R.drawable.task_checkbox_complete);
            StrikethroughSpan mStrikethroughSpan = new StrikethroughSpan();
            SpannableString mSpannableString = new SpannableString(subTask.getTitle());
            mSpannableString.setSpan(mStrikethroughSpan, 0, subTask.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title_tv.setText(mSpannableString);
            holder.title_tv.setTextColor(Color.rgb(141,141,141));
        } else{
            holder.title_tv.setText(subTask.getTitle());
            holder.completed_iv.setImageResource(R.drawable.task_checkbox_default);
            if(MyApplication.isDarkMode){
                holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else{
                holder.title_tv.setTextColor(Color.rgb(55,54,61));
            }



        }


        // In the new style the separator is always hidden; otherwise it is hidden only under the
        // last row, for example position 2 of 3 rows.
        if(MyApplication.isUseNewStyle){
            holder.line.setVisibility(View.GONE);
        }else{
            if(position==data.size()-1){
                holder.line.setVisibility(View.GONE);
            }else{
                holder.line.setVisibility(View.VISIBLE);
            }
        }




        // The listener is re-set on every bind, so a recycled row acts on its current position and
        // sub task.
        holder.completed_iv_layout.setOnClickListener(v -> {
            SubTaskDao holderSubTask=data.get(position);
            boolean isComped=holderSubTask.isStatus();
            data.get(position).setStatus(!subTask.isStatus());

            // The parent's JSON is reparsed on each tap, and entries are matched by title. Every
            // entry sharing that title gets the new status, and a title missing from the JSON
            // changes nothing there.
            ArrayList<SubTaskDao> sub_tasks= (ArrayList<SubTaskDao>) JSON.parseArray(parentTask.getSub_tasks(),SubTaskDao.class);
            for (SubTaskDao s:sub_tasks){
                if(s.getTitle().equals(subTask.getTitle())){
                    s.setStatus(!isComped);
                }
            }
            // The list is serialised and parsed back into a JSONArray, whose string replaces the
            // parent's sub_tasks.
            JSONArray subTasksJsonArray=JSON.parseArray(JSONObject.toJSONString(sub_tasks));

            parentTask.setSub_tasks(subTasksJsonArray.toJSONString());

            boolean needRefresh = false;
            // Un-completing any sub task resets the parent's status to 0. This lifts the status-4
            // override so the rows show their own states again.
            if(isComped&&!data.get(position).isStatus()){
                parentTask.setTpStatus(0);
                needRefresh=true;
            }else if(showCompleted==0&&data.get(position).isStatus()){
                needRefresh=true;
            }
            parentTask.setTpSyncDate(System.currentTimeMillis());
            parentTask.setTpLastUpdateDate(System.currentTimeMillis());
            // The parent is saved under its local primary key, and the times set just above go
            // with it.
            db.updateTasksAll(parentTask,parentTask.getTpLocalPK(),true);

            // This row redraw always happens; the wider viewRefresh runs only when needRefresh is
            // set.
            notifyDataSetChanged();
            if(viewRefresh!=null&&needRefresh){
                viewRefresh.viewRefresh();
            }
        });


        return convertView;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up on the next redraw.
     */
    public void setData(ArrayList<SubTaskDao> data){
        this.data=data;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RelativeLayout completed_iv_layout;
        ImageView completed_iv;
        TextView title_tv;
        View line;

    }
}
