/*
 * Shows the reminder choices for one event as a list taken from a shared reminder list plus a
 * final custom entry, and hands the chosen text back through EventReminderCallback when the dialog
 * closes. Picking the first row clears the reminder, and picking a named row takes its text.
 * Picking the custom row opens a second dialog where a count, a time unit and a by choice are
 * entered. The unit choice sets the largest count allowed, and both the text watcher and the unit
 * clicks keep the count within it. Done builds the text with getNotificationText, which also adds
 * a new text to the shared list, then closes both dialogs so onDismiss reports the result by
 * position.
 */
package com.obrevio.planner.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.EventView;
import com.obrevio.planner.adapter.EventShowAdapter;
import com.obrevio.planner.adapter.NotificationListAdapter;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.implement.EventReminderCallback;
import com.obrevio.planner.large.activity.NewEventActivity;

import java.util.ArrayList;

public class RemindDialog extends DialogFragment {

   /**
    * cur_time is the picked row of the unit list: rows 0 to 3 map to limits 600, 120, 28 and 4,
    * and to minutes, hours, days and weeks in getNotificationText. cur_by is the picked row of the
    * by list, where row 0 adds no suffix.
    */
   private int cur_time=0 ,cur_by=0;
   /**
    * Starts as the event's current reminder text and is what onDismiss reports, so closing the
    * dialog without a choice reports it unchanged.
    */
   private String reminderText;
   /**
    * Set when getNotificationText finds its text already in list, which stops it from adding a
    * duplicate.
    */
   private boolean isHave=false;
    /**
     * Upper bound for the typed count, replaced whenever a unit row is clicked.
     */
    private int max_num=600;
    private Activity mActivity;
    private  String[]strings;
    /**
     * The same object as the static list picked by cometype, so items added by getNotificationText
     * appear wherever that list is read.
     */
    private   ArrayList<RemindItemDao>list;
    private int position;
    private EventReminderCallback callback;
    private DateTrans dateTrans;
    /**
     * Start time for the time picker, updated to each picked time so the picker reopens there.
     */
    private int default_hour = 9, default_minute = 0;


    /**
     * The fragment framework uses the no-argument constructor when it recreates the dialog.
     */
    public RemindDialog() {
      super();
    }

    public RemindDialog(Activity mActivity,String mRemindText,int cometype,int position,EventReminderCallback callback) {
        super();
        this.mActivity=mActivity;
        this.reminderText = mRemindText;
        this.position = position;
        this.callback = callback;
        list=new ArrayList<>();

          // cometype selects which screen's static choice list to share. Any other value keeps the
          // empty list, so the only row is the custom entry.
          switch(cometype){
              case 0:
                  list=ShowEventDialog.remindStringChoice;
                  break;
              case 1:
                  list=EventView.remindStringChoice;
                  break;
              case 2:
                  list=NewEventActivity.remindStringChoice;
                  break;
              default:
           break;
          }
        // One extra slot holds the custom entry as the last row, which onItemClick detects by the
        // index strings.length - 1.
        strings=new String[list.size()+1];
        for (int i=0;i<list.size();i++){
            strings[i] = list.get(i).getName();
        }
        strings[list.size()]=this.mActivity.getResources().getString(R.string.notification_custom);
          dateTrans = new DateTrans(this.mActivity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity is fetched again here, replacing the one passed to the constructor.
        mActivity=getActivity();
        final Dialog mDialog=new Dialog(mActivity);
        // If building the view throws, the stack trace is printed and the dialog is returned
        // without that content.
        try {
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            @SuppressLint("InflateParams")
            View v = View.inflate(mActivity, R.layout.addtask_status_pop, null);
            ListView lv1 = v.findViewById(R.id.status_pop_lv);
            lv1.setAdapter(new EventShowAdapter(mActivity, strings, reminderText));
            lv1.setDivider(null);
            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // The custom row is tested first, so with an empty list its index 0 opens the
                    // custom dialog instead of clearing the reminder.
                    if (arg2 == strings.length - 1) {
                        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
                        View mView = layoutInflater.inflate(R.layout.editcustomnotification, null);

                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mActivity);
                        mBuilder.setView(mView);
                        final AlertDialog mAlertDialog = mBuilder.create();
                        mAlertDialog.setCanceledOnTouchOutside(true);
                        mAlertDialog.show();
                        final ListView time_lv = mView.findViewById(R.id.notification_timelv);
                        ListView  by_lv = mView.findViewById(R.id.notification_bylv);
                        final EditText editText= mView.findViewById(R.id.notification_et);
                        final TextView done= mView.findViewById(R.id.notification_done);
                        final TextView notification_time_tv = mView.findViewById(R.id.notification_time_tv);
                        // The limit resets to 600 and the count to 15 each time the custom dialog
                        // opens; the selection puts the cursor after the two digits.
                        max_num=600;
                        editText.setText("15");
                        editText.setSelection(2);

                        notification_time_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new TimePickerDialog(mActivity, 0, new TimePickerDialog.OnTimeSetListener() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        default_hour = hourOfDay;
                                        default_minute = minute;
                                        String date_text = mActivity.getResources().getString(R.string.time_at_x);
                                        // In 12-hour mode, hours 13 to 23 lose 12 and get PM, 12
                                        // stays 12 with PM, 0 shows as 12 with AM, and 1 to 11 get
                                        // AM. For example, 15:05 passes 3 and 5 to changeDate and
                                        // ends in PM.
                                        if(MyApplication.syshour){
                                            date_text = date_text.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute));
                                        }else{
                                            if(hourOfDay>12){
                                                date_text = date_text.replace("XX", dateTrans.changeDate(hourOfDay - 12) + ":" + dateTrans.changeDate(minute)) + " PM";
                                            }else{
                                                String p="AM";
                                                if(hourOfDay==12)
                                                    p="PM";
                                                if(hourOfDay==0){
                                                    hourOfDay=12;
                                                }
                                                date_text = date_text.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute)) +" "+ p;
                                            }
                                        }

