/*
 * Gives typed access to the my_list_preference_adapter layout: a LinearLayout root with the
 * RadioButton icon_check and the TextViews icon_hidden and icon_info. inflate builds the tree and
 * passes the root to bind, which finds the three children by id in that order and then creates the
 * binding. The root is reachable both through getRoot and as iconLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MyListPreferenceAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton iconCheck;

  @NonNull
  public final TextView iconHidden;

  @NonNull
  public final TextView iconInfo;

  /**
   * Same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final LinearLayout iconLayout;

  private MyListPreferenceAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton iconCheck, @NonNull TextView iconHidden, @NonNull TextView iconInfo,
      @NonNull LinearLayout iconLayout) {
    this.rootView = rootView;
    this.iconCheck = iconCheck;
    this.iconHidden = iconHidden;
    this.iconInfo = iconInfo;
    this.iconLayout = iconLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyListPreferenceAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyListPreferenceAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_list_preference_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyListPreferenceAdapterBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out here with id naming that view, for example
    // icon_info if only that view is absent.
    missingId: {
      id = R.id.icon_check;
      RadioButton iconCheck = ViewBindings.findChildViewById(rootView, id);
      if (iconCheck == null) {
        break missingId;
      }

      id = R.id.icon_hidden;
      TextView iconHidden = ViewBindings.findChildViewById(rootView, id);
      if (iconHidden == null) {
        break missingId;
      }

      id = R.id.icon_info;
      TextView iconInfo = ViewBindings.findChildViewById(rootView, id);
      if (iconInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the root is not a LinearLayout, and it runs
      // only after all three lookups have succeeded.
      LinearLayout iconLayout = (LinearLayout) rootView;

      return new MyListPreferenceAdapterBinding((LinearLayout) rootView, iconCheck, iconHidden,
          iconInfo, iconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
