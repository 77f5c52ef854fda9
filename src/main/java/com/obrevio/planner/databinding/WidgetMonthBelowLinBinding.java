/*
 * Holds typed references to the views of the R.layout.widget_month_below_lin layout, so callers
 * can reach them without repeated findViewById calls. A caller either inflates the layout through
 * one of the two inflate methods, both of which end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required child by its resource id in a fixed order. Only
 * when every lookup succeeds does it build the object through the private constructor; otherwise
 * it throws, naming the first id it could not find. Every field is final, so an instance is a
 * fixed snapshot of one inflated tree, and its LinearLayout root is exposed both through getRoot
 * and through monthAllLin.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private. The fields, and bind's lookups, are ordered
 * alphabetically by name, which is why ordinal-named groups such as five and four appear out of
 * numeric order.
 */
public final class WidgetMonthBelowLinBinding implements ViewBinding {
  /**
   * This is the inflated layout root. bind casts the view it receives to LinearLayout, so a root
   * of any other type fails with ClassCastException during binding, before any instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The heng fields come in 42 Line/Tv pairs whose two-digit suffixes run 11 to 17, 21 to 27 and
   * so on up to 61 to 67. Each Line is a TextView and each Tv is a RelativeLayout despite the Tv
   * suffix, so a Tv field offers no setText of its own.
   */
  @NonNull
  public final TextView heng11Line;

  @NonNull
  public final RelativeLayout heng11Tv;

  @NonNull
  public final TextView heng12Line;

  @NonNull
  public final RelativeLayout heng12Tv;

  @NonNull
  public final TextView heng13Line;

  @NonNull
  public final RelativeLayout heng13Tv;

  @NonNull
  public final TextView heng14Line;

  @NonNull
  public final RelativeLayout heng14Tv;

  @NonNull
  public final TextView heng15Line;

  @NonNull
  public final RelativeLayout heng15Tv;

  @NonNull
  public final TextView heng16Line;

  @NonNull
  public final RelativeLayout heng16Tv;

  @NonNull
  public final TextView heng17Line;

  @NonNull
  public final RelativeLayout heng17Tv;

  /**
   * This is the second group of seven pairs, suffixes 21 to 27. It keeps the Line-then-Tv order of
   * the first group, and bind fills it in that same order.
   */
  @NonNull
  public final TextView heng21Line;

  @NonNull
  public final RelativeLayout heng21Tv;

  @NonNull
  public final TextView heng22Line;

  @NonNull
  public final RelativeLayout heng22Tv;

  @NonNull
  public final TextView heng23Line;

  @NonNull
  public final RelativeLayout heng23Tv;

  @NonNull
  public final TextView heng24Line;

  @NonNull
  public final RelativeLayout heng24Tv;

  @NonNull
  public final TextView heng25Line;

  @NonNull
  public final RelativeLayout heng25Tv;

  @NonNull
  public final TextView heng26Line;

  @NonNull
  public final RelativeLayout heng26Tv;

  @NonNull
  public final TextView heng27Line;

  @NonNull
  public final RelativeLayout heng27Tv;

  @NonNull
  public final TextView heng31Line;

  @NonNull
  public final RelativeLayout heng31Tv;

  @NonNull
  public final TextView heng32Line;

  @NonNull
  public final RelativeLayout heng32Tv;

  @NonNull
  public final TextView heng33Line;

  @NonNull
  public final RelativeLayout heng33Tv;

  @NonNull
  public final TextView heng34Line;

  @NonNull
  public final RelativeLayout heng34Tv;

  @NonNull
  public final TextView heng35Line;

  @NonNull
  public final RelativeLayout heng35Tv;

  @NonNull
  public final TextView heng36Line;

  @NonNull
  public final RelativeLayout heng36Tv;

  @NonNull
  public final TextView heng37Line;

  @NonNull
  public final RelativeLayout heng37Tv;

  @NonNull
  public final TextView heng41Line;

  @NonNull
  public final RelativeLayout heng41Tv;

  @NonNull
  public final TextView heng42Line;

  @NonNull
  public final RelativeLayout heng42Tv;

  @NonNull
  public final TextView heng43Line;

  @NonNull
  public final RelativeLayout heng43Tv;

  @NonNull
  public final TextView heng44Line;

  @NonNull
  public final RelativeLayout heng44Tv;

  @NonNull
  public final TextView heng45Line;

  @NonNull
  public final RelativeLayout heng45Tv;

  @NonNull
  public final TextView heng46Line;

  @NonNull
  public final RelativeLayout heng46Tv;

  @NonNull
  public final TextView heng47Line;

  @NonNull
  public final RelativeLayout heng47Tv;

  @NonNull
  public final TextView heng51Line;

  @NonNull
  public final RelativeLayout heng51Tv;

  @NonNull
  public final TextView heng52Line;

  @NonNull
  public final RelativeLayout heng52Tv;

  @NonNull
  public final TextView heng53Line;

  @NonNull
  public final RelativeLayout heng53Tv;

  @NonNull
  public final TextView heng54Line;

  @NonNull
  public final RelativeLayout heng54Tv;

  @NonNull
  public final TextView heng55Line;

  @NonNull
  public final RelativeLayout heng55Tv;

  @NonNull
  public final TextView heng56Line;

