/*
 * Draws a scrolling bar waveform of recent amplitudes around a horizontal centre line. addData
 * stores the absolute value and drops the oldest entry once the list exceeds what fits in the
 * width less 400 pixels. It also redraws at most once per invalidateTime milliseconds. onDraw
 * scales each bar against the largest value seen and leaves a 400-pixel gap in the middle of the
 * row, with colours, stroke width, spacing, starting scale and refresh interval read from XML
 * attributes.
 */
package com.obrevio.planner.rich.record.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obrevio.planner.R;

import java.util.ArrayList;

public class SoundWaveView extends View {
    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoundWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Amplitudes in arrival order; index 0 is the leftmost bar.
     */
    private ArrayList<Short> mData = new ArrayList<>();

    public void clear()
    {
        mData.clear();
        invalidateNow();
    }

    /**
     * Appends 70 bars of height 5 to whatever is already stored, as a flat placeholder.
     */
    public void initDefault()
    {
        int i=0;
        while(i < 70)
        {
            mData.add((short)5);
            i++;
        }
        invalidateNow();
    }

    /**
     * Fallback for max when the maxColor attribute is absent.
     */
    private short defaultMax=200;

    private float space = 1.0f;
    private float mHeight;
    private float mWidth;
    private Paint mWavePaint;
    private Paint baseLinePaint;
    private int mWaveColor = Color.BLACK;
    private int mBaseLineColor = Color.BLACK;
    /**
     * Divisor for bar heights; addData can only raise it.
     */
    private short max;

    private float waveStrokeWidth = 8;
    private long drawTime;
    private int invalidateTime = 100;

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.SoundWaveView, defStyleAttr, 0);
        mWaveColor = attributes.getColor(R.styleable.SoundWaveView_waveColor,
                mWaveColor);
        mBaseLineColor = attributes.getColor(R.styleable.SoundWaveView_baseLineColor,
                mBaseLineColor);
        waveStrokeWidth = attributes.getDimension(R.styleable.SoundWaveView_waveStrokeWidth,
                waveStrokeWidth);
        // The maxColor attribute is read as an integer and used as the starting scale, not as a
        // colour.
        max = (short) attributes.getInt(R.styleable.SoundWaveView_maxColor,
                defaultMax);
        invalidateTime = attributes.getInt(R.styleable.SoundWaveView_invalidTime,
                invalidateTime);
        space = attributes.getDimension(R.styleable.SoundWaveView_waveSpace, space);
        attributes.recycle();
        initPainters();
    }

    /**
     * When true, addData leaves max at its current value.
     */
    private boolean isMaxConstant = false;
    private void initPainters() {
        mWavePaint = new Paint();
        mWavePaint.setColor(mWaveColor);
        mWavePaint.setStrokeWidth(waveStrokeWidth);
        mWavePaint.setAntiAlias(true);
        mWavePaint.setFilterBitmap(true);
        mWavePaint.setStrokeCap(Paint.Cap.ROUND);
        mWavePaint.setStyle(Paint.Style.FILL);

        baseLinePaint = new Paint();
        baseLinePaint.setColor(mBaseLineColor);
        baseLinePaint.setStrokeWidth(1);
        baseLinePaint.setAntiAlias(true);
        baseLinePaint.setFilterBitmap(true);
        baseLinePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rebuilds the paints so colour or width changes take effect, then requests a redraw.
     */
    public void invalidateNow() {
        initPainters();
        invalidate();
    }

    public void addData(short value) {
        if (value < 0)
            value = (short) -value;
        if (value > max) {
            if(!isMaxConstant) {
                max = value;
            }
        }
        // Capacity is (mWidth - 400) / space bars; with width 1080 and space 10 that is 68, so the
        // list grows to 69 and then each new value evicts the oldest. Before onSizeChanged sets
        // mWidth, the bound is negative, so only the latest value is kept.
        if(!mData.isEmpty() && mData.size()  > (mWidth - 400) / space) {

            synchronized (this) {
                mData.remove(0);
                mData.add(value);
            }
        }else {
            mData.add(value);
        }
        // Throttles redraws to one per invalidateTime ms (100 by default); values that arrive in
        // between appear on the next redraw.
        if(System.currentTimeMillis() - drawTime > invalidateTime) {
            invalidate();
            drawTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moves the origin to the vertical centre so bars extend equally up and down.
        canvas.translate(0, mHeight / 2);
        drawBaseLine(canvas);
        drawWave(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
    }

    private void drawWave(Canvas canvas) {
        for (int i = 0; i < mData.size(); i++) {
            float x = i * space;
            // A value equal to max reaches a quarter of the height in each direction; with height
            // 400, max 200 and value 100, the bar spans -50 to 50.
            float y = (mData.get(i)) / (float) max * (mHeight / 4);
            //到达中点时向右平移 400 像素，留出中间的空隙
            if(i-1 == (int) ((mWidth - 400)/space)/2)
            {
                // With width 1080 and space 10 the shift happens at i = 35, so bars 0 to 34 stay
                // left and the rest move right; the translation lasts for the rest of this draw.
                canvas.translate(400,0);
            }
            canvas.drawLine(x, -y, x, y, mWavePaint);
        }
    }

    private void drawBaseLine(Canvas canvas) {
        // Drawn before the wave, so the 400-pixel shift does not affect it and it spans the full
        // width.
        canvas.drawLine(0, 0, mWidth, 0, baseLinePaint);
    }
}
