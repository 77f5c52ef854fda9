/*
 * Draws a "today" icon as a themed bitmap, chosen by style, device type and dark mode, with the
 * given string centred over it in a matching color. The text size comes from the font-size
 * setting, which is read once in the constructor. The drawable reports a fixed 24 dp square.
 * Bitmaps are looked up by name on every draw and drawn at the top-left corner without being
 * scaled to the bounds.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;

public class TodayDrawable extends Drawable {
    private Paint mPaint;
    private Rect mBounds;
    private String string;
    private Context context;
    private int fontSize;

    public TodayDrawable(Context context, String string) {
        this.context = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        this.string = string;
        mBounds = new Rect();
        // This reads the preferences file named after the package plus "_preferences". When no
        // font size has been saved, it falls back to 1.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        fontSize = sharedPreferences.getInt("setting_font_size", 1);
    }

    @Override
    public void draw(Canvas canvas) {
        int color;
        // The new style picks tablet or phone bitmaps and sets a bold asset font, while the old
        // style never sets a typeface. Both the font and the bitmap are reloaded on every draw.
        if (MyApplication.isUseNewStyle){
            if (Utils.isTablet(context)) {
                if (MyApplication.isDarkMode){
                    canvas.drawBitmap(getRes("icon_menu_today_dark_new_style"), 0f, 0f, mPaint);
                    color = context.getResources().getColor(R.color.white);
                }else {
                    canvas.drawBitmap(getRes("icon_menu_today_new_style"), 0f, 0f, mPaint);
                    color = context.getResources().getColor(R.color.title_color_new_style);
                }
            }else {
                if (MyApplication.isDarkMode) {
                    canvas.drawBitmap(getRes("qsq_dark_calendar_today"), 0f, 0f, mPaint);
                    color = context.getResources().getColor(R.color.main_text_color_dark);
                } else {
                    canvas.drawBitmap(getRes("qsq_calendar_today"), 0f, 0f, mPaint);
                    color = context.getResources().getColor(R.color.main_text_color);
                }
            }
            mPaint.setFakeBoldText(true);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/Roboto-Bold.ttf");
            mPaint.setTypeface(typeface);
        }else {
            if (MyApplication.isDarkMode) {
                canvas.drawBitmap(getRes("main_today_dark"), 0f, 0f, mPaint);
                color = Color.WHITE;
            } else {
                canvas.drawBitmap(getRes("main_today"), 0f, 0f, mPaint);
                color = context.getResources().getColor(R.color.title_color_dark);
            }
        }
        // Setting 0 gives 9 dp text, and 2 or any other value gives 11 dp.
        if (fontSize == 0){
            mPaint.setTextSize(Utils.dip2px(context,9));
        }else if (fontSize == 2){
            mPaint.setTextSize(Utils.dip2px(context,11));
        }else {
            mPaint.setTextSize(Utils.dip2px(context,11));
        }

        mPaint.setColor(color);

        // The string's measured bounds give its ink width and height, which are used for centring.
        mPaint.getTextBounds(string, 0, string.length(),mBounds);
        float textWidth =mBounds.width();
        float textHeight = mBounds.height();
        // Centres the text on the point (11 dp, 14 dp), shifted 1 px right. If 11 dp is 22 px and
        // 14 dp is 28 px, text 20 wide and 16 high gets x = 22 - 10 + 1 = 13 and baseline y = 28 +
        // 8 = 36.
        canvas.drawText(string, Utils.dip2px(context, 11f)- textWidth/2f+1, Utils.dip2px(context, 14f)+ textHeight/2f, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return Utils.dip2px(context,24);
    }

    @Override
    public int getIntrinsicHeight() {
        return Utils.dip2px(context,24);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever alpha has been set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    /**
     * Resolves the drawable by name in the app's own package and decodes a new bitmap on each
     * call. getIdentifier returns 0 for an unknown name.
     */
    public Bitmap getRes(String resName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int resID = context.getResources().getIdentifier(resName, "drawable", appInfo.packageName);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
        return bitmap;
    }
}
