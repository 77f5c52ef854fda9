/*
 * Plain holder that pairs a Bitmap with a uuid string through getters and setters; it does no
 * validation and has no other behaviour.
 */
package com.obrevio.planner.dao;

import android.graphics.Bitmap;

public class BitmapDao {
    private Bitmap bitmap;
    private String uuid;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
