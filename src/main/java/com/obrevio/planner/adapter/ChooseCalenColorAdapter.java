/*
 * Backs the color-choosing dialog with one item per entry in MyApplication.COLOR_RGB_CALEN and
 * marks the entry equal to the calendar's current color. Clicking an item writes that color to the
 * calendar through CalendarHelper. On success it reloads all calendars, groups them by account
 * name using the same filter as the sync mode, and puts a new CalendarActivityAdapter on the given
 * list with every group expanded. The dialog is dismissed after each click, whether or not the
 * write succeeded. The list view passed in must be an ExpandableListView, because it is cast to
 * one on every successful click.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.view.CalenCircleItemView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class ChooseCalenColorAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;
    private Dialog mDialog;
    private ListView mListView;
    /**
     * The calendar whose color is being changed; its id, account name and account type identify
     * the row to update.
     */
    private DOCalendar mDOCalendar;
    /**
     * Decides which calendars show up in the rebuilt list and is passed on to the new adapter.
     */
    private boolean issync;
    private Typeface typeface;
    private Typeface typeface1;
    private Settingsdao doSetting;


    public ChooseCalenColorAdapter(Activity activity, DOCalendar doCalendar, Dialog dialog, ListView listView, Typeface typeface, Typeface typeface1, Settingsdao doSetting, boolean issync) {
        this.mActivity = activity;
        this.typeface1 = typeface1;
        this.mDOCalendar = doCalendar;
        this.mDialog = dialog;
        this.mListView = listView;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.typeface = typeface;
        this.doSetting = doSetting;
        this.issync = issync;
    }

    @Override
    public int getCount() {
        // One item per palette entry.
        return MyApplication.COLOR_RGB_CALEN.length;
    }

    @Override
    public Object getItem(int position) {
        return MyApplication.COLOR_RGB_CALEN[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // No recycling: every call inflates a new view and builds a new holder, so convertView is
        // ignored.
        final ViewHolder viewHolder = new ViewHolder();

        View view = mLayoutInflater.inflate(R.layout.calendar_color_dialog_item, null);

        viewHolder.calendarColorLayout = (LinearLayout) view.findViewById(R.id.calendarColorLayout);
        viewHolder.color_checked = (ImageView) view.findViewById(R.id.color_checked);
        final CalenCircleItemView colorCircleItemView = new CalenCircleItemView(mActivity, null, MyApplication.COLOR_RGB_CALEN[position]);
        viewHolder.calendarColorLayout.addView(colorCircleItemView);

        // Matches exact int values, so a calendar color outside the palette leaves every check
        // mark hidden.
        if (MyApplication.COLOR_RGB_CALEN[position] == mDOCalendar.getCalendar_color()) {
            viewHolder.color_checked.setVisibility(View.VISIBLE);
        } else {
            viewHolder.color_checked.setVisibility(View.GONE);
        }


        viewHolder.calendarColorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentValues values = new ContentValues();
                values.put("calendar_color", MyApplication.COLOR_RGB_CALEN[position]);
                long modifyResult = new CalendarHelper().modifyCalendarByID(mActivity, mDOCalendar.get_id(), mDOCalendar.getAccount_name(), mDOCalendar.getAccount_type(), values);
                // Only a result other than -1 counts as success; on failure the list is left as it
                // was.
                if (modifyResult != -1) {
                    Log.i("=====>", "更新成功");
                    // A TreeMap keeps account names in natural String order, which fixes the order
                    // of the groups.
                    TreeMap<String, ArrayList<DOCalendar>> mData=new TreeMap<>();
                    ArrayList<String> mGrouList=new ArrayList<>();
                    // Reloads every calendar so the rebuilt list shows the newly written color.
                    ArrayList<DOCalendar> calendars = new CalendarHelper().getAllCalendars(mActivity);
                    for (DOCalendar DOCalendar : calendars) {
                        String accountName=DOCalendar.getAccount_name();
                        // In sync mode only Google accounts are listed, whatever their
                        // sync_events. Otherwise Google calendars appear only when sync_events is
                        // 1, while calendars of every other account type always appear. For
                        // example, given Google calendar A with sync 0, Google calendar B with
                        // sync 1 and local calendar C, sync mode lists A and B, and the other mode
                        // lists B and C.
                        if(issync){
                            if(DOCalendar.getAccount_type().equals("com.google")){
                                ArrayList<DOCalendar> models=new ArrayList<>();
                                if(!mData.containsKey(accountName)){
                                    models=new ArrayList<DOCalendar>();
                                }else{
                                    models=mData.get(accountName);
                                }
                                models.add(DOCalendar);
                                mData.put(accountName,models);
                            }
                        }else{
                            if(DOCalendar.getAccount_type().equals("com.google")){
                                if(DOCalendar.getSync_events()==1){
                                    ArrayList<DOCalendar> models=new ArrayList<>();
                                    if(!mData.containsKey(accountName)){
                                        models=new ArrayList<DOCalendar>();
                                    }else{
                                        models=mData.get(accountName);
                                    }
                                    models.add(DOCalendar);
                                    mData.put(accountName,models);
                                }
                            }else{
                                ArrayList<DOCalendar> models=new ArrayList<>();
                                if(!mData.containsKey(accountName)){
                                    models=new ArrayList<DOCalendar>();
                                }else{
                                    models=mData.get(accountName);
                                }
                                models.add(DOCalendar);
                                mData.put(accountName,models);
                            }
                        }

                    }
                    // Group names are taken in the TreeMap's key order, so group index i matches
                    // the i-th account in the data map.
                    for (Map.Entry<String,ArrayList<DOCalendar>> entry:mData.entrySet()){
                        mGrouList.add(entry.getKey());
                    }

                    // Replaces the list's current adapter with a new one built from the regrouped
                    // data.
                    CalendarActivityAdapter calendarActivityAdapter=new CalendarActivityAdapter(mActivity,mData,mGrouList,(ExpandableListView) mListView,typeface,typeface1,doSetting,issync);
                    ((ExpandableListView) mListView).setAdapter(calendarActivityAdapter);
                    // Expands every group, because setting a new adapter shows the groups
                    // collapsed.
                    for (int i = 0; i < mGrouList.size(); i++) {
                        ((ExpandableListView) mListView).expandGroup(i);
                    }

                } else {
                    Log.i("===>", "更新失败");
                }
                // Closes the dialog on both success and failure.
                mDialog.dismiss();
            }
        });
        return view;

    }

    /**
     * Holds the layout that receives the color circle and the check-mark image.
     */
    private class ViewHolder {
        public LinearLayout calendarColorLayout;
        private ImageView color_checked;
    }
}
