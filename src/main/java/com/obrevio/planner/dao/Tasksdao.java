/*
 * Holds one task record as a flat, mutable bean: every field has a getter and setter that only
 * store or return it, with no checks, conversion or side effects, and toString renders all of them
 * as text. Dates and alert times are kept as long values, flags and codes as int, and keys, text
 * and sub-task data as Strings. No method reads one field to set another, so keeping related
 * fields consistent is left to callers. Every field is a primitive or a String and none is
 * transient, so default Java serialization writes the whole record.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

/**
 * Until a setter runs, fields keep Java defaults: 0 for each int and long, false for the two
 * booleans and null for each String. An unset due date therefore reads as 0 and an unset title as
 * null.
 */
public class Tasksdao implements Serializable {
   
    private int isDelete;
    
    private int tpAlert;
   
    /**
     * Time and date values are plain longs; nothing here fixes their unit, and zero or negative
     * values are stored unchanged.
     */
    private long tpAlertTime;
    
    private long tpDueDate;
  
    private int tpDueDateNo;
   
    private int tpIsProject;
   
    private long tpLastUpdateDate;
   
    private String tpLocalFK;

    /**
     * tpLocalPK and tpLocalFK are ordinary Strings; this class does not require them to be set,
     * unique or linked to each other.
     */
    private String tpLocalPK;
 
    private String tpNote;

    /**
     * tpPriority is a String while most coded fields are int, so any ordering done with String
     * comparison is lexicographic; for example "10" sorts before "9".
     */
    private String tpPriority;
  
    private long tpRecordDate;
   
    private int tpRepeat;
   
    private int tpRepeatCycle;
   
    private int tpRepeatType;
   
    private int tpStatus;
   
    private String tpTitle;
  
    private String objectId;
 
    private long tpSyncDate;
   
    private int num;
 
    private int isType;
    private String  keyString;
    private int syncStatus;

    private int weekRepeatRule;

    private String  userID;

    private String  typename;
    private int isLast;
    /**
     * These two booleans follow the is/set accessor style, so their bean property names are edit
     * and selected; neither is transient, so both are serialized with the rest.
     */
    private boolean  isEdit;
    private boolean  isSelected;
    /**
     * The four alertTime fields are independent of one another and of tpAlertTime; no method here
     * copies, orders or counts them.
     */
    private long alertTime1;
    private long alertTime2;
    private long alertTime3;
    private long alertTime4;
    /**
     * sub_tasks keeps its content as one String; nothing in this class parses or checks its
     * format.
     */
    private String sub_tasks;

/**
 * Five general String slots with no behaviour here; each stays null until set.
 */
private String data_attribute0;
private String data_attribute1;
private String data_attribute2;
private String data_attribute3;
private String data_attribute4;

    public long getAlertTime2() {
        return alertTime2;
    }

    /**
     * Like every setter in this class, this assigns the argument as given: setAlertTime2(-1)
     * leaves alertTime2 at -1, with no range check.
     */
    public void setAlertTime2(long alertTime2) {
        this.alertTime2 = alertTime2;
    }

    public long getAlertTime3() {
        return alertTime3;
    }

    public void setAlertTime3(long alertTime3) {
        this.alertTime3 = alertTime3;
    }

    public long getAlertTime4() {
        return alertTime4;
    }

    public void setAlertTime4(long alertTime4) {
        this.alertTime4 = alertTime4;
    }

    public long getAlertTime1() {
        return alertTime1;
    }

