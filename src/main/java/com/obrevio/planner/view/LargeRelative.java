/*
 * A relative layout that reacts to touches outside an open floating action menu. For each
 * intercepted event it finds the floating_collection child, records in the shared
 * MyApplication.actionMenuExpand flag whether the menu is open, and compares the touch point with
 * the menu's bounds. A touch outside an open menu calls openItems, clears the flag and is
 * intercepted, so children do not get it.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;

public class LargeRelative extends RelativeLayout {
    public LargeRelative(Context context) {
        super(context);
    }

    public LargeRelative( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x1 = ev.getX();
        float y1 = ev.getY();
        FloatingActionButtonCollection floating_collection = findViewById(R.id.floating_collection);
        float start_x=0;
        float end_x=0;
        float top_y=0;
        float bottom_y=0;
        // With no menu in the tree the flag is cleared, so the outside-touch branch never runs
        // with a null menu.
        if (floating_collection==null){
            MyApplication.actionMenuExpand=false;
        }else {
            //记录菜单是否展开---
            if (floating_collection.isOpen()) {
                MyApplication.actionMenuExpand = true;
            }else {
                MyApplication.actionMenuExpand = false;
            }
            //表示floating_collection不为空---此方法的拿到控件的边界值-进而和点击热点去比较
            start_x=floating_collection.getLeft();
            end_x=floating_collection.getRight();
            top_y=floating_collection.getTop();
            bottom_y=floating_collection.getBottom();

        }

        if (MyApplication.actionMenuExpand){
            //如何实现点击热点区域到底是里面还是外面--
            if(x1>start_x&&x1<end_x&&y1<bottom_y&&y1>top_y){
                return super.onInterceptTouchEvent(ev);
            }else {
                // Returning true intercepts the touch, so it goes to this layout's onTouchEvent
                // instead of the children.
                floating_collection.openItems();
                MyApplication.actionMenuExpand=false;
                return true;
            }
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

}
