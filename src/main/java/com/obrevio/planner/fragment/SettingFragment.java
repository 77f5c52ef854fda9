/*
 * Builds the settings screen: an account row, a subscription banner and rows that open the
 * separate settings pages. Subscription state is worked out by initData on a worker thread, which
 * asks for network time and the stored or server purchase date. It reports only through integer
 * codes sent to mHandler, whose callback writes preferences, sets MyApplication.vipStatus and
 * updates the banner. onResume redraws the account row and banner from cached preferences, and
 * VipStatus retries through the same handler until purchase data is present. Clicks sign the user
 * in or out, open the subscription or upgrade screens, or pass a section index to
 * SettingPreference.
 */
package com.obrevio.planner.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.CustomizeTabBarActivity;
import com.obrevio.planner.activity.NewGoldActivity;
import com.obrevio.planner.activity.SettingPreference;
import com.obrevio.planner.activity.UserInfoActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.databinding.FragmentSettingBinding;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.helper.customize.CustomizeTabBarHelper;
import com.obrevio.planner.implement.FragmentInterface;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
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
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements FragmentInterface so a host can call fragmentRefresh, and handles clicks for every
 * settings row through one onClick switch.
 */
public class SettingFragment extends Fragment implements View.OnClickListener, FragmentInterface {

    /**
     * View binding created in onCreateView; every view access below assumes it is already set.
     */
    private FragmentSettingBinding binding;

    private Activity activity;
    private SharedPreferences sp;
    /**
     * Pixel sizes of 16 and 32 dp, computed once in onCreate for the banner margins and the tablet
     * banner width.
     */
    private int dip16;
    private int dip32;
    /**
     * Sign-in provider read from preferences ("Parse", "Google", "Facebook" or another value); it
     * chooses how the account row is filled and how sign-out runs.
     */
    private String serverType;
    private String userID;
    /**
     * Formats expiry dates for the banner; its time zone is set in onCreate from the stored
     * "timezone" preference.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Network time in milliseconds, written by the initData thread and then compared with purchase
     * times in getGoldInfo and queryUserInfo; 0 means it could not be obtained.
     */
    private long currentTime;
    /**
     * The sign-out dialog, kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private AlertDialog alertDialog;
    private GoogleSignInClient mGoogleSignInClient;


    /**
     * Reads all preference-backed state before onCreateView runs, because initView and initData
     * depend on sp, userID and the dip sizes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        firebaseEventHelper = FirebaseEventHelper.getInstance(activity);
        //初始化
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The client asks only for the default sign-in plus email; it is used here only to sign
        // the user out.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        // Package name plus "_preferences" is the same file Android's default SharedPreferences
        // uses, so values written by the preference screens are visible here.
        sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        serverType = sp.getString("servertype", "");
        userID = sp.getString("userID", "");
        dip16 = Utils.dip2px(activity, 16);
        dip32 = Utils.dip2px(activity, 32);
        // TimeZone.getTimeZone falls back to GMT for an unknown or empty ID, so a missing
        // "timezone" preference makes dates format in GMT.
        sdf.setTimeZone(TimeZone.getTimeZone(sp.getString("timezone", "")));
        firebaseEventHelper.LogUserEvent(5, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root itself.
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentSettingBinding.inflate(inflater, container, false);
        // initView must run before initData, because the handler messages that initData triggers
        // write into views that initView has set up.
        initView();
        initData();
        return binding.getRoot();
    }


    /**
     * Sizes and styles the upgrade banner, sets the task row's visibility, shows the version
     * string, registers click listeners and picks light or dark row icons.
     */
    private void initView() {
        final LinearLayout.LayoutParams UpgradeLayoutParameter = (LinearLayout.LayoutParams) binding.upgradeLayout.getLayoutParams();
        final LinearLayout.LayoutParams LayoutParameter2 = (LinearLayout.LayoutParams) binding.upgradeContentLayout.getLayoutParams();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Configuration mConfiguration = activity.getResources().getConfiguration();
        // Only tablets get a banner whose width and height are computed; phones keep the layout's
        // own size with the plain background.
        if (Utils.isTablet(activity)) {
            // The banner spans the screen width minus 16 dp on each side, which matches the
            // margins set below.
            int imagewidth = displayMetrics.widthPixels - dip32;
            int imageheight;
            if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
                binding.upgradeLayout.setBackgroundResource(R.drawable.access_heng);
                // The height keeps the landscape image's 112:1216 ratio; for a 1200 px wide
                // banner, 1200 * 112 / 1216 = 110 px after integer division.
                imageheight = imagewidth * 112 / 1216;
            } else {
                binding.upgradeLayout.setBackgroundResource(R.drawable.access_shu);
                // Portrait uses a 112:656 ratio; the same 1200 px width gives 1200 * 112 / 656 =
                // 204 px.
                imageheight = imagewidth * 112 / 656;
            }
            UpgradeLayoutParameter.width = imagewidth;
            UpgradeLayoutParameter.height = imageheight;

        } else {
            binding.upgradeLayout.setBackgroundResource(R.drawable.access);
        }
        binding.upgradeIv.setImageResource(R.drawable.access2);
        UpgradeLayoutParameter.leftMargin = dip16;
        UpgradeLayoutParameter.rightMargin = dip16;
        LayoutParameter2.topMargin = 0;
        LayoutParameter2.leftMargin = 0;
        LayoutParameter2.rightMargin = 0;
        binding.upgradeTv.setTextColor(getResources().getColor(R.color.upgrade_txt_color));
        // The layout params were changed in place, so requestLayout is needed for the new size and
        // margins to be used.
        binding.upgradeLayout.requestLayout();
        binding.upgradeContentLayout.requestLayout();

