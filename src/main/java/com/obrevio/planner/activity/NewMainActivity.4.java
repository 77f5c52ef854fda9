package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.TodayDrawable;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener, CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener, ExpandableListView.OnChildClickListener , FestivalSpecialDialogFragment.FestivalSpecialInterface , CountDownUpdateUIListener {
    private ActivityNewMainBinding binding;
    private Activity mActivity;

    private Timer timer;
    private TimerTask timerTask;
    private GregorianCalendar gc;
    private GregorianCalendar todayGc;

    private FragmentInterface fragmentInterface;
    private SharedPreferences sp;
    private boolean showMonthTxt;
    private DbManagerTasks dbManagerTasks;
    private String userID;
    private int fontSize;
    private int fromWhichView;

    private Typeface typeface;
    private FirebaseEventHelper firebaseEventHelper;
    //记录切换哪个侧边栏菜单项
    private int whichView = 0;
    private int mStartWith = 0;
    private Typeface medium_typeface;
    //是否显示特殊通知栏
    private boolean isShowSpecialLayout = false;
    //**每秒通知handler刷新一次
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            // Reposts itself, so it ticks once per second until handler.removeCallbacks(runnable)
            // is called.
            handler.postDelayed(this, 1000L);
        }
    };

    private void checkUserLogin() {
        if (sp == null) {
            // Uses the same file name as the default preferences, packageName + "_preferences", so
            // values written through the default preferences are visible here.
            sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        }
        final String serverType = sp.getString("servertype", "");
        String pwd = sp.getString("password", "");
        // Social sign-ins are logged in with a fixed password per provider instead of the stored
        // one.
        switch (serverType) {
            case "Twitter":
                pwd = "twitter";
                break;
            case "Facebook":
                pwd = "facebook";
                break;
            case "Google":
                pwd = "google+";
                break;
        }
        // Login is retried only when a cached user exists and a password is known. Social accounts
        // use the fixed strings set above, so an unknown server type with no saved password skips
        // the check.
        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(pwd)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), pwd, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    if (e != null) {
                        try {
                            // Only this exact server message is treated as a revoked account. Any
                            // other login error is ignored.
                            if (e.getMessage().equals("Invalid username/password.")) {
                                MyApplication.invalidAccount = true;
                                ParseUser user1 = ParseUser.getCurrentUser();
                                String newline = getString(R.string.account_tips_message);
                                String title = getString(R.string.account_tips_title);
                                AlertDialog dialog = null;
                                String accounttxt = "";
                                if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                                    title = getResources().getString(R.string.twitter_account_title);
                                    if (serverType.equals("Facebook")) {
                                        newline = getResources().getString(R.string.facebook_account_message);
                                    } else {
                                        newline = getResources().getString(R.string.twitter_account_message);
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(title)
                                            .setMessage(newline)
                                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int i) {

                                                    Intent intent = new Intent(mActivity, CreateOrSignActivity.class);
                                                    intent.putExtra("iscreate", 0);
                                                    startActivity(intent);
                                                }

                                            });
                                    dialog = builder.create();
                                } else {
                                    if (serverType.equals("Parse")) {
                                        accounttxt = user1.getString("showEmail");
                                    } else {
                                        accounttxt = user1.getString("showName");
                                    }
                                    // "XX" in the message is replaced by the email for Parse
                                    // accounts and the display name otherwise.
                                    newline = newline.replace("XX", accounttxt);
                                    dialog = new AlertDialog.Builder(mActivity).setTitle(title)
                                            .setMessage(newline)
                                            .setPositiveButton(R.string.re_sign_in, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int i) {
                                                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                                                    mActivity.startActivity(intent);
                                                    DateFormatHelper.refreshWidgetService(mActivity);
                                                }

                                            }).create();
                                }
                                // The dialog cannot be cancelled, so it only closes through its
                                // button. That triggers the dismiss listener, which clears the
                                // stored sign-in and finishes this activity.
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Clearing these keys means checkUserLogin finds an empty
                                        // server type and password next time.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("hassingin", false);
                                        editor.putString("userID", "");
                                        editor.putString("password", "");
                                        editor.putString("servertype", "");
                                        editor.apply();

                                        finish();
                                    }
                                });

                                // Showing a dialog on a finishing activity would attach a window
                                // to a dead context.
                                if (!mActivity.isFinishing()) {
                                    dialog.show();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // A successful Twitter or Facebook login still leads to the register
                        // prompt.
                        if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                            showTwitterRegister();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attached fragment that implements FragmentInterface replaces the previous one, so
        // callbacks go to the most recently attached.
        if (fragment instanceof FragmentInterface) {
            fragmentInterface = (FragmentInterface) fragment;
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // The timer and its task are dropped on pause. Anything that needs them after resume has
        // to create new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (dbManagerTasks != null) {
            dbManagerTasks.cancel();
        }
    }

    private void initView() {
        // Any exception aborts the rest of the setup silently, leaving later listeners and colours
        // unset.
        try {
            binding.drawerLayout.addDrawerListener(this);
            binding.nameTv.setTypeface(typeface);
            binding.userInfoLayout.setOnClickListener(singleClick);
            binding.changeMonthLayout.setOnClickListener(singleClick);
            binding.changeMonthSwitch.setChecked(showMonthTxt);
            binding.changeMonthSwitch.setOnCheckedChangeListener(this);
            binding.calendarLv.setOnChildClickListener(this);
            binding.settingTv.setTypeface(typeface);
            binding.exportTv.setTypeface(typeface);
            binding.helpTv.setTypeface(typeface);
            binding.settingRl.setOnClickListener(singleClick);
            binding.exportRl.setOnClickListener(singleClick);
            binding.helpRl.setOnClickListener(singleClick);

            // Message 4 is sent only when this user's gold flag is stored.
            if (sp.getBoolean(userID + "_is_gold", false)) {
                mHandler.sendEmptyMessage(4);
            }
            initMonthList();
            ChangeDateSelected(gc.get(Calendar.MONTH));


            binding.preYearTv.setOnClickListener(singleClick);
            binding.janTv.setOnClickListener(singleClick);
            binding.febTv.setOnClickListener(singleClick);
            binding.marTv.setOnClickListener(singleClick);
            binding.aprTv.setOnClickListener(singleClick);
            binding.mayTv.setOnClickListener(singleClick);
            binding.junTv.setOnClickListener(singleClick);
            binding.julTv.setOnClickListener(singleClick);
            binding.augTv.setOnClickListener(singleClick);
            binding.sepTv.setOnClickListener(singleClick);
            binding.octTv.setOnClickListener(singleClick);
            binding.novTv.setOnClickListener(singleClick);
            binding.decTv.setOnClickListener(singleClick);
            binding.nextYearTv.setOnClickListener(singleClick);

           menuShow();

            //**初始化ToolBar title
            TodayDrawable drawable = new TodayDrawable(this, todayGc.get(Calendar.DAY_OF_MONTH) + "");
            binding.toolbarTodayIv.setImageDrawable(drawable);
            binding.toolbarTitleTv.setTypeface(typeface);

            //**设置点击事件
            binding.toolbarHomeIv.setOnClickListener(singleClick);
            binding.toolbarSearchIv.setOnClickListener(singleClick);
            binding.toolbarTodayIv.setOnClickListener(singleClick);
            binding.toolbarDoneTv.setOnClickListener(singleClick);
            binding.toolbarMoreIv.setOnClickListener(singleClick);
            binding.toolbarHistoryIv.setOnClickListener(singleClick);
            binding.iapBannerTv.setOnClickListener(singleClick);
            binding.specialLayout.setOnClickListener(singleClick);
            binding.closeLayout.setOnClickListener(singleClick);

            binding.specialTv.setTypeface(medium_typeface);
            binding.goTv.setTypeface(medium_typeface);
            // Only 0, 1 and 2 are handled. Any other value leaves the title at its layout size.
            if(fontSize == 0){//**小
                binding.calendarTitleTv.setTextSize(11);
            }else if(fontSize == 1){//**中
                binding.calendarTitleTv.setTextSize(13);
            }else if(fontSize == 2){//**大
                binding.calendarTitleTv.setTextSize(15);

            }
            binding.addIv.setOnClickListener(singleClick);
            // 0 opens view 3 and 1 opens view 5. Any other value restores mStartWith.
            if (fromWhichView == 0) {
                whichView = 3;
            } else if (fromWhichView == 1) {
                whichView = 5;
            }else {
                whichView = mStartWith;
            }
            // Placeholder only; both theme branches overwrite it before it is used.
            int tempbgcolor = -1;
            // whichView must be set before the menus are built and before doFragment, and the
            // toolbar icon choice below also depends on it.
            initTopMenuItem();
            //**初始化侧边栏
            initNavigationMenuItem();

            doFragment(whichView);
            boolean isLight = false;
            //**设置夜间模式时的状态
            if (MyApplication.isDarkMode) {
                tempbgcolor = getResources().getColor(R.color.new_bg_color_dark);
                binding.toolbarDoneTv.setTextColor(getResources().getColor(R.color.white));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.white));
                // Views 0, 3 and 4 show the calendar icon on the home button. Every other view
                // shows the settings icon.
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_navbar_calendar);
                } else {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_dark_tabbar_setting_sel);
                }
                binding.toolbarMoreIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count_dark);
                binding.changeMonthIv.setImageResource(R.drawable.qsq_calendar_view_strip_dark);
                binding.toolbarSearchIv.setImageResource(R.drawable.qsq_dark_navbar_search);
                binding.settingIv.setImageResource(R.drawable.qsq_dark_tabbar_setting_sel);
                binding.helpIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.exportIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color_dark), PorterDuff.Mode.SRC_IN);
                binding.specialLayout.setBackgroundColor(getResources().getColor(R.color.special_banner_color_dark));
            } else {
                tempbgcolor = mActivity.getResources().getColor(R.color.new_bg_color);
                binding.toolbarDoneTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                binding.toolbarTitleTv.setTextColor(getResources().getColor(R.color.title_color_new_style));
                if (whichView == 0 || whichView == 3 || whichView == 4) {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_navbar_calendar);
                } else {
                    binding.toolbarHomeIv.setImageResource(R.drawable.qsq_tabbar_setting_sel);
                }
                binding.toolbarMoreIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.toolbarHistoryIv.setImageResource(R.drawable.qsq_navbar_calendar_count);
                binding.changeMonthIv.setImageResource(R.drawable.qsq_calendar_view_strip);
                binding.toolbarSearchIv.setImageResource(R.drawable.qsq_navbar_search);
                binding.settingIv.setImageResource(R.drawable.qsq_tabbar_setting_sel);
                binding.helpIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.exportIv.getDrawable().setColorFilter(getResources().getColor(R.color.main_text_color), PorterDuff.Mode.SRC_IN);
                binding.specialLayout.setBackgroundColor(getResources().getColor(R.color.special_banner_color));
                // Only the light theme passes true to StatusBarUtils.setColor.
                isLight = true;
            }
            //**toolbar背景
            binding.toolbarLayout.setBackgroundColor(tempbgcolor);
            StatusBarUtils.setColor(mActivity, tempbgcolor, isLight);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //***展示特殊通知栏，主要包括圣诞节、元旦和24小时限时优惠
    private void showSpecialLayout() {

        // Both banners are reserved for users without the "isgold" flag. This key is separate from
        // the per-user userID + "_is_gold" key read in initView.
        if (!sp.getBoolean("isgold", false)) {
            String priceStr = sp.getString("festival_special_price", "");
            String hourPriceStr = sp.getString("special_price","");
            // The festival banner takes priority. On Christmas or New Year the 24-hour offer is
            // never considered.
            if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                // Needs both the server flag and a non-empty price, because the price is inserted
                // into the label.
                if (sp.getBoolean("show_festival_banner", false) && !TextUtils.isEmpty(priceStr)) {
                    firebaseEventHelper.LogEvent(21, -1, 5, -1);
                    binding.specialTv.setTextColor(getResources().getColor(R.color.white));
                    binding.specialTv.setPadding(0, 0, 0, 0);
                    String message = "";
                    int bgColor = 0;
                    int goColor = 0;
                    if (MyApplication.isNewYear) {
                        binding.specialLayout.setBackgroundResource(R.drawable.banner_newyear_bg);
                        message = getResources().getString(R.string.new_year_label);
                        bgColor = getResources().getColor(R.color.white);
                        goColor = getResources().getColor(R.color.main_text_color);
                    }else {
                        binding.specialLayout.setBackgroundResource(R.drawable.banner_christmas_bg);
                        message = getResources().getString(R.string.christmas_label);
                        bgColor = getResources().getColor(R.color.banner_go_bg_color);
                        goColor = getResources().getColor(R.color.banner_go_txt_color);
                    }
                    message = message.replace("XX",priceStr);
                    binding.specialTv.setText(message);
                    GradientDrawable myGrad = (GradientDrawable) binding.goTv.getBackground();
                    myGrad.setColor(bgColor);
                    binding.goTv.setTextColor(goColor);
                    binding.goTv.setPadding(Utils.dip2px(mActivity,15),Utils.dip2px(mActivity,5),Utils.dip2px(mActivity,15),Utils.dip2px(mActivity,5));
                    //**节日背景图宽高比为824：96
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) binding.specialLayout.getLayoutParams();
                    linearParams2.width = getResources().getDisplayMetrics().widthPixels;
                    // Integer math keeps the 824:96 artwork ratio. Example: 1080 px wide gives
                    // 1080 * 96 / 824 = 125 px after truncation.
                    linearParams2.height = linearParams2.width * 96 / 824;
                    binding.specialLayout.requestLayout();
                    isShowSpecialLayout = true;
                    binding.specialLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.specialLayout.setVisibility(View.GONE);
                }
            }else {
                // Shown only while the promotion flag is set and a price is known. Otherwise the
                // banner is hidden.
                if (sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(hourPriceStr)) {
                    binding.specialTv.setTextColor(getResources().getColor(R.color.white));
                    binding.specialLayout.setBackgroundResource(R.drawable.limited_popup_window);
                    LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) binding.specialLayout.getLayoutParams();
                    linearParams2.width = getResources().getDisplayMetrics().widthPixels;
                    //***宽高比为360：32，同时高度要大于等于Utils.dip2px(this, 44.0F)的高度
                    int temp = linearParams2.width * 32 / 360;
                    if (temp < Utils.dip2px(this, 44.0F)) {
                        temp = Utils.dip2px(this, 44.0F);
                    }
                    linearParams2.height = temp;
                    binding.specialLayout.requestLayout();
                    String messageStr = getResources().getString(R.string.banner_24_hour_promotion_message);
                    // String.replace substitutes every "X" in the message, not only the first.
                    messageStr = messageStr.replace("X",hourPriceStr);
                    binding.specialTv.setText(messageStr);

                    SharedPreferences.Editor editor = sp.edit();
                    // The stored start time is shifted by the saved network time difference before
                    // it is compared with the device clock. A missing key counts as 0.
                    long startTime = sp.getLong("show_special_start_time",0) - sp.getLong("network_time_difference",0);
                    long l = System.currentTimeMillis() - startTime;
                    // 24 * 60 * 60 * 1000 = 86,400,000 ms. Once that has passed, the banner flag
                    // is turned off, so later calls fall into the hidden branch instead of
                    // restarting the countdown.
                    if (l > 24 * 60 * 60 * 1000L) {
                        binding.specialLayout.setVisibility(View.GONE);
                        editor.putBoolean("is_show_24_limited_offer", true);
                        editor.putBoolean("show_24_hour_promotion_banner", false);
                        editor.apply();
                    } else {
                        // Removing before posting keeps a single one-second chain. Each run
                        // reposts itself, so posting twice would double the tick rate.
                        handler.removeCallbacks(runnable);
                        isShowSpecialLayout = true;
                        binding.closeLayout.setVisibility(View.VISIBLE);
                        binding.specialLayout.setVisibility(View.VISIBLE);
                        handler.post(runnable);
                    }
                }else {
                    binding.specialLayout.setVisibility(View.GONE);
                }
            }
        }else {
            binding.specialLayout.setVisibility(View.GONE);
        }
        //**MOB周时不显示banner，并且会屏蔽广告
        if(whichView == 4 && MyApplication.isMobWeek){
            binding.specialLayout.setVisibility(View.GONE);
            MyApplication.isShowBanner = false;
            binding.adViewLayout.setVisibility(View.GONE);
        }else {
            //**showAds需要知道特殊通知栏是否在显示
            isShowSpecialLayout =binding.specialLayout.getVisibility() == View.VISIBLE;
            showAds();
        }

    }
    /**
     * 判断系统是24时 还是12 以决定 时间格式显示
     */
    public void firstOpen() {
        // Uses the "first" preferences file, which is separate from the main preferences.
        SharedPreferences sp = mActivity.getSharedPreferences("first", Activity.MODE_PRIVATE);
        boolean isFirstOpen = sp.getBoolean("firstOpen", true);
        // The system setting is read only on the first launch. Later launches use the stored
        // value, so a later change to the system format is not picked up here.
        if (isFirstOpen) {
            get24TimeHour();
        }
        // Missing value defaults to 24-hour. systemhour is 2 for 24-hour and 1 for 12-hour, and
        // syshour mirrors that as a boolean.
        boolean is24Hour = sp.getBoolean("is24hour", true);
        if (is24Hour) {
            MyApplication.syshour = true;
            MyApplication.systemhour = 2;
        } else {
            MyApplication.syshour = false;
            MyApplication.systemhour = 1;
        }
        // The flag is cleared only after the stored format has been applied.
        if (isFirstOpen) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("firstOpen", false);
            editor.apply();
        }
    }


    public void get24TimeHour() {
        String strTimeFormat = Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24);
        SharedPreferences sp = mActivity.getSharedPreferences("first", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // A null setting is treated as 24-hour. Any value other than "24" counts as 12-hour.
        if (strTimeFormat != null) {
            if (strTimeFormat.equals("24")) {
                MyApplication.systemhour = 2;
                MyApplication.syshour = true;

                editor.putBoolean("is24hour", true);
            } else {
                MyApplication.systemhour = 1;
                MyApplication.syshour = false;
                editor.putBoolean("is24hour", false);
            }

        } else {
            MyApplication.systemhour = 2;
            MyApplication.syshour = true;

            editor.putBoolean("is24hour", true);
        }
        editor.apply();
    }


}
