/*
 * Card that wraps a single-line TextView used as the label beside a floating action button. The
 * size and colour setters forward to the inner TextView, while setTagText sets the text and
 * attaches the TextView to the card, centred with 8dp side and 4dp top and bottom margins, so the
 * label appears only once setTagText has run.
 */
package com.obrevio.planner.floatingactionbutton;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class FloatingActionTagView extends CardView {
    private TextView mTextView;
    public FloatingActionTagView(Context context) {
        super(context);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
    }

    protected void setTextSize(float size) {
        // Size is in sp, so it follows the user's font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    protected void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    protected void setTagText(String text) {
        mTextView.setText(text);
        positionView();
    }

    private void positionView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        int paddingLeft = convertDp(8);
        int paddingRight = convertDp(8);
        int paddingTop = convertDp(4);
        int paddingBottom = convertDp(4);
        // Margins between the text and the card's edges, already in pixels.
        params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);

        addView(mTextView, params);
    }

    private int convertDp(int dp) {
        // Converts via display density and truncates: at density 3, 8dp gives 24px and 4dp gives
        // 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
