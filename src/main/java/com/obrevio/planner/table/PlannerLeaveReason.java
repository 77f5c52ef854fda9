/*
 * Binds the server class PlannerLeaveReason to a ParseObject subclass holding two string keys,
 * type and errorUserID, read with getString and written with put without any null check. getQuery
 * starts a typed query over that class.
 */
package com.obrevio.planner.table;

import androidx.annotation.Keep;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName("PlannerLeaveReason")
public class PlannerLeaveReason extends ParseObject {

    private String type;
    private String errorUserID;

    @Keep
    public String getType() {
        return getString("type");
    }
    @Keep
    public void setType(String type) {
        put("type", type);
    }

    @Keep
    public String getErrorUserID() {
        return getString("errorUserID");
    }
    @Keep
    public void setErrorUserID(String errorUserID) {
        put("errorUserID", errorUserID);
    }

    @Keep
    public static ParseQuery<PlannerLeaveReason> getQuery() {
        return ParseQuery.getQuery(PlannerLeaveReason.class);
    }
}
