package com.obrevio.planner.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The add button of the calendar screens with its menu. The children given in the layout are
 * the menu items (FloatingActionFabLayout rows, in item order: event, task, note); the collection
 * adds its own main button below them. A tap on the main button opens the menu, which stacks the
 * items above it; a tap on an item reports its index. With an event listener set, a tap on the
 * main button of an open menu reports the event instead (the new style hides the event item).
 * Items the caller hides (GONE) take no place.
 */
public class FloatingActionButtonCollection extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface onItemClickListener {
        void OnItemClick(int which);
    }

    /**
     * The screens implement one of the two methods; the other stays empty.
     */
    public interface onEventClickListener {
        default void onClick() {
        }

        default void OnEventClick() {
        }
    }

    private final FloatingActionButton mMainButton;
    private int mItemCount;
    private boolean mOpen;
    private int mMarginRight;
    private int mMarginBottom;
    private final int mButtonInset;
    private OnItemClickListener mItemClickListener;
    private onItemClickListener mItemClickListenerOld;
    private onEventClickListener mEventClickListener;

    public FloatingActionButtonCollection(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMarginBottom = Utils.dip2px(context, 16);
        mButtonInset = Utils.dip2px(context, 16);

        mMainButton = new FloatingActionButton(context);
        mMainButton.setImageResource(android.R.drawable.ic_input_add);
        ColorStateList fabColor;
        float cornerRadius;
        if (MyApplication.isUseNewStyle) {
            fabColor = ContextCompat.getColorStateList(context, R.color.purple_fab_color);
            cornerRadius = Utils.dip2px(context, 12);
        } else if (MyApplication.isDarkMode) {
            fabColor = ContextCompat.getColorStateList(context, R.color.dialog_background_color_dark);
            cornerRadius = Utils.dip2px(context, 50);
        } else {
            fabColor = ContextCompat.getColorStateList(context, R.color.title_bar);
            cornerRadius = Utils.dip2px(context, 50);
        }
        mMainButton.setBackgroundTintList(fabColor);
        mMainButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        mMainButton.setShapeAppearanceModel(new ShapeAppearanceModel().toBuilder().setAllCornerSizes(cornerRadius).build());
        mMainButton.setOnClickListener(v -> {
            if (mOpen && mEventClickListener != null) {
                mEventClickListener.onClick();
                mEventClickListener.OnEventClick();
            } else {
                openItems();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mItemCount = getChildCount();
        for (int i = 0; i < mItemCount; i++) {
            final int position = i;
            View item = getChildAt(i);
            OnClickListener click = v -> dispatchItemClick(position);
            item.setOnClickListener(click);
            View fab = findFab(item);
            if (fab != null) {
                fab.setOnClickListener(click);
            }
        }
        addView(mMainButton);
    }

    private static View findFab(View view) {
        if (view instanceof FloatingActionButton) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View fab = findFab(group.getChildAt(i));
                if (fab != null) {
                    return fab;
                }
            }
        }
        return null;
    }

    private void dispatchItemClick(int position) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(position);
        }
        if (mItemClickListenerOld != null) {
            mItemClickListenerOld.OnItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mItemClickListenerOld = listener;
    }

    public void setOnEventClickListener(onEventClickListener listener) {
        mEventClickListener = listener;
    }

    /**
     * Opens a closed menu and closes an open one.
     */
    public void openItems() {
        setOpen(!mOpen);
    }

    /**
     * Closes the menu.
     */
    public void extEndItems() {
        setOpen(false);
    }

    public boolean isOpen() {
        return mOpen;
    }

    private void setOpen(boolean open) {
        mOpen = open;
        mMainButton.setRotation(open ? 45 : 0);
        requestLayout();
        invalidate();
    }

    /**
     * Space between the main button's edges and this view's right and bottom edges, in pixels,
     * on top of the button's own inset.
     */
    public void setLayoutMargin(int right, int bottom) {
        mMarginRight = right;
        mMarginBottom = bottom;
        requestLayout();
    }

    private boolean isShown(View child) {
        return child.getVisibility() != GONE && (child == mMainButton || mOpen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = mMainButton.getMeasuredWidth() + mButtonInset;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isShown(child)) {
                width = Math.max(width, child.getMeasuredWidth());
                height += child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + mMarginRight, widthMeasureSpec),
                resolveSize(height + mMarginBottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - mMarginRight;
        int bottom = b - t - mMarginBottom;
        mMainButton.layout(right - mButtonInset - mMainButton.getMeasuredWidth(), bottom - mMainButton.getMeasuredHeight(),
                right - mButtonInset, bottom);
        bottom -= mMainButton.getMeasuredHeight();
        // Items stack upwards from the main button, the last item nearest to it.
        for (int i = mItemCount - 1; i >= 0; i--) {
            View item = getChildAt(i);
            if (isShown(item)) {
                item.layout(right - item.getMeasuredWidth(), bottom - item.getMeasuredHeight(), right, bottom);
                bottom -= item.getMeasuredHeight();
            } else {
                // A closed menu keeps its items out of sight and out of reach of touches.
                item.layout(0, 0, 0, 0);
            }
        }
    }
}
