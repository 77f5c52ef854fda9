/*
 * Holds one focus row in memory between the focus table and the screens that show plans and
 * session records. It is Serializable, so a whole row can be serialized and handed on as one
 * object. Each Number setter maps null to 0 and truncates through intValue, so a boxed Integer,
 * Long or Double can be passed straight in. The String, long and syncStatus setters store exactly
 * what they get. PlannerDb's focusValues copies every field into a column except showLeftDate,
 * which stays in memory only.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

/**
 * A row of the focus table: a focus plan (type 0) or a finished session record (type 1, parentId
 * the plan it came from). Times are in minutes for plans and seconds for records; dates are epoch
 * millis. syncStatus 1 means the row still has to be uploaded. The number setters also take the
 * Number values of the Parse copy, where an absent value reads as 0.
 */
public class FocusItem implements Serializable {
    /**
     * Owner id; PlannerDb fills it from the signed-in user when it is empty before a local write,
     * and its queries compare it through ifnull, so null and "" select the same rows.
     */
    private String userId;
    /**
     * Key of the row; every update, delete and lookup in PlannerDb selects the focus row by this
     * value.
     */
    private String primaryKey;
    private String title;
    private String parentId;
    /**
     * JSON text of FocusRepeatReminder entries; a null or empty value keeps the plan out of
     * getAllReminderFocusItem.
     */
    private String reminders;
    private int amount;
    private int backgroundIndex;
    private int breakTime;
    private int focusTime;
    private int iconIndex;
    private int type;
    /**
     * 0 or 1 flag; 1 is a soft-deleted row, and the queries for live plans and records filter on
     * isDelete=0.
     */
    private int isDelete;
    /**
     * The plan list orders by this column descending, so a row with 1 sorts before rows with 0.
     */
    private int isStickyTop;
    /**
     * Local writes set it to 1; updateFocusSyncStatus sets it back to 0 and stamps syncDate.
     */
    private int syncStatus;
    /**
     * Session-record history orders and ranges on this value, newest first.
     */
    private long createDate;
    /**
     * The plan list orders by it descending after the pinned rows; deleteFocus sets it to the
     * current time.
     */
    private long editDate;
    private long startDate;
    private long endDate;
    /**
     * updateFocus with type 1 leaves the stored value untouched, so this field is written only by
     * inserts, type 0 updates and updateFocusSyncStatus.
     */
    private long syncDate;
    /**
     * Spare text columns, stored and loaded as they are.
     */
    private String attribute0;
    private String attribute1;
    private String attribute2;
    private String attribute3;
    private String attribute4;
    private String attribute5;
    /**
     * Display-only flag: focusValues never writes it, so it is lost when the row is read back from
     * the table.
     */
    private boolean showLeftDate;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReminders() {
        return reminders;
    }

    public void setReminders(String reminders) {
        this.reminders = reminders;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * A Double 2.9 becomes 2 through intValue, and null becomes 0.
     */
    public void setAmount(Number amount) {
        this.amount = amount == null ? 0 : amount.intValue();
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(Number backgroundIndex) {
        this.backgroundIndex = backgroundIndex == null ? 0 : backgroundIndex.intValue();
    }

    public int getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Number breakTime) {
        this.breakTime = breakTime == null ? 0 : breakTime.intValue();
    }

    public int getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(Number focusTime) {
        this.focusTime = focusTime == null ? 0 : focusTime.intValue();
    }

    public int getIconIndex() {
        return iconIndex;
    }

    public void setIconIndex(Number iconIndex) {
        this.iconIndex = iconIndex == null ? 0 : iconIndex.intValue();
    }

    public int getType() {
        return type;
    }

    public void setType(Number type) {
        this.type = type == null ? 0 : type.intValue();
    }

    /**
     * Returns the 0/1 flag as an int despite the is prefix, so test it against 1 rather than using
     * it as a boolean.
     */
    public int isDelete() {
        return isDelete;
    }

    /**
     * deleteFocus calls this with 1, so the caller's object stays in step with the row.
     */
    public void setDelete(Number isDelete) {
        this.isDelete = isDelete == null ? 0 : isDelete.intValue();
    }

    /**
     * Same 0/1 int form as isDelete.
     */
    public int isStickyTop() {
        return isStickyTop;
    }

    public void setStickyTop(Number isStickyTop) {
        this.isStickyTop = isStickyTop == null ? 0 : isStickyTop.intValue();
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    /**
     * Takes a plain int, unlike the other number setters, so it has no null case.
     */
    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getEditDate() {
        return editDate;
    }

    public void setEditDate(long editDate) {
        this.editDate = editDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public String getAttribute0() {
        return attribute0;
    }

    public void setAttribute0(String attribute0) {
        this.attribute0 = attribute0;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public String getAttribute5() {
        return attribute5;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5;
    }

    public boolean isShowLeftDate() {
        return showLeftDate;
    }

    public void setShowLeftDate(boolean showLeftDate) {
        this.showLeftDate = showLeftDate;
    }
}
