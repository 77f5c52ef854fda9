/*
 * Stand-in for the barteksc PDF viewer (com.github.barteksc.pdfviewer). The served fork renders through
 * pdfium's Android-only native code, and a renderer is not rebuilt: this view opens the file with iText,
 * lays out one blank sheet per page in the page's proportions (stacked, or side by side with
 * swipeHorizontal, with the given spacing), each marked with its number, scrolls through them by
 * dragging, and reports the current page and the page count to the page-change listener, first on load.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<float[]> pageSizes = new ArrayList<>();
    private final Paint pagePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener pageChangeListener;
    private boolean horizontal;
    private int spacing;
    private float offset;
    private float lastPosition;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChangeListener;
        private boolean swipeHorizontal;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * This reads the file on the calling thread and returns only after the listener has heard
         * of the first page, whereas the barteksc view decodes the document in a background task
         * and reports later.
         */
        public void load() {
            pageSizes.clear();
            PdfReader reader = null;
            try {
                reader = new PdfReader(file.getPath());
                for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                    Rectangle size = reader.getPageSizeWithRotation(i);
                    pageSizes.add(new float[]{size.getWidth(), size.getHeight()});
                }
            } catch (IOException e) {
                Log.e("PDFView", "Cannot open " + file, e);
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            pageChangeListener = onPageChangeListener;
            horizontal = swipeHorizontal;
            // The spacing is added below as raw view pixels, while the barteksc view takes the
            // value in dp and converts it to pixels.
            PDFView.this.spacing = spacing;
            offset = 0;
            currentPage = -1;
            updateCurrentPage();
            invalidate();
        }
    }

    /** The page rectangles in view pixels before scrolling: each fits the view's width (or height). */
    private List<RectF> pageRects() {
        List<RectF> rects = new ArrayList<>();
        float position = 0;
        for (float[] size : pageSizes) {
            RectF rect;
            if (horizontal) {
                float width = getHeight() * size[0] / size[1];
                rect = new RectF(position, 0, position + width, getHeight());
                position += width + spacing;
            } else {
                float height = getWidth() * size[1] / size[0];
                rect = new RectF(0, position, getWidth(), position + height);
                position += height + spacing;
            }
            rects.add(rect);
        }
        return rects;
    }

    private void updateCurrentPage() {
        if (pageSizes.isEmpty()) {
            return;
        }
        float middle = offset + (horizontal ? getWidth() : getHeight()) / 2f;
        List<RectF> rects = pageRects();
        int page = 0;
        for (int i = 0; i < rects.size(); i++) {
            if ((horizontal ? rects.get(i).left : rects.get(i).top) < middle) {
                page = i;
            }
        }
        if (page != currentPage) {
            currentPage = page;
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, pageSizes.size());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<RectF> rects = pageRects();
        canvas.save();
        canvas.translate(horizontal ? -offset : 0, horizontal ? 0 : -offset);
        for (int i = 0; i < rects.size(); i++) {
            RectF rect = rects.get(i);
            pagePaint.setStyle(Paint.Style.FILL);
            pagePaint.setColor(Color.WHITE);
            canvas.drawRect(rect, pagePaint);
            pagePaint.setStyle(Paint.Style.STROKE);
            pagePaint.setColor(Color.LTGRAY);
            canvas.drawRect(rect, pagePaint);
            canvas.drawText(String.valueOf(i + 1), rect.centerX(), rect.centerY(), textPaint);
        }
        canvas.restore();
    }

    /**
     * Only one-finger dragging scrolls here; the barteksc view also flings and zooms on pinch or
     * double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = horizontal ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPosition = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                List<RectF> rects = pageRects();
                float end = rects.isEmpty() ? 0 : (horizontal ? rects.get(rects.size() - 1).right : rects.get(rects.size() - 1).bottom);
                float max = Math.max(0, end - (horizontal ? getWidth() : getHeight()));
                offset = Math.max(0, Math.min(max, offset + lastPosition - position));
                lastPosition = position;
                updateCurrentPage();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
