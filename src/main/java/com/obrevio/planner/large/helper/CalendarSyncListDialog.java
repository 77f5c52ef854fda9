/*
 * Shows the Google-account calendars handed over by the calendar list dialog, grouped by account
 * name, in a list whose adapter gets its boolean flag set to true, where the main list passes
 * false. The constructor posts a job that regroups that list into mData and mGroupList, and the
 * handler then builds a new adapter and expands every group. The back icon asks the opening dialog
 * to rebuild its own list before this one closes. viewRefresh and refreshList both just repost the
 * regrouping job.
 */
package com.obrevio.planner.large.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Configuration;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.implement.RefreshCalendarList;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.fragment.new_style.NewCalendarListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CalendarSyncListDialog extends DialogFragment implements View.OnClickListener, ViewRefresh, RefreshCalendarList {
    private Activity context;
    /**
     * The caller's list object itself. When the calendar list dialog rebuilds, it clears and
     * refills this same list, and the next regroup here reads those contents.
     */
    private ArrayList<DOCalendar> mCalendarsList;
    /**
     * Told to rebuild when the back icon is pressed.
     */
    private RefreshCalendarList refreshCalendar;

    private Settingsdao doSetting;

    /**
     * Created here rather than passed in: account name to calendars, in ascending key order.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private ExpandableListView listView;
    private NewCalendarListAdapter adapter;
    private Typeface typeface;


    public CalendarSyncListDialog() {

    }


    public CalendarSyncListDialog(Activity context, Settingsdao settingsdao, ArrayList<DOCalendar> mCalendarsList, RefreshCalendarList refreshCalendar) {
        this.context = context;
        this.doSetting = settingsdao;
        this.mCalendarsList = mCalendarsList;
        this.refreshCalendar = refreshCalendar;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        // The job runs later on this thread's looper; the handler field already exists because
        // field initialisers run before this body.
        handler.post(runnable);// 相关数据处理

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // Re-created by the framework through the empty constructor: the calendars and the list
        // to refresh are gone, so it closes instead of being built.
        if (context == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        View v = context.getLayoutInflater().inflate(R.layout.calendar_sync_list, null);

        initView(v);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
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
        // Only the width is set, e.g. a 1080-pixel-wide portrait screen gives 1080 / 4 * 3 = 810;
        // the height stays as the layout gives it.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();

        Configuration configuration = context.getResources().getConfiguration();
        int ori = configuration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // 横向
            lp.width = displayMetrics.widthPixels / 2;
        } else {
            // 纵向
            lp.width = displayMetrics.widthPixels / 4 * 3;
        }


        window.setAttributes(lp);

    }


    /**
     * Each message 0 builds a new adapter over mData and mGroupList instead of updating the old
     * one, which needs listView to have been set by initView.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {

                adapter = new NewCalendarListAdapter(context, mData, mGroupList, listView, doSetting, true,typeface);
                listView.setAdapter(adapter);
                listView.setDivider(null);
                listView.setGroupIndicator(null);

                int size = mGroupList.size();
                for (int i = 0; i < size; i++) {
                    listView.expandGroup(i);
                }
            }
            return false;
        }
    });
    /**
     * Keeps every calendar in the given list, with no sync filter, and groups follow the TreeMap's
     * ascending key order with no reordering. A null list leaves both collections empty and still
     * sends the message.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mData.clear();
            mGroupList.clear();

            if (mCalendarsList != null) {
                for (DOCalendar calendar : mCalendarsList) {
                    String account_name = calendar.getAccount_name();

                    ArrayList<DOCalendar> mTemCalendars;
                    // Starts a list for a new account name or appends to the one already there.
                    if (!mData.containsKey(account_name)) {
                        mTemCalendars = new ArrayList<>();
                    } else {
                        mTemCalendars = mData.get(account_name);
                    }
                    mTemCalendars.add(calendar);
                    mData.put(account_name, mTemCalendars);

                }

                Set<Map.Entry<String, ArrayList<DOCalendar>>> set = mData.entrySet();
                for (Iterator<Map.Entry<String, ArrayList<DOCalendar>>> it = set.iterator(); it.hasNext(); ) {
                    Map.Entry<String, ArrayList<DOCalendar>> entry = it.next();
                    String s = entry.getKey();
                    mGroupList.add(s);
                }
            }
            handler.sendEmptyMessage(0);
        }
    };


    private void initView(View v) {
        ImageView back_iv = v.findViewById(R.id.calendar_back_iv);
        TextView title_tv = v.findViewById(R.id.calendar_title_tv);

        title_tv.setTypeface(typeface);

        listView = (ExpandableListView) v.findViewById(R.id.calendar_lv);


        back_iv.setOnClickListener(this);

        // Consuming group clicks keeps the expanded groups open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.calendar_back_iv) {
            // Asks the opening dialog to rebuild before closing. The list dialog passes itself
            // here, so its main list and Google calendars are reloaded from the calendar store.
            refreshCalendar.refreshList();
            dismiss();
        }
    }


    @Override
    public void viewRefresh() {
        // Both callbacks only regroup the list held here; they do not reload calendars from the
        // store.
        handler.post(runnable);// 相关数据处理
    }

    @Override
    public void refreshList() {
        handler.post(runnable);
    }
}
