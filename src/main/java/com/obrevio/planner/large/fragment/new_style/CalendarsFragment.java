/*
 * Hosts one of three calendar views (month, day or week) as a child fragment under a header with
 * view tabs, a month strip, a today button, a calendar-list button and a more menu. The starting
 * view index comes from the arguments, the header date lives in shownDate, and the year, month and
 * day handed to the children are exchanged through static fields on MyApplication. Refresh calls
 * from outside are forwarded to whichever child is current, and each child is built with a
 * reference to this host, whose callbacks swap the child, retitle the header from the shared date
 * fields or broadcast a task-size change. On creation it also runs the ad-consent and banner flow
 * and a once-a-second countdown that hides a promotion banner after 24 hours.
 */
package com.obrevio.planner.large.fragment.new_style;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.MonthHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.ViewRefresh;
import com.obrevio.planner.large.activity.NewGoldActivity;
import com.obrevio.planner.large.fragment.new_style.day.NewDayFragment;
import com.obrevio.planner.large.fragment.new_style.month.NewMonthFragment;
import com.obrevio.planner.large.fragment.new_style.week.NewWeekFragment;
import com.obrevio.planner.large.helper.CalendarListDialog;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class CalendarsFragment extends Fragment implements ViewRefresh, FragmentInterface,
        RefreshCalendarTitleImpl, View.OnClickListener  {
    private TextView month_tv, year_tv, day_type_tv, week_type_tv, month_type_tv, special_tv;

    private ImageView more_iv;

    private Settingsdao settingsdao;

    /**
     * Index of the view to show: 0 month, 3 day, 4 week, as matched by every switch here. It is
     * set from the arguments in onAttach and overwritten from the stored start-with setting in
     * fragmentRefresh.
     */
    private int startWith;

    /**
     * Host activity, captured in onAttach; onAttach runs before onCreate, so onCreate can already
     * use it for the database, assets and preferences.
     */
    private Activity context;

    /**
     * Current child view. The refresh, today and date-change calls are routed by its runtime type,
     * and it is replaced on every tab click and every changeFragment call.
     */
    private Fragment fragment;

    /**
     * Date the header shows, in the configured time zone; only its year and month are read for the
     * labels and the month highlight.
     */
    private GregorianCalendar shownDate;
    private SharedPreferences sp;

    private Typeface typeface;
    private Typeface medium_typeface;

    private boolean isGold;

    private MaterialShapeDrawable drawable1;
    private LinearLayout  close_layout;
    /**
     * top_center_default_color holds a color resource id that is resolved later through
     * getColorStateList, while the two text colors hold already-resolved color ints passed
     * straight to setTextColor; the two kinds must not be swapped.
     */
    int top_center_default_color;
    int top_text_default_color;
    int top_text_selected_color;

    /**
     * mAdLayout is the fragment's own banner container and main_ad_view_layout the activity's
     * container with the same id. Both start hidden, and a loaded ad makes only the fragment's one
     * visible.
     */
    private RelativeLayout mAdLayout;
    private AdView mAdView;

    private LinearLayout special_layout;
    private TextView pre_year_tv, jan_tv,feb_tv, mar_tv, apr_tv, may_tv, jun_tv, jul_tv, aug_tv, sep_tv, oct_tv, nov_tv, dec_tv, next_year_tv;

    private String timezone, userID;
    private RelativeLayout main_ad_view_layout;
    private FirebaseEventHelper firebaseEventHelper;

    private PlannerDb db;
    private final CalendarHelper calendarHelper = new CalendarHelper();

    /**
     * Stores the view index under "whichView"; onAttach reads it back with getArguments, so the
     * fragment needs to be created here to have that value.
     */
    public static CalendarsFragment newInstance(int whichView) {
        Bundle args = new Bundle();
        args.putInt("whichView", whichView);
        CalendarsFragment fragment = new CalendarsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Promotion period in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private final long hours_time_24 = 86400000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        db = PlannerDb.getInstance(context);
        ArrayList<Settingsdao> arrayList = db.getAllSetting();
        if(arrayList!=null&&arrayList.size()>0){
            settingsdao = arrayList.get(0);

            MyApplication.showCompleted = settingsdao.gettShowCompleted();
            MyApplication.showQuotes = settingsdao.getgShowQuotes();
            timezone = settingsdao.getgTimeZone();
            mDefaultCalendarID = settingsdao.geteDefaultCalendarID();
        }else{
            MyApplication.showCompleted = 1;
            MyApplication.showQuotes = 1;
            timezone = Time.getCurrentTimezone();
        }

        firebaseEventHelper = FirebaseEventHelper.getInstance(context);
        // typeface is used only for the popup's sync label; medium_typeface styles the header
        // labels, tabs and month cells.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/HelveticaLTPro-Roman.otf");
        medium_typeface =  Typeface.createFromAsset(context.getAssets(), "fonts/Roboto_Medium.ttf");
        // Starting at the current instant in the configured zone makes the header open on this
        // month.
        shownDate  =  new GregorianCalendar(TimeZone.getTimeZone(timezone));
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        userID =sp.getString("userID", "");
        isGold = sp.getBoolean("isgold", false);
    }

    @Override
    public void onAttach(Context context) {
        // Records the start view both as preShowViewType and, offset by one, as whichView: 0, 3
        // and 4 become 1, 4 and 5, the same numbers onClick and fragmentRefresh use for month, day
        // and week.
        super.onAttach(context);
        this.context = getActivity();
        startWith = getArguments().getInt("whichView");
        MyApplication.preShowViewType = startWith;
        MyApplication.whichView = startWith+1;


        // The child is built here, so onCreateView attaches this same instance and later refreshes
        // reach it. doFragment still builds its own instance from startWith when fragment is null.
        switch (startWith) {
            case 0:
                fragment = new NewMonthFragment(CalendarsFragment.this);
                break;
            case 3:
                fragment = new NewDayFragment(CalendarsFragment.this);
                break;
            case 4:
                fragment = new NewWeekFragment(CalendarsFragment.this);
                break;
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. doFragment runs before initView, and
        // loadConsentForm runs last because its callbacks use mAdLayout and main_ad_view_layout,
        // which initView assigns.
        super.onCreateView(inflater, container, savedInstanceState);
        View view =  inflater.inflate(R.layout.fragment_calendar,null);
        doFragment(fragment);
        initView(view);
        loadConsentForm();
        return view;
    }

    /**
     * Puts the given child into calendar_frame_layout in place of any current one; a null argument
     * is rebuilt from startWith. Any exception while building or committing is printed and
     * swallowed, leaving the previous child in place. commitAllowingStateLoss lets the swap go
     * through even after the host's state was saved, though such a commit can be lost if the
     * activity is later restored from that state.
     */
    public void doFragment(Fragment myfragment) {
        try {
            if (myfragment == null) {
                switch (startWith) {
                    case 0:
                        myfragment = new NewMonthFragment(CalendarsFragment.this);
                        break;
                    case 3:
                        myfragment = new NewDayFragment(CalendarsFragment.this);
                        break;
                    case 4:
                        myfragment = new NewWeekFragment(CalendarsFragment.this);
                }
            }

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.calendar_frame_layout, myfragment);
            fragmentTransaction.commitAllowingStateLoss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the header, fills the labels from shownDate, wires every tab, button and month cell to
     * onClick, applies dark or light colors, highlights the starting tab and finally evaluates the
     * promotion banner.
     */
    private void initView(View view) {

        month_tv = (TextView) view.findViewById(R.id.month_tv);
        String mon = MonthHelper.getMonth2Show_abr(context, shownDate.get(Calendar.MONTH));
        month_tv.setText(mon);
        year_tv = (TextView) view.findViewById(R.id.year_tv);
        String year = shownDate.get(Calendar.YEAR) + "";
        year_tv.setText(year);
        LinearLayout top_center_layout = view.findViewById(R.id.top_center_layout);
        day_type_tv = view.findViewById(R.id.day_type_tv);
        week_type_tv = view.findViewById(R.id.week_type_tv);
        month_type_tv = view.findViewById(R.id.month_type_tv);

        ImageView today_tv = view.findViewById(R.id.today_tv);
        GregorianCalendar todayGC = new GregorianCalendar(TimeZone.getTimeZone(timezone));

        // Only the day of month of the current moment is drawn on the today icon.
        todayGC.setTimeInMillis(System.currentTimeMillis());
        today_tv.setImageDrawable(new TodayDrawable(context,""+todayGC.get(GregorianCalendar.DAY_OF_MONTH)));
        ImageView calendar_tv = view.findViewById(R.id.calendar_tv);
        more_iv = view.findViewById(R.id.calendar_refresh_iv);
        more_iv.setImageResource(R.drawable.icon_more_new_style);
        day_type_tv.setOnClickListener(this);
        week_type_tv.setOnClickListener(this);
        month_type_tv.setOnClickListener(this);

        today_tv.setOnClickListener(this);
        calendar_tv.setOnClickListener(this);
        more_iv.setOnClickListener(this);

        pre_year_tv = view.findViewById(R.id.pre_year_tv);

        jan_tv = view.findViewById(R.id.jan_tv);
        feb_tv = view.findViewById(R.id.feb_tv);
        mar_tv = view.findViewById(R.id.mar_tv);
        apr_tv = view.findViewById(R.id.apr_tv);
        may_tv = view.findViewById(R.id.may_tv);
        jun_tv = view.findViewById(R.id.jun_tv);
        jul_tv = view.findViewById(R.id.jul_tv);
        aug_tv = view.findViewById(R.id.aug_tv);
        sep_tv = view.findViewById(R.id.sep_tv);
        oct_tv = view.findViewById(R.id.oct_tv);
        nov_tv = view.findViewById(R.id.nov_tv);
        dec_tv = view.findViewById(R.id.dec_tv);
        next_year_tv = view.findViewById(R.id.next_year_tv);



        // Highlights the month cell for shownDate's month; ChangeDateSelected changes only
        // backgrounds, so the later font and text-color passes keep the highlight.
        ChangeDateSelected(shownDate.get(Calendar.MONTH));


        month_tv.setTypeface(medium_typeface);
        year_tv.setTypeface(medium_typeface);
        day_type_tv.setTypeface(medium_typeface);
        week_type_tv.setTypeface(medium_typeface);
        month_type_tv.setTypeface(medium_typeface);
        pre_year_tv.setTypeface(medium_typeface);
        jan_tv.setTypeface(medium_typeface);
        feb_tv.setTypeface(medium_typeface);
        mar_tv.setTypeface(medium_typeface);
        apr_tv.setTypeface(medium_typeface);
        may_tv.setTypeface(medium_typeface);
        jun_tv.setTypeface(medium_typeface);
        jul_tv.setTypeface(medium_typeface);
        aug_tv.setTypeface(medium_typeface);
        sep_tv.setTypeface(medium_typeface);
        oct_tv.setTypeface(medium_typeface);
        nov_tv.setTypeface(medium_typeface);
        dec_tv.setTypeface(medium_typeface);
        next_year_tv.setTypeface(medium_typeface);


        pre_year_tv.setOnClickListener(this);
        jan_tv.setOnClickListener(this);
        feb_tv.setOnClickListener(this);
        mar_tv.setOnClickListener(this);
        apr_tv.setOnClickListener(this);
        may_tv.setOnClickListener(this);
        jun_tv.setOnClickListener(this);
        jul_tv.setOnClickListener(this);
        aug_tv.setOnClickListener(this);
        sep_tv.setOnClickListener(this);
        oct_tv.setOnClickListener(this);
        nov_tv.setOnClickListener(this);
        dec_tv.setOnClickListener(this);
        next_year_tv.setOnClickListener(this);

        // When shoufei is 1 and the user is gold the week tab shows. Otherwise a non-gold user for
        // whom Utils.isNewUser(version_info, "5.0.5") holds loses the tab, unless the "5.0.6"
        // check also holds, which shows it again and sets isMobWeek. Every other case shows it.
        // shoufei is written by loadConsentForm, which runs after this, so here it holds whatever
        // an earlier pass left.
        if (MyApplication.shoufei ==1&&sp.getBoolean("isgold",false)) {
            week_type_tv.setVisibility(View.VISIBLE);
            MyApplication.isMobWeek = false;
        }else{
            MyApplication.isMobWeek = false;
            String version_info = sp.getString(userID+"_version_info","");
            if(!sp.getBoolean("isgold",false)&&Utils.isNewUser(version_info,"5.0.5")){
                week_type_tv.setVisibility(View.GONE);
                boolean isNewUser = Utils.isNewUser(version_info,"5.0.6");
                if(isNewUser){
                    MyApplication.isMobWeek = true;
                    week_type_tv.setVisibility(View.VISIBLE);
                }
            }else{
                week_type_tv.setVisibility(View.VISIBLE);
            }
        }


        // Looked up on the activity rather than the inflated view, so this is the activity's
        // banner container; it is hidden here, and every ad path afterwards keeps it hidden.
        main_ad_view_layout = context.findViewById(R.id.ad_view_layout);
        main_ad_view_layout.setVisibility(View.GONE);

        mAdLayout = (RelativeLayout) view.findViewById(R.id.ad_view_layout);
        mAdLayout.setVisibility(View.GONE);
        mAdView = (AdView) view.findViewById(R.id.adView);

        // Dark mode gives selected and unselected tabs white text and tints the calendar and more
        // icons white; light mode keeps unselected tabs black and tints the icons black.
        if (MyApplication.isDarkMode) {
            top_center_default_color = R.color.purple_color4;
            top_text_selected_color = context.getResources().getColor(R.color.white);
            top_text_default_color = context.getResources().getColor(R.color.white);
            calendar_tv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            more_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        } else {
            top_center_default_color = R.color.purple_color2;
            top_text_selected_color = context.getResources().getColor(R.color.white);
            top_text_default_color = context.getResources().getColor(R.color.black);
            calendar_tv.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            more_iv.getDrawable().setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
        }
        jan_tv.setTextColor(top_text_default_color);
        feb_tv.setTextColor(top_text_default_color);
        mar_tv.setTextColor(top_text_default_color);
        apr_tv.setTextColor(top_text_default_color);
        may_tv.setTextColor(top_text_default_color);
        jun_tv.setTextColor(top_text_default_color);
        jul_tv.setTextColor(top_text_default_color);
        aug_tv.setTextColor(top_text_default_color);
        sep_tv.setTextColor(top_text_default_color);
        oct_tv.setTextColor(top_text_default_color);
        nov_tv.setTextColor(top_text_default_color);
        dec_tv.setTextColor(top_text_default_color);

        // Rounded background with 30 dp corners behind the whole tab group, filled from
        // alpha_white_1F in dark mode and purple_alpha_color2 otherwise.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel
                .builder()
                .setAllCornerSizes(Utils.dip2px(context, 30))
                .build();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shapeAppearanceModel);
        if (MyApplication.isDarkMode) {
            drawable.setFillColor(ContextCompat.getColorStateList(context,R.color.alpha_white_1F));
        } else {
            drawable.setFillColor(ContextCompat.getColorStateList(context,R.color.purple_alpha_color2));
        }
        ViewCompat.setBackground(top_center_layout,drawable);


        // drawable1 is the single selected-tab pill. Each tab switch sets it on the chosen tab and
        // clears the other two backgrounds, so only one view holds it at a time.
        ShapeAppearanceModel model = ShapeAppearanceModel
                .builder()
                .setAllCornerSizes(Utils.dip2px(context, 30))
                .build();
        drawable1 = new MaterialShapeDrawable(model);
        drawable1.setFillColor(ContextCompat.getColorStateList(context,top_center_default_color));


        // Only indexes 0, 3 and 4 match; any other startWith applies no selected styling to any
        // tab.
        switch (startWith){
            case 0:
                ViewCompat.setBackground(month_type_tv,drawable1);
                month_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(day_type_tv,null);
                day_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(week_type_tv,null);
                week_type_tv.setTextColor(top_text_default_color);
                break;
            case 3:
                ViewCompat.setBackground(day_type_tv,drawable1);
                day_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(week_type_tv,null);
                week_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(month_type_tv,null);
                month_type_tv.setTextColor(top_text_default_color);
                break;
            case 4:
                ViewCompat.setBackground(week_type_tv,drawable1);
                week_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(day_type_tv,null);
                day_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(month_type_tv,null);
                month_type_tv.setTextColor(top_text_default_color);
                break;
        }

        special_layout = view.findViewById(R.id.special_layout);
        special_tv = view.findViewById(R.id.special_tv);
        close_layout = view.findViewById(R.id.close_layout);
        // Tapping the banner opens the gold page and clears the banner flag but leaves the banner
        // on screen; it goes away on the next refreshSpecialLayout call, which then fails the flag
        // check.
        special_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewGoldActivity.class);
                startActivity(intent);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("show_24_hour_promotion_banner", false);
                edit.apply();
            }
        });

        // Closing hides the banner at once and clears the same flag, so refreshSpecialLayout keeps
        // it hidden until that flag is true again.
        close_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                special_layout.setVisibility(View.GONE);
                MyApplication.isShowSpecial = false;
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("show_24_hour_promotion_banner", false);
                edit.apply();
            }
        });


        refreshSpecialLayout();
    }

    /**
     * Returns early before initView has bound the banner. The banner shows only for a non-gold
     * user when neither the Christmas nor the New Year flag is set, the banner flag is true and a
     * special price is stored; every other case hides it and clears isShowSpecial.
     */
    public void refreshSpecialLayout(){
        if(special_layout == null){
            return;
        }
        if(!sp.getBoolean("isgold",false)){
            String special_price = sp.getString("special_price","");
            if(!MyApplication.isChristmasDay && !MyApplication.isNewYear && sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(special_price)){
                special_tv.setTextColor(context.getResources().getColor(R.color.white));
                special_layout.setBackgroundResource(R.drawable.limited_window_pad);
                String mainString = context.getResources().getString(R.string.banner_24_hour_promotion_message);
                // String.replace swaps every occurrence of "X" in the message text for the stored
                // price, not just the first one.
                String message = mainString.replace("X", special_price);
                special_tv.setText(message);
                long startTime = sp.getLong("show_special_start_time", 0);
                // Elapsed time since the offer began, with the stored network time difference
                // subtracted from the start. For start 1,000,000, difference 0 and now 87,500,000,
                // the elapsed 86,500,000 exceeds 86,400,000, so the offer is marked shown and the
                // banner flag cleared.
                long currentTimeMillis = System.currentTimeMillis() - (startTime - sp.getLong("network_time_difference", 0));
                if (currentTimeMillis > hours_time_24) {
                    special_layout.setVisibility(View.GONE);
                    MyApplication.isShowSpecial = false;
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("is_show_24_limited_offer", true);
                    edit.putBoolean("show_24_hour_promotion_banner", false);
                    edit.apply();
                } else {
                    // Removing pending ticks before posting keeps a single countdown chain running
                    // even though tab switches and refreshes call this method repeatedly.
                    handler.removeCallbacks(runnable);
                    close_layout.setVisibility(View.VISIBLE);
                    special_layout.setVisibility(View.VISIBLE);
                    MyApplication.isShowSpecial = true;
                    handler.post(runnable);
                }
            }else{
                special_layout.setVisibility(View.GONE);
                MyApplication.isShowSpecial = false;
            }
        }else{
            special_layout.setVisibility(View.GONE);
            MyApplication.isShowSpecial = false;
        }
    }

    /**
     * Ticks once a second: sends message 0 to handler and reschedules itself 1000 ms later, until
     * handleMessage, onStop or refreshSpecialLayout removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this,1000);
        }
    };

    /**
     * On each tick the time left is 86,400,000 minus the time elapsed since the adjusted start.
     * Once it reaches zero while the banner is visible, ticking stops, the offer is stored as
     * shown with the banner flag off, and refreshSpecialLayout then takes its hiding branch.
     * Returning false lets the handler's own handleMessage run too, which this plain Handler
     * leaves empty.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what==0){
                long time = sp.getLong("show_special_start_time", 0);
                long startTime = time -sp.getLong("network_time_difference", 0);
                long t = hours_time_24-(System.currentTimeMillis() - startTime);
                if(t<=0&&special_layout!=null&&special_layout.getVisibility()==View.VISIBLE){
                    handler.removeCallbacks(runnable);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("is_show_24_limited_offer",true);
                    edit.putBoolean("show_24_hour_promotion_banner", false);
                    edit.apply();

                    refreshSpecialLayout();
                }
            }
            return false;
        }
    });

    /**
     * "-1" marks that no default calendar is known. onCreate replaces it with the stored setting
     * when a settings row exists, and mPermissionGrant assigns one only while it is still "-1".
     */
    private String mDefaultCalendarID = "-1";

    /**
     * Passed to PermissionUtils both when requesting and when results arrive. If shown calendars
     * exist and no default is set, the first entry from getAllShowGoogleCalendars becomes the
     * default, falling back to the first shown calendar. The id is written as text into a fresh
     * Settingsdao holding only that field and saved through updateSettingDefCal. A null or empty
     * shown list changes nothing.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            ArrayList<DOCalendar> result = calendarHelper.getShowCalendars(context,500);
            ArrayList<DOCalendar> comResult = calendarHelper.getAllShowGoogleCalendars(context);
            if (result!=null&&result.size() > 0) {
                if (mDefaultCalendarID.equals("-1")) {
                    Settingsdao settingsdao = new Settingsdao();
                    if (comResult != null && !comResult.isEmpty()) {
                        mDefaultCalendarID = comResult.get(0).get_id()+"";
                        settingsdao.seteDefaultCalendarID(comResult.get(0).get_id()+"");
                    } else {
                        mDefaultCalendarID = result.get(0).get_id()+"";
                        settingsdao.seteDefaultCalendarID(result.get(0).get_id()+"");
                    }
                    db.updateSettingDefCal(settingsdao, "1");
                }
            }
        }
    };

    /**
     * Calendars grouped by account name, and the list of account names; mRunnable fills both and
     * CalendarListDialog receives these same objects. The TreeMap keeps keys in natural order, but
     * the name list is re-sorted with comparator.
     */
    private TreeMap<String, ArrayList<DOCalendar>> mCalendarData = new TreeMap<>();
    private ArrayList<String> mCalendarGroup = new ArrayList<>();
    /**
     * Message 1 moves the selected-tab styling to the day tab; changeFragment sends it 100 ms
     * after swapping children. The same handler also runs runnable3 and mRunnable.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {

            if (message.what == 1) {
                ViewCompat.setBackground(day_type_tv,drawable1);
                day_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(week_type_tv,null);
                week_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(month_type_tv,null);
                month_type_tv.setTextColor(top_text_default_color);

            }
            return false;
        }
    });

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            ArrayList<DOCalendar> result = calendarHelper.getAllCalendars(context);
            mCalendarData.clear();
            mCalendarGroup.clear();
            if (result != null) {
                for (DOCalendar calendar : result) {
                    String key = calendar.getAccount_name();
                    if (calendar.getAccount_type().equals("com.google")) {
                        if (calendar.getSync_events()==1) {
                            ArrayList<DOCalendar> temps;
                            if (!mCalendarData.containsKey(key)) {
                                temps = new ArrayList<>();
                            } else {
                                temps = mCalendarData.get(key);
                            }
                            temps.add(calendar);
                            mCalendarData.put(key, temps);
                        }
                    } else {
                        ArrayList<DOCalendar> temps;
                        if (!mCalendarData.containsKey(key)) {
                            temps = new ArrayList<>();
                        } else {
                            temps = mCalendarData.get(key);
                        }
                        temps.add(calendar);
                        mCalendarData.put(key, temps);
                    }
                }

                for (Map.Entry<String, ArrayList<DOCalendar>> entry : mCalendarData.entrySet()) {
                    String key = entry.getKey();
                    mCalendarGroup.add(key);
                }
                // Names containing "gmail" come first, then the rest, each part in String order.
                Collections.sort(mCalendarGroup,comparator);
            }
        }
    };

    /**
     * Equal names compare as 0. Names containing "gmail" sort ahead of the others, and names of
     * the same kind sort by their natural order.
     */
    static Comparator<String> comparator = (o1, o2) -> {
        if (o1.equals(o2)) {
            return 0;
        } else if (o1.contains("gmail") && !o2.contains("gmail")) {
            return -1;
        } else if (!o1.contains("gmail") && o2.contains("gmail")) {
            return 1;
        } else {
            return o1.compareTo(o2);
        }
    };


    /**
     * Set by the consent task when a creation time is stored, and read by showAds to choose
     * between the delayed-banner rule and the country rule; with no stored creation time it keeps
     * its earlier value, false at first.
     */
    private boolean isNewCreatedUser;
    /**
     * Runs its work on an AsyncTask background thread. Gold users get shoufei 1 and
     * isShowBannerAds off, with both ad layouts hidden on the UI thread. Others get shoufei 2, a
     * banner eligibility decision and a consent-status request whose callbacks end in showAds. Any
     * exception inside is printed and dropped.
     */
    private void loadConsentForm(){
        @SuppressLint("StaticFieldLeak")
        class MyTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    if(isGold) {
                        MyApplication.shoufei = 1;
                        MyApplication.isShowBannerAds = false;
                        context.runOnUiThread(() -> {
                            if(mAdLayout != null){
                                mAdLayout.setVisibility(View.GONE);
                            }
                            if(main_ad_view_layout != null){
                                main_ad_view_layout.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        MyApplication.shoufei = 2;
                        // Account creation time stored per user; 0 means none, which skips the
                        // eligibility step and leaves isShowBannerAds and isNewCreatedUser as they
                        // were.
                        long timeInMillis = sp.getLong(userID+"_CreatedAt", 0L);
                        if (timeInMillis != 0) {
                            GregorianCalendar createGC = new GregorianCalendar();
                            createGC.setTimeInMillis(timeInMillis);
                            // Accounts created after MyApplication.versionGc get banners only once
                            // the clock, with the network time difference added, passes five
                            // calendar days after creation: created at T, banners are allowed from
                            // T plus five days. Older accounts get banners straight away.
                            isNewCreatedUser = createGC.getTimeInMillis() >MyApplication.versionGc.getTimeInMillis();
                            if(isNewCreatedUser){
                                GregorianCalendar startGC = (GregorianCalendar) createGC.clone();
                                startGC.add(GregorianCalendar.DAY_OF_MONTH,5);
                                GregorianCalendar endGC = (GregorianCalendar) createGC.clone();
                                endGC.add(GregorianCalendar.DAY_OF_MONTH,7);
                                MyApplication.isShowBannerAds = false;
                                long currentTimeMillis = System.currentTimeMillis()+sp.getLong("network_time_difference",0);
                                if(currentTimeMillis>startGC.getTimeInMillis()){
                                    MyApplication.isShowBannerAds = true;
                                }
                            }else {
                                MyApplication.isShowBannerAds = true;
                            }
                        }

                        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                        String[] publisherIds = {"pub-0000000000000000"};
                        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                // User's consent status successfully updated.
                                ConsentInformation consentInformation= ConsentInformation.getInstance(context);
                                // In the EEA or an unknown location isEEA is stored as true and,
                                // while isShowConsentForm is still true (its default), a form with
                                // personalized, non-personalized and ad-free options is loaded;
                                // elsewhere isEEA is stored false and showAds runs directly. A
                                // failed status update does nothing, so no banner is requested on
                                // that pass.
                                if(consentInformation.isRequestLocationInEeaOrUnknown()){
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putBoolean("isEEA",true);
                                    edit.apply();
                                    if(sp.getBoolean("isShowConsentForm",true)){
                                        URL privacyUrl = null;
                                        try {
                                            privacyUrl = new URL("https://www.iubenda.com/privacy-policy/00000000");
                                            form = new ConsentForm.Builder(context, privacyUrl)
                                                    .withListener(new ConsentFormListener() {
                                                        @Override
                                                        public void onConsentFormLoaded() {
                                                            // Consent form loaded successfully.
                                                            if(context.isFinishing()){
                                                                return;
                                                            }
                                                            if(!sp.getBoolean("isgold",false)){
                                                                form.show();
                                                                // Clearing isShowConsentForm makes later passes skip
                                                                // the form and go straight to showAds; showBannerAd
                                                                // also reads it to choose the non-personalized
                                                                // request.
                                                                SharedPreferences.Editor edit = sp.edit();
                                                                edit.putBoolean("isShowConsentForm",false);
                                                                edit.apply();
                                                            }
                                                        }

                                                        @Override
                                                        public void onConsentFormOpened() {
                                                            // Consent form was displayed.
                                                        }

                                                        @Override
                                                        public void onConsentFormClosed(
                                                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                                                            // Consent form was closed.
                                                            showAds();
                                                        }

                                                        @Override
                                                        public void onConsentFormError(String errorDescription) {
                                                            // Consent form error.
                                                        }
                                                    })
                                                    .withPersonalizedAdsOption().withNonPersonalizedAdsOption().withAdFreeOption()
                                                    .build();
                                            // Showing happens in onConsentFormLoaded, not here.
                                            form.load();
                                        } catch (MalformedURLException e) {
                                            e.printStackTrace();
                                        }

                                    }else {
                                        showAds();
                                    }
                                }else {
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putBoolean("isEEA",false);
                                    edit.apply();
                                    showAds();
                                }

                            }

                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {

                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        MyTask myTask = new MyTask();
        myTask.execute();
    }

    private ConsentForm form;
    /**
     * Resets isShowCalendarBannerAds so the next successful load counts as the first of this pass.
     * Gold hides both ad layouts; newly created accounts request a banner only when
     * isShowBannerAds allows it; other accounts get one only when the default locale's country is
     * "US", otherwise both layouts are hidden. Exceptions are printed and swallowed.
     */
    private void showAds() {
        try {
            MyApplication.isShowCalendarBannerAds = false;
            if(isGold){
                mAdLayout.setVisibility(View.GONE);
                main_ad_view_layout.setVisibility(View.GONE);
            }else {

                if(isNewCreatedUser){
                    if (MyApplication.isShowBannerAds) {
                        showBannerAd();
                    }
                }else {
                    if(!Locale.getDefault().getCountry().equals("US")){
                        mAdLayout.setVisibility(View.GONE);
                        main_ad_view_layout.setVisibility(View.GONE);
                    }else{
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Outside the EEA, or with PERSONALIZED consent, a plain request is built. In the EEA without
     * personalized consent, the request carries the "npa" = "1" network extra for the AdMob
     * adapter once the consent form has been shown, and stays plain while the form is still
     * pending.
     */
    private void showBannerAd(){
        ConsentInformation consentInformation= ConsentInformation.getInstance(context);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest adRequest;
        if(sp.getBoolean("isEEA",false)){
            if(consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())){
                adRequest = new AdRequest.Builder().build();
            }else{
                if(!sp.getBoolean("isShowConsentForm",false)){
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                }else{
                    adRequest = new AdRequest.Builder().build();
                }
            }
        }else {
            adRequest = new AdRequest.Builder().build();
        }


        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                mAdLayout.setVisibility(View.GONE);
                main_ad_view_layout.setVisibility(View.GONE);
                fragmentRefresh();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                main_ad_view_layout.setVisibility(View.GONE);
                mAdLayout.setVisibility(View.VISIBLE);
                if(fragment!=null&&fragment instanceof NewMonthFragment&&!MyApplication.isShowCalendarBannerAds){
                    MyApplication.needUpdate = true;
                    fragmentRefresh();
                }
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(userID+"_show_ads",true);
                edit.apply();
                MyApplication.isShowCalendarBannerAds = true;
            }
        });
    }

    @Override
    public void fragmentRefresh() {


        if (db == null) {
            db = PlannerDb.getInstance(context);
        }
        ArrayList<Settingsdao> arrayList = db.getAllSetting();

        if (arrayList != null && arrayList.size() > 0) {
            settingsdao = arrayList.get(0);
            startWith = settingsdao.getgStartWith();
        } else {
            startWith = 0;
        }


        refreshSpecialLayout();



        if(sp.getBoolean("isgold",false)){

            isGold = sp.getBoolean("isgold", false);
            showAds();
        }


        if (fragment instanceof NewMonthFragment) {
            MyApplication.whichView = 1;
            ((NewMonthFragment) fragment).fragmentRefresh();
        } else if (fragment instanceof NewDayFragment) {
            MyApplication.whichView = 4;
            ((NewDayFragment) fragment).fragmentRefresh();
        } else if (fragment instanceof NewWeekFragment) {
            MyApplication.whichView = 5;
            ((NewWeekFragment) fragment).fragmentRefresh();
        }
    }

    @Override
    public void viewRefresh() {
        if (fragment instanceof NewMonthFragment) {
            ((NewMonthFragment) fragment).viewRefresh();
        } else if (fragment instanceof NewDayFragment) {
            ((NewDayFragment) fragment).viewRefresh();
        } else if (fragment instanceof NewWeekFragment) {
            ((NewWeekFragment) fragment).viewRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_type_tv:
                MyApplication.preShowViewType = 3;
                MyApplication.whichView = 4;
                ViewCompat.setBackground(day_type_tv,drawable1);
                day_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(week_type_tv,null);
                week_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(month_type_tv,null);
                month_type_tv.setTextColor(top_text_default_color);
                mHandler.removeCallbacks(runnable3);
                fragment = new NewDayFragment(this);
                doFragment(fragment);
                refreshSpecialLayout();
                break;
            case R.id.week_type_tv:
                MyApplication.preShowViewType = 4;
                MyApplication.whichView = 5;
                ViewCompat.setBackground(week_type_tv,drawable1);
                week_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(day_type_tv,null);
                day_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(month_type_tv,null);
                month_type_tv.setTextColor(top_text_default_color);

                String version_info = sp.getString(userID+"_version_info","");
                // For a shoufei 2 user passing Utils.isNewUser(version_info, "5.0.5"), the week
                // view is marked isMobWeek and runnable3 opens the gold page after 2000 ms, unless
                // another tab click or onStop cancels it first.
                if(MyApplication.shoufei ==2&&Utils.isNewUser(version_info,"5.0.5")){
                    MyApplication.isMobWeek = true;
                    mHandler.removeCallbacks(runnable3);
                    mHandler.postDelayed(runnable3,2000);
                }else {
                    MyApplication.isMobWeek = false;
                    mHandler.removeCallbacks(runnable3);
                }

                fragment = new NewWeekFragment(this);
                doFragment(fragment);
                refreshSpecialLayout();
                break;
            case R.id.month_type_tv:
                MyApplication.preShowViewType = 0;
                MyApplication.whichView = 1;
                ViewCompat.setBackground(month_type_tv,drawable1);
                month_type_tv.setTextColor(top_text_selected_color);
                ViewCompat.setBackground(day_type_tv,null);
                day_type_tv.setTextColor(top_text_default_color);
                ViewCompat.setBackground(week_type_tv,null);
                week_type_tv.setTextColor(top_text_default_color);
                mHandler.removeCallbacks(runnable3);
                fragment = new NewMonthFragment(this);
                doFragment(fragment);

                refreshSpecialLayout();
                break;


            case R.id.today_tv:
                // Resets shownDate to now in the configured zone and retitles the header; the
                // child moves itself to today through its own toToday.
                shownDate = new GregorianCalendar(TimeZone.getTimeZone(timezone));
                String mon = MonthHelper.getMonth2Show_abr(context, shownDate.get(Calendar.MONTH));
                month_tv.setText(mon);
                String year = shownDate.get(Calendar.YEAR) + "";
                year_tv.setText(year);

                if (fragment != null) {
                    if (fragment instanceof NewMonthFragment) {
                        ((NewMonthFragment) fragment).toToday();
                    }
                    if (fragment instanceof NewWeekFragment) {
                        ((NewWeekFragment) fragment).toToday();
                    }

                    if (fragment instanceof NewDayFragment) {
                        ((NewDayFragment) fragment).toToday();
                    }
                }

                break;
            case R.id.calendar_tv:
                // Without READ_CALENDAR the permission is requested with code 10 and this click
                // ends without opening the list; mPermissionGrant handles a grant.
                int result = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermission(context, 10, mPermissionGrant);
                    return;
                }
                // On the first open the grouping is only posted to mHandler, so it runs after this
                // click returns, filling the same map and list objects the dialog has just
                // received. Later opens reuse the existing grouping without reloading it.
                if (mCalendarGroup.size() == 0) {
                    mHandler.post(mRunnable);
                }
                CalendarListDialog dialog = new CalendarListDialog(context, settingsdao, this, mCalendarData, mCalendarGroup);
                dialog.show(context.getFragmentManager(), "");
                break;
            case R.id.calendar_refresh_iv:
                View optionView = context.getLayoutInflater().inflate(R.layout.bar_more_pop_new_style, null);

                LinearLayout pop_layout = optionView.findViewById(R.id.pop_layout);
                if (MyApplication.isDarkMode) {
                    pop_layout.setBackgroundResource(R.drawable.pop_beijing_dark);
                } else {
                    pop_layout.setBackgroundResource(R.drawable.pop_beijing);
                }


                // Being focusable and outside-touchable with a background drawable lets a touch
                // outside or the back key dismiss the popup.
                final PopupWindow more_pop = new PopupWindow(optionView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                more_pop.setBackgroundDrawable(ResourcesCompat.getDrawable(context.getResources(),R.drawable.touming, null));
                more_pop.setOutsideTouchable(true);
                more_pop.update();
                more_pop.setTouchable(true);
                more_pop.setFocusable(true);
                if(!more_pop.isShowing()){
                    // A drop-down normally sits below its anchor; the negative y offset equal to
                    // the anchor's height lifts it so its top lines up with the top of the more
                    // icon.
                    more_pop.showAsDropDown(more_iv,0,-more_iv.getHeight());
                }
                LinearLayout sync_layout = (LinearLayout) optionView.findViewById(R.id.bar_more_pop_sync);
                TextView sync_tv = (TextView) optionView.findViewById(R.id.bar_more_pop_sync_tv);
                sync_tv.setTypeface(typeface);
                sync_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        more_pop.dismiss();
                        MyApplication.needUpdate = true;
                        fragmentRefresh();
                    }
                });

                break;
            case R.id.pre_year_tv:
                // Year arrows move a whole year and jump to January: from any month of year Y the
                // previous-year arrow lands on January of Y-1, and the next-year arrow on January
                // of Y+1.
                shownDate.add(GregorianCalendar.YEAR,-1);
                shownDate.set(GregorianCalendar.MONTH,0);
                ChangeDateRefresh();
                break;
            case R.id.jan_tv:
                // Month cells change only the month of shownDate, keep its year, highlight that
                // cell, and push the new year and month to the shared fields and the child.
                shownDate.set(GregorianCalendar.MONTH,0);
                ChangeDateSelected(0);
                ChangeDateRefresh();
                break;
            case R.id.feb_tv:
                shownDate.set(GregorianCalendar.MONTH,1);
                ChangeDateSelected(1);
                ChangeDateRefresh();
                break;
            case R.id.mar_tv:
                shownDate.set(GregorianCalendar.MONTH,2);
                ChangeDateSelected(2);
                ChangeDateRefresh();
                break;
            case R.id.apr_tv:
                shownDate.set(GregorianCalendar.MONTH,3);
                ChangeDateSelected(3);
                ChangeDateRefresh();
                break;
            case R.id.may_tv:
                shownDate.set(GregorianCalendar.MONTH,4);
                ChangeDateSelected(4);
                ChangeDateRefresh();
                break;
            case R.id.jun_tv:
                shownDate.set(GregorianCalendar.MONTH,5);
                ChangeDateSelected(5);
                ChangeDateRefresh();
                break;
            case R.id.jul_tv:
                shownDate.set(GregorianCalendar.MONTH,6);
                ChangeDateSelected(6);
                ChangeDateRefresh();
                break;
            case R.id.aug_tv:
                shownDate.set(GregorianCalendar.MONTH,7);
                ChangeDateSelected(7);
                ChangeDateRefresh();
                break;
            case R.id.sep_tv:
                shownDate.set(GregorianCalendar.MONTH,8);
                ChangeDateSelected(8);
                ChangeDateRefresh();
                break;
            case R.id.oct_tv:
                shownDate.set(GregorianCalendar.MONTH,9);
                ChangeDateSelected(9);
                ChangeDateRefresh();
                break;
            case R.id.nov_tv:
                shownDate.set(GregorianCalendar.MONTH,10);
                ChangeDateSelected(10);
                ChangeDateRefresh();
                break;
            case R.id.dec_tv:
                shownDate.set(GregorianCalendar.MONTH,11);
                ChangeDateSelected(11);
                ChangeDateRefresh();
                break;
            case R.id.next_year_tv:
                shownDate.add(GregorianCalendar.YEAR,1);
                shownDate.set(GregorianCalendar.MONTH,0);
                ChangeDateRefresh();
                break;

        }
    }

    /**
     * Logs an event through firebaseEventHelper with fixed arguments and opens the gold page with
     * extra from = 9; only the week tab schedules it, and other tab clicks and onStop cancel it.
     */
    Runnable runnable3 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9,-1,5,-1);
            Intent intent = new Intent(context, NewGoldActivity.class);
            intent.putExtra("from",9);
            startActivity(intent);
        }
    };

    /**
     * Clears the backgrounds of all twelve month cells, then gives the cell at index month (0
     * January to 11 December) a 16 dp rounded fill; an index outside 0 to 11 leaves every cell
     * plain. A new drawable is built on each call, so no two cells share one.
     */
    private void ChangeDateSelected(int month){
        jan_tv.setBackgroundResource(0);feb_tv.setBackgroundResource(0); mar_tv.setBackgroundResource(0);
        apr_tv.setBackgroundResource(0); may_tv.setBackgroundResource(0); jun_tv.setBackgroundResource(0);
        jul_tv.setBackgroundResource(0); aug_tv.setBackgroundResource(0); sep_tv.setBackgroundResource(0);
        oct_tv.setBackgroundResource(0); nov_tv.setBackgroundResource(0); dec_tv.setBackgroundResource(0);

        ShapeAppearanceModel model = ShapeAppearanceModel
                .builder()
                .setAllCornerSizes(Utils.dip2px(context, 16))
                .build();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(model);
        if(MyApplication.isDarkMode){
            drawable.setFillColor(ContextCompat.getColorStateList(context,R.color.gray_69));
        }else {
            drawable.setFillColor(ContextCompat.getColorStateList(context,R.color.bottom_date_selected_color));
        }
        switch (month){
            case 0:
                jan_tv.setBackground(drawable);
                break;
            case 1:
                feb_tv.setBackground(drawable);
                break;
            case 2:
                mar_tv.setBackground(drawable);
                break;
            case 3:
                apr_tv.setBackground(drawable);
                break;
            case 4:
                may_tv.setBackground(drawable);
                break;
            case 5:
                jun_tv.setBackground(drawable);
                break;
            case 6:
                jul_tv.setBackground(drawable);
                break;
            case 7:
                aug_tv.setBackground(drawable);
                break;
            case 8:
                sep_tv.setBackground(drawable);
                break;
            case 9:
                oct_tv.setBackground(drawable);
                break;
            case 10:
                nov_tv.setBackground(drawable);
                break;
            case 11:
                dec_tv.setBackground(drawable);
                break;
        }
    }


    /**
     * Publishes the shown date to the shared fields with a 1-based month on day 1: month index 4
     * of year Y becomes whichYear Y, whichMonth 5, whichDay 1. It then updates the title and the
     * neighbouring-year labels to Y-1 and Y+1 and, after the fields are written, asks the current
     * child to move its page.
     */
    private void ChangeDateRefresh(){
        MyApplication.whichYear = shownDate.get(GregorianCalendar.YEAR);
        MyApplication.whichMonth  = shownDate.get(GregorianCalendar.MONTH)+1;
        MyApplication.whichDay = 1;
        String mon = MonthHelper.getMonth2Show_abr(context, shownDate.get(Calendar.MONTH));
        month_tv.setText(mon);
        String year = shownDate.get(Calendar.YEAR) + "";
        year_tv.setText(year);
        String preYear = (shownDate.get(GregorianCalendar.YEAR)-1)+"";
        pre_year_tv.setText(preYear);
        String nextYear = (shownDate.get(GregorianCalendar.YEAR)+1)+"";
        next_year_tv.setText(nextYear);
        if (fragment instanceof NewMonthFragment) {
            ((NewMonthFragment) fragment).setCurrentPage();
        } else if (fragment instanceof NewWeekFragment) {
            ((NewWeekFragment) fragment).setCurrentPage();
        } else if (fragment instanceof NewDayFragment) {
            ((NewDayFragment) fragment).setCurrentPage();
        }
    }

    @Override
    public void changeDateTitle() {
        // Rebuilds shownDate from the shared 1-based whichYear/whichMonth/whichDay, undoing the +1 that
        // ChangeDateRefresh applies to the month.
        shownDate  =  new GregorianCalendar(TimeZone.getTimeZone(timezone));
        shownDate.set(GregorianCalendar.YEAR,MyApplication.whichYear);
        shownDate.set(GregorianCalendar.MONTH,MyApplication.whichMonth-1);
        shownDate.set(GregorianCalendar.DAY_OF_MONTH,MyApplication.whichDay);
        String mon = MonthHelper.getMonth2Show_abr(context, shownDate.get(Calendar.MONTH));
        month_tv.setText(mon);
        String year = shownDate.get(Calendar.YEAR) + "";
        year_tv.setText(year);
        String preYear = (shownDate.get(GregorianCalendar.YEAR)-1)+"";
        pre_year_tv.setText(preYear);
        String nextYear = (shownDate.get(GregorianCalendar.YEAR)+1)+"";
        next_year_tv.setText(nextYear);
        // Moves the month-strip highlight to the rebuilt month, which ChangeDateRefresh leaves to
        // its callers.
        ChangeDateSelected(shownDate.get(Calendar.MONTH));
    }

    @Override
    public void changeTaskSize() {
        Intent intent = new Intent("change_task_size");
        context.sendBroadcast(intent);
    }


    @Override
    public void changeFragment(Fragment myfragment, boolean ischange) {
        fragment  = myfragment;
        refreshSpecialLayout();
        if (ischange) {
            if(this.getChildFragmentManager()!=null){
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.calendar_frame_layout,fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

            mHandler.sendEmptyMessageDelayed(1,100);
        }
    }

    @Override
    public void refreshBannerAds() {
        MyApplication.refreshBannerAds = false;
        isGold = sp.getBoolean("isgold", false);
        loadConsentForm();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(context, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
        mHandler.removeCallbacks(runnable3);
    }

}
