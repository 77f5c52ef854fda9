package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.MainCalendarAdapter;
import com.obrevio.planner.adapter.MainFragmentPageAdapter;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ActivityInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.MainTitleInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.notification.ChristmasNotificationService;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ActivityInterface,
        SyncInterface, MainTitleInterface, DrawerLayout.DrawerListener, AdapterView.OnItemClickListener, PurchaseHelper.PurchaseHelperListener {


    private MainFragmentPageAdapter adapter;
    private MainCalendarAdapter adapter3;
    private ExpandableListView cal_lv;
    private boolean isGold;

    private boolean isNewCreatedUser;

    private PlannerDb db;
    private Activity mActivity;

    private SharedPreferences sp;
    private FragmentInterface fragmentInterface;
    private Typeface typeface;

    private AdView mAdView;
    private String userID;

    private RelativeLayout mAdLayout;
    private InterstitialAd interstitial;
    private boolean interstitialCanceled = false;

    private int mStartWith;

    private String mDefaultCalendarId;
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private ArrayList<Boolean> mShowMore = new ArrayList<>();

    private PurchaseHelper purchaseHelper;
    //-------------------------------------------------- purchase
    private ArrayList<SkuDetails> skuDetails = new ArrayList<>();
    private ArrayList<SkuDetails> skuDetails1 = new ArrayList<>();
    private ArrayList<String> sku_list;
    private ArrayList<String> sku_list1;
    private int noPurchaseCount = 0;

    private void showInterstitialAd(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest interAdRequest;
        if (sp.getBoolean("isEEA", false)) {
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                interAdRequest = new AdRequest.Builder().build();
            } else {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    interAdRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    interAdRequest = new AdRequest.Builder().build();
                }
            }
        } else {
            interAdRequest = new AdRequest.Builder().build();
        }
        InterstitialAd.load(mActivity, getString(R.string.ad_unit_id), interAdRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@androidx.annotation.NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("m_test", "===> MainActivity onAdFailedToLoad-InterstitialAd " + loadAdError.getMessage());
                interstitial = null;
            }

            @Override
            public void onAdLoaded(@androidx.annotation.NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                interstitial = interstitialAd;
                if (!interstitialCanceled &&
                        !MyApplication.isCurrentEditView && !sp.getBoolean("isgold", false)) {
                    interstitial.show(mActivity);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(userID + "_show_ads", true);
                    editor.apply();
                }

            }
        });
        new Thread(() -> {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            interstitialCanceled = true;
        }).start();
    }

    private void showBannerAd(){
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest bannerAdRequest;
        if (sp.getBoolean("isEEA", false)) {
            if (consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                bannerAdRequest = new AdRequest.Builder().build();
            } else {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    bannerAdRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                } else {
                    bannerAdRequest = new AdRequest.Builder().build();
                }
            }
        } else {
            bannerAdRequest = new AdRequest.Builder().build();
        }
        mAdView.loadAd(bannerAdRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Log.e("m_test", "===> MainActivity onAdFailedToLoad " + loadAdError.getMessage());
                MyApplication.isShowBannerAds = false;
                mAdLayout.setVisibility(View.GONE);
                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                RefreshView(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdLayout.setVisibility(View.VISIBLE);
                MyApplication.isShowBanner = true;
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean(userID + "_show_ads", true);
                editor.apply();
                if (fragmentInterface != null) {
                    fragmentInterface.fragmentRefresh();
                }
                RefreshView(true);
            }
        });
    }

    private void showAds(boolean b) {
        try {
            if (isGold) {
                mAdLayout.setVisibility(View.GONE);
            } else if (isNewCreatedUser) {
                if (MyApplication.isShowBannerAds){
                    showBannerAd();
                }
                if (MyApplication.isShowInterstitialAds && b) {
                    //Only show interstitial placements for a maximum of the first three boots
                    if (mStartWith < 3) {
                        showInterstitialAd();
                    }
                }
            }else {
                Locale locale = Locale.getDefault();
                String country = locale.getCountry();
                if (country.equals("US")){
                    showBannerAd();
                }else {
                    mAdLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults,
                mPermissionGrant);
    }

    private void readCalendar() {

        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> cList = calendarHelper.getShowCalendars(mActivity, 500);
        ArrayList<DOCalendar> cList2 = calendarHelper.getAllShowGoogleCalendars(mActivity);
        if ((cList != null && !cList.isEmpty())) {
            if (mDefaultCalendarId.equals("-1")) {
                Settingsdao settingsdao = new Settingsdao();
                if ((cList2 != null && !cList2.isEmpty())) {
                    settingsdao.seteDefaultCalendarID("" + cList2.get(0).get_id());
                } else {
                    settingsdao.seteDefaultCalendarID("" + cList.get(0).get_id());
                }
                db.updateSettingDefCal(settingsdao, "1");
            }
        } else {
            Toast.makeText(mActivity, R.string.no_calendar_all_message, Toast.LENGTH_SHORT).show();
        }

        getCalendarData();
        if (cal_lv != null) {
            adapter3 = new MainCalendarAdapter(mActivity, mData, mGroupList, cal_lv, mShowMore, typeface);
            cal_lv.setAdapter(adapter3);
            cal_lv.setDivider(null);
            cal_lv.setGroupIndicator(null);
            for (int i = 0; i < mGroupList.size(); i++) {
                cal_lv.expandGroup(i);
            }
            Utils.setListViewHeightBasedOnChildren(cal_lv);
        }
    }

    @Override
    public void onServiceConnected(int code) {
        if (purchaseHelper != null){
            purchaseHelper.getPurchasedItems("subs", "");
            purchaseHelper.getPurchasedItems("inapp", "");
        }
        if (purchaseHelper != null) {
            String specialPrice = sp.getString("special_price", "");
            String christmasSpecialPrice = sp.getString("christmas_special_price", "");
            if (TextUtils.isEmpty(specialPrice)){
                purchaseHelper.getSkuDetails(sku_list, "subs");
            }
            if (TextUtils.isEmpty(christmasSpecialPrice)){
                purchaseHelper.getSkuDetails(sku_list1, "subs");
            }
        }

    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> list) {
        if (list.size() > 0) {
            for (int i = 0; i<list.size(); i++){
                SkuDetails skuDetail = list.get(i);
                if (sku_list.get(i).equals(skuDetail.getSku())){
                    skuDetails.add(skuDetail);
                }
                if (sku_list1.get(i).equals(skuDetail.getSku())){
                    skuDetails1.add(skuDetail);
                }
            }
            Message localMessage9 = new Message();
            localMessage9.what = 9;
            mHandler.sendMessage(localMessage9);
        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                long networkTimeDifference = sharedPreferences.getLong("network_time_difference", 0);
                long systemTimeMillis = System.currentTimeMillis();
                long systemTime = systemTimeMillis + networkTimeDifference;
                Log.e("m_test", "purchase:" + purchase.getSkus());
                int paymentState = 0;
                if (purchase.getSkus().get(0).equals("planner_ars_monthly_t2") || purchase.getSkus().get(0).equals("planner_ars_monthly_t4") ||
                        purchase.getSkus().get(0).equals("planner_ars_quarterly_t5") || purchase.getSkus().get(0).equals("planner_ars_yearly_t15") ||
                        purchase.getSkus().get(0).equals("planner_ars_yearly_t10") || purchase.getSkus().get(0).equals("plannerpro_171211") ||
                        purchase.getSkus().get(0).equals("plannerpro_160324")) {
                    if (sharedPreferences.getBoolean("changePaymentState", false)){
                        editor.putBoolean("changePaymentState", false);
                        editor.apply();
                    }
                    if (sharedPreferences.getLong(userID + "purchase", 0) <= systemTime) {
                        paymentState = paymentState(purchase.getSkus().get(0), purchase.getPurchaseToken(),
                                purchase.getPackageName(), systemTime);
                    }else {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gc = new GregorianCalendar();
                        gc.setTimeInMillis(sharedPreferences.getLong(userID + "purchase", 0));
                        MyApplication.IabGc = (GregorianCalendar) gc.clone();
                        if (!sharedPreferences.getBoolean("first_auto_dialog", false)){
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    }

                }

                boolean isLT = false;
                if (purchase.getSkus().get(0).equals("bs_pp_lt_t30") || purchase.getSkus().get(0).equals("bs_pp_lt_discount")) {
                    isLT = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    MyApplication.lifeTimePurchase = purchase;
                }
                if (!isLT) {
                    if (MyApplication.IabGc != null) {
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken", purchase.getPurchaseToken());
                        editor.putString("purchaseSku", purchase.getSkus().get(0));
                    }
                    if (paymentState == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else if (paymentState == 1) {
                        Message localMessage6 = new Message();
                        localMessage6.what = 7;
                        localMessage6.arg1 = 0;
                        mHandler.sendMessage(localMessage6);
                    } else if(paymentState == 2){
                        Message localMessage6 = new Message();
                        localMessage6.what = 7;
                        localMessage6.arg1 = 1;
                        mHandler.sendMessage(localMessage6);
                    } else if (paymentState == 3) {
                        mHandler.sendEmptyMessage(1);
                    }

                } else {
                    mHandler.sendEmptyMessage(2);
                }
                editor.apply();
                if (sharedPreferences.getBoolean("isgold", false)){
                    startService(new Intent(this, ChristmasNotificationService.class));
                }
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
            long networkTimeDifference = sp.getLong("network_time_difference", 0);
            long systemTimeMillis = System.currentTimeMillis();
            long systemTime = systemTimeMillis + networkTimeDifference;
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (!TextUtils.isEmpty(purchaseSku) && !TextUtils.isEmpty(purchaseToken)) {
                if (sp.getLong(userID + "purchase", 0) < systemTime) {
                    new Thread(() -> {
                        int paymentState = sp.getInt("payment_state", 3);
                        if (!sp.getBoolean("changePaymentState", false)){
                            paymentState = paymentState(purchaseSku, purchaseToken, getPackageName(), systemTime);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("changePaymentState", true);
                            editor.putInt("payment_state", paymentState);
                            editor.apply();
                        }
                        Log.i("m_test", "no purchase:" + "paymentState:" + paymentState);
                        if (paymentState == 0) {
                            mHandler.sendEmptyMessage(0);
                        } else if (paymentState == 1) {
                            Message localMessage6 = new Message();
                            localMessage6.what = 7;
                            localMessage6.arg1 = 0;
                            mHandler.sendMessage(localMessage6);
                        } else if(paymentState == 2){
                            Message localMessage6 = new Message();
                            localMessage6.what = 7;
                            localMessage6.arg1 = 1;
                            mHandler.sendMessage(localMessage6);
                        } else if (paymentState == 3) {
                            mHandler.sendEmptyMessage(1);
                        }

                    }).start();

                }
            } else {
                mHandler.sendEmptyMessage(1);
            }

        }

    }

    private void queryUserInfo2() {
        ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
        query.whereEqualTo("userID", userID);
        query.findInBackground((parseusers, e) -> {
            if (e == null) {
                if ((parseusers != null) && (parseusers.size() > 0)) {
                    if (parseusers.get(0).get("purchaseDate") != null) {
                        SharedPreferences.Editor localSharedPreferences = sp.edit();
                        String str = parseusers.get(0).getString("purchaseDate");
                        if (str == null || "".equals(str)) {
                            str = "0";
                        }
                        if (str.equals("gold")) {
                            localSharedPreferences.putBoolean(userID + "_is_gold", true);
                            localSharedPreferences.apply();
                        } else {
                            GregorianCalendar mIabGc = new GregorianCalendar(TimeZone.getTimeZone(sp.getString("timezone", "")));
                            mIabGc.setTimeInMillis((long) (Double.parseDouble(str) * 1000));
                            localSharedPreferences.putLong(userID + "purchase", mIabGc.getTimeInMillis());
                            boolean purchaseDate_Free7 = false;
                            if (parseusers.get(0).get("purchaseDate_Free7") != null) {
                                purchaseDate_Free7 = parseusers.get(0).getBoolean("purchaseDate_Free7");
                            }
                            localSharedPreferences.putBoolean(userID + "_purchaseDate_Free7", purchaseDate_Free7);
                            localSharedPreferences.apply();
                            long networkTimeDifference = sp.getLong("network_time_difference", 0);
                            long systemTimeMillis = System.currentTimeMillis();
                            long systemTime = systemTimeMillis + networkTimeDifference;
                            if (mIabGc.getTimeInMillis() > systemTime) {
                                mHandler.sendEmptyMessage(6);
                            } else {
                                mHandler.sendEmptyMessage(5);
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(5);
                    }


                }
            }
        });
    }

    private AlertDialog getPaymentDialog(String message, String positiveButton,
                                         String negativeButton) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(mActivity);
        localBuilder.setCancelable(false).setMessage(message);
        if (!TextUtils.isEmpty(positiveButton)) {
            localBuilder.setPositiveButton(positiveButton, (dialog, which) -> {
                try {
                    String purchaseSku = sp.getString("purchaseSku", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                            ".com/store/account/subscriptions?sku=" + purchaseSku + "&package=" +
                            getPackageName()));
                    startActivity(intent);
                } catch (Exception e) {
                }
                dialog.dismiss();
            });
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            localBuilder.setNegativeButton(negativeButton, (dialog, which) -> dialog.dismiss());
        }
        return localBuilder.create();
    }

    private int paymentState(String sku, String token, String packageName, long systemTime) {
        String strings = Utils.getPurchaseDate1(sku, token, packageName);
        long purchaseDate = 0, expiryTimeMillis = 0;
        int paymentState = -1;
        if (!TextUtils.isEmpty(strings)) {
            String[] purchaseDate_1 = strings.split(",");
            purchaseDate = Long.parseLong(purchaseDate_1[0]);
            expiryTimeMillis = Long.parseLong(purchaseDate_1[1]);
            paymentState = Integer.parseInt(purchaseDate_1[2]);
        }
        SharedPreferences.Editor sharedPreferences = sp.edit();
        if(sp.getInt("paymentState", -1) == 1 && paymentState == 0){
            sharedPreferences.putBoolean("first_auto_dialog", true);
        }
        if(sp.getInt("paymentState", -1) == 0 && paymentState == 1){
            sharedPreferences.putBoolean("paymentOnHold", true);
        }
        sharedPreferences.putInt("paymentState", paymentState);
        int flag = 2;
        if (purchaseDate != 0 && purchaseDate > systemTime) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(purchaseDate);
            MyApplication.IabGc = (GregorianCalendar) gc.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            sharedPreferences.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            sharedPreferences.putBoolean("isgold", true);
            flag = 0;
        } else if (expiryTimeMillis != 0){
            flag = 1;
        } else if (paymentState != 0) {
            flag = 3;
            sharedPreferences.putString("expiredToken", token);
        }
        sharedPreferences.apply();
        return flag;
    }


}
