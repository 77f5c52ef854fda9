/*
 * Binds the adapter_focus_background_item layout: a RelativeLayout root holding an ImageView
 * background_iv and a LinearLayout background_layout. inflate builds the tree and bind looks up
 * both ids in that order. It either returns a binding with both views or throws naming the first
 * id it could not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Instances keep only these three view references, set once at construction.
 */
public final class AdapterFocusBackgroundItemBinding implements ViewBinding {
    /**
     * The root is typed as RelativeLayout here and in getRoot, matching the cast in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backgroundIv;

    @NonNull
    public final LinearLayout backgroundLayout;

    /**
     * The constructor is private, so every instance comes from bind with all three views non-null.
     */
    private AdapterFocusBackgroundItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundIv,
            @NonNull LinearLayout backgroundLayout) {
        this.rootView = rootView;
        this.backgroundIv = backgroundIv;
        this.backgroundLayout = backgroundLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFocusBackgroundItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFocusBackgroundItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the item itself. If attachToParent
        // is true, parent must be non-null for the addView call.
        View root = inflater.inflate(R.layout.adapter_focus_background_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static AdapterFocusBackgroundItemBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error below.
        int id;
        // background_iv is looked up first, so if both views are missing the error names
        // background_iv.
        missingId: {
            id = R.id.background_iv;
            // Only descendants of rootView are searched; a view of another class under this id
            // fails the assignment cast.
            ImageView backgroundIv = ViewBindings.findChildViewById(rootView, id);
            if (backgroundIv == null) {
                break missingId;
            }

            id = R.id.background_layout;
            LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            return new AdapterFocusBackgroundItemBinding((RelativeLayout) rootView, backgroundIv, backgroundLayout);
        }
        // This line is reached only after a break, with id left at the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
