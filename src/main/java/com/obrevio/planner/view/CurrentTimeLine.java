/*
 * Draws a blue marker: a filled circle at the left edge and a horizontal line from the circle's
 * right side out to the given width.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

public class CurrentTimeLine extends AppCompatTextView {
    private float height;
    private float width;
    private Paint mPaint;
    private float strokeWidth;

    public CurrentTimeLine(Context context) {
        super(context);
        mPaint = new Paint();
    }

    public CurrentTimeLine(Context context, float width, float height, float strokeWidth) {
        super(context);

        this.width = width;
        this.height = height;
        this.strokeWidth = strokeWidth;
        mPaint = new Paint();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(Color.rgb(0,108,255));


        mPaint.setStyle(Paint.Style.FILL);

        mPaint.setAntiAlias(true);

        // height is used as the radius and as both center coordinates. The circle spans 0 to
        // 2·height, and the line starts where the circle ends, at y = height.
        canvas.drawCircle(height, height, height, mPaint);

        // The stroke width is set after the circle because a FILL circle does not use it. It sets
        // only the line's thickness.
        mPaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(0 + height*2,  height, width, height, mPaint);


    }

}
