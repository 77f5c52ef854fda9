/*
 * Runs the first-run welcome screen: a paged intro with three indicator dots, buttons that open
 * the create or sign-in screen, a skip action, and Google, Facebook and Twitter sign-in that ends
 * in a Parse login or sign-up. Each provider callback builds the shared user field and fetches a
 * profile picture, then queries Parse for users with the same userID; LoadProfileImage does this
 * for Google and Twitter, and the callback inside getImageRequest does it for Facebook. A match
 * goes through logIn, while no match goes to signUp or to a dialog pointing at
 * CreateOrSignActivity. Success ends in startIntent, which opens the tablet or phone main screen,
 * may start a database update and finishes this activity. The fields user, dialog, iconByte and
 * iconString carry state between these asynchronous callbacks, so each step reads what the one
 * before it stored.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.adapter.WelcomeAdapter;
import com.obrevio.planner.dao.Settingsdao;
import com.obrevio.planner.db.MyDbUpdateService;
import com.obrevio.planner.db.MyDbUpdateWorker;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.LoadingDialog;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;
import com.obrevio.planner.table.PlannerUser;
import com.obrevio.planner.utils.StatusBarUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Call;

public class WelcomeActivity extends BaseAppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * onActivityResult tests this value first, so any other request started with code 0 would also
     * be handled as a Google result.
     */
    private static final int GOOGLE_SIGN_IN = 0; //谷歌登录的请求码
    private GoogleSignInClient mGoogleSignInClient;
    private TwitterLoginButton twitterLoginButton;
    /**
     * Account being signed in, rebuilt by each provider callback; LoadProfileImage, logIn and
     * signUp all read this one field, so a second attempt started before the first finishes
     * replaces it.
     */
    private PlannerUser user;
    /**
     * Device clock corrected by the stored network_time_difference, recomputed just before each
     * purchase-time comparison.
     */
    private long networkTime;
    private SharedPreferences sp;
    /**
     * Set once in onCreate from Utils.isTablet; it chooses between MainActivity and
     * NewMainActivity, and whether the orientation is locked and the layout measured.
     */
    private boolean isPad = false;
    private PlannerDb db;
    /**
     * Taken from the first settings row in onCreate, or 0 when the table is empty.
     */
    private int mStartWith;
    private ViewPager viewPager;
    private LoginButton facebookLoginButton;
    private CallbackManager callbackManager;
   /**
    * Three indicator dots, recoloured by onPageSelected and onConfigurationChanged.
    */
   private ImageView iv1;
   private ImageView iv2;
    private ImageView iv3;
    /**
     * In this class the first argument of LogUserEvent follows the onClick order (0 create, 1 sign
     * in, 2 Google, 3 Facebook, 4 Twitter), and the second is 0 on the click, 1 after a successful
     * logIn and 2 on a failure.
     */
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Filled by LoadProfileImage.doInBackground with the Base64 text and PNG bytes of the
     * downloaded picture; both stay as they were when the download or decode fails, and logIn and
     * onPostExecute test iconString to see whether a picture exists.
     */
    private String iconString =null;
    private byte[] iconByte = null;
    /**
     * Editor on the app_register file, created in onCreate; register_show is cleared on skip and
     * set after a logIn, or after a signUp when registerType is known.
     */
    private  SharedPreferences.Editor register_editor;
    /**
     * Loading dialog, replaced on each sign-in attempt and dismissed in the Parse query callbacks
     * or by handler message 1.
     */
    private LoadingDialog dialog;
    /**
     * userID stored by an earlier session, read once in onCreate; signUp keys the random number
     * with this value rather than with the new user's ID.
     */
    private String userID;

    /**
     * -1 means no registerType was stored; signUp logs the register events and sets register_show
     * only for another value.
     */
    private int registerType=-1;

    /**
     * Started on a plain thread for tablets only; the one-second wait gives the layout time to run
     * before message 0 reads the content view's bounds on the main thread.
     */
    Runnable runnable =new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mHandler2.sendEmptyMessage(0);
        }
    };
    /**
     * Main-thread handler for two messages: 0 measures the content view and stores layout sizes
     * once, and 1 reports a failed Facebook sign-in.
     */
    private final Handler mHandler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Pixel bounds of android.R.id.content; the right edge serves as the width and
                    // bottom minus top as the height.
                    int pageTop = getWindow().findViewById(android.R.id.content).getTop();
                    int pageWidth = getWindow().findViewById(android.R.id.content).getRight();
                    int pageBottom = getWindow().findViewById(android.R.id.content).getBottom();

                    // Opens the "first" preferences file, not the one held in the sp field; this
                    // local variable hides the field inside the case.
                    SharedPreferences sp = getSharedPreferences("first", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    // Writes only when a width was measured and calendarwidth is still 0, so the
                    // five sizes are stored once and kept on later launches.
                    if(pageWidth!=0 && sp.getInt("calendarwidth",0)==0){

                        if (Utils.isTablet(WelcomeActivity.this)) {

                            // Tablets save the sizes only in landscape; a portrait tablet leaves
                            // calendarwidth at 0, so a later launch can still fill it.
                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                                // Example: with pageWidth 1600 and Utils.dip2px returning 27 for
                                // 18, calendarwidth is 1573; noteswidth and daywidth start from
                                // half the width, 800, minus their own converted margins.
                                editor.putInt("calendarwidth", pageWidth - Utils.dip2px(WelcomeActivity.this, 18));
                                editor.putInt("calendarheight", pageBottom - pageTop - Utils.dip2px(WelcomeActivity.this, 100));
                                editor.putInt("noteswidth", pageWidth/2 - Utils.dip2px(WelcomeActivity.this, 30));
                                editor.putInt("weekwidth", pageWidth - Utils.dip2px(WelcomeActivity.this, 76));
                                editor.putInt("daywidth", pageWidth/2 - Utils.dip2px(WelcomeActivity.this, 70));
                                editor.apply();
                            }

                        }else{
                            // The non-tablet branch writes the same five values in any
                            // orientation.
                            editor.putInt("calendarwidth", pageWidth - Utils.dip2px(WelcomeActivity.this, 18));
                            editor.putInt("calendarheight", pageBottom - pageTop - Utils.dip2px(WelcomeActivity.this, 100));
                            editor.putInt("noteswidth", pageWidth/2 - Utils.dip2px(WelcomeActivity.this, 30));
                            editor.putInt("weekwidth", pageWidth - Utils.dip2px(WelcomeActivity.this, 76));
                            editor.putInt("daywidth", pageWidth/2 - Utils.dip2px(WelcomeActivity.this, 70));
                            editor.apply();
                        }


                    }

                    break;
                // Sent by the Facebook callbacks on a Graph error or a login error; it logs the
                // same event pair as logIn's failure branch for the facebook password.
                case 1:
                    if(dialog != null) {
                        dialog.dismiss();
                    }
                    firebaseEventHelper.LogUserEvent(3,2);
                    Toast.makeText(WelcomeActivity.this,R.string.login_failure,Toast.LENGTH_SHORT).show();
                    break;
            }

            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * Last page reported by onPageSelected, starting at 0; onConfigurationChanged redraws the dots
     * from it.
     */
    private int pageIndex=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which this order keeps.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Package-named preferences file; the same file is opened again in several callbacks and
        // in onKeyDown.
        sp = getSharedPreferences(getPackageName() + "_preferences",MODE_PRIVATE);
        userID = sp.getString("userID", "");
        registerType = sp.getInt("registerType", -1);
        isPad = Utils.isTablet(this);
        // Tablets keep any orientation and start the measuring thread, while phones are locked to
        // portrait and are not measured here.
        if (isPad) {
            new Thread(runnable).start();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        firebaseEventHelper = FirebaseEventHelper.getInstance(this);


        setContentView(R.layout.startactivity);
        StatusBarUtils.setColor(this, Color.WHITE, true);
        // Asks for the default profile plus email; getProfileInformation later reads the ID, name,
        // email and photo URL from the account.
        mGoogleSignInClient = GoogleSignIn.getClient(this,  new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build());

        db = PlannerDb.getInstance(this);
        ArrayList<Settingsdao> settingsdaos = db.getAllSetting();
        if (settingsdaos != null && settingsdaos.size() > 0) {
            mStartWith = settingsdaos.get(0).getgStartWith();
        } else {
            mStartWith = 0;
        }
        SharedPreferences register = getSharedPreferences("app_register", MODE_PRIVATE);
        register_editor = register.edit();

        // initView has to run first, because initData uses the viewPager it finds.
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so a Google account still signed in from an earlier session
        // reenters the whole Parse flow, loading dialog included, without a tap.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if(account != null){
            getProfileInformation(account);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Finds the views, wires the hidden Facebook and Twitter SDK buttons to their callbacks,
     * attaches the click handlers and tints the first two dots for page 0.
     */
    private void initView() {

         viewPager = findViewById(R.id.viewpager);

        CardView create_account = (CardView) findViewById(R.id.create_account_rl);
        CardView sign_in = (CardView) findViewById(R.id.sign_in_rl);
        ImageView google_icon = (ImageView) findViewById(R.id.google_iv);
        ImageView facebook_icon = (ImageView) findViewById(R.id.facebook_iv);

        // The Facebook login only completes when results reach this manager; onActivityResult
        // forwards them for non-Google request codes with RESULT_OK.
        callbackManager = CallbackManager.Factory.create();
        facebookLoginButton = (LoginButton) findViewById(R.id.btn_login_by_facebook);
        // Requests email and user_posts; only email is read back, as a Graph field below.
        facebookLoginButton.setPermissions(Arrays.asList("email", "user_posts"));
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // After login, a /me Graph request fetches id, name and email; a Graph error goes
                // to handler message 1, otherwise the picture is downloaded and the flow continues
                // in getImageRequest's callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (response.getError() != null) {
                            mHandler2.sendEmptyMessage(1);
                        } else {
                            // Shown before the picture download and dismissed only in the Parse
                            // query callback inside getImageRequest.
                            dialog = new LoadingDialog();
                            dialog.show(getFragmentManager(), "");
                            // optString gives an empty string for a missing field, so an account
                            // without email continues with an empty email.
                            String id = object.optString("id");
                            String email = object.optString("email");
                            String name = object.optString("name");
                            ImageRequest imageRequest = getImageRequest(id,name,email);
                            // getImageRequest returns null when building the request threw, and
                            // then no download starts.
                            if (imageRequest != null) {
                                ImageDownloader.downloadAsync(imageRequest);
                            }
                        }
                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {

                // A cancelled Facebook login removes all WebView cookies and syncs, so a later
                // attempt starts without the cookies of this one.
                CookieSyncManager.createInstance(WelcomeActivity.this);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            @Override
            public void onError(FacebookException error) {
                mHandler2.sendEmptyMessage(1);
            }
        });
        ImageView twitter_icon = (ImageView) findViewById(R.id.twitter_iv);

        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.btn_login_by_twitter);
        twitterLoginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Screen name from the session becomes the display name; verifyCredentials then
                // fetches the profile with the ID string and picture URL.
                final String name = result.data.getUserName();
                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // Arguments are includeEntities true, skipStatus false and includeEmail true.
                Call<User> call = accountService.verifyCredentials(true, false, true);

                call.enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {

                        try {
                            User mUser = userResult.data;
                            String alluserid = mUser.idStr;
                            String realuserid = mUser.name;
                            String img = mUser.profileImageUrl;
                            // Removes the first _normal from the picture URL, so pic_normal.png
                            // becomes pic.png.
                            if (img.contains("_normal")) {
                                int index = img.indexOf("_normal");
                                img = img.substring(0, index) + img.substring(index + "_normal".length());

                            }

                            // The ID string is both username and userID, and the literal twitter
                            // is the password that LoadProfileImage later hands to logIn.
                            user = new PlannerUser();
                            user.setUserID(alluserid);
                            user.setUsername(alluserid);
                            user.setPassword("twitter");
                            user.setShowName(name);
                            user.setServerType("Twitter");
                            // Without a picture URL LoadProfileImage is not started, so the Parse
                            // lookup does not run for this account.
                            if(!TextUtils.isEmpty(img))
                            new LoadProfileImage().execute(img);
                        } catch (Exception e) {
                            // Any exception here, including a null picture URL reaching contains,
                            // is only printed and the user sees nothing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void failure(TwitterException exception) {
                        Toast.makeText(WelcomeActivity.this,R.string.login_failure,Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });

        iv1 = findViewById(R.id.whichiv1);
        iv2 = findViewById(R.id.whichiv2);
         iv3 = findViewById(R.id.whichiv3);

        sign_in.setOnClickListener(this);
        create_account.setOnClickListener(this);
        google_icon.setOnClickListener(this);
        facebook_icon.setOnClickListener(this);
        twitter_icon.setOnClickListener(this);
        TextView skip_tv = (TextView) findViewById(R.id.skip_tv);

        // Page 0 starts selected: the first dot is tinted purple, the second light, and the third
        // keeps its drawable's own colour.
        iv1.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
        iv2.getDrawable().setColorFilter(getResources().getColor(R.color.white_e5), PorterDuff.Mode.SRC_IN);

        // Skipping opens the main screen with no account and finishes; startActivity and finish
        // only queue work, so the preference writes after them still run.
        skip_tv.setOnClickListener(v->{

            Intent intent2 = new Intent();
            if (isPad) {
                intent2.setClass(WelcomeActivity.this, MainActivity.class);
            } else {
                intent2.setClass(WelcomeActivity.this, NewMainActivity.class);
            }
            startActivity(intent2);
            finish();
            firebaseEventHelper.LogUserSkipEvent(0,-1,-1);
            // Clears MyApplication.IabGc, the value the sign-in callbacks compare with the network
            // time before sending a purchaseDate.
            MyApplication.IabGc = null;
            SharedPreferences.Editor editor2 = sp.edit();
            editor2.putString("userID", "");
            editor2.putString("_version_info", Utils.getVersion(WelcomeActivity.this));
            editor2.putBoolean("skip_account",true);
            // db_update false makes a later startIntent start the database update.
            editor2.putBoolean("db_update", false);
            editor2.putLong("skip_account_time", System.currentTimeMillis());
            editor2.apply();
            register_editor.putBoolean("register_show",false);
            register_editor.apply();
            DateFormatHelper.refreshWidgetService(this);

        });

        // Shown only when back_icon_visible is set; tapping it marks the account step skipped and
        // closes this screen, the same as the back key in onKeyDown.
        LinearLayout back_layout = (LinearLayout) findViewById(R.id.back_layout);
        boolean isback = sp.getBoolean("back_icon_visible", false);
        if(isback) {
            back_layout.setVisibility(View.VISIBLE);
        }else{
            back_layout.setVisibility(View.GONE);
        }

        back_layout.setOnClickListener(v->{
            SharedPreferences.Editor editor2 = sp.edit();
            editor2.putBoolean("skip_account",true);
            editor2.apply();
            finish();
        });

    }

    private void initData() {

        // The adapter supplies the pages, and this activity listens so onPageSelected can keep the
        // dots in step.
        WelcomeAdapter welcomeAdapter = new  WelcomeAdapter(this);
        viewPager.setAdapter(welcomeAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {
        // Create and sign-in open CreateOrSignActivity with iscreate 1 or 0; each provider icon
        // logs its click event and then checks the network before starting that provider's login.
        switch (view.getId()) {
            case R.id.create_account_rl://创建账号

                firebaseEventHelper.LogUserEvent(0,0);

                Intent createIntent = new Intent();
                createIntent.putExtra("iscreate", 1);
                createIntent.setClass(this, CreateOrSignActivity.class);
                startActivity(createIntent);
                break;
            case R.id.sign_in_rl://登录账号

                firebaseEventHelper.LogUserEvent(1,0);

                Intent signIntent = new Intent();
                signIntent.putExtra("iscreate", 0);
                signIntent.setClass(this, CreateOrSignActivity.class);
                startActivity(signIntent);
                break;
            case R.id.google_iv://谷歌登录

                firebaseEventHelper.LogUserEvent(2,0);

                if (Utils.isNetworkConnected(this)) {
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
                } else {
                    Toast.makeText(this, R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.facebook_iv://Facebook登录

                firebaseEventHelper.LogUserEvent(3,0);

                if (Utils.isNetworkConnected(this)) {
                    // Clicking the hidden SDK button hands control to the Facebook callback
                    // registered in initView.
                    facebookLoginButton.performClick();
                } else {
                    Toast.makeText(this, R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.twitter_iv://Twitter登录

                firebaseEventHelper.LogUserEvent(4,0);

                if (Utils.isNetworkConnected(this)) {
                    // Clicking the hidden SDK button hands control to the Twitter callback set in
                    // initView.
                    twitterLoginButton.performClick();
                } else {
                    Toast.makeText(WelcomeActivity.this, R.string.check_internet, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //判断谷歌邮箱账号登录的信息
    private void getProfileInformation(GoogleSignInAccount account) {
        // Called from onStart and handleSignInResult; the account ID becomes both username and
        // userID and the literal google+ is the password, then LoadProfileImage continues with the
        // photo URL.
        if (account != null) {
            dialog = new LoadingDialog();
            dialog.show(getFragmentManager(), "");
            String personId = account.getId();
            String personName =  account.getDisplayName();
            String personEmail = account.getEmail();
            Uri photoUrl = account.getPhotoUrl();
            // Stays null for an account without a photo; LoadProfileImage then fails to open it,
            // leaves iconString unchanged and still runs the Parse lookup.
            String personPhotoUrl = null;
            if (photoUrl != null) {
                personPhotoUrl = photoUrl.toString();
            }
            user = new PlannerUser();
            user.setUsername(personId);
            user.setPassword("google+");
            user.setUserID(personId);
            user.setShowName(personName);
            user.setServerType("Google");
            user.setShowEmail(personEmail);

            new LoadProfileImage().execute(personPhotoUrl);// 启动下载图片线程


        } else {//登录失败
            // A null account counts as a failed Google login: the dialog closes, the Google
            // failure event is logged and a toast is shown.
            if(dialog !=null) {
                dialog.dismiss();
            }
            firebaseEventHelper.LogUserEvent(2,2);

            Toast.makeText(this,R.string.login_failure,Toast.LENGTH_SHORT).show();
        }
    }


    //两处登录成功的验证
    private void logIn(final ParseUser user, final String password, final SharedPreferences.Editor editor) {
        // The ParseUser argument is the matched account, read here for purchaseDate; the login
        // itself uses the username of the user field and the provider password, and the purchase
        // check at the end of this method runs at once, before the login callback.
        String purchaseDate = user.getString("purchaseDate");
        ParseUser.logInInBackground(this.user.getUsername(), password, new LogInCallback() {
            @Override
            public void done(ParseUser parseUser, ParseException e) {
                if (e != null) {
                    Toast.makeText(WelcomeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    // Failure shows Parse's message and logs a failure event chosen by password:
                    // google+, facebook, and any other password counted as Twitter.
                    if (password.equals("google+")) {
                        firebaseEventHelper.LogUserEvent(2,2);

                    } else if (password.equals("facebook")){
                        firebaseEventHelper.LogUserEvent(3,2);

                    }else{
                        firebaseEventHelper.LogUserEvent(4,2);
                    }

                } else {
                    editor.putLong(WelcomeActivity.this.user.getUserID() + "lastsynctime", 0L);// 以用户的ID为标识符,将上次同步时间设置为0
                    editor.putLong(WelcomeActivity.this.user.getUserID() +  "lastsynctime_focus", 0L);
                    editor.putLong(WelcomeActivity.this.user.getUserID() +"lastsyncusertime",0L);
                    // startIntent opens the main screen and finishes this activity, and the
                    // callback then keeps writing; the editor is applied further down.
                    startIntent(WelcomeActivity.this.user.getUserID());

                    if(parseUser.get("version_info")!=null){
                        // Utils.isNewUser compares the account's stored version with 5.0.2; a true
                        // result stores _isNewUser_2019 false and a false result stores true, and
                        // an account with no version also gets false.
                        if(com.obrevio.planner.helper.Utils.isNewUser(parseUser.get("version_info").toString(),"5.0.2")){
                            editor.putBoolean(parseUser.get("userID")+  "_isNewUser_2019", false);
                        }else {
                            editor.putBoolean(parseUser.get("userID")+  "_isNewUser_2019", true);
                        }
                        editor.putString(parseUser.get("userID")+  "_version_info", parseUser.get("version_info").toString());
                    }else {
                        editor.putBoolean(parseUser.get("userID")+  "_isNewUser_2019", false);
                    }

                    if(parseUser.get("purchaseToken") != null){
                        editor.putString("purchaseToken",parseUser.get("purchaseToken").toString());
                    }

                    if(parseUser.get("purchaseSku") != null){
                        editor.putString("purchaseSku",parseUser.get("purchaseSku").toString());
                    }

                    editor.apply();
                    register_editor.putBoolean("register_show",true);
                    register_editor.apply();


                    parseUser.setObjectId(parseUser.getObjectId());
                    // With a picture, its PNG bytes are uploaded as a ParseFile first and the user
                    // is saved with userIconFile only once the upload succeeds, so a failed upload
                    // means no save; without a picture the user is saved as it is.
                    if (iconString != null) {
                        final ParseFile photoFile = new ParseFile("file", iconByte);
                        photoFile.saveInBackground(new SaveCallback() {
                            @Override
                            public void done(ParseException e) {
                                if (e == null) {
                                    parseUser.put("userIconFile", photoFile);
                                    parseUser.saveInBackground();
                                }
                            }
                        });
                    } else {
                        parseUser.saveInBackground();
                    }

                    if (password.equals("google+")) {
                        firebaseEventHelper.LogUserEvent(2,1);
                    } else if (password.equals("facebook")){
                        firebaseEventHelper.LogUserEvent(3,1);
                    }else{
                        firebaseEventHelper.LogUserEvent(4,1);
                    }
                }
            }
        });

        // Runs as soon as the login is queued, so MyApplication.shoufei and isgold are set from
        // the matched account whatever the login result.
        if (!TextUtils.isEmpty(purchaseDate)) {
            // The literal gold sets shoufei 1 and both gold flags; any other value is parsed as
            // seconds, and text that is neither gold nor a number makes parseDouble throw out of
            // logIn.
            if (purchaseDate.equals("gold")) {
                MyApplication.shoufei = 1;
                editor.putBoolean("isgold", true);
                editor.putBoolean(this.user.getUserID()+  "_is_gold",true);
            } else {
                networkTime = sp.getLong("network_time_difference",0) + System.currentTimeMillis();
                // Example: purchaseDate 5000 gives 5,000,000 ms, which counts as gold only while
                // networkTime is below it; a networkTime of 0 always counts as expired.
                if((Double.parseDouble(purchaseDate)*1000) > networkTime && networkTime!= 0) {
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
        editor.apply();
    }

    /**
     * Stamps the app version on the user before registering it with Parse; success opens the main
     * screen and then stores the version under the new userID, a random number and the register
     * events.
     */
    private void signUp(final SharedPreferences.Editor editor) {
        this.user.put("version_info", Utils.getVersion(WelcomeActivity.this));

        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    startIntent(user.getUserID());
                    editor.putString(user.getUserID() +  "_version_info",Utils.getVersion(WelcomeActivity.this));
                    // Math.random is below 1, so doubling and truncating gives 0 or 1.
                    int random = (int) (Math.random()*2);
                    editor.putInt(userID + "_random_num",random);
                    editor.apply();
                    if(registerType != -1) {
                        firebaseEventHelper.LogUserSkipEvent(0, 0, -1);
                        firebaseEventHelper.LogUserSkipEvent(0,0,registerType);
                        register_editor.putBoolean("register_show", true);
                        register_editor.apply();
                    }
                    firebaseEventHelper.logUserBuyEvent(1,3);
                } else {
                    // Facebook never calls signUp, so the failure event only has to tell Twitter
                    // from Google.
                    firebaseEventHelper.LogUserEvent("Twitter".equals(user.getServerType()) ? 4 : 2, 2);
                    Toast.makeText(WelcomeActivity.this, R.string.login_failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //谷歌登录
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; that is only
            // printed, so there is no toast and no failure event.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            getProfileInformation(account);

        } catch (ApiException e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are routed by GOOGLE_SIGN_IN; any other code reaches the Facebook
        // callback manager only with RESULT_OK.
        if (requestCode == GOOGLE_SIGN_IN){
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }else{
            if(resultCode == Activity.RESULT_OK) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Checked apart from the branch above, so a RESULT_OK Twitter result reaches both
        // callbackManager and the Twitter button.
        if (requestCode == 140) { // Twitter登录的请求码
            twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Builds but does not start the Facebook picture request, square at the
     * facebook_profile_picture_width dimension; its callback carries the rest of the Facebook
     * flow, and null is returned if building throws.
     */
    private ImageRequest getImageRequest(final String id, final String name, final String email) {
        ImageRequest imageRequest = null;
        try {
            imageRequest = new ImageRequest.Builder(this,
                    ImageRequest.getProfilePictureUri(id,
                            getResources().getDimensionPixelSize(R.dimen.facebook_profile_picture_width),
                            getResources().getDimensionPixelSize(R.dimen.facebook_profile_picture_width))).setCallerTag(this)
                    .setCallback(new ImageRequest.Callback() {
                        @Override
                        public void onCompleted(ImageResponse response) {
                            Bitmap bitmap = response.getBitmap();
                            // Nothing further happens when no bitmap came back.
                            if (bitmap != null) {
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                byte[] imageBytes = outputStream.toByteArray();
                                // The Base64 text stays local and is written as iconstring below;
                                // iconByte and iconString are not set on this path.
                                String base64String = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                user = new PlannerUser();
                                user.setUsername(id);
                                user.setPassword("facebook");
                                user.setUserID(id);
                                user.setShowName(name);
                                user.setShowEmail(email);
                                user.setServerType("Facebook");
                                final SharedPreferences sp = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
                                final SharedPreferences.Editor editor = sp.edit();
                                // isgold starts false and is raised by a recorded store purchase
                                // or by the pro package.
                                editor.putBoolean("isgold", false);
                                networkTime = sp.getLong("network_time_difference",0) + System.currentTimeMillis();
                                // A purchaseDate goes on the user only while IabGc is still ahead
                                // of the corrected clock, but isgold is set true whenever
                                // googleAccountHasBuy is set.
                                if (MyApplication.googleAccountHasBuy) {
                                    if (MyApplication.IabGc != null) {
                                        if(MyApplication.IabGc.getTimeInMillis()>networkTime) {
                                            String purchaseDate = DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis());
                                            user.put("purchaseDate",purchaseDate);
                                        }
                                    }
                                    editor.putBoolean("isgold", true);
                                }

                                // The pro package always counts as gold and also sets the per-user
                                // gold flag.
                                if(getPackageName().equals(MyApplication.proPackageName)) {
                                    user.put("purchaseDate","gold");
                                    editor.putBoolean("isgold", true);
                                    editor.putBoolean(user.getUserID() +  "_is_gold",true);
                                }

                                // Looks for Parse users whose userID equals the Facebook ID.
                                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                                query.whereEqualTo("userID", id);
                                query.findInBackground(new FindCallback<ParseUser>() {

                                    @Override
                                    public void done(final List<ParseUser> list, ParseException e) {

                                        // A failed query stops here with no message; these writes
                                        // take effect only through logIn's apply calls, and the
                                        // no-match branch does not apply them.
                                        if (e == null) {
                                            editor.putString ("userID", user.getUserID());
                                            editor.putBoolean ("hassingin", true);
                                            editor.putBoolean ("hasskip", false);
                                            editor.putString("servertype", "Facebook");
                                            editor.putString("showname", user.getShowName());
                                            editor.putString("iconstring", base64String);

                                            try {
                                                if(dialog !=null) {
                                                    dialog.dismiss();
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }

                                            // The first userID match is logged in with the
                                            // password facebook.
                                            if (list != null && list.size() > 0) {

                                                logIn(list.get(0), "facebook",editor);
                                            } else {
                                                // No Parse account has this Facebook ID: a dialog
                                                // that touching outside can't dismiss sends the user
                                                // to CreateOrSignActivity in sign-in mode.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                                                builder.setTitle(getResources().getString(R.string.twitter_account_title));
                                                builder.setMessage(getResources().getString(R.string.facebook_account_message));
                                                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent();
                                                        intent.putExtra("iscreate",0);
                                                        if (list != null && list.size() > 0) {
                                                            intent.putExtra("username",list.get(0).get("username").toString());
                                                        }
                                                        intent.setClass(WelcomeActivity.this, CreateOrSignActivity.class);
                                                        startActivity(intent);

                                                    }
                                                });
                                                AlertDialog alertDialog = builder.create();
                                                alertDialog.setCanceledOnTouchOutside(false);
                                                alertDialog.show();

                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }).build();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageRequest;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back-key down with back_icon_visible set, the account step is marked skipped and this
        // screen closes; otherwise QuitActivity opens in a new, cleared task.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() ==KeyEvent.ACTION_DOWN) {
            if(sp == null) {
                sp = getSharedPreferences(getPackageName() + "_preferences",MODE_PRIVATE);
            }
            boolean isback = sp.getBoolean("back_icon_visible", false);
            if(isback) {
                SharedPreferences.Editor editor2 = sp.edit();
                editor2.putBoolean("skip_account",true);
                editor2.apply();
                finish();
            }else {
                Intent intent = new Intent(this, QuitActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

        }
        // Always returns false, reporting the key as unhandled.
        return false;
    }

//跳转的逻辑
    public void startIntent(String userID){

        // Passes the signed-in userID to db.updateAllDataUseID before anything else, then opens
        // the main screen for the device type.
        db.updateAllDataUseID(userID);

            Intent StartIntent = new Intent();
            if (isPad) {
                StartIntent.setClass(WelcomeActivity.this, MainActivity.class);
            } else {
                StartIntent.setClass(WelcomeActivity.this, NewMainActivity.class);
            }

            startActivity(StartIntent);
            // db_update defaults to true, so the update starts only after something stored false,
            // as the skip action does.
            boolean db_update = sp.getBoolean("db_update", true);
            if(!db_update) {
                // From Build.VERSION_CODES.S up, a WorkManager job is enqueued; from O up to S,
                // MyDbUpdateService starts as a foreground service; below O, as a plain service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(MyDbUpdateWorker.class).
                                setInitialDelay(0, TimeUnit.MICROSECONDS).
                                build();

                        WorkManager.getInstance(this).enqueue(oneTimeWorkRequest);
                    } else {
                        startForegroundService(new Intent(this, MyDbUpdateService.class));
                    }
                } else {
                    startService(new Intent(this, MyDbUpdateService.class));
                }
            }
            DateFormatHelper.refreshWidgetService(this);
        // user_check_new_interface is set on every call, after the main screen has been started.
        SharedPreferences.Editor editor2 = sp.edit();
        editor2.putBoolean("user_check_new_interface", true);
        editor2.apply();
        finish();

    }


    //两处登录成功后，上传头像，并存入网络时间
    private class LoadProfileImage extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... arg0) {
            // Only the first argument is used; a null or bad URL throws inside the try, is
            // printed, and the method returns whatever iconString already held.
            String url = arg0[0];
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data that is not an image, which leaves both icon
                // fields unchanged.
                if (null != bitmap) {

                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    iconByte = outputStream.toByteArray();

                    iconString = Base64.encodeToString(iconByte, Base64.DEFAULT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passed to onPostExecute as data, which reads the iconString field instead.
            return iconString;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Runs on the main thread after the download, so the user field must still hold the
            // account that started this task.
            ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
            query.whereEqualTo("userID", user.get("userID"));
            query.findInBackground(new FindCallback<ParseUser>() {

                @Override
                public void done(final List<ParseUser> list, ParseException e) {
                    try {
                        if(dialog!=null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    String packageName = getPackageName();
                    SharedPreferences sp1 = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE);

                    final SharedPreferences.Editor editor = sp1.edit();
                    // These writes are applied only by logIn or signUp through the passed editor;
                    // paths ending in the dialog or in a failed query for a non-Google account
                    // never apply them.
                    editor.putString("userID", user.getUserID());
                    editor.putBoolean("hassingin", true);
                    editor.putBoolean("hasskip", false);
                    // Any server type other than Twitter is stored as Google, since only these two
                    // start this task.
                    if (user.getServerType().equals("Twitter")) {
                        editor.putString("servertype", "Twitter");
                    } else {
                        editor.putString("servertype", "Google");
                    }

                    editor.putString("showname", user.getShowName());
                    if (iconString != null) {
                        editor.putString("iconstring", iconString);
                    } else {
                        editor.putString("iconstring", "");
                    }
                    networkTime = sp1.getLong("network_time_difference",0) + System.currentTimeMillis();
                    // Same purchase carry-over as the Facebook path, plus the stored purchaseToken
                    // and purchaseSku when they are not empty.
                    if (MyApplication.googleAccountHasBuy) {

                        if (MyApplication.IabGc != null) {
                            if(MyApplication.IabGc.getTimeInMillis()>networkTime) {
                                String purchaseDate = DateFormatHelper.get15StringTime(MyApplication.IabGc.getTimeInMillis());
                                user.put("purchaseDate",purchaseDate);

                                String purchaseToken = sp1.getString("purchaseToken", "");
                                if(!TextUtils.isEmpty(purchaseToken)){
                                    user.put("purchaseToken",purchaseToken);
                                }

                                String purchaseSku = sp1.getString("purchaseSku", "");
                                if(!TextUtils.isEmpty(purchaseSku)){
                                    user.put("purchaseSku",purchaseSku);
                                }

                            }
                        }

                        editor.putBoolean("isgold", true);
                    }

                    if(getPackageName().equals(MyApplication.proPackageName)) {
                        user.put("purchaseDate","gold");
                        editor.putBoolean("isgold", true);
                        editor.putBoolean(user.getUserID() +  "_is_gold",true);
                    }

                    // server is the password handed to logIn, matching the literal each provider
                    // put on the user.
                    String server;
                    if (user.getServerType().equals("Twitter")) {
                        server = "twitter";
                    } else {
                        server = "google+";
                    }

                    if (e == null) {
                        if (list != null && list.size() > 0) {
                            // For Twitter a userID match is not enough: a result must also have
                            // the same username, and the last such result in the list is used.
                            if (user.getServerType().equals("Twitter")) {

                                final ParseUser Currentuser;
                                final boolean isTrue;
                                int f = 0;
                                ParseUser current = null;
                                for (ParseUser pp : list) {
                                    if (pp.getUsername().equals(user.getUsername())) {
                                        f = 1;
                                        current = pp;
                                    }
                                }
                                // f becomes 1 once any username matched.
                                if (f != 0) {
                                    isTrue = true;
                                    Currentuser = current;
                                } else {
                                    isTrue = false;
                                    Currentuser = null;
                                }

                                if (isTrue) {
                                    logIn(Currentuser, server,editor);

                                } else {
                                    // Results match by userID but none by username: the dialog
                                    // sends the user to sign-in with the first result's username
                                    // filled in.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeActivity.this);
                                    builder.setTitle(getResources().getString(R.string.twitter_account_title));
                                    builder.setMessage(getResources().getString(R.string.twitter_account_message));
                                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent();
                                            intent.putExtra("iscreate",0);
                                            intent.putExtra("username",list.get(0).get("username").toString());
                                            intent.setClass(WelcomeActivity.this, CreateOrSignActivity.class);
                                            startActivity(intent);

                                        }
                                    });
                                    AlertDialog alertDialog = builder.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();

                                }
                            } else {
                                // Google takes the first userID match without checking the
                                // username.
                                logIn(list.get(0), server,editor);
                            }

                        } else {
                            // No account with this userID: a new one is registered, and signUp
                            // applies the editor on success.
                            signUp(editor);
                        }
                    } else {
                        if(sp1 == null) {
                            sp1 = getSharedPreferences(getPackageName() + "_preferences",MODE_PRIVATE);
                        }
                        // Reads the last applied servertype, not the one just put on the unapplied
                        // editor; only Google then logs in, passing the in-memory user as the
                        // matched account.
                        String servertype = sp1.getString("servertype", "");
                        if (servertype.equals("Google")) {
                            logIn(user, server,editor);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets all three dots, then marks the selected one with point_sel tinted purple; a
        // position outside 0 to 2 leaves all three plain.
        iv1.setImageResource(R.drawable.point);
        iv2.setImageResource(R.drawable.point);
        iv3.setImageResource(R.drawable.point);
        switch (position){
            case 0:
                iv1.setImageResource(R.drawable.point_sel);
                iv1.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                break;
            case 1:
                iv2.setImageResource(R.drawable.point_sel);
                iv2.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                break;
            case 2:
                iv3.setImageResource(R.drawable.point_sel);
                iv3.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                break;
        }

        pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Called for configuration changes the activity handles itself; unlike onPageSelected, it
        // also tints a neighbour dot light: the second for page 0, the first for pages 1 and 2.
        iv1.setImageResource(R.drawable.point);
        iv2.setImageResource(R.drawable.point);
        iv3.setImageResource(R.drawable.point);

        switch (pageIndex){
            case 0:
                iv1.setImageResource(R.drawable.point_sel);
                iv1.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                iv2.getDrawable().setColorFilter(getResources().getColor(R.color.white_e5), PorterDuff.Mode.SRC_IN);
                break;
            case 1:
                iv2.setImageResource(R.drawable.point_sel);
                iv2.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                iv1.getDrawable().setColorFilter(getResources().getColor(R.color.white_e5), PorterDuff.Mode.SRC_IN);
                break;
            case 2:
                iv3.setImageResource(R.drawable.point_sel);
                iv3.getDrawable().setColorFilter(getResources().getColor(R.color.welcome_purple), PorterDuff.Mode.SRC_IN);
                iv1.getDrawable().setColorFilter(getResources().getColor(R.color.white_e5), PorterDuff.Mode.SRC_IN);
                break;

        }


    }
}
