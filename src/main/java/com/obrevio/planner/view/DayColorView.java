/*
 * Draws a small horizontal bar that shows where one event falls within a 24-hour day. setColor
 * takes the event's color and resolves its start and end in the settings time zone, or in the
 * device zone when settings are null. It converts those times to pixel offsets and requests a
 * redraw. onDraw paints a faint track with the colored segment on top, or for all-day events only
 * the segment across the full width. setColor fills the sizes and positions that onDraw reads, so
 * it has to come first.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.format.Time;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Settingsdao;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DayColorView extends AppCompatTextView {
    private int maxLength;
    private int height;

    private Paint paint,mPaint;
    private int alphaColor;
    private int mColor ;
    private boolean allDay = false;
    private int dip3;
    private int defaultLength;
    private int firstX;
    private int lastX;
    private double every;

    public DayColorView(Context context) {
        super(context);
        paint = new Paint();
        mPaint = new Paint();

    }

    public DayColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        mPaint = new Paint();

    }

    public void setColor(int color, Context mContext, DOEvent entry, Settingsdao dosetting) {


        mColor = color;
        float[] hsv = new float[3];
        // The track tint is translucent white (alpha 30) in dark mode and translucent black (alpha
        // 8) otherwise.
        if(MyApplication.isDarkMode){
            Color.colorToHSV(Color.WHITE, hsv);
            alphaColor = Color.HSVToColor(30, hsv);
        }else {
            Color.colorToHSV(Color.BLACK, hsv);
            alphaColor = Color.HSVToColor(8, hsv);
        }


        String defaultTimezone = Time.getCurrentTimezone();
        if(dosetting!=null){
            defaultTimezone = dosetting.getgTimeZone();
        }
        GregorianCalendar mStartDate = new GregorianCalendar();
        mStartDate.setTimeZone(TimeZone.getTimeZone(defaultTimezone));
        mStartDate.setTimeInMillis(entry.getBegin());
        // The end calendar is cloned from the start so that it carries the same time zone before
        // its time is set.
        GregorianCalendar mEndDate = (GregorianCalendar) mStartDate.clone();
        mEndDate.setTimeInMillis(entry.getEnd());

        maxLength = (int) dip2px(mContext, 44);
        height = (int) dip2px(mContext, 5);
        defaultLength = (int) dip2px(mContext, 6);

        dip3 = (int) dip2px(mContext, 3);
        // This is pixels per minute of the day. At density 2, maxLength is 88 and every is
        // 88/1440, about 0.061.
        every = maxLength / (24*60.0);


        allDay = false;
        if (entry.getAllDay() == 1) {
            allDay = true;
            firstX = 0;
            lastX = maxLength;
        }else if(entry.getIs_pre() == 1){
            firstX = 0;
            lastX = firstX+defaultLength;
            int i = (mEndDate.get(Calendar.HOUR_OF_DAY) * 60 + mEndDate.get(Calendar.MINUTE));
            int mlastX = (int) (i * every);
            if (lastX < mlastX) {
                lastX = mlastX;
            }
        }else if(entry.getIs_next() == 1){
            int startX = (mStartDate.get(Calendar.HOUR_OF_DAY) * 60 + mStartDate
                    .get(Calendar.MINUTE));
            firstX = (int) (startX * every);
            lastX = maxLength;
            if ((maxLength-defaultLength) < firstX) {
                firstX =  (maxLength-defaultLength);
            }
        }else {
            int startX = (mStartDate.get(Calendar.HOUR_OF_DAY) * 60 + mStartDate
                    .get(Calendar.MINUTE));
            firstX = (int) (startX * every);
            lastX = firstX+defaultLength;
            int i = (mEndDate.get(Calendar.HOUR_OF_DAY) * 60 + mEndDate.get(Calendar.MINUTE));
            int mlastX = (int) (i * every);
            if (lastX < mlastX) {
                lastX = mlastX;
            }

        }


        invalidate();

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);//抗锯齿
        paint.setColor(alphaColor);
        paint.setStrokeWidth(height / 7);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);


        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);

        if (!allDay) {
            // The track is inset 1 px and the segment 3 px vertically, so the colored bar sits
            // inside the track.
            RectF rectF1 = new RectF(1, 1, maxLength, height - 1);
            canvas.drawRoundRect(rectF1, dip3, dip3, paint);
            RectF rectF2 = new RectF(firstX, 3, lastX, height - 3);
            canvas.drawRoundRect(rectF2, dip3, dip3, mPaint);
        } else {
            RectF rectF3 = new RectF(firstX, 2, lastX, height - 2);
            canvas.drawRoundRect(rectF3, dip3, dip3, mPaint);
        }

    }




    /**
     * The callers cast the result to int, and adding 0.5 first makes that cast round. At density
     * 1.5, 5 dp gives 8.
     */
    public static float dip2px(Context context, float f) {
        return (f * context.getResources().getDisplayMetrics().density) + 0.5f;
    }
}
