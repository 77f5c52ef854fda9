/*
 * Binds the dialog_more_sound_bottom_sheet layout: a RecyclerView, a title TextView and the
 * LinearLayout root. The root is exposed both by getRoot and by the rootLayout field. bind looks
 * up the two child views by id and throws a NullPointerException naming the first one that is
 * absent. Otherwise inflate and bind both return a fully populated instance.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class DialogMoreSoundBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView moreSoundRecycler;

  /**
   * Refers to the same LinearLayout as rootView. It is taken from the root directly, not looked up
   * by id.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  private DialogMoreSoundBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView moreSoundRecycler, @NonNull LinearLayout rootLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.moreSoundRecycler = moreSoundRecycler;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoreSoundBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoreSoundBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's root is returned. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_more_sound_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoreSoundBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The recycler is checked first, so if it and the title are both absent, the message names
      // more_sound_recycler.
      id = R.id.more_sound_recycler;
      RecyclerView moreSoundRecycler = ViewBindings.findChildViewById(rootView, id);
      if (moreSoundRecycler == null) {
        break missingId;
      }

      // A cast rather than a lookup, so this step can never trigger the missing-view path, and it
      // leaves id unchanged.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new DialogMoreSoundBottomSheetBinding((LinearLayout) rootView, moreSoundRecycler,
          rootLayout, titleTv);
    }
    // Converts the failed id into its resource name, such as package:id/title_tv, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
