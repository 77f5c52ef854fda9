/*
 * Draws the hour background of a week view. Each row gets a gray horizontal line, starting after a
 * left column of width firstwidth and running to the screen width, and an hour label inside that
 * left column. All geometry is passed to the constructor, and onDraw recomputes the label
 * positions from it on every draw. Labels show hourstart plus the row index. When
 * MyApplication.systemhour is 1, hours above 12 are reduced by 12 and the noon row also gets a
 * "PM" tag.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class HengBackWeek extends AppCompatTextView{
    private Context context;
    private float mWidth;//屏幕宽度
    float height;
    int firstwidth;
    float strokewidth;
    float firstheight;
    int textsize;
    int shu1;
    int hang1x;
    int hang2x;
    int numlow;
    int hourstart;
    int hourend;


    public HengBackWeek(Context context,int cellheight,int firsthwidth,float strowidth,float hourheight,int textwidth,int numlow,int startfirst,int endfirst){
        super(context);
        this.context=context;
        // Lines run to the width of the default display, not to this view's measured width.
        mWidth = ((WindowManager)getContext()
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        this.height=cellheight;
        this.firstwidth=firsthwidth;
        this.strokewidth=strowidth;
        this.firstheight=hourheight;
        this.textsize=textwidth;
        // The stroke width is floored at 1 because it also scales the label offsets.
        if(strokewidth<=1){
            this.strokewidth=1;
        }
        this.numlow=numlow;
        this.hourstart=startfirst;
        this.hourend=endfirst;
    }


    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        //绘制格子
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.gray_da));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokewidth);
        Log.v("mtest",strokewidth+"strokew");
        // Two-digit hours start at two thirds of the left column. One-digit hours start 10 stroke
        // widths further right. With firstwidth 90 and strokewidth 2, hang1x is 60, hang2x is 80
        // and the first baseline is 36.
        hang1x=firstwidth*2/3;
        hang2x=firstwidth*2/3+(int)(10*strokewidth);
        shu1=(int)(18*strokewidth);
        for (int i = 0; i < numlow; i++) {

            // The line for row i sits at firstheight plus i row heights. The labels are placed by
            // row height alone, without firstheight.
            canvas.drawLine(firstwidth,i*height + this.firstheight,
                    mWidth, i*height + this.firstheight, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.gray_da));
        }
        //绘制时间
        for(int j=0;j<numlow;j++){

            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(this.textsize);
            paint.setColor(Color.rgb(153,153,153));
            if(MyApplication.systemhour==1){
                if(hourstart+j<=12){
                    // For example, with hourstart 8, row 4 gives 12, which is drawn with "PM" 48
                    // stroke widths lower and shifted left. Row 6 gives 14 - 12 = 2, which is
                    // drawn at hang2x.
                    if(hourstart+j==12){
                        canvas.drawText(""+(hourstart+j),hang1x,shu1+j*height,paint);
                        canvas.drawText("PM",hang1x-(10*strokewidth),48*strokewidth+j*height,paint);
                    }else{
                        if(hourstart+j<10){
                            canvas.drawText(""+(hourstart+j),hang2x,shu1+j*height,paint);
                        }else
                            canvas.drawText(""+(hourstart+j),hang1x,shu1+j*height,paint);
                    }
                }else{
                    if((j-12+hourstart)<10){
                        canvas.drawText(""+((j-12+hourstart)),hang2x,shu1+j*height,paint);
                    }else
                        canvas.drawText(""+((j-12+hourstart)),hang1x,shu1+j*height,paint);
                }
            }else{
                if(hourstart+j<10){
                    canvas.drawText(""+(hourstart+j),hang2x,shu1+j*height,paint);
                }else
                    canvas.drawText(""+(hourstart+j),hang1x,shu1+j*height,paint);

            }


        }
    }
}
