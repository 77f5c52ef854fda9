/*
 * Keeps the font colour tool in step with the AreTextColorSpan foreground and background at the
 * cursor or selection. It has no check-state updater and instead passes colours straight to its
 * ARE_Style_TextColor through setColorChecked. getStyle must therefore have run before
 * onSelectionChanged, which casts and reads mStyle directly. Its icon view comes from the
 * constructor rather than being built in getView.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Style_TextColor;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * 字体颜色工具
 *
 */
public class ARE_ToolItem_TextColor extends ARE_ToolItem_Abstract {
    private AREditText editText;
    private LinearLayout colorLayout;
    private ChangeUiListener listener;

    public ARE_ToolItem_TextColor(ImageView imageView, LinearLayout colorLayout) {
        mToolItemView = imageView;
        this.colorLayout = colorLayout;
    }

    @Override
    public void setChangeUiListener(ChangeUiListener listener) {
        this.listener = listener;
    }

    @Override
    public IARE_ToolItem_Updater getToolItemUpdater() {
        // Returns null: this item has no updater, and its state goes through the style instead.
        return null;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.editText = editText;

        if (mStyle != null) {
            mStyle.setEditText(editText);
        }
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            mStyle = new ARE_Style_TextColor(editText, mToolItemView, colorLayout, listener);
        }

        return mStyle;
    }

    @Override
    public View getView(Context context) {
        return mToolItemView;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        // Starts from the default foreground and a background of 0, which are passed on unchanged
        // when no span is found.
        int curr=Constants.defaultForeColor;
        int bk=0;
        Editable editableText = editText.getEditableText();
        if (selStart > 0 && selStart == selEnd) {
            // For a collapsed cursor, the last span over the previous character supplies both
            // colours, and the final argument true marks the cursor case.
            AreTextColorSpan[] spans = editableText.getSpans(selStart-1, selStart, AreTextColorSpan.class);
            if(spans.length>0){
              curr=spans[spans.length-1].getForegroundColor();
              bk=spans[spans.length-1].getBackgroundColor();
            }
            SpanUtils.log("ARE_ToolItemFontColor","11: "+curr +" "+bk+" " +spans.length);
            ((ARE_Style_TextColor) mStyle).setColorChecked(curr,bk,true);
        } else {
            // 只有遇到前景色不同的span时才跳过颜色更新
            boolean ischeck=false;
            AreTextColorSpan[] spans = editableText.getSpans(selStart, selEnd, AreTextColorSpan.class);
            for (int i =0 ;i<spans.length;i++) {
                int curr1= spans[i].getForegroundColor();
                int bk1=spans[i].getBackgroundColor();

                // While curr is -1, the span's colours are taken. A span with the same foreground
                // and background 0 is skipped. Any other span sets bk and stops the loop, flagging
                // a foreground mismatch. Example with curr C: spans (C,0) then (C,5) give C and 5;
                // spans (C,0) then (D,5) set the flag, and nothing is updated.
                if(curr==-1){
                    if(curr==-1){
                        curr=curr1;
                        bk=bk1;
                    }

                } else if(curr==curr1&&bk1==0){
                    continue;
                } else {
                    bk = bk1;
                    if (curr!= curr1) {
                        ischeck = true;
                    }
                    break;
                }
            }
            SpanUtils.log("ARE_ToolItemFontColor","22: "+curr +" "+bk+" " +spans.length);
            if(!ischeck){
                ((ARE_Style_TextColor) mStyle).setColorChecked(curr,bk,false);
            }
        }
    }
}
