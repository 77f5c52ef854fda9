/*
 * Runs the premium upgrade screen. It loads subscription and one-time product details through
 * PurchaseHelper and fills either the regular cards or the 24-hour promotional cards. isType
 * tracks the selected card, and the upgrade button launches the billing flow for it.
 * PurchaseHelper reports back through the listener overrides here: prices land in price_list and
 * price_list1 and are drawn by mHandler messages 11010 and 11011. After a purchase is handled,
 * onPurchaseSetUsed logs analytics and sends mHandler message 0 or 1, which writes the gold state
 * to SharedPreferences and the Parse user. The promotion depends on the preference flags
 * is_show_24_special_time and is_show_24_limited_offer and on show_special_start_time, and handler
 * with runnable redraws its countdown every second.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the click listener for every card and button and the PurchaseHelper listener.
 * initData builds PurchaseHelper with this activity as its listener, so billing results arrive in
 * the overrides further down.
 */
public class NewGoldActivity extends BaseAppCompatActivity implements View.OnClickListener, PurchaseHelper.PurchaseHelperListener {
    private LinearLayout one_month_layout;
    private TextView month_tv, one_month_price_tv, billed_month_day_free_tv;
    private RelativeLayout year_layout;
    private TextView year_tv, year_price_tv, year_real_price_tv, billed_7days_free_tv, save_year_tv;
    private LinearLayout life_time_layout, promotion_life_time_layout;
    private TextView life_time_tv, life_time_price_tv, billed_life_time_day_free_tv, special_life_time_tv,
            special_life_time_price_tv, special_billed_life_time_day_free_tv;

