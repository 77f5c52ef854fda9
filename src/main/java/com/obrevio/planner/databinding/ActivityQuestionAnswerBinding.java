/*
 * Binds the activity_question_answer layout, rooted in a LinearLayout, to typed fields: seven
 * numbered pairs of a LinearLayout and a TextView, one more TextView, and the toolbar views.
 * inflate creates the tree and passes its root to bind, and bind also accepts a tree inflated
 * elsewhere. bind resolves all seventeen children by id in a fixed order and throws on the first
 * one missing, so the private constructor is reached only with every view present.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityQuestionAnswerBinding implements ViewBinding {
  /**
   * The LinearLayout root, exposed through getRoot; it is never looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The numbered views are separate fields, not an array, so adding an eighth pair means a new
   * field, constructor parameter, assignment and lookup in bind.
   */
  @NonNull
  public final LinearLayout planner1Layout;

  @NonNull
  public final TextView planner1Tv;

  @NonNull
  public final LinearLayout planner2Layout;

  @NonNull
  public final TextView planner2Tv;

  @NonNull
  public final LinearLayout planner3Layout;

  @NonNull
  public final TextView planner3Tv;

  @NonNull
  public final LinearLayout planner4Layout;

  @NonNull
  public final TextView planner4Tv;

  @NonNull
  public final LinearLayout planner5Layout;

  @NonNull
  public final TextView planner5Tv;

  @NonNull
  public final LinearLayout planner6Layout;

  @NonNull
  public final TextView planner6Tv;

  @NonNull
  public final LinearLayout planner7Layout;

  @NonNull
  public final TextView planner7Tv;

  /**
   * Stands apart from the numbered pairs: only a TextView, with no LinearLayout of its own.
   */
  @NonNull
  public final TextView plannerOtherTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  private ActivityQuestionAnswerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout planner1Layout, @NonNull TextView planner1Tv,
      @NonNull LinearLayout planner2Layout, @NonNull TextView planner2Tv,
      @NonNull LinearLayout planner3Layout, @NonNull TextView planner3Tv,
      @NonNull LinearLayout planner4Layout, @NonNull TextView planner4Tv,
      @NonNull LinearLayout planner5Layout, @NonNull TextView planner5Tv,
      @NonNull LinearLayout planner6Layout, @NonNull TextView planner6Tv,
      @NonNull LinearLayout planner7Layout, @NonNull TextView planner7Tv,
      @NonNull TextView plannerOtherTv, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.planner1Layout = planner1Layout;
    this.planner1Tv = planner1Tv;
    this.planner2Layout = planner2Layout;
    this.planner2Tv = planner2Tv;
    this.planner3Layout = planner3Layout;
    this.planner3Tv = planner3Tv;
    this.planner4Layout = planner4Layout;
    this.planner4Tv = planner4Tv;
    this.planner5Layout = planner5Layout;
    this.planner5Tv = planner5Tv;
    this.planner6Layout = planner6Layout;
    this.planner6Tv = planner6Tv;
    this.planner7Layout = planner7Layout;
    this.planner7Tv = planner7Tv;
    this.plannerOtherTv = plannerOtherTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so root layout_ attributes are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to inflate, whose return value would then be the parent instead
    // of the layout root that bind requires.
    View root = inflater.inflate(R.layout.activity_question_answer, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null; a null parent with true fails on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionAnswerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before every lookup; for example, if the planner1 views are found but
      // planner2_layout is not, the break leaves id as R.id.planner2_layout.
      id = R.id.planner1_layout;
      LinearLayout planner1Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner1Layout == null) {
        break missingId;
      }

      id = R.id.planner1_tv;
      TextView planner1Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner1Tv == null) {
        break missingId;
      }

      id = R.id.planner2_layout;
      LinearLayout planner2Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner2Layout == null) {
        break missingId;
      }

      id = R.id.planner2_tv;
      TextView planner2Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner2Tv == null) {
        break missingId;
      }

      id = R.id.planner3_layout;
      LinearLayout planner3Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner3Layout == null) {
        break missingId;
      }

      id = R.id.planner3_tv;
      TextView planner3Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner3Tv == null) {
        break missingId;
      }

      id = R.id.planner4_layout;
      LinearLayout planner4Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner4Layout == null) {
        break missingId;
      }

      id = R.id.planner4_tv;
      TextView planner4Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner4Tv == null) {
        break missingId;
      }

      id = R.id.planner5_layout;
      LinearLayout planner5Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner5Layout == null) {
        break missingId;
      }

      id = R.id.planner5_tv;
      TextView planner5Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner5Tv == null) {
        break missingId;
      }

      id = R.id.planner6_layout;
      LinearLayout planner6Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner6Layout == null) {
        break missingId;
      }

      id = R.id.planner6_tv;
      TextView planner6Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner6Tv == null) {
        break missingId;
      }

      id = R.id.planner7_layout;
      LinearLayout planner7Layout = ViewBindings.findChildViewById(rootView, id);
      if (planner7Layout == null) {
        break missingId;
      }

      id = R.id.planner7_tv;
      TextView planner7Tv = ViewBindings.findChildViewById(rootView, id);
      if (planner7Tv == null) {
        break missingId;
      }

      // Checked after all fourteen numbered views, so a missing planner_other_tv is reported only
      // when those are present.
      id = R.id.planner_other_tv;
      TextView plannerOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (plannerOtherTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The AppBarLayout lookup also throws ClassCastException if the view with this id has
      // another type.
      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; the cast to LinearLayout throws if
      // the root is another type.
      return new ActivityQuestionAnswerBinding((LinearLayout) rootView, planner1Layout, planner1Tv,
          planner2Layout, planner2Tv, planner3Layout, planner3Tv, planner4Layout, planner4Tv,
          planner5Layout, planner5Tv, planner6Layout, planner6Tv, planner7Layout, planner7Tv,
          plannerOtherTv, toolbar, toolbarLayout);
    }
    // getResourceName gives the id as package:type/entry text; throwing here means bind returns a
    // complete binding or nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
