/*
 * Runs the settings screen: it reads account and display preferences once, builds and styles the
 * rows for tablet or phone and for the new or classic look, and routes each row tap to a
 * sub-screen, the purchase screen, sign-in or sign-out. Membership status is worked out on a
 * background thread from cached flags, network time and a Parse user query. The result is posted
 * as message codes 0 to 4 to mHandler, which alone updates the badge and the upgrade banner on the
 * main thread. onResume relaunches the activity when dark mode or style changed, and otherwise
 * refreshes the account header, the membership view and the optional rows.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.utils.StatusBarUtils;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

/**
 * sp, userID and serverType are loaded once in onCreate and then shared by initView, the
 * background thread in initData, the Parse callbacks and mHandler. Views found in initView must
 * exist before any handler message arrives.
 */
public class SettingActivity extends BaseAppCompatActivity implements View.OnClickListener{

    /**
     * Snapshot of the dark-mode preference taken in onCreate. onResume compares it with the stored
     * value to decide whether to relaunch.
     */
    private boolean isDarkMode;
    /**
     * Snapshot of the style preference, compared in onResume the same way as isDarkMode.
     */
    private boolean isUseNewStyle;
    private SharedPreferences sp;
    /**
     * "Parse" shows the full profile and opens the user info screen. "Google" and "Facebook" pick
     * a provider sign-out before logOut, and any other value only runs logOut.
     */
    private String serverType;
    /**
     * An empty value means no signed-in account. It is also the prefix of per-user keys such as
     * userID+"purchase" and userID+"_is_gold".
     */
    private String userID;
    private ImageView user_icon_iv;
    private TextView user_name_tv;
    private ImageView user_upgrade_iv;
    private TextView user_email_tv;
    private LinearLayout upgrade_layout;
    private ImageView upgrade_iv;
    private TextView upgrade_message_tv;
    private LinearLayout upgrade_rl;
    private TextView upgrade_tv;
    private LinearLayout task_layout;
    private LinearLayout focus_layout;
    /**
     * Network time in milliseconds from DateFormatHelper.getNetworkTime, with 0 meaning it could
     * not be obtained. It is written on the initData thread and compared with purchase expiry in
     * getGoldInfo and queryUserInfo.
     */
    private long currentTime;
    private Activity activity;
    /**
     * Formats expiry dates for the "XXXX" placeholder. Its time zone is replaced in onCreate with
     * the stored "timezone" preference.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    private GoogleSignInClient mGoogleSignInClient;
    private ImageView general_guide_iv;
    /**
     * Holds the sign-out dialog so its button listeners can dismiss it and onDestroy can close it
     * if it is still open.
     */
    private AlertDialog alertDialog;
    private FirebaseEventHelper firebaseEventHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only phones are locked to portrait. Tablets may rotate, which is why initView and
        // onConfigurationChanged size the banner by orientation.
        if(!Utils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_setting);
        activity=this;
        firebaseEventHelper=FirebaseEventHelper.getInstance(this);
        // The client is built here so that signOutFromGooglePlus can sign the Google account out
        // before the local logout.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient= GoogleSignIn.getClient(activity,gso);

        // The file name follows Android's default-preferences naming of package name plus
        // "_preferences". Every preference read and write in this class goes through this one
        // object.
        sp=activity.getSharedPreferences(activity.getPackageName()+"_preferences", Context.MODE_PRIVATE);
        isDarkMode=sp.getBoolean("setting_dark_mode",false);
        isUseNewStyle=sp.getBoolean("setting_use_new_style",true);
        serverType=sp.getString("servertype", "");
        userID=sp.getString("userID", "");
        sdf.setTimeZone(TimeZone.getTimeZone(sp.getString("timezone", "")));
        firebaseEventHelper.LogUserEvent(5,0);

