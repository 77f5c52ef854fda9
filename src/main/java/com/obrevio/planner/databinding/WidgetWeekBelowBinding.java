/*
 * Inflates the `widget_week_below` layout, or takes a view already inflated from it, and holds
 * typed references to 83 of its descendant views plus the root `LinearLayout`. Both `inflate`
 * overloads end in `bind`, which looks up every child by id in a fixed sequence before the private
 * constructor stores them. If any lookup comes back null, nothing is stored and a
 * `NullPointerException` naming that id's resource is thrown instead. Callers then read the public
 * final fields, or `getRoot`, to fill in or attach the views; no state is shared between
 * instances.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Instances exist only through `bind`, which checks every lookup for null before construction, so
 * each field of a returned binding refers to a real view in the inflated tree. The field names
 * follow the layout ids with underscores dropped and the next letter capitalised, e.g. `day1_tv`
 * becomes `day1Tv` and `week_fir_rl` becomes `weekFirRl`.
 */
public final class WidgetWeekBelowBinding implements ViewBinding {
  /**
   * The view passed to `bind`, cast to `LinearLayout`. `getRoot` returns it, and it is the
   * ancestor that every other field was found under.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First of seven `TextView`s numbered 1 to 7, looked up from `day1_tv` through `day7_tv`; every
   * one of the seven must exist in the layout for `bind` to succeed.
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
   * The `event1_iv` to `event7_iv` `ImageView`s, seven in all. They sit beside the matching
   * `eventNum` text fields with the same digit.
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
   * Seven `TextView`s from `event_num1_tv` to `event_num7_tv`. The digit in each name pairs it
   * with the event `ImageView` carrying the same digit.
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
   * Seven `ImageView`s bound from `note1_iv` to `note7_iv`, paired by digit with the `noteNum`
   * fields below.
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
   * `TextView`s bound from `note_num1_tv` through `note_num7_tv`; the seven of them line up by
   * digit with `note1Iv` to `note7Iv`.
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
   * Seven `ImageView`s from `task1_iv` to `task7_iv`, paired by digit with the `taskNum` fields
   * that follow.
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
   * `TextView`s from `task_num1_tv` to `task_num7_tv`, matched by digit with `task1Iv` to
   * `task7Iv`.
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
   * Seven `TextView`s bound from `week1_tv` to `week7_tv`; like every other field they are
   * required, and the last group to be looked up with a plain numeric suffix and a `_tv` ending.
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
   * The containers come in pairs per ordinal prefix, such as `weekFirLayout` and `weekFirRl`. All
   * of them are `LinearLayout`s except `weekSixRl`. Changing an element's type in the layout
   * requires changing the field, the constructor parameter and the local in `bind` together;
   * otherwise the assignment from the generic lookup fails with a `ClassCastException`.
   */
  @NonNull
  public final LinearLayout weekFirLayout;

  @NonNull
  public final LinearLayout weekFirRl;

  @NonNull
  public final LinearLayout weekFivLayout;

  @NonNull
  public final LinearLayout weekFivRl;

  @NonNull
  public final LinearLayout weekFourLayout;

  @NonNull
  public final LinearLayout weekFourRl;

  /**
   * Seven `LinearLayout`s from `week_lin1` to `week_lin7`, looked up right after the ordinal-named
   * containers and before the `week_line` group.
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
   * Only six `TextView`s exist here, `week_line1` to `week_line6`, against seven in the other
   * numbered groups. `bind` requires exactly these six ids and looks up no seventh.
   */
  @NonNull
  public final TextView weekLine1;

  @NonNull
  public final TextView weekLine2;

  @NonNull
  public final TextView weekLine3;

  @NonNull
  public final TextView weekLine4;

  @NonNull
  public final TextView weekLine5;

  @NonNull
  public final TextView weekLine6;

  @NonNull
  public final LinearLayout weekSecLayout;

  @NonNull
  public final LinearLayout weekSecRl;

  @NonNull
  public final LinearLayout weekSevLayout;

  @NonNull
  public final LinearLayout weekSevRl;

  @NonNull
  public final LinearLayout weekSixLayout;

  /**
   * The one `RelativeLayout` among the `Rl` fields. Its declared type must match the element in
   * the layout, or `bind` throws a `ClassCastException` when the lookup result is assigned.
   */
  @NonNull
  public final RelativeLayout weekSixRl;

  @NonNull
  public final LinearLayout weekThirdLayout;

  @NonNull
  public final LinearLayout weekThirdRl;

