/*
 * Draws the horizontal row separators of a week grid, with one line between each pair of adjacent
 * rows, spaced one row height apart and running from firstWidth to a right end. The right end is
 * the screen width, minus 9 dp on tablets. The line color comes from dark mode when the view is
 * built.
 */
package com.obrevio.planner.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

public class WeekBackView extends AppCompatTextView {
    private Activity mActivity;
    private int lineColor;
    float strokeWidth;
    float height;
    int firstWidth;
    int which;
    private int num_low;
    int width;

    public WeekBackView(Activity activity, int height, int firstWidth, float strokeWidth, int width,int which,int low) {
        super(activity);
        mActivity = activity;
        this.height = height;
        this.firstWidth = firstWidth;
        this.strokeWidth = strokeWidth;
        this.which = which;
        num_low = low;
        // Strokes of 1 px or less, including zero and negative values, are raised to 1.
        if (strokeWidth <= 1){
            this.strokeWidth = 1;
        }
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        if (Utils.isTablet(mActivity)){
            this.width = displayMetrics.widthPixels - Utils.dip2px(mActivity,9);
        }else {
            this.width = displayMetrics.widthPixels;
        }

        // The color is fixed at construction, so a later dark-mode switch does not recolor an
        // existing view.
        if (MyApplication.isDarkMode){
            lineColor = this.mActivity.getResources().getColor(R.color.diver_line_color_dark);
        }else {
            lineColor = this.mActivity.getResources().getColor(R.color.white_e5);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Starting at 1 means no line is drawn at the top. For example, num_low 5 with height 60
        // gives lines at y 61, 121, 181 and 241.
        for(int i = 1; i < num_low; ++i) {
            canvas.drawLine(firstWidth, (float) i * height+1, width ,  (float) i * height+1, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lineColor);
        }

    }
}
