/*
 * Shows a one-time screen that promotes push subscriptions, then hands off to
 * SubscriptionActivity. onCreate locks phones to portrait, works out a content width for tablets,
 * loads two fonts and opens the preferences file, and then calls initView. initView styles the
 * title and message text, makes the privacy phrase tappable and wires the continue button. Tapping
 * continue stores a flag, starts SubscriptionActivity and finishes this screen. On tablets,
 * onConfigurationChanged recalculates the width and applies it again.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityPushSubscriptionBinding;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Random;

public class PushSubscriptionActivity extends AppCompatActivity{

    private Activity activity;

    private ActivityPushSubscriptionBinding binding;

    private Typeface typeface;
    private Typeface typeface1;
    private SharedPreferences sp;
    /**
     * Width in pixels for the centre column and the image on tablets. It stays 0 on phones and is
     * read only inside isTablet branches.
     */
    private int padWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        binding = ActivityPushSubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (!Utils.isTablet(activity)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (Utils.isTablet(activity)){
            DisplayMetrics dm1 = activity.getResources().getDisplayMetrics();
            int width = dm1.widthPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait uses two thirds of the screen width and landscape uses one third. For
                // example, 1200 px portrait gives 800, and 1920 px landscape gives 640.
                padWidth = 2 * width / 3;
            } else {
                padWidth = width / 3;
            }
        }

        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AlimamaShuHeiTi-Bold.ttf");
        typeface1 = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");

        // Same preferences file that SettingFontActivity opens. The continue handler writes its
        // flag here.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);

        initView();



    }

    private void initView() {

        StatusBarUtils.setColor(this,activity.getResources().getColor(R.color.new_bg_color),true);

        if (Utils.isTablet(activity)){
            RelativeLayout.LayoutParams centerlp = (RelativeLayout.LayoutParams) binding.centerLayout.getLayoutParams();
            centerlp.width = padWidth;
            binding.centerLayout.requestLayout();

            LinearLayout.LayoutParams pim = (LinearLayout.LayoutParams) binding.pushSubscriptionIv.getLayoutParams();
            pim.width = padWidth;
            // Keeps the image at a 533:528 width-to-height ratio. Multiplying before dividing
            // keeps precision, so a width of 800 gives 422400 / 533 = 792 px.
            pim.height = 528 * pim.width/533;
            binding.pushSubscriptionIv.requestLayout();
        }

        String modify = activity.getResources().getString(R.string.push_subscription_title);

        SpannableString spannableString = new SpannableString(modify);
        //获取需要变色的字符第一次出现的位置
        String appName = getResources().getString(R.string.app_name);;
        // The title string must contain the app name, because the colour span starts at its first
        // occurrence and runs for its length.
        int appNameIndex = modify.indexOf(appName);
        //设置字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_color)), appNameIndex, appName.length()+appNameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.pushSubscriptionTitleTv.setText(spannableString);
        binding.pushSubscriptionTitleTv.setTypeface(typeface);

        String modify1 = getResources().getString(R.string.push_subscription_message);

        SpannableString spannableString1 = new SpannableString(modify1);
        String  setting_privacy= getResources().getString(R.string.setting_privacy);

        // The message string must contain the privacy phrase, because both spans below use this
        // start index.
        int startText1 = modify1.indexOf(setting_privacy);

        ClickableSpan prospan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // Any failure to open the viewer, such as no app handling the intent, is caught
                // and printed so that the tap does not crash the screen.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The clickable span and the colour span cover exactly the same range, so the purple text
        // is exactly the tappable text.
        spannableString1.setSpan(prospan, startText1, setting_privacy.length()+startText1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple_color)), startText1, setting_privacy.length()+startText1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.pushSubscriptionTv.setText(spannableString1);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // privacy phrase would do nothing.
        binding.pushSubscriptionTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Rounds all four corners by 27 dp, converted to pixels for the current density, and fills
        // the shape with the purple colour.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(this,27)).build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.purple_color));
        ViewCompat.setBackground(binding.continueLayout, shapeDrawable);

        binding.continueTv.setTypeface(typeface1);

        binding.continueTv.setOnClickListener(view -> {

            // The flag is written before navigating; apply() updates the in-memory preferences at
            // once and writes to disk in the background.
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("user_check_new_subscription",true);
            editor.apply();

            Intent intent = new Intent();
            intent.setClass(activity, SubscriptionActivity.class);
            Random random = new Random();
            // nextInt(2) returns 0 or 1, so SubscriptionActivity receives one of two type values
            // at random.
            int type = random.nextInt(2);
            intent.putExtra("type",type);
            intent.putExtra("fromType",0);
            startActivity(intent);

            // Finishing removes this screen from the back stack, so Back from SubscriptionActivity
            // does not return here.
            finish();
        });



    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (Utils.isTablet(activity)){
            DisplayMetrics dm1 = activity.getResources().getDisplayMetrics();
            int width = dm1.widthPixels;
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                padWidth = 2 * width / 3;
            } else {
                padWidth = width / 3;
            }

            RelativeLayout.LayoutParams centerlp = (RelativeLayout.LayoutParams) binding.centerLayout.getLayoutParams();
            centerlp.width = padWidth;
            binding.centerLayout.requestLayout();

            LinearLayout.LayoutParams pim = (LinearLayout.LayoutParams) binding.pushSubscriptionIv.getLayoutParams();
            pim.width = padWidth;
            pim.height = 528 * pim.width/533;
            binding.pushSubscriptionIv.requestLayout();
        }
    }
}
