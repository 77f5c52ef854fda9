package com.obrevio.planner.rich.txt.styles;

import android.text.Editable;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * <h3>IARE_Style</h3>
 * <p>各个样式接口，它包含：
 * <li><b>applyStyle</b> 应用样式
 */
public interface IARE_Style {

    /**
     * 应用样式
     *
     * @param editable 需要应用样式的内容
     * @param start    开始位置
     * @param end      结束位置
     */
    void applyStyle(Editable editable, int start, int end);
    /**
     * Whether this style is currently switched on, which drives the toolbar icon's checked look.
     */
    public boolean getIsChecked();

    public void setChecked(boolean isChecked);
    public void setListenerForImageView(ImageView defaultToolImage);

    public ImageView getImageView();
    /**
     * Tool items call this when the editor arrives after the style was already created.
     */
    public void setEditText(AREditText editText);
}
