/*
 * Shows a help list of seven question rows plus a contact line, and opens AnswerInfoActivity for
 * the row that is tapped. onCreate locks phones to portrait, loads the layout and takes the event
 * helper instance before initView runs. initView binds the rows to this activity as a single click
 * listener, highlights the contact phrase and themes the toolbar. onClick converts the tapped row
 * into an index, logs it and passes it on as the "type" extra.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;

public class QuestionsListActivity extends BaseAppCompatActivity implements View.OnClickListener{

    private Toolbar toolbar;

    private Activity activity;


    /**
     * Seven question rows. onClick maps them to indexes 0 to 6 in this order.
     */
    private LinearLayout planner1_layout;
    private LinearLayout planner2_layout;
    private LinearLayout planner3_layout;
    private LinearLayout planner4_layout;
    private LinearLayout planner5_layout;
    private LinearLayout planner6_layout;
    private LinearLayout planner7_layout;

    private TextView planner_other_tv;
    private FirebaseEventHelper eventHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!Utils.isTablet(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_question_answer);
        activity = this;
        // Obtained before initView so that onClick can log events as soon as a row is tapped.
        eventHelper = FirebaseEventHelper.getInstance(this);

        initView();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_question_answer);
        setSupportActionBar(toolbar);

        planner1_layout = findViewById(R.id.planner1_layout);
        planner2_layout = findViewById(R.id.planner2_layout);
        planner3_layout = findViewById(R.id.planner3_layout);
        planner4_layout = findViewById(R.id.planner4_layout);
        planner5_layout = findViewById(R.id.planner5_layout);
        planner6_layout = findViewById(R.id.planner6_layout);
        planner7_layout = findViewById(R.id.planner7_layout);

        // All rows share one listener, and onClick tells them apart by view id.
        planner1_layout.setOnClickListener(this);
        planner2_layout.setOnClickListener(this);
        planner3_layout.setOnClickListener(this);
        planner4_layout.setOnClickListener(this);
        planner5_layout.setOnClickListener(this);
        planner6_layout.setOnClickListener(this);
        planner7_layout.setOnClickListener(this);

        planner_other_tv = findViewById(R.id.planner_other_tv);
        String modify1 = getResources().getString(R.string.planner_other);

        SpannableString spannableString1 = new SpannableString(modify1);
        String  contactUs= getResources().getString(R.string.planner_contact_us);

        // The contact phrase must appear inside planner_other, because the colour and underline
        // spans use this index and its length.
        int startText1 = modify1.indexOf(contactUs);

        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#0584FE")), startText1, contactUs.length()+startText1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString1.setSpan(new UnderlineSpan(), startText1, contactUs.length()+startText1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        planner_other_tv.setText(spannableString1);
        // The listener is on the whole TextView, so a tap anywhere on the line sends the email,
        // not only on the highlighted phrase.
        planner_other_tv.setOnClickListener(view -> Utils.sendEmail(activity));


        // Four themes come from new or old style crossed with dark or light mode. Each one sets
        // the status bar, toolbar background, title colour and icon tint together.
        if (MyApplication.isUseNewStyle){
            // setNavigationIcon must come before getNavigationIcon below, because the tint is
            // applied to the drawable set here.
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);

            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,  getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_IN);
            }
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);

            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), true);

                toolbar.setBackgroundColor( getResources().getColor(R.color.title_bar));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            }
        }

    }

    @Override
    public void onClick(View view) {

        // Starts at -1, but only the seven rows register this listener, so one of the cases always
        // sets a value from 0 to 6.
        int position = -1;

        switch (view.getId()){
            case R.id.planner1_layout:
                position = 0;
                break;
            case R.id.planner2_layout:
                position = 1;
                break;
            case R.id.planner3_layout:
                position = 2;
                break;
            case R.id.planner4_layout:
                position = 3;
                break;
            case R.id.planner5_layout:
                position = 4;
                break;
            case R.id.planner6_layout:
                position = 5;
                break;
            case R.id.planner7_layout:
                position = 6;
                break;
        }
        eventHelper.logQnAEvent(position,2);

        Intent intent = new Intent(activity, AnswerInfoActivity.class);
        // The receiving screen uses the row index to choose which answer to show.
        intent.putExtra("type",position);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home arrow closes the screen, but every item is reported as handled because the
        // method returns true.
        if (item.getItemId() == android.R.id.home){
        finish();
        }
        return true;
    }
}