    private PurchaseHelper purchaseHelper;
    private AlertDialog alertDialog;
    private Typeface typeface;
    /**
     * Card width in pixels, computed in onCreate as one third of the screen after margins and
     * gaps. The yearly card uses it as is; the month and lifetime cards use it minus 6dp.
     */
    private int width;
    /**
     * Set from the intent's "from" extra, defaulting to -1 when that key is missing. If the intent
     * has no extras at all, it stays at the Java default of 0. Every LogEvent call that passes it
     * is skipped while it is -1.
     */
    private int from;
    /**
     * Read from preferences in onCreate and used as a prefix for many per-user keys. When nothing
     * is stored it is the empty string, so keys such as userID + "_User_Count" become unprefixed,
     * and logUserBuyEvent takes its first branch.
     */
    private String userID;
    private Activity mActivity;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Product ids. The five subscription ids go into sku_list, and lifetime alone goes into
     * sku_list1 as an in-app product. line_yearly has no card of its own: it only supplies the
     * struck-through reference price for the yearly card. monthly and yearly likewise supply
     * reference prices for the two special cards.
     */
    private static final String special_monthly = "planner_ars_monthly_t2";
    private static final String special_yearly = "plannerpro_160324";
    private static final String monthly = "planner_ars_monthly_t4";
    private static final String yearly = "plannerpro_171211";
    private static final String line_yearly = "planner_ars_yearly_t48";
    private static final String lifetime = "bs_pp_lt_t30";
    /**
     * Subscription ids queried in onServiceConnected, in the order mHandler message 11010 walks
     * them. Each id needs an entry in price_list for that loop to reach the ids after it.
     */
    private ArrayList<String> sku_list;
    private ArrayList<String> sku_list1;
    /**
     * The default of 2 matches the yearly card that initView marks as selected. onCreate,
     * showSpecialView, the card clicks and the back handler change it, and the upgrade button and
     * failure logging switch on it.
     */
    private int isType = 2; //1表示1个月的，2表示年的，4表示24小时特价年的，3表示24小时特价1个月的, 5:LifetimeLicense
    private TextView upgrade_tv, upgrade_message_tv;
    /**
     * True only for users with MyApplication.shoufei equal to 2 whose stored version info passes
     * Utils.isNewUser. initView uses it to choose between the two feature comparison layouts.
     */
    private boolean isFreeUser;
    /**
     * Both maps are keyed by product id. onSkuQueryResponse clears and refills price_list1 for
     * in-app results and price_list for subscription results, so a map is empty until its first
     * response.
     */
    private Map<String, SkuDetails> price_list1 = new HashMap<String, SkuDetails>();
    private Map<String, SkuDetails> price_list = new HashMap<String, SkuDetails>();
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * True while the 24-hour promotion is running and not yet expired. When prices arrive, it
     * decides which card text changeTxt fills: the regular yearly card when false, the special
     * yearly card when true.
     */
    private boolean isSpecial = false;
    private LinearLayout gold_layout, special_layout;
    private LinearLayout promotion_year_layout;
    private TextView special_year_tv, special_year_price_tv, special_year_real_price_tv, special_billed_year_days_free_tv, special_save_year_tv;
    private LinearLayout promotion_month_layout;
    private TextView special_month_tv, special_month_price_tv, special_month_real_price_tv, special_billed_month_days_free_tv, special_save_month_tv;
    private TextView premium_title_tv;
    private TextView premium_title_tv1;
    private TextView premium_time_tv;
    /**
     * Countdown text inside the promotion dialog. It is null until show24SpecialTimeDialog
     * inflates it, which is why the countdown handler checks it before use.
     */
    private TextView time_tv;
    private SharedPreferences sp;
    /**
     * Created on the activity's thread, so its looper is that thread's. Messages sent from
     * onPurchaseSetUsed's worker thread or from billing callbacks are handled there. what 1 grants
     * lifetime gold, 0 checks a subscription time, and 11010 and 11011 draw subscription and
     * lifetime prices.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Sent after a lifetime purchase. It grants gold with no time check,
                        // resets the first-dialog counters and expiredTime, and marks the Parse
                        // user with the literal "gold" instead of a date.
                        MyApplication.changeGold = true;
                        MyApplication.shoufei = 1;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isgold", true);
                        editor.putBoolean(userID + "_is_gold", true);
                        editor.putInt("first_dialog_count", 0);
                        editor.putBoolean("first_gold_dialog", true);
                        editor.putInt("expiredTime", 0);
                        editor.apply();
                        // With no logged-in Parse user, the record is looked up by its userID
                        // column and the first match is updated. No match, or a query error,
                        // leaves the server record unchanged.
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.put("purchaseDate", "gold");
                            currentUser.put("changeDate", true);
                            currentUser.saveInBackground();
                        } else {
                            ParseQuery<ParseUser> pQuery = ParseQuery.getQuery(ParseUser.class);
                            pQuery.whereEqualTo("userID", userID);
                            pQuery.findInBackground((list, e) -> {
                                if (e == null) {
                                    if (list != null && list.size() > 0) {
                                        ParseUser parseUser = list.get(0);
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        parseUser.put("purchaseDate", "gold");
                                        parseUser.put("changeDate", true);
                                        parseUser.saveInBackground();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 0:
                    try {
                        // Sent after a subscription purchase. It depends on MyApplication.IabGc
                        // and the currentTime field, both set by onPurchaseSetUsed before it sends
                        // this message. If IabGc is null or currentTime is still 0, nothing
                        // changes. The sku and token come back from preferences that
                        // onPurchaseSetUsed wrote just before.
                        String purchase_sku = sp.getString("purchaseSku", "");
                        String purchaseToken = sp.getString("purchaseToken", "");
                        if (MyApplication.IabGc != null) {
                            if (currentTime != 0) {
                                // Gold is granted only when IabGc's time is strictly later than
                                // currentTime, the network-corrected moment the purchase was
                                // handled. For example, IabGc one hour past currentTime grants
                                // gold and sets vipStatus to 1. An equal or earlier time takes the
                                // else branch and writes isgold false.
                                if (MyApplication.IabGc.getTimeInMillis() > currentTime) {
                                    MyApplication.changeGold = true;
                                    MyApplication.shoufei = 1;
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("isgold", true);
                                    editor.putInt("first_dialog_count", 0);
                                    editor.putBoolean("first_gold_dialog", true);
                                    editor.putInt("expiredTime", 0);
                                    GregorianCalendar mGc = new GregorianCalendar();
                                    mGc.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                    // Stores the IabGc time under userID + "purchase". With an
                                    // empty userID, the key is just "purchase".
                                    editor.putLong(userID + "purchase", mGc.getTimeInMillis());
                                    editor.apply();
                                    MyApplication.vipStatus = 1;
                                    ParseUser currentUser = ParseUser.getCurrentUser();
                                    if (currentUser != null) {
                                        // purchaseDate receives the IabGc time formatted by
                                        // DateFormatHelper.get15StringTime. purchaseDate_Free7 is
                                        // added only for the two yearly ids, yearly and
                                        // special_yearly.
                                        currentUser.put("purchaseDate", DateFormatHelper.get15StringTime(mGc.getTimeInMillis()));
                                        currentUser.put("changeDate", true);
                                        if (purchase_sku.equals(yearly)||purchase_sku.equals(special_yearly)){
                                            currentUser.put("purchaseDate_Free7",true);
                                        }
                                        currentUser.put("purchaseToken", purchaseToken);
                                        currentUser.put("purchaseSku", purchase_sku);
                                        currentUser.saveInBackground();
                                    } else {
                                        ParseQuery<ParseUser> pQuery = ParseQuery.getQuery(ParseUser.class);
                                        pQuery.whereEqualTo("userID", userID);
                                        pQuery.findInBackground((list, e) -> {
                                            if (e == null) {
                                                if (list != null && list.size() > 0) {
                                                    ParseUser parseUser = list.get(0);
                                                    parseUser.setObjectId(parseUser.getObjectId());
                                                    // This runs when the query finishes, so it reads
                                                    // MyApplication.IabGc at that moment rather than the
                                                    // mGc copy taken above.
                                                    parseUser.put("purchaseDate", DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis()));
                                                    parseUser.put("changeDate", true);
                                                    if (purchase_sku.equals(yearly)||purchase_sku.equals(special_yearly)){
                                                        parseUser.put("purchaseDate_Free7",true);
                                                    }
                                                    parseUser.put("purchaseToken", purchaseToken);
                                                    parseUser.put("purchaseSku", purchase_sku);
                                                    parseUser.saveInBackground();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // Time check failed: gold is turned off locally and shoufei
                                    // becomes 2. Nothing is sent to Parse on this path.
                                    MyApplication.changeGold = false;
                                    MyApplication.shoufei = 2;
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putBoolean("isgold", false);
                                    editor.apply();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11011:
                    try {
                        // sku_list1 holds only lifetime, so this loop runs once. The regular and
                        // promotional lifetime cards get the same price and the same billed text.
                        for (String stemp : sku_list1) {
                            SkuDetails skuDetails = price_list1.get(stemp);
                            life_time_price_tv.setText(skuDetails.getPrice());
                            special_life_time_price_tv.setText(skuDetails.getPrice());
                            // The trial text replaces X in seven_day_free with the day count. For
                            // example, a trial period of "P3D" gives 3, and no trial shows
                            // billed_once instead.
                            if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                String tip = mActivity.getResources().getString(R.string.seven_day_free);
                                int days = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                                billed_life_time_day_free_tv.setText(tip.replace("X", "" + days));
                                special_billed_life_time_day_free_tv.setText(tip.replace("X", "" + days));
                            } else {
                                billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                                special_billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11010:
                    try {
                        // Walks the ids in sku_list order: special_monthly, monthly, line_yearly,
                        // special_yearly, yearly. Each id fills the card it matches, and
                        // line_yearly matches none. A null entry for any id throws on getSku, and
                        // the catch below ends the loop, so the cards for the remaining ids stay
                        // unfilled.
                        for (String stemp : sku_list) {
                            SkuDetails skuDetails = price_list.get(stemp);
                            if (skuDetails.getSku().equals(monthly)) {
                                one_month_price_tv.setText(skuDetails.getPrice());
                                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                    String tip = mActivity.getResources().getString(R.string.seven_day_free);
                                    tip = tip.replace("X", "" + getDaysFreeNum(skuDetails.getFreeTrialPeriod()));
                                    billed_month_day_free_tv.setText(tip);
                                } else {
                                    billed_month_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                                }
                            }

                            if (skuDetails.getSku().equals(yearly)) {
                                year_price_tv.setText(skuDetails.getPrice());
                                // The struck-through text beside the yearly price is the
                                // line_yearly price. The strike flag and anti-aliasing are set on
                                // the TextView's own Paint.
                                year_real_price_tv.setText(price_list.get(line_yearly).getPrice());
                                year_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                year_real_price_tv.getPaint().setAntiAlias(true);
                                double s = 0;
                                // Savings percent is (1 - price / reference) * 100, cut at the
                                // decimal point rather than rounded. For example, 29_990_000
                                // micros against 59_990_000 gives s ≈ 0.49992 and 50.008…, so the
                                // text is "50" and save_N shows "50%". Equal prices give "0.0",
                                // which becomes "0" and hides the badge.
                                s = Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(line_yearly).getPriceAmountMicros());
                                String D_from_s = "" + (1 - s) * 100;
                                D_from_s = D_from_s.split("\\.")[0];

                                if (Utils.isNumeric(D_from_s)) {
                                    if (!D_from_s.equals("0")) {
                                        int yearly_price = Integer.parseInt(D_from_s);
                                        String save_str = getResources().getString(R.string.save_N).replace("N",yearly_price+"%");
                                        save_year_tv.setVisibility(View.VISIBLE);
                                        save_year_tv.setText(save_str);
                                    } else {
                                        save_year_tv.setVisibility(View.GONE);
                                    }
                                }

                                // Prices usually arrive after initView, and its changeTxt calls
                                // received null details. That makes this the first fill of the
                                // upgrade button text for the regular yearly plan.
                                if (!isSpecial) {
                                    changeTxt(1, skuDetails);
                                }
                            }

                            // The special monthly card uses the same savings arithmetic, with the
                            // regular monthly price as the reference and strike-through value.
                            if (skuDetails.getSku().equals(special_monthly)) {
                                special_month_price_tv.setText(skuDetails.getPrice());
                                special_month_real_price_tv.setText(price_list.get(monthly).getPrice());
                                special_month_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                special_month_real_price_tv.getPaint().setAntiAlias(true);
                                double s = 0;
                                s = Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(monthly).getPriceAmountMicros());
                                String D_from_s = "" + (1 - s) * 100;
                                D_from_s = D_from_s.split("\\.")[0];

                                if (Utils.isNumeric(D_from_s)) {
                                    if (!D_from_s.equals("0")) {
                                        int yearly_price = Integer.parseInt(D_from_s);
                                        String save_str = getResources().getString(R.string.save_N).replace("N",yearly_price+"%");
                                        special_save_month_tv.setVisibility(View.VISIBLE);
                                        special_save_month_tv.setText(save_str);
                                    } else {
                                        special_save_month_tv.setVisibility(View.GONE);
                                    }
                                }
                                // The trial or billed-monthly text for the special monthly card is
                                // set here. changeTxt sets it again when that card is clicked.
                                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                    String tip = mActivity.getResources().getString(R.string.seven_day_free);
                                    tip = tip.replace("X", "" + getDaysFreeNum(skuDetails.getFreeTrialPeriod()));
                                    special_billed_month_days_free_tv.setText(tip);
                                } else {
                                    special_billed_month_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                                }

                            }

                            // The special yearly card is compared against the regular yearly
                            // price, not line_yearly.
                            if (skuDetails.getSku().equals(special_yearly)) {
                                special_year_price_tv.setText(skuDetails.getPrice());
                                special_year_real_price_tv.setText(price_list.get(yearly).getPrice());
                                special_year_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                special_year_real_price_tv.getPaint().setAntiAlias(true);
                                double s = 0;
                                s = Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(yearly).getPriceAmountMicros());
                                String D_from_s = "" + (1 - s) * 100;
                                D_from_s = D_from_s.split("\\.")[0];

                                if (Utils.isNumeric(D_from_s)) {
                                    if (!D_from_s.equals("0")) {
                                        int yearly_price = Integer.parseInt(D_from_s);
                                        String save_str = getResources().getString(R.string.save_N).replace("N",yearly_price+"%");
                                        special_save_year_tv.setVisibility(View.VISIBLE);
                                        special_save_year_tv.setText(save_str);
                                        // The percent text, for example "50%", is kept in
                                        // preferences so show24SpecialTimeDialog can put it into
                                        // its off_24_hours string without reading price_list.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("special_price", yearly_price+"%");
                                        editor.apply();
                                    } else {
                                        special_save_year_tv.setVisibility(View.GONE);
                                    }
                                }

                                // Fills the upgrade button for the special yearly plan, but only
                                // while the promotion is active. This matches the card that
                                // showSpecialView preselects.
                                if (isSpecial) {
                                    changeTxt(3, skuDetails);
                                }
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // unless overridden.
            return false;
        }
    });
    /**
     * The network-corrected time taken in onPurchaseSetUsed. It is 0 until a purchase is handled,
     * and mHandler message 0 does nothing while it is 0. The countdown handler below declares a
     * local of the same name and never reads this field.
     */
    private long currentTime = (long) 0;
    /**
     * Countdown ticker driven by runnable. It turns the stored promotion start back into
     * local-clock time and shows what remains of the 24 hours on time_tv and premium_time_tv. It
     * switches the screen back to regular pricing once the time has run out.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // show_special_start_time is stored in network time (local time plus
                    // network_time_difference), so subtracting the difference gives a local-clock
                    // start. For example, a start one hour ago leaves 86_400_000 - 3_600_000 =
                    // 82_800_000 ms, formatted by Utils.getFormatHMS. If no start was stored,
                    // start is close to zero, the elapsed time is far past 24 hours, and the
                    // expiry branch runs at once.
                    long start = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
                    long currentTime = System.currentTimeMillis();
                    long show_time = currentTime - start;
                    long show_time1 = hours_time_24 - show_time;
                    if (show_time1 > 0) {
                        if (time_tv != null) {
                            time_tv.setText(Utils.getFormatHMS(show_time1));
                        }
                    }
                    if (premium_time_tv != null) {
                        if (show_time1 > 0) {
                            premium_time_tv.setVisibility(View.VISIBLE);
                            premium_time_tv.setText(Utils.getFormatHMS(show_time1));
                        } else {
                            handler.removeCallbacks(runnable);
                            isType = 2;
                            gold_layout.setVisibility(View.VISIBLE);
                            special_layout.setVisibility(View.GONE);
                            premium_time_tv.setVisibility(View.GONE);
                            premium_title_tv.setVisibility(View.VISIBLE);
                            premium_title_tv.setText(mActivity.getResources().getString(R.string.gold_title_new));
                            premium_title_tv1.setText(mActivity.getResources().getString(R.string.gold_title_new1));
                            changeTxt(1, price_list.get(yearly));

                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("is_show_24_limited_offer", true);
                            editor.putBoolean("show_24_hour_promotion_banner", false);
                            editor.apply();
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * The promotion length: 86_400_000 ms.
     */
    private long hours_time_24 = 24 * 60 * 60 * 1000;
    /**
     * Each run sends message 0 to handler and posts itself again 1000 ms later, so the countdown
     * updates about once a second. Every handler.post(runnable) starts another repeating chain.
     * removeCallbacks(runnable) in onPause, onDestroy or at expiry removes every pending post of
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature and setTheme both run before setContentView below, which is when
        // the window features and theme are applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(R.style.NoActionBarTheme);
        Window window = getWindow();
        // The content is laid out under a transparent status bar. initView pads premium_top_layout
        // by the status bar height so the header content sits below the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        mActivity = this;
        setContentView(R.layout.activity_new_gold);
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("from", -1);
        }
        // Every preference read and write in the activity goes through this single private file
        // named after the package.
        sp = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE);
        userID = sp.getString("userID", "");
        String initial_version = sp.getString(userID + "_version_info", "");
        isFreeUser = ((MyApplication.shoufei == 2) && Utils.isNewUser(initial_version, "5.2.1"));
        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/Roboto_Medium.ttf");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // One third of the screen after two 16dp side margins and two 6dp gaps. For example, a
        // 1080 px screen where dip2px gives 48 and 18 yields (1080 - 96 - 36) / 3 = 316 px for the
        // yearly card and 298 px for the others.
        width = (screenWidth - 2 * Utils.dip2px(mActivity, 16) - 2 * Utils.dip2px(mActivity, 6)) / 3;
        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // Counts how often this screen has been opened. onPurchaseSetUsed reports the count with
        // its purchase event and resets it to 0 when Utils.isNewUser accepts the version info.
        SharedPreferences.Editor editor1 = sp.edit();
        int iap_count = sp.getInt("iap_count", 0);
        iap_count += 1;
        editor1.putInt("iap_count", iap_count);
        editor1.apply();

        // Logs a one-time open event per user for each promotion phase, with log24SpecialEvent
        // second argument 5. The first argument is 1 before the promotion, 2 during it
        // (special-time flag) and 3 after it (limited-offer flag). Each phase flag turns false
        // once its event is logged. When all three are false, _User_Count is cleared and the block
        // is skipped. A special purchase resets all four flags in onPurchaseSetUsed.
        if (sp.getBoolean(userID + "_User_Count", true)) {

            SharedPreferences.Editor editor = sp.edit();

            // The limited-offer flag is checked first because the special-time flag stays true
            // after expiry, so both can be true at the same time.
            if (sp.getBoolean("is_show_24_limited_offer", false)) {


                if (sp.getBoolean(userID + "_User_Count_After", true)) {
                    firebaseEventHelper.log24SpecialEvent(3, 5);
                    editor.putBoolean(userID + "_User_Count_After", false);
                    editor.apply();
                }

            } else if (sp.getBoolean("is_show_24_special_time", false)) {

                if (sp.getBoolean(userID + "_User_Count_Into", true)) {
                    firebaseEventHelper.log24SpecialEvent(2, 5);
                    editor.putBoolean(userID + "_User_Count_Into", false);
                    editor.apply();
                }

            } else {
                if (sp.getBoolean(userID + "_User_Count_Before", true)) {
                    firebaseEventHelper.log24SpecialEvent(1, 5);
                    editor.putBoolean(userID + "_User_Count_Before", false);
                    editor.apply();
                }
            }

            // Reading back through sp right after apply sees the new values, because apply updates
            // the in-memory preferences immediately.
            if (!sp.getBoolean(userID + "_User_Count_Before", true) && !sp.getBoolean(userID + "_User_Count_Into", true)
                    && !sp.getBoolean(userID + "_User_Count_After", true)) {
                editor.putBoolean(userID + "_User_Count", false);
            }

            editor.apply();

        }


        // isSpecial is true only when the limited offer is not marked and the special time is. Any
        // other combination gives false.
        isSpecial = sp.getBoolean("is_show_24_limited_offer", false) ? false : sp.getBoolean("is_show_24_special_time", false) ? true : false;

        // If more than 86_400_000 ms have passed since the local-clock start, the plan drops back
        // to regular yearly here. showSpecialView repeats the check and also writes the
        // limited-offer flags.
        if (isSpecial) {
            isType = 4;
            long start = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
            long currentTime = System.currentTimeMillis();
            long show_time = currentTime - start;
            if (show_time > hours_time_24) {
                isSpecial = false;
                isType = 2;
            }
        }

        // initView comes first so every field view exists before initData creates the
        // PurchaseHelper, whose listener callbacks here write price text into those views.
        initView();
        initData();
    }

    private void initView() {
        // The whole setup shares one try block, so an exception at any step skips everything after
        // it, including showSpecialView.
        try {
            RelativeLayout premium_top_layout = (RelativeLayout) findViewById(R.id.premium_top_layout);
            premium_top_layout.setPadding(0, Utils.getStatusBarHeight(mActivity), 0, 0);
            premium_top_layout.requestLayout();

            LinearLayout back_layout = (LinearLayout) findViewById(R.id.premium_back_layout);
            back_layout.setOnClickListener(this);

            ImageView premium_top_img = (ImageView) findViewById(R.id.premium_top_img);

            // The header image keeps a 360:214 ratio at full screen width. For example, a 1080 px
            // screen gives 1080 * 214 / 360 = 642 px.
            int premium_top_img_with = getResources().getDisplayMetrics().widthPixels;

            int premium_top_img_Height = premium_top_img_with * 214 / 360;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) premium_top_img.getLayoutParams();
            layoutParams.width = premium_top_img_with;
            layoutParams.height = premium_top_img_Height;
            premium_top_img.requestLayout();


            premium_title_tv = (TextView) findViewById(R.id.premium_title_tv);
            premium_title_tv.setTypeface(typeface);
            premium_title_tv1 = (TextView) findViewById(R.id.premium_title_tv1);
            premium_title_tv1.setTypeface(typeface);

            premium_time_tv = (TextView) findViewById(R.id.premium_time_tv);
            premium_time_tv.setTypeface(typeface);

            LinearLayout new_restrict_layout = (LinearLayout) findViewById(R.id.new_restrict_layout);
            LinearLayout restrict_layout = (LinearLayout) findViewById(R.id.restrict_layout);
            // Exactly one of the two feature comparison layouts is visible, chosen by isFreeUser.
            if (isFreeUser){
                new_restrict_layout.setVisibility(View.VISIBLE);
                restrict_layout.setVisibility(View.GONE);
            }else{
                new_restrict_layout.setVisibility(View.GONE);
                restrict_layout.setVisibility(View.VISIBLE);
            }


            TextView features_tv = (TextView) findViewById(R.id.features_tv);
            features_tv.setTypeface(typeface);
            TextView basic_tv = (TextView) findViewById(R.id.basic_tv);
            basic_tv.setTypeface(typeface);
            TextView premium_tv = (TextView) findViewById(R.id.premium_tv);
            premium_tv.setTypeface(typeface);

            gold_layout = (LinearLayout) findViewById(R.id.gold_layout);

            one_month_layout = (LinearLayout) findViewById(R.id.one_month_layout);

            // The month and lifetime cards are 6dp narrower than the yearly card.
            ViewGroup.LayoutParams lp = one_month_layout.getLayoutParams();
            lp.width = width - Utils.dip2px(mActivity, 6);
            one_month_layout.requestLayout();


            month_tv = (TextView) findViewById(R.id.month_tv);

            one_month_price_tv = (TextView) findViewById(R.id.month_price_tv);

            billed_month_day_free_tv = (TextView) findViewById(R.id.billed_month_day_free_tv);

            one_month_layout.setOnClickListener(this);

            year_layout = (RelativeLayout) findViewById(R.id.year_layout);

            ViewGroup.LayoutParams lp1 = year_layout.getLayoutParams();
            lp1.width = width;
            year_layout.requestLayout();

            year_tv = (TextView) findViewById(R.id.year_tv);

            year_price_tv = (TextView) findViewById(R.id.year_price_tv);

            year_real_price_tv = (TextView) findViewById(R.id.year_real_price_tv);

            billed_7days_free_tv = (TextView) findViewById(R.id.billed_7day_free_tv);

            save_year_tv = (TextView) findViewById(R.id.save_year_tv);

            year_layout.setOnClickListener(this);

            life_time_layout = (LinearLayout) findViewById(R.id.life_time_layout);


            ViewGroup.LayoutParams lp2 = life_time_layout.getLayoutParams();
            lp2.width = width - Utils.dip2px(mActivity, 6);
            life_time_layout.requestLayout();

            life_time_tv = (TextView) findViewById(R.id.life_time_tv);

            life_time_price_tv = (TextView) findViewById(R.id.life_time_price_tv);

            billed_life_time_day_free_tv = (TextView) findViewById(R.id.billed_life_time_day_free_tv);

            life_time_layout.setOnClickListener(this);

            one_month_price_tv.setTypeface(typeface);

            year_price_tv.setTypeface(typeface);

            life_time_price_tv.setTypeface(typeface);

            // The yearly card starts selected, matching isType's default of 2.
            year_layout.setSelected(true);
            year_tv.setSelected(true);
            year_price_tv.setSelected(true);
            year_real_price_tv.setSelected(true);
            billed_7days_free_tv.setSelected(true);

            // The promotional set of cards mirrors the regular set. Their click handlers switch
            // isType among 3, 4 and 5.
            special_layout = (LinearLayout) findViewById(R.id.special_layout);
            promotion_year_layout = (LinearLayout) findViewById(R.id.promotion_year_layout);
            special_year_tv = (TextView) findViewById(R.id.promotion_year_tv);
            special_year_price_tv = (TextView) findViewById(R.id.promotion_year_price_tv);
            special_year_price_tv.setTypeface(typeface);
            special_year_real_price_tv = (TextView) findViewById(R.id.promotion_year_real_price_tv);
            special_billed_year_days_free_tv = (TextView) findViewById(R.id.promotion_billed_year_day_free_tv);
            special_save_year_tv = (TextView) findViewById(R.id.promotion_save_year_tv);

            promotion_year_layout.setOnClickListener(this);

            promotion_month_layout = (LinearLayout) findViewById(R.id.promotion_month_layout);
            special_month_tv = (TextView) findViewById(R.id.promotion_month_tv);
            special_month_price_tv = (TextView) findViewById(R.id.promotion_month_price_tv);
            special_month_price_tv.setTypeface(typeface);
            special_month_real_price_tv = (TextView) findViewById(R.id.promotion_month_real_price_tv);
            special_billed_month_days_free_tv = (TextView) findViewById(R.id.promotion_billed_month_day_free_tv);
            special_save_month_tv = (TextView) findViewById(R.id.promotion_save_month_tv);

            promotion_month_layout.setOnClickListener(this);

            promotion_life_time_layout = (LinearLayout) findViewById(R.id.promotion_life_time_layout);
            special_life_time_tv = (TextView) findViewById(R.id.promotion_life_time_tv);
            special_life_time_price_tv = (TextView) findViewById(R.id.promotion_life_time_price_tv);
            special_life_time_price_tv.setTypeface(typeface);
            special_billed_life_time_day_free_tv = (TextView) findViewById(R.id.promotion_billed_life_time_day_free_tv);
            promotion_life_time_layout.setOnClickListener(this);

            upgrade_tv = (TextView) findViewById(R.id.premium_upgrade_tv);
            upgrade_message_tv = (TextView) findViewById(R.id.premium_upgrade_message_tv);
            TextView premium_gold_message = (TextView) findViewById(R.id.premium_gold_message);
            String gold_info = getResources().getString(R.string.gold_info);

            SpannableString spanableInfo = new SpannableString(gold_info);
            String privacy_clickable_str = mActivity.getResources().getString(R.string.privacy_policy_label);

            // If privacy_policy_label does not appear in gold_info, start_position is -1 and
            // setSpan throws. The catch at the end of initView then skips everything after this
            // point.
            int start_position = gold_info.indexOf(privacy_clickable_str);
            int end_position = start_position + privacy_clickable_str.length();
            // 设置超链接数据
            spanableInfo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    try {
                        // A failure to open the page, such as no app handling ACTION_VIEW, is
                        // caught and printed, and the screen stays as it is.
                        Uri uri = Uri.parse("https://www.iubenda.com/privacy-policy/00000000");

                        Intent it = new Intent(Intent.ACTION_VIEW, uri);

                        startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, start_position, end_position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            premium_gold_message.setText(spanableInfo);

            // LinkMovementMethod is what passes taps on this TextView to the ClickableSpan.
            // Without it, the span draws but does not respond.
            premium_gold_message.setMovementMethod(LinkMovementMethod.getInstance());

            TextView premium_bottom_upgrade_tv = findViewById(R.id.premium_bottom_upgrade_tv);
            premium_bottom_upgrade_tv.setOnClickListener(this);

            // Runs last because it sets visibility and selection on views found above.
            showSpecialView();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the regular or promotional layout from the two flags. With the limited offer marked,
     * only the regular cards show. With the special time set and under 24 hours gone, the
     * promotional cards show, the countdown starts and special yearly is selected. With the
     * special time set and more than 24 hours gone, the regular cards show and the limited-offer
     * flags are written, as in handler's expiry branch. With neither flag set, the regular cards
     * and titles show.
     */
    private void showSpecialView() {
        if (!sp.getBoolean("is_show_24_limited_offer", false)) {
            if (sp.getBoolean("is_show_24_special_time", false)) {

                long start = sp.getLong("show_special_start_time", 0) - sp.getLong("network_time_difference", 0);
                long currentTime = System.currentTimeMillis();
                long show_time = currentTime - start;
                if (show_time > hours_time_24) {
                    isType = 2;
                    gold_layout.setVisibility(View.VISIBLE);
                    special_layout.setVisibility(View.GONE);
                    premium_time_tv.setVisibility(View.GONE);
                    premium_title_tv.setVisibility(View.VISIBLE);
                    premium_title_tv.setText(mActivity.getResources().getString(R.string.gold_title_new));
                    premium_title_tv1.setText(mActivity.getResources().getString(R.string.gold_title_new1));

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("is_show_24_limited_offer", true);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.apply();
                    // Called from initView, price_list is still empty, so this changeTxt call and
                    // the one below receive null and do nothing. mHandler message 11010 fills the
                    // button text once prices arrive.
                    changeTxt(1, price_list.get(yearly));

                } else {
                    isType = 4;
                    // Starts the per-second countdown. onPause removes it, and onResume posts it
                    // again after fetching network time.
                    handler.post(runnable);
                    gold_layout.setVisibility(View.GONE);
                    special_layout.setVisibility(View.VISIBLE);
                    premium_time_tv.setVisibility(View.VISIBLE);
                    premium_title_tv.setVisibility(View.GONE);
                    premium_title_tv1.setText(mActivity.getResources().getString(R.string.limited_time_offer));
                    promotion_year_layout.setSelected(true);
                    special_year_tv.setSelected(true);
                    special_year_price_tv.setSelected(true);
                    special_year_real_price_tv.setSelected(true);
                    special_billed_year_days_free_tv.setSelected(true);

                    changeTxt(3, price_list.get(special_yearly));
                }
            } else {
                gold_layout.setVisibility(View.VISIBLE);
                special_layout.setVisibility(View.GONE);
                premium_title_tv.setVisibility(View.VISIBLE);
                premium_title_tv.setText(mActivity.getResources().getString(R.string.gold_title_new));
                premium_title_tv1.setText(mActivity.getResources().getString(R.string.gold_title_new1));
                premium_time_tv.setVisibility(View.GONE);
            }
        } else {
            gold_layout.setVisibility(View.VISIBLE);
            special_layout.setVisibility(View.GONE);
            premium_time_tv.setVisibility(View.GONE);
        }
    }

