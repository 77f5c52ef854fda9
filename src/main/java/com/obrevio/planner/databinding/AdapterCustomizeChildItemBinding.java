/*
 * Binds one customisable child row: a title text, state and sort images, a divider view and a
 * nested RecyclerView. inflate builds the layout and passes the root to bind. bind resolves all
 * five ids in a fixed order and throws at the first missing one, so a returned binding has every
 * field set. The nested RecyclerView is returned as found; no adapter or layout manager is set
 * here.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterCustomizeChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so the divider can be any view class in the layout.
   */
  @NonNull
  public final View dividerLine;

  /**
   * Typed as androidx RecyclerView, so the view with id recycler must be that class or a subclass,
   * or bind fails with ClassCastException on assignment.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ImageView sortIv;

  @NonNull
  public final ImageView stateIv;

  @NonNull
  public final TextView titleTv;

  private AdapterCustomizeChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull RecyclerView recycler, @NonNull ImageView sortIv,
      @NonNull ImageView stateIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.recycler = recycler;
    this.sortIv = sortIv;
    this.stateIv = stateIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCustomizeChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout params unset until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCustomizeChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row root, which bind casts to LinearLayout, instead of
    // the parent.
    View root = inflater.inflate(R.layout.adapter_customize_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCustomizeChildItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // divider_line is checked first and title_tv last, so the error names the earliest missing
      // id in this order.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sort_iv;
      ImageView sortIv = ViewBindings.findChildViewById(rootView, id);
      if (sortIv == null) {
        break missingId;
      }

      id = R.id.state_iv;
      ImageView stateIv = ViewBindings.findChildViewById(rootView, id);
      if (stateIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast needs a LinearLayout root.
      return new AdapterCustomizeChildItemBinding((LinearLayout) rootView, dividerLine, recycler,
          sortIv, stateIv, titleTv);
    }
    // The id that failed is still in id and is converted to its package:type/entry resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