  @NonNull
  public final RelativeLayout heng56Tv;

  @NonNull
  public final TextView heng57Line;

  @NonNull
  public final RelativeLayout heng57Tv;

  /**
   * This is the last group, suffixes 61 to 67. heng67Tv is the final heng lookup in bind, made
   * just before the root cast.
   */
  @NonNull
  public final TextView heng61Line;

  @NonNull
  public final RelativeLayout heng61Tv;

  @NonNull
  public final TextView heng62Line;

  @NonNull
  public final RelativeLayout heng62Tv;

  @NonNull
  public final TextView heng63Line;

  @NonNull
  public final RelativeLayout heng63Tv;

  @NonNull
  public final TextView heng64Line;

  @NonNull
  public final RelativeLayout heng64Tv;

  @NonNull
  public final TextView heng65Line;

  @NonNull
  public final RelativeLayout heng65Tv;

  @NonNull
  public final TextView heng66Line;

  @NonNull
  public final RelativeLayout heng66Tv;

  @NonNull
  public final TextView heng67Line;

  @NonNull
  public final RelativeLayout heng67Tv;

  /**
   * monthAllLin is not a child view. bind assigns the root itself here, so monthAllLin and
   * getRoot() return the same LinearLayout, and a change made through one is visible through the
   * other.
   */
  @NonNull
  public final LinearLayout monthAllLin;

  /**
   * The month fields are named after ordinals but are not uniform. First to fifth each have a
   * Layout, a Line and a Tv; sixth has a Layout and a Tv but no Line; seventh has only a Tv.
   */
  @NonNull
  public final LinearLayout monthFirstLayout;

  @NonNull
  public final TextView monthFirstLine;

  @NonNull
  public final TextView monthFirstTv;

  @NonNull
  public final LinearLayout monthFiveLayout;

  @NonNull
  public final TextView monthFiveLine;

  @NonNull
  public final TextView monthFiveTv;

  @NonNull
  public final LinearLayout monthFourLayout;

  @NonNull
  public final TextView monthFourLine;

  @NonNull
  public final TextView monthFourTv;

  /**
   * monthLine stands apart from the ordinal groups. Because of the alphabetical ordering, it is
   * declared and looked up between the fourth group and the second.
   */
  @NonNull
  public final TextView monthLine;

  @NonNull
  public final LinearLayout monthSecondLayout;

  @NonNull
  public final TextView monthSecondLine;

  @NonNull
  public final TextView monthSecondTv;

  /**
   * Unlike the first five ordinals, there is no monthSevenLayout or monthSevenLine field, so this
   * TextView is the only view of that group reachable through the binding.
   */
  @NonNull
  public final TextView monthSevenTv;

  /**
   * The sixth group has a container and a text view but no line view, so code that walks groups by
   * Layout, Line and Tv must handle this group separately.
   */
  @NonNull
  public final LinearLayout monthSixLayout;

  @NonNull
  public final TextView monthSixTv;

  @NonNull
  public final LinearLayout monthThirdLayout;

  @NonNull
  public final TextView monthThirdLine;

  @NonNull
  public final TextView monthThirdTv;

  /**
   * monthWeekLayout is a container looked up like the other children. The week fields below are
   * held as separate references, so the binding does not record which of them, if any, sit inside
   * it.
   */
  @NonNull
  public final LinearLayout monthWeekLayout;

  /**
   * There are six week lines and six week text views. The first of each has no numeric suffix and
   * the rest are numbered 2 to 6, matching the ids week_line, week_line_2 and so on that bind
   * resolves.
   */
  @NonNull
  public final TextView weekLine;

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
  public final TextView weekTv;

  @NonNull
  public final TextView weekTv2;

  @NonNull
  public final TextView weekTv3;

  @NonNull
  public final TextView weekTv4;

  @NonNull
  public final TextView weekTv5;

  @NonNull
  public final TextView weekTv6;

