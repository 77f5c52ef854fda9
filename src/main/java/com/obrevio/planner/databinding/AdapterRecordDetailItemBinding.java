/*
 * Binds the adapter_record_detail_item layout: a LinearLayout root, also exposed as rootLayout,
 * containing a CardView, an ImageView and several TextViews. inflate builds the tree and calls
 * bind, which resolves each id in a fixed order. bind either returns a binding whose fields are
 * all non-null or throws a NullPointerException with the full resource name of the first id it
 * could not find. The binding only holds references; nothing here fills in the views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class AdapterRecordDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView breakTimeTv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView dayTv;

  @NonNull
  public final TextView focusTimeTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView timeRangeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView weekTv;

  /**
   * Private: only bind calls it, after all lookups succeeded, and rootView and rootLayout receive
   * the same object.
   */
  private AdapterRecordDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView breakTimeTv, @NonNull CardView cardView, @NonNull TextView dayTv,
      @NonNull TextView focusTimeTv, @NonNull ImageView iconIv, @NonNull LinearLayout rootLayout,
      @NonNull TextView timeRangeTv, @NonNull TextView titleTv, @NonNull TextView weekTv) {
    this.rootView = rootView;
    this.breakTimeTv = breakTimeTv;
    this.cardView = cardView;
    this.dayTv = dayTv;
    this.focusTimeTv = focusTimeTv;
    this.iconIv = iconIv;
    this.rootLayout = rootLayout;
    this.timeRangeTv = timeRangeTv;
    this.titleTv = titleTv;
    this.weekTv = weekTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterRecordDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecordDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back; when attachToParent is true it is
    // added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.adapter_record_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecordDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block leaves id set to the view that was not found, and control goes
    // to the throw after it.
    missingId: {
      id = R.id.break_time_tv;
      TextView breakTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTimeTv == null) {
        break missingId;
      }

      id = R.id.card_view;
      // Assigned to a CardView variable, so the view under card_view must be a CardView or
      // subclass, or the cast in this line throws ClassCastException.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.day_tv;
      TextView dayTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTv == null) {
        break missingId;
      }

      id = R.id.focus_time_tv;
      TextView focusTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTimeTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      // rootLayout is the root cast, not a search result; the root must be a LinearLayout. Because
      // this comes after the icon_iv lookup, an absent earlier id is reported before a wrong root
      // type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.time_range_tv;
      TextView timeRangeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeRangeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      return new AdapterRecordDetailItemBinding((LinearLayout) rootView, breakTimeTv, cardView,
          dayTv, focusTimeTv, iconIv, rootLayout, timeRangeTv, titleTv, weekTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
