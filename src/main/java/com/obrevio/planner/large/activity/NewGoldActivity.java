/*
 * Shows the premium purchase screen as a dialog-styled activity. It offers monthly, yearly and
 * lifetime plans, or a discounted promotional set while a 24-hour offer window runs, and sells the
 * chosen plan through a PurchaseHelper. The helper's connection callback queries owned purchases
 * and product details. The details fill two maps, one for subscriptions and one for one-time
 * products, and a main-looper Handler copies prices, trial texts and savings percentages into the
 * plan cells. Tapping a cell sets isType and rewrites the caption through changeTxt, and the
 * continue button launches billing for the SKU that isType names. Confirmed purchases are
 * processed on a worker thread, which hands the gold-status update back to that Handler; the offer
 * state lives in shared preferences, and a one-second ticker counts the window down.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for every plan cell and for the back and continue buttons, and
 * receives the PurchaseHelper callbacks implemented further down.
 */
public class NewGoldActivity extends BaseActivity implements View.OnClickListener, PurchaseHelper.PurchaseHelperListener {
    /**
     * Entry source read from the "from" extra. It is -1 when the extras lack that key, but stays 0
     * when the intent carries no extras at all. Source analytics run only when it is not -1, and a
     * value of 24 adds an extra event for promotional purchases.
     */
    private int from;
    private SharedPreferences sp;
    private String userID;

    private LinearLayout gold_layout;
    private TextView premium_title_tv;
    private TextView premium_title_tv1;
    private TextView premium_time_tv;
    /**
     * Dialog size in pixels, set in onCreate. Portrait uses three quarters of the screen width and
     * two thirds of its height; landscape uses half the width and leaves the height at 0, unused.
     * Integer division runs first, so a 1080 x 2400 portrait screen gives 1080 / 4 * 3 = 810 and
     * 2400 / 3 * 2 = 1600.
     */
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Width of each of the three plan cells, shared out of the dialog width after padding is
     * removed; the arithmetic is in onCreate.
     */
    private int width;
    private Activity mActivity;
    /**
     * Most recent offer dialog. The button lambdas dismiss through this field, and it is assigned
     * by builder1.create() before show(), so it is set by the time a button can be tapped.
     */
    private AlertDialog alertDialog;
    /**
     * Countdown text inside the offer dialog. It is null until show24SpecialTimeDialog runs, and
     * the ticker checks for that before writing to it.
     */
    private TextView time_tv;

    private Typeface typeface;

    private LinearLayout one_month_layout;
    private TextView month_tv;
    private TextView one_month_price_tv;
    private TextView billed_month_day_free_tv;
    /**
     * Picks which of the two restriction panels initView shows. It is computed in onCreate from
     * the shoufei value and this user's stored version info.
     */
    private boolean isFreeUser;

    private RelativeLayout year_layout;
    private TextView year_tv;
    private TextView year_price_tv;
    private TextView year_real_price_tv;
    private TextView billed_7days_free_tv;
    private TextView save_year_tv;

    private LinearLayout life_time_layout;
    private TextView life_time_tv;
    private TextView life_time_price_tv;
    private TextView billed_life_time_day_free_tv;

    private LinearLayout special_layout;
    private LinearLayout promotion_year_layout;
    private TextView special_year_tv;
    private TextView special_year_price_tv;
    private TextView special_year_real_price_tv;
    private TextView special_save_year_tv;

    private LinearLayout promotion_month_layout;

    private LinearLayout promotion_life_time_layout;
    private TextView special_life_time_tv;
    private TextView special_life_time_price_tv;
    private TextView special_billed_life_time_day_free_tv;

    private TextView upgrade_tv;
    private TextView upgrade_message_tv;

    private TextView special_month_tv;
    private TextView special_month_price_tv;
    private TextView special_save_month_tv;

    /**
     * Plan the continue button buys: 1 monthly, 2 yearly, 3 promotional monthly, 4 promotional
     * yearly, 5 lifetime. It starts at 2 because yearly is preselected, and onCreate moves it to 4
     * while the offer window is open. changeTxt numbers the same plans differently, from 0 to 4.
     */
    private int isType = 2;

    /**
     * Subscription product details keyed by SKU, replaced wholesale by onSkuQueryResponse. Lookups
     * return null until the query has answered, so readers below either check for null or run
     * inside a try block.
     */
    private Map<String, SkuDetails> price_list = new HashMap();
    /**
     * One-time product details keyed by SKU, filled the same way; only the lifetime SKU is
     * requested into it.
     */
    private Map<String, SkuDetails> price_list1 = new HashMap();
    private FirebaseAnalytics mFirebaseAnalytics;

    private PurchaseHelper purchaseHelper;
    /**
     * Product identifiers. The standard yearly price is shown against line_yearly, struck through,
     * and each promotional price against its standard counterpart. sku_list and sku_list1 in
     * initData decide which identifiers are queried as subscriptions and which as one-time
     * products.
     */
    private static final String special_monthly = "planner_ars_monthly_t2";
    private static final String monthly = "planner_ars_monthly_t4";
    private static final String line_yearly = "planner_ars_yearly_t48";
    private static final String yearly = "plannerpro_171211";
    private static final String special_yearly = "plannerpro_160324";
    private static final String lifetime = "bs_pp_lt_t30";
    private ArrayList<String> sku_list;
    private ArrayList<String> sku_list1;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * True while the promotional panel is active. The price handler uses it to choose whether the
     * standard or the promotional yearly product writes the upgrade caption.
     */
    private boolean isSpecial = false;
    private TextView special_month_real_price_tv;
    private TextView special_billed_month_days_free_tv;
    private TextView special_billed_year_days_free_tv;

