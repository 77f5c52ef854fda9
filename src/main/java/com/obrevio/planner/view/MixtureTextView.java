/*
 * Lays out a note preview's text around the children of a relative layout and draws it by hand.
 * breakLines is the core: it walks the text line by line, narrows each line to the free side of
 * any child it overlaps, and records where each line starts, ends and is drawn. onMeasure and
 * onLayout both call it, because children only have positions after layout. If the text height
 * then differs from the last pass, another layout is posted. onDraw only replays the recorded
 * lines and puts an ellipsis on the last one when text is left over.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * A note preview whose text flows around the views placed inside it (the note's picture in the
 * old-style grid): each line takes the free width beside the children it passes, and the text
 * continues under them at full width. At most setMaxLine lines are drawn; the last one ends with
 * an ellipsis when text is left over.
 */
public class MixtureTextView extends RelativeLayout {

    private static final String ELLIPSIS = "\u2026";

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText = "";
    private int mMaxLine = Integer.MAX_VALUE;
    /**
     * Height of the laid-out lines without padding, as set by the last breakLines; onMeasure adds
     * it to the padding.
     */
    private int mTextHeight;
    /**
     * Per line: start, end, x, baseline.
     */
    private final ArrayList<int[]> mLines = new ArrayList<>();
    /**
     * True when the last breakLines stopped before the end of the text, either from mMaxLine or
     * from lack of room; onDraw reads it for the ellipsis.
     */
    private boolean mTruncated;

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setText(CharSequence text) {
        // Null is stored as an empty string so breakLines and onDraw never test for it.
        mText = text == null ? "" : text;
        textChanged();
    }

    public void setTextSize(int unit, float size) {
        mPaint.setTextSize(TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        textChanged();
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
        // Colour does not change where lines break, so a redraw is enough and no relayout is
        // requested.
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        textChanged();
    }

    public void setMaxLine(int maxLine) {
        mMaxLine = maxLine;
        textChanged();
    }

    private void textChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an exact height the measurement from RelativeLayout stands and the text is only
        // broken in onLayout.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Children are placed where the last layout put them; onLayout corrects the height
            // if the text comes out otherwise.
            breakLines(getMeasuredWidth());
            // The view is as tall as its children or its text, whichever is more; under AT_MOST it
            // is capped at the parent's limit.
            int height = Math.max(getMeasuredHeight(), mTextHeight + getPaddingTop() + getPaddingBottom());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int oldHeight = mTextHeight;
        breakLines(r - l);
        // Line breaks can move once the children have their final places; a changed text height
        // means the measured height may be stale, so layout runs again. It settles once two passes
        // agree.
        if (mTextHeight != oldHeight) {
            post(this::requestLayout);
        }
    }

    private void breakLines(int width) {
        mLines.clear();
        mTruncated = false;
        Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
        int lineHeight = fm.descent - fm.ascent;
        int y = getPaddingTop();
        int pos = 0;
        int length = mText.length();
        // A zero or negative line height would lay no line out at all, so the loop does not run
        // then.
        while (pos < length && mLines.size() < mMaxLine && lineHeight > 0) {
            int left = getPaddingLeft();
            int right = width - getPaddingRight();
            int lowestChildBottom = -1;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int childTop = child.getTop();
                int childBottom = childTop + child.getMeasuredHeight();
                // The child counts only if it overlaps the band from y to y + lineHeight
                // vertically.
                if (childBottom <= y || childTop >= y + lineHeight) {
                    continue;
                }
                int childLeft = child.getLeft();
                int childRight = childLeft + child.getMeasuredWidth();
                // The text keeps to the wider side of the child.
                if (childLeft - left < right - childRight) {
                    left = Math.max(left, childRight);
                } else {
                    right = Math.min(right, childLeft);
                }
                lowestChildBottom = Math.max(lowestChildBottom, childBottom);
            }
            // A gap narrower than one text size cannot hold a glyph, for example 30 px beside a
            // child at a 42 px text size. The line then jumps below the lowest overlapping child;
            // with no child in the way the width itself is too small, and breaking stops.
            if (right - left < mPaint.getTextSize()) {
                if (lowestChildBottom < 0) {
                    break;
                }
                y = lowestChildBottom;
                continue;
            }
            int paragraphEnd = indexOf(mText, '\n', pos, length);
            int count = mPaint.breakText(mText, pos, paragraphEnd, true, right - left, null);
            // If breakText fits nothing but the paragraph has text, one character is forced so pos
            // always moves forward. If pos is already at the newline, end equals pos and the line
            // is blank.
            int end = pos + Math.max(count, paragraphEnd > pos ? 1 : 0);
            if (end < paragraphEnd) {
                // Break after the last space of the line when there is one.
                int space = lastIndexOf(mText, ' ', pos, end);
                if (space > pos) {
                    end = space + 1;
                }
            }
            mLines.add(new int[]{pos, end, left, y - fm.ascent});
            // The newline itself is not drawn; the next line starts after it.
            pos = end < length && mText.charAt(end) == '\n' ? end + 1 : end;
            y += lineHeight;
        }
        mTruncated = pos < length;
        mTextHeight = y - getPaddingTop();
    }

    /**
     * Returns to when the character is absent, so a paragraph without a newline runs to the end of
     * the range.
     */
    private static int indexOf(CharSequence text, char c, int from, int to) {
        for (int i = from; i < to; i++) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return to;
    }

    private static int lastIndexOf(CharSequence text, char c, int from, int to) {
        for (int i = to - 1; i >= from; i--) {
            if (text.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mLines.size(); i++) {
            int[] line = mLines.get(i);
            // The last character of the line is dropped and the rest trimmed before the ellipsis,
            // for example "Buy milk and " becomes "Buy milk and…". Empty lines are drawn unchanged
            // so subSequence never gets an end before its start.
            if (mTruncated && i == mLines.size() - 1 && line[1] > line[0]) {
                String last = mText.subSequence(line[0], line[1] - 1).toString().trim() + ELLIPSIS;
                canvas.drawText(last, line[2], line[3], mPaint);
            } else {
                canvas.drawText(mText, line[0], line[1], line[2], line[3], mPaint);
            }
        }
    }
}
