package com.obrevio.planner.dao;

import android.graphics.Bitmap;

/**
 * A photo (type 0) or voice memo (type 1) of a note. uuid, userId and url are the columns of the
 * noteImages table; url is the local file path, uri a gallery content uri. isNew marks items added
 * in the open editor.
 */
public class NoteImageDao {
    private String UUID;
    private String userId;
    private String url;
    private String uri;
    private Bitmap bitmap;
    private int orientation;
    private int type;
    private boolean isNew;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
