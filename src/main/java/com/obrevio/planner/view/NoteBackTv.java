/*
 * Draws a lined-paper background behind text, made of evenly spaced horizontal rules plus bottom,
 * left and right edges, over the width and height given at construction. The rule count is the
 * passed number divided by seven. The line color is chosen from the app's dark-mode flag on every
 * draw. The one-argument constructor leaves the size and count at zero, so it draws no rules.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;

public class NoteBackTv extends AppCompatTextView {
    private Paint mPaint;
    private float mWIDTH;
    private float mHEIGHT;
    int num;
    int strokewidth;

    public NoteBackTv(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public NoteBackTv(Context context, float mWIDTH, float mHEIGHT, int num, int strokewidth) {
        super(context);
        this.mWIDTH = mWIDTH;
        this.mHEIGHT = mHEIGHT;
        // This is integer division, so 30 gives 4 rules and any value under 7 gives none.
        this.num = num / 7;
        this.strokewidth = strokewidth;
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MyApplication.isDarkMode) {
            mPaint.setColor(Color.rgb(41, 44, 47));
        } else {
            mPaint.setColor(Color.rgb(218, 218, 218));
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokewidth);
        mPaint.setAntiAlias(true);
        // Rule i sits at i * (mHEIGHT / num), so height 400 with num 4 puts the rules at 0, 100,
        // 200 and 300.
        for (int i = 0; i < num; i++) {
            // On screens under 8.2 inches, every rule after the first is raised by twice the
            // stroke width, so 100 becomes 96 for stroke 2.
            if (MyApplication.screenInches < 8.2) {
                if (i == 0) {
                    canvas.drawLine(0, (float) i * (mHEIGHT / num) + 0,
                            mWIDTH, (float) i * (mHEIGHT / num) + 0, mPaint);
                } else {
                    canvas.drawLine(0, (float) i * (mHEIGHT / num) + 0 - strokewidth * 2,
                            mWIDTH, (float) i * (mHEIGHT / num) + 0 - strokewidth * 2, mPaint);
                }
            } else {
                canvas.drawLine(0, (float) i * (mHEIGHT / num) + 0,
                        mWIDTH, (float) i * (mHEIGHT / num) + 0, mPaint);
            }

        }
        // The bottom, left and right edges stop 2 px short of the height, and the right edge sits
        // 1 px in from the width.
        canvas.drawLine(0, mHEIGHT + 0 - 2,
                mWIDTH, mHEIGHT + 0 - 2, mPaint);
        canvas.drawLine(0, 0, 0, mHEIGHT - 2, mPaint);
        canvas.drawLine(mWIDTH - 1, 0, mWIDTH - 1, mHEIGHT - 2, mPaint);
    }
}
