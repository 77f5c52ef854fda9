/*
 * Writes a one-page landscape PDF of one week's planner content to week.pdf in the app's external
 * files folder. The constructor reads the first settings row (first weekday, time zone,
 * completed-task filter) and the stored user id. createWeekPdfFile then moves the start date to
 * local midnight in that zone and adds the header table from createTopTable and the seven-column
 * grid from createWeekTable. The grid fetches the week's events once through getWeekEvents and
 * splits them per day with getDayEvents. It then appends each day's tasks and notes from PlannerDb
 * and draws every row with addLine.
 */
package com.obrevio.planner.export;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.Time;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.dao.Notesdao;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.dao.Tasksdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DescColorHelper;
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
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;

/**
 * Builds a one-page landscape A4 PDF for one week, beside ExportPdfHelper's day page. The header
 * holds the week's date range and its week of year; below it seven day columns, starting with the
 * day passed in (the first day of the week), each list that day's all-day and timed events (with a
 * bar in the event's colour), its tasks (struck through when done) and its notes. A column that
 * overflows ends with "+N more".
 */
public class ExportWeekPdfHelper {
    private PlannerDb db;
    private Activity mContext;
    /**
     * Zero-based first weekday from settings; it stays 0 when no settings row exists and also
     * indexes MyApplication.weekString for the header names.
     */
    private int firstDayOfWeek = 0;
    /**
     * Passed unchanged to getTodayTasks as its completed-task argument; it defaults to 1 when
     * there are no settings.
     */
    private int mShowCompleted = 1;
    /**
     * Zone for every local date in the export, including "today"; a settings row replaces the
     * device zone.
     */
    private String timeZone = Time.getCurrentTimezone();
    private String userID;
    private String filePath;
    /** Lines that fit in a day column below its header. */
    private static final int LINES_PER_DAY = 30;
    /**
     * Height in points of one column row; a column is fixed at LINES_PER_DAY rows plus 8 points,
     * 30 × 14 + 8 = 428.
     */
    private static final float LINE_HEIGHT = 14f;

