/*
 * Provides the bullet-list toolbar button and, on each selection change, works out whether the
 * caret line is in a bullet list, a numbered list or neither. It narrows the range to the current
 * line, reads the AreListSpan spans there, and stores the two flags under keys 0 and 1 of the
 * editor's list map. It then updates the listener, its own updater, the Number item's updater and
 * the alignment state. The style, view and updater are created once, so getView and the setters
 * should come before getStyle.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreListSpan;
import com.obrevio.planner.rich.txt.spans.ListBulletSpan;
import com.obrevio.planner.rich.txt.spans.ListNumberSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Helper;
import com.obrevio.planner.rich.txt.styles.ARE_Style_ListBullet;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

/**
 * 带圆点的menu item
 */
public class ARE_ToolItem_ListBullet extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private Context context;
	private ChangeUiListener listener;
	private ImageView imageView;

	public ARE_ToolItem_ListBullet(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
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
	public IARE_ToolItem_Updater getToolItemUpdater() {
		if (mToolItemUpdater == null) {
			mToolItemUpdater = new ARE_ToolItem_Updater(context, this);
			this.setToolItemUpdater(mToolItemUpdater);
		}

		return mToolItemUpdater;
	}


	@Override
	public IARE_Style getStyle() {
		if (mStyle == null) {
			IARE_ToolItem_Updater mIARE_ToolItem_Updater = getToolItemUpdater();
			mStyle = new ARE_Style_ListBullet(editText, mToolItemView, this.getToolbar(), mIARE_ToolItem_Updater, listener);
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_round_drawable);
			if (MyApplication.isDarkMode){
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}else {
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 24f), Utils.dip2px(context, 24f));
			imageView.setLayoutParams(lp);

			mToolItemView = imageView;
		}

		return mToolItemView;
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		// 通过Span来判断
		Editable editable = editText.getEditableText();

		Map<Integer, Boolean> maps = editText.getListMaps();

		int pstart = selStart;
		int pend =  selEnd;
		if (editable.length() == 0) {

			// Empty text has no lines to measure, so the range stays at the selection, with its
			// start moved back one character when it is past 0.
			pstart = selStart > 0?selStart -1:selStart;
			pend = selEnd;
		} else {
			int pos = SpanUtils.getCurrentCursorLine(editText);

			pstart =  SpanUtils.getThisLineStart(editText, pos);
			pend =  SpanUtils.getThisLineEnd(editText, pos);

			if (pos != -1) {
				int newLenght = editable.length();
				int maxValue = Math.max(pstart,pend);
				// This bounds check keeps subSequence inside the text; if the line end lies beyond
				// the current length, the trimming is skipped.
				if (!(newLenght <= 0 || maxValue > newLenght)) {
					CharSequence textseg = editable.subSequence(pstart, pend);
					if (textseg.length() > 0){

						// A line range that starts or ends on a newline is trimmed so that spans
						// of the neighbouring line are not picked up. For example, 10..15 covering
						// "\nabc\n" becomes 11..14. pend is moved back only while it stays past
						// pstart.
						if (textseg.charAt(0) == '\n'){
							pstart++;

						}
						if (textseg.length() > 1){
							if (textseg.charAt(textseg.length()-1) == '\n'){
								if (pend - 1 > pstart){
									pend--;

								}
							}
						}
					}
				}
			}
		}

		boolean hasNumber = false;
		boolean hasBullet = false;
		AreListSpan[] spanList = editable.getSpans(pstart, pend, AreListSpan.class);

		if (spanList.length > 0) {
			// the last bullet or number span found decides the list type
			for (int k = spanList.length - 1; k >= 0; k--) {
				if (spanList[k] instanceof ListBulletSpan) {
					hasBullet = true;
					break;
				}
				if (spanList[k] instanceof ListNumberSpan) {
					hasNumber = true;
					break;
				}
			}
		} else {
			// With no span in range, a list flag already set in the map is kept only while selEnd
			// is 0 or 1. Further into the text, no span means neither flag is set.
			if (maps.get(0) && selEnd <= 1 ) {
				hasBullet = true;
			}

			if (maps.get(1) && selEnd <= 1 ) {
				hasNumber = true;
			}
		}

		// Once the whole text is cleared, every list span at position 0 is removed and both
		// buttons are unchecked.
		if (selStart == 0 && selEnd == 0 && editable.length() == 0) {
			spanList = editable.getSpans(selStart, selEnd, AreListSpan.class);

			for (AreListSpan span:spanList) {
				editable.removeSpan(span);
			}

			hasBullet = false;
			hasNumber = false;
		}

		maps.put(0, hasBullet);
		maps.put(1, hasNumber);
		listener.ChangeListStyleIcon(maps);

		// The Number item must be registered in the toolbar for this lookup to succeed. Its
		// updater is created on demand by its own getToolItemUpdater.
		Map<ToolItemType, IARE_ToolItem> itemMap = this.getToolbar().getToolItems();

		mToolItemUpdater.onCheckStatusUpdate(hasBullet);
		itemMap.get(ToolItemType.Number).getToolItemUpdater().onCheckStatusUpdate(hasNumber);

		boolean isInList = hasBullet || hasNumber;

		// The alignment state is refreshed with the combined in-list flag and the map just
		// updated.
		ARE_Helper.updateAlignmentState(editText.getContext(),
				isInList, getToolbar(), maps);
	}
}
