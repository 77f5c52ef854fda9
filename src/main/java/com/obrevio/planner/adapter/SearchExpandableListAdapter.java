/*
 * Backs an expandable list of search results where each group is a date key and its children are
 * the events matched under that key. The ordered key list mGroup sets group order and position,
 * and each key is looked up in mAllData to find that group's children, so every key should have an
 * entry there. setData swaps both structures, refreshes the list and expands every group on the
 * given list view. Group headers parse the key into a localized date. Child rows show time,
 * colour, indicator icons and title, with times formatted in the settings' time zone when settings
 * are supplied.
 */
package com.obrevio.planner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.SearchDataDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.view.DayColorView;
import com.obrevio.planner.view.LoadMoreExpendListview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class SearchExpandableListAdapter extends BaseExpandableListAdapter {

    private TreeMap<String,ArrayList<SearchDataDao>> mAllData;
    private ArrayList<String> mGroup;
    private Context context;
    private Settingsdao doSetting;
    /**
     * Formats event start and end times as hours and minutes, and is re-zoned in the constructor
     * only when settings are passed.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Starts as the device's current zone and is used to build the calendar that renders group
     * header dates.
     */
    private String mTimeZoneId=Time.getCurrentTimezone();
    private LoadMoreExpendListview mListView;

    public SearchExpandableListAdapter(Context context, TreeMap<String,ArrayList<SearchDataDao>> allData, ArrayList<String> group, Settingsdao mdoSetting,LoadMoreExpendListview listView) {
        this.context=context;
        this.mAllData=allData;
        this.mGroup = group;
        this.doSetting=mdoSetting;
        // With null settings, both the formatter and the header calendar keep their default zones.
        if(mdoSetting!=null)
        {
            mTimeZoneId=doSetting.getgTimeZone();
            sdf.setTimeZone(TimeZone.getTimeZone(mTimeZoneId));
        }
        mListView=listView;
    }

    /**
     * Expansion runs after notifyDataSetChanged so the list already knows the new group count, and
     * listView is dereferenced here, so it must be non-null.
     */
    public void setData(TreeMap<String,ArrayList<SearchDataDao>> allData, ArrayList<String> group,LoadMoreExpendListview listView){
        mAllData = allData;
        mGroup = group;
        mListView=listView;
        notifyDataSetChanged();
        for (int i=0;i<group.size();i++)
        {
            mListView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A key with no list in mAllData yields zero children instead of throwing.
        if(isNoEmpty(groupPosition))
            return mAllData.get(mGroup.get(groupPosition)).size();
        else
            return 0;
    }

    /**
     * True only when the index is within mGroup and its key maps to a non-null list. A negative
     * index passes the size check but makes get throw, which is logged and yields false.
     */
    private boolean isNoEmpty(int groupPosition)
    {
        boolean result=false;
        try{
            if(mGroup!=null&&mAllData!=null&&groupPosition<mGroup.size()&&mGroup.get(groupPosition)!=null
                    &&mAllData.get(mGroup.get(groupPosition))!=null)
            {
                result=true;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return  result;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no guard and fails if the key has no list.
        return mAllData.get(mGroup.get(groupPosition)).get(childPosition);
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
        // A header view is inflated fresh on every call, and convertView is never reused here.
        View headerView = LayoutInflater.from(context).inflate(R.layout.adapter_search_group_item, null);
        TextView title_tv = (TextView) headerView.findViewById(R.id.title_tv);
        if (mGroup.size() > groupPosition) {
            String date = mGroup.get(groupPosition);
            // The key must hold the year in characters 0-3, the month in 5-6 and the day in 8-9;
            // the month is lowered by one because Calendar months start at zero, so text "03"
            // becomes 2.
            int year, month, day;
            GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(5, 7)) - 1;
            day = Integer.parseInt(date.substring(8, 10));
            // Only year, month and day are replaced, and only those fields are read back for
            // formatting.
            today.set(year, month, day);
            title_tv.setText(DateFormatHelper.formatDate(context, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                    today.get(Calendar.DATE), false));
            if (MyApplication.isDarkMode) {
                title_tv.setTextColor(context.getResources().getColor(R.color._AD96FF));
            } else {
                title_tv.setTextColor(context.getResources().getColor(R.color.main_text_color));
            }
            // Type tag 0 marks a header, while child rows are tagged 1, so touch handling can tell
            // them apart.
            headerView.setTag(R.id.fab_type, 0);
        }
        return headerView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // Recycled rows carry their ViewHolder as the plain tag, which spares repeated
        // findViewById calls.
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_search_event_item,null);
            viewholder=new ViewHolder();
            viewholder.time_tv= (TextView) convertView.findViewById(R.id.time_tv);
            viewholder.dayColorView=(DayColorView) convertView.findViewById(R.id.color_view);
            viewholder.title_tv=(TextView) convertView.findViewById(R.id.title_tv);
            viewholder.notification_iv= (ImageView) convertView.findViewById(R.id.notification_iv);
            viewholder.desc_iv= (ImageView) convertView.findViewById(R.id.desc_iv);
            viewholder.repeat_iv= (ImageView) convertView.findViewById(R.id.repeat_iv);
            viewholder.line= convertView.findViewById(R.id.line);
            convertView.setTag(viewholder);
        }else{
            viewholder=(ViewHolder) convertView.getTag();
        }

        // Any failure while binding is logged, and the row is returned with whatever it already
        // showed.
        try {
            DOEvent doEvent = mAllData.get(mGroup.get(groupPosition)).get(childPosition).getEvent();
            // Group and child positions are stored on the row so a listener can map the view back
            // to its event.
            convertView.setTag(R.id.fab_child_position,childPosition);
            convertView.setTag(R.id.fab_group_position,groupPosition);
            convertView.setTag(R.id.fab_type,1);


            // Icons are hidden first because a recycled row may still show the previous event's
            // icons; each is re-shown below only if its condition holds.
            viewholder.notification_iv.setVisibility(View.GONE);
            viewholder.desc_iv.setVisibility(View.GONE);
            viewholder.repeat_iv.setVisibility(View.GONE);

            if(MyApplication.isDarkMode){
                viewholder.notification_iv.setImageResource(R.drawable.small_notification_dark);
                viewholder.desc_iv.setImageResource(R.drawable.small_note_dark);
                viewholder.repeat_iv.setImageResource(R.drawable.small_repeat_dark);
                viewholder.title_tv.setTextColor(context.getResources().getColor(R.color.title_color_dark));
            }else {
                viewholder.notification_iv.setImageResource(R.drawable.small_notification);
                viewholder.desc_iv.setImageResource(R.drawable.small_note);
                viewholder.repeat_iv.setImageResource(R.drawable.small_repeat);
                viewholder.title_tv.setTextColor(Color.rgb(41,44,47));
            }

            if (doEvent.getAllDay()==1){
                viewholder.time_tv.setText(R.string.all_day1);
            }else {
                // The start instant in milliseconds is rendered in the formatter's zone and then
                // passed through set24hour.
                String time = sdf.format(new Date(doEvent.getBegin()));
                time = DateFormatHelper.set24hour(time);
                String showTime = time;
                // When is_pre is 1 the end time replaces the start, prefixed with '>', so an end
                // of 14:30 shows as ">14:30" after set24hour.
                if (doEvent.getIs_pre()==1){
                    showTime = ">"+ DateFormatHelper.set24hour(sdf.format(new Date(doEvent.getEnd())));
                }
                viewholder.time_tv.setText(showTime);
            }
            int e_color = doEvent.getEventColor();
            int color;
            // An event colour of 0 means the event has none of its own, so the calendar's colour
            // is shown instead.
            if (e_color==0){
                color = DescColorHelper.getCalendarColor2Show(context, doEvent.getCalendar_color(),1);
            }else {
                color = DescColorHelper.getEventColor2Show(context,e_color,1);
            }
            viewholder.dayColorView.setColor(color,context,doEvent,doSetting);

            if (doEvent.getHasAlarm()==1){
                viewholder.notification_iv.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(doEvent.getDescription())){
                viewholder.desc_iv.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(doEvent.getRrule())){
                viewholder.repeat_iv.setVisibility(View.VISIBLE);
            }

            // Events with an empty or null title show the no_title string.
            if (TextUtils.isEmpty(doEvent.getTitle())){
                viewholder.title_tv.setText(context.getResources().getString(R.string.no_title));
            }else {
                viewholder.title_tv.setText(doEvent.getTitle());
            }

            // The divider is hidden under the last child only. In a group of three events, child
            // position 2 hides it and positions 0 and 1 show it.
            if (childPosition==mAllData.get(mGroup.get(groupPosition)).size()-1)
            {
                viewholder.line.setVisibility(View.GONE);
            }else{
                viewholder.line.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

    /**
     * 子条目的缓存类
     */
    static class ViewHolder {
        public TextView time_tv;
        public TextView title_tv;
        public DayColorView dayColorView;
        public ImageView notification_iv;
        public ImageView desc_iv;
        public ImageView repeat_iv;
        /**
         * Divider under a child row, toggled per position in getChildView.
         */
        public View line;
    }
}
