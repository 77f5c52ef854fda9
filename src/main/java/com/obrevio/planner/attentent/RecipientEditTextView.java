package com.obrevio.planner.attentent;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

/**
 * The attendee field of the event editor: addresses separated by the RFC 822 tokenizer, contact
 * suggestions from a BaseRecipientAdapter, and validation (on leaving the field, or when the editor
 * calls performValidation) through the validator set by the editor. With shrinking on, the field
 * shows a single line while it does not have the focus.
 */
public class RecipientEditTextView extends AppCompatMultiAutoCompleteTextView {

    private boolean mShrinkWhenUnfocused = true;

    public RecipientEditTextView(Context context) {
        super(context);
    }

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecipientEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnFocusListShrinkRecipients(boolean shrink) {
        mShrinkWhenUnfocused = shrink;
        applyShrink(!hasFocus());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        applyShrink(!focused);
    }

    private void applyShrink(boolean shrink) {
        if (shrink && mShrinkWhenUnfocused) {
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        }
    }
}
