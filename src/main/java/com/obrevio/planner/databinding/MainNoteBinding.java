/*
 * Gives typed access to the views of the main_note layout. inflate builds the tree and passes its
 * root to bind, which finds the four required children by ID and builds the binding, or throws
 * naming the first one that is absent. The root RelativeLayout is stored twice, as rootView and as
 * mainNoteLayout.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class MainNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up: bind fills it by casting the root, so it is the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainNoteLayout;

  @NonNull
  public final RelativeLayout noteNoDataLin;

  @NonNull
  public final ImageView noteNoticeIv;

  @NonNull
  public final TextView noteNoticeTv;

  @NonNull
  public final RecyclerView noteRecycleView;

  private MainNoteBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout mainNoteLayout,
      @NonNull RelativeLayout noteNoDataLin, @NonNull ImageView noteNoticeIv,
      @NonNull TextView noteNoticeTv, @NonNull RecyclerView noteRecycleView) {
    this.rootView = rootView;
    this.mainNoteLayout = mainNoteLayout;
    this.noteNoDataLin = noteNoDataLin;
    this.noteNoticeIv = noteNoticeIv;
    this.noteNoticeTv = noteNoticeTv;
    this.noteRecycleView = noteRecycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so bind receives the layout root and not
    // the parent. A true flag needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.main_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNoteBinding bind(@NonNull View rootView) {
    // This cast runs first, so a root of the wrong type throws ClassCastException before any child
    // is searched for.
    RelativeLayout mainNoteLayout = (RelativeLayout) rootView;

    int id;
    // Lookups run in the order below and stop at the first null, and id still holds that view's ID
    // when control falls through to the throw. For example, a missing note_notice_iv after
    // note_no_data_lin is found yields a message naming note_notice_iv.
    missingId: {
      id = R.id.note_no_data_lin;
      RelativeLayout noteNoDataLin = ViewBindings.findChildViewById(rootView, id);
      if (noteNoDataLin == null) {
        break missingId;
      }

      id = R.id.note_notice_iv;
      ImageView noteNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (noteNoticeIv == null) {
        break missingId;
      }

      id = R.id.note_notice_tv;
      TextView noteNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteNoticeTv == null) {
        break missingId;
      }

      id = R.id.note_recycle_view;
      RecyclerView noteRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (noteRecycleView == null) {
        break missingId;
      }

      return new MainNoteBinding((RelativeLayout) rootView, mainNoteLayout, noteNoDataLin,
          noteNoticeIv, noteNoticeTv, noteRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
