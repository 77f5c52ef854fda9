/*
 * Gives typed access to the single EditText of the dialog_input_audio_title layout, whose root is
 * a LinearLayout. inflate builds the layout and hands its root to bind. bind looks up
 * audio_name_et and constructs the binding only if it is found, so audioNameEt is never null on an
 * instance.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogInputAudioTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText audioNameEt;

  private DialogInputAudioTitleBinding(@NonNull LinearLayout rootView,
      @NonNull EditText audioNameEt) {
    this.rootView = rootView;
    this.audioNameEt = audioNameEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputAudioTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputAudioTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this layout's root. The optional
    // attach that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_audio_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputAudioTitleBinding bind(@NonNull View rootView) {
    // Breaks out to report the required view that is missing.
    int id;
    // With only one lookup, id always holds audio_name_et when break leaves the block.
    missingId: {
      id = R.id.audio_name_et;
      EditText audioNameEt = ViewBindings.findChildViewById(rootView, id);
      if (audioNameEt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogInputAudioTitleBinding((LinearLayout) rootView, audioNameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
