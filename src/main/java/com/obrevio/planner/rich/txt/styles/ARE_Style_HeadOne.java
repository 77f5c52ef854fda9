/*
 * Turns a first-level heading on or off for the line that holds the cursor. When on, the line gets
 * a bold span and an AreHeadOneSpan sized Constants.FirstFontSize; when off, size falls back to
 * Constants.DEFAULT_FONT_SIZE. A tap on the icon runs IconClick, which flips mIsChecked and
 * switches off conflicting toolbar items. It then calls changeSpan to rewrite the line's spans,
 * and only afterwards writes key 4 of the edit text's shared Integer-keyed map and hands that map
 * to the ChangeUiListener. Keys 5 and 6 of the same map are read and written alongside the H2 and
 * T3 items. mSize feeds newSpan and font-size changes, and is also overwritten while a heading is
 * being removed.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.impl.FontSizeChangeListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadTwoSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreListSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

public class ARE_Style_HeadOne extends ARE_ABS_Dynamic_Style<AreHeadOneSpan> implements FontSizeChangeListener {

    private AREditText mEditText;
    private ImageView mImageView;
    private IARE_ToolItem_Updater itemUpdater;
    private ChangeUiListener listener;
    private IARE_Toolbar mToolbar;
    /**
     * Flipped by IconClick; setChecked changes it without touching any span or icon.
     */
    private boolean mIsChecked;
    /**
     * Constants.FirstFontSize while checked and Constants.DEFAULT_FONT_SIZE otherwise, but
     * changeSpan, onFontSizeChange and featureChangedHook also overwrite it.
     */
    private int mSize = Constants.DEFAULT_FONT_SIZE;

    public ARE_Style_HeadOne(AREditText editText, ImageView toolItemView,IARE_ToolItem_Updater toolItemUpdater, ChangeUiListener listener,IARE_Toolbar Toolbar) {
        super(editText.getContext());
        mEditText = editText;
        mImageView = toolItemView;
        itemUpdater = toolItemUpdater;
        this.listener=listener;
        this.mToolbar=Toolbar;
        setListenerForImageView(mImageView);
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
    }

    @Override
    public void setListenerForImageView(ImageView toolItemView) {
        toolItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IconClick();
            }
        });
    }
    /**
     * The order is needed: state and size are set first, other items are switched off next,
     * changeSpan rewrites the line, and key 4 is written last, so handlers run by the forced
     * clicks still read the old key 4.
     */
    private void IconClick(){
        mIsChecked = !mIsChecked;
        if (mIsChecked) {
            mSize = Constants.FirstFontSize;
        } else {
            mSize = Constants.DEFAULT_FONT_SIZE;
        }
        // Keys read below are cast from Object and unboxed, so keys 0 to 6 must be present in this
        // map.
        Map maps = mEditText.getMaps();
        Map toolItems = mToolbar.getToolItems();
        if (toolItems!=null){
            //根据字体的变化，对其他形式的h标题或者加粗，进行消除
            if (maps.get(0)==maps.get(4)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.B)).getView(mEditText.getContext()).performClick();
            }
            // Key 5 is cleared before the H2 view is clicked, so whatever that click runs already
            // reads it as off.
            if ((Boolean) maps.get(5)){
                View ToolItemBar=((IARE_ToolItem) toolItems.get(ToolItemType.H2)).getView(mEditText.getContext());
                maps.put(5,false);
                ToolItemBar.performClick();

            }
            // T3 is switched off through its updater, not by a click, so no T3 handler runs.
            if ((Boolean) maps.get(6)){
                maps.put(6,false);
                ((IARE_ToolItem) toolItems.get(ToolItemType.T3)).getToolItemUpdater().onCheckStatusUpdate(false);
            }

            // Keys 1, 2 and 3 each trigger a click on the I, U and S items, letting their own
            // handlers run.
            if ((Boolean) maps.get(1)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.I)).getView(mEditText.getContext()).performClick();
            }
            if ((Boolean) maps.get(2)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.U)).getView(mEditText.getContext()).performClick();
            }
            if ((Boolean) maps.get(3)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.S)).getView(mEditText.getContext()).performClick();
            }
            ARE_Style_TextColor areStyleTextColor = (ARE_Style_TextColor) ((IARE_ToolItem) toolItems.get(ToolItemType.A)).getStyle();
            areStyleTextColor.setColorChecked(Constants.defaultForeColor, 0, false);
        }
        // Runs after the forced clicks, so this style's bold and heading spans are the last ones
        // written to the line.
        changeSpan();
        if (itemUpdater != null) {
            itemUpdater.onCheckStatusUpdate(mIsChecked);
        }
        maps.put(4,mIsChecked);
        // With neither key 4 nor key 5 set after this toggle, T3 is marked checked and key 6 set,
        // so turning the heading off falls back to T3.
        if (!mIsChecked&&!(Boolean) maps.get(5)) {
            ((IARE_ToolItem) toolItems.get(ToolItemType.T3)).getToolItemUpdater().onCheckStatusUpdate(true);
            maps.put(6,true);
        }
        listener.ChangeTextStyleIcon(maps);
    }

    /**
     * The inherited applyNewStyle is called only when the span's stored size differs from mSize.
     */
    @Override
    protected void changeSpanInsideStyle(Editable editable, int spanStart, int spanEnd, AreHeadOneSpan s) {
        final int size = s.getSize();
        if (size != mSize) {
            applyNewStyle(editable, spanStart, spanEnd, mSize);
        }
    }

    /**
     * Works on the cursor line from getTextLead to getTextEnd. Any list spans there are removed,
     * and the list map gets keys 0 and 1 false and key 2 true before ChangeListStyleIcon is
     * called.
     */
    private void changeSpan() {
        final int currentLine = SpanUtils.getCurrentCursorLine(mEditText);
        final int start = SpanUtils.getTextLead(currentLine, mEditText);
        final int end = SpanUtils.getTextEnd(currentLine, mEditText);
        Editable editable = mEditText.getEditableText();
        AreListSpan[] existedListSpans = editable.getSpans(start, end, AreListSpan.class);
        if (existedListSpans.length > 0) {
            for (AreListSpan s : existedListSpans) {
                editable.removeSpan(s);
            }
            Map<Integer, Boolean> listMaps = mEditText.getListMaps();
            listMaps.put(0 ,false );
            listMaps.put(1,false );
            listMaps.put(2,true );
            listener.ChangeListStyleIcon(listMaps);
        }
        CharacterStyle[] existedSpans = editable.getSpans(start, end, CharacterStyle.class);
        if (mIsChecked) {
            for (CharacterStyle c : existedSpans) {
                int cspanStart = editable.getSpanStart(c);
                int cspanEnd = editable.getSpanEnd(c);
                if (c instanceof AreItalicSpan || c instanceof UnderlineSpan || c instanceof StrikethroughSpan || c instanceof AreTextColorSpan) {
                    editable.removeSpan(c);
                    if (cspanStart >= start || cspanEnd <= end) {
                        editable.setSpan(c, cspanStart, cspanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }else if (c instanceof AreHeadTwoSpan||c instanceof AreBoldSpan||c instanceof AreHeadOneSpan) {
                    editable.removeSpan(c);
                }
            }
            // end is 0 only for an empty line at the start of the text, which gets no spans.
            // SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the line's end pick up the heading.
            if (end > 0) {
                editable.setSpan(new AreBoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                editable.setSpan(new AreHeadOneSpan(mSize), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } else {
            for (CharacterStyle c : existedSpans) {
                int cspanStart = editable.getSpanStart(c);
                int cspanEnd = editable.getSpanEnd(c);
                // A span starting before the line and ending inside it is cut to
                // cspanStart..start. One inside the line is removed unless
                // Constants.preFontSizeClick is set. One starting at the line start and running
                // past it moves to end..cspanEnd. One covering both sides matches no case and
                // stays.
                if (c instanceof AreBoldSpan) {
                    if (start > cspanStart && cspanEnd <= end) {
                        editable.removeSpan(c);
                        editable.setSpan(c, cspanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (cspanStart >= start && end >= cspanEnd) {
                        if (!Constants.preFontSizeClick) {
                            editable.removeSpan(c);
                        }
                    } else if (start == cspanStart && end < cspanEnd) {
                        editable.removeSpan(c);
                        editable.setSpan(c, end, cspanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                } else if (c instanceof AreHeadOneSpan) {
                    mSize = ((AreHeadOneSpan) c).getDynamicFeature();
                    if (start > cspanStart && cspanEnd <= end) {
                        editable.removeSpan(c);
                        editable.setSpan(new AreHeadOneSpan(mSize), cspanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (cspanStart >= start && end >= cspanEnd) {
                        if (!Constants.preFontSizeClick) {
                            editable.removeSpan(c);
                        }
                    } else if (start == cspanStart && end < cspanEnd) {
                        editable.removeSpan(c);
                        editable.setSpan(new AreHeadOneSpan(mSize), end, cspanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // The flag spares inner spans for a single unchecking pass only.
            Constants.preFontSizeClick= false;
        }
    }

    @Override
    public AreHeadOneSpan newSpan() {
        return new AreHeadOneSpan(mSize);
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    @Override
    public boolean getIsChecked() {
        return mIsChecked;
    }

    /**
     * A collapsed cursor only updates mSize; a non-empty selection is restyled at once.
     */
    @Override
    public void onFontSizeChange(int size) {
        mSize = size;
        if (mEditText != null) {
            Editable editable = mEditText.getEditableText();
            final int start = mEditText.getSelectionStart();
            final int end = mEditText.getSelectionEnd();
            if (end> start) {
                applyNewStyle(editable, start, end, mSize);
            }
        }
    }

    @Override
    protected void featureChangedHook(int feature) {
        mSize = feature;
        onFontSizeChange(feature);
    }

    @Override
    protected AreHeadOneSpan newSpan(int feature) {
        return new AreHeadOneSpan(feature);
    }
    /**
     * Only turns the heading on; if it is already checked the call does nothing, whereas a tap
     * toggles.
     */
    public void iconClick(){
        if (!mIsChecked) {
            IconClick();
        }

    }
}
