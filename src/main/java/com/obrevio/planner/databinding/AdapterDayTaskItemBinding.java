/*
 * Gives typed access to the sixteen child views of the adapter_day_task_item layout, plus its
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind finds each child by
 * id in a fixed order and fails on the first one absent. Callers then read the views through
 * public final fields, and getRoot returns the top view to place in a list or container.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * The class has no setters and no other state. Once bound, its references stay pointed at the same
 * views for the life of the object.
 */
public final class AdapterDayTaskItemBinding implements ViewBinding {
    /**
     * The root is kept private and returned through getRoot with its concrete LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout allRl;

    @NonNull
    public final ImageView checkIv;

    @NonNull
    public final RelativeLayout checkRl;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView descIv;

    @NonNull
    public final RelativeLayout eventLayout;

    @NonNull
    public final TextView lastLineTv;

    @NonNull
    public final TextView lineTv;

    @NonNull
    public final ImageView notificationIv;

    @NonNull
    public final TextView priorityTv;

    @NonNull
    public final ImageView repeatIv;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final View subTaskLine;

    /**
     * subTaskLv is a ListView nested inside the item. The binding only holds the reference;
     * nothing here sets its adapter or contents.
     */
    @NonNull
    public final ListView subTaskLv;

    @NonNull
    public final RelativeLayout taskRl;

    @NonNull
    public final TextView titleTv;

    /**
     * The constructor is reached only from bind, once every argument has been found non-null.
     */
    private AdapterDayTaskItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout allRl,
            @NonNull ImageView checkIv, @NonNull RelativeLayout checkRl, @NonNull TextView dateTv,
            @NonNull ImageView descIv, @NonNull RelativeLayout eventLayout, @NonNull TextView lastLineTv,
            @NonNull TextView lineTv, @NonNull ImageView notificationIv, @NonNull TextView priorityTv,
            @NonNull ImageView repeatIv, @NonNull LinearLayout rightLayout, @NonNull View subTaskLine,
            @NonNull ListView subTaskLv, @NonNull RelativeLayout taskRl, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.allRl = allRl;
        this.checkIv = checkIv;
        this.checkRl = checkRl;
        this.dateTv = dateTv;
        this.descIv = descIv;
        this.eventLayout = eventLayout;
        this.lastLineTv = lastLineTv;
        this.lineTv = lineTv;
        this.notificationIv = notificationIv;
        this.priorityTv = priorityTv;
        this.repeatIv = repeatIv;
        this.rightLayout = rightLayout;
        this.subTaskLine = subTaskLine;
        this.subTaskLv = subTaskLv;
        this.taskRl = taskRl;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterDayTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterDayTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is always inflated unattached so that the returned view is the item itself;
        // attaching is then done by hand, so bind receives the root and not parent.
        View root = inflater.inflate(R.layout.adapter_day_task_item, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the top LinearLayout of this layout. The cast in the return throws
     * ClassCastException for any other root type.
     */
    @NonNull
    public static AdapterDayTaskItemBinding bind(@NonNull View rootView) {
        // id holds the first view id that could not be found, for the error below.
        int id;
        // A break out of this block skips the return and falls through to the error. Since id is
        // set just before each lookup, it names the view that failed; with all_rl missing, for
        // example, the error names all_rl and no later lookup runs.
        missingId: {
            id = R.id.all_rl;
            // The search covers rootView's descendants only. A view of the wrong class under this
            // id fails the assignment cast with ClassCastException instead of taking the break.
            RelativeLayout allRl = ViewBindings.findChildViewById(rootView, id);
            if (allRl == null) {
                break missingId;
            }

            id = R.id.check_iv;
            ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
            if (checkIv == null) {
                break missingId;
            }

            id = R.id.check_rl;
            RelativeLayout checkRl = ViewBindings.findChildViewById(rootView, id);
            if (checkRl == null) {
                break missingId;
            }

            id = R.id.date_tv;
            TextView dateTv = ViewBindings.findChildViewById(rootView, id);
            if (dateTv == null) {
                break missingId;
            }

            id = R.id.desc_iv;
            ImageView descIv = ViewBindings.findChildViewById(rootView, id);
            if (descIv == null) {
                break missingId;
            }

            id = R.id.event_layout;
            RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
            if (eventLayout == null) {
                break missingId;
            }

            id = R.id.last_line_tv;
            TextView lastLineTv = ViewBindings.findChildViewById(rootView, id);
            if (lastLineTv == null) {
                break missingId;
            }

            id = R.id.line_tv;
            TextView lineTv = ViewBindings.findChildViewById(rootView, id);
            if (lineTv == null) {
                break missingId;
            }

            id = R.id.notification_iv;
            ImageView notificationIv = ViewBindings.findChildViewById(rootView, id);
            if (notificationIv == null) {
                break missingId;
            }

            id = R.id.priority_tv;
            TextView priorityTv = ViewBindings.findChildViewById(rootView, id);
            if (priorityTv == null) {
                break missingId;
            }

            id = R.id.repeat_iv;
            ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
            if (repeatIv == null) {
                break missingId;
            }

            id = R.id.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = R.id.sub_task_line;
            View subTaskLine = ViewBindings.findChildViewById(rootView, id);
            if (subTaskLine == null) {
                break missingId;
            }

            id = R.id.sub_task_lv;
            ListView subTaskLv = ViewBindings.findChildViewById(rootView, id);
            if (subTaskLv == null) {
                break missingId;
            }

            id = R.id.task_rl;
            RelativeLayout taskRl = ViewBindings.findChildViewById(rootView, id);
            if (taskRl == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // All sixteen lookups passed, so every field of the new binding is non-null.
            return new AdapterDayTaskItemBinding((LinearLayout) rootView, allRl, checkIv, checkRl, dateTv, descIv,
                    eventLayout, lastLineTv, lineTv, notificationIv, priorityTv, repeatIv, rightLayout, subTaskLine,
                    subTaskLv, taskRl, titleTv);
        }
        // getResourceName maps the numeric id back to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as NullPointerException, the type a caller must catch to handle a
        // layout missing one of these ids.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
