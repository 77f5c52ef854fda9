/*
 * Binds the addtasklist layout, rooted in a RelativeLayout, to ten required children: an EditText,
 * five TextViews, three RelativeLayouts and an ImageView. bind walks them in a fixed order,
 * checking each before the next, and builds the binding only when every one is found. The object
 * keeps no state beyond these view references.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AddtasklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView colorIv;

  @NonNull
  public final RelativeLayout colorRl;

  @NonNull
  public final TextView colorTv;

  @NonNull
  public final TextView newtitle;

  /**
   * The layout's one editable field. Its text is read from the view when needed, since the binding
   * keeps no copy.
   */
  @NonNull
  public final EditText newtitleEt;

  @NonNull
  public final TextView noticeTv;

  @NonNull
  public final RelativeLayout ok;

  @NonNull
  public final TextView okTv;

  private AddtasklistBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cancel,
      @NonNull TextView cancelTv, @NonNull ImageView colorIv, @NonNull RelativeLayout colorRl,
      @NonNull TextView colorTv, @NonNull TextView newtitle, @NonNull EditText newtitleEt,
      @NonNull TextView noticeTv, @NonNull RelativeLayout ok, @NonNull TextView okTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelTv = cancelTv;
    this.colorIv = colorIv;
    this.colorRl = colorRl;
    this.colorTv = colorTv;
    this.newtitle = newtitle;
    this.newtitleEt = newtitleEt;
    this.noticeTv = noticeTv;
    this.ok = ok;
    this.okTv = okTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddtasklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddtasklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true with a null parent fails at addView
    // below.
    View root = inflater.inflate(R.layout.addtasklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddtasklistBinding bind(@NonNull View rootView) {
    // A missing required view leaves the labeled block with its id set.
    int id;
    missingId: {
      // Checks run in field order. If both cancel and ok are absent, only cancel is reported,
      // because the block exits at the first miss.
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      TextView cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancel_tv);
      if (cancelTv == null) {
        id = R.id.cancel_tv;
        break missingId;
      }

      ImageView colorIv = ViewBindings.findChildViewById(rootView, R.id.color_iv);
      if (colorIv == null) {
        id = R.id.color_iv;
        break missingId;
      }

      RelativeLayout colorRl = ViewBindings.findChildViewById(rootView, R.id.color_rl);
      if (colorRl == null) {
        id = R.id.color_rl;
        break missingId;
      }

      TextView colorTv = ViewBindings.findChildViewById(rootView, R.id.color_tv);
      if (colorTv == null) {
        id = R.id.color_tv;
        break missingId;
      }

      TextView newtitle = ViewBindings.findChildViewById(rootView, R.id.newtitle);
      if (newtitle == null) {
        id = R.id.newtitle;
        break missingId;
      }

      // findChildViewById returns a view typed by this assignment. A view with this id but another
      // class fails with ClassCastException, not the missing-view error.
      EditText newtitleEt = ViewBindings.findChildViewById(rootView, R.id.newtitle_et);
      if (newtitleEt == null) {
        id = R.id.newtitle_et;
        break missingId;
      }

      TextView noticeTv = ViewBindings.findChildViewById(rootView, R.id.notice_tv);
      if (noticeTv == null) {
        id = R.id.notice_tv;
        break missingId;
      }

      RelativeLayout ok = ViewBindings.findChildViewById(rootView, R.id.ok);
      if (ok == null) {
        id = R.id.ok;
        break missingId;
      }

      TextView okTv = ViewBindings.findChildViewById(rootView, R.id.ok_tv);
      if (okTv == null) {
        id = R.id.ok_tv;
        break missingId;
      }

      // The root cast requires the layout root to be a RelativeLayout, matching getRoot's return
      // type.
      return new AddtasklistBinding((RelativeLayout) rootView, cancel, cancelTv, colorIv, colorRl,
          colorTv, newtitle, newtitleEt, noticeTv, ok, okTv);
    }
    // id holds the value set in the branch that broke out, so the name matches the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
