/*
 * Supplies ListView rows for a list of tasks, reusing tasklist_item rows through a ViewHolder kept
 * in the view tag. Each row shows the title and a priority label shortened from the stored
 * priority code. It also has a divider that is hidden on the last row and a status icon chosen
 * from the completion and repeat state. Tapping the check area calls PlannerDb.statusChange with
 * the settings and then the optional ViewRefresh callback. The adapter does not change its own
 * list there; new rows arrive only through setdata.
 */
package com.obrevio.planner.large.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.implement.ViewRefresh;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class SearchChilidTaskAdapter extends BaseAdapter {
    private Activity context ;
    private ArrayList<Tasksdao> taskDaos;
    /**
     * Starts as null, is then set from the constructor argument, and is passed unchanged to
     * statusChange when a check area is tapped.
     */
    private Settingsdao doSetting = null;
    private PlannerDb db;
    /**
     * Optional; when null, a status change is still written but nothing is asked to refresh.
     */
    private ViewRefresh viewRefresh;
    public SearchChilidTaskAdapter(Activity context, ArrayList<Tasksdao> taskDaos, PlannerDb db, Settingsdao doSetting,ViewRefresh viewRefresh) {
        super();
        this.context = context;
        this.taskDaos =taskDaos;
        this.db = db;
        this.doSetting = doSetting;
        this.viewRefresh = viewRefresh;
    }
    /**
     * Swaps the list reference without copying and asks the ListView to rebind every row.
     */
    public void setdata(ArrayList<Tasksdao> taskDaos){
        this.taskDaos = taskDaos;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // 这里是定义数据的行数
        return  taskDaos.size();
    }

    /**
     * getItem and getItemId return null and 0 for every row, so callers must index their own list
     * by position.
     */
    @Override
    public Object getItem(int arg0) {
        return null;

    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;

        if( convertView == null){
            convertView = context.getLayoutInflater().inflate(R.layout.tasklist_item, null);
            holder = new ViewHolder();
            holder.title_tv = (TextView)convertView.findViewById(R.id.taskitem_title_tv);
            holder.date_tv = (TextView)convertView.findViewById(R.id.taskitem_date_tv);
            holder.check_rl = (RelativeLayout) convertView.findViewById(R.id.taskitem_comp_rl);
            holder.check_iv = (ImageView)convertView.findViewById(R.id.taskitem_comp_cb);
            holder.priority_tv = (TextView)convertView.findViewById(R.id.taskitem_pro_tv);
            holder.line_tv = (TextView)convertView.findViewById(R.id.task_line);
            holder.all_rl = (RelativeLayout)convertView.findViewById(R.id.all_rl);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        final Tasksdao tasDao = taskDaos.get(position);
        // The divider is hidden under the last row only. Both branches set it because rows are
        // recycled.
        if (position == taskDaos.size() - 1) {
            holder.line_tv.setVisibility(View.GONE);
        } else {
            holder.line_tv.setVisibility(View.VISIBLE);
        }
        if(MyApplication.isDarkMode){
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.diver_line_color_dark));
        }else {
            holder.line_tv.setBackgroundColor(context.getResources().getColor(R.color.gray_da));
        }
        // Status 4 greys every text view and uses the completed icon. All other statuses get the
        // normal title colour and an icon chosen by repeat state.
        if (tasDao.getTpStatus() == 4) {  //已完成
            holder.date_tv.setTextColor(Color.rgb(209, 209, 209));  //设置日期的中字体颜色
            holder.priority_tv.setTextColor(Color.rgb(141, 141, 141));  //指定优先级 颜色
            holder.title_tv.setTextColor(Color.rgb(141, 141, 141));

            holder.check_iv.setImageResource(R.drawable.mob_hui_completed_drawable);
            // The strike-through is added to the existing paint flags. The other branch must
            // clear it because rows are recycled.
            holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
        } else {

            holder.title_tv.setPaintFlags(holder.title_tv.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);  //不加删除线
            if(MyApplication.isDarkMode){
                holder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else {
                holder.title_tv.setTextColor(Color.rgb(55, 54, 61));
            }
            holder.priority_tv.setTextColor(Color.rgb(141, 141, 141));

            // Both branches pick the same icon and the same grey date colour: the repeat icon when
            // getTpRepeat() is 1, and the plain icon otherwise. The due-date number therefore does
            // not change what is shown.
            if (tasDao.getTpDueDateNo() == 0) {  //该任务没有时间
                if (tasDao.getTpRepeat() == 1) {
                    holder.check_iv.setImageResource(R.drawable.mob_hui_recu_drawable);
                } else {
                    holder.check_iv.setImageResource(R.drawable.mob_hui_drawable);
                }

                holder.date_tv.setTextColor(Color.rgb(141, 141, 141));
            } else {
                GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                gc.setTimeInMillis(tasDao.getTpDueDate());
                if (tasDao.getTpRepeat() == 1) {
                    holder.check_iv.setImageResource(R.drawable.mob_hui_recu_drawable);
                } else {
                    holder.check_iv.setImageResource(R.drawable.mob_hui_drawable);
                }

                holder.date_tv.setTextColor(Color.rgb(141, 141, 141));

            }

        }

        // The priority code needs at least two characters, and three when the second is "0"; that
        // "0" is then dropped. For example, "A01" becomes "A1", while "A12" is shown unchanged. A
        // null code makes this throw.
        String prioritytypes = tasDao.getTpPriority();

        String s_tem = prioritytypes.substring(1, 2);
        String priority_text;
        if (s_tem.equals("0")) {
            priority_text = prioritytypes.substring(0, 1) + prioritytypes.substring(2, 3);
        } else {
            priority_text = prioritytypes;
        }

        holder.title_tv.setText(tasDao.getTpTitle());

        holder.priority_tv.setText(priority_text);
        // The date view is made INVISIBLE on every row, so it keeps its layout space but shows
        // nothing, whatever colour was set above.
        holder.date_tv.setVisibility(View.INVISIBLE);
        // The handler captures this row's task and is replaced on each bind. It writes the status
        // change through db and then calls viewRefresh so the owner can reload, for example by
        // passing a new list to setdata.
        holder.check_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.statusChange(tasDao,doSetting);
                if (viewRefresh!=null){
                    viewRefresh.viewRefresh();
                }
            }
        });

        return convertView;
    }
    class ViewHolder{
        TextView title_tv,date_tv,priority_tv,line_tv;
        ImageView check_iv;
        RelativeLayout check_rl,all_rl;
    }
}
