/*
 * Contract for a toolbar that registers tool items by type together with a UI-change listener and
 * exposes them as a map.
 */
package com.obrevio.planner.rich.txt.view;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;

import java.util.Map;

public interface IARE_Toolbar  {

    void addToolbarItem(ToolItemType tag,IARE_ToolItem toolItem, ChangeUiListener listener);

    Map<ToolItemType,IARE_ToolItem> getToolItems();
}
