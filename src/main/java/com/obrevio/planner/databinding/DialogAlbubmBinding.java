/*
 * Binds the dialog_albubm layout, a LinearLayout root holding a ListView, to two typed fields.
 * Both inflate methods hand the root to bind, which looks up album_lv and reuses the root itself
 * as popLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogAlbubmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView albumLv;

  @NonNull
  public final LinearLayout popLayout;

  private DialogAlbubmBinding(@NonNull LinearLayout rootView, @NonNull ListView albumLv,
      @NonNull LinearLayout popLayout) {
    this.rootView = rootView;
    this.albumLv = albumLv;
    this.popLayout = popLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlbubmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlbubmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps the returned view as the layout root
    // rather than parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_albubm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlbubmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.album_lv;
      ListView albumLv = ViewBindings.findChildViewById(rootView, id);
      if (albumLv == null) {
        break missingId;
      }

      // popLayout is the root view itself, so it needs no lookup or null check and is the same
      // object that getRoot returns.
      LinearLayout popLayout = (LinearLayout) rootView;

      return new DialogAlbubmBinding((LinearLayout) rootView, albumLv, popLayout);
    }
    // Reached only when album_lv is absent, so id still holds R.id.album_lv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
