/*
 * Binds the server class PlannerPomodoro to a ParseObject subclass whose accessors drop the p_
 * prefix from their names but keep it in every key string they pass to getNumber, getDate,
 * getString, put and remove. As in PlannerData, no accessor reads the private @Keep fields; values
 * live only in the object's map. Dates, p_top, reminders, the parent id and the six attribute
 * strings are removed on null, while the remaining setters pass their value to put unchecked.
 * Unlike PlannerData's attribute setters, an empty string here is stored, not removed.
 */
package com.obrevio.planner.table;

import androidx.annotation.Keep;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

/**
 * Saves and queries target the server class named here.
 */
@ParseClassName("PlannerPomodoro")
public class PlannerPomodoro extends ParseObject {

    @Keep
    private Date p_edit_date;
    @Keep
    private Number p_icon_index;
    @Keep
    private Number p_type;
    /**
     * The getter and setter for this value must both use the key string p_backgound_index exactly
     * as spelled here.
     */
    @Keep
    private Number p_backgound_index;
    @Keep
    private String p_attribute0;
    @Keep
    private String p_attribute1;
    @Keep
    private String p_attribute2;
    @Keep
    private String p_attribute3;
    @Keep
    private String p_attribute4;
    @Keep
    private String p_attribute5;
    @Keep
    private String p_parent_id;


    @Keep
    private Date p_create_date;
    @Keep
    private Number p_deleted;
    @Keep
    private String p_data_id;
    @Keep
    private String p_title;
    @Keep
    private String p_reminders;
    @Keep
    private Date p_end_date;
    @Keep
    private Date p_start_date;
    @Keep
    private Number p_top;
    @Keep
    private String p_user_id;
    @Keep
    private Number p_focus_time;
    @Keep
    private Number p_break_time;
    @Keep
    private Number p_amount;

    /**
     * Null when no p_top has been stored, or after setTop(null).
     */
    @Keep
    public Number getTop() {
        return getNumber("p_top");
    }

    /**
     * Null removes p_top so the next save clears it; any number replaces the old one.
     */
    @Keep
    public void setTop(Number p_top) {
        if(p_top!=null){
            put("p_top",p_top);
        }else {
            remove("p_top");
        }
    }

    @Keep
    public Date getEndDate() {
        return getDate("p_end_date");
    }

    @Keep
    public void setEndDate(Date p_end_date) {
        if(p_end_date!=null) {
            put("p_end_date", p_end_date);
        }else {
            remove("p_end_date");
        }
    }

    @Keep
    public Number getIconIndex() {
        return getNumber("p_icon_index");
    }

    /**
     * No null check: the value goes straight to put, unlike setTop above.
     */
    @Keep
    public void setIconIndex(Number p_icon_index) {
        put("p_icon_index",p_icon_index);
    }

    @Keep
    public String getTitle() {
        return getString("p_title");
    }
    /**
     * The title is written unchecked, whereas PlannerData skips a null title.
     */
    @Keep
    public void setTitle(String p_title) {
        put("p_title",p_title);
    }

    @Keep
    public Date getEditDate() {
        return getDate("p_edit_date");
    }

    /**
     * Null removes the edit date rather than keeping the last one.
     */
    @Keep
    public void setEditDate(Date p_edit_date) {
        if(p_edit_date!=null) {
            put("p_edit_date", p_edit_date);
        }else {
            remove("p_edit_date");
        }
    }

    @Keep
    public Number getAmount() {
        return getNumber("p_amount");
    }

    /**
     * Amount, focus time and break time are all put without a null check and read back with
     * getNumber, which yields null for a missing key.
     */
    @Keep
    public void setAmount(Number p_amount) {
        put("p_amount",p_amount);
    }

    @Keep
    public String getDataId() {
        return getString("p_data_id");
    }
    @Keep
    public void setDataId(String p_data_id) {
        put("p_data_id",p_data_id);
    }

    @Keep
    public Number getFocusTime() {
        return getNumber("p_focus_time");
    }

    @Keep
    public void setFocusTime(Number p_focus_time) {
        put("p_focus_time",p_focus_time);
    }

    @Keep
    public Date getCreateDate() {
        return getDate("p_create_date");
    }

    @Keep
    public void setCreateDate(Date p_create_date) {
        if(p_create_date!=null) {
            put("p_create_date", p_create_date);
        }else {
            remove("p_create_date");
        }
    }

    @Keep
    public String getUserId() {
        return getString("p_user_id");
    }

