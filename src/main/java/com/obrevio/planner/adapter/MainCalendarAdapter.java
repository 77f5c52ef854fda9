/*
 * Backs an expandable list of calendars grouped under named headers: the group order comes from
 * mGroupList, and each group's calendars are looked up in mData by that name. mShowMore runs
 * parallel to mGroupList and decides, per group, whether all calendars are shown or only the first
 * four plus a "show more" row. setData swaps all three collections together, refreshes the list,
 * expands every group and resizes the list view. Row appearance follows the style and dark-mode
 * flags in MyApplication, and each calendar's checked state is read from shared preferences under
 * its id.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;
import java.util.TreeMap;

public class MainCalendarAdapter extends BaseExpandableListAdapter {

    /**
     * Calendars per group name. Every entry of mGroupList must be a key here, because
     * getChildrenCount and getChild use the lookup result directly.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData;
    private ArrayList<String> mGroupList;
    private Activity context;
    /**
     * One flag per group position, where true means the group lists all of its calendars. It must
     * be at least as long as mGroupList.
     */
    private ArrayList<Boolean> mShowMore;
    private ExpandableListView listView;
    private SharedPreferences sp;
    /**
     * Used for calendar names. When the new style is on, it is replaced by Roboto Medium.
     */
    private Typeface typeface;
    /**
     * Roboto Regular for group headers. It is loaded only in the new style and stays null
     * otherwise, which is safe because it is only read under the same flag.
     */
    private Typeface typeface1;

    public MainCalendarAdapter(Activity context, TreeMap<String, ArrayList<DOCalendar>> mData, ArrayList<String> mGroupList, ExpandableListView listView, ArrayList<Boolean> mShowMore, Typeface typeface) {
        this.mData = mData;
        this.mGroupList = mGroupList;
        this.context = context;
        this.mShowMore=new ArrayList<>();
        this.listView = listView;
        this.mShowMore = mShowMore;
        this.typeface=typeface;
        if (MyApplication.isUseNewStyle) {
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
            typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Regular.ttf");
        }
        // The package name plus "_preferences" is the file Android's default shared preferences
        // use, so check states written through the preference framework are read here.
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The three collections must stay aligned by position. After notifying, every group is
     * expanded, and the height helper runs last so it works on the expanded rows.
     */
    public void setData(TreeMap<String, ArrayList<DOCalendar>> mData, ArrayList<String> mGroupList, ArrayList<Boolean> mShowMore){
        this.mData=mData;
        this.mGroupList=mGroupList;
        this.mShowMore = mShowMore;
        notifyDataSetChanged();
        for (int i = 0; i < mGroupList.size(); i++) {
            listView.expandGroup(i);
        }
        Utils.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: a collapsed group with 7 calendars reports 5 rows (four calendars and the
        // show-more row). One with 4 calendars reports 4 and gets no show-more row. An expanded
        // group with 7 reports all 7.
        String key=mGroupList.get(groupPosition);
        int m = mData.get(key).size();
        if (mShowMore.get(groupPosition)) {
            return m;
        }else {
            // Collapsed groups show four calendars plus a "show more" row
            if (m > 4) {
                return 5;
            }else {
                return m;
            }
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String key=mGroupList.get(groupPosition);
        // Returns the calendar at childPosition straight from the group's list.
        return mData.get(key).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each group row is
        // built from scratch.
        View groupView = LayoutInflater.from(context).inflate(R.layout.maincalitem,null);
        TextView groupName = groupView.findViewById(R.id.itemgroupname);
        ImageView groupIcon = groupView.findViewById(R.id.itemgroupiv);
        groupName.setText(mGroupList.get(groupPosition));
        if (MyApplication.isUseNewStyle) {
            groupName.setTypeface(typeface1);
        }
        // The arrow icon follows the expanded state, with a separate drawable for dark mode.
        if (isExpanded) {
            if (MyApplication.isDarkMode) {
                groupIcon.setImageResource(R.drawable.qsq_dark_navbar_month_after);
            }else {
                groupIcon.setImageResource(R.drawable.qsq_navbar_month_after);
            }

        }else {
            if (MyApplication.isDarkMode) {
                groupIcon.setImageResource(R.drawable.qsq_dark_navbar_month_before);
            }else {
                groupIcon.setImageResource(R.drawable.qsq_navbar_month_before);
            }
        }
        // Group rows are tagged 0 and child rows 1 under the fab_type key.
        groupView.setTag(R.id.fab_type, 0);
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // The holder caches the four child views on the row's default tag. The keyed fab_type tag
        // set below is stored separately and does not overwrite it.
        if (convertView == null) {
            childViewHolder=new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.maincalinfoitem,null);
            childViewHolder.calendar_display_name = convertView.findViewById(R.id.calendar_display_name);
            childViewHolder.color_bc=convertView.findViewById(R.id.eventcolor);
            childViewHolder.color_rl = convertView.findViewById(R.id.color_rl);
            childViewHolder.color_iv = convertView.findViewById(R.id.color_iv);
            convertView.setTag(childViewHolder);

        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        convertView.setTag(R.id.fab_type, 1);
        childViewHolder.calendar_display_name.setTypeface(typeface);
        // Row 4 of a collapsed group is the show-more row: the colour swatch is hidden and the
        // text gets a wider 28dp indent. With eight calendars collapsed, rows 0 to 3 show
        // calendars and row 4 shows this text.
        if (childPosition == 4 && !mShowMore.get(groupPosition)){
            childViewHolder.color_rl.setVisibility(View.GONE);
            childViewHolder.calendar_display_name.setText(context.getResources().getString(R.string.show_more));
            childViewHolder.calendar_display_name.setPadding(Utils.dip2px(context,28),0,0,0);
        }else if(groupPosition < mGroupList.size() && mData.get(mGroupList.get(groupPosition)) != null && childPosition < mData.get(mGroupList.get(groupPosition)).size()){
            childViewHolder.color_rl.setVisibility(View.VISIBLE);
            childViewHolder.calendar_display_name.setText(mData.get(mGroupList.get(groupPosition)).get(childPosition).getCalendar_displayName());
            childViewHolder.calendar_display_name.setPadding(Utils.dip2px(context,14),0,0,0);
            int backgroundColor=mData.get(mGroupList.get(groupPosition)).get(childPosition).getCalendar_color();
            Drawable cg=childViewHolder.color_bc.getDrawable();
            // SRC_IN keeps the drawable's shape and fills it with the calendar colour.
            cg.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);
            // The preference key is the calendar id as a string. A missing key counts as
            // unchecked.
            if (sp.getBoolean(mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id() + "", false)) {
                childViewHolder.color_iv.setImageResource(R.drawable.cal_sel);
            }else{
                childViewHolder.color_iv.setImageResource(R.drawable.event_rectring_color_iv1);
            }

            // The ring image is tinted to the row background colour of the active style and theme.
            if (!MyApplication.isUseNewStyle) {
                if (MyApplication.isDarkMode) {
                    childViewHolder.color_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.drawer_back_color_dark), PorterDuff.Mode.SRC_IN);
                } else {
                    childViewHolder.color_iv.getDrawable().setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.SRC_IN);
                }
            }else{
                if (MyApplication.isDarkMode) {
                    childViewHolder.color_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.background_color_dark), PorterDuff.Mode.SRC_IN);
                }else {
                    childViewHolder.color_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.back_color_new_style), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ChildViewHolder {
        TextView calendar_display_name;
        ImageView color_bc;
        RelativeLayout color_rl;
        ImageView color_iv;

    }
}
