package com.alrarix.guide.cover.callback;

/**
 * A tap on the cover outside its own buttons.
 */
public interface OnDecorClickListener {
    void onDecorClick();
}
