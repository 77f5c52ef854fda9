/*
 * A relative layout that handles touches outside an open floating action menu and can stop all
 * touches. While the global MyApplication.isMobWeek flag is set, dispatchTouchEvent reports each
 * event as handled without passing it on. Otherwise the intercept step finds the
 * floating_collection child, stores its open state in MyApplication.actionMenuExpand, and compares
 * the touch point with its bounds. A touch outside the open menu calls openItems and is
 * intercepted from the children.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;

public class LargeWeekRelatival extends RelativeLayout {
    public LargeWeekRelatival(Context context) {
        super(context);
    }

    public LargeWeekRelatival(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true without calling super keeps the event from this layout and all children.
        // Any exception during dispatch is printed and the event is reported as unhandled.
        try {
            if (MyApplication.isMobWeek){
                return true;
            }else {
                return super.dispatchTouchEvent(ev);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            return false;
        }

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
        // A missing menu clears the shared flag, so openItems is never reached with a null
        // reference.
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

        //isMobWeek时交由默认的拦截处理
        if (MyApplication.isMobWeek){
            // With isMobWeek set, the outside-touch check is skipped and default interception
            // applies, even though the flag was already updated above.
            return super.onInterceptTouchEvent(ev);
        }else {
            if (MyApplication.actionMenuExpand){
                //如何实现点击热点区域到底是里面还是外面--
                if(x1>start_x&&x1<end_x&&y1<bottom_y&&y1>top_y){
                    return super.onInterceptTouchEvent(ev);
                }else {
                    // The touch is taken from the children and handled by this layout.
                    floating_collection.openItems();
                    MyApplication.actionMenuExpand=false;
                    return true;
                }
            }else {
                return super.onInterceptTouchEvent(ev);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

}
