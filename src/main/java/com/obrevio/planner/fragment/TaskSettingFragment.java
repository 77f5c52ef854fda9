/*
 * Lets the user edit task settings (whether completed tasks are shown, the due-soon window, the
 * default priority) and opens the task notification screen. onCreate reads the first settings row
 * from PlannerDb, or falls back to defaults, then initView wires the preferences and registers the
 * change listener before initData pushes the values into them. Changes arrive through
 * onSharedPreferenceChanged or onPreferenceClick, are written back to the database, and then
 * trigger immediate alarm broadcasts that ask the home-screen widget providers to refresh. The
 * pria and prianum fields carry the priority picker's state between the dialog's listeners and its
 * OK button.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.TaskNotificationSetting;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.widget.ProviderDay;
import com.obrevio.planner.widget.ProviderMonth;
import com.obrevio.planner.widget.ProviderTask;
import com.obrevio.planner.widget.ProviderWeek;

import java.util.ArrayList;

public class TaskSettingFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private Preference priority_pr, notification_pr;
    private CheckBoxPreference completed_cb;
    private ListPreference due_lp;
    private Activity context;
    private SharedPreferences prefs;
    private Settingsdao doSetting;
    private String defpriority;
    private int showcom;
    /**
     * Labels for the due-soon list, loaded in initData and indexed by the stored due-soon value.
     */
    private String[] dueSoonStr;
    private int cur_duesoon;
    /**
     * Entry values for the due-soon list, so the persisted preference string is also the index
     * into dueSoonStr.
     */
    private String[] duesoonid = {"0", "1", "2", "3", "4", "5", "6"};
    private PlannerDb db;
    private DateTrans dateTrans;
    /**
     * pria is the letter index into MyApplication.Priority (0 to 2); prianum is the zero-based
     * number, so the saved priority number is prianum + 1.
     */
    private int pria, prianum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.tasksetting);
        context = this.getActivity();
        dateTrans = new DateTrans(context);
        db = PlannerDb.getInstance(context);
        // Only the first settings row is read; with no rows the defaults below apply, and nothing
        // is inserted here.
        ArrayList<Settingsdao> alldos = db.getAllSetting();
        if (alldos != null && alldos.size() > 0) {
            doSetting = alldos.get(0);
            cur_duesoon = doSetting.gettNextDay();
            defpriority = doSetting.gettPriority();
            showcom = doSetting.gettShowCompleted();

        } else {
            cur_duesoon = 0;
            defpriority = "B01";
            showcom = 1;
        }

        // initView must run first, because initData uses the preference objects that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        notification_pr = findPreference("notification");
        completed_cb = (CheckBoxPreference) findPreference("showcompleted");

        priority_pr = findPreference("default_priority");
        due_lp = (ListPreference) findPreference("default_due");

        priority_pr.setOnPreferenceClickListener(this);
        notification_pr.setOnPreferenceClickListener(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The listener stays registered until onDestroy, so the setters in initData can already
        // fire it when they persist a value that differs from the stored one.
        prefs.registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void initData() {
        // The first character picks the letter index: A gives 0, B gives 1, and any other letter
        // gives 2.
        if (defpriority.substring(0, 1).equals("A")) {
            pria = 0;
        } else if(defpriority.substring(0, 1).equals("B")){
            pria = 1;
        }else {
        	pria = 2;
		}
        
        if (showcom == 1) {
            completed_cb.setChecked(true);
        } else {
            completed_cb.setChecked(false);
        }
        // The digits after the letter give the zero-based number; for the default "B01",
        // parseInt("01") is 1, so prianum is 0.
        prianum = Integer.parseInt(defpriority.substring(1)) - 1;
        String sumpriority;
        // A leading zero in the number is dropped for display: "B01" becomes "B1", while "A12" is
        // shown unchanged.
        if(defpriority.substring(1,2).equals("0")){
            sumpriority = defpriority.substring(0, 1)+defpriority.substring(2, 3);
        }else{
            sumpriority = defpriority;
        }
        priority_pr.setSummary(sumpriority);
        dueSoonStr = this.getResources().getStringArray(R.array.due_soon_str);
        due_lp.setTitle(R.string.setting_due_soon);
        due_lp.setEntries(dueSoonStr);
        due_lp.setEntryValues(duesoonid);
        due_lp.setSummary(dueSoonStr[cur_duesoon]);

        // Setting the value as well as the summary makes the list open with the stored choice
        // selected.
        due_lp.setValue(duesoonid[cur_duesoon]);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        Settingsdao dao;
        AlarmManager am;
        PendingIntent pi;
        if (key.equals("showcompleted")) {

            // The checkbox state is saved as 1 or 0, matching how initData reads showcom.
            if (prefs.getBoolean("showcompleted", false)) {
                showcom = 1;
            } else {
                showcom = 0;
            }
            dao = new Settingsdao();
            dao.settShowCompleted(showcom);
            db.updateSettingIsShowCompleted(dao, "1");
            try {
				// Each alarm fires at the current time, so each provider receives its update
				// broadcast almost at once; request code 0 with FLAG_CANCEL_CURRENT replaces any
				// earlier pending broadcast for the same intent.
				am = (AlarmManager) (context.getSystemService(Context.ALARM_SERVICE));
				Intent weekIntent = new Intent(context, ProviderWeek.class);
				weekIntent.setAction("week_need_update");
				pi = PendingIntent.getBroadcast(context, 0, weekIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				am.set(AlarmManager.RTC, System.currentTimeMillis(), pi);

				AlarmManager dayam = (AlarmManager) (context
						.getSystemService(Context.ALARM_SERVICE));
				Intent dayIntent = new Intent(context, ProviderDay.class);
				dayIntent.setAction("day_need_update");
				PendingIntent daypi = PendingIntent.getBroadcast(context, 0,
						dayIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				dayam.set(AlarmManager.RTC, System.currentTimeMillis(), daypi);
				// widget update
				AlarmManager taskam = (AlarmManager) (context
						.getSystemService(Context.ALARM_SERVICE));
				Intent taskIntent = new Intent(context, ProviderTask.class);
				taskIntent.setAction("task_need_update");
				PendingIntent taskpi = PendingIntent.getBroadcast(context, 0,
						taskIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				taskam.set(AlarmManager.RTC, System.currentTimeMillis(), taskpi);	
				
				AlarmManager monthalarm = (AlarmManager) (context
						.getSystemService(Context.ALARM_SERVICE));
				Intent monthIntent = new Intent(context, ProviderMonth.class);
				monthIntent.setAction("month_need_update");
				PendingIntent monthPendingIntent = PendingIntent.getBroadcast(
						context, 0, monthIntent,
						PendingIntent.FLAG_CANCEL_CURRENT);
				monthalarm.set(AlarmManager.RTC, System.currentTimeMillis(),
						monthPendingIntent);
			} catch (Exception e) {
				// A failure while scheduling a refresh is only printed, so the database write
				// above still stands.
				e.printStackTrace();
			}

        } else if (key.equals("default_due")) {
            // The stored string is one of duesoonid, so parsing it gives the index of its label;
            // only the task widget is refreshed for this setting.
            due_lp.setSummary(dueSoonStr[Integer.parseInt(prefs.getString(
                    "default_due", ""))]);
            dao = new Settingsdao();
            dao.settNextDay(Integer.parseInt(prefs.getString("default_due", "")));
            db.updateSettingDueSoon(dao, "1");
            try {
				// widget update
				AlarmManager taskam = (AlarmManager) (context
						.getSystemService(Context.ALARM_SERVICE));
				Intent taskIntent = new Intent(context, ProviderTask.class);
				taskIntent.setAction("task_need_update");
				PendingIntent taskpi = PendingIntent.getBroadcast(context, 0,
						taskIntent, PendingIntent.FLAG_CANCEL_CURRENT);
				taskam.set(AlarmManager.RTC, System.currentTimeMillis(), taskpi);
			} catch (Exception e) {
				e.printStackTrace();
			}
            
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("default_priority")) {
            View v = View.inflate(context, R.layout.priority_numpicker, null);
            // Both button rows in the inflated layout are hidden, because the dialog's own
            // positive and negative buttons are used.
            RelativeLayout okrl = (RelativeLayout) v.findViewById(R.id.cancel);
            RelativeLayout cancelrl = (RelativeLayout) v.findViewById(R.id.ok);
            okrl.setVisibility(View.GONE);
            cancelrl.setVisibility(View.GONE);
            Dialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.setting_default_priority)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The saved value is built from the picker state as letter plus number
                            // without zero padding; for example, pria 0 and prianum 4 give
                            // Priority[0] followed by 5.
                            priority_pr.setSummary(MyApplication.Priority[pria]
                                    + (prianum + 1));

                            Settingsdao dao = new Settingsdao();
                            dao.settPriority(MyApplication.Priority[pria]
                                    + (prianum + 1));
                            db.updateSettingPriority(dao, "1");
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int arg1) {
                                    dialog.dismiss();
                                }
                            }).setView(v).create();
            // The pickers are set up after show(); this still works because they belong to the
            // view that was already passed to setView.
            dialog.show();
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            NumberPicker npzimm = (NumberPicker) v
                    .findViewById(R.id.add_numpicker_zimm_np);
            NumberPicker npnum = (NumberPicker) v
                    .findViewById(R.id.add_numpicker_shuzi_np);

            // The number picker covers indices 0 to 98, so the saved number runs from 1 to 99.
            npnum.setMinValue(0);
            npnum.setMaxValue(98);
            npzimm.setMinValue(0);
            npzimm.setMaxValue(2);

            npnum.setValue(prianum);
            npzimm.setValue(pria);
            // Labels are built for 1 to 100 from DateTrans.changeDate; only the first 99 fall
            // within the picker's range.
            String[] displayValues = new String[100];
            for (int i = 0; i < displayValues.length; i++) {
                displayValues[i] = DateTrans.changeDate(i + 1);
            }

            // The letter picker's range of 0 to 2 relies on MyApplication.Priority supplying at
            // least three labels.
            npzimm.setDisplayedValues(MyApplication.Priority);
            npnum.setDisplayedValues(displayValues);
            // Making the number picker not focusable keeps its text field from taking input, so
            // changes come only from scrolling.
            npnum.setFocusable(false);
            npnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View arg0, boolean arg1) {

                }
            });
            npnum.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
                    // Each scroll updates the shared field right away, and the OK button reads
                    // these fields.
                    prianum = arg2;
                }
            });
            npzimm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
                    pria = arg2;
                }
            });

        } else if (preference.getKey().equals("notification")) {
            Intent nIntent = new Intent();
            nIntent.setClass(this.context, TaskNotificationSetting.class);
            this.startActivity(nIntent);
        }
        // Returning false leaves the click unhandled, so the preference's default click handling
        // still runs.
        return false;
    }
}
