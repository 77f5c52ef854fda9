/*
 * Binds the delete-account layout, rooted in a RelativeLayout, to typed fields for thirty-one
 * named child views. These are a continue container and its text, a MyRadioGroup, eight reason
 * buttons, per-reason edit fields, containers and text views, and a toolbar with an AppBarLayout.
 * inflate turns the layout into a view tree and calls bind. bind looks up every child by ID and
 * either builds the binding or throws on the first view it cannot find. Callers reach the tree
 * through getRoot and the public fields.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.MyRadioGroup;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it typed as RelativeLayout, so bind needs the inflated root
   * to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout continueLayout;

  @NonNull
  public final TextView continueTv;

  /**
   * Typed as MyRadioGroup, so the view at radio_group must be that class or a subclass; because
   * findChildViewById is generic, a mismatch fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final MyRadioGroup radioGroup;

  /**
   * Reason buttons run from 1 to 8 with no gaps, unlike the edit, container and text-view groups
   * below.
   */
  @NonNull
  public final RadioButton reasonButton1;

  @NonNull
  public final RadioButton reasonButton2;

  @NonNull
  public final RadioButton reasonButton3;

  @NonNull
  public final RadioButton reasonButton4;

  @NonNull
  public final RadioButton reasonButton5;

  @NonNull
  public final RadioButton reasonButton6;

  @NonNull
  public final RadioButton reasonButton7;

  @NonNull
  public final RadioButton reasonButton8;

  /**
   * Edit fields exist only for reasons 1 to 5 and 8; reasons 6 and 7 have a button but no edit
   * field, container or text view, so each of these groups has six members, not eight.
   */
  @NonNull
  public final EditText reasonEdit1;

  @NonNull
  public final EditText reasonEdit2;

  @NonNull
  public final EditText reasonEdit3;

  @NonNull
  public final EditText reasonEdit4;

  @NonNull
  public final EditText reasonEdit5;

  @NonNull
  public final EditText reasonEdit8;

  /**
   * Containers follow the same numbering as the edit fields, 1 to 5 and 8.
   */
  @NonNull
  public final LinearLayout reasonLayout1;

  @NonNull
  public final LinearLayout reasonLayout2;

  @NonNull
  public final LinearLayout reasonLayout3;

  @NonNull
  public final LinearLayout reasonLayout4;

  @NonNull
  public final LinearLayout reasonLayout5;

  @NonNull
  public final LinearLayout reasonLayout8;

  /**
   * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar, so the view in the layout
   * must be that class.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * One text view per reason that has an edit field, again 1 to 5 and 8.
   */
  @NonNull
  public final TextView worldLimitTv1;

  @NonNull
  public final TextView worldLimitTv2;

  @NonNull
  public final TextView worldLimitTv3;

  @NonNull
  public final TextView worldLimitTv4;

  @NonNull
  public final TextView worldLimitTv5;

  @NonNull
  public final TextView worldLimitTv8;

  /**
   * Private; bind calls it with the root plus all thirty-one views once every lookup has
   * succeeded. Arguments are positional, so two same-typed views passed in swapped order would
   * still compile.
   */
  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout continueLayout, @NonNull TextView continueTv,
      @NonNull MyRadioGroup radioGroup, @NonNull RadioButton reasonButton1,
      @NonNull RadioButton reasonButton2, @NonNull RadioButton reasonButton3,
      @NonNull RadioButton reasonButton4, @NonNull RadioButton reasonButton5,
      @NonNull RadioButton reasonButton6, @NonNull RadioButton reasonButton7,
      @NonNull RadioButton reasonButton8, @NonNull EditText reasonEdit1,
      @NonNull EditText reasonEdit2, @NonNull EditText reasonEdit3, @NonNull EditText reasonEdit4,
      @NonNull EditText reasonEdit5, @NonNull EditText reasonEdit8,
      @NonNull LinearLayout reasonLayout1, @NonNull LinearLayout reasonLayout2,
      @NonNull LinearLayout reasonLayout3, @NonNull LinearLayout reasonLayout4,
      @NonNull LinearLayout reasonLayout5, @NonNull LinearLayout reasonLayout8,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull TextView worldLimitTv1, @NonNull TextView worldLimitTv2,
      @NonNull TextView worldLimitTv3, @NonNull TextView worldLimitTv4,
      @NonNull TextView worldLimitTv5, @NonNull TextView worldLimitTv8) {
    this.rootView = rootView;
    this.continueLayout = continueLayout;
    this.continueTv = continueTv;
    this.radioGroup = radioGroup;
    this.reasonButton1 = reasonButton1;
    this.reasonButton2 = reasonButton2;
    this.reasonButton3 = reasonButton3;
    this.reasonButton4 = reasonButton4;
    this.reasonButton5 = reasonButton5;
    this.reasonButton6 = reasonButton6;
    this.reasonButton7 = reasonButton7;
    this.reasonButton8 = reasonButton8;
    this.reasonEdit1 = reasonEdit1;
    this.reasonEdit2 = reasonEdit2;
    this.reasonEdit3 = reasonEdit3;
    this.reasonEdit4 = reasonEdit4;
    this.reasonEdit5 = reasonEdit5;
    this.reasonEdit8 = reasonEdit8;
    this.reasonLayout1 = reasonLayout1;
    this.reasonLayout2 = reasonLayout2;
    this.reasonLayout3 = reasonLayout3;
    this.reasonLayout4 = reasonLayout4;
    this.reasonLayout5 = reasonLayout5;
    this.reasonLayout8 = reasonLayout8;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.worldLimitTv1 = worldLimitTv1;
    this.worldLimitTv2 = worldLimitTv2;
    this.worldLimitTv3 = worldLimitTv3;
    this.worldLimitTv4 = worldLimitTv4;
    this.worldLimitTv5 = worldLimitTv5;
    this.worldLimitTv8 = worldLimitTv8;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers get layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent still supplies layout params, and
    // the addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows one pattern: set id, search the tree below rootView, and break
    // out on null. Because id is set before each search, the error path knows which ID failed.
    missingId: {
      id = R.id.continue_layout;
      LinearLayout continueLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.continue_tv;
      TextView continueTv = ViewBindings.findChildViewById(rootView, id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.radio_group;
      MyRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The eight reason buttons are looked up in order 1 to 8. If, say, reason_button_4 is
      // missing, the block exits there, and buttons 5 to 8 and every later view go unchecked.
      id = R.id.reason_button_1;
      RadioButton reasonButton1 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton1 == null) {
        break missingId;
      }

      id = R.id.reason_button_2;
      RadioButton reasonButton2 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton2 == null) {
        break missingId;
      }

      id = R.id.reason_button_3;
      RadioButton reasonButton3 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton3 == null) {
        break missingId;
      }

      id = R.id.reason_button_4;
      RadioButton reasonButton4 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton4 == null) {
        break missingId;
      }

      id = R.id.reason_button_5;
      RadioButton reasonButton5 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton5 == null) {
        break missingId;
      }

      id = R.id.reason_button_6;
      RadioButton reasonButton6 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton6 == null) {
        break missingId;
      }

      id = R.id.reason_button_7;
      RadioButton reasonButton7 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton7 == null) {
        break missingId;
      }

      id = R.id.reason_button_8;
      RadioButton reasonButton8 = ViewBindings.findChildViewById(rootView, id);
      if (reasonButton8 == null) {
        break missingId;
      }

      // Edit fields are fetched for 1 to 5 and then 8, matching the fields; there is no lookup for
      // reason_edit_6 or reason_edit_7, so the layout is not required to contain them.
      id = R.id.reason_edit_1;
      EditText reasonEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit1 == null) {
        break missingId;
      }

      id = R.id.reason_edit_2;
      EditText reasonEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit2 == null) {
        break missingId;
      }

      id = R.id.reason_edit_3;
      EditText reasonEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit3 == null) {
        break missingId;
      }

      id = R.id.reason_edit_4;
      EditText reasonEdit4 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit4 == null) {
        break missingId;
      }

      id = R.id.reason_edit_5;
      EditText reasonEdit5 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit5 == null) {
        break missingId;
      }

      id = R.id.reason_edit_8;
      EditText reasonEdit8 = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit8 == null) {
        break missingId;
      }

      // Containers, fetched in the same order: 1 to 5, then 8.
      id = R.id.reason_layout_1;
      LinearLayout reasonLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout1 == null) {
        break missingId;
      }

      id = R.id.reason_layout_2;
      LinearLayout reasonLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout2 == null) {
        break missingId;
      }

      id = R.id.reason_layout_3;
      LinearLayout reasonLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout3 == null) {
        break missingId;
      }

      id = R.id.reason_layout_4;
      LinearLayout reasonLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout4 == null) {
        break missingId;
      }

      id = R.id.reason_layout_5;
      LinearLayout reasonLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout5 == null) {
        break missingId;
      }

      id = R.id.reason_layout_8;
      LinearLayout reasonLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout8 == null) {
        break missingId;
      }

      // The Toolbar and its AppBarLayout are resolved separately, each searched for below rootView
      // rather than inside one another.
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

      // The last group holds the text views for reasons 1 to 5 and 8; a missing world_limit_tv_8
      // is only noticed after all thirty earlier lookups have passed.
      id = R.id.world_limit_tv_1;
      TextView worldLimitTv1 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv1 == null) {
        break missingId;
      }

      id = R.id.world_limit_tv_2;
      TextView worldLimitTv2 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv2 == null) {
        break missingId;
      }

      id = R.id.world_limit_tv_3;
      TextView worldLimitTv3 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv3 == null) {
        break missingId;
      }

      id = R.id.world_limit_tv_4;
      TextView worldLimitTv4 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv4 == null) {
        break missingId;
      }

      id = R.id.world_limit_tv_5;
      TextView worldLimitTv5 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv5 == null) {
        break missingId;
      }

      id = R.id.world_limit_tv_8;
      TextView worldLimitTv8 = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv8 == null) {
        break missingId;
      }

      // Reached only when every lookup is non-null; the cast requires the inflated root to be a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, continueLayout, continueTv,
          radioGroup, reasonButton1, reasonButton2, reasonButton3, reasonButton4, reasonButton5,
          reasonButton6, reasonButton7, reasonButton8, reasonEdit1, reasonEdit2, reasonEdit3,
          reasonEdit4, reasonEdit5, reasonEdit8, reasonLayout1, reasonLayout2, reasonLayout3,
          reasonLayout4, reasonLayout5, reasonLayout8, toolbar, toolbarLayout, worldLimitTv1,
          worldLimitTv2, worldLimitTv3, worldLimitTv4, worldLimitTv5, worldLimitTv8);
    }
    // getResourceName turns the failing integer ID into a name like package:id/reason_edit_3,
    // which the NullPointerException message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
