/*
 * Tracks whether the text at the cursor or selection is underlined by an AreUnderlineSpan and
 * reports the result to the toolbar. The span queries ask for every UnderlineSpan, but only
 * AreUnderlineSpan instances count or get removed, so other underline spans in the text are left
 * alone. getView with a real context must run before getStyle and before the updater first
 * refreshes the icon. setChangeUiListener must come before getStyle and onSelectionChanged, and
 * getToolItemUpdater before onSelectionChanged. The result is stored in the edit text's shared map
 * under key 2.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Style_Underline;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

/**
 * 下划线工具
 *
 */
public class ARE_ToolItem_Underline extends ARE_ToolItem_Abstract {
    private AREditText editText;
    private ImageView imageView;
    private Context context;
    private ChangeUiListener listener;

    public ARE_ToolItem_Underline(Context context, ImageView imageView) {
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
        this.listener = listener;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;
        // A style created before the edit text was set is pointed at the new one.
        if (mStyle != null) {
            mStyle.setEditText(editText);
        }
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            IARE_ToolItem_Updater updater = getToolItemUpdater();
            mStyle = new ARE_Style_Underline(editText, mToolItemView, updater,listener);
        }

        return mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context returns the cached view; the updater relies on this to reach the icon.
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            imageView.setImageResource(R.drawable.note_toolbar_u_drawable);
            if (MyApplication.isDarkMode){
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            } else {
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 24),Utils.dip2px(context, 24));
            imageView.setLayoutParams(lp);
             mToolItemView = imageView;

        }

        return mToolItemView;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        boolean isSubscript = false;

        Editable editableText = editText.getEditableText();
        // A collapsed cursor past the start takes the state of the character just before it;
        // isSubscript holds the underline state throughout.
        if (selStart > 0 && selStart == selEnd) {
            UnderlineSpan[] spans = editableText.getSpans(selStart - 1, selStart, UnderlineSpan.class);
            for (int i = 0; i < spans.length; i++) {
                if (spans[i] instanceof AreUnderlineSpan) {
                    isSubscript = true;
                }
            }
        } else {
            // For a range, or a cursor at 0, only a span covering the whole selection counts: a
            // span over 4..9 checks 5..8 but not 5..12.
            UnderlineSpan[] spans = editableText.getSpans(selStart, selEnd, UnderlineSpan.class);
            for (int i = 0; i < spans.length; i++) {
                if (spans[i] instanceof AreUnderlineSpan) {
                    int spanStart = editableText.getSpanStart(spans[i]);
                    int spanEnd = editableText.getSpanEnd(spans[i]);
                    if (spanStart <= selStart && spanEnd >= selEnd) {
                        isSubscript = true;
                    }
                }
            }
        }

        // On empty text, only AreUnderlineSpan leftovers at position 0 are removed before the flag
        // is cleared.
        if(selStart==0&&selEnd==0&&editableText.length()==0){
            UnderlineSpan[] spans = editableText.getSpans(selStart, selEnd, UnderlineSpan.class);
            for(int i=0;i<spans.length;i++){
                if (spans[i] instanceof AreUnderlineSpan) {
                    editableText.removeSpan(spans[i]);
                }
            }
            isSubscript=false;
        }

        Map<Integer,Boolean> temp = editText.getMaps();
        temp.put(2,isSubscript);
        listener.ChangeTextStyleIcon(temp);
        // Reads the updater field directly, so getToolItemUpdater must have run beforehand.
        mToolItemUpdater.onCheckStatusUpdate(isSubscript);
    }
}
