/*
 * Lays out a horizontal pair: a text tag the layout creates itself and a second child, expected to
 * be a floating action button, placed at the right. The constructor converts fixed dp spacings to
 * pixels, picks the button tint from the application-wide style and dark-mode flags, reads the tag
 * text from the first styled attribute and adds the tag, so the tag is child 0. onMeasure sums
 * child widths plus horizontal spacing and takes the tallest child plus vertical margins. onLayout
 * then centres the tag vertically, rounds and tints the button, and places it.
 */
package com.obrevio.planner.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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

public class FloatingActionFabLayout extends ViewGroup {


    /**
     * Used again in onLayout for dp conversion; set by every constructor.
     */
    private Context context;
    private String mTagText;
    /**
     * 8dp in pixels; shifts the tag left by one unit and the button left from the right edge by
     * three.
     */
    private int  dip8;
    private ColorStateList mFabColor;
    private int marginLeft;
    /**
     * Extra width added in onMeasure to separate the tag from the button.
     */
    private int  hSpace;
    /**
     * Added above and below the tallest child in onMeasure; the tag is also raised by this minus
     * marginTop.
     */
    private int marginTopAndBottom;
    private int marginTop;
    private int marginRight;

    public FloatingActionFabLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public FloatingActionFabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public FloatingActionFabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        dip8 = Utils.dip2px(context, 8);
        marginLeft = Utils.dip2px(context, 12);
        hSpace = Utils.dip2px(context, 33);
        marginTopAndBottom = Utils.dip2px(context, 8);
        marginTop = Utils.dip2px(context, 0);
        // The new style always uses the purple tint; otherwise dark mode chooses between two
        // colours.
        if (MyApplication.isUseNewStyle) {
            mFabColor = ContextCompat.getColorStateList(context, R.color.purple_fab_color);
        }else {
            if (MyApplication.isDarkMode) {
                mFabColor = ContextCompat.getColorStateList(context, R.color.dialog_background_color_dark);

            }else {
                mFabColor = ContextCompat.getColorStateList(context, R.color.title_bar);

            }
        }
        marginRight = Utils.dip2px(context, 0);

        // The attributes are read first so the tag view is created with its text already known.
        getAttributes(context,attrs);
        addTagView();

    }

    private void getAttributes(Context context,AttributeSet attrs){
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FloatingActionFabLayout);
        // Index 0 is the first attribute of the FloatingActionFabLayout styleable; null when it is
        // not set.
        mTagText = attributes.getString(0);
        attributes.recycle();
    }

    private void addTagView(){
        FloatingActionTagView tagView = new FloatingActionTagView(context);
        tagView.setTagText(mTagText);
        tagView.setTextSize(15);
        if (MyApplication.isUseNewStyle) {
            tagView.setElevation(0);
            if (MyApplication.isDarkMode) {
                tagView.setTextColor(Color.WHITE);
            }else {
                tagView.setTextColor(Color.BLACK);
            }
            // Resource id 0 removes the background, leaving bare text.
            tagView.setBackgroundResource(0);
        }else {
            if (MyApplication.isDarkMode) {

                tagView.setBackgroundResource(R.drawable.fab_view_selector_dark);
                tagView.setTextColor(Color.WHITE);
            }else {
                tagView.setBackgroundResource(R.drawable.fab_view_selector);
                tagView.setTextColor(Color.BLACK);
            }
        }
        // Added in the constructor, before any XML-inflated children, so it is always child 0.
        addView(tagView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = 0;
        int measuredWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            measuredWidth += getChildAt(i).getMeasuredWidth();
            measuredHeight = Math.max(measuredHeight, getChildAt(i).getMeasuredHeight());
        }
        // At density 3 with children 40px tall: 40 + 24*2 = 88px.
        measuredHeight = measuredHeight+marginTopAndBottom*2;
        // At density 3, a 150px tag and 168px button: 150 + 168 + 99 + 36 + 0 = 453px.
        measuredWidth = measuredWidth+hSpace+marginLeft+marginRight;
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child 0 is the tag label, child 1 the floating action button on the right
        View childAt = getChildAt(0);
        // Centres the tag in this view's own height; r-l and b-t are used because child
        // coordinates are relative to this view.
        int top = (b - t - childAt.getMeasuredHeight()) / 2;
        // With height 88, a 40px tag and marginTop 0 at density 3: top = 24, raised by 24, so the
        // tag spans 0 to 40 vertically.
        childAt.layout(marginLeft-dip8, top-(marginTopAndBottom-marginTop),marginLeft+childAt.getMeasuredWidth()-dip8,top-(marginTopAndBottom-marginTop)+ childAt.getMeasuredHeight());

        View childAt1 = getChildAt(1);
        // Corners are 12dp in the new style and 50dp otherwise.
        float cornerRadius = 0;
        if (MyApplication.isUseNewStyle) {
             cornerRadius = Utils.dip2px(context, 12);
        }else {
             cornerRadius = Utils.dip2px(context, 50);
        }
        // Shape and tint are applied only when child 1 is a FloatingActionButton; other views are
        // just positioned.
        if (childAt1 instanceof FloatingActionButton){
            ShapeAppearanceModel mShapeAppearanceModel = new ShapeAppearanceModel().toBuilder().setAllCornerSizes(cornerRadius).build();
            ((FloatingActionButton) childAt1).setShapeAppearanceModel(mShapeAppearanceModel);
            childAt1.setBackgroundTintList(mFabColor);

        }
        // The right edge sits marginRight plus 24dp in from the right: width 453, button 168 at
        // density 3 gives left 213, right 381.
        childAt1.layout(r-l-marginRight-childAt1.getMeasuredWidth()-dip8*3,marginTop,r-l-marginRight-dip8*3,marginTop+childAt1.getMeasuredHeight());
    }

}
