/*
 * Lowers the indent of the cursor's line by one level when the icon is tapped. It finds the
 * AreLeadingMarginSpan on that line, splits off any part that began on earlier lines, and re-sets
 * the span with its level decreased or drops it at level 0. Then it briefly inserts and deletes a
 * character to redraw the line. The icon starts disabled and is disabled again when the line has
 * no margin span; setIconEnable lets other code turn it back on.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.view.AREditText;

public class ARE_Style_IndentLeft extends ARE_ABS_FreeStyle {
    private AREditText editText;
    private ImageView toolItemView;
    public ARE_Style_IndentLeft(AREditText editText, ImageView toolItemView) {
        super(editText.getContext());
        this.editText = editText;
        this.toolItemView = toolItemView;
        // Starts disabled, so a tap does nothing until setIconEnable(true) is called.
        toolItemView.setEnabled(false);
        setListenerForImageView(toolItemView);
    }

    @Override
    public void setListenerForImageView(ImageView toolItemView) {
        this.toolItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentLine = SpanUtils.getCurrentCursorLine(editText);
                final int lineStart = SpanUtils.getThisLineStart(editText, currentLine);
                final int lineEnd = SpanUtils.getThisLineEnd(editText, currentLine);
                Editable editable = editText.getText();
                AreLeadingMarginSpan[] leadingMarginSpans = editable.getSpans(lineStart, lineEnd, AreLeadingMarginSpan.class);
                if (leadingMarginSpans != null && leadingMarginSpans.length > 0) {
                    AreLeadingMarginSpan singleSpan = leadingMarginSpans[0];
                    // 当存在2个以上leadingspan时
                    if (leadingMarginSpans.length > 1) {
                        for (AreLeadingMarginSpan s : leadingMarginSpans) {
                            int spanStart = editable.getSpanStart(s);
                            int spanEnd = editable.getSpanEnd(s);
                            // The span running from lineStart to lineEnd - 1 is preferred; if none
                            // matches, the first span found is used.
                            if (spanStart == lineStart && spanEnd == lineEnd - 1) {
                                singleSpan = s;
                                break;
                            }
                        }
                    }
                    int spanStart = editable.getSpanStart(singleSpan);
                    int spanEnd = editable.getSpanEnd(singleSpan);
                    editable.removeSpan(singleSpan);
                    // 恢复左侧带有leadingSpan的文字段
                    if (spanStart < lineStart) {
                        // The new span takes getLevel() before decreaseLevel runs below, so
                        // earlier lines keep their original indent.
                        AreLeadingMarginSpan leadingIndent = new AreLeadingMarginSpan();
                        leadingIndent.setLevel(singleSpan.getLevel());
                        editable.setSpan(leadingIndent, spanStart, lineStart - 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // 减少一级缩进
                    int newLevel = singleSpan.decreaseLevel();
                    // A level of 0 or less leaves the span removed; otherwise it is re-set from
                    // lineStart to its old end with SPAN_INCLUSIVE_INCLUSIVE.
                    if (newLevel > 0) {
                        editable.setSpan(singleSpan, lineStart, spanEnd,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // 在行尾插入并删除零宽字符，使文本刷新
                    if (lineEnd > 0) {
                        int lastIndex = lineEnd - 1;
                        editable.insert(lastIndex, "\u200B");
                        // Deletes only when the inserted character is found at lastIndex.
                        if (editable.charAt(lastIndex) == '\u200B') {
                            editable.delete(lastIndex, lineEnd);
                        }
                    }
                    // 缩进无法再减少
                } else {
                    // No margin span on this line, so the icon is disabled until re-enabled from
                    // outside.
                    setIconEnable(false);
                }
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        //do nothing
    }

    @Override
    public ImageView getImageView() {
        return toolItemView;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
    }

    /**
     * Indent changes happen only through the click handler; this hook adds nothing to typed text.
     */
    @Override
    public void applyStyle(Editable editable, int start, int end) {
        //placeholder -> do nothing
    }

    public void setIconEnable(boolean enable) {
        toolItemView.setEnabled(enable);
    }
}
