/*
 * Feeds a list of calendars where each row shows the calendar name, a color icon and a checkbox.
 * Clicking the icon opens the color-choosing dialog. The checkbox works in one of two modes, set
 * by isscyn. In one mode it reflects and toggles the calendar's sync_events column. In the other
 * it reflects a per-calendar boolean in shared preferences and toggles the visible column, writing
 * the outcome back to those preferences. Every change goes through
 * CalendarHelper.modifyCalendarByID, updates the in-memory DOCalendar only on success, and then
 * redraws the rows from that model.
 */
package com.obrevio.planner.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.view.CalenIconView;
import com.obrevio.planner.view.ChooseCalenColorDialog;

import java.util.ArrayList;

public class CalendarInfoItemAdapter extends BaseAdapter {

    /**
     * Kept as an Activity rather than a plain Context because the color dialog is shown through
     * its fragment manager.
     */
    private Activity context;

    private ArrayList<DOCalendar> mGroupItems;

    private LayoutInflater mLayoutInflater;

    /**
     * Chooses the checkbox mode: true binds it to sync_events, false binds it to the
     * preference-backed visible state.
     */
    private boolean isscyn;

    private ListView mListView;

    /**
     * Opens the same file the default shared preferences use (package name plus "_preferences");
     * it holds one boolean per calendar, keyed by the calendar id as a string.
     */
    private SharedPreferences sp;
    private Typeface typeface;
    private Typeface typeface1;
    private Settingsdao doSetting;
    /**
     * Id of the calendar whose sync must not be turned off, kept as a string so it can be compared
     * with get_id() + "".
     */
    private String mDefaultCalendarId;


    /**
     * 创建一个CalendarInfoItemAdapter
     *
     * @param context     上下文
     * @param mGroupItems 要显示的日历
     * @param isscyn      为true时按sync_events显示和修改同步状态，否则按本地保存的状态修改visible
     */
    public CalendarInfoItemAdapter(Activity context, ArrayList<DOCalendar> mGroupItems, ListView mListView, Typeface typeface, Typeface typeface1, Settingsdao doSetting, boolean isscyn) {
        this.isscyn = isscyn;
        this.context = context;
        this.typeface1 = typeface1;
        this.mGroupItems = mGroupItems;
        this.mListView = mListView;
        this.typeface = typeface;
        this.doSetting = doSetting;
        mLayoutInflater = LayoutInflater.from(context);

        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        // With no settings object, the default is the first Google calendar the helper reports, or
        // else the first calendar of any kind. For example, if there are no Google calendars and
        // the first calendar has id 3, the default becomes "3".
        if (doSetting != null) {
            mDefaultCalendarId = doSetting.geteDefaultCalendarID();
        } else {
            ArrayList<DOCalendar> allCalendars = new CalendarHelper().getAllCalendars(context, 500);
            ArrayList<DOCalendar> allShowGoogleDOCalendars = new CalendarHelper().getAllShowGoogleCalendars(context);
            if (allCalendars != null && !allCalendars.isEmpty()) {
                if (allShowGoogleDOCalendars != null && !allShowGoogleDOCalendars.isEmpty()) {
                    mDefaultCalendarId = allShowGoogleDOCalendars.get(0).get_id() + "";
                } else {
                    mDefaultCalendarId = allCalendars.get(0).get_id() + "";
                }
            } else {
                // "-1" is the value used when the helper returns no calendars at all.
                mDefaultCalendarId = "-1";
            }
        }


    }

