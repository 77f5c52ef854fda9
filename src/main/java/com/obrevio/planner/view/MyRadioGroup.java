/*
 * Makes radio buttons nested anywhere under a LinearLayout behave as one group. addView runs
 * attachButtons on each new child's subtree, which gives every radio button found there a shared
 * listener and records an already-checked one. When a button becomes checked, that listener walks
 * the whole tree with uncheckOthers, stores the button's id and reports it to the group's
 * listener.
 */
package com.obrevio.planner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside it (each reason with its own text box
 * under it), not only as direct children. Checking one button unchecks the others and reports
 * the checked button's id.
 */
public class MyRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    /**
     * Set while uncheckOthers runs, so the setChecked(false) calls it makes cannot re-enter the
     * listener.
     */
    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = (buttonView, isChecked) -> {
        if (mProtectFromCheckedChange || !isChecked) {
            return;
        }
        mProtectFromCheckedChange = true;
        uncheckOthers(MyRadioGroup.this, buttonView);
        mProtectFromCheckedChange = false;
        // The id is recorded only after the others are cleared, so the listener sees a group with
        // exactly this button checked.
        mCheckedId = buttonView.getId();
        if (mListener != null) {
            mListener.onCheckedChanged(MyRadioGroup.this, mCheckedId);
        }
    };

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    /**
     * Every way of adding a child, inflation included, ends here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the buttons inside child at the moment it is added are wired.
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(mChildListener);
            // With several buttons checked in the layout, the last one in tree order ends up in
            // mCheckedId.
            if (((RadioButton) view).isChecked()) {
                mCheckedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Walks the whole tree from the group down, so buttons at any nesting depth are cleared; the
     * checked button itself is skipped.
     */
    private void uncheckOthers(View view, CompoundButton checked) {
        if (view instanceof RadioButton) {
            if (view != checked) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), checked);
            }
        }
    }
}
