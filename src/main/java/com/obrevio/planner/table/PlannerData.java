/*
 * Binds the server class PlannerDataSource to a ParseObject subclass whose accessors read and
 * write named keys in the object's own data map through getString, getDate, getNumber and
 * getBoolean, and put or remove. The private @Keep fields are never read or written by these
 * methods; each value lives only under its key string, so a misspelled key reads or creates a
 * different column. Setters follow different null rules: some remove the key, some skip null and
 * keep the old value, some pass the value on unchecked, and setDataImageIDs writes an empty string
 * instead. getQuery starts a typed query over the same class.
 */
package com.obrevio.planner.table;

import androidx.annotation.Keep;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

/**
 * The annotation name, not the Java class name, decides which server class saves and queries use;
 * Parse needs the subclass registered before it hands back PlannerData instances.
 */
@ParseClassName("PlannerDataSource")
public class PlannerData extends ParseObject {

    /**
     * No accessor below reads or writes these fields; the values sit in the ParseObject map under
     * keys spelled the same way.
     */
    @Keep
    private String dataImageIDs;


    @Keep
    private String data_attribute0;
    @Keep
    private String data_attribute1;
    @Keep
    private String data_attribute2;
    @Keep
    private String data_attribute3;
    @Keep
    private String data_attribute4;
    @Keep
    private String sub_tasks;
    @Keep
    private String nRecordings;


    @Keep
    private String dataPrimaryKey;
    @Keep
    private String dataTitle;
    @Keep
    private String dataPriority;
    @Keep
    private String dataContent;
    @Keep
    private String dataForeignKey;
    @Keep
    private String dataUserID;
    @Keep
    private Date dataCreateDate;
    @Keep
    private Date dataDate;
    @Keep
    private Date dataAlertTime;
    @Keep
    private Date dataAlertTime1;
    @Keep
    private Date dataAlertTime2;
    @Keep
    private Date dataAlertTime3;
    @Keep
    private Date dataAlertTime4;
    @Keep
    private Number dataRepeatCycle;
    @Keep
    private boolean dataIsDeleted;
    @Keep
    private Number dataType;
    @Keep
    private Number dataStatus;
    @Keep
    private Number dataRepeatType;
    @Keep
    private Number dataRepeatWeekRule;
    @Keep
    private boolean dataHasAlert;
    @Keep
    private boolean dataIsRepeat;
    @Keep
    private boolean dataHasDate;


    /**
     * getDate gives null when the key is absent, including after the setter below has removed it.
     */
    @Keep
    public Date getDataAlertTime1() {
        return getDate("dataAlertTime1");
    }

    /**
     * Null removes the key, which Parse records as a delete so the next save clears the column; a
     * non-null date overwrites it.
     */
    @Keep
    public void setDataAlertTime1(Date value) {
        if(value!=null) {
            put("dataAlertTime1", value);
        }else {
            remove("dataAlertTime1");
        }
    }

    @Keep
    public Date getDataAlertTime2() {
        return getDate("dataAlertTime2");
    }

    @Keep
    public void setDataAlertTime2(Date value) {
        if(value!=null) {
            put("dataAlertTime2", value);
        }else{
            remove("dataAlertTime2");
        }
    }

    @Keep
    public Date getDataAlertTime3() {
        return getDate("dataAlertTime3");
    }

    @Keep
    public void setDataAlertTime3(Date value) {
        if(value!=null) {
            put("dataAlertTime3", value);
        }else {
            remove("dataAlertTime3");
        }
    }

    @Keep
    public Date getDataAlertTime4() {
        return getDate("dataAlertTime4");
    }

    @Keep
    public void setDataAlertTime4(Date value) {
        if(value!=null) {
            put("dataAlertTime4", value);
        }else{
            remove("dataAlertTime4");
        }
    }

    @Keep
    public Number getDataRepeatWeekRule() {
        return getNumber("dataRepeatWeekRule");
    }

    /**
     * Same null rule as the alert times: null clears the stored week rule rather than leaving the
     * old one.
     */
    @Keep
    public void setDataRepeatWeekRule(Number value) {
        if(value!=null) {
            put("dataRepeatWeekRule", value);
        }else{
            remove("dataRepeatWeekRule");
        }
    }



