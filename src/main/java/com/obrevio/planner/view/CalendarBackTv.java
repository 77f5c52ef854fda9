/*
 * Draws horizontal grid lines across a calendar text view: one line per row and a closing line
 * near the bottom, in a gray chosen by the app-wide dark-mode flag. The row count is the cell
 * count given to the five-argument constructor divided by seven, and rows are spaced evenly over
 * the given height.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;

public class CalendarBackTv extends AppCompatTextView {

    private float mHEIGHT;
    int num;
    private float mWIDTH;
    private Paint mPaint;
    int strokewidth;
    float xianwidth;

    public CalendarBackTv(Context context) {
        super(context);
        mPaint = new Paint();

    }

    /**
     * mnum is a cell total, and dividing by 7 gives the rows: 42 cells give 6 rows. Integer
     * division drops any remainder, so 40 cells give 5.
     */
    public CalendarBackTv(Context context, float mWIDTH, float mHEIGHT, int mnum, int strokewidth) {
        super(context);
        this.mWIDTH = mWIDTH;
        this.mHEIGHT = mHEIGHT;
        this.num = mnum/7;
        this.strokewidth = strokewidth;
        // xianwidth starts equal to strokewidth and sets the paint's stroke. strokewidth itself
        // sets the upward offset used on smaller screens.
        this.xianwidth = strokewidth;
        mPaint = new Paint();

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (MyApplication.isDarkMode) {
            mPaint.setColor(Color.rgb(41,44,47));
        }else {
            mPaint.setColor(Color.rgb(218,218,218));
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(xianwidth);
        mPaint.setAntiAlias(true);
        // After the loop, the closing line is always drawn at mHEIGHT minus 2, whatever num is.
        for (int i = 0; i < num; i++) {
            if (MyApplication.screenInches < 8.2) {
                if (i == 0) {
                    canvas.drawLine(0 + 0, 0 + (mHEIGHT / num) * i, mWIDTH, 0 + (mHEIGHT / num) * i, mPaint);
                } else {
                    canvas.drawLine(0 + 0, 0 + (mHEIGHT / num) * i - strokewidth*2, mWIDTH, 0 + (mHEIGHT / num) * i - strokewidth*2, mPaint);
                }
            }else {
                canvas.drawLine(0 + 0, 0 + (mHEIGHT / num) * i, mWIDTH, 0 + (mHEIGHT / num) * i, mPaint);
            }
        }
        //最后一根线
        canvas.drawLine(0 + 0, mHEIGHT + 0 - 2, mWIDTH, mHEIGHT + 0 - 2, mPaint);
    }

}
