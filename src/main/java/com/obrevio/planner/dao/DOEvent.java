/*
 * Carries one calendar item from the code that reads it to the views that draw it, as a flat set
 * of fields with plain accessors and no checks, so nothing keeps the fields consistent with each
 * other. Many field names match CalendarContract columns, while the task and note fields hold the
 * app's own row values and the layout fields are filled in later. Every field is a primitive, a
 * boxed number or a String, so the whole object serializes. No serialVersionUID is declared, so
 * the default one changes whenever the fields do. The accessors at the end reach the same fields
 * under other names.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

/**
 * One item of the calendar views. It is an event of the calendar provider (event 1), a task (task
 * 1; taskProject is the tasks row's tplsProject) or a note (note 1). begin and end are the shown
 * span in epoch millis, startDay and endDay its Julian days; kuaDay, weekAll, line_numb, type,
 * is_pre and is_next are set by the view helpers that lay it out. dtStart and dtEnd stay null
 * until read from the provider.
 */
public class DOEvent implements Serializable {
    /**
     * Boxed, so it reads as null until setEvent_id stores a value; that setter takes a primitive
     * long, so the id cannot be cleared through it, and callers that unbox getEvent_id must expect
     * null before it is set.
     */
    private Long event_id;
    private long calendar_id;
    private String organizer;
    private String title;
    private String eventLocation;
    private String description;
    /**
     * Starts at 0, and setEventColor takes an int, so getEventColor never returns null.
     */
    private Integer eventColor = 0;
    /**
     * Unlike the other boxed fields, these have no default and their setters accept Long, so null
     * can be stored again after a value; getDtstart and getDtend return the same fields.
     */
    private Long dtStart;
    private Long dtEnd;
    private String eventTimezone;
    private String duration;
    /**
     * Same rule as eventColor: it is 0 at first, and setAllDay cannot store null.
     */
    private Integer allDay = 0;
    private String _sync_id;
    private String rrule;
    private int accessLevel;
    private int availability;
    private int guestsCanModify;
    private int guestsCanInviteOthers;
    private int guestsCanSeeGuests;
    /**
     * Public, and also reached through getHasAlarm and setHasAlarm, so a direct write and a setter
     * call change the same value.
     */
    public int hasAlarm;
    private int hasAttendeeData;
    private int calendar_color;
    private String calendar_displayName;
    private String ownerAccount;
    private String account_name;
    private int canOrganizerRespond;
    private int calendar_access_level;
    /**
     * Public with a default of 0. setBegin and setEnd take a long and never store null, but a
     * direct assignment to the field can, and getBegin and getEnd then return that null.
     */
    public Long begin = 0L;
    public Long end = 0L;
    private String original_sync_id;
    private int status;
    private long ORIGINAL_INSTANCE_TIME;
    /**
     * Set separately from begin and end, so changing one pair leaves the other as it was.
     */
    private int startDay;
    private int endDay;
    /**
     * The event, note and task flags are ints, not booleans; isEvent, isNote and getTask return
     * the stored number as it is, so tests compare it with a value such as 1.
     */
    private int event;
    private int note;
    private int task;
    /**
     * These layout fields, through is_next, hold whatever the last layout pass wrote; reusing an
     * object for another layout means overwriting them.
     */
    private int kuaDay;
    private int weekAll;
    private int line_numb;
    private int type;
    private int is_pre;
    private int is_next;
    private int isFirst;
    private int countIndex;
    private String taskLocalPk;
    private String taskLocalFk;
    /**
     * A String, so comparing two priorities is textual unless the caller parses them first; for
     * example, "10" sorts before "9".
     */
    private String taskPriority;
    /**
     * Held as an int; isTaskProject returns it unchanged, not as a boolean.
     */
    private int taskProject;
    private int taskProjectNum;
    private int taskRepeat;
    private int taskStatus;
    /**
     * Stays 0 until setTaskDate is called; nothing links it to begin or end.
     */
    private long taskDate;
    private int tpAlert;
    private String tpNote;
    private String sub_tasks;
    /**
     * Notes are keyed by a String, as tasks are by taskLocalPk.
     */
    private String noteLocalPk;
    private String noteImageFiles;

