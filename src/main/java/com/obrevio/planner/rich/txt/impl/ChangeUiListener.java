/*
 * Callbacks that update editor toolbar state: color icon colors, color panel visibility, and text
 * and list style flags keyed by integer.
 */
package com.obrevio.planner.rich.txt.impl;

import java.util.Map;

public interface ChangeUiListener {

    void ChangeFontColorIcon(int iconColor, int backColor);

    void ChangeColorStyleVisible();

    void ChangeTextStyleIcon(Map<Integer, Boolean> spans);

    void ChangeListStyleIcon(Map<Integer, Boolean> spans);

}