  /**
   * The constructor is private so that every instance passes through bind's null checks. It only
   * stores its 118 arguments, so its parameter order must stay in step with the call in bind.
   * Since many neighbouring parameters share a type, a swapped pair of TextView arguments would
   * still compile and would silently give two fields each other's views.
   */
  private WidgetMonthBelowLinBinding(@NonNull LinearLayout rootView, @NonNull TextView heng11Line,
      @NonNull RelativeLayout heng11Tv, @NonNull TextView heng12Line,
      @NonNull RelativeLayout heng12Tv, @NonNull TextView heng13Line,
      @NonNull RelativeLayout heng13Tv, @NonNull TextView heng14Line,
      @NonNull RelativeLayout heng14Tv, @NonNull TextView heng15Line,
      @NonNull RelativeLayout heng15Tv, @NonNull TextView heng16Line,
      @NonNull RelativeLayout heng16Tv, @NonNull TextView heng17Line,
      @NonNull RelativeLayout heng17Tv, @NonNull TextView heng21Line,
      @NonNull RelativeLayout heng21Tv, @NonNull TextView heng22Line,
      @NonNull RelativeLayout heng22Tv, @NonNull TextView heng23Line,
      @NonNull RelativeLayout heng23Tv, @NonNull TextView heng24Line,
      @NonNull RelativeLayout heng24Tv, @NonNull TextView heng25Line,
      @NonNull RelativeLayout heng25Tv, @NonNull TextView heng26Line,
      @NonNull RelativeLayout heng26Tv, @NonNull TextView heng27Line,
      @NonNull RelativeLayout heng27Tv, @NonNull TextView heng31Line,
      @NonNull RelativeLayout heng31Tv, @NonNull TextView heng32Line,
      @NonNull RelativeLayout heng32Tv, @NonNull TextView heng33Line,
      @NonNull RelativeLayout heng33Tv, @NonNull TextView heng34Line,
      @NonNull RelativeLayout heng34Tv, @NonNull TextView heng35Line,
      @NonNull RelativeLayout heng35Tv, @NonNull TextView heng36Line,
      @NonNull RelativeLayout heng36Tv, @NonNull TextView heng37Line,
      @NonNull RelativeLayout heng37Tv, @NonNull TextView heng41Line,
      @NonNull RelativeLayout heng41Tv, @NonNull TextView heng42Line,
      @NonNull RelativeLayout heng42Tv, @NonNull TextView heng43Line,
      @NonNull RelativeLayout heng43Tv, @NonNull TextView heng44Line,
      @NonNull RelativeLayout heng44Tv, @NonNull TextView heng45Line,
      @NonNull RelativeLayout heng45Tv, @NonNull TextView heng46Line,
      @NonNull RelativeLayout heng46Tv, @NonNull TextView heng47Line,
      @NonNull RelativeLayout heng47Tv, @NonNull TextView heng51Line,
      @NonNull RelativeLayout heng51Tv, @NonNull TextView heng52Line,
      @NonNull RelativeLayout heng52Tv, @NonNull TextView heng53Line,
      @NonNull RelativeLayout heng53Tv, @NonNull TextView heng54Line,
      @NonNull RelativeLayout heng54Tv, @NonNull TextView heng55Line,
      @NonNull RelativeLayout heng55Tv, @NonNull TextView heng56Line,
      @NonNull RelativeLayout heng56Tv, @NonNull TextView heng57Line,
      @NonNull RelativeLayout heng57Tv, @NonNull TextView heng61Line,
      @NonNull RelativeLayout heng61Tv, @NonNull TextView heng62Line,
      @NonNull RelativeLayout heng62Tv, @NonNull TextView heng63Line,
      @NonNull RelativeLayout heng63Tv, @NonNull TextView heng64Line,
      @NonNull RelativeLayout heng64Tv, @NonNull TextView heng65Line,
      @NonNull RelativeLayout heng65Tv, @NonNull TextView heng66Line,
      @NonNull RelativeLayout heng66Tv, @NonNull TextView heng67Line,
      @NonNull RelativeLayout heng67Tv, @NonNull LinearLayout monthAllLin,
      @NonNull LinearLayout monthFirstLayout, @NonNull TextView monthFirstLine,
      @NonNull TextView monthFirstTv, @NonNull LinearLayout monthFiveLayout,
      @NonNull TextView monthFiveLine, @NonNull TextView monthFiveTv,
      @NonNull LinearLayout monthFourLayout, @NonNull TextView monthFourLine,
      @NonNull TextView monthFourTv, @NonNull TextView monthLine,
      @NonNull LinearLayout monthSecondLayout, @NonNull TextView monthSecondLine,
      @NonNull TextView monthSecondTv, @NonNull TextView monthSevenTv,
      @NonNull LinearLayout monthSixLayout, @NonNull TextView monthSixTv,
      @NonNull LinearLayout monthThirdLayout, @NonNull TextView monthThirdLine,
      @NonNull TextView monthThirdTv, @NonNull LinearLayout monthWeekLayout,
      @NonNull TextView weekLine, @NonNull TextView weekLine2, @NonNull TextView weekLine3,
      @NonNull TextView weekLine4, @NonNull TextView weekLine5, @NonNull TextView weekLine6,
      @NonNull TextView weekTv, @NonNull TextView weekTv2, @NonNull TextView weekTv3,
      @NonNull TextView weekTv4, @NonNull TextView weekTv5, @NonNull TextView weekTv6) {
    // No argument is checked here. The non-null guarantee on every field comes from bind, which
    // tests each lookup before calling.
    this.rootView = rootView;
    this.heng11Line = heng11Line;
    this.heng11Tv = heng11Tv;
    this.heng12Line = heng12Line;
    this.heng12Tv = heng12Tv;
    this.heng13Line = heng13Line;
    this.heng13Tv = heng13Tv;
    this.heng14Line = heng14Line;
    this.heng14Tv = heng14Tv;
    this.heng15Line = heng15Line;
    this.heng15Tv = heng15Tv;
    this.heng16Line = heng16Line;
    this.heng16Tv = heng16Tv;
    this.heng17Line = heng17Line;
    this.heng17Tv = heng17Tv;
    this.heng21Line = heng21Line;
    this.heng21Tv = heng21Tv;
    this.heng22Line = heng22Line;
    this.heng22Tv = heng22Tv;
    this.heng23Line = heng23Line;
    this.heng23Tv = heng23Tv;
    this.heng24Line = heng24Line;
    this.heng24Tv = heng24Tv;
    this.heng25Line = heng25Line;
    this.heng25Tv = heng25Tv;
    this.heng26Line = heng26Line;
    this.heng26Tv = heng26Tv;
    this.heng27Line = heng27Line;
    this.heng27Tv = heng27Tv;
    this.heng31Line = heng31Line;
    this.heng31Tv = heng31Tv;
    this.heng32Line = heng32Line;
    this.heng32Tv = heng32Tv;
    this.heng33Line = heng33Line;
    this.heng33Tv = heng33Tv;
    this.heng34Line = heng34Line;
    this.heng34Tv = heng34Tv;
    this.heng35Line = heng35Line;
    this.heng35Tv = heng35Tv;
    this.heng36Line = heng36Line;
    this.heng36Tv = heng36Tv;
    this.heng37Line = heng37Line;
    this.heng37Tv = heng37Tv;
    this.heng41Line = heng41Line;
    this.heng41Tv = heng41Tv;
    this.heng42Line = heng42Line;
    this.heng42Tv = heng42Tv;
    this.heng43Line = heng43Line;
    this.heng43Tv = heng43Tv;
    this.heng44Line = heng44Line;
    this.heng44Tv = heng44Tv;
    this.heng45Line = heng45Line;
    this.heng45Tv = heng45Tv;
    this.heng46Line = heng46Line;
    this.heng46Tv = heng46Tv;
    this.heng47Line = heng47Line;
    this.heng47Tv = heng47Tv;
    this.heng51Line = heng51Line;
    this.heng51Tv = heng51Tv;
    this.heng52Line = heng52Line;
    this.heng52Tv = heng52Tv;
    this.heng53Line = heng53Line;
    this.heng53Tv = heng53Tv;
    this.heng54Line = heng54Line;
    this.heng54Tv = heng54Tv;
    this.heng55Line = heng55Line;
    this.heng55Tv = heng55Tv;
    this.heng56Line = heng56Line;
    this.heng56Tv = heng56Tv;
    this.heng57Line = heng57Line;
    this.heng57Tv = heng57Tv;
    this.heng61Line = heng61Line;
    this.heng61Tv = heng61Tv;
    this.heng62Line = heng62Line;
    this.heng62Tv = heng62Tv;
    this.heng63Line = heng63Line;
    this.heng63Tv = heng63Tv;
    this.heng64Line = heng64Line;
    this.heng64Tv = heng64Tv;
    this.heng65Line = heng65Line;
    this.heng65Tv = heng65Tv;
    this.heng66Line = heng66Line;
    this.heng66Tv = heng66Tv;
    this.heng67Line = heng67Line;
    this.heng67Tv = heng67Tv;
    // This receives the same object as rootView, because bind passes the cast root for both
    // parameters.
    this.monthAllLin = monthAllLin;
    this.monthFirstLayout = monthFirstLayout;
    this.monthFirstLine = monthFirstLine;
    this.monthFirstTv = monthFirstTv;
    this.monthFiveLayout = monthFiveLayout;
    this.monthFiveLine = monthFiveLine;
    this.monthFiveTv = monthFiveTv;
    this.monthFourLayout = monthFourLayout;
    this.monthFourLine = monthFourLine;
    this.monthFourTv = monthFourTv;
    this.monthLine = monthLine;
    this.monthSecondLayout = monthSecondLayout;
    this.monthSecondLine = monthSecondLine;
    this.monthSecondTv = monthSecondTv;
    this.monthSevenTv = monthSevenTv;
    this.monthSixLayout = monthSixLayout;
    this.monthSixTv = monthSixTv;
    this.monthThirdLayout = monthThirdLayout;
    this.monthThirdLine = monthThirdLine;
    this.monthThirdTv = monthThirdTv;
    this.monthWeekLayout = monthWeekLayout;
    this.weekLine = weekLine;
    this.weekLine2 = weekLine2;
    this.weekLine3 = weekLine3;
    this.weekLine4 = weekLine4;
    this.weekLine5 = weekLine5;
    this.weekLine6 = weekLine6;
    this.weekTv = weekTv;
    this.weekTv2 = weekTv2;
    this.weekTv3 = weekTv3;
    this.weekTv4 = weekTv4;
    this.weekTv5 = weekTv5;
    this.weekTv6 = weekTv6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, which is also the object held in monthAllLin.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere. The caller must add it to a hierarchy if it is to be shown.
   */
  @NonNull
  public static WidgetMonthBelowLinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the three-argument method never
    // dereferences the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout parameters for the root from that container.
   * When attachToParent is true, parent must not be null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static WidgetMonthBelowLinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root itself.
    View root = inflater.inflate(R.layout.widget_month_below_lin, parent, false);
    // Attachment is done here instead, after inflation, so root is still the layout's own top
    // view. addView with a single argument places it after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment. A missing view therefore throws while the root is already
    // added to parent, and the caller is left with a partly set up hierarchy to deal with.
    return bind(root);
  }

