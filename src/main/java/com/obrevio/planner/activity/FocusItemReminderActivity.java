/*
 * Edits one repeating reminder in a dialog-style screen: its time of day and a set of week rows.
 * onCreate reads the reminder and its index from the extras, and initView splits the reminder's
 * "yyyyMMdd HH:mm" date into hour and minute. It also turns the week string of '1'/'0' characters
 * into weekList, which the adapter shows and onItemClick toggles. The time picker and the day taps
 * change these fields, and save writes them back into the reminder and returns it with RESULT_OK.
 * A receiver for "focus_stop" lets countDownFinish show the focus-finished dialog while this
 * screen is open.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.FocusReminderRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.databinding.ActivityFocusItemReminderBinding;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.BaseDialogActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class FocusItemReminderActivity extends BaseDialogActivity implements View.OnClickListener, FocusReminderRecyclerAdapter.OnItemClickListener, CountDownUpdateUIListener {

    private ActivityFocusItemReminderBinding binding;
    private Activity activity;
    private DateTrans dateTrans;
    /**
     * Default time 09:00, used when no reminder is passed or its date fails to parse; the time
     * picker overwrites both fields and reopens at their current values.
     */
    private int  hour = 9;
    private int minute = 0;
    /**
     * Holds the creation day with only HOUR_OF_DAY and MINUTE changed, so on save the date part
     * always comes from when this screen was opened.
     */
    private GregorianCalendar reminderCalendar;
    /**
     * One flag per row, 1 for selected and 0 otherwise; the adapter is given this same array, and
     * save turns it into the week string.
     */
    private Integer[] weekList = new Integer[7];
    private FocusReminderRecyclerAdapter adapter;
    private FocusRepeatReminder focusReminder;
    /**
     * Returned unchanged with the result so the caller can tell which reminder slot was edited.
     */
    private int reminderIndex;

    /**
     * Shared by parsing and saving; it keeps only hours and minutes, so the seconds in
     * reminderCalendar are dropped when formatted.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");

    private CountDownReceiver countDownReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog window do not finish it, so only the close or save button
        // ends the screen and sets a result.
        setFinishOnTouchOutside(false);
        activity = this;
        binding = ActivityFocusItemReminderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            focusReminder = (FocusRepeatReminder) bundle.getSerializable("focus_reminder");
            // Defaults to 1 when the key is absent; without any extras it stays 0 and
            // focusReminder stays null.
            reminderIndex = bundle.getInt("reminder_index", 1);
        }

        dateTrans = new DateTrans(activity);
        reminderCalendar = new GregorianCalendar();
        reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
        reminderCalendar.set(GregorianCalendar.MINUTE, minute);

        // Must run after the extras are read, because it fills hour, minute and weekList from
        // focusReminder.
        initView();

        countDownReceiver = new CountDownReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        // Registered here and unregistered in onDestroy; the receiver calls back through the
        // listener set on the line before.
        registerReceiver(countDownReceiver, intentFilter);
    }

    private void initView() {
        int color = Utils.getBackgroundColor(activity);
        StatusBarUtils.setColor(this, color, !MyApplication.isDarkMode);
        binding.rootLayout.setBackgroundColor(color);
        binding.closeIv.setOnClickListener(this);
        binding.saveTv.setOnClickListener(this);

        if (focusReminder != null) {

            Date date = null;
            try {
                date = sdf.parse(focusReminder.getDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                gregorianCalendar.setTime(date);
                hour = gregorianCalendar.get(GregorianCalendar.HOUR_OF_DAY);
                minute = gregorianCalendar.get(GregorianCalendar.MINUTE);
                reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
                reminderCalendar.set(GregorianCalendar.MINUTE, minute);
            }

            // Example: "1000001" becomes {1,0,0,0,0,0,1}; any character other than '1' counts as
            // 0.
            char[] weekChar = focusReminder.getWeek().toCharArray();
            for (int i = 0; i < weekChar.length; i++) {
                weekList[i] = (weekChar[i] == '1') ? 1 : 0;
            }
        } else {
            // A new reminder starts with no rows selected.
            weekList = new Integer[]{0, 0, 0, 0, 0, 0, 0};
        }

        binding.itemRemindTimeTv.setText(DateFormatHelper.set24hour(dateTrans, hour, minute));
        binding.remindMeLayout.setOnClickListener(this);


        adapter = new FocusReminderRecyclerAdapter(activity, weekList);
        binding.repeatWeekRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.repeatWeekRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remind_me_layout:
                // MyApplication.syshour is passed as the 24-hour flag; on set, reminderCalendar
                // changes along with the fields, so a later save writes the picked time.
                TimePickerDialog timePickerDialog = new TimePickerDialog(activity, 0,
                        (timePicker, i, i1) -> {
                            hour = i;
                            minute = i1;
                            reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
                            reminderCalendar.set(GregorianCalendar.MINUTE, minute);
                            binding.itemRemindTimeTv.setText(DateFormatHelper.set24hour(dateTrans, i, i1));
                        }, hour, minute, MyApplication.syshour);
                timePickerDialog.show();
                break;
            case R.id.save_tv:
                if (focusReminder == null) {
                    // Only a newly created reminder is switched on here; an existing one keeps its
                    // own on state.
                    focusReminder = new FocusRepeatReminder();
                    focusReminder.setOn(1);
                }
                // Yields the creation day with the chosen time, e.g. a picked 7:30 is saved as
                // that day plus " 07:30".
                focusReminder.setDate(sdf.format(reminderCalendar.getTime()));
                StringBuilder builder = new StringBuilder();
                // Example: weekList {0,1,1,0,0,0,0} builds "0110000".
                for (Integer integer : weekList) {
                    if (integer == 1) {
                        builder.append("1");
                    } else {
                        builder.append("0");
                    }
                }
                focusReminder.setWeek(builder.toString());

                Intent intent = new Intent();
                intent.putExtra("reminder", focusReminder);
                intent.putExtra("reminder_index", reminderIndex);
                setResult(RESULT_OK, intent);
                finish();
                break;

            case R.id.close_iv:
                // Cancelling returns no extras, so the caller keeps its own copy of the reminder.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Tapping a row flips its flag between 1 and 0, and the adapter is handed the array again
        // to redraw.
        if (weekList[position] == 1) {
            weekList[position] = 0;
        } else {
            weekList[position] = 1;
        }

        adapter.setDataList(weekList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
        countDownReceiver = null;
    }


    @Override
    public void countDownFinish() {
        CountDownTimerDataModel countDownTimerDataModel = MyApplication.getBinder().getCountDownTimerData();
        // Only acts once the shared count-down data reports itself finished.
        boolean isCountDown = countDownTimerDataModel.isCountDownFinished();
        if (isCountDown) {
            FocusItem focusItem = countDownTimerDataModel.getFocusItem();
            int focusTimeTotal = countDownTimerDataModel.getFocusTimeTotal();
            int breakTimeTotal = countDownTimerDataModel.getBreakTimeTotal();
            if (focusItem != null) {
                FocusHelper.CountDownFocusFinishDialog(activity, focusTimeTotal, breakTimeTotal, focusItem.getAmount(),
                        focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
            } else {
                // With no focus item, the quick-focus dialog uses the stored "focus_default_time",
                // or 25 when it was never saved.
                SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
                int quickFocusTime = sp.getInt("focus_default_time", 25);
                FocusHelper.CountDownQuickFocusFinishDialog(activity, quickFocusTime);
            }
        }
    }

    @Override
    public void countDownPause() {
    }

    @Override
    public void countDownProgress() {
    }

}
