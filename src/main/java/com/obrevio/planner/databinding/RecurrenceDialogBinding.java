/*
 * Wraps the inflated recurrence dialog layout and exposes each required child view as a final,
 * non-null field. Callers can then reach the repeat switch, the frequency and end spinners, the
 * interval fields, the weekday checkboxes and the month radio buttons without looking them up
 * again. Both inflate methods build the tree from R.layout.recurrence_dialog and pass its root to
 * bind, which is the only caller of the private constructor. bind looks up every id in a fixed
 * order. It either returns a complete binding or throws, naming the first id it could not find, so
 * a binding never holds a partly filled set of views.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Instances never change. Every field is set once in the constructor, and bind calls the
 * constructor only after all 23 child lookups have succeeded.
 */
public final class RecurrenceDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * checkBox through checkBox7 are eight separate fields, each bound from its own id. They are not
   * held in an array, so code that handles all of them must name each one.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox5;

  @NonNull
  public final CheckBox checkBox6;

  @NonNull
  public final CheckBox checkBox7;

  @NonNull
  public final EditText endCount;

  @NonNull
  public final Spinner endSpinner;

  @NonNull
  public final LinearLayout everyLayout;

  @NonNull
  public final Spinner freqSpinner;

  @NonNull
  public final EditText interval;

  @NonNull
  public final TextView intervalPostText;

  @NonNull
  public final TextView intervalPreText;

  @NonNull
  public final RadioButton month1;

  @NonNull
  public final RadioButton month2;

  @NonNull
  public final RadioGroup monthGroup;

  @NonNull
  public final TextView postEndCount;

  @NonNull
  public final Button repaetDoneBtn;

  @NonNull
  public final Switch repeatSwitch;

  @NonNull
  public final TextView untilDateTv;

  @NonNull
  public final LinearLayout weekCheckboxLayout;

  /**
   * Private, so bind is the only way to build an instance. The arguments come in field declaration
   * order and are stored without checks, because bind has already rejected every null.
   */
  private RecurrenceDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
      @NonNull CheckBox checkBox4, @NonNull CheckBox checkBox5, @NonNull CheckBox checkBox6,
      @NonNull CheckBox checkBox7, @NonNull EditText endCount, @NonNull Spinner endSpinner,
      @NonNull LinearLayout everyLayout, @NonNull Spinner freqSpinner, @NonNull EditText interval,
      @NonNull TextView intervalPostText, @NonNull TextView intervalPreText,
      @NonNull RadioButton month1, @NonNull RadioButton month2, @NonNull RadioGroup monthGroup,
      @NonNull TextView postEndCount, @NonNull Button repaetDoneBtn, @NonNull Switch repeatSwitch,
      @NonNull TextView untilDateTv, @NonNull LinearLayout weekCheckboxLayout) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
    this.checkBox7 = checkBox7;
    this.endCount = endCount;
    this.endSpinner = endSpinner;
    this.everyLayout = everyLayout;
    this.freqSpinner = freqSpinner;
    this.interval = interval;
    this.intervalPostText = intervalPostText;
    this.intervalPreText = intervalPreText;
    this.month1 = month1;
    this.month2 = month2;
    this.monthGroup = monthGroup;
    this.postEndCount = postEndCount;
    this.repaetDoneBtn = repaetDoneBtn;
    this.repeatSwitch = repeatSwitch;
    this.untilDateTv = untilDateTv;
    this.weekCheckboxLayout = weekCheckboxLayout;
  }

  /**
   * Returns the top of the inflated tree, the view to show as the dialog content, rather than any
   * of the child fields.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_* attributes from the XML are not resolved against any
   * container until the caller adds the view somewhere.
   */
  @NonNull
  public static RecurrenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurrenceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attachToParent is true. The parent is used only to
    // build the root's layout parameters, and the call returns the root instead of the parent.
    // Attaching is then done separately below.
    View root = inflater.inflate(R.layout.recurrence_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already inside the parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a LinearLayout, because the final constructor call casts it. A
   * root of another type passes every lookup and then fails with ClassCastException. Each found
   * view is cast to the type of its local, so an id that sits on a view of a different class also
   * throws ClassCastException rather than taking the missing-id path.
   */
  @NonNull
  public static RecurrenceDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so the code after the block can report that exact id. The
      // order of the steps decides which id is reported when several are absent. For example, if
      // both endCount and interval are missing, the message names endCount, because its lookup
      // comes first.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkBox1;
      CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox1 == null) {
        break missingId;
      }

      id = R.id.checkBox2;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.checkBox3;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.checkBox4;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.checkBox5;
      CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.checkBox6;
      CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.checkBox7;
      CheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      id = R.id.endCount;
      EditText endCount = ViewBindings.findChildViewById(rootView, id);
      if (endCount == null) {
        break missingId;
      }

      id = R.id.endSpinner;
      Spinner endSpinner = ViewBindings.findChildViewById(rootView, id);
      if (endSpinner == null) {
        break missingId;
      }

      id = R.id.everyLayout;
      LinearLayout everyLayout = ViewBindings.findChildViewById(rootView, id);
      if (everyLayout == null) {
        break missingId;
      }

      id = R.id.freqSpinner;
      Spinner freqSpinner = ViewBindings.findChildViewById(rootView, id);
      if (freqSpinner == null) {
        break missingId;
      }

      id = R.id.interval;
      EditText interval = ViewBindings.findChildViewById(rootView, id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.intervalPostText;
      TextView intervalPostText = ViewBindings.findChildViewById(rootView, id);
      if (intervalPostText == null) {
        break missingId;
      }

      id = R.id.intervalPreText;
      TextView intervalPreText = ViewBindings.findChildViewById(rootView, id);
      if (intervalPreText == null) {
        break missingId;
      }

      id = R.id.month1;
      RadioButton month1 = ViewBindings.findChildViewById(rootView, id);
      if (month1 == null) {
        break missingId;
      }

      id = R.id.month2;
      RadioButton month2 = ViewBindings.findChildViewById(rootView, id);
      if (month2 == null) {
        break missingId;
      }

      id = R.id.monthGroup;
      RadioGroup monthGroup = ViewBindings.findChildViewById(rootView, id);
      if (monthGroup == null) {
        break missingId;
      }

      id = R.id.postEndCount;
      TextView postEndCount = ViewBindings.findChildViewById(rootView, id);
      if (postEndCount == null) {
        break missingId;
      }

      id = R.id.repaet_done_btn;
      Button repaetDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (repaetDoneBtn == null) {
        break missingId;
      }

      id = R.id.repeat_switch;
      Switch repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
        break missingId;
      }

      id = R.id.untilDate_tv;
      TextView untilDateTv = ViewBindings.findChildViewById(rootView, id);
      if (untilDateTv == null) {
        break missingId;
      }

      id = R.id.weekCheckboxLayout;
      LinearLayout weekCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekCheckboxLayout == null) {
        break missingId;
      }

      // Reached only when all 23 lookups have returned non-null views.
      return new RecurrenceDialogBinding((LinearLayout) rootView, checkBox, checkBox1, checkBox2,
          checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, endCount, endSpinner, everyLayout,
          freqSpinner, interval, intervalPostText, intervalPreText, month1, month2, monthGroup,
          postEndCount, repaetDoneBtn, repeatSwitch, untilDateTv, weekCheckboxLayout);
    }
    // Turns the numeric id into its full resource name for the message, for example
    // "com.obrevio.planner:id/endCount". The local variable may share the label's name because
    // labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and inflate never hand back a null binding and
    // callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
