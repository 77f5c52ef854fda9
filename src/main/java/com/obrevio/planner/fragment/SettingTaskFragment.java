/*
 * Shows the task settings screen and stores its values in the first settings row of PlannerDb
 * rather than only in preferences. onCreate loads the XML, initView registers the change listener
 * and finds the preferences, and initData reads the database row to fill in the checkbox, the
 * priority summary and the due-soon list. Clicking the priority entry opens a dialog with two
 * number pickers that edit priority_prefix and priority_num directly; OK saves them and Cancel
 * puts the old values back. When the show-completed or default-due preference changes, the new
 * value is written to the database and an immediate alarm broadcast asks the home screen widget
 * providers to update.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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

public class SettingTaskFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    private Activity context;

    private DateTrans dateTrans;

    private CheckBoxPreference completed_cb;
    private ListPreference due_lp;
    private Preference priority_pr;

    private String[] dueSoonStr;
    /**
     * Stored values of the due-soon list; each is the decimal form of its own index into
     * dueSoonStr, so a stored value can be parsed straight back into an index.
     */
    private String[] dueSoonIds = {"0","1","2","3","4","5","6"};
    /**
     * Zero-based number part of the priority: "B01" gives 0 and "C12" gives 11; the dialog shows
     * it plus one.
     */
    private int priority_num;

    /**
     * Letter index into MyApplication.Priority: 0 for 'A', 1 for 'B', 2 for any other first
     * character.
     */
    private int priority_prefix;
    /**
     * 1 when completed tasks are shown and 0 when they are not, matching the value stored in the
     * database.
     */
    private int showCompleted = 1;

    private Settingsdao doSetting;

    private PlannerDb db;


    private SharedPreferences prefs;

    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_task);
        context = getActivity();
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        dateTrans=new DateTrans(context);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // prefs is assigned and registered in initView, which onCreate always calls, so it is set
        // by the time this runs.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }


    private void initView(){

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Registered before initData assigns db, which is why onSharedPreferenceChanged creates db
        // itself when it is still null.
        prefs.registerOnSharedPreferenceChangeListener(this);

        Preference pf_notification  = findPreference("task_notification");

        completed_cb = (CheckBoxPreference) findPreference("showcompleted");

        priority_pr = findPreference("default_priority");
        due_lp = (ListPreference) findPreference("default_due");
        priority_pr.setOnPreferenceClickListener(this);

        pf_notification.setOnPreferenceClickListener(this);





    }


    private void initData(){
        db = PlannerDb.getInstance(context);

        // Only the first row is used; with no rows, doSetting stays null and the defaults below
        // apply, priority "B01" and due index 0.
        ArrayList<Settingsdao> settinglist = db.getAllSetting();

        String priorityStr = "B01";
        int nextDay = 0;
        if (settinglist != null && settinglist.size() >0){
            doSetting = settinglist.get(0);
            nextDay = doSetting.gettNextDay();
            priorityStr = doSetting.gettPriority();
            showCompleted = doSetting.gettShowCompleted();
        }else {
            showCompleted = 1;
        }

        if (sp == null){
            sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }


        if (showCompleted == 1){
            completed_cb.setChecked(true);
        }else {
            completed_cb.setChecked(false);
        }


        // A null or empty priority gets prefix 1, the same letter as the "B01" default set just
        // below.
        if(priorityStr != null && !"".equals(priorityStr)) {
            if(priorityStr.charAt(0) == 'A') {
                priority_prefix=0;
            } else if(priorityStr.charAt(0) == 'B') {
                priority_prefix=1;
            } else {
                priority_prefix=2;
            }
        } else {
            priority_prefix=1;
        }
        // This branch runs only when a row was loaded, because without one priorityStr keeps
        // "B01", so doSetting is set here.
        if (TextUtils.isEmpty(priorityStr)){
            priorityStr = "B01";
            doSetting.settPriority(priorityStr);
            db.updateSettingPriority(doSetting, "1");
        }



        // Parses everything after the letter, so "C12" gives 12 - 1 = 11; the dialog's saved form
        // without a leading zero, such as "B5", also parses, giving 4.
        priority_num = Integer.parseInt(priorityStr.substring(1)) - 1;

        // Drop a leading zero from the number part, e.g. "B01" -> "B1"
        String tempPriority = priorityStr;
        // substring(2, 3) keeps only the third character, so this step assumes a value with
        // exactly three characters when the second one is '0'.
        if(priorityStr.charAt(1) == '0') {
            tempPriority = priorityStr.charAt(0)+priorityStr.substring(2, 3);
        }
        priority_pr.setSummary(tempPriority);
        dueSoonStr = context.getResources().getStringArray(R.array.due_soon_str);

        due_lp.setEntries(dueSoonStr);
        due_lp.setEntryValues(dueSoonIds);
        // nextDay is used directly as an index, so it must lie within 0 to 6 and within the string
        // array's length.
        due_lp.setSummary(dueSoonStr[nextDay]);
        due_lp.setValue(dueSoonIds[nextDay]);


    }



    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(preference.getKey().equals("default_priority")) {
            AlertDialog priorityDialog;
            View italian = View.inflate(context, R.layout.priority_numpicker, null);
            RelativeLayout priority_cancel=(RelativeLayout)italian.findViewById(R.id.cancel);
            RelativeLayout priority_ok=(RelativeLayout)italian.findViewById(R.id.ok);
            // The layout's own cancel and OK views are hidden because the dialog's buttons handle
            // both actions.
            priority_cancel.setVisibility(View.GONE);
            priority_ok.setVisibility(View.GONE);
            // The picker listeners write the fields as the user scrolls, so these copies let
            // Cancel restore them.
            final int savedNum = priority_num;
            final int savedPrefix = priority_prefix;

            priorityDialog = new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.setting_default_priority))
                    .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Builds the value from the Priority label and the one-based number
                            // with no zero padding, for example prefix 1 and num 4 give the label
                            // at index 1 followed by "5".
                            priority_pr.setSummary(MyApplication.Priority[priority_prefix]+(priority_num + 1));

                            Settingsdao tempdao = new Settingsdao();
                            tempdao.settPriority(MyApplication.Priority[priority_prefix]+(priority_num + 1));
                            // A fresh Settingsdao that carries only the priority is passed, with
                            // the same "1" argument used by every database update in this class.
                            db.updateSettingPriority(tempdao, "1");


                            dialog.dismiss();
                        }
                    }).setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            priority_num = savedNum;
                            priority_prefix = savedPrefix;
                            dialog.dismiss();
                        }
                    }).setView(italian).create();
            priorityDialog.show();
            priorityDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            NumberPicker priority_Num = (NumberPicker) italian.findViewById(R.id.add_numpicker_shuzi_np);
            NumberPicker priority_zimm = (NumberPicker) italian.findViewById(R.id.add_numpicker_zimm_np);


            priority_Num.setMinValue(0);
            // Values 0 to 98 show as numbers 1 to 99, because the stored number is the picker
            // value plus one.
            priority_Num.setMaxValue(98);
            priority_zimm.setMinValue(0);
            priority_zimm.setMaxValue(2);

            priority_Num.setValue(priority_num);
            priority_zimm.setValue(priority_prefix);
            String[] bweeks = new String[100];
            for(int i = 0; i < 100; i++) {
                // Each label comes from dateTrans.changeDate on the one-based number; the array
                // holds 100 entries for the 99 picker values.
                bweeks[i] = dateTrans.changeDate(i + 1);
            }
            priority_zimm.setDisplayedValues(MyApplication.Priority);

            priority_Num.setDisplayedValues(bweeks);
            priority_Num.setFocusable(false);
            priority_Num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                }

            });
            // Updates the field immediately; the change is saved only when OK is pressed.
            priority_Num.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    priority_num = newVal;

                }

            });

            priority_zimm.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                    // i1 is the new value, so priority_prefix follows the letter picker as it
                    // moves.
                    priority_prefix = i1;

                }
            });
        }


        if(preference.getKey().equals("task_notification")) {
            Intent intent_notification = new Intent();
            intent_notification.setClass(context, TaskNotificationSetting.class);
            startActivity(intent_notification);
        }
        // Both keys are handled by separate checks and the click is returned unconsumed.
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

        // This callback can run before initData has assigned db, so it gets the instance here when
        // needed.
        if (db == null){
            db = PlannerDb.getInstance(context);
        }

        if (s.equals("showcompleted")){
            try {

                PendingIntent pendingIntentW;
                Intent intentW;
                AlarmManager alarmW;

                PendingIntent pendingIntentD;
                Intent intentD;
                AlarmManager alarmD;

                PendingIntent pendingIntentT;
                Intent intentT;
                AlarmManager alarmT;

                PendingIntent pendingIntentM;
                Intent intentM;
                AlarmManager alarmM;

                // All four broadcasts share request code 0, but each targets a different provider
                // class and action, so each gets its own PendingIntent.
                int requestcode = 0;
                int pendingflag = PendingIntent.FLAG_UPDATE_CURRENT;
                // From Android 12 on, a PendingIntent has to state its mutability, so FLAG_MUTABLE
                // is added to FLAG_UPDATE_CURRENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//android12
                    pendingflag=PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_MUTABLE;
                }
                Settingsdao tempdao = new Settingsdao();

                // The new checkbox value is turned into the 1/0 form used by showCompleted and the
                // database column.
                if (prefs.getBoolean("showcompleted",false)){
                    showCompleted =1;
                }else {
                    showCompleted = 0;
                }
                tempdao.settShowCompleted(showCompleted);
                db.updateSettingIsShowCompleted(tempdao, "1");

                alarmW = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intentW = new Intent(context, ProviderWeek.class);
                intentW.setAction("week_need_update");
                pendingIntentW = PendingIntent.getBroadcast(context, requestcode, intentW, pendingflag);
                // An RTC alarm set to the current time is already due, so the week provider
                // receives its update broadcast almost at once; the day, task and month providers
                // below are triggered in the same way.
                alarmW.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntentW);

                alarmD = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intentD = new Intent(context, ProviderDay.class);
                intentD.setAction("day_need_update");
                pendingIntentD = PendingIntent.getBroadcast(context, requestcode, intentD, pendingflag);
                alarmD.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntentD);

                alarmT = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intentT = new Intent(context, ProviderTask.class);
                intentT.setAction("task_need_update");
                pendingIntentT = PendingIntent.getBroadcast(context, requestcode, intentT, pendingflag);
                alarmT.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntentT);

                alarmM = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                intentM = new Intent(context, ProviderMonth.class);
                intentM.setAction("month_need_update");
                pendingIntentM = PendingIntent.getBroadcast(context, requestcode, intentM, pendingflag);
                alarmM.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntentM);



            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (s.equals("default_due")){
            try {
                PendingIntent pendingIntent;
                Intent intent;
                AlarmManager alarm;

                // The stored value is the list index as text, so "3" selects dueSoonStr[3]; a
                // missing value parses "" and throws NumberFormatException, which the catch below
                // only logs.
                due_lp.setSummary(dueSoonStr[Integer.parseInt(prefs.getString("default_due",""))]);

                Settingsdao tempdao = new Settingsdao();
                tempdao.settNextDay(Integer.parseInt(prefs.getString("default_due","")));
                // The parsed index is saved as the next-day value that initData later reads back
                // as nextDay.
                db.updateSettingDueSoon(tempdao, "1");

                int id = 0;
                int pendingflag =  PendingIntent.FLAG_UPDATE_CURRENT;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//android12
                    pendingflag=PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_MUTABLE;
                }
                alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Only the task provider is triggered for a due-soon change; the other three
                // providers are not asked to update.
                intent = new Intent(context, ProviderTask.class);
                intent.setAction("task_need_update");
                pendingIntent = PendingIntent.getBroadcast(context, id, intent, pendingflag);
                alarm.set(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);



            }catch (Exception e){
                e.printStackTrace();
            }
        }




    }
}