                                        notification_time_tv.setText(date_text);
                                    }
                                }, default_hour, default_minute, MyApplication.syshour).show();
                            }
                        });
                        // Both lists open on the previous unit and by rows, since cur_time and
                        // cur_by keep their values between openings.
                        time_lv.setAdapter(new NotificationListAdapter(mActivity,1,cur_time,0,false));
                        by_lv.setAdapter(new NotificationListAdapter(mActivity,2,cur_by,0,false));
                        by_lv.setDivider(null);time_lv.setDivider(null);
                        Utils.setListViewHeightBasedOnChildren(by_lv);
                        Utils.setListViewHeightBasedOnChildren(time_lv);

                        editText.setSelection(editText.getText().toString().length());
                        editText.addTextChangedListener(new TextWatcher() {

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before,
                                                      int count) {

                                // A count that does not parse as an int, for example digits beyond
                                // int range, counts as over the limit. If anything else throws, the
                                // catch leaves the text and Done as they are and skips the list
                                // refresh.
                                try {

                                    int isone = 0;
                                    if(editText.getText().toString().length()!=0){
                                        if(Utils.isNumeric(editText.getText().toString())){

                                            if(exceedsMax(editText.getText().toString(), max_num)){

                                                // Setting the text inside onTextChanged fires this
                                                // watcher again; the second pass sees the capped or
                                                // empty text and settles. Example with a limit of
                                                // 120: typing 500 turns the text into 120 with the
                                                // cursor at its end.
                                                editText.setText(max_num+"");
                                                editText.setSelection((max_num+"").length());
                                            }
                                                done.setEnabled(true);
                                        }else {
                                            editText.setText("");
                                            done.setEnabled(false);
                                        }
                                    }else {
                                        done.setEnabled(false);
                                    }

                                    // On every text change the unit list is rebuilt, with its
                                    // fourth argument set to 1 only when the count is exactly 1
                                    // and to 0 otherwise.
                                    if (editText.getText().toString().equals("1")) {
                                        isone = 1;
                                    }
                                    NotificationListAdapter mNotificationListAdapter = new NotificationListAdapter(mActivity,1,cur_time,isone,false);
                                    time_lv.setAdapter(mNotificationListAdapter);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start,
                                                          int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        time_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // Picking a unit changes the limit and re-checks the current count
                                // against it; an index past 3 keeps the previous limit. Example:
                                // with 10 typed, picking row 3 lowers the limit to 4, and the text
                                // becomes 4.
                                cur_time=position;
                                switch (cur_time){
                                    case 0:
                                        max_num=600;
                                        break;
                                    case 1:
                                        max_num=120;
                                        break;
                                    case 2:
                                        max_num=28;
                                        break;
                                    case 3:
                                        max_num=4;
                                        break;
                                    default:
                                        break;
                                }

                                if(editText.getText().toString().length()!=0){
                                    if(Utils.isNumeric(editText.getText().toString())){

                                        if(Integer.parseInt(editText.getText().toString())>max_num){
                                            editText.setText(max_num+"");
                                            editText.setSelection((max_num+"").length());
                                        }
                                        done.setEnabled(true);
                                    }else {
                                        editText.setText("");
                                        done.setEnabled(false);
                                    }
                                }else {
                                    done.setEnabled(false);
                                }


                                // Same rule as the text watcher: the unit list gets 1 as its
                                // fourth argument only for a count of exactly 1.
                                if(editText.getText().toString().equals("1")){
                                    NotificationListAdapter mNotificationListAdapter = new NotificationListAdapter(mActivity,1,cur_time,1,false);
                                    time_lv.setAdapter(mNotificationListAdapter);
                                }else {
                                    NotificationListAdapter mNotificationListAdapter = new NotificationListAdapter(mActivity,1,cur_time,0,false);
                                    time_lv.setAdapter(mNotificationListAdapter);
                                }
                            }
                        });
                        by_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // The by row is stored and the list rebuilt with it; this click
                                // does not touch the count or Done.
                                cur_by=position;
                                NotificationListAdapter mNotificationListAdapter = new NotificationListAdapter(mActivity,2,cur_by,0,false);
                                by_lv.setAdapter(mNotificationListAdapter);

                            }
                        });

                        done.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty count does nothing and leaves both dialogs open.
                                // Dismissing the outer dialog is what fires this fragment's
                                // onDismiss.
                                if (editText.getText().toString().length() != 0) {
                                    reminderText = getNotificationText(Integer.parseInt(editText.getText().toString()), cur_time, cur_by);
                                    mAlertDialog.dismiss();
                                    mDialog.dismiss();
                                }
                            }
                        });

                    }else if (arg2 == 0){
                        // An empty text makes onDismiss delete the reminder.
                        reminderText = "";
                        mDialog.dismiss();
                    }else {
                        reminderText = strings[arg2];
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.setContentView(v);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return mDialog;
    }

    /**
     * Runs however the dialog closes, including through back. Empty or null text deletes the
     * reminder at position, and any other text replaces it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null){
            if (TextUtils.isEmpty(reminderText))
                callback.deleteReminder(position);
            else
                callback.editReminder(position, reminderText);
        }
    }

    /**
     * True when the typed count is above max, or beyond int range. The all-day reminder dialogs
     * use it too.
     */
    static boolean exceedsMax(String text, int max) {
        try {
            return Integer.parseInt(text) > max;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Builds a reminder text from a count and the unit and by rows, and records a new text in list
     * with its type and length in minutes. A count that divides evenly into the next larger unit
     * is shown in that unit: 120 minutes gives 2 hours, 48 hours gives 2 days and 14 days gives 2
     * weeks, while 90 minutes stays 90 minutes. timeMinutes keeps the full length either way, so
     * 48 hours is 2880.
     */
    public String getNotificationText(int count, int timetype, int bytype) {
        int timeMinutes = 0;
        int type=2;

        String mResult = null;
        // A count of 0 means the event's own time, whatever the unit.
        if (count == 0) {
            timeMinutes = 0;
            mResult =  mActivity.getResources().getString(R.string.at_time_of_event);
        } else {
            // The minute and hour branches lowercase their strings and fill a lowercase xx
            // placeholder; the day and week branches keep case and fill XX.
            if (timetype == 0) {
                timeMinutes = count;
                int quoteMinutes = count % 60;
                if (quoteMinutes == 0) {
                    int time_count = count / 60;
                    mResult =  ( time_count==1 ? mActivity.getResources().getString(R.string.hour_before1) : mActivity.getResources().getString(R.string.hours_before2) ).toLowerCase();
                    mResult = mResult.replace("xx", time_count + "");
                }else{
                    mResult =  ( count==1 ? mActivity.getResources().getString(R.string.minute_before1) : mActivity.getResources().getString(R.string.minutes_before2) ).toLowerCase();
                    mResult = mResult.replace("xx", count + "");
                }


            } else if (timetype == 1) {
                timeMinutes = count * 60;
                int quotehour = count % 24;
                if (quotehour == 0) {
                    int time_count = count / 24;
                    mResult =  ( time_count==1 ? mActivity.getResources().getString(R.string.day_before1) : mActivity.getResources().getString(R.string.days_before2) ).toLowerCase();
                    mResult = mResult.replace("xx", time_count + "");
                }else{
                    mResult =  ( count==1 ? mActivity.getResources().getString(R.string.hour_before1) : mActivity.getResources().getString(R.string.hours_before2) ).toLowerCase();
                    mResult = mResult.replace("xx", count + "");
                }


            } else if (timetype == 2) {
                timeMinutes = count * 60 * 24;
                int quotedtay = count % 7;
                if (quotedtay == 0) {
                    int time_count = count / 7;
                    mResult =  ( time_count==1 ? mActivity.getResources().getString(R.string.week_before1) : mActivity.getResources().getString(R.string.weeks_before2) );
                    mResult = mResult.replace("XX", time_count + "");
                }else{
                    mResult =  ( count==1 ? mActivity.getResources().getString(R.string.day_before1) : mActivity.getResources().getString(R.string.days_before2) );
                    mResult = mResult.replace("XX", count + "");
                }


            } else if (timetype == 3) {
                // Weeks are the largest unit, so no conversion applies; 2 weeks is 20160 minutes.
                timeMinutes = count * 60 * 24 * 7;
                mResult =  ( count==1 ? mActivity.getResources().getString(R.string.week_before1) : mActivity.getResources().getString(R.string.weeks_before2) );
                mResult = mResult.replace("XX", count + "");
            }
        }
        // By row 0 gives type 1 and no suffix; any other row adds the as_email1 string and keeps
        // type 2.
        if (bytype==0){
            type=1;
        } else{
            mResult = mResult+ " "+ mActivity.getResources().getString(R.string.as_email1);
        }
        // Matching uses the full text with its suffix, so the same length with a different by
        // choice becomes a separate item.
        for(int i=0;i<list.size();i++){

            if (mResult.equals(list.get(i).getName())) {
                isHave=true;
                break;
            }
        }
        if (!isHave){
            RemindItemDao mRemindItemDao = new RemindItemDao();
            mRemindItemDao.setName(mResult);
            mRemindItemDao.setType(type);
            mRemindItemDao.setMinute(timeMinutes);
            list.add(mRemindItemDao);
        }

        return mResult;
    }


}
