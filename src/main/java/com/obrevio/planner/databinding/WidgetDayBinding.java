/*
 * Gives typed access to the views of the widget_day layout, whose root is a RelativeLayout,
 * through thirteen public view fields, one of which, dayLayout, is the root itself. Callers get
 * the binding from an inflate overload, which inflates the layout and passes the root to bind, or
 * by calling bind directly on a root they already inflated. bind resolves each child by id in
 * field order. It either returns one object holding all of them or throws, naming the first id not
 * found. The fields are final, so the references stay fixed for the life of the binding.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class WidgetDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addevent;

  @NonNull
  public final ImageView addnote;

  @NonNull
  public final ImageView addtask;

  @NonNull
  public final LinearLayout dateLin;

  /**
   * Same object as rootView and getRoot(). bind takes it by casting the root rather than looking
   * it up, so no id check happens for it.
   */
  @NonNull
  public final RelativeLayout dayLayout;

  @NonNull
  public final ListView dayLv;

  @NonNull
  public final TextView dayMonth;

  @NonNull
  public final TextView dayWeek;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final ImageView leftDay;

  @NonNull
  public final ImageView rightDay;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final TextView topLine;

  private WidgetDayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addevent,
      @NonNull ImageView addnote, @NonNull ImageView addtask, @NonNull LinearLayout dateLin,
      @NonNull RelativeLayout dayLayout, @NonNull ListView dayLv, @NonNull TextView dayMonth,
      @NonNull TextView dayWeek, @NonNull LinearLayout head, @NonNull ImageView leftDay,
      @NonNull ImageView rightDay, @NonNull ImageView settingIv, @NonNull TextView topLine) {
    this.rootView = rootView;
    this.addevent = addevent;
    this.addnote = addnote;
    this.addtask = addtask;
    this.dateLin = dateLin;
    this.dayLayout = dayLayout;
    this.dayLv = dayLv;
    this.dayMonth = dayMonth;
    this.dayWeek = dayWeek;
    this.head = head;
    this.leftDay = leftDay;
    this.rightDay = rightDay;
    this.settingIv = settingIv;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters for the
    // root from the parent; attaching is done separately below. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.widget_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any missing child the code breaks out of this block. Because id is updated before every
    // lookup, the value left in it is the id that failed, and the lines after the block turn it
    // into a resource name for the message.
    missingId: {
      id = R.id.addevent;
      ImageView addevent = ViewBindings.findChildViewById(rootView, id);
      if (addevent == null) {
        break missingId;
      }

      id = R.id.addnote;
      ImageView addnote = ViewBindings.findChildViewById(rootView, id);
      if (addnote == null) {
        break missingId;
      }

      id = R.id.addtask;
      ImageView addtask = ViewBindings.findChildViewById(rootView, id);
      if (addtask == null) {
        break missingId;
      }

      id = R.id.date_lin;
      LinearLayout dateLin = ViewBindings.findChildViewById(rootView, id);
      if (dateLin == null) {
        break missingId;
      }

      // There is no lookup here and id keeps its previous value, because this reference is the
      // root itself. A root that is not a RelativeLayout fails with ClassCastException rather than
      // the missing-view error.
      RelativeLayout dayLayout = (RelativeLayout) rootView;

      id = R.id.day_lv;
      ListView dayLv = ViewBindings.findChildViewById(rootView, id);
      if (dayLv == null) {
        break missingId;
      }

      id = R.id.day_month;
      TextView dayMonth = ViewBindings.findChildViewById(rootView, id);
      if (dayMonth == null) {
        break missingId;
      }

      id = R.id.day_week;
      TextView dayWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayWeek == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.left_day;
      ImageView leftDay = ViewBindings.findChildViewById(rootView, id);
      if (leftDay == null) {
        break missingId;
      }

      id = R.id.right_day;
      ImageView rightDay = ViewBindings.findChildViewById(rootView, id);
      if (rightDay == null) {
        break missingId;
      }

      id = R.id.setting_iv;
      ImageView settingIv = ViewBindings.findChildViewById(rootView, id);
      if (settingIv == null) {
        break missingId;
      }

      id = R.id.top_line;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new WidgetDayBinding((RelativeLayout) rootView, addevent, addnote, addtask, dateLin,
          dayLayout, dayLv, dayMonth, dayWeek, head, leftDay, rightDay, settingIv, topLine);
    }
    // getResourceName gives a readable name for the failed id, so the exception says which view
    // the layout lacks. The check fails at bind time instead of leaving a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
