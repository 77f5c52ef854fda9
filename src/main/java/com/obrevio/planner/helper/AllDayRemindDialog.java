/*
 * Edits an all-day event reminder given as a count of days or weeks, a delivery choice and a time
 * of day. Once built, the dialog shows the time in 12- or 24-hour form according to
 * MyApplication.syshour. The count is clamped to 28 for days or 4 for weeks, and the list
 * selections are kept in cur_time and cur_by. On Done it converts the shown time back to 24-hour
 * "H:mm" and passes it to getNotificationText. That method turns the input into minutes before the
 * event day and a localized label, and may add a matching RemindItemDao to the shared reminder
 * list. The label is handed to the callback with the stored position.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.adapter.NotificationListAdapter;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.implement.EventReminderCallback;
import com.obrevio.planner.large.activity.NewEventActivity;

import java.util.ArrayList;

public class AllDayRemindDialog extends DialogFragment {
    /**
     * Selected row of the time-unit list. getNotificationText treats 0 as days and 1 as weeks.
     */
    private int cur_time = 0;
    /**
     * Selected row of the delivery list; any value but 0 adds the email suffix to the label.
     */
    private int cur_by = 0;
    private int interval;
    private EventReminderCallback callback;
    private int position;
    /**
     * Upper bound for the typed count. It is set to 28 or 4 whenever cur_time is 0 or 1; other
     * rows keep the previous value.
     */
    private int maxNum = 600;
    /**
     * When set by the constructor, this is the same list object as the static list of the chosen
     * source, so items added by getNotificationText appear there too.
     */
    private ArrayList<RemindItemDao> list;
    /**
     * Stays true once any label matches, because nothing in this class resets it to false.
     */
    private boolean isHave = false;
    /**
     * Time of day the reminder fires, starting at 9:00 and replaced by the time picker.
     */
    private int default_hour = 9;
    private int default_minute = 0;
    private Activity mActivity;

    private DateTrans dateTrans;
    /**
     * Leaves list, callback and dateTrans unset; onCreateDialog fills list and dateTrans when missing.
     */
    public AllDayRemindDialog() {
    }

    /**
     * source picks which static reminder list to share: 0, 1 or 2. Any other value keeps a new
     * empty list. A null static list is replaced with an empty one in onCreateDialog.
     */
    public AllDayRemindDialog(Activity mActivity, int cur_by, int source, int position, EventReminderCallback callback) {
        this.mActivity = mActivity;
        this.cur_by = cur_by;
        this.position = position;
        this.callback = callback;
        list = new ArrayList<RemindItemDao>();
        switch (source) {
            case 0:
                list = ShowEventDialog.remindStringChoice;
                break;
            case 1:
                list = EventView.remindStringChoice;
                break;
            case 2:
                list = NewEventActivity.remindStringChoice;
                break;
        }
        dateTrans = new DateTrans(mActivity);
        initSelectedItem();

    }

    private void initSelectedItem() {
        // Inverts the given delivery index: 1 becomes 0, and any other value becomes 1. The count
        // resets to 1 and the unit to row 0.
        cur_by = cur_by == 1 ? 0 : 1;
        interval = 1;
        cur_time = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the activity the fragment is now attached to, even if the constructor was given a
        // different one.
        mActivity = getActivity();
        if (dateTrans == null) {
            dateTrans = new DateTrans(mActivity);
        }
        if (list == null) {
            list = new ArrayList<RemindItemDao>();
        }
        final Dialog mCustomDialog = new Dialog(mActivity);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.editcustomnotification, null);
        final ListView notification_timelv = (ListView) layout.findViewById(R.id.notification_timelv);
        final ListView notification_bylv = (ListView) layout.findViewById(R.id.notification_bylv);
        final EditText notification_et = (EditText) layout.findViewById(R.id.notification_et);
        final TextView notification_done = (TextView) layout.findViewById(R.id.notification_done);
        final TextView notification_time_line = (TextView) layout.findViewById(R.id.notification_time_line);
        final TextView notification_time_tv = (TextView) layout.findViewById(R.id.notification_time_tv);

        NotificationListAdapter timeAdapter;
        NotificationListAdapter byAdapter;
        notification_et.setText(interval + "");
        String string = mActivity.getResources().getString(R.string.time_at_x);
        // The count bound is tied to the initial unit. The default of 600 survives only if
        // cur_time is neither 0 nor 1.
        switch (cur_time) {
            case 0:
                maxNum = 28;
                break;
            case 1:
                maxNum = 4;
                break;
        }
        notification_time_line.setVisibility(View.VISIBLE);
        notification_time_tv.setVisibility(View.VISIBLE);

        if (MyApplication.syshour == true) {
            notification_time_tv.setText(string.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute)));
        } else {
            // 12-hour display: hours 13–23 lose 12 and get PM, 12 stays with PM, 0 shows as 12
            // with AM, and 1–11 keep AM. For example, the default 9:00 shows hour 9 with AM.
            if (default_hour > 12) {
                string = string.replace("XX", dateTrans.changeDate(default_hour - 12) + ":" + dateTrans.changeDate(default_minute));
                string += " " + "PM";
                notification_time_tv.setText(string);
            } else if (default_hour == 12) {
                string = string.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute));
                string += " " + "PM";
                notification_time_tv.setText(string);
            } else if (default_hour == 0) {
                string = string.replace("XX", "12" + ":" + dateTrans.changeDate(default_minute));
                string += " " + "AM";
                notification_time_tv.setText(string);
            } else {
                string = string.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute));
                string += " " + "AM";
                notification_time_tv.setText(string);
            }
        }
        notification_et.setSelection(notification_et.getText().length());

        notification_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current default time and uses 24-hour mode when syshour
                // is true; the chosen time is stored before the label is rebuilt.
                new TimePickerDialog(mActivity, 0, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        default_hour = hourOfDay;
                        default_minute = minute;
                        String string = mActivity.getResources().getString(R.string.time_at_x);
                        if (MyApplication.syshour == true) {
                            notification_time_tv.setText(string.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute)));
                        } else {
                            if (hourOfDay > 12) {
                                string = string.replace("XX", dateTrans.changeDate(hourOfDay - 12) + ":" + dateTrans.changeDate(minute));
                                string += " PM";
                                notification_time_tv.setText(string);
                            } else if (hourOfDay == 12) {
                                string = string.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute));
                                string += " PM";
                                notification_time_tv.setText(string);
                            } else if (hourOfDay == 0) {
                                string = string.replace("XX", dateTrans.changeDate(12) + ":" + dateTrans.changeDate(minute));
                                string += " AM";
                                notification_time_tv.setText(string);
                            } else {
                                string = string.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute));
                                string += " AM";
                                notification_time_tv.setText(string);
                            }
                        }
                    }
                }, default_hour, default_minute, MyApplication.syshour).show();
            }
        });

        // The flag is 1 when the count is 1 or less, otherwise 0. It is passed to the time-unit
        // adapter, and the watcher and unit click recompute it from whether the text is exactly
        // "1".
        int isAllDay = 0;
        if (interval > 1) {
            isAllDay = 0;
        } else {
            isAllDay = 1;
        }
        // Adapter type 1 builds the time-unit list and type 2 builds the delivery list; each marks
        // the given selected row.
        timeAdapter = new NotificationListAdapter(mActivity, 1, cur_time, isAllDay, true);
        byAdapter = new NotificationListAdapter(mActivity, 2, cur_by, isAllDay, true);

        notification_bylv.setAdapter(byAdapter);

        notification_timelv.setAdapter(timeAdapter);
        notification_bylv.setDivider(null);
        notification_timelv.setDivider(null);
        // Sizes each list to all its rows, since both sit in one layout.
        Utils.setListViewHeightBasedOnChildren(notification_bylv);
        Utils.setListViewHeightBasedOnChildren(notification_timelv);
        notification_et.setSelection(notification_et.getText().toString().length());
        notification_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-numeric text is cleared. Values above maxNum, or beyond int range, are
                // clamped to it. Both setText calls re-enter this listener. The clamped value
                // passes on that second run, and the cleared text disables Done.
                try {
                    if (notification_et.getText().toString().length() != 0) {
                        if (Utils.isNumeric(notification_et.getText().toString())) {
                            if (RemindDialog.exceedsMax(notification_et.getText().toString().trim(), maxNum)) {
                                String maxNumString = maxNum + "";
                                notification_et.setText(maxNumString);
                                notification_et.setSelection(maxNumString.length());
                            }
                            notification_done.setEnabled(true);
                        } else {
                            notification_et.setText("");
                            notification_done.setEnabled(false);
                        }

                    } else {
                        notification_done.setEnabled(false);
                    }
                    NotificationListAdapter adapter;
                    int isAllDay = 0;
                    if (notification_et.getText().toString().equals("1")) {
                        isAllDay = 1;
                    } else {
                        isAllDay = 0;
                    }
                    adapter = new NotificationListAdapter(mActivity, 1, cur_time, isAllDay, true);
                    notification_timelv.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        notification_timelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Switching unit can lower the bound. For example, 20 days becomes 4 when weeks is
                // chosen, and the text is clamped to match. This parse relies on the watcher
                // having left only numeric text.
                cur_time = position;
                switch (cur_time) {
                    case 0:
                        maxNum = 28;
                        break;
                    case 1:
                        maxNum = 4;
                        break;
                }
                NotificationListAdapter adapter;
                if (notification_et.getText().toString().length() != 0) {
                    if (Integer.parseInt(notification_et.getText().toString()) > maxNum) {
                        String maxNumString = maxNum + "";
                        notification_et.setText(maxNumString);
                        notification_et.setSelection(maxNumString.length());
                    }
                    notification_done.setEnabled(true);
                    int isAllDay = 0;
                    if (notification_et.getText().toString().equals("1")) {
                        isAllDay = 1;
                    } else {
                        isAllDay = 0;
                    }
                    adapter = new NotificationListAdapter(mActivity, 1, cur_time, isAllDay, true);
                } else {
                    notification_done.setEnabled(false);
                    int isAllDay = 0;
                    if (notification_et.getText().toString().equals("1")) {
                        isAllDay = 1;
                    } else {
                        isAllDay = 0;
                    }
                    adapter = new NotificationListAdapter(mActivity, 1, cur_time, isAllDay, true);
                }
                notification_timelv.setAdapter(adapter);

            }
        });
        notification_bylv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the selection changes here; the delivery adapter always gets a flag of 0.
                cur_by = i;
                NotificationListAdapter adapter;
                adapter = new NotificationListAdapter(mActivity, 2, cur_by, 0, true);
                notification_bylv.setAdapter(adapter);
            }
        });

        notification_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notification_et.getText().toString().length() != 0) {
                    String time = "";
                    // Rebuilds a 24-hour "H:mm" string from the shown label, since the label is
                    // all that holds the display form.
                    String[] tString = notification_time_tv.getText().toString().split(" ");
                    if (MyApplication.syshour == true) {
                        // 24-hour mode takes the label's last space-separated word, so this
                        // assumes the time ends the label.
                        time = tString[tString.length - 1];
                    } else {
                        // 12-hour mode reads the word containing ":". PM adds 12 unless the hour
                        // is 12, and 12 AM becomes 0. For example, "3:30 PM" gives "15:30", "12:05
                        // AM" gives "0:05", and "9:00 AM" is kept as written.
                        boolean ispm = notification_time_tv.getText().toString().contains("PM");
                        for (String s : tString) {
                            if (s.contains(":")) {
                                String[] ss = s.trim().split(":");
                                int hour = 0;
                                if (ss[0].matches("^[0-9]*$")) {
                                    hour = Integer.parseInt(ss[0]);
                                }
                                if (ispm == true) {
                                    if (hour == 12) {
                                        time = hour + ":" + ss[1];
                                    } else {
                                        hour += 12;
                                        time = hour + ":" + ss[1];
                                    }
                                } else {
                                    if (hour == 12) {
                                        time = 0 + ":" + ss[1];
                                    } else {
                                        time = s.trim();
                                    }
                                }
                            }
                        }

                    }
                    // The position passed to the callback is the one given to the constructor.
                    String itemString = getNotificationText(Integer.parseInt(notification_et.getText().toString()), cur_time, cur_by, time);
                    if (callback != null) {
                        callback.editReminder(AllDayRemindDialog.this.position, itemString);
                    }
                    mCustomDialog.dismiss();
                }
            }
        });


        mCustomDialog.setContentView(layout);
        return mCustomDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Expects time as "H:mm" in 24-hour form. It returns the localized label and may add a
     * RemindItemDao with that label, type and minutes to the shared list.
     */
    public String getNotificationText(int number, int timeChoice, int byChoice, String time) {
        String[] timeString = time.split(":");
        int hour = Integer.parseInt(timeString[0]);
        int min = Integer.parseInt(timeString[1].trim());

        int minutes;
        // minutes counts from the reminder moment to the start of the event day. For example, 1
        // day at 9:00 gives 1440 − 540 = 900, and 2 weeks at 9:00 gives 20160 − 540 = 19620.
        if (timeChoice == 1) {
            minutes = number * 7 * 24 * 60 - hour * 60 - min;
        } else if (timeChoice == 0) {
            minutes = number * 24 * 60 - hour * 60 - min;
        } else {
            minutes = min;
        }

        String remString = "";
        // A positive value means the reminder falls on an earlier day; otherwise it is on the
        // event day itself.
        if (minutes > 0) {//在天之前
            float day = minutes / (24 * 60 * 1.0f);
            // Rounding up gives the number of calendar days back. For example, 900/1440 = 0.625
            // rounds up to 1, so the label is "the day before", and beforeTime = 1440 − 900 = 540
            // shows 9:00.
            int day_ceil = (int) Math.ceil(day); //大于等于该点左边最小整数

            if (day_ceil > 6) {//周
                // Whole weeks use week labels. For example, 19620 minutes is 13.625 days, which
                // rounds up to 14, so the label reads 2 weeks with beforeTime = 20160 − 19620 =
                // 540. "XX" is replaced before "X" so the count does not overwrite the time
                // placeholder.
                if (day_ceil % 7 == 0) {
                    int week = day_ceil / 7;
                    int beforeTime = week * 24 * 60 * 7 - minutes;
                    if (week == 1) {
                        remString = mActivity.getResources().getString(R.string.week_before_at_x);
                    } else {
                        remString = mActivity.getResources().getString(R.string.weeks_before_at_x);

                    }
                    remString = remString.replace("XX", getShowTime(beforeTime));
                    remString = remString.replace("X", week + "");//替换x
                } else {//天
                    // Counts over 6 days that are not whole weeks keep a day label. For example,
                    // 10 days at 9:00 gives 13860 minutes, which rounds up to 10 days.
                    int beforeTime = day_ceil * 24 * 60 - minutes;
                    remString = mActivity.getResources().getString(R.string.days_before_at_x);
                    remString = remString.replace("XX", getShowTime(beforeTime));
                    remString = remString.replace("X", day_ceil + "");

                }
            } else {
                int beforeTime = day_ceil * 24 * 60 - minutes;
                if (day_ceil == 1) {
                    remString = mActivity.getResources().getString(R.string.the_day_before_at_x);
                    remString = remString.replace("XX", getShowTime(beforeTime));
                } else {
                    remString = mActivity.getResources().getString(R.string.days_before_at_x);
                    remString = remString.replace("XX", getShowTime(beforeTime));
                    remString = remString.replace("X", day_ceil + "");
                }
            }
        } else {
            // Reached when the count is 0, since the text may be "0". For example, 0 days at 9:00
            // gives −540, so the time shown is 9:00 on the day.
            remString = mActivity.getResources().getString(R.string.on_the_day_at_x);
            remString = remString.replace("XX", getShowTime(-minutes));
        }
        // Type 1 is stored for the default delivery choice and type 2 for email, which also
        // appends the email text to the label.
        int byTime = 1;
        if (byChoice == 0) {

        } else {
            remString = remString + " ";
            remString += mActivity.getResources().getString(R.string.as_email1);
            byTime = 2;
        }
        // Looks for an existing item with exactly the same label text.
        for (int i = 0; i < list.size(); i++) {
            if (remString.equals(list.get(i).getName())) {

                isHave = true;
                break;
            }
        }
        if (isHave == false) {
            RemindItemDao dao = new RemindItemDao();
            dao.setName(remString);
            dao.setType(byTime);
            dao.setMinute(minutes);
            list.add(dao);
        }

        return remString;

    }

    /**
     * Formats minutes past midnight as hours and minutes, adding AM or PM when syshour is false.
     * For example, 540 gives 9 with AM, and 780 gives 1 with PM.
     */
    private String getShowTime(int minutes) {

        int hours = minutes / 60;
        String t;
        if (!MyApplication.syshour) {
            if (hours > 12) {
                hours = hours - 12;
                t = " PM";
            } else if (hours == 12) {
                t = " PM";
            } else {
                if (hours == 0) {
                    hours = 12;
                }
                t = " AM";
            }
        } else {
            t = "";
        }
        return hours + ":" + dateTrans.changeDate(minutes % 60) + t;

    }
}
