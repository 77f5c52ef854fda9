/*
 * Relative layout that watches touches for a floating action button collection inside it. Each
 * intercepted touch looks that view up and copies its open state into the shared
 * MyApplication.actionmenuexpand flag. While the menu is open, a touch landing outside the menu's
 * bounds is taken here to close it, so that touch never reaches the views below.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;

public class LargeRelatival extends RelativeLayout {

    public LargeRelatival(Context ctx) {
        super(ctx);
    }

    public LargeRelatival(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        float X = event.getX();
        float Y = event.getY();
        float fableft=0;
        float fabright=0;
        float fabtop=0;
        float fabbottom=0;
        FloatingActionButtonCollection flactiobutton = findViewById(R.id.floating_collection);
        // With no collection in this layout, the flag is cleared and every touch goes through the
        // normal interception.
        if(flactiobutton==null){
            MyApplication.actionmenuexpand = false;
        }else{
            if(flactiobutton.isOpen()) {
                MyApplication.actionmenuexpand = true;
            }else{
                MyApplication.actionmenuexpand = false;
            }
            fableft=flactiobutton.getLeft();
            fabright=flactiobutton.getRight();
            fabtop=flactiobutton.getTop();
            fabbottom=flactiobutton.getBottom();
        }
        if (MyApplication.actionmenuexpand) {
            // The bounds test is strict, so a touch exactly on an edge counts as outside. Touches
            // inside are left to the default interception, so the menu still receives them.
            if((X>fableft&&X<fabright)&&(Y<fabbottom&&Y>fabtop)){
                return super.onInterceptTouchEvent(event);
            }else{
                // A touch outside the expanded menu collapses it and is consumed
                flactiobutton.openItems();
                MyApplication.actionmenuexpand=false;
                return true;
            }
        }else{
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
}
