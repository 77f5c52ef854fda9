/*
 * Runs the account-deletion screen: the user picks a reason from a radio group, may type details
 * in the box tied to that reason, and taps continue. The reason and text are queued for sending
 * through DbManagerTasks before a confirm dialog appears. Confirming shows a loading dialog and
 * starts MyTask, which clears the local database and then deletes the user's remote PlannerData
 * rows, PlannerPomodoro rows and user record in that order, each step started from the previous
 * step's callback. Sign-out then follows the stored login provider and ends in logOut(), which
 * resets sign-in flags and opens WelcomeActivity. The selected reason lives in reasonType, which
 * the radio, text, click and content handlers all read.
 */
package com.obrevio.planner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.db.PlannerDb;
import com.obrevio.planner.helper.DateFormatHelper;
import com.obrevio.planner.helper.DeleteAccountLoadingDialog;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.table.DbManagerTasks;
import com.obrevio.planner.table.DbManagerType;
import com.obrevio.planner.table.PlannerData;
import com.obrevio.planner.table.PlannerPomodoro;
import com.obrevio.planner.utils.StatusBarUtils;
import com.obrevio.planner.view.MyRadioGroup;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

/**
 * The activity is its own listener for radio changes, the continue click, and the text and touch
 * events of all six reason boxes, so each handler tells sources apart by view id or by the current
 * reasonType.
 */
public class DeleteAccountActivity extends BaseAppCompatActivity implements MyRadioGroup.OnCheckedChangeListener, View.OnClickListener, TextWatcher, View.OnTouchListener {

    /**
     * Login provider read from the "servertype" preference. Only "Google", "Facebook" and
     * "Twitter" are checked for; any other value, including the "" default, takes the plain
     * logOut() path.
     */
    private String serverType;
    /**
     * Signed-in user's id, or "" when the preference is missing. It goes out with the reason and
     * is the value matched against dataUserID, p_user_id and userID (and username for Twitter) in
     * the remote queries.
     */
    private String userID;
    /**
     * Opened in onCreate, read there for the ids and written by logOut().
     */
    private SharedPreferences sp;
    private Activity mActivity;

    /**
     * Reasons 1 to 5 and 8 each own a bordered layout, a text box and a length counter; reasons 6
     * and 7 have none, so their content is always empty.
     */
    private EditText reasonEt1;
    private LinearLayout reasonLayout1;
    private TextView reasonLimitTv1;
    private EditText reasonEt2;
    private LinearLayout reasonLayout2;
    private TextView reasonLimitTv2;
    private EditText reasonEt3;
    private LinearLayout reasonLayout3;
    private TextView reasonLimitTv3;
    private EditText reasonEt4;
    private LinearLayout reasonLayout4;
    private TextView reasonLimitTv4;
    private EditText reasonEt5;
    private LinearLayout reasonLayout5;
    private TextView reasonLimitTv5;

    private EditText reasonEt8;
    private LinearLayout reasonLayout8;
    private TextView reasonLimitTv8;

