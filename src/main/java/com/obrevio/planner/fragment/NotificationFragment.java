/*
 * Runs the notification settings screen: the task-reminder switch, the default alert time, and the
 * ringtone and vibrate choices. The alert time and the on/off flag are read from the first
 * PlannerDb settings row and written back through the database whenever they change, while tone
 * and vibrate stay in default shared preferences. The tone and vibrate entries are shown only
 * while task reminders are on, and on Android 13 and later turning reminders on first asks for the
 * notification permission. A shared-preference listener, registered in initView and unregistered
 * in onDestroy, keeps the ringtone summary current.
 */
package com.obrevio.planner.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;

import java.util.ArrayList;

public class NotificationFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private RingtonePreference tone_lv;
    private CheckBoxPreference vibrate, task_notification;
    private Activity context;
    private Preference default_alert_time;
    private DateTrans dateTrans;
    private PlannerDb db;
    private int hour;
    private int minuteOfHour;
    private String alert_time;
    private SharedPreferences sp, prefs;
    /**
     * 1 means task reminders are on and 0 means they are off, matching the value stored in the
     * database.
     */
    private int is_task = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.notification_setting);
        context = getActivity();
        dateTrans = new DateTrans(context);
        db = PlannerDb.getInstance(context);
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        ArrayList<Settingsdao> settinglist = db.getAllSetting();
        // With no settings row, the screen falls back to an alert time of "08:00" with reminders
        // on; nothing is written until the user changes something.
        if (settinglist != null && settinglist.size() > 0) {
            Settingsdao doSetting = settinglist.get(0);
            alert_time = doSetting.getnTaskTime();
            is_task = doSetting.getnTaskOn();
        } else {
            alert_time = "08:00";
            is_task = 1;
        }
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        // prefs is assigned in initView, so this relies on onCreate having completed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void initView() {
        tone_lv = (RingtonePreference) findPreference("tone");
        vibrate = (CheckBoxPreference) findPreference("vibrate");
        task_notification = (CheckBoxPreference) findPreference("task_notification");
        default_alert_time = findPreference("default_alert_time");
        task_notification.setOnPreferenceClickListener(this);
        default_alert_time.setOnPreferenceClickListener(this);
        // Listens on the default preferences, where RingtonePreference stores the chosen tone
        // under "tone".
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    private void initData() {
        // Expects a two-digit hour, one separator, then the minutes: "08:00" gives hour 8 and
        // minute 0.
        hour = Integer.parseInt(alert_time.substring(0, 2));
        minuteOfHour = Integer.parseInt(alert_time.substring(3));
        // Tone and vibrate are added to or removed from the screen to match the stored flag, so
        // they only appear while reminders are on.
        if (is_task==1) {
            task_notification.setChecked(true);
            getPreferenceScreen().addPreference(tone_lv);
            getPreferenceScreen().addPreference(vibrate);
        } else {
            task_notification.setChecked(false);
            getPreferenceScreen().removePreference(tone_lv);
            getPreferenceScreen().removePreference(vibrate);
        }
        default_alert_time.setSummary(DateFormatHelper.set24hour(dateTrans, hour, minuteOfHour));
        // An empty stored tone shows "none"; a URI that RingtoneManager cannot resolve leaves the
        // summary unchanged.
        if (TextUtils.isEmpty(prefs.getString("tone", ""))) {
            tone_lv.setSummary("none");
        } else {
            if (null != RingtoneManager.getRingtone(context, Uri.parse(prefs.getString("tone", "")))) {
                tone_lv.setSummary(RingtoneManager.getRingtone(context, Uri.parse(prefs.getString("tone", ""))).getTitle(context));
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("default_alert_time")) {
            // The theme argument 0 selects the default dialog theme, and MyApplication.syshour is
            // passed as the 24-hour-view flag.
            new TimePickerDialog(context, 0, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    hour = hourOfDay;
                    minuteOfHour = minute;
                    default_alert_time.setSummary(DateFormatHelper.set24hour(dateTrans, hourOfDay, minute));
                    // Builds the string from the two parts around ":" to match the layout that
                    // initData parses, then stores it in the database.
                    alert_time = dateTrans.changeDate(hour) + ":" + dateTrans.changeDate(minuteOfHour);
                    Settingsdao updateSetting = new Settingsdao();
                    updateSetting.setnTaskTime(alert_time);
                    db.updateSettingAlertTime(updateSetting, "1");
                }
            }, hour, minuteOfHour, MyApplication.syshour).show();
        }
        if (preference.getKey().equals("task_notification")) {
            // On API 33 and later, the toggle is applied only once POST_NOTIFICATIONS is held; if
            // it is not, request code 13 starts the request and onRequestPermissionsResult
            // completes the change.
            if(Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS},13);
                } else {
                    openTaskNotification();
                }
            }else{
                openTaskNotification();
            }
        }
        // Returning false lets the usual preference click handling continue.
        return false;
    }

    private void openTaskNotification() {
        // The checkbox has already toggled and saved its new value when the click listener runs,
        // so this reads the state the user just chose.
        if(prefs.getBoolean("task_notification", false)){
            task_notification.setChecked(true);
            is_task = 1;
            getPreferenceScreen().addPreference(tone_lv);
            getPreferenceScreen().addPreference(vibrate);
        }else{
            task_notification.setChecked(false);
            is_task = 0;
            getPreferenceScreen().removePreference(tone_lv);
            getPreferenceScreen().removePreference(vibrate);
        }
        // The database copy of the flag is updated on every call, including calls after a refused
        // permission.
        Settingsdao updateSetting = new Settingsdao();
        updateSetting.setnTaskOn(is_task);
        db.updateSettingIsTaskAlert(updateSetting, "1");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a ringtone change updates the summary and sets "task_tone_change"; other keys are
        // ignored.
        if (key.equals("tone")) {
            if (TextUtils.isEmpty(prefs.getString("tone", ""))) {
                tone_lv.setSummary("none");
            } else {

                if (null != RingtoneManager.getRingtone(context, Uri.parse(prefs.getString("tone", "")))) {
                    tone_lv.setSummary(RingtoneManager.getRingtone(context, Uri.parse(prefs.getString("tone", ""))).getTitle(context));
                }
            }
            // sp and prefs point to the same default preferences file, so this flag is written to
            // the store being listened on.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("task_tone_change", true);
            editor.apply();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The outcome is read from the current permission state instead of grantResults, so any
        // request result leads here.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            openTaskNotification();
        }else{
            // Unchecking also saves false, so the call that follows hides tone and vibrate and
            // stores 0 before the settings prompt is shown.
            task_notification.setChecked(false);
            openTaskNotification();
            String format = context.getResources().getString(R.string.go_to_setting_message1);
            openSettingActivity(context, format);
        }
    }

    /**
     * Asks whether to open this app's system details page, where the permission can be granted by
     * hand. "Not now" just closes the dialog.
     */
    private static void openSettingActivity(final Activity act, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(act).setMessage(message).setPositiveButton(R.string.go_to_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", act.getPackageName(), null);
                intent.setData(uri);
                act.startActivity(intent);
            }
        }).setNegativeButton(R.string.not_now, null).create();
        // The dialog can only be dismissed with its buttons, not by touching outside it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
