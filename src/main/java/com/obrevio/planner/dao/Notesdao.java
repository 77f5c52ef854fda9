/*
 * Holds one note: its title and content, several long timestamps, a local key and a remote object
 * id, a sync status, a deletion flag, an owner id, image and recording references kept as single
 * strings, and five spare string attributes. It only stores values; no method reads one field to
 * set another. The accessors drop the n prefix of the field names, so getTitle returns nTitle and
 * getDate returns nDate.
 */
package com.obrevio.planner.dao;

public class Notesdao {

    private String nTitle;
    private String nContent;

    /**
     * The long dates default to 0 in a new instance, so 0 is what an unset date reads back as.
     */
    private long nRecordDate;
    private long nLastUpdateDate;
    private long nDate;//备忘录日期
    /**
     * Two identifiers are kept side by side: nLocalPK and objectId. Both are strings that start
     * out null.
     */
    private String nLocalPK;
    private String objectId;
    private long nSyncDate;//同步的时间
    /**
     * syncStatus is a primitive int, so it reads 0 until set. isDelete below is an Integer that
     * reads null until set, so code that unboxes isDelete must handle null.
     */
    private int syncStatus;
    /**
     * The images are kept as one String, not a list, so splitting it into file names is left to
     * the code that reads and writes it.
     */
    private String nImageFiles;
    private Integer isDelete;
    private String userID;//用户id
    private String keyString;

    /**
     * Like nImageFiles, the recordings are held in one String whose format is set by callers.
     */
    private String nRecordings;//录音集合
    /**
     * Five general-purpose string slots with no accessor logic; nothing here gives them a meaning.
     */
    private String data_attribute0;
    private String data_attribute1;
    private String data_attribute2;
    private String data_attribute3;
    private String data_attribute4;


    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }


    public String getContent() {
        return nContent;
    }

    public void setContent(String nContent) {
        this.nContent = nContent;
    }

    public String getTitle() {
        return nTitle;
    }

    public void setTitle(String nTitle) {
        this.nTitle = nTitle;
    }





    public long getRecordDate() {
        return nRecordDate;
    }

    public void setRecordDate(long nRecordDate) {
        this.nRecordDate = nRecordDate;
    }

    public long getLastUpdateDate() {
        return nLastUpdateDate;
    }

    public void setLastUpdateDate(long nLastUpdateDate) {
        this.nLastUpdateDate = nLastUpdateDate;
    }


    public long getDate() {
        return nDate;
    }

    public void setDate(long nDate) {
        this.nDate = nDate;
    }




    public String getLocalPK() {
        return nLocalPK;
    }

    public void setLocalPK(String nLocalPK) {
        this.nLocalPK = nLocalPK;
    }


    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public long getSyncDate() {
        return nSyncDate;
    }

    public void setSyncDate(long nSyncDate) {
        this.nSyncDate = nSyncDate;
    }


    public String getImageFiles() {
        return nImageFiles;
    }

    public void setImageFiles(String nImageFiles) {
        this.nImageFiles = nImageFiles;
    }

    public String getRecordings() {
        return nRecordings;
    }

    public void setRecordings(String nRecordings) {
        this.nRecordings = nRecordings;
    }

    public String getData_attribute0() {
        return data_attribute0;
    }

    public void setData_attribute0(String data_attribute0) {
        this.data_attribute0 = data_attribute0;
    }

    public String getData_attribute1() {
        return data_attribute1;
    }

    public void setData_attribute1(String data_attribute1) {
        this.data_attribute1 = data_attribute1;
    }

    public String getData_attribute2() {
        return data_attribute2;
    }

    public void setData_attribute2(String data_attribute2) {
        this.data_attribute2 = data_attribute2;
    }

    public String getData_attribute3() {
        return data_attribute3;
    }

    public void setData_attribute3(String data_attribute3) {
        this.data_attribute3 = data_attribute3;
    }

    public String getData_attribute4() {
        return data_attribute4;
    }

    public void setData_attribute4(String data_attribute4) {
        this.data_attribute4 = data_attribute4;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    /**
     * Prints every field except keyString and quotes the string values. A null string prints as
     * 'null' inside the quotes. The full content is included, so the output can be long.
     */
    @Override
    public String toString() {
        return "Notesdao{" +
                "nTitle='" + nTitle + '\'' +
                ", nContent='" + nContent + '\'' +
                ", nRecordDate=" + nRecordDate +
                ", nLastUpdateDate=" + nLastUpdateDate +
                ", nDate=" + nDate +
                ", nLocalPK='" + nLocalPK + '\'' +
                ", objectId='" + objectId + '\'' +
                ", nSyncDate=" + nSyncDate +
                ", syncStatus=" + syncStatus +
                ", userID='" + userID + '\'' +
                ", nImageFiles='" + nImageFiles + '\'' +
                ", isDelete=" + isDelete +
                ", nRecordings='" + nRecordings + '\'' +
                ", data_attribute0='" + data_attribute0 + '\'' +
                ", data_attribute1='" + data_attribute1 + '\'' +
                ", data_attribute2='" + data_attribute2 + '\'' +
                ", data_attribute3='" + data_attribute3 + '\'' +
                ", data_attribute4='" + data_attribute4 + '\'' +
                '}';
    }
}
