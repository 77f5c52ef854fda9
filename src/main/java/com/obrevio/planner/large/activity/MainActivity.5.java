package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.SettingActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.export.activity.LargeExportActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.adapter.LeftDrawerItemAdapter;
import com.obrevio.planner.large.fragment.FocusFragment;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.gms.ads.AdView;

/**
 * Main screen for the large layout. Under the new style it switches between the calendar, tasks,
 * notes and focus fragments from a side drawer. Under the old style it uses the toolbar tabs.
 */
public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {



    private DrawerLayout drawerLayout;


    private RelativeLayout today_rl;
    private RelativeLayout day_rl,day_port_rl;
    private ImageView day_iv,day_port_iv;
    private TextView day_tv,day_port_tv;
    private RelativeLayout week_rl,week_port_rl;
    private ImageView week_iv,week_port_iv;
    private TextView week_tv,week_port_tv;
    private RelativeLayout month_rl,month_port_rl;
    private ImageView month_iv,month_port_iv;
    private TextView month_tv1,month_port_tv1;
    private RelativeLayout tasks_rl,tasks_port_rl;
    private ImageView tasks_iv,tasks_port_iv;
    private TextView tasks_tv1,tasks_port_tv1;
    private RelativeLayout notes_rl,notes_port_rl;
    private ImageView notes_iv,notes_port_iv;
    private TextView notes_tv,notes_port_tv;
    private TextView month_tv;
    private TextView today_tv;
    private RelativeLayout year_minus_rl;
    private TextView year_tv;
    private RelativeLayout year_plus_rl;
    private RelativeLayout year_lin;
    
    private TextView task_tv;
    private RelativeLayout task_over_num_rl;
    private TextView task_over_num;
    private RelativeLayout history_rl;
    private RelativeLayout mAdLayout;
    private RelativeLayout toolbar_tab_land,toolbar_tab_port;
    private ImageView focus_iv,focus_port_iv;
    private TextView focus_tv,focus_port_tv;
    private RelativeLayout focus_rl,focus_port_rl;
    private RelativeLayout task_over_num_rl_port;
    private TextView task_over_num_port;

    private String userID;

    private Activity mActivity;
    private SharedPreferences sp;

    private AdView mAdView;

    private FirebaseEventHelper firebaseEventHelper;

    /**
     * A cached gold flag that is refreshed from "isgold" before each ad decision in the drawer
     * handler.
     */
    private boolean isGold;

    private boolean isUseNewStyle;
    private ImageView user_icon_iv;
    private ImageView calendar_iv;
    private ImageView task_iv;
    private ImageView note_iv;
    private ImageView drawer_focus_iv;
    private ListView tablet_left_lv;
    private TextView name_tv;
    private TextView email_tv;
    private ImageView upgrade_iv;
    /**
     * When true, tapping the user info area does nothing.
     */
    private boolean hasSkip;
    private TextView task_num_tv;

    private LeftDrawerItemAdapter adapter;
    private FragmentInterface fragmentInterface;

    /**
     * The view type passed to CalendarsFragment.newInstance when the calendar position is chosen.
     */
    private int startWith;

    /**
     * Holds the drawer list position (0 to 3) of the fragment last shown. It starts at 0, the
     * calendar.
     */
    private int whichView = 0;

    private ImageView icon_iv;
    private LinearLayout special_layout;
    private TextView special_tv;
    private LinearLayout export_pro_layout;
    private ImageView festival_iv;

    private boolean isDarkMode;


    /**
     * Every drawer switch to a fragment removes this runnable from mHandler, so a pending run
     * never fires after the user has moved to another section.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }
    };
    
    

    
    

    /**
     * Binds the views and applies the theme. sp and mActivity must already be set, since sp is
     * read at once and mActivity is used by the listeners created here.
     */
    public void initView() {



        // Typeface.createFromAsset throws if the font asset is absent, which would abort initView
        // before any view is bound.
        Typeface typeface_thin= Typeface.createFromAsset(getAssets(), "fonts/PalatinesLTStd-Bold.otf");
        Typeface typeface_normal= Typeface.createFromAsset(getAssets(), "fonts/PalatinesLTStd-Roman.otf");

        // This bar is recolored under the old style and hidden under the new style.
        RelativeLayout toolbar_bar_layout= findViewById(R.id.toolbar_bar_layout);


        // A missing "isgold" key counts as not gold, so the pro icon shows by default.
        if (!sp.getBoolean("isgold",false)){
            showProIcon();
        }

        this.task_tv= (TextView) findViewById(R.id.mainview_task_tv);
        this.year_plus_rl= (RelativeLayout) findViewById(R.id.mainview_yearplus_rl);
        this.year_minus_rl= (RelativeLayout) findViewById(R.id.mainview_yearminus_rl);
        this.month_tv= (TextView) findViewById(R.id.mainview_month_tv);
        this.today_rl= (RelativeLayout) findViewById(R.id.mainview_today_rl);
        this.year_tv= (TextView) findViewById(R.id.mainview_year_tv);
        this.year_lin= (RelativeLayout) findViewById(R.id.mianview_all_rl);
        this.history_rl= (RelativeLayout) findViewById(R.id.mainview_history_rl);

        this.month_tv.setTypeface(typeface_thin);
        this.task_tv.setTypeface(typeface_thin);
        this.year_tv.setTypeface(typeface_normal);

        this.today_tv= (TextView) findViewById(R.id.mainview_today_tv);
        this.toolbar_tab_land= (RelativeLayout) findViewById(R.id.toolbar_tab_land);
        this.toolbar_tab_port= (RelativeLayout) findViewById(R.id.toolbar_tab_port);



        this.day_rl= (RelativeLayout) findViewById(R.id.mainview_day_rl);
        this.day_port_rl= (RelativeLayout) findViewById(R.id.mainview_day_rl_port);
        this.day_iv= (ImageView) findViewById(R.id.mainview_day_iv);
        this.day_port_iv= (ImageView) findViewById(R.id.mainview_day_iv_port);
        this.day_tv= (TextView) findViewById(R.id.mainview_day_tv);
        this.day_port_tv= (TextView) findViewById(R.id.mainview_day_tv_port);

        this.week_rl= (RelativeLayout) findViewById(R.id.mainview_week_rl);
        this.week_port_rl= (RelativeLayout) findViewById(R.id.mainview_week_rl_port);
        this.week_iv= (ImageView) findViewById(R.id.mainview_week_iv);
        this.week_port_iv= (ImageView) findViewById(R.id.mainview_week_iv_port);
        this.week_tv= (TextView) findViewById(R.id.mainview_week_tv);
        this.week_port_tv= (TextView) findViewById(R.id.mainview_week_tv_port);


        this.month_rl= (RelativeLayout) findViewById(R.id.mainview_month_rl);
        this.month_port_rl= (RelativeLayout) findViewById(R.id.mainview_month_rl_port);
        this.month_iv= (ImageView) findViewById(R.id.mainview_month_iv);
        this.month_port_iv= (ImageView) findViewById(R.id.mainview_month_iv_port);
        this.month_tv1= (TextView) findViewById(R.id.mainview_month_tv1);
        this.month_port_tv1= (TextView) findViewById(R.id.mainview_month_tv1_port);

        this.tasks_rl= (RelativeLayout) findViewById(R.id.mainview_tasks_rl);
        this.tasks_port_rl= (RelativeLayout) findViewById(R.id.mainview_tasks_rl_port);
        this.tasks_iv= (ImageView) findViewById(R.id.mainview_tasks_iv);
        this.tasks_port_iv= (ImageView) findViewById(R.id.mainview_tasks_iv_port);
        this.tasks_tv1= (TextView) findViewById(R.id.mainview_tasks_tv1);
        this.tasks_port_tv1= (TextView) findViewById(R.id.mainview_tasks_tv1_port);


        

        task_over_num_rl= (RelativeLayout) findViewById(R.id.taskoverdue_num_rl);
        task_over_num_rl_port= (RelativeLayout) findViewById(R.id.taskoverdue_num_rl_port);
        task_over_num= (TextView) findViewById(R.id.taskoverdue_num_tv);
        task_over_num_port= (TextView) findViewById(R.id.taskoverdue_num_tv_port);



        
        this.notes_rl= (RelativeLayout) findViewById(R.id.mainview_notes_rl);
        this.notes_port_rl= (RelativeLayout) findViewById(R.id.mainview_notes_rl_port);
        this.notes_iv= (ImageView) findViewById(R.id.mainview_notes_iv);
        this.notes_port_iv= (ImageView) findViewById(R.id.mainview_notes_iv_port);
        this.notes_tv= (TextView) findViewById(R.id.mainview_notes_tv);
        this.notes_port_tv= (TextView) findViewById(R.id.mainview_notes_tv_port);


        this.focus_rl= (RelativeLayout) findViewById(R.id.mainview_focus_rl);
        this.focus_port_rl= (RelativeLayout) findViewById(R.id.mainview_focus_rl_port);
        this.focus_iv = (ImageView) findViewById(R.id.mainview_focus_iv);
        this.focus_port_iv = (ImageView) findViewById(R.id.mainview_focus_iv_port);
        this.focus_tv = (TextView) findViewById(R.id.mainview_focus_tv);
        this.focus_port_tv = (TextView) findViewById(R.id.mainview_focus_tv_port);
        this.mAdLayout = (RelativeLayout) findViewById(R.id.ad_view_layout);
        // The ad layout starts hidden. In this method only drawer positions 1 to 3 can show it
        // again, and only for non-gold users.
        this.mAdLayout.setVisibility(View.GONE);
        this.mAdView = (AdView) findViewById(R.id.adView);

        registerListener();
        ImageView today_iv= (ImageView) findViewById(R.id.mainview_today_iv);
        ImageView more_iv = findViewById(R.id.mainview_more_iv);
        ImageView mainview_history_iv = findViewById(R.id.mainview_history_iv);
        special_layout = findViewById(R.id.special_layout);
        special_tv = findViewById(R.id.special_tv);

        // Tapping the banner and closing it both clear "show_24_hour_promotion_banner". A tap
        // opens the gold screen but leaves the banner visible here.
        special_layout.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, NewGoldActivity.class);
            startActivity(intent);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("show_24_hour_promotion_banner", false);
            edit.apply();
        });

        LinearLayout close_layout = findViewById(R.id.close_layout);
        close_layout.setOnClickListener(v -> {
            special_layout.setVisibility(View.GONE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean("show_24_hour_promotion_banner", false);
            edit.apply();
        });

        // Status bar and banner colors depend on both MyApplication.isUseNewStyle and
        // MyApplication.isDarkMode, which gives four combinations. These are static flags, not the
        // isUseNewStyle and isDarkMode fields of this class.
        if (MyApplication.isUseNewStyle){
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.background_color_dark),false);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            }else {
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.back_color_new_style),true);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
            }
        }else {
            // The image is replaced before the color filters below are set, so the tint lands on
            // the new drawable. Reversing the order would tint the drawable that is about to be
            // dropped.
            more_iv.setImageResource(R.drawable.icon_more_new_style);
            mainview_history_iv.setImageResource(R.drawable.icon_focus_history);

            if (MyApplication.isDarkMode){

                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar_bar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                today_iv.setImageResource(R.drawable.bar_today_dark);
                today_tv.setTextColor(getResources().getColor(R.color.icon_color_dark));
                mainview_history_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            }else {
                StatusBarUtils.setColor(MainActivity.this,getResources().getColor(R.color.title_bar),false);
                toolbar_bar_layout.setBackgroundColor(getResources().getColor(R.color.title_bar));
                today_iv.setImageResource(R.drawable.bar_today);
                today_tv.setTextColor(getResources().getColor(R.color.white));
                mainview_history_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                more_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                special_layout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
            }
        }

        // drawerLayout, adapter, tablet_left_lv, name_tv, email_tv, upgrade_iv, icon_iv,
        // festival_iv and export_pro_layout are assigned only in this branch. Under the old style
        // they stay null.
        if (MyApplication.isUseNewStyle){
            toolbar_bar_layout.setVisibility(View.GONE);

            user_icon_iv = findViewById(R.id.user_icon_iv);
            calendar_iv = findViewById(R.id.calendar_iv);
            RelativeLayout task_layout = findViewById(R.id.task_layout);
            task_iv = findViewById(R.id.task_iv);
            task_num_tv = findViewById(R.id.task_num_tv);
            note_iv = findViewById(R.id.note_iv);
            drawer_focus_iv = findViewById(R.id.focus_iv);
            ImageView search_iv = findViewById(R.id.search_iv);
            ImageView setting_iv = findViewById(R.id.setting_iv);
            RelativeLayout export_layout = findViewById(R.id.export_layout);
            ImageView export_iv = findViewById(R.id.export_iv);
            export_pro_layout = findViewById(R.id.export_pro_layout);

            refreshListSelected();

            View left_diver_line = findViewById(R.id.left_diver_line);
            ImageView open_drawer_iv = findViewById(R.id.open_drawer_iv);

            // Drawer icons are tinted white on dark and black on light. The divider uses fixed
            // colors rather than resources.
            if (MyApplication.isDarkMode){
                left_diver_line.setBackgroundColor(Color.parseColor("#404040"));
                open_drawer_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                calendar_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                task_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                note_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                left_diver_line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                open_drawer_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                calendar_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                task_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                note_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                drawer_focus_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                search_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                export_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                setting_iv.getDrawable().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }



            drawerLayout = (DrawerLayout) findViewById(R.id.tablet_drawer_layout);

            LinearLayout user_info_layout = findViewById(R.id.user_info_layout);
            user_info_layout.setOnClickListener(v -> {
                // The welcome flow opens only when the user has not skipped and has no userID.
                // TextUtils.isEmpty treats both null and "" as empty.
                if (!hasSkip && TextUtils.isEmpty(userID)){
                    // These flags are written before WelcomeActivity starts. apply() updates the
                    // in-memory preferences at once, so the new screen reads the new values even
                    // before the disk write ends.
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("skip_account", false);
                    edit.putBoolean("back_icon_visible", true);
                    edit.putBoolean("skip_visible", false);
                    edit.putInt("registerType", 0);
                    edit.apply();
                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                    startActivity(intent);
                }
            });
            icon_iv = findViewById(R.id.icon_iv);
            name_tv = findViewById(R.id.name_tv);
            email_tv = findViewById(R.id.email_tv);
            upgrade_iv = findViewById(R.id.upgrade_iv);

            tablet_left_lv = findViewById(R.id.tablet_left_lv);

            String[] tabletLeftArray = getResources().getStringArray(R.array.tablet_left_array);


            adapter = new LeftDrawerItemAdapter(mActivity,tabletLeftArray,0);
            tablet_left_lv.setAdapter(adapter);

            calendar_iv.setOnClickListener(this);
            task_layout.setOnClickListener(this);
            note_iv.setOnClickListener(this);
            drawer_focus_iv.setOnClickListener(this);
            search_iv.setOnClickListener(this);
            export_layout.setOnClickListener(this);
            setting_iv.setOnClickListener(this);
            open_drawer_iv.setOnClickListener(this);

            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(View drawerView) {

                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // fragmentInterface stays null until a fragment registers it, so closing the
                    // drawer before that refreshes nothing.
                    if (fragmentInterface!=null){
                        fragmentInterface.fragmentRefresh();
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            tablet_left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The drawer is closed first for every position, including the ones that only
                    // start another activity.
                    drawerLayout.closeDrawers();
                    Intent intent = new Intent();
                    int shoufei_2 = 0;
                    // Positions 0 to 3 swap the fragment in place and store two different
                    // numberings: whichView keeps the list position (0 to 3) while
                    // MyApplication.whichView gets 1, 2, 3 or 6. Positions 4 to 6 only start
                    // activities and leave both untouched.
                    switch (position){
                        case 0:
                            whichView=position;
                            MyApplication.whichView=1;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            // The calendar section always hides the ad layout, whatever the gold
                            // state.
                            mAdLayout.setVisibility(View.GONE);
                            // view types 1, 2 and 5 fall back to 3 when no previous view type is stored
                            if (startWith==1||startWith==2||startWith==5){
                                // For example, startWith 2 with preShowViewType -1 becomes 3,
                                // while startWith 2 with preShowViewType 4 becomes 4.
                                if (MyApplication.preShowViewType==-1){
                                    startWith=3;
                                }else {
                                    startWith=MyApplication.preShowViewType;
                                }
                            }else {
                                // Any other current startWith is replaced by preShowViewType as it
                                // stands.
                                startWith=MyApplication.preShowViewType;
                            }

                            changeFragment(CalendarsFragment.newInstance(startWith));
                            break;
                        case 1:
                            whichView=position;
                            MyApplication.whichView=2;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            // The gold flag is read again from preferences on each switch, so a
                            // purchase made while this screen was open stops new ads from being
                            // shown.
                            isGold =sp.getBoolean("isgold",false);
                            // The visibility check keeps showAdsView from running again while the
                            // ad layout is already showing.
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new TasksFragment());
                            break;
                        case 2:
                            whichView=position;
                            MyApplication.whichView=3;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            isGold =sp.getBoolean("isgold",false);
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new NoteFragment());
                            break;
                        case 3:
                            whichView=position;
                            MyApplication.whichView=6;
                            refreshListSelected();
                            mHandler.removeCallbacks(runnable2);
                            isGold =sp.getBoolean("isgold",false);
                            if (mAdLayout.getVisibility()!=View.VISIBLE&&!isGold){
                                showAdsView();
                            }
                            changeFragment(new FocusFragment());
                            break;
                        case 4:
                            intent.setClass(mActivity, SearchActivity.class);
                            // Search receives the list position of the last fragment chosen, not
                            // MyApplication.whichView. For example, after picking Notes (position
                            // 2) and then Search, search_type is 2.
                            intent.putExtra("search_type",whichView);
                            startActivity(intent);
                            break;
                        case 5:
                            // The key is built per user. If userID is null, Java string
                            // concatenation gives the key "null_version_info", and a missing key
                            // reads as the empty default.
                            String versionInfo = sp.getString(userID+"_version_info","");
                            // shoufei_2 becomes 1 only when MyApplication.shoufei is 2 and
                            // Utils.isNewUser accepts versionInfo against "5.0.5". Only in that
                            // case can a non-gold user be turned away from export.
                            if (MyApplication.shoufei==2&& Utils.isNewUser(versionInfo,"5.0.5")){
                                shoufei_2=1;
                            }
                            // Export opens for gold users or when shoufei_2 stayed 0. Otherwise
                            // the event is logged and NewGoldActivity opens with "from" set to 19.
                            if (sp.getBoolean("isgold",false)||shoufei_2==0){
                                intent.setClass(mActivity, LargeExportActivity.class);
                            }else {
                                firebaseEventHelper.LogEvent(19, -1, 4, -1);
                                intent.setClass(mActivity, NewGoldActivity.class);
                                intent.putExtra("from",19);
                            }
                            startActivity(intent);
                            break;
                        case 6:
                            intent.setClass(mActivity, SettingActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            });
            userInfo();

            festival_iv = findViewById(R.id.festival_iv);
            // Gold always hides the festival image. If both holiday flags are true, the Christmas
            // image wins.
            if (sp.getBoolean("isgold", false)) {
                festival_iv.setVisibility(View.GONE);
            } else if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                festival_iv.setVisibility(View.VISIBLE);
                if (MyApplication.isChristmasDay) {
                    festival_iv.setImageResource(R.drawable.christmas_box);
                } else {
                    festival_iv.setImageResource(R.drawable.newyear_box);
                }
            } else {
                festival_iv.setVisibility(View.GONE);
            }
            // The listener is attached even when the image is GONE. A GONE view receives no
            // clicks, so it only acts while the image is visible.
            festival_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, PromotionActivity.class);
                    startActivity(intent);

                }
            });
        }


        // viewVisible runs under both styles, after every view above has been bound.
        viewVisible();
    }


  
}
