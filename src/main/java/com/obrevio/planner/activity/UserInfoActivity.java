/*
 * Shows and edits the signed-in account: name, email, round avatar, password and sign-out. On
 * start, initData fills the views from the current Parse user, or looks the user up by the
 * "userID" saved in preferences, and takes the avatar from the server file or from a Base64 PNG
 * cached under "iconstring". Each row click opens a dialog that validates input, runs chained
 * background Parse queries or saves, and updates the label. A new avatar goes from the gallery or
 * camera to CropPhotoActivity and back through onActivityResult. The crop target path is kept in
 * crop_image and outputUri between starting the crop and reading its result.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.focus.BindFocusService;
import com.obrevio.planner.focus.count_down.TimerState;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.EditEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.utils.PermissionUtils;
import com.obrevio.planner.utils.StatusBarUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.parse.FindCallback;
import com.parse.GetDataCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One listener serves every tappable row; onClick dispatches on the view id, so any new row needs
 * both setOnClickListener(this) in initView and a case in the switch.
 */
public class UserInfoActivity extends BaseAppCompatActivity implements OnClickListener {
    /**
     * Always this activity, set in onCreate; used as the Context for toasts, FileProvider URIs and
     * startActivityForResult, so results still arrive in this class's onActivityResult.
     */
    private Activity mActivity;
    private ImageView icon_iv;
    private TextView name_tv, email_tv;
    /**
     * The Parse user whose fields are shown and edited. It is taken from getCurrentUser or, when
     * that is null, from the asynchronous lookup by stored userID. The name, email, password and
     * icon paths all call methods on it, so they need it to be set first.
     */
    private ParseUser user;
    /**
     * Shared by the three password watchers: each recomputes it from the field that changed plus
     * the other two. It is true only when all three fields are non-empty, and the OK click
     * rechecks it.
     */
    private boolean not_empty;
    /**
     * Remembers the last avatar choice (1 = take photo, 2 = pick from gallery) so mPermissionGrant
     * can repeat that action after a permission is granted.
     */
    private int isTakePhoto;
    /**
     * Built during field initialisation on the UI thread, so posted runnables run there; used only
     * to delay showing the keyboard by 100 ms after a dialog opens.
     */
    private final Handler handler = new Handler();
    private static final String IMAGE_FILE_NAME = "header.jpg";
    /**
     * Authority passed to FileProvider.getUriForFile; it must equal the authority of a provider
     * declared in the manifest or getUriForFile throws.
     */
    private final String FILE_CONTENT_FILE_PROVIDER = "com.obrevio.planner.fileProvider";
    /**
     * Source image handed to the crop step; on Android 7.0+ it is a content URI from FileProvider,
     * below that a file URI.
     */
    private Uri imageUri;
    /**
     * File URI where the cropped image is written. It is set just before each crop activity
     * starts, and case 2 of onActivityResult reads the result from it.
     */
    private Uri outputUri;
    /**
     * Absolute path of the file the camera writes into; set in takePhoto and read back in case 1
     * of onActivityResult.
     */
    private String photo_image;
    /**
     * Computed once when the activity is created, so every capture and crop in the same instance
     * reuses the same file names and overwrites the earlier files, for example crop_ + DATE +
     * ".jpg".
     */
    private final String DATE = new SimpleDateFormat("yyyyMMddhhmmss").format(new Date(System.currentTimeMillis()));
    /**
     * Equals the literal 2 used when starting CropPhotoActivity, so results from the system crop
     * and from CropPhotoActivity both land in case 2 of onActivityResult.
     */
    private final int REQUEST_CODE_CROP_PICTURE = 2;
    /**
     * Path of the crop output file; outputUri is built from it each time.
     */
    private String crop_image = "";
    private Typeface typeface1;
    /**
     * The "<package>_preferences" file, the same name that PreferenceManager's default preferences
     * use. It holds the cached icon string, "userID", sign-in flags and the stored password.
     */
    private SharedPreferences sp;

