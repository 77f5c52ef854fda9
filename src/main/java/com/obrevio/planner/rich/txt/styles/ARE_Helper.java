package com.obrevio.planner.rich.txt.styles;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.R;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

import java.util.Map;

/**
 * Keeps the paragraph icons in step. List map keys: 0 bullet, 1 number, 2 left, 3 center,
 * 4 right.
 */
public class ARE_Helper {

    /**
     * A list line has no alignment of its own: the three alignment icons are shown off and greyed.
     * Otherwise they are enabled and show keys 2 to 4.
     */
    public static void updateAlignmentState(Context context, boolean isInList, IARE_Toolbar toolbar, Map<Integer, Boolean> listMaps) {
        if (toolbar == null || toolbar.getToolItems() == null) {
            return;
        }
        Map<ToolItemType, IARE_ToolItem> items = toolbar.getToolItems();
        ToolItemType[] types = {ToolItemType.Left, ToolItemType.Center, ToolItemType.Right};
        for (int k = 0; k < types.length; k++) {
            IARE_ToolItem item = items.get(types[k]);
            if (item == null) {
                continue;
            }
            Boolean checked = listMaps.get(k + 2);
            IARE_ToolItem_Updater updater = item.getToolItemUpdater();
            if (updater != null) {
                updater.onCheckStatusUpdate(!isInList && checked != null && checked);
            }
            View view = item.getView(null);
            if (view != null) {
                view.setEnabled(!isInList);
                if (isInList && view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                    ((ImageView) view).getDrawable().setColorFilter(
                            context.getResources().getColor(R.color.note_icon_enable_color), PorterDuff.Mode.SRC_IN);
                }
            }
        }
        if (isInList) {
            updateIndentIconState(1, items, false);
        }
    }

    /**
     * alignment 0 is left: indenting is possible, outdenting only when the line is indented
     * (checked). 1 (center) and 2 (right) allow neither.
     */
    public static void updateIndentIconState(int alignment, Map<ToolItemType, IARE_ToolItem> items, boolean checked) {
        setEnabled(items.get(ToolItemType.IndentRight), alignment == 0);
        setEnabled(items.get(ToolItemType.IndentLeft), alignment == 0 && checked);
    }

    private static void setEnabled(IARE_ToolItem item, boolean enabled) {
        if (item != null && item.getView(null) != null) {
            item.getView(null).setEnabled(enabled);
        }
    }
}
