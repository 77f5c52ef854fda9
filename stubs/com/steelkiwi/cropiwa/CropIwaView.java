/*
 * Stand-in for CropIwa's crop view (com.steelkiwi.cropiwa), which no registry serves. It shows the image
 * fitted into the view with the crop area over it (the configured shape, aspect ratio and grid); the
 * crop area starts centred on the image and can be dragged (resizing it, dynamic crop, is not
 * rebuilt). crop() cuts that region out of the decoded bitmap, scales it to the configured size,
 * masks it to the shape and writes it to the destination URI, then tells the save listener, or the
 * error listener if anything fails.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropIwaView extends View {
    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }

    private final CropIwaOverlayConfig overlayConfig = new CropIwaOverlayConfig(this::placeCropArea);
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    /** The crop area in bitmap pixels. */
    private final RectF cropArea = new RectF();
    private Bitmap bitmap;
    private Throwable loadError;
    private CropSaveCompleteListener saveListener;
    private ErrorListener errorListener;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The image is decoded at full size on the calling thread; CropIwa's view loads the image in a
     * background task.
     */
    public void setImageUri(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
            loadError = bitmap == null ? new IOException("Not an image: " + uri) : null;
        } catch (IOException | RuntimeException e) {
            bitmap = null;
            loadError = e;
        }
        placeCropArea();
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        saveListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Cutting, scaling and writing all run on the calling thread, and a listener is told before
     * this returns; CropIwa crops in a background task and delivers the result to its listeners
     * afterwards.
     */
    public void crop(CropIwaSaveConfig saveConfig) {
        try {
            if (bitmap == null) {
                throw loadError != null ? loadError : new IllegalStateException("No image to crop");
            }
            int x = Math.round(cropArea.left);
            int y = Math.round(cropArea.top);
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y,
                    Math.max(1, Math.min(Math.round(cropArea.width()), bitmap.getWidth() - x)),
                    Math.max(1, Math.min(Math.round(cropArea.height()), bitmap.getHeight() - y)));
            if (saveConfig.getWidth() > 0 && saveConfig.getHeight() > 0) {
                cropped = Bitmap.createScaledBitmap(cropped, saveConfig.getWidth(), saveConfig.getHeight(), true);
            }
            if (overlayConfig.getCropShape() != null) {
                cropped = overlayConfig.getCropShape().applyMask(cropped);
            }
            Uri dst = saveConfig.getDstUri();
            try (OutputStream out = "file".equals(dst.getScheme()) ? new FileOutputStream(dst.getPath())
                    : getContext().getContentResolver().openOutputStream(dst)) {
                if (out == null || !cropped.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), out)) {
                    throw new IOException("Unable to write " + dst);
                }
            }
        } catch (Throwable e) {
            if (errorListener != null) {
                errorListener.onError(e);
            }
            return;
        }
        if (saveListener != null) {
            saveListener.onCroppedRegionSaved(saveConfig.getDstUri());
        }
    }

    /** Bitmap pixels to view pixels: the bitmap fitted and centred in the view (1 before layout). */
    private float scale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private void placeCropArea() {
        if (bitmap != null) {
            float ratio = overlayConfig.getAspectRatio().getWidth() / (float) overlayConfig.getAspectRatio().getHeight();
            float maxWidth = Math.min(bitmap.getWidth(), bitmap.getHeight() * ratio);
            float minWidth = Math.max(overlayConfig.getMinWidth(), overlayConfig.getMinHeight() * ratio) / scale();
            float width = Math.min(maxWidth, Math.max(maxWidth * 0.8f, minWidth));
            float height = width / ratio;
            float left = (bitmap.getWidth() - width) / 2f;
            float top = (bitmap.getHeight() - height) / 2f;
            cropArea.set(left, top, left + width, top + height);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeCropArea();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        float scale = scale();
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - bitmap.getHeight() * scale) / 2f;
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF area = new RectF();
        imageMatrix.mapRect(area, cropArea);
        canvas.drawRect(0, 0, getWidth(), area.top, dimPaint);
        canvas.drawRect(0, area.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, area.top, area.left, area.bottom, dimPaint);
        canvas.drawRect(area.right, area.top, getWidth(), area.bottom, dimPaint);
        if (overlayConfig.getCropShape() != null) {
            overlayConfig.getCropShape().draw(canvas, area, linePaint);
        } else {
            canvas.drawRect(area, linePaint);
        }
        if (overlayConfig.shouldDrawGrid()) {
            for (int i = 1; i < 3; i++) {
                float x = area.left + area.width() * i / 3f;
                float y = area.top + area.height() * i / 3f;
                canvas.drawLine(x, area.top, x, area.bottom, linePaint);
                canvas.drawLine(area.left, y, area.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = true;
                return true;
            // Dragging moves the crop area over a fixed image; CropIwa's view can instead
            // translate and pinch-zoom the image itself, which this stub does not offer.
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float scale = scale();
                    float dx = (event.getX() - lastX) / scale;
                    float dy = (event.getY() - lastY) / scale;
                    dx = Math.max(-cropArea.left, Math.min(dx, bitmap.getWidth() - cropArea.right));
                    dy = Math.max(-cropArea.top, Math.min(dy, bitmap.getHeight() - cropArea.bottom));
                    cropArea.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
