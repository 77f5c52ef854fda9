/*
 * Binds the adapter_focus_item_add layout, whose root is itself a CardView with id
 * focus_add_card_view. bind takes the root as that card, then finds the ImageView, LinearLayout
 * and TextView below it by id in a fixed order. It returns a binding holding all four, or throws
 * naming the first id not found. inflate builds the tree and feeds its root to bind.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * rootView and focusAddCardView always refer to the same CardView object, because bind passes the
 * root for both.
 */
public final class AdapterFocusItemAddBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView focusAddCardView;

    @NonNull
    public final ImageView focusAddIv;

    @NonNull
    public final LinearLayout focusAddLayout;

    @NonNull
    public final TextView focusAddTv;

    private AdapterFocusItemAddBinding(@NonNull CardView rootView, @NonNull CardView focusAddCardView,
            @NonNull ImageView focusAddIv, @NonNull LinearLayout focusAddLayout, @NonNull TextView focusAddTv) {
        this.rootView = rootView;
        this.focusAddCardView = focusAddCardView;
        this.focusAddIv = focusAddIv;
        this.focusAddLayout = focusAddLayout;
        this.focusAddTv = focusAddTv;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFocusItemAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFocusItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so that bind gets the CardView itself. With
        // attachToParent true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.adapter_focus_item_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a CardView. If it is not, the cast below throws ClassCastException before
     * any id lookup runs.
     */
    @NonNull
    public static AdapterFocusItemAddBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error below.
        int id;
        missingId: {
            // The card is the root, not a child. findChildViewById searches only below rootView,
            // so it could not return this view; it is taken from rootView directly instead.
            CardView focusAddCardView = (CardView) rootView;

            // The lookups start here, so a missing focus_add_iv is reported ahead of
            // focus_add_layout or focus_add_tv.
            id = R.id.focus_add_iv;
            ImageView focusAddIv = ViewBindings.findChildViewById(rootView, id);
            if (focusAddIv == null) {
                break missingId;
            }

            id = R.id.focus_add_layout;
            LinearLayout focusAddLayout = ViewBindings.findChildViewById(rootView, id);
            if (focusAddLayout == null) {
                break missingId;
            }

            id = R.id.focus_add_tv;
            TextView focusAddTv = ViewBindings.findChildViewById(rootView, id);
            if (focusAddTv == null) {
                break missingId;
            }

            // All three child lookups succeeded, so every field is non-null; the root is passed
            // twice, once as rootView and once as focusAddCardView.
            return new AdapterFocusItemAddBinding((CardView) rootView, focusAddCardView, focusAddIv, focusAddLayout,
                    focusAddTv);
        }
        // This path runs only after a break, with id left at the child view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