    /**
     * The user id is stored unchecked; PlannerData's setDataUserID skips null instead.
     */
    @Keep
    public void setUserId(String p_user_id) {
        put("p_user_id",p_user_id);
    }

    @Keep
    public Number getBreakTime() {
        return getNumber("p_break_time");
    }

    @Keep
    public void setBreakTime(Number p_break_time) {
        put("p_break_time",p_break_time);
    }

    /**
     * Deletion here is a Number key, not a boolean as in PlannerData, so getDeleted is null when
     * never set and callers compare its numeric value.
     */
    @Keep
    public Number getDeleted() {
        return getNumber("p_deleted");
    }

    @Keep
    public void setDeleted(Number p_deleted) {
        put("p_deleted",p_deleted);
    }

    @Keep
    public Date getStartDate() {
        return getDate("p_start_date");
    }

    @Keep
    public void setStartDate(Date p_start_date) {
        if(p_start_date!=null) {
            put("p_start_date", p_start_date);
        }else {
            remove("p_start_date");
        }
    }

    /**
     * The method names say Background, but the key stays p_backgound_index as written; changing
     * one string without the other reads a different, empty column.
     */
    @Keep
    public Number getBackgroundIndex() {
        return getNumber("p_backgound_index");
    }

    @Keep
    public void setBackgroundIndex(Number p_backgound_index) {
        put("p_backgound_index",p_backgound_index);
    }

    @Keep
    public Number getType() {
        return getNumber("p_type");
    }

    /**
     * The type is a Number put unchecked.
     */
    @Keep
    public void setType(Number p_type) {
        put("p_type",p_type);
    }
    @Keep
    public String getReminders() {
        return getString("p_reminders");
    }

    /**
     * Null removes the key; an empty string is kept, so getReminders can return either "" or null.
     */
    @Keep
    public void setReminders(String p_reminders) {
        if(p_reminders!=null) {
            put("p_reminders",p_reminders);
        }else {
            remove("p_reminders");
        }
    }

    @Keep
    public String getParentId() {
        return getString("p_parent_id");
    }

    /**
     * Null removes the parent link; any string, empty included, is stored.
     */
    @Keep
    public void setParentId(String p_parent_id) {
        if(p_parent_id!=null) {
            put("p_parent_id", p_parent_id);
        }else {
            remove("p_parent_id");
        }
    }

    @Keep
    public String getAttribute0() {
        return getString("p_attribute0");
    }

    /**
     * The six attribute setters share this rule: only null removes the key, and "" is saved as an
     * empty value.
     */
    @Keep
    public void setAttribute0(String p_attribute0) {
        if(p_attribute0!=null) {
            put("p_attribute0", p_attribute0);
        }else {
            remove("p_attribute0");
        }
    }

    @Keep
    public String getAttribute1() {
        return getString("p_attribute1");
    }

    @Keep
    public void setAttribute1(String p_attribute1) {
        if(p_attribute1!=null) {
            put("p_attribute1", p_attribute1);
        }else {
            remove("p_attribute1");
        }
    }
    @Keep
    public String getAttribute2() {
        return getString("p_attribute2");
    }

    @Keep
    public void setAttribute2(String p_attribute2) {
        if(p_attribute2!=null) {
            put("p_attribute2", p_attribute2);
        }else {
            remove("p_attribute2");
        }
    }
    @Keep
    public String getAttribute3() {
        return getString("p_attribute3");
    }

    @Keep
    public void setAttribute3(String p_attribute3) {
        if(p_attribute3!=null) {
            put("p_attribute3", p_attribute3);
        }else {
            remove("p_attribute3");
        }
    }
    @Keep
    public String getAttribute4() {
        return getString("p_attribute4");
    }

    @Keep
    public void setAttribute4(String p_attribute4) {
        if(p_attribute4!=null) {
            put("p_attribute4", p_attribute4);
        }else {
            remove("p_attribute4");
        }
    }
    @Keep
    public String getAttribute5() {
        return getString("p_attribute5");
    }

    @Keep
    public void setAttribute5(String p_attribute5) {
        if(p_attribute5!=null) {
            put("p_attribute5", p_attribute5);
        }else {
            remove("p_attribute5");
        }
    }

    /**
     * Typed query over the class named in the annotation.
     */
    @Keep
    public static ParseQuery<PlannerPomodoro> getQuery() {
        return ParseQuery.getQuery(PlannerPomodoro.class);
    }
}
