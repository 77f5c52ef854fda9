/*
 * Binds the notesfragment_new_style layout to typed fields for its RelativeLayout root and 28
 * required children. These include text views, linear and relative layouts, numbered image trios,
 * a ScrollView, a MyRichEditor, a RecyclerView and a FloatingActionButton. inflate builds the tree
 * and passes the root to bind. bind checks every child by id in one fixed sequence. It returns a
 * binding only when all 28 are present, and otherwise throws naming the first id absent. After
 * construction the fields never change, because all are final.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.rich.MyRichEditor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class NotesfragmentNewStyleBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; none of the public fields refers to the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * closeIv and closeLayout are separate lookups, and bind does not check whether one contains the
   * other.
   */
  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  /**
   * editLayout and editTv are found independently, and only their existence is checked.
   */
  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final TextView goTv;

  /**
   * image1Layout to image3Layout, noteCenterImage1 to noteCenterImage3 and noteImage1 to
   * noteImage3 are three numbered trios in separate fields. Nothing here ties index n of one trio
   * to index n of another.
   */
  @NonNull
  public final RelativeLayout image1Layout;

  @NonNull
  public final RelativeLayout image2Layout;

  @NonNull
  public final RelativeLayout image3Layout;

  @NonNull
  public final LinearLayout noSelectedLayout;

  /**
   * noteAddNew, noteLv, noteNolvLin and noteNoticeIv use the same ids and types as the four fields
   * of NotesfragmentBinding. The two classes share no type beyond ViewBinding, though, so code
   * cannot treat them interchangeably.
   */
  @NonNull
  public final FloatingActionButton noteAddNew;

  @NonNull
  public final ImageView noteCenterImage1;

  @NonNull
  public final ImageView noteCenterImage2;

  @NonNull
  public final ImageView noteCenterImage3;

  /**
   * noteContentLayout and noteContentTv are looked up separately; bind does not verify that the
   * editor lies inside the ScrollView.
   */
  @NonNull
  public final ScrollView noteContentLayout;

  /**
   * Uses the same id name, note_content_tv, as the MixtureTextView field of
   * NotegridviewitemBinding but is typed MyRichEditor here. Each binding resolves the id only
   * within its own root.
   */
  @NonNull
  public final MyRichEditor noteContentTv;

  @NonNull
  public final LinearLayout noteDetailLayout;

  @NonNull
  public final ImageView noteImage1;

  @NonNull
  public final ImageView noteImage2;

  @NonNull
  public final ImageView noteImage3;

  @NonNull
  public final RecyclerView noteLv;

  @NonNull
  public final RelativeLayout noteNolvLin;

  @NonNull
  public final ImageView noteNoticeIv;

  @NonNull
  public final LinearLayout noteSelectedLayout;

  @NonNull
  public final TextView noteTitleTv;

  /**
   * specialLayout and specialTv, like the other layout and text pairs, are checked only for
   * presence.
   */
  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  @NonNull
  public final TextView titleTv;

  /**
   * toolbarTitleTv, titleTv and noteTitleTv are three distinct ids, each held in its own TextView
   * field.
   */
  @NonNull
  public final TextView toolbarTitleTv;

  /**
   * Takes the root followed by the 28 children in the same order bind finds them. It is private,
   * so the non-null guarantee on every field rests on bind.
   */
  private NotesfragmentNewStyleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull LinearLayout closeLayout, @NonNull LinearLayout editLayout, @NonNull TextView editTv,
      @NonNull TextView goTv, @NonNull RelativeLayout image1Layout,
      @NonNull RelativeLayout image2Layout, @NonNull RelativeLayout image3Layout,
      @NonNull LinearLayout noSelectedLayout, @NonNull FloatingActionButton noteAddNew,
      @NonNull ImageView noteCenterImage1, @NonNull ImageView noteCenterImage2,
      @NonNull ImageView noteCenterImage3, @NonNull ScrollView noteContentLayout,
      @NonNull MyRichEditor noteContentTv, @NonNull LinearLayout noteDetailLayout,
      @NonNull ImageView noteImage1, @NonNull ImageView noteImage2, @NonNull ImageView noteImage3,
      @NonNull RecyclerView noteLv, @NonNull RelativeLayout noteNolvLin,
      @NonNull ImageView noteNoticeIv, @NonNull LinearLayout noteSelectedLayout,
      @NonNull TextView noteTitleTv, @NonNull LinearLayout specialLayout,
      @NonNull TextView specialTv, @NonNull TextView titleTv, @NonNull TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.editLayout = editLayout;
    this.editTv = editTv;
    this.goTv = goTv;
    this.image1Layout = image1Layout;
    this.image2Layout = image2Layout;
    this.image3Layout = image3Layout;
    this.noSelectedLayout = noSelectedLayout;
    this.noteAddNew = noteAddNew;
    this.noteCenterImage1 = noteCenterImage1;
    this.noteCenterImage2 = noteCenterImage2;
    this.noteCenterImage3 = noteCenterImage3;
    this.noteContentLayout = noteContentLayout;
    this.noteContentTv = noteContentTv;
    this.noteDetailLayout = noteDetailLayout;
    this.noteImage1 = noteImage1;
    this.noteImage2 = noteImage2;
    this.noteImage3 = noteImage3;
    this.noteLv = noteLv;
    this.noteNolvLin = noteNolvLin;
    this.noteNoticeIv = noteNoticeIv;
    this.noteSelectedLayout = noteSelectedLayout;
    this.noteTitleTv = noteTitleTv;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.titleTv = titleTv;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotesfragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved and returns the tree
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotesfragmentNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. A true
    // attachToParent therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.notesfragment_new_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotesfragmentNewStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The 28 lookups run in alphabetical order of id name, and id always holds the one being
      // tried. The thrown message therefore names the first gap in that order. For example, a
      // layout missing both go_tv and title_tv reports go_tv.
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = ViewBindings.findChildViewById(rootView, id);
      if (editTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.image1_layout;
      RelativeLayout image1Layout = ViewBindings.findChildViewById(rootView, id);
      if (image1Layout == null) {
        break missingId;
      }

      id = R.id.image2_layout;
      RelativeLayout image2Layout = ViewBindings.findChildViewById(rootView, id);
      if (image2Layout == null) {
        break missingId;
      }

      id = R.id.image3_layout;
      RelativeLayout image3Layout = ViewBindings.findChildViewById(rootView, id);
      if (image3Layout == null) {
        break missingId;
      }

      id = R.id.no_selected_layout;
      LinearLayout noSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSelectedLayout == null) {
        break missingId;
      }

      // The four ids shared with NotesfragmentBinding are checked at their alphabetical place,
      // interleaved with the rest rather than as a group.
      id = R.id.note_add_new;
      FloatingActionButton noteAddNew = ViewBindings.findChildViewById(rootView, id);
      if (noteAddNew == null) {
        break missingId;
      }

      id = R.id.note_center_image1;
      ImageView noteCenterImage1 = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage1 == null) {
        break missingId;
      }

      id = R.id.note_center_image2;
      ImageView noteCenterImage2 = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage2 == null) {
        break missingId;
      }

      id = R.id.note_center_image3;
      ImageView noteCenterImage3 = ViewBindings.findChildViewById(rootView, id);
      if (noteCenterImage3 == null) {
        break missingId;
      }

      id = R.id.note_content_layout;
      ScrollView noteContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteContentLayout == null) {
        break missingId;
      }

      id = R.id.note_content_tv;
      // The generic result is cast to MyRichEditor on assignment. A view with this id but of
      // another class throws ClassCastException here instead of taking the missing-id path.
      MyRichEditor noteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTv == null) {
        break missingId;
      }

      id = R.id.note_detail_layout;
      LinearLayout noteDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteDetailLayout == null) {
        break missingId;
      }

      id = R.id.note_image1;
      ImageView noteImage1 = ViewBindings.findChildViewById(rootView, id);
      if (noteImage1 == null) {
        break missingId;
      }

      id = R.id.note_image2;
      ImageView noteImage2 = ViewBindings.findChildViewById(rootView, id);
      if (noteImage2 == null) {
        break missingId;
      }

      id = R.id.note_image3;
      ImageView noteImage3 = ViewBindings.findChildViewById(rootView, id);
      if (noteImage3 == null) {
        break missingId;
      }

      id = R.id.note_lv;
      // The same cast-on-assignment rule applies: a note_lv view that is not a RecyclerView fails
      // here with ClassCastException.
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

      id = R.id.note_selected_layout;
      LinearLayout noteSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteSelectedLayout == null) {
        break missingId;
      }

      id = R.id.note_title_tv;
      TextView noteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTv == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, id);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all 28 children are found. A missing child
      // is therefore reported before a root of the wrong class would fail.
      return new NotesfragmentNewStyleBinding((RelativeLayout) rootView, closeIv, closeLayout,
          editLayout, editTv, goTv, image1Layout, image2Layout, image3Layout, noSelectedLayout,
          noteAddNew, noteCenterImage1, noteCenterImage2, noteCenterImage3, noteContentLayout,
          noteContentTv, noteDetailLayout, noteImage1, noteImage2, noteImage3, noteLv, noteNolvLin,
          noteNoticeIv, noteSelectedLayout, noteTitleTv, specialLayout, specialTv, titleTv,
          toolbarTitleTv);
    }
    // getResourceName turns the id left by the break into its package:type/entry form. For
    // example, a missing toolbar title gives a message ending in id/toolbar_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
