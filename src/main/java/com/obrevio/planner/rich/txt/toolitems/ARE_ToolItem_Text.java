/*
 * Decides which of the heading-one, heading-two or body-text states applies at the cursor or
 * selection, and pushes all three to the toolbar. It reads AbsoluteSizeSpan instances from the
 * edit text and treats AreHeadOneSpan and AreHeadTwoSpan as headings only at their expected sizes.
 * For a collapsed cursor on a known line, it re-applies a heading whose span does not match that
 * line's bounds. The results go into the edit text's shared map under keys 4, 5 and 6, then to the
 * listener, and then to the updaters of this item and of the toolbar's H1 and H2 items. The icon
 * must be built through getView before getStyle, and the updater must exist before selection
 * changes.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadTwoSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Style_HeadOne;
import com.obrevio.planner.rich.txt.styles.ARE_Style_HeadTwo;
import com.obrevio.planner.rich.txt.styles.ARE_Style_Text;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

/**
 * 标题工具条
 */
public class ARE_ToolItem_Text extends ARE_ToolItem_Abstract {
    private AREditText editText;
    private Context context;
    private ImageView imageView;
    private ChangeUiListener listener;

    public ARE_ToolItem_Text(Context context, ImageView imageView) {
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

        if (mStyle != null) {
            mStyle.setEditText(editText);
        }
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            IARE_ToolItem_Updater updater = getToolItemUpdater();
            // Unlike the simpler format items, the style also receives getToolbar(), so the
            // toolbar must be set before the style is first requested.
            mStyle = new ARE_Style_Text(editText, mToolItemView, updater,listener, getToolbar());
        }

