/*
 * Lets a pager hand horizontal drags to an attached zoomable image until the image reports it
 * cannot scroll further that way, and only then page. Drag direction is judged against the X
 * recorded on ACTION_DOWN. setImage should be called before move events arrive, because any
 * exception from the image check, including the NullPointerException from a null image, makes the
 * pager decline the move.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Lets an attached ImageViewTouch keep a drag while canScroll says it can still move that way.
 * Paging takes over only once it cannot.
 */
public class MyViewPager extends ViewPager {
    /**
     * X of the last ACTION_DOWN. Moves compare against this point, not against the previous move
     * event.
     */
    private float oldX ;
    private ImageViewTouch image;
    public MyViewPager(Context context) {
        super(context);
    }
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        switch(ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                  try {
                      // A finger at or right of the down point counts as direction 1, so down at
                      // 100 and still at 100 takes this branch.
                      if ( x>= oldX) {
                          if (image.canScroll(1)) {
                              return false;
                          } else {
                              return super.onInterceptTouchEvent(ev);
                          }

                      } else {
                          if (image.canScroll(-1)) {
                              return false;
                          } else {
                              return super.onInterceptTouchEvent(ev);
                          }

                      }
                  } catch (Exception ignored) {
                      // Returning false leaves the touch with the child. Every failure of the
                      // image check ends up here.
                      return false;
                  }

            // This case falls through to default and then to super, so the base pager also sees
            // the down event.
            case MotionEvent.ACTION_DOWN:
                oldX = ev.getX();
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setImage(ImageViewTouch image) {
        this.image = image;
    }
}
