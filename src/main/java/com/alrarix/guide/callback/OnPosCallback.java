/*
 * Receives a left/top position, a bounding rectangle and margin information.
 */
package com.alrarix.guide.callback;

import android.graphics.RectF;

import com.alrarix.guide.highlight.HighLightMarginInfo;

public interface OnPosCallback {
    void decorPosInfo(float left, float top, RectF rectF, HighLightMarginInfo marginInfo);
}
