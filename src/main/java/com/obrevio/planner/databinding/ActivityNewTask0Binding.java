/*
 * Binds the views of the activity_new_task0 layout, whose root is a RelativeLayout, to typed final
 * fields. The inflate overloads inflate that layout and pass the root to bind. bind searches below
 * the root for each id in a fixed order, stops at the first one that is absent, and reports it by
 * resource name in a NullPointerException. Only when every lookup succeeds does bind cast the root
 * and call the private constructor, so a returned binding has no null field. The root appears only
 * in rootView; every other field comes from a lookup.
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

public final class ActivityNewTask0Binding implements ViewBinding {
  /**
   * Set from the view given to bind, cast only at construction time; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor from bind's lookups.
   */
  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView dueDateDeleteIv;

  @NonNull
  public final LinearLayout dueDateLayout;

  @NonNull
  public final TextView dueDateTv;

  @NonNull
  public final ImageView homeIv;

  @NonNull
  public final CardView repeatLayout;

  @NonNull
  public final LinearLayout repeatProLayout;

  @NonNull
  public final TextView saveNewTv;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final RecyclerView subTaskRecycler;

  @NonNull
  public final EditText subTaskTitleEt;

  @NonNull
  public final CardView taskAlertLin;

  @NonNull
  public final RecyclerView taskAlertRecycler;

  @NonNull
  public final ImageView taskComIv;

  @NonNull
  public final LinearLayout taskComLayout;

  @NonNull
  public final CardView taskDeleteRl;

  @NonNull
  public final EditText taskDescEt;

  @NonNull
  public final CardView taskListLayout;

  @NonNull
  public final TextView taskListTv;

  @NonNull
  public final CardView taskPriorityLayout;

  @NonNull
  public final TextView taskPriorityTv;

  @NonNull
  public final LinearLayout taskRepeatLayout;

  @NonNull
  public final TextView taskRepeatTv;

  @NonNull
  public final ScrollView taskScroll;

  @NonNull
  public final EditText taskTitleEt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final RelativeLayout weekRepeatLin;

  @NonNull
  public final TextView weekRepeatTv;

  /**
   * Private; bind calls it only once all lookups are non-null. Arguments are positional and follow
   * the field order, so a view added to the layout must be inserted at the same place in bind's
   * call.
   */
  private ActivityNewTask0Binding(@NonNull RelativeLayout rootView, @NonNull TextView bottomLine,
      @NonNull TextView deleteTv, @NonNull ImageView dueDateDeleteIv,
      @NonNull LinearLayout dueDateLayout, @NonNull TextView dueDateTv, @NonNull ImageView homeIv,
      @NonNull CardView repeatLayout, @NonNull LinearLayout repeatProLayout,
      @NonNull TextView saveNewTv, @NonNull TextView saveTv, @NonNull RecyclerView subTaskRecycler,
      @NonNull EditText subTaskTitleEt, @NonNull CardView taskAlertLin,
      @NonNull RecyclerView taskAlertRecycler, @NonNull ImageView taskComIv,
      @NonNull LinearLayout taskComLayout, @NonNull CardView taskDeleteRl,
      @NonNull EditText taskDescEt, @NonNull CardView taskListLayout, @NonNull TextView taskListTv,
      @NonNull CardView taskPriorityLayout, @NonNull TextView taskPriorityTv,
      @NonNull LinearLayout taskRepeatLayout, @NonNull TextView taskRepeatTv,
      @NonNull ScrollView taskScroll, @NonNull EditText taskTitleEt, @NonNull TextView titleTv,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull RelativeLayout weekRepeatLin, @NonNull TextView weekRepeatTv) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.deleteTv = deleteTv;
    this.dueDateDeleteIv = dueDateDeleteIv;
    this.dueDateLayout = dueDateLayout;
    this.dueDateTv = dueDateTv;
    this.homeIv = homeIv;
    this.repeatLayout = repeatLayout;
    this.repeatProLayout = repeatProLayout;
    this.saveNewTv = saveNewTv;
    this.saveTv = saveTv;
    this.subTaskRecycler = subTaskRecycler;
    this.subTaskTitleEt = subTaskTitleEt;
    this.taskAlertLin = taskAlertLin;
    this.taskAlertRecycler = taskAlertRecycler;
    this.taskComIv = taskComIv;
    this.taskComLayout = taskComLayout;
    this.taskDeleteRl = taskDeleteRl;
    this.taskDescEt = taskDescEt;
    this.taskListLayout = taskListLayout;
    this.taskListTv = taskListTv;
    this.taskPriorityLayout = taskPriorityLayout;
    this.taskPriorityTv = taskPriorityTv;
    this.taskRepeatLayout = taskRepeatLayout;
    this.taskRepeatTv = taskRepeatTv;
    this.taskScroll = taskScroll;
    this.taskTitleEt = taskTitleEt;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.weekRepeatLin = weekRepeatLin;
    this.weekRepeatTv = weekRepeatTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityNewTask0Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the inflater builds no LayoutParams for
    // the root from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTask0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root rather than the parent.
    // parent still supplies the LayoutParams type for the root, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.activity_new_task0, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The id checks happen in bind, so a layout missing any listed view makes inflate itself
    // throw.
    return bind(root);
  }

  /**
   * Takes an already inflated view and only looks up ids under it; it never inflates.
   */
  @NonNull
  public static ActivityNewTask0Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // First lookup. If bottom_line is absent, id still holds R.id.bottom_line at the break, so
      // the message names it even when later views are also missing.
      id = R.id.bottom_line;
      // The generic result is cast to TextView on assignment, so a view with this id but another
      // class throws ClassCastException rather than taking the missing-id path.
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.due_date_delete_iv;
      ImageView dueDateDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateDeleteIv == null) {
        break missingId;
      }

      id = R.id.due_date_layout;
      LinearLayout dueDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dueDateLayout == null) {
        break missingId;
      }

      id = R.id.due_date_tv;
      TextView dueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.repeat_layout;
      CardView repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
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

      id = R.id.task_delete_rl;
      CardView taskDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (taskDeleteRl == null) {
        break missingId;
      }

      id = R.id.task_desc_et;
      EditText taskDescEt = ViewBindings.findChildViewById(rootView, id);
      if (taskDescEt == null) {
        break missingId;
      }

      id = R.id.task_list_layout;
      CardView taskListLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskListLayout == null) {
        break missingId;
      }

      id = R.id.task_list_tv;
      TextView taskListTv = ViewBindings.findChildViewById(rootView, id);
      if (taskListTv == null) {
        break missingId;
      }

      id = R.id.task_priority_layout;
      CardView taskPriorityLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskPriorityLayout == null) {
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

      id = R.id.task_repeat_tv;
      TextView taskRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatTv == null) {
        break missingId;
      }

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

      // R.id.toolbar is the same constant the search binding uses. The search is limited to this
      // rootView, so a toolbar in another layout is not picked up.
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

      // Last lookup; falling past it means every view in the list was found.
      id = R.id.week_repeat_tv;
      TextView weekRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (weekRepeatTv == null) {
        break missingId;
      }

      // Unlike the search binding, this binding casts the root only here, after the lookups. A
      // root that holds every id but is not a RelativeLayout therefore fails with
      // ClassCastException, not with the missing-view error.
      return new ActivityNewTask0Binding((RelativeLayout) rootView, bottomLine, deleteTv,
          dueDateDeleteIv, dueDateLayout, dueDateTv, homeIv, repeatLayout, repeatProLayout,
          saveNewTv, saveTv, subTaskRecycler, subTaskTitleEt, taskAlertLin, taskAlertRecycler,
          taskComIv, taskComLayout, taskDeleteRl, taskDescEt, taskListLayout, taskListTv,
          taskPriorityLayout, taskPriorityTv, taskRepeatLayout, taskRepeatTv, taskScroll,
          taskTitleEt, titleTv, toolbar, toolbarLayout, weekRepeatLin, weekRepeatTv);
    }
    // Reached only by a break; id keeps the value set just before the failed lookup. For example,
    // a missing week_repeat_tv gives a message ending in id/week_repeat_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a partly built binding, so callers get either a full binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
