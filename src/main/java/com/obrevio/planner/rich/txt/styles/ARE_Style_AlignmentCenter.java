/*
 * Center alignment as a tool type of its own; it adds nothing to ARE_Style_Alignment, so centering
 * and key 3 come only from passing ALIGN_CENTER as alignment, because key() checks that value, not
 * the class.
 */
package com.obrevio.planner.rich.txt.styles;

import android.text.Layout;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.view.AREditText;
import com.obrevio.planner.rich.txt.view.IARE_Toolbar;

/**
 * Centers the cursor line (list key 3).
 */
public class ARE_Style_AlignmentCenter extends ARE_Style_Alignment {

    public ARE_Style_AlignmentCenter(AREditText editText, ImageView imageView, Layout.Alignment alignment,
                                     IARE_Toolbar toolbar, IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        super(editText, imageView, alignment, toolbar, updater, listener);
    }
}
