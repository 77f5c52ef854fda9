/*
 * Static helpers for the planner's Android screens: pixel and inch sizing from display metrics,
 * theme colors and fonts, status bar and keyboard handling, version strings turned into comparable
 * numbers, purchase lookups over HTTP, fixed promotion time windows and a feedback mail. Most
 * methods stand alone and read from the app's "<package>_preferences" file or MyApplication's
 * static flags. The layout sizers getCalendarHeight and getSumDayHeight subtract banners whose
 * visibility depends on the gold flag, stored prices and the festival flags that
 * refreshChristmasNotification sets, so that refresh must run first for a festival banner to
 * count. isNoFastClick keeps the class's one non-final static field.
 */
package com.obrevio.planner.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Parcelable;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.view.TextViewBorder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static final String APPWIDGET_DATA_TYPE = "vnd.android.data/update";
    /**
     * Single selection argument for the "key=?" update in getTimeZone, so only the cache row with
     * this key is rewritten.
     */
    private static final String[] TIMEZONE_INSTANCES_ARGS = new String[] {
            "timezoneInstances"
    };


    /**
     * Pads the title with spaces and then ">>", so the marker falls near the right edge of a row
     * widthRight pixels wide. Widths come from tv's own paint, so they match what tv will draw. A
     * null title is replaced by the no_title string before it is measured.
     */
    static public String getRightOfTitle(Context context,int reservedWidth,TextView tv, String title,int widthRight) {
        TextPaint paint = tv.getPaint();// 获取原文本视图中的画笔对象
        if(title == null){
            title= context.getResources().getString(R.string.no_title);
        }
        // Spaces that fit between the title and the ">>" marker. Each measured width is cut to an
        // int, and 4 px plus two spaces are held back. For example, with widthRight 300, a title
        // of 100, reservedWidth 40, ">>" of 20 and a space of 5, that is (300 - 144 - 20) / 5 - 2
        // = 25 spaces. A negative count adds no spaces, so only ">>" is appended.
        int len = (int) Math.floor((widthRight - ((int) paint.measureText(title) + reservedWidth + 4)-(int) paint.measureText(">>")) / ((int) paint.measureText(" "))-2);
        StringBuilder stringBuffer = new StringBuilder();
        for(int i=0;i<len;i++){
            stringBuffer.append(" ");
        }
        stringBuffer.append(">>");
        title+=stringBuffer;
        return title;
    }

    /**
     * The action name is built from the package name, so senders and receivers must derive it the
     * same way for a broadcast to match.
     */
    static public String getWidgetUpdateAction(Context context) {
        return context.getPackageName() + ".APPWIDGET_UPDATE";
    }

    static public String getWidgetScheduledUpdateAction(Context context) {
        return context.getPackageName() + ".APPWIDGET_SCHEDULED_UPDATE";
    }

    /**
     * Gets the default shared preferences used by the Calendar app.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("com.android.calendar_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the home zone stored under "preferences_home_tz", or the device zone when none is
     * stored. As a side effect it scans the calendar cache. When the "timezoneInstancesPrevious"
     * row differs from the preference, it writes the preference into the "timezoneInstances" row.
     * The return value is the preference in every case.
     */
    public static String getTimeZone(Context context) {

        String userPreferredTimeZone = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS).getString("preferences_home_tz", Time.getCurrentTimezone());

        boolean updatePrefs = false;
        String prefsTimezone = userPreferredTimeZone;
        String useTimezone = Time.getCurrentTimezone();
        // The cursor may be null, for example when the calendar provider can't be reached; then
        // the cache is neither read nor updated.
        Cursor cursor = context.getContentResolver().query(CalendarContract.CalendarCache.URI, CALENDAR_CACHE_PROJECTION, null,
                null, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                String key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
                String value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (TextUtils.equals(key, "timezoneInstancesPrevious")) {
                    // For example, a preference of "Europe/Paris" with a cached previous value of
                    // "UTC" marks the cache for rewriting with "Europe/Paris". Equal values leave
                    // it alone.
                    if (!prefsTimezone.equals(value)) {
                        useTimezone = prefsTimezone;
                        updatePrefs = true;
                    }
                }
            }
            cursor.close();
        }

        if (updatePrefs) {
            ContentValues values = new ContentValues();
            values.put("value", useTimezone);
            context.getContentResolver().update(CalendarContract.CalendarCache.URI, values, "key=?",
                    TIMEZONE_INSTANCES_ARGS);
        }
        return prefsTimezone;

    }

    /**
     * Both column names are looked up with getColumnIndexOrThrow in getTimeZone, so dropping
     * either one makes that method throw.
     */
    public static final String[] CALENDAR_CACHE_PROJECTION = new String[]{"key", "value"};

    /**
     * Reads utcTime as a UTC wall clock, then keeps the same date and clock fields but moves them
     * into tz. An all-day event stored at UTC midnight thus becomes local midnight of the same
     * date, e.g. 5 hours later in millis for a zone at UTC-5. A passed recycle object is mutated
     * and left in tz.
     */
    static public long convertAllDayUtcToLocal(Time recycle, long utcTime, String tz) {
        if (recycle == null) {
            recycle = new Time();
        }
        // The zone must be UTC before set(), so the fields are computed as UTC. Changing the zone
        // afterwards does not recompute them, and normalize then reads them in tz.
        recycle.timezone = Time.TIMEZONE_UTC;
        recycle.set(utcTime);
        recycle.timezone = tz;
        return recycle.normalize(true);
    }

    /**
     * Null-safe: two nulls are equal, and one null is never equal to a non-null.
     */
    public static boolean equals(Object a, Object b) {

        return   Objects.equals(a, b);

    }



    /**
     * Builds the coloured label view for one event. The fill is the event's own color, or the
     * calendar color when the event has none. The border follows the style flag. The corner radius
     * depends on the event's span. The text is light or dark depending on the brightness of the
     * fill.
     */
    public static TextViewBorder getTVB(Activity activity, DOEvent doEvent){
        int color = doEvent.getEventColor();
        int showColor;
        // An event color of 0 means the event has no color of its own.
        if(color==0){
            showColor= DescColorHelper.getCalendarColor2Show(activity,doEvent.getCalendar_color(), 1);
        }else {
            showColor= DescColorHelper.getEventColor2Show(activity,doEvent.getEventColor(), 1);
        }
        int calendar_color=doEvent.getCalendar_color();
        int mcolor = showColor;
        // Splits showColor into low, middle and high bytes. For 0xFF3366CC that gives b=0xCC,
        // g=0x66 and r=0x33, passed to rgb2hsb in that b, g, r order. Alpha is ignored.
        int b = mcolor & 0xff;
        int g = (mcolor >> 8) & 0xff;
        int r = (mcolor >> 16) & 0xff;
        float[] hsb = DescColorHelper.rgb2hsb(b,g,r);
        TextViewBorder textViewBorder = new TextViewBorder(activity,doEvent );
        if(MyApplication.isUseNewStyle){
            textViewBorder.setColor(activity,calendar_color,true);
        }else {
            // Old style only: the border takes the same color with its third component lowered by
            // 0.60.
            float[] color2 = DescColorHelper.rgb2hsb(b,g,r).clone();
            color2[2] = (float) (color2[2] - 0.60);
            textViewBorder.setColor(activity,Color.HSVToColor(color2), true);
        }
        MaterialShapeDrawable materialShapeDrawable = null;
        if(MyApplication.isUseNewStyle){
            // Events that are all-day, span more than one day (getKuaDay above 1) or carry the pre
            // or next flag get 4dp corners. All others get 8dp.
            int cor = (doEvent.getAllDay()==1||doEvent.getKuaDay()>1||doEvent.getIs_pre()==1||doEvent.getIs_next()==1)?
                    dip2px(activity,4):dip2px(activity,8);
            ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(cor).build();
            materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
            materialShapeDrawable.setFillColor(ColorStateList.valueOf(showColor));
            textViewBorder.setBackground(materialShapeDrawable);
        }else {
            textViewBorder.setBackgroundColor(showColor);
        }
        // hsb[2] is compared with 0.8. A darker fill gets near-white text (241) and a lighter one
        // near-black text (29).
        if(hsb[2]<0.8){
            textViewBorder.setTextColor(Color.rgb(241,241,241));
        }else{
            textViewBorder.setTextColor(Color.rgb(29,29,29));
        }
        return textViewBorder;
    }



    /**
     * Rounds by adding 0.5 and truncating. At density 2.75, 4dp gives 11.0 + 0.5, so 11 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Converts to whole pixels first, then divides by scaledDensity, which includes the user's
     * font scale. At density 3 and scaledDensity 3.3, 10dp gives 30 px, then 9.09, so 9.
     */
    public static int dip2sp(Context context, float dpValue) {
        final float scale = dip2px(context,dpValue)/context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (scale + 0.5f);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Runs on phones, and on tablets only from API 23. The status bar is made translucent, and a
     * plain View of status-bar height painted stateColor is added at the top of the decor view to
     * show through it. The content root is then marked to fit system windows so it lays out below
     * the bar.
     */
    public static void ChangeEventStatusBarColor(Activity activity, int stateColor) {
        if(!isTablet(activity) || Build.VERSION.SDK_INT >= 23) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // place a colored view where the translucent status bar is drawn
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            lp.gravity = Gravity.TOP;

            View statusBarView = getStatusBarView(activity);
            statusBarView.setBackgroundColor(stateColor);
            statusBarView.setLayoutParams(lp);
            decorView.addView(statusBarView);

            // The first child of the content frame exists only after setContentView, so a call
            // made earlier skips the fitsSystemWindows step.
            View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) {
                ViewCompat.setFitsSystemWindows(root, true);
            }
        }
    }

        /**
         * A new, unattached View is made on every call; nothing keeps a reference to it.
         */
        public static View getStatusBarView ( final Activity activity){
            return new View(activity);
        }

    /**
     * Looks up the platform dimension by name and returns 0 when the resource isn't found. The
     * value is the resource size, not proof that a bar is shown.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same lookup as getStatusBarHeight, for the platform's navigation bar dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 获取当前版本的版本名称
    public static String getVersion(Context context) {
        String version = null;
        // 获取包管理者
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try { // 获取指定包名对应的包信息
            packageInfo = pm.getPackageInfo(context.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 版本名称
         version = packageInfo.versionName;

        return version;
    }

    /**
     * True when the installed version is at or below checkVersion, compared as digit strings from
     * getUserVersionInfo. For example, checkVersion "5.1.0" gives 510 and an installed "5.0.5"
     * gives 505, so the result is true. A checkVersion with no digits becomes "0" and always gives
     * false.
     */
    public static boolean isCheckUser(Context context,String checkVersion) {


        String shouldCheckVersion = getUserVersionInfo(checkVersion);
        String nowVersion = getUserVersionInfo(getVersion(context));
        if(shouldCheckVersion.equals("0")){
            return  false;
        }else {
            return Integer.parseInt(nowVersion)<=Integer.parseInt(shouldCheckVersion);
        }

    }

    /**
     * Keeps only the ASCII digits, so "5.0.5" becomes "505". A single "0" is appended when fewer
     * than three digits remain, so "5.1" becomes "510" and "5" becomes "50". No digits at all
     * gives "0". Longer strings stay whole, so "5.10.2" gives 5102 and compares above "5.9.9" at
     * 599.
     */
    public static String getUserVersionInfo(String versionInfo) {

        StringBuilder android100 = new StringBuilder();
        for (int i = 0; i < versionInfo.length(); i++) {
            if (versionInfo.charAt(i) >= '0' && versionInfo.charAt(i) <= '9') {
                android100.append(versionInfo.charAt(i));
            }
        }


        if (!TextUtils.isEmpty(android100.toString())) {
            if (android100.length() < 3) {
                android100.append("0");
            }
        } else {
            android100 = new StringBuilder("0");
        }
        return android100.toString();
    }

    /**
     * True when checkDate's digits are at least the threshold's. "5.0.5" against "5.0.5" gives 505
     * >= 505, so true. An empty string gives 0, so false for any threshold with digits.
     */
    public static boolean isNewUser(String checkDate,String zhengshishangxian) {
        String checkDateTemp = getUserVersionInfo(checkDate);
        String zhengshishangxianTemp = getUserVersionInfo(zhengshishangxian);

        return Integer.parseInt(checkDateTemp)>=Integer.parseInt(zhengshishangxianTemp);
    }

    /**
     * Blocking GET to the purchase lookup service with the product id, token and package as query
     * parameters, inserted without URL encoding. Only the first line of the body is read,
     * URL-decoded and parsed as JSON. Returns the "expirytime" value, or 0 for a non-200 status, a
     * missing key or any failure. Android forbids network calls on the main thread, so callers
     * need a background thread.
     */
    public static Long getPurchaseDate(String productId, String purchaseToken, String packageName){
        long expirytime = 0;

        String s = "";
        try{
            s="https://purchase-api.example/getpurchase?subscriptionId=" + productId + "&purchasetoken=" +
                    purchaseToken + "&packageName=" + packageName;

            URL url = new URL(s);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            int responseCode = conn.getResponseCode();
            if(responseCode == 200){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                String json_1 = reader.readLine();
                // The body is expected to be URL-encoded JSON on a single line, so it is decoded
                // before parsing.
                String json = URLDecoder.decode(json_1, "UTF-8");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if(jsonObject.has("expirytime")){
                        expirytime = jsonObject.getLong("expirytime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reader.close();
                conn.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return expirytime;
    }


    /**
     * Same request as getPurchaseDate, but returns "expirytime,autoResumeTimeMillis,paymentState".
     * Missing keys default to 0, 0 and -1, so a body holding only expirytime 123 gives "123,0,-1".
     * A failed request or unparsable JSON gives "".
     */
    public static String getPurchaseDate1(String productId, String purchaseToken, String packageName){
        long expirytime = 0;
        long autoResumeTimeMillis = 0;
        int paymentState = -1;
        String s = "";
        String result ="";
        try{
            s="https://purchase-api.example/getpurchase?subscriptionId=" + productId + "&purchasetoken=" +
                    purchaseToken + "&packageName=" + packageName;

            URL url = new URL(s);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            int responseCode = conn.getResponseCode();
            if(responseCode == 200){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                String json_1 = reader.readLine();
                String json = URLDecoder.decode(json_1, "UTF-8");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.i("m_test","purchase-json-1 received");
                    if(jsonObject.has("expirytime")){
                        expirytime = jsonObject.getLong("expirytime");
                    }
                    if(jsonObject.has("autoResumeTimeMillis")){
                        autoResumeTimeMillis = jsonObject.getLong("autoResumeTimeMillis");
                    }
                    if(jsonObject.has("paymentState")){
                        paymentState = jsonObject.getInt("paymentState");
                    }

                    // The string is built only after the JSON parses, so a JSONException leaves
                    // the result "".
                    result = expirytime+","+autoResumeTimeMillis+","+paymentState;

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reader.close();
                conn.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Adds purchasetype=inapp to the same request and returns "expirytime" as a string. org.json's
     * getString turns a numeric value into its text. A missing key or any failure gives "".
     */
    public static String getPurchaseDate2(String productId, String purchaseToken, String packageName){
        String expirytime = "";

        String s = "";
        try{
            s="https://purchase-api.example/getpurchase?purchasetype=inapp&subscriptionId=" + productId + "&purchasetoken=" +
                    purchaseToken + "&packageName=" + packageName;

            URL url = new URL(s);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            int responseCode = conn.getResponseCode();
            if(responseCode == 200){
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                String json_1 = reader.readLine();
                String json = URLDecoder.decode(json_1, "UTF-8");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if(jsonObject.has("expirytime")){
                        expirytime = jsonObject.getString("expirytime");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                reader.close();
                conn.disconnect();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return expirytime;
    }

    /**
     * Focus is forced and requested before showSoftInput, because the input method shows only for
     * the focused view. A null field does nothing.
     */
    public static void showKeyboard(Context context, EditText et){
        if(et!=null){
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            InputMethodManager imManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.showSoftInput(et, 0);
        }
    }


    /**
     * Converts [hue in degrees, saturation 0..1, brightness 0..1] to unrounded red, green and blue
     * floats in 0..255. Each channel is full within 60° of 240 after its offset, falls linearly
     * between 60° and 120° away, and is 0 beyond that. Hue 0 gives (255,0,0) and hue 60 gives
     * (255,255,0). Saturation then blends toward white and brightness scales, so (0, 0.5, 1) gives
     * (255, 127.5, 127.5).
     */
    public static float[] hsb2rgb(float [] hsb){
        float[] rgb =new float[3];
        int temp =240;
        for(int i=0; i< rgb.length;i++ ){
            float h;
            // Offsets of 240, 120 and 0 in turn select the red, green and blue channels.
            h= (hsb[0]+temp)%360.0f;
            temp-=120;
            if(Math.abs(h-240)<=60.0f){
                rgb[i] =255.0f;
            }else if(60.0f<Math.abs(h-240)&&Math.abs(h-240)<120.0f){
                rgb[i] =(1.0f-(Math.abs(h-240)-60.0f)/60.0f)*255;
            }else{
                rgb[i] =0.0f;
            }
        }
        for(int i=0; i< rgb.length;i++ ) {
            rgb[i] +=(255.0f-rgb[i]) * (1.0f-hsb[1]);
        }

        for(int i=0; i< rgb.length;i++ ) {
            rgb[i] *= (hsb[2]);
        }
        return rgb;
    }

    /**
     * Color.colorToHSV ignores alpha and fills hue 0..360 and saturation and value 0..1, the
     * layout hsb2rgb expects.
     */
    public static float[] valueHsb(int value){
        float hsb[] = new float[3];
        Color.colorToHSV(value, hsb);
        return hsb;
    }

    /**
     * True when now lies in a fixed window in one hard-coded year, built in the device's default
     * zone. The start is inclusive and the end exclusive. Calendar.MONTH is zero-based, so 11 is
     * the twelfth month.
     */
    public static boolean isChristmasDay(long now){
        GregorianCalendar christmasstart = new GregorianCalendar();
        GregorianCalendar christmasend = new GregorianCalendar();
        christmasstart.set(christmasstart.YEAR, 2023);
        christmasstart.set(Calendar.MONTH , 11);
        christmasstart.set(Calendar.DATE, 20);
        christmasstart.set(Calendar.HOUR, 0);
        // Both HOUR and HOUR_OF_DAY are set. Calendar uses the one set last, so HOUR_OF_DAY
        // decides the hour here and at each later pair.
        christmasstart.set(Calendar.HOUR_OF_DAY, 0);
        christmasstart.set(Calendar.MINUTE, 0);
        christmasstart.set(Calendar.SECOND, 0);
        long christmasstartlong = christmasstart.getTimeInMillis();


        christmasend.set(christmasend.YEAR, 2023);
        christmasend.set(Calendar.MONTH , 11);
        christmasend.set(Calendar.DATE, 28);
        christmasend.set(Calendar.HOUR, 11);
        christmasend.set(Calendar.HOUR_OF_DAY, 23);
        christmasend.set(Calendar.MINUTE, 59);
        christmasend.set(Calendar.SECOND, 59);

        long christmasendlong = christmasend.getTimeInMillis();
        // Moments before the start, or at and after the end second, fall outside the window.
        if ( now < christmasstartlong || now >= christmasendlong) {
            return false;
        }else{
            return true;
        }

    }

    /**
     * Same pattern as isChristmasDay. The window crosses a year boundary, so each end sets its own
     * year, and MONTH 0 is the first month.
     */
    public static boolean isNewYear(long now){
        GregorianCalendar newyearstart = new GregorianCalendar();
        GregorianCalendar newyearend = new GregorianCalendar();
        newyearstart.set(newyearstart.YEAR, 2023);
        newyearstart.set(Calendar.MONTH , 11);
        newyearstart.set(Calendar.DATE, 29);
        newyearstart.set(Calendar.HOUR, 0);
        newyearstart.set(Calendar.HOUR_OF_DAY, 0);
        newyearstart.set(Calendar.MINUTE, 0);
        newyearstart.set(Calendar.SECOND, 0);
        long newyearstartlong = newyearstart.getTimeInMillis();


        newyearend.set(newyearend.YEAR, 2024);
        newyearend.set(Calendar.MONTH , 0);
        newyearend.set(Calendar.DATE, 5);
        newyearend.set(Calendar.HOUR, 11);
        newyearend.set(Calendar.HOUR_OF_DAY, 23);
        newyearend.set(Calendar.MINUTE, 59);
        newyearend.set(Calendar.SECOND, 59);

        long newyearendlong = newyearend.getTimeInMillis();
        if ( now < newyearstartlong || now >= newyearendlong) {
            return false;
        }else{
            return true;
        }

    }

    /**
     * Same pattern again; MONTH 10 is the eleventh month.
     */
    public static boolean isBlackFriday(long now){
        GregorianCalendar blackFridaystart = new GregorianCalendar();
        GregorianCalendar blackFridayend = new GregorianCalendar();
        blackFridaystart.set(blackFridaystart.YEAR, 2023);
        blackFridaystart.set(Calendar.MONTH , 10);
        blackFridaystart.set(Calendar.DATE, 22);
        blackFridaystart.set(Calendar.HOUR, 0);
        blackFridaystart.set(Calendar.HOUR_OF_DAY, 0);
        blackFridaystart.set(Calendar.MINUTE, 0);
        blackFridaystart.set(Calendar.SECOND, 0);
        long blackFridaystartlong = blackFridaystart.getTimeInMillis();


        blackFridayend.set(blackFridayend.YEAR, 2023);
        blackFridayend.set(Calendar.MONTH , 10);
        blackFridayend.set(Calendar.DATE, 24);
        blackFridayend.set(Calendar.HOUR, 11);
        blackFridayend.set(Calendar.HOUR_OF_DAY, 23);
        blackFridayend.set(Calendar.MINUTE, 59);
        blackFridayend.set(Calendar.SECOND, 59);

        long blackFridayendlong = blackFridayend.getTimeInMillis();
        if ( now < blackFridaystartlong || now >= blackFridayendlong) {
            return false;
        }else{
            return true;
        }

    }

    /**
     * Clears focus before hiding, and hides only while the input method manager reports it is
     * active. The window token comes from the field itself.
     */
    public static void hideKeyboard(EditText editText){
        if(editText!=null){
            editText.clearFocus();
            InputMethodManager imManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imManager.isActive()){
                imManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
            }
        }
    }

    /**
     * A null context gives false. NetworkInfo.isAvailable reports that a network is usable, not
     * that a connection is already made.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network != null) {
                return network.isAvailable();
            }
        }
        return false;
    }

    /**
     * Maps the default locale's language to a fixed Locale. Every Chinese variant becomes zh_CN,
     * and "ja" becomes ja_JP. Any language not listed returns null, so callers must handle null.
     */
    public static Locale getLocalLanguage(){
        Locale myLocale = null;
        String langCode = java.util.Locale.getDefault().getLanguage();
        switch (langCode){
            case "zh":
                myLocale = new Locale("zh", "CN");
                break;
            case "fr":
                myLocale = Locale.FRENCH;
                break;
            case "en":
                myLocale = Locale.ENGLISH;
                break;
            case "ja":
                myLocale = Locale.JAPAN;
                break;
            case "ru":
                myLocale = new Locale ("ru", "RU");
                break;
            case "es":
                myLocale = new Locale("es", "ES");
                break;
            case "it":
                myLocale = Locale.ITALIAN;
                break;
            case "de":
                myLocale = Locale.GERMAN;
                break;
            case "pt":
                myLocale = new Locale("pt", "PT");
                break;
        }
        return myLocale;
    }

    /**
     * Offers only handlers whose package or class name looks like a mail client, one
     * ACTION_SEND per app. The first becomes the chooser's main intent and the rest are
     * extra choices. If nothing answers ACTION_SEND at all, nothing happens and no toast is shown.
     */
    public static void sendEmail(Activity activity){
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // The same "plain/text" type is used to query handlers and on each targeted intent, so the
        // two stay in step.
        emailIntent.setType("plain/text");
        String[] receivers = {
                "feedback@support.example"
        };
        String emailBody = contactUsInfo(activity);
        List<Intent> targetedShareIntents = new ArrayList<>();
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(emailIntent, 0);
        if (!resInfo.isEmpty()){
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(android.content.Intent.ACTION_SEND);
                targeted.setType("plain/text");
                targeted.putExtra(android.content.Intent.EXTRA_EMAIL, receivers);
                targeted.putExtra(android.content.Intent.EXTRA_SUBJECT, "Planner Pro Feedback");
                targeted.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
                // Only handlers with "mail" in the package or class name, or "inbox",
                // "com.fsck.k9" or "outlook" in the package, are kept. Each one gets its own copy
                // of the receivers, subject and body.
                if (info.activityInfo.packageName.toLowerCase().contains("mail") ||
                        info.activityInfo.name.toLowerCase().contains("mail") ||
                        info.activityInfo.packageName.toLowerCase().contains("inbox") ||
                        info.activityInfo.packageName.toLowerCase().contains("com.fsck.k9") ||
                        info.activityInfo.packageName.toLowerCase().contains("outlook")){

                    targeted.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
            }
            if (targetedShareIntents.size() > 0) {
                // The first kept intent becomes the chooser's main target. The rest are handed
                // over as a Parcelable array, the type EXTRA_INITIAL_INTENTS expects.
                Intent chooser = Intent.createChooser(targetedShareIntents.remove(0), activity.getString(R.string.user_email));
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                activity.startActivity(chooser);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.no_email_application), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the mail body as lines for model, OS release and app version, e.g. "Model :
     * X\nRelease : Y\nApp : Z (S) \n". The stored server type S is appended to the App line only
     * when it is non-empty.
     */
    public static String contactUsInfo(Activity activity){
        SharedPreferences sp = activity.getSharedPreferences(
                activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        String serverType = sp.getString("servertype", "");
        String emailBody = "";
        String model = "Model : " + android.os.Build.MODEL + "\n";
        String phoneVersion = "Release : " + android.os.Build.VERSION.RELEASE + "\n";
        String version = "App : " + getVersion(activity);

        emailBody+=model + phoneVersion + version;
        if(!TextUtils.isEmpty(serverType)){
            emailBody+= " (" + serverType + ") \n";
        }else{
            emailBody+= "\n";
        }
        return emailBody;
    }

    /**
     * Drops sub-second milliseconds, and hours don't wrap at 24. For example, 90061000 ms gives
     * 90061 s, which is 25 h, 1 min and 1 s, so "25:01:01".
     */
    public static String getFormatHMS(long recordTime) {
        int hour, minute, second;
        long time = recordTime / 1000;//毫秒转换为秒
        hour = (int) (time / 3600);//秒转换为小时
        minute = (int) ((time - 3600 * hour) / 60);//秒转换为分
        second = (int) (time - 3600 * hour - 60 * minute);//获得秒
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * A tablet needs a large or xlarge screen layout and a diagonal over 6.9 inches. A large
     * layout at 6.7 inches counts as a phone, while a normal layout is never a tablet whatever its
     * size. If measuring throws, the layout check alone decides. A null context gives false.
     */
    public static boolean isTablet(Context context){
        if(null != context){
            //获取Configuration
            Configuration conf = context.getResources().getConfiguration();
            // large or xlarge screen layout
            boolean isLarge = (conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            try {
                double a = getScreenSizeOfDevice(context);
                if(isLarge && a<=6.9){
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isLarge;
        }
        return false;
    }

    /**
     * 获取屏幕尺寸，但是不包括虚拟功能高度
     *
     * @return 屏幕大小，单位为寸
     */
    public static double getScreenSizeOfDevice(Context context) {
        // Diagonal in inches from pixels over dpi on each axis. At 1080 x 2340 px and 400 dpi that
        // is sqrt(2.7² + 5.85²), about 6.44.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2)
                + Math.pow(metrics.heightPixels / metrics.ydpi, 2));
    }

    /**
     * Finishes the current screen and starts the large-screen MainActivity on tablets or
     * NewMainActivity otherwise. The no-animation flag and overridePendingTransition(0,0) suppress
     * the transition.
     */
    public static  void ChangeFolderView(Activity activity){
        activity.finish();

        Intent intent2 = new Intent();

        if(isTablet(activity)){
            intent2.setClass(activity, MainActivity.class);
        }else{
            intent2.setClass(activity, NewMainActivity.class);
        }
        activity.overridePendingTransition(0,0);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.overridePendingTransition(0,0);
        activity.startActivity(intent2);
    }

    /**
     * Sets the ListView's height to the sum of every row plus dividers, so it shows all rows at
     * once without scrolling itself. Each row is built fresh with no convertView, so the cost
     * grows with the item count. The list must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Get total height of all items.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++)
        {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED on both axes, so each row reports its unconstrained
            // height, not its height at the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Get total height of all item dividers.
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);

        // Set list height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);

    }

    /**
     * Exact string match against today's UTC date in "yyyy-MM-dd". Input must be zero-padded the
     * same way, or it never matches.
     */
    public static boolean isDateInToday(String dateStr) {
        // The calendar's zone doesn't change the millis; the UTC formatting in getUtcStringDate
        // decides the date.
        long serverTimeMill = new GregorianCalendar(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        String nowUTCStr=Utils.getUtcStringDate(serverTimeMill);
        return  nowUTCStr.equals(dateStr);
    }

    public static String getUtcStringDate(long dtstart) {
        Date date =new Date(dtstart);
        // A new formatter is made per call, because SimpleDateFormat holds mutable state and isn't
        // thread-safe.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * Phones use new_back_color. Tablets use back_color_new_style or back_color depending on the
     * style flag. The attribute is resolved against the context's theme with references followed,
     * so typedValue.data holds the final color.
     */
    public static int getBackgroundColor(Context context){

        int backColorAttr = R.attr.new_back_color;
        if(isTablet(context)){
            if(MyApplication.isUseNewStyle){
                backColorAttr=R.attr.back_color_new_style;
            }else{
                backColorAttr=R.attr.back_color;
            }
        }else {
            backColorAttr=R.attr.new_back_color;
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(backColorAttr, typedValue, true);
        return typedValue.data;

    }

    /**
     * Unlike getBackgroundColor, tablets use back_color_new_style whatever the style flag.
     */
    public static int getFocusBackgroundColor(Context context){
        int backColorAttr = R.attr.new_back_color;
        if(isTablet(context)){
            backColorAttr=R.attr.back_color_new_style;
        }else {
            backColorAttr=R.attr.new_back_color;
        }

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(backColorAttr, typedValue, true);
        return typedValue.data;

    }

    /**
     * Picks an asset font from the style flag and device type, then replaces the static
     * Typeface.SERIF through reflection, so later reads of SERIF return that font. A missing asset
     * or blocked reflection is caught and printed, and SERIF is not replaced.
     */
    public static void changeDefaultFont(Context context) {
        try {

            Typeface tf = null;
            if (MyApplication.isUseNewStyle) {
                if(isTablet(context)){
                    tf=Typeface.createFromAsset(context.getAssets(),
                            "fonts/Roboto_Regular.ttf");
                }else{
                    tf = Typeface.createFromAsset(context.getAssets(),
                            "fonts/Poppins-Regular.ttf");
                }

            }else {
                tf = Typeface.createFromAsset(context.getAssets(),
                        "fonts/HelveticaLTPro-Roman.otf");
            }
            // replace the SERIF default typeface via reflection
            Field serifField =  Typeface.class.getDeclaredField("SERIF");
            serifField.setAccessible(true);
            serifField.set(null, tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Character.isDigit also accepts non-ASCII Unicode digits. An empty string returns true, and
     * signs or decimal points return false.
     */
    public static boolean isNumeric(String str){
        if(str == null)
            return false;
        int size = str.length();
        for (int i = 0; i < size; i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The num_string resource is the format pattern, applied in the default locale.
     */
    public static String formatNumString(Context context, int num){

        return String.format(context.getResources().getString(R.string.num_string),num);
    }

    /**
     * Fetches network time and, when it is non-zero, stores its offset from the device clock. If
     * any offset has been stored, now or earlier, it corrects the device time with it, evaluates
     * the festival windows, and writes the results to MyApplication and preferences. Returns the
     * corrected time, or 0 when no offset exists or an exception is caught. A network clock 1000
     * ms ahead stores 1000.
     */
    public static long refreshChristmasNotification(Context context){
        long now_1 = 0;
        try {
            SharedPreferences sp = context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

            long networkTime;
            networkTime = DateFormatHelper.getNetworkTime();
            SharedPreferences.Editor edit = sp.edit();
            if(networkTime!=0){
                edit.putLong("network_time_difference", networkTime - System.currentTimeMillis());
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so the read below already sees the new offset.
                edit.apply();
            }

            long time = sp.getLong("network_time_difference", -1);
            if(time !=-1){
                long networkTimeDifference = sp.getLong("network_time_difference", 0);
                now_1 = (networkTimeDifference + System.currentTimeMillis());
                boolean isChristmasDay = Utils.isChristmasDay(now_1);
                boolean isNewYear = Utils.isNewYear(now_1);
                MyApplication.isChristmasDay = isChristmasDay;
                MyApplication.isNewYear = isNewYear;
                edit = sp.edit();
                edit.putBoolean("isChristmasDay",isChristmasDay);
                edit.putBoolean("isNewYear",isNewYear);
                edit.apply();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return now_1;

    }

    /**
     * Returns the pixel size of one cell of the month grid as [width, height]. The shorter screen
     * side is always treated as the width. Worked example at 1080 x 2340 px, density 3, no bottom
     * bar, not gold and no banners: width 1080 - 105 = 975, height 2340 - 300 - 150 = 1890. The
     * cell is (975 + 90) / 42 ≈ 25.4 wide and (1890 + 96) / 6 = 331 high.
     */
    public static float[] getCalendarHeight(Context context){

        float calendarWidth;
        float calendarHeight;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if(dm.widthPixels>dm.heightPixels){
            calendarWidth = dm.heightPixels-Utils.dip2px(context, 35f);
            calendarHeight = dm.widthPixels-Utils.dip2px(context, 100f);
        }else{
            calendarWidth = dm.widthPixels-Utils.dip2px(context, 35f);
            calendarHeight = dm.heightPixels-Utils.dip2px(context, 100f);
        }
        //如果开启了底部for you\more tab bar 就要在高度上减去60
        if(CustomizeTabBarHelper.isShowBottomBar) {
            calendarHeight -= Utils.dip2px(context, 60f);
        }

        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // is Gold user
        boolean ISGOLD = sp.getBoolean("isgold",false);
        if(!ISGOLD){
            boolean isShowFestival = false;
            boolean isShowspecial = false;

            String pricestr_special = sp.getString("special_price","");
            String festivalprice_special = sp.getString("festival_special_price","");
            // With neither price string stored, no banner is shown, whatever the banner flags say.
            if(TextUtils.isEmpty(pricestr_special)&&TextUtils.isEmpty(festivalprice_special)){
                isShowFestival=false;
                isShowspecial=false;
            }else {
                isShowFestival = (MyApplication.isChristmasDay || MyApplication.isNewYear) && sp.getBoolean("show_festival_banner", false);
                isShowspecial = sp.getBoolean("show_24_hour_promotion_banner", false);
            }

            // Banner heights scale with screen width in integer arithmetic. At width 1080, 96 *
            // 1080 / 824 gives 125 and 32 * 1080 / 360 gives 96, which the 44dp floor at density 3
            // raises to 132.
            int spbanner_height = 96*dm.widthPixels/824;
            int festivalspbanner_height = 32*dm.widthPixels/360;
            if(festivalspbanner_height<dip2px(context, 44)){
                festivalspbanner_height = dip2px(context, 44);
            }
            int specialbanner_height;
            // When both banners are enabled, the festival banner's height is the one subtracted.
            if(isShowFestival){
                specialbanner_height = spbanner_height;
            }else {
                specialbanner_height = festivalspbanner_height;
            }

            // With no banner, non-gold users still lose 50dp of height.
            if(!isShowFestival&&!isShowspecial){
                calendarHeight -= Utils.dip2px(context, 50f);
            }else {
                calendarHeight -= specialbanner_height;
            }
        }

        //calendar
        float day_width = (calendarWidth+dip2px(context, 30f))/42;
        float day_height = (calendarHeight+dip2px(context, 32f))/6;
        float []size = new float[2];
        size[0] = day_width;
        size[1]=day_height;
        return  size;

    }

    /**
     * Usable height for the calendar: the given height minus the status bar, 56dp, the navigation
     * bar, the optional 60dp bottom bar, and for non-gold users a banner or 50dp. For 2340 px, a
     * 72 px status bar, 56dp = 168 px and a 144 px navigation bar, that leaves 1956 before the bar
     * and banner rules. The banner rules match getCalendarHeight but use the width passed in.
     */
    public static int getSumDayHeight(Context context,int height,int width){

        int calendarHeight =height-
                Utils.getStatusBarHeight(context)-Utils.dip2px(context, 56f)-Utils.getNavigationBarHeight(context);
        //如果开启了底部for you\more tab bar 就要在高度上减去60
        if(CustomizeTabBarHelper.isShowBottomBar) {
            calendarHeight -= Utils.dip2px(context, 60f);
        }

        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // is Gold user
        boolean ISGOLD = sp.getBoolean("isgold",false);
        if(!ISGOLD){
            // Element 0 is the festival banner and element 1 the 24-hour promotion banner.
            boolean[] isShowSpecial = isShowSpecial(sp);

            if(!isShowSpecial[0]&&!isShowSpecial[1]){
                calendarHeight -= Utils.dip2px(context, 50f);
            }else {
                int specialbanner_height;
                if(isShowSpecial[0]){
                    specialbanner_height = 96*width/824;
                }else {
                    specialbanner_height = 32*width/360;
                    if(specialbanner_height<dip2px(context, 44)){
                        specialbanner_height = dip2px(context, 44);
                    }
                }
                calendarHeight -= specialbanner_height;
            }
        }
        return calendarHeight;
    }

    /**
     * Both flags are false when neither price string is stored. Otherwise the festival flag also
     * needs one of MyApplication's festival flags to be set.
     */
    private static boolean[] isShowSpecial(SharedPreferences sp) {
        boolean isShowFestival = false;
        boolean isShowspecial = false;

        String pricestr_special = sp.getString("special_price","");
        String festivalprice_special = sp.getString("festival_special_price","");
        if(TextUtils.isEmpty(pricestr_special)&&TextUtils.isEmpty(festivalprice_special)){
            isShowFestival=false;
            isShowspecial=false;
        }else {
            isShowFestival = (MyApplication.isChristmasDay || MyApplication.isNewYear) && sp.getBoolean("show_festival_banner", false);
            isShowspecial = sp.getBoolean("show_24_hour_promotion_banner", false);
        }
        boolean []isShowSpecial;
        isShowSpecial = new boolean[]{isShowFestival, isShowspecial};
        return isShowSpecial;
    }

    /**
     * Uses the given preferences, or the app's default file when null. Version info is read per
     * user under "<userID>_version_info". Features are locked for non-gold users whose stored
     * version is at least "5.0.5": "5.1.0" gives 510 >= 505, so locked. An empty value gives 0, so
     * not locked.
     */
    public static boolean isLockFeatures(Context context,SharedPreferences sharedPreferences) {
        SharedPreferences sp;
        if(sharedPreferences==null){
            sp = context.getSharedPreferences(
                    context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }else {
            sp = sharedPreferences;
        }

        String current_user = sp.getString("userID", "");
        String versionInfo = sp.getString(current_user + "_version_info", "");
        // is Gold user
        boolean ISGOLD = sp.getBoolean("isgold",false);

        return !ISGOLD && Utils.isNewUser(versionInfo, "5.0.5");
    }

    public static void isNoCalendarDialog(Activity _activity) {
        try{
            AlertDialog.Builder dialog = new AlertDialog.Builder(_activity);
            View view = View.inflate(_activity, R.layout.dialog_no_calendar_toast, null);
            ImageView noCalendarCloseIv = view.findViewById(R.id.close_iv);
            // The close icon's drawable is tinted white in dark mode and black_21 otherwise.
            if(MyApplication.isDarkMode){
                noCalendarCloseIv.getDrawable().setColorFilter(_activity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                noCalendarCloseIv.getDrawable().setColorFilter(_activity.getResources().getColor(R.color.black_21), PorterDuff.Mode.SRC_IN);
            }
            dialog.setView(view);
            AlertDialog ad = dialog.create();
            ad.setCanceledOnTouchOutside(true);
            ad.show();
            // The listener can go on after show(); it only dismisses the dialog the outside tap
            // can also cancel.
            noCalendarCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ad.dismiss();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns "text/plain" for a null path or when setDataSource fails. extractMetadata returns
     * null when the source has no MIME type, and that null is passed through. The retriever is
     * released in its own try, so a failure there can't change the result.
     */
    public static String getMimeType(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String mediaMime = "text/plain";
        if (path != null) {
            try {
                mediaMetadataRetriever.setDataSource(path);
                mediaMime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (Exception ignored) {

            }
        }
        try {
            mediaMetadataRetriever.release();
        } catch (Exception ignored) {
        }

        return mediaMime;
    }

    /**
     * A value of 1 in ACCELEROMETER_ROTATION means auto-rotate is on. A missing setting is logged
     * and gives false.
     */
    public static boolean canActivityAutoRotate(Context context) {
        int result = 0;
        try {
            result = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            return result == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Time of the last accepted tap, shared by every caller in the app. It starts at 0, so the
     * first tap always passes.
     */
    private static long lastClickTime;

    /**
     * False for a tap that comes within 500 ms of the last accepted one, so a double tap acts once.
     */
    public static boolean isNoFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

}
