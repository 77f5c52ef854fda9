package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.DOCalendar;
import com.obrevio.planner.databinding.ActivityNewMainBinding;
import com.obrevio.planner.db.CalendarHelper;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.fragment.FestivalSpecialDialogFragment;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.ChangeFragmentInterface;
import com.obrevio.planner.implement.FragmentInterface;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.utils.PermissionUtils;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.parse.ParseUser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class NewMainActivity extends BaseAppCompatActivity implements ChangeFragmentInterface, SyncInterface, DrawerLayout.DrawerListener,
        CompoundButton.OnCheckedChangeListener, PurchaseHelper.PurchaseHelperListener,
        ExpandableListView.OnChildClickListener, FestivalSpecialDialogFragment.FestivalSpecialInterface, CountDownUpdateUIListener {

    private ActivityNewMainBinding binding;

    private Activity mActivity;


    private boolean isDarkMode;
    private boolean isGold;
    private SharedPreferences sp
            ;
    private String userID;
    private TreeMap<String, ArrayList<DOCalendar>> mData = new TreeMap<>();
    private ArrayList<String> mGroupList = new ArrayList<>();
    private ArrayList<Boolean> mShowMore = new ArrayList<>();
    static Comparator<String> comparator = (s1,s2) -> {
        if(s1.equals(s2)){
            return 0;
        }
        if(s1.contains("gmail") && s2.contains("gmail")){
            return s1.compareTo(s2);
        }
        if(s1.contains("gmail")){
            return -1;
        }
        return 1;

    };
    private boolean isNewCreatedUser;

    private FirebaseEventHelper firebaseEventHelper;


    private int times = 0;
    private PurchaseHelper purchaseHelper;

    private Dialog mDialog = null;
    private boolean isShowDialog = false;

    private boolean isShowSpecialLayout = false;

    private int noPurchaseCount = 0;




    private Fragment fragment;
    private FragmentInterface fragmentInterface;




    private void showAds() {
        try {
            if (isGold || isShowSpecialLayout) {
                MyApplication.isShowBanner = false;
                binding.adViewLayout.setVisibility(View.GONE);
            } else {
                binding.adViewLayout.setVisibility(View.VISIBLE);
                if (isNewCreatedUser) {
                    if (MyApplication.isShowBannerAds) {
                        showBannerAd();
                    }
                } else {
                    if (Locale.getDefault().getCountry().equals("US")) {
                        showBannerAd();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showBannerAd() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(mActivity);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        AdRequest adRequest;
        if (sp.getBoolean("isEEA", false)) {
            if (!consentStatus.name().equals(ConsentStatus.PERSONALIZED.toString())) {
                if (!sp.getBoolean("isShowConsentForm", false)) {
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                } else {
                    adRequest = new AdRequest.Builder().build();
                }

            } else {
                adRequest = new AdRequest.Builder().build();
            }
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        binding.adView.loadAd(adRequest);
        binding.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                MyApplication.isShowBannerAds = false;
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (!sp.getBoolean("isgold", false)) {
                    if (MyApplication.isDarkMode) {
                        binding.adViewLayout.setBackgroundResource(R.color.new_bg_color_dark);
                    } else {
                        binding.adViewLayout.setBackgroundResource(R.color.new_bg_color);
                    }
                    binding.iapBannerTv.setVisibility(View.GONE);
                    MyApplication.isShowBanner = true;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(userID + "_show_ads", true);
                    editor.apply();
                }
                if (fragment != null) {
                    fragmentInterface = (FragmentInterface) fragment;
                    fragmentInterface.fragmentRefresh();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);

    }

    private void readCalendar() {
        if (!(ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            PermissionUtils.requestPermission(mActivity, 11, mPermissionGrant);
        }
        CalendarHelper calendarHelper = new CalendarHelper();
        ArrayList<DOCalendar> calendarList = calendarHelper.getAllCalendars(this);
        mData.clear();
        mGroupList.clear();
        mShowMore.clear();
        if (calendarList != null) {
            SharedPreferences.Editor editor = sp.edit();
            String account_name;
            for (DOCalendar calendar : calendarList) {
                account_name = calendar.getAccount_name();
                if (calendar.getAccount_type().equals("com.google")) {
                    if (calendar.getSync_events()==1) {
                        ArrayList<DOCalendar> child;
                        if (!mData.containsKey(account_name)) {
                            child = new ArrayList<>();
                        } else {
                            child = mData.get(account_name);
                        }
                        child.add(calendar);
                        mData.put(account_name, child);
                    }

                } else {
                    ArrayList<DOCalendar> child;
                    if (!mData.containsKey(account_name)) {
                        child = new ArrayList<>();
                    } else {
                        child = mData.get(account_name);
                    }
                    child.add(calendar);
                    mData.put(account_name, child);
                }
                if (sp.getBoolean("planner_calendar_checked", true)) {
                    String calendarId = calendar.get_id() +"";
                    editor.putBoolean(calendarId, calendar.getVisible() == 1);
                }
            }

            editor.putBoolean("planner_calendar_checked", false);

            editor.apply();


            for (Map.Entry<String, ArrayList<DOCalendar>> entry : mData.entrySet()) {
                String groupName = entry.getKey();
                mGroupList.add(groupName);
            }

            for (int i = 0; i < mGroupList.size(); ++i) {
                mShowMore.add(false);
            }

            Collections.sort(mGroupList, comparator);


        }
        mHandler.sendEmptyMessage(9);

    }

    @Override
    public void onServiceConnected(int resultCode) {
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.SUBS, "");
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP, "");
        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        new Thread(() -> {
            try {
                SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                long timeDifference = sp.getLong("network_time_difference", 0);
                long currentTime = System.currentTimeMillis() + timeDifference;
                boolean isSetGold = false;
                int paymentState = 0;
                String purchaseSku = purchase.getSkus().get(0);
                if (purchaseSku.equals("planner_ars_monthly_t2") || purchaseSku.equals("planner_ars_monthly_t4")
                        || purchaseSku.equals("planner_ars_quarterly_t5") || purchaseSku.equals("planner_ars_yearly_t15")
                        || purchaseSku.equals("planner_ars_yearly_t10") || purchaseSku.equals("plannerpro_171211")
                        || purchaseSku.equals("plannerpro_160324")) {
                    if (sp.getBoolean("changePaymentState", false)) {
                        editor.putBoolean("changePaymentState", false);
                    }
                    if (sp.getLong(userID + "purchase", 0) > currentTime) {
                        MyApplication.googleAccountHasBuy = true;
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.setTimeInMillis(sp.getLong(userID + "purchase", 0));
                        MyApplication.IabGc = (GregorianCalendar) gregorianCalendar.clone();
                        if (!sp.getBoolean("first_auto_dialog", false)) {
                            editor.putBoolean("first_auto_dialog", true);
                        }
                    } else {
                        paymentState = paymentState(purchaseSku, purchase.getPurchaseToken(), purchase.getPackageName(), currentTime);
                    }
                    if (purchaseSku.equals("plannerpro_171211") && sp.getBoolean("free_trial_remind", false) && MyApplication.IabGc != null) {
                        if (MyApplication.IabGc.getTimeInMillis() - currentTime > 24 * 60 * 60 * 1000 * 3 + 2 * 60 * 60 * 1000) {
                            purchaseHandler.sendEmptyMessage(4);
                        }
                    }
                }

                if (purchaseSku.equals("bs_pp_lt_t30")
                        || purchaseSku.equals("bs_pp_lt_discount")) {
                    isSetGold = true;
                    MyApplication.googleAccountHasBuy = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    MyApplication.lifeTimePurchase = purchase;
                }
                if (!isSetGold) {
                    if(MyApplication.IabGc!=null){
                        editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
                        editor.putString("purchaseToken", purchase.getPurchaseToken());
                        editor.putString("purchaseSku", purchaseSku);
                    }

                    if (paymentState == 0) {
                        purchaseHandler.sendEmptyMessage(0);
                    } else if (paymentState == 1) {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = 0;
                        purchaseHandler.sendMessage(message);
                    } else if (paymentState == 2) {
                        Message message = new Message();
                        message.what = 3;
                        message.arg1 = 1;
                        purchaseHandler.sendMessage(message);
                    } else if (paymentState == 3) {
                        purchaseHandler.sendEmptyMessage(1);
                    }
                } else {
                    purchaseHandler.sendEmptyMessage(2);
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
            long currentTime = System.currentTimeMillis();
            long timeDifference = sp.getLong("network_time_difference", 0);
            long tmpTime = currentTime + timeDifference;
            String purchaseSku = sp.getString("purchaseSku", "");
            String purchaseToken = sp.getString("purchaseToken", "");
            if (TextUtils.isEmpty(purchaseSku) || TextUtils.isEmpty(purchaseToken)) {
                purchaseHandler.sendEmptyMessage(1);
            } else {
                if (sp.getLong(userID + "purchase", 0) < tmpTime) {
                    new Thread(() -> {
                        int paymentState = sp.getInt("payment_state", 3);
                        if (!sp.getBoolean("changePaymentState", false)) {
                            paymentState = paymentState(purchaseSku, purchaseToken, getPackageName(), tmpTime);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("changePaymentState", true);
                            editor.putInt("payment_state", paymentState);
                            editor.apply();
                        }
                        if (paymentState == 0) {
                            purchaseHandler.sendEmptyMessage(0);
                        } else if (paymentState == 1) {
                            Message message = new Message();
                            message.what = 3;
                            message.arg1 = 0;
                            purchaseHandler.sendMessage(message);
                        } else if (paymentState == 2) {
                            Message message = new Message();
                            message.what = 3;
                            message.arg1 = 1;
                            purchaseHandler.sendMessage(message);
                        } else if (paymentState == 3) {
                            purchaseHandler.sendEmptyMessage(1);
                        }
                    }).start();
                }
            }
        }
    }
    private AlertDialog getPaymentDialog(String mess, String positive, String negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setCancelable(false)
                .setMessage(mess);


        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, (dialog, which) -> {
                try {
                    String sku = sp.getString("purchaseSku", "");
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + sku
                            + "&package=" + getPackageName()));
                    startActivity(it);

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

    // Returns 0 when the subscription is active, 1 when a hold time is reported,
    // 3 when it has expired, and 2 otherwise.
    private int paymentState(String purchaseSku, String purchaseToken, String packageName, long currentTime) {
        int paymentState = 2;
        long expiryTimeMillis = 0L, paymentHoldTimeMillis = 0L;
        int paymentStateSub = -1;
        String info = Utils.getPurchaseDate1(purchaseSku, purchaseToken, packageName);
        if (!TextUtils.isEmpty(info)) {
            String[] str = info.split(",");
            expiryTimeMillis = Long.parseLong(str[0]);
            paymentHoldTimeMillis = Long.parseLong(str[1]);
            paymentStateSub = Integer.parseInt(str[2]);

        }

        SharedPreferences.Editor editor = sp.edit();
        if (sp.getInt("paymentState", -1) == 1 && paymentStateSub == 0) {
            editor.putBoolean("first_auto_dialog", true);
        }
        if (sp.getInt("paymentState", -1) == 0 && paymentStateSub == 1) {
            editor.putBoolean("paymentOnHold", true);
        }
        editor.putInt("paymentState", paymentStateSub);
        if (expiryTimeMillis != 0 && expiryTimeMillis > currentTime) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTimeInMillis(expiryTimeMillis);
            MyApplication.IabGc = (GregorianCalendar) gregorianCalendar.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            editor.putBoolean("isgold", true);
            paymentState = 0;
        } else if (paymentHoldTimeMillis != 0) {
            paymentState = 1;
        } else if (paymentStateSub != 0) {
            paymentState = 3;
            editor.putString("expiredToken", purchaseToken);
        }

        editor.apply();
        return paymentState;
    }

    private void updateSubsPurchaseDate(ParseUser currentUser, SharedPreferences.Editor editor, String purchaseToken, String purchaseSku) {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        if (MyApplication.IabGc != null) {
            gregorianCalendar.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
        }
        String date = DateFormatHelper.get15StringTime(gregorianCalendar.getTimeInMillis());
        if (currentUser.getString("purchaseDate") != null) {
            if (!currentUser.getString("purchaseDate").equals("gold") && !date.equals(currentUser.getString("purchaseDate"))) {
                editor.putLong(userID + "purchase", gregorianCalendar.getTimeInMillis());
                editor.apply();
                currentUser.put("purchaseDate", date);
                currentUser.put("purchaseToken", purchaseToken);
                currentUser.put("purchaseSku", purchaseSku);
                currentUser.saveInBackground();
            }
        } else {
            editor.putLong(userID + "purchase", gregorianCalendar.getTimeInMillis());
            editor.apply();
            currentUser.put("purchaseDate", date);
            currentUser.put("purchaseToken", purchaseToken);
            currentUser.put("purchaseSku", purchaseSku);
            currentUser.saveInBackground();
        }


    }

    private void updateInAppPurchaseDate(ParseUser currentUser, SharedPreferences.Editor editor) {
        if (currentUser.get("purchaseDate") == null) {
            new Thread(() -> {
                Purchase purchase = MyApplication.lifeTimePurchase;
                String cancelState = Utils.getPurchaseDate2(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPackageName());
                if (cancelState.equals("gold")) {
                    MyApplication.changeGold = true;
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(userID + "_is_gold", true);
                    editor.putInt("first_dialog_count", 0);
                    editor.putBoolean("first_gold_dialog", true);
                    editor.putInt("expiredTime", 0);
                    editor.apply();
                    MyApplication.isShowBannerAds = false;
                    isGold = true;
                    showAds();
                    currentUser.put("purchaseDate", "gold");
                    currentUser.saveInBackground();
                } else if (cancelState.equals("cancel")) {
                    MyApplication.changeGold = false;
                    MyApplication.shoufei = 2;
                    editor.putBoolean("isgold", false);
                    editor.putBoolean(userID + "_is_gold", false);
                    editor.apply();
                    purchaseHelper.setPurchaseConsume(MyApplication.lifeTimePurchase, "");
                    MyApplication.lifeTimePurchase = null;
                    showAds();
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
            isGold = true;
            showAds();
            currentUser.put("purchaseDate", "gold");
            currentUser.saveInBackground();
        }
    }




    private void showPurchaseDialog() {
        if (sp == null) {
            sp = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);

        }
        MyApplication.changeGold = true;
        MyApplication.shoufei = 2;
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isgold", false);
        editor.apply();

        if (sp.getBoolean("first_gold_dialog", true)) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false)
                        .setMessage(R.string.renew_message)
                        .setPositiveButton(R.string.renew, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 1, 4,-1);
                            showGoldView(6);
                        })
                        .setNegativeButton(R.string.remind_next_time, (dialog, which) -> {
                            firebaseEventHelper.LogEvent(6, 0, 4,-1);
                            if (sp.getBoolean("isgold", false)) {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                MyApplication.vipStatus = 1;
                            } else {
                                MyApplication.vipStatus = 2;
                            }
                            changeLeftDrawerIcon(false);
                        });

                mDialog = builder.create();
                if (isExist_Living() && !isShowDialog) {
                    mDialog.show();
                    firebaseEventHelper.LogEvent(6, -1, 5,-1);
                    isShowDialog = true;
                }
                mDialog.setOnDismissListener( dialog -> {
                    if (sp.getInt("expiredTime", 0) == 0) {
                        editor.putInt("expiredTime", times);
                        editor.apply();
                    }
                    int dialogCount = sp.getInt("first_dialog_count", 0);
                    dialogCount++;
                    if (dialogCount == 2) {
                        editor.putBoolean("first_gold_dialog", false);
                    }
                    editor.putInt("first_dialog_count", dialogCount);
                    editor.apply();
                    isShowDialog = false;

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showSpecialOfferDialog();
        }
    }



}
