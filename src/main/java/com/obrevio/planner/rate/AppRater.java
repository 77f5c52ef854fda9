/*
 * Decides from counters and timestamps in shared preferences whether to show the rate-me dialog or
 * the register dialog on the given activity. Each method first returns early if a stop flag in its
 * own preference group is set. It then compares the time elapsed since an account or skip
 * timestamp, and since the last prompt, against one-day and three-day windows.
 * RateMeDialogFragment writes the rate-me flag and last-prompt time under the same "app_rater_new"
 * group and key names.
 */
package com.obrevio.planner.rate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obrevio.planner.R;
import com.obrevio.planner.fragment.RegisterDialogFragment;
import com.obrevio.planner.helper.FirebaseEventHelper;
import com.obrevio.planner.helper.Utils;

public class AppRater {
	private final static String DEFAULT_PREF_GROUP = "app_rater_new";
	private final static String DEFAULT_PREFERENCE_DOT_SHOW = "flag_show";
	private final static String DEFAULT_LAUNCH_TIME = "first_launch_time";
	private final static String DEFAULT_REGISTER_GROUP = "app_register";
	private final static String DEFAULT_REGISTER_DOT_SHOW = "register_show";
	private final static String DEFAULT_REGISTER_LAUNCH_TIME = "first_register_launch_time";

	private final static long day = 24 * 60 * 60 * 1000;
	private final static long days3 = 3 * day;
	public static void showRateMe(Activity activity) {
		SharedPreferences pref = activity.getSharedPreferences(DEFAULT_PREF_GROUP, Context.MODE_PRIVATE); // 私有数据


		// Set to true by RateMeDialogFragment once the user rates or answers a second time, which
		// stops this prompt permanently.
		boolean isBuyGraphColor = pref.getBoolean(DEFAULT_PREFERENCE_DOT_SHOW, false);
		if (isBuyGraphColor) {
			return;
		}

		SharedPreferences mSharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		String masterID = mSharedPreferences.getString("userID", "");


		long created_time = mSharedPreferences.getLong(masterID + "_CreatedAt", 0);
		// With no user ID and no per-user creation time, the skip timestamp is used; if that is
		// absent too, created_time stays 0, so the age checks below always pass.
		if (created_time==0&&TextUtils.isEmpty(masterID)){
			created_time = mSharedPreferences.getLong("skip_account_time", 0);
		}
		String account_version_info = mSharedPreferences.getString(
				masterID + "_version_info", "");


		int createDataCount = mSharedPreferences.getInt(masterID + "_create_data_count", 0); // 多少数据
		int openAppcount = mSharedPreferences.getInt(activity.getString(R.string.open_app_key), 0);//多少次打开
		boolean mAllowShow = false;

		// Checked users need three days since creation, more than five opens and at least three
		// created items; others need one day and more than three opens. Both also need
		// first_launch_time unset or three days old; for example, creation four days ago, six
		// opens, three items and no launch time gives true for a checked user.
		boolean isCheckUser = Utils.isCheckUser(activity, account_version_info);
		if (isCheckUser) {
			mAllowShow = (System.currentTimeMillis() - created_time) >= days3  &&  openAppcount > 5 && createDataCount >= 3 && !isBuyGraphColor
					&& ((pref.getLong(DEFAULT_LAUNCH_TIME, 0) == 0)
					||(System.currentTimeMillis()-pref.getLong(DEFAULT_LAUNCH_TIME, 0))>=days3);
		} else {
			mAllowShow = (System.currentTimeMillis() - created_time) >=day  &&  openAppcount > 3 && !isBuyGraphColor
					&& ((pref.getLong(DEFAULT_LAUNCH_TIME, 0) == 0)
					||(System.currentTimeMillis()-pref.getLong(DEFAULT_LAUNCH_TIME, 0))>=days3);
		}


		boolean mShow = mAllowShow;
		if (mShow) {
			new RateMeDialogFragment().show(activity.getFragmentManager(), "");
		}


	}

	public static void showRegisterDialog(Activity activity){
		SharedPreferences pref = activity.getSharedPreferences(DEFAULT_REGISTER_GROUP, Context.MODE_PRIVATE); // 私有数据


		boolean isBuyGraphColor = pref.getBoolean(DEFAULT_REGISTER_DOT_SHOW, false);

		if (isBuyGraphColor) {
			return;
		}

		SharedPreferences mSharedPreferences = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		long created_time = mSharedPreferences.getLong("skip_account_time", System.currentTimeMillis());


		boolean mShow = false;
		long curr = System.currentTimeMillis();

		// A missing skip_account_time defaults to now, so the first branch yields false. With no
		// first_register_launch_time, the dialog needs more than a day since the skip; otherwise
		// it needs more than three days since that stored time.
		mShow = !isBuyGraphColor && (pref.getLong(DEFAULT_REGISTER_LAUNCH_TIME, 0) == 0?(curr-created_time)>day:(curr-pref.getLong(DEFAULT_REGISTER_LAUNCH_TIME, 0))>days3);

		FirebaseEventHelper instance = FirebaseEventHelper.getInstance(activity);
		if (mShow){
			new RegisterDialogFragment().show(activity.getFragmentManager(), "");
			instance.LogUserSkipEvent(1,-1,-1);
		}
	}
}