  /**
   * Private, and called only from `bind` once every lookup has returned non-null. The parameters
   * are positional and share types heavily, e.g. dozens of `TextView`s in a row. Reordering them
   * here without reordering the call in `bind` would still compile but store views in the wrong
   * fields.
   */
  private WidgetWeekBelowBinding(@NonNull LinearLayout rootView, @NonNull TextView day1Tv,
      @NonNull TextView day2Tv, @NonNull TextView day3Tv, @NonNull TextView day4Tv,
      @NonNull TextView day5Tv, @NonNull TextView day6Tv, @NonNull TextView day7Tv,
      @NonNull ImageView event1Iv, @NonNull ImageView event2Iv, @NonNull ImageView event3Iv,
      @NonNull ImageView event4Iv, @NonNull ImageView event5Iv, @NonNull ImageView event6Iv,
      @NonNull ImageView event7Iv, @NonNull TextView eventNum1Tv, @NonNull TextView eventNum2Tv,
      @NonNull TextView eventNum3Tv, @NonNull TextView eventNum4Tv, @NonNull TextView eventNum5Tv,
      @NonNull TextView eventNum6Tv, @NonNull TextView eventNum7Tv, @NonNull ImageView note1Iv,
      @NonNull ImageView note2Iv, @NonNull ImageView note3Iv, @NonNull ImageView note4Iv,
      @NonNull ImageView note5Iv, @NonNull ImageView note6Iv, @NonNull ImageView note7Iv,
      @NonNull TextView noteNum1Tv, @NonNull TextView noteNum2Tv, @NonNull TextView noteNum3Tv,
      @NonNull TextView noteNum4Tv, @NonNull TextView noteNum5Tv, @NonNull TextView noteNum6Tv,
      @NonNull TextView noteNum7Tv, @NonNull ImageView task1Iv, @NonNull ImageView task2Iv,
      @NonNull ImageView task3Iv, @NonNull ImageView task4Iv, @NonNull ImageView task5Iv,
      @NonNull ImageView task6Iv, @NonNull ImageView task7Iv, @NonNull TextView taskNum1Tv,
      @NonNull TextView taskNum2Tv, @NonNull TextView taskNum3Tv, @NonNull TextView taskNum4Tv,
      @NonNull TextView taskNum5Tv, @NonNull TextView taskNum6Tv, @NonNull TextView taskNum7Tv,
      @NonNull TextView week1Tv, @NonNull TextView week2Tv, @NonNull TextView week3Tv,
      @NonNull TextView week4Tv, @NonNull TextView week5Tv, @NonNull TextView week6Tv,
      @NonNull TextView week7Tv, @NonNull LinearLayout weekFirLayout,
      @NonNull LinearLayout weekFirRl, @NonNull LinearLayout weekFivLayout,
      @NonNull LinearLayout weekFivRl, @NonNull LinearLayout weekFourLayout,
      @NonNull LinearLayout weekFourRl, @NonNull LinearLayout weekLin1,
      @NonNull LinearLayout weekLin2, @NonNull LinearLayout weekLin3,
      @NonNull LinearLayout weekLin4, @NonNull LinearLayout weekLin5,
      @NonNull LinearLayout weekLin6, @NonNull LinearLayout weekLin7, @NonNull TextView weekLine1,
      @NonNull TextView weekLine2, @NonNull TextView weekLine3, @NonNull TextView weekLine4,
      @NonNull TextView weekLine5, @NonNull TextView weekLine6, @NonNull LinearLayout weekSecLayout,
      @NonNull LinearLayout weekSecRl, @NonNull LinearLayout weekSevLayout,
      @NonNull LinearLayout weekSevRl, @NonNull LinearLayout weekSixLayout,
      @NonNull RelativeLayout weekSixRl, @NonNull LinearLayout weekThirdLayout,
      @NonNull LinearLayout weekThirdRl) {
    // Plain field stores with no copying or checks; the null checks have already happened in
    // `bind`.
    this.rootView = rootView;
    this.day1Tv = day1Tv;
    this.day2Tv = day2Tv;
    this.day3Tv = day3Tv;
    this.day4Tv = day4Tv;
    this.day5Tv = day5Tv;
    this.day6Tv = day6Tv;
    this.day7Tv = day7Tv;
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
    this.weekFirLayout = weekFirLayout;
    this.weekFirRl = weekFirRl;
    this.weekFivLayout = weekFivLayout;
    this.weekFivRl = weekFivRl;
    this.weekFourLayout = weekFourLayout;
    this.weekFourRl = weekFourRl;
    this.weekLin1 = weekLin1;
    this.weekLin2 = weekLin2;
    this.weekLin3 = weekLin3;
    this.weekLin4 = weekLin4;
    this.weekLin5 = weekLin5;
    this.weekLin6 = weekLin6;
    this.weekLin7 = weekLin7;
    this.weekLine1 = weekLine1;
    this.weekLine2 = weekLine2;
    this.weekLine3 = weekLine3;
    this.weekLine4 = weekLine4;
    this.weekLine5 = weekLine5;
    this.weekLine6 = weekLine6;
    this.weekSecLayout = weekSecLayout;
    this.weekSecRl = weekSecRl;
    this.weekSevLayout = weekSevLayout;
    this.weekSevRl = weekSevRl;
    this.weekSixLayout = weekSixLayout;
    this.weekSixRl = weekSixRl;
    this.weekThirdLayout = weekThirdLayout;
    this.weekThirdRl = weekThirdRl;
  }

