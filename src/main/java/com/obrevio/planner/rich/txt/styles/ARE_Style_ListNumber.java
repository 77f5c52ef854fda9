package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.spans.ListNumberSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

/**
 * Numbered list (list key 1). Numbers count up over consecutive numbered lines and start again
 * at 1 after any other line.
 */
public class ARE_Style_ListNumber extends ARE_Style_ListBullet {

    public ARE_Style_ListNumber(AREditText editText, ImageView imageView, IARE_Toolbar toolbar,
                                IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        super(editText, imageView, toolbar, updater, listener);
    }

    @Override
    protected boolean numbered() {
        return true;
    }

    /**
     * Gives every numbered line its place in its run; a changed span is set again so the view
     * redraws it.
     */
    static void reNumber(Editable editable) {
        int number = 0;
        int start = 0;
        int len = editable.length();
        while (start <= len) {
            int end = start;
            while (end < len && editable.charAt(end) != Constants.CHAR_NEW_LINE) {
                end++;
            }
            ListNumberSpan item = null;
            for (ListNumberSpan span : editable.getSpans(start, end, ListNumberSpan.class)) {
                if (editable.getSpanStart(span) < Math.max(end, start + 1) && editable.getSpanEnd(span) > start) {
                    item = span;
                }
            }
            number = item == null ? 0 : number + 1;
            if (item != null && item.getNumber() != number) {
                item.setNumber(number);
                editable.setSpan(item, editable.getSpanStart(item), editable.getSpanEnd(item), editable.getSpanFlags(item));
            }
            start = end + 1;
        }
    }
}