    /**
     * The order of sku_list fixes the order in which message 11010 fills cards. sku_list1 is
     * queried separately because lifetime is an in-app product, not a subscription.
     */
    private void initData() {
        sku_list = new ArrayList<String>();
        sku_list.add(special_monthly);
        sku_list.add(monthly);
        sku_list.add(line_yearly);
        sku_list.add(special_yearly);
        sku_list.add(yearly);
        sku_list1 = new ArrayList<String>();
        sku_list1.add(lifetime);

        // This activity is passed both as context and as listener. onServiceConnected,
        // onSkuQueryResponse, onPurchasesUpdated, onPurchaseSetUsed and onNoPurchase below are the
        // listener overrides.
        purchaseHelper = new PurchaseHelper(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only while the promotion is running: network time is fetched on a worker thread, and
        // network minus local is stored as network_time_difference. For example, network
        // 1_000_300_000 against local 1_000_000_000 stores 300_000. A result of 0 keeps the old
        // difference and does not restart the countdown.
        if (sp.getBoolean("is_show_24_special_time", false) && !sp.getBoolean("is_show_24_limited_offer", false)) {
            new Thread(() -> {
                try {
                    long time = DateFormatHelper.getNetworkTime();

                    if (time != 0) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("network_time_difference", time - System.currentTimeMillis());
                        editor.apply();

                        // handler was created on the main thread, so posting runnable from this
                        // worker thread still runs it on the main thread.
                        handler.post(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.premium_back_layout:
                // Back closes the screen at once for gold users, once the promotion has ended, or
                // when either holiday flag is set. Otherwise, if the promotion has not started
                // yet, it switches to the promotional layout with special yearly selected. In both
                // of those cases it then shows the 24-hour dialog, whose first display records the
                // promotion start.
                if (sp.getBoolean("isgold", false)) {
                    finish();
                } else if (sp.getBoolean("is_show_24_limited_offer", false)) {
                    finish();
                } else {
                    if (MyApplication.isChristmasDay||MyApplication.isNewYear) {
                        finish();
                    } else {
                        if (!sp.getBoolean("is_show_24_special_time", false)) {
                            isSpecial = true;
                            gold_layout.setVisibility(View.GONE);
                            special_layout.setVisibility(View.VISIBLE);
                            premium_title_tv.setVisibility(View.GONE);
                            premium_title_tv1.setText(mActivity.getResources().getString(R.string.limited_time_offer));
                            changeTxt(3, price_list.get(special_yearly));
                            isType = 4;
                            promotion_year_layout.setSelected(true);
                            special_year_tv.setSelected(true);
                            special_year_price_tv.setSelected(true);
                            special_year_real_price_tv.setSelected(true);
                            special_billed_year_days_free_tv.setSelected(true);
                        }

                        show24SpecialTimeDialog();
                    }

                }
                break;
            case R.id.premium_bottom_upgrade_tv:
                // Launches billing for the plan in isType. Nothing happens while that plan's
                // details have not loaded. The LogEvent third argument groups plans as monthly 1,
                // yearly 2, lifetime 3. The last argument is 2 for a launch here, 1 for a success
                // in onPurchaseSetUsed and 0 for a failure in onPurchasesUpdated.
                switch (isType) {
                    case 1:
                        if (purchaseHelper != null && price_list.get(monthly) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 1, 2);
                            }
                            purchaseHelper.launchBillingFLow(price_list.get(monthly));
                        }
                        break;
                    case 2:
                        if (purchaseHelper != null && price_list.get(yearly) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 2, 2);
                            }
                            // Yearly plans that offer a free trial also log an event with first
                            // argument 7 and last argument 1 when the flow is launched.
                            if (!TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod())) {
                                firebaseEventHelper.LogEvent(7, -1, -1, 1);
                            }
                            purchaseHelper.launchBillingFLow(price_list.get(yearly));
                        }
                        break;
                    case 4:
                        if (purchaseHelper != null && price_list.get(special_yearly) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 2, 2);
                            }
                            if (!TextUtils.isEmpty(price_list.get(special_yearly).getFreeTrialPeriod())) {
                                firebaseEventHelper.LogEvent(7, -1, -1, 1);
                            }
                            purchaseHelper.launchBillingFLow(price_list.get(special_yearly));
                        }
                        break;

                    case 3:
                        if (purchaseHelper != null && price_list.get(special_monthly) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 1, 2);
                            }
                            purchaseHelper.launchBillingFLow(price_list.get(special_monthly));
                        }
                        break;
                    case 5:
                        if (purchaseHelper != null && price_list1.get(lifetime) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 3, 2);
                            }
                            purchaseHelper.launchBillingFLow(price_list1.get(lifetime));
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Each card click sets isType, selects its own card's views, deselects the other two
            // cards in the same set, and rewrites the upgrade text. The changeTxt codes differ
            // from isType: for example, monthly is isType 1 but changeTxt 0.
            case R.id.life_time_layout:
                isType = 5;
                life_time_layout.setSelected(true);
                life_time_tv.setSelected(true);
                life_time_price_tv.setSelected(true);
                billed_life_time_day_free_tv.setSelected(true);
                year_layout.setSelected(false);
                year_tv.setSelected(false);
                year_price_tv.setSelected(false);
                year_real_price_tv.setSelected(false);
                billed_7days_free_tv.setSelected(false);
                one_month_layout.setSelected(false);
                month_tv.setSelected(false);
                one_month_price_tv.setSelected(false);
                billed_month_day_free_tv.setSelected(false);
                // price_list1 may still be empty, in which case changeTxt leaves the texts
                // unchanged while isType already points at lifetime.
                changeTxt(4, price_list1.get(lifetime));
                break;
            case R.id.one_month_layout:
                isType = 1;
                one_month_layout.setSelected(true);
                month_tv.setSelected(true);
                one_month_price_tv.setSelected(true);
                billed_month_day_free_tv.setSelected(true);
                year_layout.setSelected(false);
                year_tv.setSelected(false);
                year_price_tv.setSelected(false);
                year_real_price_tv.setSelected(false);
                billed_7days_free_tv.setSelected(false);
                life_time_layout.setSelected(false);
                life_time_tv.setSelected(false);
                life_time_price_tv.setSelected(false);
                billed_life_time_day_free_tv.setSelected(false);
                changeTxt(0, price_list.get(monthly));
                break;
            case R.id.year_layout:
                isType = 2;
                year_layout.setSelected(true);
                year_tv.setSelected(true);
                year_price_tv.setSelected(true);
                year_real_price_tv.setSelected(true);
                billed_7days_free_tv.setSelected(true);
                one_month_layout.setSelected(false);
                month_tv.setSelected(false);
                one_month_price_tv.setSelected(false);
                billed_month_day_free_tv.setSelected(false);
                life_time_layout.setSelected(false);
                life_time_tv.setSelected(false);
                life_time_price_tv.setSelected(false);
                billed_life_time_day_free_tv.setSelected(false);
                changeTxt(1, price_list.get(yearly));

                break;
            case R.id.promotion_life_time_layout:
                isType = 5;
                promotion_life_time_layout.setSelected(true);
                special_life_time_tv.setSelected(true);
                special_life_time_price_tv.setSelected(true);
                special_billed_life_time_day_free_tv.setSelected(true);
                promotion_year_layout.setSelected(false);
                special_year_tv.setSelected(false);
                special_year_price_tv.setSelected(false);
                special_year_real_price_tv.setSelected(false);
                special_billed_year_days_free_tv.setSelected(false);
                promotion_month_layout.setSelected(false);
                special_month_tv.setSelected(false);
                special_month_price_tv.setSelected(false);
                special_month_real_price_tv.setSelected(false);
                special_billed_month_days_free_tv.setSelected(false);
                changeTxt(4, price_list1.get(lifetime));
                break;
            case R.id.promotion_month_layout:
                isType = 3;
                promotion_month_layout.setSelected(true);
                special_month_tv.setSelected(true);
                special_month_price_tv.setSelected(true);
                special_month_real_price_tv.setSelected(true);
                special_billed_month_days_free_tv.setSelected(true);
                promotion_year_layout.setSelected(false);
                special_year_tv.setSelected(false);
                special_year_price_tv.setSelected(false);
                special_year_real_price_tv.setSelected(false);
                special_billed_year_days_free_tv.setSelected(false);
                promotion_life_time_layout.setSelected(false);
                special_life_time_tv.setSelected(false);
                special_life_time_price_tv.setSelected(false);
                special_billed_life_time_day_free_tv.setSelected(false);
                changeTxt(2, price_list.get(special_monthly));

                break;
            case R.id.promotion_year_layout:
                isType = 4;
                promotion_year_layout.setSelected(true);
                special_year_tv.setSelected(true);
                special_year_price_tv.setSelected(true);
                special_year_real_price_tv.setSelected(true);
                special_billed_year_days_free_tv.setSelected(true);
                promotion_month_layout.setSelected(false);
                special_month_tv.setSelected(false);
                special_month_price_tv.setSelected(false);
                special_month_real_price_tv.setSelected(false);
                special_billed_month_days_free_tv.setSelected(false);
                promotion_life_time_layout.setSelected(false);
                special_life_time_tv.setSelected(false);
                special_life_time_price_tv.setSelected(false);
                special_billed_life_time_day_free_tv.setSelected(false);
                changeTxt(3, price_list.get(special_yearly));

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (purchaseHelper != null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;
            handler.removeCallbacks(runnable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.SUBS, "");
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP, "");
        }

        if (purchaseHelper != null) {
            purchaseHelper.getSkuDetails(sku_list, BillingClient.SkuType.SUBS);
            purchaseHelper.getSkuDetails(sku_list1, BillingClient.SkuType.INAPP);
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList.size() > 0) {
            SkuDetails skuDetails = skuDetailsList.get(0);
            if (skuDetails.getType().equals(BillingClient.SkuType.SUBS)) {
                price_list.clear();
                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails_t = skuDetailsList.get(i);
                    price_list.put(skuDetails_t.getSku(), skuDetails_t);
                }
                // The UI update goes through mHandler so it runs on that handler's looper,
                // whichever thread delivered this callback.
                Message message = new Message();
                message.what = 11010;
                mHandler.sendMessage(message);
            }
            if (skuDetails.getType().equals(BillingClient.SkuType.INAPP)) {
                price_list1.clear();

                for (int i = 0; i < skuDetailsList.size(); i++) {
                    SkuDetails skuDetails_t = skuDetailsList.get(i);
                    price_list1.put(skuDetails_t.getSku(), skuDetails_t);

                }

                Message message = new Message();
                message.what = 11011;
                mHandler.sendMessage(message);
            }
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    if (purchaseHelper != null) {
                        // Marks gold locally right away for each purchase handed on. If mHandler
                        // message 0 later fails its time check, it sets isgold false again.
                        purchaseHelper.handlePurchase(purchase, "");
                        MyApplication.shoufei = 1;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isgold", true);
                        editor.apply();
                    }
                }
            }
        } else {
            //fail
            if (from != -1) {
                // Failure events use the plan groups from the launch path: isType 1 and 3 are
                // monthly, 2 and 4 yearly, 5 lifetime. The last argument is 0.
                switch (isType) {
                    case 1:
                    case 3:
                        firebaseEventHelper.LogEvent(from, -1, 1, 0);
                        break;
                    case 2:
                    case 4:
                        firebaseEventHelper.LogEvent(from, -1, 2, 0);
                        break;
                    case 5:
                        firebaseEventHelper.LogEvent(from, -1, 3, 0);
                        break;

                    default:
                        break;
                }
            }
            // A yearly plan without a free trial also logs failure event (7, 2, -1, 0). Its
            // success counterpart, with last argument 1, is in onPurchaseSetUsed.
            if ((isType == 2 && price_list.get(yearly) != null && TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod())) ||
                    (isType == 4 && price_list.get(special_yearly) != null && TextUtils.isEmpty(price_list.get(special_yearly).getFreeTrialPeriod()))){
                firebaseEventHelper.LogEvent(7, 2, -1, 0);
            }

        }

    }

    @Override
    public void onPurchaseSetUsed(Purchase pchase) {
        new Thread(() -> {
            if (!sp.getString("expiredToken", "").equals(pchase.getPurchaseToken())) {
                MyApplication.vipStatus = 1;
                // finish() only schedules the close. The rest of this thread keeps running, and
                // mHandler still handles the messages sent below.
                finish();
                // Uses the same network correction as the promotion clock. It is set before
                // message 0 is sent, and message 0 compares IabGc against it.
                currentTime = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
                String initial_version = sp.getString(userID + "_version_info", "");
                // The open count from iap_count is reported with the purchase and then reset to 0,
                // but only when Utils.isNewUser accepts the stored version info.
                if (Utils.isNewUser(initial_version, "5.0.2")) {
                    int iap_count = sp.getInt("iap_count", 0);
                    Bundle params = new Bundle();
                    params.putString("iap_count", "" + iap_count);
                    mFirebaseAnalytics.logEvent("X_Purchased_IAP_POPUP", params);

                    SharedPreferences.Editor editor1 = sp.edit();
                    editor1.putInt("iap_count", 0);
                    editor1.apply();
                }

                // logUserBuyEvent's first argument is 0 when no userID is stored and 1 otherwise.
                // The second is 0 for monthly and 1 for yearly. Only the regular ids count here,
                // and log24SpecialEvent's first argument is 3 or 1 depending on whether the
                // promotion has ended.
                if (userID.equals("")) {
                    if (pchase.getSkus().get(0).equals(monthly)) {
                        firebaseEventHelper.logUserBuyEvent(0, 0);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 2);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 2);
                        }
                    }
                    if (pchase.getSkus().get(0).equals(yearly)) {
                        firebaseEventHelper.logUserBuyEvent(0, 1);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 3);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 3);
                        }
                    }
                } else {
                    if (pchase.getSkus().get(0).equals(monthly)) {
                        firebaseEventHelper.logUserBuyEvent(1, 0);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 2);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 2);
                        }
                    }
                    if (pchase.getSkus().get(0).equals(yearly)) {
                        firebaseEventHelper.logUserBuyEvent(1, 1);

                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 3);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 3);
                        }
                    }
                }
                // A special id logs the during-promotion event (first argument 2), plus an extra
                // event with first argument 0 when from is 24. It then marks the purchase as
                // special.
                boolean is_special_pay = false;
                if (pchase.getSkus().get(0).equals(special_monthly)) {
                    if (from == 24) {
                        firebaseEventHelper.log24SpecialEvent(0, 2);
                    }
                    firebaseEventHelper.log24SpecialEvent(2, 2);
                    is_special_pay = true;
                }

                if (pchase.getSkus().get(0).equals(special_yearly)) {
                    if (from == 24) {
                        firebaseEventHelper.log24SpecialEvent(0, 3);
                    }
                    firebaseEventHelper.log24SpecialEvent(2, 3);
                    is_special_pay = true;
                }

                // Lifetime always logs logUserBuyEvent(1, 2), whether or not a userID is stored.
                if (pchase.getSkus().get(0).equals(lifetime)) {
                    firebaseEventHelper.logUserBuyEvent(1, 2);

                    if (sp.getBoolean("is_show_24_limited_offer", false)) {
                        firebaseEventHelper.log24SpecialEvent(3, 4);
                    } else {
                        firebaseEventHelper.log24SpecialEvent(1, 4);
                    }
                }

                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userID + "_init_gold_view_count", false);

                // After a special purchase, the promotion flags and start time return to their
                // defaults and all four _User_Count flags to true. The promotion and its
                // open-event funnel can then run again.
                if (is_special_pay) {
                    editor.putLong("show_special_start_time", 0);
                    editor.putBoolean("is_show_24_special_time", false);
                    editor.putBoolean("show_24_hour_promotion_banner", false);
                    editor.putBoolean("is_show_24_limited_offer", false);

                    editor.putBoolean(userID + "_User_Count", true);
                    editor.putBoolean(userID + "_User_Count_Before", true);
                    editor.putBoolean(userID + "_User_Count_Into", true);
                    editor.putBoolean(userID + "_User_Count_After", true);


                }
                editor.apply();

                // Subscription path, covering both regular and special monthly and yearly ids.
                if (pchase.getSkus().get(0).equals(monthly) || pchase.getSkus().get(0).equals(special_monthly) ||
                        pchase.getSkus().get(0).equals(yearly)||pchase.getSkus().get(0).equals(special_yearly)) {
                    GregorianCalendar mGc1 = new GregorianCalendar();
                    // Utils.getPurchaseDate receives the id, token and package name. Its result
                    // becomes MyApplication.IabGc as a clone, so the static value does not share
                    // an object with mGc1.
                    mGc1.setTimeInMillis(Utils.getPurchaseDate(pchase.getSkus().get(0), pchase.getPurchaseToken(),pchase.getPackageName()));
                    MyApplication.IabGc = (GregorianCalendar) mGc1.clone();
                    SharedPreferences.Editor editor3 = sp.edit();
                    // The token and sku are stored here because mHandler message 0 reads them back
                    // from preferences for the Parse update. apply makes them visible in memory
                    // before that message runs.
                    editor3.putInt("paymentState", 1);
                    editor3.putString("purchaseToken", pchase.getPurchaseToken());
                    editor3.putString("purchaseSku", pchase.getSkus().get(0));
                    editor3.apply();
                    if (from != -1) {
                        if (pchase.getSkus().get(0).equals(monthly) || pchase.getSkus().get(0).equals(special_monthly)) {
                            firebaseEventHelper.LogEvent(from, -1, 1, 1);
                        }
                        if (pchase.getSkus().get(0).equals(yearly)||pchase.getSkus().get(0).equals(special_yearly)) {
                            firebaseEventHelper.LogEvent(from, -1, 2, 1);
                        }
                    }
                    if (price_list.get(yearly) != null && pchase.getSkus().get(0).equals(yearly)
                            && TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod())) {
                        firebaseEventHelper.LogEvent(7, 2, -1, 1);
                    }
                    if (price_list.get(special_yearly) != null && pchase.getSkus().get(0).equals(special_yearly)
                            && TextUtils.isEmpty(price_list.get(special_yearly).getFreeTrialPeriod())) {
                        firebaseEventHelper.LogEvent(7, 2, -1, 1);
                    }
                    // Sent last, so currentTime, IabGc and the stored token and sku are all in
                    // place when the handler checks them.
                    mHandler.sendEmptyMessage(0);
                }

                if (pchase.getSkus().get(0).equals(lifetime)) {
                    if (from != -1) {
                        firebaseEventHelper.LogEvent(from, -1, 3, 1);
                    }
                    // Lifetime needs no purchase time: message 1 grants gold without a time
                    // comparison.
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();

    }


    @Override
    public void onNoPurchase() {
        // Only logs; the screen is left unchanged.
        Log.e("m_test", "No Purchase");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sp.getBoolean("isgold", false)) {
                finish();
                return false;
            } else if (sp.getBoolean("is_show_24_limited_offer", false)) {
                finish();
                return false;
            } else {
                if (MyApplication.isChristmasDay||MyApplication.isNewYear) {
                    finish();
                    return false;
                } else {
                    if (!sp.getBoolean("is_show_24_special_time", false)) {
                        gold_layout.setVisibility(View.GONE);
                        special_layout.setVisibility(View.VISIBLE);
                        premium_title_tv.setVisibility(View.GONE);
                        premium_title_tv1.setText(mActivity.getResources().getString(R.string.limited_time_offer));
                        changeTxt(3, price_list.get(special_yearly));
                        promotion_year_layout.setSelected(true);
                        special_year_tv.setSelected(true);
                        special_year_price_tv.setSelected(true);
                        special_year_real_price_tv.setSelected(true);
                        special_billed_year_days_free_tv.setSelected(true);
                    }
                    show24SpecialTimeDialog();
                    return false;
                }
            }
        }
        return false;

    }


    private void show24SpecialTimeDialog() {
        // A value of 0 means no promotion start has been recorded, so the first dialog stores the
        // current network-corrected time and opens the 24-hour window. Later calls keep that
        // original start.
        if (sp.getLong("show_special_start_time", 0) == 0) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("show_special_start_time", System.currentTimeMillis() + sp.getLong("network_time_difference", 0));
            editor.apply();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View convertView = inflater.inflate(R.layout.dialog_24_limited_time, null);
        builder.setView(convertView);
        builder.setCancelable(false);

        RelativeLayout top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
        LinearLayout back_layout = (LinearLayout) convertView.findViewById(R.id.premium_back_layout);
        TextView time_offer_tv = (TextView) convertView.findViewById(R.id.time_offer_tv);
        time_offer_tv.setTypeface(typeface);

        TextView off_24_hours_tv = (TextView) convertView.findViewById(R.id.off_24_hours_tv);
        String disPricePre = mActivity.getResources().getString(R.string.off_24_hours);
        // special_price is written by mHandler message 11010, for example "50%". While it is
        // empty, the off_24_hours text keeps its X placeholder.
        String sale = sp.getString("special_price", "");
        if (!TextUtils.isEmpty(sale)) {
            disPricePre = disPricePre.replace("X", sale);
        }
        off_24_hours_tv.setText(disPricePre);

        time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        time_tv.setTypeface(typeface);
        // time_tv is assigned before runnable is posted so the first tick can fill it.
        handler.post(runnable);

        TextView retain_message_tv = (TextView) convertView.findViewById(R.id.retain_message_tv);
        TextView learn_more_tv = (TextView) convertView.findViewById(R.id.learn_more_tv);
        LinearLayout retain_layout = (LinearLayout) convertView.findViewById(R.id.retain_layout);
        LinearLayout retain_leave_layout = (LinearLayout) convertView.findViewById(R.id.retain_leave_layout);
        LinearLayout retain_back_layout = (LinearLayout) convertView.findViewById(R.id.retain_back_layout);

        // On the first display, before the special-time flag is set, the dialog shows the offer
        // text, back and learn more. Later displays show the retain message with leave and back
        // buttons instead. Leave also closes the activity.
        if (!sp.getBoolean("is_show_24_special_time", false)) {
            back_layout.setVisibility(View.VISIBLE);
            off_24_hours_tv.setVisibility(View.VISIBLE);
            time_tv.setTextColor(mActivity.getResources().getColor(R.color.christmas_btn_color));
            learn_more_tv.setVisibility(View.VISIBLE);
            retain_layout.setVisibility(View.GONE);
            retain_message_tv.setVisibility(View.GONE);
        } else {
            back_layout.setVisibility(View.GONE);
            learn_more_tv.setVisibility(View.GONE);
            off_24_hours_tv.setVisibility(View.GONE);
            time_tv.setTextColor(mActivity.getResources().getColor(R.color.black_11));
            retain_layout.setVisibility(View.VISIBLE);
            retain_message_tv.setVisibility(View.VISIBLE);
        }
        back_layout.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        learn_more_tv.setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        retain_leave_layout.setOnClickListener(v -> {
            alertDialog.dismiss();
            finish();
        });

        retain_back_layout.setOnClickListener(v -> {
            alertDialog.dismiss();
        });


        // The dialog cannot be cancelled by touch or back, so the buttons above, which all call
        // dismiss, are its way to close and trigger the dismiss listener below.
        alertDialog = builder.create();
        alertDialog.show();

        // The first dismissal sets is_show_24_special_time and show_24_hour_promotion_banner. That
        // starts the promotion as seen by showSpecialView, onResume, onCreate and later dialogs.
        alertDialog.setOnDismissListener((DialogInterface dialog) -> {
            if (!sp.getBoolean("is_show_24_special_time", false)) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("is_show_24_special_time", true);
                editor.putBoolean("show_24_hour_promotion_banner", true);
                editor.apply();
            }
        });


        // Runs after the dialog's first layout, once the measured width is known, then removes
        // itself so it runs only once. The top banner is sized to a 280:76 ratio: an 840 px wide
        // view gives 840 * 76 / 280 = 228 px.
        convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Window window = alertDialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                int width = convertView.getMeasuredWidth(); // 获取宽度

                int top_Width = width;
                int top_Height = top_Width * 76 / 280;
                LinearLayout.LayoutParams layoutParams_top = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
                layoutParams_top.height = top_Height;
                layoutParams_top.width = top_Width;
                top_layout.requestLayout();


                // 设置宽度
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) convertView.getLayoutParams();
                lp.width = width;
                lp.gravity = Gravity.CENTER;
                convertView.requestLayout();
                // The window's decor gets zero padding and a transparent background, so only the
                // inflated view is drawn.
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
                convertView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Sets the billed text of one card and both upgrade texts from its SkuDetails. The type codes
     * are 0 monthly, 1 yearly, 2 special monthly, 3 special yearly and 4 lifetime. Null details
     * change nothing, which is what happens before prices have loaded.
     */
    private void changeTxt(int type, SkuDetails skuDetails) {
        if (type == 0 || type == 2) {
            if (skuDetails != null) {
                String sale_str = null;
                int days = -1;
                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                    String tip = mActivity.getResources().getString(R.string.seven_day_free);
                    days = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                    tip = tip.replace("X", "" + days);
                    if (type == 0) {
                        billed_month_day_free_tv.setText(tip);
                    }
                    if (type == 2) {
                        special_billed_month_days_free_tv.setText(tip);
                    }
                } else {
                    if (type == 0) {
                        billed_month_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                    }
                    if (type == 2) {
                        special_billed_month_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                    }
                }
                // days stays -1 when there is no trial, and the _free label variant is used. "XX"
                // is replaced with the price before "X" with the days, because replacing "X" first
                // would also change both letters of "XX". For example, a price of 4.99 and 7 days
                // fill upgrade_month_label with both values.
                if (days != -1) {
                    sale_str = getString(R.string.upgrade_month_label).replace("XX", skuDetails.getPrice());
                    sale_str = sale_str.replace("X", "" + days);
                } else {
                    sale_str = getString(R.string.upgrade_month_label_free).replace("XX", skuDetails.getPrice());
                }

                upgrade_tv.setText(sale_str);
                upgrade_message_tv.setText(R.string.billed_message);

            }
        }

        if (type == 1 || type == 3) {
            if (skuDetails != null) {
                String sale_str = null;
                int days = -1;
                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                    String tip = mActivity.getResources().getString(R.string.seven_day_free);
                    days = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                    tip = tip.replace("X", "" + days);
                    if (type == 1) {
                        billed_7days_free_tv.setText(tip);
                    }
                    if (type == 3) {
                        special_billed_year_days_free_tv.setText(tip);
                    }
                } else {
                    if (type == 1) {
                        billed_7days_free_tv.setText(mActivity.getResources().getString(R.string.billed_yearly));
                    }
                    if (type == 3) {
                        special_billed_year_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_yearly));
                    }
                }

                // The yearly texts follow the same order: price into "XX", then days into "X". The
                // yearly message string replaces the monthly one.
                if (days != -1) {
                    sale_str = getString(R.string.upgrade_year_label).replace("XX", skuDetails.getPrice());
                    sale_str = sale_str.replace("X", "" + days);
                } else {
                    sale_str = getString(R.string.upgrade_year_label_free).replace("XX", skuDetails.getPrice());
                }


                upgrade_tv.setText(sale_str);
                upgrade_message_tv.setText(R.string.billed_message1);
            }

        }
        if (type == 4) {
            if (skuDetails != null) {
                String sale_str = null;
                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                    String tip = mActivity.getResources().getString(R.string.seven_day_free);
                    int days = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                    tip = tip.replace("X", "" + days);
                    billed_life_time_day_free_tv.setText(tip);
                    special_billed_life_time_day_free_tv.setText(tip);
                } else {
                    billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                    special_billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                }

                // Lifetime has no trial wording on the button, only the price, and the billing
                // message below the button is cleared.
                sale_str = getString(R.string.upgrade_lifetime_label).replace("XX", skuDetails.getPrice());
                upgrade_tv.setText(sale_str);
                upgrade_message_tv.setText("");
            }

        }

    }

    // Extracts the digits of a billing period such as "P7D" or "P1W"; weeks are converted to days, 7 if none found
    private int getDaysFreeNum(String input) {
        // Collects every digit in the string and joins them, then multiplies by 7 if the string
        // contains W. For example, "P3D" gives 3 and "P2W" gives 14. A null or empty input leaves
        // the builder empty and returns 7 before input.contains is reached.
        StringBuilder stringBuilder = new StringBuilder();
        if (input == null || "".equals(input)) {
        } else {
            for (int i = 0; i < input.length(); i++) {
                // 48 to 57 are the character codes of '0' to '9'.
                if (input.charAt(i) >= 48 && input.charAt(i) <= 57) {
                    stringBuilder.append(input.charAt(i));
                }
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return 7;
        } else {
            if (input.contains("W")) {
                return Integer.parseInt(stringBuilder.toString()) * 7;
            } else {
                return Integer.parseInt(stringBuilder.toString());
            }
        }
    }


}
