/*
 * Stand-in for CropIwa (com.steelkiwi.cropiwa), which no registry serves: width to height of the crop area.
 */
package com.steelkiwi.cropiwa;

public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