        // initView must run before initData, because the background thread can post to mHandler at
        // once and the handler writes into the views that initView looks up.
        initView();
        initData();
    }

    /**
     * Looks up the views, sizes and skins the upgrade banner, hides rows by tablet and tab-bar
     * state, wires the click listener and applies the colours for device, style and dark mode.
     */
    private void initView() {
        LinearLayout setting_layout = findViewById(R.id.setting_layout);
        AppBarLayout toolbar_layout = findViewById(R.id.toolbar_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        setSupportActionBar(toolbar);
        RelativeLayout user_layout = findViewById(R.id.user_layout);
        user_icon_iv = findViewById(R.id.icon_iv);
        user_name_tv = findViewById(R.id.user_name_tv);
        user_upgrade_iv = findViewById(R.id.user_upgrade_iv);
        user_email_tv = findViewById(R.id.user_email_tv);
        upgrade_layout = findViewById(R.id.upgrade_layout);
        upgrade_iv = findViewById(R.id.upgrade_iv);
        LinearLayout upgrade_content_layout = findViewById(R.id.upgrade_content_layout);
        upgrade_message_tv = findViewById(R.id.upgrade_message_tv);
        upgrade_rl = findViewById(R.id.upgrade_rl);
        upgrade_tv = findViewById(R.id.upgrade_tv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upgrade_layout.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) upgrade_content_layout.getLayoutParams();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        Configuration cf = activity.getResources().getConfiguration();
        int vipWith;
        int vipHig;
        // On tablets the banner width is the screen width minus 32dp, which matches the two 16dp
        // margins set below. Its height keeps the background image's ratio, 112 units for the new
        // style and 96 for the classic one, over 1216 in landscape or 656 in portrait. For
        // example, with a width of 1600 px and 32dp worth 64 px, vipWith is 1536 and the landscape
        // new-style height is 1536*112/1216 = 141 after integer division. Multiplying first keeps
        // that precision.
        if(MyApplication.isUseNewStyle) {
            if (Utils.isTablet(activity)) {
                vipWith = dm.widthPixels - Utils.dip2px(this, 32);
                if (cf.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE){
                    upgrade_layout.setBackgroundResource(R.drawable.access_heng);
                    vipHig = (vipWith*112)/1216;
                }else {
                    upgrade_layout.setBackgroundResource(R.drawable.access_shu);
                    vipHig = (vipWith*112)/656;
                }
                layoutParams.width = vipWith;
                layoutParams.height = vipHig;
            } else {
                // On phones only the background changes; the width and height from the layout file
                // are kept.
                upgrade_layout.setBackgroundResource(R.drawable.access);
            }
            upgrade_iv.setImageResource(R.drawable.access2);
        }else {
            if (Utils.isTablet(activity)) {
                vipWith = dm.widthPixels - Utils.dip2px(this, 32);
                if (cf.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE){
                    upgrade_layout.setBackgroundResource(R.drawable.bg_t_h);
                    vipHig = (vipWith*96)/1216;
                }else {
                    upgrade_layout.setBackgroundResource(R.drawable.bg_t_s);
                    vipHig = (vipWith * 96) / 656;
                }
                layoutParams.width = vipWith;
                layoutParams.height = vipHig;
            } else {
                upgrade_layout.setBackgroundResource(R.drawable.upgrade_bg);
            }
            upgrade_iv.setImageResource(R.drawable.upgread1);
        }
        // These margins apply on every device. The zeroed inner margins let the content fill the
        // banner.
        layoutParams.leftMargin = Utils.dip2px(this,16);
        layoutParams.rightMargin = Utils.dip2px(this,16);
        layoutParams2.topMargin = 0;
        layoutParams2.leftMargin = 0;
        layoutParams2.rightMargin = 0;
        upgrade_tv.setTextColor(getResources().getColor(R.color.upgrade_txt_color));
        upgrade_layout.requestLayout();
        upgrade_content_layout.requestLayout();
        LinearLayout general_layout = findViewById(R.id.general_layout);
        general_guide_iv = findViewById(R.id.guide_icon);
        // The guide dot on the general row stays until that row has been opened once, since its
        // click stores this flag.
        if(sp.getBoolean("setting_general_guide",false)){
            general_guide_iv.setVisibility(View.GONE);
        }
        LinearLayout customize_tab_layout = findViewById(R.id.customize_tab_layout);
        if(Utils.isTablet(this)) customize_tab_layout.setVisibility(View.GONE);//平板不显示底栏自定义功能
        LinearLayout event_layout = findViewById(R.id.event_layout);
        task_layout = findViewById(R.id.task_layout);
        // Key "1" controls the task row and key "4" the focus row. Each Boolean is unboxed
        // directly, so the map must contain both keys.
        Map<String, Boolean> state_map = CustomizeTabBarHelper.getShowState(this);
        if(state_map.get("1")) {
            task_layout.setVisibility(View.VISIBLE);
        }else {
            task_layout.setVisibility(View.GONE);
        }
        focus_layout = findViewById(R.id.focus_layout);
        if(state_map.get("4")){
            focus_layout.setVisibility(View.VISIBLE);
        }else {
            focus_layout.setVisibility(View.GONE);
        }
        LinearLayout about_layout = findViewById(R.id.about_layout);
        TextView version_info = findViewById(R.id.version_info);
        version_info.setText(getResources().getString(R.string.app_name)+" V"+ Utils.getVersion(activity));

        //事件
        user_layout.setOnClickListener(this);
        // All rows share this activity as their listener, and onClick tells them apart by view id.
        upgrade_layout.setOnClickListener(this);
        upgrade_rl.setOnClickListener(this);
        general_layout.setOnClickListener(this);
        customize_tab_layout.setOnClickListener(this);
        event_layout.setOnClickListener(this);
        task_layout.setOnClickListener(this);
        focus_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);

        ImageView general_iv = findViewById(R.id.general_iv);
        ImageView customize_tab_iv = findViewById(R.id.customize_tab_iv);
        ImageView event_iv = findViewById(R.id.event_iv);
        ImageView task_iv = findViewById(R.id.task_iv);
        ImageView focus_iv = findViewById(R.id.focus_iv);
        ImageView about_iv = findViewById(R.id.about_iv);
        //风格处理
        if(Utils.isTablet(this)){
            if(MyApplication.isUseNewStyle){
                toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
                if(MyApplication.isDarkMode){
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    // requireNonNull cannot fail here, because the navigation icon was set two
                    // lines above. The filter tints the back arrow to contrast with the toolbar.
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }else{
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                }
                general_iv.setImageResource(R.drawable.icon_setting_general);
                event_iv.setImageResource(R.drawable.icon_setting_event);
                task_iv.setImageResource(R.drawable.icon_setting_task);
                focus_iv.setImageResource(R.drawable.icon_setting_focus);
                about_iv.setImageResource(R.drawable.icon_setting_support);
                // Clearing the AppBarLayout's state list animator removes its elevation animation,
                // so the toolbar stays flat against the page.
                toolbar_layout.setStateListAnimator(null);
            }else{
                toolbar.setNavigationIcon(R.drawable.mobprojectback);
                if(MyApplication.isDarkMode){
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                }else{
                    StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), false);
                    toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                    toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }

                general_iv.setImageResource(R.drawable.setting_general);
                event_iv.setImageResource(R.drawable.setting_event);
                task_iv.setImageResource(R.drawable.setting_task);
                focus_iv.setImageResource(R.drawable.setting_focus);
                about_iv.setImageResource(R.drawable.setting_about);
            }
        }else{
            setting_layout.setBackgroundColor(Utils.getBackgroundColor(this));
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if(MyApplication.isDarkMode){
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                general_iv.setImageResource(R.drawable.qsq_dark_setting_general);
                customize_tab_iv.setImageResource(R.drawable.qsq_dark_setting_customize);
                event_iv.setImageResource(R.drawable.qsq_dark_setting_event);
                task_iv.setImageResource(R.drawable.qsq_dark_setting_task);
                focus_iv.setImageResource(R.drawable.qsq_dark_setting_focus);
                about_iv.setImageResource(R.drawable.qsq_dark_setting_support);
            }else{
                StatusBarUtils.setColor(this, getResources().getColor(R.color.new_bg_color), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.new_bg_color));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                general_iv.setImageResource(R.drawable.qsq_setting_general);
                customize_tab_iv.setImageResource(R.drawable.qsq_setting_customize);
                event_iv.setImageResource(R.drawable.qsq_setting_event);
                task_iv.setImageResource(R.drawable.qsq_setting_task);
                focus_iv.setImageResource(R.drawable.qsq_setting_focus);
                about_iv.setImageResource(R.drawable.qsq_setting_support);
            }
            toolbar_layout.setStateListAnimator(null);
        }
    }

    /**
     * Decides the membership state off the main thread and reports it only through mHandler. A
     * cached "isgold" skips the network entirely (code 0). With network time it defers to
     * getGoldInfo. Without network time it posts 1 when no purchase is stored and 2 when one is
     * stored, whatever that stored date is.
     */
    private void initData() {
        new Thread(() -> {
            if (sp.getBoolean("isgold", false)) {
                mHandler.sendEmptyMessage(0);
            } else {
                currentTime = DateFormatHelper.getNetworkTime();
                if (currentTime != 0) {
                    getGoldInfo();
                } else {
                    if (sp.getLong(userID + "purchase", 0) == 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();

    }

    /**
     * Redraws the badge and banner from MyApplication.vipStatus: 0 shows the upgrade label, 1
     * hides the button, and 2 shows the renew label. Any other value changes nothing.
     */
    private void VipStatus() {
        //数据初始化
        if(MyApplication.vipStatus==0){
            user_upgrade_iv.setImageResource(R.drawable.vip2);
            upgrade_message_tv.setText(R.string.upgrade_message);
            upgrade_rl.setVisibility(View.VISIBLE);
            upgrade_tv.setText(R.string.upgrade_label);
        }else if(MyApplication.vipStatus==1){
            user_upgrade_iv.setImageResource(R.drawable.vip1);
            upgrade_rl.setVisibility(View.GONE);
            // A lifetime member, flagged when the server returns "gold", only gets the gold
            // message and never an expiry date.
            if(sp.getBoolean(userID + "_is_gold",false)){
                upgrade_message_tv.setText(R.string.upgrade_gold_message);
            }else {
                long purchase = sp.getLong(userID + "purchase",0);
                // The device clock is corrected by the stored network offset before it is compared
                // with expiry times.
                long currenttime =sp.getLong("network_time_difference",0)+System.currentTimeMillis();
                // A stored expiry still in the future is shown through code 3. The value travels
                // as a string in message.obj and is parsed back there.
                if (purchase!=0&&purchase>currenttime){
                    Message message = new Message();
                    message.what =3;
                    message.obj = purchase+"";
                    mHandler.sendMessage(message);
                }else {

                    // Without a future stored expiry, the expiry held in MyApplication.IabGc is
                    // used if it is later than now. If that object exists but has already passed,
                    // nothing is posted and the earlier text stays.
                    if(MyApplication.IabGc!=null){
                        long activepurchase = MyApplication.IabGc.getTimeInMillis();
                        if (activepurchase>currenttime){
                            Message message = new Message();
                            message.what =3;
                            message.obj = activepurchase+"";
                            mHandler.sendMessage(message);
                        }
                    }else {
                        // While IabGc is still null, code 4 calls VipStatus again after 2000 ms.
                        // This repeats every two seconds for as long as vipStatus stays 1 and
                        // IabGc stays null.
                        mHandler.sendEmptyMessageDelayed(4,2000);
                    }
                }
            }
        }else if(MyApplication.vipStatus==2){
            user_upgrade_iv.setImageResource(R.drawable.vip2);
            upgrade_message_tv.setText(R.string.upgrade_message);
            upgrade_rl.setVisibility(View.VISIBLE);
            upgrade_tv.setText(R.string.renew);
        }
    }
    /**
     * Created without a Looper argument while the activity is being constructed, so it uses the
     * main thread's looper. Every view update below therefore runs on the UI thread, even when
     * posted from the initData thread.
     */
    private  final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what){
                // Code 0 means an active member. It caches "isgold", sets vipStatus to 1 and
                // clears the per-user _init_gold_view_count flag, so a later expiry goes through
                // the first-time branch of code 2 again.
                case 0:
                    SharedPreferences.Editor editor = sp.edit();
                    if (sp.getBoolean(userID+"_init_gold_view_count",false)){
                        editor.putBoolean(userID+"_init_gold_view_count",false);
                    }
                    editor.putBoolean("isgold",true);
                    editor.apply();
                    MyApplication.vipStatus=1;
                    user_upgrade_iv.setImageResource(R.drawable.vip1);
                    upgrade_rl.setVisibility(View.GONE);
                    if (sp.getBoolean(userID + "_is_gold",false)){
                        upgrade_message_tv.setText(R.string.upgrade_gold_message);
                    }else {
                        // For a non-lifetime member the button is hidden and then shown again,
                        // relabelled to manage the subscription, with the stored expiry written
                        // into "XXXX".
                        long purchasedate = sp.getLong(userID + "purchase",0);
                        GregorianCalendar dateExpired = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                        dateExpired.setTimeInMillis(purchasedate);
                        String message_string = activity.getResources().getString(R.string.gold_expired_on).replace("XXXX",sdf.format(dateExpired.getTime()));
                        upgrade_message_tv.setText(message_string);
                        upgrade_rl.setVisibility(View.VISIBLE);
                        upgrade_tv.setText(R.string.manager_subscription);
                    }
                    break;
                // Code 1 means no purchase was ever recorded. It sets vipStatus to 0 and shows the
                // upgrade offer.
                case 1:
                    MyApplication.vipStatus =0;
                    user_upgrade_iv.setImageResource(R.drawable.vip2);
                    upgrade_message_tv.setText(R.string.upgrade_message);
                    upgrade_rl.setVisibility(View.VISIBLE);
                    upgrade_tv.setText(R.string.upgrade_label);

                    firebaseEventHelper.LogEvent(1, -1, 5, -1);
                    break;
                // Code 2 means expired. The first time for a user it copies the app-open count
                // into userID+"_times", storing 0 when that count is 1. For example, 5 is stored
                // as 5 and 1 as 0. It then sets the flag so this copy is skipped until code 0
                // clears it again.
                case 2:
                    editor = sp.edit();
                    if (!sp.getBoolean(userID+"_init_gold_view_count",false)){
                        int times = sp.getInt(activity.getString(R.string.open_app_key),0);
                        if(times==1){
                            editor.putInt(userID+"_times", 0);
                        }else {
                            editor.putInt(userID+"_times", times);
                        }
                        editor.putBoolean(userID+"_init_gold_view_count",true);
                        editor.apply();
                    }
                    // Marks the expired state globally, clears the cached "isgold" so the next
                    // initData checks again, and offers renewal.
                    MyApplication.vipStatus=2;
                    MyApplication.shoufei=2;
                    editor.putBoolean("isgold",false);
                    editor.apply();
                    user_upgrade_iv.setImageResource(R.drawable.vip2);
                    upgrade_message_tv.setText(R.string.upgrade_message);
                    upgrade_rl.setVisibility(View.VISIBLE);
                    upgrade_tv.setText(R.string.renew);

                    firebaseEventHelper.LogEvent(2, -1, 5, -1);

                    break;
                // Code 3 shows the expiry date carried in message.obj, in milliseconds, and offers
                // subscription management.
                case 3:
                    long purchase = Long.parseLong(message.obj.toString());
                    GregorianCalendar dateExpired = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                    dateExpired.setTimeInMillis(purchase);
                    String message_string = activity.getResources().getString(R.string.gold_expired_on).replace("XXXX",(sdf.format(dateExpired.getTime())));
                    upgrade_message_tv.setText(message_string);
                    upgrade_rl.setVisibility(View.VISIBLE);
                    upgrade_tv.setText(R.string.manager_subscription);
                    break;
                // Code 4 is the delayed retry posted by VipStatus.
                case 4:
                    VipStatus();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which here is the
            // default that does nothing.
            return false;
        }
    });

    /**
     * 本地获取GoldInfo
     */
    private void getGoldInfo() {
        // sp is set in onCreate; this only reloads the same preference file if it is somehow
        // missing.
        if (sp == null) {
            sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        long purchase = sp.getLong(userID + "purchase", 0);
        if (purchase == 0 || purchase < currentTime) {
            queryUserInfo();
        } else {
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Asks Parse for the user's purchase date and stores it as userID+"purchase" in milliseconds.
     * Without an account there is nothing to query, so the answer comes from the locally stored
     * value alone. A query error or an empty result posts no message and leaves the banner as it
     * was.
     */
    private void queryUserInfo() {
        // With an empty userID the per-user key reduces to the bare "purchase" key. The result is
        // 1 when that value is 0, 0 when it is after currentTime, and 2 otherwise.
        if (TextUtils.isEmpty(userID)) {
            if (sp.getLong(userID + "purchase", 0) == 0) {
                mHandler.sendEmptyMessage(1);
            } else {
                if (sp.getLong(userID + "purchase", 0) > currentTime) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }
            return;
        }
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground(new FindCallback<ParseUser>() {
            @Override
            public void done(List<ParseUser> objects, ParseException e) {
                if (e == null) {
                    if (objects != null && objects.size() > 0) {
                        if (objects.get(0).get("purchaseDate") != null) {
                            SharedPreferences.Editor editor = sp.edit();
                            String date = objects.get(0).getString("purchaseDate");
                            // An empty date becomes "0", which is stored as 0 ms. That is never
                            // later than currentTime, so it posts code 2 rather than code 1.
                            if (date == null || "".equals(date)) {
                                date = "0";
                            }else if (date.equals("gold")){
                                editor.putBoolean(userID + "_is_gold",true);
                                editor.apply();
                                return;
                            }
                            GregorianCalendar dateExpired = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                            // The server value is seconds, possibly fractional, and is scaled to
                            // milliseconds. For example, "1.5" becomes 1500.
                            dateExpired.setTimeInMillis((long) (Double.parseDouble(date) * 1000));
                            editor.putLong(userID + "purchase", dateExpired.getTimeInMillis());
                            editor.apply();
                            if (dateExpired.getTimeInMillis() > currentTime) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * A changed dark-mode or style preference updates the global flag and restarts this activity
     * with its own intent and no animation, so initView repaints from scratch. Only when neither
     * changed does it refresh the header, membership and rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(isDarkMode!=sp.getBoolean("setting_dark_mode",false)){
            isDarkMode = sp.getBoolean("setting_dark_mode",false);
            MyApplication.isDarkMode = isDarkMode;
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }else if(isUseNewStyle!=sp.getBoolean("setting_use_new_style",true)){
            isUseNewStyle = sp.getBoolean("setting_use_new_style",true);
            MyApplication.isUseNewStyle = isUseNewStyle;
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            overridePendingTransition(0, 0);
            startActivity(intent);
            finish();
        }else {
            if (TextUtils.isEmpty(userID)) {
                user_name_tv.setText(R.string.no_account_label);
                user_email_tv.setText(R.string.no_account_message);
            } else {
                // A Parse account loads its icon file in the background, rounds it, shows it and
                // caches it as a Base64 PNG in "iconstring". Without a file, the cached string or
                // the default icon is used. Name and email are set at once, before the icon
                // arrives.
                if (serverType.equals("Parse")) {
                    ParseUser parseUser = ParseUser.getCurrentUser();
                    if (parseUser != null) {
                        ParseFile parseFile = parseUser.getParseFile("userIconFile");
                        if (parseFile != null) {
                            parseFile.getDataInBackground(new GetDataCallback() {
                                @Override
                                public void done(byte[] data, ParseException e) {
                                    if (e == null) {
                                        try {
                                            Bitmap bitmap = BitmapFactory.decodeByteArray(data,
                                                    0, data.length);
                                            bitmap = BitmapHelper.toRoundBitmap(bitmap);
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmap);
                                            user_icon_iv.setImageDrawable(bitmapDrawable);
                                            ByteArrayOutputStream stream = new ByteArrayOutputStream(); //新建流.
                                            // For PNG the quality value is ignored, because the
                                            // format is lossless.
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            String image = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putString("iconstring", image);
                                            editor.apply();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }

                                }
                            });
                        } else {
                            String icon = sp.getString("iconstring", "");
                            if (!TextUtils.isEmpty(icon)) {
                                // A flag of 0 is Base64.DEFAULT, the same flag used when the
                                // string was written.
                                byte[] decodedBytes = Base64.decode(icon, 0);
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                                bitmap = BitmapHelper.toRoundBitmap(bitmap);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                                user_icon_iv.setImageDrawable(bitmapDrawable);
                            } else {
                                user_icon_iv.setImageResource(R.drawable.defaulticon);
                            }
                        }
                        user_name_tv.setText(parseUser.getString("showName"));
                        user_email_tv.setText(parseUser.getString("showEmail"));
                    }
                } else {
                    // Other providers show the cached "showname", falling back to the Parse user's
                    // showName and caching it. If there is no current Parse user, an empty name is
                    // cached. The email line is hidden for these accounts.
                    String showname = sp.getString("showname", "");
                    String showicon = sp.getString("iconstring", "");
                    if (TextUtils.isEmpty(showname)) {
                        ParseUser parseUser = ParseUser.getCurrentUser();
                        if(parseUser!=null){
                            showname = parseUser.getString("showName");
                        }
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("showname", showname);
                        editor.apply();
                    }
                    user_name_tv.setText(showname);
                    if (TextUtils.isEmpty(showicon)) {
                        user_icon_iv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] decodedBytes = Base64.decode(showicon, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                        bitmap = BitmapHelper.toRoundBitmap(bitmap);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                        user_icon_iv.setImageDrawable(bitmapDrawable);
                    }
                    user_email_tv.setVisibility(View.GONE);
                }
            }
            // The lifetime flag overrides everything VipStatus would compute and forces vipStatus
            // to 1.
            if (sp.getBoolean(userID + "_is_gold",false)){
                user_upgrade_iv.setImageResource(R.drawable.vip1);
                upgrade_message_tv.setText(R.string.upgrade_gold_message);
                upgrade_rl.setVisibility(View.GONE);
                MyApplication.vipStatus=1;
            }else {
                VipStatus();
            }
            if(sp.getBoolean("setting_general_guide",false)){
                general_guide_iv.setVisibility(View.GONE);
            }
            // Re-read on every resume, so tab-bar changes made while this screen was hidden are
            // reflected in the rows.
            Map<String, Boolean> state_map = CustomizeTabBarHelper.getShowState(activity);
            if(state_map.get("1")) {
                task_layout.setVisibility(View.VISIBLE);
            }else {
                task_layout.setVisibility(View.GONE);
            }
            if(state_map.get("4")){
                focus_layout.setVisibility(View.VISIBLE);
            }else {
                focus_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The same Intent is reused by each branch, which only sets its target class and, for
     * SettingPreference, the "which" extra.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.user_layout:
                // With no account, the flags for the welcome flow are set (back icon shown, skip
                // hidden, registerType 1) before WelcomeActivity is opened, and the widget is
                // refreshed.
                if (TextUtils.isEmpty(userID)) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("skip_account",false);
                    editor.putBoolean("back_icon_visible",true);
                    editor.putBoolean("skip_visible",false);
                    editor.putInt("registerType",1);
                    editor.apply();
                    intent.setClass(activity, WelcomeActivity.class);
                    startActivity(intent);
                    DateFormatHelper.refreshWidgetService(activity);
                } else {
                    if (serverType.equals("Parse")) {
                        intent.setClass(activity, UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        // Non-Parse accounts get a sign-out confirmation dialog instead of a
                        // profile screen.
                        View signout = LayoutInflater.from(activity).inflate(R.layout.signout, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                        alertDialogBuilder.setView(signout);
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                        TextView signout_tv = (TextView) (signout.findViewById(R.id.signout));
                        TextView cancel_tv = (TextView) (signout.findViewById(R.id.cancel));
                        signout_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                LoadingDialog dialog = new LoadingDialog();
                                dialog.show(getFragmentManager(), "");
                                // A loading dialog covers the wait. For Google, logOut runs only
                                // after the async sign-out completes. For Facebook, the SDK is
                                // signed out synchronously first. Any other server goes straight
                                // to logOut, which finishes this activity.
                                if (serverType.equals("Google")) {
                                    signOutFromGooglePlus();
                                } else if (serverType.equals("Facebook")) {
                                    signOutFromFacebook();
                                    logOut();
                                } else {
                                    logOut();
                                }
                            }
                        });
                        cancel_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }
                }
                break;
            // The banner opens the purchase screen only while "isgold" is not cached.
            case R.id.upgrade_layout:
                if(!sp.getBoolean("isgold",false)){
                    showUpgradeView();
                }
                break;
            case R.id.upgrade_rl:
                // A cached member is sent to the store's subscription page. If no app can handle
                // the link, the exception is only printed.
                if(sp.getBoolean("isgold",false)){
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
                    }catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }
                }else {
                    showUpgradeView();
                }
                break;
            // Opening the general row stores the flag that hides its guide dot on the next resume.
            case R.id.general_layout:
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("setting_general_guide",true);
                editor.apply();
                intent.setClass(activity,SettingPreference.class);
                // The "which" extra selects the preference page: 0 general, 1 event, 2 task, 3
                // about and 4 focus.
                intent.putExtra("which", 0);
                startActivity(intent);
                break;
            case R.id.customize_tab_layout:
                intent.setClass(activity,CustomizeTabBarActivity.class);
                startActivity(intent);
                break;
            case R.id.event_layout:
                intent.setClass(activity,SettingPreference.class);
                intent.putExtra("which", 1);
                startActivity(intent);
                break;
            case R.id.task_layout:
                intent.setClass(activity,SettingPreference.class);
                intent.putExtra("which", 2);
                startActivity(intent);
                break;
            case R.id.focus_layout:
                intent.setClass(activity,SettingPreference.class);
                intent.putExtra("which",4);
                startActivity(intent);
                break;
            case R.id.about_layout:
                intent.setClass(activity,SettingPreference.class);
                intent.putExtra("which", 3);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the tablet or phone purchase screen. The "from" extra is 1 for status 0 and 2 for
     * status 2, with a matching event logged. For status 1 no extra or event is added.
     */
    private void showUpgradeView(){
        Intent intent = new Intent();
        if(Utils.isTablet(activity)){
            intent.setClass(SettingActivity.this, com.obrevio.planner.large.activity.NewGoldActivity.class);
        }else {
            intent.setClass(activity, NewGoldActivity.class);
        }
        if (MyApplication.vipStatus == 0) {
            intent.putExtra("from", 1);
            firebaseEventHelper.LogEvent(1, -1, 4, -1);
        }
        if (MyApplication.vipStatus==2){
            intent.putExtra("from",2);
            firebaseEventHelper.LogEvent(2, -1, 4, -1);
        }
        startActivity(intent);
    }

    /**
     * Only the home arrow closes the screen, but true is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    /**
     * The activity-scoped listener is removed if the activity stops first, in which case logOut
     * does not run from here.
     */
    private void signOutFromGooglePlus(){
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        logOut();
                    }
                });
    }

    /**
     * Logs out only when a current, unexpired Facebook token exists, then clears the token. Any
     * exception is printed and swallowed, so logOut still runs.
     */
    private void signOutFromFacebook(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedInFacebook = accessToken != null && !accessToken.isExpired();
        if(isLoggedInFacebook) {
            try {
                LoginManager loginManager = LoginManager.getInstance();
                loginManager.logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception e) {
                // Just catch the exception
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down the session in order: local database data, the Parse session, then the focus
     * timer if it is started or paused. It then resets the account preferences, including an empty
     * userID and icon cache, opens WelcomeActivity, finishes this screen and refreshes the widget.
     */
    private void logOut(){
        //删除本地缓存
        PlannerDb db = PlannerDb.getInstance(SettingActivity.this);
        db.deleteLocalData();

        //退出登录
        ParseUser.logOut();
        //注销时，停止专注计时服务
        BindFocusService.MyFocusBinder myFocusBinder = MyApplication.getBinder();
        // The binder or its timer may not exist yet, and only a started or paused timer is
        // stopped.
        if(myFocusBinder!=null && myFocusBinder.getCountDownTimer()!=null){
            TimerState state = myFocusBinder.getCountDownTimer().getTimerState();
            if(state == TimerState.START || state== TimerState.PAUSE){
                myFocusBinder.stop();
            }
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("hassingin",false);
        editor.putBoolean("skip_account",false);
        editor.putBoolean("skip_visible", true);
        editor.putBoolean("back_icon_visible",false);
        editor.putString("userID", "");
        editor.putString("iconstring", "");
        editor.apply();
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        startActivity(intent);
        activity.finish();
        DateFormatHelper.refreshWidgetService(activity);
    }

    /**
     * Android calls this only for configuration changes the manifest declares; other changes
     * recreate the activity and initView sizes the banner. On tablets the banner is resized with
     * the same ratios as initView, using the new orientation and the current display width.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(Utils.isTablet(activity)) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int vipWith;
            int vipHig;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) upgrade_layout.getLayoutParams();
            if (MyApplication.isUseNewStyle) {
                vipWith = dm.widthPixels - Utils.dip2px(this, 32);
                if (newConfig.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE){
                    upgrade_layout.setBackgroundResource(R.drawable.access_heng);
                    vipHig = (vipWith*112)/1216;
                }else {
                    upgrade_layout.setBackgroundResource(R.drawable.access_shu);
                    vipHig = (vipWith*112)/656;
                }
            }else {
                vipWith = dm.widthPixels - Utils.dip2px(this, 32);
                if (newConfig.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE){
                    upgrade_layout.setBackgroundResource(R.drawable.bg_t_h);
                    vipHig = (vipWith*96)/1216;
                }else {
                    upgrade_layout.setBackgroundResource(R.drawable.bg_t_s);
                    vipHig = (vipWith * 96) / 656;
                }
            }
            layoutParams.leftMargin = Utils.dip2px(this,16);
            layoutParams.rightMargin = Utils.dip2px(this,16);
            layoutParams.width = vipWith;
            layoutParams.height = vipHig;
            upgrade_layout.requestLayout();
        }
    }

    /**
     * Dismissing the sign-out dialog before destruction keeps it from outliving its window.
     */
    @Override
    protected void onDestroy() {
        if(alertDialog!=null) alertDialog.dismiss();
        super.onDestroy();
    }
}
