package com.obrevio.planner.rich.txt.styles;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

/**
 * Base of the character styles (bold, italic, underline, strike, headings). While the style is
 * checked, typed text gets its span, merged with touching ones; while it is unchecked, typed text
 * is cut out of a span that grew over it.
 */
public abstract class ARE_ABS_Style<E> implements IARE_Style {

    protected Context mContext;

    public ARE_ABS_Style(Context context) {
        mContext = context;
    }

    public abstract E newSpan();

    @SuppressWarnings("unchecked")
    protected Class<E> spanClass() {
        return (Class<E>) newSpan().getClass();
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        if (end <= start) {
            return;
        }
        Class<E> clazz = spanClass();
        if (getIsChecked()) {
            E covering = null;
            for (E span : editable.getSpans(start, end, clazz)) {
                if (editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= end) {
                    covering = span;
                }
            }
            if (covering != null) {
                changeSpanInsideStyle(editable, start, end, covering);
            } else {
                setMerged(editable, start, end);
            }
        } else {
            removeStyle(editable, start, end);
        }
    }

    /**
     * Typed text that already lies in a span of this style. Nothing to do for a plain style.
     */
    protected void changeSpanInsideStyle(Editable editable, int start, int end, E span) {
    }

    /**
     * Puts the style on start..end as one span together with every span of it that touches the
     * range.
     */
    protected void setMerged(Editable editable, int start, int end) {
        int newStart = start;
        int newEnd = end;
        for (E span : editable.getSpans(start, end, spanClass())) {
            newStart = Math.min(newStart, editable.getSpanStart(span));
            newEnd = Math.max(newEnd, editable.getSpanEnd(span));
            editable.removeSpan(span);
        }
        editable.setSpan(newSpan(), newStart, newEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Takes the style off start..end, keeping it on the parts of the spans outside the range.
     */
    protected void removeStyle(Editable editable, int start, int end) {
        for (E span : editable.getSpans(start, end, spanClass())) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if (spanEnd <= start || spanStart >= end) {
                continue;
            }
            editable.removeSpan(span);
            if (spanStart < start) {
                editable.setSpan(copySpan(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (spanEnd > end) {
                editable.setSpan(copySpan(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * A span like the given one for a piece of it that stays.
     */
    protected E copySpan(E span) {
        return newSpan();
    }

    /**
     * Whether one span of the style covers all of start..end.
     */
    protected boolean isStyled(Editable editable, int start, int end) {
        for (E span : editable.getSpans(start, end, spanClass())) {
            if (editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= end) {
                return true;
            }
        }
        return false;
    }

    /**
     * The icon's click: flips the style, puts it on or takes it off the selection, and reports
     * the new state under mapKey of the editor's style map.
     */
    protected void toggle(AREditText editText, int mapKey, IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        boolean checked = !getIsChecked();
        setChecked(checked);
        if (editText == null) {
            return;
        }
        Editable editable = editText.getEditableText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (end > start) {
            if (checked) {
                setMerged(editable, start, end);
            } else {
                removeStyle(editable, start, end);
            }
        }
        Map<Integer, Boolean> maps = editText.getMaps();
        maps.put(mapKey, checked);
        if (updater != null) {
            updater.onCheckStatusUpdate(checked);
        }
        if (listener != null) {
            listener.ChangeTextStyleIcon(maps);
        }
    }
}
