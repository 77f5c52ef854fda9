/*
 * Robolectric tests, run with tablet screen qualifiers, that follow the preview PDF from
 * LargeExportActivity to its two outputs. The preview helper picks email or print and day or week,
 * opens ExportPreviewActivity from the recorded intent, and waits until its PDF is written. The
 * email test reads the shared PDF back through the content resolver. The print test drives
 * PrintPdfAdapter's layout and write callbacks against a temporary file. It checks that the same
 * three items appear in the resulting text.
 */
package com.obrevio.planner.export;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.obrevio.planner.R;
import com.obrevio.planner.TestItems;
import com.obrevio.planner.export.activity.ExportPreviewActivity;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.export.adapter.PrintPdfAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tablet: LargeExportActivity's preview is handed to email (share intent) and to print (PrintPdfAdapter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class ExportShareAndPrintTest {
    /**
     * This runs before each test, so every preview exports the same event, task and note at one
     * timestamp.
     */
    @Before
    public void makeItems() {
        long ten = TestItems.today(10);
        TestItems.event("Dentist visit", ten);
        TestItems.task("Dentist forms", ten);
        TestItems.note("Dentist notes", ten);
    }

    /** Chooses email (0) or print (1) and day (0) or week (1) on the tablet export screen; returns the preview once its PDF is written. */
    private static Activity preview(int exportType, int timeType) throws Exception {
        Activity export = Robolectric.buildActivity(LargeExportActivity.class).setup().get();
        // The export type is clicked first, then the spinner is set. Only then does type_rl start
        // the preview, which carries both choices.
        export.findViewById(exportType == 0 ? R.id.email_tv : R.id.print_tv).performClick();
        ((Spinner) export.findViewById(R.id.type_spinner)).setSelection(timeType);
        shadowOf(Looper.getMainLooper()).idle();
        export.findViewById(R.id.type_rl).performClick();
        Intent next = shadowOf(export).getNextStartedActivity();
        assertEquals(ExportPreviewActivity.class.getName(), next.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(ExportPreviewActivity.class, next).setup().get();
        // This waits at most about five seconds (100 tries of 50 ms), idling the main looper each
        // time so the writer's result is delivered.
        for (int i = 0; i < 100 && ReflectionHelpers.getField(p, "fileName") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no PDF was written", ReflectionHelpers.getField(p, "fileName"));
        return p;
    }

    private static String text(PdfReader reader) throws Exception {
        StringBuilder text = new StringBuilder();
        // PdfReader pages are 1-based. A newline per page keeps text from neighbouring pages
        // apart.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
        return text.toString();
    }

    /** Email: the preview's button shares the day PDF through the app's FileProvider; the shared file holds the items. */
    @Test
    public void emailSharesTheDayPdf() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "a.mail.app";
        mail.activityInfo.name = "a.mail.app.Compose";
        // This registers an activity for ACTION_SEND of application/pdf with the package manager,
        // so a PDF share has a target to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, mail);

        Activity p = preview(0, 0);
        // On the preview, type_rl is the button that shares or prints.
        p.findViewById(R.id.type_rl).performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must be the app's FileProvider. Opening the URI below then proves that the
        // provider serves the written file.
        assertEquals("com.obrevio.planner.fileProvider", uri.getAuthority());
        try (InputStream in = p.getContentResolver().openInputStream(uri)) {
            String text = text(new PdfReader(in));
            assertTrue(text, text.contains("Dentist visit") && text.contains("Dentist forms") && text.contains("Dentist notes"));
        }
    }

    /** Print: the adapter the preview hands the print manager lays out one document and writes the week PDF to the printer's descriptor. */
    @Test
    public void printWritesTheWeekPdf() throws Exception {
        Activity p = preview(1, 1);
        p.findViewById(R.id.type_rl).performClick(); // to the print manager; this host has no print service to take it
        String fileName = ReflectionHelpers.getField(p, "fileName");
        // The adapter is built straight from the preview's file name, the same PDF the print
        // button hands on.
        PrintDocumentAdapter adapter = new PrintPdfAdapter(fileName);
        // One-element arrays let the anonymous callbacks store their results. The assertions read
        // them right after, so this relies on the callbacks running before onLayout and onWrite
        // return.
        PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
        // Null old attributes make this a first layout, with an unknown portrait media size.
        adapter.onLayout(null, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT).build(),
                new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        laidOut[0] = info;
                    }
                }, new Bundle());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, laidOut[0].getContentType());

        // A temporary file receives the bytes a printer would get through its descriptor.
        File printed = File.createTempFile("printed", ".pdf");
        PageRange[][] written = new PageRange[1][];
        // The try block closes the descriptor before the file is read back, so the written PDF is
        // complete.
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, fd, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    written[0] = pages;
                }
            });
        }
        // The adapter must report that it wrote all pages, not a subset.
        assertEquals(PageRange.ALL_PAGES, written[0][0]);
        String text = text(new PdfReader(printed.getPath()));
        assertTrue(text, text.contains("Dentist visit") && text.contains("Dentist forms") && text.contains("Dentist notes"));
    }
}
