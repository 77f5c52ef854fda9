/*
 * Left-alignment toolbar button that also keeps the left, center and right alignment buttons in
 * step with the text under the cursor. getView sets up and caches the icon, and getToolItemUpdater
 * and getStyle create the updater and the ARE_Style_Alignment on first use. The style takes the
 * editor, cached view, updater and listener that exist at that moment, so setEditText,
 * setChangeUiListener and getView(non-null context) must run before the first getStyle. On each
 * selection change the alignment spans of the cursor's line are read, and the results go into the
 * editor's list map (keys 2, 3, 4), the three buttons' updaters, the indent icons and the
 * ChangeUiListener.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Helper;
import com.obrevio.planner.rich.txt.styles.ARE_Style_Alignment;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

public class ARE_ToolItem_Alignment extends ARE_ToolItem_Abstract {

    private Context context;
    private AREditText editText;
    private ImageView imageView;
    private ChangeUiListener listener;
    public ARE_ToolItem_Alignment(Context context, ImageView imageView) {
        this.context = context;
        this.imageView = imageView;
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
    public IARE_ToolItem_Updater getToolItemUpdater() {
        // Built once and registered with the base class, so the same updater serves every later
        // call.
        if (mToolItemUpdater == null) {
            mToolItemUpdater = new ARE_ToolItem_Updater(context, this);
            setToolItemUpdater(mToolItemUpdater);
        }
        return mToolItemUpdater;
    }

    @Override
    public IARE_Style getStyle() {
        if (mStyle == null) {
            IARE_ToolItem_Updater updater = getToolItemUpdater();
            // ALIGN_NORMAL is the alignment this button applies; mToolItemView is still null here
            // if getView has not yet run with a real context.
            mStyle = new ARE_Style_Alignment(editText, mToolItemView, Layout.Alignment.ALIGN_NORMAL, getToolbar(), updater, listener);
        }
        return mStyle;
    }

    @Override
    public View getView(Context context) {
        // A null context cannot set up the icon, so the cached view, possibly null, is returned as
        // is.
        if (context == null){
            return mToolItemView;
        }
        if (mToolItemView == null) {
            // The context parameter shadows the field here; tint and size come from the argument.
            imageView.setImageResource(R.drawable.note_toolbar_left_drawable);
            if (MyApplication.isDarkMode){
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

            }

            // Fixed 24dp square converted to pixels for the current screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context,24), Utils.dip2px(context,24));

            imageView.setLayoutParams(layoutParams);

            mToolItemView = imageView;
        }
        return mToolItemView;
    }

    @Override
    public void onSelectionChanged(int selStart,int selEnd){
        Map<Integer, Boolean> listMaps = editText.getListMaps();
        // When the cursor's line is known, the check covers that whole line rather than only the
        // selection.
        int number = SpanUtils.getCurrentCursorLine(editText);
        if (number != -1) {
            selStart = SpanUtils.getTextLead(number, editText);
            selEnd = SpanUtils.getTextEnd(number, editText);
        }

        Editable editable = editText.getEditableText();

        AlignmentSpan.Standard[] marginSpans = editable.getSpans(selStart, selEnd, AlignmentSpan.Standard.class);
        // With no alignment span on the line, the toggle states are left untouched and only the
        // style's selection hook may run.
        if (marginSpans == null || marginSpans.length == 0) {
            if (!listMaps.get(0) && !listMaps.get(1)){
                int textend = editable.length();
                int selMax = Math.max(selStart, selEnd);
                // Keeps subSequence within the text, for example a line range past the end after a
                // deletion.
                if (textend>0 && selMax<=textend){
                    CharSequence sequence = editable.subSequence(selStart, selEnd);
                    if (sequence.length()>0){
                        ((ARE_Style_Alignment) mStyle).setSelected();
                    }
                }
                return;
            }
            return;
        }
        boolean isLeft = false;
        boolean isCenter = false;
        boolean isRight = false;

        for (AlignmentSpan.Standard span : marginSpans) {
            // Zero-length spans carry no alignment, so they are dropped from the text instead of
            // being counted.
            if (editable.getSpanStart(span) == editable.getSpanEnd(span)) {
                editable.removeSpan(span);
                continue;
            }
            // ALIGN_OPPOSITE counts as right; any other alignment, ALIGN_NORMAL included, counts
            // as left.
            if (span.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                isCenter = true;
            } else if (span.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                isRight = true;
            } else {
                isLeft = true;
            }
        }
        // Every span was empty: left becomes the default only when list-map entries 0 and 1 are
        // both false.
        if (!isLeft && !isCenter && !isRight && !listMaps.get(0) && !listMaps.get(1)) {
            isLeft = true;
        }
        // Each state is written to the shared list map and pushed to its button's updater, so
        // exactly the found alignments show as checked.
        listMaps.put(2,isLeft);
        mToolItemUpdater.onCheckStatusUpdate(isLeft);
        Map<ToolItemType, IARE_ToolItem> toolItems = getToolbar().getToolItems();
        listMaps.put(3,isCenter);
        toolItems.get(ToolItemType.Center).getToolItemUpdater().onCheckStatusUpdate(isCenter);
        listMaps.put(4,isRight);
        toolItems.get(ToolItemType.Right).getToolItemUpdater().onCheckStatusUpdate(isRight);
        if (isLeft) {
            // Under left alignment the indent icons follow whether a leading-margin span covers
            // the line; otherwise mode 1 is sent with false.
            AreLeadingMarginSpan[] margins = editable.getSpans(selStart, selEnd, AreLeadingMarginSpan.class);
            boolean checked;
            if (margins == null || margins.length == 0) {
                checked = false;
            } else {
                checked = true;
            }
            ARE_Helper.updateIndentIconState(0, toolItems, checked);
        } else {
            ARE_Helper.updateIndentIconState(1, toolItems, false);
        }
        // The listener gets the whole updated map at once, after all entries are written.
        listener.ChangeListStyleIcon(listMaps);
    }
}
