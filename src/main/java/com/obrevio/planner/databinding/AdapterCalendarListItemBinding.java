/*
 * Binds one calendar list group row: a group icon, a group name text and a nested list of the
 * app's SubListView type. inflate builds the layout and passes the root to bind. bind resolves the
 * three ids in turn and throws, naming the id, as soon as one is absent. A returned binding
 * therefore has no null fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.obrevio.planner.view.SubListView;

public final class AdapterCalendarListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as SubListView, so the view with id calendar_in_lv must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SubListView calendarInLv;

  @NonNull
  public final ImageView itemgroupIv;

  @NonNull
  public final TextView itemgroupname;

  private AdapterCalendarListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SubListView calendarInLv, @NonNull ImageView itemgroupIv,
      @NonNull TextView itemgroupname) {
    this.rootView = rootView;
    this.calendarInLv = calendarInLv;
    this.itemgroupIv = itemgroupIv;
    this.itemgroupname = itemgroupname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCalendarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so its layout params stay unset until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCalendarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind receives the group row root.
    View root = inflater.inflate(R.layout.adapter_calendar_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCalendarListItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // calendar_in_lv is looked up before the icon and name, so it is the id reported when it and
      // later views are all missing.
      id = R.id.calendar_in_lv;
      SubListView calendarInLv = ViewBindings.findChildViewById(rootView, id);
      if (calendarInLv == null) {
        break missingId;
      }

      id = R.id.itemgroup_iv;
      ImageView itemgroupIv = ViewBindings.findChildViewById(rootView, id);
      if (itemgroupIv == null) {
        break missingId;
      }

      id = R.id.itemgroupname;
      TextView itemgroupname = ViewBindings.findChildViewById(rootView, id);
      if (itemgroupname == null) {
        break missingId;
      }

      // Reached when all three lookups succeeded. The root must be a LinearLayout for this cast.
      return new AdapterCalendarListItemBinding((LinearLayout) rootView, calendarInLv, itemgroupIv,
          itemgroupname);
    }
    // id keeps the value whose lookup failed, and getResourceName converts it to its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
