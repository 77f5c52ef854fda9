/*
 * Gives typed, final references to the views of the activity_focus_item_large layout so callers
 * can reach them without their own lookups. Both inflate methods build the view tree from that
 * layout and pass its top view to bind, which finds each required child by id. If any child is
 * absent, bind throws a NullPointerException naming the first one absent; otherwise it hands every
 * view to the private constructor. Each reference is set once there, so a binding keeps pointing
 * at the tree it was made from. getRoot returns the RelativeLayout at the top, and rootLayout
 * holds that same object.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityFocusItemLargeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; bind fills it and rootLayout from the
   * same cast of the root, so the two are always the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundColorIv;

  @NonNull
  public final View backgroundIconLine;

  @NonNull
  public final GridView backgroundRecycler;

  @NonNull
  public final ImageView breakTimeIv;

  @NonNull
  public final LinearLayout breakTimeLayout;

  @NonNull
  public final View breakTimeLine;

  @NonNull
  public final TextView breakTimeTv;

  @NonNull
  public final ImageView clearTxtIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final ImageView focusTimeIv;

  @NonNull
  public final LinearLayout focusTimeLayout;

  @NonNull
  public final View focusTimeLine;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final View iconLine;

  @NonNull
  public final GridView iconRecycler;

  @NonNull
  public final EditText itemNameEt;

  @NonNull
  public final ImageView pomodoroIv;

  @NonNull
  public final LinearLayout pomodoroLayout;

  @NonNull
  public final TextView pomodoroTv;

  @NonNull
  public final ImageView reminderIv;

  @NonNull
  public final View reminderLine;

  @NonNull
  public final RecyclerView reminderRecycler;

  /**
   * Not looked up by id: bind gets it by casting the root view itself, so it is identical to the
   * private rootView and only gives public access to it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final ImageView stickyTopIv;

  @NonNull
  public final SwitchCompat stickyTopSwitch;

  @NonNull
  public final TextView stickyTopTv;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final View totalTimeLine;

  @NonNull
  public final TextView totalTimeTv;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so every field of an
   * instance is a real view. Many arguments share a type, such as the several ImageView and View
   * parameters, so a swap in bind's call would still compile and quietly bind the wrong views;
   * keep both argument lists in the same order.
   */
  private ActivityFocusItemLargeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundColorIv, @NonNull View backgroundIconLine,
      @NonNull GridView backgroundRecycler, @NonNull ImageView breakTimeIv,
      @NonNull LinearLayout breakTimeLayout, @NonNull View breakTimeLine,
      @NonNull TextView breakTimeTv, @NonNull ImageView clearTxtIv, @NonNull ImageView closeIv,
      @NonNull LinearLayout deleteLayout, @NonNull TextView deleteTv,
      @NonNull ImageView focusTimeIv, @NonNull LinearLayout focusTimeLayout,
      @NonNull View focusTimeLine, @NonNull TextView focusTimeTv, @NonNull View iconLine,
      @NonNull GridView iconRecycler, @NonNull EditText itemNameEt, @NonNull ImageView pomodoroIv,
      @NonNull LinearLayout pomodoroLayout, @NonNull TextView pomodoroTv,
      @NonNull ImageView reminderIv, @NonNull View reminderLine,
      @NonNull RecyclerView reminderRecycler, @NonNull RelativeLayout rootLayout,
      @NonNull TextView saveTv, @NonNull ImageView stickyTopIv,
      @NonNull SwitchCompat stickyTopSwitch, @NonNull TextView stickyTopTv,
      @NonNull RelativeLayout topLayout, @NonNull View totalTimeLine, @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.backgroundColorIv = backgroundColorIv;
    this.backgroundIconLine = backgroundIconLine;
    this.backgroundRecycler = backgroundRecycler;
    this.breakTimeIv = breakTimeIv;
    this.breakTimeLayout = breakTimeLayout;
    this.breakTimeLine = breakTimeLine;
    this.breakTimeTv = breakTimeTv;
    this.clearTxtIv = clearTxtIv;
    this.closeIv = closeIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.focusTimeIv = focusTimeIv;
    this.focusTimeLayout = focusTimeLayout;
    this.focusTimeLine = focusTimeLine;
    this.focusTimeTv = focusTimeTv;
    this.iconLine = iconLine;
    this.iconRecycler = iconRecycler;
    this.itemNameEt = itemNameEt;
    this.pomodoroIv = pomodoroIv;
    this.pomodoroLayout = pomodoroLayout;
    this.pomodoroTv = pomodoroTv;
    this.reminderIv = reminderIv;
    this.reminderLine = reminderLine;
    this.reminderRecycler = reminderRecycler;
    this.rootLayout = rootLayout;
    this.saveTv = saveTv;
    this.stickyTopIv = stickyTopIv;
    this.stickyTopSwitch = stickyTopSwitch;
    this.stickyTopTv = stickyTopTv;
    this.topLayout = topLayout;
    this.totalTimeLine = totalTimeLine;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_focus_item_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusItemLargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block ends either at the return with a complete binding or at a break; reaching the code
    // after it means exactly one lookup came back null.
    missingId: {
      // The lookups run in a fixed order and the first null stops them, so only one id is
      // reported. For example, if both close_iv and save_tv are absent, the message names close_iv
      // and save_tv is never searched for.
      id = R.id.background_color_iv;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      // A view that has the id but a different class fails at this assignment with a
      // ClassCastException instead of reaching the missing-id message.
      ImageView backgroundColorIv = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorIv == null) {
        break missingId;
      }

      id = R.id.background_icon_line;
      View backgroundIconLine = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIconLine == null) {
        break missingId;
      }

      id = R.id.background_recycler;
      GridView backgroundRecycler = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRecycler == null) {
        break missingId;
      }

      id = R.id.break_time_iv;
      ImageView breakTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeIv == null) {
        break missingId;
      }

      id = R.id.break_time_layout;
      LinearLayout breakTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeLayout == null) {
        break missingId;
      }

      id = R.id.break_time_line;
      View breakTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeLine == null) {
        break missingId;
      }

      id = R.id.break_time_tv;
      TextView breakTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeTv == null) {
        break missingId;
      }

      id = R.id.clear_txt_iv;
      ImageView clearTxtIv = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.focus_time_iv;
      ImageView focusTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeIv == null) {
        break missingId;
      }

      id = R.id.focus_time_layout;
      LinearLayout focusTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeLayout == null) {
        break missingId;
      }

      id = R.id.focus_time_line;
      View focusTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeLine == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.icon_line;
      View iconLine = ViewBindings.findChildViewById(rootView, id);
      if (iconLine == null) {
        break missingId;
      }

      id = R.id.icon_recycler;
      GridView iconRecycler = ViewBindings.findChildViewById(rootView, id);
      if (iconRecycler == null) {
        break missingId;
      }

      id = R.id.item_name_et;
      EditText itemNameEt = ViewBindings.findChildViewById(rootView, id);
      if (itemNameEt == null) {
        break missingId;
      }

      id = R.id.pomodoro_iv;
      ImageView pomodoroIv = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroIv == null) {
        break missingId;
      }

      id = R.id.pomodoro_layout;
      LinearLayout pomodoroLayout = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroLayout == null) {
        break missingId;
      }

      id = R.id.pomodoro_tv;
      TextView pomodoroTv = ViewBindings.findChildViewById(rootView, id);
      if (pomodoroTv == null) {
        break missingId;
      }

      id = R.id.reminder_iv;
      ImageView reminderIv = ViewBindings.findChildViewById(rootView, id);
      if (reminderIv == null) {
        break missingId;
      }

      id = R.id.reminder_line;
      View reminderLine = ViewBindings.findChildViewById(rootView, id);
      if (reminderLine == null) {
        break missingId;
      }

      id = R.id.reminder_recycler;
      RecyclerView reminderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reminderRecycler == null) {
        break missingId;
      }

      // Cast rather than looked up, and id is not changed here. A root that is not a
      // RelativeLayout therefore throws ClassCastException, but only after all earlier lookups
      // have succeeded, so a missing earlier child is reported first.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.sticky_top_iv;
      ImageView stickyTopIv = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopIv == null) {
        break missingId;
      }

      id = R.id.sticky_top_switch;
      SwitchCompat stickyTopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopSwitch == null) {
        break missingId;
      }

      id = R.id.sticky_top_tv;
      TextView stickyTopTv = ViewBindings.findChildViewById(rootView, id);
      if (stickyTopTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.total_time_line;
      View totalTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeLine == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // rootView is cast again to the same type, so the first and rootLayout arguments are one
      // object.
      return new ActivityFocusItemLargeBinding((RelativeLayout) rootView, backgroundColorIv,
          backgroundIconLine, backgroundRecycler, breakTimeIv, breakTimeLayout, breakTimeLine,
          breakTimeTv, clearTxtIv, closeIv, deleteLayout, deleteTv, focusTimeIv, focusTimeLayout,
          focusTimeLine, focusTimeTv, iconLine, iconRecycler, itemNameEt, pomodoroIv, pomodoroLayout,
          pomodoroTv, reminderIv, reminderLine, reminderRecycler, rootLayout, saveTv, stickyTopIv,
          stickyTopSwitch, stickyTopTv, topLayout, totalTimeLine, totalTimeTv);
    }
    // Turns the numeric id into a name of the form package:id/entry, for example ending in
    // id/break_time_iv when that lookup failed, so the message names the view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind and inflate do not have to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