        return mStyle;
    }

    @Override
    public View getView(Context context) {
        if (context == null) {
            return mToolItemView;
        }
        if (mToolItemView == null) {
            imageView.setImageResource(R.drawable.note_toolbar_t0_drawable);
            if (MyApplication.isDarkMode){
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            } else {
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }
            // The box is 25 dp wide and 24 dp high, one dp wider than the other format icons.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 25),Utils.dip2px(context, 24));
            imageView.setLayoutParams(lp);
            mToolItemView = imageView;

        }

        return mToolItemView;
    }

    @Override
    public void onSelectionChanged(int Start, int end) {
        boolean ischecka1=false;
        boolean ischeckab1=false;
        int selStart=Start;
        int selEnd=end;
        int listNum = -1;
        int TextLead;
        int TextEnd;
        // When the cursor line is known, the line bounds from SpanUtils replace the selection
        // bounds for the cursor branch; otherwise the selection itself is the range examined.
        listNum=SpanUtils.getCurrentCursorLine(editText);
        if(listNum!=-1){
          TextLead=SpanUtils.getTextLead(listNum,editText);
          TextEnd=SpanUtils.getTextEnd(listNum,editText);
        } else {
          TextLead=selStart;
          TextEnd=selEnd;
        }

        int fontSize = 0;
        // The toolbar must hold H1 and H2 items, because their updaters are called at the end
        // whatever the result.
        Map<ToolItemType,IARE_ToolItem>ToolItems=getToolbar().getToolItems();
        IARE_ToolItem itema1 = ToolItems.get(ToolItemType.H1);
        IARE_ToolItem itemb1 = ToolItems.get(ToolItemType.H2);
        Editable editableText = editText.getEditableText();
        if (selStart > 0 && selStart == selEnd) {
            // Only the first size span found in the range decides the state; any further spans on
            // the line are ignored.
            AbsoluteSizeSpan[] spans = editableText.getSpans(TextLead, TextEnd, AbsoluteSizeSpan.class);
            boolean isH1=false;
            boolean isH2=false;
            if(spans.length>0){
                AbsoluteSizeSpan span=spans[0];
                if(span instanceof AreHeadOneSpan){
                    AreHeadOneSpan span2= (AreHeadOneSpan) span;
                    if(span2.getSize()==Constants.FirstFontSize){
                        ischecka1=true;
                        fontSize=Constants.FirstFontSize;
                        if(listNum!=-1){
                            int headSpanStart=editableText.getSpanStart(span);
                            int headSpanEnd=editableText.getSpanEnd(span);
                            // Example: for a line spanning 10..20, an H1 span over 10..15 sets
                            // isH1, while a span over exactly 10..20 leaves it unset. When the
                            // line is unknown, this check is skipped.
                            if(headSpanStart!=TextLead||headSpanEnd!=TextEnd){
                                isH1=true;
                            }

                        }
                    }
                } else if(span instanceof AreHeadTwoSpan){
                    AreHeadTwoSpan span2= (AreHeadTwoSpan) span;
                    if(span2.getSize()==Constants.SecondFontSize){
                        ischeckab1=true;
                        fontSize=Constants.SecondFontSize;
                        if(listNum!=-1){
                            int headSpanStart=editableText.getSpanStart(span);
                            int headSpanEnd=editableText.getSpanEnd(span);
                            if(headSpanStart!=TextLead||headSpanEnd!=TextEnd){
                                isH2=true;
                            }

                        }
                    }
                }
            }
            // 标题样式未覆盖整行时，重新应用标题
            if(isH1){
                // The H1 item's style must be an ARE_Style_HeadOne for this cast to succeed, and
                // likewise ARE_Style_HeadTwo for H2 below.
                ARE_Style_HeadOne styleHeadOne = (ARE_Style_HeadOne) itema1.getStyle();
                styleHeadOne.iconClick();
            }
            if(isH2){
                ARE_Style_HeadTwo styleHeadTwo = (ARE_Style_HeadTwo) itemb1.getStyle();
                styleHeadTwo.iconClick();
            }
        } else {
            // For a range, or a cursor at 0, a heading counts only if its span covers the whole
            // selection. If both kinds qualify, both flags are set, and fontSize ends with the
            // size of whichever matching span came last.
            AbsoluteSizeSpan[] spans = editableText.getSpans(selStart, selEnd, AbsoluteSizeSpan.class);
            for (AbsoluteSizeSpan span : spans) {
                if (span instanceof AreHeadOneSpan) {
                    if(((AreHeadOneSpan) span).getSize()==Constants.FirstFontSize) {
                        int spanStart = editableText.getSpanStart(span);
                        int spanEnd = editableText.getSpanEnd(span);
                        if (spanStart <= selStart && spanEnd >= selEnd) {
                            ischecka1 = true;
                            fontSize=Constants.FirstFontSize;
                        }
                    }
                }
                if (span instanceof AreHeadTwoSpan) {
                    if(((AreHeadTwoSpan) span).getSize()==Constants.SecondFontSize) {
                        int spanStart = editableText.getSpanStart(span);
                        int spanEnd = editableText.getSpanEnd(span);
                        if (spanStart <= selStart && spanEnd >= selEnd) {
                            ischeckab1 = true;
                            fontSize=Constants.SecondFontSize;
                        }
                    }
                }

            }
        }

        // Empty text clears every size span at position 0 and both heading flags, which leaves
        // body text checked.
        if(selStart==0&&selEnd==0&&editableText.length()==0){
            AbsoluteSizeSpan[] spans = editableText.getSpans(selStart, selEnd, AbsoluteSizeSpan.class);
            for(AbsoluteSizeSpan span :spans){
                editableText.removeSpan(span);
            }
            ischecka1=false;
            ischeckab1=false;
        }

        // Body text is checked only when neither heading is, and in that case fontSize falls back
        // to the default size.
        boolean T3 = false;
        if(ischecka1) {
        }else if(ischeckab1){
        } else{
            fontSize= Constants.DEFAULT_FONT_SIZE;
            T3=true; //都未被选中则正文状态为选中
        }

        Map<Integer,Boolean> temp = editText.getMaps();
        temp.put(4,ischecka1);
        temp.put(5,ischeckab1);
        temp.put(6,T3);

        // Each checked heading style is told the size that was detected.
        if (ischecka1){
            ARE_Style_HeadOne styleHeadOne = (ARE_Style_HeadOne) itema1.getStyle();
            styleHeadOne.onFontSizeChange(fontSize);
        }

        if(ischeckab1){
            ARE_Style_HeadTwo styleHeadTwo = (ARE_Style_HeadTwo) itemb1.getStyle();
            styleHeadTwo.onFontSizeChange(fontSize);
        }
        // The listener gets the map first, then the three icons are refreshed: this item with the
        // body flag, and the H1 and H2 items with theirs, so the heading icons are cleared when
        // the body state wins.
        listener.ChangeTextStyleIcon(temp);
        mToolItemUpdater.onCheckStatusUpdate(T3);
        itema1.getToolItemUpdater().onCheckStatusUpdate(ischecka1);
        itemb1.getToolItemUpdater().onCheckStatusUpdate(ischeckab1);
    }
}
