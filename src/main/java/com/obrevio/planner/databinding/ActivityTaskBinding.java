/*
 * Inflates the activity_task layout and binds thirty-eight of its descendant views, found by id,
 * into public final fields, with the RelativeLayout root kept behind getRoot. Either inflate
 * overload ends in bind, and bind can also be called on its own for a view tree that already
 * exists. bind looks the ids up one at a time and builds the object through the private
 * constructor only after every lookup has succeeded. Otherwise it throws with the resource name of
 * the first id it could not find. An instance holds no other state: each field points at a view in
 * that tree and never changes after construction.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding so that code working with any binding can reach the root through getRoot.
 * The class is final and its constructor is private, and the constructor is called only from bind.
 */
public final class ActivityTaskBinding implements ViewBinding {
    /**
     * Kept private and typed as RelativeLayout. bind casts the view it is given to this type, and
     * getRoot hands the same reference back.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and marked NonNull. The marking holds because bind reaches the
     * constructor only after every lookup has returned a view, so callers can use these fields
     * without null checks.
     */
    @NonNull
    public final LinearLayout allTaskLin;

    @NonNull
    public final TextView bottomLine;

    @NonNull
    public final ImageView descIv;

    @NonNull
    public final ImageView dueDateDeleteIv;

    @NonNull
    public final ImageView dueDateIv;

    @NonNull
    public final RelativeLayout dueDateLayout;

    @NonNull
    public final ImageView priorityIv;

    @NonNull
    public final ImageView remindIv;

    @NonNull
    public final ImageView repeatIv;

    @NonNull
    public final LinearLayout repeatProLayout;

    @NonNull
    public final TextView saveNewTv;

    @NonNull
    public final TextView saveTv;

    @NonNull
    public final ImageView subTaskIv;

    /**
     * bind only locates this list; it sets no adapter or layout manager on it, and the same holds
     * for taskAlertRecycler.
     */
    @NonNull
    public final RecyclerView subTaskRecycler;

    @NonNull
    public final EditText subTaskTitleEt;

    @NonNull
    public final TextView taskAddNewLine;

    @NonNull
    public final CardView taskAlertLin;

    @NonNull
    public final RecyclerView taskAlertRecycler;

    @NonNull
    public final ImageView taskComIv;

    @NonNull
    public final LinearLayout taskComLayout;

    @NonNull
    public final CardView taskDeleteRl1;

    @NonNull
    public final EditText taskDescEt;

    @NonNull
    public final TextView taskDueDateTv;

    @NonNull
    public final ImageView taskListIv;

    @NonNull
    public final RelativeLayout taskListRl;

    @NonNull
    public final TextView taskListTv;

    @NonNull
    public final RelativeLayout taskPriorityRl;

    @NonNull
    public final TextView taskPriorityTv;

    @NonNull
    public final LinearLayout taskRepeatLayout;

    @NonNull
    public final CardView taskRepeatLin;

    @NonNull
    public final TextView taskRepeatTv;

    @NonNull
    public final ScrollView taskScroll;

    @NonNull
    public final EditText taskTitleEt;

    @NonNull
    public final TextView titleTv;

