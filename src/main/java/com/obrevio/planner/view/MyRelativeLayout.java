/*
 * Layout that filters touches through flags in MyApplication. It swallows all touches while
 * isMobWeek is set. Otherwise it decides in onInterceptTouchEvent whether children see a gesture,
 * based on the isOpen flag, the state of the floating action button collection and a narrow
 * left-edge strip. The intercept method also writes the menu's open state back into
 * MyApplication.actionMenuExpand.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;

public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        try {
            // Returning true without calling super means neither this layout nor any child sees
            // the touch.
            if (MyApplication.isMobWeek) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            // An exception from normal dispatch is printed and the touch is reported as not
            // handled.
            e.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            float rawX = ev.getX();
            float rawY = ev.getY();
            FloatingActionButtonCollection floatingActionButtonCollection = (FloatingActionButtonCollection) findViewById(R.id.floating_collection);
            float actionButtonLeft = 0;
            float actionButtonRight = 0;
            float actionButtonTop = 0;
            float actionButtonBottom = 0;
            // With no button collection in the tree, the menu counts as collapsed and its bounds
            // stay at 0.
            if (floatingActionButtonCollection == null) {
                MyApplication.actionMenuExpand = false;
            } else {
                if (floatingActionButtonCollection.isOpen()) {
                    MyApplication.actionMenuExpand = true;
                } else {
                    MyApplication.actionMenuExpand = false;
                }
                actionButtonLeft = floatingActionButtonCollection.getLeft();
                actionButtonRight = floatingActionButtonCollection.getRight();
                actionButtonTop = floatingActionButtonCollection.getTop();
                actionButtonBottom = floatingActionButtonCollection.getBottom();
            }
            if (MyApplication.isMobWeek) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // While isOpen is set, every gesture is taken from the children.
                if (MyApplication.isOpen) {
                    return true;
                } else {
                    if (MyApplication.actionMenuExpand) {
                        // the expand menu is expanded
                        if ((rawX > actionButtonLeft) && (rawX < actionButtonRight) && (rawY < actionButtonBottom) && (rawY > actionButtonTop)) {
                            // don't blocking the action button click
                            return super.onInterceptTouchEvent(ev);

                        } else {
                            // collapse the expand menu, and block following gesture
                            floatingActionButtonCollection.openItems();
                            // The flag is cleared here because the outside touch should collapse
                            // the menu and block the gesture.
                            MyApplication.actionMenuExpand = false;
                            return true;
                        }
                    } else {
                        // Touches starting within the leftmost 40 pixels are intercepted; all
                        // others follow the default rule.
                        if (rawX >= 40) {
                            return super.onInterceptTouchEvent(ev);
                        } else {
                            return true;
                        }
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Reached only when an IllegalArgumentException was caught above.
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        return super.onTouchEvent(ev);


    }


}