    /**
     * Created while the activity is built, on the main thread, so its messages run on the main
     * looper. onSkuQueryResponse and the worker thread in onPurchaseSetUsed send here, which moves
     * view and status updates onto that looper. The codes are: 0 subscription bought, 1 lifetime
     * bought, 11010 subscription prices ready, 11011 one-time prices ready.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 0:
                    try {
                        // Token and SKU were written by onPurchaseSetUsed just before it sent this
                        // message. apply() updates the in-memory preferences at once, so these
                        // reads see them even while the disk write is pending.
                        String purchaseSku = sp.getString("purchaseSku", "");
                        String purchaseToken = sp.getString("purchaseToken", "");
                        // Both values are set in onPurchaseSetUsed before this message is sent:
                        // IabGc from the purchase date, and currentTime from the network-corrected
                        // clock. A zero currentTime means no purchase was processed here, and then
                        // nothing changes.
                        if (MyApplication.IabGc != null && currentTime != 0) {
                            // Gold status is granted only when the IabGc time lies after
                            // currentTime; otherwise the else branch clears the local flag.
                            if (MyApplication.IabGc.getTimeInMillis() > currentTime) {
                                MyApplication.changeGold = true;
                                MyApplication.shoufei = 1;

                                SharedPreferences.Editor sp_editor = sp.edit();
                                sp_editor.putBoolean("isgold", true);
                                sp_editor.putInt("first_dialog_count", 0);
                                sp_editor.putBoolean("first_gold_dialog", true);
                                sp_editor.putInt("expiredTime", 0);
                                // The fresh calendar copies the IabGc instant, so the stored
                                // millisecond value and the formatted purchaseDate below come from
                                // the same time.
                                GregorianCalendar gregorianCalendar = new GregorianCalendar();
                                gregorianCalendar.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                sp_editor.putLong(userID + "purchase", gregorianCalendar.getTimeInMillis());
                                sp_editor.apply();
                                MyApplication.vipStatus = 1;
                                // With a logged-in Parse user, the fields are saved directly.
                                // Otherwise the user row is looked up by its userID column and the
                                // first match is updated. Both paths write the same fields, and
                                // purchaseDate_Free7 is added only for the two yearly subscription
                                // SKUs.
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                if (currentUser != null) {
                                    currentUser.put("purchaseDate", DateFormatHelper.get15StringTime(gregorianCalendar.getTimeInMillis()));
                                    currentUser.put("changeDate", true);
                                    if (purchaseSku.equals(yearly) || purchaseSku.equals(special_yearly)) {
                                        currentUser.put("purchaseDate_Free7", true);
                                    }
                                    currentUser.put("purchaseToken", purchaseToken);
                                    currentUser.put("purchaseSku", purchaseSku);
                                    currentUser.saveInBackground();
                                } else {
                                    ParseQuery query = ParseQuery.getQuery(ParseUser.class);
                                    query.whereEqualTo("userID", userID);
                                    query.findInBackground(new FindCallback<ParseUser>() {
                                        @Override
                                        public void done(List<ParseUser> list, ParseException e) {
                                            // A query error or an empty result leaves the server
                                            // record unchanged; the local preferences above are
                                            // already written either way.
                                            if (e == null) {
                                                if (list != null && list.size() > 0) {
                                                    ParseUser parseUser = (ParseUser) list.get(0);
                                                    parseUser.setObjectId(parseUser.getObjectId());
                                                    parseUser.put("purchaseDate", DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis()));
                                                    parseUser.put("changeDate", true);
                                                    if (purchaseSku.equals(yearly) || purchaseSku.equals(special_yearly)) {
                                                        parseUser.put("purchaseDate_Free7", true);
                                                    }
                                                    parseUser.put("purchaseToken", purchaseToken);
                                                    parseUser.put("purchaseSku", purchaseSku);
                                                    parseUser.saveInBackground();
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Not gold: only the in-memory status and the isgold preference
                                // change, and the server record is left alone.
                                MyApplication.changeGold = false;
                                MyApplication.shoufei = 2;
                                SharedPreferences.Editor sp_editor = sp.edit();
                                sp_editor.putBoolean("isgold", false);
                                sp_editor.apply();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Lifetime purchase: there is no date to compare, so gold status is set
                // unconditionally. A userID-prefixed _is_gold flag is stored as well, and the
                // server purchaseDate gets the fixed marker "gold" instead of a formatted time.
                case 1:
                    try {
                        MyApplication.changeGold = true;
                        MyApplication.shoufei = 1;

                        SharedPreferences.Editor sp_editor = sp.edit();
                        sp_editor.putBoolean("isgold", true);
                        sp_editor.putBoolean(userID + "_is_gold", true);
                        sp_editor.putInt("first_dialog_count", 0);
                        sp_editor.putBoolean("first_gold_dialog", true);
                        sp_editor.putInt("expiredTime", 0);
                        sp_editor.apply();


                        ParseUser currentUser = ParseUser.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.put("purchaseDate", "gold");
                            currentUser.put("changeDate", true);
                            currentUser.saveInBackground();
                        } else {
                            ParseQuery query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground(new FindCallback<ParseUser>() {
                                @Override
                                public void done(List<ParseUser> list, ParseException e) {
                                    if (e == null) {
                                        if (list != null && list.size() > 0) {
                                            ParseUser parseUser = (ParseUser) list.get(0);
                                            parseUser.setObjectId(parseUser.getObjectId());
                                            parseUser.put("purchaseDate", "gold");
                                            parseUser.put("changeDate", true);
                                            parseUser.saveInBackground();
                                        }
                                    }
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Subscription prices have arrived. The loop walks sku_list and handles each entry
                // by its SKU. line_yearly has no branch of its own and is read only as the
                // struck-through reference for yearly.
                case 11010:
                    try {
                        for (String sku : sku_list) {
                            // This assumes every listed SKU came back from the query. An absent
                            // one throws on the next line, the catch below logs it, and the rest
                            // of this pass is skipped.
                            SkuDetails skuDetails = price_list.get(sku);

                            if (skuDetails.getSku().equals(monthly)) {
                                //月
                                one_month_price_tv.setText(skuDetails.getPrice());
                                // Trial text: the X in the seven_day_free template is replaced by
                                // the parsed trial length, so a one-week period gives 7. Without a
                                // trial, the plain monthly billing text is used.
                                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                    String day_ = mActivity.getResources().getString(R.string.seven_day_free);
                                    int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                                    String s = day_.replace("X", days_free_num + "");
                                    billed_month_day_free_tv.setText(s);
                                } else {
                                    billed_month_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                                }
                            }

                            if (skuDetails.getSku().equals(yearly)) {
                                //年
                                year_price_tv.setText(skuDetails.getPrice());
                                year_real_price_tv.setText(price_list.get(line_yearly).getPrice());
                                // The paint flag draws the reference price struck through, and
                                // anti-aliasing is switched on for the same paint.
                                year_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                year_real_price_tv.getPaint().setAntiAlias(true);
                                // saving in percent, integer part only
                                String divide = (1 - Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(line_yearly).getPriceAmountMicros())) * 100 + "";
                                String[] price = divide.split("\\.");
                                if (Utils.isNumeric(price[0])) {
                                    if (!price[0].equals("0")) {
                                        int temp = Integer.parseInt(price[0]);
                                        String save_y = getResources().getString(R.string.save_N);
                                        String note_y = save_y.replace("N", temp + "%");

                                        save_year_tv.setVisibility(View.VISIBLE);
                                        save_year_tv.setText(note_y);
                                    } else {
                                        save_year_tv.setVisibility(View.GONE);
                                    }
                                }

                                // The yearly caption is written here only when the standard panel
                                // is active, so a price reply does not overwrite the promotional
                                // caption. The special_yearly branch below handles the opposite
                                // case.
                                if (!isSpecial) {
                                    changeTxt(1, skuDetails);
                                }

                            }


                            // Promotional monthly is compared with the standard monthly price
                            // using the same percentage formula. Its saving is not stored, and its
                            // caption is not rewritten here, so the caption changes only when the
                            // cell is tapped.
                            if (skuDetails.getSku().equals(special_monthly)) {
                                //促销月
                                special_month_price_tv.setText(skuDetails.getPrice());
                                special_month_real_price_tv.setText(price_list.get(monthly).getPrice());
                                special_month_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                special_month_real_price_tv.getPaint().setAntiAlias(true);
                                String divide = (1 - Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(monthly).getPriceAmountMicros())) * 100 + "";
                                String[] price = divide.split("\\.");
                                if (Utils.isNumeric(price[0])) {
                                    if (!price[0].equals("0")) {
                                        int temp = Integer.parseInt(price[0]);
                                        String save_y = getResources().getString(R.string.save_N);
                                        String note_y = save_y.replace("N", temp + "%");
                                        special_save_month_tv.setVisibility(View.VISIBLE);
                                        special_save_month_tv.setText(note_y);
                                    } else {
                                        special_save_month_tv.setVisibility(View.GONE);
                                    }
                                }
                                if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                    String day_ = mActivity.getResources().getString(R.string.seven_day_free);
                                    int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                                    String s = day_.replace("X", days_free_num + "");
                                    special_billed_month_days_free_tv.setText(s);
                                } else {
                                    special_billed_month_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                                }
                            }

                            // Promotional yearly is compared with the standard yearly price, not
                            // with line_yearly.
                            if (skuDetails.getSku().equals(special_yearly)) {
                                //促销年
                                special_year_price_tv.setText(skuDetails.getPrice());
                                special_year_real_price_tv.setText(price_list.get(yearly).getPrice());
                                special_year_real_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                special_year_real_price_tv.getPaint().setAntiAlias(true);
                                String divide = (1 - Double.parseDouble("" + skuDetails.getPriceAmountMicros()) / Double.parseDouble("" + price_list.get(yearly).getPriceAmountMicros())) * 100 + "";
                                String[] price = divide.split("\\.");
                                if (Utils.isNumeric(price[0])) {
                                    if (!price[0].equals("0")) {
                                        int temp = Integer.parseInt(price[0]);
                                        String save_y = getResources().getString(R.string.save_N);
                                        String note_y = save_y.replace("N", temp + "%");
                                        special_save_year_tv.setVisibility(View.VISIBLE);
                                        special_save_year_tv.setText(note_y);

                                        // Only the promotional yearly saving is kept in
                                        // preferences. show24SpecialTimeDialog later puts it into
                                        // the off_24_hours text, which stays as the plain template
                                        // until this has run once.
                                        SharedPreferences.Editor sp_editor = sp.edit();
                                        sp_editor.putString("special_price", temp + "%");
                                        sp_editor.apply();
                                    } else {
                                        special_save_year_tv.setVisibility(View.GONE);
                                    }
                                }

                                if (isSpecial) {
                                    changeTxt(3, skuDetails);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // One-time prices have arrived. The lifetime price and billing text go into both
                // the standard and the promotional lifetime cells, because both panels sell the
                // same product. With a trial, the day text is built as it is for subscriptions;
                // otherwise the billed-once text is used.
                case 11011:
                    try {
                        for (String sku : sku_list1) {
                            SkuDetails skuDetails = price_list1.get(sku);

                            life_time_price_tv.setText(skuDetails.getPrice());
                            special_life_time_price_tv.setText(skuDetails.getPrice());

                            if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                                String day_x1 = mActivity.getResources().getString(R.string.seven_day_free);
                                int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                                String s = day_x1.replace("X", days_free_num + "");
                                billed_life_time_day_free_tv.setText(s);
                                special_billed_life_time_day_free_tv.setText(s);
                            } else {
                                billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                                special_billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
            }
            return false;
        }
    });

    /**
     * Network-corrected time of the last processed purchase, set on the worker thread in
     * onPurchaseSetUsed. It stays 0 until then, and the purchase message treats 0 as no data.
     */
    private long currentTime = 0;

