/*
 * Binds the priority picker layout: a LinearLayout root with two NumberPickers, cancel and ok
 * containers each paired with a TextView, and a title. inflate builds the tree and passes it to
 * bind, which finds all seven children by ID and fails with a NullPointerException naming the
 * first one absent. The binding sets no picker ranges, values or listeners; callers configure the
 * pickers and click handling after obtaining it.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class PriorityNumpickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker addNumpickerShuziNp;

  @NonNull
  public final NumberPicker addNumpickerZimmNp;

  /**
   * cancel and ok are RelativeLayout containers, while cancelTv and okTv are separate TextView
   * fields. A click listener on the container and the label text on the TextView are therefore set
   * on different objects.
   */
  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final RelativeLayout ok;

  @NonNull
  public final TextView okTv;

  @NonNull
  public final TextView title;

  private PriorityNumpickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker addNumpickerShuziNp, @NonNull NumberPicker addNumpickerZimmNp,
      @NonNull RelativeLayout cancel, @NonNull TextView cancelTv, @NonNull RelativeLayout ok,
      @NonNull TextView okTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.addNumpickerShuziNp = addNumpickerShuziNp;
    this.addNumpickerZimmNp = addNumpickerZimmNp;
    this.cancel = cancel;
    this.cancelTv = cancelTv;
    this.ok = ok;
    this.okTv = okTv;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriorityNumpickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriorityNumpickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater apply parent-specific layout params to
    // the root without adding it. Adding is left to the branch below.
    View root = inflater.inflate(R.layout.priority_numpicker, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriorityNumpickerBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first missing one, leave the block with its ID.
    int id;
    missingId: {
      // The two pickers are checked first, so a layout lacking both a picker and the title reports
      // the picker.
      id = R.id.add_numpicker_shuzi_np;
      NumberPicker addNumpickerShuziNp = ViewBindings.findChildViewById(rootView, id);
      if (addNumpickerShuziNp == null) {
        break missingId;
      }

      id = R.id.add_numpicker_zimm_np;
      NumberPicker addNumpickerZimmNp = ViewBindings.findChildViewById(rootView, id);
      if (addNumpickerZimmNp == null) {
        break missingId;
      }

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all seven lookups succeed; a root of
      // another type throws ClassCastException at this point.
      return new PriorityNumpickerBinding((LinearLayout) rootView, addNumpickerShuziNp,
          addNumpickerZimmNp, cancel, cancelTv, ok, okTv, title);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
