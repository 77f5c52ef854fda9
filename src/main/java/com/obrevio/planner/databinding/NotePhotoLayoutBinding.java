/*
 * Gives typed access to the views of the note_photo_layout resource, whose root is a LinearLayout
 * holding three numbered groups of ImageViews and RelativeLayouts. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up all twelve children by id and builds the
 * binding only when every one is found; otherwise it throws, naming the first absent id. The
 * private constructor sets each field once, so a binding that exists always holds all of its
 * views.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class NotePhotoLayoutBinding implements ViewBinding {
  /**
   * The inflated top-level view, kept private and handed out only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView delete1;

  @NonNull
  public final ImageView delete2;

  @NonNull
  public final ImageView delete3;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final RelativeLayout image1Layout;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final RelativeLayout image2Layout;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final RelativeLayout image3Layout;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout rl3;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private NotePhotoLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView delete1,
      @NonNull ImageView delete2, @NonNull ImageView delete3, @NonNull ImageView image1,
      @NonNull RelativeLayout image1Layout, @NonNull ImageView image2,
      @NonNull RelativeLayout image2Layout, @NonNull ImageView image3,
      @NonNull RelativeLayout image3Layout, @NonNull RelativeLayout rl1,
      @NonNull RelativeLayout rl2, @NonNull RelativeLayout rl3) {
    this.rootView = rootView;
    this.delete1 = delete1;
    this.delete2 = delete2;
    this.delete3 = delete3;
    this.image1 = image1;
    this.image1Layout = image1Layout;
    this.image2 = image2;
    this.image2Layout = image2Layout;
    this.image3 = image3;
    this.image3Layout = image3Layout;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true. When LayoutInflater attaches, it
    // returns the parent instead of the new view, and bind needs the new view. The parent is still
    // passed so that layout params are generated for the root.
    View root = inflater.inflate(R.layout.note_photo_layout, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePhotoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw below while id still holds the id last assigned. For example, if delete1 and delete2
    // are found but delete3 is not, id equals R.id.delete3 at the break.
    missingId: {
      id = R.id.delete1;
      ImageView delete1 = ViewBindings.findChildViewById(rootView, id);
      if (delete1 == null) {
        break missingId;
      }

      id = R.id.delete2;
      ImageView delete2 = ViewBindings.findChildViewById(rootView, id);
      if (delete2 == null) {
        break missingId;
      }

      id = R.id.delete3;
      ImageView delete3 = ViewBindings.findChildViewById(rootView, id);
      if (delete3 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image1_layout;
      RelativeLayout image1Layout = ViewBindings.findChildViewById(rootView, id);
      if (image1Layout == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image2_layout;
      RelativeLayout image2Layout = ViewBindings.findChildViewById(rootView, id);
      if (image2Layout == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image3_layout;
      RelativeLayout image3Layout = ViewBindings.findChildViewById(rootView, id);
      if (image3Layout == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RelativeLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RelativeLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, and it is reached
      // only after all twelve lookups succeed.
      return new NotePhotoLayoutBinding((LinearLayout) rootView, delete1, delete2, delete3, image1,
          image1Layout, image2, image2Layout, image3, image3Layout, rl1, rl2, rl3);
    }
    // Gives a name of the form "com.obrevio.planner:id/rl1", so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the method's @NonNull promise; the exception
    // carries the resource name built above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
