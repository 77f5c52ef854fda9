/*
 * Binds the adapter_focus_icon_item layout: a RelativeLayout root holding an ImageView icon_iv and
 * a LinearLayout icon_layout. bind finds them in that order and builds the binding, or throws
 * naming the first id missing.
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
 * Each instance is bound to one tree and never rebinds, so a reused item view keeps the same
 * binding.
 */
public final class AdapterFocusIconItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final LinearLayout iconLayout;

    /**
     * The constructor is private, so it is reached only from bind once both lookups have
     * succeeded.
     */
    private AdapterFocusIconItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIv,
            @NonNull LinearLayout iconLayout) {
        this.rootView = rootView;
        this.iconIv = iconIv;
        this.iconLayout = iconLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFocusIconItemBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes a null parent, so the root has no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFocusIconItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached keeps the returned view as the item root for bind. Attaching to
        // parent is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.adapter_focus_icon_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the RelativeLayout root of this layout, or the cast in the return throws
     * ClassCastException.
     */
    @NonNull
    public static AdapterFocusIconItemBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error below.
        int id;
        // id is reassigned before each lookup, so after a break it holds icon_iv or icon_layout,
        // whichever failed first.
        missingId: {
            id = R.id.icon_iv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.icon_layout;
            LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            return new AdapterFocusIconItemBinding((RelativeLayout) rootView, iconIv, iconLayout);
        }
        // getResourceName turns the failing id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