    @Keep
    public Number getDataRepeatCycle() {
        return getNumber("dataRepeatCycle");
    }

    /**
     * Null is skipped, so the earlier cycle stays stored; unlike the week rule, there is no way to
     * clear it here.
     */
    @Keep
    public void setDataRepeatCycle(Number value) {
        if(value!=null ) {
            put("dataRepeatCycle", value);
        }
    }

    /**
     * getNumber returns null when the key was never set, so a caller unboxing the result needs a
     * null check.
     */
    @Keep
    public Number getDataType() {
        return getNumber("dataType");
    }

    @Keep
    public void setDataType(Number value) {
        if(value!=null ) {
            put("dataType", value);
        }
    }

    /**
     * A missing key reads as false, so a record never marked reads as not deleted.
     */
    @Keep
    public boolean isDataIsDeleted() {
        return getBoolean("dataIsDeleted");
    }

    /**
     * Booleans are always put, false included, so the key exists after any call.
     */
    @Keep
    public void setDataIsDeleted(boolean value) {
        put("dataIsDeleted", value);
    }

    @Keep
    public String getDataPrimaryKey() {
        return getString("dataPrimaryKey");
    }

    /**
     * Passed to put with no null check, unlike the guarded string setters such as setDataTitle.
     */
    @Keep
    public void setDataPrimaryKey(String value) {
        put("dataPrimaryKey", value);
    }

    @Keep
    public boolean isDataHasAlert() {
        return getBoolean("dataHasAlert");
    }

    @Keep
    public void setDataHasAlert(boolean value) {
        put("dataHasAlert", value);
    }

    @Keep
    public String getDataTitle() {
        return getString("dataTitle");
    }

    /**
     * Null is skipped, so the old title stays; an empty string is stored as given.
     */
    @Keep
    public void setDataTitle(String value) {
        if(value!=null) {
            put("dataTitle", value);
        }
    }

    @Keep
    public String getDataPriority() {
        return getString("dataPriority");
    }

    @Keep
    public void setDataPriority(String value) {
        if(value!=null) {
            put("dataPriority", value);
        }
    }

    @Keep
    public boolean isDataIsRepeat() {
        return getBoolean("dataIsRepeat");
    }

    @Keep
    public void setDataIsRepeat(boolean value) {
        put("dataIsRepeat", value);
    }

    @Keep
    public String getDataContent() {
        return getString("dataContent");
    }

    @Keep
    public void setDataContent(String value) {
        if(value!=null) {
            put("dataContent", value);
        }
    }

    @Keep
    public String getDataUserID() {
        return getString("dataUserID");
    }

    @Keep
    public void setDataUserID(String value) {
        if(value!=null) {
            put("dataUserID", value);
        }
    }

    @Keep
    public Date getDataCreateDate() {
        return getDate("dataCreateDate");
    }

    /**
     * No null check here, while setDataDate below removes its key on null.
     */
    @Keep
    public void setDataCreateDate(Date value) {
        put("dataCreateDate", value);
    }

    @Keep
    public String getDataForeignKey() {
        return getString("dataForeignKey");
    }

    @Keep
    public void setDataForeignKey(String value) {
        if(value!=null) {
            put("dataForeignKey", value);
        }
    }

    @Keep
    public Date getDataDate() {
        return getDate("dataDate");
    }

    /**
     * Null removes the date key; the separate dataHasDate flag is not touched, so keeping the two
     * in step is up to the caller.
     */
    @Keep
    public void setDataDate(Date value) {
        if(value!=null){
            put("dataDate", value);
        }else {
            remove("dataDate");
        }
    }

    @Keep
    public Number getDataStatus() {
        return getNumber("dataStatus");
    }

    @Keep
    public void setDataStatus(Number value) {
        if(value!=null) {
            put("dataStatus", value);
        }
    }

    @Keep
    public boolean isDataHasDate() {
        return getBoolean("dataHasDate");
    }

    @Keep
    public void setDataHasDate(boolean value) {
        put("dataHasDate", value);
    }

