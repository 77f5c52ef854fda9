/*
 * Draws one day cell of a month grid on top of a plain text view: a circle with the task count, up
 * to eight colored event dots, a note icon, the day number, a short month label on the 1st, and a
 * week-of-year number. The constructor stores the day's data and the layout units, records today's
 * date in the configured time zone, and sets the first day of the week. Each onDraw repaints
 * everything from those fields. The shared calendar field gives today's date at construction, and
 * onDraw later overwrites it to compute week numbers.
 */
package com.obrevio.planner.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatTextView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.helper.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MobCalendarTv extends AppCompatTextView {
    Context context;
    private GregorianCalendar temp;
    Paint mPaint;
    /**
     * Grid position of the cell: cells where num % 7 == 1 draw a week number, and num + 5 indexes
     * dayNumber when the cell is empty.
     */
    int num;
    /**
     * Day of month, or 0 for an empty cell, which draws only the week number.
     */
    int day;
    ArrayList<DOEvent> doe;
    ArrayList<Tasksdao> task_list;
    /**
     * Only its sign matters: positive paints the task circle grey, zero orange, negative red.
     */
    int dateSubDay;
    ArrayList<Notesdao> note_list;
    Typeface typeface;
    int month;
    int year;
    int day_text;
    int small_text;
    /**
     * Half the stroke width passed in; most offsets and sizes in onDraw are multiples of it.
     */
    float stroke_with;

    float width;
    float height;
    /**
     * Passed to drawCircle as a radius, so the circle spans twice this value.
     */
    int circle_diameter;
    Calendar calendar;
    /**
     * Date strings read by fixed character positions: 0–3 year, 5–6 month, 8–9 day.
     */
    String[] dayNumber;
    int firstDayOfWeek;
    int now_year, now_month, now_day;
    String[] month_short_label;


    public MobCalendarTv(Activity c, int pos, int day, ArrayList<DOEvent> doeVv, ArrayList<Tasksdao> task, ArrayList<Notesdao> notes, int date, int month,
                         int year, int day_text, int small_text, float stroke_width,
                         Typeface typeface, String[] dayNumber, int firstDayOfWeek, Settingsdao settings) {
        super(c);
        this.dayNumber = dayNumber;
        context = c;
        mPaint = new Paint();
        num = pos;
        this.day = day;
        this.doe = doeVv;
        this.task_list = task;
        this.note_list = notes;
        this.typeface = typeface;
        this.dateSubDay = date;
        this.month = month;
        this.year = year;
        this.day_text = day_text;
        this.small_text = small_text;
        // Example: a stroke_width of 4 gives stroke_with 2 and circle_diameter 24, and the paint
        // stroke is 2.
        stroke_with = stroke_width/2;
        circle_diameter = (int) (6*stroke_width);
        this.firstDayOfWeek = firstDayOfWeek;
        mPaint.setStrokeWidth(stroke_with);
        temp = new GregorianCalendar(TimeZone.getTimeZone(settings.getgTimeZone()));
        // month is 1-based, but Calendar months are 0-based, hence month - 1; temp supplies the
        // weekday used for weekend coloring.
        temp.set(year, month - 1, day);
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(settings.getgTimeZone()));
        // Today's date is read once here and never refreshed, so the today highlight reflects the
        // moment the cell was built.
        now_year = calendar.get(Calendar.YEAR);
        now_month = calendar.get(Calendar.MONTH) + 1;
        now_day = calendar.get(Calendar.DAY_OF_MONTH);

        float[] wid_hei = Utils.getCalendarHeight(c);
        width = wid_hei[0];
        height = wid_hei[1];

        // Maps 0..6 to Sunday..Saturday; any other value keeps the calendar's default, and the
        // choice changes the WEEK_OF_YEAR values drawn later.
        switch (firstDayOfWeek){
            case 0:
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                break;
            case 1:
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                break;
            case 2:
                calendar.setFirstDayOfWeek(Calendar.TUESDAY);
                break;
            case 3:
                calendar.setFirstDayOfWeek(Calendar.WEDNESDAY);
                break;
            case 4:
                calendar.setFirstDayOfWeek(Calendar.THURSDAY);
                break;
            case 5:
                calendar.setFirstDayOfWeek(Calendar.FRIDAY);
                break;
            case 6:
                calendar.setFirstDayOfWeek(Calendar.SATURDAY);
                break;
            default:
                break;
        }
        // Indexed by month - 1 when day 1 is drawn, so it needs an entry for each month.
        month_short_label = c.getResources().getStringArray(R.array.month_label_short);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(typeface);
        mPaint.setAntiAlias(true);
        float density = this.context.getResources().getDisplayMetrics().density;


        // Empty cells skip every element except the week number below.
        if(day != 0){

            //画圆点
            if (task_list!=null){
                mPaint.setTextSize(small_text);
                mPaint.setStyle(Paint.Style.STROKE);
                if (dateSubDay>0){
                    mPaint.setColor(Color.rgb(144, 141, 147));
                }else if(dateSubDay==0){
                    mPaint.setColor(Color.rgb(244, 154, 25));
                }else{
                    mPaint.setColor(Color.rgb(214, 86, 86));
                }
                // The circle is stroked, not filled, and its center sits near the bottom of the
                // cell; the count text is then drawn inside it with a fill style.
                canvas.drawCircle( width*2+ stroke_with*2, height- height/5+ stroke_with*5, circle_diameter,mPaint);

                mPaint.setStyle(Paint.Style.FILL);
                // Counts above 9 shift left by 8 units instead of 3 (or 2) to fit two digits, and
                // the vertical offset depends on whether screen density is at least 4.
                if (density >= 4.0){
                    if ((task_list.size()> 9)){
                        String str2 = task_list.size()+"";
                        float win = stroke_with *8;
                        canvas.drawText(str2, width*2 - win,height - height/6 +stroke_with*6,mPaint);
                    }else {
                        String str2 = task_list.size()+"";
                        float win = stroke_with *3;
                        canvas.drawText(str2, width*2 - win,height - height/6 +stroke_with*6,mPaint);
                    }
                }else{
                    if ((task_list.size()> 9)){
                        String str2 = task_list.size()+"";
                        float win = stroke_with *8;
                        canvas.drawText(str2, width*2 - win,height - height/6 +stroke_with*5,mPaint);
                    }else {
                        String str2 = task_list.size()+"";
                        float win = stroke_with *2;
                        canvas.drawText(str2, width*2 - win,height - height/6 +stroke_with*4,mPaint);
                    }
                }




            }
            //画事件圆点
            mPaint.setTextSize(day_text);
            mPaint.setStyle(Paint.Style.FILL);
            if (null != doe) {
                int size = doe.size();
                // At most eight dots fit: two rows of four.
                if (size > 8) {
                    size =8;
                }

                for (int j = 0; j < size; j++) {
                    float pre= 0;

                    int jj = j;
                    float wid_pre = height/2 + pre;
                    // Dots 4–7 move to a second row height/10 lower and reuse columns 0–3.
                    // Example: j = 5 gives jj = 1, x = 2·width + width/2 + stroke_with, y =
                    // height/2 + height/10.
                    if (j>=4){
                        pre = height/10;
                        jj =j -4;
                        wid_pre = height/2 + pre;
                    }
                    float prew = width*(jj+1);

                    int color = doe.get(j).getEventColor();
                    // An event color of 0 means none was set, so the dot falls back to the
                    // calendar's color.
                    if(color== 0){
                        color = doe.get(j).getCalendar_color();
                    }

                    mPaint.setColor(color);
                    canvas.drawCircle(prew+ width/2 + 1* stroke_with,wid_pre, 4*stroke_with,mPaint);
                }

            }


            //画note
            if (note_list != null) {
                if (density >= 4.0){
                    // The note bitmap is looked up by name and decoded on every draw; only its
                    // vertical offset depends on density.
                    Bitmap ib2 = this.getRes("week_note");
                    canvas.drawBitmap(ib2, width*3 + 5*stroke_with, height- height/4 + 3*stroke_with, mPaint);
                }else{
                    Bitmap ib2 = this.getRes("week_note");
                    canvas.drawBitmap(ib2, width*3 + 5*stroke_with, height- height/4 + 7*stroke_with, mPaint);
                }

            }

            //画日历的date
            if (MyApplication.isDarkMode){
                // Today is matched by comparing all three of day, month and year, and it is orange
                // in both themes; other days are dimmed when temp falls on a Saturday or Sunday,
                // whatever the first day of the week is.
                if ((now_day == day) && (now_month == month) && (now_year == year)) {
                    mPaint.setColor((Color.rgb(255, 174, 0)));
                } else {
                    if (temp.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && temp.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                        mPaint.setColor(Color.rgb(226, 226, 226));
                    }else{
                        mPaint.setColor(Color.argb(127, 255, 255, 255));
                    }
                }

            }else{
                if ((now_day == day) && (now_month == month) && (now_year == year)) {
                    mPaint.setColor((Color.rgb(255, 174, 0)));
                } else {
                    if (temp.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && temp.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                        mPaint.setColor((Color.rgb(0, 0, 0)));
                    }else{
                        mPaint.setColor((Color.argb(81, 0, 0, 0)));
                    }
                }

            }

            // Two-digit days shift 17 units left and 2 units down so the number keeps its right
            // edge roughly aligned with single digits.
            if (day >= 10){
                String str1 = day+"";
                float dis = stroke_with *17;
                canvas.drawText(str1, width*3 -dis,height/2 - height/6+ stroke_with*2,mPaint);

            }else{
                String str1 = day+"";
                canvas.drawText(str1,width*3 - stroke_with*6,height/2 - height/6,mPaint);

            }


            //画一开始的短月份
            mPaint.setTextSize(small_text);
            // Only the 1st of a month gets the grey short month label above the number.
            if (day==1){
                mPaint.setColor(Color.rgb(144, 141, 147));

                if (density >= 4.0){
                    canvas.drawText(month_short_label[month-1],width*3 -(width/2)-3*stroke_with,14*stroke_with,mPaint);

                }else{
                    canvas.drawText(month_short_label[month-1],width*3 -(width/2)-3*stroke_with,27*stroke_with,mPaint);

                }

            }

        }

        //画周次
        mPaint.setColor(Color.rgb(144, 141, 147));
        mPaint.setTextSize(small_text);

        // An empty cell takes its week from the date string five positions ahead; the week number
        // is skipped when that string's day part parses to 0. Each branch calls set on the shared
        // calendar, so its date changes on every draw.
        if (num % 7 == 1) {
            if (day == 0) {
                // parseInt throws on non-digit characters, so the fixed positions must hold
                // digits.
                if (Integer.parseInt(dayNumber[num + 5]. substring(8,10)) != 0) {
                    int childIAPday = Integer.parseInt(dayNumber[num + 5].substring(8, 10));
                    int childIAPmonth = Integer.parseInt(dayNumber[num + 5].substring(5, 7));
                    int childIAPyear = Integer.parseInt(dayNumber[num + 5].substring(0, 4));
                    calendar.set(childIAPyear, childIAPmonth - 1, childIAPday);
                    String str2 = calendar.get(Calendar.WEEK_OF_YEAR)+"";
                    canvas.drawText(str2,stroke_with*8,stroke_with*19,mPaint);
                }
            } else {
                calendar.set(year, month-1, day);
                String str2 = calendar.get(Calendar.WEEK_OF_YEAR)+"";
                canvas.drawText(str2,stroke_with*8,stroke_with*19,mPaint);
            }
        }
    }
    /**
     * Resolves a drawable by its resource name in the application's own package and decodes it
     * into a new Bitmap on every call.
     */
    public Bitmap getRes(String resName) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        int id = getResources().getIdentifier(resName, "drawable",
                appInfo.packageName);
        return BitmapFactory.decodeResource(getResources(), id);
    }

}
