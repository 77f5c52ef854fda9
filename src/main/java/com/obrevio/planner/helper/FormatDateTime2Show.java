/*
 * Builds the text shown for event dates and times. getTime2Show zero-pads hours and minutes, which
 * are joined as "HH:MM", and set24hour may then turn that into 12-hour AM/PM text according to
 * MyApplication.systemhour. dateTime2Show combines these times with abbreviated weekday and month
 * names from WeekHelper and MonthHelper, in the order chosen by the date-format setting.
 * NewEventDate2Show formats a single day, and time2Show gives a short time label.
 */
package com.obrevio.planner.helper;

import android.content.Context;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.DOEvent;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public class FormatDateTime2Show {
	
	/**
	 * Values 0 to 9 fall through to one case and get a leading zero (7 → "07"); anything else,
	 * negatives included, is printed as is (15 → "15").
	 */
	public static String  getTime2Show(int hour_minute)
	{
		switch(hour_minute){
		case 0:
			
		case 1:
			
		case 2:
		
		case 3:
			
		case 4:
			
		case 5:
			
		case 6:
			
		case 7:
			
		case 8:
			
		case 9:
			return "0" + hour_minute;
	    default:
			return ""+hour_minute;
		}
	}

	public static String dateTime2Show(Context context, DOEvent object, String Timezone){
		int findWeekFormatBySettings= DateFormatHelper.findDateFormatBySettings(context);

		boolean isAllDay = false;
		if(object.getAllDay().intValue()== 1){
			isAllDay = true;
		}else{
			isAllDay = false;
		}

		GregorianCalendar startDate;
		GregorianCalendar endDate;
		// All-day times are read in UTC so the stored day is shown whatever the device zone; a
		// dtend of 0 falls back to the begin/end instance times.
		if(isAllDay){
			startDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
			endDate = new GregorianCalendar(TimeZone.getTimeZone("UTC"));

			if(object.getDtend().longValue() == 0){
				startDate.setTimeInMillis(object.getBegin());
				// Subtracting 1 ms pulls an exclusive midnight end back into the last day: an
				// all-day event from 00:00 to the next 00:00 UTC ends at 23:59:59.999 on the same
				// day and counts as one day.
				endDate.setTimeInMillis(object.getEnd() - 1);
			}else {
				startDate.setTimeInMillis(object.getDtstart());
				endDate.setTimeInMillis(object.getDtend() - 1);
			}
		} else {

			startDate = new GregorianCalendar(TimeZone.getTimeZone(Timezone));
			endDate = new GregorianCalendar(TimeZone.getTimeZone(Timezone));
			startDate.setTimeInMillis(object.getBegin());
			endDate.setTimeInMillis(object.getEnd());
		}
		String str_startDate_day = WeekHelper.getWeek2Show_abr(context, startDate.get(GregorianCalendar.DAY_OF_WEEK));
		int int_startDate_day = startDate.get(GregorianCalendar.DAY_OF_MONTH);
		String str_startDate_month = MonthHelper.getMonth2Show_abr(context, startDate.get(GregorianCalendar.MONTH));
		int int_startDate_year = startDate.get(GregorianCalendar.YEAR);

		String str_startDate_hour = getTime2Show(startDate.get(GregorianCalendar.HOUR_OF_DAY));
		String str_startDate_mins = getTime2Show(startDate.get(GregorianCalendar.MINUTE));

		String str_endDate_day = WeekHelper.getWeek2Show_abr(context, endDate.get(GregorianCalendar.DAY_OF_WEEK));
		int int_endDate_day = endDate.get(GregorianCalendar.DAY_OF_MONTH);
		String str_endDate_month = MonthHelper.getMonth2Show_abr(context, endDate.get(GregorianCalendar.MONTH));
		int int_endDate_year = endDate.get(GregorianCalendar.YEAR);

		String str_endDate_hour = getTime2Show(endDate.get(GregorianCalendar.HOUR_OF_DAY));
		String str_endDate_mins = getTime2Show(endDate.get(GregorianCalendar.MINUTE));

		String date;
		String dateStart = "";
		String dateEnd = "";
		String timeStart;
		String timeEnd;

		timeStart = str_startDate_hour +":"+str_startDate_mins;
		timeEnd = str_endDate_hour +":"+str_endDate_mins;

		timeStart = set24hour(timeStart);
		timeEnd = set24hour(timeEnd);


		boolean isSameDay = int_startDate_year == int_endDate_year && str_startDate_month.equals(str_endDate_month) && int_startDate_day == int_endDate_day;
		// Setting 0 puts the day before the month, while 1 and 2 put the month before the day; any
		// other value leaves both parts empty. The end part is built only for multi-day spans,
		// adds its year only when the years differ, and always ends with ", ".
		switch (findWeekFormatBySettings){
			case 0:
				dateStart = str_startDate_day+", "+int_startDate_day+" "+str_startDate_month;
				if(!isSameDay){
					if(int_startDate_year== int_endDate_year){
						dateEnd = str_endDate_day+", "+int_endDate_day+" "+str_endDate_month+", ";
					}else{
						dateEnd = str_endDate_day+", "+int_endDate_day+" "+str_endDate_month+", "+int_endDate_year+", ";
					}
				}

				break;
			case 1:
			case 2:
				dateStart = str_startDate_day+", "+str_startDate_month+" "+int_startDate_day;
				if(!isSameDay){
					if(int_startDate_year== int_endDate_year){
						dateEnd = str_endDate_day+", "+ str_endDate_month+" "+int_endDate_day+", ";
					}else{
						dateEnd =str_endDate_day+", "+ str_endDate_month+" "+int_endDate_day+", "+int_endDate_year+", ";
					}
				}

				break;
			default:
				break;
		}

		if(isAllDay){
			if(int_startDate_day == int_endDate_day && str_startDate_month.equals(str_endDate_month)&&int_startDate_year==int_endDate_year){
				date = dateStart;
			} else {
				if(dateEnd.length() == 0){
					date = dateStart;
				} else {
					// Drops the trailing ", " of dateEnd, giving "start - end" for multi-day
					// all-day events.
					date = dateStart + " - " + dateEnd.substring(0,dateEnd.length()-2);
				}
			}
		} else {
			// Timed events read "start, 09:00 - 10:30" within one day, or "start, 09:00 - end,
			// 10:30" across days, because dateEnd carries its own trailing separator.
			date = dateStart + ", " +timeStart +" - " + dateEnd  + timeEnd;
		}

		return date;
	}

	/**
	 * The order follows the same setting: 0 gives day month year, 1 gives month day year, and 2
	 * gives year month day; other values return an empty string.
	 */
	public static CharSequence NewEventDate2Show(Context context, int week_startDate_day, int year_startDate_day, int month_startDate_day, int day_startDate_day,int findWeekFormatBySettings) {
		String date = "";
		switch (findWeekFormatBySettings){
			case 0:
				date = WeekHelper.getWeek2Show_abr(context, week_startDate_day) + ", " + day_startDate_day + " " + MonthHelper.getMonth2Show_abr(context, month_startDate_day)+", "+year_startDate_day;
				break;
			case 1:
				date =  WeekHelper.getWeek2Show_abr(context, week_startDate_day)+", "+ MonthHelper.getMonth2Show_abr(context, month_startDate_day)+" "+day_startDate_day+", "+year_startDate_day;

				break;
			case 2:
				date =  WeekHelper.getWeek2Show_abr(context, week_startDate_day)+", "+ year_startDate_day+", "+MonthHelper.getMonth2Show_abr(context, month_startDate_day)+" "+day_startDate_day;
				break;

				default:break;
		}
		return date;
	}


	
	
	/**
	 * Expects "HH:MM" with two-digit fields at positions 0–1 and 3–4, as getTime2Show produces;
	 * other input throws from substring or parseInt. Under a 12-hour clock, "13:05" becomes "1:05
	 * PM", "12:00" becomes "12:00 PM" and "00:30" becomes "12:30 AM", and the hour loses its
	 * padding.
	 */
	public static  String set24hour(String timeStart) {
		// systemhour 2 means 24-hour clock; anything else uses 12-hour AM/PM
		if(MyApplication.systemhour==2){
			
		}else{
			int hh = Integer.parseInt(timeStart.substring(0, 2));
			int min = Integer.parseInt(timeStart.substring(3,5));
			if (hh>12) {
				if (min<10) {
					timeStart = ""+(hh-12)+":0"+min+" PM";
				}else{
					timeStart = ""+(hh-12)+":"+min+" PM";
				}
				
			}else if(hh==12){
				if (min<10) {
					timeStart = ""+hh+":0"+min+" PM";
				}else{
					timeStart = ""+hh+":"+min+" PM";
				}
			}else if(hh==0){
				
				if (min<10) {
					timeStart = ""+12+":0"+min+" AM";
				}else{
					timeStart = ""+12+":"+min+" AM";
				}
				
			}else{
				if (min<10) {
					timeStart = ""+hh+":0"+min+" AM";
				}else{
					timeStart = ""+hh+":"+min+" AM";
				}
			}
		}
		return timeStart;
	}
	
	
	/**
	 * Setting 1 gives 24-hour "HH:MM". Any other value gives a compact 12-hour label that marks PM
	 * but not AM: 15:30 → "3:30PM", 09:05 → "9:05", 15:00 → "3P", 00:00 → "12".
	 */
	public static String time2Show(Context context, long time, String Timezone){

		int findTimeFormatBySettings = DateFormatHelper.findTimeFormatBySettings(context);

		GregorianCalendar mCal = new GregorianCalendar(TimeZone.getTimeZone(Timezone));
		mCal.setTimeInMillis(time);
		String str_startDate_hour = getTime2Show(mCal.get(GregorianCalendar.HOUR_OF_DAY));
		String str_startDate_mins = ":"+getTime2Show(mCal.get(GregorianCalendar.MINUTE));

		String str_startDate_minsAmpm;
		if(mCal.get(GregorianCalendar.AM_PM)==0){//am
			str_startDate_minsAmpm = ":"+getTime2Show(mCal.get(GregorianCalendar.MINUTE));
		} else {
			str_startDate_minsAmpm = ":"+getTime2Show(mCal.get(GregorianCalendar.MINUTE))+"PM";
		}

		// HOUR runs 0–11, so midnight and noon show as 12.
		String str_hour2 = mCal.get(GregorianCalendar.HOUR)+"";
		if(str_hour2.equals("0")){
			str_hour2="12";
		}
		// On the hour the minutes are dropped and PM shrinks to a single P.
		if(mCal.get(GregorianCalendar.MINUTE)==0){
			if(mCal.get(GregorianCalendar.AM_PM)!=0){//pm
				str_hour2 += "P";
			}
			str_startDate_minsAmpm = "";
			str_startDate_mins = "";
		}

		String date = "";
        if(findTimeFormatBySettings== 1){
			date = str_startDate_hour+":"+getTime2Show(mCal.get(GregorianCalendar.MINUTE));
		} else {
			date = str_hour2+str_startDate_minsAmpm;
		}





		return date;
	}

}
