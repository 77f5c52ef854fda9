/*
 * Inflates or binds R.layout.stuff_frame_layout_mini and collects twenty-four required child views
 * under a FrameLayout root. They are one MiniLayout1, eight MiniLine views, one WeekOfMini1, and
 * seven each of dateLayout and dateTv. Both inflate overloads build the tree and pass it to bind.
 * bind looks up each id in field order and throws on the first one missing; otherwise it calls the
 * private constructor, which stores every view in a final field. No field changes after
 * construction.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class StuffFrameLayoutMiniBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it is given to FrameLayout, so a layout whose root
   * is another type throws ClassCastException when the binding is built.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout MiniLayout1;

  /**
   * MiniLine1 through MiniLine8 are held as plain View. bind therefore accepts a view of any class
   * under those ids, and callers get only View methods unless they cast.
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

  @NonNull
  public final View MiniLine8;

  /**
   * WeekOfMini1 is found among the root's descendants like every other field, so it is a separate
   * FrameLayout below the root, not the root itself.
   */
  @NonNull
  public final FrameLayout WeekOfMini1;

  /**
   * dateLayout1 through dateLayout7 are seven separate required ids. Removing any one of them from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout dateLayout1;

  @NonNull
  public final LinearLayout dateLayout2;

  @NonNull
  public final LinearLayout dateLayout3;

  @NonNull
  public final LinearLayout dateLayout4;

  @NonNull
  public final LinearLayout dateLayout5;

  @NonNull
  public final LinearLayout dateLayout6;

  @NonNull
  public final LinearLayout dateLayout7;

  /**
   * dateTv1 through dateTv7 are also each required. They are stored independently of the
   * dateLayout fields, and no link between matching numbers is made here.
   */
  @NonNull
  public final TextView dateTv1;

  @NonNull
  public final TextView dateTv2;

  @NonNull
  public final TextView dateTv3;

  @NonNull
  public final TextView dateTv4;

  @NonNull
  public final TextView dateTv5;

  @NonNull
  public final TextView dateTv6;

  @NonNull
  public final TextView dateTv7;

  /**
   * Private. It takes the root plus twenty-four views in lookup order and stores each argument
   * unchanged in the field of the same name.
   */
  private StuffFrameLayoutMiniBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout MiniLayout1, @NonNull View MiniLine1, @NonNull View MiniLine2,
      @NonNull View MiniLine3, @NonNull View MiniLine4, @NonNull View MiniLine5,
      @NonNull View MiniLine6, @NonNull View MiniLine7, @NonNull View MiniLine8,
      @NonNull FrameLayout WeekOfMini1, @NonNull LinearLayout dateLayout1,
      @NonNull LinearLayout dateLayout2, @NonNull LinearLayout dateLayout3,
      @NonNull LinearLayout dateLayout4, @NonNull LinearLayout dateLayout5,
      @NonNull LinearLayout dateLayout6, @NonNull LinearLayout dateLayout7,
      @NonNull TextView dateTv1, @NonNull TextView dateTv2, @NonNull TextView dateTv3,
      @NonNull TextView dateTv4, @NonNull TextView dateTv5, @NonNull TextView dateTv6,
      @NonNull TextView dateTv7) {
    this.rootView = rootView;
    this.MiniLayout1 = MiniLayout1;
    this.MiniLine1 = MiniLine1;
    this.MiniLine2 = MiniLine2;
    this.MiniLine3 = MiniLine3;
    this.MiniLine4 = MiniLine4;
    this.MiniLine5 = MiniLine5;
    this.MiniLine6 = MiniLine6;
    this.MiniLine7 = MiniLine7;
    this.MiniLine8 = MiniLine8;
    this.WeekOfMini1 = WeekOfMini1;
    this.dateLayout1 = dateLayout1;
    this.dateLayout2 = dateLayout2;
    this.dateLayout3 = dateLayout3;
    this.dateLayout4 = dateLayout4;
    this.dateLayout5 = dateLayout5;
    this.dateLayout6 = dateLayout6;
    this.dateLayout7 = dateLayout7;
    this.dateTv1 = dateTv1;
    this.dateTv2 = dateTv2;
    this.dateTv3 = dateTv3;
    this.dateTv4 = dateTv4;
    this.dateTv5 = dateTv5;
    this.dateTv6 = dateTv6;
    this.dateTv7 = dateTv7;
  }

  /**
   * Returns the root as FrameLayout rather than the plain View required by ViewBinding, so layout
   * methods are available without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's layout_ attributes get no LayoutParams from a
   * parent and nothing is attached.
   */
  @NonNull
  public static StuffFrameLayoutMiniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach false lets the inflater build LayoutParams from parent while
   * returning the inflated root, which is what bind needs. If attachToParent is true, parent must
   * not be null, or addView throws NullPointerException.
   */
  @NonNull
  public static StuffFrameLayoutMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stuff_frame_layout_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static StuffFrameLayoutMiniBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and is reported by its resource id.
    int id;
    // Lookups run in field order and stop at the first miss, leaving id on the missing entry. For
    // example, if MiniLayout1 and MiniLine1 through MiniLine8 are present but WeekOfMini1 is not,
    // the message names WeekOfMini1 and the fourteen date layouts and text views are never looked
    // up.
    missingId: {
      id = R.id.MiniLayout1;
      LinearLayout MiniLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLayout1 == null) {
        break missingId;
      }

      id = R.id.MiniLine1;
      // Because this local is typed View, no class check can fail here. Only an absent id ends the
      // block.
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

      id = R.id.MiniLine8;
      View MiniLine8 = ViewBindings.findChildViewById(rootView, id);
      if (MiniLine8 == null) {
        break missingId;
      }

      id = R.id.WeekOfMini1;
      // findChildViewById is generic, so the class check happens at this assignment. A view with
      // this id that is not a FrameLayout throws ClassCastException instead of reaching the null
      // check.
      FrameLayout WeekOfMini1 = ViewBindings.findChildViewById(rootView, id);
      if (WeekOfMini1 == null) {
        break missingId;
      }

      id = R.id.date_layout1;
      LinearLayout dateLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout1 == null) {
        break missingId;
      }

      id = R.id.date_layout2;
      LinearLayout dateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout2 == null) {
        break missingId;
      }

      id = R.id.date_layout3;
      LinearLayout dateLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout3 == null) {
        break missingId;
      }

      id = R.id.date_layout4;
      LinearLayout dateLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout4 == null) {
        break missingId;
      }

      id = R.id.date_layout5;
      LinearLayout dateLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout5 == null) {
        break missingId;
      }

      id = R.id.date_layout6;
      LinearLayout dateLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout6 == null) {
        break missingId;
      }

      id = R.id.date_layout7;
      LinearLayout dateLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout7 == null) {
        break missingId;
      }

      id = R.id.date_tv1;
      // A view under date_tv1 must be a TextView or a subclass of it. Any other class fails here
      // with ClassCastException rather than the missing-view message.
      TextView dateTv1 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv1 == null) {
        break missingId;
      }

      id = R.id.date_tv2;
      TextView dateTv2 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv2 == null) {
        break missingId;
      }

      id = R.id.date_tv3;
      TextView dateTv3 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv3 == null) {
        break missingId;
      }

      id = R.id.date_tv4;
      TextView dateTv4 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv4 == null) {
        break missingId;
      }

      id = R.id.date_tv5;
      TextView dateTv5 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv5 == null) {
        break missingId;
      }

      id = R.id.date_tv6;
      TextView dateTv6 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv6 == null) {
        break missingId;
      }

      id = R.id.date_tv7;
      TextView dateTv7 = ViewBindings.findChildViewById(rootView, id);
      if (dateTv7 == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups have returned views. The root cast to
      // FrameLayout happens here.
      return new StuffFrameLayoutMiniBinding((FrameLayout) rootView, MiniLayout1, MiniLine1,
          MiniLine2, MiniLine3, MiniLine4, MiniLine5, MiniLine6, MiniLine7, MiniLine8, WeekOfMini1,
          dateLayout1, dateLayout2, dateLayout3, dateLayout4, dateLayout5, dateLayout6, dateLayout7,
          dateTv1, dateTv2, dateTv3, dateTv4, dateTv5, dateTv6, dateTv7);
    }
    // getResourceName converts the numeric id into its package:type/entry name, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that names the id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
