/*
 * Binds the month_txt_view layout. Its RelativeLayout root holds a RelativeLayout, a TextView, six
 * containers and seven plain View lines. Each container is found as a View and handed to
 * StuffFrameLayoutMiniBinding.bind, so this binding holds nested bindings rather than the
 * container views. Both inflate overloads build the tree and defer to bind, which checks every
 * required view in a fixed order before building the instance through the private constructor.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MonthTxtViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout guideMonthLayout;

  @NonNull
  public final TextView guideMonthTv;

  /**
   * Nested binding for mini_container1. That container's own views are reached through it; no View
   * field here holds the container itself.
   */
  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer1;

  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer2;

  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer3;

  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer4;

  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer5;

  @NonNull
  public final StuffFrameLayoutMiniBinding miniContainer6;

  /**
   * The seven lines are typed only as View, so no particular subclass is required for them.
   */
  @NonNull
  public final View miniLine1;

  @NonNull
  public final View miniLine2;

  @NonNull
  public final View miniLine3;

  @NonNull
  public final View miniLine4;

  @NonNull
  public final View miniLine5;

  @NonNull
  public final View miniLine6;

  @NonNull
  public final View miniLine7;

  /**
   * Private; bind is the only caller, after every lookup and nested bind has succeeded, so no
   * field is null.
   */
  private MonthTxtViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout guideMonthLayout, @NonNull TextView guideMonthTv,
      @NonNull StuffFrameLayoutMiniBinding miniContainer1,
      @NonNull StuffFrameLayoutMiniBinding miniContainer2,
      @NonNull StuffFrameLayoutMiniBinding miniContainer3,
      @NonNull StuffFrameLayoutMiniBinding miniContainer4,
      @NonNull StuffFrameLayoutMiniBinding miniContainer5,
      @NonNull StuffFrameLayoutMiniBinding miniContainer6, @NonNull View miniLine1,
      @NonNull View miniLine2, @NonNull View miniLine3, @NonNull View miniLine4,
      @NonNull View miniLine5, @NonNull View miniLine6, @NonNull View miniLine7) {
    this.rootView = rootView;
    this.guideMonthLayout = guideMonthLayout;
    this.guideMonthTv = guideMonthTv;
    this.miniContainer1 = miniContainer1;
    this.miniContainer2 = miniContainer2;
    this.miniContainer3 = miniContainer3;
    this.miniContainer4 = miniContainer4;
    this.miniContainer5 = miniContainer5;
    this.miniContainer6 = miniContainer6;
    this.miniLine1 = miniLine1;
    this.miniLine2 = miniLine2;
    this.miniLine3 = miniLine3;
    this.miniLine4 = miniLine4;
    this.miniLine5 = miniLine5;
    this.miniLine6 = miniLine6;
    this.miniLine7 = miniLine7;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers need no cast to use
   * RelativeLayout methods.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthTxtViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthTxtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets the root's layout params only. Attaching happens below with addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.month_txt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonthTxtViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id of the view that was not found.
    int id;
    // Checks run in this order: guide_month_layout, guide_month_tv, mini_container1 to 6, then
    // mini_line1 to 7. A break leaves id at the first missing one.
    missingId: {
      id = R.id.guide_month_layout;
      RelativeLayout guideMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideMonthLayout == null) {
        break missingId;
      }

      id = R.id.guide_month_tv;
      TextView guideMonthTv = ViewBindings.findChildViewById(rootView, id);
      if (guideMonthTv == null) {
        break missingId;
      }

      id = R.id.mini_container1;
      // Typed as View because the container is used only to build a nested binding below.
      View miniContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer1 == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here, before later ids such as
      // mini_container2 are checked. In that case this method's own message is not produced.
      StuffFrameLayoutMiniBinding binding_miniContainer1 = StuffFrameLayoutMiniBinding.bind(miniContainer1);

      id = R.id.mini_container2;
      View miniContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer2 == null) {
        break missingId;
      }
      StuffFrameLayoutMiniBinding binding_miniContainer2 = StuffFrameLayoutMiniBinding.bind(miniContainer2);

      id = R.id.mini_container3;
      View miniContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer3 == null) {
        break missingId;
      }
      StuffFrameLayoutMiniBinding binding_miniContainer3 = StuffFrameLayoutMiniBinding.bind(miniContainer3);

      id = R.id.mini_container4;
      View miniContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer4 == null) {
        break missingId;
      }
      StuffFrameLayoutMiniBinding binding_miniContainer4 = StuffFrameLayoutMiniBinding.bind(miniContainer4);

      id = R.id.mini_container5;
      View miniContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer5 == null) {
        break missingId;
      }
      StuffFrameLayoutMiniBinding binding_miniContainer5 = StuffFrameLayoutMiniBinding.bind(miniContainer5);

      id = R.id.mini_container6;
      View miniContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (miniContainer6 == null) {
        break missingId;
      }
      StuffFrameLayoutMiniBinding binding_miniContainer6 = StuffFrameLayoutMiniBinding.bind(miniContainer6);

      // Lines are checked only after all six containers have been found and bound. A missing
      // mini_line1 is reported only if every container is present.
      id = R.id.mini_line1;
      View miniLine1 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine1 == null) {
        break missingId;
      }

      id = R.id.mini_line2;
      View miniLine2 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine2 == null) {
        break missingId;
      }

      id = R.id.mini_line3;
      View miniLine3 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine3 == null) {
        break missingId;
      }

      id = R.id.mini_line4;
      View miniLine4 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine4 == null) {
        break missingId;
      }

      id = R.id.mini_line5;
      View miniLine5 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine5 == null) {
        break missingId;
      }

      id = R.id.mini_line6;
      View miniLine6 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine6 == null) {
        break missingId;
      }

      id = R.id.mini_line7;
      View miniLine7 = ViewBindings.findChildViewById(rootView, id);
      if (miniLine7 == null) {
        break missingId;
      }

      // Nested bindings, not raw container views, go to the constructor. Arguments of the same
      // type could be swapped and still compile, so their order must match the parameter list.
      return new MonthTxtViewBinding((RelativeLayout) rootView, guideMonthLayout, guideMonthTv,
          binding_miniContainer1, binding_miniContainer2, binding_miniContainer3,
          binding_miniContainer4, binding_miniContainer5, binding_miniContainer6, miniLine1,
          miniLine2, miniLine3, miniLine4, miniLine5, miniLine6, miniLine7);
    }
    // getResourceName maps the stored id to its full resource name, so a missing mini_line3 gives
    // a message ending in id/mini_line3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