  /**
   * Searches under rootView once per looked-up field, 116 lookups in all, and either returns a
   * complete binding or throws; it never returns a partly filled one. It can be called directly on
   * a root inflated elsewhere, provided that root is a LinearLayout and holds every required id.
   */
  @NonNull
  public static WidgetMonthBelowLinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported below.
    int id;
    // The labeled block is the single exit for failures. Each break skips the remaining lookups
    // and the return, and lands on the code after the block with id still holding the id that was
    // not found.
    missingId: {
      // Because id is updated before each search, a failure is always reported by the right name.
      // For example, if heng11_line is present but heng11_tv is absent, the break at the second
      // check leaves id set to heng11_tv, and that name is what the exception carries.
      id = R.id.heng11_line;
      // findChildViewById returns the found view through a generic type. A view with the right id
      // but a different class passes the null check and fails with ClassCastException on this
      // assignment instead.
      TextView heng11Line = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id exists under rootView. The checks stop at the first
      // absence, so only one missing id is ever reported, even if several are absent.
      if (heng11Line == null) {
        break missingId;
      }

      id = R.id.heng11_tv;
      RelativeLayout heng11Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng11Tv == null) {
        break missingId;
      }

      id = R.id.heng12_line;
      TextView heng12Line = ViewBindings.findChildViewById(rootView, id);
      if (heng12Line == null) {
        break missingId;
      }

