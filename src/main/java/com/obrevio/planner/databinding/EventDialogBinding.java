/*
 * Binds the event_dialog layout, a RelativeLayout root with the event's name, date, location,
 * description, email, reminder, repeat and weekday views plus close, edit and delete controls,
 * into public final fields. Both inflate overloads inflate the layout and pass its root to bind.
 * bind takes the root itself as dialogAll, then looks up 37 children by id one after another. It
 * either builds the binding from all of them or throws a NullPointerException naming the first id
 * that was absent. Callers show getRoot and read or wire the fields directly; no setup call is
 * needed after construction.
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

public final class EventDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot and always the same object as dialogAll, since bind passes the one root
   * for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never looked up by id, so it can never cause the missing-view error; it aliases the root, and
   * changing it changes what getRoot shows.
   */
  @NonNull
  public final RelativeLayout dialogAll;

  /**
   * All five reminder TextViews are required lookups, so the layout must keep every one of these
   * ids even when fewer reminders are shown.
   */
  @NonNull
  public final TextView dialogRemin1;

  @NonNull
  public final TextView dialogRemin2;

  @NonNull
  public final TextView dialogRemin3;

  @NonNull
  public final TextView dialogRemin4;

  @NonNull
  public final TextView dialogRemin5;

  @NonNull
  public final RelativeLayout dialogTitleRl;

  /**
   * Held as a TextView, so a Button or any other TextView subclass under this id in the layout
   * still binds.
   */
  @NonNull
  public final TextView eventAddremindBtn;

  @NonNull
  public final ImageView eventCloseIv;

  @NonNull
  public final RelativeLayout eventClosedailogRl;

  @NonNull
  public final ImageView eventDateIv;

  @NonNull
  public final TextView eventDateTv;

  @NonNull
  public final ImageView eventDeleteIv;

  @NonNull
  public final RelativeLayout eventDeleteRl;

  @NonNull
  public final ImageView eventDescriptionIv;

  @NonNull
  public final RelativeLayout eventDescriptionLin;

  @NonNull
  public final TextView eventDescriptionTv;

  @NonNull
  public final ImageView eventEditIv;

  @NonNull
  public final RelativeLayout eventEditRl;

  @NonNull
  public final ImageView eventEmailIv;

  @NonNull
  public final TextView eventEmailTv;

  @NonNull
  public final ImageView eventLocationIv;

  @NonNull
  public final RelativeLayout eventLocationLin;

  @NonNull
  public final TextView eventLocationTv;

  @NonNull
  public final TextView eventNameTv;

  @NonNull
  public final ImageView eventNotificationIv;

  @NonNull
  public final RelativeLayout eventNotificationLin;

  /**
   * eventRepeatLin and weeklyWhich are the only LinearLayout fields; if the layout changes their
   * class, the field type here must change too, or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout eventRepeatLin;

  @NonNull
  public final TextView eventRepeatwhichTv;

  @NonNull
  public final TextView manyweekTv;

  /**
   * The seven weekday TextViews each have their own id and field, and bind checks them in
   * field-name order, not weekday order.
   */
  @NonNull
  public final TextView weekFirst;

  @NonNull
  public final TextView weekFive;

  @NonNull
  public final TextView weekFour;

  @NonNull
  public final TextView weekSecond;

  @NonNull
  public final TextView weekSeven;

  @NonNull
  public final TextView weekSix;

  @NonNull
  public final TextView weekThird;

  @NonNull
  public final LinearLayout weeklyWhich;

  /**
   * Private and called only from bind, after every argument has passed its null check, so each
   * public field is non-null for the life of the binding.
   */
  private EventDialogBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout dialogAll,
      @NonNull TextView dialogRemin1, @NonNull TextView dialogRemin2, @NonNull TextView dialogRemin3,
      @NonNull TextView dialogRemin4, @NonNull TextView dialogRemin5,
      @NonNull RelativeLayout dialogTitleRl, @NonNull TextView eventAddremindBtn,
      @NonNull ImageView eventCloseIv, @NonNull RelativeLayout eventClosedailogRl,
      @NonNull ImageView eventDateIv, @NonNull TextView eventDateTv,
      @NonNull ImageView eventDeleteIv, @NonNull RelativeLayout eventDeleteRl,
      @NonNull ImageView eventDescriptionIv, @NonNull RelativeLayout eventDescriptionLin,
      @NonNull TextView eventDescriptionTv, @NonNull ImageView eventEditIv,
      @NonNull RelativeLayout eventEditRl, @NonNull ImageView eventEmailIv,
      @NonNull TextView eventEmailTv, @NonNull ImageView eventLocationIv,
      @NonNull RelativeLayout eventLocationLin, @NonNull TextView eventLocationTv,
      @NonNull TextView eventNameTv, @NonNull ImageView eventNotificationIv,
      @NonNull RelativeLayout eventNotificationLin, @NonNull LinearLayout eventRepeatLin,
      @NonNull TextView eventRepeatwhichTv, @NonNull TextView manyweekTv,
      @NonNull TextView weekFirst, @NonNull TextView weekFive, @NonNull TextView weekFour,
      @NonNull TextView weekSecond, @NonNull TextView weekSeven, @NonNull TextView weekSix,
      @NonNull TextView weekThird, @NonNull LinearLayout weeklyWhich) {
    this.rootView = rootView;
    this.dialogAll = dialogAll;
    this.dialogRemin1 = dialogRemin1;
    this.dialogRemin2 = dialogRemin2;
    this.dialogRemin3 = dialogRemin3;
    this.dialogRemin4 = dialogRemin4;
    this.dialogRemin5 = dialogRemin5;
    this.dialogTitleRl = dialogTitleRl;
    this.eventAddremindBtn = eventAddremindBtn;
    this.eventCloseIv = eventCloseIv;
    this.eventClosedailogRl = eventClosedailogRl;
    this.eventDateIv = eventDateIv;
    this.eventDateTv = eventDateTv;
    this.eventDeleteIv = eventDeleteIv;
    this.eventDeleteRl = eventDeleteRl;
    this.eventDescriptionIv = eventDescriptionIv;
    this.eventDescriptionLin = eventDescriptionLin;
    this.eventDescriptionTv = eventDescriptionTv;
    this.eventEditIv = eventEditIv;
    this.eventEditRl = eventEditRl;
    this.eventEmailIv = eventEmailIv;
    this.eventEmailTv = eventEmailTv;
    this.eventLocationIv = eventLocationIv;
    this.eventLocationLin = eventLocationLin;
    this.eventLocationTv = eventLocationTv;
    this.eventNameTv = eventNameTv;
    this.eventNotificationIv = eventNotificationIv;
    this.eventNotificationLin = eventNotificationLin;
    this.eventRepeatLin = eventRepeatLin;
    this.eventRepeatwhichTv = eventRepeatwhichTv;
    this.manyweekTv = manyweekTv;
    this.weekFirst = weekFirst;
    this.weekFive = weekFive;
    this.weekFour = weekFour;
    this.weekSecond = weekSecond;
    this.weekSeven = weekSeven;
    this.weekSix = weekSix;
    this.weekThird = weekThird;
    this.weeklyWhich = weeklyWhich;
  }

  /**
   * Covariant with ViewBinding's View return type, so callers get the RelativeLayout without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root is inflated without LayoutParams from
   * any container.
   */
  @NonNull
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the dialog's own RelativeLayout, not parent.
    // parent is still passed so the root can get LayoutParams from it.
    View root = inflater.inflate(R.layout.event_dialog, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    // Each step stores its id in id before the lookup. A break therefore leaves id holding exactly
    // the lookup that failed, and the code after the block can report it.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout dialogAll = (RelativeLayout) rootView;

      // Lookups run in field-name order and stop at the first miss. For example, if dialog_remin3
      // and event_date_tv are both absent, only dialog_remin3 is reported, and the second only
      // shows up after the first is fixed.
      id = R.id.dialog_remin1;
      // findChildViewById returns null when no view under rootView has this id. That null is what
      // sends control to the error path.
      TextView dialogRemin1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemin1 == null) {
        break missingId;
      }

      id = R.id.dialog_remin2;
      TextView dialogRemin2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemin2 == null) {
        break missingId;
      }

      id = R.id.dialog_remin3;
      TextView dialogRemin3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemin3 == null) {
        break missingId;
      }

      id = R.id.dialog_remin4;
      TextView dialogRemin4 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemin4 == null) {
        break missingId;
      }

      id = R.id.dialog_remin5;
      TextView dialogRemin5 = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemin5 == null) {
        break missingId;
      }

      id = R.id.dialog_title_rl;
      // The lookup's result type comes from the local variable. If the view under dialog_title_rl
      // is not a RelativeLayout, this assignment throws ClassCastException instead of breaking
      // out.
      RelativeLayout dialogTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleRl == null) {
        break missingId;
      }

      id = R.id.event_addremind_btn;
      TextView eventAddremindBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventAddremindBtn == null) {
        break missingId;
      }

      id = R.id.event_close_iv;
      ImageView eventCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (eventCloseIv == null) {
        break missingId;
      }

      // The id is spelled event_closedailog_rl; a layout id spelled any other way counts as
      // missing here.
      id = R.id.event_closedailog_rl;
      RelativeLayout eventClosedailogRl = ViewBindings.findChildViewById(rootView, id);
      if (eventClosedailogRl == null) {
        break missingId;
      }

      id = R.id.event_date_iv;
      ImageView eventDateIv = ViewBindings.findChildViewById(rootView, id);
      if (eventDateIv == null) {
        break missingId;
      }

      id = R.id.event_date_tv;
      TextView eventDateTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTv == null) {
        break missingId;
      }

      id = R.id.event_delete_iv;
      ImageView eventDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (eventDeleteIv == null) {
        break missingId;
      }

      id = R.id.event_delete_rl;
      RelativeLayout eventDeleteRl = ViewBindings.findChildViewById(rootView, id);
      if (eventDeleteRl == null) {
        break missingId;
      }

      id = R.id.event_description_iv;
      ImageView eventDescriptionIv = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionIv == null) {
        break missingId;
      }

      id = R.id.event_description_lin;
      RelativeLayout eventDescriptionLin = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionLin == null) {
        break missingId;
      }

      id = R.id.event_description_tv;
      TextView eventDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionTv == null) {
        break missingId;
      }

      id = R.id.event_edit_iv;
      ImageView eventEditIv = ViewBindings.findChildViewById(rootView, id);
      if (eventEditIv == null) {
        break missingId;
      }

      id = R.id.event_edit_rl;
      RelativeLayout eventEditRl = ViewBindings.findChildViewById(rootView, id);
      if (eventEditRl == null) {
        break missingId;
      }

      id = R.id.event_email_iv;
      ImageView eventEmailIv = ViewBindings.findChildViewById(rootView, id);
      if (eventEmailIv == null) {
        break missingId;
      }

      id = R.id.event_email_tv;
      TextView eventEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (eventEmailTv == null) {
        break missingId;
      }

      id = R.id.event_location_iv;
      ImageView eventLocationIv = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationIv == null) {
        break missingId;
      }

      id = R.id.event_location_lin;
      RelativeLayout eventLocationLin = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationLin == null) {
        break missingId;
      }

      id = R.id.event_location_tv;
      TextView eventLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (eventLocationTv == null) {
        break missingId;
      }

      // eventNameTv is looked up like every other child; nothing here sets text, so an empty name
      // view still binds.
      id = R.id.event_name_tv;
      TextView eventNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTv == null) {
        break missingId;
      }

      id = R.id.event_notification_iv;
      ImageView eventNotificationIv = ViewBindings.findChildViewById(rootView, id);
      if (eventNotificationIv == null) {
        break missingId;
      }

      id = R.id.event_notification_lin;
      RelativeLayout eventNotificationLin = ViewBindings.findChildViewById(rootView, id);
      if (eventNotificationLin == null) {
        break missingId;
      }

      // The layout must hold a LinearLayout under event_repeat_lin; a RelativeLayout with that id
      // would bind nowhere and throw on assignment.
      id = R.id.event_repeat_lin;
      LinearLayout eventRepeatLin = ViewBindings.findChildViewById(rootView, id);
      if (eventRepeatLin == null) {
        break missingId;
      }

      id = R.id.event_repeatwhich_tv;
      TextView eventRepeatwhichTv = ViewBindings.findChildViewById(rootView, id);
      if (eventRepeatwhichTv == null) {
        break missingId;
      }

      id = R.id.manyweek_tv;
      TextView manyweekTv = ViewBindings.findChildViewById(rootView, id);
      if (manyweekTv == null) {
        break missingId;
      }

      // Weekday views are checked as first, five, four, second, seven, six, third. If week_second
      // and week_four are both absent, the error names week_four.
      id = R.id.week_first;
      TextView weekFirst = ViewBindings.findChildViewById(rootView, id);
      if (weekFirst == null) {
        break missingId;
      }

      id = R.id.week_five;
      TextView weekFive = ViewBindings.findChildViewById(rootView, id);
      if (weekFive == null) {
        break missingId;
      }

      id = R.id.week_four;
      TextView weekFour = ViewBindings.findChildViewById(rootView, id);
      if (weekFour == null) {
        break missingId;
      }

      id = R.id.week_second;
      TextView weekSecond = ViewBindings.findChildViewById(rootView, id);
      if (weekSecond == null) {
        break missingId;
      }

      id = R.id.week_seven;
      TextView weekSeven = ViewBindings.findChildViewById(rootView, id);
      if (weekSeven == null) {
        break missingId;
      }

      id = R.id.week_six;
      TextView weekSix = ViewBindings.findChildViewById(rootView, id);
      if (weekSix == null) {
        break missingId;
      }

      id = R.id.week_third;
      TextView weekThird = ViewBindings.findChildViewById(rootView, id);
      if (weekThird == null) {
        break missingId;
      }

      // Last lookup: reaching the return means all 37 children were found with the declared types.
      id = R.id.weekly_which;
      LinearLayout weeklyWhich = ViewBindings.findChildViewById(rootView, id);
      if (weeklyWhich == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as dialogAll, so the root fills both the
      // private rootView and the public dialogAll.
      return new EventDialogBinding((RelativeLayout) rootView, dialogAll, dialogRemin1, dialogRemin2,
          dialogRemin3, dialogRemin4, dialogRemin5, dialogTitleRl, eventAddremindBtn, eventCloseIv,
          eventClosedailogRl, eventDateIv, eventDateTv, eventDeleteIv, eventDeleteRl,
          eventDescriptionIv, eventDescriptionLin, eventDescriptionTv, eventEditIv, eventEditRl,
          eventEmailIv, eventEmailTv, eventLocationIv, eventLocationLin, eventLocationTv,
          eventNameTv, eventNotificationIv, eventNotificationLin, eventRepeatLin, eventRepeatwhichTv,
          manyweekTv, weekFirst, weekFive, weekFour, weekSecond, weekSeven, weekSix, weekThird,
          weeklyWhich);
    }
    // getResourceName turns the int id into its package:type/name form, so the exception message
    // names the failing id, such as event_date_tv, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
