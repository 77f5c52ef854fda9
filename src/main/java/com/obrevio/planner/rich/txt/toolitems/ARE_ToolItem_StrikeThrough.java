/*
 * Tracks whether the text at the cursor or selection carries a StrikethroughSpan and reports the
 * result to the toolbar. getView must first run with a real context, because it builds and caches
 * the icon that getStyle hands to the style and that the updater later fetches through
 * getView(null). setChangeUiListener should come before getStyle, which passes the listener into
 * the style only once. getToolItemUpdater must have run before onSelectionChanged, which reads the
 * updater field directly. Each selection change writes the flag into the edit text's shared map
 * under key 3 and then refreshes the icon.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.styles.ARE_Style_StrikeThrough;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

public class ARE_ToolItem_StrikeThrough extends ARE_ToolItem_Abstract {
    private AREditText editText;
    private ImageView imageView;
    private Context context;
    private ChangeUiListener listener;

    public ARE_ToolItem_StrikeThrough(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        // Created on the first call and also passed to setToolItemUpdater, so later calls return
        // the same instance.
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
            // The style captures mToolItemView and listener as they are at this moment, so both
            // must already be set.
            mStyle = new ARE_Style_StrikeThrough(editText, mToolItemView, updater,listener);
        }

        return mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context is the path the updater uses to reach the icon: it returns the cached
        // view, which is null if the icon was never built.
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            imageView.setImageResource(R.drawable.note_toolbar_s_drawable);
            if (MyApplication.isDarkMode){
                // The icon is tinted white in dark mode and black otherwise; the updater retints
                // it on each change of the checked state.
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
        boolean isStrikeThrough = false;

        Editable editableText = editText.getEditableText();
        if (selStart > 0 && selStart == selEnd) {
            StrikethroughSpan[] spans = editableText.getSpans(selStart - 1, selStart, StrikethroughSpan.class);
            for (int i = 0; i < spans.length; i++) {
                isStrikeThrough=true; //前一个字符带删除线则直接处于选中状态
            }
        } else {
            // For a range, or a cursor at 0, a span counts only if it covers the whole selection.
            // A span over 2..10 checks selection 3..7 but not 1..7.
            StrikethroughSpan[] spans = editableText.getSpans(selStart, selEnd, StrikethroughSpan.class);
            for (int i = 0; i < spans.length; i++) {
                int spanStart = editableText.getSpanStart(spans[i]);
                int spanEnd = editableText.getSpanEnd(spans[i]);
                if (spanStart <= selStart && spanEnd >= selEnd) { //被选中的字符在有对应span的范围之内
                    isStrikeThrough = true;
                }
            }
        }
        // On empty text, leftover strike spans at position 0 are removed and the flag is forced
        // off.
        if(selStart==0&&selEnd==0&&editableText.length()==0){
            StrikethroughSpan[] spans = editableText.getSpans(selStart, selEnd, StrikethroughSpan.class);
            for(int i=0;i<spans.length;i++){
                editableText.removeSpan(spans[i]);
            }
            isStrikeThrough=false;
        }

        Map<Integer,Boolean> temp = editText.getMaps();
        temp.put(3,isStrikeThrough);
        // Requires setChangeUiListener to have been called; the listener receives the whole map,
        // not only this flag.
        listener.ChangeTextStyleIcon(temp);

        mToolItemUpdater.onCheckStatusUpdate(isStrikeThrough);
    }
}
