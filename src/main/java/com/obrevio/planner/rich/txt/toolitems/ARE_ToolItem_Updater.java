/*
 * Applies a tool item's checked state to both its style and its icon. It first calls setChecked on
 * the item's style, which getStyle may create at that point. It then fetches the cached icon
 * through getView(null), so the icon must already have been built.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;

/**
 * 工具图标选中状态更新器
 *
 */
public class ARE_ToolItem_Updater implements IARE_ToolItem_Updater {
    private Context mContext;
    private IARE_ToolItem mToolItem;

    public ARE_ToolItem_Updater(Context context, IARE_ToolItem toolItem) {
        mContext = context;
        mToolItem = toolItem;
    }

    @Override
    public void onCheckStatusUpdate(boolean isCheck) {
        mToolItem.getStyle().setChecked(isCheck);

        ImageView imageView = (ImageView) mToolItem.getView(null);
        // Checked icons get the checked background. The tint stays white in dark mode; otherwise
        // it is white when checked and black when not.
        int imageid = isCheck ? R.drawable.note_bottom_tools_checked_drawable : R.drawable.note_bottom_tools_default_drawable;
        imageView.setBackgroundResource(imageid);
        int colorid;
        if (MyApplication.isDarkMode){
            colorid = R.color.white;
        } else {
            colorid = isCheck ? R.color.white : R.color.black;
        }
        imageView.getDrawable().setColorFilter(mContext.getResources().getColor(colorid), PorterDuff.Mode.SRC_IN);
    }
}
