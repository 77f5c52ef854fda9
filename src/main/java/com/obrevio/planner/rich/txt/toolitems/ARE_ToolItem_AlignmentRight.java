/*
 * Right-alignment toolbar button built like the center one: a cached, tinted 24dp icon plus an
 * updater and an ARE_Style_AlignmentRight created lazily on first request. Because the style
 * captures the editor, view, updater and listener when first built, setEditText,
 * setChangeUiListener and getView(non-null context) belong before the first getStyle. Its checked
 * state is not computed here; the left-alignment item's onSelectionChanged reports the right state
 * to the updater of the ToolItemType.Right entry.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.styles.ARE_Style_AlignmentRight;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;

public class ARE_ToolItem_AlignmentRight extends ARE_ToolItem_Abstract {

    private Context context;
    private AREditText editText;

    private ImageView imageView;
    private ChangeUiListener listener;
    public ARE_ToolItem_AlignmentRight(Context context, ImageView imageView) {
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
            // ALIGN_OPPOSITE is the alignment this button applies, which the left-alignment item
            // reads back as right.
            mStyle = new ARE_Style_AlignmentRight(editText, mToolItemView, Layout.Alignment.ALIGN_OPPOSITE, getToolbar(), updater, listener);
        }
        return mStyle;
    }
    @Override
    public View getView(Context context) {
        // No context means no icon setup; the cached view, possibly null, is returned.
        if (context == null){
            return mToolItemView;
        }
        if (mToolItemView == null) {
            imageView.setImageResource(R.drawable.note_toolbar_right_drawable);
            if (MyApplication.isDarkMode){
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                imageView.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);

            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dip2px(context,24), Utils.dip2px(context,24));

            imageView.setLayoutParams(layoutParams);

            mToolItemView = imageView;
        }
        return mToolItemView;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {

    }
}
