/*
 * Stand-in for CropIwa (com.steelkiwi.cropiwa): the outline of the crop area, drawn over the image and
 * applied to the saved bitmap as a mask.
 */
package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

public abstract class CropIwaShape {
    protected final CropIwaOverlayConfig config;

    public CropIwaShape(CropIwaOverlayConfig config) {
        this.config = config;
    }

    /** Draws the outline of the crop area. */
    public abstract void draw(Canvas canvas, RectF cropBounds, Paint paint);

    /** Returns the cropped bitmap masked to this shape. */
    public abstract Bitmap applyMask(Bitmap croppedBitmap);
}
