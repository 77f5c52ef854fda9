package com.obrevio.planner.large.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.obrevio.planner.MyApplication;
import com.obrevio.planner.R;
import com.obrevio.planner.activity.BaseAppCompatActivity;
import com.obrevio.planner.focus.count_down.CountDownUpdateUIListener;
import com.obrevio.planner.helper.BitmapHelper;
import com.obrevio.planner.helper.PurchaseHelper;
import com.obrevio.planner.implement.SyncInterface;
import com.obrevio.planner.large.fragment.NoteFragment;
import com.obrevio.planner.large.fragment.TasksFragment;
import com.obrevio.planner.large.fragment.new_style.CalendarsFragment;
import com.parse.GetDataCallback;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;

public class MainActivity extends BaseAppCompatActivity implements View.OnClickListener, SyncInterface, PurchaseHelper.PurchaseHelperListener, CountDownUpdateUIListener {


    private ImageView icon_iv;
    private LinearLayout special_layout;
    private TextView special_tv;


    private ImageView month_iv;
    private ImageView week_iv;
    private ImageView day_iv;
    private RelativeLayout today_rl;
    private RelativeLayout year_lin;


    private ImageView tasks_iv;
    private ImageView notes_iv;

    private ImageView focus_iv;

    private ImageView day_port_iv;
    private ImageView week_port_iv;
    private ImageView month_port_iv;

    private ImageView tasks_port_iv;

    private ImageView notes_port_iv;

    private ImageView focus_port_iv;

    private boolean hasSkip;
    private String serverType;

    private String userID;
    private SharedPreferences sp;

    private Fragment fragment ;

    private boolean isGold;
    private Activity mActivity;



    private ImageView user_icon_iv;
    private TextView name_tv;
    private TextView email_tv;
    private ImageView upgrade_iv;

    Runnable runnable;



