/*
 * Holds typed references to the views of the dialog_iap_question layout, so callers can reach them
 * without doing their own lookups. An instance comes either from inflate, which builds the layout
 * and passes its root to bind, or from bind called directly on a root that is already inflated.
 * bind looks up all fourteen child views by id. It calls the private constructor only when every
 * lookup succeeds, so each public field is non-null on any instance that exists.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogIapQuestionBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the root it receives to RelativeLayout, so a
   * root of any other type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final RadioButton radioBtn1;

  @NonNull
  public final RadioButton radioBtn2;

  @NonNull
  public final RadioButton radioBtn3;

  @NonNull
  public final RadioButton radioBtn4;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final LinearLayout reasonLayout;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final TextView submitTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView worldLimitTv;

  /**
   * Private, so an instance can only be built by bind, after all fourteen views have been found.
   */
  private DialogIapQuestionBinding(@NonNull RelativeLayout rootView, @NonNull TextView backBtn,
      @NonNull LinearLayout backLayout, @NonNull TextView messageTv,
      @NonNull RadioButton radioBtn1, @NonNull RadioButton radioBtn2,
      @NonNull RadioButton radioBtn3, @NonNull RadioButton radioBtn4,
      @NonNull RadioGroup radioGroup, @NonNull EditText reasonEdit,
      @NonNull LinearLayout reasonLayout, @NonNull LinearLayout submitLayout,
      @NonNull TextView submitTv, @NonNull TextView titleTv, @NonNull TextView worldLimitTv) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backLayout = backLayout;
    this.messageTv = messageTv;
    this.radioBtn1 = radioBtn1;
    this.radioBtn2 = radioBtn2;
    this.radioBtn3 = radioBtn3;
    this.radioBtn4 = radioBtn4;
    this.radioGroup = radioGroup;
    this.reasonEdit = reasonEdit;
    this.reasonLayout = reasonLayout;
    this.submitLayout = submitLayout;
    this.submitTv = submitTv;
    this.titleTv = titleTv;
    this.worldLimitTv = worldLimitTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIapQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container, and the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIapQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns this layout's own root
    // rather than parent; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.dialog_iap_question, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both the attached and the detached path, so a missing view is reported the same
    // way either way.
    return bind(root);
  }

  @NonNull
  public static DialogIapQuestionBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null and break leaves
    // the block, id still holds the id that failed. Because the checks run in this fixed order, if
    // both back_btn and title_tv are absent, the error names back_btn.
    missingId: {
      id = R.id.back_btn;
      // The view type comes from the assignment target. If back_btn were declared as an ImageView
      // in the layout, this line would throw ClassCastException instead of returning null.
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.radio_btn1;
      RadioButton radioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn1 == null) {
        break missingId;
      }

      id = R.id.radio_btn2;
      RadioButton radioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn2 == null) {
        break missingId;
      }

      id = R.id.radio_btn3;
      RadioButton radioBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn3 == null) {
        break missingId;
      }

      id = R.id.radio_btn4;
      RadioButton radioBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn4 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reason_edit;
      EditText reasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (reasonEdit == null) {
        break missingId;
      }

      id = R.id.reason_layout;
      LinearLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.submit_layout;
      LinearLayout submitLayout = ViewBindings.findChildViewById(rootView, id);
      if (submitLayout == null) {
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = ViewBindings.findChildViewById(rootView, id);
      if (submitTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.world_limit_tv;
      TextView worldLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (worldLimitTv == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return views.
      return new DialogIapQuestionBinding((RelativeLayout) rootView, backBtn, backLayout, messageTv,
          radioBtn1, radioBtn2, radioBtn3, radioBtn4, radioGroup, reasonEdit, reasonLayout,
          submitLayout, submitTv, titleTv, worldLimitTv);
    }
    // Turns the numeric id left by the failed step into its resource name, of the form
    // package:id/back_btn, so the message names the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that no longer matches this class breaks at bind time, not later
    // at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
