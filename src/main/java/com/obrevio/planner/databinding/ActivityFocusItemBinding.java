/*
 * Binds the views of the activity_focus_item layout to typed final fields. These include an
 * EditText, two GridViews, a RecyclerView, a SwitchCompat and two CardViews. The inflate methods
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child by id in a fixed order and throws on the first one that is absent. Otherwise it fills the
 * private constructor. The root is cast to RelativeLayout and kept both as getRoot's result and as
 * rootLayout.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * One instance wraps exactly one inflated tree, and its references cannot be changed after bind
 * creates it.
 */
public final class ActivityFocusItemBinding implements ViewBinding {
  /**
   * Same object as rootLayout; bind supplies the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView backgroundRecycler;

  @NonNull
  public final LinearLayout breakTimeLayout;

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
  public final CardView firstCard;

  @NonNull
  public final LinearLayout focusTimeLayout;

  /**
   * Declared as plain View, so bind accepts any view class under this id and no cast can fail for
   * it.
   */
  @NonNull
  public final View focusTimeLine;

  @NonNull
  public final TextView focusTimeTv;

  /**
   * Like focusTimeLine, typed as plain View, so only presence is required.
   */
  @NonNull
  public final View iconLine;

  @NonNull
  public final GridView iconRecycler;

  @NonNull
  public final EditText itemNameEt;

  @NonNull
  public final LinearLayout pomodoroLayout;

  @NonNull
  public final TextView pomodoroTv;

  @NonNull
  public final RecyclerView reminderRecycler;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final SwitchCompat stickyTopSwitch;

  @NonNull
  public final TextView stickyTopTv;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView totalTimeTv;

  /**
   * Private, so bind is the sole creator, and every argument is non-null by the time it gets here.
   */
  private ActivityFocusItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView backgroundRecycler, @NonNull LinearLayout breakTimeLayout,
      @NonNull TextView breakTimeTv, @NonNull ImageView clearTxtIv, @NonNull ImageView closeIv,
      @NonNull LinearLayout deleteLayout, @NonNull TextView deleteTv, @NonNull CardView firstCard,
      @NonNull LinearLayout focusTimeLayout, @NonNull View focusTimeLine,
      @NonNull TextView focusTimeTv, @NonNull View iconLine, @NonNull GridView iconRecycler,
      @NonNull EditText itemNameEt, @NonNull LinearLayout pomodoroLayout,
      @NonNull TextView pomodoroTv, @NonNull RecyclerView reminderRecycler,
      @NonNull RelativeLayout rootLayout, @NonNull TextView saveTv, @NonNull CardView secondCard,
      @NonNull SwitchCompat stickyTopSwitch, @NonNull TextView stickyTopTv,
      @NonNull RelativeLayout topLayout, @NonNull TextView totalTimeTv) {
    this.rootView = rootView;
    this.backgroundRecycler = backgroundRecycler;
    this.breakTimeLayout = breakTimeLayout;
    this.breakTimeTv = breakTimeTv;
    this.clearTxtIv = clearTxtIv;
    this.closeIv = closeIv;
    this.deleteLayout = deleteLayout;
    this.deleteTv = deleteTv;
    this.firstCard = firstCard;
    this.focusTimeLayout = focusTimeLayout;
    this.focusTimeLine = focusTimeLine;
    this.focusTimeTv = focusTimeTv;
    this.iconLine = iconLine;
    this.iconRecycler = iconRecycler;
    this.itemNameEt = itemNameEt;
    this.pomodoroLayout = pomodoroLayout;
    this.pomodoroTv = pomodoroTv;
    this.reminderRecycler = reminderRecycler;
    this.rootLayout = rootLayout;
    this.saveTv = saveTv;
    this.secondCard = secondCard;
    this.stickyTopSwitch = stickyTopSwitch;
    this.stickyTopTv = stickyTopTv;
    this.topLayout = topLayout;
    this.totalTimeTv = totalTimeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose, so the returned root is the layout's root rather than
    // parent. When parent is given, it still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_focus_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.background_recycler;
      // The assignment casts the generic lookup result to GridView, so a view with this id of
      // another class throws ClassCastException rather than being reported as missing.
      GridView backgroundRecycler = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRecycler == null) {
        break missingId;
      }

      id = R.id.break_time_layout;
      LinearLayout breakTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeLayout == null) {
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

      id = R.id.first_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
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

      id = R.id.reminder_recycler;
      // bind only locates this RecyclerView; it does not set an adapter or layout manager on it.
      RecyclerView reminderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reminderRecycler == null) {
        break missingId;
      }

      // Not found by id: the root itself is cast, so a layout whose root is not a RelativeLayout
      // throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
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

      id = R.id.total_time_tv;
      TextView totalTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTv == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded.
      return new ActivityFocusItemBinding((RelativeLayout) rootView, backgroundRecycler,
          breakTimeLayout, breakTimeTv, clearTxtIv, closeIv, deleteLayout, deleteTv, firstCard,
          focusTimeLayout, focusTimeLine, focusTimeTv, iconLine, iconRecycler, itemNameEt,
          pomodoroLayout, pomodoroTv, reminderRecycler, rootLayout, saveTv, secondCard,
          stickyTopSwitch, stickyTopTv, topLayout, totalTimeTv);
    }
    // id holds the first id whose lookup returned null. For example, if background_recycler
    // through clear_txt_iv are found but close_iv is not, the message names close_iv's full
    // resource name, and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers receive either a fully bound instance or an exception, never
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
