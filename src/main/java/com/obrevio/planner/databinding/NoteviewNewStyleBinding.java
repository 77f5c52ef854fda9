/*
 * Gives typed, final references to the views of the note editing layout, so callers skip repeated
 * id lookups. Both inflate overloads build the view tree from R.layout.noteview_new_style and hand
 * its root to bind. bind searches the tree for each required id in a fixed order and stops at the
 * first one it cannot find, throwing an exception that names that id. If every lookup succeeds,
 * bind passes all results to the private constructor. The photo section is bound separately
 * through NotePhotoLayoutBinding and kept as a nested binding. Every field is final and set once,
 * so a binding keeps pointing at the views found at bind time even if the tree is changed later.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.obrevio.planner.rich.txt.view.ARE_ToolbarContainer;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the RelativeLayout given to
 * bind; instances can only be made through inflate or bind.
 */
public final class NoteviewNewStyleBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the view it receives to RelativeLayout, so any root of
   * another class fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView applyTv;

  @NonNull
  public final ImageView bIv;

  @NonNull
  public final RecyclerView backColorRecycler;

  @NonNull
  public final ARE_ToolbarContainer bottomHiddenToolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView bulletIv;

  @NonNull
  public final ImageView centerIv;

  @NonNull
  public final ImageView colorBcIv;

  @NonNull
  public final ImageView colorFcIv;

  @NonNull
  public final RelativeLayout colorIvLayout;

  @NonNull
  public final LinearLayout colorLayout;

  @NonNull
  public final TextView colorTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final RecyclerView fontColorRecycler;

  @NonNull
  public final ImageView h1Iv;

  @NonNull
  public final ImageView h2Iv;

  @NonNull
  public final ImageView homeIv;

  @NonNull
  public final ImageView iIv;

  @NonNull
  public final ImageView indentLeftIv;

  @NonNull
  public final ImageView indentRightIv;

  /**
   * Not looked up by id: bind fills it with the same root object as rootView, so layout and
   * getRoot() always return one instance.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView leftIv;

  /**
   * Typed as plain View because bind requests no more specific class for this id; any view class
   * under line1 is accepted.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout notesBottomRl;

  @NonNull
  public final ImageView numberIv;

  @NonNull
  public final LinearLayout paragraphStyleLayout;

  /**
   * A nested binding rather than a view: bind finds the view with id photo_layout and wraps it
   * with NotePhotoLayoutBinding.bind, so the photo section's children are reached through this
   * object's own fields.
   */
  @NonNull
  public final NotePhotoLayoutBinding photoLayout;

  @NonNull
  public final RecyclerView recentlyUsedRecycler;

  @NonNull
  public final TextView recentlyUsedTv;

  /**
   * Requested as MyRichEditor, so the view under R.id.richEditor must be that class or a subclass;
   * otherwise the assignment in bind fails with a ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final MyRichEditor richEditor;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ScrollView rootScrollView;

  @NonNull
  public final ImageView sIv;

  @NonNull
  public final ImageView shareIv;

  @NonNull
  public final ImageView t0Iv;

  @NonNull
  public final ImageView textAlignIv;

  @NonNull
  public final TextView textStyleTv;

  @NonNull
  public final EditText titleEt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView toolbarDividerIv;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Like line1, typed as View, so any view class under toolbar_line is accepted.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final ImageView toolbarPhotoIv;

  @NonNull
  public final RelativeLayout toolbarPhotoLayout;

  @NonNull
  public final TextView toolbarPhotoTv;

  @NonNull
  public final ImageView toolbarRecordIv;

  @NonNull
  public final LinearLayout txtStyleLayout;

  @NonNull
  public final ImageView uIv;

  /**
   * Private, and called only at the end of bind, after every lookup has returned non-null. Every
   * parameter is therefore present, and the constructor itself does no checking.
   */
  private NoteviewNewStyleBinding(@NonNull RelativeLayout rootView, @NonNull TextView applyTv,
                                  @NonNull ImageView bIv, @NonNull RecyclerView backColorRecycler,
                                  @NonNull ARE_ToolbarContainer bottomHiddenToolbar,
                                  @NonNull LinearLayout bottomLayout, @NonNull ImageView bulletIv,
                                  @NonNull ImageView centerIv, @NonNull ImageView colorBcIv,
                                  @NonNull ImageView colorFcIv, @NonNull RelativeLayout colorIvLayout,
                                  @NonNull LinearLayout colorLayout, @NonNull TextView colorTv,
                                  @NonNull ImageView deleteIv, @NonNull RecyclerView fontColorRecycler,
                                  @NonNull ImageView h1Iv, @NonNull ImageView h2Iv,
                                  @NonNull ImageView homeIv, @NonNull ImageView iIv,
                                  @NonNull ImageView indentLeftIv, @NonNull ImageView indentRightIv,
                                  @NonNull RelativeLayout layout, @NonNull ImageView leftIv,
                                  @NonNull View line1, @NonNull LinearLayout notesBottomRl,
                                  @NonNull ImageView numberIv, @NonNull LinearLayout paragraphStyleLayout,
                                  @NonNull NotePhotoLayoutBinding photoLayout,
                                  @NonNull RecyclerView recentlyUsedRecycler,
                                  @NonNull TextView recentlyUsedTv, @NonNull MyRichEditor richEditor,
                                  @NonNull ImageView rightIv, @NonNull LinearLayout rightLayout,
                                  @NonNull ScrollView rootScrollView, @NonNull ImageView sIv,
                                  @NonNull ImageView shareIv, @NonNull ImageView t0Iv,
                                  @NonNull ImageView textAlignIv, @NonNull TextView textStyleTv,
                                  @NonNull EditText titleEt, @NonNull TextView titleTv,
                                  @NonNull ImageView toolbarDividerIv, @NonNull AppBarLayout toolbarLayout,
                                  @NonNull View toolbarLine, @NonNull ImageView toolbarPhotoIv,
                                  @NonNull RelativeLayout toolbarPhotoLayout,
                                  @NonNull TextView toolbarPhotoTv, @NonNull ImageView toolbarRecordIv,
                                  @NonNull LinearLayout txtStyleLayout, @NonNull ImageView uIv) {
    // Plain assignments with no validation; the non-null promise on each field depends entirely on
    // the checks in bind.
    this.rootView = rootView;
    this.applyTv = applyTv;
    this.bIv = bIv;
    this.backColorRecycler = backColorRecycler;
    this.bottomHiddenToolbar = bottomHiddenToolbar;
    this.bottomLayout = bottomLayout;
    this.bulletIv = bulletIv;
    this.centerIv = centerIv;
    this.colorBcIv = colorBcIv;
    this.colorFcIv = colorFcIv;
    this.colorIvLayout = colorIvLayout;
    this.colorLayout = colorLayout;
    this.colorTv = colorTv;
    this.deleteIv = deleteIv;
    this.fontColorRecycler = fontColorRecycler;
    this.h1Iv = h1Iv;
    this.h2Iv = h2Iv;
    this.homeIv = homeIv;
    this.iIv = iIv;
    this.indentLeftIv = indentLeftIv;
    this.indentRightIv = indentRightIv;
    this.layout = layout;
    this.leftIv = leftIv;
    this.line1 = line1;
    this.notesBottomRl = notesBottomRl;
    this.numberIv = numberIv;
    this.paragraphStyleLayout = paragraphStyleLayout;
    this.photoLayout = photoLayout;
    this.recentlyUsedRecycler = recentlyUsedRecycler;
    this.recentlyUsedTv = recentlyUsedTv;
    this.richEditor = richEditor;
    this.rightIv = rightIv;
    this.rightLayout = rightLayout;
    this.rootScrollView = rootScrollView;
    this.sIv = sIv;
    this.shareIv = shareIv;
    this.t0Iv = t0Iv;
    this.textAlignIv = textAlignIv;
    this.textStyleTv = textStyleTv;
    this.titleEt = titleEt;
    this.titleTv = titleTv;
    this.toolbarDividerIv = toolbarDividerIv;
    this.toolbarLayout = toolbarLayout;
    this.toolbarLine = toolbarLine;
    this.toolbarPhotoIv = toolbarPhotoIv;
    this.toolbarPhotoLayout = toolbarPhotoLayout;
    this.toolbarPhotoTv = toolbarPhotoTv;
    this.toolbarRecordIv = toolbarRecordIv;
    this.txtStyleLayout = txtStyleLayout;
    this.uIv = uIv;
  }

  /**
   * Returns the stored root, the same object held in layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment, so the root is inflated without layout params from
   * any container.
   */
  @NonNull
  public static NoteviewNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; attachToParent true needs a non-null parent, because
   * parent.addView is then called directly.
   */
  @NonNull
  public static NoteviewNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned View is the layout's own root, not the
    // parent. Attaching happens below, after inflation, so bind always receives the root it
    // expects.
    View root = inflater.inflate(R.layout.noteview_new_style, parent, false);
    // Attaching is done by hand here so that the same root view is added to parent and then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so inflate fails the same way bind does when the layout lacks a
    // required id.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id. It returns a full binding or
   * throws; it never returns a partial one. rootView must be a RelativeLayout for the casts at the
   * end to succeed.
   */
  @NonNull
  public static NoteviewNewStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives a single exit for every failed lookup. Each lookup writes its id
    // into id first, so after a break, id holds the first id that was not found and the code below
    // the block can report it.
    missingId: {
      id = R.id.apply_tv;
      // findChildViewById is generic, so the lookup result is cast to the declared local type on
      // assignment. A view that exists under this id but has an incompatible class fails here with
      // a ClassCastException, not through the break.
      TextView applyTv = ViewBindings.findChildViewById(rootView, id);
      if (applyTv == null) {
        break missingId;
      }

      // Lookups run one after another, and a break skips all of the later ones. For example, if
      // both b_iv and h1_iv were absent, only b_iv would be reported.
      id = R.id.b_iv;
      ImageView bIv = ViewBindings.findChildViewById(rootView, id);
      if (bIv == null) {
        break missingId;
      }

      id = R.id.back_color_recycler;
      RecyclerView backColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (backColorRecycler == null) {
        break missingId;
      }

      id = R.id.bottom_hidden_toolbar;
      ARE_ToolbarContainer bottomHiddenToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomHiddenToolbar == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bullet_iv;
      ImageView bulletIv = ViewBindings.findChildViewById(rootView, id);
      if (bulletIv == null) {
        break missingId;
      }

      id = R.id.center_iv;
      ImageView centerIv = ViewBindings.findChildViewById(rootView, id);
      if (centerIv == null) {
        break missingId;
      }

      id = R.id.color_bc_iv;
      ImageView colorBcIv = ViewBindings.findChildViewById(rootView, id);
      if (colorBcIv == null) {
        break missingId;
      }

      id = R.id.color_fc_iv;
      ImageView colorFcIv = ViewBindings.findChildViewById(rootView, id);
      if (colorFcIv == null) {
        break missingId;
      }

      id = R.id.color_iv_layout;
      RelativeLayout colorIvLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorIvLayout == null) {
        break missingId;
      }

      id = R.id.color_layout;
      LinearLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.color_tv;
      TextView colorTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.font_color_recycler;
      RecyclerView fontColorRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fontColorRecycler == null) {
        break missingId;
      }

      id = R.id.h1_iv;
      ImageView h1Iv = ViewBindings.findChildViewById(rootView, id);
      if (h1Iv == null) {
        break missingId;
      }

      id = R.id.h2_iv;
      ImageView h2Iv = ViewBindings.findChildViewById(rootView, id);
      if (h2Iv == null) {
        break missingId;
      }

      id = R.id.home_iv;
      ImageView homeIv = ViewBindings.findChildViewById(rootView, id);
      if (homeIv == null) {
        break missingId;
      }

      id = R.id.i_iv;
      ImageView iIv = ViewBindings.findChildViewById(rootView, id);
      if (iIv == null) {
        break missingId;
      }

      id = R.id.indent_left_iv;
      ImageView indentLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (indentLeftIv == null) {
        break missingId;
      }

      id = R.id.indent_right_iv;
      ImageView indentRightIv = ViewBindings.findChildViewById(rootView, id);
      if (indentRightIv == null) {
        break missingId;
      }

      // The root is cast here instead of being searched for. If an earlier lookup failed, the
      // break has already skipped this cast, so a tree that is both missing views and not a
      // RelativeLayout reports the missing view first.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.notes_bottom_rl;
      LinearLayout notesBottomRl = ViewBindings.findChildViewById(rootView, id);
      if (notesBottomRl == null) {
        break missingId;
      }

      id = R.id.number_iv;
      ImageView numberIv = ViewBindings.findChildViewById(rootView, id);
      if (numberIv == null) {
        break missingId;
      }

      id = R.id.paragraph_style_layout;
      LinearLayout paragraphStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (paragraphStyleLayout == null) {
        break missingId;
      }

      // Looked up as a plain View because it is not stored directly; only the nested binding built
      // from it is kept.
      id = R.id.photo_layout;
      View photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }
      // The nested binding is built in the middle of the sequence. If a later lookup such as
      // recently_used_recycler fails, this work is thrown away along with the other locals.
      NotePhotoLayoutBinding bindingPhotoLayout = NotePhotoLayoutBinding.bind(photoLayout);

      id = R.id.recently_used_recycler;
      RecyclerView recentlyUsedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recentlyUsedRecycler == null) {
        break missingId;
      }

      id = R.id.recently_used_tv;
      TextView recentlyUsedTv = ViewBindings.findChildViewById(rootView, id);
      if (recentlyUsedTv == null) {
        break missingId;
      }

      // This id is written in camelCase, unlike the snake_case ids around it; it must match the
      // layout's id exactly for the lookup to succeed.
      id = R.id.richEditor;
      MyRichEditor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.root_scroll_view;
      ScrollView rootScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollView == null) {
        break missingId;
      }

      id = R.id.s_iv;
      ImageView sIv = ViewBindings.findChildViewById(rootView, id);
      if (sIv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.t0_iv;
      ImageView t0Iv = ViewBindings.findChildViewById(rootView, id);
      if (t0Iv == null) {
        break missingId;
      }

      id = R.id.text_align_iv;
      ImageView textAlignIv = ViewBindings.findChildViewById(rootView, id);
      if (textAlignIv == null) {
        break missingId;
      }

      id = R.id.text_style_tv;
      TextView textStyleTv = ViewBindings.findChildViewById(rootView, id);
      if (textStyleTv == null) {
        break missingId;
      }

      id = R.id.title_et;
      EditText titleEt = ViewBindings.findChildViewById(rootView, id);
      if (titleEt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar_divider_iv;
      ImageView toolbarDividerIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDividerIv == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_photo_iv;
      ImageView toolbarPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPhotoIv == null) {
        break missingId;
      }

      id = R.id.toolbar_photo_layout;
      RelativeLayout toolbarPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPhotoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_photo_tv;
      TextView toolbarPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPhotoTv == null) {
        break missingId;
      }

      id = R.id.toolbar_record_iv;
      ImageView toolbarRecordIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRecordIv == null) {
        break missingId;
      }

      id = R.id.txt_style_layout;
      LinearLayout txtStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtStyleLayout == null) {
        break missingId;
      }

      id = R.id.u_iv;
      ImageView uIv = ViewBindings.findChildViewById(rootView, id);
      if (uIv == null) {
        break missingId;
      }

      // Arguments must stay in the same order as the constructor parameters. Many of them share
      // the type ImageView, so swapping two, say h1Iv and h2Iv, would still compile but point each
      // field at the wrong view. rootView appears twice in effect: once cast here and once as
      // layout.
      return new NoteviewNewStyleBinding((RelativeLayout) rootView, applyTv, bIv,
          backColorRecycler, bottomHiddenToolbar, bottomLayout, bulletIv, centerIv, colorBcIv,
          colorFcIv, colorIvLayout, colorLayout, colorTv, deleteIv, fontColorRecycler, h1Iv,
          h2Iv, homeIv, iIv, indentLeftIv, indentRightIv, layout, leftIv, line1, notesBottomRl,
          numberIv, paragraphStyleLayout, bindingPhotoLayout, recentlyUsedRecycler,
          recentlyUsedTv, richEditor, rightIv, rightLayout, rootScrollView, sIv, shareIv, t0Iv,
          textAlignIv, textStyleTv, titleEt, titleTv, toolbarDividerIv, toolbarLayout, toolbarLine,
          toolbarPhotoIv, toolbarPhotoLayout, toolbarPhotoTv, toolbarRecordIv, txtStyleLayout,
          uIv);
    }
    // Reached only after a break, so id is the first missing id. getResourceName turns it into the
    // full package:type/entry name; for a missing title_et, the name ends in id/title_et.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so code that gets a binding back can use
    // every field without its own null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
