/*
 * Binds the activity_note_pre_image layout, whose root is a LinearLayout, to typed view
 * references. inflate builds the tree and passes its root to bind, which looks up each required
 * child and throws a NullPointerException naming the first id it cannot find, so every public
 * field of a returned instance is non-null.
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
import com.obrevio.planner.view.MyViewPager;

public final class ActivityNotePreImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind fills it from the cast root rather than from a lookup,
   * so it can never be the missing view.
   */
  @NonNull
  public final LinearLayout allLin;

  @NonNull
  public final ImageView notePreImageBackIv;

  @NonNull
  public final RelativeLayout notePreImageBackLayout;

  @NonNull
  public final ImageView notePreImageDeleteIv;

  @NonNull
  public final RelativeLayout notePreImageDeleteLayout;

  @NonNull
  public final TextView notePreImageSubTitleTv;

  @NonNull
  public final TextView notePreImageTitleTv;

  @NonNull
  public final LinearLayout toolbarLayout;

  @NonNull
  public final MyViewPager viewpager;

  /**
   * Private, and bind is its only caller; bind has already null-checked every view passed in.
   */
  private ActivityNotePreImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allLin,
      @NonNull ImageView notePreImageBackIv, @NonNull RelativeLayout notePreImageBackLayout,
      @NonNull ImageView notePreImageDeleteIv, @NonNull RelativeLayout notePreImageDeleteLayout,
      @NonNull TextView notePreImageSubTitleTv, @NonNull TextView notePreImageTitleTv,
      @NonNull LinearLayout toolbarLayout, @NonNull MyViewPager viewpager) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.notePreImageBackIv = notePreImageBackIv;
    this.notePreImageBackLayout = notePreImageBackLayout;
    this.notePreImageDeleteIv = notePreImageDeleteIv;
    this.notePreImageDeleteLayout = notePreImageDeleteLayout;
    this.notePreImageSubTitleTv = notePreImageSubTitleTv;
    this.notePreImageTitleTv = notePreImageTitleTv;
    this.toolbarLayout = toolbarLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotePreImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards, so bind receives the
   * layout's root even when attaching; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityNotePreImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_note_pre_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seven child views in a fixed order; each search covers the descendants of
   * rootView but not rootView itself.
   */
  @NonNull
  public static ActivityNotePreImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast before any child is searched, so a root that is not a LinearLayout fails
      // at once with ClassCastException, whatever children it has.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.note_pre_image_back_iv;
      ImageView notePreImageBackIv = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageBackIv == null) {
        break missingId;
      }

      id = R.id.note_pre_image_back_layout;
      RelativeLayout notePreImageBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageBackLayout == null) {
        break missingId;
      }

      id = R.id.note_pre_image_delete_iv;
      ImageView notePreImageDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageDeleteIv == null) {
        break missingId;
      }

      id = R.id.note_pre_image_delete_layout;
      RelativeLayout notePreImageDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageDeleteLayout == null) {
        break missingId;
      }

      id = R.id.note_pre_image_sub_title_tv;
      TextView notePreImageSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageSubTitleTv == null) {
        break missingId;
      }

      id = R.id.note_pre_image_title_tv;
      TextView notePreImageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notePreImageTitleTv == null) {
        break missingId;
      }

      // A view with this id whose class is not LinearLayout fails with ClassCastException at this
      // assignment, not with a missing-view error.
      id = R.id.toolbar_layout;
      LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      MyViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; rootView and rootView1 are one object, which
      // supplies both the private root and allLin.
      return new ActivityNotePreImageBinding((LinearLayout) rootView, rootView1, notePreImageBackIv,
          notePreImageBackLayout, notePreImageDeleteIv, notePreImageDeleteLayout,
          notePreImageSubTitleTv, notePreImageTitleTv, toolbarLayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the id of the failed lookup, so a missing viewpager, for example, is reported
    // through getResourceName under its full package:id/viewpager name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
