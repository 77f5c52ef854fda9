/*
 * Binds the rich_audio_view_item layout by inflating its tree and resolving nine identified child
 * views into final public fields. Inflation always passes through bind, which walks the ids in a
 * fixed order. It either returns a complete binding or throws at the first id it cannot find, so a
 * constructed instance never holds a null field.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class RichAudioViewItemBinding implements ViewBinding {
  /**
   * The RelativeLayout at the top of the tree; getRoot returns it so the caller can place or
   * attach the whole item.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView audioPlayDurationTv;

  @NonNull
  public final RelativeLayout audioPlayIconLayout;

  @NonNull
  public final ImageView audioPlayIv;

  @NonNull
  public final LinearLayout audioPlayLayout;

  @NonNull
  public final TextView audioPlayNameTv;

  /**
   * Typed as SeekBar. Because findChildViewById is generic, a view with this id of another class
   * makes the assignment in bind throw ClassCastException rather than return null.
   */
  @NonNull
  public final SeekBar audioPlaySeekBar;

  @NonNull
  public final LinearLayout audioPlaySeekLayout;

  @NonNull
  public final ImageView audioPlayVoiceIv;

  @NonNull
  public final ImageView loadingIv;

  /**
   * Reached only from bind after all nine views were found, so each parameter is non-null.
   */
  private RichAudioViewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView audioPlayDurationTv, @NonNull RelativeLayout audioPlayIconLayout,
      @NonNull ImageView audioPlayIv, @NonNull LinearLayout audioPlayLayout,
      @NonNull TextView audioPlayNameTv, @NonNull SeekBar audioPlaySeekBar,
      @NonNull LinearLayout audioPlaySeekLayout, @NonNull ImageView audioPlayVoiceIv,
      @NonNull ImageView loadingIv) {
    this.rootView = rootView;
    this.audioPlayDurationTv = audioPlayDurationTv;
    this.audioPlayIconLayout = audioPlayIconLayout;
    this.audioPlayIv = audioPlayIv;
    this.audioPlayLayout = audioPlayLayout;
    this.audioPlayNameTv = audioPlayNameTv;
    this.audioPlaySeekBar = audioPlaySeekBar;
    this.audioPlaySeekLayout = audioPlaySeekLayout;
    this.audioPlayVoiceIv = audioPlayVoiceIv;
    this.loadingIv = loadingIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichAudioViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is built without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichAudioViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here so inflate returns the item's own root instead of the parent;
    // the optional attach below keeps that root for bind.
    View root = inflater.inflate(R.layout.rich_audio_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichAudioViewItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // Order matters only for the error, since the first absent id in this sequence is the one
      // reported. For example, if audio_play_iv is missing, the message names it even when
      // loading_iv is missing too.
      id = R.id.audio_play_duration_tv;
      TextView audioPlayDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayDurationTv == null) {
        break missingId;
      }

      id = R.id.audio_play_icon_layout;
      RelativeLayout audioPlayIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIconLayout == null) {
        break missingId;
      }

      id = R.id.audio_play_iv;
      ImageView audioPlayIv = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayIv == null) {
        break missingId;
      }

      id = R.id.audio_play_layout;
      LinearLayout audioPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayLayout == null) {
        break missingId;
      }

      id = R.id.audio_play_name_tv;
      TextView audioPlayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayNameTv == null) {
        break missingId;
      }

      id = R.id.audio_play_seek_bar;
      SeekBar audioPlaySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaySeekBar == null) {
        break missingId;
      }

      id = R.id.audio_play_seek_layout;
      LinearLayout audioPlaySeekLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioPlaySeekLayout == null) {
        break missingId;
      }

      id = R.id.audio_play_voice_iv;
      ImageView audioPlayVoiceIv = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayVoiceIv == null) {
        break missingId;
      }

      id = R.id.loading_iv;
      ImageView loadingIv = ViewBindings.findChildViewById(rootView, id);
      if (loadingIv == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost element is a RelativeLayout and throws
      // ClassCastException otherwise.
      return new RichAudioViewItemBinding((RelativeLayout) rootView, audioPlayDurationTv,
          audioPlayIconLayout, audioPlayIv, audioPlayLayout, audioPlayNameTv, audioPlaySeekBar,
          audioPlaySeekLayout, audioPlayVoiceIv, loadingIv);
    }
    // Only reached through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
