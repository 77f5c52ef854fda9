/*
 * Renders one planner day into an A4 PDF named day.pdf in the app's external files directory. It
 * returns the file's path, or an empty string after deleting the partial file when anything
 * throws. The constructor reads the first settings row and the stored user id once and builds the
 * hour labels. createDayPdfFile then runs getData to load the day's events, tasks and notes into
 * fields, builds the header with a mini month, and builds the body. In the body only the left half
 * (tasks and four note slots) is table cells; the right half's all-day bars, hour grid and timed
 * blocks, and every frame line, are painted at fixed page coordinates. createTopTable sets
 * dayNumber and getData replaces the lists, so that order is required, and the entry point is
 * synchronized because all this state lives in fields.
 */
package com.obrevio.planner.export;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.Time;

import com.alibaba.fastjson.JSON;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.SubTaskDao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.dao.UIDOEvent;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DateTrans;
import com.obrevio.planner.helper.DescColorHelper;
import com.obrevio.planner.helper.EventDataDayHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.WeekHelper;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.rich.txt.inner.HtmlTagsUtils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

public class ExportPdfHelper {
    private PlannerDb db;
    private Activity mContext;
    /**
     * Index into MyApplication.weekString, also compared with MonthHelper weekday numbers when
     * laying out the mini month; stays 0 when no settings row exists.
     */
    private int firstDayOfWeek = 0;
    /**
     * Read from settings and passed unchanged to getTodayTasks.
     */
    private int mShowCompleted = 1;
    /**
     * Zone used to read timed event boundaries, convert all-day times, format begin times and
     * build the week-number calendar; replaced by the settings value when a row exists.
     */
    private String timeZone = Time.getCurrentTimezone();
    private DateTrans dateTrans;
    /**
     * Hour range of the day grid: hour_num labels and rows are drawn, 24 by default, and
     * hour_start also shifts event rectangles in createContentTable.
     */
    private int hour_start = 0;
    private int hour_end = 24;
    private int hour_num = 24;
    /**
     * Cell count of the mini month, written by getDayNumberList; createContentTable reads it for
     * its top padding, so createTopTable must run first.
     */
    private int dayNumber;
    /**
     * A4 size in points as a starting value; createDayPdfFile replaces both with the writer's page
     * size before any drawing.
     */
    private float width = 595;
    private float height = 842;
    private String userID;
    private ArrayList<String> times;
    /**
     * Together with weekNumber this reserves 6 × 20 = 120 points for the header in most y values
     * below.
     */
    private float h_leading = (float) 20;
    private int weekNumber = 6;
    private String filePath;
    /**
     * Replaced on every getData call; stays empty when the tasks tab is hidden.
     */
    ArrayList<Tasksdao> tasks = new ArrayList<Tasksdao>();
    /**
     * Height of one task row; the task area is fixed at 16 rows, 16 × 27 = 432 points, and each
     * sub task row takes 20 of them.
     */
    private float mEveryTaskHeight = (float) 27;
    ArrayList<Notesdao> notes = new ArrayList<Notesdao>();
    /**
     * Each of the four note slots is this tall, 224 points in all.
     */
    private int mEveryNoteHeight = 56;
    /**
     * All-day and multi-date events drawn as bars above the hour grid; filled by getData.
     */
    private ArrayList<DOEvent> upList;
    /**
     * Timed events within one date, laid out into blocks on the hour grid.
     */
    private ArrayList<DOEvent> downList;
    /**
     * Layout result for downList, replaced in createContentTable and cleared by getData.
     */
    private ArrayList<UIDOEvent> dayDownList= new ArrayList<UIDOEvent>();
    /**
     * Carries the count of sub task rows drawn so far into writeMoreTask, so its separator lands
     * under those rows.
     */
    private int mDrawnSubTaskRows = 0;


    /**
     * Reads the first settings row, the user id and the output directory, then builds one hour
     * label per grid row; no events, tasks or notes are loaded until createDayPdfFile runs.
     */
    public ExportPdfHelper(Activity context) {
        mContext = context;
        dateTrans = new DateTrans(mContext);
        db = PlannerDb.getInstance(mContext);
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        // Without a settings row the defaults stay: week from index 0 and a full 0–24 grid.
        if(settingsdaos!= null&&settingsdaos.size()>0) {
            Settingsdao settingsdao = settingsdaos.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            timeZone = settingsdao.getgTimeZone();
            mShowCompleted = settingsdao.gettShowCompleted();
            //开始时间和结束时间
            hour_start = settingsdao.geteHourStart();
            hour_end = settingsdao.geteHourEnd();
            // times.size() ends up equal to this, and createContentTable divides the grid height
            // by it.
            hour_num = hour_end - hour_start;
        }
        SharedPreferences sp =
                mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        // Empty string when no user id is stored; it is the key for the task and note queries.
        userID = sp.getString("userID","");

        // day.pdf is written into this directory, so each export lands in the same place.
        filePath = mContext.getExternalFilesDir("") + "/";


        times = new ArrayList<String>();
        for (int i = 0; i < hour_num; i++) {
            String time = "";
            // When MyApplication.systemhour is 1, labels use a 12-hour form: 1–11 keep their
            // number, 12 becomes "12PM", 13–23 drop 12 (13 gives "1"), and 0 stays "0". Otherwise
            // the plain 24-hour number is used.
            if (MyApplication.systemhour==1) {
                if (hour_start + i <= 12) {
                    if (hour_start+i == 12) {
                        time = "12" + "PM";
                    } else {
                        time = (hour_start + i )+ "";
                    }
                } else {
                    time = (hour_start + i-12) + "";
                }
            } else {
                time = (hour_start + i) + "";
            }
            times.add(time);
        }
    }

