/*
 * Provides the italic toolbar button and keeps its checked state in step with the text. The icon,
 * the updater and ARE_Style_Italic are each created once, and the style takes the editor, view,
 * updater and listener present at its creation. On each selection change the class looks for
 * ITALIC or BOLD_ITALIC StyleSpans at the caret or selection. It writes the result under key 1 of
 * the editor's style map and passes it to the listener and the updater.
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
import com.obrevio.planner.rich.txt.styles.ARE_Style_Italic;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

public class ARE_ToolItem_Italic extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private ChangeUiListener listener;
	private Context context;
	private ImageView imageView;

	public ARE_ToolItem_Italic(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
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
			IARE_ToolItem_Updater mIARE_ToolItem_Updater = getToolItemUpdater();
			// Unlike the heading styles, no toolbar is passed to this style.
			mStyle = new ARE_Style_Italic(editText, mToolItemView, mIARE_ToolItem_Updater, listener);
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_i_drawable);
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
		// For a caret after position 0, the character before it decides, and ITALIC or BOLD_ITALIC counts
		// there. For example, a caret at 5 checks spans on 4..5. For a range, an ITALIC or
		// BOLD_ITALIC span must cover all of it: a span 2..10 covers 3..8 but not 3..12.
		Editable editable = editText.getEditableText();
		boolean iOn = false;
		// A caret at position 0 takes the range branch instead, where a span starting at 0 passes
		// the containment test, so italic text at the very start is still detected.
		if (selStart > 0 && selStart == selEnd) {
			StyleSpan[] sa = editable.getSpans(selStart - 1, selStart, StyleSpan.class);
			for (int k=0; k<sa.length; k++) {
				if (sa[k].getStyle() == Typeface.ITALIC || sa[k].getStyle() == Typeface.BOLD_ITALIC) {
					iOn = true;
				}
			}
		}else {
			StyleSpan[] sa = editable.getSpans(selStart, selEnd, StyleSpan.class);
			for (int k = 0; k < sa.length; k++) {
				// 首先找到有这个Span
				if (sa[k].getStyle() == Typeface.ITALIC) {
					int end = -1;
					int start  = editable.getSpanStart(sa[k]);
					end = editable.getSpanEnd(sa[k]);
					if (start <= selStart  && end >= selEnd  ) {
						iOn = true;
					}
				} else if (sa[k].getStyle() == Typeface.BOLD_ITALIC) {
					int end = -1;
					int start = editable.getSpanStart(sa[k]);

					end = editable.getSpanEnd(sa[k]);
					if (start <= selStart  && end >= selEnd ) {
						iOn = true;
					}
				}

			}
		}

		// When the text is empty and the caret is at 0, plain ITALIC spans left at that point are
		// removed and the state is forced off, so an empty editor shows italic unchecked.
		// BOLD_ITALIC spans are not removed by this step.
		if (selStart == 0 && selEnd == 0 && editable.length() == 0) {
			StyleSpan[] sa = editable.getSpans(selStart, selEnd, StyleSpan.class);
			for (int i = 0; i <sa.length; i++) {
				if (sa[i].getStyle() == Typeface.ITALIC) {
					editable.removeSpan(sa[i]);
				}

			}
			iOn = false;
		}

		Map<Integer, Boolean> maps= editText.getMaps();
		// Key 1 carries the italic state, and the same map goes to the listener so it can redraw
		// the style icons.
		maps.put(1, iOn);
		this.listener.ChangeTextStyleIcon(maps);
		// mToolItemUpdater is read directly, so getToolItemUpdater, which getStyle calls, must
		// have run before the first selection change.
		mToolItemUpdater.onCheckStatusUpdate(iOn);
	}


}
