/*
 * Single callback that delivers a new font size as an int.
 */
package com.obrevio.planner.rich.txt.impl;

public interface FontSizeChangeListener {
    void onFontSizeChange(int size);
}
