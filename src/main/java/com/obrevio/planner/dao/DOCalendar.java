/*
 * Holds one calendar's attributes as public boxed fields with matching getters and setters, and is
 * Serializable so instances can be written whole to an object stream. Because no field is
 * primitive, an unset attribute is null rather than zero or false, and no method here validates or
 * converts a value.
 */
package com.obrevio.planner.dao;

import java.io.Serializable;

public class DOCalendar implements Serializable {

    /**
     * Pins the stream version, so object streams written earlier still read after code changes
     * whose fields stay compatible. Changing the value makes those streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -9158763352740796570L;
    /**
     * An Integer here, unlike the Long ids in DOAttendee.
     */
    public Integer _id;
    public String account_name;
    public String account_type;
    public String name;
    public String calendar_displayName;
    /**
     * Colour and access level are kept as plain Integers, and nothing in this class interprets
     * them.
     */
    public Integer calendar_color;
    public Integer calendar_access_level;
    public String ownerAccount;
    /**
     * These flags are Integers rather than booleans, so they hold whatever number was assigned, or
     * null.
     */
    public Integer visible;
    public Integer sync_events;
    public String _sync_id;
    public Integer dirty;
    public Integer maxReminders;
    /**
     * Kept as raw text; this class does not split or parse it.
     */
    public String allowedReminders;
    /**
     * Also numeric flags that may be null.
     */
    public Integer canModifyTimeZone;
    public Integer canOrganizerRespond;
    public Integer canPartiallyUpdate;
    public String calendar_location;
    public String calendar_timezone;
    /**
     * A deletion marker stored as an Integer like the other flags; this class never reads it.
     */
    public Integer deleted;

    /**
     * Leaves every field null, so callers must fill whatever they later unbox.
     */
    public DOCalendar() {

    }

    /**
     * Takes all 20 values by position in declaration order. Many neighbouring parameters share the
     * String or Integer type, so a swapped pair compiles without error.
     */
    public DOCalendar(Integer _id, String account_name, String account_type, String name, String calendar_displayName, Integer calendar_color, Integer calendar_access_level, String ownerAccount, Integer visible, Integer sync_events, String _sync_id, Integer dirty, Integer maxReminders, String allowedReminders, Integer canModifyTimeZone, Integer canOrganizerRespond, Integer canPartiallyUpdate, String calendar_location, String calendar_timezone, Integer deleted) {
        this._id = _id;
        this.account_name = account_name;
        this.account_type = account_type;
        this.name = name;
        this.calendar_displayName = calendar_displayName;
        this.calendar_color = calendar_color;
        this.calendar_access_level = calendar_access_level;
        this.ownerAccount = ownerAccount;
        this.visible = visible;
        this.sync_events = sync_events;
        this._sync_id = _sync_id;
        this.dirty = dirty;
        this.maxReminders = maxReminders;
        this.allowedReminders = allowedReminders;
        this.canModifyTimeZone = canModifyTimeZone;
        this.canOrganizerRespond = canOrganizerRespond;
        this.canPartiallyUpdate = canPartiallyUpdate;
        this.calendar_location = calendar_location;
        this.calendar_timezone = calendar_timezone;
        this.deleted = deleted;
    }

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCalendar_displayName() {
        return calendar_displayName;
    }

    public void setCalendar_displayName(String calendar_displayName) {
        this.calendar_displayName = calendar_displayName;
    }

    public Integer getCalendar_color() {
        return calendar_color;
    }

    public void setCalendar_color(Integer calendar_color) {
        this.calendar_color = calendar_color;
    }

    public Integer getCalendar_access_level() {
        return calendar_access_level;
    }

    public void setCalendar_access_level(Integer calendar_access_level) {
        this.calendar_access_level = calendar_access_level;
    }

    public String getOwnerAccount() {
        return ownerAccount;
    }

    public void setOwnerAccount(String ownerAccount) {
        this.ownerAccount = ownerAccount;
    }

    /**
     * Returns the boxed value. For example, int v = cal.getVisible() throws NullPointerException
     * when visible was never set.
     */
    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public Integer getSync_events() {
        return sync_events;
    }

    public void setSync_events(Integer sync_events) {
        this.sync_events = sync_events;
    }

    public String get_sync_id() {
        return _sync_id;
    }

    public void set_sync_id(String _sync_id) {
        this._sync_id = _sync_id;
    }

    /**
     * As with getVisible, null comes back when the value was never assigned.
     */
    public Integer getDirty() {
        return dirty;
    }

    public void setDirty(Integer dirty) {
        this.dirty = dirty;
    }

    /**
     * Returns null, not 0, when no maximum was set.
     */
    public Integer getMaxReminders() {
        return maxReminders;
    }

    public void setMaxReminders(Integer maxReminders) {
        this.maxReminders = maxReminders;
    }

    /**
     * Returns the stored text unchanged.
     */
    public String getAllowedReminders() {
        return allowedReminders;
    }

    public void setAllowedReminders(String allowedReminders) {
        this.allowedReminders = allowedReminders;
    }

    public Integer getCanModifyTimeZone() {
        return canModifyTimeZone;
    }

    public void setCanModifyTimeZone(Integer canModifyTimeZone) {
        this.canModifyTimeZone = canModifyTimeZone;
    }

    public Integer getCanOrganizerRespond() {
        return canOrganizerRespond;
    }

    public void setCanOrganizerRespond(Integer canOrganizerRespond) {
        this.canOrganizerRespond = canOrganizerRespond;
    }

    public Integer getCanPartiallyUpdate() {
        return canPartiallyUpdate;
    }

    public void setCanPartiallyUpdate(Integer canPartiallyUpdate) {
        this.canPartiallyUpdate = canPartiallyUpdate;
    }

    public String getCalendar_location() {
        return calendar_location;
    }

    public void setCalendar_location(String calendar_location) {
        this.calendar_location = calendar_location;
    }

    public String getCalendar_timezone() {
        return calendar_timezone;
    }

    public void setCalendar_timezone(String calendar_timezone) {
        this.calendar_timezone = calendar_timezone;
    }

    /**
     * Callers that unbox this value must handle null first.
     */
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}
