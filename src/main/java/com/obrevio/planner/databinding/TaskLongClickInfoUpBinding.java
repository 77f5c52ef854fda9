/*
 * Wraps the task_long_click_info_up layout so callers reach its four child views through typed
 * final fields instead of repeated lookups. Callers either inflate the layout, which builds the
 * view tree and then calls bind, or pass an already inflated tree straight to bind. bind checks
 * every required child once and stops at the first one it cannot find, so any binding that exists
 * holds a non-null view in every field.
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

public final class TaskLongClickInfoUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView closeTv;

  @NonNull
  public final ImageView guideIv;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView messageTv;

  /**
   * Private, and called only from bind after all four lookups have returned a view, so no field is
   * ever left null.
   */
  private TaskLongClickInfoUpBinding(@NonNull LinearLayout rootView, @NonNull TextView closeTv,
      @NonNull ImageView guideIv, @NonNull LinearLayout layout, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.guideIv = guideIv;
    this.layout = layout;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskLongClickInfoUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskLongClickInfoUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can build layout params for the root. Attaching is
    // left to the addView call below, and passing true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.task_long_click_info_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskLongClickInfoUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the last identifier tried, so breaking out of this block leaves it at the first
    // child not found. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.close_tv;
      TextView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      return new TaskLongClickInfoUpBinding((LinearLayout) rootView, closeTv, guideIv, layout,
          messageTv);
    }
    // getResourceName gives the package:type/entry form, so the exception text names the missing
    // child rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
