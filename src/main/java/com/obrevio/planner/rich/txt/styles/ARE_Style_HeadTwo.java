/*
 * Turns a second-level heading on or off for the cursor's line. When on, the line gets a bold span
 * plus an AreHeadTwoSpan of Constants.SecondFontSize; when off, size returns to
 * Constants.DEFAULT_FONT_SIZE. An icon tap runs IconClick, which flips mIsChecked, switches off
 * the H1, T3, B, I, U, S and A items as the shared map requires, then calls changeSpan. It stores
 * its own state under key 5 of the edit text's Integer-keyed map and keeps key 6 consistent with
 * T3 before passing the map to the ChangeUiListener. mSize is used by newSpan and by font-size
 * changes and is overwritten from the heading span that gets removed.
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

public class ARE_Style_HeadTwo extends ARE_ABS_Dynamic_Style<AreHeadTwoSpan> implements FontSizeChangeListener {

    private AREditText mEditText;
    private ImageView mImageView;
    private IARE_ToolItem_Updater itemUpdater;
    private ChangeUiListener listener;
    private IARE_Toolbar mToolbar;
    /**
     * Set by a tap or by setChecked; the latter leaves spans and icons untouched.
     */
    private boolean mIsChecked;
    /**
     * Constants.SecondFontSize while checked, else the default size; changeSpan, onFontSizeChange
     * and featureChangedHook can replace it.
     */
    private int mSize = Constants.DEFAULT_FONT_SIZE;

    public ARE_Style_HeadTwo(AREditText editText, ImageView toolItemView,IARE_ToolItem_Updater toolItemUpdater,ChangeUiListener listener,IARE_Toolbar Toolbar) {
        super(editText.getContext());
        mEditText = editText;
        mImageView = toolItemView;
        itemUpdater = toolItemUpdater;
        this.listener = listener;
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
     * Key 5 is written only after changeSpan, so handlers run by the clicks below still see this
     * style's previous state there.
     */
    private void IconClick(){
        mIsChecked = !mIsChecked;
        if (mIsChecked) {
            mSize = Constants.SecondFontSize;
        } else {
            mSize = Constants.DEFAULT_FONT_SIZE;
        }
        // Every key read below is cast and unboxed, so the map must already hold keys 0 through 6.
        Map maps = mEditText.getMaps();
        Map toolItems = mToolbar.getToolItems();
        if (toolItems!=null){
            //根据字体的变化，对其他形式的h标题或者加粗，进行消除
            if (maps.get(0)==maps.get(5)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.B)).getView(mEditText.getContext()).performClick();
            }
            // Key 4 is set false before the H1 view is clicked, so code run by that click reads H1
            // as already off.
            if ((Boolean) maps.get(4)){
                View ToolItemBar=((IARE_ToolItem) toolItems.get(ToolItemType.H1)).getView(mEditText.getContext());
                maps.put(4,false);
                ToolItemBar.performClick();

            }
            // T3 is unchecked through its updater directly; no click handler runs for it.
            if ((Boolean) maps.get(6)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.T3)).getToolItemUpdater().onCheckStatusUpdate(false);
                maps.put(6,false);
            }

            // Each of keys 1, 2 and 3 that is true makes the I, U or S item run its own click
            // handler.
            if ((Boolean) maps.get(1)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.I)).getView(mEditText.getContext()).performClick();
            }
            if ((Boolean) maps.get(2)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.U)).getView(mEditText.getContext()).performClick();
            }
            if ((Boolean) maps.get(3)){
                ((IARE_ToolItem) toolItems.get(ToolItemType.S)).getView(mEditText.getContext()).performClick();
            }
            // The A item's style is cast to ARE_Style_TextColor and reset to
            // Constants.defaultForeColor.
            ARE_Style_TextColor areStyleTextColor = (ARE_Style_TextColor) ((IARE_ToolItem) toolItems.get(ToolItemType.A)).getStyle();
            areStyleTextColor.setColorChecked(Constants.defaultForeColor, 0, false);
        }
        // Called after the forced clicks, so the heading spans it sets are not undone by those
        // handlers.
        changeSpan();
        if (itemUpdater != null) {
            itemUpdater.onCheckStatusUpdate(mIsChecked);
        }
        maps.put(5,mIsChecked);
        // T3 becomes the checked item only when both headings are now off. In every other case key
        // 6 is forced false, so key 6 and a heading key are never true together after this call.
        if (!mIsChecked&&!(Boolean) maps.get(4)) {
            ((IARE_ToolItem) toolItems.get(ToolItemType.T3)).getToolItemUpdater().onCheckStatusUpdate(true);
            maps.put(6,true);
        }else {
            maps.put(6,false);
        }
        listener.ChangeTextStyleIcon(maps);
    }

    /**
     * Existing heading spans are resized to mSize via the inherited applyNewStyle only when their
     * size differs.
     */
    @Override
    protected void changeSpanInsideStyle(Editable editable, int spanStart, int spanEnd, AreHeadTwoSpan s) {
        final int size = s.getSize();
        if (size != mSize) {
            applyNewStyle(editable, spanStart, spanEnd, mSize);
        }
    }

    /**
     * Covers the cursor line from getTextLead to getTextEnd. List spans there are dropped and the
     * list map is reset to keys 0 and 1 false, key 2 true, then reported through
     * ChangeListStyleIcon.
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
        // Collected once up front, so spans set inside the loops are not visited again.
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
            // An empty line at offset 0 gets nothing. Otherwise the pair uses
            // SPAN_EXCLUSIVE_INCLUSIVE so typing at the line's end continues the heading.
            if (end > 0) {
                editable.setSpan(new AreBoldSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                editable.setSpan(new AreHeadTwoSpan(mSize), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }else {
            for (CharacterStyle c : existedSpans) {
                int cspanStart = editable.getSpanStart(c);
                int cspanEnd = editable.getSpanEnd(c);
                // A bold span entering the line from the left is cut at start. One inside the line
                // is removed unless Constants.preFontSizeClick is set. One starting at start and
                // running past end is moved to end..cspanEnd. A span enclosing the line both ways
                // is kept.
                if (c instanceof AreBoldSpan) {
                    if (start > cspanStart && cspanEnd <= end) {
                        editable.removeSpan(c);
                        editable.setSpan(c, cspanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (cspanStart >= start && end >= cspanEnd) {
                        if (!Constants.preFontSizeClick){
                            editable.removeSpan(c);
                        }
                    } else if (start ==cspanStart&& end<cspanEnd) {
                        editable.removeSpan(c);
                        editable.setSpan(c,end,cspanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }else if (c instanceof AreHeadTwoSpan) {
                    mSize = ((AreHeadTwoSpan) c).getDynamicFeature();
                    if (start > cspanStart && cspanEnd <= end) {
                        editable.removeSpan(c);
                        editable.setSpan(new AreHeadTwoSpan(mSize),cspanStart, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else if (cspanStart >= start && end >= cspanEnd) {
                        if (!Constants.preFontSizeClick){
                            editable.removeSpan(c);
                        }
                    } else if (start ==cspanStart&& end<cspanEnd) {
                        editable.removeSpan(c);
                        editable.setSpan(new AreHeadTwoSpan(mSize),end,cspanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            // Reset here so the flag protects inner spans during one removal only.
            Constants.preFontSizeClick= false;
        }
    }

    @Override
    public AreHeadTwoSpan newSpan() {
        return new AreHeadTwoSpan(mSize);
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
     * Without a selection only mSize changes; a selected range is restyled immediately.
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
    protected AreHeadTwoSpan newSpan(int feature) {
        return new AreHeadTwoSpan(feature);
    }
    /**
     * Only switches the heading on; an already checked heading is left alone.
     */
    public void iconClick(){
        if (!mIsChecked) {
            IconClick();
        }

    }
}
