/*
 * Draws a text view's normal text and then, when a flag is set, a thin outline in a chosen colour
 * around its whole area. setColor stores the colour and flag and requests a redraw, and onDraw
 * reads them, so each change shows on the next draw pass.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class HengTextview extends AppCompatTextView {
    private Paint mPaint;
    private Context mContext;
    private int mColor;
    private boolean mFlag;

    public HengTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mContext=context;
    }

    public HengTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mContext=context;
    }

    public HengTextview(Context context) {
        super(context);
        mPaint = new Paint();
        mContext=context;
    }

    /**
     * The context passed here is kept only when no constructor stored one. The call to invalidate
     * schedules onDraw, so the new colour and flag are applied.
     */
    public void setColor(Context context, int color, boolean flag){
        if (mContext==null){
            mContext=context;
        }
        mColor = color;
        mFlag = flag;
        invalidate();
    }

    /**
     * Multiplies dp by the screen density and adds 0.5 but keeps the float. For example, density
     * 3.0 and 2dp give 6.5.
     */
    public static float dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float strokeWidth = dip2px(mContext, 2f);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        if (mFlag){
            // With the 6.5 example the stroke is 1.3 px, drawn on the view's full bounds from
            // (0,0).
            mPaint.setStrokeWidth(strokeWidth/5);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        }else {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }
}
