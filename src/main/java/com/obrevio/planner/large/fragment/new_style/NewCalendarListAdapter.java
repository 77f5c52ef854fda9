/*
 * Backs an expandable list of calendars grouped under title strings, where each child row shows a
 * calendar's name, a colour icon and a checkbox. The isSync flag chooses what the checkbox
 * controls: the calendar's SYNC_EVENTS column, or its VISIBLE column with the checked state read
 * back from shared preferences keyed by calendar id. Both a checkbox tap and a row tap write the
 * change through CalendarHelper.modifyCalendarByID, save the new state in preferences, raise
 * MyApplication.needUpdate and redraw. In visibility mode the first change to each calendar stores
 * a copy of it in a map that callers read with getNeedUpdateList.
 */
package com.obrevio.planner.large.fragment.new_style;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.provider.CalendarContract.Events;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.view.CalenIconView;
import com.obrevio.planner.view.ChooseCalendarColorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class NewCalendarListAdapter extends BaseExpandableListAdapter {

    private Activity context;
    /**
     * Children per group, keyed by the group title string held in mGroupList; a title with no map
     * entry yields a group with no children.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData;
    /**
     * Group order: position i in this list is group i and also its group id.
     */
    private ArrayList<String> mGroupList;
    private Typeface typeface;
    private ExpandableListView listView;
    /**
     * True means the checkboxes show and change SYNC_EVENTS; false means they show the preference
     * flag and change VISIBLE.
     */
    private boolean isSync;
    private SharedPreferences sp;
    /**
     * Id of the default calendar as a string, compared against get_id()+""; it is "-1" when no
     * calendar was found.
     */
    private String mDefaultCalendarId;
    private Settingsdao doSetting;
    /**
     * Calendars changed in visibility mode, keyed by id string; only the first change per id adds
     * an entry, and later changes leave it alone.
     */
    private HashMap<String,DOCalendar> needUpdateList = new HashMap<>();

    public NewCalendarListAdapter(Activity context, TreeMap<String, ArrayList<DOCalendar>> object, ArrayList<String> group, ExpandableListView listView
            , Settingsdao do_setting, boolean isSync, Typeface typeface) {
        this.context = context;
        this.mData = object;
        this.mGroupList = group;
        this.typeface = typeface;
        this.listView = listView;
        this.doSetting = do_setting;
        this.isSync = isSync;
        // Opens the preferences file named after the package plus "_preferences", the name
        // Android's default shared preferences use; its boolean keys are calendar ids as strings.
        sp = context.getSharedPreferences(context.getPackageName()+"_preferences", Context.MODE_PRIVATE);

        // Saved settings give the default id directly. Without them the first Google calendar
        // wins, then the first calendar returned, else "-1". Example: calendars with ids 3 and 7,
        // where only 7 is a shown Google calendar, give "7". If the general list is empty the
        // result is "-1" without checking the Google list.
        if (doSetting != null){
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        }else {
            CalendarHelper calendarHelper = new CalendarHelper();
            ArrayList<DOCalendar> calendars = calendarHelper.getAllCalendars(context, 500);
            ArrayList<DOCalendar> googleCalendars = calendarHelper.getAllShowGoogleCalendars(context);
            if (calendars.size() > 0) {
                if (googleCalendars.size() > 0) {
                    mDefaultCalendarId = googleCalendars.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = calendars.get(0).get_id() + "";
                }
            } else {
                mDefaultCalendarId = "-1";
            }
        }

        needUpdateList.clear();
    }

    public void setData(TreeMap<String, ArrayList<DOCalendar>> object , ArrayList<String> group){
        mData = object;
        mGroupList = group;
        notifyDataSetChanged();
        // Every index is expanded after the refresh, so each new data set shows with all groups
        // open.
        for (int i=0; i<mGroupList.size(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The guard makes a missing title or map entry count as zero children instead of throwing.
        if (isNoEmpty(groupPosition)){
            return mData.get(mGroupList.get(groupPosition)).size();
        }else {
            return 0;
        }
    }

    /**
     * True only when both collections exist, the position is below the group count and its title
     * maps to a list; a negative position throws inside get, is caught, and gives false.
     */
    private boolean isNoEmpty(int groupPosition){
        boolean isNoEmpty = false;
        try {
            if (mGroupList != null && mData != null && groupPosition < mGroupList.size() && mGroupList.get(groupPosition) != null
                    && mData.get(mGroupList.get(groupPosition)) !=null) {
                isNoEmpty = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isNoEmpty;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this has no guard, so the positions must name an existing group
        // and child.
        return mData.get(mGroupList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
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

        // A new row is inflated on each call and convertView is not reused; the background follows
        // the dark-mode flag.
        View itemView = LayoutInflater.from(context).inflate(R.layout.maincalitem_new_style, null);
        TextView itemgroupname = (TextView) itemView.findViewById(R.id.itemgroupname);
        itemgroupname.setText(mGroupList.get(groupPosition));
        if (MyApplication.isDarkMode){
            itemView.setBackgroundColor(context.getResources().getColor(R.color.dialog_background_color_dark));
        }else {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Group rows carry fab_type 0 and child rows carry 1, so the two kinds of row can be told
        // apart by their tag.
        itemView.setTag(R.id.fab_type, 0);
        return itemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The holder that caches the three child views lives in the row's tag, so a recycled row
        // skips the findViewById lookups.
        if (convertView==null){
            holder=new ViewHolder ();
            View itemView = LayoutInflater.from(context).inflate(R.layout.maincalinfoitem_new_style, null);
            holder.calendarColorLayout = itemView.findViewById(R.id.calendarColorLayout);
            holder.calendar_display_name = itemView.findViewById(R.id.calendar_display_name);
            holder.checkbox = itemView.findViewById(R.id.visible_checkbox);
            convertView = itemView;
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(R.id.fab_type, 1);

        if(MyApplication.isUseNewStyle){
            // Overwrites the shared field, so the colour dialog opened below also gets this font.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        }


        // Captured for the listeners as it was at bind time; the row-click listener instead looks
        // the calendar up again at click time.
        final DOCalendar calendar = mData.get(mGroupList.get(groupPosition)).get(childPosition);
        holder.calendar_display_name.setTypeface(typeface);
        String name;
        // 200 is the read-only access level
        if (calendar.getCalendar_access_level()==200)
            name = calendar.getCalendar_displayName() + context.getResources().getString(R.string.read_only);
        else
            name = calendar.getCalendar_displayName();
        holder.calendar_display_name.setText(name);

        CalenIconView calenIconView = new CalenIconView(context,null,calendar.getCalendar_color());
        // The colour icon is rebuilt on every bind; clearing first keeps a recycled row from
        // showing two icons.
        holder.calendarColorLayout.removeAllViews();
        holder.calendarColorLayout.addView(calenIconView);

        calenIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseCalendarColorDialog dialog = new ChooseCalendarColorDialog(context, calendar,listView, typeface, null, doSetting, isSync, 1);
                dialog.show(context.getFragmentManager(), "");
            }
        });

        // Sync mode shows the sync flag held on the object; visibility mode shows the stored
        // preference, which is false when the id was never saved.
        if (isSync){
            if (calendar.getSync_events()==1){
                holder.checkbox.setChecked(true);
            }else {
                holder.checkbox.setChecked(false);
            }
        }else {
            boolean now = sp.getBoolean(calendar.get_id() + "", false);
            if (now){
                holder.checkbox.setChecked(true);
            }else {
                holder.checkbox.setChecked(false);
            }
        }
        // A one-element array, so the anonymous listeners, which may only capture effectively
        // final locals, can still write the flag.
        final boolean[] no_dissyn_draw = {true};
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays false unless a branch shows the calendar ends up on; this value is what
                // gets saved to preferences below.
                boolean now = false;
                if (isSync){
                    if (calendar.getSync_events()==1){
                        // The default calendar cannot stop syncing: a toast is shown and the
                        // stored flag is written back unchanged.
                        if ((calendar.get_id() + "").equals(mDefaultCalendarId)) {
                            Toast.makeText(context, R.string.default_calendar_sync, Toast.LENGTH_SHORT).show();
                            now = sp.getBoolean(calendar.get_id() + "", false);
                        }else {
                            ContentValues values = new ContentValues();
                            values.put(Events.SYNC_EVENTS, 0);
                            CalendarHelper helper = new CalendarHelper();
                            int results = helper.modifyCalendarByID(context, calendar.get_id(), calendar.getAccount_name(),calendar.getAccount_type(),values);
                            // A result of -1 counts as failure, so the object keeps its old flag
                            // and now stays false.
                            if (results != -1) {
                                calendar.setSync_events(0);
                            }
                        }
                    }else {
                        ContentValues values = new ContentValues();
                        values.put(Events.SYNC_EVENTS, 1);
                        CalendarHelper helper = new CalendarHelper();
                        int results = helper.modifyCalendarByID(context, calendar.get_id(), calendar.getAccount_name(),calendar.getAccount_type(),values);
                        if (results != -1) {
                            calendar.setSync_events(1);
                            now = true;
                        }
                    }
                }else {
                    // The stored preference, not the checkbox, decides the toggle: true turns
                    // VISIBLE off and leaves now false, while false turns it on.
                    if (sp.getBoolean(calendar.get_id() + "", false)) {
                        ContentValues values = new ContentValues();
                        values.put(Events.VISIBLE, 0);
                        CalendarHelper helper = new CalendarHelper();
                        helper.modifyCalendarByID(context, calendar.get_id(), calendar.getAccount_name(),calendar.getAccount_type(),values);
                    }
                    else {
                        ContentValues values = new ContentValues();
                        values.put(Events.VISIBLE, 1);
                        CalendarHelper calendarHelper = new CalendarHelper();
                        int results = calendarHelper.modifyCalendarByID(context, calendar.get_id(), calendar.getAccount_name(),calendar.getAccount_type(),values);
                        if (results != -1) {
                            now = true;
                        }
                    }
                    // The calendar is recorded only on its first change, so later toggles do not
                    // replace the stored copy.
                    if (needUpdateList.get(calendar.get_id()+"")==null){
                        DOCalendar newDOCalendar = copyCalendar(calendar);
                        needUpdateList.put(calendar.get_id()+"", newDOCalendar);
                    }
                }
                final SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(calendar.get_id() + "",now);
                // Saved asynchronously; notifyDataSetChanged then rebinds the rows, which read the
                // checked state again from the object or this preference.
                editor.apply();
                MyApplication.needUpdate = true;
                notifyDataSetChanged();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the calendar up again by position at click time.
                final DOCalendar changgedcal = mData.get(mGroupList.get(groupPosition)).get(childPosition);
                ContentValues contentValues = new ContentValues();
                no_dissyn_draw[0] =true;
                if (isSync){
                    // In sync mode a checked default calendar cannot be unchecked, so the click
                    // ends here with a toast.
                    if (mDefaultCalendarId.equals(""+ changgedcal.get_id()) && holder.checkbox.isChecked()) {
                        Toast.makeText(context, R.string.default_calendar_sync, Toast.LENGTH_SHORT).show();
                        no_dissyn_draw[0] = false;
                        return;
                    }
                }
                if (no_dissyn_draw[0]){
                    // The checkbox is flipped first, so every later write uses the new checked
                    // state.
                    holder.checkbox.setChecked(!holder.checkbox.isChecked());
                    if (isSync)
                        contentValues.put(Events.SYNC_EVENTS, holder.checkbox.isChecked() ? 1 : 0);
                    else {
                    if (needUpdateList.get(calendar.get_id()+"")==null){
                        DOCalendar newDOCalendar = copyCalendar(calendar);
                        needUpdateList.put(calendar.get_id()+"", newDOCalendar);
                    }
                    contentValues.put(Events.VISIBLE, holder.checkbox.isChecked() ? 1 : 0);
                    }
                    CalendarHelper calendarHelper = new CalendarHelper();
                    // Unlike the checkbox path, the object and preference below follow the new
                    // checkbox state whatever this call returns.
                    calendarHelper.modifyCalendarByID(context, changgedcal.get_id(), changgedcal.getAccount_name(),changgedcal.getAccount_type(),contentValues);

                    if (isSync){
                        if (holder.checkbox.isChecked()){
                            mData.get(mGroupList.get(groupPosition)).get(childPosition).setSync_events(1);
                        }else {
                            mData.get(mGroupList.get(groupPosition)).get(childPosition).setSync_events(0);
                        }
                    }else {
                        if (holder.checkbox.isChecked()) {
                            mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(1);
                        }else {
                            mData.get(mGroupList.get(groupPosition)).get(childPosition).setVisible(0);
                        }
                    }
                    final SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean( mData.get(mGroupList.get(groupPosition)).get(childPosition).get_id() + "",holder.checkbox.isChecked());
                    editor.apply();
                    notifyDataSetChanged();
                    MyApplication.needUpdate = true;
                }
            }
        });
        return convertView;
    }

    public HashMap<String, DOCalendar> getNeedUpdateList() {
        // Returns the live map, so callers that hold it also see entries added by later toggles.
        return needUpdateList;
    }

    private DOCalendar copyCalendar(DOCalendar calendar){
        // Builds a separate DOCalendar with each field listed here copied from the source, so
        // later setter calls on the source do not change the snapshot.
        DOCalendar doCalendar = new DOCalendar();
        doCalendar.set_id(calendar.get_id());
        doCalendar.setAccount_name(calendar.getAccount_name());
        doCalendar.setAccount_type(calendar.getAccount_type());
        doCalendar.setName(calendar.getName());
        doCalendar.setCalendar_displayName(calendar.getCalendar_displayName());
        doCalendar.setCalendar_color(calendar.getCalendar_color());
        doCalendar.setCalendar_access_level(calendar.getCalendar_access_level());
        doCalendar.setOwnerAccount(calendar.getOwnerAccount());
        doCalendar.setVisible(calendar.getVisible());
        doCalendar.setSync_events(calendar.getSync_events());
        doCalendar.set_sync_id(calendar.get_sync_id());
        doCalendar.setDirty(calendar.getDirty());
        doCalendar.setMaxReminders(calendar.getMaxReminders());
        doCalendar.setAllowedReminders(calendar.getAllowedReminders());
        doCalendar.setCanModifyTimeZone(calendar.getCanModifyTimeZone());
        doCalendar.setCanOrganizerRespond(calendar.getCanOrganizerRespond());
        doCalendar.setCanPartiallyUpdate(calendar.getCanPartiallyUpdate());
        doCalendar.setCalendar_location(calendar.getCalendar_location());
        doCalendar.setCalendar_timezone(calendar.getCalendar_timezone());
        doCalendar.setDeleted(calendar.getDeleted());

        return doCalendar;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; row and checkbox clicks are handled by the listeners set in
        // getChildView.
        return false;
    }


    /**
     * Per-row cache of child views, stored in the row's tag.
     */
    static class ViewHolder
    {
        LinearLayout calendarColorLayout;
        TextView calendar_display_name;
        CheckBox checkbox;
    }
}
