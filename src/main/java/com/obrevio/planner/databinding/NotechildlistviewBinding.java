/*
 * Binds the notechildlistview layout, whose LinearLayout root carries eleven exposed views. Ten of
 * them are found by id beneath the root, and noteChildLayout is the root itself. inflate builds
 * the tree and hands it to bind. bind resolves the children in order and throws
 * NullPointerException naming the first missing id, or else constructs the binding. Because
 * noteChildLayout and the private root field refer to the same object, changes made through either
 * affect one view.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class NotechildlistviewBinding implements ViewBinding {
  /**
   * The same object as noteChildLayout; exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView noteAudioIv;

  @NonNull
  public final TextView noteAudioSizeTv;

  /**
   * Not looked up: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout noteChildLayout;

  @NonNull
  public final TextView noteChildXian;

  @NonNull
  public final TextView noteContentTv;

  @NonNull
  public final TextView noteDateTv;

  @NonNull
  public final ImageView noteImage;

  @NonNull
  public final ImageView noteImageShadow;

  @NonNull
  public final TextView noteTitleTv;

  /**
   * Only bind constructs instances, after all lookups succeeded.
   */
  private NotechildlistviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout imageLayout,
      @NonNull ImageView noteAudioIv, @NonNull TextView noteAudioSizeTv,
      @NonNull LinearLayout noteChildLayout, @NonNull TextView noteChildXian,
      @NonNull TextView noteContentTv, @NonNull TextView noteDateTv, @NonNull ImageView noteImage,
      @NonNull ImageView noteImageShadow, @NonNull TextView noteTitleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageLayout = imageLayout;
    this.noteAudioIv = noteAudioIv;
    this.noteAudioSizeTv = noteAudioSizeTv;
    this.noteChildLayout = noteChildLayout;
    this.noteChildXian = noteChildXian;
    this.noteContentTv = noteContentTv;
    this.noteDateTv = noteDateTv;
    this.noteImage = noteImage;
    this.noteImageShadow = noteImageShadow;
    this.noteTitleTv = noteTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotechildlistviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotechildlistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because LayoutInflater would then return the parent instead of the
    // new root; the parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.notechildlistview, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotechildlistviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // A break from any failed lookup skips the return and reaches the throw with id set to that
    // view's id. For example, if note_audio_size_tv resolves but note_child_xian does not, id is
    // R.id.note_child_xian, since the root step in between never reassigns id.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.note_audio_iv;
      ImageView noteAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioIv == null) {
        break missingId;
      }

      id = R.id.note_audio_size_tv;
      TextView noteAudioSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (noteAudioSizeTv == null) {
        break missingId;
      }

      // No lookup for note_child_layout: the root itself serves as that view, so noteChildLayout
      // and getRoot() return the same object. This cast runs before the remaining lookups, so a
      // root that is not a LinearLayout throws ClassCastException here even if later views are
      // missing.
      LinearLayout noteChildLayout = (LinearLayout) rootView;

      id = R.id.note_child_xian;
      TextView noteChildXian = ViewBindings.findChildViewById(rootView, id);
      if (noteChildXian == null) {
        break missingId;
      }

      id = R.id.note_content_tv;
      TextView noteContentTv = ViewBindings.findChildViewById(rootView, id);
      if (noteContentTv == null) {
        break missingId;
      }

      id = R.id.note_date_tv;
      TextView noteDateTv = ViewBindings.findChildViewById(rootView, id);
      if (noteDateTv == null) {
        break missingId;
      }

      id = R.id.note_image;
      ImageView noteImage = ViewBindings.findChildViewById(rootView, id);
      if (noteImage == null) {
        break missingId;
      }

      id = R.id.note_image_shadow;
      ImageView noteImageShadow = ViewBindings.findChildViewById(rootView, id);
      if (noteImageShadow == null) {
        break missingId;
      }

      id = R.id.note_title_tv;
      TextView noteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTitleTv == null) {
        break missingId;
      }

      return new NotechildlistviewBinding((LinearLayout) rootView, contentLayout, imageLayout,
          noteAudioIv, noteAudioSizeTv, noteChildLayout, noteChildXian, noteContentTv, noteDateTv,
          noteImage, noteImageShadow, noteTitleTv);
    }
    // Maps the int id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
