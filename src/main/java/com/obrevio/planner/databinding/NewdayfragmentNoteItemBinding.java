/*
 * Gives typed references to the two TextViews of the newdayfragment_note_item layout under its
 * LinearLayout root. inflate expands the layout and passes its root to bind. bind looks up
 * dayfragment_notes_item_notes_tv and then line_tv, and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class NewdayfragmentNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayfragmentNotesItemNotesTv;

  @NonNull
  public final TextView lineTv;

  private NewdayfragmentNoteItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dayfragmentNotesItemNotesTv, @NonNull TextView lineTv) {
    this.rootView = rootView;
    this.dayfragmentNotesItemNotesTv = dayfragmentNotesItemNotesTv;
    this.lineTv = lineTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewdayfragmentNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the item's own root as the value handed to bind. When
   * attachToParent is true, the root is added to parent, which must then be non-null.
   */
  @NonNull
  public static NewdayfragmentNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newdayfragment_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewdayfragmentNoteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from either lookup breaks out with id still set to that lookup's ID, which the throw
    // below reports by resource name.
    missingId: {
      id = R.id.dayfragment_notes_item_notes_tv;
      TextView dayfragmentNotesItemNotesTv = ViewBindings.findChildViewById(rootView, id);
      if (dayfragmentNotesItemNotesTv == null) {
        break missingId;
      }

      id = R.id.line_tv;
      TextView lineTv = ViewBindings.findChildViewById(rootView, id);
      if (lineTv == null) {
        break missingId;
      }

      // Both views are TextViews, so a swapped argument order would still compile; the order must
      // match the constructor's parameters.
      return new NewdayfragmentNoteItemBinding((LinearLayout) rootView,
          dayfragmentNotesItemNotesTv, lineTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
