/*
 * Stand-in for the barteksc PDF viewer interface of the same name (see PDFView).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    /** page is 0-based. */
    void onPageChanged(int page, int pageCount);
}
