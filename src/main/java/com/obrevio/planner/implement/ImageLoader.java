/*
 * Callback for bitmap loading keyed by position: onload receives the bitmap, notlad only the
 * position.
 */
package com.obrevio.planner.implement;

import android.graphics.Bitmap;

public interface ImageLoader {
    void onload(Integer pos, Bitmap bmap);

    void notlad(Integer pos);
}