  /**
   * Satisfies `ViewBinding` by returning the stored root with its narrower `LinearLayout` type.
   * This is the view a caller adds to a hierarchy, or passes on wherever a root view is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, `LayoutInflater` has no parent
   * to build layout params for, so the root's own layout attributes are not applied until the
   * caller adds it somewhere.
   */
  @NonNull
  public static WidgetWeekBelowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater build the root's layout params. Attaching is done
   * here by hand rather than by the inflater. If `attachToParent` is true, `parent` must be
   * non-null, because `addView` is called on it directly.
   */
  @NonNull
  public static WidgetWeekBelowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is passed even when attaching is wanted. With `true`, `LayoutInflater` returns the
    // parent instead of the inflated root, and `bind` would then search from the parent and cast
    // it to `LinearLayout`.
    View root = inflater.inflate(R.layout.widget_week_below, parent, false);
    // The view is added to the parent before `bind` runs, so if a lookup then fails, the exception
    // leaves the view already attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, binding works on the inflated root alone.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a `LinearLayout` holding all 83 ids below it. A missing id
   * throws a `NullPointerException`. A root of another type passes every lookup and then fails
   * with a `ClassCastException` at the cast in the constructor call.
   */
  @NonNull
  public static WidgetWeekBelowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // `break missingId` leaves the labelled block and skips the `return`, so control reaches the
    // exception code only when a lookup failed. The success path never leaves the block normally.
    missingId: {
      // `id` is set before each lookup so that, on a break, it still holds the id that failed.
      // Example: if only `week_line3` were absent, lookups through `week_line2` succeed, `id`
      // becomes `R.id.week_line3`, the lookup returns null, and the thrown message names that
      // resource.
      id = R.id.day1_tv;
      // `findChildViewById` searches below `rootView` and returns null when nothing matches. Its
      // generic return type is narrowed by the assignment to `TextView`, so a view of another type
      // with this id fails here with a `ClassCastException` rather than a null.
      TextView day1Tv = ViewBindings.findChildViewById(rootView, id);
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

      // From here on, the order runs alphabetically by field name, event then `eventNum`, note,
      // task and so on. When several ids are missing, only the first one in this sequence is
      // reported.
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

      // The `event_num` group needs all seven ids; a gap anywhere, e.g. a missing `event_num4_tv`,
      // stops the whole bind even though the other six exist.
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

      // Note icons follow the event group. As with every step, a failure here leaves the earlier
      // found views unused, since nothing has been stored yet.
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

      // Same pattern for the `note_num` text views; each sets `id` first so the failure message
      // stays accurate.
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

      // The task icons are looked up next, still inside the same labelled block that every failure
      // breaks out of.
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

      // The task counts, seven required ids from `task_num1_tv` to `task_num7_tv`.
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

      // The `week1_tv` to `week7_tv` group closes the numbered `_tv` lookups; the container views
      // come next.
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

      // The ordinal-named containers are looked up in alphabetical order of their field names
      // (fir, fiv, four, then later sec, sev, six, third), not in numeric order.
      id = R.id.week_fir_layout;
      LinearLayout weekFirLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekFirLayout == null) {
        break missingId;
      }

