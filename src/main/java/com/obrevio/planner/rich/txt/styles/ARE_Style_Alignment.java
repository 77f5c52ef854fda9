/*
 * Sets the cursor line's paragraph alignment through an AlignmentSpan.Standard and keeps the three
 * alignment entries (keys 2 to 4) of the editor's list map, their icons and the indent icons in
 * step. A click checks this alignment, clears the other keys, replaces the line's alignment span
 * and refreshes the indent icons; setSelected does the same bookkeeping without touching the text.
 * applyStyle, run as text is typed, hands the alignment on to the line that an Enter opens.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

/**
 * Aligns the cursor line left (ALIGN_NORMAL, list key 2); ARE_Style_AlignmentCenter uses it for
 * center (key 3). Like the right alignment, a click while the line is a list item does nothing,
 * the checked alignment cannot be clicked off, and the others are unchecked.
 */
public class ARE_Style_Alignment extends ARE_ABS_FreeStyle {

    /**
     * Not final, so setEditText can point the style at another editor.
     */
    private AREditText mEditText;
    private final ImageView mImageView;
    private final Layout.Alignment mAlignment;
    private final IARE_Toolbar mToolbar;
    private final IARE_ToolItem_Updater mUpdater;
    private final ChangeUiListener mListener;
    /**
     * This alignment's own checked state; the other alignments' states live only in the list map.
     */
    private boolean mIsChecked;

    public ARE_Style_Alignment(AREditText editText, ImageView imageView, Layout.Alignment alignment,
                               IARE_Toolbar toolbar, IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        super(editText.getContext());
        mEditText = editText;
        mImageView = imageView;
        mAlignment = alignment;
        mToolbar = toolbar;
        mUpdater = updater;
        mListener = listener;
        setListenerForImageView(imageView);
    }

