/*
 * Provides the toolbar button for reducing indent and decides when it can be pressed. getView
 * builds the icon in a disabled state. getStyle creates ARE_Style_IndentLeft from the editor and
 * view present at that time. onSelectionChanged enables or disables the icon through that style.
 * No updater exists for this item, so getToolItemUpdater returns null.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.obrevio.planner.rich.txt.spans.AreLeadingMarginSpan;
import com.obrevio.planner.rich.txt.styles.ARE_Style_IndentLeft;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

import java.util.Map;

public class ARE_ToolItem_IndentLeft extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private ImageView imageView;

	public ARE_ToolItem_IndentLeft(ImageView imageView) {
		this.imageView = imageView;
	}
	@Override
	public IARE_Style getStyle() {
		if (mStyle == null) {
			mStyle = new ARE_Style_IndentLeft(editText, mToolItemView);
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_indent_left_drawable);
			if (MyApplication.isDarkMode){
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}else {
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
			}
			// The icon starts disabled; only onSelectionChanged can enable it, once the caret is
			// on a line with a margin span.
			imageView.setEnabled(false);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 24f), Utils.dip2px(context, 24f));
			imageView.setLayoutParams(lp);

			mToolItemView = imageView;
		}

		return mToolItemView;
	}
	
	@Override
	public IARE_ToolItem_Updater getToolItemUpdater() {
		return null;
	}
	
	
	
	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		
		// When the caret line is found, the check widens from the selection to the whole line, so
		// a caret anywhere on an indented line finds the margin span.
		int pos = SpanUtils.getCurrentCursorLine(editText);
		if (pos != -1) {
			selStart =  SpanUtils.getThisLineStart(editText, pos);
			selEnd =  SpanUtils.getThisLineEnd(editText, pos);
		}

		AreLeadingMarginSpan[]  seg = editText.getText().getSpans(selStart, selEnd, AreLeadingMarginSpan.class);
		boolean findseg = false;
		if ((seg.length != 0) && (seg != null) ){
			findseg = true;
		}
		Map<Integer, Boolean> maps = editText.getListMaps();
		// mStyle is cast and used directly, so getStyle must have run before the first selection
		// change. When key 3 or 4 of the list map is true, the icon stays disabled whatever spans
		// exist. Otherwise it follows whether a margin span was found.
		if (maps.get(3) || maps.get(4)) {
			((ARE_Style_IndentLeft)mStyle).setIconEnable(false);
		} else {
			((ARE_Style_IndentLeft)mStyle).setIconEnable(findseg);
		}
	}

	@Override
	public void setEditText(AREditText editText) {
		this.editText = editText;
		if (mStyle != null) {
			mStyle.setEditText(editText);
		}
	}

}
