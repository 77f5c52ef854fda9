/*
 * Draws one filled, antialiased dot over the text view, using the color, position and radius fixed
 * at construction.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

public class ColorPointTv extends AppCompatTextView {
    private Paint mPaint;
    int color;
    int circle;
    int myeventheight;
    int firstx;

    public ColorPointTv(Context context, int color,int myeventheight,int circle,int firstx) {
        super(context);
        this.mPaint = new Paint();
        this.color = color;
        this.circle = circle;
        this.myeventheight = myeventheight;
        this.firstx =  firstx;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.mPaint.setAntiAlias(true);
        this.mPaint.setStyle(Paint.Style.FILL);
        this.mPaint.setColor(color);

        // The center x is firstx. The center y is a third of the radius above mid-height, in
        // integer math: height 30 and radius 6 give y = 15 - 2 = 13.
        canvas.drawCircle(firstx, myeventheight / 2 - circle/3, circle, this.mPaint);
    }

}
