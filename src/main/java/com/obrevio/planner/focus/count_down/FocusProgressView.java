/*
 * Draws a circular countdown ring: a thin background circle, then a thicker arc from twelve
 * o'clock whose sweep shrinks as progress grows. The constructor fixes the colors and stroke
 * width, and onMeasure fits a centered square. onDraw paints from those fields, and update and
 * changeNormalColor change them and request a redraw.
 */
package com.obrevio.planner.focus.count_down;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class FocusProgressView extends View {

    private float strokeWidth = 10;
    private RectF rectF;
    private Paint mPaint;
    private int normalColor;
    private int progressColor;
    private float progress = 0;
    private final Paint.Style progress_style =  Paint.Style.STROKE;

    public FocusProgressView(Context context) {
        this(context, null);
    }

    public FocusProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads indices 0, 1 and 3 of the ProgressCycleView styleable, using the current field
        // values as defaults when an attribute is absent.
        TypedArray a   = context.obtainStyledAttributes(attrs, R.styleable.ProgressCycleView);
        normalColor = a.getColor(0,normalColor);
        progressColor = a.getColor(1,progressColor);
        strokeWidth = a.getDimension(3, strokeWidth);
        // Both branches replace the background color read above, so only the progress color and
        // stroke width come from XML.
        if(MyApplication.isDarkMode){
            normalColor = context.getResources().getColor(R.color._666169);
        }else {
            normalColor = context.getResources().getColor(R.color._4D3A2D6A);
        }
        a.recycle();
        initPaint();
    }
    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(normalColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(progress_style);
        mPaint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //如果控件高度大于宽度时,则height = width
        if(height>width){
            // The square's side is the shorter dimension, centered along the longer one and inset
            // by strokeWidth. A 100 by 200 view with stroke 10 gives (10, 60, 90, 140).
            rectF = new RectF(strokeWidth, height/2.0f - width/2.0f + strokeWidth, width - strokeWidth, height/2.0f + width/2.0f - strokeWidth);
        }else if(width>height){
            rectF = new RectF(width/2.0f - height/2.0f + strokeWidth, strokeWidth, width/2.0f + height/2.0f - strokeWidth, height - strokeWidth);
        }else{
            rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(normalColor);//底色
        // The background uses half the stroke width, so the progress arc drawn next is thicker
        // than it.
        mPaint.setStrokeWidth(strokeWidth/2);//底色
        //startAngle :开始角度  sweepAngle:滑动角度  useCenter:是否由中心点到圆弧画线，false则只画圆弧
        //draw normal background
        canvas.drawArc(rectF, 0, 360, progress_style == Paint.Style.FILL, mPaint);
        // Zero progress paints the whole ring in the progress color, covering the background.
        if(progress==0){//draw normal cycle
            mPaint.setColor(progressColor);
            mPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(rectF, 0, 360, progress_style == Paint.Style.FILL, mPaint);
        }else{//draw progress
            mPaint.setColor(progressColor);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // Angle 270 is the top, and a positive sweep runs clockwise. Progress 90 leaves a
            // 270-degree arc from the top round to the left. The round cap stays on the shared
            // paint for later draws.
            canvas.drawArc(rectF, 270, 360 - progress, progress_style == Paint.Style.FILL, mPaint);
        }
    }

    public void update(float progress){
        this.progress = progress;
        // postInvalidate queues the redraw on the UI thread, so update may be called from other
        // threads.
        postInvalidate();//更新界面
    }

    public void changeNormalColor(int color){
        normalColor = color;
        postInvalidate();//更新界面
    }
}
