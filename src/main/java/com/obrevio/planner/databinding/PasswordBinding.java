/*
 * Wraps the password layout's view tree in an object whose public final fields point at its child
 * views, so callers reach them without repeated ID lookups. The inflate overloads build the tree
 * from the layout resource and hand it to bind. bind resolves every field by ID and constructs the
 * object only when all twelve children are found; a missing child ends in a NullPointerException
 * that names the resource. Callers either inflate or call bind on a tree they already hold, then
 * use getRoot to place or show that tree.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class PasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the tree's root to RelativeLayout, so a root of any
   * other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText passedit;

  @NonNull
  public final LinearLayout passlinear;

  @NonNull
  public final ImageView passlogo;

  /**
   * The four passpoint views and the four passwordline views are separate fields, not an array, so
   * code that walks them in sequence must name each one.
   */
  @NonNull
  public final ImageView passpoint1;

  @NonNull
  public final ImageView passpoint2;

  @NonNull
  public final ImageView passpoint3;

  @NonNull
  public final ImageView passpoint4;

  @NonNull
  public final TextView passtext;

  @NonNull
  public final ImageView passwordline1;

  @NonNull
  public final ImageView passwordline2;

  @NonNull
  public final ImageView passwordline3;

  @NonNull
  public final ImageView passwordline4;

  /**
   * Private so that instances come only from bind, which passes views that were all found in the
   * same tree.
   */
  private PasswordBinding(@NonNull RelativeLayout rootView, @NonNull EditText passedit,
      @NonNull LinearLayout passlinear, @NonNull ImageView passlogo, @NonNull ImageView passpoint1,
      @NonNull ImageView passpoint2, @NonNull ImageView passpoint3, @NonNull ImageView passpoint4,
      @NonNull TextView passtext, @NonNull ImageView passwordline1,
      @NonNull ImageView passwordline2, @NonNull ImageView passwordline3,
      @NonNull ImageView passwordline4) {
    this.rootView = rootView;
    this.passedit = passedit;
    this.passlinear = passlinear;
    this.passlogo = passlogo;
    this.passpoint1 = passpoint1;
    this.passpoint2 = passpoint2;
    this.passpoint3 = passpoint3;
    this.passpoint4 = passpoint4;
    this.passtext = passtext;
    this.passwordline1 = passwordline1;
    this.passwordline2 = passwordline2;
    this.passwordline3 = passwordline3;
    this.passwordline4 = passwordline4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attaching is done separately below, because inflating with attachToRoot true would return
    // the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.password, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so a parent
    // is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its ID.
    int id;
    missingId: {
      id = R.id.passedit;
      EditText passedit = ViewBindings.findChildViewById(rootView, id);
      if (passedit == null) {
        break missingId;
      }

      id = R.id.passlinear;
      LinearLayout passlinear = ViewBindings.findChildViewById(rootView, id);
      if (passlinear == null) {
        break missingId;
      }

      id = R.id.passlogo;
      ImageView passlogo = ViewBindings.findChildViewById(rootView, id);
      if (passlogo == null) {
        break missingId;
      }

      id = R.id.passpoint1;
      ImageView passpoint1 = ViewBindings.findChildViewById(rootView, id);
      if (passpoint1 == null) {
        break missingId;
      }

      id = R.id.passpoint2;
      ImageView passpoint2 = ViewBindings.findChildViewById(rootView, id);
      if (passpoint2 == null) {
        break missingId;
      }

      id = R.id.passpoint3;
      ImageView passpoint3 = ViewBindings.findChildViewById(rootView, id);
      if (passpoint3 == null) {
        break missingId;
      }

      id = R.id.passpoint4;
      ImageView passpoint4 = ViewBindings.findChildViewById(rootView, id);
      if (passpoint4 == null) {
        break missingId;
      }

      id = R.id.passtext;
      TextView passtext = ViewBindings.findChildViewById(rootView, id);
      if (passtext == null) {
        break missingId;
      }

      id = R.id.passwordline1;
      ImageView passwordline1 = ViewBindings.findChildViewById(rootView, id);
      if (passwordline1 == null) {
        break missingId;
      }

      id = R.id.passwordline2;
      ImageView passwordline2 = ViewBindings.findChildViewById(rootView, id);
      if (passwordline2 == null) {
        break missingId;
      }

      id = R.id.passwordline3;
      ImageView passwordline3 = ViewBindings.findChildViewById(rootView, id);
      if (passwordline3 == null) {
        break missingId;
      }

      id = R.id.passwordline4;
      ImageView passwordline4 = ViewBindings.findChildViewById(rootView, id);
      if (passwordline4 == null) {
        break missingId;
      }

      // The root cast happens only here: a non-RelativeLayout root passes every lookup and then
      // throws ClassCastException instead of the missing-view error.
      return new PasswordBinding((RelativeLayout) rootView, passedit, passlinear, passlogo,
          passpoint1, passpoint2, passpoint3, passpoint4, passtext, passwordline1, passwordline2,
          passwordline3, passwordline4);
    }
    // Reached only through a break, with id still holding the ID that failed. Lookups run in field
    // order, so if both passlogo and passtext are missing, only passlogo is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
