/*
 * Binds the adapter_focus_add_reminder_item layout, whose LinearLayout root must contain one
 * TextView with id add_tv. inflate builds the tree and bind finds add_tv or throws naming it.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterFocusAddReminderItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addTv;

    /**
     * The constructor is private, so instances are built only by bind with a non-null addTv.
     */
    private AdapterFocusAddReminderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv) {
        this.rootView = rootView;
        this.addTv = addTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFocusAddReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFocusAddReminderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that bind gets the item root; it is added to parent
        // afterwards only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.adapter_focus_add_reminder_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static AdapterFocusAddReminderItemBinding bind(@NonNull View rootView) {
        // id holds the view id that could not be found, for the error below.
        int id;
        // There is one lookup, so a break always means add_tv was not found among rootView's
        // descendants.
        missingId: {
            id = R.id.add_tv;
            TextView addTv = ViewBindings.findChildViewById(rootView, id);
            if (addTv == null) {
                break missingId;
            }

            return new AdapterFocusAddReminderItemBinding((LinearLayout) rootView, addTv);
        }
        // This line runs only after the break, turning add_tv's numeric id into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