    public ExportWeekPdfHelper(Activity context) {
        mContext = context;
        db = PlannerDb.getInstance(mContext);
        // Only the first row is read; a null or empty list leaves the field defaults in place.
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if (settingsdaos != null && settingsdaos.size() > 0) {
            Settingsdao settingsdao = settingsdaos.get(0);
            firstDayOfWeek = settingsdao.getgFirstDay();
            timeZone = settingsdao.getgTimeZone();
            mShowCompleted = settingsdao.gettShowCompleted();
        }
        SharedPreferences sp =
                mContext.getSharedPreferences(mContext.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
        userID = sp.getString("userID", "");
        // The trailing slash lets a file name be appended directly to the directory path.
        filePath = mContext.getExternalFilesDir("") + "/";
    }

    /**
     * Writes week.pdf for the seven days from weekStart and returns its path, or "" when it could
     * not be written.
     */
    public synchronized String createWeekPdfFile(GregorianCalendar weekStart) {
        String file_path = filePath + "week.pdf";
        FileOutputStream outputStream = null;
        try {
            File file = new File(file_path);
            if (file.exists()) {
                file.delete();
            }
            GregorianCalendar first = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
            // clear() drops the current time of day, so after set() the calendar is local midnight
            // of weekStart's date in the settings zone, whatever zone weekStart itself uses.
            first.clear();
            first.set(weekStart.get(Calendar.YEAR), weekStart.get(Calendar.MONTH), weekStart.get(Calendar.DAY_OF_MONTH));

            // Landscape A4 with a 20-point margin on each side.
            Document document = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
            outputStream = new FileOutputStream(file_path);
            PdfWriter pdfWriter = PdfWriter.getInstance(document, outputStream);
            document.open();
            // The Identity-H encoding addresses the font's glyphs directly, so text outside
            // Latin-1 can be drawn with the bundled font.
            BaseFont baseFont = BaseFont.createFont("assets/fonts/DroidSansFallback.ttf", "Identity-H", false);
            document.add(createTopTable(first, baseFont));
            document.add(createWeekTable(first, baseFont));
            // The document is closed first so the page is flushed through the writer into the
            // stream.
            document.close();
            pdfWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stream is closed quietly and the empty string tells the caller
            // there is no file to use.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
            return "";
        }
        return file_path;
    }

    private PdfPTable createTopTable(GregorianCalendar first, BaseFont baseFont) {
        Font titleFont = new Font(baseFont, 22, Font.BOLD);
        titleFont.setColor(BaseColor.BLACK);
        Font weekFont = new Font(baseFont, 16, Font.BOLD);
        weekFont.setColor(BaseColor.BLACK);
        GregorianCalendar last = (GregorianCalendar) first.clone();
        // The range ends on the sixth day after first and shows only that day's year: a week
        // starting 29 Dec 2024 reads "Dec 29 - Jan 4, 2025".
        last.add(Calendar.DATE, 6);
        String range = MonthHelper.getMonth2Show_abr(mContext, first.get(Calendar.MONTH)) + " " + first.get(Calendar.DATE)
                + " - " + MonthHelper.getMonth2Show_abr(mContext, last.get(Calendar.MONTH)) + " " + last.get(Calendar.DATE)
                + ", " + last.get(Calendar.YEAR);
        GregorianCalendar cal = (GregorianCalendar) first.clone();
        // The setting is 0-based while Calendar.SUNDAY is 1.
        cal.setFirstDayOfWeek(firstDayOfWeek + 1);
        // The week number follows the configured first weekday, so the same date can fall in a
        // different week under a Sunday start than under a Monday start.
        String week = weekOfYear(cal);

        // Two borderless cells split 70/30, followed by a 10-point blank row across both that
        // separates the header from the grid.
        PdfPTable top = new PdfPTable(new float[]{0.7f, 0.3f});
        top.setWidthPercentage(100f);
        PdfPCell left = new PdfPCell(new Paragraph(range, titleFont));
        left.setMinimumHeight(30f);
        left.setUseAscender(true);
        left.setVerticalAlignment(Element.ALIGN_MIDDLE);
        left.setBorder(0);
        top.addCell(left);
        PdfPCell right = new PdfPCell(new Paragraph(week, weekFont));
        right.setUseAscender(true);
        right.setHorizontalAlignment(Element.ALIGN_RIGHT);
        right.setVerticalAlignment(Element.ALIGN_MIDDLE);
        right.setBorder(0);
        top.addCell(right);
        PdfPCell space = new PdfPCell(new Phrase(""));
        space.setColspan(2);
        space.setFixedHeight(10);
        space.setBorder(0);
        top.addCell(space);
        return top;
    }

    private PdfPTable createWeekTable(GregorianCalendar first, BaseFont baseFont) {
        Font head = new Font(baseFont, 10, Font.BOLD);
        head.setColor(BaseColor.BLACK);
        Font headToday = new Font(baseFont, 10, Font.BOLD);
        headToday.setColor(BaseColor.WHITE);
        Font text = new Font(baseFont, 8, Font.NORMAL);
        text.setColor(BaseColor.BLACK);
        Font grey = new Font(baseFont, 8, Font.NORMAL);
        grey.setColor(new BaseColor(Color.parseColor("#8D8D8D")));
        Font done = new Font(baseFont, 8, Font.STRIKETHRU);
        done.setColor(new BaseColor(Color.rgb(141, 141, 141)));
        BaseColor lineColor = new BaseColor(Color.parseColor("#D2D3D4"));

        // The table fills row by row, so the first seven cells form the header row and the next
        // seven the day columns.
        PdfPTable week = new PdfPTable(7);
        week.setWidthPercentage(100f);
        // Header i pairs names[i] with the i-th date from first, so the array must begin at the
        // configured first weekday.
        String[] names = WeekHelper.getFirstDayOfWeekShow(mContext, MyApplication.weekString[firstDayOfWeek]);
        GregorianCalendar today = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        GregorianCalendar day = (GregorianCalendar) first.clone();
        for (int i = 0; i < 7; i++) {
            boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            PdfPCell cell = new PdfPCell(new Phrase(names[i] + " " + day.get(Calendar.DATE), isToday ? headToday : head));
            cell.setMinimumHeight(22);
            cell.setUseAscender(true);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setBorderColor(lineColor);
            if (isToday) {
                cell.setBackgroundColor(BaseColor.BLACK);
            }
            week.addCell(cell);
            day.add(Calendar.DATE, 1);
        }

        // Key "1" gates tasks and key "2" gates notes; a missing key counts as hidden because
        // Boolean.TRUE.equals(null) is false.
        Map<String, Boolean> shown = CustomizeTabBarHelper.getShowState(mContext);
        ArrayList<DOEvent> events = getWeekEvents(first);
        day = (GregorianCalendar) first.clone();
        for (int i = 0; i < 7; i++) {
            // Each line takes two cells of this inner table: a 4 % colour bar and the 96 % text.
            PdfPTable lines = new PdfPTable(new float[]{0.04f, 0.96f});
            lines.setWidthPercentage(100f);
            int used = 0;
            ArrayList<DayLine> dayLines = new ArrayList<>();
            for (DOEvent event : getDayEvents(events, day)) {
                dayLines.add(new DayLine(eventColor(event), eventText(event, day), text));
            }
            // Tasks and notes are looked up by the day's date at UTC midnight, not by the local
            // midnight held in day.
            GregorianCalendar utcDay = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            utcDay.clear();
            utcDay.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            if (Boolean.TRUE.equals(shown.get("1"))) {
                ArrayList<Tasksdao> tasks = db.getTodayTasks(userID, utcDay.getTimeInMillis(), false, mShowCompleted);
                if (tasks != null) {
                    for (Tasksdao task : tasks) {
                        String priority = TextUtils.isEmpty(task.getTpPriority()) ? "" : task.getTpPriority() + " ";
                        // Tasks and notes carry a null colour, so their bar stays blank; a task
                        // with status 4 gets the grey struck-through font, and a non-empty
                        // priority is put before the title.
                        dayLines.add(new DayLine(null, priority + task.getTpTitle(), task.getTpStatus() == 4 ? done : text));
                    }
                }
            }
            if (Boolean.TRUE.equals(shown.get("2"))) {
                ArrayList<Notesdao> notes = db.getTodayNotes(userID, utcDay.getTimeInMillis());
                if (notes != null) {
                    for (Notesdao note : notes) {
                        dayLines.add(new DayLine(null, HtmlTagsUtils.getNoteContent(note.getTitle(), note.getContent(), false), grey));
                    }
                }
            }
            // Lines keep the order events, tasks, notes. With 35 lines, indices 0 to 28 are drawn,
            // and at n = 29 (used = 29) the row "+6 more" replaces indices 29 to 34. Exactly 30
            // lines all fit, so no count row is added.
            for (int n = 0; n < dayLines.size(); n++) {
                // The last line of a full column says how many lines did not fit.
                if (used == LINES_PER_DAY - 1 && dayLines.size() > LINES_PER_DAY) {
                    addLine(lines, null, "+" + (dayLines.size() - n) + " more", text);
                    used++;
                    break;
                }
                DayLine line = dayLines.get(n);
                addLine(lines, line.color, line.text, line.font);
                used++;
            }
            PdfPCell column = new PdfPCell();
            column.addElement(lines);
            // The fixed height keeps all seven columns the same size and cuts off anything taller.
            column.setFixedHeight(LINES_PER_DAY * LINE_HEIGHT + 8);
            column.setBorderColor(lineColor);
            column.setPadding(2);
            week.addCell(column);
            day.add(Calendar.DATE, 1);
        }
        return week;
    }

    /**
     * Holds one line's colour, text and font so the whole day list can be counted before the
     * overflow row is chosen.
     */
    private static class DayLine {
        final BaseColor color;
        final String text;
        final Font font;

        DayLine(BaseColor color, String text, Font font) {
            this.color = color;
            this.text = text;
            this.font = font;
        }
    }

    /** One line of a day column: a colour bar (events only) and the text, cut to one line. */
    private void addLine(PdfPTable lines, BaseColor color, String value, Font font) {
        // The bar cell is always added, even when uncoloured, so the text keeps its column in the
        // two-column row.
        PdfPCell bar = new PdfPCell(new Phrase(""));
        bar.setFixedHeight(LINE_HEIGHT);
        bar.setBorder(0);
        if (color != null) {
            bar.setBackgroundColor(color);
        }
        lines.addCell(bar);
        // Newlines become spaces and wrapping is off, so every entry takes exactly one LINE_HEIGHT
        // row; a null value prints as empty.
        PdfPCell cell = new PdfPCell(new Phrase(new Chunk(value == null ? "" : value.replace('\n', ' '), font)));
        cell.setFixedHeight(LINE_HEIGHT);
        cell.setNoWrap(true);
        cell.setUseAscender(true);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        cell.setPaddingLeft(3);
        cell.setBorder(0);
        lines.addCell(cell);
    }

    private BaseColor eventColor(DOEvent doEvent) {
        int color;
        // The event's own colour is used when it is set and non-zero; otherwise the calendar's
        // colour is used.
        if (doEvent.getEventColor() != null && doEvent.getEventColor() != 0) {
            color = DescColorHelper.getEventColor2Show(mContext, doEvent.getEventColor(), 1);
        } else {
            color = DescColorHelper.getCalendarColor2Show(mContext, doEvent.getCalendar_color(), 1);
        }
        // The chosen colour is passed through the Utils HSB helpers, and each component is cast to
        // int for iText.
        float[] rgb = Utils.hsb2rgb(Utils.valueHsb(color));
        return new BaseColor((int) rgb[0], (int) rgb[1], (int) rgb[2]);
    }

    /** "All day Title", or the start time on the day it starts ("9:30 Title") and "..." after. */
    private String eventText(DOEvent doEvent, GregorianCalendar day) {
        String title = TextUtils.isEmpty(doEvent.getTitle()) ? mContext.getString(R.string.no_title) : doEvent.getTitle();
        if (doEvent.getAllDay() != null && doEvent.getAllDay() == 1) {
            return mContext.getString(R.string.all_day) + " " + title;
        }
        GregorianCalendar begin = new GregorianCalendar(TimeZone.getTimeZone(timeZone));
        begin.setTimeInMillis(doEvent.getBegin());
        // A timed event that began on an earlier day shows "..." instead of a start time in the
        // later columns.
        if (begin.get(Calendar.YEAR) != day.get(Calendar.YEAR) || begin.get(Calendar.DAY_OF_YEAR) != day.get(Calendar.DAY_OF_YEAR)) {
            return "... " + title;
        }
        int hour = begin.get(Calendar.HOUR_OF_DAY);
        int minute = begin.get(Calendar.MINUTE);
        String time;
        // With systemhour 1, hour 0 prints as 12am and 13:05 as "1:05pm"; otherwise 24-hour
        // "13:05". Minutes are always padded to two digits.
        if (MyApplication.systemhour == 1) {
            time = (hour % 12 == 0 ? 12 : hour % 12) + ":" + String.format("%02d", minute) + (hour < 12 ? "am" : "pm");
        } else {
            time = hour + ":" + String.format("%02d", minute);
        }
        return time + " " + title;
    }

    private ArrayList<DOEvent> getWeekEvents(GregorianCalendar first) {
        GregorianCalendar end = (GregorianCalendar) first.clone();
        // The query ends 1 ms before the next week's first midnight, so an event starting exactly
        // then is not fetched.
        end.add(Calendar.DATE, 7);
        ArrayList<DOEvent> events = new CalendarHelper().getAllEventsList(mContext, first.getTimeInMillis(),
                end.getTimeInMillis() - 1, null, firstDayOfWeek);
        return events != null ? events : new ArrayList<DOEvent>();
    }

    /**
     * The events that touch the day, all-day ones first and then by start. All-day events are
     * stored at UTC midnights and are read as local days.
     */
    private ArrayList<DOEvent> getDayEvents(ArrayList<DOEvent> events, GregorianCalendar day) {
        // day is a local midnight, and next is found by adding a calendar day, so a day that
        // crosses a daylight-saving change spans 23 or 25 hours.
        long dayBegin = day.getTimeInMillis();
        GregorianCalendar next = (GregorianCalendar) day.clone();
        next.add(Calendar.DATE, 1);
        long dayEnd = next.getTimeInMillis();
        ArrayList<DOEvent> result = new ArrayList<>();
        for (DOEvent doEvent : events) {
            long begin = doEvent.getBegin();
            long end = doEvent.getEnd();
            if (doEvent.getAllDay() != null && doEvent.getAllDay() == 1) {
                // Moving both ends to local midnights makes a one-day all-day event cover exactly
                // one column.
                begin = Utils.convertAllDayUtcToLocal(null, begin, timeZone);
                end = Utils.convertAllDayUtcToLocal(null, end, timeZone);
            }
            // An event ending exactly at midnight does not reach the next day; a zero-length one
            // still shows on its day.
            if (begin < dayEnd && (end > dayBegin || (end == begin && begin >= dayBegin))) {
                result.add(doEvent);
            }
        }
        // The order is all-day first, then by the stored begin time. Collections.sort is stable,
        // so ties keep the query's order.
        Collections.sort(result, (a, b) -> {
            boolean allDayA = a.getAllDay() != null && a.getAllDay() == 1;
            boolean allDayB = b.getAllDay() != null && b.getAllDay() == 1;
            if (allDayA != allDayB) {
                return allDayA ? -1 : 1;
            }
            return Long.compare(a.getBegin(), b.getBegin());
        });
        return result;
    }

    /**
     * "week N of YYYY" for the calendar's day, with the year the week belongs to: a late December
     * day in week 1 reads the next year, an early January day in week 52 or 53 the year before.
     */
    static String weekOfYear(Calendar cal) {
        // WEEK_OF_YEAR depends on the calendar's first weekday and its locale's minimal days in
        // the first week.
        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
        int weekYear = cal.get(Calendar.YEAR);
        // With a Sunday start and one minimal day, Sunday 29 Dec 2024 is in week 1, so it reads
        // "week 1 of 2025".
        if (weekOfYear == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
            weekYear++;
        } else if (weekOfYear > 50 && cal.get(Calendar.MONTH) == Calendar.JANUARY) {
            weekYear--;
        }
        return "week " + weekOfYear + " of " + weekYear;
    }
}
