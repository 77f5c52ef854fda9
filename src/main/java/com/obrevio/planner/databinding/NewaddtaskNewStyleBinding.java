/*
 * Inflates the newaddtask_new_style layout, or wraps an already inflated tree, and keeps a typed
 * reference to each required child view, plus the root. Both inflate overloads funnel into
 * bind(View). bind looks up every child id in a fixed order and hands the results to the private
 * constructor, which stores them in final fields. If any id is missing, bind stops at the first
 * one and throws a NullPointerException that names that resource. A root that is not a
 * RelativeLayout fails with a ClassCastException instead. Once built, a binding never changes;
 * inflating again produces a new, independent binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Immutable holder of view references for one inflated tree. It can only be built through bind,
 * directly or via inflate, so every public field is non-null once an instance exists. Keep one
 * instance per tree; a binding built from a different root points at different view objects even
 * though the fields have the same names.
 */
public final class NewaddtaskNewStyleBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. bind fills it with the same cast object it stores in
   * the public layout field, so both references point at one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addnewremind;

  @NonNull
  public final RelativeLayout addtaskAlertLin;

  @NonNull
  public final ImageView addtaskComIv;

  @NonNull
  public final LinearLayout addtaskComLayout;

  @NonNull
  public final RelativeLayout addtaskDeleteRl1;

  @NonNull
  public final EditText addtaskDescrEt;

  @NonNull
  public final RelativeLayout addtaskDuedateRl;

  @NonNull
  public final TextView addtaskDuedateTv;

  @NonNull
  public final ImageView addtaskListIv;

  @NonNull
  public final TextView addtaskListTv;

  @NonNull
  public final TextView addtaskPriorityTv;

  @NonNull
  public final LinearLayout addtaskRepeatLayout;

  @NonNull
  public final TextView addtaskRepeatTv;

  @NonNull
  public final RelativeLayout addtaskTimeRl;

  @NonNull
  public final RelativeLayout addtaskTimeRl1;

  @NonNull
  public final RelativeLayout addtaskTimeRl2;

  @NonNull
  public final RelativeLayout addtaskTimeRl3;

  @NonNull
  public final RelativeLayout addtaskTimeRl4;

  @NonNull
  public final TextView addtaskTimeTv;

  @NonNull
  public final TextView addtaskTimeTv1;

  @NonNull
  public final TextView addtaskTimeTv2;

  @NonNull
  public final TextView addtaskTimeTv3;

  @NonNull
  public final TextView addtaskTimeTv4;

  @NonNull
  public final EditText addtaskTitleEt;

  @NonNull
  public final LinearLayout allTaskLin;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView descripIv;

  @NonNull
  public final RelativeLayout dueDateDelete;

  @NonNull
  public final ImageView dueDateIv;

  @NonNull
  public final ImageView homeIv;

  /**
   * Unlike every other field, this one is not found by id lookup. bind assigns it by casting the
   * root itself, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView prorityIv;

  @NonNull
  public final RelativeLayout remind1Delete;

  @NonNull
  public final RelativeLayout remind2Delete;

  @NonNull
  public final RelativeLayout remind3Delete;

  @NonNull
  public final RelativeLayout remind4Delete;

  @NonNull
  public final RelativeLayout remindDelete;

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
   * Declared as the androidx RecyclerView. The view in the layout must be that class or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RecyclerView subTaskRecycler;

  @NonNull
  public final EditText subTaskTitleEt;

  @NonNull
  public final TextView taskAddNewLine;

  @NonNull
  public final TextView taskDescriptionTv;

  @NonNull
  public final TextView taskDueDateTv;

  @NonNull
  public final LinearLayout taskHomeRl;

  @NonNull
  public final RelativeLayout taskListRl;

  @NonNull
  public final TextView taskListTv;

  @NonNull
  public final TextView taskPriorityTv;

  @NonNull
  public final RelativeLayout taskProrityRl;

  @NonNull
  public final RelativeLayout taskRepeatLin;

  @NonNull
  public final TextView taskRepeatTv;

  @NonNull
  public final LinearLayout taskSaveNewRl;

  @NonNull
  public final LinearLayout taskSaveRl;

  @NonNull
  public final ScrollView taskScroll;

  @NonNull
  public final TextView titleLineTv;

  @NonNull
  public final TextView titleTv;

  /**
   * This is the appcompat Toolbar, not android.widget.Toolbar. A layout that declares the
   * framework Toolbar under this id makes bind throw a ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so any view class under this id is accepted. Callers get only View
   * methods unless they cast it themselves.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RelativeLayout weekRepeatLin;

  @NonNull
  public final TextView weekRepeatTv;

  /**
   * Only bind calls this constructor, and that is its only caller. It performs no null checks and
   * relies on bind having rejected every missing view first. When a view is added or removed, the
   * parameter list, the field list, the lookup in bind and the argument list at the end of bind
   * must all change together, in matching positions.
   */
  private NewaddtaskNewStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addnewremind, @NonNull RelativeLayout addtaskAlertLin,
      @NonNull ImageView addtaskComIv, @NonNull LinearLayout addtaskComLayout,
      @NonNull RelativeLayout addtaskDeleteRl1, @NonNull EditText addtaskDescrEt,
      @NonNull RelativeLayout addtaskDuedateRl, @NonNull TextView addtaskDuedateTv,
      @NonNull ImageView addtaskListIv, @NonNull TextView addtaskListTv,
      @NonNull TextView addtaskPriorityTv, @NonNull LinearLayout addtaskRepeatLayout,
      @NonNull TextView addtaskRepeatTv, @NonNull RelativeLayout addtaskTimeRl,
      @NonNull RelativeLayout addtaskTimeRl1, @NonNull RelativeLayout addtaskTimeRl2,
      @NonNull RelativeLayout addtaskTimeRl3, @NonNull RelativeLayout addtaskTimeRl4,
      @NonNull TextView addtaskTimeTv, @NonNull TextView addtaskTimeTv1,
      @NonNull TextView addtaskTimeTv2, @NonNull TextView addtaskTimeTv3,
      @NonNull TextView addtaskTimeTv4, @NonNull EditText addtaskTitleEt,
      @NonNull LinearLayout allTaskLin, @NonNull TextView bottomLine, @NonNull TextView deleteTv,
      @NonNull ImageView descripIv, @NonNull RelativeLayout dueDateDelete,
      @NonNull ImageView dueDateIv, @NonNull ImageView homeIv, @NonNull RelativeLayout layout,
      @NonNull ImageView prorityIv, @NonNull RelativeLayout remind1Delete,
      @NonNull RelativeLayout remind2Delete, @NonNull RelativeLayout remind3Delete,
      @NonNull RelativeLayout remind4Delete, @NonNull RelativeLayout remindDelete,
      @NonNull ImageView remindIv, @NonNull ImageView repeatIv,
      @NonNull LinearLayout repeatProLayout, @NonNull TextView saveNewTv,
      @NonNull TextView saveTv, @NonNull ImageView subTaskIv, @NonNull RecyclerView subTaskRecycler,
      @NonNull EditText subTaskTitleEt, @NonNull TextView taskAddNewLine,
      @NonNull TextView taskDescriptionTv, @NonNull TextView taskDueDateTv,
      @NonNull LinearLayout taskHomeRl, @NonNull RelativeLayout taskListRl,
      @NonNull TextView taskListTv, @NonNull TextView taskPriorityTv,
      @NonNull RelativeLayout taskProrityRl, @NonNull RelativeLayout taskRepeatLin,
      @NonNull TextView taskRepeatTv, @NonNull LinearLayout taskSaveNewRl,
      @NonNull LinearLayout taskSaveRl, @NonNull ScrollView taskScroll,
      @NonNull TextView titleLineTv, @NonNull TextView titleTv, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull RelativeLayout weekRepeatLin, @NonNull TextView weekRepeatTv) {
    // Each assignment writes a final field once. Nothing in the class reassigns or clears these
    // references, so a binding stays tied to the views it was built from.
    this.rootView = rootView;
    this.addnewremind = addnewremind;
    this.addtaskAlertLin = addtaskAlertLin;
    this.addtaskComIv = addtaskComIv;
    this.addtaskComLayout = addtaskComLayout;
    this.addtaskDeleteRl1 = addtaskDeleteRl1;
    this.addtaskDescrEt = addtaskDescrEt;
    this.addtaskDuedateRl = addtaskDuedateRl;
    this.addtaskDuedateTv = addtaskDuedateTv;
    this.addtaskListIv = addtaskListIv;
    this.addtaskListTv = addtaskListTv;
    this.addtaskPriorityTv = addtaskPriorityTv;
    this.addtaskRepeatLayout = addtaskRepeatLayout;
    this.addtaskRepeatTv = addtaskRepeatTv;
    this.addtaskTimeRl = addtaskTimeRl;
    this.addtaskTimeRl1 = addtaskTimeRl1;
    this.addtaskTimeRl2 = addtaskTimeRl2;
    this.addtaskTimeRl3 = addtaskTimeRl3;
    this.addtaskTimeRl4 = addtaskTimeRl4;
    this.addtaskTimeTv = addtaskTimeTv;
    this.addtaskTimeTv1 = addtaskTimeTv1;
    this.addtaskTimeTv2 = addtaskTimeTv2;
    this.addtaskTimeTv3 = addtaskTimeTv3;
    this.addtaskTimeTv4 = addtaskTimeTv4;
    this.addtaskTitleEt = addtaskTitleEt;
    this.allTaskLin = allTaskLin;
    this.bottomLine = bottomLine;
    this.deleteTv = deleteTv;
    this.descripIv = descripIv;
    this.dueDateDelete = dueDateDelete;
    this.dueDateIv = dueDateIv;
    this.homeIv = homeIv;
    this.layout = layout;
    this.prorityIv = prorityIv;
    this.remind1Delete = remind1Delete;
    this.remind2Delete = remind2Delete;
    this.remind3Delete = remind3Delete;
    this.remind4Delete = remind4Delete;
    this.remindDelete = remindDelete;
    this.remindIv = remindIv;
    this.repeatIv = repeatIv;
    this.repeatProLayout = repeatProLayout;
    this.saveNewTv = saveNewTv;
    this.saveTv = saveTv;
    this.subTaskIv = subTaskIv;
    this.subTaskRecycler = subTaskRecycler;
    this.subTaskTitleEt = subTaskTitleEt;
    this.taskAddNewLine = taskAddNewLine;
    this.taskDescriptionTv = taskDescriptionTv;
    this.taskDueDateTv = taskDueDateTv;
    this.taskHomeRl = taskHomeRl;
    this.taskListRl = taskListRl;
    this.taskListTv = taskListTv;
    this.taskPriorityTv = taskPriorityTv;
    this.taskProrityRl = taskProrityRl;
    this.taskRepeatLin = taskRepeatLin;
    this.taskRepeatTv = taskRepeatTv;
    this.taskSaveNewRl = taskSaveNewRl;
    this.taskSaveRl = taskSaveRl;
    this.taskScroll = taskScroll;
    this.titleLineTv = titleLineTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.weekRepeatLin = weekRepeatLin;
    this.weekRepeatTv = weekRepeatTv;
  }

  /**
   * Satisfies the ViewBinding contract with the narrower RelativeLayout return type, so callers
   * need no cast. It returns the same object as the layout field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. Per LayoutInflater behaviour, the layout_ attributes on
   * the root element are then not turned into LayoutParams. Whoever later adds getRoot() to a
   * container supplies or generates them.
   */
  @NonNull
  public static NewaddtaskNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is nullable only while attachToParent is false. With attachToParent true and a null
   * parent, the addView call throws a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static NewaddtaskNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams generated by that parent. Attaching is
    // always false here, because LayoutInflater.inflate returns the parent rather than the new
    // root when it attaches. bind needs the new root.
    View root = inflater.inflate(R.layout.newaddtask_new_style, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view. It also adds the
    // view before bind runs, so a bind failure can leave an unusable view inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path: everything built by inflate goes through the same
    // checks as a tree the caller passes to bind directly.
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a RelativeLayout that contains every required id among
   * its descendants. It returns normally only when all lookups succeed. Otherwise it throws on the
   * first missing id. The casts further down throw if the root has a different class.
   */
  @NonNull
  public static NewaddtaskNewStyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The return sits inside this labeled block. Falling out of the block therefore only happens
    // through a break, which makes the code after the block reachable solely for a missing view.
    // Example: if addtask_list_iv is absent, its break skips every later lookup and leaves id
    // holding R.id.addtask_list_iv for the message.
    missingId: {
      // Lookups run in the fixed written order, and only the first absent id is reported. If both
      // addtask_com_iv and toolbar were missing, the exception would name addtask_com_iv, and the
      // toolbar problem would surface only after that was resolved. findChildViewById searches
      // below the root, which is why the root itself is taken by cast further down.
      id = R.id.addnewremind;
      // The generic return type is inferred from the declared local type. A view with this id but
      // an incompatible class fails here with a ClassCastException, not with the missing-view
      // path.
      TextView addnewremind = ViewBindings.findChildViewById(rootView, id);
      if (addnewremind == null) {
        break missingId;
      }

      id = R.id.addtask_alert_lin;
      RelativeLayout addtaskAlertLin = ViewBindings.findChildViewById(rootView, id);
      if (addtaskAlertLin == null) {
        break missingId;
      }

      id = R.id.addtask_com_iv;
      ImageView addtaskComIv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskComIv == null) {
        break missingId;
      }

      id = R.id.addtask_com_layout;
      LinearLayout addtaskComLayout = ViewBindings.findChildViewById(rootView, id);
      if (addtaskComLayout == null) {
        break missingId;
      }

      id = R.id.addtask_delete_rl1;
      RelativeLayout addtaskDeleteRl1 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskDeleteRl1 == null) {
        break missingId;
      }

      id = R.id.addtask_descr_et;
      EditText addtaskDescrEt = ViewBindings.findChildViewById(rootView, id);
      if (addtaskDescrEt == null) {
        break missingId;
      }

      id = R.id.addtask_duedate_rl;
      RelativeLayout addtaskDuedateRl = ViewBindings.findChildViewById(rootView, id);
      if (addtaskDuedateRl == null) {
        break missingId;
      }

      id = R.id.addtask_duedate_tv;
      TextView addtaskDuedateTv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskDuedateTv == null) {
        break missingId;
      }

      id = R.id.addtask_list_iv;
      ImageView addtaskListIv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskListIv == null) {
        break missingId;
      }

      id = R.id.addtask_list_tv;
      TextView addtaskListTv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskListTv == null) {
        break missingId;
      }

      id = R.id.addtask_priority_tv;
      TextView addtaskPriorityTv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskPriorityTv == null) {
        break missingId;
      }

      id = R.id.addtask_repeat_layout;
      LinearLayout addtaskRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (addtaskRepeatLayout == null) {
        break missingId;
      }

      id = R.id.addtask_repeat_tv;
      TextView addtaskRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskRepeatTv == null) {
        break missingId;
      }

      // The five time containers and the five time text views from here through addtask_time_tv4
      // are separate lookups. Each one is required, so the layout must declare all ten ids even if
      // some are hidden at runtime.
      id = R.id.addtask_time_rl;
      RelativeLayout addtaskTimeRl = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeRl == null) {
        break missingId;
      }

      id = R.id.addtask_time_rl1;
      RelativeLayout addtaskTimeRl1 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeRl1 == null) {
        break missingId;
      }

      id = R.id.addtask_time_rl2;
      RelativeLayout addtaskTimeRl2 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeRl2 == null) {
        break missingId;
      }

      id = R.id.addtask_time_rl3;
      RelativeLayout addtaskTimeRl3 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeRl3 == null) {
        break missingId;
      }

      id = R.id.addtask_time_rl4;
      RelativeLayout addtaskTimeRl4 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeRl4 == null) {
        break missingId;
      }

      id = R.id.addtask_time_tv;
      TextView addtaskTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeTv == null) {
        break missingId;
      }

      id = R.id.addtask_time_tv1;
      TextView addtaskTimeTv1 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeTv1 == null) {
        break missingId;
      }

      id = R.id.addtask_time_tv2;
      TextView addtaskTimeTv2 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeTv2 == null) {
        break missingId;
      }

      id = R.id.addtask_time_tv3;
      TextView addtaskTimeTv3 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeTv3 == null) {
        break missingId;
      }

      id = R.id.addtask_time_tv4;
      TextView addtaskTimeTv4 = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTimeTv4 == null) {
        break missingId;
      }

      id = R.id.addtask_title_et;
      EditText addtaskTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (addtaskTitleEt == null) {
        break missingId;
      }

      id = R.id.all_task_lin;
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

      id = R.id.descrip_iv;
      ImageView descripIv = ViewBindings.findChildViewById(rootView, id);
      if (descripIv == null) {
        break missingId;
      }

      id = R.id.due_date_delete;
      RelativeLayout dueDateDelete = ViewBindings.findChildViewById(rootView, id);
      if (dueDateDelete == null) {
        break missingId;
      }

      id = R.id.due_date_iv;
      ImageView dueDateIv = ViewBindings.findChildViewById(rootView, id);
      if (dueDateIv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      // No lookup and no null check are needed, because rootView is the non-null argument. The
      // cast runs only after the lookups before it have succeeded, so a tree with both a missing
      // id and a wrong root class reports the missing id first.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.prority_iv;
      ImageView prorityIv = ViewBindings.findChildViewById(rootView, id);
      if (prorityIv == null) {
        break missingId;
      }

      // The five remind delete containers, numbered and unnumbered, are each required in the same
      // way as the time rows above.
      id = R.id.remind1_delete;
      RelativeLayout remind1Delete = ViewBindings.findChildViewById(rootView, id);
      if (remind1Delete == null) {
        break missingId;
      }

      id = R.id.remind2_delete;
      RelativeLayout remind2Delete = ViewBindings.findChildViewById(rootView, id);
      if (remind2Delete == null) {
        break missingId;
      }

      id = R.id.remind3_delete;
      RelativeLayout remind3Delete = ViewBindings.findChildViewById(rootView, id);
      if (remind3Delete == null) {
        break missingId;
      }

      id = R.id.remind4_delete;
      RelativeLayout remind4Delete = ViewBindings.findChildViewById(rootView, id);
      if (remind4Delete == null) {
        break missingId;
      }

      id = R.id.remind_delete;
      RelativeLayout remindDelete = ViewBindings.findChildViewById(rootView, id);
      if (remindDelete == null) {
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

      // Finding a RecyclerView only confirms it exists. The binding sets no adapter or layout
      // manager, so the caller has to configure it before it can show items.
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

      id = R.id.task_description_tv;
      TextView taskDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (taskDescriptionTv == null) {
        break missingId;
      }

      id = R.id.task_due_date_tv;
      TextView taskDueDateTv = ViewBindings.findChildViewById(rootView, id);
      if (taskDueDateTv == null) {
        break missingId;
      }

      id = R.id.task_home_rl;
      LinearLayout taskHomeRl = ViewBindings.findChildViewById(rootView, id);
      if (taskHomeRl == null) {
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

      id = R.id.task_priority_tv;
      TextView taskPriorityTv = ViewBindings.findChildViewById(rootView, id);
      if (taskPriorityTv == null) {
        break missingId;
      }

      id = R.id.task_prority_rl;
      RelativeLayout taskProrityRl = ViewBindings.findChildViewById(rootView, id);
      if (taskProrityRl == null) {
        break missingId;
      }

      id = R.id.task_repeat_lin;
      RelativeLayout taskRepeatLin = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatLin == null) {
        break missingId;
      }

      id = R.id.task_repeat_tv;
      TextView taskRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (taskRepeatTv == null) {
        break missingId;
      }

      id = R.id.task_save_new_rl;
      LinearLayout taskSaveNewRl = ViewBindings.findChildViewById(rootView, id);
      if (taskSaveNewRl == null) {
        break missingId;
      }

      id = R.id.task_save_rl;
      LinearLayout taskSaveRl = ViewBindings.findChildViewById(rootView, id);
      if (taskSaveRl == null) {
        break missingId;
      }

      // Must be a ScrollView or subclass under this id; a different scrolling container class
      // under the same id fails the implicit cast.
      id = R.id.task_scroll;
      ScrollView taskScroll = ViewBindings.findChildViewById(rootView, id);
      if (taskScroll == null) {
        break missingId;
      }

      id = R.id.title_line_tv;
      TextView titleLineTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLineTv == null) {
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

      // AppBarLayout comes from the Material components library, so the layout must declare that
      // class or a subclass here.
      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Because the local is typed View, this lookup can only fail by absence, never by class
      // mismatch.
      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.week_repeat_lin;
      RelativeLayout weekRepeatLin = ViewBindings.findChildViewById(rootView, id);
      if (weekRepeatLin == null) {
        break missingId;
      }

      id = R.id.week_repeat_tv;
      TextView weekRepeatTv = ViewBindings.findChildViewById(rootView, id);
      // This is the last required lookup. Reaching the line below means every id was found and the
      // root cast succeeded.
      if (weekRepeatTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already stored as
      // layout, so the constructor receives it twice. The argument order must match the
      // constructor's parameter order exactly. Several neighbouring parameters share a type, so a
      // swap would still compile and quietly bind the wrong view.
      return new NewaddtaskNewStyleBinding((RelativeLayout) rootView, addnewremind,
          addtaskAlertLin, addtaskComIv, addtaskComLayout, addtaskDeleteRl1, addtaskDescrEt,
          addtaskDuedateRl, addtaskDuedateTv, addtaskListIv, addtaskListTv, addtaskPriorityTv,
          addtaskRepeatLayout, addtaskRepeatTv, addtaskTimeRl, addtaskTimeRl1, addtaskTimeRl2,
          addtaskTimeRl3, addtaskTimeRl4, addtaskTimeTv, addtaskTimeTv1, addtaskTimeTv2,
          addtaskTimeTv3, addtaskTimeTv4, addtaskTitleEt, allTaskLin, bottomLine, deleteTv,
          descripIv, dueDateDelete, dueDateIv, homeIv, layout, prorityIv, remind1Delete,
          remind2Delete, remind3Delete, remind4Delete, remindDelete, remindIv, repeatIv,
          repeatProLayout, saveNewTv, saveTv, subTaskIv, subTaskRecycler, subTaskTitleEt,
          taskAddNewLine, taskDescriptionTv, taskDueDateTv, taskHomeRl, taskListRl, taskListTv,
          taskPriorityTv, taskProrityRl, taskRepeatLin, taskRepeatTv, taskSaveNewRl, taskSaveRl,
          taskScroll, titleLineTv, titleTv, toolbar, toolbarLayout, toolbarLine, weekRepeatLin,
          weekRepeatTv);
    }
    // Reached only through a break, with id set to the lookup that failed. getResourceName returns
    // the full package:type/entry form, which identifies the absent view in the message. Because
    // every id comes from R, the name resolves.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception. Callers of inflate or bind get no compile-time signal and find out
    // only when binding a layout variant that lacks one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
