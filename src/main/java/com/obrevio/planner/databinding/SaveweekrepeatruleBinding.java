/*
 * Binds the saveweekrepeatrule layout, which has a LinearLayout root and three required children:
 * two TextViews and a ListView. inflate hands the new tree to bind, and bind checks the ids in a
 * fixed order. It builds the binding only once all three are present, and otherwise throws with
 * the name of the first one missing.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;

public final class SaveweekrepeatruleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addProjectTv;

  @NonNull
  public final ListView choiceItemLv;

  @NonNull
  public final TextView itemTv;

  /**
   * Private; bind is the sole caller and supplies only non-null views.
   */
  private SaveweekrepeatruleBinding(@NonNull LinearLayout rootView, @NonNull TextView addProjectTv,
      @NonNull ListView choiceItemLv, @NonNull TextView itemTv) {
    this.rootView = rootView;
    this.addProjectTv = addProjectTv;
    this.choiceItemLv = choiceItemLv;
    this.itemTv = itemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveweekrepeatruleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveweekrepeatruleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saveweekrepeatrule, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveweekrepeatruleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // If add_project_tv is found but choice_item_lv is not, the break leaves id at
      // R.id.choice_item_lv and item_tv is never looked up.
      id = R.id.add_project_tv;
      TextView addProjectTv = ViewBindings.findChildViewById(rootView, id);
      if (addProjectTv == null) {
        break missingId;
      }

      id = R.id.choice_item_lv;
      ListView choiceItemLv = ViewBindings.findChildViewById(rootView, id);
      if (choiceItemLv == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new SaveweekrepeatruleBinding((LinearLayout) rootView, addProjectTv, choiceItemLv,
          itemTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
