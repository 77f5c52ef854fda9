/*
 * A text view that can draw a thin border around itself in the color given to setColor. With the
 * flag on, it strokes a rectangle inset 1 px from its edges, with rounded corners when the app's
 * new style is active. The corner radius depends on the attached event and is larger for a timed,
 * single-day event without pre or next markers. With the flag off, only the paint's typeface
 * changes and no border is drawn.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.Utils;

public class TextViewBorder extends AppCompatTextView {
    private Context mContext;
    private Paint mPaint = new Paint();
    private boolean mFlag;
    private int mColor;
    private DOEvent doEvent;


    public TextViewBorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TextViewBorder(Context context) {
        super(context);
        mContext = context;
    }

    public TextViewBorder(Context context, DOEvent doEvent) {
        super(context);
        mContext = context;
        this.doEvent = doEvent;
    }


    /**
     * An existing context is kept and the argument is used only when none is set. invalidate then
     * redraws with the new color and flag.
     */
    public void setColor(Context context, int color, boolean flag) {
        if(mContext == null){
            mContext = context;
        }
        mColor = color;
        mFlag = flag;
        invalidate();
    }

    /**
     * The 0.5 is added even though the result stays a float, so 1 dip at density 2.0 gives 2.5.
     */
    public static float dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dipValue * scale + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = dip2px(mContext, 1.0f);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        if (mFlag){
            // The stroke is a fifth of that width, e.g. 2.5 / 5 = 0.5 px at density 2.0.
            mPaint.setStrokeWidth(width/5.0f);
            mPaint.setStyle(Paint.Style.STROKE);
            if (MyApplication.isUseNewStyle) {
                // Without an attached event the radius stays 0, so the new style draws square
                // corners.
                int rx = 0;
                if (doEvent != null){
                    // The corners are 8 dp only when the event is not all-day, spans at most one
                    // day, and is marked neither pre nor next. Otherwise they are 4 dp.
                    if (doEvent.getAllDay() != 1&& doEvent.getKuaDay() <= 1 &&doEvent.getIs_pre() != 1&&doEvent.getIs_next() != 1){
                        rx = Utils.dip2px(mContext, 8);
                    }else {
                        rx = Utils.dip2px(mContext, 4);
                    }
                }
                canvas.drawRoundRect(1,1,getWidth() - 1,getHeight() - 1,rx,rx,mPaint);
            }else {
                canvas.drawRect(1,1,getWidth() - 1,getHeight() - 1,mPaint);
            }
        }else {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }
}
