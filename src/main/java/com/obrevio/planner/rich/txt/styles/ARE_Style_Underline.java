/*
 * Underline button of the editor: a click hands the editor, key 2, the updater and the UI listener
 * to the inherited toggle, and newSpan supplies the AreUnderlineSpan it works with.
 */
package com.obrevio.planner.rich.txt.styles;

import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.spans.AreUnderlineSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * Underline toggle. Its state is key 2 of the editor's style map.
 */
public class ARE_Style_Underline extends ARE_ABS_Style<AreUnderlineSpan> {

    /**
     * setEditText replaces this, and the click listener reads the field when clicked, so later
     * clicks act on the new editor.
     */
    private AREditText mEditText;
    private ImageView mImageView;
    private IARE_ToolItem_Updater mUpdater;
    private ChangeUiListener mListener;
    private boolean mIsChecked;

    public ARE_Style_Underline(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater, ChangeUiListener listener) {
        super(editText.getContext());
        mEditText = editText;
        mImageView = imageView;
        mUpdater = updater;
        mListener = listener;
        setListenerForImageView(imageView);
    }

    @Override
    public void setListenerForImageView(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(mEditText, 2, mUpdater, mListener);
            }
        });
    }

    /**
     * A fresh span on each call, since setting one span object again on a Spannable moves it
     * instead of adding a second range.
     */
    @Override
    public AreUnderlineSpan newSpan() {
        return new AreUnderlineSpan();
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * Stores the flag only; nothing in the text or toolbar changes.
     */
    @Override
    public void setChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }

    @Override
    public boolean getIsChecked() {
        return mIsChecked;
    }

    @Override
    public void setEditText(AREditText editText) {
        mEditText = editText;
    }
}
