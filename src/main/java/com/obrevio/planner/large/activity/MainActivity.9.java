package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.MonthFragment;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private TextView year_tv, month_tv, today_tv, task_tv;

    private RelativeLayout toolbar_tab_land, toolbar_tab_port;

    private FragmentInterface fragmentInterface;
    private Dialog mDialog;
    private Activity mActivity;

    private SharedPreferences sp;
    private FirebaseEventHelper firebaseEventHelper;

    private String userID;
    private int orientation;
    private boolean press = true;

    private RelativeLayout year_plus_rl, year_minus_rl;
    private RelativeLayout week_rl, week_port_rl;
    private RelativeLayout mAdLayout;

    private WeakReference<Activity> mWeakReference;

    private boolean isShowDialog;
    private boolean isNewCreatedUser;
    private boolean isGold;
    private int times;

    private PurchaseHelper purchaseHelper;
    private HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    private ArrayList<String> sku_list;
    private int noPurchaseCount = 0;

    //=====================ad==========================
    private AdView mAdView;

    private void showBannerAd() {
        AdRequest adRequest;
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        boolean isEEA = sp.getBoolean("isEEA", false);
        if (isEEA) {
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                adRequest = new AdRequest.Builder().build();
            } else {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("npa", "1");
                    adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                            .build();

                } else {
                    adRequest = new AdRequest.Builder().build();
                }
            }

        } else {
            adRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                MyApplication.isShowBannerAds = false;
                mAdLayout.setVisibility(View.GONE);
                if (fragmentInterface != null) {
                    if (fragmentInterface instanceof MonthFragment) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdLayout.setVisibility(View.VISIBLE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(userID + "_show_ads", true);
                edit.apply();
                if (fragmentInterface != null) {
                    if (fragmentInterface instanceof MonthFragment) {
                        fragmentInterface.fragmentRefresh();
                    }
                }
            }
        });
    }

    private void showAds() {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds) {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            } else {
                String adCountryCode = Locale.getDefault().getCountry();
                if (!adCountryCode.equals("US")) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdsView() {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds) {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            } else {
                String adCountryCode = Locale.getDefault().getCountry();
                if (!adCountryCode.equals("US")) {
                    mAdLayout.setVisibility(View.GONE);
                } else {
                    if (MyApplication.isUseNewStyle) {
                        if (MyApplication.whichView == 2 || MyApplication.whichView == 3) {
                            showBannerAd();
                        }
                    } else {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
            if (TextUtils.isEmpty(sp.getString("festival_special_price", ""))) {
                purchaseHelper.getSkuDetails(sku_list, "inapp");
            }
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
        if (skuDetailsList.size() > 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails skuDetails = skuDetailsList.get(i);
                this.skuDetails.put(skuDetails.getSku(), skuDetails);
            }
            Message message = new Message();
            message.what = 9;
            mHandler.sendMessage(message);

        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName()
                        + "_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                int payment_state = 0;
                long differenceTime = sharedPreferences.getLong("network_time_difference", 0);
                long systemTime = System.currentTimeMillis() + differenceTime;
                List<String> skusList = purchase.getSkus();
                String sku = skusList.get(0);
                if (sku.equals("planner_ars_monthly_t2") || sku.equals("planner_ars_monthly_t4") || sku.equals("planner_ars_quarterly_t5") || sku.equals("planner_ars_yearly_t15") || sku.equals("planner_ars_yearly_t10") || sku.equals("plannerpro_171211") || sku.equals("plannerpro_160324")) {
                    if (sharedPreferences.getBoolean("changePaymentState", false)) {
                        editor.putBoolean("changePaymentState", false);
                    }
                    if (sharedPreferences.getLong(userID + "purchase", 0) <= systemTime) {

                        String purchaseToken = purchase.getPurchaseToken();
                        String packageName = purchase.getPackageName();
                        payment_state = paymentState(sku, purchaseToken, packageName, systemTime);
                    } else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gc_init = new GregorianCalendar();
                        gc_init.setTimeInMillis(sharedPreferences.getLong(userID + "purchase", 0));
                        MyApplication.IabGc = (GregorianCalendar) gc_init.clone();

                        if (!sharedPreferences.getBoolean("first_auto_dialog", false)) {
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    }
                    if (sku.equals("plannerpro_171211") && sharedPreferences.getBoolean("free_trial_remind", false)) {
                        if (MyApplication.IabGc != null) {

                            long expirationDate = MyApplication.IabGc.getTimeInMillis() - systemTime;
                            if (expirationDate > 1000 * 60 * 60 * 72L + 1000 * 60 * 60 * 2L) {
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    }

                }
                boolean hasINAPPPurchase = false;
                if (sku.equals("bs_pp_lt_t30") || sku.equals("bs_pp_lt_discount")) {
                    hasINAPPPurchase = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    //初始化永久会员购买
                    MyApplication.lifeTimePurchase = purchase;
                }
                if (hasINAPPPurchase) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    if (MyApplication.IabGc != null) {
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken",purchase.getPurchaseToken());
                        editor.putString("purchaseSku",sku);
                    }
                    if (payment_state == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else if (payment_state == 1) {
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = 0;
                        mHandler.sendMessage(message);
                    } else if (payment_state == 2) {
                        Message message = new Message();
                        message.what = 7;
                        message.arg1 = 1;
                        mHandler.sendMessage(message);
                    } else if (payment_state == 3) {
                        mHandler.sendEmptyMessage(1);
                    }
                }
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }

    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        if (noPurchaseCount % 2 == 0) {
            MyApplication.IabGc = null;
            long systemTime = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (TextUtils.isEmpty(purchaseSku) || TextUtils.isEmpty(purchaseToken)) {
                mHandler.sendEmptyMessage(1);
                return;
            }
            if (sp.getLong(userID + "purchase", 0) >= systemTime) {
                return;
            }
            new Thread(() -> {
                int payment_state = sp.getInt("payment_state", 3);
                boolean changePaymentState = sp.getBoolean("changePaymentState", false);
                if (!changePaymentState) {
                    payment_state = paymentState(purchaseSku, purchaseToken, getPackageName(), systemTime);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("changePaymentState", true);
                    edit.putInt("payment_state", payment_state);
                    edit.apply();
                }
                if (payment_state == 0) {
                    mHandler.sendEmptyMessage(0);
                } else if (payment_state == 1) {
                    Message message = new Message();
                    message.what = 7;
                    message.arg1 = 0;
                    mHandler.sendMessage(message);
                } else if (payment_state == 2) {
                    Message message = new Message();
                    message.what = 7;
                    message.arg1 = 1;
                    mHandler.sendMessage(message);
                } else if (payment_state == 3) {
                    mHandler.sendEmptyMessage(1);
                }
            }).start();

        }
    }

    private android.app.AlertDialog getPaymentDialog(String message, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false)
                .setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                try {
                    String purchaseSku = sp.getString("purchaseSku", "");
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + purchaseSku + "&package=" + getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> dialog.dismiss());
        }
        return builder.create();
    }

    private int paymentState(String sku, String purchaseToken, String packageName, long systemTime) {
        int payment_state;
        String data = Utils.getPurchaseDate1(sku, purchaseToken, packageName);
        long expireTime = 0;
        long timingTime = 0;
        int paymentState = -1;
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            expireTime = Long.parseLong(split[0]);
            timingTime = Long.parseLong(split[1]);
            paymentState = Integer.parseInt(split[2]);
        }
        SharedPreferences.Editor edit = sp.edit();
        if (sp.getInt("paymentState", -1) == 1 && paymentState == 0) {
            edit.putBoolean("first_auto_dialog", true);
        }
        if (sp.getInt("paymentState", -1) == 0 && paymentState == 1) {
            edit.putBoolean("paymentOnHold", true);
        }
        edit.putInt("paymentState", paymentState);
        if (expireTime != 0 && expireTime > systemTime) {
            GregorianCalendar gc_init = new GregorianCalendar();
            gc_init.setTimeInMillis(expireTime);
            MyApplication.IabGc = (GregorianCalendar) gc_init.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            edit.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            edit.putBoolean("isgold", true);
            payment_state = 0;
        } else if (timingTime != 0) {
            payment_state = 1;
        } else if (paymentState != 0) {
            edit.putString("expiredToken", purchaseToken);
            payment_state = 3;
        } else {
            payment_state = 2;
        }
        edit.apply();
        return payment_state;
    }

    private void showPurchaseDialog() {
        MyApplication.changeGold = true;
        MyApplication.shoufei = 2;
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isgold", false);
        edit.apply();
        if (sp.getBoolean("first_gold_dialog", true)) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false)
                        .setMessage(R.string.renew_message)
                        .setPositiveButton(R.string.renew, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 1, 4, -1);
                            showGoldView(6);
                        })
                        .setNegativeButton(R.string.remind_next_time, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 0, 4, -1);
                            if (sp.getBoolean("isgold", false)) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                MyApplication.vipStatus = 1;
                            } else {
                                MyApplication.vipStatus = 2;
                            }
                            showProIcon();
                        });

                mDialog = builder.create();
                if (mWeakReference == null) {
                    mWeakReference = new WeakReference<>(mActivity);
                }
                if (isExist_Living(mWeakReference)) {
                    if (!isShowDialog) {
                        mDialog.show();
                        firebaseEventHelper.LogEvent(6, -1, 5, -1);
                        isShowDialog = true;
                    }
                }
                mDialog.setOnDismissListener(dialog -> {
                    SharedPreferences.Editor edit1 = sp.edit();
                    if (sp.getInt("expiredTime", 0) == 0) {
                        edit1.putInt("expiredTime", times);
                    }
                    int firstDialogCount = sp.getInt("first_dialog_count", 0);
                    firstDialogCount = firstDialogCount + 1;
                    if (firstDialogCount == 2) {
                        edit1.putBoolean("first_gold_dialog", false);
                    }
                    edit1.putInt("first_dialog_count", firstDialogCount);
                    edit1.apply();
                    isShowDialog = false;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSpecialOfferDialog();

        }
    }

    // Initialises the count before the gold view is first shown, then shows it when the conditions hold
    private void showSpecialOfferDialog() {
        SharedPreferences.Editor edit = sp.edit();
        if (!sp.getBoolean(userID + "_init_gold_view_count", false)) {
            if (times == 1) {
                edit.putInt(userID + "_times", 0);
            } else {
                edit.putInt(userID + "_times", times);
            }
            edit.putBoolean(userID + "_init_gold_view_count", true);
            edit.apply();
        }
        isGold = false;
        MyApplication.shoufei = 2;
        edit.putBoolean("isgold", isGold);
        boolean isShow = !(sp.getBoolean("is_show_24_special_time", false) && !sp.getBoolean("is_show_24_limited_offer", false));
        if (!isGold && !MyApplication.isChristmasDay && !MyApplication.isNewYear && isShow

                && sp.getBoolean(userID + "_show_ads", false)
                && times - sp.getInt(userID + "_times", 0) > 6
                && !sp.getBoolean(userID + "_show_subs", false)
                && sp.getInt(userID + "_show_subs_count", 0) < 2) {
            int showSubsCount = sp.getInt(userID + "_show_subs_count", 0);
            firebaseEventHelper.LogEvent(8, -1, 5, -1);
            showGoldView(8);
            if (showSubsCount == 1) {
                edit.putBoolean(userID + "_show_subs", true);
            }
            showSubsCount = showSubsCount + 1;
            edit.putInt(userID + "_show_subs_count", showSubsCount);
            edit.putInt(userID + "_times", times);

        }
        edit.apply();

    }

    private void showGoldView(int fromWhich) {
        Intent intent = new Intent(mActivity, NewGoldActivity.class);
        intent.putExtra("from", fromWhich);
        startActivity(intent);

    }

    private void viewVisible() {
        boolean isNewUserForBasicLayout = false;
        String versionName = sp.getString(userID + "_version_info", "");
        boolean isShow = sp.getBoolean("isgold", false);
        if (!isShow) {
            isNewUserForBasicLayout = Utils.isNewUser(versionName, "5.0.5");
        }
        showSpecialLayout();
        press = true;
        year_minus_rl.setVisibility(View.GONE);
        year_plus_rl.setVisibility(View.GONE);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (toolbar_tab_land != null) {
                toolbar_tab_land.setVisibility(View.VISIBLE);
            }
            if (toolbar_tab_port != null) {
                toolbar_tab_port.setVisibility(View.GONE);
            }
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            year_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34.0F);
            task_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            if (MyApplication.shoufei == 1 && isShow) {
                //gold
                if (week_rl != null) {
                    week_rl.setVisibility(View.VISIBLE);
                    MyApplication.isMobWeek = false;
                }
            } else {
                //basic
                MyApplication.isMobWeek = false;
                if (isNewUserForBasicLayout) {
                    if (week_rl != null) {
                        week_rl.setVisibility(View.GONE);

                        boolean isNewUser = Utils.isNewUser(versionName, "5.0.6");
                        if (isNewUser) {
                            MyApplication.isMobWeek = true;
                            week_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (week_rl != null) {
                        week_rl.setVisibility(View.VISIBLE);
                    }
                }


            }
        } else {
            if (toolbar_tab_port != null) {
                toolbar_tab_port.setVisibility(View.VISIBLE);
            }
            if (toolbar_tab_land != null) {
                toolbar_tab_land.setVisibility(View.GONE);
            }
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            year_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            task_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0F);
            today_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            if (MyApplication.shoufei == 1 && isShow) {
                //gold
                if (week_port_rl != null) {
                    week_port_rl.setVisibility(View.VISIBLE);
                    MyApplication.isMobWeek = false;
                }

            } else {
                //basic
                MyApplication.isMobWeek = false;
                if (isNewUserForBasicLayout) {
                    if (week_port_rl != null) {
                        week_port_rl.setVisibility(View.GONE);

                        boolean isNewUser = Utils.isNewUser(versionName, "5.0.6");
                        if (isNewUser) {
                            MyApplication.isMobWeek = true;
                            week_port_rl.setVisibility(View.VISIBLE);

                        }
                    }
                } else {
                    if (week_port_rl != null) {
                        week_port_rl.setVisibility(View.VISIBLE);
                    }
                }


            }
        }

    }


}
