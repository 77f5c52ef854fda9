/*
 * Binds the rich_divider_view_item layout, whose single required child, rich_divider_view, is held
 * as a plain View under a LinearLayout root; inflate delegates to bind, which throws if that child
 * is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class RichDividerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View richDividerView;

  private RichDividerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull View richDividerView) {
    this.rootView = rootView;
    this.richDividerView = richDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichDividerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichDividerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the item root, which bind needs;
    // attaching, if requested, is done afterwards.
    View root = inflater.inflate(R.layout.rich_divider_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichDividerViewItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.rich_divider_view;
      View richDividerView = ViewBindings.findChildViewById(rootView, id);
      if (richDividerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new RichDividerViewItemBinding((LinearLayout) rootView, richDividerView);
    }
    // Builds the exception text from the resource name of the absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
