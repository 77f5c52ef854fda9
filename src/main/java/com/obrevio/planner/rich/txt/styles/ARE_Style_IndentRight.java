/*
 * Indents the cursor line by one step on each click of its icon, using an AreLeadingMarginSpan
 * whose level sets the margin. A line already inside a margin span has that level raised, and the
 * parts of the span on other lines are split off at their old level; a line without one gets a new
 * span at level 1. Afterwards the outdent tool, when present, is enabled.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

/**
 * Indent tool: raises the leading-margin level of the cursor line by one and enables the outdent
 * icon.
 */
public class ARE_Style_IndentRight extends ARE_ABS_FreeStyle {

    /**
     * Not final, so setEditText can move the tool to another editor.
     */
    private AREditText mEditText;
    private final IARE_Toolbar mToolbar;
    private final ImageView mImageView;

    public ARE_Style_IndentRight(AREditText editText, IARE_Toolbar toolbar, ImageView imageView) {
        super(editText.getContext());
        mEditText = editText;
        mToolbar = toolbar;
        mImageView = imageView;
        setListenerForImageView(imageView);
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indent();
            }
        });
    }

    private void indent() {
        Editable editable = mEditText.getEditableText();
        int line = SpanUtils.getCurrentCursorLine(mEditText);
        int lineStart = SpanUtils.getThisLineStart(mEditText, line);
        int lineEnd = SpanUtils.getTextEnd(line, mEditText);
        AreLeadingMarginSpan[] spans = editable.getSpans(lineStart, lineEnd, AreLeadingMarginSpan.class);
        AreLeadingMarginSpan span;
        if (spans.length > 0) {
            // Only the first span found on the line is raised.
            span = spans[0];
            // Raised before the split, so getLevel() - 1 below is the old level. Example: level 2
            // over three lines with the cursor on the middle one leaves the middle at 3 and the
            // other two at 2.
            span.increaseLevel();
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            editable.removeSpan(span);
            if (spanStart < lineStart) {
                // the part on earlier lines keeps its old level
                AreLeadingMarginSpan before = new AreLeadingMarginSpan();
                before.setLevel(span.getLevel() - 1);
                // Ends at lineStart - 1, leaving out the newline that ends the previous line.
                editable.setSpan(before, spanStart, lineStart - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > lineEnd + 1) {
                // the part on later lines keeps its old level
                AreLeadingMarginSpan after = new AreLeadingMarginSpan();
                after.setLevel(span.getLevel() - 1);
                editable.setSpan(after, lineEnd + 1, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The raised span object itself is put back over the cursor line only.
            editable.setSpan(span, lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // An empty line gets a zero-width space so the span covers a character and the margin
            // shows.
            if (lineStart == lineEnd) {
                editable.insert(lineStart, Constants.ZERO_WIDTH_SPACE_STR);
                lineEnd++;
            }
            editable.setSpan(new AreLeadingMarginSpan(), lineStart, lineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The outdent icon is enabled only when its tool item carries an ARE_Style_IndentLeft
        // style.
        IARE_ToolItem outdent = mToolbar == null ? null : mToolbar.getToolItems().get(ToolItemType.IndentLeft);
        if (outdent != null && outdent.getStyle() instanceof ARE_Style_IndentLeft) {
            ((ARE_Style_IndentLeft) outdent.getStyle()).setIconEnable(true);
        }
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        // the span grows with the text typed on its line
    }

    /**
     * Indent keeps no checked state; getIsChecked from ARE_ABS_FreeStyle answers false.
     */
    @Override
    public void setChecked(boolean isChecked) {
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
    }
}