    /**
     * The list-map key for this alignment: ALIGN_CENTER gives 3, any other alignment gives 2.
     */
    private int key() {
        return mAlignment == Layout.Alignment.ALIGN_CENTER ? 3 : 2;
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<Integer, Boolean> listMaps = mEditText.getListMaps();
                // Keys 0 and 1 are bullet and number; a list line keeps no alignment, so the click
                // is ignored.
                if (listMaps.get(0) || listMaps.get(1)) {
                    return;
                }
                int key = key();
                boolean othersOn = false;
                for (int k = 2; k <= 4; k++) {
                    othersOn |= k != key && listMaps.get(k);
                }
                // Unchecked becomes checked; checked stays checked unless another key is also on,
                // so a lone checked alignment cannot be clicked off.
                mIsChecked = !mIsChecked || !othersOn;
                listMaps.put(key, mIsChecked);
                Map<ToolItemType, IARE_ToolItem> items = mToolbar.getToolItems();
                ToolItemType[] types = {ToolItemType.Left, ToolItemType.Center, ToolItemType.Right};
                // Turns off each other alignment still on in the map, both there and on its icon.
                for (int k = 2; k <= 4; k++) {
                    IARE_ToolItem other = items.get(types[k - 2]);
                    if (k != key && listMaps.get(k) && other != null) {
                        listMaps.put(k, false);
                        other.getToolItemUpdater().onCheckStatusUpdate(false);
                    }
                }
                // The line's span is replaced after the map update; changeSpan does not read
                // mIsChecked.
                changeSpan();
                // Left (alignment 0) enables indent, and outdent only if the line already has an
                // indent span; center disables both.
                ARE_Helper.updateIndentIconState(key == 2 ? 0 : 1, items, key == 2 && lineIndented());
                if (mUpdater != null) {
                    mUpdater.onCheckStatusUpdate(mIsChecked);
                }
                mListener.ChangeListStyleIcon(listMaps);
            }
        });
    }

    /**
     * Shows this alignment as the line's own when the line carries no alignment span.
     */
    public void setSelected() {
        Map<Integer, Boolean> listMaps = mEditText.getListMaps();
        int key = key();
        Map<ToolItemType, IARE_ToolItem> items = mToolbar.getToolItems();
        ToolItemType[] types = {ToolItemType.Left, ToolItemType.Center, ToolItemType.Right};
        for (int k = 2; k <= 4; k++) {
            listMaps.put(k, k == key);
            IARE_ToolItem item = items.get(types[k - 2]);
            if (item != null && item.getToolItemUpdater() != null) {
                item.getToolItemUpdater().onCheckStatusUpdate(k == key);
            }
        }
        ARE_Helper.updateIndentIconState(key == 2 ? 0 : 1, items, key == 2 && lineIndented());
        mListener.ChangeListStyleIcon(listMaps);
    }

    /**
     * True when any AreLeadingMarginSpan lies on the cursor line.
     */
    private boolean lineIndented() {
        int line = SpanUtils.getCurrentCursorLine(mEditText);
        return mEditText.getEditableText().getSpans(SpanUtils.getThisLineStart(mEditText, line),
                SpanUtils.getThisLineEnd(mEditText, line), AreLeadingMarginSpan.class).length > 0;
    }

    private void changeSpan() {
        Editable editable = mEditText.getEditableText();
        int line = SpanUtils.getCurrentCursorLine(mEditText);
        int lineStart = SpanUtils.getThisLineStart(mEditText, line);
        int lineEnd = SpanUtils.getThisLineEnd(mEditText, line);
        // Every alignment span on the line is removed first so only the new one applies.
        for (AlignmentSpan.Standard span : editable.getSpans(lineStart, lineEnd, AlignmentSpan.Standard.class)) {
            editable.removeSpan(span);
        }
        if (mAlignment != Layout.Alignment.ALIGN_NORMAL) {
            // centering leaves no room for an indent
            for (AreLeadingMarginSpan span : editable.getSpans(lineStart, lineEnd, AreLeadingMarginSpan.class)) {
                editable.removeSpan(span);
            }
        }
        // An empty line has no character for a span to cover, so a zero-width space is put in and
        // the line end is read again.
        if (lineStart == lineEnd) {
            editable.insert(lineStart, Constants.ZERO_WIDTH_SPACE_STR);
            lineEnd = SpanUtils.getThisLineEnd(mEditText, line);
        }
        // INCLUSIVE_INCLUSIVE lets the span grow with text typed at either end of the line.
        editable.setSpan(new AlignmentSpan.Standard(mAlignment), lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Carries the alignment to the new line when Enter is typed at the end of an aligned line.
     */
    @Override
    public void applyStyle(Editable editable, int start, int end) {
        // Only typed text that ends in a newline, that is an Enter, is handled.
        if (end <= start || editable.charAt(end - 1) != Constants.CHAR_NEW_LINE) {
            return;
        }
        AlignmentSpan.Standard[] spans = editable.getSpans(start, end, AlignmentSpan.Standard.class);
        // Only the last alignment span in the range is looked at, and only when it has this
        // alignment.
        if (spans.length == 0 || spans[spans.length - 1].getAlignment() != mAlignment) {
            return;
        }
        AlignmentSpan.Standard span = spans[spans.length - 1];
        int spanStart = editable.getSpanStart(span);
        // If the span already stops before the newline, the new line is not part of it and is left
        // alone.
        if (editable.getSpanEnd(span) <= end - 1) {
            return;
        }
        // Example: "ab" centered over 0..2, Enter at 2 gives start 2, end 3 and a span grown to
        // 0..3; it is cut back to 0..2 and the new line gets its own span from 3.
        editable.removeSpan(span);
        editable.setSpan(span, spanStart, end - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        int lineEnd = end;
        // Finds the end of the new line: the next newline or the end of the text.
        while (lineEnd < editable.length() && editable.charAt(lineEnd) != Constants.CHAR_NEW_LINE) {
            lineEnd++;
        }
        if (lineEnd == end) {
            // an empty new line gets a character for the span to cover
            editable.insert(end, Constants.ZERO_WIDTH_SPACE_STR);
            lineEnd++;
        }
        editable.setSpan(new AlignmentSpan.Standard(mAlignment), end, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
    }
}
