/*
 * Provides the numbered-list toolbar button. getView prepares the icon once, and
 * getToolItemUpdater creates one updater bound to this item. getStyle creates ARE_Style_ListNumber
 * from the editor, view, toolbar, updater and listener held at that time, so those should be set
 * first. This class does not compute the button's checked state. ARE_ToolItem_ListBullet's
 * onSelectionChanged fetches this item from the toolbar and passes the numbered-list flag to its
 * updater.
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
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.styles.ARE_Style_ListNumber;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * menu item of number list
 */
public class ARE_ToolItem_ListNumber extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private Context context;
	private ChangeUiListener listener;
	private ImageView imageView;

	public ARE_ToolItem_ListNumber(Context context, ImageView imageView) {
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
			// Because the updater is created on first request, the bullet item can call this
			// before getStyle and still get the same instance the style later receives.
			mToolItemUpdater = new ARE_ToolItem_Updater(context, this);
			this.setToolItemUpdater(mToolItemUpdater);
		}

		return mToolItemUpdater;
	}
	
	@Override
	public IARE_Style getStyle() {
		if (mStyle == null) {
			IARE_ToolItem_Updater mIARE_ToolItem_Updater = getToolItemUpdater();
			mStyle = new ARE_Style_ListNumber(editText, mToolItemView, this.getToolbar(), mIARE_ToolItem_Updater, listener);
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_number_drawable);
			if (MyApplication.isDarkMode){
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}else {
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
			}
			// The icon is sized 24 by 24 dp, matching the bullet button beside it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 24f), Utils.dip2px(context, 24f));
			imageView.setLayoutParams(lp);

			mToolItemView = imageView;
		}

		return mToolItemView;
		
		
	}

	/**
	 * Left empty because the bullet item already sets this button's state on each selection
	 * change.
	 */
	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
	}

}
