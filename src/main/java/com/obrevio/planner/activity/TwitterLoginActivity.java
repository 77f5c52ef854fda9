/*
 * Creates an email-and-password account on the current Parse user and signs in with it. Two text
 * watchers keep emailOk and passwordOk current, and isAllOk enables the create button only when
 * both hold. On click, the confirm field must match and the email must not belong to an existing
 * user; the user is then saved and logged in. The sign-in flags are written to the default
 * preferences before RESULT_OK is returned, while back returns RESULT_CANCELED.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.R;
import com.obrevio.planner.helper.EditEventHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.rich.txt.inner.SpanUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

public class TwitterLoginActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private SharedPreferences sp;
    private Activity activity;

    /**
     * Read once in onCreate and written back unchanged under "userID" after a successful sign-in.
     */
    private String userID;

    private EditText email_et;
    private EditText password_et;
    private EditText confirm_password_et;
    private TextView password_match_tv;
    private RelativeLayout register_layout;
    private TextView register_tv;


    /**
     * Set by the text watchers and combined by isAllOk; both start false.
     */
    private boolean emailOk = false;
    private boolean passwordOk = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        setContentView(R.layout.activity_twitter_login);

        String sp_name = getPackageName() + "_preferences";
        sp = getSharedPreferences(sp_name, MODE_PRIVATE);

        userID = sp.getString("userID", "");

        initView();

        // Both flags are false at this point, so the button starts disabled until valid input
        // arrives.
        isAllOk();
    }

    private void initView() {
        ImageView back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);


        email_et = findViewById(R.id.email_et);
        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailOk = checkEmail(s.toString().trim());
                isAllOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password_et = findViewById(R.id.password_et);

        // The confirm field has no watcher, so it never affects the button; whether it matches is
        // checked only on click.
        confirm_password_et = findViewById(R.id.confirm_password_et);

        password_match_tv = findViewById(R.id.password_match_tv);

        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty raw text counts, even spaces only; the password is trimmed only on
                // submit.
                passwordOk = !(s.toString().equals(""));
                isAllOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        register_layout = findViewById(R.id.create_account_rl);
        register_tv = findViewById(R.id.create_account_tv);

        // Rounded purple background whose 30dp corner size is converted to pixels.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(Utils.dip2px(this, 30))
                .build();
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(shapeAppearanceModel);
        shapeDrawable.setFillColor(ContextCompat.getColorStateList(this, R.color.purple_color));
        ViewCompat.setBackground(register_layout, shapeDrawable);

        register_tv.setOnClickListener(this);


        TextView privacy_policy_tv = findViewById(R.id.privacy_policy_tv);
        String privacy_policy = getResources().getString(R.string.setting_privacy);
        SpannableString ss = new SpannableString(privacy_policy);
        // Underlines the whole privacy text.
        ss.setSpan(new UnderlineSpan(), 0, privacy_policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacy_policy_tv.setText(ss);
        privacy_policy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception here, such as having no app to open the link, is logged and
                // ignored.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/privacy-policy/00000000"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private boolean checkEmail(String data) {
        // Empty input returns false without calling EditEventHelper.isEmail.
        if (!TextUtils.isEmpty(data)) {
            return EditEventHelper.isEmail(data);
        }
        return false;
    }


    private void isAllOk() {
        // The layout and its text are toggled together, so neither reacts to clicks while input is
        // incomplete.
        register_layout.setEnabled(emailOk && passwordOk);
        register_tv.setEnabled(emailOk && passwordOk);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            SpanUtils.hideKeyboard(activity, password_et);

            setResult(RESULT_CANCELED);
            finish();

        } else if (id == R.id.create_account_tv) {
            // Email and password are trimmed before use.
            String name_ = email_et.getText().toString().trim();
            final String pwd = password_et.getText().toString().trim();

            if (pwd.equals(confirm_password_et.getText().toString().trim())) {
                password_match_tv.setText("");

                SpanUtils.hideKeyboard(activity, email_et);

                // With no current Parse user, nothing happens and no dialog is shown.
                ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    user.setUsername(name_.toLowerCase());
                    user.setEmail(name_.toLowerCase());
                    user.setPassword(pwd);
                    user.put("serverType", "Parse");
                    user.put("showEmail", name_);


                    final LoadingDialog dialog = new LoadingDialog();
                    // Not cancelable, so the user waits until a callback below dismisses it or the
                    // activity finishes.
                    dialog.setCancelable(false);
                    dialog.show(getFragmentManager(), "");


                    ParseQuery<ParseUser> parseQuery = ParseQuery.getQuery(ParseUser.class);
                    // Searches for users with the same lowercase email; the query error e is not
                    // checked, so only a non-empty list stops the save.
                    parseQuery.whereEqualTo("email", name_.toLowerCase().trim());
                    parseQuery.findInBackground(new FindCallback<ParseUser>() {
                        @Override
                        public void done(List<ParseUser> list, ParseException e) {
                            //校验邮箱是否存在
                            if (list != null && list.size() > 0) {
                                Toast.makeText(activity, R.string.account_exists, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                            } else {
                                // Saves the changed fields to the current user; a save error is
                                // shown as a toast and ends the flow.
                                user.saveInBackground(new SaveCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e != null) {
                                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            dialog.dismiss();
                                            return;
                                        }
                                        //保存后登陆
                                        ParseUser.logInInBackground(user.getUsername(), pwd, new LogInCallback() {
                                            @Override
                                            public void done(ParseUser parseUser, ParseException e) {
                                                if (e != null || parseUser == null) {
                                                    // A null parseUser with no error shows an empty
                                                    // toast.
                                                    Toast.makeText(activity, e != null ? e.getMessage() : "", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    return;
                                                }
                                                // hassingin true and hasskip false are the flags
                                                // SplashActivity's handler reads to skip the account
                                                // screens on the next launch.
                                                SharedPreferences.Editor editor = sp.edit();
                                                editor.putString("servertype", "Parse");
                                                editor.putString("userID", userID);
                                                editor.putBoolean("hassingin", true);
                                                editor.putBoolean("hasskip", false);
                                                editor.putString("password", pwd);

                                                editor.apply();

                                                // RESULT_OK tells the caller that the account was
                                                // created and signed in.
                                                setResult(RESULT_OK);
                                                finish();

                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            } else {
                password_match_tv.setText(R.string.password_not_match);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back cancels and finishes; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResult(RESULT_CANCELED);
            finish();
        }
        return false;
    }
}