      id = R.id.heng12_tv;
      RelativeLayout heng12Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng12Tv == null) {
        break missingId;
      }

      id = R.id.heng13_line;
      TextView heng13Line = ViewBindings.findChildViewById(rootView, id);
      if (heng13Line == null) {
        break missingId;
      }

      id = R.id.heng13_tv;
      RelativeLayout heng13Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng13Tv == null) {
        break missingId;
      }

      id = R.id.heng14_line;
      TextView heng14Line = ViewBindings.findChildViewById(rootView, id);
      if (heng14Line == null) {
        break missingId;
      }

      id = R.id.heng14_tv;
      RelativeLayout heng14Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng14Tv == null) {
        break missingId;
      }

      id = R.id.heng15_line;
      TextView heng15Line = ViewBindings.findChildViewById(rootView, id);
      if (heng15Line == null) {
        break missingId;
      }

      id = R.id.heng15_tv;
      RelativeLayout heng15Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng15Tv == null) {
        break missingId;
      }

      id = R.id.heng16_line;
      TextView heng16Line = ViewBindings.findChildViewById(rootView, id);
      if (heng16Line == null) {
        break missingId;
      }

      id = R.id.heng16_tv;
      RelativeLayout heng16Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng16Tv == null) {
        break missingId;
      }

      id = R.id.heng17_line;
      TextView heng17Line = ViewBindings.findChildViewById(rootView, id);
      if (heng17Line == null) {
        break missingId;
      }

      id = R.id.heng17_tv;
      RelativeLayout heng17Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng17Tv == null) {
        break missingId;
      }

      // The heng lookups proceed group by group, 11 to 17, then 21 to 27, up to 61 to 67, with
      // each Line checked before its Tv. When several are missing, the one reported is the
      // earliest in that order.
      id = R.id.heng21_line;
      TextView heng21Line = ViewBindings.findChildViewById(rootView, id);
      if (heng21Line == null) {
        break missingId;
      }

      id = R.id.heng21_tv;
      RelativeLayout heng21Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng21Tv == null) {
        break missingId;
      }

      id = R.id.heng22_line;
      TextView heng22Line = ViewBindings.findChildViewById(rootView, id);
      if (heng22Line == null) {
        break missingId;
      }

      id = R.id.heng22_tv;
      RelativeLayout heng22Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng22Tv == null) {
        break missingId;
      }

      id = R.id.heng23_line;
      TextView heng23Line = ViewBindings.findChildViewById(rootView, id);
      if (heng23Line == null) {
        break missingId;
      }

      id = R.id.heng23_tv;
      RelativeLayout heng23Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng23Tv == null) {
        break missingId;
      }

      id = R.id.heng24_line;
      TextView heng24Line = ViewBindings.findChildViewById(rootView, id);
      if (heng24Line == null) {
        break missingId;
      }

      id = R.id.heng24_tv;
      RelativeLayout heng24Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng24Tv == null) {
        break missingId;
      }

      id = R.id.heng25_line;
      TextView heng25Line = ViewBindings.findChildViewById(rootView, id);
      if (heng25Line == null) {
        break missingId;
      }

      id = R.id.heng25_tv;
      RelativeLayout heng25Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng25Tv == null) {
        break missingId;
      }

      id = R.id.heng26_line;
      TextView heng26Line = ViewBindings.findChildViewById(rootView, id);
      if (heng26Line == null) {
        break missingId;
      }

      id = R.id.heng26_tv;
      RelativeLayout heng26Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng26Tv == null) {
        break missingId;
      }

      id = R.id.heng27_line;
      TextView heng27Line = ViewBindings.findChildViewById(rootView, id);
      if (heng27Line == null) {
        break missingId;
      }

      id = R.id.heng27_tv;
      RelativeLayout heng27Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng27Tv == null) {
        break missingId;
      }

      id = R.id.heng31_line;
      TextView heng31Line = ViewBindings.findChildViewById(rootView, id);
      if (heng31Line == null) {
        break missingId;
      }

      id = R.id.heng31_tv;
      RelativeLayout heng31Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng31Tv == null) {
        break missingId;
      }

      id = R.id.heng32_line;
      TextView heng32Line = ViewBindings.findChildViewById(rootView, id);
      if (heng32Line == null) {
        break missingId;
      }

      id = R.id.heng32_tv;
      RelativeLayout heng32Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng32Tv == null) {
        break missingId;
      }

      id = R.id.heng33_line;
      TextView heng33Line = ViewBindings.findChildViewById(rootView, id);
      if (heng33Line == null) {
        break missingId;
      }

      id = R.id.heng33_tv;
      RelativeLayout heng33Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng33Tv == null) {
        break missingId;
      }

      id = R.id.heng34_line;
      TextView heng34Line = ViewBindings.findChildViewById(rootView, id);
      if (heng34Line == null) {
        break missingId;
      }

      id = R.id.heng34_tv;
      RelativeLayout heng34Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng34Tv == null) {
        break missingId;
      }

      id = R.id.heng35_line;
      TextView heng35Line = ViewBindings.findChildViewById(rootView, id);
      if (heng35Line == null) {
        break missingId;
      }

      id = R.id.heng35_tv;
      RelativeLayout heng35Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng35Tv == null) {
        break missingId;
      }

      id = R.id.heng36_line;
      TextView heng36Line = ViewBindings.findChildViewById(rootView, id);
      if (heng36Line == null) {
        break missingId;
      }

      id = R.id.heng36_tv;
      RelativeLayout heng36Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng36Tv == null) {
        break missingId;
      }

      id = R.id.heng37_line;
      TextView heng37Line = ViewBindings.findChildViewById(rootView, id);
      if (heng37Line == null) {
        break missingId;
      }

      id = R.id.heng37_tv;
      RelativeLayout heng37Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng37Tv == null) {
        break missingId;
      }

      id = R.id.heng41_line;
      TextView heng41Line = ViewBindings.findChildViewById(rootView, id);
      if (heng41Line == null) {
        break missingId;
      }

      id = R.id.heng41_tv;
      RelativeLayout heng41Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng41Tv == null) {
        break missingId;
      }

      id = R.id.heng42_line;
      TextView heng42Line = ViewBindings.findChildViewById(rootView, id);
      if (heng42Line == null) {
        break missingId;
      }

      id = R.id.heng42_tv;
      RelativeLayout heng42Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng42Tv == null) {
        break missingId;
      }

      id = R.id.heng43_line;
      TextView heng43Line = ViewBindings.findChildViewById(rootView, id);
      if (heng43Line == null) {
        break missingId;
      }

      id = R.id.heng43_tv;
      RelativeLayout heng43Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng43Tv == null) {
        break missingId;
      }

      id = R.id.heng44_line;
      TextView heng44Line = ViewBindings.findChildViewById(rootView, id);
      if (heng44Line == null) {
        break missingId;
      }

      id = R.id.heng44_tv;
      RelativeLayout heng44Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng44Tv == null) {
        break missingId;
      }

      id = R.id.heng45_line;
      TextView heng45Line = ViewBindings.findChildViewById(rootView, id);
      if (heng45Line == null) {
        break missingId;
      }

      id = R.id.heng45_tv;
      RelativeLayout heng45Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng45Tv == null) {
        break missingId;
      }

      id = R.id.heng46_line;
      TextView heng46Line = ViewBindings.findChildViewById(rootView, id);
      if (heng46Line == null) {
        break missingId;
      }

      id = R.id.heng46_tv;
      RelativeLayout heng46Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng46Tv == null) {
        break missingId;
      }

      id = R.id.heng47_line;
      TextView heng47Line = ViewBindings.findChildViewById(rootView, id);
      if (heng47Line == null) {
        break missingId;
      }

      id = R.id.heng47_tv;
      RelativeLayout heng47Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng47Tv == null) {
        break missingId;
      }

      id = R.id.heng51_line;
      TextView heng51Line = ViewBindings.findChildViewById(rootView, id);
      if (heng51Line == null) {
        break missingId;
      }

      id = R.id.heng51_tv;
      RelativeLayout heng51Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng51Tv == null) {
        break missingId;
      }

      id = R.id.heng52_line;
      TextView heng52Line = ViewBindings.findChildViewById(rootView, id);
      if (heng52Line == null) {
        break missingId;
      }

      id = R.id.heng52_tv;
      RelativeLayout heng52Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng52Tv == null) {
        break missingId;
      }

      id = R.id.heng53_line;
      TextView heng53Line = ViewBindings.findChildViewById(rootView, id);
      if (heng53Line == null) {
        break missingId;
      }

      id = R.id.heng53_tv;
      RelativeLayout heng53Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng53Tv == null) {
        break missingId;
      }

      id = R.id.heng54_line;
      TextView heng54Line = ViewBindings.findChildViewById(rootView, id);
      if (heng54Line == null) {
        break missingId;
      }

      id = R.id.heng54_tv;
      RelativeLayout heng54Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng54Tv == null) {
        break missingId;
      }

      id = R.id.heng55_line;
      TextView heng55Line = ViewBindings.findChildViewById(rootView, id);
      if (heng55Line == null) {
        break missingId;
      }

      id = R.id.heng55_tv;
      RelativeLayout heng55Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng55Tv == null) {
        break missingId;
      }

      id = R.id.heng56_line;
      TextView heng56Line = ViewBindings.findChildViewById(rootView, id);
      if (heng56Line == null) {
        break missingId;
      }

      id = R.id.heng56_tv;
      RelativeLayout heng56Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng56Tv == null) {
        break missingId;
      }

      id = R.id.heng57_line;
      TextView heng57Line = ViewBindings.findChildViewById(rootView, id);
      if (heng57Line == null) {
        break missingId;
      }

      id = R.id.heng57_tv;
      RelativeLayout heng57Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng57Tv == null) {
        break missingId;
      }

      id = R.id.heng61_line;
      TextView heng61Line = ViewBindings.findChildViewById(rootView, id);
      if (heng61Line == null) {
        break missingId;
      }

      id = R.id.heng61_tv;
      RelativeLayout heng61Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng61Tv == null) {
        break missingId;
      }

      id = R.id.heng62_line;
      TextView heng62Line = ViewBindings.findChildViewById(rootView, id);
      if (heng62Line == null) {
        break missingId;
      }

      id = R.id.heng62_tv;
      RelativeLayout heng62Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng62Tv == null) {
        break missingId;
      }

      id = R.id.heng63_line;
      TextView heng63Line = ViewBindings.findChildViewById(rootView, id);
      if (heng63Line == null) {
        break missingId;
      }

      id = R.id.heng63_tv;
      RelativeLayout heng63Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng63Tv == null) {
        break missingId;
      }

      id = R.id.heng64_line;
      TextView heng64Line = ViewBindings.findChildViewById(rootView, id);
      if (heng64Line == null) {
        break missingId;
      }

      id = R.id.heng64_tv;
      RelativeLayout heng64Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng64Tv == null) {
        break missingId;
      }

      id = R.id.heng65_line;
      TextView heng65Line = ViewBindings.findChildViewById(rootView, id);
      if (heng65Line == null) {
        break missingId;
      }

      id = R.id.heng65_tv;
      RelativeLayout heng65Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng65Tv == null) {
        break missingId;
      }

      id = R.id.heng66_line;
      TextView heng66Line = ViewBindings.findChildViewById(rootView, id);
      if (heng66Line == null) {
        break missingId;
      }

      id = R.id.heng66_tv;
      RelativeLayout heng66Tv = ViewBindings.findChildViewById(rootView, id);
      if (heng66Tv == null) {
        break missingId;
      }

      id = R.id.heng67_line;
      TextView heng67Line = ViewBindings.findChildViewById(rootView, id);
      if (heng67Line == null) {
        break missingId;
      }

      id = R.id.heng67_tv;
      RelativeLayout heng67Tv = ViewBindings.findChildViewById(rootView, id);
      // heng67_tv is the last of the 84 heng checks. A tree that gets past this point has every
      // Line/Tv pair in place.
      if (heng67Tv == null) {
        break missingId;
      }

      // The root is taken as monthAllLin with no lookup and no null check. A root that is not a
      // LinearLayout throws ClassCastException here rather than the NullPointerException used for
      // missing children. Because this cast comes after all 84 heng lookups, a missing heng view
      // is reported before a wrong root type.
      LinearLayout monthAllLin = (LinearLayout) rootView;

      // Month lookups follow the alphabetical order of the field names, not ordinal order: first,
      // five, four, then monthLine, second, seven, six, third, and finally monthWeekLayout.
      id = R.id.month_first_layout;
      LinearLayout monthFirstLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstLayout == null) {
        break missingId;
      }

      id = R.id.month_first_line;
      TextView monthFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstLine == null) {
        break missingId;
      }

      id = R.id.month_first_tv;
      TextView monthFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstTv == null) {
        break missingId;
      }

      // The fifth group is checked before the fourth because "five" sorts before "four". If
      // month_five_tv and month_four_tv are both missing, the exception names month_five_tv.
      id = R.id.month_five_layout;
      LinearLayout monthFiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthFiveLayout == null) {
        break missingId;
      }

      id = R.id.month_five_line;
      TextView monthFiveLine = ViewBindings.findChildViewById(rootView, id);
      if (monthFiveLine == null) {
        break missingId;
      }

      id = R.id.month_five_tv;
      TextView monthFiveTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFiveTv == null) {
        break missingId;
      }

      id = R.id.month_four_layout;
      LinearLayout monthFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthFourLayout == null) {
        break missingId;
      }

      id = R.id.month_four_line;
      TextView monthFourLine = ViewBindings.findChildViewById(rootView, id);
      if (monthFourLine == null) {
        break missingId;
      }

      id = R.id.month_four_tv;
      TextView monthFourTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFourTv == null) {
        break missingId;
      }

      // monthLine is looked up on its own, between the fourth and second groups, and has no Layout
      // or Tv partner in this binding.
      id = R.id.month_line;
      TextView monthLine = ViewBindings.findChildViewById(rootView, id);
      if (monthLine == null) {
        break missingId;
      }

      id = R.id.month_second_layout;
      LinearLayout monthSecondLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthSecondLayout == null) {
        break missingId;
      }

      id = R.id.month_second_line;
      TextView monthSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (monthSecondLine == null) {
        break missingId;
      }

      id = R.id.month_second_tv;
      TextView monthSecondTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSecondTv == null) {
        break missingId;
      }

      // bind requires no month_seven_layout or month_seven_line id, so the layout may omit them
      // without failing here. The sixth group that follows needs a layout and a text view but no
      // line.
      id = R.id.month_seven_tv;
      TextView monthSevenTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSevenTv == null) {
        break missingId;
      }

      id = R.id.month_six_layout;
      LinearLayout monthSixLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthSixLayout == null) {
        break missingId;
      }

      id = R.id.month_six_tv;
      TextView monthSixTv = ViewBindings.findChildViewById(rootView, id);
      if (monthSixTv == null) {
        break missingId;
      }

      id = R.id.month_third_layout;
      LinearLayout monthThirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthThirdLayout == null) {
        break missingId;
      }

      id = R.id.month_third_line;
      TextView monthThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (monthThirdLine == null) {
        break missingId;
      }

      id = R.id.month_third_tv;
      TextView monthThirdTv = ViewBindings.findChildViewById(rootView, id);
      if (monthThirdTv == null) {
        break missingId;
      }

      // monthWeekLayout is required just like the views inside the groups, and it is the last
      // month lookup before the week fields.
      id = R.id.month_week_layout;
      LinearLayout monthWeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthWeekLayout == null) {
        break missingId;
      }

      // The week ids use the unsuffixed name for the first item and _2 to _6 for the rest. All six
      // lines are checked before any of the six text views.
      id = R.id.week_line;
      TextView weekLine = ViewBindings.findChildViewById(rootView, id);
      if (weekLine == null) {
        break missingId;
      }

      id = R.id.week_line_2;
      TextView weekLine2 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine2 == null) {
        break missingId;
      }

      id = R.id.week_line_3;
      TextView weekLine3 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine3 == null) {
        break missingId;
      }

      id = R.id.week_line_4;
      TextView weekLine4 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine4 == null) {
        break missingId;
      }

      id = R.id.week_line_5;
      TextView weekLine5 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine5 == null) {
        break missingId;
      }

      id = R.id.week_line_6;
      TextView weekLine6 = ViewBindings.findChildViewById(rootView, id);
      if (weekLine6 == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      id = R.id.week_tv_2;
      TextView weekTv2 = ViewBindings.findChildViewById(rootView, id);
      if (weekTv2 == null) {
        break missingId;
      }

      id = R.id.week_tv_3;
      TextView weekTv3 = ViewBindings.findChildViewById(rootView, id);
      if (weekTv3 == null) {
        break missingId;
      }

      id = R.id.week_tv_4;
      TextView weekTv4 = ViewBindings.findChildViewById(rootView, id);
      if (weekTv4 == null) {
        break missingId;
      }

      id = R.id.week_tv_5;
      TextView weekTv5 = ViewBindings.findChildViewById(rootView, id);
      if (weekTv5 == null) {
        break missingId;
      }

      // week_tv_6 is the last check of all. Passing it means all 116 lookups succeeded, and
      // control falls through to the return.
      id = R.id.week_tv_6;
      TextView weekTv6 = ViewBindings.findChildViewById(rootView, id);
      if (weekTv6 == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null, so the constructor's non-null
      // parameters hold. The root is cast again here, which cannot fail because the same cast
      // already succeeded for monthAllLin.
      return new WidgetMonthBelowLinBinding((LinearLayout) rootView, heng11Line, heng11Tv,
          heng12Line, heng12Tv, heng13Line, heng13Tv, heng14Line, heng14Tv, heng15Line, heng15Tv,
          heng16Line, heng16Tv, heng17Line, heng17Tv, heng21Line, heng21Tv, heng22Line, heng22Tv,
          heng23Line, heng23Tv, heng24Line, heng24Tv, heng25Line, heng25Tv, heng26Line, heng26Tv,
          heng27Line, heng27Tv, heng31Line, heng31Tv, heng32Line, heng32Tv, heng33Line, heng33Tv,
          heng34Line, heng34Tv, heng35Line, heng35Tv, heng36Line, heng36Tv, heng37Line, heng37Tv,
          heng41Line, heng41Tv, heng42Line, heng42Tv, heng43Line, heng43Tv, heng44Line, heng44Tv,
          heng45Line, heng45Tv, heng46Line, heng46Tv, heng47Line, heng47Tv, heng51Line, heng51Tv,
          heng52Line, heng52Tv, heng53Line, heng53Tv, heng54Line, heng54Tv, heng55Line, heng55Tv,
          heng56Line, heng56Tv, heng57Line, heng57Tv, heng61Line, heng61Tv, heng62Line, heng62Tv,
          heng63Line, heng63Tv, heng64Line, heng64Tv, heng65Line, heng65Tv, heng66Line, heng66Tv,
          heng67Line, heng67Tv, monthAllLin, monthFirstLayout, monthFirstLine, monthFirstTv,
          monthFiveLayout, monthFiveLine, monthFiveTv, monthFourLayout, monthFourLine, monthFourTv,
          monthLine, monthSecondLayout, monthSecondLine, monthSecondTv, monthSevenTv, monthSixLayout,
          monthSixTv, monthThirdLayout, monthThirdLine, monthThirdTv, monthWeekLayout, weekLine,
          weekLine2, weekLine3, weekLine4, weekLine5, weekLine6, weekTv, weekTv2, weekTv3, weekTv4,
          weekTv5, weekTv6);
    }
    // Reached only through a break. Converts the numeric id into its full resource name, in the
    // package:type/entry form, so the message is readable. This call can itself throw
    // Resources.NotFoundException if rootView's resources have no entry for the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException even though no null was dereferenced, so
    // callers that want to recover must catch that type. The message holds only the first missing
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