    /**
     * Stays disabled until the first radio choice, when showReasonTxt enables it, so onClick never
     * sees reasonType 0 from a fresh screen.
     */
    private TextView continue_tv;
    /**
     * Selected reason, 1 to 8, and 0 until the first choice. onTextChanged uses it to pick a
     * counter, onClick and getReasonContent to pick the text and the value sent.
     */
    private int reasonType;
    private PlannerDb db;
    private FirebaseEventHelper firebaseEventHelper;
    /**
     * Created only when the user confirms, just before MyTask starts, so showDeleteFailed, which
     * is reached only from MyTask's callbacks, finds it set.
     */
    private DeleteAccountLoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        mActivity = this;
        // Package name plus "_preferences" is the file Android uses for default shared
        // preferences, so these are the same values the default preference manager reads and
        // writes.
        sp = getSharedPreferences(getPackageName()+"_preferences", Context.MODE_PRIVATE);
        userID = sp.getString("userID", "");
        serverType = sp.getString("servertype", "");
        // MyTask uses this instance to clear local data before any remote deletion.
        db = PlannerDb.getInstance(this);
        firebaseEventHelper = FirebaseEventHelper.getInstance(this);
        initView();
    }

    private void initView() {

        // Needed only on the new style, where its state-list animator is cleared at the end of
        // this method.
        AppBarLayout app_appbar_layout = (AppBarLayout) findViewById(R.id.toolbar_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.delete_account_title));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        MyRadioGroup radio_group = (MyRadioGroup) findViewById(R.id.radio_group);
        radio_group.setOnCheckedChangeListener(this);

        reasonLayout1 = (LinearLayout) findViewById(R.id.reason_layout_1);
        reasonEt1 = (EditText) findViewById(R.id.reason_edit_1);
        reasonLimitTv1 = (TextView) findViewById(R.id.world_limit_tv_1);
        reasonLayout2 = (LinearLayout) findViewById(R.id.reason_layout_2);
        reasonEt2 = (EditText) findViewById(R.id.reason_edit_2);
        reasonLimitTv2 = (TextView) findViewById(R.id.world_limit_tv_2);
        reasonLayout3 = (LinearLayout) findViewById(R.id.reason_layout_3);
        reasonEt3 = (EditText) findViewById(R.id.reason_edit_3);
        reasonLimitTv3 = (TextView) findViewById(R.id.world_limit_tv_3);
        reasonLayout4 = (LinearLayout) findViewById(R.id.reason_layout_4);
        reasonEt4 = (EditText) findViewById(R.id.reason_edit_4);
        reasonLimitTv4 = (TextView) findViewById(R.id.world_limit_tv_4);
        reasonLayout5 = (LinearLayout) findViewById(R.id.reason_layout_5);
        reasonEt5 = (EditText) findViewById(R.id.reason_edit_5);
        reasonLimitTv5 = (TextView) findViewById(R.id.world_limit_tv_5);
        reasonLayout8 = (LinearLayout) findViewById(R.id.reason_layout_8);
        reasonEt8 = (EditText) findViewById(R.id.reason_edit_8);
        reasonLimitTv8 = (TextView) findViewById(R.id.world_limit_tv_8);

        continue_tv = (TextView) findViewById(R.id.continue_tv);
        // Disabled here and enabled only by showReasonTxt, so continuing needs a reason to have
        // been picked.
        continue_tv.setEnabled(false);

        continue_tv.setOnClickListener(this);

        // One watcher serves all six boxes; onTextChanged is not told which box changed, so it
        // updates the counter chosen by reasonType.
        reasonEt1.addTextChangedListener(this);
        reasonEt2.addTextChangedListener(this);
        reasonEt3.addTextChangedListener(this);
        reasonEt4.addTextChangedListener(this);
        reasonEt5.addTextChangedListener(this);
        reasonEt8.addTextChangedListener(this);

        // Lets a box whose text overflows scroll its own content instead of the enclosing scroll
        // view taking the gesture; see onTouch.
        reasonEt1.setOnTouchListener(this);
        reasonEt2.setOnTouchListener(this);
        reasonEt3.setOnTouchListener(this);
        reasonEt4.setOnTouchListener(this);
        reasonEt5.setOnTouchListener(this);
        reasonEt8.setOnTouchListener(this);

        // Dark mode gives the same dark bar, white title and dark borders in both styles; the
        // styles differ in the back icon, the light-mode bar colours, and the app bar animator.
        // The third StatusBarUtils argument is true only in new-style light mode, where the bar is
        // white.
        if (MyApplication.isUseNewStyle){
            toolbar.setNavigationIcon(R.drawable.icon_back_new_style);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                reasonDrawable(0);
            }else {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.white),true);
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                toolbar.setTitleTextColor(getResources().getColor(R.color.title_color_new_style));
                reasonDrawable(1);
            }
            // AppBarLayout uses its state-list animator to set its elevation, so clearing it keeps
            // the new-style bar from animating a shadow.
            app_appbar_layout.setStateListAnimator(null);
        }else {
            toolbar.setNavigationIcon(R.drawable.mobprojectback);
            if (MyApplication.isDarkMode){
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar_dark),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar_dark));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                reasonDrawable(0);
            }else {
                StatusBarUtils.setColor(this,getResources().getColor(R.color.title_bar),false);
                toolbar.setBackgroundColor(getResources().getColor(R.color.title_bar));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                reasonDrawable(1);
            }
        }
    }

    /**
     * 0 applies the dark border, 1 the light one; any other value leaves the backgrounds
     * unchanged. All six layouts are themed at once so whichever box is shown later already
     * matches.
     */
    private void reasonDrawable(int type) {
        switch (type){
            case 0:
                reasonLayout1.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                reasonLayout2.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                reasonLayout3.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                reasonLayout4.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                reasonLayout5.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                reasonLayout8.setBackgroundResource(R.drawable.other_reason_border_dark_drawable);
                break;
            case 1:
                reasonLayout1.setBackgroundResource(R.drawable.other_reason_border_drawable);
                reasonLayout2.setBackgroundResource(R.drawable.other_reason_border_drawable);
                reasonLayout3.setBackgroundResource(R.drawable.other_reason_border_drawable);
                reasonLayout4.setBackgroundResource(R.drawable.other_reason_border_drawable);
                reasonLayout5.setBackgroundResource(R.drawable.other_reason_border_drawable);
                reasonLayout8.setBackgroundResource(R.drawable.other_reason_border_drawable);
                break;
        }
    }

    /**
     * Returns true for every item after the superclass has run, so each selection counts as
     * consumed; only Up closes the screen, with nothing sent and the keyboard hidden through
     * reasonEt1 first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if(item.getItemId() == android.R.id.home) {
            Utils.hideKeyboard(reasonEt1);
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // The reason is queued for sending before the confirm dialog is built, so it goes out
        // whether the user then deletes, cancels or dismisses the dialog. For reasons 6 and 7 the
        // content is "".
        if (view.getId() == R.id.continue_tv){
            firebaseEventHelper.logDeleteAccountEvent(9);
            String content = getReasonContent(reasonType);
            DbManagerTasks dbManagerTasks = new DbManagerTasks(mActivity,PlannerDb.getInstance(mActivity));
            dbManagerTasks.setDeleteAccount(reasonType, content,userID);
            dbManagerTasks.backgroundStart(DbManagerType.SEND_DELETE_ACCOUNT_REASON);

            // This logger call gets reasonType (1 to 8), while the other two calls in this flow
            // pass fixed codes 9 and 10.
            firebaseEventHelper.logDeleteAccountEvent(reasonType);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setTitle(mActivity.getResources().getString(R.string.delete_account_title));
            builder.setMessage(mActivity.getResources().getString(R.string.delete_account_confirm_message));

            builder.setPositiveButton(mActivity.getResources().getString(R.string.action_delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    firebaseEventHelper.logDeleteAccountEvent(10);
                    // The loading dialog is not dismissed here. It stays up until logOut()
                    // finishes the activity or a remote step fails.
                    dialog = new DeleteAccountLoadingDialog();
                    dialog.show(getSupportFragmentManager(), "");
                    new MyTask().execute();
                }
            });

            // Cancel closes the whole screen rather than returning to the reason list.
            builder.setNegativeButton(mActivity.getResources().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            AlertDialog alert = builder.create();
            // A touch outside dismisses the dialog without running either button, so nothing is
            // deleted and the activity stays open with continue still enabled.
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        }
    }

    /**
     * Only toggles whether the parent may intercept; returning false leaves the event to the
     * EditText's own handling, so cursor placement, typing and inner scrolling still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if ((v.getId() ==R.id.reason_edit_1 && canVerticalScroll(reasonEt1))||
                (v.getId() ==R.id.reason_edit_2 && canVerticalScroll(reasonEt2))||
                (v.getId() ==R.id.reason_edit_3 && canVerticalScroll(reasonEt3))||
                (v.getId() ==R.id.reason_edit_4 && canVerticalScroll(reasonEt4))||
                (v.getId() ==R.id.reason_edit_5 && canVerticalScroll(reasonEt5))||
                (v.getId() ==R.id.reason_edit_8 && canVerticalScroll(reasonEt8))) {
            //当前触摸的是EditText并且EditText需要滑动时，通知父类，让它不要干扰
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                //手指松开时EditText不需要滑动了，要通知父类可以干扰
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * True when the text wraps to more lines than the box shows, e.g. 7 lines in a box of max 5
     * lines; then onTouch blocks the parent. With 3 lines it is false and the parent scrolls as
     * usual.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * An id not in the list leaves reasonType unchanged but still refreshes the boxes and enables
     * continue.
     */
    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.reason_button_1:
                reasonType = 1;
                break;
            case R.id.reason_button_2:
                reasonType = 2;
                break;
            case R.id.reason_button_3:
                reasonType = 3;
                break;
            case R.id.reason_button_4:
                reasonType = 4;
                break;
            case R.id.reason_button_5:
                reasonType = 5;
                break;
            case R.id.reason_button_6:
                reasonType = 6;
                break;
            case R.id.reason_button_7:
                reasonType = 7;
                break;
            case R.id.reason_button_8:
                reasonType = 8;
                break;

        }

        showReasonTxt(reasonType);

    }

    /**
     * Hides every box and counter and drops focus, so a field hidden by a new choice keeps no
     * focus or keyboard input. The typed text itself is kept, so picking the reason again brings
     * it back.
     */
    private void defaultReasonTxtVisible() {
        reasonLayout1.setVisibility(View.GONE);
        reasonLimitTv1.setVisibility(View.GONE);
        reasonEt1.clearFocus();

        reasonLayout2.setVisibility(View.GONE);
        reasonLimitTv2.setVisibility(View.GONE);
        reasonEt2.clearFocus();

        reasonLayout3.setVisibility(View.GONE);
        reasonLimitTv3.setVisibility(View.GONE);
        reasonEt3.clearFocus();

        reasonLayout4.setVisibility(View.GONE);
        reasonLimitTv4.setVisibility(View.GONE);
        reasonEt4.clearFocus();

        reasonLayout5.setVisibility(View.GONE);
        reasonLimitTv5.setVisibility(View.GONE);
        reasonEt5.clearFocus();

        reasonLayout8.setVisibility(View.GONE);
        reasonLimitTv8.setVisibility(View.GONE);
        reasonEt8.clearFocus();
    }

    /**
     * For reasons 6 and 7 every box stays hidden but continue is still enabled, since those
     * reasons need no text.
     */
    private void showReasonTxt(int reasonType) {
        defaultReasonTxtVisible();

        continue_tv.setEnabled(true);

        setEditFocus(reasonType);


        switch (reasonType){
            case 1:
                reasonLayout1.setVisibility(View.VISIBLE);
                reasonLimitTv1.setVisibility(View.VISIBLE);
                break;
            case 2:
                reasonLayout2.setVisibility(View.VISIBLE);
                reasonLimitTv2.setVisibility(View.VISIBLE);
                break;
            case 3:
                reasonLayout3.setVisibility(View.VISIBLE);
                reasonLimitTv3.setVisibility(View.VISIBLE);
                break;
            case 4:
                reasonLayout4.setVisibility(View.VISIBLE);
                reasonLimitTv4.setVisibility(View.VISIBLE);
                break;
            case 5:
                reasonLayout5.setVisibility(View.VISIBLE);
                reasonLimitTv5.setVisibility(View.VISIBLE);
                break;
            case 8:
                reasonLayout8.setVisibility(View.VISIBLE);
                reasonLimitTv8.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Makes the selected box focusable and focuses it, then puts the cursor after any text typed
     * earlier, e.g. 12 characters places it at 12. Reasons 6, 7 and 0 focus nothing.
     */
    private void setEditFocus(int reason) {
        switch (reason){
            case 1:
                reasonEt1.setFocusable(true);
                reasonEt1.setFocusableInTouchMode(true);
                reasonEt1.requestFocus();
                reasonEt1.setSelection(reasonEt1.getText().length());
                break;
            case 2:
                reasonEt2.setFocusable(true);
                reasonEt2.setFocusableInTouchMode(true);
                reasonEt2.requestFocus();
                reasonEt2.setSelection(reasonEt2.getText().length());

                break;
            case 3:
                reasonEt3.setFocusable(true);
                reasonEt3.setFocusableInTouchMode(true);
                reasonEt3.requestFocus();
                reasonEt3.setSelection(reasonEt3.getText().length());

                break;
            case 4:
                reasonEt4.setFocusable(true);
                reasonEt4.setFocusableInTouchMode(true);
                reasonEt4.requestFocus();
                reasonEt4.setSelection(reasonEt4.getText().length());
                break;

            case 5:
                reasonEt5.setFocusable(true);
                reasonEt5.setFocusableInTouchMode(true);
                reasonEt5.requestFocus();
                reasonEt5.setSelection(reasonEt5.getText().length());
                break;
            case 8:
                reasonEt8.setFocusable(true);
                reasonEt8.setFocusableInTouchMode(true);
                reasonEt8.requestFocus();
                reasonEt8.setSelection(reasonEt8.getText().length());
                break;
        }
    }

    /**
     * Unused by this screen but required by TextWatcher; only onTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Counts the whole current text s, not just the changed span; 42 characters shows "42/300".
     * The 300 appears only in this label. Because the watcher is shared, the counter written is
     * the selected reason's, which matches the one box that is visible.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        String limitTxt = length + "/300";
        switch (reasonType){
            case 1:
                reasonLimitTv1.setText(limitTxt);
                break;
            case 2:
                reasonLimitTv2.setText(limitTxt);
                break;
            case 3:
                reasonLimitTv3.setText(limitTxt);
                break;
            case 4:
                reasonLimitTv4.setText(limitTxt);
                break;
            case 5:
                reasonLimitTv5.setText(limitTxt);
                break;
            case 8:
                reasonLimitTv8.setText(limitTxt);
                break;

        }
    }

    /**
     * Required by TextWatcher; nothing happens after the change.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns the selected box's current text; reasonType 0, 6, 7 or any value without a box
     * leaves the initial "".
     */
    private String getReasonContent(int reasonType){
        String reasonContent = "";
        switch (reasonType){
            case 1:
                reasonContent = reasonEt1.getText().toString();
                break;
            case 2:
                reasonContent = reasonEt2.getText().toString();
                break;
            case 3:
                reasonContent = reasonEt3.getText().toString();
                break;
            case 4:
                reasonContent = reasonEt4.getText().toString();
                break;
            case 5:
                reasonContent = reasonEt5.getText().toString();
                break;
            case 8:
                reasonContent = reasonEt8.getText().toString();
                break;
        }
        return reasonContent;
    }

    /**
     * Builds a Google client with default sign-in plus email only so signOut() can be called on
     * it; logOut() follows from the callback.
     */
    private void signOutFromGooglePlus() {

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();

        GoogleSignInClient client = GoogleSignIn.getClient(mActivity, gso);

        // The task result is never checked, so logOut() runs after a failed sign-out as well as a
        // successful one. The listener is tied to the activity, so Play services drops it when the
        // activity stops.
        client.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                logOut();
            }
        });
    }

    /**
     * Acts only on a current, unexpired token: logs out through LoginManager and clears the stored
     * token. Any exception is printed and swallowed, so the caller's following logOut() still
     * runs.
     */
    private void signOutFromFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            try {
                LoginManager.getInstance().logOut();
                AccessToken.setCurrentAccessToken(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the Parse session and resets four sign-in flags before leaving. WelcomeActivity is
     * started before finish(), so the user lands there rather than on the previous screen; the
     * widget refresh comes last and uses mActivity.
     */
    private void logOut() {
        ParseUser.logOut();

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("hassingin", false);
        editor.putBoolean("skip_account",false);
        editor.putBoolean("skip_visible", true);
        editor.putBoolean("back_icon_visible",false);
        editor.apply();

        Intent intent = new Intent();
        intent.setClass(mActivity, WelcomeActivity.class);
        startActivity(intent);
        finish();
        DateFormatHelper.refreshWidgetService(mActivity);
    }

    /**
     * Google calls logOut() from the sign-out callback instead of here, so logOut() runs only once
     * the Google client has finished signing out. signOutFromFacebook() never leaves the screen by
     * itself, so logOut() must follow it.
     */
    private void signOutByServerType() {
        if (serverType.equals("Google")) {
            signOutFromGooglePlus();
        } else if (serverType.equals("Facebook")) {
            signOutFromFacebook();
            logOut();
        } else {
            logOut();
        }
    }

    /**
     * dismissAllowingStateLoss avoids an exception when the callback arrives after the activity
     * state was saved. The message goes to a toast and the screen stays open with continue
     * enabled, so deletion can be started again; local data is already gone by this point.
     */
    private void showDeleteFailed(ParseException e) {
        e.printStackTrace();
        dialog.dismissAllowingStateLoss();
        Toast.makeText(mActivity, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs the local clear off the main thread and starts the first remote query; the later steps
     * run in Parse background callbacks that go on after doInBackground returns null. There is no
     * onPostExecute.
     */
    class MyTask extends AsyncTask<Void, Void,Void>{

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Local data is removed first and stays removed even if a later remote step fails.
                db.deleteLocalData();

                ParseQuery<PlannerData> query = PlannerData.getQuery();
                query.whereEqualTo("dataUserID", userID);
                // Each remote step starts only from the previous query's callback: PlannerData by
                // dataUserID, then PlannerPomodoro by p_user_id, then the user by userID. If any
                // query or delete returns an error, the chain stops and logOut() is never reached.
                query.findInBackground(new FindCallback<PlannerData>() {
                    @Override
                    public void done(List<PlannerData> objects, ParseException e) {
                        if (e == null) {
                            boolean success = true;
                            // success becomes false whenever rows were found, so this pass only
                            // deletes; the Pomodoro stage starts only from a re-query that finds
                            // nothing. With 250 rows: deletes of 100, 100 and 50, then an empty
                            // find moves on.
                            if (objects.size() > 0) {
                                success = false;
                                // Once these are deleted the query runs again (a find returns at
                                // most 100), and the chain goes on when it finds none left.
                                ParseObject.deleteAllInBackground(objects, e1 -> {
                                    if (e1 != null) {
                                        showDeleteFailed(e1);
                                        return;
                                    }
                                    // Inside the lambda, this is the enclosing anonymous
                                    // FindCallback, so the same done() handles the re-query with
                                    // the same dataUserID filter.
                                    query.findInBackground(this);
                                });
                            }

                            if (success) {

                                // Same delete-and-requery loop as above, keyed on p_user_id; it
                                // ends in the user-record step only when a find returns no rows.
                                ParseQuery<PlannerPomodoro> query1 = PlannerPomodoro.getQuery();
                                query1.whereEqualTo("p_user_id", userID);
                                query1.findInBackground(new FindCallback<PlannerPomodoro>() {

                                    public void done(List<PlannerPomodoro> objs, ParseException e) {
                                        if (e == null) {
                                            boolean success1 = true;
                                            if (objs.size() > 0) {
                                                success1 = false;
                                                ParseObject.deleteAllInBackground(objs, e1 -> {
                                                    if (e1 != null) {
                                                        showDeleteFailed(e1);
                                                        return;
                                                    }
                                                    // As above, this is the enclosing FindCallback, so
                                                    // the re-query lands in this same done().
                                                    query1.findInBackground(this);
                                                });
                                            }

                                            if (success1) {

                                                // User records come from the Parse user class,
                                                // matched on its userID column.
                                                ParseQuery<ParseUser> query2 = ParseQuery.getQuery(ParseUser.class);
                                                query2.whereEqualTo("userID", userID);
                                                query2.findInBackground(new FindCallback<ParseUser>() {
                                                    @Override
                                                    public void done(List<ParseUser> objects, ParseException e) {
                                                        if (e == null) {
                                                            if (objects.size() > 0) {

                                                                // Twitter accounts are matched on the username
                                                                // column as well as userID. Every matching user is
                                                                // deleted, and each successful delete calls logOut().
                                                                if (serverType.equals("Twitter")) {
                                                                    // Only users whose username equals userID are
                                                                    // deleted; the rest of the list is skipped.
                                                                    for (ParseUser user : objects) {
                                                                        String username = user.getString("username");
                                                                        if (username.equals(userID)) {
                                                                            user.deleteInBackground(new DeleteCallback() {
                                                                                @Override
                                                                                public void done(ParseException e) {
                                                                                    if (e != null) {
                                                                                        showDeleteFailed(e);
                                                                                        return;
                                                                                    }
                                                                                    // On the Twitter path logOut() is called directly
                                                                                    // instead of signOutByServerType(), so no provider
                                                                                    // sign-out runs.
                                                                                    logOut();
                                                                                }
                                                                            });
                                                                        }
                                                                    }
                                                                } else {
                                                                    // Only the first match is deleted; after a
                                                                    // successful delete the provider-specific sign-out
                                                                    // runs and ends in logOut().
                                                                    ParseUser user = objects.get(0);
                                                                    user.deleteInBackground(new DeleteCallback() {
                                                                        @Override
                                                                        public void done(ParseException e) {
                                                                            if (e != null) {
                                                                                showDeleteFailed(e);
                                                                                return;
                                                                            }
                                                                            signOutByServerType();
                                                                        }
                                                                    });

                                                                }

                                                            } else {
                                                                // No user row matched, so the delete is skipped and
                                                                // sign-out runs directly.
                                                                signOutByServerType();
                                                            }

                                                        } else {
                                                            showDeleteFailed(e);
                                                        }
                                                    }
                                                });

                                            }
                                        } else {
                                            showDeleteFailed(e);
                                        }

                                    }
                                });

                            }
                        } else {
                            showDeleteFailed(e);
                        }
                    }
                });
            }catch (Exception e){
                // Catches only failures thrown synchronously here, from deleteLocalData or from
                // setting up the first query, and just prints them; errors from remote calls
                // arrive through the callbacks and go to showDeleteFailed.
                e.printStackTrace();
            }

            return null;
        }
    }
}
