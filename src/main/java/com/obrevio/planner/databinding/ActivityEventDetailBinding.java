/*
 * Holds typed references to the views of the activity_event_detail layout so callers can reach
 * them without their own id lookups. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind, and both paths end in bind. bind
 * looks up every required view under the root and hands them all to the private constructor. If
 * any id is absent, bind stops at the first one and throws a NullPointerException naming that id,
 * so a returned binding always has every field set. The root must be a LinearLayout, since bind
 * casts it and getRoot returns it with that type.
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

/**
 * Instances can only come from bind, because the constructor is private. Each field is final and
 * assigned once there, so the references stay fixed for the life of the binding.
 */
public final class ActivityEventDetailBinding implements ViewBinding {
  /**
   * The layout's top view, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * dialogRemin1 through dialogRemin5 are five separate TextViews, each looked up by its own id,
   * dialog_remin1 to dialog_remin5, in bind.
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
  public final TextView eventAddremindBtn;

  @NonNull
  public final ImageView eventCancelIv;

  @NonNull
  public final ImageView eventColorIv;

  @NonNull
  public final ImageView eventDateIv;

  @NonNull
  public final TextView eventDateTv;

  @NonNull
  public final ImageView eventDeleteIv;

  @NonNull
  public final ImageView eventDescriptionIv;

  /**
   * eventDescriptionLin, eventLocationLin and eventNotificationLin are RelativeLayouts, while
   * eventRepeatLin below is a LinearLayout. The lookup in bind returns whatever type the local
   * variable declares. If a view's type in the layout changes, the field type here must change
   * with it, or bind fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RelativeLayout eventDescriptionLin;

  @NonNull
  public final TextView eventDescriptionTv;

  @NonNull
  public final ImageView eventEditIv;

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
  public final ImageView eventNotificationIv;

  @NonNull
  public final RelativeLayout eventNotificationLin;

  @NonNull
  public final LinearLayout eventRepeatLin;

  @NonNull
  public final TextView eventRepeatwhichTv;

  @NonNull
  public final TextView eventTitleTv;

  /**
   * Unlike the other fields, layout is not looked up by id: bind fills it with the root itself, so
   * layout and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView manyweekTv;

  /**
   * weekFirst through weekThird are seven TextViews ordered alphabetically (First, Five, Four,
   * Second, Seven, Six, Third), not numerically. The constructor and its call in bind use that
   * same order.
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
   * Parameters are positional and long runs of them share the type TextView. The argument list in
   * bind must follow this order exactly, since two swapped TextViews would still compile and would
   * bind the wrong views.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogRemin1,
      @NonNull TextView dialogRemin2, @NonNull TextView dialogRemin3, @NonNull TextView dialogRemin4,
      @NonNull TextView dialogRemin5, @NonNull TextView eventAddremindBtn,
      @NonNull ImageView eventCancelIv, @NonNull ImageView eventColorIv,
      @NonNull ImageView eventDateIv, @NonNull TextView eventDateTv,
      @NonNull ImageView eventDeleteIv, @NonNull ImageView eventDescriptionIv,
      @NonNull RelativeLayout eventDescriptionLin, @NonNull TextView eventDescriptionTv,
      @NonNull ImageView eventEditIv, @NonNull ImageView eventEmailIv,
      @NonNull TextView eventEmailTv, @NonNull ImageView eventLocationIv,
      @NonNull RelativeLayout eventLocationLin, @NonNull TextView eventLocationTv,
      @NonNull ImageView eventNotificationIv, @NonNull RelativeLayout eventNotificationLin,
      @NonNull LinearLayout eventRepeatLin, @NonNull TextView eventRepeatwhichTv,
      @NonNull TextView eventTitleTv, @NonNull LinearLayout layout, @NonNull TextView manyweekTv,
      @NonNull TextView weekFirst, @NonNull TextView weekFive, @NonNull TextView weekFour,
      @NonNull TextView weekSecond, @NonNull TextView weekSeven, @NonNull TextView weekSix,
      @NonNull TextView weekThird, @NonNull LinearLayout weeklyWhich) {
    this.rootView = rootView;
    this.dialogRemin1 = dialogRemin1;
    this.dialogRemin2 = dialogRemin2;
    this.dialogRemin3 = dialogRemin3;
    this.dialogRemin4 = dialogRemin4;
    this.dialogRemin5 = dialogRemin5;
    this.eventAddremindBtn = eventAddremindBtn;
    this.eventCancelIv = eventCancelIv;
    this.eventColorIv = eventColorIv;
    this.eventDateIv = eventDateIv;
    this.eventDateTv = eventDateTv;
    this.eventDeleteIv = eventDeleteIv;
    this.eventDescriptionIv = eventDescriptionIv;
    this.eventDescriptionLin = eventDescriptionLin;
    this.eventDescriptionTv = eventDescriptionTv;
    this.eventEditIv = eventEditIv;
    this.eventEmailIv = eventEmailIv;
    this.eventEmailTv = eventEmailTv;
    this.eventLocationIv = eventLocationIv;
    this.eventLocationLin = eventLocationLin;
    this.eventLocationTv = eventLocationTv;
    this.eventNotificationIv = eventNotificationIv;
    this.eventNotificationLin = eventNotificationLin;
    this.eventRepeatLin = eventRepeatLin;
    this.eventRepeatwhichTv = eventRepeatwhichTv;
    this.eventTitleTv = eventTitleTv;
    this.layout = layout;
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
   * Narrows the return type declared by ViewBinding to LinearLayout, so callers get the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from. The root therefore
    // gets no LayoutParams from its XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create LayoutParams for the root. attachToRoot
    // is always false, so the call returns the inflated root itself rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A break leaves this block and falls through to the error path below, so reaching the return
    // at its end requires every lookup to succeed. The checks run in order and stop at the first
    // null. For example, with dialog_remin1 present and dialog_remin2 absent, id holds
    // R.id.dialog_remin2 and no later id is tried.
    missingId: {
      id = R.id.dialog_remin1;
      // findChildViewById searches the views below rootView for the id and returns null when none
      // matches, which each following check tests.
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

      id = R.id.event_addremind_btn;
      TextView eventAddremindBtn = ViewBindings.findChildViewById(rootView, id);
      if (eventAddremindBtn == null) {
        break missingId;
      }

      id = R.id.event_cancel_iv;
      ImageView eventCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (eventCancelIv == null) {
        break missingId;
      }

      id = R.id.event_color_iv;
      ImageView eventColorIv = ViewBindings.findChildViewById(rootView, id);
      if (eventColorIv == null) {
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

      id = R.id.event_title_tv;
      TextView eventTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTitleTv == null) {
        break missingId;
      }

      // The root is used as layout directly, with no lookup and no null check. If the inflated
      // root is not a LinearLayout, this cast throws a ClassCastException instead of the
      // missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.manyweek_tv;
      TextView manyweekTv = ViewBindings.findChildViewById(rootView, id);
      if (manyweekTv == null) {
        break missingId;
      }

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

      id = R.id.weekly_which;
      LinearLayout weeklyWhich = ViewBindings.findChildViewById(rootView, id);
      if (weeklyWhich == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the rootView field,
      // giving the same object as layout.
      return new ActivityEventDetailBinding((LinearLayout) rootView, dialogRemin1, dialogRemin2,
          dialogRemin3, dialogRemin4, dialogRemin5, eventAddremindBtn, eventCancelIv, eventColorIv,
          eventDateIv, eventDateTv, eventDeleteIv, eventDescriptionIv, eventDescriptionLin,
          eventDescriptionTv, eventEditIv, eventEmailIv, eventEmailTv, eventLocationIv,
          eventLocationLin, eventLocationTv, eventNotificationIv, eventNotificationLin,
          eventRepeatLin, eventRepeatwhichTv, eventTitleTv, layout, manyweekTv, weekFirst, weekFive,
          weekFour, weekSecond, weekSeven, weekSix, weekThird, weeklyWhich);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
