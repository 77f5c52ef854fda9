/*
 * Stand-in for CropIwa (com.steelkiwi.cropiwa): an oval crop area; the saved bitmap keeps the pixels
 * inside the oval and clears the corners.
 */
package com.steelkiwi.cropiwa.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;

/**
 * The mask works through the oval's alpha: on a new transparent bitmap, SRC_IN draws the cropped
 * pixels only where the anti-aliased oval was painted, so its edges blend softly.
 */
public class CropIwaOvalShape extends CropIwaShape {
    public CropIwaOvalShape(CropIwaOverlayConfig config) {
        super(config);
    }

    @Override
    public void draw(Canvas canvas, RectF cropBounds, Paint paint) {
        canvas.drawOval(cropBounds, paint);
    }

    @Override
    public Bitmap applyMask(Bitmap croppedBitmap) {
        Bitmap masked = Bitmap.createBitmap(croppedBitmap.getWidth(), croppedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, masked.getWidth(), masked.getHeight()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(croppedBitmap, 0, 0, paint);
        return masked;
    }
}
