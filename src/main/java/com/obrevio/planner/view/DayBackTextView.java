/*
 * Draws the hour grid behind a day view: for each hour a solid line with a dashed half-hour line
 * midway below it, then one closing solid line. The constructor picks the line color from the
 * dark-mode and new-style flags and the stroke from whether the device is a tablet. init then
 * builds two paints and a dash effect for onDraw. Within each pass, the first paint switches
 * between solid and dashed.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

public class DayBackTextView extends AppCompatTextView {
    private int height;
    private float mWidth;
    private int firstWidth;
    private Paint paint,paint1;
    private PathEffect effects;
    private Path path;
    private float strokeWidth;
    private int hourDiff;
    private int lineColor;
    private float firstHeight;

    /**
     * hei is the pixel height of one hour, round is the number of hours drawn, and firstWidth is
     * the left inset where each line starts.
     */
    public DayBackTextView(Context context,int hei ,int Width,int firstWidth,float strokeWidth,int round) {
        super(context);
        this.mWidth = Width;
        this.height = hei;
        this.firstWidth = firstWidth;
        this.hourDiff = round;

        // On phones the stroke is halved and also becomes a vertical offset, because every y adds
        // firstHeight*10. A stroke of 4 gives an offset of 2*10 = 20 px, while tablets use no
        // offset.
        if(Utils.isTablet(context)){
            this.strokeWidth = strokeWidth;
            this.firstHeight = 0;
        }else {
            this.strokeWidth = strokeWidth / 2;
            this.firstHeight = this.strokeWidth;
        }
        // The stroke never drops below 1, even after halving.
        if (this.strokeWidth <= 1) {
            this.strokeWidth = (float) (1);
        }
        if(MyApplication.isDarkMode){
            if(MyApplication.isUseNewStyle){
                lineColor = context.getResources().getColor(R.color.gray_3c);
            }else {
                lineColor = context.getResources().getColor(R.color.diver_line_color_dark);
            }
        }else {
            if(MyApplication.isUseNewStyle){
                lineColor = context.getResources().getColor(R.color.gray_ee);
            }else {
                lineColor = context.getResources().getColor(R.color.gray_da);
            }
        }

        init();
    }

    private void init() {

        paint = new Paint();

        paint.setColor(lineColor);

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);


        path = new Path();
        // The dash pattern is 5 on and 5 off, with a phase of 1.
        effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);

        paint1 = new Paint();
        paint1.setColor(lineColor);
        paint1.setStrokeWidth(strokeWidth);


    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The closing line after the loop uses paint1, which has no dash effect, at firstHeight*10
        // + hourDiff*height - 1.
        for (int i = 0; i < hourDiff; i++) {


            //横线
            paint.setPathEffect(null);
            // Hour line i lies at firstHeight*10 + i*height + 1. The reset just above removes the
            // dash effect left over from the previous pass.
            canvas.drawLine(0 + firstWidth, 0 + firstHeight*10+i*height+1, mWidth, 0 +firstHeight*10+ i* height+1, paint);
            //虚线
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(lineColor);
            path.reset();
            // The dashed line sits half an hour lower: with height 120, it lies 60 px below hour
            // line i.
            path.moveTo(0 + firstWidth, 0 + firstHeight*10+ i * height + 1+(height/2.0F));
            path.lineTo(mWidth, 0 +firstHeight*10+ i * height + 1+(height/2.0F));
            paint.setPathEffect(effects);
            canvas.drawPath(path, paint);
            paint.setColor(lineColor);
            paint.setTextSize(21);
        }

        //最后一根线
        canvas.drawLine(0  + firstWidth, 0 + firstHeight*10+(hourDiff * height) - 1, mWidth, 0 + firstHeight*10+(hourDiff * height) - 1, paint1);

    }

}