    public void setAlertTime1(long alertTime1) {
        this.alertTime1 = alertTime1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getWeekRepeatRule() {
        return weekRepeatRule;
    }

    public void setWeekRepeatRule(int weekRepeatRule) {
        this.weekRepeatRule = weekRepeatRule;
    }

    public int getIsLast() {
        return isLast;
    }

    public void setIsLast(int isLast) {
        this.isLast = isLast;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * syncStatus and tpSyncDate are separate fields; setting one does not update the other.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getIsType() {
        return isType;
    }

    public void setIsType(int isType) {
        this.isType = isType;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Any int is accepted; nothing restricts isDelete to two values.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getTpAlert() {
        return tpAlert;
    }

    public void setTpAlert(int tpAlert) {
        this.tpAlert = tpAlert;
    }

    public long getTpAlertTime() {
        return tpAlertTime;
    }

    public void setTpAlertTime(long tpAlertTime) {
        this.tpAlertTime = tpAlertTime;
    }

    public long getTpDueDate() {
        return tpDueDate;
    }

    public void setTpDueDate(long tpDueDate) {
        this.tpDueDate = tpDueDate;
    }

    public int getTpDueDateNo() {
        return tpDueDateNo;
    }

    public void setTpDueDateNo(int tpDueDateNo) {
        this.tpDueDateNo = tpDueDateNo;
    }

    public int getTpIsProject() {
        return tpIsProject;
    }

    public void setTpIsProject(int tpIsProject) {
        this.tpIsProject = tpIsProject;
    }

    public long getTpLastUpdateDate() {
        return tpLastUpdateDate;
    }

    public void setTpLastUpdateDate(long tpLastUpdateDate) {
        this.tpLastUpdateDate = tpLastUpdateDate;
    }

    public String getTpLocalFK() {
        return tpLocalFK;
    }

    public void setTpLocalFK(String tpLocalFK) {
        this.tpLocalFK = tpLocalFK;
    }

    public String getTpLocalPK() {
        return tpLocalPK;
    }

    /**
     * Stores the key as given; an empty string or null is accepted the same as any other value.
     */
    public void setTpLocalPK(String tpLocalPK) {
        this.tpLocalPK = tpLocalPK;
    }

    public String getTpNote() {
        return tpNote;
    }

    public void setTpNote(String tpNote) {
        this.tpNote = tpNote;
    }

    public String getTpPriority() {
        return tpPriority;
    }

    public void setTpPriority(String tpPriority) {
        this.tpPriority = tpPriority;
    }

    public long getTpRecordDate() {
        return tpRecordDate;
    }

    public void setTpRecordDate(long tpRecordDate) {
        this.tpRecordDate = tpRecordDate;
    }

    public int  getTpRepeat() {
        return tpRepeat;
    }

    public void setTpRepeat(int tpRepeat) {
        this.tpRepeat = tpRepeat;
    }

    public int getTpRepeatCycle() {
        return tpRepeatCycle;
    }

    public void setTpRepeatCycle(int tpRepeatCycle) {
        this.tpRepeatCycle = tpRepeatCycle;
    }

    public int getTpRepeatType() {
        return tpRepeatType;
    }

    public void setTpRepeatType(int tpRepeatType) {
        this.tpRepeatType = tpRepeatType;
    }

    public int getTpStatus() {
        return tpStatus;
    }

    public void setTpStatus(int tpStatus) {
        this.tpStatus = tpStatus;
    }

    /**
     * Returns the stored reference, which is null for a record whose title was never set.
     */
    public String getTpTitle() {
        return tpTitle;
    }

    public void setTpTitle(String tpTitle) {
        this.tpTitle = tpTitle;
    }

    /**
     * objectId is kept apart from tpLocalPK; this class does not derive one from the other.
     */
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getTpSyncDate() {
        return tpSyncDate;
    }

    public void setTpSyncDate(long tpSyncDate) {
        this.tpSyncDate = tpSyncDate;
    }

    public String getSub_tasks() {
        return sub_tasks;
    }

    public void setSub_tasks(String sub_tasks) {
        this.sub_tasks = sub_tasks;
    }

    public String  getData_attribute0() {
        return data_attribute0;
    }

    public void setData_attribute0(String data_attribute0) {
        this.data_attribute0 = data_attribute0;
    }

    public String  getData_attribute1() {
        return data_attribute1;
    }

    public void setData_attribute1(String data_attribute1) {
        this.data_attribute1 = data_attribute1;
    }

    public String  getData_attribute2() {
        return data_attribute2;
    }

    public void setData_attribute2(String data_attribute2) {
        this.data_attribute2 = data_attribute2;
    }

    public String  getData_attribute3() {
        return data_attribute3;
    }

    public void setData_attribute3(String data_attribute3) {
        this.data_attribute3 = data_attribute3;
    }

    public String  getData_attribute4() {
        return data_attribute4;
    }

    public void setData_attribute4(String data_attribute4) {
        this.data_attribute4 = data_attribute4;
    }

    /**
     * Builds the text by string concatenation, listing every field in declaration order. String
     * fields are wrapped in single quotes and a null one prints as 'null', while numbers and
     * booleans print bare. For a new instance with only tpTitle set to "a", the output includes
     * isDelete=0, tpNote='null' and tpTitle='a'.
     */
    @Override
    public String toString() {
        return "Tasksdao{" +
                "isDelete=" + isDelete +
                ", tpAlert=" + tpAlert +
                ", tpAlertTime=" + tpAlertTime +
                ", tpDueDate=" + tpDueDate +
                ", tpDueDateNo=" + tpDueDateNo +
                ", tpIsProject=" + tpIsProject +
                ", tpLastUpdateDate=" + tpLastUpdateDate +
                ", tpLocalFK='" + tpLocalFK + '\'' +
                ", tpLocalPK='" + tpLocalPK + '\'' +
                ", tpNote='" + tpNote + '\'' +
                ", tpPriority='" + tpPriority + '\'' +
                ", tpRecordDate=" + tpRecordDate +
                ", tpRepeat=" + tpRepeat +
                ", tpRepeatCycle=" + tpRepeatCycle +
                ", tpRepeatType=" + tpRepeatType +
                ", tpStatus=" + tpStatus +
                ", tpTitle='" + tpTitle + '\'' +
                ", objectId='" + objectId + '\'' +
                ", tpSyncDate=" + tpSyncDate +
                ", num=" + num +
                ", isType=" + isType +
                ", keyString='" + keyString + '\'' +
                ", syncStatus=" + syncStatus +
                ", weekRepeatRule=" + weekRepeatRule +
                ", userID='" + userID + '\'' +
                ", typename='" + typename + '\'' +
                ", isLast=" + isLast +
                ", isEdit=" + isEdit +
                ", isSelected=" + isSelected +
                ", alertTime1=" + alertTime1 +
                ", alertTime2=" + alertTime2 +
                ", alertTime3=" + alertTime3 +
                ", alertTime4=" + alertTime4 +
                ", sub_tasks='" + sub_tasks + '\'' +
                ", data_attribute0='" + data_attribute0 + '\'' +
                ", data_attribute1='" + data_attribute1 + '\'' +
                ", data_attribute2='" + data_attribute2 + '\'' +
                ", data_attribute3='" + data_attribute3 + '\'' +
                ", data_attribute4='" + data_attribute4 + '\'' +
                '}';
    }
}
