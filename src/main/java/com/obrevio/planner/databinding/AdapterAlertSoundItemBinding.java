/*
 * Binds one alert sound row: an icon image, a separator view and a name text. inflate creates the
 * layout and calls bind. bind fetches the three children in order and throws at the first one it
 * cannot find, so a returned binding always has all three.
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

public final class AdapterAlertSoundItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  /**
   * Typed as plain View, so any view class fits this id, and callers get only View methods on it,
   * such as visibility.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView nameTv;

  private AdapterAlertSoundItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv,
      @NonNull View line, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.line = line;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAlertSoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAlertSoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row root itself, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.adapter_alert_sound_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAlertSoundItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // The line lookup accepts any View subclass, so it fails only if no child has the id line.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new AdapterAlertSoundItemBinding((LinearLayout) rootView, iconIv, line, nameTv);
    }
    // getResourceName yields a package:type/entry string, for example ending in id/name_tv when
    // the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
