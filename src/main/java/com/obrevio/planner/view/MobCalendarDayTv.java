/*
 * Draws a calendar day number as plain text, grey on a light or dark scheme depending on the app's
 * dark-mode flag. The constructor fixes the size and style once, and onDraw reapplies the paint on
 * every draw.
 */
package com.obrevio.planner.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.helper.Utils;

public class MobCalendarDayTv extends AppCompatTextView {

    private int day;
    private float stroke_with;
    private float height;
    private float width;
    private Paint mPaint;
    private int text_size;
    private Typeface typeface;

    public MobCalendarDayTv(Activity context, int dayOfMonth, float dayTvWidth, int textSize, Typeface tf){
        super(context);
        day = dayOfMonth;
        // Half the cell width becomes the unit for the text offsets below.
        stroke_with = dayTvWidth/2;
        text_size = textSize;
        typeface = tf;
        // Element 0 is taken as width and element 1 as height.
        float[] viewSize = Utils.getCalendarHeight(context);
        width = viewSize[0];
        height = viewSize[1];
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(stroke_with);
        mPaint.setTypeface(typeface);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(text_size);
        if (MyApplication.isDarkMode){
            mPaint.setColor(Color.rgb(41, 44, 47));
        }else{
            mPaint.setColor(Color.rgb(218, 218, 218));
        }
        // A day of zero draws nothing, leaving a blank cell.
        if (day != 0){
            // Two-digit days shift 17 units left instead of 6, e.g. width 20 and unit 1 gives x=43
            // rather than 54.
            if (day>=10){
                canvas.drawText(day+"", 3*width - 17*stroke_with, height/2 - height/6+2*stroke_with, mPaint);
            }else {
                canvas.drawText(day+"", 3*width - 6*stroke_with, height/2 - height/6+2*stroke_with, mPaint);
            }
        }
    }
}
