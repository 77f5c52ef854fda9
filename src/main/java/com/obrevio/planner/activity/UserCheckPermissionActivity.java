/*
 * Shows the consent screen with a welcome text, a permission note and a privacy-policy sentence
 * whose policy label is a tappable link. Accepting saves the "user_check_permission" preference,
 * moves on to WelcomeActivity and closes this screen. Denying restarts SplashActivity in a fresh
 * task with a marker extra and resets MyApplication.isOnCreate.
 */
package com.obrevio.planner.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class UserCheckPermissionActivity extends BaseAppCompatActivity implements View.OnClickListener{
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_permission);
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        initView();
    }

    private void initView() {
        // The font is loaded from assets on each initView call and applied to the three heading
        // texts.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");
        StatusBarUtils.setColor(this,Color.WHITE,true);
        TextView welcome_tv = findViewById(R.id.welcome_tv);
        TextView permission_tv = findViewById(R.id.permission_tv);
        TextView personal_data_tv = findViewById(R.id.personal_data_tv);
        welcome_tv.setTypeface(typeface);
        permission_tv.setTypeface(typeface);
        personal_data_tv.setTypeface(typeface);
        TextView privacy_policy_tv = findViewById(R.id.privacy_policy_tv);
        String accept_message = getResources().getString(R.string.accept_and_continue_message);
        SpannableString s =  new SpannableString(accept_message);
        String click_str = getResources().getString(R.string.setting_privacy);
        // The accept message must contain the privacy label text. If it does not, indexOf returns
        // -1 and the setSpan calls below reject the range.
        int start = accept_message.indexOf(click_str);
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // If no app can open the web page, startActivity throws, and the exception is
                // caught so the tap does nothing.
                try {
                    String privacy_url = "https://www.iubenda.com/privacy-policy/24689918";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_url));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },start,start+click_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The coloured span covers the same character range as the clickable span, so the tappable
        // part also looks different from the rest of the sentence.
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light2)), start, start+click_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy_policy_tv.setText(s);
        // LinkMovementMethod is required for the ClickableSpan to receive taps. Without it the
        // text would only be coloured.
        privacy_policy_tv.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout accept_continue_layout = findViewById(R.id.accept_continue_layout);
        TextView accept_continue_tv = findViewById(R.id.accept_continue_tv);
        // All four corners are rounded with a radius of 50 dp converted to pixels, which turns the
        // button background into a pill shape.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(Utils.dip2px(this, 50)).build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        materialShapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.blue_light1));
        ViewCompat.setBackground(accept_continue_layout, materialShapeDrawable);
        TextView deny_tv = findViewById(R.id.deny_tv);
        accept_continue_tv.setOnClickListener(this);
        deny_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.accept_continue_tv) {
            // The consent flag is queued with apply() before leaving, so later launches can see
            // that consent was given.
            SharedPreferences.Editor spedit = sp.edit();
            spedit.putBoolean("user_check_permission", true);
            spedit.apply();
            Intent to_interface_intent = new Intent();
            to_interface_intent.setClass(UserCheckPermissionActivity.this, WelcomeActivity.class);
            startActivity(to_interface_intent);
            // Finishing removes the consent screen from the back stack, so Back from
            // WelcomeActivity does not return here.
            finish();
        }
        if (v.getId()==R.id.deny_tv){
            Intent intent = new Intent();
            // "fromwhich" = 1 tells SplashActivity that it was reached by denying consent.
            intent.putExtra("fromwhich", 1);
            intent.setClass(this, SplashActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so the
            // splash screen becomes the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            MyApplication.isOnCreate = false;
            finish();
        }
    }
}
