/*
 * Defines a toolbar entry that owns an icon view, a style that edits the text, and an updater that
 * shows its checked state. The owning toolbar, the edit text and a listener are set on it from
 * outside. onSelectionChanged is the hook through which it re-reads the text for new selection
 * bounds.
 */
package com.obrevio.planner.rich.txt.toolitems;

import android.content.Context;
import android.view.View;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.styles.IARE_Style;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

public interface IARE_ToolItem {
    void setToolbar(IARE_Toolbar toolbar);//设置所属的工具栏
    IARE_Toolbar getToolbar();
    void setChangeUiListener(ChangeUiListener listener);
    void setEditText(AREditText editText);//设置当前的输入框
    /**
     * 根据选中范围，更新选择样式
     * @param selStart
     * @param selEnd
     */
    void onSelectionChanged(int selStart, int selEnd);

    /**
     * 获取工具图标状态更新器
     * @return
     */
    IARE_ToolItem_Updater getToolItemUpdater();

    /**
     * 设置工具图标状态更新器
     * @param toolItemUpdater
     */
    void setToolItemUpdater(IARE_ToolItem_Updater toolItemUpdater);

    /**
     * 获取样式功能实现
     * @return
     */
    IARE_Style getStyle();

    /**
     * 获取工具图标View
     * @param context
     * @return
     */
    View getView(Context context);
}
