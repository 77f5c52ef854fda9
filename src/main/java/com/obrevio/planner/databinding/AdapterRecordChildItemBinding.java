/*
 * Binds the adapter_record_child_item layout, whose RelativeLayout root wraps a RecyclerView. The
 * root is exposed twice, through getRoot and as recordDetailLayout. bind needs only one lookup,
 * for record_detail_recycler, and throws a NullPointerException naming that id when it is absent.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterRecordChildItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout recordDetailLayout;

  @NonNull
  public final RecyclerView recordDetailRecycler;

  private AdapterRecordChildItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout recordDetailLayout, @NonNull RecyclerView recordDetailRecycler) {
    this.rootView = rootView;
    this.recordDetailLayout = recordDetailLayout;
    this.recordDetailRecycler = recordDetailRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecordChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecordChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_record_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecordChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast, not by id search, since the child search never matches the
      // root; a root of another type fails here with ClassCastException before any lookup.
      RelativeLayout recordDetailLayout = (RelativeLayout) rootView;

      id = R.id.record_detail_recycler;
      // A view with this id that is not a RecyclerView or one of its subclasses raises
      // ClassCastException on assignment instead of the not-found error.
      RecyclerView recordDetailRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recordDetailRecycler == null) {
        break missingId;
      }

      return new AdapterRecordChildItemBinding((RelativeLayout) rootView, recordDetailLayout,
          recordDetailRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