    /**
     * Phones are locked to portrait while tablets may rotate. initView must run before initData
     * because initData and its callbacks write into name_tv, email_tv and icon_iv.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!Utils.isTablet(this)){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.userinfo);
        mActivity = this;
        // Loaded once here and applied to the titles and buttons of every dialog this screen
        // opens.
        typeface1 = Typeface.createFromAsset(getAssets(),"fonts/HelveticaLTPro-Md.otf");
        sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        initView();
        initData();
    }

    private void initView() {
        // The sign-out card colour depends on two switches, tablet or phone and dark or light,
        // giving four possible colours.
        CardView sign_out_dele=(CardView) findViewById(R.id.sign_out);
        if (Utils.isTablet(mActivity)){
         if (MyApplication.isDarkMode){
             sign_out_dele.setCardBackgroundColor(mActivity.getResources().getColor(R.color.background_color_dark));
         }else {
             sign_out_dele.setCardBackgroundColor(mActivity.getResources().getColor(R.color.white));
         }
        }else {
            if (MyApplication.isDarkMode){
                sign_out_dele.setCardBackgroundColor(mActivity.getResources().getColor(R.color.sign_out_bg_dark_color));
            }else {
                sign_out_dele.setCardBackgroundColor(mActivity.getResources().getColor(R.color.sign_out_bg_color));
            }
        }
        // Name, email, icon, password and sign-out rows all route to onClick in this class.
        RelativeLayout user_name = (RelativeLayout) findViewById(R.id.user_name_lin);
        name_tv = (TextView) findViewById(R.id.user_name_tv);
        RelativeLayout user_email = (RelativeLayout) findViewById(R.id.user_email_lin);
        email_tv = (TextView) findViewById(R.id.user_email_tv);
        RelativeLayout user_icon_rl = (RelativeLayout) findViewById(R.id.user_icon_rl);
        RelativeLayout change_pass_rl = (RelativeLayout) findViewById(R.id.change_password_rl);
        icon_iv = (ImageView) findViewById(R.id.user_icon);
        user_name.setOnClickListener(this);
        user_email.setOnClickListener(this);
        change_pass_rl.setOnClickListener(this);
        user_icon_rl.setOnClickListener(this);
        sign_out_dele.setOnClickListener(this);
        AppBarLayout toolbar_layout = (AppBarLayout) findViewById(R.id.toolbar_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.account);
        setSupportActionBar(toolbar);
         // The divider under the toolbar stays hidden unless the new style is on, where it
         // replaces the shadow removed below.
         View line_toolbar = findViewById(R.id.toolbar_line);
         line_toolbar.setVisibility(View.GONE);
        // New style uses a white or dark toolbar with its own back icon and title colour; the old
        // style uses the title_bar colour with a white title in both modes.
        if (MyApplication.isUseNewStyle) {
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                // SRC_IN keeps the icon's shape (its alpha) and paints it fully in the given
                // colour; getNavigationIcon returns the drawable just set, so it is not null here.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white),true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black),PorterDuff.Mode.SRC_IN);
            }

            // Clearing the state list animator removes the AppBarLayout's elevation, so no shadow
            // shows and the divider made visible next marks the edge.
            toolbar_layout.setStateListAnimator(null);
            line_toolbar.setVisibility(View.VISIBLE);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode) {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.icon_color_dark),PorterDuff.Mode.SRC_IN);
            }else {
                StatusBarUtils.setColor(this, getResources().getColor(R.color.title_bar),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white),PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(mActivity.getResources().getColor(R.color.white));
        }
    }

    /**
     * Fills the views along one of two paths. With a current Parse user, name and email are set at
     * once and the icon comes from the server file, else the cached string, else the default
     * drawable. Without one, a query by the stored "userID" fills everything in when it returns.
     * Any exception thrown while setting up is printed and the views keep their layout defaults.
     */
    private void initData() {
        Bitmap bm;
        BitmapDrawable bd;
        try {
            user = ParseUser.getCurrentUser();
            if (user != null) {
                ParseFile userIconFile = user.getParseFile("userIconFile");
                if (userIconFile != null) {
                    userIconFile.getDataInBackground(new GetDataCallback() {
                        @Override
                        public void done(byte[] bytes, com.parse.ParseException e) {
                            if (e == null) {
                                try {
                                    // Decode failures inside this callback are caught below and
                                    // printed, leaving the previous image in place.
                                    Bitmap icon = BitmapHelper.byteToBitmap(bytes);
                                    Bitmap bm = BitmapHelper.toRoundBitmap(icon);
                                    icon_iv.setImageBitmap(bm);
                                    // Re-encodes the rounded bitmap as lossless PNG (quality 100
                                    // is ignored for PNG) and caches it as Base64 under
                                    // "iconstring" for the fallback branch below.
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] bytes1 = baos.toByteArray();
                                    String userIconString = Base64.encodeToString(bytes1, Base64.DEFAULT);
                                    SharedPreferences.Editor edi = sp.edit();
                                    edi.putString("iconstring", userIconString);
                                    edi.apply();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    // Fallback when the user has no server icon file: an empty default means
                    // nothing was cached, so the bundled default icon is shown instead.
                    String iconstring = sp.getString("iconstring", "");
                    if (!TextUtils.isEmpty(iconstring)) {
                        byte[] decode = Base64.decode(iconstring, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        bm = BitmapHelper.toRoundBitmap(bitmap);
                        bd = new BitmapDrawable(getResources(),bm);
                        icon_iv.setImageDrawable(bd);
                    } else {
                        icon_iv.setImageResource(R.drawable.defaulticon);
                    }
                }
                // Set right away, without waiting for the icon download started above.
                name_tv.setText(user.getString("showName"));
                email_tv.setText(user.getString("showEmail"));
            } else {
                // Shadows the field of the same name but opens the same preferences file.
                SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                String userid = sp.getString("userID", "");
                ParseQuery<ParseUser> query = ParseUser.getQuery();
                // Matches the saved "userID" against the users' "userID" column; after sign-out
                // the saved value is empty. Only the first match is used.
                query.whereEqualTo("userID", userid);
                query.findInBackground(new FindCallback<ParseUser>() {
                    @Override
                    public void done(List<ParseUser> list, com.parse.ParseException e) {
                        // A failed query, a null list or no match leaves the views as laid out and
                        // user still null.
                        if (list == null || list.size() <= 0 || e != null) {
                            return;
                        }
                        // Stores the found user in the field so later edits, saves and uploads act
                        // on this object.
                        user = list.get(0);
                        name_tv.setText(user.getString("showName"));
                        email_tv.setText(user.getString("showEmail"));
                        ParseFile userIconFile = user.getParseFile("userIconFile");
                        if (userIconFile != null) {
                            userIconFile.getDataInBackground(new GetDataCallback() {
                                @Override
                                public void done(byte[] bytes, com.parse.ParseException e) {
                                    // Unlike the current-user path, this path does not cache the
                                    // downloaded icon in preferences.
                                    if (e == null) {
                                        Bitmap icon = BitmapHelper.byteToBitmap(bytes);
                                        Bitmap bm = BitmapHelper.toRoundBitmap(icon);
                                        icon_iv.setImageBitmap(bm);
                                    }
                                }
                            });
                        } else {
                            icon_iv.setImageResource(R.drawable.defaulticon);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sign-out case uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_name_lin:
                changeNameDialog(this);
                break;
            case R.id.user_email_lin:
                changeEmailDialog(this);
                break;
            case R.id.user_icon_rl:
                changeIcon(this);
                break;
            case R.id.change_password_rl:
                changePasswordDialog(this);
                break;
            case R.id.sign_out:
                // Sign-out runs in a fixed order: clear the local database, log out of Parse, stop
                // any running timer, reset flags and cached user data, open WelcomeActivity,
                // finish, and then ask the widget to refresh.
                PlannerDb.getInstance(UserInfoActivity.this).deleteLocalData();
                ParseUser.logOut();
                BindFocusService.MyFocusBinder binder = MyApplication.getBinder();
                // The binder is null when the focus service is not bound; the timer is stopped
                // only when it is started or paused.
                if (binder!=null&&binder.getCountDownTimer()!=null){
                 TimerState timerState = binder.getCountDownTimer().getTimerState();
                    if (timerState == TimerState.START||timerState == TimerState.PAUSE){
                        binder.stop();
                    }
                }
                SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                Editor edit = sp.edit();
                // Resets the sign-in and skip flags and blanks "userID" and "iconstring", so the
                // next start shows the welcome flow and no stale avatar.
                edit.putBoolean("hassingin", false);
                edit.putBoolean("skip_account", false);
                edit.putBoolean("skip_visible", true);
                edit.putBoolean("back_icon_visible", false);
                edit.putString("userID", "");
                edit.putString("iconstring", "");
                edit.apply();
                intent.setClass(UserInfoActivity.this, WelcomeActivity.class);
                startActivity(intent);
                this.finish();
                // Runs after finish(); the activity is not yet destroyed, so it can still be used
                // as a Context here.
                DateFormatHelper.refreshWidgetService(UserInfoActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the change-name layout with email texts. The positive button starts with a null
     * listener and gets a real one after show(), which keeps the dialog open until the code
     * dismisses it. The buttons exist only after show().
     */
    private void changeEmailDialog(final Activity activity) {
        View de_v = LayoutInflater.from(activity).inflate(R.layout.changenamedialog, null);
        Builder builder = new Builder(this);
        builder.setView(de_v).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        final EditText name_et = (EditText) de_v.findViewById(R.id.send_name);
        name_et.setText(email_tv.getText().toString());
        name_et.setSelection(email_tv.getText().toString().length());
        name_et.setHint(getResources().getString(R.string.user_email));
        TextView tv = (TextView) de_v.findViewById(R.id.title_tv);
        tv.setText(getResources().getString(R.string.change_email));
        tv.setTypeface(typeface1);
        final ImageView clear_iv  = (ImageView) de_v.findViewById(R.id.clear_iv);
        clear_iv.setVisibility(View.VISIBLE);
        final AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.show();
        // Opening the keyboard 100 ms later gives the just-shown dialog window time to take focus,
        // so the request is not lost.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(activity, name_et);
            }
        },100);
        // Clearing empties the field, which also fires the watcher below and disables OK.
        clear_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name_et.setText("");
                clear_iv.setVisibility(View.GONE);
            }
        });
        // -2 and -1 are AlertDialog's negative and positive button ids.
        ad.getButton(-2).setTypeface(typeface1);
        ad.getButton(-1).setTypeface(typeface1);
        // Enabled at first because the prefilled text is the current email; the watcher only runs
        // on changes.
        ad.getButton(-1).setEnabled(true);
        name_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses trimmed text: blank disables OK and hides the clear icon. Non-blank always
                // shows the clear icon, but OK is enabled only if EditEventHelper.isEmail accepts
                // the text.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (EditEventHelper.isEmail(s.toString().trim())) {
                        ad.getButton(-1).setEnabled(true);
                    }else {
                        ad.getButton(-1).setEnabled(false);
                    }
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    ad.getButton(-1).setEnabled(false);
                    clear_iv.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void afterTextChanged(Editable s) {
            }
        });
        ad.getButton(-1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String email = name_et.getText().toString().trim();
                ad.dismiss();
                // The loading dialog cannot be cancelled, so every final branch below dismisses
                // it.
                final Dialog dialog = createLoadingDialog(activity, "");
                dialog.show();
                ParseQuery<ParseUser> query = ParseUser.getQuery();
                query.whereEqualTo("email", email);
                query.findInBackground(new FindCallback<ParseUser>() {
                    @Override
                    public void done(List<ParseUser> list, com.parse.ParseException e) {
                        if (list != null && list.size() > 0) {
                            dialog.dismiss();
                            Toast.makeText(mActivity, R.string.account_exists, Toast.LENGTH_SHORT).show();
                        } else {
                            ParseQuery<ParseUser> LowerQuery = ParseUser.getQuery();
                            LowerQuery.whereEqualTo("email", email.toLowerCase());
                            LowerQuery.findInBackground(new FindCallback<ParseUser>() {
                                @Override
                                public void done(List<ParseUser> list, com.parse.ParseException e) {
                                    if (list != null && list.size() > 0) {
                                        dialog.dismiss();
                                        Toast.makeText(mActivity, R.string.account_exists, Toast.LENGTH_SHORT).show();
                                    } else {
                                        ParseQuery<ParseUser> queryByObjectId = ParseUser.getQuery();
                                        // Looks up the user by its own "userID" before any change;
                                        // an error or no match reports failure and saves nothing.
                                        queryByObjectId.whereEqualTo("userID", user.get("userID"));
                                        queryByObjectId.findInBackground(new FindCallback<ParseUser>() {
                                            @Override
                                            public void done(List<ParseUser> list, com.parse.ParseException parseException) {
                                                if (parseException != null || list.size() <= 0) {
                                                    dialog.dismiss();
                                                    Toast.makeText(UserInfoActivity.this, R.string.change_email_failure, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // showEmail keeps the typed case for display, while
                                                    // email and username are stored in lowercase, so the
                                                    // login name follows the new address.
                                                    user.put("showEmail", email);
                                                    user.setEmail(email.toLowerCase());
                                                    user.setUsername(email.toLowerCase());
                                                    user.saveInBackground(new SaveCallback() {
                                                        @Override
                                                        public void done(com.parse.ParseException e) {
                                                            dialog.dismiss();
                                                            if (e != null) {
                                                                Toast.makeText(UserInfoActivity.this, R.string.change_email_failure, Toast.LENGTH_SHORT).show();
                                                                return;
                                                            }
                                                            // The label changes only after the save succeeds; on
                                                            // error it keeps the old address.
                                                            email_tv.setText(email);
                                                            Toast.makeText(UserInfoActivity.this, R.string.change_email_successful, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });

    }

    /**
     * Same dialog pattern as the email dialog, but the only check is that the trimmed text is not
     * blank. OK updates the label at once and saves in the background without waiting for the
     * result.
     */
    private void changeNameDialog(final Activity activity) {
        View de_v = LayoutInflater.from(activity).inflate(R.layout.changenamedialog, null);
        Builder builder = new Builder(this);
        builder.setView(de_v).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        final EditText name_et = (EditText) de_v.findViewById(R.id.send_name);
        name_et.setText(name_tv.getText().toString());
        name_et.setSelection(name_tv.getText().toString().length());
        TextView tv = (TextView) de_v.findViewById(R.id.title_tv);
        final ImageView clear_iv  = (ImageView) de_v.findViewById(R.id.clear_iv);
        clear_iv.setVisibility(View.VISIBLE);
        final AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(activity, name_et);
            }
        },100);
        clear_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                name_et.setText("");
                clear_iv.setVisibility(View.GONE);
            }
        });
        // Title, hint and typefaces are applied after show(); the views already exist, so the
        // order does not matter here.
        tv.setText(getResources().getString(R.string.change_name));
        tv.setTypeface(typeface1);
        name_et.setHint(getResources().getString(R.string.name));
        ad.getButton(-2).setTypeface(typeface1);
        ad.getButton(-1).setTypeface(typeface1);
        // Starts enabled because the field is prefilled with the current name.
        ad.getButton(-1).setEnabled(true);
        name_et.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    ad.getButton(-1).setEnabled(true);
                    clear_iv.setVisibility(View.VISIBLE);
                } else {
                    ad.getButton(-1).setEnabled(false);
                    clear_iv.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        ad.getButton(-1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
                name_tv.setText(name_et.getText().toString());
                // Saves the raw text, not the trimmed one the watcher checked, so "  Ann " keeps
                // its spaces.
                user.put("showName", name_et.getText().toString());
                user.saveInBackground();
            }
        });
    }

    /**
     * Reuses the long-click menu layout and relabels its two rows: the delete row becomes "choose
     * photo" and the edit row "take photo". isTakePhoto is set before each action so a later
     * permission grant repeats the same choice.
     */
    private void changeIcon(final Activity activity) {
        View de_v = LayoutInflater.from(activity).inflate(
                R.layout.user_longclick, null);
        Builder builder = new Builder(activity);
        final AlertDialog ad = builder.create();
        // Must be called before show(), since window features cannot be requested once the content
        // is set.
        ad.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad.setView(de_v);
        ad.show();
        RelativeLayout delete_rl = (RelativeLayout) de_v
                .findViewById(R.id.longclickdelete_rl);
        RelativeLayout edit_rl = (RelativeLayout) de_v
                .findViewById(R.id.longclickedit_rl);
        TextView delete_tv = (TextView) de_v
                .findViewById(R.id.longclickdelete_tv);
        TextView edit_tv = (TextView) de_v.findViewById(R.id.longclickedit_tv);
        delete_tv.setText(getResources().getString(R.string.choose_photo));
        edit_tv.setText(getResources().getString(R.string.take_photo));
        delete_rl.setOnClickListener(v -> {
            ad.dismiss();
            isTakePhoto = 2;
            pickPhoto();
        });
        edit_rl.setOnClickListener(v -> {
            ad.dismiss();
            isTakePhoto = 1;
            takePhoto();
        });
    }

    /**
     * Opens any app that handles ACTION_PICK for images; the result comes back with request code
     * 0. Failures such as no matching app are printed and otherwise ignored.
     */
    private void pickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 0);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    private void takePhoto() {
        try {
            photo_image = createImageFile(DATE);
            File f = new File(photo_image);
            if (!f.exists()) {
                f.createNewFile();
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //大于等于7.0使用此方法
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(mActivity, FILE_CONTENT_FILE_PROVIDER, f);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            } else {
                //小于7.0就使用之前的方法
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
            }

            // mActivity is this activity, so the result still reaches onActivityResult below.
            mActivity.startActivityForResult(intent, 1);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    /**
     * Creates the app's external files directory if missing and returns a path string that ends in
     * time + ".jpg"; the file itself is not created here. If getExternalFilesDir returns null,
     * this throws, and every caller catches it inside its try block.
     */
    private String createImageFile(String time) {
        String path = getExternalFilesDir(null).getPath();
        String name = time + ".jpg";
        String source = path;
        File file = new File(source);
        if (!file.exists()) {
            file.mkdirs();
        }
        return source + name;

    }

    /**
     * OK starts disabled and is enabled only while all three fields are non-empty. On OK the new
     * password must equal the confirmation; then the old password is checked by logging in with
     * it, and only on success is the new password set, saved, used to log in again and stored
     * under "password".
     */
    private void changePasswordDialog(final Activity activity) {
        View de_v = LayoutInflater.from(activity).inflate(R.layout.changepassword, null);
        Builder builder = new Builder(this);
        builder.setView(de_v).setPositiveButton(R.string.ok, null).setNegativeButton(R.string.cancel, null);
        EditText old_pass = (EditText) de_v.findViewById(R.id.old_pass);
        EditText new_pass = (EditText) de_v.findViewById(R.id.new_pass);
        EditText confirm_pass = (EditText) de_v.findViewById(R.id.confirm_pass);

        final AlertDialog ad = builder.create();
        ad.setCanceledOnTouchOutside(true);
        ad.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.showKeyboard(activity, old_pass);
            }
        },100);
        ad.getButton(-2).setTypeface(typeface1);
        ad.getButton(-1).setTypeface(typeface1);
        ad.getButton(-1).setEnabled(false);
        // Reset on each opening; the button stays disabled until a watcher recomputes the flag on
        // the first edit.
        not_empty = true;
        old_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: old = "a", new = "b", confirm = "" gives false and OK stays disabled;
                // typing in confirm then gives true.
                if (TextUtils.isEmpty(s.toString())) {
                    not_empty = false;
                } else {
                    String new_password = new_pass.getText().toString();
                    String confirm_password = confirm_pass.getText().toString();
                    if (TextUtils.isEmpty(new_password) || TextUtils.isEmpty(confirm_password)) {
                        not_empty = false;
                    } else {
                        not_empty = true;
                    }
                }
                if (not_empty) {
                    ad.getButton(-1).setEnabled(true);
                } else {
                    ad.getButton(-1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        new_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    not_empty = false;
                } else {
                    String oldpass = old_pass.getText().toString();
                    String confirm_password = confirm_pass.getText().toString();
                    if (TextUtils.isEmpty(oldpass) || TextUtils.isEmpty(confirm_password)) {
                        not_empty = false;
                    } else {
                        not_empty = true;
                    }
                }
                if (not_empty) {
                    ad.getButton(-1).setEnabled(true);
                } else {
                    ad.getButton(-1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirm_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    not_empty = false;
                } else {
                    String oldpass = old_pass.getText().toString();
                    String new_password = new_pass.getText().toString();
                    if (TextUtils.isEmpty(oldpass) || TextUtils.isEmpty(new_password)) {
                        not_empty = false;
                    } else {
                        not_empty = true;
                    }
                }
                if (not_empty) {
                    ad.getButton(-1).setEnabled(true);
                } else {
                    ad.getButton(-1).setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        TextView tv = (TextView) de_v.findViewById(R.id.title_tv);
        tv.setText(getResources().getString(R.string.change_password));
        tv.setTypeface(typeface1);
        ad.getButton(-1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String old_password = old_pass.getText().toString();
                String new_password = new_pass.getText().toString();
                String confirm_password = confirm_pass.getText().toString();
                if (not_empty) {
                    if (new_password.equals(confirm_password)) {
                        final Dialog dialog = createLoadingDialog(activity, "");
                        dialog.show();
                        // A successful login with the current username and the typed old password
                        // proves the old password is right; any error, including network failures,
                        // is reported as a wrong old password.
                        ParseUser.logInInBackground(user.getUsername(),old_password ,new LogInCallback() {
                            @Override
                            public void done(ParseUser parseUser, com.parse.ParseException e) {
                                // The loading dialog is dismissed before branching. On failure the
                                // input dialog stays open so the user can correct the old
                                // password.
                                dialog.dismiss();
                                if (e == null){
                                    ad.dismiss();
                                    user.setPassword(new_password);
                                    user.saveInBackground(new SaveCallback() {
                                        @Override
                                        public void done(com.parse.ParseException e) {
                                            if (e != null) {
                                                Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Logs in again with the new password without waiting
                                            // for the result, then stores it in preferences under
                                            // "password".
                                            ParseUser.logInInBackground(user.getUsername(),new_password);
                                            SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                            Editor edit = sp.edit();
                                            edit.putString("password",new_password);
                                            edit.apply();
                                        }
                                    });
                                }else {
                                    Toast.makeText(activity, R.string.old_password_is_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Both new fields are non-empty here but differ, so nothing is sent to the
                        // server.
                        Toast.makeText(activity, R.string.new_password_no_same, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * True only for MEDIA_MOUNTED; read-only or removed storage gives false.
     */
    private boolean isSdcardExisting() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * File URI for header.jpg in the root of external storage.
     */
    private Uri getImageUri() {
        return Uri.fromFile(new File(
                Environment.getExternalStorageDirectory(),
                IMAGE_FILE_NAME));
    }

    /**
     * Static, so any Context can build it. It starts the spinner animation on the image before
     * returning, sets the tip text (empty in this class) and cannot be cancelled with back, so
     * callers must dismiss it themselves.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView imageView = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);
        imageView.startAnimation(animation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(layout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Callback from PermissionUtils: for request codes 7 and 12 it repeats the camera action when
     * isTakePhoto is 1 and the gallery action otherwise; other codes do nothing.
     */
    private final PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 7:
                case 12:
                    try {
                        if (isTakePhoto == 1) {
                            takePhoto();

                        } else {
                            pickPhoto();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Starts the system crop action on a file path: 1:1 aspect, 300x300 output, written as JPEG to
     * outputUri instead of being returned in the intent. The result uses
     * REQUEST_CODE_CROP_PICTURE, so case 2 of onActivityResult reads it from outputUri.
     */
    public void CutForCamera(String path) {
        try {
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            // Sets crop_image and outputUri before the crop starts; case 2 depends on them being
            // unchanged when the result arrives.
            crop_image = createImageFile("crop_" + DATE);
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果是7.0之上，需要添加读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(mActivity, FILE_CONTENT_FILE_PROVIDER, f);
            } else {
                //小于7.0就使用之前的方法
                imageUri = Uri.fromFile(f);
            }
            outputUri = Uri.fromFile(new File(crop_image));
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
			intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            mActivity.startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    /**
     * Same crop request as CutForCamera, but for a URI already returned by another app, so no
     * FileProvider URI is built; the read-permission flag is still added on 7.0+.
     */
    private void CutForPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果是7.0之上，需要添加读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            imageUri = uri;
            crop_image = createImageFile("crop_" + DATE);
            outputUri = Uri.fromFile(new File(crop_image));
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/*");
            }

            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            mActivity.startActivityForResult(intent, REQUEST_CODE_CROP_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result other than RESULT_OK, such as a cancel, is ignored. Code 0 (gallery) and code 1
     * (camera) both send the image to CropPhotoActivity with a fresh crop target and request code
     * 2. Code 2 loads the crop, shows and caches it, and uploads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 0:
                try {
                    Intent intent = new Intent(mActivity, CropPhotoActivity.class);
                    // data is non-null for a successful pick; any exception here, including a
                    // null, is caught and printed.
                    Uri uri = data.getData();
                    intent.putExtra("uri", uri);
                    crop_image = createImageFile("crop_" + DATE);
                    outputUri = Uri.fromFile(new File(crop_image));
                    // outputUri is passed as a string, and the same value stays in the field for
                    // case 2 to read back.
                    intent.putExtra("outputUri", outputUri.toString());
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
					e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // The camera path goes on only when external storage is mounted; otherwise it
                    // shows a toast and does not crop.
                    if (isSdcardExisting()) {
                        Intent intent = new Intent(mActivity, CropPhotoActivity.class);
                        File f = new File(photo_image);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //如果是7.0之上，需要添加读取权限
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            imageUri = FileProvider.getUriForFile(mActivity, FILE_CONTENT_FILE_PROVIDER, f);

                        } else {
                            //小于7.0就使用之前的方法
                            imageUri = Uri.fromFile(f);
                        }
                        intent.putExtra("uri", imageUri);
                        crop_image = createImageFile("crop_" + DATE);
                        outputUri = Uri.fromFile(new File(crop_image));
                        intent.putExtra("outputUri", outputUri.toString());
                        startActivityForResult(intent, 2);
                    } else {
                        Toast.makeText(this, "no sd card.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
					e.printStackTrace();
                }
                break;
            case 2:
                // A successful result with no intent is ignored, even though the image itself is
                // read from outputUri.
                if (data == null)
                    return;
                try {
                    // Reads the file at outputUri; getBitmapFromUri returns null on failure, which
                    // skips both the caching and the upload below.
                    Bitmap bitmap = getBitmapFromUri(outputUri, UserInfoActivity.this);
                    Bitmap bm = BitmapHelper.toRoundBitmap(bitmap);
                    icon_iv.setImageBitmap(bm);
                    // The round PNG is cached under "iconstring", matching what initData stores.
                    // MyApplication.changeUseIcon is set only when that cache was written.
                    if (bm != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        String userIconString = Base64.encodeToString(bytes, Base64.DEFAULT);
                        SharedPreferences.Editor edi = sp.edit();
                        edi.putString("iconstring", userIconString);
                        edi.apply();
                        MyApplication.changeUseIcon = true;
                    }
                    // Uploads the square crop, not the rounded copy; initData rounds it again when
                    // displaying. The user points at the new file only after the file upload
                    // succeeds.
                    if (bitmap != null) {
                        final ParseFile pFile = BitmapHelper.bitmapToFile(bitmap);
                        pFile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(com.parse.ParseException e) {
                                if (e == null) {
                                    user.put("userIconFile", pFile);
                                    user.saveInBackground();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
					e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns null on any failure, such as a missing file or unreadable URI, and prints the stack
     * trace, so callers must check for null.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            // 读取uri所在的图片
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The toolbar's up arrow closes this screen; returning true for every item marks all menu
     * selections as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Forwards results to PermissionUtils, which calls mPermissionGrant for granted requests so
     * the chosen photo action can run again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.requestPermissionsResult(mActivity, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
