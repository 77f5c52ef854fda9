/*
 * Turns text lines into list items of one kind and keeps the list going as the user types. A
 * toolbar click runs toggleList, which finds the lines under the selection and decides from the
 * first line whether to add or remove items. It then rewrites the list spans, renumbers, and
 * pushes the new state to the editor's list map, this item's updater, the other list button and
 * the alignment buttons. applyStyle handles typing: a newline typed inside an item of this kind
 * splits it in two, or ends the list if the item is empty.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreListSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.spans.ListNumberSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

/**
 * Bullet list (list key 0); ARE_Style_ListNumber is the numbered kind (key 1). A click turns the
 * selected lines into items of this kind, or back into plain lines when the first one already is.
 * Enter on an item starts the next item; Enter on an empty item ends the list.
 */
public class ARE_Style_ListBullet extends ARE_ABS_FreeStyle {

    /**
     * Not final: setEditText swaps it, and toggleList reads the selection and line offsets from
     * whichever editor it holds at click time.
     */
    private AREditText mEditText;
    private final ImageView mImageView;
    private final IARE_Toolbar mToolbar;
    private final IARE_ToolItem_Updater mUpdater;
    private final ChangeUiListener mListener;
    private boolean mIsChecked;

    public ARE_Style_ListBullet(AREditText editText, ImageView imageView, IARE_Toolbar toolbar,
                                IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        super(editText.getContext());
        mEditText = editText;
        mImageView = imageView;
        mToolbar = toolbar;
        mUpdater = updater;
        mListener = listener;
        setListenerForImageView(imageView);
    }

    /**
     * The only switch between the two kinds; newSpan, isMine and the list-map keys all follow from
     * it.
     */
    protected boolean numbered() {
        return false;
    }

    private AreListSpan newSpan() {
        return numbered() ? new ListNumberSpan(1) : new ListBulletSpan();
    }

    /**
     * For the bullet style, any AreListSpan that is not a ListNumberSpan counts as its own; for
     * the numbered style, only ListNumberSpan does.
     */
    private boolean isMine(AreListSpan span) {
        return span instanceof ListNumberSpan == numbered();
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        });
    }

    private void toggleList() {
        Editable editable = mEditText.getEditableText();
        int firstLine = SpanUtils.getCurrentCursorLine(mEditText);
        int lastLine = firstLine;
        for (int i = Math.max(mEditText.getSelectionStart(), 0); i < mEditText.getSelectionEnd(); i++) {
            if (editable.charAt(i) == Constants.CHAR_NEW_LINE) {
                lastLine++;
            }
        }
        // Only the first line decides: if it has an item of this kind the click turns every
        // selected line off, otherwise on. A first line of the other kind therefore switches kind.
        boolean on = true;
        for (AreListSpan span : lineSpans(editable, firstLine)) {
            on &= !isMine(span);
        }
        for (int line = lastLine; line >= firstLine; line--) {
            int start = SpanUtils.getTextLead(line, mEditText);
            int end = SpanUtils.getTextEnd(line, mEditText);
            // Each line loses its list spans of both kinds first, so a line never carries two
            // items.
            for (AreListSpan span : lineSpans(editable, line)) {
                editable.removeSpan(span);
            }
            if (on) {
                for (AlignmentSpan span : editable.getSpans(start, end, AlignmentSpan.class)) {
                    editable.removeSpan(span);
                }
                // An empty line gets a zero-width space so the item span covers at least one
                // character; end moves past it.
                if (start == end) {
                    editable.insert(start, Constants.ZERO_WIDTH_SPACE_STR);
                    end++;
                }
                // INCLUSIVE_INCLUSIVE lets text typed at either edge of the line grow the item.
                editable.setSpan(newSpan(), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        // Runs whether items were added or removed, since both split or join numbered runs.
        ARE_Style_ListNumber.reNumber(editable);

        mIsChecked = on;
        // This kind's key gets on and the other list key false, so at most one list key is true;
        // key 2 gets the opposite of on, and keys 3 and 4 false.
        Map<Integer, Boolean> listMaps = mEditText.getListMaps();
        listMaps.put(numbered() ? 1 : 0, on);
        listMaps.put(numbered() ? 0 : 1, false);
        listMaps.put(2, !on);
        listMaps.put(3, false);
        listMaps.put(4, false);
        if (mUpdater != null) {
            mUpdater.onCheckStatusUpdate(on);
        }
        // The other list button is unchecked either way, because its spans on these lines were
        // just removed.
        IARE_ToolItem other = mToolbar.getToolItems().get(numbered() ? ToolItemType.Bullet : ToolItemType.Number);
        if (other != null && other.getToolItemUpdater() != null) {
            other.getToolItemUpdater().onCheckStatusUpdate(false);
        }
        ARE_Helper.updateAlignmentState(mEditText.getContext(), on, mToolbar, listMaps);
        mListener.ChangeListStyleIcon(listMaps);
    }

    private AreListSpan[] lineSpans(Editable editable, int line) {
        int start = SpanUtils.getTextLead(line, mEditText);
        int end = SpanUtils.getTextEnd(line, mEditText);
        return editable.getSpans(start, end, AreListSpan.class);
    }

    /**
     * end - 1 is the typed newline and end starts the next line: Enter after "ab" gives start 2,
     * end 3, newLine 2.
     */
    @Override
    public void applyStyle(Editable editable, int start, int end) {
        int newLine = end - 1;
        if (end <= start || editable.charAt(newLine) != Constants.CHAR_NEW_LINE) {
            return;
        }
        AreListSpan item = null;
        for (AreListSpan span : editable.getSpans(newLine, end, AreListSpan.class)) {
            // The item must reach across the newline, which an inclusive span does when Enter is
            // typed inside it; if several match, the last one wins.
            if (isMine(span) && editable.getSpanStart(span) <= newLine && editable.getSpanEnd(span) >= end) {
                item = span;
            }
        }
        if (item == null) {
            return;
        }
        int itemStart = editable.getSpanStart(item);
        int lineEnd = end;
        // lineEnd reaches the end of the new line, taking in any text that followed the cursor.
        while (lineEnd < editable.length() && editable.charAt(lineEnd) != Constants.CHAR_NEW_LINE) {
            lineEnd++;
        }
        editable.removeSpan(item);
        if (isBlank(editable, itemStart, newLine) && isBlank(editable, end, lineEnd)) {
            // Enter on an empty item: the item and the new line go, the list ends here
            editable.delete(itemStart, lineEnd);
            ARE_Style_ListNumber.reNumber(editable);
            return;
        }
        // Enter at the start of a non-empty item leaves the first half empty, so it gets a
        // zero-width space and every later offset shifts by one.
        if (itemStart == newLine) {
            editable.insert(newLine, Constants.ZERO_WIDTH_SPACE_STR);
            newLine++;
            end++;
            lineEnd++;
        }
        // The first half ends just before the newline.
        editable.setSpan(item, itemStart, newLine, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (lineEnd == end) {
            editable.insert(end, Constants.ZERO_WIDTH_SPACE_STR);
            lineEnd++;
        }
        // The new item starts at 1 when numbered; reNumber corrects it.
        editable.setSpan(newSpan(), end, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ARE_Style_ListNumber.reNumber(editable);
    }

    /**
     * True for an empty range; only zero-width spaces count as blank, not ordinary spaces.
     */
    private static boolean isBlank(CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            if (text.charAt(i) != Constants.ZERO_WIDTH_SPACE) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Stores the flag only; no spans, map or buttons change.
     */
    @Override
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    @Override
    public boolean getIsChecked() {
        return mIsChecked;
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
    }
}
