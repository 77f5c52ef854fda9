/*
 * Gives typed references to the views of the image viewer layout, R.layout.activity_image_show.
 * This covers a ViewPager, a CheckBox with its container, a save control, a title area and a
 * toolbar inside an AppBarLayout. The inflate overloads create the tree and pass its root to bind.
 * bind checks ten required children by id in a fixed order and throws a NullPointerException
 * naming the first missing one. If all are present, it builds the binding through the private
 * constructor. The root RelativeLayout is reachable both through getRoot and through the field
 * allLin.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityImageShowBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same object as allLin.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id but taken from the root view itself in bind.
   */
  @NonNull
  public final RelativeLayout allLin;

  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final CheckBox imageChecked;

  @NonNull
  public final LinearLayout imageCheckedLayout;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final ViewPager viewpager;

  private ActivityImageShowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allLin, @NonNull RelativeLayout checkedLayout,
      @NonNull CheckBox imageChecked, @NonNull LinearLayout imageCheckedLayout,
      @NonNull LinearLayout saveLayout, @NonNull TextView saveTv,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTv, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarLayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.checkedLayout = checkedLayout;
    this.imageChecked = imageChecked;
    this.imageCheckedLayout = imageCheckedLayout;
    this.saveLayout = saveLayout;
    this.saveTv = saveTv;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind works on. The parent,
    // if any, only shapes layout params, and addView below attaches it when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageShowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails at once
      // with a ClassCastException. id is not read on that path, because no break can happen before
      // it is first assigned.
      RelativeLayout allLin = (RelativeLayout) rootView;

      // From here on, id is set before each lookup so a break leaves it pointing at the view that
      // was not found.
      id = R.id.checked_layout;
      RelativeLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      // The checkbox and its surrounding layout are separate required views; both must exist, or
      // the check of the first one absent stops the bind.
      id = R.id.image_checked;
      CheckBox imageChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageChecked == null) {
        break missingId;
      }

      id = R.id.image_checked_layout;
      LinearLayout imageCheckedLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckedLayout == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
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

      // Last of the ten lookups; its success is what lets control reach the constructor call.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityImageShowBinding((RelativeLayout) rootView, allLin, checkedLayout,
          imageChecked, imageCheckedLayout, saveLayout, saveTv, titleLayout, titleTv, toolbar,
          toolbarLayout, viewpager);
    }
    // Executed only after a break; getResourceName gives the readable name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
