/*
 * Binds the adapter_focus_add_reminder_item_large layout the same way: its LinearLayout root must
 * hold a TextView with id add_tv, which bind finds or reports by name.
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

/**
 * add_tv is also the id used by AdapterFocusAddReminderItemBinding, so callers can fill either
 * layout's addTv with the same code.
 */
public final class AdapterFocusAddReminderItemLargeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addTv;

    /**
     * The constructor is private, so instances come only from bind after add_tv was found.
     */
    private AdapterFocusAddReminderItemLargeBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv) {
        this.rootView = rootView;
        this.addTv = addTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterFocusAddReminderItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFocusAddReminderItemLargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. Attaching happens in the next
        // step, so the returned root is the item view, and attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.adapter_focus_add_reminder_item_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout; any other root fails the cast in the return with
     * ClassCastException.
     */
    @NonNull
    public static AdapterFocusAddReminderItemLargeBinding bind(@NonNull View rootView) {
        // id holds the view id that could not be found, for the error below.
        int id;
        // A missing add_tv breaks out of this block, skipping the return and reaching the throw
        // below.
        missingId: {
            id = R.id.add_tv;
            TextView addTv = ViewBindings.findChildViewById(rootView, id);
            if (addTv == null) {
                break missingId;
            }

            return new AdapterFocusAddReminderItemLargeBinding((LinearLayout) rootView, addTv);
        }
        // This line runs only on that path; the message names the resource, not just its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