    /**
     * Fills the account header. A user who has not skipped and has a user ID gets an icon, a name
     * and a tier badge. On the Parse server these come from the current ParseUser; on any other
     * server they come from preferences. A user with no ID who has not skipped sees the default
     * icon and the no-account texts. A user who skipped leaves every view unchanged.
     */
    private void userInfo(){
        if (!hasSkip && !TextUtils.isEmpty(userID)) {
            if (serverType.equals("Parse")) {
                ParseUser parseUser = ParseUser.getCurrentUser();
                if (parseUser != null) {
                    ParseFile parseFile = parseUser.getParseFile("userIconFile");
                    if (parseFile != null){
                        // This callback runs after the download. Either icon view may be null, so
                        // each one is checked before use.
                        parseFile.getDataInBackground((GetDataCallback) (data, e) -> {
                            if (e == null) {
                                try {
                                    Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                                    BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                                    if (icon_iv != null){
                                        icon_iv.setImageDrawable(db);
                                    }
                                    if (user_icon_iv != null){
                                        user_icon_iv.setImageDrawable(db);
                                    }
                                    // Cache the downloaded icon locally
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality argument of 100 has no
                                    // effect.
                                    iconBit.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    byte[] appicon = baos.toByteArray();
                                    // The bytes are stored as Base64 text under "iconstring", the
                                    // same key read back in the fallback below and for non-Parse
                                    // servers.
                                    String iconstring = Base64.encodeToString(appicon, Base64.DEFAULT);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("iconstring", iconstring);
                                    editor.apply();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                    }else {
                        // With no remote file, the cached icon is used, and the default icon only
                        // when nothing is cached.
                        String iconstring = sp.getString("iconstring", "");
                        if (!TextUtils.isEmpty(iconstring)) {
                            byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                            Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                            BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                            if (icon_iv != null){
                                icon_iv.setImageDrawable(db);
                            }
                            if (user_icon_iv != null){
                                user_icon_iv.setImageDrawable(db);
                            }
                        }else {
                            if (icon_iv != null){
                                icon_iv.setImageResource(R.drawable.defaulticon);
                            }
                            if (user_icon_iv != null){
                                user_icon_iv.setImageResource(R.drawable.defaulticon);
                            }
                        }
                    }

                    if (name_tv != null){
                        name_tv.setText(parseUser.getString("showName"));
                    }
                    if (email_tv != null){
                        email_tv.setVisibility(View.VISIBLE);
                        email_tv.setText(parseUser.getString("showEmail"));
                    }
                }
            }else {
                String showName = sp.getString("showname", "");
                String iconstring = sp.getString("iconstring", "");
                // The name is cached from the ParseUser once. When there is no user, an empty name
                // is stored, so the lookup is tried again on the next call.
                if (TextUtils.isEmpty(showName)) {
                    ParseUser parseUser = ParseUser.getCurrentUser();
                    if (parseUser != null){
                        showName = parseUser.getString("showName");
                    }
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("showname", showName);
                    editor.apply();
                }
                if (name_tv != null){
                    name_tv.setText(showName);
                }

                if (icon_iv != null){
                    if (TextUtils.isEmpty(iconstring)) {
                        icon_iv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                        Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                        BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                        icon_iv.setImageDrawable(db);
                    }
                }
                if (user_icon_iv != null){
                    if (TextUtils.isEmpty(iconstring)) {
                        user_icon_iv.setImageResource(R.drawable.defaulticon);
                    } else {
                        byte[] appicon = Base64.decode(iconstring, Base64.DEFAULT);
                        Bitmap iconBit = BitmapHelper.toRoundBitmap(BitmapFactory.decodeByteArray(appicon, 0, appicon.length));
                        BitmapDrawable db = new BitmapDrawable(getResources(), iconBit);
                        user_icon_iv.setImageDrawable(db);
                    }
                }
                if (email_tv != null){
                    // No email is shown outside the Parse server.
                    email_tv.setVisibility(View.GONE);
                }
            }

            // vip1 marks gold users and vip2 everyone else.
            if (isGold){
                upgrade_iv.setImageResource(R.drawable.vip1);
            }else {
                upgrade_iv.setImageResource(R.drawable.vip2);
            }
        }else {
            if (!hasSkip){
                if (icon_iv != null){
                    icon_iv.setImageResource(R.drawable.defaulticon);
                }
                if (user_icon_iv != null){
                    user_icon_iv.setImageResource(R.drawable.defaulticon);
                }
                if (name_tv != null){
                    name_tv.setText(mActivity.getResources().getString(R.string.no_account_label));
                }
                if (email_tv != null){
                    email_tv.setText(mActivity.getResources().getString(R.string.no_account_message));
                }
            }

        }

    }

    /**
     * Shows or hides the promotion banner. Nothing happens when the layout has no banner view.
     */
    private void showSpecialLayout() {
        if (special_layout != null) {
            // In the new style the activity's own banner is always hidden. Only the three listed
            // fragment types are told to refresh theirs; any other fragment gets nothing.
            if (MyApplication.isUseNewStyle) {
                special_layout.setVisibility(View.GONE);
                if (fragment != null) {
                    if (fragment instanceof CalendarsFragment) {
                        ((CalendarsFragment) fragment).refreshSpecialLayout();
                    } else if (fragment instanceof NoteFragment) {
                        ((NoteFragment) fragment).refreshSpecialLayout();
                    } else if (fragment instanceof TasksFragment) {
                        ((TasksFragment) fragment).refreshSpecialLayout();
                    }
                }
            } else {
                {
                    // Gold users never see the banner.
                    if (!sp.getBoolean("isgold", false)) {
                        String specail_price = sp.getString("special_price", "");
                        // On these holiday flags the banner stays hidden, even when a 24-hour
                        // promotion is pending.
                        if (MyApplication.isChristmasDay || MyApplication.isNewYear) {
                            special_layout.setVisibility(View.GONE);
                        } else {
                            if (sp.getBoolean("show_24_hour_promotion_banner", false) && !TextUtils.isEmpty(specail_price)) {
                                special_tv.setTextColor(getResources().getColor(R.color.white));
                                special_layout.setBackgroundResource(R.drawable.limited_window_pad);
                                // The "X" in the message is replaced with the saved price. The
                                // check above means an empty price never gets this far.
                                CharSequence banner_24_hour = getResources().getString(R.string.banner_24_hour_promotion_message).replace("X", specail_price);
                                special_tv.setText(banner_24_hour);
                                long showSpecialTime = sp.getLong("show_special_start_time", 0);
                                long netTimeDev = sp.getLong("network_time_difference", 0);
                                // The saved start time is shifted by the saved network time
                                // difference so that it can be compared with the local clock. With
                                // start 1,000,000 and difference 200,000, the banner counts from
                                // 800,000.
                                long startTime = showSpecialTime - netTimeDev;
                                long diff = System.currentTimeMillis() - startTime;
                                // The promotion banner expires 24 hours after it was first shown
                                if (diff > 24 * 60 * 60 * 1000) {
                                    special_layout.setVisibility(View.GONE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    // Once the banner expires, its flag is cleared. Later calls
                                    // then hide it in the branch below without computing the time
                                    // again.
                                    editor.putBoolean("is_show_24_limited_offer", true);
                                    editor.putBoolean("show_24_hour_promotion_banner", false);
                                    editor.apply();
                                } else {
                                    // Removing the callback before posting keeps only one copy of
                                    // the runnable queued, even when this method runs again while
                                    // the banner is visible.
                                    handler.removeCallbacks(runnable);
                                    special_layout.setVisibility(View.VISIBLE);
                                    handler.post(runnable);
                                }
                            } else {
                                special_layout.setVisibility(View.GONE);
                            }
                        }

                    }else {
                        special_layout.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * Every field used here must already be bound. Clicks from both the plain and the _port views
     * are handled by this activity.
     */
    public void registerListener(){
        today_rl.setOnClickListener(this);
        year_lin.setOnClickListener(this);
        day_iv.setOnClickListener(this);
        week_iv.setOnClickListener(this);
        month_iv.setOnClickListener(this);
        tasks_iv.setOnClickListener(this);

        notes_iv.setOnClickListener(this);

        focus_iv.setOnClickListener(this);


        day_port_iv.setOnClickListener(this);
        week_port_iv.setOnClickListener(this);
        month_port_iv.setOnClickListener(this);
        tasks_port_iv.setOnClickListener(this);
        notes_port_iv.setOnClickListener(this);

        focus_port_iv.setOnClickListener(this);
    }





}
