/*
 * Lists projects for a picker, followed by one extra trailing row that offers adding a project.
 * Each project row shows its title, and the current project is marked with a check and blue text.
 * When no project key is given, the row whose title matches the localized Inbox string is the one
 * marked. Text and divider colours follow the dark-mode flag.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;

public class TaskProjectShowAdapter extends BaseAdapter {

    private Activity context;
    /**
     * Project entries; their titles and local keys drive each row.
     */
    private ArrayList<Tasksdao> mString;
    /**
     * Key of the selected project; empty or null selects the Inbox match instead.
     */
    private String projectPk;

    public TaskProjectShowAdapter(Activity context, ArrayList<Tasksdao> mString, String projectPk) {
        this.context = context;
        this.mString = mString;
        this.projectPk = projectPk;
    }

    @Override
    public int getCount() {
        // One more than the project count; the last position is the add row.
        return mString.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, and every position returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = context.getLayoutInflater().inflate(R.layout.project_pop_list_item, null);
            holder = new ViewHolder();
            holder.project_name_tv = view.findViewById(R.id.project_name_tv);
            // The layout's original text colours are saved once at inflation, so the add row can
            // restore them after a project row has recoloured this view.
            holder.default_text_colors = holder.project_name_tv.getTextColors();
            holder.project_checked_iv = view.findViewById(R.id.project_checked_iv);
            holder.divider_line = view.findViewById(R.id.divider_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Cleared on each bind because only the add row carries an icon and rows are recycled.
        holder.project_name_tv.setCompoundDrawables(null, null, null, null);

        // The position equal to the list size is the trailing add row. Its icon bounds are set to
        // the icon's own size because setCompoundDrawables needs explicit bounds, and 8dp of
        // padding separates the icon from the text.
        if (position == mString.size()) {
            Resources res = context.getResources();
            Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.icon_add_project, null);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.project_name_tv.setCompoundDrawablePadding(Utils.dip2px(context, 8f));
            holder.project_name_tv.setCompoundDrawables(drawable, null, null, null);
            holder.project_name_tv.setText(context.getResources().getString(R.string.add_a_project));
            holder.project_name_tv.setTextColor(holder.default_text_colors);
            holder.project_checked_iv.setVisibility(View.GONE);
        } else {
            holder.project_name_tv.setText(mString.get(position).getTpTitle());
            if (TextUtils.isEmpty(this.projectPk)) {
                //this.projectPk为空 那么加载的就是Inbox这个project，所以默认显示已选中状态
                if (context.getResources().getString(R.string.inbox).equalsIgnoreCase(mString.get(position).getTpTitle())) {
                    holder.project_checked_iv.setVisibility(View.VISIBLE);
                    holder.project_name_tv.setTextColor(Color.rgb(66,133,244));
                }
                else {
                    // INVISIBLE rather than GONE keeps the check's space in the layout.
                    holder.project_checked_iv.setVisibility(View.INVISIBLE);
                    if (MyApplication.isDarkMode){
                        holder.project_name_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                    }else {
                        holder.project_name_tv.setTextColor(Color.rgb(17,17,17));
                    }
                }
            }
            else{
                // Keys are matched ignoring case. For example, with three projects where the
                // second one's key equals projectPk, only position 1 is checked.
                if (this.projectPk.equalsIgnoreCase(mString.get(position).getTpLocalPK())) {
                    holder.project_checked_iv.setVisibility(View.VISIBLE);
                    holder.project_name_tv.setTextColor(Color.rgb(66,133,244));
                }
                else {
                    holder.project_checked_iv.setVisibility(View.INVISIBLE);
                    if (MyApplication.isDarkMode){
                        holder.project_name_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
                    }else {
                        holder.project_name_tv.setTextColor(Color.rgb(17,17,17));
                    }
                }
            }
        }
        // The divider colour is set for every row, including the add row.
        if (MyApplication.isDarkMode){
            holder.divider_line.setBackgroundColor(Color.parseColor("#393939"));
        }else {
            holder.divider_line.setBackgroundColor(Color.parseColor("#EBEBEB"));
        }
        return view;
    }


    /**
     * Views of one row, cached as its tag.
     */
    static class ViewHolder {
        TextView project_name_tv;
        ColorStateList default_text_colors;
        ImageView project_checked_iv;
        View divider_line;
    }
}
