package com.obrevio.planner.rich.txt;

/**
 * A font and background colour pair the user picked, kept (as JSON) in the recently used list.
 */
public class RecentlyColor {
    private int fontColor;
    private int backColor;

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public int getBackColor() {
        return backColor;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }
}
