/*
 * Shows a four-digit passcode screen that runs one of four flows, chosen by the integer extra
 * "which": unlock on return to the app (0), set a new passcode (1), change it (2) or turn it off
 * (3). Typed digits go into one EditText, and a TextWatcher mirrors the entry length onto four
 * underline images and four dot images. When the fourth digit arrives, the watcher compares it
 * with the passcode read from shared preferences or with an earlier entry, then writes
 * preferences, navigates or resets the field. The fields isConfirm, isOldCorrect, password and
 * new_pass carry the state between successive four-digit entries.
 */
package com.obrevio.planner.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.StatusBarUtils;

public class SettingPasscodeActivity extends BaseAppCompatActivity{
    /**
     * The single input that receives every digit; the underline and dot images only display its
     * current length.
     */
    private EditText et;
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    /**
     * True once a first entry in set or change mode has been captured and the next entry is its
     * confirmation.
     */
    boolean isConfirm=false;
    /**
     * Starts as the stored passcode; in set mode it is overwritten with the first entry so the
     * confirmation can be compared against it.
     */
    private String password;
    /**
     * Holds the candidate new passcode in change mode between its first entry and its
     * confirmation.
     */
    private String new_pass;
    private Context context;
    /**
     * Selects the flow: 0 unlock, 1 set, 2 change, 3 turn off; any other value shows no prompt
     * text and no four-digit branch acts.
     */
    private int which;
    private TextView tv;
    private SharedPreferences sp;
    /**
     * In change mode, becomes true after the old passcode matches and then stays true, so a failed
     * confirmation does not ask for the old passcode again.
     */
    private boolean isOldCorrect = false;
    /**
     * Chooses between the tablet ("_t") and phone underline drawables.
     */
    private boolean isPad;
    private boolean isDarkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (!Utils.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.password);
        context=SettingPasscodeActivity.this;
        // Package name plus "_preferences" is the file that PreferenceManager's default shared
        // preferences use, so these keys are shared with the settings screens.
        sp = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE);
        // Read once here; every later comparison uses this in-memory copy, not a fresh read.
        password=sp.getString("apk_password", "");
        isDarkMode = sp.getBoolean("setting_dark_mode",false);
        Bundle bl=getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an intent without "which" runs the unlock
        // flow.
        which=bl.getInt("which");
        isPad = Utils.isTablet(context);
        initView();

    }

    /**
     * Binds the views, sets the prompt for the current mode, attaches the length watcher and tints
     * the dots for the theme.
     */
    private void initView() {
        line1=(ImageView) findViewById(R.id.passwordline1);
        line2=(ImageView) findViewById(R.id.passwordline2);
        line3=(ImageView) findViewById(R.id.passwordline3);
        line4=(ImageView) findViewById(R.id.passwordline4);
        point1=(ImageView) findViewById(R.id.passpoint1);
        point2=(ImageView) findViewById(R.id.passpoint2);
        point3=(ImageView) findViewById(R.id.passpoint3);
        point4=(ImageView) findViewById(R.id.passpoint4);
        et=(EditText) findViewById(R.id.passedit);
        tv=(TextView) findViewById(R.id.passtext);
        if(which==3)//关闭密码
        {
            tv.setText(getResources().getString(R.string.enter_your_passcode));
        }else if (which==1) {//设置密码
            tv.setText(getResources().getString(R.string.set_your_passcode));

        }else if (which==2) {//修改密码
            tv
                    .setText(getResources().getString(R.string.enter_old_passcode));
        } else if (which==0) {//回到app 判断
            tv.setText(getResources().getString(R.string.enter_your_passcode));
        }
        LinearLayout ll=(LinearLayout) findViewById(R.id.passlinear);
        // Returns false, so the touch only moves focus to the hidden input and is not consumed.
        ll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et.requestFocus();
                return false;
            }
        });

        // Cleared before the watcher is attached, so this reset does not run any of the watcher
        // branches.
        et.setText("");
        et.requestFocus();//获取焦点
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length matters for the indicators; for example, "12" reaches case 2,
                // which shows two dots and highlights the third underline as the next slot.
                String str=s.toString();
                int len=str.length();
                switch (len) {
                    // Reached both when the user deletes everything and when a branch below calls
                    // et.setText(""), because that call re-enters this watcher with an empty
                    // string and hides all dots again.
                    case 0:
                        if (isPad) {
                            line1.setImageResource(R.drawable.passline2_t);
                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline_t);
                        }else {
                            line1.setImageResource(R.drawable.passline2);
                            line2.setImageResource(R.drawable.passline);
                            line3.setImageResource(R.drawable.passline);
                            line4.setImageResource(R.drawable.passline);
                        }

                        point1.setVisibility(View.INVISIBLE);
                        point2.setVisibility(View.INVISIBLE);
                        point3.setVisibility(View.INVISIBLE);
                        point4.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        if (isPad) {
                            line1.setImageResource(R.drawable.passline_t);
                            line2.setImageResource(R.drawable.passline2_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline_t);
                        }else {
                            line1.setImageResource(R.drawable.passline);
                            line2.setImageResource(R.drawable.passline2);
                            line3.setImageResource(R.drawable.passline);
                            line4.setImageResource(R.drawable.passline);
                        }
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.INVISIBLE);
                        point3.setVisibility(View.INVISIBLE);
                        point4.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        if (isPad) {
                            line1.setImageResource(R.drawable.passline_t);
                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline2_t);
                            line4.setImageResource(R.drawable.passline_t);
                        }else {
                            line1.setImageResource(R.drawable.passline);
                            line2.setImageResource(R.drawable.passline);
                            line3.setImageResource(R.drawable.passline2);
                            line4.setImageResource(R.drawable.passline);
                        }

                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.INVISIBLE);
                        point4.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        if (isPad) {
                            line1.setImageResource(R.drawable.passline_t);
                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline2_t);
                        }else {
                            line1.setImageResource(R.drawable.passline);
                            line2.setImageResource(R.drawable.passline);
                            line3.setImageResource(R.drawable.passline);
                            line4.setImageResource(R.drawable.passline2);
                        }

                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.INVISIBLE);
                        break;
                    // No underline images are set here, so they keep the case 3 state with the
                    // fourth underline highlighted while the entry is checked.
                    case 4:
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.VISIBLE);
                        // Turning the passcode off needs the current code; on a match the stored
                        // code is cleared and the flag set false.
                        if (which==3) {//关闭密码
                            if (password.equals(str)) {
                                SharedPreferences.Editor editor=sp.edit();
                                editor.putString("apk_password", "");
                                editor.putBoolean("setpasscode", false);
                                editor.apply();
                                // Called after each change to the stored passcode, in this flow
                                // and in set and change modes.
                                DateFormatHelper.refreshWidgetService(context);
                                Utils.hideKeyboard(et);
                                finish();
                            }else {
                                // Clearing the field re-enters the watcher with length 0, which
                                // resets the indicators before the mismatch toast appears.
                                et.setText("");
                                Toast toast = Toast
                                        .makeText(
                                                context,
                                                R.string.passcode_no_match, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            }
                        }else if (which==0) {//回到app 判断
                            // Unlock flow: on a match, the next screen depends on two stored
                            // flags. With "user_check_new_interface" false it opens
                            // UserCheckInterfaceActivity. With it true but
                            // "user_check_new_subscription" false it opens GuideActivity. With
                            // both true it marks "isGuideOver" and opens the tablet or phone main
                            // activity.
                            if (password.equals(str)) {
                                Intent intent = new Intent();
                                boolean isCheck = sp.getBoolean("user_check_new_interface", false);
                                if (isCheck) {
                                    boolean isStartPaySubscription = sp.getBoolean("user_check_new_subscription", false);
                                    if (isStartPaySubscription) {
                                        SharedPreferences.Editor edit = sp.edit();
                                        edit.putBoolean("isGuideOver", true);
                                        edit.apply();
                                        if (Utils.isTablet(context)) {
                                            intent.setClass(context, com.obrevio.planner.large.activity.MainActivity.class);
                                        }else {
                                            intent.setClass(context, NewMainActivity.class);
                                        }

                                    }else {
                                        intent.setClass(context, GuideActivity.class);
                                    }
                                }else {
                                    intent.setClass(context, UserCheckInterfaceActivity.class);
                                }
                                startActivity(intent);

                                Utils.hideKeyboard(et);
                                // This screen is finished after the next activity starts, so going
                                // back does not return to the lock screen.
                                finish();
                            }else {
                                et.setText("");
                                Toast toast = Toast
                                        .makeText(
                                                context,
                                                R.string.passcode_no_match, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.TOP, 0, 0);
                                toast.show();
                            }
                        }else if (which==1) {//设置密码
                            // Set mode takes two passes: the first four digits are stored in
                            // password, and the second four must equal them. For example, 1234
                            // then 1234 saves "1234", while 1234 then 1243 discards both and
                            // starts over.
                            if (isConfirm) {
                                if (password.equals(et.getText().toString())) {
                                    SharedPreferences.Editor editor=sp.edit();
                                    editor.putString("apk_password", password);
                                    editor.putBoolean("setpasscode", true);
                                    editor.apply();
                                    DateFormatHelper.refreshWidgetService(context);
                                    Utils.hideKeyboard(et);
                                    finish();
                                }else {
                                    Toast toast = Toast
                                            .makeText(
                                                    context,
                                                    R.string.passcode_no_match, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP, 0, 0);
                                    toast.show();
                                    // Resetting both password and isConfirm sends the next entry
                                    // back to the first pass, with the original prompt restored.
                                    password="";
                                    et.setText("");
                                    tv.setText(getResources().getString(R.string.set_your_passcode));
                                    isConfirm=false;
                                }
                            }else {
                                // The field is cleared after capturing the value, and that
                                // clearing empties the indicators for the confirmation pass.
                                password = et.getText().toString();
                                et.setText("");
                                tv
                                        .setText(getResources().getString(R.string.re_enter_passcode));
                                isConfirm=true;
                            }
                        } else if (which==2) {//修改密码
                            // Change mode has three stages: verify the old code, capture new_pass,
                            // then confirm it; only a confirmed match writes new_pass.
                            if (isOldCorrect) {
                                if (isConfirm) {
                                    if (new_pass.equals(et.getText().toString())) {
                                        SharedPreferences.Editor editor=sp.edit();
                                        editor.putString("apk_password", new_pass);
                                        editor.putBoolean("setpasscode", true);
                                        editor.apply();
                                        DateFormatHelper.refreshWidgetService(context);

                                        Utils.hideKeyboard(et);
                                        finish();
                                    }else {
                                        Toast toast = Toast
                                                .makeText(
                                                        context,
                                                        R.string.passcode_no_match, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.TOP, 0, 0);
                                        toast.show();
                                        new_pass="";
                                        et.setText("");
                                        // A failed confirmation returns to capturing a new code,
                                        // not to verifying the old one, because isOldCorrect stays
                                        // true.
                                        tv.setText(getResources().getString(R.string.enter_your_passcode));
                                        isConfirm=false;
                                    }
                                }else {
                                    new_pass=et.getText().toString();
                                    et.setText("");
                                    tv
                                            .setText(getResources().getString(R.string.re_enter_passcode));
                                    isConfirm=true;
                                }
                            }else {
                                // First stage: compares against the stored passcode, and on
                                // success only advances the stage without writing anything.
                                if (password.equals(str)) {
                                    tv
                                            .setText(getResources().getString(R.string.enter_your_passcode));
                                    et.setText("");
                                    isOldCorrect = true;
                                }else {
                                    et.setText("");
                                    Toast toast = Toast
                                            .makeText(
                                                    context,
                                                    R.string.passcode_no_match, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.TOP, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                        break;
                    // Lengths above four change nothing here, and the four-digit check runs only
                    // on the transition to exactly four.
                    default:
                        break;
                }
            }
        });
        // Tints each of the four dot drawables and sets the status bar colour to match the saved
        // dark-mode preference.
        if (isDarkMode) {
            point1.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark) ,false);
        }else {
            point1.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49), PorterDuff.Mode.SRC_IN);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white) ,true);
        }
    }

    /**
     * Every touch anywhere on the screen refocuses the input and asks for the soft keyboard, and
     * the event is reported as handled without calling super, so it is not passed on to the
     * window's views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
        return true;
    }
}
