/*
 * Gives typed access to the views of the adapter_fragment_month layout, so callers read fields
 * instead of repeating id lookups. A caller either inflates the layout through one of the two
 * inflate overloads or passes an already inflated root to bind. Both routes end in bind, which
 * finds seventy-six descendant views by resource id in a fixed order and hands them to the private
 * constructor. If any lookup comes back null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a binding that is returned always has every field
 * set. After construction the object is immutable, and getRoot exposes the LinearLayout at the top
 * of the tree.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * The only member ViewBinding requires is getRoot; everything else is public final fields read
 * directly, with no setters. Holding an instance keeps strong references to every bound view, so
 * the whole view tree stays reachable for as long as the binding is referenced.
 */
public final class AdapterFragmentMonthBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout because bind casts the root to that type; callers reach
   * it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Forty-two TextViews follow, MiniDate11 through MiniDate67, where the first digit runs 1 to 6
   * and the second 1 to 7. Each one is filled from the R.id entry with exactly the same name.
   */
  @NonNull
  public final TextView MiniDate11;

  @NonNull
  public final TextView MiniDate12;

  @NonNull
  public final TextView MiniDate13;

  @NonNull
  public final TextView MiniDate14;

  @NonNull
  public final TextView MiniDate15;

  @NonNull
  public final TextView MiniDate16;

  @NonNull
  public final TextView MiniDate17;

  @NonNull
  public final TextView MiniDate21;

  @NonNull
  public final TextView MiniDate22;

  @NonNull
  public final TextView MiniDate23;

  @NonNull
  public final TextView MiniDate24;

  @NonNull
  public final TextView MiniDate25;

  @NonNull
  public final TextView MiniDate26;

  @NonNull
  public final TextView MiniDate27;

  @NonNull
  public final TextView MiniDate31;

  @NonNull
  public final TextView MiniDate32;

  @NonNull
  public final TextView MiniDate33;

  @NonNull
  public final TextView MiniDate34;

  @NonNull
  public final TextView MiniDate35;

  @NonNull
  public final TextView MiniDate36;

  @NonNull
  public final TextView MiniDate37;

  @NonNull
  public final TextView MiniDate41;

  @NonNull
  public final TextView MiniDate42;

  @NonNull
  public final TextView MiniDate43;

  @NonNull
  public final TextView MiniDate44;

  @NonNull
  public final TextView MiniDate45;

  @NonNull
  public final TextView MiniDate46;

  @NonNull
  public final TextView MiniDate47;

  @NonNull
  public final TextView MiniDate51;

  @NonNull
  public final TextView MiniDate52;

  @NonNull
  public final TextView MiniDate53;

  @NonNull
  public final TextView MiniDate54;

  @NonNull
  public final TextView MiniDate55;

  @NonNull
  public final TextView MiniDate56;

  @NonNull
  public final TextView MiniDate57;

  @NonNull
  public final TextView MiniDate61;

  @NonNull
  public final TextView MiniDate62;

  @NonNull
  public final TextView MiniDate63;

  @NonNull
  public final TextView MiniDate64;

  @NonNull
  public final TextView MiniDate65;

  @NonNull
  public final TextView MiniDate66;

  @NonNull
  public final TextView MiniDate67;

  /**
   * MiniLine1 to MiniLine7 are typed as plain View, so bind accepts any view class for these ids
   * and callers get only View methods unless they cast.
   */
  @NonNull
  public final View MiniLine1;

  @NonNull
  public final View MiniLine2;

  @NonNull
  public final View MiniLine3;

  @NonNull
  public final View MiniLine4;

  @NonNull
  public final View MiniLine5;

  @NonNull
  public final View MiniLine6;

  @NonNull
  public final View MiniLine7;

  /**
   * Six FrameLayouts, WeekOfMini1 to WeekOfMini6, each matched to the R.id entry of the same name.
   */
  @NonNull
  public final FrameLayout WeekOfMini1;

  @NonNull
  public final FrameLayout WeekOfMini2;

  @NonNull
  public final FrameLayout WeekOfMini3;

  @NonNull
  public final FrameLayout WeekOfMini4;

  @NonNull
  public final FrameLayout WeekOfMini5;

  @NonNull
  public final FrameLayout WeekOfMini6;

  /**
   * From this field on, the ids are snake_case (month_calendar_rl) and the fields are their
   * camelCase form, so renaming an id changes the field name every caller uses.
   */
  @NonNull
  public final RelativeLayout monthCalendarRl;

  /**
   * The only field that does not belong to a numbered set.
   */
  @NonNull
  public final TextView monthFirstTv;

  /**
   * monthNote1Rl to monthNote6Rl come from month_note1_rl to month_note6_rl, in that order.
   */
  @NonNull
  public final RelativeLayout monthNote1Rl;

  @NonNull
  public final RelativeLayout monthNote2Rl;

  @NonNull
  public final RelativeLayout monthNote3Rl;

  @NonNull
  public final RelativeLayout monthNote4Rl;

  @NonNull
  public final RelativeLayout monthNote5Rl;

  @NonNull
  public final RelativeLayout monthNote6Rl;

  /**
   * noteWeekLayout1 to noteWeekLayout6 are LinearLayouts found anywhere below the root, not inside
   * any particular parent.
   */
  @NonNull
  public final LinearLayout noteWeekLayout1;

  @NonNull
  public final LinearLayout noteWeekLayout2;

  @NonNull
  public final LinearLayout noteWeekLayout3;

  @NonNull
  public final LinearLayout noteWeekLayout4;

  @NonNull
  public final LinearLayout noteWeekLayout5;

  @NonNull
  public final LinearLayout noteWeekLayout6;

  /**
   * A LinearLayout separate from the root. The weekOfYearTv fields below are searched from the
   * root as well, so they are not required to sit inside this layout.
   */
  @NonNull
  public final LinearLayout weekOfYearLayout;

  /**
   * weekOfYearTv1 to weekOfYearTv6 map to week_of_year_tv1 to week_of_year_tv6.
   */
  @NonNull
  public final TextView weekOfYearTv1;

  @NonNull
  public final TextView weekOfYearTv2;

  @NonNull
  public final TextView weekOfYearTv3;

  @NonNull
  public final TextView weekOfYearTv4;

  @NonNull
  public final TextView weekOfYearTv5;

  @NonNull
  public final TextView weekOfYearTv6;

  /**
   * Private, so bind is the only path to an instance, and every argument has already been
   * null-checked there. Many parameters share a type, so swapping two MiniDate arguments at the
   * call site would still compile but would bind the wrong views; argument order must match this
   * list exactly.
   */
  private AdapterFragmentMonthBinding(@NonNull LinearLayout rootView, @NonNull TextView MiniDate11,
      @NonNull TextView MiniDate12, @NonNull TextView MiniDate13, @NonNull TextView MiniDate14,
      @NonNull TextView MiniDate15, @NonNull TextView MiniDate16, @NonNull TextView MiniDate17,
      @NonNull TextView MiniDate21, @NonNull TextView MiniDate22, @NonNull TextView MiniDate23,
      @NonNull TextView MiniDate24, @NonNull TextView MiniDate25, @NonNull TextView MiniDate26,
      @NonNull TextView MiniDate27, @NonNull TextView MiniDate31, @NonNull TextView MiniDate32,
      @NonNull TextView MiniDate33, @NonNull TextView MiniDate34, @NonNull TextView MiniDate35,
      @NonNull TextView MiniDate36, @NonNull TextView MiniDate37, @NonNull TextView MiniDate41,
      @NonNull TextView MiniDate42, @NonNull TextView MiniDate43, @NonNull TextView MiniDate44,
      @NonNull TextView MiniDate45, @NonNull TextView MiniDate46, @NonNull TextView MiniDate47,
      @NonNull TextView MiniDate51, @NonNull TextView MiniDate52, @NonNull TextView MiniDate53,
      @NonNull TextView MiniDate54, @NonNull TextView MiniDate55, @NonNull TextView MiniDate56,
      @NonNull TextView MiniDate57, @NonNull TextView MiniDate61, @NonNull TextView MiniDate62,
      @NonNull TextView MiniDate63, @NonNull TextView MiniDate64, @NonNull TextView MiniDate65,
      @NonNull TextView MiniDate66, @NonNull TextView MiniDate67, @NonNull View MiniLine1,
      @NonNull View MiniLine2, @NonNull View MiniLine3, @NonNull View MiniLine4,
      @NonNull View MiniLine5, @NonNull View MiniLine6, @NonNull View MiniLine7,
      @NonNull FrameLayout WeekOfMini1, @NonNull FrameLayout WeekOfMini2,
      @NonNull FrameLayout WeekOfMini3, @NonNull FrameLayout WeekOfMini4,
      @NonNull FrameLayout WeekOfMini5, @NonNull FrameLayout WeekOfMini6,
      @NonNull RelativeLayout monthCalendarRl, @NonNull TextView monthFirstTv,
      @NonNull RelativeLayout monthNote1Rl, @NonNull RelativeLayout monthNote2Rl,
      @NonNull RelativeLayout monthNote3Rl, @NonNull RelativeLayout monthNote4Rl,
      @NonNull RelativeLayout monthNote5Rl, @NonNull RelativeLayout monthNote6Rl,
      @NonNull LinearLayout noteWeekLayout1, @NonNull LinearLayout noteWeekLayout2,
      @NonNull LinearLayout noteWeekLayout3, @NonNull LinearLayout noteWeekLayout4,
      @NonNull LinearLayout noteWeekLayout5, @NonNull LinearLayout noteWeekLayout6,
      @NonNull LinearLayout weekOfYearLayout, @NonNull TextView weekOfYearTv1,
      @NonNull TextView weekOfYearTv2, @NonNull TextView weekOfYearTv3,
      @NonNull TextView weekOfYearTv4, @NonNull TextView weekOfYearTv5,
      @NonNull TextView weekOfYearTv6) {
    // Each assignment stores the reference it is given; final fields mean every reference is set
    // exactly once.
    this.rootView = rootView;
    this.MiniDate11 = MiniDate11;
    this.MiniDate12 = MiniDate12;
    this.MiniDate13 = MiniDate13;
    this.MiniDate14 = MiniDate14;
    this.MiniDate15 = MiniDate15;
    this.MiniDate16 = MiniDate16;
    this.MiniDate17 = MiniDate17;
    this.MiniDate21 = MiniDate21;
    this.MiniDate22 = MiniDate22;
    this.MiniDate23 = MiniDate23;
    this.MiniDate24 = MiniDate24;
    this.MiniDate25 = MiniDate25;
    this.MiniDate26 = MiniDate26;
    this.MiniDate27 = MiniDate27;
    this.MiniDate31 = MiniDate31;
    this.MiniDate32 = MiniDate32;
    this.MiniDate33 = MiniDate33;
    this.MiniDate34 = MiniDate34;
    this.MiniDate35 = MiniDate35;
    this.MiniDate36 = MiniDate36;
    this.MiniDate37 = MiniDate37;
    this.MiniDate41 = MiniDate41;
    this.MiniDate42 = MiniDate42;
    this.MiniDate43 = MiniDate43;
    this.MiniDate44 = MiniDate44;
    this.MiniDate45 = MiniDate45;
    this.MiniDate46 = MiniDate46;
    this.MiniDate47 = MiniDate47;
    this.MiniDate51 = MiniDate51;
    this.MiniDate52 = MiniDate52;
    this.MiniDate53 = MiniDate53;
    this.MiniDate54 = MiniDate54;
    this.MiniDate55 = MiniDate55;
    this.MiniDate56 = MiniDate56;
    this.MiniDate57 = MiniDate57;
    this.MiniDate61 = MiniDate61;
    this.MiniDate62 = MiniDate62;
    this.MiniDate63 = MiniDate63;
    this.MiniDate64 = MiniDate64;
    this.MiniDate65 = MiniDate65;
    this.MiniDate66 = MiniDate66;
    this.MiniDate67 = MiniDate67;
    // The View-typed references are stored unchanged, with no narrowing to a subclass.
    this.MiniLine1 = MiniLine1;
    this.MiniLine2 = MiniLine2;
    this.MiniLine3 = MiniLine3;
    this.MiniLine4 = MiniLine4;
    this.MiniLine5 = MiniLine5;
    this.MiniLine6 = MiniLine6;
    this.MiniLine7 = MiniLine7;
    this.WeekOfMini1 = WeekOfMini1;
    this.WeekOfMini2 = WeekOfMini2;
    this.WeekOfMini3 = WeekOfMini3;
    this.WeekOfMini4 = WeekOfMini4;
    this.WeekOfMini5 = WeekOfMini5;
    this.WeekOfMini6 = WeekOfMini6;
    // The snake_case ids have already been turned into camelCase names by this point; the stored
    // values are the found views.
    this.monthCalendarRl = monthCalendarRl;
    this.monthFirstTv = monthFirstTv;
    this.monthNote1Rl = monthNote1Rl;
    this.monthNote2Rl = monthNote2Rl;
    this.monthNote3Rl = monthNote3Rl;
    this.monthNote4Rl = monthNote4Rl;
    this.monthNote5Rl = monthNote5Rl;
    this.monthNote6Rl = monthNote6Rl;
    this.noteWeekLayout1 = noteWeekLayout1;
    this.noteWeekLayout2 = noteWeekLayout2;
    this.noteWeekLayout3 = noteWeekLayout3;
    this.noteWeekLayout4 = noteWeekLayout4;
    this.noteWeekLayout5 = noteWeekLayout5;
    this.noteWeekLayout6 = noteWeekLayout6;
    // weekOfYearLayout is stored independently of its TextViews; nothing here relates the two.
    this.weekOfYearLayout = weekOfYearLayout;
    this.weekOfYearTv1 = weekOfYearTv1;
    this.weekOfYearTv2 = weekOfYearTv2;
    this.weekOfYearTv3 = weekOfYearTv3;
    this.weekOfYearTv4 = weekOfYearTv4;
    this.weekOfYearTv5 = weekOfYearTv5;
    this.weekOfYearTv6 = weekOfYearTv6;
  }

  /**
   * Returns the same root on every call, and it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build layout params from and drops
   * the root element's layout attributes; the returned root is also not attached to anything.
   */
  @NonNull
  public static AdapterFragmentMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params even when attachToParent is false, so the root keeps the
   * sizing attributes declared in the layout.
   */
  @NonNull
  public static AdapterFragmentMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater returns
    // the parent rather than the inflated view, and bind would then search the parent and cast it.
    View root = inflater.inflate(R.layout.adapter_fragment_month, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws a
    // NullPointerException before any lookup happens.
    if (attachToParent) {
      // addView appends the root as the last child of the parent.
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown while
    // the root is already a child of the parent.
    return bind(root);
  }

  /**
   * Works on any inflated view. Requirements: all seventy-six ids must be found below rootView,
   * each found view must match its declared type, and rootView itself must be a LinearLayout. Each
   * lookup is a separate tree search.
   */
  @NonNull
  public static AdapterFragmentMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break leaves this block and skips the return, falling through to the error code with id
    // still holding the resource that failed. On the normal path the block ends in a return, so
    // the code after the block runs only on a failed lookup.
    missingId: {
      // Example: if month_note3_rl is absent, the first fifty-nine lookups succeed, the sixtieth
      // sets id to R.id.month_note3_rl and gets null, and the error names that view even when
      // later views are also missing.
      id = R.id.MiniDate11;
      // The generic return type is checked at this assignment. A view that exists with this id but
      // is not a TextView raises ClassCastException here, not the missing-view exception.
      TextView MiniDate11 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate11 == null) {
        break missingId;
      }

      // Lookups run in field order, and that order decides which missing view is reported first.
      id = R.id.MiniDate12;
      TextView MiniDate12 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate12 == null) {
        break missingId;
      }

      id = R.id.MiniDate13;
      TextView MiniDate13 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate13 == null) {
        break missingId;
      }

      id = R.id.MiniDate14;
      TextView MiniDate14 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate14 == null) {
        break missingId;
      }

      id = R.id.MiniDate15;
      TextView MiniDate15 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate15 == null) {
        break missingId;
      }

      id = R.id.MiniDate16;
      TextView MiniDate16 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate16 == null) {
        break missingId;
      }

      id = R.id.MiniDate17;
      TextView MiniDate17 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate17 == null) {
        break missingId;
      }

      id = R.id.MiniDate21;
      TextView MiniDate21 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate21 == null) {
        break missingId;
      }

      id = R.id.MiniDate22;
      TextView MiniDate22 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate22 == null) {
        break missingId;
      }

      id = R.id.MiniDate23;
      TextView MiniDate23 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate23 == null) {
        break missingId;
      }

      id = R.id.MiniDate24;
      TextView MiniDate24 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate24 == null) {
        break missingId;
      }

      id = R.id.MiniDate25;
      TextView MiniDate25 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate25 == null) {
        break missingId;
      }

      id = R.id.MiniDate26;
      TextView MiniDate26 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate26 == null) {
        break missingId;
      }

      id = R.id.MiniDate27;
      TextView MiniDate27 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate27 == null) {
        break missingId;
      }

      id = R.id.MiniDate31;
      TextView MiniDate31 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate31 == null) {
        break missingId;
      }

      id = R.id.MiniDate32;
      TextView MiniDate32 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate32 == null) {
        break missingId;
      }

      id = R.id.MiniDate33;
      TextView MiniDate33 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate33 == null) {
        break missingId;
      }

      id = R.id.MiniDate34;
      TextView MiniDate34 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate34 == null) {
        break missingId;
      }

      id = R.id.MiniDate35;
      TextView MiniDate35 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate35 == null) {
        break missingId;
      }

      id = R.id.MiniDate36;
      TextView MiniDate36 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate36 == null) {
        break missingId;
      }

      id = R.id.MiniDate37;
      TextView MiniDate37 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate37 == null) {
        break missingId;
      }

      id = R.id.MiniDate41;
      TextView MiniDate41 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate41 == null) {
        break missingId;
      }

      id = R.id.MiniDate42;
      TextView MiniDate42 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate42 == null) {
        break missingId;
      }

      id = R.id.MiniDate43;
      TextView MiniDate43 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate43 == null) {
        break missingId;
      }

      id = R.id.MiniDate44;
      TextView MiniDate44 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate44 == null) {
        break missingId;
      }

      id = R.id.MiniDate45;
      TextView MiniDate45 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate45 == null) {
        break missingId;
      }

      id = R.id.MiniDate46;
      TextView MiniDate46 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate46 == null) {
        break missingId;
      }

      id = R.id.MiniDate47;
      TextView MiniDate47 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate47 == null) {
        break missingId;
      }

      id = R.id.MiniDate51;
      TextView MiniDate51 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate51 == null) {
        break missingId;
      }

      id = R.id.MiniDate52;
      TextView MiniDate52 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate52 == null) {
        break missingId;
      }

      id = R.id.MiniDate53;
      TextView MiniDate53 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate53 == null) {
        break missingId;
      }

      id = R.id.MiniDate54;
      TextView MiniDate54 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate54 == null) {
        break missingId;
      }

      id = R.id.MiniDate55;
      TextView MiniDate55 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate55 == null) {
        break missingId;
      }

      id = R.id.MiniDate56;
      TextView MiniDate56 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate56 == null) {
        break missingId;
      }

      id = R.id.MiniDate57;
      TextView MiniDate57 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate57 == null) {
        break missingId;
      }

      id = R.id.MiniDate61;
      TextView MiniDate61 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate61 == null) {
        break missingId;
      }

      id = R.id.MiniDate62;
      TextView MiniDate62 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate62 == null) {
        break missingId;
      }

      id = R.id.MiniDate63;
      TextView MiniDate63 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate63 == null) {
        break missingId;
      }

      id = R.id.MiniDate64;
      TextView MiniDate64 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate64 == null) {
        break missingId;
      }

      id = R.id.MiniDate65;
      TextView MiniDate65 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate65 == null) {
        break missingId;
      }

      id = R.id.MiniDate66;
      TextView MiniDate66 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate66 == null) {
        break missingId;
      }

      id = R.id.MiniDate67;
      TextView MiniDate67 = ViewBindings.findChildViewById(rootView, id);
      if (MiniDate67 == null) {
        break missingId;
      }

      // Declared as View, so any view class with this id passes, and only a null result causes a
      // failure.
      id = R.id.MiniLine1;
      View MiniLine1 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine1 == null) {
        break missingId;
      }

      id = R.id.MiniLine2;
      View MiniLine2 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine2 == null) {
        break missingId;
      }

      id = R.id.MiniLine3;
      View MiniLine3 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine3 == null) {
        break missingId;
      }

      id = R.id.MiniLine4;
      View MiniLine4 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine4 == null) {
        break missingId;
      }

      id = R.id.MiniLine5;
      View MiniLine5 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine5 == null) {
        break missingId;
      }

      id = R.id.MiniLine6;
      View MiniLine6 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine6 == null) {
        break missingId;
      }

      id = R.id.MiniLine7;
      View MiniLine7 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine7 == null) {
        break missingId;
      }

      // The FrameLayout assignments carry the same type check, so a mismatched view class fails
      // with ClassCastException.
      id = R.id.WeekOfMini1;
      FrameLayout WeekOfMini1 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini1 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini2;
      FrameLayout WeekOfMini2 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini2 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini3;
      FrameLayout WeekOfMini3 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini3 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini4;
      FrameLayout WeekOfMini4 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini4 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini5;
      FrameLayout WeekOfMini5 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini5 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini6;
      FrameLayout WeekOfMini6 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini6 == null) {
        break missingId;
      }

      // This lookup also switches to snake_case ids.
      id = R.id.month_calendar_rl;
      RelativeLayout monthCalendarRl = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendarRl == null) {
        break missingId;
      }

      id = R.id.month_first_tv;
      TextView monthFirstTv = ViewBindings.findChildViewById(rootView, id);
      if (monthFirstTv == null) {
        break missingId;
      }

      // The note layouts are checked in order from 1 to 6, so a missing month_note2_rl is reported
      // before a missing month_note5_rl.
      id = R.id.month_note1_rl;
      RelativeLayout monthNote1Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote1Rl == null) {
        break missingId;
      }

      id = R.id.month_note2_rl;
      RelativeLayout monthNote2Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote2Rl == null) {
        break missingId;
      }

      id = R.id.month_note3_rl;
      RelativeLayout monthNote3Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote3Rl == null) {
        break missingId;
      }

      id = R.id.month_note4_rl;
      RelativeLayout monthNote4Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote4Rl == null) {
        break missingId;
      }

      id = R.id.month_note5_rl;
      RelativeLayout monthNote5Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote5Rl == null) {
        break missingId;
      }

      id = R.id.month_note6_rl;
      RelativeLayout monthNote6Rl = ViewBindings.findChildViewById(rootView, id);
      if (monthNote6Rl == null) {
        break missingId;
      }

      // These LinearLayouts are separate from the root and are searched from it just like the
      // other views.
      id = R.id.note_week_layout1;
      LinearLayout noteWeekLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout1 == null) {
        break missingId;
      }

      id = R.id.note_week_layout2;
      LinearLayout noteWeekLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout2 == null) {
        break missingId;
      }

      id = R.id.note_week_layout3;
      LinearLayout noteWeekLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout3 == null) {
        break missingId;
      }

      id = R.id.note_week_layout4;
      LinearLayout noteWeekLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout4 == null) {
        break missingId;
      }

      id = R.id.note_week_layout5;
      LinearLayout noteWeekLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout5 == null) {
        break missingId;
      }

      id = R.id.note_week_layout6;
      LinearLayout noteWeekLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (noteWeekLayout6 == null) {
        break missingId;
      }

      // Found by searching the whole subtree; the TextViews below are not looked up inside it.
      id = R.id.week_of_year_layout;
      LinearLayout weekOfYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearLayout == null) {
        break missingId;
      }

      // A descendant search can find week_of_year_tv1 wherever it sits under the root.
      id = R.id.week_of_year_tv1;
      TextView weekOfYearTv1 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv1 == null) {
        break missingId;
      }

      id = R.id.week_of_year_tv2;
      TextView weekOfYearTv2 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv2 == null) {
        break missingId;
      }

      id = R.id.week_of_year_tv3;
      TextView weekOfYearTv3 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv3 == null) {
        break missingId;
      }

      id = R.id.week_of_year_tv4;
      TextView weekOfYearTv4 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv4 == null) {
        break missingId;
      }

      id = R.id.week_of_year_tv5;
      TextView weekOfYearTv5 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv5 == null) {
        break missingId;
      }

      // This is the last check. Passing it means all seventy-six references are non-null.
      id = R.id.week_of_year_tv6;
      TextView weekOfYearTv6 = ViewBindings.findChildViewById(rootView, id);
      if (weekOfYearTv6 == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // causes a ClassCastException, never the missing-view message. The arguments must stay in
      // constructor order.
      return new AdapterFragmentMonthBinding((LinearLayout) rootView, MiniDate11, MiniDate12,
          MiniDate13, MiniDate14, MiniDate15, MiniDate16, MiniDate17, MiniDate21, MiniDate22,
          MiniDate23, MiniDate24, MiniDate25, MiniDate26, MiniDate27, MiniDate31, MiniDate32,
          MiniDate33, MiniDate34, MiniDate35, MiniDate36, MiniDate37, MiniDate41, MiniDate42,
          MiniDate43, MiniDate44, MiniDate45, MiniDate46, MiniDate47, MiniDate51, MiniDate52,
          MiniDate53, MiniDate54, MiniDate55, MiniDate56, MiniDate57, MiniDate61, MiniDate62,
          MiniDate63, MiniDate64, MiniDate65, MiniDate66, MiniDate67, MiniLine1, MiniLine2,
          MiniLine3, MiniLine4, MiniLine5, MiniLine6, MiniLine7, WeekOfMini1, WeekOfMini2,
          WeekOfMini3, WeekOfMini4, WeekOfMini5, WeekOfMini6, monthCalendarRl, monthFirstTv,
          monthNote1Rl, monthNote2Rl, monthNote3Rl, monthNote4Rl, monthNote5Rl, monthNote6Rl,
          noteWeekLayout1, noteWeekLayout2, noteWeekLayout3, noteWeekLayout4, noteWeekLayout5,
          noteWeekLayout6, weekOfYearLayout, weekOfYearTv1, weekOfYearTv2, weekOfYearTv3,
          weekOfYearTv4, weekOfYearTv5, weekOfYearTv6);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, for
    // example a name ending in ":id/month_note3_rl" for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch exceptions around inflate or bind must
    // catch that type to detect an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
