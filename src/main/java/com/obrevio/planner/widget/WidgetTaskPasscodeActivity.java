/*
 * Gates entry behind a four-character passcode before opening either a task screen or the app's
 * main flow. onCreate loads the saved passcode and dark-mode flag from the preferences file, then
 * copies the launching intent's task extras into fields. initView wires a text watcher on the
 * EditText that redraws four slot underlines and four dots on every change. On a match it picks a
 * destination from two preference flags, the tablet check and whether the launch came from a
 * widget, then starts it and finishes. dispatchTouchEvent takes every touch to keep focus and the
 * soft keyboard on the field.
 */
package com.obrevio.planner.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.obrevio.planner.activity.TaskView;
import com.obrevio.planner.activity.UserCheckInterfaceActivity;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.large.activity.NewTaskView;
import com.obrevio.planner.utils.StatusBarUtils;

public class WidgetTaskPasscodeActivity extends BaseAppCompatActivity {
    /**
     * Underlines for the four digit slots; the watcher gives the slot at index equal to the
     * current text length the "2" drawable, and the others the plain one.
     */
    private ImageView line1;
    private ImageView line2;
    private ImageView line3;
    private ImageView line4;
    /**
     * Dots for the four slots; with n characters entered, the first n are visible.
     */
    private ImageView point1;
    private ImageView point2;
    private ImageView point3;
    private ImageView point4;
    private EditText et;
    /**
     * Saved passcode, read once in onCreate; if none is saved it is the empty string, which no
     * four-character entry equals.
     */
    private String password;
    private Context context;

    private boolean isPad;
    private SharedPreferences sp;
    private boolean isDarkMode;

    /**
     * Task extras copied from the launching intent and passed on unchanged when opening a task
     * view. update decides which group is filled: 0 reads startdate and duedate, any other value
     * reads tpLocalPK and pk.
     */
    private int update;
    private int from_which;
    private boolean from_widget;
    private int which_task;
    private long task_date;
    private int due_date;
    private String tpLocalPk,tpLocalFk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why it comes ahead of
        // the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isPad = Utils.isTablet(this);
        // Phones are locked to portrait. Tablets keep the system orientation and use the "_t"
        // drawables below.
        if (!isPad){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.password);
        context = this;
        // The package name plus "_preferences" is the file that PreferenceManager's default shared
        // preferences use, so this reads the same values as the settings screens.
        sp = getSharedPreferences(getPackageName()+ "_preferences", Context.MODE_PRIVATE);
        password = sp.getString("apk_password", "");
        isDarkMode = sp.getBoolean("setting_dark_mode", false);


        Bundle bundle = getIntent().getExtras();
        // Without extras every task field keeps its Java default (0, false, null), so update is 0
        // and from_widget is false.
        if (bundle != null) {
            update = bundle.getInt("update");
            from_which = bundle.getInt("fromwhich");
            from_widget = bundle.getBoolean("fromwidget");
            which_task = bundle.getInt("whichtask");
            if (update == 0) {
                task_date = bundle.getLong("startdate");
                due_date = bundle.getInt("duedate");
            } else {
                tpLocalPk = bundle.getString("tpLocalPK");
                // pk falls back to "" when absent, which the forwarding code treats as "don't
                // forward".
                tpLocalFk = bundle.getString("pk", "");
            }
        }



