/*
 * Draws the tab-bar focus ring: a background circle, an arc from twelve o'clock that shrinks as
 * progress grows, a centered icon and an optional red dot at the top right. The constructor sets
 * the colors from the theme, and onMeasure fits a centered square. onDraw paints from the fields
 * that update sets before it requests a redraw.
 */
package com.obrevio.planner.focus.count_down;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

public class TabBarFocusProgressView extends View {

    private float strokeWidth = 10;
    private RectF rectF;
    private Paint mPaint;
    private int normalColor;
    private int progressColor;
    private float progress = 0;
    private final Paint.Style progress_style =  Paint.Style.STROKE;

    private boolean showRedPoint = false;
    private Context context;

    private Paint paint;


    public TabBarFocusProgressView(Context context) {
        this(context, null);
    }

    public TabBarFocusProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabBarFocusProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a   = context.obtainStyledAttributes(attrs, R.styleable.ProgressCycleView);
        normalColor = a.getColor(0,normalColor);
        progressColor = a.getColor(1,progressColor);
        strokeWidth = a.getDimension(3, strokeWidth);
        // Both branches overwrite both colors read from the attributes, so only the stroke width
        // still comes from XML.
        if(MyApplication.isDarkMode){
            progressColor = context.getResources().getColor(R.color.white);
            normalColor = context.getResources().getColor(R.color._666169);
        }else {
            progressColor = context.getResources().getColor(R.color.purple_color);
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

        // A second paint with a fixed red fill, passed when drawing the center icon and the dot.
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.parseColor("#E0352A"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //如果控件高度大于宽度时,则height = width
        if(height>width){
            rectF = new RectF(strokeWidth, height/2.0f - width/2.0f + strokeWidth, width - strokeWidth, height/2.0f + width/2.0f - strokeWidth);
        }else if(width>height){
            // A 200 wide, 100 high view with stroke 10 gives (60, 10, 140, 90), a centered square
            // inset by the stroke.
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
        // Unlike FocusProgressView, the background uses the full stroke width, so a nonzero arc
        // lies exactly over it.
        mPaint.setStrokeWidth(strokeWidth);//底色
        //startAngle :开始角度  sweepAngle:滑动角度  useCenter:是否由中心点到圆弧画线，false则只画圆弧
        //draw normal background
        canvas.drawArc(rectF, 0, 360, progress_style == Paint.Style.FILL, mPaint);
        if(progress==0){//draw normal cycle
            mPaint.setColor(progressColor);
            mPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(rectF, 0, 360, progress_style == Paint.Style.FILL, mPaint);
        }else{//draw progress
            mPaint.setColor(progressColor);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // Starts at the top and sweeps 360 minus progress clockwise. Progress 180 leaves the
            // right-hand half-circle.
            canvas.drawArc(rectF, 270, 360 - progress, progress_style == Paint.Style.FILL, mPaint);
        }

        // The icon is looked up by name and decoded on every draw, and in dark mode the dark
        // variant takes its place.
        Bitmap bitmap = getRes("qsq_tabbar_focusing_center");
        if(MyApplication.isDarkMode){
            bitmap = getRes("qsq_tabbar_focusing_center_dark");
        }
        canvas.drawBitmap(bitmap,getWidth()/2.0f-bitmap.getWidth()/2.0f,getHeight()/2.0f -bitmap.getHeight()/2.0f,paint);
        // Recycled right after drawing because each onDraw decodes a new bitmap.
        bitmap.recycle();

        if(showRedPoint){

            //定义画的图形大小,可以改为你自己想要的大小形状
            // 半径yuanhuan的值
            float yuanhuan  = 8;
            // Radius 8, centered 8 pixels from the right and top edges, so the dot touches the
            // top-right corner.
            canvas.drawCircle((getWidth()-8), yuanhuan, yuanhuan, paint);
        }
    }

    /**
     * Sets both values together so the arc and the dot change in the same redraw. postInvalidate
     * allows calls from any thread.
     */
    public void update(float progress, boolean showRedPoint){
        this.progress = progress;
        this.showRedPoint = showRedPoint;
        postInvalidate();//更新界面
    }


    public  Bitmap getRes(String pictureName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Resolves the drawable id at run time from its name and the app's package name, then
        // decodes a new bitmap on every call.
        int resID = context.getResources().getIdentifier( pictureName, "drawable", appInfo.packageName);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resID);
        return bitmap;
    }
}