    public Long getEvent_id() {
        return event_id;
    }

    public void setEvent_id(long event_id) {
        this.event_id = event_id;
    }

    public long getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(long calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getOrganizer() {
        return organizer;
    }

    public void setOrganizer(String organizer) {
        this.organizer = organizer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public void setEventLocation(String eventLocation) {
        this.eventLocation = eventLocation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getEventColor() {
        return eventColor;
    }

    public void setEventColor(int eventColor) {
        this.eventColor = eventColor;
    }

    public Long getDtStart() {
        return dtStart;
    }

    public void setDtStart(Long dtStart) {
        this.dtStart = dtStart;
    }

    public Long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(Long dtEnd) {
        this.dtEnd = dtEnd;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Integer getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String get_sync_id() {
        return _sync_id;
    }

    public void set_sync_id(String _sync_id) {
        this._sync_id = _sync_id;
    }

    public String getRrule() {
        return rrule;
    }

    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public int getAvailability() {
        return availability;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public int getGuestsCanModify() {
        return guestsCanModify;
    }

    public void setGuestsCanModify(int guestsCanModify) {
        this.guestsCanModify = guestsCanModify;
    }

    public int getGuestsCanInviteOthers() {
        return guestsCanInviteOthers;
    }

    public void setGuestsCanInviteOthers(int guestsCanInviteOthers) {
        this.guestsCanInviteOthers = guestsCanInviteOthers;
    }

    public int getGuestsCanSeeGuests() {
        return guestsCanSeeGuests;
    }

    public void setGuestsCanSeeGuests(int guestsCanSeeGuests) {
        this.guestsCanSeeGuests = guestsCanSeeGuests;
    }

    public int getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(int hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public int getHasAttendeeData() {
        return hasAttendeeData;
    }

    public void setHasAttendeeData(int hasAttendeeData) {
        this.hasAttendeeData = hasAttendeeData;
    }

    public int getCalendar_color() {
        return calendar_color;
    }

    public void setCalendar_color(int calendar_color) {
        this.calendar_color = calendar_color;
    }

    public String getCalendar_displayName() {
        return calendar_displayName;
    }

    public void setCalendar_displayName(String calendar_displayName) {
        this.calendar_displayName = calendar_displayName;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public int getCanOrganizerRespond() {
        return canOrganizerRespond;
    }

    public void setCanOrganizerRespond(int canOrganizerRespond) {
        this.canOrganizerRespond = canOrganizerRespond;
    }

    public int getCalendar_access_level() {
        return calendar_access_level;
    }

    public void setCalendar_access_level(int calendar_access_level) {
        this.calendar_access_level = calendar_access_level;
    }

    /**
     * Returns the boxed field itself, which can be null only after a direct null assignment to the
     * public field.
     */
    public Long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getOriginal_sync_id() {
        return original_sync_id;
    }

    public void setOriginal_sync_id(String original_sync_id) {
        this.original_sync_id = original_sync_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getORIGINAL_INSTANCE_TIME() {
        return ORIGINAL_INSTANCE_TIME;
    }

    public void setORIGINAL_INSTANCE_TIME(long ORIGINAL_INSTANCE_TIME) {
        this.ORIGINAL_INSTANCE_TIME = ORIGINAL_INSTANCE_TIME;
    }

    public int getStartDay() {
        return startDay;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public int getEndDay() {
        return endDay;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public int isEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int isNote() {
        return note;
    }

    public void setNote(int note) {
        this.note = note;
    }

    public int getTask() {
        return task;
    }

    /**
     * Despite the is prefix, this is the setter of the task flag; getTask reads what it stores,
     * and setIstask writes the same field.
     */
    public void isTask(int task) {
        this.task = task;
    }

    public int getKuaDay() {
        return kuaDay;
    }

    public void setKuaDay(int kuaDay) {
        this.kuaDay = kuaDay;
    }

    public int getWeekAll() {
        return weekAll;
    }

    public void setWeekAll(int weekAll) {
        this.weekAll = weekAll;
    }

    public int getLine_numb() {
        return line_numb;
    }

    public void setLine_numb(int line_numb) {
        this.line_numb = line_numb;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_pre() {
        return is_pre;
    }

    public void setIs_pre(int is_pre) {
        this.is_pre = is_pre;
    }

    public int getIs_next() {
        return is_next;
    }

    public void setIs_next(int is_next) {
        this.is_next = is_next;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getCountIndex() {
        return countIndex;
    }

    public void setCountIndex(int countIndex) {
        this.countIndex = countIndex;
    }

    public String getTaskLocalPk() {
        return taskLocalPk;
    }

    public void setTaskLocalPk(String taskLocalPk) {
        this.taskLocalPk = taskLocalPk;
    }

    public String getTaskLocalFk() {
        return taskLocalFk;
    }

    public void setTaskLocalFk(String taskLocalFk) {
        this.taskLocalFk = taskLocalFk;
    }

    public String getTaskPriority() {
        return taskPriority;
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    public int isTaskProject() {
        return taskProject;
    }

    public void setTaskProject(int taskProject) {
        this.taskProject = taskProject;
    }

    public int getTaskProjectNum() {
        return taskProjectNum;
    }

    public void setTaskProjectNum(int taskProjectNum) {
        this.taskProjectNum = taskProjectNum;
    }

    /**
     * Returns the stored int unchanged, like isTaskProject.
     */
    public int isTaskRepeat() {
        return taskRepeat;
    }

    public void setTaskRepeat(int taskRepeat) {
        this.taskRepeat = taskRepeat;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getTaskDate() {
        return taskDate;
    }

    public void setTaskDate(long taskDate) {
        this.taskDate = taskDate;
    }

    public int getTpAlert() {
        return tpAlert;
    }

    public void setTpAlert(int tpAlert) {
        this.tpAlert = tpAlert;
    }

    public String getTpNote() {
        return tpNote;
    }

    public void setTpNote(String tpNote) {
        this.tpNote = tpNote;
    }

    public String getSub_tasks() {
        return sub_tasks;
    }

    public void setSub_tasks(String sub_tasks) {
        this.sub_tasks = sub_tasks;
    }

    public String getNoteLocalPk() {
        return noteLocalPk;
    }

    public void setNoteLocalPk(String noteLocalPk) {
        this.noteLocalPk = noteLocalPk;
    }

    public String getNoteImageFiles() {
        return noteImageFiles;
    }

    public void setNoteImageFiles(String noteImageFiles) {
        this.noteImageFiles = noteImageFiles;
    }

    /**
     * Names used by the older agenda and event dialog code for the same values.
     */
    public int getIsevent() {
        // Reads event, the field isEvent returns; both names give the same value.
        return event;
    }

    /**
     * Reads weekAll, as getWeekAll does.
     */
    public int getWeekall() {
        return weekAll;
    }

    /**
     * Reads dtStart, as getDtStart does, including null before a value is set.
     */
    public Long getDtstart() {
        return dtStart;
    }

    /**
     * Reads dtEnd, as getDtEnd does.
     */
    public Long getDtend() {
        return dtEnd;
    }

    /**
     * Writes note, the field setNote writes and isNote reads.
     */
    public void setIsnote(int note) {
        this.note = note;
    }

    /**
     * Writes task, the field isTask(int) writes and getTask reads.
     */
    public void setIstask(int task) {
        this.task = task;
    }

    /**
     * Writes title, the field setTitle and getTitle use, so whichever setter runs last wins and an
     * item has a single title whatever its kind.
     */
    public void setTasktitle(String title) {
        this.title = title;
    }

    /**
     * Writes taskPriority, as setTaskPriority does.
     */
    public void setTaskpriority(String taskPriority) {
        this.taskPriority = taskPriority;
    }

    /**
     * Writes taskLocalPk, as setTaskLocalPk does.
     */
    public void setTasklocalpk(String taskLocalPk) {
        this.taskLocalPk = taskLocalPk;
    }

    /**
     * Writes taskStatus, as setTaskStatus does; callers must use this exact spelling.
     */
    public void setTaskststus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * Writes taskProjectNum, as setTaskProjectNum does.
     */
    public void setTaskisprojectnum(int taskProjectNum) {
        this.taskProjectNum = taskProjectNum;
    }
}
