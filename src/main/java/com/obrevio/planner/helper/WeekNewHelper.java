/*
 * Lays out a calendar week view. getWeekData sorts the given events by start and files each one
 * under the yyyy-MM-dd key of each visible day it covers. All-day and multi-day events go in an
 * upper map and single-day timed events in a lower map, and each copy is stamped with its day span
 * and with whether it continues from or into a neighbouring week. getRectByTime and getRectByTime1
 * turn that day span into a horizontal rectangle. addWeekView2Show draws grid strips and one
 * bordered label per UIDOEvent into a RelativeLayout. Font size and display time zone are read
 * once in the constructor, and the click callback may be set any time before a label is tapped.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.DoWeekData;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.implement.DialogClick;
import com.obrevio.planner.view.TextViewBorder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.TreeMap;

public class WeekNewHelper {
	private Activity mActivity;
	/**
	 * Zone id used to compute local days and format day keys; it comes from the settings object
	 * when one is given, else from the device's current zone.
	 */
	private String gTimeZone;
	/**
	 * Shared day-key formatter; getWeekData resets its zone for each event (UTC for all-day,
	 * gTimeZone for timed), so the keys it yields depend on the branch just taken.
	 */
	private SimpleDateFormat sdf;
	/**
	 * Preference value 0, 1 or 2 (default 1), mapped to 10, 12 or 14 sp text in addWeekView2Show;
	 * any other value gives 12.
	 */
	private int fontSize;

	/**
	 * Receives the tapped event; it is read at click time, so setting it after the labels are
	 * built still works.
	 */
	private DialogClick dialogclick;

	public void setDialogClickImpl(DialogClick dialogclick) {
		this.dialogclick = dialogclick;
	}

	public WeekNewHelper(Activity activity,Settingsdao settingsdao) {
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		mActivity=activity;
		if (settingsdao != null) {
			gTimeZone = settingsdao.getgTimeZone();
		} else {
			gTimeZone = Time.getCurrentTimezone();
		}
		SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName() +"_preferences", Context.MODE_PRIVATE);
		fontSize =  preferences.getInt("setting_font_size",1);
	}

	/**
	 * 按时间大小排序
	 */
	static Comparator<DOEvent> comparator = new Comparator<DOEvent>() {
		public int compare(DOEvent s1, DOEvent s2) {

			// Ascending begin; getWeekData sorts with this first, so entries that comparator2
			// ranks equal keep start order within each day list.
			return s1.getBegin().compareTo(s2.getBegin());
		}
	};
	/**
	 * Ranks a day's list: a multi-day entry (kuaDay above 1) before a single-day one, then all-day
	 * before timed, otherwise 0; Collections.sort is stable, so ties keep the order in which
	 * fillAllData appended them.
	 */
	static Comparator<DOEvent> comparator2 = new Comparator<DOEvent>() {
		public int compare(DOEvent s1, DOEvent s2) {
			if (s1.getKuaDay() > 1 && s2.getKuaDay() == 1
					|| s1.getAllDay().intValue() == 1
					&& s2.getAllDay().intValue() == 0
					&& !(s2.getKuaDay() > 1 && s1.getKuaDay() == 1)) {
				return -1;
			} else if (s2.getKuaDay() > 1 && s1.getKuaDay() == 1
					|| s2.getAllDay().intValue() == 1
					&& s1.getAllDay().intValue() == 0) {
				return 1;
			} else {
				return 0;
			}
		}
	};
	/**
	 * Spans kuaDay cells of width cellRow plus one pixel per cell boundary, starting at startTime:
	 * startTime 0, cellRow 100, kuaDay 3 gives 0..302, with the top fixed at 1.
	 */
	public Rect getRectByTime1(DOEvent event,int startTime,int cellRow,int bottom){
		Rect rect = new Rect();
		int goDay=event.getKuaDay();
		int end = startTime + (goDay)*cellRow + (goDay )-1;
		rect.set(startTime, 1, end, bottom);
		return rect;
	}
	/**
	 * Places the event in column index of seven columns across screenW, shifted by half of left,
	 * and stretches it kuaDay columns less one pixel: screenW 700, index 2, left 20, kuaDay 3
	 * gives w 100, left 210, right 509.
	 */
	public Rect getRectByTime(DOEvent event,int screenW,int index,int left,int bottom) {
		Rect rect = new Rect();
		int goDay=event.getKuaDay();
		double w = (screenW / 7.0);

		int startw = (int) (w * index + left/2f);
		int end = (int) ((goDay ) * w - 1) + startw;
		rect.set(startw, 1, end, bottom);
		return rect;
	}
	/**
	 * Events are changed in place (flags, kuaDay) while copies go into the maps; both TreeMaps
	 * keep their yyyy-MM-dd keys in date order, and mNumDays is used only for an event covering
	 * the whole week.
	 */
	public DoWeekData getWeekData(ArrayList<DOEvent> realEvents,GregorianCalendar mFirstVisibleDate, GregorianCalendar mLastDate, int mNumDays){
		DoWeekData data = new DoWeekData();
		TreeMap<String, ArrayList<DOEvent>> map = new TreeMap<>();
		TreeMap<String, ArrayList<DOEvent>> littmap = new TreeMap<>();
		GregorianCalendar weekStart=(GregorianCalendar) mFirstVisibleDate.clone();
		GregorianCalendar weekEnd=(GregorianCalendar) mLastDate.clone();
		// The raw zone offset and the zone's DST amount are subtracted from an all-day end before
		// the early skip test.
		long offset = weekStart.getTimeZone().getRawOffset();
		//day light offset
		long dstOffset = weekStart.getTimeZone().getDSTSavings();

		if (realEvents != null && !realEvents.isEmpty()) {
			Collections.sort(realEvents, comparator);
			for (DOEvent doEvent : realEvents) {
				// Flags are reset on every call, so they reflect only the week being built.
				doEvent.setIs_next(0);
				doEvent.setIs_pre(0);
				doEvent.setIsFirst(1);
				// A separate formatter lets all-day continuation keys use gTimeZone while sdf is
				// set to UTC.
				SimpleDateFormat sdf_inner = new SimpleDateFormat("yyyy-MM-dd");

				if(doEvent.getAllDay().intValue() == 1){
					// All-day events that end at or before the week's start, after the shift, are
					// not placed.
					if (doEvent.getEnd() - offset - dstOffset
							<= weekStart.getTimeInMillis()) {
						continue;
					}
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					sdf_inner.setTimeZone(TimeZone.getTimeZone(gTimeZone));

					GregorianCalendar gc1= new GregorianCalendar(
							TimeZone.getTimeZone("UTC"));
					GregorianCalendar gc2= new GregorianCalendar(
							TimeZone.getTimeZone("UTC"));

					gc1.setTimeInMillis(doEvent.getBegin());
					gc2.setTimeInMillis(doEvent.getEnd());

					// Local equivalents of the all-day bounds; the range tests use these, while
					// distance and some first keys use the UTC calendars.
					long allDayBegin =  Utils.convertAllDayUtcToLocal(null, doEvent.getBegin(), gTimeZone);
					long allDayEnd = Utils.convertAllDayUtcToLocal(null, doEvent.getEnd(), gTimeZone);


					// Counts UTC calendar-day steps from begin to end: one day ending at the next
					// midnight gives 1, three days give 3, and equal or reversed bounds give 0.
					int distance=0;
					GregorianCalendar gc3=(GregorianCalendar) gc1.clone();
					if (gc3.before(gc2)) {
						while (gc3.get(GregorianCalendar.YEAR)!=gc2.get(GregorianCalendar.YEAR)||
								gc3.get(GregorianCalendar.MONTH)!=gc2.get(GregorianCalendar.MONTH)||
								gc3.get(GregorianCalendar.DAY_OF_MONTH)!=gc2.get(GregorianCalendar.DAY_OF_MONTH)) {
							distance++;
							gc3.add(Calendar.DATE, 1);
						}
					}

					// One-day all-day events are kept only when they lie inside the week, keyed by
					// their UTC date.
					if (distance <= 1) {
						if ((allDayBegin >= weekStart.getTimeInMillis() - 1 )
								&&(allDayEnd <= weekEnd.getTimeInMillis() + 1) ){
							doEvent.setKuaDay(1);
							fillAllData(map,doEvent,sdf.format(gc1.getTime()),null);
						}
					}else {
						// Multi-day all-day events take the first matching placement: covering the
						// whole week, starting before it, ending after it, or lying inside it; one
						// matching none is not placed.
						if ((allDayBegin < weekStart.getTimeInMillis() - 1 )
								&&(allDayEnd > weekEnd.getTimeInMillis() + 1)) {
							//横跨多天
							doEvent.setIs_pre(1);
							doEvent.setIs_next(1);
							// The width comes from mNumDays, but the keys are always weekStart
							// plus the next six days.
							doEvent.setKuaDay(mNumDays);

							String key = sdf_inner.format(weekStart.getTime());
							ArrayList<String> keys=new ArrayList<>();
							GregorianCalendar tag1 =(GregorianCalendar) weekStart.clone();
							for (int i = 1; i < 7; i++) {
								tag1.add(Calendar.DATE, 1);
								keys.add(sdf_inner.format(tag1.getTime()));
							}

							fillAllData(map, doEvent,key, keys);

						}else if ((allDayBegin < weekStart.getTimeInMillis() - 1 )
								&&(allDayEnd > weekStart.getTimeInMillis() - 1 )) {

							doEvent.setIs_pre(1);
							doEvent.setIs_next(0);
							GregorianCalendar tag3 =(GregorianCalendar) weekStart.clone();
							GregorianCalendar tag4=new GregorianCalendar(
									TimeZone.getTimeZone("UTC"));
							tag4.setTimeInMillis(doEvent.getEnd()-1);
							// Counts days from weekStart through the day holding end minus 1 ms,
							// so an end exactly at midnight adds no extra day.
							int kuaday=1;
							if (tag3.before(tag4)) {
								while (tag3.get(GregorianCalendar.YEAR)!=tag4.get(GregorianCalendar.YEAR)||
										tag3.get(GregorianCalendar.MONTH)!=tag4.get(GregorianCalendar.MONTH)||
										tag3.get(GregorianCalendar.DAY_OF_MONTH)!=tag4.get(GregorianCalendar.DAY_OF_MONTH)) {
									kuaday++;
									tag3.add(Calendar.DATE, 1);
								}

							}

							doEvent.setKuaDay(kuaday);

							String key6 = sdf_inner.format(weekStart.getTime());
							ArrayList<String> keys5=new ArrayList<>();
							GregorianCalendar tag5=(GregorianCalendar) weekStart.clone();
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag5.add(Calendar.DATE, 1);
								keys5.add(sdf_inner.format(tag5.getTime()));
							}

							fillAllData(map, doEvent,key6, keys5);

						}else if ((allDayBegin < weekEnd.getTimeInMillis() + 1 )
								&&(allDayEnd > weekEnd.getTimeInMillis() + 1)) {
							//横跨两周
							doEvent.setIs_pre(0);
							doEvent.setIs_next(1);

							// Days from begin to weekEnd, rounded down after removing 1 ms, plus
							// one: a begin 2.5 days before weekEnd gives 3.
							int kuaday =(int)((weekEnd.getTimeInMillis() - allDayBegin -1)/DateUtils.DAY_IN_MILLIS)+1;
							doEvent.setKuaDay(kuaday);

							// The first key is the UTC date of begin (sdf is UTC here), while
							// continuation keys step from the local begin in gTimeZone.
							String key2 = sdf.format(gc1.getTime());

							ArrayList<String> keys1=new ArrayList<>();
							GregorianCalendar tag2=(GregorianCalendar) weekStart.clone();
							tag2.setTimeInMillis(allDayBegin);
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag2.add(Calendar.DATE, 1);
								keys1.add(sdf_inner.format(tag2.getTime()));
							}

							fillAllData(map, doEvent,key2, keys1);


						}else if ((allDayBegin >= weekStart.getTimeInMillis() - 1 )
								&&(allDayEnd <= weekEnd.getTimeInMillis() + 1)) {
							String key4 = sdf.format(gc1.getTime());
							doEvent.setIs_pre(0);
							doEvent.setIs_next(0);
							// Inside the week, the span is the UTC day count computed above.
							doEvent.setKuaDay(distance);

							ArrayList<String> keys3=new ArrayList<>();
							GregorianCalendar tag6=(GregorianCalendar) weekStart.clone();
							tag6.setTimeInMillis(allDayBegin);
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag6.add(Calendar.DATE,1);
								keys3.add(sdf_inner.format(tag6.getTime()));
							}

							fillAllData(map, doEvent,key4, keys3);

						}
					}

				}else {
					//非全天
					sdf.setTimeZone(TimeZone.getTimeZone(gTimeZone));

					GregorianCalendar gc1= new GregorianCalendar(
							TimeZone.getTimeZone(gTimeZone));
					GregorianCalendar gc2= new GregorianCalendar(
							TimeZone.getTimeZone(gTimeZone));

					gc1.setTimeInMillis(doEvent.getBegin());
					gc2.setTimeInMillis(doEvent.getEnd());
					// An end exactly at local midnight is moved back a day, so that day is not
					// counted: Monday 22:00 to Wednesday 00:00 counts Monday and Tuesday, giving
					// distance 2.
					if (gc2.get(Calendar.HOUR)==0
							&& gc2.get(Calendar.HOUR_OF_DAY)==0
							&&gc2.get(Calendar.MINUTE)==0
							&&gc2.get(Calendar.SECOND)==0
							&&gc2.get(Calendar.MILLISECOND)==0) {
						gc2.add(Calendar.DATE, -1);
					}
					// Starts at 1, so distance is the number of local calendar days touched.
					int distance=1;
					GregorianCalendar gc3=(GregorianCalendar) gc1.clone();
					if (gc3.before(gc2)) {
						while (gc3.get(GregorianCalendar.YEAR)!=gc2.get(GregorianCalendar.YEAR)||
								gc3.get(GregorianCalendar.MONTH)!=gc2.get(GregorianCalendar.MONTH)||
								gc3.get(GregorianCalendar.DAY_OF_MONTH)!=gc2.get(GregorianCalendar.DAY_OF_MONTH)) {
							distance++;
							gc3.add(Calendar.DATE, 1);
						}
					}

					// Single-day timed events go to the lower map under their begin date, with no
					// week-range check.
					if (distance == 1) {

						doEvent.setKuaDay(1);
						fillAllData(littmap,doEvent,sdf.format(gc1.getTime()),null);
					} else {
						// Multi-day timed events use the same four placements as all-day ones, but
						// test raw begin and end millis.
						if (doEvent.getBegin() < weekStart.getTimeInMillis() - 1
								&& doEvent.getEnd() > weekEnd.getTimeInMillis() + 1) {

							doEvent.setIs_pre(1);
							doEvent.setIs_next(1);
							doEvent.setKuaDay(mNumDays);

							String key = sdf.format(weekStart.getTime());
							ArrayList<String> keys=new ArrayList<>();
							GregorianCalendar tag1 =(GregorianCalendar) weekStart.clone();
							for (int i = 1; i < 7; i++) {
								tag1.add(Calendar.DATE, 1);
								keys.add(sdf.format(tag1.getTime()));
							}

							fillAllData(map, doEvent,key, keys);

						}else if (doEvent.getBegin() < weekStart.getTimeInMillis() - 1 && doEvent.getEnd() > weekStart.getTimeInMillis()) {

							doEvent.setIs_pre(1);
							doEvent.setIs_next(0);
							// Days from weekStart to end, rounded down after removing 1 ms, plus
							// one: an end 1.5 days after weekStart gives 2.
							int kuaday=(int)((doEvent.getEnd() - weekStart.getTimeInMillis() - 1)/DateUtils.DAY_IN_MILLIS + 1);
							doEvent.setKuaDay(kuaday);

							String key6 = sdf.format(weekStart.getTime());
							ArrayList<String> keys5=new ArrayList<>();
							GregorianCalendar tag5=(GregorianCalendar) weekStart.clone();
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag5.add(Calendar.DATE, 1);
								keys5.add(sdf.format(tag5.getTime()));
							}

							fillAllData(map, doEvent,key6, keys5);

						}else if (doEvent.getEnd() > weekEnd.getTimeInMillis() + 1 && doEvent.getBegin() < weekEnd.getTimeInMillis() + 1) {

							doEvent.setIs_pre(0);
							doEvent.setIs_next(1);

							int kuaday =(int)((weekEnd.getTimeInMillis() - doEvent.getBegin() -1)/DateUtils.DAY_IN_MILLIS)+1;
							doEvent.setKuaDay(kuaday);

							String key2 = sdf.format(gc1.getTime());

							ArrayList<String> keys1=new ArrayList<>();
							GregorianCalendar tag2=(GregorianCalendar) weekStart.clone();
							tag2.setTimeInMillis(doEvent.getBegin());
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag2.add(Calendar.DATE, 1);
								keys1.add(sdf.format(tag2.getTime()));
							}

							fillAllData(map, doEvent,key2, keys1);


						}else if (doEvent.getBegin() >= weekStart.getTimeInMillis() - 1 && doEvent.getEnd() <= weekEnd.getTimeInMillis() + 1) {
							String key4 = sdf.format(gc1.getTime());
							doEvent.setIs_pre(0);
							doEvent.setIs_next(0);
							doEvent.setKuaDay(distance);

							ArrayList<String> keys3=new ArrayList<>();
							GregorianCalendar tag6=(GregorianCalendar) weekStart.clone();
							tag6.setTimeInMillis(doEvent.getBegin());
							for (int i = 1; i < doEvent.getKuaDay(); i++) {
								tag6.add(Calendar.DATE,1);
								keys3.add(sdf.format(tag6.getTime()));
							}

							fillAllData(map, doEvent,key4, keys3);

						}
					}

				}

			}
		}
		// Upper map: all-day and multi-day entries; lower map: single-day timed entries.
		data.setUpData(map);
		data.setDownData(littmap);
		return data;
	}
	/**
	 * Adds a copy carrying the event's isFirst flag under key, then one shared copy with isFirst 0
	 * under each continuation key, re-sorting each list with comparator2 after every insert.
	 * getWeekData sets isFirst to 1, so the first key holds the head piece. Because the
	 * continuation copy is a single object, a change to it shows on every day that holds it.
	 */
	private void fillAllData(TreeMap<String, ArrayList<DOEvent>> map,DOEvent doEvent,String key,ArrayList<String> keys1) {
		ArrayList<DOEvent> tags;
		if (!map.containsKey(key)) {
			tags = new ArrayList<DOEvent>();
		} else {
			tags = map.get(key);
		}
		tags.add(getCopyEvent(doEvent,doEvent.getIsFirst()));
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Collections.sort(tags, comparator2);
		map.put(key, tags);
		if (keys1 != null && !keys1.isEmpty()) {
			DOEvent copyEvent = getCopyEvent(doEvent ,0);
			for (String key1:keys1) {
				ArrayList<DOEvent> tags1;
				if (!map.containsKey(key1)) {
					tags1 = new ArrayList<DOEvent>();
				} else {
					tags1 = map.get(key1);
				}
				tags1.add(copyEvent);
				Collections.sort(tags1, comparator2);
				map.put(key1, tags1);
			}
		}
	}
	/**
	 * Builds a new DOEvent from the fields copied below with isFirst replaced, so the per-day
	 * pieces and the source event are separate objects.
	 */
	private  DOEvent getCopyEvent(DOEvent doEvent,int isFirst){
		DOEvent doEvent1=new DOEvent();
		doEvent1.set_sync_id(doEvent.get_sync_id());
		doEvent1.setAccessLevel(doEvent.getAccessLevel());
		doEvent1.setAccount_name(doEvent.getAccount_name());
		doEvent1.setAllDay(doEvent.getAllDay());
		doEvent1.setAvailability(doEvent.getAvailability());
		doEvent1.setBegin(doEvent.getBegin());
		doEvent1.setCalendar_access_level(doEvent.getCalendar_access_level());
		doEvent1.setCalendar_color(doEvent.getCalendar_color());
		doEvent1.setCalendar_displayName(doEvent.getCalendar_displayName());
		doEvent1.setCalendar_id(doEvent.getCalendar_id());
		doEvent1.setCanOrganizerRespond(doEvent.getCanOrganizerRespond());
		doEvent1.setDescription(doEvent.getDescription());
		doEvent1.setDtEnd(doEvent.getDtEnd());
		doEvent1.setDtStart(doEvent.getDtStart());
		doEvent1.setDuration(doEvent.getDuration());
		doEvent1.setEnd(doEvent.getEnd());
		doEvent1.setEndDay(doEvent.getEndDay());
		doEvent1.setEvent_id(doEvent.getEvent_id());
		doEvent1.setEventColor(doEvent.getEventColor());
		doEvent1.setEventLocation(doEvent.getEventLocation());
		doEvent1.setEventTimezone(doEvent.getEventTimezone());
		doEvent1.setGuestsCanInviteOthers(doEvent.getGuestsCanInviteOthers());
		doEvent1.setGuestsCanModify(doEvent.getGuestsCanModify());
		doEvent1.setGuestsCanSeeGuests(doEvent.getGuestsCanSeeGuests());
		doEvent1.setHasAlarm(doEvent.getHasAlarm());
		doEvent1.setHasAttendeeData(doEvent.getHasAttendeeData());
		doEvent1.setIs_next(doEvent.getIs_next());
		doEvent1.setIs_pre(doEvent.getIs_pre());
		doEvent1.setIsFirst(isFirst);
		doEvent1.setKuaDay(doEvent.getKuaDay());
		doEvent1.setOrganizer(doEvent.getOrganizer());
		doEvent1.setOwnerAccount(doEvent.getOwnerAccount());
		doEvent1.setRrule(doEvent.getRrule());
		doEvent1.setStartDay(doEvent.getStartDay());
		doEvent1.setTitle(doEvent.getTitle());
		doEvent1.setCountIndex(doEvent.getCountIndex());
		return doEvent1;
	}

	/**
	 * Adds grid strips and event labels to rlbg and returns the labels in the order of datas.
	 */
	public ArrayList<TextViewBorder> addWeekView2Show(RelativeLayout rlbg, ArrayList<UIDOEvent> datas, int titleH, int squareH, boolean isCanClick, int screenW, int screenH){
		// Eight strips in the divider colour sit at 67 dp plus i sevenths of screenW, marking the
		// boundaries of seven columns; they are added only when isCanClick is true.
		for (int i = 0; i < 8; i++) {
			TextView mTextView=new TextView(mActivity);
			LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(screenH,titleH*squareH+1230);
			mTextView.setLayoutParams(params);
			if (MyApplication.isDarkMode) {
				mTextView.setBackgroundColor(mActivity.getResources().getColor(
						R.color.diver_line_color_dark));
			}else {
				mTextView.setBackgroundColor(mActivity.getResources().getColor(
						R.color.gray_da));
			}
			if(isCanClick){
				float x = (screenW / 7f) * i;
				mTextView.setX(Utils.dip2px(mActivity, 67)+x);
				mTextView.setY(0);
				if (i == 7) {
					mTextView.setX(x + Utils.dip2px(mActivity, 67));
				}
				rlbg.addView(mTextView);
			}
		}
		ArrayList<TextViewBorder> tvBorders = new ArrayList<TextViewBorder>();
		if (datas != null) {
			for (final UIDOEvent uiEvent : datas) {
				final String title = TextUtils.isEmpty(uiEvent.d.getTitle()) ? mActivity.getResources().getString(R.string.no_title) : uiEvent.d.getTitle();
				int color2Show = (uiEvent.d.getEventColor() != null) ? uiEvent.d.getEventColor() : 0;
				TextViewBorder textViewBorder ;
				// Entries that cross days or weeks and all-day entries get their styled view from
				// Utils.getTVB; others get a plain border view coloured by the event colour, or by
				// the calendar colour when the event colour is null or 0.
				if (uiEvent.d.getIs_pre()==1||uiEvent.d.getIs_next()==1||uiEvent.d.getKuaDay()!=1||uiEvent.d.getAllDay().intValue()==1) {
					textViewBorder = Utils.getTVB(mActivity,uiEvent.d);
				}else {
					int realColor;

					if (color2Show != 0) {
						realColor = DescColorHelper.getEventColor2Show(mActivity,color2Show,0);
					} else {
						realColor = DescColorHelper.getCalendarColor2Show(mActivity,uiEvent.d.getCalendar_color() ,0);
					}
					textViewBorder = new TextViewBorder(mActivity);
					textViewBorder.setTextColor(realColor);
				}
				textViewBorder.setText(title);
				//内容超出以省略号代替
				textViewBorder.setEllipsize(TextUtils.TruncateAt.END);
				//单行
				textViewBorder.setSingleLine(true);
				if (fontSize == 0) {
					textViewBorder.setTextSize(10);
				}else if (fontSize == 2) {
					textViewBorder.setTextSize(14);
				}else {
					textViewBorder.setTextSize(12);
				}


				textViewBorder.setTag(title);

				textViewBorder.setGravity(Gravity.CENTER_VERTICAL);

				// Width, x and y come from the UIDOEvent's rect, with x moved right by 1 dp;
				// height is squareH.
				textViewBorder.setLayoutParams(new LinearLayout.LayoutParams(uiEvent.getRect().width(),
						squareH));
				textViewBorder.setX(uiEvent.getRect().left+Utils.dip2px(mActivity, 1));
				textViewBorder.setY(uiEvent.getRect().top);
				textViewBorder.setPadding(10, 0, 0, 0);
				textViewBorder.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Checked at tap time, so a callback set after the labels are built is
						// still used.
						if(dialogclick!=null){
							dialogclick.dialogClick(uiEvent.d);
						}

					}
				});
				rlbg.addView(textViewBorder);
				tvBorders.add(textViewBorder);
			}
		}

		return tvBorders;

	}

}
