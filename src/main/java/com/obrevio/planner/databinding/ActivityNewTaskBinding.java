/*
 * Binds the activity_new_task layout to typed view references so callers reach its views without
 * repeated id lookups. A caller gets an instance from inflate, which builds the view tree from the
 * layout resource and hands the root to bind, or from bind directly on a root that is already
 * inflated. bind looks up every required view in a fixed order and constructs the object only once
 * all are found, so every public field of any instance that exists is non-null. If a view is
 * absent, bind throws a NullPointerException naming the first missing id. The instance holds
 * nothing but these references, and getRoot gives back the root RelativeLayout.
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
 * All fields are final and set once in the private constructor, and ViewBinding's only contract is
 * getRoot, so every other member is specific to this layout.
 */
public final class ActivityNewTaskBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the incoming
   * view to RelativeLayout, so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allTaskLin;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView descIv;

  @NonNull
  public final ImageView dueDateDeleteIv;

  @NonNull
  public final ImageView dueDateIv;

  @NonNull
  public final RelativeLayout dueDateLayout;

  @NonNull
  public final TextView dueDateTv;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by a child lookup, so changes made through layout also show on getRoot().
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView listTv;

  @NonNull
  public final ImageView priorityIv;

  @NonNull
  public final TextView priorityTv;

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
   * bind only locates this view and sets nothing on it, so any adapter must be attached by the
   * caller.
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
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar, so
   * AppCompatActivity.setSupportActionBar accepts it directly.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final RelativeLayout weekRepeatLin;

  @NonNull
  public final TextView weekRepeatTv;

  private ActivityNewTaskBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout allTaskLin,
      @NonNull TextView bottomLine, @NonNull TextView deleteTv, @NonNull ImageView descIv,
      @NonNull ImageView dueDateDeleteIv, @NonNull ImageView dueDateIv,
      @NonNull RelativeLayout dueDateLayout, @NonNull TextView dueDateTv,
      @NonNull RelativeLayout layout, @NonNull TextView listTv, @NonNull ImageView priorityIv,
      @NonNull TextView priorityTv, @NonNull ImageView remindIv, @NonNull ImageView repeatIv,
      @NonNull LinearLayout repeatProLayout, @NonNull TextView saveNewTv,
      @NonNull TextView saveTv, @NonNull ImageView subTaskIv, @NonNull RecyclerView subTaskRecycler,
      @NonNull EditText subTaskTitleEt, @NonNull TextView taskAddNewLine,
      @NonNull CardView taskAlertLin, @NonNull RecyclerView taskAlertRecycler,
      @NonNull ImageView taskComIv, @NonNull LinearLayout taskComLayout,
      @NonNull CardView taskDeleteRl1, @NonNull EditText taskDescEt,
      @NonNull TextView taskDueDateTv, @NonNull ImageView taskListIv,
      @NonNull RelativeLayout taskListRl, @NonNull TextView taskListTv,
      @NonNull RelativeLayout taskPriorityRl, @NonNull TextView taskPriorityTv,
      @NonNull LinearLayout taskRepeatLayout, @NonNull CardView taskRepeatLin,
      @NonNull TextView taskRepeatTv, @NonNull ScrollView taskScroll, @NonNull EditText taskTitleEt,
      @NonNull TextView titleTv, @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull RelativeLayout weekRepeatLin, @NonNull TextView weekRepeatTv) {
    this.rootView = rootView;
    this.allTaskLin = allTaskLin;
    this.bottomLine = bottomLine;
    this.deleteTv = deleteTv;
    this.descIv = descIv;
    this.dueDateDeleteIv = dueDateDeleteIv;
    this.dueDateIv = dueDateIv;
    this.dueDateLayout = dueDateLayout;
    this.dueDateTv = dueDateTv;
    this.layout = layout;
    this.listTv = listTv;
    this.priorityIv = priorityIv;
    this.priorityTv = priorityTv;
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
   * Narrows ViewBinding's View return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root element's layout_ attributes are
   * not turned into LayoutParams at this point.
   */
  @NonNull
  public static ActivityNewTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true: passing parent still
    // lets the inflater build the root's LayoutParams from it, and attaching is done explicitly
    // below so that bind receives the layout's own root rather than the parent, which inflate
    // would return if it attached.
    View root = inflater.inflate(R.layout.activity_new_task, parent, false);
    // When attachToParent is true, parent must be non-null despite its @Nullable annotation,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, whether or not it came from this layout; it succeeds only if rootView is a
   * RelativeLayout and the tree under it holds each id below with a view of the matching field's
   * class.
   */
  @NonNull
  public static ActivityNewTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This labeled block works as a forward jump: a failed lookup breaks out to the exception code
    // after the block, while success returns from inside it, so the code after the block runs only
    // on failure.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id whose lookup just
      // failed, and the exception message reads it from there.
      id = R.id.all_task_lin;
      // findChildViewById searches rootView's descendants, not rootView itself, and returns null
      // when nothing matches. Its result type is inferred from the variable, so a view found under
      // this id but of another class fails here with ClassCastException, not with the missing-view
      // message.
      LinearLayout allTaskLin = ViewBindings.findChildViewById(rootView, id);
      if (allTaskLin == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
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

      id = R.id.due_date_tv;
      TextView dueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateTv == null) {
        break missingId;
      }

      // The root has no lookup and can never be the missing view; this cast is the only check that
      // it is a RelativeLayout. Because the cast comes after the first eight lookups, a root of
      // the wrong type that also lacks, say, all_task_lin reports the missing id instead of a
      // ClassCastException.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.list_tv;
      TextView listTv = ViewBindings.findChildViewById(rootView, id);
      if (listTv == null) {
        break missingId;
      }

      id = R.id.priority_iv;
      ImageView priorityIv = ViewBindings.findChildViewById(rootView, id);
      if (priorityIv == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = ViewBindings.findChildViewById(rootView, id);
      if (priorityTv == null) {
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

      // Lookups run in alphabetical order of id, and that order decides which id is reported when
      // several are absent: with both save_tv and toolbar missing, only save_tv appears in the
      // message.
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

      id = R.id.week_repeat_tv;
      TextView weekRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (weekRepeatTv == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast root fills both the rootView and
      // layout slots.
      return new ActivityNewTaskBinding((RelativeLayout) rootView, allTaskLin, bottomLine, deleteTv,
          descIv, dueDateDeleteIv, dueDateIv, dueDateLayout, dueDateTv, layout, listTv, priorityIv,
          priorityTv, remindIv, repeatIv, repeatProLayout, saveNewTv, saveTv, subTaskIv,
          subTaskRecycler, subTaskTitleEt, taskAddNewLine, taskAlertLin, taskAlertRecycler,
          taskComIv, taskComLayout, taskDeleteRl1, taskDescEt, taskDueDateTv, taskListIv,
          taskListRl, taskListTv, taskPriorityRl, taskPriorityTv, taskRepeatLayout, taskRepeatLin,
          taskRepeatTv, taskScroll, taskTitleEt, titleTv, toolbar, toolbarLayout, weekRepeatLin,
          weekRepeatTv);
    }
    // Only reached through a break. getResourceName returns the full package:type/entry name. For
    // example, a missing R.id.save_tv yields "Missing required view with ID:
    // com.obrevio.planner:id/save_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever holds a partly filled binding, and
    // because the exception is unchecked, neither bind nor the inflate overloads declare a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
