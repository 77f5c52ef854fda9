/*
 * Shows a dialog-styled offer screen that sells a discounted lifetime in-app item, themed by
 * MyApplication.isNewYear and the device language. onCreate sizes the dialog, counts the showing,
 * builds the view and creates a PurchaseHelper, which reports back through this activity's
 * listener methods. onServiceConnected requests owned purchases and details of both items.
 * onSkuQueryResponse fills price_list and posts message 11011 so mHandler shows the prices and the
 * savings label. A completed purchase is recorded in onPurchasesUpdated, and onPurchaseSetUsed
 * posts message 1 so mHandler sets gold status in preferences and on the Parse user.
 */
package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityPromotionBinding;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener and as the listener that PurchaseHelper reports billing events
 * to.
 */
public class PromotionActivity extends BaseActivity implements View.OnClickListener, PurchaseHelper.PurchaseHelperListener {

    /**
     * Dialog size in pixels, applied in initView; dialogHeight is set only in portrait and stays 0
     * otherwise.
     */
    private int dialogWidth,dialogHeight;
    private Activity mActivity;
    private ActivityPromotionBinding binding;
    private Typeface boldTypeface;
    private Typeface mediumTypeface;
    private Typeface saveOffTypeface;
    private PurchaseHelper purchaseHelper;
    /**
     * Product id of the full-price lifetime item, whose price is shown struck through and is the
     * base for the savings percentage.
     */
    private static final String lifetime = "bs_pp_lt_t30";
    /**
     * Product id of the discounted lifetime item that the buy button purchases.
     */
    private static final String special_lifetime = "bs_pp_lt_discount";
    /**
     * Ids requested from billing; special_lifetime is added first and lifetime second, and
     * onSkuQueryResponse matches each result against the id at the same index.
     */
    private ArrayList<String> sku_list;
    /**
     * SkuDetails keyed by product id, cleared and refilled on each query response and read by the
     * buy button and message 11011.
     */
    private Map<String, SkuDetails> price_list = new HashMap<>();
    private SharedPreferences sp;
    /**
     * Stored user id, empty when none is saved; used as a preferences key prefix and as the Parse
     * lookup value when no user is logged in.
     */
    private String userID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal is requested before setContentView, as the window feature must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside the dialog does not close it; it closes through the close area, a key
        // press or after a purchase is used.
        setFinishOnTouchOutside(false);
        setTheme(R.style.MyDialogTheme);
        mActivity=this;
        binding = ActivityPromotionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sp = this.getSharedPreferences(this.getPackageName() + "_preferences", Activity.MODE_PRIVATE);
        userID = sp.getString("userID", "");

        dialogWidth=Utils.dip2px(mActivity, 412.0F);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Orientation 1 is portrait; the integer division runs first, so a 1920 px screen gives
        // 640 * 2 = 1280 px and a 1000 px screen 333 * 2 = 666 px.
        if(getResources().getConfiguration().orientation== 1){
            dialogHeight=screenHeight/3*2;
        }

        SharedPreferences.Editor editor = sp.edit();
        // Counts every run of onCreate under promotion_iap_count, starting from 0 when the key is
        // absent.
        int promotionCount=sp.getInt("promotion_iap_count",0);
        promotionCount=promotionCount+1;
        editor.putInt("promotion_iap_count",promotionCount);
        editor.apply();

        // The typefaces must exist before initView applies them; a missing asset file makes
        // createFromAsset throw.
        boldTypeface= Typeface.createFromAsset(getAssets(),"fonts/Roboto-Bold.ttf");
        mediumTypeface= Typeface.createFromAsset(getAssets(),"fonts/Roboto_Medium.ttf");
        saveOffTypeface= Typeface.createFromAsset(getAssets(),"fonts/chalkboard_bold.ttf");

        initView();
        // initView needs the dialog size computed above; initData fills sku_list before creating
        // the helper whose callbacks read it.
        initData();

