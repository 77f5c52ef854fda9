/*
 * Binds the widget_note_item layout: a LinearLayout root with three TextViews found by id, with
 * the root exposed a second time as noteAlllin. inflate creates the layout and calls bind. bind
 * also works on a root inflated elsewhere and throws, naming the first absent id, when a child is
 * missing.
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

public final class WidgetNoteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout noteAlllin;

  @NonNull
  public final TextView noteDiverLine;

  @NonNull
  public final TextView widgetnoteContent;

  @NonNull
  public final TextView widgetnoteTitle;

  private WidgetNoteItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noteAlllin,
      @NonNull TextView noteDiverLine, @NonNull TextView widgetnoteContent,
      @NonNull TextView widgetnoteTitle) {
    this.rootView = rootView;
    this.noteAlllin = noteAlllin;
    this.noteDiverLine = noteDiverLine;
    this.widgetnoteContent = widgetnoteContent;
    this.widgetnoteTitle = widgetnoteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, not the parent. Adding
    // happens below only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetNoteItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id starts with no value. Java's definite-assignment rule is still met for its use after the
    // block, because every break follows an assignment to id.
    missingId: {
      // Cast rather than looked up, since it is the root. A root that is not a LinearLayout throws
      // ClassCastException before any lookup runs.
      LinearLayout noteAlllin = (LinearLayout) rootView;

      id = R.id.note_diver_line;
      TextView noteDiverLine = ViewBindings.findChildViewById(rootView, id);
      if (noteDiverLine == null) {
        break missingId;
      }

      id = R.id.widgetnote_content;
      TextView widgetnoteContent = ViewBindings.findChildViewById(rootView, id);
      if (widgetnoteContent == null) {
        break missingId;
      }

      id = R.id.widgetnote_title;
      TextView widgetnoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetnoteTitle == null) {
        break missingId;
      }

      return new WidgetNoteItemBinding((LinearLayout) rootView, noteAlllin, noteDiverLine,
          widgetnoteContent, widgetnoteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