    /**
     * One day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000; this is the length of the
     * promotional window.
     */
    private long hours_time_24 = 24 * 60 * 60 * 1000;

    /**
     * Ticker handler for the offer countdown; runnable sends it message 0 once a second.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    // The start was stored as device time plus network_time_difference, so
                    // subtracting the difference turns it back into device time. Example: a stored
                    // start of 1,000,005,000 with a difference of 5,000 gives a device start of
                    // 1,000,000,000. One hour later passTime is 3,600,000 and finalTime is
                    // 82,800,000, shown as 23 hours left.
                    long special_time = sp.getLong("show_special_start_time", 0);
                    long network_time_difference = sp.getLong("network_time_difference", 0);
                    long special_start_time = special_time - network_time_difference;
                    long passTime = System.currentTimeMillis() - special_start_time;
                    long finalTime = hours_time_24 - passTime;
                    // The dialog countdown is written only while time remains; at zero it is not
                    // cleared and keeps its last value.
                    if (finalTime > 0) {
                        if (time_tv != null) {
                            time_tv.setText(Utils.getFormatHMS(finalTime));
                        }
                    }

                    // When the window has ended, the ticker removes itself and switches back to
                    // the standard panel with yearly selected. It also marks the offer as used, so
                    // this screen no longer offers it.
                    if (premium_time_tv != null) {
                        if (finalTime > 0) {
                            premium_time_tv.setVisibility(View.VISIBLE);
                            premium_time_tv.setText(Utils.getFormatHMS(finalTime));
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

                            SharedPreferences.Editor sp_editor = sp.edit();
                            sp_editor.putBoolean("is_show_24_limited_offer", true);
                            sp_editor.putBoolean("show_24_hour_promotion_banner", false);
                            sp_editor.apply();
                        }

                    }

                    break;
            }
            return false;
        }
    });


    /**
     * requestWindowFeature must come before setContentView adds the content; the dialog theme and
     * the disabled outside-touch close make the activity act as a modal dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setTheme(R.style.MyDialogTheme);

        mActivity = this;
        setContentView(R.layout.activity_new_gold);

        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("from", -1);
        }

        // Mode 0 is MODE_PRIVATE. The file named after the package plus "_preferences" is the
        // default preference file, so these keys are shared with the rest of the app.
        sp = getSharedPreferences(getPackageName() + "_preferences", 0);
        userID = sp.getString("userID", "");
        String access_time = sp.getString(userID + "_version_info", "");
        isFreeUser = MyApplication.shoufei == 2 && Utils.isNewUser(access_time, "5.2.1");
        typeface = Typeface.createFromAsset(this.getAssets(), "fonts/Roboto_Medium.ttf");

        // The display metrics are in pixels; the dialog width and height come from them as
        // described at the dialogWidth field.
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogWidth = outMetrics.widthPixels / 4 * 3;
            dialogHeight = outMetrics.heightPixels / 3 * 2;
        } else {
            dialogWidth = outMetrics.widthPixels / 2;
        }
        // Three cells share the dialog width after 16 dp is removed twice, 16 dp twice more and 6
        // dp once. At 3 px per dp and an 810 px dialog: (810 - 96 - 96 - 18) / 3 = 200 px. The
        // month and lifetime cells later take 6 dp less (182 px), while the yearly cell keeps the
        // full 200.
        width = (dialogWidth - Utils.dip2px(mActivity, 16) * 2 - Utils.dip2px(mActivity, 16) * 2 - Utils.dip2px(mActivity, 6)) / 3;

        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        SharedPreferences.Editor sp_editor = sp.edit();
        // Counts how many times this screen has opened. onPurchaseSetUsed reports the count and
        // resets it to 0 after a purchase by a user who passes its Utils.isNewUser check.
        int iap_count = sp.getInt("iap_count", 0);
        iap_count = iap_count + 1;
        sp_editor.putInt("iap_count", iap_count);
        sp_editor.apply();

        // One-off visit logging per user. The screen open is logged once for each offer stage:
        // before the window (1), inside it (2) and after it (3), and each stage flag is cleared
        // after its event. A special-price purchase sets all four flags back to true.
        if (sp.getBoolean(userID + "_User_Count", true)) {
            SharedPreferences.Editor sp_editor1 = sp.edit();
            if (sp.getBoolean("is_show_24_limited_offer", false)) {
                if (sp.getBoolean(userID + "_User_Count_After", true)) {
                    firebaseEventHelper.log24SpecialEvent(3, 5);

                    sp_editor1.putBoolean(userID + "_User_Count_After", false);
                    sp_editor1.apply();
                }
            } else if (sp.getBoolean("is_show_24_special_time", false)) {
                if (sp.getBoolean(userID + "_User_Count_Into", true)) {
                    firebaseEventHelper.log24SpecialEvent(2, 5);

                    sp_editor1.putBoolean(userID + "_User_Count_Into", false);
                    sp_editor1.apply();
                }
            } else {
                if (sp.getBoolean(userID + "_User_Count_Before", true)) {
                    firebaseEventHelper.log24SpecialEvent(1, 5);

                    sp_editor1.putBoolean(userID + "_User_Count_Before", false);
                    sp_editor1.apply();
                }
            }

            // These reads see the values just written, because apply() updates the in-memory
            // preferences before it returns. Once all three stages are logged, the outer
            // _User_Count flag turns off and the whole block is skipped afterwards.
            if (!sp.getBoolean(userID + "_User_Count_Before", true) &&
                    !sp.getBoolean(userID + "_User_Count_Into", true) &&
                    !sp.getBoolean(userID + "_User_Count_After", true)) {
                sp_editor1.putBoolean(userID + "_User_Count", false);
            }

            sp_editor1.apply();
        }

        // Promotional mode needs the window started, not marked as used, and under 24 hours old on
        // the corrected clock. Example: a start 25 hours ago gives 90,000,000 > 86,400,000, so the
        // standard yearly plan is selected instead.
        isSpecial = !sp.getBoolean("is_show_24_limited_offer", false) && sp.getBoolean("is_show_24_special_time", false);
        if (isSpecial) {
            isType = 4;
            long specialStartTime = sp.getLong("show_special_start_time", 0);
            long position = sp.getLong("network_time_difference", 0);
            long currentTime = System.currentTimeMillis();
            long specialTime = currentTime - (specialStartTime - position);
            if (specialTime > hours_time_24) {
                isSpecial = false;
                isType = 2;
            }
        }


        // Views are bound before initData creates the PurchaseHelper, so the price handler and the
        // callbacks find the view fields already set.
        initView();
        initData();

    }

    /**
     * Binds views, sizes them from the values computed in onCreate, and preselects the standard
     * yearly cell. Everything runs inside one try, so an exception leaves any later views unbound.
     */
    private void initView() {
        try {
            LinearLayout premium_back_layout = findViewById(R.id.premium_back_layout);
            premium_back_layout.setOnClickListener(this);

            ImageView premium_img = findViewById(R.id.premium_top_img);
            // The header image keeps a 360 : 179 ratio at full dialog width, e.g. 810 * 179 / 360
            // = 402 px (402.75 truncated).
            int premium_img_height = dialogWidth * 179 / 360;
            RelativeLayout.LayoutParams top_param = (RelativeLayout.LayoutParams) premium_img.getLayoutParams();
            top_param.width = dialogWidth;
            top_param.height = premium_img_height;
            premium_img.requestLayout();

            premium_title_tv = findViewById(R.id.premium_title_tv);
            premium_title_tv.setTypeface(typeface);

            premium_title_tv1 = findViewById(R.id.premium_title_tv1);
            premium_title_tv1.setTypeface(typeface);

            premium_time_tv = findViewById(R.id.premium_time_tv);
            premium_time_tv.setTypeface(typeface);

            LinearLayout new_restrict_layout = findViewById(R.id.new_restrict_layout);
            LinearLayout restrict_layout = findViewById(R.id.restrict_layout);
            if (isFreeUser) {
                new_restrict_layout.setVisibility(View.VISIBLE);
                restrict_layout.setVisibility(View.GONE);
            } else {
                new_restrict_layout.setVisibility(View.GONE);
                restrict_layout.setVisibility(View.VISIBLE);
            }

            TextView features_tv = findViewById(R.id.features_tv);
            features_tv.setTypeface(typeface);

            TextView basic_tv = findViewById(R.id.basic_tv);
            basic_tv.setTypeface(typeface);

            TextView premium_tv = findViewById(R.id.premium_tv);
            premium_tv.setTypeface(typeface);

            RelativeLayout dialog_layout = findViewById(R.id.dialog_layout);
            dialog_layout.getLayoutParams().width = dialogWidth;
            // Only portrait has a computed height; in landscape the layout keeps its own height.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog_layout.getLayoutParams().height = dialogHeight;
            }
            dialog_layout.requestLayout();

            gold_layout = findViewById(R.id.gold_layout);
            // The standard plan row spans the dialog width less 16 dp on each side.
            gold_layout.getLayoutParams().width = dialogWidth - Utils.dip2px(mActivity, 16) * 2;
            gold_layout.requestLayout();

            one_month_layout = findViewById(R.id.one_month_layout);
            one_month_layout.getLayoutParams().width = width - Utils.dip2px(mActivity, 6);
            one_month_layout.requestLayout();

            month_tv = findViewById(R.id.month_tv);
            one_month_price_tv = findViewById(R.id.month_price_tv);
            billed_month_day_free_tv = findViewById(R.id.billed_month_day_free_tv);
            one_month_layout.setOnClickListener(this);

            year_layout = findViewById(R.id.year_layout);
            year_layout.getLayoutParams().width = width;
            year_layout.requestLayout();

            year_tv = findViewById(R.id.year_tv);
            year_price_tv = findViewById(R.id.year_price_tv);
            year_real_price_tv = findViewById(R.id.year_real_price_tv);
            billed_7days_free_tv = findViewById(R.id.billed_7day_free_tv);
            save_year_tv = findViewById(R.id.save_year_tv);
            year_layout.setOnClickListener(this);

            life_time_layout = findViewById(R.id.life_time_layout);
            life_time_layout.getLayoutParams().width = width - Utils.dip2px(mActivity, 6);
            life_time_layout.requestLayout();

            life_time_tv = findViewById(R.id.life_time_tv);
            life_time_price_tv = findViewById(R.id.life_time_price_tv);
            billed_life_time_day_free_tv = findViewById(R.id.billed_life_time_day_free_tv);
            life_time_layout.setOnClickListener(this);

            one_month_price_tv.setTypeface(typeface);
            year_price_tv.setTypeface(typeface);
            life_time_price_tv.setTypeface(typeface);

            // Yearly is the default selection, matching the initial isType of 2; the selected
            // state marks the cell and its texts as chosen.
            year_layout.setSelected(true);
            year_tv.setSelected(true);
            year_price_tv.setSelected(true);
            year_real_price_tv.setSelected(true);
            billed_7days_free_tv.setSelected(true);

            special_layout = findViewById(R.id.special_layout);
            promotion_year_layout = findViewById(R.id.promotion_year_layout);
            special_year_tv = findViewById(R.id.promotion_year_tv);
            special_year_price_tv = findViewById(R.id.promotion_year_price_tv);
            special_year_price_tv.setTypeface(typeface);
            special_year_real_price_tv = findViewById(R.id.promotion_year_real_price_tv);
            special_billed_year_days_free_tv = findViewById(R.id.promotion_billed_year_day_free_tv);
            special_save_year_tv = findViewById(R.id.promotion_save_year_tv);
            promotion_year_layout.setOnClickListener(this);

            promotion_month_layout = findViewById(R.id.promotion_month_layout);
            special_month_tv = findViewById(R.id.promotion_month_tv);
            special_month_price_tv = findViewById(R.id.promotion_month_price_tv);
            special_month_price_tv.setTypeface(typeface);
            special_month_real_price_tv = findViewById(R.id.promotion_month_real_price_tv);
            special_billed_month_days_free_tv = findViewById(R.id.promotion_billed_month_day_free_tv);
            special_save_month_tv = findViewById(R.id.promotion_save_month_tv);
            promotion_month_layout.setOnClickListener(this);

            promotion_life_time_layout = findViewById(R.id.promotion_life_time_layout);
            special_life_time_tv = findViewById(R.id.promotion_life_time_tv);
            special_life_time_price_tv = findViewById(R.id.promotion_life_time_price_tv);
            special_life_time_price_tv.setTypeface(typeface);
            special_billed_life_time_day_free_tv = findViewById(R.id.promotion_billed_life_time_day_free_tv);
            promotion_life_time_layout.setOnClickListener(this);

            upgrade_tv = findViewById(R.id.premium_upgrade_tv);
            upgrade_message_tv = findViewById(R.id.premium_upgrade_message_tv);

            TextView premium_gold_message = findViewById(R.id.premium_gold_message);
            String privacy_str = getResources().getString(R.string.gold_info);
            SpannableString styledText3 = new SpannableString(privacy_str);
            String privacy_policy_label = getResources().getString(R.string.privacy_policy_label);
            // Finds the label inside the full notice text and makes only that range clickable.
            // LinkMovementMethod is needed for the span to receive taps.
            int txt1 = privacy_str.indexOf(privacy_policy_label);
            styledText3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        String url = "https://www.iubenda.com/privacy-policy/00000000";
                        Intent i3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, txt1, txt1 + privacy_policy_label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            premium_gold_message.setText(styledText3);
            premium_gold_message.setMovementMethod(LinkMovementMethod.getInstance());

            TextView continue_tv = findViewById(R.id.premium_bottom_upgrade_tv);
            continue_tv.setOnClickListener(this);

            // Called last so that every panel view is bound. price_list is still empty at this
            // point, so its changeTxt calls receive null and change nothing until prices arrive.
            showSpecialView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the panel from the offer flags. If the offer is used, the standard panel shows with
     * the layout's own titles. If the window runs and is under 24 hours old, the promotional panel
     * shows with a countdown. If the window has expired, the standard panel shows and the offer is
     * marked used. If the window has never started, the standard panel shows with the standard
     * titles.
     */
    private void showSpecialView() {
        boolean isShow24Special = sp.getBoolean("is_show_24_limited_offer", false);
        if (!isShow24Special) {
            boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
            if (isShowSpecial) {
                long specialStartTime = sp.getLong("show_special_start_time", 0);
                long position = sp.getLong("network_time_difference", 0);
                long currentTime = System.currentTimeMillis();

                // The stored start is network-corrected; subtracting the offset gives device time,
                // the same conversion the ticker uses.
                long time_difference = specialStartTime - position;
                long specialTime = currentTime - time_difference;
                if (specialTime > hours_time_24) {
                    isType = 2;
                    gold_layout.setVisibility(View.VISIBLE);
                    special_layout.setVisibility(View.GONE);

                    premium_time_tv.setVisibility(View.GONE);
                    premium_title_tv.setVisibility(View.VISIBLE);
                    premium_title_tv.setText(mActivity.getResources().getString(R.string.gold_title_new));
                    premium_title_tv1.setText(mActivity.getResources().getString(R.string.gold_title_new1));

                    SharedPreferences.Editor sp_editor = sp.edit();
                    sp_editor.putBoolean("is_show_24_limited_offer", true);
                    sp_editor.putBoolean("show_24_hour_promotion_banner", false);
                    sp_editor.apply();

                    changeTxt(1, price_list.get(yearly));
                } else {
                    isType = 4;
                    // Starts the one-second countdown; onPause and onDestroy remove it.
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
     * Promotional and reference SKUs are queried along with the standard ones so that savings can
     * be computed against them. Subscriptions and the lifetime product sit in separate lists
     * because they are queried by different product types.
     */
    private void initData() {
        sku_list = new ArrayList<>();
        sku_list.add(special_monthly);
        sku_list.add(monthly);
        sku_list.add(line_yearly);
        sku_list.add(special_yearly);
        sku_list.add(yearly);

        sku_list1 = new ArrayList<>();
        sku_list1.add(lifetime);

        // The activity is passed as the listener; the queries themselves start in
        // onServiceConnected.
        purchaseHelper = new PurchaseHelper(this, this);

    }

    /**
     * While the offer window is running and unused, the clock offset is refreshed from network
     * time on a background thread and the countdown is restarted. A zero result from
     * DateFormatHelper.getNetworkTime leaves both the stored offset and the ticker untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();

        boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
        boolean isShowSpecial24 = sp.getBoolean("is_show_24_limited_offer", false);
        if (isShowSpecial && !isShowSpecial24) {

            new Thread(() -> {
                try {
                    long timeDifference = DateFormatHelper.getNetworkTime();

                    if (timeDifference != 0) {
                        SharedPreferences.Editor sp_editor = sp.edit();
                        // Offset = network time minus device time, e.g. 1,000,005,000 -
                        // 1,000,000,000 = 5,000 ms. Adding it to device time gives the
                        // network-based time used for the offer start.
                        timeDifference = timeDifference - System.currentTimeMillis();
                        sp_editor.putLong("network_time_difference", timeDifference);
                        sp_editor.apply();

                        // The ticker runs on handler's main looper even though it is posted from
                        // this worker thread.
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
            // Back button: closes at once for gold users, after the offer was used, or when a
            // holiday flag is set. Otherwise, if the window has not started, it switches to the
            // promotional panel with promotional yearly selected and shows the offer dialog. Once
            // the window has started, it shows the dialog only, in its retain layout. The first
            // dismissal of that dialog starts the window.
            case R.id.premium_back_layout:
                if (sp.getBoolean("isgold", false)) {
                    finish();
                } else {
                    if (sp.getBoolean("is_show_24_limited_offer", false)) {
                        finish();
                    } else {
                        if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                            finish();
                        } else {
                            boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
                            if (!isShowSpecial) {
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
                }
                break;
            // Each cell handler selects its own views, deselects the other two cells of the same
            // panel, sets isType, and rewrites the caption through changeTxt with that method's
            // own type number.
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
            case R.id.life_time_layout:
                // Both lifetime cells set isType to 5 and read from price_list1, the one-time
                // product map.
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

            // Continue button: buys whatever isType names. If that plan's details have not loaded,
            // or the helper was destroyed, the tap does nothing. Source events go out only when
            // from is not -1, and the yearly plans log an extra event when a free trial is
            // offered.
            case R.id.premium_bottom_upgrade_tv:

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

                            if (!TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod())) {
                                firebaseEventHelper.LogEvent(7, -1, -1, 1);
                            }
                            purchaseHelper.launchBillingFLow(price_list.get(yearly));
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
                    case 5:
                        if (purchaseHelper != null && price_list1.get(lifetime) != null) {
                            if (from != -1) {
                                firebaseEventHelper.LogEvent(from, -1, 3, 2);
                            }
                            purchaseHelper.launchBillingFLow(price_list1.get(lifetime));
                        }
                        break;
                }

                break;
        }
    }

    /**
     * Closes the billing connection and nulls the helper, so the null checks in the other
     * callbacks skip billing calls afterwards; then stops the countdown.
     */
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

    /**
     * Starts the queries when the helper reports a connection. Owned subscriptions and one-time
     * purchases are requested first, then product details for both SKU lists. The details come
     * back through onSkuQueryResponse.
     */
    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
        }

        if (purchaseHelper != null) {
            purchaseHelper.getSkuDetails(sku_list, "subs");
            purchaseHelper.getSkuDetails(sku_list1, "inapp");
        }

    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuList) {
        // An empty reply is ignored. The product type of the first entry decides which map is
        // replaced, since each query asks for one type only. The map is cleared first so entries
        // from an earlier reply do not linger.
        if (skuList.size() > 0) {
            SkuDetails skuDetails = skuList.get(0);
            if (skuDetails.getType().equals("subs")) {
                price_list.clear();
                for (int i = 0; i < skuList.size(); i++) {
                    SkuDetails skuDetails1 = skuList.get(i);
                    price_list.put(skuDetails1.getSku(), skuDetails1);
                }
                // Rendering is handed to mHandler on the main looper, whatever thread this
                // callback arrives on.
                Message message_price = new Message();
                message_price.what = 11010;
                mHandler.sendMessage(message_price);

            }

            if (skuDetails.getType().equals("inapp")) {
                price_list1.clear();
                for (int i = 0; i < skuList.size(); i++) {
                    SkuDetails skuDetails1 = skuList.get(i);
                    price_list1.put(skuDetails1.getSku(), skuDetails1);
                }
                Message message_price = new Message();
                message_price.what = 11011;
                mHandler.sendMessage(message_price);
            }
        }

    }

    /**
     * On success, each purchase goes to handlePurchase and the app is marked gold locally at once,
     * separately from the status work in onPurchaseSetUsed. Any other response code, including a
     * user cancel, logs a failed attempt for the selected plan family: monthly plans as 1, yearly
     * as 2, lifetime as 3.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchaseHelper != null) {
                        purchaseHelper.handlePurchase(purchase, "");

                        MyApplication.shoufei = 1;
                        SharedPreferences.Editor sp_editor = sp.edit();
                        sp_editor.putBoolean("isgold", true);
                        sp_editor.apply();
                    }

                }
            }
        } else {
            if (from != -1) {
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
                }
            }

            // The && groups bind tighter than ||. The condition reads: yearly selected with
            // details that show no trial, or promotional yearly selected with details that show no
            // trial.
            if (isType == 2 && price_list.get(yearly) != null && TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod()) ||
                    isType == 4 && price_list.get(special_yearly) != null && TextUtils.isEmpty(price_list.get(special_yearly).getFreeTrialPeriod())) {
                firebaseEventHelper.LogEvent(7, 2, -1, 0);
            }
        }

    }


    /**
     * Runs on a new worker thread, and ignores a purchase whose token equals the stored
     * expiredToken. Otherwise it finishes the activity, keeps the network-corrected time in
     * currentTime, and logs analytics by SKU. Promotional purchases reset the offer state. The
     * status update goes to mHandler as message 0 for subscriptions with an IabGc date, or message
     * 1 for lifetime.
     */
    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            String token = sp.getString("expiredToken", "");
            if (!token.equals(purchase.getPurchaseToken())) {
                MyApplication.vipStatus = 1;
                // finish() only requests closing; the rest of this thread keeps running, and the
                // messages it sends are still handled on the main looper.
                finish();
                long position = sp.getLong("network_time_difference", 0);
                // This must be set before message 0 is sent, because that message compares it with
                // IabGc. Adding network_time_difference turns device time into network-based time.
                currentTime = System.currentTimeMillis() + position;

                String access_time = sp.getString(userID + "_version_info", "");
                if (Utils.isNewUser(access_time, "5.0.2")) {
                    int iap_count = sp.getInt("iap_count", 0);
                    Bundle params_iap = new Bundle();
                    params_iap.putString("iap_count", iap_count + "");
                    // The count logged is the number of screen opens since the last reset,
                    // including this one.
                    mFirebaseAnalytics.logEvent("X_Purchased_IAP_POPUP", params_iap);

                    SharedPreferences.Editor sp_editor = sp.edit();
                    iap_count = 0;
                    sp_editor.putInt("iap_count", iap_count);
                    sp_editor.apply();
                }

                // An empty userID passes 0 as the first argument of logUserBuyEvent, and a set one
                // passes 1. The stage argument of log24SpecialEvent depends only on whether the
                // offer has been used.
                if (userID.equals("")) {
                    if (purchase.getSkus().get(0).equals(monthly)) {
                        firebaseEventHelper.logUserBuyEvent(0, 0);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 2);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 2);
                        }
                    }
                    if (purchase.getSkus().get(0).equals(yearly)) {
                        firebaseEventHelper.logUserBuyEvent(0, 1);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 3);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 3);
                        }
                    }
                } else {
                    if (purchase.getSkus().get(0).equals(monthly)) {
                        firebaseEventHelper.logUserBuyEvent(1, 0);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 2);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 2);
                        }
                    }
                    if (purchase.getSkus().get(0).equals(yearly)) {
                        firebaseEventHelper.logUserBuyEvent(1, 1);
                        if (sp.getBoolean("is_show_24_limited_offer", false)) {
                            firebaseEventHelper.log24SpecialEvent(3, 3);
                        } else {
                            firebaseEventHelper.log24SpecialEvent(1, 3);
                        }
                    }
                }

                // Both promotional SKUs log stage 2, add stage 0 when from is 24, and mark the
                // purchase as special for the reset below.
                boolean isSpecialPrice = false;
                if (purchase.getSkus().get(0).equals(special_monthly)) {
                    if (from == 24) {
                        firebaseEventHelper.log24SpecialEvent(0, 2);
                    }
                    firebaseEventHelper.log24SpecialEvent(2, 2);
                    isSpecialPrice = true;
                }

                if (purchase.getSkus().get(0).equals(special_yearly)) {
                    if (from == 24) {
                        firebaseEventHelper.log24SpecialEvent(0, 3);
                    }
                    firebaseEventHelper.log24SpecialEvent(2, 3);
                    isSpecialPrice = true;
                }

                // Lifetime logs logUserBuyEvent(1, 2) whether or not userID is set, unlike the
                // subscription branches above.
                if (purchase.getSkus().get(0).equals(lifetime)) {
                    firebaseEventHelper.logUserBuyEvent(1, 2);
                    if (sp.getBoolean("is_show_24_limited_offer", false)) {
                        firebaseEventHelper.log24SpecialEvent(3, 4);
                    } else {
                        firebaseEventHelper.log24SpecialEvent(1, 4);
                    }
                }


                // _init_gold_view_count is cleared for every processed purchase. A promotional
                // purchase also resets the offer: start time 0, window and used flags false,
                // banner off, and the four per-user visit-logging flags back to true, so the next
                // window is counted again.
                SharedPreferences.Editor sp_editor = sp.edit();
                sp_editor.putBoolean(userID + "_init_gold_view_count", false);
                if (isSpecialPrice) {
                    sp_editor.putLong("show_special_start_time", 0);
                    sp_editor.putBoolean("is_show_24_special_time", false);
                    sp_editor.putBoolean("show_24_hour_promotion_banner", false);
                    sp_editor.putBoolean("is_show_24_limited_offer", false);
                    sp_editor.putBoolean(userID + "_User_Count", true);
                    sp_editor.putBoolean(userID + "_User_Count_Before", true);
                    sp_editor.putBoolean(userID + "_User_Count_Into", true);
                    sp_editor.putBoolean(userID + "_User_Count_After", true);
                }
                sp_editor.apply();

                // Only the four subscription SKUs reach the IabGc path; line_yearly is not in this
                // list.
                if (purchase.getSkus().get(0).equals(monthly) ||
                        purchase.getSkus().get(0).equals(special_monthly) ||
                        purchase.getSkus().get(0).equals(yearly) ||
                        purchase.getSkus().get(0).equals(special_yearly)) {
                    String date = purchase.getPurchaseToken();
                    GregorianCalendar gregorianCalendar = new GregorianCalendar();
                    // Utils.getPurchaseDate receives the SKU, the token and the package name.
                    // IabGc holds a clone of the calendar. paymentState, token and SKU are stored
                    // before message 0 is sent, because that message reads them back.
                    gregorianCalendar.setTimeInMillis(Utils.getPurchaseDate(purchase.getSkus().get(0), date, purchase.getPackageName()));
                    MyApplication.IabGc = (GregorianCalendar) gregorianCalendar.clone();
                    SharedPreferences.Editor sp_editor1 = sp.edit();
                    sp_editor1.putInt("paymentState", 1);
                    sp_editor1.putString("purchaseToken", purchase.getPurchaseToken());
                    sp_editor1.putString("purchaseSku", purchase.getSkus().get(0));
                    sp_editor1.apply();

                    if (from != -1) {
                        if (purchase.getSkus().get(0).equals(monthly) || purchase.getSkus().get(0).equals(special_monthly)) {
                            firebaseEventHelper.LogEvent(from, -1, 1, 1);
                        }
                        if (purchase.getSkus().get(0).equals(yearly) || purchase.getSkus().get(0).equals(special_yearly)) {
                            firebaseEventHelper.LogEvent(from, -1, 2, 1);
                        }
                    }

                    // Both checks log the no-trial event for a yearly purchase whose loaded
                    // details show no trial; missing details skip the event.
                    if (price_list.get(yearly) != null && purchase.getSkus().get(0).equals(yearly) && TextUtils.isEmpty(price_list.get(yearly).getFreeTrialPeriod())) {
                        firebaseEventHelper.LogEvent(7, 2, -1, 1);
                    }

                    if (price_list.get(special_yearly) != null && purchase.getSkus().get(0).equals(special_yearly) && TextUtils.isEmpty(price_list.get(special_yearly).getFreeTrialPeriod())) {
                        firebaseEventHelper.LogEvent(7, 2, -1, 1);
                    }
                    // Hands the gold-status decision to mHandler on the main looper.
                    mHandler.sendEmptyMessage(0);
                }

                if (purchase.getSkus().get(0).equals(lifetime)) {
                    if (from != -1) {
                        firebaseEventHelper.LogEvent(from, -1, 3, 1);
                    }

                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();

    }

    /**
     * Only logs; the screen stays as it is.
     */
    @Override
    public void onNoPurchase() {
        Log.e("m_test", "No Purchase");
    }


    /**
     * The back key runs the same chain of checks as the back button in onClick, and shows the
     * offer dialog when none of them closes the screen. It returns false after calling super,
     * whatever the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (sp.getBoolean("isgold", false)) {
                finish();
            } else {
                if (sp.getBoolean("is_show_24_limited_offer", false)) {
                    finish();
                } else {
                    if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                        finish();
                    } else {
                        boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
                        if (!isShowSpecial) {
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
                    }

                }


            }
        }
        return false;
    }


    /**
     * Builds the non-cancelable offer dialog. On first use it records the window start as device
     * time plus the network offset. A start of 0 means no window yet, so a start that is already
     * stored is never moved. Before the window begins, the dialog shows the discount and a close
     * button; afterwards it shows the retain layout, whose leave button also finishes the
     * activity.
     */
    private void show24SpecialTimeDialog() {
        long specialStartTime = sp.getLong("show_special_start_time", 0);

        if (specialStartTime == 0) {
            SharedPreferences.Editor sp_editor = sp.edit();
            long system_start_time = System.currentTimeMillis();
            long position = sp.getLong("network_time_difference", 0);
            sp_editor.putLong("show_special_start_time", system_start_time + position);
            sp_editor.apply();
        }


        AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_24_limited_time, null);
        builder1.setView(view);
        builder1.setCancelable(false);

        RelativeLayout top_layout = view.findViewById(R.id.top_layout);
        LinearLayout premium_back_layout = view.findViewById(R.id.premium_back_layout);

        TextView time_offer_tv = view.findViewById(R.id.time_offer_tv);
        time_offer_tv.setTypeface(typeface);
        TextView off_24_hours_tv = view.findViewById(R.id.off_24_hours_tv);

        String off_24h = mActivity.getResources().getString(R.string.off_24_hours);
        // special_price holds the promotional yearly saving, such as "50%", saved by the price
        // handler. If it has never been saved, the template is shown unchanged.
        String special_price = sp.getString("special_price", "");
        if (!TextUtils.isEmpty(special_price)) {
            off_24h = off_24h.replace("X", special_price);
        }
        off_24_hours_tv.setText(off_24h);

        time_tv = view.findViewById(R.id.time_tv);
        time_tv.setTypeface(typeface);
        // The dialog countdown is driven by the same ticker as the header, through the time_tv
        // field.
        handler.post(runnable);


        TextView retain_message_tv = view.findViewById(R.id.retain_message_tv);
        TextView learn_more_tv = view.findViewById(R.id.learn_more_tv);

        LinearLayout retain_layout = view.findViewById(R.id.retain_layout);
        LinearLayout retain_leave_layout = view.findViewById(R.id.retain_leave_layout);
        LinearLayout retain_back_layout = view.findViewById(R.id.retain_back_layout);

        boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
        if (!isShowSpecial) {
            premium_back_layout.setVisibility(View.VISIBLE);
            off_24_hours_tv.setVisibility(View.VISIBLE);
            time_tv.setTextColor(mActivity.getResources().getColor(R.color.christmas_btn_color));

            learn_more_tv.setVisibility(View.VISIBLE);
            retain_layout.setVisibility(View.GONE);
            retain_message_tv.setVisibility(View.GONE);
        } else {
            premium_back_layout.setVisibility(View.GONE);
            learn_more_tv.setVisibility(View.GONE);

            off_24_hours_tv.setVisibility(View.GONE);
            time_tv.setTextColor(mActivity.getResources().getColor(R.color.black_11));

            retain_layout.setVisibility(View.VISIBLE);
            retain_message_tv.setVisibility(View.VISIBLE);
        }


        premium_back_layout.setOnClickListener(v -> {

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

        alertDialog = builder1.create();
        alertDialog.show();

        // Any dismissal before the window has begun marks it as started and turns on the promotion
        // banner; the start time itself was written when the dialog opened.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                boolean isShowSpecial = sp.getBoolean("is_show_24_special_time", false);
                if (!isShowSpecial) {
                    SharedPreferences.Editor sp_editor = sp.edit();
                    sp_editor.putBoolean("is_show_24_special_time", true);
                    sp_editor.putBoolean("show_24_hour_promotion_banner", true);
                    sp_editor.apply();
                }
            }
        });

        // Sizes are applied after the first layout, once the dialog's FrameLayout params exist.
        // The width is 85 % of the dialog width and the header keeps a 280 : 76 ratio: an 810 px
        // dialog gives 688 px, and 688 * 76 / 280 = 186 px. The listener removes itself, so this
        // runs once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top_width = (int) (dialogWidth * 0.85f);
                int top_height = top_width * 76 / 280;
                LinearLayout.LayoutParams top_param = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
                top_param.height = top_height;
                top_param.width = top_width;
                top_layout.requestLayout();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.width = top_width;
                layoutParams.gravity = Gravity.CENTER;
                view.requestLayout();

                // The transparent decor background leaves only the sized content visible, without
                // the default dialog frame.
                alertDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Stops the ticker while the screen is hidden; onResume may restart it after refreshing the
     * clock offset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
    }

    /**
     * Sends one tick and reposts itself one second later, so it keeps running until
     * removeCallbacks is called with it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Writes one plan's trial or billing text and the upgrade caption. type 0 is monthly, 1
     * yearly, 2 promotional monthly, 3 promotional yearly and 4 lifetime; null details change
     * nothing. When a trial exists, its length goes into both the cell text and the caption.
     */
    private void changeTxt(int type, SkuDetails skuDetails) {
        if ((type == 0 || type == 2) && skuDetails != null) {
            int i = -1;
            if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                String day_x1 = mActivity.getResources().getString(R.string.seven_day_free);
                int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                String s = day_x1.replace("X", days_free_num + "");
                if (type == 0) {
                    billed_month_day_free_tv.setText(s);
                }
                if (type == 2) {
                    special_billed_month_days_free_tv.setText(s);
                }
                i = days_free_num;
            } else {
                if (type == 0) {
                    billed_month_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                }
                if (type == 2) {
                    special_billed_month_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_monthly));
                }
            }

            String upgradeTxt = "";
            if (i != -1) {
                // XX is replaced before X, because replacing X first would turn each XX into two
                // copies of the day count and the price would be lost.
                upgradeTxt = getString(R.string.upgrade_month_label).replace("XX", skuDetails.getPrice()).replace("X", i + "");
            } else {
                upgradeTxt = getString(R.string.upgrade_month_label_free).replace("XX", skuDetails.getPrice());
            }
            upgrade_tv.setText(upgradeTxt);
            upgrade_message_tv.setText(R.string.billed_message);
        }

        if ((type == 1 || type == 3) && skuDetails != null) {

            int i = -1;
            if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                String day_x1 = mActivity.getResources().getString(R.string.seven_day_free);
                int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                String s = day_x1.replace("X", days_free_num + "");

                if (type == 1) {
                    billed_7days_free_tv.setText(s);
                }

                if (type == 3) {
                    special_billed_year_days_free_tv.setText(s);
                }
                i = days_free_num;
            } else {
                if (type == 1) {
                    billed_7days_free_tv.setText(mActivity.getResources().getString(R.string.billed_yearly));
                }
                if (type == 3) {
                    special_billed_year_days_free_tv.setText(mActivity.getResources().getString(R.string.billed_yearly));
                }
            }

            String upgradeTxt = "";
            if (i != -1) {
                upgradeTxt = getString(R.string.upgrade_year_label).replace("XX", skuDetails.getPrice()).replace("X", i + "");
            } else {
                upgradeTxt = getString(R.string.upgrade_year_label_free).replace("XX", skuDetails.getPrice());
            }
            upgrade_tv.setText(upgradeTxt);
            upgrade_message_tv.setText(R.string.billed_message1);
        }

        // Lifetime updates both lifetime cells and clears the second caption line, since it has no
        // recurring billing note.
        if (type == 4 && skuDetails != null) {
            if (!TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                String day_x = mActivity.getResources().getString(R.string.seven_day_free);
                int days_free_num = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                String s = day_x.replace("X", days_free_num + "");
                billed_life_time_day_free_tv.setText(s);
                special_billed_life_time_day_free_tv.setText(s);
            } else {
                billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
                special_billed_life_time_day_free_tv.setText(mActivity.getResources().getString(R.string.billed_once));
            }

            String upgradeTxt = getString(R.string.upgrade_lifetime_label).replace("XX", skuDetails.getPrice());
            upgrade_tv.setText(upgradeTxt);
            upgrade_message_tv.setText("");
        }
    }

    // Trial period digits as days; a period in weeks ("W") counts seven days per unit, default 7
    private int getDaysFreeNum(String days) {
        StringBuilder sb = new StringBuilder();
        if (days != null && !"".equals(days)) {
            for (int i = 0; i < days.length(); i++) {
                // 48 to 57 are the character codes of 0 to 9, so only digits are kept. "P1W" gives
                // "1", and because it contains W the result is 7; "P3D" gives 3 and "P14D" gives
                // 14.
                if (days.charAt(i) >= 48 && days.charAt(i) <= 57) {
                    sb.append(days.charAt(i));
                }
            }
        }
        if (TextUtils.isEmpty(sb.toString())) {
            return 7;
        } else {
            if (days.contains("W")) {
                return 7 * Integer.parseInt(sb.toString());
            } else {
                return Integer.parseInt(sb.toString());
            }
        }
    }
}
