/*
 * Gives typed access to the morenote_lv_ietm layout: a LinearLayout root containing line1, the
 * RecyclerView morenote_lv_item_lv and the TextView morenote_lv_item_tv. inflate creates the tree
 * and passes its root to bind, which finds the three children by id and returns a binding whose
 * fields are final.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MorenoteLvIetmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final RecyclerView morenoteLvItemLv;

  @NonNull
  public final TextView morenoteLvItemTv;

  private MorenoteLvIetmBinding(@NonNull LinearLayout rootView, @NonNull TextView line1,
      @NonNull RecyclerView morenoteLvItemLv, @NonNull TextView morenoteLvItemTv) {
    this.rootView = rootView;
    this.line1 = line1;
    this.morenoteLvItemLv = morenoteLvItemLv;
    this.morenoteLvItemTv = morenoteLvItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MorenoteLvIetmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MorenoteLvIetmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.morenote_lv_ietm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorenoteLvIetmBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the code after it can read which lookup failed.
    int id;
    // Lookups run line1, then morenote_lv_item_lv, then morenote_lv_item_tv. The first one missing
    // ends the block, so later ones are never tried.
    missingId: {
      id = R.id.line1;
      TextView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.morenote_lv_item_lv;
      RecyclerView morenoteLvItemLv = ViewBindings.findChildViewById(rootView, id);
      if (morenoteLvItemLv == null) {
        break missingId;
      }

      id = R.id.morenote_lv_item_tv;
      TextView morenoteLvItemTv = ViewBindings.findChildViewById(rootView, id);
      if (morenoteLvItemTv == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the root is not a LinearLayout.
      return new MorenoteLvIetmBinding((LinearLayout) rootView, line1, morenoteLvItemLv,
          morenoteLvItemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
