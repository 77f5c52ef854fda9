/*
 * Shows one help question, chosen by the "type" intent extra, with up to seven answer paragraphs,
 * and lets the user mark it yes or no. onCreate reads the type and the preferences, then initView
 * styles the toolbar, wires the views and restores an earlier yes/no choice, and then initData
 * loads the texts and posts message 0 to mHandler, which fills the views. A yes/no tap only
 * changes btn_click and the button colours. The choice is written to SharedPreferences and logged
 * only when the toolbar home button is pressed after a tap, and that button always closes the
 * screen.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;

public class AnswerInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Activity mActivity;
    /**
     * Intent extra "type" (default 0). It selects the question in initData and is appended to
     * every preference key, so type 4 reads and writes "Q_A_4", "Q_A_Yes_4" and "Q_A_No_4".
     */
    private int type;
    private String question;
    /**
     * Answer paragraphs for the current type. The handler shows only indices 0 to 6 and ignores
     * any later entries.
     */
    private String[] answer_array;
    /**
     * -1 means neither button was tapped during this visit, 1 means yes and 0 means no.
     * onOptionsItemSelected saves only when the value is not -1.
     */
    private int btn_click = -1;
    private SharedPreferences sp;
    private TextView question_tv, answer_tv1, answer_tv2, answer_tv3, answer_tv4, answer_tv5, answer_tv6, answer_tv7, yes_tv, no_tv;
    private Typeface typeface;
    private FirebaseEventHelper eventHelper;
    /**
     * Uses the looper of the thread that constructs the activity. Because initData posts message 0
     * instead of setting the text directly, the views are filled on a later pass of that queue.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    question_tv.setText(question);
                    // Index i goes to answer_tv(i+1). answer_tv1 only receives text, while
                    // answer_tv2 to answer_tv7 are also made visible. A one-element array
                    // therefore leaves views 2 to 7 at whatever visibility the layout gives them.
                    for (int i = 0; i < answer_array.length; i++) {
                        if (i == 0) {
                            answer_tv1.setText(answer_array[i]);
                        }
                        if (i == 1) {
                            answer_tv2.setVisibility(View.VISIBLE);
                            answer_tv2.setText(answer_array[i]);
                        }
                        if (i == 2) {
                            answer_tv3.setVisibility(View.VISIBLE);
                            answer_tv3.setText(answer_array[i]);
                        }
                        if (i == 3) {
                            answer_tv4.setVisibility(View.VISIBLE);
                            answer_tv4.setText(answer_array[i]);
                        }
                        if (i == 4) {
                            answer_tv5.setVisibility(View.VISIBLE);
                            answer_tv5.setText(answer_array[i]);
                        }
                        if (i == 5) {
                            answer_tv6.setVisibility(View.VISIBLE);
                            answer_tv6.setText(answer_array[i]);
                        }
                        if (i == 6) {
                            answer_tv7.setVisibility(View.VISIBLE);
                            answer_tv7.setText(answer_array[i]);
                        }
                    }
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, and here that is the
            // empty base version.
            return false;
        }
    });
    /**
     * Text colour for the unselected yes/no button, chosen by theme in initView. It must be set
     * before the restored choice and onClick apply it.
     */
    private int txtColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_info);
        mActivity = this;
        eventHelper = FirebaseEventHelper.getInstance(mActivity);
        Intent intent = getIntent();
        // type and sp must be ready before initView, which builds the "Q_A_" + type keys. typeface
        // must be ready before initView, which applies it to question_tv.
        type = intent.getIntExtra("type", 0);
        // Package name plus "_preferences" is the file name PreferenceManager uses for default
        // shared preferences, so these flags share that store.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        typeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.setting_question_answer);
        // Four theme combinations (new or old style, dark or light) each choose the navigation
        // icon, the bar and status-bar colours, and txtColor.
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_cancel_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                txtColor = mActivity.getResources().getColor(R.color.white);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black_21), PorterDuff.Mode.SRC_IN);
                txtColor = mActivity.getResources().getColor(R.color.black_29);
            }
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark), PorterDuff.Mode.SRC_IN);
                txtColor = mActivity.getResources().getColor(R.color.white);
            } else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar), true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                txtColor = mActivity.getResources().getColor(R.color.black_29);
            }
        }
        setSupportActionBar(toolbar);

        question_tv = (TextView) findViewById(R.id.question_tv);
        question_tv.setTypeface(typeface);
        answer_tv1 = (TextView) findViewById(R.id.answer_tv1);
        answer_tv2 = (TextView) findViewById(R.id.answer_tv2);
        answer_tv3 = (TextView) findViewById(R.id.answer_tv3);
        answer_tv4 = (TextView) findViewById(R.id.answer_tv4);
        answer_tv5 = (TextView) findViewById(R.id.answer_tv5);
        answer_tv6 = (TextView) findViewById(R.id.answer_tv6);
        answer_tv7 = (TextView) findViewById(R.id.answer_tv7);

        TextView tv = findViewById(R.id.still_have_question_tv);
        String contactUs = getResources().getString(R.string.still_have_question);
        SpannableString spannableString = new SpannableString(contactUs);
        String contactUsTxt = getResources().getString(R.string.planner_contact_us);
        // Colours and underlines the contact-us phrase wherever it falls inside the longer
        // sentence. For "Still have questions? Contact us", indexStart is 22 and the span runs
        // from 22 to 32. The whole TextView is clickable, not just the span.
        int indexStart = contactUs.indexOf(contactUsTxt);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0584FE")), indexStart, indexStart + contactUsTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), indexStart, indexStart + contactUsTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
        tv.setOnClickListener(v -> Utils.sendEmail(mActivity));

        yes_tv = (TextView) findViewById(R.id.yes_tv);
        no_tv = (TextView) findViewById(R.id.no_tv);
        // "Q_A_" + type records that a choice was saved before, and "Q_A_Yes_" + type then decides
        // which button is highlighted. btn_click stays -1 here, so leaving without a new tap
        // writes nothing again.
        if (sp.getBoolean("Q_A_" + type, false)) {
            if (sp.getBoolean("Q_A_Yes_" + type, false)) {
                yes_tv.setTextColor(Color.WHITE);
                yes_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_selected, null));
                no_tv.setTextColor(txtColor);
                no_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_un_selected, null));
            } else {
                yes_tv.setTextColor(txtColor);
                yes_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_un_selected, null));
                no_tv.setTextColor(Color.WHITE);
                no_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_selected, null));
            }
        }
        yes_tv.setOnClickListener(this);
        no_tv.setOnClickListener(this);
    }

    private void initData() {
        // Types 0 and 4 load a resource string array, and the other listed types wrap a single
        // string in a one-element array.
        switch (type) {
            case 0:
                question = getResources().getString(R.string.planner1);
                answer_array = getResources().getStringArray(R.array.planner1_array);
                break;
            case 1:
                question = getResources().getString(R.string.planner2);
                answer_array = new String[1];
                answer_array[0] = getResources().getString(R.string.planner2_1);
                break;
            case 2:
                question = getResources().getString(R.string.planner3);
                answer_array = new String[1];
                answer_array[0] = getResources().getString(R.string.planner3_1);
                break;
            case 3:
                question = getResources().getString(R.string.planner4);
                answer_array = new String[1];
                answer_array[0] = getResources().getString(R.string.planner4_1);
                break;
            case 4:
                question = getResources().getString(R.string.planner5);
                answer_array = mActivity.getResources().getStringArray(R.array.planner5_array);
                break;
            case 5:
                question = getResources().getString(R.string.planner6);
                answer_array = new String[1];
                answer_array[0] = getResources().getString(R.string.planner6_1);
                break;
            case 6:
                question = getResources().getString(R.string.planner7);
                answer_array = new String[1];
                answer_array[0] = getResources().getString(R.string.planner7_1);
                break;
        }
        // Sent only after question and answer_array are assigned, because the handler reads both.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.yes_tv) {
            btn_click = 1;
            yes_tv.setTextColor(Color.WHITE);
            yes_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_selected, null));
            no_tv.setTextColor(txtColor);
            no_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_un_selected, null));
        }
        if (view.getId() == R.id.no_tv) {
            btn_click = 0;
            no_tv.setTextColor(Color.WHITE);
            no_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_selected, null));
            yes_tv.setTextColor(txtColor);
            yes_tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.answer_info_btn_un_selected, null));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (navigation) button leads to saving. "Q_A_" + type marks the type as
        // answered, and the Yes and No flags are always written as an opposite pair.
        if (item.getItemId() == android.R.id.home) {
            if (btn_click != -1) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("Q_A_" + type, true);
                if (btn_click == 0) {
                    editor.putBoolean("Q_A_No_" + type, true);
                    editor.putBoolean("Q_A_Yes_" + type, false);
                } else {
                    editor.putBoolean("Q_A_Yes_" + type, true);
                    editor.putBoolean("Q_A_No_" + type, false);
                }
                editor.apply();
                // Logs one event per saved exit with the type and the 0 or 1 choice.
                eventHelper.logQnAEvent(type, btn_click);
            }
            finish();
        }
        // Returns true for every menu item, so all selections are consumed.
        return true;
    }
}
