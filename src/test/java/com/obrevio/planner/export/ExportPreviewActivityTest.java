/*
 * Robolectric tests that check the text of the PDF that ExportPreviewActivity writes. The first
 * test drives ExportActivity's spinner and button to get the preview's start intent. The second
 * test builds that intent by hand for dates at the turn of the year. Both tests poll the preview's
 * private fileName until the PDF exists, then read every page with iText and look for expected
 * strings.
 */
package com.obrevio.planner.export;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.export.activity.ExportActivity;
import com.obrevio.planner.export.activity.ExportPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportPreviewActivityTest {
    /** Picks day (0) or week (1) on the export screen, opens the preview and returns the PDF's text. */
    private static String export(int timeType) throws Exception {
        Activity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
        ((Spinner) export.findViewById(R.id.type_spinner)).setSelection(timeType);
        // Idling the main looper runs any work the spinner selection posted, so the click below
        // sees the chosen time type.
        shadowOf(Looper.getMainLooper()).idle();
        export.findViewById(R.id.type_rl).performClick();
        // The click only records the intent; the preview is then built from it, so its extras
        // reach the preview as the export screen set them.
        Intent preview = shadowOf(export).getNextStartedActivity();
        assertEquals(ExportPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return pdfText(Robolectric.buildActivity(ExportPreviewActivity.class, preview).setup().get());
    }

    /** Waits for the preview's PDF and returns its text. */
    private static String pdfText(Activity p) throws Exception {
        String file = null;
        // This polls at most 100 times, 50 ms apart, so about five seconds. Each pass idles the
        // main looper so results posted back from the writer are delivered. It stops as soon as
        // fileName is set.
        for (int i = 0; i < 100 && file == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            file = ReflectionHelpers.getField(p, "fileName");
        }
        assertNotNull("no PDF was written", file);
        PdfReader reader = new PdfReader(file);
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to getNumberOfPages inclusive. The
        // newline keeps words on adjacent pages apart.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
        return text.toString();
    }

    /** The day and the week PDF hold today's event, task and note. */
    @Test
    public void dayAndWeekPdfHoldTheItems() throws Exception {
        // All three items share one timestamp, so each falls inside both the exported day and the
        // exported week.
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.task("Dentist forms", ten);
        TestItems.note("Dentist notes", ten);
        for (int timeType : new int[]{0, 1}) {
            String text = export(timeType);
            assertTrue(text, text.contains("Dentist visit") && text.contains("Dentist forms") && text.contains("Dentist notes"));
        }
    }

    /** A day and a week at the turn of the year are headed with the year the week belongs to. */
    @Test
    public void yearEndWeekIsHeadedWithItsYear() throws Exception {
        for (int timeType : new int[]{0, 1}) {
            // This skips the export screen and passes the extras the preview reads, with export
            // type 0.
            Intent preview = new Intent(RuntimeEnvironment.getApplication(), ExportPreviewActivity.class)
                    .putExtra("export_type", 0).putExtra("time_type", timeType)
                    .putExtra("start_day", new GregorianCalendar(2026, Calendar.DECEMBER, timeType == 0 ? 29 : 27));
            String text = pdfText(Robolectric.buildActivity(ExportPreviewActivity.class, preview).setup().get());
            assertTrue(text, text.contains("week 1 of 2027"));
        }
    }
}
