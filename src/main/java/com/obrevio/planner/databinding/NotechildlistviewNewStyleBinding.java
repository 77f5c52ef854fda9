/*
 * Binds the notechildlistview_new_style layout, a LinearLayout root with thirteen exposed child
 * views. Compared with notechildlistview it adds noteImage2 and noteImage3. Here note_child_layout
 * is looked up as a required view beneath the root rather than taken to be the root. inflate
 * builds the tree and passes it to bind. bind resolves all thirteen ids in order, constructs the
 * binding when every one is found, and otherwise throws NullPointerException naming the first
 * missing id. Each field is final and is set once.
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

public final class NotechildlistviewNewStyleBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; unlike the older list binding, it is a different field
   * from noteChildLayout.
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
   * A separate view found under the root by note_child_layout, not the root itself.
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
  public final ImageView noteImage2;

  @NonNull
  public final ImageView noteImage3;

  @NonNull
  public final ImageView noteImageShadow;

  @NonNull
  public final TextView noteTitleTv;

  /**
   * Private, so the only way to get an instance is bind, which passes only non-null views.
   */
  private NotechildlistviewNewStyleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout imageLayout,
      @NonNull ImageView noteAudioIv, @NonNull TextView noteAudioSizeTv,
      @NonNull LinearLayout noteChildLayout, @NonNull TextView noteChildXian,
      @NonNull TextView noteContentTv, @NonNull TextView noteDateTv, @NonNull ImageView noteImage,
      @NonNull ImageView noteImage2, @NonNull ImageView noteImage3,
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
    this.noteImage2 = noteImage2;
    this.noteImage3 = noteImage3;
    this.noteImageShadow = noteImageShadow;
    this.noteTitleTv = noteTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotechildlistviewNewStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotechildlistviewNewStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because an attaching inflate returns the parent and bind needs
    // the new root; passing parent still lets layout params be generated for it.
    View root = inflater.inflate(R.layout.notechildlistview_new_style, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotechildlistviewNewStyleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Any failed lookup breaks to the throw below with id holding that view's id. For example, if
    // note_image resolves but note_image2 does not, the message names R.id.note_image2.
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

      // Unlike the notechildlistview binding, this layout must contain a separate view with this
      // id; if it is absent, bind throws instead of using the root.
      id = R.id.note_child_layout;
      LinearLayout noteChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteChildLayout == null) {
        break missingId;
      }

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

      // The two extra images are as required as the rest: a layout missing either one cannot be
      // bound.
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

      // The cast runs after all thirteen lookups; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new NotechildlistviewNewStyleBinding((LinearLayout) rootView, contentLayout, imageLayout,
          noteAudioIv, noteAudioSizeTv, noteChildLayout, noteChildXian, noteContentTv, noteDateTv,
          noteImage, noteImage2, noteImage3, noteImageShadow, noteTitleTv);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
