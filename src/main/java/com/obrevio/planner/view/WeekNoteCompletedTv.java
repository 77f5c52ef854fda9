/*
 * Draws a priority label in orange followed by a title, both on one baseline near the vertical
 * middle of the given height. The title starts one height to the right when the priority is two
 * characters long, and one and a half heights otherwise. Its color follows dark mode. Drawing
 * relies on the context and strings set by the five-argument constructor.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class WeekNoteCompletedTv extends AppCompatTextView {
    int height;
    private Context context;
    int textSize;
    String priority;
    String title;


    public WeekNoteCompletedTv(Context context) {
        super(context);
    }

    public WeekNoteCompletedTv(Context context, String priority, String title, int height, int textSize) {
        super(context);
        this.context = context;
        this.priority = priority;
        this.title = title;
        this.height = height;
        this.textSize = textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.gray_da));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb( 229,122,10));
        paint.setTextSize(textSize);
        // The baseline is half the height plus 5 px in integer math, so height 41 gives 20 + 5 =
        // 25.
        canvas.drawText(priority, 0, height/2 + 5 , paint);
        if (MyApplication.isDarkMode){
            paint.setColor(context.getResources().getColor(R.color.title_color_dark));
        }else {
            paint.setColor(Color.rgb( 62,62,62));
        }

        // For height 40, the title goes at x 40 after a two-character priority, or at 60 (40*3/2)
        // otherwise.
        if (priority.length() == 2){
            canvas.drawText(title, height, height/2 + 5 , paint);
        }else{
            canvas.drawText(title, height*3/2, height/2 + 5 , paint);
        }
    }


}
