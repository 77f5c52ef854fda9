/*
 * Shows a full-screen guide page with one continue button; tapping the button sends the user to
 * the next screen and closes this one. onCreate sets up the window, the three fonts, the stored
 * preferences and the tablet button width, then calls initView. initView styles the views and
 * attaches the click handler. The handler reads the preferences loaded in onCreate to choose the
 * next screen: the main screen for subscribers or while a special-time flag is set, otherwise the
 * subscription screen.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.R;
import com.obrevio.planner.databinding.ActivityGuideBinding;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Random;

public class GuideActivity extends BaseAppCompatActivity {
    private ActivityGuideBinding binding;
    private Activity activity;
    private Typeface typeface;
    private Typeface light_typeface;
    private Typeface regular_typeface;
    /**
     * Width in pixels for the continue button on tablets: two thirds of the screen width in
     * portrait, one third in landscape. It stays 0 on phones, where it is never read.
     */
    private int padWidth;
    private boolean isTablet;
    private SharedPreferences sp;
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content lay out beneath the status bar; with the transparent color set next,
        // the content shows through the bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity = this;
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isTablet = Utils.isTablet(activity);

        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");
        light_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Light.ttf");
        regular_typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Poppins-Regular.ttf");

        // The file name is the package name plus "_preferences", which is the name Android uses
        // for an app's default shared preferences.
        sp = activity.getSharedPreferences(activity.getPackageName()
                + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID", "");

        if (Utils.isTablet(activity)) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                padWidth = (screenWidth * 2) / 3;
            }else {
                padWidth = screenWidth / 3;
            }
        }

        initView();
    }

    private void initView() {
        // Recomputed from the current display metrics, so the button width matches the orientation
        // this instance was created in.
        if (Utils.isTablet(this)) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){

                // For example, a 1200 px wide portrait screen gives 800, and a 1920 px wide
                // landscape screen gives 640.
                padWidth = (screenWidth * 2) / 3;
            }else {
                padWidth = screenWidth / 3;
            }
            // The cast requires the continue layout's parent to be a RelativeLayout; requestLayout
            // makes the new width and the 40 dp side margins take effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.continueLayout.getLayoutParams();
            layoutParams.width = padWidth;
            layoutParams.leftMargin = Utils.dip2px(this,40);
            layoutParams.rightMargin = Utils.dip2px(this,40);
            binding.continueLayout.requestLayout();
        }

        binding.guideTitleTv.setTypeface(light_typeface);
        binding.guideMessageTv.setTypeface(regular_typeface);

        // Builds a rounded background in code: 27 dp corners filled with the purple color, set on
        // the continue layout.
        ShapeAppearanceModel mShapeAppearanceModel = ShapeAppearanceModel.builder().
                setAllCornerSizes(Utils.dip2px(this,27)).build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(mShapeAppearanceModel);
        materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.purple_color));
        ViewCompat.setBackground(binding.continueLayout, materialShapeDrawable);

        binding.continueTv.setTypeface(typeface);
        binding.continueTv.setOnClickListener(view -> {
            SharedPreferences.Editor editor = sp.edit();
            // Set before any branch, so the flag is stored whichever screen opens next; apply()
            // writes to disk in the background but updates the in-memory value at once.
            editor.putBoolean("user_check_new_subscription", true);
            editor.apply();
            Intent intent = new Intent();
            // Subscriber status is checked both as a global flag and under a per-user key; either
            // one skips the subscription screen. Tablets open the large-layout MainActivity,
            // phones open NewMainActivity.
            if (sp.getBoolean("isgold", false) || sp.getBoolean(userID+"_is_gold", false)) {
                if (isTablet) {
                    intent.setClass(activity, MainActivity.class);
                } else {
                    intent.setClass(activity, NewMainActivity.class);
                }
            } else {
                // Non-subscribers also go straight to the main screen while this flag is set.
                if (sp.getBoolean("is_show_24_special_time", false)) {
                    if (isTablet) {
                        intent.setClass(activity, MainActivity.class);
                    } else {
                        intent.setClass(activity, NewMainActivity.class);
                    }
                } else {
                    intent.setClass(activity, SubscriptionActivity.class);
                    Random rand = new Random();
                    // nextInt(2) yields 0 or 1, which is sent as "type"; "fromType" is always 1
                    // from this screen.
                    int randNum = rand.nextInt(2);
                    intent.putExtra("type",randNum);
                    intent.putExtra("fromType",1);
                }
            }
            startActivity(intent);
            // Finishing removes the guide from the back stack, so Back from the next screen does
            // not return here.
            finish();
        });
    }
}
