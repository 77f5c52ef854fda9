/*
 * Holds typed references to the views of the activity_export layout: a Toolbar inside an
 * AppBarLayout, a ViewPager, a type spinner, seven cal TextViews and the surrounding controls.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up each required
 * view below the root and builds the binding through the private constructor. The first absent id
 * stops the lookup and is reported by resource name in a NullPointerException, so a binding exists
 * only with every field set.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * The constructor is private and all fields are final, so instances only come from bind and their
 * references never change afterwards.
 */
public final class ActivityExportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * cal11Tv to cal17Tv are seven TextViews bound to the ids cal_11_tv through cal_17_tv, one id
   * each.
   */
  @NonNull
  public final TextView cal11Tv;

  @NonNull
  public final TextView cal12Tv;

  @NonNull
  public final TextView cal13Tv;

  @NonNull
  public final TextView cal14Tv;

  @NonNull
  public final TextView cal15Tv;

  @NonNull
  public final TextView cal16Tv;

  @NonNull
  public final TextView cal17Tv;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final TextView chooseTimeTv;

  /**
   * emailLine is typed as a plain View, so bind accepts any view type under email_line. printLine
   * and toolbarLine are declared the same way.
   */
  @NonNull
  public final View emailLine;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ViewPager exportViewPager;

  @NonNull
  public final ImageView lastMonthIv;

  /**
   * layout is the root itself, not a looked-up child, so it and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final ImageView nextMonthIv;

  @NonNull
  public final View printLine;

  @NonNull
  public final TextView printTv;

  /**
   * This is the AppCompat Toolbar, not android.widget.Toolbar. The view under R.id.toolbar must be
   * that class, or bind fails with a ClassCastException on assignment.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView toolbarType;

  @NonNull
  public final RelativeLayout typeRl;

  @NonNull
  public final AppCompatSpinner typeSpinner;

  @NonNull
  public final LinearLayout weekLayout;

  /**
   * Arguments are positional, and several runs share a type: seven TextViews in a row, and several
   * View and TextView pairs. bind must pass them in exactly this order, because a swap between
   * same-typed views would still compile.
   */
  private ActivityExportBinding(@NonNull LinearLayout rootView, @NonNull TextView cal11Tv,
      @NonNull TextView cal12Tv, @NonNull TextView cal13Tv, @NonNull TextView cal14Tv,
      @NonNull TextView cal15Tv, @NonNull TextView cal16Tv, @NonNull TextView cal17Tv,
      @NonNull LinearLayout calendarLayout, @NonNull TextView chooseTimeTv,
      @NonNull View emailLine, @NonNull TextView emailTv, @NonNull ViewPager exportViewPager,
      @NonNull ImageView lastMonthIv, @NonNull LinearLayout layout, @NonNull TextView monthTv,
      @NonNull ImageView nextMonthIv, @NonNull View printLine, @NonNull TextView printTv,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull TextView toolbarTitle, @NonNull TextView toolbarType,
      @NonNull RelativeLayout typeRl, @NonNull AppCompatSpinner typeSpinner,
      @NonNull LinearLayout weekLayout) {
    this.rootView = rootView;
    this.cal11Tv = cal11Tv;
    this.cal12Tv = cal12Tv;
    this.cal13Tv = cal13Tv;
    this.cal14Tv = cal14Tv;
    this.cal15Tv = cal15Tv;
    this.cal16Tv = cal16Tv;
    this.cal17Tv = cal17Tv;
    this.calendarLayout = calendarLayout;
    this.chooseTimeTv = chooseTimeTv;
    this.emailLine = emailLine;
    this.emailTv = emailTv;
    this.exportViewPager = exportViewPager;
    this.lastMonthIv = lastMonthIv;
    this.layout = layout;
    this.monthTv = monthTv;
    this.nextMonthIv = nextMonthIv;
    this.printLine = printLine;
    this.printTv = printTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.toolbarType = toolbarType;
    this.typeRl = typeRl;
    this.typeSpinner = typeSpinner;
    this.weekLayout = weekLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated root, not the parent, is returned for bind. The
    // parent is used only to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_export, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Leaving this block by break skips the return and goes to the error path. Checks run in
    // order. For example, with cal_11_tv through cal_13_tv found and cal_14_tv absent, id ends as
    // R.id.cal_14_tv and nothing after it is searched.
    missingId: {
      id = R.id.cal_11_tv;
      // findChildViewById looks only below rootView and yields null when the id is not found
      // there.
      TextView cal11Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal11Tv == null) {
        break missingId;
      }

      id = R.id.cal_12_tv;
      TextView cal12Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal12Tv == null) {
        break missingId;
      }

      id = R.id.cal_13_tv;
      TextView cal13Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal13Tv == null) {
        break missingId;
      }

      id = R.id.cal_14_tv;
      TextView cal14Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal14Tv == null) {
        break missingId;
      }

      id = R.id.cal_15_tv;
      TextView cal15Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal15Tv == null) {
        break missingId;
      }

      id = R.id.cal_16_tv;
      TextView cal16Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal16Tv == null) {
        break missingId;
      }

      id = R.id.cal_17_tv;
      TextView cal17Tv = ViewBindings.findChildViewById(rootView, id);
      if (cal17Tv == null) {
        break missingId;
      }

      id = R.id.calendar_layout;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.choose_time_tv;
      TextView chooseTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseTimeTv == null) {
        break missingId;
      }

      id = R.id.email_line;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.export_view_pager;
      ViewPager exportViewPager = ViewBindings.findChildViewById(rootView, id);
      if (exportViewPager == null) {
        break missingId;
      }

      id = R.id.last_month_iv;
      ImageView lastMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (lastMonthIv == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast straight to LinearLayout. A root of another
      // type throws ClassCastException rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.next_month_iv;
      ImageView nextMonthIv = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthIv == null) {
        break missingId;
      }

      id = R.id.print_line;
      View printLine = ViewBindings.findChildViewById(rootView, id);
      if (printLine == null) {
        break missingId;
      }

      id = R.id.print_tv;
      TextView printTv = ViewBindings.findChildViewById(rootView, id);
      if (printTv == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_type;
      TextView toolbarType = ViewBindings.findChildViewById(rootView, id);
      if (toolbarType == null) {
        break missingId;
      }

      id = R.id.type_rl;
      RelativeLayout typeRl = ViewBindings.findChildViewById(rootView, id);
      if (typeRl == null) {
        break missingId;
      }

      id = R.id.type_spinner;
      AppCompatSpinner typeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (typeSpinner == null) {
        break missingId;
      }

      id = R.id.week_layout;
      LinearLayout weekLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout == null) {
        break missingId;
      }

      // Only reached after all 25 lookups succeed. The root is cast once more for the rootView
      // field, the same object already held in layout.
      return new ActivityExportBinding((LinearLayout) rootView, cal11Tv, cal12Tv, cal13Tv,
          cal14Tv, cal15Tv, cal16Tv, cal17Tv, calendarLayout, chooseTimeTv, emailLine, emailTv,
          exportViewPager, lastMonthIv, layout, monthTv, nextMonthIv, printLine, printTv, toolbar,
          toolbarLayout, toolbarLine, toolbarTitle, toolbarType, typeRl, typeSpinner, weekLayout);
    }
    // getResourceName gives the id's full package:type/entry name, so the message identifies the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