        // Key "1" in the tab-bar show-state map controls whether the task settings row appears;
        // fragmentRefresh repeats this check.
        Map<String, Boolean> mCustomizeMap = CustomizeTabBarHelper.getShowState(activity);
        if (mCustomizeMap.get("1")) {
            binding.taskLayout.setVisibility(View.VISIBLE);
        } else {
            binding.taskLayout.setVisibility(View.GONE);
        }

        String versionString = activity.getResources().getString(R.string.app_name) + " V" + Utils.getVersion(activity);
        binding.versionInfo.setText(versionString);

        binding.userLayout.setOnClickListener(this);
        binding.upgradeLayout.setOnClickListener(this);
        binding.upgradeRl.setOnClickListener(this);
        binding.generalLayout.setOnClickListener(this);
        binding.customizeTabLayout.setOnClickListener(this);
        binding.eventLayout.setOnClickListener(this);
        binding.taskLayout.setOnClickListener(this);
        binding.aboutLayout.setOnClickListener(this);


        //更改主题
        if (MyApplication.isDarkMode) {
            binding.generalIv.setImageResource(R.drawable.qsq_dark_setting_general);
            binding.customizeTabIv.setImageResource(R.drawable.qsq_dark_setting_customize);
            binding.eventIv.setImageResource(R.drawable.qsq_dark_setting_event);
            binding.taskIv.setImageResource(R.drawable.qsq_dark_setting_task);
            binding.aboutIv.setImageResource(R.drawable.qsq_dark_setting_support);
        } else {
            // 浅色背景
            binding.generalIv.setImageResource(R.drawable.qsq_setting_general);
            binding.customizeTabIv.setImageResource(R.drawable.qsq_setting_customize);
            binding.eventIv.setImageResource(R.drawable.qsq_setting_event);
            binding.taskIv.setImageResource(R.drawable.qsq_setting_task);
            binding.aboutIv.setImageResource(R.drawable.qsq_setting_support);
        }
    }

    /**
     * Works out the subscription state on a new thread and ends by sending one handler code: 0 for
     * active, 1 for never purchased, 2 for expired. The Parse lookup may instead send its code
     * later from its callback, or send none.
     */
    private void initData() {
        new Thread(() -> {

            // Re-reads the preferences if sp is not set yet, so the thread does not depend on
            // onCreate having run first.
            if (sp == null) {
                sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            }

            // A cached "isgold" flag skips the network check entirely and shows the active state
            // at once.
            if (sp.getBoolean("isgold", false)) {
                mHandler.sendEmptyMessage(0);
            } else {
                currentTime = DateFormatHelper.getNetworkTime();
                // When network time is 0 the purchase date cannot be checked, so any stored
                // purchase is treated as expired (code 2) and none as never purchased (code 1).
                if (currentTime != 0) {
                    getGoldInfo();
                } else {
                    long purchaseTime = sp.getLong(userID + "purchase", 0);
                    if (purchaseTime == 0) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
        }).start();
    }

    /**
     * The Handler binds to the Looper of the thread that builds the fragment, so codes posted by
     * the worker thread and the Parse callback are handled there, where the views can be touched.
     * Codes: 0 active, 1 never purchased, 2 expired, 3 show an expiry date from message.obj, 4
     * re-run VipStatus.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // One editor is shared by the cases; each case that changes preferences calls apply
            // itself.
            SharedPreferences.Editor editor = sp.edit();
            switch (message.what) {
                case 0:
                    // Clears the once-per-lapse marker set by code 2, so a later expiry starts its
                    // counter again.
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        editor.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    editor.putBoolean("isgold", true);
                    editor.apply();
                    MyApplication.vipStatus = 1;
                    setUpgradeIv(true);
                    binding.upgradeRl.setVisibility(View.GONE);
                    // A lifetime purchase shows a fixed message with no management link; otherwise
                    // the stored purchase time is shown as the expiry date with a
                    // manage-subscription action.
                    if (sp.getBoolean(userID + "_is_gold", false)) {
                        binding.upgradeMessageTv.setText(R.string.upgrade_gold_message);
                    } else {
                        long purchaseTime = sp.getLong(userID + "purchase", 0);
                        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                        calendar.setTimeInMillis(purchaseTime);
                        // The string resource holds the placeholder "XXXX", which is replaced by
                        // the date formatted as yyyy-MM-dd.
                        String message1 = activity.getResources().getString(R.string.gold_expired_on).replace("XXXX", sdf.format(calendar.getTime()));
                        binding.upgradeMessageTv.setText(message1);
                        binding.upgradeRl.setVisibility(View.VISIBLE);
                        binding.upgradeTv.setText(R.string.manager_subscription);
                    }
                    break;
                case 1:
                    MyApplication.vipStatus = 0;
                    setUpgradeIv(false);
                    binding.upgradeMessageTv.setText(R.string.upgrade_message);
                    binding.upgradeRl.setVisibility(View.VISIBLE);
                    binding.upgradeTv.setText(R.string.upgrade_label);
                    // The numeric arguments are passed through to FirebaseEventHelper unchanged.
                    firebaseEventHelper.LogEvent(1, -1, 5, -1);
                    break;
                case 2:
                    // Runs once per lapse: the first expired result copies the open_app_key count
                    // into userID + "_times", storing 0 when that count is 1. For example a count
                    // of 5 stores 5, and the marker then blocks the copy until code 0 clears it.
                    if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        int isFirstOpen = sp.getInt(getString(R.string.open_app_key), 0);
                        if (isFirstOpen == 1) {
                            editor.putInt(userID + "_times", 0);
                        } else {
                            editor.putInt(userID + "_times", isFirstOpen);
                        }
                        editor.putBoolean(userID + "_init_gold_view_count", true);
                        editor.apply();
                    }
                    // Expiry also clears the cached "isgold" flag, so the next initData goes back
                    // to the network check.
                    editor.putBoolean("isgold", false);
                    editor.apply();
                    MyApplication.vipStatus = 2;
                    MyApplication.shoufei = 2;
                    setUpgradeIv(false);
                    binding.upgradeMessageTv.setText(R.string.upgrade_message);
                    binding.upgradeRl.setVisibility(View.VISIBLE);
                    binding.upgradeTv.setText(R.string.renew);
                    firebaseEventHelper.LogEvent(2, -1, 5, -1);
                    break;
                case 3:
                    // The expiry time arrives as a decimal string of milliseconds in message.obj,
                    // as VipStatus builds it.
                    long expireTime = Long.parseLong(message.obj.toString());
                    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                    calendar.setTimeInMillis(expireTime);
                    String message1 = activity.getResources().getString(R.string.gold_expired_on).replace("XXXX", sdf.format(calendar.getTime()));
                    binding.upgradeMessageTv.setText(message1);
                    binding.upgradeRl.setVisibility(View.VISIBLE);
                    binding.upgradeTv.setText(R.string.manager_subscription);
                    break;
                case 4:
                    VipStatus();
                    break;
            }

            // Returning false lets the Handler's own handleMessage run too; it does nothing here.
            return false;
        }
    });


    /**
     * Redraws the banner from MyApplication.vipStatus without any network access. For status 1
     * without a lifetime purchase it posts code 3 with a future expiry time when one is known, and
     * otherwise retries through code 4.
     */
    private void VipStatus() {
        if (MyApplication.vipStatus == 0) {
            setUpgradeIv(false);
            binding.upgradeMessageTv.setText(R.string.upgrade_message);
            binding.upgradeRl.setVisibility(View.VISIBLE);
            binding.upgradeTv.setText(R.string.upgrade_label);
        } else if (MyApplication.vipStatus == 1) {
            setUpgradeIv(true);
            binding.upgradeRl.setVisibility(View.GONE);
            if (sp.getBoolean(userID + "_is_gold", false)) {
                binding.upgradeMessageTv.setText(R.string.upgrade_gold_message);
            } else {
                long purchaseTime = sp.getLong(userID + "purchase", 0);
                // Local clock corrected by the stored "network_time_difference", used in place of
                // a network request.
                long currentTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                // A stored purchase time still in the future is shown directly as the expiry date
                // through code 3.
                if (purchaseTime != 0 && purchaseTime > currentTime) {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = purchaseTime + "";
                    mHandler.sendMessage(message);
                } else {
                    if (MyApplication.IabGc == null) { // 尚未取得购买信息，稍后重试
                        // Purchase data in MyApplication.IabGc is not there yet, so this method
                        // runs again in 2000 ms through code 4. The retries repeat until IabGc is
                        // set or vipStatus stops being 1.
                        mHandler.sendEmptyMessageDelayed(4, 2000);
                    } else {
                        long purchaseTimeInMillis = MyApplication.IabGc.getTimeInMillis();
                        // If the purchase time from IabGc is not in the future, no message is sent
                        // and the banner keeps what was set above.
                        if (purchaseTimeInMillis > currentTime) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = purchaseTimeInMillis + "";
                            mHandler.sendMessage(message);
                        }
                    }

                }
            }
        } else if (MyApplication.vipStatus == 2) {
            setUpgradeIv(false);
            binding.upgradeMessageTv.setText(R.string.upgrade_message);
            binding.upgradeRl.setVisibility(View.VISIBLE);
            binding.upgradeTv.setText(R.string.renew);
        }

    }

    /**
     * Places the vip1 icon (active) or vip2 icon (not active) at the end of the user name text.
     */
    private void setUpgradeIv(boolean isgold) {
        Drawable drawable;
        if (isgold) {
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.vip1, null);
        } else {
            drawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.vip2, null);
        }
        // setCompoundDrawables draws nothing until the drawable has bounds, so they are set to the
        // image's natural size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.userNameTv.setCompoundDrawables(null, null, drawable, null);

    }


    /**
     * Runs on the initData thread after currentTime was fetched; a stored purchase time at or
     * after network time counts as active without asking the server.
     */
    private void getGoldInfo() {
        long purchaseTime = sp.getLong(userID + "purchase", 0);
        // Example: a stored 5000 with a network time of 4000 sends code 0; a stored 0 always goes
        // to the server query.
        if (purchaseTime != 0 && purchaseTime >= currentTime) {
            mHandler.sendEmptyMessage(0);
        } else {
            queryUserInfo();
        }

    }

    /**
     * Without a user ID it decides from the stored purchase time alone; otherwise it finds the
     * Parse user whose "userID" field matches and reads its "purchaseDate".
     */
    private void queryUserInfo() {
        if (TextUtils.isEmpty(userID)) {
            if (sp.getLong(userID + "purchase", 0) != 0) {
                // Here a nonzero stored time is compared strictly, so a time equal to the network
                // time counts as expired.
                if (sp.getLong(userID + "purchase", 0) > currentTime) {
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } else {
                mHandler.sendEmptyMessage(1);
            }
        } else {
            ParseQuery<ParseUser> userQuery = ParseQuery.getQuery(ParseUser.class);
            userQuery.whereEqualTo("userID", userID);
            userQuery.findInBackground(new FindCallback<ParseUser>() {
                @Override
                public void done(List<ParseUser> list, ParseException e) {
                    // A query error or an empty result sends no code, so the banner keeps the
                    // state shown before.
                    if (e == null) {
                        if (list != null && list.size() > 0) {
                            if (list.get(0).get("purchaseDate") != null) {
                                SharedPreferences.Editor localEditor = sp.edit();
                                String txt = list.get(0).getString("purchaseDate");
                                // A null or empty purchaseDate becomes "0", which parses to time
                                // 0; that is never later than a nonzero network time, so it ends
                                // as expired (code 2).
                                if (txt == null || "".equals(txt)) {
                                    txt = "0";
                                }

                                // The value "gold" marks a lifetime purchase and is only saved as
                                // userID + "_is_gold"; no code is sent, and onResume reads the
                                // flag on its next run.
                                if (txt.equals("gold")) {
                                    localEditor.putBoolean(userID + "_is_gold", true);
                                    localEditor.apply();
                                } else {
                                    GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                    // purchaseDate holds seconds, possibly fractional; "12.5"
                                    // becomes 12500 ms. A value that is neither "gold" nor a
                                    // number makes parseDouble throw inside this callback.
                                    calendar.setTimeInMillis((long) (Double.parseDouble(txt) * 1000));
                                    // The calendar keeps the same millisecond value, so the stored
                                    // purchase time equals the parsed time.
                                    localEditor.putLong(userID + "purchase", calendar.getTimeInMillis());
                                    localEditor.apply();
                                    if (calendar.getTimeInMillis() > currentTime) {
                                        mHandler.sendEmptyMessage(0);
                                    } else {
                                        mHandler.sendEmptyMessage(2);
                                    }
                                }

                            } else {
                                // A user record without a purchaseDate field is treated as never
                                // purchased.
                                mHandler.sendEmptyMessage(1);
                            }

                        }

                    }
                }
            });
        }
    }


    /**
     * Redraws the account row and then the subscription banner every time the fragment becomes
     * active, using cached preferences first.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新用户信息
        if (TextUtils.isEmpty(userID)) {
            binding.userNameTv.setText(R.string.no_account_label);
            binding.userEmailTv.setText(R.string.no_account_message);
        } else {
            // Parse accounts take name, email and avatar from the current ParseUser; other
            // providers use cached values and hide the email line.
            if (serverType.equals("Parse")) {
                ParseUser currentUser = ParseUser.getCurrentUser();
                if (currentUser != null) {
                    ParseFile fileObject = currentUser.getParseFile("userIconFile");
                    if (fileObject != null) {
                        // The avatar is fetched in the background, shown as a round bitmap, and
                        // cached as a Base64 PNG in "iconstring" for the cached-avatar path below.
                        fileObject.getDataInBackground(new GetDataCallback() {
                            @Override
                            public void done(byte[] data, ParseException e) {
                                if (e == null) {
                                    try {

                                        // A decode failure or a null bitmap lands in the catch, so
                                        // the previously shown icon stays.
                                        Bitmap squareBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap mBitmap = BitmapHelper.toRoundBitmap(squareBitmap);
                                        BitmapDrawable mDrawable = new BitmapDrawable(activity.getResources(), mBitmap);
                                        binding.iconIv.setImageDrawable(mDrawable);
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                        byte[] bytes = baos.toByteArray();
                                        String icon = Base64.encodeToString(bytes, Base64.DEFAULT);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("iconstring", icon);
                                        editor.apply();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }

                                }

                            }
                        });
                    } else {
                        // With no avatar file on the server, the cached Base64 avatar is decoded
                        // if present, and the default icon is shown otherwise.
                        String Stringicon = sp.getString("iconstring", "");
                        if (!TextUtils.isEmpty(Stringicon)) {
                            byte[] bytes = Base64.decode(Stringicon, Base64.DEFAULT);
                            Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            Bitmap mBitmap = BitmapHelper.toRoundBitmap(b);
                            BitmapDrawable mDrawable = new BitmapDrawable(getResources(), mBitmap);
                            binding.iconIv.setImageDrawable(mDrawable);
                        } else { // 没有缓存的头像时使用默认头像
                            binding.iconIv.setImageResource(R.drawable.defaulticon);
                        }
                    }


                    binding.userNameTv.setText(currentUser.getString("showName"));
                    binding.userEmailTv.setText(currentUser.getString("showEmail"));
                }
            } else {
                String showName = sp.getString("showname", "");
                String Stringicon = sp.getString("iconstring", "");
                // The display name is taken from the ParseUser once and cached in "showname"; if
                // there is no current user, a null name is stored and shown.
                if (TextUtils.isEmpty(showName)) {
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        showName = currentUser.getString("showName");
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("showname", showName);
                    editor.apply();
                }
                binding.userNameTv.setText(showName);

                if (TextUtils.isEmpty(Stringicon)) {
                    binding.iconIv.setImageResource(R.drawable.defaulticon);
                } else {
                    byte[] bytes = Base64.decode(Stringicon, Base64.DEFAULT);
                    Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Bitmap mBitmap = BitmapHelper.toRoundBitmap(b);
                    BitmapDrawable mDrawable = new BitmapDrawable(getResources(), mBitmap);
                    binding.iconIv.setImageDrawable(mDrawable);
                }
                binding.userEmailTv.setVisibility(View.GONE);
            }
        }


        // A lifetime purchase overrides everything else and sets vipStatus 1 directly; otherwise a
        // cached "isgold" flag raises vipStatus to 1 before VipStatus redraws the banner.
        if (sp.getBoolean(userID + "_is_gold", false)) {
            setUpgradeIv(true);
            binding.upgradeMessageTv.setText(R.string.upgrade_gold_message);
            binding.upgradeRl.setVisibility(View.GONE);
            MyApplication.vipStatus = 1;
        } else {
            if (sp.getBoolean("isgold", false)) {
                MyApplication.vipStatus = 1;
            }
            VipStatus();
        }


    }


    /**
     * Every row shares one listener; the switch routes on the clicked view's ID, and a fresh
     * Intent is built on each click.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_layout:
                // With no account, the flags that WelcomeActivity reads are set for an
                // opened-from-settings sign-in, that screen opens, and the widgets are refreshed.
                if (TextUtils.isEmpty(userID)) {
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("skip_account", false);
                    edit.putBoolean("back_icon_visible", true);
                    edit.putBoolean("skip_visible", false);
                    edit.putInt("registerType", 1);
                    edit.apply();
                    intent.setClass(activity, WelcomeActivity.class);
                    startActivity(intent);
                    DateFormatHelper.refreshWidgetService(activity);
                } else {
                    // Parse accounts open the user info screen; every other provider gets a
                    // sign-out confirmation dialog.
                    if (serverType.equals("Parse")) {
                        intent.setClass(activity, UserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        View signOutView = LayoutInflater.from(activity).inflate(R.layout.signout, null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setView(signOutView);
                        alertDialog = builder.create();
                        alertDialog.setCanceledOnTouchOutside(true);
                        alertDialog.show();
                        TextView signOut = signOutView.findViewById(R.id.signout);
                        TextView cancel = signOutView.findViewById(R.id.cancel);
                        signOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                SharedPreferences.Editor edit = sp.edit();
                                // Clears the cached avatar before signing out; logOut clears it
                                // again and resets the sign-in flags.
                                edit.putString("iconstring", "");
                                edit.apply();

                                // Google sign-out is asynchronous and calls logOut when it
                                // completes; Facebook sign-out runs at once and logOut follows;
                                // other providers only call logOut.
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
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                    }

                }

                break;
            case R.id.upgrade_layout:
                // The banner itself opens the upgrade screen only when not subscribed; when
                // subscribed, clicking it does nothing.
                if (!sp.getBoolean("isgold", false)) {
                    showUpgradeView();
                }

                break;
            case R.id.upgrade_rl:
                //已订阅时跳转到订阅管理页
                if (sp.getBoolean("isgold", false)) {
                    try {
                        // Opens the store's subscription management page;
                        // ActivityNotFoundException is caught for a device with no app that can
                        // view the link.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    showUpgradeView();
                }
                break;

            case R.id.general_layout:
                intent.setClass(activity, SettingPreference.class);
                // The "which" extra chooses the section SettingPreference shows: 0 general, 1
                // events, 2 tasks, 3 about.
                intent.putExtra("which", 0);
                startActivity(intent);
                break;
            case R.id.customize_tab_layout:
                intent.setClass(activity, CustomizeTabBarActivity.class);
                startActivity(intent);
                break;
            case R.id.event_layout:
                intent.setClass(activity, SettingPreference.class);
                intent.putExtra("which", 1);
                startActivity(intent);
                break;
            case R.id.task_layout:
                intent.setClass(activity, SettingPreference.class);
                intent.putExtra("which", 2);
                startActivity(intent);
                break;
            case R.id.about_layout:
                intent.setClass(activity, SettingPreference.class);
                intent.putExtra("which", 3);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the upgrade screen and tells it, through "from", whether the user never purchased (1)
     * or has expired (2); status 1 adds no extra.
     */
    private void showUpgradeView() {
        Intent intent = new Intent(activity, NewGoldActivity.class);
        if (MyApplication.vipStatus == 0) {
            intent.putExtra("from", 1);
            firebaseEventHelper.LogEvent(1, -1, 4, -1);
        }
        if (MyApplication.vipStatus == 2) {
            intent.putExtra("from", 2);
            firebaseEventHelper.LogEvent(2, -1, 4, -1);
        }
        startActivity(intent);
    }


    private void signOutFromGooglePlus() {
        // The listener is tied to the activity, so it is dropped if the activity stops before
        // sign-out finishes, and logOut then never runs.
        mGoogleSignInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                logOut();
            }
        });


    }

    /**
     * Logs out of Facebook only when a token exists and is not expired, then clears the current
     * token; any exception is only printed.
     */
    private void signOutFromFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            try {
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Ends the Parse session, resets the sign-in and welcome-screen flags, clears the cached
     * avatar, returns to WelcomeActivity and refreshes the widgets.
     */
    private void logOut() {
        ParseUser.logOut();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("hassingin", false);
        editor.putBoolean("skip_account", false);
        editor.putBoolean("skip_visible", true);
        editor.putBoolean("back_icon_visible", false);
        editor.putString("iconstring", "");
        editor.apply();
        Intent intent = new Intent();
        intent.setClass(activity, WelcomeActivity.class);
        startActivity(intent);
        DateFormatHelper.refreshWidgetService(activity);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Dismisses a sign-out dialog that may still be showing before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Re-runs the subscription check and the task-row visibility check while the fragment is
     * attached; a null getActivity skips the refresh.
     */
    @Override
    public void fragmentRefresh() {
        if (getActivity() != null) {
            initData();
            Map<String, Boolean> mCustomizeMap = CustomizeTabBarHelper.getShowState(activity);
            if (mCustomizeMap.get("1")) {
                binding.taskLayout.setVisibility(View.VISIBLE);
            } else {
                binding.taskLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fragment is hidden rather than destroyed when the host switches tabs, so the refresh
     * runs each time it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fragmentRefresh();
        }
    }
}