    @Override
    public int getCount() {
        return mGroupItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroupItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable across changes to the list.
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;


        // Reuses the holder stored in the view's tag for recycled rows, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.calendar_list_item, null);
            viewHolder.calendarColorLayout = (LinearLayout) convertView.findViewById(R.id.calendarColorLayout);
            viewHolder.calendar_display_name = (TextView) convertView.findViewById(R.id.calendar_display_name);
            viewHolder.checkbox = (CheckBox) convertView.findViewById(R.id.visible_checkbox);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.calendar_display_name.setTypeface(typeface);


        // Calendars with read-only access get the read-only string appended to their name.
        if (mGroupItems.get(position).getCalendar_access_level() == CalendarContract.Calendars.CAL_ACCESS_READ) {
            viewHolder.calendar_display_name.setText(mGroupItems.get(position).getCalendar_displayName() + context.getResources().getString(R.string.read_only));
        } else {
            viewHolder.calendar_display_name.setText(mGroupItems.get(position).getCalendar_displayName());
        }

        // A fresh icon is built on every bind. Clearing the layout first keeps a recycled row from
        // showing icons that belonged to earlier calendars.
        final CalenIconView calenIconView = new CalenIconView(context, null, mGroupItems.get(position).getCalendar_color());

        viewHolder.calendarColorLayout.removeAllViews();
        viewHolder.calendarColorLayout.addView(calenIconView);

        calenIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the list view, fonts, settings and mode so the dialog can rebuild
                // this list after a color is chosen.
                new ChooseCalenColorDialog(context, mGroupItems.get(position), mListView, typeface, typeface1, doSetting, isscyn).show(context.getFragmentManager(), "");
            }
        });

        // The checked state is set on every bind, because a recycled row still carries the state
        // of the calendar it showed before.
        if (isscyn) {
            /**
             * isscyn为true时，每一个checkbox是否被选中取决于该日历的sync_events的值是1还是其他。
             */
            if (mGroupItems.get(position).getSync_events() == 1) {
                viewHolder.checkbox.setChecked(true);
            } else {
                viewHolder.checkbox.setChecked(false);
            }

        } else {
            // A calendar with no saved preference defaults to unchecked.
            if (sp.getBoolean(mGroupItems.get(position).get_id() + "", false)) {
                viewHolder.checkbox.setChecked(true);
            } else {
                viewHolder.checkbox.setChecked(false);
            }

        }

        // The listener is replaced on each bind, so it always acts on the calendar at the position
        // captured here.
        viewHolder.checkbox.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isscyn) {
                    /**
                     * 当点击某一个checkbox的时候，如果当前的状态是选中的，那么就将sync_events的值从1变到0（默认日历除外），并将该状态设置成未选中的。
                     * 如果当前的状态是未选中的，那么就将sync_events的值从0变到1，并将该状态设置成已选中的。
                     */
                    if (mGroupItems.get(position).getSync_events() == 1) {
                        // The default calendar's sync is left on. Clicking its box toggles the
                        // widget, but sync_events stays 1, so the redraw below puts the check
                        // back.
                        if ((mGroupItems.get(position).get_id() + "").equals(mDefaultCalendarId)) {
                            Toast.makeText(context, R.string.default_calendar_sync, Toast.LENGTH_SHORT).show();
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("sync_events", 0);
                            long modifyResult = new CalendarHelper().modifyCalendarByID(context, mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(), mGroupItems.get(position).getAccount_type(), values);
                            // A result of -1 means the update failed. The model then stays
                            // unchanged and the redraw restores the previous checkbox state.
                            if (modifyResult != -1) {
                                mGroupItems.get(position).setSync_events(0);
                            }
                        }

                    } else {
                        ContentValues values = new ContentValues();
                        values.put("sync_events", 1);

                        long modifyResult = new CalendarHelper().modifyCalendarByID(context, mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(), mGroupItems.get(position).getAccount_type(), values);
                        if (modifyResult != -1) {
                            mGroupItems.get(position).setSync_events(1);
                        }

                    }


                } else {
                    // Holds the value saved back to preferences, which becomes the checkbox state
                    // on the next bind.
                    boolean ismManualSync = true;
                    // Here the current state comes from preferences, not from the calendar's
                    // visible field.
                    if (sp.getBoolean(mGroupItems.get(position).get_id() + "", false)) {
                        ContentValues values = new ContentValues();
                        values.put("visible", 0);
                        long modifyResult = new CalendarHelper().modifyCalendarByID(context, mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(), mGroupItems.get(position).getAccount_type(), values);
                        if (modifyResult != -1) {
                            mGroupItems.get(position).setVisible(0);
                            ismManualSync = false;

                        } else {
                            // Whether or not hiding succeeded, the preference becomes false and
                            // the box shows unchecked.
                            ismManualSync = false;
                        }

                    } else {
                        ContentValues values = new ContentValues();
                        values.put("visible", 1);
                        long modifyResult = new CalendarHelper().modifyCalendarByID(context, mGroupItems.get(position).get_id(), mGroupItems.get(position).getAccount_name(), mGroupItems.get(position).getAccount_type(), values);
                        if (modifyResult != -1) {
                            mGroupItems.get(position).setVisible(1);
                            ismManualSync = true;
                        } else {
                            // If making the calendar visible failed, the preference stays false,
                            // so the box returns to unchecked.
                            ismManualSync = false;
                        }
                    }
                    // commit writes synchronously, so the notifyDataSetChanged below already reads
                    // the new value.
                    SharedPreferences.Editor et = sp.edit();
                    et.putBoolean(mGroupItems.get(position).get_id() + "", ismManualSync);
                    et.commit();

                }

                // Raises the application-wide needUpdate flag after any click, including the
                // refused click on the default calendar.
                MyApplication.needUpdate = true;
                // Rebinds every row, so each checkbox again matches the model or the preferences
                // rather than the raw click.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views in its tag so recycled rows skip the lookups.
     */
    private class ViewHolder {
        public CheckBox checkbox;
        public LinearLayout calendarColorLayout;
        public TextView calendar_display_name;
    }

}
