/*
 * Bold toolbar button whose checked state follows the text under the cursor or selection. getView
 * sets up and caches a tinted 24dp icon, while getToolItemUpdater and getStyle create the updater
 * and an ARE_Style_Bold on first use, so the editor, listener and view should be set before the
 * first getStyle. onSelectionChanged decides whether the text counts as bold, writes that to entry
 * 0 of the editor's style map, tells the ChangeUiListener, and updates this button's checked state
 * through the updater.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.styles.ARE_Style_Bold;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

public class ARE_ToolItem_Bold extends ARE_ToolItem_Abstract {

    private Context context;
    private AREditText editText;
    private ImageView imageView;

    private ChangeUiListener listener;
    public ARE_ToolItem_Bold(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;

    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        if (mToolItemUpdater == null) {
            mToolItemUpdater = new ARE_ToolItem_Updater(context, this);
            setToolItemUpdater(mToolItemUpdater);
        }
        return mToolItemUpdater;
    }

    @Override
    public void setChangeUiListener(ChangeUiListener listener) {
        this.listener = listener ;
    }

    @Override
    public void setEditText(AREditText editText){
        this.editText = editText;
        if (mStyle != null){
            mStyle.setEditText(editText);
        }
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            IARE_ToolItem_Updater updater = getToolItemUpdater();
            // Captures the editor, view, updater and listener as they are now; a later setEditText
            // also forwards the editor to it.
            mStyle = new ARE_Style_Bold(editText, mToolItemView, updater, listener);
        }
        return mStyle;
    }
    @Override
    public View getView(Context context) {

        // A null context cannot set up the icon, so the cached view, possibly null, is returned.
        if (context == null){
            return mToolItemView;
        }
        if (mToolItemView == null) {
            imageView.setImageResource(R.drawable.note_toolbar_b_drawable);
            if (MyApplication.isDarkMode){
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context,24), Utils.dip2px(context,24));

            imageView.setLayoutParams(layoutParams);

            mToolItemView = imageView;
        }
        return mToolItemView;
    }
    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        SpanUtils.log("ARE_ToolItem_Bold","onSelectionChanged: "+selStart+" "+selEnd);

        StyleSpan[] styleSpans;

        Editable editable = editText.getEditableText();
        StyleSpan[] spans ;
        boolean isBold = false;
        // A cursor at position 0 has no character before it and falls through to the range check,
        // which then queries the empty range 0..0.
        if (selStart > 0 && selStart == selEnd) {
            // Cursor only: the character before it decides the state
            spans = editable.getSpans(selStart - 1, selStart, StyleSpan.class);
            for (int i = 0; i < spans.length; i++) {
                // BOLD_ITALIC also counts, since it draws the character in bold.
                if (spans[i].getStyle() == Typeface.BOLD || spans[i].getStyle() == Typeface.BOLD_ITALIC) {
                    isBold = true;
                }
            }
        } else {
            // A selection counts as bold only if one span covers all of it; for example a bold
            // span 2..8 makes 3..6 bold but not 1..6.
            spans = editable.getSpans(selStart, selEnd, StyleSpan.class);
            for (int i = 0; i < spans.length; i++) {
                if (spans[i].getStyle() == Typeface.BOLD && editable.getSpanStart(spans[i]) <= selStart && editable.getSpanEnd(spans[i]) >= selEnd) {
                    isBold = true;
                }else if (spans[i].getStyle() == Typeface.BOLD_ITALIC && editable.getSpanStart(spans[i]) <= selStart && editable.getSpanEnd(spans[i]) >= selEnd) {
                    isBold = true;
                }
            }
        }
        // In empty text, leftover plain BOLD spans are removed and the state is forced off, so new
        // typing starts unbolded.
        if(selStart==0 && selEnd==0 && editable.length()==0){
            styleSpans =  editable.getSpans(selStart, selEnd, StyleSpan.class);
            for (int i = 0; i < styleSpans.length; i++) {
                    if(styleSpans[i].getStyle() == Typeface.BOLD){
                        editable.removeSpan(styleSpans[i]);
                    }
            }
            isBold = false;
        }

        // Entry 0 of the style map holds the bold state that the listener reads.
        Map<Integer, Boolean> listMaps = editText.getMaps();
        listMaps.put(0,isBold);
        listener.ChangeTextStyleIcon(listMaps);
        mToolItemUpdater.onCheckStatusUpdate(isBold);
    }
}
