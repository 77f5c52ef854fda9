/*
 * A linear layout that, when a flag is set, draws a thin outline in a chosen colour inset one
 * pixel from its edges. setColor stores the colour and flag and requests a redraw, and onDraw
 * paints after the normal layout drawing.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obrevio.planner.helper.Utils;

public class LinearLayoutBorder extends LinearLayout {
    private Paint mPaint;
    private Context mContext;
    private int mColor;
    private boolean mFlag;

    public LinearLayoutBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mContext=context;
    }

    public LinearLayoutBorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        mContext=context;
    }

    public LinearLayoutBorder(Context context) {
        super(context);
        mPaint = new Paint();
        mContext=context;
    }

    /**
     * A constructor context is kept, and the passed one is used only when none was stored. The
     * call to invalidate reruns onDraw with the new values.
     */
    public void setColor(Context context, int color, boolean flag){
        if (mContext==null){
            mContext=context;
        }
        mColor = color;
        mFlag = flag;
        invalidate();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stroke width is a fifth of 1dp converted by Utils.dip2px.
        float width = Utils.dip2px(mContext, 1f);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        if (mFlag){
            mPaint.setStrokeWidth(width/5);
            mPaint.setStyle(Paint.Style.STROKE);
            // The one-pixel inset keeps the stroke, which is centred on the rectangle's edge,
            // inside the view's area.
            canvas.drawRect(1, 1, getWidth()-1, getHeight()-1, mPaint);
        }else {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }
}
