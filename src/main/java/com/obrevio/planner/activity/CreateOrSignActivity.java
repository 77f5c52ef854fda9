/*
 * Lets a user either create an account or sign in against a Parse backend, switching between the
 * two modes in place on one form. onCreate reads the "iscreate" and "username" extras and the
 * first stored setting, then initView builds the form and initData loads preferences. Text
 * watchers keep three filled-in flags current, and isAllOk enables the submit control from them. A
 * submit tap checks the network and email format, then either checks for a duplicate email and
 * signs up, or logs in with one lowercase retry; both paths write session keys to shared
 * preferences and end in startIntent, which opens the main screen and finishes. A separate dialog
 * asks the server to send a password reset email.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.MyDbUpdateService;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.EditEventHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Handles every click through the single onClick switch; the form's mode lives in isCreate and is
 * flipped in place rather than by starting another activity.
 */
public class CreateOrSignActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private Activity mActivity;
    private EditText name_et,email_et,password_et;
    private ImageView password_show_iv;
    private RelativeLayout sign_rl;
    private TextView sign_tv, forget_tv, create_tv, title_tv;
    private TextView line_tv;
    /**
     * 1 means create-account mode and 0 means sign-in mode; it starts from the "iscreate" extra
     * and is flipped by the create_tv link.
     */
    private int isCreate = 0;
    private PlannerDb db;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Each flag is true when its field holds any text at all, including whitespace only; a
     * non-empty username extra sets emailOk directly.
     */
    private boolean nameOk,emailOk,passwordOk;
    private int startWith = 0;
    private boolean isShowPassword = false;
    private FirebaseEventHelper firebaseEventHelper;
    private SharedPreferences.Editor register_editor;
    /**
     * -1 when "registerType" is absent; any other value makes a successful sign-up log two extra
     * skip events and set "register_show".
     */
    private int registerType;
    /**
     * Email to prefill, taken from the "username" extra; empty means no prefill.
     */
    private String username = "";
    /**
     * Chooses which main activity startIntent opens.
     */
    private boolean isPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        isPad = Utils.isTablet(mActivity);
        setContentView(R.layout.createorsignactivity);
        // Without extras the screen keeps its defaults: sign-in mode with an empty email field.
        Bundle mbundle = getIntent().getExtras();
        if (mbundle != null) {
            isCreate = mbundle.getInt("iscreate", 0);
            username = mbundle.getString("username", "");
        }
        // The package name plus "_preferences" is the platform's default preference file name, so
        // these keys are shared with code that uses the default preferences.
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        db = PlannerDb.getInstance(this);
        ArrayList<Settingsdao> settings = db.getAllSetting();
        // Only the first settings row is read, and only when the list is non-null and non-empty;
        // otherwise startWith stays 0.
        if(settings != null && settings.size() > 0){
            startWith = settings.get(0).getgStartWith();
        }
        // initView must run first: it creates sign_rl and sign_tv and sets emailOk, and isAllOk in
        // initData needs both.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        RelativeLayout top_rl = findViewById(R.id.top_layout);
        int statusBarColor = getResources().getColor(R.color.welcome_purple);
        top_rl.setBackgroundColor(getResources().getColor(R.color.welcome_purple));
        StatusBarUtils.setColor(mActivity, statusBarColor, false);
        line_tv = findViewById(R.id.name_line);
        RelativeLayout back_rl = findViewById(R.id.back_rl);
        sign_rl = findViewById(R.id.sign_rl);
        sign_tv = findViewById(R.id.sign_tv);

        // Gives the submit container a pill shape with 30dp corners, filled from the
        // welcome_purple color state list.
        ShapeAppearanceModel sam = ShapeAppearanceModel.builder()
                .setAllCornerSizes(Utils.dip2px(this, 30)).build();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(sam);
        ColorStateList tintcolorStateList = ContextCompat.getColorStateList(this, R.color.welcome_purple);
        materialShapeDrawable.setFillColor(tintcolorStateList);
        ViewCompat.setBackground(sign_rl, materialShapeDrawable);
        forget_tv = findViewById(R.id.forget_tv);
        title_tv=  findViewById(R.id.title_tv);
        name_et = findViewById(R.id.name_et);
        email_et = findViewById(R.id.email_et);
        password_et = findViewById(R.id.password_et);
        password_show_iv = findViewById(R.id.password_show_iv);

        // The email text is set before the email watcher is attached below, so the watcher never
        // sees it and the flag is set by hand.
        if (!TextUtils.isEmpty(username)) {
            emailOk = true;
            email_et.setText(username);
        }

        create_tv = findViewById(R.id.create_tv);
        back_rl.setOnClickListener(this);
        password_show_iv.setOnClickListener(this);
        sign_tv.setOnClickListener(this);
        forget_tv.setOnClickListener(this);
        create_tv.setOnClickListener(this);

        // Each of the three watchers recomputes its flag and the button state on every change; a
        // single space counts as filled.
        name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameOk = !s.toString().equals("");
                isAllOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        email_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailOk = !s.toString().equals("");
                isAllOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordOk = !s.toString().equals("");
                isAllOk();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // forget_tv does two jobs: a privacy policy link in create mode and a reset-password link
        // in sign-in mode.
        if (isCreate == 1) {
            name_et.requestFocus();
            name_et.setVisibility(View.VISIBLE);
            line_tv.setVisibility(View.VISIBLE);
            String content_privacy = getResources().getString(R.string.privacy_policy);
            SpannableString spannableString_privacy = new SpannableString(content_privacy);
            String key_word = getResources().getString(R.string.setting_privacy);
            // The privacy_policy text must contain the setting_privacy text; otherwise indexOf
            // gives -1 and setSpan rejects the range.
            int index = content_privacy.indexOf(key_word);
            spannableString_privacy.setSpan(new UnderlineSpan(), index, index + key_word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forget_tv.setText(spannableString_privacy);
            title_tv.setText(R.string.create_account);
            sign_tv.setText(R.string.create_account);
            create_tv.setText(R.string.sign_in);
            firebaseEventHelper.LogUserEvent(0, 0);
        } else {
            email_et.requestFocus();
            name_et.setVisibility(View.GONE);
            line_tv.setVisibility(View.GONE);
            title_tv.setText(R.string.sign_in);
            sign_tv.setText(R.string.sign_in);
            create_tv.setText(R.string.create_account);
            String content_reset = getResources().getString(R.string.forget_password);
            SpannableString spannableString_reset = new SpannableString(content_reset);
            // In sign-in mode the whole forget_password text is underlined, not just a keyword.
            spannableString_reset.setSpan(new UnderlineSpan(), 0, content_reset.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            forget_tv.setText(spannableString_reset);
            firebaseEventHelper.LogUserEvent(1, 0);
        }
    }

    private void initData() {
        sp = getSharedPreferences(getPackageName()+"_preferences", MODE_PRIVATE);
        // Read here once; changes made elsewhere while this screen is open are not seen.
        registerType = sp.getInt("registerType", -1);
        editor = sp.edit();
        // A separate "app_register" preference file holds only the "register_show" flag, which
        // both success paths set to true.
        register_editor = getSharedPreferences("app_register", Context.MODE_PRIVATE).edit();
        // Sets the first enabled state, e.g. a prefilled email in sign-in mode leaves the button
        // disabled until a password is typed.
        isAllOk();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            // Repeats the mode setup from initView but without moving focus or logging an event.
            case R.id.create_tv:
                if (isCreate == 1) {
                    isCreate = 0;
                    title_tv.setText(R.string.sign_in);
                    sign_tv.setText(R.string.sign_in);
                    create_tv.setText(R.string.create_account);
                    String content_reset = getResources().getString(R.string.forget_password);
                    SpannableString spannableString_reset = new SpannableString(content_reset);
                    spannableString_reset.setSpan(new UnderlineSpan(), 0, content_reset.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    forget_tv.setText(spannableString_reset);
                    // Hiding the name field leaves its text and nameOk unchanged, so switching
                    // back restores the earlier state.
                    name_et.setVisibility(View.GONE);
                    line_tv.setVisibility(View.GONE);
                } else {
                    isCreate = 1;
                    title_tv.setText(R.string.create_account);
                    sign_tv.setText(R.string.create_account);
                    create_tv.setText(R.string.sign_in);
                    String content_privacy = getResources().getString(R.string.privacy_policy);
                    SpannableString spannableString_privacy = new SpannableString(content_privacy);
                    String key_word = getResources().getString(R.string.setting_privacy);
                    int index = content_privacy.indexOf(key_word);
                    spannableString_privacy.setSpan(new UnderlineSpan(), index, index + key_word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    forget_tv.setText(spannableString_privacy);
                    name_et.setVisibility(View.VISIBLE);
                    line_tv.setVisibility(View.VISIBLE);
                }
                // Needed because the two modes need different flags, e.g. sign-in with email and
                // password filled becomes disabled on switching to create mode until a name is
                // typed.
                isAllOk();
                break;
            case R.id.forget_tv:
                try {
                    // In create mode the link opens the privacy page through an ACTION_VIEW
                    // intent; the inner catch covers a device with no app to handle it.
                    if (isCreate == 1) {
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.iubenda.com/privacy-policy/24689918"));
                            startActivity(intent);
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    } else {
                        createForgetDialog(mActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.password_show_iv:
                // Toggles between visible and masked text; the cursor is moved back to the end
                // after each swap of the transformation method.
                if (!isShowPassword) {
                    password_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    password_et.setSelection(password_et.getText().toString().length());
                    password_show_iv.setImageResource(R.drawable.eye);
                    isShowPassword = true;
                } else {
                    password_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    password_et.setSelection(password_et.getText().toString().length());
                    password_show_iv.setImageResource(R.drawable.eye_off);
                    isShowPassword = false;
                }
                break;
            case R.id.sign_tv:
                // The trimmed email serves as the login name; the sign-up path also lowercases it.
                final String sname = email_et.getText().toString().trim();
                //先判断网络情况
                boolean isLive = Utils.isNetworkConnected(this);
                // No request is made offline or with a malformed email; each case shows only a
                // toast.
                if (isLive) {
                    //再判断邮箱格式
                    boolean issemail = EditEventHelper.isEmail(sname);
                    if (issemail) {
                        // The dialog cannot be cancelled by the user, so the server callbacks are
                        // what dismiss it.
                        final LoadingDialog loadingDialog = new LoadingDialog();
                        loadingDialog.setCancelable(false);
                        loadingDialog.show(getFragmentManager(),"");

                        if (isCreate == 1) {
                            firebaseEventHelper.LogUserEvent(12, 0);
                            try {
                                // Corrected current time: the stored "network_time_difference" (0
                                // if absent) plus the device clock, e.g. a difference of 5000
                                // gives a time 5 seconds ahead of the device.
                                final long currenttime = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
                                ParseUser user = new ParseUser();
                                // Username and email are stored lowercased so later lookups can
                                // match case-insensitively, while showEmail keeps the casing the
                                // user typed.
                                user.setUsername(sname.toLowerCase().trim());
                                user.setEmail(sname.toLowerCase().trim());
                                user.setPassword(password_et.getText().toString());
                                // A fresh random UUID becomes the account's "userID" and the
                                // prefix of the per-user preference keys written below.
                                final String useruuid = UUID.randomUUID().toString();
                                user.put("userID", useruuid);
                                user.put("showName",name_et.getText().toString());
                                user.put("serverType", "Parse");
                                user.put("showEmail", sname);
                                user.put("version_info",Utils.getVersion(mActivity));
                                // Paid state starts false and only the checks below set it true;
                                // these edits stay staged in editor until the apply after a
                                // successful sign-up.
                                editor.putBoolean("isgold", false);
                                // A store purchase whose end time is later than the corrected time
                                // is copied to the new account, with the stored token and sku when
                                // present.
                                if(MyApplication.googleAccountHasBuy && MyApplication.IabGc!= null && MyApplication.IabGc.getTimeInMillis()>currenttime){
                                    user.put("purchaseDate", DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis()));
                                    editor.putBoolean("isgold", true);
                                    String purchaseToken = sp.getString("purchaseToken", "");
                                    if(!TextUtils.isEmpty(purchaseToken)){
                                        user.put("purchaseToken",purchaseToken );
                                    }
                                    String purchaseSku = sp.getString("purchaseSku", "");
                                    if(!TextUtils.isEmpty(purchaseSku)){
                                        user.put("purchaseSku",purchaseSku );
                                    }
                                }
                                // The pro package marks every new account as permanently gold,
                                // overriding any purchase date set above.
                                if(getPackageName().equals(MyApplication.proPackageName)){
                                    user.put("purchaseDate", "gold");
                                    editor.putBoolean("isgold", true);
                                    editor.putBoolean(useruuid+"_is_gold", true);
                                }

                                //判断是否存在相同的email 不能存储 进行提示
                                ParseQuery<ParseUser> query = ParseQuery
                                        .getQuery(ParseUser.class);
                                // Looks up the lowercased email before signing up; any match stops
                                // with a toast, while a failed query yields a null list and still
                                // falls through to sign-up.
                                query.whereEqualTo("email", sname.toLowerCase().trim());
                                query.findInBackground(new FindCallback<ParseUser>() {
                                    public void done(List<ParseUser> list,
                                                     ParseException e) {
                                        if (list != null && list.size() > 0) {
                                            Toast.makeText(mActivity, R.string.account_exists, Toast.LENGTH_SHORT).show();
                                            loadingDialog.dismiss();
                                        } else {
                                            // On success the session keys are written and
                                            // startIntent runs; on failure the server message is
                                            // shown and the form stays.
                                            user.signUpInBackground(new SignUpCallback() {
                                                public void done(com.parse.ParseException e) {
                                                    try {
                                                        if (e == null) {
                                                            editor.putString("userID", useruuid);
                                                            editor.putBoolean("hassingin", true);
                                                            editor.putString("servertype", "Parse");
                                                            editor.putBoolean("hasskip", false);
                                                            editor.putString("password", password_et.getText().toString());
                                                            editor.putLong(useruuid + "_CreatedAt", currenttime);
                                                            editor.putString(useruuid + "_version_info", Utils.getVersion(mActivity));
                                                            editor.putString("iconstring","");
                                                            // Math.random() is in [0, 1), so the stored value is
                                                            // 0 or 1, e.g. 0.73 * 2 = 1.46 gives 1.
                                                            int random_num = (int) (Math.random()*2);
                                                            editor.putInt(useruuid+"_random_num",random_num);
                                                            editor.apply();
                                                            // startIntent calls finish, but finish does not stop
                                                            // this method, so the logging below still runs.
                                                            startIntent(useruuid);
                                                            if(registerType != -1){
                                                                firebaseEventHelper.LogUserSkipEvent(0, 0, -1);
                                                                firebaseEventHelper.LogUserSkipEvent(0, 0, registerType);
                                                                register_editor.putBoolean("register_show", true);
                                                                register_editor.apply();
                                                            }
                                                            firebaseEventHelper.LogUserEvent(0, 1);
                                                            firebaseEventHelper.logUserBuyEvent(1, 3);
                                                        } else {
                                                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                            firebaseEventHelper.LogUserEvent(0, 2);
                                                        }
                                                        // Dismissed on both success and failure of the
                                                        // sign-up call.
                                                        loadingDialog.dismiss();
                                                    }catch (Exception e1){
                                                        e1.printStackTrace();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        } else {
                            // Sign-in path: uses the same corrected time, which logIn compares
                            // against subscription end dates.
                            firebaseEventHelper.LogUserEvent(13, 0);
                            try {
                                final long currenttime2 = sp.getLong("network_time_difference", 0) + System.currentTimeMillis();
                                // First attempt uses the name as typed; accounts made here are
                                // stored lowercased, so a mixed-case entry can fail with
                                // OBJECT_NOT_FOUND.
                                ParseUser.logInInBackground(sname, password_et.getText().toString(), new LogInCallback() {
                                    @Override
                                    public void done(ParseUser user, com.parse.ParseException e) {
                                        // Paid state is staged as false before logIn decides it
                                        // again from the server user.
                                        editor.putBoolean("isgold", false);
                                        if (user != null) {
                                            logIn(user, currenttime2);
                                            loadingDialog.dismiss();
                                        } else if (e != null && e.getCode() == ParseException.OBJECT_NOT_FOUND && !sname.equals(sname.toLowerCase().trim())) {
                                            ParseUser.logInInBackground(sname.toLowerCase().trim(), password_et.getText().toString(), new LogInCallback() {
                                                @Override
                                                public void done(ParseUser user2, com.parse.ParseException e2) {
                                                    if (user2 != null) {
                                                        logIn(user2, currenttime2);
                                                    } else {
                                                        firebaseEventHelper.LogUserEvent(1, 2);
                                                        Toast.makeText(mActivity, R.string.no_sign_in, Toast.LENGTH_SHORT).show();
                                                    }
                                                    loadingDialog.dismiss();
                                                }
                                            });
                                        } else {
                                            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                                            firebaseEventHelper.LogUserEvent(1, 2);
                                            loadingDialog.dismiss();
                                        }
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    } else {
                        Toast.makeText(mActivity, R.string.enter_valid_email, Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(CreateOrSignActivity.this,R.string.check_internet,Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Turns a logged-in server user into local session state: it sets the paid state and
     * MyApplication.shoufei, copies purchase, sync and version keys into editor, applies them and
     * calls startIntent. Any exception skips the remaining steps, including navigation.
     */
    private void logIn(ParseUser user, long currenttime2) {
        try {
            firebaseEventHelper.LogUserEvent(1, 1);
            // Either the literal "gold" or a number of seconds that is multiplied by 1000 and
            // compared with the corrected time.
            String purchasedate = user.getString("purchaseDate");
            // Without a server version_info the per-user "_isNewUser_2019" flag is false;
            // otherwise it is the inverse of Utils.isNewUser for that version.
            if(user.get("version_info")!=null){
                if(Utils.isNewUser(user.get("version_info").toString(),"5.0.2")){
                    editor.putBoolean(user.get("userID")+"_isNewUser_2019",false);
                }else {
                    editor.putBoolean(user.get("userID")+"_isNewUser_2019",true);
                }
                editor.putString(user.get("userID") + "_version_info", user.get("version_info").toString());
            }else {
                editor.putBoolean(user.get("userID")+"_isNewUser_2019",false);
            }
            // MyApplication.shoufei becomes 1 in the paid cases and 2 otherwise.
            if (!TextUtils.isEmpty(purchasedate)) {
                if (purchasedate.equals("gold")) {
                    MyApplication.shoufei = 1;
                    editor.putBoolean("isgold", true);
                    editor.putBoolean(user.get("userID") + "_is_gold", true);
                } else {
                    // E.g. purchaseDate "100" becomes 100000 ms and counts as paid only if that is
                    // later than the corrected time; a corrected time of 0 always counts as
                    // unpaid, and a non-numeric value throws into the outer catch.
                    if ((Double.parseDouble(purchasedate)) * 1000 > currenttime2 && currenttime2 != 0) {
                        MyApplication.shoufei = 1;
                        editor.putBoolean("isgold", true);
                    } else {
                        MyApplication.shoufei = 2;
                        editor.putBoolean("isgold", false);
                    }
                }
            } else {
                MyApplication.shoufei = 2;
                editor.putBoolean("isgold", false);
            }
            // A store purchase still valid on this device is written to an account not marked
            // "gold" and saved in the background.
            if(MyApplication.googleAccountHasBuy && MyApplication.IabGc != null && MyApplication.IabGc.getTimeInMillis() > currenttime2) {
                if (purchasedate == null || (purchasedate != null && !purchasedate.equals("gold"))){//如果以前没有购买就进行更新时间
                    user.put("purchaseDate", DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis()));
                    editor.putBoolean("isgold", true);
                    user.saveInBackground();
                }
            }
            // The pro package upgrades every signing-in account to gold and saves it.
            if(getPackageName().equals(MyApplication.proPackageName)){//创建gold账号
                user.put("purchaseDate", "gold");
                editor.putBoolean("isgold", true);
                editor.putBoolean(user.get("userID")+"_is_gold", true);
                user.saveInBackground();
            }
            if(user.get("purchaseToken")!=null){
                editor.putString("purchaseToken", user.get("purchaseToken").toString());
            }
            if(user.get("purchaseSku")!=null){
                editor.putString("purchaseSku", user.get("purchaseSku").toString());
            }
            // The per-user last-sync times are reset to 0 on each sign-in.
            editor.putLong(user.get("userID") + "lastsynctime", 0);
            editor.putLong(user.get("userID") + "lastsynctime_focus", 0);
            editor.putLong(user.get("userID") + "lastsyncusertime", 0);
            editor.putString("servertype", (String) user.get("serverType"));
            editor.putString("userID", (String) user.get("userID"));
            editor.putBoolean("hassingin", true);
            editor.putBoolean("hasskip", false);
            editor.putString("password", password_et.getText().toString());
            // Stores the server's account creation time in milliseconds, where the sign-up path
            // uses the corrected time instead.
            editor.putLong(user.get("userID") + "_CreatedAt", user.getCreatedAt().getTime());
            // The icon is fetched asynchronously, so it arrives after this method has applied and
            // navigated; until then any earlier "iconstring" value stays in place.
            ParseFile icon = user.getParseFile("userIconFile");
            if(icon != null){
                icon.getDataInBackground(new GetDataCallback() {
                    @Override
                    public void done(byte[] bytes, ParseException e) {
                        if (e == null){
                            try {
                                //获得Bitmap
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                // 实例化字节数组输出流
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // 压缩位图
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                // Decodes the downloaded bytes and re-encodes them as a Base64 PNG
                                // so the image fits in a preference string.
                                String iconstring = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                                SharedPreferences.Editor editor2 = sp.edit();
                                editor2.putString("iconstring",iconstring);
                                editor2.apply();
                            }catch (Exception e1){
                                e1.printStackTrace();

                            }
                        }
                    }
                });

            }else {
                editor.putString("iconstring","");
            }
            // One apply commits every edit staged in editor, including those made in onClick
            // before this call.
            editor.apply();
            register_editor.putBoolean("register_show", true);
            register_editor.apply();
            startIntent((String) user.get("userID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared end of both success paths: it hands the user id to the database's updateAllDataUseID,
     * opens the main screen, may start the update service, refreshes widgets and closes this
     * activity.
     */
    private void startIntent(String uuid) {
        db.updateAllDataUseID(uuid);
        Intent mIntent = new Intent();
        // Tablets open the large-screen MainActivity and phones open NewMainActivity.
        if(isPad){
            mIntent.setClass(mActivity, MainActivity.class);
        }else {
            mIntent.setClass(mActivity, NewMainActivity.class);
        }

        startActivity(mIntent);
        // Defaults to true, so the update service starts only when "db_update" has been stored as
        // false.
        boolean is2019 = sp.getBoolean("db_update", true);
        if (!is2019) {
            Intent intent = new Intent(this, MyDbUpdateService.class);
            // From Android O, a background app must start the service with startForegroundService
            // instead of startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        DateFormatHelper.refreshWidgetService(this);
        // A fresh editor that hides the field of the same name; it is applied on its own.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("user_check_new_interface", true);
        editor.apply();
        // Closing this screen keeps Back from returning to the form after a successful sign-in.
        finish();
    }

    /**
     * Create mode needs email, name and password filled; sign-in needs only email and password.
     * The container and its text are enabled together.
     */
    private void isAllOk() {
        if (isCreate == 1) {
            if (emailOk && nameOk && passwordOk) {
                sign_rl.setEnabled(true);
                sign_tv.setEnabled(true);
            } else {
                sign_rl.setEnabled(false);
                sign_tv.setEnabled(false);
            }
        } else {
            if (emailOk && passwordOk) {
                sign_rl.setEnabled(true);
                sign_tv.setEnabled(true);
            } else {
                sign_rl.setEnabled(false);
                sign_tv.setEnabled(false);
            }
        }

    }

    /**
     * Builds the reset-password dialog, prefilled with the main email field's untrimmed text.
     */
    public void createForgetDialog(Context context) {
        View forget_dialog = LayoutInflater.from(context).inflate(R.layout.forgetpassword, null);
        final EditText emailEdt = forget_dialog.findViewById(R.id.send_email);
        TextView email_tv = forget_dialog.findViewById(R.id.received_email_tv);
        String content = getResources().getString(R.string.received_email);
        SpannableString spannableString = new SpannableString(content);
        String key_word = getResources().getString(R.string.planner_contact_us);
        int contactindex = content.indexOf(key_word);
        // Colors and underlines only the contact-us keyword, which must appear in the
        // received_email text, though a tap anywhere on the text view starts the email action.
        spannableString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.dialog_btn_color)), contactindex, contactindex + key_word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), contactindex, contactindex + key_word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        email_tv.setText(spannableString);
        email_tv.setOnClickListener(v -> Utils.sendEmail(mActivity));
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        // The positive button gets a null listener here and its real one after show, because
        // getButton returns null before the dialog is shown.
        dialog.setView(forget_dialog).setTitle(R.string.reset_password).setPositiveButton(R.string.ok,null).setNegativeButton(R.string.cancel,null);
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        final String ename = email_et.getText().toString();
        emailEdt.setText(ename);
        emailEdt.setSelection(ename.length());
        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Replacing the button's listener stops the automatic dismiss, so an invalid email keeps
        // the dialog open and the dialog is closed only by hand on a valid one.
        positiveBtn.setOnClickListener(view -> {
            final String semail = emailEdt.getText().toString();
            boolean ife = EditEventHelper.isEmail(semail);
            if (ife) {
                alertDialog.dismiss();
                // Tries the trimmed address as typed first; on any error it retries the lowercased
                // address, even when that is the same string, and shows a no_email toast only if
                // both fail.
                ParseUser.requestPasswordResetInBackground(emailEdt.getText().toString().trim(), new RequestPasswordResetCallback() {

                    @Override
                    public void done(com.parse.ParseException e) {
                        if (e == null) {
                            Toast.makeText(context, R.string.reset_email_ok, Toast.LENGTH_SHORT).show();
                        } else {
                            ParseUser.requestPasswordResetInBackground(emailEdt.getText().toString().trim().toLowerCase(), new RequestPasswordResetCallback() {
                                @Override
                                public void done(com.parse.ParseException e) {
                                    if (e == null) {
                                        Toast.makeText(context, R.string.reset_email_ok, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, R.string.no_email, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });

            } else {
                // The dialog stays open so the user can correct the address.
                Toast.makeText(context, R.string.email_available, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
