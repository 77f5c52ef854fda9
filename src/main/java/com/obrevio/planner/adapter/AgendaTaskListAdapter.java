/*
 * Renders one day's tasks and notes as rows of the nested list inside an agenda day. Items with
 * getTask()==1 are tasks: they show a priority label and title, turn grey with strike-through when
 * their status is 4, and get a subtask badge parsed from JSON. All other items are notes: they
 * show a note icon and a title extracted by HtmlTagsUtils, with fallback text when that title is
 * empty. Rows are recycled, so each branch resets the priority visibility, paint flags and
 * compound drawables that the other branch may have set.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;

import java.util.ArrayList;

public class AgendaTaskListAdapter extends BaseAdapter{
    /**
     * Items to show, in display order; AgendaListAdapter's click handler indexes the same list by
     * row position.
     */
    private ArrayList<DOEvent> doEvents;
    private Activity context;

    public AgendaTaskListAdapter(Activity context, ArrayList<DOEvent> doEvents) {
        this.doEvents=doEvents;
        this.context=context;
    }

    @Override
    public int getCount() {
        return doEvents.size();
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
        ViewHolder viewHolder;
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.adagenttasklistitem,null);
            viewHolder=new ViewHolder();
            viewHolder.title_tv=convertView.findViewById(R.id.title_tv);
            viewHolder.priority_tv=convertView.findViewById(R.id.priority_tv);

            viewHolder.sub_task_layout=convertView.findViewById(R.id.sub_task_layout);
            viewHolder.sub_task_tv=convertView.findViewById(R.id.sub_task_tv);
            viewHolder.sub_task_iv=convertView.findViewById(R.id.sub_task_iv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // The subtask area is hidden by default and shown again only for tasks that carry
        // subtasks.
        viewHolder.sub_task_layout.setVisibility(View.GONE);
        if(doEvents.get(position).getTask()==1){
            String priorityString=doEvents.get(position).getTaskPriority();
            // If the second character is '0', it is dropped and only the first and third
            // characters are kept, so "X0Y" becomes "XY". The string needs at least three
            // characters for this path.
            if(priorityString.charAt(1)=='0'){
                priorityString=priorityString.charAt(0)+priorityString.substring(2,3);
            }
            viewHolder.priority_tv.setVisibility(View.VISIBLE);
            viewHolder.priority_tv.setText(priorityString);
            viewHolder.title_tv.setText(doEvents.get(position).getTitle());
            viewHolder.title_tv.setCompoundDrawables(null, null, null, null);
            // Status 4 is drawn grey with strike-through; the other branches remove the
            // strike-through left from a recycled row.
            if(doEvents.get(position).getTaskStatus()==4){
                viewHolder.title_tv.setTextColor(Color.rgb(141,141,141));
                // The other branches remove the strike-through left from a recycled row.
                viewHolder.title_tv.setPaintFlags(viewHolder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                if(MyApplication.isDarkMode){
                    viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                }else{
                    viewHolder.title_tv.setTextColor(Color.rgb(55,54,61));
                }
                viewHolder.title_tv.setPaintFlags(viewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            // Subtasks are stored as a JSON array, which fastjson parses into SubTaskDao items;
            // the loop counts those whose isStatus() is false.
            if(doEvents.get(position).getSub_tasks()!=null&&!"".equals(doEvents.get(position).getSub_tasks())){
                viewHolder.sub_task_layout.setVisibility(View.VISIBLE);
                ArrayList<SubTaskDao> list= (ArrayList<SubTaskDao>) JSON.parseArray(doEvents.get(position).getSub_tasks(),SubTaskDao.class);
                int unDone=0;
                for(SubTaskDao subTask:list){
                    if(!subTask.isStatus()) {
                        unDone += 1;
                    }
                }
                // A task with 3 subtasks, one of them finished, shows "+2" unless its status is 4.
                // When nothing is unfinished, or the task itself has status 4, the icon replaces
                // the count.
                if(unDone>0){
                    if(doEvents.get(position).getTaskStatus()!=4){
                        viewHolder.sub_task_tv.setText("+"+unDone);
                        viewHolder.sub_task_tv.setVisibility(View.VISIBLE);
                        viewHolder.sub_task_iv.setVisibility(View.GONE);
                    }else{
                        viewHolder.sub_task_iv.setVisibility(View.VISIBLE);
                        viewHolder.sub_task_tv.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.sub_task_iv.setVisibility(View.VISIBLE);
                    viewHolder.sub_task_tv.setVisibility(View.GONE);
                }
            }


        }else{
            if(MyApplication.isDarkMode){
                viewHolder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else{
                viewHolder.title_tv.setTextColor(Color.rgb(55,54,61));
            }
            viewHolder.title_tv.setPaintFlags(viewHolder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            viewHolder.priority_tv.setVisibility(View.GONE);


            // The note's display text is built from its title and description; an empty result
            // falls back to the no_content string.
            String noteTitle= HtmlTagsUtils.getNoteContent(doEvents.get(position).getTitle(),doEvents.get(position).getDescription(),false);
            if(TextUtils.isEmpty(noteTitle)){
                noteTitle=context.getResources().getString(R.string.no_content);
            }
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(),R.drawable.qsq_calendar_note,null);
            // setCompoundDrawables draws the drawable at the bounds it already has, so they are
            // set to its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            viewHolder.title_tv.setCompoundDrawables(drawable, null, null, null);
            viewHolder.title_tv.setCompoundDrawablePadding(Utils.dip2px(context,4));
            viewHolder.title_tv.setText(noteTitle);
        }

        return convertView;
    }

    /**
     * Cached views of one task or note row, stored in the row's tag.
     */
    static class ViewHolder {
        TextView priority_tv;
        TextView title_tv;
        RelativeLayout sub_task_layout;
        TextView sub_task_tv;
        ImageView sub_task_iv;
    }
}