        // Runs after setContentView because it looks up views in that layout.
        initView();
    }

    private void initView(){
        line1 = findViewById(R.id.passwordline1);
        line2 = findViewById(R.id.passwordline2);
        line3 = findViewById(R.id.passwordline3);
        line4 = findViewById(R.id.passwordline4);

        point1 = findViewById(R.id.passpoint1);
        point2 = findViewById(R.id.passpoint2);
        point3 = findViewById(R.id.passpoint3);
        point4 = findViewById(R.id.passpoint4);
        et = findViewById(R.id.passedit);
        TextView hintTV = findViewById(R.id.passtext);
        hintTV.setText(getResources().getString(R.string.enter_your_passcode));

        LinearLayout ll = findViewById(R.id.passlinear);
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et.requestFocus();
                return false;
            }
        });


        // The field is cleared before the watcher is attached, so this reset fires no callback.
        // The starting underline images therefore come from the layout.
        et.setText("");
        et.requestFocus();
        et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            // Highlights the next digit slot and shows one dot per entered digit; checks the code once four are in.
            public void afterTextChanged(Editable s) {

                String value = s.toString();
                int value_length = value.length();
                // Example: typing "1" then "2" gives length 2, so slot 3 gets the highlight
                // drawable and dots 1 and 2 show. Length 4 only shows all dots and does not redraw
                // the underlines, because that entry is either accepted or cleared at once. Longer
                // text falls to default and changes nothing.
                switch (value_length) {
                    case 0:
                        // Tablet and phone layouts use separate drawable sets, "_t" and plain, in
                        // every case that redraws underlines.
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
                            line1.setImageResource(R.drawable.passline_t);
                            line2.setImageResource(R.drawable.passline_t);
                            line3.setImageResource(R.drawable.passline_t);
                            line4.setImageResource(R.drawable.passline2_t);
                        } else {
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
                    case 4:
                        point1.setVisibility(View.VISIBLE);
                        point2.setVisibility(View.VISIBLE);
                        point3.setVisibility(View.VISIBLE);
                        point4.setVisibility(View.VISIBLE);

                        // Exact, case-sensitive string comparison of the four entered characters
                        // against the saved value.
                        if (password.equals(value)) {
                            Intent intent = new Intent();
                            // Destination choice: if user_check_new_interface is false, the app
                            // always goes to UserCheckInterfaceActivity, even from a widget.
                            // Otherwise a widget launch opens the task view for the device type. A
                            // non-widget launch opens the main screen when
                            // user_check_new_subscription is set, or GuideActivity when it isn't.
                            if (sp.getBoolean("user_check_new_interface", false)) {
                                if (from_widget){
                                    Bundle bundle = new Bundle();
                                    if (isPad){
                                        intent.setClass(context, NewTaskView.class);
                                    }else {
                                        intent.setClass(context, TaskView.class);
                                    }
                                    // Re-creates the same keys onCreate read, so the task view
                                    // gets the extras as if it had been launched directly.
                                    bundle.putInt("update", update);
                                    bundle.putInt("whichtask", which_task);
                                    bundle.putBoolean("fromwidget", from_widget);
                                    bundle.putInt("fromwhich", from_which);

                                    if (update == 0) {
                                        bundle.putLong("startdate", task_date);
                                        bundle.putInt("duedate", due_date);
                                    } else {
                                        bundle.putString("tpLocalPK", tpLocalPk);
                                        // pk is forwarded only when it is non-empty, so its ""
                                        // fallback from onCreate is never passed on.
                                        if (!TextUtils.isEmpty(tpLocalFk)) {
                                            bundle.putString("pk", tpLocalFk);
                                        }
                                    }
                                    intent.putExtras(bundle);
                                }else {
                                    if (sp.getBoolean("user_check_new_subscription", false)){
                                        if (isPad){
                                            intent.setClass(context, MainActivity.class);
                                        }else {
                                            intent.setClass(context, NewMainActivity.class);
                                        }
                                    }else {
                                        intent.setClass(context, GuideActivity.class);
                                    }
                                }
                            }else {
                                intent.setClass(context, UserCheckInterfaceActivity.class);
                            }


                            // The next activity starts first; then the keyboard is hidden and this
                            // screen is finished, so Back from the destination does not return to
                            // the passcode entry.
                            startActivity(intent);
                            Utils.hideKeyboard(et);
                            finish();
                        } else {

                            // Clearing the text re-enters afterTextChanged with length 0. That
                            // hides all dots and moves the highlight back to the first slot before
                            // the next attempt.
                            et.setText("");
                            Toast mtoast = Toast.makeText(context, R.string.passcode_no_match, Toast.LENGTH_SHORT);
                            // The mismatch toast is shown at the top of the screen with no offset.
                            mtoast.setGravity(Gravity.TOP, 0, 0);
                            mtoast.show();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // The dot drawables are tinted to match the theme, white in dark mode and gray_49
        // otherwise. The status bar colour is set to suit the same theme.
        if (isDarkMode){
            point1.getDrawable().setColorFilter(getResources().getColor(R.color.white) , PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(getResources().getColor(R.color.white) , PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(getResources().getColor(R.color.white) , PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(getResources().getColor(R.color.white) , PorterDuff.Mode.SRC_IN);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark), false);
        }else {
            point1.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49) , PorterDuff.Mode.SRC_IN);
            point2.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49) , PorterDuff.Mode.SRC_IN);
            point3.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49) , PorterDuff.Mode.SRC_IN);
            point4.getDrawable().setColorFilter(context.getResources().getColor(R.color.gray_49) , PorterDuff.Mode.SRC_IN);
            StatusBarUtils.setColor(this, getResources().getColor(R.color.white), true);
        }
    }


    /**
     * Returns true without calling super, so this activity consumes every touch and no child view
     * gets it. Each touch moves focus back to the field and asks for the soft keyboard, which
     * keeps input on the passcode however the screen is tapped.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
        return true;
    }
}
