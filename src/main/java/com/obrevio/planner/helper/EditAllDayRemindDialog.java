/*
 * Edits a custom reminder for an all-day event. The reminder is a count of days or weeks before
 * the event plus a clock time, and a second list picks how it is delivered. The constructor
 * decodes the existing offset, in minutes before the start of the event's day (zero or less
 * meaning on the day), into count, unit and time fields. onCreateDialog uses those fields to fill
 * the count box, both lists and the time label. On done, the label's time is parsed back to
 * 24-hour form and getNotificationText rebuilds the minutes and text. It appends a new item to the
 * shared reminder list if that text is new, then passes the text and row position to the callback.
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

public class EditAllDayRemindDialog extends DialogFragment {
	private Activity mActivity;
	private int interval;
	/**
	 * Index in the unit list: 0 counts days and 1 counts weeks, as getNotificationText multiplies
	 * by 7 for 1.
	 */
	private int cur_time = 0;
	/**
	 * Index in the delivery list. Any nonzero value appends the as_email1 text and gives the new
	 * item type 2.
	 */
	private int cur_by = 0;
	/**
	 * Upper limit on the typed count. It is reset to 28 for days or 4 for weeks when the dialog is
	 * built or the unit changes.
	 */
	private int max_num = 600;
	private ArrayList<RemindItemDao> list;
	/**
	 * Set once a matching text is found and never cleared. After one match, later calls on the
	 * same instance add nothing to the list.
	 */
	private boolean isHave = false;
	private int position;
	private EventReminderCallback callback;
	private int default_hour = 9;
	private int default_minute = 0;

	private DateTrans dateTrans;
	/**
	 * This constructor leaves list, dateTrans and callback unset. onCreateDialog creates the first
	 * two, while a null callback means done simply closes the dialog.
	 */
	public EditAllDayRemindDialog() {
	}

	public EditAllDayRemindDialog(Activity mActivity, int timeBefor, int timeChoice, int flag, int position,
			EventReminderCallback callback) {
		this.mActivity = mActivity;
		this.cur_by = timeChoice;
		this.position = position;
		this.callback = callback;
		list = new ArrayList<>();
		// flag 0, 1 or 2 picks the static list of one screen by reference, so items added in
		// getNotificationText appear there. Any other flag keeps the fresh empty list.
		if (flag==0){
			list = ShowEventDialog.remindStringChoice;
		}else if (flag==1){
			list = EventView.remindStringChoice;
		}else if (flag==2){
			list = NewEventActivity.remindStringChoice;
		}
		dateTrans = new DateTrans(mActivity);

		initSelectedItem(timeBefor);
	}

	private void initSelectedItem(int timeBefor) {
		// The choice is inverted: a timeChoice of 1 selects delivery row 0, and anything else
		// selects row 1.
		cur_by = cur_by == 1 ? 0 : 1;
		interval = 1;
		// An offset of zero or less is on the day itself. For example, -540 decodes to 9:00.
		if (timeBefor <= 0) {
			interval = 0;
			cur_time = 0;
			default_hour = (-timeBefor) / 60;
			default_minute = (-timeBefor) % 60;
		} else {
			// The count is the offset rounded up to whole days, and the clock time is what remains
			// of those days. For example, 900 gives day 1, and 1440-900 = 540, which is 9:00 the
			// day before.
			int day = (int) Math.ceil(timeBefor / (1440 * 1.0));
			if (day == 1) {
				interval = 1;
				cur_time = 0;
				int temp = 24 * 60 - timeBefor;
				default_hour = temp / 60;
				default_minute = temp % 60;
			} else if (day > 6) {
				// Whole weeks are shown as weeks. For example, 19620 rounds up to 14 days, which
				// is 2 weeks, and 2*10080-19620 = 540, which is 9:00.
				if (day % 7 == 0) {
					interval = (int) Math.ceil(day / 7.0);
					cur_time = 1;
					int temp = interval * 7 * 1440 - timeBefor;
					default_hour = temp / 60;
					default_minute = temp % 60;
				} else {
					interval = day;
					cur_time = 0;
					int temp = interval * 1440 - timeBefor;
					default_hour = temp / 60;
					default_minute = temp % 60;
				}
			} else {
				interval = (int) Math.ceil(day);
				cur_time = 0;
				int temp = interval * 1440 - timeBefor;
				default_hour = temp / 60;
				default_minute = temp % 60;
			}

		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// mActivity is refreshed from getActivity because the framework can recreate this fragment
		// through the empty constructor.
		mActivity = getActivity();
		if (dateTrans == null) {
			dateTrans = new DateTrans(mActivity);
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		final Dialog mDialog = new Dialog(mActivity);
		View view = mActivity.getLayoutInflater().inflate(R.layout.editcustomnotification, null);
		ListView time_lv = (ListView) view.findViewById(R.id.notification_timelv);
		ListView by_lv = (ListView) view.findViewById(R.id.notification_bylv);
		final EditText editText = (EditText) view.findViewById(R.id.notification_et);
		final TextView done = (TextView) view.findViewById(R.id.notification_done);
		final TextView timeLine = (TextView) view.findViewById(R.id.notification_time_line);
		final TextView notification_time_tv = (TextView) view.findViewById(R.id.notification_time_tv);
		editText.setText("" + interval);
		final String time_at_x = mActivity.getResources().getString(R.string.time_at_x);

		switch (cur_time) {
		case 0:
			max_num = 28;
			break;
		case 1:
			max_num = 4;
			break;
		default:
			break;
		}
		timeLine.setVisibility(View.VISIBLE);
		notification_time_tv.setVisibility(View.VISIBLE);
		String notification_text = "";
		// With syshour set, the time is shown in 24-hour form. Otherwise hours above 12 lose 12
		// and get PM, 12 gets PM, and 0 is shown as 12 AM.
		if (MyApplication.syshour) {
			notification_text = time_at_x.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute));
		} else {
			if (default_hour > 12) {
				notification_text = time_at_x.replace("XX", dateTrans.changeDate( default_hour - 12) + ":" + dateTrans.changeDate(default_minute)) + " PM";
			} else if (default_hour == 12) {
				notification_text = time_at_x.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute)) + " PM";
			} else if (default_hour == 0) {
				notification_text = time_at_x.replace("XX", "12" + ":" + dateTrans.changeDate( default_minute)) + " AM";
			} else {
				notification_text = time_at_x.replace("XX", dateTrans.changeDate(default_hour) + ":" + dateTrans.changeDate(default_minute)) + " AM";
			}
		}
		notification_time_tv.setText(notification_text);
		editText.setSelection(editText.getText().length());

		notification_time_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens at the current time in the clock mode given by syshour. A
				// choice updates default_hour and default_minute and redraws the label with the
				// same rules.
				TimePickerDialog dialog = new TimePickerDialog(mActivity, 0, new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

						String notification_text = "";
						default_hour = hourOfDay;
						default_minute = minute;
						if (MyApplication.syshour) {
							notification_text = time_at_x.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate(minute));
						} else {
							if (hourOfDay > 12) {
								notification_text = time_at_x.replace("XX", dateTrans.changeDate(hourOfDay - 12) + ":" + dateTrans.changeDate(minute)) + " PM";
							} else if (hourOfDay == 12) {
								notification_text = time_at_x.replace("XX", dateTrans.changeDate( hourOfDay) + ":" + dateTrans.changeDate(minute)) + " PM";
							} else if (hourOfDay == 0) {
								notification_text = time_at_x.replace("XX", "12" + ":" + dateTrans.changeDate( minute)) + " AM";
							} else {
								notification_text = time_at_x.replace("XX", dateTrans.changeDate(hourOfDay) + ":" + dateTrans.changeDate( minute)) + " AM";
							}
						}
						notification_time_tv.setText(notification_text);
					}
				}, default_hour, default_minute, MyApplication.syshour);
				dialog.show();

			}
		});

		NotificationListAdapter adapter1, adapter2;
		if (interval > 1) {
			adapter1 = new NotificationListAdapter(mActivity, 1, cur_time, 0, true);
		} else {
			adapter1 = new NotificationListAdapter(mActivity, 1, cur_time, 1, true);
		}
		time_lv.setAdapter(adapter1);
		adapter2 = new NotificationListAdapter(mActivity, 2, cur_by, interval > 1 ? 0 : 1, true);
		by_lv.setAdapter(adapter2);
		by_lv.setDivider(null);
		time_lv.setDivider(null);
		Utils.setListViewHeightBasedOnChildren(by_lv);
		Utils.setListViewHeightBasedOnChildren(time_lv);
		editText.setSelection(editText.getText().toString().length());
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Non-numeric text is cleared, which fires this listener again with empty text and
				// disables done. A number above max_num is replaced by max_num, so 40 days becomes
				// 28.
				if (editText.getText().toString().length() != 0) {
					if (Utils.isNumeric(editText.getText().toString())) {
						if (RemindDialog.exceedsMax(editText.getText().toString().trim(), max_num)) {
							editText.setText("" + max_num);
							editText.setSelection((max_num + "").length());
						}
						done.setEnabled(true);
					} else {
						editText.setText("");
						done.setEnabled(false);
					}
				} else {
					done.setEnabled(false);
				}

				// The unit list is rebuilt with flag 1 only when the text is exactly "1", so "01"
				// counts as not one.
				int fl = editText.getText().toString().equals("1") ? 1 : 0;
				NotificationListAdapter adapter1 = new NotificationListAdapter(mActivity, 1, cur_time, fl, true);
				time_lv.setAdapter(adapter1);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		time_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Changing the unit also lowers the count to the new limit. For example, 10 days
				// switched to weeks becomes 4.
				cur_time = position;

				switch (cur_time) {
				case 0:
					max_num = 28;
					break;
				case 1:
					max_num = 4;
					break;
				default:
					break;
				}

				if (editText.getText().toString().length() != 0) {
					if (Utils.isNumeric(editText.getText().toString())) {
						if (Integer.parseInt(editText.getText().toString()) > max_num) {
							editText.setText("" + max_num);
							editText.setSelection((max_num + "").length());
						}
						done.setEnabled(true);
					} else {
						editText.setText("");
						done.setEnabled(false);
					}
				} else {
					done.setEnabled(false);
				}

				int fl = editText.getText().toString().equals("1") ? 1 : 0;
				NotificationListAdapter adapter1 = new NotificationListAdapter(mActivity, 1, cur_time, fl, true);
				time_lv.setAdapter(adapter1);

			}
		});

		by_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				cur_by = position;
				// The delivery list is rebuilt so that the new row is drawn as selected.
				NotificationListAdapter adapter2 = new NotificationListAdapter(mActivity, 2, cur_by, 0, true);
				by_lv.setAdapter(adapter2);

			}
		});

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editText.getText().toString().length() != 0) {

					String time = "";
					// The label is split on spaces. In 24-hour mode the last token is taken as the
					// time. In 12-hour mode the token containing ":" is converted: "1:30 PM"
					// becomes 13:30, "12:15 AM" becomes 0:15, and 12 PM stays 12.
					String[] sh = notification_time_tv.getText().toString().split(" ");
					if (MyApplication.syshour) {
						time = sh[sh.length - 1];
					} else {
						// Convert the 12-hour display text back to a 24-hour "H:mm" value
						boolean isPM = notification_time_tv.getText().toString().contains("PM");
						for (int i = 0; i < sh.length; i++) {
							if (sh[i].contains(":")) {
								String[] gettime = sh[i].trim().split(":");
								int h = Integer.parseInt(gettime[0]);
								if (isPM) {
									if (h == 12) {
										time = h + ":" + gettime[1];
									} else {
										h = h + 12;
										time = h + ":" + gettime[1];
									}
								} else {
									if (h == 12) {
										time = "0:" + gettime[1];
									} else {
										time = sh[i].trim();
									}
								}
							}
						}
					}

					// The count is numeric here because the text watcher clears any other text and
					// disables done while the box is empty.
					String notification_text = getNotificationText(Integer.parseInt(editText.getText().toString()), cur_time,
							cur_by, time);
					if (callback != null) {
						callback.editReminder(position, notification_text);
					}
					mDialog.dismiss();
				}
			}
		});
		mDialog.setContentView(view);

		return mDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}


	/**
	 * The offset is the count in days, or in weeks times 7, times 1440, minus the clock time. One
	 * day at 9:00 gives 1440-540 = 900. A cur_time other than 0 or 1 uses only the minutes.
	 */
	public String getNotificationText(int interval, int cur_time, int cur_by, String time) {
		int eventReminder_mins;
		int tv1 = 0;
		int dayDiff = 0;
		String showtext = "";
		String day;
		String des;
		String[] temp = time.split(":");
		int num_hour = Integer.parseInt(temp[0]);
		int num_mins = Integer.parseInt(temp[1].trim());
		switch (cur_time) {
		case 0:
			tv1 = interval;
			eventReminder_mins = tv1 * 24 * 60 - num_hour * 60 - num_mins;
			break;

		case 1:
			tv1 = interval * 7;
			eventReminder_mins = tv1 * 24 * 60 - num_hour * 60 - num_mins;
			break;

		default:
			eventReminder_mins = num_mins;
			break;
		}

		// The text is derived again from the minutes, not from the typed unit. For example, 14
		// days at 9:00 gives 19620, which reads as 2 weeks. A count of 0 at 9:00 gives -540, which
		// reads as on the day at 9:00.
		if (eventReminder_mins > 0) {
			dayDiff = (int) Math.ceil(eventReminder_mins / (1440 * 1.0f));
			if (dayDiff > 6) {
				if (dayDiff % 7 == 0) {
					dayDiff = dayDiff / 7;
					if (dayDiff == 1) {
						des = mActivity.getResources().getString(R.string.week_before_at_x);
						// "XX" is replaced before "X", because replacing "X" first would also
						// alter the time placeholder.
						showtext = des.replace("XX", getShowTime(dayDiff * 1440 * 7 - eventReminder_mins)).replace("X", "" + dayDiff);
					} else {
						des = mActivity.getResources().getString(R.string.weeks_before_at_x);
						showtext = des.replace("XX", getShowTime(dayDiff * 1440 * 7 - eventReminder_mins)).replace("X", "" + dayDiff);
					}
				} else {
					day = mActivity.getResources().getString(R.string.days_before_at_x);
					showtext = day.replace("XX", getShowTime(dayDiff * 24 * 60 - eventReminder_mins)).replace("X", "" + dayDiff);
				}
			} else {
				if (dayDiff == 1) {
					day = mActivity.getResources().getString(R.string.the_day_before_at_x);
					showtext = day.replace("XX", getShowTime(dayDiff * 24 * 60 - eventReminder_mins));
				} else {
					day = mActivity.getResources().getString(R.string.days_before_at_x);
					showtext = day.replace("XX", getShowTime(dayDiff * 24 * 60 - eventReminder_mins)).replace("X", "" + dayDiff);
				}
			}
		} else {
			des = mActivity.getResources().getString(R.string.on_the_day_at_x);
			showtext = des.replace("XX", getShowTime(-eventReminder_mins));
		}

		int rt = 1;
		if (cur_by != 0) {
			rt = 2;
			showtext += " " + mActivity.getResources().getString(R.string.as_email1);
		}

		// Items are matched by their text, so a reminder that is already listed is not added
		// again.
		for (int i = 0; i < list.size(); i++) {
			if (showtext.equals(list.get(i).getName())) {
				isHave = true;
				break;
			}
		}
		if (!isHave) {
			RemindItemDao mRemindItemDao = new RemindItemDao();
			mRemindItemDao.setName(showtext);
			mRemindItemDao.setType(rt);
			mRemindItemDao.setMinute(eventReminder_mins);
			list.add(mRemindItemDao);
		}
		return showtext;
	}

	/**
	 * Converts minutes since midnight to hour and minute with AM or PM in 12-hour mode. For
	 * example, 780 gives 1:00 PM. Only the minutes are passed through changeDate.
	 */
	private String getShowTime(int day_mins) {
		int hour = day_mins / 60;
		String am = "";
		if (!MyApplication.syshour) {
			if (hour > 12) {
				hour = hour - 12;
				am = " PM";
			} else if (hour == 12) {
				am = " PM";
			} else if (hour == 0) {
				hour = 12;
				am = " AM";
			} else {
				am = " AM";
			}
		}
		return hour + ":" + dateTrans.changeDate(day_mins % 60) + am;
	}

}
