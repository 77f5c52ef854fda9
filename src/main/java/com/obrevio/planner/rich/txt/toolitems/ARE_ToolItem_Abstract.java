package com.obrevio.planner.rich.txt.toolitems;

import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

/**
 * Shared state of the tool items: the toolbar they sit in, their style, icon and updater.
 */
public abstract class ARE_ToolItem_Abstract implements IARE_ToolItem {

    protected IARE_Style mStyle;

    protected ImageView mToolItemView;

    protected IARE_ToolItem_Updater mToolItemUpdater;

    private IARE_Toolbar mToolbar;

    @Override
    public void setToolbar(IARE_Toolbar toolbar) {
        mToolbar = toolbar;
    }

    @Override
    public IARE_Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Items whose style reports nothing back (the indent items) keep no listener.
     */
    @Override
    public void setChangeUiListener(ChangeUiListener listener) {
    }

    @Override
    public void setToolItemUpdater(IARE_ToolItem_Updater toolItemUpdater) {
        mToolItemUpdater = toolItemUpdater;
    }
}
