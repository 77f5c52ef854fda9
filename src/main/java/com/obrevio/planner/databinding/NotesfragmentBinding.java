/*
 * Binds the notesfragment layout, a RelativeLayout root with four required children, to typed
 * fields. inflate builds the tree and calls bind. bind looks each child up by id in order and
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NotesfragmentBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; no public field refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton noteAddNew;

  @NonNull
  public final RecyclerView noteLv;

  @NonNull
  public final RelativeLayout noteNolvLin;

  @NonNull
  public final ImageView noteNoticeIv;

  private NotesfragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton noteAddNew, @NonNull RecyclerView noteLv,
      @NonNull RelativeLayout noteNolvLin, @NonNull ImageView noteNoticeIv) {
    this.rootView = rootView;
    this.noteAddNew = noteAddNew;
    this.noteLv = noteLv;
    this.noteNolvLin = noteNolvLin;
    this.noteNoticeIv = noteNoticeIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.notesfragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesfragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The four lookups run in this order, with id updated first. For example, if note_lv and
      // note_notice_iv are both absent, the break happens at note_lv and that is the id reported.
      id = R.id.note_add_new;
      FloatingActionButton noteAddNew = ViewBindings.findChildViewById(rootView, id);
      if (noteAddNew == null) {
        break missingId;
      }

      id = R.id.note_lv;
      RecyclerView noteLv = ViewBindings.findChildViewById(rootView, id);
      if (noteLv == null) {
        break missingId;
      }

      id = R.id.note_nolv_lin;
      RelativeLayout noteNolvLin = ViewBindings.findChildViewById(rootView, id);
      if (noteNolvLin == null) {
        break missingId;
      }

      id = R.id.note_notice_iv;
      ImageView noteNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (noteNoticeIv == null) {
        break missingId;
      }

      // The root cast comes last, so missing children are reported before a root of the wrong
      // class would fail.
      return new NotesfragmentBinding((RelativeLayout) rootView, noteAddNew, noteLv, noteNolvLin,
          noteNoticeIv);
    }
    // getResourceName maps the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
