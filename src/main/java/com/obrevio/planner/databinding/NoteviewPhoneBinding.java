/*
 * Holds typed references to the views of the noteview_phone layout so callers can reach each one
 * without repeated id lookups. Callers either inflate the layout through inflate, which hands the
 * new view tree to bind, or call bind on a tree they already have. bind looks up each required id
 * in a fixed order beneath the root. Only when every id is found does it pass the results to the
 * private constructor. The first absent id ends the lookup with a NullPointerException naming that
 * id, and the root must be a RelativeLayout because bind casts it twice.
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
 * Instances never change once built: every field is final and is set once by the constructor, so a
 * binding stays tied to the one view tree it was built from, and a new tree needs a new call to
 * inflate or bind.
 */
public final class NoteviewPhoneBinding implements ViewBinding {
  /**
   * Top node of the bound tree, returned by getRoot; it is the same object as the public layout
   * field, since bind casts the one rootView for both.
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
   * Refers to the root view, not to a child: bind fills it by casting rootView, because the child
   * lookup used for the other fields does not test the root itself.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final View line1;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final LinearLayout notesBottomRl;

  @NonNull
  public final ImageView numberIv;

  @NonNull
  public final LinearLayout paragraphStyleLayout;

  /**
   * Holds the nested binding that NotePhotoLayoutBinding.bind builds from the photo_layout child,
   * not the child view itself, so that child's own views are reached through this object.
   */
  @NonNull
  public final NotePhotoLayoutBinding photoLayout;

  @NonNull
  public final RecyclerView recentlyUsedRecycler;

  @NonNull
  public final TextView recentlyUsedTv;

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
   * Private, so the only way in is bind, called directly or through inflate, and bind null-checks
   * every looked-up child before calling. Many parameters share a type, so swapping two ImageView
   * arguments here or at the call would still compile yet bind the wrong views.
   */
  private NoteviewPhoneBinding(@NonNull RelativeLayout rootView, @NonNull TextView applyTv,
      @NonNull ImageView bIv, @NonNull RecyclerView backColorRecycler,
      @NonNull ARE_ToolbarContainer bottomHiddenToolbar, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView bulletIv, @NonNull ImageView centerIv, @NonNull ImageView colorBcIv,
      @NonNull ImageView colorFcIv, @NonNull RelativeLayout colorIvLayout,
      @NonNull LinearLayout colorLayout, @NonNull TextView colorTv,
      @NonNull RecyclerView fontColorRecycler, @NonNull ImageView h1Iv, @NonNull ImageView h2Iv,
      @NonNull ImageView homeIv, @NonNull ImageView iIv, @NonNull ImageView indentLeftIv,
      @NonNull ImageView indentRightIv, @NonNull RelativeLayout layout, @NonNull ImageView leftIv,
      @NonNull View line1, @NonNull ImageView moreIv, @NonNull LinearLayout notesBottomRl,
      @NonNull ImageView numberIv, @NonNull LinearLayout paragraphStyleLayout,
      @NonNull NotePhotoLayoutBinding photoLayout, @NonNull RecyclerView recentlyUsedRecycler,
      @NonNull TextView recentlyUsedTv, @NonNull MyRichEditor richEditor,
      @NonNull ImageView rightIv, @NonNull LinearLayout rightLayout,
      @NonNull ScrollView rootScrollView, @NonNull ImageView sIv, @NonNull ImageView t0Iv,
      @NonNull ImageView textAlignIv, @NonNull TextView textStyleTv, @NonNull EditText titleEt,
      @NonNull TextView titleTv, @NonNull ImageView toolbarDividerIv,
      @NonNull AppBarLayout toolbarLayout, @NonNull View toolbarLine,
      @NonNull ImageView toolbarPhotoIv, @NonNull RelativeLayout toolbarPhotoLayout,
      @NonNull TextView toolbarPhotoTv, @NonNull ImageView toolbarRecordIv,
      @NonNull LinearLayout txtStyleLayout, @NonNull ImageView uIv) {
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
    this.moreIv = moreIv;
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
   * The override narrows the return type from View to RelativeLayout, which Java allows for an
   * overriding method, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout params built from a parent and stays
   * detached; the caller must add it to a container itself.
   */
  @NonNull
  public static NoteviewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root from its XML attributes
   * even though attachment is done by hand. When attachToParent is true, parent must be non-null,
   * or addView throws a NullPointerException.
   */
  @NonNull
  public static NoteviewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new layout's own root; with true it would return
    // parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.noteview_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any tree built from this layout, not only one produced by inflate. Each required child
   * is fetched and null-checked in turn inside the labeled block. The shared variable id always
   * holds the id currently being looked up, so a break leaves it naming the first one that was not
   * found.
   */
  @NonNull
  public static NoteviewPhoneBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope for the error message after a break.
    int id;
    // The block is left normally only by the return at its end; any break skips that return and
    // falls through to the exception below.
    missingId: {
      id = R.id.apply_tv;
      // findChildViewById searches the root's children and their descendants and returns null when
      // no match exists. A match of the wrong class fails the implicit cast with a
      // ClassCastException instead of taking the null path.
      TextView applyTv = ViewBindings.findChildViewById(rootView, id);
      if (applyTv == null) {
        break missingId;
      }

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

      // The "layout" id belongs to the root view itself
      RelativeLayout layout = (RelativeLayout) rootView;

      // The cast just above runs before this lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when later ids would also be missing.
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

      id = R.id.more_iv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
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

      id = R.id.photo_layout;
      // Fetched as a plain View because its children are bound by a separate binding class on the
      // next line, not by fields of this class.
      View photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }
      // No try surrounds this call, so any exception NotePhotoLayoutBinding.bind throws passes
      // straight out of this method, and the lookups below are never made.
      NotePhotoLayoutBinding binding_photoLayout = NotePhotoLayoutBinding.bind(photoLayout);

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

      id = R.id.richEditor;
      // Typed as MyRichEditor, so the view found under richEditor must be of that class or a
      // subclass for the implicit cast to succeed.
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
      // Found under toolbar_layout, but it is an AppBarLayout; the field type follows the view's
      // class, not the id.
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
      // This is the last lookup; reaching the return below means every required id was found.
      ImageView uIv = ViewBindings.findChildViewById(rootView, id);
      if (uIv == null) {
        break missingId;
      }

      // Casts rootView again for the private root field, so this value and layout hold the same
      // object. The argument order must match the constructor's parameter list exactly.
      return new NoteviewPhoneBinding((RelativeLayout) rootView, applyTv, bIv, backColorRecycler,
          bottomHiddenToolbar, bottomLayout, bulletIv, centerIv, colorBcIv, colorFcIv,
          colorIvLayout, colorLayout, colorTv, fontColorRecycler, h1Iv, h2Iv, homeIv, iIv,
          indentLeftIv, indentRightIv, layout, leftIv, line1, moreIv, notesBottomRl, numberIv,
          paragraphStyleLayout, binding_photoLayout, recentlyUsedRecycler, recentlyUsedTv,
          richEditor, rightIv, rightLayout, rootScrollView, sIv, t0Iv, textAlignIv, textStyleTv,
          titleEt, titleTv, toolbarDividerIv, toolbarLayout, toolbarLine, toolbarPhotoIv,
          toolbarPhotoLayout, toolbarPhotoTv, toolbarRecordIv, txtStyleLayout, uIv);
    }
    // getResourceName turns the numeric value left in id into its package:type/entry name, so the
    // message names the view. For example, if u_iv is the first id not found, the reported name
    // ends in id/u_iv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding. Only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
