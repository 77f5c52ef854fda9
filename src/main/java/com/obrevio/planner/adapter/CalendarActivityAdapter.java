/*
 * CalendarActivityAdapter reuses the parent's child rows and replaces the click on each row's last
 * colour view with one that opens ChooseCalenColorDialog for that calendar. It draws account
 * headers itself.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.large.fragment.new_style.NewCalendarListAdapter;
import com.obrevio.planner.view.ChooseCalenColorDialog;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Calendar list of the old style: calendars grouped by account, each with its colour and a check
 * for visibility, or for syncing when isSync. The rows behave as in NewCalendarListAdapter; the
 * account headers use the old maincalitem row in the group typeface, and a calendar's colour opens
 * the old ChooseCalenColorDialog, which lists the calendars again through this adapter.
 */
public class CalendarActivityAdapter extends NewCalendarListAdapter {
    /**
     * The parent also receives most of these values; this class keeps its own copies to hand to
     * the colour dialog and the header rows.
     */
    private final Activity context;
    private final Typeface groupTypeface;
    private final Typeface typeface;
    private final ExpandableListView listView;
    private final Settingsdao doSetting;
    private final boolean isSync;

    /**
     * typeface goes to the parent and the dialog for rows; typeface1 is used only for account
     * headers.
     */
    public CalendarActivityAdapter(Activity context, TreeMap<String, ArrayList<DOCalendar>> data, ArrayList<String> groupList,
                                   ExpandableListView listView, Typeface typeface, Typeface typeface1, Settingsdao doSetting, boolean isSync) {
        super(context, data, groupList, listView, doSetting, isSync, typeface);
        this.context = context;
        this.groupTypeface = typeface1;
        this.typeface = typeface;
        this.listView = listView;
        this.doSetting = doSetting;
        this.isSync = isSync;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row, so only the colour click and nothing else is
        // changed here.
        View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        LinearLayout colorLayout = row.findViewById(R.id.calendarColorLayout);
        DOCalendar calendar = (DOCalendar) getChild(groupPosition, childPosition);
        // Takes the last child of calendarColorLayout and replaces any listener it had; each tap
        // opens a new dialog for the calendar captured at bind time, shown with an empty tag.
        colorLayout.getChildAt(colorLayout.getChildCount() - 1).setOnClickListener(v ->
                new ChooseCalenColorDialog(context, calendar, listView, typeface, groupTypeface, doSetting, isSync).show(context.getFragmentManager(), ""));
        return row;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a new header for every call and ignores convertView; with a null parent, the
        // row's root layout parameters are not applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.maincalitem, null);
        TextView groupName = itemView.findViewById(R.id.itemgroupname);
        groupName.setText((String) getGroup(groupPosition));
        // With no group typeface, the header keeps the font from its layout.
        if (groupTypeface != null) {
            groupName.setTypeface(groupTypeface);
        }
        // The background is chosen on each bind, so headers follow the current dark mode flag.
        itemView.setBackgroundColor(context.getResources().getColor(MyApplication.isDarkMode ? R.color.dialog_background_color_dark : R.color.white));
        itemView.setTag(R.id.fab_type, 0);
        return itemView;
    }
}