    /**
     * Synchronized because getData and the layout methods share field state. Returns the path of
     * day.pdf on success or an empty string on failure.
     */
    public synchronized String createDayPdfFile(GregorianCalendar gregorianCalendar) {
        String file_path="";
        Document document = null;
        FileOutputStream outputStream = null;
        try {
            file_path = filePath + "day.pdf";
            File file = new File(file_path);
            // An earlier export with the same fixed name is removed first, so each call replaces
            // the last file.
            if (file.exists()) {
                file.delete();
            }

            // Loads events, tasks and notes into fields before any table is built; the layout
            // methods read them from there.
            getData(gregorianCalendar);

            // step 1.设置界面的大小
            document = new Document(PageSize.A4, 16, 16, 16, 16);
            // 实例化PDF写入类
            outputStream = new FileOutputStream(file_path);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
            // The page is A4, 595 × 842 points. All absolute y values below count up from the
            // bottom edge.
            width = pdfWriter.getPageSize().getWidth();
            height = pdfWriter.getPageSize().getHeight();
            // 打开document
            document.open();
            // 字体
            BaseFont baseFont = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", "Identity-H", false);
            // One-column outer table stacking header, an 18-point spacer and the body, so they
            // flow as one element.
            PdfPTable dayPageTable = new PdfPTable(1);
            dayPageTable.setWidthPercentage(100f);
            dayPageTable.getDefaultCell().setBorder(0);
            //top标题
            PdfPTable top1 = createTopTable(gregorianCalendar, baseFont);
            dayPageTable.addCell(top1);
            //空行
            PdfPCell kongCell = new PdfPCell(new Phrase(""));
            kongCell.setFixedHeight(18);
            kongCell.setBorder(0);
            dayPageTable.addCell(kongCell);
            PdfPTable contentDayPage = createContentTable(pdfWriter, baseFont, weekNumber * h_leading + 34);
            dayPageTable.addCell(contentDayPage);
            document.add(dayPageTable);

            // 关闭document
            document.close();
            pdfWriter.close();


        } catch (Exception e) {
            e.printStackTrace();
            if (document != null && document.isOpen()) {
                try {
                    document.close();
                } catch (Exception ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (!"".equals(file_path)) {
                new File(file_path).delete();
            }
            file_path = "";
        }
        return file_path;
    }

    /**
     * Builds the header. The left column holds a bold weekday-and-date title over the week-of-year
     * line; the right holds a seven-column mini month spanning both rows.
     */
    private PdfPTable createTopTable(GregorianCalendar gregorianCalendar, BaseFont baseFont) throws Exception {
        // 80/20 split. Cells go in as left title, right cell with row span 2, then the second left
        // cell, which is the order a two-column table fills with that span.
        PdfPTable top = new PdfPTable(new float[]{(float) 0.8, (float) 0.2});
        top.getDefaultCell().setBorder(0);
        top.setWidthPercentage(100f);
        Font titleFont = new Font(baseFont, 22, Font.BOLD);
        titleFont.setColor(BaseColor.BLACK);
        Font weekFont = new Font(baseFont, 16, Font.BOLD);
        titleFont.setColor(BaseColor.BLACK);
        Font dayFont = new Font(baseFont, 10, Font.NORMAL);
        dayFont.setColor(BaseColor.BLACK);
        Font shownDayFont = new Font(baseFont, 10, Font.NORMAL);
        shownDayFont.setColor(BaseColor.WHITE);

        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives a 0-based weekday with Sunday as 0.
        String valueTitle = WeekHelper.getWeek2Show_all(mContext, gregorianCalendar.get(GregorianCalendar.DAY_OF_WEEK) - 1);
        valueTitle += (", " + DateFormatHelper.formatMonthDay(mContext, gregorianCalendar.get(GregorianCalendar.MONTH), gregorianCalendar.get(GregorianCalendar.DAY_OF_MONTH), true));
        PdfPCell topLeftCell = new PdfPCell(new Paragraph(valueTitle, titleFont));
        topLeftCell.setMinimumHeight(28f);
        topLeftCell.setUseAscender(true);
        topLeftCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        topLeftCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        topLeftCell.setBorder(0);
        top.addCell(topLeftCell);
        ///右边
        PdfPCell topRightCell = new PdfPCell(new Phrase("", weekFont));
        // Spanning both rows puts the mini month beside both the title and the week line.
        topRightCell.setRowspan(2);
        topRightCell.setUseAscender(true);
        topRightCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        topRightCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        topRightCell.setBorder(0);
        PdfPTable smallTable = new PdfPTable(7);
        smallTable.getDefaultCell().setBorder(0);
        smallTable.setWidthPercentage(100f);
        // Seven equal relative widths; only their ratio counts, so each column gets one seventh.
        smallTable.setWidths(new float[]{0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.06f, 0.06f});
        ///周一-周日
        for (String weekName : WeekHelper.getFirstDayOfWeekShow(mContext, MyApplication.weekString[firstDayOfWeek])) {
            PdfPCell week = new PdfPCell(new Phrase(weekName, dayFont));
            week.setMinimumHeight(20);
            week.setUseAscender(true);
            week.setHorizontalAlignment(Element.ALIGN_CENTER);
            week.setVerticalAlignment(Element.ALIGN_MIDDLE);
            week.setBorder(0);
            smallTable.addCell(week);
        }
        //小日期
        String[] dateStrings = getDayNumberList(gregorianCalendar);
        for (int i = 0; i < dateStrings.length; i++) {
            // The strings are year, month and day joined by dashes. Characters 5–6 and 8–9 are
            // read, so this relies on a four-digit year and two-character month and day parts.
            int month = Integer.parseInt(dateStrings[i].substring(5, 7));
            int day = Integer.parseInt(dateStrings[i].substring(8, 10));
            PdfPCell dayCell;
            // The grid reaches at most into the neighbouring months, so the month alone separates
            // this month's days, which show their number, from padding cells, which stay blank.
            // The chosen day is white on black.
            if (month == gregorianCalendar.get(Calendar.MONTH) + 1) {
                if (day == gregorianCalendar.get(Calendar.DATE)) {
                    dayCell = new PdfPCell(new Phrase(day + "", shownDayFont));
                    dayCell.setBackgroundColor(BaseColor.BLACK);
                } else {
                    dayCell = new PdfPCell(new Phrase(day + "", dayFont));
                }
            } else {
                dayCell = new PdfPCell(new Phrase("", dayFont));
            }
            dayCell.setMinimumHeight(20);
            dayCell.setUseAscender(true);
            dayCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            dayCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            dayCell.setBorder(0);
            smallTable.addCell(dayCell);
        }
        topRightCell.addElement(smallTable);
        top.addCell(topRightCell);
        //左边2
        //week of year
        GregorianCalendar cal = new GregorianCalendar(java.util.TimeZone.getTimeZone(timeZone));
        // The setting is 0-based while Calendar.SUNDAY is 1, hence the +1. The year printed is the
        // year the week belongs to, so a late December day in week 1 reads "week 1 of" the next
        // year.
        cal.setFirstDayOfWeek(firstDayOfWeek + 1);
        // Only year, month and date are copied, so the week is taken for that calendar date in the
        // settings zone, whatever zone the input uses.
        cal.set(gregorianCalendar.get(Calendar.YEAR), gregorianCalendar.get(Calendar.MONTH), gregorianCalendar.get(Calendar.DATE));
        String value = ExportWeekPdfHelper.weekOfYear(cal);
        PdfPCell topLeftCell2 = new PdfPCell(new Paragraph(value, weekFont));
        topLeftCell2.setMinimumHeight(24f);
        topLeftCell2.setUseAscender(true);
        topLeftCell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        topLeftCell2.setVerticalAlignment(Element.ALIGN_TOP);
        topLeftCell2.setBorder(0);
        top.addCell(topLeftCell2);
        return top;

    }

    /**
     * Returns one date string per cell of a mini month for the given date's month. The grid starts
     * on the configured first day of week and ends on the day before it; the count is also stored
     * in dayNumber.
     */
    private String[] getDayNumberList(GregorianCalendar gregorianCalendar) {
        GregorianCalendar now = (GregorianCalendar) gregorianCalendar.clone();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int dayOfTheMonth = MonthHelper.getDaysOfMonth(now.isLeapYear(year), month);

        int weekdayOfTheFirstDay = MonthHelper.getWeekdayOfMonth1(year, month);
        // Leading days from the previous month: the weekday of the 1st minus the first day,
        // wrapped into 0–6. With the 1st on weekday 3 and first day 1 that is 2; with the 1st on 0
        // and first day 1, −1 wraps to 7 − 1 = 6.
        int thisMonth1StartDelta = weekdayOfTheFirstDay - firstDayOfWeek;
        if (thisMonth1StartDelta < 0) {
            thisMonth1StartDelta = 7 - (firstDayOfWeek - weekdayOfTheFirstDay);
        }

        int weekdayOfTheLastDay = MonthHelper.getWeekdayOfMonth2(year, month, dayOfTheMonth);
        // now moves back to the first grid cell at the start of its day; the clone leaves the
        // caller's calendar as it was.
        now.set(Calendar.DATE, 1);
        now.add(Calendar.DATE, -thisMonth1StartDelta);
        now.set(Calendar.HOUR, 0);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 1);
        java.util.GregorianCalendar b = (java.util.GregorianCalendar) now.clone();

        // Trailing days plus one, since the step below adds this minus 1. A last day on weekday 4
        // with first day 1 gives 7 − 3 = 4, so 3 days are added to reach weekday 0, the seventh
        // column. A last day on weekday 0 gives 1, so none are added.
        int thisMonth2EndDelta = weekdayOfTheLastDay - firstDayOfWeek;
        if (thisMonth2EndDelta < 0) {
            thisMonth2EndDelta = firstDayOfWeek - weekdayOfTheLastDay;
        } else {
            thisMonth2EndDelta = 7 - (weekdayOfTheLastDay - firstDayOfWeek);
        }

        // b starts as a copy of the first cell. When that cell lies in the previous month, b moves
        // a month ahead, so setting DAY_OF_MONTH lands on this month's last day.
        if (thisMonth1StartDelta > 0) {
            b.add(Calendar.MONTH, 1);
        }
        b.set(Calendar.DAY_OF_MONTH, dayOfTheMonth);
        b.add(Calendar.DAY_OF_MONTH, thisMonth2EndDelta - 1);
        b.set(Calendar.HOUR_OF_DAY, 23);
        b.set(Calendar.MINUTE, 59);
        b.set(Calendar.SECOND, 59);
        b.set(Calendar.MILLISECOND, 999);

        java.util.GregorianCalendar d = (java.util.GregorianCalendar) now.clone(); // from
        int dn = 1;
        // Counts days inclusively from the first cell to b. Both ends sit on whole-week borders
        // around a 28–31 day month, so the result is 28, 35 or 42.
        for (; ; ) {
            if (d.get(Calendar.DATE) == b.get(Calendar.DATE) && d.get(Calendar.MONTH) == b.get(Calendar.MONTH) && d.get(Calendar.YEAR) == b.get(Calendar.YEAR))
                break;
            d.add(Calendar.DATE, 1);
            dn++;
        }

        this.dayNumber = dn;
        String[] dateStrings = new String[dayNumber];
        // Walks the start calendar forward one day per cell, formatting month and day through
        // dateTrans.changeDate.
        for (int i = 0; i < dayNumber; i++) {
            GregorianCalendar cal = (GregorianCalendar) now.clone();
            dateStrings[i] = cal.get(GregorianCalendar.YEAR) + "-" + dateTrans.changeDate(cal.get(GregorianCalendar.MONTH) + 1) + "-" + dateTrans.changeDate(cal.get(GregorianCalendar.DAY_OF_MONTH));
            now.add(Calendar.DATE, 1);
        }
        return dateStrings;
    }

    /**
     * Builds the body. The returned table holds only the left half as cells: the 16-row task area
     * and four note slots. The right half and every frame or separator line are painted directly
     * at page coordinates. The row heights used here (27, 20, 56) must therefore stay in step with
     * the y arithmetic.
     */
    private PdfPTable createContentTable(PdfWriter pdfWriter, BaseFont baseFont, float firstLineStartY) {
        float pageMargin = (float)20;//距离左边坐标位置
        Font zhou = new Font(baseFont, 16, Font.NORMAL);
        Font zhouSmall = new Font(baseFont, 7, Font.NORMAL);
        BaseColor zhoucolor = new BaseColor(Color.parseColor("#B6B7B8"));
        zhouSmall.setColor(zhoucolor);
        // gs1 fills at 70 % opacity for event bodies; gs2 at full opacity for stripes, rules and
        // text.
        PdfGState gs1 = new PdfGState();
        gs1.setFillOpacity(0.7f);
        PdfGState gs2 = new PdfGState();
        gs2.setFillOpacity(1f);
        // Both names come from getDirectContent. Shapes drawn on them sit at fixed page positions,
        // however the table flows.
        PdfContentByte over = pdfWriter.getDirectContent();
        PdfContentByte over2 = pdfWriter.getDirectContent();


        // On A4 the framed width is 595 − 40 = 555 points, and each half is 277.5.
        float bianKuang = width-pageMargin*2;
        float DUANmoney=0.5f;//横竖长
        float zuoContentTableWidth = bianKuang*0.5f;
        BaseColor linecolor = new BaseColor(Color.parseColor("#EAEBEC"));
        over.saveState();
        BaseColor DUANcolor = new BaseColor(Color.parseColor("#D2D3D4"));
        over.setColorFill(DUANcolor);
        // Top rule of the body at y = 842 − 30 − 14 − 120 = 678, across the full width.
        over.rectangle(pageMargin, height-30-14-weekNumber*h_leading, bianKuang+2, DUANmoney);
        over.setGState(gs2);
        over.fill();
        over.restoreState();
        over2.saveState();
        over2.setColorFill(DUANcolor);
        // Left frame edge at x = 20, running from y = 20 up 658 points to the top rule. The start
        // is the top minus the header, the 432-point task area and the 224-point note area.
        over2.rectangle(pageMargin, height-30-18-weekNumber*h_leading-mEveryTaskHeight*16-mEveryNoteHeight*4+ (float)2, DUANmoney, height-30-14-weekNumber*h_leading-pageMargin);
        over2.setGState(gs2);
        over2.fill();
        over2.restoreState();
        over2.saveState();
        over2.setColorFill(DUANcolor);
        // Divider between the priority and title columns at x = 20 + 0.15 × 277.5 ≈ 61.6, matching
        // the 0.15 column width. It runs from y = 244 to 678, beside the task area only.
        over2.rectangle(pageMargin + zuoContentTableWidth*0.15f, height-30-18-weekNumber*h_leading-mEveryTaskHeight*16+ (float)2, DUANmoney, height-30-14-weekNumber*h_leading-pageMargin-mEveryNoteHeight*4);
        over2.setGState(gs2);
        over2.fill();
        over2.restoreState();
        over2.saveState();
        over2.setColorFill(DUANcolor);
        // Centre divider at x = 297.5, with the same full height as the left edge.
        over2.rectangle(pageMargin + zuoContentTableWidth, height-30-18-weekNumber*h_leading-mEveryTaskHeight*16-mEveryNoteHeight*4+ (float)2, DUANmoney, height-30-14-weekNumber*h_leading-pageMargin);
        over2.setGState(gs2);
        over2.fill();
        over2.restoreState();
        ///左边内容
        PdfPCell contentLeftCell = new PdfPCell(new Phrase("", zhou));
        contentLeftCell.setBorder(0);
        // dayNumber / 7 is the number of mini month rows, each at least 20 points tall. The left
        // body moves down 20 for a four-row month and up 20 for a six-row month, offsetting the
        // header's change in height.
        if ((dayNumber / 7) == 4) {
            contentLeftCell.setPaddingTop(h_leading);
        } else if (dayNumber / 7 == 6) {
            contentLeftCell.setPaddingTop(-h_leading);
        }
        // Columns are priority 15 %, title 75 % and count 10 %. A normal task or sub task title
        // spans the last two; a row with a "+n" count puts it in the last.
        PdfPTable contentCalendarTable = new PdfPTable(new float[]{(float)0.15, (float)0.75, (float)0.1});
        contentCalendarTable.getDefaultCell().setBorder(0);
        contentCalendarTable.setWidthPercentage(100f);
        // usedRowNumber counts tasks reached, countDumorow counts sub task rows drawn, and
        // shengYuHeightFirst holds the height of a "+N more" row. Together they give the used part
        // of the 432-point area.
        int usedRowNumber=0;

        float rowBeishu = 0;
        int countDumorow = 0;
        float shengYuHeightFirst = (float)0;
        float heightBeishu = (float)16;
        for (int i = 0; i < tasks.size(); i++) {
            usedRowNumber++;
            // A task is drawn only if one more 27-point row still fits after it. With no sub
            // tasks, the 14th task gives 15 × 27 = 405 < 432 and is drawn. The 15th gives 432 and
            // becomes the "+N more" row instead.
            if (((usedRowNumber+1) * mEveryTaskHeight + countDumorow*20)<(mEveryTaskHeight*16)) {
                ArrayList<SubTaskDao> subTaskList = new ArrayList<SubTaskDao>();
                Chunk chunk;
                // Sub tasks are stored as a JSON array string and parsed with fastjson; a null or
                // empty string leaves the list empty.
                if (tasks.get(i).getSub_tasks() != null && !"".equals(tasks.get(i).getSub_tasks())) {
                    subTaskList = (ArrayList<SubTaskDao>) JSON.parseArray(tasks.get(i).getSub_tasks(), SubTaskDao.class);
                }

                String taskP = tasks.get(i).getTpPriority();
                // Status 4 draws priority and title in grey strike-through Helvetica; any other
                // status uses the regular 16-point font.
                if(tasks.get(i).getTpStatus()==4){
                    chunk = new Chunk(taskP, FontFactory.getFont("Helvetica", 16, Font.STRIKETHRU, new BaseColor(Color.rgb(141,141,141))));
                }else {
                     chunk = new Chunk(taskP, zhou);
                }
                PdfPCell taskPCell = new PdfPCell(new Phrase(chunk));
                taskPCell.setFixedHeight(mEveryTaskHeight);
                taskPCell.setUseAscender(true);
                taskPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                taskPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                taskPCell.setBorder(0);
                contentCalendarTable.addCell(taskPCell);
                String taskP2 = tasks.get(i).getTpTitle();
                Chunk chunk2;
                if(tasks.get(i).getTpStatus()==4){
                    chunk2 = new Chunk(taskP2, FontFactory.getFont("Helvetica", 16, Font.STRIKETHRU, new BaseColor(Color.rgb(141,141,141))));
                }else {
                    chunk2 = new Chunk(taskP2, zhou);
                }

                // Room for the title plus one sub task row keeps this a normal row. Otherwise,
                // unless this is the last task, the title goes in the middle column with a "+n"
                // sub task count. Its sub tasks and separator are then skipped and the loop moves
                // on.
                if(((usedRowNumber+1) * mEveryTaskHeight + (countDumorow+1)*20) < (mEveryTaskHeight*16)) {
                    writeTask(chunk2, contentCalendarTable);
                }else{
                    if (tasks.size()!=usedRowNumber) {
                        // no room left: only the count of sub tasks is shown
                        mDrawnSubTaskRows = countDumorow;
                        writeMoreTask(chunk2, contentCalendarTable, i, subTaskList.size(), zhou, over, linecolor, gs2);
                        continue;
                    }else{
                        writeTask(chunk2, contentCalendarTable);
                    }
                }



                // Each sub task takes a 20-point row behind an empty priority cell. countDumorow
                // is raised before the room check, so the check includes this row.
                for (int j = 0; j < subTaskList.size(); j++) {
                    //子任务start
                    countDumorow++;
                    SubTaskDao subTaskDao = subTaskList.get(j);
                    PdfPCell subCell = new PdfPCell(new Phrase("", zhou));
                    subCell.setFixedHeight(20);
                    subCell.setBorder(0);
                    contentCalendarTable.addCell(subCell);
                    Chunk chunk3;
                    if(subTaskDao.isStatus()){
                        chunk3 = new Chunk("- " + subTaskDao.getTitle(), FontFactory.getFont("Helvetica", 16, Font.STRIKETHRU, new BaseColor(Color.rgb(141,141,141))));
                    }else {
                        chunk3 = new Chunk("- " + subTaskDao.getTitle(), zhou);
                    }
                    // For the last task no further task row has to fit, so the check uses
                    // usedRowNumber rather than usedRowNumber + 1.
                    if(usedRowNumber==(tasks.size())) {
                        if(((usedRowNumber) * mEveryTaskHeight + (countDumorow+1)*20) < (mEveryTaskHeight*16)) {
                            writeSubTask(chunk3, contentCalendarTable);
                        }else {
                            // When room runs out, this row is still drawn: in full if it is the
                            // final sub task, otherwise with a "+n" count of the ones after it.
                            // Then the loop stops.
                            if ((subTaskList.size() - (j+1)) == 0) {
                                writeSubTask(chunk3, contentCalendarTable);
                            } else {
                                    if ((mEveryTaskHeight*16-(usedRowNumber* mEveryTaskHeight + (countDumorow+1)*20)>mEveryTaskHeight/2)&&j==subTaskList.size()-1) {
                                        writeSubTask(chunk3, contentCalendarTable);
                                    } else {
                                        writeMoreSubTask(chunk3, contentCalendarTable, subTaskList.size() - (j + 1), zhou);
                                    }
                                }
                            break;
                        }
                    }else{
                        // Other tasks still reserve one more task row, as the title check does.
                        if(((usedRowNumber+1) * mEveryTaskHeight + (countDumorow+1)*20)<(mEveryTaskHeight*16)) {
                            writeSubTask(chunk3, contentCalendarTable);
                        }else{

                            // Same cut-off as for the last task: the row is drawn, carrying a "+n"
                            // for the sub tasks left unless it is the final one, and the loop
                            // ends.
                            if ((subTaskList.size() - (j+1)) == 0) {
                                writeSubTask(chunk3, contentCalendarTable);
                            } else{
                                writeMoreSubTask(chunk3, contentCalendarTable, subTaskList.size() - (j+1), zhou);
                            }
                            break;
                        }
                    }
                    //子任务end
                }
                // Separator under this task and every sub task row so far: 676, minus 27 per task
                // and 20 per sub task row, minus 1. For a first task without sub tasks that is
                // 648. It is drawn only when more than a task row above the area bottom at 243.5,
                // so none sits just over the bottom rule.
                float jianxianY = height-30-16-weekNumber*h_leading-(i+1)*mEveryTaskHeight-countDumorow*20-1;
                float xianY = height-30-16-weekNumber*h_leading-16*mEveryTaskHeight-0.5f;
                if (jianxianY>xianY&&(jianxianY-xianY)>mEveryTaskHeight) {
                    over.saveState();
                    over.setColorFill(linecolor);
                    over.rectangle(pageMargin, jianxianY, bianKuang*0.5f, 0.5f);
                    over.setGState(gs2);
                    over.fill();
                    over.restoreState();
                }

            } else {
                ///填空
                shengYuHeightFirst = (mEveryTaskHeight*heightBeishu)-(usedRowNumber *mEveryTaskHeight +countDumorow*20);//更多的行
                if (shengYuHeightFirst < mEveryTaskHeight/2) {
                    shengYuHeightFirst = mEveryTaskHeight + shengYuHeightFirst;
                }
                PdfPCell moreCell = new PdfPCell(new Phrase("", zhou));
                moreCell.setFixedHeight(shengYuHeightFirst);
                moreCell.setUseAscender(true);
                moreCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                moreCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                moreCell.setBorder(0);
                contentCalendarTable.addCell(moreCell);
                // usedRowNumber already counts the task that did not fit, so size − usedRowNumber
                // + 1 is the number not drawn. With 20 tasks stopping at usedRowNumber 15, tasks
                // 15 to 20 remain and the cell reads "+6 more".
                PdfPCell moreCell2 = new PdfPCell(new Phrase("+" + (tasks.size() - usedRowNumber+1) + " more", zhou));
                moreCell2.setColspan(2);
                //MORE上面的一行
                moreCell2.setFixedHeight(shengYuHeightFirst);
                moreCell2.setUseAscender(true);
                moreCell2.setHorizontalAlignment(Element.ALIGN_LEFT);
                moreCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
                moreCell2.setBorder(0);
                contentCalendarTable.addCell(moreCell2);
                // Nothing more goes into the task area after the "+N more" row.
                break;
            }
        }

        // fill the rest of the task area with empty rows
        float usedHeight = (float) usedRowNumber * mEveryTaskHeight + countDumorow*20 + shengYuHeightFirst;
        // usedHeight is the height already used. After a "+N more" row it equals the full 432 points, or
        // 459 when the leftover was grown, so shengyuhei is zero or negative and only the else
        // branch runs.
        float shengyuhei = mEveryTaskHeight*heightBeishu - usedHeight;
        // Free space is filled with full 27-point rows plus one row holding the remainder. Two
        // tasks and one sub task use 54 + 20 = 74, leaving 358: 13 full rows and a 7-point row.
        // With no tasks it is 16 rows and a 0-point row.
        if (shengyuhei > mEveryTaskHeight) {
            rowBeishu = shengyuhei / mEveryTaskHeight;
            int zhengshu = (int) rowBeishu;
            for (int m = 0; m < zhengshu + 1; m++) {
                PdfPCell tianCell ;
                if (m == zhengshu) {
                    float remainderHeight=mEveryTaskHeight*heightBeishu - usedHeight-((float)zhengshu * mEveryTaskHeight);
                     tianCell = new PdfPCell(new Phrase("", zhou));
                    tianCell.setColspan(3);
                    tianCell.setFixedHeight(remainderHeight);
                } else {
                     tianCell = new PdfPCell(new Phrase("", zhou));
                    tianCell.setColspan(3);
                    tianCell.setFixedHeight(mEveryTaskHeight);
                }
                tianCell.setBorder(0);
                contentCalendarTable.addCell(tianCell);

                // Separator under each filler row, measured from the used height. The limit here
                // is half a row, looser than for task rows.
                float jianxianY = height-30-16-weekNumber*h_leading-usedHeight-(float)(m+1)*mEveryTaskHeight-1;
                float xianY = height-30-16-weekNumber*h_leading-16*mEveryTaskHeight-0.5f;
                if (jianxianY>xianY&&(jianxianY-xianY)>(mEveryTaskHeight/2)) {
                    over.saveState();
                    over.setColorFill(linecolor);
                    over.rectangle(pageMargin, jianxianY, bianKuang * 0.5f, 0.5f);
                    over.setGState(gs2);
                    over.fill();
                    over.restoreState();
                }
            }
        } else {
            // The remainder goes into one cell spanning all three columns.
            PdfPCell tianCell = new PdfPCell(new Phrase("", zhou));
            tianCell.setColspan(3);
            tianCell.setFixedHeight(shengyuhei);
            tianCell.setBorder(0);
            contentCalendarTable.addCell(tianCell);
        }

        //底边线菜单
        over.saveState();
        over.setColorFill(DUANcolor);
        // Bottom rule of the task area at y = 676 − 432 − 0.5 = 243.5, across the left half.
        over.rectangle(pageMargin, height-30-16-weekNumber*h_leading-(mEveryTaskHeight)*16-0.5f, bianKuang*0.5f, 0.5f);
        over.setGState(gs2);
        over.fill();
        over.restoreState();

        // Always four 56-point slots, so the left half keeps its height. Slots 0–2 show note text,
        // and slot 3 shows "+N more" counting from the fourth note on, so four notes give "+1
        // more". Slots without a note stay empty.
        for(int noteSlot=0;noteSlot<4;noteSlot++){
            PdfPCell cell;
            if(noteSlot<notes.size()){
                if(noteSlot==3){
                    cell = new PdfPCell(new Phrase("+" + (notes.size() - (noteSlot)) + " more", zhou));
                }else {
                    // HtmlTagsUtils.getNoteContent combines the stored title and content into the
                    // string shown in the slot.
                    String strNote= HtmlTagsUtils.getNoteContent(notes.get(noteSlot).getTitle(), notes.get(noteSlot).getContent(), false);
                    cell = new PdfPCell(new Phrase(strNote, zhou));
                }
                cell.setColspan(3);
                cell.setFixedHeight(mEveryNoteHeight);
            }else{
                cell =new PdfPCell(new Phrase("", zhou));
                cell.setColspan(3);
                cell.setFixedHeight(mEveryNoteHeight);
                cell.setBorderColor(linecolor);
            }
            cell.setUseAscender(true);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_TOP);
            cell.setBorder(0);
            contentCalendarTable.addCell(cell);
            // Separators go under the first three slots only; the frame's bottom line closes the
            // last one.
            if((noteSlot+1)!=4) {
                over.saveState();
                BaseColor linecolor1 = new BaseColor(Color.parseColor("#EAEBEC"));
                over.setColorFill(linecolor1);
                over.rectangle(pageMargin, height-30-16-weekNumber*h_leading-(mEveryTaskHeight)*16-mEveryNoteHeight*(noteSlot+1)-1, bianKuang*0.5f, 0.5f);
                over.setGState(gs2);
                over.fill();
                over.restoreState();
            }
        }
        contentLeftCell.addElement(contentCalendarTable);


        // Two halves: the left holds the task and note table, and the right is an empty cell whose
        // area is painted directly below.
        PdfPTable tableCell = new PdfPTable(new float[]{0.5f, 0.5f});
        tableCell.getDefaultCell().setBorder(0);
        tableCell.setWidthPercentage(100f);
        tableCell.addCell(contentLeftCell);
        PdfContentByte rowValue = pdfWriter.getDirectContent();
        PdfContentByte rowValue2 = pdfWriter.getDirectContent();
        // The time axis sits 10 % of a half to the right of the centre divider: x = 20 + 27.75 +
        // 277.5 = 325.25 on A4. Labels, bars and blocks are measured from it.
        float diff = zuoContentTableWidth*0.1f;
        float lineXLocation = pageMargin+diff;
        PdfPCell fullDayCell = new PdfPCell(new Phrase("", zhou));
        fullDayCell.setBorder(0);
        tableCell.addCell(fullDayCell);
        over2.saveState();
        over2.setColorFill(linecolor);
        over2.rectangle(zuoContentTableWidth+lineXLocation, height-30-18-weekNumber*h_leading-mEveryTaskHeight*16-mEveryNoteHeight*4+ (float)2, DUANmoney, height-30-14-weekNumber*h_leading-pageMargin);
        over2.fill();
        over2.restoreState();

        // More than two all-day or multi-date events: three bars are drawn, and a fourth entry
        // becomes a "+N more" line counting all past the third. With exactly three, the loop ends
        // after three bars.
        if(upList.size()>2){
            for(int r=0;r<upList.size();r++) {
                DOEvent doEvent = upList.get(r);
                String titleValue="";
                if(TextUtils.isEmpty(doEvent.getTitle())){
                    titleValue = mContext.getString(R.string.no_title);
                }else {
                    titleValue = doEvent.getTitle();
                }
                // Events running in from the previous day or on into the next get their begin time
                // in brackets before the title.
                if( doEvent.getIs_pre() == 1 || doEvent.getIs_next() == 1){
                    String beginTime = DateFormatHelper.time2Show(mContext, dateTrans, doEvent.getBegin(), timeZone);
                    titleValue = "("+beginTime+")"+titleValue;
                }

                int tag = 0;
                int color = 0;
                // A non-zero event colour wins; otherwise the calendar colour is used. Either is
                // run through HSB to an RGB triple for iText.
                if(doEvent.getEventColor() != null && doEvent.getEventColor() != 0){
                    tag = doEvent.getEventColor();
                }else{
                    tag = 0;
                }
                if(tag != 0){
                    color = DescColorHelper.getEventColor2Show(mContext, tag , 1);
                }else{
                    color = DescColorHelper.getCalendarColor2Show(mContext, doEvent.getCalendar_color(), 1);
                }
                float rgb[]= Utils.hsb2rgb(Utils.valueHsb(color));

                if(r<=2){
                    rowValue2.saveState();
                    rowValue2.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
                    // Bar r is 16 points tall with its bottom at 677 − 16 × (r + 1), so the first
                    // spans 661 to 677. It is drawn as a solid 2-point stripe followed by a 70 %
                    // body 249.75 points wide.
                    rowValue2.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-16*(r+1), 2, 16);
                    rowValue2.fill();
                    rowValue2.restoreState();
                    rowValue.saveState();
                    rowValue.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
                    rowValue.rectangle(lineXLocation+zuoContentTableWidth+2, height-30-16-23-weekNumber*16-16*(r+1), zuoContentTableWidth*0.9f, 16);
                    rowValue.setGState(gs1);
                    rowValue.fill();
                    rowValue.restoreState();
                    rowValue.beginText();
                    rowValue.moveText(lineXLocation+zuoContentTableWidth+2, height-30-16-23-weekNumber*16-16*(r+1)+4);
                    rowValue.setFontAndSize(baseFont, 12);
                    rowValue.setGState(gs2);
                    // Titles wider than the bar are cut by the width ratio: a 500-point,
                    // 40-character title in 249.75 points keeps 19 characters.
                    float showlen = rowValue.getEffectiveStringWidth(titleValue,false);
                    if(zuoContentTableWidth*0.9f<showlen) {
                        titleValue = titleValue.substring(0, (int) ((zuoContentTableWidth*0.9f / showlen) * titleValue.length()));
                    }
                    rowValue.showText(titleValue);
                    rowValue.endText();

                    over.saveState();
                    over.setColorFill(BaseColor.WHITE);
                    // A white 1-point line at each bar's bottom keeps stacked bars apart.
                    over.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-16*(r+1), zuoContentTableWidth*0.9f+2, 1);
                    over.setGState(gs2);
                    over.fill();
                    over.restoreState();

                    // The grid top steps 17 points per row below 677, a point lower per row than
                    // the bars themselves.
                    firstLineStartY = height-30-16-23-weekNumber*16-17*(r+1);
                }else{
                    rowValue.beginText();
                    rowValue.moveText(lineXLocation+zuoContentTableWidth+2, height-30-16-23-weekNumber*16-16*(r+1)+4);
                    rowValue.setFontAndSize(baseFont, 10);
                    // Counts every event after the first three, drawn in the fourth row at size
                    // 10.
                    rowValue.showText("+" + (upList.size() - 3) + " more");
                    rowValue.endText();

                    over.saveState();
                    over.setColorFill(linecolor);
                    over.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-17*(r+1), zuoContentTableWidth*0.9f+1, 1);
                    over.setGState(gs2);
                    over.fill();
                    over.restoreState();
                    firstLineStartY = height-30-16-23-weekNumber*16-17*(r+1);
                    break;
                }

            }
        }else if(upList.size()!=0){
            for(int r=0;r<upList.size();r++) {
                DOEvent doEvent = upList.get(r);
                String titleValue="";
                if(TextUtils.isEmpty(doEvent.getTitle())){
                    titleValue = mContext.getString(R.string.no_title);
                }else {
                    titleValue = doEvent.getTitle();
                }
                int tag = 0;
                int color = 0;
                if(doEvent.getEventColor() != null && doEvent.getEventColor() != 0){
                    tag = doEvent.getEventColor();
                }else{
                    tag = 0;
                }
                if(tag != 0){
                    color = DescColorHelper.getEventColor2Show(mContext, tag , 1);
                }else{
                    color = DescColorHelper.getCalendarColor2Show(mContext, doEvent.getCalendar_color(), 1);
                }
                float rgb[]= Utils.hsb2rgb(Utils.valueHsb(color));
                if( doEvent.getIs_pre() == 1 || doEvent.getIs_next() == 1){
                    String beginTime = DateFormatHelper.time2Show(mContext, dateTrans, doEvent.getBegin(), timeZone);
                    titleValue = "("+beginTime+")"+titleValue;
                }
                rowValue2.saveState();
                rowValue2.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
                rowValue2.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-16*(r+1), 2, 16);
                rowValue2.fill();
                rowValue2.restoreState();
                rowValue.saveState();
                rowValue.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
                rowValue.rectangle(lineXLocation+zuoContentTableWidth+2, height-30-16-23-weekNumber*16-16*(r+1), zuoContentTableWidth*0.9f, 16);
                rowValue.setGState(gs1);
                rowValue.fill();
                rowValue.restoreState();
                rowValue.beginText();
                rowValue.moveText(lineXLocation+zuoContentTableWidth+2, height-30-16-23-weekNumber*16-16*(r+1)+4);
                rowValue.setFontAndSize(baseFont, 12);
                rowValue.setGState(gs2);
                float showlen = rowValue.getEffectiveStringWidth(titleValue,false);
                if(zuoContentTableWidth*0.9f<showlen) {
                    titleValue = titleValue.substring(0, (int) ((zuoContentTableWidth*0.9f / showlen) * titleValue.length()));
                }
                rowValue.showText(titleValue);
                rowValue.endText();

                if(r != upList.size()-1){
                    over.saveState();
                    over.setColorFill(BaseColor.WHITE);
                    over.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-16*(r+1), zuoContentTableWidth*0.9f+2, 1);
                    over.setGState(gs2);
                    over.fill();
                    over.restoreState();
                }

            }
            over.saveState();
            over.setColorFill(linecolor);
            over.rectangle(lineXLocation+zuoContentTableWidth, height-30-16-23-weekNumber*16-17*(upList.size()), zuoContentTableWidth*0.9f+2, 1);
            over.setGState(gs2);
            over.fill();
            over.restoreState();
            // With two events, the grey line and the grid top sit at 677 − 34 = 643.
            firstLineStartY = height-30-16-23-weekNumber*16-17*(upList.size());
        }else{
            // No all-day events: the grid starts at 677, just under the body's top rule.
            firstLineStartY =height-30-16-23-weekNumber*16-17*(upList.size());
        }

        // The hour grid runs from firstLineStartY down to y = 18, near the page's bottom margin.
        float lineAreaHeight = firstLineStartY - 18;

        //hour rows
        float middleHeight = lineAreaHeight / (float)times.size();
        float topMargin = (float)3;

        // Rectangle tops and bottoms are reduced by hour_start rows, so a rect placed hour_start
        // rows down is drawn at the grid top.
        float space = middleHeight*hour_start;
        //hour labels
        for (int i = 0; i < times.size(); i++) {
            rowValue.beginText();
            // Label x depends on length. Four or more characters ("12PM") start half the axis
            // inset left of the axis, two or three sit 12 points left, one sits 6 points left.
            // Baselines are 3 points below their grid line.
            if(times.get(i).length()>3){
                rowValue.moveText(zuoContentTableWidth + lineXLocation/2-3, firstLineStartY - topMargin -i*middleHeight);
            }else if(times.get(i).length()>1){
                rowValue.moveText(lineXLocation + zuoContentTableWidth-12, firstLineStartY - topMargin -i*middleHeight);
            }
            else {
                rowValue.moveText(lineXLocation + zuoContentTableWidth-6, firstLineStartY - topMargin -i*middleHeight);
            }
            rowValue.setFontAndSize(baseFont, 10);
            BaseColor timeColor2 = new BaseColor(Color.parseColor("#CCCCCC"));
            rowValue.setColorFill(timeColor2);
            // A "0" label gets neither text nor a grid line.
            if (times.get(i).equals("0")) {
                rowValue.showText("");
            } else {
                rowValue.showText(times.get(i));
            }
            rowValue.endText();
            if (!times.get(i).equals("0")) {
                over.saveState();
                BaseColor linecolor3 = new BaseColor(Color.parseColor("#EAEBEC"));
                over.setColorFill(linecolor3);
                over.rectangle(lineXLocation + zuoContentTableWidth, firstLineStartY -i*middleHeight, zuoContentTableWidth*0.9f+2, 1);
                over.setGState(gs2);
                over.fill();
                over.restoreState();
            }
        }

        // EventDataDayHelper lays out the timed events for a column 277.5 − 27.75 + 4 = 253.75
        // points wide at the current row height. Each result pairs the event (d) with its
        // rectangle.
        dayDownList = EventDataDayHelper.getUIDoEvents(true, 0, downList, zuoContentTableWidth-diff+4, middleHeight, timeZone).getResult();
        for (int j = 0; j < dayDownList.size(); j++) {
            DOEvent doEvent = dayDownList.get(j).d;

            String titleValue="";
            if(TextUtils.isEmpty(doEvent.getTitle())){
                titleValue = mContext.getString(R.string.no_title);
            }else {
                titleValue = doEvent.getTitle();
            }

            int tag = 0;
            int color = 0;
            if(doEvent.getEventColor() != null && doEvent.getEventColor() != 0){
                tag = doEvent.getEventColor();
            }else{
                tag = 0;
            }
            if(tag != 0){
                color = DescColorHelper.getEventColor2Show(mContext, tag , 1);
            }else{
                color = DescColorHelper.getCalendarColor2Show(mContext, doEvent.getCalendar_color(), 1);
            }
            float rgb[]= Utils.hsb2rgb(Utils.valueHsb(color));

            // The rect is taken as growing downward from the grid top, so the PDF y of its bottom
            // is lineAreaHeight − bottom + 18, which equals firstLineStartY − bottom, with height
            // bottom − top.
            Rect rect = dayDownList.get(j).getRect();
            // The 2-point stripe covers rect.left − 2 to rect.left, and the body then runs to 1
            // point short of rect.right.
            int left = rect.left-2;
            float top = (float)rect.top - space;
            int right = rect.right;
            float bottom = (float)rect.bottom - space;

            over2.saveState();
            over2.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
            over2.rectangle(lineXLocation+zuoContentTableWidth+left, lineAreaHeight-bottom+18, 2, bottom-top);
            over2.setGState(gs2);
            over2.fill();
            over2.restoreState();
            over2.saveState();
            over2.setColorFill(new BaseColor((int)rgb[0], (int)rgb[1], (int)rgb[2]));
            over2.rectangle(lineXLocation+zuoContentTableWidth+left+2, lineAreaHeight-bottom+18, (float)(right-left)-2-1, bottom-top);
            over2.setGState(gs1);
            over2.fill();
            over2.restoreState();

            //title
            over2.beginText();
            // The baseline sits 14 points below the block's top edge. Blocks of 30 minutes or less
            // (1800 × 1000 ms) raise it 3 points, to 11 below, to fit the shorter block.
            float heightValue = lineAreaHeight-bottom+18+(bottom-top)-17+3;
            if(doEvent.end-doEvent.begin<=1800*1000){
                heightValue +=3;
            }
            over2.moveText(lineXLocation+zuoContentTableWidth+left+2+4, heightValue);
            over2.setGState(gs2);
            over2.setFontAndSize(baseFont, 12);
            float showlen = over2.getEffectiveStringWidth(titleValue,false);
            // Truncation keeps two characters fewer than the width ratio, and never fewer than
            // zero. A 250-point, 30-character title in a 100-point block keeps 12 − 2 = 10
            // characters.
            if((float)(right-left)<showlen) {
                int leng = Math.max(0, (int) ((float)(right-left) / showlen * titleValue.length()) - 2);
                titleValue = titleValue.substring(0, leng);
            }
            over2.setColorFill(BaseColor.BLACK);
            over2.showText(titleValue);
            over2.endText();
        }


        over2.saveState();
        over2.setColorFill(DUANcolor);
        // Right frame edge at x = 2 × 277.5 + 20 + 2 = 577, running from y = 19.5 up 659 points to
        // 678.5.
        over2.rectangle(zuoContentTableWidth*2+pageMargin+2, height-30-18-weekNumber*16-mEveryTaskHeight*16-mEveryNoteHeight*4+ (float)2-23-1-0.5f, DUANmoney, height-30-14-weekNumber*16-pageMargin-23);
        over2.setGState(gs2);
        over2.fill();
        over2.restoreState();

        over.saveState();
        over.setColorFill(DUANcolor);
        // Bottom frame line at y = 19.5 across the full width, closing the frame with the left and
        // right edges.
        over.rectangle(pageMargin, height-30-18-weekNumber*16-mEveryTaskHeight*16-mEveryNoteHeight*4-DUANmoney-22, bianKuang+2, DUANmoney);
        over.setGState(gs2);
        over.fill();
        over.restoreState();


        return tableCell;
    }


    /**
     * Title cell spanning the title and count columns at one task-row height; the priority cell
     * must already be in the row.
     */
    private void writeTask(Chunk chunk, PdfPTable table) {
        PdfPCell taskP2Cell2 = new PdfPCell(new Phrase(chunk));
        taskP2Cell2.setColspan(2);
        taskP2Cell2.setFixedHeight(mEveryTaskHeight);
        taskP2Cell2.setUseAscender(true);
        taskP2Cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        taskP2Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        taskP2Cell2.setBorder(0);
        table.addCell(taskP2Cell2);

    }

    /**
     * Puts the title in the middle column and the sub-task count in the last; yuanCount is the
     * task index. The separator follows the same rule as in createContentTable; 20 and width-40
     * match pageMargin and bianKuang.
     */
    private void writeMoreTask(Chunk chunk, PdfPTable table, int yuanCount, int childrenNum, Font font, PdfContentByte over,BaseColor linecolor,PdfGState gs1) {
        PdfPCell taskP2Cell2 = new PdfPCell(new Phrase(chunk));
        taskP2Cell2.setFixedHeight(mEveryTaskHeight);
        taskP2Cell2.setUseAscender(true);
        taskP2Cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
        taskP2Cell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        taskP2Cell2.setBorder(0);
        table.addCell(taskP2Cell2);

        PdfPCell taskP2Cell3 = new PdfPCell(new Phrase("+"+childrenNum, font));
        taskP2Cell3.setFixedHeight(mEveryTaskHeight);
        taskP2Cell3.setUseAscender(true);
        taskP2Cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
        taskP2Cell3.setVerticalAlignment(Element.ALIGN_MIDDLE);
        taskP2Cell3.setBorder(0);
        table.addCell(taskP2Cell3);

        // The caller sets mDrawnSubTaskRows just before this call, so the line sits below every
        // sub task row drawn so far.
        float jianxianY = height-30-16-weekNumber*h_leading-(yuanCount+1)*mEveryTaskHeight-mDrawnSubTaskRows*20-1;
        float xianY = height-30-16-weekNumber*h_leading-16*mEveryTaskHeight-0.5f;
        if (jianxianY>xianY&&(jianxianY-xianY)>mEveryTaskHeight) {
            over.saveState();
            over.setColorFill(linecolor);
            over.rectangle(20, jianxianY, (width-20*2)*0.5f, 0.5f);
            // createContentTable passes its full-opacity state here, so the line is opaque.
            over.setGState(gs1);
            over.fill();
            over.restoreState();
        }
    }

    /**
     * Sub task title across the last two columns at 20 points; the caller adds the empty first
     * cell.
     */
    private void writeSubTask(Chunk chunk, PdfPTable table) {
        PdfPCell subTitleCell = new PdfPCell(new Phrase(chunk));
        subTitleCell.setColspan(2);
        subTitleCell.setFixedHeight(20);
        subTitleCell.setUseAscender(true);
        subTitleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        subTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTitleCell.setBorder(0);
        table.addCell(subTitleCell);
    }
    /**
     * Last visible sub task row: the title in the middle column, and the count of sub tasks not
     * shown right-aligned in the last, so the row still has three cells.
     */
    private void writeMoreSubTask(Chunk chunk,PdfPTable table,int count,Font font){
        PdfPCell subTitleCell = new PdfPCell(new Phrase(chunk));
        subTitleCell.setFixedHeight(20);
        subTitleCell.setUseAscender(true);
        subTitleCell.setHorizontalAlignment(Element.ALIGN_LEFT);
        subTitleCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTitleCell.setBorder(0);
        table.addCell(subTitleCell);

        PdfPCell subTitleCell2 = new PdfPCell(new Phrase("+"+count, font));
        subTitleCell2.setFixedHeight(20);
        subTitleCell2.setUseAscender(true);
        subTitleCell2.setHorizontalAlignment(Element.ALIGN_RIGHT);
        subTitleCell2.setVerticalAlignment(Element.ALIGN_MIDDLE);
        subTitleCell2.setBorder(0);
        table.addCell(subTitleCell2);

    }
    /**
     * Fills upList, downList, tasks and notes for the given day. All-day events and timed events
     * touching more than one date go to upList for the bars. Timed events within one date go to
     * downList for the hour grid, and all-day events outside the day's window are dropped.
     */
    private void getData(GregorianCalendar gregorianCalendar) {
        // Re-enters the monitor that createDayPdfFile already holds.
        synchronized (this) {
            tasks=new ArrayList<Tasksdao>();
            notes = new ArrayList<Notesdao>();
            GregorianCalendar dayBegin = (GregorianCalendar) gregorianCalendar.clone();
            dayBegin.set(Calendar.HOUR, 0);
            dayBegin.set(Calendar.HOUR_OF_DAY, 0);
            dayBegin.set(Calendar.MINUTE, 0);
            dayBegin.set(Calendar.SECOND, 0);
            dayBegin.set(Calendar.MILLISECOND, 1);
            // begin is 00:00:00.001 and end 23:59:59.999 of the date in the given calendar's own
            // zone. The checks below use begin − 1 and end + 1, which are the two midnights.
            long begin = dayBegin.getTimeInMillis();
            GregorianCalendar dayEnd = (GregorianCalendar) dayBegin.clone();
            dayEnd.set(Calendar.HOUR, 11);
            dayEnd.set(Calendar.HOUR_OF_DAY, 23);
            dayEnd.set(Calendar.MINUTE, 59);
            dayEnd.set(Calendar.SECOND, 59);
            dayEnd.set(Calendar.MILLISECOND, 999);
            long end = dayEnd.getTimeInMillis();
            CalendarHelper calendarHelper = new CalendarHelper();
            // The range and first-day setting are handed to CalendarHelper, which does the query.
            ArrayList<DOEvent> events = calendarHelper.getAllEventsList(mContext,begin,end, null, firstDayOfWeek);
            upList = new ArrayList<DOEvent>();
            downList = new ArrayList<DOEvent>();
            dayDownList.clear();

            if (events != null && !events.isEmpty()) {
                for(DOEvent doEvent:events){
                    // Flags start cleared; only the branches below set them.
                    doEvent.setIs_next(0);
                    doEvent.setIs_pre(0);
                    int end_date = 0;//结束日期
                    if (doEvent.getAllDay() == 1) {//全天show在顶部
                        // All-day spans are counted in UTC calendar dates, while the in-day checks
                        // use times converted by Utils.convertAllDayUtcToLocal.
                        GregorianCalendar begin_0 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        begin_0.setTimeInMillis(doEvent.getBegin());
                        long beginLocal0 =  Utils.convertAllDayUtcToLocal(null, doEvent.getBegin(), timeZone);
                        GregorianCalendar end_0 = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                        end_0.setTimeInMillis(doEvent.getEnd());
                        long endLocal0 = Utils.convertAllDayUtcToLocal(null, doEvent.getEnd(), timeZone);
                        // end_date becomes the number of UTC dates from begin to end: begin on the
                        // 3rd and end on the 4th, both at 00:00, give 1. If begin is not before
                        // end it stays 0, and no branch adds the event.
                        if (begin_0.before(end_0)) {
                            GregorianCalendar b = (GregorianCalendar) begin_0.clone();
                            for (int n = 0; ; n++) {
                                if (b.get(Calendar.YEAR) == end_0.get(Calendar.YEAR) && b.get(Calendar.MONTH) == end_0.get(Calendar.MONTH) && b.get(Calendar.DAY_OF_MONTH) == end_0.get(Calendar.DAY_OF_MONTH)) {

                                    end_date = end_date + n;
                                    break;
                                }
                                b.add(Calendar.DATE, 1);

                            }
                        }
                        doEvent.setKuaDay(end_date);
                        // A one-day event is kept only if its local range lies between the two
                        // midnights. A local end at the next midnight equals end + 1 and passes.
                        if(end_date == 1){
                            if(beginLocal0>=begin-1&&endLocal0<=(end+1)){
                                //更改属性
                                doEvent.setKuaDay(1);
                                upList.add(doEvent);
                            }
                        }else if(end_date > 1){
                            // Longer spans: crossing the whole day sets both flags, starting
                            // earlier sets is_pre, ending later sets is_next, and lying inside
                            // sets neither. This first test must come first because the next two
                            // would also match it. Spans wholly before or after the day match
                            // nothing and are dropped.
                            if(beginLocal0<begin-1 && endLocal0>end+1){
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(1);
                                upList.add(doEvent);
                            }else if(beginLocal0<begin-1 && endLocal0>begin-1){
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(0);
                                upList.add(doEvent);
                            }else if(beginLocal0<end+1 && endLocal0>end+1){
                                doEvent.setIs_pre(0);
                                doEvent.setIs_next(1);
                                upList.add(doEvent);
                            }else if(beginLocal0>=begin-1 && endLocal0<=end+1){
                                doEvent.setIs_pre(0);
                                doEvent.setIs_next(0);
                                upList.add(doEvent);
                            }
                        }

                    } else {
                        GregorianCalendar begin_0 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                        begin_0.setTimeInMillis(doEvent.getBegin());
                        GregorianCalendar end_0 = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
                        end_0.setTimeInMillis(doEvent.getEnd());
                        // A timed event ending exactly at midnight counts as ending the day
                        // before, so 23:00 to 00:00 stays a one-date event.
                        if (end_0.get(Calendar.HOUR) == 0 && end_0.get(Calendar.HOUR_OF_DAY) == 0
                                && end_0.get(Calendar.MINUTE) == 0 && end_0.get(Calendar.SECOND) == 0
                                && end_0.get(Calendar.MILLISECOND) == 0) {
                            end_0.add(Calendar.DATE, -1);
                        }
                        // Counts calendar dates in the settings zone, starting from 1: 22:00 to
                        // 02:00 the next day gives 2.
                        end_date = 1;
                        if (begin_0.before(end_0)) {

                            GregorianCalendar b = (GregorianCalendar) begin_0.clone();
                            for (int n = 0; ; n++) {
                                if (b.get(Calendar.YEAR) == end_0.get(Calendar.YEAR) && b.get(Calendar.MONTH) == end_0.get(Calendar.MONTH) && b.get(Calendar.DAY_OF_MONTH) == end_0.get(Calendar.DAY_OF_MONTH)) {
                                    end_date = 1 + n;
                                    break;
                                }
                                b.add(Calendar.DATE, 1);

                            }
                        }
                        doEvent.setKuaDay(end_date);
                        // Spanning two or more dates sends the event to the bars, with is_pre and
                        // is_next set by comparing its raw times to the day window; single-date
                        // events go to the hour grid.
                        if(end_date > 1){
                            upList.add(doEvent);
                            if(doEvent.getBegin()<begin-1 && doEvent.getEnd()>end+1){
                                doEvent.setIs_pre(1);
                                doEvent.setIs_next(1);
                            }
                            if(doEvent.getBegin()<begin-1){
                                doEvent.setIs_pre(1);
                            }
                            if(doEvent.getEnd() > end+1){
                                doEvent.setIs_next(1);
                            }
                        }else{
                            downList.add(doEvent);
                        }

                    }
                }
            }
            // The day key for the task and note queries is a UTC calendar cloned from the given
            // date, with its time fields cleared.
            GregorianCalendar gregorianCalendar1 =  (GregorianCalendar) gregorianCalendar.clone();
            gregorianCalendar1.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            gregorianCalendar1.set(GregorianCalendar.HOUR, 0);
            gregorianCalendar1.set(GregorianCalendar.HOUR_OF_DAY, 0);
            gregorianCalendar1.set(GregorianCalendar.MINUTE, 0);
            gregorianCalendar1.set(GregorianCalendar.SECOND, 0);
            gregorianCalendar1.set(GregorianCalendar.MILLISECOND, 0);
            // Tasks load only when the "1" entry is true and notes only when "2" is; otherwise the
            // lists reset above stay empty.
            Map<String, Boolean> res = CustomizeTabBarHelper.getShowState(mContext);
            if (res.get("1")) {
                tasks = db.getTodayTasks(userID, gregorianCalendar1.getTimeInMillis(), false, mShowCompleted);
            }
            if (res.get("2")) {
                notes = db.getTodayNotes(userID, gregorianCalendar1.getTimeInMillis());
            }

        }
    }


}
