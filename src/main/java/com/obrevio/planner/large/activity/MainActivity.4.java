package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.activity.CreateOrSignActivity;
import com.obrevio.planner.activity.QuitActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.implement.SyncInterface;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {
    private ArrayList<String> sku_list;

    private ImageView festival_iv;
    private ImageView upgrade_iv;

    private SharedPreferences sp;
    private Activity mActivity;

    private String userID;
    private LinearLayout export_pro_layout;


    // Re-validates the stored login in the background; on invalid credentials asks the user to sign in again.
    private void checkUserLogin() {
        // sp may still be unset when this runs, so it falls back to the package's default
        // preferences file, named "<package>_preferences".
        if (sp == null) {
            sp = mActivity.getSharedPreferences(mActivity.getPackageName() + "_preferences", MODE_PRIVATE);
        }
        String password = sp.getString("password", "");
        final String serverType = sp.getString("servertype", "");

        // Social logins send a fixed password string for their type instead of the stored one. Any
        // other type, including "Parse" or an empty type, uses the stored password.
        switch (serverType) {
            case "Facebook":
                password = "facebook";
                break;
            case "Twitter":
                password = "twitter";
                break;
            case "Google":
                password = "google+";
                break;
        }

        // Nothing is checked when there is no cached user or the resolved password is empty. An
        // empty stored password therefore skips validation for non-social accounts.
        if (ParseUser.getCurrentUser() != null && !TextUtils.isEmpty(password)) {
            ParseUser.logInInBackground(ParseUser.getCurrentUser().getUsername(), password, new LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    if (e != null) {
                        try {
                            // Only this exact server message leads to the dialog. Other errors are
                            // ignored, and a null message throws here and is swallowed by the
                            // catch below.
                            if (e.getMessage().equals("Invalid username/password.")) {
                                MyApplication.invalidAccount = true;
                                ParseUser currentUser = ParseUser.getCurrentUser();
                                String showEmail = "";
                                AlertDialog.Builder builder;

                                // Twitter and Facebook send the user to CreateOrSignActivity.
                                // Google and every other type fall through to the re-sign-in
                                // dialog.
                                if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                                    String title = getResources().getString(R.string.twitter_account_title);
                                    String message = getResources().getString(R.string.twitter_account_message);
                                    if (serverType.equals("Facebook")) {
                                        message = getResources().getString(R.string.facebook_account_message);
                                    }
                                    builder = new AlertDialog.Builder(mActivity)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent(mActivity, CreateOrSignActivity.class);
                                                    intent.putExtra("iscreate", 0);
                                                    startActivity(intent);
                                                }
                                            });
                                } else {
                                    String title = mActivity.getResources().getString(R.string.account_tips_title);
                                    String message = mActivity.getResources().getString(R.string.account_tips_message);
                                    // "Parse" accounts are identified by showEmail, and all others
                                    // by showName. Either value replaces the "XX" placeholder in
                                    // the message.
                                    if (serverType.equals("Parse")) {
                                        showEmail = currentUser.getString("showEmail");
                                        message = message.replace("XX", showEmail);
                                    } else {
                                        showEmail = currentUser.getString("showName");
                                        message = message.replace("XX", showEmail);
                                    }
                                    builder = new AlertDialog.Builder(mActivity)
                                            .setTitle(title)
                                            .setMessage(message)
                                            .setPositiveButton(R.string.re_sign_in, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    Intent intent = new Intent(mActivity, WelcomeActivity.class);
                                                    mActivity.startActivity(intent);
                                                    DateFormatHelper.refreshWidgetService(mActivity);
                                                }
                                            });
                                }

                                AlertDialog alertDialog = builder.create();
                                // The dialog cannot be cancelled, so the dismiss listener below
                                // runs only after the positive button has started the next screen.
                                alertDialog.setCanceledOnTouchOutside(false);
                                alertDialog.setCancelable(false);
                                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        // Clearing the login keys means the next launch does not
                                        // re-validate with the rejected credentials. finish() then
                                        // removes this screen from behind the sign-in flow.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putBoolean("hassingin", false);
                                        editor.putString("userID", "");
                                        editor.putString("password", "");
                                        editor.putString("servertype", "");
                                        editor.apply();
                                        finish();
                                    }
                                });
                                // The login callback arrives asynchronously, and showing a dialog
                                // on a finishing activity fails on Android, so the dialog is
                                // skipped in that case.
                                if (!mActivity.isFinishing()) {
                                    alertDialog.show();
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        if (serverType.equals("Twitter") || serverType.equals("Facebook")) {
                            // Successful logins post message 14 only for Twitter and Facebook
                            // accounts.
                            mHandler.sendEmptyMessage(14);
                        }
                    }
                }
            });
        }
    }


    /**
     * Pending run of this task is cancelled on back press, so the gold view never appears after
     * the user has left.
     */
    Runnable runnable2 = new Runnable() {

        @Override

        public void run() {
            firebaseEventHelper.LogEvent(9, -1, 5, -1);
            showGoldView(9);
        }

    };


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            MyApplication.isOnCreate = false;

            // Cancelling first keeps the gold prompt from firing while QuitActivity is coming up.
            mHandler.removeCallbacks(runnable2);

            Intent i = new Intent(this, QuitActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }

        // Every key, including back, is reported as not consumed.
        return false;

    }


    /**
     * This is true only when the reference is set, its activity has not been collected, and that
     * activity is not finishing.
     */
    private boolean isExist_Living(WeakReference<Activity> mRefActivity) {
        boolean ret = false;
        if (mRefActivity != null) {
            Activity tmpact = mRefActivity.get();
            if (tmpact == null) {
                ret = false;
            } else if (!tmpact.isFinishing()) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }





    private void showProIcon(){
        try{
            if (sp.getBoolean("isgold", false)) {
                if (festival_iv != null) {
                    festival_iv.setVisibility(View.GONE);
                }
                if (upgrade_iv != null){
                    upgrade_iv.setImageResource(R.drawable.vip1);
                }
                if (export_pro_layout != null) {
                    export_pro_layout.setVisibility(View.GONE);
                }
            } else {
                if (festival_iv != null) {
                    // The festival icon shows only for non-gold users who have finished the guide.
                    // When both holiday flags are set, the Christmas image wins.
                    if(MyApplication.isChristmasDay || MyApplication.isNewYear){
                        if(sp.getBoolean("isGuideOver", false)){
                            festival_iv.setVisibility(View.VISIBLE);

                            if(MyApplication.isChristmasDay){
                                festival_iv.setImageResource(R.drawable.christmas_box);
                            }else {
                                festival_iv.setImageResource(R.drawable.newyear_box);
                            }

                        }else {
                            festival_iv.setVisibility(View.GONE);
                        }

                    }else {
                        festival_iv.setVisibility(View.GONE);
                    }

                }

                if (upgrade_iv != null){
                    upgrade_iv.setImageResource(R.drawable.vip2);
                }

                boolean needshow = false;
                String versionname = "5.0.5";
                // Version info is stored per user, so a null userID reads the key
                // "null_version_info".
                String versionInfo = sp.getString(  userID+ "_version_info" , "");
                if( !sp.getBoolean("isgold", false)){
                    needshow = Utils.isNewUser(versionInfo, versionname);
                }
                if (export_pro_layout != null) {
                    if(needshow){
                        export_pro_layout.setVisibility(View.VISIBLE);
                    }else {
                        export_pro_layout.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    private void initData() {
        firstOpen();
        SharedPreferences preferences = getSharedPreferences("itcast", MODE_PRIVATE);
        // The "firstcomeing" flag is written right after the thread starts, not after it finishes.
        // ChangeDate is therefore started once per install, even if its work is interrupted.
        int firstE = preferences.getInt("firstcomeing", 0);
        if (firstE == 0) {
            ChangeDate cd = new ChangeDate();
            cd.start();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("firstcomeing", 1);
            editor.apply();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int coreNum = dm.widthPixels; // 屏幕宽度像素
        MyApplication.isPad = 1;
        // Width buckets work as follows: 1280 or less gives 1, 1920 or less gives 2, anything
        // wider gives 3. For example, 1920 px gives 2 and 2560 px gives 3. isPad is set to 1
        // whatever the width.
        if (coreNum <= 1280) {
            MyApplication.padSize = 1;
        } else {
            if (coreNum <= 1920) {
                MyApplication.padSize = 2;
            } else {
                MyApplication.padSize = 3;
            }
        }

        // This is the diagonal in inches. For example, 1600×2560 px at 320 dpi is 5 by 8 inches,
        // giving √89 ≈ 9.43.
        MyApplication.screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        MyApplication.oldNum = 6000;

         String formattedPrice = sp.getString("festival_special_price", "");
         // sku_list is built only when no festival price is cached; otherwise it stays null.
         if(TextUtils.isEmpty(formattedPrice)){
             sku_list = new ArrayList<>();
             sku_list.add("bs_pp_lt_discount");
             sku_list.add("bs_pp_lt_t30");
         }

    }


}
