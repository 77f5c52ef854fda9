/*
 * Shows the device's calendars in a dialog, grouped under their account names, so the user can see
 * and change which ones are shown. The constructor keeps the caller's map and group list and posts
 * a rebuild job to a handler. The job reloads all calendars through CalendarHelper, refills those
 * two collections in place, orders the groups and then has the handler give them to the list
 * adapter. Google-account calendars are also gathered on their own for a second dialog, and this
 * dialog is handed to that dialog and to the add-calendar dialog as the callback that triggers a
 * rebuild. Closing with the cancel icon writes each pending visibility change to the calendar
 * store and to shared preferences before asking the caller's screen to refresh.
 */
package com.obrevio.planner.large.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.helper.AddNewCalendarDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.RefreshCalendarList;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.fragment.new_style.NewCalendarListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CalendarListDialog extends DialogFragment implements View.OnClickListener, RefreshCalendarList {
    private Activity context;
    private Settingsdao doSetting;
    private ViewRefresh viewRefresh;

    private TextView sync_calendar_tv;
    /**
     * Set once any Google-account calendar is loaded; it decides whether the sync button opens the
     * sync dialog or shows a toast.
     */
    private boolean canShowSync = false;
    /**
     * Every Google-account calendar from the last rebuild, whether or not it syncs events. The
     * same list object is handed to the sync dialog, so later rebuilds change what that dialog
     * holds.
     */
    private ArrayList<DOCalendar> googleCalendarsList = new ArrayList<>();

    /**
     * Account name to that account's calendars. The caller passes it in and it is cleared and
     * refilled in place, so the caller's map sees the same contents.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData;
    /**
     * Group titles in display order, one per key of mData.
     */
    private ArrayList<String> mGroupList;
    private ExpandableListView listView;
    private NewCalendarListAdapter adapter;
    private LinearLayout layout;
    private Typeface typeface;
    /**
     * The file name is the package name plus "_preferences", the name Android uses for an app's
     * default preferences, so values written here are also seen through the default preferences.
     */
    private SharedPreferences sp;

    public CalendarListDialog() {

    }


    /**
     * Needs a non-null Activity: the font and the preferences are loaded from it at once, and
     * onCreateDialog and onStart use it later.
     */
    public CalendarListDialog(Activity context, Settingsdao settingsdao, ViewRefresh viewRefresh, TreeMap<String, ArrayList<DOCalendar>> mData, ArrayList<String> mGroupList) {
        this.context = context;
        this.doSetting = settingsdao;
        this.viewRefresh = viewRefresh;
        this.mData = mData;
        this.mGroupList = mGroupList;
        // Only posts the rebuild, which runs later on this thread's looper. The handler and
        // runnable fields are initialised before this body runs, so they already exist here.
        refreshList();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Re-created by the framework through the empty constructor: the calendars and the screen
        // to refresh are gone, so it closes instead of being built.
        super.onCreateDialog(savedInstanceState);
        if (context == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        View v = context.getLayoutInflater().inflate(R.layout.calendar_list, null);

        initView(v);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        // Touches outside do not close the dialog, so it is closed through its own icons, and the
        // cancel icon is where pending visibility changes are written.
        dialog.setCanceledOnTouchOutside(false);


        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division runs first, e.g. 1800 / 3 * 4 = 2400, which is then limited to the
        // screen height. The 600dp cap below is what usually applies.
        int height = Math.min(displayMetrics.heightPixels / 3 * 4, displayMetrics.heightPixels);

        Configuration configuration = context.getResources().getConfiguration();
        int ori = configuration.orientation;
        // Landscape takes half the screen width and portrait three quarters; e.g. a
        // 1200-pixel-wide portrait screen gives 1200 / 4 * 3 = 900.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向
            lp.width = displayMetrics.widthPixels / 2;
        } else {
            // 纵向
            lp.width = displayMetrics.widthPixels / 4 * 3;
        }
        // 600dp is converted to pixels for the current density before it is compared, so on tall
        // screens the window keeps a fixed height.
        if (height > Utils.dip2px(context, 600)) {
            lp.height = Utils.dip2px(context, 600);
        } else {
            lp.height = height;
        }


        window.setAttributes(lp);

    }


    /**
     * Runs on the looper of the thread that built the dialog and applies a finished rebuild, sent
     * as message 0, to the list.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {

                // Reuses the adapter when initView already made one; otherwise it builds one here,
                // which needs listView to have been set by initView.
                if (adapter != null) {
                    adapter.setData(mData, mGroupList);
                } else {
                    adapter = new NewCalendarListAdapter(context, mData, mGroupList,listView, doSetting,false,typeface);
                    listView.setAdapter(adapter);
                    listView.setDivider(null);
                    listView.setGroupIndicator(null);
                    // Every group is expanded; together with the group-click listener that
                    // consumes clicks, the groups stay open.
                    int size = mGroupList.size();
                    for (int i = 0; i < size; i++) {
                        listView.expandGroup(i);
                    }
                }
            }
            return false;
        }
    });
    /**
     * The rebuild job reloads every calendar, refills mData, mGroupList and googleCalendarsList in
     * place, then messages the handler. It is posted to the handler, so it runs on the same thread
     * as the adapter updates.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            CalendarHelper helper = new CalendarHelper();
            ArrayList<DOCalendar> mCalendarsList = helper.getAllCalendars(context);
            // All three collections are emptied first, so a rebuild never keeps calendars that are
            // gone. If the helper returns null, the dialog ends up with no groups and the message
            // is still sent.
            mData.clear();
            mGroupList.clear();
            googleCalendarsList.clear();

            if (mCalendarsList != null) {
                for (DOCalendar calendar : mCalendarsList) {
                    String account_name = calendar.getAccount_name();
                    // Google-account calendars always go into googleCalendarsList, but they appear
                    // in the main list only when getSync_events() is 1. Calendars of any other
                    // account type always appear.
                    if (calendar.getAccount_type().equals("com.google")) {
                        googleCalendarsList.add(calendar);
                        canShowSync = true;
                        if (calendar.getSync_events() == 1) {
                            ArrayList<DOCalendar> mTemCalendars;
                            // Appends to the account's existing list or starts a new one; e.g. two
                            // calendars on account "a" end up as one key "a" that maps to both.
                            if (!mData.containsKey(account_name)) {
                                mTemCalendars = new ArrayList<>();
                            } else {
                                mTemCalendars = mData.get(account_name);
                            }
                            mTemCalendars.add(calendar);
                            mData.put(account_name, mTemCalendars);
                        }
                    } else {
                        ArrayList<DOCalendar> mTemCalendars;
                        if (!mData.containsKey(account_name)) {
                            mTemCalendars = new ArrayList<>();
                        } else {
                            mTemCalendars = mData.get(account_name);
                        }
                        mTemCalendars.add(calendar);
                        mData.put(account_name, mTemCalendars);
                    }


                }

                // TreeMap keys come out in ascending order, so the group list starts out sorted
                // before the comparator reorders it.
                Set<Map.Entry<String, ArrayList<DOCalendar>>> set = mData.entrySet();
                for (Iterator<Map.Entry<String, ArrayList<DOCalendar>>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry<String, ArrayList<DOCalendar>> entry = it.next();
                    String s = entry.getKey();
                    mGroupList.add(s);
                }
            }
            // mData keeps its natural key order; only mGroupList carries the order in which gmail
            // names come first.
            Collections.sort(mGroupList, comparator);
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Puts account names containing "gmail" ahead of the rest. Names of the same kind sort by
     * their natural order.
     */
    static Comparator<String> comparator = (o1, o2) -> {
        // Example: ["b", "x.gmail", "a"] sorts to ["x.gmail", "a", "b"]. Equal names return 0 at
        // once.
        if (o1.equals(o2)) {
            return 0;
        }
        if (o1.contains("gmail") && !o2.contains("gmail")) {
            return -1;
        }
        if (!o1.contains("gmail") && o2.contains("gmail")) {
            return 1;
        }

        return o1.compareTo(o2);
    };

    /**
     * Called from onCreateDialog with the inflated layout: it finds the views, sets the font and
     * the theme tint, and attaches the list adapter.
     */
    private void initView(View v) {

        ImageView cancel_tv = v.findViewById(R.id.calendar_cancel_tv);
        TextView title_tv = v.findViewById(R.id.calendar_title_tv);
        TextView calendar_add_tv = v.findViewById(R.id.calendar_add_tv);
        TextView calendar_save_tv = v.findViewById(R.id.calendar_save_tv);
        sync_calendar_tv = v.findViewById(R.id.sync_calendar_tv);

        title_tv.setTypeface(typeface);
        calendar_save_tv.setTypeface(typeface);
        calendar_add_tv.setTypeface(typeface);
        sync_calendar_tv.setTypeface(typeface);

        if (MyApplication.isDarkMode) {
            // Index 0 of getCompoundDrawables() is the left drawable, and the add text is expected
            // to have one. Dark mode tints it and the close icon white; otherwise they are tinted
            // gray.
            calendar_add_tv.getCompoundDrawables()[0].setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            cancel_tv.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            calendar_add_tv.getCompoundDrawables()[0].setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
            cancel_tv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
        }

        listView = (ExpandableListView) v.findViewById(R.id.calendar_lv);

        // With both collections given, the adapter is built here over the shared map and list, and
        // the rebuild's handler message then only calls setData on it.
        if (mData != null && mGroupList != null) {
            adapter = new NewCalendarListAdapter(context, mData, mGroupList, listView, doSetting,false,typeface);
            listView.setAdapter(adapter);
            listView.setDivider(null);
            listView.setGroupIndicator(null);

            int size = mGroupList.size();
            for (int i = 0; i < size; i++) {
                listView.expandGroup(i);
            }
        }

        // Returning true consumes group clicks, so the groups expanded above cannot be collapsed.
        listView.setOnGroupClickListener((parent, v1, groupPosition, id) -> true);


        cancel_tv.setOnClickListener(this);
        calendar_add_tv.setOnClickListener(this);
        calendar_save_tv.setOnClickListener(this);
        sync_calendar_tv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendar_add_tv) {
            // The add dialog gets this dialog as its RefreshCalendarList, which lets it ask for a
            // rebuild of this list.
            AddNewCalendarDialog addNewCalendarDialog = (AddNewCalendarDialog) AddNewCalendarDialog.getFragment(doSetting);

            addNewCalendarDialog.refreshCalendarList(this);
            addNewCalendarDialog.show(context.getFragmentManager(), "");


        } else if (v.getId() == R.id.calendar_cancel_tv) {
            // The cancel icon still applies the pending visibility changes after starting to
            // close.
            dismiss();

            if(adapter != null){
                // Only the values of getNeedUpdateList() are used. An empty map writes nothing,
                // but the caller's view is still refreshed.
                Collection<DOCalendar> myCollection=adapter.getNeedUpdateList().values();
                for (DOCalendar item : myCollection) {
                    ContentValues values = new ContentValues();
                    values.put("visible", item.getVisible());
                    CalendarHelper calendarHelper = new CalendarHelper();

                    // Writes only the visible column, for the calendar picked out by its id,
                    // account name and account type.
                    calendarHelper.modifyCalendarByID(context, item.get_id(),
                            item.getAccount_name(), item.getAccount_type(), values);


                    // A visible value of 1 means shown; any other value is stored as false.
                    boolean isChecked = item.getVisible().intValue() == 1;

                    SharedPreferences.Editor mEditor = sp.edit();
                    // The key is the calendar id as a string (id 7 gives "7") and holds whether
                    // that calendar is shown; apply() saves without blocking.
                    mEditor.putBoolean(item.get_id() + "", isChecked);
                    mEditor.apply();
                }
                if (viewRefresh != null) {
                    viewRefresh.viewRefresh();
                }
            }


        } else if (v.getId() == R.id.calendar_save_tv) {
            // Save only closes the dialog and refreshes the caller's view; it writes no pending
            // changes itself.
            dismiss();


            if (viewRefresh != null) {
                viewRefresh.viewRefresh();
            }

        } else if (v.getId() == R.id.sync_calendar_tv) {

            // Opens the sync dialog with the Google calendars and this dialog as the callback that
            // its back icon uses. With no Google calendar loaded, a toast is shown instead.
            if (canShowSync) {
                CalendarSyncListDialog calendarSyncListDialog = new CalendarSyncListDialog(context, doSetting, googleCalendarsList, this);
                calendarSyncListDialog.show(context.getFragmentManager(), "");
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.no_calendar_to_sync), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void refreshList() {
        // Passed to the add-calendar and sync dialogs as their callback; posting keeps every
        // rebuild on the handler's thread.
        handler.post(runnable);
    }
}
