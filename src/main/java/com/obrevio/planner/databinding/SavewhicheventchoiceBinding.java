/*
 * Binds the savewhicheventchoice layout, a LinearLayout root with six required children, among
 * them a ListView and two RelativeLayout containers. Every inflate path ends in bind, which
 * resolves the ids one by one in a fixed order and throws at the first absent one. A returned
 * binding therefore has all six fields set.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class SavewhicheventchoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout container with id cancel, distinct from the TextView cancelTv that bind looks
   * up separately.
   */
  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ListView choiceItemLv;

  @NonNull
  public final TextView choiceTitle;

  @NonNull
  public final RelativeLayout ok;

  @NonNull
  public final TextView okTv;

  /**
   * Only bind calls this, after confirming each view exists.
   */
  private SavewhicheventchoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cancel, @NonNull TextView cancelTv, @NonNull ListView choiceItemLv,
      @NonNull TextView choiceTitle, @NonNull RelativeLayout ok, @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelTv = cancelTv;
    this.choiceItemLv = choiceItemLv;
    this.choiceTitle = choiceTitle;
    this.ok = ok;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavewhicheventchoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavewhicheventchoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view as this layout's root. With true the
    // inflater would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.savewhicheventchoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavewhicheventchoiceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The assignment before each lookup is what the error path reads. Should ok be missing while
      // cancel, cancel_tv, choice_item_lv and choice_title exist, id is R.id.ok at the break and
      // ok_tv is skipped.
      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.choice_item_lv;
      ListView choiceItemLv = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemLv == null) {
        break missingId;
      }

      id = R.id.choice_title;
      TextView choiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceTitle == null) {
        break missingId;
      }

      id = R.id.ok;
      RelativeLayout ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      TextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new SavewhicheventchoiceBinding((LinearLayout) rootView, cancel, cancelTv,
          choiceItemLv, choiceTitle, ok, okTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
