/*
 * Binds the views of the activity_note_pre_image_phone layout to final fields, so callers reach
 * them by name instead of by repeated id lookups. Both inflate methods build the view tree and
 * then hand its root to bind, which can also be called on a tree inflated elsewhere. bind checks
 * the required children in a fixed order and throws on the first absent one, so the private
 * constructor only ever receives non-null views. The root LinearLayout is stored twice, as
 * rootView and as allLin.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.MyViewPager;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityNotePreImagePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind casts the root instead of searching for a child with this id.
   */
  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout imageDeleteRl;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final MyViewPager viewpager;

  private ActivityNotePreImagePhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allLin, @NonNull ImageView deleteIv,
      @NonNull LinearLayout imageDeleteRl, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv, @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull View toolbarLine, @NonNull MyViewPager viewpager) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.deleteIv = deleteIv;
    this.imageDeleteRl = imageDeleteRl;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotePreImagePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater drops the layout_ attributes declared on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotePreImagePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout root rather than the parent, which bind needs; the
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_note_pre_image_phone, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotePreImagePhoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      LinearLayout allLin = (LinearLayout) rootView;

      // id is updated before each lookup so it names the failing view at the break; if delete_iv
      // is found but image_delete_rl is not, id ends as R.id.image_delete_rl.
      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.image_delete_rl;
      LinearLayout imageDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (imageDeleteRl == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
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

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      MyViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new ActivityNotePreImagePhoneBinding((LinearLayout) rootView, allLin, deleteIv,
          imageDeleteRl, subTitleTv, titleTv, toolbar, toolbarLayout, toolbarLine, viewpager);
    }
    // Turns the numeric id into its package:type/entry name, such as one ending in
    // id/image_delete_rl, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
