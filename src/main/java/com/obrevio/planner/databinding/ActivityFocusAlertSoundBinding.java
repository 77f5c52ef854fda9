/*
 * Binds the views of the alert sound layout to typed fields: a LinearLayout root holding a
 * toolbar, a card with an icon and a label, and a second card containing a RecyclerView. Both
 * inflate overloads end in bind, which resolves eight required children by id in a fixed order and
 * uses the root itself as rootLayout. It constructs the holder only when every lookup succeeded;
 * otherwise it throws, naming the first id that was not found.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityFocusAlertSoundBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same LinearLayout as rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final CardView noneCardView;

  @NonNull
  public final ImageView noneSoundIv;

  @NonNull
  public final TextView noneSoundTv;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView soundCardView;

  @NonNull
  public final RecyclerView soundRecycler;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, after all required
   * views were found.
   */
  private ActivityFocusAlertSoundBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull CardView noneCardView, @NonNull ImageView noneSoundIv,
      @NonNull TextView noneSoundTv, @NonNull LinearLayout rootLayout,
      @NonNull CardView soundCardView, @NonNull RecyclerView soundRecycler,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.line1 = line1;
    this.noneCardView = noneCardView;
    this.noneSoundIv = noneSoundIv;
    this.noneSoundTv = noneSoundTv;
    this.rootLayout = rootLayout;
    this.soundCardView = soundCardView;
    this.soundRecycler = soundRecycler;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusAlertSoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the returned root has no container to supply its
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusAlertSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching happens separately so that bind always receives the
    // inflated layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_focus_alert_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusAlertSoundBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, with id still holding the id
    // it was searching for.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.none_card_view;
      CardView noneCardView = ViewBindings.findChildViewById(rootView, id);
      if (noneCardView == null) {
        break missingId;
      }

      id = R.id.none_sound_iv;
      ImageView noneSoundIv = ViewBindings.findChildViewById(rootView, id);
      if (noneSoundIv == null) {
        break missingId;
      }

      id = R.id.none_sound_tv;
      TextView noneSoundTv = ViewBindings.findChildViewById(rootView, id);
      if (noneSoundTv == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only at descendants; the
      // cast requires the inflated root to be a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.sound_card_view;
      CardView soundCardView = ViewBindings.findChildViewById(rootView, id);
      if (soundCardView == null) {
        break missingId;
      }

      id = R.id.sound_recycler;
      RecyclerView soundRecycler = ViewBindings.findChildViewById(rootView, id);
      if (soundRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null, which is what backs the NonNull
      // annotations on the fields.
      return new ActivityFocusAlertSoundBinding((LinearLayout) rootView, line1, noneCardView,
          noneSoundIv, noneSoundTv, rootLayout, soundCardView, soundRecycler, toolbar,
          toolbarLayout);
    }
    // Example: if none_card_view and none_sound_iv are both absent, the checks stop at
    // none_card_view, so only that name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
