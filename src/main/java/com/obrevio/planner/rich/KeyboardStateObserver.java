/*
 * A global layout listener on the activity's content view runs check after every layout pass.
 * check compares the root view's height with the bottom of the visible window frame and calls the
 * listener only when the shown or hidden state flips. keyboardShown starts false, so layouts with
 * the keyboard closed report nothing.
 */
package com.obrevio.planner.rich;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells an activity when the soft keyboard opens or closes. The keyboard counts as open while it
 * hides more than a quarter of the content's height.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mContentChild;
    private OnKeyboardVisibilityListener listener;
    private boolean keyboardShown;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    /**
     * Private, so instances come from getKeyboardStateObserver; each one adds a layout listener
     * that is never removed.
     */
    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Falls back to the content frame itself when the activity has set no view yet.
        mContentChild = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        mContentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void check() {
        Rect visible = new Rect();
        mContentChild.getWindowVisibleDisplayFrame(visible);
        int total = mContentChild.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1400 give 600 > 500, so the
        // keyboard counts as shown; a height of 0 before layout counts as hidden.
        boolean shown = total > 0 && total - visible.bottom > total / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            // State changes before a listener is set are recorded but not reported.
            if (listener != null) {
                if (shown) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
        }
    }
}
