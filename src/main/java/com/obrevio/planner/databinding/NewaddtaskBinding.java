/*
 * Gives typed, non-null references to the views of the layout R.layout.newaddtask, so callers need
 * no findViewById calls or casts of their own. Callers either inflate the layout through one of
 * the two inflate methods, which both end in bind, or hand an already inflated view straight to
 * bind. bind looks up each required child by its resource ID in a fixed order, casts the root to
 * RelativeLayout, and passes everything to the private constructor, which only stores the
 * references in final fields. If any required view is absent, bind throws instead of returning a
 * partial object, so every field of a built instance is set.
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
 * All fields are final and set once in the constructor, so a binding's references never change;
 * binding a different view tree means calling bind again, which makes a new instance.
 */
public final class NewaddtaskBinding implements ViewBinding {
  /**
   * The root of the bound tree; getRoot returns it, and bind sets it from the view it was given,
   * cast to RelativeLayout.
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

  /**
   * The EditText fields addtaskDescrEt, addtaskTitleEt and subTaskTitleEt are stored exactly as
   * found; this class neither reads nor sets their text.
   */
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

  /**
   * addtaskTimeRl through addtaskTimeRl4 are five separate RelativeLayouts with the IDs
   * addtask_time_rl to addtask_time_rl4, paired by suffix with the TextView fields addtaskTimeTv
   * to addtaskTimeTv4; bind fails if any one of the ten is missing.
   */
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
   * Unlike every other view field, layout is not looked up by ID: bind assigns it the root view
   * itself, so layout and getRoot() refer to the same object.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView prorityIv;

  /**
   * remind1Delete to remind4Delete and remindDelete are five distinct views, each found by its own
   * ID, and each is required.
   */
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
   * Only the view reference is stored here; nothing in this class sets an adapter or layout
   * manager on it, so that is left to the code using the binding.
   */
  @NonNull
  public final RecyclerView subTaskRecycler;

  @NonNull
  public final EditText subTaskTitleEt;

  @NonNull
  public final TextView taskAddNewLine;

  @NonNull
  public final LinearLayout taskHomeRl;

  @NonNull
  public final RelativeLayout taskListRl;

  @NonNull
  public final RelativeLayout taskProrityRl;

  @NonNull
  public final RelativeLayout taskRepeatLin;

  @NonNull
  public final LinearLayout taskSaveNewRl;

  @NonNull
  public final LinearLayout taskSaveRl;

  @NonNull
  public final ScrollView taskScroll;

  @NonNull
  public final TextView titleTv;

  /**
   * This is the androidx.appcompat Toolbar, so the view under R.id.toolbar must be that class or a
   * subclass of it, not the platform android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so bind accepts any view class under the toolbar_line ID, and callers get
   * only View methods unless they cast.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RelativeLayout weekRepeatLin;

  @NonNull
  public final TextView weekRepeatTv;

  /**
   * Private so that bind is the only way to build an instance; it performs no checks of its own
   * and relies on bind having already rejected every null lookup. After rootView the parameters
   * run alphabetically by field name, in the same order bind passes them. Many share a type, so a
   * misordered argument would still compile but store one view in another's field; adding a view
   * means adding it in the same place in the fields, this signature, the assignments and the call
   * in bind.
   */
  private NewaddtaskBinding(@NonNull RelativeLayout rootView, @NonNull TextView addnewremind,
      @NonNull RelativeLayout addtaskAlertLin, @NonNull ImageView addtaskComIv,
      @NonNull LinearLayout addtaskComLayout, @NonNull RelativeLayout addtaskDeleteRl1,
      @NonNull EditText addtaskDescrEt, @NonNull RelativeLayout addtaskDuedateRl,
      @NonNull TextView addtaskDuedateTv, @NonNull ImageView addtaskListIv,
      @NonNull TextView addtaskListTv, @NonNull TextView addtaskPriorityTv,
      @NonNull LinearLayout addtaskRepeatLayout, @NonNull TextView addtaskRepeatTv,
      @NonNull RelativeLayout addtaskTimeRl, @NonNull RelativeLayout addtaskTimeRl1,
      @NonNull RelativeLayout addtaskTimeRl2, @NonNull RelativeLayout addtaskTimeRl3,
      @NonNull RelativeLayout addtaskTimeRl4, @NonNull TextView addtaskTimeTv,
      @NonNull TextView addtaskTimeTv1, @NonNull TextView addtaskTimeTv2,
      @NonNull TextView addtaskTimeTv3, @NonNull TextView addtaskTimeTv4,
      @NonNull EditText addtaskTitleEt, @NonNull LinearLayout allTaskLin,
      @NonNull TextView bottomLine, @NonNull TextView deleteTv, @NonNull ImageView descripIv,
      @NonNull RelativeLayout dueDateDelete, @NonNull ImageView dueDateIv,
      @NonNull ImageView homeIv, @NonNull RelativeLayout layout, @NonNull ImageView prorityIv,
      @NonNull RelativeLayout remind1Delete, @NonNull RelativeLayout remind2Delete,
      @NonNull RelativeLayout remind3Delete, @NonNull RelativeLayout remind4Delete,
      @NonNull RelativeLayout remindDelete, @NonNull ImageView remindIv,
      @NonNull ImageView repeatIv, @NonNull LinearLayout repeatProLayout,
      @NonNull TextView saveNewTv, @NonNull TextView saveTv, @NonNull ImageView subTaskIv,
      @NonNull RecyclerView subTaskRecycler, @NonNull EditText subTaskTitleEt,
      @NonNull TextView taskAddNewLine, @NonNull LinearLayout taskHomeRl,
      @NonNull RelativeLayout taskListRl, @NonNull RelativeLayout taskProrityRl,
      @NonNull RelativeLayout taskRepeatLin, @NonNull LinearLayout taskSaveNewRl,
      @NonNull LinearLayout taskSaveRl, @NonNull ScrollView taskScroll, @NonNull TextView titleTv,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull RelativeLayout weekRepeatLin, @NonNull TextView weekRepeatTv) {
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
    this.taskHomeRl = taskHomeRl;
    this.taskListRl = taskListRl;
    this.taskProrityRl = taskProrityRl;
    this.taskRepeatLin = taskRepeatLin;
    this.taskSaveNewRl = taskSaveNewRl;
    this.taskSaveRl = taskSaveRl;
    this.taskScroll = taskScroll;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.weekRepeatLin = weekRepeatLin;
    this.weekRepeatTv = weekRepeatTv;
  }

