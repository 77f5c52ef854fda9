/*
 * Binds the fragment_calendar layout to typed, final fields so callers reach each view without
 * their own lookups. Callers either call an inflate overload, which inflates the layout and passes
 * its root to bind, or call bind on a root they already hold. bind looks up every required id
 * beneath that root in a fixed order, stops at the first one it cannot find and throws with that
 * id's resource name. Only when all are found does it call the private constructor, which just
 * stores the references. No state is kept beyond those references, and getRoot hands back the
 * LinearLayout root for the host to display.
 */
package com.obrevio.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obrevio.planner.R;
import com.google.android.gms.ads.AdView;

/**
 * Every view field is final and marked non-null, and bind keeps that promise by refusing to build
 * an instance when any lookup fails.
 */
public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed only through getRoot; bind casts the
   * given root to LinearLayout after all lookups, so a layout whose top view is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Banner view type from the Google Mobile Ads library; its resource id is adView, in camel case
   * unlike the rest, so the id in the layout must keep that exact spelling.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final RelativeLayout adViewLayout;

  /**
   * First of twelve TextView fields named after months; fields, constructor parameters and lookups
   * all follow alphabetical id order, not calendar order.
   */
  @NonNull
  public final TextView aprTv;

  @NonNull
  public final TextView augTv;

  @NonNull
  public final FrameLayout calendarFrameLayout;

  @NonNull
  public final ImageView calendarRefreshIv;

  /**
   * Declared as ImageView despite the Tv suffix, as is todayTv, so only ImageView methods are
   * available on it.
   */
  @NonNull
  public final ImageView calendarTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TextView dayTypeTv;

  @NonNull
  public final TextView decTv;

  @NonNull
  public final TextView febTv;

  @NonNull
  public final TextView goTv;

  @NonNull
  public final TextView janTv;

  @NonNull
  public final TextView julTv;

  @NonNull
  public final TextView junTv;

  @NonNull
  public final TextView marTv;

  @NonNull
  public final TextView mayTv;

  @NonNull
  public final TextView monthTv;

  @NonNull
  public final TextView monthTypeTv;

  @NonNull
  public final TextView nextYearTv;

  @NonNull
  public final TextView novTv;

  @NonNull
  public final TextView octTv;

  @NonNull
  public final TextView preYearTv;

  @NonNull
  public final TextView sepTv;

  @NonNull
  public final LinearLayout specialLayout;

  @NonNull
  public final TextView specialTv;

  @NonNull
  public final ImageView todayTv;

  @NonNull
  public final LinearLayout topCenterLayout;

  @NonNull
  public final TextView weekTypeTv;

  @NonNull
  public final TextView yearTv;

  /**
   * Takes the root plus one view per required id in the order bind finds them; it performs no
   * checks of its own, so it is private and reached only through bind.
   */
  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull RelativeLayout adViewLayout, @NonNull TextView aprTv, @NonNull TextView augTv,
      @NonNull FrameLayout calendarFrameLayout, @NonNull ImageView calendarRefreshIv,
      @NonNull ImageView calendarTv, @NonNull ImageView closeIv,
      @NonNull LinearLayout closeLayout, @NonNull TextView dayTypeTv, @NonNull TextView decTv,
      @NonNull TextView febTv, @NonNull TextView goTv, @NonNull TextView janTv,
      @NonNull TextView julTv, @NonNull TextView junTv, @NonNull TextView marTv,
      @NonNull TextView mayTv, @NonNull TextView monthTv, @NonNull TextView monthTypeTv,
      @NonNull TextView nextYearTv, @NonNull TextView novTv, @NonNull TextView octTv,
      @NonNull TextView preYearTv, @NonNull TextView sepTv, @NonNull LinearLayout specialLayout,
      @NonNull TextView specialTv, @NonNull ImageView todayTv,
      @NonNull LinearLayout topCenterLayout, @NonNull TextView weekTypeTv,
      @NonNull TextView yearTv) {
    this.rootView = rootView;
    this.adView = adView;
    this.adViewLayout = adViewLayout;
    this.aprTv = aprTv;
    this.augTv = augTv;
    this.calendarFrameLayout = calendarFrameLayout;
    this.calendarRefreshIv = calendarRefreshIv;
    this.calendarTv = calendarTv;
    this.closeIv = closeIv;
    this.closeLayout = closeLayout;
    this.dayTypeTv = dayTypeTv;
    this.decTv = decTv;
    this.febTv = febTv;
    this.goTv = goTv;
    this.janTv = janTv;
    this.julTv = julTv;
    this.junTv = junTv;
    this.marTv = marTv;
    this.mayTv = mayTv;
    this.monthTv = monthTv;
    this.monthTypeTv = monthTypeTv;
    this.nextYearTv = nextYearTv;
    this.novTv = novTv;
    this.octTv = octTv;
    this.preYearTv = preYearTv;
    this.sepTv = sepTv;
    this.specialLayout = specialLayout;
    this.specialTv = specialTv;
    this.todayTv = todayTv;
    this.topCenterLayout = topCenterLayout;
    this.weekTypeTv = weekTypeTv;
    this.yearTv = yearTv;
  }

  /**
   * Returns the same LinearLayout instance on every call, the view to hand to the host as its
   * content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach, so layout_ attributes on
   * the root tag are not turned into layout params.
   */
  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, so the call returns the
    // layout's own root rather than parent, which is what bind needs; parent, when given, still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    // Attaching is done by hand after inflation; passing true with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Goes through the same checks as a direct bind call, so an inflated layout missing any
    // required id throws instead of returning.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id it cannot find; a root that is not a
   * LinearLayout passes every lookup and then fails at the cast.
   */
  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so the code after the block knows which one to report.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and falling through
    // to the throw; a successful run leaves only by returning.
    missingId: {
      // Lookups search beneath the root and stop at the first miss. Example: if both close_iv and
      // go_tv were absent, close_iv is checked first, so the message names only close_iv. A view
      // of the wrong class under an id fails its assignment with ClassCastException.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.ad_view_layout;
      RelativeLayout adViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (adViewLayout == null) {
        break missingId;
      }

      id = R.id.apr_tv;
      TextView aprTv = ViewBindings.findChildViewById(rootView, id);
      if (aprTv == null) {
        break missingId;
      }

      id = R.id.aug_tv;
      TextView augTv = ViewBindings.findChildViewById(rootView, id);
      if (augTv == null) {
        break missingId;
      }

      id = R.id.calendar_frame_layout;
      FrameLayout calendarFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarFrameLayout == null) {
        break missingId;
      }

      id = R.id.calendar_refresh_iv;
      ImageView calendarRefreshIv = ViewBindings.findChildViewById(rootView, id);
      if (calendarRefreshIv == null) {
        break missingId;
      }

      id = R.id.calendar_tv;
      ImageView calendarTv = ViewBindings.findChildViewById(rootView, id);
      if (calendarTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.day_type_tv;
      TextView dayTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (dayTypeTv == null) {
        break missingId;
      }

      id = R.id.dec_tv;
      TextView decTv = ViewBindings.findChildViewById(rootView, id);
      if (decTv == null) {
        break missingId;
      }

      id = R.id.feb_tv;
      TextView febTv = ViewBindings.findChildViewById(rootView, id);
      if (febTv == null) {
        break missingId;
      }

      id = R.id.go_tv;
      TextView goTv = ViewBindings.findChildViewById(rootView, id);
      if (goTv == null) {
        break missingId;
      }

      id = R.id.jan_tv;
      TextView janTv = ViewBindings.findChildViewById(rootView, id);
      if (janTv == null) {
        break missingId;
      }

      id = R.id.jul_tv;
      TextView julTv = ViewBindings.findChildViewById(rootView, id);
      if (julTv == null) {
        break missingId;
      }

      id = R.id.jun_tv;
      TextView junTv = ViewBindings.findChildViewById(rootView, id);
      if (junTv == null) {
        break missingId;
      }

      id = R.id.mar_tv;
      TextView marTv = ViewBindings.findChildViewById(rootView, id);
      if (marTv == null) {
        break missingId;
      }

      id = R.id.may_tv;
      TextView mayTv = ViewBindings.findChildViewById(rootView, id);
      if (mayTv == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView monthTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTv == null) {
        break missingId;
      }

      id = R.id.month_type_tv;
      TextView monthTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTypeTv == null) {
        break missingId;
      }

      id = R.id.next_year_tv;
      TextView nextYearTv = ViewBindings.findChildViewById(rootView, id);
      if (nextYearTv == null) {
        break missingId;
      }

      id = R.id.nov_tv;
      TextView novTv = ViewBindings.findChildViewById(rootView, id);
      if (novTv == null) {
        break missingId;
      }

      id = R.id.oct_tv;
      TextView octTv = ViewBindings.findChildViewById(rootView, id);
      if (octTv == null) {
        break missingId;
      }

      id = R.id.pre_year_tv;
      TextView preYearTv = ViewBindings.findChildViewById(rootView, id);
      if (preYearTv == null) {
        break missingId;
      }

      id = R.id.sep_tv;
      TextView sepTv = ViewBindings.findChildViewById(rootView, id);
      if (sepTv == null) {
        break missingId;
      }

      id = R.id.special_layout;
      LinearLayout specialLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialLayout == null) {
        break missingId;
      }

      id = R.id.special_tv;
      TextView specialTv = ViewBindings.findChildViewById(rootView, id);
      if (specialTv == null) {
        break missingId;
      }

      id = R.id.today_tv;
      ImageView todayTv = ViewBindings.findChildViewById(rootView, id);
      if (todayTv == null) {
        break missingId;
      }

      id = R.id.top_center_layout;
      LinearLayout topCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCenterLayout == null) {
        break missingId;
      }

      id = R.id.week_type_tv;
      TextView weekTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTypeTv == null) {
        break missingId;
      }

      id = R.id.year_tv;
      TextView yearTv = ViewBindings.findChildViewById(rootView, id);
      if (yearTv == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups succeeded; the arguments must stay in the
      // constructor's parameter order, since several neighbours share a type and a swap would
      // still compile.
      return new FragmentCalendarBinding((LinearLayout) rootView, adView, adViewLayout, aprTv,
          augTv, calendarFrameLayout, calendarRefreshIv, calendarTv, closeIv, closeLayout,
          dayTypeTv, decTv, febTv, goTv, janTv, julTv, junTv, marTv, mayTv, monthTv, monthTypeTv,
          nextYearTv, novTv, octTv, preYearTv, sepTv, specialLayout, specialTv, todayTv,
          topCenterLayout, weekTypeTv, yearTv);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message shows the entry, such as id/close_iv, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that full name; no instance is returned on this
    // path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
