package com.obrevio.planner.rich.txt.toolitems;

/**
 * 工具更新接口
 *
 */
public interface IARE_ToolItem_Updater {
    /**
     * 工具样式变化监听
     * @param isCheck
     */
    void onCheckStatusUpdate(boolean isCheck);
}
