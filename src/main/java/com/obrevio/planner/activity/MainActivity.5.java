package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.floatingactionbutton.FloatingActionButtonCollection;
import com.obrevio.planner.floatingactionbutton.FloatingActionFabLayout;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Main screen. It owns the toolbar, the left drawer, the page pager and the floating add buttons,
 * and acts as the listener for their clicks, page changes and drawer events.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, ActivityInterface, SyncInterface,
        MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener , PurchaseHelper.PurchaseHelperListener{

    private MainFragmentPageAdapter adapter;
    private ViewPager viewPager;
    private ListView main_lv;
    private MainItemAdapter adapter2;
    private DrawerLayout drawer_layout;

    private LinearLayout user_info_layout;
    private ImageView userIcon;
    private TextView name_tv;
    private TextView email_tv;

    private int whichView = 0;
    private AppBarLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RelativeLayout pro_rl;
    private ImageView toolbar_pro_iv;
    private RelativeLayout today_rl;
    private ImageView toolbar_day_today;
    private RelativeLayout done_rl;

    private ImageView setting_iv;

    private ExpandableListView cal_lv;

    private ImageView toolbar_page_iv1;
    private ImageView toolbar_page_iv2;
    private ImageView toolbar_page_iv3;

    private Activity mActivity;
    private RelativeLayout more_rl;
    private boolean isTab = false;
    private FloatingActionButton action_add;
    private GregorianCalendar currentGc;

    private Typeface typeface1;


    private FloatingActionButtonCollection floating_collection;
    private FloatingActionFabLayout event_layout;
    private LinearLayout special_layout;
    private TextView special_tv;

    private LinearLayout upgrade_layout;
    private TextView upgrade_7_days_tv;
    private TextView upgrade_line;

    private ImageView upgrade_iv;
    private String mTimeZoneId;
    private String mDefaultCalendarId;

    private LinearLayout export_pro_layout;

    private SharedPreferences sp;

    private FirebaseEventHelper firebaseEventHelper;

    private Typeface typeface;

    private boolean isDarkMode;

    private RelativeLayout mAdLayout;
    private AdView mAdView;

    private boolean isUseNewStyle;

    /**
     * Builds the phone layout. It looks up views, applies the new or old style and light or dark
     * colours, and wires listeners. It must run after mTimeZoneId, typeface, typeface1, sp and
     * firebaseEventHelper are set, because the listeners and the setup read them.
     */
    private void initView(){
        // Every lookup and listener below shares this one try. If any step throws, the rest of the
        // setup is skipped and the exception is only printed, so all later fields stay null.
        try{
            // Nothing here runs when isTab is true, so none of the fields assigned below are set
            // by this method in that case.
            if (!isTab) {
                toolbarLayout = (AppBarLayout) findViewById(R.id.toolbar_layout);
                toolbar = (Toolbar) findViewById(R.id.toolbar);
                LinearLayout toolbar_title_layout = (LinearLayout) findViewById(R.id.toolbar_title_layout);
                toolbar_title = (TextView) findViewById(R.id.toolbar_title);
                if (MyApplication.isUseNewStyle){
                    toolbar.setNavigationIcon(R.drawable.icon_menu_new_style);
                    toolbar_title.setTypeface(typeface);
                    // Removing the AppBarLayout state list animator also drops the elevation
                    // shadow it drives, which leaves the new-style toolbar flat.
                    toolbarLayout.setStateListAnimator(null);
                } else {
                    toolbar.setNavigationIcon(R.drawable.main_menu);
                }

                setSupportActionBar(toolbar);
                LinearLayout toolbar_page_layout = (LinearLayout) findViewById(R.id.toolbar_page_layout);
                toolbar_page_iv1 = (ImageView) findViewById(R.id.toolbar_page_iv1);
                toolbar_page_iv2 = (ImageView) findViewById(R.id.toolbar_page_iv2);
                toolbar_page_iv3 = (ImageView) findViewById(R.id.toolbar_page_iv3);

                // These are the existing params, changed in place. addRule adds to any rules
                // already set by the layout XML.
                RelativeLayout.LayoutParams  lp1 = (RelativeLayout.LayoutParams) toolbar_title_layout.getLayoutParams();
                if (MyApplication.isUseNewStyle) {
                    lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp1.addRule(RelativeLayout.CENTER_VERTICAL);
                }

                // Changing a LayoutParams object in place does not trigger a new layout, so
                // requestLayout is needed for the new rule to apply.
                toolbar_title_layout.requestLayout();

                pro_rl = (RelativeLayout) findViewById(R.id.pro_rl);
                toolbar_pro_iv = (ImageView) findViewById(R.id.toolbar_day_pro_iv);
                today_rl = (RelativeLayout) findViewById(R.id.today_rl);
                toolbar_day_today = (ImageView) findViewById(R.id.toolbar_day_today_iv);

                done_rl = (RelativeLayout) findViewById(R.id.done_rl);
                TextView toolbar_done = (TextView) findViewById(R.id.toolbar_done);

                more_rl = (RelativeLayout) findViewById(R.id.more_rl);
                ImageView more_iv = (ImageView) findViewById(R.id.toolbar_more);

                GregorianCalendar newgc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                newgc.setTimeInMillis(System.currentTimeMillis());

                // This shows the day of the month in mTimeZoneId, which can differ from the device
                // zone near midnight. For example, the 9th gives the label "9". An id TimeZone
                // does not recognise falls back to GMT.
                TodayDrawable drawable = new TodayDrawable(this, "" + newgc.get(Calendar.DATE));
                toolbar_day_today.setImageDrawable(drawable);

                menuShow();

                pro_rl.setOnClickListener(this);
                today_rl.setOnClickListener(this);
                done_rl.setOnClickListener(this);
                more_rl.setOnClickListener(this);


                drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
                RelativeLayout mleft = (RelativeLayout) findViewById(R.id.left_drawer);
                if (MyApplication.isUseNewStyle) {
                    // The drawer content is added before the findViewById calls that follow, so
                    // any views it contains can be found. Because it is inflated with a null
                    // parent, the root's XML layout params are dropped and addView supplies
                    // default ones.
                    mleft.addView(LayoutInflater.from(this).inflate(R.layout.main_left_new_style, null));

                } else {
                    mleft.addView(LayoutInflater.from(this).inflate(R.layout.main_left, null));
                }

                ImageView search_iv = (ImageView) findViewById(R.id.search_iv);
                setting_iv = (ImageView) findViewById(R.id.setting_iv);
                ImageView help_iv = (ImageView) findViewById(R.id.help_iv);
                ImageView export_iv = (ImageView) findViewById(R.id.export_iv);

                user_info_layout = (LinearLayout) findViewById(R.id.user_info_layout);

                name_tv = (TextView) findViewById(R.id.name_tv);
                if (MyApplication.isUseNewStyle){
                    name_tv.setTypeface(typeface);
                } else {
                    name_tv.setTypeface(typeface1);
                }
                email_tv = (TextView) findViewById(R.id.email_tv);
                userIcon = (ImageView) findViewById(R.id.icon_iv);

                upgrade_iv = (ImageView) findViewById(R.id.upgrade_iv);

                LinearLayout search_rl = (LinearLayout) findViewById(R.id.search_rl);
                TextView search_tv = (TextView) findViewById(R.id.search_tv);
                LinearLayout setting_rl = (LinearLayout) findViewById(R.id.setting_rl);
                TextView setting_tv = (TextView) findViewById(R.id.setting_tv);
                LinearLayout help_rl = (LinearLayout) findViewById(R.id.help_rl);
                TextView help_tv = (TextView) findViewById(R.id.help_tv);
                TextView export_tv = (TextView) findViewById(R.id.export_tv);

                search_tv.setTypeface(typeface);
                setting_tv.setTypeface(typeface);
                help_tv.setTypeface(typeface);
                export_tv.setTypeface(typeface);

                main_lv = (ListView) findViewById(R.id.main_lv);
                cal_lv = (ExpandableListView) findViewById(R.id.calendar_lv);

                viewPager = (ViewPager) findViewById(R.id.viewpager);

                mAdLayout = (RelativeLayout) findViewById(R.id.ad_view_layout);
                // The ad container starts hidden regardless of style. Making it visible is left to
                // other code.
                mAdLayout.setVisibility(View.GONE);
                mAdView = (AdView) findViewById(R.id.adView);

                upgrade_layout = (LinearLayout) findViewById(R.id.upgrade_layout);
                TextView upgrade_premium_tv = (TextView) findViewById(R.id.premium_tv);
                upgrade_premium_tv.setTypeface(typeface1);
                upgrade_7_days_tv = (TextView) findViewById(R.id.upgrade_7_days);
                upgrade_line = (TextView) findViewById(R.id.upgrade_line);



                String[] data = getResources().getStringArray(R.array.main_item);

                // The 0 and whichView arguments set the starting selection state of the drawer
                // list.
                adapter2 = new MainItemAdapter(mActivity, data, 0,whichView, typeface1);
                main_lv.setAdapter(adapter2);
                main_lv.setDivider(null);
                // Called after setAdapter so the list is measured with its rows in place.
                Utils.setListViewHeightBasedOnChildren(main_lv);

                drawer_layout.addDrawerListener(this);

                viewPager.addOnPageChangeListener(this);

                help_rl.setOnClickListener(this);
                search_rl.setOnClickListener(this);
                setting_rl.setOnClickListener(this);

                main_lv.setOnItemClickListener(this);
                upgrade_layout.setOnClickListener(this);

                action_add = (FloatingActionButton) findViewById(R.id.action_add);
                RelativeLayout.LayoutParams action_add_lp = (RelativeLayout.LayoutParams) action_add.getLayoutParams();
                if (MyApplication.isUseNewStyle) {
                    ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel().toBuilder()
                            .setAllCornerSizes(Utils.dip2px(this, 16f)).build();
                    action_add.setShapeAppearanceModel(shapeAppearanceModel);
                    action_add.setImageResource(R.drawable.icon_menu_add_new_style);
                    action_add.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.purple_fab_color));
                    action_add_lp.rightMargin = Utils.dip2px(mActivity, 16f);
                    action_add_lp.bottomMargin = Utils.dip2px(mActivity, 26f);
                } else {
                    action_add_lp.rightMargin = Utils.dip2px(mActivity, 16f);
                    action_add_lp.bottomMargin = Utils.dip2px(mActivity, 18f);
                }
                // Same reason as above: the margins were written into the live params object. The
                // right margin is 16 in both styles; only the bottom margin differs.
                action_add.requestLayout();

                floating_collection = (FloatingActionButtonCollection) findViewById(R.id.floating_collection);
                event_layout = (FloatingActionFabLayout) findViewById(R.id.fab_event_layout);
                FloatingActionButton action_task = (FloatingActionButton) findViewById(R.id.action_task);
                FloatingActionButton action_note = (FloatingActionButton) findViewById(R.id.action_note);

                if (MyApplication.isUseNewStyle) {
                    event_layout.setVisibility(View.GONE);
                    action_task.setImageResource(R.drawable.icon_action_task_new_style);
                    action_note.setImageResource(R.drawable.icon_action_note_new_style);
                    action_task.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
                    action_note.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);

                    // The separate event callback is installed only in the new style, where
                    // event_layout is hidden. The old style keeps event_layout visible and relies
                    // on item index 0 below.
                    floating_collection.setOnEventClickListener(new FloatingActionButtonCollection.onEventClickListener() {
                        @Override
                        public void OnEventClick() { //event
                            CalendarHelper calendarHelper = new CalendarHelper();
                            ArrayList<DOCalendar> list = calendarHelper.getShowCalendars(mActivity, 500);
                            // currentGc is rebuilt on every click, so the start time is the moment
                            // of the tap, not the moment initView ran.
                            currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                            // With no calendars, EventView is never started and only a toast is
                            // shown. extEndItems still runs below on both paths.
                            if (list.size() > 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("update", 0);
                                bundle.putInt("allday", 0);
                                bundle.putString("title", "");
                                bundle.putSerializable("calendar", currentGc);
                                // mDefaultCalendarId must hold a decimal integer string.
                                // Integer.parseInt throws on null or anything else, and this runs
                                // later, outside the try in initView.
                                bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                                Intent event_it = new Intent(mActivity, EventView.class);
                                event_it.putExtras(bundle);
                                startActivity(event_it);
                            } else {
                                Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
                            }
                            floating_collection.extEndItems();
                        }
                    });
                } else {
                    event_layout.setVisibility(View.VISIBLE);
                }

                floating_collection.setOnItemClickListener(new FloatingActionButtonCollection.onItemClickListener() {
                    @Override
                    public void OnItemClick(int which) {
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        switch (which) {
                            case 0://event
                                CalendarHelper calendarHelper = new CalendarHelper();
                                ArrayList<DOCalendar> list = calendarHelper.getShowCalendars(mActivity, 500);
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                if (list.size() > 0) {
                                    bundle.putInt("update", 0);
                                    bundle.putInt("allday", 0);
                                    bundle.putString("title", "");
                                    bundle.putSerializable("calendar", currentGc);
                                    // This bundle must stay in step with the one built in
                                    // OnEventClick. Both open EventView with the same keys.
                                    bundle.putInt("setting", Integer.parseInt(mDefaultCalendarId));
                                    it.putExtras(bundle);
                                    it.setClass(mActivity, EventView.class);
                                    startActivity(it);
                                } else {
                                    Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
                                }
                                floating_collection.extEndItems();
                                break;
                            case 1://task
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                bundle.putLong("startdate", currentGc.getTimeInMillis());
                                bundle.putInt("update", 0);
                                it.putExtras(bundle);
                                it.setClass(mActivity, TaskView.class);
                                startActivity(it);
                                floating_collection.extEndItems();
                                break;
                            case 2://note
                                currentGc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                                bundle.putLong("startdate", currentGc.getTimeInMillis());
                                bundle.putInt("update", 0);
                                it.putExtras(bundle);
                                it.setClass(mActivity, NoteView.class);
                                startActivity(it);
                                floating_collection.extEndItems();
                                break;
                        }
                    }
                });

                // Page 0 has no branch, so tapping the button there does nothing. Event creation
                // goes through floating_collection instead.
                action_add.setOnClickListener(view -> {
                    // The page index is reduced modulo 3, so every third page maps to the same
                    // action. For example, page 4 gives 4 % 3 = 1 and opens TaskView, page 5 gives
                    // 2 and opens NoteView, and pages 0, 3, 6 do nothing here.
                    if (viewPager.getCurrentItem() % 3 == 1) {
                        GregorianCalendar gc = new GregorianCalendar(TimeZone.getTimeZone(mTimeZoneId));
                        Intent it = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("update", 0);
                        bundle.putLong("startdate", gc.getTimeInMillis());
                        it.putExtras(bundle);
                        it.setClass(mActivity, TaskView.class);
                        startActivity(it);
                    } else if (viewPager.getCurrentItem() % 3 == 2) {
                        Intent it2 = new Intent();
                        Bundle bundle = new Bundle();
                        // This uses the default time zone rather than mTimeZoneId, but
                        // getTimeInMillis is an epoch instant, so the value sent is the same as in
                        // the task branch.
                        bundle.putLong("startdate", new GregorianCalendar().getTimeInMillis());
                        bundle.putInt("update", 0);
                        it2.putExtras(bundle);
                        it2.setClass(mActivity, NoteView.class);
                        startActivity(it2);
                    }
                });


//   special banner     //

                special_layout = (LinearLayout) findViewById(R.id.special_layout);
                special_tv = (TextView) findViewById(R.id.special_tv);

                special_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NewGoldActivity is the default target. The Christmas branch replaces
                        // this intent entirely, so the "from" extra is only sent to
                        // PromotionActivity.
                        Intent intent = new Intent(mActivity, NewGoldActivity.class);
                        String key ;
                        if (MyApplication.isChristmas) {
                            intent = new Intent(mActivity, PromotionActivity.class);
                            intent.putExtra("from", 21);
                            key = "show_christmas_banner";
                            firebaseEventHelper.LogEvent(21, -1, 4, -1);
                        }else {
                            key = "show_24_hour_promotion_banner";
                        }
                        // Tapping the banner clears the flag for whichever banner is current but
                        // leaves the view visible. Only close_layout hides it.
                        startActivity(intent);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean(key, false);
                        // apply writes asynchronously, so the activity started above may come up
                        // before the flag has been saved to disk.
                        editor.apply();
                    }
                });

                LinearLayout close_layout = (LinearLayout) findViewById(R.id.close_layout);

                close_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view is hidden at once, while the flag write below only affects
                        // later reads. The two branches write the same false value and differ only
                        // in the key.
                        special_layout.setVisibility(View.GONE);
                        String key = "show_24_hour_promotion_banner";
                        SharedPreferences.Editor editor = sp.edit();
                        if (MyApplication.isChristmas) {
                            key = "show_christmas_banner";
                            editor.putBoolean(key, false);
                        }else {
                            editor.putBoolean(key, false);
                        }
                        editor.apply();
                    }
                });


                RelativeLayout export_rl = (RelativeLayout) findViewById(R.id.export_rl);

                export_pro_layout = (LinearLayout) findViewById(R.id.export_pro_layout);

                export_rl.setOnClickListener(this);



                showProIcon();


                ShapeAppearanceModel shapeAppearanceModel;
                boolean style;
                int leftColor;
                int drawerColor;
                // fill color of the drawer background
                int drawerBackColorRes = R.color.white;

                // leftColor ends up in both the toolbar and the status bar. drawerColor is used as
                // the title text colour, and style is true only for new style in light mode.
                if (MyApplication.isUseNewStyle) {
                    more_iv.setImageResource(R.drawable.icon_more_new_style);
                    drawerBackColorRes = R.color.back_color_new_style;
                    if (MyApplication.isDarkMode) {
                        leftColor = getResources().getColor(R.color.background_color_dark);
                        toolbar_done.setTextColor(getResources().getColor(R.color.white));
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        // getNavigationIcon is not null here because setNavigationIcon was called
                        // earlier in this method.
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
                        drawerBackColorRes = R.color.background_color_dark;
                    } else {
                        leftColor = mActivity.getResources().getColor(R.color.back_color_new_style);
                        // toolbar_done gets a colour only in the new style. In the old style it
                        // keeps the colour from its layout.
                        toolbar_done.setTextColor(getResources().getColor(R.color.title_color_new_style));
                        drawerColor = getResources().getColor(R.color.title_color_new_style);
                        style = true;
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                    }

                    shapeAppearanceModel = new ShapeAppearanceModel().toBuilder().build();
                    toolbar_page_layout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isDarkMode) {
                        leftColor = getResources().getColor(R.color.title_bar_dark);
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                        drawerBackColorRes = R.color.drawer_back_color_dark;
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
                    } else {
                        leftColor = mActivity.getResources().getColor(R.color.title_bar);
                        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                        drawerColor = getResources().getColor(R.color.white);
                        style = false;
                        search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        help_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.gray_75), PorterDuff.Mode.SRC_IN);
                        special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                    }

                    // In both styles the model has no corner settings. The drawer background below
                    // still replaces whatever background mleft had.
                    shapeAppearanceModel = new ShapeAppearanceModel();
                    toolbar_page_layout.setVisibility(View.VISIBLE);
                }

                toolbar.setBackgroundColor(leftColor);
                toolbar_title.setTextColor(drawerColor);
                StatusBarUtils.setColor(mActivity, leftColor, style);

                // The drawer fill is built from drawerBackColorRes after every branch has had the
                // chance to change it.
                MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
                materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, drawerBackColorRes));
                ViewCompat.setBackground(mleft, materialShapeDrawable);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
