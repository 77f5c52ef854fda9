/*
 * Provides a helper that cuts the largest square from a bitmap and gives it rounded corners, plus
 * a Universal Image Loader displayer that applies it to every bitmap shown in an ImageView.
 */
package com.obrevio.planner.album.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageLoaderHelper {
    /**
     * Takes a square whose side is the shorter edge. A landscape image is centred horizontally,
     * and a portrait image keeps its top square. Example: 300x200 gives side 200, source rect
     * 50..250 by 0..200, and corner radius 200/2/5 = 20.
     */
    public static Bitmap toRoundedCornerBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int width = w;
        int height = h;
        float l = 0, t = 0, r = w, b = h;
        float roundPx = 0;

        if (w <= h) {
            width = height = w;
            roundPx = width / 2f;
            b = w;
            r = w;
            l = t = 0;
        } else {
            width = height = h;
            roundPx = width / 2f;
            l = (w - h) / 2f;
            r = w - l;
            t = 0;
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect((int) l, (int) t, (int) r, (int) b);
        Rect rect2 = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect2);

        paint.setAntiAlias(true);
        // Clears the output to transparent, so pixels outside the rounded rectangle stay
        // transparent.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        float realRound = roundPx / 5;
        // The white rounded rectangle acts as the mask for the next draw.
        canvas.drawRoundRect(rectF, realRound, realRound, paint);
        // SRC_IN keeps bitmap pixels only where the mask is already opaque, which clips the image
        // to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect2, paint);
        return output;
    }

    /**
     * Every bitmap passes through toRoundedCornerBitmap before display.
     */
    public static class CornerBitmapDisplayer implements BitmapDisplayer {

        final int margin;

        /**
         * Creates displayer with no margin.
         */
        public CornerBitmapDisplayer() {
            this(0);
        }

        public CornerBitmapDisplayer(int margin) {
            this.margin = margin;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            // Only ImageViewAware targets are accepted; any other ImageAware throws
            // IllegalArgumentException.
            if (imageAware instanceof ImageViewAware) {
                imageAware.setImageBitmap(ImageLoaderHelper.toRoundedCornerBitmap(bitmap));
            } else {
                throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
            }
        }
    }
}
