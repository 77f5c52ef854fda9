package com.alrarix.guide.highlight;

/**
 * Extra space around a highlighted area, in pixels, handed to OnPosCallback.
 */
public class HighLightMarginInfo {
    public float leftMargin;
    public float topMargin;
    public float rightMargin;
    public float bottomMargin;
}
