/*
 * Binds the activity_answer_info layout to typed fields: a LinearLayout root plus thirteen
 * children, namely seven answer TextViews, the question, yes, no and still-have-question
 * TextViews, a Toolbar and an AppBarLayout. bind resolves the children one by one, in the order
 * the constructor takes them, and stops at the first absent ID. Both inflate methods end by
 * calling bind, so every path to an instance goes through those checks.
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

public final class ActivityAnswerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerTv1;

  @NonNull
  public final TextView answerTv2;

  @NonNull
  public final TextView answerTv3;

  @NonNull
  public final TextView answerTv4;

  @NonNull
  public final TextView answerTv5;

  @NonNull
  public final TextView answerTv6;

  @NonNull
  public final TextView answerTv7;

  @NonNull
  public final TextView noTv;

  @NonNull
  public final TextView questionTv;

  @NonNull
  public final TextView stillHaveQuestionTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final TextView yesTv;

  /**
   * Called only from bind after every lookup succeeded, so each argument is non-null.
   */
  private ActivityAnswerInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView answerTv1,
      @NonNull TextView answerTv2, @NonNull TextView answerTv3, @NonNull TextView answerTv4,
      @NonNull TextView answerTv5, @NonNull TextView answerTv6, @NonNull TextView answerTv7,
      @NonNull TextView noTv, @NonNull TextView questionTv, @NonNull TextView stillHaveQuestionTv,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout, @NonNull TextView yesTv) {
    this.rootView = rootView;
    this.answerTv1 = answerTv1;
    this.answerTv2 = answerTv2;
    this.answerTv3 = answerTv3;
    this.answerTv4 = answerTv4;
    this.answerTv5 = answerTv5;
    this.answerTv6 = answerTv6;
    this.answerTv7 = answerTv7;
    this.noTv = noTv;
    this.questionTv = questionTv;
    this.stillHaveQuestionTv = stillHaveQuestionTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.yesTv = yesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnswerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so layout_ attributes on the XML root have no parent to build
    // LayoutParams from and are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnswerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps root pointing at the
    // inflated layout. Passing true would make LayoutInflater return the parent instead, and bind
    // would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_answer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnswerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below sets id first, so a break carries the failing ID out of the block to the
    // message code.
    missingId: {
      id = R.id.answer_tv1;
      TextView answerTv1 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv1 == null) {
        break missingId;
      }

      id = R.id.answer_tv2;
      TextView answerTv2 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv2 == null) {
        break missingId;
      }

      id = R.id.answer_tv3;
      TextView answerTv3 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv3 == null) {
        break missingId;
      }

      id = R.id.answer_tv4;
      TextView answerTv4 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv4 == null) {
        break missingId;
      }

      id = R.id.answer_tv5;
      TextView answerTv5 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv5 == null) {
        break missingId;
      }

      id = R.id.answer_tv6;
      TextView answerTv6 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv6 == null) {
        break missingId;
      }

      id = R.id.answer_tv7;
      TextView answerTv7 = ViewBindings.findChildViewById(rootView, id);
      if (answerTv7 == null) {
        break missingId;
      }

      id = R.id.no_tv;
      TextView noTv = ViewBindings.findChildViewById(rootView, id);
      if (noTv == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = ViewBindings.findChildViewById(rootView, id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.still_have_question_tv;
      TextView stillHaveQuestionTv = ViewBindings.findChildViewById(rootView, id);
      if (stillHaveQuestionTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A match may be nested at any depth below rootView, but rootView itself is never matched.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.yes_tv;
      TextView yesTv = ViewBindings.findChildViewById(rootView, id);
      if (yesTv == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; a root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new ActivityAnswerInfoBinding((LinearLayout) rootView, answerTv1, answerTv2,
          answerTv3, answerTv4, answerTv5, answerTv6, answerTv7, noTv, questionTv,
          stillHaveQuestionTv, toolbar, toolbarLayout, yesTv);
    }
    // getResourceName turns the failing ID into its package:id/name text. If toolbar_layout and
    // yes_tv are both missing, only toolbar_layout is reported because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
