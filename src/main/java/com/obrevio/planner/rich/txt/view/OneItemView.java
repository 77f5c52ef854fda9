/*
 * Toolbar that registers items the same way as ARE_ToolbarContainer, linking each item to this
 * view and its listener and storing it by type. Unlike that container, it keeps no context and
 * never asks an item for its view.
 */
package com.obrevio.planner.rich.txt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem;
import com.obrevio.planner.rich.txt.toolitems.ToolItemType;

import java.util.HashMap;
import java.util.Map;

public class OneItemView extends LinearLayout implements IARE_Toolbar {
    /**
     * Keyed by type, so registering another item of the same type replaces the earlier one.
     */
    private Map<ToolItemType,IARE_ToolItem> mToolItems=new HashMap<>();
    public OneItemView(Context context) {
        this(context,null);
    }

    public OneItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OneItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addToolbarItem(ToolItemType type,IARE_ToolItem item, ChangeUiListener changeUiListener) {
        item.setToolbar(this);
        item.setChangeUiListener(changeUiListener);
        // No view is requested here, so building the item's view is left to whoever reads the map.
        mToolItems.put(type,item);
    }


    @Override
    public Map<ToolItemType, IARE_ToolItem> getToolItems() {
        return mToolItems;
    }


}
