/*
 * Feeds an existing file on disk to the Android print framework as a ready-made document. onLayout
 * reports a one-page document unless layout was cancelled, and onWrite then streams the file's
 * bytes unchanged into the destination descriptor the framework supplies, reporting either all
 * pages written or the failure message. The path given at construction is the only state the two
 * callbacks share.
 */
package com.obrevio.planner.export.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintPdfAdapter extends PrintDocumentAdapter {

    /**
     * Path of the file whose bytes onWrite copies; set by the constructor.
     */
    private String path = "";
    public PrintPdfAdapter(String path) {
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        } else {

            // Passing true tells the framework the layout changed, so it goes on to request a
            // write.
            callback.onLayoutFinished(
                    new PrintDocumentInfo.Builder("Planner Pro")
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .setPageCount(1)
                            .build(),
                    true);

        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        File file = new File(path);
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(file);
            output = new FileOutputStream(destination.getFileDescriptor());
            byte[] buf = new byte[1024];
            int bytesRead;
            // Copies in chunks of up to 1024 bytes; the loop ends at end of stream, when read
            // returns -1.
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

            // Reports every page as written, whatever range was requested in pages.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {

            try {
                input.close();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
