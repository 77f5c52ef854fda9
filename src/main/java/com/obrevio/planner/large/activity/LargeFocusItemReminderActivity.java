/*
 * Shows a dialog-style screen for editing one repeating focus reminder, which holds a time of day
 * and a seven-day on/off mask. The launching intent may carry an existing FocusRepeatReminder and
 * its index. The screen seeds the hour, minute and weekList from that reminder, or uses 09:00 with
 * every day off. The user picks a time in a TimePickerDialog and toggles days through the recycler
 * adapter. Saving writes the time string and a "0"/"1" week string back and returns them with
 * RESULT_OK. While the screen is open, it also reacts to "focus_stop" broadcasts by showing the
 * focus-finish dialog once the shared countdown reports that it has finished.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.FocusReminderRecyclerAdapter;
import com.obrevio.planner.dao.FocusItem;
import com.obrevio.planner.dao.FocusRepeatReminder;
import com.obrevio.planner.databinding.ActivityFocusItemReminderLargeBinding;
import com.obrevio.planner.focus.FocusHelper;
import com.obrevio.planner.focus.count_down.CountDownReceiver;
import com.obrevio.planner.focus.count_down.CountDownTimerDataModel;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class LargeFocusItemReminderActivity extends BaseDialogActivity implements View.OnClickListener, FocusReminderRecyclerAdapter.OnItemClickListener, CountDownUpdateUIListener {
    private ActivityFocusItemReminderLargeBinding binding;
    private Activity activity;
    private FocusRepeatReminder focusReminder;
    /**
     * One entry per day, 1 for on and 0 for anything else. The adapter gets this same array, so
     * onItemClick changes what is shown and also what save later turns back into the week string.
     */
    private Integer[] weekList = new Integer[7];
    private FocusReminderRecyclerAdapter adapter;
    /**
     * Handed back unchanged in the result so the caller knows which reminder was edited. It is 1
     * when the extras lack the key and stays 0 when there are no extras at all.
     */
    private int reminderIndex;
    /**
     * The same pattern parses the stored date and formats the saved one, so a stored value must be
     * eight digits for the day, a space, then HH:mm, or parsing fails and the default time is
     * kept.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
    /**
     * Starts on the day the screen opens, and only its hour and minute are changed afterwards. The
     * saved string is therefore that day plus the chosen time.
     */
    private GregorianCalendar reminderCalendar;
    private DateTrans dateTrans;
    private int hour = 9, minute = 0;
    private CountDownReceiver countDownReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog, so the only ways out are the close icon
        // (RESULT_CANCELED) and save (RESULT_OK).
        setFinishOnTouchOutside(false);
        activity = this;
        binding = ActivityFocusItemReminderLargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            focusReminder = (FocusRepeatReminder) bundle.getSerializable("focus_reminder");
            reminderIndex = bundle.getInt("reminder_index", 1);

        }
        dateTrans = new DateTrans(activity);
        // The calendar gets the 09:00 default before initView runs, because initView overwrites it
        // only when a stored date parses.
        reminderCalendar = new GregorianCalendar();
        reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
        reminderCalendar.set(GregorianCalendar.MINUTE, minute);
        initView();
        countDownReceiver = new CountDownReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("focus_stop");
        countDownReceiver.setOnCountDownUpdateUIListener(this);
        // This registration is undone in onDestroy. Without that, the receiver would stay
        // registered after the activity is gone.
        registerReceiver(countDownReceiver, filter);
    }

    private void initView() {
        int colorBg = Utils.getBackgroundColor(activity);
        StatusBarUtils.setColor(this, colorBg, !MyApplication.isDarkMode);
        binding.rootLayout.setBackgroundColor(colorBg);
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
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                hour = calendar.get(GregorianCalendar.HOUR_OF_DAY);
                minute = calendar.get(GregorianCalendar.MINUTE);
                reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
                reminderCalendar.set(GregorianCalendar.MINUTE, minute);
            }
            // Each character sets one day: '1' means on and any other character means off. For
            // example, "1000001" gives {1,0,0,0,0,0,1}.
            char[] chars = focusReminder.getWeek().toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int status = 0;
                if (chars[i] == '1') {
                    status = 1;
                }
                weekList[i] = status;
            }
        } else {
            // A new reminder starts with all seven days off.
            weekList = new Integer[]{0, 0, 0, 0, 0, 0, 0};
        }
        binding.itemRemindTimeTv.setText(DateFormatHelper.set24hour(dateTrans,hour, minute));
        binding.remindMeLayout.setOnClickListener(this);

        adapter = new FocusReminderRecyclerAdapter(activity, weekList);
        binding.repeatWeekRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.repeatWeekRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.repeatWeekRecycler.getLayoutParams();
        // The list height is fixed to seven rows of 60dp, so every day is laid out at once.
        layoutParams.height = Utils.dip2px(activity,60) * 7;
        binding.repeatWeekRecycler.requestLayout();

        if (MyApplication.isUseNewStyle) {
            binding.saveTv.setTextColor(activity.getResources().getColor(R.color.purple_color));
        } else {
            binding.saveTv.setTextColor(activity.getResources().getColor(R.color.white));
            if (MyApplication.isDarkMode) {
                binding.topLayout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
            } else {
                binding.topLayout.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
        }

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.close_iv) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (vId == R.id.remind_me_layout) {
            // The field, the calendar and the label are all updated, so both a later save and a
            // reopened picker use the new time.
            TimePickerDialog.OnTimeSetListener listener = (view, hourOfDay, minute1) -> {
                hour = hourOfDay;
                minute = minute1;
                reminderCalendar.set(GregorianCalendar.HOUR_OF_DAY, hour);
                reminderCalendar.set(GregorianCalendar.MINUTE, minute);
                binding.itemRemindTimeTv.setText(DateFormatHelper.set24hour(dateTrans,hourOfDay, minute));
            };
            // Opens the picker at the current hour and minute. The last argument chooses 24-hour
            // mode from MyApplication.syshour.
            new TimePickerDialog(activity, 0, listener, hour, minute, MyApplication.syshour).show();
        } else if (vId == R.id.save_tv) {
            // Only a new reminder is switched on here. An existing one keeps its own on/off state.
            if (focusReminder == null) {
                focusReminder = new FocusRepeatReminder();
                focusReminder.setOn(1);
            }
            focusReminder.setDate(sdf.format(reminderCalendar.getTime()));
            StringBuilder builder = new StringBuilder();
            // Serializes in array order, so {0,1,1,0,0,0,0} becomes "0110000", the same layout
            // that initView parses.
            for (Integer status : weekList) {
                if (status == 1) {
                    builder.append("1");
                } else {
                    builder.append("0");
                }
            }
            focusReminder.setWeek(builder.toString());
            Intent intent = new Intent();
            intent.putExtra("reminder", focusReminder);
            intent.putExtra("reminder_index", reminderIndex);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Flips the tapped day between 0 and 1, then gives the same array back so the adapter
        // redraws it.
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
        // The field is cleared after unregistering, and the null check keeps this block from
        // running on a null receiver.
        if (countDownReceiver != null) {
            unregisterReceiver(countDownReceiver);
        }
        countDownReceiver = null;
    }

    @Override
    public void countDownProgress() {
    }

    @Override
    public void countDownPause() {

    }

    @Override
    public void countDownFinish() {
        // Reads the countdown state shared through the application's binder and acts only when
        // that state says the countdown is finished.
        CountDownTimerDataModel countDownTimerData = MyApplication.getBinder().getCountDownTimerData();
        boolean countDownFinished = countDownTimerData.isCountDownFinished();
        if (countDownFinished) {
            FocusItem focusItem = countDownTimerData.getFocusItem();
            int initialMilliseconds = countDownTimerData.getFocusTimeTotal();
            int totalTimes_S = countDownTimerData.getBreakTimeTotal();
            if (focusItem != null) {
                FocusHelper.CountDownFocusFinishDialog(activity, initialMilliseconds, totalTimes_S
                        , focusItem.getAmount(), focusItem.getBackgroundIndex(), focusItem.getIconIndex(), focusItem.getTitle());
            } else {
                // With no focus item, the countdown is treated as a quick focus. Its length is
                // read from "focus_default_time", which is 25 when the preference is unset.
                SharedPreferences sa = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
                int timer_delay = sa.getInt("focus_default_time", 25);
                FocusHelper.CountDownQuickFocusFinishDialog(activity, timer_delay);
            }
        }
    }
}
