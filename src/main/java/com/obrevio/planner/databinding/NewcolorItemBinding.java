/*
 * Gives typed references to the five required views of the newcolor_item layout, whose root is a
 * RelativeLayout. inflate expands the layout and passes the tree to bind. bind looks up
 * color_name, color_selected, event_oval_rl, eventoval and eventovalin in that order and throws a
 * NullPointerException naming the first one missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

/**
 * Every field is final and non-null once bind returns, since bind is the only caller of the
 * private constructor.
 */
public final class NewcolorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView colorName;

  @NonNull
  public final ImageView colorSelected;

  @NonNull
  public final RelativeLayout eventOvalRl;

  @NonNull
  public final ImageView eventoval;

  @NonNull
  public final ImageView eventovalin;

  private NewcolorItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView colorName,
      @NonNull ImageView colorSelected, @NonNull RelativeLayout eventOvalRl,
      @NonNull ImageView eventoval, @NonNull ImageView eventovalin) {
    this.rootView = rootView;
    this.colorName = colorName;
    this.colorSelected = colorSelected;
    this.eventOvalRl = eventOvalRl;
    this.eventoval = eventoval;
    this.eventovalin = eventovalin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewcolorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false and added afterwards, so bind receives
   * the item's own RelativeLayout; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static NewcolorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newcolor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewcolorItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; e.g. if
    // only eventovalin is absent, the first four lookups pass and the message ends in
    // id/eventovalin.
    missingId: {
      id = R.id.color_name;
      TextView colorName = ViewBindings.findChildViewById(rootView, id);
      if (colorName == null) {
        break missingId;
      }

      id = R.id.color_selected;
      ImageView colorSelected = ViewBindings.findChildViewById(rootView, id);
      if (colorSelected == null) {
        break missingId;
      }

      id = R.id.event_oval_rl;
      RelativeLayout eventOvalRl = ViewBindings.findChildViewById(rootView, id);
      if (eventOvalRl == null) {
        break missingId;
      }

      id = R.id.eventoval;
      ImageView eventoval = ViewBindings.findChildViewById(rootView, id);
      if (eventoval == null) {
        break missingId;
      }

      id = R.id.eventovalin;
      ImageView eventovalin = ViewBindings.findChildViewById(rootView, id);
      if (eventovalin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other kind of view, even when every
      // child was found.
      return new NewcolorItemBinding((RelativeLayout) rootView, colorName, colorSelected,
          eventOvalRl, eventoval, eventovalin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
