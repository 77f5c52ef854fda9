/*
 * Stand-in for CropIwa (com.steelkiwi.cropiwa): the settings of the crop area. apply() hands them to
 * the view, which places the crop area again.
 */
package com.steelkiwi.cropiwa.config;

import com.steelkiwi.cropiwa.AspectRatio;
import com.steelkiwi.cropiwa.shape.CropIwaShape;

public class CropIwaOverlayConfig {
    private final Runnable onApply;
    private CropIwaShape cropShape;
    private AspectRatio aspectRatio = new AspectRatio(1, 1);
    private boolean shouldDrawGrid = true;
    private int minWidth;
    private int minHeight;

    public CropIwaOverlayConfig(Runnable onApply) {
        this.onApply = onApply;
    }

    public CropIwaOverlayConfig setCropShape(CropIwaShape cropShape) {
        this.cropShape = cropShape;
        return this;
    }

    public CropIwaOverlayConfig setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    /** The crop area can be moved; resizing it is not rebuilt in this stand-in. */
    public CropIwaOverlayConfig setDynamicCrop(boolean dynamicCrop) {
        return this;
    }

    public CropIwaOverlayConfig setShouldDrawGrid(boolean shouldDrawGrid) {
        this.shouldDrawGrid = shouldDrawGrid;
        return this;
    }

    public CropIwaOverlayConfig setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public CropIwaOverlayConfig setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public void apply() {
        onApply.run();
    }

    public CropIwaShape getCropShape() {
        return cropShape;
    }

    public AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public boolean shouldDrawGrid() {
        return shouldDrawGrid;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }
}
