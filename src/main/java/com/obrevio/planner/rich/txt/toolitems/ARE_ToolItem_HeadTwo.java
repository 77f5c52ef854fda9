/*
 * Builds the toolbar button for the second heading level and delegates formatting to
 * ARE_Style_HeadTwo. The icon, the updater and the style are each created once and cached, and the
 * style receives the editor, view, updater, listener and toolbar current at its creation. For that
 * reason the view and both setters belong before the first getStyle call, since a later
 * setChangeUiListener is not passed on to an existing style.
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
import com.obrevio.planner.rich.txt.styles.ARE_Style_HeadTwo;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

public class ARE_ToolItem_HeadTwo extends ARE_ToolItem_Abstract {

	private AREditText editText;
	private Context context;
	private ChangeUiListener listener;
	private ImageView imageView;

	public ARE_ToolItem_HeadTwo(Context context, ImageView imageView) {
		this.context = context;
		this.imageView = imageView;
	}
	@Override
	public IARE_Style getStyle() {
		if (mStyle == null) {
			IARE_ToolItem_Updater mIARE_ToolItem_Updater = getToolItemUpdater();
			mStyle = new ARE_Style_HeadTwo(editText, mToolItemView, mIARE_ToolItem_Updater, listener, getToolbar());
		}

		return mStyle;
	}

	@Override
	public View getView(Context context) {
		// Without a context nothing is built; the cached view, which may still be null, is
		// returned.
		if (context == null) {
			return mToolItemView;
		}

		if (mToolItemView == null) {
			imageView.setImageResource(R.drawable.note_toolbar_h2_drawable);
			if (MyApplication.isDarkMode){
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
			}else {
				imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
			}
			// This icon is 27 dp wide and 24 dp tall, wider than the 24 by 24 dp used by the other
			// items.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(context, 27f), Utils.dip2px(context, 24f));
			imageView.setLayoutParams(lp);

			mToolItemView = imageView;
		}

		return mToolItemView;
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
	public void onSelectionChanged(int selStart, int selEnd) {
	}

	@Override
	public void setEditText(AREditText editText) {
		this.editText = editText;
		// A style already created is pointed at the new editor; otherwise the field is read when
		// getStyle first builds one.
		if (mStyle != null) {
			mStyle.setEditText(editText);
		}
	}

}
