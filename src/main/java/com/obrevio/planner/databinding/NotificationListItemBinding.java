/*
 * Gives typed access to the two child views of the notification_list_item layout, an ImageView and
 * a TextView under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks
 * up both children in order and throws a NullPointerException naming the first one that is absent.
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

public final class NotificationListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView remingPopListitemIv;

  @NonNull
  public final TextView remingPopListitemTv;

  private NotificationListItemBinding(@NonNull LinearLayout rootView,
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
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root rather than parent. When attachToParent is true,
    // the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.notification_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only after both lookups succeed, so a missing child is
   * reported before a wrong root type would be.
   */
  @NonNull
  public static NotificationListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reming_pop_listitem_iv;
      ImageView remingPopListitemIv = ViewBindings.findChildViewById(rootView, id);
      if (remingPopListitemIv == null) {
        break missingId;
      }

      id = R.id.reming_pop_listitem_tv;
      TextView remingPopListitemTv = ViewBindings.findChildViewById(rootView, id);
      if (remingPopListitemTv == null) {
        break missingId;
      }

      return new NotificationListItemBinding((LinearLayout) rootView, remingPopListitemIv,
          remingPopListitemTv);
    }
    // If the image view is absent, the text view is never looked up and id still names the image
    // view's entry; otherwise id names the text view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
