/*
 * Binds the create-account and sign-in screen layout. It holds fourteen views: name, email and
 * password fields, a password visibility icon, several text labels, and the back, sign, card and
 * top containers. Both inflate overloads create R.layout.createorsignactivity and pass the root to
 * bind. bind looks up each view in a fixed order and builds the binding only if all are present.
 * The first absent view aborts with an exception naming its id. The widgets are exposed as final
 * fields, with the RelativeLayout root from getRoot.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class CreateorsignactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backRl;

  /**
   * card_view is typed as a CardView, while card_view2 below is a LinearLayout. The field type
   * comes from each view's own type, not from the similar names.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout cardView2;

  @NonNull
  public final TextView createTv;

  @NonNull
  public final EditText emailEt;

  @NonNull
  public final TextView forgetTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nameLine;

  @NonNull
  public final EditText passwordEt;

  @NonNull
  public final ImageView passwordShowIv;

  @NonNull
  public final RelativeLayout signRl;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout topLayout;

  private CreateorsignactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backRl, @NonNull CardView cardView, @NonNull LinearLayout cardView2,
      @NonNull TextView createTv, @NonNull EditText emailEt, @NonNull TextView forgetTv,
      @NonNull EditText nameEt, @NonNull TextView nameLine, @NonNull EditText passwordEt,
      @NonNull ImageView passwordShowIv, @NonNull RelativeLayout signRl, @NonNull TextView signTv,
      @NonNull TextView titleTv, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.backRl = backRl;
    this.cardView = cardView;
    this.cardView2 = cardView2;
    this.createTv = createTv;
    this.emailEt = emailEt;
    this.forgetTv = forgetTv;
    this.nameEt = nameEt;
    this.nameLine = nameLine;
    this.passwordEt = passwordEt;
    this.passwordShowIv = passwordShowIv;
    this.signRl = signRl;
    this.signTv = signTv;
    this.titleTv = titleTv;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateorsignactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateorsignactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. When attachToParent is true, the addView call
    // below needs a non-null parent.
    View root = inflater.inflate(R.layout.createorsignactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateorsignactivityBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Fourteen lookups run in this order. For example, if back_rl through forget_tv are found but
    // name_et is missing, id holds R.id.name_et at the break, and the later views are never
    // searched.
    missingId: {
      id = R.id.back_rl;
      RelativeLayout backRl = ViewBindings.findChildViewById(rootView, id);
      if (backRl == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_view2;
      // findChildViewById returns whatever type the variable asks for. If the view with this id is
      // not a LinearLayout, the assignment throws ClassCastException rather than returning null.
      LinearLayout cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.create_tv;
      TextView createTv = ViewBindings.findChildViewById(rootView, id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.email_et;
      EditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.forget_tv;
      TextView forgetTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetTv == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_line;
      TextView nameLine = ViewBindings.findChildViewById(rootView, id);
      if (nameLine == null) {
        break missingId;
      }

      id = R.id.password_et;
      EditText passwordEt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.password_show_iv;
      ImageView passwordShowIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordShowIv == null) {
        break missingId;
      }

      id = R.id.sign_rl;
      RelativeLayout signRl = ViewBindings.findChildViewById(rootView, id);
      if (signRl == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = ViewBindings.findChildViewById(rootView, id);
      if (signTv == null) {
        break missingId;
      }

      // title_tv is also used in other layouts. Ids are shared across layouts, so the search is
      // scoped to this root's views.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several are TextViews or
      // RelativeLayouts, so a swapped pair would compile and bind the wrong widget.
      return new CreateorsignactivityBinding((RelativeLayout) rootView, backRl, cardView, cardView2,
          createTv, emailEt, forgetTv, nameEt, nameLine, passwordEt, passwordShowIv, signRl,
          signTv, titleTv, topLayout);
    }
    // Only reached through a break, so id is the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
