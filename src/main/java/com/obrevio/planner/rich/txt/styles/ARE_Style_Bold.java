/*
 * Bold tool: a click on the icon runs ARE_ABS_Style's shared toggle with key 0, which flips
 * mIsChecked, bolds or unbolds the selection and reports the new state. The same flag is read by
 * applyStyle while typing to decide whether new text joins a bold span or is cut out of one.
 */
package com.obrevio.planner.rich.txt.styles;

import android.view.View;
import android.widget.ImageView;

import com.obrevio.planner.rich.txt.impl.ChangeUiListener;
import com.obrevio.planner.rich.txt.spans.AreBoldSpan;
import com.obrevio.planner.rich.txt.toolitems.IARE_ToolItem_Updater;
import com.obrevio.planner.rich.txt.view.AREditText;

/**
 * Bold toggle. Its state is key 0 of the editor's style map.
 */
public class ARE_Style_Bold extends ARE_ABS_Style<AreBoldSpan> {

    private AREditText mEditText;
    private ImageView mImageView;
    private IARE_ToolItem_Updater mUpdater;
    private ChangeUiListener mListener;
    /**
     * Read through getIsChecked by the shared code; setChecked sets it without touching the text
     * or the icon.
     */
    private boolean mIsChecked;

    public ARE_Style_Bold(AREditText editText, ImageView imageView, IARE_ToolItem_Updater updater, ChangeUiListener listener) {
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
                toggle(mEditText, 0, mUpdater, mListener);
            }
        });
    }

    /**
     * spanClass calls this to learn which spans to look up, so it must return an AreBoldSpan.
     */
    @Override
    public AreBoldSpan newSpan() {
        return new AreBoldSpan();
    }

    @Override
    public ImageView getImageView() {
        return mImageView;
    }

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
