/*
 * Resets the cursor's line to plain text when its toolbar icon is clicked. The click handler reads
 * the editor's style map and performs a click on the tool item of each style the map marks as on.
 * It then resets the font colour tool to the default colour and rewrites the character spans on
 * the cursor's line. Last, it marks its own tool item checked, sets map key 6 and passes the map
 * to the listener so the toolbar icons can be redrawn.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.Constants;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadOneSpan;
import com.obrevio.planner.rich.txt.spans.AreHeadTwoSpan;
import com.obrevio.planner.rich.txt.spans.AreItalicSpan;
import com.obrevio.planner.rich.txt.spans.AreTextColorSpan;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

public class ARE_Style_Text implements IARE_Style {
    private boolean isChecked = false;
    private AREditText mEditText;
    private ImageView mImageView;
    private IARE_ToolItem_Updater itemUpdater;
    private ChangeUiListener listener;
    private IARE_Toolbar toolbar;

    /**
     * The click listener is attached here, so the toolbar must already hold its tool items by the
     * time the icon can be clicked.
     */
    public ARE_Style_Text(AREditText editText, ImageView imageView, IARE_ToolItem_Updater item, ChangeUiListener listener, IARE_Toolbar toolbar) {
        this.mEditText = editText;
        this.mImageView = imageView;
        this.itemUpdater = item;
        this.listener = listener;
        this.toolbar = toolbar;
        setListenerForImageView(imageView);
    }

    @Override
    public void setListenerForImageView(ImageView mImageView) {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // style map keys: 0 bold, 1 italic, 2 underline, 3 strikethrough, 4 H1, 5 H2, 6 plain text
                Map<Integer, Boolean> map = mEditText.getMaps();
                Map items = toolbar.getToolItems();
                if (items != null) {
                    // When a heading is on, the bold item is not clicked, because bold sits in the
                    // else-branch of the heading test.
                    if (map.get(4) || map.get(5)){
                        if (map.get(4)){
                            IARE_ToolItem H1ToolItem = (IARE_ToolItem) items.get(ToolItemType.H1);
                            // The flag is set before each heading click so the heading tool can
                            // tell that the click came from here.
                            Constants.preFontSizeClick = true;
                            H1ToolItem.getView(mEditText.getContext()).performClick();
                        }
                        if (map.get(5)){
                            IARE_ToolItem H2ToolItem = (IARE_ToolItem) items.get(ToolItemType.H2);
                            Constants.preFontSizeClick = true;
                            H2ToolItem.getView(mEditText.getContext()).performClick();
                        }
                    }else if (map.get(0)){
                        IARE_ToolItem BoldToolItem = (IARE_ToolItem) items.get(ToolItemType.B);
                        BoldToolItem.getView(mEditText.getContext()).performClick();
                    }

                    if (map.get(1)){
                        IARE_ToolItem ItalicToolItem = (IARE_ToolItem) items.get(ToolItemType.I);
                        ItalicToolItem.getView(mEditText.getContext()).performClick();
                    }
                    if (map.get(2)){
                        IARE_ToolItem UnderlineToolItem = (IARE_ToolItem) items.get(ToolItemType.U);
                        UnderlineToolItem.getView(mEditText.getContext()).performClick();
                    }

                    if (map.get(3)){
                        IARE_ToolItem StrikethroughToolItem = (IARE_ToolItem) items.get(ToolItemType.S);
                        StrikethroughToolItem.getView(mEditText.getContext()).performClick();
                    }

                    // The colour pair becomes the default foreground with background 0, and status
                    // false keeps this reset out of the recently used colours.
                    IARE_ToolItem fontColorToolItem = (IARE_ToolItem) items.get(ToolItemType.A);
                    ((ARE_Style_TextColor)(fontColorToolItem.getStyle())).setColorChecked(Constants.defaultForeColor, 0, false);

                }

                Editable mEditable = mEditText.getEditableText();
                int currentLine = SpanUtils.getCurrentCursorLine(mEditText);
                int start = SpanUtils.getTextLead(currentLine,mEditText);
                int end = SpanUtils.getTextEnd(currentLine,mEditText);

                // The span list is fetched once, before any removal, so the loop and
                // CheckHeadStyle both see the line as it was.
                CharacterStyle[] spans = mEditable.getSpans(start, end, CharacterStyle.class);
                for (CharacterStyle span : spans) {
                    int relStart = mEditable.getSpanStart(span);
                    int relEnd = mEditable.getSpanEnd(span);


                    mEditable.removeSpan(span);

                    // The result is the same on every pass because it reads the array captured
                    // above, not the editable.
                    boolean isHead = CheckHeadStyle(spans);
                    // Spans that lie inside the line or overlap only one end go back on their old
                    // range, so apart from the dropped heading and bold spans only their flags
                    // change.
                    if (isHead && (span instanceof AreHeadOneSpan || span instanceof AreHeadTwoSpan || span instanceof AreBoldSpan)){
                        // heading and bold spans are dropped while the line carries a heading
                    }else {
                        // A span reaching past both ends of the line is split: it stays on the
                        // text before the line and a copy on the text after it. Re-added spans
                        // get INCLUSIVE_EXCLUSIVE, whatever flags they had before.
                        if (!(relStart < start && relEnd > end)) {
                            mEditable.setSpan(span, relStart, relEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } else {
                            mEditable.setSpan(span, relStart, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Example: a span on 0–30 with the line on 10–20 stays on 0–10, and a
                            // copy is placed on 20–30.
                            mEditable.setSpan(copySpan(span), end, relEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // The map is updated after the spans have changed, and key 6 is set to true for
                // the listener.
                itemUpdater.onCheckStatusUpdate(true);
                map.put(6,true);
                listener.ChangeTextStyleIcon(map);
            }
        });


    }



    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public boolean getIsChecked() {
        return isChecked;
    }

    @Override
    public void setEditText(AREditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {

    }


    /**
     * A span that draws like the given one, for the piece of it after the cursor's line.
     */
    private CharacterStyle copySpan(CharacterStyle span) {
        if (span instanceof AreTextColorSpan) {
            return new AreTextColorSpan(((AreTextColorSpan) span).getForegroundColor(), ((AreTextColorSpan) span).getBackgroundColor());
        } else if (span instanceof AreHeadOneSpan) {
            return new AreHeadOneSpan(((AreHeadOneSpan) span).getSize());
        } else if (span instanceof AreHeadTwoSpan) {
            return new AreHeadTwoSpan(((AreHeadTwoSpan) span).getSize());
        } else if (span instanceof AreBoldSpan) {
            return new AreBoldSpan();
        } else if (span instanceof AreItalicSpan) {
            return new AreItalicSpan();
        } else if (span instanceof AreUnderlineSpan) {
            return new AreUnderlineSpan();
        } else if (span instanceof StrikethroughSpan) {
            return new StrikethroughSpan();
        }
        return CharacterStyle.wrap(span);
    }

    /**
     * Returns true when any H1 or H2 span in the array has a size other than
     * Constants.DEFAULT_FONT_SIZE. A heading span at the default size does not count as a heading.
     */
    private boolean CheckHeadStyle(CharacterStyle[] styles){
        boolean isHasHeade = false;
        for (CharacterStyle span : styles) {
            if (span instanceof AreHeadOneSpan){
                if ((((AreHeadOneSpan) span).getSize())!=Constants.DEFAULT_FONT_SIZE){
                    isHasHeade = true;
                }
            }
            if (span instanceof AreHeadTwoSpan){
                if ((((AreHeadTwoSpan) span).getSize())!=Constants.DEFAULT_FONT_SIZE){
                    isHasHeade = true;
                }
            }
        }
        return isHasHeade;
    }

}
