/*
 * Sells the yearly subscription. It builds the upgrade screen, hands itself to PurchaseHelper as
 * listener, and on connection asks for existing subscriptions and for the price of the single
 * requested SKU. Results are posted to mHandler, which runs on the thread that created the
 * activity. Message 11010 shows the price. Message 0 follows an acknowledged purchase: it marks
 * the user as gold in preferences and in MyApplication and writes the purchase date to the
 * matching Parse user. The usual order is initData, onServiceConnected, onSkuQueryResponse,
 * upgrade click, onPurchasesUpdated, onPurchaseSetUsed, then the handler.
 */
package com.obrevio.planner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.UpgradeAdapter;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class GoldActivity extends Activity implements View.OnClickListener ,PurchaseHelper.PurchaseHelperListener {
    private TextView gold_message;
    private LinearLayout upgrade_rl, back_rl;
    private SharedPreferences sp;

    private String userID;
    private ListView lv;
    private TextView howMuch_tv;

    /**
     * This is the only product id placed in sku_list, so it is also the only price the screen can
     * show.
     */
    private static final String yearly = "planner_ars_yearly_t15";

    private ArrayList<String> sku_list = new ArrayList<String>();
    /**
     * Holds the details returned for sku_list, in the same order; index 0 feeds both the price
     * label and the purchase flow.
     */
    private ArrayList<SkuDetails> skuDetails = new ArrayList<SkuDetails>();

    private PurchaseHelper purchaseHelper;

    /**
     * Returning false from this callback also lets Handler.handleMessage run, which does nothing
     * for a plain Handler.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
                int what = message.what;
                switch (what) {
                    case 0:
                        try {
                            // Message 0 comes from onPurchaseSetUsed; the gold state is set
                            // locally first, whatever happens in the Parse update below.
                            MyApplication.changeGold = true;
                            MyApplication.shoufei = 1;
                            Editor e = sp.edit();
                            e.putBoolean("isgold", true);
                            e.putInt("first_dialog_count", 0);
                            e.putBoolean("first_gold_dialog", true);
                            e.putInt("expiredTime", 0);
                            // apply writes these values asynchronously, unlike the synchronous
                            // commit used later for the purchase time.
                            e.apply();
                            // The Parse step needs the purchase date that onPurchaseSetUsed stored
                            // in MyApplication.IabGc; without it only the local flags change and
                            // the activity stays open.
                            if (MyApplication.IabGc != null) {
                                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                                query.whereEqualTo("userID", userID);
                                // The query runs in the background; the activity finishes as soon
                                // as it returns, whether or not a user was found.
                                query.findInBackground(new FindCallback<ParseUser>() {

                                    @Override
                                    public void done(List<ParseUser> arg0, ParseException e1) {
                                        finish();
                                        if (e1 == null) {
                                            // Only the first user matching the stored userID is
                                            // updated.
                                            if (arg0 != null && arg0.size() > 0) {
                                                ParseUser parseUser = arg0.get(0);
                                                parseUser.setObjectId(parseUser.getObjectId());
                                                GregorianCalendar gc = new GregorianCalendar();
                                                gc.setTimeInMillis(MyApplication.IabGc.getTimeInMillis());
                                                Editor e = sp.edit();
                                                // Prefixing the key with the userID gives each
                                                // account on the device its own stored purchase
                                                // time.
                                                e.putLong(userID + "purchase", gc.getTimeInMillis());
                                                e.commit();

                                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                Log.e("m_test", "======>GoldActivity======>   " + sdf.format(gc.getTime()));
                                                // purchaseDate is written as the string from
                                                // DateFormatHelper.get15StringTime, and changeDate
                                                // is set to true alongside it.
                                                parseUser.put("purchaseDate",
                                                        DateFormatHelper.get15StringTime(gc
                                                                .getTimeInMillis()));
                                                parseUser.put("changeDate", true);

                                                // The save result is ignored, and the activity
                                                // finishes without waiting for it.
                                                parseUser.saveInBackground(new SaveCallback() {
                                                    @Override
                                                    public void done(ParseException e) {


                                                    }
                                                });
                                                finish();

                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // This message is sent by onSkuQueryResponse, and the label is left unchanged
                    // when no matching details came back. For example, a price string of "$9.99"
                    // is shown as "$9.99/Year".
                    case 11010:
                        if (skuDetails != null && skuDetails.size() > 0) {
                            SkuDetails skuDetail = skuDetails.get(0);
                            String money = skuDetail.getPrice();
                            howMuch_tv.setText(money + "/Year");
                        }
                        break;
                    default:
                        break;
                }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.circlegold);

        // This file name is the one PreferenceManager uses for default shared preferences, so
        // these values are shared with code that reads the defaults.
        sp = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE);
        // A missing userID yields an empty string, which is later used as the Parse query value.
        userID = sp.getString("userID", "");

        initView();
        initData();

    }

    @SuppressLint("NewApi")
    private void initView() {


        back_rl = (LinearLayout) findViewById(R.id.back_layout);
        back_rl.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.gold_lv);
        lv.setFocusable(false);
        howMuch_tv = (TextView) findViewById(R.id.howmuch_tv);
        upgrade_rl = (LinearLayout) findViewById(R.id.upgrade_rl);
        upgrade_rl.setOnClickListener(this);
        gold_message = (TextView) findViewById(R.id.gold_message);
        String str = getResources().getString(R.string.gold_info);
        SpannableString spanableInfo = new SpannableString(str);
        // The gold_info text must contain "Privacy", because the clickable span runs from its
        // first occurrence to the end of the string.
        int start = str.indexOf("Privacy");
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //点击事件
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy"));
                startActivity(intent);
            }
        }, start, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        gold_message.setText(spanableInfo);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        gold_message.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void initData() {
        UpgradeAdapter adapter = new UpgradeAdapter(this, true);
        lv.setAdapter(adapter);
        lv.setDivider(null);
        sku_list.add(yearly);
        // This activity is passed as the listener, so the queries in onServiceConnected start from
        // the helper's callback.
        purchaseHelper = new PurchaseHelper(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.upgrade_rl:
                try {
                    // If no SKU details have arrived yet, get(0) throws and the catch leaves the
                    // screen as it is, so no purchase flow opens.
                    Log.e("m_test", "======>GoldActivity======> " + skuDetails.get(0).getSku() + " " + skuDetails.get(0).getPrice());
                    if (purchaseHelper != null) {
                        purchaseHelper.launchBillingFLow(skuDetails.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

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
                // Ending the connection and dropping the reference makes later billing callbacks
                // skip their purchaseHelper calls.
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onServiceConnected(int resultCode) {
        //连接服务
        Log.e("m_test", "======>GoldActivity======> Iap-Service连接: " + resultCode);
        if (purchaseHelper != null) {
            // Both queries use the subs type; the purchased-items query is issued first, then the
            // price query for sku_list.
            purchaseHelper.getPurchasedItems("subs", "");
        }
        if (purchaseHelper != null) {
            purchaseHelper.getSkuDetails(sku_list, "subs");
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
        //查询结果
        skuDetails.clear();
        Log.e("m_test", "======>GoldActivity======> 商品价格-回调: " + skuDetailsList.size());
        // Entries are paired with sku_list by index: the i-th returned item is kept only if its
        // SKU equals the i-th requested id.
        for (int i = 0; i < skuDetailsList.size(); i++) {
            SkuDetails skuDetail3 = skuDetailsList.get(i);
            if (sku_list.get(i).equals(skuDetail3.getSku())) {
                skuDetails.add(skuDetail3);
            }
        }

        Log.e("m_test", "list_size:" + skuDetails.size());
        Message msg = new Message();
        msg.what = 11010;
        // Posting to mHandler moves the price update onto the handler's thread.
        mHandler.sendMessage(msg);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        //购买结果
        Log.e("m_test", "======>GoldActivity======> 购买成功回调: " + billingResult.getResponseCode() + "  " + list);
        // Only an OK result with a non-null list is acted on; other results are just logged above.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase s : list) {
                if (purchaseHelper != null) {
                    // Each purchase in the update is passed on with an empty second argument.
                    purchaseHelper.handlePurchase(s, "");
                }
            }
        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        GregorianCalendar gc = new GregorianCalendar();
        // The date comes from Utils.getPurchaseDate, using the purchase's first SKU, its token and
        // its package, not from the local clock.
        long purchasedate = Utils.getPurchaseDate(purchase.getSkus().get(0), purchase.getPurchaseToken(), purchase.getPackageName());
        gc.setTimeInMillis(purchasedate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Log.e("m_test", "======>GoldActivity======> 购买成功-用户已确认: " + sdf.format(gc.getTime()));
        // A copy is stored so the handler reads a calendar that this method no longer changes;
        // message 0 then performs the gold update.
        MyApplication.IabGc = (GregorianCalendar) gc.clone();
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onNoPurchase() {
        Log.e("m_test", "======>GoldActivity======> 不存在账单信息 ");
    }
}
