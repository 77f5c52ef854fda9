/*
 * Right-aligns the cursor's line in an AREditText when its toolbar image is tapped, and keeps that
 * alignment going as the user types. A click updates a map of flags taken from the edit text and
 * clears the left and center flags along with their tool items. It then resets the indent icons,
 * rewrites the line's AlignmentSpan, and notifies the item updater and the listener. applyStyle
 * runs on edited ranges. When an edit ends in a newline inside a span of this alignment, it closes
 * that span before the newline and starts a new one on the new line.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

public class ARE_Style_AlignmentRight extends ARE_ABS_FreeStyle {

    /**
     * Toggled by clicks and set by setChecked; a click copies it into map key 4 and into the tool
     * item's check state.
     */
    private boolean mIsChecked;
    /**
     * This alignment is given to every span this class creates, and applyStyle compares found
     * spans against it.
     */
    private Layout.Alignment mAlignment;
    private AREditText mEditText;
    private ImageView mAlignmentImageView;
    private IARE_Toolbar toolbar;
    private IARE_ToolItem_Updater itemUpdater;
    private ChangeUiListener listener;

    public ARE_Style_AlignmentRight(AREditText editText,
            ImageView alignmentImageView,
            Layout.Alignment alignment, IARE_Toolbar toolbar, IARE_ToolItem_Updater itemUpdater, ChangeUiListener listener) {
        // The click listener is attached at the end of construction, so the image view reacts as
        // soon as this object exists.
        super(editText.getContext());

        this.mEditText = editText;

        this.mAlignmentImageView = alignmentImageView;
        this.mAlignment = alignment;
        this.toolbar = toolbar;
        this.itemUpdater = itemUpdater;
        this.listener = listener;
        setListenerForImageView(alignmentImageView);


    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes to this map go to the one the edit text returns; keys 2 and 3 are read
                // below as the left and center flags, and key 4 holds this item's flag.
                Map<Integer, Boolean> listMaps = mEditText.getListMaps();
                // When flag 0 or flag 1 is set, the click returns before any state, icon or span
                // changes.
                if (listMaps.get(0) || listMaps.get(1)){
                    return;
                }
                mIsChecked = !mIsChecked;
                // The toggle only survives when left or center was active; otherwise the flag is
                // forced to true, so clicking an already right-aligned line keeps it checked.
                if (listMaps.get(2) || listMaps.get(3)) {

                } else {
                    mIsChecked = true;
                }
                listMaps.put(4, mIsChecked);
                // Left and center are switched off both in the map and on their tool items, so
                // only this alignment shows as checked.
                if (toolbar.getToolItems() != null) {
                    Map<ToolItemType, IARE_ToolItem> toolItems = toolbar.getToolItems();
                    IARE_ToolItem leftAligning = toolItems.get(ToolItemType.Left);
                    boolean valueLeft = listMaps.get(2);
                    if (valueLeft) {
                        listMaps.put(2, false);
                        leftAligning.getToolItemUpdater().onCheckStatusUpdate(false);
                    }

                    IARE_ToolItem centerAligning = toolItems.get(ToolItemType.Center);
                    boolean valueCenter = listMaps.get(3);
                    if (valueCenter) {
                        listMaps.put(3, false);
                        centerAligning.getToolItemUpdater().onCheckStatusUpdate(false);
                    }
                    ARE_Helper.updateIndentIconState(2, toolItems, false);
                }

                // The span changes before the updater and the listener run, so both see the new
                // text state.
                changeSpan();
                if (itemUpdater != null) {
                    itemUpdater.onCheckStatusUpdate(mIsChecked);
                }
                listener.ChangeListStyleIcon(listMaps);

            }

        });
    }

    /**
     * Replaces every AlignmentSpan.Standard overlapping the cursor's line with one span of
     * mAlignment.
     */
    private void changeSpan() {
        Editable editable = mEditText.getEditableText();
        int line = SpanUtils.getCurrentCursorLine(mEditText);
        int lineStart = SpanUtils.getThisLineStart(mEditText, line);
        int lineEnd = SpanUtils.getThisLineEnd(mEditText, line);

        AlignmentSpan.Standard[] alignmentSpans = editable.getSpans(lineStart, lineEnd, AlignmentSpan.Standard.class);
        if (alignmentSpans != null) {
            for (AlignmentSpan.Standard alignmentSpan : alignmentSpans) {
                editable.removeSpan(alignmentSpan);
            }
        }

        AlignmentSpan.Standard newSpan = new AlignmentSpan.Standard(mAlignment);

        // An empty line has no character to carry a paragraph span, so a zero-width space is
        // inserted and the line end is read again; an empty line at offset 10 then gets a span
        // from 10 to the new end.
        if (lineStart == lineEnd) {
            editable.insert(lineStart, Character.toString('\u200B'));
            lineEnd = SpanUtils.getThisLineEnd(mEditText, line);
            // With INCLUSIVE_INCLUSIVE, text typed at either edge of the line extends the span.
            editable.setSpan(newSpan, lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            editable.setSpan(newSpan, lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }


    @Override
    public void applyStyle(Editable editable, int start, int end) {
        AlignmentSpan alignmentSpans[] = editable.getSpans(start, end, AlignmentSpan.class);

        if (alignmentSpans.length == 0) {
            return;
        }

        // Only the first span found decides; if it holds a different alignment, this style leaves
        // the text unchanged.
        Layout.Alignment checkAlignment = alignmentSpans[0].getAlignment();
        if (mAlignment != checkAlignment) {
            return;
        }

        // start == end 的时候，(如：start = 0；end = 0).在这种情况下的value
        // 应该是空文本0 <= index < 0，例如，所有AREditText的值
        if (end > start) {
            final char needle = '\n';
            // Example: pressing Enter after "abc" at offsets 0 to 3 gives end 4 and indexEnterKey
            // 3. The last span is set again to end at 3, leaving the newline outside it, and the
            // new cursor line gets its own span.
            int indexEnterKey = end - 1;
            char endEditable = editable.charAt(indexEnterKey);
            if (endEditable == needle) {
                int lastIndex = alignmentSpans.length - 1;
                if (lastIndex > -1) {
                    AlignmentSpan targetSpan = alignmentSpans[lastIndex];
                    int targetSpanStart = editable.getSpanStart(targetSpan);

                    if (end > targetSpanStart) {
                        editable.removeSpan(targetSpan);
                        editable.setSpan(targetSpan, targetSpanStart, indexEnterKey, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    markLineAsAlignmentSpan(mAlignment);
                }
            }
        } else {
            if (start == end) {
                return;
            }

            // Reached only when end is below start. A span whose length has fallen to zero or
            // below is removed, and if the character before it is a newline, that newline is
            // deleted together with the span's range.
            int spanStart = editable.getSpanStart(alignmentSpans[0]);
            int spanEnd = editable.getSpanEnd(alignmentSpans[0]);
            if (spanStart >= spanEnd) {
                editable.removeSpan(alignmentSpans[0]);

                int startIndex = spanStart - 1;
                if (spanStart > 0) {
                    if (editable.charAt(startIndex) == '\n') {
                        editable.delete(startIndex, spanEnd);
                    }
                }
            }
        }
    }

    /**
     * Uses the same line lookup and empty-line handling as changeSpan, but only adds a span
     * without removing old ones, and takes the alignment as a parameter.
     */
    private void markLineAsAlignmentSpan(Layout.Alignment alignment) {
        Editable editable = mEditText.getEditableText();
        int line = SpanUtils.getCurrentCursorLine(mEditText);
        int lineStart = SpanUtils.getThisLineStart(mEditText, line);
        int lineEnd = SpanUtils.getThisLineEnd(mEditText, line);

        AlignmentSpan.Standard alignmentSpan = new AlignmentSpan.Standard(alignment);

        if (lineStart == lineEnd) {
            editable.insert(lineStart, Character.toString('\u200B'));
            lineEnd = SpanUtils.getThisLineEnd(mEditText, line);
            editable.setSpan(alignmentSpan, lineStart, lineEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            editable.setSpan(alignmentSpan, lineStart, lineEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public ImageView getImageView() {
        return mAlignmentImageView;
    }


    @Override
    public void setChecked(boolean isChecked) {
        // Sets only the field; the shared map and the tool item's icon stay as they are.
        mIsChecked = isChecked;
    }

    @Override
    public void setEditText(AREditText editText) {
        // Later clicks and line lookups use the new view; the click listener stays on the same
        // image view.
        mEditText = editText;
    }
}
