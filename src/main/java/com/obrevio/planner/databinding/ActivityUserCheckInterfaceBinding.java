/*
 * Inflates its layout and binds eight descendant views into public final fields: a ViewPager, four
 * ImageViews, two TextViews and a CardView, under a RelativeLayout root held behind getRoot. Both
 * inflate overloads end in bind. bind finds each id in turn and builds the object only after all
 * eight are present, or throws naming the first id it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;

public final class ActivityUserCheckInterfaceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView guideEnterTv;

    @NonNull
    public final CardView guideEnterView;

    @NonNull
    public final TextView guideSkipTv;

    /**
     * The four ImageViews are separate fields bound by separate ids. bind ties none of them to
     * viewPager or to each other, so any link between them has to be set up by the code that uses
     * this binding.
     */
    @NonNull
    public final ImageView pagePoint1;

    @NonNull
    public final ImageView pagePoint2;

    @NonNull
    public final ImageView pagePoint3;

    @NonNull
    public final ImageView pagePoint4;

    /**
     * This is the androidx.viewpager ViewPager, so the view with this id must be that class or a
     * subclass, or its lookup in bind throws ClassCastException.
     */
    @NonNull
    public final ViewPager viewPager;

    /**
     * Private and called only from bind, after every lookup has returned a view.
     */
    private ActivityUserCheckInterfaceBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView guideEnterTv, @NonNull CardView guideEnterView,
            @NonNull TextView guideSkipTv, @NonNull ImageView pagePoint1,
            @NonNull ImageView pagePoint2, @NonNull ImageView pagePoint3,
            @NonNull ImageView pagePoint4, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.guideEnterTv = guideEnterTv;
        this.guideEnterView = guideEnterView;
        this.guideSkipTv = guideSkipTv;
        this.pagePoint1 = pagePoint1;
        this.pagePoint2 = pagePoint2;
        this.pagePoint3 = pagePoint3;
        this.pagePoint4 = pagePoint4;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserCheckInterfaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserCheckInterfaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root itself is returned for bind. A given parent
        // still supplies the root's LayoutParams. Attaching happens next, and it needs parent to
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_check_interface, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserCheckInterfaceBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break out of this block leaves id pointing at
        // the missing view and skips all later lookups.
        missingId: {
            id = R.id.guide_enter_tv;
            TextView guideEnterTv = ViewBindings.findChildViewById(rootView, id);
            if (guideEnterTv == null) {
                break missingId;
            }

            id = R.id.guide_enter_view;
            CardView guideEnterView = ViewBindings.findChildViewById(rootView, id);
            if (guideEnterView == null) {
                break missingId;
            }

            id = R.id.guide_skip_tv;
            TextView guideSkipTv = ViewBindings.findChildViewById(rootView, id);
            if (guideSkipTv == null) {
                break missingId;
            }

            // Example: with guide_enter_tv, guide_enter_view and guide_skip_tv present but
            // page_point1 absent, id is R.id.page_point1 at the break. The exception names
            // page_point1 whether or not the other page points exist.
            id = R.id.page_point1;
            ImageView pagePoint1 = ViewBindings.findChildViewById(rootView, id);
            if (pagePoint1 == null) {
                break missingId;
            }

            id = R.id.page_point2;
            ImageView pagePoint2 = ViewBindings.findChildViewById(rootView, id);
            if (pagePoint2 == null) {
                break missingId;
            }

            id = R.id.page_point3;
            ImageView pagePoint3 = ViewBindings.findChildViewById(rootView, id);
            if (pagePoint3 == null) {
                break missingId;
            }

            id = R.id.page_point4;
            ImageView pagePoint4 = ViewBindings.findChildViewById(rootView, id);
            if (pagePoint4 == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout. Any other root
            // type fails here with ClassCastException after all lookups have succeeded.
            return new ActivityUserCheckInterfaceBinding((RelativeLayout) rootView, guideEnterTv,
                    guideEnterView, guideSkipTv, pagePoint1, pagePoint2, pagePoint3, pagePoint4,
                    viewPager);
        }
        // getResourceName gives the id's full resource name, so the NullPointerException message
        // identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
