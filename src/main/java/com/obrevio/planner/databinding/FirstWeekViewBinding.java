/*
 * Binds the views of the first_week_view layout to typed final fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or hands an already inflated root straight to bind. bind
 * looks up each id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. A returned binding therefore has every field set to a non-null view. Most
 * views come in seven copies numbered 1 to 7, and getRoot returns the RelativeLayout at the top of
 * the layout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Implements ViewBinding, whose contract is the getRoot method below. The constructor is private,
 * so the only way to get an instance is through inflate or bind, which check every view before
 * building one.
 */
public final class FirstWeekViewBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns. bind casts the view it is given
   * to RelativeLayout before storing it here, so a layout whose top element is any other type
   * fails with a ClassCastException, not with the missing-view exception.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of seven TextViews numbered day1 to day7. Like every public field here, it holds a
   * reference to a view inside the rootView hierarchy, not a copy, so text or visibility set
   * through it shows on screen directly.
   */
  @NonNull
  public final TextView day1Tv;

  @NonNull
  public final TextView day2Tv;

  @NonNull
  public final TextView day3Tv;

  @NonNull
  public final TextView day4Tv;

  @NonNull
  public final TextView day5Tv;

  @NonNull
  public final TextView day6Tv;

  @NonNull
  public final TextView day7Tv;

  /**
   * The seven emptyView ImageViews numbered 1 to 7 start here. bind requires all seven to exist,
   * so removing one from the layout makes bind throw for that id.
   */
  @NonNull
  public final ImageView emptyView1;

  @NonNull
  public final ImageView emptyView2;

  @NonNull
  public final ImageView emptyView3;

  @NonNull
  public final ImageView emptyView4;

  @NonNull
  public final ImageView emptyView5;

  @NonNull
  public final ImageView emptyView6;

  @NonNull
  public final ImageView emptyView7;

  /**
   * First of the seven event ImageViews. Its number matches the other numbered groups that share
   * the same suffix, such as eventNum1Tv and note1Iv.
   */
  @NonNull
  public final ImageView event1Iv;

  @NonNull
  public final ImageView event2Iv;

  @NonNull
  public final ImageView event3Iv;

  @NonNull
  public final ImageView event4Iv;

  @NonNull
  public final ImageView event5Iv;

  @NonNull
  public final ImageView event6Iv;

  @NonNull
  public final ImageView event7Iv;

  /**
   * The seven eventNum TextViews start here, numbered to line up with event1Iv to event7Iv above.
   */
  @NonNull
  public final TextView eventNum1Tv;

  @NonNull
  public final TextView eventNum2Tv;

  @NonNull
  public final TextView eventNum3Tv;

  @NonNull
  public final TextView eventNum4Tv;

  @NonNull
  public final TextView eventNum5Tv;

  @NonNull
  public final TextView eventNum6Tv;

  @NonNull
  public final TextView eventNum7Tv;

  /**
   * Single view, with no numbered copies, bound from the id flag_draw_or. The field uses the name
   * as it stands.
   */
  @NonNull
  public final TextView flagDrawOr;

  /**
   * RelativeLayout bound from guide_week_layout, and one of only a few views in this class with no
   * numbered copies.
   */
  @NonNull
  public final RelativeLayout guideWeekLayout;

  /**
   * TextView bound from guide_week_tv. Like guideWeekLayout, it has no numbered copies.
   */
  @NonNull
  public final TextView guideWeekTv;

  /**
   * First of the seven note ImageViews, numbered 1 to 7 like the event and task groups.
   */
  @NonNull
  public final ImageView note1Iv;

  @NonNull
  public final ImageView note2Iv;

  @NonNull
  public final ImageView note3Iv;

  @NonNull
  public final ImageView note4Iv;

  @NonNull
  public final ImageView note5Iv;

  @NonNull
  public final ImageView note6Iv;

  @NonNull
  public final ImageView note7Iv;

  /**
   * The seven noteNum TextViews start here, numbered to match note1Iv to note7Iv.
   */
  @NonNull
  public final TextView noteNum1Tv;

  @NonNull
  public final TextView noteNum2Tv;

  @NonNull
  public final TextView noteNum3Tv;

  @NonNull
  public final TextView noteNum4Tv;

  @NonNull
  public final TextView noteNum5Tv;

  @NonNull
  public final TextView noteNum6Tv;

  @NonNull
  public final TextView noteNum7Tv;

  /**
   * First of the seven task ImageViews. Its numbering matches the taskNum TextViews below.
   */
  @NonNull
  public final ImageView task1Iv;

  @NonNull
  public final ImageView task2Iv;

  @NonNull
  public final ImageView task3Iv;

  @NonNull
  public final ImageView task4Iv;

  @NonNull
  public final ImageView task5Iv;

  @NonNull
  public final ImageView task6Iv;

  @NonNull
  public final ImageView task7Iv;

  /**
   * The seven taskNum TextViews start here, numbered to match task1Iv to task7Iv.
   */
  @NonNull
  public final TextView taskNum1Tv;

  @NonNull
  public final TextView taskNum2Tv;

  @NonNull
  public final TextView taskNum3Tv;

  @NonNull
  public final TextView taskNum4Tv;

  @NonNull
  public final TextView taskNum5Tv;

  @NonNull
  public final TextView taskNum6Tv;

  @NonNull
  public final TextView taskNum7Tv;

  /**
   * The seven week TextViews start here, numbered 1 to 7 like the day TextViews.
   */
  @NonNull
  public final TextView week1Tv;

  @NonNull
  public final TextView week2Tv;

  @NonNull
  public final TextView week3Tv;

  @NonNull
  public final TextView week4Tv;

  @NonNull
  public final TextView week5Tv;

  @NonNull
  public final TextView week6Tv;

  @NonNull
  public final TextView week7Tv;

  /**
   * First of seven RelativeLayouts with word-style suffixes rather than digits: weekFirRl,
   * weekSecRl, weekThirRl, weekFourRl, weekFivRl, weekSixRl and weekSevRl. Because the fields are
   * ordered by name, these are split across two places in the class.
   */
  @NonNull
  public final RelativeLayout weekFirRl;

  @NonNull
  public final RelativeLayout weekFivRl;

  @NonNull
  public final RelativeLayout weekFourRl;

  /**
   * The seven weekFramlayout FrameLayouts start here. Their fields and ids keep the spelling
   * Framlayout, so any code that refers to them must use that spelling.
   */
  @NonNull
  public final FrameLayout weekFramlayout1Fl;

  @NonNull
  public final FrameLayout weekFramlayout2Fl;

  @NonNull
  public final FrameLayout weekFramlayout3Fl;

  @NonNull
  public final FrameLayout weekFramlayout4Fl;

  @NonNull
  public final FrameLayout weekFramlayout5Fl;

  @NonNull
  public final FrameLayout weekFramlayout6Fl;

  @NonNull
  public final FrameLayout weekFramlayout7Fl;

  /**
   * The seven weekLayout RelativeLayouts start here. They are a separate set from the
   * weekFirRl-style RelativeLayouts, with their own ids week_layout1 to week_layout7.
   */
  @NonNull
  public final RelativeLayout weekLayout1;

  @NonNull
  public final RelativeLayout weekLayout2;

  @NonNull
  public final RelativeLayout weekLayout3;

  @NonNull
  public final RelativeLayout weekLayout4;

  @NonNull
  public final RelativeLayout weekLayout5;

  @NonNull
  public final RelativeLayout weekLayout6;

  @NonNull
  public final RelativeLayout weekLayout7;

  /**
   * The seven weekLin LinearLayouts start here, bound from week_lin1 to week_lin7.
   */
  @NonNull
  public final LinearLayout weekLin1;

  @NonNull
  public final LinearLayout weekLin2;

  @NonNull
  public final LinearLayout weekLin3;

  @NonNull
  public final LinearLayout weekLin4;

  @NonNull
  public final LinearLayout weekLin5;

  @NonNull
  public final LinearLayout weekLin6;

  @NonNull
  public final LinearLayout weekLin7;

  /**
   * Remaining word-suffixed RelativeLayouts, which fall here in name order after the weekLin
   * group. Each one is bound and checked by bind like all the others.
   */
  @NonNull
  public final RelativeLayout weekSecRl;

  @NonNull
  public final RelativeLayout weekSevRl;

  @NonNull
  public final RelativeLayout weekSixRl;

  @NonNull
  public final RelativeLayout weekThirRl;

  /**
   * Takes the root and then every bound view in the same name order as the fields. The only call
   * is the one at the end of bind, which passes its locals positionally. Adding or removing a view
   * means changing the parameter list, the field list and that call together, or arguments land in
   * the wrong fields.
   */
  private FirstWeekViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView day1Tv,
      @NonNull TextView day2Tv, @NonNull TextView day3Tv, @NonNull TextView day4Tv,
      @NonNull TextView day5Tv, @NonNull TextView day6Tv, @NonNull TextView day7Tv,
      @NonNull ImageView emptyView1, @NonNull ImageView emptyView2, @NonNull ImageView emptyView3,
      @NonNull ImageView emptyView4, @NonNull ImageView emptyView5, @NonNull ImageView emptyView6,
      @NonNull ImageView emptyView7, @NonNull ImageView event1Iv, @NonNull ImageView event2Iv,
      @NonNull ImageView event3Iv, @NonNull ImageView event4Iv, @NonNull ImageView event5Iv,
      @NonNull ImageView event6Iv, @NonNull ImageView event7Iv, @NonNull TextView eventNum1Tv,
      @NonNull TextView eventNum2Tv, @NonNull TextView eventNum3Tv, @NonNull TextView eventNum4Tv,
      @NonNull TextView eventNum5Tv, @NonNull TextView eventNum6Tv, @NonNull TextView eventNum7Tv,
      @NonNull TextView flagDrawOr, @NonNull RelativeLayout guideWeekLayout,
      @NonNull TextView guideWeekTv, @NonNull ImageView note1Iv, @NonNull ImageView note2Iv,
      @NonNull ImageView note3Iv, @NonNull ImageView note4Iv, @NonNull ImageView note5Iv,
      @NonNull ImageView note6Iv, @NonNull ImageView note7Iv, @NonNull TextView noteNum1Tv,
      @NonNull TextView noteNum2Tv, @NonNull TextView noteNum3Tv, @NonNull TextView noteNum4Tv,
      @NonNull TextView noteNum5Tv, @NonNull TextView noteNum6Tv, @NonNull TextView noteNum7Tv,
      @NonNull ImageView task1Iv, @NonNull ImageView task2Iv, @NonNull ImageView task3Iv,
      @NonNull ImageView task4Iv, @NonNull ImageView task5Iv, @NonNull ImageView task6Iv,
      @NonNull ImageView task7Iv, @NonNull TextView taskNum1Tv, @NonNull TextView taskNum2Tv,
      @NonNull TextView taskNum3Tv, @NonNull TextView taskNum4Tv, @NonNull TextView taskNum5Tv,
      @NonNull TextView taskNum6Tv, @NonNull TextView taskNum7Tv, @NonNull TextView week1Tv,
      @NonNull TextView week2Tv, @NonNull TextView week3Tv, @NonNull TextView week4Tv,
      @NonNull TextView week5Tv, @NonNull TextView week6Tv, @NonNull TextView week7Tv,
      @NonNull RelativeLayout weekFirRl, @NonNull RelativeLayout weekFivRl,
      @NonNull RelativeLayout weekFourRl, @NonNull FrameLayout weekFramlayout1Fl,
      @NonNull FrameLayout weekFramlayout2Fl, @NonNull FrameLayout weekFramlayout3Fl,
      @NonNull FrameLayout weekFramlayout4Fl, @NonNull FrameLayout weekFramlayout5Fl,
      @NonNull FrameLayout weekFramlayout6Fl, @NonNull FrameLayout weekFramlayout7Fl,
      @NonNull RelativeLayout weekLayout1, @NonNull RelativeLayout weekLayout2,
      @NonNull RelativeLayout weekLayout3, @NonNull RelativeLayout weekLayout4,
      @NonNull RelativeLayout weekLayout5, @NonNull RelativeLayout weekLayout6,
      @NonNull RelativeLayout weekLayout7, @NonNull LinearLayout weekLin1,
      @NonNull LinearLayout weekLin2, @NonNull LinearLayout weekLin3, @NonNull LinearLayout weekLin4,
      @NonNull LinearLayout weekLin5, @NonNull LinearLayout weekLin6, @NonNull LinearLayout weekLin7,
      @NonNull RelativeLayout weekSecRl, @NonNull RelativeLayout weekSevRl,
      @NonNull RelativeLayout weekSixRl, @NonNull RelativeLayout weekThirRl) {
    // Plain stores with no checks: non-null values are guaranteed by bind's lookups before this
    // constructor runs, not here. All fields are final, so the set of views is fixed for the life
    // of the binding.
    this.rootView = rootView;
    this.day1Tv = day1Tv;
    this.day2Tv = day2Tv;
    this.day3Tv = day3Tv;
    this.day4Tv = day4Tv;
    this.day5Tv = day5Tv;
    this.day6Tv = day6Tv;
    this.day7Tv = day7Tv;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.emptyView4 = emptyView4;
    this.emptyView5 = emptyView5;
    this.emptyView6 = emptyView6;
    this.emptyView7 = emptyView7;
    this.event1Iv = event1Iv;
    this.event2Iv = event2Iv;
    this.event3Iv = event3Iv;
    this.event4Iv = event4Iv;
    this.event5Iv = event5Iv;
    this.event6Iv = event6Iv;
    this.event7Iv = event7Iv;
    this.eventNum1Tv = eventNum1Tv;
    this.eventNum2Tv = eventNum2Tv;
    this.eventNum3Tv = eventNum3Tv;
    this.eventNum4Tv = eventNum4Tv;
    this.eventNum5Tv = eventNum5Tv;
    this.eventNum6Tv = eventNum6Tv;
    this.eventNum7Tv = eventNum7Tv;
    this.flagDrawOr = flagDrawOr;
    this.guideWeekLayout = guideWeekLayout;
    this.guideWeekTv = guideWeekTv;
    this.note1Iv = note1Iv;
    this.note2Iv = note2Iv;
    this.note3Iv = note3Iv;
    this.note4Iv = note4Iv;
    this.note5Iv = note5Iv;
    this.note6Iv = note6Iv;
    this.note7Iv = note7Iv;
    this.noteNum1Tv = noteNum1Tv;
    this.noteNum2Tv = noteNum2Tv;
    this.noteNum3Tv = noteNum3Tv;
    this.noteNum4Tv = noteNum4Tv;
    this.noteNum5Tv = noteNum5Tv;
    this.noteNum6Tv = noteNum6Tv;
    this.noteNum7Tv = noteNum7Tv;
    this.task1Iv = task1Iv;
    this.task2Iv = task2Iv;
    this.task3Iv = task3Iv;
    this.task4Iv = task4Iv;
    this.task5Iv = task5Iv;
    this.task6Iv = task6Iv;
    this.task7Iv = task7Iv;
    this.taskNum1Tv = taskNum1Tv;
    this.taskNum2Tv = taskNum2Tv;
    this.taskNum3Tv = taskNum3Tv;
    this.taskNum4Tv = taskNum4Tv;
    this.taskNum5Tv = taskNum5Tv;
    this.taskNum6Tv = taskNum6Tv;
    this.taskNum7Tv = taskNum7Tv;
    this.week1Tv = week1Tv;
    this.week2Tv = week2Tv;
    this.week3Tv = week3Tv;
    this.week4Tv = week4Tv;
    this.week5Tv = week5Tv;
    this.week6Tv = week6Tv;
    this.week7Tv = week7Tv;
    this.weekFirRl = weekFirRl;
    this.weekFivRl = weekFivRl;
    this.weekFourRl = weekFourRl;
    this.weekFramlayout1Fl = weekFramlayout1Fl;
    this.weekFramlayout2Fl = weekFramlayout2Fl;
    this.weekFramlayout3Fl = weekFramlayout3Fl;
    this.weekFramlayout4Fl = weekFramlayout4Fl;
    this.weekFramlayout5Fl = weekFramlayout5Fl;
    this.weekFramlayout6Fl = weekFramlayout6Fl;
    this.weekFramlayout7Fl = weekFramlayout7Fl;
    this.weekLayout1 = weekLayout1;
    this.weekLayout2 = weekLayout2;
    this.weekLayout3 = weekLayout3;
    this.weekLayout4 = weekLayout4;
    this.weekLayout5 = weekLayout5;
    this.weekLayout6 = weekLayout6;
    this.weekLayout7 = weekLayout7;
    this.weekLin1 = weekLin1;
    this.weekLin2 = weekLin2;
    this.weekLin3 = weekLin3;
    this.weekLin4 = weekLin4;
    this.weekLin5 = weekLin5;
    this.weekLin6 = weekLin6;
    this.weekLin7 = weekLin7;
    this.weekSecRl = weekSecRl;
    this.weekSevRl = weekSevRl;
    this.weekSixRl = weekSixRl;
    this.weekThirRl = weekThirRl;
  }

  /**
   * Satisfies ViewBinding by returning the stored root. Its declared type is RelativeLayout rather
   * than View, so callers get layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root with no parent. It passes null and false, so the inflated tree has
   * no parent to take layout params from and is not added anywhere. The result still has to be
   * added to a hierarchy by the caller.
   */
  @NonNull
  public static FirstWeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced for addView.
   * When attachToParent is false, parent may be null, and a non-null parent is used only during
   * inflation.
   */
  @NonNull
  public static FirstWeekViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. Passing
    // parent still lets LayoutInflater build layout params suited to that parent. Because
    // attachToRoot is false, the returned View is the layout's own root rather than parent, which
    // is what bind needs to search.
    View root = inflater.inflate(R.layout.first_week_view, parent, false);
    // Attaching happens here, after inflation and before bind, so the view is already in parent's
    // hierarchy when the lookups run.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind's checks apply to freshly inflated views too, so inflate throws the same missing-view
    // exception as a direct bind call if the layout lacks any required id.
    return bind(root);
  }

  /**
   * Builds a binding from a root that was inflated elsewhere, for example by a fragment or an
   * adapter. The root must be a RelativeLayout containing every id below, or this method throws.
   * It does no inflating and adds nothing to any parent.
   */
  @NonNull
  public static FirstWeekViewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    // Labeled block: any break lands just after its closing brace, skipping the return. Code after
    // the block runs only when a lookup failed, and at that point id holds the failed id.
    missingId: {
      // Each step sets id before the lookup, so when a break happens, id still names the view that
      // was not found. Without that ordering, the message would name the previous, successful id.
      id = R.id.day1_tv;
      // ViewBindings.findChildViewById searches the views under rootView for the id. The result is
      // assigned straight to the declared type, so a view that exists but has a different class
      // fails with a ClassCastException here rather than as a missing view.
      TextView day1Tv = ViewBindings.findChildViewById(rootView, id);
      // Null means the id was not found under rootView. That is the only failure this block
      // reports itself.
      if (day1Tv == null) {
        break missingId;
      }

      id = R.id.day2_tv;
      TextView day2Tv = ViewBindings.findChildViewById(rootView, id);
      if (day2Tv == null) {
        break missingId;
      }

      id = R.id.day3_tv;
      TextView day3Tv = ViewBindings.findChildViewById(rootView, id);
      if (day3Tv == null) {
        break missingId;
      }

      id = R.id.day4_tv;
      TextView day4Tv = ViewBindings.findChildViewById(rootView, id);
      if (day4Tv == null) {
        break missingId;
      }

      id = R.id.day5_tv;
      TextView day5Tv = ViewBindings.findChildViewById(rootView, id);
      if (day5Tv == null) {
        break missingId;
      }

      id = R.id.day6_tv;
      TextView day6Tv = ViewBindings.findChildViewById(rootView, id);
      if (day6Tv == null) {
        break missingId;
      }

      id = R.id.day7_tv;
      TextView day7Tv = ViewBindings.findChildViewById(rootView, id);
      if (day7Tv == null) {
        break missingId;
      }

      id = R.id.empty_view1;
      ImageView emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.empty_view2;
      ImageView emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      id = R.id.empty_view3;
      ImageView emptyView3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView3 == null) {
        break missingId;
      }

      id = R.id.empty_view4;
      ImageView emptyView4 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView4 == null) {
        break missingId;
      }

      id = R.id.empty_view5;
      ImageView emptyView5 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView5 == null) {
        break missingId;
      }

      id = R.id.empty_view6;
      ImageView emptyView6 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView6 == null) {
        break missingId;
      }

      id = R.id.empty_view7;
      ImageView emptyView7 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView7 == null) {
        break missingId;
      }

      id = R.id.event1_iv;
      ImageView event1Iv = ViewBindings.findChildViewById(rootView, id);
      if (event1Iv == null) {
        break missingId;
      }

      id = R.id.event2_iv;
      ImageView event2Iv = ViewBindings.findChildViewById(rootView, id);
      if (event2Iv == null) {
        break missingId;
      }

      id = R.id.event3_iv;
      ImageView event3Iv = ViewBindings.findChildViewById(rootView, id);
      if (event3Iv == null) {
        break missingId;
      }

      id = R.id.event4_iv;
      ImageView event4Iv = ViewBindings.findChildViewById(rootView, id);
      if (event4Iv == null) {
        break missingId;
      }

      id = R.id.event5_iv;
      ImageView event5Iv = ViewBindings.findChildViewById(rootView, id);
      if (event5Iv == null) {
        break missingId;
      }

      id = R.id.event6_iv;
      ImageView event6Iv = ViewBindings.findChildViewById(rootView, id);
      if (event6Iv == null) {
        break missingId;
      }

      id = R.id.event7_iv;
      ImageView event7Iv = ViewBindings.findChildViewById(rootView, id);
      if (event7Iv == null) {
        break missingId;
      }

      id = R.id.event_num1_tv;
      TextView eventNum1Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum1Tv == null) {
        break missingId;
      }

      id = R.id.event_num2_tv;
      TextView eventNum2Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum2Tv == null) {
        break missingId;
      }

      id = R.id.event_num3_tv;
      TextView eventNum3Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum3Tv == null) {
        break missingId;
      }

      id = R.id.event_num4_tv;
      TextView eventNum4Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum4Tv == null) {
        break missingId;
      }

      id = R.id.event_num5_tv;
      TextView eventNum5Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum5Tv == null) {
        break missingId;
      }

      id = R.id.event_num6_tv;
      TextView eventNum6Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum6Tv == null) {
        break missingId;
      }

      id = R.id.event_num7_tv;
      TextView eventNum7Tv = ViewBindings.findChildViewById(rootView, id);
      if (eventNum7Tv == null) {
        break missingId;
      }

      // Lookups follow the ids' name order, so the single-view ids flag_draw_or, guide_week_layout
      // and guide_week_tv are checked between the eventNum and note groups.
      id = R.id.flag_draw_or;
      TextView flagDrawOr = ViewBindings.findChildViewById(rootView, id);
      if (flagDrawOr == null) {
        break missingId;
      }

      // guideWeekLayout is bound as a RelativeLayout. If the layout declares that id on another
      // view type, the cast fails on this line.
      id = R.id.guide_week_layout;
      RelativeLayout guideWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideWeekLayout == null) {
        break missingId;
      }

      id = R.id.guide_week_tv;
      TextView guideWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (guideWeekTv == null) {
        break missingId;
      }

      id = R.id.note1_iv;
      ImageView note1Iv = ViewBindings.findChildViewById(rootView, id);
      if (note1Iv == null) {
        break missingId;
      }

      id = R.id.note2_iv;
      ImageView note2Iv = ViewBindings.findChildViewById(rootView, id);
      if (note2Iv == null) {
        break missingId;
      }

      id = R.id.note3_iv;
      ImageView note3Iv = ViewBindings.findChildViewById(rootView, id);
      if (note3Iv == null) {
        break missingId;
      }

      id = R.id.note4_iv;
      ImageView note4Iv = ViewBindings.findChildViewById(rootView, id);
      if (note4Iv == null) {
        break missingId;
      }

      id = R.id.note5_iv;
      ImageView note5Iv = ViewBindings.findChildViewById(rootView, id);
      if (note5Iv == null) {
        break missingId;
      }

      id = R.id.note6_iv;
      ImageView note6Iv = ViewBindings.findChildViewById(rootView, id);
      if (note6Iv == null) {
        break missingId;
      }

      id = R.id.note7_iv;
      ImageView note7Iv = ViewBindings.findChildViewById(rootView, id);
      if (note7Iv == null) {
        break missingId;
      }

      id = R.id.note_num1_tv;
      TextView noteNum1Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum1Tv == null) {
        break missingId;
      }

      id = R.id.note_num2_tv;
      TextView noteNum2Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum2Tv == null) {
        break missingId;
      }

      id = R.id.note_num3_tv;
      TextView noteNum3Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum3Tv == null) {
        break missingId;
      }

      id = R.id.note_num4_tv;
      TextView noteNum4Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum4Tv == null) {
        break missingId;
      }

      id = R.id.note_num5_tv;
      TextView noteNum5Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum5Tv == null) {
        break missingId;
      }

      id = R.id.note_num6_tv;
      TextView noteNum6Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum6Tv == null) {
        break missingId;
      }

      id = R.id.note_num7_tv;
      TextView noteNum7Tv = ViewBindings.findChildViewById(rootView, id);
      if (noteNum7Tv == null) {
        break missingId;
      }

      id = R.id.task1_iv;
      ImageView task1Iv = ViewBindings.findChildViewById(rootView, id);
      if (task1Iv == null) {
        break missingId;
      }

      id = R.id.task2_iv;
      ImageView task2Iv = ViewBindings.findChildViewById(rootView, id);
      if (task2Iv == null) {
        break missingId;
      }

      id = R.id.task3_iv;
      ImageView task3Iv = ViewBindings.findChildViewById(rootView, id);
      if (task3Iv == null) {
        break missingId;
      }

      id = R.id.task4_iv;
      ImageView task4Iv = ViewBindings.findChildViewById(rootView, id);
      if (task4Iv == null) {
        break missingId;
      }

      id = R.id.task5_iv;
      ImageView task5Iv = ViewBindings.findChildViewById(rootView, id);
      if (task5Iv == null) {
        break missingId;
      }

      id = R.id.task6_iv;
      ImageView task6Iv = ViewBindings.findChildViewById(rootView, id);
      if (task6Iv == null) {
        break missingId;
      }

      id = R.id.task7_iv;
      ImageView task7Iv = ViewBindings.findChildViewById(rootView, id);
      if (task7Iv == null) {
        break missingId;
      }

      id = R.id.task_num1_tv;
      TextView taskNum1Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum1Tv == null) {
        break missingId;
      }

      id = R.id.task_num2_tv;
      TextView taskNum2Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum2Tv == null) {
        break missingId;
      }

      id = R.id.task_num3_tv;
      TextView taskNum3Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum3Tv == null) {
        break missingId;
      }

      id = R.id.task_num4_tv;
      TextView taskNum4Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum4Tv == null) {
        break missingId;
      }

      id = R.id.task_num5_tv;
      TextView taskNum5Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum5Tv == null) {
        break missingId;
      }

      id = R.id.task_num6_tv;
      TextView taskNum6Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum6Tv == null) {
        break missingId;
      }

      id = R.id.task_num7_tv;
      TextView taskNum7Tv = ViewBindings.findChildViewById(rootView, id);
      if (taskNum7Tv == null) {
        break missingId;
      }

      id = R.id.week1_tv;
      TextView week1Tv = ViewBindings.findChildViewById(rootView, id);
      if (week1Tv == null) {
        break missingId;
      }

      id = R.id.week2_tv;
      TextView week2Tv = ViewBindings.findChildViewById(rootView, id);
      if (week2Tv == null) {
        break missingId;
      }

      id = R.id.week3_tv;
      TextView week3Tv = ViewBindings.findChildViewById(rootView, id);
      if (week3Tv == null) {
        break missingId;
      }

      id = R.id.week4_tv;
      TextView week4Tv = ViewBindings.findChildViewById(rootView, id);
      if (week4Tv == null) {
        break missingId;
      }

      id = R.id.week5_tv;
      TextView week5Tv = ViewBindings.findChildViewById(rootView, id);
      if (week5Tv == null) {
        break missingId;
      }

      id = R.id.week6_tv;
      TextView week6Tv = ViewBindings.findChildViewById(rootView, id);
      if (week6Tv == null) {
        break missingId;
      }

      id = R.id.week7_tv;
      TextView week7Tv = ViewBindings.findChildViewById(rootView, id);
      if (week7Tv == null) {
        break missingId;
      }

      // The word-suffixed RelativeLayouts are checked in name order: fir, fiv, four here, then
      // sec, sev, six, thir near the end. Only the first missing one in that order is reported,
      // even if several are missing.
      id = R.id.week_fir_rl;
      RelativeLayout weekFirRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFirRl == null) {
        break missingId;
      }

      id = R.id.week_fiv_rl;
      RelativeLayout weekFivRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFivRl == null) {
        break missingId;
      }

      id = R.id.week_four_rl;
      RelativeLayout weekFourRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFourRl == null) {
        break missingId;
      }

      id = R.id.week_framlayout1_fl;
      FrameLayout weekFramlayout1Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout1Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout2_fl;
      FrameLayout weekFramlayout2Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout2Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout3_fl;
      FrameLayout weekFramlayout3Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout3Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout4_fl;
      FrameLayout weekFramlayout4Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout4Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout5_fl;
      FrameLayout weekFramlayout5Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout5Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout6_fl;
      FrameLayout weekFramlayout6Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout6Fl == null) {
        break missingId;
      }

      id = R.id.week_framlayout7_fl;
      FrameLayout weekFramlayout7Fl = ViewBindings.findChildViewById(rootView, id);
      if (weekFramlayout7Fl == null) {
        break missingId;
      }

      id = R.id.week_layout1;
      RelativeLayout weekLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout1 == null) {
        break missingId;
      }

      id = R.id.week_layout2;
      RelativeLayout weekLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout2 == null) {
        break missingId;
      }

      id = R.id.week_layout3;
      RelativeLayout weekLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout3 == null) {
        break missingId;
      }

      id = R.id.week_layout4;
      RelativeLayout weekLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout4 == null) {
        break missingId;
      }

      id = R.id.week_layout5;
      RelativeLayout weekLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout5 == null) {
        break missingId;
      }

      id = R.id.week_layout6;
      RelativeLayout weekLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout6 == null) {
        break missingId;
      }

      id = R.id.week_layout7;
      RelativeLayout weekLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (weekLayout7 == null) {
        break missingId;
      }

      id = R.id.week_lin1;
      LinearLayout weekLin1 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin1 == null) {
        break missingId;
      }

      id = R.id.week_lin2;
      LinearLayout weekLin2 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin2 == null) {
        break missingId;
      }

      id = R.id.week_lin3;
      LinearLayout weekLin3 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin3 == null) {
        break missingId;
      }

      id = R.id.week_lin4;
      LinearLayout weekLin4 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin4 == null) {
        break missingId;
      }

      id = R.id.week_lin5;
      LinearLayout weekLin5 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin5 == null) {
        break missingId;
      }

      id = R.id.week_lin6;
      LinearLayout weekLin6 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin6 == null) {
        break missingId;
      }

      id = R.id.week_lin7;
      LinearLayout weekLin7 = ViewBindings.findChildViewById(rootView, id);
      if (weekLin7 == null) {
        break missingId;
      }

      id = R.id.week_sec_rl;
      RelativeLayout weekSecRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSecRl == null) {
        break missingId;
      }

      id = R.id.week_sev_rl;
      RelativeLayout weekSevRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSevRl == null) {
        break missingId;
      }

      id = R.id.week_six_rl;
      RelativeLayout weekSixRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSixRl == null) {
        break missingId;
      }

      // Last check. If week_thir_rl is absent, id stays R.id.week_thir_rl and control jumps past
      // the return. Every earlier lookup has already succeeded at that point.
      id = R.id.week_thir_rl;
      RelativeLayout weekThirRl = ViewBindings.findChildViewById(rootView, id);
      if (weekThirRl == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast of rootView is the point where a
      // root of a type other than RelativeLayout fails. Arguments follow the constructor's
      // parameter order exactly.
      return new FirstWeekViewBinding((RelativeLayout) rootView, day1Tv, day2Tv, day3Tv, day4Tv,
          day5Tv, day6Tv, day7Tv, emptyView1, emptyView2, emptyView3, emptyView4, emptyView5,
          emptyView6, emptyView7, event1Iv, event2Iv, event3Iv, event4Iv, event5Iv, event6Iv,
          event7Iv, eventNum1Tv, eventNum2Tv, eventNum3Tv, eventNum4Tv, eventNum5Tv, eventNum6Tv,
          eventNum7Tv, flagDrawOr, guideWeekLayout, guideWeekTv, note1Iv, note2Iv, note3Iv, note4Iv,
          note5Iv, note6Iv, note7Iv, noteNum1Tv, noteNum2Tv, noteNum3Tv, noteNum4Tv, noteNum5Tv,
          noteNum6Tv, noteNum7Tv, task1Iv, task2Iv, task3Iv, task4Iv, task5Iv, task6Iv, task7Iv,
          taskNum1Tv, taskNum2Tv, taskNum3Tv, taskNum4Tv, taskNum5Tv, taskNum6Tv, taskNum7Tv,
          week1Tv, week2Tv, week3Tv, week4Tv, week5Tv, week6Tv, week7Tv, weekFirRl, weekFivRl,
          weekFourRl, weekFramlayout1Fl, weekFramlayout2Fl, weekFramlayout3Fl, weekFramlayout4Fl,
          weekFramlayout5Fl, weekFramlayout6Fl, weekFramlayout7Fl, weekLayout1, weekLayout2,
          weekLayout3, weekLayout4, weekLayout5, weekLayout6, weekLayout7, weekLin1, weekLin2,
          weekLin3, weekLin4, weekLin5, weekLin6, weekLin7, weekSecRl, weekSevRl, weekSixRl,
          weekThirRl);
    }
    // Converts the numeric id into its resource name so the message is readable. If note3_iv were
    // the first id missing, every earlier check would pass, id would equal R.id.note3_iv, and the
    // name would take the form package:id/note3_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with an unchecked exception, so no binding with a null field ever reaches a
    // caller. For the note3_iv example, the message would read "Missing required view with ID: "
    // followed by that package:id/note3_iv name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
