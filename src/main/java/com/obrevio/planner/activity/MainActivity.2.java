package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainItemAdapter;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ActivityInterface, SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {

    private Activity mActivity;

    private ListView main_lv;

    private Toolbar toolbar;
    private MainItemAdapter adapter2;
    private Typeface typeface1;
    private boolean isShowDialog = false;
    private String userID;
    private boolean isGold;
    private boolean isDarkMode;
    private boolean isUseNewStyle;
    private WeakReference<Activity> mWeakReference;
    private SharedPreferences sp;
    private LinearLayout upgrade_layout;
    private TextView upgrade_line;
    private ImageView upgrade_iv;
    private TextView upgrade_7_days_tv;
    private PurchaseHelper purchaseHelper;
    private AlertDialog christmasDialog;
    private int whichView = 0;
    private ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    private ArrayList<SkuDetails> skuDetails1 = new ArrayList<>();

    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SharedPreferences.Editor editor = sp.edit();
            long time = System.currentTimeMillis() + sp.getLong("network_time_difference", 0);
            switch (msg.what) {
                case 0:
                    if (MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() > time) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.putInt("first_dialog_count", 0);
                            editor.putBoolean("first_gold_dialog", true);
                            editor.putInt("expiredTime", 0);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            showProIcon();
                            MyApplication.vipStatus = 1;
                            String purchaseSku = sp.getString("purchaseSku", "");
                            String purchaseToken = sp.getString("purchaseToken", "");
                            boolean payment_deferred = sp.getBoolean("paymentOnHold", false);
                            if (payment_deferred) {
                                String message = getResources().getString(R.string.auto_payment);
                                String positive = getResources().getString(R.string.ok);
                                AlertDialog dialog = getPaymentDialog(message, "", positive);
                                if (mWeakReference == null) {
                                    mWeakReference = new WeakReference<>(mActivity);
                                }
                                boolean living = isExist_Living(mWeakReference);
                                if (living && !isShowDialog) {
                                    dialog.show();
                                    isShowDialog = true;
                                }
                                dialog.setOnDismissListener(dialog1 -> {
                                    SharedPreferences.Editor editor1 = sp.edit();
                                    editor1.putBoolean("paymentOnHold", false);
                                    editor1.apply();
                                    isShowDialog = false;
                                });
                            }
                            final ParseUser currentUser = ParseUser.getCurrentUser();
                            if (currentUser != null) {
                                final GregorianCalendar gc = new GregorianCalendar();
                                if (MyApplication.IabGc != null) {
                                    gc.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                }
                                String input = DateFormatHelper.get15StringTime(gc.getTimeInMillis());
                                if (currentUser.getString("purchaseDate") != null) {
                                    if (!currentUser.getString("purchaseDate").equals("gold") && !input.equals(currentUser.getString("purchaseDate"))) {
                                        editor.putLong(userID + "purchase", gc.getTimeInMillis());
                                        editor.apply();
                                        currentUser.put("purchaseDate", input);
                                        currentUser.put("changeDate", true);
                                        currentUser.put("purchaseToken", purchaseToken);
                                        currentUser.put("purchaseSku", purchaseSku);
                                        currentUser.saveInBackground();
                                    }
                                } else {
                                    editor.putLong(userID + "purchase", gc.getTimeInMillis());
                                    editor.apply();
                                    currentUser.put("purchaseDate", input);
                                    currentUser.put("changeDate", true);
                                    currentUser.put("purchaseToken", purchaseToken);
                                    currentUser.put("purchaseSku", purchaseSku);
                                    currentUser.saveInBackground();
                                }
                            } else {
                                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                                query.whereEqualTo("userID", userID);
                                query.findInBackground((list, e) -> {
                                    if (e == null && list != null) {
                                        if (list.size() > 0) {
                                            final ParseUser user = list.get(0);
                                            user.setObjectId(user.getObjectId());
                                            final GregorianCalendar gc1 = new GregorianCalendar();
                                            if (MyApplication.IabGc != null) {
                                                gc1.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                            }
                                            String input1 = DateFormatHelper.get15StringTime(gc1.getTimeInMillis());
                                            if (user.getString("purchaseDate") != null) {
                                                if (!user.getString("purchaseDate").equals("gold") && !input1.equals(user.getString("purchaseDate"))) {
                                                    editor.putLong(userID + "purchase", gc1.getTimeInMillis());
                                                    editor.apply();
                                                    user.put("purchaseDate", input1);
                                                    user.put("changeDate", true);
                                                    user.put("purchaseToken", purchaseToken);
                                                    user.put("purchaseSku", purchaseSku);
                                                    user.saveInBackground();
                                                }
                                            } else {
                                                editor.putLong(userID + "purchase", gc1.getTimeInMillis());
                                                editor.apply();
                                                user.put("purchaseDate", input1);
                                                user.put("changeDate", true);
                                                user.put("purchaseToken", purchaseToken);
                                                user.put("purchaseSku", purchaseSku);
                                                user.saveInBackground();
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            mHandler.sendEmptyMessage(1);
                        }
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:
                    long localPurchase = sp.getLong(userID + "purchase", 0);
                    if (TextUtils.isEmpty(userID)) {
                        if (localPurchase == 0) {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 2;
                            SharedPreferences.Editor editor1 = sp.edit();
                            editor1.putBoolean("isgold", false);
                            editor1.apply();
                            showProIcon();
                            MyApplication.vipStatus = 0;
                            showRestrictionsGoldView();
                        } else {
                            if (localPurchase < time) {
                                showPurchaseDialog();
                            }
                        }
                    } else {
                        if (localPurchase < time) {
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((list, e) -> {
                                if (e == null && list != null) {
                                    if (list.size() > 0) {
                                        if (list.get(0).get("purchaseDate") == null) {
                                            return;
                                        }
                                        String s = list.get(0).getString("purchaseDate");
                                        if (s == null || "".equals(s)) {
                                            s = "0";
                                        }
                                        if (s.equals("gold")) {
                                            return;
                                        }
                                        double ds = Double.parseDouble(s);
                                        GregorianCalendar parseTime = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                                        long ll = (long) (ds * 1000);
                                        parseTime.setTimeInMillis(ll);
                                        SharedPreferences.Editor editor2 = sp.edit();
                                        editor2.putLong(userID + "purchase", parseTime.getTimeInMillis());
                                        editor2.apply();
                                        if (parseTime.getTimeInMillis() <= time) {
                                            showPurchaseDialog();
                                        }
                                    }
                                }
                            });
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            showProIcon();
                            MyApplication.vipStatus = 1;
                        }
                    }
                    break;
                case 2:
                    final ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        if (currentUser.get("purchaseDate") == null) {
                            new Thread(() -> {
                                Purchase purchase = MyApplication.lifeTimePurchase;
                                String sku1 = purchase.getSkus().get(0);
                                String purchaseToken = purchase.getPurchaseToken();
                                String packageName = purchase.getPackageName();
                                String purchaseNum = Utils.getPurchaseDate2(sku1, purchaseToken, packageName);
                                if (purchaseNum.equals("gold")) {
                                    MyApplication.changeGold = true;
                                    MyApplication.shoufei = 1;
                                    editor.putBoolean("isgold", true);
                                    editor.putBoolean(userID + "_is_gold", true);
                                    editor.putInt("first_dialog_count", 0);
                                    editor.putBoolean("first_gold_dialog", true);
                                    editor.putInt("expiredTime", 0);
                                    editor.apply();
                                    MyApplication.isShowBannerAds = false;
                                    MyApplication.isShowInterstitialAds = false;
                                    isGold = true;
                                    showAds(false);
                                    currentUser.put("purchaseDate", "gold");
                                    currentUser.saveInBackground();
                                } else if (purchaseNum.equals("cancel")) {
                                    MyApplication.changeGold = false;
                                    MyApplication.shoufei = 2;
                                    editor.putBoolean("isgold", false);
                                    editor.putBoolean(userID + "_is_gold", false);
                                    editor.apply();
                                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                    MyApplication.lifeTimePurchase = null;
                                    showAds(true);
                                }
                            }).start();
                        } else {
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            editor.putBoolean("isgold", true);
                            editor.putBoolean(userID + "_is_gold", true);
                            editor.putInt("first_dialog_count", 0);
                            editor.putBoolean("first_gold_dialog", true);
                            editor.putInt("expiredTime", 0);
                            editor.apply();
                            MyApplication.isShowBannerAds = false;
                            MyApplication.isShowInterstitialAds = false;
                            isGold = true;
                            showAds(false);
                            currentUser.put("purchaseDate", "gold");
                            currentUser.saveInBackground();
                        }
                    } else {
                        ParseQuery<ParseUser> query1 = ParseQuery.getQuery(ParseUser.class);
                        query1.whereEqualTo("userID", userID);
                        query1.findInBackground((objects, e) -> {
                            if (e == null && objects != null) {
                                if (objects.size() > 0) {
                                    ParseUser parseUser = objects.get(0);
                                    if (parseUser.get("purchaseDate") == null) {
                                        new Thread(() -> {
                                            Purchase purchase = MyApplication.lifeTimePurchase;
                                            String sku1 = purchase.getSkus().get(0);
                                            String purchaseToken = purchase.getPurchaseToken();
                                            String packageName = purchase.getPackageName();
                                            String purchaseNum = Utils.getPurchaseDate2(sku1, purchaseToken, packageName);
                                            if (purchaseNum.equals("gold")) {
                                                MyApplication.changeGold = true;
                                                MyApplication.shoufei = 1;
                                                editor.putBoolean("isgold", true);
                                                editor.putBoolean(userID + "_is_gold", true);
                                                editor.putInt("first_dialog_count", 0);
                                                editor.putBoolean("first_gold_dialog", true);
                                                editor.putInt("expiredTime", 0);
                                                editor.apply();
                                                MyApplication.isShowBannerAds = false;
                                                MyApplication.isShowInterstitialAds = false;
                                                isGold = true;
                                                showAds(false);
                                                parseUser.setObjectId(parseUser.getObjectId());
                                                parseUser.put("purchaseDate", "gold");
                                                parseUser.saveInBackground();
                                            } else if (purchaseNum.equals("cancel")) {
                                                MyApplication.changeGold = false;
                                                MyApplication.shoufei = 2;
                                                editor.putBoolean("isgold", false);
                                                editor.putBoolean(userID + "_is_gold", false);
                                                editor.apply();
                                                purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                                                MyApplication.lifeTimePurchase = null;
                                                showAds(true);
                                            }
                                        }).start();
                                    } else {
                                        MyApplication.changeGold = true;
                                        MyApplication.shoufei = 1;
                                        editor.putBoolean("isgold", true);
                                        editor.putBoolean(userID + "_is_gold", true);
                                        editor.putInt("first_dialog_count", 0);
                                        editor.putBoolean("first_gold_dialog", true);
                                        editor.putInt("expiredTime", 0);
                                        editor.apply();
                                        MyApplication.isShowBannerAds = false;
                                        MyApplication.isShowInterstitialAds = false;
                                        isGold = true;
                                        showAds(false);
                                        parseUser.setObjectId(parseUser.getObjectId());
                                        parseUser.put("purchaseDate", "gold");
                                        parseUser.saveInBackground();
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 4:
                    SharedPreferences.Editor editor5 = sp.edit();
                    if (sp.getBoolean(userID + "_init_gold_view_count", false)) {
                        editor5.putBoolean(userID + "_init_gold_view_count", false);
                    }
                    editor5.putBoolean("isgold", true);
                    editor5.apply();
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.GONE);
                        upgrade_line.setVisibility(View.GONE);
                        upgrade_iv.setImageResource(R.drawable.vip1);
                    }
                    MyApplication.isShowInterstitialAds = false;
                    MyApplication.isShowBannerAds = false;
                    MyApplication.changeGold = true;
                    MyApplication.vipStatus = 1;
                    MyApplication.shoufei = 1;
                    isGold = true;
                    showAds(false);
                    showProIcon();
                    break;
                case 5:
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editor6 = sp.edit();
                    editor6.putBoolean("isgold", false);
                    editor6.apply();
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.VISIBLE);
                    }
                    if (upgrade_line != null) {
                        upgrade_line.setVisibility(View.VISIBLE);
                    }
                    if (upgrade_iv != null) {
                        upgrade_iv.setImageResource(R.drawable.vip2);
                    }
                    if (upgrade_7_days_tv != null) {
                        upgrade_7_days_tv.setText(mActivity.getResources().getString(R.string.upgrade_message));
                    }
                    showProIcon();
                    break;
                case 6:
                    if (upgrade_layout != null) {
                        upgrade_layout.setVisibility(View.GONE);
                    }
                    if (upgrade_line != null) {
                        upgrade_line.setVisibility(View.GONE);
                    }
                    if (upgrade_iv != null) {
                        upgrade_iv.setImageResource(R.drawable.vip1);
                    }
                    break;
                case 7:
                    int state = msg.arg1;
                    boolean autoMessage = sp.getBoolean("first_auto_dialog", false);
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 2;
                    SharedPreferences.Editor editor4 = sp.edit();
                    editor4.putBoolean("isgold", false);
                    editor4.apply();
                    if (autoMessage) {
                        try {
                            String negative = getResources().getString(R.string.cancel);
                            String positive = "";
                            String message = "";
                            if (state == 0) {
                                message = getResources().getString(R.string.auto_message);
                                positive = getResources().getString(R.string.auto_resume);
                            } else if (state == 1) {
                                message = getResources().getString(R.string.auto_on_hold);
                                positive = getResources().getString(R.string.ok);
                            }
                            AlertDialog dialog = getPaymentDialog(message, positive, negative);
                            if (mWeakReference == null) {
                                mWeakReference = new WeakReference<>(mActivity);
                            }
                            boolean living = isExist_Living(mWeakReference);
                            if (living && !isShowDialog) {
                                dialog.show();
                                isShowDialog = true;
                            }
                            dialog.setOnDismissListener(dialog12 -> {
                                SharedPreferences.Editor editor12 = sp.edit();
                                editor12.putBoolean("first_auto_dialog", false);
                                editor12.apply();
                                isShowDialog = false;
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 8:
                    if (christmasDialog == null) {
                        showChristmasDialog();
                    }
                    break;
                case 9:
                    try {
                        if (skuDetails.size() > 1) {
                            SharedPreferences.Editor editor13 = sp.edit();
                            String priceAmountMicros = skuDetails.get(1).getPriceAmountMicros() + "";

                            String priceAmountMicros_discount_value = skuDetails.get(0).getPriceAmountMicros() + "";

                            double priceAmountMicros_discount_value_d = Double.parseDouble(priceAmountMicros);
                            double priceAmountMicros_discount_value_discount_d = Double.parseDouble(priceAmountMicros_discount_value);

                            double v = (1 - (priceAmountMicros_discount_value_discount_d / priceAmountMicros_discount_value_d)) * 100;

                            String[] split = (v + "").split("\\.");

                            if (Utils.isNumeric(split[0])) {
                                if (!split[0].equals("0")) {
                                    editor13.putString("special_price", (Integer.parseInt(split[0]) + "%"));
                                    editor13.apply();
                                }
                            }
                        }

                        if (skuDetails1.size() > 1) {
                            SharedPreferences.Editor editor13 = sp.edit();
                            String priceAmountMicros = skuDetails1.get(1).getPriceAmountMicros() + "";
                            String priceAmountMicros_discount_value = skuDetails1.get(0).getPriceAmountMicros() + "";

                            double priceAmountMicros_discount_value_d = Double.parseDouble(priceAmountMicros);
                            double priceAmountMicros_discount_value_discount_d = Double.parseDouble(priceAmountMicros_discount_value);

                            double v = (1 - (priceAmountMicros_discount_value_discount_d / priceAmountMicros_discount_value_d)) * 100;

                            String[] split = (v + "").split("\\.");

                            if (Utils.isNumeric(split[0])) {
                                if (!split[0].equals("0")) {
                                    editor13.putString("christmas_special_price", (Integer.parseInt(split[0]) + "%"));
                                    editor13.apply();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    showProIcon();
                    showSpecialLayout();
                    break;
                case 11:
                    boolean first_setting_date = sp.getBoolean("month_setting_guide", false);
                    boolean refresh = sp.getBoolean("month_setting_guide_refresh", true);
                    if (first_setting_date && refresh) {
                        if (MyApplication.isUseNewStyle) {
                            toolbar.setNavigationIcon(R.drawable.icon_menu_new_style);
                            if (MyApplication.isDarkMode) {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            } else {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
                            }
                        } else {
                            toolbar.setNavigationIcon(R.drawable.main_menu);
                            if (MyApplication.isDarkMode) {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                            } else {
                                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            }
                        }
                        SharedPreferences.Editor editor13 = sp.edit();
                        editor13.putBoolean("month_setting_guide_refresh", false);
                        editor13.apply();
                    }
                    break;
                case 12:
                    //刷新数量
                    int task_size = Integer.parseInt(msg.obj.toString());
                    if (adapter2 != null) {
                        adapter2.setTaskSize(task_size);
                    } else {
                        String[] stringArray = getResources().getStringArray(R.array.main_item);
                        adapter2 = new MainItemAdapter(mActivity, stringArray, task_size, whichView, typeface1);
                        if (main_lv != null) {
                            main_lv.setAdapter(adapter2);
                            main_lv.setDivider(null);
                            Utils.setListViewHeightBasedOnChildren(main_lv);
                        }
                    }
                    break;
                case 13:
                    showSpecialOfferDialog();
                    break;
            }
            return false;
        }
    });

}