    /**
     * The field type is the appcompat Toolbar, so the view with this id in the layout must be that
     * class or a subclass of it.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    @NonNull
    public final RelativeLayout weekRepeatLin;

    @NonNull
    public final TextView weekRepeatTv;

    /**
     * Stores the views exactly as bind found them and checks nothing itself, so the NonNull
     * contract depends on bind supplying non-null views of the declared types.
     */
    private ActivityTaskBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout allTaskLin,
            @NonNull TextView bottomLine, @NonNull ImageView descIv,
            @NonNull ImageView dueDateDeleteIv, @NonNull ImageView dueDateIv,
            @NonNull RelativeLayout dueDateLayout, @NonNull ImageView priorityIv,
            @NonNull ImageView remindIv, @NonNull ImageView repeatIv,
            @NonNull LinearLayout repeatProLayout, @NonNull TextView saveNewTv,
            @NonNull TextView saveTv, @NonNull ImageView subTaskIv,
            @NonNull RecyclerView subTaskRecycler, @NonNull EditText subTaskTitleEt,
            @NonNull TextView taskAddNewLine, @NonNull CardView taskAlertLin,
            @NonNull RecyclerView taskAlertRecycler, @NonNull ImageView taskComIv,
            @NonNull LinearLayout taskComLayout, @NonNull CardView taskDeleteRl1,
            @NonNull EditText taskDescEt, @NonNull TextView taskDueDateTv,
            @NonNull ImageView taskListIv, @NonNull RelativeLayout taskListRl,
            @NonNull TextView taskListTv, @NonNull RelativeLayout taskPriorityRl,
            @NonNull TextView taskPriorityTv, @NonNull LinearLayout taskRepeatLayout,
            @NonNull CardView taskRepeatLin, @NonNull TextView taskRepeatTv,
            @NonNull ScrollView taskScroll, @NonNull EditText taskTitleEt, @NonNull TextView titleTv,
            @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
            @NonNull RelativeLayout weekRepeatLin, @NonNull TextView weekRepeatTv) {
        this.rootView = rootView;
        this.allTaskLin = allTaskLin;
        this.bottomLine = bottomLine;
        this.descIv = descIv;
        this.dueDateDeleteIv = dueDateDeleteIv;
        this.dueDateIv = dueDateIv;
        this.dueDateLayout = dueDateLayout;
        this.priorityIv = priorityIv;
        this.remindIv = remindIv;
        this.repeatIv = repeatIv;
        this.repeatProLayout = repeatProLayout;
        this.saveNewTv = saveNewTv;
        this.saveTv = saveTv;
        this.subTaskIv = subTaskIv;
        this.subTaskRecycler = subTaskRecycler;
        this.subTaskTitleEt = subTaskTitleEt;
        this.taskAddNewLine = taskAddNewLine;
        this.taskAlertLin = taskAlertLin;
        this.taskAlertRecycler = taskAlertRecycler;
        this.taskComIv = taskComIv;
        this.taskComLayout = taskComLayout;
        this.taskDeleteRl1 = taskDeleteRl1;
        this.taskDescEt = taskDescEt;
        this.taskDueDateTv = taskDueDateTv;
        this.taskListIv = taskListIv;
        this.taskListRl = taskListRl;
        this.taskListTv = taskListTv;
        this.taskPriorityRl = taskPriorityRl;
        this.taskPriorityTv = taskPriorityTv;
        this.taskRepeatLayout = taskRepeatLayout;
        this.taskRepeatLin = taskRepeatLin;
        this.taskRepeatTv = taskRepeatTv;
        this.taskScroll = taskScroll;
        this.taskTitleEt = taskTitleEt;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.weekRepeatLin = weekRepeatLin;
        this.weekRepeatTv = weekRepeatTv;
    }

    /**
     * Returns the same root on every call: the view the layout inflated, or the view passed to
     * bind.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with no parent and no attachment, so the root gets no LayoutParams from a
     * parent, and the caller decides where the returned root goes.
     */
    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is used directly for
     * addView; a null parent then raises NullPointerException.
     */
    @NonNull
    public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets attachToRoot false. With a parent it still builds the root's
        // LayoutParams from that parent, and it returns the inflated root rather than parent, so
        // bind below receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_task, parent, false);
        // Attaching here gives the same tree the inflater would have built, with the root added as
        // the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing id still throws while the root stays added to
        // parent.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a RelativeLayout and which contains all thirty-eight
     * ids, whether it came from inflate or was built elsewhere. Lookups run in alphabetical order
     * of the field names, and that order decides which id is reported when several are missing.
     */
    @NonNull
    public static ActivityTaskBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed.
        int id;
        // Each step assigns id first, then breaks out of this block on null and skips all later
        // lookups. Only a full pass reaches the return inside the block, so falling out of the
        // block always means a view was missing.
        missingId: {
            // Example: if all_task_lin is found but bottom_line is not, id is R.id.bottom_line
            // when that lookup returns null. The break keeps that value, so the exception names
            // bottom_line even if toolbar is also missing.
            id = R.id.all_task_lin;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view that has this id but a different class throws ClassCastException
            // here instead of breaking out.
            LinearLayout allTaskLin = ViewBindings.findChildViewById(rootView, id);
            if (allTaskLin == null) {
                break missingId;
            }

            id = R.id.bottom_line;
            TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomLine == null) {
                break missingId;
            }

            id = R.id.desc_iv;
            ImageView descIv = ViewBindings.findChildViewById(rootView, id);
            if (descIv == null) {
                break missingId;
            }

            id = R.id.due_date_delete_iv;
            ImageView dueDateDeleteIv = ViewBindings.findChildViewById(rootView, id);
            if (dueDateDeleteIv == null) {
                break missingId;
            }

            id = R.id.due_date_iv;
            ImageView dueDateIv = ViewBindings.findChildViewById(rootView, id);
            if (dueDateIv == null) {
                break missingId;
            }

            id = R.id.due_date_layout;
            RelativeLayout dueDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (dueDateLayout == null) {
                break missingId;
            }

            id = R.id.priority_iv;
            ImageView priorityIv = ViewBindings.findChildViewById(rootView, id);
            if (priorityIv == null) {
                break missingId;
            }

            id = R.id.remind_iv;
            ImageView remindIv = ViewBindings.findChildViewById(rootView, id);
            if (remindIv == null) {
                break missingId;
            }

            id = R.id.repeat_iv;
            ImageView repeatIv = ViewBindings.findChildViewById(rootView, id);
            if (repeatIv == null) {
                break missingId;
            }

            id = R.id.repeat_pro_layout;
            LinearLayout repeatProLayout = ViewBindings.findChildViewById(rootView, id);
            if (repeatProLayout == null) {
                break missingId;
            }

            id = R.id.save_new_tv;
            TextView saveNewTv = ViewBindings.findChildViewById(rootView, id);
            if (saveNewTv == null) {
                break missingId;
            }

            id = R.id.save_tv;
            TextView saveTv = ViewBindings.findChildViewById(rootView, id);
            if (saveTv == null) {
                break missingId;
            }

            id = R.id.sub_task_iv;
            ImageView subTaskIv = ViewBindings.findChildViewById(rootView, id);
            if (subTaskIv == null) {
                break missingId;
            }

            id = R.id.sub_task_recycler;
            RecyclerView subTaskRecycler = ViewBindings.findChildViewById(rootView, id);
            if (subTaskRecycler == null) {
                break missingId;
            }

            id = R.id.sub_task_title_et;
            EditText subTaskTitleEt = ViewBindings.findChildViewById(rootView, id);
            if (subTaskTitleEt == null) {
                break missingId;
            }

            id = R.id.task_add_new_line;
            TextView taskAddNewLine = ViewBindings.findChildViewById(rootView, id);
            if (taskAddNewLine == null) {
                break missingId;
            }

            id = R.id.task_alert_lin;
            CardView taskAlertLin = ViewBindings.findChildViewById(rootView, id);
            if (taskAlertLin == null) {
                break missingId;
            }

            id = R.id.task_alert_recycler;
            RecyclerView taskAlertRecycler = ViewBindings.findChildViewById(rootView, id);
            if (taskAlertRecycler == null) {
                break missingId;
            }

            id = R.id.task_com_iv;
            ImageView taskComIv = ViewBindings.findChildViewById(rootView, id);
            if (taskComIv == null) {
                break missingId;
            }

            id = R.id.task_com_layout;
            LinearLayout taskComLayout = ViewBindings.findChildViewById(rootView, id);
            if (taskComLayout == null) {
                break missingId;
            }

            id = R.id.task_delete_rl1;
            CardView taskDeleteRl1 = ViewBindings.findChildViewById(rootView, id);
            if (taskDeleteRl1 == null) {
                break missingId;
            }

            id = R.id.task_desc_et;
            EditText taskDescEt = ViewBindings.findChildViewById(rootView, id);
            if (taskDescEt == null) {
                break missingId;
            }

            id = R.id.task_due_date_tv;
            TextView taskDueDateTv = ViewBindings.findChildViewById(rootView, id);
            if (taskDueDateTv == null) {
                break missingId;
            }

            id = R.id.task_list_iv;
            ImageView taskListIv = ViewBindings.findChildViewById(rootView, id);
            if (taskListIv == null) {
                break missingId;
            }

            id = R.id.task_list_rl;
            RelativeLayout taskListRl = ViewBindings.findChildViewById(rootView, id);
            if (taskListRl == null) {
                break missingId;
            }

            id = R.id.task_list_tv;
            TextView taskListTv = ViewBindings.findChildViewById(rootView, id);
            if (taskListTv == null) {
                break missingId;
            }

            id = R.id.task_priority_rl;
            RelativeLayout taskPriorityRl = ViewBindings.findChildViewById(rootView, id);
            if (taskPriorityRl == null) {
                break missingId;
            }

            id = R.id.task_priority_tv;
            TextView taskPriorityTv = ViewBindings.findChildViewById(rootView, id);
            if (taskPriorityTv == null) {
                break missingId;
            }

            id = R.id.task_repeat_layout;
            LinearLayout taskRepeatLayout = ViewBindings.findChildViewById(rootView, id);
            if (taskRepeatLayout == null) {
                break missingId;
            }

            id = R.id.task_repeat_lin;
            CardView taskRepeatLin = ViewBindings.findChildViewById(rootView, id);
            if (taskRepeatLin == null) {
                break missingId;
            }

            id = R.id.task_repeat_tv;
            TextView taskRepeatTv = ViewBindings.findChildViewById(rootView, id);
            if (taskRepeatTv == null) {
                break missingId;
            }

            // Views nested inside this ScrollView are still found by later lookups, because each
            // lookup searches every level below rootView, not only its direct children.
            id = R.id.task_scroll;
            ScrollView taskScroll = ViewBindings.findChildViewById(rootView, id);
            if (taskScroll == null) {
                break missingId;
            }

            id = R.id.task_title_et;
            EditText taskTitleEt = ViewBindings.findChildViewById(rootView, id);
            if (taskTitleEt == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // If this id belongs to a platform toolbar rather than the appcompat one, the failure
            // is a ClassCastException at this assignment, not the missing-view exception below.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.week_repeat_lin;
            RelativeLayout weekRepeatLin = ViewBindings.findChildViewById(rootView, id);
            if (weekRepeatLin == null) {
                break missingId;
            }

            // Last lookup; once it succeeds, every id has been found and control reaches the
            // return below.
            id = R.id.week_repeat_tv;
            TextView weekRepeatTv = ViewBindings.findChildViewById(rootView, id);
            if (weekRepeatTv == null) {
                break missingId;
            }

            // The cast requires the root passed to bind to be a RelativeLayout. A root of any
            // other type passes all the lookups and then fails here with ClassCastException.
            return new ActivityTaskBinding((RelativeLayout) rootView, allTaskLin, bottomLine, descIv,
                    dueDateDeleteIv, dueDateIv, dueDateLayout, priorityIv, remindIv, repeatIv,
                    repeatProLayout, saveNewTv, saveTv, subTaskIv, subTaskRecycler, subTaskTitleEt,
                    taskAddNewLine, taskAlertLin, taskAlertRecycler, taskComIv, taskComLayout,
                    taskDeleteRl1, taskDescEt, taskDueDateTv, taskListIv, taskListRl, taskListTv,
                    taskPriorityRl, taskPriorityTv, taskRepeatLayout, taskRepeatLin, taskRepeatTv,
                    taskScroll, taskTitleEt, titleTv, toolbar, toolbarLayout, weekRepeatLin,
                    weekRepeatTv);
        }
        // Reached only through a break. getResourceName turns the numeric id into a full
        // package:id/entry name, for example one ending in id/bottom_line, so the message names
        // the view instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended. Nothing is returned, and
        // no partly filled binding exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
