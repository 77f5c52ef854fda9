/*
 * Shows one calendar event handed in through the "doEvent" intent extra and lets the user delete
 * it, edit it or open its location in a map app. onCreate picks a time zone from the first
 * settings row, or the device zone when there is none. initView then finds the views and loads,
 * sorts and renders the reminders, and initData fills in the title, color, date, location,
 * recurrence summary and description. Every click arrives in onClick: for events with no stored
 * end time, which the code treats as repeating, a choice dialog stores the picked row in which or
 * saveWhich for its OK handler to read. Rendering the reminders also rebuilds the static
 * remindStringChoice list and the MyApplication show flags.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.EventChoiceItemAdapter;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DOReminder;
import com.obrevio.planner.dao.DoEventNotification;
import com.obrevio.planner.dao.RemindItemDao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.db.ReminderHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.EditEventHelper;
import com.obrevio.planner.helper.EventRecurrence;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.BaseActivity;
import com.obrevio.planner.large.activity.NewEventActivity;
import com.obrevio.planner.utils.StatusBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click listener, so the cancel, edit, delete and location views all share
 * the one onClick switch.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The event on screen. It is set once in onCreate, read by every handler, and handed on
	 * unchanged to the edit screen under "choice".
	 */
	private DOEvent myChoiceEvent;
	/**
	 * Shared by all instances and cleared on each editNewInitReminder run. It holds a
	 * no-notification entry with minute -1 and type 1, then one type-0 entry per stored event
	 * notification, then any shown reminder whose text matched none of those.
	 */
	public static ArrayList<RemindItemDao> remindStringChoice=new ArrayList<RemindItemDao>();
	private PlannerDb db;
	private Activity context;
	private boolean isTable;// 用于判断是否是平板
	
	private ImageView event_cancel_iv,event_edit_iv,event_delete_iv;
	private ImageView event_color_iv;
	private TextView event_title_tv,remind_one,remind_two,remind_three,remind_four,remind_five;
	private RelativeLayout event_notification_lin;
	private TextView event_email_tv;
	private TextView  event_date_tv;
	private TextView event_repeat_which_tv,week_first,week_second,week_third,week_four,week_five,week_six,week_seven;
	private TextView event_which_repeat_tv;
	private LinearLayout event_repeat_lin,event_weekly_lin;
	/**
	 * Used for the date line and for the minutes part of clock times in getShowTime.
	 */
	private DateTrans dateTrans;
	
	/**
	 * Zone used for dates and recurrence limits: the first settings row's time zone when that row
	 * exists, otherwise the device's current zone.
	 */
	private String mTimeZoneId;
	
	private TextView event_location_tv;
	private RelativeLayout event_location_lin;
	
	private TextView event_description_tv;
	private RelativeLayout event_description_lin;
	/**
	 * Row picked in the edit dialog, -1 while none is picked. It is not reset when the dialog
	 * opens, so reopening after Cancel shows the earlier choice with OK already enabled.
	 */
	private int saveWhich=-1;
	/**
	 * Slots 1 to 5 hold the minutes and method labels for remind_one to remind_five; slot 0 stays
	 * unused.
	 */
	private Integer minShow[]={0,0,0,0,0,0};
	private String methodShow[] = { "", "", "", "", "", "" };
	/**
	 * Method labels that EditEventHelper.getStringMethod picks from for each reminder's method
	 * value.
	 */
	private String[] mMethodArray;
	/**
	 * True when the event's all-day value is non-zero. It is set in initView before the reminders
	 * are drawn, because both the text format and the text parsing branch on it.
	 */
	private boolean allDay;
	/**
	 * Row picked in the delete dialog. It is reset to -1 on every delete tap, so the OK button
	 * starts disabled.
	 */
	private int which;
	private CalendarHelper mCalendarHelper = new CalendarHelper();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		context=EventDetailActivity.this;
		dateTrans=new  DateTrans(context);
		isTable=Utils.isTablet(context);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Callers must put a DOEvent under "doEvent"; initView reads its fields without a null
		// check.
		myChoiceEvent=(DOEvent) bundle.get("doEvent");
		db = PlannerDb.getInstance(context);
		// Only the first settings row is consulted. A null or empty result, or a null first row,
		// falls back to the device zone.
		ArrayList<Settingsdao> settingArray =  db.getAllSetting();
		if(settingArray!=null&&settingArray.size()>0){
			Settingsdao setting=settingArray.get(0);
			if(setting!=null){
				mTimeZoneId=setting.getgTimeZone();
			}else{
				mTimeZoneId=Time.getCurrentTimezone();
			}
			
		}else{
			mTimeZoneId=Time.getCurrentTimezone();
		}
		// initView must run first, because it finds the views that initData writes into.
		initView();
		initData();
	}
	private void initView() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);

		// On tablets the content is narrowed to three quarters of the screen width in portrait and
		// half in landscape. The width is divided before it is multiplied, so 1202 px in portrait
		// gives 3 * 300 = 900.
		if (isTable) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			if (getResources()
					.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				layout.getLayoutParams().width = 3*(dm.widthPixels / 4);
			} else {
				layout.getLayoutParams().width = dm.widthPixels / 2;
			}
			layout.requestLayout();
		}
		event_cancel_iv=(ImageView) findViewById(R.id.event_cancel_iv);
		event_edit_iv=(ImageView) findViewById(R.id.event_edit_iv);
		event_delete_iv=(ImageView) findViewById(R.id.event_delete_iv);
		event_color_iv=(ImageView) findViewById(R.id.event_color_iv);
		event_title_tv=(TextView) findViewById(R.id.event_title_tv);
		event_notification_lin=(RelativeLayout) findViewById(R.id.event_notification_lin);
		remind_one=(TextView) findViewById(R.id.dialog_remin1);
		remind_two=(TextView) findViewById(R.id.dialog_remin2);
		remind_three=(TextView) findViewById(R.id.dialog_remin3);
		remind_four=(TextView) findViewById(R.id.dialog_remin4);
		remind_five=(TextView) findViewById(R.id.dialog_remin5);
		event_email_tv=(TextView) findViewById(R.id.event_email_tv);
		event_date_tv=(TextView) findViewById(R.id.event_date_tv);
		event_repeat_which_tv=(TextView) findViewById(R.id.event_repeatwhich_tv);
		week_first=(TextView) findViewById(R.id.week_first);
		week_second=(TextView) findViewById(R.id.week_second);
		week_third=(TextView) findViewById(R.id.week_third);
		week_four=(TextView) findViewById(R.id.week_four);
		week_five=(TextView) findViewById(R.id.week_five);
		week_six=(TextView) findViewById(R.id.week_six);
		week_seven=(TextView) findViewById(R.id.week_seven);
		event_which_repeat_tv=(TextView) findViewById(R.id.manyweek_tv);
		event_location_tv=(TextView) findViewById(R.id.event_location_tv);
		event_location_lin=(RelativeLayout) findViewById(R.id.event_location_lin);
		event_repeat_lin=(LinearLayout) findViewById(R.id.event_repeat_lin); 
		event_weekly_lin=(LinearLayout) findViewById(R.id.weekly_which); 
		event_description_lin=(RelativeLayout) findViewById(R.id.event_description_lin);
		event_description_tv=(TextView) findViewById(R.id.event_description_tv);
		// Each of these registers this activity, so their ids are routed through the onClick
		// switch.
		event_cancel_iv.setOnClickListener(this);
		event_edit_iv.setOnClickListener(this);
		event_delete_iv.setOnClickListener(this);
		event_location_tv.setOnClickListener(this);
		
		// Must be set before editNewInitReminder below, since setRemindText and getRemindItemDao
		// branch on it.
		allDay = myChoiceEvent.getAllDay() != 0;
		ReminderHelper reminderHelper = new ReminderHelper(context);
		// Reminders are read for this event id. The helper is given only their count and the five
		// slot views.
		ArrayList<DOReminder> doReminders = reminderHelper.getAllReminder(myChoiceEvent.getEvent_id());
		mMethodArray = context.getResources().getStringArray(R.array.reminder_method_labels);
		EditEventHelper.getReminderView(doReminders.size(),remind_one,remind_two,remind_three,remind_four,remind_five);
        // With no reminders the whole notification row is hidden.
        if (doReminders.size() == 0) {
            event_notification_lin.setVisibility(View.GONE);
        } else {
            event_notification_lin.setVisibility(View.VISIBLE);
        }
        // Sorted by minutes, largest first, so the reminder farthest ahead of the event lands in
        // remind_one. Minutes 10, 60 and 0 become 60, 10, 0.
        Collections.sort(doReminders, comparator);

        // Runs after the sort because it fills the slots in list order.
        editNewInitReminder(doReminders);
        
        // These locals repeat lookups for ids already held in fields, including cancel, edit and
        // delete, and are used only for tinting.
        ImageView event_date_iv=(ImageView) findViewById(R.id.event_date_iv);
        ImageView event_location_iv=(ImageView) findViewById(R.id.event_location_iv);
        ImageView event_notification_iv=(ImageView) findViewById(R.id.event_notification_iv);
        ImageView event_description_iv=(ImageView) findViewById(R.id.event_description_iv);
        ImageView event_email_iv=(ImageView) findViewById(R.id.event_email_iv);
        ImageView event_cancel_iv=(ImageView) findViewById(R.id.event_cancel_iv);
        ImageView event_edit_iv=(ImageView) findViewById(R.id.event_edit_iv);
        ImageView event_delete_iv=(ImageView) findViewById(R.id.event_delete_iv);
		// Dark mode tints every icon. Light mode tints only the five section icons and sets no
		// filter on cancel, edit and delete.
		if (MyApplication.isDarkMode) {
			StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
			event_date_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
			event_location_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
			event_notification_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
			event_description_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
			event_email_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
			event_cancel_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			event_edit_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			event_delete_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
		}else {
			StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
			event_date_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
			event_location_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
			event_notification_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
			event_description_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
			event_email_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
		}
        
        
	}
    /**
     * Reverses the natural order of getMinutes, so sorting puts larger values first. Being static,
     * one instance serves every activity.
     */
    static Comparator<DOReminder> comparator = new Comparator<DOReminder>() {
        @Override
        public int compare(DOReminder reminder1, DOReminder reminder2) {
            return reminder2.getMinutes().compareTo(reminder1.getMinutes());
        }
    };
	/**
	 * Builds the label for a minute offset, using the largest whole unit and a singular or plural
	 * template whose "XX" is replaced by the count. 0 gives the at-time text, 90 stays 90 minutes,
	 * 120 gives 2 hours, 2880 gives 2 days and 10080 gives 1 week. It matches notAllDayText
	 * without the email suffix, which lets editNewInitReminder recognise timed notification
	 * reminders as already listed.
	 */
	private String getDefaultNotificationTxt(int minut) {
		String definateTxt = "";
		if (minut % 60 == 0) {// 按小时算，至少一小时

			int hour = minut / 60;
			// 0 is divisible by 60, so the zero case is tested inside this branch.
			if (minut == 0) {
				definateTxt = context.getResources().getString(R.string.at_time_of_event);
			} else {
				// Days are used only for whole days and weeks only for whole weeks: 4320 gives 3
				// days and 20160 gives 2 weeks.
				if (hour % 24 == 0) {
					int day = hour / 24;
					if (day % 7 == 0) {
						int week = day / 7;
						if (week == 1) {
							definateTxt = getResources().getString(
									R.string.week_before1);
						} else {
							definateTxt = getResources().getString(
									R.string.weeks_before2);
						}
						definateTxt = definateTxt.replace("XX", week + "");
					} else {
						if (day == 1) {
							definateTxt = getResources().getString(R.string.day_before1);
						} else {
							definateTxt = getResources().getString(
									R.string.days_before2);
						}
						definateTxt = definateTxt.replace("XX", day + "");
					}

				} else {
					if (hour == 1) {
						definateTxt = getResources().getString(
								R.string.hour_before1);
					} else {
						definateTxt = getResources().getString(
								R.string.hours_before2);
					}
					definateTxt = definateTxt.replace("XX", hour + "");
				}

			}

		} else {

			// The singular template is used only for exactly one minute.
			if (minut == 1) {
				definateTxt = getResources().getString(R.string.minute_before1);
			} else {
				definateTxt = getResources().getString(R.string.minutes_before2);
			}
			definateTxt = definateTxt.replace("XX", minut + "");
		}
		return definateTxt;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.event_cancel_iv:
			finish();
			break;
		case R.id.event_delete_iv:
			// Reset so that each delete dialog opens with nothing picked.
			which = -1;
			// An event with no stored end time gets the choice dialog. Any other event gets the
			// plain confirm dialog in the else branch.
			if (myChoiceEvent.getDtEnd() == 0) {
				String[] deleteRepeatString;
				ArrayList<String> deleteList;
				// Events with a sync id get the three-row list, handled in the OK switch as this
				// occurrence, this and following, and all. Other events get two rows, handled as
				// this and following, and all.
				if (myChoiceEvent.get_sync_id() != null) {
					String[] DetailTitle = context.getResources()
							.getStringArray(R.array.delete_repeating_labels1);
					deleteRepeatString = DetailTitle;
					deleteList = new ArrayList<String>(
							Arrays.asList(deleteRepeatString));
				} else {
					String[] DetailTitle = context.getResources()
							.getStringArray(R.array.delete_repeating_labels);
					deleteRepeatString = DetailTitle;
					deleteList = new ArrayList<String>(
							Arrays.asList(deleteRepeatString));
				}
				LayoutInflater inflater = LayoutInflater.from(context);
				View dialview = inflater.inflate(R.layout.savewhicheventchoice,
						null);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setView(dialview);
				final AlertDialog alertDialog=builder.create();
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.show();
				final ListView lv = (ListView) dialview.findViewById(R.id.choice_item_lv);
				RelativeLayout ok=(RelativeLayout) dialview.findViewById(R.id.ok);
				RelativeLayout cancel=(RelativeLayout) dialview.findViewById(R.id.cancel);
                TextView titleTv = (TextView) dialview.findViewById(R.id.choice_title);
                titleTv.setText(context.getResources().getString(R.string.action_delete));
				TextView ok_tv=(TextView) dialview.findViewById(R.id.ok_tv);
				// The adapter receives which so it can mark the picked row; -1 marks none.
				EventChoiceItemAdapter adapter=new EventChoiceItemAdapter(context, which, deleteList);
				lv.setAdapter(adapter);
				lv.setDivider(null);
				final ArrayList<String> finalDeleteList=deleteList;
				// OK starts disabled and drawn at alpha 77 of 255 until a row is picked.
				if(which == -1){
					ok.setEnabled(false);
					ok_tv.setTextColor(Color.argb(77,0,150,136));
				}
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
					  
				  @Override  
				  public void onItemClick(AdapterView<?> parent, View itemView, int position,  
				     long id) {
					  // Records the pick and rebuilds the adapter so the list redraws with the new
					  // row marked. It then enables OK and draws it at full alpha.
					  which = position;
					  EventChoiceItemAdapter adapter=new EventChoiceItemAdapter(context, which, finalDeleteList);
					  lv.setAdapter(adapter);
					  ok.setEnabled(true);
					  ok_tv.setTextColor(Color.argb(255,0,150,136));

				  }  
				  
			 });  
				
				// Cancel only dismisses the dialog; nothing is written.
				cancel.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				ok.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Dismisses first. After the switch the shared needUpdate flag is set and
						// this screen closes whatever the outcome; a failed delete shows only a
						// toast.
						alertDialog.dismiss();
						 
						  // dtstart and getBegin are compared below to tell whether the tapped
						  // occurrence is the first one of the series.
						  String rrule = myChoiceEvent.getRrule();  
						  long dtstart=myChoiceEvent.getDtStart();
						  long id=myChoiceEvent.getEvent_id();
						  EventRecurrence eventRecurrence = new EventRecurrence();  
						 if(myChoiceEvent.get_sync_id() != null){
							 switch (which) {
								case 0:
									//删除
										
										if(myChoiceEvent.get_sync_id() != null){
						    				// Builds a canceled exception for this occurrence
						    				// only. It is a new row tied to the series by
						    				// original_sync_id and originalInstanceTime and copies
						    				// the title, zone, calendar and times, so the series
						    				// row itself is not modified.
						    				DOEvent eventCopy=myChoiceEvent;
						    				ContentValues exValues = new ContentValues();
							    			exValues.put("title", eventCopy.getTitle());
							    			exValues.put("eventTimezone", eventCopy.getEventTimezone());
							    			exValues.put("allDay", allDay?1:0);
							    			exValues.put("calendar_id", eventCopy.getCalendar_id());
							    			exValues.put("dtstart", eventCopy.getBegin());
							    			exValues.put("dtend", eventCopy.getEnd());
							    			exValues.put("original_sync_id", eventCopy.get_sync_id());
							    			exValues.put("originalInstanceTime", eventCopy.getBegin());
							    			// 2 = canceled
							    			exValues.put("eventStatus", 2);
											// originalAllDay is written only when the event's
											// all-day value is exactly 1.
											if(eventCopy.getAllDay()==1){
												exValues.put("originalAllDay", 1);
											}
			    							mCalendarHelper.insertEventForCalendar(context,exValues);
										}
										
									break;

								case 1:
									//删除
									if(dtstart==myChoiceEvent.getBegin()){
					    				if(mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id())==-1){
					    					Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
					    				}
					    				break;
					    			}
									// Otherwise the rule is ended just before this occurrence. Its
									// start, read in the settings zone or in UTC for all-day
									// events, is reduced by one second, converted to UTC and
									// written as UNTIL. An occurrence at 09:00:00 gives an UNTIL
									// of 08:59:59, so it and all later ones drop out.
									eventRecurrence.parse(rrule);  
									Time mTime = new Time();  
					                // switchTimezone on a fresh Time only sets the zone that set
					                // uses below. For all-day events the zone field is then
					                // overwritten with UTC without any conversion.
					                mTime.switchTimezone(mTimeZoneId);  
					                if (allDay) {  
					                    mTime.timezone = Time.TIMEZONE_UTC;  
					                }  
					                mTime.set(myChoiceEvent.getBegin());  
					                mTime.second--;  
					                // normalize carries the minus one second across minute, hour
					                // and day borders, so 00:00:00 becomes 23:59:59 of the
					                // previous day.
					                mTime.normalize(false);  
					                mTime.switchTimezone(Time.TIMEZONE_UTC);  
					                eventRecurrence.until = mTime.format2445();  
									String rruleie = eventRecurrence.toString();  
									 ContentValues values = new ContentValues();  
					                // dtstart is written back unchanged together with the
					                // shortened rule.
					                values.put("dtstart", dtstart);  
					                values.put("rrule", rruleie);  
									mCalendarHelper.modifyEventForCalendar(context, id, values);
									break;
								case 2:
									//删除
									if(mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id())==-1){
				    					Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
				    			    }
									break;
								default:
									break;
								} 
						 }else{
							 switch (which) {
								
								case 0:
									//删除
									if(dtstart==myChoiceEvent.getBegin()){
					    				if(mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id())==-1){
					    					Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
					    				}
					    			}
									// Same UNTIL computation as in the synced branch: one second
									// before this occurrence, expressed in UTC.
									eventRecurrence.parse(rrule);  
									Time mTime = new Time();  
					                mTime.switchTimezone(mTimeZoneId);  
					                if (allDay) {  
					                    mTime.timezone = Time.TIMEZONE_UTC;  
					                }  
					                mTime.set(myChoiceEvent.getBegin());  
					                mTime.second--;  
					                mTime.normalize(false);  
					                mTime.switchTimezone(Time.TIMEZONE_UTC);  
					                eventRecurrence.until = mTime.format2445();  
									String rruleie = eventRecurrence.toString();  
									 ContentValues values = new ContentValues();  
					                values.put("dtstart", dtstart);  
					                values.put("rrule", rruleie);  
									mCalendarHelper.modifyEventForCalendar(context, id, values);
									break;
								case 1:
									//删除
									if(mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id())==-1){
				    					Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
				    			    }
									break;
								default:
									break;
								} 
						 }

						
		    			MyApplication.needUpdate = true;
		    			finish();
						
					}
				});
				
				
			} else {
				// Non-repeating events get a plain confirm dialog. OK deletes the row, shows a
				// toast on a -1 result, then sets needUpdate and closes this screen.
				LayoutInflater inflater = LayoutInflater.from(context);
				View dialview = inflater.inflate(R.layout.delete_dialog, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setView(dialview);
				final AlertDialog alertDialog=builder.create();
				alertDialog.show();
				TextView delete_title=(TextView) dialview.findViewById(R.id.delete_title);
				RelativeLayout cancel=(RelativeLayout) dialview.findViewById(R.id.cancel);
				RelativeLayout ok=(RelativeLayout) dialview.findViewById(R.id.ok);
				delete_title.setText(context.getResources().getString(R.string.delete_event));
				cancel.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				ok.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mCalendarHelper.delEvents(context, myChoiceEvent.getEvent_id())==-1){
	    					Toast.makeText(context, R.string.delete_failure, Toast.LENGTH_SHORT).show();
	    				}
						alertDialog.dismiss();
						MyApplication.needUpdate = true;
		    			finish();
						
					}
				});
			}

				break;
		case R.id.event_edit_iv:
			// Repeating events ask which occurrences to edit, using the same lists as delete.
			// Other events open the editor directly.
			if(myChoiceEvent.getDtEnd()==0){
				String[] deleteRepeatString;
				ArrayList<String> deleteList;
				if(myChoiceEvent.get_sync_id() != null){
				String[] DetailTitle = context.getResources().getStringArray( R.array.delete_repeating_labels1);
				deleteRepeatString = DetailTitle;
			    deleteList = new ArrayList<String>(Arrays.asList(deleteRepeatString));
				}else{
					String[] DetailTitle = context.getResources().getStringArray( R.array.delete_repeating_labels);
					deleteRepeatString = DetailTitle;
				    deleteList = new ArrayList<String>(Arrays.asList(deleteRepeatString));
				}
				LayoutInflater inflater = LayoutInflater.from(context);
				View dialview = inflater.inflate(R.layout.savewhicheventchoice, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setView(dialview);
				final AlertDialog alertDialog=builder.create();
				alertDialog.setCanceledOnTouchOutside(true);
				alertDialog.show();
				TextView title=(TextView) dialview.findViewById(R.id.choice_title);
				final ListView lv = (ListView) dialview.findViewById(R.id.choice_item_lv);
				RelativeLayout ok=(RelativeLayout) dialview.findViewById(R.id.ok);
				RelativeLayout cancel=(RelativeLayout) dialview.findViewById(R.id.cancel);
				TextView ok_tv=(TextView) dialview.findViewById(R.id.ok_tv);
				title.setText(context.getResources().getString(R.string.action_edit));
				// Unlike the delete dialog, saveWhich is not reset before the adapter is built.
				EventChoiceItemAdapter adapter=new EventChoiceItemAdapter(context, saveWhich, deleteList);
				lv.setAdapter(adapter);
				lv.setDivider(null);
				final ArrayList<String> finalDeleteList=deleteList;
				
				if(saveWhich == -1){
					ok.setEnabled(false);
					ok_tv.setTextColor(Color.argb( 77,0,150,136));
				}
				
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
					  
				  @Override  
				  public void onItemClick(AdapterView<?> parent, View itemView, int position,  
				     long id) {  
					  saveWhich=position;
					  EventChoiceItemAdapter adapter=new EventChoiceItemAdapter(context, saveWhich, finalDeleteList);
					  lv.setAdapter(adapter);
					  ok_tv.setTextColor(Color.argb(255,0,150,136));
					  ok.setEnabled(true);
				  }  
				  
			 });  
				
				cancel.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				ok.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						// List positions become the editor's savewhich code, keeping the meaning
						// each row has in the delete handler. For synced events row 0 (this
						// occurrence) gives 2, row 1 (this and following) gives 0 and row 2 (all)
						// gives 1. For other events row 0 gives 0 and row 1 gives 1.
						if(myChoiceEvent.get_sync_id() != null){
							switch (saveWhich) {
							case 0:
								bundle.putInt("savewhich", 2);
								break;
							case 1:
								bundle.putInt("savewhich", 0);
								break;
							case 2:
								bundle.putInt("savewhich", 1);
								break;
							}
						}else{
							switch (saveWhich) {
							case 0:
								bundle.putInt("savewhich", 0);
								break;
							case 1:
								bundle.putInt("savewhich", 1);
								break;
							}
						}
						
						// Tablets open NewEventActivity and other devices open EventView. Both
						// receive the event under "choice" and neworupdate 1, and this screen
						// closes.
						if(isTable){
							intent.setClass(context, NewEventActivity.class);
						}else{
							intent.setClass(context,EventView.class);
						}
						bundle.putSerializable("choice", myChoiceEvent);
						bundle.putInt("neworupdate", 1);
						intent.putExtras(bundle);
						context.startActivity(intent);
						finish();
						
					}
				});
				
			}else{
				// Non-repeating events go straight to the editor with savewhich 1 and repeat 0.
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putInt("savewhich", 1);
				bundle.putInt("neworupdate", 1);
				if(isTable){
					intent.setClass(context, NewEventActivity.class);
				}else{
					intent.setClass(context,EventView.class);
				}
				bundle.putSerializable("choice", myChoiceEvent);
				bundle.putInt("repeat",0); 
				intent.putExtras(bundle);
				context.startActivity(intent);
				finish();
				
			}
			
			break;
		 case R.id.event_location_tv: 
			 // A Location built from a provider name has latitude and longitude 0, so the URI is
			 // geo:0.0,0.0 and the map app locates the place from the encoded q text.
			 Location loc=new Location(myChoiceEvent.getEventLocation());  
             double latitude=loc.getLatitude();  
             double longitude=loc.getLongitude();  
             // Any failure to start a map app, such as no app being able to handle the URI, is
             // only printed.
             try{  
                       Uri locuri = Uri.parse("geo:"  
                             + latitude + "," + longitude + "?q=" + Uri.encode(myChoiceEvent.getEventLocation()));  
                     Intent locintent = new Intent(Intent.ACTION_VIEW, locuri);  
                     context.startActivity(locintent);  
               }catch(Exception locException){  
                     locException.printStackTrace();  
              }  
            break;  
		}
		
	}
	
	/**
	 * Fills the reminder slots from the sorted list and sets the MyApplication show flags to
	 * match. It keeps the shown texts in allReminder, then rebuilds remindStringChoice. The whole
	 * body sits in one try, so an exception stops the rebuild part way and is only printed.
	 */
	private void editNewInitReminder(ArrayList<DOReminder> doReminders) {
		 try {
			// Sized to the full list, although at most five entries are ever filled.
			String[] allReminder = new String[doReminders.size()];
			switch (doReminders.size()) {
			case 0:
				MyApplication.oneShow = false;
				MyApplication.twoShow = false;
				MyApplication.threeShow = false;
				MyApplication.fourShow = false;
				MyApplication.fiveShow = false;
				break;
			case 1:
			// default shares case 1's code, so six or more reminders fill only remind_one.
			default:
				MyApplication.oneShow = true;
				MyApplication.twoShow = false;
				MyApplication.threeShow = false;
				MyApplication.fourShow = false;
				MyApplication.fiveShow = false;
				// Each slot takes its minutes, then its method label, then its text. The text is
				// read back from the view, so allReminder holds exactly what the user sees.
				minShow[1] = doReminders.get(0).getMinutes();
				methodShow[1]=EditEventHelper.getStringMethod(doReminders.get(0).getMethod(), mMethodArray);
				setRemindText(minShow[1], remind_one, methodShow[1]);

				allReminder[0] = remind_one.getText().toString();
				break;
			case 2:
				MyApplication.oneShow = true;
				MyApplication.twoShow = true;
				MyApplication.threeShow = false;
				MyApplication.fourShow = false;
				MyApplication.fiveShow = false;
				minShow[1] = doReminders.get(0).getMinutes();
				minShow[2] = doReminders.get(1).getMinutes();
				methodShow[1]=EditEventHelper.getStringMethod(doReminders.get(0).getMethod(), mMethodArray);
				methodShow[2]=EditEventHelper.getStringMethod(doReminders.get(1).getMethod(), mMethodArray);
				setRemindText(minShow[1], remind_one, methodShow[1]);
				setRemindText(minShow[2], remind_two, methodShow[2]);
				allReminder[0] = remind_one.getText().toString();
				allReminder[1] = remind_two.getText().toString();
				break;
			case 3:
				MyApplication.oneShow = true;
				MyApplication.twoShow = true;
				MyApplication.threeShow = true;
				MyApplication.fourShow = false;
				MyApplication.fiveShow = false;
				minShow[1] = doReminders.get(0).getMinutes();
				minShow[2] = doReminders.get(1).getMinutes();
				minShow[3] = doReminders.get(2).getMinutes();
				methodShow[1]=EditEventHelper.getStringMethod(doReminders.get(0).getMethod(), mMethodArray);
				methodShow[2]=EditEventHelper.getStringMethod(doReminders.get(1).getMethod(), mMethodArray);
				methodShow[3]=EditEventHelper.getStringMethod(doReminders.get(2).getMethod(), mMethodArray);
				setRemindText(minShow[1], remind_one, methodShow[1]);
				setRemindText(minShow[2], remind_two, methodShow[2]);
				setRemindText(minShow[3], remind_three, methodShow[3]);
				allReminder[0] = remind_one.getText().toString();
				allReminder[1] = remind_two.getText().toString();
				allReminder[2] = remind_three.getText().toString();
				break;
			case 4:
				MyApplication.oneShow = true;
				MyApplication.twoShow = true;
				MyApplication.threeShow = true;
				MyApplication.fourShow = true;
				MyApplication.fiveShow = false;
				minShow[1] = doReminders.get(0).getMinutes();
				minShow[2] = doReminders.get(1).getMinutes();
				minShow[3] = doReminders.get(2).getMinutes();
				minShow[4] = doReminders.get(3).getMinutes();
				methodShow[1]=EditEventHelper.getStringMethod(doReminders.get(0).getMethod(), mMethodArray);
				methodShow[2]=EditEventHelper.getStringMethod(doReminders.get(1).getMethod(), mMethodArray);
				methodShow[3]=EditEventHelper.getStringMethod(doReminders.get(2).getMethod(), mMethodArray);
				methodShow[4]=EditEventHelper.getStringMethod(doReminders.get(3).getMethod(), mMethodArray);
				setRemindText(minShow[1], remind_one, methodShow[1]);
				setRemindText(minShow[2], remind_two, methodShow[2]);
				setRemindText(minShow[3], remind_three, methodShow[3]);
				setRemindText(minShow[4], remind_four, methodShow[4]);
				allReminder[0] = remind_one.getText().toString();
				allReminder[1] = remind_two.getText().toString();
				allReminder[2] = remind_three.getText().toString();
				allReminder[3] = remind_four.getText().toString();
				break;
			case 5:
				MyApplication.oneShow = true;
				MyApplication.twoShow = true;
				MyApplication.threeShow = true;
				MyApplication.fourShow = true;
				MyApplication.fiveShow = true;
				minShow[1] = doReminders.get(0).getMinutes();
				minShow[2] = doReminders.get(1).getMinutes();
				minShow[3] = doReminders.get(2).getMinutes();
				minShow[4] = doReminders.get(3).getMinutes();
				minShow[5] = doReminders.get(4).getMinutes();
				methodShow[1]=EditEventHelper.getStringMethod(doReminders.get(0).getMethod(), mMethodArray);
				methodShow[2]=EditEventHelper.getStringMethod(doReminders.get(1).getMethod(), mMethodArray);
				methodShow[3]=EditEventHelper.getStringMethod(doReminders.get(2).getMethod(), mMethodArray);
				methodShow[4]=EditEventHelper.getStringMethod(doReminders.get(3).getMethod(), mMethodArray);
				methodShow[5]=EditEventHelper.getStringMethod(doReminders.get(4).getMethod(), mMethodArray);
				setRemindText(minShow[1], remind_one, methodShow[1]);
				setRemindText(minShow[2], remind_two, methodShow[2]);
				setRemindText(minShow[3], remind_three, methodShow[3]);
				setRemindText(minShow[4], remind_four, methodShow[4]);
				setRemindText(minShow[5], remind_five, methodShow[5]);
				allReminder[0] = remind_one.getText().toString();
				allReminder[1] = remind_two.getText().toString();
				allReminder[2] = remind_three.getText().toString();
				allReminder[3] = remind_four.getText().toString();
				allReminder[4] = remind_five.getText().toString();
				break;
			}
		// The shared list is rebuilt from scratch on every call.
		remindStringChoice.clear();
			
        RemindItemDao noNotification = new RemindItemDao();
		noNotification.setMinute(-1);
		noNotification.setName(context.getResources().getString(R.string.no_notification));
		noNotification.setType(1);
		remindStringChoice.add(noNotification);
		// Preset entries are named with getDefaultNotificationTxt, the same wording notAllDayText
		// uses for the notification method.
		ArrayList<DoEventNotification> mEventArray = db.getEventNotification();
		for (int i = 0; i < mEventArray.size(); i++) {

			RemindItemDao mTemRemindItemDao = new RemindItemDao();
			mTemRemindItemDao.setMinute(mEventArray.get(i).getSortTime());
			mTemRemindItemDao.setName(getDefaultNotificationTxt(mEventArray.get(i).getSortTime()));
			mTemRemindItemDao.setType(0);
			remindStringChoice.add(mTemRemindItemDao);

		}
		
		
		// A shown reminder whose text equals no entry name is parsed back into an item and
		// appended. A timed notification reminder with preset minutes matches and adds nothing.
		// Any other method carries the as_email1 suffix, matches no preset name and is added.
		for (int j = 0; j < allReminder.length; j++) {
			boolean mResult = false;
			if (!TextUtils.isEmpty(allReminder[j])) {

				for (int i = 0; i < remindStringChoice.size(); i++) {

					if (!TextUtils.isEmpty(remindStringChoice.get(i).getName())) {
						if (remindStringChoice.get(i).getName()
								.equals(allReminder[j])) {

							mResult = true;
							break;
						}
					}
				}
			}
			if (!mResult) {

				remindStringChoice.add(getRemindItemDao(allReminder[j]));
			}
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses shown reminder text back into minutes and type. allDay picks the reverse of either
	 * allDayText or notAllDayText.
	 */
	public RemindItemDao getRemindItemDao(String reminderStr) {
		if (allDay) {
			return getAllDayRemindItemDao(reminderStr);
		} else {
			return getDayRemindItemDao(reminderStr);
		}
	}

	/**
	 * Inverse of allDayText's "at time" forms. It takes the time token from the end of the text,
	 * converts 12-hour time to 24-hour, and subtracts the time of day from the day offset. Type is
	 * 2 when the text holds the as_email label, which is cut off first, and 1 otherwise.
	 */
	private RemindItemDao getAllDayRemindItemDao(String reminderStr) {
		RemindItemDao itemDao=new RemindItemDao();
		itemDao.setName(reminderStr);
		if(reminderStr.toLowerCase().contains(context.getResources().getString(R.string.as_email).toLowerCase())){
			itemDao.setType(2);
			// Everything from the email label onward is dropped, so the time token becomes the
			// last one again.
			reminderStr=reminderStr.substring(0, reminderStr.toLowerCase().indexOf(context.getResources().getString(R.string.as_email).toLowerCase()));
		}else{
			itemDao.setType(1);
		}
		// Empty text leaves strs empty, and the token reads below then throw
		// ArrayIndexOutOfBoundsException.
		String[] strs = new String[]{};
		if (!TextUtils.isEmpty(reminderStr)) {
			strs = reminderStr.split(" ");
		}
		int minute = 0;
		String time;
		// With the 24-hour setting the time is the last token, or the one before it when as_email1
		// still appears. Otherwise the time and the AM/PM marker are the last two tokens, shifted
		// one place earlier in that same case.
		if (MyApplication.syshour) {
			if (reminderStr.contains(context.getResources().getString(R.string.as_email1))) {
				time = strs[strs.length - 2];
			} else {
				time = strs[strs.length - 1];
			}
		} else {
			String ampm;
			if (reminderStr.contains(context.getResources().getString(R.string.as_email1))) {
				time = strs[strs.length - 3];
				ampm = strs[strs.length - 2];
			} else {
				time = strs[strs.length - 2];
				ampm = strs[strs.length - 1];
			}
			// h % 12 maps 12 to 0 before PM adds 12. So 3:30 PM becomes 15:30, 12:15 AM becomes
			// 0:15 and 12:15 PM becomes 12:15.
			String[] hm = time.split(":");
			int h = Integer.parseInt(hm[0].trim()) % 12;
			if ("PM".equalsIgnoreCase(ampm.trim())) {
				h += 12;
			}
			time = h + ":" + hm[1];
		}
		// On the day at 9:00 gives -540, and the day before at 9:00 gives 1440 - 540 = 900. The
		// last two branches scale the leading count by days or weeks, so 1 week at 9:00 gives
		// 10080 - 540 = 9540. These values undo allDayText, which shows 900 as the day before at
		// 9:00.
		if (reminderStr.toLowerCase().contains(context.getResources().getString(R.string.on_the_day_at).toLowerCase())) {
			String[] times = time.split(":");
			minute = -Integer.parseInt(times[0].trim()) * 60 - Integer.parseInt(times[1].trim());
		} else if (reminderStr.toLowerCase().contains(context.getResources().getString(R.string.the_day_before_at).toLowerCase())) {
			String[] times = time.split(":");
			minute = 1440 - Integer.parseInt(times[0].trim()) * 60 - Integer.parseInt(times[1].trim());
		} else if (reminderStr.toLowerCase().contains(context.getResources().getString(R.string.days_before_at).toLowerCase())) {
			String t = strs[0];
			String[] times = time.split(":");
			minute = Integer.parseInt(t.trim()) * 1440 - Integer.parseInt(times[0].trim()) * 60 - Integer.parseInt(times[1].trim());
		} else {
			String t = strs[0];
			String[] times = time.split(":");
			minute = Integer.parseInt(t.trim()) * 1440 * 7 - Integer.parseInt(times[0].trim()) * 60 - Integer.parseInt(times[1].trim());
		}
		itemDao.setMinute(minute);
		return itemDao;
	}

	/**
	 * Inverse of notAllDayText. Text starting with the at-time-of-event label gives 0 minutes,
	 * type 1 when it is exactly that label and type 2 when anything follows it. Otherwise every
	 * digit in the text forms the count, multiplied by the first unit found. A text with 2 and the
	 * days label gives 2880. Exceptions are printed and the partly filled item is returned.
	 */
	private RemindItemDao getDayRemindItemDao(String reminderStr) {
		RemindItemDao itemDao = new RemindItemDao();
		try {
			itemDao.setName(reminderStr);
			if (reminderStr.regionMatches(true, 0, context.getResources().getString(
							R.string.at_time_of_event), 0, context.getResources()
							.getString(R.string.at_time_of_event).length())) {
				if (reminderStr.equalsIgnoreCase(context.getResources().getString(R.string.at_time_of_event))) {
					itemDao.setMinute(0);
					itemDao.setType(1);
				} else {
					itemDao.setMinute(0);
					itemDao.setType(2);
				}
			} else {
				int durationcount = getNumTxt(reminderStr);
				int min = 0;
				// Unit labels are matched as substrings anywhere in the text, weeks first, then
				// days, then hours.
				if (matcherTxt(reminderStr, context.getResources().getString(R.string.week))
						|| matcherTxt(reminderStr, context.getResources().getString(R.string.weeks))) {
					min = durationcount * 24 * 60 * 7;
				} else if (matcherTxt(reminderStr, context.getResources().getString(R.string.day))
						|| matcherTxt(reminderStr, context.getResources().getString(R.string.days))) {
					min = durationcount * 24 * 60;
				} else if (matcherTxt(reminderStr, context.getResources().getString(R.string.hour))
						|| matcherTxt(reminderStr, context.getResources().getString(R.string.hours))) {
					min = durationcount * 60;
				} else {
					// minutes, also the fallback when no unit matches
					min = durationcount;
				}
				itemDao.setMinute(min);
				// The as_email1 label anywhere in the text makes the type 2.
				if (matcherTxt(reminderStr, context.getResources().getString(R.string.as_email1))) {
					itemDao.setType(2);
				} else {
					itemDao.setType(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemDao;
	}
	/**
	 * Concatenates every ASCII digit 0 to 9 in the text, in order and wherever it appears, so
	 * digits 1 and 2 separated by words give 12. Null, empty or digit-free text gives 0. More
	 * digits than an int can hold make parseInt throw.
	 */
	private int getNumTxt(String durationTxt) {
		StringBuilder allduration = new StringBuilder();
		if (durationTxt != null && !"".equals(durationTxt)) {
			for (int j = 0; j < durationTxt.length(); j++) {
				if (durationTxt.charAt(j) >= 48 && durationTxt.charAt(j) <= 57) {
					allduration.append(durationTxt.charAt(j));
				}
			}
		}
		if (TextUtils.isEmpty(allduration.toString())) {
			return 0;
		} else {
			return Integer.parseInt(allduration.toString());
		}
	}
	/**
	 * Compiles the upper-cased label as a regular expression with case-insensitive matching and
	 * reports whether it occurs anywhere in text. Regex characters in the label are therefore not
	 * treated as literal text.
	 */
	private boolean matcherTxt(String text, String parten) {
		Pattern pattern = Pattern.compile(parten.toUpperCase(),
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) {
			return true;
		}
		return false;
	}
	/**
	 * Writes the event's fields into the views found by initView. It does nothing when the event
	 * is null.
	 */
	public void initData(){
		if(myChoiceEvent!=null){
			
			int eventColor=myChoiceEvent.getEventColor();
			// An event color of 0 falls back to the calendar's color.
			if(eventColor==0){
				eventColor=myChoiceEvent.getCalendar_color();
			}
			event_color_iv.getBackground().setColorFilter(eventColor, PorterDuff.Mode.SRC_IN);
			if(TextUtils.isEmpty(myChoiceEvent.getTitle())){
				event_title_tv.setText(context.getResources().getString(R.string.no_title));
			}else{
				event_title_tv.setText(myChoiceEvent.getTitle());
			}
			event_date_tv.setText(DateFormatHelper.dateTime2Show(context, dateTrans, myChoiceEvent, mTimeZoneId));
			
			event_email_tv.setText(myChoiceEvent.getCalendar_displayName());
			// The location row is shown only for non-null, non-empty text.
			if(myChoiceEvent.getEventLocation()!=null){
				if(TextUtils.isEmpty(myChoiceEvent.getEventLocation())){
					event_location_lin.setVisibility(View.GONE);
				}else{
					event_location_lin.setVisibility(View.VISIBLE);
					event_location_tv.setText(myChoiceEvent.getEventLocation());
				}
			}else{
				event_location_lin.setVisibility(View.GONE);
		    }   
			// A recurrence summary is built only for events with no stored end time that also
			// carry a rule. Otherwise both repeat rows are hidden.
			if(myChoiceEvent.getDtEnd()==0){
				GregorianCalendar mCalendar;
				// Zone for reading the occurrence: UTC for all-day events, otherwise the event's
				// own zone, otherwise the settings zone.
				if(myChoiceEvent.getAllDay()==1){
					mCalendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
				}else{
					if(myChoiceEvent.getEventTimezone()!=null){
						mCalendar = new GregorianCalendar(TimeZone.getTimeZone(myChoiceEvent.getEventTimezone()));
					}else{
						mCalendar = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId) );
					}
				}
				
				mCalendar.setTimeInMillis(myChoiceEvent.getBegin());
				event_repeat_lin.setVisibility(View.VISIBLE);
				String rrule= myChoiceEvent.getRrule();
				 // The clone is used first for weekday highlighting or the monthly phrase, and is
				 // then overwritten with the UNTIL date. getOn and getMon must therefore run
				 // before that overwrite.
				 GregorianCalendar calendar=(GregorianCalendar)mCalendar.clone();
				 StringBuilder count = new StringBuilder();
				 if(rrule != null){
					 // Reads at most two characters after INTERVAL= and keeps the digits.
					 // INTERVAL=2; gives 2, INTERVAL=12 gives 12 and INTERVAL=100 gives 10. No
					 // digits, or no INTERVAL at all, gives 1.
					 if(rrule.contains("INTERVAL")){
							int intervalMenthind = rrule.indexOf("INTERVAL=") + 9;
							int length = intervalMenthind + 2;
							if (rrule.length() < length) {
								length = rrule.length();
							}
							while (intervalMenthind < length) {

								if ((rrule.charAt(intervalMenthind) >= 48)
										&& (rrule.charAt(intervalMenthind) <= 57)) {
									count.append(rrule.charAt(intervalMenthind));
								}

								intervalMenthind++;
							}
							if(TextUtils.isEmpty(count.toString())){
								count = new StringBuilder("1");
						    }
						}else{
							count = new StringBuilder("1");
						}
						String unitLabel = "";
						String monthshowString = "";
						// Frequencies are tested as substrings in the order daily, weekly,
						// monthly, yearly. The unit label is plural only when the interval is
						// above 1.
						if(rrule.toString().contains("DAILY")){
							if(Integer.parseInt(count.toString())>1){
								unitLabel =context.getResources().getString(R.string.repeat_days);
							}else{
								unitLabel =context.getResources().getString(R.string.repeat_day);
							}
							
							event_repeat_which_tv.setText(context.getResources().getString(R.string.daily));
							event_weekly_lin.setVisibility(View.GONE);
							
						}else if(rrule.toString().contains("WEEKLY")){
							if(Integer.parseInt(count.toString())>1){
								unitLabel =context.getResources().getString(R.string.repeat_weeks);
							}else{
								unitLabel =context.getResources().getString(R.string.repeat_week);
							}
							
							event_repeat_which_tv.setText(context.getResources().getString(R.string.weekly));
							event_weekly_lin.setVisibility(View.VISIBLE);
							// Weekly rules show the weekday row, marked from BYDAY or, without it,
							// from the start's weekday.
							getOn(rrule,week_first,week_second,week_third,week_four,week_five,week_six,week_seven,calendar);
							
						}else if(rrule.toString().contains("MONTHLY")){
							if(Integer.parseInt(count.toString())>1){
								unitLabel =context.getResources().getString(R.string.repeat_months);
							}else{
								unitLabel =context.getResources().getString(R.string.repeat_month);
							}
							
							event_repeat_which_tv.setText(context.getResources().getString(R.string.monthly));
							event_weekly_lin.setVisibility(View.GONE);
							
							// Monthly rules with BYDAY get an extra phrase from
							// EditEventHelper.getMon, based on the start date; other monthly rules
							// get none.
							if(rrule.toString().contains("BYDAY=")){
								monthshowString=EditEventHelper.getMon(context, calendar);
							}else{
								monthshowString="";
							}
						}else if(rrule.toString().contains("YEARLY")){
							if(Integer.parseInt(count.toString())>1){
								unitLabel =context.getResources().getString(R.string.repeat_years);
							}else{
								unitLabel =context.getResources().getString(R.string.repeat_year);
							}
							
							event_repeat_which_tv.setText(context.getResources().getString(R.string.yearly));
							event_weekly_lin.setVisibility(View.GONE);
							
						}
						 String repeatUntil;
						 // UNTIL takes precedence over COUNT. With neither, the series is shown as
						 // repeating forever.
						 if(rrule.toString().contains("UNTIL=")){
								int index = rrule.indexOf("UNTIL=");
								// The eight characters after UNTIL= are the date as yyyyMMdd.
								// Month is reduced by one because Calendar months start at 0, and
								// the result is formatted in the calendar's own zone.
								String days=rrule.substring(index+6, index+14);
								int year=Integer.parseInt(days.substring(0, 4));
								int month=Integer.parseInt(days.substring(4, 6))-1;
								int day=Integer.parseInt(days.substring(6, 8));
								calendar.set(Calendar.YEAR, year);
								calendar.set(Calendar.MONTH, month);
								calendar.set(Calendar.DATE, day);
								// Only year, month and day are replaced, so the clone keeps the
								// occurrence's time of day.
								SimpleDateFormat timeFormat= new SimpleDateFormat("yyyy-MM-dd");
								timeFormat.setTimeZone(calendar.getTimeZone());
								repeatUntil=context.getResources().getString(R.string.repeat_until1).replace("XXXX", timeFormat.format(calendar.getTime()));
								
							 }else if(rrule.toString().contains("COUNT=")){
								 StringBuilder countUntil = new StringBuilder();
								 // indexOf("COUNT") + 5 points at the "=", and five characters
								 // from there are scanned for digits, so up to four digits are
								 // read; COUNT=10; gives 10. The loop also stops at the end of the
								 // rule.
								 int countIndex = rrule.indexOf("COUNT") + 6 - 1;
								 int len=countIndex + 5;
								 while (countIndex < len) {

										if (countIndex >= rrule.length()) {
											break;
										}

										if ((rrule.charAt(countIndex) >= 48)
												&& (rrule.charAt(countIndex) <= 57)) {
											countUntil.append(rrule.charAt(countIndex));
										}

										countIndex++;
									}
								 
								 // Without any digits the count defaults to 5.
								 if(TextUtils.isEmpty(countUntil.toString())){
							    	  countUntil = new StringBuilder("5");
							      }
								 // For counts above 1, the first "2" in the two-occurrences
								 // template is replaced by the count, so a count of 10 puts 10 in
								 // its place.
								 if (Integer.parseInt(countUntil.toString())> 1) {
										String after = context.getResources().getString(R.string.after_2_occurrences);
										int countPosition = after.indexOf("2");
										repeatUntil = after.substring(0, countPosition)+ countUntil+ after.substring(countPosition + 1);
									} else {
										repeatUntil = context.getResources().getString(R.string.after_1_occurrences);
									}
							 }else{
								 repeatUntil = context.getResources().getString(R.string.repeat_forever).toLowerCase();
						}
						 String showString ="";
						// Interval 1 shows only the monthly phrase, a ";" if that phrase is
						// non-empty, and the end text. Other intervals prefix repeat_interval, the
						// count and the unit. Interval 2 weekly with no end gives repeat_interval,
						// 2, repeat_weeks, ";" and the forever text. The test compares text, so an
						// interval written as 01 takes the second form.
						if(count.toString().equals("1")){
							if(TextUtils.isEmpty(monthshowString)){
								showString =monthshowString+repeatUntil;
							}else{
								showString =monthshowString+";"+repeatUntil;
							}
							
						}else{
						    showString = context.getResources().getString( R.string.repeat_interval) + " "+ count + " " + unitLabel+monthshowString+";"+repeatUntil;

						}
						event_which_repeat_tv.setText(showString);
						event_which_repeat_tv.setVisibility(View.VISIBLE);
				 }else{
						event_which_repeat_tv.setVisibility(View.GONE);
						event_repeat_lin.setVisibility(View.GONE);
				 }
			}else{
				event_which_repeat_tv.setVisibility(View.GONE);
				event_repeat_lin.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(myChoiceEvent.getDescription())){
				event_description_lin.setVisibility(View.VISIBLE);
				event_description_tv.setText(myChoiceEvent.getDescription());
			}else{
				event_description_lin.setVisibility(View.GONE);
			}
			// 500 = contributor access level
			if(myChoiceEvent.getCalendar_access_level() >= 500){
				// Edit and delete are shown only at that level or above; hidden views receive no
				// clicks, so onClick never sees their ids otherwise.
				event_delete_iv.setVisibility(View.VISIBLE);
				event_edit_iv.setVisibility(View.VISIBLE);
			}else{
				event_delete_iv.setVisibility(View.GONE);
				event_edit_iv.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Writes one reminder slot's text in the all-day or timed format, then makes that slot
	 * visible.
	 */
	public void setRemindText(int minuteShow, TextView textView, String method) {
        if (allDay) {
            allDayText(method, minuteShow, textView);
        } else {
            notAllDayText(method, minuteShow, textView);
        }
        textView.setVisibility(View.VISIBLE);
    }
	
	/**
	 * Text for an all-day event's reminder. The offsets 0, 1440, 2880 and 10080 get fixed phrases
	 * ending in (9:00). Other positive offsets show a day or week count plus the clock time f -
	 * minshow, where f is the whole days in minutes. Zero or negative offsets mean on the day at
	 * -minshow.
	 */
	private void allDayText(String toComparten, int minshow, TextView textView) {
        String leastTxt = "";
        // Any method label other than the notification one gets the as_email1 suffix.
        if (toComparten.equals(context.getResources().getString(R.string.notification))) {
            leastTxt = "";
        } else {
            leastTxt = " "+context.getResources().getString(R.string.as_email1);
        }

        String remindertext = "";

        // 1440 gives day2 1, 2880 gives day2 2, and 10080 gives day2 7 and so week2 1.
        if (minshow == 0 || minshow == 24 * 60 || minshow == 2 * 24 * 60 || minshow == 7 * 24 * 60) {
            if (minshow % 60 == 0) {
                if (minshow == 0) {
                    remindertext = context.getResources()
                            .getString(R.string.on_day_of_event) + " (9:00)";
                } else {
                    int hour2 = minshow / 60;

                    if (hour2 % 24 == 0) {
                        int day2 = (int) Math.ceil(hour2 / 24f);
                        if (day2 % 7 == 0) {
                            int week2 = (int) Math.ceil(day2 / 7f);
                            if (week2 == 1) {
                                remindertext = week2
                                        + " "
                                        + context.getResources()
                                        .getString(R.string.week_before)
                                        .toLowerCase() + " (9:00)";
                            } else {
                                remindertext = week2
                                        + " "
                                        + context.getResources()
                                        .getString(R.string.weeks_before)
                                        .toLowerCase() + " (9:00)";
                            }

                        } else {
                            if (day2 == 1) {
                                remindertext = day2
                                        + " "
                                        + context.getResources()
                                        .getString(R.string.day_before)
                                        .toLowerCase() + " (9:00)";
                            } else {
                                remindertext = day2
                                        + " "
                                        + context.getResources()
                                        .getString(R.string.days_before)
                                        .toLowerCase() + " (9:00)";
                            }

                        }
                    } else {
                        if (hour2 == 1) {
                            remindertext = hour2
                                    + " "
                                    + context.getResources()
                                    .getString(R.string.hour_before)
                                    .toLowerCase();
                        } else {
                            remindertext = hour2
                                    + " "
                                    + context.getResources()
                                    .getString(R.string.hours_before)
                                    .toLowerCase();
                        }

                    }
                }

            } else {

                if (minshow == 1) {
                    remindertext = minshow
                            + " "
                            + context.getResources()
                            .getString(R.string.minute_before).toLowerCase();
                } else {
                    remindertext = minshow
                            + " "
                            + context.getResources()
                            .getString(R.string.minutes_before)
                            .toLowerCase();
                }

            }
            textView.setText(remindertext);
        } else {
            if (minshow > 0) {
                // day is rounded up. So 900 gives day 1 and clock 1440 - 900 = 540, which is 9:00,
                // and 10620 gives day 8 and clock 11520 - 10620 = 900, which is 15:00.
                int day = (int) Math.ceil(minshow / (24f * 60));
                if (day > 6) {
                    // Whole weeks switch to the week templates. 9540 rounds up to day 7, which is
                    // week 1, with clock 10080 - 9540 = 540.
                    if (day % 7 == 0) {
                        int week = (day / 7);
                        if (week == 1) {
                            remindertext = context.getResources().getString(R.string.week_before_at_x);
                        } else {

                            remindertext = context.getResources().getString(R.string.weeks_before_at_x);
                        }
                        int f = week * 24 * 60 * 7;
                        // XX is replaced before X; in the other order the XX placeholder would
                        // already have become two copies of the count.
                        remindertext = remindertext.replace("XX", getShowTime(f - minshow)).replace("X", week + "") + leastTxt;
                    } else {
                        remindertext = context.getResources().getString(R.string.days_before_at_x);
                        int f = day * 24 * 60;
                        remindertext = remindertext.replace("XX", getShowTime(f - minshow)).replace("X", day + "") + leastTxt;
                    }
                } else {
                    int f = day * 24 * 60;
                    if (day == 1) {
                        remindertext = context.getResources().getString(R.string.the_day_before_at_x).replace("XX", getShowTime(f - minshow)) + leastTxt;
                    } else {

                        remindertext = context.getResources().getString(R.string.days_before_at_x).replace("XX",
                                getShowTime(f - minshow)).replace("X", day + "") + leastTxt;
                    }

                }
            } else {
                // Zero or negative means on the event day, -minshow minutes after the day starts,
                // so -540 gives 9:00.
                remindertext = context.getResources().getString(R.string.on_the_day_at_x);
                remindertext = remindertext.replace("XX", getShowTime(-minshow)) + leastTxt;
            }
            textView.setText(remindertext);
        }

    }

    /**
     * Text for a timed event's reminder. It uses the same unit choice as
     * getDefaultNotificationTxt, plus the as_email1 suffix for any method other than notification.
     * 0 gives the at-time text, 60 gives 1 hour, 1440 gives 1 day, 20160 gives 2 weeks and 45
     * stays 45 minutes.
     */
    private void notAllDayText(String toComparten, int minshow, TextView textView) {
        String leastTxt = "";
        if (toComparten.equals(getResources().getString(R.string.notification))) {
            leastTxt = "";
        } else {
            leastTxt = " "+context.getResources().getString(R.string.as_email1);
        }
        String remindertext = "";
        if (minshow % 60 == 0) {// 按小时算，至少一小时

            int hour2 = minshow / 60;
            if (minshow == 0) {
                remindertext = getResources().getString(R.string.at_time_of_event) + leastTxt;
            } else {
                if (hour2 % 24 == 0) {
                    int day2 = hour2 / 24;
                    if (day2 % 7 == 0) {
                        int week2 = day2 / 7;
                        if (week2 == 1) {
                            remindertext = getResources().getString(R.string.week_before1);
                        } else {

                            remindertext = getResources().getString(R.string.weeks_before2);
                        }
                        remindertext = remindertext.replace("XX", week2 + "") + leastTxt;
                    } else {
                        if (day2 == 1) {
                            remindertext = getResources().getString(R.string.day_before1);
                        } else {
                            remindertext = getResources().getString(R.string.days_before2);
                        }
                        remindertext = remindertext.replace("XX", day2 + "") + leastTxt;
                    }

                } else {
                    if (hour2 == 1) {
                        remindertext = getResources().getString(R.string.hour_before1);
                    } else {
                        remindertext = getResources().getString(R.string.hours_before2);
                    }
                    remindertext = remindertext.replace("XX", hour2 + "") + leastTxt;
                }

            }

        } else {

            if (minshow == 1) {
                remindertext = getResources().getString(R.string.minute_before1);
            } else {
                remindertext = getResources().getString(R.string.minutes_before2);
            }
            remindertext = remindertext.replace("XX", minshow + "") + leastTxt;
        }
        textView.setText(remindertext);

        
	}
    /**
     * Turns minutes after the day's start into clock text. With the 24-hour setting, 900 gives
     * hour 15 and no suffix. Otherwise hours above 12 drop by 12 with PM, 12 keeps PM, 0 becomes
     * 12 AM and 1 to 11 get AM, so 900 gives 3 PM and 30 gives 12 AM. The minutes part is minshow
     * % 60 passed through dateTrans.changeDate.
     */
    private String getShowTime(int minshow) {
        int hour = minshow / 60;
        String timeformat = " PM";
        if(MyApplication.syshour){
        	timeformat = "";
        }else{
        	if (hour > 12) {
                hour = hour - 12;
            } else if (hour != 12) {
                if (hour == 0) {
                    hour = 12;
                }
                timeformat = " AM";
            }
        }
        
        int min = minshow % 60;
        return hour + ":" + dateTrans.changeDate(min) + timeformat;
    }

	/**
	 * Marks weekday views in Sunday-first order, first for SU through seventh for SA, by setting
	 * the highlight color and a medium font. The until parameter holds the whole rule. Views are
	 * only marked here, never reset.
	 */
	private void getOn(String until, TextView week_first2, TextView week_second2,
			TextView week_third2, TextView week_four2, TextView week_five2,
			TextView week_six2, TextView week_seven2, GregorianCalendar calendar) {
		int color = context.getResources().getColor(R.color.week_today_text_color);
		// The font is loaded from assets on each call.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
		if(until.toString().contains("BYDAY=")){
			// year holds the BYDAY list up to the next ";". MO,WE,FR marks the second, fourth and
			// sixth views. Without BYDAY only the start's DAY_OF_WEEK is marked, and Calendar
			// counts Sunday as 1.
			String year=until.toString().substring(until.toString().indexOf("BYDAY=")+6); 
			if(year.indexOf(";")!=-1){
				year=year.substring(0, year.indexOf(";"));
			}
			if(year.contains("SU")){
				week_first2.setTextColor(color);
				week_first2.setTypeface(tf);
			}
		
			if(year.contains("MO")){
				week_second2.setTextColor(color);
				week_second2.setTypeface(tf);
			}
			if(year.contains("TU")){
				week_third2.setTextColor(color);
				week_third2.setTypeface(tf);
			}
			if(year.contains("WE")){
				week_four2.setTextColor(color);
				week_four2.setTypeface(tf);
			}
			if(year.contains("TH")){
				week_five2.setTextColor(color);
				week_five2.setTypeface(tf);
			}
			if(year.contains("FR")){
				week_six2.setTextColor(color);
				week_six2.setTypeface(tf);
			}
			if(year.contains("SA")){
				week_seven2.setTextColor(color);
				week_seven2.setTypeface(tf);
			}
		}else{
			switch (calendar.get(Calendar.DAY_OF_WEEK)) {
			case 1:
				week_first2.setTextColor(color);
				week_first2.setTypeface(tf);
				break;
			case 2:
				week_second2.setTextColor(color);
				week_second2.setTypeface(tf);
				break;
			case 3:
				week_third2.setTextColor(color);
				week_third2.setTypeface(tf);
				break;
			case 4:
				week_four2.setTextColor(color);
				week_four2.setTypeface(tf);
				break;
			case 5:
				week_five2.setTextColor(color);
				week_five2.setTypeface(tf);
				break;
			case 6:
				week_six2.setTextColor(color);
				week_six2.setTypeface(tf);
				break;
			case 7:
				week_seven2.setTextColor(color);
				week_seven2.setTypeface(tf);
				break;

			default:
				break;
			}
		}
		
	}
}
