/*
 * Builds either one shifted date or a seven-day window of GregorianCalendar dates around a given
 * calendar. The second constructor sets the week's first day, fills mWeekCalendarMap with keys 1
 * to 7 in date order, and then copies those entries into Gc1 to Gc7, which callers read through
 * getters. The first constructor only fills mGC. Each constructor leaves the other's fields null.
 */
package com.obrevio.planner.helper;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.Settingsdao;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class ViewDateUtil {

	private GregorianCalendar mGC;
    /**
     * Keys 1 to 7 hold the window's days from earliest to latest, and each value is its own clone.
     */
    public HashMap<Integer,GregorianCalendar> mWeekCalendarMap = new HashMap<Integer, GregorianCalendar>();
    private GregorianCalendar Gc1;
    private GregorianCalendar Gc2;
    private GregorianCalendar Gc3;
    private GregorianCalendar Gc4;
    private GregorianCalendar Gc5;
    private GregorianCalendar Gc6;
    private GregorianCalendar Gc7;

    /**
     * The clone keeps the caller's calendar unchanged. The date offset in days is added only when
     * flag is 1; otherwise mGC keeps gc's date.
     */
    public ViewDateUtil(GregorianCalendar gc,int date,int flag){
		this.mGC = (GregorianCalendar) gc.clone();
		if(flag ==1){
			this.mGC.add(Calendar.DAY_OF_MONTH, date);
		}
		setGC(mGC);
	}

	/**
	 * This constructor sets the first day of the week on gc itself, not on a copy. With
	 * preferences 1 that day comes from firstday as an index into MyApplication.weekString;
	 * otherwise it comes from the settings' gFirstDay, or from index 0 when settings is null.
	 */
	public ViewDateUtil(GregorianCalendar gc,int date,int flag,int viewmode,int preferences,int firstday, Settingsdao settings){

        if(preferences== 1){
            gc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[firstday]));
        }else{
            if(settings != null){
                gc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[settings.getgFirstDay().intValue()]));
            }else{
                gc.setFirstDayOfWeek(WeekHelper.getFirstDayOfWeek2Compute(MyApplication.weekString[0]));
            }
        }
        if(viewmode == 0){
            int day_of_week = gc.get(Calendar.DAY_OF_WEEK);
            int firstDayOfWeek = gc.getFirstDayOfWeek();
            GregorianCalendar weekFirstGC = (GregorianCalendar) gc.clone();
            // This step moves back to the start of gc's week. For example, with a Monday start (2)
            // and a Wednesday date (4), the shift is -4+2 = -2. For a Sunday date (1), the first
            // day is greater, so the shift is -1+2-7 = -6, which reaches the previous Monday.
            if (firstDayOfWeek <= day_of_week) {
                weekFirstGC.add(Calendar.DAY_OF_MONTH, -day_of_week + firstDayOfWeek);
            } else {
                weekFirstGC.add(Calendar.DAY_OF_MONTH, -day_of_week + firstDayOfWeek - 7);
            }
            mWeekCalendarMap.put(1, weekFirstGC);
            for (int i = 1; i <7 ; i++) {
                GregorianCalendar weekGC = (GregorianCalendar) weekFirstGC.clone();
                weekGC.add(Calendar.DAY_OF_MONTH, i);
                mWeekCalendarMap.put(i + 1, weekGC);
            }
        }else{
            // With date 0, keys 1 to 7 are the seven days after gc, and gc's own day is excluded.
            if(flag == 1){
                GregorianCalendar gc1;
                for (int i = 0; i < 7; i++) {
                    gc1 = (GregorianCalendar) gc.clone();
                    gc1.add(Calendar.DAY_OF_MONTH, date);
                    gc1.add(Calendar.DAY_OF_MONTH, i + 1);
                    mWeekCalendarMap.put(i + 1, gc1);
                }
            }
            // Key 7 is gc+date-1 and key 1 is gc+date-7, so the keys still run from oldest to
            // newest. A flag other than 1 or -1 leaves the map empty.
            if(flag ==-1){
                for (int i = 0; i < 7; i++) {
                    GregorianCalendar  gc1 = (GregorianCalendar) gc.clone();
                    gc1.add(Calendar.DAY_OF_MONTH, date);
                    gc1.add(Calendar.DAY_OF_MONTH, -i-1);
                    mWeekCalendarMap.put(7-i, gc1);
                }
            }

        }
        setWeekDay(mWeekCalendarMap);
    }

    /**
     * The Gc fields share the map's calendar objects, so changing one also changes the matching
     * map entry. Keys that are missing give null fields.
     */
    private void setWeekDay(HashMap<Integer, GregorianCalendar> mWeekCalendarMap) {
        setGc1(mWeekCalendarMap.get(1));
        setGc2(mWeekCalendarMap.get(2));
        setGc3(mWeekCalendarMap.get(3));
        setGc4(mWeekCalendarMap.get(4));
        setGc5(mWeekCalendarMap.get(5));
        setGc6(mWeekCalendarMap.get(6));
        setGc7(mWeekCalendarMap.get(7));
    }

    public GregorianCalendar getGC() {
		return mGC;
	}

	public void setGC(GregorianCalendar gC) {
		this.mGC = gC;
	}

    public GregorianCalendar getGc1() {
        return Gc1;
    }

    public void setGc1(GregorianCalendar gc1) {
        Gc1 = gc1;
    }

    public GregorianCalendar getGc2() {
        return Gc2;
    }

    public void setGc2(GregorianCalendar gc2) {
        Gc2 = gc2;
    }

    public GregorianCalendar getGc3() {
        return Gc3;
    }

    public void setGc3(GregorianCalendar gc3) {
        Gc3 = gc3;
    }

    public GregorianCalendar getGc4() {
        return Gc4;
    }

    public void setGc4(GregorianCalendar gc4) {
        Gc4 = gc4;
    }

    public GregorianCalendar getGc5() {
        return Gc5;
    }

    public void setGc5(GregorianCalendar gc5) {
        Gc5 = gc5;
    }

    public GregorianCalendar getGc6() {
        return Gc6;
    }

    public void setGc6(GregorianCalendar gc6) {
        Gc6 = gc6;
    }

    public GregorianCalendar getGc7() {
        return Gc7;
    }

    public void setGc7(GregorianCalendar gc7) {
        Gc7 = gc7;
    }
}
