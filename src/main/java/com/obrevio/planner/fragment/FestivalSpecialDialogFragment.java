/*
 * Shows a holiday sale dialog, styled for New Year or Christmas depending on
 * MyApplication.isNewYear, that offers a discounted in-app product next to a regular one and
 * records a completed purchase. onAttach builds a PurchaseHelper with this fragment as its
 * listener; onServiceConnected then queries details for both SKUs, and onSkuQueryResponse stores
 * them in the skuDetails map and posts message 0 so the handler fills in prices and the discount
 * label. The buy button launches billing for the discounted SKU, onPurchasesUpdated passes results
 * back to the helper, and onPurchaseSetUsed closes the dialog and posts message 1 to mark the user
 * as gold locally and on the Parse user. The shared preferences, mDialog and the SKU map are the
 * state these callbacks share.
 */
package com.obrevio.planner.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.DialogFestivalSaleBinding;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FestivalSpecialDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, PurchaseHelper.PurchaseHelperListener {
    private DialogFestivalSaleBinding binding;
    private SharedPreferences.Editor editor;
    private PurchaseHelper purchaseHelper;
    private AlertDialog mDialog;
    private SharedPreferences sp;
    private Activity activity;
    private String userID;
    /**
     * Keyed by SKU string; filled only by onSkuQueryResponse, so the buy button and message 0 see
     * entries only after a successful query.
     */
    private HashMap<String, SkuDetails> skuDetails = new HashMap<>();
    private static final String lifetime = "bs_pp_lt_t30";
    private static final String special_lifetime = "bs_pp_lt_discount";
    /**
     * Holds the discounted SKU first and the regular one second; built in onAttach and passed to
     * the detail query on service connection.
     */
    private ArrayList<String> sku_list;
    /**
     * Set only when the host activity implements the interface, so it may stay null and every call
     * checks first.
     */
    private FestivalSpecialInterface festivalSpecialInterface;
    private Typeface boldTypeface;
    private Typeface mediumTypeface;
    private Typeface saleTypeface;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof FestivalSpecialInterface) {
            festivalSpecialInterface = (FestivalSpecialInterface) activity;
        }
        // The name packageName + "_preferences" is the file Android uses for default shared
        // preferences, so these values are shared with code that reads the default preferences.
        sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        editor = sp.edit();
        userID = sp.getString("userID", "");
        // When the 24-hour special flag is set, the 24-hour offer, banner and timer keys are all
        // reset, with the start time zeroed, as soon as this dialog attaches.
        if (sp.getBoolean("is_show_24_special_time", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("is_show_24_limited_offer", false);
            editor.putBoolean("is_show_24_special_time", false);
            editor.putBoolean("show_24_hour_promotion_banner", false);
            editor.putLong("show_special_start_time", 0);
            editor.apply();
        }

        // The helper is created here so its connection callbacks can reach this fragment before
        // the dialog is built; prices arrive asynchronously through onServiceConnected.
        purchaseHelper = new PurchaseHelper(activity, this);
        sku_list = new ArrayList<>();
        sku_list.add(special_lifetime);
        sku_list.add(lifetime);
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");
        mediumTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        saleTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/chalkboard_bold.ttf");
    }

    /**
     * Set when the buy button is pressed; after the billing screen returns and the fragment
     * resumes, onResume closes the dialog.
     */
    private boolean isClose = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isClose) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Phones are locked to portrait while the dialog is up; onDismiss releases the lock with
        // the same tablet check.
        if (!Utils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = DialogFestivalSaleBinding.inflate(activity.getLayoutInflater());
        builder.setView(binding.getRoot());

        // Marks the festival banner as active as soon as the dialog is built; onPurchaseSetUsed
        // sets it back to false after a purchase.
        editor.putBoolean("show_festival_banner", true);
        editor.apply();

        int mainBg;
        String titleText;
        String summaryText;
        int topFlagBg, priceTextColor, topSolidColor, priceSolidColor, topStrokeColor, bottom30TextColor, topTop30TextColor;
        // Both branches assign every colour and text variable so the styling code below can run
        // without further checks.
        if(MyApplication.isNewYear) {
            mainBg = R.drawable.popup_newyear;
            titleText = activity.getResources().getString(R.string.new_year_pupo_title);
            summaryText = getResources().getString(R.string.new_year_pupo_summary);
            topFlagBg = activity.getResources().getColor(R.color.new_year_buy_color);
            priceTextColor = activity.getResources().getColor(R.color.white);
            topSolidColor = activity.getResources().getColor(R.color.new_year_content_bg_color);
            priceSolidColor = activity.getResources().getColor(R.color.new_year_price_solid_color);
            topStrokeColor = activity.getResources().getColor(R.color.new_year_price_strike_color);
            bottom30TextColor = activity.getResources().getColor(R.color.new_year_buy_color);
            topTop30TextColor = Color.argb(46, 255, 255, 255);

        }else {
            mainBg = R.drawable.popup_christmas;
            titleText = activity.getResources().getString(R.string.chris_pupo_title);
            summaryText = activity.getResources().getString(R.string.chris_pupo_summary);
            topFlagBg = activity.getResources().getColor(R.color.new_year_buy_color);
            priceTextColor = activity.getResources().getColor(R.color.main_text_color);
            topSolidColor = activity.getResources().getColor(R.color.white);
            priceSolidColor = activity.getResources().getColor(R.color.chris_price_solid_color);
            topStrokeColor = activity.getResources().getColor(R.color.chris_price_strike_color);
            bottom30TextColor = activity.getResources().getColor(R.color.bk_price_strike_color);
            topTop30TextColor = Color.argb(46, 58, 45, 106);
        }

        binding.cardMain.setCardBackgroundColor(topSolidColor);
        binding.topBgIv.setBackgroundResource(mainBg);
        // Casting assumes the layout gives moneyLayout and lifeTimeTitleTv shape drawables; only
        // their stroke and fill colours are changed.
        GradientDrawable priceBg = (GradientDrawable) binding.moneyLayout.getBackground();
        priceBg.setStroke(Utils.dip2px(activity, 2), topStrokeColor);
        priceBg.setColor(priceSolidColor);

        binding.titleTv.setText(titleText);
        binding.titleTv.setTextColor(priceTextColor);

        binding.summaryTv.setText(summaryText);
        binding.summaryTv.setTextColor(priceTextColor);

        binding.lifeTimeTitleTv.setTextColor(priceTextColor);
        GradientDrawable bottom30Bg = (GradientDrawable) binding.lifeTimeTitleTv.getBackground();
        bottom30Bg.setColor(topTop30TextColor);

        binding.saleOffTv.setTextColor(topFlagBg);
        binding.moneyTv.setTextColor(priceTextColor);
        binding.oldMoneyTv.setTextColor(priceTextColor);
        binding.buy.setCardBackgroundColor(bottom30TextColor);

        binding.titleTv.setTypeface(boldTypeface);
        binding.lifeTimeTitleTv.setTypeface(mediumTypeface);
        binding.saleOffTv.setTypeface(saleTypeface);
        binding.moneyTv.setTypeface(boldTypeface);
        binding.oldMoneyTv.setTypeface(mediumTypeface);
        binding.buyTv.setTypeface(mediumTypeface);

        binding.cancelIv.setOnClickListener(view -> mDialog.dismiss());
        binding.buy.setOnClickListener(view -> {
            isClose = true;
            // Does nothing until the SKU query has filled the map, so an early tap on buy launches
            // no billing flow.
            SkuDetails skuDetails1 = skuDetails.get(special_lifetime);
            if (purchaseHelper != null && skuDetails1 != null) {
                purchaseHelper.launchBillingFLow(skuDetails1);
            }
        });

        // A one-shot pre-draw listener sizes the dialog after the root view is measured but before
        // it is first drawn.
        ViewTreeObserver vto = binding.getRoot().getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // mDialog is assigned below via builder.create(); this listener runs only once the
                // dialog is shown, so the field is set by then.
                Window window = mDialog.getWindow();
                int dialogWidth;
                if (Utils.isTablet(activity)) {
                    dialogWidth = Utils.dip2px(activity, 352);
                } else {
                    int viewWidth = binding.getRoot().getMeasuredWidth();
                    dialogWidth = viewWidth;
                }
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = dialogWidth;
                window.setAttributes(layoutParams);

                int viewHeight = binding.getRoot().getMeasuredHeight();
                int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                // Caps the main card at 80% of screen height; for a 2000 px screen, a view taller
                // than 1600 px has its card set to 1600 px.
                if (viewHeight > screenHeight * 0.8) {
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.cardMain.getLayoutParams();
                    layoutParams1.height = (int) (screenHeight * 0.8f);
                    binding.cardMain.requestLayout();


                }
                FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) binding.topBgIv.getLayoutParams();
                // Keeps the header image at a fixed aspect ratio, multiplying before the integer
                // divide; for a 704 px dialog the height is 204 px, or 252 px in the New Year
                // style.
                int topHei = 204*dialogWidth/704;
                if(MyApplication.isNewYear){
                    topHei = 252*dialogWidth/704;
                }
                topLayoutParams.width = dialogWidth;
                topLayoutParams.height = topHei;
                binding.topBgIv.requestLayout();


                // A transparent window background lets the rounded card show without the default
                // dialog frame.
                window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

                // The listener is removed so the sizing runs once, and returning false skips this
                // frame so the next draw uses the new sizes.
                binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // The dialog is shown here inside onCreateDialog, so mDialog is both showing and returned
        // to the framework.
        mDialog = builder.create();
        mDialog.show();
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the portrait lock from onCreateDialog, then clears the pop flag for whichever
        // festival is active.
        if (!Utils.isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (MyApplication.isNewYear) {
            editor.putBoolean("show_new_year_pop", false);
        } else {
            editor.putBoolean("show_christmas_pop", false);
        }
        editor.apply();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets the two DialogFragment fields that the stock show() would set, then adds the
        // fragment with commitAllowingStateLoss so showing after state is saved does not throw; if
        // either field lookup throws, the exception is printed and the fragment is never added.
        try {
            // Set DialogFragment's internal state by reflection so the transaction can allow state loss
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss-tolerant variant, matching the commit used
        // in show.
        dismissAllowingStateLoss();
    }

    /**
     * Built with no explicit Looper, so messages run on the looper of the thread that constructs
     * the fragment; message 0 renders prices, message 1 records a completed purchase.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Both map lookups assume the query returned both SKUs; the micro amounts are
                    // the store prices times one million.
                    double solidMicro = Double.parseDouble(skuDetails.get(lifetime).getPriceAmountMicros() + "");
                    double strikeMicro = Double.parseDouble(skuDetails.get(special_lifetime).getPriceAmountMicros() + "");
                    // Discount percent from the two prices; for a regular price of 10,000,000
                    // micros and a special price of 7,000,000, this gives about
                    // 30.000000000000004.
                    double priceD = (1 - (strikeMicro / solidMicro)) * 100;
                    binding.moneyTv.setText(skuDetails.get(special_lifetime).getPrice());
                    binding.oldMoneyTv.setText(skuDetails.get(lifetime).getPrice());
                    binding.oldMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    binding.oldMoneyTv.getPaint().setAntiAlias(true);// 抗锯齿
                    // Keeps only the digits before the decimal point, so 30.000000000000004
                    // becomes "30" and the label becomes "30%".
                    String[] priceString = (priceD + "").split("\\.");
                    String sales = priceString[0];
                    String off = "";
                    // An equal price gives "0", which leaves the sale label, saved price and
                    // banner callback untouched.
                    if (Utils.isNumeric(sales) && !sales.equals("0")) {
                        off = Integer.parseInt(sales) + "%";
                        String saleOff = activity.getResources().getString(R.string.christmas_off).replace("XX", off);
                        binding.saleOffTv.setText(saleOff);


                        // The discount text is saved so other screens can show the same
                        // percentage.
                        editor.putString("festival_special_price", off);
                        editor.apply();

                        if (festivalSpecialInterface != null) {
                            festivalSpecialInterface.showFestivalSpecialBanner();
                        }
                    }
                    break;
                case 1:
                    try {
                        // Sets the in-memory gold flags and the stored gold keys, including one
                        // keyed by userID, and resets the first-dialog count and expiry.
                        MyApplication.changeGold = true;
                        MyApplication.shoufei = 1;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isgold", true);
                        editor.putBoolean(userID + "_is_gold", true);
                        editor.putInt("first_dialog_count", 0);
                        editor.putBoolean("first_gold_dialog", true);
                        editor.putInt("expiredTime", 0);
                        editor.apply();
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        // With a logged-in Parse user the gold marker is saved on that user;
                        // otherwise a query by the stored userID is tried instead.
                        if (currentUser != null) {
                            currentUser.put("purchaseDate", "gold");
                            currentUser.put("changeDate", true);
                            currentUser.saveInBackground();
                        } else {
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID", userID);
                            query.findInBackground((objects, e) -> {
                                if (e == null) {
                                    // Only the first matching user is updated; query errors and an
                                    // empty result are ignored.
                                    if (objects != null && objects.size() > 0) {
                                        ParseUser parseUser = objects.get(0);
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
            }
            return false;
        }
    });

    @Override
    public void onServiceConnected(int resultCode) {
        // Called once the billing connection is ready; the result comes back through
        // onSkuQueryResponse.
        if (purchaseHelper != null) {
            purchaseHelper.getSkuDetails(sku_list, BillingClient.SkuType.INAPP);
        }

    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {
        // An empty list leaves the map unchanged and posts nothing, so the price texts stay as the
        // layout sets them.
        if (skuDetailsList.size() > 0) {
            for (int i = 0; i < skuDetailsList.size(); i++) {
                SkuDetails skuDetails1 = skuDetailsList.get(i);
                // Entries are keyed by SKU, so a repeated SKU overwrites the earlier entry.
                skuDetails.put(skuDetails1.getSku(), skuDetails1);

            }
            // Rendering is posted to the handler rather than done here, since this callback may
            // arrive on another thread.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Only a successful result with a non-null list is handled; cancelled or failed flows
        // change nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchaseHelper != null) {
                    purchaseHelper.handlePurchase(purchase, "");
                    // Gold is recorded locally as soon as the state is PURCHASED, before
                    // onPurchaseSetUsed runs the full update through message 1.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        MyApplication.shoufei = 1;
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isgold", true);
                        editor.apply();
                    }
                }
            }
        }
    }

    @Override
    public void onNoPurchase() {
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        // Closes the dialog, clears the banner flag and this festival's pop flag, then posts
        // message 1 so the gold update runs on the handler's thread.
        new Thread(() -> {
            mDialog.dismiss();
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("show_festival_banner", false);
            if (MyApplication.isNewYear) {
                editor.putBoolean("show_new_year_pop", false);
            } else {
                editor.putBoolean("show_christmas_pop", false);
            }
            editor.apply();
            handler.sendEmptyMessage(1);
        }).start();
    }

    /**
     * Implemented by the host activity to show the festival banner once a discount has been
     * computed.
     */
    public interface FestivalSpecialInterface {
        void showFestivalSpecialBanner();
    }
}