  /**
   * Returns the RelativeLayout that bind received, which after inflate is the top view of
   * R.layout.newaddtask; the ViewBinding interface requires this method, and the covariant return
   * type spares callers a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the root's layout
   * attributes are not turned into LayoutParams for any parent.
   */
  @NonNull
  public static NewaddtaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since it is dereferenced
   * to add the view.
   */
  @NonNull
  public static NewaddtaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than the parent, which bind needs as its argument; passing parent still lets the root's
    // layout attributes become LayoutParams that fit that parent.
    View root = inflater.inflate(R.layout.newaddtask, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, which has the same effect as inflating with
      // attach true while keeping root as the view handed to bind.
      parent.addView(root);
    }
    // bind runs even after the view has been attached, so a missing child still throws, but by
    // then root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any view, not only one produced by inflate, as long as it is a RelativeLayout whose
   * descendants carry every ID below with a compatible view class.
   */
  @NonNull
  public static NewaddtaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null and breaks
    // out of this block, id still names the view that was missing. The block's only normal exit is
    // the return at its end, so code after the block runs only after a failed lookup.
    missingId: {
      id = R.id.addnewremind;
      // findChildViewById searches the views beneath rootView, not rootView itself, and its
      // generic result is cast to the declared type; a view of the wrong class under this ID fails
      // with ClassCastException rather than the missing-view message.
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

      // The root is not searched for; it is cast directly, so a root that is not a RelativeLayout
      // throws ClassCastException here, after the earlier lookups have succeeded and before the
      // later ones run.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.prority_iv;
      ImageView prorityIv = ViewBindings.findChildViewById(rootView, id);
      if (prorityIv == null) {
        break missingId;
      }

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

      id = R.id.task_scroll;
      ScrollView taskScroll = ViewBindings.findChildViewById(rootView, id);
      if (taskScroll == null) {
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
      if (weekRepeatTv == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again for the rootView parameter
      // and is also passed as layout, so both fields hold the same object.
      return new NewaddtaskBinding((RelativeLayout) rootView, addnewremind, addtaskAlertLin,
          addtaskComIv, addtaskComLayout, addtaskDeleteRl1, addtaskDescrEt, addtaskDuedateRl,
          addtaskDuedateTv, addtaskListIv, addtaskListTv, addtaskPriorityTv, addtaskRepeatLayout,
          addtaskRepeatTv, addtaskTimeRl, addtaskTimeRl1, addtaskTimeRl2, addtaskTimeRl3,
          addtaskTimeRl4, addtaskTimeTv, addtaskTimeTv1, addtaskTimeTv2, addtaskTimeTv3,
          addtaskTimeTv4, addtaskTitleEt, allTaskLin, bottomLine, deleteTv, descripIv,
          dueDateDelete, dueDateIv, homeIv, layout, prorityIv, remind1Delete, remind2Delete,
          remind3Delete, remind4Delete, remindDelete, remindIv, repeatIv, repeatProLayout,
          saveNewTv, saveTv, subTaskIv, subTaskRecycler, subTaskTitleEt, taskAddNewLine,
          taskHomeRl, taskListRl, taskProrityRl, taskRepeatLin, taskSaveNewRl, taskSaveRl,
          taskScroll, titleTv, toolbar, toolbarLayout, toolbarLine, weekRepeatLin, weekRepeatTv);
    }
    // getResourceName turns the numeric ID into a name of the form package:type/entry. For
    // example, with addtask_title_et absent but every earlier ID found, id equals
    // R.id.addtask_title_et and the message ends in :id/addtask_title_et. Only the first missing
    // view in lookup order is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException rather than a binding with a null
    // field, so callers that can tolerate a missing view must catch it around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
