/*
 * Binds the hengadagentilinitem layout, whose LinearLayoutBorder root also serves as the allLin
 * field, and holds three required children found by id. The inflate overloads delegate to bind.
 * bind throws with the first missing child's resource name and otherwise builds an instance whose
 * fields never change.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.LinearLayoutBorder;

public final class HengadagentilinitemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutBorder rootView;

  /**
   * Same object as the root: bind casts rootView instead of looking it up.
   */
  @NonNull
  public final LinearLayoutBorder allLin;

  @NonNull
  public final RelativeLayout allRel;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleTv;

  private HengadagentilinitemBinding(@NonNull LinearLayoutBorder rootView,
      @NonNull LinearLayoutBorder allLin, @NonNull RelativeLayout allRel,
      @NonNull TextView timeTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.allLin = allLin;
    this.allRel = allRel;
    this.timeTv = timeTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayoutBorder getRoot() {
    return rootView;
  }

  @NonNull
  public static HengadagentilinitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HengadagentilinitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params; attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.hengadagentilinitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast runs before id is assigned, so a root of another type throws ClassCastException
   * rather than the missing-view exception. The three lookups follow in the order all_rel,
   * time_tv, title_tv.
   */
  @NonNull
  public static HengadagentilinitemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      LinearLayoutBorder allLin = (LinearLayoutBorder) rootView;

      id = R.id.all_rel;
      RelativeLayout allRel = ViewBindings.findChildViewById(rootView, id);
      if (allRel == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new HengadagentilinitemBinding((LinearLayoutBorder) rootView, allLin, allRel, timeTv,
          titleTv);
    }
    // id is assigned before every break, so it names the first of all_rel, time_tv or title_tv
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
