/*
 * Passcode gate for widget note shortcuts: it asks for the four-character app passcode and, once
 * the typed code equals the stored one, opens the note screen with the create or edit details it
 * was launched with. onCreate loads the stored passcode, the dark-mode flag and the widget extras
 * into fields, then initView binds the views and installs a text watcher that redraws the four
 * underline and dot indicators as each character is entered. The check happens only when the
 * fourth character arrives: a mismatch clears the field and shows a toast, and a match starts the
 * next activity and finishes this one. Any touch keeps focus and the soft keyboard on the input
 * field.
 */
package com.obrevio.planner.widget;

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
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.GuideActivity;
import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.UserCheckInterfaceActivity;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.NoteView;
import com.obrevio.planner.utils.StatusBarUtils;

public class WidgetNotePasscodeActivity extends BaseAppCompatActivity {
    private Context context;

    /**
     * Underline images under the four slots; the one showing the passline2 drawable marks the slot
     * the next character will fill.
     */
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    /**
     * Dots for characters already typed; with n characters, dots 1 to n are visible.
     */
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    private EditText et;
    private SharedPreferences preferences;
    /**
     * Stored passcode from "apk_password"; the text watcher compares the four typed characters
     * against it.
     */
    private String password;
    private boolean isDarkMode;


    /**
     * Launch details from the widget; when the passcode matches, the note screen receives them
     * unchanged.
     */
    private boolean from_widget;
    private int from_which;
    private int update;
    /**
     * Set only for edits (update non-zero), from the "localpk" extra.
     */
    private String tpLocalPk;
    /**
     * Set only for new notes (update 0), from the "startdate" extra as epoch milliseconds.
     */
    private long note_date;
    /**
     * Tablet flag; it selects the _t drawable variants and the large-screen NoteView, and leaves
     * orientation unlocked.
     */
    private boolean isPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isPad = Utils.isTablet(WidgetNotePasscodeActivity.this);
        if (!isPad) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.password);
        context = WidgetNotePasscodeActivity.this;
        // Opens the same file that default shared preferences use (package name plus
        // "_preferences"), where the passcode and theme flags live.
        preferences = getSharedPreferences(getPackageName() + "_preferences",
                MODE_PRIVATE);
        password = preferences.getString("apk_password", "");

        isDarkMode = preferences.getBoolean("setting_dark_mode", false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            update = extras.getInt("update");
            from_which = extras.getInt("fromwhich");
            from_widget = extras.getBoolean("fromwidget");
            // Mirrors WidgetHelper: new notes carry a long "startdate" and edits a "localpk"
            // string, so the other field keeps its default.
            if (update == 0) {
                note_date = extras.getLong("startdate");
            } else {
                tpLocalPk = extras.getString("localpk");
            }

        }
        // initView runs after the extras are read, because the watcher it installs later forwards
        // update, note_date and tpLocalPk.
        initView();

    }

    private void initView() {

        line1 = (ImageView) findViewById(R.id.passwordline1);
        line2 = (ImageView) findViewById(R.id.passwordline2);

        line3 = (ImageView) findViewById(R.id.passwordline3);
        line4 = (ImageView) findViewById(R.id.passwordline4);
        point1 = (ImageView) findViewById(R.id.passpoint1);
        point2 = (ImageView) findViewById(R.id.passpoint2);

        point3 = (ImageView) findViewById(R.id.passpoint3);
        point4 = (ImageView) findViewById(R.id.passpoint4);
        et = (EditText) findViewById(R.id.passedit);
        TextView tv = (TextView) findViewById(R.id.passtext);
        tv.setText(getResources().getString(R.string.enter_your_passcode));
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.passlinear);
        // Moves focus to the field; returning false lets the touch continue to other handlers.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                et.requestFocus();
                return false;
            }
        });
        // Clearing the text before the watcher is attached gives an empty start without firing
        // indicator updates.
        et.setText("");
        et.requestFocus();
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // This local name hides the stored-passcode field, which is why the comparison
                // below reaches the field through WidgetNotePasscodeActivity.this.
                String password = s.toString();
                int len = password.length();

                // Indicators follow the length: for length n the first n dots show and line n+1
                // gets the highlighted drawable, so after two characters dots 1 and 2 are visible
                // and line3 is highlighted. Lengths above four match no case and change nothing.
                switch (len) {
                    case 0:
                        if (isPad) {
                            line1.setImageResource(R.drawable.passline2_t);
                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline_t);
                        } else {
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
                        } else {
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
                        } else {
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

                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline2_t);
                            line1.setImageResource(R.drawable.passline_t);
                        } else {

                            line2.setImageResource(R.drawable.passline);
                            line3.setImageResource(R.drawable.passline);
                            line4.setImageResource(R.drawable.passline2);
                            line1.setImageResource(R.drawable.passline);
                        }
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.INVISIBLE);
                        break;
                    case 4:

                        // All four dots show; the underlines are not touched and keep the length-3
                        // state with line4 highlighted.
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.VISIBLE);
                        if (WidgetNotePasscodeActivity.this.password.equals(password)) {
                            Intent intent = new Intent();
                            // Without the "user_check_new_interface" flag the user goes to
                            // UserCheckInterfaceActivity, and the note details are not passed on.
                            if (preferences.getBoolean("user_check_new_interface", false)) {
                                // Only a widget launch forwards the note details; otherwise the
                                // main screen opens when "user_check_new_subscription" is set,
                                // else GuideActivity.
                                if (from_widget) {
                                    Bundle bundle = new Bundle();
                                    if (isPad) {
                                        intent.setClass(context, NoteView.class);
                                    } else {
                                        intent.setClass(context, com.obrevio.planner.activity.NoteView.class);
                                    }

                                    bundle.putInt("update", update);
                                    bundle.putInt("fromwhich", from_which);
                                    bundle.putBoolean("fromwidget", from_widget);
                                    // Same either-or keys as read in onCreate, so the note screen
                                    // gets the data WidgetHelper sends when no passcode is set.
                                    if (update == 0) {
                                        bundle.putLong("startdate", note_date);
                                    } else {
                                        bundle.putString("localpk", tpLocalPk);
                                    }
                                    intent.putExtras(bundle);
                                } else {
                                    if (preferences.getBoolean("user_check_new_subscription", false)) {
                                        if (isPad) {
                                            intent.setClass(context, MainActivity.class);

                                        } else {
                                            intent.setClass(context, NewMainActivity.class);
                                        }
                                    } else {
                                        intent.setClass(context, GuideActivity.class);
                                    }

                                }
                            } else {
                                intent.setClass(context, UserCheckInterfaceActivity.class);
                            }
                            startActivity(intent);
                            // Dismisses the soft keyboard as this screen closes.
                            Utils.hideKeyboard(et);
                            finish();
                        } else {
                            // Clearing the text runs afterTextChanged again with length 0, which
                            // resets every line and hides every dot before the toast appears.
                            et.setText("");
                            Toast mToast = Toast.makeText(context,
                                    R.string.passcode_no_match,
                                    Toast.LENGTH_SHORT);
                            mToast.setGravity(Gravity.TOP, 0, 0);
                            mToast.show();
                        }

                        break;
                }

            }


        });
        // Tints the dot drawables for the theme once here; showing or hiding the ImageViews later
        // leaves the filter in place.
        if (isDarkMode) {
            point1.getDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(getResources().getColor(R.color.white),
                    PorterDuff.Mode.SRC_IN);
            // The status bar follows the same theme: a dark title colour in dark mode, white
            // otherwise.
            StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);

        } else {
            point1.getDrawable().setColorFilter(getResources().getColor(R.color.gray_49),
                    PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(getResources().getColor(R.color.gray_49),
                    PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(getResources().getColor(R.color.gray_49),
                    PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(getResources().getColor(R.color.gray_49),
                    PorterDuff.Mode.SRC_IN);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
        }
    }

    /**
     * Every touch, anywhere on the screen, moves focus to the field and asks for the soft
     * keyboard. Returning true without calling super consumes the event, so it is not passed down
     * to the view hierarchy.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        et.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
        return true;

    }

}