        //重置特殊优惠弹窗
        editor.putBoolean("is_show_24_limited_offer", false);
        editor.putBoolean("is_show_24_special_time", false);
        editor.putBoolean("show_24_hour_promotion_banner", false);
        // The start time is cleared to 0 along with the three flags above, using the same editor
        // again after its earlier apply.
        editor.putLong("show_special_start_time", 0);
        editor.apply();


    }

    private void initView() {

        // Width is always applied and height only in portrait, matching when dialogHeight was
        // computed.
        ViewGroup.LayoutParams para = binding.dialogLayout.getLayoutParams();
        para.width=dialogWidth;
        if(getResources().getConfiguration().orientation== 1){
            para.height=dialogHeight;
        }
        binding.dialogLayout.requestLayout();

        binding.titleTv.setTypeface(boldTypeface);
        binding.summaryTv.setTypeface(mediumTypeface);
        binding.lifetimeTitle.setTypeface(mediumTypeface);
        binding.moneyTv.setTypeface(boldTypeface);
        binding.oldMoneyTv.setTypeface(mediumTypeface);
        binding.saveTv.setTypeface(saveOffTypeface);
        binding.promotionBuyTv.setTypeface(mediumTypeface);
        binding.privacyTv.setTypeface(mediumTypeface);

        int defaultTopHeight=0;
        int defaultMoneyHeight=0;
        int contentBgColor=0;
        int moneyColor=0;
        int oldMoneyColor=0;
        int buyColor=0;
        binding.saveIv.setVisibility(View.GONE);
        // The two themes differ in top offsets, colors, texts, close icon and background; only the
        // New Year theme shows the sale image.
        if(MyApplication.isNewYear){
            defaultTopHeight= Utils.dip2px(mActivity, 303.0F);
            defaultMoneyHeight=Utils.dip2px(mActivity, 53.0F);

            setNewYearBgDrawable();
            setNewYearSaleDrawable();
            contentBgColor=getResources().getColor(R.color.new_year_content_bg_color);
            moneyColor=getResources().getColor(R.color.new_year_price_solid_color);
            oldMoneyColor=getResources().getColor(R.color.new_year_price_strike_color);
            buyColor=getResources().getColor(R.color.new_year_buy_color);
            binding.titleTv.setText(getResources().getString(R.string.new_year_offer_title));
            binding.summaryTv.setText(getResources().getString(R.string.new_year_offer_summary));
            binding.saveIv.setVisibility(View.VISIBLE);
            binding.promotionBackIv.setImageResource(R.drawable.icon_offer_cancel_dark);
        }else {
            defaultTopHeight= Utils.dip2px(mActivity, 295.0F);
            defaultMoneyHeight=Utils.dip2px(mActivity, 45.0F);

            binding.bgLayout.setBackgroundResource(R.drawable.offer_christmas_bg);
            contentBgColor=getResources().getColor(R.color.chris_content_bg_color);
            moneyColor=getResources().getColor(R.color.chris_price_solid_color);
            oldMoneyColor=getResources().getColor(R.color.chris_price_strike_color);
            buyColor=getResources().getColor(R.color.bk_price_strike_color);
            binding.titleTv.setText(getResources().getString(R.string.chris_offer_title));
            binding.summaryTv.setText(getResources().getString(R.string.chris_offer_summary));
            binding.promotionBackIv.setImageResource(R.drawable.icon_offer_cancel);
        }

        // Both backgrounds are cast to GradientDrawable, so the layout must give contentLayout and
        // moneyLayout shape drawables or this throws ClassCastException.
        GradientDrawable newyearContent = (GradientDrawable)binding.contentLayout.getBackground(); // 获取GradientDrawable对象
        newyearContent.setColor(contentBgColor);

        GradientDrawable newyearSoidColor = (GradientDrawable)binding.moneyLayout.getBackground(); // 获取GradientDrawable对象

        newyearSoidColor.setColor(moneyColor);
        // The price box gets a border of dip2px(2.0F) pixels in the struck-price color around its
        // solid fill.
        newyearSoidColor.setStroke(Utils.dip2px(this,2.0F), oldMoneyColor);

        binding.promotionBuy.setCardBackgroundColor(buyColor);

        LinearLayout.LayoutParams contentLayout = (LinearLayout.LayoutParams)binding.contentLayout.getLayoutParams();
        contentLayout.topMargin=defaultTopHeight;
        binding.contentLayout.requestLayout();

        FrameLayout.LayoutParams moneyLayout = (FrameLayout.LayoutParams)binding.moneyLayout.getLayoutParams();
        moneyLayout.topMargin=defaultMoneyHeight;
        binding.moneyLayout.requestLayout();

        // background image aspect ratio is 824 x 1740
        FrameLayout.LayoutParams bglayoutParams = (FrameLayout.LayoutParams)binding.bgLayout.getLayoutParams();
        bglayoutParams.width=dialogWidth;
        // Height keeps the 824 x 1740 ratio; a dialogWidth of 824 px gives 824 * 1740 / 824 = 1740
        // px, and multiplying before dividing keeps integer precision.
        bglayoutParams.height=dialogWidth * 1740 / 824;

        binding.bgLayout.requestLayout();

        binding.promotionBackLayout.setOnClickListener(this);
        binding.promotionBuy.setOnClickListener(this);

        // The whole privacy text is colored and underlined to look like a link; the tap itself is
        // handled in onClick.
        String text = getResources().getString(R.string.setting_privacy);
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.privacy_policy_color));
        ss.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        ss.setSpan(underlineSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.privacyTv.setText(ss);
        binding.privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyTv.setOnClickListener(this);
    }

    private void setNewYearBgDrawable() {
        // Picks the background by language code alone, ignoring country, with the English image
        // for any unlisted language.
        String language= Locale.getDefault().getLanguage();
        switch (language){
            case "en" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_en);
            case "de" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_de);
            case "es" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_es);
            case "fr" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_fr);
            case "it" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_it);
            case "ja" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_jp);
            case "pt" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_pt);
            case "ru" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_ru);
            case "zh" ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_cn);
            default ->
                    binding.bgLayout.setBackgroundResource(R.drawable.offer_newyear_bg_en);
        }
    }

    private void setNewYearSaleDrawable() {
        // Same language choice as setNewYearBgDrawable, but Chinese and every unlisted language
        // share the English sale image.
        String language= Locale.getDefault().getLanguage();
        switch (language){
            case "en" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale);
            case "de" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_de);
            case "es" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_es);
            case "fr" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_fr);
            case "it" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_it);
            case "ja" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_jp);
            case "pt" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_pt);
            case "ru" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale_ru);
            case "zh" ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale);
            default ->
                    binding.saveIv.setImageResource(R.drawable.offer_newyear_sale);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        sku_list=new ArrayList<>();
        sku_list.add(special_lifetime);
        // Order matters because onSkuQueryResponse compares result i with sku_list.get(i); the
        // list must be filled before the helper's callbacks can read it.
        sku_list.add(lifetime);


        //初始化计费对象
        purchaseHelper=new PurchaseHelper(this,this);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     *
     *View接口点击事件的响应方法
     * */
    @Override
    public void onClick(View v) {
        // Dispatches on view id among the close area, the buy button and the privacy text.
        switch (v.getId()){
            case R.id.promotion_back_layout:
                finish();
                break;
            case R.id.promotion_buy:
                SkuDetails skuDetails=price_list.get(special_lifetime);
                // Before onSkuQueryResponse has stored the discounted item's details, or after
                // onDestroy has cleared the helper, a tap on buy does nothing.
                if (purchaseHelper!=null&&skuDetails!=null) {
                    purchaseHelper.launchBillingFLow(skuDetails);
                }

                break;
            case R.id.privacy_tv:
                // Starting the viewer is wrapped so a missing browser or other start failure only
                // prints a stack trace.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy"));
                    startActivity(intent);
                }catch (Exception e){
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
            // Ends the billing connection and clears the helper; later callbacks check
            // purchaseHelper for null and skip their billing calls.
            if (purchaseHelper!=null) {
                purchaseHelper.endConnection();
            }
            purchaseHelper = null;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceConnected(int resultCode) {

        // resultCode is not checked; owned in-app purchases are requested first, then details for
        // both ids, each guarded in case the helper was cleared.
        if (purchaseHelper!=null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.INAPP, "");
        }

        if (purchaseHelper!=null) {
            purchaseHelper.getSkuDetails(sku_list, BillingClient.SkuType.INAPP);
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {

        // Empty responses are ignored, and the list is used only when its first entry is an in-app
        // item.
        if (skuDetailsList.size() > 0) {
            if (skuDetailsList.get(0).getType().equals(BillingClient.SkuType.INAPP)) {

                price_list.clear();
                for (int i=0;i<skuDetailsList.size();i++) {
                    SkuDetails skuDetails=skuDetailsList.get(i);

                    // An entry is kept only when its id equals the id at the same position in
                    // sku_list, so a response in the order special_lifetime, lifetime fills both
                    // keys.
                    if(sku_list.get(i).equals(skuDetails.getSku())) {
                        price_list.put(skuDetails.getSku(),skuDetails);
                    }
                }

                // Prices are shown through mHandler so the view updates run on the thread whose
                // looper the handler was created with.
                Message msg = new Message();
                msg.what = 11011;
                mHandler.sendMessage(msg);


            }
        }
    }

    @Override
    public void onNoPurchase() {
        Log.e("m_test","No Purchase");
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Only a successful update with a list is processed; each purchase goes to the helper, and
        // local gold status is set only for purchases in PURCHASED state, not pending ones.
        if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK&&list!=null){

            for (Purchase p:list){

                if (purchaseHelper!=null){
                    purchaseHelper.handlePurchase(p,"");
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        MyApplication.shoufei=1;
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putBoolean("isgold", true);
                        ed.apply();
                    }

                }
            }
        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        // Runs on a new thread; when the purchase token differs from the stored expiredToken
        // (empty if none), the screen closes and message 1 applies gold status on the handler's
        // thread.
        new Thread(()->{
            String expiredToken = sp.getString("expiredToken", "");
            if(!expiredToken.equals(purchase.getPurchaseToken())){
                finish();
                mHandler.sendEmptyMessage(1);
            }

        }).start();

    }


    /**
     * Handles message 1 (grant gold status) and 11011 (show prices); every message returns false.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {

            switch (msg.what) {
                case 1 ->{
                    try {
                        MyApplication.changeGold=true;
                        MyApplication.shoufei=1;
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putBoolean("isgold", true);
                        // Gold is stored both under isgold and under a userID-prefixed key, and
                        // the first-dialog counter and expiredTime are reset to 0.
                        ed.putBoolean(userID + "_is_gold", true);
                        ed.putInt("first_dialog_count", 0);
                        ed.putBoolean("first_gold_dialog",true);
                        ed.putInt("expiredTime",0);
                        ed.apply();
                        // With a logged-in Parse user the fields are saved on it directly;
                        // otherwise the first user whose userID column matches is updated.
                        ParseUser currentUser = ParseUser.getCurrentUser();
                        if (currentUser != null) {
                            currentUser.put("purchaseDate", "gold");
                            currentUser.put("changeDate",true);
                            currentUser.saveInBackground();
                        } else {
                            // no logged-in user: look the user up by userID
                            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                            query.whereEqualTo("userID",userID);
                            query.findInBackground((list, e) -> {
                                // Nothing is saved when the query fails or finds no match.
                                if (e==null && list!=null && list.size()>0){
                                    ParseObject object = list.get(0);
                                    object.setObjectId(object.getObjectId());
                                    object.put("purchaseDate", "gold");
                                    object.put("changeDate",true);
                                    object.saveInBackground();
                                }

                            });

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                case 11011 -> {
                    SkuDetails skuDetails=price_list.get(special_lifetime);
                    SkuDetails skuDetailsT30=price_list.get(lifetime);
                    // Both prices are needed, since the full-price item is both the struck price
                    // and the base of the savings.
                    if (skuDetails!=null&&skuDetailsT30!=null){

                        binding.moneyTv.setText(skuDetails.getPrice());
                        binding.oldMoneyTv.setText(skuDetailsT30.getPrice());
                        //给标签设置中划线效果
                        binding.oldMoneyTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                        binding.oldMoneyTv.getPaint().setAntiAlias(true);//抗锯齿

                        // Savings percent from micros: 2,990,000 against 9,990,000 gives (1 -
                        // 0.2993) * 100 = 70.07..., and the part before the dot, 70, is kept.
                        String moneySave=(1-(Double.parseDouble(skuDetails.getPriceAmountMicros()+"")/Double.parseDouble(skuDetailsT30.getPriceAmountMicros()+"")))*100+"";
                        String saveSale=moneySave.split("\\.")[0];
                        // If the integer part passes Utils.isNumeric, 0 (equal prices) hides the
                        // label and any other value replaces XX with, say, 70%; otherwise saveTv
                        // is left unchanged.
                        if(Utils.isNumeric(saveSale)){
                            if(!saveSale.equals("0")){
                                int money=Integer.parseInt(saveSale);
                                String updataStr=getResources().getString(R.string.christmas_off).replace("XX",money+"%");
                                binding.saveTv.setVisibility(View.VISIBLE);
                                binding.saveTv.setText(updataStr);
                            }else {
                                binding.saveTv.setVisibility(View.GONE);
                            }
                        }



                    }

                }
                default -> {
                }
            }
            return false;
        }
    });

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, closes the screen after the default handling, and false is
        // returned.
        super.onKeyDown(keyCode, event);
        finish();
        return false;
    }
}
