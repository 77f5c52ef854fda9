/*
 * Acts as a toolbar layout that registers tool items by type. Each item added is linked back to
 * this container and to a UI-change listener, stored in a map, and then asked for its view using
 * the context saved at construction. Editors later read that map through getToolItems to attach
 * themselves to every item.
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

public class ARE_ToolbarContainer extends LinearLayout implements IARE_Toolbar {
   /**
    * Keyed by type, so adding a second item of the same type replaces the first.
    */
   private Map<ToolItemType,IARE_ToolItem> mToolItems=new HashMap<>();
    private Context mContext;
    public ARE_ToolbarContainer(Context context) {
       this(context,null);
   }

    public ARE_ToolbarContainer(Context context, @Nullable AttributeSet attrs) {
       this(context, attrs,0);
   }

    public ARE_ToolbarContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       this.mContext = context;
   }

    @Override
    public void addToolbarItem(ToolItemType type,IARE_ToolItem item, ChangeUiListener changeUiListener) {
        // The item is linked to this toolbar and listener and stored before its view is requested.
        // The returned view is not added to this layout here.
        item.setToolbar(this);
        item.setChangeUiListener(changeUiListener);
        mToolItems.put(type,item);
       item.getView(mContext);
    }


    @Override
    public Map<ToolItemType, IARE_ToolItem> getToolItems() {
       return mToolItems;
    }

    @Override
    public int getVisibility() {
       return super.getVisibility();
    }
}
