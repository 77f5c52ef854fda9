/*
 * Holds one settings record, with fields grouped by name prefix and a getter and setter per field
 * that store and return values unchanged. Every field is an Integer or String, so each starts as
 * null, and reading one into an int throws NullPointerException when it was never set. The class
 * is Serializable but declares no serialVersionUID. The id is therefore computed from the class
 * shape, and adding or renaming a field stops older serialized records from loading.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

public class Settingsdao implements Serializable {

    /**
     * settings_id is the record's key; as an Integer it is null until assigned.
     */
    private Integer settings_id;
    /**
     * The default calendar is referred to by a String id, unlike the Integer fields around it.
     */
    private String eDefaultCalendarID;
    private Integer eDuration;
    /**
     * eHourStart and eHourEnd are set independently with no range check, so keeping start before
     * end is up to callers.
     */
    private Integer eHourEnd;
    private Integer eHourStart;
    /**
     * The field's spelling is kept as it stands, and its accessors use the same spelling:
     * getGcOffineMode and setGcOffineMode.
     */
    private Integer gcOffineMode;

    private Integer gcShowSyncStatus;

    private Integer gcSyncOnLaunch;
    private Integer gFirstDay;
    private Integer gShowQuotes;
    private Integer gStartWith;
    private Integer gTimePickMinuteln;
    /**
     * The time zone is a plain String, so its form is whatever the caller stores.
     */
    private String gTimeZone;

    private Integer isDateConversion;
    private Integer nEventOn;
    private Integer nEventTime;
    private Integer nTaskOn;
    /**
     * nTaskTime is a String while nEventTime above is an Integer, so the same code cannot handle
     * both times.
     */
    private String nTaskTime;

    private Integer tAppBadge;
    private Integer tNextDay;
    private Integer tOrderBy;
    /**
     * tPriority is a String among otherwise Integer task settings.
     */
    private String tPriority;
    private Integer tShowCompleted;
    private Integer tStatus;
    private Integer tTabBadge;


    public Integer getSettings_id() {
        return settings_id;
    }

    public void setSettings_id(Integer settings_id) {
        this.settings_id = settings_id;
    }

    /**
     * The accessors keep the lowercase prefix of the field, so eDefaultCalendarID becomes
     * geteDefaultCalendarID, and callers must use these exact names.
     */
    public String geteDefaultCalendarID() {
        return eDefaultCalendarID;
    }

    public void seteDefaultCalendarID(String eDefaultCalendarID) {
        this.eDefaultCalendarID = eDefaultCalendarID;
    }

    public Integer geteDuration() {
        return eDuration;
    }

    public void seteDuration(Integer eDuration) {
        this.eDuration = eDuration;
    }

    public Integer geteHourEnd() {
        return eHourEnd;
    }

    public void seteHourEnd(Integer eHourEnd) {
        this.eHourEnd = eHourEnd;
    }

    public Integer geteHourStart() {
        return eHourStart;
    }

    public void seteHourStart(Integer eHourStart) {
        this.eHourStart = eHourStart;
    }

    public Integer getGcOffineMode() {
        return gcOffineMode;
    }

    public void setGcOffineMode(Integer gcOffineMode) {
        this.gcOffineMode = gcOffineMode;
    }

    public Integer getGcShowSyncStatus() {
        return gcShowSyncStatus;
    }

    public void setGcShowSyncStatus(Integer gcShowSyncStatus) {
        this.gcShowSyncStatus = gcShowSyncStatus;
    }

    public Integer getGcSyncOnLaunch() {
        return gcSyncOnLaunch;
    }

    public void setGcSyncOnLaunch(Integer gcSyncOnLaunch) {
        this.gcSyncOnLaunch = gcSyncOnLaunch;
    }

    public Integer getgFirstDay() {
        return gFirstDay;
    }

    public void setgFirstDay(Integer gFirstDay) {
        this.gFirstDay = gFirstDay;
    }

    public Integer getgShowQuotes() {
        return gShowQuotes;
    }

    public void setgShowQuotes(Integer gShowQuotes) {
        this.gShowQuotes = gShowQuotes;
    }

    public Integer getgStartWith() {
        return gStartWith;
    }

    public void setgStartWith(Integer gStartWith) {
        this.gStartWith = gStartWith;
    }

    public Integer getgTimePickMinuteln() {
        return gTimePickMinuteln;
    }

    public void setgTimePickMinuteln(Integer gTimePickMinuteln) {
        this.gTimePickMinuteln = gTimePickMinuteln;
    }

    public String getgTimeZone() {
        return gTimeZone;
    }

    public void setgTimeZone(String gTimeZone) {
        this.gTimeZone = gTimeZone;
    }

    public Integer getIsDateConversion() {
        return isDateConversion;
    }

    public void setIsDateConversion(Integer isDateConversion) {
        this.isDateConversion = isDateConversion;
    }

    public Integer getnEventOn() {
        return nEventOn;
    }

    public void setnEventOn(Integer nEventOn) {
        this.nEventOn = nEventOn;
    }

    public Integer getnEventTime() {
        return nEventTime;
    }

    public void setnEventTime(Integer nEventTime) {
        this.nEventTime = nEventTime;
    }

    public Integer getnTaskOn() {
        return nTaskOn;
    }

    public void setnTaskOn(Integer nTaskOn) {
        this.nTaskOn = nTaskOn;
    }

    public String getnTaskTime() {
        return nTaskTime;
    }

    public void setnTaskTime(String nTaskTime) {
        this.nTaskTime = nTaskTime;
    }

    public Integer gettAppBadge() {
        return tAppBadge;
    }

    public void settAppBadge(Integer tAppBadge) {
        this.tAppBadge = tAppBadge;
    }

    public Integer gettNextDay() {
        return tNextDay;
    }

    public void settNextDay(Integer tNextDay) {
        this.tNextDay = tNextDay;
    }

    public Integer gettOrderBy() {
        return tOrderBy;
    }

    public void settOrderBy(Integer tOrderBy) {
        this.tOrderBy = tOrderBy;
    }

    public String gettPriority() {
        return tPriority;
    }

    public void settPriority(String tPriority) {
        this.tPriority = tPriority;
    }

    public Integer gettShowCompleted() {
        return tShowCompleted;
    }

    public void settShowCompleted(Integer tShowCompleted) {
        this.tShowCompleted = tShowCompleted;
    }

    public Integer gettStatus() {
        return tStatus;
    }

    public void settStatus(Integer tStatus) {
        this.tStatus = tStatus;
    }

    public Integer gettTabBadge() {
        return tTabBadge;
    }

    public void settTabBadge(Integer tTabBadge) {
        this.tTabBadge = tTabBadge;
    }
}
