/*
 * Carries, as one Serializable bundle, the values a calendar view needs to lay itself out: a
 * GregorianCalendar and a Date, day counts, text sizes, format selectors, and screen and bar
 * dimensions. Every field is public and also has a plain getter and setter, so callers may read or
 * write either way with the same effect. Nothing is validated or derived from another field. A
 * bundle can be built empty and filled by setters, or filled at once by the full constructor.
 */
package com.obrevio.planner.dao;

import android.graphics.Typeface;

import java.io.Serializable;
import java.util.Date;
import java.util.GregorianCalendar;

public class DOFragmentNeed implements Serializable{


    /**
     * Fixed version id that Java serialization checks when reading a stored instance. Changing it
     * makes bundles serialized earlier fail to load with InvalidClassException. Adding fields
     * while keeping it leaves them readable.
     */
    private static final long serialVersionUID = 8437643958688011884L;
    public GregorianCalendar gc;
    /**
     * DAYS_OF_SOME_MONTH and DaysOfLastMonth are per-instance fields despite the constant-style
     * name, so each bundle carries its own counts.
     */
    public  int DAYS_OF_SOME_MONTH;
    public  int DaysOfLastMonth;
    public int daynumber;
    public Date today;
    /**
     * Marked transient, so the font is skipped when the bundle is serialized, and a bundle read
     * back has tf set to null until the receiver sets it again.
     */
    public transient Typeface tf;			//显示日历时用到的字体
    public float eventSize;
    public float dateSize;
    public int dateFormatNum;
    public int timeFormatNum;
    /**
     * Width, Height and landWidth are floats while the bar and row heights below are ints, so
     * arithmetic that mixes them is done in float.
     */
    public float Width;
    public float Height;
    public int StateBarHeight;
    public int ActionBarHeight;
    public int WeekHeight;
    public float landWidth;
    public int SumDaysHeight;

    public DOFragmentNeed(){

    }

    /**
     * The parameter order does not follow the field order: daynumber comes second and the month
     * day count third. Both are ints, so swapping them still compiles; check call sites against
     * this order.
     */
    public DOFragmentNeed(GregorianCalendar gc, int daynumber,
                          int dAYSOFSOMEMONTH, int daysOfLastMonth, Date today,
                          Typeface tf, float eventSize, float dateSize,
                          int dateFormatNum, int timeFormatNum, float width,
                          float height, int stateBarHeight, int actionBarHeight,
                          int weekHeight, float landWidth, int sumDaysHeight) {
        super();
        this.gc = gc;
        this.daynumber = daynumber;
        DAYS_OF_SOME_MONTH = dAYSOFSOMEMONTH;
        DaysOfLastMonth = daysOfLastMonth;
        this.today = today;
        this.tf = tf;
        this.eventSize = eventSize;
        this.dateSize = dateSize;
        this.dateFormatNum = dateFormatNum;
        this.timeFormatNum = timeFormatNum;
        Width = width;
        Height = height;
        StateBarHeight = stateBarHeight;
        ActionBarHeight = actionBarHeight;
        WeekHeight = weekHeight;
        this.landWidth = landWidth;
        SumDaysHeight = sumDaysHeight;
    }
    public GregorianCalendar getGc() {
        return gc;
    }
    public void setGc(GregorianCalendar gc) {
        this.gc = gc;
    }
    public int getDaynumber() {
        return daynumber;
    }
    public void setDaynumber(int daynumber) {
        this.daynumber = daynumber;
    }
    public int getDAYS_OF_SOME_MONTH() {
        return DAYS_OF_SOME_MONTH;
    }
    public void setDAYS_OF_SOME_MONTH(int dAYSOFSOMEMONTH) {
        DAYS_OF_SOME_MONTH = dAYSOFSOMEMONTH;
    }
    public int getDaysOfLastMonth() {
        return DaysOfLastMonth;
    }
    public void setDaysOfLastMonth(int daysOfLastMonth) {
        DaysOfLastMonth = daysOfLastMonth;
    }
    public Date getToday() {
        return today;
    }
    public void setToday(Date today) {
        this.today = today;
    }
    /**
     * Returns null after the bundle has been serialized and read back, because tf is transient.
     */
    public Typeface getTf() {
        return tf;
    }
    public void setTf(Typeface tf) {
        this.tf = tf;
    }
    public float getEventSize() {
        return eventSize;
    }
    public void setEventSize(float eventSize) {
        this.eventSize = eventSize;
    }
    public float getDateSize() {
        return dateSize;
    }
    public void setDateSize(float dateSize) {
        this.dateSize = dateSize;
    }
    public int getDateFormatNum() {
        return dateFormatNum;
    }
    public void setDateFormatNum(int dateFormatNum) {
        this.dateFormatNum = dateFormatNum;
    }
    public int getTimeFormatNum() {
        return timeFormatNum;
    }
    public void setTimeFormatNum(int timeFormatNum) {
        this.timeFormatNum = timeFormatNum;
    }
    public float getWidth() {
        return Width;
    }
    public void setWidth(float width) {
        Width = width;
    }
    public float getHeight() {
        return Height;
    }
    public void setHeight(float height) {
        Height = height;
    }
    public int getStateBarHeight() {
        return StateBarHeight;
    }
    public void setStateBarHeight(int stateBarHeight) {
        StateBarHeight = stateBarHeight;
    }
    public int getActionBarHeight() {
        return ActionBarHeight;
    }
    public void setActionBarHeight(int actionBarHeight) {
        ActionBarHeight = actionBarHeight;
    }
    public int getWeekHeight() {
        return WeekHeight;
    }
    public void setWeekHeight(int weekHeight) {
        WeekHeight = weekHeight;
    }
    public float getLandWidth() {
        return landWidth;
    }
    public void setLandWidth(float landWidth) {
        this.landWidth = landWidth;
    }
    public int getSumDaysHeight() {
        return SumDaysHeight;
    }
    public void setSumDaysHeight(int sumDaysHeight) {
        SumDaysHeight = sumDaysHeight;
    }


}
