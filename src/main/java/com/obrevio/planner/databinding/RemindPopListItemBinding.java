/*
 * Wraps R.layout.remind_pop_list_item, a LinearLayout row that holds one image view and one text
 * view, and exposes both as non-null fields. The inflate methods build the row and pass it to
 * bind. bind looks up the image first, then the text, and either returns a binding with both views
 * or throws, naming the first id it did not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class RemindPopListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView remingPopListitemIv;

  @NonNull
  public final TextView remingPopListitemTv;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after both
   * lookups have returned views.
   */
  private RemindPopListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView remingPopListitemIv, @NonNull TextView remingPopListitemTv) {
    this.rootView = rootView;
    this.remingPopListitemIv = remingPopListitemIv;
    this.remingPopListitemTv = remingPopListitemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindPopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindPopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without attaching so its layout parameters come from parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.remind_pop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindPopListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.reming_pop_listitem_iv;
      ImageView remingPopListitemIv = ViewBindings.findChildViewById(rootView, id);
      if (remingPopListitemIv == null) {
        break missingId;
      }

      // Checked after the image lookup, so if both views are absent the message names
      // reming_pop_listitem_iv, not this id.
      id = R.id.reming_pop_listitem_tv;
      TextView remingPopListitemTv = ViewBindings.findChildViewById(rootView, id);
      if (remingPopListitemTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Another root type passes both lookups and then throws
      // ClassCastException here.
      return new RemindPopListItemBinding((LinearLayout) rootView, remingPopListitemIv,
          remingPopListitemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
