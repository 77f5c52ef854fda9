/*
 * Provides the toolbar button for increasing indent. getView prepares the icon once, tinted white
 * or black for dark or light mode and sized 24 by 24 dp. getStyle creates ARE_Style_IndentRight
 * once with the editor, toolbar and view held at that time, so getView and setEditText should come
 * first. There is no updater, and selection changes do nothing, so this class never drives the
 * button's appearance.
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
import com.obrevio.planner.rich.txt.styles.ARE_Style_IndentRight;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * The icon of indent to right
 */
public class ARE_ToolItem_IndentRight extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private ImageView imageView;

	public ARE_ToolItem_IndentRight(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public IARE_Style getStyle() {
		if (mStyle == null) {
			// Unlike the left indent style, this one also receives the toolbar.
			mStyle = new ARE_Style_IndentRight(editText, this.getToolbar(), mToolItemView);
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_indent_right_drawable);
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
	public IARE_ToolItem_Updater getToolItemUpdater() {
		return null;
	}
	
	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		
	}

	@Override
	public void setEditText(AREditText editText) {
		// A style that already exists gets the new editor; otherwise the field is used when
		// getStyle first builds one.
		this.editText = editText;
		if (mStyle != null) {
			mStyle.setEditText(editText);
		}
	}

}
