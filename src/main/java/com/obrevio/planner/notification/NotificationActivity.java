/*
 * Acts as a trampoline for notification taps: it reads the "type" extra, picks a destination
 * activity and its extras, starts it and finishes itself without showing any UI. Each handled type
 * uses the same destination rule. WelcomeActivity is chosen while the user has neither signed in
 * nor skipped the account step; otherwise the tablet or phone main screen is chosen by
 * Utils.isTablet. Any exception during routing is printed, and the activity still finishes.
 */
package com.obrevio.planner.notification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrevio.planner.activity.NewMainActivity;
import com.obrevio.planner.activity.WelcomeActivity;
import com.obrevio.planner.dao.DOEvent;
import com.obrevio.planner.helper.Utils;
import com.obrevio.planner.large.activity.MainActivity;

public class NotificationActivity extends Activity {
    /**
     * Stays 0 when the launch intent has no extras, and Bundle.getInt also yields 0 for a missing
     * key, so both cases fall into case 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // MODE_MULTI_PROCESS makes the preferences reload from disk when the file has changed,
            // so flags written by another process are seen here.
            SharedPreferences prefs = getSharedPreferences(getPackageName() + "_preferences", MODE_MULTI_PROCESS);
            boolean hassingin = prefs.getBoolean("hassingin", false);
            boolean skipAccount = prefs.getBoolean("skip_account", false);
            Intent intent = new Intent();
            Bundle bundle1 = getIntent().getExtras();
            if (bundle1 != null) {
                type = bundle1.getInt("type");
            }
            // Any other type leaves the intent without a target, so starting it fails and the activity just finishes
            switch (type) {
                // Plain open: only the destination is set, with no extras.
                case 0:

                    if (!hassingin && !skipAccount) {
                        intent.setClass(this, WelcomeActivity.class);
                    } else {
                        if (Utils.isTablet(this)) {
                            intent.setClass(this, MainActivity.class);
                        } else {
                            intent.setClass(this, NewMainActivity.class);
                        }
                    }
                    break;
                case 1:
                    // Case 1 is only reached with non-null extras, because a null bundle leaves
                    // type at 0, so bundle1 can be read below. whichview 0 and alarmhowtoin 2 go
                    // to whichever destination is chosen, welcome screen included.
                    Bundle bundle = new Bundle();
                    bundle.putInt("whichview", 0);
                    bundle.putInt("alarmhowtoin", 2);
                    // The key read is "TpLocalPK" and the key written is "tpLocalPk"; an empty or
                    // missing value is not forwarded.
                    String pk = bundle1.getString("TpLocalPK");
                    if (!TextUtils.isEmpty(pk)) {
                        bundle.putString("tpLocalPk", pk);
                    }
                    if (!hassingin && !skipAccount) {
                        intent.setClass(this, WelcomeActivity.class);
                    } else {
                        if (Utils.isTablet(this)) {
                            intent.setClass(this, MainActivity.class);
                        } else {
                            intent.setClass(this, NewMainActivity.class);
                        }
                    }
                    intent.putExtras(bundle);
                    break;
                case 2:
                    DOEvent doevent = null;
                    if (bundle1 != null) {
                        // Without a serializable "doevent", nothing is set on the intent, so this
                        // type ends like an unknown one. On the welcome path the event is not
                        // forwarded; only the main screens receive whichview 0, the event and
                        // alarmhowtoin 1.
                        if (bundle1.getSerializable("doevent") != null) {
                            doevent = (DOEvent) bundle1.getSerializable("doevent");
                            if (!hassingin && !skipAccount) {
                                intent.setClass(this, WelcomeActivity.class);
                            } else {
                                if (Utils.isTablet(this)) {
                                    intent.setClass(this, MainActivity.class);
                                } else {
                                    intent.setClass(this, NewMainActivity.class);
                                }
                                Bundle bundle2 = new Bundle();
                                bundle2.putInt("whichview", 0);
                                bundle2.putSerializable("doevent", doevent);
                                bundle2.putInt("alarmhowtoin", 1);
                                intent.putExtras(bundle2);

                            }
                            // The MAIN action with the LAUNCHER category makes the intent look
                            // like a launcher start; it is set for both destinations.
                            intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        }
                    }
                    break;
                case 3:
                    // whichview 1 with alarmhowtoin 3, and no payload taken from the notification.
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("whichview", 1);
                    bundle2.putInt("alarmhowtoin", 3);
                    if (!hassingin && !skipAccount) {
                        intent.setClass(this, WelcomeActivity.class);
                    } else {
                        if (Utils.isTablet(this)) {
                            intent.setClass(this, MainActivity.class);
                        } else {
                            intent.setClass(this, NewMainActivity.class);
                        }
                    }
                    intent.putExtras(bundle2);
                    break;
                default:
                    break;
            }


            // finish follows startActivity, so this activity leaves no entry of its own on the
            // back stack.
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }
}