    @Keep
    public Date getDataAlertTime() {
        return getDate("dataAlertTime");
    }

    /**
     * Cleared on null, like the numbered alert times above.
     */
    @Keep
    public void setDataAlertTime(Date value) {
        if(value!=null) {
            put("dataAlertTime", value);
        }else {
            remove("dataAlertTime");
        }
    }

    @Keep
    public Number getDataRepeatType() {
        return getNumber("dataRepeatType");
    }

    @Keep
    public void setDataRepeatType(Number value) {
        if(value!=null){
            put("dataRepeatType", value);
        }
    }


    @Keep
    public String getDataImageIDs() {
        return getString("dataImageIDs");
    }

    /**
     * Null and empty both end up as an empty string, so the key exists after any call and the
     * getter returns "" rather than null: setDataImageIDs(null) followed by getDataImageIDs()
     * gives "".
     */
    @Keep
    public void setDataImageIDs(String dataImageIDs) {
        if(dataImageIDs!=null&&!"".equals(dataImageIDs)) {
            put("dataImageIDs", dataImageIDs);
        }else{
            put("dataImageIDs", "");
        }
    }


    @Keep
    public String getSub_tasks() {
        return getString("sub_tasks");
    }

    /**
     * Null and empty both remove the key, so afterwards getSub_tasks returns null, never ""; a
     * non-empty string is stored unchanged.
     */
    @Keep
    public void setSub_tasks(String sub_tasks) {
        if(sub_tasks!=null&&!"".equals(sub_tasks)) {
            put("sub_tasks", sub_tasks);
        }else {
            remove("sub_tasks");
        }
    }

    @Keep
    public String getnRecordings() {
        return getString("nRecordings");
    }

    /**
     * Same rule as sub_tasks: an empty string counts as absent and removes the key.
     */
    @Keep
    public void setnRecordings(String nRecordings) {
        if(nRecordings!=null&&!"".equals(nRecordings)) {
            put("nRecordings", nRecordings);
        }else {
            remove("nRecordings");
        }
    }

    @Keep
    public String getData_attribute0() {
        return getString("data_attribute0");
    }

    /**
     * The five attribute setters share this rule: an empty or null value removes the key, so no
     * empty string is ever written through them.
     */
    @Keep
    public void setData_attribute0(String data_attribute0) {
        if(data_attribute0!=null&&!"".equals(data_attribute0)) {
            put("data_attribute0", data_attribute0);
        }else {
            remove("data_attribute0");
        }
    }

    @Keep
    public String getData_attribute1() {
        return getString("data_attribute1");
    }

    @Keep
    public void setData_attribute1(String data_attribute1) {
        if(data_attribute1!=null&&!"".equals(data_attribute1)) {
            put("data_attribute1", data_attribute1);
        }else {
            remove("data_attribute1");
        }
    }

    @Keep
    public String getData_attribute2() {
        return getString("data_attribute2");
    }

    @Keep
    public void setData_attribute2(String data_attribute2) {
        if(data_attribute2!=null&&!"".equals(data_attribute2)) {
            put("data_attribute2", data_attribute2);
        }else {
            remove("data_attribute2");
        }
    }

    @Keep
    public String getData_attribute3() {
        return getString("data_attribute3");
    }

    @Keep
    public void setData_attribute3(String data_attribute3) {
        if(data_attribute3!=null&&!"".equals(data_attribute3)) {
            put("data_attribute3", data_attribute3);
        }else {
            remove("data_attribute3");
        }
    }

    @Keep
    public String getData_attribute4() {
        return getString("data_attribute4");
    }

    @Keep
    public void setData_attribute4(String data_attribute4) {
        if(data_attribute4!=null&&!"".equals(data_attribute4)) {
            put("data_attribute4", data_attribute4);
        }else {
            remove("data_attribute4");
        }
    }

    /**
     * ParseQuery.getQuery(Class) takes the server class from the annotation and types its results
     * as PlannerData.
     */
    @Keep
    public static ParseQuery<PlannerData> getQuery() {
        return ParseQuery.getQuery(PlannerData.class);
    }


}
