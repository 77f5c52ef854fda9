/*
 * Shows a subscription sales screen that loads monthly and yearly subscription prices through
 * PurchaseHelper, fills the price and free-trial texts, and starts the billing flow for the plan
 * chosen by the switch. onCreate reads the extras, loads fonts, creates the helper in initData and
 * builds the views in initView; the helper's listener callbacks then drive the screen:
 * onServiceConnected asks for owned purchases and SKU details, onSkuQueryResponse stores the
 * details in price_list and posts message 11010 to mHandler, which writes the texts on the main
 * thread. A completed purchase reaches onPurchaseSetUsed, which logs an event on a worker thread,
 * compares the purchase expiry with network time and posts message 1 to move on to the calendar
 * permission screen or the main screen. A feature carousel advances itself every three seconds
 * through TimerRunnable until onDestroy removes it.
 */
package com.obrevio.planner.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.SubscriptionAdapter;
import com.obrevio.planner.databinding.ActivitySubscriptionBinding;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.notification.PurchaseNotificationService;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.MyImageSpan;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The activity is its own listener for the plan switch, for clicks, for the billing helper's
 * callbacks and for carousel page changes, so all of them share the fields below.
 */
public class SubscriptionActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, PurchaseHelper.PurchaseHelperListener, ViewPager.OnPageChangeListener {
    private Activity activity;
    /**
     * Taken from the launching intent and passed on unchanged to CheckCalendarPermissionActivity
     * when the screen is left without a completed purchase.
     */
    private int fromType = 0;
    private SharedPreferences sp;
    /**
     * Set only on tablets: two thirds of the screen width in portrait, one third in landscape;
     * every tablet width below is derived from it.
     */
    private int padWidth;     //ipad下自己内容宽度
    /**
     * The two SKU ids are the keys of price_list and are compared with the purchased SKU in
     * onPurchaseSetUsed.
     */
    private static final String monthly = "planner_ars_monthly_t4";
    private static final String yearly = "plannerpro_171211";
    /**
     * Selects the layout: 0 shows the plan switch and the free-trial box; any other value shows
     * the step-by-step trial explanation and always buys the yearly plan.
     */
    private int type = 0;
    /**
     * Filled only by onSkuQueryResponse and keyed by SKU id; while it is empty the switch listener
     * changes nothing and the continue button does nothing.
     */
    private Map<String, SkuDetails> price_list = new HashMap<>();
    private ArrayList<String> sku_list;
    private PurchaseHelper purchaseHelper;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Set only when this screen starts a billing flow, so onPurchaseSetUsed logs an event only for
     * purchases begun here, not for ones found already owned.
     */
    private boolean isBuy = false;
    /**
     * Becomes true once the prices have been shown, after which later SKU responses are ignored.
     */
    private boolean isShow = false;
    private Typeface typeface;   //AlimamaShuHeiTi-Bold
    private Typeface typeface1;  //Roboto_Medium.ttf
    private Typeface typeface2;  //Roboto-Bold.ttf
    /**
     * Mirrors the switch; true means the yearly plan is selected, matching the switch being turned
     * on in initView.
     */
    private boolean isSwitchChecked; //是否选中年 默认选择按钮是打开的状态
    private TimerRunnable timerRun;
    /**
     * Runs the carousel timer on the thread that created the activity.
     */
    private final Handler handler = new Handler();
    private ActivitySubscriptionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On phones the screen is locked to portrait, so the width split below only matters on
        // tablets.
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!Utils.isTablet(activity)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置此页面为竖屏
        }

        // Opens the same preferences file that paymentState reopens if sp is ever null.
        sp = this.getSharedPreferences(activity.getPackageName() + "_preferences", MODE_PRIVATE);
        if (Utils.isTablet(activity)) {
            //根据屏幕方向 获取宽度
            int de = activity.getResources().getDisplayMetrics().widthPixels;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = (de * 2) / 3;
            } else {
                padWidth = (de / 3);
            }
        }
        // Without extras both fromType and type stay 0, which gives the switch layout.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt("fromType");
            type = bundle.getInt("type");
        }
        // Fonts are loaded before initView because initView applies them right away.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AlimamaShuHeiTi-Bold.ttf");
        typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        typeface2 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto-Bold.ttf");

        firebaseEventHelper = FirebaseEventHelper.getInstance(activity);
        // initData must run before initView so sku_list and the helper exist before any callback
        // or click can use them.
        initData();
        initView();

        // The first page change comes three seconds after creation; the runnable then keeps
        // rescheduling itself.
        timerRun = new TimerRunnable();
        handler.postDelayed(timerRun, 3000);
    }

    private void initView() {
        StatusBarUtils.setColor(SubscriptionActivity.this, activity.getResources().getColor(R.color.new_bg_color), true);
        binding.subsCancelIv.setOnClickListener(this);
        binding.subsTitleTv.setTypeface(typeface);

        // The same tablet sizing is repeated in onConfigurationChanged so the layout follows
        // rotation.
        if (Utils.isTablet(activity)) {
            int de = activity.getResources().getDisplayMetrics().widthPixels;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = (de * 2) / 3;
            } else {
                padWidth = (de / 3);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.premiumIv.getLayoutParams();
            // The image sits a third of the side space from the right edge; with 1200 px width and
            // padWidth 800 that is 133 px.
            layoutParams.rightMargin = (de - padWidth) / 3;
            binding.premiumIv.requestLayout();

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) binding.scrollLayout.getLayoutParams();
            layoutParams1.width = padWidth;
            binding.scrollLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) binding.freeTrialLayout.getLayoutParams();
            // Both boxes keep a 40 dp margin on each side inside the content column.
            layoutParams3.width = padWidth - Utils.dip2px(activity, 40) * 2;
            binding.freeTrialLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.continueLayout.getLayoutParams();
            layoutParams2.width = padWidth - Utils.dip2px(activity, 40) * 2;
            layoutParams2.topMargin = Utils.dip2px(activity, 10);
            layoutParams2.bottomMargin = Utils.dip2px(activity, 13);
            binding.continueLayout.requestLayout();
        }

        binding.basicFeaturesTv.setTypeface(typeface);
        binding.weekViewTv.setTypeface(typeface);
        binding.createProjectTv.setTypeface(typeface);
        binding.exportScheduleTv.setTypeface(typeface);
        binding.recurringTasksTv.setTypeface(typeface);
        binding.unlimitedPhotosTv.setTypeface(typeface);
        binding.adsFreeTv.setTypeface(typeface);

        binding.subsOver50k.setTypeface(typeface1);


        SubscriptionAdapter adapter = new SubscriptionAdapter(activity);
        binding.subsViewPager.setAdapter(adapter);
        // Starting at 6000 lets the user swipe backwards right away, and because 6000 is a
        // multiple of 6 the start maps to the first dot in onPageSelected's position % 6.
        binding.subsViewPager.setCurrentItem(6000);
        // The listener is added after the start page is set, so no onPageSelected call happens for
        // it; the first two dots are tinted directly below instead.
        binding.subsViewPager.addOnPageChangeListener(this);

        binding.pointIv1.getDrawable().setColorFilter(getResources().getColor(R.color.purple_color), PorterDuff.Mode.SRC_IN);
        binding.pointIv2.getDrawable().setColorFilter(getResources().getColor(R.color.purple_alpha_color), PorterDuff.Mode.SRC_IN);


        binding.commentTopIv.bringToFront();
        binding.commentBottomIv.bringToFront();

        // Only the top corners are rounded, giving the bottom sheet a tab shape.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(Utils.dip2px(this, 28))
                .setTopRightCornerSize(Utils.dip2px(this, 28))
                .build();
        MaterialShapeDrawable bgShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        bgShapeDrawable.setFillColor(ContextCompat.getColorStateList(activity, R.color.white));
        ViewCompat.setBackground(binding.bottomLayout, bgShapeDrawable);

        // This rounded model is reused for the free-trial outline and the filled continue button,
        // so the two match.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(this, 27)).build();
        MaterialShapeDrawable rectShapeDrawable = new MaterialShapeDrawable(model);
        rectShapeDrawable.setStroke(Utils.dip2px(activity, 2), activity.getResources().getColor(R.color.purple_color));
        rectShapeDrawable.setFillColor(ContextCompat.getColorStateList(activity, R.color.transparent));
        ViewCompat.setBackground(binding.freeTrialLayout, rectShapeDrawable);

        // The switch is checked before its listener is attached, so this initial state does not
        // run onCheckedChanged, which expects prices to be loaded.
        binding.subsSwitch.setChecked(true);
        isSwitchChecked = true;

        binding.subsSwitch.setOnCheckedChangeListener(this);


        MaterialShapeDrawable rectShapeDrawable2 = new MaterialShapeDrawable(model);
        rectShapeDrawable2.setFillColor(ContextCompat.getColorStateList(this, R.color.purple_color));
        ViewCompat.setBackground(binding.continueLayout, rectShapeDrawable2);
        binding.continueTv.setOnClickListener(this);
        binding.continueTv.setTypeface(typeface1);

        setSubsTvTxt(getResources().getString(R.string.subscription_message));

        String privacyPolicy = getResources().getString(R.string.setting_privacy);
        SpannableString spannableString = new SpannableString(privacyPolicy);
        // The whole privacy text is one clickable span; a missing browser only prints the
        // exception instead of crashing.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                try {
                    String url = "https://www.iubenda.com/privacy-policy/PRIVACY_POLICY_ID";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_color)), 0, privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.privacyPolicyTv.setText(spannableString);
        binding.privacyPolicyTv.setTypeface(typeface1);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.privacyPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());


        if (type == 0) {
            binding.freeTrialLayout.setVisibility(View.VISIBLE);
        } else {   //更改文案和布局
            binding.subsMsgTv.setVisibility(View.GONE);
            binding.planALayout.setVisibility(View.GONE);
            binding.planBLayout.setVisibility(View.VISIBLE);

            binding.freeTrialLayout.setVisibility(View.GONE);
            binding.freeTrialRemindLayout.setVisibility(View.VISIBLE);

            // The title is forced to three lines and vertically centred so its height stays stable
            // whatever the translated text length.
            binding.subsTitleTv.setText(R.string.how_free_trial_works);
            binding.subsTitleTv.setPadding(Utils.dip2px(activity, 48), 0, Utils.dip2px(activity, 20), 0);
            LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) binding.subsTitleTv.getLayoutParams();
            if (Utils.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    textLayoutParams.topMargin = Utils.dip2px(activity, 86);
                } else {
                    textLayoutParams.topMargin = Utils.dip2px(activity, 24);
                }
            }
            binding.subsTitleTv.requestLayout();

            binding.subsTitleTv.setLines(3);
            binding.subsTitleTv.setGravity(Gravity.CENTER_VERTICAL);

            binding.stepTitle1.setTypeface(typeface2);
            binding.stepTitle2.setTypeface(typeface2);
            binding.stepTitle3.setTypeface(typeface2);
            binding.stepTitle4.setTypeface(typeface2);
            String s1 = activity.getResources().getString(R.string.free_trial_step_msg_4);
            // The reminder date is three days from today in the device time zone; Calendar.MONTH
            // is zero-based and is passed to the formatter as is.
            GregorianCalendar gc = new GregorianCalendar(TimeZone.getDefault());
            gc.add(Calendar.DAY_OF_MONTH, 3);
            // The index is taken from the text before replacement; it stays valid because the text
            // ahead of XX is not changed, so the red span covers exactly the inserted date. The
            // resource must contain XX for the span to be placed.
            int indexStart = s1.indexOf("XX");
            String s2 = DateFormatHelper.formatMonthDay(activity, gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH), false);
            String s3 = s1.replace("XX", s2);
            SpannableString spannableString2 = new SpannableString(s3);
            spannableString2.setSpan(new ForegroundColorSpan(Color.RED), indexStart, indexStart + s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.stepMsg4.setText(spannableString2);

            binding.continueTv.setText(R.string.start_free_trial);
        }

        // The checkbox state is only stored here and read when a yearly purchase completes.
        AppCompatCheckBox appCompatCheckBox = findViewById(R.id.free_trial_remind);
        appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                free_trial_remind = isChecked;
            }
        });
    }


    private void initData() {
        // The order of this list is the order in which SKU details are requested from the billing
        // service.
        sku_list = new ArrayList<>();
        sku_list.add(monthly);
        sku_list.add(yearly);

        // The activity is passed both as context and as the listener that receives the billing
        // callbacks.
        purchaseHelper = new PurchaseHelper(this, this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isSwitchChecked = isChecked;
        int color;
        if (price_list.size() > 0) {
            if (isChecked) {
                SkuDetails skuDetails = price_list.get(yearly);
                String msg1;
                String msg;
                // An empty trial period selects the plain yearly text with the price; otherwise
                // the trial text gets both the price and the number of free days.
                if (TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                    msg1 = getResources().getString(R.string.upgrade_year_label_free);
                    String xx = msg1.replace("XX", skuDetails.getPrice());
                    binding.subsMsgTv1.setText(xx);

                    msg = getResources().getString(R.string.subscription_message1);
                } else {
                    msg1 = getResources().getString(R.string.subscription_year_message1);
                    int daysFreeNum = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                    String xx = msg1.replace("XX", skuDetails.getPrice());
                    // XX is replaced before X; in the other order each letter of XX would be
                    // replaced by the day count.
                    String x = xx.replace("X", daysFreeNum + "");
                    binding.subsMsgTv1.setText(x);

                    msg = getResources().getString(R.string.subscription_message);
                }
                // The yearly layout shows a second line, so the first line only has top padding;
                // the monthly branch pads top and bottom instead to fill the space.
                binding.subsMsgTv1.setPadding(Utils.dip2px(activity, 16), Utils.dip2px(activity, 16), Utils.dip2px(activity, 16), Utils.dip2px(activity, 0));
                String msg2 = getResources().getString(R.string.subscription_year_message2);
                // Example: a yearly price of 29.99 yields a monthly figure of 2.50 in the second
                // line.
                String everyMonth = everyMonthPrice(skuDetails);
                String xx2 = msg2.replace("XX", everyMonth);

                binding.subsMsgTv2.setVisibility(View.VISIBLE);
                binding.subsMsgTv2.setText(xx2);
                setSubsTvTxt(msg);
                color = activity.getResources().getColor(R.color.purple_color);
            } else {
                SkuDetails skuDetails = price_list.get(monthly);
                String msg1 = getResources().getString(R.string.subscription_month_message1);
                String xx = msg1.replace("XX", skuDetails.getPrice());
                binding.subsMsgTv1.setText(xx);
                binding.subsMsgTv1.setPadding(0, Utils.dip2px(activity, 25), 0, Utils.dip2px(activity, 25));

                binding.subsMsgTv2.setVisibility(View.GONE);
                String msg = getResources().getString(R.string.subscription_message1);
                setSubsTvTxt(msg);

                color = activity.getResources().getColor(R.color.switch_no_checked_color);
            }

            ShapeAppearanceModel model = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(this, 27)).build();
            MaterialShapeDrawable rectShapeDrawable = new MaterialShapeDrawable(model);
            // The outline and its text turn purple while yearly is selected and take the unchecked
            // colour for monthly.
            rectShapeDrawable.setStroke(Utils.dip2px(activity, 2), color);
            rectShapeDrawable.setFillColor(ContextCompat.getColorStateList(activity, R.color.transparent));
            ViewCompat.setBackground(binding.freeTrialLayout, rectShapeDrawable);
            binding.freeTrialTv.setTextColor(color);
        }
    }

    /**
     * XX is only a placeholder: it is prefixed at index 0 and its two characters are replaced by
     * the icon image span, followed by a space and the message.
     */
    private void setSubsTvTxt(String msg) {
        String xx = "XX " + msg;
        int i = xx.indexOf("XX");

        SpannableString spannableString = new SpannableString(xx);
        spannableString.setSpan(new MyImageSpan(activity, R.drawable.premium_icon_paysafe), i, i + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.subsTv.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // On the switch layout the switch chooses the plan; on the trial layout the yearly plan is
        // always bought. Nothing happens until the matching SKU details have arrived.
        if (v.getId() == R.id.continue_tv) {
            if (type == 0) {
                if (isSwitchChecked) {
                    if (purchaseHelper != null) {
                        SkuDetails skuDetails = price_list.get(yearly);
                        if (skuDetails != null) {
                            isBuy = true;
                            purchaseHelper.launchBillingFLow(price_list.get(yearly));
                        }
                    }
                } else {
                    if (purchaseHelper != null) {
                        SkuDetails skuDetails = price_list.get(monthly);
                        if (skuDetails != null) {
                            isBuy = true;
                            purchaseHelper.launchBillingFLow(price_list.get(monthly));
                        }
                    }
                }
            } else {
                if (purchaseHelper != null) {
                    SkuDetails skuDetails = price_list.get(yearly);
                    if (skuDetails != null) {
                        isBuy = true;
                        purchaseHelper.launchBillingFLow(price_list.get(yearly));
                    }
                }
            }
        } else if (v.getId() == R.id.subs_cancel_iv) {
            // Leaving without buying goes to the calendar permission screen when READ_CALENDAR is
            // not granted, otherwise straight to the main screen; mHandler message 1 takes the
            // same route.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, CheckCalendarPermissionActivity.class);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
                finish();
            } else {
                toMainActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the connection and nulling the helper stops later calls that check it for null
        // from reaching the billing service.
        if (purchaseHelper != null) {
            purchaseHelper.endConnection();
            purchaseHelper = null;
        }
        // Removing the callback stops TimerRunnable from rescheduling itself and touching the
        // pager after the activity is gone.
        if (timerRun != null) {
            handler.removeCallbacks(timerRun);
            timerRun = null;
        }
    }

    @Override
    public void onServiceConnected(int responseCode) {
        // Once connected, owned subscriptions are checked first, then prices for both SKUs are
        // requested; both calls are skipped if the helper was already released.
        if (purchaseHelper != null) {
            purchaseHelper.getPurchasedItems(BillingClient.SkuType.SUBS, "");
        }
        if (purchaseHelper != null) {
            purchaseHelper.getSkuDetails(sku_list, BillingClient.SkuType.SUBS);
        }
    }

    @Override
    public void onSkuQueryResponse(List<SkuDetails> skuDetails) {
        // Only a non-empty subscription response received before the prices are shown is stored;
        // the map is cleared first so it holds exactly the latest response.
        if (skuDetails.size() > 0) {
            if (!isShow) {
                if (skuDetails.get(0).getType().equals(BillingClient.SkuType.SUBS)) {
                    price_list.clear();
                    for (int i = 0; i < skuDetails.size(); i++) {
                        SkuDetails details = skuDetails.get(i);
                        price_list.put(details.getSku(), details);
                    }

                    // The UI update goes through mHandler, which was created on the thread that
                    // built the activity, so the views are written there.
                    Message message = new Message();
                    message.what = 11010;
                    mHandler.sendMessage(message);
                }
            }

        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // Only successful updates with a purchase list are handled; each purchase is passed to the
        // helper, which later reports it through onPurchaseSetUsed.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchaseHelper != null) {
                    purchaseHelper.handlePurchase(purchase, "");
                }
            }
        }
    }

    @Override
    public void onPurchaseSetUsed(Purchase purchase) {
        // The checks run on a new thread and reach the UI only through mHandler message 1; only
        // the first SKU of the purchase is examined.
        Thread thread = new Thread(() -> {
            String skuStr = purchase.getSkus().get(0);
            if (isBuy) {
                if (skuStr.equals(yearly)) {   //订阅了年才行
                    // Event code 0 marks a yearly purchase from the switch layout, 3 one from the
                    // trial layout, and 1 below any monthly purchase.
                    if (type == 0) {
                        firebaseEventHelper.logWelcomeGoldEvent(0);
                    } else {
                        firebaseEventHelper.logWelcomeGoldEvent(3);
                        // With the reminder box ticked, the flag and the purchase time are saved
                        // and PurchaseNotificationService is started to use them.
                        if (free_trial_remind) {
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("free_trial_remind",true);
                            editor.putLong("free_trial_time", System.currentTimeMillis());
                            editor.apply();
                            Intent serviceIntent = new Intent(activity, PurchaseNotificationService.class);
                            startService(serviceIntent);
                        }
                    }
                }

                if (skuStr.equals(monthly)) {
                    firebaseEventHelper.logWelcomeGoldEvent(1);
                }
            }

            //checking purchased or expired
            String purToken = purchase.getPurchaseToken();
            String pakeName = purchase.getPackageName();
            long netTime = DateFormatHelper.getNetworkTime();
            long purchaseDate = Utils.getPurchaseDate(skuStr, purToken, pakeName);
            // The screen is left only when the expiry time from Utils.getPurchaseDate is later
            // than the network time.
            if (purchaseDate > netTime) {//如果还在
                mHandler.sendEmptyMessage(1);
            }
        });
        thread.start();
    }


    /**
     * Result codes: 0 when lifeTime is nonzero and after netTime, 1 when expired but autotime is
     * nonzero, 2 when also paymentState is 0, and 3 otherwise, which also stores the token as
     * expiredToken.
     */
    private int paymentState(String skuId, String token, String packageName, long netTime) {
        if (sp == null) {
            sp = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
        String userID = sp.getString("userID", "");
        long lifeTime = 0;
        long autotime = 0;
        int paymentState = -1;
        int isPuchase;
        // The result is expected as three comma-separated numbers: expiry time, auto-renew time
        // and payment state; an empty result keeps 0, 0 and -1.
        String resultST = Utils.getPurchaseDate1(skuId, token, packageName);
        if (!TextUtils.isEmpty(resultST)) {
            String[] split = resultST.split(",");
            lifeTime = Long.parseLong(split[0]);
            autotime = Long.parseLong(split[1]);
            paymentState = Integer.parseInt(split[2]);
        }

        SharedPreferences.Editor editor = sp.edit();
        // Comparing the stored state with the new one before overwriting it flags a change from 1
        // to 0 as first_auto_dialog and from 0 to 1 as paymentOnHold.
        if (sp.getInt("paymentState", -1) == 1 && paymentState == 0) {
            editor.putBoolean("first_auto_dialog", true);
        }

        if (sp.getInt("paymentState", -1) == 0 && paymentState == 1) {
            editor.putBoolean("paymentOnHold", true);
        }
        editor.putInt("paymentState", paymentState);

        // Example: lifeTime 5000 against netTime 4000 marks the account as paid, stores the expiry
        // per user under userID + "purchase" and returns 0.
        if (lifeTime != 0 && lifeTime > netTime) {   //未过期
            GregorianCalendar ge_time = new GregorianCalendar();
            ge_time.setTimeInMillis(lifeTime);
            MyApplication.IabGc = (GregorianCalendar) ge_time.clone();
            MyApplication.googleAccountHasBuy = true;
            MyApplication.shoufei = 1;
            editor.putLong(userID + "purchase", MyApplication.IabGc.getTimeInMillis());
            editor.putBoolean("isgold", true);

            isPuchase = 0;  //购买
        } else {
            // A nonzero autotime returns 1 before paymentState is looked at.
            if (autotime != 0) {
                isPuchase = 1;
            } else {
                if (paymentState == 0) {
                    isPuchase = 2;
                } else {
                    editor.putString("expiredToken", token);
                    isPuchase = 3;
                }
            }
        }
        editor.apply();
        return isPuchase;
    }


    /**
     * Counts calls of onNoPurchase for the lifetime of this activity.
     */
    private int noPurchaseCount = 0;

    @Override
    public void onNoPurchase() {
        noPurchaseCount++;
        // The stored expiry calendar is cleared only on every second report, that is the 2nd, 4th
        // and so on.
        if (noPurchaseCount % 2 == 0) {
            MyApplication.IabGc = null;
        }
    }


    /**
     * 计算出来免费试用的天数
     */
    private int getDaysFreeNum(String freePeriod) {
        // Keeps only the ASCII digits 0 to 9 from the ISO 8601 period; a W means weeks, so "P1W"
        // gives 7 and "P3D" gives 3. A period with no digits gives 7 and an empty one gives 0.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(freePeriod)) {
            for (int i = 0; i < freePeriod.length(); i++) {
                char temp = freePeriod.charAt(i);
                if (temp >= 48 && temp <= 57) {
                    stringBuilder.append(freePeriod.charAt(i));
                }
            }
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                return 7;
            } else {
                if (freePeriod.contains("W")) {
                    int numFree = Integer.parseInt(stringBuilder.toString());
                    return numFree * 7;
                }
                return Integer.parseInt(stringBuilder.toString());
            }
        } else {
            return 0;
        }
    }

    private String everyMonthPrice(SkuDetails skuDetails) {
        String priceMicros, everyPrice;
        String subsPrice = skuDetails.getPrice();
        DecimalFormat df = new DecimalFormat("0.00");
        // Micros are divided as float and rounded to two decimals; for 29990000 this gives "29.99"
        // and a monthly "2.50" from 2.4991.
        priceMicros = df.format(Double.parseDouble("" + skuDetails.getPriceAmountMicros() / 1000000f));
        everyPrice = df.format(Double.parseDouble(skuDetails.getPriceAmountMicros() / 1000000f / 12 + ""));
        // When the store's price text contains the same number, only that number is swapped, which
        // keeps the store's currency symbol and layout; DecimalFormat uses the device locale, so a
        // differing decimal separator falls to the symbol-plus-amount form.
        if (subsPrice.contains(priceMicros)) {
            return subsPrice.replace(priceMicros, everyPrice);
        } else {
            String currencySymbol = getCurrencySymbol(skuDetails.getPriceCurrencyCode());
            return currencySymbol + everyPrice;
        }
    }

    /**
     * 根据货币编码获取货币符号
     *
     * @param currencyCode 货币编码
     * @return 货币符号
     */
    private String getCurrencySymbol(String currencyCode) {
        // Currency.getInstance throws IllegalArgumentException for a code it does not know.
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getSymbol();
    }


    /**
     * Handles both messages on the thread that created the activity: 11010 draws the prices, 1
     * leaves the screen.
     */
    private final Handler mHandler = new Handler(msg -> {
        if (msg.what == 11010) {
            try {
                // Set first so later SKU responses stop replacing price_list once the texts are
                // drawn.
                isShow = true;
                SkuDetails skuDetails = price_list.get(yearly);
                String msg1;
                String xxx;
                // These are the same yearly texts that onCheckedChanged writes, drawn here because
                // the switch starts on yearly.
                if (TextUtils.isEmpty(skuDetails.getFreeTrialPeriod())) {
                    msg1 = getResources().getString(R.string.upgrade_year_label_free);
                    xxx = msg1.replace("XX", skuDetails.getPrice());
                    binding.subsMsgTv1.setText(xxx);
                } else {
                    msg1 = getResources().getString(R.string.subscription_year_message1);
                    int daysFreeNum = getDaysFreeNum(skuDetails.getFreeTrialPeriod());
                    String xx = msg1.replace("XX", skuDetails.getPrice());
                    xxx = xx.replace("X", daysFreeNum + "");
                    binding.subsMsgTv1.setText(xxx);
                }

                String msg2 = getResources().getString(R.string.subscription_year_message2);
                String everyMonth = everyMonthPrice(skuDetails);
                String xx2 = msg2.replace("XX", everyMonth);
                binding.subsMsgTv2.setVisibility(View.VISIBLE);
                binding.subsMsgTv2.setText(xx2);

                // The label's X is the trial length in days, 7 when the yearly plan has no trial
                // period.
                String label = activity.getResources().getString(R.string.subscription_label);
                if (price_list.get(yearly) != null) {
                    String freeTrialPeriod = price_list.get(yearly).getFreeTrialPeriod();
                    int days = 7;
                    if (!TextUtils.isEmpty(freeTrialPeriod)) {
                        days = getDaysFreeNum(freeTrialPeriod);
                    }
                    label = label.replace("X", days + "");
                }
                binding.subsMsgTv.setText(label);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (msg.what == 1) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, CheckCalendarPermissionActivity.class);
                intent.putExtra("fromType", fromType);
                startActivity(intent);
                finish();
            } else {
                toMainActivity();
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    });


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        binding.pointIv1.setImageResource(R.drawable.point);
        binding.pointIv2.setImageResource(R.drawable.point);
        binding.pointIv3.setImageResource(R.drawable.point);
        binding.pointIv4.setImageResource(R.drawable.point);
        binding.pointIv5.setImageResource(R.drawable.point);
        binding.pointIv6.setImageResource(R.drawable.point);
        switch (position % 6) {
            case 0:
                binding.pointIv1.setImageResource(R.drawable.point_sel);
                break;
            case 1:
                binding.pointIv2.setImageResource(R.drawable.point_sel);
                break;
            case 2:
                binding.pointIv3.setImageResource(R.drawable.point_sel);
                break;
            case 3:
                binding.pointIv4.setImageResource(R.drawable.point_sel);
                break;
            case 4:
                binding.pointIv5.setImageResource(R.drawable.point_sel);
                break;
            case 5:
                binding.pointIv6.setImageResource(R.drawable.point_sel);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // On tablets the widths are recomputed from the new screen width and orientation, as in
        // initView.
        super.onConfigurationChanged(newConfig);
        if (Utils.isTablet(activity)) {
            //根据屏幕方向 获取宽度
            int de = activity.getResources().getDisplayMetrics().widthPixels;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = (de * 2) / 3;
            } else {
                padWidth = (de / 3);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.premiumIv.getLayoutParams();
            layoutParams.rightMargin = (de - padWidth) / 3;
            binding.premiumIv.requestLayout();

            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) binding.scrollLayout.getLayoutParams();
            layoutParams1.width = padWidth;
            binding.scrollLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) binding.freeTrialLayout.getLayoutParams();
            layoutParams3.width = padWidth - Utils.dip2px(activity, 40) * 2;
            binding.freeTrialLayout.requestLayout();

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) binding.continueLayout.getLayoutParams();
            layoutParams2.width = padWidth - Utils.dip2px(activity, 40) * 2;
            layoutParams2.topMargin = Utils.dip2px(activity, 10);
            layoutParams2.bottomMargin = Utils.dip2px(activity, 13);
            binding.continueLayout.requestLayout();
        }
    }

    /**
     * Each run moves the carousel one page forward and schedules itself again three seconds later,
     * until onDestroy removes it.
     */
    class TimerRunnable implements Runnable {
        @Override
        public void run() {
            int currentItem = binding.subsViewPager.getCurrentItem();
            binding.subsViewPager.setCurrentItem(currentItem + 1);
            handler.postDelayed(this, 3000);
        }
    }


    private void toMainActivity() {
        Intent intent = new Intent();
        // Tablets and phones open different main activities; finish keeps Back from returning to
        // this screen.
        if (Utils.isTablet(activity)) {
            intent.setClass(activity, MainActivity.class);
        } else {
            intent.setClass(activity, NewMainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Set by the reminder checkbox on the main thread and read by the worker thread in
     * onPurchaseSetUsed.
     */
    private boolean free_trial_remind = false;
}
