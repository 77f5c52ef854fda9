/*
 * Runs the four-page onboarding guide shown in a ViewPager, with four dot indicators and an enter
 * button. Swiping fires onPageSelected, which marks the dot for the current page, shows the enter
 * button only on the last page and stores the index in pageIndex. onConfigurationChanged redraws
 * the same state from pageIndex. Tapping skip or enter saves the "user_check_new_interface"
 * preference, then opens the tablet or phone main screen and closes the guide.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.obrevio.planner.R;
import com.obrevio.planner.adapter.GuideInterfaceAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;

import java.util.ArrayList;

public class UserCheckInterfaceActivity extends BaseAppCompatActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private Activity activity;
    private ImageView iv1,iv2,iv3,iv4;
    private Typeface typeface;
    private SharedPreferences sp;
    private CardView enter_view;
    private TextView enter_tv;
    private String userID;
    private int mStartWith = 0;
    /**
     * Zero-based index of the last selected page, written by onPageSelected and read by
     * onConfigurationChanged to restore the indicator state.
     */
    private int pageIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_check_interface);
        activity = this;
        Window window = getWindow();
        // The window flags clear the translucent status bar, let the layout extend under it and
        // paint it transparent, so the guide pages show behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Loaded once here and shared by the skip and enter labels in initView, so it must be set
        // before initView runs.
        typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Roboto_Medium.ttf");

        // Opens the same "<package>_preferences" file that the permission screen uses, so flags
        // written here can be read by the other start-up screens.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        userID = sp.getString("userID", "");
        PlannerDb plannerDb = PlannerDb.getInstance(this);
        ArrayList<Settingsdao> settinginfo = plannerDb.getAllSetting();
        // The settings table may be empty or the query may return null, so only the first row is
        // read, and only when it exists.
        if (settinginfo != null && settinginfo.size() > 0) {
            mStartWith = settinginfo.get(0).getgStartWith();
        }
        initView();
    }

    private void initView() {
        ViewPager view_pager = findViewById(R.id.view_pager);
        GuideInterfaceAdapter guideAdapter = new GuideInterfaceAdapter(activity);
        view_pager.setAdapter(guideAdapter);
        // Registering this activity is what makes onPageSelected update the dots and the enter
        // button while the user swipes.
        view_pager.addOnPageChangeListener(this);
        iv1 = findViewById(R.id.page_point1);
        iv2 = findViewById(R.id.page_point2);
        iv3 = findViewById(R.id.page_point3);
        iv4 = findViewById(R.id.page_point4);
        TextView skip_tv = findViewById(R.id.guide_skip_tv);
        enter_view = findViewById(R.id.guide_enter_view);
        enter_tv = findViewById(R.id.guide_enter_tv);
        skip_tv.setTypeface(typeface);
        enter_tv.setTypeface(typeface);
        skip_tv.setOnClickListener(this);
        enter_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Skip and enter both end the guide the same way, so either tap records the flag and
        // navigates.
        if (v.getId() == R.id.guide_skip_tv){
            CheckedIn();
        }
        if (v.getId() == R.id.guide_enter_view){
            CheckedIn();
        }
    }

    //记录用户勾选
    private void CheckedIn() {
        // The flag is queued with apply() before navigating, so the guide is marked as seen even
        // though the write finishes in the background.
        SharedPreferences.Editor spedit = sp.edit();
        spedit.putBoolean("user_check_new_interface", true);
        spedit.apply();
        Intent to_main_intent = new Intent();
        // Utils.isTablet picks the target: tablets open the MainActivity from the large package,
        // and other devices open NewMainActivity.
        if (Utils.isTablet(activity)) {
            to_main_intent.setClass(UserCheckInterfaceActivity.this, MainActivity.class);
        } else {
            to_main_intent.setClass(UserCheckInterfaceActivity.this, NewMainActivity.class);
        }
        startActivity(to_main_intent);

        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // All four dots are reset and the enter button hidden first, so only the dot for the new
        // page ends up selected.
        iv1.setImageResource(R.drawable.guide_page_not_selected);
        iv2.setImageResource(R.drawable.guide_page_not_selected);
        iv3.setImageResource(R.drawable.guide_page_not_selected);
        iv4.setImageResource(R.drawable.guide_page_not_selected);
        enter_view.setVisibility(View.GONE);
        // For example, position 3 selects the fourth dot and shows the enter button. Positions 0
        // to 2 mark their own dot and leave the button hidden. Any other value leaves every dot
        // unselected.
        switch (position){
            case 0:
                iv1.setImageResource(R.drawable.guide_page_selected);
                break;
            case 1:
                iv2.setImageResource(R.drawable.guide_page_selected);
                break;
            case 2:
                iv3.setImageResource(R.drawable.guide_page_selected);
                break;
            case 3:
                iv4.setImageResource(R.drawable.guide_page_selected);
                enter_view.setVisibility(View.VISIBLE);
                break;
        }
        pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Restores the indicator and the enter button from pageIndex using the same rules as
     * onPageSelected, so the dots stay correct after a rotation or any other configuration change
     * delivered to this activity.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        iv1.setImageResource(R.drawable.guide_page_not_selected);
        iv2.setImageResource(R.drawable.guide_page_not_selected);
        iv3.setImageResource(R.drawable.guide_page_not_selected);
        iv4.setImageResource(R.drawable.guide_page_not_selected);
        enter_view.setVisibility(View.GONE);
        switch (pageIndex){
            case 0:
                iv1.setImageResource(R.drawable.guide_page_selected);
                break;
            case 1:
                iv2.setImageResource(R.drawable.guide_page_selected);
                break;
            case 2:
                iv3.setImageResource(R.drawable.guide_page_selected);
                break;
            case 3:
                iv4.setImageResource(R.drawable.guide_page_selected);
                enter_view.setVisibility(View.VISIBLE);
                break;
        }
    }

}
