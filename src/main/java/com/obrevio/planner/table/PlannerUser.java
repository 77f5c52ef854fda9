/*
 * Extends ParseUser with extra profile keys, each read by key string and written through a setter
 * that skips null. Because no setter removes or blanks a key on null, a stored value stays until a
 * non-null one replaces it.
 */
package com.obrevio.planner.table;

import androidx.annotation.Keep;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseUser;

/**
 * The class name given to Parse is "User", as written here.
 */
@ParseClassName("User")
public class PlannerUser extends ParseUser {

    private String userID;
    private String userIcon;
    private ParseFile userIconFile;
    private String showName;
    private String purchaseDate;
    private String serverType;
    private String showEmail;

    /**
     * Returns the ParseFile reference kept under userIconFile, or null when absent; its bytes come
     * from the ParseFile itself, not from this call.
     */
    @Keep
    public ParseFile getUserIconFile() {
        return getParseFile("userIconFile");
    }

    /**
     * Null is skipped, so an icon file already saved cannot be cleared through this setter.
     */
    @Keep
    public void setUserIconFile(ParseFile userIconFile) {
        if(userIconFile!=null) {
            put("userIconFile",userIconFile);
        }
    }
    @Keep
    public String getUserIcon() {
        return getString("userIcon");
    }

    @Keep
    public void setUserIcon(String userIcon) {
        if(userIcon!=null) {
            put("userIcon",userIcon);
        }
    }

    @Keep
    public String getUserID() {
        return getString("userID");
    }

    @Keep
    public void setUserID(String userID) {
        if(userID!=null) {
            put("userID",userID);
        }
    }

    @Keep
    public String getShowName() {
        return getString("showName");
    }

    @Keep
    public void setShowName(String showName) {
        if(showName!=null) {
            put("showName",showName);
        }
    }

    /**
     * The purchase date is kept as a String, so no date conversion happens here; callers format
     * and parse it themselves.
     */
    @Keep
    public String getPurchaseDate() {
        return getString("purchaseDate");
    }

    @Keep
    public void setPurchaseDate(String purchaseDate) {
        if(purchaseDate!=null) {
            put("purchaseDate",purchaseDate);
        }
    }

    @Keep
    public String getServerType() {
        return getString("serverType");
    }

    @Keep
    public void setServerType(String serverType) {
        if(serverType!=null) {
            put("serverType",serverType);
        }
    }

    @Keep
    public String getShowEmail() {
        return getString("showEmail");
    }
    @Keep
    public void setShowEmail(String showEmail) {
        if(showEmail!=null) {
            put("showEmail",showEmail);
        }
    }


}