      id = R.id.week_fir_rl;
      LinearLayout weekFirRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFirRl == null) {
        break missingId;
      }

      id = R.id.week_fiv_layout;
      LinearLayout weekFivLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekFivLayout == null) {
        break missingId;
      }

      id = R.id.week_fiv_rl;
      LinearLayout weekFivRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFivRl == null) {
        break missingId;
      }

      id = R.id.week_four_layout;
      LinearLayout weekFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekFourLayout == null) {
        break missingId;
      }

      id = R.id.week_four_rl;
      LinearLayout weekFourRl = ViewBindings.findChildViewById(rootView, id);
      if (weekFourRl == null) {
        break missingId;
      }

      // `week_lin` sorts before `week_line`, so all seven `week_lin` containers are checked before
      // the six `week_line` text views.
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

      // Only `week_line1` through `week_line6` are looked up; a seventh view with a matching id in
      // the layout would simply go unbound.
      id = R.id.week_line1;
      TextView weekLine1 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine1 == null) {
        break missingId;
      }

      id = R.id.week_line2;
      TextView weekLine2 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine2 == null) {
        break missingId;
      }

      id = R.id.week_line3;
      TextView weekLine3 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine3 == null) {
        break missingId;
      }

      id = R.id.week_line4;
      TextView weekLine4 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine4 == null) {
        break missingId;
      }

      id = R.id.week_line5;
      TextView weekLine5 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine5 == null) {
        break missingId;
      }

      id = R.id.week_line6;
      TextView weekLine6 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine6 == null) {
        break missingId;
      }

      // The remaining ordinal containers follow, after the `week_lin` and `week_line` groups in
      // alphabetical sequence.
      id = R.id.week_sec_layout;
      LinearLayout weekSecLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekSecLayout == null) {
        break missingId;
      }

      id = R.id.week_sec_rl;
      LinearLayout weekSecRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSecRl == null) {
        break missingId;
      }

      id = R.id.week_sev_layout;
      LinearLayout weekSevLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekSevLayout == null) {
        break missingId;
      }

      id = R.id.week_sev_rl;
      LinearLayout weekSevRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSevRl == null) {
        break missingId;
      }

      id = R.id.week_six_layout;
      LinearLayout weekSixLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekSixLayout == null) {
        break missingId;
      }

      // The local is typed `RelativeLayout` to match the field. Of all the lookups, this is the
      // only one that expects that type.
      id = R.id.week_six_rl;
      RelativeLayout weekSixRl = ViewBindings.findChildViewById(rootView, id);
      if (weekSixRl == null) {
        break missingId;
      }

      id = R.id.week_third_layout;
      LinearLayout weekThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekThirdLayout == null) {
        break missingId;
      }

      id = R.id.week_third_rl;
      LinearLayout weekThirdRl = ViewBindings.findChildViewById(rootView, id);
      if (weekThirdRl == null) {
        break missingId;
      }

      // Reached only when all 83 lookups succeeded. The root cast happens here, after the lookups,
      // so a wrong root type is reported only once every child was found.
      return new WidgetWeekBelowBinding((LinearLayout) rootView, day1Tv, day2Tv, day3Tv, day4Tv,
          day5Tv, day6Tv, day7Tv, event1Iv, event2Iv, event3Iv, event4Iv, event5Iv, event6Iv,
          event7Iv, eventNum1Tv, eventNum2Tv, eventNum3Tv, eventNum4Tv, eventNum5Tv, eventNum6Tv,
          eventNum7Tv, note1Iv, note2Iv, note3Iv, note4Iv, note5Iv, note6Iv, note7Iv, noteNum1Tv,
          noteNum2Tv, noteNum3Tv, noteNum4Tv, noteNum5Tv, noteNum6Tv, noteNum7Tv, task1Iv, task2Iv,
          task3Iv, task4Iv, task5Iv, task6Iv, task7Iv, taskNum1Tv, taskNum2Tv, taskNum3Tv,
          taskNum4Tv, taskNum5Tv, taskNum6Tv, taskNum7Tv, week1Tv, week2Tv, week3Tv, week4Tv,
          week5Tv, week6Tv, week7Tv, weekFirLayout, weekFirRl, weekFivLayout, weekFivRl,
          weekFourLayout, weekFourRl, weekLin1, weekLin2, weekLin3, weekLin4, weekLin5, weekLin6,
          weekLin7, weekLine1, weekLine2, weekLine3, weekLine4, weekLine5, weekLine6, weekSecLayout,
          weekSecRl, weekSevLayout, weekSevRl, weekSixLayout, weekSixRl, weekThirdLayout,
          weekThirdRl);
    }
    // `getResourceName` turns the failing numeric id into its full resource name for the message.
    // It throws `Resources.NotFoundException` instead if the id has no name in the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a `NullPointerException` whose message names the first missing id in lookup
    // order, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
