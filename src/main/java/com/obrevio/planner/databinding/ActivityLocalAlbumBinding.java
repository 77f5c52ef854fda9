/*
 * Gives typed references to a layout with a ListView and a Toolbar, R.layout.activity_local_album.
 * The inflate overloads create the tree and pass the root to bind, which requires both views and
 * throws a NullPointerException naming whichever is found missing first.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class ActivityLocalAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView albumLv;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLocalAlbumBinding(@NonNull LinearLayout rootView, @NonNull ListView albumLv,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.albumLv = albumLv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so inflate returns the layout root. The addView below attaches it
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_local_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAlbumBinding bind(@NonNull View rootView) {
    int id;
    // albumLv is checked before toolbar, so if both are absent the message names album_lv. id
    // keeps the last attempted id for that message.
    missingId: {
      id = R.id.album_lv;
      ListView albumLv = ViewBindings.findChildViewById(rootView, id);
      if (albumLv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups succeed.
      return new ActivityLocalAlbumBinding((LinearLayout) rootView, albumLv, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
